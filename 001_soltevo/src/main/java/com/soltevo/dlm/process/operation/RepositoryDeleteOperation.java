package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.repository.schema.SchemaDropper;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.utilities.MsgKey;

/**
 * This operation drops the schema of an existing repository.
 */
public class RepositoryDeleteOperation extends RepositoryOperation {
	/**
	 * Passed unchanged to SchemaDropper.drop, which decides what forcing means.
	 */
	private boolean isForced;

	/**
	 * Constructor
	 * 
	 * @param snapManagerSession
	 *            - current user's session
	 */
	public RepositoryDeleteOperation(SnapManagerSession snapManagerSession, PasswordlessConnectionInfo repositoryInfo,
			boolean isForced) {
		super(snapManagerSession, repositoryInfo);
		this.isForced = isForced;
	}

	/**
	 * Executes this action.
	 * 
	 * @return Result of the action.
	 */
	protected SnapManagerResult doExecute() {
		// Drops the schema of the repository given at construction, not the session's repository.
		SchemaDropper schemaDropper = new SchemaDropper(getRepositoryDescriptor());
		schemaDropper.drop(isForced);
		return constructGoodResult();
	}

	@Override
	public String getName() {
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_REPOSITORY_REMOVE_OPERATION_NAME);
	}
}
