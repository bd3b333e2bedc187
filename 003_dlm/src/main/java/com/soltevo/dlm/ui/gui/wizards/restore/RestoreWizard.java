package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.dlm.ui.gui.backup.Backup;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

/** Wizard for restore operation.
 */
public class RestoreWizard extends AbstractRPWizard
{
	private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
	private static final String WIZARD_TITLE = resources.getString("ui.gui.wizards.restore.title");

	private Backup backup;
	private RestoreSettings settings;

	/** Creates a RestoreWizard with the specified parameters.
	 * @param parent The parent frame for this wizard.
	 * @param isModal <code>true</code> to display this wizard in modal state.
	 * @param backup The backup to be used for the restore operation.
	 * @param profile The profile for which the backup is to be restored.
	 * @param repository The repository holding the profile.
	 */
	public RestoreWizard(final SFrame parent, boolean isModal, final Backup backup, final Profile profile, Repository repository)
	{
		// The repository and profile are kept by the superclass; getProfile and getRepository on
		// the pages read them from there.
		super(parent, isModal, repository, profile);
		this.backup = backup;
		// Each wizard gets its own settings. The profile name and backup label are copied once
		// here; later changes to the profile or backup do not reach them.
		settings = new RestoreSettings();
		settings.setProfileName(profile.getName());
		settings.setBackupLabel(this.backup.getLabel());
	}

	/**
	 * Returns the settings used for this wizard.
	 * @return the settings used for this wizard.
	 */
	public RestoreSettings getSettings()
	{
		return settings;
	}

	/**
	 * Sets the settings used for this wizard.
	 * @param settings the settings used for this wizard.
	 */
	public void setSettings(final RestoreSettings settings)
	{
		// Replacing the settings also replaces the executor returned by getOperationExecutor,
		// since that method returns this same field.
		this.settings = settings;
	}

	/**
	 * Returns the title of the wizard.
	 * @return the title of the wizard.
	 * @see netapp.sumo.toolkit.gui.wizard.Wizard#getTitle()
	 */
	@Override
	public String getTitle()
	{
		return WIZARD_TITLE;
	}

	/** Provides welcome wizard page.
	 * @see netapp.sumo.toolkit.gui.wizard.Wizard#getWelcomeWizardPage()
	 */
	public WelcomeWizardPage getWelcomeWizardPage()
	{
		// A new page is built on every call.
		return new WelcomePage();
	}

	/** Provides wizard finish page.
	 * @see netapp.sumo.toolkit.gui.wizard.Wizard#getFinishWizardPage()
	 */
	public FinishWizardPage getFinishWizardPage()
	{
		return new FinishPage();
	}

	/** Returns the backup which is used for restore operation.
	 * @return the backup which is used for restore operation.
	 */
	public Backup getBackup()
	{
		return backup;
	}

	/** Returns the OperationExecutor for this Wizard,
	 * @return The OperationExecutor for this wizard.
	 */
	@Override
	public OperationExecutor getOperationExecutor()
	{
		// The settings object is itself the executor, so what the pages stored is what
		// executeOperation uses.
		return settings;
	}

}
