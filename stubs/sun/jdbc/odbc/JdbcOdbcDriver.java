/*
 * Stand-in for the JDBC-ODBC bridge (sun.jdbc.odbc.JdbcOdbcDriver, gone from the JDK since Java 8)
 * and the Windows Microsoft Access ODBC driver behind it. It takes the jdbc:odbc: URL that
 * DbConnection builds, opens the .mdb file named by its DBQ= key through UCanAccess, and makes up
 * for what the Access engine accepts and UCanAccess refuses, for the SQL this program sends:
 * - the column type Time in CREATE TABLE is created as DateTime, which Access makes of it;
 * - a date or time as quoted text, and a #M/d/yy# literal, become #yyyy-MM-dd HH:mm:ss# literals;
 * - a date or time bound with setString is bound as a timestamp.
 * Dates are month/day/year or year-month-day; a time alone lies on 12/30/1899, and a two-digit
 * year 00-29 in the 2000s, 30-99 in the 1900s, as in Access. Other keys of the URL are ignored.
 */
package sun.jdbc.odbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JdbcOdbcDriver implements Driver {

	private static final String PREFIX = "jdbc:odbc:";

	private static final Pattern DBQ = Pattern.compile("(?i)DBQ=([^;]*)");

	private static final String TIME = "(\\d{1,2}:\\d{2}(?::\\d{2})?)";

	// groups 1-3 month/day/year, 4-6 year-month-day, 7 the time after a date, 8 a time alone
	private static final Pattern DATE_TIME = Pattern.compile("(?:(\\d{1,2})/(\\d{1,2})/(\\d{4}|\\d{2})"
			+ "|(\\d{4})-(\\d{1,2})-(\\d{1,2}))(?: " + TIME + ")?|" + TIME);

	// a quoted text or a #...# literal
	private static final Pattern LITERAL = Pattern.compile("'([^']*)'|#([^#]*)#");

	// the type Time of a column in CREATE TABLE
	private static final Pattern TIME_TYPE = Pattern.compile("(?i)(?<=\\s)Time(?=\\s*[,)])");

	static {
		try {
			DriverManager.registerDriver(new JdbcOdbcDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		Matcher dbq = DBQ.matcher(url);
		if (!dbq.find()) {
			throw new SQLException("No DBQ= file in " + url);
		}
		try {
			Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
		} catch (ClassNotFoundException e) {
			throw new SQLException(e);
		}
		return wrap(DriverManager.getConnection("jdbc:ucanaccess://" + dbq.group(1).trim()), Connection.class);
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	/**
	 * Wraps a connection or statement so that its SQL and string parameters are translated.
	 */
	private static <T> T wrap(final Object target, Class<T> type) {
		InvocationHandler handler = new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				String name = method.getName();
				if (args != null && args[0] instanceof String && (name.startsWith("execute")
						|| name.startsWith("prepare") || name.equals("addBatch"))) {
					args[0] = translate((String) args[0]);
				} else if (name.equals("setString") && args[1] != null && toTimestamp((String) args[1]) != null) {
					method = PreparedStatement.class.getMethod("setTimestamp", int.class, Timestamp.class);
					args[1] = toTimestamp((String) args[1]);
				}
				Object result;
				try {
					result = method.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
				if (result instanceof Statement && method.getReturnType().isInterface()) {
					return wrap(result, method.getReturnType());
				}
				return result;
			}
		};
		return type.cast(Proxy.newProxyInstance(JdbcOdbcDriver.class.getClassLoader(), new Class<?>[] { type },
				handler));
	}

	/**
	 * @return the SQL with its dates and times as literals UCanAccess reads
	 */
	private static String translate(String sql) {
		if (sql.trim().toUpperCase().startsWith("CREATE TABLE")) {
			sql = TIME_TYPE.matcher(sql).replaceAll("DateTime");
		}
		Matcher m = LITERAL.matcher(sql);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			Timestamp ts = toTimestamp(m.group(1) != null ? m.group(1) : m.group(2));
			String literal = ts == null ? m.group() : "#" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ts) + "#";
			m.appendReplacement(sb, Matcher.quoteReplacement(literal));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * @return the date, time, or date and time the text holds, or null if it holds none
	 */
	private static Timestamp toTimestamp(String text) {
		Matcher m = DATE_TIME.matcher(text.trim());
		if (!m.matches()) {
			return null;
		}
		String year = "1899", month = "12", day = "30", time = m.group(8);
		if (m.group(1) != null) {
			month = m.group(1);
			day = m.group(2);
			year = m.group(3);
		} else if (m.group(4) != null) {
			year = m.group(4);
			month = m.group(5);
			day = m.group(6);
		}
		if (year.length() == 2) {
			year = (Integer.parseInt(year) < 30 ? "20" : "19") + year;
		}
		if (time == null) {
			time = m.group(7) == null ? "0:00" : m.group(7);
		}
		if (time.length() < 6) {
			time += ":00";
		}
		try {
			return Timestamp.valueOf(year + "-" + month + "-" + day + " " + time);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
