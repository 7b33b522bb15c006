// Stand-in for the host: a view of a data tree, with its saved settings.
package com.im.df.api.ddl;

public class DFView {

	private final String name;
	private final String id;
	private final String type;
	private final DFDataTree dataTree;
	private final DFSchema schema;
	private String settings;

	public DFView(final String name, final String id, final String type, final DFDataTree dataTree, final DFSchema schema) {
		this.name = name;
		this.id = id;
		this.type = type;
		this.dataTree = dataTree;
		this.schema = schema;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public DFDataTree getDataTree() {
		return dataTree;
	}

	public DFSchema getSchema() {
		return schema;
	}

	public String getSettings() {
		return settings;
	}

	public void setSettings(final String settings) {
		this.settings = settings;
	}
}
