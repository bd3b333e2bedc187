package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;

/**
 * 
 * This class exists to allow testing of the CloneOperation with a small set of calls that exercise logic in the repository.
 * 
 */
class TestCloneOperation extends CloneOperation {

	/**
	 * Same arguments as CloneOperation; only the spec wrapper is built differently.
	 */
	public TestCloneOperation(String profileName, String backupLabel, OperationId backupId, String newSid, String cloneSpecXml) {
		super(profileName, backupLabel, backupId, newSid, cloneSpecXml);
	}

	@Override
	protected CloneSpecificationWrapper createCloneSpecificationWrapper(String newSid, String cloneSpecXml) {
		// No XML is parsed, so cloneSpecXml may be null; the wrapper only carries the new SID.
		CloneSpecificationWrapper cloneSpecificationWrapper = new CloneSpecificationWrapper();
		cloneSpecificationWrapper.setNewSID(newSid);
		return cloneSpecificationWrapper;
	}

}
