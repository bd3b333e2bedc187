/*
 * Serves the SOAP SnapManager calls for one client session: initiateSnapManagerSession builds a
 * new SnapManagerSession, checks the effective user, and on success hands the session to the
 * operation factory and stores the matching OS user in the shared wrapper. The other calls run one
 * Operable each through a ServerOperationRunner that uses a SynchOperationDispatcher over the same
 * OperationManager, so each call returns only after its operation has finished. Log listing is a
 * three-step protocol: logListStart creates and registers a list operation, logListNext finds it
 * again by operation id, and logListEnd ends and unregisters it. launchJvm,
 * createRemoteOperationFactory and getUserCredentials read the session field, so
 * initiateSnapManagerSession must run first.
 */
package com.soltevo.dlm.server.soap;

import com.soltevo.common.execution.EnvironmentVariable;
import com.soltevo.common.execution.ShellExecutor;
import com.soltevo.common.execution.ShellExecutorFactory;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.Authenticator;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.platform.User;
import com.soltevo.common.remote.RemoteObjectFactory;
import com.soltevo.common.remote.RemoteObjectFactoryFactory;
import com.soltevo.common.remote.RemoteObjectFactoryRequest;
import com.soltevo.common.remote.jvm.JvmLauncher;
import com.soltevo.common.remote.jvm.JvmLauncherFactory;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.Wrapper;
import com.soltevo.dlm.api.soap.common.EffectiveUser;
import com.soltevo.dlm.api.soap.common.InitiateSnapManagerSessionResult;
import com.soltevo.dlm.api.soap.common.JvmLaunchRequest;
import com.soltevo.dlm.api.soap.common.JvmLaunchResult;
import com.soltevo.dlm.api.soap.common.LogListResult;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.SnapManager;
import com.soltevo.dlm.api.soap.common.SnapManagerClientDescriptor;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.auth.AuthenticationException;
import com.soltevo.dlm.auth.AuthorizationException;
import com.soltevo.dlm.auth.ServerAccessControlList;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.operation.LaunchJvmOperation;
import com.soltevo.dlm.process.operation.LogListOperation;
import com.soltevo.dlm.process.operation.StatusOperation;
import com.soltevo.dlm.server.Operable;
import com.soltevo.dlm.server.OperationManager;
import com.soltevo.dlm.server.RemoteOperationFactory;
import com.soltevo.dlm.server.RemoteOperationFactoryImpl;
import com.soltevo.dlm.server.ServerInternalOperationFactory;
import com.soltevo.dlm.server.ServerOperationRunner;
import com.soltevo.dlm.server.SmoServerException;
import com.soltevo.dlm.server.SynchOperationDispatcher;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

@edu.umd.cs.findbugs.annotations.SuppressWarnings("DLS")
public abstract class SnapManagerImpl implements SnapManager {
    /**
     * Static, so every instance logs through one logger.
     */
    private static final NALogger logger = NALogger.getLogger(SMOImpl.class);
    /**
     * Code 0 with every other field null; logListEnd returns this same shared instance when it
     * succeeds.
     */
    protected static final SnapManagerResult GOOD_SM_RESULT = new SnapManagerResult(0, null, null, null);

    /**
     * Filled in by the container and used only to reach the HTTP request of the current call,
     * which gives the client's host name.
     */
    @Resource
    private WebServiceContext context;

    /**
     * Receives the session in initiateSnapManagerSession after the user passes the checks, and
     * builds the log list and status operations.
     */
    @Autowired
    protected ServerInternalOperationFactory serverInternalOperationFactory;

    /**
     * Set to the OS user that matches the effective username once a session has been accepted.
     */
    @Autowired
    @Qualifier("effectiveUserWrapper")
    protected Wrapper<User> effectiveUserWrapper;

    /**
     * Maps the effective username to an OS User in initiateSnapManagerSession.
     */
    @Autowired
    private OperatingSystem operatingSystem;

