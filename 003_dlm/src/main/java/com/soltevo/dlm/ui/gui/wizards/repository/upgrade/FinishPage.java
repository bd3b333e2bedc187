/*
 * Builds the closing screen of the repository upgrade wizard. onEntry sets the wizard title, shows
 * a bold success line using a fixed localized operation name followed by the common finish text,
 * and lists the log messages from the wizard's message collector in the details area, one per
 * line.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.upgrade;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Finish page for the Repository Upgrade wizard.
 * 
 *
 */
public class FinishPage extends AbstractFinishPage {
    /**
     * Looks the bundle up on every call and always returns the same localized string.
     */
    protected String getOperationMessage() {
        String retVal = null;
        ResourceBundle bundle = GlobalContext.getSmoLocalizedProperties();
        retVal = bundle.getString("ui.gui.wizards.repository.upgrade");
        return retVal;
    }
    /**
     * Returns false so the base page reports back navigation as disabled.
     */
    protected boolean isBackEnabled() {
        return false;
    }
    public void onEntry() {
        initPage();
        AbstractBaseWizard wizard = (AbstractBaseWizard)getWizard();
        StringBuffer sb = new StringBuffer();
        wizard.setTitle(getTitle());
        // The localized upgrade name fills the SUCCESS pattern's placeholder.
        sb.append("<b>").append(MessageFormat.format(SUCCESS, getOperationMessage())).append("</b>");
        sb.append(FINISH);
        setTextPanelHTMLText(sb.toString());
        StringBuffer logs = new StringBuffer();
        // Each message is followed by a newline. An empty collector gives an empty details area.
        for (String message : wizard.getMessageCollector().getLogMessages()) {
            logs.append(message).append("\n");
        }
        setDetailsAreaText(logs.toString());
    }
}
