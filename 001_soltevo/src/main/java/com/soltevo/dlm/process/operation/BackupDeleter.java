/*
 * Purges a backup operation cycle completely, overriding the BackupRemover hooks. Storage removal
 * first unregisters the backup's data, archived-log and backup-control files from RMAN when the
 * cycle has an RMAN tag, then runs the base removal. Snapshots are deleted with ALL scope, and the
 * repository update deletes the cycle record inside a non-auto-commit section.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.host.SnapPointGroup;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.dlm.services.dataset.ProfileDatasetUtils;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.ConnectionInfo;
import com.soltevo.snapfile.api.DeleteScope;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;

import java.util.HashSet;
import java.util.Set;

/**
 * Takes care of deleting data from disk and repository for all snapshots
 * in a backup operation cycle.  This is the storage cleanup half of
 * the backup delete (purge) process. 
 *
 */
public class BackupDeleter extends BackupRemover {
    
    private static final NALogger logger = NALogger.getLogger(BackupDeleter.class);
    
    public BackupDeleter(SessionManager sessionManager, 
            SnapFileArtifactInspector snapFileArtifactInspector,
            ProfileDatasetUtils profileDatasetUtils,
            boolean isForced) {
        super(sessionManager, snapFileArtifactInspector, profileDatasetUtils, isForced);
    }

    /**
     * Logs the retention class, label (null-safe) and id before removal begins.
     */
    @Override
    protected void removeBackupStart(BackupOperationCycle backupOpCycleToRemove) {
        logger.info(MsgKey.PROCESS_OPERATION_MANAGE_PURGING_BACKUP,
                new Object[]{backupOpCycleToRemove.getRetentionClassEnum().toLocalizedString(),
                Utils.nullSafeString(backupOpCycleToRemove.getLabel()),
                backupOpCycleToRemove.getId()});
    }
    
    /**
     * RMAN unregistration runs before the base storage removal, so RMAN still sees the files while
     * they are unregistered.
     */
    @Override
    protected void removeStorage(BackupOperationCycle backupOpCycleToRemove) {
        if (backupOpCycleToRemove.getRmanTag() != null) {
            unregisterFromRman(backupOpCycleToRemove);
        }
        super.removeStorage(backupOpCycleToRemove);
    }

    /**
     * Skipped only when the backup is already free and its artifact is not protected; every other
     * case deletes all snapshot scopes.
     */
    @Override
    protected void removeSnapshots(BackupOperationCycle backupOpCycleToRemove,
            SnapPointGroup snapPointGroup) {
        if (!backupOpCycleToRemove.getIsFree() || snapPointGroup.getTypedArtifact().isProtected()) {
            deleteSnapshots(backupOpCycleToRemove, snapPointGroup, DeleteScope.ALL, MsgKey.PROCESS_OPERATION_BACKUP_DELETE_EXCEPTION);
        }
    }

    /**
     * Uses the session's database session; the force flag is passed through to the unregister
     * call.
     */
    private void unregisterFromRman(BackupOperationCycle backupOpCycleToRemove) {
        DatabaseSession databaseSession = getSessionManager().getDatabaseSession();
        DatabaseInstanceContainer database = backupOpCycleToRemove.getDatabaseInstanceContainer();
        // Attaches the cycle's database container only when the session has none, so an existing
        // one is left in place.
        if (databaseSession.getDatabase() == null) {
            databaseSession.useExistingDatabaseContainer(database);
        }
        
        // Only data, archived-log and backup-control files are collected; other file types are
        // left out.
        Set<FileContainer> fileSet = new HashSet<FileContainer>();
        for (FileContainer fileContainer : database.filesSet()) {
            FileContainerType type = fileContainer.getType();
            if (type.isData() || type.isArchivedLog() || type.isBackupControl()) {
                fileSet.add(fileContainer);
            }
        }

        // With no matching files, no connection is opened and nothing is unregistered.
        if (!fileSet.isEmpty()) {
            ConnectionInfo connectionInfo = backupOpCycleToRemove.getConnection().getConnectionInfo(snapFileArtifactInspector);
            databaseSession.unregisterBackup(fileSet, connectionInfo, isForced());
        }
    }

    /**
     * Auto-commit is switched off so that severing associations, flagging and deleting form one
     * unit of work.
     */
    @Override
    protected void updateRepository(BackupOperationCycle backupOpCycleToRemove) {
        Repository repository = backupOpCycleToRemove.getRepository();
        repository.setAutoCommit(false);
        try {
            // Associations are severed before the record is deleted, and the cycle is flagged as
            // being deleted.
            backupOpCycleToRemove.severAssociations();
            backupOpCycleToRemove.setBeingDeleted(true);
            backupOpCycleToRemove.getRepository().getRepositoryManager().delete(backupOpCycleToRemove);
        } finally {
            // Restores the caller's auto-commit mode even when the delete throws.
            repository.restorePreviousAutoCommit();
        }
    }

    /**
     * Answers false, unlike BackupFreer, to the base class's question about backups with a clone
     * from secondary.
     */
    @Override
    protected boolean canRemoveIfHasCloneFromSecondary() {
        return false;
    }

    
}
