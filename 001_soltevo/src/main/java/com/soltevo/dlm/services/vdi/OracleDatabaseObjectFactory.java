/*
 * Builds repository containers that describe an Oracle target database by querying its V$ views
 * and, when an instance is open, its DBA dictionary views. It also creates the work units for
 * backup, restore, recovery and destroy. loadDatabaseContainer reads the name, version, role and
 * log mode. It then builds tablespaces with their datafiles, redo logs, control files, parameter
 * values and temp tablespaces, and ends with the subclass hook that refreshes the last open
 * incarnation number. Queries on DBA views run through an open instance and the others through the
 * local instance, so a database that is only mounted yields tablespaces without status or content
 * type.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.RepositoryFactory;
import com.soltevo.dlm.repository.database.ArchivedLogFileContainer;
import com.soltevo.dlm.repository.database.Container;
import com.soltevo.dlm.repository.database.ControlFileContainer;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.DataFileEnabled;
import com.soltevo.dlm.repository.database.DataFileStatus;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.ExternalTable;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.database.ParameterFileContainer;
import com.soltevo.dlm.repository.database.RedoLogFileContainer;
import com.soltevo.dlm.repository.database.TableSpaceStatus;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.database.TablespaceContentType;
import com.soltevo.dlm.repository.database.TempFileContainer;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseInstance;
import com.soltevo.oracle.database.OracleDatabaseState;
import com.soltevo.oracle.database.recovery.RecoveryTarget;
import com.soltevo.oracle.jdbc.SoftConnection;
import com.soltevo.oracle.jdbc.SoftPreparedStatement;
import com.soltevo.oracle.jdbc.SoftResultSet;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.util.Assert;

/**
 * <code>OracleDatabaseObjectFactory</code> is abstract class that determines how
 * database work units and containers are created and loaded.
 * 
 */
public abstract class OracleDatabaseObjectFactory
{
    private final static NALogger logger = NALogger.getLogger(OracleDatabaseObjectFactory.class);

    /**
     * Read once when the class loads; createArchivedLogFileContainers takes its archived-log
     * exclusion pattern from here.
     */
    private final static ConfigManager    CONFIG_MANAGER    = GlobalContext.getConfigManager();

    /**
     * Every container in this class is built through this factory, and the reference is taken from
     * GlobalContext when each factory object is constructed.
     */
    protected RepositoryFactory.DatabaseFactory databaseFactory = GlobalContext.getRepositoryFactory().databaseFactory;

    /**
     * The injected target database supplies instance state, the local and open instances used for
     * connections, and the RAC flag.
     */
    @Autowired
    @Qualifier("targetOracleDatabase")
    private OracleDatabase                                targetOracleDatabase;
    @Autowired
    private FileFactory fileFactory;
    /**
     * Supplies the platform name, version and architecture that are recorded on the database
     * container.
     */
    @Autowired
    private OperatingSystem operatingSystem;

    /**
     * Default constructor.
     */
    protected OracleDatabaseObjectFactory()
    {
    }

    /**
     * Creates method-specific work units for cold database backups.
     * 
     * @param database
     * @return new ColdDatabaseBackupWorkUnit instance tied to the database.
     */
    protected ColdDatabaseBackupWorkUnit createColdDatabaseBackupWorkUnit( DatabaseInstanceContainer database )
    {
        return new ColdDatabaseBackupWorkUnit( database );
    }

    /**
     * Creates method-specific {@link HotDatabaseBackupWorkUnit} for hot
     * database backups.
     * 
     * @param database
     *            The database to backup.
     * @return HotDatabaseBackupWorkUnit specific to the implemented method.
     */
    protected abstract HotDatabaseBackupWorkUnit createHotDatabaseBackupWorkUnit( DatabaseInstanceContainer database );

    /**
     * Creates a work unit that backs up a tablespace.
     * 
     * @param tablespace
     *            The tablespace to backup.
     * @return A new HotTablespaceBackupWorkUnit instance.
     */
    protected HotTablespaceBackupWorkUnit createHotTablespaceBackupWorkUnit( TablespaceContainer tablespace )
    {
        return new HotTablespaceBackupWorkUnit( tablespace );
    }

    /**
     * Creates a work unit that forces archived log file generation.
     * 
     * @param database
     * @return A new ForceArchiveLogWorkUnit
     */
    protected ForceArchiveLogWorkUnit createForceArchiveLogWorkUnit( DatabaseInstanceContainer database )
    {
        return new ForceArchiveLogWorkUnit( database );
    }

