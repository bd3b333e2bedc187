/*
 * Lists the history retention settings stored on a single profile. The profile name goes to the
 * base class, which is asked for a repository. doExecute then maps each history entry of the
 * profile's current version to a HistoryInfo holding its operation name, retention class and
 * count.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.HistoryInfo;
import com.soltevo.dlm.api.soap.HistoryShowResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.repository.profile.ProfileHistory;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HistoryShowOperation extends NonOpCycleOperation<HistoryShowResult> {

   public HistoryShowOperation(SnapManagerSession snapManagerSession, String profileName) {
      super(snapManagerSession, profileName);
   }

   @Override
   public void validate() {
   }

   @Override
   protected HistoryShowResult doExecute() {
      // The list follows the iteration order of the profile's history set, and it is empty when no
      // history is configured.
      List<HistoryInfo> historyInfo = new ArrayList<HistoryInfo>();

      Set<ProfileHistory> profileHistorys = getProfile().getCurrentVersion().getProfileHistory();
      for (ProfileHistory profileHistory : profileHistorys){
         historyInfo.add(new HistoryInfo(profileHistory.getOperationName(),
                                         profileHistory.getRetentionClass(),
                                         profileHistory.getCount())
                        );
      }
      // Builds the result with status 0, a null message, an empty list and this operation's id,
      // followed by the collected entries.
      return new HistoryShowResult(
         0,
         null,
         new ArrayList<>(),
         getOperationId(),
         historyInfo);
   }

   @Override
   protected boolean wantsRepository() {
      return true;
   }

   @Override
   public void assertRunnableOnLocalhost() throws RemoteException {
      // noop
   }

   @Override
   public String getName() {
      return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_HISTORY_SHOW_OPERATION_NAME);
   }
}
