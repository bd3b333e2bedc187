/*
 * Builds the closing screen of the repository delete wizard once the operation has run.
 * getOperationMessage reads the destroy flag from the wizard's shared RepositoryDeleteSettings and
 * picks one of two localized operation names. onEntry sets the wizard title, renders a bold
 * success line followed by the common finish text, and fills the details area with the log
 * messages the progress page gathered in the wizard's message collector.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.delete;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.MsgKey;

import java.text.MessageFormat;

/**
 * Finish page for the Repository Delete wizard.
 * 
 *
 */
public class FinishPage extends AbstractFinishPage {
    /**
     * Shared singleton used only to resolve the two operation-name message keys below.
     */
    private static final MessageManager MESSAGE_MANAGER = MessageManager.getInstance();
    
    /**
     * Chooses the destruction wording when the Destroy checkbox was ticked on the welcome page,
     * and the plain delete wording otherwise.
     */
    protected String getOperationMessage() {
        String retVal = null;
        RepositoryDeleteSettings settings = ((RepositoryDeleteWizard)getWizard()).getSettings();
        if (settings.isDestroy()) {
            retVal = MESSAGE_MANAGER.getLocalizedMessage(MsgKey.UI_GUI_WIZARDS_REPOSITORY_DESTRUCTION);
        } else {
            retVal = MESSAGE_MANAGER.getLocalizedMessage(MsgKey.UI_GUI_WIZARDS_REPOSITORY_DELETE);
        }
        return retVal;
    }
    /**
     * Returns false so the base page reports back navigation as disabled.
     */
    protected boolean isBackEnabled() {
        return false;
    }
    public void onEntry() {
        // Sets up the page before any of its text areas are filled.
        initPage();
        AbstractBaseWizard wizard = (AbstractBaseWizard)getWizard();
        StringBuffer sb = new StringBuffer();
        wizard.setTitle(getTitle());
        // The operation name fills the SUCCESS pattern's placeholder.
        sb.append("<b>").append(MessageFormat.format(SUCCESS, getOperationMessage())).append("</b>");
        sb.append(FINISH);
        setTextPanelHTMLText(sb.toString());
        StringBuffer logs = new StringBuffer();
        // Joins every collected log line with a trailing newline: messages "a" and "b" give
        // "a\nb\n", and an empty collector gives an empty details area.
        for (String message : wizard.getMessageCollector().getLogMessages()) {
            logs.append(message).append("\n");
        }
        setDetailsAreaText(logs.toString());
    }
}
