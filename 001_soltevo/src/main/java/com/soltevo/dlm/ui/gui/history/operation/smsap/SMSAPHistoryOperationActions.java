/*
 * Provides one shared SMSAP set of history-operation actions, built at class load; the private
 * constructor leaves getInstance as the only way to reach it.
 */
package com.soltevo.dlm.ui.gui.history.operation.smsap;

import com.soltevo.dlm.ui.gui.history.operation.HistoryOperationActions;

public class SMSAPHistoryOperationActions extends HistoryOperationActions
{
    private static SMSAPHistoryOperationActions instance = new SMSAPHistoryOperationActions();

    private SMSAPHistoryOperationActions()
    {

    }

    /**
     * Synchronized accessor that returns the single SMSAP action set to every caller.
     */
    public static synchronized SMSAPHistoryOperationActions getInstance()
    {
        if (instance == null)
        {
            instance = new SMSAPHistoryOperationActions();
        }
        return instance;
    }
}
