/*
 * Persistent string enumeration of the kinds of profile operation, each constant paired with a
 * predicate that compares by equals.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * @historyDataType
 */
public class ProfileOperationType
		extends PersistentStringEnum {
	private static final SMOLogger logger = SMOLogger.getLogger(ProfileOperationType.class);

	// @formatter:off
	public static final ProfileOperationType UPDATE = new ProfileOperationType( "UPDATE", "UPDATE");
	public static final ProfileOperationType CREATE = new ProfileOperationType( "CREATE", "CREATE");
	public static final ProfileOperationType DELETE = new ProfileOperationType( "DELETE", "DELETE");
	/**
	 * The only constant whose two constructor arguments differ: REPOS_UPDATE versus UPDATE WITH
	 * REPOSITORY CHANGE.
	 */
	public static final ProfileOperationType REPOS_UPDATE = new ProfileOperationType( "REPOS_UPDATE", "UPDATE WITH REPOSITORY CHANGE");
	public static final ProfileOperationType LIST = new ProfileOperationType( "LIST", "LIST");
	public static final ProfileOperationType SHOW = new ProfileOperationType( "SHOW", "SHOW");
	
	public boolean isUpdate() { return equals(UPDATE); }
	public boolean isCreate() { return equals(CREATE); }
	public boolean isDelete() { return equals(DELETE); }
	public boolean isReposUpdate() { return equals(REPOS_UPDATE); }
	public boolean isList() { return equals(LIST); }
	public boolean isShow() { return equals(SHOW); }
	// @formatter:on

	/**
	 * Default constructor.
	 */
	public ProfileOperationType() {
		super();
	}

	/**
	 * Reflective constructor.
	 */
	public ProfileOperationType(String name, String enumCode) {
		super(name, enumCode);
	}

	/**
	 * Gives the same answer as isReposUpdate; both compare against REPOS_UPDATE, so callers may
	 * use either.
	 */
	public boolean isRepositoryUpdate() {
		return equals(REPOS_UPDATE);
	}
}
