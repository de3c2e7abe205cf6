import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.DefaultTableColumnModel;

/**
 * <code>GroupableTableColumnModel</code> is a column model that also keeps the
 * <code>ColumnGroup</code>s that a <code>GroupableTableHeader</code> paints.
 */
public class GroupableTableColumnModel extends DefaultTableColumnModel {
	// the column groups, in the order they were added
	private List<ColumnGroup> columnGroups = new ArrayList<ColumnGroup>();

	/**
	 * Adds a column group.
	 * 
	 * @param columnGroup - the group to add
	 */
	public void addColumnGroup(ColumnGroup columnGroup) {
		columnGroups.add(columnGroup);
	}

	/**
	 * @return an iterator over the column groups
	 */
	public Iterator<ColumnGroup> columnGroupIterator() {
		return columnGroups.iterator();
	}
}
