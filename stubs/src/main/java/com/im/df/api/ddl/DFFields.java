// Stand-in for the host: field helpers.
package com.im.df.api.ddl;

import java.util.List;

public final class DFFields {

	public static List<? extends DFField> forVertex(final DFDataTree.Vertex vertex) {
		return vertex.fields;
	}
}
