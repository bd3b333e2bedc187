/*
 * Puts a mounted, closed database into a steady state for a cold backup, then puts standby
 * recovery back afterwards. processBegin checks that the local instance is mounted and that no
 * instance is open. It then records each instance's standby recovery mode in recoveryModes and
 * turns managed recovery off wherever it was on. processEnd and processAbort both replay
 * recoveryModes through restoreStandbyRecoveryModes, so the recorded map is the only state carried
 * from begin to end.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseInstance;
import com.soltevo.oracle.database.OracleDatabaseState;
import com.soltevo.oracle.database.RecoveryMode;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class ColdDatabaseBackupWorkUnit extends DatabaseSessionWorkUnit
{
    private static final NALogger logger = NALogger.getLogger(ColdDatabaseBackupWorkUnit.class);

    @Autowired
    @Qualifier("targetOracleDatabase")
    private OracleDatabase targetOracleDatabase;

    /**
     * Filled only in processBegin. It stays null if begin threw before the query, and
     * restoreStandbyRecoveryModes checks for that.
     */
    private Map<OracleDatabaseInstance,RecoveryMode> recoveryModes;

    ColdDatabaseBackupWorkUnit(DatabaseInstanceContainer database)
    {
        super(database);
    }

    protected void processBegin(WorkUnit dependantOn)
    {
        DatabaseInstanceContainer database = (DatabaseInstanceContainer)container;
        logger.info (MsgKey.SERVICES_VDI_COLD_DATABASE_BACKUP_BEGIN, database);

        OracleDatabaseState state = this.targetOracleDatabase.queryState();
        // Fails for a local instance that is not mounted and for any open instance. For example, a
        // mounted local instance with a second instance open still fails.
        if (!state.getLocalInstanceState().isMounted() || state.isAnyInstanceOpen())
        {
            String message = logger.error(MsgKey.SERVICES_VDI_UNEXPECTED_DATABASE_STATE, OracleState.MOUNTED, state);
            throw new UnexpectedDatabaseStateException(message, OracleState.MOUNTED, state);
        }
        
        // Remember the standby recovery modes so they can be restored at the end
        recoveryModes = this.targetOracleDatabase.queryStandbyRecoveryModes(state);
        for (Map.Entry<OracleDatabaseInstance, RecoveryMode> recoveryModeEntry : recoveryModes.entrySet())
        {
            // Only the two managed modes are switched off; instances in any other mode are left as
            // they were.
            if (RecoveryMode.MANAGED.equals(recoveryModeEntry.getValue()) || RecoveryMode.MANAGED_REAL_TIME_APPLY.equals(recoveryModeEntry.getValue()))
            {
                recoveryModeEntry.getKey().disableStandbyManagedRecovery();
            }
        }
    }

    /**
     * Maps each recorded mode back to the flag passed to enableStandbyManagedRecovery: MANAGED
     * gives false and MANAGED_REAL_TIME_APPLY gives true. Any other mode causes no call.
     */
    private void restoreStandbyRecoveryModes()
    {
        if (recoveryModes != null)
        {
            for (Map.Entry<OracleDatabaseInstance, RecoveryMode> recoveryModeEntry : recoveryModes.entrySet())
            {
                if (RecoveryMode.MANAGED.equals(recoveryModeEntry.getValue()))
                {
                    recoveryModeEntry.getKey().enableStandbyManagedRecovery(false);
                }
                else if (RecoveryMode.MANAGED_REAL_TIME_APPLY.equals(recoveryModeEntry.getValue()))
                {
                    recoveryModeEntry.getKey().enableStandbyManagedRecovery(true);
                }
            }
        }
    }

    protected void processEnd()
    {
        restoreStandbyRecoveryModes();

        DatabaseInstanceContainer database = (DatabaseInstanceContainer)container;
        logger.info (MsgKey.SERVICES_VDI_COLD_DATABASE_BACKUP_END, database);
    }

    protected void processAbort()
    {
        restoreStandbyRecoveryModes();
    }

}
