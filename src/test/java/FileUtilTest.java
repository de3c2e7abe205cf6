/*
 * Checks the filter the .mdb file choosers use: the test expects it to accept the data folder and
 * .mdb names in any letter case, and to reject Access_Template.mdb and other extensions.
 */
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * What the file choosers of the import and select jobs list.
 */
public class FileUtilTest {

	@Test
	public void choosersListFoldersAndTheirOwnFilesOnly() {
		FileUtil.OutPutFileFilter filter = new FileUtil.OutPutFileFilter(".mdb");
		assertTrue(filter.accept(new File("data")));
		assertTrue(filter.accept(new File("north.MDB")));
		// The template is the one .mdb name the filter turns away.
		assertFalse(filter.accept(new File("Access_Template.mdb")));
		assertFalse(filter.accept(new File("north.txt")));
	}
}
