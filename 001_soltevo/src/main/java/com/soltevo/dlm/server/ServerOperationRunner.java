/*
 * Runs one server operation and can chain it to follower runners. runOperation gets the operable
 * from createOperable, purges expired operations, checks that the operable may run, copies any
 * parent and super-parent ids onto it, validates it and starts it to get its id. It then pushes
 * ids down the chain, registers the operable, dispatches it (with the follower when one is set)
 * and records it as a follow-up of its parent. Any Throwable becomes a result through
 * createResultFromThrowable, and the finally block attaches log messages and ends the operable
 * unless it is an iterator.
 */
package com.soltevo.dlm.server;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.process.common.OperationRunner;
import com.soltevo.dlm.ui.facade.SmoException;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * Defines the top-level class to use for performing operations within the SnapManager server environment. It creates
 * the operable, registers it with the operation manager, dispatches it (optionally chained with follower runners) and
 * ends it. Subclasses must implement createOperable to supply the operation to run.
 *
 * @param <T>
 *            The result created by this operation
 * @param <S>
 *            The operation executed
 */
public abstract class ServerOperationRunner<T extends SnapManagerResult, S extends Operable<T>> extends
        OperationRunner<T, S> {

    public static final NALogger logger = NALogger.getLogger(ServerOperationRunner.class);

    /**
     * Runs the operable, with or without a follower, and ends it in the finally block of
     * runOperation.
     */
    private OperationDispatcher<T> operationDispatcher;

    /**
     * The constructor rejects null, because runOperation uses the manager on every run.
     */
    private OperationManager operationManager;

    /**
     * Defines the result of the operation
     */
    T result;

    /**
     * Defines the operation to perform
     */
    S operable;

    /**
     * Defines the set of operations to perform
     */
    S operables;

    /**
     * Defines the operation name
     */
    String opName;

    /**
     * Set by operable.start(); it stays null if anything fails before start, and that null is what
     * createResultFromThrowable then receives.
     */
    OperationId operationId;

    /**
     * Set by the preceding runner in a chain once that runner's operable has started; null for the
     * first runner in the chain.
     */
    OperationId parentOperationId;

    /**
     * The id of the first runner in the chain, given to every follower; in a chain A→B→C, both B
     * and C get A's id.
     */
    OperationId superParentOperationId;

    ServerOperationRunner<?, ?> parentOperationRunner;

    /**
     * The next runner in the chain; when it is non-null it is given to the dispatcher together
     * with this operable.
     */
    ServerOperationRunner<?, ?> followerOperationRunner;

    private enum EventStage {
        BEGIN, END, ERROR
    }

    /**
     * Constructor with the resultClass as the class of the result value
     */
    public ServerOperationRunner(final Class<T> resultClass, final OperationDispatcher<T> operationDispatcher,
            final OperationManager operationManager) {
        // No follower is set here, so the operable is dispatched alone unless
        // setFollowerOperationRunner is called before runOperation.
        this(resultClass, operationDispatcher, operationManager, null);
    }

    public ServerOperationRunner(final Class<T> resultClass, final OperationDispatcher<T> operationDispatcher,
            final OperationManager operationManager, final ServerOperationRunner followerOperationRunner) {

        super(resultClass);

        this.operationDispatcher = operationDispatcher;
        this.operationManager = operationManager;
        // The fields are assigned first; a null manager then makes construction fail with the
        // logged message.
        if (operationManager == null) {
            final String msg = logger.internal("OperationManager can not be null");
            throw new SmoException(msg);
        }
        this.followerOperationRunner = followerOperationRunner;
    }

    public ServerOperationRunner<?, ?> getFollowerOperationRunner() {
        return followerOperationRunner;
    }

    /**
     * Must be called before runOperation, because id propagation and the choice of dispatch method
     * both happen during that call.
     */
    public void setFollowerOperationRunner(final ServerOperationRunner<?, ?> followerOperationRunner) {
        this.followerOperationRunner = followerOperationRunner;
    }

    public void setParentOperationRunner(final ServerOperationRunner<?, ?> parentOperationRunner) {
        this.parentOperationRunner = parentOperationRunner;
    }

    public void setParentOperationId(final OperationId parentOperationId) {
        this.parentOperationId = parentOperationId;
    }

    public OperationId getParentOperationId() {
        return parentOperationId;
    }

    public void setSuperParentOperationId(final OperationId superParentOperationId) {
        this.superParentOperationId = superParentOperationId;
    }

    public OperationId getSuperParentOperationId() {
        return superParentOperationId;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.soltevo.dlm.process.common.OperationRunner# runOperation()
     */

    @Override
    public final T runOperation() {
        // get the top calling operation name
        opName = new Exception().getStackTrace()[1].getMethodName();
        logger.internal("....SnapManager Server starting operation: " + opName);
        try {
            // If createOperable throws, operable stays null and the finally block skips the log
            // copy and end().
            operable = createOperable();

            operationManager.purgeExpiredOperations();

            operationManager.assertRunnable(operable);

            // The ids are copied before validate() and start() so that the operable already
            // carries them when it starts.
            if (parentOperationId != null) {
                operable.setParentOperationId(parentOperationId);
            }

            if (superParentOperationId != null) {
                operable.setSuperParentOperationId(superParentOperationId);
            }

            operable.validate();

            // Every later step needs this id: follower propagation, registration and the follow-up
            // map.
            operationId = operable.start();

            // Only the chain head, which has no parent, pushes its own id as super-parent to the
            // whole chain, so followers keep the head's id instead of getting their parent's.
            if (getParentOperationId() == null) {
                setSuperParentIdToFollowers();
            }

            // Only the direct follower gets this id as its parent; in A→B→C, A sets B's parent and
            // B later sets C's.
            setParentIdToFollower();

            // opName is the name of the method that called runOperation, read from the stack frame
            // above this one.
            operationManager.register(opName, operationId, operable);

            if (followerOperationRunner != null) {
                result = operationDispatcher.dispatch(operable, followerOperationRunner);
            } else {
                result = operationDispatcher.dispatch(operable);
            }
            // Reached only when dispatch did not throw, so a failed follower is not recorded under
            // its parent.
            if (getParentOperationId() != null) {
                operationManager.addToFollowupMap(getParentOperationId(), operationId);
            }
        } catch (final Throwable t) { // NOPMD (Found 'AvoidCatchingThrowable') - We need to catch everything in order
            // to return some output
            logger.internal("ServerOperationRunner caught Throwable", t);
            // operationId may still be null here if the failure happened before start().
            result = createResultFromThrowable(t, operationId);
        } finally {
            try {
                // Iterator operables are neither ended here nor given log messages in the result.
                if (operable != null && !operable.isIterator()) {
                    if (result != null) {
                        // The result gets its own list copied from the operable's log messages.
                        result.setLogMessages(new ArrayList<>(operable.getLogMessages()));
                    }
                    // end() runs after a failure too, as long as the operable was created; an
                    // error thrown here is only logged, so the result already computed is still
                    // returned.
                    operationDispatcher.end(operable);
                }
            } catch (final Throwable t) { // NOPMD (Found 'AvoidCatchingThrowable') - We need to catch everything in
                // order to return some output
                logger.internal("Throwable caught during operationDispatcher.end()", t);
            }
            if (result != null) {
                // The log shows "(NULL OpId)" when the result carries no operation id.
                final String rawOperationId = result.getOperationId() == null ? "(NULL OpId)" : result
                        .getOperationId().getRawId();
                logger.internal("SnapManager server finished operation: " + opName + ", result: " + rawOperationId
                        + "|" + result.getErrorCode() + "|" + result.getErrorString());
            } else {
                logger.internal("SnapManager server finished operation: " + opName + ", result: NULL");
            }
        }
        // The result can be null if the dispatcher returned null without throwing.
        return result;
    }

    private void setSuperParentIdToFollowers() throws RemoteException {
        // Starts at the direct follower and walks the follower links to the end of the chain,
        // setting this runner's id on each runner.
        ServerOperationRunner operationRunner = this;
        operationRunner = operationRunner.getFollowerOperationRunner();
        while (operationRunner != null) {
            operationRunner.setSuperParentOperationId(operationId);
            operationRunner = operationRunner.getFollowerOperationRunner();
        }
    }

    private void setParentIdToFollower() {
        if (followerOperationRunner != null) {
            followerOperationRunner.setParentOperationId(operationId);
        }
    }

}
