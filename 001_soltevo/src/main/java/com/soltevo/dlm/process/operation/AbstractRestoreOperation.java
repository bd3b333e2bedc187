package com.soltevo.dlm.process.operation;

import com.soltevo.common.flow.OperationState;
import com.soltevo.common.logging.LogMessage;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.dlm.api.soap.RecoveryType;
import com.soltevo.dlm.api.soap.RestoreFromSecondaryInfo;
import com.soltevo.dlm.api.soap.SmRestoreResult;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.api.soap.restore.VolumeRestoreDisabledWithReasonRestoreMechanismRequirement;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.OpCycleOperation;
import com.soltevo.dlm.process.common.PartialScopeType;
import com.soltevo.dlm.process.common.TargetDatabaseState;
import com.soltevo.dlm.repository.common.RepositoryFactory;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.ExternalTable;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.DatabaseOperationScope;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.ProtectionState;
import com.soltevo.dlm.repository.processing.RecoveryMode;
import com.soltevo.dlm.repository.processing.RestoreOperationCycle;
import com.soltevo.dlm.services.dataset.BackupDatasetUtils;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.ui.facade.SmVolumeRestoreMode;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.oracle.database.OracleDatabaseInstance;
import com.soltevo.oracle.database.OracleDatabaseState;
import com.soltevo.oracle.database.recovery.RecoveryTarget;
import com.soltevo.snapfile.api.restore.RestoreError;
import com.soltevo.snapfile.api.restore.RestoreMechanism;
import com.soltevo.snapfile.api.restore.RestoreOverrides;
import com.soltevo.snapfile.api.restore.RestorePlan;
import com.soltevo.snapfile.api.restore.RestoreResult;
import com.soltevo.snapfile.api.restore.StorageComponentRestorePlan;
import com.soltevo.snapfile.api.restore.VolumeRestoreMode;
import com.soltevo.snapfile.api.restore.mapping.RestoreSpecification;
import com.soltevo.snapfile.serialization.RestoreSpecificationSerializer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class contains base functions and variables shared by restore operations.
 */
abstract public class AbstractRestoreOperation extends OpCycleOperation<SmRestoreResult>
{
    /** Logger for this class. */
    private static final NALogger logger = NALogger.getLogger(AbstractRestoreOperation.class);

    /**
     * Format of the time form of the until string; 'HH' is hour of day counted 0 to 23. The same
     * text is shown to the user in the invalid-until error.
     */
    private static final String TIME_FORMAT_STR = "yyyy-MM-dd:HH:mm:ss";

    private static final Pattern SCN_PATTERN = Pattern.compile("^[0-9]+$");

    /** Reference to the restore operation cycle. */
    protected RestoreOperationCycle          restoreOpCycle;

    /** Reference to the backup operation cycle to be restored. */
    protected BackupOperationCycle           srcBackupOpCycle;

    /** Reference to the database source of the backup. */
    protected DatabaseInstanceContainer      sourceDatabase;

    /**
     * Opened in doExecute; null before it runs.
     */
    protected DatabaseSession databaseSession;

    /**
     * Opened in doExecute; null before it runs.
     */
    protected HostSession    hostSession;

    protected RepositoryFactory                       repositoryFactory;

    protected RepositoryFactory.ProcessingFactory     processingFactory;

    /**
     * Filled from the file set or the tablespace set; stays null for a complete restore.
     */
    protected Set<String>                    restoreRequestSet;

    protected DatabaseOperationScope         realRestoreScope;

    /**
     * Null for a complete restore.
     */
    protected PartialScopeType               partialRestoreScope;

    /** true if restore includes the SYSTEM datafile */
    protected boolean                        isRestoreSystemDatafile;

    // recovery variables

    /** recovery target SCN or timestamp */
    protected String                         untilStr;

    /** true if recovery is being done to a specified SCN */
    protected boolean                        isScn;

    /** true if recovery is being done to a specified timestamp */
    protected boolean                        isTime;

    /** recovery target timestamp as a java.util.Date */
    protected Date                           untilDate;

    /** recovery target SCN */
    protected long                           untilScn;

    protected boolean                        isControlfiles;

    protected boolean                        isComplete;

    protected boolean                        isForced;

    @Autowired
    private BackupDatasetUtils backupDatasetUtils;

    @Autowired
    private RestorePlanTranslator            restorePlanTranslator;

    protected String                         backupLabel;

    protected OperationId                    backupId;

    protected Set<String>                     restoreFileSet;

    protected Set<String>                     restoreTablespaceSet;

    protected RecoveryType                   recoveryType;

    /**
     * Set by the constructor and thrown by validate().
     */
    protected OperationException             validationException;

    /** The RestoreSpecification to use for the restore */
    protected final RestoreSpecification restoreSpecification;

    /** Secondary info. Will be null if restoring from primary */
    protected final RestoreFromSecondaryInfo restoreFromSecondaryInfo;

    /** A list to keep track of all the restore results. */
    protected List<RestoreResult>            restoreResults          = new LinkedList<RestoreResult>();

    /** Volume restore mode: off, override or require */
    protected SmVolumeRestoreMode            smVolumeRestoreMode;

    /**
     * These three sets are passed to the restore plan translator in addRestoreResult.
     */
    protected Set<SMOFile> controlFiles = new HashSet<SMOFile>();
    protected Set<SMOFile> archiveLogs = new HashSet<SMOFile>();
    protected Set<SMOFile> redoLogs = new HashSet<SMOFile>();

    /**
     * Set in createOperationCycle; NONE when no recovery type was given.
     */
    protected RecoveryMode recoveryMode;

    /////////////////////////////////////////////
    // abstract methods
    /////////////////////////////////////////////

