/*
 * Base for operations that run inside a recorded operation cycle, where start must be called
 * before execute. start clears the global cycle and repository, opens the repository, loads the
 * profile, creates and publishes the cycle, and registers a LogToRepoCallback at DEBUG level so
 * messages are stored against the cycle. execute creates a session manager, runs doExecute and
 * marks the cycle SUCCESS or FAILED; on failure it aborts sessions and closes connections. Its
 * finally block stamps the end date, stops the timer, unregisters the callback and closes the
 * repository.
 */
package com.soltevo.dlm.process.common;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Date;

public abstract class OpCycleOperation<T extends SMOResult> extends Operation<T> {

    protected static final String USAGE_RESOURCE_SUFFIX = ".usage";
    protected static final String HELP_RESOURCE_DIR = "properties/help/";
    private static final SMOLogger logger = SMOLogger.getLogger(OpCycleOperation.class);
    private SessionManager sessionManager;
    private Date startDate;
    private OperationCycle operationCycle;
    private LogToRepoCallback logToRepoCallback;

    public OpCycleOperation(String profileName) {
        super(profileName);
    }

    public OperationId start() {
        startDate = new Date();
        // Clearing these first means that if openRepository or loadProfile fails, no cycle or
        // repository from an earlier operation is left in the global context.
        GlobalContext.setOperationCycle(null);
        GlobalContext.setRepository(null);
        logger.info("process.common.operationStarted", getName());
        openRepository(profileName);
        loadProfile(profileName);
        this.operationCycle = createOperationCycle();
        GlobalContext.setOperationCycle(operationCycle);
        // The callback needs both the repository and the cycle, so it can only be built here, and
        // messages logged before this point are not stored in the cycle.
        logToRepoCallback = new LogToRepoCallback(getRepository(), getOperationCycle());
        logger.registerForLog(LogLevel.DEBUG, logToRepoCallback);
        logger.info(MsgKey.PROCESS_COMMON_OPERATION_ID, operationCycle.getId());
        {
            // The PID comes from the active platform layer and is stored on the cycle, and the
            // mock platform supplies -1.
            Long pid = GlobalContext.getOperatingSystem().getPID();
            GlobalContext.getOperationCycle().setPid(pid);
            logger.debug(MsgKey.PROCESS_COMMON_OPERATION_PID, pid);
        }
        return getOperationId();
    }

    protected abstract OperationCycle createOperationCycle();

    /**
     * Wraps the cycle id in a new OperationId on each call, or returns null before start has
     * created a cycle.
     */
    public final OperationId getOperationId() {
        return operationCycle == null ? null : new OperationId(operationCycle.getId());
    }

    protected abstract T doExecute();

    public OperationCycle getOperationCycle() {
        return operationCycle;
    }

    protected void setOperationCycle(OperationCycle operationCycle) {
        this.operationCycle = operationCycle;
    }

    /**
     * Relies on start having created the cycle and the log callback, both of which the success,
     * failure and finally paths use.
     */
    public T execute() {
        T result = null;
        try {
            sessionManager = createSessionManager();
            GlobalContext.setSessionManager(sessionManager);
            result = doExecute();
            operationCycle.setStatus(OperationCycleStatus.SUCCESS);
            // Sessions are closed only on success, and on failure handleFailedOperation aborts
            // them instead.
            sessionManager.closeAllSessions();
            logger.info(MsgKey.PROCESS_COMMON_OPERATION_COMPLETE, getName());
            return result;
        } catch (Throwable t) {
            // If handling the failure itself throws, that OperationException propagates in place
            // of the one built below, and the finally block still runs.
            handleFailedOperation(t);
            String errorMessage = t.getLocalizedMessage() != null  ? t.getLocalizedMessage() : t.toString();
            throw new OperationException(errorMessage, t);
        } finally {
            // The final status is logged while the callback is still registered, so it reaches the
            // cycle's log. Unregistering comes before the repository is closed.
            finalizeOpCycle();
            getStopWatch().stop();
            logger.info(MsgKey.PROCESS_COMMON_OPERATION_TIME, getStopWatch().toString());
            logger.unregisterForLog(logToRepoCallback);
            closeRepository();
        }
    }

    private void handleFailedOperation(Throwable rootThrowable) {
        try {
            String errorMessage = Utils.niceThrowableMessage(rootThrowable);
            logger.error(MsgKey.PROCESS_COMMON_CANNOT_PERFORM_OPERATION, new Object[]{ getName(), errorMessage }, rootThrowable);
            // The error logged just above passes through the registered callback, so the last
            // stored message is normally that error.
            operationCycle.setRootErrorMessage(logToRepoCallback.getLastLoggedMessage());
            operationCycle.setStatus(OperationCycleStatus.FAILED);
            if (sessionManager != null) {
                try {
                    sessionManager.abortAllSessions();
                } finally {
                    sessionManager.closeAllConnections();
                }
            }
            logger.info(MsgKey.PROCESS_COMMON_ABORT_COMPLETE, getName());
        } catch (Throwable t) {
            String errorMessage = Utils.niceThrowableMessage(t);
            throw new OperationException(logger.error(MsgKey.PROCESS_COMMON_ERROR_WHILE_HANDLING_FAILED_OPERATION, errorMessage, t));
        }
    }

    /**
     * Returns without logging when no cycle exists, and a status that is not a success is logged
     * at error level.
     */
    private void finalizeOpCycle() {
        if (operationCycle == null)
            return;
        operationCycle.setEndDate(new Date());
        if (operationCycle.getStatus().isSuccess())
            logger.info("process.common.finalOperationCycleStatus", operationCycle.getStatus());
        else
            logger.error("process.common.finalOperationCycleStatus", operationCycle.getStatus());
    }

    protected SessionManager getSessionManager() {
        return sessionManager;
    }

    /**
     * Called once per execute, so a subclass can override it to supply a different session
     * manager.
     */
    protected SessionManager createSessionManager() {
        return new SessionManager();
    }

    protected Date getStartDate() {
        return startDate;
    }
}
