/*
 * Drives database media recovery. It repeatedly asks the database session to apply redo, and each
 * time the session reports a missing redo log (a thread and change number), it looks for that log
 * in three kinds of place: the default archive destination, backups recorded in the repository,
 * and configured or external archivelog destinations. Backups holding archived logs are connected
 * to the host and kept in connectionMap, so each recovery run sees the logs of every connected
 * backup; backups no longer needed are disconnected as recovery advances, and all are disconnected
 * at the end. Sets of tried requests and lists of attempted requests are kept per place and reset
 * by init; a configured retry count bounds the attempts, and the main loop stops once a request
 * has been tried everywhere. A null request means no further redo is needed.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.api.soap.ArchivelogDestination;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.OperationDelegate;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.DatabaseBackupOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.services.dataset.BackupDatasetUtils;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.ProfileUtils;
import com.soltevo.oracle.database.recovery.DateRecoveryPoint;
import com.soltevo.oracle.database.recovery.RecoveryPoint;
import com.soltevo.oracle.database.recovery.RecoveryTarget;
import com.soltevo.oracle.database.recovery.RedoLogDefinition;
import com.soltevo.oracle.database.recovery.RedoLogRequest;
import com.soltevo.oracle.database.recovery.SCNRecoveryPoint;
import com.soltevo.snapfile.api.BackupLocation;
import com.soltevo.snapfile.api.ConnectResult;
import com.soltevo.snapfile.api.ConnectionArtifact;
import com.soltevo.snapfile.api.ConnectionInfo;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.api.SpaceReservation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * One instance holds the state of a recovery: the backup connections it opened and the record of
 * where each redo log request has already been looked for. Repository, profile, sessions and the
 * source backup must be set before any entry point is called.
 */
public class RecoverOperationDelegate extends OperationDelegate {

    private static final NALogger logger = NALogger.getLogger(RecoverOperationDelegate.class);

    /**
     * Turns a connection artifact into connection info when a backup is connected, and supplies
     * connection info for a backup already mounted on this host.
     */
    @Autowired
    private SnapFileArtifactInspector snapFileArtifactInspector;

    /**
     * Used only to list a backup's locations when a non-primary copy id has to be chosen for a
     * secondary connection.
     */
    @Autowired
    private BackupDatasetUtils backupDatasetUtils;

    /**
     * Source of the backup queries by thread and change number, and of the per-backup last
     * archived log query; a disconnected backup other than the source backup is evicted from it.
     */
    private Repository repository;

    /**
     * Scopes the repository backup queries and, through its name, decides isCmode in the
     * constructor.
     */
    private Profile profile;

    /**
     * Only its host is used: it is compared with the host that mounted a backup, and it appears in
     * the mount message.
     */
    private OperationCycle sourceOperationCycle;

    /**
     * The backup being restored. It decides full versus partial handling in
     * recoverToEarliestConsistentState, it is never evicted on disconnect, and when it is
     * connected again as secondary without C mode it reuses backupCopyId.
     */
    private BackupOperationCycle srcBackupOpCycle;

    /**
     * Runs every recovery pass, lists the archivelog destinations and resolves the recovery file
     * destination keyword.
     */
    private DatabaseSession databaseSession;

    /**
     * Performs the connect and disconnect of backup archived log files on the host.
     */
    private HostSession hostSession;

    /**
     * The database that every recovery run in this class is executed against.
     */
    private DatabaseInstanceContainer sourceDatabase;

    /**
     * Copy id requested by the caller. Null normally leads to a primary connection; a non-null
     * value steers most backups to a secondary connection.
     */
    private Integer backupCopyId;

    /**
     * Extra archivelog locations that are always added after the configured destinations, even
     * when only one destination is configured.
     */
    private String[] recoverFromLocations;

    /**
     * Overwritten at the start of each recoverDatabaseBatchByBatch run; while true, backups are
     * only disconnected by doCleanUp.
     */
    private boolean doNotDisconnectBackups;

    /**
     * Derived from the profile name. In C mode a secondary connection is made without a copy id.
     */
    private boolean isCmode;

    /**
     * When false, a backup without a copy id that is not free may still use a primary connection
     * in C mode.
     */
    private boolean fromSecondary;

    // used to decide whether the final recovery was sufficient
    private RecoveryTarget originalRecoveryTarget;

    /**
     * Set when a run returns a request that the recovery point reports as reached. If it is
     * non-null after the main loop, the recovery is reported as not sufficient, unless the target
     * was earliest consistent.
     */
    private RedoLogRequest requiredRedoBeyondTarget;

    /**
     * Requests for which a run against the default destination has been made, or whose retry limit
     * there was reached; recoverDatabaseBatchByBatch checks this before retrying the default
     * destination.
     */
    final Set<RedoLogRequest> triedFromActiveFilesystem = new HashSet<RedoLogRequest>();

    /**
     * Requests that no backup could advance; performRecoveryForRecoveryTarget returns such
     * requests unchanged without querying backups.
     */
    final Set<RedoLogRequest> triedFromAllBackups = new HashSet<RedoLogRequest>();

    /**
     * Requests for which every destination sweep is exhausted; they are skipped by the destination
     * methods.
     */
    final Set<RedoLogRequest> triedFromAllDestinations = new HashSet<RedoLogRequest>();

    /**
     * Per destination path, the requests already run from that path.
     */
    final Map<String, Set<RedoLogRequest>> triedFromDestinations = new HashMap<String, Set<RedoLogRequest>>();

    /**
     * Keyed by backup id, so two instances of the same backup share one entry. It holds the
     * requests each backup returned or could not advance.
     */
    final Map<String, Set<RedoLogRequest>> triedFromBackups = new HashMap<String, Set<RedoLogRequest>>();

    /**
     * Lists rather than sets, so repeated attempts are kept and counted against the retry count;
     * checkIfNotRequiredAndDisconnectConnectedBackups also reads them.
     */
    final Map<String, ArrayList<RedoLogRequest>> attemptFromBackups = new HashMap<String, ArrayList<RedoLogRequest>>();

    /**
     * Per destination path, every attempt made, duplicates included, for the retry limit.
     */
    final Map<String, ArrayList<RedoLogRequest>> attemptFromDestinations = new HashMap<String, ArrayList<RedoLogRequest>>();

    /**
     * Every attempt made against the default destination, duplicates included, for the retry
     * limit.
     */
    final ArrayList<RedoLogRequest> attemptFromActiveFilesystem = new ArrayList<RedoLogRequest>();

    /**
     * Every connected backup with its connection info and artifact. The artifact is null when an
     * existing mount on this host was reused, and such a backup is then removed from the map
     * without performDisconnect.
     */
    final Map<BackupOperationCycle, ArchivelogConnectionPair> connectionMap = new HashMap<BackupOperationCycle, ArchivelogConnectionPair>();

    /**
     * Leaves every collaborator null. Only repository and profile have setters here, so the other
     * fields stay null unless set elsewhere.
     */
    public RecoverOperationDelegate() {
    }

    public RecoverOperationDelegate(Repository repository, Profile profile, OperationCycle sourceOperation, BackupOperationCycle srcBackupOpCycle, DatabaseSession databaseSession, HostSession hostSession,
            DatabaseInstanceContainer sourceDatabase, RecoveryTarget originalRecoveryTarget, Integer copyId, String[] locations, boolean fromSecondary) {
        this.repository = repository;
        this.profile = profile;
        this.sourceOperationCycle = sourceOperation;
        this.srcBackupOpCycle = srcBackupOpCycle;
        this.databaseSession = databaseSession;
        this.sourceDatabase = sourceDatabase;
        this.hostSession = hostSession;
        this.recoverFromLocations = locations;
        this.backupCopyId = copyId;
        this.fromSecondary = fromSecondary;
        // Reads the profile's name, so profile must be non-null when this constructor is used.
        this.isCmode = ProfileUtils.isCMode(this.profile.getName());

        this.originalRecoveryTarget = originalRecoveryTarget;
    }

