/*
 * Runs main on the event thread and waits for the main window by its title. It then checks the
 * four approach panels, the four-row selection table with nothing selected, the two date choosers,
 * and the Submit button. The frame is disposed in finally even when an assertion fails.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.toedter.calendar.JDateChooser;

/**
 * The start job: main opens the main window.
 */
public class StartTest {

	@Test
	public void mainOpensTheMainWindow() throws Exception {
		SwingUtilities.invokeAndWait(() -> AutoscopeVolumeReader.main(new String[0]));
		Frame frame = UiTestHelper.frame("Autoscope Intersection Volume Reader");
		try {
			assertTrue(frame.isShowing());
			List<ApproachPanel> panels = UiTestHelper.find(frame, ApproachPanel.class);
			assertEquals(4, panels.size());
			assertEquals("Approach4", panels.get(3).getBorderTitle());
			JTable selections = UiTestHelper.find(frame, JTable.class).get(0);
			assertEquals(4, selections.getRowCount());
			assertEquals("MDB File", selections.getColumnName(2));
			assertEquals("Not Selected", selections.getValueAt(0, 1));
			assertEquals(2, UiTestHelper.find(frame, JDateChooser.class).size());
			// Submit stays disabled until files are chosen.
			assertFalse(UiTestHelper.button(frame, "Submit").isEnabled());
		} finally {
			frame.dispose();
		}
	}
}
