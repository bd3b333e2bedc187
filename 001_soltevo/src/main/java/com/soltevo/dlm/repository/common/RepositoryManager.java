/*
 * Looks up repository objects through query strings run against one shared Repository, grouped
 * into inner query classes by area: processing cycles, profiles, operation history, storage
 * artifacts and archived-log databases. Most methods follow the same path: build a query string,
 * with optional clauses added only for non-null filters, create a QueryWrapper, bind its named
 * parameters, then run it for a unique result, a list or an iterator. Repository objects that come
 * back are then bound to this manager's repository through setRepository. Several methods skip
 * that binding, so callers must not assume it. The private helpers createArchivedLogQuery and
 * withRepository are shared by the inner classes. lookupOperationCycle and
 * lookupRequiredOperationCycle sit on top and turn an id or label into a cycle of a checked type.
 */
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
import com.soltevo.dlm.repository.history.OperationHistory;
import com.soltevo.dlm.repository.host.Connection;
import com.soltevo.dlm.repository.host.SnapPointGroup;
import com.soltevo.dlm.repository.processing.ArchivelogBackupOperationCycle;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.LogMessage;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.springframework.util.Assert;

/**
 * This class is for repository related operations. An instance specifies the
 * repository to use
 */
public class RepositoryManager {

  /**
   * Besides internal tracing, the result of its error(...) calls becomes the text of each
   * OperationException thrown below.
   */
  private static final NALogger logger = NALogger.getLogger(RepositoryManager.class);

  /**
   * The repository used by this Query
   */
  public Repository repository;

  /**
   * The inner query objects read the repository field when their methods run, not when they are
   * created, so they all use the repository assigned here.
   */
  public RepositoryManager(Repository aRepository) {
    this.repository = aRepository;
  }

  /**
   * Passes straight to the repository; nothing is unbound or checked here.
   */
  public void delete(Object o) {
    repository.delete(o);
  }

