/*
 * A test variant of the remove-backup operation whose lookup returns a successful backup with one
 * active mount. This gives nukeBackup's in-use checks a mounted backup to inspect.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;

import java.util.ArrayList;
import java.util.List;

class ManageRemoveBackupOperationTest$4 extends ManageRemoveBackupOperationTest.TestManageRemoveBackupOperation {
	
	final ManageRemoveBackupOperationTest test;
	
	ManageRemoveBackupOperationTest$4(ManageRemoveBackupOperationTest test, final String profileName, final String targetOperationLabel, 
	                                  final OperationId targetOperationId, final Integer numBackupsToKeep, final boolean isForce) {
		test.super(profileName, targetOperationLabel, targetOperationId, numBackupsToKeep, isForce);
		this.test = test;
	}

	@Override
	protected <S extends OperationCycle> S lookupRequiredOperationCycle(
			Class<S> opCycleClass, OperationId operationId,
			String operationLabel) 
	{
		// Assumes the looked-up cycle is a BackupOperationCycle; any other type fails this cast.
		BackupOperationCycle op = (BackupOperationCycle) super.lookupRequiredOperationCycle(opCycleClass, operationId, operationLabel);
		op.setStatus( OperationCycleStatus.SUCCESS );
		List<ManageOperationCycle> mountedBy = new ArrayList<ManageOperationCycle>();
		ManageOperationCycle manageOp = new ManageOperationCycle( test.getMockRepository() );
		// The manage cycle is created on the test's mock repository, with its mount flagged active
		// and its status set to SUCCESS.
		manageOp.setIsMountActive( true );
		manageOp.setStatus( OperationCycleStatus.SUCCESS );
		mountedBy.add( manageOp );
		// A list holding this single mounting manage cycle becomes the backup's mounted-by
		// collection.
		op.setMountedBy( mountedBy );
		return (S) op;
	}
}
