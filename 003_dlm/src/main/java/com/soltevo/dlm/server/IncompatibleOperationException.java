/*
 * Checked exception built from either a cause or a message; OperationManager.assertRunnable
 * declares it.
 */
package com.soltevo.dlm.server;

public class IncompatibleOperationException extends Exception
{
    public IncompatibleOperationException( Throwable t )
    {
        super(t);
    }

    public IncompatibleOperationException( String message )
    {
        super(message);
    }
}
