/*
 * Enumerates the states of a work unit as five persistent string constants whose names equal their
 * enum codes, with one is-method per state. This class only names the states and enforces no order
 * of transitions between them.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.PersistentStringEnum;

public class WorkUnitState extends PersistentStringEnum
{
    private static final NALogger logger = NALogger.getLogger(WorkUnitState.class);
    
    public final static WorkUnitState ABORTED = new WorkUnitState("ABORTED", "ABORTED");
    public final static WorkUnitState BEGUN = new WorkUnitState("BEGUN", "BEGUN");
    public final static WorkUnitState CLOSED = new WorkUnitState("CLOSED", "CLOSED");
    public final static WorkUnitState ENDED = new WorkUnitState("ENDED", "ENDED");
    public final static WorkUnitState INITIALIZED = new WorkUnitState("INITIALIZED", "INITIALIZED");
    
    // ------------------------------------------------------------------
    // Member is'er methods
    // ------------------------------------------------------------------
    public boolean isAborted()
    {
        // Each is-method compares with equals inherited from PersistentStringEnum, so a state read
        // back from storage matches a constant when it compares equal.
        return this.equals(ABORTED);
    }
    
    public boolean isBegun()
    {
        return this.equals(BEGUN);
    }
    
    public boolean isClosed()
    {
        return this.equals(CLOSED);
    }
    
    public boolean isEnded()
    {
        return this.equals(ENDED);
    }
    
    public boolean isInitialized()
    {
        return this.equals(INITIALIZED);
    }
    
    // ------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------
    public WorkUnitState()
    {
        super();
    }
    
    /**
     * Builds each constant from a name and an enum code; the no-arg form leaves both to
     * PersistentStringEnum.
     */
    public WorkUnitState(String name, String enumCode)
    {
        super(name, enumCode);
    }
}
