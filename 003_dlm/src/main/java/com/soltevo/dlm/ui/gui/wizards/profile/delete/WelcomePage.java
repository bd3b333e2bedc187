package com.soltevo.dlm.ui.gui.wizards.profile.delete;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Class : WelcomePage Description: This is the intro page for the profile delete wizard
 */

public class WelcomePage extends AbstractProgressWelcomePage {

    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();;
    private static final String PAGE_SUMMARY = resources.getString("ui.gui.wizards.profile.delete.summary");
    /**
     * FORCE_LABEL is still loaded and returned by getForceLabel even though the checkbox is
     * hidden, so the key must exist or class initialization fails.
     */
    private static final String FORCE_LABEL = resources.getString("ui.gui.wizards.profile.delete.force");

    private static final String NEXT_LABEL = resources
                                                      .getString("ui.gui.wizards.profile.delete.nextButtonLabel");

    /**
     * Constructor: WelcomePage Description: Default constructor
     * 
     * The force checkbox is not shown on this page.
     */
    public WelcomePage() {
        super();
        // The checkbox is hidden as on the check wizard's page; the force label below is still
        // supplied to the superclass.
        setShowForce(false);
    }

    /**
     * Method : handleNext Description: Nothing to do here; the profile delete runs in the progress page
     * 
     * @throws ValidationException
     */
    @Override
    protected void handleNext() throws ValidationException {
        // do nothing...should do my work in the progress page
    }

    /**
     * Method : getNewNextPage Description: get a new instance of the next page
     * 
     * @return WizardPage - a new instance of the progress page
     */
    @Override
    protected WizardPage getNewNextPage() {
        // Each call gives a fresh ProgressPage bound to the current wizard.
        return new ProgressPage(getWizard());
    }

    /**
     * Method : getPageSummary
     * 
     * @return String
     */
    @Override
    protected String getPageSummary() {
        return PAGE_SUMMARY;
    }

    /**
     * Method : getNextButtonLabel
     * 
     * @return String
     */
    protected String getNextButtonLabel() {
        // With no @Override here, the compiler won't check this against the superclass signature.
        return NEXT_LABEL;
    }

    /**
     * Method : getForceLabel
     * 
     * @return String - the force label
     */
    @Override
    protected String getForceLabel() {
        return FORCE_LABEL;
    }
}
