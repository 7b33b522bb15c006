// Stand-in for the host's table widget: one WBTable, a column per field, rows from the result set.
package com.im.ijc.widgets.table;

import com.chemaxon.ijc.form.api.Border;
import com.chemaxon.ijc.form.api.TableWidget;
import com.im.df.api.ddl.DFField;
import com.im.df.api.ddl.DFView;
import com.im.df.api.dml.DFResultSet;
import com.im.ijc.core.api.views.IJCWidget;
import com.im.ijc.core.api.views.ViewMode;
import com.im.ijc.scripting.api.Scriptable;
import com.im.ijc.widgets.table.settings.WBTableSettings;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.DefaultTableModel;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class WBTableWidget extends AbstractTableWidget implements IJCWidget.DesignerHandle, Scriptable {

	private final PropertyChangeSupport	changes = new PropertyChangeSupport(this);
	private final DFView			view;
	private final WBTable			table;
	private final JScrollPane		scrollPane;
	private final JPanel			queryPanel = new JPanel();
	private JTextField			editQueryComponent;
	private WBTableSettings			settings;
	private ViewMode			viewMode;
	private DFResultSet			resultSet;
	private DFResultSet.VertexState		vertexState;
	private boolean				suspended;

	public WBTableWidget(final DFView view, final WBTableSettings settings) {
		this.view = view;
		// fires "customization" when the user moves or resizes a column
		table = new WBTable(settings.fields) {
			@Override
			public void columnMoved(final TableColumnModelEvent e) {
				super.columnMoved(e);
				if (e.getFromIndex() != e.getToIndex()) {
					changes.firePropertyChange("customization", null, null);
				}
			}

			@Override
			public void columnMarginChanged(final ChangeEvent e) {
				super.columnMarginChanged(e);
				if (getTableHeader() != null && getTableHeader().getResizingColumn() != null) {
					changes.firePropertyChange("customization", null, null);
				}
			}
		};
		scrollPane = new JScrollPane(table);
		for (DFField field : settings.fields) {
			if (field.isQueryable()) {
				JTextField text = new JTextField(20);
				if (editQueryComponent == null) {
					editQueryComponent = text;
				}
				queryPanel.add(text);
			}
		}
		updateSettings(settings);
	}

	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	@Override
	public JTable getTable() {
		return table;
	}

	@Override
	public List<? extends DFField> getBoundFields() {
		return table.fields;
	}

	@Override
	public void setResultSet(final DFResultSet resultSet) {
		this.resultSet = resultSet;
		if (!suspended) {
			reload();
		}
	}

	private void reload() {
		vertexState = new DFResultSet.VertexState(new ArrayList<>(resultSet.rows));
		DefaultTableModel model = (DefaultTableModel)table.getModel();
		model.setRowCount(0);
		for (Object[] row : vertexState.rows) {
			Object[] values = new Object[table.fields.size()];
			for (int i = 0; i < values.length; i++) {
				values[i] = row[resultSet.fields.indexOf(table.fields.get(i))];
			}
			model.addRow(values);
		}
	}

	public void suspend() {
		suspended = true;
	}

	public void resume() {
		suspended = false;
		reload();
	}

	public DFResultSet.VertexState getVertexState() {
		return vertexState;
	}

	public ViewMode getViewMode() {
		return viewMode;
	}

	public void setViewMode(final ViewMode viewMode) {
		this.viewMode = viewMode;
	}

	public JComponent getBrowseModeComponent() {
		return scrollPane;
	}

	public JComponent getQueryModeComponent() {
		return queryPanel;
	}

	public JComponent getEditQueryComponent() {
		return editQueryComponent;
	}

	public void setInGridView(final boolean inGridView) {
		// the stand-in looks the same in and out of the grid view
	}

	public Lookup getLookup() {
		return Lookups.singleton(this);
	}

	public void stopEdit(final boolean commit) {
		if (table.isEditing()) {
			if (commit) {
				table.getCellEditor().stopCellEditing();
			} else {
				table.getCellEditor().cancelCellEditing();
			}
		}
	}

	public boolean hasStructureField() {
		for (DFField field : table.fields) {
			if (field.isStructure()) {
				return true;
			}
		}
		return false;
	}

	public WBTableSettings getWidgetSettings() {
		return new WBTableSettings(toFormsModel(), view.getSchema(), null);
	}

	public void updateSettings(final WBTableSettings settings) {
		this.settings = settings;
		scrollPane.setBorder(settings.getBorder().getBorderType() == Border.BorderType.EMPTY
				? BorderFactory.createEmptyBorder() : BorderFactory.createLineBorder(Color.GRAY));
		table.setRowHeight(settings.getRowHeight());
	}

	public TableWidget toFormsModel() {
		TableWidget model = new TableWidget();
		for (int i = 0; i < table.getColumnCount(); i++) {
			model.fields.add(table.fields.get(table.convertColumnIndexToModel(i)).getName());
		}
		model.border = settings.getBorder();
		model.autoRowHeight = settings.isAutoRowHeight();
		model.rowHeight = settings.getRowHeight();
		return model;
	}

	public Dimension getPrintDimension() {
		Dimension size = table.getPreferredSize();
		size.height += table.getTableHeader().getPreferredSize().height;
		return size;
	}
}
