/*
 * Defines the repository delete wizard and owns the single RepositoryDeleteSettings that all its
 * pages share through getSettings. The constructor stores the target repository in those settings.
 * getOperationExecutor hands out the same object, so the options the welcome page sets are the
 * ones the progress page executes. The wizard supplies the delete WelcomePage and FinishPage, and
 * the pages cast getWizard() back to this class to reach the settings.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.delete;

import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

/**
 * Wizard for deleting repositories.
 * 
 */
public class RepositoryDeleteWizard extends AbstractBaseWizard {
    /**
     * Loaded once when the class initializes. ResourceBundle.getString throws
     * MissingResourceException if the key is absent.
     */
    private static final String WIZARD_TITLE = GlobalContext.getSmoLocalizedProperties().getString("ui.gui.wizards.repository.delete.title");
    
    /**
     * Created with the wizard so that getSettings never returns null before setSettings is called.
     */
    private RepositoryDeleteSettings settings = new RepositoryDeleteSettings();
    
    public RepositoryDeleteWizard(SFrame parent, boolean isModal, Repository repository) {
        super(parent, isModal);
        settings.setRepository(repository);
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
     * Returns the settings object itself, so replacing it through setSettings also changes what
     * the progress page executes.
     */
    public OperationExecutor getOperationExecutor() {
        return settings;
    }
    
    public RepositoryDeleteSettings getSettings() {
        return settings;
    }
    
    public void setSettings(RepositoryDeleteSettings settings) {
        this.settings = settings;
    }
}
