/*
 * First page of the remove-snapshots wizard. It offers a force option, and on Next it copies that
 * choice into the wizard's RemoveSnapshotsSettings before moving on to a ProgressPage. This means
 * the flag is already set when the settings pass it to freeBackup.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.removeSnapshots;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class WelcomePage extends AbstractProgressWelcomePage {
    /**
     * Localized once, when the class loads, with the product name as the message argument.
     */
    private static final String PAGE_SUMMARY = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FREE_SUMMARY, new Object[] {"SnapManager for Oracle"});
    private static final String NEXT_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FREE_NEXT_BUTTON_LABEL);
    private static final String FORCE_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FREE_FORCE);

    public WelcomePage() {
        super();
        // Turns on the force option; its text comes from getForceLabel and its state is later read
        // through isForce.
        setShowForce(true);
    }

    /**
     * @see com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage#handleNext()
     */
    protected void handleNext() throws ValidationException {
        RemoveSnapshotsWizard wizard = (RemoveSnapshotsWizard) getWizard();
        // Runs before the next page is built; without it the settings keep the field's default of
        // false, so the free would never be forced.
        wizard.getSettings().setForced(isForce());
    }
    
    /**
     * @see com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage#getNewNextPage()
     */
    protected WizardPage getNewNextPage() {
        return new ProgressPage(getWizard());
    }

	/**
	 * @see com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage#getPageSummary()
	 */
	protected String getPageSummary() {
		return PAGE_SUMMARY;
	}
	
	/**
     * @see com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage#getForceLabel()
     */
    protected String getForceLabel() {
        return FORCE_LABEL;
    }

	/**
	 * @return Next button label
	 */
	protected String getNextButtonLabel() {
	    return NEXT_LABEL;
	}
}