    public void setDoNotDisconnectBackups(boolean doNotDisconnectBackups) {
        // recoverDatabaseBatchByBatch overwrites this flag with its own argument, so a value set
        // beforehand does not survive into that run.
        this.doNotDisconnectBackups = doNotDisconnectBackups;
    }

    // resets the bookkeeping of tried and attempted redo log requests
    private void init() {
        // Clears only the tried and attempted records. connectionMap is emptied by doCleanUp, and
        // requiredRedoBeyondTarget is left as it is.
        triedFromActiveFilesystem.clear();
        triedFromAllBackups.clear();
        triedFromAllDestinations.clear();
        triedFromDestinations.clear();
        triedFromBackups.clear();
        attemptFromBackups.clear();
        attemptFromActiveFilesystem.clear();
        attemptFromDestinations.clear();
    }

    // entry point
    protected boolean recoverDatabaseBatchByBatch(RecoveryTarget recoveryTarget) {
        // Runs with disconnecting enabled, so backups that are no longer needed are released while
        // recovery proceeds.
        return recoverDatabaseBatchByBatch(recoveryTarget, false);
    }

    // entry point
    protected boolean recoverDatabaseBatchByBatch(RecoveryTarget recoveryTarget, boolean doNotDisconnect) {
        // Clears the tried and attempted records first, so each run starts with full retry counts
        // for every place.
        init();

        setDoNotDisconnectBackups(doNotDisconnect);

        logger.info(MsgKey.PROCESS_OPERATION_RESTORE_BEGIN_RECOVERY);
        try {

            // First pass: default destination, then the configured destinations if a log is still
            // needed. With a null request the retry check counts zero attempts, so the run happens
            // whenever the configured retry count is above zero.
            RedoLogRequest firstRequest = performAutomaticRecovery(recoveryTarget, null, true);
            RedoLogRequest logRequest = firstRequest;
            RedoLogRequest newLogRequest = logRequest;
            int count = 0;

            if (logRequest != null) {
                logger.info(MsgKey.PROCESS_OPERATION_RESTORE_REDO_LOG_NOT_FOUND_IN_ACTIVE_FILE_SYSTEM, logRequest.getThreadNumber(), logRequest.getChangeNumber());
            }

            // Each iteration tries backups, then the default destination, then all destinations.
            // It ends when no redo is requested, or when the request is in all three tried sets,
            // which each place adds to once its retries are used up or it failed to advance the
            // request.
            while (null != logRequest && !alreadyTriedEverywhere(logRequest)) { // try from all archivelog places
                // after each recovery.. list all backups and try to recover from them.
                // perform recovery using different backups and connect them.. or simply keep a set.

                // this part will try recovering using all associative backups untill we cannot find a redolog to proceed.
                newLogRequest = performRecoveryForRecoveryTarget(recoveryTarget, logRequest);

                // Skipped when the default destination already handled this request, which avoids
                // rerunning a pass that is known to return the same request.
                if (null != newLogRequest && !alreadyTriedByDefaultDestination(newLogRequest)) {
                    // only retry if this log request is not tried from the default destination.
                    logger.info(MsgKey.PROCESS_OPERATION_RESTORE_RETRY_AUTOMATIC_RECOVERY, newLogRequest.getThreadNumber(), newLogRequest.getChangeNumber());
                    newLogRequest = performAutomaticRecoveryFromDefaultDestination(recoveryTarget, newLogRequest, true);
                }

                // After this step an unchanged request normally ends up in
                // triedFromAllDestinations, which moves the loop toward its exit condition.
                if (null != newLogRequest && !alreadyTriedFromAllDestinations(newLogRequest)) {
                    // only retry if this log request is not tried from all archivelog destinations.
                    logger.info(MsgKey.PROCESS_OPERATION_RESTORE_RETRY_AUTOMATIC_RECOVERY, newLogRequest.getThreadNumber(), newLogRequest.getChangeNumber());
                    newLogRequest = performAutomaticRecoveryFromArchivelogDestinations(recoveryTarget, newLogRequest, false);
                }

                // count the number of times the log request did not change after a set of recovery attempts
                if (logRequest.equals(newLogRequest)) {
                    count++;
                }

                logRequest = newLogRequest;
            }

            // A request that is still present means every place was exhausted. One last run with
            // lastBatch true, ignoring all tried records, decides the outcome.
            if (null != logRequest) {
                logRequest = performFinalAutomaticRecovery(recoveryTarget, logRequest, true);
            }

            logger.internal("Final log request " + logRequest);

            logger.internal("Final log request " + requiredRedoBeyondTarget);

            // how to know if the recovery to earliest consistent was sufficient..
            if (null == logRequest) {
                // For an earliest consistent target, any run that needs no more redo counts as
                // success, whatever requiredRedoBeyondTarget holds.
                if (originalRecoveryTarget.getRecoveryPoint().isEarliestConsistent()) {
                    logger.info(MsgKey.PROCESS_OPERATION_RESTORE_RECOVERY_SUCCEEDED);
                    return true;
                }

                // Otherwise success needs that no run stopped at a request the recovery point
                // reports as reached.
                if (requiredRedoBeyondTarget == null) {
                    logger.info(MsgKey.PROCESS_OPERATION_RESTORE_RECOVERY_SUCCEEDED);
                    return true;
                } else {
                    logger.warn(MsgKey.PROCESS_OPERATION_RESTORE_RECOVERY_NOT_SUFFICIENT);
                    return false;
                }
            } else {
                if (logRequest != null)
                    logger.error(MsgKey.PROCESS_OPERATION_RESTORE_REDO_LOG_REQUIRED_FOR_COMPLETE_RECOVERY, logRequest.getThreadNumber(), logRequest.getChangeNumber());
            }

            // Reached when redo is still required after the final run.
            logger.error(MsgKey.PROCESS_OPERATION_RESTORE_RECOVERY_FAILED);
        } finally {
            // disconnect all backups..
            logger.info(MsgKey.PROCESS_OPERATION_RESTORE_END_RECOVERY);
            // Runs on every return and on exceptions, disconnecting every backup still in
            // connectionMap.
            doCleanUp();
        }
        return false;
    }

    private boolean alreadyTriedEverywhere(RedoLogRequest logRequest) {
        // All three sets must contain the request; any one missing keeps the main loop going.
        boolean alreadyTried = triedFromActiveFilesystem.contains(logRequest) && triedFromAllBackups.contains(logRequest) && triedFromAllDestinations.contains(logRequest);
        logger.internal("Checking if logrequest " + logRequest + " already tried from everywhere : " + alreadyTried);
        return alreadyTried;
    }

    private boolean alreadyTriedFromAllDestinations(RedoLogRequest logRequest) {
        boolean alreadyTried = triedFromAllDestinations.contains(logRequest);
        logger.internal("Checking if logrequest " + logRequest + " already tried from all destinations : " + alreadyTried);
        return alreadyTried;
    }

    private boolean alreadyTriedFromAllBackup(RedoLogRequest logRequest) {
        boolean alreadyTried = triedFromAllBackups.contains(logRequest);
        logger.internal("Checking if logrequest " + logRequest + " already tried from all backups : " + alreadyTried);
        return alreadyTried;
    }

    private void addToTriedFromAllDestinations(RedoLogRequest logRequest) {
        logger.internal("Adding logrequest " + logRequest + " already tried from all destinations ");
        triedFromAllDestinations.add(logRequest);
    }

    private void addToTriedFromAllBackup(RedoLogRequest logRequest) {
        logger.internal("Adding logrequest " + logRequest + " already tried from all backup ");
        triedFromAllBackups.add(logRequest);
    }

