/*
 * Sets a recovery status on each backup operation cycle of one profile by asking the repository
 * whether given SCNs exist and which SCNs are missing up to a latest SCN. calculateRecoveryStatus
 * first loads the profile's backup ids and derives that latest SCN. It then loads each backup and
 * sends the successful non-log ones through findRecoveryStatus, which picks the offline or the
 * online rule. The target-database SCN only counts if setLatestScnInTargetDatabase is called
 * before calculateRecoveryStatus.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.RecoveryStatus;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Calculates Recovery status for backups stored in repository Entry point in {@code calculateRecoveryStatus()}
 */
public class RecoveryStatusCalculator {
    private static final NALogger logger = NALogger.getLogger(RecoveryStatusCalculator.class);
    private final Profile profile;
    /**
     * The iterator is consumed by the loop in calculateRecoveryStatus, so each id is read once.
     */
    private Iterator<String> backupOpCycleIds;
    private boolean initialized;
    /**
     * This is the upper bound of every missing-SCN query and the value that a lone missing SCN is
     * compared against; when it is null, no status is calculated.
     */
    private Long latestScn;
    /**
     * It is read only in latestScn, so a value set after the calculation starts is not used.
     */
    private Long latestScnInTargetDatabase;

    public RecoveryStatusCalculator(Profile profile) {
        super();
        this.profile = profile;
    }

    /**
     * Queries the backup ids of the profile and determines the latest scn.
     */
    private void initializeBackupIds() {
        if (!initialized) {
            backupOpCycleIds =
                getRepositoryManager().processingQuery.queryBackupOperationCycleIdsIterator(profile);
            // This runs before the loop so that latestScn is set when calculateRecoveryStatus
            // checks it for null.
            latestScn();
        }
    }

    /**
     * Calculates recovery status for backups of the profile stored in repository
     */
    public void calculateRecoveryStatus() {
        initializeBackupIds();
        // The value is null only when both the repository and the target database give no SCN, and
        // then no backup's status changes.
        if (latestScn == null) {
            logger.internal("Latest scn is null and hence recovery status is not calculated ");
            return;
        }
        while (backupOpCycleIds.hasNext()) {
            BackupOperationCycle backupOperationCycle =
                getRepositoryManager().processingQuery.queryBackupOperationCycleUsingId(backupOpCycleIds.next());
            if (null == backupOperationCycle) {
                // Unlikely case where the backup Id that is already derived is not present in repository
                continue;
            }
            logger
                .internal("Calculating recovery status for backup " + backupOperationCycle.getLabel());
            // Log-only backups and unsuccessful backups get NOTAPPLICABLE, and only successful
            // non-log backups get a computed status.
            if (!backupOperationCycle.getScope().isLogs() && backupOperationCycle.getStatus().isSuccess()) {
                RecoveryStatus recoverStatus = findRecoveryStatus(backupOperationCycle);
                logger.info(MsgKey.PROCESS_OPERATION_CALCULATED_AND_SET_RECOVERY_STATUS_FOR_BACKUP, new Object[] {backupOperationCycle.getLabel(), backupOperationCycle.getRecoveryStatus(), recoverStatus.getName()});
                if (!recoverStatus.equals(backupOperationCycle.getRecoveryStatus())) {
                    backupOperationCycle.setRecoveryStatus(recoverStatus);
                }
            } else {
                backupOperationCycle.setRecoveryStatus(RecoveryStatus.NOTAPPLICABLE);
            }

        }
    }

    /**
     * Current Algorithm in calculating recovery status of a backup
     */
    public RecoveryStatus findRecoveryStatus(BackupOperationCycle backupOperationCycle) {
        // An offline backup that has an end-backup SCN is judged by the online rule, so only
        // offline backups without one take the offline path.
        if (!backupOperationCycle.getBackupMode().isOnline()
            && backupOperationCycle.getDatabaseInstanceContainer().getEndBackupScn() == null) {
            return findStatusForOfflineBackup(backupOperationCycle);
        } else {
            return findStatusForOnlineBackup(backupOperationCycle);
        }
    }

    /**
     * Latest SCN would be the max of the latest scn from the latest archive log backup in the repository and
     * the latest scn in target database
     */
    private void latestScn() {
        logger.internal("Latest scn in Target database - " + latestScnInTargetDatabase);
        this.latestScn = getRepositoryManager().processingQuery.queryLatestScnFromLatestArchiveLogBackup(profile);
        logger.internal("Latest scn in repository - " + latestScn);
        if (latestScn == null) {
            latestScn = latestScnInTargetDatabase;
        } else if (latestScnInTargetDatabase != null) {
            // If the repository gives 5000 and the target gives 5200, the result is 5200; a null
            // on one side leaves the other side's value.
            latestScn = latestScnInTargetDatabase > latestScn ? latestScnInTargetDatabase : latestScn;
        }
        logger.internal("Latest scn - " + latestScn);
    }

    public Long getLatestScnInTargetDatabase() {
        return latestScnInTargetDatabase;
    }

