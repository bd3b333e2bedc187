package com.soltevo.dlm.services.vhi;

import com.soltevo.common.flow.OperationState;
import com.soltevo.common.flow.soap.OperationResult;
import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.LogMessage;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.SnapFile;

import java.util.List;

/**
 * This is responsible for proxying all of the SnapFile invocations. It
 * effectively wraps the SnapFile specific method calls, thereby allowing the
 * check of results, retrieval of further data, and general exception handling
 * to be centrally managed in one location.
 * 
 */
public class SnapFileInvocation<T extends OperationResult> {

    /**
     * Responsible for calling into SnapFile
     */
    public interface SnapFileCallable {
        public OperationStartResult call(SnapFile snapFile);
    }

    private SnapFileCallable snapFileCallable;
    private SnapFile snapFile;

    /**
     * This same SnapFile instance is handed to the callable and to getSpecificResult.
     */
    public SnapFileInvocation(SnapFile snapFile, SnapFileCallable snapFileCallable) {
        this.snapFileCallable = snapFileCallable;
        this.snapFile = snapFile;
    }

    /**
     * Returns the SnapFile instance being utilized.
     */
    protected SnapFile getSnapFile() {
        return snapFile;
    }

    /**
     * When finished, the return value from this method should be the operation
     * specific result
     */
    @SuppressWarnings("unchecked")
    public T invoke() {

        // Starts the operation. The start result carries either an error or an operation id.
        OperationStartResult result = snapFileCallable.call(getSnapFile());

        if (result == null) {
            // A null start result is passed through as null
            return null;
        }

        // constructException throws itself. The "throw" only satisfies the compiler.
        if (result.hasError()) {
            throw constructException(result);
            // NOT REACHED
        }

        // The typed result is fetched by the operation id from the start result.
        final T operationResult = getSpecificResult(getSnapFile(), result.getId());

        // Only COMPLETE counts as success. Any other state is offered to handleInvocationFailure
        // before an exception is thrown.
        if (operationResult.getState() == OperationState.COMPLETE) {
            // SUCCESS!
            return operationResult;

        } else if (handleInvocationFailure(operationResult)) {
            // Operations could fail, but we still want to return this result up
            // the chain of command
            return operationResult;

        } else {

            throw constructException(operationResult);
        }
    }

    /**
     * This handles a failure being returned by a SnapFile operation.
     * 
     * Returns true if the exception should be swallowed and not thrown.
     * 
     * This method may be overriden, and is first invoked when operationResult
     * state is not COMPLETE
     * 
     * @param operationResult
     * @return boolean if true then exception will NOT be thrown
     */
    protected boolean handleInvocationFailure(T operationResult) {
        // The default false makes every non-COMPLETE result throw.
        return false;
    }

    /**
     * Override this to fetch the operation specific result for this class.
     * Example:
     * 
     * return snapFile.getSnapshotFilesResult(operationId);
     * 
     * @param snapFile
     * @param operationId
     */
    @SuppressWarnings("unchecked")
    protected T getSpecificResult(SnapFile snapFile, String operationId) {
        // Uses the held SnapFile, not the parameter. The unchecked cast means a wrong T surfaces
        // as a ClassCastException at the caller.
        return (T) getSnapFile().operationResult(operationId);
    }

    /**
     * Throws HostSessionException containing the first error message of the
     * operation result
     * 
     * @param operationResult
     * @throws HostSessionException
     */
    protected RuntimeException constructException(T operationResult) {
        // Throws instead of returning. The return type lets callers write "throw
        // constructException(...)".
        throw new HostSessionException(MessageBundle.localizeMessage(
                MsgKey.SERVICES_VHI_GENERIC_SNAP_FILE_ERROR, Utils.findFirstError(operationResult.getMessages())));
    }

    /**
     * Throws HostSessionException containing the error of an object of
     * OperationStartResult.
     * 
     * @param operationStartResult
     * @throws HostSessionException
     */
    protected RuntimeException constructException(OperationStartResult operationStartResult) {
        throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.SERVICES_VHI_GENERIC_SNAP_FILE_ERROR,
                operationStartResult.getError()));
    }

    /**
     * Finds first error message in the list of LogMessages.
     * 
     * @param messages
     * @return String error message from first error LogMessage in the list or
     *         null if such can not be found.
     */
    protected String findFirstError(List<LogMessage> messages) {
        // The first ERROR or FATAL message wins. An empty list gives null.
        for (LogMessage message : messages) {
            if (LogLevel.ERROR.equals(message.getLevel()) || LogLevel.FATAL.equals(message.getLevel())) {
                return message.getMessage();
            }
        }
        return null;
    }

}