    /*
     * Destination Related Methods
     */
    private void addToTriedByDestination(String destination, RedoLogRequest logRequest) {
        // Logs before the empty check, so an ignored empty destination still appears in the log.
        logger.internal("Adding logrequest " + logRequest + " already tried from destination " + destination);
        if (Utils.isEmpty(destination)) {
            return;
        }
        // Creates the set on first use; putting an existing set back changes nothing.
        Set<RedoLogRequest> logRequests = triedFromDestinations.get(destination);
        if (null == logRequests) {
            logRequests = new HashSet<RedoLogRequest>();
        }
        logRequests.add(logRequest);
        triedFromDestinations.put(destination, logRequests);
    }

    private boolean alreadyTriedByDestination(String destination, RedoLogRequest logRequest) {
        boolean alreadyTried = false;
        // An empty destination or a null request is never counted as tried.
        if (!Utils.isEmpty(destination) && logRequest != null) {
            Set<RedoLogRequest> logRequests = triedFromDestinations.get(destination);
            if (null != logRequests && logRequests.contains(logRequest)) {
                alreadyTried = true;
            }
        }
        logger.internal("Checking if logrequest " + logRequest + " already tried from destination " + destination + ": " + alreadyTried);
        return alreadyTried;
    }

    private void addToTriedByDefaultDestination(RedoLogRequest logRequest) {
        logger.internal("Adding logrequest " + logRequest + " already tried from default ");
        // Null is ignored, so alreadyTriedByDefaultDestination(null) stays false and a first run
        // with no request can always proceed.
        if (null != logRequest) {
            triedFromActiveFilesystem.add(logRequest);
        }
    }

    private boolean alreadyTriedByDefaultDestination(RedoLogRequest logRequest) {
        boolean alreadyTried = false;
        if (logRequest != null && triedFromActiveFilesystem.contains(logRequest)) {
            alreadyTried = true;
        }
        logger.internal("Checking if logrequest " + logRequest + " already tried from default : " + alreadyTried);
        return alreadyTried;
    }

    /*
     * Backup Methods
     */
    private void addToTriedByBackupMap(BackupOperationCycle backupOperationCycle, RedoLogRequest logRequest) {
        // A null backup records nothing.
        if (null == backupOperationCycle) {
            return;
        }
        logger.internal("Adding logrequest " + logRequest + " already tried from backup " + backupOperationCycle.getLabel());
        // Looked up by backup id, not by instance.
        Set<RedoLogRequest> logRequests = triedFromBackups.get(backupOperationCycle.getId());
        if (null == logRequests) {
            logRequests = new HashSet<RedoLogRequest>();
        }
        logRequests.add(logRequest);
        triedFromBackups.put(backupOperationCycle.getId(), logRequests);
    }

    private boolean alreadyTriedByBackup(BackupOperationCycle backupOperationCycle, RedoLogRequest logRequest) {
        boolean alreadyTried = false;
        if (null == backupOperationCycle || logRequest == null) {
            return alreadyTried;
        }
        Set<RedoLogRequest> logRequests = triedFromBackups.get(backupOperationCycle.getId());
        if (null != logRequests && logRequests.contains(logRequest)) {
            alreadyTried = true;
        }
        logger.internal("Checking if logrequest " + logRequest + " already tried from backup : " + backupOperationCycle.getLabel() + " : " + alreadyTried);
        return alreadyTried;
    }

    private void addToAttemptedByBackupMap(BackupOperationCycle backupOperationCycle, RedoLogRequest logRequest) {
        // A null backup records nothing, so no attempt is counted.
        if (null == backupOperationCycle) {
            return;
        }
        logger.internal("Adding logrequest " + logRequest + " already attempted from backup " + backupOperationCycle.getLabel());
        ArrayList<RedoLogRequest> logRequests = attemptFromBackups.get(backupOperationCycle.getId());
        if (null == logRequests) {
            logRequests = new ArrayList<RedoLogRequest>();
        }
        // Duplicates are kept on purpose: each call is one attempt, counted later by
        // getAttemptsByBackupCount.
        logRequests.add(logRequest);
        attemptFromBackups.put(backupOperationCycle.getId(), logRequests);
    }

    /**
     * Counts the entries equal to the request. For example, after three recorded attempts for
     * thread 1, change 500 on one backup, it returns 3. For a null request it returns 0.
     */
    private int getAttemptsByBackupCount(BackupOperationCycle backupOperationCycle, RedoLogRequest logRequest) {
        int count = 0;
        if (null != backupOperationCycle && logRequest != null) {
            ArrayList<RedoLogRequest> logRequests = attemptFromBackups.get(backupOperationCycle.getId());
            if (null != logRequests && logRequests.contains(logRequest)) {
                for (RedoLogRequest request : logRequests) {
                    if (logRequest.equals(request)) {
                        count++;
                    }
                }
            }
        }
        logger.internal("Checking attempt count " + logRequest + " from backup :" + backupOperationCycle.getLabel() + " : " + count);
        return count;
    }

    private boolean alreadyAttemptedByBackup(BackupOperationCycle backupOperationCycle, RedoLogRequest logRequest) {
        // True after at least one recorded attempt, regardless of the retry limit.
        boolean alreadyTried = false;
        if (null == backupOperationCycle || logRequest == null) {
            return alreadyTried;
        }
        ArrayList<RedoLogRequest> logRequests = attemptFromBackups.get(backupOperationCycle.getId());
        if (null != logRequests && logRequests.contains(logRequest)) {
            alreadyTried = true;
        }
        logger.internal("Checking if logrequest " + logRequest + " already attempted from backup : " + backupOperationCycle.getLabel() + " : " + alreadyTried);
        return alreadyTried;
    }

    /*
     * Destination Related Methods
     */
    private void addToAttemptedByDestinationMap(String destination, RedoLogRequest logRequest) {
        // Only null is skipped here, so an empty path would still be counted.
        if (null == destination) {
            return;
        }
        logger.internal("Adding logrequest " + logRequest + " already attempted from backup " + destination);
        ArrayList<RedoLogRequest> logRequests = attemptFromDestinations.get(destination);
        if (null == logRequests) {
            logRequests = new ArrayList<RedoLogRequest>();
        }
        logRequests.add(logRequest);
        attemptFromDestinations.put(destination, logRequests);
    }

    /**
     * Counts equal entries in the destination's attempt list, in the same way as the backup count.
     */
    private int getAttemptsFromDestinationCount(String destination, RedoLogRequest logRequest) {
        int count = 0;
        if (null != destination && logRequest != null) {
            ArrayList<RedoLogRequest> logRequests = attemptFromDestinations.get(destination);
            if (null != logRequests && logRequests.contains(logRequest)) {
                for (RedoLogRequest request : logRequests) {
                    if (logRequest.equals(request)) {
                        count++;
                    }
                }
            }
        }
        logger.internal("Checking attempt count " + logRequest + " from destination : " + destination + " : " + count);
        return count;
    }

    private boolean alreadyAttemptedByDestination(String destination, RedoLogRequest logRequest) {
        boolean alreadyTried = false;
        if (null == destination || logRequest == null) {
            return alreadyTried;
        }
        ArrayList<RedoLogRequest> logRequests = attemptFromDestinations.get(destination);
        if (null != logRequests && logRequests.contains(logRequest)) {
            alreadyTried = true;
        }
        logger.internal("Checking if logrequest " + logRequest + " already attempted from destination : " + destination + " : " + alreadyTried);
        return alreadyTried;
    }

    private boolean alreadyRetriedByDestination(String destination, RedoLogRequest logRequest) {
        // With a retry count of 2, the limit is reached once two attempts for this request are
        // recorded at this path.
        return getAttemptsFromDestinationCount(destination, logRequest) >= getRetryCount();
    }

    private boolean alreadyRetriedByDefaultDestination(RedoLogRequest logRequest) {
        // With a null request the count is 0, so the limit is reached only when the retry count is
        // 0 or less.
        return getAttemptsFromDefaultDestinationCount(logRequest) >= getRetryCount();
    }

    private boolean alreadyRetriedByBackup(BackupOperationCycle backup, RedoLogRequest logRequest) {
        // Because the attempt is recorded before this check, a retry count of 2 allows one run:
        // the first call sees count 1 and runs, while the second call sees count 2 and stops.
        return getAttemptsByBackupCount(backup, logRequest) >= getRetryCount();
    }

