/*
 * Puts an Oracle 10g database into hot backup mode and takes it out again. processBegin calls
 * validateOnlineBackupState and checks that each online data file of each online tablespace exists
 * on disk, skipping offline ones with a warning. It then issues ALTER DATABASE BEGIN BACKUP
 * through a JDBC executor built from the container's credential. processEnd always ends backup
 * mode, while processAbort first queries the backup status and ends it only when that reads
 * ACTIVE. Both paths share endBackup, which tolerates Oracle's report that some files were not in
 * backup mode.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.JDBCCommand;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.execution.OracleBackupStatusCommand;
import com.soltevo.dlm.services.execution.OracleBackupStatusResult;
import com.soltevo.dlm.services.execution.OracleErrorCode;
import com.soltevo.dlm.services.execution.OracleExecutionException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Iterator;

/**
 * Oracle10gHotDatabaseBackupWorkUnit is responsible for setting an Oracle 10g database into hot backup mode.
 */
public class Oracle10gHotDatabaseBackupWorkUnit extends HotDatabaseBackupWorkUnit
{
    final private static SMOLogger logger = GlobalContext.getLogger( Oracle10gHotDatabaseBackupWorkUnit.class );

    /**
     * Package-private; the 10g factory builds the unit for a live begin through this constructor.
     */
    Oracle10gHotDatabaseBackupWorkUnit( DatabaseInstanceContainer container )
    {
        super( container );
    }

    /**
     * Constructs a HotDatabaseBackupWorkUnit from the given operand for use in end() and close() methods;
     * should not be used to attempt to call begin(...).
     * 
     * @param operand is the Operand used to retrieve state from the operation.
     */
    public Oracle10gHotDatabaseBackupWorkUnit( Operand operand )
    {
        super( operand );
        // The container comes from the operation cycle, so a unit rebuilt from an operand can
        // still end or abort the backup.
        this.container = operationCycle.getDatabaseInstanceContainer();
    }

    protected void processBegin( WorkUnit dependantOn )
    {
        DatabaseInstanceContainer databaseInstanceContainer = (DatabaseInstanceContainer) container;

        // Runs before any file check or SQL, so if it throws the database is never put into backup
        // mode.
        databaseInstanceContainer.validateOnlineBackupState();
        // Verify tablespace data files exist
        Iterator<TablespaceContainer> tablespaceIterator = databaseInstanceContainer.tablespacesIterator();
        while ( tablespaceIterator.hasNext() )
        {
            TablespaceContainer tablespaceContainer = tablespaceIterator.next();
            
            // 10g tablespaces can be offline
            if( tablespaceContainer.isOffline() )
            {
                logger.warning( "services.vdi.offlineTablespaceIn10gBackup", 
                        new Object[] { tablespaceContainer.getName(), tablespaceContainer.getStatus() } );
                // An offline tablespace is skipped whole, so none of its data files are checked.
                continue;
            }
            
            Iterator<DataFileContainer> dataFilesIterator = tablespaceContainer.getDataFiles().iterator();
            while ( dataFilesIterator.hasNext() )
            {
                DataFileContainer dataFileContainer = dataFilesIterator.next();

                // 10g data files can be offline
                if( dataFileContainer.isOffline() )
                {
                    logger.warning( "services.vdi.offlineDatafileIn10gBackup", 
                            new Object[] { dataFileContainer.getName(), dataFileContainer.getStatus() } );
                    continue;
                }
                
                // The first missing online data file aborts begin before BEGIN BACKUP runs.
                if ( !dataFileContainer.toSMOFile().exists() )
                {
                    String errorString = logger.error( "services.vdi.tablespaceDatafileDoesNotExist",
                                                       new Object[] { tablespaceContainer.getName(),
                                                                      dataFileContainer.getName() } );
                    throw new DatabaseSessionException( errorString );
                }

            }
        }

        logger.info( "services.vdi.hotDatabaseBackupBegin", databaseInstanceContainer );

        // Set all tablespaces in hot backup mode
        JDBCExecutor jdbcExecutor = executorFactory.createJDBCExecutor( databaseInstanceContainer.getTargetDatabaseCredential() );

        // One database-wide statement covers all tablespaces, so no child units are created.
        JDBCCommand jdbcCommand = new JDBCCommand( "ALTER DATABASE BEGIN BACKUP" );
        jdbcExecutor.execute( jdbcCommand );
    }

    protected void processEnd()
    {
        endBackup();
    }
    
    protected void processAbort()
    {
        DatabaseInstanceContainer databaseInstanceContainer = (DatabaseInstanceContainer) container;    
        
        JDBCExecutor jdbcExecutor = executorFactory.createJDBCExecutor( databaseInstanceContainer.getTargetDatabaseCredential() );

        // Check if appropriate, then call endBackup()
        OracleBackupStatusCommand backupStatusCommand = new OracleBackupStatusCommand(databaseInstanceContainer);
        // The query runs whether or not begin reached BEGIN BACKUP, so abort can tell if there is
        // anything to end.
        OracleBackupStatusResult backupStatusResult = (OracleBackupStatusResult) jdbcExecutor.execute(backupStatusCommand);
        
        // END BACKUP is sent only when the reported status equals ACTIVE; any other status leaves
        // the database as it is.
        if( backupStatusResult.getBackupStatus(databaseInstanceContainer).equals("ACTIVE") )
        {
            endBackup();
        }
    }
    
    private void endBackup()
    {
        DatabaseInstanceContainer databaseInstanceContainer = (DatabaseInstanceContainer) container;

        logger.info( "services.vdi.hotDatabaseBackupEnd", databaseInstanceContainer );

        // Each call builds its own executor from the container's credential, so end and abort
        // share nothing but the container.
        JDBCExecutor jdbcExecutor = executorFactory.createJDBCExecutor( databaseInstanceContainer.getTargetDatabaseCredential() );

        JDBCCommand jdbcCommand = new JDBCCommand( "ALTER DATABASE END BACKUP" );
        
        // Attempt to end the backup, but don't fail if Oracle says some files aren't in backup mode.
        try
        {
            jdbcExecutor.execute( jdbcCommand );
        }
        catch ( OracleExecutionException oracleException )
        {
            // If the error codes include SOME_FILES_NOT_IN_BACKUP_MODE, even alongside other
            // codes, the failure is logged as a warning and end completes; otherwise the same
            // exception is rethrown.
            if ( oracleException.getErrorCodes().contains( OracleErrorCode.SOME_FILES_NOT_IN_BACKUP_MODE ) )
            {
                logger.warning( "services.vdi.someFilesNotInBackupMode", null, oracleException );
            }
            else
            {
                throw oracleException;
            }
        }
    }
}
