package com.soltevo.dlm.ui.gui.wizards.repository;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.text.MessageFormat;

/**
 * Class : FinishPage Description: Used to execute the repository wizard finish page
 */

public class FinishPage extends AbstractFinishPage {

    /**
     * Method : getOperationMessage Description: Get operation message.
     * 
     */
    @Override
    protected String getOperationMessage() {
        return GlobalContext.getSmoLocalizedProperties().getString("ui.gui.wizards.repository.creation");
    }

    /**
     * Method : isBackEnabled Description: Disable back button
     * 
     * @return boolean - false
     */
    @Override
    protected boolean isBackEnabled() {
        return false; // once the repository is created, we can't go back
    }

    /**
     * Method : onEntry Description: Custom implementation of entry.
     * 
     * Dumps the whole log to the detail window
     */
    @Override
    public void onEntry() {
        // The page is rebuilt on every entry, replacing its default content with the success text
        // and the full log.
        initPage();
        AbstractBaseWizard wizard = (AbstractBaseWizard) getWizard();
        StringBuffer sb = new StringBuffer();
        wizard.setTitle(getTitle());
        // SUCCESS is a MessageFormat pattern; {0} receives the operation message, shown in bold
        // ahead of FINISH.
        sb.append("<b>").append(MessageFormat.format(SUCCESS, new Object[] { getOperationMessage() })).append("</b>");
        sb.append(FINISH);
        setTextPanelHTMLText(sb.toString());
        StringBuffer logs = new StringBuffer();
        // Each collected log line gets a trailing newline; with no messages, the details area is
        // set to an empty string.
        for (String message : wizard.getMessageCollector().getLogMessages()) {
            logs.append(message).append("\n");
        }
        setDetailsAreaText(logs.toString());
    }
}
