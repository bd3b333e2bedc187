/*
 * Runs a Java class in a new local JVM on request and returns its output. doExecute builds a
 * launch command from the request and gets a launcher for the executor returned by
 * createShellExecutor. It copies the launcher's exit value, running flag and output lists into the
 * SOAP result. Subclasses change the launch environment by overriding createShellExecutor.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.execution.ShellExecutor;
import com.soltevo.common.execution.ShellExecutorFactory;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.remote.jvm.JvmLaunchCommand;
import com.soltevo.common.remote.jvm.JvmLauncher;
import com.soltevo.common.remote.jvm.JvmLauncherFactory;
import com.soltevo.dlm.api.soap.common.JvmLaunchRequest;
import com.soltevo.dlm.api.soap.common.JvmLaunchResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;

public class LaunchJvmOperation extends NonOpCycleOperation<JvmLaunchResult> {
	private JvmLaunchRequest jvmLaunchRequest;
	@Autowired
	private JvmLauncherFactory jvmLauncherFactory;
	
	public LaunchJvmOperation(SnapManagerSession snapManagerSession, JvmLaunchRequest jvmLaunchRequest) {
		super(snapManagerSession);
		this.jvmLaunchRequest = jvmLaunchRequest;
	}
	
	public LaunchJvmOperation(SnapManagerSession snapManagerSession, String profileName, JvmLaunchRequest jvmLaunchRequest) {
		super(snapManagerSession, profileName);
		this.jvmLaunchRequest = jvmLaunchRequest;
	}
	
	@Override
	protected JvmLaunchResult doExecute() {
		// The request's argument list must be non-null; it becomes the command's argument array.
		JvmLaunchCommand jvmLaunchCommand = new JvmLaunchCommand(jvmLaunchRequest.getClassName(), jvmLaunchRequest.getArgs().toArray(new String[0]));
		JvmLauncher jvmLauncher = jvmLauncherFactory.createLocalJvmLauncher(createShellExecutor());
		com.soltevo.common.remote.jvm.JvmLaunchResult launchResult = jvmLauncher.launch(jvmLaunchCommand);
		JvmLaunchResult result = new JvmLaunchResult();
		// Each output list is copied into a new ArrayList for the SOAP result.
		result.setAllOut(new ArrayList<String>(launchResult.getAllOut()));
		result.setExitValue(launchResult.getExitValue());
		// The result carries this operation's own id.
		result.setOperationId(getOperationId());
		result.setRunning(launchResult.isRunning());
		result.setStdErr(new ArrayList<String>(launchResult.getStdErr()));
		result.setStdOut(new ArrayList<String>(launchResult.getStdOut()));
		return result;
	}

	/**
	 * Hook for subclasses; the default is the factory's plain shell executor.
	 */
	protected ShellExecutor createShellExecutor() {
		return ShellExecutorFactory.createShellExecutor();
	}

	@Override
	protected boolean wantsRepository() {
		// Returns false, so no repository is requested; doExecute uses none.
		return false;
	}

	public void assertRunnableOnLocalhost() throws RemoteException {
		//no-op
	}

	@Override
	public String getName() {
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_LAUNCH_JVM_OPERATION_NAME);
	}

	@Override
	public void validate() {
	}

}
