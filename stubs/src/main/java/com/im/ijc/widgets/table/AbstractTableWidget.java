// Stand-in for the host: a widget that shows a table.
package com.im.ijc.widgets.table;

import javax.swing.JTable;

public abstract class AbstractTableWidget {

	public abstract JTable getTable();
}
