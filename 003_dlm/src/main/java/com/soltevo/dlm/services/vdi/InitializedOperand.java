/*
 * An operand for tests that always reports the INITIALIZED work unit state and keeps a reference
 * to the test that created it.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.repository.processing.WorkUnitState;

/**
 * Class for testing - contains a reference to the test.
 */
class InitializedOperand extends Operand {

	final UnregisterBackupWorkUnitTest test;

	InitializedOperand(UnregisterBackupWorkUnitTest test, Repository repository) {
		super(repository);
		this.test = test;
	}

	@Override
	public WorkUnitState getWorkUnitState() {
		return WorkUnitState.INITIALIZED;
	}

}
