/*
 * Builds a clone specification XML template from an existing backup without creating an operation
 * cycle. doExecute opens the repository and loads the profile, finds the backup by id or label,
 * and builds a specification wrapper from it through an overridable factory method. It then
 * returns the wrapper's document as pretty-printed XML text in the result.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.CloneTemplateResult;
import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;

import org.apache.xmlbeans.XmlOptions;

/**
 * Process a clone template operation.
 * 
 */
public class CloneTemplateOperation extends NonOpCycleOperation<CloneTemplateResult> {

	private String backupLabel;
	private OperationId backupId;

	public CloneTemplateOperation(String profileName, String backupLabel, OperationId backupId) {
		super(profileName);
		this.backupLabel = backupLabel;
		this.backupId = backupId;
	}

	@Override
	protected CloneTemplateResult doExecute() {
		openRepository(profileName);
		loadProfile(profileName);

		// get backup operation cycle
		BackupOperationCycle backupOperationCycle = lookupRequiredOperationCycle(BackupOperationCycle.class, backupId, backupLabel);

		// create clone specification wrapper for backup operation cycle
		CloneSpecificationWrapper cloneSpecificationWrapper = createCloneSpecificationWrapper(backupOperationCycle);
		CloneSpecificationDocument cloneSpecificationDocument = cloneSpecificationWrapper.getCloneSpecificationDocument();
		
		// get result with clone specification document
		XmlOptions xmlOptions = new XmlOptions();
		xmlOptions.setUseDefaultNamespace();
		xmlOptions.setSavePrettyPrint();
		// The leading 0 and the two nulls are fixed values; only the operation id and the XML text
		// change from call to call.
		return new CloneTemplateResult(
				0,
				null,
				null,
				getOperationId(),
				cloneSpecificationDocument.xmlText(xmlOptions));
	}

	@Override
	public String getName() {
		return "Clone Template Operation";
}

	/**
	 * Nothing is checked here, so the backup label and id are only used by the lookup in
	 * doExecute.
	 */
	@Override
	public void validate() {
		// NOP
	}

	/**
	 * This hook builds the wrapper from the backup; a subclass can replace it so that it returns a
	 * prepared document instead.
	 */
	protected CloneSpecificationWrapper createCloneSpecificationWrapper(BackupOperationCycle backupOperationCycle) {
		return new CloneSpecificationWrapper(backupOperationCycle);
	}

}
