// Stand-in for the host: makes and restores table widgets; registered in the default Lookup.
package com.im.ijc.widgets.table;

import com.chemaxon.ijc.form.api.TableWidget;
import com.im.df.api.ddl.DFField;
import com.im.df.api.ddl.DFView;
import com.im.ijc.core.api.views.DesignerHandleDescriptor;
import com.im.ijc.core.api.views.IJCWidget;
import com.im.ijc.core.api.views.IJCWidgetFactoriesProvider;
import com.im.ijc.widgets.table.settings.WBTableSettings;

import java.util.List;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IJCWidgetFactoriesProvider.FactoryInfo.class)
public class WBTableFactory implements IJCWidgetFactoriesProvider.FactoryInfo {

	@Override
	public Object getFactory() {
		return this;
	}

	public WBTableWidget createWidget(final DFView view, final List<? extends DFField> fields) {
		TableWidget table = new TableWidget();
		for (DFField field : fields) {
			table.fields.add(field.getName());
		}
		return new WBTableWidget(view, new WBTableSettings(table, view.getSchema(), null));
	}

	public IJCWidget.DesignerHandle restoreWidget(final DesignerHandleDescriptor descriptor) {
		return new WBTableWidget(descriptor.view, (WBTableSettings)descriptor.settings);
	}
}
