// Stand-in for the host: a saved table, its field names in column order and its settings.
package com.chemaxon.ijc.form.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TableWidget implements Serializable {

	public final List<String> fields = new ArrayList<>();
	public Border border = new Border(Border.BorderType.LINE);
	public boolean autoRowHeight;
	public int rowHeight = 16;
}
