package com.soltevo.dlm.ui.gui.wizards.backup.mount;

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
 * The BackupMountWizard class manages the data and flow in the backups mount
 * wizard. Typically it just contains the list of wizard pages in the proper
 * order in addition to remembering some details provided by the previous
 * wizard. When the finish button is pressed the OperationExecutor is invoked
 * to actually execute the operation.
 */
public class BackupMountWizard extends AbstractRPBWizard {

    private static final String WIZARD_TITLE = GlobalContext.getSmoLocalizedProperties()
            .getString("ui.gui.wizards.backup.mount.title");

    private BackupMountSettings settings = new BackupMountSettings();

    /**
     * profile and backup are dereferenced here, so neither may be null.
     */
    public BackupMountWizard(SFrame parent, boolean isModal, Repository repository, Profile profile, Backup backup) {
        super(parent, isModal, repository, profile, backup);

        // add `profile' and `backup' details to backup mount settings
        settings.setProfileName(profile.getName());
        // Only the name and label are copied. Later changes to profile or backup do not reach the
        // settings.
        settings.setBackupLabel(backup.getLabel());
    }

    @Override
    public String getTitle() {
        return WIZARD_TITLE;
    }

    public WelcomeWizardPage getWelcomeWizardPage() {
        return new WelcomePage();
    }

    public FinishWizardPage getFinishWizardPage() {
        return new FinishPage();
    }

    @Override
    public OperationExecutor getOperationExecutor() {
        return settings;
    }
}
