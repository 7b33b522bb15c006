// Stand-in for the host: the window of a view, with its toolbar, modes, scripting and saving.
package com.im.ijc.core.api.views;

import com.chemaxon.ijc.form.api.View;
import com.im.commons.Pair;
import com.im.df.api.ddl.DFSchema;
import com.im.df.api.ddl.DFView;
import com.im.df.api.dml.DFResultSet;
import com.im.df.api.support.DFUndoManager;
import com.im.ijc.cf.api.CFClassifier;
import com.im.ijc.scripting.api.Scriptable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;

import org.openide.awt.Toolbar;
import org.openide.windows.TopComponent;

public abstract class AbstractViewTopComponent extends TopComponent {

	public enum PrintType {
		PRINT, PREVIEW
	}

	private static final ViewRegistry	REGISTRY = new ViewRegistry();

	private DFView				view;
	private DFResultSet			resultSet;
	private Toolbar				toolbar;
	private ViewMode			mode;
	private CFClassifier			classifier;
	private Map<String, String>		scriptHooks = new HashMap<>();
	private final JTextArea			codeEditor = new JTextArea();
	private boolean				modified;
	private boolean				closingInProgress;

	protected AbstractViewTopComponent() {
		REGISTRY.tcs.add(this);
	}

	public abstract ViewMode[] getSupportedModes();

	protected abstract void fillToolbar(Toolbar toolbar, ViewMode mode);

	public abstract void doPrint(PrintType printType);

	protected abstract void initializeView(View view);

	protected abstract void deleteWidgets(Collection<IJCWidget.DesignerHandle> widgets);

	protected abstract View loadView(String settings) throws IOException;

	protected abstract DFUndoManager getUndoManager();

	protected abstract Scriptable getPreferredScriptable();

	protected abstract Collection<? extends IJCWidget.DesignerHandle> getIJCWidgets();

	public abstract Collection<? extends IJCWidget> getSelectedIJCWidgets();

	public abstract IJCWidget getFocusedWidget();

	protected abstract void restoreView(View view);

	protected abstract View getViewModel();

	public abstract List<? extends IJCWidget> getWidgets();

	public abstract void setSingleWidgetPrintLayout(FormViewSingleWidgetPrintLayout swpl);

	public abstract FormViewSingleWidgetPrintLayout getSingleWidgetPrintLayout();

	public abstract boolean isSingleWidgetPrintForm();

	public abstract DFResultSet.VertexState getCurrentVertexState();

	protected void startUIInitialization(final DFView view, final DFResultSet resultSet) {
		this.view = view;
		this.resultSet = resultSet;
		setName(view.getName());
		setLayout(new BorderLayout());
		toolbar = new Toolbar();
		add(toolbar, BorderLayout.NORTH);
		try {
			initializeView(view.getSettings() == null ? null : loadView(view.getSettings()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public DFView getView() {
		return view;
	}

	public DFResultSet getResultSet() {
		return resultSet;
	}

	public DFSchema getSchema() {
		return view.getSchema();
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	public ViewMode getMode() {
		return mode;
	}

	public CFClassifier getClassifier() {
		return classifier;
	}

	public void setClassifier(final CFClassifier classifier) {
		this.classifier = classifier;
	}

	public void switchToMode(final ViewMode mode) {
		this.mode = mode;
		fillToolbar(toolbar, mode);
	}

	protected void setBestInitialMode(final DFResultSet.VertexState vertexState) {
		switchToMode(vertexState != null && !vertexState.rows.isEmpty() ? ViewMode.BROWSE : getSupportedModes()[0]);
	}

	protected void clearToolbar() {
		toolbar.removeAll();
	}

	protected void addToolbarModeSwitcher(final Toolbar toolbar) {
		for (final ViewMode m : getSupportedModes()) {
			JToggleButton button = new JToggleButton(m.name(), m == mode);
			button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					switchToMode(m);
				}
			});
			toolbar.add(button);
		}
		toolbar.addSeparator();
	}

	protected void addQueryActions(final Toolbar toolbar, final boolean separator) {
		addAction(toolbar, "Run query", separator);
	}

	protected void addToolbarRowsActions(final Toolbar toolbar, final boolean separator) {
		addAction(toolbar, "Rows", separator);
	}

	protected void addToolbarFieldsActions(final Toolbar toolbar, final boolean separator) {
		addAction(toolbar, "Fields", separator);
	}

	protected void addSearchByValueAction(final Toolbar toolbar, final boolean separator) {
		addAction(toolbar, "Search by value", separator);
	}

	protected void addToolbarWidgetPropsAction(final Toolbar toolbar, final boolean separator) {
		addAction(toolbar, "Widget properties", separator);
	}

	protected void addToolbarOpenWithDisconnectedAction(final Toolbar toolbar) {
		addAction(toolbar, "Open with disconnected", false);
	}

	private static void addAction(final Toolbar toolbar, final String name, final boolean separator) {
		toolbar.add(new JButton(name));
		if (separator) {
			toolbar.addSeparator();
		}
	}

	protected void startViewDataProvider() {
		for (IJCWidget widget : getWidgets()) {
			widget.setResultSet(resultSet);
		}
	}

	@Override
	protected void componentShowing() {
		componentShowingImpl();
	}

	protected void componentShowingImpl() {
	}

	@Override
	public boolean canClose() {
		closingInProgress = true;
		return true;
	}

	@Override
	protected void componentClosed() {
		if (modified) {
			view.setSettings(getViewModel().toString());
		}
		closingInProgress = false;
	}

	protected boolean isClosingInProgress() {
		return closingInProgress;
	}

	protected void markAsModified() {
		modified = true;
	}

	protected void updateActivatedNodes() {
		// the stand-in has no nodes to activate
	}

	protected Pair<Map<String, String>, String> getScriptHooks(final View view) {
		return view.getScriptHooks();
	}

	protected void initScripting(final Pair<Map<String, String>, String> hooks) {
		scriptHooks = hooks.first;
		codeEditor.setText(hooks.second);
	}

	public JComponent getCodeMainComponent() {
		return codeEditor;
	}

	protected Pair<Map<String, String>, String> getScriptHooksToSave() {
		return new Pair<>(scriptHooks, codeEditor.getText());
	}

	protected static ViewRegistry getViewRegistry() {
		return REGISTRY;
	}

	public static final class ViewRegistry {

		private final List<AbstractViewTopComponent> tcs = new ArrayList<>();

		public Collection<AbstractViewTopComponent> getAllTCs() {
			return tcs;
		}
	}
}