    abstract protected RecoveryTarget createRecoveryTarget();

    abstract protected void doFullRestore(Set<FileContainer> filesToRestore, RecoveryTarget recoveryTarget);

    abstract protected void doPartialRestore(Set<FileContainer> filesToRestore, RecoveryTarget recoveryTarget);

    /**
     * Return whether the current operation should restore the database state.
     */
    abstract protected boolean shouldRestoreDatabaseState();

    /**
     * Determines the OracleDatabaseState to use for this restore.
     *
     * @param restoreContainsControlFiles true if control files are also restored
     * @param restoreContainsDataFiles true if regular data files (non-tablespace) are also restored
     * @param restoreContainsSystemFile true if system datafile is being restored
     * @param recoveryMode whether recovery will be done to an SCN, a time, to the end of logs, or by applying no logs
     * @return a TargetDatabaseState
     */
    abstract protected TargetDatabaseState determineRequiredDatabaseState(
        boolean restoreContainsControlFiles,
        boolean restoreContainsDataFiles,
        boolean restoreContainsSystemFile,
        RecoveryMode recoveryMode);

    /**
     * This method determines whether or not a request to transition the database to the given state
     * would require a forced transition.
     *
     * @param currentState an OracleDatabaseState representing where the db is at now
     * @param desiredState a TargetDatabaseState representing where the database is going to
     * @return true if forced transition is required
     */
    abstract protected boolean determineIfForceIsRequired(OracleDatabaseState currentState, TargetDatabaseState desiredState);

    /**
     * abstract method for creating a new operation cycle instance
     */
    abstract protected RestoreOperationCycle newOperationCycleInstance();

    /**
     * Create the appropriate logs for a restore plan
     *
     * @param restorePlan
     * @param hasError
     */
    abstract protected void logRestorePlan(RestorePlan restorePlan, boolean hasError);

    /**
     * handle any remedial work, cleanup, and logging for database transition failures
     *
     * @param restoreContainsControlFiles true if control files are also restored
     * @param restoreContainsDataFiles true if regular data files (non-tablespace) are also restored
     * @param restoreContainsSystemFile true if system datafile is being restored
     * @param desiredState the desired state in the form of a string
     * @param oe an OracleException
     */
    abstract protected void handleDatabaseTransitionFailure(
        boolean restoreContainsControlFiles,
        boolean restoreContainsDataFiles,
        boolean restoreContainsSystemFile,
        String desiredState,
        OracleException oe);

    //////////////////////////////////////////////////////////////////////
    // methods
    //////////////////////////////////////////////////////////////////////

    /**
     * Special constructor for creating stub objects; the arguments are ignored.
     *
     * @param userCredentials holder for user credentials
     * @param profileName The profile to use for recovery.
     */
    public AbstractRestoreOperation(UserCredentials userCredentials, String profileName)
    {
        // Both final fields must be assigned even in a stub, hence the explicit nulls.
        super(null, null);
        restoreSpecification = null;
        restoreFromSecondaryInfo = null;
    }

    /**
     * The constructor used to create the operation for common restore operations.
     *
     * @param snapManagerSession - Session to the snapmgr client
     * @param profileName - Name of the profile to use for restore
     * @param backupLabel - Backup label for specifying the backup operation used for restore
     * @param backupId - Backup operation id for specifying the backup operation used for restore
     * @param restoreFileSet - List of files to restore
     * @param restoreTablespaceSet - List of tablespaces to restore
     * @param isControlfiles - Whether or not to restore controlfiles
     * @param recoveryType - What to recover. Specify none if you do not want to do recovery or recover
     *            till a particular SCN or Timestamp
     * @param isComplete - If true, ignore restoreFileSet and restoreTablespaceSet to create a full restore
     * @param restoreSpecXml - XML containing the RestoreSpecification document to use. May be null.
     * @param isForced - true if a forced database state transition is allowed, false otherwise
     * @param restoreFromSecondaryInfo - non-null if restoring from a secondary
     * @param smVolumeRestoreMode - off, override, require
     */
    public AbstractRestoreOperation(SnapManagerSession snapManagerSession, String profileName, String backupLabel,
        OperationId backupId, Set<String> restoreFileSet, Set<String> restoreTablespaceSet,
        boolean isControlfiles, RecoveryType recoveryType, boolean isComplete, String restoreSpecXml,
        boolean isForced, RestoreFromSecondaryInfo restoreFromSecondaryInfo, SmVolumeRestoreMode smVolumeRestoreMode)
    {
        super(snapManagerSession, profileName);

        logger.internal(String.format("RestoreOperation: backupLabel=%s, backupId=%s, restoreFiles=%s, restoreTablespaces=%s, isControlFiles=%b, recoveryType=%s, isComplete=%b, restoreSpecXml=%s, isForce=%b, secondaryInfo=%s, volumeRestoreMode=%s",
                backupLabel,
                Utils.nullSafeString(backupId),
                null == restoreFileSet ? "null" : CollectionUtils.collectionToString(restoreFileSet),
                null == restoreTablespaceSet ? "null" : CollectionUtils.collectionToString(restoreTablespaceSet),
                isControlfiles,
                Utils.nullSafeString(recoveryType),
                isComplete,
                restoreSpecXml,
                isForced,
                Utils.nullSafeString(restoreFromSecondaryInfo),
                Utils.nullSafeString(smVolumeRestoreMode)));

        this.backupLabel = backupLabel;
        this.backupId = backupId;
        this.restoreFileSet = restoreFileSet;
        this.restoreTablespaceSet = restoreTablespaceSet;
        this.isControlfiles = isControlfiles;
        this.recoveryType = recoveryType;
        this.isComplete = isComplete;
        this.isForced = isForced;
        this.restoreFromSecondaryInfo = restoreFromSecondaryInfo;
        this.smVolumeRestoreMode = smVolumeRestoreMode;

        // Validation failures are captured here rather than thrown, and surface only when
        // validate() runs. The steps stop at the first failure: if an exclusion check fails,
        // untilStr is never parsed, and isScn, isTime, untilDate and untilScn keep their defaults.
        try
        {
            assertMutualExclusionOfRestoreSpecAndRestoreFromSecondaryInfo(restoreSpecXml, restoreFromSecondaryInfo);
            assertMutualExclusionOfTablespaceAndDatafileRestore(restoreTablespaceSet, restoreFileSet);
            if (recoveryType != null)
            {
                untilStr = this.recoveryType.getUntil();
                parseUntilStr(untilStr);
            }
        }
        catch (OperationException e)
        {
            validationException = e;
        }

        // Parsed after the validation block and outside its try, so an exception from the
        // serializer leaves the constructor directly instead of being held in validationException.
        // The field is final, so every constructor must assign it exactly once; the stub
        // constructor sets it to null for that reason.
        restoreSpecification = restoreSpecXml == null ? null : ((RestoreSpecification) new RestoreSpecificationSerializer().read(restoreSpecXml));
    }

