/*
 * Holds the cap on how many elements a list operation may return, rejects a non-positive cap in
 * validate, and reports itself as an iterator.
 */
package com.soltevo.dlm.process.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.ListResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.utilities.MsgKey;

/**
 * Base class for list operations that return a bounded number of elements.
 */
public abstract class ListOperation<T extends ListResult> extends NonOpCycleOperation<T>
{      
    private static final NALogger logger = NALogger.getLogger(ListOperation.class);

    /**
     * Stored as given by the constructor, which does not check it, so a bad value is only caught
     * once validate runs.
     */
    private int maxElementsToReturn;

    protected ListOperation(SnapManagerSession snapManagerSession, int maxToReturn, String profileName)
    {
        super(snapManagerSession, profileName);
        this.maxElementsToReturn = maxToReturn;
    }

    protected ListOperation(SnapManagerSession snapManagerSession, int maxToReturn)
    {
        // Passes a null profile name up to the superclass.
        this(snapManagerSession, maxToReturn, null);  
    }
    

    @Override
    public void validate()
    {
        // For example, a cap of 0 or -5 throws an OperationException; 1 is the smallest accepted
        // value.
        if ( this.maxElementsToReturn <= 0)
        {
            throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_PROFILE_MAX_ELEMENTS_TOO_SMALL, maxElementsToReturn));         
        }
    }
    
    
    @Override
    public boolean isIterator()
    {
        // Returning true makes NonOpCycleOperation.execute skip its final status log and
        // stop-watch stop in its finally block.
        return true;
    }    
    

    public int getMaxElementsToReturn()
    {
        return this.maxElementsToReturn;
    }

}
