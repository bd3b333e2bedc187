package com.soltevo.dlm.process.operation;

/**
 * Unchecked failure of an operation; the message is the localized message that is reported to the caller.
 */
@SuppressWarnings("serial")
public class OperationException extends RuntimeException {

    public OperationException() {
        super();
    }

    public OperationException(String message) {
        super(message);
    }

    public OperationException(String message, Throwable cause) {
        super(message, cause);
    }

    public OperationException(Throwable cause) {
        super(cause);
    }
}