    /**
     * Creates the work unit that backs up the control file.
     * 
     * @param database
     *            The database being backed up.
     * @return a new ControlFileBackupWorkUnit instance.
     */
    protected ControlFileBackupWorkUnit createControlFileBackupWorkUnit( DatabaseInstanceContainer database )
    {
        return new ControlFileBackupWorkUnit( database );
    }

    /**
     * Creates a work unit that restores a database.
     * 
     * @param database
     *            The database to be restored.
     * @param recoveryTarget
     *            The desired point-in-time to recover to.
     * @return a new DatabaseRestoreWorkUnit instance
     */
    protected DatabaseRestoreWorkUnit createDatabaseRestoreWorkUnit( DatabaseInstanceContainer database, RecoveryTarget recoveryTarget )
    {
        return new DatabaseRestoreWorkUnit( database, recoveryTarget );
    }

    /**
     * Creates a work unit that prepares a tablespace for restoreing.
     * 
     * @param tablespace
     *            The tablespace to be prepared for restoring.
     * @return A new PrepTablespaceForRestoreWorkUnit instance.
     */
    protected PrepTablespaceForRestoreWorkUnit createTablespaceRestoreWorkUnit( TablespaceContainer tablespace )
    {
        return new PrepTablespaceForRestoreWorkUnit( tablespace );
    }

    /**
     * Creates a tablespace recovery work unit.
     * 
     * @param tablespace
     * @param desiredRecoveryPoint
     * @return A new TablespaceRecoveryWorkUnit instance
     */
    public TablespaceRecoveryWorkUnit createTablespaceRecoveryWorkUnit( TablespaceContainer tablespace, RecoveryTarget desiredRecoveryPoint )
    {
        return new TablespaceRecoveryWorkUnit( tablespace, desiredRecoveryPoint );
    }

    /**
     * Creates a controlfile recovery work unit.
     * 
     * @param sourceDatabase
     * @param desiredRecoveryPoint
     * @return A new ControlfileRecoveryWorkUnit instance
     */
    public ControlfileRecoveryWorkUnit createControlfileRecoveryWorkUnit( DatabaseInstanceContainer sourceDatabase, RecoveryTarget desiredRecoveryPoint )
    {
        return new ControlfileRecoveryWorkUnit( sourceDatabase, desiredRecoveryPoint );
    }

    /**
     * Creates a work unit that prepares a datafile for restoring.
     * 
     * @param datafile
     *            The datafile to be prepared
     * @return A new PrepDatafileForRestoreWorkUnit instance.
     */
    protected PrepDatafileForRestoreWorkUnit createDatafileRestoreWorkUnit( DataFileContainer datafile )
    {
        return new PrepDatafileForRestoreWorkUnit( datafile );
    }

    /**
     * Creates a work unit that destroys a database.
     * 
     * @param database
     *            The database to be destroyed.
     * @return A new DestroyDatabaseWorkUnit instance.
     */
    protected DestroyDatabaseWorkUnit createDestroyDatabaseWorkUnit( DatabaseInstanceContainer database )
    {
        return new DestroyDatabaseWorkUnit( database );
    }

    /**
     * Creates a {@link DatabaseInstanceContainer} instance for the target
     * database.
     * 
     * @param dbCredential
     * @param hostCredential
     * @return The container instance.
     */
    public DatabaseInstanceContainer createDatabaseContainer( TargetDatabaseCredential dbCredential, HostCredential hostCredential )
    {
        // Only the host credential, the current operation cycle and the database credential are
        // given here; the other arguments are null or false, and values such as the name and
        // version are filled in later by loadDatabaseContainer.
        DatabaseInstanceContainer dbContainer = databaseFactory.newDatabaseInstanceContainerInstance( null, hostCredential, GlobalContext.getOperationCycle(),
                null, null, dbCredential, false, false );
        return dbContainer;
    }

