/*
 * Starts a clone split for one connection artifact and keeps the start result, even a failed one.
 * processBegin connects cloneSplitStart and getCloneSplitStartResult through a SnapFileInvocation.
 * A start error is thrown as a HostSessionException with the raw error text. A start result that
 * is not COMPLETE is kept by handleInvocationFailure and returned instead of thrown. Nothing is
 * undone on abort.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.ConnectionArtifact;
import com.soltevo.snapfile.api.SnapFile;
import com.soltevo.snapfile.result.CloneSplitStartResult;

public class SplitStartWorkUnit extends HostSessionWorkUnit<CloneSplitStartResult> {
    private static final NALogger logger = NALogger.getLogger(SplitStartWorkUnit.class);
    /**
     * Null until processBegin runs. Afterwards it holds the start result, which may have failed,
     * or null if the start call itself returned null.
     */
    private CloneSplitStartResult splitStartResult;
    private ConnectionArtifact connectArtifact;

    public SplitStartWorkUnit(ConnectionArtifact connectArtifact) {
        this.connectArtifact = connectArtifact;
    }

    @Override
    protected void processBegin(WorkUnit dependantOn) {
        SnapFileInvocation<CloneSplitStartResult> snapFileInvocation = new SnapFileInvocation<CloneSplitStartResult>(
                getSnapFile(), new SnapFileInvocation.SnapFileCallable() {
                    @Override
                    public OperationStartResult call(SnapFile snapFile) {
                        return snapFile.cloneSplitStart(connectArtifact);
                    }
                }) {
            @Override
            protected CloneSplitStartResult getSpecificResult(SnapFile snapFile, String operationId) {
                // Looked up by the operation id from the start result, and only after that result
                // reported no error.
                return snapFile.getCloneSplitStartResult(operationId);
            }

            @Override
            protected RuntimeException constructException(OperationStartResult result) {
                throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.LOCALIZED_MESSAGE, result
                        .getError()));
            }

            @Override
            protected RuntimeException constructException(CloneSplitStartResult result) {
                // Never reached from invoke, because handleInvocationFailure returns true for
                // every result that is not COMPLETE. If it returned false, this would throw with
                // the result's first error.
                throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.LOCALIZED_MESSAGE, result
                        .getFirstError()));
            }

            @Override
            protected boolean handleInvocationFailure(CloneSplitStartResult operationResult) {
                // Invocation failure has an operation result with details about
                // error, and this swallows
                // the exception and stores the operationResult for processing
                // of the details
                splitStartResult = operationResult;
                // Returning true makes invoke() return the failed result, which the assignment
                // after invoke() stores again. Callers must check its state before using it.
                return true;
            }
        };

        // A start error throws out of invoke before this assignment, so the field keeps whatever
        // value it held before.
        splitStartResult = snapFileInvocation.invoke();
    }

    CloneSplitStartResult getSplitOperationResult() {
        return splitStartResult;
    }

    @Override
    protected void processAbort() {
        // No-op
    }

}
