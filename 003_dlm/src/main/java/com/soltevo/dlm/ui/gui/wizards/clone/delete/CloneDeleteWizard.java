/*
 * Runs clone deletion as a wizard. The constructor fills a CloneDeleteSettings with the profile
 * name and clone label, and the welcome page later records the force flag in it. The same settings
 * object is handed out as the operation executor that performs the delete, and the progress page
 * reads the clone back for its title.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.delete;

import com.soltevo.dlm.ui.gui.backup.Backup;
import com.soltevo.dlm.ui.gui.clone.Clone;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPBWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

public class CloneDeleteWizard extends AbstractRPBWizard {

	/**
	 * Retrieve the title for the clone delete wizard from the resource file 
	 */
	private static final String WIZARD_TITLE =
		GlobalContext.getSmoLocalizedProperties().getString("ui.gui.wizards.clone.delete.title");
	
	/**
	 * The clone to be deleted.
	 */
	private Clone clone;
	
	/**
	 * To hold the settings to be set by the
	 * wizard pages.
	 */
	private CloneDeleteSettings settings;
	
	public CloneDeleteWizard(SFrame parent, boolean isModal, Repository repository, 
			Profile profile, Backup backup, Clone clone) {
		super(parent, isModal, repository, profile, backup);
		this.clone = clone;
		// The settings exist from construction, so the welcome page can set the force flag on them
		// without a null check.
		this.settings = new CloneDeleteSettings();
		this.settings.setProfileName(profile.getName());
		this.settings.setCloneLabel(clone.getLabel());
	}
	
	public String getTitle() {
		return WIZARD_TITLE;
	}
	
	public WelcomeWizardPage getWelcomeWizardPage() {
		return new WelcomePage();
	}
	
	public FinishWizardPage getFinishWizardPage() {
		return new FinishPage();
	}
	
	public Clone getClone() {
		return this.clone;
	}
	
	public CloneDeleteSettings getSettings() {
		return settings;
	}

	public void setSettings(CloneDeleteSettings settings) {
		this.settings = settings;
	}

	/**
	 * Returns whatever setSettings last stored, so replacing the settings also replaces the
	 * operation that runs.
	 */
	public OperationExecutor getOperationExecutor() {
		return settings;
	}
}
