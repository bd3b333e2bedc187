/*
 * Remote wrapper that forwards each call to one server-side Operation and ties the factory JVM's
 * lifetime to it. end() runs the operation's end, then unbinds the creating factory and exits the
 * JVM two seconds later from a separate thread. If clients drop every reference first,
 * unreferenced exits at once without unbinding.
 */
package com.soltevo.dlm.server;

import com.soltevo.dlm.api.soap.LogMessage;
import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.process.common.Operation;
import com.soltevo.dlm.utilities.SMOLogger;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.util.List;

public class RemoteOperationImpl<T extends SMOResult> extends UnicastRemoteObject
                                             implements RemoteOperation<T>, Unreferenced
{
    /**
     * Milliseconds; the exit thread waits this long so end() can return to the remote caller
     * before the JVM stops.
     */
    private static final int EXIT_SLEEP_TIME = 2000;
    /**
     * Logs under the factory class rather than this one.
     */
    private static final SMOLogger logger = SMOLogger.getLogger(RemoteOperationFactoryImpl.class);
    private Operation<T> operation;
    private RemoteOperationFactoryImpl creatorFactory;

    public RemoteOperationImpl(Operation<T> operation, RemoteOperationFactoryImpl creator) 
            throws RemoteException
    {
        this.operation = operation;
        this.creatorFactory = creator;
    }

    public void validate()
        throws RemoteException
    {
        operation.validate();
    }

    public OperationId start()
        throws RemoteException
    {
        return operation.start();
    }

    public OperationId getOperationId()
    throws RemoteException
{
    return operation.getOperationId();
}
	
    public T execute()
    {
        return operation.execute();
    }

    public boolean isIterator() throws RemoteException
    {
        return operation.isIterator();
    }
    
	public boolean isAllowableDuringShutdown() throws RemoteException
    {
	    return operation.isAllowableDuringShutdown();
    }

	public void end()
        throws RemoteException
    {
        try
        {
            operation.end();
        }
        finally
        {
            // In finally so the factory is unbound and the exit scheduled even when operation.end
            // throws; if unbinding itself throws, the exit thread is not started.
            creatorFactory.unregisterFactory();
            new Thread()
            {
                public void run()
                {
                    try { Thread.sleep(EXIT_SLEEP_TIME); } catch (InterruptedException e) {}
                    logger.internal("Calling System.exit()");
                    System.exit(0);
                }
            }.start();
        }
    }

    /**
     * RMI calls this once no client holds a reference, e.g. after a client dies without calling
     * end; the JVM stops here even if end was never run.
     */
    public void unreferenced()
    {
        try {
            logger.internal("[JVM LEAK] RemoteOperationImpl not cleaned up properly by client - killing JVM");
        } finally {
            System.exit(0);
        }
    }

    public String toString()
    {
        return operation.toString();
    }
    
    public String getName() throws RemoteException
    {
    	return operation.getName();
    }
  
    public String getNameWithId() throws RemoteException
    {
    	return operation.getNameWithId();
    }
    
    public String getProfileName() throws RemoteException
    {
    	return operation.getProfileName();
    }
    
    public List<LogMessage> getLogMessages()
    {
    	return operation.getLogMessages();
    }
    
    public Class<? extends Operable> getOperationClass()
    {
    	return operation.getOperationClass();
    }
}
