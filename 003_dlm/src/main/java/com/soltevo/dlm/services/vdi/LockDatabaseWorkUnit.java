/*
 * Guards an Oracle database against concurrent operations with a marker file named .smo_lock_ plus
 * the database name, placed in the dbs directory of the Oracle home that oratab gives for the
 * target credential. processBegin claims the lock by creating that file and then writing the
 * operation id, profile name and repository descriptor into it as Java properties. If the file
 * already exists, its contents are read back and reported in a DatabaseSessionException.
 * processClose and processAbort both release the lock, deleting the file only when its recorded
 * operation id matches this operation's id.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.OratabEntry;
import com.soltevo.dlm.services.execution.OratabFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * A LockDatabaseWorkUnit is responsible for creating a file in the local host Oracle instance home
 * to mark the database and prevent multiple concurrent operations from being issued against the 
 * same Oracle database simultaneously, which is not supported.
 *
 */
public class LockDatabaseWorkUnit extends DatabaseSessionWorkUnit
{
    final private static SMOLogger logger = GlobalContext.getLogger( LockDatabaseWorkUnit.class );

    /**
     * Holds the three properties kept in a lock file, built from values to write, from an existing
     * Properties object, or by loading a lock file from disk.
     */
    protected static class LockFileContents
    {
        protected Properties lockFileProperties;

        /**
         * Property keys shared by the writer and the getters; a file written under other keys
         * reads back as null for each getter.
         */
        private static final String OPERATION_ID = "Operation.id";
        private static final String PROFILE_NAME = "Profile.name";
        private static final String REPOSITORY_DESCRIPTOR = "Repository.descriptor";

        public LockFileContents( String operationId, String profileName, String repositoryDescriptor )
        {
            lockFileProperties = new Properties();

            // Properties.setProperty rejects null values with a NullPointerException, so every
            // argument must be non-null.
            lockFileProperties.setProperty( OPERATION_ID, operationId );
            lockFileProperties.setProperty( PROFILE_NAME, profileName );
            lockFileProperties.setProperty( REPOSITORY_DESCRIPTOR, repositoryDescriptor );
        }

        public LockFileContents( Properties properties )
        {
            // The given Properties is kept by reference, so later changes to it show through the
            // getters.
            lockFileProperties = properties;
        }

        public LockFileContents( File lockFile ) throws IOException
        {
            lockFileProperties = new Properties();
            // A missing or unreadable file raises an IOException here, which readLockFile turns
            // into a DatabaseSessionException.
            BufferedInputStream bis = new BufferedInputStream( new FileInputStream( lockFile ) );

            try
            {
                lockFileProperties.load( bis );
            }
            finally
            {
                // Closing in finally releases the file handle even when load throws on malformed
                // input.
                bis.close();
            }
        }

        public void toFile( File lockFile ) throws IOException
        {
            // FileOutputStream truncates any existing content, so after store the file holds only
            // these properties.
            FileOutputStream fos = new FileOutputStream( lockFile );
            BufferedOutputStream bos = new BufferedOutputStream( fos );

            try
            {
                // store writes the comment line and a timestamp comment before the key=value
                // lines, which the loading constructor reads back.
                lockFileProperties.store( bos, "SMO Database Lock File" );
            }
            finally
            {
                // Closing the buffered stream flushes its bytes and closes the FileOutputStream;
                // without it the file could stay incomplete.
                bos.close();
            }
        }

        /**
         * Each getter returns null when its key is absent from the file.
         */
        public String getOperationId()
        {
            return lockFileProperties.getProperty( OPERATION_ID );
        }

        public String getProfileName()
        {
            return lockFileProperties.getProperty( PROFILE_NAME );
        }

        public String getRepositoryDescriptor()
        {
            return lockFileProperties.getProperty( REPOSITORY_DESCRIPTOR );
        }
    }

    /**
     * TestLockDatabaseWorkUnit builds through this constructor.
     */
    public LockDatabaseWorkUnit()
    {
    }

    public LockDatabaseWorkUnit( Operand operand )
    {
        super( operand );
    }

    protected void processBegin( WorkUnit dependantOn )
    {
        File lockFile = new File( getLockFileName() );

        try
        {
            // createNewFile checks for the file and creates it in one atomic step, returning false
            // when it already exists; the existing lock is then only read, never overwritten.
            if ( !lockFile.createNewFile() )
            {
                LockFileContents lockedBy = readLockFile( lockFile );
                throw new DatabaseSessionException( logger.error( "services.vdi.databaseAlreadyLocked",
                                                                  new Object[] {
                                                                      getDatabaseName(),
                                                                      lockedBy.getOperationId(),
                                                                      lockedBy.getProfileName(),
                                                                      lockedBy.getRepositoryDescriptor(),
                                                                      lockFile.getAbsoluteFile() } ) );
            }

            // Written only after creation succeeded; if writing fails, writeLockFile deletes the
            // new file so the database is not left locked.
            writeLockFile( lockFile );
            logger.info( "services.vdi.lockedDatabase", lockFile.getAbsoluteFile() );
        }
        catch ( IOException e )
        {
            // Only createNewFile can raise the IOException caught here, because readLockFile and
            // writeLockFile convert their own failures into the unchecked
            // DatabaseSessionException, which passes through this catch.
            throw new DatabaseSessionException( logger.error( "services.vdi.createLockFileFailed",
                                                              lockFile.getAbsolutePath() ) );
        }
    }

