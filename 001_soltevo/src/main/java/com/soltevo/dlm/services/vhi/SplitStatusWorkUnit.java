/*
 * Queries the progress of a clone split job on the host as one work unit of a host session.
 * processBegin wraps two SnapFile calls in a SnapFileInvocation: the callable starts the status
 * operation for the stored job id, and getSpecificResult fetches the typed CloneSplitStatusResult
 * for the operation id that SnapFileInvocation passes in. Error texts from either result are
 * turned into HostSessionExceptions. A failed status result is also stored on the unit, and
 * callers read the outcome through getSplitOperationResult after the unit has run.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.SnapFile;
import com.soltevo.snapfile.result.CloneSplitStatusResult;

public class SplitStatusWorkUnit extends HostSessionWorkUnit<CloneSplitStatusResult>
{
    private final static NALogger logger = NALogger.getLogger(SplitStatusWorkUnit.class);
    private CloneSplitStatusResult splitOperationResult;
    private String jobId;
    
    /**
     * Package-private, so only classes in this package can create the unit; the job id stays fixed
     * for its whole life.
     */
    SplitStatusWorkUnit(String jobId)
    {
        this.jobId = jobId;
    }
    
    @Override
    protected void processBegin(WorkUnit dependantOn)
    {
        SnapFileInvocation<CloneSplitStatusResult> snapFileInvocation = 
            new SnapFileInvocation<CloneSplitStatusResult>(getSnapFile(), new SnapFileInvocation.SnapFileCallable() {
                
                public OperationStartResult call(SnapFile snapFile)
                {
                    // Reads jobId through the outer instance, so the id given to the constructor
                    // is the one sent to the host.
                    return snapFile.cloneSplitStatus(SplitStatusWorkUnit.this.jobId);
                }
            })
            {
                @Override
                protected CloneSplitStatusResult getSpecificResult(SnapFile snapFile, String operationId)
                {
                    // The operation id comes from SnapFileInvocation; this call only collects the
                    // typed result of the status command that call started.
                    return snapFile.getCloneSplitStatusResult(operationId);
                }
                
                @Override
                protected RuntimeException constructException(OperationStartResult result)
                {
                    // The HostSessionException is thrown right here and carries the start result's
                    // error text, localized through MsgKey.LOCALIZED_MESSAGE.
                    throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.LOCALIZED_MESSAGE, result.getError()));
                }
                
                @Override
                protected RuntimeException constructException(CloneSplitStatusResult result)
                {
                    // Only the first error of the status result reaches the message; any further
                    // errors stay in the result object.
                    throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.LOCALIZED_MESSAGE, result.getFirstError()));
                }

                @Override
                protected boolean handleInvocationFailure(CloneSplitStatusResult result)
                {
                    // keep the failed result and return true so the work unit finishes and the error information can be read
                    SplitStatusWorkUnit.this.splitOperationResult = result;
                    return true;
                }
            };
        // When invoke returns normally, this assignment runs after any handleInvocationFailure
        // call, so the field ends up holding what invoke returned.
        splitOperationResult = snapFileInvocation.invoke();
    }
    
    @Override
    protected void processAbort()
    {
        // do nothing
    }
    
    public CloneSplitStatusResult getSplitOperationResult()
    {
        // Null until processBegin has stored a result.
        return splitOperationResult;
    }

}
