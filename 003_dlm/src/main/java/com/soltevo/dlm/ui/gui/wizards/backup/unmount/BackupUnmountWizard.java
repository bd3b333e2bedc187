package com.soltevo.dlm.ui.gui.wizards.backup.unmount;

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
 * Wizard for unmounting a backup.
 * 
 */
public class BackupUnmountWizard extends AbstractRPBWizard
{
    /**
     * Title of this operation.
     */
    private static final String WIZARD_TITLE =
        GlobalContext.getSmoLocalizedProperties().getString("ui.gui.wizards.backup.unmount.title");
    
	/**
	 * All of the settings for this operation.
	 */
	private BackupUnmountSettings settings = new BackupUnmountSettings();

    /**
     * Construct a new BackupUnmountWizard.
     * 
     * @param backup the backup to be unmounted.
     */
    public BackupUnmountWizard(final SFrame parent, final boolean isModal, 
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
     * Get an object that can execute this wizard's desired operation.
     * 
     * @return the OperationExecutor
     */
    @Override
    public OperationExecutor getOperationExecutor()
    {
        return this.settings;
    }
    
    /**
     * @return the settings
     */
    public BackupUnmountSettings getSettings()
    {
        return settings;
    }

    /**
     * @param settings the settings to set
     */
    public void setSettings(BackupUnmountSettings settings)
    {
        this.settings = settings;
    }
}
