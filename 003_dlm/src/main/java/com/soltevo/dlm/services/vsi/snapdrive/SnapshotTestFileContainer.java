/*
 * FileContainer for snapshot tests that keeps a reference to its test.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.database.Container;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;

class SnapshotTestFileContainer extends FileContainer {
	final SnapshotWorkUnitTest test;
	
	SnapshotTestFileContainer(SnapshotWorkUnitTest test, Repository repository) {
		super(repository);
		this.test = test;
	}

	/**
	 * Duplicating returns this same container and ignores the new parent and LSE, so callers get
	 * no copy.
	 */
	public FileContainer doDuplicate(Container newParent, LogicalStorageEntity lse) {
		return this;
	}
}
