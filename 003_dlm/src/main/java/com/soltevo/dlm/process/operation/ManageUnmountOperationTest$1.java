/*
 * A test unmount operation. Its required-cycle lookup returns the stored backup cycle with its
 * mount list replaced by a single new manage cycle, flagged mount-active with status SUCCESS.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;

import java.util.ArrayList;
import java.util.List;

class ManageUnmountOperationTest$1 extends ManageUnmountOperationTest.TestManageUnmountOperation {
	final ManageUnmountOperationTest outerTest;

	ManageUnmountOperationTest$1(ManageUnmountOperationTest test, String x0, String x1, OperationId x2, boolean x3) {
		test.super(x0, x1, x2, x3);
		outerTest = test;
	}

	@Override
	protected <S extends OperationCycle> S lookupRequiredOperationCycle(Class<S> opCycleClass, OperationId operationId,
			String operationLabel) {
		// The cast assumes the looked-up cycle is a BackupOperationCycle; any other type throws
		// ClassCastException here.
		BackupOperationCycle op = (BackupOperationCycle) super.lookupRequiredOperationCycle(opCycleClass, operationId,
				operationLabel);

		// Create mount drops
		List<ManageOperationCycle> mountedBy = new ArrayList<ManageOperationCycle>();
		// The cycle is built on the outer test's mock repository, which is why the constructor
		// keeps the outer instance.
		ManageOperationCycle manageOp = new ManageOperationCycle(outerTest.getMockRepository());
		manageOp.setIsMountActive(true);
		manageOp.setStatus(OperationCycleStatus.SUCCESS);
		mountedBy.add(manageOp);
		op.setMountedBy(mountedBy);

		// This is an unchecked cast back to S, which holds when S is BackupOperationCycle or one
		// of its supertypes.
		return (S) op;
	}
}
