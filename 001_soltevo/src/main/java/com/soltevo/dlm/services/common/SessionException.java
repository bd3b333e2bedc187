package com.soltevo.dlm.services.common;

/**
 * Unchecked failure of work done through a session (database, host or storage).
 */
@SuppressWarnings("serial")
public class SessionException extends RuntimeException {

    public SessionException() {
        super();
    }

    public SessionException(String message) {
        super(message);
    }

    public SessionException(String message, Throwable cause) {
        super(message, cause);
    }

    public SessionException(Throwable cause) {
        super(cause);
    }
}
