/*
 * Previews a restore by filling in the hooks of the base restore operation. For each step it
 * builds the string file sets a restore would use, passes them to the host session's
 * performRestore and records each returned result through addRestoreResult. When control files are
 * included, the backup control file step always runs before the datafile step. The preview uses no
 * recovery target and never asks for a forced database transition. It requires a mounted database
 * only when datafiles are involved, and it renders the restore plan to the debug log.
 */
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
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.RecoveryMode;
import com.soltevo.dlm.repository.processing.RestorePreviewOperationCycle;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.ui.facade.SmVolumeRestoreMode;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.oracle.database.OracleDatabaseState;
import com.soltevo.oracle.database.recovery.RecoveryTarget;
import com.soltevo.snapfile.api.restore.RestoreOverrides;
import com.soltevo.snapfile.api.restore.RestorePlan;
import com.soltevo.snapfile.api.restore.VolumeRestoreMode;
import com.soltevo.snapfile.restore.RestorePlanRenderer;

import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Restore facade Implements resources for managed functionality when previewing operations.
 */
public class RestorePreviewOperation extends AbstractRestoreOperation {
    private static final NALogger logger = NALogger.getLogger(RestorePreviewOperation.class);

    /**
     * Used only by logRestorePlan, to render the restore plan.
     */
    @Autowired
    @Qualifier("applicationConfigBundle")
    private ConfigBundle configBundle;

    /**
     * Construct a RestorePreviewOpertation.
     */
    protected RestorePreviewOperation() {
        super(null, null);
    }

    /**
     * Forwards all thirteen arguments, unchanged and in the same order, to the base constructor.
     */
    public RestorePreviewOperation(SnapManagerSession snapManagerSession, String profileName, String backupLabel,
                                   OperationId backupId, Set<String> restoreFileSet, Set<String> restoreTablespaceSet,
                                   boolean isControlfiles, RecoveryType recoveryType, boolean isComplete,
                                   String restoreSpecXml, boolean isForced,
                                   RestoreFromSecondaryInfo restoreFromSecondaryInfo,
                                   SmVolumeRestoreMode smVolumeRestoreMode) {
        super(snapManagerSession, profileName, backupLabel, backupId, restoreFileSet, restoreTablespaceSet,
                isControlfiles, recoveryType, isComplete, restoreSpecXml, isForced, restoreFromSecondaryInfo,
                smVolumeRestoreMode);
    }

    @Override
    protected RestorePreviewOperationCycle newOperationCycleInstance() {
        // The cycle starts with status RUNNING and records the source backup cycle, the real
        // restore scope, the profile's current version, the recovery mode, and both the repository
        // and current SMO versions; the final argument is fixed at false.
        return processingFactory.newRestorePreviewOperationCycleInstance(srcBackupOpCycle, realRestoreScope, getStartDate(),
                SmoVersionInfo.REPOSITORY_VERSION, OperationCycleStatus.RUNNING, getProfile().getCurrentVersion(), recoveryMode,
            SmoVersionInfo.CURRENT_VERSION.toString(), false);
    }

    @Override
    protected boolean shouldRestoreDatabaseState() {
        // Returns true whatever the restore scope is.
        return true;
    }

    @Override
    protected RecoveryTarget createRecoveryTarget() {
        // a preview performs no recovery
        return null;
    }

    /**
     * Restores the backup control files, with the current control files as the only revertible
     * files and no non-revertible files. Volume restore mode is OFF and overrides are left at
     * their defaults, so this step never plans a volume-based restore.
     */
    protected void restoreBackupControlFiles() {
        Set<FileContainer> filesToRestore = sourceDatabase.filesSet(FileContainerType.BACKUP_CONTROL);
        Set<String> filesToRestoreAsString = (Set<String>) CollectionUtils.transform(filesToRestore, new HashSet<String>(),
                RestoreUtilities.FILE_CONTAINER_TO_STRING_TRANSFORMER);

        Set<FileContainer> revertibleFiles = sourceDatabase.filesSet(FileContainerType.CONTROL);
        Set<String> revertibleFilesAsString = (Set<String>) CollectionUtils.transform(revertibleFiles, new HashSet<String>(),
                RestoreUtilities.FILE_CONTAINER_TO_STRING_TRANSFORMER);

        // Unlike the datafile calls below, which pass false and false, this call records its
        // result with false and true.
        addRestoreResult(hostSession.performRestore(srcBackupOpCycle.getSnapPointGroup(), filesToRestoreAsString,
                revertibleFilesAsString, new HashSet<String>(), restoreSpecification, restoreFromSecondaryInfo,
                VolumeRestoreMode.OFF, new RestoreOverrides(), true), false, true);
    }

    @Override
    protected void doFullRestore(Set<FileContainer> filesToRestore, RecoveryTarget recoveryTarget) {
        // This runs first, so the control file result is added before the datafile result.
        if (isControlfiles) {
            restoreBackupControlFiles();
        }

        Set<String> filesToRestoreAsString = (Set<String>) CollectionUtils.transform(filesToRestore, new HashSet<String>(),
                RestoreUtilities.FILE_CONTAINER_TO_STRING_TRANSFORMER);

        // The control files, archive logs and redo logs, together with the database session, go to
        // RestoreUtilities to produce the files marked as non-revertible. The session's temp files
        // serve as the revertible set.
        Set<SMOFile> nonRevertibleFiles = RestoreUtilities.getNonrevertibleFilesForDatafileRestore(databaseSession,
                controlFiles, archiveLogs, redoLogs);
        Set<String> nonRevertibleFilesAsString = (Set<String>) CollectionUtils.transform(nonRevertibleFiles, new HashSet<String>(),
                RestoreUtilities.SMO_FILE_TO_STRING_TRANSFORMER);

        Set<SMOFile> revertibleFiles = databaseSession.retrieveTempFiles();
        Set<String> revertibleFilesAsString = (Set<String>) CollectionUtils.transform(revertibleFiles, new HashSet<String>(),
                RestoreUtilities.SMO_FILE_TO_STRING_TRANSFORMER);

        // Only the full restore uses the caller's volume restore mode and the overrides derived
        // from it. The partial restore and the control file step always pass OFF with default
        // overrides.
        addRestoreResult(hostSession.performRestore(srcBackupOpCycle.getSnapPointGroup(), filesToRestoreAsString,
                revertibleFilesAsString, nonRevertibleFilesAsString, restoreSpecification, restoreFromSecondaryInfo,

                smVolumeRestoreMode.getVolumeRestoreMode(), RestoreUtilities.getOverrides(smVolumeRestoreMode), true),

                false, false);
    }

