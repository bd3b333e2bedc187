package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.dlm.api.soap.RecoveryType;
import com.soltevo.dlm.api.soap.RestoreFromSecondaryInfo;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.TargetDatabaseState;
import com.soltevo.dlm.repository.database.ControlFileContainer;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.RecoveryMode;
import com.soltevo.dlm.repository.processing.RestoreOperationCycle;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.ui.facade.SmVolumeRestoreMode;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.oracle.database.OracleDatabaseState;
import com.soltevo.oracle.database.recovery.DateRecoveryPoint;
import com.soltevo.oracle.database.recovery.RecoveryPoint;
import com.soltevo.oracle.database.recovery.RecoveryTarget;
import com.soltevo.oracle.database.recovery.RedoLogDefinition;
import com.soltevo.oracle.database.recovery.SCNRecoveryPoint;
import com.soltevo.snapfile.api.ConnectResult;
import com.soltevo.snapfile.api.ConnectionArtifact;
import com.soltevo.snapfile.api.ConnectionInfo;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.api.SpaceReservation;
import com.soltevo.snapfile.api.restore.RestoreOverrides;
import com.soltevo.snapfile.api.restore.RestorePlan;
import com.soltevo.snapfile.api.restore.RestoreResult;
import com.soltevo.snapfile.api.restore.VolumeRestoreMode;
import com.soltevo.snapfile.restore.RestorePlanRenderer;

import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * The restore operation.
 */
public class RestoreOperation extends AbstractRestoreOperation {
  
  private static final NALogger logger = NALogger.getLogger(RestoreOperation.class);
  
  /** Whether the most recent recovery action succeeded or not. */
  private boolean recoveryWorked;
  
  /** Inspects the connection made to the archived logs. */
  @Autowired private SnapFileArtifactInspector snapFileArtifactInspector;
  
  /** Frees or deletes later backups when the restore result requires it. */
  @Autowired private LaterBackupPruner laterBackupPruner;
  
  @Autowired
  @Qualifier("applicationConfigBundle")
  private ConfigBundle configBundle;
  
  protected RestoreOperation() {
    super(null, /* profileName */ null /* backupLabel */);
  }
  
  public RestoreOperation(SnapManagerSession snapManagerSession,
                          String profileName,
                          String backupLabel,
                          OperationId backupId,
                          Set<String> restoreFileSet,
                          Set<String> restoreTablespaceSet,
                          boolean isControlfiles,
                          RecoveryType recoveryType,
                          boolean isComplete,
                          String restoreSpecXml,
                          boolean isForced,
                          RestoreFromSecondaryInfo restoreFromSecondaryInfo,
                          SmVolumeRestoreMode smVolumeRestoreMode) {
    super(
      snapManagerSession,
      profileName,
      backupLabel,
      backupId,
      restoreFileSet,
      restoreTablespaceSet,
      isControlfiles,
      recoveryType,
      isComplete,
      restoreSpecXml,
      isForced,
      restoreFromSecondaryInfo,
      smVolumeRestoreMode);
  }
  
  @Override
  protected RestoreOperationCycle newOperationCycleInstance() {
    return processingFactory.newRestoreOperationCycleInstance(
      srcBackupOpCycle,
      realRestoreScope,
      getStartDate(),
      SmoVersionInfo.REPOSITORY_VERSION,
      OperationCycleStatus.RUNNING,
      getProfile().getCurrentVersion(),
      recoveryMode,
      SmoVersionInfo.CURRENT_VERSION.toString(),
      false);
  }
  
  @Override
  protected boolean shouldRestoreDatabaseState() {
    // With no recovery, a full restore, a controlfile restore or a system datafile restore leaves
    // the database where the restore put it.
    if (realRestoreScope.isFull() && (recoveryMode == RecoveryMode.NONE)) {
      return false;
    }
    if ((partialRestoreScope != null) && partialRestoreScope.isControlfiles() && (recoveryMode == RecoveryMode.NONE)) {
      return false;
    }
    if (isRestoreSystemDatafile && (recoveryMode == RecoveryMode.NONE)) {
      return false;
    }
    
    // recoveryWorked holds the result of the last recovery step this instance ran. It starts
    // false, so if no recovery step ran, the database state is not restored.
    return recoveryWorked;
  }
  
