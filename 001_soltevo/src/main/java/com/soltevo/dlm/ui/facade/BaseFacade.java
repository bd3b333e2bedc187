package com.soltevo.dlm.ui.facade;

import com.soltevo.common.cli.validator.ValidationException;
import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.platform.User;
import com.soltevo.dlm.api.soap.BackupInfo;
import com.soltevo.dlm.api.soap.BackupListResult;
import com.soltevo.dlm.api.soap.BackupLocationInfo;
import com.soltevo.dlm.api.soap.BackupLocationListResult;
import com.soltevo.dlm.api.soap.CloneInfo;
import com.soltevo.dlm.api.soap.CloneListResult;
import com.soltevo.dlm.api.soap.CloneSplitResult;
import com.soltevo.dlm.api.soap.CloneSplitStopResult;
import com.soltevo.dlm.api.soap.CloneTemplateResult;
import com.soltevo.dlm.api.soap.DatabaseStructureQueryResult;
import com.soltevo.dlm.api.soap.DatasetInfo;
import com.soltevo.dlm.api.soap.DateResult;
import com.soltevo.dlm.api.soap.DumpResult;
import com.soltevo.dlm.api.soap.GetArtifactsResult;
import com.soltevo.dlm.api.soap.OperationInfo;
import com.soltevo.dlm.api.soap.OperationListResult;
import com.soltevo.dlm.api.soap.OperationShowResult;
import com.soltevo.dlm.api.soap.PluginCheckResult;
import com.soltevo.dlm.api.soap.PluginListResult;
import com.soltevo.dlm.api.soap.ProfileInfo;
import com.soltevo.dlm.api.soap.ProfileListResult;
import com.soltevo.dlm.api.soap.ProfileMapInfo;
import com.soltevo.dlm.api.soap.ProfileNotificationInfo;
import com.soltevo.dlm.api.soap.ProtectionPolicyInfo;
import com.soltevo.dlm.api.soap.ProtectionPolicyListResult;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.api.soap.RecoveryType;
import com.soltevo.dlm.api.soap.RestoreFromSecondaryInfo;
import com.soltevo.dlm.api.soap.RestoreOperationStatusResult;
import com.soltevo.dlm.api.soap.RestoreSecondaryAccessPolicyResult;
import com.soltevo.dlm.api.soap.RetentionInfo;
import com.soltevo.dlm.api.soap.RetentionInfoResult;
import com.soltevo.dlm.api.soap.ScheduleCreateInfo;
import com.soltevo.dlm.api.soap.ScheduleListResult;
import com.soltevo.dlm.api.soap.ScheduleResult;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.api.soap.ServerStatusResult;
import com.soltevo.dlm.api.soap.SplitEstimateResult;
import com.soltevo.dlm.api.soap.SplitStartResult;
import com.soltevo.dlm.api.soap.SplitStatusResult;
import com.soltevo.dlm.api.soap.VersionResult;
import com.soltevo.dlm.api.soap.common.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.common.HostCredential;
import com.soltevo.dlm.api.soap.common.JvmLaunchRequest;
import com.soltevo.dlm.api.soap.common.JvmLaunchResult;
import com.soltevo.dlm.api.soap.common.ListResult;
import com.soltevo.dlm.api.soap.common.LogListResult;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatus;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.ProfileCredential;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.RepositoryMapping;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.api.soap.common.StringResult;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.auth.CliCredentialPrompter;
import com.soltevo.dlm.auth.CredentialManager;
import com.soltevo.dlm.auth.EffectiveUserManager;
import com.soltevo.dlm.auth.ProfileSynchronizer;
import com.soltevo.dlm.auth.persistence.RawCredentialsPersister;
import com.soltevo.dlm.common.FileUtils;
import com.soltevo.dlm.common.Utils;
import com.soltevo.common.util.Wrapper;
import com.soltevo.dlm.common.persistence.LockablePersistentFile;
import com.soltevo.dlm.common.persistence.LockablePersistentStore;
import com.soltevo.dlm.common.persistence.ReadOnlyPersistentFile;
import com.soltevo.dlm.diagnostics.JdbcDiagnostics;
import com.soltevo.dlm.process.common.OperationRunner;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.process.operation.ProfileListOperation;
import com.soltevo.dlm.process.operation.RepositoryCreateOperation;
import com.soltevo.dlm.process.operation.RepositoryDeleteOperation;
import com.soltevo.dlm.process.operation.RepositoryRollbackOperation;
import com.soltevo.dlm.process.operation.RepositoryRollingUpgradeOperation;
import com.soltevo.dlm.process.operation.RepositoryUpdateOperation;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryInfo;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.repository.schema.RawRepository;
import com.soltevo.dlm.server.Operable;
import com.soltevo.dlm.services.dataset.RestoreSecondaryAccessPolicy;
import com.soltevo.dlm.ui.cli.dump.ClientSideDump;
import com.soltevo.dlm.ui.facade.remote.RemoteResult;
import com.soltevo.dlm.ui.facade.remote.SmoRemoteCommandInvocation;
import com.soltevo.dlm.ui.user.UserPersistenceManager;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;
import com.soltevo.dlm.utilities.SpringUtils;
import com.soltevo.snapfile.api.SpaceReservation;
import com.soltevo.snapfile.api.restore.RestoreResult;
import com.soltevo.snapfile.api.restore.mapping.RestoreSpecification;
import com.soltevo.snapfile.serialization.RestoreSpecificationSerializer;
import com.soltevo.snapfile.serialization.XMLParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.util.Assert;

/**
 * The following captures the common functionality of all concrete Facades.
 *
 */
public class BaseFacade {
    /**
     * Class-path resource name of the trust store; it is looked up first through the system class
     * loader and then through this class's own loader.
     */
    private static final String KEYSTORE_PATH = "properties/keystore";
    /**
     * Set only after the trust store property has been assigned; read and written only inside the
     * synchronized initializeKeystore, so concurrent constructors run the setup once.
     */
    private static boolean initialized = false;
    /**
     * Pause handed to Utils.sleep before every logListNext request in tailLog, spacing out the
     * polling of a running operation's log.
     */
    private static final int LOG_LIST_POLL_INTERVAL = 1000;
    private static final NALogger logger = NALogger.getLogger(BaseFacade.class);
    /**
     * Shared configuration source for list page sizes and the default console log level.
     */
    private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();

    /**
     * Sink for every result, log message, confirmation prompt and verbosity change this facade
     * produces; fixed at construction.
     */
    private final ResultRenderer resultRenderer;
    /**
     * May be null; passed along with the profile name to most remote invocations, and replaceable
     * through setRepository.
     */
    private Repository repository;
    /**
     * Verbose and quiet are kept here and forwarded to the renderer; getLogLevel lets verbose win
     * when both are set.
     */
    private boolean isVerbose;
    private boolean isQuiet;
    /**
     * Levels getLogLevel returns when verbose or quiet is on; if either is set to null,
     * getLogLevel falls back to INFO or ERROR respectively.
     */
    private LogLevel verboseLogLevel = LogLevel.INFO;
    private LogLevel quietLogLevel = LogLevel.ERROR;
    /**
     * Default server for remote invocations; null when built through a constructor without an
     * address, in which case each invocation picks its own target.
     */
    private final InetAddress serverAddress;
    /**
     * Read-side credential manager: getUserCredentials refreshes it before each read. Writes never
     * go through it; they use a separate manager over a locked store.
     */
    private CredentialManager immutableCredentialManager;
    /**
     * Handed to ClientOperationRunner for local operations and used to autowire ClientSideDump
     * before it runs.
     */
    private ApplicationContext springApplicationContext;

    /**
     * Points javax.net.ssl.trustStore at an on-disk copy of the keystore resource. When the system
     * class loader finds it, the resource URL's path is used directly; otherwise the resource is
     * fetched through this class's loader, expected to serve it from a jar, and copied to a
     * temporary file. Either path is URL-decoded and made canonical before the property is set. An
     * IOException becomes an SmoException and leaves initialized false, so the next construction
     * tries again.
     */
    public static synchronized void initializeKeystore() {
        if(initialized) {
            return;
        }

        try {
            logger.internal("keystore is not initialized ");

             // get the path to the file which enabled ssl communication between client and server
            URL keystoreUrl = ClassLoader.getSystemResource(KEYSTORE_PATH);
            String keystorePath = null;
            if (keystoreUrl == null) { //assuming that we have a jar file
                // The fallback lookup must yield a jar: URL, because the connection opened from it
                // below is cast to JarURLConnection.
                keystoreUrl = BaseFacade.class.getClassLoader().getResource(KEYSTORE_PATH);

                logger.internal("keystoreUrl.toExternalForm: " + keystoreUrl.toExternalForm());

                URL jarLoadingUrl = new URL(keystoreUrl.toExternalForm());

                logger.internal("jarLoadingUrl.toExternalForm: " + jarLoadingUrl.toExternalForm());

                JarURLConnection conn = (JarURLConnection) jarLoadingUrl.openConnection();

                JarFile jarFile = conn.getJarFile();

                // The trust store property takes a file path and an entry inside a jar has none,
                // so the bytes are copied out to a temp file that deleteOnExit removes when the
                // JVM exits normally.
                File tempFile = File.createTempFile("keystore", "tmp");
                tempFile.deleteOnExit();

                JarEntry jarEntry = conn.getJarEntry();
                InputStream in = jarFile.getInputStream(jarEntry);

                FileOutputStream out = new FileOutputStream(tempFile);

                byte[] buf = new byte[1024];
                int len;
                // Copies in 1024-byte chunks until read returns -1 at end of stream; a 2500-byte
                // keystore takes three writes of 1024, 1024 and 452 bytes.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();

                // The canonical path of the extracted copy, not the jar URL, is what becomes the
                // trust store.
                keystorePath = tempFile.getCanonicalPath();
                logger.internal("Keystore path (extracted from JAR): " + keystoreUrl.toExternalForm());
            } else {
                // URL.getPath keeps percent-escapes, so a directory named my dir appears as
                // my%20dir; the decode below turns it back into a space.
                keystorePath = keystoreUrl.getPath();
                logger.internal("Keystore path (original): " + keystoreUrl.toExternalForm());
            }
            // Decoding applies to both branches; UTF8 is an accepted alias of the UTF-8 charset.
            // The canonical form then resolves any . and .. segments before the path is
            // registered.
            keystorePath = URLDecoder.decode(keystorePath, "UTF8");
            File keystoreFile = new File(keystorePath);
            keystorePath = keystoreFile.getCanonicalPath();
            logger.internal("Keystore path (decoded): " + keystorePath);

            // register the keystore with the system
            System.setProperty("javax.net.ssl.trustStore", keystorePath);
            // Set last, so the flag is true only when the property was actually assigned.
            initialized = true;
        } catch (IOException e) {
            // Wrapped so the unchecked SmoException can leave constructors that declare no checked
            // exceptions.
            throw new SmoException(e);
        }
    }

    /**
     * Every public constructor funnels here. The keystore setup runs before any field is assigned,
     * so every invocation made later already has the trust store property in place. When a server
     * address is given, the effective user that EffectiveUserManager reports for it is logged at
     * internal level.
     */
    private BaseFacade(
            ApplicationContext springApplicationContext,
            ResultRenderer resultRenderer,
            Repository repository,
            InetAddress serverAddress,
            CredentialManager credentialManager)  {
        initializeKeystore();
        this.springApplicationContext = springApplicationContext;
        this.resultRenderer = resultRenderer;
        this.repository = repository;
        this.serverAddress = serverAddress;
        this.immutableCredentialManager = credentialManager;
        if(serverAddress != null) {
            logger.internal("Host: %s is using effective user: %s",
                    serverAddress,
                    EffectiveUserManager.getInstance().getEffectiveUser(serverAddress));
        }
    }

    /**
     * Builds a CredentialManager over a read-only view of the user credentials cache file, so this
     * facade's own reads cannot change the cache.
     */
    public BaseFacade(
            ApplicationContext springApplicationContext,
            ResultRenderer resultRenderer,
            Repository repository,
            InetAddress serverAddress) {
        this(
                springApplicationContext,
                resultRenderer,
                repository,
                serverAddress,
                new CredentialManager(new ReadOnlyPersistentFile<UserCredentials>(UserPersistenceManager
                        .getInstance().getUserCredentialsCacheFile(), new RawCredentialsPersister())));
    }

    /**
     * Leaves the server address null, so remote invocations decide their own target.
     */
    public BaseFacade(
            ApplicationContext springApplicationContext,
            ResultRenderer resultRenderer,
            Repository repository,
            CredentialManager credentialManager)  {

        this(springApplicationContext, resultRenderer, repository, null, credentialManager);
    }

    /**
     * The casts select the four-argument constructor taking an InetAddress over the one taking a
     * CredentialManager, which two bare nulls could not choose between.
     */
    public BaseFacade(
            ApplicationContext springApplicationContext,
            ResultRenderer resultRenderer) {
        this (springApplicationContext, resultRenderer, (Repository) null, (InetAddress) null);
    }

    /**
     * No repository and no server address; the caller supplies the credential manager.
     */
    public BaseFacade(ApplicationContext springApplicationContext,
                      ResultRenderer resultRenderer,
                      CredentialManager credentialManager) {
        this (springApplicationContext, resultRenderer, null, (InetAddress) null, credentialManager);
    }

    /**
     * serverAddress is statically an InetAddress, so this resolves to the constructor that builds
     * the default read-only credential manager.
     */
    public BaseFacade(
            ApplicationContext springApplicationContext,
            ResultRenderer resultRenderer,
            InetAddress serverAddress) {
        this (springApplicationContext, resultRenderer, null, serverAddress);
    }


    /**
     * Server address plus a caller-supplied credential manager, with no repository.
     */
    public BaseFacade(
            ApplicationContext springApplicationContext,
            ResultRenderer resultRenderer,
            InetAddress serverAddress,
            CredentialManager credentialManager) {
        this (springApplicationContext, resultRenderer, null, serverAddress, credentialManager);
    }


