/*
 * Test subclass whose lookup returns the cycle found by the normal lookup after setting its status
 * to FAILED, so a test can run the mount path against a failed target cycle.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;

class ManageMountOperationTestFailingLookup extends ManageMountOperationTest.TestManageMountOperation {
	
	ManageMountOperationTestFailingLookup(final ManageMountOperationTest test, final String profileName,
            final String targetOperationLabel, final OperationId targetOperationId) {
        // The superclass is reached as an inner class of ManageMountOperationTest, so its
        // enclosing test instance must be given explicitly with test.super.
        test.super(profileName, targetOperationLabel, targetOperationId);
    }

    @Override
    protected <S extends OperationCycle> S lookupRequiredOperationCycle(final Class<S> opCycleClass,
            final OperationId operationId, final String operationLabel) {
        final S op = super.lookupRequiredOperationCycle(opCycleClass, operationId, operationLabel);
        op.setStatus( OperationCycleStatus.FAILED );
        return op;
    }
}