    @Override
    protected void doPartialRestore(Set<FileContainer> filesToRestore, RecoveryTarget recoveryTarget) {
        if (isControlfiles) {
            restoreBackupControlFiles();
        }

        // If neither datafile nor tablespace recovery is requested, a partial preview performs at
        // most the control file step.
        if (shouldRecoverDatafiles() || shouldRecoverTablespaces()) {
            Set<SMOFile> nonRevertibleFiles = RestoreUtilities.getNonrevertibleFilesForDatafileRestore(databaseSession,
                    controlFiles, archiveLogs, redoLogs);

            Set<SMOFile> revertibleFiles = databaseSession.retrieveTempFiles();
            Set<String> revertibleFilesAsString = (Set<String>) CollectionUtils.transform(revertibleFiles, new HashSet<String>(),
                    RestoreUtilities.SMO_FILE_TO_STRING_TRANSFORMER);

            Set<String> filesToRestoreAsString = (Set<String>) CollectionUtils.transform(filesToRestore, new HashSet<String>(),
                    RestoreUtilities.FILE_CONTAINER_TO_STRING_TRANSFORMER);

            // Add unrestored datafiles to the non-revertible list
            addUnrestoredDatafilesToNonrevertibleFiles(filesToRestoreAsString, nonRevertibleFiles);

            // The conversion must come after addUnrestoredDatafilesToNonrevertibleFiles, because
            // that call adds entries to nonRevertibleFiles. Converting earlier would leave the
            // unrestored datafiles out of the non-revertible list.
            Set<String> nonRevertibleFilesAsString = (Set<String>) CollectionUtils.transform(nonRevertibleFiles,
                    new HashSet<String>(), RestoreUtilities.SMO_FILE_TO_STRING_TRANSFORMER);

            addRestoreResult(hostSession.performRestore(srcBackupOpCycle.getSnapPointGroup(), filesToRestoreAsString,
                    revertibleFilesAsString, nonRevertibleFilesAsString, restoreSpecification,
                    restoreFromSecondaryInfo, VolumeRestoreMode.OFF, new RestoreOverrides(), true), false,
                    false);
        }
    }

    /**
     * A preview that restores datafiles needs the database mounted;
     * any other preview needs it shut down.
     */
    @Override
    protected TargetDatabaseState determineRequiredDatabaseState(boolean restoreContainsControlFiles,
            boolean restoreContainsDataFiles, boolean restoreContainsSystemFile, RecoveryMode recoveryMode) {
        logger.internal("determining desired database state");
        if (restoreContainsDataFiles) {
            // Only the first state differs between the branches. For example, a preview that
            // includes datafiles needs MOUNTED or above, while a control-file-only preview needs
            // SHUTDOWN or above; the second pair is SHUTDOWN, AT_OR_ABOVE in both cases.
            return new TargetDatabaseState(OracleState.MOUNTED, DatabaseStateTarget.AT_OR_ABOVE, OracleState.SHUTDOWN,
                    DatabaseStateTarget.AT_OR_ABOVE);
        } else {
            // default behavior and suitable for both online and offline restores
            // that don't restore datafiles
            return new TargetDatabaseState(OracleState.SHUTDOWN, DatabaseStateTarget.AT_OR_ABOVE, OracleState.SHUTDOWN,
                    DatabaseStateTarget.AT_OR_ABOVE);
        }
    }

    @Override
    protected boolean determineIfForceIsRequired(OracleDatabaseState currentState, TargetDatabaseState desiredState) {
        // Returns false for every combination of current and desired state.
        return false;
    }

    @Override
    public String getName() {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_RESTORE_PREVIEW_OPERATION_NAME);
    }

    @Override
    protected void logRestorePlan(RestorePlan restorePlan, boolean errorOccurred) {
        // The plan is rendered in preview form and logged at debug level whether or not
        // errorOccurred is set.
        String myOutput = new RestorePlanRenderer(restorePlan, configBundle).renderPreviewRestorePlan(true);
        logger.debug(MsgKey.PROCESS_OPERATION_RESTORE_RESTORE_PLAN, new Object[]{myOutput});
    }

    @Override
    protected void handleDatabaseTransitionFailure(boolean previewContainsControlFiles,
            boolean previewContainsDataFiles, boolean previewContainsSystemFile, String stateName, OracleException oe) {
        // Only a failed transition for a preview that includes datafiles raises an SmoException,
        // which carries the Oracle exception's localized message and wraps it as the cause. In
        // every other case the method returns normally, so the failure is not reported from here.
        if (previewContainsDataFiles) {
            throw new SmoException(MessageBundle.localizeMessage(MsgKey.SERVICES_VDI_PREVIEW_DB_NEEDS_TO_BE_IN_MOUNT,
                    new Object[]{oe.getLocalizedMessage()}), oe);
        }
    }
}