    private void addToAttemptedByDefaultDestination(RedoLogRequest logRequest) {
        logger.internal("Adding logrequest " + logRequest + " already attempted from default ");
        if (null != logRequest) {
            attemptFromActiveFilesystem.add(logRequest);
        }
    }

    /**
     * Same counting as the other attempt counts, against the default destination list.
     */
    private int getAttemptsFromDefaultDestinationCount(RedoLogRequest logRequest) {
        int count = 0;
        if (logRequest != null) {
            ArrayList<RedoLogRequest> logRequests = attemptFromActiveFilesystem;
            if (null != logRequests && logRequests.contains(logRequest)) {
                for (RedoLogRequest request : logRequests) {
                    if (logRequest.equals(request)) {
                        count++;
                    }
                }
            }
        }
        logger.internal("Checking attempt count " + logRequest + " from default destination : " + count);
        return count;
    }

    private boolean alreadyAttemptedByDestination(RedoLogRequest logRequest) {
        // Checks the default destination attempts, despite sharing its name with the destination
        // overload.
        boolean alreadyTried = false;
        if (logRequest == null) {
            return alreadyTried;
        }
        ArrayList<RedoLogRequest> logRequests = attemptFromActiveFilesystem;
        if (null != logRequests && logRequests.contains(logRequest)) {
            alreadyTried = true;
        }
        logger.internal("Checking if logrequest " + logRequest + " already attempted from default destination : " + alreadyTried);
        return alreadyTried;
    }

    private void doCleanUp() {
        // Iterates over a copy because disconnectBackup removes entries from connectionMap;
        // removing while iterating the live HashMap key set would throw
        // ConcurrentModificationException.
        Set<BackupOperationCycle> backupOperationCycles = new HashSet<BackupOperationCycle>();
        backupOperationCycles.addAll(connectionMap.keySet());
        for (BackupOperationCycle backup : backupOperationCycles) {
            disconnectBackup(backup);
        }
    }

    protected boolean recoverControlFilesBatchByBatch(RecoveryTarget recoveryTarget) {
        // Control file recovery follows the same batch-by-batch path, with disconnecting enabled.
        return recoverDatabaseBatchByBatch(recoveryTarget);
    }

    private RedoLogRequest performRecoveryForRecoveryTarget(RecoveryTarget recoveryTarget, RedoLogRequest logRequest) {
        RedoLogRequest newLogRequest = logRequest;

        // A request that no backup could advance is returned unchanged without querying the
        // repository again.
        if (alreadyTriedFromAllBackup(newLogRequest)) {
            return newLogRequest;
        }

        // The repository is asked for the latest backup of this profile that holds the thread and
        // change number.
        BackupOperationCycle latestBackupForRedologRequest = identifyLatestBackupForRedoLogRequest(logRequest);
        if (null != latestBackupForRedologRequest) {
            if (!alreadyTriedByBackup(latestBackupForRedologRequest, newLogRequest)) {
                logger.info(MsgKey.PROCESS_OPERATION_RESTORE_REDO_LOG_FOUND_IN_ARCHIVELOG_BACKUP, logRequest.getThreadNumber(), logRequest.getChangeNumber(),
                        latestBackupForRedologRequest.getLabel());
                newLogRequest = performRecoveryForRecoveryTarget(latestBackupForRedologRequest, recoveryTarget, logRequest);
                logger.internal("Redolog Request received after recovery using backup.. " + newLogRequest);
            }

            // this code will try to recover using all backups, only if we got stuck while trying to recover using
            // the latest available backup.

            // lets check if the redo log request is null .. or there are no more destinations to try from or
            // I still need the previous redo as the next redo available in all backups on recovering is greater.
            if (null != newLogRequest && (newLogRequest.equals(logRequest) || alreadyTriedFromAllDestinations(newLogRequest) || newLogRequest.getChangeNumber() == logRequest.getChangeNumber())) {
                // Reaching here means the latest backup did not help: the request is unchanged, or
                // already exhausted across destinations, or still at the same change number. Every
                // other backup that holds the request is then tried.
                logger.info(MsgKey.PROCESS_OPERATION_RESTORE_REDO_LOG_NOT_FOUND_IN_ARCHIVELOG_BACKUP, newLogRequest.getThreadNumber(), newLogRequest.getChangeNumber(),
                        latestBackupForRedologRequest.getLabel());
                // we will try all the other backups..
                List<BackupOperationCycle> backups = identifyBackupsForRedoLogRequest(newLogRequest);
                // The latest backup was already used above, so it is not run twice.
                backups.remove(latestBackupForRedologRequest);
                if (backups.isEmpty()) {
                    logger.info(MsgKey.PROCESS_OPERATION_RESTORE_REDO_LOG_REQUIRED_FOR_COMPLETE_RECOVERY, newLogRequest.getThreadNumber(), newLogRequest.getChangeNumber(),
                            latestBackupForRedologRequest.getLabel());
                }
                RedoLogRequest logRequestCurrent = newLogRequest;
                // Backups are taken in repository order; the loop stops at the first one that
                // changes the request or makes it null.
                for (BackupOperationCycle backup : backups) {
                    if (alreadyTriedByBackup(backup, newLogRequest)) {
                        continue;
                    }
                    logger.info(MsgKey.PROCESS_OPERATION_RESTORE_REDO_LOG_FOUND_IN_ARCHIVELOG_BACKUP, newLogRequest.getThreadNumber(), newLogRequest.getChangeNumber(), backup.getLabel());
                    if (backup != null) {
                        newLogRequest = performRecoveryForRecoveryTarget(backup, recoveryTarget, newLogRequest);

                        if (null != newLogRequest) {
                            logger.info(MsgKey.PROCESS_OPERATION_RESTORE_REDO_LOG_NOT_FOUND_IN_ARCHIVELOG_BACKUP, newLogRequest.getThreadNumber(), newLogRequest.getChangeNumber(), backup.getLabel());
                        }
                    }
                    // keep trying the other backups while the log request stays the same
                    if (newLogRequest != null && logRequestCurrent.equals(newLogRequest)) {
                        continue;
                    }
                    break;
                }
            }
        } else { // no backup holds the requested redo log
            // No backup holds the log, so the request is marked as exhausted for backups and the
            // main loop moves on to other places.
            addToTriedFromAllBackup(newLogRequest);
            logger.info(MsgKey.PROCESS_OPERATION_RESTORE_REDO_LOG_NOT_FOUND_IN_ANY_BACKUP, newLogRequest.getThreadNumber(), newLogRequest.getChangeNumber());
        }

        // An unchanged request after all the backups means backups cannot advance it, so later
        // passes skip the backup step for it.
        if (logRequest.equals(newLogRequest)) {
            addToTriedFromAllBackup(logRequest);
        }
        return newLogRequest;
    }

