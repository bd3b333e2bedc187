package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.RetentionPolicyInfo;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.BackupUsedBy;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.ProtectionState;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.dlm.services.dataset.BackupDatasetUtils;
import com.soltevo.dlm.services.dataset.ProfileDatasetUtils;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import org.springframework.util.Assert;

/**
 * Provides the ability to prune the successful {@link BackupOperationCycle}s associated with the containing {@link Profile},
 * according to the passed retention rules.  If there is an error, this class will attempt to prune as many as possible in the
 * given pass and report all failures to the caller.
 *
 */
public class BackupPruner {
   /** Standard logger */
   private static final NALogger logger = NALogger.getLogger(BackupPruner.class);

   /**
    * Controls how old (expired) backups are expunged from the system.  When a user configures a retention policy they may
    * specify an action to perform when a retention corresponding to the policy expires (is pruned).
    */
   public enum PruneAction {
      /**
       * Pruned backups that are active should be be freed if and only if protected and deleted if not protected.
       */
      FREE_OR_DELETE,
      /**
       * Pruned backups that are active should be be unconditionally freed.  If protection was originally requested this
       * may orphan protection related local and/or primary snapshots.
       */
      ALWAYS_FREE,
      /**
       * Pruned backups that are active should be be unconditionally deleted.  If protection was requested, all related
       * local and/or primary snapshots will be deleted, whether they are in use by other backups or not.
       */
      ALWAYS_DELETE;
   }

   /**
    * The pruner can process multiple retentions via a single {@link #pruneBackups()} method call.  An instance of this class
    * will be returned out of each call and collects operation status.  When the pruner has failures, the returned status will
    * be aggregated into a single {@link OperationException}'s error message.
    */
   public static class PruneBackupsResult {
      /** Number of prune operations that succeeded. */
      private final int succeeded;

      /** Number of prune operations that failed. */
      private final int failed;

      /** Error messages encountered during attempted prune operations. */
      private final Collection<String> errorMessages;

      /**
       * Constructor that configures this instance.
       * @param succeeded Number of prune operations that succeeded.
       * @param failed Number of prune operations that failed.
       * @param errorMessages Error messages encountered during attempted prune operations.
       */
      private PruneBackupsResult(int succeeded, int failed, Collection<String> errorMessages) {
         this.succeeded = succeeded;
         this.failed = failed;
         this.errorMessages = errorMessages;
      }

      /**
       * Getter.
       * @return Number of prune operations that succeeded.
       */
      public int getSucceeded() {
         return succeeded;
      }

      /**
       * Getter.
       * @return Number of prune operations that failed.
       */
      public int getFailed() {
         return failed;
      }

      /**
       * Getter.
       * @return Error messages encountered during attempted prune operations.
       */
      public Collection<String> getErrorMessages() {
         return errorMessages;
      }
   }

   /** Profile for which {@link BackupOperationCycle}s will be pruned. */
   private final Profile profile;

   /** {@link Profile}'s backup retentions. */
   private final Collection<RetentionPolicyInfo> retentionPolicyInfos;

   /** Defines the action to be performed when pruning backups associated with an expired retention. **/
   private final PruneAction pruneAction;

   /**
    * For freeing backups
    */
   private final BackupFreer backupFreer;

   /**
    * For deleting backups
    */
   private final BackupDeleter backupDeleter;

   /**
    * For updating the protection state in the repository
    */
   private BackupDatasetUtils backupDatasetUtils;

   /**
    * To interact with Snap Manager API
    */
   private final SnapFileArtifactInspector snapFileArtifactInspector;

