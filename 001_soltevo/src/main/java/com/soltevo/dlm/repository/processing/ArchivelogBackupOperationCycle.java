/*
 * Models an archivelog backup cycle and its three two-sided links: the set of archivelog
 * destinations it backed up, the database backup cycle it was included along with, and the
 * consolidation cycle that freed it. setIncludedAlongWith, setFreedForConsolidationBy and the
 * add/remove methods change their own field first. If the repository's isOkToBalance is true, they
 * then call the matching method on the other object so both ends agree, and they finish with
 * autoCommit. severAssociations uses those same methods to detach this cycle from all its
 * partners.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ArchivelogBackupOperationCycle extends BackupOperationCycle implements RepositoryObject {
	private static final NALogger logger = NALogger.getLogger(ArchivelogBackupOperationCycle.class);


	protected Repository	repository;

	public Repository getRepository() {
		assert (repository != null) : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}


	/**
	 * Kept as the reverse of each destination's backedupBy link while balancing is on.
	 */
	private Set<ArchivelogDestination> backedUpArchivelogDestinations = new HashSet<ArchivelogDestination>();
	private DatabaseBackupOperationCycle includedAlongWith;
	private ArchivelogBackupConsolidateOperationCycle freedForConsolidationBy;
	private String id;

	public ArchivelogBackupOperationCycle() {
	}

	/**
	 * Creates an object instance belonging to a specific repository.
	 * 
	 * @param repository
	 * 		The repository that this object belongs to.
	 */
	public ArchivelogBackupOperationCycle(Repository repository) {
		setRepository(repository);
	}


	public Set<ArchivelogDestination> getBackedUpArchivelogDestinations() {

		if (backedUpArchivelogDestinations != null) {
			Iterator iteBackedUpArchivelogDestinations = backedUpArchivelogDestinations.iterator();
			while (iteBackedUpArchivelogDestinations.hasNext()) {
				Object listElement = iteBackedUpArchivelogDestinations.next();
				((RepositoryObject) listElement).setRepository(this.getRepository());
			}
		}
		return backedUpArchivelogDestinations;
	}


	public void addBackedUpArchivelogDestination(ArchivelogDestination aBackedUpArchivelogDestination) {

		// Example: dest.setBackedupBy(this) assigns its field, then calls this method; the set
		// gains dest, the reciprocal dest.setBackedupBy(this) returns early because the field
		// already matches, and autoCommit runs in both methods.
		if (backedUpArchivelogDestinations.contains(aBackedUpArchivelogDestination)) {
			return;
		}
		backedUpArchivelogDestinations.add(aBackedUpArchivelogDestination);
		if (this.getRepository().isOkToBalance()) {
			aBackedUpArchivelogDestination.setBackedupBy(this);
		}
		this.getRepository().autoCommit();
	}


	public void removeBackedUpArchivelogDestination(ArchivelogDestination aBackedUpArchivelogDestination) {

		if (!backedUpArchivelogDestinations.contains(aBackedUpArchivelogDestination)) {
			return;
		}
		backedUpArchivelogDestinations.remove(aBackedUpArchivelogDestination);
		if (this.getRepository().isOkToBalance()) {
			aBackedUpArchivelogDestination.setBackedupBy(null);
		}
		this.getRepository().autoCommit();
	}

	public void setBackedUpArchivelogDestinations(Set<ArchivelogDestination> aBackedUpArchivelogDestinations) {
		backedUpArchivelogDestinations = aBackedUpArchivelogDestinations;
	}

	public DatabaseBackupOperationCycle getIncludedAlongWith() {
		if (includedAlongWith != null && includedAlongWith instanceof RepositoryObject) {
			((RepositoryObject) includedAlongWith).setRepository(this.getRepository());
		}
		return includedAlongWith;
	}

	
	public void setIncludedAlongWith(DatabaseBackupOperationCycle aIncludedAlongWith) {
		if (includedAlongWith == aIncludedAlongWith) {
			return;
		}
		// The old value is read before the field is overwritten so the previous database backup
		// can be told to drop its link to this cycle.
		DatabaseBackupOperationCycle tmpIncludedAlongWith = getIncludedAlongWith();
		includedAlongWith = aIncludedAlongWith;
		if (this.getRepository().isOkToBalance()) {
			// When balancing is off, only this side changes and the partner's own link stays as it
			// was.
			if (tmpIncludedAlongWith != null) {
				tmpIncludedAlongWith.setIncludedArchivelogBackup(null);
			}
			if (aIncludedAlongWith != null) {
				aIncludedAlongWith.setIncludedArchivelogBackup(this);
			}
		}
		this.getRepository().autoCommit();
	}

	public ArchivelogBackupConsolidateOperationCycle getFreedForConsolidationBy() {
		if (freedForConsolidationBy != null && freedForConsolidationBy instanceof RepositoryObject) {
			((RepositoryObject) freedForConsolidationBy).setRepository(this.getRepository());
		}
		return freedForConsolidationBy;
	}

	
	public void setFreedForConsolidationBy(ArchivelogBackupConsolidateOperationCycle aFreedForConsolidationBy) {
		if (freedForConsolidationBy == aFreedForConsolidationBy) {
			return;
		}
		ArchivelogBackupConsolidateOperationCycle tmpFreedForConsolidationBy = getFreedForConsolidationBy();
		// The field is assigned before balancing because addBackupsFreedForConsolidation calls
		// setFreedForConsolidationBy(this) back, and the identity check at the top must already
		// see the new value to stop that recursion.
		freedForConsolidationBy = aFreedForConsolidationBy;
		if (this.getRepository().isOkToBalance()) {
			if (tmpFreedForConsolidationBy != null) {
				tmpFreedForConsolidationBy.removeBackupsFreedForConsolidation(this);
			}
			if (aFreedForConsolidationBy != null) {
				aFreedForConsolidationBy.addBackupsFreedForConsolidation(this);
			}
		}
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




	@Override
	public void severAssociations() {
		super.severAssociations();
		// Going through the normal setters with null makes the former partners drop their links
		// too when balancing is on, and each call also commits.
		this.setIncludedAlongWith(null);
		this.setFreedForConsolidationBy(null);
		// Iterates over a copy because each removal deletes from the live set, which would
		// otherwise end the loop with a ConcurrentModificationException.
		for (ArchivelogDestination destination : new HashSet<ArchivelogDestination>(getBackedUpArchivelogDestinations())) {
			this.removeBackedUpArchivelogDestination(destination);
		}
	}


}
