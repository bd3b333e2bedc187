/*
 * Fixed set of data-file statuses, each built with the same name and code, plus checks that
 * compare with the constants through equals. The two grouped checks overlap: SYSOFF counts as both
 * a system file and an offline file, and RECOVER counts as offline.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.PersistentStringEnum;

public class DataFileStatus  extends PersistentStringEnum { 
	private static final NALogger logger = NALogger.getLogger(DataFileStatus. class );
	public static final DataFileStatus OFFLINE = new DataFileStatus("OFFLINE", "OFFLINE");
	public static final DataFileStatus ONLINE = new DataFileStatus("ONLINE", "ONLINE");
	public static final DataFileStatus RECOVER = new DataFileStatus("RECOVER", 
			"RECOVER");
	public static final DataFileStatus SYSOFF = new DataFileStatus("SYSOFF", "SYSOFF");
	public static final DataFileStatus SYSTEM = new DataFileStatus("SYSTEM", "SYSTEM");
	public boolean isOffline() {
		return equals(OFFLINE);
	}
	public boolean isOnline() {
		return equals(ONLINE);
	}
	public boolean isRecover() {
		return equals(RECOVER);
	}
	public boolean isSysoff() {
		return equals(SYSOFF);
	}
	public boolean isSystem() {
		return equals(SYSTEM);
	}
	public DataFileStatus(){
	    super();
	}
    public DataFileStatus(String name, String enumCode) {
        super(name, enumCode);
    }
	/**
	 * True for SYSTEM or SYSOFF; for example, a SYSOFF file is both a system file and offline.
	 */
	public boolean isSystemFile() {
		return equals(SYSTEM) || equals(SYSOFF);
	}
	/**
	 * True for OFFLINE, SYSOFF or RECOVER; ONLINE and SYSTEM are the only statuses treated as
	 * online.
	 */
	public boolean isOfflineFile() {
		return equals(OFFLINE) || equals(SYSOFF) || equals(RECOVER);
	}
	/**
	 * Parses a status string through PersistentStringEnum.fromString for this class.
	 */
	public static DataFileStatus fromOracleStatus(String oracleStatus) {
		return PersistentStringEnum.fromString(oracleStatus, DataFileStatus.class);
	}
}
