/*
 * Tracks a clone split job on the host until it stops running, and records the outcome on its
 * CloneSplitOperationCycle in the repository. doExecute finds the cycle by id or label, starts a
 * heartbeat thread for it, marks it RUNNING and opens a host session. It then polls the job status
 * every three seconds, copying progress and state into the cycle. Afterwards it asks the host for
 * the job's final result and stops the heartbeat. It ends with SUCCESS only when no error was
 * recorded and the last polled state is COMPLETE; the other paths shown mark the cycle FAILED and
 * throw.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.flow.OperationState;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.OperationCycleHeartbeatThread;
import com.soltevo.dlm.repository.processing.CloneSplitOperationCycle;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.result.CloneSplitFinalResult;
import com.soltevo.snapfile.result.CloneSplitStatusResult;

import java.rmi.RemoteException;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class SplitPollerOperation extends NonOpCycleOperation<SnapManagerResult>
{
   private static final NALogger logger = NALogger.getLogger(SplitPollerOperation.class);
   private static final int CENT_PERCENTAGE = 100;
   private OperationCycleHeartbeatThread operationCycleHeartbeatThread;
   /**
    * Injected configuration handed to each OperationCycleHeartbeatThread this operation starts.
    */
   @Autowired
   @Qualifier("applicationConfigBundle")
   private ConfigBundle configBundle;
   private String jobId;
   private CloneSplitOperationCycle cloneSplitOperationCycle;
   private String splitLabel;
   private OperationId splitId;

   public SplitPollerOperation(SnapManagerSession snapManagerSession, String cloneProfileName, String jobId, String splitLabel, OperationId splitId)
   {
      super(snapManagerSession, cloneProfileName);
      this.jobId = jobId;
      this.splitLabel = splitLabel;
      this.splitId = splitId;
   }

   public void validate()
   {
   }

   @Override
   protected SnapManagerResult doExecute()
   {
      this.cloneSplitOperationCycle = lookupOperationCycle(CloneSplitOperationCycle.class, splitId, splitLabel);

      // The heartbeat starts before the cycle is marked RUNNING. It is stopped in the catch below
      // when opening the session fails, and in the finally block after the final-result query.
      startHeartbeatThread();

      HostSession hostSession;
      try
      {
         logger.internal("In split poller checking opcycle status before making it as running : " + cloneSplitOperationCycle.getStatus().toString());
         this.cloneSplitOperationCycle.setStatus(OperationCycleStatus.RUNNING);
         logMessage(LogLevel.INFO, MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_CLONE_SPLIT_IN_PROGRESS));
         logger.internal("In split poller checking opcycle status after making it as running : " + cloneSplitOperationCycle.getStatus().toString());
         hostSession = getSessionManager().openHostSession(getProfile());
      }
      catch (RuntimeException e)
      {
         // Opening the session can fail while the heartbeat is already running, so the heartbeat
         // is stopped before the same exception is rethrown.
         stopHeartbeatThread();
         throw e;
      }
      CloneSplitStatusResult statusResult = null;
      // Holds the last polled progress so it can be written back to the cycle on success.
      String progress = new String();
      OperationException operationException = null;
      boolean interrupted = false;
      try
      {
         // Polling repeats while either the result's own state or the job status is RUNNING. For
         // example, a job state other than RUNNING, FAILED or COMPLETE leaves the loop after one
         // sleep unless the result's state is RUNNING.
         do
         {
            statusResult = hostSession.performCloneSplitStatus(jobId);
            // A poll with no output marks the cycle FAILED and breaks out before the while
            // condition, which would dereference that output.
            if (null == statusResult.getCloneSplitStatusOutput())
            {
               this.cloneSplitOperationCycle.setStatus(OperationCycleStatus.FAILED);
               logger.error(MsgKey.PROCESS_OPERATION_ERROR_FROM_FILER_OR_SNAPDRIVE);
               break;
            }
            progress = "" + statusResult.getCloneSplitStatusOutput().getStatus();
            logger.internal(String.format("splitOperationId=%s, jobId=%s, progress=%s", getOperationId(), jobId, progress));
            getProfile().setLastModifiedTime(new Date());
            this.cloneSplitOperationCycle.setProgress(progress);
            OperationState operationState = statusResult.getCloneSplitStatusOutput().getJobStatus();
            // RUNNING re-sets the cycle status. FAILED and COMPLETE end the loop at once without
            // sleeping, and any other state only logs and waits.
            if (operationState == OperationState.RUNNING)
            {
               this.cloneSplitOperationCycle.setStatus(OperationCycleStatus.RUNNING);
            }
            else if (operationState == OperationState.FAILED)
            {
               this.cloneSplitOperationCycle.setStatus(OperationCycleStatus.FAILED);
               break;
            }
            else if (operationState == OperationState.COMPLETE)
            {
               this.cloneSplitOperationCycle.setStatus(OperationCycleStatus.SUCCESS);
               break;
            }
            logger.debug(MsgKey.PROCESS_OPERATION_CLONE_SPLIT_CLONE_SPLIT_POLLING, operationState);
            Thread.sleep(3000);

         }
         while (shouldStopPolling(statusResult));
      }
      catch (InterruptedException ie)
      {
         // The interrupt is recorded so the thread's interrupted flag can be restored just before
         // the exception is thrown.
         interrupted = true;
         operationException = new OperationException(ie);
      }
      catch (Exception e)
      {
         // Any other polling error becomes a localized OperationException; the final-result query
         // below still runs.
         String error = logger.error(MsgKey.PROCESS_OPERATION_CLONE_SPLIT_STATUS_FAILED, e.getMessage());
         operationException = new OperationException(error);
      }
      try
      {
         // The final result is fetched even after a polling error. Its own failure, including the
         // throw below, is recorded only when no earlier error exists, so the first error wins.
         CloneSplitFinalResult finalResult = hostSession.getSplitFinalResult(jobId);
         if ((null == finalResult.getCloneSplitFinalOutput()) || (!(finalResult.getCloneSplitFinalOutput().getOverallResult())))
         {
            cloneSplitOperationCycle.setStatus(OperationCycleStatus.FAILED);
            throw new OperationException(CollectionUtils.collectionToString(finalResult.getMessages()));
         }
      }
      catch (Exception e)
      {
         if (null == operationException)
         {
            String error = logger.error(MsgKey.PROCESS_OPERATION_CLONE_SPLIT_RESULT_FAILED, e.getMessage());
            operationException = new OperationException(error);
         }
      }
      finally
      {
         stopHeartbeatThread();
      }
      if (null != operationException)
      {
         // A recorded error forces FAILED, overriding a SUCCESS set during polling when the job
         // reported COMPLETE.
         cloneSplitOperationCycle.setStatus(OperationCycleStatus.FAILED);
         if (interrupted)
         {
            Thread.currentThread().interrupt();
         }
         throw operationException;
      }
      logger.internal("In split poller checking opcycle status during exit before changing to success : " + cloneSplitOperationCycle.getStatus().toString());
      // Success needs the last polled job state to be COMPLETE. Any other last state ends FAILED
      // below.
      if ((null != statusResult.getCloneSplitStatusOutput()) && (OperationState.COMPLETE == statusResult.getCloneSplitStatusOutput().getJobStatus()))
      {
         cloneSplitOperationCycle.setStatus(OperationCycleStatus.SUCCESS);
         logger.internal("In split poller checking opcycle status during exit after changing to success : " + cloneSplitOperationCycle.getStatus().toString());
         cloneSplitOperationCycle.setProgress(progress);
         return constructGoodResult();
      }

      cloneSplitOperationCycle.setStatus(OperationCycleStatus.FAILED);
      // Throws a localized host-error message; the progress recorded during polling is left as
      // last written.
      throw new OperationException(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_ERROR_FROM_FILER_OR_SNAPDRIVE));
   }

   // Returns true while the split job is still running, i.e. polling should continue
   private boolean shouldStopPolling(CloneSplitStatusResult result)
   {
      // Dereferences the output without a null check; the loop reaches this only after a poll
      // whose output was present.
      logger.internal("Clone split polling operation stauts: " + result.getCloneSplitStatusOutput().getJobStatus());
      return ((OperationState.RUNNING == result.getState()) || (OperationState.RUNNING == result.getCloneSplitStatusOutput().getJobStatus()));
   }

   public String getName()
   {
      return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_SPLIT_POLLER_OPERATION_NAME);
   }

   @Override
   protected boolean wantsRepository()
   {
      return true;
   }

   public void assertRunnableOnLocalhost() throws RemoteException
   {
      //available anywhere
   }

   protected void startHeartbeatThread()
   {
      // Each call creates a new thread bound to the cycle looked up in doExecute, so that lookup
      // must come first.
      operationCycleHeartbeatThread = new OperationCycleHeartbeatThread(configBundle, this.cloneSplitOperationCycle);
      operationCycleHeartbeatThread.start();
   }

   protected void stopHeartbeatThread()
   {
      // Interrupts the heartbeat, then blocks on its monitor until isDone reports true,
      // re-checking after each wake-up. Being interrupted while waiting becomes an
      // OperationException.
      operationCycleHeartbeatThread.interrupt();
      synchronized (operationCycleHeartbeatThread)
      {
         while (!operationCycleHeartbeatThread.isDone())
         {
            try
            {
               operationCycleHeartbeatThread.wait();
            }
            catch (InterruptedException e)
            {
               throw new OperationException(e);
            }
         }
      }
   }

   public void logMessage(LogLevel logLevel, String logMessage)
   {
      if (logLevel == null)
      {
         logLevel = LogLevel.DEBUG;
      }
      // Creates a repository log entry on the cycle with the current time, an integer code
      // extracted from the message text, and the number of messages the cycle already holds; a
      // null level is recorded as DEBUG.
      this.getRepository().getRepositoryFactory().processingFactory.newLogMessageInstance(
            new Date(),
            Utils.extractIntegerCode(logMessage),
            this.cloneSplitOperationCycle.getLogMessages().size(),
            logLevel,
            this.cloneSplitOperationCycle,
            logMessage);
   }
}