  @Override
  protected RecoveryTarget createRecoveryTarget() {
    // With no recovery there is no target, and callers receive null.
    if (recoveryMode.isNone()) {
      return null;
    }
    
    // Recovery uses a backup controlfile if the user asked for one, or if controlfiles were
    // restored: a restored controlfile is exactly as old as the backup, so the recovery
    // must treat it as a backup controlfile.
    RecoveryTarget.UsingClause usingClause =
        recoveryType.isUsingBackupControlfile() || isControlfiles ?
            RecoveryTarget.UsingClause.USING_BACKUP_CONTROLFILE :
            RecoveryTarget.UsingClause.USING_NORMAL_CONTROLFILE;
    
    if (recoveryMode.isAllLogs()) {
      return new RecoveryTarget(
        RedoLogDefinition.AUTOMATIC,
        RecoveryPoint.COMPLETE_RECOVERY_POINT,
        usingClause);
    } else if (recoveryMode.isNoLogs()) {
      return new RecoveryTarget(
        RedoLogDefinition.MANUAL,
        RecoveryPoint.EARLIEST_CONSISTENT_RECOVERY_POINT,
        usingClause);
    } else if (recoveryMode.isScn()) {
      return new RecoveryTarget(
        RedoLogDefinition.AUTOMATIC,
        new SCNRecoveryPoint(untilScn),
        usingClause);
    } else if (recoveryMode.isDate()) {
      return new RecoveryTarget(
        RedoLogDefinition.AUTOMATIC,
        new DateRecoveryPoint(untilDate),
        usingClause);
    } else {
      // Any recovery mode not handled above fails the operation rather than guessing a target.
      String error = logger.error(MsgKey.PROCESS_OPERATION_CANNOT_DETERMINE_RECOVERY_MODE);
      throw new OperationException (error);
    }
  }
  
  /**
   * Restore backup controlfiles into place as regular controlfiles.
   * If there are no backup controlfiles in the backup cycle, make sure there are some controlfiles
   * in place for use during later steps. This can happen in the case of offline BR*Tools backups.
   */
  protected void restoreBackupControlFiles() {
    Set<FileContainer> filesToRestore = sourceDatabase.filesSet(FileContainerType.BACKUP_CONTROL);
    
    logger.internal("found [" + filesToRestore.size() + "] backup controlfiles");
    
    if (!filesToRestore.isEmpty()) {
      Set<String> filesToRestoreAsString =
          CollectionUtils.transform(
              filesToRestore,
              new HashSet<>(),
              RestoreUtilities.FILE_CONTAINER_TO_STRING_TRANSFORMER);
      
      // The regular controlfiles are passed as revertible; they are overwritten by the copy below
      // anyway.
      Set<FileContainer> revertibleFiles = sourceDatabase.filesSet(FileContainerType.CONTROL);
      Set<String> revertibleFilesAsString = CollectionUtils.transform(
        revertibleFiles,
        new HashSet<>(),
        RestoreUtilities.FILE_CONTAINER_TO_STRING_TRANSFORMER);
      
      // Restore the backup controlfiles from the snapshot.
      addRestoreResult(
        hostSession.performRestore(
          srcBackupOpCycle.getSnapPointGroup(),
          filesToRestoreAsString,
          revertibleFilesAsString,
          new HashSet<String>(),
          restoreSpecification,
          restoreFromSecondaryInfo,
          VolumeRestoreMode.OFF,
          new RestoreOverrides(),
          false), true, true);
      
      // Copy the first backup control file over each regular controlfile
      FileContainer firstBackupControlFile = filesToRestore.iterator().next();
      Set<ControlFileContainer> controlFileSet = sourceDatabase.filesSet(FileContainerType.CONTROL);
      for (ControlFileContainer controlFile : controlFileSet) {
        logger.internal("restoring backup controlfile [" + firstBackupControlFile.getName() + "] to [" + controlFile.getName() + "]");
        
        hostSession.copyFile(firstBackupControlFile, controlFile);
      }
    } else if (srcBackupOpCycle.isBackintOperation()
        && srcBackupOpCycle.getBackupMode().isOffline()) {
      // There were no backup controlfiles in the snapshot. We're dealing with an offline
      // BR*Tools backup. Restore all controlfiles with normal names over themselves just to make
      // sure they're around.
      
      logger.internal("restoring controlfiles of an offline BR*Tools backup");
      
      Set<FileContainer> controlFilesToRestore = sourceDatabase.filesSet(FileContainerType.CONTROL);
      Set<String> controlFilesToRestoreAsString =
          CollectionUtils.transform(
              controlFilesToRestore,
              new HashSet<>(),
              RestoreUtilities.FILE_CONTAINER_TO_STRING_TRANSFORMER);
      
      addRestoreResult(
        hostSession.performRestore(
          srcBackupOpCycle.getSnapPointGroup(),
          controlFilesToRestoreAsString,
          new HashSet<String>(),
          new HashSet<String>(),
          restoreSpecification,
          restoreFromSecondaryInfo,
          VolumeRestoreMode.OFF,
          new RestoreOverrides(),
          false), true, true);
    }
  }
  
