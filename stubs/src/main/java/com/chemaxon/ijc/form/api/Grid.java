// Stand-in for the host: a saved grid view; its text form is its serialized form in Base64.
package com.chemaxon.ijc.form.api;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

public class Grid extends View {

	private final TableWidget	tableWidget;

	public Grid(final TableWidget tableWidget) {
		this.tableWidget = tableWidget;
	}

	public TableWidget getTableWidget() {
		return tableWidget;
	}

	public static Grid load(final String text) throws IOException {
		try {
			return (Grid)new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text))).readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}

	@Override
	public String toString() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(this);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}
}
