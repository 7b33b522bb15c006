// Stand-in for the host: the widgets of a view as laid out for printing.
package com.im.ijc.core.api.views;

import com.im.df.api.dml.DFResultSet;

import java.awt.Dimension;
import java.awt.Insets;

public interface WidgetContainer {

	String getName();

	Iterable<VisualWidgetHandle> getWidgets(boolean onlyVisible);

	Iterable<? extends WidgetContainer> getContainers(boolean onlyVisible);

	Dimension getDimension();

	DFResultSet getResultSet();

	Insets getInsets();

	VisualWidgetHandle getContainerWidget();

	boolean isSingleWidgetPrintForm();

	FormViewSingleWidgetPrintLayout getSingleWidgetPrintLayout();

	boolean enableNUpPrinting();
}