    /* (non-Javadoc)
     * @see com.soltevo.dlm.process.common.OpCycleOperation#validate()
     */
    @Override
    public void validate()
    {
        // Rethrows the single error captured by the constructor, if any.
        if (validationException != null)
            throw validationException;
    }

    /**
     * initialize the recovery mode
     */
    void initializeRecoveryMode()
    {
        if (recoveryType == null)
        {
            recoveryMode = RecoveryMode.NONE;
            return;
        }

        // Precedence is all-logs, then no-logs, then the until string parsed in the constructor.
        // Conflicting flags are not rejected here; rejectMutuallyExclusiveRecoveryOptions reports
        // them afterwards.
        if (recoveryType.isAllLogs())
        {
            recoveryMode = RecoveryMode.ALLLOGS;
            return;
        }
        else if (recoveryType.isNoLogs())
            recoveryMode = RecoveryMode.NOLOGS;
        else if (isScn)
            recoveryMode = RecoveryMode.SCN;
        else if (isTime)
            recoveryMode = RecoveryMode.DATE;
        else
        {
            String error = logger.error(MsgKey.PROCESS_OPERATION_MUST_SPECIFY_HOW_TO_RECOVER);
            throw new OperationException(error);
        }

        // ALLLOGS returns before this check, so only NOLOGS, SCN and DATE reach it. It reads
        // realRestoreScope, so initializeRealAndPartialRestoreScopes must run first.
        if (recoveryMode.isIncomplete() && realRestoreScope.isPartial())
        {
            String error = logger.error(MsgKey.PROCESS_OPERATION_CANNOT_DO_INCOMPLETE_RECOVERY_WITH_PARTIAL_RESTORE);
            throw new OperationException(error);
        }
    }

    /**
     * lookup, initialize, and validate the BackupOperationCycle that we are restoring from.
     * Initializes srcBackupOpCycle.
     */
    protected void initializeSrcBackupOperationCycle()
    {
        // Determine the backup opCycle for the dbRestore
        srcBackupOpCycle = lookupRequiredOperationCycle(BackupOperationCycle.class, backupId, backupLabel);
        validateRequiredOperationCycle(srcBackupOpCycle);
    }

    /**
     * Initialize the real restore scope, partial restore scope and restoreRequestSet variables.
     */
    protected void initializeRealAndPartialRestoreScopes()
    {
        // Set the real restore type
        if (isComplete)
        {
            // A complete restore ignores the file and tablespace sets, leaving restoreRequestSet
            // and partialRestoreScope null. The scope follows the backup: a complete restore of a
            // partial backup is PARTIAL with no partial scope type.
            if (srcBackupOpCycle.getScope().isFull())
                realRestoreScope = DatabaseOperationScope.FULL;
            else
                realRestoreScope = DatabaseOperationScope.PARTIAL;

            return;
        }

        restoreRequestSet = new HashSet<String>(5);
        realRestoreScope = DatabaseOperationScope.PARTIAL;

        // Files take precedence when both sets are given. The constructor captures that pairing as
        // an error, but it is only thrown by validate().
        if (!Utils.isEmpty(restoreFileSet))
        {
            Collections.addAll(restoreRequestSet, restoreFileSet.toArray(new String[0]));
            if (isControlfiles)
                partialRestoreScope = PartialScopeType.FILES_AND_CONTROLFILES;
            else
                partialRestoreScope = PartialScopeType.FILES;
        }
        else if (!Utils.isEmpty(restoreTablespaceSet))
        {
            Collections.addAll(restoreRequestSet, restoreTablespaceSet.toArray(new String[0]));
            if (isControlfiles)
                partialRestoreScope = PartialScopeType.TABLESPACES_AND_CONTROLFILES;
            else
                partialRestoreScope = PartialScopeType.TABLESPACES;

        }
        else if (isControlfiles)
            partialRestoreScope = PartialScopeType.CONTROLFILES;

        // Still null only when no files, no tablespaces and no control files were requested.
        if (partialRestoreScope == null)
        {
            String error = logger.error(MsgKey.PROCESS_OPERATION_MUST_SPECIFY_WHAT_TO_RESTORE);
            throw new OperationException(error);
        }
    }

