/*
 * Archives all online redo logs of the target database on an instance whose state is exactly OPEN.
 * All of this happens in processBegin, while processEnd and processAbort do nothing. When no
 * instance is open, the state check fails before any archive is attempted.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseState;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * The sole job of this work unit is to archive the online redo logs of the target database.
 */
public class ForceArchiveLogWorkUnit extends DatabaseSessionWorkUnit {
    private static final NALogger logger = NALogger.getLogger(ForceArchiveLogWorkUnit.class);
    
    @Autowired
    @Qualifier("targetOracleDatabase")
    private OracleDatabase targetOracleDatabase;
    
    ForceArchiveLogWorkUnit(DatabaseInstanceContainer database) {
        super(database);
    }
    
    protected void processBegin(WorkUnit dependantOn){
        // An open instance is required to archive the online redo logs
        OracleDatabaseState databaseState = targetOracleDatabase.queryState();
        // The text returned by logger.error becomes the exception message. The exception also
        // carries the expected OPEN state and the observed database state.
        if (!databaseState.isAnyInstanceOpen()) {
            String message = logger.error(MsgKey.SERVICES_VDI_UNEXPECTED_DATABASE_STATE, OracleState.OPEN, databaseState);
            throw new UnexpectedDatabaseStateException(message, OracleState.OPEN, databaseState);
        }
        // Archiving is issued on the single instance returned by the exactly-OPEN lookup, not on
        // every open instance.
        targetOracleDatabase.getInstanceWithState(OracleState.OPEN, DatabaseStateTarget.EXACT).archiveAllOnlineRedoLogs();
    }

    protected void processEnd() {}

    protected void processAbort() {}
}
