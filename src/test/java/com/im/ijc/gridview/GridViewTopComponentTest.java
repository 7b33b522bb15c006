/*
 * Tests the grid view window made by the grid factory. Each test builds a view over some of three
 * fixed fields and fills a two-row result set. It opens a GridViewTopComponent over them, then
 * checks the root table widget, modes, toolbar, saving, selection, printing, editing and hiding.
 * The columns and toolbar helpers read back the table's column order and the toolbar's button
 * texts. Several tests open the window before closing it, because saving on close and taking a
 * selection from other views depend on the window being opened.
 */
package com.im.ijc.gridview;

import static org.junit.jupiter.api.Assertions.*;

import com.chemaxon.ijc.form.api.Border.BorderType;
import com.im.df.api.ddl.DFDataTree;
import com.im.df.api.ddl.DFField;
import com.im.df.api.ddl.DFFields;
import com.im.df.api.ddl.DFSchema;
import com.im.df.api.ddl.DFView;
import com.im.df.api.dml.DFResultSet;
import com.im.ijc.cf.api.CFClassifier;
import com.im.ijc.core.api.views.AbstractViewTopComponent.PrintType;
import com.im.ijc.core.api.views.ViewMode;
import com.im.ijc.widgets.table.WBTableWidget;
import com.im.ijc.widgets.table.settings.WBTableSettings;

import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

// Views open in frames of the fallback window manager: the tests need a display.
class GridViewTopComponentTest {

	/**
	 * The constructor flags are queryable, then structure. Structure is both, Name is only
	 * queryable and Id is neither, so Id gets no query field and only Structure counts as a
	 * structure field.
	 */
	private static final DFField STRUCTURE = new DFField("Structure", true, true);
	private static final DFField NAME = new DFField("Name", true, false);
	private static final DFField ID = new DFField("Id", false, false);

	/**
	 * The scripts flag is the schema's script right. The same fields build both the root vertex
	 * and the schema, so every column is also known to the schema by name.
	 */
	private static DFView view(final boolean scripts, final DFField... fields) {
		return new DFView("Grid", "grid", "grid", new DFDataTree(List.of(fields)), new DFSchema(scripts, List.of(fields)));
	}

	/**
	 * Always grants script rights.
	 */
	private static GridViewTopComponent create(final DFField... fields) {
		return create(view(true, fields));
	}

	// two rows, each value its field's name and the row number
	private static GridViewTopComponent create(final DFView view) {
		List<? extends DFField> fields = DFFields.forVertex(view.getDataTree().getRootVertex());
		DFResultSet resultSet = new DFResultSet(fields);
		for (String row : new String[] {"0", "1"}) {
			// Each row is an Object[] in the vertex's field order. For example, Name and Id give
			// {Name0, Id0} and then {Name1, Id1}.
			resultSet.rows.add(fields.stream().map(field -> field.getName() + row).toArray());
		}
		// No environment is passed. The cast is needed because the factory returns the abstract
		// view window type.
		return (GridViewTopComponent)GridViewTCFactory.getDefault().createViewTC(view, resultSet, null);
	}

	private static List<String> columns(final GridViewTopComponent tc) {
		// Gives field names in view order, because the forms model maps each shown column back to
		// its model index. A moved column therefore appears here in its new place.
		return tc.getRootTableWidget().toFormsModel().fields;
	}

	private static List<String> toolbar(final GridViewTopComponent tc) {
		// Only buttons are kept, so the separators between toolbar groups never appear in the
		// list.
		return Stream.of(tc.getToolbar().getComponents()).filter(c -> c instanceof AbstractButton)
				.map(c -> ((AbstractButton)c).getText()).collect(Collectors.toList());
	}

