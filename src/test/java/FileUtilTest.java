import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What the file choosers of the import and select jobs list.
 */
public class FileUtilTest {

	@TempDir
	Path dir;

	@Test
	public void choosersListFoldersAndTheirOwnFilesOnly() throws Exception {
		FileUtil.OutPutFileFilter filter = new FileUtil.OutPutFileFilter(".mdb");
		assertTrue(filter.accept(dir.toFile()));
		assertTrue(filter.accept(new File("north.MDB")));
		assertFalse(filter.accept(new File("Access_Template.mdb")));
		assertFalse(filter.accept(new File("north.txt")));
	}
}
