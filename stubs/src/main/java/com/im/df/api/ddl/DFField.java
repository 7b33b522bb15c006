// Stand-in for the host: a field of the data tree.
package com.im.df.api.ddl;

public class DFField {

	private final String name;
	private final boolean queryable;
	private final boolean structure;

	public DFField(final String name, final boolean queryable, final boolean structure) {
		this.name = name;
		this.queryable = queryable;
		this.structure = structure;
	}

	public String getName() {
		return name;
	}

	public boolean isQueryable() {
		return queryable;
	}

	public boolean isStructure() {
		return structure;
	}
}
