package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.repository.common.RepositoryFactory;
import com.soltevo.dlm.repository.database.ArchivedLogFileContainer;
import com.soltevo.dlm.repository.database.Container;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.processing.DatabaseOperationScope;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.RMANDatabaseCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.common.Session;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SpringUtils;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.common.OracleVersionCheck;
import com.soltevo.oracle.database.DatabaseRole;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.oracle.database.OpenMode;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseFactory;
import com.soltevo.oracle.database.OracleDatabaseInstance;
import com.soltevo.oracle.database.OracleDatabaseState;
import com.soltevo.oracle.database.recovery.RecoveryTarget;
import com.soltevo.oracle.jdbc.SoftConnection;
import com.soltevo.oracle.jdbc.SoftPreparedStatement;
import com.soltevo.oracle.jdbc.SoftResultSet;
import com.soltevo.oracle.jdbc.TNSNameJDBCDescriptor;
import com.soltevo.oracle.platform.OracleEnvironment;
import com.soltevo.oracle.platform.OraclePlatform;
import com.soltevo.oracle.platform.rman.RMAN;
import com.soltevo.oracle.platform.rman.RMANFactory;
import com.soltevo.snapfile.api.ConnectionInfo;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.util.Assert;

/**
 * Session that manages the state of the target Oracle database and the
 * work units that operate on it (backup, restore, recovery, clone, etc.).
 */
public class DatabaseSession extends Session
{
    // used in work unit keys
    private static final String RESTORE = "RESTORE";
    /**
     * These suffixes are joined to a container's or tablespace's string form to build the work
     * unit keys.
     */
    private static final String CONTROLFILE_BACKUP = "CONTROLFILE BACKUP";
    private static final String LOG_SWITCH = "LOG SWITCH";
    private static final String HOT_BACKUP = "HOT BACKUP";
    private static final String COLD_BACKUP = "COLD BACKUP";
    private static final String LOCK_DATABASE = "LOCK DATABASE";
    /**
     * Used alone as a key, so each session holds at most one state work unit.
     */
    private static final String DATABASE_STATE = "DATABASE STATE";

    // static so each session shares the same logger
    private static final NALogger logger = NALogger.getLogger(DatabaseSession.class);

    /**
     * Resolved when the session is constructed, from the global repository factory.
     */
    private RepositoryFactory.DatabaseFactory databaseFactory = GlobalContext.getRepositoryFactory().databaseFactory;

    /**
     * factory for the version specific database objects and
     * work units used by this session.
     */
    protected OracleDatabaseObjectFactory databaseObjectFactory;

    /**
     * an instance of the database source currently
     * being processed by this session.
     */
    protected DatabaseInstanceContainer databaseInstanceContainer;

    /**
     * contains the active work units of this session,
     * keyed by name.
     */
    protected Map<String, WorkUnit> workUnitMap = new HashMap<String, WorkUnit>();

    /**
     * the credential associated with the database
     */
    protected TargetDatabaseCredential targetDatabaseCredential;
    /**
     * the credential associated with the database host
     */
    protected HostCredential oracleHostCredential;
    /**
     * the Oracle environment of the target database
     */
    protected OracleEnvironment oracleEnvironment;

    private Profile profile;

    private OracleDatabase targetOracleDatabase;

    @Autowired
    private OraclePlatform oraclePlatform;

    @Autowired
    private ApplicationContext applicationContext;

    @LazilyAutowired
    private OracleDatabaseFactory oracleDatabaseFactory;

    @LazilyAutowired
    private RMANFactory rmanFactory;

    @Autowired
    private FileFactory fileFactory;

    /**
     * @param myManager the session manager that manages this session
     */
    public DatabaseSession(SessionManager myManager)
    {
        super(myManager);
    }

    @Override
    protected void processOpen(Profile profile)
    {
        // Every method that reads profile, directly or through getOracleEnvironment, depends on
        // this having run first.
        this.profile = profile;

        // cache these values for later use
        targetDatabaseCredential = profile.lookupTargetDatabaseCredential();
        oracleHostCredential = profile.lookupOracleHostCredential();
    }

    public OracleEnvironment getOracleEnvironment()
    {
        // Lazily cached on first use; later calls return the same environment until
        // initializeTargetDatabase reloads it.
        if( oracleEnvironment == null )
        {
            oracleEnvironment = profile.lookupTargetDbOracleEnvironment( oraclePlatform );
        }
        return oracleEnvironment;
    }

    public void initializeTargetDatabase( boolean mountDatabase )
    {
        // This always reloads the environment from the profile, overwriting any value cached by
        // getOracleEnvironment.
        oracleEnvironment = profile.lookupTargetDbOracleEnvironment( oraclePlatform );
        // OS authentication connects without a thin JDBC descriptor. Otherwise the credential
        // supplies one.
        if( targetDatabaseCredential.isOsAuthenticationMode() )
        {
            targetOracleDatabase = oracleDatabaseFactory.createOracleDatabase( targetDatabaseCredential.getSid(), targetDatabaseCredential.getDatabaseName() );
        }
        else
        {
            targetOracleDatabase = oracleDatabaseFactory.createOracleDatabase( targetDatabaseCredential.getSid(), targetDatabaseCredential.getDatabaseName(), targetDatabaseCredential.toThinJDBCDescriptor() );
        }

        // The factory's target singleton is replaced on every call, so the latest initialized
        // database wins.
        oracleDatabaseFactory.setTargetOracleDatabaseSingleton( targetOracleDatabase );


        // The unit is registered under the fixed DATABASE_STATE key before it runs, so
        // setShouldRestoreDatabaseState can find it later.
        DatabaseStateWorkUnit databaseStateWorkUnit = new DatabaseStateWorkUnit();
        registerWorkUnit( databaseStateWorkUnit, DATABASE_STATE );

        // save starting state
        databaseStateWorkUnit.begin();
        databaseStateWorkUnit.end();
        // The local state is saved here, before either transition below, so the recorded state is
        // the one the database was in when found.
        databaseStateWorkUnit.queryAndSaveLocalInstanceState();

        // transition to a new state if we were asked to
        if( mountDatabase )
        {
            // AT_OR_ABOVE asks only for MOUNTED or higher, so an instance already in a higher
            // state is not pushed down.
            targetOracleDatabase.transitionLocalInstanceState( OracleState.MOUNTED, DatabaseStateTarget.AT_OR_ABOVE );
        }
        else
        {
            targetOracleDatabase.transitionLocalInstanceState( OracleState.STARTED, DatabaseStateTarget.AT_OR_ABOVE );
        }


        // load the remote instances and save their state
        targetOracleDatabase.loadRemoteInstances();
        // Remote instances are loaded only after the local transition, so their saved states
        // reflect the database after this session has brought it up.
        databaseStateWorkUnit.queryAndSaveRemoteInstanceStates();
    }

