/*
 * A test variant of the remove-clone operation. It defers the required-cycle lookup to its parent
 * and then forces the found cycle's status to INCOMPLETE.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;

class ManageRemoveCloneOperationTest$2 extends ManageRemoveCloneOperationTest.TestManageRemoveCloneOperation {
	final ManageRemoveCloneOperationTest outerTest;

	ManageRemoveCloneOperationTest$2(ManageRemoveCloneOperationTest test, String x0, String x1, OperationId x2,
			boolean x3) {
		test.super(x0, x1, x2, x3);
		outerTest = test;
	}

	@Override
	protected <S extends OperationCycle> S lookupRequiredOperationCycle(Class<S> opCycleClass, OperationId operationId,
			String operationLabel) {
		S op = super.lookupRequiredOperationCycle(opCycleClass, operationId, operationLabel);

		// The mutation is applied to the looked-up object itself, so every later use of this cycle
		// inside the operation sees INCOMPLETE.
		op.setStatus(OperationCycleStatus.INCOMPLETE);

		return op;
	}
}
