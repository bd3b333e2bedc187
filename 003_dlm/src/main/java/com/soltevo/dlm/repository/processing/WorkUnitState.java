/*
 * Five persistent string-enum states for a work unit, each with an is-method that tests equality
 * against its constant. No transition rules between the states are coded here.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.SMOLogger;

public class WorkUnitState extends PersistentStringEnum
{
    private static final SMOLogger logger =
        SMOLogger.getLogger (WorkUnitState.class);

    /**
     * Each constant uses the same string as name and stored code.
     */
    public static final WorkUnitState ABORTED =
        new WorkUnitState ("ABORTED", "ABORTED");
    public static final WorkUnitState BEGUN =
        new WorkUnitState ("BEGUN", "BEGUN");
    public static final WorkUnitState CLOSED =
        new WorkUnitState ("CLOSED", "CLOSED");
    public static final WorkUnitState ENDED =
        new WorkUnitState ("ENDED", "ENDED");
    public static final WorkUnitState INITIALIZED =
        new WorkUnitState ("INITIALIZED", "INITIALIZED");

    public boolean isAborted ()
    {
        // equals is used instead of ==, so the result follows PersistentStringEnum's equality
        // rather than object identity alone.
        return this.equals (ABORTED);
    }

    public boolean isBegun ()
    {
        return this.equals (BEGUN);
    }

    public boolean isClosed ()
    {
        return this.equals (CLOSED);
    }

    public boolean isEnded ()
    {
        return this.equals (ENDED);
    }

    public boolean isInitialized ()
    {
        return this.equals (INITIALIZED);
    }

    public WorkUnitState ()
    {
        super ();
    }

    public WorkUnitState (String name, String enumCode)
    {
        super (name, enumCode);
    }
}
