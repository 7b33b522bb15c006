// Stand-in for the host: the settings of a table widget, over its saved form.
package com.im.ijc.widgets.table.settings;

import com.chemaxon.ijc.form.api.Border;
import com.chemaxon.ijc.form.api.TableWidget;
import com.im.df.api.ddl.DFField;
import com.im.df.api.ddl.DFSchema;
import com.im.ijc.cf.api.CFClassifier;

import java.util.ArrayList;
import java.util.List;

public class WBTableSettings {

	public final List<DFField>	fields = new ArrayList<>();
	private final TableWidget	table;

	public WBTableSettings(final TableWidget table, final DFSchema schema, final CFClassifier classifier) {
		this.table = table;
		for (String name : table.fields) {
			fields.add(schema.getField(name));
		}
	}

	public Border getBorder() {
		return table.border;
	}

	public void setBorderType(final Border.BorderType borderType) {
		table.border = new Border(borderType);
	}

	public boolean isAutoRowHeight() {
		return table.autoRowHeight;
	}

	public void setAutoRowHeight(final boolean autoRowHeight) {
		table.autoRowHeight = autoRowHeight;
	}

	public int getRowHeight() {
		return table.rowHeight;
	}

	public void setRowHeight(final int rowHeight) {
		table.rowHeight = rowHeight;
	}
}