   /**
    * Constructor.
    * @param profile Profile performing prune operation against.
    * @param sessionManager Manages SnapManager API sessions.
    * @param snapFileArtifactInspector To interact with Snap Manager API.
    * @param profileDatasetUtils For interacting with profile data sets.
    * @param backupDatasetUtils The utility class used for finding backup data set
    * @param retentionPolicyInfos Profile's backup retentions.
    * @param isForced Operation will attempt all prune steps despite encountering any errors.
    * @param pruneAction Defines the action to be performed when pruning backups associated with an expired retention.
    */
   public BackupPruner(Profile profile, SessionManager sessionManager, SnapFileArtifactInspector snapFileArtifactInspector,
         ProfileDatasetUtils profileDatasetUtils, BackupDatasetUtils backupDatasetUtils,
         Collection<RetentionPolicyInfo> retentionPolicyInfos, boolean isForced, PruneAction pruneAction) {
      this.profile = profile;
      this.snapFileArtifactInspector = snapFileArtifactInspector;
      this.retentionPolicyInfos = retentionPolicyInfos;
      this.backupDatasetUtils = backupDatasetUtils;
      if (PruneAction.FREE_OR_DELETE.equals(pruneAction)) {
         if (GlobalContext.getConfigManager().getConfigAsBoolean(ConfigManager.ConfigEnum.RETAIN_ALWAYS_FREE_EXPIRED_BACKUPS)) {
            this.pruneAction = PruneAction.ALWAYS_FREE;
         } else {
            this.pruneAction = pruneAction;
         }
      } else {
         this.pruneAction = pruneAction;
      }
      backupFreer = new BackupFreer(sessionManager, snapFileArtifactInspector, profileDatasetUtils, isForced);
      backupDeleter = new BackupDeleter(sessionManager, snapFileArtifactInspector, profileDatasetUtils, isForced);
   }

   /**
    * Prune backups associated with all {@link RetentionClass}es.
    * @return Status of prune operations.
    */
   public PruneBackupsResult pruneBackups() {
      return pruneBackups(null);
   }

