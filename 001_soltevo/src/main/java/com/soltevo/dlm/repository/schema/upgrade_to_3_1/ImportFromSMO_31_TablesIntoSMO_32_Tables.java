/*
 * Runs the parent's import and then copies more tables (AUTOGENPROFILE, SUMMARYPROFILES,
 * PROFILENOTIFICATION, and SUMMARYNOTIFICATION and NOTIFICATIONSETTINGS unless checkIfRowExists
 * finds them already filled), all in one transaction with autocommit off. It has its own
 * fetchProfile, fetchOperationCycle, fetchContainer and fetchSchedules. These copy the columns
 * common to both tables and fill the columns that only the destination has with fixed values, or
 * they limit which rows are copied.
 */
package com.soltevo.dlm.repository.schema.upgrade_to_3_1;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.utilities.MsgKey;

import java.sql.SQLException;
import java.util.Set;

/**
 * This class extends import from SMO_31 tables to SMO_32 tables. 
 */
public class ImportFromSMO_31_TablesIntoSMO_32_Tables extends ImportFromSMO_30_TablesIntoSMO_31_Tables {

	private static final NALogger logger = NALogger.getLogger(ImportFromSMO_31_TablesIntoSMO_32_Tables.class);

	public ImportFromSMO_31_TablesIntoSMO_32_Tables(boolean doCommit) {
		super(doCommit);
	}

	public ImportFromSMO_31_TablesIntoSMO_32_Tables() {
	}

	protected void update(Integer originalVersion) {
		// This starts as null so that the finally block still has a value when getAutoCommit
		// itself throws.
		Boolean oldAutoCommit = null;
		try {
			oldAutoCommit = connection.getAutoCommit();
			logger.debug(MsgKey.REPOSITORY_SCHEMA_IMPORTING_DATA_TO31_TABLES);
			// Autocommit is turned off before the parent runs, so the parent's copies and the ones
			// below are not committed one insert at a time.
			connection.setAutoCommit(false);
			super.update(originalVersion);
			doFetch("AUTOGENPROFILE", originPrefix, destPrefix);
			if(!checkIfRowExists("SUMMARYNOTIFICATION", destPrefix)){
				doFetch("SUMMARYNOTIFICATION", originPrefix, destPrefix);
			}
			doFetch("SUMMARYPROFILES", originPrefix, destPrefix);
			doFetch("PROFILENOTIFICATION", originPrefix, destPrefix);
			if(!checkIfRowExists("NOTIFICATIONSETTINGS", destPrefix)){
				doFetch("NOTIFICATIONSETTINGS", originPrefix, destPrefix);
			}
			// Do commit if asked.
			if (doCommit()) {
				// If doCommit() is false, nothing is committed here and the open transaction is
				// left to the caller.
				doConstraintsCheckedCommit();
			}
			
		} catch (Exception e) {
			// A failure at any step, including inside super.update, rolls back every copy made so
			// far and is rethrown under this message key.
			doRollbackAndThrowException(e, MsgKey.REPOSITORY_SCHEMA_IMPORTING_DATA_TO31_TABLES);
		} finally {
			setAutoCommit(oldAutoCommit);
		}
	}
	
	protected void fetchProfile(String originPrefix, String destPrefix) throws SQLException {
		Set<String> pColumns = getCommonColumns(originPrefix + "PROFILE", destPrefix + "PROFILE");
		// The same set is joined twice, for the insert list and the select list, so the columns
		// line up; ISARCHIVELOGSEPARATED is removed from it and the new column is given 0. For
		// example, with common columns ID and NAME the insert lists ID,NAME plus
		// ISARCHIVELOGBACKUPSEPARATED and selects ID,NAME plus 0.
		pColumns.remove("ISARCHIVELOGSEPARATED");
		String sql = " INSERT /*+ APPEND */ INTO "
				+ destPrefix
				+ "PROFILE"
				+ "("
				+ StringUtils.collectionToString(pColumns, ",")
				+ ", ISARCHIVELOGBACKUPSEPARATED) "
				+ " SELECT "
				+ StringUtils.collectionToString(pColumns, ",")+", 0 "
				+ " FROM "
				+ originPrefix
				+ "PROFILE";
		logger.internal(sql);
		jdbcTemplate.update(sql);
	}

	protected void fetchOperationCycle(String originPrefix, String destPrefix) throws SQLException {
		Set<String> cycleColumns = getCommonColumns(originPrefix + "OPERATIONCYCLE", destPrefix + "OPERATIONCYCLE");
		// Both columns are removed in case they are common, so they are not listed twice; each
		// copied cycle gets the current SYSDATE as HEARTBEAT and 1 as ISHOTBACKUP.
		cycleColumns.remove("HEARTBEAT");
		cycleColumns.remove("ISHOTBACKUP");
		String sql = " INSERT /*+ APPEND */ INTO "
				+ destPrefix
				+ "OPERATIONCYCLE"
				+ "("
				+ StringUtils.collectionToString(cycleColumns, ",")
				+ ", HEARTBEAT, ISHOTBACKUP) "
				+ " SELECT "
				+ StringUtils.collectionToString(cycleColumns, ",")+", SYSDATE , 1"
				+ " FROM "
				+ originPrefix
				+ "OPERATIONCYCLE"
				+ " WHERE inputProfileVersion IS NOT NULL";
		// Only cycles with a non-null inputProfileVersion are copied by the statement logged and
		// run here.
		logger.internal(sql);
		jdbcTemplate.update(sql);
	}

	protected void fetchContainer(String originPrefix, String destPrefix) throws SQLException {
		String id = " c ";
		// The hierarchical clause starts at containers used by a copied cycle (the same
		// inputProfileVersion filter) or by an AUTOGENPROFILE row, and then walks down to all
		// their children through parent.
		String from = " START WITH EXISTS (SELECT id FROM "
				+ originPrefix
				+ "OPERATIONCYCLE"
				+ " WHERE id = c.forCycle AND inputProfileVersion IS NOT NULL"
				+ " UNION "
				+ " SELECT ID FROM "
				+ originPrefix
				+ "AUTOGENPROFILE"
				+ " AGP where AGP.DATABASEINSTANCECONTAINER = c.ID"
				+ ")"
				+ " CONNECT BY PRIOR id = c.parent";
		// The alias " c " goes in front of the clause because the clause refers to c.forCycle,
		// c.ID and c.parent.
		doFetch("CONTAINER", originPrefix, destPrefix, id + from);
	}

	protected void fetchSchedules(String originPrefix, String destPrefix) throws SQLException {
		Set<String> sColumns = getCommonColumns(originPrefix + "SCHEDULEDOPERATION", destPrefix
				+ "SCHEDULEDOPERATION");
		// Every copied schedule gets 0 for ISPROTECTNOW, ISARCHIVELOGBACKUP and ISHOTBACKUP.
		String sql = " INSERT /*+ APPEND */ INTO "
				+ destPrefix
				+ "SCHEDULEDOPERATION"
				+ "("
				+ StringUtils.collectionToString(sColumns, ",")
				+ ", ISPROTECTNOW, ISARCHIVELOGBACKUP, ISHOTBACKUP) "
				+ " SELECT "
				+ StringUtils.collectionToString(sColumns, ",")+", 0, 0, 0 "
				+ " FROM "
				+ originPrefix
				+ "SCHEDULEDOPERATION";
		logger.internal(sql);
		jdbcTemplate.update(sql);
	}

}
