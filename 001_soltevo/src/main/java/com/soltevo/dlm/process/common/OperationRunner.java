/*
 * Base for runners of one operation: subclasses build an Operable in createOperable() and produce
 * the result in runOperation(), typed by the result class given to the constructor.
 * createResultFromThrowable turns a Throwable into a result of that class, so an error reaches the
 * caller as an error code and message rather than as an exception.
 */
package com.soltevo.dlm.process.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.operation.StatusOperation;
import com.soltevo.dlm.server.Operable;

import java.rmi.RemoteException;

public abstract class OperationRunner<T extends SnapManagerResult, S extends Operable<T>> {
    public static final NALogger logger = NALogger.getLogger(OperationRunner.class);

    /**
     * Instantiated reflectively for error results, so it needs an accessible no-argument
     * constructor.
     */
    private Class<T> resultClass;

    public OperationRunner(Class<T> resultClass) {
        this.resultClass = resultClass;
    }

    public abstract T runOperation();

    protected abstract S createOperable() throws RemoteException;

    protected final T createResultFromThrowable(Throwable t, OperationId operationId) {
        return createResultFromThrowable(resultClass, t, operationId);
    }

    public static <R extends SnapManagerResult> R createResultFromThrowable(Class<R> resultClass, Throwable t, OperationId operationId) {
        String message = t.getLocalizedMessage();
        try {
            R result = resultClass.newInstance();
            Integer messageCode = null;
            if (message != null) {
                messageCode = Utils.extractIntegerCode(message);
            }
            // When extractIntegerCode finds a code in the message, it becomes the error code;
            // otherwise, including a null message, MISSING_ERROR_CODE is used.
            result.setErrorCode(messageCode == null ? StatusOperation.MISSING_ERROR_CODE : messageCode);
            // With no message text, the error string is built from the Throwable itself; otherwise
            // Utils.extractMessage derives it from the message.
            result.setErrorString(message == null ? Utils.niceThrowableMessage(t) : Utils.extractMessage(message));
            result.setOperationId(operationId);
            return result;
        } catch (InstantiationException e) {
            // Reflection failures become unchecked exceptions, so the caller gets no result
            // object.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