  private void deleteBackupControlFiles() {
    if (srcBackupOpCycle.isBackintOperation() && srcBackupOpCycle.getBackupMode().isOffline()) {
      // This is an offline BR*Tools backup. There are no backup controlfiles.
      
      return;
    }
    
    Set<ControlFileContainer> controlFileSet =
        sourceDatabase.filesSet(FileContainerType.BACKUP_CONTROL);
    
    for (ControlFileContainer controlFile : controlFileSet) {
      // A failed delete only logs a warning; the restore continues.
      if (!controlFile.toSMOFile(fileFactory).delete()) {
        logger.warn(
          MsgKey.SERVICES_VDI_CANNOT_DELETE_RESTORED_BACKUP_CONTROL_FILE,
          new Object[] { controlFile });
      }
    }
  }
  
  @Override
  protected void doFullRestore(
      Set<FileContainer> filesToRestore,
      RecoveryTarget recoveryTarget) {
    databaseSession.beginDatabaseRestore(recoveryTarget);
    
    // Controlfiles are replaced before the database is brought to MOUNTED below. A controlfile
    // restore requires every instance to be at or below STARTED, so the mount must come after the
    // new controlfiles are in place.
    if (isControlfiles) {
      // The user asked us to restore backup controlfiles over normal controlfiles.
      
      restoreBackupControlFiles();
      // The backup-named controlfiles are removed once their content has been copied over the
      // regular ones.
      deleteBackupControlFiles();
    }
    
    setLocalDatabaseToMountedOrAbove();
    // The local database is in the right state to receive a restore.
    
    Set<String> filesToRestoreAsString =
        CollectionUtils.transform(
          filesToRestore,
          new HashSet<>(),
          RestoreUtilities.FILE_CONTAINER_TO_STRING_TRANSFORMER);
    
    Set<SMOFile> nonRevertibleFiles =
        RestoreUtilities.getNonrevertibleFilesForDatafileRestore(
          databaseSession,
          controlFiles,
          archiveLogs,
          redoLogs);
    
    Set<String> nonRevertibleFilesAsString =
        CollectionUtils.transform(
          nonRevertibleFiles,
          new HashSet<>(),
          RestoreUtilities.SMO_FILE_TO_STRING_TRANSFORMER);
    
    // Temp files are passed as revertible.
    Set<SMOFile> revertibleFiles = databaseSession.retrieveTempFiles();
    Set<String> revertibleFilesAsString =
        CollectionUtils.transform(
          revertibleFiles,
          new HashSet<>(),
          RestoreUtilities.SMO_FILE_TO_STRING_TRANSFORMER);
    
    final RestoreResult restoreResult = hostSession.performRestore(
      srcBackupOpCycle.getSnapPointGroup(),
      filesToRestoreAsString,
      revertibleFilesAsString,
      nonRevertibleFilesAsString,
      restoreSpecification,
      restoreFromSecondaryInfo,
      smVolumeRestoreMode.getVolumeRestoreMode(),
      RestoreUtilities.getOverrides(smVolumeRestoreMode),
      false);
    
    // The result decides whether later backups are freed or deleted. This is checked before the
    // result is recorded.
    if (laterBackupPruner.shouldPruneLaterBackups(restoreResult)) {
      laterBackupPruner.freeOrDeleteLaterBackups(srcBackupOpCycle);
    }
    
    addRestoreResult(restoreResult, true, false);
    
    ConnectionInfo archivedLogConnectionInfo = null;
    ConnectionArtifact archivedLogConnectionArtifact = null;
    // Only an online backup recovered with NO_LOGS needs the backup's own archived logs. That mode
    // uses MANUAL redo log definition up to the earliest consistent point.
    if (srcBackupOpCycle.getBackupMode().isOnline() && recoveryMode.isNoLogs()) {
      ConnectResult archivedLogConnectResult;
      // The primary and secondary connects differ only in the secondary flag and the backup copy
      // id.
      if (restoreFromSecondaryInfo == null) {
        // Primary restore with NO_LOGS recovery: connect the primary archived logs.
        archivedLogConnectResult =
            hostSession.performConnect(
              srcBackupOpCycle.getSnapPointGroup().getTypedArtifact(),
              sourceDatabase.filesSet(FileContainerType.ARCHIVED_LOG),
              null,
              SpaceReservation.NO,
              false,
              null,
              true);
      } else {
        // Secondary restore with NO_LOGS recovery: connect the archived logs of the secondary backup copy.
        archivedLogConnectResult =
            hostSession.performConnect(
              srcBackupOpCycle.getSnapPointGroup().getTypedArtifact(),
              sourceDatabase.filesSet(FileContainerType.ARCHIVED_LOG),
              null,
              SpaceReservation.NO,
              true,
              restoreFromSecondaryInfo.getBackupCopyId(),
              true);
      }
      archivedLogConnectionArtifact = archivedLogConnectResult.getConnectionArtifact();
    }
    try {
      if (archivedLogConnectionArtifact != null) {
        archivedLogConnectionInfo =
            snapFileArtifactInspector.inspectConnection(archivedLogConnectionArtifact);
      }
      // The archived log connection must stay up until endDatabaseRestore has returned, because
      // recovery reads the logs through it.
      recoveryWorked = databaseSession.endDatabaseRestore(archivedLogConnectionInfo);
    } finally {
      if (archivedLogConnectionArtifact != null) {
        hostSession.performDisconnect(archivedLogConnectionArtifact);
      }
    }
    
    warnAboutExternalTables(databaseSession.getDatabase());
  }
  
