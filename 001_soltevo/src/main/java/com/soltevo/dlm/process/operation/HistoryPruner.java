package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.history.OperationHistory;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileHistory;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

// BEGIN CHECKSTYLE SUPPRESS MissingJavadoc
/**
 * This class prunes the history of a profile logically by deleting corresponing database records.
 * <p>This can be called as a part of a backup operation or as to remove history of a operation.
 * This is not responsible for deleting data on the disk.
 *
 */
public class HistoryPruner {
  /**
   * Pruning here only deletes repository records; data on disk is left to other code.
   */
  private static final NALogger logger = NALogger.getLogger(HistoryPruner.class);
  private final Profile profile;

  /**
   * <p>This contains the result of the pruning history operation.
   *
   */
  public static class PruneHistoryResult {
    /**
     * Immutable totals for one pruning pass. The error list is kept as passed to the constructor
     * and is not copied.
     */
    private final int succeeded;
    private final int failed;
    private final Collection<String> errorMessages;

    private PruneHistoryResult(final int succeeded, final int failed,
        final Collection<String> errorMessages) {
      super();
      this.succeeded = succeeded;
      this.failed = failed;
      this.errorMessages = errorMessages;
    }

    public int getSucceeded() {
      return succeeded;
    }

    public int getFailed() {
      return failed;
    }

    public Collection<String> getErrorMessages() {
      return errorMessages;
    }
  }

  /**
   * Creates a new instance of this class.
   *
   * @param profile the profile whose history is pruned.
   */
  public HistoryPruner(Profile profile) {
    this.profile = profile;
  }

  /**
   * This method deletes backup history for a profile. It's based on the Profile history settings
   * (like retention count, duration, etc.) defined for each operation.
   *
   * @return Pruning statistics
   */
  public PruneHistoryResult pruneHistory() {
    // Sums the results of every history setting of the profile. Each batch already logs its own
    // warning, so this warning reports the totals for the whole profile.
    int deletesSucceeded = 0;
    int deletesFailed = 0;
    Collection<String> errorMessages = new ArrayList<String>();
    for (ProfileHistory profileHistory : profile.getProfileHistorySet()) {
      PruneHistoryResult pruneHistoryResult = pruneHistory(profileHistory);
      deletesSucceeded += pruneHistoryResult.getSucceeded();
      deletesFailed += pruneHistoryResult.getFailed();
      errorMessages.addAll(pruneHistoryResult.getErrorMessages());
    }
    if (deletesFailed != 0) {
      logger.warn(MsgKey.PROCESS_OPERATION_MANAGE_FAILURES_PRUNING_HISTORY, deletesSucceeded,
          deletesFailed, Utils.collectionToString(errorMessages, ", "));
    }
    return new PruneHistoryResult(deletesSucceeded, deletesFailed, errorMessages);
  }

