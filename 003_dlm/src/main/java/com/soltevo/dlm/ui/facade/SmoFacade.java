/*
 * Maps each annotated CLI command onto a call to the SMO SOAP service or, for repository commands
 * and an offline dump, onto an operation run inside this process, and renders the results through
 * the shared ResultRenderer. Remote calls go through RemoteCommandRunner, which uses one lazily
 * created, cached HTTPS proxy and turns nonzero error codes and remote exceptions into
 * SmoException. Long-running commands start an operation, follow its log with tailLog until the
 * server reports no more chunks, and then fetch and render the final OperationStatus with
 * getStatus. Chunked listings follow a start/next/end protocol whose end call sits in a finally
 * block. The verbose and quiet global options decide which log level is requested from the server.
 */
package com.soltevo.dlm.ui.facade;

import com.soltevo.dlm.api.soap.BackupInfo;
import com.soltevo.dlm.api.soap.BackupListResult;
import com.soltevo.dlm.api.soap.CheckResult;
import com.soltevo.dlm.api.soap.CloneTemplateResult;
import com.soltevo.dlm.api.soap.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.DumpResult;
import com.soltevo.dlm.api.soap.LogListResult;
import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.OperationStatus;
import com.soltevo.dlm.api.soap.ProfileInfo;
import com.soltevo.dlm.api.soap.ProfileListInfo;
import com.soltevo.dlm.api.soap.ProfileListResult;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.api.soap.RecoveryType;
import com.soltevo.dlm.api.soap.SMO;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.api.soap.SMOServiceLocator;
import com.soltevo.dlm.api.soap.VersionResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.common.Wrapper;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument;
import com.soltevo.dlm.process.operation.DumpOperation;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.process.operation.RepositoryCreateOperation;
import com.soltevo.dlm.process.operation.RepositoryDeleteOperation;
import com.soltevo.dlm.process.operation.RepositoryUpdateOperation;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.server.Operable;
import com.soltevo.dlm.server.OperationManager;
import com.soltevo.dlm.server.OperationRunner;
import com.soltevo.dlm.server.SMOServer;
import com.soltevo.dlm.server.SynchOperationDispatcher;
import com.soltevo.dlm.ui.cli.parsing.BindingException;
import com.soltevo.dlm.ui.cli.parsing.CliCommand;
import com.soltevo.dlm.ui.cli.parsing.CliParameter;
import com.soltevo.dlm.ui.cli.parsing.CliParser;
import com.soltevo.dlm.ui.cli.parsing.CommandCode;
import com.soltevo.dlm.ui.cli.parsing.SubCommandCode;
import com.soltevo.dlm.ui.cli.parsing.binding.CommandBinding;
import com.soltevo.dlm.ui.cli.parsing.validators.ValidationException;
import com.soltevo.dlm.ui.cli.parsing.validators.ValidatorType;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;
import com.soltevo.dlm.utilities.SMOVersion;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Stub;
import org.apache.commons.cli2.OptionException;

/**
 * <p>Method mappings specific to methods for operations commands.</p>
 */
public class SmoFacade {
    /**
     * Resolved against the system class loader in getServerEndpoint and installed as the JVM-wide
     * SSL trust store before the HTTPS endpoint URL is built.
     */
    private static final String KEYSTORE_PATH = "properties/keystore";
    private static final MessageManager MESSAGE_MANAGER = MessageManager.getInstance();
    /**
     * Milliseconds that tailLog sleeps between logListNext calls while the server still reports
     * more log chunks, so an operation being followed is polled about once a second.
     */
    private static final int LOG_LIST_POLL_INTERVAL = 1 * 1000;          // 1 second
    /**
     * Number of log messages tailLog requests in each chunk from logListStart; later chunks are
     * fetched with logListNext until isMore is false.
     */
    private static final int LOG_LIST_CHUNK_SIZE = 5;               // 5 messages per chunk
    /**
     * Chunk size passed to backupListStart, so listBackups fetches and renders one backup per
     * round trip.
     */
    private static final int MANAGE_LIST_CHUNK_SIZE = 1;            // 1 object per chunk
    /**
     * Chunk size passed to profileListStart, so listProfiles fetches and renders one profile per
     * round trip.
     */
    private static final int PROFILE_LIST_CHUNK_SIZE = 1;           // 1 profile per chunk
    private static final SMOLogger logger = SMOLogger.getLogger(SmoFacade.class);
    private static final ConfigManager PREFERENCE_MANAGER = GlobalContext.getConfigManager();
    /**
     * Default server address used by the constructors that take no address; resolved once when the
     * class is initialised.
     */
    private static InetAddress localhost;

    /**
     * Cached SOAP proxy built on first use by getSmoInstance. It keeps the endpoint computed at
     * that moment, so serverAddress and serverPort must be set before the first remote call.
     */
    private SMO smo;
    /**
     * Receives every result, log message list, usage text and confirmation prompt this facade
     * produces; also gets the verbose and quiet flags forwarded by the setters.
     */
    private final ResultRenderer resultRenderer;
    /**
     * Set through the verbose global option; together with isQuiet it picks the log level in
     * getLogLevel, and verbose wins if both are set.
     */
    private boolean isVerbose;
    private boolean isQuiet;

    // The default log levels used for back-end service invocations.
    private LogLevel verboseLogLevel = LogLevel.INFO;
    /**
     * Either level can be set to null through its setter; getLogLevel then falls back to INFO for
     * verbose and ERROR for quiet.
     */
    private LogLevel quietLogLevel = LogLevel.ERROR;

