import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * <code>GroupableTableHeaderUI</code> paints a <code>GroupableTableHeader</code>:
 * the title of each <code>ColumnGroup</code> in a top row over the columns it
 * holds, their column titles in the row under it, and the columns in no group
 * over both rows.
 */
public class GroupableTableHeaderUI extends BasicTableHeaderUI {

	/**
	 * Paints the group titles and the column titles.
	 */
	public void paint(Graphics g, JComponent c) {
		((GroupableTableHeader) header).setColumnMargin();
		GroupableTableColumnModel cm = (GroupableTableColumnModel) header.getColumnModel();
		int groupHeight = getRowHeight();
		int height = header.getHeight();
		ColumnGroup lastGroup = null;
		for (int i = 0; i < cm.getColumnCount(); i++) {
			Rectangle cellRect = header.getHeaderRect(i);
			cellRect.height = height;
			ColumnGroup group = getColumnGroup(cm, cm.getColumn(i));
			if (group != null) {
				// the group's title cell starts at its first column
				if (group != lastGroup) {
					paintCell(g, group.getTitle(), -1,
							new Rectangle(cellRect.x, 0, group.getWidth(), groupHeight));
				}
				cellRect.y = groupHeight;
				cellRect.height = height - groupHeight;
			}
			lastGroup = group;
			paintCell(g, cm.getColumn(i).getHeaderValue(), i, cellRect);
		}
	}

	/**
	 * The header is as wide as its columns, and two rows high when it has groups.
	 */
	public Dimension getPreferredSize(JComponent c) {
		GroupableTableColumnModel cm = (GroupableTableColumnModel) header.getColumnModel();
		int rows = cm.columnGroupIterator().hasNext() ? 2 : 1;
		return new Dimension(cm.getTotalColumnWidth(), getRowHeight() * rows);
	}

	/**
	 * @return the group that holds the column, or null if it is in none
	 */
	private ColumnGroup getColumnGroup(GroupableTableColumnModel cm, TableColumn column) {
		for (Iterator<ColumnGroup> it = cm.columnGroupIterator(); it.hasNext();) {
			ColumnGroup group = it.next();
			if (group.contains(column)) {
				return group;
			}
		}
		return null;
	}

	/**
	 * @return the height of one header row: the tallest column title
	 */
	private int getRowHeight() {
		int height = 0;
		for (int i = 0; i < header.getColumnModel().getColumnCount(); i++) {
			Object value = header.getColumnModel().getColumn(i).getHeaderValue();
			height = Math.max(height, getRenderer(value, i).getPreferredSize().height);
		}
		return height;
	}

	/**
	 * Paints one title cell with the header's renderer.
	 */
	private void paintCell(Graphics g, Object value, int column, Rectangle cellRect) {
		rendererPane.paintComponent(g, getRenderer(value, column), header, cellRect.x, cellRect.y,
				cellRect.width, cellRect.height, true);
	}

	/**
	 * @return the header renderer set up for a title; column is -1 for a group title
	 */
	private Component getRenderer(Object value, int column) {
		TableCellRenderer renderer = column < 0 ? null : header.getColumnModel().getColumn(column).getHeaderRenderer();
		if (renderer == null) {
			renderer = header.getDefaultRenderer();
		}
		return renderer.getTableCellRendererComponent(header.getTable(), value, false, false, -1, column);
	}
}
