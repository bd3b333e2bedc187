package com.soltevo.dlm.ui.gui.wizards.backup.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Wizard welcome(first) page.
 */
public class WelcomePage extends AbstractProgressWelcomePage {

    //~ Static Fields ----------------------------------------------------

    private static final String PAGE_SUMMARY =
            MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_DELETE_SUMMARY, new Object[] { "SnapManager for Oracle" });
    /**
     * Labels are localized once, when the class loads.
     */
    private static final String NEXT_LABEL =
            MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_DELETE_NEXT_BUTTON_LABEL);
    private static final String FORCE_LABEL =
            MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_DELETE_FORCE);

    //~ Constructors -----------------------------------------------------
    public WelcomePage() {
        // Shows the force checkbox on this page.
        setShowForce(true);
    }

    //~ Methods ----------------------------------------------------------

    /**
     * Raised when the next button is clicked.
     * @throws ValidationException If there are any errors
     */
    protected void handleNext() throws ValidationException {
        // Copy the force choice into the settings before leaving this page. Every deleteBackup
        // call reads the flag, so it has to be in place before ProgressPage runs.
        BackupDeleteSettings settings =
                ((BackupDeleteWizard) getWizard()).getSettings();
        settings.setForced(isForce());
    }

    /**
     * Gets the next page.
     * @return The next page
     */
    protected WizardPage getNewNextPage() {
        // A new progress page is built on each call, so going forward again starts a new run.
        return new ProgressPage(getWizard());
    }

    /**
     * Gets the page summary.
     * @return The page summary
     */
    protected String getPageSummary() {
        return PAGE_SUMMARY;
    }

    /**
     * Gets the next button label.
     * @return The next button label
     */
    protected String getNextButtonLabel() {
        return NEXT_LABEL;
    }

    /**
     * Returns the label to be placed by the force checkbox
     * @return The label for the force checkbox
     */
    protected String getForceLabel() {
        return FORCE_LABEL;
    }

}
