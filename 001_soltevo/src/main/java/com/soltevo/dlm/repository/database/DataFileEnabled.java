/*
 * Fixed set of data-file modes, each pairing a constant name with the code it is stored and parsed
 * under; the READ_ONLY and READ_WRITE codes use a space where the names use an underscore. The
 * checks compare this value with the constants through equals.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.PersistentStringEnum;

public class DataFileEnabled extends PersistentStringEnum {
	private static final NALogger logger = NALogger.getLogger(DataFileEnabled.class);
	public static final DataFileEnabled DISABLED = new DataFileEnabled("DISABLED", "DISABLED");
	public static final DataFileEnabled READ_ONLY = new DataFileEnabled("READ_ONLY", "READ ONLY");
	public static final DataFileEnabled READ_WRITE = new DataFileEnabled("READ_WRITE", "READ WRITE");
	public static final DataFileEnabled UNKNOWN = new DataFileEnabled("UNKNOWN","UNKNOWN");

	public boolean isDisabled() {
		return equals(DISABLED);
	}
	public boolean isReadOnly() {
		return equals(READ_ONLY);
	}
	public boolean isReadWrite() {
		return equals(READ_WRITE);
	}
	public boolean isUnknown() {
		return equals(UNKNOWN);
	}
	public DataFileEnabled(){
		super();
	}
	public DataFileEnabled(String name, String enumCode) {
		super(name, enumCode);
	}
	/**
	 * Turns a code string back into a constant through PersistentStringEnum.fromString for this
	 * class.
	 */
	public static DataFileEnabled fromString(String enabledString) {
		return PersistentStringEnum.fromString(enabledString, DataFileEnabled.class);
	}
}
