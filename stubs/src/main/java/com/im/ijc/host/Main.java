// Stand-in for the host program: opens a grid view over a CSV file (args[0]) in a window; with a
// settings file (args[1]), opens the grid saved in it and saves a changed grid to it on closing.
package com.im.ijc.host;

import com.im.df.api.ddl.DFDataTree;
import com.im.df.api.ddl.DFField;
import com.im.df.api.ddl.DFSchema;
import com.im.df.api.ddl.DFView;
import com.im.df.api.dml.DFResultSet;
import com.im.ijc.gridview.GridViewTCFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.openide.windows.TopComponent;

public final class Main {

	public static void main(final String[] args) throws Exception {
		final File settings = new File(args.length > 1 ? args[1] : "");
		List<String> lines = Files.readAllLines(new File(args[0]).toPath());
		List<DFField> fields = new ArrayList<>();
		// a trailing * marks a field that holds structures, a trailing ! one that is not queryable
		for (String name : lines.get(0).split(",")) {
			fields.add(new DFField(name.replaceAll("[*!]$", ""), !name.endsWith("!"), name.endsWith("*")));
		}
		final DFResultSet resultSet = new DFResultSet(fields);
		for (String line : lines.subList(1, lines.size())) {
			resultSet.rows.add(line.split(",", -1));
		}
		final DFView view = new DFView(args[0], args[0], "grid", new DFDataTree(fields), new DFSchema(true, fields));
		if (settings.isFile()) {
			view.setSettings(new String(Files.readAllBytes(settings.toPath())));
		}
		final TopComponent tc = GridViewTCFactory.getDefault().createViewTC(view, resultSet, null);
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				tc.open();
				tc.requestActive();
			}
		});
		do {
			Thread.sleep(500);
		} while (tc.isOpened());
		if (args.length > 1 && view.getSettings() != null) {
			Files.write(settings.toPath(), view.getSettings().getBytes());
		}
		System.exit(0);
	}
}
