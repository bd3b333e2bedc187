/*
 * A test variant of the remove-backup operation whose lookup returns a successful backup that one
 * INCOMPLETE restore cycle refers to. This gives nukeBackup's in-use checks an unfinished
 * operation on the backup to inspect.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.RestoreOperationCycle;

import java.util.HashSet;
import java.util.Set;

class ManageRemoveBackupOperationTest$5 extends ManageRemoveBackupOperationTest.TestManageRemoveBackupOperation {
	
	final ManageRemoveBackupOperationTest test;
	
	ManageRemoveBackupOperationTest$5(ManageRemoveBackupOperationTest test, final String profileName, final String targetOperationLabel, 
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
		Set<RestoreOperationCycle> restoredBySet = new HashSet<RestoreOperationCycle>();
		RestoreOperationCycle restoreOp = new RestoreOperationCycle( test.getMockRepository() );
		// The restore cycle is created on the test's mock repository and left INCOMPLETE, unlike
		// the backup itself, which is SUCCESS.
		restoreOp.setStatus( OperationCycleStatus.INCOMPLETE );
		restoredBySet.add( restoreOp );
		// The one-element set becomes the backup's restored-by collection.
		op.setRestoredBy( restoredBySet );
		return (S) op;
	}
}