    public RMAN initializeRMAN()
    {
        // When the profile does not use RMAN, no RMAN singleton is created here.
        if( profile.isRmanUsed() )
        {

            // initialize RMAN
            RMANDatabaseCredential rmanDatabaseCredential = profile.lookupRMANDatabaseCredential();
            // Control file mode creates the RMAN singleton without a catalog. Otherwise the
            // catalog is reached through the credential's database name and login.
            if( rmanDatabaseCredential.isUsingControlfile() )
            {
                return rmanFactory.initializeRMANSingleton( getOracleEnvironment() );
            }
            else
            {
                TNSNameJDBCDescriptor rmanCatalogDescriptor = new TNSNameJDBCDescriptor( getOracleEnvironment(), rmanDatabaseCredential.getDatabaseName(), rmanDatabaseCredential.getUsername(), rmanDatabaseCredential.getPlaintextPassword() );
                return rmanFactory.initializeRMANSingleton( getOracleEnvironment(), rmanCatalogDescriptor );
            }
        }
        // Without RMAN in the profile, callers that need RMAN (archived log pruning) get one
        // working from the control file, not registered in the context.
        return rmanFactory.createRMAN( getOracleEnvironment() );
    }

    /**
     * creates the database container that this object represents
     */
    public void createDatabaseContainer()
    {
        // The 9i factory is only a starting point for building the container.
        // loadDatabaseContainer replaces it once the real version has been queried.
        this.databaseObjectFactory = new Oracle9iDatabaseObjectFactory();

        this.databaseInstanceContainer = this.databaseObjectFactory.createDatabaseContainer( this.targetDatabaseCredential, this.oracleHostCredential );
        this.databaseInstanceContainer.setOracleHome( getOracleEnvironment().getOracleHome().getAbsolutePath() );
    }

    /**
     * if the database containers cannot be loaded in the current state then
     * transition to the minimum state needed, or fail if transitioning is not allowed.
     */
    public void transitionDatabaseIfNeededAndForced( boolean okToTransitionState )
    {
        // Loading needs the local instance to be at least MOUNTED. Otherwise this either
        // transitions or throws, depending on the caller's flag.
        if( false == canLoadDatabaseContainer() )
        {
            if( okToTransitionState )
            {
                // just transition it
                targetOracleDatabase.transitionLocalInstanceState( getMinLoadContainersState() );
            }
            else
            {
                // the database is in wrong state to do the load; fatal error
                throw new DatabaseSessionException( logger.error( MsgKey.SERVICES_VDI_CANNOT_LOAD_CONTAINER_IN_CURRENT_STATE, new Object[]{ targetOracleDatabase.getLocalInstance().queryState() } ) );
            }
        }
    }

    /**
     * Do a file scan to gather all of the file details for the executor's database;
     * this walks all of the files associated with the database, including online
     * logs, controlfiles, etc.
     */
    public void loadDatabaseContainer( Set<String> inFileList )
    {
        // get the version from the database
        String version = targetOracleDatabase.getInstanceWithState( OracleState.MOUNTED, DatabaseStateTarget.AT_OR_ABOVE ).queryVersion();

        // 11g and 10g share one factory. Any version that matches none of the three checks aborts
        // the load with an unsupported-version error.
        if( OracleVersionCheck.is11g( version ) )
        {
            databaseObjectFactory = new Oracle10g11gDatabaseObjectFactory();
        }
        else if( OracleVersionCheck.is10g( version ) )
        {
            databaseObjectFactory = new Oracle10g11gDatabaseObjectFactory();
        }
        else if( OracleVersionCheck.is9i( version ) )
        {
            databaseObjectFactory = new Oracle9iDatabaseObjectFactory();
        }
        else
        {
            String error = logger.error( MsgKey.SERVICES_VDI_UNSUPPORTED_ORACLE_VERSION, new Object[]{ version } );
            throw new DatabaseSessionException( error );
        }

        // The factory is created with new rather than by Spring, so its injected fields are filled
        // here, before it is used.
        SpringUtils.autowireBean( applicationContext, databaseObjectFactory );

        databaseObjectFactory.loadDatabaseContainer( databaseInstanceContainer );

        // The container is loaded from the database first, so the extension step below only adds
        // the names the database did not report.
        extendDatabaseContainer( inFileList );
    }

