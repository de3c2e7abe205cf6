/*
 * Imports data/sample.txt once, submits it with only a start date, and drives the table of the
 * Result window. The tests check that Ctrl+C copies a block with its column titles, that a broken
 * selection shows an error and leaves the clipboard as it was, and that printing works with no end
 * date. The window is disposed after all tests.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.nio.file.Path;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The copy and print jobs on a Result window made by Submit with no end date.
 */
public class ResultTest {

	@TempDir
	static Path dir;

	static JTable result;

	@BeforeAll
	static void submit() throws Exception {
		String mdb = dir.resolve("sample.mdb").toString();
		TextFileReader.readTextFile("data/sample.txt", mdb);
		result = UiTestHelper.submit(new String[] { mdb }, new SimpleDateFormat("MM/dd/yyyy").parse("06/10/2024"), null, "All");
	}

	@AfterAll
	static void close() {
		SwingUtilities.getWindowAncestor(result).dispose();
	}

	@Test
	public void ctrlCCopiesAContiguousBlockOnly() throws Exception {
		// Modifier 2 is the Ctrl mask.
		final ActionListener copy = result.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_C, 2, false));
		final ActionEvent event = new ActionEvent(result, ActionEvent.ACTION_PERFORMED, "Copy");
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// invokeAndWait runs the selection and the copy on the event thread and returns only after
		// the copy ends, so the clipboard is read afterwards.
		SwingUtilities.invokeAndWait(() -> {
			result.setRowSelectionInterval(0, 1);
			result.setColumnSelectionInterval(0, 2);
			copy.actionPerformed(event);
		});
		// Column titles come first; cells are separated by tabs and each row ends with a newline.
		assertEquals("Start Time\tLeft\tThru\n7:00 AM\t11\t83\n7:15 AM\t15\t91\n",
				clipboard.getData(DataFlavor.stringFlavor));

		clipboard.setContents(new StringSelection("before"), null);
		// Adding row 3 to rows 0-1 leaves a gap, so the selection is no longer one block.
		SwingUtilities.invokeAndWait(() -> result.addRowSelectionInterval(3, 3));
		// invokeLater, because the modal error dialog would block invokeAndWait; showing waits for
		// the pane instead.
		SwingUtilities.invokeLater(() -> copy.actionPerformed(event));
		final JOptionPane error = UiTestHelper.showing(JOptionPane.class);
		assertEquals("Invalid Copy Selection", error.getMessage());
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(error).dispose());
		// The failed copy must write nothing to the clipboard.
		assertEquals("before", clipboard.getData(DataFlavor.stringFlavor));
	}

	@Test
	public void printsWithNoEndDateChosen() throws Exception {
		// Null header and footer formats.
		Printable printable = result.getPrintable(JTable.PrintMode.FIT_WIDTH, null, null);
		BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
		assertEquals(Printable.PAGE_EXISTS, printable.print(page.getGraphics(), new PageFormat(), 0));
	}
}
