package com.soltevo.dlm.repository.schema;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Represents the raw repository connection that does not require all database
 * resources exist. This class is used primarily during an upgrade operation.
 * <p>
 * Here we extend the raw repository class to allow for the loading of older
 * repository versions from their version property tables.
 */
public class RawLowerRepository extends RawRepository {

    private static final NALogger logger = NALogger.getLogger(RawLowerRepository.class);

    /**
     * When true, both the version lookup and getPrefix() use the "COPY_" tables instead of the
     * regular ones.
     */
    private boolean isFromCopy = false;

    public RawLowerRepository(Repository r) {
        this(r, false);
    }

    public RawLowerRepository(Repository r, boolean isFromCopy) {
        super(r);
        // Must be assigned before loadOldRepositoryVersion() runs, because that call reads
        // isFromCopy to choose the table prefix.
        this.isFromCopy = isFromCopy;
        loadOldRepositoryVersion();
    }

    public RawLowerRepository(RepositoryDescriptor repositoryDescriptor, boolean isFromCopy) {
        this(repositoryDescriptor, null, isFromCopy);
    }

    public RawLowerRepository(RepositoryDescriptor repositoryDescriptor, Connection connection, boolean isFromCopy) {
        super(repositoryDescriptor, connection);
        this.isFromCopy = isFromCopy;
        loadOldRepositoryVersion();
    }

    /**
     * Determine the previously used repository version number by looking for
     * the version property tables of the older repository versions, newest
     * first. For a copy repository the "COPY_" tables are used.
     * 
     * @return The last used repository version number, or null if none found.
     */
    public Integer loadOldRepositoryVersion() {
        if (isFromCopy) {
            return loadOldRepositoryVersionFromCopy();
        }
        return loadOldRepositoryVersion(null);
    }

    public Integer loadOldRepositoryVersionFromCopy() {
        return loadOldRepositoryVersion("COPY_");
    }

    private Integer loadOldRepositoryVersion(String tablePrefix) {
        Integer oldRepoVersion = null;
        Integer currentRepoVersion = getCurrentRepoVersion();
        List<Integer> oldRepoVersions = new ArrayList<Integer>(REPOSITORYPROPERTY_TABLE_NAME.keySet());
        // currentRepoVersion is an Integer, so this calls remove(Object) and drops that key, not
        // the element at that index. A null current version removes nothing unless null is a key.
        oldRepoVersions.remove(currentRepoVersion);
        // tablePrefix can be null
        if (null == tablePrefix) {
            tablePrefix = "";
        }
        // Walks the remaining keys from last to first and stops at the first property table that
        // yields a version. Which version counts as newest depends on the key order of
        // REPOSITORYPROPERTY_TABLE_NAME.
        for (int index = oldRepoVersions.size() - 1; index >= 0; index--) {
            String propertyTableName = REPOSITORYPROPERTY_TABLE_NAME.get(oldRepoVersions.get(index));
            // Versions without a property table name are skipped.
            if (null != propertyTableName) {
                oldRepoVersion = getRepositoryVersion(tablePrefix + propertyTableName);
                if (null != oldRepoVersion) {
                    break;
                }
            }
        }
        // Called even when nothing was found, so a miss resets the stored repository version to
        // null.
        setRepoVersion(oldRepoVersion);
        return oldRepoVersion;
    }

    /**
     * When no hosts are defined in the old repository, write the new
     * repository version to the old repository's property table.
     */
    public void checkAndUpdateOldRepositoryVersion(Integer originVersion, Integer newRepoVersion) {
        try {
            logger.internal("Checking and updating old repo version ");
            Set<String> hosts = getHosts();
            logger.internal("Hosts in old repository : " + StringUtils.collectionToString(hosts, ","));
            // The new version is written back only when the old repository has no hosts left. A
            // null host set counts as empty.
            if (null == hosts || hosts.isEmpty()) {
                // write the version info in old repository
                updateRepositoryVersion(REPOSITORYPROPERTY_TABLE_NAME.get(originVersion), newRepoVersion);
            }
        } catch (SQLException e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * repositoryTableName must not be null, because it is upper-cased before the lookup. If the
     * table is not in the descriptor's schema, nothing is written and no error is raised.
     */
    public void updateRepositoryVersion(String repositoryTableName, Integer repoVersion) {
        PreparedStatement preparedStatement = null;
        try {
            ResultSet resultSet = getConnection().getMetaData().getTables(null,
                    getRepositoryDescriptor().getSchemaName(), repositoryTableName.toUpperCase(), null);

            logger.internal("Updating version in table  " + repositoryTableName + " to " + repoVersion);
            if (resultSet.next()) {
                resultSet.close();
                preparedStatement = getConnection().prepareStatement(
                        "UPDATE " + repositoryTableName.toUpperCase() + " SET VALUE = ? " + "WHERE NAME = ?");
                preparedStatement.setInt(1, repoVersion);
                preparedStatement.setString(2, "repo.version");
                preparedStatement.executeUpdate();
            } else {
                resultSet.close();
            }

        } catch (SQLException e) {
            throw new RepositoryException(e);
        } finally {
            if (preparedStatement != null) {
                try {
                    preparedStatement.close();
                } catch (SQLException e) {
                    throw new RepositoryException(e);
                }
            }
        }
    }

    @Override
    protected String getPrefix() {
        String prefix = super.getPrefix();
        if (isFromCopy) {
            // "COPY_" goes in front of the base prefix, so copy tables resolve to "COPY_" plus the
            // usual prefixed name.
            prefix = "COPY_" + prefix;
        }
        return prefix;
    }
}
