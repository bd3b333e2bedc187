/*
 * Wizard page that checks its input before moving on. onNext calls validateInput and then
 * setupNextPage, and any exception from setup is rethrown as a ValidationException built by
 * Utils.createValidationException, so the wizard sees a single failure type. getNextPage creates
 * the next page lazily through getNewNextPage and caches it, unless setNextPage replaces it.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.common.ValidatableInput;

import javax.swing.ImageIcon;

import netapp.sumo.toolkit.gui.wizard.DataCollectionWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public abstract class ValidatableDataCollectionWizardPage extends DataCollectionWizardPage implements ValidatableInput {

	private WizardPage nextPage = null;

	/**
	 * A method that will do the proper setup for your target page.
	 * Called from onNext after the input has been validated.
	 *
	 * @throws Exception
	 */
	protected abstract WizardPage setupNextPage() throws Exception;

	protected abstract WizardPage getNewNextPage();

	/**
	 * A null from getNewNextPage is not cached, so the next call tries again.
	 */
	protected WizardPage getNextPage() {
		if (nextPage == null) {
			nextPage = getNewNextPage();
		}
		return nextPage;
	}

	@Override
	public WizardPage onNext() throws ValidationException {
		validateInput();

		WizardPage page = null;
		try {
			page = setupNextPage();
		} catch (Exception e) {
			throw Utils.createValidationException(e);
		}

		return page;
	}

	@Override
	protected ImageIcon getImageIcon() {
		return ImagesResourceManager.getInstance().getIcon("MIDDLE_WIZARD_PAGE");
	}

	public void setNextPage(WizardPage page) {
		this.nextPage = page;
	}
}
