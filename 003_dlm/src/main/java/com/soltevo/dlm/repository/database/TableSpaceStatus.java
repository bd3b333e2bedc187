/*
 * Fixed set of tablespace states stored as persistent string enums, each with a name and a code.
 * Lookup from a status string goes through PersistentStringEnum.fromString with this class.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.SMOLogger;

public class TableSpaceStatus extends PersistentStringEnum {

	private static final SMOLogger logger = SMOLogger.getLogger(TableSpaceStatus.class);

	// Public static instances
	public static final TableSpaceStatus OFFLINE =
		new TableSpaceStatus("OFFLINE", "OFFLINE");
	public static final TableSpaceStatus ONLINE =
		new TableSpaceStatus("ONLINE", "ONLINE");
	/**
	 * Name and code differ here: the name uses an underscore, the code "READ ONLY" a space.
	 */
	public static final TableSpaceStatus READ_ONLY =
		new TableSpaceStatus("READ_ONLY", "READ ONLY");

	public boolean isOffline() {
		return equals(OFFLINE);
	}

	public boolean isOnline() {
		return equals(ONLINE);
	}

	public boolean isReadOnly() {
		return equals(READ_ONLY);
	}

	public TableSpaceStatus() {
		super();
	}

	public TableSpaceStatus(String name, String enumCode) {
		super(name, enumCode);
	}

	public static TableSpaceStatus fromOracleStatus(String oracleStatus) {
		return (TableSpaceStatus) PersistentStringEnum.fromString(oracleStatus, TableSpaceStatus.class);
	}

}
