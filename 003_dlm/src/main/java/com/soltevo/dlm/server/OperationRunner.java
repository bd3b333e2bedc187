/*
 * Template for one server request: a subclass supplies the Operable, and runOperation takes it
 * through registration and dispatch. Any Throwable becomes an error result of resultClass, so
 * callers get a result instead of an exception, unless resultClass cannot be instantiated. Unless
 * the operable is an iterator, its log messages are copied into the result and the dispatcher's
 * end is called.
 */
package com.soltevo.dlm.server;

import com.soltevo.dlm.api.soap.LogMessage;
import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.utilities.SMOLogger;

import java.rmi.RemoteException;

public abstract class OperationRunner<T extends SMOResult, S extends Operable<T>>
{
    public static final SMOLogger logger = SMOLogger.getLogger(OperationRunner.class);

    private OperationDispatcher<T> operationDispatcher;
    private Class<T> resultClass;
    private OperationManager operationManager;

    protected OperationRunner( Class<T> resultClass, OperationDispatcher<T> operationDispatcher, OperationManager operationManager )
    {
        this.resultClass = resultClass;
        this.operationDispatcher = operationDispatcher;
        this.operationManager = operationManager;
    }

    public final T runOperation()
    {
        // Takes the caller's method name from the stack, one frame above this method, for the
        // start and finish log lines.
        final String opName = new Exception().getStackTrace()[1].getMethodName();
        logger.internal("Jetty starting operation: "+opName);
        
        OperationId operationId = null;
        T result = null;

        S operable = null;
        
        try
        {
            try
            {
                operable = createOperable();
                
                // Clears map entries whose operation fails with RemoteException on getOperationId
                // before the new operation is checked.
                operationManager.purgeExpiredOperations();
                
                // During shutdown this throws unless the operation is running or allowed then; the
                // catch below turns that into an error result.
                operationManager.assertRunnable(operable);
                operable.validate();
                // start must precede register, because the id it returns is the key the
                // OperationManager stores.
                operationId = operable.start();
                
                
                operationManager.register(operationId, operable);
                result = operationDispatcher.dispatch(operable);
            }
            
            catch(Throwable t)
            {
                logger.internal("OperationRunner caught Throwable", t);
                // operationId is still null when the failure came before start returned.
                result = createResultFromThrowable(t,operationId);
            }
            
        }
        finally
        {
            try
            {
                // An iterator outlives this request; the comment's thread calls end when iteration
                // is done.
                if(operable!=null && !operable.isIterator()) // if it is an iterator, the thread will do this when done iterating
                {
                    if(result!=null)
                    {
                        // Log messages are copied before end is called.
                        result.setLogMessages(operable.getLogMessages().toArray(new LogMessage[0]));
                    }
                    operationDispatcher.end(operable);
                }

            }
            catch(Throwable t)
            {
                logger.internal("Throwable caught during operationDispatcher.end()",t);
            }

            if(result!=null)
            {
                // Error results created before start have no operation id and are logged as (NULL
                // OpId).
                String rawOperationId = (result.getOperationId()==null)?("(NULL OpId)"):(result.getOperationId().getRawId());
                logger.internal("Jetty finished operation: "+opName+", result: "+rawOperationId + "|" +result.getErrorCode() + "|" + result.getErrorString());
            }
            else
            {
                logger.internal("Jetty finished operation: "+opName+", result: NULL");
            }

        }
        
        return result;
    }

    protected abstract S createOperable() throws RemoteException;

    protected final T createResultFromThrowable( Throwable t, OperationId operationId )
    {
        return createResultFromThrowable(resultClass,t,operationId);
    }

    public static <R extends SMOResult> R createResultFromThrowable( Class<R> resultClass, Throwable t, OperationId operationId )
    {
        // A null message, or one from which SMOLogger finds no code, falls back to code 99999 and
        // a message built from the whole Throwable.
        String message = t.getLocalizedMessage();

        try
        {
            // resultClass needs an accessible no-argument constructor; otherwise the reflective
            // failure escapes as a RuntimeException.
            R result = resultClass.newInstance();

            Integer messageCode = SMOLogger.extractCode(message);
            if(null == message || null == messageCode)
            {
                // Not an intentional Exception, so here we want to return some basic
                // information about what went wrong to the Client, but not a lot.
                // Punt by putting the throwable's class and message into the result. 
                result.setErrorCode(99999);
                result.setErrorString(Utils.niceThrowableMessage(t));
            }
            else
            {
                // This is an intentional Exception so the caller is hopefully
                // expecting to get a useful error code and message in the
                // S-Client.
                result.setErrorCode(messageCode);
                // A message with a code yields that code and the text SMOLogger extracts from it.
                result.setErrorString(SMOLogger.extractMessage(message));
            }
            
            result.setOperationId(operationId);
            return result;
        }
        catch(InstantiationException e)
        {
            throw new RuntimeException(e);
        }
        catch(IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
    }

}
