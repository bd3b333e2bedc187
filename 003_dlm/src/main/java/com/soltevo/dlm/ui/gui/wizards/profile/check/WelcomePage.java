package com.soltevo.dlm.ui.gui.wizards.profile.check;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Class : WelcomePage Description: This is the intro page for the profile check wizard
 */

public class WelcomePage extends AbstractProgressWelcomePage {
    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();;
    /**
     * Bundle keys are read once at class load; renaming a key breaks initialization of this page.
     */
    private static final String PAGE_SUMMARY = resources.getString("ui.gui.wizards.profile.check.summary");
    private static final String NEXT_LABEL = resources.getString("ui.gui.wizards.profile.check.nextButtonLabel");

    /**
     * Constructor: WelcomePage Description: Default constructor
     * 
     * Since we just use a false flag for showing the force checkbox, no need for force message or label at this point
     */
    public WelcomePage() {
        super();
        setShowForce(false);
    }

    /**
     * Method : handleNext Description: Nothing to do here; the profile check runs in the progress page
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
        // Each call builds a fresh ProgressPage bound to the current wizard, so no progress state
        // carries over from an earlier pass.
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
        // Supplies the Next button text; with no @Override here, the compiler won't check this
        // against the superclass signature.
        return NEXT_LABEL;
    }
}
