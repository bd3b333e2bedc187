/*
 * Makes a binary copy of each of the database's control files for the length of the session,
 * records each copy in the repository, and deletes the copies at the end. processBegin walks the
 * CONTROL files and refuses raw devices. It writes each copy beside its original through an
 * instance that is at least mounted, and keeps every path in backupFileNames. processEnd and
 * processAbort both call deleteBackupControlFiles, so the copies are removed whichever way the
 * unit finishes.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.database.ControlFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.oracle.database.OracleDatabase;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class ControlFileBackupWorkUnit extends DatabaseSessionWorkUnit
{
    private static final NALogger logger = NALogger.getLogger(ControlFileBackupWorkUnit.class);

    /**
     * Paths of the copies requested so far, in creation order. processBegin fills it and the
     * delete step reads it.
     */
    private ArrayList<String> backupFileNames = new ArrayList<String>();

    @Autowired
    @Qualifier("targetOracleDatabase")
    private OracleDatabase targetOracleDatabase;

    ControlFileBackupWorkUnit(DatabaseInstanceContainer database)
    {
        super(database);
    }

    protected void processBegin(WorkUnit dependantOn)
    {
        DatabaseInstanceContainer database = (DatabaseInstanceContainer)this.container;
        // Appended to each copy's name so that copies made in the same millisecond stay distinct.
        int controlFileNumber = 0;
        for (FileContainer fileContainer : database.filesSet(FileContainerType.CONTROL))
        {
            ControlFileContainer controlFile = (ControlFileContainer)fileContainer;
            // A raw device stops the whole unit. Copies already made for earlier control files in
            // this loop are in the list, so abort removes them.
            if (controlFile.toSMOFile(fileFactory).isRawDevice())
            {
                throw new DatabaseSessionException(logger.error(MsgKey.SERVICES_VDI_NO_CONTROL_FILE_ON_RAW_DEVICE, controlFile));
            }

            String prefix = ("smo").toUpperCase();
            
            // Binary backup copy is placed next to the original control file
            SMOFile backupControlSmoFile = controlFile.toSMOFile(fileFactory).getDirectory().createChild( prefix + "BakCtl_" + System.currentTimeMillis() + "_" + controlFileNumber);
            String backupControlFilePath = backupControlSmoFile.getAbsolutePath();
            // The path is recorded before the backup call, so a failed backup still leaves a path
            // to delete. The delete step skips paths whose file does not exist.
            backupFileNames.add(backupControlFilePath);

            this.targetOracleDatabase.getInstanceWithState(OracleState.MOUNTED, DatabaseStateTarget.AT_OR_ABOVE).backupControlfileAsBinary(backupControlFilePath);
            // Registers the copy as a BACKUP_CONTROL container linked to its source control file,
            // with both its canonical and its absolute path.
            GlobalContext.getRepositoryFactory().databaseFactory.newBackupControlFileContainerInstance(
                    database, controlFile, FileContainerType.BACKUP_CONTROL, backupControlSmoFile.getCanonicalPath(), backupControlFilePath);
            ++controlFileNumber;
        }
    }

    protected void processEnd()
    {
        deleteBackupControlFiles();
    }

    protected void processAbort()
    {
        deleteBackupControlFiles();
    }

    private void deleteBackupControlFiles()
    {
        // Stops at the first file that cannot be deleted, so later copies in the list stay on
        // disk.
        for (String backupControlFileName : this.backupFileNames)
        {
            SMOFile file = fileFactory.createFileInstance(backupControlFileName);
            if (file.exists())
            {
                logger.info(MsgKey.SERVICES_VDI_CONTROL_FILE_BACKUP_DELETE, backupControlFileName);
                if (!file.delete())
                {
                    String error = logger.error(MsgKey.SERVICES_VDI_CANNOT_DELETE_FILE, file.getAbsolutePath());
                    throw new DatabaseSessionException(error);
                }
            }
        }
    }
}