    static {
        // If the local host name cannot be resolved, the RuntimeException thrown from this static
        // initializer makes class initialisation fail, so no SmoFacade can be created at all.
        try {
            localhost = InetAddress.getLocalHost();
        } catch (UnknownHostException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Used only when the endpoint URL is built; its host name, not its raw address, goes into the
     * URL.
     */
    protected InetAddress serverAddress;
    protected int serverPort;

    /**
     * Chains to the full constructor, defaulting the address to the local host and the port to the
     * SMO_SERVER_PORT configuration value.
     */
    public SmoFacade(ResultRenderer resultRenderer) {
        this(resultRenderer, localhost);
    }

    public SmoFacade(ResultRenderer resultRenderer, InetAddress serverAddress) {
        // The port comes from configuration when the constructor is called, not when the first
        // request is made.
        this(resultRenderer, serverAddress, PREFERENCE_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.SMO_SERVER_PORT));
    }

    public SmoFacade(ResultRenderer resultRenderer, int serverPort) {
        this(resultRenderer, localhost, serverPort);
    }

    /**
     * No connection is made here; the proxy is created lazily on the first remote call.
     */
    public SmoFacade(ResultRenderer resultRenderer, InetAddress serverAddress, int serverPort) {
        this.resultRenderer = resultRenderer;
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
    }

    /**
     * Only takes effect if no remote call has been made yet, because getSmoInstance caches the
     * proxy built from the earlier address.
     */
    public void setServerAddress(InetAddress serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    /**
     * Builds the HTTPS endpoint URL and, as a side effect, sets the javax.net.ssl.trustStore
     * system property for the whole JVM. It is called for every remote debug log line, for
     * connection error messages and for the dump fallback warning, not only when the proxy is
     * created.
     */
    protected URL getServerEndpoint() {
        try {
            // The keystore is looked up on the system class path, so it must be reachable as the
            // resource properties/keystore from there.
            URL keystoreUrl = ClassLoader.getSystemResource(KEYSTORE_PATH);
            String keystorePath = keystoreUrl.getPath();
            // The resource URL path percent-encodes characters such as spaces (a space becomes
            // %20), so it is decoded before being turned into a File path.
            keystorePath = URLDecoder.decode(keystorePath, "UTF8");
            File keystoreFile = new File(keystorePath);
            keystorePath = keystoreFile.getCanonicalPath(); // canonicalize to get rid of redundant "../../" etc
            logger.internal("Keystore path: " + keystorePath);
            // Setting the property right before the URL is built makes the SSL layer read this
            // keystore when the proxy first opens an HTTPS connection.
            System.setProperty("javax.net.ssl.trustStore", keystorePath);
            return new URL(String.format("https://%s:%d/%s/services/SMO",
                    serverAddress.getHostName(), serverPort, SMOServer.WEBAPP_NAME));
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // Create the service proxy
    protected SMO getSmoInstance() {
        // Creates the proxy once and then returns the cached instance. This method is not
        // synchronised, so it assumes calls come from one thread.
        if (smo == null) {
            try {
                SMOServiceLocator service = new SMOServiceLocator();
                // The AXIS_TIMEOUT setting is treated as seconds and converted to the milliseconds
                // the Axis stub expects; for example, 120 becomes 120000.
                smo = service.getSMO(getServerEndpoint());
                ((Stub) smo).setTimeout(PREFERENCE_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.AXIS_TIMEOUT) * 1000);
            } catch (ServiceException e) {
                throw new RuntimeException(e);
            }
        }
        return smo;
    }

    @CliCommand(command = CommandCode.VERSION)
    public VersionResult getVersion() throws RemoteException {
        // Built locally from SMOVersion.VERSION without contacting the server, so this command
        // works even when no server is running.
        VersionResult versionResult = new VersionResult(0, "", null, null, SMOVersion.VERSION);
        resultRenderer.render(versionResult);
        return versionResult;
    }

    @CliCommand(command = CommandCode.PROFILE, subCommand = SubCommandCode.CREATE)
    public SMOResult createProfile(@CliParameter(option = "profile", validators = {ValidatorType.NOT_NULL}) final String profileName,
                                   @CliParameter(option = "repository", prefix = "repo_", type = CliParameter.Type.BEAN,
                                           validators = {ValidatorType.NOT_NULL}) final DatabaseConnectionInfo repoInfo,
                                   @CliParameter(option = "database", prefix = "db_", type = CliParameter.Type.BEAN,
                                           validators = {ValidatorType.NOT_NULL}) final DatabaseConnectionInfo targetDbInfo,
                                   @CliParameter(option = "osaccount", validators = {ValidatorType.NOT_NULL}) final String osAccount,
                                   @CliParameter(option = "rman", prefix = "rman_", type = CliParameter.Type.BEAN) final RMANConnectionInfo rmanInfo,
                                   @CliParameter(option = "asm", prefix = "asm_", type = CliParameter.Type.BEAN) final DatabaseConnectionInfo asmInfo,
                                   @CliParameter(option = "retain", validators = {ValidatorType.NOT_NULL, ValidatorType.NUMERIC}) final int backupsToRetain) {
        // The anonymous runner captures the final parameters. Its run method throws SmoException
        // on a nonzero error code, so the render calls below only see successful results.
        SMOResult smoResult = new RemoteCommandRunner<SMOResult>() {
            SMOResult doRun() throws RemoteException {
                return getSmoInstance().profileCreate(profileName, repoInfo, targetDbInfo, osAccount, rmanInfo, asmInfo, backupsToRetain);
            }
        }.run();
        // Server log messages are rendered before the result itself, so the output reads in the
        // order the server produced it.
        resultRenderer.render(smoResult.getLogMessages());
        resultRenderer.render(smoResult);
        return smoResult;
    }

    @CliCommand(command = CommandCode.PROFILE, subCommand = SubCommandCode.UPDATE)
    public SMOResult updateProfile(@CliParameter(option = "profile", validators = {ValidatorType.NOT_NULL}) final String profileName,
                                   @CliParameter(option = "repository", prefix = "repo_", type = CliParameter.Type.BEAN) final DatabaseConnectionInfo repoInfo,
                                   @CliParameter(option = "database", prefix = "db_", type = CliParameter.Type.BEAN) final DatabaseConnectionInfo targetDbInfo,
                                   @CliParameter(option = "osaccount") final String osAccount,
                                   @CliParameter(option = "rman", prefix = "rman_", type = CliParameter.Type.BEAN) final RMANConnectionInfo rmanInfo,
                                   @CliParameter(option = "asm", prefix = "asm_", type = CliParameter.Type.BEAN) final DatabaseConnectionInfo asmInfo,
                                   @CliParameter(option = "retain", validators = {ValidatorType.NUMERIC}) final Integer backupsToRetain,
                                   @CliParameter(option = "remove_asm") final boolean isRemoveAsm,
                                   @CliParameter(option = "remove_rman") final boolean isRemoveRman) {
        // A missing retain option is sent as -1, keeping it apart from any number the user gives;
        // for example, no --retain sends -1 and --retain 3 sends 3.
        final int retain = backupsToRetain == null ? -1 : backupsToRetain;
        SMOResult smoResult = new RemoteCommandRunner<SMOResult>() {
            SMOResult doRun() throws RemoteException {
                return getSmoInstance().profileUpdate(profileName, repoInfo, targetDbInfo, osAccount,
                        rmanInfo, asmInfo, retain, isRemoveAsm, isRemoveRman);
            }
        }.run();
        resultRenderer.render(smoResult.getLogMessages());
        resultRenderer.render(smoResult);
        return smoResult;
    }

    @CliCommand(command = CommandCode.PROFILE, subCommand = SubCommandCode.DELETE)
    public SMOResult deleteProfile(@CliParameter(option = "profile", validators = {ValidatorType.NOT_NULL}) final String profileName) {
        SMOResult smoResult = new RemoteCommandRunner<SMOResult>() {
            SMOResult doRun() throws RemoteException {
                return getSmoInstance().profileDelete(profileName);
            }
        }.run();
        resultRenderer.render(smoResult.getLogMessages());
        resultRenderer.render(smoResult);
        return smoResult;
    }

    @CliCommand(command = CommandCode.PROFILE, subCommand = SubCommandCode.SHOW)
    public ProfileInfo showProfile(@CliParameter(option = "profile", validators = {ValidatorType.NOT_NULL}) final String profileName) {
        ProfileInfo profileInfo = new RemoteCommandRunner<ProfileInfo>() {
            ProfileInfo doRun() throws RemoteException {
                return getSmoInstance().profileShow(profileName);
            }
        }.run();
        resultRenderer.render(profileInfo);
        return profileInfo;
    }

    @CliCommand(command = CommandCode.PROFILE, subCommand = SubCommandCode.LIST)
    public List<ProfileListInfo> listProfiles() throws RemoteException {
        // The loop reassigns profileListResult, and locals captured by anonymous classes must be
        // effectively final, so the current chunk handle is passed to each runner through this
        // Wrapper instead.
        Wrapper<ProfileListResult> wrappedProfileListResult = new Wrapper<ProfileListResult>();
        ProfileListResult profileListResult = null;
        try {
            final List<ProfileListInfo> profiles = new ArrayList<ProfileListInfo>();
            profileListResult = new RemoteCommandRunner<ProfileListResult>() {
                ProfileListResult doRun() throws RemoteException {
                    return getSmoInstance().profileListStart(PROFILE_LIST_CHUNK_SIZE);
                }
            }.run();
            // The first chunk's profile array is checked for null before it is added to the list.
            if (profileListResult.getProfiles() != null) {
                profiles.addAll(Arrays.asList(profileListResult.getProfiles()));
            }
            resultRenderer.render(profileListResult);
            // Each iteration hands the previous chunk back to profileListNext as the cursor and
            // renders the new chunk as soon as it arrives.
            while (profileListResult.isMore()) {
                wrappedProfileListResult.setWrapped(profileListResult);
                profileListResult = new RemoteCommandRunner<ProfileListResult>() {
                    ProfileListResult doRun() throws RemoteException {
                        return getSmoInstance().profileListNext(wrappedProfileListResult.getWrapped());
                    }
                }.run();
                profiles.addAll(Arrays.asList(profileListResult.getProfiles()));
                resultRenderer.render(profileListResult);
            }
            return profiles;
        } catch (SmoException e) {
            // When the server answers with an error that is itself a ProfileListResult, that
            // result becomes the handle passed to profileListEnd in the finally block.
            if (e.getSmoResult() instanceof ProfileListResult) {
                profileListResult = (ProfileListResult) e.getSmoResult();
            }
            throw e;
        } finally {
            // The server-side listing is closed here whenever at least one result was obtained,
            // either a chunk or an error result from the server. An exception from this end call
            // replaces any exception already propagating from the try block.
            if (profileListResult != null) {
                wrappedProfileListResult.setWrapped(profileListResult);
                new RemoteCommandRunner<SMOResult>() {
                    SMOResult doRun() throws RemoteException {
                        return getSmoInstance().profileListEnd(wrappedProfileListResult.getWrapped());
                    }
                }.run();
            }
        }
    }

    /**
     * Starts the backup, streams its log until the server reports no more chunks, then fetches,
     * renders and returns the final status. getStatus throws SmoException for the failing status
     * codes, so the status is only rendered on the other outcomes.
     */
    @CliCommand(command = CommandCode.BACKUP, subCommand = SubCommandCode.CREATE)
    public OperationStatus createBackup(@CliParameter(option = "profile", validators = {ValidatorType.NOT_NULL}) String profileName,
                                        @CliParameter(option = "online") boolean isOnline,
                                        @CliParameter(option = "offline") boolean isOffline,
                                        @CliParameter(option = "auto") boolean isAuto,
                                        @CliParameter(option = "full") boolean isFull,
                                        @CliParameter(option = "files", type = CliParameter.Type.ARRAY) Object[] backupFileSet,
                                        @CliParameter(option = "tablespaces", type = CliParameter.Type.ARRAY) Object[] backupTablespaceSet,
                                        @CliParameter(option = "label") String label,
                                        @CliParameter(option = "comment") String comment,
                                        @CliParameter(option = "verify") boolean isVerify,
                                        @CliParameter(option = "force") boolean isForced) {

        OperationStatus operationStatus;
        // startBackup throws before any server call if no backup mode flag is set.
        SMOResult smoResult = startBackup(profileName, isOnline, isOffline, isAuto, isFull,
                backupFileSet, backupTablespaceSet, label, comment, isVerify, isForced);
        // tailLog must finish before getStatus is called; it blocks, polling once per second,
        // until the log listing reports no more messages.
        tailLog(profileName, smoResult);
        // The operation ID comes from the result of the start call and identifies the running
        // backup to the status call.
        operationStatus = getStatus(profileName, smoResult.getOperationId());
        resultRenderer.render(operationStatus);
        return operationStatus;
    }

    public SMOResult startBackup(final String profileName,
                                 boolean isOnline,
                                 boolean isOffline,
                                 boolean isAuto,
                                 final boolean isFull,
                                 final Object[] backupFileSet,
                                 final Object[] backupTablespaceSet,
                                 final String label,
                                 final String comment,
                                 final boolean isVerify,
                                 final boolean isForced) {
        // Offline takes precedence over online, which takes precedence over auto; for example,
        // with both --online and --offline the mode sent is OFFLINE. A boolean alone never reaches
        // the server, only one of these three strings.
        final String backupMode;
        if (isOffline) {
            backupMode = "OFFLINE";
        } else if (isOnline) {
            backupMode = "ONLINE";
        } else if (isAuto) {
            backupMode = "AUTO";
        } else {
            // Thrown locally when none of the three flags is set; the error is logged and its
            // message carried in the SmoException.
            throw new SmoException(logger.error(MsgKey.PROCESS_OPERATION_INVALID_BACKUP_TYPE));
        }
        SMOResult smoResult = new RemoteCommandRunner<SMOResult>() {
            SMOResult doRun() throws RemoteException {
                return getSmoInstance().backup(profileName, backupMode, isFull, backupFileSet, backupTablespaceSet, label,
                        comment, isVerify, isForced);
            }
        }.run();
        return smoResult;
    }

    @CliCommand(command = CommandCode.BACKUP, subCommand = SubCommandCode.RESTORE)
    public SMOResult restoreBackup(@CliParameter(option = "profile", validators = {ValidatorType.NOT_NULL}) String profileName,
                                   @CliParameter(option = "label") String backupLabel,
                                   @CliParameter(option = "id", validators = ValidatorType.GUID) String backupId,
                                   @CliParameter(option = "files", type = CliParameter.Type.ARRAY) Object[] restoreFileSet,
                                   @CliParameter(option = "tablespaces", type = CliParameter.Type.ARRAY) Object[] restoreTablespaceSet,
                                   @CliParameter(option = "controlfiles") boolean isControlfiles,
                                   @CliParameter(option = "recover", type = CliParameter.Type.BEAN) RecoveryType recoveryType,
                                   @CliParameter(option = "complete") boolean isComplete,
                                   @CliParameter(option = "force") boolean isForced) {

        OperationStatus operationStatus;
        SMOResult smoResult = startRestore(profileName, backupLabel, backupId, restoreFileSet, restoreTablespaceSet,
                isControlfiles, recoveryType, isComplete, isForced);
        tailLog(profileName, smoResult);
        operationStatus = getStatus(profileName, smoResult.getOperationId());
        resultRenderer.render(operationStatus);
        return operationStatus;
    }

    public SMOResult startRestore(final String profileName,
                                  final String backupLabel,
                                  final String backupId,
                                  final Object[] restoreFileSet,
                                  final Object[] restoreTablespaceSet,
                                  final boolean isControlfiles,
                                  final RecoveryType recoveryType,
                                  final boolean isComplete,
                                  final boolean isForced) {
        // Only starts the restore; the caller, such as restoreBackup, follows the log and reads
        // the final status.
        SMOResult smoResult = new RemoteCommandRunner<SMOResult>() {
            SMOResult doRun() throws RemoteException {
                // A null backup ID stays null, so the server can tell that no ID was given and
                // rely on the label instead.
                return getSmoInstance().restore(profileName, backupLabel, operationIdFromString(backupId), restoreFileSet,
                        restoreTablespaceSet, isControlfiles, recoveryType, isComplete, isForced);
            }
        }.run();
        return smoResult;
    }

    @CliCommand(command = CommandCode.CLONE, subCommand = SubCommandCode.CREATE)
    public SMOResult createClone(@CliParameter(option = "profile", validators = {ValidatorType.NOT_NULL}) final String profileName,
                                 @CliParameter(option = "newsid", validators = {ValidatorType.NOT_NULL}) final String newSid,
                                 @CliParameter(option = "label") final String backupLabel,
                                 @CliParameter(option = "id", validators = ValidatorType.GUID) String backupId,
                                 @CliParameter(option = "current") final boolean isFromCurrent,
                                 @CliParameter(option = "clonespec", validators = {ValidatorType.NOT_NULL}) final String cloneSpecFileName) {
        // The clone specification file is read here and its document is sent to the server.
        final CloneSpecificationWrapper cloneSpecificationWrapper = loadCloneSpecification(newSid, new File(cloneSpecFileName));
        // The CLI overload takes a file name; this call hands the parsed document to the overload
        // shared with programmatic callers.
        return createClone(profileName, backupLabel, backupId, isFromCurrent, newSid,
                cloneSpecificationWrapper.getCloneSpecificationDocument());
    }

    public SMOResult createClone(String profileName, String backupLabel, String backupId, boolean isFromCurrent,
                                 String newSid, CloneSpecificationDocument cloneSpecification) {
        // The clone then follows the same start, tailLog and getStatus sequence as the other
        // long-running commands.
        SMOResult smoResult = startClone(profileName, backupLabel, backupId, isFromCurrent, newSid, cloneSpecification);
        tailLog(profileName, smoResult);
        OperationStatus operationStatus = getStatus(profileName, smoResult.getOperationId());
        resultRenderer.render(operationStatus);
        return operationStatus;
    }

    public SMOResult startClone(final String profileName, final String backupLabel, String backupId,
                                boolean isFromCurrent, final String newSid,
                                final CloneSpecificationDocument cloneSpecification) {
        // Stays null unless a fresh backup is taken below; when it is needed, it is filled from
        // that backup's status.
        OperationId currentBackupOperationId = null;
        if (isFromCurrent) {
            // A fresh backup and an explicit backup label or ID are mutually exclusive, and the
            // check happens before any backup is started.
            if (backupLabel != null || backupId != null) {
                throw new SmoException(logger.error(MsgKey.UI_FACADE_CANNOT_SPECIFY_CURRENT_AND_BACKUP_ID_OR_LABEL));
            }
            logger.info(MsgKey.UI_FACADE_CREATING_BACKUP_FOR_CLONE, newSid);
            // Runs a full auto-mode forced backup with no file or tablespace subset, label or
            // comment. Because createBackup itself tails the log and renders the status, the
            // backup's output appears before the clone starts.
            OperationStatus backupStatus = createBackup(profileName, false, false, true, true,
                    null, null, null, null, false, true);
            // The ID of the new backup is read from the target operation result inside the
            // backup's status.
            currentBackupOperationId = backupStatus.getTargetOperationResult().getOperationId();
            logger.info(MsgKey.UI_FACADE_CLONING_FROM_FRESH_BACKUP,
                    new Object[]{newSid, currentBackupOperationId.getRawId()});
        }
        // With --current the fresh backup's ID is used; otherwise the user's ID string is
        // converted, and it stays null when only a label was given.
        final OperationId operationId = isFromCurrent ? currentBackupOperationId : operationIdFromString(backupId);
        SMOResult smoResult = new RemoteCommandRunner<SMOResult>() {
            SMOResult doRun() throws RemoteException {
                // The specification document is serialised to its XML text for the SOAP call.
                return getSmoInstance().clone(profileName, backupLabel, operationId, newSid, cloneSpecification.toString());
            }
        }.run();
        return smoResult;
    }

    @CliCommand(command = CommandCode.CLONE, subCommand = SubCommandCode.TEMPLATE)
    public CloneTemplateResult generateCloneTemplate(@CliParameter(option = "profile", validators = {ValidatorType.NOT_NULL}) final String profileName,
                                                     @CliParameter(option = "label") final String backupLabel,
                                                     @CliParameter(option = "id", validators = ValidatorType.GUID) final String backupId) {
        // Unlike the long-running commands, this renders the server's log messages and template
        // result directly and does not tail a log or fetch a status.
        CloneTemplateResult cloneTemplateResult = new RemoteCommandRunner<CloneTemplateResult>() {
            CloneTemplateResult doRun() throws RemoteException {
                return getSmoInstance().generateCloneTemplate(profileName, backupLabel, operationIdFromString(backupId));
            }
        }.run();
        resultRenderer.render(cloneTemplateResult.getLogMessages());
        resultRenderer.render(cloneTemplateResult);
        return cloneTemplateResult;
    }

    /**
     * Opens the specification file and builds the wrapper for the new SID. A missing file and an
     * OperationException raised while the specification is processed are both logged under the
     * same message key and rethrown as SmoException with the original cause.
     */
    private CloneSpecificationWrapper loadCloneSpecification(String newSid, File cloneSpecFile) {
        CloneSpecificationWrapper cloneSpecificationWrapper;
        try {
            cloneSpecificationWrapper =
                    new CloneSpecificationWrapper(newSid, new FileInputStream(cloneSpecFile));
        } catch (FileNotFoundException e) {
            // The message arguments are the file and the underlying exception's localised message.
            throw new SmoException(logger.error(MsgKey.PROCESS_OPERATION_CANNOT_LOAD_CLONE_SPEC,
                    new Object[]{cloneSpecFile, e.getLocalizedMessage()}, e), e);
        } catch (OperationException e) {
            throw new SmoException(logger.error(MsgKey.PROCESS_OPERATION_CANNOT_LOAD_CLONE_SPEC,
                    new Object[]{cloneSpecFile, e.getLocalizedMessage()}, e), e);
        }
        return cloneSpecificationWrapper;
    }

    @CliCommand(command = CommandCode.BACKUP, subCommand = SubCommandCode.VERIFY)
    public SMOResult verifyBackup(@CliParameter(option = "profile", validators = {ValidatorType.NOT_NULL}) final String profileName,
                                  @CliParameter(option = "label") final String backupLabel,
                                  @CliParameter(option = "id", validators = ValidatorType.GUID) final String backupId,
                                  @CliParameter(option = "force") final boolean isForced) {
        // The verify call returns an operation ID that is followed with the same tailLog and
        // getStatus sequence as a backup.
        SMOResult smoResult = new RemoteCommandRunner<SMOResult>() {
            SMOResult doRun() throws RemoteException {
                return getSmoInstance().verify(profileName, backupLabel, operationIdFromString(backupId), isForced);
            }
        }.run();
        tailLog(profileName, smoResult);
        OperationStatus operationStatus = getStatus(profileName, smoResult.getOperationId());
        resultRenderer.render(operationStatus);
        return operationStatus;
    }

    @CliCommand(command = CommandCode.BACKUP, subCommand = SubCommandCode.LIST)
    public List<BackupInfo> listBackups(@CliParameter(option = "profile", validators = {ValidatorType.NOT_NULL}) final String profileName) {
        BackupListResult backupListResult = null;
        Wrapper<BackupListResult> wrappedBackupListResult = new Wrapper<BackupListResult>();
        try {
            final List<BackupInfo> backups = new ArrayList<BackupInfo>();
            backupListResult = new RemoteCommandRunner<BackupListResult>() {
                BackupListResult doRun() throws RemoteException {
                    return getSmoInstance().backupListStart(profileName, MANAGE_LIST_CHUNK_SIZE);
                }
            }.run();
            backups.addAll(Arrays.asList(backupListResult.getBackups()));
            resultRenderer.render(backupListResult);
            while (backupListResult.isMore()) {
                wrappedBackupListResult.setWrapped(backupListResult);
                backupListResult = new RemoteCommandRunner<BackupListResult>() {
                    BackupListResult doRun() throws RemoteException {
                        return getSmoInstance().backupListNext(wrappedBackupListResult.getWrapped());
                    }
                }.run();
                backups.addAll(Arrays.asList(backupListResult.getBackups()));
                resultRenderer.render(backupListResult);
            }
            return backups;
        } catch (SmoException e) {
            if (e.getSmoResult() instanceof BackupListResult) {
                backupListResult = (BackupListResult) e.getSmoResult();
            }
            throw e;
        } finally {
            if (backupListResult != null) {
                wrappedBackupListResult.setWrapped(backupListResult);
                new RemoteCommandRunner<SMOResult>() {
                    SMOResult doRun() throws RemoteException {
                        return getSmoInstance().backupListEnd(wrappedBackupListResult.getWrapped());
                    }
                }.run();
            }
        }
    }

    @CliCommand(command = CommandCode.BACKUP, subCommand = SubCommandCode.DELETE)
    public SMOResult deleteBackup(@CliParameter(option = "profile", validators = {ValidatorType.NOT_NULL}) final String profileName,
                                  @CliParameter(option = "label") final String backupLabel,
                                  @CliParameter(option = "id", validators = ValidatorType.GUID) final String backupId,
                                  @CliParameter(option = "retain") final Integer backupsToRetain,
                                  @CliParameter(option = "all") final boolean isAll,
                                  @CliParameter(option = "force") final boolean isForced) {
        // Works out the retain count sent to the server: --retain wins if given; otherwise --all
        // gives 0 and no option gives -1. For example, --all alone sends 0, --retain 2 --all sends
        // 2, and neither sends -1.
        final int retain = backupsToRetain == null ? (isAll ? 0 : -1) : backupsToRetain;
        SMOResult smoResult = new RemoteCommandRunner<SMOResult>() {
            SMOResult doRun() throws RemoteException {
                return getSmoInstance().backupDelete(profileName, backupLabel, operationIdFromString(backupId), retain,
                        isForced);
            }
        }.run();
        tailLog(profileName, smoResult);
        OperationStatus operationStatus = getStatus(profileName, smoResult.getOperationId());
        resultRenderer.render(operationStatus);
        return operationStatus;
    }

    @CliCommand(command = CommandCode.CLONE, subCommand = SubCommandCode.DELETE)
    public SMOResult deleteClone(@CliParameter(option = "profile", validators = {ValidatorType.NOT_NULL}) final String profileName,
                                 @CliParameter(option = "label") final String cloneLabel,
                                 @CliParameter(option = "id", validators = ValidatorType.GUID) final String cloneId,
                                 @CliParameter(option = "force") final boolean isForced) {
        // The clone is chosen by label or by operation ID, and the ID is converted with
        // operationIdFromString so that an absent ID stays null.
        SMOResult smoResult = new RemoteCommandRunner<SMOResult>() {
            SMOResult doRun() throws RemoteException {
                return getSmoInstance().cloneDelete(profileName, cloneLabel, operationIdFromString(cloneId), isForced);
            }
        }.run();
        tailLog(profileName, smoResult);
        OperationStatus operationStatus = getStatus(profileName, smoResult.getOperationId());
        resultRenderer.render(operationStatus);
        return operationStatus;
    }

    @CliCommand(command = CommandCode.OPERATION, subCommand = SubCommandCode.ABORT)
    public SMOResult abortOperation(@CliParameter(option = "profile", validators = {ValidatorType.NOT_NULL}) final String profileName,
                                    @CliParameter(option = "label") final String operationLabel,
                                    @CliParameter(option = "id", validators = ValidatorType.GUID) final String operationId,
                                    @CliParameter(option = "force") final boolean isForced) {
        // The abort request itself returns an operation ID, whose log and final status are then
        // followed like any long-running command.
        SMOResult smoResult = new RemoteCommandRunner<SMOResult>() {
            SMOResult doRun() throws RemoteException {
                return getSmoInstance().abort(profileName, operationLabel, operationIdFromString(operationId), isForced);
            }
        }.run();
        tailLog(profileName, smoResult);
        OperationStatus operationStatus = getStatus(profileName, smoResult.getOperationId());
        resultRenderer.render(operationStatus);
        return operationStatus;
    }

    @CliCommand(command = CommandCode.BACKUP, subCommand = SubCommandCode.MOUNT)
    public SMOResult mountBackup(@CliParameter(option = "profile", validators = {ValidatorType.NOT_NULL}) final String profileName,
                                 @CliParameter(option = "label") final String backupLabel,
                                 @CliParameter(option = "id", validators = ValidatorType.GUID) final String backupId) {
        // Mounting is also followed with tailLog and getStatus, so the command returns only when
        // the server stops reporting log chunks.
        SMOResult smoResult = new RemoteCommandRunner<SMOResult>() {
            SMOResult doRun() throws RemoteException {
                return getSmoInstance().mountBackup(profileName, backupLabel, operationIdFromString(backupId));
            }
        }.run();
        tailLog(profileName, smoResult);
        OperationStatus operationStatus = getStatus(profileName, smoResult.getOperationId());
        resultRenderer.render(operationStatus);
        return operationStatus;
    }

    @CliCommand(command = CommandCode.BACKUP, subCommand = SubCommandCode.UNMOUNT)
    public SMOResult unmountBackup(@CliParameter(option = "profile", validators = {ValidatorType.NOT_NULL}) final String profileName,
                                   @CliParameter(option = "label") final String backupLabel,
                                   @CliParameter(option = "id", validators = ValidatorType.GUID) final String backupId,
                                   @CliParameter(option = "force") final boolean isForced) {
        // Same pattern as mountBackup, with a force flag passed through to the server.
        SMOResult smoResult = new RemoteCommandRunner<SMOResult>() {
            SMOResult doRun() throws RemoteException {
                return getSmoInstance().unmountBackup(profileName, backupLabel, operationIdFromString(backupId), isForced);
            }
        }.run();
        tailLog(profileName, smoResult);
        OperationStatus operationStatus = getStatus(profileName, smoResult.getOperationId());
        resultRenderer.render(operationStatus);
        return operationStatus;
    }

    @CliCommand(command = CommandCode.REPOSITORY, subCommand = SubCommandCode.CREATE)
    public void createRepository(@CliParameter(option = "repository", prefix = "repo_", type = CliParameter.Type.BEAN,
            validators = {ValidatorType.NOT_NULL}) final DatabaseConnectionInfo repoInfo,
                                 @CliParameter(option = "force") final boolean isForced,
                                 @CliParameter(option = "noprompt") boolean isNoPrompt) {
        // The confirmation prompt appears only for a forced create without --noprompt; a plain
        // create runs without asking.
        if (isForced && !isNoPrompt) {
            // Confirm with the user whether they really mean it.
            String prompt = logger.localizeMessage(MsgKey.REPOSITORY_SCHEMA_CREATE_WITH_FORCE_CONFIRMATION,
                    String.format("%s@%s/%s", repoInfo.getLoginCredentials().getUserName(), repoInfo.getDbName(),
                    repoInfo.getHostName()), PREFERENCE_MANAGER.getConfigAsString(ConfigManager.ConfigEnum.INSTALL_DIR));
            // The prompt names the target as user@database/host; for example, user "smo", database
            // "REPO" and host "dbhost" give smo@REPO/dbhost. What happens if the user declines is
            // left to the renderer.
            resultRenderer.confirm(prompt);
        }
        // Repository operations run inside this process through LocalCommandRunner rather than on
        // the server, so no SMO server is needed for them.
        new LocalCommandRunner<SMOResult>() {
            public Operable<SMOResult> getOperation() {
                return new RepositoryCreateOperation(repoInfo, isForced);
            }
        }.run();
    }

    @CliCommand(command = CommandCode.REPOSITORY, subCommand = SubCommandCode.UPDATE)
    public void updateRepository(@CliParameter(option = "repository", prefix = "repo_", type = CliParameter.Type.BEAN,
            validators = {ValidatorType.NOT_NULL}) final DatabaseConnectionInfo repoInfo,
                                 @CliParameter(option = "noprompt") boolean isNoPrompt) {
        // Unlike create, update always asks for confirmation unless --noprompt is given.
        if (!isNoPrompt) {
            // Confirm with the user whether they really mean it.
            String prompt = logger.localizeMessage(MsgKey.REPOSITORY_SCHEMA_UPGRADE_CONFIRMATION,
                    String.format("%s@%s/%s", repoInfo.getLoginCredentials().getUserName(), repoInfo.getDbName(),
                            repoInfo.getHostName()));
            resultRenderer.confirm(prompt);
        }
        new LocalCommandRunner<SMOResult>() {
            public Operable<SMOResult> getOperation() {
                return new RepositoryUpdateOperation(repoInfo);
            }
        }.run();
    }

    @CliCommand(command = CommandCode.REPOSITORY, subCommand = SubCommandCode.DELETE)
    public void deleteRepository(@CliParameter(option = "repository", prefix = "repo_", type = CliParameter.Type.BEAN,
            validators = {ValidatorType.NOT_NULL}) final DatabaseConnectionInfo repoInfo,
                                 @CliParameter(option = "noprompt") boolean isNoPrompt) {
        // Delete also asks for confirmation unless --noprompt is given, and its prompt includes
        // the install directory taken from configuration.
        if (!isNoPrompt) {
            // Confirm with the user whether they really mean it.
            String prompt = logger.localizeMessage(MsgKey.REPOSITORY_SCHEMA_DELETE_CONFIRMATION,
                    String.format("%s@%s/%s", repoInfo.getLoginCredentials().getUserName(), repoInfo.getDbName(),
                            repoInfo.getHostName()), PREFERENCE_MANAGER.getConfigAsString(ConfigManager.ConfigEnum.INSTALL_DIR));
            resultRenderer.confirm(prompt);
        }
        new LocalCommandRunner<SMOResult>() {
            public Operable<SMOResult> getOperation() {
                return new RepositoryDeleteOperation(repoInfo);
            }
        }.run();
    }

    @CliCommand(command = CommandCode.PROFILE, subCommand = SubCommandCode.VERIFY)
    public CheckResult verifyProfile(@CliParameter(option = "profile", validators = {ValidatorType.NOT_NULL}) final String profileName) {
        // Asks the server to check one profile; log messages are rendered before the check result.
        CheckResult checkResult = new RemoteCommandRunner<CheckResult>() {
            CheckResult doRun() throws RemoteException {
                return getSmoInstance().check(profileName);
            }
        }.run();
        resultRenderer.render(checkResult.getLogMessages());
        resultRenderer.render(checkResult);
        return checkResult;
    }

    @CliCommand(command = CommandCode.SYSTEM, subCommand = SubCommandCode.VERIFY)
    public CheckResult verifySystem() {
        CheckResult checkResult = new RemoteCommandRunner<CheckResult>() {
            CheckResult doRun() throws RemoteException {
                // A null profile name asks the server's check for the system as a whole rather
                // than for one profile.
                return getSmoInstance().check(null);
            }
        }.run();
        resultRenderer.render(checkResult.getLogMessages());
        resultRenderer.render(checkResult);
        return checkResult;
    }

    @CliCommand(command = CommandCode.CMDFILE)
    public void commandFile(@CliParameter(option = "file", validators = {ValidatorType.NOT_NULL}) String commandFileName)
            throws OptionException, BindingException, ValidationException {

        // Reads a file holding one command line, parses it with the same annotation-driven parser
        // the CLI uses, and runs it against this facade instance.
        File commandFile = new File(commandFileName);
        try {
            // Parse and execute the CLI command string(s) that are in file.
            CliParser cliParser = new CliParser(SmoFacade.class);
            // The whole file is read at once and split on any run of whitespace, so line breaks
            // count the same as spaces; for example, "backup create" on one line and "--profile
            // p1" on the next give four arguments.
            StringBuffer commandStringBuffer = Utils.readFromFile(commandFile);
            String[] commandArray = (commandStringBuffer.toString()).split("\\s+");
            // A single CommandBinding comes out of the parse, so the file describes exactly one
            // command.
            CommandBinding commandBinding = cliParser.parse(commandArray);
            // Applies global options from the file, such as verbose or quiet, to this facade
            // before the command method is invoked.
            commandBinding.setGlobalFields(this);
            logger.debug(MsgKey.UI_CLI_EXECUTING_COMMAND, commandBinding.toString());
            // The command method is invoked reflectively, so its own exceptions arrive wrapped in
            // InvocationTargetException.
            commandBinding.execute(this);
            logger.debug(MsgKey.UI_CLI_FINISHED_EXECUTING_COMMAND, commandBinding.toString());
        } catch (FileNotFoundException e) {
            throw new SmoException(logger.error(MsgKey.UI_CLI_CMD_FILE_NOT_FOUND, commandFile.getAbsolutePath(), e), e);
        } catch (IOException e) {
            throw new SmoException(logger.error(MsgKey.UI_CLI_CMD_FILE_I_O_EXCEPTION, commandFile.getAbsolutePath(), e), e);
        } catch (InvocationTargetException e) {
            // A wrapped SmoException is rethrown as is so its result and message survive; any
            // other cause is wrapped in a new SmoException.
            Throwable rootCause = e.getCause();
            if (rootCause instanceof SmoException) {
                throw (SmoException) rootCause;
            } else {
                throw new SmoException(e);
            }
        }
    }

    @CliCommand(command = CommandCode.SYSTEM, subCommand = SubCommandCode.DUMP)
    public DumpResult dumpSystem() {
        // Passing null for profile, label and ID asks for a dump of the whole system.
        return dump(null, null, null);
    }

    @CliCommand(command = CommandCode.OPERATION, subCommand = SubCommandCode.DUMP)
    public DumpResult dumpOperation(@CliParameter(option = "profile", validators = {ValidatorType.NOT_NULL}) final String profileName,
                                    @CliParameter(option = "label") final String operationLabel,
                                    @CliParameter(option = "id", validators = ValidatorType.GUID) String operationId) {
        return dump(profileName, operationLabel, operationId);
    }

    @CliCommand(command = CommandCode.PROFILE, subCommand = SubCommandCode.DUMP)
    public DumpResult dumpProfile(@CliParameter(option = "profile", validators = {ValidatorType.NOT_NULL}) final String profileName) {
        return dump(profileName, null, null);
    }

    /**
     * Tries the dump on the server; if that fails only because the server could not be reached, it
     * runs DumpOperation in this process instead. Any other failure is rethrown unchanged.
     */
    public DumpResult dump(final String profileName, final String operationLabel, final String operationId) {
        DumpResult dumpResult;
        try {
            dumpResult = new RemoteCommandRunner<DumpResult>() {
                DumpResult doRun() throws RemoteException {
                    return getSmoInstance().dump(profileName, operationLabel, operationIdFromString(operationId));
                }
            }.run();
        } catch (SmoException e) {
            try {
                // RemoteCommandRunner wraps a RemoteException as the SmoException's cause, and
                // AxisFault is a RemoteException, so the connection failure is found two levels
                // down. If either cause has another type, the cast throws ClassCastException and
                // the catch below rethrows the original error.
                final AxisFault axisFault = (AxisFault) e.getCause();
                if (axisFault == null) {
                    throw e;
                }
                // A missing cause at either level means the failure was not a connection problem,
                // so the original exception propagates.
                final ConnectException connectException = (ConnectException) axisFault.getCause();
                if (connectException == null) {
                    throw e;
                }
                logger.warning(MsgKey.UI_FACADE_RUNNING_DUMP_LOCALLY,
                        new Object[]{getServerEndpoint(), connectException.getLocalizedMessage()});
                // The server is not running - try dumping the system locally.
                OperationManager operationManager = new OperationManager();
                // A fresh OperationManager with a synchronous dispatcher runs the dump in the
                // calling thread; runOperation returns only when the dump has finished.
                OperationRunner<DumpResult, Operable<DumpResult>> operationRunner =
                        new OperationRunner<DumpResult, Operable<DumpResult>>(DumpResult.class,
                                new SynchOperationDispatcher<>(operationManager),
                                operationManager) {
                    protected Operable<DumpResult> createOperable() throws RemoteException {
                        return new DumpOperation(profileName, operationLabel, operationIdFromString(operationId));
                    }
                };
                // The local result joins the same rendering path as a server result below.
                dumpResult = operationRunner.runOperation();
            } catch (ClassCastException e2) {
                throw e;
            }
        }
        // If dump fails, it will produce log messages, so report them.
        resultRenderer.render(dumpResult.getLogMessages());
        resultRenderer.render(dumpResult);
        return dumpResult;
    }

    /**
     * <p>Render help for the SMO command.  Will be invoked by the command-line interface.</p>
     */
    @CliCommand(command = CommandCode.HELP)
    public String help() {
        // The parser is built from this class's annotations, so the usage text lists every
        // @CliCommand method declared here.
        CliParser cliParser = new CliParser(SmoFacade.class);
        String usage = cliParser.getUsage("smo");
        resultRenderer.render(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.UI_CLI_GENERIC_USAGE_HEADER));
        resultRenderer.render(usage);
        return usage;
    }

    @CliCommand(command = CommandCode.HELP, subCommand = SubCommandCode.PROFILE)
    public String helpProfile() {
        // Each help subcommand delegates to help(CommandCode), which renders a header naming that
        // command and then its usage.
        return help(CommandCode.PROFILE);
    }

    @CliCommand(command = CommandCode.HELP, subCommand = SubCommandCode.BACKUP)
    public String helpBackup() {
        return help(CommandCode.BACKUP);
    }

    @CliCommand(command = CommandCode.HELP, subCommand = SubCommandCode.CLONE)
    public String helpClone() {
        return help(CommandCode.CLONE);
    }

    @CliCommand(command = CommandCode.HELP, subCommand = SubCommandCode.REPOSITORY)
    public String helpRepository() {
        return help(CommandCode.REPOSITORY);
    }

    @CliCommand(command = CommandCode.HELP, subCommand = SubCommandCode.CMDFILE)
    public String helpCommandFile() {
        return help(CommandCode.CMDFILE);
    }

    @CliCommand(command = CommandCode.HELP, subCommand = SubCommandCode.SYSTEM)
    public String helpSystem() {
        return help(CommandCode.SYSTEM);
    }

    @CliCommand(command = CommandCode.HELP, subCommand = SubCommandCode.OPERATION)
    public String helpOperation() {
        return help(CommandCode.OPERATION);
    }

    @CliCommand(command = CommandCode.HELP, subCommand = SubCommandCode.VERSION)
    public String helpVersion() {
        return help(CommandCode.VERSION);
    }

    @CliCommand(command = CommandCode.HELP, subCommand = SubCommandCode.HELP)
    public String helpHelp() {
        return help(CommandCode.HELP);
    }

    /**
     * Annotated as a global option, so the CLI binding calls this setter before the command runs;
     * the flag also changes the log level getLogLevel requests from the server.
     */
    @CliParameter(option = "verbose")
    public void setVerbose(boolean isVerbose) {
        this.isVerbose = isVerbose;
        resultRenderer.setVerbose(isVerbose);
    }

    public boolean isVerbose() {
        return isVerbose;
    }

    /**
     * Also a global option; quiet only takes effect in getLogLevel when verbose is not set.
     */
    @CliParameter(option = "quiet")
    public void setQuiet(boolean isQuiet) {
        this.isQuiet = isQuiet;
        resultRenderer.setQuiet(isQuiet);
    }

    public boolean isQuiet() {
        return isQuiet;
    }

    /**
     * Asks the server to shut down; a nonzero error code in the reply surfaces as SmoException.
     */
    protected void shutdown() {
        new RemoteCommandRunner<SMOResult>() {
            SMOResult doRun() throws RemoteException {
                return getSmoInstance().shutdown();
            }
        }.run();
    }

    /**
     * Probes the server with a version request; any SmoException, from a connection failure or
     * from an error result, is reported as not running.
     */
    protected boolean isServerRunning() {
        try {
            new RemoteCommandRunner<VersionResult>() {
                VersionResult doRun() throws RemoteException {
                    return getSmoInstance().getVersion();
                }
            }.run();
            return true;
        } catch (SmoException e) {
            return false;
        }
    }

    /**
     * Renders a localised header naming the command, then the usage for just that command, and
     * returns the usage text.
     */
    public String help(CommandCode command) {
        CliParser cliParser = new CliParser(SmoFacade.class);
        String usage = cliParser.getUsage("smo", command);
        resultRenderer.render(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.UI_CLI_USAGE_HEADER, command.cliName()));
        resultRenderer.render(usage);
        return usage;
    }

    /**
     * Fetches the operation's status once. Status values 1 and 3 raise SmoException carrying the
     * status object, so callers render and return only statuses with other values.
     */
    public OperationStatus getStatus(final String profileName, final OperationId operationId) {
        OperationStatus status = new RemoteCommandRunner<OperationStatus>() {
            OperationStatus doRun() throws RemoteException {
                return getSmoInstance().getStatus(profileName, operationId);
            }
        }.run();
        if (status.getStatus() == 1 || status.getStatus() == 3) {
            throw new SmoException(status);
        }
        return status;
    }

    /**
     * <p>Output log messages for the indicated profile and operation.</p>
     *
     * @param profileName The name of the profile whose log messages we will dump.
     * @param smoResult   The SMOResult for the operation whose log messages we will dump.
     */
    public void tailLog(final String profileName, final SMOResult smoResult) {
        // Follows an operation's log in chunks of LOG_LIST_CHUNK_SIZE, rendering each chunk as it
        // arrives and sleeping between requests, until the server reports no more messages. The
        // server-side listing is closed in the finally block whenever a listing result was
        // obtained.
        LogListResult logListResult = null;
        Wrapper<LogListResult> wrappedLogListResult = new Wrapper<LogListResult>();
        try {
            logListResult = new RemoteCommandRunner<LogListResult>() {
                LogListResult doRun() throws RemoteException {
                    // The level string sent to the server comes from getLogLevel, so verbose,
                    // quiet or the configured console level decides which messages are returned.
                    return getSmoInstance().logListStart(profileName, smoResult.getOperationId(), LOG_LIST_CHUNK_SIZE,
                            getLogLevel().toString());
                }
            }.run();
            resultRenderer.render(logListResult);
            while (logListResult.isMore()) {
                // The pause comes before each next request, so even the second chunk of a finished
                // operation waits one poll interval.
                Utils.sleep(LOG_LIST_POLL_INTERVAL);
                wrappedLogListResult.setWrapped(logListResult);
                logListResult =
                        new RemoteCommandRunner<LogListResult>() {
                            LogListResult doRun() throws RemoteException {
                                return getSmoInstance().logListNext(wrappedLogListResult.getWrapped());
                            }
                        }.run();
                resultRenderer.render(logListResult);
            }
        } catch (SmoException e) {
            // An error reply that is itself a LogListResult becomes the handle for logListEnd, so
            // the listing is still closed on the server.
            if (e.getSmoResult() instanceof LogListResult) {
                logListResult = (LogListResult) e.getSmoResult();
            }
            throw e;
        } finally {
            // Nothing is closed when the very first request failed without returning a log list
            // result.
            if (logListResult != null) {
                wrappedLogListResult.setWrapped(logListResult);
                new RemoteCommandRunner<SMOResult>() {
                    SMOResult doRun() throws RemoteException {
                        return getSmoInstance().logListEnd((LogListResult) wrappedLogListResult.getWrapped());
                    }
                }.run();
            }
        }
    }

    /**
     * <p>Wraps execution of remote back-end SMO methods. These methods will return SMO results which may contain
     * errors, so these must be detected and an appropriate {@link com.soltevo.dlm.ui.facade.SmoException} thrown.
     * Also, performs logging of the method that is being invoked.</p>
     */
    abstract class RemoteCommandRunner<T extends SMOResult> {
        /**
         * Logs the calling method and endpoint, invokes doRun, and returns the result only when
         * its error code is 0. A nonzero code renders the server's messages and throws
         * SmoException with the result; a RemoteException is turned into SmoException as well.
         */
        T run() {
            try {
                // Stack frame 0 is run itself, so frame 1 is the facade method that called run,
                // such as createProfile; its name is only used in the debug messages.
                String method = new Exception().getStackTrace()[1].getMethodName();
                logger.debug(MsgKey.UI_CLI_EXECUTING_REMOTE_COMMAND, new Object[]{method, getServerEndpoint()});
                T result = doRun();
                // The assertion is only checked when assertions are enabled; without it, a null
                // result fails at the error code check with NullPointerException.
                assert result != null : "Server should never return a null SMOResult";
                // Operations will return errors in the result object
                if (result.getErrorCode() != 0) {
                    // Since we're not returning, make sure the caller gets whatever messages were returned by the
                    // server before the error
                    resultRenderer.render(result.getLogMessages());
                    throw new SmoException(result);
                }
                logger.debug(MsgKey.UI_CLI_FINISHED_EXECUTING_REMOTE_COMMAND, new Object[]{method, getServerEndpoint()});
                return result;
            } catch (RemoteException e) {
                // A connection failure gets a logged, localised message naming the endpoint; any
                // other remote failure is wrapped without an extra message.
                if (e.getCause() instanceof ConnectException) {
                    throw new SmoException(logger.error(MsgKey.UI_CLI_CONNECT_EXCEPTION, getServerEndpoint()), e);
                } else {
                    throw new SmoException(e);
                }
            }
        }

        /**
         * Implementations make exactly one proxy call and may capture final locals or a Wrapper
         * from the enclosing method.
         */
        abstract T doRun() throws RemoteException;
    }

    /**
     * Runs an Operable in this process instead of calling the server, applying the same error-code
     * check as RemoteCommandRunner but rendering failures with renderLocalMessages. Successful
     * results are not returned or rendered.
     */
    abstract class LocalCommandRunner<T extends SMOResult> {
        void run() {
            // A new OperationManager and synchronous dispatcher are created on each run, so
            // nothing is shared between local commands and run blocks until the operation ends.
            OperationManager operationManager = new OperationManager();
            OperationRunner<SMOResult, Operable<SMOResult>> operationRunner =
                    new OperationRunner<SMOResult, Operable<SMOResult>>(SMOResult.class,
                            new SynchOperationDispatcher<>(operationManager),
                            operationManager) {
                        protected Operable<SMOResult> createOperable() throws RemoteException {
                            return LocalCommandRunner.this.getOperation();
                        }
                    };
            // runOperation calls the anonymous createOperable, which in turn asks the subclass's
            // getOperation for the operation to execute.
            SMOResult result = operationRunner.runOperation();
            assert result != null : "Server should never return a null SMOResult";
            // Operations will return errors in the result object
            if (result.getErrorCode() != 0) {
                // Since we're not returning, make sure the caller gets whatever messages were returned by the
                // operation before the error
                resultRenderer.renderLocalMessages(result.getLogMessages());
                throw new SmoException(result);
            }
        }

        abstract Operable<SMOResult> getOperation();
    }

    /**
     * <p>Get the log level at which we will request messages.</p>
     *
     * @return the log level for the current verbose/quiet setting
     */
    public LogLevel getLogLevel() {
        // Verbose takes precedence over quiet; for example, with both flags set and
        // verboseLogLevel left at its default, INFO is returned.
        if (isVerbose) {
            LogLevel logLevel = LogLevel.INFO;
            if (verboseLogLevel != null) {
                logLevel = verboseLogLevel;
            }
            return logLevel;
        } else if (isQuiet) {
            LogLevel logLevel = LogLevel.ERROR;
            if (quietLogLevel != null) {
                logLevel = quietLogLevel;
            }
            return logLevel;
        } else {
            // With neither flag set, the CONSOLE_LEVEL configuration value is returned, cast to
            // LogLevel.
            return (LogLevel) PREFERENCE_MANAGER.getConfig(ConfigManager.ConfigEnum.CONSOLE_LEVEL);
        }
    }

    /**
     * <p>Typically called on a raw operation ID passed in by the user.</p>
     * <p/>
     * <p>Returns null if the input is null.  This can be useful to allow methods
     * to distinguish whether an ID was passed in.</p>
     */
    public OperationId operationIdFromString(String rawId) {
        // Any non-null string, including one the GUID validator did not check, is passed to the
        // OperationId constructor as is.
        return (rawId == null) ? null : new OperationId(rawId);
    }

    /**
     * <p>Sets the log level that will be used for a verbose call (--verbose).</p>
     *
     * @param verboseLogLevel The log level to associate with a verbose call.
     */
    public void setVerboseLogLevel(LogLevel verboseLogLevel) {
        this.verboseLogLevel = verboseLogLevel;
    }

    /**
     * <p>Sets the log level that will be used for a quiet call (--quiet).</p>
     *
     * @param quietLogLevel The log level to associate with a quiet call.
     */
    public void setQuietLogLevel(LogLevel quietLogLevel) {
        this.quietLogLevel = quietLogLevel;
    }

    /**
     * Gives callers access to the same renderer this facade writes results, messages and prompts
     * to.
     */
    public ResultRenderer getResultRenderer() {
        return resultRenderer;
    }
}
