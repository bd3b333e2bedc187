package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;

/**
 * This class is part of the database-specific branch of the factory hierarchy for generating database-specific work
 * units. It is used when generating work units for 9i databases.
 */
public class Oracle9iHotDatabaseBackupWorkUnit extends HotDatabaseBackupWorkUnit
{
    private static final NALogger logger = NALogger.getLogger(Oracle9iHotDatabaseBackupWorkUnit.class);

    Oracle9iHotDatabaseBackupWorkUnit(DatabaseInstanceContainer database)
    {
        super(database);
    }

    @Override
    protected void processBegin(WorkUnit dependantOn)
    {
        DatabaseInstanceContainer database = (DatabaseInstanceContainer) container;

        // We don't want to process the database if it is not an OPEN database in archive log mode

        validateOnlineBackupState();

        // Every online data file must exist before any tablespace is placed in backup mode; each tablespace is
        // then placed in backup mode by its own child work unit.

        for (TablespaceContainer tablespace : database.getTablespaces())
        {

            // All data files of all tablespaces are checked in a separate pass. A missing file
            // therefore fails before any tablespace enters backup mode.
            for (DataFileContainer dataFile : tablespace.getDataFiles())
            {
                if (dataFile.isOffline())
                {
                    // Offline data files are not checked
                }
                else
                {
                    // Ensure file exists locally
                    if (!dataFile.toSMOFile(fileFactory).exists())
                    {
                        String errorString =
                                logger.error(MsgKey.SERVICES_VDI_TABLESPACE_DATAFILE_DOES_NOT_EXIST, new Object[] {
                                        tablespace.getName(), dataFile.getName() });
                        throw new DatabaseSessionException(errorString);
                    }
                }
            }
        }

        for (TablespaceContainer tablespace : database.getTablespaces())
        {
            // Each child is added before it begins so that processEnd finds it. If a later child
            // throws, the children already begun remain in backup mode; this unit's processAbort
            // does nothing itself.
            HotTablespaceBackupWorkUnit unit = new HotTablespaceBackupWorkUnit(tablespace);
            addChild(unit);
            unit.begin(this);
        }

    }

    @Override
    protected void processEnd()
    {
        for (WorkUnit workUnit : getChildren())
        {
            // Only HotTablespaceBackupWorkUnit children are added in processBegin, so this cast
            // holds.
            HotTablespaceBackupWorkUnit hotTablespaceBackupWorkUnit = (HotTablespaceBackupWorkUnit) workUnit;
            hotTablespaceBackupWorkUnit.end();
        }
    }

    /**
     * Ending backup for each tablespace is left to the children's own processAbort, which checks
     * for ACTIVE status first.
     */
    @Override
    protected void processAbort()
    {

    }
}
