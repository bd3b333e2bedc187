/*
 * Welcome page of the clone split delete wizard. It supplies the localized summary, next button
 * and force labels. On next it copies the force choice into the wizard's shared settings, and a
 * ProgressPage follows.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class WelcomePage extends AbstractProgressWelcomePage {
    /**
     * Localized once, when the class loads. The product name is the single argument to the summary
     * message.
     */
    private static final String PAGE_SUMMARY = MessageBundle.localizeMessage(
            GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_DELETE_SUMMARY, new Object[]{"SnapManager for Oracle"});
    private static final String NEXT_LABEL = MessageBundle.localizeMessage(
            GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_DELETE_NEXT_BUTTON_LABEL);
    private static final String FORCE_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_DELETE_FORCE);

    public WelcomePage() {
        // Asks the base class not to show the force option on this page.
        setShowForce(false);
    }

    /**
     * Runs on next. The cast requires the page to belong to a CloneSplitDeleteWizard. Whatever
     * isForce reports becomes the forced flag that is later sent to deleteCloneSplit.
     */
    protected void handleNext() throws ValidationException {
        ((CloneSplitDeleteWizard) getWizard()).getSettings().setForced(isForce());
    }

    protected WizardPage getNewNextPage() {
        return new ProgressPage(getWizard());
    }

    protected String getPageSummary() {
        return PAGE_SUMMARY;
    }

    protected String getNextButtonLabel() {
        return NEXT_LABEL;
    }

    protected String getForceLabel() {
        return FORCE_LABEL;
    }

}
