package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.OracleState;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.repository.processing.RecoveryMode;
import com.soltevo.dlm.repository.processing.RestoreOperationCycle;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.JDBCCommand;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.execution.JDBCQueryCommand;
import com.soltevo.dlm.services.execution.JDBCQueryResult;
import com.soltevo.dlm.services.execution.OracleContainerStatusCommand;
import com.soltevo.dlm.services.execution.OracleContainerStatusResult;
import com.soltevo.dlm.services.execution.OracleErrorCode;
import com.soltevo.dlm.services.execution.OracleExecutionException;
import com.soltevo.dlm.services.execution.SQLPlusCommand;
import com.soltevo.dlm.services.execution.SQLPlusExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * Restores a datafile with the appropriate recovery
 *
 */
public class DatafileRestoreWorkUnit extends DatabaseSessionWorkUnit {

    private static final SMOLogger logger = GlobalContext.getLogger(DatafileRestoreWorkUnit.class);

    /**
     * Persistent data for the work unit for abort() resilience
     */
    static class PersistentData implements Serializable {
        /**
         * Saved in processBegin so a unit rebuilt from its Operand still knows whether the
         * datafile was taken offline and must be onlined after recovery.
         */
        protected boolean isAnyInstanceOpen;

        /**
         * The type of recovery desired
         */
        protected RecoveryMode recoveryMode;
        /**
         * The only key used to find the container again when the unit is rebuilt from an Operand.
         */
        protected String datafileName;
    }

    private PersistentData persistentData;
    
    /**
     * Persists the name at once, so a rebuilt unit can resolve its datafile even if it is aborted
     * before processBegin runs.
     */
    DatafileRestoreWorkUnit(DataFileContainer dataFile) {
        super(dataFile);

        persistentData = new PersistentData();
        persistentData.datafileName = dataFile.getName();
        persistAbortData(persistentData);
    }
    
    /**
     * Rebuild path: recoveryMode and isAnyInstanceOpen are whatever was last persisted, and
     * recoveryMode stays null until setRecoveryMode has been called.
     */
    public DatafileRestoreWorkUnit(Operand operand) {
        super(operand);

        persistentData = (PersistentData) loadAbortData();

        // Resolve the datafile from the associated backup
        BackupOperationCycle backupCycle = operationCycle.getAssociatedBackup();
        // The file is looked up in the associated backup's instance container, not the live
        // database.
        container = backupCycle.getDatabaseInstanceContainer().getFileContainerByName(persistentData.datafileName);
    }

    protected RecoveryMode getRecoveryMode() {
        return persistentData.recoveryMode;
    }

    /**
     * Re-persists the whole record so an abort or restart sees the latest mode.
     */
    protected void setRecoveryMode(RecoveryMode recoveryMode) {
        persistentData.recoveryMode = recoveryMode;
        persistAbortData(persistentData);
    }

    @Override
    protected void processBegin(WorkUnit dependantOn) {

        final DataFileContainer dataFile = (DataFileContainer) container;

        final JDBCExecutor targetDatabaseExecutor = executorFactory.createJDBCExecutor(dataFile.getCurrentTargetDatabaseCredential());
        executorFactory.createSQLPlusExecutor(dataFile.getCurrentHostCredential(), dataFile.getCurrentTargetDatabaseCredential());

        final OracleDatabaseState currentDatabaseState = dataFile.getEnclosingDatabaseInstance().getDatabaseState();
        // Captured and persisted before any check below can throw, so a later abort uses the state
        // seen here.
        persistentData.isAnyInstanceOpen = currentDatabaseState.isAnyInstanceOpen();
        persistAbortData(persistentData);

        // Assert that the file has not been moved or deleted
        if (currentDatabaseState.getLocalInstanceState().isMountedOrOpen()) {
            // The database must be mounted to issue this query
            assertDataFilePathUnchanged(dataFile, targetDatabaseExecutor);
        }

        // Offlining is needed only while some instance is open; a system datafile cannot be
        // restored online, and offlining requires archive log mode.
        if (persistentData.isAnyInstanceOpen) {
            if (dataFile.isSystem()) {
                final String errorString = logger.error("services.vdi.cannotRestoreSystemDatafileOnline", dataFile.getName());
                throw new DatabaseSessionException(errorString);
            }

            if (!dataFile.getEnclosingDatabaseInstance().getIsInArchiveLogMode()) {
                final String errorString = logger.error(
                        "services.vdi.cannotOfflineDatafileInNoArchiveLogMode", dataFile);
                throw new OperationException(errorString);
            }

            // offline the datafile so the restore can complete
            offlineDatafile(dataFile, executorFactory);
        }
    }


