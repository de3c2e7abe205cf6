import java.util.Iterator;

import javax.swing.table.JTableHeader;

/**
 * <code>GroupableTableHeader<code> is an extended
 * <code>JTableHeader</code> to render column groups.
 * <code>GroupableTableHeader</code> works in conjuncion with
 * <code>GroupableTableHeaderUI</code>.
 */
public class GroupableTableHeader extends JTableHeader {
	private static final String uiClassID = "GroupableTableHeaderUI";

	/**
	 * Construct a groupable header when a column model.
	 * 
	 * @param model
	 *            used in column grouping model
	 */
	public GroupableTableHeader(GroupableTableColumnModel model) {
		super(model);
		setUI(new GroupableTableHeaderUI());
		// Columns cannot be dragged, so they stay in column-model order.
		setReorderingAllowed(false);
	}

	/**
	 * Sets the column margin of the column model on all column groups.
	 */
	public void setColumnMargin() {
		// Copies the model's margin to every group so group widths line up with the columns under
		// them.
		int columnMargin = getColumnModel().getColumnMargin();
		// Assumes the column model is still the GroupableTableColumnModel given to the
		// constructor.
		Iterator<ColumnGroup> e = ((GroupableTableColumnModel) columnModel)
				.columnGroupIterator();
		while (e.hasNext()) {
			ColumnGroup cGroup = e.next();
			cGroup.setColumnMargin(columnMargin);
		}
	}
}
