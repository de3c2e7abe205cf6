/*
 * Writes a small semicolon-separated export into a temporary folder and imports it once into
 * north.mdb. The tests then check the stored rows, the date-range query returnData, a file whose
 * header has no Volume column, and DbConnection opening a file that failed earlier. Every test
 * reads the same imported file.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The import job (TextFileReader into a new .mdb) and the date range read back by returnData.
 */
public class ImportTest {

	@TempDir
	static Path dir;

	static String txt;

	static String mdb;

	static int detectors;

	@BeforeAll
	static void importOnce() throws Exception {
		txt = dir.resolve("north.txt").toString();
		mdb = dir.resolve("north.mdb").toString();
		// Three lines come before the column line, in which Volume is the tenth field; the rows
		// are three movements at 08:15, a five-minute row at 08:20, and an 08:30 row written
		// twice.
		Files.write(new File(txt).toPath(), String.join("\r\n", "export;", "site;", "approach;",
				"A;B;C;Title;Date;Time;Interval;D;E;Volume;",
				"1;1;1;NB_L;06/10/2024;08:15:00;00:15:00;x;1;5;",
				"1;1;2;NB_T;06/10/2024;08:15:00;00:15:00;x;2;7;",
				"1;1;3;NB_R;06/10/2024;08:15:00;00:15:00;x;3;9;",
				"1;1;1;NB_L;06/10/2024;08:20:00;00:05:00;x;1;1;",
				"1;1;1;NB_L;06/10/2024;08:30:00;00:15:00;x;1;6;",
				"1;1;1;NB_L;06/10/2024;08:30:00;00:15:00;x;1;6;", "").getBytes());
		detectors = TextFileReader.readTextFile(txt, mdb);
	}

	static int storedRows(String file) throws Exception {
		ResultSet rs = DbConnection.getInstance().getConnection(file).createStatement()
				.executeQuery("SELECT COUNT(*) FROM Volume_Data");
		rs.next();
		return rs.getInt(1);
	}

	@Test
	public void importStoresEachQuarterHourRowOnce() throws Exception {
		// Three detectors, NB_L, NB_T and NB_R; four rows, because the test expects the
		// five-minute row to be left out and the doubled 08:30 row to be stored once.
		assertEquals(3, detectors);
		assertEquals(4, storedRows(mdb));
		// Importing the same file again must add no rows.
		assertEquals(3, TextFileReader.readTextFile(txt, mdb));
		assertEquals(4, storedRows(mdb));
	}

	@Test
	public void returnDataMergesTheMovementsOfOneTime() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy");
		DefaultTableModel dtm = JdbcMdbMgr.returnData(DbConnection.getInstance().getConnection(mdb),
				f.parse("06/09/2024"), f.parse("06/10/2024"));
		// One row per time, 08:15 and 08:30; at 08:15 the total is 5 + 7 + 9 = 21, and at 08:30
		// only Left has a volume, 6.
		assertEquals(2, dtm.getRowCount());
		assertEquals("[5.0, 7.0, 9.0, 21.0]", movements(dtm, 0));
		assertEquals("[6.0, 0.0, 0.0, 6.0]", movements(dtm, 1));
		// Column 1 holds the date of the row.
		assertEquals(f.parse("06/10/2024"), dtm.getValueAt(0, 1));
		// the same range where the short date form is day/month/year
		Locale locale = Locale.getDefault();
		// In Locale.UK the short date form is day/month/year; finally restores the default so
		// other tests keep theirs.
		Locale.setDefault(Locale.UK);
		try {
			assertEquals(2, JdbcMdbMgr.returnData(DbConnection.getInstance().getConnection(mdb), f.parse("06/09/2024"),
					f.parse("06/10/2024")).getRowCount());
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void aHeaderWithoutVolumeImportsNoVolumes() throws Exception {
		String noVolume = dir.resolve("novolume.txt").toString();
		// Count takes the place of Volume: the one detector is still counted, but no volume is
		// stored.
		Files.write(new File(noVolume).toPath(), String.join("\r\n", "export;", "site;", "approach;",
				"A;B;C;Title;Date;Time;Interval;D;E;Count;F;", "1;1;1;NB_L;06/10/2024;08:15:00;00:15:00;x;1;5;77;", "")
				.getBytes());
		String other = dir.resolve("novolume.mdb").toString();
		assertEquals(1, TextFileReader.readTextFile(noVolume, other));
		assertEquals(0, storedRows(other));
	}

	@Test
	public void aFileThatFailsToOpenIsTriedAgain() throws Exception {
		String missing = dir.resolve("later.mdb").toString();
		// Opens a working file first, so the failing path is tried while DbConnection already
		// holds a connection.
		DbConnection.getInstance().getConnection(mdb);
		// later.mdb does not exist yet; once the template is copied there, the same path must
		// open.
		assertNull(DbConnection.getInstance().getConnection(missing));
		Files.copy(new File("Access_Template.mdb").toPath(), new File(missing).toPath());
		assertFalse(DbConnection.getInstance().getConnection(missing).isClosed());
	}

	static String movements(DefaultTableModel dtm, int row) {
		List<Double> values = new ArrayList<Double>();
		for (int col = 3; col < 7; col++) {
			// Columns 3 to 6 hold the four movement values; going through text to Double compares
			// them as numbers whatever type the model holds.
			values.add(Double.valueOf(String.valueOf(dtm.getValueAt(row, col))));
		}
		return values.toString();
	}
}
