package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;

import java.rmi.RemoteException;

/**
 * Base class for operations that act on a repository given by its connection
 * information rather than on an existing SMO operation cycle. Operations like
 * Create/Delete repository use this base class. 
 */
public abstract class RepositoryOperation extends NonOpCycleOperation<SnapManagerResult> {
	/**
	 * The only input these operations act on. The session's own repository is not used.
	 */
	private PasswordlessConnectionInfo repositoryInfo;

	/**
	 * Constructor.
	 * 
	 * @param snapManagerSession
	 *            - current user's session
	 * @param repositoryInfo
	 *            - repository information sufficient to connect to database
	 */
	public RepositoryOperation(SnapManagerSession snapManagerSession, PasswordlessConnectionInfo repositoryInfo) {
		super(snapManagerSession);
		this.repositoryInfo = repositoryInfo;
	}

	/**
	 * Validates the constraints for the RepositoryOperation.
	 */
	public void validate() {
		// Connection info is the one required field. A null value fails here.
		ValidationUtils.assertFieldNotNull(repositoryInfo, "Repository Connection Information");
	}

	public void assertRunnableOnLocalhost() throws RemoteException {
		// Nothing to check for repository operations.
	}

	/**
	 * False, because these operations connect through getRepositoryDescriptor() rather than
	 * through a repository opened for the session.
	 */
	protected boolean wantsRepository() {
		return false;
	}

	public RepositoryDescriptor getRepositoryDescriptor() {
		// Resolved on every call. The credential manager turns the passwordless info into a
		// descriptor.
		return getCredentialManager().repositoryDescriptorFromPasswordlessConnectionInfo(repositoryInfo);
	}
}
