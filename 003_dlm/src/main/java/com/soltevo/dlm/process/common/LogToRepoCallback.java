/*
 * Log listener that stores each log message in the repository as a LogMessage attached to the
 * operation cycle, numbered by the cycle's current message count. A flag catches log calls made
 * while a message is being stored and sends them to the log file only, so storing a message cannot
 * recurse into itself.
 */
package com.soltevo.dlm.process.common;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.repository.processing.LogMessage;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.utilities.LogListener;
import com.soltevo.dlm.utilities.RawLogMessage;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Date;

public class LogToRepoCallback implements LogListener {

    private static final SMOLogger logger = SMOLogger.getLogger(LogToRepoCallback.class);
    private boolean callbackInProgress;
    private Repository repository;
    private OperationCycle operationCycle;
    private LogMessage lastLoggedMessage;

    public LogToRepoCallback(Repository repository, OperationCycle operationCycle) {
        this.repository = repository;
        this.operationCycle = operationCycle;
    }

    /**
     * Nothing is stored when the repository is closed or does not contain the cycle, and
     * lastLoggedMessage then keeps its earlier value. The sequence number is the count of messages
     * before this one; for example, a cycle with 3 earlier messages gives index 3.
     */
    public synchronized void notify(RawLogMessage logMsg) {
        String localizedMessage = logMsg.toLocalizedString();
        LogLevel logLevel = logMsg.getLogLevel();
        // Because the method is synchronized, this flag can only be true when the same thread
        // re-enters notify through logging done during the repository write below.
        if (callbackInProgress) {
            logger.logToFileOnly(localizedMessage);
            return;
        } else {
            try {
                callbackInProgress = true;
                // Does nothing here, and a subclass can block at this point while the flag is set.
                delayForTest();
                if (!repository.isClosed() && repository.contains(operationCycle))
                    lastLoggedMessage = repository.getRepositoryFactory().processingFactory.newLogMessageInstance(
                            new Date(),
                            SMOLogger.extractCode(localizedMessage),
                            new Integer(operationCycle.getLogMessages().size()),
                            logLevel,
                            operationCycle,
                            SMOLogger.extractMessage(localizedMessage)
                    );
            } catch (RepositoryException e) {
                // The message did not reach the repository, so it is written to the file log
                // before the exception propagates, and finally still clears the flag.
                logger.logToFileOnly(localizedMessage);
                throw e;
            } finally {
                callbackInProgress = false;
            }
        }
    }

    /**
     * OpCycleOperation uses this as the root error message when an operation fails. It is null
     * until a message has been stored.
     */
    public LogMessage getLastLoggedMessage() {
        return lastLoggedMessage;
    }

    protected boolean isCallbackInProgress() {
        return callbackInProgress;
    }

    protected void delayForTest() {
    }
}