    /**
     * Loads values for a DatabaseInstanceContainer from the database
     * 
     * @param dbContainer
     */
    public void loadDatabaseContainer( DatabaseInstanceContainer dbContainer )
    {
        SoftPreparedStatement ps = null;
        try
        {
            // Runs on the local instance; V$INSTANCE and V$DATABASE are fixed views, so this query
            // does not need the database open.
            ps = getOpenConnectionForLocalInstance().prepareStatement(
                    "SELECT D.NAME, I.VERSION, D.DATABASE_ROLE, D.LOG_MODE FROM V$INSTANCE I, V$DATABASE D" );
            SoftResultSet rs = ps.executeQuery();
            // The two views are joined without a condition and only the first row is read, which
            // gives the local instance version alongside the single database row.
            if( rs.next() )
            {
                String dbName = rs.getString( 1 );
                String fullVersion = rs.getString( 2 );
                String databaseRole = rs.getString( 3 );

                String logMode = rs.getString( 4 );
                boolean isInArchiveLogMode;

                // Any other log mode, such as NOARCHIVELOG, is recorded as not archiving.
                if( logMode.equals( "ARCHIVELOG" ) )
                {
                    isInArchiveLogMode = true;
                }
                else
                {
                    isInArchiveLogMode = false;
                }
                // The RAC flag comes from the injected target database, not from the query result.
                boolean isRAC = targetOracleDatabase.isRAC();

                dbContainer.setFullOracleVersion( fullVersion );
                dbContainer.setName( dbName );
                dbContainer.setRole( databaseRole );
                dbContainer.setIsInArchiveLogMode( isInArchiveLogMode );
                dbContainer.setIsRAC( isRAC );
                dbContainer.setPlatform( operatingSystem.getPlatform() );
                dbContainer.setPlatformVersion( operatingSystem.getVersion() );
                dbContainer.setPlatformArch( operatingSystem.getArch() );
            }
            else
            {
                // Without a row nothing is set on the container and no child containers are built;
                // the finally block still closes the statement.
                throw new DatabaseSessionException();
            }

            // The returned sets are ignored here; each call passes dbContainer as the parent to
            // databaseFactory, and these calls run only after the container's own fields are set.
            createTablespaceContainers( dbContainer );
            createRedoLogFileContainers( dbContainer );
            createControlFileContainers( dbContainer );
            createParameterFileContainers( dbContainer );
            createTempTablespaceContainers( dbContainer );

            // The subclass hook runs last, after all file containers exist for the database.
            refreshLastOpenIncarnationNumber( dbContainer );
        }
        finally
        {
            SoftPreparedStatement.closeIfNotNull( ps );
        }
    }

    /**
     * Reads one row per datafile and groups the rows by tablespace name, adding each datafile as a
     * child of its tablespace container.
     */
    private Set<TablespaceContainer> createTablespaceContainers( DatabaseInstanceContainer database )
    {
        // Repository auto-commit is off while containers are created; the finally block restores
        // the previous setting even if a query fails.
        GlobalContext.getRepository().setAutoCommit( false );

        SoftPreparedStatement ps = null;
        try
        {
            // State is queried once, and the same answer picks both the SQL below and which
            // columns are read for each row, so the two always agree.
            OracleDatabaseState databaseState = targetOracleDatabase.queryState();

            Set<TablespaceContainer> tsContainerSet = new HashSet<TablespaceContainer>();

            logger.internal( "Creating tablespace and datafile containers" );
            if( databaseState.isAnyInstanceOpen() )
            {
                // DBA_TABLESPACES is joined only when an instance is open, through an instance in
                // exactly OPEN state, which may not be the local one; it adds content type and
                // status.
                ps = getOpenConnectionForOpenInstance().prepareStatement(
                    "SELECT TS.NAME as TS_NAME, DBATS.CONTENTS as DBATS_CONTENTS, DBATS.STATUS as DBATS_STATUS, DF.NAME AS DF_NAME, DF.STATUS as DF_STATUS, DF.ENABLED as DF_ENABLED, DF.BLOCK_SIZE as DF_BLOCK_SIZE, DF.BYTES as DF_BYTES FROM V$DATAFILE DF, DBA_TABLESPACES DBATS, V$TABLESPACE TS WHERE DF.TS# = TS.TS# AND TS.NAME = DBATS.TABLESPACE_NAME" );
            }
            else
            {
                // When no instance is open only V$ views are usable, so tablespace status and
                // content type are left null below.
                ps = getOpenConnectionForLocalInstance().prepareStatement(
                        "SELECT TS.NAME as TS_NAME, DF.NAME AS DF_NAME, DF.STATUS as DF_STATUS, DF.ENABLED as DF_ENABLED, DF.BLOCK_SIZE as DF_BLOCK_SIZE, DF.BYTES as DF_BYTES FROM V$DATAFILE DF, V$TABLESPACE TS WHERE DF.TS# = TS.TS#" );

            }

            SoftResultSet rs;
            rs = ps.executeQuery();

            // Keyed by tablespace name so each tablespace gets one container: rows (USERS,f1),
            // (USERS,f2), (SYSTEM,f3) give two containers, USERS holding two datafiles.
            Map<String, TablespaceContainer> tsMap = new HashMap<String, TablespaceContainer>();

            while( rs.next() )
            {
                String tsName = rs.getString( "TS_NAME" );
                TablespaceContainer tsContainer = tsMap.get( tsName );

                if( tsContainer == null )
                {
                    String tsStatus;
                    TableSpaceStatus status;
                    TablespaceContentType contentType;

                    // The DBATS columns exist only in the open-state query, so this check must
                    // match the one used to choose the SQL.
                    if( databaseState.isAnyInstanceOpen() )
                    {
                        String tsContent = rs.getString( "DBATS_CONTENTS" );
                        tsStatus = rs.getString( "DBATS_STATUS" );
                        contentType = TablespaceContentType.fromString( tsContent );
                        status = TableSpaceStatus.fromOracleStatus( tsStatus );
                    }
                    else
                    {
                        contentType = null;
                        status = null;
                    }
                    tsContainer = databaseFactory.newTablespaceContainerInstance( database, null, tsName, status );
                    tsContainer.setContentType( contentType );
                    tsMap.put( tsName, tsContainer );
                }

                String fileName = rs.getString( "DF_NAME" );
                String status = rs.getString( "DF_STATUS" );
                String enabled = rs.getString( "DF_ENABLED" );
                // Both the canonical path from the file factory and the name exactly as Oracle
                // reports it are stored on the datafile container.
                Integer blockSize = rs.getInt( "DF_BLOCK_SIZE" );
                Long bytes = rs.getLong( "DF_BYTES" );
                DataFileStatus dataFileStatus = DataFileStatus.fromOracleStatus( status );
                DataFileEnabled dataFileEnabled = DataFileEnabled.fromString( enabled );
                DataFileContainer fileContainer = databaseFactory.newDataFileContainerInstance( tsContainer, dataFileEnabled, dataFileStatus,
                    FileContainerType.DATA, blockSize, bytes, fileFactory.createFileInstance( fileName ).getCanonicalPath(), fileName );
                tsContainer.addChildren( fileContainer );
            }

            rs.close();
            // The result holds one entry per distinct tablespace name, each already carrying its
            // datafile children.
            tsContainerSet.addAll( tsMap.values() );

            logger.internal( "Finished creating tablespace and datafile containers" );

            return tsContainerSet;
        }
        finally
        {
            GlobalContext.getRepository().restorePreviousAutoCommit();
            SoftPreparedStatement.closeIfNotNull( ps );
        }

    }

