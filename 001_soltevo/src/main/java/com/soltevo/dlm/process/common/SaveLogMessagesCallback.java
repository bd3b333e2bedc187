/*
 * Collects log messages at or above a threshold level, passed through append as a LogListener,
 * into a list that callers read through getLogMessages.
 */
package com.soltevo.dlm.process.common;

import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.LogListener;
import com.soltevo.common.logging.LogMessage;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

/**
 * A callback for saving log messages
 */
public class SaveLogMessagesCallback implements LogListener
{
    /**
     * Copy-on-write lets readers iterate the list while append adds to it, without a
     * concurrent-modification failure.
     */
    private List<LogMessage> logMessageList = new CopyOnWriteArrayList<LogMessage>();

    protected LogLevel level;

    public SaveLogMessagesCallback(LogLevel level)
    {
        super();
        this.level = level;
    }

    public synchronized void append(LogMessage logMsg)
    {
        LogLevel logMsgLogLevel = logMsg.getLevel();
        // A message is kept when its level compares equal to or greater than the threshold in
        // LogLevel's own ordering.
        if (logMsgLogLevel.compareTo(level) >= 0)
        {
            logMessageList.add(logMsg);
        }
    }

    public List<LogMessage> getLogMessages()
    {
        // Returns the live list itself, so later appends appear in it.
        return logMessageList;
    }

}
