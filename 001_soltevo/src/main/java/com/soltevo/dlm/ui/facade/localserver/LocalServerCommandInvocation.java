/*
 * Runs one command against the server on the local host. The constructor resolves the local host
 * name and the configured server port, and sets up a log-based renderer. run() opens a session,
 * calls the subclass's doRun(), and wraps a successful result together with the server address. A
 * subclass reaches the session's service through getService(), which only works once run() has
 * started the session, so doRun() must call it from within run(). Every exception thrown inside
 * run(), including the one raised for a failed result, leaves as a new SmoException.
 */
package com.soltevo.dlm.ui.facade.localserver;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.api.soap.common.EffectiveUser;
import com.soltevo.dlm.api.soap.common.SnapManager;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.common.HostUtils;
import com.soltevo.dlm.server.SMOServer;
import com.soltevo.dlm.ui.cli.LogResultRenderer;
import com.soltevo.dlm.ui.facade.ResultRenderer;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.facade.remote.RemoteResult;
import com.soltevo.dlm.ui.facade.remote.SnapManagerServerSessionInitiator;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.net.InetAddress;
import java.net.URL;

import org.springframework.util.Assert;

/**
 * A command invocation represents the contextual framework in which a single operation/command is run within the UI.
 */
public abstract class LocalServerCommandInvocation<TSnapManager extends SnapManager, TSnapManagerResult extends SnapManagerResult> {

	private static final NALogger logger = NALogger.getLogger(LocalServerCommandInvocation.class);
	private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();

	private ResultRenderer resultRenderer;
	private Class<TSnapManager> soapInterfaceClass;
	private InetAddress serverAddress;
	private int serverPort;
	private TSnapManager service;
	private final EffectiveUser effectiveUser;
	private final UserCredentials userCredentials;

	public LocalServerCommandInvocation( //
			final Class<TSnapManager> soapInterfaceClass, final EffectiveUser effectiveUser,
			final UserCredentials userCredentials //
	) {
		this.soapInterfaceClass = soapInterfaceClass;
		this.effectiveUser = effectiveUser;
		this.userCredentials = userCredentials;
		// Failed results are written through this log-based renderer; no constructor argument lets
		// a caller supply a different one.
		this.resultRenderer = new LogResultRenderer();
		// The target is always this machine: its own host name is resolved to an address, and the
		// port comes from the SMO_SERVER_PORT setting.
		this.serverAddress = HostUtils.getInetAddress(Utils.getLocalHostName());
		this.serverPort = CONFIG_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.SMO_SERVER_PORT);
	}

	/**
	 * Template method that determines what the underlying command must do.
	 * 
	 */
	public final RemoteResult<TSnapManagerResult> run() {

		try {
			// The session has to be opened before doRun(), because getService() asserts that the
			// service field is already set.
			initiateSession(effectiveUser);

			final String username = effectiveUser.getUsername();
			final URL serverEndpoint = SMOServer.getServerEndpoint(soapInterfaceClass, serverAddress, serverPort);

			// Element 1 of a fresh stack trace is the method that called run(); its name is used
			// only in the debug log lines.
			final String method = new Exception().getStackTrace()[1].getMethodName();
			logger.debug(MsgKey.UI_CLI_EXECUTING_REMOTE_COMMAND, method, serverEndpoint, username);

			TSnapManagerResult result = null;
			result = doRun();
			// If doRun() returns null, Assert.notNull throws an IllegalArgumentException, which
			// the catch below wraps like any other failure.
			Assert.notNull(result, "Server should never return a null SnapManagerResult");
			if (!result.isSuccess()) {
				logger.internal("Remote command invocation result error code: %d", result.getErrorCode());
				// The server's log messages are rendered before throwing, so the user sees why the
				// command failed.
				resultRenderer.render(result.getLogMessages());
				throw new SmoException(result);
			}
			logger.debug(MsgKey.UI_CLI_FINISHED_EXECUTING_REMOTE_COMMAND, method, serverEndpoint, username);
			return new RemoteResult<TSnapManagerResult>(result, getServerAddress());
		} // try
		catch (final Throwable t) {
			// Every throwable, including the SmoException raised above, is first passed with the
			// endpoint details to checkForConnectException and then wrapped.
			SMOServer.checkForConnectException(t, soapInterfaceClass, serverAddress, serverPort);
			throw new SmoException(t);
		}
	}

	private void initiateSession(final EffectiveUser effectiveUser) {
		final SnapManagerServerSessionInitiator<TSnapManager> sessionInitiator = //
		new SnapManagerServerSessionInitiator<TSnapManager>( //
				soapInterfaceClass, //
				serverAddress, //
				serverPort, userCredentials //
				);
		// A new initiator is built on every call, and the service it returns replaces any earlier
		// one.
		service = sessionInitiator.initiateSession(effectiveUser);

	}

	/**
	 * Returns the service stored by initiateSession(); before that has run, the assertion fails.
	 */
	public TSnapManager getService() {
		Assert.isTrue(service != null,
				"Programmer error: Service should not be null at this point. A session has not been initiated with the server for this command.");
		return service;
	}

	private InetAddress getServerAddress() {
		return serverAddress;
	}

	protected int getServerPort() {
		return serverPort;
	}

	protected abstract TSnapManagerResult doRun();

}
