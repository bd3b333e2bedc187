package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;

/**
 * This class exists to allow testing of the DumpOperation with a small set of calls that exercise logic in the repository.
 * 
 */
class TestDumpOperation extends DumpOperation {

	public TestDumpOperation(String profileName, String operationLabel, OperationId operationId) {
		super(profileName, operationLabel, operationId);
	}

	/**
	 * Passes null for profile, label and id; for calls that need no lookup.
	 */
	public TestDumpOperation() {
		super(null, null, null);
	}

}
