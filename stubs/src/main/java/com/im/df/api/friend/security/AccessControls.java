// Stand-in for the host: access rights.
package com.im.df.api.friend.security;

import com.im.df.api.ddl.DFSchema;

public final class AccessControls {

	public static boolean canCreateOrEditScripts(final DFSchema schema) {
		return schema.canCreateOrEditScripts();
	}
}
