/*
 * Base for commands sent to a remote server over SOAP. Construction settles the server address
 * first and then opens a session, so a fully built instance already holds its service. With no
 * address given, the address is the local host, or, when a profile name is set, the host of that
 * profile's target database. run() calls the subclass's doRun(), renders a failed result's log
 * messages and throws, and turns any other failure into an SmoException. Helper methods let
 * subclasses find the host that ran a given operation or that has a backup mounted.
 */
package com.soltevo.dlm.ui.facade.remote;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.EffectiveUser;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManager;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.auth.AuthenticationException;
import com.soltevo.dlm.auth.AuthorizationException;
import com.soltevo.dlm.auth.CredentialManager;
import com.soltevo.dlm.auth.EffectiveUserManager;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.common.ReadOnlyRepository;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.server.SMOServer;
import com.soltevo.dlm.ui.facade.ResultRenderer;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.cxf.binding.soap.SoapFault;
import org.springframework.util.Assert;

/**
 * A command invocation represents the contextual framework in which a single operation/command is run within the UI.
 * 
 */
abstract class RemoteCommandInvocation<TSnapManager extends SnapManager, TSnapManagerResult extends SnapManagerResult> {

	private static final NALogger logger = NALogger.getLogger(RemoteCommandInvocation.class);
	private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();

	private ResultRenderer resultRenderer;
	private int serverPort;

	private String profileName;
	private InetAddress serverAddress;
	private TSnapManager service;
	private Repository repository;
	/**
	 * True only when getRepository() opened the repository itself; the constructor uses it to
	 * decide whether to close the repository.
	 */
	private boolean shouldCloseRepository;
	private final UserCredentials userCredentials;
	private Class<TSnapManager> soapInterfaceClass;

	private RemoteCommandInvocation( //
			final Class<TSnapManager> soapInterfaceClass, //
			final UserCredentials userCredentials, //
			final ResultRenderer resultRenderer, //
			final String profileName, //
			final Repository repository, //
			final InetAddress serverAddress, //
			final int port //
	) {
		this.soapInterfaceClass = soapInterfaceClass;

		this.userCredentials = userCredentials;
		this.resultRenderer = resultRenderer;
		this.profileName = profileName;
		this.repository = repository;
		this.serverAddress = serverAddress;
		this.serverPort = port;

		// A caller-supplied address skips the lookup entirely, and then profileName and repository
		// are not read during construction.
		if (this.serverAddress == null) {
			try {
				this.serverAddress = determineServerAddress();
				logger.debug(MsgKey.UI_FACADE_COMMAND_ROUTED_TO_SERVER, this.serverAddress.toString());
			} finally {
				// Only a repository this object opened is closed; one passed in by the caller is
				// left open. Setting the field to null makes getRepository() open a fresh one if a
				// helper needs it later.
				if (this.repository != null && shouldCloseRepository) {
					this.repository.close();
					this.repository = null;
				}
			}
		}

		if (this.userCredentials == null) {
			final String msg = logger.internal("User credentials can not be null.");
			throw new SmoException(msg);
		}

		// The effective user is chosen for the resolved address and given that address's canonical
		// host name before the session is opened with it.
		final EffectiveUser effectiveUser = EffectiveUserManager.getInstance().getEffectiveUser(getServerAddress());
		effectiveUser.setHostname(getServerAddress().getCanonicalHostName());
		initiateSession(effectiveUser);
	}

	RemoteCommandInvocation(final Class<TSnapManager> soapInterfaceClass, final UserCredentials userCredentials,
			final ResultRenderer resultRenderer, final int port //
	) {
		// No profile, repository or address, so the local host is used with the port given here.
		this(soapInterfaceClass, userCredentials, resultRenderer, null, null, null, port);
	}

	RemoteCommandInvocation(final Class<TSnapManager> soapInterfaceClass, final UserCredentials userCredentials,
			final ResultRenderer resultRenderer //
	) {
		// Same as above, but with the port from the SMO_SERVER_PORT setting.
		this(soapInterfaceClass, userCredentials, resultRenderer, null, null, null, CONFIG_MANAGER
				.getConfigAsInt(ConfigManager.ConfigEnum.SMO_SERVER_PORT));
	}

