package com.soltevo.dlm.services.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.WorkUnitState;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * States run INITIALIZED, BEGUN, ENDED, CLOSED in that order. ABORTED can be entered from any
 * state except CLOSED, including ABORTED itself. From ABORTED or CLOSED every other transition
 * throws.
 */
public abstract class WorkUnit {
    private static final NALogger logger = NALogger.getLogger(WorkUnit.class);

    // All work units have these attributes
    protected WorkUnitState currentState = WorkUnitState.INITIALIZED;
    protected Date beginDate;
    protected Date endDate;
    protected Date abortDate;
    protected Date closeDate;
    protected String operationPerformed;
    protected WorkUnit dependantWorkUnit; // the work unit, if any, on which this work unit is dependant
    protected String error; // text string of any error message
    protected List<WorkUnit> children = new ArrayList<WorkUnit>();
    /**
     * Taken from GlobalContext once, when the unit is constructed.
     */
    protected OperationCycle operationCycle = GlobalContext.getOperationCycle();

    // registers with the session manager unless it is already closing or aborting
    public WorkUnit() {
        // This runs before subclass field initialisers, so those initialisers run after autowiring
        // and can overwrite injected values. A unit built during close or abort is never
        // registered, so neither loop reaches it.
        SessionManager sessionManager = GlobalContext.getSessionManager();
        if (!sessionManager.isAborting && !sessionManager.isClosing) {
            sessionManager.registerWorkUnit(this);
        } else {
            logger.internal(String.format("SessionManager close/abort in process - not registering or persisting WorkUnit [%s]",
                                          getClass().getName()));
        }
    }

    // each WorkUnit class adds its children for safe keeping
    protected final void addChild(WorkUnit child) {
        // Children are only held here. This class never begins, closes or aborts them.
        children.add(child);
    }

    public final WorkUnitState getCurrentState() {
        return currentState;
    }

    protected final void setCurrentState(WorkUnitState currentState) {
        this.currentState = currentState;
    }

    protected final String getOperationPerformed() {
        return operationPerformed;
    }

    protected final void setOperationPerformed(String operationPerformed) {
        this.operationPerformed = operationPerformed;
    }

    protected final void setError(String error) {
        this.error = error;
    }

    /**
     * The begin method is to prepare for the undertaking of work. This
     * should be called before work is done. In normal operation the
     * work of the operation is performed by the calling function that uses
     * begin/abort/end.
     *
     * @param dependantOn the work unit this one depends on, or null
     */
    public final void begin(WorkUnit dependantOn) {
        // Validation precedes the hook. State and begin date change only after processBegin
        // returns, so a failing hook leaves the unit INITIALIZED, though dependantWorkUnit is
        // already set.
        validateNextState(WorkUnitState.BEGUN);
        dependantWorkUnit = dependantOn;
        processBegin(dependantOn); // do the work specific to this WorkUnit
        beginDate = new Date();

        setCurrentState(WorkUnitState.BEGUN);
    }

    /**
     * Begins without depending on another work unit
     */
    public final void begin() {
        begin(null);
    }


    /**
     * If the operation was successful, end the processing of this work and mark ourselves as finished
     */
    public final void end() {
        validateNextState(WorkUnitState.ENDED);

        // If processEnd throws, the state stays BEGUN and endDate stays unset.
        processEnd(); // do the work specific to this WorkUnit

        endDate = new Date();

        setCurrentState(WorkUnitState.ENDED);
    }


    /**
     * The abort function is intended so that it can be used to clean up after a failure.
     * A work operation can abort itself if it has not been closed.
     */
    public final void abort() {

        validateNextState(WorkUnitState.ABORTED);

        // If processAbort throws, the state is unchanged and a later abort may be retried.
        processAbort(); // do the work specific to this WorkUnit

        abortDate = new Date();

        setCurrentState(WorkUnitState.ABORTED);
    }

    /**
     * If the operation completed then the work must be closed.  Allows furtherance for any cleanup required for
     * underlying object (like files, etc) to the contract work
     */
    public final void close() {
        // A BEGUN unit is ended first so the BEGUN to ENDED to CLOSED path stays legal. From
        // INITIALIZED or ABORTED, close throws.
        if (currentState.equals(WorkUnitState.BEGUN))
            end();

        validateNextState(WorkUnitState.CLOSED);

        processClose();

        closeDate = new Date();

        setCurrentState(WorkUnitState.CLOSED);
    }

    // all WorkUnit classes implement this to do specific work
    protected abstract void processBegin(WorkUnit dependantOn);

    // all WorkUnit classes implement this to do specific work
    protected abstract void processEnd();

    // all WorkUnit classes implement this to do specific work
    protected abstract void processAbort();

    // all WorkUnit classes can override this as appropriate
    protected void processClose() {}

    protected void validateNextState(WorkUnitState nextPotentialState) {
        // Abort is checked before the per-state rules, so it bypasses them.
        if (nextPotentialState.equals(WorkUnitState.ABORTED)) {
            if (currentState.equals(WorkUnitState.CLOSED)) {
                // a closed WorkUnit cannot be aborted
                String message =
                    logger.error(MsgKey.SERVICES_COMMON_INVALID_STATE_TRANSITION,
                                 new Object[]{currentState, nextPotentialState});
                // logger.error returns the logged message, which becomes the exception text.
                throw new InvalidWorkUnitStateTransition(message, currentState, nextPotentialState);
            }
        } else if (currentState.equals(WorkUnitState.INITIALIZED)) {
            // can only move to "begun"
            if (!nextPotentialState.equals(WorkUnitState.BEGUN)) {
                String message =
                    logger.error(MsgKey.SERVICES_COMMON_INVALID_STATE_TRANSITION, new Object[]{currentState, nextPotentialState});
                throw new InvalidWorkUnitStateTransition(message, currentState, nextPotentialState);
            }
        } else if (currentState.equals(WorkUnitState.BEGUN)) {
            // can only move to "ended"
            if (!nextPotentialState.equals(WorkUnitState.ENDED)) {
                String message =
                    logger.error(MsgKey.SERVICES_COMMON_INVALID_STATE_TRANSITION, new Object[]{currentState, nextPotentialState});
                throw new InvalidWorkUnitStateTransition(message, currentState, nextPotentialState);
            }
        } else if (currentState.equals(WorkUnitState.ENDED)) {
            // can only move to "close"
            if (!nextPotentialState.equals(WorkUnitState.CLOSED)) {
                String message =
                    logger.error(MsgKey.SERVICES_COMMON_INVALID_STATE_TRANSITION, new Object[]{currentState, nextPotentialState});
                throw new InvalidWorkUnitStateTransition(message, currentState, nextPotentialState);
            }
        } else {
            // currentState has not been handled above
            String message =
                logger.error(MsgKey.SERVICES_COMMON_UNKNOWN_STATE_TRANSITION, new Object[]{currentState, nextPotentialState});
            throw new InvalidWorkUnitStateTransition(message, currentState, nextPotentialState);
        }
    }

    // getters
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("EI")
    public final Date getBeginDate() {
        return beginDate;
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("EI")
    public final Date getAbortDate() {
        return abortDate;
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("EI")
    public final Date getCloseDate() {
        return closeDate;
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("EI")
    public final Date getEndDate() {
        return endDate;
    }

    final String getError() {
        return error;
    }

    public WorkUnit getDependantWorkUnit() {
        return dependantWorkUnit;
    }

    public List<WorkUnit> getChildren() {
        return children;
    }
}
