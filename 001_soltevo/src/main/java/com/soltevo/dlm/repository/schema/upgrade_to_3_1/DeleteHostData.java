package com.soltevo.dlm.repository.schema.upgrade_to_3_1;

import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.processing.SmoRepositoryVersionMapper;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.util.Set;

public abstract class DeleteHostData extends RepositoryHostDataUpdater {

    /**
     * Deletes the hosts' data from the origin tables. Subclasses with fixed origin tables override
     * this; by default the tables are those of the origin version (see deleteHostData).
     */
    protected void deleteHostDataFromOrigin(Set<String> hostNames) {
	deleteHostData(getOriginVersion(), hostNames);
    }

    /**
     * Deletes the hosts' data from the tables of the given repository version.
     */
    protected void deleteHostData(Integer originalVersion, Set<String> hostsFromDb) {
	deleteHostDataUsingSchemaRule(hostsFromDb, getOriginPrefix(originalVersion), getSchemaRule(originalVersion));
    }

    /**
     * Deletes with the routine of the schema rule (see RULE_MAP) from the tables with the prefix.
     */
    protected void deleteHostDataUsingSchemaRule(Set<String> hostNames, String tablePrefix, Integer schemaRule) {
	if (FROM_SMO.equals(schemaRule)) {
	    dataUtils.deleteHostData22(hostNames, tablePrefix, true);
	} else if (FROM_SMO_30.equals(schemaRule)) {
	    dataUtils.deleteHostData30(hostNames, tablePrefix, true);
	} else if (FROM_SMO_31.equals(schemaRule)) {
	    dataUtils.deleteHostData31(hostNames, tablePrefix, true);
	} else {
	    throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_ERROR_DELETING_DATA_FROM_ORIGINAL_TABLES));
	}
    }

    /**
     * @return the schema rule of the repository version, or null for a version not in RULE_MAP
     */
    protected Integer getSchemaRule(Integer repositoryVersion) {
	return RULE_MAP.get(repositoryVersion);
    }

    /**
     * @return the table prefix of the repository version, e.g. "SMO_30_" for 3.0.1
     */
    public String getOriginPrefix(Integer repositoryVersion) {
	Integer schemaRule = getSchemaRule(repositoryVersion);
	return FROM_SMO.equals(schemaRule) ? "SMO_" : FROM_SMO_30.equals(schemaRule) ? "SMO_30_" : "SMO_31_";
    }

    /**
     * @return the repository version of this release
     */
    protected Integer getCurrentVersion() {
	return SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersionInfo.CURRENT_VERSION);
    }

    @Override
    protected void updateHosts(Integer originalVersion, Set<String> hostsFromDb) {

	try {
	    logger.debug(MsgKey.REPOSITORY_SCHEMA_DELETING_DATA_FROM_ORIGINAL_TABLES);

	    // Only null means delete everything. An empty set still takes the per-host path.
	    if (null != hostsFromDb) {
		setOriginVersion(originalVersion);
		deleteHostDataFromOrigin(hostsFromDb);
	    } else {
		deleteAllDataFromOrigin(originalVersion);
	    }

	} catch (Exception e) {
	    // Every failure, checked or not, is wrapped in RepositoryException.
	    throw new RepositoryException(e);
	}
    }

}