  /**
   * The entity name in the query is the class's fully qualified name, for example "from
   * com.soltevo.dlm.repository.processing.BackupOperationCycle ro where ro.id = :id". Class.cast
   * checks the row's type at runtime. When no row matches, the result is null.
   */
  public <T extends RepositoryObject> T queryRepositoryObjectById(Class<T> c, String id) {
    String queryString = "from " + c.getName() + " ro where ro.id = :id";
    QueryWrapper q = repository.createQuery(queryString);
    q.setString("id", id);
    // The repository is expected to yield a single row. The id is the key being matched.
    T result = c.cast(repository.executeQueryReturningUniqueResult(q));
    // Only a found object is bound to the repository, so a miss returns plain null.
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
   * Queries on the operation history records of profiles
   */
  public HistoryQuery historyQuery = new HistoryQuery();

  /**
   * Queries on the storage artifacts (snap point groups, connections) of operation cycles
   */
  public HostQuery hostQuery = new HostQuery();

  /**
   * Queries on the database objects (archived logs) recorded with backups
   */
  public DatabaseQuery databaseQuery = new DatabaseQuery();

  /**
   * The archived logs recorded with the successful, not freed backups of a profile (:id). An
   * archived log is a child of the database container recorded for the backup cycle.
   */
  private static final String ARCHIVED_LOGS_OF_PROFILE_BACKUPS =
          " from ArchivedLogFileContainer al, DatabaseInstanceContainer db, BackupOperationCycle oc, ProfileVersion pv"
                  + " where al.parent = db.id AND db.forCycle = oc.id"
                  + " AND oc.inputProfileVersion = pv.id AND pv.forProfile = :id"
                  + " AND oc.status = :status AND oc.isFree = :isFree";

  /**
   * Joins the archived-log containers to the successful, not freed backup cycles of any version of
   * the profile. The caller supplies the select list and a tail that must begin with " AND" or "
   * ORDER BY". The caller then binds any extra parameters that tail names. For example, "select
   * count(al.id)" plus " AND al.name = :n" yields a counting query that still needs :n bound.
   */
  private QueryWrapper createArchivedLogQuery(String select, String where, Profile profile) {
    QueryWrapper q = repository.createQuery(select + ARCHIVED_LOGS_OF_PROFILE_BACKUPS + where);
    q.setString("id", profile.getId());
    // Status is stored as the enum's string form, and isFree must be false, so freed backups never
    // contribute logs.
    q.setString("status", OperationCycleStatus.SUCCESS.toString());
    q.setBoolean("isFree", false);
    return q;
  }

  /**
   * Binds each element in place and returns the same list. A null list passes through unchanged,
   * so callers can wrap any repository list call.
   */
  private <T extends RepositoryObject> List<T> withRepository(List<T> result) {
    if (result != null) {
      for (T ro : result) {
        ro.setRepository(repository);
      }
    }
    return result;
  }

  /**
   * Queries over operation cycles, log messages and notification settings. They all use the
   * enclosing manager's repository.
   */
  public class ProcessingQuery {

    /**
     * Loads every repository property row and binds each one. A null result from the repository is
     * returned as is.
     */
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

    /**
     * Matches cycles of the given mapped class whose input profile version belongs to the profile.
     * Cycles of every version of the profile qualify. The label is expected to identify at most
     * one such cycle.
     */
    public <S extends OperationCycle> S queryOperationCycle(Class<S> opCycleClass, Profile profile,
            String label) {
      String queryString =
              "select oc from " + opCycleClass.getName() + " oc, ProfileVersion pv"
                      + " where oc.inputProfileVersion = pv.id" + " AND pv.forProfile = :id"
                      + " AND oc.label = :label";
      QueryWrapper q = repository.createQuery(queryString);
      q.setString("id", profile.getId());
      q.setString("label", label);

      // Under erasure this cast does not check the type at runtime. The type is guaranteed by the
      // class named in the from clause.
      S result = (S) repository.executeQueryReturningUniqueResult(q);
      if (result != null) {
        result.setRepository(repository);
      }
      return result;
    }

    /**
     * Matches by raw id across all profiles, and by any OperationCycle subtype.
     */
    public OperationCycle queryOperationCycle(OperationId operationId) {
      String queryString = "select oc from OperationCycle oc where oc.id = :operationId";
      QueryWrapper q = repository.createQuery(queryString);
      q.setString("operationId", operationId.getRawId());

      OperationCycle result = (OperationCycle) repository.executeQueryReturningUniqueResult(q);
      if (result != null) {
        result.setRepository(repository);
      }
      return result;
    }

    /**
     * Same id match as above, but a cycle whose input version belongs to another profile is not
     * found, so the result is null.
     */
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

    /**
     * A fixed-type form of the generic label lookup, restricted to backup cycles.
     */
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
      // Passes null for status and free, which adds no filter for either.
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
      // The casts choose the six-argument overload. Each null there means no filter for that
      // field.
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
      // The whole result is loaded into memory. Only the iterator variants read it row by row.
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

    /**
     * All backups of the profile, newest first. It goes through the three-argument form, which
     * passes a null start date.
     */
    public Iterator<BackupOperationCycle> queryBackupOperationCyclesReturnIterator(Profile profile) {
      return queryBackupOperationCyclesReturnIterator(profile, null, null);
    }

    /**
     * Query BackupOperationCycles by query which will return ids of the backups
     */
    public List<OperationId> queryBackupOperationIDs(Profile profile) {
      // Passes null status and free. The chain ends in createQueryBackupIDs with every filter
      // absent.
      return queryBackupOperationIDs(profile, null, null);
    }

    /**
     * Same as the six-argument builder without a start-date filter.
     */
    public QueryWrapper createQueryBackupOperationCycles(Profile profile,
            OperationCycleStatus status, Boolean free, RetentionClass retentionClass,
            Collection<ProtectionState> protectionStates) {
      return createQueryBackupOperationCycles(profile, status, free, retentionClass,
              protectionStates, null);
    }

    /**
     * Same as the six-argument id builder without a start-date filter.
     */
    public QueryWrapper createQueryBackupIDs(Profile profile, OperationCycleStatus status,
            Boolean free, RetentionClass retentionClass, Collection<ProtectionState> protectionStates) {
      return createQueryBackupIDs(profile, status, free, retentionClass, protectionStates, null);
    }

    /**
     * Raw string ids are wrapped one by one in OperationId. A null list from the repository gives
     * null rather than an empty list.
     */
    public List<OperationId> queryBackupIDs(Profile profile) {
      QueryWrapper q = createQueryBackupID(profile);
      List<String> rawIds = repository.<String> executeQueryReturningList(q);
      if (rawIds == null) {
        return null;
      }
      List<OperationId> result = new ArrayList<OperationId>();
      for (String rawId : rawIds) {
        result.add(new OperationId(rawId));
      }
      return result;
    }

    /**
     * Selects only the id column. Unlike the filtered builders, it has no ORDER BY, so the order
     * is whatever the database returns.
     */
    public QueryWrapper createQueryBackupID(Profile profile) {
      String queryString =
              "select oc.id from BackupOperationCycle oc, ProfileVersion pv"
                      + " where oc.inputProfileVersion = pv.id"
                      + " AND pv.forProfile = :id";

      QueryWrapper q = repository.createQuery(queryString);
      q.setString("id", profile.getId());
      return q;

    }

    /**
     * Each filter adds its clause to the string and later binds its parameter under the same null
     * test. Both tests must stay paired, or a named parameter is bound without a use or used
     * without a value. Example: status SUCCESS and free false, with the rest null, give "... AND
     * pv.forProfile = :id AND oc.status = :status AND oc.isFree = :isFree ORDER BY oc.startDate
     * DESC". The start date test is strict: a cycle that started exactly at startDate is excluded.
     */
    public QueryWrapper createQueryBackupOperationCycles(Profile profile,
            OperationCycleStatus status, Boolean free, RetentionClass retentionClass,
            Collection<ProtectionState> protectionStates, Date startDate) {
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

      // Status is bound by toString and retention class by name(). Protection states are bound by
      // their enum codes below, which are the stored forms.
      if (status != null)
        q.setString("status", status.toString());

      if (free != null)
        q.setBoolean("isFree", free);

      if (retentionClass != null)
        q.setString("retentionClass", retentionClass.name());

      if (protectionStates != null) {
        // Turns each ProtectionState into its enum code in a fresh list, and that list fills the
        // in (...) clause.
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

    /**
     * Mirrors the clauses and bindings of the cycle builder above, and the two must change
     * together. The constructor expression "select new ...OperationId(oc.id)" makes each row an
     * OperationId built from the cycle id, so no entities are loaded.
     */
    public QueryWrapper createQueryBackupIDs(Profile profile, OperationCycleStatus status,
            Boolean free, RetentionClass retentionClass, Collection<ProtectionState> protectionStates,
            Date startDate) {
      String queryString =
              "select new " + OperationId.class.getName() + "(oc.id) from BackupOperationCycle oc, ProfileVersion pv"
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

    /**
     * Builds the full filter query and wraps the repository iterator, so each cycle is bound to
     * the repository as it is read.
     */
    public Iterator<BackupOperationCycle> queryBackupOperationCyclesReturnIterator(Profile profile,
            OperationCycleStatus status, Boolean free, RetentionClass retentionClass,
            Collection<ProtectionState> protectionStates, Date startDate) {
      QueryWrapper q =
              createQueryBackupOperationCycles(profile, status, free, retentionClass, protectionStates,
                      startDate);
      return this.<BackupOperationCycle> executeQueryReturningIterator(q);
    }

    /**
     * Returns OperationId values from the constructor query. These are not repository objects, so
     * no binding is done.
     */
    public List<OperationId> queryBackupOperationIDs(Profile profile, OperationCycleStatus status,
            Boolean free, RetentionClass retentionClass, Collection<ProtectionState> protectionStates,
            Date startDate) {
      QueryWrapper q =
              createQueryBackupIDs(profile, status, free, retentionClass, protectionStates, startDate);

      return repository.<OperationId> executeQueryReturningList(q);
    }

    /**
     * The same iterator form without a start-date filter.
     */
    public Iterator<BackupOperationCycle> queryBackupOperationCyclesReturnIterator(Profile profile,
            OperationCycleStatus status, Boolean free, RetentionClass retentionClass,
            Collection<ProtectionState> protectionStates) {
      QueryWrapper q =
              createQueryBackupOperationCycles(profile, status, free, retentionClass, protectionStates,
                      null);
      return this.<BackupOperationCycle> executeQueryReturningIterator(q);
    }

    /**
     * The same id list form without a start-date filter.
     */
    public List<OperationId> queryBackupOperationIDs(Profile profile, OperationCycleStatus status,
            Boolean free, RetentionClass retentionClass, Collection<ProtectionState> protectionStates) {
      QueryWrapper q = createQueryBackupIDs(profile, status, free, retentionClass, protectionStates, null);

      return repository.<OperationId> executeQueryReturningList(q);
    }

    /**
     * Filters on status, free and retention class, but not on protection state or start date.
     */
    public Iterator<BackupOperationCycle> queryBackupOperationCyclesReturnIterator(Profile profile,
            OperationCycleStatus status, Boolean free, RetentionClass retentionClass) {
      QueryWrapper q =
              createQueryBackupOperationCycles(profile, status, free, retentionClass, null, null);
      return this.<BackupOperationCycle> executeQueryReturningIterator(q);
    }

    /**
     * The id list form of the status, free and retention-class filter.
     */
    public List<OperationId> queryBackupOperationIDs(Profile profile, OperationCycleStatus status,
            Boolean free, RetentionClass retentionClass) {
      QueryWrapper q = createQueryBackupIDs(profile, status, free, retentionClass, null, null);

      return repository.<OperationId> executeQueryReturningList(q);
    }

    /**
     * The (Date) null cast selects the start-date overload below rather than the retention-class
     * one.
     */
    public Iterator<BackupOperationCycle> queryBackupOperationCyclesReturnIterator(Profile profile,
            OperationCycleStatus status, Boolean free) {
      return queryBackupOperationCyclesReturnIterator(profile, status, free, (Date) null);
    }

    /**
     * The cast picks the start-date overload, and null adds no date clause.
     */
    public List<OperationId> queryBackupOperationIDs(Profile profile, OperationCycleStatus status,
            Boolean free) {
      return queryBackupOperationIDs(profile, status, free, (Date) null);
    }

    /**
     * Leaves retention class and protection states unfiltered, and adds the start-date clause only
     * when startDate is non-null.
     */
    public Iterator<BackupOperationCycle> queryBackupOperationCyclesReturnIterator(Profile profile,
            OperationCycleStatus status, Boolean free, Date startDate) {
      QueryWrapper q = createQueryBackupOperationCycles(profile, status, free, null, null, startDate);
      return this.<BackupOperationCycle> executeQueryReturningIterator(q);
    }

    /**
     * The id list form of the status, free and start-date filter.
     */
    public List<OperationId> queryBackupOperationIDs(Profile profile, OperationCycleStatus status,
            Boolean free, Date startDate) {
      QueryWrapper q = createQueryBackupIDs(profile, status, free, null, null, startDate);

      return repository.<OperationId> executeQueryReturningList(q);
    }

    /**
     * Takes a query which returns {@link RepositoryObject}s, and returns an Iterator which returns same
     */
    public <T extends RepositoryObject> Iterator<T> executeQueryReturningIterator(QueryWrapper q) {
      // Binding happens lazily in next(), so only the elements actually read are bound. remove()
      // passes through to the underlying iterator.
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

    /**
     * Newest first. The elements come straight from the repository iterator and are not passed
     * through setRepository, unlike the wrapped iterators above.
     */
    public Iterator<CloneOperationCycle> queryCloneOperationCyclesByProfile(Profile profile) {
      String queryString =
              "select oc from CloneOperationCycle oc, ProfileVersion pv"
                      + " where oc.inputProfileVersion = pv.id " + " AND pv.forProfile = :id"
                      + " ORDER BY oc.startDate DESC";

      QueryWrapper q = repository.createQuery(queryString);
      q.setString("id", profile.getId());

      return repository.executeQueryReturningIterator(q);
    }

    /**
     * "Incomplete" means status RUNNING. The free flag is left unfiltered by passing null.
     */
    public List<OperationCycle> queryIncompleteOperationCyclesByProfile(Profile profile) {
      return queryOperationCyclesByProfileAndStatusAndFree(profile, OperationCycleStatus.RUNNING, null);
    }

    /**
     * Uses the same paired clause-and-bind pattern as the backup builder, over every cycle
     * subtype, newest first.
     */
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

    /**
     * Includes a cycle that is still RUNNING, whatever its end date, or one whose end date is
     * after myDate. A cycle that ended at or before myDate is excluded. The RUNNING literal sits
     * in the string instead of a parameter.
     */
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

    /**
     * Sorted oldest first, ascending, unlike the DESC queries above.
     */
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

    /**
     * The same query as the list form. The returned elements are not bound to the repository.
     */
    public Iterator<OperationCycle> queryOperationCyclesByProfileReturnIterator(Profile profile) {
      String queryString =
              "select oc from OperationCycle oc, ProfileVersion pv" + " where oc.inputProfileVersion = pv.id"
                      + " AND pv.forProfile = :id" + " ORDER BY oc.startDate";

      QueryWrapper q = repository.createQuery(queryString);
      q.setString("id", profile.getId());

      return repository.executeQueryReturningIterator(q);
    }

    /**
     * Picks up any cycle that started or ended after lastPoll, so one poll time catches both new
     * and newly finished cycles.
     */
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

    /**
     * Clones whose clonedFrom matches the backup's id, newest first, each one bound.
     */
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

    /**
     * Only messages with a sequence strictly above sequenceNumber come back, in ascending order.
     * For example, passing 5 returns sequences 6, 7 and so on, so a caller can pass the last
     * sequence it saw to read only newer messages.
     */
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

    /**
     * The name is upper-cased before matching, so only a profile stored under the upper-case name
     * is found. There is no product filter here, and the result is not bound to the repository.
     */
    public ProfileNotification queryProfileNotification(String profileName) {
      String queryString =
              "select pn from ProfileNotification pn, ProfileVersion pv, Profile p"
                      + " where pn.profileVersion = pv.id AND pv.forProfile = p.id"
                      + " AND p.name = :profileName";
      QueryWrapper q = repository.createQuery(queryString);
      q.setString("profileName", profileName.toUpperCase());

      ProfileNotification noProfile =
              (ProfileNotification) repository.executeQueryReturningUniqueResult(q);
      return noProfile;
    }

    /**
     * Only the first row is used. With no rows, or a null list, the result is null.
     */
    public NotificationSettings queryNotificationSettings() {
      String queryString = "select ns from NotificationSettings ns";
      QueryWrapper q = repository.createQuery(queryString);
      List<NotificationSettings> notificationSettingsList =
              repository.executeQueryReturningList(q);
      if (!CollectionUtils.isEmpty(notificationSettingsList)) {
        logger.internal("Returning from queryNotificationSettings:" + notificationSettingsList.get(0));
        return notificationSettingsList.get(0);
      } else {
        return null;
      }
    }

    /**
     * Sorting by id makes the "first" row deterministic. Only that row is bound and returned.
     */
    public SummaryNotification querySummaryNotification() {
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

    /**
     * Compares names ignoring case. When there is no summary notification, or none of its entries
     * match, the result is false.
     */
    public boolean isProfileExistsInSummaryNotification(String profileName) {
      SummaryNotification summaryNotification = querySummaryNotification();
      if (null != summaryNotification) {
        for (SummaryNotificationProfiles aSummaryProfile : summaryNotification.getProfileNames())
          if (profileName.equalsIgnoreCase(aSummaryProfile.getProfileName()))
            return true;
      }
      return false;
    }

    /**
     * Ids of the profile's cycles of the given mapped class, newest first. The ids are read at
     * once, so no cursor stays open while callers load each cycle.
     */
    private List<String> queryOperationCycleIds(Class<? extends OperationCycle> opCycleClass,
            Profile profile) {
      // The class's full name serves as the entity name, as in queryOperationCycle, so subclasses
      // of that class are covered as far as the mapping includes them.
      String queryString =
              "select oc.id from " + opCycleClass.getName() + " oc, ProfileVersion pv"
                      + " where oc.inputProfileVersion = pv.id AND pv.forProfile = :id"
                      + " ORDER BY oc.startDate DESC";
      QueryWrapper q = repository.createQuery(queryString);
      q.setString("id", profile.getId());
      return repository.<String> executeQueryReturningList(q);
    }

    /**
     * The iterator runs over the id list already fetched, so no query stays open while the caller
     * walks it.
     */
    public Iterator<String> queryBackupOperationCycleIdsIterator(Profile profile) {
      return queryOperationCycleIds(BackupOperationCycle.class, profile).iterator();
    }

    public Iterator<String> queryCloneOperationCycleIdsIterator(Profile profile) {
      return queryOperationCycleIds(CloneOperationCycle.class, profile).iterator();
    }

    public Iterator<String> queryManageOperationCycleIdsIterator(Profile profile) {
      return queryOperationCycleIds(ManageOperationCycle.class, profile).iterator();
    }

    /**
     * Delegates to the generic id lookup, which binds the result or returns null.
     */
    public BackupOperationCycle queryBackupOperationCycleUsingId(String id) {
      return queryRepositoryObjectById(BackupOperationCycle.class, id);
    }

    public CloneOperationCycle queryCloneOperationCycleUsingId(String id) {
      return queryRepositoryObjectById(CloneOperationCycle.class, id);
    }

    public ManageOperationCycle queryManageOperationCycleUsingId(String id) {
      return queryRepositoryObjectById(ManageOperationCycle.class, id);
    }

    /**
     * Ids of the profile's RUNNING cycles, in a list the caller may change.
     */
    public List<String> queryIncompleteOperationCycleIdList(Profile profile) {
      String queryString =
              "select oc.id from OperationCycle oc, ProfileVersion pv"
                      + " where oc.inputProfileVersion = pv.id AND pv.forProfile = :id"
                      + " AND oc.status = :status ORDER BY oc.startDate DESC";
      QueryWrapper q = repository.createQuery(queryString);
      q.setString("id", profile.getId());
      q.setString("status", OperationCycleStatus.RUNNING.toString());
      // The copy gives the caller a list it may change, separate from the list the repository
      // returned.
      return new ArrayList<String>(repository.<String> executeQueryReturningList(q));
    }

    /**
     * Connection artifacts kept with the auto-generated profile of the given name.
     */
    public Iterator<String> queryCloneArtifactFromAutoGeneratedProfile(String profileName) {
      String queryString =
              "select agp.connectionArtifact from AutoGenProfile agp, Profile p"
                      + " where agp.forProfile = p.id AND p.name = :name AND p.product = :product";
      QueryWrapper q = repository.createQuery(queryString);
      q.setString("name", profileName);
      q.setString("product", SmoVersionInfo.getProduct().toString());
      List<String> artifacts = new ArrayList<String>();
      // Null artifact columns are skipped, so the iterator yields only non-null strings.
      for (Object artifact : repository.executeQueryReturningList(q)) {
        if (artifact != null) {
          artifacts.add((String) artifact);
        }
      }
      return artifacts.iterator();
    }

    /**
     * One page of the profile's successful backups, newest first: at most maxResults cycles
     * starting at row firstResult.
     */
    public List<BackupOperationCycle> querySucessBackupOpCycleForProfile(Profile profile,
            int firstResult, Integer maxResults) {
      // Reuses the backup builder with only the SUCCESS filter, so the order is newest first.
      // setFirstResult is a zero-based row offset: firstResult 20 with maxResults 10 gives rows 21
      // to 30 of that order.
      QueryWrapper q = createQueryBackupOperationCycles(profile, OperationCycleStatus.SUCCESS,
              null, null, null, null);
      q.setFirstResult(firstResult);
      q.setMaxResults(maxResults);
      return withRepository(repository.<BackupOperationCycle> executeQueryReturningList(q));
    }

    /**
     * The highest next-change SCN of the archived logs of the newest backup holding archived
     * logs, or null when no backup of the profile holds any.
     */
    public Long queryLatestScnFromLatestArchiveLogBackup(Profile profile) {
      // Orders first by backup start, newest first, then by nextChangeNumber, descending. Keeping
      // one row gives the newest backup's highest value. Example: if the newest backup holds logs
      // ending at 300 and 450, and an older one at 900, the result is 450.
      QueryWrapper q = createArchivedLogQuery("select al.nextChangeNumber",
              " ORDER BY oc.startDate DESC, al.nextChangeNumber DESC", profile);
      q.setMaxResults(1);
      List<Long> result = repository.executeQueryReturningList(q);
      return CollectionUtils.isEmpty(result) ? null : result.get(0);
    }

    /**
     * Whether an archived log of the profile's backups covers the SCN (first change <= scn <
     * next change).
     */
    public boolean queryIfScnExists(Profile profile, Long scn) {
      // A log covers the SCN when first <= scn < next. A log spanning 100 to 200 covers 100 and
      // 199 but not 200. Any matching row, from any qualifying backup, gives true.
      QueryWrapper q = createArchivedLogQuery("select count(al.id)",
              " AND al.firstChangeNumber <= :scn AND al.nextChangeNumber > :scn", profile);
      q.setParameter("scn", scn);
      Number count = (Number) repository.executeQueryReturningUniqueResult(q);
      return count != null && count.longValue() > 0;
    }

    /**
     * The SCNs from fromScn up to toScn at which the archived logs of the profile's backups leave a
     * gap, in ascending order. The SCN at which the backed up logs end is always the last entry
     * when it is not beyond toScn, so complete logs up to toScn give [toScn].
     */
    public List<Long> queryForMissingSCN(Profile profile, Long fromScn, Long toScn) {
      // Fetches the logs overlapping the range, sorted by first change. covered is the highest
      // exclusive end seen so far. Each log that starts above covered marks a gap at covered.
      // Trace with fromScn 100 and toScn 500, and logs [100,200), [200,300), [350,600): covered
      // goes 200, then 300; 350 > 300 records 300; covered becomes 600; 600 > 500 adds nothing,
      // giving [300]. With no logs at all, the result is [fromScn].
      QueryWrapper q = createArchivedLogQuery("select al.firstChangeNumber, al.nextChangeNumber",
              " AND al.nextChangeNumber > :fromScn AND al.firstChangeNumber <= :toScn"
                      + " ORDER BY al.firstChangeNumber", profile);
      q.setParameter("fromScn", fromScn);
      q.setParameter("toScn", toScn);
      List<Object[]> ranges = repository.executeQueryReturningList(q);
      List<Long> missing = new ArrayList<Long>();
      // Starting at fromScn means a first log that begins after fromScn is reported as a gap at
      // fromScn.
      long covered = fromScn;
      for (Object[] range : ranges) {
        long first = ((Number) range[0]).longValue();
        long next = ((Number) range[1]).longValue();
        if (first > covered) {
          missing.add(covered);
        }
        // Math.max keeps covered from moving back when a log lies wholly inside an earlier one.
        covered = Math.max(covered, next);
      }
      if (covered <= toScn) {
        missing.add(covered);
      }
      return missing;
    }

    /**
     * The names, among the given ones, of archived logs held by the profile's backups.
     */
    public List<String> queryArchivelogs(Profile profile, Set<String> archivelogNames) {
      // A null or empty name set returns a new empty list without querying.
      if (CollectionUtils.isEmpty(archivelogNames)) {
        return new ArrayList<String>();
      }
      // "distinct" collapses a name held by several backups into one entry. Names not found are
      // simply absent from the result.
      QueryWrapper q = createArchivedLogQuery("select distinct al.name",
              " AND al.name in (:names)", profile);
      q.setParameterList("names", archivelogNames);
      return repository.<String> executeQueryReturningList(q);
    }

    /**
     * Archived log backups of the profile whose every archived log (thread and sequence) is also
     * held by a later archived log backup, so the newest copy of each log always stays. Each key
     * is such a backup's id, its value the ids of the later backups holding its logs.
     */
    public Map<String, Set<String>> queryDuplicateArchivelogsBackupIds(Profile profile) {
      // Rows are ordered by cycle start, so the maps below keep the backups in start order.
      // Backups with equal start times keep the order the database returns them in.
      String queryString =
              "select oc.id, al.archivedRedoThread, al.archivedRedoSequence"
                      + " from ArchivedLogFileContainer al, DatabaseInstanceContainer db,"
                      + " ArchivelogBackupOperationCycle oc, ProfileVersion pv"
                      + " where al.parent = db.id AND db.forCycle = oc.id"
                      + " AND oc.inputProfileVersion = pv.id AND pv.forProfile = :id"
                      + " AND oc.status = :status AND oc.isFree = :isFree ORDER BY oc.startDate";
      QueryWrapper q = repository.createQuery(queryString);
      q.setString("id", profile.getId());
      q.setString("status", OperationCycleStatus.SUCCESS.toString());
      q.setBoolean("isFree", false);
      List<Object[]> rows = repository.executeQueryReturningList(q);

      // Backups in start order, each with its logs; and for each log the backups holding it.
      Map<String, Set<String>> logsOfBackup = new LinkedHashMap<String, Set<String>>();
      Map<String, List<String>> backupsOfLog = new HashMap<String, List<String>>();
      for (Object[] row : rows) {
        String backupId = (String) row[0];
        // A log is identified by thread and sequence joined with a colon; thread 1, sequence 42
        // gives "1:42".
        String log = row[1] + ":" + row[2];
        if (!logsOfBackup.containsKey(backupId)) {
          logsOfBackup.put(backupId, new HashSet<String>());
        }
        logsOfBackup.get(backupId).add(log);
        if (!backupsOfLog.containsKey(log)) {
          backupsOfLog.put(log, new ArrayList<String>());
        }
        // The contains check keeps each backup listed once per log, even when a backup returns the
        // same log in several rows.
        if (!backupsOfLog.get(log).contains(backupId)) {
          backupsOfLog.get(log).add(backupId);
        }
      }
      // Trace with backups A, B, C in start order: A holds 1:10 and 1:11, B holds 1:11 and 1:12, C
      // holds all three. Every log of A is also held by a later backup, so A maps to {B, C}. B's
      // logs are held by C, so B maps to {C}. Nothing starts after C, so C is not a key. The
      // result is {A: [B, C], B: [C]}.
      List<String> order = new ArrayList<String>(logsOfBackup.keySet());
      Map<String, Set<String>> duplicates = new LinkedHashMap<String, Set<String>>();
      for (String backupId : order) {
        // A holder with a larger index started later, or came later among equal start times.
        int position = order.indexOf(backupId);
        // TreeSet keeps the later holder ids sorted by string order and without repeats.
        Set<String> laterHolders = new TreeSet<String>();
        boolean allHeldLater = true;
        for (String log : logsOfBackup.get(backupId)) {
          boolean heldLater = false;
          for (String holder : backupsOfLog.get(log)) {
            if (order.indexOf(holder) > position) {
              laterHolders.add(holder);
              heldLater = true;
            }
          }
          // One log held by no later backup disqualifies the whole backup. The loop stops there,
          // and that backup's partial holder set is discarded.
          if (!heldLater) {
            allHeldLater = false;
            break;
          }
        }
        if (allHeldLater) {
          duplicates.put(backupId, laterHolders);
        }
      }
      return duplicates;
    }

    /**
     * A null or empty id set returns a new empty list without querying. Otherwise the backups load
     * in start order and each one is bound.
     */
    public List<ArchivelogBackupOperationCycle> queryDuplicateArchiveLogBackups(Set<String> backupIds) {
      if (CollectionUtils.isEmpty(backupIds)) {
        return new ArrayList<ArchivelogBackupOperationCycle>();
      }
      QueryWrapper q = repository.createQuery(
              "from ArchivelogBackupOperationCycle oc where oc.id in (:ids) ORDER BY oc.startDate");
      q.setParameterList("ids", backupIds);
      return withRepository(repository.<ArchivelogBackupOperationCycle> executeQueryReturningList(q));
    }
  }

  /**
   * Profile lookups. Name lookups are limited to the current product.
   */
  public class ProfileQuery {

    /**
     * Matches the exact, case-sensitive name within the current product, and performs no
     * credential check.
     */
    private Profile unauthenticatedQueryProfileByName(String profileName) {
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

    /**
     * A missing profile returns null before any credential check, whatever authenticationRequired
     * is. When authentication is required, the profile is bound before CredentialManager checks
     * the user against it.
     */
    public Profile queryProfileByName(UserCredentials userCredentials, String profileName,
            boolean authenticationRequired) {
      Profile profile = unauthenticatedQueryProfileByName(profileName);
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

    /**
     * Authentication is required by default.
     */
    public Profile queryProfileByName(UserCredentials userCredentials, String profileName) {
      return queryProfileByName(userCredentials, profileName, true);
    }

    /**
     * Loads profiles of every product, with no product filter, sorted by name, each one bound.
     */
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

    /**
     * Names of all profiles of the current product, sorted.
     */
    public List<String> queryAllProfilesNames() {
      // Product-filtered names only. The copy gives the caller a list of its own.
      QueryWrapper q = repository.createQuery(
              "select p.name from Profile p where p.product = :product order by p.name");
      q.setString("product", SmoVersionInfo.getProduct().toString());
      return new ArrayList<String>(repository.<String> executeQueryReturningList(q));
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

  /**
   * Operation history records hang off a ProfileVersion; records of every version of a profile
   * belong to it. Profiles are matched by name within the current product.
   */
  public class HistoryQuery {

    /**
     * Matches every version of the named profile within the current product. Callers append the
     * rest of the where clause and the ordering.
     */
    private static final String HISTORY_OF_PROFILE =
            " from OperationHistory oh, ProfileVersion pv, Profile p"
                    + " where oh.profileVersion = pv.id AND pv.forProfile = p.id"
                    + " AND p.name = :profileName AND p.product = :product";

    /**
     * The tail must begin with " AND" or " ORDER BY", and any parameter it names must be bound by
     * the caller.
     */
    private QueryWrapper createHistoryQuery(String select, String where, String profileName) {
      QueryWrapper q = repository.createQuery(select + HISTORY_OF_PROFILE + where);
      q.setString("profileName", profileName);
      q.setString("product", SmoVersionInfo.getProduct().toString());
      return q;
    }

    /** Ids of every history record of the profile. */
    public List<String> queryOperationHistoryForProfile(String profileName) {
      // Newest first by start time.
      QueryWrapper q = createHistoryQuery("select oh.id", " ORDER BY oh.startTime DESC", profileName);
      return repository.<String> executeQueryReturningList(q);
    }

    /** Ids of the profile's history records of the operation, newest first. */
    public List<String> queryOperationHistoryIds(String profileName, String operationName) {
      QueryWrapper q = createHistoryQuery("select oh.id",
              " AND oh.operationName = :operationName ORDER BY oh.startTime DESC", profileName);
      q.setString("operationName", operationName);
      return repository.<String> executeQueryReturningList(q);
    }

    /** Ids of the profile's history records of the operation started before maxDateToRetain. */
    public List<String> queryOperationHistoryIds(String profileName, String operationName,
            Date maxDateToRetain) {
      // The bound is strict: a record started exactly at maxDateToRetain is not returned.
      QueryWrapper q = createHistoryQuery("select oh.id",
              " AND oh.operationName = :operationName AND oh.startTime < :maxDate"
                      + " ORDER BY oh.startTime DESC", profileName);
      q.setString("operationName", operationName);
      q.setParameter("maxDate", maxDateToRetain);
      return repository.<String> executeQueryReturningList(q);
    }

    /**
     * Ids of the profile's history records of the operation, newest first, so that a retention
     * count keeps the first ids of the list.
     */
    public List<String> queryOperationHistoryExceedingCount(String profileName, String operationName) {
      // The list itself is not trimmed. With ids [h5, h4, h3, h2, h1], newest first, and a count
      // of 3, the caller keeps h5, h4 and h3, and the ids past them, h2 and h1, exceed the count.
      return queryOperationHistoryIds(profileName, operationName);
    }

    /** The profile's history records of the operation, newest first. */
    public Iterator<OperationHistory> queryOperationHistory(String profileName, String operationName) {
      // Runs through processingQuery's wrapping iterator, so each record is bound as it is read.
      QueryWrapper q = createHistoryQuery("select oh",
              " AND oh.operationName = :operationName ORDER BY oh.startTime DESC", profileName);
      q.setString("operationName", operationName);
      return processingQuery.<OperationHistory> executeQueryReturningIterator(q);
    }

    /**
     * Delegates to the generic id lookup, so a miss gives null.
     */
    public OperationHistory queryOperationHistoryUsingId(String historyId) {
      return queryRepositoryObjectById(OperationHistory.class, historyId);
    }

    /**
     * The profile's history records of the operation with the given id, or else with the given
     * label, newest first.
     */
    public List<OperationHistory> queryOperationHistoryList(Profile profile, OperationId operationId,
            String operationLabel) {
      // Matches by profile id, not by name and product. A non-null operationId replaces the label
      // filter entirely, so operationLabel is ignored in that case.
      String queryString =
              "select oh from OperationHistory oh, ProfileVersion pv"
                      + " where oh.profileVersion = pv.id AND pv.forProfile = :id"
                      + (operationId != null ? " AND oh.operationId = :operationId" : " AND oh.label = :label")
                      + " ORDER BY oh.startTime DESC";
      QueryWrapper q = repository.createQuery(queryString);
      q.setString("id", profile.getId());
      if (operationId != null) {
        q.setString("operationId", operationId.getRawId());
      } else {
        q.setString("label", operationLabel);
      }
      return withRepository(repository.<OperationHistory> executeQueryReturningList(q));
    }
  }

  /**
   * Storage artifacts recorded with operation cycles.
   */
  public class HostQuery {

    /** The snap point group of the backup cycle, or null. */
    public SnapPointGroup querySnapFileBackupArtifactForOpCycle(String opCycleId) {
      // Only the first matching group is returned, and any others are ignored. An empty or null
      // list gives null.
      QueryWrapper q = repository.createQuery(
              "from SnapPointGroup spg where spg.backupOperationCycle = :id");
      q.setString("id", opCycleId);
      List<SnapPointGroup> result = withRepository(repository.<SnapPointGroup> executeQueryReturningList(q));
      return CollectionUtils.isEmpty(result) ? null : result.get(0);
    }

    /** The connection recorded for the cycle, or null. */
    public Connection querySnapFileCloneArtifactForOpCycle(String opCycleId) {
      // Same first-or-null pattern as the snap point group lookup, keyed by the cycle id.
      QueryWrapper q = repository.createQuery("from Connection c where c.operationCycle = :id");
      q.setString("id", opCycleId);
      List<Connection> result = withRepository(repository.<Connection> executeQueryReturningList(q));
      return CollectionUtils.isEmpty(result) ? null : result.get(0);
    }
  }

  /**
   * Archived logs recorded with backups, looked up by redo thread and change number (SCN). A redo
   * log request names the first change number of the log it needs.
   */
  public class DatabaseQuery {

    /**
     * For each redo thread of the backup's archived logs, the first change number of its last log.
     */
    public Map<Long, Long> queryLastArchivelogThreadChangeNumberForBackup(BackupOperationCycle backup) {
      // Groups the backup's archived logs by redo thread and keeps the largest first change
      // number. Example: thread 1 with logs starting at 100 and 200, and thread 2 with one log at
      // 150, gives {1: 200, 2: 150}. Both columns are turned into long through Number.
      QueryWrapper q = repository.createQuery(
              "select al.archivedRedoThread, max(al.firstChangeNumber)"
                      + " from ArchivedLogFileContainer al, DatabaseInstanceContainer db"
                      + " where al.parent = db.id AND db.forCycle = :id group by al.archivedRedoThread");
      q.setString("id", backup.getId());
      Map<Long, Long> lastChangeNumbers = new HashMap<Long, Long>();
      for (Object row : repository.executeQueryReturningList(q)) {
        Object[] values = (Object[]) row;
        lastChangeNumbers.put(((Number) values[0]).longValue(), ((Number) values[1]).longValue());
      }
      return lastChangeNumbers;
    }

    /**
     * The profile's backups holding the archived log of the thread that covers the change number,
     * newest first.
     */
    public List<BackupOperationCycle> queryBackupForThreadChangeNumber(Profile profile, Long threadNumber,
            Long changeNumber) {
      // Uses the shared archived-log join, so only successful, not freed backups qualify. The log
      // must be on the given thread and satisfy first <= change < next.
      QueryWrapper q = createArchivedLogQuery("select oc",
              " AND al.archivedRedoThread = :thread AND al.firstChangeNumber <= :change"
                      + " AND al.nextChangeNumber > :change ORDER BY oc.startDate DESC", profile);
      q.setParameter("thread", threadNumber);
      q.setParameter("change", changeNumber);
      List<BackupOperationCycle> result = repository.executeQueryReturningList(q);
      // A backup holding several copies of the log comes back once per copy.
      return withRepository(new ArrayList<BackupOperationCycle>(
              new LinkedHashSet<BackupOperationCycle>(result)));
    }

    /** The newest of the backups found by queryBackupForThreadChangeNumber, or null. */
    public BackupOperationCycle queryLatestBackupForThreadChangeNumber(Profile profile, Long threadNumber,
            Long changeNumber) {
      // The list is never null here. Its first element is the newest backup, because the order was
      // kept when removing repeats.
      List<BackupOperationCycle> backups = queryBackupForThreadChangeNumber(profile, threadNumber, changeNumber);
      return backups.isEmpty() ? null : backups.get(0);
    }
  }

  /**
   * The two ValidationUtils calls check the label and id pair before any query runs. The label
   * branch below also asserts that the label is non-null.
   */
  public <S extends OperationCycle> S lookupOperationCycle(Class<S> opCycleClass,
          OperationId operationId, String operationLabel, Profile profile) {
    ValidationUtils.validateNotLabelAndId(operationLabel, operationId);
    ValidationUtils.validateLabelOrId(operationLabel, operationId);

    if (operationId != null) {
      OperationCycle operationCycle = null;
      // Without a profile, the id is matched across every profile.
      if (profile == null) {
        logger.internal("The Profile is NULL, hence querying using operationId.");
        operationCycle = processingQuery.queryOperationCycle(operationId);
      } else {
        operationCycle = processingQuery.queryOperationCycleByProfileAndId(profile, operationId);
      }

      // The found cycle must be the requested class or a subclass. Example: asking for
      // CloneOperationCycle with the id of a backup throws an OperationException with the logged
      // type-mismatch message. A null result skips the check.
      if (operationCycle != null && !opCycleClass.isAssignableFrom(operationCycle.getClass())) {
        throw new OperationException(logger.error(
                MsgKey.PROCESS_COMMON_ID_FOR_WRONG_OPERATION_TYPE,
                operationId.getRawId(),
                opCycleClass,
                operationCycle.getClass()));
      }

      // Class.cast of null returns null, so a missing cycle comes back as null.
      return opCycleClass.cast(operationCycle);
    } else {
      Assert.notNull(operationLabel);
      // The type is enforced by the class named in the label query, so no separate type check is
      // needed here.
      return processingQuery.queryOperationCycle(opCycleClass, profile, operationLabel);
    }
  }

  public <S extends OperationCycle> S lookupRequiredOperationCycle(Class<S> opCycleClass,
          OperationId operationId, String operationLabel, Profile profile) {

    // Any validation or type-mismatch exception from the lookup passes through unchanged.
    S operationCycle = lookupOperationCycle(opCycleClass, operationId, operationLabel, profile);

    // The unbraced if covers the whole else-if chain. The message is chosen by what was given: id
    // with profile, id alone, or label. For example, an id without a profile gives the message
    // carrying only the raw id.
    if (operationCycle == null)
      if (operationId != null && profile != null) {
        throw new OperationException(logger.error(
                MsgKey.PROCESS_COMMON_CANNOT_FIND_OPERATION_CYCLE_ID_AND_PROFILE,
                operationId.getRawId(), profile.getName()));
      } else if (operationId != null) {
        throw new OperationException(logger.error(
                MsgKey.PROCESS_COMMON_CANNOT_FIND_OPERATION_CYCLE, operationId.getRawId()));
      } else {
        Assert.notNull(operationLabel);
        throw new OperationException(logger.error(
                MsgKey.PROCESS_COMMON_CANNOT_FIND_OPERATION_CYCLE_LABEL_AND_PROFILE, operationLabel,
                profile));
      }

    return operationCycle;
  }
}
