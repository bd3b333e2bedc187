/*
 * Models a backup record: its RMAN tag, database mode and verify result, plus the later operations
 * that point back at it: remove and mount manage cycles, clones, restores and verifies. Each add
 * or remove method changes this side, asks the repository whether to also update the other side,
 * and then calls autoCommit. Getters push this object's repository into whatever they return, so
 * callers can keep working through those objects. severAssociations and setBeingDeleted pass
 * deletion on to every dependent cycle except the manage cycle held by GlobalContext. The
 * incomplete-operation queries and checkInUse report whether dependent work still blocks the
 * backup.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * The BackupOperationCycle represents the backup and everything done to the backup afterward
 */
public class BackupOperationCycle extends DatabaseOperationCycle implements
		RepositoryObject {
	/** Logging support */
	private static final SMOLogger logger = SMOLogger
			.getLogger(BackupOperationCycle.class);

	/** Repository reference for managing database interactions. */
	protected Repository repository;

	@Override
	public Repository getRepository() {
		// The assert only runs when assertions are enabled. Every setter and add or remove method
		// calls this, so an instance built with the no-argument constructor needs setRepository
		// before any change.
		assert repository != null : "Repository reference was null.";

		return repository;
	}

	@Override
	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	/**
	 * Kept as a List so insertion order is preserved. Duplicates are kept out by the contains
	 * checks in addRemovedBy, not by the collection type.
	 */
	private List<ManageOperationCycle> removedBy = new ArrayList<ManageOperationCycle>();

	/**
	 * Membership in the Set-based associations depends on the equals and hashCode of the element
	 * classes.
	 */
	private Set<CloneOperationCycle> clonedBy = new HashSet<CloneOperationCycle>();

	private Set<RestoreOperationCycle> restoredBy = new HashSet<RestoreOperationCycle>();    

	private Set<VerifyOperationCycle> verifiedBy = new HashSet<VerifyOperationCycle>();

	/**
	 * getActiveMountedBy depends on this list's order, reading the newest entries first.
	 */
	private List<ManageOperationCycle> mountedBy = new ArrayList<ManageOperationCycle>();    

	private VerifyResult verifyStatus;

    
    /**
     * Constructor.
     */
    public BackupOperationCycle() {
    }

    /**
     * Constructor.
     * @param repository a valid Repository reference.
     */
    public BackupOperationCycle(Repository repository) {
        setRepository(repository);
    }		

	/**
	 * RMAN tag identifying this backup.
	 *
	 * @pre none
	 */
	private String rmanTag;	

	/**
	 * @return {@link #rmanTag}
	 */
	public String getRmanTag() {
		return rmanTag;
	}

	/**
	 * Sets the new value for rmanTag.
	 * 
	 * @param aRmanTag
	 */
	public void setRmanTag(String aRmanTag) {
		rmanTag = aRmanTag;

		// Each simple setter commits at once, so a series of setter calls produces one autoCommit
		// per call.
		getRepository().autoCommit();
	}

	/**
	 * Each element gets this object's repository before the list is returned. The live list is
	 * returned, so changes made directly to it skip balancing and autoCommit.
	 */
	public List<ManageOperationCycle> getRemovedBy() {
		if (removedBy != null) {
			for (ManageOperationCycle listElement : removedBy) {
				listElement.setRepository(getRepository());
			}
		}		
		return removedBy;
	}

	public void addRemovedBy(ManageOperationCycle aRemovedBy) {
		// The contains check makes a repeated add a no-op with no commit. It also ends the
		// recursion if the other side's setter calls back into this method.
		if (!removedBy.contains(aRemovedBy)) {
			removedBy.add(aRemovedBy);		
			// When balancing is off, only this side's list changes and the other side's
			// back-reference is left as it is.
			if (getRepository().isOkToBalance()) {
				aRemovedBy.setBackupRemoved(this);
			}
			getRepository().autoCommit();
		}
	}

	public void removeRemovedBy(ManageOperationCycle aRemovedBy) {
		if (removedBy.contains(aRemovedBy)) {
			removedBy.remove(aRemovedBy);
			if (getRepository().isOkToBalance()) {
				// Passing null clears the other side's back-reference to this backup.
				aRemovedBy.setBackupRemoved(null);
			}
			getRepository().autoCommit();
		}
	}

	/**
	 * Replaces the removedBy relationship without balancing or committing.
	 * 
	 * @param aRemovedBy the informational value for the relationship.
	 */
	public void setRemovedBy(List<ManageOperationCycle> aRemovedBy) {
		 // Stores the given list itself without copying it. Getters accept a null list, but the
		 // add and remove methods dereference it directly.
		 removedBy = aRemovedBy;
	}

	/**
	 * Operation mode of the Oracle database at the time of backup.
	 *
	 * @see DatabaseOperationMode
	 *
	 * @pre none
	 */
	private DatabaseOperationMode backupMode;

	/**
	 * @return {@link #backupMode}
	 */
	public DatabaseOperationMode getBackupMode() {
		// Runs only when the mode object also implements RepositoryObject; otherwise the value is
		// returned unchanged.
		if ((backupMode != null) && (backupMode instanceof RepositoryObject)) {
			RepositoryObject repositoryObject = (RepositoryObject) backupMode;
			repositoryObject.setRepository(getRepository());
		}

		return backupMode;
	}

	/**
	 * Sets the new value for backupMode.
	 * @param aBackupMode
	 */
	public void setBackupMode(DatabaseOperationMode aBackupMode) {
		backupMode = aBackupMode;

		getRepository().autoCommit();
	}

	public List<ManageOperationCycle> getMountedBy() {
		if (mountedBy != null) {
			for (ManageOperationCycle listElement : mountedBy) {
				listElement.setRepository(getRepository());
			}
		}		
		return mountedBy;
	}

	public void addMountedBy(ManageOperationCycle aMountedBy) {
		if (!mountedBy.contains(aMountedBy)) {
			mountedBy.add(aMountedBy);	
			if (getRepository().isOkToBalance()) {
				// Same balancing pattern as addRemovedBy, applied to the mount association.
				aMountedBy.setBackupMounted(this);
			}
			getRepository().autoCommit();
		}
	}

	public void removeMountedBy(ManageOperationCycle aMountedBy) {
		if (mountedBy.contains(aMountedBy)) {
			mountedBy.remove(aMountedBy);
			if (getRepository().isOkToBalance()) {
				aMountedBy.setBackupMounted(null);
			}
			getRepository().autoCommit();
		}
	}

	/**
	 * Replaces the mountedBy relationship without balancing or committing.
	 * 
	 * @param aMountedBy the informational value for the relationship.
	 */
	public void setMountedBy(List<ManageOperationCycle> aMountedBy) {
		 mountedBy = aMountedBy;
	}

	public Set<RestoreOperationCycle> getRestoredBy() {
		if (restoredBy != null) {
			for (RestoreOperationCycle listElement : restoredBy) {
				listElement.setRepository(getRepository());
			}
		}		
		return restoredBy;
	}

	public void addRestoredBy(RestoreOperationCycle aRestoredBy) {
		if (!restoredBy.contains(aRestoredBy)) {
			restoredBy.add(aRestoredBy);	
			if (getRepository().isOkToBalance()) {
				// On the clone side, setClonedFrom checks whether the backup changed and calls
				// addClonedBy back. The contains check here ends that loop after one round.
				aRestoredBy.setBackupRestoredFrom(this);
			}
			getRepository().autoCommit();
		}
	}

	public void removeRestoredBy(RestoreOperationCycle aRestoredBy) {
		if (restoredBy.contains(aRestoredBy)) {
			restoredBy.remove(aRestoredBy);
			if (getRepository().isOkToBalance()) {
				aRestoredBy.setBackupRestoredFrom(null);
			}
			getRepository().autoCommit();
		}
	}

	/**
	 * Replaces the restoredBy relationship without balancing or committing.
	 * 
	 * @param aRestoredBy the informational value for the relationship.
	 */
	public void setRestoredBy(Set<RestoreOperationCycle> aRestoredBy) {
		 restoredBy = aRestoredBy;
	}

	/**
	 * @return {@link #verifyStatus}
	 */
	public VerifyResult getVerifyStatus() {
		if ((verifyStatus != null) && (verifyStatus instanceof RepositoryObject)) {
			RepositoryObject repositoryObject = (RepositoryObject) verifyStatus;
			repositoryObject.setRepository(getRepository());
		}

		return verifyStatus;
	}

	/**
	 * Sets the new value for verifyStatus.
	 * @param aVerifyStatus
	 */
	public void setVerifyStatus(VerifyResult aVerifyStatus) {
		verifyStatus = aVerifyStatus;

		getRepository().autoCommit();
	}

	public Set<VerifyOperationCycle> getVerifiedBy() {
		if (verifiedBy != null) {
			for (VerifyOperationCycle listElement : verifiedBy) {
				listElement.setRepository(getRepository());
			}
		}		
		return verifiedBy;
	}

	public void addVerifiedBy(VerifyOperationCycle aVerifiedBy) {
		if (!verifiedBy.contains(aVerifiedBy)) {
			verifiedBy.add(aVerifiedBy);
			if (getRepository().isOkToBalance()) {
				aVerifiedBy.setBackupVerified(this);
			}
			getRepository().autoCommit();
		}
	}

	public void removeVerifiedBy(VerifyOperationCycle aVerifiedBy) {
		if (verifiedBy.contains(aVerifiedBy)) {
			verifiedBy.remove(aVerifiedBy);
			if (getRepository().isOkToBalance()) {
				aVerifiedBy.setBackupVerified(null);
			}
			getRepository().autoCommit();
		}
	}

	/**
	 * Replaces the verifiedBy relationship without balancing or committing.
	 * 
	 * @param aVerifiedBy the informational value for the relationship.
	 */
	public void setVerifiedBy(Set<VerifyOperationCycle> aVerifiedBy) {
		 verifiedBy = aVerifiedBy;
	}

	public Set<CloneOperationCycle> getClonedBy() {
		if (clonedBy != null) {
			for (CloneOperationCycle listElement : clonedBy) {
				listElement.setRepository(getRepository());
			}
		}		
		return clonedBy;
	}

	/**
	 *
	 * @param aClonedBy the {@link CloneOperationCycle}
	 */
	public void addClonedBy(CloneOperationCycle aClonedBy) {
		if (!clonedBy.contains(aClonedBy)) {
			clonedBy.add(aClonedBy);		
			if (getRepository().isOkToBalance()) {
				// setClonedFrom first removes the clone from its previous backup's clonedBy set,
				// so a clone belongs to at most one backup set while balancing is on.
				aClonedBy.setClonedFrom(this);
			}
			getRepository().autoCommit();
		}
	}

	public void removeClonedBy(CloneOperationCycle aClonedBy) {
		if (clonedBy.contains(aClonedBy)) {
			clonedBy.remove(aClonedBy);
			if (getRepository().isOkToBalance()) {
				aClonedBy.setClonedFrom(null);
			}
			getRepository().autoCommit();
		}
	}

	/**
	 * Replaces the clonedBy relationship without balancing or committing.
	 * 
	 * @param aClonedBy the informational value for the relationship.
	 */
	public void setClonedBy(Set<CloneOperationCycle> aClonedBy) {
		 clonedBy = aClonedBy;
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
    
    
    /* (non-Javadoc)
	 * @see com.soltevo.dlm.repository.processing.OperationCycle#severAssociations()
	 */
	@Override
	public void severAssociations() {
		// Runs the inherited severing first, then goes through each dependent group in turn:
		// restores, verifies, mounts, removals, clones.
		super.severAssociations();

		Iterator<RestoreOperationCycle> restoredByIterator = getRestoredBy()
				.iterator();
		while (restoredByIterator.hasNext()) {
			RestoreOperationCycle restoreOperationCycle = restoredByIterator
					.next();
			restoreOperationCycle.severAssociations();
		}

		Iterator<VerifyOperationCycle> verifiedByIterator = getVerifiedBy()
				.iterator();
		while (verifiedByIterator.hasNext()) {
			VerifyOperationCycle verifyOperationCycle = verifiedByIterator
					.next();
			verifyOperationCycle.severAssociations();
		}

		Iterator<ManageOperationCycle> mountedByIterator = getMountedBy()
				.iterator();
		while (mountedByIterator.hasNext()) {
			ManageOperationCycle manageOperationCycle = mountedByIterator
					.next();
			manageOperationCycle.severAssociations();
		}

		Iterator<ManageOperationCycle> removedByIterator = getRemovedBy()
				.iterator();
		while (removedByIterator.hasNext()) {
			ManageOperationCycle manageOperationCycle = removedByIterator
					.next();
			// The manage cycle held by GlobalContext is not severed here; after the loops it is
			// only unlinked from this backup.
			if (!manageOperationCycle.equals(GlobalContext
					.getOperationCycle())) {
				manageOperationCycle.severAssociations();
			}
		}

		for (CloneOperationCycle cloneOperationCycle : getClonedBy()) {
			// Clones reaching this point must not have a success status. BackupUsedBy reports
			// successful clones as in use, so checkInUse should be consulted before deleting.
			assert !cloneOperationCycle.getStatus()
					.isSuccess() : "Should never be cascading delete into a SUCCESSFUL clone";
			cloneOperationCycle.severAssociations();
		}

		// Unlinking happens after the removedBy loop rather than inside it, because removing from
		// the ArrayList during that iteration would throw ConcurrentModificationException.
		if (getRemovedBy().contains(GlobalContext.getOperationCycle())) {
			removeRemovedBy((ManageOperationCycle) GlobalContext.getOperationCycle());
		}
	}	

	/**
	 * Generates an RMAN tag from the label and the current time if none is set yet.
	 */
	public void generateRmanTag() {
		// Does nothing once a tag exists, so repeated calls keep the first generated tag.
		if (getRmanTag() == null) {
			String timeInMillis = Long.toString(System.currentTimeMillis());
							
			if (getLabel() != null) {
				// With a 13-digit millisecond value, 30 - 13 - 4 - 1 = 12 label characters are
				// allowed. For example, "NIGHTLY_FULL_BACKUP" becomes "NIGHTLY_FULL", giving a
				// 30-character tag. An empty label yields "SMO__" followed by the digits.
				int maxLabelSubstringLength = 30 - timeInMillis.length() - "SMO_".length() - "_".length();		
				int labelSubstringLength = ((maxLabelSubstringLength > getLabel().length()) ? getLabel().length() : maxLabelSubstringLength);

				String labelSubstring = getLabel().substring(0, labelSubstringLength);

				// The label is truncated so the RMAN tag stays within 30 characters.
				setRmanTag("SMO_" + labelSubstring + "_" + timeInMillis);
			} else {
				setRmanTag("SMO_" + timeInMillis);
			}
		}

	}

    @Override
    public BackupOperationCycle getAssociatedBackup() {
          return this;
    }
	
	/**
	 * Determines whether a backup is mounted.
	 * 
	 * @return <code>true</code> if the backup is mounted, <code>false</code> otherwise.
	 */
	public boolean isMounted() {
		// Mounted means a successful manage cycle with an active mount exists, not just any entry
		// in mountedBy.
		return (getActiveMountedBy() != null);
	}	
	
	
	public ManageOperationCycle getActiveMountedBy() {
		// Starts the iterator at the end of the list and walks backwards, so the most recently
		// added match wins. For [m1 success and active, m2 success but inactive], m2 is rejected
		// first and m1 is returned. Returns null if nothing matches.
		ListIterator<ManageOperationCycle> mountedByIterator = getMountedBy().listIterator(getMountedBy().size());

		while (mountedByIterator.hasPrevious()) {
			ManageOperationCycle manageOperationCycle = mountedByIterator.previous();
			
			// Both the status and the active-mount flag must hold; a successful mount that is no
			// longer active does not count.
			if (manageOperationCycle.getStatus().isSuccess() && manageOperationCycle.getIsMountActive()) {
				return manageOperationCycle;
			}
		}

		return null;
	}	
	
	/* (non-Javadoc)
	 * @see com.soltevo.dlm.repository.processing.OperationCycle#setBeingDeleted(boolean)
	 */
	@Override
	public void setBeingDeleted(boolean isBeingDeleted) {
		// Follows the same order and the same GlobalContext exclusion as severAssociations,
		// without the assertion on clones.
		super.setBeingDeleted(isBeingDeleted);

		Iterator<RestoreOperationCycle> restoredByIterator = getRestoredBy()
				.iterator();
		while (restoredByIterator.hasNext()) {
			RestoreOperationCycle restoreOperationCycle = restoredByIterator
					.next();
			restoreOperationCycle.setBeingDeleted(isBeingDeleted);
		}

		Iterator<VerifyOperationCycle> verifiedByIterator = getVerifiedBy()
				.iterator();
		while (verifiedByIterator.hasNext()) {
			VerifyOperationCycle verifyOperationCycle = verifiedByIterator
					.next();
			verifyOperationCycle.setBeingDeleted(isBeingDeleted);
		}

		Iterator<ManageOperationCycle> mountedByIterator = getMountedBy()
				.iterator();
		while (mountedByIterator.hasNext()) {
			ManageOperationCycle manageOperationCycle = mountedByIterator
					.next();
			manageOperationCycle.setBeingDeleted(isBeingDeleted);
		}

		Iterator<ManageOperationCycle> removedByIterator = getRemovedBy()
				.iterator();
		while (removedByIterator.hasNext()) {
			ManageOperationCycle manageOperationCycle = removedByIterator
					.next();
			if (!manageOperationCycle.equals(GlobalContext
					.getOperationCycle())) {
				manageOperationCycle.setBeingDeleted(isBeingDeleted);
			}
		}

		Iterator<CloneOperationCycle> clonedByIterator = getClonedBy().iterator();
		while (clonedByIterator.hasNext()) {
			CloneOperationCycle cloneOperationCycle = clonedByIterator.next();
			cloneOperationCycle.setBeingDeleted(isBeingDeleted);
		}	
	}

	public BackupUsedBy checkInUse() {
		// Builds a fresh BackupUsedBy each time, so the result reflects the associations as they
		// are at the moment of the call.
		return new BackupUsedBy(this); 
	}

	/**
	 * Returns a Set<OperationCycle>
	 * <p>
	 * If the associated OperationCycle collection is 
	 * null then this method returns an empty set.
	 * <p>
	 * Otherwise it iterates through the OperationCycle collection
	 * and returns a Set of those operations which are incomplete.
	 */
	protected Set<OperationCycle> getIncompleteOperationCycles(
			Collection associations) {
		// Always returns a new set, which is empty when the collection is null. The raw Collection
		// has each element cast to OperationCycle as it is read.
		HashSet<OperationCycle> cycles = new HashSet<OperationCycle>();
		if (associations != null) {
			Iterator<OperationCycle> iter = associations
					.iterator();
			while (iter.hasNext()) {
				OperationCycle cycle = iter.next();
				OperationCycleStatus cycleStatus = cycle.getStatus();
				// Cycles with a null status are skipped rather than counted as incomplete.
				if (cycleStatus!=null && cycleStatus.isIncomplete()) {
					cycles.add(cycle);
				}
			}
		}
		return cycles;
	}	

	public Set<OperationCycle> getIncompleteCloneOperations() {
		return getIncompleteOperationCycles(getClonedBy());
	}

	public Set<OperationCycle> getIncompleteMountOperations() {
		return getIncompleteOperationCycles(getMountedBy());
	}

	public Set<OperationCycle> getIncompleteRemoveOperations() {
		return getIncompleteOperationCycles(getRemovedBy());
	}

	public Set<OperationCycle> getIncompleteRestoreOperations() {
		return getIncompleteOperationCycles(getRestoredBy());
	}
	
	public Set<OperationCycle> getIncompleteVerifyOperations() {
		return getIncompleteOperationCycles(getVerifiedBy());
	}
	
	public Set<OperationCycle> getIncompleteOperations() {
		// Merging into one HashSet means a cycle found in more than one association, such as both
		// mountedBy and removedBy, appears only once.
		HashSet<OperationCycle> incompleteOperations = new HashSet<OperationCycle>();
		
		incompleteOperations.addAll(getIncompleteCloneOperations());
		incompleteOperations.addAll(getIncompleteMountOperations());
		incompleteOperations.addAll(getIncompleteRemoveOperations());
		incompleteOperations.addAll(getIncompleteRestoreOperations());
		incompleteOperations.addAll(getIncompleteVerifyOperations());
		
		return incompleteOperations;
	}
}
