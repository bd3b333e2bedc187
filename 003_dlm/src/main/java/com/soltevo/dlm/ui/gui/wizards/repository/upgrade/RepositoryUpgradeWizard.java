/*
 * Defines the repository upgrade wizard and owns the one RepositoryUpgradeSettings shared by its
 * pages. The constructor records the target repository in those settings. getOperationExecutor
 * returns that same object, so the progress page runs the upgrade for exactly that repository. The
 * wizard supplies the upgrade WelcomePage and FinishPage, and the pages cast getWizard() back to
 * this class to reach getSettings.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.upgrade;

import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

/**
 * Wizard for upgrading repositories.
 * 
 */
public class RepositoryUpgradeWizard extends AbstractBaseWizard {
    /**
     * Resolved once at class load. ResourceBundle.getString throws MissingResourceException if the
     * key is missing.
     */
    private static final String WIZARD_TITLE = GlobalContext.getSmoLocalizedProperties().getString("ui.gui.wizards.repository.upgrade.title");
    
    /**
     * Created with the wizard so getSettings never returns null before setSettings is called.
     */
    private RepositoryUpgradeSettings settings = new RepositoryUpgradeSettings();
    
    public RepositoryUpgradeWizard(SFrame parent, boolean isModal, Repository repository) {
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
     * Returns the settings instance itself, so swapping it through setSettings also changes what
     * gets executed.
     */
    public OperationExecutor getOperationExecutor() {
        return settings;
    }
    
    public RepositoryUpgradeSettings getSettings() {
        return settings;
    }
    
    public void setSettings(RepositoryUpgradeSettings settings) {
        this.settings = settings;
    }
}
