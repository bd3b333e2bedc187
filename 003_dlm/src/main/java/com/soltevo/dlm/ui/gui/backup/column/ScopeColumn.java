/*
 * Narrow report column with a preferred width of 40. It shows the scope of the backup held by each
 * row's BackupNode, under a localized header.
 */
package com.soltevo.dlm.ui.gui.backup.column;

import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.utilities.MessageManager;

public class ScopeColumn extends ReportColumn {

	public ScopeColumn() {
		setPreferredWidth(40);
		setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.backup.scopeColumn")); 
	}	
	
	@Override
	public Object getValue(Object node) {
		BackupNode bnode = (BackupNode)node; return bnode.getObject().getScope();
	}

}
