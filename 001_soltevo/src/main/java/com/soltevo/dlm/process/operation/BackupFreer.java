/*
 * Frees a backup operation cycle by deleting only its primary snapshots and then marking it free
 * in the repository. Before removal it logs the backup and warns when the protection state is not
 * PROTECTED. The removal itself is rejected for cycles that are already free or whose current
 * status is not a success.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.host.SnapPointGroup;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.ProtectionState;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.dlm.services.dataset.ProfileDatasetUtils;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.DeleteScope;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;

/**
 * Deletes the primary snapshots of a backup operation cycle.
 * Backup will be marked as freed, but will remain in the repository.
 *
 */
public class BackupFreer extends BackupRemover {
    static final NALogger logger = NALogger.getLogger(BackupFreer.class);

    public BackupFreer(SessionManager sessionManager, SnapFileArtifactInspector snapFileArtifactInspector, ProfileDatasetUtils profileDatasetUtils,
            boolean isForced) {
        super(sessionManager, snapFileArtifactInspector, profileDatasetUtils, isForced);
    }

    @Override
    protected void removeBackupStart(BackupOperationCycle backupOpCycleToRemove) {
        logger.info(MsgKey.PROCESS_OPERATION_MANAGE_FREEING_BACKUP,
                new Object[]{backupOpCycleToRemove.getRetentionClassEnum().toLocalizedString(),
                Utils.nullSafeString(backupOpCycleToRemove.getLabel()),
                backupOpCycleToRemove.getId()});
        // The warning does not stop the removal.
        if (!ProtectionState.PROTECTED.equals(backupOpCycleToRemove.getProtectionState())) {
            logger.warn(MsgKey.PROCESS_OPERATION_MANAGE_FREEING_BACKUP_NOT_PROTECTED,
                    new Object[]{Utils.nullSafeString(backupOpCycleToRemove.getLabel()), backupOpCycleToRemove.getId()});
        }
    }

    @Override
    protected void ensureCanBeRemoved(BackupOperationCycle backupOpCycleToRemove) {
        // Base checks run first; their failures win over the ones below.
        super.ensureCanBeRemoved(backupOpCycleToRemove);
        if (backupOpCycleToRemove.getIsFree()) {
            // logger.error returns the logged message, which becomes the exception text.
            String error = logger.error(MsgKey.PROCESS_OPERATION_MANAGE_FREE_ALREADY_FREED, new Object[]{backupOpCycleToRemove.getId()});
            throw new OperationException(error);
        }
        // Only cycles whose current status reports success can be freed.
        if (!backupOpCycleToRemove.getCurrentStatus().isSuccess()) {
            String error = logger.error(MsgKey.PROCESS_OPERATION_MANAGE_FREE_SUCCESSFUL_ONLY, new Object[]{backupOpCycleToRemove.getId(),
                    backupOpCycleToRemove.getCurrentStatus()});
            throw new OperationException(error);
        }
    }

    /**
     * PRIMARY scope leaves other copies in place.
     */
    @Override
    protected void removeSnapshots(BackupOperationCycle backupOpCycleToRemove, SnapPointGroup snapPointGroup) {
        deleteSnapshots(backupOpCycleToRemove, snapPointGroup, DeleteScope.PRIMARY, 
                MsgKey.PROCESS_OPERATION_BACKUP_FREE_EXCEPTION);
    }

    /**
     * Only the free flag changes; the cycle stays in the repository.
     */
    @Override
    protected void updateRepository(BackupOperationCycle backupOpCycleToRemove) {
        backupOpCycleToRemove.setIsFree(true);
    }

    /**
     * Answers true, unlike BackupDeleter, to the base class's question about backups with a clone
     * from secondary.
     */
    @Override
    protected boolean canRemoveIfHasCloneFromSecondary() {
        return true;
    }
}
