/*
 * Base of the steps that stage host data in TEMP_ tables. updateHosts rebuilds empty TEMP_ copies
 * of the version's tables and makes sure empty COPY_ tables and a filled COPY_ repository property
 * table exist. It then fills TEMP_ with the given hosts through the subclass, or with all rows
 * when the set is null, and commits.
 */
package com.soltevo.dlm.repository.schema.upgrade_to_3_1;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.Set;

public abstract class FetchHostDataToTemp extends RepositoryHostDataUpdater {

	protected static final NALogger logger = NALogger.getLogger(FetchHostDataToTemp.class);

	protected abstract void getHostDataIntoTemp(Set<String> hostNames);

	@Override
	protected void updateHosts(Integer originalVersion, Set<String> hostsFromDb) {

		try {

			// Dropping first rebuilds stale TEMP_ tables as empty ones, since the create step
			// skips tables that already exist.
			dropTablesWithprefix(getTables(originalVersion), "TEMP_");

			createCopyTablesWithPrefix(getTables(originalVersion), "TEMP_", false);
			createCopyTablesWithPrefix(getTables(originalVersion), "COPY_", false);
			createCopyRepositoryProperty(originalVersion);

			if (null != hostsFromDb) {
				getHostDataIntoTemp(hostsFromDb);
			} else {
				copyAllFromOriginToTemp(originalVersion);
			}

			doConstraintsCheckedCommit();

		} catch (Exception e) {
			// Best-effort cleanup of the temp tables before rethrowing.
			try {
				dropTablesWithprefix(getTables(originalVersion), "TEMP_");
			} catch (Exception e2) {
				logger.error(MsgKey.REPOSITORY_SCHEMA_UNEXPECTED_ERROR, e2);
			}
			throw new RepositoryException(e);
		}
	}

}
