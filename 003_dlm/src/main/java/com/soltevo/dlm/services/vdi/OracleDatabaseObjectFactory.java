/*
 * Builds the repository model of an Oracle database by querying its dynamic views over JDBC, and
 * creates the work units that back up, restore, clone, register, unregister or destroy it.
 * loadDatabaseContainer fills in the instance name, archive-log mode and RAC flag, then builds
 * tablespace, redo log, control file and parameter file containers in that order, and each
 * tablespace builds its own datafiles. Each builder opens an executor from the target credential,
 * walks the result set, creates containers through the repository database factory and wraps
 * ExecutionException and SQLException in DatabaseSessionException. The constructor needs an open
 * host session, whose file factory turns every reported file name into a canonical path.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.repository.common.RepositoryFactory;
import com.soltevo.dlm.repository.database.ArchivedLogFileContainer;
import com.soltevo.dlm.repository.database.Container;
import com.soltevo.dlm.repository.database.ControlFileContainer;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.DataFileEnabled;
import com.soltevo.dlm.repository.database.DataFileStatus;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.ExternalTable;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.database.OracleState;
import com.soltevo.dlm.repository.database.OracleVersion;
import com.soltevo.dlm.repository.database.ParameterFileContainer;
import com.soltevo.dlm.repository.database.RedoLogFileContainer;
import com.soltevo.dlm.repository.database.TableSpaceStatus;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.database.TablespaceContentType;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.Executor;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.execution.JDBCQueryCommand;
import com.soltevo.dlm.services.execution.JDBCQueryResult;
import com.soltevo.dlm.services.execution.OracleStatusCommand;
import com.soltevo.dlm.services.execution.OracleStatusResult;
import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Subclasses must supply the Oracle version and the hot-database backup unit. Every other create
 * method is protected and non-final, so a subclass can override it to return a version-specific
 * work unit.
 */
abstract class OracleDatabaseObjectFactory {
    private static final SMOLogger logger = GlobalContext.getLogger(OracleDatabaseObjectFactory.class);
    /**
     * Read only by createArchivedLogFileContainers, for the archived-log exclusion pattern.
     */
    private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();

    protected ExecutorFactory executorFactory;
    protected RepositoryFactory.DatabaseFactory databaseFactory;
    /**
     * Taken once, in the constructor, from the host session. It resolves each datafile, archived
     * log, control file and redo log name to its canonical path.
     */
    private FileFactory fileFactory;

    protected OracleDatabaseObjectFactory() {
        databaseFactory = GlobalContext.getRepositoryFactory().databaseFactory;
        executorFactory = ExecutorFactory.getInstance();
        // The assert runs only when assertions are enabled. Without them, a missing host session
        // fails on the next line with a NullPointerException instead of this message.
        assert GlobalContext.getSessionManager().getHostSession() != null:
            "HostSession must be opened before calling this";
        fileFactory = GlobalContext.getSessionManager().getHostSession().getFileFactory();
    }

    /**
     * loadDatabaseContainer stores this value on the container.
     */
    protected abstract OracleVersion getOracleVersion();

    /**
     * Like the other create methods below, this only wraps its arguments in a new work unit and
     * does no database work.
     */
    protected ColdDatabaseBackupWorkUnit createColdDatabaseBackupWorkUnit(DatabaseInstanceContainer database) {
        return new ColdDatabaseBackupWorkUnit(database);
    }

    protected abstract HotDatabaseBackupWorkUnit createHotDatabaseBackupWorkUnit(DatabaseInstanceContainer database);

    protected HotTablespaceBackupWorkUnit createHotTablespaceBackupWorkUnit(TablespaceContainer tablespace) {
        return new HotTablespaceBackupWorkUnit(tablespace);
    }

    protected ForceArchiveLogWorkUnit createForceArchiveLogWorkUnit(DatabaseInstanceContainer database) {
        return new ForceArchiveLogWorkUnit(database);
    }

    protected ControlFileBackupWorkUnit createControlFileBackupWorkUnit(DatabaseInstanceContainer database) {
        return new ControlFileBackupWorkUnit(database);
    }

    protected DatabaseRestoreWorkUnit createDatabaseRestoreWorkUnit(
        DatabaseInstanceContainer database
        , RecoveryTarget recoveryTarget
    ) {
        return new DatabaseRestoreWorkUnit(database, recoveryTarget);
    }

