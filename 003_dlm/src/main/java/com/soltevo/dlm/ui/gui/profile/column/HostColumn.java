/*
 * Table column that shows each profile row's host, read from the ProfileNode's object; rows of any
 * other node type fail the cast.
 */
package com.soltevo.dlm.ui.gui.profile.column;

import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.profile.ProfileNode;
import com.soltevo.dlm.utilities.MessageManager;

public class HostColumn extends ReportColumn {

	public HostColumn() {
		super();
		setPreferredWidth(130);
		setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.profile.hostColumn"));
	}

	public Object getValue(Object obj) {
		return ((ProfileNode) obj).getObject().getHost();
	}
}
