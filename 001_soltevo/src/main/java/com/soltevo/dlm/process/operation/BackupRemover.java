package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.host.SnapPointGroup;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.BackupUsedBy;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.dlm.services.dataset.ProfileDatasetUtils;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapdrive.common.ESDAPIErrors;
import com.soltevo.snapfile.api.DeleteScope;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.api.SnapPointGroupArtifact;
import com.soltevo.snapfile.snapdrive.SnapDriveMessageException;

import org.springframework.util.Assert;

/**
 * Base class for classes which perform the task of deleting or freeing backups
 */
public abstract class BackupRemover {

   /** Standard logger */
   private static final NALogger logger = NALogger.getLogger(BackupRemover.class);

   private final SessionManager sessionManager;

   private final boolean forced;

   /**
    * To interact with Snap Manager API
    */
   protected SnapFileArtifactInspector snapFileArtifactInspector;

   private ProfileDatasetUtils profileDatasetUtils;

   public BackupRemover(SessionManager sessionManager, SnapFileArtifactInspector snapFileArtifactInspector,
         ProfileDatasetUtils profileDatasetUtils, boolean forced) {
      this.sessionManager = sessionManager;
      this.snapFileArtifactInspector = snapFileArtifactInspector;
      this.profileDatasetUtils = profileDatasetUtils;
      this.forced = forced;
   }

   /**
    * Removes the given <code>BackupOperationCycle</code>'s storage and repository records
    * @param backupOpCycleToRemove The <code>BackupOperationCycle</code> describing the backup to remove
    */
   public void removeBackup(BackupOperationCycle backupOpCycleToRemove) {
      // Order matters: the subclass precheck, then the in-use check, then storage, then the
      // repository. Storage is touched only for backups whose current status is a success, but the
      // repository is updated for every backup that passes both checks.
      removeBackupStart(backupOpCycleToRemove);
      ensureCanBeRemoved(backupOpCycleToRemove);
      if (backupOpCycleToRemove.getCurrentStatus().isSuccess()) {
         removeStorage(backupOpCycleToRemove);
      }
      updateRepository(backupOpCycleToRemove);
   }

   /**
    * Ensure that the removal operation is allowed for the given backup.  If it is not allowed, a
    * <code>OperationException</code> is thrown.
    * @param backupOpCycleToRemove The <code>BackupOperationCycle</code> describing the backup to remove
    * @throws OperationException if a problem is found.
    */
   protected abstract void removeBackupStart(BackupOperationCycle backupOpCycleToRemove);

