package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * Name of a manage operation.
 *
 * <p>CATEGORY: Internal use classes.
 *
 * <p>NOTES:  This class is intended only for DLM internal use.
 *  No other direct use is advisable or supported.
 *
 * <p>Enum codes: LIST, MOUNT, UNMOUNT, REMOVE_BACKUP, ABORT, REMOVE_CLONE.
 *
 * This class has no attributes with a one to many or many to many relationship.
 *
 **/
public class ManageOperationType extends PersistentStringEnum {

	private static final SMOLogger logger = SMOLogger.getLogger(ManageOperationType.class);

	/**
	 * Each constant uses the same string for its name and its enum code.
	 */
	public static final ManageOperationType LIST = new ManageOperationType("LIST", "LIST");

	/**
	 * getAssociatedBackup in ManageOperationCycle only handles MOUNT, REMOVE_BACKUP and ABORT.
	 */
	public static final ManageOperationType MOUNT = new ManageOperationType("MOUNT", "MOUNT");

	public static final ManageOperationType UNMOUNT = new ManageOperationType("UNMOUNT", "UNMOUNT");

	public static final ManageOperationType REMOVE_BACKUP = new ManageOperationType("REMOVE_BACKUP", "REMOVE_BACKUP");

	public static final ManageOperationType ABORT = new ManageOperationType("ABORT", "ABORT");

	public static final ManageOperationType REMOVE_CLONE = new ManageOperationType("REMOVE_CLONE", "REMOVE_CLONE");

	/**
	 * @return True if <code>this</code> equals ManageOperationType.LIST.
	 */
	public boolean isList() {
		// Every is* test goes through equals as defined by PersistentStringEnum.
		return this.equals (LIST);
	}

	/**
	 * @return True if <code>this</code> equals ManageOperationType.MOUNT.
	 */
	public boolean isMount() {
		return this.equals (MOUNT);
	}

	/**
	 * @return True if <code>this</code> equals ManageOperationType.UNMOUNT.
	 */
	public boolean isUnmount() {
		return this.equals (UNMOUNT);
	}

	/**
	 * @return True if <code>this</code> equals ManageOperationType.REMOVE_BACKUP.
	 */
	public boolean isRemoveBackup() {
		return this.equals (REMOVE_BACKUP);
	}

	/**
	 * @return True if <code>this</code> equals ManageOperationType.ABORT.
	 */
	public boolean isAbort() {
		return this.equals (ABORT);
	}

	/**
	 * @return True if <code>this</code> equals ManageOperationType.REMOVE_CLONE.
	 */
	public boolean isRemoveClone() {
		return this.equals (REMOVE_CLONE);
	}

	/**
     * Constructor.  DLM internal use.
     */
    public ManageOperationType()
    {
	// Public no-argument constructor. The name and code are left to the superclass.
	super();
    }

    /**
     * Constructor.  DLM internal use.
     */
    public ManageOperationType (String name, String enumCode) {
	super (name, enumCode);
    }
}