    /**
     * Use the database container previously identified and pick the
     * object factory matching its Oracle version.
     */
    public void useExistingDatabaseContainer( DatabaseInstanceContainer database )
    {
        // create the proper object factory based on version
        databaseInstanceContainer = database;
        // The container is stored before the version checks, so it is kept even when no factory
        // matches.
        if( OracleVersionCheck.is11g( database.getFullOracleVersion() ) )
        {
            databaseObjectFactory = new Oracle10g11gDatabaseObjectFactory();
        }
        else if( OracleVersionCheck.is10g( database.getFullOracleVersion() ) )
        {
            databaseObjectFactory = new Oracle10g11gDatabaseObjectFactory();
        }
        else if( OracleVersionCheck.is9i( database.getFullOracleVersion() ) )
        {
            databaseObjectFactory = new Oracle9iDatabaseObjectFactory();
        }
        else
        {
            // An unrecognised version only logs. databaseObjectFactory keeps whatever value it
            // held before this call.
            logger.debug( MsgKey.SERVICES_VDI_USING_CONTAINER_THAT_WAS_NOT_LOADED );
        }
    }

    /**
     * if the database is at least in the mounted state then the
     * call to loadDatabaseContainer() will be able to pull in the database
     * @return true if it is OK to call loadDatabaseContainer()
     */
    public boolean canLoadDatabaseContainer()
    {
        // This checks only the local instance, not the remote ones.
        return ( targetOracleDatabase.getLocalInstance().queryState().isMountedOrOpen() );
    }

    /**
     * Adds the passed in files that are not yet part of the database
     * container as host files, even if they are not known to the database.
     */
    public void extendDatabaseContainer( Set<String> inFileList )
    {
        // if there are no extra files then we know that all is good
        if( inFileList == null )
        {
            // Null means there are no extra files. An empty set also adds nothing, but it still
            // reaches the log line below.
            return;
        }

        // add the files to the database as classified
        int recordCount = 1;
        GlobalContext.getRepository().setAutoCommit( false );
        try
        {
            for( String fileName : inFileList )
            {
                FileContainer fileContainer = databaseInstanceContainer.getFileContainerByName( fileName );
                // Names the container already knows are left untouched and do not count toward the
                // 1000-record batch. Only unknown names become HOST file containers.
                if( fileContainer == null )
                {
                    // need to create a new host file container
                    Container container = databaseFactory.newHostFileContainerInstance( databaseInstanceContainer, FileContainerType.HOST, fileFactory.createFileInstance( fileName ).getCanonicalPath(), fileName );
                    ((FileContainer) container).setBackintSpecifiedFilePath( fileName );

                    // force the file into the database object
                    databaseInstanceContainer.addChildren( container );

                    // commit every 1000 records
                    if( 0 == ( recordCount % 1000 ) )
                    {
                        // Restoring the previous auto-commit mode and then switching it off again
                        // closes one batch and opens the next. recordCount starts at 1 and grows
                        // only for new host files, so this runs after the 1000th, 2000th and later
                        // new files.
                        GlobalContext.getRepository().restorePreviousAutoCommit();
                        GlobalContext.getRepository().setAutoCommit( false );
                    }
                    recordCount++;
                }
            }
        }
        finally
        {
            // Runs even when a file lookup or insert throws, so an exception never leaves the
            // repository with auto-commit switched off.
            GlobalContext.getRepository().restorePreviousAutoCommit();
        }

        logger.internal( "Added as HostFiles: " + databaseInstanceContainer.filesSet(FileContainerType.HOST) );
    }

    /**
     * Querying files requires MOUNTED or higher. transitionDatabaseIfNeededAndForced moves to this
     * state when it is allowed to.
     */
    public OracleState getMinLoadContainersState()
    {
        // need to be in mounted or above to query files
        return OracleState.MOUNTED;
    }

    /**
     * true if it is ok to verify ASM based files.
     */
    public boolean canVerifyAsmFiles()
    {
        // need to be in mounted or above to query files
        return targetOracleDatabase.getLocalInstance().queryState().isMountedOrOpen();
    }

    /**
     * minimum state needed to verify ASM based files.
     */
    public OracleState getMinVerifyAsmFileState()
    {
        // Checking ASM file sizes also requires MOUNTED or higher.
        return OracleState.MOUNTED;
    }

    /**
     * Check to ensure that if we have ASM name(s) in our file list
     * that we are in the proper db state; otherwise this DatabaseSession will transition
     * the database to the min state needed for ASM checking since
     * ASM files need to check size and only available once in mounted
     * or up.
     * @param okToTransitionState that the local instance can transition
     * state (make any state changes to db source) if is needed
     */
    public void checkStateNeededForVerify( boolean okToTransitionState )
    {
        // if we found an ASM source in the file list then make
        // sure that we are in the correct state to verify
        // the ASM restored files
        if( databaseInstanceContainer.containsAsmFiles(fileFactory) && ( canVerifyAsmFiles() == false ) )
        {
            // This is reached only when the container holds ASM files and the local instance is
            // below MOUNTED. Without ASM files, no state is required.
            if( okToTransitionState )
            {
                // just transition it
                targetOracleDatabase.transitionLocalInstanceState( getMinVerifyAsmFileState() );
            }
            else
            {
                // the database is in wrong state to do the verify; fatal error
                throw new DatabaseSessionException( logger.error( MsgKey.SERVICES_VDI_CANNOT_VERIFY_ASM_DB_IN_CURRENT_STATE, new Object[]{ targetOracleDatabase.getLocalInstance().queryState(), getMinVerifyAsmFileState() } ) );
            }
        }
    }

    @Override
    protected void processClose()
    {
        // nothing different to do in processing a close
    }

    @Override
    protected void processAbort()
    {
        // nothing to do on abort
    }

    /**
     * @return the current state of the database; will query
     * all db instances to get an 'accurate' presentation
     * of the database state
     */
    private OracleDatabaseState getDatabaseState()
    {
        return targetOracleDatabase.queryState();
    }

