/*
 * Runs the parent's import, then fetches seven more tables from the origin prefix to the
 * destination prefix with auto-commit off. It commits only when doCommit() is true and rolls back
 * on any failure.
 */
package com.soltevo.dlm.repository.schema.upgrade_to_3_1;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0.ImportFromSMO_TablesIntoSMO_30_Tables;
import com.soltevo.dlm.utilities.MsgKey;

public class ImportFromSMO_30_TablesIntoSMO_31_Tables extends ImportFromSMO_TablesIntoSMO_30_Tables {

    private static final NALogger logger = NALogger.getLogger();

    public ImportFromSMO_30_TablesIntoSMO_31_Tables() {
	super();
    }

    /**
     * With false, this step leaves its changes uncommitted for the caller to commit.
     */
    public ImportFromSMO_30_TablesIntoSMO_31_Tables(boolean doCommit) {
	super(doCommit);

    }

    @Override
    protected void update(Integer originalVersion) {

	Boolean previousAutoCommit = null;

	try {

	    previousAutoCommit = connection.getAutoCommit();
	    logger.debug(MsgKey.REPOSITORY_SCHEMA_IMPORTING_DATA_TO31_TABLES);

	    // Set before the parent's import so the fetches below are not committed one by one and
	    // doRollbackAndThrowException can undo them.
	    connection.setAutoCommit(false);

	    /** call super, will fetch from SMO tables to SMO_30 tables **/
	    super.update(originalVersion);

	    // Each doFetch copies one table from its originPrefix name to its destPrefix name.
	    doFetch("SCHEDULEDOPERATION", originPrefix, destPrefix);
	    doFetch("RETENTIONPOLICY", originPrefix, destPrefix);
	    doFetch("SNAPPOINTGROUP", originPrefix, destPrefix);
	    doFetch("SCHEDULEDBACKUPSET", originPrefix, destPrefix);
	    doFetch("DATASET", originPrefix, destPrefix);
	    doFetch("CONNECTMAPPINGS", originPrefix, destPrefix);
	    doFetch("CONNECTION", originPrefix, destPrefix);

	    if (doCommit()) {
		doConstraintsCheckedCommit();
	    }

	} catch (Exception e) {
	    doRollbackAndThrowException(e, MsgKey.REPOSITORY_SCHEMA_IMPORTING_DATA_TO31_TABLES);
	} finally {
	    // Restores the mode read at entry (still null if reading it failed), except where
	    // re-enabling auto-commit would commit what doCommit false leaves open.
	    if (doCommit() || !Boolean.TRUE.equals(previousAutoCommit)) {
		setAutoCommit(previousAutoCommit);
	    }
	}
    }
}
