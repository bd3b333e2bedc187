/*
 * Upgrades an older repository schema to the current one for chosen hosts by supplying the
 * version-keyed maps and hooks that the inherited RepositoryUpdater flow reads. rollingUpgrade
 * rejects hosts already in the current repository, resolves the rest against the old repository,
 * and hands the resolved set to update. getCustomUpdatersToExecute wraps the inherited updater
 * list with a pre step that fetches host data into temporary tables and a post step that copies it
 * to history tables, deletes it and enables foreign keys. The prefix maps send every step through
 * TEMP_ tables except V3_1, whose destination is the current prefix.
 */
package com.soltevo.dlm.repository.schema;

import static com.soltevo.dlm.repository.schema.SchemaTables.PREFIX_CURRENT;
import static com.soltevo.dlm.repository.schema.SchemaTables.PREFIX_SMO;
import static com.soltevo.dlm.repository.schema.SchemaTables.PREFIX_SMO_30;
import static com.soltevo.dlm.repository.schema.SchemaTables.PREFIX_TEMP;
import static com.soltevo.dlm.utilities.MsgKey.REPOSITORY_SCHEMA_CONTAINS_INCOMPLETE_OPERATIONS_FOR_HOSTS;
import static com.soltevo.dlm.utilities.MsgKey.REPOSITORY_SCHEMA_HOSTS_ALREADY_UPGRADED;
import static com.soltevo.dlm.utilities.MsgKey.REPOSITORY_SCHEMA_HOST_DOES_NOT_EXIST_IN_OLD_REPOSITORY;
import static com.soltevo.dlm.utilities.SmoVersion.V2_1_1;
import static com.soltevo.dlm.utilities.SmoVersion.V2_2;
import static com.soltevo.dlm.utilities.SmoVersion.V3_0;
import static com.soltevo.dlm.utilities.SmoVersion.V3_0_1;
import static com.soltevo.dlm.utilities.SmoVersion.V3_0_2;
import static com.soltevo.dlm.utilities.SmoVersion.V3_0_3;
import static com.soltevo.dlm.utilities.SmoVersion.V3_1;

import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0.CreateSMOTables;
import com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0.CreateSnapFileArtifactsForOperationCycles;
import com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0.DisableForeignKeyConstraints;
import com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0.EnableForeignKeyConstraints;
import com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0.FixCanonicalPathForClonedFileContainers;
import com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0.ImportFromSMO_TablesIntoSMO_30_Tables;
import com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0.SetBackupProtectionStates;
import com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0.SetDatabaseRoles;
import com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0.SetIncompleteOperationCyclesToFailed;
import com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0.TransformSnapFileArtifactsFor_3_0_1_Changes;
import com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0.UpdatePlatformArch;
import com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0.UpgradeBackupRetentionClasses;
import com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0.UpgradeProfileRetentionPolicies;
import com.soltevo.dlm.repository.schema.upgrade_to_3_1.CopyHostDataFrom2_2_to_History_Tables;
import com.soltevo.dlm.repository.schema.upgrade_to_3_1.CopyHostDataFrom30_to_History_Tables;
import com.soltevo.dlm.repository.schema.upgrade_to_3_1.DeleteHostDataFrom2_2;
import com.soltevo.dlm.repository.schema.upgrade_to_3_1.DeleteHostDataFrom30;
import com.soltevo.dlm.repository.schema.upgrade_to_3_1.FetchHostDataFrom2_2_to_Temp_Tables;
import com.soltevo.dlm.repository.schema.upgrade_to_3_1.FetchHostDataFrom30_to_Temp_Tables;
import com.soltevo.dlm.repository.schema.upgrade_to_3_1.ImportFromSMO_30_TablesIntoSMO_31_Tables;
import com.soltevo.dlm.utilities.SmoVersion;
import com.soltevo.snapfile.serialization.ConnectMappingsSerializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import org.springframework.util.CollectionUtils;

public class SchemaRollingUpgrader extends RepositoryUpdater {

