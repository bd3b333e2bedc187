/*
 * Singleton subclass of AdminActions; the instance is created eagerly when the class loads, and
 * getInstance returns it under the class lock.
 */
package com.soltevo.dlm.ui.gui.admin.smo;

import com.soltevo.dlm.ui.gui.admin.AdminActions;

public class SMOAdminActions extends AdminActions
{

    private static SMOAdminActions instance = new SMOAdminActions();

    private SMOAdminActions()
    {
        super();
    }

    public static synchronized SMOAdminActions getInstance()
    {
        if (instance == null)
            instance = new SMOAdminActions();
        return instance;
    }
}
