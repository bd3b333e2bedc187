package com.soltevo.dlm.repository.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.Transformer;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.auth.CredentialManager;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.hibernate.QueryWrapper;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.LogMessage;
import com.soltevo.dlm.repository.processing.NotificationSettings;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.ProtectionState;
import com.soltevo.dlm.repository.processing.RepositoryProperty;
import com.soltevo.dlm.repository.profile.AutoGenProfile;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileNotification;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.repository.schedule.SummaryNotification;
import com.soltevo.dlm.repository.schedule.SummaryNotificationProfiles;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.springframework.util.Assert;

/**
 * This class is for repository related operations. An instance specifies the
 * repository to use
 */
public class RepositoryManager {

  private static final NALogger logger = NALogger.getLogger(RepositoryManager.class);

  /**
   * The repository used by this Query
   */
  public Repository repository;

  public RepositoryManager(Repository aRepository) {
    this.repository = aRepository;
  }

  public void delete(Object o) {
    repository.delete(o);
  }

  public <T extends RepositoryObject> T queryRepositoryObjectById(Class<T> c, String id) {
    // The entity is named by the fully qualified class name, and the id is bound as a parameter.
    // c.cast throws ClassCastException if the row is not a T. A missing row returns null without
    // setRepository being called.
    String queryString = "from " + c.getName() + " ro where ro.id = :id";
    QueryWrapper q = repository.createQuery(queryString);
    q.setString("id", id);
    T result = c.cast(repository.executeQueryReturningUniqueResult(q));
    if (result != null)
      result.setRepository(repository);
    return result;
  }

  /**
   * This inner class supports queries on all objects in the "processing" part of the model
   */
  public ProcessingQuery processingQuery = new ProcessingQuery();

  /**
   * This inner class supports queries on all objects in the "profile" part of the model
   */
  public ProfileQuery profileQuery = new ProfileQuery();

  /**
   * Each query runs against the enclosing manager's repository. Every returned repository object,
   * except the noted ones, gets that repository set before it is handed out.
   */
  public class ProcessingQuery {

    public List<RepositoryProperty> queryRepositoryProperties() {
      String queryString = "from RepositoryProperty rp";
      QueryWrapper q = repository.createQuery(queryString);

      List<RepositoryProperty> properties = repository.executeQueryReturningList(q);
      if (properties != null) {
        for (RepositoryProperty property : properties) {
          property.setRepository(repository);
        }
      }

      return properties;
    }

    public <S extends OperationCycle> S queryOperationCycle(Class<S> opCycleClass, Profile profile,
            String label) {
      // Cycles are tied to a profile through the ProfileVersion they were run with, so cycles from
      // every version of the profile match.
      String queryString =
              "select oc from " + opCycleClass.getName() + " oc, ProfileVersion pv"
                      + " where oc.inputProfileVersion = pv.id" + " AND pv.forProfile = :id"
                      + " AND oc.label = :label";
      QueryWrapper q = repository.createQuery(queryString);
      q.setString("id", profile.getId());
      q.setString("label", label);

      // The cast is unchecked, but the query selects only opCycleClass rows, so the result is an S
      // or null.
      S result = (S) repository.executeQueryReturningUniqueResult(q);
      if (result != null) {
        result.setRepository(repository);
      }
      return result;
    }

    public OperationCycle queryOperationCycle(OperationId operationId) {
      String queryString = "select oc from OperationCycle oc where oc.id = :operationId";
      QueryWrapper q = repository.createQuery(queryString);
      q.setString("operationId", operationId.getRawId());

      // There is no type or profile filter here, so any OperationCycle subclass with this id is
      // returned.
      OperationCycle result = (OperationCycle) repository.executeQueryReturningUniqueResult(q);
      if (result != null) {
        result.setRepository(repository);
      }
      return result;
    }

    public OperationCycle queryOperationCycleByProfileAndId(Profile profile,
            OperationId operationId) {
      String queryString =
              "select oc from OperationCycle oc, ProfileVersion pv"
                      + " where oc.inputProfileVersion = pv.id" + " AND pv.forProfile = :id"
                      + " AND oc.id = :identifier";
      QueryWrapper q = repository.createQuery(queryString);
      q.setString("id", profile.getId());
      q.setString("identifier", operationId.getRawId());

      OperationCycle result = (OperationCycle) repository.executeQueryReturningUniqueResult(q);
      if (result != null) {
        result.setRepository(repository);
      }
      return result;
    }

