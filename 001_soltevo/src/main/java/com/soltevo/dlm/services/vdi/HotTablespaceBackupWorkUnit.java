package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.oracle.database.OracleBackupStatus;
import com.soltevo.oracle.database.OracleDatabaseInstance;

/**
 * This concrete class represents a work unit that will be executed for a tablespace that needs to be backed up whilst
 * its database is online.
 */
public class HotTablespaceBackupWorkUnit extends HotBackupWorkUnit
{
    private static final NALogger logger = NALogger.getLogger(HotTablespaceBackupWorkUnit.class);

    /**
     * Constructor
     * 
     * @param tablespace the TablespaceContainer that is to be processed by this work unit
     */
    HotTablespaceBackupWorkUnit(TablespaceContainer tablespace)
    {
        super(tablespace);
    }

    /**
     * Preparations before the NSMO-managed data files may be copied to the backup destination. Provided that the
     * tablespace is not TEMPORARY, we can proceed with the backup as long as none of its data files are OFFLINE.
     */
    @Override
    protected void processBegin(WorkUnit dependantOn)
    {
        // The only constructor takes a TablespaceContainer, so this cast always holds.
        TablespaceContainer tablespace = (TablespaceContainer) container;

        // The database-level checks run first, even for temporary tablespaces, so a database that
        // is not open fails every tablespace unit.
        validateOnlineBackupState();
        if (!tablespace.isTemporary(targetOracleDatabase)) // Temporary tablespaces do not need to be backed up
        {
            if (tablespace.isOffline(targetOracleDatabase))
            {
                // An offline tablespace is not placed in backup mode; only a warning is logged.
                logger.warn(MsgKey.SERVICES_VDI_HOT_BACKUP_OFFLINE_TABLESPACE, new Object[] { tablespace.getName(),
                        tablespace.getStatus() });
            }
            else if (tablespace.isReadOnly(targetOracleDatabase))
            {
                // A read-only tablespace is not placed in backup mode either.
                logger.info(MsgKey.SERVICES_VDI_HOT_BACKUP_READ_ONLY_TABLESPACE, new Object[] { tablespace.getName() });
            }
            else
            {
                // First check if all data files on the tablespace are online and exist in the file system
                for (DataFileContainer dataFile : tablespace.getDataFiles())
                {
                    // Both checks run on every data file before backup mode is entered, so a
                    // failure here leaves nothing to undo.
                    if (dataFile.isOffline())
                    {
                        // All data files of an online tablespace are required to be online
                        String errorString =
                                logger.error(MsgKey.SERVICES_VDI_HOT_BACKUP_OFFLINE_FILE, new Object[] {
                                        tablespace.getName(), dataFile.getName(), dataFile.getStatus() });
                        throw new DatabaseSessionException(errorString);
                    }

                    // Check that file exists
                    if (!dataFile.toSMOFile(fileFactory).exists())
                    {
                        String errorString =
                                logger.error(MsgKey.SERVICES_VDI_TABLESPACE_DATAFILE_DOES_NOT_EXIST, new Object[] {
                                        tablespace.getName(), dataFile.getName() });
                        throw new DatabaseSessionException(errorString);
                    }

                }

                // The command is sent to an instance that is exactly in the OPEN state.
                targetOracleDatabase.getInstanceWithState(OracleState.OPEN, DatabaseStateTarget.EXACT)
                        .beginTablespaceBackup(tablespace.getName());
            }
        }
    }

    /**
     * Clear the backup mode for the tablespace again
     */
    @Override
    protected void processEnd()
    {
        // The tablespace state is queried again rather than remembered from processBegin. The
        // decision therefore follows the tablespace's state at end time.
        TablespaceContainer tablespace = (TablespaceContainer) container;

        // OFFLINE, READ-ONLY and TEMPORARY tablespaces are not placed in backup mode by processBegin(),
        // so there is no need to take them out of backup now.
        if (!tablespace.isOffline(targetOracleDatabase) && !tablespace.isReadOnly(targetOracleDatabase)
                && !tablespace.isTemporary(targetOracleDatabase))
        {
            targetOracleDatabase.getInstanceWithState(OracleState.OPEN, DatabaseStateTarget.EXACT)
                    .endTablespaceBackup(tablespace.getName());
        }
    }

    /**
     * If the tablespace backups for some reason failed, we need to make sure the tablespace is taken out of backup mode
     */
    @Override
    protected void processAbort()
    {
        TablespaceContainer tablespace = (TablespaceContainer) container;

        // Abort does not depend on how far processBegin got. It asks the database whether backup
        // is ACTIVE and ends it only then, so aborting after a failed begin sends no end command.
        if (tablespace.isTemporary(targetOracleDatabase))
        {
            // Nothing to be done for a temporary tablespace
        }
        else
        {
            OracleDatabaseInstance oracleDatabaseInstance =
                    targetOracleDatabase.getInstanceWithState(OracleState.OPEN, DatabaseStateTarget.EXACT);
            OracleBackupStatus backupStatus =
                    oracleDatabaseInstance.queryBackupStatusForTablespace(tablespace.getName());
            if (backupStatus == OracleBackupStatus.ACTIVE)
            {
                oracleDatabaseInstance.endTablespaceBackup(tablespace.getName());
            }
        }
    }

}
