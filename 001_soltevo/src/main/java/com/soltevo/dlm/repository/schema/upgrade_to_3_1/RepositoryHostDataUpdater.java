/*
 * Base of the host-data upgrade steps. It maps each repository version to a schema rule and a
 * table list, then runs prefix-based operations over that list: empty or filled copies, row copies
 * between prefixes, and deletion of all rows. The copy and delete loops turn auto-commit off and
 * restore the entry mode afterwards. Subclasses work in updateHosts, and update does nothing.
 * init, the forced flag and both versions are passed on to dataUtils, so its per-host routines see
 * the same settings.
 */
package com.soltevo.dlm.repository.schema.upgrade_to_3_1;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.processing.SmoRepositoryVersionMapper;
import com.soltevo.dlm.repository.schema.CustomUpdater;
import com.soltevo.dlm.repository.schema.RawRepository;
import com.soltevo.dlm.repository.schema.SchemaTables;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersion;
import com.soltevo.snapfile.serialization.ConnectMappingsSerializer;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public abstract class RepositoryHostDataUpdater extends CustomUpdater {

    protected static final NALogger logger = NALogger.getLogger(RepositoryHostDataUpdater.class);

    /**
     * Runs the per-host fetch and delete routines. init and the setters below keep it in step with
     * this updater.
     */
    protected HostDataUtils dataUtils = new HostDataUtils();

    public static final String EMPTY_STRING = "";

    private Integer originVersion;

    private Integer destinationVersion;

    /**
     * Schema rules, as getOriginPrefix in DeleteHostData reads them: FROM_SMO selects the SMO_
     * tables, FROM_SMO_30 the SMO_30_ tables and FROM_SMO_31 the SMO_31_ tables.
     */
    public static final Integer FROM_SMO = 1;

    public static final Integer FROM_SMO_30 = 2;

    public static final Integer FROM_SMO_31 = 3;

    /**
     * Keyed by repository version from SmoRepositoryVersionMapper. 2.1.1 and 2.2 share FROM_SMO,
     * and the four 3.0 releases share FROM_SMO_30. Any other version gets null, which
     * deleteHostDataUsingSchemaRule rejects with an exception.
     */
    public static final SortedMap<Integer, Integer> RULE_MAP = new TreeMap<Integer, Integer>() {
        {
            put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_1_1)), FROM_SMO);
            put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_2)), FROM_SMO);
            put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0)), FROM_SMO_30);
            put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_1)), FROM_SMO_30);
            put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_2)), FROM_SMO_30);
            put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_3)), FROM_SMO_30);
            put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_1)), FROM_SMO_31);
        }
    };

    /**
     * Uses the same keys as RULE_MAP, so versions that share a schema rule also share a table
     * list.
     */
    public static final SortedMap<Integer, String[]> TABLELIST = new TreeMap<Integer, String[]>() {
        {
            put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_1_1)), SchemaTables.TABLE_LIST_2_2);
            put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_2)), SchemaTables.TABLE_LIST_2_2);
            put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0)), SchemaTables.TABLE_LIST_30);
            put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_1)), SchemaTables.TABLE_LIST_30);
            put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_2)), SchemaTables.TABLE_LIST_30);
            put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_3)), SchemaTables.TABLE_LIST_30);
            put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_1)), SchemaTables.TABLE_LIST_31);
        }
    };

    @Override
    protected void init(Repository repository, ConnectMappingsSerializer connectMappingsSerializer) {
	super.init(repository, connectMappingsSerializer);
	dataUtils.init(repository, connectMappingsSerializer);
    }

    @Override
    public void setForced(boolean isForced) {
	super.setForced(isForced);
	dataUtils.setForced(isForced);
    }

    public Integer getOriginVersion() {
	return originVersion;
    }

    /**
     * Stores the version and hands it to dataUtils. DeleteHostData.updateHosts calls this before
     * deleteHostDataFromOrigin, which reads getOriginVersion.
     */
    public void setOriginVersion(Integer originVersion) {
	this.originVersion = originVersion;
	dataUtils.setOriginVersion(originVersion);
    }

    public Integer getDestinationVersion() {
	return destinationVersion;
    }

    public void setDestinationVersion(Integer destinationVersion) {
	this.destinationVersion = destinationVersion;
	dataUtils.setDestinationVersion(destinationVersion);
    }

    @Override
    protected void update(Integer originalVersion) {

    }

    /**
     * CopyHostDataToHistoryTables, DeleteHostData and FetchHostDataToTemp all treat a null host
     * set as all data of the origin version.
     */
    @Override
    protected abstract void updateHosts(Integer originalVersion, Set<String> hostsFromDb);

    /**
     * Returns null for a version not in TABLELIST. createCopyTablesWithPrefix then does nothing,
     * while the copy and delete loops throw a NullPointerException that their catch turns into a
     * rollback and exception.
     */
    protected String[] getTables(int originVersion) {
	return TABLELIST.get(originVersion);
    }

    /**
     * The four copy helpers differ only in their prefixes, and the empty prefix names the origin
     * tables. For example, copyAllFromOriginToTemp copies table T into TEMP_T, and
     * copyFromTempToHistory copies TEMP_T into COPY_T.
     */
    protected void copyFromTempToHistory(int originVersion) {
	copyFromTo(originVersion, "TEMP_", "COPY_");
    }

    protected void copyAllFromTempToOrigin(int originVersion) {
	copyFromTo(originVersion, "TEMP_", "");
    }

    protected void copyAllFromOriginToTemp(int originVersion) {
	copyFromTo(originVersion, "", "TEMP_");
    }

    protected void copyAllFromOriginToHistory(int originVersion) {
	copyFromTo(originVersion, "", "COPY_");
    }

    // copying from A to B
    private void copyFromTo(int originVersion, String fromPrefix, String toPrefix) {
	Boolean previousAutoCommit = null;

	try {

	    previousAutoCommit = connection.getAutoCommit();

	    connection.setAutoCommit(false);

	    String[] tables = getTables(originVersion);

	    for (String tableName : tables) {
		logger.internal("Copying from " + fromPrefix + tableName + " to " + toPrefix + tableName);
		doFetch(tableName, fromPrefix, toPrefix);
	    }

	} catch (Exception e) {
	    doRollbackAndThrowException(e, MsgKey.REPOSITORY_SCHEMA_UNEXPECTED_ERROR);
	} finally {
	    setAutoCommit(previousAutoCommit);
	}
    }

    /**
     * Dropping first rebuilds TEMP_ from the current origin tables. Without it, an existing TEMP_
     * table would be kept with its rows.
     */
    protected void createTempTables(int originVersion, boolean withData) {

	dropTablesWithprefix(getTables(originVersion), "TEMP_");
	createCopyTablesWithPrefix(getTables(originVersion), "TEMP_", withData);

    }

    /**
     * Copies the version's repository property table, whose name RawRepository gives per version,
     * into COPY_ with its rows.
     */
    protected void createCopyRepositoryProperty(int originalVersion) {

	createCopyTablesWithPrefix(new String[] { RawRepository.REPOSITORYPROPERTY_TABLE_NAME.get(originalVersion) }, "COPY_", true);

    }

    /**
     * WHERE 1 = 1 copies the rows, and WHERE 1 = 0 copies only the columns. For example, prefix
     * TEMP_, table T and withData false give CREATE TABLE TEMP_T AS SELECT * FROM T WHERE 1 = 0.
     * An existing table is left unchanged.
     */
    protected void createCopyTablesWithPrefix(String[] originalTables, String prefix, boolean withData) {

	PreparedStatement preparedStatement = null;

	try {

	    if (null != originalTables) {

		for (String tableName : originalTables) {

		    if (!checkIfTableExists(prefix + tableName)) {

			String query = "CREATE TABLE " + prefix + tableName + " AS SELECT * FROM " + tableName + " WHERE 1 = " + (withData ? "1" : "0");
			logger.internalTrace(query);

			preparedStatement = connection.prepareStatement(query);

			preparedStatement.executeUpdate();
			// Closed per table. The finally closes the last statement again, which has no effect
			// on a closed JDBC statement, or closes one left open by a failure.
			preparedStatement.close();

		    } else {
			logger.internal("Table already exists : " + prefix + tableName);
		    }
		}
	    }
	} catch (SQLException e) {

	    throw new RepositoryException(e);
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    logger.internal("Error closing preparedStatement");
		}
	    }
	}
    }

    /**
     * Empties every table in the version's list with auto-commit off, so a failure rolls back the
     * tables already emptied. DeleteHostData.updateHosts calls it for a null host set.
     */
    protected void deleteAllDataFromOrigin(int originVersion) {
	Boolean previousAutoCommit = null;
	logger.debug(MsgKey.REPOSITORY_SCHEMA_DELETING_DATA_FROM_ORIGINAL_TABLES);

	try {

	    previousAutoCommit = connection.getAutoCommit();

	    connection.setAutoCommit(false);

	    String[] tables = getTables(originVersion);

	    for (String tableName : tables) {

		logger.internal("Deleting from " + tableName);
		jdbcTemplate.update("DELETE FROM " + tableName);

	    }

	} catch (Exception e) {
	    doRollbackAndThrowException(e, MsgKey.REPOSITORY_SCHEMA_ERROR_DELETING_DATA_FROM_ORIGINAL_TABLES);
	} finally {
	    setAutoCommit(previousAutoCommit);
	}
    }
}
