/*
 * Drives a forward upgrade of the SMO repository schema through the inherited RepositoryUpdater
 * flow and supplies the parts that depend on the version. update stops at once if a current
 * repository version is already recorded; otherwise it hands off to the base update with no host
 * set. The overrides add preflight checks for incomplete operations and for other product data.
 * They also report, for each SmoVersion, which table prefix is read, which is written and which
 * CustomUpdater chain belongs to that version. All three static maps are shared by every instance.
 */
package com.soltevo.dlm.repository.schema;

import com.soltevo.common.logging.NALogger;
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
import com.soltevo.dlm.repository.schema.upgrade_to_3_1.ImportFromSMO_30_TablesIntoSMO_31_Tables;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersion;
import com.soltevo.snapfile.serialization.ConnectMappingsSerializer;

import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * This class does SMO repository schema version updating/rolling back.
 */
public class SchemaUpdater extends RepositoryUpdater
{
    static private final NALogger logger = NALogger.getLogger(SchemaUpdater.class);
    /**
     * Holds the prefix to read from for each SmoVersion, in the TreeMap's natural key order.
     * Versions up to and including V3_0 map to "SMO_", and V3_0_1 through V3_1 map to "SMO_30_".
     * Double-brace initialization makes this an anonymous TreeMap subclass that is filled once,
     * when the class loads.
     */
    private static final SortedMap<SmoVersion, String> ORIGIN_TABLE_PREFIX = new TreeMap<SmoVersion, String>()
    {
        {
            put(SmoVersion.V2_0, "SMO_");
            put(SmoVersion.V2_1, "SMO_");
            put(SmoVersion.V2_1_1, "SMO_");
            put(SmoVersion.V2_2, "SMO_");
            put(SmoVersion.V3_0, "SMO_");
            put(SmoVersion.V3_0_1, "SMO_30_");
            put(SmoVersion.V3_0_2, "SMO_30_");
            put(SmoVersion.V3_0_3, "SMO_30_");
            put(SmoVersion.V3_1, "SMO_30_");
        }
    };

    /**
     * Holds the prefix to write to for the same keys: V3_1 gives "SMO_31_" and every other version
     * gives "SMO_30_". So V3_0 reads "SMO_" and writes "SMO_30_", while V3_0_1 to V3_0_3 read and
     * write the same "SMO_30_" prefix.
     */
    private static final SortedMap<SmoVersion, String> DESTINATION_TABLE_PREFIX = new TreeMap<SmoVersion, String>()
    {
        {
            put(SmoVersion.V2_0, "SMO_30_");
            put(SmoVersion.V2_1, "SMO_30_");
            put(SmoVersion.V2_1_1, "SMO_30_");
            put(SmoVersion.V2_2, "SMO_30_");
            put(SmoVersion.V3_0, "SMO_30_");
            put(SmoVersion.V3_0_1, "SMO_30_");
            put(SmoVersion.V3_0_2, "SMO_30_");
            put(SmoVersion.V3_0_3, "SMO_30_");
            put(SmoVersion.V3_1, "SMO_31_");
        }
    };
    /**
     * Has seven entries. V3_0_2 and V3_0_3 appear in both prefix maps but have no entry here, so
     * get returns null for them. Each CompositeCustomUpdater and its members are created once and
     * shared by every SchemaUpdater.
     */
    private static final SortedMap<SmoVersion, CustomUpdater> UPDATER_MAP = new TreeMap<SmoVersion, CustomUpdater>()
    {
        {

            put(SmoVersion.V2_0, new CompositeCustomUpdater(new ForeignKeyIndexUpdater(), new CustomUpdaterImpl_1_1_1_to_2_0()));
            put(SmoVersion.V2_1, new CompositeCustomUpdater(new ForeignKeyIndexUpdater(), new CustomUpdaterImpl_2_0_to_2_1(), new EncryptCredentialPasswordsCustomUpdater()));
            put(SmoVersion.V2_1_1, new CompositeCustomUpdater(new ForeignKeyIndexUpdater(), new CustomUpdaterImpl_2_1_to_2_1_1()));
            put(SmoVersion.V2_2, new CompositeCustomUpdater(new ForeignKeyIndexUpdater(), new CustomUpdaterImpl_2_1_1_to_2_2()));


            // Lists the cloned-container path fix first and the CREATE_3_0_0 table script before
            // the import from SMO_ into SMO_30_. The retention, protection-state and
            // operation-cycle updaters come after that import.
            put(SmoVersion.V3_0,  new CompositeCustomUpdater(
                                        new FixCanonicalPathForClonedFileContainers(),
                                        new CreateSMOTables(CreateSMOTables.TableScript.CREATE_3_0_0),
                                        new ImportFromSMO_TablesIntoSMO_30_Tables(),
                                        new ForeignKeyIndexUpdater(),
                                        new UpdatePlatformArch(),
                                        new UpgradeProfileRetentionPolicies(),
                                        new UpgradeBackupRetentionClasses(),
                                        new SetBackupProtectionStates(),
                                        new SetIncompleteOperationCyclesToFailed(),
                                        new CreateSnapFileArtifactsForOperationCycles()));

            put(SmoVersion.V3_0_1,  new CompositeCustomUpdater(
                                        new TransformSnapFileArtifactsFor_3_0_1_Changes(),
                                        new ChangePlatformSignatures(),
                                        new SetDatabaseRoles()));

            // The SMO_31_ import and ForeignKeyIndexUpdater sit between disabling and re-enabling
            // the foreign key constraints on the same "SMO_31_" prefix.
            put(SmoVersion.V3_1,  new CompositeCustomUpdater(
            							new DisableForeignKeyConstraints("SMO_31_"),
            							new ImportFromSMO_30_TablesIntoSMO_31_Tables(),
            							new ForeignKeyIndexUpdater(),
            							new EnableForeignKeyConstraints("SMO_31_")
                                        ));
        }
    };


    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ST")
    public SchemaUpdater(RepositoryDescriptor repositoryDescriptor,
            ConnectMappingsSerializer connectMappingsSerializer)
    {
        super(repositoryDescriptor, connectMappingsSerializer);
    }

