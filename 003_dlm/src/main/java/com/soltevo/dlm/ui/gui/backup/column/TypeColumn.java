/*
 * Report column with a preferred width of 50. It shows the mode of the backup held by each row's
 * BackupNode, under a localized header.
 */
package com.soltevo.dlm.ui.gui.backup.column;

import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.utilities.MessageManager;

public class TypeColumn extends ReportColumn {

	public TypeColumn() {
		setPreferredWidth(50);
		setHeaderValue(MessageManager.getInstance().getLocalizedMsgs().getString("ui.gui.backup.typeColumn")); 
	}	
	
	@Override
	public Object getValue(Object node) {
		BackupNode bnode = (BackupNode)node; return bnode.getObject().getMode();
	}

}
