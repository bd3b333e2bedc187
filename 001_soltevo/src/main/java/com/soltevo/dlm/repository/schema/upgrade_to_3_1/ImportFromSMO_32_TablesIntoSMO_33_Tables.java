/*
 * Runs the previous import within the same transaction, then copies ARCHIVELOGSETTINGS,
 * ARCHIVELOGDEST, PROFILEHISTORY and OPERATIONHISTORY. PROFILE and SCHEDULEDOPERATION are copied
 * here as plain doFetch copies instead of the column-filling inserts of the parent class.
 */
package com.soltevo.dlm.repository.schema.upgrade_to_3_1;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.utilities.MsgKey;

import java.sql.SQLException;

public class ImportFromSMO_32_TablesIntoSMO_33_Tables extends ImportFromSMO_31_TablesIntoSMO_32_Tables {

	private static final NALogger logger = NALogger.getLogger(ImportFromSMO_32_TablesIntoSMO_33_Tables.class);

	public ImportFromSMO_32_TablesIntoSMO_33_Tables(boolean doCommit) {
		super(doCommit);
	}

	public ImportFromSMO_32_TablesIntoSMO_33_Tables() {
	}

	protected void update(Integer originalVersion) {
		Boolean oldAutoCommit = null;
		try {
			oldAutoCommit = connection.getAutoCommit();
			logger.debug(MsgKey.REPOSITORY_SCHEMA_IMPORTING_DATA_TO31_TABLES);
			connection.setAutoCommit(false);
			super.update(originalVersion);
			// These run after super.update, so they are in the same uncommitted transaction and a
			// failure here also undoes the parent's copies.
			fetchArchivelogSettings(originPrefix, destPrefix);
			fetchHistoryData(originPrefix, destPrefix);
			// Do commit if asked.
			if (doCommit()) {
				doConstraintsCheckedCommit();
			}
			
		} catch (Exception e) {
			doRollbackAndThrowException(e, MsgKey.REPOSITORY_SCHEMA_IMPORTING_DATA_TO31_TABLES);
		} finally {
			setAutoCommit(oldAutoCommit);
		}
	}
	
	/**
	 * No fixed values are filled in here, only the shared doFetch copy of the table.
	 */
	protected void fetchProfile(String originPrefix, String destPrefix) throws SQLException {
		doFetch("PROFILE", originPrefix, destPrefix);
	}

	protected void fetchSchedules(String originPrefix, String destPrefix) throws SQLException {
		doFetch("SCHEDULEDOPERATION", originPrefix, destPrefix);
	}
	
	/**
	 * ARCHIVELOGSETTINGS is copied before ARCHIVELOGDEST.
	 */
	protected void fetchArchivelogSettings(String originPrefix, String destPrefix) throws SQLException{
		doFetch("ARCHIVELOGSETTINGS", originPrefix, destPrefix);
		doFetch("ARCHIVELOGDEST", originPrefix, destPrefix);
	}
	
	/**
	 * Profile history is copied before operation history.
	 */
	protected void fetchHistoryData(String originPrefix, String destPrefix) throws SQLException{
		doFetch("PROFILEHISTORY", originPrefix, destPrefix);
		doFetch("OPERATIONHISTORY", originPrefix, destPrefix);
	}
}