	@Test
	void opensAnAdjustedGridOverTheRootVertex() {
		GridViewTopComponent tc = create(STRUCTURE, NAME, ID);
		JTable table = tc.getRootTableWidget().getTable();
		// Columns follow the root vertex's field order, and cell (1, 1) is row 1's Name value.
		assertEquals(List.of("Structure", "Name", "Id"), columns(tc));
		assertEquals(2, table.getRowCount());
		assertEquals("Name1", table.getValueAt(1, 1));
		assertEquals(ViewMode.BROWSE, tc.getMode());
		WBTableSettings settings = tc.getRootTableWidget().getWidgetSettings();
		// With a structure field among the columns, the test expects an empty border, automatic
		// row height and rows 100 high. Without one, as checked last, rows are 16 high.
		assertEquals(BorderType.EMPTY, settings.getBorder().getBorderType());
		assertTrue(settings.isAutoRowHeight());
		assertEquals(100, table.getRowHeight());

		assertEquals(16, create(NAME, ID).getRootTableWidget().getTable().getRowHeight());
	}

	@Test
	void onlyCustomizationOfTheRootTableMarksTheViewModified() {
		DFView view = view(true, NAME, ID);
		GridViewTopComponent tc = create(view);
		// The window is opened so that close runs the closing hook, which writes settings only for
		// a modified view.
		tc.open();
		// A customization event whose source is not the root table must not mark the view
		// modified, so closing saves nothing and the settings stay null.
		tc.propertyChange(new PropertyChangeEvent(new Object(), "customization", null, null));
		tc.close();
		assertNull(view.getSettings());

		tc = create(view);
		tc.open();
		// Moving column 0 to 1 changes the index, which makes the table fire customization.
		// Closing then stores settings in the view.
		tc.getRootTableWidget().getTable().moveColumn(0, 1);
		tc.close();
		assertNotNull(view.getSettings());
	}

	@Test
	void savedGridReopensAsSavedWithItsClassifierAndScript() {
		DFView view = view(true, STRUCTURE, NAME, ID);
		GridViewTopComponent tc = create(view);
		// Moving Structure from first to last gives the order Name, Id, Structure.
		tc.getRootTableWidget().getTable().moveColumn(0, 2);
		tc.setClassifier(new CFClassifier("Id > 1: red"));
		((JTextArea)tc.getCodeMainComponent()).setText("run()");

		// Settings are saved straight from the view model, without closing. Reopening must then
		// restore column order, classifier and script text from this one string.
		view.setSettings(tc.getViewModel().toString());
		tc = create(view);
		assertEquals(List.of("Name", "Id", "Structure"), columns(tc));
		assertEquals("Id > 1: red", tc.getClassifier().toString());
		assertEquals("run()", ((JTextArea)tc.getCodeMainComponent()).getText());
	}

	@Test
	void gridFromSelectionTakesTheFieldsSelectedInOpenedViewsOverTheSameRoot() {
		DFView view = view(true, STRUCTURE, NAME, ID);
		GridViewTopComponent table = create(view);
		table.getRootTableWidget().getTable().setColumnSelectionInterval(1, 2);
		// This view shares the data tree and schema of view, and so the same root vertex.
		DFView selection = new DFView("Selection", "selection", "IJC_Default_Implementation_v1_GridViewFromSelection",
				view.getDataTree(), view.getSchema());

		// While table is not opened, its selection is ignored and all fields are used.
		assertEquals(List.of("Structure", "Name", "Id"), columns(create(selection)));
		table.open();
		// Once table is opened, selecting columns 1 to 2 gives Name and Id.
		assertEquals(List.of("Name", "Id"), columns(create(selection)));
		table.getRootTableWidget().getTable().setColumnSelectionInterval(2, 2);
		// With only Id selected, the test expects all three fields again.
		assertEquals(List.of("Structure", "Name", "Id"), columns(create(selection)));
		table.close();
	}

