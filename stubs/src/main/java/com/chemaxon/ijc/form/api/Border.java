// Stand-in for the host: the border of a saved widget.
package com.chemaxon.ijc.form.api;

import java.io.Serializable;

public class Border implements Serializable {

	public enum BorderType {
		EMPTY, LINE
	}

	private final BorderType borderType;

	public Border(final BorderType borderType) {
		this.borderType = borderType;
	}

	public BorderType getBorderType() {
		return borderType;
	}
}
