/*
 * Declares an unchecked subtype of SessionException whose four constructors forward message and
 * cause unchanged, so a handler catching SessionException also catches these database-side
 * failures.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.services.common.SessionException;

/**
 * Raised for failures of database-side session work.
 */
@SuppressWarnings("serial")
public class DatabaseSessionException extends SessionException {

    public DatabaseSessionException() {
        super();
    }

    public DatabaseSessionException(String message) {
        super(message);
    }

    public DatabaseSessionException(String message, Throwable cause) {
        super(message, cause);
    }

    public DatabaseSessionException(Throwable cause) {
        super(cause);
    }
}
