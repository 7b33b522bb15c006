// Stand-in for the host: the widget factories registered in the default Lookup.
package com.im.ijc.core.api.views;

import java.util.Collection;

import org.openide.util.Lookup;

public final class IJCWidgetFactoriesProvider {

	public static IJCWidgetFactoriesProvider getDefault() {
		return new IJCWidgetFactoriesProvider();
	}

	public Collection<? extends FactoryInfo> getAllFactories() {
		return Lookup.getDefault().lookupAll(FactoryInfo.class);
	}

	// what a widget factory registers as
	public interface FactoryInfo {

		Object getFactory();
	}
}