   /**
    * Prune backups associated with the requested {@link RetentionClass}.  If not specified, all retentions will be pruned.
    * @param retentionClass If specified, prune backups associated with the requested retention class; null for all.
    * @return Status of prune operations.
    */
   public PruneBackupsResult pruneBackups(RetentionClass retentionClass) {
      // Fails with IllegalArgumentException when the pruner was built without retention policies.
      Assert.notNull(retentionPolicyInfos);

      // aggregate results across all retention policies
      int deletesSucceeded = 0;
      int deletesFailed = 0;
      Collection<String> errorMessages = new ArrayList<String>();

      // Every policy is pruned on each call; the retentionClass argument only chooses which policy
      // keeps one backup fewer, it does not limit the pass to that class.
      for (RetentionPolicyInfo retentionPolicy : retentionPolicyInfos) {
         boolean isCurrentRetention = false;

         RetentionClass retention = RetentionClass.valueOf(retentionPolicy.getRetentionClass());

         // Classes are matched by name. For example, a matching policy that retains 5 backups
         // keeps only 4 in this pass.
         if (retention != null && retentionClass != null && retention.name().equals(retentionClass.name())) {
            isCurrentRetention = true;
         }

         PruneBackupsResult pruneBackupsResult = pruneBackups(retentionPolicy, isCurrentRetention);
         deletesSucceeded += pruneBackupsResult.getSucceeded();
         deletesFailed += pruneBackupsResult.getFailed();
         errorMessages.addAll(pruneBackupsResult.getErrorMessages());
      }

      //refresh protection for freed backups
      refreshFreedProtectionAttemptedBackupOperationCycles();

      // clean-up any repository results that are no longer valid
      PruneBackupsResult pruneBackupsResult = pruneFreedNotProtectedBackupOperationCycles();
      deletesSucceeded += pruneBackupsResult.getSucceeded();
      deletesFailed += pruneBackupsResult.getFailed();
      errorMessages.addAll(pruneBackupsResult.getErrorMessages());

      // Any failure turns the call into an OperationException carrying both counts and every
      // message joined with ", ". A returned result therefore always has zero failures.
      if (deletesFailed != 0) {
         throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_MANAGE_FAILURES_PRUNING_BACKUPS,
               deletesSucceeded, deletesFailed, Utils.collectionToString(errorMessages, ", ")));
      }

      return new PruneBackupsResult(deletesSucceeded, deletesFailed, errorMessages);
   }

   /**
    * Prunes backups for the given retention policy.
    * @param retentionPolicyInfo A retention policy.
    * @param subtractOne If true then subtract one from retentionPolicyInfo.getBackupsToRetain().
    * @return Status of prune operation.
    */
   private PruneBackupsResult pruneBackups(RetentionPolicyInfo retentionPolicyInfo, boolean subtractOne) {
      RetentionClass retentionClass = RetentionClass.valueOf(retentionPolicyInfo.getRetentionClass());

      int backupsToRetain = retentionPolicyInfo.getBackupsToRetain();

      // Retaining 1 with subtractOne leaves 0. A count of 0 or less disables count-based
      // retention, so only the expiration date can keep a backup.
      if (subtractOne) {
         backupsToRetain--;
      }

      // Null means this retention has no age limit, so only the retained count keeps backups.
      Date expirationDate = calculateExpirationDate(retentionPolicyInfo);

      logger.internal("Starting prune process for " + retentionClass.toLocalizedString() + " backups...");
      int inUse = 0;
      int deletesAttempted = 0;
      int deletesSucceeded = 0;
      int deletesFailed = 0;

      int numSkipped = 0;

      Collection<String> errorMessages = new ArrayList<String>();

      // this list is ordered by startDate for convenience
      List<OperationId> backupIDs = queryBackupOperationIDs(retentionClass);

      ListIterator<OperationId> backupIterator = backupIDs.listIterator();

      // The lookup, in-use check and refresh below sit outside the try, so an exception from them
      // ends the whole prune call instead of counting as one failed backup.
      while (backupIterator.hasNext()) {
         OperationId backupID = new OperationId(backupIterator.next().toString());
         BackupOperationCycle backupOperationCycle = lookupRequiredOperationCycle(BackupOperationCycle.class, backupID);
         RetentionClass.valueOf(backupOperationCycle.getRetentionClass());

         // The shouldFree flag tells the in-use check whether this backup would be freed rather
         // than deleted, the same flag the removers pass when they repeat the check.
         BackupUsedBy backupUsedBy = backupOperationCycle.checkInUse(snapFileArtifactInspector, shouldFree(backupOperationCycle));

         // In-use backups are passed over before the retention count, so they never take one of
         // the retained slots.
         if (backupUsedBy.isInUse()) {
            logger.warn(MsgKey.PROCESS_OPERATION_MANAGE_SKIPPING_PURGE, backupOperationCycle.getLabel(), backupOperationCycle.getId(),
                  backupUsedBy.getErrorsAsString());
            inUse++;
            continue;
         }

         // The first backupsToRetain eligible backups in query order are kept. numSkipped only
         // grows, so once the quota is filled this branch never fires again, and the date skips
         // below cannot reopen it.
         if (backupsToRetain > 0 && numSkipped < backupsToRetain) {
            numSkipped++;
            continue;
         }

         // A backup started exactly at the expiration date is not before it, so it is pruned; only
         // later starts are kept.
         if (expirationDate != null && expirationDate.before(backupOperationCycle.getStartDate())) {
            numSkipped++;
            continue;
         }

         // "refresh" prior to prune, in case the retention is now set to FREE and the current
         // protection state should be cleared out.
         backupDatasetUtils.refreshBackupInRepository(backupOperationCycle);
         logger.internal("Backup Operation ID " + backupOperationCycle.getId() + ". Backup Operation Label " + backupOperationCycle.getLabel());
         logger.internal("Protection state " + backupOperationCycle.getProtectionState());
         logger.internal("Is Free " + backupOperationCycle.getIsFree());

         try {
            deletesAttempted++;
            // Evaluated again after the refresh above, which may have changed the protection state
            // since the in-use check. For any non-null action exactly one branch applies.
            if (shouldFree(backupOperationCycle)) {
               freeBackup(backupOperationCycle);
            } else if (shouldDelete(backupOperationCycle)) {
               deleteBackup(backupOperationCycle);
            }
         } catch (RuntimeException e) {
            logger.internal("Exception while pruning backup.", e);
            deletesFailed++;
            errorMessages.add(e.getLocalizedMessage());
            continue;
         } finally {
            clearCache();
         }
         // Reached only when neither remover threw.
         deletesSucceeded++;
      }

      logger.internal(retentionClass.toLocalizedString() + " backups in use: " + inUse + " skipped: " + numSkipped + " attempted: "
            + deletesAttempted + " succeeded: " + deletesSucceeded + " failed: " + deletesFailed);
      return new PruneBackupsResult(deletesSucceeded, deletesFailed, errorMessages);
   }

   private boolean shouldDelete(BackupOperationCycle backupOperationCycle) {
      // Under FREE_OR_DELETE any state other than PROTECTED, including null, means delete.
      // shouldFree is its exact complement, so each backup takes exactly one path.
      return PruneAction.ALWAYS_DELETE.equals(pruneAction)
            || PruneAction.FREE_OR_DELETE.equals(pruneAction) && !ProtectionState.PROTECTED.equals(backupOperationCycle.getProtectionState());
   }

   private boolean shouldFree(BackupOperationCycle backupOperationCycle) {
      return PruneAction.ALWAYS_FREE.equals(pruneAction)
            || PruneAction.FREE_OR_DELETE.equals(pruneAction) && ProtectionState.PROTECTED.equals(backupOperationCycle.getProtectionState());
   }

   /**
    * Remove the given <code>BackupOperationCycle</code>'s storage and repository records
    * @param backupOperationCycle The <code>BackupOperationCycle</code> describing the backup to remove
    */
   protected void deleteBackup(BackupOperationCycle backupOperationCycle) {
      backupDeleter.removeBackup(backupOperationCycle);
   }

   /**
    * Free the given <code>BackupOperationCycle</code>'s storage
    * @param backupOperationCycle The <code>BackupOperationCycle</code> describing the backup to free
    */
   protected void freeBackup(BackupOperationCycle backupOperationCycle) {
      backupFreer.removeBackup(backupOperationCycle);
   }

   /**
    * Prunes {@link BackupOperationCycle}s which are freed AND have a <code>NOT_PROTECTED</code> protection state.
    * @return Status of prune operation.
    */
   private PruneBackupsResult pruneFreedNotProtectedBackupOperationCycles() {
      logger.internal("Starting prune process for freed backups that are not protected...");
      int deletesAttempted = 0;
      int deletesSucceeded = 0;
      int deletesFailed = 0;

      Collection<String> errorMessages = new ArrayList<String>();

      // this list is ordered by startDate for convenience
      List<OperationId> backupIDs = queryFreedNotProtectedBackupIDs();

      ListIterator<OperationId> backupIterator = backupIDs.listIterator();

      // No in-use check is made here; any rejection raised while deleting is counted as a failure
      // and the loop goes on.
      while (backupIterator.hasNext()) {
         OperationId backupID = new OperationId(backupIterator.next().toString());
         BackupOperationCycle backupOperationCycle = lookupRequiredOperationCycle(BackupOperationCycle.class, backupID);

         try {
            deletesAttempted++;
            deleteBackup(backupOperationCycle);
            deletesSucceeded++;
            // The cache is cleared after every backup, on the failure path too.
            clearCache();
         } catch (RuntimeException e) {
            deletesFailed++;
            clearCache();
            errorMessages.add(e.getLocalizedMessage());
         }
      }

      return new PruneBackupsResult(deletesSucceeded, deletesFailed, errorMessages);
   }

   /**
    * Ensure that all backups that have been freed, but have a protection attempted are refreshed in the repository<br>
    * so that the protection attempted goes to the protection state
    */
   protected void refreshFreedProtectionAttemptedBackupOperationCycles() {
      // Neither status nor retention class is filtered, so freed backups of every class are
      // refreshed. Any exception here ends the prune call.
      List<OperationId> backups = queryFreedProtectionAttemptedBackupIDs();
      ListIterator<OperationId> backupIterator = backups.listIterator();
      while (backupIterator.hasNext()) {
         OperationId backupID = new OperationId(backupIterator.next().toString());
         BackupOperationCycle backupOperationCycle = lookupRequiredOperationCycle(BackupOperationCycle.class, backupID);
         backupDatasetUtils.refreshBackupInRepository(backupOperationCycle);
         clearCache();
      }
   }

   /**
    * Calculates the date which corresponds to the expiration of the given retention.
    *
    * @param retentionPolicyInfo Retention policy for which to calculate the expiration date.
    * @return Date the given retention expires (only backups taken before this date should be pruned) or null.
    */
   private Date calculateExpirationDate(RetentionPolicyInfo retentionPolicyInfo) {
      // A null result means the retention has no age limit.
      return RetentionClass.valueOf(retentionPolicyInfo.getRetentionClass()).calculateExpirationDate(retentionPolicyInfo.getDuration());
   }

   /*
    *  Routines for accessing repository data
    */

   /**
    * Queries the repository for all successful backups associated with the containing profile, sorted in chronological order of
    * backup operation start date.
    *
    * @param retentionClass Query only backups associated with this retention class; null returns all.
    * @return Backup operation IDs for all successful backups associated with the containing profile, sorted in chronological
    *         order of backup operation start date.
    */
   protected List<OperationId> queryBackupOperationIDs(RetentionClass retentionClass) {
      // Only SUCCESS backups are considered. ALWAYS_DELETE passes null for the freed filter, so
      // already-freed backups are deleted too; the other actions see only backups not yet freed.
      return getRepositoryManager().processingQuery.queryBackupOperationIDs(profile, OperationCycleStatus.SUCCESS, //
            PruneAction.ALWAYS_DELETE.equals(pruneAction) ? null : Boolean.FALSE, retentionClass);
   }

   /**
    * Query the repository for information about the the {@link BackupOperationCycle}s which are freed
    * AND have a <code>PROTECTED</code> or <code>NOT_PROTECTED</code> protection state
    * @return The query results
    */
   protected List<OperationId> queryFreedProtectionAttemptedBackupIDs() {
      return getRepositoryManager().processingQuery
            .queryBackupOperationIDs(profile, null, Boolean.TRUE, null, Arrays.asList(ProtectionState.PROTECTED,
                  ProtectionState.NOT_PROTECTED));
   }

   /**
    * Query the repository for information about all backup {@link OperationCycle}s which are associated with the containing
    * profile, are freed AND have a <code>NOT_PROTECTED</code> protection state
    * @return The query results
    */
   protected List<OperationId> queryFreedNotProtectedBackupIDs() {
      return getRepositoryManager().processingQuery.queryBackupOperationIDs(profile, null, Boolean.TRUE, null,
            Arrays.asList(ProtectionState.NOT_PROTECTED));
   }

   /**
    * Retrieves a {@link OperationCycle} for the given ID
    * @param opCycleClass The {@link OperationCycle} sub-class that corresponds to the specific operation cycle type for this id
    * @param operationId The ID value
    * @return The matching {@link OperationCycle}
    */
   private <S extends OperationCycle> S lookupRequiredOperationCycle(Class<S> opCycleClass, OperationId operationId) {
      return getRepositoryManager().lookupRequiredOperationCycle(opCycleClass, operationId, null, profile);
   }

   /**
    * Returns the repository manager for access to the repository
    * @return repository manager
    */
   public RepositoryManager getRepositoryManager() {
      return profile.getRepository().getRepositoryManager();
   }

   /**
    * Method to clear repository cache
    */
   private void clearCache() {
      // Runs only when BACKUPPRUNE_OP_CLEAR_CACHE is enabled. autoCommit is called before clear,
      // and any exception is logged and swallowed, so clearing never fails a prune.
      try {
         if (GlobalContext.getConfigManager().getConfigAsBoolean(ConfigManager.ConfigEnum.BACKUPPRUNE_OP_CLEAR_CACHE)) {
            getRepositoryManager().repository.autoCommit();
            getRepositoryManager().repository.clear();
         }
      } catch (Exception e) {
         logger.internal("Exception during clear Cache process");
      }
   }

}
