/*
 * Removes the history settings of named operations from profiles, together with all their stored
 * history records. doExecute first checks that exactly one way of choosing profiles was given,
 * then works on either one repository built from the connection info or a repository opened per
 * profile. For each profile it scans the current version's history settings; each one whose
 * operation was requested has its records pruned through HistoryPruner and is then deleted.
 * Requested operations missing from a profile only cause a warning, but the run fails when no
 * profile had any of them.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * Operation to remove the history settings of operations, together with their history records,
 * from a list of profiles.
 *
 */
public class HistoryRemoveOperation extends NonOpCycleOperation<SnapManagerResult> {
  static final NALogger logger = NALogger.getLogger(HistoryRemoveOperation.class);
  private List<String> profileNames;
  private boolean allProfiles;
  private RepositoryConnectionInfo repoInfo;
  /**
   * Held as a set, so repeated operation names are handled once and lookups in doExecute are by
   * exact, case-sensitive match.
   */
  private Set<String> operationNames;

  /**
   * Creates the instance of history removing operation.
   *
   * @param snapManagerSession to perform session based events
   * @param profileNames the list of profile names on which purge is to be performed
   * @param allProfiles flag indicating whether to purge all the profiles or only the specified
   *        profiles.
   */
  public HistoryRemoveOperation(SnapManagerSession snapManagerSession, String[] profileNames,
      boolean allProfiles, RepositoryConnectionInfo repoInfo, String[] operationNames) {
    super(snapManagerSession, null);
    this.profileNames = profileNames == null ? null : Arrays.asList(profileNames);
    this.allProfiles = allProfiles;
    this.repoInfo = repoInfo;
    // A null operationNames array makes Arrays.asList throw NullPointerException, so the operation
    // cannot be built without it.
    this.operationNames = new HashSet<String>(Arrays.asList(operationNames));
  }

  @Override
  public void validate() {

  }

  @Override
  protected SnapManagerResult doExecute() {
    // Explicit profile names and allProfiles are mutually exclusive; for example ["p1"] with
    // allProfiles true is rejected, while an empty array with allProfiles true passes.
    if (this.profileNames != null && this.profileNames.size() >= 1 && this.allProfiles) {
      throw new OperationException(
          MessageBundle
              .localizeMessage(MsgKey.PROCESS_OPERATION_REMOVING_PROFILE_HISTORY_FAILED_DUE_TO_INVALID_PROFILE_INPUT));
    }
    // With no names and allProfiles false there would be nothing to iterate, so this is rejected
    // before any repository work.
    if (profileNames == null && !this.allProfiles) {
      throw new OperationException(
          MessageBundle
              .localizeMessage(MsgKey.PROCESS_OPERATION_REMOVING_PROFILE_HISTORY_FAILED_DUE_TO_INVALID_PROFILE_INPUT));
    }
    if (null != repoInfo) {
      Repository repository = new Repository(new RepositoryDescriptor(repoInfo));
      setRepository(repository);
    }
    // Only reached with profileNames null, so the list is filled entirely from the repository.
    if (this.allProfiles) {
      this.profileNames = getRepositoryManager().profileQuery.queryAllProfilesNames();
    }
    // lets step through all the profileNames and delete their history
    boolean foundOperation = false;  
    for (String profileString : this.profileNames) {
      this.profileName = profileString;
      // Without connection info the repository is reopened for each profile, after profileName is
      // set to it.
      if (null == repoInfo) {
        this.openRepository();
      }
      Profile profile = loadProfile(this.profileName);

      // Starts with every requested name; names matched below are removed, so what remains is what
      // this profile lacks.
      Set<String> notAvailable = new HashSet<String>(operationNames);
      // iterate over a copy of the profile's history settings
      ArrayList<ProfileHistory> profileHistoryList =
          new ArrayList<ProfileHistory>(profile.getCurrentVersion().getProfileHistory());
      ListIterator<ProfileHistory> itr = profileHistoryList.listIterator();
      while (itr.hasNext()) {
        ProfileHistory profileHistory = itr.next();
        if (this.operationNames.contains(profileHistory.getOperationName())) {
          notAvailable.remove(profileHistory.getOperationName());
          foundOperation = true;
          logger.info(MsgKey.PROCESS_OPERATION_REMOVING_HISTORY_FOR_PROFILE,
              profile.getName(), profileHistory.getOperationName());
          deleteHistoryRetention(profile, profileHistory);
        }
      }
      if (!CollectionUtils.isEmpty(notAvailable)) {
        logger.warn(MsgKey.PROCESS_OPERATION_UNABLE_TO_REMOVE_HISTORY,
            CollectionUtils.collectionToString(notAvailable, ", "), profile.getName());
      }
    }
    // One match in any profile is enough for success; the error lists every requested operation
    // and every profile tried.
    if (!foundOperation) {
      throw new OperationException(
          MessageBundle.localizeMessage(
                  MsgKey.PROCESS_OPERATION_UNABLE_TO_REMOVE_HISTORY,
                  CollectionUtils.collectionToString(this.operationNames, ", "),
                  CollectionUtils.collectionToString(this.profileNames, ", ")));
    }
    return constructGoodResult();
  }

  /**
   * Detaches the setting from its profile version, deletes all records of that operation, then
   * deletes the setting. Record deletions that fail are counted and logged by the pruner but do
   * not stop the setting from being deleted.
   */
  private void deleteHistoryRetention(Profile profile, ProfileHistory profileHistory) {
    profileHistory.setProfileVersion(null);
    HistoryPruner historyPrunner = new HistoryPruner(profile);
    historyPrunner.pruneHistoryOfSpecificOperation(profileHistory.getOperationName());
    getRepositoryManager().delete(profileHistory);
  }

  @Override
  protected boolean wantsRepository() {
    return false;
  }

  @Override
  public void assertRunnableOnLocalhost() throws RemoteException {
  }

  @Override
  public String getName() {
    return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_HISTORY_REMOVE_OPERATION_NAME);
  }
}