    protected boolean recoverToEarliestConsistentState(RecoveryTarget recoveryTarget, Long untilSCN) {
        try {
            // Starts with the restored backup itself; a partial backup switches to its included
            // archivelog backup.
            BackupOperationCycle usingBackupOperationCycle = srcBackupOpCycle;
            RedoLogRequest logRequest = null;
            Long mPITR = null;

            logger.internal("Checking if backup is brbackup  : " + srcBackupOpCycle.isBackintOperation());

            logger.internal("Database is in archivelog mode : " + sourceDatabase.getIsInArchiveLogMode());

            logger.internal("Checking if this backup is hotbackup : " + srcBackupOpCycle.getIsHotBackup());

            // A full backup is recovered with its own archived logs, as the last batch and only
            // from the backup.
            if (srcBackupOpCycle.getScope().isFull()) {
                /*
                 * use current archivelog to progress restore/clone
                 */

                logRequest = performRecoveryForRecoveryTarget(usingBackupOperationCycle, recoveryTarget, null, true, true);
            } else {
                // partial backup.. recover using the included archivelog backup

                if (srcBackupOpCycle instanceof DatabaseBackupOperationCycle) {
                    DatabaseBackupOperationCycle databaseBackupOperationCycle = (DatabaseBackupOperationCycle) srcBackupOpCycle;
                    // The included archivelog backup is used only if checkIfBackupCanBeUsed
                    // accepts it; otherwise recovery goes straight to the SCN based batch loop.
                    if (databaseBackupOperationCycle.getIncludedArchivelogBackup() != null && checkIfBackupCanBeUsed(databaseBackupOperationCycle.getIncludedArchivelogBackup())) {
                        usingBackupOperationCycle = databaseBackupOperationCycle.getIncludedArchivelogBackup();
                        logRequest = performRecoveryForRecoveryTarget(usingBackupOperationCycle, recoveryTarget, null, true, true);
                    } else {
                        return recoverUntilMPITRSCN(recoveryTarget, mPITR, untilSCN);
                    }

                }
            }

            if (null != logRequest) {
                // mPITR is still null here, so recoverUntilMPITRSCN recovers until untilSCN, or to
                // the unchanged recovery point if untilSCN is null or 0.
                return recoverUntilMPITRSCN(recoveryTarget, mPITR, untilSCN);
            }
            logger.info(MsgKey.PROCESS_OPERATION_RESTORE_RECOVERY_SUCCEEDED);
            return true;
        } finally {
            // Disconnects whatever the backup run connected, also when the batch loop already
            // cleaned up.
            doCleanUp();
        }
    }

    private boolean checkIfBackupCanBeUsed(BackupOperationCycle backupOperationCycle) {
        // A null backup, or one whose getIsFree is true while its protection state is not
        // protected, is rejected.
        if (null == backupOperationCycle) {
            return false;
        }
        if (backupOperationCycle.getIsFree() && !backupOperationCycle.getProtectionState().isProtected()) {
            return false;
        }
        return true;
    }

    public boolean recoverUntilMPITRSCN(RecoveryTarget recoveryTarget, Long mPITR, Long untilSCN) {
        // Works on a new RecoveryTarget built from the given one and switches it to automatic log
        // handling.
        RecoveryTarget redefinedRecoveryTarget = new RecoveryTarget(recoveryTarget);

        // The larger SCN wins. mPITR 500 and untilSCN 800 give 800; mPITR 500 and untilSCN 300
        // keep 500; a missing or zero mPITR takes untilSCN.
        if (mPITR == null || mPITR == 0 || (untilSCN != null && untilSCN > mPITR)) { // either there was no mpitr recorded or untilscn is greater than the mpitr
            mPITR = untilSCN;
        }

        // If both SCNs are missing or zero, the original recovery point is kept.
        if (null != mPITR && 0L != mPITR) {
            redefinedRecoveryTarget.setRecoveryPoint(new SCNRecoveryPoint(mPITR));
        }

        // the backups that are connected are kept for this recovery
        logger.info(MsgKey.PROCESS_OPERATION_RESTORE_RECOVER_UNTIL_END_BACKUP_S_C_N, mPITR, sourceDatabase.getName());
        redefinedRecoveryTarget.setLogDefinition(RedoLogDefinition.AUTOMATIC);
        return recoverDatabaseBatchByBatch(redefinedRecoveryTarget);
    }

    private RedoLogRequest performRecoveryForRecoveryTarget(BackupOperationCycle backupOperationCycle, RecoveryTarget recoveryTarget, RedoLogRequest logRequest) {
        // Not the last batch, and archived logs are not limited to the backup.
        return performRecoveryForRecoveryTarget(backupOperationCycle, recoveryTarget, logRequest, false, false);
    }

    private int getRetryCount() {
        // Read from configuration on every call; it bounds the attempts per place and request.
        return ConfigManager.getConfigManager().getConfigAsInt(ConfigManager.ConfigEnum.RECOVERY_RETRYCOUNT_ARCHIVELOG_PERBACKUP);
    }

    // common work unit .. to perform using backup.
    private RedoLogRequest performRecoveryForRecoveryTarget(BackupOperationCycle backupOperationCycle, RecoveryTarget recoveryTarget, RedoLogRequest logRequest, boolean lastBatch,
            boolean tryOnlyFromBackup) {

        // A backup already tried for this request returns it unchanged, without connecting
        // anything.
        if (alreadyTriedByBackup(backupOperationCycle, logRequest)) {
            return logRequest;
        }

        // The attempt is recorded before the limit check, so every call counts once toward the
        // retry count.
        addToAttemptedByBackupMap(backupOperationCycle, logRequest);

        if (alreadyRetriedByBackup(backupOperationCycle, logRequest)) {
            // After the limit is reached, the backup is marked as tried for the request, and later
            // calls stop at the first check.
            addToTriedByBackupMap(backupOperationCycle, logRequest);
            return logRequest;
        }

        RedoLogRequest newLogRequest = logRequest;
        try {
            // Reuses an existing connection or mount when there is one. Null means the backup has
            // no archived log files or the connect failed, and then no recovery run happens.
            ArchivelogConnectionPair archivelogConnectionPair = connectBackup(backupOperationCycle);

            if (null != archivelogConnectionPair) {
                logger.info(MsgKey.PROCESS_OPERATION_RESTORE_PERFORM_RECOVERY_USING_BACKUP, backupOperationCycle.getLabel());
                // The run uses every connected backup, not only this one.
                newLogRequest = executeRecoveryForRecoveryTarget(sourceDatabase, recoveryTarget, false, tryOnlyFromBackup);
                checkIfNotRequiredAndDisconnectConnectedBackups(newLogRequest);
            }
        } catch (Exception e) {
            // Any failure ends the recovery with an OperationException; the finally block still
            // records the backup.
            throw new OperationException(e);
        } finally {
            // Marks the resulting request, not the input, as tried from this backup, so the same
            // backup is not asked again for a request it just produced.
            addToTriedByBackupMap(backupOperationCycle, newLogRequest);
        }
        return newLogRequest;
    }

