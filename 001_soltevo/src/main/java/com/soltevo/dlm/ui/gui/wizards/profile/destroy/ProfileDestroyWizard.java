/*
 * Builds the profile-destroy wizard. It passes null as the base class's profile and keeps the
 * chosen profile only in its ProfileDestroySettings, which also serves as the operation executor.
 * Pages reach that object through getSettings: the welcome page writes the force flag into it and
 * the progress page reads the profile name from it.
 */
package com.soltevo.dlm.ui.gui.wizards.profile.destroy;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

public class ProfileDestroyWizard extends AbstractRPWizard {
    private static final String WIZARD_TITLE = 
      MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_DESTROY_TITLE,
          new Object[] { "SnapManager for Oracle" } );


    private ProfileDestroySettings settings = new ProfileDestroySettings();

    public ProfileDestroyWizard( SFrame parent, boolean modal, Repository repository,
            Profile profile ) {
        // The profile goes to the settings, not the base class, so code in this wizard must read
        // it through getSettings().getProfile().
        super( parent, modal, repository, null);
        settings.setProfile( profile );
    }

    public String getTopicKey() {
        // Uses the delete wizard's help key property for this wizard's help topic.
        return GlobalContext.getGUIConfigManager().getProperties().getProperty(
            "ui.gui.profile.delete.wizard.help.key" );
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

	/**
	 * @return Returns the settings.
	 */
	public ProfileDestroySettings getSettings() {
		return settings;
	}

	/**
	 * @param settings The settings to set.
	 */
	public void setSettings(ProfileDestroySettings settings) {
		// Replacing settings also changes what getOperationExecutor returns; a force flag already
		// copied into the old object does not move with it.
		this.settings = settings;
	}

	public OperationExecutor getOperationExecutor() {
		return settings; 
	}
}
