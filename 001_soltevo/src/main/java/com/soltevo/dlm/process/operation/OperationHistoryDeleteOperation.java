package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;

import java.rmi.RemoteException;

/**
 * OperationHistoryDeleteOperation is used from deleting operation history from repository
 * according to the profile name and the given list of operation ids
 */
public class OperationHistoryDeleteOperation extends NonOpCycleOperation<SnapManagerResult> {

    static final NALogger logger = NALogger.getLogger(OperationHistoryDeleteOperation.class);
    private OperationId[] operationIds;

    /**
     * Constructor of OperationHistoryDeleteOperation
     * @param snapManagerSession snapManagerSession
     * @param profileName profileName which is used for deleting history
     * @param operationIds operationIds which will be deleted
     */
    public OperationHistoryDeleteOperation(SnapManagerSession snapManagerSession,
            String profileName, OperationId[] operationIds) {
        super(snapManagerSession, profileName);
        this.operationIds = operationIds;
    }

    @Override
    protected SnapManagerResult doExecute() {
        // One pruner bound to the profile serves every id. Ids are deleted in array order, and an
        // empty array deletes nothing but still reports success. If one deletion throws, the
        // deletions already done stay done.
        HistoryPruner historyPruner = new HistoryPruner(getProfile());
        for (OperationId id : operationIds) {
            historyPruner.deleteOperationHistory(id.getRawId());
        }
        return constructGoodResult();
    }

    @Override
    protected boolean wantsRepository() {
        // True because the pruner works on the profile's history stored in the repository.
        return true;
    }

    @Override
    public String getName() {
        return "OperationHistory Delete Operation";
    }

    @Override
    public void validate() {
        // do nothing
    }

    @Override
    public void assertRunnableOnLocalhost() throws RemoteException {
        // nothing
    }
}
