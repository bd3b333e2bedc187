/*
 * Holds one shared AdminActions subclass instance, created when the class loads; getInstance hands
 * back that instance while synchronized on the class.
 */
package com.soltevo.dlm.ui.gui.admin.smsap;

import com.soltevo.dlm.ui.gui.admin.AdminActions;

public class SMSAPAdminActions extends AdminActions
{

    private static SMSAPAdminActions instance = new SMSAPAdminActions();

    private SMSAPAdminActions()
    {
        super();
    }

    public static synchronized SMSAPAdminActions getInstance()
    {
        if (instance == null)
            instance = new SMSAPAdminActions();
        return instance;
    }
}
