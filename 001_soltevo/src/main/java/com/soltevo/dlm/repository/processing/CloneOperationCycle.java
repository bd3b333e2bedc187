/*
 * Records one clone operation as a repository-bound object: it links to the backup it was cloned
 * from and, one-to-one, to the split operation that later splits it, and it stores the new SID.
 * Each linking setter updates both ends when the repository allows balancing and then calls
 * autoCommit. Each link getter hands the linked object its own repository before returning it.
 * getAssociatedBackup answers with the source backup.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

@SuppressWarnings("serial")
public class CloneOperationCycle extends OperationCycle implements RepositoryObject {

	private static final NALogger logger = NALogger.getLogger(CloneOperationCycle.class);

	private CloneSplitOperationCycle splittedBy;
	private String newSID;
	private BackupOperationCycle clonedFrom;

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
	public CloneOperationCycle() {
	}

	/**
	 * Constructs a CloneOperationCycle with a Repository reference
	 * 
	 * @param aRepository
	 */
	public CloneOperationCycle(Repository aRepository) {
		setRepository(aRepository);
	}

	/**
	 * Re-attaches this object's repository to the linked split before returning it, so the caller
	 * can use its setters, which need getRepository.
	 */
	public CloneSplitOperationCycle getSplittedBy() {
		if (splittedBy != null) {
			if (splittedBy instanceof RepositoryObject) {
				((RepositoryObject) splittedBy).setRepository(getRepository());
			}
		}
		return splittedBy;
	}

	public void setSplittedBy(CloneSplitOperationCycle aSplittedBy) {
		// The identity check also ends the mutual call: the split's setSplitFrom(this) calls back
		// setSplittedBy(this), which finds the field already equal and returns.
		if (splittedBy != aSplittedBy) {
			// Read the old link before overwriting it so its back-reference can be cleared.
			CloneSplitOperationCycle tmpSplittedBy = getSplittedBy();
			splittedBy = aSplittedBy;
			if (getRepository().isOkToBalance()) {
				if (tmpSplittedBy != null) {
					tmpSplittedBy.setSplitFrom(null);
				}
				if (aSplittedBy != null) {
					aSplittedBy.setSplitFrom(this);
				}
			}
			getRepository().autoCommit();
		}
	}

	public String getNewSID() {
		return newSID;
	}

	public void setNewSID(String aNewSID) {
		newSID = aNewSID;
		getRepository().autoCommit();
	}

	public BackupOperationCycle getClonedFrom() {
		if (clonedFrom != null) {
			if (clonedFrom instanceof RepositoryObject) {
				((RepositoryObject) clonedFrom).setRepository(getRepository());
			}
		}
		return clonedFrom;
	}

	public void setClonedFrom(BackupOperationCycle aClonedFrom) {
		if (clonedFrom != aClonedFrom) {
			BackupOperationCycle tmpClonedFrom = getClonedFrom();
			clonedFrom = aClonedFrom;
			if (getRepository().isOkToBalance()) {
				if (tmpClonedFrom != null) {
					tmpClonedFrom.removeClonedBy(this);
				}
				if (aClonedFrom != null) {
					aClonedFrom.addClonedBy(this);
				}
			}
			getRepository().autoCommit();
		}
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
		return "NewSID: " + getNewSID() + " Operation Id: " + getId();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.soltevo.dlm.repository.processing.OperationCycle#getAssociatedBackup()
	 */
	@Override
	public BackupOperationCycle getAssociatedBackup() {
		// A clone's backup is the one it was cloned from; null when unset.
		return getClonedFrom();
	}

}
