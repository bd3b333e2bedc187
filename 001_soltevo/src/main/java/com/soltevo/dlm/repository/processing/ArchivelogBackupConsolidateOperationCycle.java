/*
 * Models a consolidation cycle that holds a set of archivelog backup cycles and keeps that set
 * matched to each backup's freedForConsolidationBy back-reference. Adding or removing a backup
 * here, or pointing a backup at this cycle, updates the other side when the repository's
 * isOkToBalance is true. Each add or remove ends in a repository autoCommit. The collection getter
 * passes this object's repository on to every member, and the mutators call getRepository, so the
 * repository must be set before either is used.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ArchivelogBackupConsolidateOperationCycle extends OperationCycle implements RepositoryObject {
	private static final NALogger logger = NALogger.getLogger(ArchivelogBackupConsolidateOperationCycle.class);


	/**
	 * Set by the constructor or by setRepository; the non-null assert in getRepository is only
	 * checked when assertions are enabled.
	 */
	protected Repository	repository;

	public Repository getRepository() {
		assert (repository != null) : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}


	private Set<ArchivelogBackupOperationCycle> backupsFreedForConsolidation = new HashSet<ArchivelogBackupOperationCycle>();
	private String id;

	public ArchivelogBackupConsolidateOperationCycle() {
	}

	/**
	 * Creates an object instance belonging to a specific repository.
	 * 
	 * @param repository
	 * 		The repository that this object belongs to.
	 */
	public ArchivelogBackupConsolidateOperationCycle(Repository repository) {
		setRepository(repository);
	}


	public Set<ArchivelogBackupOperationCycle> getBackupsFreedForConsolidation() {

		if (backupsFreedForConsolidation != null) {
			// Re-attaches every member to this cycle's repository on each read, so a member's own
			// autoCommit reaches the same repository; each element is cast to RepositoryObject.
			Iterator iteBackupsFreedForConsolidation = backupsFreedForConsolidation.iterator();
			while (iteBackupsFreedForConsolidation.hasNext()) {
				Object listElement = iteBackupsFreedForConsolidation.next();
				((RepositoryObject) listElement).setRepository(this.getRepository());
			}
		}
		return backupsFreedForConsolidation;
	}


	public void addBackupsFreedForConsolidation(ArchivelogBackupOperationCycle aBackupsFreedForConsolidation) {

		// The contains check ends the mutual recursion: setFreedForConsolidationBy below calls
		// back into this method, which then returns at once because the backup is already present.
		if (backupsFreedForConsolidation.contains(aBackupsFreedForConsolidation)) {
			return;
		}
		backupsFreedForConsolidation.add(aBackupsFreedForConsolidation);
		if (this.getRepository().isOkToBalance()) {
			aBackupsFreedForConsolidation.setFreedForConsolidationBy(this);
		}
		this.getRepository().autoCommit();
	}


	public void removeBackupsFreedForConsolidation(ArchivelogBackupOperationCycle aBackupsFreedForConsolidation) {

		if (!backupsFreedForConsolidation.contains(aBackupsFreedForConsolidation)) {
			return;
		}
		backupsFreedForConsolidation.remove(aBackupsFreedForConsolidation);
		if (this.getRepository().isOkToBalance()) {
			aBackupsFreedForConsolidation.setFreedForConsolidationBy(null);
		}
		this.getRepository().autoCommit();
	}

	public void setBackupsFreedForConsolidation(Set<ArchivelogBackupOperationCycle> aBackupsFreedForConsolidation) {
		// Replaces the set as given, without telling the members and without autoCommit.
		backupsFreedForConsolidation = aBackupsFreedForConsolidation;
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
	public BackupOperationCycle getAssociatedBackup() {
		// A consolidation frees several backups, so no single backup is associated.
		return null;
	}




}
