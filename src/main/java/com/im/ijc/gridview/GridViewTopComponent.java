/*
 * Shows one data tree vertex as a single table widget, the grid, and switches it between query,
 * browse and code modes. Initialization goes from setView through the base class into
 * initializeView, which builds the center panel and restores the widget from a saved Grid model or
 * creates a default one. After that it hooks the change listener, shows the browse component,
 * starts the data provider and picks the first mode. Saving is the reverse: getViewModel wraps the
 * widget's forms model in a Grid. The ignoreChanges flag keeps property events fired while the
 * widget is being restored from marking the view modified.
 */
package com.im.ijc.gridview;

import com.chemaxon.ijc.form.api.Border;
import com.chemaxon.ijc.form.api.Grid;
import com.chemaxon.ijc.form.api.TableWidget;
import com.chemaxon.ijc.form.api.View;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.im.commons.Pair;
import com.im.commons.base.IJCCollections;
import com.im.df.api.ddl.DFDataTree;
import com.im.df.api.ddl.DFField;
import com.im.df.api.ddl.DFFields;
import com.im.df.api.ddl.DFView;
import com.im.df.api.dml.DFResultSet;
import com.im.df.api.friend.security.AccessControls;
import com.im.df.api.support.DFUndoManager;
import com.im.ijc.cf.api.CFClassifier;
import com.im.ijc.core.api.views.AbstractViewTopComponent;
import com.im.ijc.core.api.views.DesignerHandleDescriptor;
import com.im.ijc.core.api.views.FormViewSingleWidgetPrintLayout;
import com.im.ijc.core.api.views.IJCWidget;
import com.im.ijc.core.api.views.IJCWidgetFactoriesProvider;
import com.im.ijc.core.api.views.ViewMode;
import com.im.ijc.jrprinting.JRViewPrinter;
import com.im.ijc.scripting.api.Scriptable;
import com.im.ijc.widgets.table.AbstractTableWidget;
import com.im.ijc.widgets.table.AbstractWBTable;
import com.im.ijc.widgets.table.WBTable;
import com.im.ijc.widgets.table.WBTableFactory;
import com.im.ijc.widgets.table.WBTableWidget;
import com.im.ijc.widgets.table.settings.WBTableSettings;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.openide.awt.Toolbar;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;

public class GridViewTopComponent extends AbstractViewTopComponent implements PropertyChangeListener {

	private static final Logger 		LOGGER = Logger.getLogger(GridViewTopComponent.class.getName());
	private static final String			PREFERRED_ID = "GridView"; //$NON-NLS-1$
	
	/**
	 * Shared by all grid windows and filled lazily by getTableFactory; volatile so that a factory
	 * stored on one thread is seen by the others.
	 */
	private static volatile WBTableFactory tableWidgetFactory;
	
	private JPanel				centerPanel;
	private WBTableWidget			rootTableWidget;
	
	/**
	 * True while the widget is being loaded or restored; propertyChange ignores events while it is
	 * set.
	 */
	private boolean				ignoreChanges;

	WBTableWidget getRootTableWidget() {
		return rootTableWidget;
	}

	
	@Override
	public ViewMode[] getSupportedModes() {
		List<ViewMode> viewModes = Lists.newArrayList();
		
		boolean isQueryable = false;		
		
		if (rootTableWidget != null) {
			// Iterables.any returns false for an empty field list, so a widget with no bound
			// fields offers no QUERY mode.
			isQueryable = Iterables.any(rootTableWidget.getBoundFields(), new Predicate<DFField>() {
										@Override
										public boolean apply(DFField field) {
											return field.isQueryable();
										}
									});
		}
		
		if (isQueryable) {
			viewModes.add(ViewMode.QUERY);
		}
		
		viewModes.add(ViewMode.BROWSE);
		
		if (AccessControls.canCreateOrEditScripts(getSchema())) {
			viewModes.add(ViewMode.CODE);
		}
		
		return viewModes.toArray(new ViewMode[viewModes.size()]);
	}

	@Override
	protected void fillToolbar(final Toolbar toolbar, final ViewMode mode) {
		// The toolbar is cleared first so that switching modes does not pile up actions; the mode
		// switcher always comes first.
		clearToolbar();
		
		addToolbarModeSwitcher(toolbar);		

		switch (mode) {
			case QUERY:
				addQueryActions(toolbar, false);
				break;
			case BROWSE:
				addToolbarRowsActions(toolbar, true);
				addToolbarFieldsActions(toolbar, true);
				
				// Add filters			
				addSearchByValueAction(toolbar, true);					
				
				addToolbarWidgetPropsAction(toolbar, false);
				
				addToolbarOpenWithDisconnectedAction(toolbar);				
				
				break;
			case CODE:					
				// no code actions for this view					
				break;
			default:
				// Only QUERY, BROWSE and CODE are handled; any other ViewMode value fails here.
				throw new AssertionError("Invalid mode: " + mode);
		}
		
		// Revalidate and repaint are needed because buttons were added to a toolbar that is
		// already showing.
		toolbar.revalidate();
		toolbar.repaint();			
	}
	
