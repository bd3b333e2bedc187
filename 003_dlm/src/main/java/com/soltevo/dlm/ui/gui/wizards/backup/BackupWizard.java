/*
 * Holds one BackupSettings, created for the given profile, and hands that same object out both to
 * the wizard pages through getSettings and to the caller as the operation executor. Whatever the
 * pages write into it is therefore exactly what executeOperation runs.
 */
package com.soltevo.dlm.ui.gui.wizards.backup;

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
 * Backup wizard which allows users to backup arbitrary objects on a database/profile
 * (offline/online/auto)
 */
public class BackupWizard extends AbstractRPWizard
{
	// Private Class Variables
	private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
	private static final String WIZARD_TITLE = resources.getString("ui.gui.wizards.backup.title");

    // Private Instance Variables
    private BackupSettings settings;

    //
    // CONSTRUCTOR
    //
    public BackupWizard(SFrame parent, boolean modal, Repository repo, Profile profile)
    {
        // profile must be non-null, because its name is read right after the superclass is set up.
        super(parent, modal, repo, profile);
        settings = new BackupSettings();
        // The profile name is fixed here; no page in this wizard changes it.
        settings.setProfileName(profile.getName());
    }

  public String getTitle()
  { return( WIZARD_TITLE ); }

  /**
   * Each call builds a new page instance, as does getFinishWizardPage.
   */
  public WelcomeWizardPage getWelcomeWizardPage()
  { return( new WelcomePage() ); }

  public FinishWizardPage getFinishWizardPage()
  { return( new FinishPage() );  }


    public BackupSettings getSettings()
    { return (settings);  }

    /**
     * Replacing the object also changes what getOperationExecutor returns, since both read the
     * same field.
     */
    public void setSettings(BackupSettings settings)
    { this.settings = settings;  }

    /**
     * Returns the operation executor, i.e. the backup settings.
     */
    public OperationExecutor getOperationExecutor()
    { return (this.settings);    }

}
