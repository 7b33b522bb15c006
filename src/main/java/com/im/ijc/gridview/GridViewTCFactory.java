/*
 * Builds grid view windows: a single shared factory gets each new window a table widget bound to
 * the given view and result set.
 */
package com.im.ijc.gridview;

import com.im.commons.progress.DFEnvironmentRO;
import com.im.df.api.ddl.DFView;
import com.im.df.api.dml.DFResultSet;
import com.im.ijc.core.api.views.AbstractViewTopComponent;
import com.im.ijc.core.api.views.ViewTopComponentsFactory;

public final class GridViewTCFactory implements ViewTopComponentsFactory {
	
	private static GridViewTCFactory 	instance = null;

	public static synchronized GridViewTCFactory getDefault() {
		if (instance == null) {
			instance = new GridViewTCFactory();
		}
		
		return instance;
	}
	
	@Override
	public AbstractViewTopComponent createViewTC(DFView view, DFResultSet resultSet, DFEnvironmentRO env) {
		GridViewTopComponent tc = new GridViewTopComponent();
		tc.setView(view, resultSet);
		return tc;
	}
	
	private GridViewTCFactory() {		
	}
}
