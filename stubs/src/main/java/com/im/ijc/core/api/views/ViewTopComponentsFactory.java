// Stand-in for the host: makes the window of a kind of view.
package com.im.ijc.core.api.views;

import com.im.commons.progress.DFEnvironmentRO;
import com.im.df.api.ddl.DFView;
import com.im.df.api.dml.DFResultSet;

public interface ViewTopComponentsFactory {

	AbstractViewTopComponent createViewTC(DFView view, DFResultSet resultSet, DFEnvironmentRO env);
}
