package com.soltevo.dlm.repository.schema;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.serialization.ConnectMappingsSerializer;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class implements the basic custom update step for doing
 * general code based schema updates (as opposed to Hibernate DDL)
 * with given details about where the original data resides.
 */
public abstract class CustomUpdater extends SchemaManipulator {

	/**
	 * Shared by subclasses unless a subclass declares its own logger.
	 */
	protected static final NALogger logger = NALogger.getLogger(CustomUpdater.class);
	
	/**
	 * Optional serializer for connect mappings.
	 */
	protected ConnectMappingsSerializer connectMappingsSerializer;
	
	/**
	 * Optional prefix of the tables the original data is read from.
	 */
	protected String originPrefix;
	
	/**
	 * Optional prefix of the destination tables.
	 */
	protected String destPrefix;	

	/**
	 * Indicates that this Custom Update step is being forced
	 * to execute.
	 */
	private boolean isForced;
	
	/**
	 * With this constructor, one of the init methods must run before update, because the
	 * connection and repository come from there.
	 */
	protected CustomUpdater() {
	    // Leave all fields as null
    }
	
	protected CustomUpdater(Repository repository) {
		super(repository);
		this.repository = repository;
	}

    protected void init(Repository repository, ConnectMappingsSerializer connectMappingsSerializer) {
    	// The repository must be non-null. Its raw JDBC connection is what the query helpers use.
    	super.init(repository.getRawJdbcConnection());
		this.repository = repository;
		this.connectMappingsSerializer = connectMappingsSerializer;
	}
    
    /**
     * Prefixes are joined straight onto table names, so they must include any separator the
     * database needs.
     */
    protected void init(Repository repository, ConnectMappingsSerializer connectMappingsSerializer, String originPrefix, String destPrefix) {
    	this.init(repository, connectMappingsSerializer);
		this.originPrefix = originPrefix;
		this.destPrefix = destPrefix;
	}
	
	protected abstract void update(Integer originalVersion);
	
	/**
	 * The default ignores hostsFromDb. Subclasses override this to use it.
	 */
	protected void updateHosts(Integer originalVersion, Set<String> hostsFromDb) {
		update(originalVersion);
	}

	public void setConnectMappingsSerializer(
			ConnectMappingsSerializer connectMappingsSerializer) {
		this.connectMappingsSerializer = connectMappingsSerializer;
	}

	public void setOriginPrefix(String originPrefix) {
		this.originPrefix = originPrefix;
	}

	public void setDestPrefix(String destPrefix) {
		this.destPrefix = destPrefix;
	}

	public boolean isForced() {
		return isForced;
	}

	public void setForced(boolean isForced) {
		this.isForced = isForced;
	}

	/**
	 * Get the common columns from the origin and destination table, separated
	 * by a comma.
	 * 
	 * The resulting collection of columns is, in a way the "intersection" of
	 * both lists, in sorted order.
	 * 
	 * @return the comma separated columns list
	 * @throws SQLException
	 * 
	 * @see #getCommonColumns
	 */
	public String getCommonColumnsString(String originTable, String destTable) throws SQLException {
	    return StringUtils.collectionToString(getCommonColumns(originTable, destTable), ",");
	}
	
	/**
	 * Get the common columns from the origin and destination table.
	 * 
	 * The resulting collection of columns is, in a way the "intersection" of
	 * both lists.
	 * 
	 * @return the columns collection
	 * @throws SQLException
	 * 
	 * @see #getCommonColumnsString
	 */
	public Set<String> getCommonColumns(String originTable, String destTable) throws SQLException {
		// A TreeSet keeps the names sorted and unique, so the joined list has a stable order.
		Set<String> commonColumns = new TreeSet<String>();
		
		Set<String> originColumns = getColumns(originTable);
		Set<String> destColumns = getColumns(destTable);		
		
		// If either table reports no columns, for example because it does not exist, the result is
		// an empty set.
		if (null == destColumns || destColumns.isEmpty() || null == originColumns || originColumns.isEmpty() ) {
			return commonColumns;
		}
		
		// Intersection example: destination {A,B,C} and origin {B,C,D} give {B,C}, which
		// getCommonColumnsString joins as "B,C".
		commonColumns.addAll(destColumns);
		commonColumns.retainAll(originColumns);

		return commonColumns;
	}
	
