/*
 * Pairs a logged message's text with its level as an unchangeable value that tests can compare
 * against expected notifications and print in failure output.
 */
package com.soltevo.dlm.utilities;

import com.soltevo.dlm.repository.processing.LogLevel;

import java.util.Formatter;

import org.apache.commons.lang.builder.EqualsBuilder;

/**
 * Utility class to provide a facility to record notifications for unit testing
 */
class NotificationRecorder {
    
    private final String msg;
    private final LogLevel logLevel;
    
    NotificationRecorder(String msg, LogLevel logLevel) {
        this.msg = msg;
        this.logLevel = logLevel;
    }
    
    /**
     * Reflection compares both fields, so recorders with equal msg and logLevel match regardless
     * of object identity.
     */
    public boolean equals(Object rhs) {
        return EqualsBuilder.reflectionEquals(this, rhs);
    }
    
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        Formatter sf = new Formatter(sb);
        sf.format("Msg: %s LogLevel %s", msg, logLevel);
        return sb.toString();
    }
}
