/*
 * Wizard for creating a clone from a backup. It refreshes the chosen backup in the tree state and
 * builds a CloneSettings from the profile and, when a backup is given, its id. That settings
 * object is returned as the operation executor. The window size, stored panel bounds, title and
 * help topic are fixed for this wizard.
 */
package com.soltevo.dlm.ui.gui.wizards.clone;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.backup.BackupWizard;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPBWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

public class CloneWizard extends AbstractRPBWizard
{
	private static final String WIZARD_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_TITLE, new Object[]{"SnapManager for Oracle"});
	private CloneSettings settings;

	public CloneWizard(SFrame parent, boolean isModal, Repository repository, Profile profile, Backup backup)
	{
		super(parent, isModal, repository, profile, backup);

		// backup may be null here; then no refresh happens and the settings carry no backup id.
		if (backup != null)
		{
			TreeStateManager.getInstance().refreshBackup(backup);
		}
		initSettings();
	}

	public String getTopicKey()
	{
		return GlobalContext.getGUIConfigManager().getProperties().getProperty(
				"ui.gui.backup.clone.wizard.help.key");
	}

	public Dimension getInitialSize()
	{
		return new Dimension(LAFProperties.CLONE_WIZARD_WINDOW_WIDTH, LAFProperties.CLONE_WIZARD_WINDOW_HEIGHT);
	}


	/**
	 * Empty override: an exceptional cancel does nothing for this wizard.
	 */
	protected void handleExceptionalCancel()
	{
	}

	/**
	 * Replaces any earlier settings with a fresh object, so options entered before a call are
	 * dropped.
	 */
	protected void initSettings()
	{
		settings = new CloneSettings();
		settings.setProfile(getProfile());
		if (getBackup() != null)
		{
			settings.setBackupId(getBackup().getId());
		}
	}

	public String getTitle()
	{
		return WIZARD_TITLE;
	}

	@Override
	public UserPreferencesManager.PanelBoundsName getPanelBoundsName()
	{
		UserPreferencesManager.PanelBoundsName result = UserPreferencesManager.PanelBoundsName.CLONE_WIZARD_BOUNDS;
		return result;
	}

	public WelcomeWizardPage getWelcomeWizardPage()
	{
		return new WelcomePage();
	}

	public FinishWizardPage getFinishWizardPage()
	{
		return new FinishPage();
	}

	public CloneSettings getSettings()
	{
		return settings;
	}

	public void setSettings(CloneSettings settings)
	{
		this.settings = settings;
	}

	/**
	 * The settings object is the executor, so what the pages enter reaches createClone through it.
	 */
	@Override
	public OperationExecutor getOperationExecutor()
	{
		return settings;
	}

	/**
	 * Created for the BackupWizard class, so its messages carry that class name.
	 */
	private static final NALogger logger = NALogger.getLogger(BackupWizard.class);
}
