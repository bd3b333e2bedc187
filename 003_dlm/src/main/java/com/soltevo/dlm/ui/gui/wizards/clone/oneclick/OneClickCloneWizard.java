/*
 * Clone wizard variant that first takes a backup and then clones from it. initSettings creates
 * OneClickCloneSettings bound to the profile's name, and the welcome and finish pages are the
 * one-click ones. setResult performs the switch: when a backup result arrives, it finds the
 * backup's operation cycle in the repository and stores it as the wizard's backup. It also copies
 * the backup's label into the settings and flips the type to CLONE, so the next run of the
 * settings starts a clone.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.OperationStatus;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.backup.Backup;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.utilities.GlobalContext;

import foxtrot.Job;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

public class OneClickCloneWizard extends CloneWizard {

    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
    private static final String WIZARD_TITLE = resources.getString("ui.gui.wizards.clone.oneclick.title");

    public OneClickCloneWizard(SFrame parent, boolean isModal, Repository repository, Profile profile) {
        super(parent, isModal, repository, profile, null);
    }

    protected void initSettings() {
        final OneClickCloneSettings settings = new OneClickCloneSettings();

        // Every facade call in OneClickCloneSettings.executeOperation uses this profile name.
        settings.setProfileName(getProfile().getName());

        setSettings(settings);
    }

    public WelcomeWizardPage getWelcomeWizardPage() {
        return new  WelcomePage();
    }

    public FinishWizardPage getFinishWizardPage() {
        return new OneClickFinishPage();
    }


    public String getTitle() {
        return WIZARD_TITLE;
    }

    public void setResult(SMOResult result) {
        // A null result skips the backup lookup but is still passed on to super.
        if(result != null){
            OneClickCloneSettings settings = (OneClickCloneSettings) getSettings();
            if(settings.getOpType().isBackup()) {
                // The result is cast to OperationStatus, and the ID of its target operation
                // identifies the backup just taken.
                final OperationId operationID = ((OperationStatus)result).getTargetOperationResult().getOperationId();
                final Repository repos = getRepository();

                // The repository query runs as a foxtrot Job through SwingRunnableHandler, and the
                // job's return value is the operation cycle.
                OperationCycle operationCycle = (OperationCycle) SwingRunnableHandler.runJob(
                        new Job() {
                            public Object run() {
                                // The manager comes from the read-only cache, keyed by the
                                // repository's SID, user name, password, host and port.
                                RepositoryManager manager = ReadOnlyRepositoryCacheManager.getInstance().getRepositoryManager(repos.getSid(), repos.getUserName(), repos.getPassword(), repos.getHost(), repos.getPort());
                                com.soltevo.dlm.repository.profile.Profile prof = manager.profileQuery.queryProfileByName(getProfile().getName());
                                return manager.processingQuery.queryOperationCycle(prof, operationID);
                            }
                        });
                // The cycle is cast to BackupOperationCycle, so the ID must belong to a backup.
                Backup backup = new Backup((BackupOperationCycle) operationCycle, repos);
                setBackup(backup);
                settings.setBackupLabel(backup.getLabel());
                // From here the next execution of the settings takes the clone branch, using the
                // label copied above.
                settings.setOpType(OneClickCloneSettings.OperationType.CLONE);

            }
        }
        // super is called after the settings are updated, so anything it triggers sees the CLONE
        // type and the new label.
        super.setResult(result); 
    }


}
