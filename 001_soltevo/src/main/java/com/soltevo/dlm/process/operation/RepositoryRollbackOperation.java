/*
 * Rolls back the repository schema for a list of hosts on the database named by the connection
 * info. doExecute gives SchemaRollbacker the descriptor derived in RepositoryOperation and an
 * injected ConnectMappingsSerializer, passes the host list and force flag to rollBack, and returns
 * a good result; validation comes from the base class.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.repository.schema.SchemaRollbacker;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.serialization.ConnectMappingsSerializer;

import org.springframework.beans.factory.annotation.Autowired;

public class RepositoryRollbackOperation extends RepositoryOperation {
	/**
	 * Filled by Spring autowiring, not by the constructor, so the instance must come from a Spring
	 * container for doExecute to pass a serializer instead of null.
	 */
	@Autowired
	private ConnectMappingsSerializer connectMappingsSerializer;

	/**
	 * Handed to rollBack as given; this class does not check it for null or empty.
	 */
	private String[] hostsToRollback;
	private boolean isForced;

	/**
	 * Constructor
	 * 
	 * @param snapManagerSession
	 *            - current user's session
	 */
	public RepositoryRollbackOperation(SnapManagerSession snapManagerSession,
			PasswordlessConnectionInfo repositoryInfo, String[] hostsToRollback, boolean isForced) {
		super(snapManagerSession, repositoryInfo);
		this.hostsToRollback = hostsToRollback;
		this.isForced = isForced;
	}

	/**
	 * Executes this action.
	 * 
	 * @return Result of the action.
	 */
	protected SnapManagerResult doExecute() {
		SchemaRollbacker rollbacker = new SchemaRollbacker(getRepositoryDescriptor(), connectMappingsSerializer);

		rollbacker.rollBack(hostsToRollback, isForced);
		return constructGoodResult();
	}

	@Override
	public String getName() {
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_REPOSITORY_ROLLBACK_OPERATION_NAME);
	}
}
