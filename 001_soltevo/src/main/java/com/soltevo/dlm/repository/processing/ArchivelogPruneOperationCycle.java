/*
 * Models an archivelog prune cycle: the set of archivelog destinations it pruned plus the scalar
 * fields untilSCN, untilSequence, untilDate and isAll. The destination set is kept as the reverse
 * of each destination's prunedBy link; the add and remove methods and
 * ArchivelogDestination.setPrunedBy call each other when the repository's isOkToBalance is true.
 * The scalar setters only assign the value and autoCommit.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ArchivelogPruneOperationCycle extends DatabaseOperationCycle implements RepositoryObject {
	private static final NALogger logger = NALogger.getLogger(ArchivelogPruneOperationCycle.class);


	protected Repository	repository;

	public Repository getRepository() {
		assert (repository != null) : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}


	private Set<ArchivelogDestination> prunedArchivelogDestinations = new HashSet<ArchivelogDestination>();
	/**
	 * The until values are boxed Long and Date, so each can be null; isAll is a primitive and
	 * defaults to false.
	 */
	private Long untilSCN;
	private Long untilSequence;
	private Date untilDate;
	private boolean isAll;
	private String id;

	public ArchivelogPruneOperationCycle() {
	}

	/**
	 * Creates an object instance belonging to a specific repository.
	 * 
	 * @param repository
	 * 		The repository that this object belongs to.
	 */
	public ArchivelogPruneOperationCycle(Repository repository) {
		setRepository(repository);
	}


	public Date getUntilDate() {
		return untilDate;
	}

	public void setUntilDate(Date aUntilDate) {
		untilDate = aUntilDate;

		this.getRepository().autoCommit();
	}



	public Set<ArchivelogDestination> getPrunedArchivelogDestinations() {

		if (prunedArchivelogDestinations != null) {
			Iterator itePrunedArchivelogDestinations = prunedArchivelogDestinations.iterator();
			while (itePrunedArchivelogDestinations.hasNext()) {
				Object listElement = itePrunedArchivelogDestinations.next();
				((RepositoryObject) listElement).setRepository(this.getRepository());
			}
		}
		return prunedArchivelogDestinations;
	}


	public void addPrunedArchivelogDestination(ArchivelogDestination aPrunedArchivelogDestination) {

		// Returns early on a duplicate; this early return is also what stops the setPrunedBy call
		// below from looping back into a second add.
		if (prunedArchivelogDestinations.contains(aPrunedArchivelogDestination)) {
			return;
		}
		prunedArchivelogDestinations.add(aPrunedArchivelogDestination);
		if (this.getRepository().isOkToBalance()) {
			aPrunedArchivelogDestination.setPrunedBy(this);
		}
		this.getRepository().autoCommit();
	}


	public void removePrunedArchivelogDestination(ArchivelogDestination aPrunedArchivelogDestination) {

		if (!prunedArchivelogDestinations.contains(aPrunedArchivelogDestination)) {
			return;
		}
		prunedArchivelogDestinations.remove(aPrunedArchivelogDestination);
		if (this.getRepository().isOkToBalance()) {
			// setPrunedBy(null) finds the field still pointing here, clears it, and its own call
			// back to this method returns at the contains check.
			aPrunedArchivelogDestination.setPrunedBy(null);
		}
		this.getRepository().autoCommit();
	}

	/**
	 * Swaps in the caller's set as is: no member is told, and no autoCommit runs.
	 */
	public void setPrunedArchivelogDestinations(Set<ArchivelogDestination> aPrunedArchivelogDestinations) {
		prunedArchivelogDestinations = aPrunedArchivelogDestinations;
	}


	public boolean getIsAll() {
		return isAll;
	}

	public void setIsAll(boolean aIsAll) {
		isAll = aIsAll;

		this.getRepository().autoCommit();
	}

	public Long getUntilSCN() {
		return untilSCN;
	}

	public void setUntilSCN(Long aUntilSCN) {
		untilSCN = aUntilSCN;

		this.getRepository().autoCommit();
	}

	public Long getUntilSequence() {
		return untilSequence;
	}

	public void setUntilSequence(Long aUntilSequence) {
		untilSequence = aUntilSequence;

		this.getRepository().autoCommit();
	}



	/**
	 * @return The Id of this object.
	 */
	public String getId() {
		return id;
	}

	private void setId(String id) {
		this.id = id;
	}

	/**
	 * Callers of getAssociatedBackup must handle null from this type.
	 */
	@Override
	public BackupOperationCycle getAssociatedBackup() {
		// A prune cycle works on archive log destinations, not on a backup.
		return null;
	}




}
