// Stand-in for the host: collection helpers.
package com.im.commons.base;

import java.util.Collections;
import java.util.Set;

public final class IJCCollections {

	public static <T> Set<T> setFromNullable(final T item) {
		return item == null ? Collections.<T>emptySet() : Collections.singleton(item);
	}
}