	@Test
	void modesFollowTheFieldsAndScriptRightsAndEachSwitchRefillsTheToolbar() {
		// With only Id, which is not queryable, and no script rights, BROWSE is the only mode
		// offered.
		assertArrayEquals(new ViewMode[] {ViewMode.BROWSE}, create(view(false, ID)).getSupportedModes());
		// A window never initialized with a view ignores a mode switch and has no widgets or
		// vertex state.
		GridViewTopComponent bare = new GridViewTopComponent();
		bare.switchToMode(ViewMode.QUERY);
		assertNull(bare.getMode());
		assertTrue(bare.getWidgets().isEmpty());
		assertNull(bare.getCurrentVertexState());

		GridViewTopComponent tc = create(NAME, ID);
		WBTableWidget widget = tc.getRootTableWidget();
		// With a queryable field and script rights, every mode is supported.
		assertArrayEquals(ViewMode.values(), tc.getSupportedModes());
		assertSame(widget, tc.getPreferredScriptable());
		// Deleting widgets is refused with IllegalStateException, even for a null collection.
		assertThrows(IllegalStateException.class, () -> tc.deleteWidgets(null));
		tc.open();
		tc.switchToMode(ViewMode.QUERY);
		assertTrue(tc.isAncestorOf(widget.getEditQueryComponent()));
		// Each list is the three mode toggles followed by that mode's own actions. CODE adds no
		// actions.
		assertEquals(List.of("QUERY", "BROWSE", "CODE", "Run query"), toolbar(tc));
		tc.switchToMode(ViewMode.BROWSE);
		assertTrue(tc.isAncestorOf(widget.getTable()));
		assertEquals(List.of("QUERY", "BROWSE", "CODE", "Rows", "Fields", "Search by value", "Widget properties",
				"Open with disconnected"), toolbar(tc));
		tc.switchToMode(ViewMode.CODE);
		assertTrue(tc.isAncestorOf(tc.getCodeMainComponent()));
		// Switching the window to CODE leaves the widget's own mode at BROWSE.
		assertEquals(ViewMode.BROWSE, widget.getViewMode());
		assertEquals(List.of("QUERY", "BROWSE", "CODE"), toolbar(tc));
		tc.close();
	}

	@Test
	void printsTheTableAsTheOnlyWidgetOfAContainerNamedAfterTheView() {
		GridViewTopComponent tc = create(NAME, ID);
		// JRViewPrinter writes to standard output, so the output is captured here. The finally
		// block restores System.out even if printing throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			tc.doPrint(PrintType.PREVIEW);
		} finally {
			System.setOut(out);
		}
		Rectangle page = new Rectangle(tc.getRootTableWidget().getPrintDimension());
		// The expected page is one container named after the view, sized to the table's print size
		// with zero insets. It holds one widget at the origin with no border, and each println
		// ends a line.
		assertEquals("PREVIEW Grid " + page.getSize() + " " + new Insets(0, 0, 0, 0) + "\n" + page + " border 0\n", printed.toString());
		assertEquals("The operation is not supported in the grid view.",
				assertThrows(UnsupportedOperationException.class, tc::getSingleWidgetPrintLayout).getMessage());
	}

	@Test
	void cancelEditInBrowseKeepsTheValue() {
		GridViewTopComponent tc = create(NAME, ID);
		JTable table = tc.getRootTableWidget().getTable();
		// Starts editing row 0, column 0 (Name0) and loads "changed" into the editor without
		// committing it.
		table.editCellAt(0, 0);
		table.getCellEditor().getTableCellEditorComponent(table, "changed", false, 0, 0);
		// In BROWSE, cancelling ends the edit and keeps the model value.
		tc.cancelEdit();
		assertFalse(table.isEditing());
		assertEquals("Name0", table.getValueAt(0, 0));

		tc.switchToMode(ViewMode.CODE);
		table.editCellAt(0, 0);
		// In CODE, the test expects cancelEdit to leave the edit running.
		tc.cancelEdit();
		assertTrue(table.isEditing());
	}

	@Test
	void aHiddenViewShowsRowsAddedMeanwhileWhenShownAgainButNotWhileClosing() {
		GridViewTopComponent tc = create(NAME);
		JTable table = tc.getRootTableWidget().getTable();
		// The stub widget reloads on setResultSet unless suspended. The count staying at 2 shows
		// that hiding suspended it, and showing the view again reloads it.
		tc.componentHidden();
		tc.getResultSet().rows.add(new Object[] {"Name2"});
		tc.getRootTableWidget().setResultSet(tc.getResultSet());
		assertEquals(2, table.getRowCount());
		tc.componentShowingImpl();
		assertEquals(3, table.getRowCount());

		tc.getResultSet().rows.add(new Object[] {"Name3"});
		// canClose marks closing as in progress, and showing during closing must not reload, so
		// Name3 is never shown.
		tc.canClose();
		tc.componentShowingImpl();
		assertEquals(3, table.getRowCount());
	}
}
