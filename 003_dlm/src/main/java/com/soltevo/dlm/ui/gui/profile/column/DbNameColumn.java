/*
 * Table column that shows each profile row's database name, read from the object carried by the
 * ProfileNode passed in.
 */
package com.soltevo.dlm.ui.gui.profile.column;

import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.profile.ProfileNode;
import com.soltevo.dlm.utilities.MessageManager;

public class DbNameColumn extends ReportColumn {

	public DbNameColumn() {
		super();
		setPreferredWidth(100);
		setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.profile.dbNameColumn"));
	}

	public Object getValue(Object obj) {
		return ((ProfileNode) obj).getObject().getDbName();
	}
}
