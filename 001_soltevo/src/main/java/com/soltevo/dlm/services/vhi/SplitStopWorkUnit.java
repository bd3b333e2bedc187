/*
 * Stops a running clone split job on the host as one work unit of a host session. processBegin
 * builds a SnapFileInvocation whose callable sends the stop request for the stored split job id,
 * and whose getSpecificResult fetches the typed CloneSplitStopResult for the operation id handed
 * in by SnapFileInvocation. Start errors and result errors are turned into HostSessionExceptions
 * with a localized message. A failed stop result is also kept on the unit so callers can inspect
 * it through getSplitOperationResult.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.SnapFile;
import com.soltevo.snapfile.result.CloneSplitStopResult;

public class SplitStopWorkUnit extends HostSessionWorkUnit<CloneSplitStopResult>
{
    private final static NALogger logger = NALogger.getLogger(SplitStopWorkUnit.class);
    private CloneSplitStopResult splitOperationResult;
    private String jobId;

    /**
     * Public, unlike the status unit's constructor; the split job id is stored once and read by
     * the callable in processBegin.
     */
    public SplitStopWorkUnit(String splitJobId)
    {
        this.jobId = splitJobId;
    }

    @Override
    protected void processBegin(WorkUnit dependantOn)
    {
        SnapFileInvocation<CloneSplitStopResult> snapFileInvocation = 
            new SnapFileInvocation<CloneSplitStopResult>(getSnapFile(), new SnapFileInvocation.SnapFileCallable() {
                
                public OperationStartResult call(SnapFile snapFile)
                {
                    // The stop request goes out for the id captured at construction, read through
                    // the enclosing instance.
                    return snapFile.cloneSplitStop(SplitStopWorkUnit.this.jobId);
                }
            })
            {
                @Override
                protected CloneSplitStopResult getSpecificResult(SnapFile snapFile, String operationId)
                {
                    // Collects the stop outcome by the operation id SnapFileInvocation supplies,
                    // not by the split job id.
                    return snapFile.getCloneSplitStopResult(operationId);
                }
                
                @Override
                protected RuntimeException constructException(OperationStartResult result)
                {
                    throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.LOCALIZED_MESSAGE, result.getError()));
                }
                
                @Override
                protected RuntimeException constructException(CloneSplitStopResult result)
                {
                    // Only getFirstError is reported; later errors in the result are not part of
                    // the message.
                    throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.LOCALIZED_MESSAGE, result.getFirstError()));
                }

                @Override
                protected boolean handleInvocationFailure(CloneSplitStopResult result)
                {
                    // keep the failed result and return true so the work unit finishes and the error information can be read
                    SplitStopWorkUnit.this.splitOperationResult = result;
                    return true;
                }
            };
        // On a normal return from invoke this assignment comes last, replacing anything
        // handleInvocationFailure stored before.
        splitOperationResult = snapFileInvocation.invoke();
    }
    
    @Override
    protected void processAbort()
    {
        // do nothing
    }
    
    public CloneSplitStopResult getSplitOperationResult()
    {
        // Returns null before processBegin has stored a result.
        return splitOperationResult;
    }

}