    /**
     * Offlines the datafile, recoverDatafile() below does the recovery and the onlining of the datafile
     */
    public static void offlineDatafile(DataFileContainer dataFile, ExecutorFactory executorFactory) {
        // Get a JDBCExecutor for the database instance (even though we do not know which instance
        // is open).  Either the local instance is open, or some remote instance is open.
        JDBCExecutor openInstanceDatabaseExecutor = executorFactory.createJDBCExecutorForOpenInstance(
                dataFile.getEnclosingDatabaseInstance());

        // Use ALTER DATABASE to offline the datafile
        try {
            logger.info("services.vdi.offliningDatafile", dataFile.getName());
            // FILE_NOT_ONLINE is ignored, so offlining a file that is already offline is harmless
            // and this can run twice, once here and once from AbortHelper.
            openInstanceDatabaseExecutor.execute(
                    new JDBCCommand("ALTER DATABASE DATAFILE '" + dataFile.getName() + "' OFFLINE"));
        }
        catch (OracleExecutionException e) {
            // The file is already offline - ignore this error
            if (!e.getErrorCodes().contains(OracleErrorCode.FILE_NOT_ONLINE))
                throw e;
        }
    }

    /**
     * Onlines the datafile
     */
    public static void onlineDatafile(DataFileContainer dataFile, ExecutorFactory executorFactory) {
        // Unlike offlineDatafile, no Oracle error is filtered here.
        logger.info("services.vdi.onliningDatafile", dataFile.getName());
        // Get a JDBCExecutor for the database instance (even though we do not know which instance
        // is open).  Either the local instance is open, or some remote instance is open.
        JDBCExecutor openInstanceDatabaseExecutor = executorFactory.createJDBCExecutorForOpenInstance(
                dataFile.getEnclosingDatabaseInstance());

        // Use ALTER DATABASE to online the datafile
        openInstanceDatabaseExecutor.execute(
                new JDBCCommand("ALTER DATABASE DATAFILE '" + dataFile.getName() + "' ONLINE"));
    }

    @Override
    protected void processEnd() {

        final DataFileContainer dataFile = (DataFileContainer) container;

        // Run an abort helper through begin and end so its abort can offline the datafile
        final AbortHelper helper = new AbortHelper(dataFile);
        // Both calls are empty in AbortHelper; only its processAbort does work.
        helper.begin();
        helper.end();

        // Recovers under the restored name, while processAbort recovers under getName().
        recoverDatafile(dataFile.getRestoredName(), getRecoveryMode());
    }

    /**
     * @see com.soltevo.dlm.services.common.WorkUnit#abort()
     *
     * If the datafile was left in RECOVER state and still exists, it is recovered with all logs.
     */
    @Override
    protected void processAbort() {
        // Determine if the datafile is in RECOVER mode.  If it is, then recover with ALLLOGS
        final DataFileContainer dataFile = (DataFileContainer) container;

        // determine if the datafile is currently in recover mode
        final JDBCExecutor targetDatabaseExecutor = executorFactory.createJDBCExecutor(dataFile.getCurrentTargetDatabaseCredential());
        // Abort recovers only a file whose status is RECOVER and which exists on disk. It always
        // uses ALLLOGS, whatever mode was persisted.
        final OracleContainerStatusCommand dataFileStatusCommand = new OracleContainerStatusCommand(dataFile);
        final OracleContainerStatusResult dataFileStatus = (OracleContainerStatusResult) targetDatabaseExecutor.execute(dataFileStatusCommand);

        if ("RECOVER".equals(dataFileStatus.getContainerStatus(dataFile)) && dataFile.toSMOFile().exists()) {
            // Roll-forward with all available logs to restore the datafile to an online and available state
            recoverDatafile(dataFile.getName(), RecoveryMode.ALLLOGS);
        }
    }

    /**
     * Supplies this unit's container, the persisted open flag and its executor factory to the
     * static version.
     */
    private void recoverDatafile (String sDataFileName, RecoveryMode recoveryMode) {

        final DataFileContainer dataFile = (DataFileContainer) container;
        recoverDatafile(dataFile, sDataFileName, recoveryMode, persistentData.isAnyInstanceOpen, executorFactory);
    }

