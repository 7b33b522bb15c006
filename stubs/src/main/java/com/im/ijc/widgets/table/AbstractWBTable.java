// Stand-in for the host: a table with a column per field.
package com.im.ijc.widgets.table;

import com.im.df.api.ddl.DFField;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public abstract class AbstractWBTable extends JTable {

	final List<? extends DFField> fields;

	protected AbstractWBTable(final List<? extends DFField> fields) {
		this.fields = fields;
		for (DFField field : fields) {
			((DefaultTableModel)getModel()).addColumn(field.getName());
		}
	}

	// in view order
	public List<DFField> getSelectedFields() {
		List<DFField> selected = new ArrayList<>();
		for (int column : getSelectedColumns()) {
			selected.add(fields.get(convertColumnIndexToModel(column)));
		}
		return selected;
	}
}
