package com.soltevo.dlm.server;

/**
 * Unchecked failure of the SnapManager server (start, stop, operation lookup).
 */
@SuppressWarnings("serial")
public class SmoServerException extends RuntimeException {

    public SmoServerException() {
        super();
    }

    public SmoServerException(String message) {
        super(message);
    }

    public SmoServerException(String message, Throwable cause) {
        super(message, cause);
    }

    public SmoServerException(Throwable cause) {
        super(cause);
    }
}