	RemoteCommandInvocation(final Class<TSnapManager> soapInterfaceClass, final UserCredentials userCredentials,
			final ResultRenderer resultRenderer, final InetAddress serverAddress //
	) {
		this(soapInterfaceClass, userCredentials, resultRenderer, null, null, serverAddress, CONFIG_MANAGER
				.getConfigAsInt(ConfigManager.ConfigEnum.SMO_SERVER_PORT));
	}

	RemoteCommandInvocation(final Class<TSnapManager> soapInterfaceClass, final UserCredentials userCredentials,
			final ResultRenderer resultRenderer, final String profileName, final Repository repository,
			final InetAddress serverAddress //
	) {
		// profileName and repository only matter when serverAddress is null; otherwise the given
		// address wins.
		this(soapInterfaceClass, userCredentials, resultRenderer, profileName, repository, serverAddress, CONFIG_MANAGER
				.getConfigAsInt(ConfigManager.ConfigEnum.SMO_SERVER_PORT));
	}

	/**
	 * Template method that determines what the underlying command must do.
	 * 
	 */
	public final RemoteResult<TSnapManagerResult> run() {

		try {

			final EffectiveUser effectiveUser = EffectiveUserManager.getInstance().getEffectiveUser(serverAddress);

			final String method = new Exception().getStackTrace()[1].getMethodName();
			logger.debug(MsgKey.UI_CLI_EXECUTING_REMOTE_COMMAND, method, getServerEndpoint(), effectiveUser
					.getUsername());

			TSnapManagerResult result = null;
			result = doRun();
			Assert.notNull(result, "Server should never return a null SnapManagerResult");
			if (!result.isSuccess()) {
				logger.internal("Remote command invocation result error code: %d", result.getErrorCode());
				resultRenderer.render(result.getLogMessages());
				throw new SmoException(result);
			}
			// The closing log line names the client user from the credentials, while the opening
			// line names the effective user.
			logger.debug(MsgKey.UI_CLI_FINISHED_EXECUTING_REMOTE_COMMAND, method, getServerEndpoint(), userCredentials
					.getClientUserName());
			return new RemoteResult<TSnapManagerResult>(result, getServerAddress());
		} catch (final AuthenticationException e) {
			throw e;
		} catch (final AuthorizationException e) {
			throw e;
		} catch (final SmoException e) {
			throw e;
		} catch (final Throwable t) {
			SMOServer.checkForConnectException(t, soapInterfaceClass, serverAddress, serverPort);
			// When the root cause is a SOAP fault, the details go only to the debug log, and the
			// user gets a generic localized message with an "[ERROR]" prefix.
			if (ExceptionUtils.getRootCause(t) instanceof SoapFault) {
				logger.debug(MsgKey.UI_CLI_SERVER_INTERNAL_PROCESSING_ERROR, t);
				final String msg = "[ERROR] "
						+ MessageBundle.localizeMessage(MsgKey.UI_CLI_SERVER_INTERNAL_PROCESSING_ERROR);
				throw new SmoException(msg);
			} else {
				throw new SmoException(t);
			}
		}
	}

	private void initiateSession(final EffectiveUser effectiveUser) {
		final SnapManagerServerSessionInitiator<TSnapManager> sessionInitiator = //
		new SnapManagerServerSessionInitiator<TSnapManager>( //
				soapInterfaceClass, serverAddress, serverPort, userCredentials //
				);
		service = sessionInitiator.initiateSession(effectiveUser);

	}

	public TSnapManager getService() {
		Assert.isTrue(service != null,
				"Programmer error: Service should not be null at this point. A session has not been initiated with the server for this command.");
		return service;
	}

	protected abstract TSnapManagerResult doRun();

	protected InetAddress determineServerAddress() {
		// The assertion requires that no address is set yet, so this is only valid during
		// construction, before the field is filled.
		Assert.isTrue(serverAddress == null);
		try {
			if (profileName == null) {
				return InetAddress.getLocalHost();
			} else {
				return getTargetDbHost();
			}
		} catch (final UnknownHostException e) {
			final String msg = logger.error(MsgKey.SERVICES_VHI_UNKNOWN_HOST, e, e.getLocalizedMessage());
			throw new SmoException(msg, e);
		}
	}