    /**
     * Builds datafile containers for one named tablespace from V$ views on the local instance, so
     * this works while the database is only mounted.
     */
    protected Set<Container> createDataFileContainers( TablespaceContainer tablespace )
    {
        SoftPreparedStatement ps = null;
        try
        {
            // Quotes in the name are doubled so it stays a single SQL literal
            ps = getOpenConnectionForLocalInstance().prepareStatement(
                    "SELECT D.NAME AS DF_NAME, D.STATUS as DF_STATUS, D.ENABLED as DF_ENABLED, D.BLOCK_SIZE as DF_BLOCK_SIZE, D.BYTES as DF_BYTES FROM V$DATAFILE D, V$TABLESPACE T WHERE D.TS# = T.TS# AND T.NAME = '"
                            + String.valueOf( tablespace.getName() ).replace( "'", "''" ) + "'" );

            // An unknown tablespace name simply yields no rows and an empty set.
            SoftResultSet rs = ps.executeQuery();

            Set<Container> fileContainerSet = new HashSet<Container>();

            while( rs.next() )
            {
                String fileName = rs.getString( "DF_NAME" );
                String status = rs.getString( "DF_STATUS" );
                String enabled = rs.getString( "DF_ENABLED" );
                Integer blockSize = rs.getInt( "DF_BLOCK_SIZE" );
                Long bytes = rs.getLong( "DF_BYTES" );
                DataFileStatus dataFileStatus = DataFileStatus.fromOracleStatus( status );
                DataFileEnabled dataFileEnabled = DataFileEnabled.fromString( enabled );

                DataFileContainer fileContainer = databaseFactory.newDataFileContainerInstance( tablespace, dataFileEnabled, dataFileStatus,
                    FileContainerType.DATA, blockSize, bytes, fileFactory.createFileInstance( fileName ).getCanonicalPath(), fileName );
                // Unlike createTablespaceContainers, these datafiles are not added as children of
                // the tablespace here; they are only returned.
                fileContainerSet.add( fileContainer );
            }
            return fileContainerSet;
        }
        finally
        {
            SoftPreparedStatement.closeIfNotNull( ps );
        }
    }

