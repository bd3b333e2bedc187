package com.soltevo.dlm.process.common;

import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.notification.NotificationInfoCollector;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.processing.CloneSplitOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Base class for all operations which have an operation cycle ID associated with them.
 */
public abstract class OpCycleOperation<T extends SnapManagerResult> extends Operation<T>
{      


    protected final static String USAGE_RESOURCE_SUFFIX = ".usage";
    protected final static String HELP_RESOURCE_DIR = "properties/help/";

    private static final NALogger logger = NALogger.getLogger(OpCycleOperation.class);


    private Date startDate;
    private OperationCycle operationCycle;
    private LogToRepoCallback logToRepoCallback;
    private OperationCycleHeartbeatThread operationCycleHeartbeatThread;

    @Autowired
    @Qualifier("applicationConfigBundle")
    private ConfigBundle configBundle;

    public OpCycleOperation(SnapManagerSession snapManagerSession, String profileName)
    {
        super(snapManagerSession, profileName);
    }

        
    @Override
    public OperationId doStart()
    {
        // The steps below are order-dependent. The profile needs the open repository, the
        // heartbeat and the pid need the cycle, and the log listener is added last.
        startDate = new Date();

        // These are cleared first, so values left by an earlier operation are not visible while
        // this one starts.
        GlobalContext.setOperationCycle(null);
        GlobalContext.setRepository(null);

        logger.info(MsgKey.PROCESS_COMMON_OPERATION_STARTED, getName(), Utils.getCanonicalLocalHostName());

        // open the repository
        openRepository();
        
        // load the profile from the repository
        loadProfile();

        // create the operation cycle instance
        setOperationCycle(createOperationCycle());

        // start the heartbeat thread
        startHeartbeatThread();

        // record the native pid of the current process
        Long pid = operatingSystem.getPID();

        operationCycle.setPid(pid);
        operationCycle.setHostRunUpon(Utils.getCanonicalLocalHostName());      

        if ( getUserCredentials() != null )
        {
            // record the client user and, if present, the effective user
            operationCycle.setClientUser(getUserCredentials().getClientUserName());
            if ( snapManagerSession.getEffectiveUser() != null )
            {
                operationCycle.setEffectiveUser(snapManagerSession.getEffectiveUser().getUsername());
            }
        }
               
        GlobalContext.setOperationCycle(operationCycle);
        
        // add a LogToRepoCallback. It will route log messages to the repository.
        logToRepoCallback = new LogToRepoCallback(LogLevel.DEBUG, getRepository(), getOperationCycle());
        NALogger.addListener(logToRepoCallback);

        // This is the first message written to the cycle's log in the repository.
        logger.info(MsgKey.PROCESS_COMMON_OPERATION_ID, operationCycle.getId(), getProfileName());
        logger.debug(MsgKey.PROCESS_COMMON_OPERATION_PID,pid);

        return this.getOperationId();
    }

 
    protected abstract OperationCycle createOperationCycle();



    protected void setStartDate(Date d)
    {
        startDate = d;
    }



    @Override
    public final OperationId getOperationId()
    {
        // Returns null until createOperationCycle has run, and a new OperationId on each call.
        return operationCycle == null ? null : new OperationId(operationCycle.getId());
    }


    protected abstract T doExecute();


    @Override
    public final boolean isOpCycle() throws RemoteException
    {
        return true;
    }


    public OperationCycle getOperationCycle()
    {
        return this.operationCycle;
    }

    protected void setOperationCycle(OperationCycle operationCycle)
    {
        this.operationCycle = operationCycle;
    }        


