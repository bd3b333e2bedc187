package com.soltevo.oracle.database;

/**
 * Hot backup mode of a datafile, as in V$BACKUP.STATUS.
 */
public enum OracleBackupStatus {

	ACTIVE,
	NOT_ACTIVE;

	/**
	 * "NOT ACTIVE" and "NOT_ACTIVE" both give NOT_ACTIVE.
	 */
	public static OracleBackupStatus toEnum(String value) {
		return valueOf(value.trim().toUpperCase().replace(' ', '_'));
	}
}