    /**
     * @see com.soltevo.dlm.process.common.OpCycleOperation#createOperationCycle()
     */
    @Override
    protected OperationCycle createOperationCycle()
    {
        repositoryFactory = GlobalContext.getRepositoryFactory();
        processingFactory = repositoryFactory.processingFactory;

        // The order matters. Scope setup reads the backup's scope, and recovery-mode setup reads
        // realRestoreScope, so each step needs the one before it.
        initializeSrcBackupOperationCycle();

        // Set the real restore type
        initializeRealAndPartialRestoreScopes();

        // Check the recovery options early
        initializeRecoveryMode();
        // These run after initializeRecoveryMode. When all-logs is combined with an until string,
        // the mode is first set to ALLLOGS and the conflict is then reported by the check below.
        rejectInvalidControlfilesRestoreOptions();
        rejectMutuallyExclusiveRecoveryOptions();

        // Create the RestoreOpCycle
        restoreOpCycle = newOperationCycleInstance();

        // The SCN is stored as the original string, not as untilScn. The time is stored as the
        // parsed Date.
        if (isScn)
            restoreOpCycle.setRestoreToSCN(untilStr);
        else if (isTime)
            restoreOpCycle.setRestoreToDate(untilDate);

        restoreOpCycle.setIsForced(isForced);

        // Return the new operation cycle
        return restoreOpCycle;
    }

