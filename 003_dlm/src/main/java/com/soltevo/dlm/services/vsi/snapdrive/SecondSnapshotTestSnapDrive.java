/*
 * Snapshot hook that asserts it gets the expected LSE set and the name "testSnapShot" before
 * returning the inherited hook's result, with the same checks as FirstSnapshotTestSnapDrive.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.repository.filer.LogicalSnapshot;

import java.util.Set;

import junit.framework.Assert;

class SecondSnapshotTestSnapDrive extends SnapshotWorkUnitTest.MockSnapDrive {
	
	final SnapshotWorkUnitTest test;
	final Set expectedLseSet;
	
	SecondSnapshotTestSnapDrive(SnapshotWorkUnitTest test, Set expectedLseSet) {
		// test becomes the enclosing instance of the inner superclass
		// SnapshotWorkUnitTest.MockSnapDrive.
		test.super();
		this.test = test;
		this.expectedLseSet = expectedLseSet;
	}

	protected LogicalSnapshot doSnapshotTestHook(Set lseSet, String snapname) {
		Assert.assertEquals(expectedLseSet, lseSet);
		Assert.assertEquals("testSnapShot", snapname);
		return super.doSnapshotTestHook(lseSet, snapname);
	}

}
