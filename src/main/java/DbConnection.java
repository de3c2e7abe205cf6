import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Lazy singleton keeping at most one open connection. getInstance is unsynchronized, so call it
 * from one thread.
 */
public class DbConnection {

	// the only instance of this class
	private static DbConnection instance;

	// the database connection
	private Connection connection;

	// the current file name for the database connection
	private String fileName = "";

	/**
	 * The private C'tor, use getInstance() to get the instance.
	 */
	private DbConnection() {
	}

	/**
	 * Get the instance of this class, if it was not initiated than set it to be
	 * a DbConnection and return it.
	 * 
	 * @return - the instance of class
	 */
	public static DbConnection getInstance() {
		if (instance == null) {
			instance = new DbConnection();
		}
		return instance;
	}

	/**
	 * Get the connection to the database. Try to create a valid connection for
	 * the request. If no connection exist, or the current connection doesn't
	 * stand for the requesting fileName, close it and open a new connection.
	 * 
	 * @param fileName -
	 *            the fileName to get the connection for
	 * 
	 * @return - the database connection
	 */
	public Connection getConnection(String fileName) {

		// Reopen only when none is open or a different non-empty name is asked for, compared
		// ignoring case. A null or empty name reuses the current connection.
		if (this.connection == null
				|| (fileName != null && !"".equals(fileName) && !this.fileName
						.equalsIgnoreCase(fileName))) {
			// Failures are printed, not thrown; the caller then gets null, and the next call tries
			// again.
			try {
				// close the existing Connection
				closeConnection();
				this.fileName = fileName;
				// define Database URL
				String database = "jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ="
						+ this.fileName.trim() + ";DriverID=22;READONLY=true}";
				System.out.println(this.fileName);
				// Register the JDBC driver for Access
				Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
				// get a db Connection
				this.connection = DriverManager.getConnection(database, "", "");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return this.connection;
	}

	/**
	 * Closes the current db connection if it exist, otherwise do nothing.
	 */
	public void closeConnection() {
		if (this.connection != null) {
			try {
				this.connection.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				System.out.println("CLOSED");
				// Cleared even if close fails, so the next call opens a connection again and a
				// closed one is never handed out.
				this.fileName = "";
				this.connection = null;
			}
		}
	}
}
