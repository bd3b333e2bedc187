/*
 * Sets up the profile-creation wizard dialog: it names itself PROFILE_WIZARD and has a fixed
 * initial size, a localised title, a help key read from GUI configuration, and welcome and finish
 * pages. It owns one ProfileSettings, created in the constructor, which holds the pages' settings
 * and also serves as the operation executor. As a result, setSettings also changes what gets
 * executed.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

public class ProfileWizard extends AbstractRPWizard {

    /**
     * Resolved once, when the class is initialised, so every wizard instance shows the same
     * localised title.
     */
    private static final String WIZARD_TITLE = MessageBundle.localizeMessage(
                                                                             GuiMsgKey.UI_GUI_WIZARDS_PROFILE_TITLE,
                                                                             new Object[] { "SnapManager for Oracle" });

    private ProfileSettings settings;

    public static final String WIZARD = "PROFILE_WIZARD";

    public ProfileWizard(SFrame parent, boolean isModal, Repository repository) {
        super(parent, isModal, repository,
                null);
        this.setName(WIZARD);
        settings = new ProfileSettings();
    }
    
    /**
     * The help key is read from the GUI configuration on each call rather than cached.
     */
    public String getTopicKey(){
        return GlobalContext.getGUIConfigManager().getProperties().
        getProperty("ui.gui.profile.create.wizard.help.key");
    }

  

    @Override
    public Dimension getInitialSize() {
        return new Dimension(LAFProperties.PROFILE_WIZARD_WINDOW_WIDTH, LAFProperties.PROFILE_WIZARD_WINDOW_HEIGHT);
    }

    @Override
    public String getTitle() {
        return WIZARD_TITLE;
    }

    public WelcomeWizardPage getWelcomeWizardPage() {
        return new WelcomePage();
    }

    @Override
    public FinishWizardPage getFinishWizardPage() {
        return new FinishPage();
    }

    public ProfileSettings getSettings() {
        return settings;
    }

    @Override
    public OperationExecutor getOperationExecutor() {
        // Returns the current settings object, so the executor is the same instance that
        // getSettings hands to the pages.
        return this.settings;
    }

    public void setSettings(ProfileSettings settings) {
        this.settings = settings;
    }

    
    

}
