package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.common.ValidatableInput;

import javax.swing.ImageIcon;

import netapp.sumo.toolkit.gui.wizard.DataCollectionWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * <code>ValidatableDataCollectionWizardPage</code> extends
 * <code>DataCollectionWizardPage</code> to perform input validation before
 * proceeding to the next wizard page.
 * 
 * <p/>
 * 
 * Wizard pages that subclass <code>ValidatableDataCollectionWizardPage</code>
 * should override <code>getNewNextPage()</code> rather than
 * <code>getNextPage()</code>.
 */
public abstract class ValidatableDataCollectionWizardPage extends DataCollectionWizardPage implements ValidatableInput {

	/**
	 * Cached by getNextPage, so getNewNextPage is called again only while it keeps returning null.
	 */
	private WizardPage nextPage;
	
	/**
	 * May throw any exception; onNext rewraps it as a ValidationException.
	 */
	protected abstract WizardPage setupNextPage() throws Exception;
	
	/**
	 * Returns an instance of the a new next wizard page.
	 * 
	 * @return the next wizard page
	 */
	protected abstract WizardPage getNewNextPage();

	/**
	 * Returns the next wizard page.  Subclasses should override
	 * the <code>getNewNextPage()</code> method, which this method
	 * calls if not already initialized.
	 */
	protected WizardPage getNextPage() {
		if (nextPage == null) {
			nextPage = getNewNextPage();
		}
		return nextPage;
	}

	/**
	 * Invokes <code>validateInput()</code> method before calling
     * <code>setupNextPage()</code>      
	 */
	public WizardPage onNext() throws ValidationException {
		// If validateInput throws, setupNextPage is not called. Any exception from setupNextPage
		// is rewrapped with its message and cause, so callers only see ValidationException.
		validateInput();
		WizardPage page = null;
		try {
			page = setupNextPage();
		} catch (Exception e) {
			throw new ValidationException(e.getMessage(), e);
		}
		return page;
	}

	protected ImageIcon getImageIcon() {
		return ImagesResourceManager.getInstance().getIcon("MIDDLE_WIZARD_PAGE");
	}
}
