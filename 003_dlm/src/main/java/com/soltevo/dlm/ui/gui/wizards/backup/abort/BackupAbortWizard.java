package com.soltevo.dlm.ui.gui.wizards.backup.abort;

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
 * The wizard for aborting an ongoing backup.
 */
public class BackupAbortWizard
        extends AbstractRPBWizard
{

    /** The wizard's title. */
    private static final String WIZARD_TITLE = GlobalContext.getSmoLocalizedProperties().getString(
            "ui.gui.wizards.backup.abort.title");

    /** The settings used by the wizard. */
    private BackupAbortSettings settings = new BackupAbortSettings();

    /**
     * The wizard constructor.
     * 
     * @param parent
     *            the parent window
     * @param isModal
     *            indicates whether the wizard is modal
     * @param repository
     *            the repository on which the backup operation is performed
     * @param profile
     *            the profile which the backup operation is for
     * @param backup
     *            the backup to abort
     */
    public BackupAbortWizard(SFrame parent, boolean isModal, Repository repository, Profile profile, Backup backup)
    {
        // The base class gets the repository, profile and backup first.
        super(parent, isModal, repository, profile, backup);
        // profile and backup are dereferenced here, so both must be non-null.
        settings.setProfileName(profile.getName());
        settings.setBackupId(backup.getId());
    }

    /**
     * Gets <code>settings</code>
     * 
     * @return the settings
     */
    public BackupAbortSettings getSettings()
    {
        return settings;
    }

    /**
     * Sets <code>settings</code>
     * 
     * @param settings
     *            the settings to set
     */
    public void setSettings(BackupAbortSettings settings)
    {
        // Replacing the settings object also changes what getOperationExecutor() returns, and what
        // the welcome page writes the force flag into, because both read this field.
        this.settings = settings;
    }

    /** {@inheritDoc} */
    @Override
    public String getTitle()
    {
        return WIZARD_TITLE;
    }

    /** {@inheritDoc} */
    public WelcomeWizardPage getWelcomeWizardPage()
    {
        return new WelcomePage();
    }

    /** {@inheritDoc} */
    public FinishWizardPage getFinishWizardPage()
    {
        return new FinishPage();
    }

    /** {@inheritDoc} */
    @Override
    public OperationExecutor getOperationExecutor()
    {
        // The settings bean doubles as the executor. The values the pages write into it are the
        // ones sent to the abort operation.
        return settings;
    }
}