    /**
     * Null until initiateSnapManagerSession runs, and replaced by a new session on each call to
     * it.
     */
    protected SnapManagerSession snapManagerSession;
    protected OperationManager operationManager;
    protected RemoteObjectFactoryFactory remoteObjectFactoryFactory;
    protected JvmLauncherFactory jvmLauncherFactory;


    /**
     * Leaves every field null, so a subclass or the container must set the operation manager and
     * factories before any operation runs.
     */
    protected SnapManagerImpl() {
    }

    /**
     * With both factories null, createRemoteOperationFactory cannot work until they are set, for
     * example through setRemoteObjectFactoryFactory.
     */
    protected SnapManagerImpl(OperationManager operationManager) {
        this(operationManager, null, null);
    }

    protected SnapManagerImpl(OperationManager operationManager, RemoteObjectFactoryFactory remoteObjectFactoryFactory, JvmLauncherFactory jvmLauncherFactory) {
        this.operationManager = operationManager;
        this.remoteObjectFactoryFactory = remoteObjectFactoryFactory;
        this.jvmLauncherFactory = jvmLauncherFactory;
    }

    @Override
    public LogListResult logListStart(final String profileName, final OperationId opIdToList, final int max, final String logLevelStr, final int startAtSequenceNumber) {
        ServerOperationRunner<LogListResult, Operable<LogListResult>> operationRunner =
                new ServerOperationRunner<LogListResult, Operable<LogListResult>>(LogListResult.class,
                                                          new SynchOperationDispatcher<LogListResult>(operationManager),
                                                          operationManager) {
                    @Override
                    protected Operable<LogListResult> createOperable() throws RemoteException {
                        return serverInternalOperationFactory.createLogListOperation(profileName, opIdToList, max, logLevelStr, startAtSequenceNumber);
                    }
                };
        LogListResult logListResult = operationRunner.runOperation();
        // For example, if this batch reports isMore false but the target is still running, the
        // client gets more = true and calls logListNext again.
        logListResult.setMore(logListResult.isMore() || operationManager.isRunning(opIdToList));
        return logListResult;
    }

    @Override
    public LogListResult logListNext(LogListResult listResult) {
        final LogListOperation logListOperation;
        try {
            // The cast fails if the id names a different kind of operation; that failure, like a
            // failed lookup, is caught below and returned as an error result instead of being
            // thrown.
            logListOperation = (LogListOperation) operationManager.lookup(listResult.getOperationId());
        } catch (Throwable t) {
            return ServerOperationRunner.createResultFromThrowable(LogListResult.class, t, null);
        }

        ServerOperationRunner<LogListResult, Operable<LogListResult>> operationRunner =
                new ServerOperationRunner<LogListResult, Operable<LogListResult>>(LogListResult.class,
                                                          new SynchOperationDispatcher<LogListResult>(operationManager),
                                                          operationManager) {
                    @Override
                    protected Operable<LogListResult> createOperable() throws RemoteException {
                        return logListOperation;
                    }
                };
        LogListResult logListResult = operationRunner.runOperation();
        // The target id comes from the stored operation, so the client only needs to send back the
        // result it was given.
        logListResult.setMore(logListResult.isMore() || operationManager.isRunning(logListOperation.getTargetOperationId()));
        return logListResult;
    }

    /**
     * Called when the client is done consuming events from a logList command.
     * Ends the log list operation and unregisters it from the operation manager.
     */
    @Override
    public SnapManagerResult logListEnd(LogListResult listResult) {
        // Must be called directly from this method, because operationStarting reads its caller's
        // name from the stack.
        operationStarting();
        // Starts as the success result and is replaced on failure, so the finally block logs the
        // outcome that is actually returned.
        SnapManagerResult result = GOOD_SM_RESULT;
        try {
            LogListOperation op = (LogListOperation)operationManager.lookup(listResult.getOperationId());
            op.end();
            // Runs after end(), so the operation is shut down before its id is removed from the
            // manager.
            operationManager.unregister(op.getOperationId());
            return result;
        } catch (Throwable t) {
            // The success result has a null operation id, so this error result also carries a null
            // id.
            result = getSmResultFromException(t, result.getOperationId());
            return result;
        } finally {
            // Runs on both paths, after the return value has been chosen.
            operationEnding(result);
        }
    }