    protected TablespaceRestoreWorkUnit createTablespaceRestoreWorkUnit(
        TablespaceContainer tablespace
    ) {
        return new TablespaceRestoreWorkUnit(tablespace);
    }

    protected DatafileRestoreWorkUnit createDatafileRestoreWorkUnit(
        DataFileContainer datafile
    ) {
        return new DatafileRestoreWorkUnit(datafile);
    }

    protected ControlFileRestoreWorkUnit createControlFileRestoreWorkUnit(
        DatabaseInstanceContainer databaseInstanceContainer
        , final RecoveryTarget recoveryTarget
    ) {
        return new ControlFileRestoreWorkUnit(databaseInstanceContainer, recoveryTarget);
    }

    protected DatabaseCloneWorkUnit createDatabaseCloneWorkUnit(
        DatabaseInstanceContainer database
        , final CloneSpecificationWrapper cloneMap
    ) {
        return new DatabaseCloneWorkUnit(database, cloneMap);
    }

    protected RegisterBackupWorkUnit createRegisterBackupWorkUnit(Set<FileContainer> fileSet) {
        return new RegisterBackupWorkUnit(fileSet);
    }

    protected UnregisterBackupWorkUnit createUnregisterBackupWorkUnit(Set<FileContainer> fileSet) {
        return new UnregisterBackupWorkUnit(fileSet);
    }

    protected DestroyDatabaseWorkUnit createDestroyDatabaseWorkUnit(DatabaseInstanceContainer database) {
        return new DestroyDatabaseWorkUnit(database);
    }

    /**
     * Returns a container that holds only the credentials and the current operation cycle; the
     * null and false arguments go through unchanged. loadDatabaseContainer must run next to fill
     * in the name, version, log mode, RAC flag and child containers.
     */
    protected DatabaseInstanceContainer createDatabaseContainer(
        TargetDatabaseCredential dbCredential
        , HostCredential hostCredential
    ) {
        DatabaseInstanceContainer dbContainer =
            databaseFactory.newDatabaseInstanceContainerInstance(
                null
                , hostCredential
                , GlobalContext.getOperationCycle()
                , null
                , null
                , dbCredential
                , false
                , false
            );
        return dbContainer;
    }

    /**
     * Needs a container whose target credential can connect. Any JDBC or execution failure, and
     * also an empty instance query, ends in DatabaseSessionException.
     */
    protected void loadDatabaseContainer(
        DatabaseInstanceContainer dbContainer
    ) {
        JDBCQueryResult result = null;
        JDBCQueryResult racResult = null;
        OracleStatusResult oracleStatusResult = null;

        try {
            // One executor serves all three queries, so every query goes through the same target
            // credential.
            Executor executor = executorFactory.createJDBCExecutor(dbContainer.getTargetDatabaseCredential());
            result = (JDBCQueryResult) executor.execute(
                new JDBCQueryCommand("SELECT I.INSTANCE_NAME, D.LOG_MODE FROM V$INSTANCE I, V$DATABASE D"));
            oracleStatusResult = (OracleStatusResult)executor.execute(new OracleStatusCommand());
            racResult = (JDBCQueryResult) executor.execute(
                new JDBCQueryCommand("SELECT INST_NAME from V$ACTIVE_INSTANCES"));
            // V$INSTANCE joined with V$DATABASE gives a single row to read. If it is empty, the
            // instance cannot be described and the load fails with no cause attached.
            if (!result.getResultSet().next()) {
                throw new DatabaseSessionException();
            } else {

                String instanceName = (String) result.getResultSet().getString(1);
                String logMode = result.getResultSet().getString(2);
                boolean isInArchiveLogMode;
                // Only the exact string ARCHIVELOG enables archive-log mode; any other value, such
                // as NOARCHIVELOG, leaves it off.
                if (logMode.equals("ARCHIVELOG")) {
                    isInArchiveLogMode = true;
                } else {
                    isInArchiveLogMode = false;
                }

                boolean isRAC = false;
                // Any row at all in V$ACTIVE_INSTANCES marks the database as RAC; only an empty
                // result leaves it false.
                if (racResult.getResultSet().next())
                    isRAC = true;

                dbContainer.setVersion(this.getOracleVersion());
                dbContainer.setName(instanceName);
                dbContainer.setIsInArchiveLogMode(isInArchiveLogMode);
                dbContainer.setIsRAC(isRAC);

                // The sets these builders return are ignored here. Tablespaces come first, and
                // each one queries its own datafiles, so this step costs one query plus one query
                // per tablespace.
                createTablespaceContainers(dbContainer);
                createRedoLogFileContainers(dbContainer);
                createControlFileContainers(dbContainer);
                createParameterFileContainers(dbContainer);

            }
        } catch (ExecutionException e) {
            throw new DatabaseSessionException(e);
        } catch (SQLException e) {
            throw new DatabaseSessionException(e);
        } finally {
            // All three results are closed whether or not the load succeeded.
            if (result != null)result.close();
            if (racResult != null)racResult.close();
            if (oracleStatusResult != null)oracleStatusResult.close();
        }
    }