    /**
     * Upgrades Schema to the current version
     * 
     * @param isForced
     */
    public void update(boolean isForced)
    {
        // init runs before the check. Any non-null result from getCurrentRepoVersion throws
        // REPOSITORY_SCHEMA_CANNOT_UPDATE_REPOSITORY before the base update starts.
        super.init();
        // Check if there are any versions already.
        if (null != getCurrentRepoVersion())
        {
            throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_CANNOT_UPDATE_REPOSITORY));
        }
        super.update(isForced, null);
    }

    

    @Override
    protected void displayMessages(boolean isForced, Set<String> hostsToUpgrade)
    {
        // Base messages come first. Both checks then follow one rule: without isForced they throw,
        // and with it they log a warning and return normally. For example, 3 incomplete operations
        // with isForced false throws with 3 in the message, and a count of 0 skips the branch.
        // Incomplete operations are checked first, so their error wins when both problems exist
        // and force is off.
        super.displayMessages(isForced, hostsToUpgrade);

        // Verify no operation cycles other than complete ones exist (incomplete or failed)
        int count = oldRawRepository.getCountOfIncompleteOperations(hostsToUpgrade);
        if (0 < count)
        {
            if (!isForced)
            {
                // Fail the operation if isForced is not set
                throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_CONTAINS_INCOMPLETE_OPERATIONS, count,
                        "smo", "SnapManager for Oracle"));
            }
            else
            {
                logger.warn(MsgKey.REPOSITORY_SCHEMA_CONTAINS_INCOMPLETE_OPERATIONS, count, "smo",
                        "SnapManager for Oracle");
            }
        }

        // Verify there are no other repository's data
        if (oldRawRepository.repoContainsOtherProductData())
        {
            if (!isForced)
            {
                throw new RepositoryException(
                        logger.error(MsgKey.REPOSITORY_SCHEMA_CONTAINS_OTHER_PRODUCT_DATA_USE_FORCE));
            }
            else
            {
                logger.warn(MsgKey.REPOSITORY_SCHEMA_CONTAINS_OTHER_PRODUCT_DATA);
            }
        }
    }

    @Override
    protected void checkAndUpdateOldRepositoryVersion(Integer oldVersion, Integer newVersion)
    {
        // Uses RawRepository.REPOSITORYPROPERTY_TABLE_NAME to find the property table for
        // oldVersion, then records newVersion in that table.
        oldRawRepository.updateRepositoryVersion(RawRepository.REPOSITORYPROPERTY_TABLE_NAME.get(oldVersion), newVersion);
    }

    @Override
    protected String getOriginPrefix(SmoVersion existingSmoVersion)
    {
        // For example, V3_0 gives "SMO_", V3_0_1 gives "SMO_30_" and a version not in the map
        // gives null.
        return ORIGIN_TABLE_PREFIX.get(existingSmoVersion);

    }

    @Override
    protected String getDestinationPrefix(SmoVersion existingSmoVersion)
    {
        return DESTINATION_TABLE_PREFIX.get(existingSmoVersion);
    }

    @Override
    protected Map<SmoVersion, CustomUpdater> getUpdaterMap()
    {
        // Returns the shared static map itself, not a copy.
        return UPDATER_MAP;
    }
}
