/*
 * Table column that shows each profile row's SID, read from the ProfileNode's object; at 80 it is
 * the narrowest of the three profile columns.
 */
package com.soltevo.dlm.ui.gui.profile.column;

import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.profile.ProfileNode;
import com.soltevo.dlm.utilities.MessageManager;

public class SidColumn extends ReportColumn {

	public SidColumn() {
		super();
		setPreferredWidth(80);
		setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.profile.sidColumn"));
	}

	public Object getValue(Object obj) {
		return ((ProfileNode) obj).getObject().getSid();
	}
}
