/*
 * Prunes Oracle archived redo logs from chosen archive destinations, using RMAN to list and delete
 * them by one criterion: all logs, until an SCN, until a log sequence, or before a date. doExecute
 * opens the database and host sessions and runs the checks. It then calls pruneArchivelogs, which
 * for each destination lists candidate files, filters them and keeps only those found as backed up
 * in the repository. Deletion is done in batches of a configured size, or as one criterion-based
 * RMAN delete when nothing was filtered out. The fields carry state between these steps: the
 * resolved destinations, the operation cycle record and the running set of files that were not
 * backed up.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.api.soap.ArchivelogDestination;
import com.soltevo.dlm.api.soap.ArchivelogPruneDurationInfo;
import com.soltevo.dlm.api.soap.ArchivelogPruneInfo;
import com.soltevo.dlm.api.soap.ScheduleStatusInfo;
import com.soltevo.dlm.api.soap.ScheduledBackupCreateOperation;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.OpCycleOperation;
import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.processing.ArchivelogPruneOperationCycle;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.DatabaseRole;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.oracle.database.LocalOracleDatabaseInstance;
import com.soltevo.oracle.platform.rman.RMAN;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;

public class ArchivelogPruneOperation extends OpCycleOperation<SnapManagerResult>
{
    private static final NALogger logger = NALogger.getLogger(ArchivelogPruneOperation.class);
    /**
     * Backup cycle of the parent operation, looked up in validateFileSet only when a parent
     * operation id exists.
     */
    private BackupOperationCycle srcBackupOpCycle;
    /**
     * Repository record for this run, created in createOperationCycle; displayDeletedArchivelogs
     * adds each destination that had files deleted to it.
     */
    private ArchivelogPruneOperationCycle archivelogsPruneOperationCycle;
    private DatabaseSession databaseSession;
    private HostSession hostSession;
    /**
     * Set in doExecute before pruneArchivelogs runs; every list and delete call goes through it.
     */
    RMAN rman;

    private String backupLabel;
    private OperationId backupId;
    /**
     * Filled by checkIfDestinationExists with the database's own destination objects that matched
     * the requested names; a HashSet, so a destination requested twice is pruned only once.
     */
    Set<ArchivelogDestination> pruneDests = new HashSet<>();
    ArchivelogPruneInfo pruneArchivelogsInfo;
    /**
     * When true, doExecute first brings the local instance to at least MOUNTED state.
     */
    boolean isForced;
    /**
     * Read from configuration in doExecute; when true, pruneArchivelogForDestination runs storage
     * discovery on the candidate files.
     */
    boolean discoverNonNetappStorage;
    private String scheduleName;
    /**
     * All archive destinations reported by the database, loaded in verifyDestinations;
     * pruneArchivelogs uses it to find subdestinations nested under each pruned path.
     */
    List<ArchivelogDestination> archivelogDestinationList = new ArrayList<>();

    @Autowired
    private OperatingSystem operatingSystem;

    private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();
    private static final String DB_RECOVERY_FILE_DEST = "DB_RECOVERY_FILE_DEST";
    private static final String USE_DB_RECOVERY_FILE_DEST = "USE_DB_RECOVERY_FILE_DEST";
    /**
     * Count of candidate files for the current destination, taken before RMAN filtering; compared
     * with the final count to choose between whole-criterion and file-by-file deletion.
     */
    private int allFilesToPruneSize;
    /**
     * Accumulates files not found as backed up across all batches of one destination; cleared at
     * the start of each destination and shrunk by filterNotBackedupFiles.
     */
    Set<String> filesNotBackedUp = new TreeSet<String>();

    /**
     * Builds a prune driven by explicit prune info; backupId may be null and is later replaced by
     * the parent operation id in validateFileSet.
     */
    public ArchivelogPruneOperation(SnapManagerSession snapManagerSession, String profileName, String backupLabel,
                                    OperationId backupId, ArchivelogPruneInfo pruneArchivelogsInfo,
                                    boolean isForced)
    {
        super(snapManagerSession, profileName);
        this.backupLabel = backupLabel;
        this.backupId = backupId;
        this.pruneArchivelogsInfo = pruneArchivelogsInfo;
        this.pruneDests = new HashSet<>();
        this.isForced = isForced;
    }

    public ArchivelogPruneOperation(SnapManagerSession snapManagerSession, String profileName, String backupLabel,
                                    ArchivelogPruneInfo pruneArchivelogsInfo, boolean isForced)
    {
        // Delegates with a null backup id, so the prune is not tied to a given backup from the
        // start.
        this(snapManagerSession, profileName, backupLabel, null, pruneArchivelogsInfo,
                isForced);
    }

    /**
     * Scheduled form: pruneArchivelogsInfo stays unset here and is loaded from the stored schedule
     * in createOperationCycle, which must run before doExecute uses it.
     */
    public ArchivelogPruneOperation(SnapManagerSession snapManagerSession, String profileName, String scheduleName)
    {
        super(snapManagerSession, profileName);
        this.scheduleName = scheduleName;
    }

    @Override
    public void validate()
    {
    }

    @Override
    protected boolean profileAuthenticationRequired()
    {
        return false;
    }

    /**
     * Checks the request and resolves the named destinations into pruneDests; needs
     * databaseSession to be open, so doExecute calls it after opening the session.
     */
    public void verifyDestinations()
    {
        logger.internal("Verifying destinations...");

        // Exactly one prune criterion must be given
        if (!Utils.isExactlyOneTrue(pruneArchivelogsInfo.isAll(), null != pruneArchivelogsInfo.getUntilSCN(), null != pruneArchivelogsInfo.getUntilSequence(), null != pruneArchivelogsInfo.getPruneBeforeDurationInfo()))
        {
            throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_PRUNE_INVALID));
        }

        // Loaded here so checkIfDestinationExists and, later, pruneArchivelogs can both use the
        // same list.
        archivelogDestinationList = databaseSession.getArchivelogDestinations();

        // Prevent pruning from flash recovery destination
        String[] pruneDestsArray = pruneArchivelogsInfo.getPruneDestinationsList();
        // A first pass rejects flash recovery names before any destination is resolved, so no
        // destination is added to pruneDests when any requested name is a recovery area.
        for (String pruneDest : pruneDestsArray)
        {
            logger.internal("Verifying destinations..." + pruneDest);

            if (isFlashRecoveryDestination(pruneDest))
            {
                throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_FALSH_RECOVERY_DESTINATION, new Object[] { pruneDest }));
            }
        }

        // Any name that matches no database destination throws, so the operation stops before
        // anything is deleted.
        for (String pruneDest : pruneDestsArray)
        {
            logger.internal("Checking if  destination is valid ..." + pruneDest);

            checkIfDestinationExists(archivelogDestinationList, pruneDest);
        }
    }

    /**
     * Matches by path with every file separator removed, so "/u01/arch/" and "/u01/arch" count as
     * the same destination. Only the first match is used, and its target must be primary, standby
     * or local.
     */
    private void checkIfDestinationExists(List<ArchivelogDestination> archivelogDestinations, String pruneDest)
    {
        boolean found = false;
        for (ArchivelogDestination archivelogDestination : archivelogDestinations)
        {
            if ((null != pruneDest) && (archivelogDestination.getDestination().replace(File.separator, "").equals(pruneDest.replace(File.separator, ""))))
            {
                if (!((archivelogDestination.getTarget().isPrimary())
                       || (archivelogDestination.getTarget().isStandby())
                       || ((archivelogDestination.getTarget().isLocal()))))
                {
                    throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_DESTINATION_INVALID, new Object[] { pruneDest }));
                }

                // Convert the archived destination to upper case as querying DB gives mixed case for Windows
                if (operatingSystem.isWindows())
                {
                    archivelogDestination.setDestination(archivelogDestination.getDestination().toUpperCase());
                }

                // Prevent pruning from flash recovery destination
                if ((isFlashRecoveryDestination(archivelogDestination.getDestination())) || (isFlashRecoveryDestination(pruneDest)))
                {
                    throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_FALSH_RECOVERY_DESTINATION, new Object[] { pruneDest }));
                }

                pruneDests.add(archivelogDestination);
                found = true;
                break;
            }
        }

        if (!found)
        {
            throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_DESTINATION_INVALID, new Object[] { pruneDest }));
        }
    }

    /**
     * True when the name equals, ignoring case, either the literal USE_DB_RECOVERY_FILE_DEST or
     * the recovery file destination queried from the database; the query is run on every call.
     */
    public boolean isFlashRecoveryDestination(String pruneDestinationName)
    {
        if (!pruneDestinationName.equalsIgnoreCase(USE_DB_RECOVERY_FILE_DEST) &&
               !pruneDestinationName.equalsIgnoreCase(databaseSession.queryDBRecoveryFileDest()))
        {
            return false;
        }

        return true;
    }

    /**
     * Sets backupId to the parent operation id. When there is one, the parent backup cycle must
     * exist and must include an archivelog backup, otherwise the operation throws. With no parent,
     * nothing is checked.
     */
    public void validateFileSet()
    {
        backupId = getSuperParentOperationId();

        if (backupId != null)
        {
            srcBackupOpCycle = lookupRequiredOperationCycle(BackupOperationCycle.class, backupId, null);

            if (!Utils.checkIfArchivelogBackupExists(srcBackupOpCycle))
            {
                throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_FILE_SET__EMPTY));
            }
        }
    }

    /**
     * Without an explicit date, the cutoff is counted back from now by each offset that is given.
     * For example, 3 hours plus 2 days gives now minus 3 hours minus 2 days. The result is also
     * written back into the info as a formatted string, and the listing and delete calls later
     * read that string.
     */
    public static Date calculateDate(ArchivelogPruneDurationInfo archivelogPruneDurationInfo)
    {
        // Create calendar
        Date beforeDate = null;
        Calendar calendar = Calendar.getInstance();
        if (archivelogPruneDurationInfo.getBeforeDate() == null)
        {
            // Do some manual time travel
            if (null != archivelogPruneDurationInfo.getBeforeHours())
            {
                calendar.add(Calendar.HOUR_OF_DAY, -archivelogPruneDurationInfo.getBeforeHours().intValue());
            }

            if (null != archivelogPruneDurationInfo.getBeforeDays())
            {
                calendar.add(Calendar.DATE, -archivelogPruneDurationInfo.getBeforeDays().intValue());
            }

            if (null != archivelogPruneDurationInfo.getBeforeWeeks())
            {
                calendar.add(Calendar.WEEK_OF_MONTH, -archivelogPruneDurationInfo.getBeforeWeeks().intValue());
            }

            if (null != archivelogPruneDurationInfo.getBeforeMonths())
            {
                calendar.add(Calendar.MONTH, -archivelogPruneDurationInfo.getBeforeMonths().intValue());
            }

            // query with the updated date
            beforeDate = calendar.getTime();
            archivelogPruneDurationInfo.setBeforeDate(Utils.formatDate(beforeDate, "yyyy-MM-dd:HH:mm:ss"));
        } else
        {
            // An explicit date string is parsed with the same pattern that is used for writing it,
            // so both paths give the same form.
            beforeDate = Utils.convertToDateUsingFormat(archivelogPruneDurationInfo.getBeforeDate(), "yyyy-MM-dd:HH:mm:ss");
        }
        return beforeDate;
    }


    @Override
    protected OperationCycle createOperationCycle()
    {
        // For running the schedule
        if (scheduleName != null)
        {
            logger.internal("ArchivePruneoperation schedule started: " + scheduleName);
            ScheduleStatusInfo ssi = SchedulerPersistence.getInstance().getScheduleStatusInfo(getProfile(), scheduleName, false);

            if (ssi == null)
            {
                String msg = logger.error(MsgKey.PROCESS_OPERATION_SCHEDULE_NOT_FOUND, new Object[] { scheduleName });
                throw new OperationException(msg);
            }

            ScheduledBackupCreateOperation sco = ssi.getOperation();

            if(sco.getArchivelogPruneInfo() != null)
            {
                pruneArchivelogsInfo = sco.getArchivelogPruneInfo();
            }
        }
        Date beforeDate = null;
        if((pruneArchivelogsInfo != null) && (pruneArchivelogsInfo.getPruneBeforeDurationInfo() !=null))
        {
            ArchivelogPruneDurationInfo durationInfo = pruneArchivelogsInfo.getPruneBeforeDurationInfo();
            // With no date yet, one is computed and stored. With a date already set, for example
            // from the UI, only its string form is filled in, so that the RMAN calls have a value
            // to use.
            if(durationInfo.getPruneBeforeDate() == null)
            {
                beforeDate = calculateDate(durationInfo);
                durationInfo.setPruneBeforeDate(beforeDate);
            }
            else{
                durationInfo.setBeforeDate(Utils.formatDate(durationInfo.getPruneBeforeDate(), "yyyy-MM-dd:HH:mm:ss"));
            }

            /* Duration info, used as pruneBeforeDate may be set without calculation also through
             * the UI work-flow.
             */
            beforeDate = durationInfo.getPruneBeforeDate();
        }

        // Records the run as RUNNING with the computed cutoff date, the SCN and sequence limits
        // and the all flag, so the repository holds the criterion that was used.
        archivelogsPruneOperationCycle = GlobalContext.getRepositoryFactory().processingFactory.newArchivelogPruneOperationCycleInstance(
            null, getStartDate(), beforeDate, 330,
            pruneArchivelogsInfo.getUntilSCN(),
            pruneArchivelogsInfo.getUntilSequence(), OperationCycleStatus.RUNNING,
            getProfile().getCurrentVersion(),
            SmoVersionInfo.CURRENT_VERSION.toString(),
            pruneArchivelogsInfo.isAll());

        return archivelogsPruneOperationCycle;
    }

    /**
     * The order matters: the database session must be open before the role check and destination
     * checks that use it, and RMAN must be set up before pruning. Any exception is wrapped in an
     * OperationException.
     */
    @Override
    public SnapManagerResult doExecute()
    {
        try
        {
            validateFileSet();
            databaseSession = getSessionManager().openDatabaseSession(getProfile());
            databaseSession.initializeTargetDatabase(false);

            if (isForced)
            {
                databaseSession.getTargetOracleDatabase().transitionLocalInstanceState(OracleState.MOUNTED, DatabaseStateTarget.AT_OR_ABOVE);
            }

            // Runs before verifyDestinations, so a standby database is rejected before its
            // destinations are resolved.
            validateDataGuardPrune();
            verifyDestinations();
            rman = databaseSession.initializeRMAN();

            hostSession = getSessionManager().openHostSession(getProfile());

            discoverNonNetappStorage = ConfigManager.getConfigManager().getConfigAsBoolean(ConfigManager.ConfigEnum.DISCOVER_NON_NETAPP_STORAGE);
            logger.internal("discoverNonNetappStorage: " + discoverNonNetappStorage);
            pruneArchivelogs();
        } catch (Exception e)
        {
            e.printStackTrace();

            throw new OperationException(e);
        }

        return constructGoodResult();
    }


    /**
     * Prunes each resolved destination in turn. A failure on one destination is logged and the
     * loop goes on; the exception is thrown again only when every destination has failed. For
     * example, with 3 destinations and 2 failing, the run still succeeds. When all 3 fail, the
     * third exception is thrown.
     */
    public void pruneArchivelogs()
        throws Exception
    {
        int pruningFailedDestinationCount = 0;
        LocalOracleDatabaseInstance localInstance = databaseSession.getTargetOracleDatabase().getLocalInstance();

        for (ArchivelogDestination archivelogDestination : pruneDests)
        {
            Set<String> subDestinations = new HashSet<String>();

            // A subdestination is any other destination whose path contains this one as a
            // substring, for example /arch/sub under /arch. It is passed to RMAN with the parent
            // path.
            for (ArchivelogDestination archivelogDests : archivelogDestinationList)
            {
                if (!archivelogDestination.getDestination().equals(archivelogDests.getDestination()))
                {
                    if (archivelogDests.getDestination().contains(archivelogDestination.getDestination()))
                    {
                        // Convert the archived destination to upper case as querying DB gives mixed case for Windows
                        if (operatingSystem.isWindows())
                        {
                            archivelogDests.setDestination(archivelogDests.getDestination().toUpperCase());
                        }

                        subDestinations.add(archivelogDests.getDestination());
                    }
                }
            }

            // Delete archive logs
            try
            {
                pruneArchivelogForDestination(archivelogDestination, localInstance, subDestinations);

            } catch (Exception e)
            {
                pruningFailedDestinationCount++;

                String errorMsg = e.getMessage();
                logger.error(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_PRUNING_FAILED_FOR_THE_DESTINATION,
                    new Object[] {archivelogDestination.getDestination(), errorMsg});

                if (pruningFailedDestinationCount == pruneDests.size())
                {
                    throw e;
                }
            }
        }
    }


    /**
     * Lists candidates by the single criterion in use, optionally discovers their storage, lets
     * RMAN filter them and keeps only files found as backed up. It then deletes either by the
     * whole criterion or by the explicit list of files.
     */
    public void pruneArchivelogForDestination(ArchivelogDestination archivelogDestination,
                                              LocalOracleDatabaseInstance localInstance,
                                              Set<String> subDestinations)
    {
        Set<String> filesToPrune = new TreeSet<String>();
        filesNotBackedUp.clear();

        if (pruneArchivelogsInfo.isAll())
        {
            logger.internal("pruneArchivelogsInfo.isAll() : " + pruneArchivelogsInfo.isAll());
            filesToPrune.addAll(rman.listArchiveLogsAll(archivelogDestination.getDestination(),
                                                                                                 subDestinations));
        } else if (null != pruneArchivelogsInfo.getUntilSCN())
        {
            filesToPrune.addAll(rman.listArchiveLogsUntilSCN(pruneArchivelogsInfo.getUntilSCN(),
                                                                                                  archivelogDestination.getDestination(),
                                                                                                  subDestinations));
        } else if (null != pruneArchivelogsInfo.getUntilSequence())
        {
            filesToPrune.addAll(rman.listArchiveLogsUntilSequence(pruneArchivelogsInfo.getUntilSequence(),
                                                                                                      archivelogDestination.getDestination(),
                                                                                                      subDestinations));
        } else if (null != pruneArchivelogsInfo.getPruneBeforeDurationInfo().getBeforeDate())
        {
            ArchivelogPruneDurationInfo archivelogPruneDurationInfo = pruneArchivelogsInfo.getPruneBeforeDurationInfo();
            filesToPrune.addAll(rman.listArchiveLogsUntilDate(archivelogPruneDurationInfo.getBeforeDate(),
                                                                                                   archivelogDestination.getDestination(),
                                                                                                   subDestinations));
        }

        if (Utils.isEmpty(filesToPrune))
        {
            // If there were no files listed
            logger.info(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_NO_ARCHIVE_LOG_FILES_TO_DELETE,
                new Object[] {archivelogDestination.getDestination()});
            return;
        }

        // Saved before filtering, so the final comparison shows whether filtering or the backup
        // check removed any file.
        allFilesToPruneSize = filesToPrune.size();

        // Discover the storage if non-NetApp storage is to be discovered
        if (discoverNonNetappStorage)
        {
            discoverStorage(filesToPrune);
        }

        // RMAN may remove entries from filesToPrune in place, so the set is checked for emptiness
        // again afterwards.
        rman.filterArchivelogsFiles(localInstance, filesToPrune);

        // Re-check if there were no files listed after filtering them out
        if (Utils.isEmpty(filesToPrune))
        {
            // If there were no files listed
            logger.info(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_NO_ARCHIVE_LOG_FILES_TO_DELETE,
                new Object[] {archivelogDestination.getDestination()});
            return;
        }

        Set<String> finalFilesToPrune = new HashSet<String>();
        List<String> filesToPruneList = new ArrayList<String>(filesToPrune);
        int maxNumberOfFilesToPrune = (Integer) CONFIG_MANAGER.getConfig(ConfigManager.ConfigEnum.MAXIMUM_NUMBER_OF_FILES_TO_PRUNE_AT_A_TIME);
        logger.internal("maxNumberOfFilesToPrune: " + maxNumberOfFilesToPrune);
        int fromIndex = 0;
        int filesToPruneSize = filesToPruneList.size();

        logger.info(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_CHECK_IF_BACKEDUP_FROM_DESTINATION,
            new Object[] {archivelogDestination.getDestination()});
        boolean pruneIfFileExistsInOtherDestination = ConfigManager.getConfigManager().getConfigAsBoolean(ConfigManager.ConfigEnum.PRUNE_ARCHIVELOGS_BACKEDUP_FROM_OTHER_DESTINATION);
        if(pruneIfFileExistsInOtherDestination){
            logger.info(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_CHECK_IF_BACKEDUP_FROM_OTHER_DESTINATIONS);
        }

        // Splits the work into batches of the configured size. For example, 250 files with a
        // maximum of 100 run two full batches. Each batch is taken from the list head and then
        // removed from the list, so fromIndex stays 0, and the tail step handles the last 50.
        if (filesToPruneSize >= maxNumberOfFilesToPrune){
            int toIndex = maxNumberOfFilesToPrune;
            int noOfIterations = filesToPruneSize / maxNumberOfFilesToPrune;
            for (int iteration = 0; iteration < noOfIterations; iteration++)
            {
                Set<String> archiveLogFilesToPrune = new HashSet<String>(filesToPruneList.subList(fromIndex, toIndex));
                finalFilesToPrune.addAll(filterNotBackedupFiles(localInstance, new HashSet<String>(archiveLogFilesToPrune), archivelogDestination));
                filesToPruneList.removeAll(archiveLogFilesToPrune);
            }
        }

        // Handles the remainder after the full batches, or every file when there are fewer files
        // than the batch size.
        if (filesToPruneList.size() > 0)
        {
            Set<String> archiveLogFilesToPrune = new HashSet<String>(filesToPruneList.subList(fromIndex, filesToPruneList.size()));
            finalFilesToPrune.addAll(filterNotBackedupFiles(localInstance, archiveLogFilesToPrune, archivelogDestination));
        }

        if (!filesNotBackedUp.isEmpty())
        {
            logger.info(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_NUMBER_OF_FILES_NOT_BACKEDUP_FROM_DESTINATION,
                new Object[] { filesNotBackedUp.size() });

            logger.info(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_FILES_NOT_BACKEDUP,
                new Object[] {filesNotBackedUp.size()});

            logger.debug(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_FILES_NOT_BACKEDUP_FROM_DESTINATION,
                new Object[] {"\n\t" + StringUtils.collectionToString(filesNotBackedUp, "\n\t")});
        }

        logger.internal("allFilesToPruneSize size : " + allFilesToPruneSize);
        logger.internal("finalFilesToPrune size   : " + finalFilesToPrune.size());
        logger.internal("Subdestination : " + subDestinations);

        // Criterion-based deletion is used only when every listed file survived filtering and the
        // backup check, and no subdestination is nested under this path. Any other case deletes
        // only the files on the explicit list.
        if (finalFilesToPrune.size() == allFilesToPruneSize && CollectionUtils.isEmpty(subDestinations))
        {
            logger.info(MsgKey.PROCESS_OPERATION_DELETING_ARCHIVELOGS);
            deleteArchivelogs(archivelogDestination);
        }
        else
        {
            logger.info(MsgKey.PROCESS_OPERATION_DELETING_ARCHIVELOGS);
            deleteArchivelogsByFiles(finalFilesToPrune, archivelogDestination, subDestinations);
        }
    }

    /**
     * Deletes the explicit file list in batches, in the same way as the backup check, for example
     * 100, 100, then 50 of 250 files. It gathers the names RMAN reports as deleted for the
     * summary.
     */
    private void deleteArchivelogsByFiles(Set<String> finalFilesToPrune, ArchivelogDestination archivelogDestination, Set<String> subDestinations)
    {
        Set<String> deletedArchiveLogs = new HashSet<String>();
        int fromIndex = 0;
        int maxNumberOfFilesToPrune = (Integer) CONFIG_MANAGER.getConfig(ConfigManager.ConfigEnum.MAXIMUM_NUMBER_OF_FILES_TO_PRUNE_AT_A_TIME);

        List<String> finalFilesToPruneList = new ArrayList<String>(finalFilesToPrune);
        int filesToPruneSize = finalFilesToPruneList.size();
        if (filesToPruneSize >= maxNumberOfFilesToPrune){
            int toIndex = maxNumberOfFilesToPrune;
            int noOfIterations = filesToPruneSize / maxNumberOfFilesToPrune;
            for (int iteration = 0; iteration < noOfIterations; iteration++)
            {
                Set<String> archiveLogFilesToPrune = new HashSet<String>(finalFilesToPruneList.subList(fromIndex, toIndex));
                deletedArchiveLogs.addAll(rman.deleteArchivelogs(archiveLogFilesToPrune,archivelogDestination.getDestination(), subDestinations));
                finalFilesToPruneList.removeAll(archiveLogFilesToPrune);
            }
        }

        if (finalFilesToPruneList.size() > 0)
        {
            Set<String> archiveLogFilesToPrune = new HashSet<String>(finalFilesToPruneList.subList(fromIndex, finalFilesToPruneList.size()));
            deletedArchiveLogs.addAll(rman.deleteArchivelogs(archiveLogFilesToPrune, archivelogDestination.getDestination(),
                subDestinations));
        }

        displayDeletedArchivelogs(deletedArchiveLogs, archivelogDestination);
    }

    /**
     * Deletes by the request's criterion instead of by file list. For all, the limit is the latest
     * SCN recorded in the repository for the latest archivelog backup, so only logs up to that SCN
     * are deleted.
     */
    public void deleteArchivelogs(ArchivelogDestination archivelogDestination)
    {
        Set<String> deletedArchiveLogs = new HashSet<String>();
        // Stays 0 unless the all criterion replaces it with the SCN queried from the repository.
        Long latestScn  = (long) 0;
        if (pruneArchivelogsInfo.isAll())
        {
            RepositoryManager repositoryManager = new RepositoryManager(getProfile().getRepository());
            latestScn = repositoryManager.processingQuery.queryLatestScnFromLatestArchiveLogBackup(getProfile());
            deletedArchiveLogs = rman.deleteArchivelogsUntilSCN(latestScn, archivelogDestination.getDestination());
        } else if (null != pruneArchivelogsInfo.getUntilSCN())
        {
            deletedArchiveLogs = rman.deleteArchivelogsUntilSCN(pruneArchivelogsInfo.getUntilSCN(),
                archivelogDestination.getDestination());
        } else if (null != pruneArchivelogsInfo.getUntilSequence())
        {
            deletedArchiveLogs = rman.deleteArchivelogsUntilSequence(pruneArchivelogsInfo.getUntilSequence(),
                archivelogDestination.getDestination());
        } else if (null != pruneArchivelogsInfo.getPruneBeforeDurationInfo().getBeforeDate())
        {
            ArchivelogPruneDurationInfo pruneDurationInfo = pruneArchivelogsInfo.getPruneBeforeDurationInfo();
            deletedArchiveLogs = rman.deleteArchivelogsUntilDate(pruneDurationInfo.getBeforeDate(),
                archivelogDestination.getDestination());
        }

        displayDeletedArchivelogs(deletedArchiveLogs, archivelogDestination);
    }

    /**
     * Logs how many files were deleted and records the destination on the operation cycle. A
     * destination where nothing was deleted is only logged as having no files to delete.
     */
    private void displayDeletedArchivelogs(Set<String> deletedArchiveLogs, ArchivelogDestination archivelogDestination)
    {
        if (!CollectionUtils.isEmpty(deletedArchiveLogs))
        {
            logger.info(MsgKey.DATABASE_ARCHIVELOG_NUMBER_OF_FILES_DELETED_IN_THE_DESTINATION,
                    new Object[] { archivelogDestination.getDestination(), deletedArchiveLogs.size() });

            com.soltevo.dlm.repository.processing.ArchivelogDestination archivelogDestinations =
                getRepository().getRepositoryFactory().processingFactory.newArchivelogDestinationInstance(
                    null, archivelogsPruneOperationCycle, null, null, null, archivelogDestination.getDestination());

            archivelogsPruneOperationCycle.addPrunedArchivelogDestination(archivelogDestinations);
        } else
        {
            // If there were no files listed
            logger.info(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_NO_ARCHIVE_LOG_FILES_TO_DELETE,
                new Object[] {archivelogDestination.getDestination()});
        }
    }

    /* Try to discover any non-snap-shot-capable storage.
     */
    private void discoverStorage(Set<String> filesToPrune)
    {
        Set<String> filesToDiscover = new HashSet<String>();
        filesToDiscover.add((String) filesToPrune.toArray()[0]);

        try
        {
            hostSession.discoverStorage(filesToDiscover);
        } catch (Exception e)
        {
            // Treat it as warning as there are no means to determine whether the
            // client has NetApp storage or not.
            logger.warn(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_NOT_SNAP_SHOT_CAPABLE, new Object[] { filesToDiscover });
        }
    }

    /**
     * Returns the subset of the batch found as backed up in the repository and updates
     * filesNotBackedUp. The batch is first added as not backed up, and each file that is found as
     * backed up is then removed. For example, with a batch of 5 where 3 are found, 3 are returned
     * and 2 stay in filesNotBackedUp.
     */
    private Set<String> filterNotBackedupFiles(LocalOracleDatabaseInstance localInstance, Set<String> filesToPrune, ArchivelogDestination archivelogDestination)
    {
        filesNotBackedUp.addAll(filesToPrune);

        //Checking if SMO backed up
        Set<String> backedUpFiles = new HashSet<String>();
        backedUpFiles = getAllBackedupArchivelogs(filesToPrune);
        filesNotBackedUp.removeAll(backedUpFiles);

        if (!filesNotBackedUp.isEmpty())
        {
            logger.debug(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_FILES_NOT_BACKEDUP_FROM_DESTINATION,
                    new Object[] { "\n\t" + StringUtils.collectionToString(filesNotBackedUp, "\n\t") });
        }

        boolean pruneIfFileExistsInOtherDestination = ConfigManager.getConfigManager().getConfigAsBoolean(ConfigManager.ConfigEnum.PRUNE_ARCHIVELOGS_BACKEDUP_FROM_OTHER_DESTINATION);
        logger.internal("pruneIfFileExistsInOtherDestination: " + pruneIfFileExistsInOtherDestination);
        // When configured, a file not yet shown as backed up may also count as backed up if a copy
        // of it in another destination was backed up.
        if (pruneIfFileExistsInOtherDestination && !filesNotBackedUp.isEmpty())
        {
            Set<String> backedUpFilesFromOtherDestinations = getFilesBackedupFromOtherDestinations(localInstance, filesNotBackedUp);
            if (!Utils.isEmpty(backedUpFilesFromOtherDestinations)) backedUpFiles.addAll(backedUpFilesFromOtherDestinations);

            filesNotBackedUp.removeAll(backedUpFiles);
            if (!filesNotBackedUp.isEmpty())
            {
                logger.debug(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_FILES_NOT_BACKEDUP_FROM_OTHER_DESTINATIONS,
                        new Object[] { "\n\t" + StringUtils.collectionToString(filesNotBackedUp, "\n\t") });

            }
        }

        // The passed set is changed in place and returned, so the caller gets only the backed-up
        // files of this batch.
        filesToPrune.retainAll(backedUpFiles);
        filesNotBackedUp.removeAll(filesToPrune);

        return filesToPrune;
    }


    /**
     * Asks the repository which of the given files were backed up for this profile, and returns
     * their names as a set.
     */
    private Set<String> getAllBackedupArchivelogs(Set<String> filesToPrune)
    {
        RepositoryManager manager = new RepositoryManager(getProfile().getRepository());
        List<String> backedUparchiveLogs = manager.processingQuery.queryArchivelogs(getProfile(), filesToPrune);
        Set<String> backedUparchiveLogsSet = new HashSet<String>(backedUparchiveLogs);

        return backedUparchiveLogsSet;
    }

    /**
     * Takes the map of similar archive logs from the instance and asks the repository which of its
     * keys were backed up. For each backed-up key, the mapped value is added to the result.
     */
    public Set<String> getFilesBackedupFromOtherDestinations(LocalOracleDatabaseInstance localInstance,
            Set<String> filesToPrune)
    {
        Map<String, String> similarArchiveLogsMaps = localInstance.getSimilarArchiveLogs(filesToPrune);
        Set<String> duplicateArchiveLogs = similarArchiveLogsMaps.keySet();
        Set<String> backedUpFromOtherDestinations = new TreeSet<String>();

        if (duplicateArchiveLogs != null)
        {
            duplicateArchiveLogs = getAllBackedupArchivelogs(duplicateArchiveLogs);

            for (String archiveLog : duplicateArchiveLogs)
            {
                String backedUpFile = similarArchiveLogsMaps.get(archiveLog);
                if (null != backedUpFile) backedUpFromOtherDestinations.add(backedUpFile);
            }
        }

        return backedUpFromOtherDestinations;
    }

    /**
     * Does nothing while no database session is open. Otherwise, a database in a standby role
     * causes an OperationException.
     */
    public void validateDataGuardPrune()
    {
        logger.internal("databaseSession: "+databaseSession);
        if(databaseSession!=null){
            DatabaseRole databaseRole = databaseSession.getDatabaseRole();
            logger.internal("databaseRole: "+databaseRole+" isStandBy: "+databaseRole.isStandby());
            if((databaseRole.isStandby()))
            {
                String message = logger.error(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_PRUNE_INVALID_FOR_LOGICAL_STANDBY);
                throw new OperationException(message);
            }
        }
    }
    @Override
    public String getName()
    {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_ARCHIVELOGS_PRUNE_OPERATION_NAME);
    }
}
