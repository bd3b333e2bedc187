/*
 * Models one named archivelog destination with single-valued links to the scheduled backup that
 * includes it, the scheduled backup that excludes it, the backup cycle that backed it up, the
 * scheduled prune, and the prune cycle that pruned it. Each link setter follows one pattern:
 * return if unchanged, remember the old partner, assign the new one, then (with balancing on)
 * remove this destination from the old partner's collection and add it to the new one's, and
 * finally autoCommit. The collections live on the partner classes, so these setters and the
 * partners' add/remove methods call each other.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.schedule.ScheduledBackupOperation;
import com.soltevo.dlm.repository.schedule.ScheduledPruneOperation;

public class ArchivelogDestination implements RepositoryObject {
	private static final NALogger logger = NALogger.getLogger(ArchivelogDestination.class);


	protected Repository	repository;

	public Repository getRepository() {
		assert (repository != null) : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}


	private ScheduledBackupOperation scheduleForBackupBy;
	private ArchivelogPruneOperationCycle prunedBy;
	private ScheduledBackupOperation excludedForScheduleBackupBy;
	private ArchivelogBackupOperationCycle backedupBy;
	private ScheduledPruneOperation scheduledForPruneBy;
	private String destinationName;
	private String id;

	public ArchivelogDestination() {
	}

	/**
	 * Creates an object instance belonging to a specific repository.
	 * 
	 * @param repository
	 * 		The repository that this object belongs to.
	 */
	public ArchivelogDestination(Repository repository) {
		setRepository(repository);
	}


	public ScheduledBackupOperation getExcludedForScheduleBackupBy() {
		// Hands this destination's repository to the linked object before returning it, so that
		// object's own autoCommit calls reach the same repository.
		if (excludedForScheduleBackupBy != null && excludedForScheduleBackupBy instanceof RepositoryObject) {
			((RepositoryObject) excludedForScheduleBackupBy).setRepository(this.getRepository());
		}
		return excludedForScheduleBackupBy;
	}

	public void setExcludedForScheduleBackupBy(ScheduledBackupOperation aExcludedForScheduleBackupBy) {
		if (excludedForScheduleBackupBy == aExcludedForScheduleBackupBy) {
			return;
		}
		// Read through the getter so the old partner also receives the repository before
		// removeExcludedDestination is called on it.
		ScheduledBackupOperation tmpExcludedForScheduleBackupBy = getExcludedForScheduleBackupBy();
		excludedForScheduleBackupBy = aExcludedForScheduleBackupBy;
		if (this.getRepository().isOkToBalance()) {
			if (tmpExcludedForScheduleBackupBy != null) {
				// Removal from the old partner comes before adding to the new one, so the
				// destination ends up only in the new partner's excluded set.
				tmpExcludedForScheduleBackupBy.removeExcludedDestination(this);
			}
			if (aExcludedForScheduleBackupBy != null) {
				aExcludedForScheduleBackupBy.addExcludedDestination(this);
			}
		}
		this.getRepository().autoCommit();
	}

	public ScheduledBackupOperation getScheduleForBackupBy() {
		if (scheduleForBackupBy != null && scheduleForBackupBy instanceof RepositoryObject) {
			((RepositoryObject) scheduleForBackupBy).setRepository(this.getRepository());
		}
		return scheduleForBackupBy;
	}

	public void setScheduleForBackupBy(ScheduledBackupOperation aScheduleForBackupBy) {
		if (scheduleForBackupBy == aScheduleForBackupBy) {
			return;
		}
		ScheduledBackupOperation tmpScheduleForBackupBy = getScheduleForBackupBy();
		scheduleForBackupBy = aScheduleForBackupBy;
		if (this.getRepository().isOkToBalance()) {
			if (tmpScheduleForBackupBy != null) {
				tmpScheduleForBackupBy.removeIncludedDestination(this);
			}
			if (aScheduleForBackupBy != null) {
				aScheduleForBackupBy.addIncludedDestination(this);
			}
		}
		this.getRepository().autoCommit();
	}

	public ArchivelogBackupOperationCycle getBackedupBy() {
		if (backedupBy != null && backedupBy instanceof RepositoryObject) {
			((RepositoryObject) backedupBy).setRepository(this.getRepository());
		}
		return backedupBy;
	}

	public void setBackedupBy(ArchivelogBackupOperationCycle aBackedupBy) {
		if (backedupBy == aBackedupBy) {
			return;
		}
		// Example, moving from cycle A to B: backedupBy becomes B; A's remove drops this and calls
		// setBackedupBy(null), which clears the field and finds B does not yet hold this; then B's
		// add inserts this and calls setBackedupBy(B), which restores the field. Each nested call
		// also runs autoCommit.
		ArchivelogBackupOperationCycle tmpBackedupBy = getBackedupBy();
		backedupBy = aBackedupBy;
		if (this.getRepository().isOkToBalance()) {
			if (tmpBackedupBy != null) {
				tmpBackedupBy.removeBackedUpArchivelogDestination(this);
			}
			if (aBackedupBy != null) {
				aBackedupBy.addBackedUpArchivelogDestination(this);
			}
		}
		this.getRepository().autoCommit();
	}

	public ScheduledPruneOperation getScheduledForPruneBy() {
		if (scheduledForPruneBy != null && scheduledForPruneBy instanceof RepositoryObject) {
			((RepositoryObject) scheduledForPruneBy).setRepository(this.getRepository());
		}
		return scheduledForPruneBy;
	}

	public void setScheduledForPruneBy(ScheduledPruneOperation aScheduledForPruneBy) {
		if (scheduledForPruneBy == aScheduledForPruneBy) {
			return;
		}
		// Same balancing pattern, against ScheduledPruneOperation's scheduled prune destinations.
		ScheduledPruneOperation tmpScheduledForPruneBy = getScheduledForPruneBy();
		scheduledForPruneBy = aScheduledForPruneBy;
		if (this.getRepository().isOkToBalance()) {
			if (tmpScheduledForPruneBy != null) {
				tmpScheduledForPruneBy.removeScheduledPruneDestination(this);
			}
			if (aScheduledForPruneBy != null) {
				aScheduledForPruneBy.addScheduledPruneDestination(this);
			}
		}
		this.getRepository().autoCommit();
	}

	public ArchivelogPruneOperationCycle getPrunedBy() {
		if (prunedBy != null && prunedBy instanceof RepositoryObject) {
			((RepositoryObject) prunedBy).setRepository(this.getRepository());
		}
		return prunedBy;
	}

	public void setPrunedBy(ArchivelogPruneOperationCycle aPrunedBy) {
		if (prunedBy == aPrunedBy) {
			return;
		}
		// Same pattern against ArchivelogPruneOperationCycle's pruned set, whose add and remove
		// call setPrunedBy back.
		ArchivelogPruneOperationCycle tmpPrunedBy = getPrunedBy();
		prunedBy = aPrunedBy;
		if (this.getRepository().isOkToBalance()) {
			if (tmpPrunedBy != null) {
				tmpPrunedBy.removePrunedArchivelogDestination(this);
			}
			if (aPrunedBy != null) {
				aPrunedBy.addPrunedArchivelogDestination(this);
			}
		}
		this.getRepository().autoCommit();
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String aDestinationName) {
		// A plain attribute with no back-reference, so only autoCommit follows the assignment.
		destinationName = aDestinationName;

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




}