  @Override
  protected void doPartialRestore(Set<FileContainer> filesToRestore, RecoveryTarget recoveryTarget) {
    if (isControlfiles) {
      // The user asked us to restore backup controlfiles over normal controlfiles.
      
      // Restore the first backup controlfile over all normal controlfiles.
      restoreBackupControlFiles();
      deleteBackupControlFiles();
    }
    
    setLocalDatabaseToMountedOrAbove();
    // The local database is in the right state to receive a restore.
    
    Set<SMOFile> nonRevertibleFiles =
      RestoreUtilities.getNonrevertibleFilesForDatafileRestore(
        databaseSession,
        controlFiles,
        archiveLogs,
        redoLogs);
    
    Set<SMOFile> revertibleFiles = databaseSession.retrieveTempFiles();
    Set<String> revertibleFilesAsString =
      CollectionUtils.transform(
        revertibleFiles,
        new HashSet<>(),
        RestoreUtilities.SMO_FILE_TO_STRING_TRANSFORMER);
    
    Set<String> filesToRestoreAsString =
      CollectionUtils.transform(
        filesToRestore,
        new HashSet<>(),
        RestoreUtilities.FILE_CONTAINER_TO_STRING_TRANSFORMER);
    
    // In a partial restore, datafiles outside the requested set join the non-revertible files, so
    // the restore must leave them alone.
    addUnrestoredDatafilesToNonrevertibleFiles(filesToRestoreAsString, nonRevertibleFiles);
    Set<String> nonRevertibleFilesAsString =
      CollectionUtils.transform(
        nonRevertibleFiles,
        new HashSet<>(),
        RestoreUtilities.SMO_FILE_TO_STRING_TRANSFORMER);
    
    if (shouldRecoverDatafiles()) {
      // The user is not restoring a full backup, and is not restoring any tablespaces. This means
      // they want to restore one or more datafiles from a tablespace with more files in it.
      
      prepDatafilesForRestore(filesToRestore);
      
      // Partial restores always pass VolumeRestoreMode.OFF with default overrides, whatever volume
      // restore mode the user chose. Only a full restore honours it.
      addRestoreResult(
        hostSession.performRestore(
          srcBackupOpCycle.getSnapPointGroup(),
          filesToRestoreAsString,
          revertibleFilesAsString,
          nonRevertibleFilesAsString,
          restoreSpecification,
          restoreFromSecondaryInfo,
          VolumeRestoreMode.OFF,
          new RestoreOverrides(),
          false), true, false);
      // When controlfiles were also restored, per-datafile recovery is skipped, because
      // recoverControlFiles runs below with the same recovery target.
      if (!isControlfiles) {
        recoverDatafiles(filesToRestore, recoveryTarget);
      }
    } else if (shouldRecoverTablespaces()) {
      Set<TablespaceContainer> tablespacesToRestore = getTableSpaceContainersToRestore();
      
      prepTablespacesForRestore(tablespacesToRestore);
      
      addRestoreResult(
        hostSession.performRestore(
          srcBackupOpCycle.getSnapPointGroup(),
          filesToRestoreAsString,
          revertibleFilesAsString,
          nonRevertibleFilesAsString,
          restoreSpecification,
          restoreFromSecondaryInfo,
          VolumeRestoreMode.OFF,
          new RestoreOverrides(),
          false), true, false);
      // Per-tablespace recovery is skipped for the same reason when controlfiles were restored.
      if (!isControlfiles) {
        recoverTablespaces(tablespacesToRestore, recoveryTarget);
      }
    }
    
    // This runs even if neither branch above restored anything, so a controlfile-only partial
    // restore still recovers.
    if (isControlfiles) {
      recoverControlFiles(recoveryTarget);
    }
  }
  
