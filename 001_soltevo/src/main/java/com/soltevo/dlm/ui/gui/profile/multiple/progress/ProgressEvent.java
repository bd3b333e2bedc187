package com.soltevo.dlm.ui.gui.profile.multiple.progress;

import java.util.EventObject;

/**
 * Progress of a long task (for example updating many profiles): how far it got and what it is
 * doing now.
 */
@SuppressWarnings("serial")
public class ProgressEvent extends EventObject {

    private final int value;
    private final String message;

    public ProgressEvent(Object source, int value, String message) {
        super(source);
        this.value = value;
        this.message = message;
    }

    public int getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}
