package com.soltevo.dlm.services.common;

import com.soltevo.dlm.repository.processing.WorkUnitState;

/**
 * A work unit was asked to move to a state it cannot reach from its current one.
 */
@SuppressWarnings("serial")
public class InvalidWorkUnitStateTransition extends SessionException {

    private final WorkUnitState currentState;

    private final WorkUnitState nextState;

    public InvalidWorkUnitStateTransition(String message, WorkUnitState currentState, WorkUnitState nextState) {
        super(message);
        this.currentState = currentState;
        this.nextState = nextState;
    }

    public WorkUnitState getCurrentState() {
        return currentState;
    }

    public WorkUnitState getNextState() {
        return nextState;
    }
}
