package com.soltevo.dlm.ui.gui.wizards.history.purge;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

/**
 * This class is used to generate the finish page of History Purge. Only the
 * message is different.
 * 
 * @see AbstractFinishPage
 */
public class FinishPage extends AbstractFinishPage {

    /**
     * Only the message differs from AbstractFinishPage. Unlike the delete wizard, Back is left as
     * inherited.
     */
    @Override
    protected String getOperationMessage() {
	return MessageBundle.localizeMessage(
		GuiMsgKey.UI_GUI_WIZARDS_HISTORY_PRUNE);
    }
}
