/*
 * Creates the repository schema on the database named by the connection info given at
 * construction. doExecute builds a SchemaCreator from the descriptor that RepositoryOperation
 * derives from that info, runs create with the force flag, and returns a good result; validation
 * and the localhost check come from the base class.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.repository.schema.SchemaCreator;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.utilities.MsgKey;

/**
 * This operation creates the repository schema.
 */
public class RepositoryCreateOperation extends RepositoryOperation {
	/**
	 * Passed unchanged to SchemaCreator.create; what forcing changes is decided there, not here.
	 */
	private boolean isForced;

	/**
	 * Constructor
	 * 
	 * @param snapManagerSession
	 *            - current user's session
	 */
	public RepositoryCreateOperation(SnapManagerSession snapManagerSession, PasswordlessConnectionInfo repositoryInfo,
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
		SchemaCreator schemaCreator = new SchemaCreator(getRepositoryDescriptor());
		schemaCreator.create(isForced);
		return constructGoodResult();
	}

	@Override
	public String getName() {
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_REPOSITORY_CREATE_OPERATION_NAME);
	}
}
