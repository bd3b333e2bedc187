package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * Mode of operation for the Oracle database
 */
public class DatabaseOperationMode extends PersistentStringEnum {
	/** Logging support */
	private static final SMOLogger logger = SMOLogger
			.getLogger(DatabaseOperationMode.class);

    /**
     * ONLINE
     */
     public static final DatabaseOperationMode ONLINE = new DatabaseOperationMode("ONLINE", "ONLINE");
    
    /**
     * OFFLINE
     */
     public static final DatabaseOperationMode OFFLINE = new DatabaseOperationMode("OFFLINE", "OFFLINE");
    
    /**
     * AUTO
     */
     public static final DatabaseOperationMode AUTO = new DatabaseOperationMode("AUTO", "AUTO");
        
    // property accessor helper methods.
    
    /**
     * Getter property method for isOnline
     */
    public boolean isOnline() {
        return equals(ONLINE);
    }

    /**
     * Getter property method for isOffline
     */
    public boolean isOffline() {
        return equals(OFFLINE);
    }

    /**
     * Getter property method for isAuto
     */
    public boolean isAuto() {
        return equals(AUTO);
    }


    public DatabaseOperationMode () {}    
    
	/**
	 * @param name String name of enumeration instance
	 * @param enumCode String stored value for enumeration instance in database
	 *
	 * @pre enumCode must be unique to ensure the database has a unique value.
	 */
	public DatabaseOperationMode(String name, String enumCode) {
		super(name, enumCode);
	}	
	
	public static DatabaseOperationMode fromString(String dbOpMode) {
		// The match is on the constant's name and ignores case. Null or unknown text returns null,
		// since equalsIgnoreCase(null) is false.
		if (ONLINE.name.equalsIgnoreCase(dbOpMode)) {
			return ONLINE;
		} else if (OFFLINE.name.equalsIgnoreCase(dbOpMode)) {
			return OFFLINE;
		} else if (AUTO.name.equalsIgnoreCase(dbOpMode)) {
			return AUTO;
		} else {
			return null;
		}
	}
	

	/**
	 * Used to return a letter that represents the Operation's mode of operation.
	 * @return H for Hot Backup, C for Cold, or A for Auto.
	 */
	public String toLetter() {
		// Anything that is neither OFFLINE nor ONLINE maps to "A", including a mode that matches
		// none of the constants.
		if (isOffline()) {
			return "C";
		} else if (isOnline()) {
			return "H";
		} else {
			return "A";
		}
	}
}
