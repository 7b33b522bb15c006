// Stand-in for the host: a data tree, here its root vertex alone.
package com.im.df.api.ddl;

import java.util.List;

public class DFDataTree {

	private final Vertex rootVertex;

	public DFDataTree(final List<? extends DFField> fields) {
		rootVertex = new Vertex(fields);
	}

	public Vertex getRootVertex() {
		return rootVertex;
	}

	public static class Vertex {

		final List<? extends DFField> fields;

		Vertex(final List<? extends DFField> fields) {
			this.fields = fields;
		}
	}
}
