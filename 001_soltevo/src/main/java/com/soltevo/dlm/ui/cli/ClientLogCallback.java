package com.soltevo.dlm.ui.cli;

import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.LogListener;
import com.soltevo.common.logging.LogMessage;

/**A LogCallback that directs status messages to the user, while it directs errors to the error stream. The level on which to report
 * can also be set.
 */
public class ClientLogCallback implements LogListener
{
    protected LogLevel level;

    public ClientLogCallback(LogLevel level)
    {
        this.level = level;
    }
    
    public void append(LogMessage logMsg)
    {
        LogLevel logMsgLogLevel = logMsg.getLevel();
        // A null level shows every message on stdout, errors included.
        if (level == null)
        {
            System.out.println(logMsg.getMessage());
        }
        else if (logMsgLogLevel.compareTo(level) >= 0)
        {
            if (logMsgLogLevel == LogLevel.ERROR || logMsgLogLevel == LogLevel.FATAL)
            {
                System.err.println(logMsg.getMessage());
            }
            else
            {
                System.out.println(logMsg.getMessage());
            }
        }
    }

    public LogLevel getLevel()
    {
        return level;
    }

    public void setLevel(LogLevel level)
    {
        this.level = level;
    }

}
