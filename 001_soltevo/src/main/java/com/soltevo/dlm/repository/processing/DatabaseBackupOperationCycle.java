package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

/**
 * A backup of the database files. A partial backup may carry the archive log backup taken along with it; the link
 * is the other side of ArchivelogBackupOperationCycle.includedAlongWith and both sides are kept in step when the
 * repository allows balancing.
 */
public class DatabaseBackupOperationCycle extends BackupOperationCycle implements RepositoryObject {

	private ArchivelogBackupOperationCycle includedArchivelogBackup;

	public DatabaseBackupOperationCycle() {
	}

	/**
	 * Creates an object instance belonging to a specific repository.
	 */
	public DatabaseBackupOperationCycle(Repository repository) {
		super(repository);
	}

	/**
	 * Also attaches this repository to the archive log backup before it is returned.
	 */
	public ArchivelogBackupOperationCycle getIncludedArchivelogBackup() {
		if (includedArchivelogBackup != null) {
			includedArchivelogBackup.setRepository(this.getRepository());
		}
		return includedArchivelogBackup;
	}

	public void setIncludedArchivelogBackup(ArchivelogBackupOperationCycle aIncludedArchivelogBackup) {
		// Ends the mutual recursion with ArchivelogBackupOperationCycle.setIncludedAlongWith.
		if (includedArchivelogBackup == aIncludedArchivelogBackup) {
			return;
		}
		ArchivelogBackupOperationCycle tmpIncludedArchivelogBackup = getIncludedArchivelogBackup();
		includedArchivelogBackup = aIncludedArchivelogBackup;
		if (this.getRepository().isOkToBalance()) {
			if (tmpIncludedArchivelogBackup != null) {
				tmpIncludedArchivelogBackup.setIncludedAlongWith(null);
			}
			if (aIncludedArchivelogBackup != null) {
				aIncludedArchivelogBackup.setIncludedAlongWith(this);
			}
		}
		this.getRepository().autoCommit();
	}
}
