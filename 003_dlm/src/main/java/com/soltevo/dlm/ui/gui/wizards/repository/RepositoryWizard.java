package com.soltevo.dlm.ui.gui.wizards.repository;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

/**
 * 
 * RepositoryWizard
 * 
 * Description: This class defines the SUMO wizard for SMO Repository actions.
 * 
 * 
 * 
 */

public class RepositoryWizard extends AbstractBaseWizard {

    /**
     * Resources object
     */
    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

    /**
     * The title of the wizard
     */
    private static final String WIZARD_TITLE = resources.getString("ui.gui.wizards.repository.title");

    /**
     * The settings object for the repository wizard
     */
    private RepositorySettings settings = new RepositorySettings();

    /**
     * Constructor: RepositoryWizard Description: This is the special constructor used to setup modal vs. non-modal
     * 
     * @param parent
     *            SFrame - The parent SFrame
     * @param isModal
     *            - The flag to indicate if the wizard is launched in modal mode
     */
    public RepositoryWizard(SFrame parent, boolean isModal) {

        // Unlike the profile wizards, no repository or profile is passed in; the settings stay
        // empty until RepositoryPage fills them.
        super(parent, isModal);

    }

    /**
     * Method : getSettings Description: Get the settings for the repository wizard
     * 
     * @return RepositorySettings
     */
    public RepositorySettings getSettings() {
        // RepositoryPage writes into this same object and ProgressPage reads from it.
        return settings;
    }

    /**
     * Method : setSettings Description: Set the settings for the repository wizard
     * 
     * @param settings
     *            RepositorySettings
     */
    public void setSettings(RepositorySettings settings) {
        // Replacing the settings also replaces the operation executor and the values ProgressPage
        // stores in RepositoryStore.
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

        // Fully qualified so it resolves to the repository package's FinishPage, which disables
        // Back after creation.
        return new com.soltevo.dlm.ui.gui.wizards.repository.FinishPage();

    }

    /**
     * Method : getOperationExecutor Description: Get the operation executor for this wizard
     * 
     * @return OperationExecutor - the settings object acting as the operation executor
     */
    @Override
    public OperationExecutor getOperationExecutor() {
        // The settings object is the executor, so the values collected by RepositoryPage are
        // exactly what the create operation uses.
        return settings;
    }

}
