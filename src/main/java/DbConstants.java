/**
 * This class contains all the constants used to operate on the Database.
 * 
 */
public class DbConstants {

	/** the name of the table in the database */
	public static final String TABLE_NAME = "Volume_Data";

	/** the title column name */
	public static final String TITLE_COL = "Title";

	/** the date column name */
	public static final String CUR_DATE_COL = "Cur_Date";

	/** the time column name */
	public static final String CUR_TIME_COL = "Cur_Time";
	
	/** the volume column name */
	public static final String VOL_COL = "Vol";

	/** the title column type */
	public static final String TITLE_COL_TYPE = "Text";

	/** the date column type */
	public static final String CUR_DATE_COL_TYPE = "Date";

	/** the time column type */
	public static final String CUR_TIME_COL_TYPE = "Time";
	
	/** the volume column type */
	public static final String VOL_COL_TYPE = "Integer";
	
	/** the date and time column name */
	public static final String DATE_TIME_COL = "Date_Time";

	/** the date and time column type */
	public static final String DATE_TIME_COL_TYPE = "Date";
	
	/**  the names of the columns in the database */
	public static final String[] COL_NAMES_DB = { TITLE_COL, CUR_DATE_COL, CUR_TIME_COL, VOL_COL };

	/** the name of the headlines for the JTable results table  */
	public static final String[] COL_NAMES_FOR_DTM = { "Title", "Cur_Date",	"Cur_Time", "Left", "Thr", "Right", "Total" };
}
