package com.soltevo.dlm.repository.schema.upgrade_to_3_1;

import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.Set;

public abstract class DeleteHostData extends RepositoryHostDataUpdater {

    protected abstract void deleteHostDataFromOrigin(Set<String> hostNames);

    @Override
    protected void updateHosts(Integer originalVersion, Set<String> hostsFromDb) {

	try {
	    logger.debug(MsgKey.REPOSITORY_SCHEMA_DELETING_DATA_FROM_ORIGINAL_TABLES);

	    // Only null means delete everything. An empty set still takes the per-host path.
	    if (null != hostsFromDb) {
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
