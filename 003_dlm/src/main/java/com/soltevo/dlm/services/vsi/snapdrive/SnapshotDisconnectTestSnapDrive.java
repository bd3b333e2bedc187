/*
 * SnapDrive test double that checks the failOnError flag passed by a disconnect work unit.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import java.util.Set;

import junit.framework.Assert;

class SnapshotDisconnectTestSnapDrive extends MockSnapDrive {

	SnapshotDisconnectTestWorkUnit workUnit;
	
	SnapshotDisconnectTestSnapDrive(SnapshotDisconnectTestWorkUnit workUnit) {
		super();
		this.workUnit = workUnit;
	}
	
    public void doDisconnectSnapshot(Set lseSet, boolean failOnError) {
        // Passes only when failOnError is the opposite of the unit's isForced.
        Assert.assertFalse(workUnit.isForced == failOnError);
    }
 
	
}