    /**
     * Returns one container per tablespace that has at least one datafile. The query used depends
     * on the state of the session's local instance, not on any field of the passed container.
     */
    protected Set<Container> createTablespaceContainers(
        DatabaseInstanceContainer database
    ) {
        JDBCQueryResult result = null;
        try {
            JDBCExecutor jdbcExecutor = executorFactory.createJDBCExecutor(database.getTargetDatabaseCredential());
            OracleState state = GlobalContext.getSessionManager().getDatabaseSession().getLocalInstanceState();
            Set<Container> tsContainerSet = new HashSet<Container>();
            // DBA_TABLESPACES, which supplies content type, block size and status, can be queried
            // only on an open database. Otherwise only names come from V$TABLESPACE.
            if (state.equals(OracleState.OPEN)) {//si base ouverte
                result = (JDBCQueryResult) jdbcExecutor.execute(new JDBCQueryCommand(
                    "SELECT T.NAME AS NAME, D.CONTENTS AS CONTENTS, D.BLOCK_SIZE as BLOCK_SIZE, D.STATUS as STATUS "
                        + "FROM V$TABLESPACE T, DBA_TABLESPACES D "
                        + "WHERE T.NAME = D.TABLESPACE_NAME")
                );
                while (result.getResultSet().next()) {
                    String tsName = result.getResultSet().getString("NAME");
                    String tsContent = result.getResultSet().getString("CONTENTS");
                    int tsBlockSize = result.getResultSet().getInt("BLOCK_SIZE");
                    String tsStatus = result.getResultSet().getString("STATUS");
                    TablespaceContentType contentType = TablespaceContentType.fromString(tsContent);
                    TableSpaceStatus status = TableSpaceStatus.fromOracleStatus(tsStatus);
                    TablespaceContainer tsContainer = databaseFactory.newTablespaceContainerInstance(
                        database
                        , new Integer(tsBlockSize)
                        , tsName
                        , status
                    );
                    tsContainer.setContentType(contentType);
                    // Datafiles are loaded right away, and the pruning loop below depends on them:
                    // a tablespace with no children is dropped.
                    tsContainer.addChildren(createDataFileContainers(tsContainer));
                    tsContainerSet.add(tsContainer);
                }
                result.close();
            } else {
                result = (JDBCQueryResult) jdbcExecutor.execute(new JDBCQueryCommand(
                    "SELECT NAME FROM V$TABLESPACE"
                ));
                while (result.getResultSet().next()) {
                    String tsName = result.getResultSet().getString("NAME");
                    // On a database that is not open, block size and status are null and no
                    // content type is set.
                    TablespaceContainer tsContainer = databaseFactory.newTablespaceContainerInstance(
                        database
                        , null
                        ,tsName
                        , null
                    );
                    tsContainer.addChildren(createDataFileContainers(tsContainer));
                    tsContainerSet.add(tsContainer);
                }
                result.close();
            }
            // Removal goes through the iterator so the set is not changed behind the loop. The
            // dropped container is also detached and deleted from the repository. For example, a
            // temporary tablespace whose files are tempfiles has no V$DATAFILE rows, so it ends up
            // here and is discarded.
            for (Iterator i = tsContainerSet.iterator(); i.hasNext();) {
                TablespaceContainer tsContainer = (TablespaceContainer) i.next();
                //Pas de fichiers contenus dans ce tablespace, on abandonne
                if (tsContainer.getChildren().isEmpty()) {
                    tsContainer.setParent(null);
                    GlobalContext.getRepositoryManager().delete(tsContainer);
                    i.remove();
                }
            }
            return tsContainerSet;
        } catch (ExecutionException e) {
            throw new DatabaseSessionException(e);
        } catch (SQLException e) {
            throw new DatabaseSessionException(e);
        } finally {
            if (result != null)result.close();
        }
    }

