package com.soltevo.dlm.ui.gui.clone.smsap;

import com.soltevo.dlm.ui.gui.clone.CloneActions;

public class SMSAPCloneActions extends CloneActions {

    /**
     * The field is set eagerly at class load, so getInstance normally returns this object without
     * creating another.
     */
    private static SMSAPCloneActions instance = new SMSAPCloneActions();

    /**
     * Default constructor
     */
    private SMSAPCloneActions() {
    }

     /**
     * Singleton routine
     *
     * @return the sole instance of this class
     */
    public synchronized static SMSAPCloneActions getInstance() {
        // Fallback only; synchronization ensures at most one instance is created even if this
        // branch runs.
        if (instance == null) {
            instance = new SMSAPCloneActions();
        }
        return instance;
    }

}
