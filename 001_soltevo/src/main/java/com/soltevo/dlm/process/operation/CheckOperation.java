/*
 * Runs the environment check. When the operation is built with a profile name, it also opens host
 * and database sessions for that profile and runs the fast restore check. A profile name that is
 * null or not null selects everything else too: the mode of doExecute, the localized name, whether
 * a repository is wanted, and whether assertRunnableOnLocalhost checks the target database.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.SnapFile;

import java.rmi.RemoteException;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Operation that runs the environment check, and for a profile also the fast restore check.
 */
public class CheckOperation extends NonOpCycleOperation<SnapManagerResult>
{
	final static NALogger logger = NALogger.getLogger(CheckOperation.class);

	/**
	 * SnapFile is passed only to the fast restore check, so it is used only in profile mode.
	 */
	@LazilyAutowired
	private SnapFile snapFile;
	@Autowired
	private FastRestoreCheckAlgorithm fastRestoreCheckAlgorithm;
	@Autowired
	private EnvironmentCheck environmentCheck;

	public CheckOperation(final SnapManagerSession snapManagerSession)
	{
		// A null profile name selects the plain environment check with no repository.
		this(snapManagerSession, null);
	}

	public CheckOperation(final SnapManagerSession snapManagerSession, final String profileName)
	{
		super(snapManagerSession, profileName);
	}

	@Override
	public void validate()
	{
	}

	@Override
	protected SnapManagerResult doExecute()
	{
		if (profileName != null)
		{
			// The profile's environment check runs before any session is opened.
			environmentCheck.run(getProfile(), true);

			// The host session is opened before the database session. The database session is
			// initialized before it is handed to the fast restore check, which uses it together
			// with SnapFile.
			getSessionManager().openHostSession(getProfile());
			DatabaseSession databaseSession = getSessionManager().openDatabaseSession(getProfile());

			databaseSession.initializeTargetDatabase(true);
			fastRestoreCheckAlgorithm.runCheck(getProfile(), databaseSession, snapFile);
		}
		else
		{
			environmentCheck.run();
		}
		return constructGoodResult();
	}

	@Override
	public String getName()
	{
		if (profileName != null)
		{
			return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_CHECK_OPERATION_NAME);
		}
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_CHECK_OPERATION_NAME);
	}

	@Override
	protected boolean wantsRepository()
	{
		// A repository is wanted only in profile mode; assertRunnableOnLocalhost reuses this same
		// test to decide whether the target database must be local.
		return getProfileName() != null;
	}

	public void assertRunnableOnLocalhost() throws RemoteException
	{
		// check only relevant if repository op
		if (this.wantsRepository())
		{
			assertTargetDbIsOnLocalhost();
		}
		// no check necessary for CheckOp if we're not doing repo
	}
}