    /**
     * Collects archived logs for the current incarnation, newest first, leaving out logs with no
     * name, logs created by RMAN and logs on standby destinations, then applies the configured
     * exclusion pattern and an on-disk existence check.
     */
    protected Set<ArchivedLogFileContainer> createArchivedLogFileContainers( DatabaseInstanceContainer database )
    {
        // Auto-commit stays off until the finally block restores the previous setting.
        GlobalContext.getRepository().setAutoCommit( false );

        SoftPreparedStatement ps = null;
        try
        {
            ps = getOpenConnectionForLocalInstance().prepareStatement(
                "SELECT A.NAME, A.COMPLETION_TIME, A.DEST_ID, A.SEQUENCE#, A.THREAD#, A.FIRST_CHANGE#, A.NEXT_CHANGE# FROM V$ARCHIVED_LOG A, V$DATABASE D WHERE A.NAME IS NOT NULL AND A.CREATOR != 'RMAN' AND A.RESETLOGS_CHANGE# = D.RESETLOGS_CHANGE# AND A.STANDBY_DEST != 'YES' ORDER BY COMPLETION_TIME DESC" );

            Set<ArchivedLogFileContainer> fileContainerSet = new HashSet<ArchivedLogFileContainer>();
            // Duplicate file names are skipped.
            Set<String> namesSeen = new HashSet<String>();

            // The configured value is used as a compiled Pattern; matches() below requires the
            // whole file name to match, not just part of it.
            final Pattern exclusionPattern = (Pattern) CONFIG_MANAGER.getConfig( ConfigManager.ConfigEnum.ARCHIVED_LOGS_EXCLUDE );
            SoftResultSet rs = ps.executeQuery();
            int filesExcluded = 0;
            boolean archiveLogsEligibleForBackup = false;

            while( rs.next() )
            {
                String fileName = rs.getString( 1 );
                // Column 2, COMPLETION_TIME, is selected only for the ordering and is not read.
                long destId = rs.getLong( 3 );
                long sequence = rs.getLong( 4 );
                long thread = rs.getLong( 5 );
                long firstChange = rs.getLong( 6 );
                long nextChange = rs.getLong( 7 );

                // The duplicate check runs before the exclusion check, so a name listed under
                // several destinations is counted as excluded only once.
                if( namesSeen.contains( fileName ) )
                    continue;
                namesSeen.add( fileName );

                // For example, a pattern ending in \.tmp excludes /arch/1_10.tmp but not
                // /arch/1_10.tmp.bak, because the whole name must match.
                if( exclusionPattern.matcher( fileName ).matches() )
                {
                    filesExcluded++;
                    logger.debug( MsgKey.SERVICES_VDI_ARCHIVED_LOG_EXCLUDED, fileName, exclusionPattern );
                    continue;
                }
                // Set as soon as any log passes the exclusion pattern, even if that log then turns
                // out to be missing on disk.
                archiveLogsEligibleForBackup = true;

                SMOFile file = fileFactory.createFileInstance( fileName );
                if( !file.exists() )
                {
                    // Stop at the first archived log that is missing on disk
                    logger.warn( MsgKey.SERVICES_VDI_ARCHIVED_LOG_DOES_NOT_EXIST, fileName );
                    // Rows arrive newest first, so breaking keeps only logs newer than the missing
                    // one: for existing A, missing B and existing C in that order, only A is
                    // returned.
                    break;
                }

                // A second file instance is created just to obtain the canonical path; both that
                // path and the reported name are stored.
                ArchivedLogFileContainer fileContainer = databaseFactory.newArchivedLogFileContainerInstance( database, FileContainerType.ARCHIVED_LOG,
                    sequence, thread, destId, firstChange, nextChange, fileFactory.createFileInstance( fileName ).getCanonicalPath(), fileName );

                fileContainerSet.add( fileContainer );
            }
            if( filesExcluded > 0 )
            {
                logger.warn( MsgKey.SERVICES_VDI_TOTAL_ARCHIVED_LOG_EXCLUDED, filesExcluded, exclusionPattern );
            }
            // An error is logged when at least one log passed the pattern but none were collected,
            // which happens when the newest such log is missing on disk.
            if( archiveLogsEligibleForBackup && Utils.isEmpty( fileContainerSet ) )
            {
                logger.error( MsgKey.SERVICES_VDI_ARCHIVE_LOGS_NOT_BACKEDUP );
            }
            return fileContainerSet;
        }
        finally
        {
            GlobalContext.getRepository().restorePreviousAutoCommit();
            SoftPreparedStatement.closeIfNotNull( ps );
        }
    }

