package com.soltevo.dlm.ui.gui.wizards.backup.verify;

import com.soltevo.dlm.ui.gui.backup.Backup;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPBWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

/**
 * Wizard for verifying a backup.
 * 
 */
public class BackupVerifyWizard extends AbstractRPBWizard
{
    /**
     * Title of this operation.
     */
    private static final String WIZARD_TITLE =
        GlobalContext.getSmoLocalizedProperties().getString("ui.gui.wizards.backup.verify.title");
    
	/**
	 * All of the settings for this operation.
	 */
	private BackupVerifySettings settings = new BackupVerifySettings();

    /**
     * Construct a new BackupVerifyWizard.
     * 
     * @param repository The Repository in which this backup exists.
     * @param profile The Profile in which this backup exists.
     * @param backup the backup to be verified.
     */
    public BackupVerifyWizard(final SFrame parent, final boolean isModal, 
    		final Repository repository, final Profile profile, final Backup backup)
    {
        // The base wizard gets the profile and backup first. Java requires the super call before
        // any other statement.
        super(parent, isModal, repository, profile, backup);

        // profile and backup must be non-null here or construction fails. Only the name and label
        // are copied, so backupId stays null unless setBackupId is called.
        this.settings.setProfileName(profile.getName());
        this.settings.setBackupLabel(backup.getLabel());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTitle()
    {
        return WIZARD_TITLE;
    }

    /**
     * This should simply load the appropriate subclass of 
     * WelcomeWizardPage.  
     * 
     * @return the welcome page for this wizard.
     */
    public WelcomeWizardPage getWelcomeWizardPage()
    {
        return new WelcomePage();
    }
    
    /**
     * This should simply load the appropriate subclass of 
     * FinishWizardPage.  
     * 
     * @return the finish page for this wizard.
     */
    public FinishWizardPage getFinishWizardPage()
    {
        return new FinishPage();
    }

    /**
     * @return the settings
     */
    public BackupVerifySettings getSettings()
    {
        return settings;
    }

    /**
     * @param settings the settings to set
     */
    public void setSettings(BackupVerifySettings settings)
    {
        this.settings = settings;
    }

    /**
     * Get an object that can execute this wizard's desired operation.
     * 
     * @return the OperationExecutor
     */
    @Override
    public OperationExecutor getOperationExecutor()
    {
        return this.settings;
    }
}
