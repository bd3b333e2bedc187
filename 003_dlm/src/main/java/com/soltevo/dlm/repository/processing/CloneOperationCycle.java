package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * A clone operation created from a backup.
 */
public class CloneOperationCycle extends OperationCycle implements
		RepositoryObject {
	/** Logging support */
	private static final SMOLogger logger = SMOLogger
			.getLogger(CloneOperationCycle.class);

	/** Repository reference for managing database interactions. */
	protected Repository repository;

	@Override
	public Repository getRepository() {
		// Same rule as the other cycles: the assert only checks the repository when assertions are
		// enabled.
		assert repository != null : "Repository reference was null.";

		return repository;
	}

	@Override
	public void setRepository(Repository repository) {
		this.repository = repository;
	}

    
    /**
     * Constructor.
     */
    public CloneOperationCycle() {
    }

    /**
     * Constructor.
     * @param repository a valid Repository reference.
     */
    public CloneOperationCycle(Repository repository) {
        setRepository(repository);
    }	
    

	/**
	 * SID assigned to the clone.
	 *
	 * @pre none
	 */
	private String newSID;

	/**
	 * @return {@link #newSID}
	 */
	public String getNewSID() {
		return newSID;
	}

	/**
	 * Sets the new value for newSID.
	 * @param aNewSID
	 */
	public void setNewSID(String aNewSID) {
		newSID = aNewSID;

		getRepository().autoCommit();
	}		

	/**
	 * Backup used to create the clone.
	 *
	 * @see BackupOperationCycle
	 *
	 * @pre none
	 */
	private BackupOperationCycle clonedFrom;

	/**
	 * @return {@link #clonedFrom}
	 */
	public BackupOperationCycle getClonedFrom() {
		if ((clonedFrom != null) && (clonedFrom instanceof RepositoryObject)) {
			RepositoryObject repositoryObject = (RepositoryObject) clonedFrom;
			repositoryObject.setRepository(getRepository());
		}

		return clonedFrom;
	}

	/**
	 * Balances a one-to-many relationship.
	 * @param aClonedFrom
	 */
	public void setClonedFrom(BackupOperationCycle aClonedFrom) {
		// Set bi-directional association
		if (this.clonedFrom != aClonedFrom) {
			// The old backup is read through the getter before the field is overwritten. The
			// comparison uses identity, so an equal but distinct backup still counts as a change.
			BackupOperationCycle tmpClonedFrom = getClonedFrom();
			clonedFrom = aClonedFrom;
			if (getRepository().isOkToBalance()) {
				if (tmpClonedFrom != null) {
					// The old side is removed before the new one is added. removeClonedBy calls
					// back with null and clears the field, and the later addClonedBy call back
					// sets it to aClonedFrom again.
					tmpClonedFrom.removeClonedBy(this);
				}
				if (aClonedFrom != null) {
					aClonedFrom.addClonedBy(this);
				}
			}

			// The commit also happens when balancing is off and only this side changed.
			getRepository().autoCommit();
		}
	}	
	
    private String id;

    @Override
    public String getId() {
          return id;
    }
    
    @SuppressWarnings("unused")
    private void setId(String id) {
          this.id = id;
    }	
    
    /**
     * Returns the String representation of the object CloneOperationCycle
     * <br>
     * It returns the format as below:
     * <br>
     * "NewSID: " + {@link #newSID} + " Operation Id: " + {@link #getId()}
     */
    @Override
    public String toString() {
        // A missing SID or id is printed as "null".
        return "NewSID: " + getNewSID() + " Operation Id: " + getId();
    }

    @Override
    public BackupOperationCycle getAssociatedBackup() {
          // Returns null when the clone has no source backup set.
          return getClonedFrom();
    }	    
}