   /**
    * This method ensures that an in-use backup cannot be removed
    * @param backupOpCycleToRemove The <code>BackupOperationCycle</code> describing the backup to remove
    * @throws OperationException if a problem is found.
    */
   protected void ensureCanBeRemoved(BackupOperationCycle backupOpCycleToRemove) {
      // Fails with IllegalArgumentException when there is no host session, before any storage
      // work.
      Assert.notNull(sessionManager.getHostSession());
      BackupUsedBy backupUsedBy = backupOpCycleToRemove.checkInUse(snapFileArtifactInspector, canRemoveIfHasCloneFromSecondary());
      // Incomplete operations are checked first, so their message wins when a backup is both
      // incomplete and in use.
      if (backupUsedBy.hasIncompleteOperations()) {
         throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_MANAGE_BACKUP_INCOMPLETE, backupUsedBy.getErrorsAsString()));
      } else if (backupUsedBy.isInUse()) {
         throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_MANAGE_BACKUP_IN_USE, backupUsedBy.getErrorsAsString()));
      }
   }

   /**
    * Return whether the derived class allows clones exist on a backup from their secondary storage location
    * @return boolean value indicating whether secondary clones exist
    */
   protected abstract boolean canRemoveIfHasCloneFromSecondary();

   /**
    *  Removes the backups snapshots from local and/or primary storage
    * @param backupOpCycleToRemove The <code>BackupOperationCycle</code> describing the backup to remove
    */
   protected void removeStorage(BackupOperationCycle backupOpCycleToRemove) {
      SnapPointGroup snapPoint = backupOpCycleToRemove.getSnapPointGroup();
      // A backup with no snap point group has no snapshots to remove. Its repository records are
      // still updated.
      if (snapPoint != null) {
         removeSnapshots(backupOpCycleToRemove, snapPoint);
      }
   }

   /**
    *  Performs the specific work required to delete backup snapshots
    * @param backupOpCycleToRemove The <code>BackupOperationCycle</code> describing the backup to remove
    * @param snapPointGroup The <code>SnapPointGroup</code> describing the snapshots to delete
    */
   protected abstract void removeSnapshots(BackupOperationCycle backupOpCycleToRemove, SnapPointGroup snapPointGroup);

   /**
    * Update the appropriate repository contents
    * @param backupOperationCycleToRemove The <code>BackupOperationCycle</code> describing the backup to remove
    */
   protected abstract void updateRepository(BackupOperationCycle backupOperationCycleToRemove);

   /**
    * Return the session manager member
    * @return session manager
    */
   public SessionManager getSessionManager() {
      return sessionManager;
   }

   /**
    * Return whether the operation should force the deletion
    * @return boolean value indicating if the remove should be forced
    */
   public boolean isForced() {
      return forced;
   }

   /**
    * Deletes the snapshots of the given <code>SnapPointGroup</code> and catches/logs any exceptions encountered.
    * @param backupOpCycleToRemove The <code>BackupOperationCycle</code> describing the backup to remove
    * @param snapPointGroup The <code>SnapPointGroup</code> describing the snapshots to delete
    * @param deleteScope Defines the scope of the snapshot deletions
    * @param exceptionMessageKey Exception message key gets logged when snapshot delete fails.
    */
   protected void deleteSnapshots(BackupOperationCycle backupOpCycleToRemove, SnapPointGroup snapPointGroup, DeleteScope deleteScope,
         MsgKey exceptionMessageKey) {

      final HostSession storageSession = getSessionManager().getHostSession();
      final SnapPointGroupArtifact snapPointGroupArtifact = snapPointGroup.getTypedArtifact();

      try {
         storageSession.deleteSnapshots(snapPointGroupArtifact, deleteScope);
      } catch (SnapDriveMessageException e) {
         String translatedMessage = profileDatasetUtils.translateSnapDriveMessageException(e);
         // Falls back to the exception's localized message, then to its toString, when no
         // translation exists.
         if (translatedMessage == null) {
            translatedMessage = (e.getLocalizedMessage() != null) ? e.getLocalizedMessage() : e.toString();
         }
         // A backup SnapDrive no longer knows is tolerated even when not forced. Only local
         // snapshots are deleted, and only when the backup has not been freed. A failure of that
         // local delete is not caught here.
         if (ESDAPIErrors.SDAPI_DATASET_BACKUP_DOES_NOT_EXIST.equals(e.getError())
               || ESDAPIErrors.SDAPI_OBJECT_DOES_NOT_EXIST.equals(e.getError())) {
            // delete failure indicating that the snap point group does not exist in SnapDrive
            // so log the error and try to delete any local snapshots
            logger.warn(MsgKey.PROCESS_OPERATION_BACKUP_UNABLE_TO_DELETE, e, translatedMessage);
            if (!backupOpCycleToRemove.getIsFree()) {
               storageSession.deleteLocalSnapshots(snapPointGroupArtifact);
            }
         } else if (!isForced()) {
            // since this does not appear to be a deleted backup disallow the deletion since the repository and SnapDrive are
            // probably out of sync
            throw new OperationException(logger.debug(MsgKey.PROCESS_OPERATION_BACKUP_UNABLE_TO_DELETE, e, translatedMessage));
         } else {
            // delete "forced" so warn and continue with repository
            logger.warn(exceptionMessageKey, e, translatedMessage);
         }
      } catch (RuntimeException e) {
         // Unforced, the original exception is rethrown unchanged.
         if (!isForced()) {
            throw e;
         }
         // delete "forced" so warn and continue with repository
         final String errorMessage = (e.getLocalizedMessage() != null) ? e.getLocalizedMessage() : e.toString();
         logger.warn(exceptionMessageKey, e, errorMessage);
      }
   }
}
