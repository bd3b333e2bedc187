/*
 * Signals host-session failures; HostSession throws it with the logged error message, wrapping the
 * underlying cause, such as an unresolvable local host name.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.services.common.SessionException;

public class HostSessionException extends SessionException {
    public HostSessionException(String message) {
        super(message);
    }

    public HostSessionException() {
    }

    public HostSessionException(String message, Throwable cause) {
        super(message, cause);
    }

    public HostSessionException(Throwable cause) {
        super(cause);
    }
}
