/*
 * Minimal OperationCycle for the disconnect work unit test, bound to a repository and to its test
 * instance.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;

class SnapshotDisconnectTestOperationCycle extends OperationCycle {
	final SnapshotDisconnectWorkUnitTest test;
	/**
	 * No backup is associated with this cycle.
	 */
	public BackupOperationCycle getAssociatedBackup() {
		return null;
	}
	SnapshotDisconnectTestOperationCycle(SnapshotDisconnectWorkUnitTest test, Repository repository) {
		super(repository);
		this.test = test;
	}
}
