package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.utilities.SMOLogger;

public class ProfileOperationCycle
		extends OperationCycle
		implements RepositoryObject {

	private static final SMOLogger logger = SMOLogger.getLogger(ProfileOperationCycle.class);

	// TODO Move this up to Operation Cycle
	protected Repository repository;

	/**
	 * This class keeps its own repository field. Because getRepository and setRepository are
	 * overridden, every inherited OperationCycle method reads and writes this field rather than
	 * the one in the base class.
	 */
	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	public ProfileOperationCycle() {
	}

	public ProfileOperationCycle(Repository repository) {
		this.setRepository(repository);
	}

	public ProfileOperationType getProfileOperationType() {
		if (this.profileOperationType != null && this.profileOperationType instanceof RepositoryObject) {
			// many to one side of one-many where the this(many side) has an
			// association - to the one side so we set the repository to
			// ourselves for lazy initialization.
			RepositoryObject o = (RepositoryObject)this.profileOperationType;
			o.setRepository(this.getRepository());
		}
		return profileOperationType;
	}

	public void setProfileOperationType(ProfileOperationType aProfileOperationType) {
		this.profileOperationType = aProfileOperationType;
		this.getRepository().autoCommit();
	}

	public ProfileVersion getOutputProfileVersion() {
		if (this.outputProfileVersion != null && this.outputProfileVersion instanceof RepositoryObject) {
			// many to one side of one-many where the this(many side) has an
			// association - to the one side so we set the repository to
			// ourselves for lazy initialization.
			RepositoryObject o = (RepositoryObject)this.outputProfileVersion;
			o.setRepository(this.getRepository());
		}
		return outputProfileVersion;
	}

	/**
	 * The output version points back through setInstantiatedBy. The old version is cleared before
	 * the new one is linked, and only while balancing is on. Passing the current reference does
	 * nothing.
	 */
	public void setOutputProfileVersion(ProfileVersion aOutputProfileVersion) {
		if (this.outputProfileVersion != aOutputProfileVersion) {
			ProfileVersion tmpOutputProfileVersion = this.getOutputProfileVersion();
			this.outputProfileVersion = aOutputProfileVersion;
			if (this.getRepository().isOkToBalance()) {
				if (tmpOutputProfileVersion != null) {
					tmpOutputProfileVersion.setInstantiatedBy(null);
				}
				if (aOutputProfileVersion != null) {
					aOutputProfileVersion.setInstantiatedBy(this);
				}
			}
			this.getRepository().autoCommit();
		}
	}

	private ProfileVersion outputProfileVersion;

	private ProfileOperationType profileOperationType;

	// @formatter:off 

	private String id;

	/**
	 * Overrides the base getId with this class's own id field, so getOperationStatus reports this
	 * value.
	 */
	public String getId() {
		return id;
	}

	private void setId(String id) {
		this.id = id;
	}

	// @formatter:on

	public BackupOperationCycle getAssociatedBackup() {
		// A profile operation never has an associated backup, so callers must handle null.
		return null;
	}

}
