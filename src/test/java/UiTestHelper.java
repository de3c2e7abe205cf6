import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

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
}
