package com.soltevo.oracle.database.recovery;

/**
 * <ul>
 * <li>database - Recovers the entire database.</li>
 * <li>datafile - Recovers the specified datafiles</li>
 * <li>tablespace - Recovers the specified tablespaces</li>
 * </ul>
 */
public enum RecoveryScope {
	/**
	 * These names are appended verbatim to the RECOVER command, so renaming a constant changes the
	 * generated SQL.
	 */
	DATABASE, DATAFILE, TABLESPACE
}
