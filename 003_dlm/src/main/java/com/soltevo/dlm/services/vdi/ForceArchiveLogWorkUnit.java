/*
 * Makes the database archive its current redo log by issuing ALTER SYSTEM ARCHIVE LOG CURRENT
 * through an open instance, all within the begin phase. Begin fails before any SQL is sent unless
 * some instance is open; end and abort do nothing.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.OracleState;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.JDBCCommand;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * Forces the current online redo log to be archived.
 *
 */
public class ForceArchiveLogWorkUnit extends DatabaseSessionWorkUnit {

    private static final SMOLogger logger = GlobalContext.getLogger(ForceArchiveLogWorkUnit.class);

    ForceArchiveLogWorkUnit(DatabaseInstanceContainer database) {
        super(database);
    }

    public ForceArchiveLogWorkUnit(Operand operand) {
        super(operand);
    }

    @Override
    protected void processBegin(WorkUnit dependantOn) {
        
        final DatabaseInstanceContainer database = (DatabaseInstanceContainer) container;

        logger.info("services.vdi.forceArchiveLog", database);

        // Some instance of the database must be open
        if (!database.getDatabaseState().isAnyInstanceOpen()) {
    		// The exception carries the expected state OPEN and the actual database state, and the
    		// logged message reports both.
    		final String errorString = logger.error("services.vdi.unexpectedDatabaseState",
    												new Object[] {OracleState.OPEN, database.getDatabaseState()});
    		throw new UnexpectedDatabaseStateException(errorString, OracleState.OPEN, database.getDatabaseState());
        }

        // The executor is requested for an open instance rather than for the local one, because
        // the check above only shows that some instance, local or remote, is open.
        final JDBCExecutor openInstanceJDBCExecutor =
                executorFactory.createJDBCExecutorForOpenInstance(database.getEnclosingDatabaseInstance());

        openInstanceJDBCExecutor.execute(new JDBCCommand("ALTER SYSTEM ARCHIVE LOG CURRENT"));
    }

    @Override
    protected void processEnd() {
    }

    @Override
    protected void processAbort() {
    }
}