    /**
     * Returns one container per V$DATAFILE row of this tablespace, each carrying its status,
     * enabled flag, block size, byte count, canonical path and raw name.
     */
    protected Set<Container> createDataFileContainers(
        TablespaceContainer tablespace
    ) {
        JDBCQueryResult result = null;
        try {
            Executor executor = executorFactory.createJDBCExecutor(tablespace.getTargetDatabaseCredential());
            // The name is placed inside a SQL literal with single quotes doubled, so a tablespace
            // named O'HARA becomes 'O''HARA'. String.valueOf turns a null name into the text null.
            result = (JDBCQueryResult) executor.execute(
                new JDBCQueryCommand(
                    "SELECT D.NAME AS DF_NAME, D.STATUS as DF_STATUS, D.ENABLED as DF_ENABLED, "
                        + "D.BLOCK_SIZE as DF_BLOCK_SIZE, D.BYTES as DF_BYTES "
                        + "FROM V$DATAFILE D, V$TABLESPACE T "
                        + "WHERE D.TS# = T.TS# AND T.NAME = '"
                        + String.valueOf(tablespace.getName()).replace("'", "''") + "'"));

            Set<Container> fileContainerSet = new HashSet<Container>();
            while (result.getResultSet().next()) {
                String fileName = result.getResultSet().getString("DF_NAME");
                String status = result.getResultSet().getString("DF_STATUS");
                String enabled = result.getResultSet().getString("DF_ENABLED");
                Integer blockSize = new Integer(result.getResultSet().getInt("DF_BLOCK_SIZE"));
                Long bytes = new Long(result.getResultSet().getLong("DF_BYTES"));

                DataFileStatus dataFileStatus = DataFileStatus.fromOracleStatus(status);
                DataFileEnabled dataFileEnabled = DataFileEnabled.fromString(enabled);

                DataFileContainer fileContainer = databaseFactory.newDataFileContainerInstance(
                    tablespace
                    , dataFileEnabled
                    , dataFileStatus
                    , FileContainerType.DATA
                    , blockSize
                    , bytes
                    , fileFactory.createFileInstance(fileName).getCanonicalPath()
                    , fileName
                );
                fileContainerSet.add(fileContainer);
            }
            result.close();
            return fileContainerSet;
        } catch (ExecutionException e) {
            throw new DatabaseSessionException(e);
        } catch (SQLException e) {
            throw new DatabaseSessionException(e);
        } finally {
            if (result != null)result.close();
        }
    }

