/*
 * Base of the steps that fill the COPY_ history tables. updateHosts gives a non-empty host set to
 * the subclass and otherwise copies every origin table into its COPY_ table.
 */
package com.soltevo.dlm.repository.schema.upgrade_to_3_1;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.Set;

public abstract class CopyHostDataToHistoryTables extends RepositoryHostDataUpdater {

    protected static final NALogger logger = NALogger.getLogger(CopyHostDataToHistoryTables.class);

    protected abstract void getHostDataIntoHistory(Set<String> hostNames);

    @Override
    protected void updateHosts(Integer originalVersion, Set<String> hostsFromDb) {

	try {

	    // Null and empty sets both copy all tables, whereas the temp step sends an empty set to
	    // its subclass.
	    if (null != hostsFromDb && !hostsFromDb.isEmpty()) {
		getHostDataIntoHistory(hostsFromDb);
	    } else {
		copyAllFromOriginToHistory(originalVersion);
	    }

	} catch (Exception e) {
	    throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_ERROR_CREATING_HISTORY_TABLES), e);
	}
    }

}