  private void prepDatafilesForRestore(Set<FileContainer> filesToRestore) {
    for (FileContainer fileContainer : filesToRestore) {
      if (fileContainer instanceof DataFileContainer) {
        databaseSession.prepDatafilesForRestore((DataFileContainer) fileContainer);
      }
    }
  }
  
  private void recoverDatafiles(Set<FileContainer> filesToRestore,
      RecoveryTarget recoveryTarget) {
    logger.internal("recoverDatafiles: filesToRestore: %s", new Object[] { filesToRestore });
    
    recoveryWorked = true;
    for (FileContainer fileContainer : filesToRestore) {
      logger.internal("recoverDatafiles: checking: " + fileContainer);
      if (fileContainer instanceof DataFileContainer) {
        logger.internal("recoverDatafiles: executeDatafileRecovery: " + fileContainer);
        // The recovery call is evaluated before the accumulated flag, so every datafile is still
        // recovered after an earlier failure. Swapping the operands would let && skip the
        // remaining recoveries.
        recoveryWorked = databaseSession.executeDatafileRecovery(
          (DataFileContainer) fileContainer,
          recoveryTarget) && recoveryWorked;
      }
    }
  }
  
  private void recoverControlFiles(RecoveryTarget recoveryTarget) {
    recoveryWorked = databaseSession.executeControlFileRecovery(sourceDatabase, recoveryTarget);
  }
  
  private void prepTablespacesForRestore(Set<TablespaceContainer> tablespacesToRestore) {
    for (TablespaceContainer tablespace : tablespacesToRestore) {
      databaseSession.prepTablespaceForRestore(tablespace);
    }
  }
  