    /**
     * Collects archived logs of the current incarnation that still exist on disk, newest first,
     * skipping names that match the configured exclusion pattern.
     */
    protected Set<Container> createArchivedLogFileContainers(
        DatabaseInstanceContainer database
    ) {
        JDBCQueryResult result = null;
        // Repository auto-commit is off while the containers are created. The finally block
        // restores the previous setting on every exit, including failures.
        GlobalContext.getRepository().setAutoCommit(false);

        try {
            Executor executor = executorFactory.createJDBCExecutor(database.getTargetDatabaseCredential());
            // The query keeps only named logs not created by RMAN and whose resetlogs change
            // matches the database's, which means the current incarnation. Sorting by completion
            // time, newest first, is what makes the break below keep only a recent run.
            result = (JDBCQueryResult) executor.execute(
                new JDBCQueryCommand(
                    "SELECT A.NAME, A.COMPLETION_TIME, A.DEST_ID, A.SEQUENCE#, A.THREAD#, "
                    + "A.FIRST_CHANGE#, A.NEXT_CHANGE# "
                    + "FROM V$ARCHIVED_LOG A, V$DATABASE D "
                    + "WHERE A.NAME IS NOT NULL AND A.CREATOR != 'RMAN' "
                    + "AND A.RESETLOGS_CHANGE# = D.RESETLOGS_CHANGE# "
                    + "ORDER BY COMPLETION_TIME DESC"));

            Set<Container> fileContainerSet = new HashSet<Container>();
            // A file name can appear in several rows. Only its first, and so newest, row is used;
            // later rows with that name are skipped.
            Set<String> namesSeen = new HashSet<String>();
            // The configured value is cast straight to a Pattern, so the setting must be a
            // compiled Pattern.
            Pattern exclusionPattern =
                (Pattern) CONFIG_MANAGER.getConfig(ConfigManager.ConfigEnum.ARCHIVED_LOGS_EXCLUDE);
            while (result.getResultSet().next()) {
                String fileName = result.getResultSet().getString(1);
                long destId = result.getResultSet().getLong(3);
                long sequence = result.getResultSet().getLong(4);
                long thread = result.getResultSet().getLong(5);
                long firstChange = result.getResultSet().getLong(6);
                long nextChange = result.getResultSet().getLong(7);
                SMOFile file = GlobalContext.getSessionManager().getHostSession()
                    .getFileFactory().createFileInstance(fileName);

                // Stop at the first archived log (newest first) that is missing on disk.
                if (!file.exists()) {
                    break;
                }

                // Because of the break above, the result is an unbroken run of logs present on
                // disk. For example, if sequences 12, 11 and 10 come back and 11's file is gone,
                // only 12 is collected, even though 10 exists.
                if (!namesSeen.contains(fileName)) {
                    namesSeen.add(fileName);
                    // The name is recorded before the exclusion check, so later rows with the same
                    // name are skipped without a second warning. matches() requires the pattern to
                    // cover the whole file name, not just part of it.
                    if (exclusionPattern.matcher(fileName).matches()) {
                        logger.warning(
                            MsgKey.SERVICES_VDI_ARCHIVED_LOG_EXCLUDED, new Object[]{fileName, exclusionPattern});
                        continue;
                    }
                    ArchivedLogFileContainer fileContainer =
                        databaseFactory.newArchivedLogFileContainerInstance(
                            database
                            , FileContainerType.ARCHIVED_LOG
                            , sequence
                            , thread
                            , destId
                            , firstChange
                            , nextChange
                            , fileFactory.createFileInstance(fileName).getCanonicalPath()
                            , fileName
                        );
                    fileContainerSet.add(fileContainer);
                }
            }
            result.close();
            return fileContainerSet;
        } catch (ExecutionException e) {
            throw new DatabaseSessionException(e);
        } catch (SQLException e) {
            throw new DatabaseSessionException(e);
        } finally {
            GlobalContext.getRepository().restorePreviousAutoCommit();
            if (result != null)result.close();
        }
    }

    /**
     * Returns one container per control file listed in V$CONTROLFILE.
     */
    protected Set<Container> createControlFileContainers(
        DatabaseInstanceContainer database
    ) {
        JDBCQueryResult result = null;
        try {
            Executor executor = executorFactory.createJDBCExecutor(database.getTargetDatabaseCredential());
            result = (JDBCQueryResult) executor.execute(new JDBCQueryCommand(
                "SELECT NAME FROM V$CONTROLFILE"));

            Set<Container> fileContainerSet = new HashSet<Container>();
            while (result.getResultSet().next()) {
                String fileName = result.getResultSet().getString("NAME");
                ControlFileContainer fileContainer = databaseFactory.newControlFileContainerInstance(
                    database
                    , FileContainerType.CONTROL
                    , fileFactory.createFileInstance(fileName).getCanonicalPath()
                    , fileName
                );
                // A control file on a raw device aborts the whole load. logger.error builds the
                // message for the exception, and no control-file set is returned.
                if (fileContainer.toSMOFile().isRawDevice()) {
                    throw new DatabaseSessionException(logger.error("services.vdi.noControlFileOnRawDevice",
                        fileContainer));
                }
                fileContainer.loadAuxiliaryInfo();
                fileContainerSet.add(fileContainer);
            }
            result.close();
            return fileContainerSet;
        } catch (ExecutionException e) {
            throw new DatabaseSessionException(e);
        } catch (SQLException e) {
            throw new DatabaseSessionException(e);
        } finally {
            if (result != null)result.close();
        }
    }

