/*
 * Provides the closing page of the profile-destroy wizard, reporting the localized destroy
 * operation message.
 */
package com.soltevo.dlm.ui.gui.wizards.profile.destroy;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class FinishPage extends AbstractFinishPage {
    protected String getOperationMessage() {
        return MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_DESTROY );
    }
}
