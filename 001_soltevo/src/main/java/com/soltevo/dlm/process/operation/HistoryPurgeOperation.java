package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.dlm.api.soap.HistoryOperationInfo;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This is an operation used to purge the backup history for a given list of profiles.
 *
 */
public class HistoryPurgeOperation extends NonOpCycleOperation<SnapManagerResult> {

  private static final NALogger logger = NALogger.getLogger(HistoryPurgeOperation.class);
    
  /**
   * Null when no names are given. When allProfiles is set, it is replaced by every profile name in
   * the repository.
   */
  private List<String> profileNames;
  private boolean allProfiles;
  private RepositoryConnectionInfo repoInfo;
  private HistoryOperationInfo historyOperationInfo;
  /**
   * Counters and messages are never reset, so they total every profile handled by this instance.
   */
  private int deletesSucceeded;
  private int deletesFailed;
  private Collection<String> errorMessages = new ArrayList<String>();
  /**
   * Set once any profile matches a requested operation, or when all operations are requested.
   */
  private boolean foundOperation;

  /**
   * Creates the instance of history purge operation for slected list of profiles, if other than
   * all profiles, or all the profiles in the repository.
   *
   * @param snapManagerSession to perform session based events
   * @param profileNames the list of profile names on which purge is to be performed
   * @param allProfiles flag indicating whether to purge all the profiles or only the specified
   *        profiles.
   */
  public HistoryPurgeOperation(SnapManagerSession snapManagerSession, String[] profileNames,
      boolean allProfiles, RepositoryConnectionInfo repoInfo,
      HistoryOperationInfo historyOperationInfo) {
    // No repository is passed here; doExecute chooses one, because wantsRepository returns false.
    super(snapManagerSession, null);
    this.profileNames = profileNames == null ? null : Arrays.asList(profileNames);
    this.allProfiles = allProfiles;
    this.historyOperationInfo = historyOperationInfo;
    this.repoInfo = repoInfo;
  }

  /**
   * Purges the history of each selected profile and constructs the result.
   */
  @Override
  protected SnapManagerResult doExecute() {
    // With connection info, one repository serves every profile. Without it, the repository is
    // opened per profile from profileName.
    if (null != repoInfo) {
      Repository repository = new Repository(new RepositoryDescriptor(repoInfo));
      setRepository(repository);
    }
    if (this.allProfiles) {
      this.profileNames = getRepositoryManager().profileQuery.queryAllProfilesNames();
    }
    // lets step through all the profileNames and delete their history
    for (String profileString : this.profileNames) {
      // Must be set before openRepository, which opens the repository of the current profile.
      this.profileName = profileString;
      if (null == repoInfo) {
        this.openRepository();
      }
      logger.internal("Loading profile : " + profileString);
      Profile profile = loadProfile(this.profileName);
      purgeOperationHistoryForProfile(profile);
    }
    // Checked only after every profile is processed, so failures in one profile do not stop the
    // others.
    verifyPurgeOperation();
    return constructGoodResult();
  }



  /**
   * This method purges the history for the given profile. Based on following case, snapmanager
   * prunes the history of operation/s. Case 1: for all operations
   * Case 2: for specific list of operations.
   *
   * @param profile the profile object on which purge is to be performed
   */
  
  public void purgeOperationHistoryForProfile(Profile profile) {
    HistoryPruner historyPrunner = new HistoryPruner(profile);
    // Collected per profile, so each profile gets its own warning.
    Set<String> notAvailable = new HashSet<String>();
    // Purging the history of all operations
    if (this.historyOperationInfo.isAll()) {
      // Counts as found even when the profile has no history settings, which leaves nothing to
      // purge.
      this.foundOperation = true;
      HistoryPruner.PruneHistoryResult pruneHistoryResult =
          historyPrunner.pruneHistoryOfAllOperations();
      setPurgeOutput(pruneHistoryResult);
      return;
    }
    for (String operationName : this.historyOperationInfo.getOperations()) {
      // A requested operation without a setting in this profile is skipped and warned about, not
      // treated as an error.
      if (null == profile.getProfileHistory(operationName)) {
        notAvailable.add(operationName);
        continue;
      }
      this.foundOperation = true;
      // Purging the history of a specific operation
      logger.internal("Purging the history of operation" + operationName);
      HistoryPruner.PruneHistoryResult pruneHistoryResult =
          historyPrunner.pruneHistoryOfSpecificOperation(operationName);
      setPurgeOutput(pruneHistoryResult);
    }
    // check if any of the user specified operations were not part of the profile
    if (!CollectionUtils.isEmpty(notAvailable)) {
      logger.warn(MsgKey.PROCESS_OPERATION_UNABLE_TO_PURGE_HISTORY,
          CollectionUtils.collectionToString(notAvailable, ", "), profile.getName());
    }
  }
  /**
   * Sets the result output into a single output of the entire operation
   *
   * @param pruneHistoryResultTemp
   */
    
  public void setPurgeOutput(HistoryPruner.PruneHistoryResult pruneHistoryResultTemp) {
    this.deletesFailed += pruneHistoryResultTemp.getFailed();
    this.deletesSucceeded += pruneHistoryResultTemp.getSucceeded();
    this.errorMessages.addAll(pruneHistoryResultTemp.getErrorMessages());
  }

  /**
   * The failure check runs first, so its message wins when both conditions hold.
   */
  public void verifyPurgeOperation() {
    if (this.deletesFailed != 0) {
      logger.warn(MsgKey.PROCESS_OPERATION_MANAGE_FAILURES_PRUNING_HISTORY,
          this.deletesSucceeded, this.deletesFailed, Utils.collectionToString(
              this.errorMessages, ", "));
    }
    // If all the deletes failed we throw an Operational exception
    if (this.deletesSucceeded == 0 && this.deletesFailed != 0) {
      throw new OperationException(
          MessageBundle.localizeMessage(
              MsgKey.PROCESS_OPERATION_MANAGE_FAILURES_PRUNING_HISTORY, this.deletesSucceeded,
              this.deletesFailed, Utils.collectionToString(this.errorMessages, ", ")));
    }
    // Fails when no profile had any of the requested operations.
    if (!this.foundOperation) {
      throw new OperationException(
          MessageBundle.localizeMessage(
              MsgKey.PROCESS_OPERATION_UNABLE_TO_PURGE_HISTORY_FOR_PROFILES,
              CollectionUtils.collectionToString(this.profileNames, ", ")));
    }
  }
  @Override
  public void assertRunnableOnLocalhost() throws RemoteException {
  }

  @Override
  public void validate() {
  }

  @Override
  protected boolean wantsRepository() {
    // The repository is set up in doExecute instead.
    return false;
  }

  @Override
  public String getName() {
    return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_HISTORY_PURGE_OPERATION_NAME);
  }
}
