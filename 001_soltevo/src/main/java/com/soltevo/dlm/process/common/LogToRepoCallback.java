package com.soltevo.dlm.process.common;

import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.LogListener;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.processing.LogMessage;
import com.soltevo.dlm.repository.processing.OperationCycle;

import java.util.Date;

/**
 * This class connects the logging system to the repository. When an operation cycle is initialized it sets this 
 * class as a logging callback. every time a log event is issued the callback creates a LogMessage in the repository.
 */
public class LogToRepoCallback implements LogListener
{
    private static final NALogger logger = NALogger.getLogger(LogToRepoCallback.class);

    protected LogLevel level;

    private Repository repository;
    private OperationCycle operationCycle;
    private LogMessage   lastLoggedMessage;

    // sticky flag to disable recursive callback of logger
    private ThreadLocal<Boolean> callbackInProgress;

    /**
     * Messages are stored against the given cycle. It must stay in the repository, or append drops
     * them.
     */
    public LogToRepoCallback(LogLevel level, Repository repository, OperationCycle fullyPopulatedEditableOperationCycle)
    {
        this.level = level;
        this.repository = repository;
        this.operationCycle = fullyPopulatedEditableOperationCycle;

        // Each thread gets its own flag, and it starts false, so the first append on any thread
        // goes through.
        this.callbackInProgress = new ThreadLocal<Boolean>() 
        {
            protected Boolean initialValue()
            {
                return false;
            }
        };
    }


    /*
     * synchronized keyword serializes the execution of this method.
     */
    public synchronized  void append(com.soltevo.common.logging.LogMessage logMsg)
    {
        // Leaving this labelled block through break ends the call without writing anything.
        levelSwitch:
        {
            LogLevel logMsgLogLevel = logMsg.getLevel();

            // DEBUG messages are not written to the repository
            if (logMsgLogLevel == LogLevel.DEBUG) { break levelSwitch; };

            // don't log if we are currently logging. in this case it's placing a message into the log
            if ( this.callbackInProgress.get().booleanValue() == true  ) break levelSwitch;

            com.soltevo.dlm.repository.processing.LogLevel logMsgLogLevelForRepo = null;

            String localizedMessage = logMsg.getMessage();

            if (logMsgLogLevel == LogLevel.DEBUG)
            {
                logMsgLogLevelForRepo = com.soltevo.dlm.repository.processing.LogLevel.DEBUG;
            }
            else
                if (logMsgLogLevel == LogLevel.INFO)
                {
                    logMsgLogLevelForRepo = com.soltevo.dlm.repository.processing.LogLevel.INFO;
                }
                else
                    if (logMsgLogLevel == LogLevel.WARN)
                    {
                        logMsgLogLevelForRepo = com.soltevo.dlm.repository.processing.LogLevel.WARNING;
                    }
                    else
                        if (logMsgLogLevel == LogLevel.ERROR)
                        {
                            logMsgLogLevelForRepo = com.soltevo.dlm.repository.processing.LogLevel.ERROR;
                        }
                        else
                            if (logMsgLogLevel == LogLevel.FATAL)
                            {
                                logMsgLogLevelForRepo = com.soltevo.dlm.repository.processing.LogLevel.FATAL;
                            }
                            else 	if (logMsgLogLevel == LogLevel.PROGRESS ) 
                            {
                                logMsgLogLevelForRepo = com.soltevo.dlm.repository.processing.LogLevel.PROGRESS;
                            }
                            else
                            {
                                // Any level not listed above is stored as DEBUG.
                                logMsgLogLevelForRepo = com.soltevo.dlm.repository.processing.LogLevel.DEBUG;
                            }

            // The flag is set before any repository call. Creating the LogMessage may log again,
            // and that nested append then stops at the flag check instead of recursing.
            try
            {
                // set the flag so we don't recursively call back
                this.callbackInProgress.set(true);

                // don't try to log to the repository if it is closed, or if it no longer
                // contains the OpCycle
                if ( ! repository.isClosed() && repository.contains(operationCycle) ) 
                {
                    // The sequence number is the cycle's current message count, so the first
                    // message gets 0 and the next gets 1. The numeric code is taken from the
                    // message text.
                    this.lastLoggedMessage = repository.getRepositoryFactory().processingFactory.newLogMessageInstance(
                            new Date(),
                            Utils.extractIntegerCode(localizedMessage),
                            operationCycle.getLogMessages().size(),
                            logMsgLogLevelForRepo,
                            operationCycle,
                            localizedMessage);
                }
            }
            catch (RepositoryException e)
            {
                // log the message internally
                logger.internal(localizedMessage);
                // and re throw the exception so that the caller knows what happened.
                throw e;
            }
            finally
            {
                // This is reset even when the write throws, so later messages on this thread are
                // still recorded.
                this.callbackInProgress.set(false);
            }

        }
    }


    /**
     * Synchronized like append, so a caller on another thread sees the message append stored last.
     */
    public synchronized LogMessage getLastLoggedMessage()
    {
        return this.lastLoggedMessage;
    }
}
