/*
 * Base class for server operations. A subclass supplies doStart, validate, execute and a name,
 * while this class holds the state for one run: the session, credential manager, open Repository,
 * loaded Profile and a captured log. The session constructor starts capturing INFO-level log
 * messages and starts a stopwatch, and start() publishes the session manager to GlobalContext
 * before calling doStart(). The profile and operation-cycle lookups read the repository field, so
 * openRepository() must run first, and cycle lookups are scoped by the profile field that
 * loadProfile() fills. end() must follow to run doEnd(), close the repository and unregister the
 * log listener.
 */
package com.soltevo.dlm.process.common;

import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.dlm.api.soap.common.EffectiveUser;
import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.auth.CredentialManager;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryFactory;
import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.server.Operable;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.time.StopWatch;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;

public abstract class Operation<T extends SnapManagerResult> implements Operable<T> {
    private static final NALogger logger = NALogger.getLogger(Operation.class);

    /**
     * The open Repository, set by openRepository() or setRepository(); closeRepository() closes it
     * but leaves this reference in place.
     */
    private Repository repository;

    protected String profileName;

    /**
     * Filled by loadProfile() or setProfile(); passed as the scope of operation cycle lookups and
     * read by the target-database check, so those see null until it is set.
     */
    private Profile profile;

    /**
     * Set by subclasses; deleteDatabaseInstanceContainer clears it after a successful delete.
     */
    private DatabaseInstanceContainer databaseInstanceContainer;

    /**
     * Global log listener collecting messages for getLogMessages(); end() removes it.
     */
    private SaveLogMessagesCallback saveLogMessagesCallback;

    /**
     * Started in the session constructor and read by subclasses through getStopWatch(); null when
     * the no-argument constructor was used.
     */
    private StopWatch stopWatch;

    /**
     * Built in the session constructor from the session's credentials, or from null when there is
     * no session; it supplies getUserCredentials() and the repository descriptor.
     */
    private CredentialManager credentialManager;

    @Autowired
    protected SessionManager sessionManager;

    @Autowired
    protected OperatingSystem operatingSystem;

    @Autowired
    protected FileFactory fileFactory;

    protected SnapManagerSession snapManagerSession;

    /**
     * In a chain of operations: the operation this one follows, and the first operation of the chain.
     */
    private OperationId parentOperationId;

    private OperationId superParentOperationId;

    /**
     * Leaves the credential manager, log listener and stopwatch null; end() tolerates the missing
     * listener.
     */
    protected Operation() {}

    protected Operation(SnapManagerSession snapManagerSession, String profileName) {
        this.snapManagerSession = snapManagerSession;
        // A null session is allowed: the log line shows "null" for both users, and the credential
        // manager gets null credentials.
        if (snapManagerSession == null) {
            logger.internal("Profile name: %s, client username: %s, effective username: %s", profileName, "null", "null");
            credentialManager = createCredentialManager(null);
        } else {
            UserCredentials userCredentials = snapManagerSession.getUserCredentials();
            String clientUsername = userCredentials == null ? "null" : userCredentials.getClientUserName();

            EffectiveUser effectiveUser = snapManagerSession.getEffectiveUser();
            String effectiveUsername = effectiveUser == null ? "null" : effectiveUser.getUsername();

            logger.internal(String.format("Profile name: %s, client username: %s, effective username: %s", profileName, clientUsername,
                    effectiveUsername));
            credentialManager = createCredentialManager(userCredentials);
        }
        this.profileName = profileName;

        // The listener is registered globally at LogLevel.INFO until end(). Messages logged from
        // this point until then are what getLogMessages() returns.
        saveLogMessagesCallback = new SaveLogMessagesCallback(LogLevel.INFO);
        NALogger.addListener(saveLogMessagesCallback);

        stopWatch = new StopWatch();
        stopWatch.start();
    }

    /**
     * profileName stays null here; loadProfile() calls toUpperCase on it, so it must be set before
     * that call.
     */
    protected Operation(SnapManagerSession snapManagerSession) {
        this(snapManagerSession, null);
    }

