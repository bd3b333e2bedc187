package com.soltevo.dlm.ui.facade.remote;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.api.soap.common.EffectiveUser;
import com.soltevo.dlm.api.soap.common.HostCredential;
import com.soltevo.dlm.api.soap.common.InitiateSnapManagerSessionResult;
import com.soltevo.dlm.api.soap.common.SnapManager;
import com.soltevo.dlm.api.soap.common.SnapManagerClientDescriptor;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.auth.AuthenticationException;
import com.soltevo.dlm.auth.AuthorizationException;
import com.soltevo.dlm.auth.CredentialManager;
import com.soltevo.dlm.auth.CredentialPrompter;
import com.soltevo.dlm.auth.CredentialPrompterFactory;
import com.soltevo.dlm.auth.EffectiveUserManager;
import com.soltevo.dlm.server.SMOServer;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.net.InetAddress;
import java.net.URL;

import javax.xml.ws.WebServiceException;

/**
 * Establishes an authenticated and authorized session with a SnapManager server.
 */
public class SnapManagerServerSessionInitiator<TSnapManager extends SnapManager> {

	static final NALogger logger = NALogger.getLogger(SnapManagerServerSessionInitiator.class);

	/**
	 * Number of times to try logging into the server before giving up.
	 */
	public static final int MAX_NUM_TRIES = 3;
	
	/**
	 * The interface for the SOAP server. {@link SnapManager} is the base interface, and
	 * clients must fit all required (and may fit optional and aliased) interfaces in
	 * the {@link SnapManager} hierarchy.
	 */
	private final Class<TSnapManager> soapInterfaceClass;

	/**
	 * The SnapManager server to which the client may try to log into.
	 */
	private InetAddress serverAddress;

	/**
	 * The TCP port on which the server is listening.
	 */
	private final int serverPort;

	/**
	 * Client user credentials sent to the server when the session is initiated.
	 */
	private UserCredentials userCredentials;

	/**
	 * A proxy service to the server of type SnapManager The actual implementation of this
	 * will be a logical session with the server.
	 */
	private TSnapManager service;

	/**
	 * The full server endpoint including protocol, address, port, and servlet path.
	 */
	private URL serverEndPoint;

	/**
	 * Instantiate, configure and initialize the components of this objects.
	 * (i.e. constructor)
	 * 
	 * @param soapInterfaceClass
	 *            the soap server's interface as implemented by the client. It is
	 *            used to create the proxy through which the server is reached.
	 * @param serverAddress
	 *            InetAddress of the SMO Server.
	 * @param serverPort
	 *            TCP port on which the server is listening.
	 * @param userCredentials
	 *            client SnapManager creates a session with the server.
	 */
	public SnapManagerServerSessionInitiator(
			Class<TSnapManager> soapInterfaceClass, InetAddress serverAddress,
			int serverPort, UserCredentials userCredentials) {
		
		this.soapInterfaceClass = soapInterfaceClass;
		this.serverAddress = serverAddress;
		this.serverPort = serverPort;
		this.userCredentials = userCredentials;
		
		serverEndPoint = SMOServer.getServerEndpoint(
				this.soapInterfaceClass, this.serverAddress, this.serverPort);

		SnapManagerServiceFactory<TSnapManager> snapManagerServiceFactory = new SnapManagerServiceFactory<TSnapManager>(
				this.soapInterfaceClass, serverEndPoint,
				this.userCredentials.getClientUserName());
		service = snapManagerServiceFactory.getService();
		
	}

	/**
	 * <p>
	 * Tries to initialize a session with the server for the given user.
	 * </p>
	 * 
	 * <p>
	 * For the CLI the user is prompted for new credentials after a failed
	 * authentication or authorization, up to MAX_NUM_TRIES attempts in total.
	 * Other clients fail on the first such error.
	 * 
	 * @param effectiveUser
	 * @return the service proxy of the established session
	 */
	public TSnapManager initiateSession(EffectiveUser effectiveUser) {

		String hostName = effectiveUser.getHostname();

		SnapManagerClientDescriptor clientDescriptor = GlobalContext.getClientDescriptor();
		if (clientDescriptor.isCli()
			&& !Utils.isLocalhost(effectiveUser.getHostname())
			&& effectiveUser.getPassword() == null) {
			effectiveUser = promptUserForCredentialsPassword(effectiveUser);
		}

		for (int numTries = 1; numTries <= MAX_NUM_TRIES; numTries++) {

			try {
				SnapManagerSession session = tryInitiateSession(effectiveUser);
				effectiveUser = session.getEffectiveUser();
				break;
			} catch (AuthenticationException auth) {
				// Fall-through
				if (!clientDescriptor.isCli()) {
					throw auth;
				}
			} catch (AuthorizationException authz) {
				// Fall-through
				if (!clientDescriptor.isCli()) {
					throw authz;
				}
			} catch (SmoException smo) {
				// Other failure, must rethrow.
				throw smo;
			}

			if (numTries < MAX_NUM_TRIES) {
				logger.internal("Prompting the user for a new login because they could not be logged into the server as: '%s@%s'."
                                , effectiveUser.getUsername(), effectiveUser.getHostname());
				effectiveUser = promptUserForCredentials(hostName);
				logger.internal("The user has now requested to be logged into the server as: '%s@%s'."
                                , effectiveUser.getUsername(), effectiveUser.getHostname());
			}
		}

		if (!effectiveUser.isAuthenticated()) {
			String msg = logger.internal("Failed to authenticate user: %s@%s on attempt: %d"
                                                   ,effectiveUser.getUsername(),effectiveUser.getHostname(),MAX_NUM_TRIES);
			throw new AuthenticationException(msg);
		}

		if (!effectiveUser.isAuthorized()) {
			String msg =logger.internal("Failed to authorize user: %s@%s on attempt: %d"
                                                   ,effectiveUser.getUsername(),effectiveUser.getHostname(),MAX_NUM_TRIES);
			throw new AuthorizationException(msg);
		}

		EffectiveUserManager.getInstance().setEffectiveUser(effectiveUser);

		CredentialManager.persistHostCredential(effectiveUser);

		return service;
	} // end of initiateSession method

