/*
 * Wraps the grid's single table widget as a print container. It exposes one visual handle placed
 * at the origin, sized to the widget's print dimension, with no border, no nested containers, zero
 * insets and no n-up printing.
 */
package com.im.ijc.gridview;

import com.google.common.base.Preconditions;
import com.im.df.api.dml.DFResultSet;
import com.im.ijc.core.api.views.FormViewSingleWidgetPrintLayout;
import com.im.ijc.core.api.views.IJCWidget;
import com.im.ijc.core.api.views.VisualWidgetHandle;
import com.im.ijc.core.api.views.WidgetContainer;
import com.im.ijc.widgets.table.WBTableWidget;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Collections;

import org.openide.util.NbBundle;

public class GridWidgetContainer implements WidgetContainer {
											
	private final String 				name;
	private final DFResultSet	 		resultSet;
	private final WBTableWidget 			tableWidget;
	
	public GridWidgetContainer(final String name, final DFResultSet resultSet, final WBTableWidget tableWidget) {
		super();
		
		// Each argument is checked for null, so a missing value throws a NullPointerException that
		// names the parameter.
		this.name = Preconditions.checkNotNull(name, "name"); //$NON-NLS-1$
		this.resultSet = Preconditions.checkNotNull(resultSet, "resultSet"); //$NON-NLS-1$
		this.tableWidget = Preconditions.checkNotNull(tableWidget, "tableWidget"); //$NON-NLS-1$
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Iterable<VisualWidgetHandle> getWidgets(final boolean onlyVisible) {
		// The onlyVisible flag is ignored, and each call returns a new handle for the same widget.
		return Collections.<VisualWidgetHandle>singleton(new VisualWidgetHandle() {
			
			@Override
			public IJCWidget.DesignerHandle getWidget() {				
				return tableWidget;
			}

			@Override
			public WidgetContainer getWidgetContainer() {
				return GridWidgetContainer.this;
			}

			@Override
			public Rectangle getPosition() {
				// Rectangle(Dimension) puts the widget at 0,0, so it fills the whole container.
				return new Rectangle(GridWidgetContainer.this.getDimension());
			}

			@Override
			public int getBorderSize() {
				return 0;
			}			
		});
	}

	@Override
	public Iterable<? extends WidgetContainer> getContainers(final boolean onlyVisible) {
		return Collections.emptySet();
	}

	@Override
	public Dimension getDimension() {
		// The size comes from the widget each time it is asked for, not once at construction.
		return tableWidget.getPrintDimension();
	}

	@Override
	public DFResultSet getResultSet() {				
		return resultSet;
	}

	@Override
	public Insets getInsets() {		
		return new Insets(0, 0, 0, 0);
	}

	@Override
	public VisualWidgetHandle getContainerWidget() {
		return null;
	}

	@Override
	public boolean isSingleWidgetPrintForm() {		
		return false;
	}

	@Override
	public FormViewSingleWidgetPrintLayout getSingleWidgetPrintLayout() {
		// Matches isSingleWidgetPrintForm returning false: this container has no single-widget
		// layout, and asking for one always throws.
		throw new UnsupportedOperationException(NbBundle.getMessage(GridViewTopComponent.class, "MSG_TheOperationIsNotSupported")); //$NON-NLS-1$
	}

	@Override
	public boolean enableNUpPrinting() {
		return false;
	}

}
