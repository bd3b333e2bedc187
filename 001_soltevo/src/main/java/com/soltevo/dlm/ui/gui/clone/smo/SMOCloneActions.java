package com.soltevo.dlm.ui.gui.clone.smo;

import com.soltevo.dlm.ui.gui.clone.CloneActions;

public class SMOCloneActions extends CloneActions {

    /**
     * The field is set eagerly at class load, so getInstance normally returns this object without
     * creating another.
     */
    private static SMOCloneActions instance = new SMOCloneActions();

    /**
     * Default constructor
     */
    private SMOCloneActions() {
    }

     /**
     * Singleton routine
     *
     * @return the sole instance of this class
     */
    public synchronized static SMOCloneActions getInstance() {
        // Fallback only; synchronization ensures at most one instance is created even if this
        // branch runs.
        if (instance == null) {
            instance = new SMOCloneActions();
        }
        return instance;
    }

}
