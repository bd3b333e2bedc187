/*
 * Defines the profile-check wizard. It builds its title once from a localized key filled with the
 * product name, copies the chosen profile's name into a ProfileCheckSettings object, and hands out
 * this package's welcome and finish pages. That same settings object is returned as the operation
 * executor, so the name copied in the constructor is what the executor works with.
 */
package com.soltevo.dlm.ui.gui.wizards.profile.check;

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

public class ProfileCheckWizard extends AbstractRPWizard {
    private static final String WIZARD_TITLE = MessageBundle.localizeMessage(
        GuiMsgKey.UI_GUI_WIZARDS_PROFILE_CHECK_TITLE,new Object[] { "SnapManager for Oracle" } );
  
    private ProfileCheckSettings settings = new ProfileCheckSettings();
    
    public ProfileCheckWizard( SFrame parent,boolean modal,Repository repository,Profile profile ) {
        super( parent,modal,repository,profile );
        // A null profile throws NullPointerException here, so callers must pass a real profile.
        settings.setProfileName(profile.getName()); 
    }
    
    public String getTopicKey() {
        // Read from the GUI configuration on each call; Properties.getProperty returns null if the
        // key is absent.
        return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.profile.verify.wizard.help.key");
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
	 * The settings object doubles as the executor, so no separate executor instance exists.
	 */
	public OperationExecutor getOperationExecutor() {
		return settings;
	}

}