	@Override
	public void doPrint(final PrintType printType) {
		// The container constructor rejects a null name, result set or widget, so printing needs
		// the view to be initialized.
		JRViewPrinter.print(new GridWidgetContainer(getName(), getResultSet(), rootTableWidget), printType);
	}	

	/**
	 * Requests focus for main component.
	 */
	@Override
	protected void componentActivated() {
		// Request focus to table
		if (centerPanel != null) centerPanel.requestFocus();
		super.componentActivated();
	}
	
	@Override
	protected void componentShowingImpl() {
		super.componentShowingImpl();
		// The widget is paused while the window is hidden and resumed when it shows again, but not
		// while the window is closing.
		if (!isClosingInProgress() && rootTableWidget != null) rootTableWidget.resume();
	}	
	
	@Override
	protected void componentHidden() {
		super.componentHidden();
		if (!isClosingInProgress() && rootTableWidget != null) rootTableWidget.suspend();
	}

	private static WBTableFactory getTableFactory() {
		// This picks the first registered factory that is a WBTableFactory. If none is registered,
		// null is returned and the next call searches again.
		if (tableWidgetFactory == null) {
			for (IJCWidgetFactoriesProvider.FactoryInfo fi : IJCWidgetFactoriesProvider.getDefault().getAllFactories()) {
				if (fi.getFactory() instanceof WBTableFactory) {
					tableWidgetFactory = (WBTableFactory)fi.getFactory();
					break;
				}
			}
		}
		
		return tableWidgetFactory;
	}
	
	void setView(final DFView view, final DFResultSet resultSet) {
		startUIInitialization(view, resultSet);
	}
	
	@Override
	protected void initializeView(final View grid) {
		// The panel gets a 3-pixel empty border and a BorderLayout so that updatePanel can swap
		// one component in its center.
		centerPanel = new JPanel();
		centerPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		centerPanel.setLayout(new BorderLayout());
		add(centerPanel, BorderLayout.CENTER);
		
		// loadState must run before the widget is used below, because it is what assigns
		// rootTableWidget.
		loadState(grid);
		
		// The listener is wrapped weakly, so the widget does not keep this window alive. It is
		// added after loading, so load-time events never reach it.
		rootTableWidget.addPropertyChangeListener(WeakListeners.propertyChange(this, rootTableWidget));
		rootTableWidget.setInGridView(true);
		
		updatePanel(rootTableWidget.getBrowseModeComponent());
		
		startViewDataProvider();		
		
		// The first mode is chosen from the widget's vertex state, which is why the data provider
		// is started just before this call.
		setBestInitialMode(getCurrentVertexState());		
	}
	
	private void updatePanel(final JComponent component) {
		// Only one component is shown at a time. Activated nodes are refreshed before relayout,
		// because the shown component decides what is selected.
		centerPanel.removeAll();
		centerPanel.add(component, BorderLayout.CENTER);	
		updateActivatedNodes();		
		centerPanel.revalidate();
		centerPanel.repaint();		
	}
	

	/**
	 * The grid has exactly one widget, so deleting widgets is always rejected here.
	 */
	@Override
	protected void deleteWidgets(final Collection<IJCWidget.DesignerHandle> widgets) {
		// no delete in this view
		throw new IllegalStateException("cannot delete widgets in grid view");
	}
	
	private void loadState(final View grid) {
		try {			
			// Set before any widget is built and cleared in finally, so an exception during
			// loading does not leave change tracking off.
			ignoreChanges = true;
			
			if (grid == null) {
				// No saved model means a new grid: the default widget is built for the root vertex
				// of the view's data tree.
				rootTableWidget = createDefaultTableWidget(getView().getDataTree().getRootVertex());
			} else {		
				CFClassifier classifier = grid.getConditionalFormatting();
				if (classifier != null) {
					// The classifier is stored before restoreView, because the restored table
					// settings read it through getClassifier.
					setClassifier(classifier);
				}
				
				restoreView(grid);
				initScripting(getScriptHooks(grid));
			}
			
		} finally {			
			ignoreChanges = false;
		}
	}
	