    /**
     * @return true if we are in a state to perform an online
     * backup
     */
    public boolean isReadyForOnlineBackup()
    {
        // All three conditions must hold: at least one instance OPEN or higher, the local instance
        // in archive log mode, and the local instance not a standby. The checks stop at the first
        // one that fails.
        return ( getDatabaseState().isAnyInstanceGreaterThanOrEqual( OracleState.OPEN ) && getTargetOracleDatabase().getLocalInstance().queryIsInArchiveLogMode() && !getTargetOracleDatabase().getLocalInstance().queryDatabaseRole().isStandby() );
    }

    /**
     * @return true if we are in a state to perform an offline
     * backup
     */
    public boolean isReadyForOfflineBackup()
    {
        // Offline backup needs every instance at MOUNTED or below. A single open instance anywhere
        // makes this false.
        return ( getDatabaseState().areAllInstancesLessThanOrEqual( OracleState.MOUNTED ) );
    }

    /**
     * throws an exception if we are not in a valid state
     * for online backup
     */
    public void validateOnlineBackupState()
    {
        OracleDatabaseState databaseState = getDatabaseState();

        // need to make sure at least one instance is open to do online
        if( databaseState.isAnyInstanceOpen() == false )
        {
            // Thrown when no instance is open. The exception carries OPEN as the expected state
            // together with the state actually found.
            String message = logger.error( MsgKey.SERVICES_VDI_ONLINE_BACKUP_STATE_INVALID, new Object[]{ databaseState } );
            throw new UnexpectedDatabaseStateException( message, OracleState.OPEN, databaseState );
        }
    }

    /**
     * Backup is ok if:
     *
     * 1. We are primary
     * 2. We are a physical standby and
     *    we have done a FULL backup
     *    we are in READ_WRITE OPEN for an online backup
     *
     *    FALSE:
     *    1. we are a logical standby
     *    2. we are a physical standby and
     *       partial backup
     *       online backup without read write open
     *
     * @param backupMode to perform, either online or offline
     * @param backupScope to perform, either full or partial
     */
    public void validateDataGuardBackup( DatabaseOperationMode backupMode, DatabaseOperationScope backupScope )
    {
        DatabaseRole databaseRole = targetOracleDatabase.getLocalInstance().queryDatabaseRole();
        if( databaseRole.isStandby() )
        {
            // Scope is checked before role, so a partial backup on a logical standby reports the
            // partial-backup error.
            if( backupScope.isPartial() )
            {
                String message = logger.error( MsgKey.SERVICES_VDI_PARTIAL_BACKUP_INVALID_FOR_STANDBY );
                throw new DatabaseSessionException( message );
            }
            else if( DatabaseRole.LOGICAL_STANDBY.equals( databaseRole ) )
            {
                String message = logger.error( MsgKey.SERVICES_VDI_BACKUP_INVALID_FOR_LOGICAL_STANDBY );
                throw new DatabaseSessionException( message );
            }
            else if( DatabaseOperationMode.ONLINE.equals( backupMode ) )
            {
                OpenMode openMode = targetOracleDatabase.getLocalInstance().queryOpenMode();
                // Only a physical standby reaches this point. An online backup there also needs
                // the READ_WRITE open mode; offline backups skip this check.
                if( false == OpenMode.READ_WRITE.equals( openMode ) )
                {
                    String message = logger.error( MsgKey.SERVICES_VDI_ONLINE_BACKUP_STATE_INVALID_FOR_STANDBY );
                    throw new DatabaseSessionException( message );
                }
            }
        }
    }

    /**
     * throws an exception if we are not in archive
     * log mode; called before a backup is done
     */
    public void validateIsInArchiveLogMode()
    {
        // need to make sure we are in an archive log mode
        if( databaseInstanceContainer.getIsInArchiveLogMode() == false )
        {
            // This reads the archive log flag stored on the container, not a fresh query, so the
            // container must already be loaded.
            String message = logger.error( MsgKey.SERVICES_VDI_DATABASE_NOT_IN_ARCHIVE_LOG_MODE, new Object[]{ databaseInstanceContainer.getDatabaseName() } );
            throw new DatabaseSessionException( message );
        }
    }

    /**
     * @return the Oracle home of the database container
     */
    public String getOracleHome()
    {
        return this.databaseInstanceContainer.getOracleHome();
    }

    public void lockDatabase( String oracleHome, String databaseName )
    {
        // create the workunit and execute it
        LockDatabaseWorkUnit workUnit = new LockDatabaseWorkUnit( new File(oracleHome), databaseName );
        // Registered under the fixed LOCK_DATABASE key, so a second lock in the same session
        // replaces the first entry in the map.
        registerWorkUnit( workUnit, LOCK_DATABASE );
        workUnit.begin();
    }

    /**
     * locks the database instance associated to the operation cycle
     */
    public void lockDatabase()
    {
        // must have the Oracle home for this to work, and if we did not get it
        // from smo then lets try to fix it up based on local oratab file
        String oracleHome = this.databaseInstanceContainer.getOracleHome();
        // A container without an Oracle home falls back to the home of the profile's Oracle
        // environment.
        if( oracleHome == null )
        {
            logger.info( MsgKey.SERVICES_VDI_NO_ORACLE_HOME_IN_BACKUP, new Object[]{ this.databaseInstanceContainer.getForCycle().getSmoVersion() } );
            oracleHome = getOracleEnvironment().getOracleHome().getAbsolutePath();

            // remember the Oracle home on the container
            logger.info( MsgKey.SERVICES_VDI_USING_ORACLE_HOME_FROM_ORATAB, new Object[]{ oracleHome } );
            // The fallback home is stored on the container, so later getOracleHome calls return it
            // too.
            this.databaseInstanceContainer.setOracleHome( oracleHome );
        }

        lockDatabase( oracleHome, this.databaseInstanceContainer.getTargetDatabaseCredential().getDatabaseName() );
    }

