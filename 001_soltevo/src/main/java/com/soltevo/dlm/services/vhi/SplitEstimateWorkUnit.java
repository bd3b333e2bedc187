/*
 * Requests a clone split estimate for one connection artifact and keeps the estimate whether or
 * not it succeeded. processBegin builds a SnapFileInvocation that throws a HostSessionException
 * with the SnapFile error text when the start call reports an error. An estimate that is not
 * COMPLETE is stored by handleInvocationFailure and returned instead of thrown. Abort does
 * nothing.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.ConnectionArtifact;
import com.soltevo.snapfile.api.SnapFile;
import com.soltevo.snapfile.result.CloneSplitEstimateResult;

public class SplitEstimateWorkUnit extends HostSessionWorkUnit<CloneSplitEstimateResult> {
    private static final NALogger logger = NALogger.getLogger(SplitEstimateWorkUnit.class);

    /**
     * Holds the estimate, which may have failed; it is null until processBegin runs, and null
     * afterwards if the start call returned null.
     */
    private CloneSplitEstimateResult splitOperationResult;
    private ConnectionArtifact connectionArtifact;

    public SplitEstimateWorkUnit(ConnectionArtifact connectionArtifact) {
        this.connectionArtifact = connectionArtifact;
    }

    @Override
    protected void processBegin(WorkUnit dependantOn) {

        SnapFileInvocation<CloneSplitEstimateResult> snapFileInvocation = new SnapFileInvocation<CloneSplitEstimateResult>(
                getSnapFile(), new SnapFileInvocation.SnapFileCallable() {
                    @Override
                    public OperationStartResult call(SnapFile snapFile) {
                        return snapFile.cloneSplitEstimate(connectionArtifact);
                    }
                }) {
            @Override
            protected CloneSplitEstimateResult getSpecificResult(SnapFile snapFile, String operationId) {
                return snapFile.getCloneSplitEstimateResult(operationId);
            }

            @Override
            protected RuntimeException constructException(OperationStartResult result) {
                // LOCALIZED_MESSAGE carries the raw error text from the start result; this method
                // throws, so the throw statement in invoke is never reached.
                throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.LOCALIZED_MESSAGE, result
                        .getError()));
            }

            @Override
            protected RuntimeException constructException(CloneSplitEstimateResult result) {
                // Not called from invoke, because handleInvocationFailure below always returns
                // true for a result that is not COMPLETE.
                throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.LOCALIZED_MESSAGE, result
                        .getFirstError()));
            }

            @Override
            protected boolean handleInvocationFailure(CloneSplitEstimateResult operationResult) {
                // Invocation failure has an operation result with details about
                // error, and this swallows
                // the exception and stores the operationResult for processing
                // of the details
                splitOperationResult = operationResult;
                // Returning true makes invoke() return the failed result, which the assignment
                // after invoke() stores again. Callers must check its state.
                return true;
            }
        };

        // A start error throws before this assignment, which leaves any earlier value in place.
        splitOperationResult = snapFileInvocation.invoke();
    }

    CloneSplitEstimateResult getSplitOperationResult() {
        return splitOperationResult;
    }

    @Override
    protected void processAbort() {
        // No-op
    }
}
