// Stand-in for the host: what a widget factory restores a widget from.
package com.im.ijc.core.api.views;

import com.im.df.api.ddl.DFView;

public final class DesignerHandleDescriptor {

	public final Object settings;
	public final DFView view;

	private DesignerHandleDescriptor(final Object settings, final DFView view) {
		this.settings = settings;
		this.view = view;
	}

	public static DesignerHandleDescriptor of(final Object model, final Object settings, final DFView view) {
		return new DesignerHandleDescriptor(settings, view);
	}
}