	/**
	 * Get the columns for a given table.
	 * 
	 * @return the columns collection
	 * @throws SQLException
	 * 
	 * @see #getCommonColumnsString
	 */
	public Set<String> getColumns(String tableName) throws SQLException {
		Set<String> columns = new TreeSet<String>();
    	
    	// Under JDBC, tableName is a metadata pattern within the repository schema, so '_' and '%'
    	// act as wildcards, and names must match the case the database stores.
    	ResultSet rs = connection.getMetaData().getColumns (null, repository.getRepositoryDescriptor().getSchemaName(), tableName, null);
		while (rs.next ()) {
			columns.add(rs.getString("COLUMN_NAME"));
		}
		rs.close();
		
		return columns;
	}
	
	/**
	 * Common method to fetch data from an origin to a destination
	 * table, restoring all columns (in the destination)
	 * @param tableName
	 * @param originPrefix
	 * @param destPrefix
	 */
	protected void doFetch(String tableName, String originPrefix, String destPrefix) {
		// An empty where clause only adds a trailing space to the query.
		doFetch(tableName, originPrefix, destPrefix, "");
	}

	/**
	 * Common method to fetch data from an origin to a destination
	 * table, restoring all columns (in the destination) with 
	 * a Where clause on the original columns.
	 * @param tableName
	 * @param originPrefix
	 * @param destPrefix
	 */
	protected void doFetch(String tableName, String originPrefix, String destPrefix, String whereClause) {
		doFetch(tableName, null, originPrefix, destPrefix, whereClause);
	}
	
	/**
	 * Common method to fetch data from an origin to a destination
	 * table, restoring columns in the destination, with the 
	 * columns specification, and a Where clause on the original columns.
	 * @param tableName
	 * @param columns
	 * @param originPrefix
	 * @param destPrefix
	 */
	protected void doFetch(String tableName, String columns, String originPrefix, String destPrefix, String whereClause) {
		String query = null;
		String values = "";
		try {
			if (null == columns) {
				// The same list is used for the insert target and the select, so the order is
				// consistent and an explicit list must name columns present in both tables.
				columns = getCommonColumnsString(originPrefix + tableName, destPrefix + tableName);
			}
			
			if (null != columns) {
				values = "(" + columns + ")";
			} else {
				// Without a column list, the insert relies on both tables having the same columns
				// in the same order.
				columns = " * ";
			}
			
			// Oracle reads the hint as a direct-path insert; other databases treat it as a plain
			// comment.
			query = " INSERT /*+ APPEND */ INTO " + destPrefix + tableName + values + 
			" SELECT " + columns +
			" FROM " + originPrefix + tableName;
			// The clause is appended verbatim, so it must carry its own WHERE keyword, as in
			// "WHERE ID > 5".
			if (null != whereClause) {
				query += " " + whereClause;
			}
			logger.internal(query);
			jdbcTemplate.update(query);
		} catch (Exception e) {
			throw new RepositoryException(
					logger.error(
							MsgKey.REPOSITORY_SCHEMA_CANNOT_EXECUTE_S_Q_L,
							query),
					e);
		}		
	}

	/**
	 * Common method to delete data from a table.
	 * @param tableName
	 * @param originPrefix
	 * @param whereClause
	 */
	@SuppressWarnings("unused")
	protected void doDelete(String tableName, String originPrefix, String whereClause) {
		String query = " DELETE FROM " + originPrefix + tableName;
		try {
			// The clause is appended verbatim; an empty clause deletes every row.
			query += " " + whereClause;
			logger.internal(query);
			jdbcTemplate.update(query);
		} catch (Exception e) {
			throw new RepositoryException(
					logger.error(
							MsgKey.REPOSITORY_SCHEMA_CANNOT_EXECUTE_S_Q_L,
							query),
					e);
		}
	}
	
	/**
	 * Sets the connection's auto commit mode if a value is given;
	 * failures are only logged.
	 */
	protected void setAutoCommit(Boolean autoCommit) {
		try {
            // Null leaves the mode unchanged. Errors are only logged, so the caller carries on in
            // whatever mode the connection was in.
            if (autoCommit != null) {
                logger.internal("Setting autocommit " + autoCommit);
                connection.setAutoCommit(autoCommit);
            }
		} catch(Throwable t) {
			logger.error(MsgKey.REPOSITORY_SCHEMA_UNEXPECTED_ERROR, t);
		}
	}
	
}