    /**
     * For each connected backup, the repository reports the last archived log change number per
     * thread. That log counts as available unless this backup already failed for it, or failed for
     * a higher change on the same thread. The backup is disconnected when nothing is available,
     * when the only available log is on the requested thread below the requested change, or when
     * any available log is below a change already attempted from this backup on the same thread.
     * Example: last log thread 1 change 1000 and request thread 1 change 1200 leads to a
     * disconnect.
     */
    private void checkIfNotRequiredAndDisconnectConnectedBackups(RedoLogRequest newLogRequest) {
        try {

            // Backups stay connected until doCleanUp when the caller asked for that.
            if (doNotDisconnectBackups) {
                return;
            }

            // A null request means recovery needs nothing more, and the final cleanup releases
            // everything.
            if (null == newLogRequest) {
                return;
            }
            logger.internal("Checking log request " + newLogRequest + " to disconnect backups");
            // disconnect the connected backups that are not required for the recovery to proceed,
            // i.e. backups that do not contain the redo log still required.

            Set<BackupOperationCycle> backupOperationCycles = new HashSet<BackupOperationCycle>(connectionMap.keySet());
            for (BackupOperationCycle backup : backupOperationCycles) {

                logger.internal("Checking if backup can be disconnected " + backup.getLabel());
                Map<Long, Long> lastArchivelogChangeNumberofBackup = repository.getRepositoryManager().databaseQuery.queryLastArchivelogThreadChangeNumberForBackup(backup);
                boolean disconnectBackup = false;
                Set<RedoLogRequest> logsNotAvailableInBackup = new HashSet<RedoLogRequest>();
                if (null != triedFromBackups.get(backup.getId())) {
                    logsNotAvailableInBackup.addAll(triedFromBackups.get(backup.getId()));
                }
                RedoLogRequest maxRequest = null;
                Set<RedoLogRequest> logsAvailableInBackup = new HashSet<RedoLogRequest>();
                for (Long threadNumber : lastArchivelogChangeNumberofBackup.keySet()) {
                    Long changeNumber = lastArchivelogChangeNumberofBackup.get(threadNumber);
                    RedoLogRequest lastLogRequest = new RedoLogRequest(threadNumber, changeNumber);
                    maxRequest = maxRequest != null && maxRequest.getChangeNumber() > lastLogRequest.getChangeNumber() ? maxRequest : lastLogRequest;
                    logger.internal("Logs available in backup " + lastLogRequest);
                    logsAvailableInBackup.add(lastLogRequest);
                    // This backup already failed to go past its own last log, so the log does not
                    // count.
                    if (logsNotAvailableInBackup.contains(lastLogRequest)) {
                        logger.internal("Logs available in backup but already tried and failed : " + lastLogRequest);
                        logsAvailableInBackup.remove(lastLogRequest);
                        continue;
                    }
                    if (!Utils.isEmpty(logsNotAvailableInBackup)) {
                        for (RedoLogRequest notAvailable : logsNotAvailableInBackup) {
                            // A failed request on the same thread at a higher change makes this
                            // lower last log useless.
                            if (lastLogRequest.getThreadNumber() == notAvailable.getThreadNumber() && lastLogRequest.getChangeNumber() < notAvailable.getChangeNumber()) {
                                logger.internal("Logs available in backup " + lastLogRequest + " but less than notavailable redo " + notAvailable);
                                logsAvailableInBackup.remove(lastLogRequest);
                            }
                        }
                    }
                }

                if (Utils.isEmpty(logsAvailableInBackup)) {
                    disconnectBackup = true;
                } else if (!Utils.isEmpty(logsAvailableInBackup)) {
                    if (logsAvailableInBackup.size() == 1) {
                        Iterator<RedoLogRequest> redos = logsAvailableInBackup.iterator();
                        RedoLogRequest availableRedoinBackup = redos.next();
                        if (availableRedoinBackup.getThreadNumber() == newLogRequest.getThreadNumber() && availableRedoinBackup.getChangeNumber() < newLogRequest.getChangeNumber()) {
                            disconnectBackup = true;
                        }
                    }
                    // Any available log lower than a change already attempted from this backup on
                    // the same thread means the backup is behind what recovery needs.
                    ArrayList<RedoLogRequest> redosAttempted = attemptFromBackups.get(backup.getId());
                    if (!Utils.isEmpty(redosAttempted)) {
                        for (RedoLogRequest availableInBackup : logsAvailableInBackup) {
                            for (RedoLogRequest attemptedByBackup : redosAttempted) {
                                if (availableInBackup.getThreadNumber() == attemptedByBackup.getThreadNumber()
                                        && availableInBackup.getChangeNumber() < attemptedByBackup.getChangeNumber()) {
                                    disconnectBackup = true;
                                }
                            }
                        }
                    }

                }

                if (disconnectBackup) {
                    disconnectBackup(backup);
                } else {

                    ArchivelogConnectionPair archivelogConnectionPair = connectionMap.get(backup);
                    // Only backups with an artifact are reported as kept; reused mounts are kept
                    // without a message.
                    if (archivelogConnectionPair != null && archivelogConnectionPair.connectionArtifact != null) {
                        logger.info(MsgKey.PROCESS_OPERATION_RESTORE_SKIP_DISCONNECT, backup.getLabel());
                    }
                }
            }

        } catch (Exception e) {
            // Errors are logged, not rethrown, so a failed check or disconnect does not stop
            // recovery.
            logger.error(MsgKey.PROCESS_OPERATION_RESTORE_ERROR_DIS_CONNECTING_BACKUP, "", e);
        }

    }

    private RedoLogRequest executeRecoveryForRecoveryTarget(DatabaseInstanceContainer database, RecoveryTarget recoveryTarget, boolean lastBatch, boolean tryOnlyFromBackup) {
        logger.internal("Execute recovery  workunit with all connected backups");
        // Each connected backup contributes its database container and connection info, so the
        // session can read archived logs from all of them in one run.
        Map<DatabaseInstanceContainer, ConnectionInfo> map = new HashMap<DatabaseInstanceContainer, ConnectionInfo>();

        Set<String> backupsUsedLabels = new HashSet<String>();
        Set<BackupOperationCycle> backupOperationCycles = connectionMap.keySet();
        for (BackupOperationCycle backupOperationCycle : backupOperationCycles) {
            ArchivelogConnectionPair archivelogConnectionPair = connectionMap.get(backupOperationCycle);
            if (null != archivelogConnectionPair) {
                DatabaseInstanceContainer archivedlogSource = backupOperationCycle.getDatabaseInstanceContainer();
                ConnectionInfo archivelogConnectionInfo = archivelogConnectionPair.getConnectionInfo();
                backupsUsedLabels.add(backupOperationCycle.getLabel());
                map.put(archivedlogSource, archivelogConnectionInfo);
            }
        }
        if (!Utils.isEmpty(backupsUsedLabels)) {
            logger.info(MsgKey.PROCESS_OPERATION_RESTORE_PERFORM_RECOVERY_USING_ALL_CONNECTED_BACKUPS, StringUtils.collectionToString(backupsUsedLabels, ","));
        }
        // The session runs recovery and returns the next redo log it is missing, or null when none
        // is needed.
        RedoLogRequest logRequest = databaseSession.executeDatabaseRecoveryWithBackup(database, map, recoveryTarget, lastBatch, tryOnlyFromBackup);
        // If the recovery point reports it is reached by the missing log's change number or date,
        // and the point is earliest consistent, SCN or date based, the request is kept in
        // requiredRedoBeyondTarget. Null is returned so that callers stop searching for it.
        if (logRequest != null && recoveryTarget.getRecoveryPoint().isReachedBy(logRequest.getChangeNumber(), logRequest.getDate())) {
            RecoveryPoint recoveryPoint = recoveryTarget.getRecoveryPoint();
            if (recoveryPoint.isEarliestConsistent() || recoveryPoint instanceof SCNRecoveryPoint || recoveryPoint instanceof DateRecoveryPoint) {
                logger.debug(MsgKey.PROCESS_OPERATION_RESTORE_RECOVERY_NOT_SUFFICIENT);
                requiredRedoBeyondTarget = logRequest;
                logRequest = null;
            }
        }

        return logRequest;

    }

    private RedoLogRequest performAutomaticRecovery(RecoveryTarget recoveryTarget, RedoLogRequest logRequest, boolean lastBatch) {
        RedoLogRequest newLogRequest = logRequest;
        // The default destination comes first; the destinations are tried only if a log is still
        // needed.
        newLogRequest = performAutomaticRecoveryFromDefaultDestination(recoveryTarget, newLogRequest, lastBatch);
        if (null != newLogRequest) {
            newLogRequest = performAutomaticRecoveryFromArchivelogDestinations(recoveryTarget, newLogRequest, lastBatch);
        }
        return newLogRequest;
    }

    private RedoLogRequest performAutomaticRecoveryFromDefaultDestination(RecoveryTarget recoveryTarget, RedoLogRequest logRequest, boolean lastBatch) {
        RedoLogRequest newLogRequest = logRequest;
        // Once the retry limit for the default destination is reached, the request is marked as
        // tried there and returned unchanged.
        if (alreadyRetriedByDefaultDestination(newLogRequest)) {
            addToTriedByDefaultDestination(newLogRequest);

            return newLogRequest;
        }

        addToAttemptedByDefaultDestination(newLogRequest);

        // Runs when there is no request yet, or when this request was not yet handled by the
        // default destination.
        if (null == logRequest || !alreadyTriedByDefaultDestination(logRequest)) {
            logger.info(MsgKey.PROCESS_OPERATION_RESTORE_PERFORM_AUTOMATIC_RECOVERY_WITHOUT_BACKUP);
            newLogRequest = executeRecoveryForRecoveryTarget(sourceDatabase, recoveryTarget, lastBatch, false);

        }

        // Marks the returned request, not the input, as tried from the default destination; null
        // is ignored.
        addToTriedByDefaultDestination(newLogRequest);

        return newLogRequest;
    }

