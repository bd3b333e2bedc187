package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

/**
 * The profile wizard object.  Methods are provided to obtain the wizard's
 * title and the standard welcome page.  The settings object is the
 * form-backed data store which collects all data from the user.
 */
public class ProfileWizard extends AbstractRPWizard {

    /**
     * Loaded once, when the class is loaded. A missing key throws MissingResourceException during
     * class initialisation.
     */
    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
    private static final String WIZARD_TITLE = resources.getString("ui.gui.wizards.profile.title");

    /**
     * One instance is shared by every page through getSettings and is also returned as the
     * executor. Whatever the pages store is exactly what executeOperation sends.
     */
    private ProfileSettings settings = new ProfileSettings();

    public ProfileWizard(SFrame parent, boolean isModal, Repository repository) {
        super(parent, isModal, repository, null);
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

    public ProfileSettings getSettings() {
        return settings;
    }

    public OperationExecutor getOperationExecutor() {
        return settings;
    }

}