	/**
	 * Ask the user to type in the password for the given host credential.
	 * 
	 * @param hostCredential
	 *            the credential whose password is prompted for
	 * 
	 * @return the newly prompted for data
	 */
	private EffectiveUser promptUserForCredentialsPassword(HostCredential hostCredential) {
		CredentialPrompter credentialPrompter = CredentialPrompterFactory.createCredentialPrompter();
		return new EffectiveUser(
				credentialPrompter.promptForHostCredentialPassword(hostCredential));
	}

	/**
	 * Ask the user to type in their credentials again.
	 * 
	 * @param hostname
	 *            to return the new credentials for
	 * @return the newly prompted for data
	 */
	private EffectiveUser promptUserForCredentials(String hostname) {
		CredentialPrompter credentialPrompter = CredentialPrompterFactory.createCredentialPrompter();
		return new EffectiveUser(
				credentialPrompter.promptForHostCredential(hostname));
	}

	/**
	 * Tries to connect and authenticate the available users and authorize the
	 * authenticated users. This returns immediately if the session is established and the
	 * user exists and is entitled to use, or it throws immediately upon failure. No
	 * retries are attempted by this method.
	 * 
	 * @param effectiveUser
	 *            refers to the authentication target and authentication/authorization
	 *            data specific to the target.
	 * 
	 * @return the newly created session
	 * 
	 * @throws {@link SmoException} if the server cannot be opened.
	 * 
	 * @throws {@link AuthenticationException}
	 *             if the user is not authenticated
	 * 
	 * @throws {@link AuthorizationException}
	 *             if the user is not authorized
	 */
	private SnapManagerSession tryInitiateSession(EffectiveUser effectiveUser) {

		SnapManagerSession session = null;

		try {
			logger.internal("Authenticating and authorizing user: '%s@%s'"
                                                   ,effectiveUser.getUsername(),effectiveUser.getHostname());

			logger.debug(MsgKey.UI_CLI_EXECUTING_REMOTE_COMMAND, new Object[] { "authenticateAndAuthorizeUser", serverEndPoint, effectiveUser.getUsername() });
			InitiateSnapManagerSessionResult result = service.initiateSnapManagerSession(GlobalContext.getClientDescriptor(), effectiveUser, userCredentials);

			session = result.getSnapManagerSession();
			effectiveUser = session.getEffectiveUser();

			if (!result.isSuccess()) {
				if (!effectiveUser.isAuthenticated()) {
					String msg = logger.error(MsgKey.AUTH_AUTHENTICATION_FAILED_FOR_USER_ON_HOST,
                                                    effectiveUser.getUsername(),
                                                        effectiveUser.getHostname());
					throw new AuthenticationException(msg);
				} else if (!effectiveUser.isAuthorized()) {
					String msg = logger.error(MsgKey.AUTH_AUTHORIZATION_FAILED_FOR_USER_ON_HOST
								,effectiveUser.getUsername(),effectiveUser.getHostname());
					throw new AuthorizationException(msg);
				}
			}

		} catch (WebServiceException ex) {
			SMOServer.checkForConnectException(ex, soapInterfaceClass, serverAddress, serverPort);
			
			URL serverEndpoint =
					SMOServer.getServerEndpoint(soapInterfaceClass, serverAddress, serverPort);
			String msg = logger.debug(MsgKey.UI_CLI_CONNECT_EXCEPTION, serverEndpoint, serverAddress, serverPort, "smo");
			throw new SmoException(msg, ex);
		}

		logger.internal("Session established and user: '%s@%s' was successfully authenticated and authorized."
                                                 , effectiveUser.getUsername(), effectiveUser.getHostname());
		return session;

	}

} // end of SnapManagerServerSessionInitiator class