    @Override
    public OperationStatusResult getStatus(final String profileName, final OperationId operationId) {
        ServerOperationRunner<OperationStatusResult, Operable<OperationStatusResult>> operationRunner =
                new ServerOperationRunner<OperationStatusResult, Operable<OperationStatusResult>>(OperationStatusResult.class,
                                                          new SynchOperationDispatcher<OperationStatusResult>(operationManager),
                                                          operationManager) {
                    @Override
                    protected Operable<OperationStatusResult> createOperable() throws RemoteException {
                        // The status operation gets this instance's operation manager, through
                        // which it can inspect the operation it reports on.
                        return serverInternalOperationFactory.createStatusOperation(profileName, operationId, SnapManagerImpl.this.operationManager);
                    }
                };
        return operationRunner.runOperation();
    }

    @Override
    public JvmLaunchResult launchJvm(final JvmLaunchRequest jvmLaunchRequest) {
        ServerOperationRunner<JvmLaunchResult, Operable<JvmLaunchResult>> operationRunner =
                new ServerOperationRunner<JvmLaunchResult, Operable<JvmLaunchResult>>(JvmLaunchResult.class,
                                                          new SynchOperationDispatcher<JvmLaunchResult>(operationManager),
                                                          operationManager) {
                    @Override
                    protected Operable<JvmLaunchResult> createOperable() throws RemoteException {
                        return new LaunchJvmOperation(snapManagerSession, jvmLaunchRequest);
                    }
                };
        return operationRunner.runOperation();
    }

    /**
     * Extracts an integer code from the message text. If none is found, MISSING_ERROR_CODE is
     * used, and the whole message is kept as the error string either way.
     */
    private SnapManagerResult getSmResultFromMessage(String message, OperationId guid) {
        SnapManagerResult result = new SnapManagerResult();
        Integer code = Utils.extractIntegerCode(message);
        if (code == null) {
            result.setErrorCode(StatusOperation.MISSING_ERROR_CODE);
        } else {
            result.setErrorCode(code);
        }
        result.setErrorString(message);
        result.setOperationId(guid);
        return result;
    }


    /**
     * Builds a SnapManagerResult from the message of the exception.
     * The exception is also logged with its full stacktrace.
     * @param t <code>Throwable</code> the exception to interrogate
     * @param guid the unique identifier of the operation
     * @return the result as a {@link SnapManagerResult}
     */
    protected SnapManagerResult getSmResultFromException(Throwable t, OperationId guid) {

        // The log line uses the localized message, but the result is built from toString(), which
        // puts the exception's class name before that message.
        logger.internal("getSmResultFromException: '" + t.getLocalizedMessage() + "'", t, new Object[0]);
        return getSmResultFromMessage(t.toString(), guid);
    }

    /**
     * Index 0 of the new stack trace is this method and index 1 is its caller, so the logged name
     * is that of the calling method; calling this from another helper would log the helper's name
     * instead.
     */
    protected void operationStarting() {
        String opName = new Exception().getStackTrace()[1].getMethodName();
        logger.internal("SnapManager server starting operation: " + opName);
    }

    /**
     * Finds the caller's name the same way as operationStarting; result must not be null, since
     * its fields are read for the log line.
     */
    protected void operationEnding(SnapManagerResult result) {
        String opName = new Exception().getStackTrace()[1].getMethodName();
        logger.internal("SnapManager server finished operation: " + opName + ", result: " + result.getOperationId() + ":" + result.getErrorCode() + ":" + result.getErrorString());
    }

