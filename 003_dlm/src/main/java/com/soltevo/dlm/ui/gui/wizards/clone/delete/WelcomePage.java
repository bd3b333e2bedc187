package com.soltevo.dlm.ui.gui.wizards.clone.delete;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * A welcome page for the Clone Delete Wizard.
 */
public class WelcomePage extends AbstractProgressWelcomePage {

	private static final ResourceBundle resources = 
		GlobalContext.getSmoLocalizedProperties();
	
	private static final String PAGE_SUMMARY =
		resources.getString("ui.gui.wizards.clone.delete.summary");

	private static final String FORCE_LABEL =
		resources.getString("ui.gui.wizards.clone.delete.force"); 

	private static final String NEXT_LABEL =
		resources.getString("ui.gui.wizards.clone.delete.nextButtonLabel"); 

	/**
	 * Makes the base page show the force option, labelled by getForceLabel.
	 */
	public WelcomePage() {
		setShowForce(true);
	}
	
	/**
	 * Set the clone delete wizard's settings to reflect the Forced flag
	 */
	protected void handleNext() throws ValidationException {
		((CloneDeleteWizard)getWizard()).getSettings().setForced(isForce());
	}
	
	/**
	 * Get the progress page for the next page when the next button is clicked
	 */
	protected WizardPage getNewNextPage() {
		// Each call creates a new progress page bound to the same wizard.
		return new ProgressPage(getWizard());
	}
	
	protected String getPageSummary() {
		return PAGE_SUMMARY;
	}
	
	protected String getNextButtonLabel() {
		return NEXT_LABEL;
	}
	
	protected String getForceLabel() {
		return FORCE_LABEL;
	}
}
