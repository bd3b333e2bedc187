/*
 * Monitor-report version of the backup protection column: centered, preferred width 60, with a
 * localized header, and it reuses the inherited value only for rows that wrap a Backup.
 */
package com.soltevo.dlm.ui.gui.monitor.report.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.operation.OperationNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.JLabel;

/**
 * Suppresses FindBugs naming warnings, because this class shares its simple name with its
 * superclass.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("Nm")
public class ProtectedColumn extends com.soltevo.dlm.ui.gui.backup.column.ProtectedColumn {
    public ProtectedColumn() {
	super();
	setPreferredWidth(60);
	// $$TRANSLATE$$
	setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_PROTECTION_COLUMN));
    }

    @Override
    public int getHorizontalAlignment() {
	return JLabel.CENTER;
    }

    @Override
    public Object getValueObject(Object row) {
	// Default for rows that are not OperationNodes and for operations that are not Backups.
	Object retVal = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NOT_AVAILABLE);
	
	if (row instanceof OperationNode) {
	    OperationNode node = (OperationNode)row;
	    Object target = node.getObject();
	    if (target instanceof Backup) {
		retVal = super.getValueObject(row);
	    }
	}
	
	return retVal;
    }
}
