/*
 * Date column for the backup table. The header is localized here, and getDate gives each row's end
 * date from the backup held by its BackupNode.
 */
package com.soltevo.dlm.ui.gui.backup.column;

import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.common.column.DateColumn;
import com.soltevo.dlm.utilities.MessageManager;

import java.util.Date;

public class EndTimeColumn extends DateColumn {

	public EndTimeColumn() {
		setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.backup.endColumn")); 
	}	
	
	protected Date getDate(Object node) {
		BackupNode bnode = (BackupNode)node; return bnode.getObject().getEndDate();
	}
	
}
