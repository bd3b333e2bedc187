/*
 * Defines the fixed set of file container kinds as persistent string enum constants, each built
 * from a name and a display string, with one predicate per constant that tests this instance
 * against it through the inherited equals. The two-argument constructor builds the constants; the
 * no-argument one serves Hibernate when loading instances.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * Persistent string enum FileContainerType.
*/
public class FileContainerType extends PersistentStringEnum {
	private static final SMOLogger logger = SMOLogger.getLogger(FileContainerType.class);
	
	/**
	 * Static instance
	 */
	public static final FileContainerType REDO_LOG = new FileContainerType("REDO_LOG", "REDO LOG");
	
	/**
	 * Uses the inherited equals rather than identity, so the result follows PersistentStringEnum's
	 * notion of equality.
	 */
	public boolean isRedoLog() {
		return equals(REDO_LOG);
	}
	
	public static final FileContainerType UNDO_LOG = new FileContainerType("UNDO_LOG", "UNDO LOG");
	
	public boolean isUndoLog() {
		return equals(UNDO_LOG);
	}
	
	public static final FileContainerType CONTROL = new FileContainerType("CONTROL", "CONTROL");
	
	public boolean isControl() {
		return equals(CONTROL);
	}
	
	public static final FileContainerType ARCHIVED_LOG = new FileContainerType("ARCHIVED_LOG", "ARCHIVED LOG");
	
	public boolean isArchivedLog() {
		return equals(ARCHIVED_LOG);
	}
	
	public static final FileContainerType DATA = new FileContainerType("DATA", "DATA");
	
	public boolean isData() {
		return equals(DATA);
	}
	
	public static final FileContainerType PARAMETER = new FileContainerType("PARAMETER", "PARAMETER");
	
	public boolean isParameter() {
		return equals(PARAMETER);
	}
	
	public static final FileContainerType BACKUP_CONTROL = new FileContainerType("BACKUP_CONTROL", "BACKUP CONTROL");
	
	public boolean isBackupControl() {
		return equals(BACKUP_CONTROL);
	}
	
	/** 
	 * Hibernate instantiation constructor.
	 */
	public FileContainerType(){super();}
	
	/**
	 * The second string writes the name with spaces for underscores, e.g. BACKUP_CONTROL gets
	 * "BACKUP CONTROL"; for CONTROL, DATA and PARAMETER the two strings are the same.
	 */
	public FileContainerType(final String name, final String pType) {
		super(name, pType);
	}
}