  /**
   * This method prunes the history of the operation of the given history setting, either by
   * retention count or by retention duration.
   *
   * @return Pruning statistics
   */
  private PruneHistoryResult pruneHistory(ProfileHistory profileHistory) {
    String operationName = profileHistory.getOperationName();
    int count = 0;
    List<String> historyIds = null;
    // A retention class matching the localized count label, ignoring case, or naming no known time
    // span, means keep the newest N records. The monthly, weekly, daily and yearly classes are
    // treated as a time span.
    if (profileHistory.getRetentionClass()
        .equalsIgnoreCase(MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_COUNT))
        || !isDateRetentionClass(profileHistory.getRetentionClass())) {
      count = profileHistory.getCount();
      // The first count ids are kept and the rest are purged, so which records survive depends on
      // the order the query returns.
      List<String> completeIds =
          queryOperationHistoryExceedingCountReturnIterator(operationName);
      // This is the requirement to be satisfied before any purging is performed
      if (!CollectionUtils.isEmpty(completeIds) && count <= completeIds.size()) {
        historyIds = completeIds.subList(count, completeIds.size());
      }
    } else {
      // Records of this operation started before the computed cutoff are purged.
      historyIds = queryOperationHistoryIdBasedOnDate(operationName, getMaxDateToRetain(profileHistory));
    }
    return purgeHistoryUsingId(historyIds);
  }

  private static boolean isDateRetentionClass(String retentionClass) {
    return retentionClass.equalsIgnoreCase("monthly") || retentionClass.equalsIgnoreCase("weekly")
        || retentionClass.equalsIgnoreCase("daily") || retentionClass.equalsIgnoreCase("yearly");
  }

  
  /**
   * This method deletes the backup history for a profile. It's based on operation name.
   *
   * @return Pruning statistics
   */
  public PruneHistoryResult pruneHistoryOfSpecificOperation(String operationName) {
    // Deletes every record of the operation, whatever its retention settings say.
    List<String> historyIds = getRepositoryManager().historyQuery.
        queryOperationHistoryIds(profile.getName(), operationName);      
    return purgeHistoryUsingId(historyIds);
  }

  /**
   * Only operations that have a history setting in the profile are covered. The totals are not
   * logged here; each batch logs its own failures.
   */
  public PruneHistoryResult pruneHistoryOfAllOperations() {
    int deletesSucceeded = 0;
    int deletesFailed = 0;
    Collection<String> errorMessages = new ArrayList<String>();
    for (ProfileHistory profileHistory : profile.getProfileHistorySet()) {
      PruneHistoryResult pruneHistoryResultTemp = pruneHistoryOfSpecificOperation(profileHistory.getOperationName());
      deletesFailed += pruneHistoryResultTemp.getFailed();
      deletesSucceeded += pruneHistoryResultTemp.getSucceeded();
      errorMessages.addAll(pruneHistoryResultTemp.getErrorMessages());
    }
    return new PruneHistoryResult(deletesSucceeded, deletesFailed, errorMessages);
  }

  /**
   * This method deletes all the backup history for a given profile.
   *
   * @return Pruning statistics
   */
  public PruneHistoryResult pruneAllHistoryRecordsForProfile() {
    // Deletes every record of the profile, including records whose operation has no history
    // setting.
    List<String> historyIds =
        getRepositoryManager().historyQuery.queryOperationHistoryForProfile(profile.getName());
    return purgeHistoryUsingId(historyIds);
  }

  /**
   * Deletes the backup history records with the given history IDs.
   *
   * @param historyIds All history ids under a given profile and operation
   * @return Pruning statistics
   */
  public PruneHistoryResult purgeHistoryUsingId(List<String> historyIds) {
    // Null or empty input returns an all-zero result without touching the repository.
    int deletesSucceeded = 0;
    int deletesFailed = 0;
    Collection<String> errorMessages = new ArrayList<String>();
    if (CollectionUtils.isEmpty(historyIds)) {
      return new PruneHistoryResult(deletesSucceeded, deletesFailed, errorMessages);
    }
    // Only a failed delete is counted. An exception from the lookup or the log call is not caught,
    // so it ends the loop and propagates.
    for (String historyId : historyIds) {
      OperationHistory operationHistory =
          getRepositoryManager().historyQuery.queryOperationHistoryUsingId(historyId);
      logger.info(
          MsgKey.PROCESS_OPERATION_PRUNING_HISTORY_RECORD_FOR_OPERATION,
          operationHistory.getOperationName(), operationHistory.getLabel());
      try {
        // The profile version link is always cleared before a record is deleted, here and in
        // deleteOperationHistory.
        operationHistory.setProfileVersion(null);
        getRepositoryManager().delete(operationHistory);
        deletesSucceeded++;
      } catch (Exception e) {
        // The message is also kept so callers can report it. One failed record does not stop the
        // remaining ones.
        logger.internal(e.getLocalizedMessage());
        errorMessages.add(e.getLocalizedMessage());
        deletesFailed++;
      }
    }
    if (deletesFailed != 0) {
      logger.warn(MsgKey.PROCESS_OPERATION_MANAGE_FAILURES_PRUNING_HISTORY, deletesSucceeded,
          deletesFailed, Utils.collectionToString(errorMessages, ", "));
    }
    return new PruneHistoryResult(deletesSucceeded, deletesFailed, errorMessages);
  }

  /**
   * Calculates the maximum date to retain for the given profile history.
   *
   * @param profileHistory the profile history for which the max date to retain is to be calculated.
   * @return the maximum date to retain.
   */
  private Date getMaxDateToRetain(ProfileHistory profileHistory) {
    // Cutoff is now minus count units of the retention class, in local time. Date normalizes
    // out-of-range fields: with count 3, 31 May gives 31 Feb, which becomes 3 Mar (2 Mar in a leap
    // year). An unrecognized class, including the count class, leaves the cutoff at now.
    Date maxDateToRetain = new Date();
    if (profileHistory.getRetentionClass().equalsIgnoreCase("monthly")) {
      maxDateToRetain.setMonth(maxDateToRetain.getMonth() - profileHistory.getCount());
    } else if (profileHistory.getRetentionClass().equalsIgnoreCase("weekly")) {
      int days = 7;
      maxDateToRetain.setDate(maxDateToRetain.getDate() - (days * profileHistory.getCount()));
    } else if (profileHistory.getRetentionClass().equalsIgnoreCase("daily")) {
      int days = 1;
      maxDateToRetain.setDate(maxDateToRetain.getDate() - (days * profileHistory.getCount()));
    } else if (profileHistory.getRetentionClass().equalsIgnoreCase("yearly")) {
      maxDateToRetain.setYear(maxDateToRetain.getYear() - profileHistory.getCount());  
    }
    return maxDateToRetain;
  }

  
  /**
   * This method checks if a profileHistory record is eligible for pruning or not.
   *
   * @return boolean value indicating whether prunning is required(true) or not(false) for this
   *         profileHistory Object
   */
  public boolean isEligibleForPruning(OperationHistory operationHistory,
      ProfileHistory profileHistory) {
    // Repeats the cutoff computation of getMaxDateToRetain; both must change together or the
    // eligibility check and the actual purge will disagree.
    Date maxDateToRetain = new Date();
    if (profileHistory.getRetentionClass().equalsIgnoreCase("monthly")) {
      maxDateToRetain.setMonth(maxDateToRetain.getMonth() - profileHistory.getCount());
    } else if (profileHistory.getRetentionClass().equalsIgnoreCase("weekly")) {
      int days = 7;
      maxDateToRetain.setDate(maxDateToRetain.getDate() - (days * profileHistory.getCount()));
    } else if (profileHistory.getRetentionClass().equalsIgnoreCase("daily")) {
      int days = 1;
      maxDateToRetain.setDate(maxDateToRetain.getDate() - (days * profileHistory.getCount()));
    } else if (profileHistory.getRetentionClass().equalsIgnoreCase("yearly")) {
      maxDateToRetain.setYear(maxDateToRetain.getYear() - profileHistory.getCount());  
    }
    // The record is eligible if its start time is before the date to retain
    if (operationHistory.getStartTime().before(maxDateToRetain)) {
      return true;
    }      
    return false;
  }
  
  /**
   * This method deletes the operation history of a given ID.
   *
   * @param opHistoryId the operation history ID to be deleted
   * @return always true once the deletion has been performed
   */
  public boolean deleteOperationHistory(String opHistoryId) {
    // Nothing is caught, so a failed lookup or delete propagates instead of returning false.
    OperationHistory operationHistory = queryOperationHistoryUsingId(opHistoryId);
    operationHistory.setProfileVersion(null);
    getRepositoryManager().delete(operationHistory);
    return true;      
  }

  /**
   * Queries history record IDs of an operation from a repository.
   *
   * @param operationName a name of a specific operation
   * @return the history IDs for an operation under a given profile
   */
  protected List<String> queryOperationHistoryExceedingCountReturnIterator(String operationName) {
    // pruneHistory relies on the order of this list to choose the records it keeps.
    return getRepositoryManager().historyQuery.queryOperationHistoryExceedingCount(profile.getName(),
        operationName);
  }

    /**
     * Queries history record IDs of an operation from a repository, based on the maximum date
     * to retain.
     *
     * @param operationName a name of a specific operation
     * @return the history IDs for an operation under a given profile
     */
    protected List<String> queryOperationHistoryIdBasedOnDate(String operationName, Date maxDateToRetain) {
      return getRepositoryManager().historyQuery.
          queryOperationHistoryIds(profile.getName(), operationName, maxDateToRetain);
    }

  /**
   * Query history records from a repository.
   *
   * @param operationName the name of a specific operation
   * @return Iterator iterate over all the backup history for an operation under a given profile
   */
  protected Iterator<OperationHistory> queryOperationHistoryReturnIterator(String operationName) {
    return getRepositoryManager().historyQuery.queryOperationHistory(profile.getName(),
        operationName);
  }

  
  /**
   * Queries the operation history record for a given ID.
   *
   * @param operationId the basic Id to identify records in the package under the repository
   * @return returns the Operation_History record for a given ID
   */
  protected OperationHistory queryOperationHistoryUsingId(String operationId) {
    return getRepositoryManager().historyQuery.queryOperationHistoryUsingId(operationId);
  }
  
  /**
   * @return the repository manager associated with this profile object's repository object.
   */
  public RepositoryManager getRepositoryManager() {
    // Resolved from the profile's repository on every call rather than cached.
    return profile.getRepository().getRepositoryManager();
  }
}
// END CHECKSTYLE SUPPRESS MissingJavadoc