    /**
     * Template method that calls doExecute() and returns its value.
     *
     * This call is used by all operations that want an operation ID.
     * 
     */
    @Override
    public T execute()
    {

        T result = null;
        try
        {
            this.assertRunnableOnLocalhost();

            // Set profile's modification time so that if this method's return value is serialized, the most up to date time
            // is sent back to the client.
            this.getProfile().setLastModifiedTime(new Date());

            result = doExecute();

            // The cycle is refreshed from the repository before its status is set below.
            GlobalContext.getRepositoryManager().repository.refresh(operationCycle);

            // A null result or a non-zero error code marks the cycle FAILED.
            if ( result == null || result.getErrorCode() != 0)
            {
                this.operationCycle.setStatus(OperationCycleStatus.FAILED);
            }
            else
            {
                // clone split cycles keep their status as it is
                if (!(operationCycle instanceof CloneSplitOperationCycle ))
                {
                    this.operationCycle.setStatus(OperationCycleStatus.SUCCESS);
                }
            }

            // close all sessions acquired by the operation
            getSessionManager().closeAllSessions();      
            return result;
        }
        catch (Throwable t)
        {
            this.handleFailedOperation(t);
            String errorMessage = t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString();
            throw new OperationException(errorMessage, t);

        }
        finally
        {
            // Clone split cycles get only an end date and a profile timestamp, not the final
            // status log entry.
            if ( this.operationCycle instanceof CloneSplitOperationCycle)
            {
                operationCycle.setEndDate(new Date());
                if (this.getProfile() != null)
                {
                    this.getProfile().setLastModifiedTime(new Date());
                }
            }
            else
            {
                // put another entry in the log saying how the operation went
                this.finalizeOpCycle();
            }


            // Notification, heartbeat stop and timing run on success and on failure alike.
            this.sendMailNotification();
            this.stopHeartbeatThread();
            
            getStopWatch().stop();
            
            logger.info(MsgKey.PROCESS_COMMON_OPERATION_TIME, getStopWatch().toString());

            // stop routing log messages to this cycle's log in the repository
            if ( logToRepoCallback != null )
            {
                NALogger.removeListener(logToRepoCallback);
            }
        }
    }



    @Override
    protected void handleFailedOperation(Throwable rootThrowable)
    {
        String errorMessage = com.soltevo.dlm.common.Utils.niceThrowableMessage(rootThrowable);
        logger.error(MsgKey.PROCESS_COMMON_CANNOT_PERFORM_OPERATION, rootThrowable, getName(), errorMessage);
        // The root error is the last message the callback wrote. This needs logToRepoCallback,
        // which exists only once doStart has created it.
        this.operationCycle.setRootErrorMessage(this.logToRepoCallback.getLastLoggedMessage());
        // Set before the sessions are aborted, which can throw, so we always put some status in the db.
        operationCycle.setStatus(OperationCycleStatus.FAILED);       
        super.handleFailedOperation(rootThrowable);
    }


    private void finalizeOpCycle()
    {  
        // doStart may have failed before a cycle existed. There is then nothing to stamp or
        // report.
        if ( operationCycle == null )
        {
            // couldn't even create the operation cycle report on that.
            return;
        }
        operationCycle.setEndDate(new Date());

        String status = operationCycle.getCurrentStatus().toSoapStatus().toLocalizedString();
        if (operationCycle.getCurrentStatus().isSuccess())
        {
            logger.info(MsgKey.PROCESS_COMMON_FINAL_OPERATION_CYCLE_STATUS, getName(), status);
        }
        else
        {
            logger.error(MsgKey.PROCESS_COMMON_FINAL_OPERATION_CYCLE_STATUS, getName(), status);
        }

        if ( this.getProfile() != null )
        {
            this.getProfile().setLastModifiedTime(new Date());
        }
    }   

    /**
     * @return  the startDate
     */
    protected Date getStartDate()
    {
        return startDate;
    }   

    /**
     * Sanity function which asserts the target database for a profile is running on localhost.
     */
    public void assertRunnableOnLocalhost() throws RemoteException
    {
        assertTargetDbIsOnLocalhost();
    }

    protected void startHeartbeatThread()
    {
        // The thread is given the current cycle, so this must run after setOperationCycle.
        operationCycleHeartbeatThread = new OperationCycleHeartbeatThread(configBundle, operationCycle);
        operationCycleHeartbeatThread.start();
    }

    protected void stopHeartbeatThread()
    {
        // After the interrupt, this waits on the thread's own monitor and rechecks isDone after
        // every wakeup. An interrupt of the waiting thread is rethrown as OperationException.
        operationCycleHeartbeatThread.interrupt();
        synchronized (operationCycleHeartbeatThread)
        {
            while( ! operationCycleHeartbeatThread.isDone() )
            {
                try { operationCycleHeartbeatThread.wait(); } 
                catch (InterruptedException e) { throw new OperationException(e); }
            }
        }
    }

    private void sendMailNotification()
    {
        // Only cycles that NotificationInfoCollector accepts produce an email.
        if (NotificationInfoCollector.isAllowedNotificationOperation(operationCycle))
        {
            NotificationInfoCollector notificationInfoCollector = new NotificationInfoCollector();
            notificationInfoCollector.sendEmailNotification(operationCycle, getProfile());
        }
    }

}
