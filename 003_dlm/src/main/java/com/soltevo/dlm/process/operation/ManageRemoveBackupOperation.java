/*
 * Removes database backups from the repository, either one backup named by operation ID or label,
 * or every successful backup of a profile beyond a number to keep. validate demands exactly one of
 * those three selectors. doExecute opens the profile's storage, host and database sessions, then
 * takes the single-backup path or the pruning path. Both paths end in nukeBackup, which refuses
 * backups still in use, cleans up database registration and snapshots of successful backups, and
 * deletes the record.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.repository.filer.Snapshot;
import com.soltevo.dlm.repository.filer.Volume;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.BackupUsedBy;
import com.soltevo.dlm.repository.processing.ManageOperationType;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.services.vsi.StorageSession;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * Represents a backup removal manage operation.
 */
public class ManageRemoveBackupOperation
       extends ManageOperation<SMOResult> 
{
   private static SMOLogger logger = GlobalContext.getLogger(ManageRemoveBackupOperation.class); 

   /**
    * Number of successful backups to keep when pruning; null means a single backup is named by ID
    * or label instead.
    */
   Integer backupsToRetain;

   public ManageRemoveBackupOperation(String profileName,
                                      String targetOperationLabel,
                                      OperationId targetOperationId,
                                      Integer backupsToRetain,
                                      boolean isForce)
   {
      super(profileName, targetOperationLabel, targetOperationId, isForce);
      this.backupsToRetain = backupsToRetain; 
   }

   
   /**
    *  Validate command. 
    * 
    *  Exactly one of the number of backups to retain, the backup ID
    *  or the backup label must be given.
    * 
    */
   @Override
   public void validate()
   {
      super.validate();
      validateLabelOrIdOrRetain() ; 
   }
   
   private void validateLabelOrIdOrRetain()
   {
      // Counts the selectors given: a non-null retain count (0 included), a non-empty ID and a
      // non-empty label. An ID plus a retain count of 3 gives 2 and is rejected as too many; none
      // gives 0 and is rejected as missing.
      int cnt = 0 ;

      if ( backupsToRetain != null ) ++cnt ;
      if ( ! Utils.isEmpty(getTargetOperationId()) ) ++cnt ;
      if ( ! Utils.isEmpty(getTargetOperationLabel()) ) ++cnt ;
      if ( cnt > 1  )
      {
         throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_MANAGE_REMOVE_BACKUP_TOO_MANY_PARAMETERS));
      }
      if ( cnt < 1 )
      {
         throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_MANAGE_ID_OR_LABEL_OR_RETAIN));
      }
   }
   
   /**
    * Implement validated request.
    */
   @Override
   protected SMOResult doExecute()
   {
      // A removal failure throws out of here, so the good result is built only when removal
      // returned normally.
      removeBackup();
      return constructGoodResult();
   }

   /**
    * Purge backups either by ID or label, or by the number of backups to retain.
    */
   private void removeBackup()
   {
      // All three sessions are opened first because nukeBackup asserts that each is present and
      // uses the database and storage sessions for cleanup.
      getSessionManager().openStorageSession(getProfile());
      getSessionManager().openHostSession(getProfile());
      getSessionManager().openDatabaseSession(getProfile());
      
      if ( backupsToRetain != null )
      {
         // Not-null is probably a bit cheezy, but 0 is actually valid for "purge all backups".
         pruneBackups();
      }
      else  // by backupId...
      {
         BackupOperationCycle backupOperationCycle = lookupBackupOperationCycle();
         
         nukeBackup(backupOperationCycle, getSessionManager(), getRepositoryManager(), isForce());
      }
   }
   
   /**
    * Delete the successful backups of the profile, keeping the requested number of them.
    */
   protected void pruneBackups()
   {
      // Only SUCCESS backups of this profile are asked for, so other backups are neither pruned
      // nor counted among those kept.
      List<BackupOperationCycle> backupList = 
         getRepositoryManager()
            .processingQuery.queryBackupOperationCyclesByProfileAndStatus(
               getProfile(), OperationCycleStatus.SUCCESS);

      pruneBackups(backupList, backupsToRetain.intValue(), getSessionManager(), getProfile(), isForce());
      // Reached only when no delete failed, since the static call throws otherwise.
      getManageOpCycle().setBackupsRetained(backupsToRetain);
   }


   /**
    * @param backupList All (should only be successful ones) succesful ones in the repository for the profile.
    * @param retain
    * @param sessionManager
    * @param profile
    * @param isForced
    */
   protected static void pruneBackups(List<com.soltevo.dlm.repository.processing.BackupOperationCycle> backupList,
                                      int retain,
                                      SessionManager sessionManager,
                                      Profile profile,
                                      boolean isForced)
   {
      // With 5 backups and retain 2 this is 3; when retain is at least the list size it is zero or
      // less and nothing is removed.
      int numToPurge = backupList.size() - retain;
      int deletesSucceeded = 0;
      int deletesAttempted = 0;
      int deletesFailed = 0;
      StringBuffer backupErrorMessages = new StringBuffer();       

      ListIterator<BackupOperationCycle> i = backupList.listIterator(backupList.size());

      // The iterator starts past the end, so removal works backwards and the front of the list is
      // kept. In-use backups are skipped without counting as attempts: with 5 entries, retain 2
      // and the last one in use, entries 4, 3 and 2 (counting from 1) are attempted and entries 1
      // and 5 remain.
      while ( i.hasPrevious() &&
              deletesAttempted < numToPurge ) 
      {
         // checkInUse() may query the database multiple times, as such if putting this into the repository
         // layer (for code reuse,) break up work into multiple transactions.
         BackupOperationCycle backupOperationCycle = i.previous();
         BackupUsedBy backupUsedBy = backupOperationCycle.checkInUse();
         if ( backupUsedBy.isInUse() )
         {
            logger.warning("process.operation.manage.skippingPurge",
                           new Object[]{backupOperationCycle.getLabel(), 
                           backupOperationCycle.getId(),
                           backupUsedBy.getErrorsAsString()});
         }
         else
         {
            try
            {
               // Counted before the call, so a delete that throws still uses up one of the
               // numToPurge attempts.
               ++deletesAttempted;
               nukeBackup(backupOperationCycle,sessionManager,profile.getRepository().getRepositoryManager(),isForced);
               ++deletesSucceeded;
               
            }
            catch (RuntimeException r)
            {
               // Only RuntimeExceptions are caught here; a failed delete does not stop the rest,
               // and its message joins a comma-separated list.
               ++deletesFailed;
               if ( backupErrorMessages.length() > 0 ) backupErrorMessages.append(", ");
               backupErrorMessages.append(r.getLocalizedMessage());
            }
         }
      }

      // Reports the success and failure counts with the joined messages; skipped in-use backups
      // were only logged as warnings and do not count as failures.
      if ( deletesFailed != 0 )
      {
         throw new OperationException(
            logger.error(MsgKey.PROCESS_OPERATION_MANAGE_FAILURES_PRUNING_BACKUPS, 
               new Object[]{Integer.valueOf(deletesSucceeded), 
               Integer.valueOf(deletesFailed), 
               backupErrorMessages} ));
      }

   }
   

   /**
    * Removes one backup: it refuses the backup while it is in use, unregisters its database files
    * and removes its snapshots if it succeeded, then deletes its record. Callers must have opened
    * all three sessions, which the asserts check only when assertions are enabled. Any exception
    * thrown before the end leaves the record in place.
    */
   private static void nukeBackup(
      BackupOperationCycle backupOpCycleToRemove,
      SessionManager sessionManager,
      RepositoryManager repositoryManager,
      boolean isForced)
   {
      assert(sessionManager.getDatabaseSession()!=null);
      assert(sessionManager.getStorageSession()!=null);
      assert(sessionManager.getHostSession()!=null);
      logger.info("process.operation.manage.purgingBackup", 
                  new Object[]{Utils.nullSafeString(backupOpCycleToRemove.getLabel()),
                  backupOpCycleToRemove.getId()});
      // So long as clones exist, or a manage mount of the backup exists,
      // we will NOT be able to delete the backup.
      BackupUsedBy backupUsedBy = backupOpCycleToRemove.checkInUse();
      // These checks throw whatever isForced is, so clones and mounts must be removed before the
      // backup can be.
      if ( backupUsedBy.hasClones() || backupUsedBy.isMounted() ) 
      {
         throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_MANAGE_BACKUP_IN_USE, backupUsedBy.getErrorsAsString()));
      }
      if ( backupUsedBy.hasIncompleteOperations() ) // finally check for current usage...
      {
         throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_MANAGE_BACKUP_INCOMPLETE, backupUsedBy.getErrorsAsString()));         
      }

      // Backups with any other status skip storage and database cleanup and only lose their record
      // below.
      if ( backupOpCycleToRemove.getStatus().isSuccess() )
      {
         // Collect all of the snapshots of the filers that were involved in this backup.
         StorageSession storageSession = sessionManager.getStorageSession();
         Set<Filer> filerSet = backupOpCycleToRemove.getFilers();
         Set<Snapshot> snapshotsToDelete = new HashSet<Snapshot>();
         for ( Filer filer: filerSet )   
         {
            for ( Volume volume: filer.getVolumes() )
            {
               for ( Snapshot snapshot: volume.getSnappedBy() )
               {
                  snapshotsToDelete.add(snapshot);
               }
            }
         }
         
         // Unregistration runs only when getRmanTag() is set, and always before any snapshot is
         // removed, so a failure here leaves every snapshot in place.
         if ( backupOpCycleToRemove.getRmanTag() != null )
         {
            // Unregister the backup.
            DatabaseSession databaseSession = sessionManager.getDatabaseSession();
            DatabaseInstanceContainer database = backupOpCycleToRemove.getDatabaseInstanceContainer();
            
            if ( databaseSession.getDatabase() == null )
            {
               // No database opened yet; use the backup's database.
               databaseSession.useExistingDatabaseContainer(database,false);
            }
            
            Set<FileContainer> fileSet = new HashSet<FileContainer>();
            
            // Only data, archived log and backup control files are unregistered; if none match,
            // unregisterBackup is not called.
            for( FileContainer fileContainer : database.filesSet() )
            {
               FileContainerType type = fileContainer.getType();
               if ( type.isData() ||
                    type.isArchivedLog() ||
                    type.isBackupControl() )
               {
                  fileSet.add(fileContainer) ;
               }
            }
            if ( ! fileSet.isEmpty() )
            {
               databaseSession.unregisterBackup(fileSet,isForced);
            }
         }
         for ( Snapshot snapshot : snapshotsToDelete )
         {
            storageSession.removeSnapshot(snapshot, isForced);
         }
      }
      // Associations are cut and the cycle is flagged as being deleted before the repository
      // delete.
      backupOpCycleToRemove.severAssociations();
      backupOpCycleToRemove.setBeingDeleted(true);
      repositoryManager.delete(backupOpCycleToRemove);
   }


   @Override
   public ManageOperationType getManageOperationType()
   {
      return ManageOperationType.REMOVE_BACKUP;
   }

   /**
    * The display name is read from the logger's localized properties under the remove-backup name
    * key.
    */
   @Override
   public String getName()
   {
      return logger.getSmoLocalizedProperties().getString(MsgKey.PROCESS_OPERATION_MANAGE_REMOVE_BACKUP_OPERATION_NAME.toString());
   }

}
