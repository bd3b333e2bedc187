package com.soltevo.dlm.ui.gui.operation.smsap;

import com.soltevo.dlm.ui.gui.operation.OperationActions;

/**
 * The private constructor keeps other code from creating instances, so getInstance hands out one
 * shared object.
 */
public class SMSAPOperationActions extends OperationActions
{
    /**
     * The single instance of this actions class.
     */
    private static SMSAPOperationActions instance = new SMSAPOperationActions();

    /**
     * Creates a new instance of SMSAPOperationActions.
     */
    private SMSAPOperationActions()
    {
        super();
    }

    /**
     * Returns the single instance of this actions class.
     * 
     * @return SMSAPOperationActions The single instance of this actions class.
     */
    public static synchronized SMSAPOperationActions getInstance()
    {
        // The static initializer already created the instance, so this branch runs only if the
        // field has been cleared.
        if (instance == null)
        {
            instance = new SMSAPOperationActions();
        }
        return instance;
    }
}