    /**
     * Gathers every non-default, non-null parameter from V$PARAMETER into one container named
     * PARAMETER FILE. The result of Collections.singleton cannot be modified.
     */
    protected Set createParameterFileContainers(
        DatabaseInstanceContainer database
    ) {
        JDBCQueryResult result = null;
        // As with archived logs, auto-commit is off while the parameters are stored, and the
        // finally block restores the previous setting.
        GlobalContext.getRepository().setAutoCommit(false);

        try {
            Executor executor = executorFactory.createJDBCExecutor(database.getTargetDatabaseCredential());
            result = (JDBCQueryResult) executor.execute(
                new JDBCQueryCommand("SELECT NAME, VALUE FROM V$PARAMETER WHERE VALUE is NOT NULL AND ISDEFAULT = 'FALSE'"));

            ParameterFileContainer parameterFile = databaseFactory.newParameterFileContainerInstance(
                database, FileContainerType.PARAMETER, "PARAMETER FILE", "PARAMETER FILE");
            while (result.getResultSet().next()) {
                String name = result.getResultSet().getString("NAME");
                String value = result.getResultSet().getString("VALUE");
                // Nulls are stored as empty strings, so setParameter never receives null.
                name = name == null ? "" : name;
                value = value == null ? "" : value;
                parameterFile.setParameter(name, value);
            }
            result.close();
            return Collections.singleton(parameterFile);
        } catch (ExecutionException e) {
            throw new DatabaseSessionException(e);
        } catch (SQLException e) {
            throw new DatabaseSessionException(e);
        } finally {
            GlobalContext.getRepository().restorePreviousAutoCommit();
            if (result != null)result.close();
        }
    }

    /**
     * Returns one container per V$LOGFILE member, joined to V$LOG for the group's thread and size.
     * A multiplexed group with two members therefore yields two containers, and both carry the
     * group's full BYTES value.
     */
    protected Set<Container> createRedoLogFileContainers(
        DatabaseInstanceContainer database
    ){
        JDBCQueryResult result = null;
        try {
            Executor executor = executorFactory.createJDBCExecutor(database.getTargetDatabaseCredential());
            result = (JDBCQueryResult) executor.execute(new JDBCQueryCommand(
                "SELECT LF.MEMBER AS MEMBER, LF.GROUP# AS GROUP#, "
                + "L.BYTES AS BYTES, L.THREAD# AS THREAD# "
                + "FROM V$LOGFILE LF, V$LOG L "
                + "WHERE LF.GROUP# = L.GROUP# "));
            Set<Container> fileContainerSet = new HashSet<Container>();
            while (result.getResultSet().next()) {
                String fileName = result.getResultSet().getString("MEMBER");
                long group = result.getResultSet().getLong("GROUP#");
                long thread = result.getResultSet().getLong("THREAD#");
                long bytes = result.getResultSet().getLong("BYTES");
                RedoLogFileContainer redoLogfileContainer = databaseFactory.newRedoLogFileContainerInstance(
                    database
                    , FileContainerType.REDO_LOG
                    , group
                    , thread
                    , fileFactory.createFileInstance(fileName).getCanonicalPath()
                    , fileName
                );
                redoLogfileContainer.setTotalSize(bytes);
                fileContainerSet.add(redoLogfileContainer);
            }
            result.close();
            return fileContainerSet;
        } catch (ExecutionException e) {
            throw new DatabaseSessionException(e);
        } catch (SQLException e) {
            throw new DatabaseSessionException(e);
        } finally {
            if (result != null)result.close();
        }
    }

    /** Load (dynamically) a list of ExternalTable.
     * @param database the owner of external tables.
     * @return a set of ExternalTable, <em>never</em> <code>null</code>
     */
    Set<ExternalTable> loadExternalTables(DatabaseInstanceContainer database) {
        // This method connects through an executor for an open instance of the database rather
        // than through the target credential, so at least one instance must be open.
        assert database.getDatabaseState().isAnyInstanceOpen()
            : "Coding error: Should only be called with DB open";

        JDBCQueryResult result = null;
        try {
            Executor executor = executorFactory.createJDBCExecutorForOpenInstance(database);
            result = (JDBCQueryResult) executor.execute(
                new JDBCQueryCommand("SELECT TABLE_NAME FROM DBA_EXTERNAL_LOCATIONS")
            );
            Set<ExternalTable> externalTables = new HashSet<ExternalTable>();
            while (result.getResultSet().next()) {
                // Each row of DBA_EXTERNAL_LOCATIONS becomes one ExternalTable. How a table with
                // several locations collapses in the set depends on ExternalTable equality.
                String tableName = result.getResultSet().getString(1);
                ExternalTable externalTable = GlobalContext.getRepositoryFactory().databaseFactory
                    .newExternalTableInstance(database, tableName);
                externalTables.add(externalTable);
            }
            result.close();
            return externalTables;
        } catch (ExecutionException e) {
            throw new DatabaseSessionException(e);
        } catch (SQLException e) {
            throw new DatabaseSessionException(e);
        } finally {
            if (result != null) result.close();
        }
    }
}
