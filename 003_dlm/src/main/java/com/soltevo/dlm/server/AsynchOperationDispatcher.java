/*
 * Runs each dispatched Operable on a new thread and returns at once with a result that holds only
 * error code 0 and the operation id. The worker executes the operation, logs any Throwable, then
 * unregisters it and ends it. end() does that cleanup itself only until this dispatcher has
 * dispatched once.
 */
package com.soltevo.dlm.server;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.utilities.SMOLogger;

import java.rmi.RemoteException;

public class AsynchOperationDispatcher implements OperationDispatcher<SMOResult>
{
    private static final SMOLogger logger = SMOLogger.getLogger(AsynchOperationDispatcher.class);

    private OperationManager operationManager;
    /**
     * Set by dispatch and never cleared here, so after the first dispatch end() always leaves the
     * cleanup to the worker threads.
     */
    boolean dispatched;

    public AsynchOperationDispatcher( OperationManager operationManager )
    {
        this.operationManager = operationManager;
    }

    public SMOResult dispatch( Operable<SMOResult> operable ) throws RemoteException
    {
        new WorkerThread(operable).start();
        dispatched = true;

        // The caller gets this placeholder before execute has run, so the outcome of execute never
        // reaches it.
        return new SMOResult(0,null,null,operable.getOperationId());  
    }

    public void end( Operable<SMOResult> operable ) throws RemoteException
    {
        if(!dispatched) // the worker thread will do this when done executing
        {
            operationManager.unregister(operable.getOperationId());
            operable.end();
        }
        
    }

    private class WorkerThread extends Thread
    {
        private @SuppressWarnings("unchecked") Operable operable;

        protected @SuppressWarnings("unchecked") WorkerThread( Operable operable )
        {
            this.operable = operable;
        }

        @Override
        public void run()
        {
            try
            {
                operable.execute();
            }
            catch(Throwable t)
            {
                logger.internal("AsynchOperation.execute threw Throwable",t);
            }
            finally
            {
                try
                {
                    // Sits in finally so the operation leaves the map, and a waiting shutdown is
                    // woken, even when execute threw.
                    operationManager.unregister(operable.getOperationId());
                    operable.end();
                }
                catch( RemoteException e )
                {
                    logger.internal("WorkerThread.run caught RemoteException", e);
                } 
            }

        }



    }

}
