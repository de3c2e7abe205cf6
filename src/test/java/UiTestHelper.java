import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.toedter.calendar.JDateChooser;

/**
 * Finds the windows and components the tests drive.
 */
public class UiTestHelper {

	/** the showing frame with this title, waited for up to five seconds */
	static Frame frame(String title) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Frame f : Frame.getFrames()) {
				if (title.equals(f.getTitle()) && f.isShowing()) {
					return f;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no window " + title);
	}

	/** every component of this type under the container, in tree order */
	static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	/** the button with this text under the container */
	static AbstractButton button(Container container, String text) {
		for (AbstractButton b : find(container, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Starts the program, selects the .mdbs for Approach1, Approach2, ... through their choosers,
	 * sets both dates, clicks the day buttons and Submit, and returns the table of the Result
	 * window. The main window is closed again.
	 */
	static JTable submit(final String[] mdbs, final Date start, final Date end, final String... days) throws Exception {
		SwingUtilities.invokeAndWait(() -> AutoscopeVolumeReader.main(new String[0]));
		final Frame main = frame("Autoscope Intersection Volume Reader");
		try {
			for (int i = 0; i < mdbs.length; i++) {
				final AbstractButton select = button(find(main, ApproachPanel.class).get(i), "Select .MDB File");
				SwingUtilities.invokeLater(() -> select.doClick());
				final JFileChooser chooser = showing(JFileChooser.class);
				final File mdb = new File(mdbs[i]);
				SwingUtilities.invokeAndWait(() -> {
					chooser.setSelectedFile(mdb);
					chooser.approveSelection();
				});
			}
			SwingUtilities.invokeAndWait(() -> {
				List<JDateChooser> dates = find(main, JDateChooser.class);
				dates.get(0).setDate(start);
				dates.get(1).setDate(end);
				for (String day : days) {
					button(main, day).doClick();
				}
			});
			SwingUtilities.invokeLater(() -> button(main, "Submit").doClick());
			if (end == null) {
				// OK to the question whether to search to the end of the data
				final JOptionPane question = showing(JOptionPane.class);
				SwingUtilities.invokeAndWait(() -> button(question, "OK").doClick());
			}
			return find(frame("Result"), JTable.class).get(0);
		} finally {
			main.dispose();
		}
	}

	/** the first component of this type in a showing window, waited for up to five seconds */
	static <T> T showing(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && !find(w, type).isEmpty()) {
					return find(w, type).get(0);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}
}
