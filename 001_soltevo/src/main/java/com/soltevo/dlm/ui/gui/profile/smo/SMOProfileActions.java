package com.soltevo.dlm.ui.gui.profile.smo;

import com.soltevo.dlm.ui.gui.profile.ProfileActions;

/**
 * Define the actions for a profile in the SMO app.
 */
public class SMOProfileActions extends ProfileActions {
    /**
     * Created eagerly, so getInstance() returns this same object on every call.
     */
    private static SMOProfileActions instance = new SMOProfileActions();

    private SMOProfileActions() {
        super();
    }

    public static synchronized SMOProfileActions getInstance() {
        if (instance == null) {
            instance = new SMOProfileActions();
        }
        return instance;
    }
}
