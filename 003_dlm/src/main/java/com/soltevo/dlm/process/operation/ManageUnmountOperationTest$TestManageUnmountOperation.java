/*
 * An unmount operation configured for tests. It takes its session manager from a mock factory and
 * its repository from the unit-test helper, leaving profileName unused, while all unmount logic is
 * inherited.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.test.NetAppTestCase;
import com.soltevo.test.NetAppUnitTestCase;

class TestManageUnmountOperation extends ManageUnmountOperation {
	public TestManageUnmountOperation(String profileName, String targetOperationLabel,
			OperationId targetOperationId, boolean isForce) {
		super(profileName, targetOperationLabel, targetOperationId, isForce);
	}

	@Override
	protected SessionManager createSessionManager() {
		return NetAppTestCase.createMockSessionManager();
	}

	@Override
	protected void openRepository(String profileName) {
		setRepository(NetAppUnitTestCase.openRepository());
	}
}
