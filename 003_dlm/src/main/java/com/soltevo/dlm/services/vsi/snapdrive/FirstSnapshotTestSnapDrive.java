/*
 * Snapshot hook that asserts it gets the expected LSE set and the name "testSnapShot", then
 * returns whatever the inherited hook returns.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.repository.filer.LogicalSnapshot;

import java.util.Set;

import junit.framework.Assert;

class FirstSnapshotTestSnapDrive extends SnapshotWorkUnitTest.MockSnapDrive {
	
	final SnapshotWorkUnitTest test;
	final Set expectedLseSet;
	
	FirstSnapshotTestSnapDrive(SnapshotWorkUnitTest test, Set expectedLseSet) {
		// The parent is an inner class of SnapshotWorkUnitTest, so test supplies its enclosing
		// instance.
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