  public void recoverTablespaces(Set<TablespaceContainer> tablespacesToRestore,
      RecoveryTarget recoveryTarget) {
    recoveryWorked = true;
    for (TablespaceContainer tablespace : tablespacesToRestore) {
      // As with datafiles, the call comes first so that every tablespace is recovered even after
      // one fails; the flag ends up true only if all of them succeeded.
      recoveryWorked = databaseSession.executeTablespaceRecovery(
        tablespace,
        recoveryTarget) && recoveryWorked;
    }
  }
  
  /**
   * Resolve the requested tablespace names, or all tablespaces if none were requested.
   *
   * @return the tablespaces to restore
   */
  private Set<TablespaceContainer> getTableSpaceContainersToRestore() {
    // A null request set means all tablespaces. An empty set yields no tablespaces at all.
    if (restoreRequestSet == null) {
      return sourceDatabase.getTablespaces();
    } else {
      Set<TablespaceContainer> allTablespaces = new HashSet<>();
      for (String tablespaceName : restoreRequestSet) {
        TablespaceContainer tablespaceContainer =
            sourceDatabase.getTablespaceContainerByName(tablespaceName);
        if (tablespaceContainer == null) {
          String error = logger.error(MsgKey.PROCESS_OPERATION_TABLESPACE_NOT_IN_BACKUP,
            new Object[] { tablespaceName });
          // An unknown tablespace name aborts the operation before any tablespace is prepared or
          // restored.
          throw new OperationException(error);
        } else {
          allTablespaces.add(tablespaceContainer);
        }
      }
      
      return allTablespaces;
    }
  }
  
  /**
   * Transition the local database to MOUNTED or above, with remote instances at SHUTDOWN or
   * above. This sets up the database state for the remainder of the recovery.
   */
  private void setLocalDatabaseToMountedOrAbove() {
    // The local instance must be at least MOUNTED. Remote instances are left as they are.
    final TargetDatabaseState desiredState = new TargetDatabaseState(OracleState.MOUNTED,
      DatabaseStateTarget.AT_OR_ABOVE,
      OracleState.SHUTDOWN,
      DatabaseStateTarget.AT_OR_ABOVE);
    
    databaseSession.getTargetOracleDatabase().transitionState(
        desiredState.getLocalState(),
        desiredState.getLocalTarget(),
        desiredState.getRacState(),
        desiredState.getRacTarget(),
        true);
  }
  
  /**
   * Return the target state for the local and RAC instances
   *
   * @param restoreContainsControlFiles whether the controlfile is being restored
   * @param restoreContainsDataFiles whether the datafiles are being restored
   * @param restoreContainsSystemFile whether the system datafile is being restored
   * @param recoveryMode the recovery mode
   * @return TargetDatabaseState
   */
  @Override
  protected TargetDatabaseState determineRequiredDatabaseState(
      boolean restoreContainsControlFiles,
      boolean restoreContainsDataFiles,
      boolean restoreContainsSystemFile,
      RecoveryMode recoveryMode) {
    TargetDatabaseState desiredState;
    // Controlfiles are replaced only while no instance has the database mounted.
    if (restoreContainsControlFiles) {
      desiredState = new TargetDatabaseState(
        OracleState.STARTED,
        DatabaseStateTarget.AT_OR_BELOW,
        OracleState.STARTED,
        DatabaseStateTarget.AT_OR_BELOW);
    } else if (recoveryMode == RecoveryMode.NONE) {
      if (restoreContainsSystemFile) {
        desiredState = new TargetDatabaseState(
          OracleState.MOUNTED,
          DatabaseStateTarget.AT_OR_BELOW,
          OracleState.MOUNTED,
          DatabaseStateTarget.AT_OR_BELOW);
      } else {
        // At or above SHUTDOWN places no constraint, so the current state is kept.
        desiredState = new TargetDatabaseState(
          OracleState.SHUTDOWN,
          DatabaseStateTarget.AT_OR_ABOVE,
          OracleState.SHUTDOWN,
          DatabaseStateTarget.AT_OR_ABOVE);
      }
    } else {
      // With recovery, a system datafile restore needs the local instance exactly MOUNTED and
      // every remote instance no higher than MOUNTED.
      if (restoreContainsSystemFile) {
        desiredState = new TargetDatabaseState(
          OracleState.MOUNTED,
          DatabaseStateTarget.EXACT,
          OracleState.MOUNTED,
          DatabaseStateTarget.AT_OR_BELOW);
      } else {
        desiredState = new TargetDatabaseState(
          OracleState.MOUNTED,
          DatabaseStateTarget.AT_OR_ABOVE,
          OracleState.SHUTDOWN,
          DatabaseStateTarget.AT_OR_ABOVE);
      }
    }
    return desiredState;
  }
  