    public BackupOperationCycle queryBackupOperationCycleByProfileAndLabel(Profile profile,
            String label) {
      String queryString =
              "select oc from BackupOperationCycle oc, ProfileVersion pv"
                      + " where oc.inputProfileVersion = pv.id" + " AND pv.forProfile = :id"
                      + " AND oc.label = :label";
      QueryWrapper q = repository.createQuery(queryString);
      q.setString("id", profile.getId());
      q.setString("label", label);

      BackupOperationCycle result =
              (BackupOperationCycle) repository.executeQueryReturningUniqueResult(q);
      if (result != null) {
        result.setRepository(repository);
      }
      return result;
    }

    /**
     * @deprecated Please use queryBackupOperationCyclesReturnIterator instead
     */
    @Deprecated
    public List<BackupOperationCycle> queryBackupOperationCycles(Profile profile) {
      // Deprecated because the list variants load every matching cycle into memory, while the
      // iterator variants fetch them one at a time.
      return queryBackupOperationCycles(profile, null, null);
    }

    /**
     * @deprecated Please use queryBackupOperationCyclesReturnIterator instead
     */
    @Deprecated
    public List<BackupOperationCycle> queryBackupOperationCycles(Profile profile,
            OperationCycleStatus status) {
      return queryBackupOperationCycles(profile, status, null);
    }

    /**
     * Query BackupOperationCycles by profile-name and with optional arguments
     * @deprecated Please use queryBackupOperationCyclesReturnIterator instead
     */
    @Deprecated
    public List<BackupOperationCycle> queryBackupOperationCycles(Profile profile,
            OperationCycleStatus status, Boolean free) {
      return queryBackupOperationCycles(profile, status, free, (RetentionClass) null,
              (Collection<ProtectionState>) null, null);
    }

    /**
     * Query BackupOperationCycles by profile-name and with optional arguments
     * @deprecated Please use queryBackupOperationCyclesReturnIterator instead
     */
    @Deprecated
    public List<BackupOperationCycle> queryBackupOperationCycles(Profile profile,
            OperationCycleStatus status, Boolean free, RetentionClass retentionClass,
            Collection<ProtectionState> protectionStates, Date startDate) {
      QueryWrapper q = createQueryBackupOperationCycles(profile, status, free, retentionClass,
              protectionStates, startDate);

      List<BackupOperationCycle> result = repository.executeQueryReturningList(q);
      if (result != null) {
        for (BackupOperationCycle backup : result) {
          backup.setRepository(repository);
        }
      }

      return result;
    }

    public Iterator<BackupOperationCycle> queryBackupOperationCyclesReturnIterator(Profile profile) {
      // Both null arguments mean no filter, so every backup of the profile is returned, newest
      // first.
      return queryBackupOperationCyclesReturnIterator(profile, null, null);
    }

    /**
     * Query BackupOperationCycles by query which will return ids of the backups
     */
    public List<OperationId> queryBackupOperationIDs(Profile profile) {
      return queryBackupOperationIDs(profile, null, null);
    }

    public QueryWrapper createQueryBackupOperationCycles(Profile profile,
            OperationCycleStatus status, Boolean free, RetentionClass retentionClass,
            Collection<ProtectionState> protectionStates) {
      return createQueryBackupOperationCycles(profile, status, free, retentionClass,
              protectionStates, null);
    }

    public QueryWrapper createQueryBackupIDs(Profile profile, OperationCycleStatus status,
            Boolean free, RetentionClass retentionClass, Collection<ProtectionState> protectionStates) {
      return createQueryBackupIDs(profile, status, free, retentionClass, protectionStates, null);
    }

    /**
     * Unlike createQueryBackupIDs, this query has no ordering. Ids are plain values, so
     * setRepository is not needed.
     */
    public List<OperationId> queryBackupIDs(Profile profile) {
      QueryWrapper q = createQueryBackupID(profile);
      List<OperationId> result = repository.executeQueryReturningList(q);
      return result;
    }

    public QueryWrapper createQueryBackupID(Profile profile) {
      String queryString =
              "select oc.id from BackupOperationCycle oc, ProfileVersion pv"
                      + " where oc.inputProfileVersion = pv.id"
                      + " AND pv.forProfile = :id";

      QueryWrapper q = repository.createQuery(queryString);
      q.setString("id", profile.getId());
      return q;

    }

