// Stand-in for the host: the schema, its fields by name and its user's script rights.
package com.im.df.api.ddl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DFSchema {

	private final Map<String, DFField> fields = new HashMap<>();
	private final boolean canCreateOrEditScripts;

	public DFSchema(final boolean canCreateOrEditScripts, final List<? extends DFField> fields) {
		this.canCreateOrEditScripts = canCreateOrEditScripts;
		for (DFField field : fields) {
			this.fields.put(field.getName(), field);
		}
	}

	public DFField getField(final String name) {
		return fields.get(name);
	}

	public boolean canCreateOrEditScripts() {
		return canCreateOrEditScripts;
	}
}