    /**
     * set whether or not to restore database state. if TRUE then we will restore the database state to the state
     * that it originally was in. this can be called multiple times and the last call will determine the action
     */
    public void setShouldRestoreDatabaseState( boolean shouldRestore )
    {
        // lookup the work unit
        DatabaseStateWorkUnit workUnit = (DatabaseStateWorkUnit) lookupWorkUnit( DATABASE_STATE );
        // This requires initializeTargetDatabase to have registered the DATABASE_STATE unit. Each
        // call overwrites the flag, so the last call decides.
        workUnit.setShouldRestoreDatabaseState( shouldRestore );
    }

    /**
     * do work to be performed just before the offline database backup
     * is done
     */
    public void beginOfflineDatabaseBackup()
    {
        // tool up for workunit and execute it
        ColdDatabaseBackupWorkUnit workUnit = databaseObjectFactory.createColdDatabaseBackupWorkUnit( this.databaseInstanceContainer );
        // The key combines the container's string form with the suffix. endOfflineDatabaseBackup
        // must therefore be called while that string is unchanged, or its lookup misses.
        registerWorkUnit( workUnit, this.databaseInstanceContainer + COLD_BACKUP );

        // do the cold backup work
        workUnit.begin();
    }

    /**
     * do work to be performed just after the offline database backup
     * is done
     */
    public void endOfflineDatabaseBackup()
    {
        // lookup the work unit and end the operation
        ColdDatabaseBackupWorkUnit workUnit = (ColdDatabaseBackupWorkUnit) lookupWorkUnit( this.databaseInstanceContainer + COLD_BACKUP );

        // end it
        workUnit.end();
    }

    /**
     * used to start a backup session already associated with the
     * database or if this is the first backup then it will initiate
     * a backup session
     */
    public void beginOnlineDatabaseBackup()
    {
        // tool up for workunit and execute it
        HotDatabaseBackupWorkUnit workUnit = databaseObjectFactory.createHotDatabaseBackupWorkUnit( this.databaseInstanceContainer );
        // This is keyed per container, like the cold backup. A second begin on the same container
        // replaces the earlier unit in the map.
        registerWorkUnit( workUnit, this.databaseInstanceContainer + HOT_BACKUP );

        // do the work
        workUnit.begin();
    }

    /**
     * ends the active database backup for the database this
     * session is working for
     */
    public void endOnlineDatabaseBackup()
    {
        // lookup the work unit and end the backup operation
        HotDatabaseBackupWorkUnit workUnit = (HotDatabaseBackupWorkUnit) lookupWorkUnit( this.databaseInstanceContainer + HOT_BACKUP );

        // end it
        workUnit.end();
    }

    /**
     * used to start a backup session already associated with the
     * tablespace or if this is the first backup then it will initiate
     * a backup session
     */
    public void beginOnlineTablespaceBackup( TablespaceContainer tablespace )
    {
        // tool up for workunit and execute it
        HotTablespaceBackupWorkUnit workUnit = databaseObjectFactory.createHotTablespaceBackupWorkUnit( tablespace );
        // Keyed by tablespace, so several tablespaces can each hold their own active hot backup
        // unit at the same time.
        registerWorkUnit( workUnit, tablespace + HOT_BACKUP );

        // do the work
        workUnit.begin();
    }

    /**
     * ends the active database hot backup for the tablespace this
     * session is working for
     */
    public void endOnlineTablespaceBackup( TablespaceContainer tablespace )
    {
        // lookup the work unit and end the backup operation
        HotTablespaceBackupWorkUnit workUnit = (HotTablespaceBackupWorkUnit) lookupWorkUnit( tablespace + HOT_BACKUP );

        // end it
        workUnit.end();
    }

    /**
     * forces a log switch so the current online log is archived off,
     * then reloads the archive log containers
     */
    public void forceArchiveLogOfCurrentLog()
    {
        // tool up for workunit and execute it
        ForceArchiveLogWorkUnit workUnit = databaseObjectFactory.createForceArchiveLogWorkUnit( this.databaseInstanceContainer );
        // The log switch is begun and ended right away. Only the archive log reload that follows
        // depends on it having finished.
        registerWorkUnit( workUnit, this.databaseInstanceContainer + LOG_SWITCH );

        // begin the log switch
        workUnit.begin();

        // End the log switch
        workUnit.end();

        // reload the archive log containers
        loadArchiveLogContainers();
    }

    /**
     * called during a backup operation when a new log file is
     * forced out; we need to reload the db file cache at this
     * point so as to add the newly forced log switch files
     */
    public Set<ArchivedLogFileContainer> loadArchiveLogContainers()
    {
        // The returned set comes from the current factory, so loadDatabaseContainer or
        // useExistingDatabaseContainer must have picked one first.
        return databaseObjectFactory.createArchivedLogFileContainers( this.databaseInstanceContainer );
    }

    /**
     * beginning of a controlfile backup session
     */
    public void beginControlFileBackup()
    {
        // tool up for workunit and execute it
        ControlFileBackupWorkUnit workUnit = databaseObjectFactory.createControlFileBackupWorkUnit( this.databaseInstanceContainer );
        // Keyed per container with the controlfile suffix, so endControlFileBackup finds the unit
        // through the same container.
        registerWorkUnit(workUnit, this.databaseInstanceContainer + CONTROLFILE_BACKUP);

        // do the work
        workUnit.begin();
    }

    /**
     * ending of a controlfile backup session
     */
    public void endControlFileBackup()
    {
        // lookup the work unit and end the backup operation
        ControlFileBackupWorkUnit workUnit = (ControlFileBackupWorkUnit) lookupWorkUnit( this.databaseInstanceContainer + CONTROLFILE_BACKUP );

        // end the controlfile backup
        workUnit.end();
    }

