package com.soltevo.dlm.ui.gui.profile.smsap;

import com.soltevo.dlm.ui.gui.profile.ProfileActions;

/**
 * Define the actions for a profile in the SMSAP app.
 */
public class SMSAPProfileActions extends ProfileActions {
    /**
     * Created eagerly, so getInstance() returns this same object on every call; the null check
     * does not create another.
     */
    private static SMSAPProfileActions instance = new SMSAPProfileActions();

    private SMSAPProfileActions() {
        super();
    }

    public static synchronized SMSAPProfileActions getInstance() {
        if (instance == null) {
            instance = new SMSAPProfileActions();
        }
        return instance;
    }
}
