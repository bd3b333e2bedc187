package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.ControlFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.JDBCCommand;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Work unit that creates backup copies of the database controlfiles.
 */

public class ControlFileBackupWorkUnit extends DatabaseSessionWorkUnit
{
    private static final SMOLogger logger = GlobalContext.getLogger(ControlFileBackupWorkUnit.class);

    /**
     * Names of the backup controlfiles made so far. This list is the abort data that end and abort
     * use to find the files to delete.
     */
    private ArrayList backupFileNames;

    /**
     * CONSTRUCTOR - pure WORKUNIT
     */
    ControlFileBackupWorkUnit(DatabaseInstanceContainer databaseInstanceContainer)
    {
        super(databaseInstanceContainer);
        backupFileNames = new ArrayList();
        // Persisting the empty list at once means abort data exists before any file is made.
        persistAbortData(backupFileNames);
    }

    /**
     * CONSTRUCTOR
     */

    public ControlFileBackupWorkUnit(Operand operand)
    {
        super(operand);
        // Restores the list persisted at construction or in processBegin. The data must be an
        // ArrayList of names.
        backupFileNames = (ArrayList) loadAbortData();
        container = operationCycle.getDatabaseInstanceContainer();
    }

    /**
     * For each controlfile: 1. Have Oracle create a backup controlfile
     * 2. Register that file with the database in the repository.
     * This method also checks that no controlfile resides on a raw device.
     */

    protected void processBegin(WorkUnit dependantOn)
    {
        DatabaseInstanceContainer container = (DatabaseInstanceContainer) this.container;

        JDBCExecutor jdbcExecutor = executorFactory.createJDBCExecutor(container.getTargetDatabaseCredential());
        // Suffix keeping names unique in one call even when currentTimeMillis returns the same
        // value twice.
        int i = 0;

        for (Iterator filesIter = container.filesIterator(FileContainerType.CONTROL); filesIter.hasNext();)
        {
            ControlFileContainer controlFile = (ControlFileContainer) filesIter.next();
            // Checked before this file's backup is made. Backups of earlier controlfiles remain in
            // the list, so abort can still remove them.
            if (controlFile.toSMOFile().isRawDevice())
            {
                throw new DatabaseSessionException(logger.error("services.vdi.noControlFileOnRawDevice", controlFile));
            }
            // Example: directory "/u01/ctl", millis 123456, i 0 gives
            // "/u01/ctl/SMOBakCtl_123456_0".
            String backupControlFileName = controlFile.getDirectory() + "/SMOBakCtl_" + System.currentTimeMillis() + "_" + i++;

            logger.info("services.vdi.controlFileBackupBegin", new Object[] { container, backupControlFileName });

            // save off the name of the backup control file so it can be
            // deleted on end or abort.

            backupFileNames.add(backupControlFileName);
            // The name is persisted before Oracle writes the file, so an abort after a partial
            // write still tries to delete it.
            persistAbortData(backupFileNames);

            jdbcExecutor.execute(new JDBCCommand("ALTER DATABASE BACKUP CONTROLFILE TO '" + backupControlFileName + "'"));

            // register the backup controlfile with the database

            SMOFile backupControlSmoFile = GlobalContext.getSessionManager().getHostSession().getFileFactory().createFileInstance(backupControlFileName);

            GlobalContext.getRepositoryFactory().databaseFactory.newBackupControlFileContainerInstance(container, controlFile,
                    FileContainerType.BACKUP_CONTROL, backupControlSmoFile.getCanonicalPath(), backupControlFileName);

        }
    }

    protected void processEnd()
    {
        // Backup files are deleted on success as well as on abort.
        deleteBackupControlFiles();
    }

    /**
     * Try and delete all the backup controlfiles we made on abort.
     */

    protected void processAbort()
    {
        deleteBackupControlFiles();
    }

    /**
     * Delete the backup copies of controlfiles that have been made by this
     * task. To be called in processEnd() and processAbort().
     * 
     * Throws a DatabaseSessionException if a file cannot be deleted.
     */
    private void deleteBackupControlFiles()
    {
        // Names whose file does not exist are skipped, so a second call is harmless. The first
        // failed delete throws, and later files stay on disk.
        for (Iterator i = backupFileNames.iterator(); i.hasNext();)
        {
            String backupControlFileName = (String) i.next();
            SMOFile file = fileFactory.createFileInstance(backupControlFileName);

            if (file.exists())
            {
                logger.info("services.vdi.controlFileBackupDelete", backupControlFileName);
                if (!file.delete())
                {
                    String error = logger.error("services.vdi.cannotDeleteFile", file.getAbsolutePath());
                    throw new DatabaseSessionException(error);
                }
            }

        }
    }
}
