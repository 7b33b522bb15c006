// Stand-in for the host: a widget placed in a container.
package com.im.ijc.core.api.views;

import java.awt.Rectangle;

public interface VisualWidgetHandle {

	IJCWidget.DesignerHandle getWidget();

	WidgetContainer getWidgetContainer();

	Rectangle getPosition();

	int getBorderSize();
}
