/*
 * Disconnect work unit for tests that records a forced flag and supplies a SnapDrive double that
 * checks that flag.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import java.util.Set;

class SnapshotDisconnectTestWorkUnit extends SnapshotDisconnectWorkUnit {

	final boolean isForced;
	final SnapshotDisconnectWorkUnitTest test;
	
	SnapshotDisconnectTestWorkUnit(SnapshotDisconnectWorkUnitTest test, Set lseSet, boolean isForced) {
		super(lseSet);
		
		this.test = test;
		this.isForced = isForced;
	}

	/**
	 * Overrides the factory that processBegin calls.
	 */
	protected SnapDrive createSnapdriveInstance() {
		return new SnapshotDisconnectTestSnapDrive(this);
	}
	

}
