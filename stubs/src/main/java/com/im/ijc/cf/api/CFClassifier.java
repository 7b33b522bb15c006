// Stand-in for the host: conditional formatting rules, kept as text.
package com.im.ijc.cf.api;

import java.io.Serializable;

public class CFClassifier implements Serializable {

	private final String rules;

	public CFClassifier(final String rules) {
		this.rules = rules;
	}

	@Override
	public String toString() {
		return rules;
	}
}