    public void setLatestScnInTargetDatabase(Long latestScnInTargetDatabase) {
        this.latestScnInTargetDatabase = latestScnInTargetDatabase;
    }

    private RecoveryStatus getRecoveryStatusBasedOnSCN(Long scn) {
        boolean scnExists = getRepositoryManager().processingQuery.queryIfScnExists(profile, scn);
        // If the given SCN exists the result is OBSOLETE, and if it does not the result is
        // EXPIRED.
        return scnExists ? RecoveryStatus.OBSOLETE : RecoveryStatus.EXPIRED;
    }

    /**
     * 
     * @param finalScn
     *            List of SCNs all of which are not continuous.
     * @return true if complete archive logs are present after given backup and false otherwise.
     */
    private boolean isCompletelyRecoverable(List<Long> finalScn) {
        if (!CollectionUtils.isEmpty(finalScn)) {
            logger.internal("Archive starting with these SCNs are missing - "
                + CollectionUtils.collectionToString(finalScn));
            // A lone missing SCN equal to latestScn still counts as complete. For example, with
            // latestScn 9000, a list of [9000] gives true, while [4000] or [4000, 9000] gives
            // false.
            if (finalScn.size() == 1 && Objects.equals(finalScn.get(0), latestScn)) {
                return true;
            }
            return false;
        }
        return true;
    }

    public RecoveryStatus findStatusForOfflineBackup(BackupOperationCycle backupOperationCycle) {
        // The value is the checkpoint SCN plus one, so 1500 gives 1501; a null checkpoint SCN
        // throws NullPointerException when it is unboxed.
        Long nextScn = backupOperationCycle.getDatabaseInstanceContainer().getCheckpointScn() + 1;
        boolean nextSCNExists = getRepositoryManager().processingQuery.queryIfScnExists(profile, nextScn);
        if (!nextSCNExists) {
            // A missing next SCN makes an offline backup OBSOLETE, whereas the online rule returns
            // EXPIRED in the same case.
            return RecoveryStatus.OBSOLETE;
        }
        // These are the SCNs missing between the next SCN and latestScn, and
        // isCompletelyRecoverable judges the gaps.
        List<Long> finalScn =
            getRepositoryManager().processingQuery.queryForMissingSCN(profile, nextScn, latestScn);
        return isCompletelyRecoverable(finalScn) ? RecoveryStatus.RECOVERABLE
            : RecoveryStatus.PARTIALLY_RECOVERABLE;
    }

    public RecoveryStatus findStatusForOnlineBackup(BackupOperationCycle backupOperationCycle) {
        Long nextScn = backupOperationCycle.getDatabaseInstanceContainer().getCheckpointScn() + 1;
        boolean nextSCNExists = getRepositoryManager().processingQuery.queryIfScnExists(profile, nextScn);
        if (!nextSCNExists) {
            return RecoveryStatus.EXPIRED;
        }
        RecoveryStatus onlineRecoveryStatus;
        boolean nextToLastArchiveLogSCNExists;
        Long scn;
        // With a recorded last archivelog SCN, presence is probed at that SCN plus 1, e.g. 2000
        // probes 2001.
        if (backupOperationCycle.getLastArchiveLogSCN() != null) {
            // This fallback status depends on whether the last archive-log SCN itself exists; the
            // probe of SCN plus one then decides whether the fallback is used.
            onlineRecoveryStatus = getRecoveryStatusBasedOnSCN(backupOperationCycle.getLastArchiveLogSCN());
            nextToLastArchiveLogSCNExists =
                getRepositoryManager().processingQuery.queryIfScnExists(profile,
                    backupOperationCycle.getLastArchiveLogSCN() + 1);
        } else {
            // The end-backup SCN is used, or the checkpoint SCN when there is none, and this SCN
            // itself is probed rather than SCN plus one; for example, an end-backup SCN of 1800
            // probes 1800.
            scn =
                backupOperationCycle.getDatabaseInstanceContainer().getEndBackupScn() == null ? backupOperationCycle
                    .getDatabaseInstanceContainer().getCheckpointScn() : backupOperationCycle
                    .getDatabaseInstanceContainer().getEndBackupScn();
            onlineRecoveryStatus = getRecoveryStatusBasedOnSCN(scn);
            nextToLastArchiveLogSCNExists = getRepositoryManager().processingQuery.queryIfScnExists(profile, scn);
        }

        // When the probe fails, OBSOLETE or EXPIRED is returned with no gap check.
        if (!nextToLastArchiveLogSCNExists) {
            return onlineRecoveryStatus;
        }
        // The gap check starts at the checkpoint SCN plus one, not at the probed SCN.
        List<Long> finalScn =
            getRepositoryManager().processingQuery.queryForMissingSCN(profile, nextScn, latestScn);
        return isCompletelyRecoverable(finalScn) ? RecoveryStatus.RECOVERABLE
            : RecoveryStatus.PARTIALLY_RECOVERABLE;
    }

    public RepositoryManager getRepositoryManager() {
        // The manager is fetched through the profile on every call, and each repository query in
        // this class goes through it.
        return profile.getRepository().getRepositoryManager();
    }

}
