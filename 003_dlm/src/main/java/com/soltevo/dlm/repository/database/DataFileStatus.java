package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.SMOLogger;

/** Enum that describes the state of a datafile as reflected in the STATUS field of V$DATAFILE
 */
public class DataFileStatus extends PersistentStringEnum {

	private static final SMOLogger logger = SMOLogger.getLogger(DataFileStatus.class);

	/**
	 * State definition - status = OFFLINE
	 */
	public static final DataFileStatus OFFLINE = new DataFileStatus ("OFFLINE", "OFFLINE");

	/**
	 * State definition - status = ONLINE
	 */
	public static final DataFileStatus ONLINE = new DataFileStatus ("ONLINE", "ONLINE");

	/**
	 * State definition - status = RECOVER
	 */
	public static final DataFileStatus RECOVER = new DataFileStatus ("RECOVER", "RECOVER");

	/**
	 * State definition - status = SYSOFF
	 */
	public static final DataFileStatus SYSOFF = new DataFileStatus ("SYSOFF", "SYSOFF");

	/**
	 * State definition - status = SYSTEM
	 */
	public static final DataFileStatus SYSTEM = new DataFileStatus ("SYSTEM", "SYSTEM");


	/**
	 * Instance method - tests whether status is OFFLINE
	 */
	public boolean isOffline ( ) {
		return this.equals(OFFLINE);
	}

	/**
	 * Instance method - tests whether status is ONLINE
	 */
	public boolean isOnline ( ) {
		return this.equals(ONLINE);
	}

	/**
	 * Instance method - tests whether status is RECOVER
	 */
	public boolean isRecover ( ) {
		return this.equals(RECOVER);
	}

	/**
	 * Instance method - tests whether status is SYSOFF
	 */
	public boolean isSysoff ( ) {
		return this.equals(SYSOFF);
	}

	/**
	 * Instance method - tests whether status is SYSTEM
	 */
	public boolean isSystem ( ) {
		return this.equals(SYSTEM);
	}

	/**
	 * No-argument constructor
	 */
	public DataFileStatus ( ) {
		super();
	}

	/**
	 * Constructor
	 */
	public DataFileStatus (String name, String enum_code) {
		super(name, enum_code);
	}

	/**
	 * Instance method - tests whether the status object refers to a system datafile.
	 */
	public boolean isSystemFile ( ) {
		// SYSOFF counts here as well as SYSTEM, so a system file can also be offline; isSystem
		// matches SYSTEM alone.
		return (this.equals(SYSTEM) || this.equals(SYSOFF));
	}

	/**
	 * Instance method - tests whether the status object refers to an offline datafile.
	 */
	public boolean isOfflineFile ( ) {
		// Any status other than ONLINE and SYSTEM counts as offline, which rules a file out of
		// cloning in DataFileContainer.isCloneable.
		return ( this.equals(OFFLINE) || this.equals(SYSOFF) || this.equals(RECOVER) );
	}

	/**
	 * Factory method - converts a String (SQL representation) into the appropriate DataFileStatus instance
	 */
	public static DataFileStatus fromOracleStatus(String oracleStatus) {
		// Takes the STATUS text of V$DATAFILE. Every constant's code equals its name, so "RECOVER"
		// maps to RECOVER.
		return (DataFileStatus) PersistentStringEnum.fromString(oracleStatus, DataFileStatus.class);
	}

}

// End DataFileStatus class
