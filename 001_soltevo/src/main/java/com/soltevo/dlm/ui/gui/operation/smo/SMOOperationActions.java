package com.soltevo.dlm.ui.gui.operation.smo;

import com.soltevo.dlm.ui.gui.operation.OperationActions;

/**
 * The private constructor keeps other code from creating instances, so getInstance hands out one
 * shared object.
 */
public class SMOOperationActions extends OperationActions
{
    /**
     * The single instance of this actions class.
     */
    private static SMOOperationActions instance = new SMOOperationActions();

    /**
     * Creates a new instance of SMOOperationActions.
     */
    private SMOOperationActions()
    {
        super();
    }

    /**
     * Returns the single instance of this actions class.
     * 
     * @return SMOOperationActions The single instance of this actions class.
     */
    public static synchronized SMOOperationActions getInstance()
    {
        // The static initializer already created the instance, so this branch runs only if the
        // field has been cleared.
        if (instance == null)
        {
            instance = new SMOOperationActions();
        }
        return instance;
    }
}