    public QueryWrapper createQueryBackupOperationCycles(Profile profile,
            OperationCycleStatus status, Boolean free, RetentionClass retentionClass,
            Collection<ProtectionState> protectionStates, Date startDate) {
      // Each optional filter is added only when its argument is non-null, and its parameter is
      // bound below under the same condition. The clause and its binding must change together.
      // Only null skips the protection-state filter: an empty collection still adds the IN clause.
      // The start-date test is strict, so a cycle starting exactly at startDate is excluded.
      // Results are newest first.
      String queryString =
              "select oc from BackupOperationCycle oc, ProfileVersion pv"
                      + " where oc.inputProfileVersion = pv.id " + " AND pv.forProfile = :id"
                      + (status != null ? " AND oc.status = :status" : "")
                      + (free != null ? " AND oc.isFree = :isFree" : "")
                      + (retentionClass != null ? " AND oc.retentionClass = :retentionClass" : "")
                      + (protectionStates != null ? " AND oc.protectionState in (:protectionStates)"
                              : "") + (startDate != null ? " AND oc.startDate > :startDate" : "")
                      + " ORDER BY oc.startDate DESC";

      QueryWrapper q = repository.createQuery(queryString);
      q.setString("id", profile.getId());

      // Each enum is bound in a different form: status via toString(), retention class via name(),
      // and protection states via getEnumCode(). Changing a conversion changes which rows match.
      if (status != null)
        q.setString("status", status.toString());

      if (free != null)
        q.setBoolean("isFree", free);

      if (retentionClass != null)
        q.setString("retentionClass", retentionClass.name());

      if (protectionStates != null) {
        // The protection states are turned into their enum codes before binding, because the IN
        // list is compared as strings.
        Collection<String> protectionStateStrings =
                CollectionUtils.transform(protectionStates, (Collection<String>) new ArrayList<String>(),
                        new Transformer<ProtectionState, String>() {

                          @Override
                          public String transform(ProtectionState protectionState) {
                            return protectionState.getEnumCode();
                          }
                        });
        q.setParameterList("protectionStates", protectionStateStrings);
      }
      if (startDate != null)
        q.setParameter("startDate", startDate);

      return q;

    }

    public QueryWrapper createQueryBackupIDs(Profile profile, OperationCycleStatus status,
            Boolean free, RetentionClass retentionClass, Collection<ProtectionState> protectionStates,
            Date startDate) {
      // This builds the same filters as createQueryBackupOperationCycles but selects only ids.
      // Keep both in step so the id list matches the cycles the other query returns.
      String queryString =
              "select oc.id from BackupOperationCycle oc, ProfileVersion pv"
                      + " where oc.inputProfileVersion = pv.id " + " AND pv.forProfile = :id"
                      + (status != null ? " AND oc.status = :status" : "")
                      + (free != null ? " AND oc.isFree = :isFree" : "")
                      + (retentionClass != null ? " AND oc.retentionClass = :retentionClass" : "")
                      + (protectionStates != null ? " AND oc.protectionState in (:protectionStates)"
                              : "") + (startDate != null ? " AND oc.startDate > :startDate" : "")
                      + " ORDER BY oc.startDate DESC";

      QueryWrapper q = repository.createQuery(queryString);
      q.setString("id", profile.getId());

      if (status != null)
        q.setString("status", status.toString());

      if (free != null)
        q.setBoolean("isFree", free);

      if (retentionClass != null)
        q.setString("retentionClass", retentionClass.name());

      if (protectionStates != null) {
        Collection<String> protectionStateStrings =
                CollectionUtils.transform(protectionStates, (Collection<String>) new ArrayList<String>(),
                        new Transformer<ProtectionState, String>() {

                          @Override
                          public String transform(ProtectionState protectionState) {
                            return protectionState.getEnumCode();
                          }
                        });
        q.setParameterList("protectionStates", protectionStateStrings);
      }
      if (startDate != null)
        q.setParameter("startDate", startDate);
      return q;

    }

    public Iterator<BackupOperationCycle> queryBackupOperationCyclesReturnIterator(Profile profile,
            OperationCycleStatus status, Boolean free, RetentionClass retentionClass,
            Collection<ProtectionState> protectionStates, Date startDate) {
      QueryWrapper q =
              createQueryBackupOperationCycles(profile, status, free, retentionClass, protectionStates,
                      startDate);
      return this.<BackupOperationCycle> executeQueryReturningIterator(q);
    }

