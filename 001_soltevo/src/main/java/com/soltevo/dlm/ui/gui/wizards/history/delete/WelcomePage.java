/*
 * Defines the opening page of the history delete wizard: localized summary text, a Delete label on
 * the Next button, no force option, and a ProgressPage as the next page.
 */
package com.soltevo.dlm.ui.gui.wizards.history.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * This class specifies the details of the welcome page for History Delete.
 * 
 */
public class WelcomePage extends AbstractProgressWelcomePage {

    private static final String PAGE_SUMMARY = MessageBundle.localizeMessage(
            GuiMsgKey.UI_GUI_WIZARDS_HISTORY_DELETE_SUMMARY, new Object[]{"SnapManager for SAP"});
    
    private static final String NEXT_LABEL = "Delete";
    
    @Override
    protected WizardPage getNewNextPage() {
        // The new progress page is bound to the same wizard, which it later casts to
        // HistoryDeleteWizard.
        return new ProgressPage(getWizard());
    }

    public WelcomePage() {
        this.setShowForce(false);
    }
    
    @Override
    protected String getPageSummary() {
        return PAGE_SUMMARY;
    }
    
    protected String getNextButtonLabel() {
        return NEXT_LABEL;
    }
}
