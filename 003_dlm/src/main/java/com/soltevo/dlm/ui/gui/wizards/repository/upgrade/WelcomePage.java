/*
 * Provides the first screen of the repository upgrade wizard, made up of localized summary, button
 * label and cancel-warning texts. Unlike the delete page it offers no options, so handleNext
 * leaves the shared settings as they are. The next page is the upgrade ProgressPage.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.upgrade;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * First screen of the Repository Upgrade wizard.
 * 
 */
public class WelcomePage extends AbstractProgressWelcomePage {
    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
    private static final String PAGE_SUMMARY = resources.getString("ui.gui.wizards.repository.upgrade.summary");
    private static final String NEXT_LABEL = resources.getString("ui.gui.wizards.repository.upgrade.nextButtonLabel");
    /**
     * All three strings are read when the class loads, and a missing key makes class
     * initialization fail.
     */
    private static final String CANCEL_WARNING = resources.getString("ui.gui.wizards.repository.upgrade.warning");
    
    
    public WelcomePage() {
        setShowForce(false);
    }


    /**
     * Supplies the localized warning text to the base page.
     */
    protected String getCancelWarning() {
        return CANCEL_WARNING;
    }

    /**
     * Empty because the repository was already set by the wizard's constructor and the page has no
     * inputs to store.
     */
    protected void handleNext() throws ValidationException {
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
}