    public List<OperationId> queryBackupOperationIDs(Profile profile, OperationCycleStatus status,
            Boolean free, RetentionClass retentionClass, Collection<ProtectionState> protectionStates,
            Date startDate) {
      QueryWrapper q =
              createQueryBackupIDs(profile, status, free, retentionClass, protectionStates, startDate);

      // Ids are not repository objects, so the list is returned as is.
      return repository.<OperationId> executeQueryReturningList(q);
    }

    public Iterator<BackupOperationCycle> queryBackupOperationCyclesReturnIterator(Profile profile,
            OperationCycleStatus status, Boolean free, RetentionClass retentionClass,
            Collection<ProtectionState> protectionStates) {
      QueryWrapper q =
              createQueryBackupOperationCycles(profile, status, free, retentionClass, protectionStates,
                      null);
      return this.<BackupOperationCycle> executeQueryReturningIterator(q);
    }

    public List<OperationId> queryBackupOperationIDs(Profile profile, OperationCycleStatus status,
            Boolean free, RetentionClass retentionClass, Collection<ProtectionState> protectionStates) {
      QueryWrapper q = createQueryBackupIDs(profile, status, free, retentionClass, protectionStates, null);

      return repository.<OperationId> executeQueryReturningList(q);
    }

    public Iterator<BackupOperationCycle> queryBackupOperationCyclesReturnIterator(Profile profile,
            OperationCycleStatus status, Boolean free, RetentionClass retentionClass) {
      QueryWrapper q =
              createQueryBackupOperationCycles(profile, status, free, retentionClass, null, null);
      return this.<BackupOperationCycle> executeQueryReturningIterator(q);
    }

    public List<OperationId> queryBackupOperationIDs(Profile profile, OperationCycleStatus status,
            Boolean free, RetentionClass retentionClass) {
      QueryWrapper q = createQueryBackupIDs(profile, status, free, retentionClass, null, null);

      return repository.<OperationId> executeQueryReturningList(q);
    }

    public Iterator<BackupOperationCycle> queryBackupOperationCyclesReturnIterator(Profile profile,
            OperationCycleStatus status, Boolean free) {
      // The (Date) cast selects the startDate overload. A bare null would match both four-argument
      // overloads (RetentionClass and Date) and would not compile. Passing null means no
      // start-date filter.
      return queryBackupOperationCyclesReturnIterator(profile, status, (Boolean) free, (Date) null);
    }

    public List<OperationId> queryBackupOperationIDs(Profile profile, OperationCycleStatus status,
            Boolean free) {
      // The (Date) cast picks the startDate overload over the RetentionClass one, for the same
      // ambiguity reason as the iterator variant above.
      return queryBackupOperationIDs(profile, status, free, (Date) null);
    }

    public Iterator<BackupOperationCycle> queryBackupOperationCyclesReturnIterator(Profile profile,
            OperationCycleStatus status, Boolean free, Date startDate) {
      QueryWrapper q = createQueryBackupOperationCycles(profile, status, free, null, null, startDate);
      return this.<BackupOperationCycle> executeQueryReturningIterator(q);
    }

    public List<OperationId> queryBackupOperationIDs(Profile profile, OperationCycleStatus status,
            Boolean free, Date startDate) {
      QueryWrapper q = createQueryBackupIDs(profile, status, free, null, null, startDate);

      return repository.<OperationId> executeQueryReturningList(q);
    }

    /**
     * Takes a query which returns {@link RepositoryObject}s, and returns an Iterator which returns same
     */
    public <T extends RepositoryObject> Iterator<T> executeQueryReturningIterator(QueryWrapper q) {
      final Iterator<T> queryIterator = repository.<T> executeQueryReturningIterator(q);

      return (new Iterator<T>() {

        @Override
        public boolean hasNext() {
          return queryIterator.hasNext();
        }

        @Override
        public T next() {
          T ro = queryIterator.next();
          ro.setRepository(repository);
          return ro;
        }

        @Override
        public void remove() {
          queryIterator.remove();
        }
      });
    }