    /**
     * Prefix of the tables a step reads from, keyed by version: V2_1_1, V2_2 and V3_0 map to
     * "TEMP_SMO_", and V3_0_1 through V3_1 map to "TEMP_SMO_30_". A TreeMap without a comparator
     * keeps keys in SmoVersion's natural order, and a version with no entry makes getOriginPrefix
     * return null.
     */
    private static final SortedMap<SmoVersion, String> ORIGIN_TABLE_PREFIX =
                                                                            new TreeMap<SmoVersion, String>() {

                                                                                {
                                                                                    put(
                                                                                            V2_1_1,
                                                                                            PREFIX_TEMP + PREFIX_SMO);
                                                                                    put(
                                                                                            V2_2,
                                                                                            PREFIX_TEMP + PREFIX_SMO);
                                                                                    put(
                                                                                            V3_0,
                                                                                            PREFIX_TEMP + PREFIX_SMO);
                                                                                    put(
                                                                                            V3_0_1,
                                                                                            PREFIX_TEMP + PREFIX_SMO_30);
                                                                                    put(
                                                                                            V3_0_2,
                                                                                            PREFIX_TEMP + PREFIX_SMO_30);
                                                                                    put(
                                                                                            V3_0_3,
                                                                                            PREFIX_TEMP + PREFIX_SMO_30);
                                                                                    put(
                                                                                            V3_1,
                                                                                            PREFIX_TEMP + PREFIX_SMO_30);
                                                                                }
                                                                            };

    /**
     * Prefix of the tables a step writes to, keyed by version: every key up to V3_0_3 maps to
     * "TEMP_SMO_30_", and only V3_1 maps to PREFIX_CURRENT, which is "SMO_31_".
     */
    private static final SortedMap<SmoVersion, String> DESTINATION_TABLE_PREFIX =
                                                                                  new TreeMap<SmoVersion, String>() {

                                                                                      {
                                                                                          put(
                                                                                                  V2_1_1,
                                                                                                  PREFIX_TEMP + PREFIX_SMO_30);
                                                                                          put(
                                                                                                  V2_2,
                                                                                                  PREFIX_TEMP + PREFIX_SMO_30);
                                                                                          put(
                                                                                                  V3_0,
                                                                                                  PREFIX_TEMP + PREFIX_SMO_30);
                                                                                          put(
                                                                                                  V3_0_1,
                                                                                                  PREFIX_TEMP + PREFIX_SMO_30);
                                                                                          put(
                                                                                                  V3_0_2,
                                                                                                  PREFIX_TEMP + PREFIX_SMO_30);
                                                                                          put(
                                                                                                  V3_0_3,
                                                                                                  PREFIX_TEMP + PREFIX_SMO_30);
                                                                                          // V3_1 is the only key whose destination is the
                                                                                          // current-version prefix rather than a TEMP_ prefix.
                                                                                          put(
                                                                                                  V3_1,
                                                                                                  PREFIX_CURRENT);
                                                                                      }
                                                                                  };

    /**
     * Per-version schema steps, handed as-is to the inherited flow through getUpdaterMap. Only
     * V2_2, V3_0, V3_0_1 and V3_1 have entries; V2_1_1, V3_0_2 and V3_0_3 have none here. Each
     * value is a CompositeCustomUpdater built from the updaters in the order listed.
     */
    private static final SortedMap<SmoVersion, CustomUpdater> UPDATER_MAP =
                                                                            new TreeMap<SmoVersion, CustomUpdater>() {

                                                                                {
                                                                                    put(
                                                                                            V2_2,
                                                                                            new CompositeCustomUpdater(
                                                                                                                        new CustomUpdaterImpl_2_1_1_to_2_2()));

                                                                                    // V3_0 step: CreateSMOTables with prefix "TEMP_" and
                                                                                    // script "sql/create-temp_smo_3.0.sql" is listed
                                                                                    // ahead of ImportFromSMO_TablesIntoSMO_30_Tables.
                                                                                    // Keep that order when editing the list, since the
                                                                                    // import targets the 3.0 tables the script creates.
                                                                                    // ForeignKeyIndexUpdater appears again in the V3_1
                                                                                    // entry.
                                                                                    put(
                                                                                            V3_0,
                                                                                            new CompositeCustomUpdater(
                                                                                                                        new FixCanonicalPathForClonedFileContainers(),
                                                                                                                        new CreateSMOTables(
                                                                                                                                            "TEMP_",
                                                                                                                                            "sql/create-temp_smo_3.0.sql"),
                                                                                                                        new ImportFromSMO_TablesIntoSMO_30_Tables(),
                                                                                                                        new ForeignKeyIndexUpdater(),
                                                                                                                        new UpdatePlatformArch(),
                                                                                                                        new UpgradeProfileRetentionPolicies(),
                                                                                                                        new UpgradeBackupRetentionClasses(),
                                                                                                                        new SetBackupProtectionStates(),
                                                                                                                        new CreateSnapFileArtifactsForOperationCycles()));
                                                                                    // V3_0_1 step. ChangePlatformSignatures, like
                                                                                    // ForeignKeyIndexUpdater and
                                                                                    // CustomUpdaterImpl_2_1_1_to_2_2, is used without an
                                                                                    // import, so it is resolved from this same package.
                                                                                    put(
                                                                                            V3_0_1,
                                                                                            new CompositeCustomUpdater(
                                                                                                                        new TransformSnapFileArtifactsFor_3_0_1_Changes(),
                                                                                                                        new ChangePlatformSignatures(),
                                                                                                                        new SetDatabaseRoles()));

                                                                                    // V3_1 step. DisableForeignKeyConstraints here pairs
                                                                                    // with EnableForeignKeyConstraints at the end of
                                                                                    // both POSTUPDATERMAP composites, which
                                                                                    // getCustomUpdatersToExecute places after the
                                                                                    // inherited updater list.
                                                                                    put(
                                                                                            V3_1,
                                                                                            new CompositeCustomUpdater(
                                                                                                                        new SetIncompleteOperationCyclesToFailed(),
                                                                                                                        new ForeignKeyIndexUpdater(),
                                                                                                                        new DisableForeignKeyConstraints(),
                                                                                                                        new ImportFromSMO_30_TablesIntoSMO_31_Tables(
                                                                                                                                                                      false)));
                                                                                }
                                                                            };

