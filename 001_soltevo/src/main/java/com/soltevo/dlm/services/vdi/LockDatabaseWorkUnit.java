package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.platform.OraclePlatform;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * This work unit manages the lock file on the target Oracle database. It is responsible for creating the lock file,
 * indicating that the database is in use during a profile execution, and not allowing concurrent operations on the same
 * target database.
 */
public class LockDatabaseWorkUnit extends WorkUnit
{
    private static final NALogger logger = NALogger.getLogger(LockDatabaseWorkUnit.class);
    private PersistentData persistentData;
    /**
     * Injected by Spring for the public constructor. The package-private constructor sets both
     * explicitly.
     */
    @Autowired
    private OraclePlatform oraclePlatform;
    @Autowired
    private OperatingSystem operatingSystem;

    /**
     * The persistent data for this work unit.
     */
    protected static class PersistentData implements Serializable
    {
        /**
         * Both fields are serializable types, so this data can be persisted with the work unit.
         */
        protected File oracleHome;
        protected String databaseName;
    }

    /**
     * The contents of the lock file. The lock file is a java Properties files storing the Operation Id that created the
     * file, the process id, the profile name and the repository used.
     */
    protected static class LockFileContents
    {
        protected Properties lockFileProperties;
        private static final String OPERATION_ID = "Operation.id";
        private static final String PID = "Operation.pid";
        private static final String PROFILE_NAME = "Profile.name";
        private static final String REPOSITORY_DESCRIPTOR = "Repository.descriptor";

        /**
         * Properties.setProperty rejects null values, so operationId, profileName and
         * repositoryDescriptor must not be null.
         */
        public LockFileContents(String operationId, String profileName, String repositoryDescriptor, long pid)
        {
            lockFileProperties = new Properties();
            lockFileProperties.setProperty(OPERATION_ID, operationId);
            lockFileProperties.setProperty(PROFILE_NAME, profileName);
            lockFileProperties.setProperty(REPOSITORY_DESCRIPTOR, repositoryDescriptor);
            lockFileProperties.setProperty(PID, Long.toString(pid));
        }

        public LockFileContents(Properties properties)
        {
            lockFileProperties = properties;
        }

        public LockFileContents(File file) throws IOException
        {
            lockFileProperties = new Properties();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
            try
            {
                lockFileProperties.load(bufferedInputStream);
            }
            finally
            {
                bufferedInputStream.close();
            }
        }

        /**
         * Overwrites the file. Properties.store writes the comment line and a timestamp line
         * before the entries.
         */
        public void toFile(File file) throws IOException
        {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            try
            {
                lockFileProperties.store(bufferedOutputStream, "SMO Database Lock File");
                bufferedOutputStream.close();
            }
            finally
            {
                fileOutputStream.close();
            }
        }

        public String getOperationId()
        {
            return lockFileProperties.getProperty(OPERATION_ID);
        }

        public String getProfileName()
        {
            return lockFileProperties.getProperty(PROFILE_NAME);
        }

        public String getRepositoryDescriptor()
        {
            return lockFileProperties.getProperty(REPOSITORY_DESCRIPTOR);
        }

        /**
         * Returns null when the key is absent, which processBegin reports as an unknown PID. A
         * non-numeric value throws NumberFormatException.
         */
        public Long getPID()
        {
            String pidValue = lockFileProperties.getProperty(PID);
            return (pidValue == null) ? null : Long.valueOf(pidValue);
        }
    }

    /**
     * Constructor of a LockDatabaseWorkUnit
     * 
     * @param oracleHome the file system path to the target Oracle installation
     * @param databaseName the target Oracle database name
     */
    public LockDatabaseWorkUnit(File oracleHome, String databaseName)
    {
        persistentData = new PersistentData();
        persistentData.oracleHome = oracleHome;
        persistentData.databaseName = databaseName;
    }