    /**
     * Starts a local JVM with a prepared shell environment, creates a remote object factory over
     * it, and builds a RemoteOperationFactoryImpl inside it as the session's effective user. A
     * RemoteException is rethrown wrapped in SmoServerException.
     */
    protected RemoteOperationFactory createRemoteOperationFactory() {
        try {
            // The launched JVM must not inherit DEBUG_PORT; its debug port is taken
            // from OP_FACTORY_DEBUG_PORT instead, if that is set.
            ShellExecutor shellExecutor = ShellExecutorFactory.createShellExecutor();
            shellExecutor.unsetEnvironmentVariable("DEBUG_PORT");
            // For example, with OP_FACTORY_DEBUG_PORT set to 5005 the launched JVM sees
            // DEBUG_PORT=5005; with it unset, the JVM gets no DEBUG_PORT.
            String opFactoryDebugPort = System.getenv("OP_FACTORY_DEBUG_PORT");
            if (opFactoryDebugPort != null) {
                shellExecutor.setEnvironmentVariable(new EnvironmentVariable("DEBUG_PORT", opFactoryDebugPort));
            }
            JvmLauncher jvmLauncher = jvmLauncherFactory.createLocalJvmLauncher(shellExecutor);
            RemoteObjectFactoryRequest remoteObjectFactoryRequest = new RemoteObjectFactoryRequest(jvmLauncher);
            // Goes through the getter rather than the field, so a subclass can supply the factory.
            RemoteObjectFactory remoteObjectFactory = getRemoteObjectFactoryFactory().createRemoteObjectFactory(remoteObjectFactoryRequest);
            // The cast relies on the remote object implementing RemoteOperationFactory.
            return (RemoteOperationFactory) remoteObjectFactory.newRemoteObject(RemoteOperationFactoryImpl.class,
                                                                               snapManagerSession.getEffectiveUser());
        } catch (RemoteException e) {
            throw new SmoServerException(e);
        }
    }

    protected RemoteObjectFactoryFactory getRemoteObjectFactoryFactory() {
        return remoteObjectFactoryFactory;
    }

    /**
     * Needed when the instance was built without a remote object factory factory.
     */
    public void setRemoteObjectFactoryFactory(RemoteObjectFactoryFactory remoteObjectFactoryFactory) {
        this.remoteObjectFactoryFactory = remoteObjectFactoryFactory;
    }

