/*
 * Runs an operable on a new background thread and returns at once a placeholder result of the
 * requested class, with error code 0 and the operation's id. The worker thread executes the
 * operable and, unless it is an iterator, submits its result to the shared OperationManager. If
 * execution throws, a result built from the Throwable is submitted instead. The worker then
 * unregisters and ends the operable, and runs the follower runner last, but only if execution
 * completed. end acts only while this dispatcher has not dispatched, since otherwise the worker
 * does that cleanup itself.
 */
package com.soltevo.dlm.server;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.process.common.OperationRunner;

import java.rmi.RemoteException;

public class AsynchOperationDispatcher<T extends SnapManagerResult> implements OperationDispatcher<T> {
    private static final NALogger logger = NALogger.getLogger(AsynchOperationDispatcher.class);
    private OperationManager operationManager;
    /**
     * Set by dispatch so that end leaves unregistering and ending to the worker thread.
     */
    boolean dispatched;
    private Class<T> returnClass;

    public AsynchOperationDispatcher(OperationManager operationManager, Class<T> returnClass) {
        this.operationManager = operationManager;
        this.returnClass = returnClass;
    }

    @Override
    public T dispatch(Operable<T> operable) throws RemoteException {
        return dispatch(operable, null);
    }

    @Override
    public T dispatch(Operable<T> operable, ServerOperationRunner<?, ?> followerOperationRunner) throws RemoteException {
        // The thread starts before the placeholder is built, so it keeps running even if building
        // the placeholder fails.
        new WorkerThread(operable, followerOperationRunner).start();
        dispatched = true;
        try {
            // Needs an accessible no-argument constructor on returnClass; any failure here is
            // rethrown as a RuntimeException.
            T result = returnClass.newInstance();
            result.setErrorCode(0);
            result.setOperationId(operable.getOperationId());
            return result;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void end(Operable<T> operable) throws RemoteException {
        if (!dispatched) {
            operationManager.unregister(operable.getOperationId());
            operable.end();
        }
    }

    private class WorkerThread extends Thread {
        private Operable<T> operable;

        /**
         * Run after the operable has completed without failure and has been ended; may be null.
         */
        private ServerOperationRunner<?, ?> followerOperationRunner;

        protected WorkerThread(Operable<T> operable, ServerOperationRunner<?, ?> followerOperationRunner) {
            this.operable = operable;
            this.followerOperationRunner = followerOperationRunner;
        }

        @Override
        public void run() {
            // Stays null if getOperationId throws; then no result is submitted and nothing is
            // unregistered, though end is still called.
            OperationId id = null;
            boolean completed = false;
            try {
                try {
                    id = operable.getOperationId();
                    T result = operable.execute();
                    completed = true;
                    // Iterator results are not submitted here.
                    if (!operable.isIterator()) {
                        operationManager.submitResult(id, result);
                    }
                } catch (Throwable t) {
                    logger.internal("AsynchOperation.execute threw Throwable", t);
                    if (id != null) {
                        operationManager.submitResult(id,
                                OperationRunner.createResultFromThrowable(returnClass, t, id));
                    }
                }
            } finally {
                try {
                    if (id != null) {
                        operationManager.unregister(id);
                    }
                    // A RemoteException from unregister or end is only logged, so the follower
                    // still runs if execution completed.
                    operable.end();
                } catch (RemoteException e) {
                    logger.internal("WorkerThread.run caught RemoteException", e);
                }
            }
            // The follower runs on this thread after the operable is gone from the manager; it reports its own
            // result and failures.
            if (completed && followerOperationRunner != null) {
                followerOperationRunner.runOperation();
            }
        }
    }
}
