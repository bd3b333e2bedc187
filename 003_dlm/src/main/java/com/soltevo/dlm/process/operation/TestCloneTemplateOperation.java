/*
 * Replaces how the clone template operation opens its repository and builds its specification, so
 * that doExecute runs against a test repository. The returned wrapper holds a document with one
 * empty clone specification element that carries a comment. Because of that, the XML produced does
 * not depend on what the backup contains.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.test.NetAppUnitTestCase;

/**
 * 
 * This class exists to allow testing of the CloneTemplateOperation without
 * having to go through any storage setup.
 *
 */
class TestCloneTemplateOperation extends CloneTemplateOperation {

	public TestCloneTemplateOperation(String profileName, String backupLabel, OperationId backupId) {
		super(profileName, backupLabel, backupId);
	}

	@Override
	protected void openRepository(String profileName) {
		setRepository(NetAppUnitTestCase.openRepository());
	}
	
	@Override
	protected CloneSpecificationWrapper createCloneSpecificationWrapper(BackupOperationCycle backupOperationCycle) {
		// The backup argument is never read; the wrapper starts with no backup data at all.
		CloneSpecificationWrapper cloneSpecificationWrapper = new CloneSpecificationWrapper();
		CloneSpecificationDocument cloneSpecificationDocument = cloneSpecificationWrapper.getCloneSpecificationDocument();
		CloneSpecificationDocument.CloneSpecification cloneSpecification = cloneSpecificationDocument.addNewCloneSpecification();
		// The inserted comment gives the otherwise empty element some visible content in the
		// serialized template.
		cloneSpecification.newCursor().insertComment("Clone Template Test");
		cloneSpecificationWrapper.setCloneSpecificationDocument(cloneSpecificationDocument);
		return cloneSpecificationWrapper;
	}

}
