/*
 * Recovers a single datafile with SQL*Plus media recovery and, when the target database has an
 * open instance, brings the file back online afterwards. All the work happens in processEnd, which
 * stores the outcome in the inherited recoveryWorked flag; processBegin and processAbort do
 * nothing. complete() runs begin() and then end() on the calling thread, and the online step
 * drives DatafileStateChangeWorkUnit the same way. The SQL*Plus session is built from the Oracle
 * environment of the datafile's enclosing database instance, while the open-instance check queries
 * the injected target database.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseState;
import com.soltevo.oracle.database.OracleDatafileStatus;
import com.soltevo.oracle.database.recovery.RecoveryTarget;
import com.soltevo.oracle.platform.OracleEnvironment;
import com.soltevo.oracle.platform.OracleErrorCode;
import com.soltevo.oracle.platform.OraclePlatform;
import com.soltevo.oracle.platform.OracleShellExecutor;
import com.soltevo.oracle.platform.SQLPlusCommand;
import com.soltevo.oracle.platform.SQLPlusExecutor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.util.Assert;

public class DatafileRecoveryWorkUnit extends RecoveryWorkUnit {
    
    @Autowired
    private OraclePlatform oraclePlatform;
    
    @Autowired
    @Qualifier("targetOracleDatabase")
    private OracleDatabase targetOracleDatabase;
    
    DatafileRecoveryWorkUnit(DataFileContainer datafile, RecoveryTarget recoveryTarget) {
        super(datafile, recoveryTarget);
    }
    
    protected void processBegin(WorkUnit dependantOn){}
    
    protected void processEnd() {
        // recoveryWorked becomes false only when no recovery target was given. Any other failure
        // propagates out of recoverDatafile, so the flag keeps whatever value it had before.
        recoveryWorked = recoverDatafile();
    }

    public void complete() {
        begin();
        end();
    }

    protected void processAbort() {}
    
    private boolean recoverDatafile() {
        DataFileContainer datafile = (DataFileContainer)container;
        SQLPlusExecutor sqlPlusExecutor = createSQLPlusExecutor(datafile);
        String datafileName = datafile.getName();
        
        // A missing target is not treated as an error: a warning is logged and false is returned
        // instead of throwing.
        if (recoveryTarget == null) {
            ControlfileRecoveryWorkUnit.logger.warn(MsgKey.SERVICES_VDI_RECOVERY_DATAFILE_NONE, datafileName);
            return false;
        }
        
        // A datafile restore only supports complete recovery
        Assert.isTrue(recoveryTarget.getRecoveryPoint().isGuaranteedComplete(), "Cannot specify incomplete recovery for a datafile restore");
        
        try {
            ControlfileRecoveryWorkUnit.logger.info(MsgKey.SERVICES_VDI_RECOVERING_DATAFILE, datafileName);
            // Recovery addresses the file by its number, so file number 7 produces the command
            // RECOVER AUTOMATIC DATAFILE 7.
            sqlPlusExecutor.execute(new SQLPlusCommand("RECOVER AUTOMATIC DATAFILE " + datafile.getFileNumber() + ""));
        }
        catch (OracleException e) {
            // An exception carrying NO_RECOVERY_REQUIRED is not an error
            if (!e.getErrorCodes().contains(OracleErrorCode.NO_RECOVERY_REQUIRED)) {
                // Any other Oracle error propagates to the caller, and the online step below does
                // not run.
                throw e;
            }
        }
        // The online step needs an open instance. When none is open, the file is left as recovery
        // left it and the method still returns true.
        if (isAnyInstanceOpen(datafile)) {
            DatafileStateChangeWorkUnit datafileStateChangeWorkUnit = new DatafileStateChangeWorkUnit(datafile, OracleDatafileStatus.ONLINE);
            datafileStateChangeWorkUnit.complete();
        }
        
        return true;
    }
    
    private boolean isAnyInstanceOpen(DataFileContainer datafile) {
        OracleDatabaseState databaseState = targetOracleDatabase.queryState();
        return databaseState.isAnyInstanceOpen();
    }
    
    /**
     * A fresh executor is built on every call, bound to the enclosing instance's Oracle
     * environment, so the RECOVER command runs in that environment.
     */
    private SQLPlusExecutor createSQLPlusExecutor(DataFileContainer datafile) {
        DatabaseInstanceContainer database = datafile.getEnclosingDatabaseInstance();
        OracleEnvironment oracleEnvironment = database.getOracleEnvironment(oraclePlatform);
        OracleShellExecutor oracleShellExecutor = oraclePlatform.createOracleShellExecutor(oracleEnvironment);
        return new SQLPlusExecutor(oracleShellExecutor);
    }
}
