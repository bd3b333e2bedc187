package com.soltevo.dlm.ui.gui.wizards.clone.detach;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

/**
 * This class represents the last page in the detach clone wizard.
 *
 */
public class FinishPage extends AbstractFinishPage {

    /**
     * Retrieves the operation key that will be used in finish page if the operation is successful.
     *
     * @return The operation key that will be used in finish page if the operation is successful.
     */
    @Override
    protected String getOperationMessage() {
        // Localized on every call, unlike the static labels on the other pages.
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DETACH);
    }
}
