// Stand-in for the host: a widget of a view.
package com.im.ijc.core.api.views;

import com.im.df.api.ddl.DFField;
import com.im.df.api.dml.DFResultSet;

import java.util.List;

public interface IJCWidget {

	List<? extends DFField> getBoundFields();

	// host: the data provider hands it the result set
	void setResultSet(DFResultSet resultSet);

	interface DesignerHandle extends IJCWidget {
	}
}
