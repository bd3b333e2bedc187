/*
 * Checks, before a cold backup, that the database is mounted and no higher, and logs when the
 * backup starts and ends. processBegin runs the check and throws UnexpectedDatabaseStateException
 * if it fails. processEnd only logs, and processAbort does nothing.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.OracleState;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * Work unit for a cold database backup.
 */

public class ColdDatabaseBackupWorkUnit extends DatabaseSessionWorkUnit
{
    private static final SMOLogger logger = GlobalContext.getLogger(ColdDatabaseBackupWorkUnit.class);

    /**
     * CONSTRUCTOR - pure WORKUNIT
     */
    ColdDatabaseBackupWorkUnit(DatabaseInstanceContainer databaseInstanceContainer)
    {
        super(databaseInstanceContainer);
    }

    /**
     * CONSTRUCTOR
     */

    public ColdDatabaseBackupWorkUnit(Operand operand)
    {
        super(operand);
        // The operand constructor takes the container from the operation cycle. The begin and end
        // steps cast the inherited container field back to DatabaseInstanceContainer.
        container = operationCycle.getDatabaseInstanceContainer();
    }

    /**
     * Verifies that the database is in the state required for a cold backup.
     *
     * Throws:
     *      UnexpectedDatabaseStateException
     *
     */

    protected void processBegin(WorkUnit dependantOn)
    {
        DatabaseInstanceContainer container = (DatabaseInstanceContainer) this.container;
        logger.info("services.vdi.coldDatabaseBackupBegin", container);

        executorFactory.createJDBCExecutor(container.getTargetDatabaseCredential());

        OracleDatabaseState actualState = container.getDatabaseState();

        // Valid state is only if we're mounted or lower
        if ((!actualState.getLocalInstanceState().isMounted()) || (!actualState.isLessThanOrEqual(OracleState.MOUNTED)))
        {
            // Both tests must pass: the local instance must report mounted, and the overall state
            // must not be above MOUNTED. Failing either logs the error and throws with MOUNTED as
            // the expected state.
            String errorMsg =
                    logger.error("services.vdi.unexpectedDatabaseState",
                                 new Object[] { OracleState.MOUNTED, actualState });
            throw new UnexpectedDatabaseStateException(errorMsg, OracleState.MOUNTED, actualState);
        }

    }

    protected void processEnd()
    {
        DatabaseInstanceContainer container = (DatabaseInstanceContainer) this.container;
        logger.info("services.vdi.coldDatabaseBackupEnd", container);
    }

    /**
     * Aborting changes nothing, so the database stays in whatever state the check found.
     */
    protected void processAbort()
    {
        // Do nothing
    }
}
