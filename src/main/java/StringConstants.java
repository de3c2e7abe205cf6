/**
 * Holds string literals shared by the CSV import and the query code, used to build single-quoted
 * SQL value lists and to match the last character of a title to a volume column.
 */
public class StringConstants {

	// camma
	public static final String CAMA = ",";
	// single quate
	public static final String SNGL_QT = "'";
	// Lft brace
	public static final String LEFT_BRACE = "(";
	// Rgt braces
	public static final String RIGHT_BRACE = ")";
	// AVG
	public static final String AVG_FUNCT = "avg";
	
	/**
	 * cacheRow returns this for an empty line, and readTextFile takes it as a sign that no title
	 * has been seen yet.
	 */
	public static final String BLANK = "";
	
	public static final String SPACE = " ";
	
	public static final String AM = "AM";
	
	public static final String PM = "PM";
	
	public static final String COLON = ":";
	
	public static final String DBL_QT = "\"";
	
	public static final String PERIOD = "\"";
	
	public static final String ZERO = "0";
	
	/**
	 * Compared ignoring case with a title's last character, L puts the volume in column 3, T in
	 * column 4 and R in column 5.
	 */
	public static final String TITLE_LEFT = "L";
	public static final String TITLE_RIGHT = "R";
	public static final String TITLE_THR = "T";

	// valid time stamp
	public static final String VALID_TS = "00:15:00";

}
