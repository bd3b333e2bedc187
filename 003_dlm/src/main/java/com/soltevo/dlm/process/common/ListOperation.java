/*
 * Base for operations that return a bounded list of results outside any operation cycle. It stores
 * the caller's maximum element count, and validate rejects a count of zero or less by logging an
 * error and throwing OperationException. Because isIterator returns true,
 * NonOpCycleOperation.execute neither stops the stop watch nor logs the elapsed time for these
 * operations.
 */
package com.soltevo.dlm.process.common;

import com.soltevo.dlm.api.soap.ListResult;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

public abstract class ListOperation<T extends ListResult> extends NonOpCycleOperation<T> {

    private static SMOLogger logger =
            GlobalContext.getLogger(ListOperation.class);

    private int maxElementsToReturn;

    protected ListOperation(int maxToReturn, String profileName) {
        super(profileName);
        this.maxElementsToReturn = maxToReturn;
    }

    /**
     * This constructor leaves the profile name null.
     */
    protected ListOperation(int maxToReturn) {
        this(maxToReturn, null);
    }

    public void validate() {
        if (maxElementsToReturn <= 0)
            throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_PROFILE_MAX_ELEMENTS_TOO_SMALL, new Integer(maxElementsToReturn)));
    }

    public boolean isIterator() {
        return true;
    }

    public int getMaxElementsToReturn() {
        return maxElementsToReturn;
    }

}
