/*
 * Clone wizard for one profile and one backup. It owns the CloneSettings that the pages fill in
 * and that also serves as the operation executor. It creates the CloneSpecificationModel lazily on
 * the first getModel call, and at that point links the model's wrapper into the settings as the
 * clone specification.
 */
package com.soltevo.dlm.ui.gui.wizards.clone;

import com.soltevo.dlm.ui.gui.backup.Backup;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPBWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

public class CloneWizard extends AbstractRPBWizard {

	private static final ResourceBundle resources = GlobalContext
			.getSmoLocalizedProperties();

	private static final String WIZARD_TITLE = resources
			.getString("ui.gui.wizards.clone.title");

	private CloneSpecificationModel model;
	private CloneSettings settings;

	public CloneWizard(SFrame parent, boolean isModal, Repository repository,
			Profile profile, Backup backup) {

		super(parent, isModal, repository, profile, backup);

		// Runs after the base constructor has received the profile and backup; only the profile
		// name and backup label are copied, so backupId stays null unless it is set elsewhere.
		initSettings();

	}

	protected void initSettings() {
		settings = new CloneSettings();
		settings.setProfileName(getProfile().getName());
		settings.setBackupLabel(getBackup().getLabel());
	}

	@Override
	public String getTitle() {
		return WIZARD_TITLE;
	}

	public WelcomeWizardPage getWelcomeWizardPage() {
		return new WelcomePage();
	}

	public FinishWizardPage getFinishWizardPage() {
		return new FinishPage();
	}

	/**
	 * The first call both creates the model and stores its wrapper in settings; setModel replaces
	 * the model without updating settings.
	 */
	public CloneSpecificationModel getModel() {
		if (model == null) {
			model = new CloneSpecificationModel(this);
			getSettings().setCloneSpecification(model.getWrapper());
		}
		return model;
	}

	public void setModel(CloneSpecificationModel model) {
		this.model = model;
	}

	public CloneSettings getSettings() {
		return settings;
	}

	public void setSettings(CloneSettings settings) {
		this.settings = settings;
	}

	/**
	 * The settings object is also the executor, so the operation runs with whatever the pages
	 * stored in it.
	 */
	@Override
	public OperationExecutor getOperationExecutor() {
		return settings;
	}

}
