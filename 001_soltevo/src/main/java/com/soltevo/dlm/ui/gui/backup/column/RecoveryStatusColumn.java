/*
 * Table column that shows each backup row's recovery status as localized, camel-cased text.
 * getValueObject casts the row to a backup node and checks its status flags in a fixed order,
 * mapping the first true flag to a message key; the constructor sets the header text and a
 * preferred width of 120.
 */
package com.soltevo.dlm.ui.gui.backup.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class RecoveryStatusColumn extends ReportColumn {
	public RecoveryStatusColumn() {
		super();
		setPreferredWidth(120);
		setHeaderValue(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_RECOVERY_STATUS_COLUMN));
	}

	@Override
	public Object getValueObject(Object row) {
		String value = null;
		
    	// Order sets precedence: if a status reports both obsolete and recoverable, the cell shows
    	// obsolete, because the first true check wins.
    	if(((BackupNode) row).getObject().getRecoveryStatus().isObsolete())
    	{
    		value = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_RECOVERY_STATUS_OBSOLETE);
    	}
    	else if(((BackupNode) row).getObject().getRecoveryStatus().isNotapplicable())
    	{
    		value = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_RECOVERY_STATUS_NOT_APPLICABLE);
    	}
    	else if(((BackupNode) row).getObject().getRecoveryStatus().isRecoverable())
    	{
    		value = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_RECOVERY_STATUS_RECOVERABLE);
    	}
    	else if(((BackupNode) row).getObject().getRecoveryStatus().isExpired())
    	{
    		value = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_RECOVERY_STATUS_EXPIRED);
    	}
    	else if(((BackupNode) row).getObject().getRecoveryStatus().isPartiallyRecoverable())
    	{
    		value = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_RECOVERY_STATUS_PARTIALLY_RECOVERABLE);
    	}
    	else
    	{
    		value = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_RECOVERY_STATUS_NOT_AVAILABLE);
    	}
    	
        // Each branch assigns a value, so the camel-case step always gets a localized string.
        return Utils.getCamelCase(value);
	}
}