    private RedoLogRequest performFinalAutomaticRecovery(RecoveryTarget recoveryTarget, RedoLogRequest logRequest, boolean lastBatch) {
        // Ignores the passed request and all tried records, and always runs once as the last
        // batch.
        RedoLogRequest newLogRequest = logRequest;
        logger.info(MsgKey.PROCESS_OPERATION_RESTORE_PERFORM_AUTOMATIC_RECOVERY_WITHOUT_BACKUP);
        newLogRequest = executeRecoveryForRecoveryTarget(sourceDatabase, recoveryTarget, true, false);
        return newLogRequest;
    }

    private RedoLogRequest performAutomaticRecoveryFromArchivelogDestinations(RecoveryTarget recoveryTarget, RedoLogRequest logRequest, boolean lastBatch) {
        // get all destinations that are supposed to be set. and try to recover from each destination. and continue
        // untill any one of the destinations gives us a redo log request.

        Set<String> archiveDests = new LinkedHashSet<String>();

        // Destinations already exhausted for this request are not asked again.
        if (alreadyTriedFromAllDestinations(logRequest)) {
            return logRequest;
        }

        List<ArchivelogDestination> archivelogDestinations = databaseSession.getArchivelogDestinations();
        for (ArchivelogDestination archivelogDestination : archivelogDestinations) {
            // Standby targets and empty destinations are left out. The LinkedHashSet keeps the
            // configured order and drops duplicate paths after resolution.
            if (!archivelogDestination.getTarget().isStandby() && !Utils.isEmpty(archivelogDestination.getDestination())) {
                String dest = archivelogDestination.getDestination();
                archiveDests.add(getDBRecoveryFileDest(dest));
            }
        }

        // the configured destinations are only used when there is more than one
        if (archiveDests.size() == 1) {
            // For example, a single local destination and two external locations leave only the
            // two external locations.
            archiveDests.clear();
        }

        // External locations are added after the configured ones, so they are tried last.
        if (null != recoverFromLocations) {
            logger.internal("External archivelogs locations " + Arrays.toString(recoverFromLocations));
            for (String archiveDest : recoverFromLocations) {
                if (!Utils.isEmpty(archiveDest)) {
                    archiveDests.add(getDBRecoveryFileDest(archiveDest));
                }
            }
        }

        if (!Utils.isEmpty(archiveDests)) {
            logRequest = tryAllDestinationPerLogRequest(archiveDests, recoveryTarget, logRequest);
        } else {
            // With no location to try, the request is marked exhausted for destinations at once.
            addToTriedFromAllDestinations(logRequest);
        }

        return logRequest;
    }

    /**
     * The keyword USE_DB_RECOVERY_FILE_DEST, in any case, is replaced by the path the database
     * reports. If the query fails or returns an empty value, the original string is used.
     */
    private String getDBRecoveryFileDest(String actualDest) {
        String dest = actualDest;
        try {
            if (dest.equalsIgnoreCase("USE_DB_RECOVERY_FILE_DEST")) {
                dest = databaseSession.queryDBRecoveryFileDest();
            }
        } catch (Exception e) {
            logger.internal("Error querying USE_DB_RECOVERY_FILE_DEST", e);
        }
        if (Utils.isEmpty(dest)) {
            return actualDest;
        }
        return dest;
    }

    /**
     * Repeats full sweeps over the destinations while each sweep changes the request. Example: R1
     * gives R2, then R2 gives R2 again; the loop stops and R2 is marked exhausted for all
     * destinations.
     */
    private RedoLogRequest tryAllDestinationPerLogRequest(Set<String> archivelogDestinationsPath, RecoveryTarget recoveryTarget, RedoLogRequest eachDestinationLogRequest) {
        RedoLogRequest newLogRequest = eachDestinationLogRequest;
        do {
            eachDestinationLogRequest = newLogRequest;
            // Stops before a sweep when recovery needs nothing more or the request is already
            // exhausted.
            if (null == newLogRequest || alreadyTriedFromAllDestinations(newLogRequest)) {
                break;
            }
            newLogRequest = tryAllDestinations(archivelogDestinationsPath, recoveryTarget, eachDestinationLogRequest);
            // keep going while the recovery makes progress
        } while (null != newLogRequest && !newLogRequest.equals(eachDestinationLogRequest));
        // A null result needs no marking, because no redo is requested.
        if (null != newLogRequest) {
            addToTriedFromAllDestinations(newLogRequest);
        }

        return newLogRequest;
    }

    /**
     * Within one sweep each destination not yet tried for the input request is run once, and the
     * resulting request is carried on to the next destination.
     */
    private RedoLogRequest tryAllDestinations(Set<String> archivelogDestinationsPath, RecoveryTarget recoveryTarget, RedoLogRequest eachDestinationLogRequest) {
        RedoLogRequest newLogRequest = eachDestinationLogRequest;
        if (!Utils.isEmpty(archivelogDestinationsPath)) {
            for (String archivelogDestination : archivelogDestinationsPath) {
                if (null != archivelogDestination && !alreadyTriedByDestination(archivelogDestination, eachDestinationLogRequest)) {
                    // Uses the current request, which earlier destinations in this sweep may have
                    // changed. A reached limit ends the whole sweep, not just this destination.
                    if (alreadyRetriedByDestination(archivelogDestination, newLogRequest)) {
                        addToTriedByDestination(archivelogDestination, newLogRequest);
                        return newLogRequest;
                    }
                    addToAttemptedByDestinationMap(archivelogDestination, newLogRequest);
                    newLogRequest = performAutomaticRecoveryFrom(recoveryTarget, archivelogDestination, archivelogDestinationsPath, false);
                    // Null means recovery needs no more redo, so the remaining destinations are
                    // skipped.
                    if (null == newLogRequest) {
                        return newLogRequest;
                    }
                    // The new request is recorded for this path, so the next sweep skips this path
                    // for it.
                    addToTriedByDestination(archivelogDestination, newLogRequest);
                }
            }
        }

        return newLogRequest;

    }

    private RedoLogRequest performAutomaticRecoveryFrom(RecoveryTarget recoveryTarget, String location, Set<String> allLocations, boolean lastBatch) {
        logger.info(MsgKey.PROCESS_OPERATION_RESTORE_PERFORM_AUTOMATIC_RECOVERY_FROM_LOCATION, location);
        // Copies the target field by field with only the location replaced, and passes all
        // locations along as other locations.
        RecoveryTarget revisedTarget = new RecoveryTarget(recoveryTarget.getRedoLogDefinition(), recoveryTarget.getRecoveryPoint(), recoveryTarget.getUsingClause(), location, recoveryTarget.getRecoveryScope(),
                recoveryTarget.getFilesOrTableSpaces());
        revisedTarget.setOtherLocations(allLocations);
        RedoLogRequest logRequest = executeRecoveryForRecoveryTarget(sourceDatabase, revisedTarget, lastBatch, false);
        return logRequest;
    }

    private List<BackupOperationCycle> identifyBackupsForRedoLogRequest(RedoLogRequest logRequest) {
        logger.internal("identify Backup For RedoLogRequest " + logRequest);
        // All backups of this profile that the repository reports as holding the thread and change
        // number.
        List<BackupOperationCycle> backups = getRepository().getRepositoryManager().databaseQuery.queryBackupForThreadChangeNumber(getProfile(), logRequest.getThreadNumber(), logRequest.getChangeNumber());
        return backups;
    }

    private BackupOperationCycle identifyLatestBackupForRedoLogRequest(RedoLogRequest logRequest) {
        // Only the latest such backup, or null when no backup holds the log.
        BackupOperationCycle backupOperationCycle = getRepository().getRepositoryManager().databaseQuery.queryLatestBackupForThreadChangeNumber(getProfile(), logRequest.getThreadNumber(),
                logRequest.getChangeNumber());
        return backupOperationCycle;
    }



    /////////////////// common methods