    @Override
    public SmRestoreResult doExecute()
    {
        logger.internal("restore mode is " + smVolumeRestoreMode);
        // Checked before any session is opened or the database is touched, so a disallowed volume
        // restore fails with no effect on the target. It reads realRestoreScope, so
        // createOperationCycle must have run first.
        if (smVolumeRestoreMode.isOverride() || smVolumeRestoreMode.isRequire())
            assertVolumeRestoreIsAllowed();

        // Rejects a backup taken from a standby. The live target's role is checked separately once
        // its state has been queried.
        if (srcBackupOpCycle.getDatabaseInstanceContainer().getRoleEnum().isStandby())
        {
            throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_RESTORE_STANDBY_NOT_SUPPORTED));
        }

        hostSession = getSessionManager().openHostSession(getProfile());

        // Initialize the DatabaseSession and RMAN
        databaseSession = getSessionManager().openDatabaseSession(getProfile());
        databaseSession.initializeTargetDatabase(false);
        databaseSession.initializeRMAN();

        // Returns success before the backup is refreshed, the database is locked or any restore
        // runs, so restoreResults is empty in this result.
        if (RestoreUtilities.containsOnlyHostFiles(srcBackupOpCycle.getDatabaseInstanceContainer()))
        {
            logger.warn(MsgKey.PROCESS_OPERATION_ONLY_HOST_FILE_CONTAINERS);
            return constructGoodSmRestoreResult();
        }

        // refresh the backup in the repository
        backupDatasetUtils.refreshBackupInRepository(srcBackupOpCycle);

        if (restoreFromSecondaryInfo != null)
        {
            assertCanRestoreFromSecondary();
        }

        sourceDatabase = srcBackupOpCycle.getDatabaseInstanceContainer();

        // Use the source database container of the backup
        databaseSession.useExistingDatabaseContainer(sourceDatabase);

        // Lock the database being restored
        databaseSession.lockDatabase();

        restoreOpCycle.setIncludeRedoLogs(false);

        // Retrieve the files to restore and initialize other variables
        Set<FileContainer> filesToRestore = getDatafilesToRestore();
        isRestoreSystemDatafile = RestoreUtilities.containsSystemDatafile(filesToRestore);

        if (srcBackupOpCycle.getIsFree())
            assertCanRestoreFreedBackup(filesToRestore);

        OracleDatabaseState currentState = databaseSession.getTargetOracleDatabase().queryState();

        // perform standby assertion here before we buzz it
        boolean standbyAssertionPassed = assertDatabaseIsNotStandby(currentState );

        transitionDatabaseToInitialState(currentState, isControlfiles, !Utils.isEmpty(filesToRestore), isRestoreSystemDatafile, recoveryMode);

        // The first check saw the state before the transition, when no instance was mounted. The
        // state is queried again after the transition. If there is still no mounted instance, the
        // role goes unchecked; the return value is ignored here.
        if (! standbyAssertionPassed)
        {
            // need to do the standby check again since the state was before the buzz
            currentState = databaseSession.getTargetOracleDatabase().queryState();
            assertDatabaseIsNotStandby(currentState );
        }

        RecoveryTarget recoveryTarget = createRecoveryTarget();

        if (realRestoreScope.isFull())
        {
            doFullRestore(filesToRestore, recoveryTarget);
        }
        else
        {
            doPartialRestore(filesToRestore, recoveryTarget);
        }

        databaseSession.setShouldRestoreDatabaseState(shouldRestoreDatabaseState());
        return constructGoodSmRestoreResult();
    }

    /**
     * Returns true only when the role could actually be checked. An instance below MOUNTED cannot
     * report its role, so false means the check has not happened yet, not that the database is a
     * primary.
     */
    private boolean assertDatabaseIsNotStandby(OracleDatabaseState currentState )
    {
        // only a mounted or open instance can report its role
        String mountedSid = currentState.getSIDWithState(OracleState.MOUNTED, DatabaseStateTarget.AT_OR_ABOVE);
        if (mountedSid != null)
        {
            OracleDatabaseInstance mountedOracleInstance = databaseSession.getTargetOracleDatabase().findInstanceWithSID(mountedSid);
            if (mountedOracleInstance.queryDatabaseRole().isStandby())
            {
                throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_RESTORE_STANDBY_NOT_SUPPORTED));
            }
            return true;
        }
        return false;
    }

    /**
     * Add all datafile SMOFiles that are not in the dataFilesBeingRestored to the set nonRevertibleFiles.
     *
     * @param dataFilesBeingRestored Set of Strings
     * @param nonRevertibleFiles Set of SMOFiles
     */
    protected void addUnrestoredDatafilesToNonrevertibleFiles(Set<String> dataFilesBeingRestored, Set<SMOFile> nonRevertibleFiles)
    {
        Set<SMOFile> allDatafiles = databaseSession.retrieveDataFiles();

        for (SMOFile datafile : allDatafiles)
        {
            // if the datafiles being restored does not contain this datafile, add to nonrevertible set
            if (! dataFilesBeingRestored.contains(datafile.getCanonicalPath()))
            {
                logger.internal("adding datafile as nonrevertible " + datafile.getCanonicalPath());
                nonRevertibleFiles.add(datafile);
            }
        }
    }

    /**
     * Internal routine to retrieve all the filecontainers to be restored
     *
     * @return The set of file containers
     */
    protected Set<FileContainer> getAllDatafilesToRestore()
    {

        Set<FileContainer> allDatafilesToRestore = sourceDatabase.filesSet(FileContainerType.DATA);

        // host files are not restored for backint backups
        if (!srcBackupOpCycle.isBackintOperation())
        {
            allDatafilesToRestore.addAll(sourceDatabase.filesSet(FileContainerType.HOST));
        }

        return allDatafilesToRestore;
    }

    /**
     * Internal routine to retrieve all the filecontainers to be restored
     *
     * @return The set of file containers
     */
    protected Set<FileContainer> getDatafilesToRestore()
    {
        Set<FileContainer> filesToRestore;
        // If restore scope is full, simply get all datafiles from the backup
        if (realRestoreScope.isFull())
        {

            filesToRestore = getAllDatafilesToRestore();

        }
        // Need to identify the datafiles to restore for partial restore scenarios
        else
        {
            // Datafile restore scenarios
            filesToRestore = new HashSet<FileContainer>(5);

            // In the shown initialization, a null partialRestoreScope with a partial scope comes
            // only from a complete restore of a partial backup. That case falls back to every data
            // file in the backup. A scope that reports neither files nor tablespaces returns the
            // empty set.
            if ((partialRestoreScope == null) || (partialRestoreScope.containsFiles()))
            {

                if (restoreRequestSet == null)
                {
                    filesToRestore = getAllDatafilesToRestore();

                }
                else
                {

                    filesToRestore = loadDatafilesFromNames(restoreRequestSet, sourceDatabase);

                }
            }
            // Tablespace restore scenarios
            else if (partialRestoreScope.containsTablespaces())
            {
                for (String tablespaceName : restoreRequestSet)
                {
                    TablespaceContainer tablespaceContainer = sourceDatabase.getTablespaceContainerByName(tablespaceName);

                    // An unknown tablespace aborts the whole lookup; nothing is returned for the
                    // names already resolved.
                    if (tablespaceContainer == null)
                    {
                        String error = logger.error(MsgKey.PROCESS_OPERATION_TABLESPACE_NOT_IN_BACKUP, new Object[] {tablespaceName});
                        throw new OperationException(error);
                    }

                    filesToRestore.addAll(tablespaceContainer.filesSet());
                }
            }
        }
        return filesToRestore;
    }

    protected void assertCanRestoreFromSecondary()
    {
        if (!srcBackupOpCycle.getIsFree())
        {
            throw new OperationException(logger.debug(MsgKey.PROCESS_OPERATION_RESTORE_FROM_SECONDARY_NOT_FREED));
        }

        backupDatasetUtils.assertBackupIsOnSecondary(srcBackupOpCycle, restoreFromSecondaryInfo.getBackupCopyId());

    }

    /**
     * Check whether we can do a volume restore.
     *
     * @throws OperationException
     *             if not
     */
    protected void assertVolumeRestoreIsAllowed()
    {
        if (!isComplete && Utils.isEmpty(restoreFileSet) && Utils.isEmpty(restoreTablespaceSet))
            throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_RESTORE_FAST_CONTROL_FILES_ONLY));

        if (srcBackupOpCycle.getScope().isPartial())
            throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_RESTORE_FAST_PARTIAL_BACKUP));

        if (realRestoreScope.isPartial())
            throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_RESTORE_FAST_PARTIAL_RESTORE));

        if (srcBackupOpCycle.getIsFree())
            throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_RESTORE_FAST_BACKUP_FREED));

        if (restoreSpecification != null)
            throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_RESTORE_FAST_RESTORE_SPECIFICATION));

        if (restoreFromSecondaryInfo != null)
            throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_RESTORE_FAST_FROM_SECONDARY));

    }

    /**
     * Validate that a restore spec is present, and that running with it has no errors.
     * Nothing is checked here when restoring from secondary.
     *
     * @param filesToRestore Information about the restore from the instance container
     */
    protected void assertCanRestoreFreedBackup(Set<FileContainer> filesToRestore)
    {
        // A restore from secondary is checked by assertCanRestoreFromSecondary, which doExecute
        // calls earlier.
        if (restoreFromSecondaryInfo != null)
        {
            // restore from secondary is validated separately
            return;
        }

        if (restoreSpecification == null)
        {
            // Both branches fail. The protection state only selects which message the user sees.
            if (!ProtectionState.PROTECTED.equals(srcBackupOpCycle.getProtectionState()))
            {
                throw new OperationException(logger.debug(MsgKey.PROCESS_OPERATION_RESTORE_RESTORE_SPECIFICATION_REQUIRED_FOR_FREED, new Object[] {srcBackupOpCycle.getId()}));
            }
            else
            {
                throw new OperationException(logger.debug(MsgKey.PROCESS_OPERATION_RESTORE_DOESNOT_EXIST_CHOOSE_ANOTHER_OR_USE_SECONDARY_OPTION, new Object[] {srcBackupOpCycle.getId()}));
            }
        }

        // determine what we're trying to restore
        Set<FileContainer> filesToCheck = new HashSet<FileContainer>(filesToRestore);
        // Backup control files are checked too when they are requested, so a plan gap for them
        // also blocks the restore.
        if (isControlfiles)
        {
            filesToCheck.addAll(sourceDatabase.filesSet(FileContainerType.BACKUP_CONTROL));
        }

        // check the restore plan for files that cannot be restored
        Set<String> unableToRestore = new HashSet<String>();
        Set<String> filesToRestoreAsString = CollectionUtils.transform(filesToCheck, new HashSet<String>(), RestoreUtilities.FILE_CONTAINER_TO_STRING_TRANSFORMER);
        // This result is used only for its status and restore plan. It is not added to
        // restoreResults. Volume restore is off, and no archive logs or host files are passed.
        RestoreResult tempRestoreResult = hostSession.performRestore(
                srcBackupOpCycle.getSnapPointGroup(),
                filesToRestoreAsString,
                new HashSet<String>(),  // no archive logs
                new HashSet<String>(),  // no host files
                restoreSpecification,
                restoreFromSecondaryInfo,
                VolumeRestoreMode.OFF,
                new RestoreOverrides(),
                true);

        if (tempRestoreResult.getState() != OperationState.COMPLETE || tempRestoreResult.getClientAccessibleError() != null)
        {
            LogMessage logMessage = Utils.findFirstError(tempRestoreResult.getMessages());
            throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.SERVICES_VHI_SNAPSHOT_RESTORE_ERROR, new Object[] {logMessage}));
        }

        for (StorageComponentRestorePlan storageComponentRestorePlan : tempRestoreResult.getRestorePlan().getStorageComponentRestorePlans())
        {
            // A freed backup can be restored only if every storage component is planned with
            // AlternateLocation as its single mechanism. Any other mechanism, or more than one,
            // puts the component on the failure list.
            if (storageComponentRestorePlan.getRestoreMechanisms().size() == 1 &&
                    RestoreMechanism.AlternateLocation.equals(storageComponentRestorePlan.getRestoreMechanisms().iterator().next()))
            {
                // okay
            }
            else
            {
                unableToRestore.add(storageComponentRestorePlan.getStorageComponentInfo().getAbsoluteIdentifier());
            }
        }

        if (!unableToRestore.isEmpty())
        {
            throw new OperationException(logger.debug(MsgKey.PROCESS_OPERATION_RESTORE_RESTORE_SPECIFICATION_INCOMPLETE_FOR_FREED,
                    new Object[]{Utils.collectionToString(unableToRestore, ", ")}));
        }
    }


    /**
     * Given a set of datafile names, return a set of corresponding filecontainers from the database container
     *
     * @param dataFileNames Set of strings containing names of the datafiles
     * @param database The database from which corresponding filecontainers need to be
     *            retrieved
     * @return The set of corresponding file containers
     */
    private Set<FileContainer> loadDatafilesFromNames(Set<String> dataFileNames, DatabaseInstanceContainer database)
    {
        Set<FileContainer> dataFileSet = new HashSet<FileContainer>();

        for (String fileName : dataFileNames)
        {

            FileContainer fileContainer = database.getFileContainerByName(fileName);

            // The first name missing from the backup aborts the lookup; no partial set is
            // returned.
            if (fileContainer == null)
            {
                String error = logger.error(MsgKey.PROCESS_OPERATION_FILE_NOT_IN_BACKUP, new Object[] {fileName});
                throw new OperationException(error);
            }

            dataFileSet.add(fileContainer);
        }

        return dataFileSet;
    }

    /**
     * Transition the database to the state required at the start of this operation.
     * Generate an exception if a forced transition is required but not allowed.
     *
     * @param currentState Current state of the database
     * @param restoreContainsControlFiles true if control files are also restored
     * @param restoreContainsDataFiles true if regular data files (non-tablespace) are also restored
     * @param restoreContainsSystemFile true if the system datafile is being restored
     * @param recoveryMode whether recovery will be done to an SCN, a time, to the end of logs, or by applying no logs
     */
    private void transitionDatabaseToInitialState(
        OracleDatabaseState currentState,
        boolean restoreContainsControlFiles,
        boolean restoreContainsDataFiles,
        boolean restoreContainsSystemFile,
        RecoveryMode recoveryMode)
    {
        TargetDatabaseState desiredState = determineRequiredDatabaseState(
            restoreContainsControlFiles,
            restoreContainsDataFiles,
            restoreContainsSystemFile,
            recoveryMode);

        boolean isForceRequired = determineIfForceIsRequired(currentState, desiredState);

        // The error reports a freshly queried state, which may differ from the currentState passed
        // in.
        if (isForceRequired && !isForced)
        {
            String error = logger.error(MsgKey.PROCESS_OPERATION_RESTORE_FORCE_REQUIRED, new Object[] {
                    databaseSession.getTargetOracleDatabase().queryState()});
            throw new OperationException(error);
        }

        try {
            // Transition the target database to the desired TargetDatabaseState
            databaseSession.getTargetOracleDatabase().transitionState(
                desiredState.getLocalState(),
                desiredState.getLocalTarget(),
                desiredState.getRacState(),
                desiredState.getRacTarget(),
                true);

        } catch (OracleException oe) {
            handleDatabaseTransitionFailure(restoreContainsControlFiles, restoreContainsDataFiles, restoreContainsSystemFile, desiredState.getLocalState().name(), oe);
            // The subclass handler runs first for cleanup and logging. The original
            // OracleException is then rethrown unchanged.
            throw oe;
        }
    }

    /**
     * Warns about each external table in the database.
     *
     * @param database
     */
    protected void warnAboutExternalTables(DatabaseInstanceContainer database)
    {
        for (ExternalTable externalTable : database.getExternalTables())
        {
            logger.warn(
                MsgKey.PROCESS_OPERATION_BACKUP_EXTERNAL_TABLE_NOT_RESTORED,
                new Object[] { externalTable });
        }
    }

    /**
     * assert that tablespace and datafile restores are not both requested
     *
     * @param restoreTablespaceSet set of strings
     * @param restoreFileSet set of strings
     */
    protected void assertMutualExclusionOfTablespaceAndDatafileRestore(
        Set<String> restoreTablespaceSet,
        Set<String> restoreFileSet)
    {
        int numRestoreSets = 0;

        // Null and empty sets both count as not requested, so an empty file set alongside a
        // tablespace set is allowed.
        if (restoreFileSet != null && restoreFileSet.size() > 0)
            numRestoreSets++;

        if (restoreTablespaceSet != null && restoreTablespaceSet.size() > 0)
            numRestoreSets++;

        if (numRestoreSets > 1)
        {
            String error = logger.error(MsgKey.PROCESS_OPERATION_RESTORE_ONLY_ONE_PARTIAL_RESTORE_TYPE);
            throw new OperationException(error);
        }
    }

    /**
     * If restore spec is non-null, and restore information from secondary is non-null, throw an
     * exception as there is no way to apply a spec to a restore from secondary.
     *
     * @param restoreSpecXml the restore spec information
     * @param secondaryInfo information related to restoring from secondary
     * @throws OperationException
     */
    protected void assertMutualExclusionOfRestoreSpecAndRestoreFromSecondaryInfo(String restoreSpecXml, RestoreFromSecondaryInfo secondaryInfo)
    {
        if (restoreSpecXml != null && secondaryInfo != null)
        {
            String error = logger.debug(MsgKey.PROCESS_OPERATION_RESTORE_CANNOT_USE_RESTORE_SPEC_WHEN_RESTORING_FROM_SECONDARY);
            throw new OperationException(error);
        }
    }

    /**
     * check the recovery options selected when also restoring controlfiles.
     * currently no combination is rejected.
     */
    protected void rejectInvalidControlfilesRestoreOptions()
    {
        if (isControlfiles == false)
            return;
    }

    /**
     * performs the basic sanity checks on the recovery, actual validation against
     * the target database occurs elsewhere
     */
    protected void rejectMutuallyExclusiveRecoveryOptions()
    {
        if (recoveryType == null)
            return;

        // Each entry is a forbidden pair: an until string with all-logs, an until string with
        // no-logs, or all-logs with no-logs. All three share one error message.
        boolean[] tests = new boolean[] {
            untilStr != null && recoveryType.isAllLogs(),
            untilStr != null && recoveryType.isNoLogs(),
            recoveryType.isNoLogs() && recoveryType.isAllLogs(), };

        for (boolean test : tests)
            if (test)
            {
                String error = logger.error(MsgKey.PROCESS_OPERATION_INVALID_ALL_LOGS_UNTIL_RESTORE);
                throw new OperationException(error);
            }
    }

    /**
     * performs the basic checks on the parameters specified to the restore
     *
     * @param untilStr
     */
    protected void parseUntilStr(String untilStr)
    {
        if (untilStr == null)
            return;

        try
        {
            // The time form is tried first. A digits-only string cannot match the separators in
            // TIME_FORMAT_STR, so it always falls through to the SCN check.
            SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT_STR);
            timeFormat.setLenient(false);
            // Non-lenient parsing rejects out-of-range fields such as month 13. parse(String)
            // needs only a valid prefix, so text after a well-formed timestamp is ignored. On
            // ParseException untilDate is left unassigned.
            untilDate = timeFormat.parse(untilStr);

            Calendar specifiedCalendar = Calendar.getInstance();
            specifiedCalendar.setTime(untilDate);
            Calendar today = Calendar.getInstance();

            // Compared with the current local time. A timestamp later than now is rejected, while
            // one equal to now passes because after() is strict.
            if (specifiedCalendar.after(today))
            {
                String error = logger.error(MsgKey.PROCESS_OPERATION_RESTORE_TIME_MUST_BE_IN_PAST, new Object[] {untilStr});
                throw new OperationException(error);
            }

            // isTime and isScn are always set as a pair, so at most one of them is true.
            isTime = true;
            isScn = false;

            return;

        }
        catch (ParseException e)
        {
            // time parsing failed, try parsing as an SCN
        }

        // The pattern is anchored at both ends, so find() succeeds only when the whole string is
        // digits. A sign, spaces or an empty string fall through to the error below.
        Matcher matcher = SCN_PATTERN.matcher(untilStr);
        if (matcher.find())
        {
            isScn = true;
            isTime = false;
            // The pattern allows any number of digits. A value above Long.MAX_VALUE
            // (9223372036854775807, nineteen digits) makes parseLong throw NumberFormatException,
            // which is not an OperationException and so is not caught by the constructor.
            untilScn = Long.parseLong(untilStr);
            return;
        }

        // time/scn parsing failed
        String error = logger.error(MsgKey.PROCESS_OPERATION_RESTORE_INVALID_WHEN_STR, new Object[] {
                untilStr, TIME_FORMAT_STR
        });
        throw new OperationException(error);
    }

    /**
     * return whether its a restore to System Change Number (SCN)
     *
     * @return true if there should be a restore to a specific SCN
     */
    public boolean isScn()
    {
        return isScn;
    }

    /**
     * return if restore is to a specific time
     *
     * @return true if there should a restore to a specific time
     */
    public boolean isTime()
    {
        return isTime;
    }

    /**
     * Returns the internal date itself, not a copy.
     *
     * @return a reference to the parsed restore date taken from the when string
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("EI")
    public Date getWhenDate()
    {
        // Null unless the until string parsed as a time.
        return untilDate;
    }

    /**
     * return true if complete recovery (of database or its tablespaces)
     *
     * @return true if all database objects are to be recovered completely
     */
    public boolean isCompleteRecovery()
    {
        return isComplete;
    }

    /**
     * Method to construct an SmRestoreResult object for a successful execution of this operation.
     *
     * @return an SmRestoreResult
     */
    protected SmRestoreResult constructGoodSmRestoreResult()
    {
        return new SmRestoreResult(0, null, null, getOperationId(), restoreResults);
    }

    /**
     * Records the result of a restore attempt and translates and logs its restore plan.
     * If the restore failed and throwExceptionOnError is set, throw an exception.
     *
     * @param restoreResult the RestoreResult to log
     * @param throwExceptionOnError a boolean to decide whether or not to throw an exception
     *            if the restore was unsuccessful
     * @param controlFileOnly true if only control files are restored
     */
    protected void addRestoreResult(RestoreResult restoreResult, boolean throwExceptionOnError, boolean controlFileOnly)
    {
        LogMessage errorLog = null;
        RestorePlan restorePlan = null;

        if ( restoreResult.getState() == OperationState.COMPLETE && restoreResult.getClientAccessibleError() == null)
        {
            restorePlan = restoreResult.getRestorePlan();
        }
        else
        {
            // On failure the plan is taken from a RestoreError when there is one, so a failed
            // attempt can still be translated and logged.
            if (restoreResult.getClientAccessibleError() instanceof RestoreError)
            {
                RestoreError restoreError = (RestoreError) restoreResult.getClientAccessibleError();
                restorePlan = restoreError.getRestorePlan();

            }
            errorLog = Utils.findFirstError(restoreResult.getMessages());
        }

        if (restorePlan != null)
        {
            restorePlanTranslator.translateRestorePlan(restorePlan, getProfile(), controlFiles, archiveLogs, redoLogs,
                controlFileOnly, getVolumeRestoreDisabledReason());
            logRestorePlan(restorePlan, errorLog != null);
        }

        // Recorded before any exception, so a failed attempt stays in restoreResults and in the
        // result built later.
        restoreResults.add(restoreResult);

        // When this is false, a failure is recorded and logged but execution continues.
        if (throwExceptionOnError)
        {
            if (errorLog != null)
            {
                LogMessage logMessage = Utils.findFirstError(restoreResult.getMessages());
                throw new HostSessionException(logger.error(MsgKey.SERVICES_VHI_SNAPSHOT_RESTORE_ERROR, new Object[] {logMessage}));
            }
        }
    }

    /**
     * Code passed to the restore plan translator. Precedence is: 2 when volume restore is off,
     * else 4 for a partial restore scope, else 3 for a partial backup, else 1. For example, off
     * combined with a partial backup still yields 2.
     */
    private int getVolumeRestoreDisabledReason()
    {
        int reason = VolumeRestoreDisabledWithReasonRestoreMechanismRequirement.REASON_NOT_APPLICABLE;
        if (smVolumeRestoreMode.isOff())
        {
            reason = VolumeRestoreDisabledWithReasonRestoreMechanismRequirement.REASON_BY_USER;
        }
        else if (realRestoreScope.isPartial())
        {
            reason = VolumeRestoreDisabledWithReasonRestoreMechanismRequirement.REASON_BY_PARTIAL_RESTORE;
        }
        else if (srcBackupOpCycle.getScope().isPartial())
        {
            reason = VolumeRestoreDisabledWithReasonRestoreMechanismRequirement.REASON_BY_PARTIAL_BACKUP;
        }
        return reason;
    }

    protected boolean shouldRecoverDatafiles()
    {
        // With a null scope (complete restore), a database in archive log mode recovers data files
        // and not tablespaces; outside archive log mode it is the reverse. With an explicit scope,
        // the choice follows the scope alone and the log mode is ignored.
        boolean shouldRecoverDatafiles = ((partialRestoreScope == null) && (databaseSession.getDatabase().getIsInArchiveLogMode()))
                || ((partialRestoreScope != null) && (partialRestoreScope.containsFiles()));

        logger.internal("shouldRecoverDatafiles(partialRestoreScope: %s archiveLogMode: %s): %s", new Object[] {partialRestoreScope, databaseSession.getDatabase().getIsInArchiveLogMode(),
                shouldRecoverDatafiles});

        return shouldRecoverDatafiles;
    }

    protected boolean shouldRecoverTablespaces()
    {

        // Mirror of shouldRecoverDatafiles. With a null scope, exactly one of the two returns
        // true.
        boolean shouldRecoverTablespaces = ((partialRestoreScope == null) && (!databaseSession.getDatabase().getIsInArchiveLogMode()))
                || ((partialRestoreScope != null) && (partialRestoreScope.containsTablespaces()));

        logger.internal("shouldRecoverTablespaces(partialRestoreScope: %s archiveLogMode: %s): %s", new Object[] {partialRestoreScope, databaseSession.getDatabase().getIsInArchiveLogMode(),
                shouldRecoverTablespaces});

        return shouldRecoverTablespaces;
    }
}
