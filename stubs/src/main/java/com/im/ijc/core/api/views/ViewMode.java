// Stand-in for the host: the modes of a view.
package com.im.ijc.core.api.views;

public enum ViewMode {
	QUERY, BROWSE, CODE
}
