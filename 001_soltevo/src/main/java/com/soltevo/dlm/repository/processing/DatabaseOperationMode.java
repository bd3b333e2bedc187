/*
 * Defines three database operation modes, ONLINE, OFFLINE and AUTO, as PersistentStringEnum
 * constants, and converts them to and from their names, a display form and one-letter codes.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.PersistentStringEnum;

@SuppressWarnings("serial")
public class DatabaseOperationMode extends PersistentStringEnum {

	private static final NALogger logger = NALogger.getLogger(DatabaseOperationMode.class);

	public static final DatabaseOperationMode ONLINE = new DatabaseOperationMode("ONLINE", "ONLINE");
	public static final DatabaseOperationMode OFFLINE = new DatabaseOperationMode("OFFLINE", "OFFLINE");
	public static final DatabaseOperationMode AUTO = new DatabaseOperationMode("AUTO", "AUTO");

	public boolean isOnline() {
		return this.equals(DatabaseOperationMode.ONLINE);
	}

	public boolean isOffline() {
		return this.equals(DatabaseOperationMode.OFFLINE);
	}

	public boolean isAuto() {
		return this.equals(DatabaseOperationMode.AUTO);
	}

	/**
	 * Constructs a DatabaseOperationMode
	 * 
	 */
	public DatabaseOperationMode() {
	}

	/**
	 * Constructs a DatabaseOperationMode with a name
	 * 
	 * @param aName
	 * 
	 */
	public DatabaseOperationMode(String aName, String anEnumCode) {
		super(aName, anEnumCode);
	}

	/**
	 * Matches the names case-insensitively, so "online" gives ONLINE; null or any other text gives
	 * null.
	 */
	public static DatabaseOperationMode fromString(String dbOpMode) {
		if (ONLINE.name.equalsIgnoreCase(dbOpMode)) {
			return DatabaseOperationMode.ONLINE;
		}
		if (OFFLINE.name.equalsIgnoreCase(dbOpMode)) {
			return DatabaseOperationMode.OFFLINE;
		}
		if (AUTO.name.equalsIgnoreCase(dbOpMode)) {
			return DatabaseOperationMode.AUTO;
		}
		return null;
	}

	/**
	 * Anything that is neither OFFLINE nor ONLINE, including an instance from the no-arg
	 * constructor, reads as "Auto".
	 */
	public String toCamelCase() {
		if (isOffline()) {
			return "Offline";
		}
		if (isOnline()) {
			return "Online";
		}
		return "Auto";
	}

	/**
	 * Offline maps to C, online to H and everything else to A; fromLetter reverses this.
	 */
	public String toLetter() {
		if (isOffline()) {
			return "C";
		}
		if (isOnline()) {
			return "H";
		}
		return "A";
	}

	/**
	 * Matching is exact and case-sensitive, so "c" gives null; s must not be null because equals
	 * is called on it.
	 */
	public static DatabaseOperationMode fromLetter(String s) {
		if (s.equals("C")) {
			return DatabaseOperationMode.OFFLINE;
		} else if (s.equals("H")) {
			return DatabaseOperationMode.ONLINE;
		} else if (s.equals("A")) {
			return DatabaseOperationMode.AUTO;
		}
		return null;
	}

}
