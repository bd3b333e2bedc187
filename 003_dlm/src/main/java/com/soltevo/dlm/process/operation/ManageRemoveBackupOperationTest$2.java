/*
 * A test variant of the remove-backup operation whose lookup marks the returned operation cycle
 * INCOMPLETE, so removal sees a target that did not finish.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;

class ManageRemoveBackupOperationTest$2 extends ManageRemoveBackupOperationTest.TestManageRemoveBackupOperation {
	
	final ManageRemoveBackupOperationTest test;
	
	ManageRemoveBackupOperationTest$2(ManageRemoveBackupOperationTest test, final String profileName, final String targetOperationLabel, 
	                                  final OperationId targetOperationId, final Integer numBackupsToKeep, final boolean isForce) {
		// The enclosing test instance is passed as the outer object for the inner superclass.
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
		// Overwrites whatever status the repository gave the cycle, on every lookup.
		op.setStatus( OperationCycleStatus.INCOMPLETE );
		return op;
	}
}
