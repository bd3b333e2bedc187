package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

/**
 * The final page of the profile wizard.
 * 
 */
public class FinishPage extends AbstractFinishPage {
    /**
     * The name is prefixed with PROFILE_ to keep it distinct from the other wizards' finish pages.
     */
    public static final String FINISH_PAGE = "PROFILE_FINISH_PAGE";

    /**
     * Standard constructor
     */
    public FinishPage() {
        setName(FINISH_PAGE);
    }

    /**
     * A message which relates to the actual operation occurring upon Finish clicked.
     * 
     * @return String value of message.
     */
    @Override
    protected String getOperationMessage() {
        // Message describing the profile creation that runs when Finish is clicked.
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_CREATION);
    }
}