    public void setOperatingSystem(OperatingSystem operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public abstract OperationId getOperationId();

    public void setParentOperationId(OperationId parentOperationId) {
        this.parentOperationId = parentOperationId;
    }

    public void setSuperParentOperationId(OperationId superParentOperationId) {
        this.superParentOperationId = superParentOperationId;
    }

    /**
     * @return the first operation of the chain this one runs in, or null if it runs alone
     */
    public OperationId getSuperParentOperationId() {
        return superParentOperationId;
    }

    public OperationId start() {
        // Published before doStart() so code reached from doStart can find the injected session
        // manager through GlobalContext.
        GlobalContext.setSessionManager(sessionManager);
        return doStart();
    }

    abstract OperationId doStart();

    public abstract String getName();

    public String getNameWithId() {
        // Example: name "Backup" with raw id "7" gives "Backup[7]"; with no id yet it gives
        // "Backup[]".
        return String.format("%s[%s]", getName(), getOperationId() == null ? "" : getOperationId().getRawId());
    }

    public String toString() {
        return getNameWithId();
    }

    public abstract void validate();

    public abstract T execute();

    public abstract boolean isOpCycle() throws RemoteException;

    public boolean isAllowableDuringShutdown() throws RemoteException {
        return false;
    }

    public boolean isIterator() {
        return false;
    }

    public Repository getRepository() {
        return repository;
    }

    public RepositoryFactory getRepositoryFactory() {
        // Spring's Assert throws IllegalArgumentException when no repository has been opened or
        // set.
        Assert.notNull(repository);
        return repository.getRepositoryFactory();
    }

    public RepositoryManager getRepositoryManager() {
        Assert.notNull(repository);
        return repository.getRepositoryManager();
    }

    public void setRepository(Repository repository) {
        this.repository = repository;
    }

    public String getProfileName() {
        return profileName;
    }

    public Profile getProfile() {
        return profile;
    }

    protected void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * Opens the Repository described by this operation's profile; no Repository may be open yet.
     */
    protected void openRepository() {
        // Throws IllegalArgumentException when the field is already set; the descriptor comes from
        // the credential manager and the profile name.
        Assert.isTrue(repository == null);

        openRepository(getRepositoryDescriptor());
    }

    protected void openRepository(RepositoryDescriptor repositoryDescriptor) {
        // Unlike the no-argument form, this overload does not check for an already open
        // repository.
        repository = new Repository(repositoryDescriptor);

        // GlobalContext holds the same repository so code without a reference to this operation
        // can use it; closeRepository() clears it.
        GlobalContext.setRepository(repository);
    }

    /**
     * Since we allocate the Repository here we also deallocate it here.
     */
    protected void closeRepository() {
        if (repository != null) {
            repository.close();
        }
        // Cleared even when no repository was open, so GlobalContext no longer points at this
        // operation's repository.
        GlobalContext.setRepository(null);
    }

    /**
     * Looks up the Profile of this operation in the open Repository.
     */
    protected void loadProfile() {
        profile = loadProfile(profileName);
    }

    /**
     * Looks up the named Profile in the open Repository.
     */
    protected Profile loadProfile(String profileName) {
        // The name must be non-null; lookup is by the upper-case form, so "prod" and "PROD" find
        // the same profile.
        String uppercaseProfileName = profileName.toUpperCase();

        // The query runs with this operation's user credentials and checks authentication unless
        // profileAuthenticationRequired() is overridden to return false.
        Profile profile = getRepositoryManager().profileQuery.queryProfileByName(getUserCredentials(), uppercaseProfileName,
                profileAuthenticationRequired());

        if (profile == null) {
            // logger.error returns the formatted message, which becomes the exception text.
            String error = logger.error(MsgKey.PROCESS_COMMON_CANNOT_FIND_PROFILE, profileName);
            throw new OperationException(error);
        }

        return profile;
    }

    protected final SnapManagerResult constructGoodResult() {
        // Error code 0, no error string and an empty message list mark success.
        return new SnapManagerResult(0, null, new ArrayList(), getOperationId());
    }

    public final void end() throws RemoteException {
        // Nested finally blocks keep the order doEnd, close repository, unregister listener, and
        // make each later step run even if an earlier one throws.
        try {
            doEnd();
        } finally {
            try {
                closeRepository();
                logger.internal("Operation ENDED");
            } finally {
                // Null when the no-argument constructor was used.
                if (saveLogMessagesCallback != null) {
                    NALogger.removeListener(saveLogMessagesCallback);
                }
            }
        }
    }

    protected void doEnd() {

    }

    /*
     * Check to ensure an operation cycle is useable by the calling operation.
     */
    protected void validateRequiredOperationCycle(OperationCycle opCycle) {
        // A failed cycle is rejected first, then one still running; any other status passes.
        if (opCycle.getCurrentStatus().isFailed()) {
            String error = logger.error(MsgKey.PROCESS_COMMON_CANNOT_USE_FAILED_OP_CYCLE, opCycle.getLabel(), opCycle.getId());
            throw new OperationException(error);
        }
        if (opCycle.getCurrentStatus().isRunning()) {
            String error = logger.error(MsgKey.PROCESS_COMMON_CANNOT_USE_INCOMPLETE_OP_CYCLE, opCycle.getLabel(), opCycle.getId());
            throw new OperationException(error);
        }
    }

    public void assertOperationLabelIsUnique(String label) {
        // This exception is only thrown if an operation of any type exists with this label.
        OperationCycle oldOpCycle = lookupOperationCycle(OperationCycle.class, (OperationId)null, label);
        if (oldOpCycle != null) {
            String error = logger.error(MsgKey.PROCESS_OPERATION_DUPLICATE_OPERATION_LABEL, oldOpCycle.getLabel(), oldOpCycle.getDisplayName()
                    .toLowerCase(), oldOpCycle.getId());

            throw new OperationException(error);
        }
    }

    public <S extends OperationCycle> S lookupOperationCycle(Class<S> opCycleClass, OperationId operationId, String operationLabel) {
        // Reads the repository field directly without the Assert check, so a repository must be
        // open; the profile field is passed as scope.
        return repository.getRepositoryManager().lookupOperationCycle(opCycleClass, operationId, operationLabel, profile);
    }

    protected <S extends OperationCycle> S lookupRequiredOperationCycle(Class<S> opCycleClass, OperationId operationId, String operationLabel) {
        return repository.getRepositoryManager().lookupRequiredOperationCycle(opCycleClass, operationId, operationLabel, profile);
    }

    public List<LogMessage> getLogMessages() {
        // Returns the messages captured since construction; needs the session constructor, because
        // the callback is null otherwise.
        return toLogMessageBeans(saveLogMessagesCallback.getLogMessages());
    }

    public static List<LogMessage> toLogMessageBeans(List<com.soltevo.common.logging.LogMessage> logMsgs) {
        List<LogMessage> logMessages;
        logMessages = new ArrayList<LogMessage>();
        for (com.soltevo.common.logging.LogMessage logMsg : logMsgs) {
            // The numeric code is parsed out of the message text by Utils.extractIntegerCode, and
            // the full text is kept as the message.
            Integer code = Utils.extractIntegerCode(logMsg.getMessage());
            // Each entry gets its own Calendar set to the logged time.
            Calendar timestamp = Calendar.getInstance();
            timestamp.setTime(logMsg.getTimestamp());
            LogMessage logMessage = new LogMessage(code, logMsg.getMessage(), logMsg.getLevel().toString(), timestamp);
            logMessages.add(logMessage);
        }
        return logMessages;
    }

    protected StopWatch getStopWatch() {
        return stopWatch;
    }

    @SuppressWarnings("unchecked")
    public Class<? extends Operable> getOperationClass() {
        // Every Operation implements Operable, so the runtime class always fits the declared type.
        return (Class<? extends Operable>)getClass();
    }

    protected SessionManager getSessionManager() {
        return sessionManager;
    }

    protected CredentialManager createCredentialManager(UserCredentials userCredentials) {
        // Called from the constructor, so an override runs before the subclass's own field
        // initialisers.
        return new CredentialManager(userCredentials);
    }

    /**
     * Remote Target Databases are not supported.
     */
    protected void assertTargetDbIsOnLocalhost() {
        // Needs a loaded profile; a profile with no target database credential passes the check.
        TargetDatabaseCredential targetDatabaseCredential = getProfile().lookupTargetDatabaseCredential();
        if (targetDatabaseCredential != null) {
            String hostname = targetDatabaseCredential.getHostName();
            // The error names the local host first and then the host that was found.
            if (!com.soltevo.common.util.Utils.isLocalhost(hostname)) {
                throw new OperationException(logger.error(MsgKey.PROCESS_COMMON_OPERATION_NOT_RUNNABLE_ON_HOST_EXPECTED_HOST,
                        com.soltevo.common.util.Utils.getLocalHostName(), hostname));
            }
        }
    }

    protected void assertOperationWasRunUponLocalhost(OperationId operationId, String operationLabel) {
        // Looks up the cycle by id or label within the current profile, then applies the host
        // check below.
        OperationCycle operationCycle = getRepository().getRepositoryManager().lookupRequiredOperationCycle(OperationCycle.class, operationId,
                operationLabel, getProfile());
        assertOperationWasRunUponLocalhost(operationCycle);
    }

    protected void assertOperationWasRunUponLocalhost(OperationCycle operationCycle) {
        String hostRunUpon = operationCycle.getHostRunUpon();
        // Compares the host the cycle recorded when it ran with this machine.
        if (!com.soltevo.common.util.Utils.isLocalhost(hostRunUpon)) {
            throw new OperationException(logger.error(MsgKey.PROCESS_COMMON_OPERATION_NOT_RUNNABLE_ON_HOST_EXPECTED_HOST,
                    com.soltevo.common.util.Utils.getLocalHostName(), hostRunUpon));
        }
    }

    protected CredentialManager getCredentialManager() {
        return credentialManager;
    }

    protected UserCredentials getUserCredentials() {
        return credentialManager.getUserCredentials();
    }

    public RepositoryDescriptor getRepositoryDescriptor() {
        return credentialManager.repositoryDescriptorFromProfile(profileName);
    }

    /**
     * Default for the authentication flag passed to the profile query in loadProfile(String).
     */
    protected boolean profileAuthenticationRequired() {
        return true;
    }

    protected void handleFailedOperation(Throwable rootThrowable) {
        // Any failure, including one from the abort, is logged and rethrown as OperationException
        // with the original as cause; the INFO line is then not written.
        try {
            // Abort any pending sessions
            if (sessionManager != null) {
                sessionManager.abortAllSessions();
            }
            logger.info(MsgKey.PROCESS_COMMON_ABORT_COMPLETE, getName());
        } catch (Throwable t) {
            String errorMessage = Utils.niceThrowableMessage(t);
            throw new OperationException(logger.error(MsgKey.PROCESS_COMMON_ERROR_WHILE_HANDLING_FAILED_OPERATION, t, errorMessage), t);
        }
    }

    protected void deleteDatabaseInstanceContainer(DatabaseInstanceContainer databaseInstanceContainer) {
        if (databaseInstanceContainer != null) {
            // Autocommit is off so severing associations and deleting are not committed one by
            // one; the finally restores the earlier mode even when either step throws.
            databaseInstanceContainer.getRepository().setAutoCommit(false);
            try {
                databaseInstanceContainer.severAssociations();
                databaseInstanceContainer.getRepository().getRepositoryManager().delete(databaseInstanceContainer);

                // Clears the field whether or not it held this container.
                setDatabaseInstanceContainer(null);
            } finally {
                databaseInstanceContainer.getRepository().restorePreviousAutoCommit();
            }
        }
    }

    protected void setDatabaseInstanceContainer(DatabaseInstanceContainer d) {
        this.databaseInstanceContainer = d;
    }

    protected DatabaseInstanceContainer getDatabaseInstanceContainer() {
        return databaseInstanceContainer;
    }
}