    /**
     * Takes effect for invocations created after this call, since each invocation receives the
     * field's value when it is built.
     */
    public void setRepository(Repository repository) {
        this.repository = repository;
    }

    /**
     * Built locally from SmoVersionInfo.VERSION without contacting any server, then rendered and
     * returned; getServerVersion asks the server instead.
     */
    public VersionResult getVersion() {
        VersionResult versionResult = new VersionResult(0, "", null, null, SmoVersionInfo.VERSION);
        resultRenderer.render(versionResult);
        return versionResult;
    }

    /**
     * Creates a profile on the server while keeping the local mapping from profile name to
     * repository consistent. Under a lock on the credentials cache it refuses a name that already
     * has a mapping, writes the mapping and profile credential, runs the remote create, tails its
     * log and fetches its status. Any RuntimeException, including the SmoException that getStatus
     * raises for a FAILED status, removes the mapping again before it is rethrown.
     */
    public SnapManagerResult createProfile(final String profileName,
            final String password,
            PasswordlessConnectionInfo repoInfo,
            final DatabaseConnectionInfo targetDbInfo,
            final String osAccount,
            final String osGroup,
            final RMANConnectionInfo rmanInfo,
            final String comment,
            final RetentionInfo retentionInfo,
            final String snapnamePattern,
            final DatasetInfo datasetInfo,
            final ProfileNotificationInfo profileNotificationInfo) {
        // The lockable store stays open, holding its lock, until it is closed either before the
        // early throw or in the finally block below.
        LockablePersistentStore<UserCredentials> lockableCredentialsStore =
            new LockablePersistentFile<UserCredentials>(UserPersistenceManager.getInstance().getUserCredentialsCacheFile(), new RawCredentialsPersister());
        CredentialManager mutableCredentialManager = createMutableCredentialManager(lockableCredentialsStore);
        final RepositoryMapping existingMappingForProfile = mutableCredentialManager.findRepositoryMapping(profileName);
        // This check sits outside the try, so the store is closed by hand before throwing; the
        // message shows the already mapped repository through passwordedRepoConnInfoToString.
        if (existingMappingForProfile != null) {
            lockableCredentialsStore.close();
            throw new SmoException(logger.error(
                    MsgKey.FACADE_PROFILE_MAPPING_ALREADY_EXISTS,
                    profileName,
                    PasswordlessConnectionInfo.passwordedRepoConnInfoToString(
                            existingMappingForProfile.getRepositoryConnectionInfo())));
        }

        try {
            // Mapping and credential are written before the remote call, so they are already in
            // the cache while the server creates the profile.
            mutableCredentialManager.setProfileMapping(repoInfo, profileName);
            mutableCredentialManager.setProfileCredential(new ProfileCredential(password, profileName));

            // Built without a profile name, since the profile does not exist yet; the target
            // server comes from the database host in determineServerAddress instead.
            RemoteResult remoteResult = new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, serverAddress) {
                @Override
                protected SnapManagerResult doRun() {
                    return getService().profileCreate(
                            profileName, password, targetDbInfo, osAccount, osGroup, rmanInfo, comment, retentionInfo,
                            snapnamePattern, datasetInfo, profileNotificationInfo);
                }
                // Sends the create to the host named in targetDbInfo, which therefore must be
                // non-null for this command.
                @Override
                protected InetAddress determineServerAddress() {
                    getInetAddressByName(targetDbInfo.getHostName());
                    return getInetAddressByName(targetDbInfo.getHostName());
                }
            }.run();
            // Follows the operation log on the server that ran the create until a log page reports
            // no more entries, then asks that same server for the final status.
            tailLog(profileName, remoteResult);

            OperationStatusResult smoResult = getStatus(profileName, remoteResult);
            resultRenderer.render(smoResult);

            return smoResult;
        } catch (RuntimeException e) {
            // Only runtime exceptions reach here; the removal below undoes setProfileMapping so a
            // failed create does not leave the name mapped.
            logger.internal("caught runtimeexception " + e, e);
            // remove the profile mapping cached above
            mutableCredentialManager.deleteProfileMapping(profileName);
            throw e;
        } finally {
            // Runs on success and failure alike, releasing the lock taken when the store was
            // opened.
            lockableCredentialsStore.close();
        }
    }

    /**
     * Runs the remote update first and touches the local cache only afterwards: because getStatus
     * throws on a FAILED status, the cached profile password is replaced only when the update did
     * not fail. A null password leaves the cached credential as it was.
     */
    public SnapManagerResult updateProfile(
            final String profileName,
            final String password,
            final DatabaseConnectionInfo targetDbInfo,
            final String osAccount,
            final String osGroup,
            final RMANConnectionInfo rmanInfo,
            final String comment,
            final RetentionInfo retentionInfo,
            final String snapnamePattern,
            final DatasetInfo datasetInfo,
            final ProfileNotificationInfo profileNotificationInfo,
            final boolean isRemoveRman,
            final boolean isRemoveDataset) {

        RemoteResult remoteResult = new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().profileUpdate(
                        profileName,
                        password,
                        targetDbInfo,
                        osAccount,
                        osGroup,
                        rmanInfo,
                        comment,
                        retentionInfo,
                        snapnamePattern,
                        datasetInfo,
                        isRemoveRman,
                        isRemoveDataset,
                        profileNotificationInfo);
            }
            @Override
            protected InetAddress determineServerAddress() {
                // With new target database details the update goes to that host; otherwise the
                // invocation's default target applies.
                if (targetDbInfo != null) {
                    return getInetAddressByName(targetDbInfo.getHostName());
                } else {
                    return super.determineServerAddress();
                }
            }
        }.run();

        tailLog(profileName, remoteResult);

        OperationStatusResult smoResult = getStatus(profileName, remoteResult);

        // The cache lock is taken only after the remote work has finished, so it is not held while
        // the log is tailed.
        LockablePersistentStore<UserCredentials> lockableCredentialsStore =
            new LockablePersistentFile<UserCredentials>(UserPersistenceManager.getInstance().getUserCredentialsCacheFile(), new RawCredentialsPersister());
        CredentialManager mutableCredentialManager = createMutableCredentialManager(lockableCredentialsStore);

        try {
            if (password != null) {
                mutableCredentialManager.setProfileCredential(new ProfileCredential(password, profileName));
            }            
        } finally {
            lockableCredentialsStore.close();
        }

        resultRenderer.render(smoResult);
        return smoResult;
    }

    /**
     * Deletion is not tailed: only the log messages returned with the immediate result are shown.
     * Once run returns, the local profile mapping is removed under the cache lock, and the result
     * itself is rendered last.
     */
    public SnapManagerResult deleteProfile(final String profileName, final boolean isForced) {
        RemoteResult<SnapManagerResult> remoteResult = new SmoRemoteCommandInvocation<SnapManagerResult>( getUserCredentials(),
                resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().profileDelete(
                        profileName, isForced);
            }
        }.run();
        SnapManagerResult smoResult = remoteResult.getSnapManagerResult();
        resultRenderer.render(smoResult.getLogMessages());

        LockablePersistentStore<UserCredentials> lockableCredentialsStore =
            new LockablePersistentFile<UserCredentials>(UserPersistenceManager.getInstance().getUserCredentialsCacheFile(), new RawCredentialsPersister());
        CredentialManager mutableCredentialManager = createMutableCredentialManager(lockableCredentialsStore);

        try {
            mutableCredentialManager.deleteProfileMapping(profileName);
        } finally {
            lockableCredentialsStore.close();
        }

        resultRenderer.render(smoResult);
        return smoResult;
    }

    /**
     * Fetches the profile from the server and renders it. On failure, unless the direct cause is a
     * FileNotFoundException, it renders a partial ProfileInfo holding only the name and the
     * repository details found in the local credential cache, together with a warning. Every
     * failure is rethrown as an SmoException carrying the original exception as its cause.
     */
    public ProfileInfo showProfile(String profileName) {
        try {
            ProfileInfo profileInfo = new SmoRemoteCommandInvocation<ProfileInfo>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
                @Override
                protected ProfileInfo doRun() {
                    return getService().profileShow(profileName);
                }
            }.run().getSnapManagerResult();
            resultRenderer.render(profileInfo);
            return profileInfo;
        } catch(Exception e) {
            // Only the direct cause is inspected; a FileNotFoundException deeper in the cause
            // chain still gets the partial display.
            if(!(e.getCause() instanceof FileNotFoundException)) {
                //on errors: display any information we have
                ProfileInfo pi = new ProfileInfo();
                pi.setProfileName(profileName);
                // Repository details come from the locally cached mapping, so they can be shown
                // even when the server could not answer.
                RepositoryDescriptor repoDescriptor = immutableCredentialManager.repositoryDescriptorFromProfile(profileName);
                pi.setRepositoryInfo(ProfileListOperation.getRepositoryInfo(repoDescriptor));
                logger.warn(MsgKey.PROCESS_OPERATION_PROFILE_SHOW_PARTIAL, profileName);
                resultRenderer.render(pi);
            }
            throw new SmoException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * One request with no log tailing; the returned ProfileMapInfo is rendered and returned.
     */
    public ProfileMapInfo mapProfile(final String profileName) {

        ProfileMapInfo profileMapInfo = new SmoRemoteCommandInvocation<ProfileMapInfo>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
            @Override
                protected ProfileMapInfo doRun() {
                return getService().profileMap(profileName);
            }
        }.run().getSnapManagerResult();

        resultRenderer.render(profileMapInfo);
        return profileMapInfo;
    }

    /**
     * Invokes the profileRefresh method of the service on the server.
     *
     * @param profileNames
     *            The names of the profiles to refresh
     */
    public SnapManagerResult refreshProfile(final Collection<String> profileNames) {
        // Sent with only the server address, not a profile or repository. The names are copied
        // into an array because the service takes one; an empty collection sends an empty array.
        // The result is returned without being rendered.
        SnapManagerResult result = new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, serverAddress) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().profileRefresh(profileNames.toArray(new String [0]));
            }
        }.run().getSnapManagerResult();
        return result;
    }

    /**
     * Runs ProfileSynchronizer.sync for the given repository against a mutable manager while the
     * credentials cache is locked; the store is closed even if sync throws.
     */
    public void syncProfiles(PasswordlessConnectionInfo passwordlessRepositoryInfo) {
        final LockablePersistentStore<UserCredentials> lockableCredentialsStore =
            new LockablePersistentFile<UserCredentials>(
                    UserPersistenceManager.getInstance().getUserCredentialsCacheFile(), new RawCredentialsPersister());

        final CredentialManager mutableCredentialManager = createMutableCredentialManager(lockableCredentialsStore);

        try {
            final ProfileSynchronizer profileSynchronizer = new ProfileSynchronizer(mutableCredentialManager);
            profileSynchronizer.sync(passwordlessRepositoryInfo);
        } finally {
            lockableCredentialsStore.close();
        }
    }

    /**
     * Pages profile list from server
     */
    public void listProfiles() {
        // Page size comes from OPERATION_LIST_PROFILE_INCREMENT; every page, first or later, is
        // rendered whole.
        ListProcessor<ProfileListResult> lp = new ListProcessor<ProfileListResult>() {
            @Override
            public ProfileListResult operationStart(SmoRemoteCommandInvocation<ProfileListResult> rci) {
                int increment = CONFIG_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.OPERATION_LIST_PROFILE_INCREMENT);
                ProfileListResult result = rci.getService().profileListStart(increment);
                return result;
            }
            @Override
            public ProfileListResult operationNext(SmoRemoteCommandInvocation<ProfileListResult> rci, ProfileListResult listResult) {
                ProfileListResult result = rci.getService().profileListNext(listResult);
                return result;
            }
            @Override
            public SnapManagerResult operationEnd(SmoRemoteCommandInvocation<SnapManagerResult> rci, ProfileListResult listResult) {
                return rci.getService().profileListEnd(listResult);
            }
            @Override
            public void processNextResult(ProfileListResult nextResult) {
                resultRenderer.render(nextResult);
            }
            @Override
            public void processStartResult(ProfileListResult startResult) {
                resultRenderer.render(startResult);
            }
        };
        // No profile name: the listing is addressed by server address alone.
        retrieveListFromServer(null, lp, serverAddress);
    }

    /**
     * Blocking backup: startBackup launches it, tailLog shows its log as it runs, and getStatus
     * returns the final status or throws on FAILED.
     */
    public OperationStatusResult createBackup(
            final String profileName,
            final boolean isOnline,
            final boolean isOffline,
            final boolean isAuto,
            final boolean isFull,
            final String[] backupFileSet,
            final String[] backupTablespaceSet,
            final String label,
            final String comment,
            final RetentionClass retentionClass,
            final boolean isProtect,
            final boolean isNoProtect,
            final boolean isVerify,
            final boolean isForced) {

        RemoteResult remoteResult = startBackup(  profileName,
                                                isOnline,
                                                isOffline,
                                                isAuto,
                                                isFull,
                                                backupFileSet,
                                                backupTablespaceSet,
                                                label,
                                                comment,
                                                retentionClass,
                                                isProtect,
                                                isNoProtect,
                                                isVerify,
                                                isForced);

        tailLog(profileName, remoteResult);
        final OperationStatusResult operationStatus = getStatus(profileName, remoteResult);

        resultRenderer.render(operationStatus);
        return operationStatus;
    }

    /**
     * Mode is chosen by priority, offline over online over auto: with isOnline and isOffline both
     * true the mode is OFFLINE, and with all three false the call fails before any request is
     * sent. The other options reach the service unchanged, the retention class by its enum name or
     * as null. The returned RemoteResult holds the server address and operation id that tailLog
     * and getStatus need.
     */
    public RemoteResult<SnapManagerResult> startBackup(
            final String profileName,
            final boolean isOnline,
            final boolean isOffline,
            final boolean isAuto,
            final boolean isFull,
            final String[] backupFileSet,
            final String[] backupTablespaceSet,
            final String label,
            final String comment,
            final RetentionClass retentionClass,
            final boolean isProtect,
            final boolean isNoProtect,
            final boolean isVerify,
            final boolean isForced) {

        final String backupMode;
        if (isOffline) {
            backupMode = "OFFLINE";
        } else if (isOnline) {
            backupMode = "ONLINE";
        } else if (isAuto) {
            backupMode = "AUTO";
        } else {
            throw new SmoException(logger.error(MsgKey.PROCESS_OPERATION_INVALID_BACKUP_TYPE));
        }

        return new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().backup(
                        profileName,
                        backupMode,
                        isFull,
                        backupFileSet,
                        backupTablespaceSet,
                        label,
                        comment,
                        retentionClass == null ? null : retentionClass.name(),
                        isProtect,
                        isNoProtect,
                        isVerify,
                        isForced);
            }
        }.run();
    }

    /**
     * Fixes the mode with the same offline, online, auto priority as startBackup, then asks the
     * server to create a schedule for that backup. The timing travels in the ScheduleTime held by
     * the ScheduleCreateInfo, together with the schedule name, profile, comment and run-as user.
     * Only the returned log messages are rendered.
     */
    public ScheduleResult createSchedule(
            final String profileName,
            final boolean isOnline,
            final boolean isOffline,
            final boolean isAuto,
            final boolean isFull,
            final String[] backupFileSet,
            final String[] backupTablespaceSet,
            final String comment,
            final RetentionClass retentionClass,
            final boolean isVerify,
            final boolean protect,
            final String scheduleComment,
            final String scheduleInterval,
            final String scheduleName,
            final ScheduleTime time,
            final String runAsUser,
            final boolean isForced) {
        final String backupMode;
        if (isOffline) {
            backupMode = "OFFLINE";
        } else if (isOnline) {
            backupMode = "ONLINE";
        } else if (isAuto) {
            backupMode = "AUTO";
        } else {
            throw new SmoException(logger.error(MsgKey.PROCESS_OPERATION_INVALID_BACKUP_TYPE));
        }

        final ScheduleCreateInfo sci = new ScheduleCreateInfo(scheduleComment, scheduleName,
                profileName, null, time, runAsUser);

        ScheduleResult result = new SmoRemoteCommandInvocation<ScheduleResult>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected ScheduleResult doRun() {
                return getService().scheduleCreate(
                        profileName,
                        backupMode,
                        isFull,
                        backupFileSet,
                        backupTablespaceSet,
                        comment,
                        retentionClass == null ? null : retentionClass.name(),
                        isVerify,
                        protect,
                        sci,
                        isForced);
            }
        }.run().getSnapManagerResult();
        resultRenderer.render(result.getLogMessages());
        return result;
    }

    /**
     * Replaces the named schedule's details with a ScheduleCreateInfo built the same way as in
     * createSchedule; only log messages are rendered.
     */
    public ScheduleResult updateSchedule(
            final String profileName,
            final String scheduleComment,
            final String scheduleInterval,
            final String scheduleName,
            final ScheduleTime time,
            final String runAsUser) {

        final ScheduleCreateInfo sci = new ScheduleCreateInfo(scheduleComment, scheduleName, profileName, null, time, runAsUser);

        ScheduleResult scheduleUpdateResult = new SmoRemoteCommandInvocation<ScheduleResult>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected ScheduleResult doRun() {
                return getService().scheduleUpdate(profileName, scheduleName, sci);
            }
        }.run().getSnapManagerResult();

        resultRenderer.render(scheduleUpdateResult.getLogMessages());
        return scheduleUpdateResult;
    }

    /**
     * A null id string is sent as a null OperationId and a null retention class as null; only log
     * messages are rendered.
     */
    public SnapManagerResult updateBackup(final String profileName, final String backupLabel, final String backupId,
            final RetentionClass retentionClass, final String comment) {
        SnapManagerResult backupUpdateResult = new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(),
                resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().backupUpdate(profileName, backupLabel, operationIdFromString(backupId),
                                                retentionClass == null ? null : retentionClass.name(),
                                                comment);
            }
        }.run().getSnapManagerResult();

        resultRenderer.render(backupUpdateResult.getLogMessages());
        return backupUpdateResult;
    }

    /**
     * File-based entry point: a named restore specification file is read and parsed here on the
     * client, so a bad file fails before any request. With no file name, the specification is
     * null.
     */
    public SnapManagerResult restoreBackup(
            final String profileName,
            final String backupLabel,
            final String backupId,
            final String[] restoreFileSet,
            final String[] restoreTablespaceSet,
            final boolean isControlfiles ,
            final RecoveryType recoveryType,
            final boolean isComplete,
            final boolean isForced,
            final String restoreSpecFileName,
            final RestoreFromSecondaryInfo restoreFromSecondaryInfo,
            final SmVolumeRestoreMode smVolumeRestoreMode,
            final boolean previewOnly) {

        RestoreSpecification restoreSpecification;
        if (restoreSpecFileName == null) {
            restoreSpecification = null;
        } else {
            restoreSpecification = loadRestoreSpecification(new File(restoreSpecFileName));
        }

        return restoreBackup(
                profileName, backupLabel, backupId, restoreFileSet, restoreTablespaceSet, isControlfiles, recoveryType, isComplete,
                isForced, restoreSpecification, restoreFromSecondaryInfo, smVolumeRestoreMode, previewOnly);
    }

    /**
     * Runs a restore to completion. A missing volume restore mode defaults to FALLBACK before
     * startRestore is called, which needs a non-null mode. After the log is tailed,
     * getRestoreStatus returns the result or throws on FAILED. The per-file restore results are
     * rendered only for previews or in verbose mode, ahead of the overall status.
     */
    public SnapManagerResult restoreBackup(
            final String profileName,
            final String backupLabel,
            final String backupId,
            final String[] restoreFileSet,
            final String[] restoreTablespaceSet,
            final boolean isControlfiles ,
            final RecoveryType recoveryType,
            final boolean isComplete,
            final boolean isForced,
            final RestoreSpecification restoreSpecification,
            final RestoreFromSecondaryInfo restoreFromSecondaryInfo,
            final SmVolumeRestoreMode smVolumeRestoreMode,
            final boolean previewOnly) {
        
        SmVolumeRestoreMode volumeRestoreMode;
        if (smVolumeRestoreMode == null) {
            logger.internal("since fast restore mode was not specified, defaulting to FALLBACK");
            volumeRestoreMode = new SmVolumeRestoreMode(SmVolumeRestoreMode.VolumeRestoreEnum.FALLBACK);
        } else {
            volumeRestoreMode = smVolumeRestoreMode;
        }
        
        RemoteResult<SnapManagerResult> remoteResult = startRestore(
                profileName, backupLabel, backupId, restoreFileSet, restoreTablespaceSet, isControlfiles, recoveryType,
                isComplete, restoreSpecification, isForced, restoreFromSecondaryInfo, volumeRestoreMode, previewOnly);
        tailLog(profileName, remoteResult);

        RestoreOperationStatusResult operationStatus = getRestoreStatus(profileName, remoteResult);

        if (previewOnly || isVerbose) {
            // previewOnly is passed along so the renderer can tell a preview from a real restore.
            resultRenderer.render(operationStatus.getRestoreResults().toArray(new RestoreResult[0]), previewOnly);
        }

        resultRenderer.render(operationStatus);
        return operationStatus;
    }

    /**
     * Reads the whole file as a string and parses it with RestoreSpecificationSerializer; read
     * errors and parse errors produce the same message, naming the file and the underlying reason.
     */
    private RestoreSpecification loadRestoreSpecification(File restoreSpecFile) {
        try {
            String restoreSpecXml = FileUtils.readFileToString(restoreSpecFile);

            RestoreSpecification restoreSpecification =
                    (RestoreSpecification) new RestoreSpecificationSerializer().read(restoreSpecXml);

            return restoreSpecification;
        } catch (IOException e) {
            throw new SmoException(logger.error(
                    MsgKey.PROCESS_OPERATION_CANNOT_LOAD_RESTORE_SPEC, e, restoreSpecFile, e.getLocalizedMessage()), e);
        } catch (XMLParseException e) {
            throw new SmoException(logger.error(
                    MsgKey.PROCESS_OPERATION_CANNOT_LOAD_RESTORE_SPEC, e, restoreSpecFile, e.getLocalizedMessage()), e);
        }
    }

    /**
     * At most one of a complete restore, a tablespace set and a file set may be requested, and an
     * empty array counts as absent. For example, isComplete with the tablespace set {USERS} trips
     * test1, and a file set together with a tablespace set trips test3; both fail before any
     * request. The specification is sent as XML written by RestoreSpecificationSerializer and the
     * volume restore mode as its string form, so the mode must be non-null.
     */
    public RemoteResult<SnapManagerResult> startRestore(
            final String profileName,
            final String backupLabel,
            final String backupId,
            final String[] restoreFileSet,
            final String[] restoreTablespaceSet,
            final boolean isControlfiles,
            final RecoveryType recoveryType,
            final boolean isComplete,
            final RestoreSpecification restoreSpecification,
            final boolean isForced,
            final RestoreFromSecondaryInfo restoreFromSecondaryInfo,
            final SmVolumeRestoreMode smVolumeRestoreMode,
            final boolean previewOnly) {

        boolean isTablespaceSet = restoreTablespaceSet != null && restoreTablespaceSet.length > 0;
        boolean isFileSet = restoreFileSet != null && restoreFileSet.length > 0;

        boolean test1 = isComplete && isTablespaceSet;
        boolean test2 = isComplete && isFileSet;
        boolean test3 = isTablespaceSet && isFileSet;

        if (test1 || test2 || test3) {
            throw new SmoException(logger.error(MsgKey.SERVICES_VDI_CANNOT_RESTORE_COMPLETE_AND_TABLE_SPACES));
        } else {
            return new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
                @Override
                protected SnapManagerResult doRun() {

                    String restoreSpecXml = null;
                    if (restoreSpecification == null) {
                        restoreSpecXml = null;
                    } else {
                        restoreSpecXml = new RestoreSpecificationSerializer().write(restoreSpecification);
                    }

                    return getService().restore(
                            profileName,
                            backupLabel,
                            operationIdFromString(backupId),
                            restoreFileSet,
                            restoreTablespaceSet,
                            isControlfiles,
                            recoveryType,
                            isComplete,
                            restoreSpecXml,
                            isForced,
                            restoreFromSecondaryInfo,
                            smVolumeRestoreMode.toString(),
                            previewOnly);
                }
            }.run();
        }
    }

    /**
     * File-based entry point: the clone specification file is parsed on the client for the new
     * SID, so cloneSpecFileName must be non-null. The parsed document goes to the document-based
     * createClone, with the arguments reordered to match that signature.
     */
    public SnapManagerResult createClone(String profileName,
            final String newSid,
            String hostName,
            String cloneLabel,
            String comment,
            final String backupLabel,
            final String backupId,
            final boolean isFromCurrent,
            String cloneSpecFileName,
            final SpaceReservation spaceReservation,
            final boolean isFromSecondary,
            final String copyId
            ) {
        CloneSpecificationWrapper cloneSpecificationWrapper = loadCloneSpecification(newSid, new File(cloneSpecFileName));
        return createClone(profileName, backupLabel, backupId, isFromCurrent, newSid, hostName, cloneLabel, comment,
                cloneSpecificationWrapper.getCloneSpecificationDocument(), spaceReservation, isFromSecondary, copyId);
    }

    /**
     * Blocking clone: start, tail the log on the server that took the request, then fetch the
     * status, which throws on FAILED.
     */
    public SnapManagerResult createClone(
            String profileName,
            String backupLabel,
            String backupId,
            boolean isFromCurrent,
            final String newSid,
            String hostName,
            String cloneLabel,
            String comment,
            CloneSpecificationDocument cloneSpecification,
            SpaceReservation spaceReservation,
            boolean isFromSecondary,
            final String copyId
            ) {

        RemoteResult remoteResult = startClone(
                profileName,
                backupLabel,
                backupId,
                isFromCurrent,
                newSid,
                hostName,
                cloneLabel,
                comment,
                cloneSpecification,
                spaceReservation,
                isFromSecondary,
                copyId);

        tailLog(profileName, remoteResult);
        final OperationStatusResult operationStatus = getStatus(profileName, remoteResult);

        resultRenderer.render(operationStatus);
        return operationStatus;
    }

    /**
     * Updates a clone's comment; a null clone id is sent as a null OperationId, and only log
     * messages are rendered.
     */
    public SnapManagerResult updateClone(final String profileName, final String cloneLabel, final String cloneId,
            final String comment) {
        SnapManagerResult cloneUpdateResult = new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(),
                resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().cloneUpdate(profileName, cloneLabel, operationIdFromString(cloneId), comment);
            }
        }.run().getSnapManagerResult();

        resultRenderer.render(cloneUpdateResult.getLogMessages());
        return cloneUpdateResult;
    }

    /**
     * Starts a clone and returns its RemoteResult. A null space reservation is sent as
     * SpaceReservation.NO. With isFromCurrent the source is a backup made here first: also naming
     * a backup label or id, or asking for the secondary copy, is rejected. Otherwise createBackup
     * runs to completion and its operation id is used in place of backupId.
     */
    public RemoteResult<SnapManagerResult> startClone(
            final String profileName,
            final String backupLabel,
            final String backupId,
            final boolean isFromCurrent,
            final String newSid,
            final String hostName,
            final String cloneLabel,
            final String comment,
            final CloneSpecificationDocument cloneSpecification,
            final SpaceReservation spaceReservation,
            final boolean isFromSecondary,
            final String copyId
            ) {
        String spaceReserveStr = spaceReservation != null ? spaceReservation.toString() : SpaceReservation.NO.toString();

        OperationId currentBackupOperationId = null;
        if (isFromCurrent) {
            if ((backupLabel != null) || (backupId != null)) {
                throw new SmoException(logger.error(MsgKey.UI_FACADE_CANNOT_SPECIFY_CURRENT_AND_BACKUP_ID_OR_LABEL));
            }
            if(isFromSecondary) {
                throw new OperationException(logger.error(MsgKey.UI_FACADE_CLONE_SECONDARY_AND_CURRENT));
            }
            logger.info(MsgKey.UI_FACADE_CREATING_BACKUP_FOR_CLONE, newSid);
            OperationStatusResult backupStatus = null;
            // Arguments mean AUTO mode, full, no file or tablespace sets, no label, comment or
            // retention class, no protect flags, no verify, forced. A FAILED backup makes
            // createBackup throw, so no clone is requested.
            backupStatus = createBackup(profileName, false, false, true, true, null, null, null, null, null,
                    false, false, false, true);
            currentBackupOperationId = backupStatus.getTargetOperationResult().getOperationId();
            logger.info(MsgKey.UI_FACADE_CLONING_FROM_FRESH_BACKUP, newSid, currentBackupOperationId.getRawId());
        }
        // Without isFromCurrent the source is whatever backupId names, or a null id when backupId
        // is null.
        final OperationId operationId = isFromCurrent ? currentBackupOperationId : operationIdFromString(backupId);
        return new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected SnapManagerResult doRun() {
                // The specification document is sent as its string form, so it must be non-null.
                return getService().clone(
                        profileName,
                        backupLabel,
                        operationId,
                        newSid,
                        hostName,
                        cloneLabel,
                        comment,
                        cloneSpecification.toString(),
                        spaceReserveStr,
                        isFromSecondary,
                        copyId);
            }
            // A named host receives the clone; otherwise the invocation's default target applies.
            @Override
            protected InetAddress determineServerAddress() {
                if (hostName != null) {
                    return getInetAddressByName(hostName);
                } else {
                    return super.determineServerAddress();
                }
            }
        }.run();
    }

    /**
     * Asks the server for a split estimate of the clone, routed to hostName when one is given; the
     * estimate is rendered and returned.
     */
    public SplitEstimateResult cloneSplitEstimate(String profileName, String hostName, String cloneLabel,
            final String cloneId) {
        SplitEstimateResult cloneSplitEstimateResult = new SmoRemoteCommandInvocation<SplitEstimateResult>(getUserCredentials(),
                resultRenderer,
                profileName,
                repository,
                serverAddress) {
            @Override
            protected SplitEstimateResult doRun() {
                return getService().cloneSplitEstimate(profileName, cloneLabel, operationIdFromString(cloneId));
            }
            @Override
            protected InetAddress determineServerAddress() {
                if (hostName != null) {
                    return getInetAddressByName(hostName);
                } else {
                    return super.determineServerAddress();
                }
            }
        }.run().getSnapManagerResult();
        resultRenderer.render(cloneSplitEstimateResult);
        return cloneSplitEstimateResult;
    }
    
    /**
     * Starts splitting a clone into a new profile. Like createProfile, it locks the credentials
     * cache, refuses a new profile name that is already mapped, and records the mapping and
     * credential before the remote request; a RuntimeException removes the mapping again. It does
     * not wait for the split: the start result is rendered, its log messages instead when verbose,
     * and returned for cloneSplitStatus or cloneSplitResult to follow up.
     */
    public SplitStartResult splitClone(
            String profileName,
            String hostName,
            String cloneLabel,
            String cloneId,
            String splitLabel,
            String splitComment,
            String newProfileName,
            String password,
            PasswordlessConnectionInfo repoInfo,
            DatabaseConnectionInfo targetDbInfo,
            String osAccount,
            String osGroup,
            RMANConnectionInfo rmanInfo,
            String profileComment,
            RetentionInfo retentionInfo,
            String snapnamePattern,
            DatasetInfo datasetInfo,
            ProfileNotificationInfo notificationInfo
            ) {


        LockablePersistentStore<UserCredentials> lockableCredentialsStore =
            new LockablePersistentFile<UserCredentials>(UserPersistenceManager.getInstance().getUserCredentialsCacheFile(), new RawCredentialsPersister());
        CredentialManager mutableCredentialManager = createMutableCredentialManager(lockableCredentialsStore);
        final RepositoryMapping existingMappingForProfile = mutableCredentialManager.findRepositoryMapping(newProfileName);
        // Outside the try, so the store is closed here before the throw.
        if (existingMappingForProfile != null) {
            lockableCredentialsStore.close();
            throw new SmoException(logger.error(
                    MsgKey.FACADE_PROFILE_MAPPING_ALREADY_EXISTS,
                    newProfileName,
                    PasswordlessConnectionInfo.passwordedRepoConnInfoToString(
                            existingMappingForProfile.getRepositoryConnectionInfo())));
        }

        try {
            mutableCredentialManager.setProfileMapping(repoInfo, newProfileName);
            mutableCredentialManager.setProfileCredential(new ProfileCredential(password, newProfileName));

            // Only the start request is awaited; nothing here tails the split's log or fetches its
            // final status.
            SplitStartResult splitStartResult = startSplitClone(
                    profileName,
                    hostName,
                    cloneLabel,
                    cloneId,
                    splitLabel,
                    splitComment,
                    newProfileName,
                    password,
                    targetDbInfo,
                    osAccount,
                    osGroup,
                    rmanInfo,
                    profileComment,
                    retentionInfo,
                    snapnamePattern,
                    datasetInfo,
                    notificationInfo).getSnapManagerResult();

            if(isVerbose) {
                resultRenderer.render(splitStartResult.getLogMessages());
            } else {
                resultRenderer.render(splitStartResult);
            }
            return splitStartResult;

        } catch (RuntimeException e) {
            logger.internal("caught runtimeexception " + e, e);
            // remove the profile mapping cached above
            mutableCredentialManager.deleteProfileMapping(newProfileName);
            throw e;
        } finally {
            lockableCredentialsStore.close();
        }

    }

    /**
     * Sends the split request with every new-profile setting, the password included; routed to
     * hostName when one is given.
     */
    public RemoteResult<SplitStartResult> startSplitClone(
            String profileName,
            String hostName,
            final String cloneLabel,
            final String cloneId,
            final String splitLabel,
            final String splitComment,
            final String newProfileName,
            final String password,
            final DatabaseConnectionInfo targetDbInfo,
            final String osAccount,
            final String osGroup,
            final RMANConnectionInfo rmanInfo,
            final String profileComment,
            final RetentionInfo retentionInfo,
            final String snapnamePattern,
            final DatasetInfo datasetInfo,
            final ProfileNotificationInfo notificationInfo
            ) {

        return new SmoRemoteCommandInvocation<SplitStartResult>(getUserCredentials(),
                resultRenderer,
                profileName,
                repository,
                serverAddress) {
            @Override
            protected SplitStartResult doRun() {
                return getService().startCloneSplit(profileName,
                        cloneLabel,
                        operationIdFromString(cloneId),
                        splitLabel,
                        splitComment,
                        newProfileName,
                        password,
                        targetDbInfo,
                        osAccount,
                        osGroup,
                        rmanInfo,
                        profileComment,
                        retentionInfo,
                        snapnamePattern,
                        datasetInfo,
                        notificationInfo);
            }
            @Override
            protected InetAddress determineServerAddress() {
                if (hostName != null) {
                    return getInetAddressByName(hostName);
                } else {
                    return super.determineServerAddress();
                }
            }
        }.run();
    }

    /**
     * Queries the split operation named by label or id, on hostName when given; log messages are
     * rendered before the status itself.
     */
    public SplitStatusResult cloneSplitStatus(String profileName, String hostName, final String operationLabel,
                                              final String operationId) {
        SplitStatusResult smoResult = new SmoRemoteCommandInvocation<SplitStatusResult>(getUserCredentials(),
                                                        resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected SplitStatusResult doRun() {
                return getService().getSplitOperationStatus(profileName, operationLabel, operationIdFromString(operationId));
            }
            @Override
            protected InetAddress determineServerAddress() {
                if (hostName != null) {
                    return getInetAddressByName(hostName);
                } else {
                    return super.determineServerAddress();
                }
            }
        }.run().getSnapManagerResult();

        resultRenderer.render(smoResult.getLogMessages());
        resultRenderer.render(smoResult);

        return smoResult;
    }

    /**
     * Same routing and rendering as cloneSplitStatus, but returns the split's result instead of
     * its status.
     */
    public CloneSplitResult cloneSplitResult(String profileName, String hostName, final String operationLabel, final String operationId) {
        CloneSplitResult smoResult = new SmoRemoteCommandInvocation<CloneSplitResult>(getUserCredentials(),
                            resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected CloneSplitResult doRun() {
                return getService().getSplitResult(profileName, operationLabel, operationIdFromString(operationId));
            }
            @Override
            protected InetAddress determineServerAddress() {
                if (hostName != null) {
                    return getInetAddressByName(hostName);
                } else {
                    return super.determineServerAddress();
                }
            }
        }.run().getSnapManagerResult();

        resultRenderer.render(smoResult.getLogMessages());
        resultRenderer.render(smoResult);

        return smoResult;
    }

    /**
     * Stops the split on the chosen host. Log messages and the result are rendered whether or not
     * the stop succeeded.
     */
    public CloneSplitStopResult stopCloneSplit(String profileName, String hostName, final String operationLabel, final String operationId) {
        CloneSplitStopResult smoResult = new SmoRemoteCommandInvocation<CloneSplitStopResult>(getUserCredentials(),
                    resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected CloneSplitStopResult doRun() {
                return getService().stopCloneSplit(profileName, operationLabel, operationIdFromString(operationId));
            }
            @Override
            protected InetAddress determineServerAddress() {
                if (hostName != null) {
                    return getInetAddressByName(hostName);
                } else {
                    return super.determineServerAddress();
                }
            }
        }.run().getSnapManagerResult();

        // Only a successful stop touches the cache: the mapping for the new profile name the
        // server reports is removed, undoing the one splitClone recorded.
        if (smoResult.isSuccess()) {
            LockablePersistentStore<UserCredentials> lockableCredentialsStore =
                new LockablePersistentFile<UserCredentials>(UserPersistenceManager.getInstance().getUserCredentialsCacheFile(), new RawCredentialsPersister());
            CredentialManager mutableCredentialManager = createMutableCredentialManager(lockableCredentialsStore);

            try {
                mutableCredentialManager.deleteProfileMapping(smoResult.getNewProfileName());
            } finally {
                lockableCredentialsStore.close();
            }
        }

        resultRenderer.render(smoResult.getLogMessages());
        resultRenderer.render(smoResult);

        return smoResult;
    }

    /**
     * Removes a split and waits for it: the log is tailed and the final status returned, with
     * FAILED raised as an exception.
     */
    public SnapManagerResult deleteCloneSplit(String profileName, final String operationLabel, final String operationId, boolean force) {
        RemoteResult remoteResult = new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(),
                resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().removeSplit(profileName, operationLabel, operationIdFromString(operationId));
            }
        }.run();

        tailLog(profileName, remoteResult);
        final OperationStatusResult operationStatus = getStatus(profileName, remoteResult);

        resultRenderer.render(operationStatus);
        return operationStatus;
    }

    /**
     * Confirms with the user before anything else, then destroys the profile on the server, routed
     * to hostName when given. After run returns, the local mapping is removed under the cache
     * lock, and the result is rendered after its log messages.
     */
    public SnapManagerResult destroyProfile(final String profileName, String hostName) {
        String prompt = MessageBundle.localizeMessage(MsgKey.AUTOGENERATED_PROFILE_DESTROY_CONFIRMATION, profileName);
        resultRenderer.confirm(prompt);

        SnapManagerResult smoResult =
                new SmoRemoteCommandInvocation<SnapManagerResult>(
                        getUserCredentials(),
                        resultRenderer,
                        profileName,
                        repository,
                        serverAddress) {
                    @Override
                    protected SnapManagerResult doRun() {
                        return getService().profileDestroy(profileName);
                    }
                    @Override
                    protected InetAddress determineServerAddress() {
                        if (hostName != null) {
                            return getInetAddressByName(hostName);
                        } else {
                            return super.determineServerAddress();
                        }
                    }
                }.run().getSnapManagerResult();

        resultRenderer.render(smoResult.getLogMessages());

        LockablePersistentStore<UserCredentials> lockableCredentialsStore =
            new LockablePersistentFile<UserCredentials>(UserPersistenceManager.getInstance().getUserCredentialsCacheFile(), new RawCredentialsPersister());
        CredentialManager mutableCredentialManager = createMutableCredentialManager(lockableCredentialsStore);
        try {
            mutableCredentialManager.deleteProfileMapping(profileName);
        } finally {
            lockableCredentialsStore.close();
        }

        resultRenderer.render(smoResult);
        return smoResult;
    }

    /**
     * Fetches a clone specification template for the chosen backup; both its log messages and the
     * template result are rendered.
     */
    public CloneTemplateResult generateCloneTemplate(String profileName,
            final String backupLabel,
            final String backupId
            ) {
        CloneTemplateResult cloneTemplateResult = new SmoRemoteCommandInvocation<CloneTemplateResult>(getUserCredentials(),
                resultRenderer,
                profileName,
                repository,
                serverAddress) {
            @Override
            protected CloneTemplateResult doRun() {
                return getService().generateCloneTemplate(profileName, backupLabel, operationIdFromString(backupId));
            }
        }.run().getSnapManagerResult();
        resultRenderer.render(cloneTemplateResult.getLogMessages());
        resultRenderer.render(cloneTemplateResult);      
        return cloneTemplateResult;     
    }

    /**
     * Opens the file and parses it into a CloneSpecificationWrapper for the new SID; a missing
     * file and a parse failure raised as OperationException both become the same SmoException
     * naming the file.
     */
    private CloneSpecificationWrapper loadCloneSpecification(String newSid, File cloneSpecFile) {
        try {
            return new CloneSpecificationWrapper(newSid, new FileInputStream(cloneSpecFile));
        } catch (FileNotFoundException e) {
            throw new SmoException(logger.error(
                    MsgKey.PROCESS_OPERATION_CANNOT_LOAD_CLONE_SPEC, e, cloneSpecFile, e.getLocalizedMessage()), e);
        } catch (OperationException e) {
            throw new SmoException(logger.error(
                    MsgKey.PROCESS_OPERATION_CANNOT_LOAD_CLONE_SPEC, e, cloneSpecFile, e.getLocalizedMessage()), e);
        }
    }

    /**
     * Starts verification of the chosen backup and returns its RemoteResult for tailing.
     */
    public RemoteResult<SnapManagerResult> startVerifyBackup(
                            final String profileName,
                            final String backupLabel,
                            final String backupId,
                            final boolean isForced) {
        return new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().verifyBackup(profileName, backupLabel, operationIdFromString(backupId), isForced);
            }
        }.run();
    }

    /**
     * Blocking form: start, tail, then status, with FAILED raised as an exception.
     */
    public SnapManagerResult verifyBackup(final String profileName, final String backupLabel, final String backupId,
                                        final boolean isForced) {
        RemoteResult remoteResult = startVerifyBackup(profileName, backupLabel, backupId, isForced);

        tailLog(profileName, remoteResult);
        final OperationStatusResult operationStatus = getStatus(profileName, remoteResult);

        resultRenderer.render(operationStatus);
        return operationStatus;
    }

    /**
     * Generic list retrieval from server.
     * Uses a callback interface to perform operation specific actions
     */
    @SuppressWarnings("unchecked")
    protected <T extends ListResult> void retrieveListFromServer(final String profileName, final ListProcessor<T> lp, final InetAddress serverAddress) {
        // Drives a ListProcessor: the start request carries the profile and repository, and its
        // page goes to processStartResult; then, while the latest page reports isMore, a next
        // request is made and processNextResult receives each page. A server returning three pages
        // yields one start, two next calls and one end call. In the finally block, whenever some
        // list result exists, operationEnd is sent, even after a failure.
        T listResult = null;
        RemoteResult<T> remoteResult = null;
        // The next-page invocation is built once and reused; its doRun reads the current page from
        // this wrapper, which the loop updates before each run.
        final Wrapper<T> wrappedListResult = new Wrapper<T>();
        try {
            SmoRemoteCommandInvocation<T> smoRemoteCommandRunner = new SmoRemoteCommandInvocation<T>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
                @Override
                protected T doRun() {
                    return lp.operationStart(this);
                }
            };
            remoteResult = smoRemoteCommandRunner.run();
            listResult = remoteResult.getSnapManagerResult();
            // The first page is rendered before any further request, so output appears as soon as
            // the start returns.
            lp.processStartResult(listResult);
            // the following requests go to the same server that served the start
            smoRemoteCommandRunner = new SmoRemoteCommandInvocation<T>(getUserCredentials(), resultRenderer, remoteResult.getServerAddress()) {
                @Override
                protected T doRun() {
                    return lp.operationNext(this, wrappedListResult.getWrapped());
                }
            };
            while (listResult.isMore()) {
                // Must be set before run, because operationNext receives the wrapped previous
                // page.
                wrappedListResult.setWrapped(listResult);
                listResult = smoRemoteCommandRunner.run().getSnapManagerResult();
                lp.processNextResult(listResult);
            }
        } catch (SmoException e) {
            // A failing SmoException may carry a list result; keeping it lets the finally block
            // still send the end call for that listing. The cast is unchecked, hence the
            // annotation.
            if (e.getSmoResult() instanceof ListResult) {
                listResult = (T) e.getSmoResult();
            }
            logger.internal("Error invoking command", e);
            throw e;
        } finally {
            // No end call when no list result was ever obtained, such as a start request that
            // failed without returning one. If the end request itself throws, that exception
            // replaces any one already propagating.
            if (listResult != null) {
                // The end goes to the server that answered the start; if the start never returned,
                // the caller's address is used instead.
                InetAddress endServerAddress = remoteResult == null ? serverAddress : remoteResult.getServerAddress();
                wrappedListResult.setWrapped(listResult);
                new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, profileName, repository, endServerAddress) {
                    @Override
                    protected SnapManagerResult doRun() {
                        return lp.operationEnd(this, wrappedListResult.getWrapped());
                    }
                }.run().getSnapManagerResult();
            }
        }
    }


    /**
     * Pages backup list from server
     *
     * @param profileName The profile to list.
     */
    public void listBackups(final String profileName, final String delimiter) {
        // Page size comes from OPERATION_LIST_BACKUP_INCREMENT, and the facade's verbose flag is
        // sent with the start request. The first page is rendered with true and later pages with
        // false as the renderer's last argument.
        ListProcessor<BackupListResult> lp = new ListProcessor<BackupListResult>() {
            @Override
            public BackupListResult operationStart(SmoRemoteCommandInvocation<BackupListResult> rci) {
                int increment = CONFIG_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.OPERATION_LIST_BACKUP_INCREMENT);
                BackupListResult result = rci.getService().backupListStart(profileName, increment, isVerbose());
                return result;
            }
            @Override
            public BackupListResult operationNext(SmoRemoteCommandInvocation<BackupListResult> rci, BackupListResult listResult) {
                BackupListResult result = rci.getService().backupListNext(listResult);
                return result;
            }
            @Override
            public SnapManagerResult operationEnd(SmoRemoteCommandInvocation<SnapManagerResult> rci, BackupListResult listResult) {
                return rci.getService().backupListEnd(listResult);
            }
            @Override
            public void processNextResult(BackupListResult nextResult) {
                resultRenderer.render(nextResult.getBackups().toArray(new BackupInfo[0]), delimiter, false);
            }
            @Override
            public void processStartResult(BackupListResult startResult) {
                resultRenderer.render(startResult.getBackups().toArray(new BackupInfo[0]), delimiter, true);
            }
        };
        retrieveListFromServer(profileName, lp, serverAddress);
    }


    /**
     * Fetches and renders one backup chosen by label or id; mountBackup also calls this after a
     * successful mount.
     */
    public BackupInfo showBackup(final String profileName, final String backupLabel, final String backupId) {
        BackupInfo backupInfo = new SmoRemoteCommandInvocation<BackupInfo>(getUserCredentials(),
                resultRenderer,
                profileName,
                repository,
                serverAddress
                ) {
            @Override
            protected BackupInfo doRun() {
                return getService().backupShow(profileName, backupLabel, operationIdFromString(backupId));
            }
        }.run().getSnapManagerResult();

        resultRenderer.render(backupInfo);
        return backupInfo;
    }

    /**
     * Sent with only the server address; the locations come back as an array without being
     * rendered.
     */
    public BackupLocationInfo[] listSecondaryBackupLocations(final String profileName, final String backupLabel, final String backupId) {
        BackupLocationListResult backupLocationListResult = new SmoRemoteCommandInvocation<BackupLocationListResult>(
                getUserCredentials(),
                resultRenderer,
                serverAddress
                ) {
            @Override
            protected BackupLocationListResult doRun() {
                return getService().backupLocationList(profileName, backupLabel, operationIdFromString(backupId));
            }
        }.run().getSnapManagerResult();

        return backupLocationListResult.getBackupLocationList().toArray(new BackupLocationInfo[0]);
    }


    /**
     * Pages operation list from server
     *
     */
    public void listOperation(final String profileName, final String delimiter) {
        // Besides the first-page flag, each page tells the renderer whether it is the last one,
        // meaning isMore is false, and passes the count the server reported.
        ListProcessor<OperationListResult> lp = new ListProcessor<OperationListResult>() {
            @Override
            public OperationListResult operationStart(SmoRemoteCommandInvocation<OperationListResult> rci) {
                int increment = CONFIG_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.OPERATION_LIST_OPERATION_INCREMENT);
                OperationListResult result = rci.getService().operationListStart(profileName, increment);
                return result;
            }
            @Override
            public OperationListResult operationNext(SmoRemoteCommandInvocation<OperationListResult> rci, OperationListResult listResult) {
                OperationListResult result = rci.getService().operationListNext(listResult);
                return result;
            }
            @Override
            public SnapManagerResult operationEnd(SmoRemoteCommandInvocation<SnapManagerResult> rci, OperationListResult listResult) {
                return rci.getService().operationListEnd(listResult);
            }
            @Override
            public void processNextResult(OperationListResult nextResult) {
                resultRenderer.render(nextResult.getOperationInfoList().toArray(new OperationInfo[0]), delimiter, false, !nextResult.isMore(), nextResult.getCount());
            }
            @Override
            public void processStartResult(OperationListResult startResult) {
                resultRenderer.render(startResult.getOperationInfoList().toArray(new OperationInfo[0]), delimiter, true, !startResult.isMore(), startResult.getCount());
            }
        };
        retrieveListFromServer(profileName, lp, serverAddress);
    }


    /**
     * A null operation id stays null; otherwise it is wrapped as operationIdFromString would. Each
     * OperationInfo in the result is rendered on its own.
     */
    public OperationShowResult showOperation(final String profileName, final String operationLabel, String operationId) {
        final OperationId oid = (operationId == null) ? null : new OperationId(operationId);
        final OperationShowResult osr = new SmoRemoteCommandInvocation<OperationShowResult>(getUserCredentials(),
                    resultRenderer,
                    profileName,
                    repository,
                    serverAddress) {
            @Override
            protected OperationShowResult doRun() {
                return getService().operationShow(profileName, operationLabel, oid);
            }
        }.run().getSnapManagerResult();

        for (OperationInfo operationInfo : osr.getOperationInfo()) {
            resultRenderer.render(operationInfo);
        }
        return osr;
    }

    /**
     * Pages clone list from server
     */
    public void listClones(final String profileName, final String delimiter) {
        // Page size comes from OPERATION_LIST_CLONE_INCREMENT; rendering matches listBackups, with
        // true for the first page and false afterwards.
        ListProcessor<CloneListResult> lp = new ListProcessor<CloneListResult>() {
            @Override
            public CloneListResult operationStart(SmoRemoteCommandInvocation<CloneListResult> rci) {
                int increment = CONFIG_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.OPERATION_LIST_CLONE_INCREMENT);
                CloneListResult result = rci.getService().cloneListStart(profileName, increment);
                return result;
            }
            @Override
            public CloneListResult operationNext(SmoRemoteCommandInvocation<CloneListResult> rci, CloneListResult listResult) {
                CloneListResult result = rci.getService().cloneListNext(listResult);
                return result;
            }
            @Override
            public SnapManagerResult operationEnd(SmoRemoteCommandInvocation<SnapManagerResult> rci, CloneListResult listResult) {
                return rci.getService().cloneListEnd(listResult);
            }
            @Override
            public void processNextResult(CloneListResult nextResult) {
                resultRenderer.render(nextResult.getClones().toArray(new CloneInfo[0]), delimiter, false);
            }
            @Override
            public void processStartResult(CloneListResult startResult) {
                resultRenderer.render(startResult.getClones().toArray(new CloneInfo[0]), delimiter, true);
            }
        };
        retrieveListFromServer(profileName, lp, serverAddress);
    }


    /**
     * Fetches and renders one clone chosen by label or id.
     */
    public CloneInfo showClone(final String profileName, final String cloneLabel, final String cloneId) {
        CloneInfo cloneInfo = new SmoRemoteCommandInvocation<CloneInfo>(getUserCredentials(),
                resultRenderer,
                profileName,
                repository,
                serverAddress) {
            @Override
            protected CloneInfo doRun() {
                return getService().cloneShow(profileName, cloneLabel, operationIdFromString(cloneId));
            }
        }.run().getSnapManagerResult();

        resultRenderer.render(cloneInfo);
        return cloneInfo;
    }



    /**
     * Starts a backup deletion with isAll and isForced passed through unchanged, returning its
     * RemoteResult for tailing.
     */
    public RemoteResult<SnapManagerResult> startDeleteBackup(
                            final String profileName,
                            final String backupLabel,
                            final String backupId,
                            final boolean isAll,
                            final boolean isForced) {
        return new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().backupDelete(profileName, backupLabel, operationIdFromString(backupId), isAll, isForced);
            }
        }.run();
    }

    /**
     * Blocking delete: start, tail, status with FAILED raised.
     */
    public SnapManagerResult deleteBackup(final String profileName, final String backupLabel, final String backupId,
                                        final boolean isAll, final boolean isForced) {
        RemoteResult remoteResult = startDeleteBackup(profileName, backupLabel, backupId, isAll, isForced);

        tailLog(profileName, remoteResult);
        final OperationStatusResult operationStatus = getStatus(profileName, remoteResult);

        resultRenderer.render(operationStatus);
        return operationStatus;
    }

    /**
     * Starts freeing the chosen backup; the flags pass through unchanged.
     */
    public RemoteResult<SnapManagerResult> startFreeBackup(
            final String profileName,
            final String backupLabel,
            final String backupId,
            final boolean isAll,
            final boolean isForced) {
        return new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().backupFree(profileName, backupLabel, operationIdFromString(backupId), isAll, isForced);
            }
        }.run();
    }

    /**
     * Blocking free: start, tail, status with FAILED raised.
     */
    public SnapManagerResult freeBackup(
            final String profileName,
            final String backupLabel,
            final String backupId,
            final boolean isAll,
            final boolean isForced) {
        RemoteResult remoteResult = startFreeBackup(profileName, backupLabel, backupId, isAll, isForced);
        tailLog(profileName, remoteResult);
        final OperationStatusResult operationStatus = getStatus(profileName, remoteResult);
        resultRenderer.render(operationStatus);
        return operationStatus;
    }

    /**
     * Invokes the backupRefresh method of the service on the server.
     *
     * @param backupIds
     *            The ids of the backups to refresh
     */
    public SnapManagerResult refreshBackup(final String profileName, final Collection<String> backupIds) {
        // Each id string becomes an OperationId, so the collection must be non-null. The result is
        // returned without rendering, and the request carries only the server address.
        final Collection<OperationId> backupIdsToRefresh = new ArrayList<OperationId>(backupIds.size());
        for (String backupId : backupIds) {
            backupIdsToRefresh.add(operationIdFromString(backupId));
        }
        SnapManagerResult result = new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, serverAddress) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().backupRefresh(profileName, backupIdsToRefresh.toArray(new OperationId[0]));
            }
        }.run().getSnapManagerResult();
        return result;
    }


    /**
     * Routed by getHostRunUpon with the clone id and label rather than by the facade's server
     * address, so the delete goes to whichever host that call returns.
     */
    public RemoteResult<SnapManagerResult> startDeleteClone(
            final String profileName,
            final String cloneLabel,
            final String cloneId,
            final boolean isForced) {
        return new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().cloneDelete(profileName, cloneLabel, operationIdFromString(cloneId), isForced);
            }
            @Override
            protected InetAddress determineServerAddress() {
                return getHostRunUpon(cloneId, cloneLabel);
            }
        }.run();
    }

    /**
     * Blocking delete: start, tail on the routed host, then status.
     */
    public SnapManagerResult deleteClone(final String profileName, final String cloneLabel, final String cloneId, final boolean isForced) {
        RemoteResult remoteResult = startDeleteClone(profileName, cloneLabel, cloneId, isForced);
        tailLog(profileName, remoteResult);
        final OperationStatusResult operationStatus = getStatus(profileName, remoteResult);
        resultRenderer.render(operationStatus);
        return operationStatus;
    }


    /**
     * Same host routing as startDeleteClone, for a detach.
     */
    public RemoteResult<SnapManagerResult> startDetachClone(
            final String profileName,
            final String cloneLabel,
            final String cloneId) {
        return new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().cloneDetach(profileName, cloneLabel, operationIdFromString(cloneId));
            }
            @Override
            protected InetAddress determineServerAddress() {
                return getHostRunUpon(cloneId, cloneLabel);
            }
        }.run();
    }


    /**
     * Blocking detach: start, tail, status with FAILED raised.
     */
    public SnapManagerResult detachClone(final String profileName, final String cloneLabel, final String cloneId) {
        RemoteResult remoteResult = startDetachClone(profileName, cloneLabel, cloneId);
        tailLog(profileName, remoteResult);
        final OperationStatusResult operationStatus = getStatus(profileName, remoteResult);

        resultRenderer.render(operationStatus);
        return operationStatus;
    }


    /**
     * Mounts the chosen backup, sending hostName to the service and also using it, when given, to
     * pick the server the request goes to.
     */
    public RemoteResult<SnapManagerResult> startMountBackup(
            final String profileName,
            final String backupLabel,
            final String backupId,
            final String hostName,
            final boolean isFromSecondary,
            final String copyId
            ) {
        return new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().mountBackup(profileName, backupLabel, operationIdFromString(backupId), hostName, isFromSecondary, copyId);
            }
            @Override
            protected InetAddress determineServerAddress() {
                if (hostName != null) {
                    return getInetAddressByName(hostName);
                } else {
                    return super.determineServerAddress();
                }
            }
        }.run();
    }


    /**
     * Blocking mount: start, tail, status; the backup is shown afterwards only for a SUCCESS
     * status.
     */
    public SnapManagerResult mountBackup(final String profileName, final String backupLabel, final String backupId, final String hostName,
            final boolean isFromSecondary, final String copyId) {
        RemoteResult remoteResult = startMountBackup(profileName, backupLabel, backupId, hostName, isFromSecondary, copyId);
        tailLog(profileName, remoteResult);

        final OperationStatusResult operationStatus = getStatus(profileName, remoteResult);

        resultRenderer.render(operationStatus);
        // Where the backup is mounted: its show names the mount point of each file system.
        if (operationStatus.getStatus() == OperationStatus.SUCCESS) {
            showBackup(profileName, backupLabel, backupId);
        }
        return operationStatus;
    }

    /**
     * Routed by getHostMountRunUpon with the backup id and label, which picks the host for the
     * unmount.
     */
    public RemoteResult<SnapManagerResult> startUnmountBackup(
            final String profileName,
            final String backupLabel,
            final String backupId,
            final boolean isForced) {
        return new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().unmountBackup(profileName, backupLabel, operationIdFromString(backupId), isForced);
            }
            @Override
            protected InetAddress determineServerAddress() {

                return getHostMountRunUpon(backupId, backupLabel);
            }
        }.run();
    }

    /**
     * Blocking unmount: start, tail, status with FAILED raised.
     */
    public SnapManagerResult unmountBackup(final String profileName, final String backupLabel, final String backupId,
                                        final boolean isForced) {
        RemoteResult remoteResult = startUnmountBackup(profileName, backupLabel, backupId, isForced);

        tailLog(profileName, remoteResult);
        final OperationStatusResult operationStatus = getStatus(profileName, remoteResult);

        resultRenderer.render(operationStatus);
        return operationStatus;
    }

    /**
     * Creates the repository schema in this process, not on a server, through
     * RepositoryCreateOperation. A confirmation is requested only for a forced create when
     * prompting is allowed, showing the target as user@database/host.
     */
    public void createRepository(final PasswordlessConnectionInfo repoInfo, final boolean isForced,
            final boolean isNoPrompt) {
        if (isForced && !isNoPrompt) {
            String prompt = MessageBundle.localizeMessage(MsgKey.REPOSITORY_SCHEMA_CREATE_WITH_FORCE_CONFIRMATION,
                    String.format("%s@%s/%s", repoInfo.getUserName(), repoInfo.getDbName(), repoInfo.getHostName()));
            resultRenderer.confirm(prompt);
        }

        new LocalCommandInvocation<SnapManagerResult>() {
            @Override
            public Operable<SnapManagerResult> getOperation() {
                SnapManagerSession snapManagerSession = new SnapManagerSession(getUserCredentials());
                return new RepositoryCreateOperation(snapManagerSession, repoInfo, isForced);
            }
        }.run();
    }

    /**
     * Reads the repository directly from the client: the connection is built from the cached
     * credentials matching repoInfo, the repository info is rendered, and the raw repository is
     * closed even if reading fails.
     */
    public void showRepository(final PasswordlessConnectionInfo repoInfo) {
        RepositoryDescriptor rd = immutableCredentialManager.repositoryDescriptorFromPasswordlessConnectionInfo(repoInfo);
        RawRepository rawRepository = new RawRepository(rd);
        try {
            RepositoryInfo ri = rawRepository.getRepositoryInfo(MsgKey.UI_FACADE_NOT_RECORDED);
            resultRenderer.render(ri);
        } finally {
            rawRepository.close();
        }
    }

    /**
     * Upgrades the schema locally; unlike create, it asks for confirmation whenever prompting is
     * allowed, forced or not.
     */
    public void updateRepository(final PasswordlessConnectionInfo repoInfo, final boolean isForced,
            final boolean isNoPrompt) {
        if (!isNoPrompt) {
            String prompt = MessageBundle.localizeMessage(MsgKey.REPOSITORY_SCHEMA_UPGRADE_CONFIRMATION,
                    String.format("%s@%s/%s", repoInfo.getUserName(), repoInfo.getDbName(), repoInfo.getHostName()));
            resultRenderer.confirm(prompt);
        }

        new LocalCommandInvocation<SnapManagerResult>() {
            @Override
            public Operable<SnapManagerResult> getOperation() {
                SnapManagerSession snapManagerSession = new SnapManagerSession(getUserCredentials());
                return new RepositoryUpdateOperation(snapManagerSession, repoInfo, isForced);
            }
        }.run();
    }

    /**
     * Deletes the schema locally, then syncs the cached profiles for that repository.
     * LocalCommandInvocation throws on a non-zero error code, so a failed delete skips the sync.
     */
    public void deleteRepository(final PasswordlessConnectionInfo repoInfo, final boolean isForced,
            final boolean isNoPrompt) {
        if (!isNoPrompt) {
            String prompt = MessageBundle.localizeMessage(MsgKey.REPOSITORY_SCHEMA_DELETE_CONFIRMATION,
                    String.format("%s@%s/%s", repoInfo.getUserName(), repoInfo.getDbName(), repoInfo.getHostName()));
            resultRenderer.confirm(prompt);
        }

        new LocalCommandInvocation<SnapManagerResult>() {
            @Override
            public Operable<SnapManagerResult> getOperation() {
                SnapManagerSession snapManagerSession = new SnapManagerSession(getUserCredentials());
                return new RepositoryDeleteOperation(snapManagerSession, repoInfo, isForced);
            }
        }.run();

        syncProfiles(repoInfo);
    }

    /**
     * With isAll, the user confirms the all-hosts prompt and a null host list is sent. Otherwise
     * upgradeHost must be non-empty and is split on commas without trimming: h1,h2 gives h1 and
     * h2, while h1, h2 keeps the leading space on the second name. An empty value fails validation
     * before any prompt.
     */
    public void rollingUpgrade(final PasswordlessConnectionInfo repoInfo, String upgradeHost, boolean isAll,
            boolean isForced) throws ValidationException {
        final String[] hostsToUpgrade;

        if (isAll) {
            String prompt = MessageBundle.localizeMessage(
                    MsgKey.REPOSITORY_SCHEMA_ROLLING_UPGRADE_ALL_CONFIRMATION,
                    String.format("%s@%s/%s", repoInfo.getUserName(), repoInfo.getDbName(), repoInfo.getHostName()));
            resultRenderer.confirm(prompt);
            hostsToUpgrade = null;
        } else {
            if (!Utils.isEmpty(upgradeHost)) {
                hostsToUpgrade = upgradeHost.split(",");
            } else {
                throw new ValidationException(MessageBundle
                        .localizeMessage(MsgKey.REPOSITORY_SCHEMA_ROLLINGUPGRADE_INVALIDOPTION));
            }

            String prompt = MessageBundle.localizeMessage(MsgKey.REPOSITORY_SCHEMA_ROLLING_UPGRADE_CONFIRMATION,
                    String.format("%s@%s/%s", repoInfo.getUserName(), repoInfo.getDbName(), repoInfo.getHostName()));
            resultRenderer.confirm(prompt);
        }

        new LocalCommandInvocation<SnapManagerResult>() {
            @Override
            public Operable<SnapManagerResult> getOperation() {
                SnapManagerSession snapManagerSession = new SnapManagerSession(getUserCredentials());
                return new RepositoryRollingUpgradeOperation(snapManagerSession, repoInfo, hostsToUpgrade, isForced);
            }
        }.run();

    }

    /**
     * A host list is required: it is split on commas as in rollingUpgrade, confirmed by the user,
     * and the rollback runs locally; an empty value fails validation before any prompt.
     */
    public void rollback(final PasswordlessConnectionInfo repoInfo, String rollbackHost, boolean isForced)
            throws ValidationException {
        if (!Utils.isEmpty(rollbackHost)) {
            final String[] hostsToRollback = rollbackHost.split(",");
            String prompt = MessageBundle.localizeMessage(MsgKey.REPOSITORY_SCHEMA_ROLLBACK_CONFIRMATION,
                    String.format("%s@%s/%s", repoInfo.getUserName(), repoInfo.getDbName(), repoInfo.getHostName()));
            resultRenderer.confirm(prompt);

            new LocalCommandInvocation<SnapManagerResult>() {
                @Override
                public Operable<SnapManagerResult> getOperation() {
                    SnapManagerSession snapManagerSession = new SnapManagerSession(getUserCredentials());
                    return new RepositoryRollbackOperation(snapManagerSession, repoInfo, hostsToRollback, isForced);
                }
            }.run();
        } else {
            throw new ValidationException(MessageBundle
                    .localizeMessage(MsgKey.REPOSITORY_SCHEMA_ROLLBACK_INVALIDOPTION));
        }

    }

    /**
     * Fetches the protection policy list by server address only, without rendering it.
     */
    public ProtectionPolicyListResult createProtectionPolicyList() {
        RemoteResult<ProtectionPolicyListResult> result = new SmoRemoteCommandInvocation<ProtectionPolicyListResult>(getUserCredentials(), resultRenderer, serverAddress) {
            @Override
            protected ProtectionPolicyListResult doRun() {
                return getService().listProtectionPolicies();
            }
        }.run();
        return result.getSnapManagerResult();
    }

    /**
     * Renders the log messages first, then the policies with a tab as the delimiter.
     */
    public void listProtectionPolicies() {
        ProtectionPolicyListResult snapManagerResult = createProtectionPolicyList();        
        ProtectionPolicyInfo[] protectionPolicyList = snapManagerResult.getProtectionPolicyList().toArray(new ProtectionPolicyInfo[0]);
        resultRenderer.render(snapManagerResult.getLogMessages());
        resultRenderer.render(protectionPolicyList, "\t");
    }

    /**
     * Runs the server's check for one profile, rendering log messages and then the result.
     */
    public SnapManagerResult verifyProfile(final String profileName) {
        SnapManagerResult checkResult =
                new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
                    @Override
                    protected SnapManagerResult doRun() {
                        return getService().check(profileName);
                    }
                }.run().getSnapManagerResult();
        resultRenderer.render(checkResult.getLogMessages());
        resultRenderer.render(checkResult);
        return checkResult;
    }

    /**
     * Same check with a null profile name, addressed by server address only.
     */
    public SnapManagerResult verifySystem() {
        SnapManagerResult checkResult =
                new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, serverAddress) {
                    @Override
                    protected SnapManagerResult doRun() {
                        return getService().check(null);
                    }
                }.run().getSnapManagerResult();
        resultRenderer.render(checkResult.getLogMessages());
        resultRenderer.render(checkResult);
        return checkResult;
    }

    /**
     * Applies any of the three credentials under the cache lock, in the order host, repository,
     * profile. setHostCredential returning false means the host credential was not stored; the
     * other credentials are still applied, and then an SmoException names the
     * HOST_CREDENTIALS_PERSIST setting. With nothing given, a ValidationException lists the three
     * options. The store is closed on every path.
     */
    public void setCredential(
            HostCredential hostCredential,
            ProfileCredential profileCredential,
            RepositoryConnectionInfo repositoryConnectionInfo) throws ValidationException {
        LockablePersistentStore<UserCredentials> lockableCredentialsStore =
            new LockablePersistentFile<UserCredentials>(UserPersistenceManager.getInstance().getUserCredentialsCacheFile(), new RawCredentialsPersister());
        try {
            CredentialManager mutableCredentialManager = createMutableCredentialManager(lockableCredentialsStore);
            boolean somethingSet = false;
            boolean failedToPersistHostCredentials = false;

            if (hostCredential != null) {
                if (mutableCredentialManager.setHostCredential(hostCredential)) {
                    User clientUser = OperatingSystem.createInstance().getUser();
                    logger.info(MsgKey.AUTH_SET_CREDENTIAL_HOST,
                            hostCredential.getUsername(),
                            hostCredential.getHostname(),
                            clientUser.getName());
                    somethingSet = true;
                } else {
                    failedToPersistHostCredentials = true;
                }
            }

            if (repositoryConnectionInfo != null) {
                mutableCredentialManager.setRepositoryCredential(repositoryConnectionInfo);
                somethingSet = true;
            }
            if (profileCredential != null) {
                mutableCredentialManager.setProfileCredential(profileCredential);
                somethingSet = true;
            }

            // Checked before the nothing-set test, so a host-only call that was not stored reports
            // the persistence problem rather than a usage error.
            if (failedToPersistHostCredentials) {
                String msg = "[ERROR] " + MessageBundle.localizeMessage(
                        MsgKey.AUTH_NOT_PERSISTING_HOST_CREDENTIALS,
                        ConfigManager.ConfigEnum.HOST_CREDENTIALS_PERSIST.getName());
                throw new SmoException(msg);
            }

            if (!somethingSet) {
                throw new ValidationException(MessageBundle.localizeMessage(
                        MsgKey.UI_CLI_AT_LEAST_ONE_REQUIRED, "-host, -profile, -repository"));
            }
        } finally {
            lockableCredentialsStore.close();
        }
    }

    /**
     * Every cache-changing method in this class obtains its writable manager here, so a subclass
     * can substitute its own manager over the same locked store.
     */
    protected CredentialManager createMutableCredentialManager(
            LockablePersistentStore<UserCredentials> lockableCredentialsStore) {
        CredentialManager mutableCredentialManager = new CredentialManager(lockableCredentialsStore);
        return mutableCredentialManager;
    }

    /**
     * Clears the whole credential cache while holding the lock.
     */
    public void clearCredentials() {
        LockablePersistentStore<UserCredentials> lockableCredentialsStore = new LockablePersistentFile<UserCredentials>(
                UserPersistenceManager.getInstance().getUserCredentialsCacheFile(), new RawCredentialsPersister());
        try {
            CredentialManager mutableCredentialManager = createMutableCredentialManager(lockableCredentialsStore);
            mutableCredentialManager.clearCache();
        } finally {
            lockableCredentialsStore.close();
        }
    }

    /**
     * Deletes any of the given entries under the cache lock: a host credential, a repository
     * credential together with its profile mappings, or a profile mapping. With none given, a
     * ValidationException is thrown without changing anything.
     */
    public void deleteCredential(
            PasswordlessHostCredential hostCredential,
            PasswordlessProfileCredential profileCredential,
            PasswordlessConnectionInfo repositoryConnectionInfo) throws ValidationException {
        LockablePersistentStore<UserCredentials> lockableCredentialsStore =
            new LockablePersistentFile<UserCredentials>(UserPersistenceManager.getInstance().getUserCredentialsCacheFile(), new RawCredentialsPersister());
        try {
            CredentialManager mutableCredentialManager = createMutableCredentialManager(lockableCredentialsStore);
            boolean somethingSet = false;

            if (hostCredential != null) {
                mutableCredentialManager.deleteHostCredential(hostCredential);
                somethingSet = true;
            }

            if (repositoryConnectionInfo != null) {
                mutableCredentialManager.deleteRepositoryCredentialAndProfileMappings(repositoryConnectionInfo);
                somethingSet = true;
            }

            if (profileCredential != null) {
                mutableCredentialManager.deleteProfileMapping(profileCredential.getProfileName());
                somethingSet = true;
            }

            if (!somethingSet) {
                throw new ValidationException(MessageBundle.localizeMessage(MsgKey.UI_CLI_AT_LEAST_ONE_REQUIRED, "-host, -profile, -repository"));
            }
        } finally {
            lockableCredentialsStore.close();
        }
    }

    /**
     * Renders the credentials read through the freshly refreshed immutable manager.
     */
    public void listCredentials() {
        resultRenderer.render(getUserCredentials());

    }

    /**
     * Fetches and renders the schedules of one profile.
     */
    public ScheduleListResult listSchedules(final String profileName) {
        ScheduleListResult scheduleInfo =
                new SmoRemoteCommandInvocation<ScheduleListResult>(
                        getUserCredentials(),
                        resultRenderer,
                        profileName,
                        repository,
                        serverAddress) {
                    @Override
                    protected ScheduleListResult doRun() {
                        return getService().scheduleList(profileName);
                    }
                }.run().getSnapManagerResult();

        resultRenderer.render(scheduleInfo);
        return scheduleInfo;
    }

    /**
     * Suspends the named schedule; only log messages are rendered.
     */
    public SnapManagerResult suspendSchedule(final String profileName, final String scheduleName) {

        SnapManagerResult result =
                new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
                    @Override
                    protected SnapManagerResult doRun() {
                        return getService().scheduleSuspend(profileName, scheduleName);
                    }
                }.run().getSnapManagerResult();
        resultRenderer.render(result.getLogMessages());
        return result;
    }

    /**
     * Resumes the named schedule; only log messages are rendered.
     */
    public SnapManagerResult resumeSchedule(final String profileName, final String scheduleName) {
        SnapManagerResult result =
            new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
                @Override
                protected SnapManagerResult doRun() {
                    return getService().scheduleResume(profileName, scheduleName);
                }
            }.run().getSnapManagerResult();
        resultRenderer.render(result.getLogMessages());
        return result;
    }

    /**
     * Deletes the named schedule; only log messages are rendered.
     */
    public SnapManagerResult deleteSchedule(final String profileName, final String scheduleName) {
        SnapManagerResult result =
            new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
                @Override
                protected SnapManagerResult doRun() {
                    return getService().scheduleDelete(profileName, scheduleName);
                }
            }.run().getSnapManagerResult();
        resultRenderer.render(result.getLogMessages());
        return result;
    }


    /**
     * Runs a schedule immediately and waits: start, tail, then status with FAILED raised.
     */
    public OperationStatusResult runNowSchedule(final String profileName, final String scheduleName) {
        RemoteResult remoteResult = startRunNowOperation(profileName, scheduleName);
        tailLog(profileName, remoteResult);
        final OperationStatusResult operationStatus = getStatus(profileName, remoteResult);
        resultRenderer.render(operationStatus);

        return operationStatus;
    }

    public RemoteResult<SnapManagerResult> startRunNowOperation(final String profileName, final String scheduleName) {
        return new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().scheduleRunNow(profileName, scheduleName);
            }
        }.run();
    }


    /**
     * All nulls: a dump not narrowed to a profile or operation.
     */
    public DumpResult dumpSystem() {
        return dump(null, null, null);
    }

    public DumpResult dumpOperation(String profileName, String operationLabel, String operationId) {
        return dump(profileName, operationLabel, operationId);
    }

    public DumpResult dumpProfile(String profileName) {
        return dump(profileName, null, null);
    }

    /**
     * Not local-only; see the four-argument form.
     */
    public DumpResult dump(String profileName, String operationLabel, String operationId) {
        return dump(profileName,  operationLabel, operationId, false);
    }

    /**
     * ClientSideDump is built with this facade's credentials, renderer, repository and server
     * address, then autowired from the Spring context before it runs. execute takes the operation
     * id before the label, the reverse of this method's parameter order.
     */
    public DumpResult dump(String profileName, String operationLabel, String operationId, boolean localOnly) {
        ClientSideDump csd = new ClientSideDump(getUserCredentials(), resultRenderer, repository, serverAddress);
        SpringUtils.autowireBean(this.springApplicationContext, csd);
        DumpResult dumpResult = csd.execute(profileName, operationId, operationLabel, localOnly);
        resultRenderer.render(dumpResult);
        return dumpResult;
    }

    /**
     * Tests a JDBC connection from the client. With no password, the user is prompted for the
     * database password for that user, host, port and SID, and the prompted connection info is
     * tried; otherwise the given values are tried directly.
     */
    public void diagJdbc(String sid, String hostName, int port, String userName,
            String password, boolean isSysdba) {
        if (password == null) {
            CliCredentialPrompter prompt = new CliCredentialPrompter();
            PasswordlessRepositoryConnectionInfo repoNoPassword = new PasswordlessRepositoryConnectionInfo(null, hostName,
                    userName, port);
            DatabaseConnectionInfo repoWithPassword = prompt.promptForDatabaseLoginPassword(repoNoPassword, sid);
            new JdbcDiagnostics().attemptConnection(repoWithPassword, isSysdba);

        } else {
            new JdbcDiagnostics().attemptConnection(sid, hostName, port, userName,
                    password, isSysdba);
        }
    }


    /**
     * Fetches diagnostic artifacts for the profile and operation from the server and writes them
     * locally with DiagArtifactWriter; log messages are rendered before the write result.
     */
    public void diagArtifacts(final String profileName, final String label, final String operationId) {
        RemoteResult<GetArtifactsResult> result = new SmoRemoteCommandInvocation<GetArtifactsResult>(getUserCredentials(), resultRenderer, serverAddress) {
            @Override
            protected GetArtifactsResult doRun() {
                return getService().getArtifacts(profileName, label, operationIdFromString(operationId));
            }
        }.run();
        DiagArtifactWriter.WriteArtifactsResult writeArtifactsResult = DiagArtifactWriter.writeArtifacts(result.getSnapManagerResult().getArtifacts());
        resultRenderer.render(result.getSnapManagerResult().getLogMessages());
        resultRenderer.render(writeArtifactsResult);
    }

    /**
     * Stores the flag and forwards it to the renderer; getLogLevel reads it to choose the level
     * sent with log requests.
     */
    public void setVerbose(boolean isVerbose) {
        this.isVerbose = isVerbose;
        resultRenderer.setVerbose(isVerbose);
    }

    public boolean isVerbose() {
        return isVerbose;
    }

    /**
     * Stores the flag and forwards it to the renderer; it matters for getLogLevel only when
     * verbose is off.
     */
    public void setQuiet(boolean isQuiet) {
        this.isQuiet = isQuiet;
        resultRenderer.setQuiet(isQuiet);
    }

    public boolean isQuiet() {
        return isQuiet;
    }

    /**
     * Addressed by port rather than host, and returned without rendering.
     */
    public ServerStatusResult shutdown(int port) {
        return new SmoRemoteCommandInvocation<ServerStatusResult>(getUserCredentials(), resultRenderer, port) {
            @Override
            protected ServerStatusResult doRun() {
                return getService().shutdown();
            }
        }.run().getSnapManagerResult();
    }

    /**
     * Asks the server, unlike getVersion, which answers locally.
     */
    public VersionResult getServerVersion() {
        return new SmoRemoteCommandInvocation<VersionResult>(getUserCredentials(), resultRenderer, serverAddress) {
            @Override
            protected VersionResult doRun() {
                return getService().getVersion();
            }
        }.run().getSnapManagerResult();
    }

    public DateResult getServerTime() {
        return new SmoRemoteCommandInvocation<DateResult>(getUserCredentials(), resultRenderer, serverAddress) {
            @Override
            protected DateResult doRun() {
                return getService().getDate();
            }
        }.run().getSnapManagerResult();
    }

    public StringResult getServerPlatform() {
        return new SmoRemoteCommandInvocation<StringResult>(getUserCredentials(), resultRenderer, serverAddress) {
            @Override
            protected StringResult doRun() {
                return getService().getPlatform();
            }
        }.run().getSnapManagerResult();
    }

    /**
     * Reports the status of a server on the given port, handling a server that is not listening in
     * two places. Inside doRun, a Throwable whose root cause is a ConnectException becomes a
     * result with shutdownComplete set; outside, an SmoException caused by a ConnectException
     * yields null. Callers must therefore handle both a shutdown-complete result and null. Any
     * other Throwable is rethrown wrapped in an SmoException.
     */
    protected ServerStatusResult getServerStatus(final int port) {
        try {
            return new SmoRemoteCommandInvocation<ServerStatusResult>(getUserCredentials(), resultRenderer, port) {
                @Override
                protected ServerStatusResult doRun() {
                    try {
                        return getService().getServerStatus();
                    } catch (Throwable t) {
                        if (ExceptionUtils.getRootCause(t) instanceof ConnectException) {
                            logger.debug(MsgKey.SERVER_SERVER_NOT_RUNNING_ON_PORT, Integer.toString(port));
                            ServerStatusResult result = new ServerStatusResult();
                            result.setShutdownComplete(true);
                            return result;
                        } else {
                            logger.internal("Caught Throwable.", t);
                            throw new SmoException(t);
                        }
                    }
                }
            }.run().getSnapManagerResult();
        } catch(SmoException e) {
            if(e.isCausedByConnectException()) {
                logger.debug(MsgKey.SERVER_SERVER_NOT_RUNNING_ON_PORT, Integer.toString(port));
                return null;
            } else {
                throw e;
            }
        }
    }

    /**
     * Uses the address and operation id recorded in the RemoteResult, so the status comes from the
     * server that ran the operation.
     */
    public OperationStatusResult getStatus(final String profileName, final RemoteResult remoteResult) {
        return getStatus(profileName, remoteResult.getServerAddress(), remoteResult.getOperationId());
    }

    public RestoreOperationStatusResult getRestoreStatus(final String profileName, final RemoteResult remoteResult) {
        return getRestoreStatus(profileName, remoteResult.getServerAddress(), remoteResult.getOperationId());
    }
    
    /**
     * Because a FAILED status never returns normally, createProfile and splitClone roll back their
     * local mapping when it occurs.
     */
    public OperationStatusResult getStatus(final String profileName, final InetAddress serverAddress, final OperationId operationId) {
        OperationStatusResult operationStatusResult =
                new SmoRemoteCommandInvocation<OperationStatusResult>(getUserCredentials(), resultRenderer, serverAddress) {
                    @Override
                    protected OperationStatusResult doRun() {
                        return getService().getStatus(profileName, operationId);
                    }
                }.run().getSnapManagerResult();
        // don't allow these types of results into the renderer and instead throw as an exception
        if (operationStatusResult.getStatus() == OperationStatus.FAILED) {
            throw new SmoException(operationStatusResult);
        }
        return operationStatusResult;
    }
    
    /**
     * Same rule as getStatus, for the restore-specific status that carries the per-file restore
     * results.
     */
    public RestoreOperationStatusResult getRestoreStatus(final String profileName, final InetAddress serverAddress, final OperationId operationId) {
        RestoreOperationStatusResult operationStatusResult =
                new SmoRemoteCommandInvocation<RestoreOperationStatusResult>(getUserCredentials(), resultRenderer, serverAddress) {
                    @Override
                    protected RestoreOperationStatusResult doRun() {
                        return getService().getRestoreStatus(profileName, operationId);
                    }
                }.run().getSnapManagerResult();
        // don't allow these types of results into the renderer and instead throw as an exception
        if (operationStatusResult.getStatus() == OperationStatus.FAILED) {
            throw new SmoException(operationStatusResult);
        }
        return operationStatusResult;
    }

    /**
     * Returns only the RetentionInfo from the server's defaults, without rendering.
     */
    public RetentionInfo getRetentionDefaults() {
        RetentionInfoResult retentionInfoResult = new SmoRemoteCommandInvocation<RetentionInfoResult>(getUserCredentials(), resultRenderer, serverAddress) {
            @Override
            protected RetentionInfoResult doRun() {
                return getService().getRetentionDefaults();
            }
        }.run().getSnapManagerResult();
        return retentionInfoResult.getRetentionInfo();
    }

    /**
     * The server returns the policy as a configuration string, which parseConfigValue converts
     * here.
     */
    public RestoreSecondaryAccessPolicy getRestoreSecondaryAccessPolicy() {
        RestoreSecondaryAccessPolicyResult restoreSecondaryAccessPolicyResult =
                new SmoRemoteCommandInvocation<RestoreSecondaryAccessPolicyResult>(
                        getUserCredentials(), resultRenderer, serverAddress) {
                    @Override
                    protected RestoreSecondaryAccessPolicyResult doRun() {
                        return getService().getRestoreSecondaryAccessPolicy();
                    }
                }.run().getSnapManagerResult();
        return RestoreSecondaryAccessPolicy.parseConfigValue(restoreSecondaryAccessPolicyResult.getRestoreSecondaryAccessPolicy());
    }

    /**
     * Addressed by profile and repository; returned without rendering.
     */
    public DatabaseStructureQueryResult getDatabaseStructure(final String profileName) {
        return new SmoRemoteCommandInvocation<DatabaseStructureQueryResult>(getUserCredentials(), resultRenderer, profileName, repository, serverAddress) {
            @Override
            protected DatabaseStructureQueryResult doRun() {
                return getService().getDatabaseStructure(profileName);
            }
        }.run().getSnapManagerResult();

    }

    /**
     * Both launch forms go by server address only and return the result without rendering.
     */
    public JvmLaunchResult launchJvm(final JvmLaunchRequest jvmLaunchRequest) {
        return new SmoRemoteCommandInvocation<JvmLaunchResult>(getUserCredentials(), resultRenderer, serverAddress) {
            @Override
            protected JvmLaunchResult doRun() {
                return getService().launchJvm(jvmLaunchRequest);
            }
        }.run().getSnapManagerResult();
    }

    public JvmLaunchResult launchOracleJvm(final JvmLaunchRequest jvmLaunchRequest, final String sid, final String databaseName) {
        return new SmoRemoteCommandInvocation<JvmLaunchResult>(getUserCredentials(), resultRenderer, serverAddress) {
            @Override
            protected JvmLaunchResult doRun() {
                return getService().launchOracleJvm(jvmLaunchRequest, sid, databaseName);
            }
        }.run().getSnapManagerResult();
    }

    public void tailLog(String profileName, RemoteResult remoteResult) {
        tailLog(profileName, remoteResult.getServerAddress(), remoteResult.getOperationId());
    }

    public void tailLog(String profileName, RemoteResult remoteResult, int startSequence) {
        tailLog(profileName, remoteResult.getServerAddress(), remoteResult.getOperationId(), startSequence);
    }

    /**
     * Overloads reduce to the four-argument form; the default start sequence is 0.
     */
    public void tailLog(final String profileName, final InetAddress serverAddress, final OperationId operationId) {
        tailLog(profileName, serverAddress, operationId, 0);
    }

    /**
     * Follows a running operation's log as a paged listing. The start request sends
     * OPERATION_LIST_LOG_INCREMENT, the level from getLogLevel and startSequence; each later
     * request first waits LOG_LIST_POLL_INTERVAL, so retrieveListFromServer keeps polling for new
     * entries until a page reports no more. Every page is rendered as it arrives, and the end call
     * closes the listing.
     */
    public void tailLog(final String profileName, final InetAddress serverAddress, final OperationId operationId,
            final int startSequence) {
        ListProcessor<LogListResult> lp = new ListProcessor<LogListResult>() {
            @Override
            public LogListResult operationStart(SmoRemoteCommandInvocation<LogListResult> rci) {
                int increment = CONFIG_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.OPERATION_LIST_LOG_INCREMENT);
                // The level goes as its string form, so the verbose and quiet settings travel with
                // the request.
                LogListResult result = rci.getService().logListStart(profileName, operationId, increment,
                        getLogLevel().toString(), startSequence);
                return result;
            }

            @Override
            public LogListResult operationNext(SmoRemoteCommandInvocation<LogListResult> rci, LogListResult listResult) {
                // The pause comes before each next request rather than after, so even the first
                // follow-up waits.
                Utils.sleep(LOG_LIST_POLL_INTERVAL);
                LogListResult result = rci.getService().logListNext(listResult);
                return result;
            }

            @Override
            public SnapManagerResult operationEnd(SmoRemoteCommandInvocation<SnapManagerResult> rci,
                    LogListResult listResult) {
                return rci.getService().logListEnd(listResult);
            }

            @Override
            public void processNextResult(LogListResult nextResult) {
                resultRenderer.render(nextResult);
            }

            @Override
            public void processStartResult(LogListResult startResult) {
                resultRenderer.render(startResult);
            }
        };
        retrieveListFromServer(profileName, lp, serverAddress);
    }

    /**
     * operation invoked locally on the client machine
     */
    abstract class LocalCommandInvocation<T extends SnapManagerResult> {
        /**
         * Runs the Operable from getOperation inside this JVM through a ClientOperationRunner
         * bound to the facade's Spring context; getOperation is called only when the runner asks
         * for the operable. Being an inner class, it shares the facade's renderer and context.
         */
        void run() {
            OperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
                    new ClientOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(springApplicationContext,
                        SnapManagerResult.class) {
                @Override
                protected Operable<SnapManagerResult> createOperable() {
                    return LocalCommandInvocation.this.getOperation();
                }
            };
            SnapManagerResult result = operationRunner.runOperation();
            // A null result fails the assertion rather than being rendered.
            Assert.notNull(result);
            resultRenderer.renderLocalMessages(result.getLogMessages());
            // Local runs have no status to poll, so a non-zero error code is the failure signal,
            // raised as an SmoException carrying the result after its messages were shown.
            if (result.getErrorCode() != 0) {
                throw new SmoException(result);
            }
        }
        /**
         * Implementations build a SnapManagerSession from the current user credentials and return
         * the repository operation to run.
         */
        abstract Operable<SnapManagerResult> getOperation();
    }

    /**
     * Call order in retrieveListFromServer: operationStart, processStartResult, then operationNext
     * and processNextResult for each further page, and finally operationEnd whenever a list result
     * exists. operationNext receives the previous page.
     */
    protected interface ListProcessor<T extends ListResult> {
        T operationStart(SmoRemoteCommandInvocation<T> rci);
        void processStartResult(T startResult);
        T operationNext(SmoRemoteCommandInvocation<T> rci, T listResult);
        void processNextResult(T nextResult);
        SnapManagerResult operationEnd(SmoRemoteCommandInvocation<SnapManagerResult> rci, T listResult);
    }

    /**
     * Verbose takes precedence: with both verbose and quiet set, verboseLogLevel applies, or INFO
     * if it was set to null. Quiet alone gives quietLogLevel, or ERROR if null. Otherwise the
     * CONSOLE_LEVEL configuration value is used, cast to LogLevel.
     */
    public LogLevel getLogLevel() {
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
            return (LogLevel) CONFIG_MANAGER.getConfig(ConfigManager.ConfigEnum.CONSOLE_LEVEL);
        }
    }

    /**
     * Null passes through as null, so optional id arguments can be forwarded to the service
     * unchanged.
     */
    public OperationId operationIdFromString(String rawId) {
        return (rawId == null) ? null : new OperationId(rawId);
    }

    public void setVerboseLogLevel(LogLevel verboseLogLevel) {
        this.verboseLogLevel = verboseLogLevel;
    }

    public void setQuietLogLevel(LogLevel quietLogLevel) {
        this.quietLogLevel = quietLogLevel;
    }

    /**
     * The result renderer associated with this command
     *
     * @return the result renderer
     */
    public ResultRenderer getResultRenderer() {
        return resultRenderer;
    }

    /**
     * Refreshes the immutable manager before every read, so each invocation gets credentials read
     * after a refresh rather than ones held since construction.
     */
    public UserCredentials getUserCredentials() {
        immutableCredentialManager.refresh();
        return immutableCredentialManager.getUserCredentials();
    }

    String getExecutableName() {
        return "smo";
    }

    public Repository getRepository() {
        return repository;
    }

    public InetAddress getServerAddress() {
        return serverAddress;
    }

    /**
     * Replaces the read-side manager used by getUserCredentials, showProfile and showRepository.
     */
    public void setImmutableCredentialManager(CredentialManager immutableCredentialManager) {
        this.immutableCredentialManager = immutableCredentialManager;
    }

    public CredentialManager getImmutableCredentialManager() {
        return immutableCredentialManager;
    }

    public LogLevel getVerboseLogLevel() {
        return verboseLogLevel;
    }

    public LogLevel getQuietLogLevel() {
        return quietLogLevel;
    }

    /**
     * Asks the server to check the plugin structure for the user; the result is rendered and
     * returned.
     */
    public SnapManagerResult pluginStructureCheck(final String userName) {
        RemoteResult<PluginCheckResult> result = new SmoRemoteCommandInvocation<PluginCheckResult>(getUserCredentials(), resultRenderer, serverAddress) {
            @Override
            protected PluginCheckResult doRun() {
                return getService().pluginStructureCheck(userName);
            }
        }.run();
        resultRenderer.render(result.getSnapManagerResult());
        return result.getSnapManagerResult();
    }

    /**
     * Lists plugins for the operation and sub-operation; the result is rendered and returned.
     */
    public PluginListResult pluginList(final String operation, final String subOperation) {
        RemoteResult<PluginListResult> result = new SmoRemoteCommandInvocation<PluginListResult>(getUserCredentials(), resultRenderer, serverAddress) {
            @Override
            protected PluginListResult doRun() {
                return getService().pluginList(operation, subOperation);
            }
        }.run();
        resultRenderer.render(result.getSnapManagerResult());
        return result.getSnapManagerResult();
    }

    /**
     * Stores the repository credential in the local cache under the lock first, then sends the
     * mail settings to the server, identifying the repository only by its database and user names.
     * The cached credential stays even if the remote call fails.
     */
    public SnapManagerResult createOrUpdateNotificationConfiguration(PasswordlessConnectionInfo repoInfo, final String fromEmailId,
            final String smtpHost, final int port, final boolean mailAuthentication, final String userName, final String password) {

        LockablePersistentStore<UserCredentials> lockableCredentialsStore = new LockablePersistentFile<UserCredentials>(
                UserPersistenceManager.getInstance().getUserCredentialsCacheFile(), new RawCredentialsPersister());
        CredentialManager mutableCredentialManager = createMutableCredentialManager(lockableCredentialsStore);
        try {
            mutableCredentialManager.setPasswordlessRepoCredential(repoInfo);
        } finally {
            lockableCredentialsStore.close();
        }

        RemoteResult<SnapManagerResult> result = new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, serverAddress) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().createOrUpdateNotificationConfiguration(repoInfo.getDbName(),
                        repoInfo.getUserName(), fromEmailId, smtpHost, port, mailAuthentication, userName, password);
            }
        }.run();
        resultRenderer.render(result.getSnapManagerResult());
        return result.getSnapManagerResult();
    }

    /**
     * Same two steps as createOrUpdateNotificationConfiguration: cache the repository credential,
     * then send the summary settings identified by database and user name.
     */
    public SnapManagerResult createOrUpdateSummaryNotification(PasswordlessConnectionInfo repoInfo, final boolean isActive,
            final String emailaddress, final String subjectPattern, final ScheduleTime scheduleTime, final String[] profiles,
            final String notificationHost) {
        LockablePersistentStore<UserCredentials> lockableCredentialsStore = new LockablePersistentFile<UserCredentials>(
                UserPersistenceManager.getInstance().getUserCredentialsCacheFile(), new RawCredentialsPersister());
        CredentialManager mutableCredentialManager = createMutableCredentialManager(lockableCredentialsStore);
        try {
            mutableCredentialManager.setPasswordlessRepoCredential(repoInfo);
        } finally {
            lockableCredentialsStore.close();
        }

        RemoteResult<SnapManagerResult> result = new SmoRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer, serverAddress) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().createOrUpdateSummaryNotification(repoInfo.getDbName(),
                        repoInfo.getUserName(), isActive, emailaddress, subjectPattern, scheduleTime, profiles,
                        notificationHost);
            }
        }.run();
        resultRenderer.render(result.getSnapManagerResult());
        return result.getSnapManagerResult();
    }
}
