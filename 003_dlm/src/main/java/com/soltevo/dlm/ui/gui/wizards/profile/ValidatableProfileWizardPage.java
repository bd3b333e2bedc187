/*
 * Base for profile wizard pages that check their input. validateInput runs a form-level check,
 * copies the form into the wizard's shared ProfileSettings, then verifies those settings. Any
 * OperationException is rethrown as a ValidationException so the wizard framework can report it.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public abstract class ValidatableProfileWizardPage extends ValidatableDataCollectionWizardPage {

    public ProfileSettings getNewSettings() {
        // get the top level wizard object
        ProfileWizard wizard = (ProfileWizard)getWizard();

        // form backed settings
        return wizard.getSettings();
    }

    public void onEntry() {
    }

    protected WizardPage setupNextPage() {
        return getNextPage();
    }

    /**
     * The order matters: the settings are updated before verifying, so verifyNewSettings sees this
     * page's values. The settings keep those values even when verification then fails.
     */
    public void validateInput() throws ValidationException {
        try {
            validateGUIInput();
            updateNewSettings();
            verifyNewSettings();
        } catch (OperationException oe) {
            throw new ValidationException(oe.getMessage(), oe);
        }
    }

    /**
     * Default has no form-level checks; RmanPage overrides it to compare its two password fields.
     */
    public void validateGUIInput() throws ValidationException {
    }

    public abstract void updateNewSettings();
    public abstract void verifyNewSettings();

}
