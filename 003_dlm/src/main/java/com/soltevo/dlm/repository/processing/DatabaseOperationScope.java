package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * Persistent enumeration of operation scope, FULL or PARTIAL. Each stored code equals its name.
 */
public class DatabaseOperationScope extends PersistentStringEnum {
	/** Logging support */
	private static final SMOLogger logger = SMOLogger
			.getLogger(DatabaseOperationScope.class);	
	
    /**
     * FULL
     */
     public static final DatabaseOperationScope FULL = new DatabaseOperationScope("FULL", "FULL");
    
    /**
     * PARTIAL
     */
     public static final DatabaseOperationScope PARTIAL = new DatabaseOperationScope("PARTIAL", "PARTIAL");
        
    // property accessor helper methods.
    
    /**
     * Getter property method for isFull
     */
    public boolean isFull() {
        return equals(FULL);
    }

    /**
     * Getter property method for isPartial
     */
    public boolean isPartial() {
        return equals(PARTIAL);
    }

    public DatabaseOperationScope () {}    
    
	/**
	 * @param name String name of enumeration instance
	 * @param enumCode String stored value for enumeration instance in database
	 *
	 * @pre enumCode must be unique to ensure the database has a unique value.
	 */
	public DatabaseOperationScope(String name, String enumCode) {
		super(name, enumCode);
	}	
	
	public static DatabaseOperationScope fromString(String opScope) {
		// Matching ignores case. Null or unrecognised text returns null rather than throwing.
		if (FULL.name.equalsIgnoreCase(opScope)) {
			return FULL;
		} else if (PARTIAL.name.equalsIgnoreCase(opScope)) {
			return PARTIAL;
		} else {
			return null;
		}
	}	
	
	/**
	 * Used to return a letter representing the scope of the Operation.
	 * @return F for Full, P for Partial.
	 */
	public String toLetter() {
		// Anything other than FULL gives "P", including a scope that matches neither constant.
		if (isFull()) {
			return "F";
		} else {
			return "P";
		}
	}	
	
}
