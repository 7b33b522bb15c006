// Stand-in for the host: the rows of a result set, each a value per field.
package com.im.df.api.dml;

import com.im.df.api.ddl.DFField;

import java.util.ArrayList;
import java.util.List;

public class DFResultSet {

	public final List<? extends DFField> fields;
	public final List<Object[]> rows = new ArrayList<>();

	public DFResultSet(final List<? extends DFField> fields) {
		this.fields = fields;
	}

	// the rows shown
	public static class VertexState {

		public final List<Object[]> rows;

		public VertexState(final List<Object[]> rows) {
			this.rows = rows;
		}
	}
}