    /**
     * Step put first in the list from getCustomUpdatersToExecute. V2_1_1 and V2_2 share one 2.2
     * fetch composite, and V3_0 through V3_0_3 share one 3.0 fetch composite. There is no V3_1
     * key, so a V3_1 repository gets null from this map.
     */
    private static final SortedMap<SmoVersion, CustomUpdater> PREUPDATERMAP =
                                                                              new TreeMap<SmoVersion, CustomUpdater>() {
                                                                                  // Instance field of the anonymous map subclass.
                                                                                  // Field initializers and initializer blocks run in
                                                                                  // textual order, so this composite is assigned
                                                                                  // before the block below calls put, and both 2.x
                                                                                  // keys hold this same object.
                                                                                  private final CustomUpdater FETCH_HOST_INFORMATION_FROM_2_2_TO_TEMP_TABLES =
                                                                                                                                                                new CompositeCustomUpdater(
                                                                                                                                                                                            new FetchHostDataFrom2_2_to_Temp_Tables());

                                                                                  // Same pattern for the 3.0 fetch, shared by the four
                                                                                  // 3.0.x keys.
                                                                                  private final CustomUpdater FETCH_HOST_INFORMATION_FROM_30_TO_TEMP_TABLES =

                                                                                                                                                                new CompositeCustomUpdater(
                                                                                                                                                                                            new FetchHostDataFrom30_to_Temp_Tables());

                                                                                  {
                                                                                      put(
                                                                                              V2_1_1,
                                                                                              FETCH_HOST_INFORMATION_FROM_2_2_TO_TEMP_TABLES);
                                                                                      put(
                                                                                              V2_2,
                                                                                              FETCH_HOST_INFORMATION_FROM_2_2_TO_TEMP_TABLES);
                                                                                      put(
                                                                                              V3_0,
                                                                                              FETCH_HOST_INFORMATION_FROM_30_TO_TEMP_TABLES);
                                                                                      put(
                                                                                              V3_0_1,
                                                                                              FETCH_HOST_INFORMATION_FROM_30_TO_TEMP_TABLES);
                                                                                      put(
                                                                                              V3_0_2,
                                                                                              FETCH_HOST_INFORMATION_FROM_30_TO_TEMP_TABLES);
                                                                                      put(
                                                                                              V3_0_3,
                                                                                              FETCH_HOST_INFORMATION_FROM_30_TO_TEMP_TABLES);
                                                                                  }

                                                                              };

