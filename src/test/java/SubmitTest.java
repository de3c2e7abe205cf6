/*
 * Imports data/sample.txt into a temporary .mdb, submits it for Weekdays from 06/10/2024 to
 * 06/11/2024, and checks the first group title, the column names and the rows of the Result table.
 * The static helpers columns and row turn a table's names or one of its rows into a list string,
 * and SubmitRulesTest reuses row.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Submit job: data/sample.txt imported, its .mdb selected in the main window, Weekdays.
 */
public class SubmitTest {

	@TempDir
	Path dir;

	@Test
	public void submitShowsTheQuarterHourAverages() throws Exception {
		String mdb = dir.resolve("sample.mdb").toString();
		TextFileReader.readTextFile("data/sample.txt", mdb);
		SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy");
		JTable result = UiTestHelper.submit(new String[] { mdb }, f.parse("06/10/2024"), f.parse("06/11/2024"), "Weekdays");
		try {
			assertEquals("Approach1",
					((GroupableTableColumnModel) result.getColumnModel()).columnGroupIterator().next().getTitle());
			assertEquals("[Start Time, Left, Thru, Right, Total, Int Total]", columns(result));
			// With one approach, Int Total equals its Total: 11 + 83 + 19 = 113.
			assertEquals("[7:00 AM, 11, 83, 19, 113, 113]", row(result, 0));
			assertEquals("[7:45 AM, 19, 102, 28, 149, 149]", row(result, 3));
			// The Total row sums each column: 62 + 372 + 95 = 529.
			assertEquals("[Total, 62, 372, 95, 529, 529]", row(result, 4));
			// Four quarter hours, 7:00 to 7:45, plus the Total row.
			assertEquals(5, result.getRowCount());
		} finally {
			SwingUtilities.getWindowAncestor(result).dispose();
		}
	}

	static String columns(JTable table) {
		List<String> names = new ArrayList<String>();
		for (int col = 0; col < table.getColumnCount(); col++) {
			names.add(table.getColumnName(col));
		}
		return names.toString();
	}

	static String row(JTable table, int row) {
		List<Object> values = new ArrayList<Object>();
		for (int col = 0; col < table.getColumnCount(); col++) {
			values.add(table.getValueAt(row, col));
		}
		return values.toString();
	}
}