    /**
     * Builds a container for each control file listed in V$CONTROLFILE, reading through the local
     * instance.
     */
    protected Set<Container> createControlFileContainers( DatabaseInstanceContainer database )
    {

        SoftPreparedStatement ps = null;
        try
        {
            ps = getOpenConnectionForLocalInstance().prepareStatement( "SELECT NAME FROM V$CONTROLFILE" );

            Set<Container> fileContainerSet = new HashSet<Container>();

            SoftResultSet rs = ps.executeQuery();
            while( rs.next() )
            {
                String fileName = rs.getString( "NAME" );
                ControlFileContainer fileContainer = databaseFactory.newControlFileContainerInstance( database, FileContainerType.CONTROL,
                    fileFactory.createFileInstance( fileName ).getCanonicalPath(), fileName );

                // A control file on a raw device stops the whole load; the logged error message is
                // also used as the exception message.
                if( fileContainer.toSMOFile( fileFactory ).isRawDevice() )
                {
                    throw new DatabaseSessionException( logger.error( MsgKey.SERVICES_VDI_NO_CONTROL_FILE_ON_RAW_DEVICE, fileContainer ) );
                }
                // Auxiliary information is loaded from the local instance before the container is
                // added to the result.
                fileContainer.loadAuxiliaryInfo( targetOracleDatabase.getLocalInstance() );
                fileContainerSet.add( fileContainer );
            }
            return fileContainerSet;
        }
        finally
        {
            SoftPreparedStatement.closeIfNotNull( ps );
        }
    }

    /**
     * Gathers every non-default parameter, plus spfile whenever it has a value, into one
     * parameter-file container.
     */
    protected Set<ParameterFileContainer> createParameterFileContainers( DatabaseInstanceContainer database )
    {
        GlobalContext.getRepository().setAutoCommit( false );

        SoftPreparedStatement ps = null;
        SoftPreparedStatement ps1 = null;
        try
        {

            // V$PARAMETER2 lists a multi-valued parameter as one row per value, so
            // addParameterValue can receive the same name several times.
            ps = getOpenConnectionForLocalInstance().prepareStatement(
                "SELECT NAME, VALUE FROM V$PARAMETER2 WHERE VALUE is NOT NULL AND (ISDEFAULT = 'FALSE' OR NAME = 'spfile')" );

            // This container does not stand for a file on disk; the fixed text is used as both its
            // path and its name.
            ParameterFileContainer parameterFile = databaseFactory.newParameterFileContainerInstance( database, FileContainerType.PARAMETER, "PARAMETER FILE",
                    "PARAMETER FILE" );

            SoftResultSet rs = ps.executeQuery();

            while( rs.next() )
            {
                String name = rs.getString( "NAME" );
                String value = rs.getString( "VALUE" );
                parameterFile.addParameterValue( name, value );
            }

            // Collections.singleton returns an immutable one-element set, so callers cannot add to
            // it.
            return Collections.singleton( parameterFile );
        }
        finally
        {
            GlobalContext.getRepository().restorePreviousAutoCommit();
            SoftPreparedStatement.closeIfNotNull( ps );
            SoftPreparedStatement.closeIfNotNull( ps1 );
        }
    }

    /**
     * Builds one container per redo log member; V$LOG supplies the group size and thread for each
     * member.
     */
    protected Set<Container> createRedoLogFileContainers( DatabaseInstanceContainer database )
    {
        SoftPreparedStatement ps = null;
        try
        {
            ps = getOpenConnectionForLocalInstance().prepareStatement(
                    "SELECT LF.MEMBER AS MEMBER, LF.GROUP# AS GROUP#, L.BYTES AS BYTES, L.THREAD# AS THREAD# FROM V$LOGFILE LF, V$LOG L WHERE LF.GROUP# = L.GROUP# " );
            Set<Container> fileContainerSet = new HashSet<Container>();

            SoftResultSet rs = ps.executeQuery();
            // Members of one group share its group number and size: group 1 with two 50 MB members
            // yields two containers, each with group 1 and 50 MB.
            while( rs.next() )
            {
                String fileName = rs.getString( "MEMBER" );
                long group = rs.getLong( "GROUP#" );
                long thread = rs.getLong( "THREAD#" );
                long bytes = rs.getLong( "BYTES" );
                RedoLogFileContainer redoLogfileContainer = databaseFactory.newRedoLogFileContainerInstance( database, FileContainerType.REDO_LOG, group,
                        thread, fileFactory.createFileInstance( fileName ).getCanonicalPath(), fileName );

                // The size comes from V$LOG, so it is the size of the group and not a measurement
                // of the member file.
                redoLogfileContainer.setTotalSize( bytes );

                fileContainerSet.add( redoLogfileContainer );
            }
            return fileContainerSet;
        }
        finally
        {
            SoftPreparedStatement.closeIfNotNull( ps );
        }
    }

