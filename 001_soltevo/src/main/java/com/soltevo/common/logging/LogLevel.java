package com.soltevo.common.logging;

import org.apache.log4j.Level;

/**
 * Levels of the messages handed to {@link LogListener}s, from least to most severe.
 */
public enum LogLevel
{
    DEBUG("DEBUG", Level.DEBUG),
    INFO("INFO", Level.INFO),
    PROGRESS("PROGRESS", Level.INFO),
    WARN("WARN", Level.WARN),
    ERROR("ERROR", Level.ERROR),
    FATAL("FATAL", Level.FATAL);

    private final String name;

    private final Level log4jLevel;

    private LogLevel(String name, Level log4jLevel)
    {
        this.name = name;
        this.log4jLevel = log4jLevel;
    }

    public String getName()
    {
        return name;
    }

    /**
     * @return the log4j level messages of this level are written at
     */
    public Level toLog4jLevel()
    {
        return log4jLevel;
    }

    /**
     * Parses a level name, ignoring case; "WARNING" is taken as WARN.
     *
     * @throws IllegalArgumentException for an unknown or null name
     */
    public static LogLevel parseLevel(String name)
    {
        if (name != null)
        {
            String trimmed = name.trim();
            if ("WARNING".equalsIgnoreCase(trimmed))
            {
                return WARN;
            }
            for (LogLevel level : values())
            {
                if (level.name.equalsIgnoreCase(trimmed))
                {
                    return level;
                }
            }
        }
        throw new IllegalArgumentException("No log level found for string: '" + name + "'");
    }
}
