package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.database.Container;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseState;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Base implementation of a work unit that is responsible for connecting to the target Oracle database and issue the
 * appropriate command to start and end hot backups.
 */
public abstract class HotBackupWorkUnit extends DatabaseSessionWorkUnit
{
    private static final NALogger logger = NALogger.getLogger();

    @Autowired
    @Qualifier("targetOracleDatabase")
    protected OracleDatabase targetOracleDatabase;

    HotBackupWorkUnit()
    {
    }

    HotBackupWorkUnit(Container container)
    {
        super(container);
    }

    /**
     * Ensures that at least one instance of the target database is open and that the database is in archive log mode.
     */
    void validateOnlineBackupState()
    {
        // The state is queried live, and both checks throw, so no backup command runs unless at
        // least one instance is open and the database is in archive log mode.
        OracleDatabaseState databaseState = targetOracleDatabase.queryState();
        if (!databaseState.isAnyInstanceOpen())
        {
            String message = logger.error(MsgKey.SERVICES_VDI_ONLINE_BACKUP_STATE_INVALID, new Object[] { databaseState });
            throw new UnexpectedDatabaseStateException(message, OracleState.OPEN, databaseState);
        }
        // Archive log mode is read from the container's enclosing database instance, not from the
        // live state queried above.
        if (!container.getEnclosingDatabaseInstance().getIsInArchiveLogMode())
        {
            String message =
                    logger.error(MsgKey.SERVICES_VDI_DATABASE_NOT_IN_ARCHIVE_LOG_MODE,
                            new Object[] { targetOracleDatabase.getDatabaseName() });
            throw new DatabaseSessionException(message);
        }
    }

}