    /**
     * Constructor of a LockDatabaseWorkUnit with explicitly supplied platform and operating system.
     * 
     * @param oracleHome the file system path to the target Oracle installation
     * @param databaseName the target Oracle database name
     * @param oraclePlatform the Oracle platform
     * @param operatingSystem the operating system
     */
    LockDatabaseWorkUnit(File oracleHome, String databaseName, OraclePlatform oraclePlatform,
            OperatingSystem operatingSystem)
    {
        this.operatingSystem = operatingSystem;
        this.oraclePlatform = oraclePlatform;
        persistentData = new PersistentData();
        persistentData.oracleHome = oracleHome;
        persistentData.databaseName = databaseName;
    }

    /**
     * Prepares the target database for a profile execution by creating the lock file.
     */
    @Override
    protected void processBegin(WorkUnit dependantOn)
    {
        // createNewFile checks and creates in one step. When two operations race for the same
        // database, only one gets true and holds the lock.
        File lockFile = getLockFile();
        try
        {
            if (!lockFile.createNewFile())
            {
                // The lock file already exists.
                LockFileContents contents = readLockFile(lockFile);

                // An existing lock always fails begin, whether its PID is missing, running or
                // dead. A stale lock gets its own message but is not removed here.
                if (contents.getPID() == null)
                {
                    throw new DatabaseSessionException(logger.debug(MsgKey.SERVICES_VDI_DATABASE_ALREADY_LOCKED, new Object[] {
                            getDatabaseName(), contents.getOperationId(), "UNKNOWN", contents.getProfileName(),
                            contents.getRepositoryDescriptor(), lockFile.getAbsoluteFile() }));
                }
                else
                {
                    // Check to see if the PID that locked this profile is still running on this machine
                    if (operatingSystem.isProcessRunning(contents.getPID()))
                    {
                        throw new DatabaseSessionException(
                                logger.debug(
                                        MsgKey.SERVICES_VDI_DATABASE_ALREADY_LOCKED,
                                        new Object[] { getDatabaseName(), contents.getOperationId(), contents.getPID(),
                                                contents.getProfileName(), contents.getRepositoryDescriptor(),
                                                lockFile.getAbsoluteFile() }));
                    }
                    else
                    {
                        // The process holding the lock is no longer running, so the lock is stale
                        throw new DatabaseSessionException(
                                logger.debug(
                                        MsgKey.SERVICES_VDI_DATABASE_ALREADY_LOCKED_STALE_PID,
                                        new Object[] { getDatabaseName(), contents.getOperationId(), contents.getPID(),
                                                contents.getProfileName(), contents.getRepositoryDescriptor(),
                                                lockFile.getAbsoluteFile() }));
                    }
                }
            }
            else
            {
                // Registered before writing, so a normal JVM exit removes the file even if neither
                // close nor abort runs.
                lockFile.deleteOnExit();
                // Write the lock to the file
                writeLockFile(lockFile);
                logger.info(MsgKey.SERVICES_VDI_LOCKED_DATABASE, new Object[] { lockFile.getAbsoluteFile(),
                        Utils.getLocalHostName() });
            }
        }
        catch (IOException e)
        {
            // Raised when the file cannot be created, for example when the directory is missing or
            // not writable. Read and write failures are wrapped in their own helpers.
            String msg = logger.error(MsgKey.SERVICES_VDI_CREATE_LOCK_FILE_FAILED, new Object[] {
                    lockFile.getAbsolutePath(), Utils.getLocalHostName(), e.getLocalizedMessage() });
            throw new DatabaseSessionException(msg, e);
        }
    }

    /**
     * The lock is held past end and released only in close or abort.
     */
    @Override
    protected void processEnd()
    {
    }

    @Override
    protected void processClose()
    {
        unlockDatabase();
    }

    @Override
    protected void processAbort()
    {
        unlockDatabase();
    }

