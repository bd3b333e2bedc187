package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Base class for profile wizard pages. All pages read and write one ProfileSettings owned by the
 * wizard.
 */
public abstract class ValidatableProfileWizardPage extends ValidatableDataCollectionWizardPage {

	public ValidatableProfileWizardPage() {}
	//wrapper method
	public JPanel getPageContent() {
		// Builds a new panel on every call.
		return createPanel();
	}
	protected abstract JPanel createPanel();
	public ProfileSettings getNewSettings() {
		// Requires the hosting wizard to be a ProfileWizard, or the cast fails.
		return ((ProfileWizard)getWizard()).getSettings();
	}
    /**
     * Gets called when entering the page.
     */
	public void onEntry() {}
	protected WizardPage setupNextPage() {
    	return getNextPage();
    }
	/**
	 * Process changes made on the page. Validate values entered by the user and throws exception if
	 * any.
	 *
	 * @throws ValidationException the user-entered data is not correct
	 */
	public void validateInput() throws ValidationException {
		// Order matters. Bad GUI input stops the process before the settings change, and
		// verification sees the settings just updated. An OperationException is rethrown as a
		// ValidationException.
		try {
			validateGUIInput();  // subclasses implement this to validate input from the page
			updateNewSettings();
			verifyNewSettings();
		} catch(OperationException oe) {
			throw Utils.createValidationException(oe);
		}
	}
	public void validateGUIInput() throws ValidationException {
	}
	public abstract void updateNewSettings();
	public abstract void verifyNewSettings();
}
