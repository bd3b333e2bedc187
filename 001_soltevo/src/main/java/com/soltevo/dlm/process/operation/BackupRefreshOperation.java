/*
 * Refreshes a given set of backups in the repository as a standalone operation that runs no
 * operation cycle of its own. The constructor stores the backup IDs; doExecute resolves each ID to
 * its BackupOperationCycle, hands all of them to backupDatasetUtils in a single refresh call, and
 * returns a result carrying this operation's ID.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.services.dataset.BackupDatasetUtils;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;

public class BackupRefreshOperation extends NonOpCycleOperation<SnapManagerResult> {

   private final Collection<OperationId> backupIds;

   /**
    * Filled by doExecute, one entry per ID in backupIds, so it is presized to that count.
    */
   private final Collection<BackupOperationCycle> backupOperationCycles;

   /**
    * For updating the protection state in the repository
    */
   @Autowired
   private BackupDatasetUtils backupDatasetUtils;

   public BackupRefreshOperation(SnapManagerSession snapManagerSession, String profileName, Collection<OperationId> backupIds) {
      super(snapManagerSession, profileName);
      this.backupIds = backupIds;
      backupOperationCycles = new ArrayList<BackupOperationCycle>(this.backupIds.size());
   }

   /**
    * Left empty, so this operation loads no profile of its own.
    */
   @Override
   protected void loadProfile() {
      // no op
   }

   @Override
   protected SnapManagerResult doExecute() {
      // Every ID is resolved before any refresh starts, so the refresh receives the whole set in
      // one call.
      for (OperationId backupId : backupIds) {
         backupOperationCycles.add(this.<BackupOperationCycle> lookupRequiredOperationCycle(BackupOperationCycle.class, backupId, null));
      }
      backupDatasetUtils.refreshBackupsInRepository(backupOperationCycles.iterator());
      // Built only after the refresh call returns.
      SnapManagerResult result = new SnapManagerResult(0, null, null, getOperationId());
      return result;
   }

   @Override
   protected boolean wantsRepository() {
      return true;
   }

   @Override
   public String getName() {
      return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_BACKUP_REFRESH_OPERATION_NAME);
   }

   public void assertRunnableOnLocalhost() throws RemoteException {
   }

   @Override
   public void validate() {
   }
}
