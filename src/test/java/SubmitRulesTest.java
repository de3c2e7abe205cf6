import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules Submit rests on: the day filters, the 0:00 AM sample counted with the day before,
 * averaging across days and the Total row. The data runs from Friday 06/14/2024 to Tuesday
 * 06/18/2024 0:00.
 */
public class SubmitRulesTest {

	@TempDir
	static Path dir;

	static String mdb;

	@BeforeAll
	static void importWeek() throws Exception {
		mdb = importTxt("week", new String[][] { { "06/14/2024", "08:15:00", "10" }, { "06/15/2024", "00:00:00", "5" },
				{ "06/15/2024", "08:15:00", "20" }, { "06/16/2024", "08:15:00", "30" },
				{ "06/17/2024", "08:15:00", "14" }, { "06/18/2024", "00:00:00", "7" } });
	}

	/** imports Left volumes given as date, time, volume into a new .mdb and returns its path */
	static String importTxt(String name, String[][] samples) throws Exception {
		String txt = dir.resolve(name + ".txt").toString();
		String mdb = dir.resolve(name + ".mdb").toString();
		StringBuilder sb = new StringBuilder("export;\r\nsite;\r\napproach;\r\nA;B;C;Title;Date;Time;Interval;D;E;Volume;\r\n");
		for (String[] s : samples) {
			sb.append("1;1;1;XL;" + s[0] + ";" + s[1] + ";00:15:00;x;1;" + s[2] + ";\r\n");
		}
		Files.write(new File(txt).toPath(), sb.toString().getBytes());
		TextFileReader.readTextFile(txt, mdb);
		return mdb;
	}

	/** the Left value of each row of the Result, the Total row included, with its start time */
	static String submit(String... days) throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy");
		JTable result = UiTestHelper.submit(new String[] { mdb }, f.parse("06/14/2024"), f.parse("06/17/2024"), days);
		try {
			StringBuilder rows = new StringBuilder();
			for (int row = 0; row < result.getRowCount(); row++) {
				rows.append(result.getValueAt(row, 0) + "=" + result.getValueAt(row, 1) + " ");
			}
			return rows.toString().trim();
		} finally {
			SwingUtilities.getWindowAncestor(result).dispose();
		}
	}

	@Test
	public void weekdaysTakeTheMidnightSampleOfTheDayAfter() throws Exception {
		// Friday and Monday at 8:15; the 0:00 samples of Saturday and Tuesday close Friday and Monday
		assertEquals("8:00 AM=12 11:45 PM=6 Total=18", submit("Weekdays"));
	}

	@Test
	public void weekendsLeaveOutSaturdaysMidnightSample() throws Exception {
		assertEquals("8:00 AM=25 Total=25", submit("Weekends"));
	}

	@Test
	public void chosenDaysFilterByTheirBoxes() throws Exception {
		assertEquals("8:00 AM=17 11:45 PM=7 Total=24", submit("Select Day(s)", "Monday", "Saturday"));
	}

	@Test
	public void allSevenBoxesAverageEveryDay() throws Exception {
		assertEquals("8:00 AM=19 11:45 PM=6 Total=25", submit("Select Day(s)", "Sunday", "Monday", "Tuesday",
				"Wednesday", "Thursday", "Friday", "Saturday"));
	}

	@Test
	public void anApproachWithoutAQuarterHourLeavesItsCellsBlankAndOutOfTheTotal() throws Exception {
		String both = importTxt("both", new String[][] { { "03/01/2024", "12:15:00", "10" },
				{ "03/01/2024", "12:30:00", "4" }, { "03/04/2024", "12:15:00", "20" }, { "03/04/2024", "12:30:00", "6" } });
		String first = importTxt("first", new String[][] { { "03/01/2024", "12:15:00", "2" },
				{ "03/04/2024", "12:15:00", "4" } });
		SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy");
		JTable result = UiTestHelper.submit(new String[] { both, first }, f.parse("03/01/2024"), f.parse("03/04/2024"),
				"Weekdays");
		try {
			assertEquals("[0:00 PM, 15, 0, 0, 15, 3, 0, 0, 3, 18]", SubmitTest.row(result, 0));
			assertEquals("[0:15 PM, 5, 0, 0, 5, null, null, null, null, 5]", SubmitTest.row(result, 1));
			assertEquals("[Total, 20, 0, 0, 20, 3, 0, 0, 3, 23]", SubmitTest.row(result, 2));
		} finally {
			SwingUtilities.getWindowAncestor(result).dispose();
		}
	}
}