	@Override
	protected Grid loadView(final String settings) throws IOException {
		return Grid.load(settings);
	}
	
	@Override
	public boolean requestFocusInWindow() {
		if (rootTableWidget == null) {
			return super.requestFocusInWindow();
		}
		
		// In browse mode, focus goes to the table later on the event thread, but only if it is a
		// WBTable. The base request still runs right away.
		if (rootTableWidget.getViewMode() == ViewMode.BROWSE) {
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					JTable table = rootTableWidget.getTable();
					if (table instanceof WBTable) {
						table.requestFocusInWindow();
					}
				}
			});
		}
		return super.requestFocusInWindow();
	}
	
	@Override
	protected DFUndoManager getUndoManager() {
		// Null: this view provides no undo manager.
		return null;
	}
	
	@Override
	public void switchToMode(final ViewMode newMode) {
		// skip calls made before the toolbar is initialized
		if (getToolbar() == null) {
			return;
		}
		
		// skip the already set mode while the component is not showing
		if (rootTableWidget != null && rootTableWidget.getViewMode() == newMode && !isShowing()) {
			return;	
		}
		
		// The base class switches mode first. The widget's own mode and the shown component are
		// then updated to match.
		super.switchToMode(newMode);
		
		if (newMode == ViewMode.CODE) {
			// In CODE mode the code editor replaces the table, and the widget's view mode is left
			// as it was.
			updatePanel(getCodeMainComponent());
			
		} else if (rootTableWidget != null) {
			rootTableWidget.setViewMode(newMode);
			updatePanel(newMode == ViewMode.BROWSE ? rootTableWidget.getBrowseModeComponent() : rootTableWidget.getQueryModeComponent());
				
			if (newMode == ViewMode.QUERY) {
				// explicit repaint required
				repaint();
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						// Deferred so that focus goes to the query editor only after the new
						// component has been added and laid out.
						rootTableWidget.getEditQueryComponent().requestFocusInWindow();
					}
				});
			} else {
				// explicit repaint required
				repaint();
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						// Goes through this class's requestFocusInWindow, which passes the focus
						// on to the table when the mode is BROWSE.
						GridViewTopComponent.this.requestFocusInWindow();
					}
				});
			}
		} 
	}
	
	@Override
	protected Scriptable getPreferredScriptable() {
		return rootTableWidget == null ? null : rootTableWidget.getLookup().lookup(Scriptable.class);
	}
	
	private WBTableWidget createDefaultTableWidget(final DFDataTree.Vertex rootVertex) {
		Set<DFField> selectedFields = new LinkedHashSet<>();
		
		// Only for views of this type are fields gathered from the selections in other open
		// windows that show the same root vertex.
		if ("IJC_Default_Implementation_v1_GridViewFromSelection".equals(getView().getType())) {
			
			Collection<AbstractViewTopComponent> allTCs = getViewRegistry().getAllTCs();
			
			for (AbstractViewTopComponent tc : allTCs) {
				
				DFView view = tc.getView();
				if ((view != null) && tc.isOpened() && rootVertex.equals(view.getDataTree().getRootVertex())) {
					Collection<? extends IJCWidget> selectedWidgets = tc.getSelectedIJCWidgets();
					
					for (IJCWidget widget : selectedWidgets) {
						if (widget instanceof AbstractTableWidget) {
							// Selected table widgets add their selected fields. Other widgets add
							// their bound fields, but only when more than one widget is selected.
							AbstractWBTable table = (AbstractWBTable)(((AbstractTableWidget)widget).getTable());
							selectedFields.addAll(table.getSelectedFields());
						} else if (selectedWidgets.size() > 1) {
							selectedFields.addAll(widget.getBoundFields());
						}
					}					
				}
			}			
		}
		
		List<? extends DFField> fields;
		
		// A single gathered field is not enough. For example, one selected column falls back to
		// every field of the vertex, while two or more columns give a grid of just those fields,
		// in the order they were selected.
		if (selectedFields.size() > 1) {
			fields = new ArrayList<DFField>(selectedFields);			
		} else {
			fields = DFFields.forVertex(rootVertex);
		}
		
		WBTableWidget tableWidget = getTableFactory().createWidget(getView(), fields);
		adjustTableSettings(tableWidget);
		
		return tableWidget;
	}
	
	private static void adjustTableSettings(final WBTableWidget tableWidget) {
		// Forces an empty border and automatic row height, and a row height of 100 when the table
		// has a structure field. The settings are pushed back only if one of these changed
		// something.
		WBTableSettings widgetSettings = (WBTableSettings)tableWidget.getWidgetSettings();
		boolean			modified = false;
		
		if (widgetSettings.getBorder().getBorderType() != Border.BorderType.EMPTY) {
			widgetSettings.setBorderType(Border.BorderType.EMPTY);
			modified = true;
		}
		
		if (!widgetSettings.isAutoRowHeight()) {
			widgetSettings.setAutoRowHeight(true);
			modified = true;
		}
		
		if (tableWidget.hasStructureField()) {
			widgetSettings.setRowHeight(100);
			modified = true;
		}
		
		if (modified) {
			tableWidget.updateSettings(widgetSettings);
		}
	}

	@Override
	protected String preferredID() {
		return PREFERRED_ID;
	}

	@Override
	public HelpCtx getHelpCtx() {
		return new HelpCtx("com.im.ijc.gridview.GridViewTopComponent"); //$NON-NLS-1$
	}

	@Override
	protected Collection<? extends IJCWidget.DesignerHandle> getIJCWidgets() {
		// A one-element set holding the table widget, or an empty set before it exists.
		return IJCCollections.setFromNullable(rootTableWidget);
	}

	@Override
	public Collection<? extends IJCWidget> getSelectedIJCWidgets() {
		// The single grid widget always counts as selected.
		return getIJCWidgets();
	}
	
	@Override
	public IJCWidget getFocusedWidget() {
		return rootTableWidget;
	}

	public void cancelEdit() {
		ViewMode mode = getMode();
		
		if (mode == ViewMode.BROWSE) {
			// Editing is stopped only in browse mode. In other modes this does nothing, and in
			// browse mode the widget must already exist.
			rootTableWidget.stopEdit(false);
		}	
	}		
	
	@Override
	protected void restoreView(final View view) {
		Grid grid = (Grid)view;
		try {			
			ignoreChanges = true;
			
			TableWidget table = grid.getTableWidget();				
			// Table settings are rebuilt from the saved table model with the current schema and
			// classifier, and the factory then restores the widget from that descriptor.
			WBTableSettings settings = new WBTableSettings(table, getSchema(), getClassifier());
			DesignerHandleDescriptor descriptor = DesignerHandleDescriptor.of(table, settings, getView());
			
			rootTableWidget = (WBTableWidget)getTableFactory().restoreWidget(descriptor);
		} finally {			
			ignoreChanges = false;
		}
	}

	@Override
	protected Grid getViewModel() {
		// Mirrors restoreView: the widget's forms model, the view id, the conditional formatting
		// and the script hooks are packed into the Grid that gets saved. The widget must exist.
		Grid grid = new Grid((TableWidget)rootTableWidget.toFormsModel());
		grid.setId(getView().getId());
		grid.setConditionalFormatting(getClassifier());
		
		Pair<Map<String, String>, String> scriptHooks = getScriptHooksToSave();		
		grid.setScriptHooks(scriptHooks.first, scriptHooks.second);
		
		return grid;
	}
	
	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		// Only "customization" changes of the root widget, fired outside loading, mark the view as
		// modified.
		if (!ignoreChanges && evt.getSource() == getRootTableWidget() && "customization".equals(evt.getPropertyName())) { //$NON-NLS-1$
			markAsModified();
		}
	}
	
	@Override
	public List<? extends IJCWidget> getWidgets() {
		// Matches getIJCWidgets: a list with the widget, or an empty list before it exists.
		return rootTableWidget == null ? Collections.<IJCWidget>emptyList() : Collections.<IJCWidget>singletonList(rootTableWidget);
	}
	
	@Override
	public void setSingleWidgetPrintLayout(final FormViewSingleWidgetPrintLayout swpl) {
		// The single-widget print layout methods are not supported by the grid view and always
		// throw.
		throw new UnsupportedOperationException(NbBundle.getMessage(GridViewTopComponent.class, "MSG_TheOperationIsNotSupported")); //$NON-NLS-1$
	}

	@Override
	public FormViewSingleWidgetPrintLayout getSingleWidgetPrintLayout() {
		throw new UnsupportedOperationException(NbBundle.getMessage(GridViewTopComponent.class, "MSG_TheOperationIsNotSupported")); //$NON-NLS-1$
	}

	@Override
	public boolean isSingleWidgetPrintForm() {
		throw new UnsupportedOperationException(NbBundle.getMessage(GridViewTopComponent.class, "MSG_TheOperationIsNotSupported")); //$NON-NLS-1$
	}

	@Override
	public DFResultSet.VertexState getCurrentVertexState() {
		// Null until the widget has been created or restored.
		if (rootTableWidget == null) {
			return null;
		}
		return rootTableWidget.getVertexState();
	}

}
