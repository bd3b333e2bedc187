package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.repository.common.PersistentIntegerEnum;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * Persistent integer enum OracleState.
*/
public class OracleState extends com.soltevo.dlm.repository.common.PersistentIntegerEnum {
	private static final SMOLogger logger = SMOLogger.getLogger(OracleState.class);
	
	/**
	 * Static instance
	 */
	public static final OracleState MOUNTED = new OracleState("MOUNTED", 2);
	
	public boolean isMounted() {
		return equals(MOUNTED);
	}
	
	public static final OracleState OPEN = new OracleState("OPEN", 3);
	
	public boolean isOpen() {
		return equals(OPEN);
	}
	
	public static final OracleState STARTED = new OracleState("STARTED", 1);
	
	public boolean isStarted() {
		return equals(STARTED);
	}
	
	public static final OracleState SHUTDOWN = new OracleState("SHUTDOWN", 0);
	
	public boolean isShutdown() {
		return equals(SHUTDOWN);
	}
	
	public static final OracleState UNKNOWN = new OracleState("UNKNOWN", -1);
	
	public boolean isUnknown() {
		return equals(UNKNOWN);
	}
	
	/** 
	 * Hibernate instantiation constructor.
	 */
	public OracleState(){super();}
	
	public OracleState(final String pName, final int pType) {
		super(pName, pType);
	}
	/**
	 * The cast assumes the superclass lookup returns an OracleState for this class.
	 */
	public static OracleState fromString(final String stateString) {
		return (OracleState) PersistentIntegerEnum.fromString(stateString, OracleState.class);
	}

	public boolean isMountedOrOpen() {
		// This is true only for the codes 2 and 3.
		return isMounted() || isOpen();
	}
}
