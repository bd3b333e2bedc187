package com.soltevo.dlm.ui.gui.wizards.profile.check;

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
 * Class : ProfileCheckWizard Description: Used to create the profile check wizard pages
 */

public class ProfileCheckWizard extends AbstractRPWizard {
    /**
     * The bundle and title are read once at class load, so a missing title key fails class
     * initialization, not the getTitle call.
     */
    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();;
    private static final String WIZARD_TITLE = resources.getString("ui.gui.wizards.profile.check.title");;
    /**
     * The settings are also returned as the operation executor below, so the name set in the
     * constructor is what the operation runs against.
     */
    private ProfileCheckSettings settings = new ProfileCheckSettings();

    /**
     * Constructor: ProfileCheckWizard Description: This is the special constructor used to setup modal vs. non-modal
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
    public ProfileCheckWizard(SFrame parent, boolean isModal, Repository repository, Profile profile) {
        // pass the arguments to the superclass
        super(parent, isModal, repository, profile);
        // Only the profile name is copied into the settings; a null profile throws
        // NullPointerException here, after the superclass constructor has run.
        settings.setProfileName(profile.getName());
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
        // Fully qualified so it resolves to this package's FinishPage, since each wizard package
        // declares its own class of that name.
        return new com.soltevo.dlm.ui.gui.wizards.profile.check.FinishPage();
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
