/*
 * A test variant of the remove-backup operation whose lookup marks every returned operation cycle
 * SUCCESS, so removal treats the target as a successful backup.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;

class ManageRemoveBackupOperationTest$1 extends ManageRemoveBackupOperationTest.TestManageRemoveBackupOperation {
	
	final ManageRemoveBackupOperationTest test;
	
	ManageRemoveBackupOperationTest$1(ManageRemoveBackupOperationTest test, final String profileName, final String targetOperationLabel, 
	                                  final OperationId targetOperationId, final Integer numBackupsToKeep, final boolean isForce) {
		// test.super(...) supplies the enclosing test instance as the outer object the inner
		// superclass needs; the same instance is kept for the subclass.
		test.super(profileName, targetOperationLabel, targetOperationId, numBackupsToKeep, isForce);
		this.test = test;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected <S extends OperationCycle> S lookupRequiredOperationCycle(
			Class<S> opCycleClass, OperationId operationId,
			String operationLabel) 
	{
		S op = super.lookupRequiredOperationCycle(opCycleClass, operationId, operationLabel);
		op.setStatus( OperationCycleStatus.SUCCESS );
		return op;
	}
}
