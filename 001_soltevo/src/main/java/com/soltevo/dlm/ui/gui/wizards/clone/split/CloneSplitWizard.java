/*
 * Wizard dialog for splitting one clone, opened with a repository, a profile and the clone. The
 * constructor stores the clone and builds a single CloneSplitSettings. Each page fetches that
 * object through getSettings, and getOperationExecutor returns it to run the split. Pages chain
 * through their getNewNextPage methods, beginning at WelcomePage and ending at FinishPage.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Clone;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

public class CloneSplitWizard extends AbstractRPWizard
{
	private static final String WIZARD_TITLE = MessageBundle.localizeMessage(
			GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_TITLE, 
			new Object [] {"SnapManager for Oracle"});
	
	private Clone clone;

	private CloneSplitSettings settings;


	public CloneSplitWizard(SFrame parent, boolean isModal, Repository repository, Profile profile, Clone clone)
	{
		super(parent, isModal, repository, profile);
		
		// Profile and clone are stored before initSettings because it reads both back through
		// getProfile and getClone; a null clone would fail there.
		setProfile(profile);
		setClone(clone);
		
		initSettings();
	}

	public String getTopicKey()
    {
		return GlobalContext.getGUIConfigManager().getProperties()
			.getProperty("ui.gui.clone.split.wizard.help.key");
    }

	public Dimension getInitialSize()
	{
		return new Dimension(LAFProperties.CLONESPLIT_WIZARD_WINDOW_WIDTH, LAFProperties.CLONESPLIT_WIZARD_WINDOW_HEIGHT);
	}
	
	protected void initSettings()
	{
		settings = new CloneSplitSettings();
		settings.setProfile(getProfile());
		settings.setClone(getClone());
		// The clone's new SID fills the clone SID, the database name and the database SID alike.
		// The host the clone runs on becomes the database host, so later pages treat the clone as
		// the target database.
		settings.setCloneSID(getClone().getNewSid());
		settings.setDbName(getClone().getNewSid());
		settings.setDbSid(getClone().getNewSid());
		settings.setCloneLabel(getClone().getLabel());
		settings.setDbHost(getClone().getHostRunUpon());
	}
	
	@Override
	public String getTitle()
	{
		return WIZARD_TITLE;
	}

	public UserPreferencesManager.PanelBoundsName getPanelBoundsName()
	{
		UserPreferencesManager.PanelBoundsName result =  UserPreferencesManager.PanelBoundsName.CLONESPLIT_WIZARD_BOUNDS;
		return result;
	}
	
	public WelcomeWizardPage getWelcomeWizardPage()
	{
		return new WelcomePage();
	}

	@Override
	public FinishWizardPage getFinishWizardPage()
	{
		return new FinishPage();
	}

	public CloneSplitSettings getSettings()
	{
		return settings;
	}
	
	/**
	 * Replacing the object here is seen by the pages, because they fetch the settings on each call
	 * rather than keeping their own reference.
	 */
	public void setSettings(CloneSplitSettings settings)
	{
		this.settings = settings;
	}

	public OperationExecutor getOperationExecutor()
	{
		// The settings object is itself the executor, so whatever the pages wrote into it is
		// exactly what runs.
		return settings;
	}

	protected void handleExceptionalCancel()
	{
		;//Left empty intentionally.
	}

	public void setClone(Clone clone)
	{
		this.clone = clone;
	}

	public Clone getClone()
	{
		return clone;
	}
	
	
}
