/*
 * Fetches the final outcome of a clone split job, identified by its job id, and keeps that outcome
 * whether it succeeded or not. The SnapFileInvocation throws a HostSessionException only when the
 * start call reports an error. A final result that is not COMPLETE is stored by
 * handleInvocationFailure and returned. Callers read it through getSplitOperationResult and must
 * check its state.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.SnapFile;
import com.soltevo.snapfile.result.CloneSplitFinalResult;

public class SplitResultWorkUnit extends HostSessionWorkUnit<CloneSplitFinalResult> {
    private static final NALogger logger = NALogger.getLogger(SplitResultWorkUnit.class);
    private CloneSplitFinalResult splitOperationResult;
    /**
     * Passed unchanged to cloneSplitFinal, and nothing here checks it for null or blank.
     */
    private String jobId;

    public SplitResultWorkUnit(String splitJobId) {
        jobId = splitJobId;
    }

    @Override
    protected void processBegin(WorkUnit dependantOn) {
        SnapFileInvocation<CloneSplitFinalResult> snapFileInvocation = new SnapFileInvocation<CloneSplitFinalResult>(
                getSnapFile(), new SnapFileInvocation.SnapFileCallable() {
                    @Override
                    public OperationStartResult call(SnapFile snapFile) {
                        return snapFile.cloneSplitFinal(jobId);
                    }
                }) {
            @Override
            protected CloneSplitFinalResult getSpecificResult(SnapFile snapFile, String operationId) {
                return snapFile.getCloneSplitFinalResult(operationId);
            }

            @Override
            protected RuntimeException constructException(OperationStartResult result) {
                throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.LOCALIZED_MESSAGE, result
                        .getError()));
            }

            @Override
            protected RuntimeException constructException(CloneSplitFinalResult result) {
                // Unreachable from invoke, because handleInvocationFailure always returns true.
                throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.LOCALIZED_MESSAGE, result
                        .getFirstError()));
            }

            @Override
            protected boolean handleInvocationFailure(CloneSplitFinalResult operationResult) {
                // Invocation failure has an operation result with details about
                // error, and this swallows
                // the exception and stores the operationResult for processing
                // of the details
                splitOperationResult = operationResult;
                // True makes invoke return this same failed result, which the assignment after
                // invoke then stores again.
                return true;
            }
        };

        // If the start result is null, invoke returns null and this clears the field; a start
        // error throws before the field is set.
        splitOperationResult = snapFileInvocation.invoke();
    }

    public CloneSplitFinalResult getSplitOperationResult() {
        return splitOperationResult;

    }

    @Override
    protected void processAbort() {
        // No-op
    }
}