    /**
     * registers the files associated with the database description with RMAN
     * @param fileSet a collection of FileDescriptions for the files to register;
     * @param connectionInfo contains uniqueness info to identify the backup piece set
     */
    public void registerBackup( Set<FileContainer> fileSet, ConnectionInfo connectionInfo )
    {
        // This unit is never registered. Begin and end both run within this call.
        RegisterBackupWorkUnit workUnit = new RegisterBackupWorkUnit( fileSet, connectionInfo );

        // go!
        workUnit.begin();
        workUnit.end();
    }

    /**
     * calls out to RMAN and unregisters the the files associated with the database description; we want to
     * also handle the case where we need to remove non-existent files (e.g. they are gone but the rman catalog
     * entries still exist)
     *
     * @param fileSet a collection of FileDescriptions for the files to unregister;
     * @param connectionInfo the connect string to use when talking to rman
     * @param isForced if true then we will always use the provided file set; not return an exception
     * if RMAN does not know about a file
     */
    public void unregisterBackup( Set<FileContainer> fileSet, ConnectionInfo connectionInfo, boolean isForced )
    {
        // determine which credential to use; first look for one in the current profile
        RMANDatabaseCredential rmanCatalogCredential = profile.lookupRMANDatabaseCredential();

        // if there is no credential then fall back to what was last used with BackupOperationCycle
        if( rmanCatalogCredential == null )
        {
            logger.warn( MsgKey.SERVICES_VDI_NO_RMAN_CREDENTIALS_ON_CURRENT_PROFILE );
            // Reached only when the profile has no RMAN credential. The credential is then taken
            // from the cycle of the first file's database, so fileSet must hold at least one file
            // and that cycle must be a BackupOperationCycle.
            BackupOperationCycle backupOperationCycle = (BackupOperationCycle) fileSet.iterator().next().getEnclosingDatabaseInstance().getForCycle();
            rmanCatalogCredential = backupOperationCycle.getInputProfileVersion().getRmanCredential();
        }

        // sanity check
        Assert.notNull( rmanCatalogCredential );

        // create the RMAN we will need
        RMAN rman;
        // Control file mode needs no catalog connection. Otherwise a TNS descriptor is built from
        // the catalog credential.
        if( rmanCatalogCredential.isUsingControlfile() )
        {
            rman = rmanFactory.createRMAN( getOracleEnvironment() );
        }
        else
        {
            TNSNameJDBCDescriptor rmanCatalogDescriptor = new TNSNameJDBCDescriptor( getOracleEnvironment(), rmanCatalogCredential.getDatabaseName(), rmanCatalogCredential.getUsername(), rmanCatalogCredential.getPlaintextPassword() );
            rman = rmanFactory.createRMAN( getOracleEnvironment(), rmanCatalogDescriptor );
        }

        UnregisterBackupWorkUnit workUnit = new UnregisterBackupWorkUnit( rman, fileSet, connectionInfo, isForced );

        // go!
        workUnit.begin();
        workUnit.end();
    }

    /**
     * calls on the internal factory to get the db refreshed with
     * current online only values
     */
    public void refreshOpenOnlyValues()
    {
        databaseObjectFactory.refreshOpenOnlyValues( databaseInstanceContainer );
    }

    /**
     * calls on the internal factory to get the db refreshed with
     * checkpoint SCN
     */
    public void refreshCheckpointScn()
    {
        this.databaseObjectFactory.refreshCheckpointScn( this.databaseInstanceContainer );
    }

    /**
     * calls on the internal factory to get the db refreshed with
     * end backup SCN that will allow us to compute the first
     * time that the database is recoverable to
     */
    public void refreshEndBackupScn()
    {
        databaseObjectFactory.refreshEndBackupScn( databaseInstanceContainer );
    }

    /**
     * do any RMAN/other work needed to start a full database restore
     * type operation
     */
    public void beginDatabaseRestore( RecoveryTarget recoveryTarget )
    {
        DatabaseRestoreWorkUnit workUnit = databaseObjectFactory.createDatabaseRestoreWorkUnit( databaseInstanceContainer, recoveryTarget );
        // Keyed per container so that endDatabaseRestore can fetch the same unit to finish and
        // report on it.
        registerWorkUnit(workUnit, this.databaseInstanceContainer + RESTORE);

        // call on the work unit to do the work
        workUnit.begin();
    }

    /**
     * ends the active database restore that is associated with
     * this session
     * we need the archive connection info for this call because
     * we may be in recover until cancel mode (need to track back
     * the backup that has the archive logs)
     * @param archivedLogConnectionInfo contains the backup and backup piece that has the
     * archive log files to apply;
     * null may be passed in if we are not in until cancel
     * recover mode
     * @return true if the recovery has completed OK; false otherwise
     */
    public boolean endDatabaseRestore( ConnectionInfo archivedLogConnectionInfo )
    {
        // lookup the workunit
        DatabaseRestoreWorkUnit workUnit = (DatabaseRestoreWorkUnit) lookupWorkUnit( this.databaseInstanceContainer + RESTORE );

        // pass on the archived log connection info
        workUnit.setArchivedLogConnectionInfo( archivedLogConnectionInfo );

        // end the restore
        workUnit.end();

        // return back the recovery result
        return workUnit.isRecoveryWorked();
    }

    /**
     * do anything needed to prepare the tablespace for restore
     */
    public void prepTablespaceForRestore( TablespaceContainer tablespace )
    {
        PrepTablespaceForRestoreWorkUnit workUnit = databaseObjectFactory.createTablespaceRestoreWorkUnit( tablespace );
        // complete runs the whole unit at once, and it is not registered, so nothing can look it
        // up later.
        workUnit.complete();
    }