	private Profile lookupProfile() {
		final UserCredentials userCredentials = this.userCredentials;
		final Profile profile = this.getRepository().getRepositoryManager().profileQuery
				.queryProfileByName(userCredentials, profileName.toUpperCase());
		if (profile == null) {
			// A missing profile is reported together with the description of the repository that
			// was searched.
			throw new SmoException(logger.error(MsgKey.FACADE_REMOTE_PROFILE_NOT_FOUND, profileName, repository
					.getRepositoryDescriptor().toNiceString()));
		}
		return profile;
	}

	protected InetAddress getTargetDbHost() {
		final Profile profile = lookupProfile();
		final TargetDatabaseCredential targetDatabaseCredential = profile.lookupTargetDatabaseCredential();
		// A profile without a target database credential fails this assertion instead of resolving
		// a host.
		Assert.notNull(targetDatabaseCredential);
		return getInetAddressByName(targetDatabaseCredential.getHostName());

	}

	protected InetAddress getHostRunUpon(final String rawOperationId, final String operationLabel) {
		try {
			final Profile profile = lookupProfile();
			// A null raw id is passed on as null, so the cycle is looked up by the operation label
			// alone.
			final OperationId operationId = rawOperationId == null ? null : new OperationId(rawOperationId);
			final OperationCycle operationCycle = this.getRepository().getRepositoryManager()
					.lookupRequiredOperationCycle(OperationCycle.class, operationId, operationLabel, profile);
			return getInetAddressByName(operationCycle.getHostRunUpon());
		} catch (final OperationException e) {
			throw new SmoException(e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Determines which host a manage operation was performed on.
	 * 
	 * @param rawOperationId
	 *            the operation id of the backup to manage.
	 * @param operationLabel
	 *            the operation label of the backup to manage.
	 * @return host of MANAGE or MOUNT operation.
	 */
	protected InetAddress getHostMountRunUpon(final String rawOperationId, final String operationLabel) {
		try {
			final Profile profile = lookupProfile();
			final OperationId operationId = rawOperationId == null ? null : new OperationId(rawOperationId);
			final BackupOperationCycle backupOperationCycle = this.getRepository().getRepositoryManager()
					.lookupRequiredOperationCycle(BackupOperationCycle.class, operationId, operationLabel, profile);
			// The backup is found first, then its active mount; if nothing is mounted, the error
			// names the backup's id.
			final ManageOperationCycle mountOperationCycle = backupOperationCycle.getActiveMountedBy();
			if (mountOperationCycle == null) {
				throw new SmoException(logger.error(MsgKey.PROCESS_OPERATION_MANAGE_BACKUP_NOT_MOUNTED,
						backupOperationCycle.getId()));
			}
			return getInetAddressByName(mountOperationCycle.getHostRunUpon());
		} catch (final OperationException e) {
			throw new SmoException(e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Resolves a host name, logging any UnknownHostException and rethrowing it as SmoException
	 * with the localized message.
	 */
	public InetAddress getInetAddressByName(final String host) {
		try {
			return InetAddress.getByName(host);
		} catch (final UnknownHostException e) {
			final String msg = logger.error(MsgKey.SERVICES_VHI_UNKNOWN_HOST, e, e.getLocalizedMessage());
			throw new SmoException(msg, e);
		}
	}

	protected InetAddress getServerAddress() {
		return serverAddress;
	}

	protected final Repository getRepository() {
		// The repository is opened lazily and read-only from the profile's descriptor, and is
		// marked as owned so the constructor knows to close it.
		if (repository == null) {
			final CredentialManager cm = new CredentialManager(userCredentials);
			repository = new ReadOnlyRepository(cm.repositoryDescriptorFromProfile(profileName));
			shouldCloseRepository = true;
		}
		return repository;
	}

	protected URL getServerEndpoint() {
		try {
			// The URL is built from the interface's simple name, the server's host name and the
			// port; a malformed result surfaces as an unchecked RuntimeException.
			return new URL(SMOServer.getEndPointUrlString(soapInterfaceClass.getSimpleName(),
					getServerAddress()
					.getHostName(), serverPort));
		} catch (final MalformedURLException e) {
			throw new RuntimeException(e);
		}
	}

	protected UserCredentials getUserCredentials() {
		return userCredentials;
	}

	protected int getServerPort() {
		return serverPort;
	}

}
