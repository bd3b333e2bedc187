/*
 * Checks that a database can take a restore, then recovers it and opens it. processBegin requires
 * some instance at or below MOUNTED. If the local instance is mounted, it also checks that every
 * backed-up datafile still exists in the database and, when the recovery may be incomplete, that
 * no datafile is OFFLINE or needs RECOVER. processEnd mounts the local instance and recovers to
 * recoveryTarget, reading archived logs through archivedLogConnectionInfo when that was set. It
 * opens the database only if recovery worked, and isRecoveryWorked reports that outcome
 * afterwards.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.dlm.process.operation.RestoreUtilities;
import com.soltevo.dlm.repository.database.ArchivedLogFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.LocalOracleDatabaseInstance;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseState;
import com.soltevo.oracle.database.OracleDatafileStatus;
import com.soltevo.oracle.database.ResetlogsOption;
import com.soltevo.oracle.database.recovery.DatabaseRecoverer;
import com.soltevo.oracle.database.recovery.ManuallySuppliedRedoLogSource;
import com.soltevo.oracle.database.recovery.RecoveryTarget;
import com.soltevo.oracle.jdbc.JDBCTemplate;
import com.soltevo.snapfile.api.ConnectionInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class DatabaseRestoreWorkUnit extends DatabaseSessionWorkUnit
{
    private static final NALogger logger = NALogger.getLogger(DatabaseRestoreWorkUnit.class);
    /**
     * Set in processEnd from the recovery target and used for the final open.
     */
    private ResetlogsOption resetlogsOption;

    protected RecoveryTarget recoveryTarget;
    @Autowired
    @Qualifier("targetOracleDatabase")
    private OracleDatabase targetOracleDatabase;
    @Autowired
    private DatabaseRecoverer databaseRecoverer;
    /**
     * Optional; it takes effect only if set through setArchivedLogConnectionInfo before
     * processEnd.
     */
    private ConnectionInfo archivedLogConnectionInfo;

    /**
     * False until processEnd runs a recovery that succeeds.
     */
    private boolean recoveryWorked;

    DatabaseRestoreWorkUnit(DatabaseInstanceContainer database, RecoveryTarget recoveryTarget)
    {
        super(database);
        this.recoveryTarget = recoveryTarget;
    }

    protected void processBegin(WorkUnit dependantOn)
    {
        DatabaseInstanceContainer database = (DatabaseInstanceContainer)this.container;
        logger.info(MsgKey.SERVICES_VDI_DATABASE_RESTORE_BEGIN, database);

        OracleDatabaseState state = this.targetOracleDatabase.queryState();
        // Passes as long as at least one instance is at or below MOUNTED.
        if (!state.isAnyInstanceLessThanOrEqual(OracleState.MOUNTED))
        {
            String msg = logger.error(MsgKey.SERVICES_VDI_UNEXPECTED_DATABASE_STATE, OracleState.MOUNTED, state);
            throw new UnexpectedDatabaseStateException(msg, OracleState.MOUNTED, state);
        }

        // When the local instance is not mounted, every later check is skipped and begin succeeds.
        if (!state.getLocalInstanceState().isMounted()) return;
        // The local instance is mounted, so the datafiles can be checked against the backup
        LocalOracleDatabaseInstance localInstance = this.targetOracleDatabase.getLocalInstance();
        List<String> datafilesInDB = localInstance.queryDatafilePaths();
        // Backup datafile paths as strings, compared with the database paths by exact string
        // match.
        Set<String> datafileInbackup = (Set) CollectionUtils.transform(database.filesSet(FileContainerType.DATA), new HashSet<String>(), RestoreUtilities.FILE_CONTAINER_TO_STRING_TRANSFORMER);
        logger.internal("Datafiles in database: %d, Datafiles in backup: %d", datafilesInDB.size(), datafileInbackup.size());
        // What remains are backup files that are absent from the database. For example, backup {a,
        // b, c} against database [a, b] leaves {c}, and the check below fails. Database files that
        // are missing from the backup are not checked.
        datafileInbackup.removeAll(datafilesInDB);
        logger.internal("Datafiles not present in database: %s, size is: %d", datafileInbackup.toString(),datafileInbackup.size());
        if (datafileInbackup.size() > 0)
        {
            String error = logger.error(MsgKey.SERVICES_VDI_DATAFILE_NO_LONGER_EXISTS, datafileInbackup.toString());
            throw new DatabaseSessionException(error);
        }

        // Incomplete recovery is not allowed while datafiles are offline or need recovery.
        if (recoveryTarget != null && !recoveryTarget.getRecoveryPoint().isGuaranteedComplete())
        {
            List<String> offlinedatafiles = localInstance.getJDBCTemplate().queryForMany("select NAME from v$datafile where STATUS = 'OFFLINE'", JDBCTemplate.STRING_ROW_MAPPER);
            if (offlinedatafiles.size() > 0)
            {
                String msg = logger.error(MsgKey.SERVICES_VDI_NO_INCOMPLETE_RECOVERY_WITH_OFFLINE_DATAFILE, offlinedatafiles.toString(),
                        OracleDatafileStatus.OFFLINE);
                throw new DatabaseSessionException(msg);
            }
            // Uses the same message key as the OFFLINE case, with RECOVER passed as the status.
            List<String> recoverdatafiles = localInstance.getJDBCTemplate().queryForMany("select NAME from v$datafile where STATUS = 'RECOVER'", JDBCTemplate.STRING_ROW_MAPPER);
            if (recoverdatafiles.size() > 0)
            {
                String msg = logger.error(MsgKey.SERVICES_VDI_NO_INCOMPLETE_RECOVERY_WITH_OFFLINE_DATAFILE, recoverdatafiles.toString(),
                        OracleDatafileStatus.RECOVER);
                throw new DatabaseSessionException(msg);
            }
        }
    }

    protected void processEnd()
    {
        DatabaseInstanceContainer database = (DatabaseInstanceContainer)container;

        // With no target, the database is neither recovered nor opened, and recoveryWorked stays
        // false.
        if (recoveryTarget == null)
        {
            logger.warn (MsgKey.SERVICES_VDI_RECOVERY_NONE, database.getName());
            return;
        }

        this.targetOracleDatabase.transitionLocalInstanceState(OracleState.MOUNTED);

        // The target decides, so a recovery that needs no log reset can reopen with NORESETLOGS.
        resetlogsOption = recoveryTarget.requiresResetLogsAfterRecovery() ? ResetlogsOption.RESETLOGS : ResetlogsOption.NORESETLOGS;

        if (archivedLogConnectionInfo != null)
        {
            ManuallySuppliedRedoLogSource manualRedoLogSource = new ManuallySuppliedRedoLogSource();

            for (FileContainer fileContainer: database.filesSet(FileContainerType.ARCHIVED_LOG))
            {
                ArchivedLogFileContainer archivedLogFileContainer = (ArchivedLogFileContainer)fileContainer;
                // Turns the archived log name from the repository into a path reachable through
                // the connection. Each log is registered with its redo thread and its first and
                // next change numbers.
                String connectedArchivedLogFilePath = archivedLogConnectionInfo.getConnectedPath(archivedLogFileContainer.getName());

                manualRedoLogSource.addRedoLog(connectedArchivedLogFilePath, 
                    archivedLogFileContainer.getArchivedRedoThread(), 
                    archivedLogFileContainer.getFirstChangeNumber(), 
                    archivedLogFileContainer.getNextChangeNumber());
            }

            recoveryWorked = databaseRecoverer.recover(this.targetOracleDatabase, this.recoveryTarget, manualRedoLogSource);
        }
        else
        {
            // Without connection info, this unit supplies no redo logs of its own to the
            // recoverer.
            recoveryWorked = databaseRecoverer.recover(this.targetOracleDatabase, this.recoveryTarget);
        }

        // On failure the database stays mounted.
        if (recoveryWorked)
        {
            this.targetOracleDatabase.transitionLocalInstanceState(OracleState.OPEN, resetlogsOption);
        }
    }

    public boolean isRecoveryWorked()
    {
        return recoveryWorked;
    }

    protected void processAbort()
    {
    }

    public void setArchivedLogConnectionInfo(ConnectionInfo archivedLogConnectionInfo)
    {
        this.archivedLogConnectionInfo = archivedLogConnectionInfo;
    }
}