    private void unlockDatabase()
    {
        File lockFile = getLockFile();
        if (lockFile.exists())
        {
            // readLockFile throws if the file cannot be read, so close and abort can fail here.
            // Only the lock written by this operation cycle is removed; another operation's lock
            // is left alone and only logged.
            LockFileContents contents = readLockFile(lockFile);
            // Ensure that the lock file being removed is the one created for this operation ID
            if (getOperationId().equals(contents.getOperationId()))
            {

                removeLockFile(lockFile);
            }
            else
            {
                logger.debug(MsgKey.SERVICES_VDI_UNLOCK_WRONG_OPERATION, new Object[] { getDatabaseName(),
                        contents.getOperationId(), contents.getProfileName(), contents.getRepositoryDescriptor() });
            }
        }
        else
        {
            logger.warn(MsgKey.SERVICES_VDI_DATABASE_ALREADY_UNLOCKED, new Object[] { lockFile.getAbsoluteFile() });
        }
    }

    private void removeLockFile(File lockFile)
    {
        // A failed delete is only logged. The file then stays behind and makes the next begin
        // report the database as locked.
        if (lockFile.delete())
        {
            logger.info(MsgKey.SERVICES_VDI_UNLOCKED_DATABASE, new Object[] { lockFile.getAbsoluteFile(),
                    Utils.getLocalHostName() });
        }
        else
        {
            logger.error(MsgKey.SERVICES_VDI_REMOVE_LOCK_FILE_FAILED, new Object[] { lockFile.getAbsoluteFile(),
                    Utils.getLocalHostName() });
        }
    }

    protected void writeLockFile(File lockFile)
    {
        // This process's PID is recorded so that a later begin can tell whether the holder is
        // still running.
        LockFileContents contents =
                new LockFileContents(getOperationId(), getProfileName(), getRepositoryDescriptor().toString(),
                        operatingSystem.getPID().longValue());

        try
        {
            contents.toFile(lockFile);
        }
        catch (IOException ioException)
        {
            String msg =
                    logger.error(MsgKey.SERVICES_VDI_WRITE_TO_LOCK_FILE_FAILED, new Object[] { lockFile.getAbsolutePath(),
                            Utils.getLocalHostName(), ioException.getLocalizedMessage() });

            // The file was already created by createNewFile. It is removed so that a partly
            // written lock does not block later operations.
            if (!lockFile.delete())
            {
                logger.internal("Could not delete lockfile " + lockFile);
            }

            throw new DatabaseSessionException(msg, ioException);
        }
    }

    private LockFileContents readLockFile(File lockFile)
    {
        try
        {
            return new LockFileContents(lockFile);
        }
        catch (IOException ioException)
        {
            String msg =
                    logger.error(MsgKey.SERVICES_VDI_READ_FROM_LOCK_FILE_FAILED, new Object[] {
                            lockFile.getAbsolutePath(), Utils.getLocalHostName(), ioException.getLocalizedMessage() });
            throw new DatabaseSessionException(msg, ioException);
        }
    }

    /**
     * Returns the file system path to the lock file for the target database.
     * 
     * @return a File representing the lock file
     */
    protected File getLockFile()
    {
        File databasesSubDirectory = oraclePlatform.getDatabasesSubDirectory(getOracleHome());
        // One lock per database name under each Oracle home. For example, database ORCL maps to
        // ".sm_lock_ORCL" in the databases sub-directory.
        return new File(databasesSubDirectory, ".sm_lock_" + getDatabaseName());
    }

    private String getOperationId()
    {
        return operationCycle.getId();
    }

    private String getDatabaseName()
    {
        return persistentData.databaseName;
    }

    private String getProfileName()
    {
        return operationCycle.getInputProfileVersion().getForProfile().getName();
    }

    private RepositoryDescriptor getRepositoryDescriptor()
    {
        return GlobalContext.getRepository().getRepositoryDescriptor();
    }

    /**
     * @return the file system path to the Oracle installation of the target database
     */
    protected File getOracleHome()
    {
        return persistentData.oracleHome;
    }

}