    /**
     * executes a tablespace recovery against the executor's database associated with
     * this session
     */
    public boolean executeTablespaceRecovery( TablespaceContainer tablespace, RecoveryTarget recoveryTarget )
    {
        TablespaceRecoveryWorkUnit workUnit = databaseObjectFactory.createTablespaceRecoveryWorkUnit( tablespace, recoveryTarget );
        // The result is read only after complete has returned.
        workUnit.complete();
        return workUnit.isRecoveryWorked();
    }

    /**
     * executes a controlfile recovery against the session database; the sourceDatabase is the active db object that
     * will be accessed to retrieve some state to know which backup and archive logs
     * that we need as part of the recovery
     */
    public boolean executeControlFileRecovery( DatabaseInstanceContainer sourceDatabase, RecoveryTarget recoveryTarget )
    {
        ControlfileRecoveryWorkUnit workUnit = databaseObjectFactory.createControlfileRecoveryWorkUnit( sourceDatabase, recoveryTarget );
        workUnit.complete();
        return workUnit.isRecoveryWorked();
    }

    /**
     * Runs one batch of recovery of the session database, offering the archived logs of the
     * connected backups (each backup's database container with its connection). Returns the redo
     * log the database still asks for, or null when no further log is needed.
     */
    public com.soltevo.oracle.database.recovery.RedoLogRequest executeDatabaseRecoveryWithBackup( DatabaseInstanceContainer database,
        Map<DatabaseInstanceContainer, ConnectionInfo> archivelogSources, RecoveryTarget recoveryTarget, boolean lastBatch,
        boolean tryOnlyFromBackup )
    {
        DatabaseRecoveryWorkUnit workUnit = new DatabaseRecoveryWorkUnit( targetOracleDatabase, database, recoveryTarget );
        workUnit.setArchivelogSourceConnectionInfoMap( archivelogSources );
        workUnit.setLastBatch( lastBatch );
        workUnit.setTryOnlyFromBackup( tryOnlyFromBackup );
        workUnit.begin();
        workUnit.end();
        return workUnit.getRedoLogRequest();
    }

    /**
     * do anything needed to prepare the datafile for restore
     */
    public void prepDatafilesForRestore( DataFileContainer datafile )
    {
        PrepDatafileForRestoreWorkUnit workUnit = databaseObjectFactory.createDatafileRestoreWorkUnit( datafile );
        workUnit.complete();
    }

    /**
     * executes a datafile recovery against the executor's database associated with
     * this session
     */
    public boolean executeDatafileRecovery( DataFileContainer datafile, RecoveryTarget recoveryTarget )
    {
        // Built directly, unlike the other recovery units, which come from databaseObjectFactory.
        DatafileRecoveryWorkUnit workUnit = new DatafileRecoveryWorkUnit( datafile, recoveryTarget );
        workUnit.complete();
        return workUnit.isRecoveryWorked();
    }

    /**
     * Clones the source database
     *
     * @param datafileConnectionInfo contains part of our connection string to retrieve datafiles
     * @param archivedLogConnectionInfo contains part of our connection string to retrieve archived files
     * @param clonedDatabase the database container of the clone
     * @param cloneSpecification contains details of clone operation
     */
    public void cloneDatabase( ConnectionInfo datafileConnectionInfo, ConnectionInfo archivedLogConnectionInfo, DatabaseInstanceContainer clonedDatabase, CloneSpecificationWrapper cloneSpecification )
    {
        // register the clone database first; we need to call on work unit to do this
        RegisterDatabaseWorkUnit registerDatabaseWorkUnit = new RegisterDatabaseWorkUnit( cloneSpecification.getNewSID(), new File(cloneSpecification.getDatabaseSpecificationWrapper().getDatabaseSpecification().getOracleHome().getStringValue()) );

        // start the work
        registerDatabaseWorkUnit.begin();
        // The clone's SID is registered and finished before the clone work unit is created.
        registerDatabaseWorkUnit.end();

        // run the cloningWorkUnit
        DatabaseCloneWorkUnit databaseCloneWorkUnit = new DatabaseCloneWorkUnit( datafileConnectionInfo, archivedLogConnectionInfo, this.databaseInstanceContainer, clonedDatabase, cloneSpecification );

        // start the cloning
        databaseCloneWorkUnit.begin();

        // End the cloning of the database; might take a while
        databaseCloneWorkUnit.end();
    }

    /**
     * destroys the database instance described by the passed in object
     */
    public void destroyInstance( DatabaseInstanceContainer database )
    {
        // tool up for workunit and execute it
        DestroyDatabaseWorkUnit workUnit = databaseObjectFactory.createDestroyDatabaseWorkUnit( database );

        // tell our 'friend' to do the work
        workUnit.begin();

        // tell the session to finish it up
        workUnit.end();
    }

    /**
     * registers the workunit with the session so
     * that a client does not have to pass it back in
     */
    protected void registerWorkUnit( WorkUnit unit, String key )
    {
        // A key already present is overwritten, and the earlier unit is no longer reachable
        // through the map.
        workUnitMap.put( key, unit );
    }

    /**
     * returns a workunit with the associated key
     */
    protected WorkUnit lookupWorkUnit( String key )
    {
        // This returns null for a key that was never registered. Callers cast the result and use
        // it without checking.
        return workUnitMap.get( key );
    }

    /**
     * @return the database container associated with
     * this session
     */
    public DatabaseInstanceContainer getDatabase()
    {
        return this.databaseInstanceContainer;
    }

    /**
     * @return a collection of SMOFile objects that represent
     * the controlfiles for this object
     */
    public Set<SMOFile> retrieveControlFiles()
    {
        return retrieveFiles( "SELECT NAME FROM V$CONTROLFILE" );
    }