    /**
     * The checks run in order: a null user throws, then a local official client with no password
     * is accepted without an OS check. Otherwise the user's host must be this machine, a password
     * is required, and the OS authenticator must accept it. Only success sets the authenticated
     * flag.
     */
    private void authenticateUser(EffectiveUser effectiveUser) {
        if (effectiveUser == null) {
            String msg = logger.internal("The HostCredential to authenticate was null.");
            throw new SmoException(msg);
        }

        // here we check to see if the client is on the same box as the server.
        // If it is we assume that the user's identity is good as we've
        // authenticated the user's login by logging onto the machine.

        MessageContext ctx = context.getMessageContext();

        // Depends on the servlet request being present in the message context under this key.
        HttpServletRequest httpRequest = (HttpServletRequest) ctx.get("HTTP.REQUEST");
        String clientHost = httpRequest.getRemoteHost();
        logger.internalTrace("Checking authentication for user: %s@%s for client on host: %s", effectiveUser.getUsername(),
                                                effectiveUser.getHostname(), clientHost);
        String password = effectiveUser.getPassword();

        // Reads the client descriptor from the session, so initiateSnapManagerSession must store
        // it before this runs, as it does.
        boolean isOfficialClient = snapManagerSession.getClientDescriptor().isOfficialClient();

        // All three must hold: an unofficial client, a remote caller or a supplied password each
        // fall through to the stricter checks.
        if (isOfficialClient && com.soltevo.common.util.Utils.isLocalhost(clientHost) && password == null) {
            logger.internalTrace("Client host: %s is the same as the server host: %s", clientHost, com.soltevo.common.util.Utils.getLocalHostName());
            logger.internalTrace("User: %s@%s is authenticated.", effectiveUser.getUsername(), effectiveUser.getHostname());
            effectiveUser.setIsAuthenticated(true);
            return;
        }

        // A user on another host, such as a user@otherhost credential, is rejected with
        // SmoException rather than AuthenticationException. initiateSnapManagerSession therefore
        // reports it through its outer catch, as an authorization failure.
        if (!com.soltevo.common.util.Utils.isLocalhost(effectiveUser.getHostname())) {
            String msg = logger.internal("User: '%s' was meant to be authenticated against host: '%s', not host: '%s'.",
                                                    effectiveUser.getUsername(), effectiveUser.getHostname(), com.soltevo.common.util.Utils.getLocalHostName());
            throw new SmoException(msg);
        }

        // Beyond the local shortcut above, a password is mandatory; its absence is logged at debug
        // level and reported as an authentication failure.
        if (password == null) {
            logger.debug(MsgKey.AUTH_USER_REQUIRES_PASSWORD, effectiveUser.getUsername(), effectiveUser.getHostname());
            String reason = MessageBundle.localizeMessage(MsgKey.AUTH_USER_REQUIRES_PASSWORD, effectiveUser.getUsername(), effectiveUser.getHostname());
            String msg = logger.error(MsgKey.AUTH_AUTHENTICATION_FAILED_FOR_USER_ON_HOST_WITH_REASON, effectiveUser.getUsername(), com.soltevo.common.util.Utils.getLocalHostName(), reason);
            throw new AuthenticationException(msg);
        }

        // A new authenticator with an empty config bundle is made for each check, taken from the
        // global operating system rather than the injected field.
        Authenticator authenticator = GlobalContext.getOperatingSystem().createAuthenticator(new ConfigBundle());
        if (!authenticator.authenticate(effectiveUser.getUsername(), password)) {
            // The OS error text goes to the internal log and is also the reason given in the
            // user-facing error.
            logger.internal("Authentication message from OS: '%s'", authenticator.getErrorMessage());
            String msg = logger.error(MsgKey.AUTH_AUTHENTICATION_FAILED_FOR_USER_ON_HOST_WITH_REASON, effectiveUser.getUsername(), com.soltevo.common.util.Utils.getLocalHostName(), authenticator.getErrorMessage());
            throw new AuthenticationException(msg);
        }
        effectiveUser.setIsAuthenticated(true);
    }

    /**
     * Grants access only when the username appears in the server access control list. The local
     * host name is used only in messages, and the list's file is named in the error so the user
     * knows where access is granted.
     */
    private void authorizeUser(EffectiveUser effectiveUser) {
        // Use the effective user to validate that this user
        // has access to this machine and is a valid server authorized user.
        String username = effectiveUser.getUsername();
        String hostname = com.soltevo.common.util.Utils.getLocalHostName();

        ServerAccessControlList serverAccessControlList = new ServerAccessControlList();
        logger.internalTrace("Checking authorization for: %s@%s", username, hostname);
        if (!serverAccessControlList.hasAccess(username)) {
            String msg = logger.error(MsgKey.AUTH_AUTHORIZATION_FAILED_FOR_USER_ON_HOST_WITH_REASON, username, hostname, serverAccessControlList.getSmoCliFile());
            throw new AuthorizationException(msg);
        }
        logger.internalTrace("User: %s@%s is authorized.", effectiveUser.getUsername(), effectiveUser.getHostname());
        effectiveUser.setIsAuthorized(true);
    }

