/*
 * Moves one datafile online or offline on an open instance of the target database; on abort it
 * only reports how the file's current status compares with the opposite of the requested one.
 * processEnd dispatches on newStatus, and complete() runs begin() then end(); because processBegin
 * is empty, all the work happens in the end phase. Both directions look up an instance whose state
 * is exactly OPEN and return with an info log when that lookup fails. They also return early when
 * the file already has the requested status, so repeating a change is harmless. The online path
 * identifies the file by number and the offline path by name, both for the status query and for
 * the change itself.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseInstance;
import com.soltevo.oracle.database.OracleDatafileStatus;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * This class changes the state of a datafile to either ONLINE or OFFLINE.
 */
public class DatafileStateChangeWorkUnit extends DatabaseSessionWorkUnit implements SingleStepWorkUnit {
    private static final NALogger logger = NALogger.getLogger(DatafileStateChangeWorkUnit.class);
    
    /**
     * Any value other than ONLINE, including null, takes the offline path in processEnd.
     */
    private OracleDatafileStatus newStatus;
    
    @Autowired
    @Qualifier("targetOracleDatabase")
    private OracleDatabase targetOracleDatabase;
    
    public DatafileStateChangeWorkUnit(DataFileContainer datafile, OracleDatafileStatus newStatus) {
        super(datafile);
        this.newStatus = newStatus;
    }
    
    protected void processBegin(WorkUnit dependantOn){}
    
    protected void processEnd() {
        if (newStatus == OracleDatafileStatus.ONLINE) {
            onlineDatafile();
        }
        else {
            offlineDatafile();
        }
    }

    public void complete() {
        begin();
        end();
    }

    protected void processAbort() {
        DataFileContainer datafile = (DataFileContainer)container;
        String datafileName = datafile.getName();
        
        // The datafile status can only be checked if the local instance is mounted or open
        OracleState localInstanceState = targetOracleDatabase.queryState().getLocalInstanceState();
        if (localInstanceState.isMountedOrOpen()) {
            OracleDatabaseInstance localInstance = targetOracleDatabase.getLocalInstance();
            OracleDatafileStatus datafileStatus;
            // This uses the same lookup key as the main path: the file number when the request is
            // ONLINE, the name otherwise.
            if (newStatus == OracleDatafileStatus.ONLINE) {
                datafileStatus = localInstance.queryDataFileStatus(datafile.getFileNumber());
            }
            else {
                datafileStatus = localInstance.queryDataFileStatus(datafileName);
            }
            // For a requested ONLINE, abortStatus is OFFLINE, and the reverse. A file found in
            // abortStatus is only logged internally. Any other status, including null, raises a
            // warning that names both the found and the expected status. Nothing in this method
            // changes the file's status.
            OracleDatafileStatus abortStatus = (newStatus == OracleDatafileStatus.ONLINE ? OracleDatafileStatus.OFFLINE : OracleDatafileStatus.ONLINE);
            if (datafileStatus == abortStatus) {
                logger.internal("Skipping abort of DatafileStateChangeWorkUnit because datafile '" + datafileName + "' is already in state " + abortStatus);
            }
            else {
                logger.warn(MsgKey.SERVICES_VDI_CHANGE_FILE_STATE_ABORT, datafileName, datafileStatus, abortStatus);
            }
        }
        else {
            logger.internal("Skipping abort of DatafileStateChangeWorkUnit because database is not mounted or open");
        }
    }
    
    protected void offlineDatafile() {
        DataFileContainer datafile = (DataFileContainer)container;
        String datafileName = datafile.getName();

        OracleDatabaseInstance databaseInstance;
        try {
            // An OracleException from this lookup is treated as there being no open instance: it
            // is logged as informational and the file is left unchanged.
            databaseInstance = targetOracleDatabase.getInstanceWithState(OracleState.OPEN, DatabaseStateTarget.EXACT);
        }
        catch (OracleException e) {           
            logger.info(MsgKey.SERVICES_VDI_DATAFILE_NO_OPEN_INSTANCES, OracleDatafileStatus.OFFLINE, datafile.getName());
            return;
        }
        
        // If this datafile is already offline then we can skip it without error.
        OracleDatafileStatus datafileStatus = databaseInstance.queryDataFileStatus(datafileName);
        if (datafileStatus != null && datafileStatus == OracleDatafileStatus.OFFLINE) {
            logger.info(MsgKey.SERVICES_VDI_DATAFILE_ALREADY_IN_STATE, OracleDatafileStatus.OFFLINE, datafile.getName());
            return;
        }
        
        // This is reached for any status other than OFFLINE, including a null query result.
        databaseInstance.offlineDatafile(datafileName);
    }
    
    public void onlineDatafile() {
        DataFileContainer datafile = (DataFileContainer)container;
        OracleDatabaseInstance databaseInstance;
        try {
            databaseInstance = targetOracleDatabase.getInstanceWithState(OracleState.OPEN, DatabaseStateTarget.EXACT);
        }
        catch (OracleException e) {           
            logger.info(MsgKey.SERVICES_VDI_DATAFILE_NO_OPEN_INSTANCES, OracleDatafileStatus.ONLINE, datafile.getName());
            return;
        }
           
        // If this datafile is already online then we can skip it without error.
        OracleDatafileStatus datafileStatus = databaseInstance.queryDataFileStatus(datafile.getFileNumber());
        if (datafileStatus != null && datafileStatus == OracleDatafileStatus.ONLINE) {
            logger.info(MsgKey.SERVICES_VDI_DATAFILE_ALREADY_IN_STATE, OracleDatafileStatus.ONLINE, datafile.getName());
            return;
        }
        
        // This is reached for any status other than ONLINE, including null. The change is made on
        // the same open instance that was queried.
        databaseInstance.onlineDatafile(datafile.getFileNumber());
        
    }
}
