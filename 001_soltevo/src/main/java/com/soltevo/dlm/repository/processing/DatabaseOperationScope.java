/*
 * Defines the scope of a database operation as PersistentStringEnum constants FULL, PARTIAL, DATA
 * and LOGS, with lookup by name and a one-letter code. The is- predicates compare with equals
 * against the shared constants, and toLetter reduces any scope to a full or partial flag.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.PersistentStringEnum;

@SuppressWarnings("serial")
public class DatabaseOperationScope extends PersistentStringEnum {

	private static final NALogger logger = NALogger.getLogger(DatabaseOperationScope.class);

	public static final DatabaseOperationScope FULL = new DatabaseOperationScope("FULL", "FULL");
	public static final DatabaseOperationScope PARTIAL = new DatabaseOperationScope("PARTIAL", "PARTIAL");
	/** Data files only, of a profile that backs up its archivelogs separately. */
	public static final DatabaseOperationScope DATA = new DatabaseOperationScope("DATA", "DATA");
	/** Archivelogs only, of a profile that backs them up separately. */
	public static final DatabaseOperationScope LOGS = new DatabaseOperationScope("LOGS", "LOGS");

	public boolean isFull() {
		return this.equals(DatabaseOperationScope.FULL);
	}

	public boolean isLogs() {
		return this.equals(DatabaseOperationScope.LOGS);
	}

	public boolean isPartial() {
		return this.equals(DatabaseOperationScope.PARTIAL);
	}

	/**
	 * Constructs a DatabaseOperationScope
	 * 
	 */
	public DatabaseOperationScope() {
	}

	/**
	 * Constructs a DatabaseOperationScope with a name
	 * 
	 * @param aName
	 * 
	 */
	public DatabaseOperationScope(String aName, String anEnumCode) {
		super(aName, anEnumCode);
	}

	/**
	 * Compares against each constant's name ignoring case; null or unmatched input returns null,
	 * so callers must handle a missing scope.
	 */
	public static DatabaseOperationScope fromString(String opScope) {
		if (FULL.name.equalsIgnoreCase(opScope)) {
			return DatabaseOperationScope.FULL;
		}
		if (PARTIAL.name.equalsIgnoreCase(opScope)) {
			return DatabaseOperationScope.PARTIAL;
		}
		if (DATA.name.equalsIgnoreCase(opScope)) {
			return DatabaseOperationScope.DATA;
		}
		if (LOGS.name.equalsIgnoreCase(opScope)) {
			return DatabaseOperationScope.LOGS;
		}
		return null;
	}

	/**
	 * Only FULL gives F; PARTIAL, DATA and LOGS all collapse to P, so the letter cannot be turned
	 * back into a single scope.
	 */
	public String toLetter() {
		if (isFull()) {
			return "F";
		}
		return "P";
	}
}