    /**
     * Recover and online the datafile
     */
    protected static void recoverDatafile(DataFileContainer dataFile, String sDataFileName, RecoveryMode recoveryMode,
                                          boolean isAnyInstanceOpen, ExecutorFactory executorFactory) {
        // With NONE, the file is left as restored: it is neither rolled forward nor onlined.
        if (recoveryMode.isNone()) {
            logger.warning("services.vdi.recoveryDatafileNone", sDataFileName);
        }
        else if (recoveryMode.isAllLogs()) {
            // Roll-forward with all archived logs
            try {
                // NO_RECOVERY_REQUIRED is ignored, so a file that is already current still goes on
                // to be onlined.
                logger.info("services.vdi.recoveringDatafile", sDataFileName);
                final SQLPlusExecutor sqlPlusExecutor = executorFactory.createSQLPlusExecutor(
                        dataFile.getCurrentHostCredential(), dataFile.getCurrentTargetDatabaseCredential());
                sqlPlusExecutor.execute(
                    new SQLPlusCommand("RECOVER AUTOMATIC DATAFILE '" + sDataFileName + "'"));
            }
            catch (OracleExecutionException e) {
                // No recovery is required - ignore this error
                if (!e.getErrorCodes().contains(OracleErrorCode.NO_RECOVERY_REQUIRED))
                    throw e;
            }

            // online the datafile
            if (isAnyInstanceOpen) {
                // Get a JDBCExecutor for the database instance (even though we do not know which instance
                // is open).  Either the local instance is open, or some remote instance is open.
                final JDBCExecutor targetDatabaseExecutor = executorFactory.createJDBCExecutorForOpenInstance(dataFile.getEnclosingDatabaseInstance());

                // Onlines only when an instance was open, which matches processBegin offlining
                // only in that case.
                logger.info("services.vdi.onliningDatafile", dataFile.getName());
                targetDatabaseExecutor.execute(
                        new JDBCCommand("ALTER DATABASE DATAFILE '" + sDataFileName + "' ONLINE"));
            }
        }
        else {
            // Any mode other than NONE or ALLLOGS ends here, and with assertions disabled nothing
            // is done.
            assert false : "Cannot specify incomplete recovery for a datafile restore";
        }
    }

    /**
     * Assure that the datafile currently exists with the same file name it had when it
     * was backed up.
     */
    public static void assertDataFilePathUnchanged(DataFileContainer dataFile, JDBCExecutor targetExecutor) {
        JDBCQueryResult sqlQueryResult = null;
        try {
            // Requires the database to be mounted. The name must match V$DATAFILE exactly.
            sqlQueryResult = (JDBCQueryResult) targetExecutor.execute(
                    new JDBCQueryCommand("SELECT NAME, FILE# FROM V$DATAFILE WHERE NAME = '" + dataFile.getName()
                                         + "'"));

            // No row means the file was moved or dropped since the backup.
            if (!sqlQueryResult.getResultSet().next()) {
                final String s = logger.error("services.vdi.datafileNoLongerExists", dataFile);
                throw new DatabaseSessionException(s);
            }
        }
        catch (SQLException e) {
            throw new DatabaseSessionException(e);
        }
        finally {
            // Closed on every path, including the thrown exceptions.
            if (sqlQueryResult != null) {
                sqlQueryResult.close();
            }
        }
    }

    /**
     * On abort, offlines the datafile if the local instance is open and the datafile is not offline.
     */
    public static class AbortHelper extends DatabaseSessionWorkUnit {

        /**
         * Holds only the name; the open state is re-read at abort time.
         */
        static class PersistentData implements Serializable {
            protected String datafileName;
        }
        private PersistentData persistentData;

        AbortHelper (DataFileContainer dataFile) {
            super(dataFile);

            persistentData = new PersistentData();
            persistentData.datafileName = dataFile.getName();
            persistAbortData(persistentData);
        }

        /**
         * operationCycle must be a RestoreOperationCycle here, or the cast throws.
         */
        public AbortHelper (Operand operand) {
            super(operand);

            persistentData = (PersistentData) loadAbortData();

            // Resolve the data file from the backup being restored from
            final RestoreOperationCycle restoreCycle = (RestoreOperationCycle)operationCycle;
            BackupOperationCycle backupCycle = restoreCycle.getBackupRestoredFrom();
            container = backupCycle.getDatabaseInstanceContainer().getFileContainerByName(persistentData.datafileName);
        }

        @Override
        protected void processBegin(WorkUnit dependantOn) {
        }

        @Override
        protected void processEnd() {
        }

        @Override
        protected void processAbort() {

            // Determine if the database is open
            final DataFileContainer dataFile = (DataFileContainer) container;
            final OracleState targetDatabaseState = dataFile.getEnclosingDatabaseInstance().getDatabaseState().getLocalInstanceState();
            // Acts only when the local instance is open.
            if (targetDatabaseState.isOpen()) {

                final JDBCExecutor targetDatabaseExecutor = executorFactory.createJDBCExecutor(dataFile.getCurrentTargetDatabaseCredential());
                final OracleContainerStatusCommand fileStatusCommand = new OracleContainerStatusCommand(dataFile);
                final OracleContainerStatusResult fileStatus = (OracleContainerStatusResult)
                        targetDatabaseExecutor.execute(fileStatusCommand);

                final String strFileStatus = fileStatus.getContainerStatus(dataFile);

                // A null status, meaning the file was not reported, leaves the file untouched; so
                // does OFFLINE.
                if (strFileStatus != null && !strFileStatus.equals("OFFLINE")) {
                    // If the restored datafile is not offline, offline it
                    if (!dataFile.getEnclosingDatabaseInstance().getIsInArchiveLogMode()) {
                        final String errorString = logger.error(
                                "services.vdi.cannotOfflineDatafileInNoArchiveLogMode", dataFile);
                        throw new OperationException(errorString);
                    }
                    offlineDatafile(dataFile, executorFactory);
                }
            }
        }
    }
}
