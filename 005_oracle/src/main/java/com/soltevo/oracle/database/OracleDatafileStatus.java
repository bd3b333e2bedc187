package com.soltevo.oracle.database;

import com.soltevo.oracle.jdbc.RowMapper;
import com.soltevo.oracle.jdbc.SoftResultSet;

/**
 * Status of a datafile, as in V$DATAFILE.STATUS.
 */
public enum OracleDatafileStatus {

	ONLINE,
	OFFLINE,
	RECOVER,
	SYSOFF,
	SYSTEM;

	/**
	 * Maps the first column of a row to a status.
	 */
	public static class OracleDatafileStatusRowMapper implements RowMapper<OracleDatafileStatus> {
		public OracleDatafileStatus mapRow(SoftResultSet resultSet) {
			return toEnum(resultSet.getString(1));
		}
	}

	public static OracleDatafileStatus toEnum(String value) {
		return valueOf(value.trim().toUpperCase());
	}
}
