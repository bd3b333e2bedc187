/*
 * Persistent string enumeration of recovery modes, where each constant's name and code are the
 * same string and each has an equals-based predicate.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.SMOLogger;

/*
 * @historyDataType
 */
public class RecoveryMode
		extends PersistentStringEnum {
	private static final SMOLogger logger = SMOLogger.getLogger(RecoveryMode.class);

	// @formatter:off
	public static final RecoveryMode ALLLOGS = new RecoveryMode( "ALLLOGS", "ALLLOGS");
	public static final RecoveryMode DATE = new RecoveryMode( "DATE", "DATE");
	public static final RecoveryMode SCN = new RecoveryMode( "SCN", "SCN");
	public static final RecoveryMode NONE = new RecoveryMode( "NONE", "NONE");
	public static final RecoveryMode NOLOGS = new RecoveryMode( "NOLOGS", "NOLOGS");
	
	public boolean isAlllogs() { return this.equals(ALLLOGS); }
	public boolean isDate() { return this.equals(DATE); }
	public boolean isScn() { return this.equals(SCN); }
	public boolean isNone() { return this.equals(NONE); }
	public boolean isNologs() { return this.equals(NOLOGS); }
	// @formatter:on

	/**
	 * Default constructor.
	 */
	public RecoveryMode() {
		super();
	}

	/**
	 * Reflective constructor.
	 */
	public RecoveryMode(String name, String enumCode) {
		super(name, enumCode);
	}

	// Point-in-time (SCN or date) or no-log recovery
	public boolean isIncomplete() {
		// SCN, DATE and NOLOGS count as incomplete; ALLLOGS and NONE do not.
		return isScn() || isDate() || isNoLogs();
	}

	/**
	 * Camel-case aliases: isAllLogs and isNoLogs return exactly what isAlllogs and isNologs
	 * return.
	 */
	public boolean isAllLogs() {
		return isAlllogs();
	}

	public boolean isNoLogs() {
		return isNologs();
	}
}
