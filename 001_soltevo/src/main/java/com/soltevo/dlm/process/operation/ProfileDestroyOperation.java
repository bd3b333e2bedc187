package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.profile.AutoGenProfile;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.services.dataset.ProfileDatasetUtils;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.ConnectionArtifact;

import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class ProfileDestroyOperation extends NonOpCycleOperation<SnapManagerResult> {

    private static final NALogger logger = NALogger.getLogger(ProfileDestroyOperation.class);

    /**
     * Injected by Spring; it is used only for the dataset step that follows the storage
     * disconnect.
     */
    @Autowired
    private ProfileDatasetUtils profileDatasetUtils;

    public ProfileDestroyOperation(SnapManagerSession snapManagerSession, String profileName) {
        super(snapManagerSession, profileName);
    }

    /**
     * No up-front checks are made; every precondition is tested inside destroyProfile once the
     * profile is loaded.
     */
    @Override
    public void validate() {

    }

    @Override
    protected SnapManagerResult doExecute() {
        destroyProfile();
        return constructGoodResult();
    }

    private void destroyProfile() {
        Profile profile = getProfile();
        AutoGenProfile autoGenProfile = profile.getAutoGenProfile();

        // Only a profile that carries an AutoGenProfile record owns the database and storage torn
        // down below, so any other profile is rejected before anything is queried.
        if (null == autoGenProfile) {
            String error = logger.error(MsgKey.PROCESS_OPERATION_NOT_AUTO_GENERATED_PROFILE,
                                        profileName);
            throw new OperationException(error);
        }

        // This is fetched before the running-operation check but used only after it, so a profile
        // with running operations is rejected on that ground even if it also has backups.
        List<BackupOperationCycle> backupOpCyclesForProfile =
            getRepositoryManager().processingQuery.queryBackupOperationCycles(profile,
                                                                              OperationCycleStatus.SUCCESS, false);

        //first check for running profile operations
        List<OperationCycle> runningOps = profile.getRunningOperations();
        // Running operations block destruction; each id is appended after a space for the message,
        // e.g. ids 12 and 15 give " 12 15".
        if (!runningOps.isEmpty()) {
            StringBuilder listOfIds = new StringBuilder();
            for (OperationCycle oc : runningOps) {
                listOfIds.append(" ").append(oc.getId());
            }

            String error = logger.error(MsgKey.PROCESS_OPERATION_PROFILE_DESTROY_INCOMPLETE_OPERATIONS,
                                        profile, runningOps.size(), listOfIds);
            throw new OperationException(error);
        }

        // Any successful backup blocks destruction, so teardown happens only when the query
        // returns an empty list.
        if (backupOpCyclesForProfile.isEmpty()) { // OK to destroy
            logger.info(MsgKey.PROCESS_OPERATION_PROFILE_NO_BACKUPS, profile);

            // Both sessions are opened before any teardown, since the instance is dropped through
            // one and the storage is released through the other.
            HostSession hostSession = getSessionManager().openHostSession(profile);
            DatabaseSession databaseSession = getSessionManager().openDatabaseSession(profile);

            String connectionString = autoGenProfile.getConnectionArtifact();
            DatabaseInstanceContainer database = autoGenProfile.getDatabaseInstanceContainer();

            // A missing connection string leaves the artifact null, which later routes to the
            // storage-failure error.
            ConnectionArtifact connectionArtifact =
                null == connectionString ? null : new ConnectionArtifact(connectionString);

            // Without a database container nothing has been touched yet, and the else branch ends
            // the operation with the drop-failure error.
            if (null != database) {
                // The session is pointed at the stored container before destroyInstance is asked
                // to drop it.
                databaseSession.useExistingDatabaseContainer(database);
                databaseSession.destroyInstance(database);
                logger.info(MsgKey.PROCESS_OPERATION_DATABASE_DROPPED);

                if (null != connectionArtifact) {
                    hostSession.performSplitDisconnect(connectionArtifact);
                    logger.info(MsgKey.PROCESS_OPERATION_STORAGE_DESTROYED);
                    // The dataset is handled only after the storage disconnect, keyed by the
                    // current version's dataset, the target credential's host name and the profile
                    // name.
                    profileDatasetUtils.deleteOrUpdateDataset(getProfile().getCurrentVersion().getDataset(),
                                                              getProfile().lookupTargetDatabaseCredential().getHostName(),
                                                              getProfile().getName());
                    database.setForAutoGenProfile(null);
                    getRepositoryManager().delete(database);
                    logger.info(MsgKey.PROCESS_OPERATION_PROFILE_DELETING_FROM_REPOSITORY, profile);
                    getRepositoryManager().delete(profile);
                } else {
                    String error = logger.error(MsgKey.PROCESS_OPERATION_STORAGE_DESTROY_FAILED);
                    throw new OperationException(error);
                }
            } else {
                String error = logger.error(MsgKey.PROCESS_OPERATION_DATABASE_DROP_FAILED);
                throw new OperationException(error);
            }
        } else {
            // Builds the label list, adding the separator only while more items remain, e.g.
            // labels A, B, C give "A, B, C".
            StringBuilder listOfLabels = new StringBuilder();
            for (Iterator<BackupOperationCycle> it = backupOpCyclesForProfile.iterator();
                 it.hasNext(); ) {
                BackupOperationCycle oc = it.next();
                listOfLabels.append(oc.getLabel());
                if (it.hasNext()) {
                    listOfLabels.append(", ");
                }
            }
            logger.error(MsgKey.PROCESS_OPERATION_PROFILE_LIST_OF_SUCCESSFUL_BACKUPS,
                         profile, listOfLabels);

            // The labels go into the separate log entry above, while the thrown message carries
            // the profile and the backup count.
            String error = logger.error(MsgKey.PROCESS_OPERATION_CANNOT_DESTROY_PROFILE,
                                        profile, backupOpCyclesForProfile.size(), "smo");

            throw new OperationException(error);
        }

    }

    public void assertRunnableOnLocalhost() {
        // Delegates to the inherited check that the target database is on this host.
        assertTargetDbIsOnLocalhost();
    }

    @Override
    public String getName() {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_DESTROY_OPERATION_NAME);
    }

    @Override
    protected boolean wantsRepository() {
        // The repository is needed for the backup query and the final deletes.
        return true;
    }
}
