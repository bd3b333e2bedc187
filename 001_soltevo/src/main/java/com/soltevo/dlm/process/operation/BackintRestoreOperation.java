/*
 * Restores database files named in a Backint input file from snapshot backups recorded in the
 * repository. The constructor stores the request parameters, and validate checks the Backint
 * caller, backup, request and type values. doExecute opens a host session and a database session,
 * then locks the database. It groups the input lines by backup label, with #NULL resolving to the
 * newest successful backup. For each label it maps the requested paths or directories to the
 * database's file containers and builds a restore specification. It then calls performRestore for
 * the non-data files first, with volume restore off, and afterwards for the data files, passing
 * revertible and non-revertible file sets. A backup that has been freed is restored from a
 * secondary copy chosen by getBackupCopyId.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.flow.OperationState;
import com.soltevo.common.logging.LogMessage;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.StringUtils;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.api.soap.BackupLocationInfo;
import com.soltevo.dlm.api.soap.RestoreFromSecondaryInfo;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.api.soap.restore.VolumeRestoreDisabledWithReasonRestoreMechanismRequirement;
import com.soltevo.dlm.process.common.OpCycleOperation;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.DatabaseOperationScope;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.RecoveryMode;
import com.soltevo.dlm.repository.processing.RestoreOperationCycle;
import com.soltevo.dlm.services.dataset.BackupDatasetUtils;
import com.soltevo.dlm.services.vdi.backint.BackintDatabaseSession;
import com.soltevo.dlm.services.vdi.backint.BackintInterfaceValues;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.ui.facade.SmVolumeRestoreMode;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.api.SnapPointGroupInfo;
import com.soltevo.snapfile.api.SnapPointInfo;
import com.soltevo.snapfile.api.StorageComponentInfo;
import com.soltevo.snapfile.api.restore.RestoreError;
import com.soltevo.snapfile.api.restore.RestoreOverrides;
import com.soltevo.snapfile.api.restore.RestorePlan;
import com.soltevo.snapfile.api.restore.RestoreResult;
import com.soltevo.snapfile.api.restore.VolumeRestoreMode;
import com.soltevo.snapfile.api.restore.mapping.AlternateLocationType;
import com.soltevo.snapfile.api.restore.mapping.AlternateLocationUseType;
import com.soltevo.snapfile.api.restore.mapping.FileMappingType;
import com.soltevo.snapfile.api.restore.mapping.OriginalLocationType;
import com.soltevo.snapfile.api.restore.mapping.RawMappingType;
import com.soltevo.snapfile.api.restore.mapping.RestoreSpecification;
import com.soltevo.snapfile.restore.RestorePlanRenderer;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

@edu.umd.cs.findbugs.annotations.SuppressWarnings("EI2")
public class BackintRestoreOperation extends OpCycleOperation<SnapManagerResult> {
    /**
     * Holds per-request state only; the two session fields stay null until doExecute opens them.
     */
    private static final NALogger logger = NALogger.getLogger(BackintRestoreOperation.class);
    /**
     * Opened in doExecute and used here only to lock the target database before any files are
     * restored.
     */
    private BackintDatabaseSession databaseSession;
    /**
     * Opened in doExecute; every performRestore call for every backup label goes through this one
     * session.
     */
    private HostSession hostSession;
    private String type;
    /**
     * Each line holds space-separated fields: a backup label or #NULL, the Backint path to
     * restore, and an optional alternate destination.
     */
    private String[] infileLines;
    private String biCaller;
    /**
     * Only the exact value "FULL" gives the operation cycle a FULL scope; any other value gives
     * PARTIAL.
     */
    private String biBackup;
    private String biRequest;
    /**
     * Passed together with the profile's database name when the database is locked.
     */
    private String oracleHome;
    /**
     * Parsed from the fastRestore argument. It supplies the volume restore mode and the overrides
     * for the data-file restore, and it also decides the volume-restore-disabled reason.
     */
    private SmVolumeRestoreMode smVolumeRestoreMode;
    /**
     * Node names tried in list order when choosing a secondary copy; empty when no locations were
     * given, which getBackupCopyId treats as no preference.
     */
    private List<String> preferedBackupLocations;
    /**
     * When true and no preferred node matches, getBackupCopyId falls back to the first backup
     * location returned for the backup.
     */
    private boolean restoreFromNearestBackupLocation;

    @Autowired
    private SnapFileArtifactInspector snapFileArtifactInspector;

    @Autowired
    private LaterBackupPruner laterBackupPruner;

    @Autowired
    private RestorePlanTranslator restorePlanTranslator;

    @Autowired
    private BackupDatasetUtils backupDatasetUtils;

    @Autowired
    @Qualifier("applicationConfigBundle")
    private ConfigBundle configBundle;

    public BackintRestoreOperation(SnapManagerSession snapManagerSession, String user, String type, Boolean isUnattended,
            String[] infileLines, String biCaller, String biBackup, String biRequest, String oracleHome, String fastRestore,
            String[] backupLocations, Boolean nearestBackupLocation) {
        // The session and user go to the base class; every other argument is kept for validate,
        // createOperationCycle and doExecute.
        super(snapManagerSession, user);

        this.type = type;
        this.infileLines = infileLines;
        this.biCaller = biCaller;
        this.biBackup = biBackup;
        this.biRequest = biRequest;
        this.oracleHome = oracleHome;

        try {
            // If parsing the fastRestore text throws for any reason, the mode falls back to
            // BackintInterfaceValues.FAST_RESTORE_DEFAULT; the finally block logs whichever mode
            // resulted.
            smVolumeRestoreMode = SmVolumeRestoreMode.fromString(fastRestore);
        } catch (Exception e) {
            smVolumeRestoreMode =
                    SmVolumeRestoreMode.valueOf(VolumeRestoreMode.valueOf(BackintInterfaceValues.FAST_RESTORE_DEFAULT));
        } finally {
            logger.internal("setting VolumeRestoreMode to " + smVolumeRestoreMode);
        }

        // A null or empty array leaves the list empty, and getBackupCopyId then skips the
        // preferred-node search.
        this.preferedBackupLocations = new ArrayList<>();
        if (backupLocations != null && backupLocations.length > 0) {
            this.preferedBackupLocations.addAll(Arrays.asList(backupLocations));
        }
        // The Boolean is unboxed here, so the caller must pass a non-null value.
        this.restoreFromNearestBackupLocation = nearestBackupLocation;
    }

    @Override
    public String getName() {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_BACKINT_RESTORE_OPERATION_NAME);
    }

    @Override
    public void validate() {
        // All four Backint values must pass their checks; if any one fails, an OperationException
        // with the invalid-options message is thrown.
        if (BackintInterfaceValues.validateBiCaller(biCaller) && BackintInterfaceValues.validateBiBackup(biBackup)
                && BackintInterfaceValues.validateBiRequest(biRequest) && BackintInterfaceValues.validateBiType(type)) {
            return;
        }

        throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_INVALID_OPTIONS));
    }

    @Override
    protected OperationCycle createOperationCycle() {
        OperationCycle returnOpCycle = null;
        // Creates a RUNNING restore cycle with recovery mode NONE, and the comparison with "FULL"
        // is case-sensitive. As an example, "full" yields PARTIAL.
        returnOpCycle = GlobalContext
                .getRepositoryFactory()
                .processingFactory
                .newRestoreOperationCycleInstance(
                        null,
                        biBackup.equals("FULL") ? DatabaseOperationScope.FULL : DatabaseOperationScope.PARTIAL,
                        getStartDate(), SmoVersionInfo.REPOSITORY_VERSION, OperationCycleStatus.RUNNING, getProfile().getCurrentVersion(),
                        RecoveryMode.NONE, SmoVersionInfo.CURRENT_VERSION.toString(), false);
        // The Backint caller value is stored as the cycle's comment text.
        returnOpCycle.setComments(biCaller);

        return returnOpCycle;
    }

    @Override
    protected SnapManagerResult doExecute() {
        // Both sessions are opened and the database is locked before any backup metadata is read,
        // so the lock already applies while labels are resolved.
        hostSession = getSessionManager().openHostSession(getProfile());
        databaseSession = getSessionManager().openSession(BackintDatabaseSession.class, getProfile());

        databaseSession.lockDatabase(oracleHome, getProfile().lookupTargetDatabaseCredential().getDatabaseName());

        String lastBackupLabel = null;

        // Get the last backup's label/name
        List<BackupOperationCycle> backupOperationCycles = loadBackupOperationCycles();
        // Sorted newest first, so the first SUCCESS cycle found is the most recent successful
        // backup, while failed or running cycles are skipped. This search runs before the input
        // lines are read, so the operation stops here even when every line names an explicit
        // label.
        Collections.sort(backupOperationCycles, BackintInquireOperation.NEWEST_FIRST_COMPARATOR);
        for (BackupOperationCycle backupOperationCycle : backupOperationCycles) {
            if (backupOperationCycle.getCurrentStatus().equals(OperationCycleStatus.SUCCESS)) {
                lastBackupLabel = backupOperationCycle.getLabel();
                break;
            }
        }

        if (lastBackupLabel == null) {
            // no last backup found
            throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_BACKINT_RESTORE_NO_LAST_BACKUP_FOUND));
        }

        // This flag stays true once any line has three fields. Because grouping finishes before
        // any restore starts, a single line with an alternate path turns on mappings for every
        // label and every file.
        boolean alternateLocationSpecified = false;
        // Maps each backup label to its requested items, each being {original path, alternate path
        // or null}. Because this is a HashMap, the order in which labels are restored is
        // unspecified.
        Map<String, ArrayList<String[]>> hashedRestoreRequestData = new HashMap<>();

        // iterate through all restore data lines
        for (int i = 0; i < infileLines.length; i++) {
            logger.internal("Backint Input File Line " + i + ": " + infileLines[i]);

            // For example, "#NULL /oradata/sys01.dbf" has two fields and is filed under the latest
            // successful label as {"/oradata/sys01.dbf", null}.
            String[] lineSplit = infileLines[i].split(" "); // [0] => restore from label OR #NULL, [1] => original
                                                            // location [2] => OPTIONAL alternate location
            alternateLocationSpecified = ((lineSplit.length == 3) || alternateLocationSpecified);

            // #NULL stands for the newest successful backup found above; any other text is used as
            // a label and looked up later.
            String label = (lineSplit[0].equals("#NULL")) ? lastBackupLabel : lineSplit[0];
            ArrayList<String[]> backupData = hashedRestoreRequestData.get(label);

            if (backupData == null) {
                backupData = new ArrayList<>();
                hashedRestoreRequestData.put(label, backupData);
            }
            backupData.add(new String[] { lineSplit[1], (lineSplit.length == 3) ? lineSplit[2] : null });
        }

        // iterate through the EntrySet and restore
        for (Map.Entry<String, ArrayList<String[]>> backupData : hashedRestoreRequestData.entrySet()) {
            String backupLabel = backupData.getKey();
            logger.internal("Restore using files from backup: " + backupLabel);

            /**
             * get the correct opcycle
             **/
            BackupOperationCycle backupOpCycle =
                    getRepository().getRepositoryManager().processingQuery
                            .queryBackupOperationCycleByProfileAndLabel(getProfile(), backupLabel);

            // backup operation cycle not found
            if (null == backupOpCycle) {
                throw new OperationException(logger.error(
                        MsgKey.PROCESS_OPERATION_BACKINT_RESTORE_INVALID_BACKUP_LABEL, new Object[] { backupLabel }));
            }

            RestoreFromSecondaryInfo restoreFromSecondaryInfo = null;
            // For a freed backup a secondary copy id is chosen. A null restoreFromSecondaryInfo
            // means the restore reads from the primary snapshot.
            if (backupOpCycle.getIsFree()) {
                logger.internal("backup [" + backupLabel + "] is freed, trying to restore from secondary");
                Integer copyId = getBackupCopyId(backupOpCycle);
                restoreFromSecondaryInfo = new RestoreFromSecondaryInfo(copyId, null);
            }

            DatabaseInstanceContainer database = backupOpCycle.getDatabaseInstanceContainer();
            ((RestoreOperationCycle) getOperationCycle()).setBackupRestoredFrom(backupOpCycle);
            // Fetched once per label and reused for every backed-up check on this label's files.
            Collection<SnapPointInfo> snapPointInfos = getSnapPointInfos(backupOpCycle);

            // fileSet collects the containers chosen for this label, and restoreSpecification gets
            // one original-to-destination mapping for each of them.
            Set<FileContainer> fileSet = new HashSet<>();
            RestoreSpecification restoreSpecification = new RestoreSpecification();

            Set<FileContainer> databaseFileSet = database.filesSet();
            // Starts with the database's TEMPORARY files; TEMPORARY files selected for restore are
            // added to it later.
            Set<FileContainer> revertibleFiles = database.filesSet(FileContainerType.TEMPORARY);
            for (String[] item : backupData.getValue()) {
                logger.internal("Requested data list of input file: " + Arrays.asList(item).toString());
                // An exact match on the Backint path is tried first; null sends the item to the
                // directory fallback below.
                FileContainer file = database.getFileContainerByBackintSpecifiedFilePath(item[0]);

                if (null == file) {
                    // file is not in db
                    // probably Oracle tries to restore a directory
                    // handle directories here by restoring all files that should be in a directory
                    boolean found = false;
                    // Example: a request for "/oradata/db" matches "/oradata/db/sys.dbf" (segment
                    // "sys.dbf", stored), and it also matches "/oradata/db/sub/x.dbf", whose
                    // segment "sub/x.dbf" has a separator and is skipped. "/oradata/db2/y.dbf" is
                    // rejected because the character after the prefix is not a separator.
                    for (FileContainer fileContainer : databaseFileSet) {
                        String backintFilePath = fileContainer.getBackintSpecifiedFilePath();
                        // Matching is a string prefix on the Backint path that ends at a separator.
                        // Only files that are in the snapshot and sit directly in the requested
                        // directory are restored.
                        if (null != backintFilePath && backintFilePath.startsWith(item[0])
                                && (item[0].endsWith(File.separator) || backintFilePath.startsWith(File.separator, item[0].length()))) {
                            // backint specified file path starts with backint specified path requested
                            // it could be in a sub-directory

                            if (isFileBackedUp(snapPointInfos, fileContainer)) {
                                // it is possible that only parts of a directory are backed up
                                String fileSegment = backintFilePath.substring(item[0].length());

                                // remove leading slash (normalize)
                                while (fileSegment.startsWith(File.separator)) {
                                    // Strips every leading separator, so requests with and without
                                    // a trailing separator produce the same segment.
                                    fileSegment = fileSegment.substring(File.separator.length());
                                }
                                // if file segment contains no slash no sub-directory was requested

                                if (!fileSegment.contains(File.separator)) {
                                    // file is very likely a part of the directory requested (not in a sub-directory)
                                    storeFileContainerForRestore(alternateLocationSpecified, fileSet,
                                            restoreSpecification, item, fileContainer);
                                    // Only files that are in the snapshot and sit directly in the
                                    // directory count, so a directory whose files all sit in
                                    // subdirectories ends up not found.
                                    found = true;
                                }
                            }
                        }
                    }

                    // If nothing matched, the local filesystem decides. A missing path throws, and
                    // an existing directory only logs a warning. An existing non-directory path
                    // that is not in the database is ignored without any message.
                    if (!found) {
                        // it is possible that the requested file was an empty directory
                        File tempFile = new File(item[0]);

                        if (!tempFile.exists()) {
                            throw new OperationException(logger.error(
                                    MsgKey.PROCESS_OPERATION_BACKINT_RESTORE_REQUESTED_FILE_NOT_FOUND,
                                    new Object[] { item[0] }));
                        } else if (tempFile.isDirectory()) {
                            logger.warn(MsgKey.PROCESS_OPERATION_BACKINT_RESTORE_EMPTY_DIRECTORY,
                                    new Object[] { item[0] });
                        }
                    }
                } else {
                    // An exact match that is absent from this backup's snapshot stops the whole
                    // operation, and the error names the file.
                    if (!isFileBackedUp(snapPointInfos, file)) {
                        // file was not backed up, cannot restore
                        throw new OperationException(logger.error(
                                MsgKey.PROCESS_OPERATION_BACKINT_RESTORE_ALL_REQUESTED_FILES_NOT_FOUND,
                                new Object[] { file.getName() }));
                    }
                    // For an exact match, item[1] is this file's own alternate destination.
                    storeFileContainerForRestore(alternateLocationSpecified, fileSet, restoreSpecification, item, file);
                }
            }
            // we got all files
            // no restore specification is needed for a local restore to the original locations
            if (Utils.isLocalhost(backupOpCycle.getHostRunUpon()) && (!alternateLocationSpecified)) {
                // The mappings built above are discarded here. A null specification also leaves
                // the data-file volume restore mode as configured.
                restoreSpecification = null;
            }

            // time to restore
            // get the db files by type
            Set<FileContainer> nonDataFilesToRestore = new HashSet<>();
            // The files are split by type: DATA files go to the data restore, TEMPORARY files join
            // the revertible set, and every other type goes to the non-data restore.
            Set<FileContainer> dataFilesToRestore = new HashSet<>();

            for (FileContainer f : fileSet) {
                if (f.getType().equals(FileContainerType.DATA)) {
                    dataFilesToRestore.add(f);
                } else if (f.getType().equals(FileContainerType.TEMPORARY)) {
                    revertibleFiles.add(f);
                } else {
                    nonDataFilesToRestore.add(f);
                }
            }

            List<RestoreResult> restoreResults = new LinkedList<>();

            // restore the non datafiles first
            if (nonDataFilesToRestore.size() != 0) {

                // Non-data paths use only the transformer's string form. The revertible set also
                // carries each file's canonical and Backint paths.
                Set<String> nonDataFilesAsString =
                        (Set) CollectionUtils.transform(nonDataFilesToRestore, new HashSet<>(),
                                RestoreUtilities.FILE_CONTAINER_TO_STRING_TRANSFORMER);
                Set<String> revertibleFilesAsString = transformFileContainerToString(revertibleFiles);

                // non datafiles are never restored by volume restore
                VolumeRestoreMode nonDataVolumeRestoreMpde = VolumeRestoreMode.OFF;

                // Non-data files are restored with an empty non-revertible set and default
                // overrides, using the same specification and secondary info as the data files.
                RestoreResult nonDataRestoreResult =
                        hostSession.performRestore(backupOpCycle.getSnapPointGroup(), nonDataFilesAsString,
                                revertibleFilesAsString, new HashSet<String>(), restoreSpecification,
                                restoreFromSecondaryInfo, nonDataVolumeRestoreMpde, new RestoreOverrides(), false);
                restoreResults.add(nonDataRestoreResult);
                // A state other than COMPLETE, or any client-accessible error, throws with the
                // first error message, and the data files of this label are then not restored.
                if (nonDataRestoreResult.getState() != OperationState.COMPLETE
                        || nonDataRestoreResult.getClientAccessibleError() != null) {
                    throw new HostSessionException(logger.error(MsgKey.SERVICES_VHI_SNAPSHOT_RESTORE_ERROR,
                            new Object[] { com.soltevo.dlm.common.Utils.findFirstError(nonDataRestoreResult.getMessages()) }));
                }
            }
            if (dataFilesToRestore.size() != 0) {
                // to inform snapshot restore which files must be set revertible
                Set<FileContainer> nonRevertibleFiles = new HashSet<>(nonDataFilesToRestore);
                for (FileContainer file : databaseFileSet) {
                    if (!dataFilesToRestore.contains(file) && !revertibleFiles.contains(file)) {
                        nonRevertibleFiles.add(file);
                    }
                }

                // The user's mode applies only to an unmapped restore from the primary snapshot. A
                // mapped restore, or one from a secondary copy, forces it to OFF.
                VolumeRestoreMode datafileVolumeRestoreMode = smVolumeRestoreMode.getVolumeRestoreMode();
                if ((restoreSpecification != null) || (restoreFromSecondaryInfo != null)) {
                    // no volume restore for mapped locations or restores from secondary
                    datafileVolumeRestoreMode = VolumeRestoreMode.OFF;
                }

                Set<String> dataFilesAsString =
                        (Set) CollectionUtils.transform(dataFilesToRestore, new HashSet<>(),
                                RestoreUtilities.FILE_CONTAINER_TO_STRING_TRANSFORMER);
                Set<String> nonRevertibleFilesAsString =
                        (Set) CollectionUtils.transform(nonRevertibleFiles, new HashSet<>(),
                                RestoreUtilities.FILE_CONTAINER_TO_STRING_TRANSFORMER);
                Set<String> revertibleFilesAsString = transformFileContainerToString(revertibleFiles);

                RestoreResult restoreResult =
                        hostSession.performRestore(backupOpCycle.getSnapPointGroup(), dataFilesAsString,
                                revertibleFilesAsString, nonRevertibleFilesAsString, restoreSpecification,
                                restoreFromSecondaryInfo, datafileVolumeRestoreMode,
                                RestoreUtilities.getOverrides(smVolumeRestoreMode), false);

                // Pruning is decided before the result state is checked, so the pruner sees the
                // result even when the restore then reports an error.
                if (laterBackupPruner.shouldPruneLaterBackups(restoreResult)) {
                    laterBackupPruner.freeOrDeleteLaterBackups(backupOpCycle);
                }

                LogMessage errorLog = null;
                RestorePlan restorePlan = null;
                // On success the plan comes from the result. Otherwise it is taken from a
                // RestoreError if that is the error type, and errorLog is set so that the
                // exception below is thrown.
                if ((restoreResult != null) && (restoreResult.getState() == OperationState.COMPLETE)
                        && (restoreResult.getClientAccessibleError() == null)) {
                    restorePlan = restoreResult.getRestorePlan();
                } else {
                    if (restoreResult.getClientAccessibleError() instanceof RestoreError) {
                        RestoreError restoreError = (RestoreError) restoreResult.getClientAccessibleError();
                        restorePlan = restoreError.getRestorePlan();
                    }

                    errorLog = com.soltevo.dlm.common.Utils.findFirstError(restoreResult.getMessages());
                }

                // The plan is translated and logged only when one was obtained, on both the
                // success path and the error path.
                if (restorePlan != null) {
                    // Render the restore plan which might get displayed
                    // AND translate restore plan types to dlm types for simplified access

                    Set<SMOFile> controlFiles =
                            transformFileContainerToSmoFile(database.filesSet(FileContainerType.CONTROL));
                    Set<SMOFile> archiveLogs =
                            transformFileContainerToSmoFile(database.filesSet(FileContainerType.ARCHIVED_LOG));
                    Set<SMOFile> redoLogs =
                            transformFileContainerToSmoFile(database.filesSet(FileContainerType.REDO_LOG));

                    // True only when every selected file is a control file; it is passed on to the
                    // plan translator.
                    boolean isControlFileOnly = false;

                    // check if only controlfiles are in fileSet
                    Set<FileContainer> nonControlFiles = new HashSet<>(fileSet);
                    nonControlFiles.removeAll(database.filesSet(FileContainerType.CONTROL));
                    if (nonControlFiles.isEmpty()) {
                        logger.internal("restore contains controlfiles only");
                        isControlFileOnly = true;
                    }
                    // Besides the plan, the translator receives the database's control files,
                    // archived logs and redo logs as SMOFile sets, plus the reason why volume
                    // restore may be disabled.
                    restorePlanTranslator.translateRestorePlan(restorePlan, getProfile(), controlFiles, archiveLogs,
                            redoLogs, isControlFileOnly, getVolumeRestoreDisabledReason(backupOpCycle));

                    RestorePlanRenderer restorePlanRenderer = new RestorePlanRenderer(restorePlan, configBundle);

                    // On failure the preview form of the plan is logged at error level; on success
                    // the review form is logged at debug level.
                    if (errorLog != null) {
                        String myOutput = restorePlanRenderer.renderPreviewRestorePlan(true);
                        logger.error(MsgKey.PROCESS_OPERATION_RESTORE_RESTORE_PLAN, new Object[] { myOutput });
                    } else {
                        String myOutput = restorePlanRenderer.renderReviewRestorePlan(true);
                        logger.debug(MsgKey.PROCESS_OPERATION_RESTORE_RESTORE_PLAN, new Object[] { myOutput });
                    }
                }
                restoreResults.add(restoreResult);

                // if there is an error we quit
                if (errorLog != null) {
                    LogMessage logMessage =
                            com.soltevo.dlm.common.Utils.findFirstError(restoreResult.getMessages());
                    throw new HostSessionException(logger.error(MsgKey.SERVICES_VHI_SNAPSHOT_RESTORE_ERROR,
                            new Object[] { logMessage }));
                }
            }

        }
        // Reached only when every label's restores completed without an exception.
        return constructGoodResult();
    }

    /**
     * Inspects the typed artifact of the backup's snap point group. The returned snap points and
     * their storage components are what isFileBackedUp compares against.
     */
    private Collection<SnapPointInfo> getSnapPointInfos(BackupOperationCycle backupOpCycle) {
        SnapPointGroupInfo snapPointGroupInfo =
                snapFileArtifactInspector.inspectSnapPointGroup(backupOpCycle.getSnapPointGroup()
                        .getTypedArtifact());
        return snapPointGroupInfo.getSnapPointInfos();
    }

    private void storeFileContainerForRestore(boolean alternateLocationSpecified, Set<FileContainer> dataFileSet,
            RestoreSpecification restoreSpecification, String[] item, FileContainer file) {
        // Adds the container and one mapping. For a directory request, every matched file receives
        // the same item[1] as its alternate value.
        dataFileSet.add(file);
        OriginalLocationType originalLocationType = new OriginalLocationType();
        originalLocationType.setValue(file.getCanonicalPath());

        AlternateLocationType alternateLocationType = new AlternateLocationType();
        alternateLocationType.setUse(AlternateLocationUseType.DESTINATION);

        // The alternate path is used only when some line supplied one and this item has it;
        // otherwise the destination is the file's own canonical path, so the file maps onto
        // itself.
        if (alternateLocationSpecified && item[1] != null) {
            alternateLocationType.setValue(item[1]);
        } else {
            alternateLocationType.setValue(file.getCanonicalPath());
        }

        // Are we a raw device?
        if (file.isRawDevice(fileFactory)) {
            RawMappingType rawMappingType = new RawMappingType();
            rawMappingType.setOriginalLocation(originalLocationType);
            rawMappingType.setAlternateLocation(alternateLocationType);
            restoreSpecification.getRawMapping().add(rawMappingType);
        } else {
            FileMappingType fileMappingType = new FileMappingType();
            fileMappingType.setOriginalLocation(originalLocationType);
            fileMappingType.setAlternateLocation(alternateLocationType);
            restoreSpecification.getFileMapping().add(fileMappingType);
        }
    }

    private boolean isFileBackedUp(Collection<SnapPointInfo> snapPointInfos, FileContainer file) {
        // Compares canonical paths, so two different spellings of the same file still match. The
        // search checks every storage component of every snap point and returns false for an empty
        // collection.
        SMOFile<?> smoFile = fileFactory.createFileInstance(file.getCanonicalPath());

        for (SnapPointInfo snapPointInfo : snapPointInfos) {
            for (StorageComponentInfo storageComponentInfo : snapPointInfo.getStorageComponentInfos()) {
                SMOFile<?> testFile = fileFactory.createFileInstance(storageComponentInfo.getAbsoluteIdentifier());

                if (testFile.getCanonicalPath().equals(smoFile.getCanonicalPath())) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public void assertRunnableOnLocalhost() throws RemoteException {
    }

    private List<BackupOperationCycle> loadBackupOperationCycles() {
        List<BackupOperationCycle> backupOperationCycles = new ArrayList<>();
        // A null iterator is treated as no backups, which makes doExecute fail with the
        // no-last-backup error.
        Iterator<BackupOperationCycle> iterator =
                GlobalContext.getRepositoryManager().processingQuery
                        .queryBackupOperationCyclesReturnIterator(getProfile());
        while ((iterator != null) && iterator.hasNext()) {
            backupOperationCycles.add(iterator.next());
        }
        return backupOperationCycles;
    }

    private Set<String> transformFileContainerToString(Set<FileContainer> fileSet) {
        // Each container can add up to three strings: the transformer's form, its canonical path
        // and its Backint path. Empty values are skipped and duplicates collapse within the set.
        Set<String> s =
                (Set) CollectionUtils.transform(fileSet, new HashSet<>(),
                        RestoreUtilities.FILE_CONTAINER_TO_STRING_TRANSFORMER);

        // use canonical name and backint specified file path
        for (FileContainer f : fileSet) {
            if (!StringUtils.isEmpty(f.getCanonicalPath())) {
                s.add(f.getCanonicalPath());
            }
            if (!StringUtils.isEmpty(f.getBackintSpecifiedFilePath())) {
                s.add(f.getBackintSpecifiedFilePath());
            }
        }
        return s;
    }

    private Set<SMOFile> transformFileContainerToSmoFile(Set<FileContainer> fileSet) {

        // Built from each container's name, not its canonical path.
        Set<SMOFile> s = new HashSet<>();

        for (FileContainer f : fileSet) {
            s.add(fileFactory.createFileInstance(f.getName()));
        }
        return s;
    }

    private int getVolumeRestoreDisabledReason(BackupOperationCycle backupOpCycle) {
        // The user turning volume restore off takes precedence over a partial backup scope. For
        // example, mode off with a partial scope gives REASON_BY_USER; otherwise the result is
        // REASON_NOT_APPLICABLE.
        int reason = VolumeRestoreDisabledWithReasonRestoreMechanismRequirement.REASON_NOT_APPLICABLE;

        if (smVolumeRestoreMode.isOff()) {
            reason = VolumeRestoreDisabledWithReasonRestoreMechanismRequirement.REASON_BY_USER;
        } else if (backupOpCycle.getScope().isPartial()) {
            reason = VolumeRestoreDisabledWithReasonRestoreMechanismRequirement.REASON_BY_PARTIAL_BACKUP;
        }

        return reason;
    }

    private Integer getBackupCopyId(BackupOperationCycle backupOpCycle) {
        // Order of choice: the first preferred node (in list order) whose name matches a location,
        // ignoring case; then the first location if nearest is set; otherwise an error. Example:
        // preferences [b, c] with locations [a, c] pick c.
        List<BackupLocationInfo> backupLocationInfoList =
                BackupListOperation.createBackupLocationsInfos(backupDatasetUtils, backupOpCycle);

        if ((backupLocationInfoList != null) && !backupLocationInfoList.isEmpty()) {
            // try to get a backup copy that is defined by preferedBackupLocations
            for (String restoreLoc : preferedBackupLocations) {
                for (BackupLocationInfo bli : backupLocationInfoList) {
                    if (bli.getNodeName().equalsIgnoreCase(restoreLoc)) {
                        logger.internal("using backup copy id [" + bli.getBackupCopyId() + "] / ["
                                + bli.getNodeName() + "]");
                        return bli.getBackupCopyId();
                    }
                }
            }

            // if flagged to restore from the nearest backup
            // use the first (default) copy that is returned by the API
            if (restoreFromNearestBackupLocation) {
                // The first entry returned is taken as the default copy; a null entry falls
                // through to the errors below.
                BackupLocationInfo defaultCopyId = backupLocationInfoList.get(0);
                if (defaultCopyId != null) {
                    logger.internal("using default backup copy id [" + defaultCopyId.getBackupCopyId() + "] / ["
                            + defaultCopyId.getNodeName() + "]");
                    return defaultCopyId.getBackupCopyId();
                }
            }

            // Reached only when no preferred node matched and the nearest fallback did not apply.
            // Listing the requested nodes in the error shows that none of them holds this backup.
            if (!preferedBackupLocations.isEmpty()) {
                // none of the requested backup locations holds a copy of this backup
                throw new OperationException(logger.error(
                        MsgKey.PROCESS_OPERATION_RESTORE_FROM_SECONDARY_UNKOWN_NODE,
                        new Object[] { preferedBackupLocations.toString() }));
            }
        }

        // Thrown when no locations exist at all, or when there is no preference and nearest is
        // off.
        throw new OperationException(
                logger.error(MsgKey.PROCESS_OPERATION_RESTORE_FROM_SECONDARY_NO_COPIES_ON_SECONDARY));
    }
}
