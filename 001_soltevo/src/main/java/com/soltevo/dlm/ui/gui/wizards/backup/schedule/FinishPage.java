/*
 * Final page of the backup-schedule wizard; it takes the fixed name BACKUP_FINISH_PAGE and reports
 * the operation with the localized backup-schedule message.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.schedule;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class FinishPage extends AbstractFinishPage {
    public static final String FINISH_PAGE = "BACKUP_FINISH_PAGE";

    public FinishPage() {
        super();
        setName(FINISH_PAGE);
    }

    protected String getOperationMessage() {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE);
    }
}
