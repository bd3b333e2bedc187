/*
 * Sets how much history is kept for chosen operations on one or more profiles. The constructor
 * copies the name arrays into lists and turns the HistoryRetentionInfo into a single retention
 * class and count, and validate rejects the operation when no positive count was found. doExecute
 * first binds a repository when connection info was given and otherwise opens one per profile. It
 * then loads each named profile, or every profile when allProfiles is set. For each operation name
 * it updates that profile's matching history entry or adds a new one.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.HistoryRetentionInfo;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileHistory;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class HistorySetOperation extends NonOpCycleOperation<SnapManagerResult> {
   static final NALogger logger = NALogger.getLogger(HistorySetOperation.class);

   private List<String> profileNames;
   private boolean allProfiles;
   private RepositoryConnectionInfo repoInfo;
   private List<String> operationNames;
   private int count;
   private String retentionClass;

   public HistorySetOperation(SnapManagerSession snapManagerSession, String[] profileNames,
                              boolean allProfiles, RepositoryConnectionInfo repoInfo,
                              String[] operationNames, HistoryRetentionInfo historyRetentionInfo) {
      super(snapManagerSession, null);
      // A null profile list is kept as null; it is replaced only when allProfiles is set in
      // doExecute. operationNames, by contrast, must not be null.
      this.profileNames = (profileNames == null) ? null : Arrays.asList(profileNames);
      this.allProfiles = allProfiles;
      this.repoInfo = repoInfo;
      this.operationNames = Arrays.asList(operationNames);
      dertermineRetention(historyRetentionInfo);
   }

   @Override
   public void validate() {
      // count stays 0 when dertermineRetention finds no positive value, so this also catches a
      // request with no usable retention value.
      if (count <= 0) {
         throw new OperationException(logger.error(
            MsgKey.PROCESS_OPERATION_COUNT_SHOULD_BE_POSITIVE_INTEGER
         ));
      }
   }

   @Override
   protected SnapManagerResult doExecute() {
      if (null != repoInfo) {
         Repository repository = new Repository(new RepositoryDescriptor(repoInfo));
         setRepository(repository);
      }

      if (allProfiles) {
         // The name list is replaced wholesale, so any names passed to the constructor are ignored
         // when allProfiles is true.
         profileNames = getRepositoryManager().profileQuery.queryAllProfilesNames();
      }

      for (String profileString : profileNames) {
         // Sets the inherited profileName field, which the constructor passed to super as null, to
         // the current entry before the repository is opened and the profile loaded.
         profileName =  profileString;

         // Without explicit connection info the repository is opened inside the loop, once for
         // each profile.
         if (null == repoInfo) {
            openRepository();
         }

         logger.internal("Setting history retention for profile : " + profileString);

         Profile profile = loadProfile(profileName);
         for (String operation : operationNames) {
            saveRetention(profile, operation);
         }

         logger.internal("Set history retention for profile : " + profileString);
      }

      return constructGoodResult();
   }

   private void saveRetention(Profile profile, String operationName) {
      Set<ProfileHistory> profileHistorys = profile.getCurrentVersion().getProfileHistory();
      // Entries are matched by exact operation name. Only the first match is updated before
      // returning, so an existing entry never gets a duplicate.
      for (ProfileHistory profileHistory : profileHistorys) {
         if (profileHistory.getOperationName().equals(operationName)) {
            logger.info(
               MsgKey.PROCESS_OPERATION_HISTORY_ALREADY_HISTORY_ENABLED,
               profile.getName(),
               operationName
            );
            profileHistory.setRetentionClass(this.retentionClass);
            profileHistory.setCount(this.count);
            return;
         }
      }
      // Reached only when no entry for this operation exists on the profile's current version. The
      // factory then creates one with the chosen class and count.
      logger.info(
         MsgKey.PROCESS_OPERATION_HISTORY_ENABLED_OPERATION_HISTORY,
         profile.getName(),
         operationName
      );
      getRepositoryFactory()
         .profileFactory
         .newProfileHistoryInstance(profile.getCurrentVersion(),
               operationName,
               this.retentionClass,
               this.count);
   }

   /**
    * Picks the first positive value in the order count, daily, weekly, monthly. For example, count
    * null and daily 7 gives count 7 with the localized daily class, even if weekly is also set.
    * Zero or negative values are skipped. If none is positive, count stays 0 and retentionClass
    * stays null.
    */
   private void dertermineRetention(HistoryRetentionInfo hri) {
      if (hri.getCount() != null && hri.getCount().intValue() > 0) {
         this.count = hri.getCount().intValue();
         this.retentionClass = MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_COUNT);
      } else if (hri.getDaily() != null && hri.getDaily().intValue() > 0) {
         this.count = hri.getDaily().intValue();
         this.retentionClass = MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_DAILY);
      } else if (hri.getWeekly() != null && hri.getWeekly().intValue() > 0) {
         this.count = hri.getWeekly().intValue();
         this.retentionClass = MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_WEEKLY);
      } else if (hri.getMonthly() != null && hri.getMonthly().intValue() > 0) {
         this.count = hri.getMonthly().intValue();
         this.retentionClass = MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_MONTHLY);
      }

      logger.internal("Retention details: [ retention class: " + this.retentionClass
            + ", retention count: " + this.count + " ]");
   }

   @Override
   protected boolean wantsRepository() {
      return false;
   }

   @Override
   public void assertRunnableOnLocalhost() throws RemoteException {
      // noop
   }

   @Override
   public String getName() {
      return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_HISTORY_SET_OPERATION_NAME);
   }
}
