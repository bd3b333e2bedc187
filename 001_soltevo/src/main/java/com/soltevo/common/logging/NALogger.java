package com.soltevo.common.logging;

import java.util.IllegalFormatException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The logger of the program, one per class, over log4j.
 * <p>
 * Messages for the user are logged with a {@link MessageKey} and its arguments: the localized text
 * is written to the log and handed to every registered {@link LogListener}, and it is returned so
 * callers can reuse it, e.g. <code>throw new SmoException(logger.error(MsgKey.FOO, a, b))</code>.
 * A {@link Throwable} right after the key is written to the log with the message and is not a
 * message argument; a Throwable passed as the last argument is a message argument and is also
 * written to the log.
 * <p>
 * Internal messages ({@link #internal}, {@link #internalTrace}) are for the log file only: plain
 * text, formatted with {@link String#format} when arguments are given, and not seen by listeners.
 */
public class NALogger
{
    /** Listeners notified of every keyed message, whatever the logger. */
    private static final List<LogListener> LISTENERS = new CopyOnWriteArrayList<LogListener>();

    private final Logger logger;

    protected NALogger(Logger logger)
    {
        this.logger = logger;
    }

    /**
     * @return the logger of the calling class
     */
    public static NALogger getLogger()
    {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String name = stack.length > 1 ? stack[1].getClassName() : NALogger.class.getName();
        return getLogger(name);
    }

    public static NALogger getLogger(Class<?> clazz)
    {
        return getLogger(clazz.getName());
    }

    public static NALogger getLogger(String name)
    {
        return new NALogger(Logger.getLogger(name));
    }

    /**
     * Registers a listener for the keyed messages of all loggers.
     */
    public static void addListener(LogListener listener)
    {
        LISTENERS.add(listener);
    }

    /**
     * Unregisters a listener added by {@link #addListener}.
     */
    public static void removeListener(LogListener listener)
    {
        LISTENERS.remove(listener);
    }

    public String debug(MessageKey key, Object... args)
    {
        return log(LogLevel.DEBUG, key, null, args);
    }

    public String debug(MessageKey key, Throwable t, Object... args)
    {
        return log(LogLevel.DEBUG, key, t, args);
    }

    public String info(MessageKey key, Object... args)
    {
        return log(LogLevel.INFO, key, null, args);
    }

    public String info(MessageKey key, Throwable t, Object... args)
    {
        return log(LogLevel.INFO, key, t, args);
    }

    public String warn(MessageKey key, Object... args)
    {
        return log(LogLevel.WARN, key, null, args);
    }

    public String warn(MessageKey key, Throwable t, Object... args)
    {
        return log(LogLevel.WARN, key, t, args);
    }

    public String error(MessageKey key, Object... args)
    {
        return log(LogLevel.ERROR, key, null, args);
    }

    public String error(MessageKey key, Throwable t, Object... args)
    {
        return log(LogLevel.ERROR, key, t, args);
    }

    /**
     * Writes a message for the log file only, at debug level.
     *
     * @param format the text, a {@link String#format} pattern when arguments are given
     * @return the written text
     */
    public String internal(String format, Object... args)
    {
        return internal(Level.DEBUG, format, null, args);
    }

    public String internal(String format, Throwable t, Object... args)
    {
        return internal(Level.DEBUG, format, t, args);
    }

    /**
     * Like {@link #internal(String, Object...)}, at trace level, for detail that is rarely needed.
     */
    public String internalTrace(String format, Object... args)
    {
        return internal(Level.TRACE, format, null, args);
    }

    public String internalTrace(String format, Throwable t, Object... args)
    {
        return internal(Level.TRACE, format, t, args);
    }

    private String log(LogLevel level, MessageKey key, Throwable t, Object... args)
    {
        // A Throwable passed as the last argument (key, args..., t) is also written to the log.
        if (t == null && args != null && args.length > 0 && args[args.length - 1] instanceof Throwable)
        {
            t = (Throwable) args[args.length - 1];
        }
        String message = MessageBundle.localizeMessage(key, args);
        logger.log(level.toLog4jLevel(), message, t);
        LogMessage logMessage = new LogMessage(level, key, message, t);
        for (LogListener listener : LISTENERS)
        {
            listener.append(logMessage);
        }
        return message;
    }

    private String internal(Level level, String format, Throwable t, Object... args)
    {
        String message = format;
        if (args != null && args.length > 0 && format != null)
        {
            try
            {
                message = String.format(format, args);
            }
            catch (IllegalFormatException e)
            {
                StringBuilder buf = new StringBuilder(format);
                for (Object arg : args)
                {
                    buf.append(' ').append(arg);
                }
                message = buf.toString();
            }
        }
        if (logger.isEnabledFor(level))
        {
            logger.log(level, message, t);
        }
        return message;
    }
}
