/*
 * Runs one batch of media recovery against a target Oracle database as a work unit, doing all its
 * work in processEnd after the database is brought to at least the mounted state. If recovery has
 * not yet worked and archived-log sources are supplied, it builds a manually supplied redo log
 * source from each source container's archived log files, resolved through that container's
 * connection info, and passes it to the recoverer. Otherwise it lets the recoverer run the batch
 * without one. The caller sets the last-batch flag, the backup-only flag and the source map before
 * processing, then reads back the redo log request and whether recovery worked.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.database.ArchivedLogFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.recovery.DatabaseRecoverer;
import com.soltevo.oracle.database.recovery.ManuallySuppliedRedoLogSource;
import com.soltevo.oracle.database.recovery.RecoveryTarget;
import com.soltevo.oracle.database.recovery.RedoLogRequest;
import com.soltevo.snapfile.api.ConnectionInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * The {@link WorkUnit work unit} representing a (media) recovery of the
 * datafiles in a database.
 */

public class DatabaseRecoveryWorkUnit extends DatabaseSessionWorkUnit {

    private static final NALogger logger = NALogger.getLogger(DatabaseRecoveryWorkUnit.class);

    /** The target of the recovery operation */

    protected RecoveryTarget recoveryTarget;
    private OracleDatabase targetOracleDatabase;

    @Autowired
    private DatabaseRecoverer databaseRecoverer;

    /**
     * Starts empty, so without the setter processEnd takes the automatic path; the setter may also
     * store null, which processEnd checks for.
     */
    private Map<DatabaseInstanceContainer, ConnectionInfo> archivelogSourceConnectionInfoMap = new HashMap<>();

    /**
     * Set only when a backup-sourced batch returns no redo log request and never reset, so later
     * processEnd calls on this unit take the automatic path.
     */
    private boolean recoveryWorked;

    private boolean isLastBatch;

    private boolean tryOnlyFromBackup;
    private RedoLogRequest redoLogRequest;

    DatabaseRecoveryWorkUnit(OracleDatabase targetOracleDatabase, DatabaseInstanceContainer database, RecoveryTarget recoveryTarget) {
        super(database);
        this.recoveryTarget = recoveryTarget;
        this.targetOracleDatabase = targetOracleDatabase;
    }

    @Override
    protected void processBegin(WorkUnit dependantOn) {
        /**
         * Nothing to do.
         */
    }

    @Override
    protected void processEnd() {
        DatabaseInstanceContainer database = (DatabaseInstanceContainer) container;

        // The database must be at least mounted while recovery is performed.
        targetOracleDatabase.transitionLocalInstanceState(OracleState.MOUNTED, DatabaseStateTarget.AT_OR_ABOVE);
        // For example, with recoveryWorked false and one source entry, backup logs are used; a
        // null or empty map falls through to the automatic branch.
        if (!recoveryWorked && archivelogSourceConnectionInfoMap != null && !(archivelogSourceConnectionInfoMap.isEmpty())) {
            logger.internal("Recovering with archivelog backup");
            ManuallySuppliedRedoLogSource manualRedoLogSource = getManuallySuppliedRedoLogSource(tryOnlyFromBackup);
            // The backup-only call passes null and a fixed false instead of isLastBatch, so the
            // last-batch setting does not reach the recoverer on this path.
            if (tryOnlyFromBackup) {
                redoLogRequest = databaseRecoverer.performBatchRecovery(targetOracleDatabase, recoveryTarget, manualRedoLogSource, null, false);
            } else {
                redoLogRequest = databaseRecoverer.performBatchRecovery(targetOracleDatabase, recoveryTarget, manualRedoLogSource, isLastBatch);
            }
            // A null request is the only outcome that marks recovery as worked; the automatic
            // branch stores its request but never sets the flag.
            if (null == redoLogRequest) {
                recoveryWorked = true;
            }
        } else {
            logger.internal("Recovering automatic without archivelog backup");
            redoLogRequest = databaseRecoverer.performBatchRecovery(targetOracleDatabase, recoveryTarget, isLastBatch);
        }
    }

    /**
     * Every archived-log file of every source is registered with its thread and first and next
     * change numbers, under its name as resolved through that source's connection info. The cast
     * assumes that filesSet with ARCHIVED_LOG yields only ArchivedLogFileContainer instances.
     */
    private ManuallySuppliedRedoLogSource getManuallySuppliedRedoLogSource(boolean tryOnlyFromBackup) {
        ManuallySuppliedRedoLogSource manualRedoLogSource = new ManuallySuppliedRedoLogSource(tryOnlyFromBackup);
        Set<DatabaseInstanceContainer> archivedLogSources = archivelogSourceConnectionInfoMap.keySet();
        for (DatabaseInstanceContainer database : archivedLogSources) {
            ConnectionInfo connectionInfo = archivelogSourceConnectionInfoMap.get(database);
            for (FileContainer fileContainer : database.filesSet(FileContainerType.ARCHIVED_LOG)) {
                ArchivedLogFileContainer archivedLogFileContainer = (ArchivedLogFileContainer)fileContainer ;
                String connectedArchivedLogFilePath = connectionInfo.getConnectedPath(archivedLogFileContainer.getName());
                manualRedoLogSource.addRedoLog(connectedArchivedLogFilePath, archivedLogFileContainer.getArchivedRedoThread(), archivedLogFileContainer.getFirstChangeNumber(), archivedLogFileContainer.getNextChangeNumber());
            }
        }
        return manualRedoLogSource;
    }

    public boolean isRecoveryWorked() {
        return recoveryWorked;
    }

    /**
     * Null before processEnd has run, and also after a backup-sourced batch that succeeded.
     */
    public RedoLogRequest getRedoLogRequest() {
        return redoLogRequest;
    }

    @Override
    protected void processAbort() {
    }

    public boolean isLastBatch() {
        return isLastBatch;
    }

    public void setLastBatch(boolean isLastBatch) {
        this.isLastBatch = isLastBatch;
    }

    public void setTryOnlyFromBackup(boolean tryOnlyFromBackup) {
        this.tryOnlyFromBackup = tryOnlyFromBackup;
    }

    public void setArchivelogSourceConnectionInfoMap(
            Map<DatabaseInstanceContainer, ConnectionInfo> archivelogSourceConnectionInfoMap) {
        this.archivelogSourceConnectionInfoMap = archivelogSourceConnectionInfoMap;
    }

    public Map<DatabaseInstanceContainer, ConnectionInfo> getArchivelogSourceConnectionInfoMap() {
        return archivelogSourceConnectionInfoMap;
    }

}
