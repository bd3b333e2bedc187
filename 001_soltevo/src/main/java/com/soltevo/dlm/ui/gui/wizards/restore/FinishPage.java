/*
 * Supplies the finish page's operation message by mapping the selected recovery type to a
 * localized text. All-logs and no-logs recovery share one message, while restore-only,
 * point-in-time and SCN recovery each have their own. If none of the checks matches, the result is
 * null.
 */
package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class FinishPage extends AbstractFinishPage
{
    protected String getOperationMessage()
    {
        // Pick the message matching the selected recovery type
        String operationTypeString = null;
        RecoveryType rType = ((RestoreWizard) getWizard()).getSettings().getRecoveryType();
        // Checks are tested in order, so if a type reported more than one of these, the first
        // match wins.
        if(rType.isAllLogs() || rType.isNoLogs())
            operationTypeString = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RECOVER_ATTEMPT);
        else if(rType.isManual())
            operationTypeString = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_ATTEMPT);
        else if(rType.isDate())
            operationTypeString = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_POINT_IN_TIME_RECOVER_ATTEMPT);
        else if(rType.isScn())
            operationTypeString = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SCN_RECOVER_ATTEMPT);
        return operationTypeString;
    }
}