    /**
     * Builds temp tablespaces and their tempfiles, grouped by tablespace name as in
     * createTablespaceContainers, reading autoextend settings only when an instance is open.
     */
    protected Set<TablespaceContainer> createTempTablespaceContainers( DatabaseInstanceContainer database )
    {
        GlobalContext.getRepository().setAutoCommit( false );

        SoftPreparedStatement ps = null;
        try
        {
            OracleDatabaseState databaseState = targetOracleDatabase.queryState();

            Set<TablespaceContainer> tsContainerSet = new HashSet<TablespaceContainer>();


            logger.internal( "Creating  temp tablespace and tempfile containers" );
            // DBA_TEMP_FILES, which supplies the autoextend columns, is queried only through an
            // open instance; when the database is only mounted, V$TEMPFILE gives the name and size
            // alone.
            if( databaseState.isAnyInstanceOpen() )
            {
                ps = getOpenConnectionForOpenInstance().prepareStatement(
                    "SELECT TS.NAME as TS_NAME, DBATS.CONTENTS as DBATS_CONTENTS, DBATS.STATUS as DBATS_STATUS, TF.FILE_NAME AS TF_NAME, TF.BYTES as TF_BYTES, TF.AUTOEXTENSIBLE AS TF_AUTOEXTENSIBLE, TF.MAXBYTES AS TF_MAXBYTES, TF.INCREMENT_BY AS TF_INCREMENT_BY FROM DBA_TEMP_FILES TF, DBA_TABLESPACES DBATS, V$TABLESPACE TS WHERE TF.TABLESPACE_NAME = TS.NAME AND TS.NAME = DBATS.TABLESPACE_NAME" );
            }
            else
            {
                ps = getOpenConnectionForLocalInstance().prepareStatement(
                        "SELECT TS.NAME as TS_NAME, TF.NAME AS TF_NAME, TF.BYTES as TF_BYTES FROM V$TEMPFILE TF, V$TABLESPACE TS WHERE TF.TS# = TS.TS#" );
            }

            SoftResultSet rs;
            rs = ps.executeQuery();

            Map<String, TablespaceContainer> tsMap = new HashMap<String, TablespaceContainer>();

            while( rs.next() )
            {
                String tsName = rs.getString( "TS_NAME" );
                TablespaceContainer tsContainer = tsMap.get( tsName );

                if( tsContainer == null )
                {
                    String tsStatus;
                    TableSpaceStatus status;
                    // Every tablespace built here is typed TEMPORARY, whichever query was used.
                    TablespaceContentType contentType = TablespaceContentType.TEMPORARY;

                    if( databaseState.isAnyInstanceOpen() )
                    {
                        tsStatus = rs.getString( "DBATS_STATUS" );
                        status = TableSpaceStatus.fromOracleStatus( tsStatus );
                    }
                    else
                    {
                        status = null;
                    }
                    tsContainer = databaseFactory.newTablespaceContainerInstance( database, null, tsName, status );
                    tsContainer.setContentType( contentType );
                    tsMap.put( tsName, tsContainer );
                }

                String fileName = rs.getString( "TF_NAME" );
                Long fileSize = rs.getLong( "TF_BYTES" );

                Long maxFileSize = null;
                Long incrementBy = null;
                // These defaults remain in the mounted case: not autoextensible, with no maximum
                // size and no increment.
                boolean autoExtensible = false;

                if( databaseState.isAnyInstanceOpen() )
                {
                    String autoExtensibleString = rs.getString( "TF_AUTOEXTENSIBLE" );
                    // A null or any value other than YES is treated as not autoextensible.
                    autoExtensible = (autoExtensibleString!=null) && autoExtensibleString.equals("YES");

                    if ( autoExtensible )
                    {
                        // The maximum size and increment are read only for autoextensible files.
                        maxFileSize = rs.getLong( "TF_MAXBYTES" );
                        incrementBy = rs.getLong( "TF_INCREMENT_BY" );
                    }
                }

                logger.internal( "creating tempfile %s in tablespace %s", fileName, tsName );
                TempFileContainer tempFileContainer = databaseFactory.newTempFileContainerInstance( tsContainer, FileContainerType.TEMPORARY, fileSize,
                        fileFactory.createFileInstance( fileName ).getCanonicalPath(), fileName, autoExtensible );

                // Non-extensible tempfiles never get a maximum size or increment set on them.
                if ( autoExtensible )
                {
                    tempFileContainer.setMaxFileSize( maxFileSize );
                    tempFileContainer.setIncrementBy( incrementBy );
                }

                tsContainer.addChildren( tempFileContainer );
            }

            rs.close();
            tsContainerSet.addAll( tsMap.values() );

            logger.internal( "Finished creating temp tablespace and tempfile containers" );

            return tsContainerSet;
        }
        finally
        {
            GlobalContext.getRepository().restorePreviousAutoCommit();
            SoftPreparedStatement.closeIfNotNull( ps );
        }

    }