    /**
     * @return a collection of SMOFile objects that represent
     * the archive log files
     */
    public Set<SMOFile> retrieveArchiveLogFiles()
    {
        // Only rows that have a name and are marked archived are returned.
        return retrieveFiles( "SELECT NAME FROM V$ARCHIVED_LOG WHERE NAME IS NOT NULL AND ARCHIVED = 'YES'" );
    }

    /**
     * @return a collection of SMOFile objects that represent
     * the on-line log files
     */
    public Set<SMOFile> retrieveOnlineLogs()
    {
        return retrieveFiles( "SELECT MEMBER FROM V$LOGFILE" );
    }

    /**
     * @return a collection of SMOFile objects that represent
     * the temporary tablespace files
     */
    public Set<SMOFile> retrieveTempFiles()
    {
        return retrieveFiles( "SELECT NAME FROM V$TEMPFILE" );
    }

    /**
     * @return a collection of SMOFile objects that represent
     * the tablespace datafiles
     */
    public Set<SMOFile> retrieveDataFiles()
    {
        return retrieveFiles( "SELECT NAME FROM V$DATAFILE" );
    }


    /**
     * runs the select statement and converts each single string value
     * into an SMOFile
     */
    protected Set<SMOFile> retrieveFiles( String queryAsString )
    {
        SoftPreparedStatement preparedStatement = null;
        try
        {
            // ask the database
            preparedStatement = getOpenConnection().prepareStatement( queryAsString );
            Set<SMOFile> result = new HashSet<SMOFile>();
            SoftResultSet resultSet = preparedStatement.executeQuery();
            while( resultSet.next() )
            {
                // get the file name as a string
                String fileName = resultSet.getString( 1 );

                // if none was returned then skip it
                if( Utils.isEmpty( fileName ) )
                {
                    // Null or empty names are skipped, so the result never holds a file built from
                    // a blank name.
                    continue;
                }

                // convert it to a file instance
                SMOFile myFile = fileFactory.createFileInstance( fileName );

                // now add it to the collection
                result.add( myFile );
            }
            return result;
        }
        finally
        {
            // The statement is closed even when the query or a file conversion throws.
            SoftPreparedStatement.closeIfNotNull( preparedStatement );
        }
    }

    /**
     * The role (primary, physical standby ...) of the target database.
     */
    public DatabaseRole getDatabaseRole()
    {
        return targetOracleDatabase.getLocalInstance().queryDatabaseRole();
    }

    /**
     * The location of the recovery area (db_recovery_file_dest), or null when none is set.
     */
    public String queryDBRecoveryFileDest()
    {
        SoftPreparedStatement preparedStatement = null;
        try
        {
            preparedStatement = getOpenConnection().prepareStatement( "SELECT VALUE FROM V$PARAMETER WHERE NAME = ?" );
            preparedStatement.setParameters( "db_recovery_file_dest" );
            SoftResultSet resultSet = preparedStatement.executeQuery();
            return resultSet.next() ? resultSet.getString( 1 ) : null;
        }
        finally
        {
            SoftPreparedStatement.closeIfNotNull( preparedStatement );
        }
    }

    /**
     * The archived log destinations configured in the target database, in destination order.
     */
    public java.util.List<com.soltevo.dlm.api.soap.ArchivelogDestination> getArchivelogDestinations()
    {
        java.util.List<com.soltevo.dlm.api.soap.ArchivelogDestination> destinations =
            new java.util.ArrayList<com.soltevo.dlm.api.soap.ArchivelogDestination>();
        SoftPreparedStatement preparedStatement = null;
        try
        {
            preparedStatement = getOpenConnection().prepareStatement(
                "SELECT DESTINATION, BINDING, TARGET FROM V$ARCHIVE_DEST WHERE DESTINATION IS NOT NULL AND STATUS <> ? ORDER BY DEST_ID" );
            preparedStatement.setParameters( "INACTIVE" );
            SoftResultSet resultSet = preparedStatement.executeQuery();
            while( resultSet.next() )
            {
                String target = resultSet.getString( 3 );
                com.soltevo.dlm.api.soap.ArchivelogDestinationTarget destinationTarget = com.soltevo.dlm.api.soap.ArchivelogDestinationTarget.UNKNOWN;
                for( com.soltevo.dlm.api.soap.ArchivelogDestinationTarget known : new com.soltevo.dlm.api.soap.ArchivelogDestinationTarget[] {
                    com.soltevo.dlm.api.soap.ArchivelogDestinationTarget.PRIMARY, com.soltevo.dlm.api.soap.ArchivelogDestinationTarget.STANDBY,
                    com.soltevo.dlm.api.soap.ArchivelogDestinationTarget.LOCAL } )
                {
                    if( known.getEnumCode().equalsIgnoreCase( target ) )
                    {
                        destinationTarget = known;
                    }
                }
                destinations.add( new com.soltevo.dlm.api.soap.ArchivelogDestination( resultSet.getString( 1 ), resultSet.getString( 2 ), destinationTarget, false ) );
            }
            return destinations;
        }
        finally
        {
            SoftPreparedStatement.closeIfNotNull( preparedStatement );
        }
    }

    SoftConnection getOpenConnection()
    {
        // The connection belongs to whichever instance getMountedInstance returns, not necessarily
        // the local one.
        return getMountedInstance().getOpenConnection();
    }

    OracleDatabaseInstance getMountedInstance()
    {
        // Any instance at MOUNTED or above qualifies.
        return targetOracleDatabase.getInstanceWithState( OracleState.MOUNTED, DatabaseStateTarget.AT_OR_ABOVE );
    }

    public OracleDatabase getTargetOracleDatabase()
    {
        return targetOracleDatabase;
    }

    void setTargetOracleDatabase( OracleDatabase targetOracleDatabase )
    {
        this.targetOracleDatabase = targetOracleDatabase;
    }
}
