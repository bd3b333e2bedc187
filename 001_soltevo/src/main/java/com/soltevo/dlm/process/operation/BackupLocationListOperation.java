/*
 * Reports where one backup has copies outside primary storage. On execution it finds the backup
 * operation cycle by id or label, validates it, and passes it to
 * BackupListOperation.createBackupLocationsInfos, which keeps only non-primary locations. The
 * result is returned in a single response with the more-results flag set to false.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.BackupLocationInfo;
import com.soltevo.dlm.api.soap.BackupLocationListResult;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.services.dataset.BackupDatasetUtils;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class BackupLocationListOperation extends NonOpCycleOperation<BackupLocationListResult>
{
    /**
     * Either the label or the id may identify the backup; both are handed to the lookup together.
     */
    private final String backupLabel;
    private final OperationId backupId;
    
    @Autowired
    private BackupDatasetUtils backupDatasetUtils;
    
    public BackupLocationListOperation(SnapManagerSession snapManagerSession, String profileName, String backupLabel, OperationId backupId)
    {
        super(snapManagerSession, profileName);
        this.backupLabel = backupLabel;
        this.backupId = backupId;
    }

	/**
	 * The lookup is required, and the result is validated before use.
	 */
	protected BackupOperationCycle initializeSrcBackupOperationCycle() 
	{
		BackupOperationCycle backupOperationCycle = lookupRequiredOperationCycle(BackupOperationCycle.class, backupId, backupLabel);
        validateRequiredOperationCycle(backupOperationCycle);
        return backupOperationCycle;
	}

	@Override
	protected BackupLocationListResult doExecute()
    {
		BackupOperationCycle backupOperationCycle = initializeSrcBackupOperationCycle();
        List<BackupLocationInfo> backupLocationsInfos = BackupListOperation.createBackupLocationsInfos(backupDatasetUtils, backupOperationCycle);        
        // All locations are returned in one response, so the more-results flag is false.
        BackupLocationListResult backupLocationListResult = new BackupLocationListResult( 0, null, null, getOperationId(), false, backupLocationsInfos);
        return backupLocationListResult;
    }
    
	/**
	 * The repository is needed for the operation cycle lookup.
	 */
	@Override
	protected boolean wantsRepository()
    {
		return true;
	}
	
	@Override
	public String getName() {
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_BACKUP_LOCATION_LIST_OPERATION_NAME);
	}
	
	/**
	 * No checks are done here; the cycle is checked by validateRequiredOperationCycle during
	 * doExecute.
	 */
	@Override
	public void validate() {}
	
    public void assertRunnableOnLocalhost() throws RemoteException {}
}
