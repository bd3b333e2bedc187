package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * Enum that describes the state of a datafile as reflected in the ENABLED field of V$DATAFILE
 */
public class DataFileEnabled extends PersistentStringEnum {

	private static final SMOLogger logger = SMOLogger.getLogger(DataFileEnabled.class);

	/**
	 * State definition - status = DISABLED
	 */
	public static final DataFileEnabled DISABLED = new DataFileEnabled ("DISABLED", "DISABLED");

	/**
	 * State definition - status = READ_ONLY
	 */
	public static final DataFileEnabled READ_ONLY = new DataFileEnabled ("READ_ONLY", "READ ONLY");

	/**
	 * State definition - status = READ_WRITE
	 */
	public static final DataFileEnabled READ_WRITE = new DataFileEnabled ("READ_WRITE", "READ WRITE");

	/**
	 * State definition - status = UNKNOWN
	 */
	public static final DataFileEnabled UNKNOWN = new DataFileEnabled ("UNKNOWN", "UNKNOWN");


	/**
	 * Instance method - tests whether status is DISABLED
	 */
	public boolean isDisabled ( ) {
		return this.equals(DISABLED);
	}

	/**
	 * Instance method - tests whether status is READ_ONLY
	 */
	public boolean isReadOnly ( ) {
		return this.equals(READ_ONLY);
	}

	/**
	 * Instance method - tests whether status is READ_WRITE
	 */
	public boolean isReadWrite ( ) {
		// DataFileContainer.isCloneable accepts only this state.
		return this.equals(READ_WRITE);
	}

	/**
	 * Instance method - tests whether status is UNKNOWN
	 */
	public boolean isUnknown ( ) {
		return this.equals(UNKNOWN);
	}

	/**
	 * No-argument constructor
	 */
	public DataFileEnabled ( ) {
		super();
	}

	/**
	 * Constructor
	 */
	public DataFileEnabled (String name, String enum_code) {
		// The first argument is the constant's name. The second is the ENABLED text, where READ
		// ONLY and READ WRITE have a space in place of the underscore.
		super(name, enum_code);
	}

	/**
	 * Factory method - converts a String (SQL representation) into the appropriate DataFileEnabled instance
	 */
	public static DataFileEnabled fromString(String enabledString) {
		// Maps an ENABLED value such as "READ WRITE" to READ_WRITE through PersistentStringEnum.
		return (DataFileEnabled) PersistentStringEnum.fromString(enabledString, DataFileEnabled.class);
	}

}

// End DataFileEnabled class