    protected void processEnd()
    {
    }

    /**
     * Close and abort release the lock the same way, so an aborted operation does not leave the
     * file behind.
     */
    protected void processClose()
    {
        unlockDatabase();
    }

    protected void processAbort()
    {
        unlockDatabase();
    }

    private void unlockDatabase()
    {
        // Example: if this operation's id is A but the file records B, another operation holds the
        // lock, so the file stays and only an info message is logged.
        File lockFile = new File( getLockFileName() );

        if ( lockFile.exists() )
        {
            LockFileContents contents = readLockFile( lockFile );

            // Calling equals on this operation's id treats a file lacking the Operation.id key as
            // a mismatch.
            if ( getOperationId().equals( contents.getOperationId() ) )
            {
                removeLockFile( lockFile );
            }
            else
            {
                logger.info( "services.vdi.unlockWrongOperation", new Object[] { getDatabaseName(),
                                                                                 contents.getOperationId(),
                                                                                 contents.getProfileName(),
                                                                                 contents.getRepositoryDescriptor() } );
            }
        }
        else
        {
            // A missing file gives only a warning, so releasing a second time does not fail.
            logger.warning( "services.vdi.databaseAlreadyUnlocked", lockFile.getAbsoluteFile() );
        }
    }

    private void removeLockFile( File lockFile )
    {
        // File.delete returns false instead of throwing; the file then remains and makes later
        // begins on this database fail.
        if ( lockFile.delete() )
        {
            logger.info( "services.vdi.unlockedDatabase", lockFile.getAbsoluteFile() );
        }
        else
        {
            logger.error( "services.vdi.removeLockFileFailed", lockFile.getAbsoluteFile() );
        }
    }

    /**
     * On a write failure the partly written file is deleted before throwing, so a failed begin
     * does not leave the database locked.
     */
    protected void writeLockFile( File lockFile )
    {
        LockFileContents lockFileContents = new LockFileContents( getOperationId(),
                                                                  getProfileName(),
                                                                  getRepositoryDescriptor().toString() );

        try
        {
            lockFileContents.toFile( lockFile );

        }
        catch ( IOException ioException )
        {
            lockFile.delete();
            throw new DatabaseSessionException( logger.error( "services.vdi.writeToLockFileFailed",
                                                              lockFile.getAbsolutePath() ) );
        }
    }

    private LockFileContents readLockFile( File lockFile )
    {
        try
        {
            // Converting IOException to DatabaseSessionException lets processBegin and
            // unlockDatabase call this without a throws clause.
            LockFileContents lockFileContents = new LockFileContents( lockFile );
            return lockFileContents;
        }
        catch ( IOException ioException )
        {
            throw new DatabaseSessionException( logger.error( "services.vdi.readFromLockFileFailed",
                                                              lockFile.getAbsolutePath() ) );
        }
    }

    protected String getLockFileName()
    {
        // Example: with Oracle home /u01/app/oracle and database ORCL on Unix, the name is
        // /u01/app/oracle/dbs/.smo_lock_ORCL.
        String lockFileName = getOracleHome() + File.separator + "dbs" + File.separator + ".smo_lock_"
                              + getDatabaseName();

        return lockFileName;
    }

    private String getOperationId()
    {
        return operationCycle.getId();
    }

    private String getDatabaseName()
    {
        return getDatabaseCredential().getDatabaseName();
    }

    private String getProfileName()
    {
        return operationCycle.getInputProfileVersion().getForProfile().getName();
    }

    private RepositoryDescriptor getRepositoryDescriptor()
    {
        return GlobalContext.getRepository().getRepositoryDescriptor();
    }

    protected String getOracleHome()
    {
        // oratab is read on every call, so begin and release each resolve the home anew and must
        // find the same one, or release looks in another directory.
        OratabFile oratabFile = new OratabFile();
        OratabEntry oratabEntry = oratabFile.lookupEntry( getDatabaseCredential() );

        return oratabEntry.getOracleHome();
    }

    private TargetDatabaseCredential getDatabaseCredential()
    {
        return operationCycle.getInputProfileVersion().getTargetDatabaseCredential();
    }

    private HostCredential getHostredential()
    {
        return operationCycle.getInputProfileVersion().getOracleHostCredential();
    }
}
