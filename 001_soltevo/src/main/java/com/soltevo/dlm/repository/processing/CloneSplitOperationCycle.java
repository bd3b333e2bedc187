/*
 * Records an operation that splits a clone, linked one-to-one to that CloneOperationCycle and
 * carrying a progress string. setSplitFrom keeps both sides consistent through the clone's
 * setSplittedBy when the repository allows balancing, and every setter ends with autoCommit. It
 * names no backup of its own.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

@SuppressWarnings("serial")
public class CloneSplitOperationCycle extends OperationCycle implements RepositoryObject {

	private static final NALogger logger = NALogger.getLogger(CloneSplitOperationCycle.class);

	private CloneOperationCycle splitFrom;
	private String progress;

	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	protected Repository repository;

	/**
	 * No-arg constructor
	 * 
	 */
	public CloneSplitOperationCycle() {
	}

	/**
	 * Constructs a CloneSplitOperationCycle with a Repository reference
	 * 
	 * @param aRepository
	 */
	public CloneSplitOperationCycle(Repository aRepository) {
		setRepository(aRepository);
	}

	/**
	 * Hands the linked clone this object's repository before returning it; toString goes through
	 * here only when the field is set.
	 */
	public CloneOperationCycle getSplitFrom() {
		if (splitFrom != null) {
			if (splitFrom instanceof RepositoryObject) {
				((RepositoryObject) splitFrom).setRepository(getRepository());
			}
		}
		return splitFrom;
	}

	/**
	 * Clears the old clone's link with setSplittedBy(null) and points the new one at this; those
	 * calls re-enter here but stop at the identity check, since the field is already set.
	 */
	public void setSplitFrom(CloneOperationCycle aSplitFrom) {
		if (splitFrom != aSplitFrom) {
			CloneOperationCycle tmpSplitFrom = getSplitFrom();
			splitFrom = aSplitFrom;
			if (getRepository().isOkToBalance()) {
				if (tmpSplitFrom != null) {
					tmpSplitFrom.setSplittedBy(null);
				}
				if (aSplitFrom != null) {
					aSplitFrom.setSplittedBy(this);
				}
			}
			getRepository().autoCommit();
		}
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String aProgress) {
		progress = aProgress;
		getRepository().autoCommit();
	}

	private String id;

	public String getId() {
		return id;
	}

	private void setId(String id) {
		this.id = id;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Shows null if splitFrom is not set. The NewSID shown is that of the clone being split.
		return "NewSID: " + (splitFrom != null ? getSplitFrom().getNewSID() : null) + " Operation Id: " + getId();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.soltevo.dlm.repository.processing.OperationCycle#getAssociatedBackup()
	 */
	@Override
	public BackupOperationCycle getAssociatedBackup() {
		// Returns null, so a ManageOperationCycle aborting a split has no associated backup
		// either.
		return null;
	}

}