  /**
   * Determine if the set state operation will require a forced shutdown or startup.
   * This happens only when the current state is greater than the desired state.
   *
   * @param currentState the current state
   * @param desiredState the desired state
   * @return true if a forced state transition is required
   */
  @Override
  protected boolean determineIfForceIsRequired(
      OracleDatabaseState currentState,
      TargetDatabaseState desiredState) {
    OracleState currentLocalState = currentState.getLocalInstanceState();
    OracleState currentMaxRacState = currentState.getMaxRemoteInstanceState();
    
    DatabaseStateTarget desiredLocalTargetState = desiredState.getLocalTarget();
    DatabaseStateTarget desiredRacTargetState = desiredState.getRacTarget();
    
    // Force is needed only when a side must end at or below its target state and currently sits
    // higher in OracleState's ordering. An AT_OR_ABOVE target never forces. The remote side is
    // judged by the highest remote instance, so a single remote instance above the limit forces
    // the transition. For example, a local target of MOUNTED with EXACT, while the local instance
    // is ordered after MOUNTED, returns true.
    return (((desiredLocalTargetState.isExact()) || (desiredLocalTargetState.isAtOrBelow()))
        && (currentLocalState.compareTo(desiredState.getLocalState()) > 0))
        || (((desiredRacTargetState.isExact()) || (desiredRacTargetState.isAtOrBelow()))
            && (currentMaxRacState.compareTo(desiredState.getRacState()) > 0));
  }
  
  /**
   * @return name of operation
   */
  @Override
  public String getName() {
    return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_RESTORE_OPERATION_NAME);
  }
  
  /**
   * Log the restore plan: as an error if an error occurred, otherwise at debug level.
   *
   * @param restorePlan the restore plan
   * @param errorOccurred whether an error occurred
   */
  @Override
  protected void logRestorePlan(final RestorePlan restorePlan, final boolean errorOccurred) {
    RestorePlanRenderer restorePlanRenderer = new RestorePlanRenderer(restorePlan, configBundle);
    if (errorOccurred) {
      String myOutput = restorePlanRenderer.renderPreviewRestorePlan(true);
      logger.error(MsgKey.PROCESS_OPERATION_RESTORE_RESTORE_PLAN, new Object[] { myOutput });
    } else {
      String myOutput = restorePlanRenderer.renderReviewRestorePlan(true);
      logger.debug(MsgKey.PROCESS_OPERATION_RESTORE_RESTORE_PLAN, new Object[] { myOutput });
    }
  }
  
  /**
   * Log a failure to transition the database to a required state and rethrow it as an
   * SmoException.
   * @param restoreContainsControlFiles whether the controlfile is being restored
   * @param restoreContainsDataFiles whether the datafiles are being restored
   * @param restoreContainsSystemFile whether the system datafile is being restored
   * @param stateName the desired state name
   * @param oe the exception thrown after failure to transition state
   */
  @Override
  protected void handleDatabaseTransitionFailure(
      boolean restoreContainsControlFiles,
      boolean restoreContainsDataFiles,
      boolean restoreContainsSystemFile,
      String stateName,
      OracleException oe) {
    logger.error(MsgKey.SERVICES_VDI_RESTORE_DB_NEEDS_TO_BE_IN_STATE,
        new Object[] { stateName, oe.getLocalizedMessage() });
    // The original OracleException is kept as the cause.
    throw new SmoException(
      MessageBundle.localizeMessage(
        MsgKey.SERVICES_VDI_RESTORE_DB_NEEDS_TO_BE_IN_STATE,
        new Object[] { stateName, oe.getLocalizedMessage() }), oe);
  }
}