    /**
     * Each call replaces the session and returns a result instead of throwing. Authentication and
     * authorization failures get their own codes, and other failures are reported as authorization
     * failures. Only a fully accepted user causes the session to be handed to the operation
     * factory and the user wrapper.
     */
    @Override
    public InitiateSnapManagerSessionResult initiateSnapManagerSession(SnapManagerClientDescriptor clientDescriptor,
            EffectiveUser effectiveUser, UserCredentials userCredentials) {
        snapManagerSession = new SnapManagerSession();
        InitiateSnapManagerSessionResult result = new InitiateSnapManagerSessionResult(snapManagerSession);
        try {
            // Clears flags that came with the incoming object, so only the checks below can set
            // them.
            effectiveUser.setIsAuthenticated(false);
            effectiveUser.setIsAuthorized(false);
            snapManagerSession.setEffectiveUser(effectiveUser);
            snapManagerSession.setUserCredentials(userCredentials);
            snapManagerSession.setClientDescriptor(clientDescriptor);
            // Success is preset here, and each failure path overwrites it with its own code.
            result.setErrorCode(SnapManagerResult.ReturnCode.SUCCESS.toInt());
            result.setErrorString("");

            // Shortcut for a local official client doing an operation with no password:
            // authentication is assumed, but authorization is still enforced.
            if (effectiveUser.getPassword() == null && clientDescriptor.isOfficialClient() && clientDescriptor.isOperation()
                    && com.soltevo.common.util.Utils.isLocalhost(getClientHost())) {
                effectiveUser.setIsAuthenticated(true);
                authorizeUser(effectiveUser);
            } else {
                try {
                    authenticateUser(effectiveUser);
                    authorizeUser(effectiveUser);
                } catch (AuthenticationException e) {
                    // A new result object is built, so the preset success code is not carried
                    // over.
                    result = new InitiateSnapManagerSessionResult(snapManagerSession);
                    result.setErrorCode(SnapManagerResult.ReturnCode.AUTHENTICATION_FAILED_FOR_USER_ON_HOST.toInt());
                    result.setErrorString(Utils.extractMessage(e.getLocalizedMessage()));
                    return result;
                } catch (AuthorizationException e) {
                    result = new InitiateSnapManagerSessionResult(snapManagerSession);
                    result.setErrorCode(SnapManagerResult.ReturnCode.AUTHORIZATION_FAILED_FOR_USER_ON_HOST.toInt());
                    result.setErrorString(Utils.extractMessage(e.getLocalizedMessage()));
                    return result;
                }
            }

            // Reached only after both checks pass, so the factory never receives an unaccepted
            // session.
            serverInternalOperationFactory.setSnapManagerSession(snapManagerSession);
            String effectiveUsername = this.snapManagerSession.getEffectiveUser().getUsername();
            // The OS lookup happens after authorization, and a failure here lands in the catch
            // below as an authorization failure.
            User user = operatingSystem.getUserFromUsername(effectiveUsername);
            effectiveUserWrapper.setWrapped(user);
            return result;
        } catch (Throwable t) {
            logger.error(MsgKey.AUTH_AUTHORIZATION_FAILED_FOR_USER_ON_HOST_WITH_REASON, t, effectiveUser.getUsername(), effectiveUser.getHostname(), Utils.extractMessage(t.getLocalizedMessage()));
            result.setErrorCode(SnapManagerResult.ReturnCode.AUTHORIZATION_FAILED_FOR_USER_ON_HOST.toInt());
            result.setErrorString(Utils.extractMessage(t.getLocalizedMessage()));
            return result;
        }
    }

    /**
     * Uses the same request lookup as authenticateUser to get the caller's host name.
     */
    private String getClientHost() {
        MessageContext ctx = context.getMessageContext();
        HttpServletRequest httpRequest = (HttpServletRequest) ctx.get("HTTP.REQUEST");
        return httpRequest.getRemoteHost();
    }

    /**
     * Requires a session, so initiateSnapManagerSession must have run first.
     */
    protected UserCredentials getUserCredentials() {
        return snapManagerSession.getUserCredentials();
    }

    public SnapManagerSession getSnapManagerSession() {
        return snapManagerSession;
    }

    /**
     * Joins the hex identity hash of this instance and the hex hash of the current thread; for
     * example, 255 and 16 give "ff:10". The same instance therefore gives different ids on
     * different threads.
     */
    public String getId() {
        return Integer.toHexString(System.identityHashCode(this)) + ":" + Integer.toHexString(Thread.currentThread().hashCode());
    }
}
