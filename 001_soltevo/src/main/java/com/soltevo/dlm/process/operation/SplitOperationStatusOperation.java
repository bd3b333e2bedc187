/*
 * Answers a status query for a clone split. doExecute finds the split's operation cycle in the
 * repository by id or label, then packs its id, progress and status into a SplitStatusResult.
 * validate checks which of the label and the id may be given before any lookup happens. The
 * operation uses the repository, may run during shutdown and places no restriction on the local
 * host.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.SplitStatusResult;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.repository.processing.CloneSplitOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * Reports the status and progress of a clone split operation, looked up in the repository
 * by its operation id or split label.
 *
 */
public class SplitOperationStatusOperation extends NonOpCycleOperation<SplitStatusResult>
{
   private static final NALogger logger = NALogger.getLogger(SplitOperationStatusOperation.class);
   protected OperationId targetOperationId;
   protected String splitLabel;
   private CloneSplitOperationCycle operationCycle;

   public SplitOperationStatusOperation(SnapManagerSession snapManagerSession, String profileName, String splitLabel, OperationId targetOperationId)
   {
      super(snapManagerSession, profileName);
      this.splitLabel = splitLabel;
      this.targetOperationId = targetOperationId;
   }

   @edu.umd.cs.findbugs.annotations.SuppressWarnings("SF")
   protected SplitStatusResult doExecute()
   {
      //lookup based on the split id or label
      this.operationCycle = lookupRequiredOperationCycle(CloneSplitOperationCycle.class, targetOperationId, splitLabel);
      // A missing cycle is logged internally and then raised as an OperationException whose
      // message carries the requested id and the repository descriptor.
      if (operationCycle == null)
      {
         logger.internal("OpCycleOperation does not exist in repository.");
         throw new OperationException(logger.error(MsgKey.API_SOAP_OP_NOT_IN_REPO, targetOperationId, getRepositoryDescriptor()));
      }
      // The result has code 0, a null message and an empty list. The status goes through its
      // string form to an OperationCycleStatus and then to the SOAP status type.
      return new SplitStatusResult(0,
                                 null,
                                 new ArrayList(),
                                 new OperationId(operationCycle.getId()),
                                 operationCycle.getProgress(),
                                 OperationCycleStatus.fromString(operationCycle.getStatus().toString()).toSoapStatus());
   }

   public String getName()
   {
      return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_STATUS_OPERATION_NAME);
   }

   public void validate()
   {
      //ensure that serialized param has valid values
      ValidationUtils.validateLabelOrId(this.splitLabel, this.targetOperationId);

      //Only 1 of the parameters should have a non-default value
      ValidationUtils.validateNotLabelAndId(this.splitLabel, this.targetOperationId);
   }

   public boolean isAllowableDuringShutdown() throws RemoteException
   {
      return true;
   }

   @Override
   protected boolean wantsRepository()
   {
      return true;
   }

   public void assertRunnableOnLocalhost() throws RemoteException
   {
      //Nothing: available anywhere
   }

   /**
    * Leaves every field null; the superclass no-argument constructor is called implicitly.
    */
   SplitOperationStatusOperation()
   {

   }
}
