/*
 * Shows the confirmation page of the mount wizard, without a force option. Going on reads nothing
 * from the page and only opens the progress page, where the mount runs. The page summary and
 * next-button label come from the localized resource bundle.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.mount;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * The WelcomePage class asks the user to confirm the operation to execute
 * the mount operation.
 */
public class WelcomePage extends AbstractProgressWelcomePage {

    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

    private static final String PAGE_SUMMARY = resources.getString("ui.gui.wizards.backup.mount.summary");
    private static final String NEXT_LABEL = resources.getString("ui.gui.wizards.backup.mount.nextButtonLabel");

    public WelcomePage() {
        super();

        // The mount operation takes no force flag, so the control stays hidden.
        setShowForce(false);
    }

    /**
     * The mount settings are filled in before this page appears, so there is nothing to copy here.
     */
    @Override
    protected void handleNext() throws ValidationException {
        // nothing to read from this page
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
}
