package com.soltevo.dlm.ui.gui.wizards.profile.delete;

import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

/**
 * Class : ProfileDeleteWizard Description: Used to create the profile delete wizard pages
 */

public class ProfileDeleteWizard extends AbstractRPWizard {
    /**
     * The bundle and title are read once at class load; a missing key fails class initialization
     * of the wizard.
     */
    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
    private static final String WIZARD_TITLE = resources.getString("ui.gui.wizards.profile.delete.title");

    /**
     * Also returned as the operation executor, so replacing it through setSettings changes what
     * the delete runs with.
     */
    private ProfileDeleteSettings settings = new ProfileDeleteSettings();

    /**
     * Constructor: ProfileDeleteWizard Description: This is the special constructor used to setup modal vs. non-modal
     * and provide additional wizard parameters
     * 
     * @param parent
     *            SFrame - The parent SFrame
     * @param isModal
     *            - The flag to indicate if the wizard is launched in modal mode
     * @param repository
     *            Repository - the parent data repository
     * @param profile
     *            Profile - the selected profile
     */
    public ProfileDeleteWizard(SFrame parent, boolean isModal, Repository repository, Profile profile) {
        // pass the arguments to the superclass
        super(parent, isModal, repository, profile);
        // Only the profile name is copied; a null profile throws NullPointerException after the
        // superclass constructor has run.
        settings.setProfileName(profile.getName());
    }

    /**
     * Method : getSettings Description: Get the settings for the profile delete wizard
     * 
     * @return ProfileDeleteSettings
     */
    public ProfileDeleteSettings getSettings() {
        return settings;
    }

    /**
     * Method : setSettings Description: Set the settings for the profile delete wizard
     * 
     * @param settings
     *            ProfileDeleteSettings
     */
    public void setSettings(ProfileDeleteSettings settings) {
        // A replacement object does not get the profile name the constructor set, so the caller
        // has to fill it in.
        this.settings = settings;
    }

    /**
     * Method : getTitle Description: Just returns the wizard title
     * 
     * @return String - the wizard title
     */
    @Override
    public String getTitle() {
        return WIZARD_TITLE;
    }

    /**
     * Method : getWelcomeWizardPage Description: Create the fixed, constant, welcome page
     * 
     * @return WelcomeWizardPage - the welcome page
     */
    public WelcomeWizardPage getWelcomeWizardPage() {
        return new WelcomePage();
    }

    /**
     * Method : getFinishWizardPage Description: Create constant, fixed, finish page
     * 
     * @return FinishWizardPage - the finish page
     */
    public FinishWizardPage getFinishWizardPage() {
        // Fully qualified so it resolves to the delete package's FinishPage, not a same-named
        // class in another wizard package.
        return new com.soltevo.dlm.ui.gui.wizards.profile.delete.FinishPage();
    }

    /**
     * Method : getOperationExecutor Description: Get the operation executor for this wizard
     * 
     * @return OperationExecutor - the settings object acting as the operation executor
     */
    @Override
    public OperationExecutor getOperationExecutor() {
        return settings;
    }
}
