/*
 * Opening page of the verify wizard: it shows the force option, copies the user's choice into the
 * wizard's BackupVerifySettings when Next is handled, then hands over to a new ProgressPage.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.verify;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class WelcomePage extends AbstractProgressWelcomePage
{
    private static final ResourceBundle resources =
            GlobalContext.getSmoLocalizedProperties();
    
    /**
     * All three texts are read once, at class load; a missing key makes ResourceBundle throw and
     * class initialization fail.
     */
    private static final String PAGE_SUMMARY = resources.getString("ui.gui.wizards.backup.verify.summary");
    private static final String FORCE_LABEL = resources.getString("ui.gui.wizards.backup.verify.force");
    private static final String NEXT_LABEL = resources.getString("ui.gui.wizards.backup.verify.nextButtonLabel");

    public WelcomePage()
    {
        super();
        
        setShowForce(true);
    }
    
    /**
     * Stores the force option in the wizard's settings.
     */
    @Override
    protected void handleNext() throws ValidationException
    {
        // Verification options
        final BackupVerifyWizard wizard = (BackupVerifyWizard) getWizard();
        // This flag is what executeOperation later passes to verifyBackup; the cast assumes the
        // page belongs to a BackupVerifyWizard.
        wizard.getSettings().setForced(this.isForce());
    }
    
    /**
     * {@inheritDoc}
     */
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
