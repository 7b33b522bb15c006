// Stand-in for the host's report printer: writes to standard output the page it would lay out.
package com.im.ijc.jrprinting;

import com.im.ijc.core.api.views.AbstractViewTopComponent;
import com.im.ijc.core.api.views.VisualWidgetHandle;
import com.im.ijc.core.api.views.WidgetContainer;

public final class JRViewPrinter {

	public static void print(final WidgetContainer container, final AbstractViewTopComponent.PrintType printType) {
		System.out.println(printType + " " + container.getName() + " " + container.getDimension() + " " + container.getInsets());
		for (VisualWidgetHandle handle : container.getWidgets(true)) {
			System.out.println(handle.getPosition() + " border " + handle.getBorderSize());
		}
	}
}
