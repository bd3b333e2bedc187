/*
 * Checked exception with the four standard constructors for message and cause, wrapping failures
 * under one type.
 */
package com.soltevo.dlm.ui.gui.common;

public class SwingRunnableException extends Exception {
    public SwingRunnableException() {
        super();
    }

    public SwingRunnableException(String message) {
        super(message);
    }

    public SwingRunnableException(String message, Throwable cause) {
        super(message, cause);
    }

    public SwingRunnableException(Throwable cause) {
        super(cause);
    }
}
