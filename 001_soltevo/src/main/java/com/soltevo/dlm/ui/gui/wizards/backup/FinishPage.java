/*
 * Last page of the backup wizard; it names itself for lookup and gives the shared finish-page base
 * class the localized backup-creation message.
 */
package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class FinishPage extends AbstractFinishPage {
    public static final String FINISH_PAGE = "BACKUP_FINISH_PAGE";

    public FinishPage() {
        this.setName("BACKUP_FINISH_PAGE");
    }

    protected String getOperationMessage() {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_CREATION);
    }
}
