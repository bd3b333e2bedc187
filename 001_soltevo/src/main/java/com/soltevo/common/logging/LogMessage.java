package com.soltevo.common.logging;

import java.io.Serializable;
import java.util.Date;

/**
 * A logged message as handed to {@link LogListener}s: its level, its key, the localized text and
 * the time it was logged. Sent with a result to another JVM it keeps its text but not the throwable.
 */
public class LogMessage implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final LogLevel level;

    private final MessageKey key;

    private final String message;

    private final transient Throwable throwable;

    private final Date timestamp;

    public LogMessage(LogLevel level, MessageKey key, String message, Throwable throwable)
    {
        this(level, key, message, throwable, new Date());
    }

    public LogMessage(LogLevel level, MessageKey key, String message, Throwable throwable, Date timestamp)
    {
        this.level = level;
        this.key = key;
        this.message = message;
        this.throwable = throwable;
        this.timestamp = new Date(timestamp.getTime());
    }

    public LogLevel getLevel()
    {
        return level;
    }

    /** @return the key the message was logged with */
    public MessageKey msgKey()
    {
        return key;
    }

    /** @return the localized text */
    public String getMessage()
    {
        return message;
    }

    public Throwable getThrowable()
    {
        return throwable;
    }

    public Date getTimestamp()
    {
        return new Date(timestamp.getTime());
    }

    @Override
    public String toString()
    {
        return level + ": " + message;
    }
}
