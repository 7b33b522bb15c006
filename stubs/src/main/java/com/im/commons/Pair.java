// Stand-in for the host: two values kept together.
package com.im.commons;

import java.io.Serializable;

public final class Pair<A, B> implements Serializable {

	public final A first;
	public final B second;

	public Pair(final A first, final B second) {
		this.first = first;
		this.second = second;
	}
}
