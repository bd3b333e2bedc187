package com.soltevo.oracle.database;

/**
 * Redo apply mode of a standby, as in V$ARCHIVE_DEST_STATUS.RECOVERY_MODE.
 */
public enum RecoveryMode {

	IDLE,
	MANUAL,
	MANAGED,
	MANAGED_REAL_TIME_APPLY,
	UNKNOWN;

	/**
	 * "MANAGED REAL TIME APPLY" gives MANAGED_REAL_TIME_APPLY; null gives IDLE (no redo apply
	 * reported), unknown text UNKNOWN.
	 */
	public static RecoveryMode toEnum(String value) {
		if (value == null) {
			return IDLE;
		}
		try {
			return valueOf(value.trim().toUpperCase().replace(' ', '_'));
		} catch (IllegalArgumentException e) {
			return UNKNOWN;
		}
	}
}
