/*
 * A test variant of the remove-backup operation whose lookup returns a successful backup that one
 * successful clone depends on. This gives nukeBackup's in-use checks a backup with a clone to
 * inspect.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;

import java.util.HashSet;
import java.util.Set;

class ManageRemoveBackupOperationTest$3 extends ManageRemoveBackupOperationTest.TestManageRemoveBackupOperation {
	
	final ManageRemoveBackupOperationTest test;
	
	ManageRemoveBackupOperationTest$3(ManageRemoveBackupOperationTest test, final String profileName, final String targetOperationLabel, 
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
		Set<CloneOperationCycle> clonedBySet = new HashSet<CloneOperationCycle>();
		// The clone cycle is created on the test's mock repository and given only a SUCCESS
		// status.
		CloneOperationCycle cloneOp = new CloneOperationCycle( test.getMockRepository() );
		cloneOp.setStatus( OperationCycleStatus.SUCCESS );
		clonedBySet.add( cloneOp );
		op.setClonedBy( clonedBySet );
		// Unchecked cast back to the type the caller requested.
		return (S) op;
	}
}