    /**
     * Connection to the local instance, used for queries on V$ views that do not need the database
     * open.
     */
    SoftConnection getOpenConnectionForLocalInstance()
    {
        return targetOracleDatabase.getLocalInstance().getOpenConnection();
    }

    /**
     * Connection to an instance that is exactly OPEN, needed for queries on DBA views.
     */
    SoftConnection getOpenConnectionForOpenInstance()
    {
        return getOpenInstance().getOpenConnection();
    }

    OracleDatabaseInstance getMountedOrAboveInstance()
    {
        // Any instance that is mounted or in a higher state, such as open.
        return targetOracleDatabase.getInstanceWithState( OracleState.MOUNTED, DatabaseStateTarget.AT_OR_ABOVE );
    }

    OracleDatabaseInstance getOpenInstance()
    {
        // Only an instance in exactly the OPEN state qualifies.
        return targetOracleDatabase.getInstanceWithState( OracleState.OPEN, DatabaseStateTarget.EXACT );
    }

    protected abstract void refreshLastOpenIncarnationNumber( DatabaseInstanceContainer targetDatabase );

    /**
     * Refreshes database container values that require the database to be open for access.
     * 
     * @param database
     */
    public void refreshOpenOnlyValues( DatabaseInstanceContainer database )
    {
        // Both steps need an open database: the subclass incarnation refresh runs first, then
        // external tables are loaded.
        refreshLastOpenIncarnationNumber( database );
        loadExternalTables( database );
    }

    /**
     * Sets the last checkpoint scn for a database. Requires the db to be mounted or open.
     * 
     * @param database
     */
    public void refreshCheckpointScn( DatabaseInstanceContainer database )
    {
        // Returns checkpoint scn of a database that is mounted or open
        Long checkpointScn = getMountedOrAboveInstance().getJDBCTemplate().queryForLong( "SELECT checkpoint_change# FROM v$database" );
        // The checkpoint SCN is stored on the container as returned; it is not compared with any
        // earlier value.
        database.setCheckpointScn( checkpointScn );
        logger.internal( "Checkpoint SCN := %s", checkpointScn );
    }

    /**
     * Sets the end backup scn for a database. Requires the db to be in open state.
     * 
     * @param database
     */
    public void refreshEndBackupScn( DatabaseInstanceContainer database )
    {
        // Returns the current system scn
        Long endBackupScn = getOpenInstance().getJDBCTemplate().queryForLong("SELECT dbms_flashback.get_system_change_number FROM dual");
        // Stored as the end SCN of the backup; unlike the checkpoint SCN, this query needs an
        // instance that is exactly OPEN.
        database.setEndBackupScn(endBackupScn);
        logger.internal( "End Backup SCN := %s", endBackupScn);
    }

    /**
     * Creates one external-table entry per row of DBA_EXTERNAL_LOCATIONS, tied to the given
     * database.
     */
    Set<ExternalTable> loadExternalTables( DatabaseInstanceContainer database )
    {
        // Spring's Assert.isTrue throws IllegalArgumentException when no instance is open, before
        // any query runs.
        Assert.isTrue( targetOracleDatabase.queryState().isAnyInstanceOpen(), "Coding error: Should only be called with DB open" );
        SoftPreparedStatement ps = null;
        try
        {
            ps = getOpenInstance().getOpenConnection().prepareStatement( "SELECT TABLE_NAME FROM DBA_EXTERNAL_LOCATIONS" );

            Set<ExternalTable> externalTables = new HashSet<ExternalTable>();

            SoftResultSet rs = ps.executeQuery();
            while( rs.next() )
            {
                String tableName = rs.getString( 1 );
                // A table with several locations appears once per location row, so this factory
                // call can run more than once for the same table name.
                ExternalTable externalTable = GlobalContext.getRepositoryFactory().databaseFactory.newExternalTableInstance( database, tableName );
                externalTables.add( externalTable );
            }
            // refreshOpenOnlyValues ignores this set; the entries matter only through their
            // creation with the database passed to the factory.
            return externalTables;
        }
        finally
        {
            SoftPreparedStatement.closeIfNotNull( ps );
        }
    }
}
