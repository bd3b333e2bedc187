/*
 * Supplies the closing message of the repository wizard from the Option in the wizard's settings.
 * Overwrite and add each have their own message; every other value, including the CANCEL left for
 * a plain create, gets the creation message.
 */
package com.soltevo.dlm.ui.gui.wizards.repository;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

/**
 * Final page of the repository wizard; supplies the message describing the
 * performed operation (create, add or overwrite).
 */
public class FinishPage extends AbstractFinishPage {

    public static final String FINISH_PAGE = "REPOSITORY_FINISH_PAGE";

    /**
     * No-arg constructor.
     */
    public FinishPage() {
        setName(FINISH_PAGE);
    }

    /**
     * Overwrite is tested before add, so if both reported true the overwrite message would win.
     */
    @Override
    protected String getOperationMessage() {
        RepositorySettings.Option option = ((RepositoryWizard) getWizard()).getSettings().getOption();

        String operationMessage = null;
        if (option.isOverwrite()) {
            operationMessage = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_OVERWRITE);
        }
        else if (option.isAdd()) {
            operationMessage = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_ADD);
        }
        else {
            operationMessage = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_CREATION);
        }
        
        return operationMessage;
    }
}
