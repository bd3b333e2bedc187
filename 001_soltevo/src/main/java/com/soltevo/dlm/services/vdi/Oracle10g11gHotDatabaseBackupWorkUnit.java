package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.oracle.database.OracleBackupStatus;
import com.soltevo.oracle.database.OracleDatabaseInstance;
import com.soltevo.oracle.platform.OracleErrorCode;

import java.util.Iterator;

/**
 * This concrete class represents a work unit that will place an Oracle 10g or Oracle 11g database in hot backup mode.
 */
public class Oracle10g11gHotDatabaseBackupWorkUnit extends HotDatabaseBackupWorkUnit
{
    private static final NALogger logger = NALogger.getLogger(Oracle10g11gHotDatabaseBackupWorkUnit.class);

    Oracle10g11gHotDatabaseBackupWorkUnit(DatabaseInstanceContainer database)
    {
        super(database);
    }

    @Override
    protected void processBegin(WorkUnit dependantOn)
    {
        DatabaseInstanceContainer database = (DatabaseInstanceContainer) container;

        // We don't want to snapshot the database if:
        // - it is not an OPEN database
        // - it is not in archive log mode

        validateOnlineBackupState();

        // Offline tablespaces and offline data files are only reported with a warning; every online data file of
        // an online tablespace must exist.

        for (Iterator i = database.tablespacesIterator(); i.hasNext();)
        {
            // Here an offline tablespace or data file only produces a warning, because the whole
            // database is placed in backup mode at once.
            TablespaceContainer tablespaceContainer = (TablespaceContainer) i.next();
            if (tablespaceContainer.isOffline(targetOracleDatabase))
            {
                logger.warn(MsgKey.SERVICES_VDI_OFFLINE_TABLESPACE_IN10G_BACKUP, new Object[] {
                        tablespaceContainer.getName(), tablespaceContainer.getStatus() });
            }
            else
            {
                for (Iterator j = tablespaceContainer.getDataFiles().iterator(); j.hasNext();)
                {
                    DataFileContainer dataFile = (DataFileContainer) j.next();

                    if (dataFile.isOffline())
                    {
                        logger.warn(MsgKey.SERVICES_VDI_OFFLINE_DATAFILE_IN10G_BACKUP, new Object[] { dataFile.getName(),
                                dataFile.getStatus() });
                    }
                    else
                    {
                        // Ensure file exists locally
                        if (!dataFile.toSMOFile(fileFactory).exists())
                        {
                            // A missing online data file fails begin before beginBackup is called,
                            // so there is nothing to end.
                            String errorString =
                                    logger.error(MsgKey.SERVICES_VDI_TABLESPACE_DATAFILE_DOES_NOT_EXIST, new Object[] {
                                            tablespaceContainer.getName(), dataFile.getName() });
                            throw new DatabaseSessionException(errorString);
                        }
                    }
                }
            }
        }

        // Place the database into hot backup mode
        targetOracleDatabase.getInstanceWithState(OracleState.OPEN, DatabaseStateTarget.EXACT).beginBackup();

    }

    @Override
    protected void processEnd()
    {
        endBackup();
    }

    @Override
    protected void processAbort()
    {
        // Abort only ends backup when the database reports it ACTIVE, so an abort before or during
        // a failed begin sends no end command.
        OracleDatabaseInstance oracleDatabaseInstance =
                targetOracleDatabase.getInstanceWithState(OracleState.OPEN, DatabaseStateTarget.EXACT);
        OracleBackupStatus backupStatus = oracleDatabaseInstance.queryBackupStatus();
        if (backupStatus == OracleBackupStatus.ACTIVE)
        {
            endBackup();
        }
    }

    private void endBackup()
    {
        try
        {
            targetOracleDatabase.getInstanceWithState(OracleState.OPEN, DatabaseStateTarget.EXACT).endBackup();
        }
        catch (OracleException e)
        {
            // Both processEnd and processAbort reach this point. Only
            // SOME_FILES_NOT_IN_BACKUP_MODE is downgraded to a warning; every other error code is
            // rethrown.
            if (e.getErrorCodes().contains(OracleErrorCode.SOME_FILES_NOT_IN_BACKUP_MODE))
            {
                // Some files were not in backup mode; this is only reported as a warning.
                logger.warn(MsgKey.SERVICES_VDI_SOME_FILES_NOT_IN_BACKUP_MODE, e);
            }
            else
            // Propagate the exception
            {
                throw e;
            }
        }
    }

}