    /**
     * Step appended last. Each composite copies host data to history tables, deletes it, then
     * enables foreign key constraints, in that listed order. V2_1_1 and V2_2 use the 2.2 variant
     * and V3_0 through V3_0_3 the 3.0 variant; like PREUPDATERMAP it has no V3_1 key.
     */
    private static final SortedMap<SmoVersion, CustomUpdater> POSTUPDATERMAP =
                                                                               new TreeMap<SmoVersion, CustomUpdater>() {
                                                                                   // Declared before the initializer block for the same
                                                                                   // ordering reason as in PREUPDATERMAP. The copy is
                                                                                   // listed ahead of the delete, so the history tables
                                                                                   // are filled before the host data is removed.
                                                                                   private final CustomUpdater POST_UPGRADE_22 =
                                                                                                                                 new CompositeCustomUpdater(
                                                                                                                                                             new CopyHostDataFrom2_2_to_History_Tables(),
                                                                                                                                                             new DeleteHostDataFrom2_2(),
                                                                                                                                                             new EnableForeignKeyConstraints());

                                                                                   // 3.0 counterpart: only the copy and delete classes
                                                                                   // differ, and it ends with the same
                                                                                   // EnableForeignKeyConstraints step.
                                                                                   private final CustomUpdater POST_UPGRADE_30 =
                                                                                                                                 new CompositeCustomUpdater(
                                                                                                                                                             new CopyHostDataFrom30_to_History_Tables(),
                                                                                                                                                             new DeleteHostDataFrom30(),
                                                                                                                                                             new EnableForeignKeyConstraints());

                                                                                   {
                                                                                       put(
                                                                                               V2_1_1,
                                                                                               POST_UPGRADE_22);
                                                                                       put(
                                                                                               V2_2,
                                                                                               POST_UPGRADE_22);
                                                                                       put(
                                                                                               V3_0,
                                                                                               POST_UPGRADE_30);
                                                                                       put(
                                                                                               V3_0_1,
                                                                                               POST_UPGRADE_30);
                                                                                       put(
                                                                                               V3_0_2,
                                                                                               POST_UPGRADE_30);
                                                                                       put(
                                                                                               V3_0_3,
                                                                                               POST_UPGRADE_30);
                                                                                   }

                                                                               };

    /**
     * Passes the descriptor and serializer to RepositoryUpdater; the hosts for a run reach the
     * upgrade through rollingUpgrade.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ST")
    public SchemaRollingUpgrader(RepositoryDescriptor repositoryDescriptor,
                                 ConnectMappingsSerializer connectMappingsSerializer,
                                 String hosts[]) {
        super(repositoryDescriptor, connectMappingsSerializer);
    }

    /**
     * Entry point for a run. A non-empty host array is validated and resolved before update is
     * called; a null or empty array calls update with a null host set. A failed check throws
     * RepositoryException before update is reached. isForced goes to update unchanged, and
     * displayMessages shows how it turns the running-operations error into a warning.
     */
    public void rollingUpgrade(String[] hostsToUpgrade, boolean isForced) {
        // init is called before the host checks below, which query through rawRepository,
        // oldRawRepository and getCurrentRepoVersion.
        super.init();
        Set<String> hosts;
        if(null != hostsToUpgrade && hostsToUpgrade.length > 0) {
            // A mutable copy is needed because both checks call retainAll or removeAll on the
            // list. The fixed-size list from Arrays.asList throws UnsupportedOperationException
            // when an element would be removed.
            List<String> hostsList = new ArrayList<String>();
            hostsList.addAll(Arrays.asList(hostsToUpgrade));
            // Runs before getHostsIfExists, so a host already in the current repository fails with
            // the already-upgraded message instead of being resolved from the old one.
            checkIfHostsAlreadyUpgraded(hostsList);
            // hosts is the union of the old repository's value sets for the named hosts, not the
            // names that were passed in.
            hosts = getHostsIfExists(hostsList);
            update(isForced, hosts);
        } else {
            // With no host list, update receives null in place of a host set.
            update(isForced, null);
        }
    }

    /**
     * Runs the version check and update on oldRawRepository instead of using the inherited
     * behaviour.
     */
    @Override
    protected void checkAndUpdateOldRepositoryVersion(Integer oldVersion, Integer newVersion) {
        oldRawRepository.checkAndUpdateOldRepositoryVersion(oldVersion , newVersion);
    }