    public Iterator<CloneOperationCycle> queryCloneOperationCyclesByProfile(Profile profile) {
      String queryString =
              "select oc from CloneOperationCycle oc, ProfileVersion pv"
                      + " where oc.inputProfileVersion = pv.id " + " AND pv.forProfile = :id"
                      + " ORDER BY oc.startDate DESC";

      QueryWrapper q = repository.createQuery(queryString);
      q.setString("id", profile.getId());

      // These elements come straight from the repository iterator, so setRepository is not called
      // on them here, unlike in executeQueryReturningIterator.
      return repository.executeQueryReturningIterator(q);
    }

    public List<OperationCycle> queryIncompleteOperationCyclesByProfile(Profile profile) {
      // Incomplete means RUNNING. Cycles match whether free or not.
      return queryOperationCyclesByProfileAndStatusAndFree(profile, OperationCycleStatus.RUNNING, null);
    }

    public List<OperationCycle> queryOperationCyclesByProfileAndStatusAndFree(Profile profile,
            OperationCycleStatus status, Boolean free) {
      String queryString =
              "select oc from OperationCycle oc, ProfileVersion pv"
                      + " where oc.inputProfileVersion = pv.id " + " AND pv.forProfile = :id"
                      + (status != null ? " AND oc.status = :status" : "")
                      + (free != null ? " AND oc.isFree = :isFree" : "") + " ORDER BY oc.startDate DESC";

      QueryWrapper q = repository.createQuery(queryString);
      q.setString("id", profile.getId());

      if (status != null)
        q.setString("status", status.toString());

      if (free != null)
        q.setBoolean("isFree", free);

      List<OperationCycle> result = repository.executeQueryReturningList(q);
      if (result != null) {
        for (OperationCycle cycle : result) {
          cycle.setRepository(repository);
        }
      }

      return result;
    }

    public List<OperationCycle> queryRecentOperationCyclesByProfile(Profile profile, Date myDate) {
      String queryString =
              "select oc from OperationCycle oc, ProfileVersion pv"
                      + " where oc.inputProfileVersion = pv.id " + " AND pv.forProfile = :id "
                      + " AND (oc.status = 'RUNNING' OR oc.endDate > :toDate ) "
                      + " ORDER BY oc.startDate DESC";

      QueryWrapper q = repository.createQuery(queryString);
      q.setString("id", profile.getId());
      q.setParameter("toDate", myDate);

      List<OperationCycle> result = repository.executeQueryReturningList(q);
      if (result != null) {
        for (OperationCycle cycle : result) {
          cycle.setRepository(repository);
        }
      }

      return result;
    }

    public List<OperationCycle> queryOperationCyclesByProfile(Profile profile) {
      String queryString =
              "select oc from OperationCycle oc, ProfileVersion pv" + " where oc.inputProfileVersion = pv.id"
                      + " AND pv.forProfile = :id" + " ORDER BY oc.startDate";

      QueryWrapper q = repository.createQuery(queryString);
      q.setString("id", profile.getId());

      List<OperationCycle> result = repository.executeQueryReturningList(q);
      if (result != null) {
        for (OperationCycle cycle : result) {
          cycle.setRepository(repository);
        }
      }

      return result;
    }

    public Iterator<OperationCycle> queryOperationCyclesByProfileReturnIterator(Profile profile) {
      String queryString =
              "select oc from OperationCycle oc, ProfileVersion pv" + " where oc.inputProfileVersion = pv.id"
                      + " AND pv.forProfile = :id" + " ORDER BY oc.startDate";

      QueryWrapper q = repository.createQuery(queryString);
      q.setString("id", profile.getId());

      // As with the clone iterator, elements are returned without setRepository being called on
      // them here.
      return repository.executeQueryReturningIterator(q);
    }

    public List<OperationCycle> queryOperationCyclesForPolling(Date lastPoll) {
      String queryString =
              "select oc from OperationCycle oc where oc.startDate > :toDate OR oc.endDate > :toDate  ORDER BY oc.startDate";

      QueryWrapper q = repository.createQuery(queryString);
      q.setParameter("toDate", lastPoll);

      List<OperationCycle> result = repository.executeQueryReturningList(q);
      if (result != null) {
        for (OperationCycle cycle : result) {
          cycle.setRepository(repository);
        }
      }

      return result;
    }

    public List<CloneOperationCycle> queryCloneOperationCyclesByBackup(BackupOperationCycle backup) {
      String queryString =
              "select oc from CloneOperationCycle oc"
                      + " where oc.clonedFrom = :bkupId ORDER BY oc.startDate DESC";

      QueryWrapper q = repository.createQuery(queryString);
      q.setString("bkupId", backup.getId());

      List<CloneOperationCycle> result = repository.executeQueryReturningList(q);
      if (result != null) {
        for (CloneOperationCycle cycle : result) {
          cycle.setRepository(repository);
        }
      }

      return result;
    }