    private void disconnectBackup(BackupOperationCycle backupOperationCycle) {
        // Label is fetched inside the try, so the error message may carry a null label.
        String label = null;
        try {
            label = backupOperationCycle.getLabel();
            ArchivelogConnectionPair archivelogConnectionPair = connectionMap.get(backupOperationCycle);
            if (archivelogConnectionPair != null && archivelogConnectionPair.connectionArtifact != null) {
                logger.info(MsgKey.PROCESS_OPERATION_RESTORE_DISCONNECT_BACKUP, backupOperationCycle.getLabel());
                // Only connections made by this class are disconnected; a reused mount has no
                // artifact.
                hostSession.performDisconnect(archivelogConnectionPair.connectionArtifact);
            }
            // Removed from the map even without an artifact, so doCleanUp and later runs no longer
            // see it.
            connectionMap.remove(backupOperationCycle);
            // The restored backup stays attached to the repository; srcBackupOpCycle must be
            // non-null here.
            if (!backupOperationCycle.getId().equals(srcBackupOpCycle.getId())) {
                getRepository().evict(backupOperationCycle);
            }
        } catch (Exception e) {
            // Errors are logged so that doCleanUp goes on with the remaining backups.
            logger.error(MsgKey.PROCESS_OPERATION_RESTORE_ERROR_DIS_CONNECTING_BACKUP, e, label);
        }
    }


    private ArchivelogConnectionPair connectBackup(BackupOperationCycle backupOperationCycle) {
        String label = null;
        logger.internal("Connecting backup " + backupOperationCycle.getId());
        ArchivelogConnectionPair connectionPair = null;
        try {
            label = backupOperationCycle.getLabel();
            // A backup connected earlier in this recovery is reused as is.
            connectionPair = connectionMap.get(backupOperationCycle);
            if (connectionPair != null) {
                logger.info(MsgKey.PROCESS_OPERATION_RESTORE_USING_BACKUP_CONNECTED_ALREADY, backupOperationCycle.getLabel());
                return connectionPair;
            }

            // if the backup is already mounted on this host, use that mount.
            if (backupOperationCycle.isMounted()) {
                logger.internal("Backup already mounted : " + backupOperationCycle.getLabel());

                try {
                    String mountedHost = backupOperationCycle.getActiveMountedBy().getHostRunUpon();
                    String currentHost = sourceOperationCycle.getHostRunUpon();
                    logger.info(MsgKey.PROCESS_OPERATION_RESTORE_BACKUP_MOUNTED_ON_HOST, mountedHost);
                    logger.internal("Currently running on host : " + currentHost);
                    // if the mounting host is the host this operation runs on.. continue with its usage
                    if (mountedHost != null && currentHost != null && com.soltevo.common.util.Utils.hostEquals(currentHost, mountedHost)) {
                        ConnectionInfo connectionInfo = ShowOperation.getConnectionInfo(backupOperationCycle, snapFileArtifactInspector);
                        connectionPair = new ArchivelogConnectionPair(connectionInfo, null);
                        connectionMap.put(backupOperationCycle, connectionPair);
                        logger.info(MsgKey.PROCESS_OPERATION_RESTORE_USING_BACKUP_CONNECTED_ALREADY, backupOperationCycle.getLabel());
                        return connectionPair;
                    }
                } catch (Exception e) {
                    logger.error(MsgKey.PROCESS_OPERATION_RESTORE_ERROR_CONNECTING_BACKUP, e, label);
                }
            }

            // Since && binds tighter than ||, this branch is taken for an unprotected backup, or
            // for one with no copy id that is not free, unless C mode is combined with a secondary
            // request.
            if (backupCopyId == null && !backupOperationCycle.getIsFree() && (!isCmode || !fromSecondary)
                    || !backupOperationCycle.getProtectionState().isProtected()) {
                // A free, unprotected backup with a copy id set passes the outer test but fails
                // this one, so no connection is made and null is returned.
                if (backupCopyId == null || !backupOperationCycle.getIsFree()) { // if copyid is null or backup is not on tape..
                    connectionPair = connectBackup(backupOperationCycle, false, null);
                }
            } else {
                // Stays null in C mode, where a secondary connection is made without a copy id.
                Integer copyId = null;

                // Restoring from the same backup without C mode reuses the caller's copy id.
                if (srcBackupOpCycle.equals(backupOperationCycle) && !isCmode) { //same backup.. use the copy id of backup
                    copyId = backupCopyId; //.. use as it is
                } else if (!isCmode) { // we may have to choose another copy id.

                    // Otherwise the copy id of the first non-primary location is taken; if there
                    // is none, copyId stays null.
                    List<BackupLocation> backupLocations = backupDatasetUtils.getBackupLocations(backupOperationCycle);
                    if (!backupLocations.isEmpty()) {
                        for (BackupLocation backupLocation : backupLocations) {
                            if (!backupLocation.isPrimary()) {
                                // use the first non-primary location
                                copyId = backupLocation.getBackupCopyId();
                                break;
                            }
                        }
                    }

                }

                connectionPair = connectBackup(backupOperationCycle, true, copyId);
            }
        } catch (Exception e) {
            // Errors are logged, and null is returned so the caller skips the recovery run.
            logger.error(MsgKey.PROCESS_OPERATION_RESTORE_ERROR_CONNECTING_BACKUP, e, label);
        }
        return connectionPair;
    }

    private ArchivelogConnectionPair connectBackup(BackupOperationCycle backupOperationCycle, boolean fromSecondary, Integer copyId) {
        // Only the log message depends on this; the same connect call is made either way.
        if (fromSecondary && (copyId != null || isCmode)) {
            logger.internal("Connecting secondary backup " + backupOperationCycle.getId() + " using copyID : " + copyId);
        } else {
            logger.internal("Connecting primary backup " + backupOperationCycle.getId());
        }
        ArchivelogConnectionPair connectionPair = null;
        String label = null;
        try {
            label = backupOperationCycle.getLabel();
            DatabaseInstanceContainer container = backupOperationCycle.getDatabaseInstanceContainer();

            // Only the archived log files of the backup are connected; a backup without any yields
            // null and nothing is stored.
            Set<FileContainer> containers = container.filesSet(FileContainerType.ARCHIVED_LOG);
            if (null != containers && !containers.isEmpty()) {
                logger.info(MsgKey.PROCESS_OPERATION_RESTORE_MOUNT_BACKUP, backupOperationCycle.getLabel(), sourceOperationCycle.getHostRunUpon());
                // Connects with no space reservation, using the given secondary flag and copy id.
                ConnectResult archivedLogConnectResult = hostSession.performConnect(backupOperationCycle.getSnapPointGroup().getTypedArtifact(), containers, null, SpaceReservation.NO, fromSecondary, copyId, true);
                ConnectionArtifact archivedLogConnectionArtifact = archivedLogConnectResult.getConnectionArtifact();
                ConnectionInfo archivedLogConnectionInfo = snapFileArtifactInspector.inspectConnection(archivedLogConnectionArtifact);
                connectionPair = new ArchivelogConnectionPair(archivedLogConnectionInfo, archivedLogConnectionArtifact);
                // Stored so later runs and cleanup find the connection, and so the artifact can be
                // disconnected.
                connectionMap.put(backupOperationCycle, connectionPair);
            }
        } catch (Exception e) {
            // A failure leaves connectionMap unchanged and returns null.
            logger.error(MsgKey.PROCESS_OPERATION_RESTORE_ERROR_CONNECTING_BACKUP, e, label);
        }
        return connectionPair;
    }

    private void recoveryPreview() {

    }

    /**
     * Used by the backup queries and by eviction on disconnect.
     */
    public Repository getRepository() {
        return repository;
    }

    public void setRepository(Repository repository) {
        // Lets a default-constructed instance receive its repository.
        this.repository = repository;
    }

    /**
     * Scopes the backup queries by thread and change number.
     */
    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        // Replacing the profile does not recompute isCmode, which the constructor derived from the
        // profile.
        this.profile = profile;
    }

}