    /**
     * Adds a running-operations check after the inherited messages. Any host with operations still
     * running stops the run unless isForced is set.
     */
    @Override
    protected void displayMessages(boolean isForced, Set<String> hostsToUpgrade) {
        super.displayMessages(isForced, hostsToUpgrade);
        // hostsToUpgrade is passed as received and may be null. A null or empty answer lets the
        // run continue without a message.
        Set<String> hostsRunningOperations =
                                             oldRawRepository.getHostsRunningOperations(hostsToUpgrade);
        if(null != hostsRunningOperations && !hostsRunningOperations.isEmpty()) {
            // Without isForced, the value returned by logger.error becomes the
            // RepositoryException's argument, naming the hosts joined by collectionToString with
            // ",". With isForced, the same key is logged as a warning and the method returns
            // normally.
            if(!isForced) {
                throw new RepositoryException(
                                               logger.error(
                                                             REPOSITORY_SCHEMA_CONTAINS_INCOMPLETE_OPERATIONS_FOR_HOSTS,
                                                             new Object[] { StringUtils.collectionToString(
                                                                                            hostsRunningOperations,
                                                                                            ",") }));

            } else {
                logger.warn(
                             REPOSITORY_SCHEMA_CONTAINS_INCOMPLETE_OPERATIONS_FOR_HOSTS,
                             new Object[] { StringUtils.collectionToString(hostsRunningOperations,
                                                                       ",") });
            }

        }
    }

    /**
     * Builds the run's updater list as pre step, then inherited steps, then post step. Example: an
     * existing repository mapped to V3_0 gets the shared 3.0 fetch composite, then whatever super
     * returns for that version, then POST_UPGRADE_30. For V3_1 the first and last elements are
     * null, because neither side map has that key.
     */
    @Override
    protected List<CustomUpdater> getCustomUpdatersToExecute(Integer existingRepoVersion) {
        // getSmoVersion, inherited, turns the stored integer version into the SmoVersion key that
        // the maps use.
        SmoVersion existingSmoVersion = getSmoVersion(existingRepoVersion);
        // getPreUpdaters returns a new ArrayList, so the addAll calls below extend a list owned by
        // this call and leave the static maps untouched.
        List<CustomUpdater> customUpdaters = getPreUpdaters(existingSmoVersion);
        customUpdaters.addAll(super.getCustomUpdatersToExecute(existingRepoVersion));
        customUpdaters.addAll(getPostUpdaters(existingSmoVersion));
        return customUpdaters;
    }

    /**
     * Wraps the single PREUPDATERMAP entry in a one-element list. Map.get gives null for an absent
     * key and ArrayList accepts null, so an unmapped version yields [null] rather than an empty
     * list.
     */
    private List<CustomUpdater> getPreUpdaters(SmoVersion existingSmoVersion) {
        List<CustomUpdater> customUpdaters = new ArrayList<CustomUpdater>();
        customUpdaters.add(PREUPDATERMAP.get(existingSmoVersion));
        return customUpdaters;
    }

    /**
     * Same shape as getPreUpdaters, read from POSTUPDATERMAP; it yields [null] for V3_1 or any
     * other unmapped version.
     */
    private List<CustomUpdater> getPostUpdaters(SmoVersion existingSmoVersion) {
        List<CustomUpdater> customUpdaters = new ArrayList<CustomUpdater>();
        customUpdaters.add(POSTUPDATERMAP.get(existingSmoVersion));
        return customUpdaters;
    }

    /**
     * Example: V3_0 gives "TEMP_SMO_30_" and V3_1 gives "SMO_31_"; a version absent from the map
     * gives null.
     */
    @Override
    protected String getDestinationPrefix(SmoVersion existingSmoVersion) {
        return DESTINATION_TABLE_PREFIX.get(existingSmoVersion);
    }

    /**
     * Example: V3_0 gives "TEMP_SMO_" and V3_0_1 gives "TEMP_SMO_30_"; a version absent from the
     * map gives null.
     */
    @Override
    protected String getOriginPrefix(SmoVersion smoVersion) {
        return ORIGIN_TABLE_PREFIX.get(smoVersion);
    }

    /**
     * Returns the static field itself, shared by every instance, so a caller that modified it
     * would change it for all runs.
     */
    @Override
    protected Map<SmoVersion, CustomUpdater> getUpdaterMap() {
        return UPDATER_MAP;
    }

