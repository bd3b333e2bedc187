/*
 * Provides one shared SMO set of history-operation actions, created eagerly when the class loads,
 * with a private constructor so no other code can make more.
 */
package com.soltevo.dlm.ui.gui.history.operation.smo;

import com.soltevo.dlm.ui.gui.history.operation.HistoryOperationActions;

public class SMOHistoryOperationActions extends HistoryOperationActions
{
    private static SMOHistoryOperationActions instance = new SMOHistoryOperationActions();

    private SMOHistoryOperationActions()
    {

    }

    /**
     * Synchronized, so concurrent callers all get back the same shared object.
     */
    public static synchronized SMOHistoryOperationActions getInstance()
    {
        if (instance == null)
        {
            instance = new SMOHistoryOperationActions();
        }
        return instance;
    }
}
