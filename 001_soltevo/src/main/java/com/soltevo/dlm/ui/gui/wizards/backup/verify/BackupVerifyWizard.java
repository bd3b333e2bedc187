/*
 * Wizard that verifies one backup of a profile. The constructor builds a BackupVerifySettings
 * seeded with the profile and the backup's id. The welcome page records the force choice into that
 * object, and the same object is returned as the operation executor that runs the verify. The
 * title and help topic come from localized messages and the GUI configuration.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.verify;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPBWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

public class BackupVerifyWizard extends AbstractRPBWizard
{
	/**
	 * Resolved once when the class loads, with the product name as the message argument.
	 */
	private static final String WIZARD_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_VERIFY_TITLE, new Object[]{"SnapManager for Oracle"});
	private BackupVerifySettings settings;

	public static final String WIZARD = "BACKUP_VERIFY_WIZARD";

	public BackupVerifyWizard(SFrame parent, boolean isModal, Repository repository, Profile profile, Backup backup)
	{
		super(parent, isModal, repository, profile, backup);

		setName(WIZARD);

		settings = new BackupVerifySettings();
		settings.setProfile(profile);
		// backup is dereferenced here, so this wizard needs a non-null backup, unlike the clone
		// wizard, which checks for null.
		settings.setBackupId(backup.getId());
	}

	public String getTopicKey()
	{
		return GlobalContext.getGUIConfigManager().getProperties().getProperty(
				"ui.gui.backup.verify.wizard.help.key");
	}

	public String getTitle()
	{
		return WIZARD_TITLE;
	}

	public WelcomeWizardPage getWelcomeWizardPage()
	{
		return new WelcomePage();
	}

	public FinishWizardPage getFinishWizardPage()
	{
		return new FinishPage();
	}

	public BackupVerifySettings getSettings()
	{
		return settings;
	}

	public void setSettings(BackupVerifySettings settings)
	{
		this.settings = settings;
	}

	@Override
	public OperationExecutor getOperationExecutor()
	{
		return settings;
	}
}
