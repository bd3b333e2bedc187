/*
 * Signals failures in the Backint switch-file and BR*Tools handling, passing a message, a cause,
 * both or neither up to SessionException without adding state.
 */
package com.soltevo.dlm.services.vdi.backint;

import com.soltevo.dlm.services.common.SessionException;

@SuppressWarnings("serial")
public class BackintVdiException extends SessionException {

    public BackintVdiException(String message) {
        super(message);
    }

    public BackintVdiException() {
        super();
    }

    public BackintVdiException(String message, Throwable cause) {
        super(message, cause);
    }

    public BackintVdiException(Throwable cause) {
        super(cause);
    }
}