    public List<LogMessage> queryLogMessagesByOpCycleAndSequence(OperationCycle operationCycle,
            int sequenceNumber) {
      String queryString =
              "select lm" + " from LogMessage lm" + " WHERE lm.forCycle = :id "
                      + " AND lm.sequence > :seq" + " ORDER BY lm.sequence ASC";

      QueryWrapper q = repository.createQuery(queryString);
      q.setString("id", operationCycle.getId());
      q.setInteger("seq", sequenceNumber);

      List<LogMessage> result = repository.executeQueryReturningList(q);

      if (result != null) {
        for (LogMessage lm : result) {
          lm.setRepository(repository);
        }
      }

      return result;
    }

    public ProfileNotification queryProfileNotification(String profileName) {
      String queryString =
              "select pn from ProfileNotification pn, ProfileVersion pv, Profile p"
                      + " where pn.profileVersion = pv.id AND pv.forProfile = p.id"
                      + " AND p.name = :profileName";
      QueryWrapper q = repository.createQuery(queryString);
      // The name is upper-cased before matching, so this only finds profiles whose stored name is
      // upper case. A null name throws here. The result does not get setRepository called on it.
      q.setString("profileName", profileName.toUpperCase());

      ProfileNotification noProfile =
              (ProfileNotification) repository.executeQueryReturningUniqueResult(q);
      return noProfile;
    }

    public NotificationSettings queryNotificationSettings() {
      String queryString = "select ns from NotificationSettings ns";
      QueryWrapper q = repository.createQuery(queryString);
      List<NotificationSettings> notificationSettingsList =
              repository.executeQueryReturningList(q);
      // Only the first row is used, and the query has no ordering, so the query does not decide
      // which row wins when there are several.
      if (!CollectionUtils.isEmpty(notificationSettingsList)) {
        logger.internal("Returning from queryNotificationSettings:" + notificationSettingsList.get(0));
        return notificationSettingsList.get(0);
      } else {
        return null;
      }
    }

    public SummaryNotification querySummaryNotification() {
      // Ordering by id makes the lowest-id row the one returned. Only that row gets the repository
      // set.
      String queryString = "from SummaryNotification order by id";
      QueryWrapper q = repository.createQuery(queryString);
      List<SummaryNotification> summaryNotificationList = repository.executeQueryReturningList(q);
      if (!CollectionUtils.isEmpty(summaryNotificationList)) {
        summaryNotificationList.get(0).setRepository(repository);
        return summaryNotificationList.get(0);
      } else {
        return null;
      }
    }

    public boolean isProfileExistsInSummaryNotification(String profileName) {
      SummaryNotification summaryNotification = querySummaryNotification();
      if (null != summaryNotification) {
        // Unlike queryProfileNotification, profile names are compared case-insensitively here. A
        // null profileName throws as soon as any entry is compared.
        for (SummaryNotificationProfiles aSummaryProfile : summaryNotification.getProfileNames())
          if (profileName.equalsIgnoreCase(aSummaryProfile.getProfileName()))
            return true;
      }
      return false;
    }
  }

  /**
   * These are profile lookups. Only queryProfileByName applies a credential check, and only when
   * asked to.
   */
  public class ProfileQuery {

    /**
     * This performs no credential check, which is why it is private. Public callers go through
     * profileExists or queryProfileByName.
     */
    private Profile unauthenticatedQueryProfileByName(String profileName) {
      // Matching is exact on the name and limited to the current product, so a profile with the
      // same name for another product is not found.
      String queryString = "from Profile profile where profile.name = :name AND profile.product = :product ";
      QueryWrapper q = repository.createQuery(queryString);
      q.setString("name", profileName);
      q.setString("product", SmoVersionInfo.getProduct().toString());
      Profile profile = (Profile) repository.executeQueryReturningUniqueResult(q);
      if (profile != null) {
        profile.setRepository(repository);
      }
      return profile;
    }

    // This method doesn't do the user authentication, it only checks whether
    // the specified profile exists
    public boolean profileExists(String profileName) {
      Profile profile = unauthenticatedQueryProfileByName(profileName);
      return profile != null;
    }

