package com.soltevo.dlm.ui.gui.wizards.backup.removeSnapshots;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

/**
 * This class implements the FinishPage for Backup Free operation.
 *  
 */
public class FinishPage extends AbstractFinishPage {

    /**
     * @see com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage#getOperationMessage()
     */
    protected String getOperationMessage() {
        // The message names the Backup Free operation, the same key family this wizard's other
        // pages use.
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FREE);
    }
        
}
