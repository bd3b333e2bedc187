package com.soltevo.oracle.database;

/**
 * Role of a database, as in V$DATABASE.DATABASE_ROLE.
 */
public enum DatabaseRole {

	PRIMARY,
	PHYSICAL_STANDBY,
	LOGICAL_STANDBY,
	SNAPSHOT_STANDBY,
	FAR_SYNC,
	UNKNOWN;

	public boolean isStandby() {
		return this == PHYSICAL_STANDBY || this == LOGICAL_STANDBY || this == SNAPSHOT_STANDBY;
	}

	/**
	 * Maps an Oracle value such as "PHYSICAL STANDBY" (or an enum name) to its constant; null or
	 * unknown text gives UNKNOWN.
	 */
	public static DatabaseRole toEnum(String value) {
		if (value == null) {
			return UNKNOWN;
		}
		try {
			return valueOf(value.trim().toUpperCase().replace(' ', '_'));
		} catch (IllegalArgumentException e) {
			return UNKNOWN;
		}
	}
}
