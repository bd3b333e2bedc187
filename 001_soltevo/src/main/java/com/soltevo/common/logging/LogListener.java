package com.soltevo.common.logging;

/**
 * Receives every message logged through a {@link NALogger} with a message key, once it has been
 * registered with {@link NALogger#addListener(LogListener)}.
 */
public interface LogListener
{
    /**
     * Called for each logged message; the listener decides by the message level what to keep.
     */
    void append(LogMessage logMsg);
}
