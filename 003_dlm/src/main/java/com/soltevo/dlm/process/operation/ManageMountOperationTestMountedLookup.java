/*
 * Test subclass whose lookup takes the backup cycle from the normal lookup and gives it a
 * mountedBy list holding one manage cycle with status SUCCESS and its mount flagged active.
 * doMount then meets a backup that already has a mounting manage cycle, which is the case it
 * rejects.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;

import java.util.ArrayList;
import java.util.List;

class ManageMountOperationTestMountedLookup extends ManageMountOperationTest.TestManageMountOperation {
	/**
	 * The enclosing test is kept so the lookup can build its manage cycle on the test's mock
	 * repository.
	 */
	final ManageMountOperationTest outerTest;
	
	ManageMountOperationTestMountedLookup(final ManageMountOperationTest test, final String profileName,
	        final String targetOperationLabel, final OperationId targetOperationId) {
	    test.super(profileName, targetOperationLabel, targetOperationId);
	    outerTest = test;
	}
	
	@Override
	protected <S extends OperationCycle> S lookupRequiredOperationCycle(final Class<S> opCycleClass,
	        final OperationId operationId, final String operationLabel) {
	    // The cast holds when opCycleClass is BackupOperationCycle, which is what
	    // lookupBackupOperationCycle passes; any other cycle class would fail here with
	    // ClassCastException.
	    final BackupOperationCycle op = (BackupOperationCycle) super.lookupRequiredOperationCycle(opCycleClass,
	            operationId, operationLabel);
	    List<ManageOperationCycle> mountedBy = new ArrayList<ManageOperationCycle>();
	    final ManageOperationCycle manageOp = new ManageOperationCycle(outerTest.getMockRepository());
	    manageOp.setIsMountActive(true);
	    manageOp.setStatus(OperationCycleStatus.SUCCESS);
	    mountedBy.add(manageOp);
	    op.setMountedBy(mountedBy);
	    return (S) op;
	}
}
