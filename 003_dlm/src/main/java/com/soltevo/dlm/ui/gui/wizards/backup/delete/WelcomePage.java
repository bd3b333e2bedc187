/*
 * Shows the confirmation page of the delete wizard with a force option. When the user goes on, it
 * copies the force choice into the wizard's settings and moves to the progress page, where the
 * deletes run. The page summary, force label and next-button label come from the localized
 * resource bundle.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.delete;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * The WelcomePage class asks the user to confirm the operation to execute
 * the delete operation.
 */
public class WelcomePage extends AbstractProgressWelcomePage {

    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

    private static final String PAGE_SUMMARY = resources.getString("ui.gui.wizards.backup.delete.summary");
    private static final String FORCE_LABEL = resources.getString("ui.gui.wizards.backup.delete.force");
    private static final String NEXT_LABEL = resources.getString("ui.gui.wizards.backup.delete.nextButtonLabel");
    
    public WelcomePage() {
        super();
        
        // Turns on the force control, so isForce can report the user's choice in handleNext.
        setShowForce(true);
    }

    /**
     * This must run before the progress page executes the settings; otherwise the delete uses the
     * previous force value, false by default.
     */
    @Override
    protected void handleNext() throws ValidationException {
        // read whether to perform operation forcefully
        ((BackupDeleteWizard) getWizard()).getSettings().setForced(isForce());
    }

    @Override
    protected WizardPage getNewNextPage() {
        return new ProgressPage(getWizard());
    }

    @Override
    protected String getPageSummary() {
        return PAGE_SUMMARY;
    }

    protected String getNextButtonLabel() {
        return NEXT_LABEL;
    }

    @Override
    protected String getForceLabel() {
        return FORCE_LABEL;
    }
}
