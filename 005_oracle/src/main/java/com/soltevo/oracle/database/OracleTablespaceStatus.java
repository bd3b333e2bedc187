package com.soltevo.oracle.database;

import com.soltevo.oracle.jdbc.RowMapper;
import com.soltevo.oracle.jdbc.SoftResultSet;

/**
 * Status of a tablespace, as in DBA_TABLESPACES.STATUS.
 */
public enum OracleTablespaceStatus {

	ONLINE,
	OFFLINE,
	READ_ONLY;

	/**
	 * Maps the first column of a row to a status.
	 */
	public static class OracleTablespaceStatusRowMapper implements RowMapper<OracleTablespaceStatus> {
		public OracleTablespaceStatus mapRow(SoftResultSet resultSet) {
			return toEnum(resultSet.getString(1));
		}
	}

	/**
	 * "READ ONLY" gives READ_ONLY.
	 */
	public static OracleTablespaceStatus toEnum(String value) {
		return valueOf(value.trim().toUpperCase().replace(' ', '_'));
	}
}