    /**
     * Throws when any requested host is already known to the current repository. When
     * getCurrentRepoVersion returns null the query is skipped and the method returns without
     * error.
     */
    private void checkIfHostsAlreadyUpgraded(List<String> hostsToUpgrade) {
        Map<String, Set<String>> hostsInCurrentRepo = null;
        try {
            if(hostsToUpgrade != null) {
                if(getCurrentRepoVersion() != null) {
                    // Only the keys of the returned map are compared with the request; its value
                    // sets are not used here.
                    hostsInCurrentRepo = rawRepository.getHostNamesFromRepository(hostsToUpgrade);
                }
                if(null != hostsInCurrentRepo && !hostsInCurrentRepo.isEmpty()) {
                    Set<String> hostNamesFromRepo = hostsInCurrentRepo.keySet();
                    if(CollectionUtils.containsAny(hostNamesFromRepo, hostsToUpgrade)) {
                        // Narrows the caller's list to the conflicting hosts so that the message
                        // names only them. Example: requesting [h1, h2, h3] when the keys are {h2}
                        // leaves [h2], and the error lists "h2". The list is changed in place,
                        // which is why rollingUpgrade passes a mutable copy.
                        hostsToUpgrade.retainAll(hostNamesFromRepo);
                        throw new RepositoryException(
                                                       logger.error(
                                                                     REPOSITORY_SCHEMA_HOSTS_ALREADY_UPGRADED,
                                                                     new Object[] { StringUtils.collectionToString(
                                                                                                    hostsToUpgrade,
                                                                                                    ",") }));
                    }
                }
            }
        } catch(Exception e) {
            // Any exception from the block, including the RepositoryException thrown just above,
            // is wrapped again in a new RepositoryException.
            throw new RepositoryException(e);
        }

    }

    /**
     * Resolves the requested names through the old repository. It succeeds only when the keys of
     * the returned map cover every requested name, and then returns a sorted TreeSet holding the
     * union of all value sets. Otherwise it throws, naming the hosts that were not found. A null
     * list returns null without any query.
     */
    private Set<String> getHostsIfExists(List<String> hostsToUpgrade) {
        Map<String, Set<String>> hostNamesMap = null;
        Set<String> hostsFromDb = null;
        Set<String> hostNamesFromRepo = null;
        try {
            if(hostsToUpgrade != null) {
                hostNamesMap = oldRawRepository.getHostNamesFromRepository(hostsToUpgrade);
                if(null != hostNamesMap) {
                    hostNamesFromRepo = hostNamesMap.keySet();
                    // Example: request [h1] with map {h1: {a, b}} passes and yields {a, b}. If any
                    // requested name is absent from the keys, hostsFromDb stays null and the error
                    // branch below runs. Matched entries whose sets are empty give an empty set,
                    // not an error.
                    if(hostNamesFromRepo.containsAll(hostsToUpgrade)) {
                        hostsFromDb = new TreeSet<String>();
                        Set<Entry<String, Set<String>>> hostEntries = hostNamesMap.entrySet();
                        // Merges the sets of every entry, including keys that were not requested.
                        // TreeSet drops values shared between hosts and sorts the result.
                        for(Entry<String, Set<String>> hostEntry : hostEntries) {
                            hostsFromDb.addAll(hostEntry.getValue());
                        }
                    }
                }
                // Reached when the old repository returned null or some requested host was not
                // among the keys.
                if(null == hostsFromDb || null == hostNamesMap) {
                    if(null != hostNamesFromRepo) {
                        // Removing the found names leaves only the unfound ones for the message:
                        // request [h1, h2] with keys {h1} reports "h2". With a null map nothing is
                        // removed, so every requested host is named.
                        hostsToUpgrade.removeAll(hostNamesFromRepo);
                    }
                    throw new RepositoryException(
                                                   logger.error(
                                                                 REPOSITORY_SCHEMA_HOST_DOES_NOT_EXIST_IN_OLD_REPOSITORY,
                                                                 new Object[] { StringUtils.collectionToString(hostsToUpgrade,
                                                                                                ",") }));
                }
            }
        } catch(Exception e) {
            // As in checkIfHostsAlreadyUpgraded, the not-found RepositoryException thrown above is
            // itself wrapped again here.
            throw new RepositoryException(e);
        }
        // Non-null whenever the method returns normally for a non-null list, because a null
        // hostsFromDb always leads to the throw above.
        return hostsFromDb;
    }
}
