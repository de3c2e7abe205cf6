/*
 * Builds a six-column table whose columns 1-2 and 3-4 form the groups Approach1 and Approach2, and
 * gives the header one label as its renderer, which records the bounds it is painted at. It then
 * paints the header onto an image and checks each title's rectangle: group titles in the top row
 * over their columns, grouped column titles in the row under them, and ungrouped columns over both
 * rows.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.junit.jupiter.api.Test;

/**
 * The grouped header job: group titles over their columns, ungrouped columns over both rows.
 */
public class GroupableTableHeaderTest {

	@Test
	public void groupTitlesSitOverTheirColumns() {
		DefaultTableModel dtm = new DefaultTableModel();
		for (String name : new String[] { "Start Time", "Left", "Thru", "Left", "Thru", "Int Total" }) {
			dtm.addColumn(name);
		}
		JTable table = new JTable();
		GroupableTableColumnModel model = new GroupableTableColumnModel();
		table.setColumnModel(model);
		GroupableTableHeader header = new GroupableTableHeader(model);
		table.setTableHeader(header);
		// The model is set after the column model, so the columns JTable creates from it land in
		// the groupable model; the groups can only take them after this.
		table.setModel(dtm);
		for (int g = 0; g < 2; g++) {
			ColumnGroup group = new ColumnGroup("Approach" + (g + 1));
			group.add(model.getColumn(1 + g * 2));
			group.add(model.getColumn(2 + g * 2));
			model.addColumnGroup(group);
		}

		// records where each title is painted
		final Map<String, Rectangle> painted = new LinkedHashMap<String, Rectangle>();
		final JLabel label = new JLabel() {
			public void paint(Graphics g) {
				// The second Left and Thru titles get the suffix 2, so Thru2 is the title of
				// column 4.
				painted.put(getText() + (painted.containsKey(getText()) ? "2" : ""), getBounds());
			}
		};
		header.setDefaultRenderer(new TableCellRenderer() {
			public Component getTableCellRendererComponent(JTable t, Object value, boolean s, boolean f, int r,
					int c) {
				label.setText(String.valueOf(value));
				return label;
			}
		});
		label.setText("Start Time");
		// getRowHeight takes the tallest column title, and with one label and one font every title
		// here has this height.
		int rowHeight = label.getPreferredSize().height;
		header.setSize(header.getPreferredSize());
		// The model has groups, so getPreferredSize gives two rows.
		assertEquals(2 * rowHeight, header.getHeight());
		header.paint(new BufferedImage(600, 100, BufferedImage.TYPE_INT_RGB).getGraphics());

		Rectangle left1 = header.getHeaderRect(1);
		Rectangle thru1 = header.getHeaderRect(2);
		Rectangle thru2 = header.getHeaderRect(4);
		assertEquals(new Rectangle(left1.x, 0, left1.width + thru1.width, rowHeight), painted.get("Approach1"));
		// The group's width is the sum of its columns' widths, and this expects columns 3 and 4 to
		// be equally wide.
		assertEquals(new Rectangle(header.getHeaderRect(3).x, 0, 2 * thru2.width, rowHeight),
				painted.get("Approach2"));
		assertEquals(new Rectangle(thru2.x, rowHeight, thru2.width, rowHeight), painted.get("Thru2"));
		// Start Time is in no group, so its cell starts at y 0 and is two rows high.
		assertEquals(new Rectangle(0, 0, header.getHeaderRect(0).width, 2 * rowHeight), painted.get("Start Time"));
		assertEquals(new Rectangle(header.getHeaderRect(5).x, 0, header.getHeaderRect(5).width, 2 * rowHeight),
				painted.get("Int Total"));
	}
}
