package com.soltevo.dlm.server;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.time.StopWatch;

/**
 * Keeps track of running operations and their results, times out inactive
 * operations and results, and handles the shutdown of the server once all
 * operations have finished.
 */
public class OperationManager {
    /**
     * Used for logging
     */
    private static final NALogger logger = NALogger.getLogger(OperationManager.class);
    private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();

    /**
     * Stores all operations that are currently running. Map index is operation ID.
     */
    private Map<OperationId, Operable<?>> operationMap;

    /**
     * Stores the submitted results of operations. Map index is operation ID.
     */
    private Map<OperationId, SnapManagerResult> operationResultMap = new HashMap<OperationId, SnapManagerResult>();

    /**
     * The operations run after an operation in a chain. Map index is the operation ID of the parent.
     */
    private Map<OperationId, List<OperationId>> followupMap = new HashMap<OperationId, List<OperationId>>();

    /**
     * True if a shutdown is in progress.
     */
    private boolean shutdownInProgress;

    /**
     * Its maps are guarded by this manager's monitor. All access comes through synchronized
     * methods here or through the timer task's synchronized block.
     */
    private TimeoutManager timeoutManager;

    /**
     * Constructor
     */
    public OperationManager() {
        operationMap = new HashMap<OperationId, Operable<?>>();
        // TimeoutManager takes both values as milliseconds.
        timeoutManager = new TimeoutManager(CONFIG_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.OPERATION_TIMEOUT),
                                            CONFIG_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.TIMEOUT_POLL_INTERVAL));
    }

    /**
     * Convenience method that takes a null-safe String version of an OperationId.  Allows logging
     * statements to not need to check if an id is null before printing it off.
     * @param oid the OperationId this method will get the id from, may be null
     * @return      the raw id of the argument, or null if the argument is null
     */
    protected static String getRawId(OperationId oid) {
        if (oid == null) {
            return null;
        }
        return oid.getRawId();
    }

    /**
     * Looks up a operation object by id.  Reports errors if lookup fails.
     * @param operationId look up operable pointed to by this id
     * @return the registered operation
     * @throws SmoServerException if no operation is registered for the id (the error is logged)
     */
    @SuppressWarnings("rawtypes")
    public synchronized Operable lookup(OperationId operationId) {
        // A null id is looked up like any other key, since HashMap allows it. The error message
        // then shows "MISSING ID".
        Operable<?> operable = operationMap.get(operationId);
        if (operable == null) {
            throw new SmoServerException(logger
                    .error(MsgKey.SERVER_OPERATION_NOT_REGISTERED,
                            operationId == null ? "MISSING ID" : operationId.getRawId()));
        }
        return operable;
    }

    /**
     * Throws a SmoServerException if this operation cannot be run.
     *
     * @param operable
     *            the operable to be run.
     * @throws SmoServerException
     *             if the operation cannot be run currently.
     */
    public synchronized void assertRunnable(Operable<?> operable) {
        try {
            // During shutdown, operations already registered may continue, as may those that opt
            // in. All others are refused. isRunning re-enters this monitor, which Java allows.
            if (shutdownInProgress && !isRunning(operable) && !operable.isAllowableDuringShutdown()) {
                throw new SmoServerException(logger.error(MsgKey.SERVER_SHUTDOWN_IN_PROGRESS));
            }
        } catch (RemoteException e) {
            throw new SmoServerException(e);
        }
    }

    /**
     * Register a running operation, so that the operation manager can keep track of the operation.
     *
     * @param opName      the name of the operation
     * @param operationId id for the operation
     * @param operable    operation to be registered
     */
    public synchronized void register(String opName, OperationId operationId, Operable operable) {
        // Bad registrations are logged with a stack trace and ignored, never thrown.
        if (operationId == null || operable == null) {
            // log out any bad info passed in
            logger.internal("Invalid registration attempt: operation name %s, operation id %s, operable %s ",
                    opName, operationId, operable);
            // just to help provide call stack information
            Exception e = new Exception();
            e.fillInStackTrace();
            logger.internal("Stacktrace responsible:", e);
            return;
        }

        try {
            // Only iterators get an inactivity timer at registration. Other operables are never
            // timed out by TimeoutManager.
            if (operable.isIterator()) {
                timeoutManager.recordActivity(operable);
            }
        } catch (RemoteException e) {
            throw new SmoServerException(e);
        }
        logger.internal("operationMap of size " + operationMap.size()
                + " adding " + opName + " ID " + getRawId(operationId));
        // Registering an id that is already present replaces its operable.
        operationMap.put(operationId, operable);
    }

    /**
     * Unregisters an operation.  Calling this on an operation that has not been registered is a noop.
     *
     * @param operationId Operation ID
     */
    public synchronized void unregister(OperationId operationId) {
        if (operationId == null) {
            logger.internal("removing operation with null operationId");
        } else {
            logger.internal("operationMap removing ID " + getRawId(operationId));
        }
        // If the id was not registered, remove(null) is a no-op. notify() wakes the
        // ShutdownMonitor, which re-checks whether the map is empty.
        timeoutManager.remove(operationMap.remove(operationId));
        notify();
    }

    /**
     * Submit a result to the result map for an operation. This should be called once for every operation.
     * @param operationId Operation ID
     * @param result      result object of this operation
     */

    public synchronized void submitResult(OperationId operationId, SnapManagerResult result) {
        // Both ids and their raw ids must be non-null. Invalid calls are logged and dropped, not
        // thrown.
        if (operationId == null || operationId.getRawId() == null || result == null
                || result.getOperationId() == null || result.getOperationId().getRawId() == null) {
            String resultOperationId = result == null ? null : getRawId(result.getOperationId());
            logger.internal("Invalid call to submitResult: operation id %s, result %s, result operation id %s",
                     getRawId(operationId), result, resultOperationId);
            // just to help provide call stack information
            Exception e = new Exception();
            e.fillInStackTrace();
            logger.internal("Stacktrace responsible :", e);
            return;
        }
        logger.internal("operationResultMap of size " + operationResultMap.size()
                        + " submitting result for ID " + getRawId(operationId));
        // The timer is keyed by the result's own id, but the map by operationId. removeResult
        // clears the timer through the stored result's id, so the two should match.
        timeoutManager.recordActivity(result);
        // A second submit for the same id replaces the result and restarts its timer.
        operationResultMap.put(operationId, result);
    }

    /**
     * Determine if a result is available for a given id
     * @param operationId Operation ID
     * @return boolean if the result is present for a given id.
     */
    public synchronized boolean hasResult(OperationId operationId) {
        return operationResultMap.containsKey(operationId);
    }

    /**
     * Returns the result for the given operation ID, or null if it is not submitted.
     *
     * @param operationId Operation ID
     * @return result object for the operation, null if no mapping
     */
    public synchronized SnapManagerResult getResult(OperationId operationId) {
        return operationResultMap.get(operationId);
    }

    /**
     * Records that an operation runs after its parent in a chain of operations.
     * @param parentOperationId Operation ID of the parent
     * @param operationId       Operation ID of the follower
     */
    public synchronized void addToFollowupMap(OperationId parentOperationId, OperationId operationId) {
        List<OperationId> followups = followupMap.get(parentOperationId);
        if (followups == null) {
            followups = new ArrayList<OperationId>();
            followupMap.put(parentOperationId, followups);
        }
        followups.add(operationId);
    }

    /**
     * Removes a result
     * @param operationId Operation ID
     */
    public synchronized void removeResult(OperationId operationId) {
        logger.internal("operationResultMap remove result for ID " + getRawId(operationId));
        // For an unknown id, remove returns null and TimeoutManager only logs it. notify() wakes
        // the monitor only to re-check.
        followupMap.remove(operationId);
        timeoutManager.remove(operationResultMap.remove(operationId));
        notify();
    }

    /**
     * Determine if an operation id is currently running
     *
     * @param operationId Id of operation to check.
     * @return boolean indicating that the operation id is running.
     */
    public synchronized boolean isRunning(OperationId operationId) {
        return operationMap.containsKey(operationId);
    }

    /**
     * Determine if an operation is currently running
     *
     * @param operable operation to check for running condition
     * @return boolean indicating that the operation id is running.
     */
    public boolean isRunning(Operable operable) {
        // Not synchronized, so getOperationId runs outside the lock. When called from
        // assertRunnable, the lock is already held.
        try {
        OperationId operationId = operable.getOperationId();
        return operationId != null && isRunning(operationId);
        } catch (RemoteException e) {
            throw new SmoServerException(e);
        }
    }

    /**
     * @return boolean representing whether a shutdown is in progress.
     */
    public synchronized boolean isShutdownInProgress() {
        return shutdownInProgress;
    }

    /**
     * Marks a shutdown as in progress and, if operations are still running, starts a monitor
     * that shuts the server down once they have finished.
     *
     * @return array of operation ids that are running
     */
    public synchronized OperationId[] shutdown() {
        // Nothing resets this flag, so every later assertRunnable applies the shutdown rule.
        shutdownInProgress = true;
        // With nothing running, no monitor starts and this method does not exit the JVM.
        if (operationMap.isEmpty()) {
            logger.debug(MsgKey.SERVER_SERVER_SHUTDOWN_COMPLETE);
            return new OperationId[0];
        } else {
            logger.debug(MsgKey.SERVER_SERVER_SHUTDOWN_INITIATED);
            OperationId[] result = getOutstandingOps();
            StringBuffer operationsAsString = new StringBuffer();
            for (OperationId oid : result) {
                operationsAsString.append(getRawId(oid) + " ");
            }
            logger.debug(MsgKey.SERVER_SHUTDOWN_LOOP, operationMap.size(), operationsAsString);
            // Each call made while operations are running starts another monitor thread.
            new Thread(new ShutdownMonitor()).start();
            return result;
        }
    }

    /**
     * In the event that we're shutting down, this call will return an array
     * of operations that are still running.
     *
     * @return array of operation ids that are running
     */
    public synchronized OperationId[] getOutstandingOps() {
        // Returns a copy, so callers may hold it after the map changes.
        return operationMap.keySet().toArray(new OperationId[0]);
    }

    /** Internal class used to monitor when server shutdown is possible. */
    protected class ShutdownMonitor implements Runnable {

        /**
         * Waits until all operations have completed.  Just a wrapper around an asynchronous wait loop.
         */
        protected void waitForAllOperationsToFinish() {
            // Wait for all operations to complete, re-checking the map each time we are notified.
            boolean done = false;
            // Loops because a wake-up does not mean the map is empty. removeResult also notifies,
            // and an interrupt is logged and the wait resumes.
            while (!done) {
                synchronized (OperationManager.this) {
                    if (operationMap.isEmpty()) {
                        done = true;
                    } else {
                        try {
                            OperationManager.this.wait();
                        } catch (InterruptedException e) {
                            logger.internal("InterruptedException while waiting");
                        }
                    }
                }
            }
        }

        /**
         * Notifies server that it will shut down, shuts down.
         */
        @edu.umd.cs.findbugs.annotations.SuppressWarnings("Dm") // Exiting VM
        public void run() {
            waitForAllOperationsToFinish();

            // Give the client 2X a chance to poll and detect that it can shutdown.
            try {
                int waittime =
                        GlobalContext.getConfigManager().getConfigAsInt(
                                ConfigManager.ConfigEnum.SERVER_STATUS_POLL_INTERVAL);
                logger.internal("OperationManager will shut down server in " + waittime * 2
                            + " seconds");
                // Treated as seconds and doubled. An interval of 5 sleeps 5 * 2 * 1000 = 10000 ms.
                // The int product overflows for intervals above 1073741.
                Thread.sleep(waittime * 2 * 1000);
            } catch (InterruptedException e) {
            }
            logger.internal("OperationManager is shutting down the server now!");
            logger.info(MsgKey.SERVER_SYSTEM_EXIT);
            // Exits even if the sleep was interrupted.
            System.exit(GlobalContext.SUCCESS_EXIT_CODE);
        }
    }

    /**
     * Helper class that monitors operation activity and cancels timed out operations.
     */
    protected class TimeoutManager {
        /**
         * Keyed by the operable itself, not its id.
         */
        private Map<Operable, StopWatch> operationActivityMap = new HashMap<Operable, StopWatch>();
        private Map<OperationId, StopWatch> operationResultActivityMap = new HashMap<OperationId, StopWatch>();
        private final int operationTimeout;

        /**
         * Constructor
         * @param operationTimeout number of milliseconds to wait after the operation and result stop reporting activity
         * @param pollInterval number of milliseconds to wait between posible timeout detection cycles
         */
        protected TimeoutManager(int operationTimeout, int pollInterval) {
            this.operationTimeout = operationTimeout;
            // A daemon timer, so it does not keep the JVM alive.
            Timer timer = new Timer("Operation Timeout Timer", true);
            TimerTask operationTimeoutTask = new TimerTask() {
                public void run() {
                    // Holds the manager's lock so register, unregister and submitResult cannot
                    // change the maps mid-scan. unregister and removeResult re-enter this same
                    // lock.
                    synchronized (OperationManager.this) {
                        // Candidates are collected first because unregister and removeResult
                        // remove entries from the maps being scanned. Removing during iteration
                        // would throw ConcurrentModificationException.
                        Set<Operable> operablesToTimeout = getObjectsToTimeout(operationActivityMap);
                        Set<OperationId> resultsToTimeout = getObjectsToTimeout(operationResultActivityMap);
                        for (Operable operable : operablesToTimeout) {
                            try {
                                StopWatch stopWatch = operationActivityMap.get(operable);
                                // If this throws, the operable is neither unregistered nor ended
                                // and is picked again on the next tick.
                                OperationId operationId = operable.getOperationId();
                                if (stopWatch == null) {
                                    logger.internal(
                                            "Operable with operation ID " + getRawId(operationId)
                                                    + " not found in operationActivityMap");
                                }
                                // This also drops the operable from operationActivityMap through
                                // remove(Operable).
                                unregister(operationId);
                                logger.warn(MsgKey.SERVER_OPERATION_TIMED_OUT, operable.getName(),
                                        Utils.nullSafeString(stopWatch));
                                // end() runs while this manager's lock is held.
                                operable.end();
                            } catch (RemoteException e) {
                                logger.internal(String.format(
                                        "RemoteException caught while timing out Operation: %s",
                                        operable), e);
                            }
                        }
                        for (OperationId operationId : resultsToTimeout) {
                            StopWatch stopWatch = operationResultActivityMap.get(operationId);
                            if (stopWatch == null) {
                                logger.internal("Operation ID " + getRawId(operationId)
                                        + " not found in operationResultActivityMap");
                            }
                            removeResult(operationId);
                            logger
                                    .debug(MsgKey.SERVER_OPERATION_RESULT_TIMED_OUT,
                                            Utils.nullSafeString(getRawId(operationId)),
                                            Utils.nullSafeString(stopWatch));
                        }
                    }
                }
            };
            // First check after one poll interval, then one every poll interval.
            timer
                    .schedule(operationTimeoutTask, (long) pollInterval,
                            (long) pollInterval);
        }

        /**
         * Gets the set of objects to timeout from the given map<br>
         * Note:  This is made generic to support timing out objects for both Operations and
         * Operation Results in the same way.
         *
         * @param objects map of objects to their time of "most recent activity"
         * @return the set of objects to timeout
         */
        private <T> Set<T> getObjectsToTimeout(Map<T, StopWatch> objects) {
            Set<T> objectsToTimeout = new HashSet<T>();
            for (Map.Entry<T, StopWatch> entry : objects.entrySet()) {
                StopWatch stopWatch = entry.getValue();
                T key = entry.getKey();
                // The comparison is strictly greater. With a 60000 ms timeout and a 10000 ms poll,
                // an idle entry goes between 60 and 70 seconds after its last activity.
                long timeSinceLastActivity = stopWatch.getTime();
                if (timeSinceLastActivity > operationTimeout) {
                    objectsToTimeout.add(key);
                }
            }
            return objectsToTimeout;
        }

        /**
         * Records that there has been activity from the operable (namely it was registered).
         *
         * @param operable the operable to record activity for
         */
        protected void recordActivity(Operable operable) {
            logger.internal("operationActivityMap of size " + operationActivityMap.size()
                    + "  add operable " + operable);
            // A new watch replaces any earlier one, so each recorded activity restarts the clock.
            StopWatch stopWatch = new StopWatch();
            stopWatch.start();
            operationActivityMap.put(operable, stopWatch);
        }

        /**
         * Records that there has been activity from the operation result (namely
         * the result was submitted).
         *
         * @param result the operation result to record activity for
         */
        protected void recordActivity(SnapManagerResult result) {
            if (result == null) {
                logger.internal("operationResultActivityMap of size "
                        + operationResultActivityMap.size()
                        + " attempting to add a null result");
            } else {
                logger.internal("operationResultActivityMap of size "
                        + operationResultActivityMap.size() + " add result for ID "
                        + getRawId(result.getOperationId()));
                StopWatch stopWatch = new StopWatch();
                stopWatch.start();
                operationResultActivityMap.put(result.getOperationId(), stopWatch);
            }
        }

        /**
         * The operable no longer needs to be tracked for timeouts
         *
         * @param operable the operable to no longer track timeouts for
         */
        protected void remove(Operable operable) {
            logger.internal("operationActivityMap remove operable " + operable);
            operationActivityMap.remove(operable);
        }

        /**
         * The result no longer needs to be tracked for timeouts
         *
         * @param result the operation result to no longer track timeouts for
         */
        protected void remove(SnapManagerResult result) {
            if (result == null) {
                logger.internal("operationResultActivityMap of size "
                        + operationResultActivityMap.size()
                        + " attempting to remove a null result");
            } else {
                logger.internal("operationResultActivityMap remove result for ID "
                        + getRawId(result.getOperationId()));
                operationResultActivityMap.remove(result.getOperationId());
            }
        }
    }

    /**
     * Clean up operations that have failed due to a hard crash or unknown O/S errors
     * and are still in the operation map
     */
    public synchronized void purgeExpiredOperations() {
        if (!Utils.isEmpty(operationMap)) {
            Set<OperationId> idSet = operationMap.keySet();
            // Ids are copied first because unregister removes from operationMap during the loop.
            OperationId[] idArray = new OperationId[idSet.size()];
            int i = 0;
            for (OperationId opId : idSet) {
                idArray[i++] = opId;
            }

            for (i = 0; i < idArray.length; i++) {
                Operable<?> operable = operationMap.get(idArray[i]);

                try {
                    // A liveness probe whose value is ignored. Only RemoteException marks the
                    // operation as gone; other exceptions propagate.
                    operable.getOperationId();
                } catch (RemoteException e) {
                    logger.internal("Operation with id: "
                            + getRawId(idArray[i])
                            + " is no longer running, removing from OperationManager", e);
                    unregister(idArray[i]);
                }
            }

        }
    }
}