    public Profile queryProfileByName(UserCredentials userCredentials, String profileName,
            boolean authenticationRequired) {
      Profile profile = unauthenticatedQueryProfileByName(profileName);
      // A missing profile returns null before any credential check, so the null result is the same
      // whether or not authentication was requested.
      if (profile == null) {
          return null;
      }
      if (authenticationRequired) {
        profile.setRepository(repository);
        CredentialManager manager = new CredentialManager(userCredentials);
        // throws if the user is not authenticated for the profile
        manager.assertAuthenticatedForProfile(profile, true);
      }
      return profile;
    }

    public Profile queryProfileByName(UserCredentials userCredentials, String profileName) {
      // By default, authentication is required.
      return queryProfileByName(userCredentials, profileName, true);
    }

    public List<Profile> queryAllProfilesSorted() {
      String queryString = "from Profile order by name";
      QueryWrapper q = repository.createQuery(queryString);
      List<Profile> result = repository.executeQueryReturningList(q);
      if (result != null) {
        for (Profile p : result) {
          p.setRepository(repository);
        }
      }
      return result;
    }

    public List<AutoGenProfile> queryAllAutoGenProfilesSorted() {
      String queryString = "from AutoGenProfile ";

      QueryWrapper q = repository.createQuery(queryString);

      List<AutoGenProfile> result = repository.executeQueryReturningList(q);
      if (result != null) {
        for (AutoGenProfile p : result) {
          p.setRepository(repository);
        }
      }
      return result;
    }

  }

  public <S extends OperationCycle> S lookupOperationCycle(Class<S> opCycleClass,
          OperationId operationId, String operationLabel, Profile profile) {
    // The first check rejects a call that gives both a label and an id. The second requires at
    // least one, so exactly one reaches the branches below.
    ValidationUtils.validateNotLabelAndId(operationLabel, operationId);
    ValidationUtils.validateLabelOrId(operationLabel, operationId);

    if (operationId != null) {
      OperationCycle operationCycle = null;
      // Without a profile, the id is looked up across all profiles. With one, the cycle must also
      // belong to that profile.
      if (profile == null) {
        logger.internal("The Profile is NULL, hence querying using operationId.");
        operationCycle = processingQuery.queryOperationCycle(operationId);
      } else {
        operationCycle = processingQuery.queryOperationCycleByProfileAndId(profile, operationId);
      }

      // An id can belong to a cycle of another subclass. This raises an OperationException naming
      // both types instead of letting the cast below throw. A null cycle skips the check, and the
      // cast returns null.
      if (operationCycle != null && !opCycleClass.isAssignableFrom(operationCycle.getClass())) {
        throw new OperationException(logger.error(
                MsgKey.PROCESS_COMMON_ID_FOR_WRONG_OPERATION_TYPE,
                operationId.getRawId(),
                opCycleClass,
                operationCycle.getClass()));
      }

      return opCycleClass.cast(operationCycle);
    } else {
      // The label path dereferences the profile in queryOperationCycle, so a label lookup needs a
      // non-null profile.
      Assert.notNull(operationLabel);
      return processingQuery.queryOperationCycle(opCycleClass, profile, operationLabel);
    }
  }

  /**
   * This method never returns null. When nothing is found, it throws an OperationException whose
   * message depends on which of the id and profile were given.
   */
  public <S extends OperationCycle> S lookupRequiredOperationCycle(Class<S> opCycleClass,
          OperationId operationId, String operationLabel, Profile profile) {

    S operationCycle = lookupOperationCycle(opCycleClass, operationId, operationLabel, profile);

    if (operationCycle == null)
      if (operationId != null && profile != null) {
        throw new OperationException(logger.error(
                MsgKey.PROCESS_COMMON_CANNOT_FIND_OPERATION_CYCLE_ID_AND_PROFILE,
                operationId.getRawId(), profile.getName()));
      } else if (operationId != null) {
        throw new OperationException(logger.error(
                MsgKey.PROCESS_COMMON_CANNOT_FIND_OPERATION_CYCLE, operationId.getRawId()));
      } else {
        // Reaching this branch means operationId is null, so the validation in
        // lookupOperationCycle guarantees a label.
        Assert.notNull(operationLabel);
        throw new OperationException(logger.error(
                MsgKey.PROCESS_COMMON_CANNOT_FIND_OPERATION_CYCLE_LABEL_AND_PROFILE, operationLabel,
                profile));
      }

    return operationCycle;
  }
}
