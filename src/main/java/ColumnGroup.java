import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

/**
 * <code>ColumnGroup</code> is a titled set of table columns whose title
 * <code>GroupableTableHeaderUI</code> paints in one cell over the titles of
 * the columns it holds.
 */
public class ColumnGroup {
	// the title painted over the columns of this group
	private String title;

	// the columns of this group, in the order they were added
	private List<TableColumn> columns = new ArrayList<TableColumn>();

	// the margin of the column model, set by GroupableTableHeader
	private int columnMargin;

	/**
	 * C'tor
	 * 
	 * @param title - the title of the group
	 */
	public ColumnGroup(String title) {
		this.title = title;
	}

	/**
	 * Adds a column to this group.
	 * 
	 * @param column - the column to add
	 */
	public void add(TableColumn column) {
		columns.add(column);
	}

	/**
	 * @param column - the column to look for
	 * @return true if the column is in this group, false otherwise
	 */
	public boolean contains(TableColumn column) {
		return columns.contains(column);
	}

	/**
	 * @return the title of this group
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the margin of the column model, the space between two columns.
	 * 
	 * @param columnMargin - the column model's margin
	 */
	public void setColumnMargin(int columnMargin) {
		this.columnMargin = columnMargin;
	}

	/**
	 * The width of the group: its columns' widths, each of which already holds
	 * the column margin on both sides of the cell.
	 * 
	 * @return the width of the group's title cell
	 */
	public int getWidth() {
		int width = 0;
		for (TableColumn column : columns) {
			width += column.getWidth();
		}
		return width;
	}
}
