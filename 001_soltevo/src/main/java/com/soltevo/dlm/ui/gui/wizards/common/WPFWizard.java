package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 *
 * Generic base class for restore and protect wizards
 *
 */
public abstract class WPFWizard extends AbstractRPWizard {

	/**
	 * The base constructor runs first, then the title becomes the component name.
	 */
	public WPFWizard(SFrame parent, boolean isModal, Repository repository, Profile profile, String title) {
		super(parent, isModal, repository, profile);
		setName(title);
	}

	/**
	 *
	 * @return The progress wizard page
	 */
	public abstract WizardPage getProgressWizardPage();

	/**
	 * Receives the force choice made on the welcome page.
	 */
	public abstract void setForced(boolean force);

}
