/*
 * Resolves each listed backup id to its backup operation cycle in the profile's repository and
 * returns a result that carries only code 0 and this operation's id. The constructor needs a
 * non-null id collection, because its size presizes the list that doExecute fills in the
 * collection's iteration order.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Looks up the backup operation cycles of the listed backups.
 */
public class RecoveryStateRefreshOperation extends NonOpCycleOperation<SnapManagerResult> {

    private final Collection<OperationId> backupIds;

    private final Collection<BackupOperationCycle> backupOperationCycles;

    public RecoveryStateRefreshOperation(SnapManagerSession snapManagerSession, String profileName,
            Collection<OperationId> backupIds) {
        super(snapManagerSession, profileName);
        this.backupIds = backupIds;
        // The id collection must not be null, since its size is read here; an empty collection
        // gives an empty list and a loop in doExecute that does nothing.
        this.backupOperationCycles = new ArrayList<BackupOperationCycle>(this.backupIds.size());
    }

    @Override
    public void validate() {
    }

    @Override
    protected SnapManagerResult doExecute() {
        for (OperationId backupId : backupIds) {
            // There is one lookup per id, and a duplicate id is looked up again and added a second
            // time.
            backupOperationCycles.add(lookupRequiredOperationCycle(BackupOperationCycle.class, backupId, null));
        }

        SnapManagerResult result = new SnapManagerResult(0, null, null, getOperationId()); 

        return result;
    }

    @Override
    protected boolean wantsRepository() {
        // Returning true declares that this operation needs the repository that the lookups in
        // doExecute read.
        return true;
    }

    @Override
    public String getName() {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_RECOVERY_STATE_REFRESH_OPERATION_NAME);
    }

    @Override
    public void assertRunnableOnLocalhost() throws RemoteException {
    }

}
