package com.soltevo.dlm.process.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatus;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.IdGenerator;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * Base class for all non operation cycle operations.
 * These types of operations do not create an operation cycle; their operation ID is generated locally.
 */

public abstract class NonOpCycleOperation<T extends SnapManagerResult> extends Operation<T>
{      
    static final NALogger logger = NALogger.getLogger(NonOpCycleOperation.class);

    private OperationId operationId;

    protected NonOpCycleOperation()
    {
        super();
    }
    
    
    protected NonOpCycleOperation(SnapManagerSession snapManagerSession)
    {
        super(snapManagerSession);
    }
    
    protected NonOpCycleOperation(SnapManagerSession snapManagerSession, String profileName)
    {
        super(snapManagerSession, profileName);
    }

    
    @Override
    public final OperationId doStart()
    {     
        // The id is created only once. A repeated doStart returns the same "N"-prefixed id.
        if ( this.operationId == null )
        {
            this.operationId = new OperationId("N" + IdGenerator.generateHexId());
        }
        
        logger.debug(MsgKey.PROCESS_COMMON_OPERATION_STARTED, this.getNameWithId(), Utils.getCanonicalLocalHostName());
        
        // The repository is opened and the profile loaded only when the subclass asks for them and
        // nothing is open yet, so a second doStart does not reopen.
        if ( this.wantsRepository() && this.getRepository() == null )
        {
            openRepository();        
            loadProfile();
        }
        
        return this.operationId;
    }


    @Override
    public OperationId getOperationId()
    {
        return this.operationId;
    }

    @Override
    public final boolean isOpCycle() throws RemoteException
    {
        return false;
    }
    
    

    /**
     * Read operations must subclass this method to return a SnapManagerResult containing the results of the 
     * read operation.
     */
    protected abstract T doExecute();


    /**
     * This should return true if the operation needs access to the repository; false otherwise.
     */
    protected abstract boolean wantsRepository();

    
    /**
     * Subclasses that change the profile return true, so execute stamps its modification time.
     */
    protected boolean updatesProfile()
    {
        return false;
    }


    /**
     * Template method that calls doExecute() and returns the result.
     */
    @Override
    public final T execute()
    {
        T result = null;
        
        try
        {
            assertRunnableOnLocalhost();
            getSessionManager().setIsPersisting(false);
            result = doExecute();
            
            // Set profile's modification time so that if this method's return value is serialized, the most up to date time
            // is sent back to the client.
            if ( this.updatesProfile() )
            {
                this.getProfile().setLastModifiedTime(new Date());
            }

            // let's close all sessions that have been acquired by the operation.
            getSessionManager().closeAllSessions();
            
            return result;
        }
        catch (Throwable t)
        {                        
            logger.error(MsgKey.PROCESS_COMMON_CANNOT_PERFORM_OPERATION, t, this.getName(), com.soltevo.dlm.common.Utils.niceThrowableMessage(t));
            this.handleFailedOperation(t);
            String errorMessage = t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString();
            
            throw new OperationException(errorMessage, t);
        }
        finally
        {
            // Non-iterator operations log a final status here. A null result counts as FAILED, and
            // result stays null whenever execute threw.
            if ( ! this.isIterator() )
            {
                if( result != null && result.getErrorCode() == 0)
                {
                    logger.info(MsgKey.PROCESS_COMMON_FINAL_OPERATION_CYCLE_STATUS, this.getName(), OperationStatus.SUCCESS.toLocalizedString());                    
                }
                else
                {              
                    logger.error(MsgKey.PROCESS_COMMON_FINAL_OPERATION_CYCLE_STATUS, this.getName(), OperationStatus.FAILED.toLocalizedString());
                }
    
                this.getStopWatch().stop();
                logger.info(MsgKey.PROCESS_COMMON_OPERATION_TIME, this.getStopWatch().toString());
            }
        }

    }

}
