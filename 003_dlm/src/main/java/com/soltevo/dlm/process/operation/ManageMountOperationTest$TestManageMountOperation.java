/*
 * Test variant of the mount operation. It replaces the session manager with a mock from the test
 * support class and installs the unit-test repository in place of the profile's one, so doMount
 * runs without real sessions or a profile repository.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.test.NetAppTestCase;
import com.soltevo.test.NetAppUnitTestCase;

class TestManageMountOperation extends ManageMountOperation {
    public TestManageMountOperation(final String profileName,
            final String targetOperationLabel,
            final OperationId targetOperationId) {
        super(profileName, targetOperationLabel, targetOperationId);
    }
    @Override
    protected SessionManager createSessionManager() {
        return NetAppTestCase.createMockSessionManager();
    }
    @Override
    protected void openRepository(final String profileName) {
        setRepository(NetAppUnitTestCase.openRepository());
    }
}
