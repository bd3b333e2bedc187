/*
 * Supplies the closing page of the profile-check wizard, whose only behavior here is returning the
 * localized profile-check operation message.
 */
package com.soltevo.dlm.ui.gui.wizards.profile.check;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class FinishPage extends AbstractFinishPage {

    protected String getOperationMessage() {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_CHECK);
    }

}
