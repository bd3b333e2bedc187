/*
 * Lists the operation cycles of a profile, one page per call. The first doExecute opens an
 * iterator over the profile's cycles in the repository. Each call, including later calls on the
 * same object, takes up to getMaxElementsToReturn cycles from where the previous call stopped and
 * turns each into a basic OperationInfo. The result reports whether more cycles remain and the
 * running total returned so far.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.OperationInfo;
import com.soltevo.dlm.api.soap.OperationListResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.ListOperation;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.util.Assert;

/**
 * This operation class is for showing a list of the operations of a profile
 */
public class OperationListOperation extends ListOperation<OperationListResult> {

    /**
     * Set once by initialize; the iterator and count then carry over between doExecute calls.
     */
    protected boolean isInitialized;
    /**
     * Running total over all calls, not the size of this page. With a maximum of 10 and 25 cycles,
     * three calls return 10, 10 and 5 items, count becomes 10, 20 and 25, and the more-results
     * flag is true, true and false.
     */
    protected int count;
    Iterator<OperationCycle> operationIterator;

    public OperationListOperation(SnapManagerSession snapManagerSession, String profileName, int maxPerCall) {
        super(snapManagerSession, maxPerCall, profileName);
    }

    @Override
    protected boolean wantsRepository() {
        return true;
    }

    /**
     * Only valid after initialize has set the iterator, which the first doExecute does.
     */
    public boolean isMoreResults()
    {
        return operationIterator.hasNext();
    }

    public void assertRunnableOnLocalhost() throws RemoteException {
        // There is no need to assert that this operation is run upon localhost.
    }

    @Override
    protected OperationListResult doExecute()
    {
        if(!isInitialized)
        {
            initialize();
        }

        List<OperationInfo> operationsForIteration = new ArrayList<OperationInfo>();

        while(isMoreResults() && operationsForIteration.size() < getMaxElementsToReturn())
        {
            OperationCycle oc = operationIterator.next();
            // Attaches this operation's repository to each cycle before its fields are read.
            oc.setRepository(getRepository());
            OperationInfo oi = OperationShowOperation.createBasicOperationInfo(oc);
            operationsForIteration.add(oi);
            count++;
        }

        return new OperationListResult(   0,
                                          null,
                                          null,
                                          getOperationId(),
                                          isMoreResults(),
                                          count,
                                          operationsForIteration);
    }

    protected void initialize()
    {
        // A second call fails Spring's assertion with an IllegalArgumentException.
        Assert.isTrue(!isInitialized); //No double-init
        isInitialized = true;
        operationIterator = loadOperationsFromRepo();
    }

    protected Iterator<OperationCycle> loadOperationsFromRepo()
    {
        // Returns an iterator, so cycles are converted page by page as doExecute consumes them.
        return (getRepository().getRepositoryManager().processingQuery.queryOperationCyclesByProfileReturnIterator(getProfile()));
    }

    @Override
    public String getName() {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_OPERATION_LIST_NAME);
    }
}
