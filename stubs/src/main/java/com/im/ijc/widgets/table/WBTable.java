// Stand-in for the host: the table of a table widget.
package com.im.ijc.widgets.table;

import com.im.df.api.ddl.DFField;

import java.util.List;

public class WBTable extends AbstractWBTable {

	public WBTable(final List<? extends DFField> fields) {
		super(fields);
	}
}
