package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * Persistent string enum OpenResetlogs.
*/
public class OpenResetlogs extends com.soltevo.dlm.repository.common.PersistentStringEnum {
	private static final SMOLogger logger = SMOLogger.getLogger(OpenResetlogs.class);
	
	/**
	 * Static instance
	 */
	public static final OpenResetlogs ALLOWED = new OpenResetlogs("ALLOWED", "ALLOWED");
	
	/**
	 * These predicates compare with equals, so they also hold for equal instances created through
	 * the no-argument constructor.
	 */
	public boolean isAllowed() {
		return equals(ALLOWED);
	}
	
	public static final OpenResetlogs NOT_ALLOWED = new OpenResetlogs("NOT_ALLOWED", "NOT ALLOWED");
	
	public boolean isNotAllowed() {
		return equals(NOT_ALLOWED);
	}
	
	public static final OpenResetlogs REQUIRED = new OpenResetlogs("REQUIRED", "REQUIRED");
	
	public boolean isRequired() {
		return equals(REQUIRED);
	}
	
	/** 
	 * Hibernate instantiation constructor.
	 */
	public OpenResetlogs(){super();}
	
	public OpenResetlogs(final String name, final String pType) {
		super(name, pType);
	}
	public static OpenResetlogs fromString(final String openResetlogsString) {
		// The cast assumes the superclass lookup returns an instance of the class passed in.
		return (OpenResetlogs) PersistentStringEnum.fromString(openResetlogsString, OpenResetlogs.class);
	}
}
