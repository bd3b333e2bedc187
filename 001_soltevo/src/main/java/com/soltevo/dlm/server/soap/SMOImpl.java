/*
 * Implements the SMO web service by turning each SOAP call into a server operation and returning
 * that operation's result object. Nearly every method builds an anonymous ServerOperationRunner.
 * Its createOperable supplies the operation, the method picks SynchOperationDispatcher or
 * AsynchOperationDispatcher, and then calls runOperation. Most operations come from
 * createRemoteOperationFactory with the caller's snapManagerSession; a few come from
 * serverInternalOperationFactory. Schedule-related calls first change the repository through an
 * operation and, only when the result's error code is 0, repeat the change in the in-memory
 * SMOScheduler, keyed by the profile's repository descriptor. Paged listings follow a Start, Next,
 * End order that shares one operation id, and clone splits are tracked as CloneSplitSequenceThread
 * objects held by CloneSplitController.
 */
package com.soltevo.dlm.server.soap;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.remote.RemoteObjectFactoryFactory;
import com.soltevo.common.remote.jvm.JvmLauncherFactory;
import com.soltevo.dlm.api.soap.BackupInfo;
import com.soltevo.dlm.api.soap.BackupListResult;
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
import com.soltevo.dlm.api.soap.OperationListResult;
import com.soltevo.dlm.api.soap.OperationShowResult;
import com.soltevo.dlm.api.soap.PluginCheckResult;
import com.soltevo.dlm.api.soap.PluginListResult;
import com.soltevo.dlm.api.soap.ProfileInfo;
import com.soltevo.dlm.api.soap.ProfileListResult;
import com.soltevo.dlm.api.soap.ProfileMapInfo;
import com.soltevo.dlm.api.soap.ProfileNotificationInfo;
import com.soltevo.dlm.api.soap.ProtectionPolicyListResult;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.api.soap.RecoveryType;
import com.soltevo.dlm.api.soap.RestoreFromSecondaryInfo;
import com.soltevo.dlm.api.soap.RestoreOperationStatusResult;
import com.soltevo.dlm.api.soap.RestoreSecondaryAccessPolicyResult;
import com.soltevo.dlm.api.soap.RetentionInfo;
import com.soltevo.dlm.api.soap.RetentionInfoResult;
import com.soltevo.dlm.api.soap.RetentionPolicyInfo;
import com.soltevo.dlm.api.soap.SMO;
import com.soltevo.dlm.api.soap.ScheduleCreateInfo;
import com.soltevo.dlm.api.soap.ScheduleListResult;
import com.soltevo.dlm.api.soap.ScheduleResult;
import com.soltevo.dlm.api.soap.ScheduleStatusInfo;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.api.soap.ServerStatusResult;
import com.soltevo.dlm.api.soap.SmRestoreResult;
import com.soltevo.dlm.api.soap.SplitEstimateResult;
import com.soltevo.dlm.api.soap.SplitStartResult;
import com.soltevo.dlm.api.soap.SplitStatusResult;
import com.soltevo.dlm.api.soap.VersionResult;
import com.soltevo.dlm.api.soap.common.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.common.JvmLaunchRequest;
import com.soltevo.dlm.api.soap.common.JvmLaunchResult;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.RepositoryMapping;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.StringResult;
import com.soltevo.dlm.auth.CredentialManager;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.ProfileListOperation;
import com.soltevo.dlm.process.operation.RepositoryInfoPersistence;
import com.soltevo.dlm.process.operation.RetentionPolicyUtils;
import com.soltevo.dlm.process.operation.SchedulerUtils;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.repository.schedule.ScheduleState;
import com.soltevo.dlm.server.AsynchOperationDispatcher;
import com.soltevo.dlm.server.Operable;
import com.soltevo.dlm.server.OperationManager;
import com.soltevo.dlm.server.SMOServer;
import com.soltevo.dlm.server.ServerOperationRunner;
import com.soltevo.dlm.server.SynchOperationDispatcher;
import com.soltevo.dlm.server.scheduler.SMOScheduler;
import com.soltevo.dlm.server.split.CloneSplitController;
import com.soltevo.dlm.server.split.CloneSplitSequenceThread;
import com.soltevo.dlm.server.split.CloneSplitStage;
import com.soltevo.dlm.ui.cli.dump.ThreadDumper;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.facade.SmVolumeRestoreMode;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;
import com.soltevo.snapfile.api.restore.RestoreResult;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.jws.WebService;

/**
 * A web service implementation for the SMO back-end services.
 */
@WebService(endpointInterface = "com.soltevo.dlm.api.soap.SMO", targetNamespace = "http://www.soltevo.com/smai/SMO")
@edu.umd.cs.findbugs.annotations.SuppressWarnings("DLS")
public class SMOImpl extends SnapManagerImpl implements SMO {

    /**
     * NALogger instance for logging.
     */
    public static final NALogger logger = NALogger.getLogger(SMOImpl.class);

    /**
     * SMO results that represent a "good" result.
     */
    public static final SnapManagerResult GOOD_SMO_RESULT = new SnapManagerResult(0, null, null, null);

    /**
     * Read once when the class is initialised and used by getEndPointUrl for the server port.
     * Other methods call ConfigManager.getConfigManager() directly instead of using this constant.
     */
    private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();

    /**
     * Each filter is an instance field, so every call on this SMOImpl passes its ids or names
     * through the same filter object. backupRefresh and profileRefresh refresh only what their
     * filter returns.
     */
    private RefreshRequestFilter backupRefreshRequestFilter = new RefreshRequestFilter();
    private RefreshRequestFilter profileRefreshRequestFilter = new RefreshRequestFilter();

    /**
     * Set only by the five-argument constructor; the no-argument constructor leaves both fields
     * null. The profile create and delete, schedule, status, shutdown and clone-split methods
     * dereference them, so they need an instance built with the full constructor.
     */
    private SMOScheduler smoScheduler;
    private CloneSplitController cloneSplitController;

    /**
     * Instantiates a new SMO implementation.
     */
    public SMOImpl() {
    }

    /**
     * Instantiates a new SMO implementation.
     *
     * @param operationManager the operation manager
     * @param remoteObjectFactoryFactory the remote object factory factory
     * @param jvmLauncherFactory the JVM launcher factory
     * @param smoScheduler the smo scheduler
     * @param cloneSplitController the clone split controller
     */
    public SMOImpl(OperationManager operationManager, RemoteObjectFactoryFactory remoteObjectFactoryFactory,
        JvmLauncherFactory jvmLauncherFactory, SMOScheduler smoScheduler, CloneSplitController cloneSplitController) {

        // The base class receives the shared operation manager and factories, which every runner
        // below reaches through operationManager and createRemoteOperationFactory.
        super(operationManager, remoteObjectFactoryFactory, jvmLauncherFactory);
        this.smoScheduler = smoScheduler;
        this.cloneSplitController = cloneSplitController;
        // Hands the controller a back-reference to this endpoint, so cloneSplitController must not
        // be null when this constructor runs.
        this.cloneSplitController.setSMOInstance(this);
    }

    @Override
    public VersionResult getVersion() {
        // Answered directly, without a runner and without touching operationManager: error code 0,
        // an empty error string and the version constant.
        return new VersionResult(0, "", null, null, SmoVersionInfo.VERSION);
    }

    @Override
    public DateResult getDate() {
        // The no-argument GregorianCalendar holds the server's current date and time in its
        // default time zone at the moment of the call.
        return new DateResult(0, "", null, null, new GregorianCalendar());
    }


    // ------ profile operations ------

    @Override
    public SnapManagerResult profileCreate(final String profileName, final String password, final DatabaseConnectionInfo targetDbInfo,
        final String osAccount, final String osGroup, final RMANConnectionInfo rmanInfo, final String comment, final RetentionInfo retentionInfo,
        final String snapnamePattern, final DatasetInfo datasetInfo, final ProfileNotificationInfo profileNotificationInfo) {

        // Retention settings are converted into policy infos before the runner is built and
        // outside createOperable. Any exception thrown here therefore propagates straight to the
        // caller and is not turned into a result by the runner.
        final Collection<RetentionPolicyInfo> retentionPolicyInfos = RetentionPolicyUtils.getInstance()
            .extractRetentionPolicyInfos(retentionInfo);

        // Builds the same operation as profileCreateSynch, but dispatches it through
        // AsynchOperationDispatcher, which is also given the result class. createOperable captures
        // every final parameter plus the extracted policies.
        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
            new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class, new AsynchOperationDispatcher<SnapManagerResult>(operationManager,
                    SnapManagerResult.class), operationManager) {

                @Override
                protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                    return createRemoteOperationFactory().createProfileCreateOperation(snapManagerSession, profileName,
                        password, targetDbInfo, osAccount, osGroup, rmanInfo, comment, retentionPolicyInfos,
                        snapnamePattern, datasetInfo, profileNotificationInfo);
                }
            };

        SnapManagerResult result = operationRunner.runOperation();

        // If profile created, delete all schedules for it.
        if (result.getErrorCode() == 0) {
            // Runs only when the error code is 0. The scheduler is then asked to delete the
            // schedules it holds under this profile name, using the repository descriptor found
            // through the session's credentials. An error result skips this and is returned
            // unchanged.
            RepositoryDescriptor rd = getRepositoryDescriptorForProfile(profileName);
            smoScheduler.deleteSchedulesForProfile(rd, profileName);
        }

        return result;
    }

    @Override
    public SnapManagerResult profileCreateSynch(final String profileName, final String password, final DatabaseConnectionInfo targetDbInfo,
        final String osAccount, final String osGroup, final RMANConnectionInfo rmanInfo, final String comment, final RetentionInfo retentionInfo,
        final String snapnamePattern, final DatasetInfo datasetInfo, final ProfileNotificationInfo profileNotificationInfo) {
        // Performs the same steps as profileCreate; only the dispatcher differs. A change to the
        // arguments or to the follow-up scheduler step in one method would need the same change in
        // the other to keep them alike.
        final Collection<RetentionPolicyInfo> retentionPolicyInfos = RetentionPolicyUtils.getInstance()
            .extractRetentionPolicyInfos(retentionInfo);

        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
            new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class, new SynchOperationDispatcher<SnapManagerResult>(operationManager),
                operationManager) {

                @Override
                protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                    return createRemoteOperationFactory().createProfileCreateOperation(snapManagerSession, profileName,
                        password, targetDbInfo, osAccount, osGroup, rmanInfo, comment, retentionPolicyInfos,
                        snapnamePattern, datasetInfo, profileNotificationInfo);
                }
            };

        SnapManagerResult result = operationRunner.runOperation();

        // If profile created, delete all schedules for it.
        if (result.getErrorCode() == 0) {
            // Applies the same schedule deletion after success as the asynchronous variant.
            RepositoryDescriptor rd = getRepositoryDescriptorForProfile(profileName);
            smoScheduler.deleteSchedulesForProfile(rd, profileName);
        }

        return result;
    }

    @Override
    public SnapManagerResult profileUpdate(final String profileName, final String password,
        final DatabaseConnectionInfo targetDbInfo, final String osAccount, final String osGroup,
        final RMANConnectionInfo rmanInfo, final String comment, final RetentionInfo retentionInfo,
        final String snapnamePattern, final DatasetInfo datasetInfo, final boolean removeRman,
        final boolean removeDataset, final ProfileNotificationInfo profileNotificationInfo) {

        // removeRman and removeDataset are passed as flags alongside the new RMAN and dataset
        // info. Unlike create and delete, an update is followed by no scheduler work.
        final Collection<RetentionPolicyInfo> retentionPolicyInfos = RetentionPolicyUtils.getInstance()
            .extractRetentionPolicyInfos(retentionInfo);

        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
            new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class, new AsynchOperationDispatcher<SnapManagerResult>(operationManager,
                    SnapManagerResult.class), operationManager) {

                @Override
                protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                    return createRemoteOperationFactory().createProfileUpdateOperation(snapManagerSession,
                        profileName, password, targetDbInfo, osAccount, osGroup, rmanInfo, comment,
                        retentionPolicyInfos, snapnamePattern, datasetInfo, removeRman,
                        removeDataset, profileNotificationInfo);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public ProfileInfo profileShow(final String profileName) {

        // Read-only lookups like this one use SynchOperationDispatcher and return whatever result
        // object the runner produces, including an error result.
        ServerOperationRunner<ProfileInfo, Operable<ProfileInfo>> operationRunner =
            new ServerOperationRunner<ProfileInfo, Operable<ProfileInfo>>(
                ProfileInfo.class, new SynchOperationDispatcher<ProfileInfo>(operationManager),
                operationManager) {

                @Override
                protected Operable<ProfileInfo> createOperable() throws RemoteException {
                    return createRemoteOperationFactory().createProfileShowOperation(snapManagerSession,
                        profileName);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public ProfileMapInfo profileMap(final String profileName) {

        // Follows the same synchronous pattern as profileShow, asking the remote factory for the
        // profile map operation.
        ServerOperationRunner<ProfileMapInfo, Operable<ProfileMapInfo>> operationRunner =
            new ServerOperationRunner<ProfileMapInfo, Operable<ProfileMapInfo>>(
                ProfileMapInfo.class, new SynchOperationDispatcher<ProfileMapInfo>(
                    operationManager), operationManager) {

                @Override
                protected Operable<ProfileMapInfo> createOperable() throws RemoteException {
                    return createRemoteOperationFactory()
                        .createProfileMapOperation(snapManagerSession, profileName);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public SnapManagerResult profileDelete(final String profileName, final boolean isForced) {

        // isForced is passed through to the delete operation, and the choice it affects is made
        // there.
        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
            new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class, new SynchOperationDispatcher<SnapManagerResult>(operationManager),
                operationManager) {

                @Override
                protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                    return createRemoteOperationFactory().createProfileDeleteOperation(snapManagerSession,
                        profileName, isForced);
                }
            };

        SnapManagerResult result = operationRunner.runOperation();

        // Delete also all the schedules for the profile
        if (result.getErrorCode() == 0) {
            // After a successful delete, the scheduler is asked to remove the schedules held for
            // this profile name as well. The descriptor is resolved by name through the session
            // credentials at this point.
            RepositoryDescriptor rd = getRepositoryDescriptorForProfile(profileName);
            smoScheduler.deleteSchedulesForProfile(rd, profileName);
        }
        return result;
    }

    @Override
    public SnapManagerResult profileRefresh(final String[] profileNames) {

        // Only the names that the filter returns are refreshed. When it returns an empty array,
        // for example because it dropped every name passed in, a default SnapManagerResult is
        // returned and no operation runs.
        Object[] profileNamesToRefresh = profileRefreshRequestFilter.filter(profileNames);
        if (profileNamesToRefresh.length == 0) {
            return new SnapManagerResult();
        }

        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
            new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class, new SynchOperationDispatcher<SnapManagerResult>(operationManager),
                operationManager) {

                @Override
                protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                    // The filtered Object[] becomes a string set, so duplicate names that survive
                    // the filter reach the operation once.
                    return createRemoteOperationFactory().createProfileRefreshOperation(snapManagerSession,
                        Utils.toStringSet(profileNamesToRefresh));
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public ProfileListResult profileListStart(final int maxElementsToReturn) {

        ServerOperationRunner<ProfileListResult, Operable<ProfileListResult>> operationRunner =
            new ServerOperationRunner<ProfileListResult, Operable<ProfileListResult>>(
                ProfileListResult.class, new SynchOperationDispatcher<ProfileListResult>(
                    operationManager), operationManager) {

                @Override
                protected Operable<ProfileListResult> createOperable() throws RemoteException {

                    // Opens a paged profile listing. Unlike most methods it uses
                    // serverInternalOperationFactory and passes no session, only the page size.
                    // The operation id in the returned result is what profileListNext and
                    // profileListEnd send back.
                    return serverInternalOperationFactory.createProfileListOperation(maxElementsToReturn);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public ProfileListResult profileListNext(final ProfileListResult listResult) {

        ServerOperationRunner<ProfileListResult, Operable<ProfileListResult>> operationRunner =
            new ServerOperationRunner<ProfileListResult, Operable<ProfileListResult>>(
                ProfileListResult.class, new SynchOperationDispatcher<ProfileListResult>(
                    operationManager), operationManager) {

                @Override
                protected Operable<ProfileListResult> createOperable() throws RemoteException {

                    // No new operation is created: the runner is given the operation that
                    // operationManager holds under the id from the caller's previous result. Each
                    // Next call therefore continues the same listing, between Start and the End
                    // call that unregisters it.
                    return operationManager.lookup(listResult.getOperationId());
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public SnapManagerResult profileListEnd(ProfileListResult listResult) {

        // This method uses no runner, so it brackets its own work with operationStarting and
        // operationEnding. The finally block runs operationEnding on the success return and on the
        // error return alike.
        operationStarting();
        SnapManagerResult result = GOOD_SMO_RESULT;
        try {
            // The cast assumes the id belongs to a profile listing. A different operation type, or
            // a lookup that throws, lands in the catch below and becomes an error result instead
            // of an exception.
            ProfileListOperation op = (ProfileListOperation) operationManager.lookup(listResult
                .getOperationId());
            // end is called before unregister, so the listing is finished while operationManager
            // still knows its id.
            op.end();
            operationManager.unregister(op.getOperationId());
            return result;
        } catch (Throwable t) {
            logger.internal("Throwable caught in profileListEnd", t);
            // The error result replaces GOOD_SMO_RESULT before finally runs, so operationEnding
            // receives the error result. The value returned to the caller is the same error
            // result.
            result = ServerOperationRunner.createResultFromThrowable(SnapManagerResult.class, t,
                result.getOperationId());
            return result;
        } finally {
            operationEnding(result);
        }
    }


    // ------ backup operations ------

    @Override
    public BackupListResult backupListStart(final String profileName, final int maxElementsToReturn,
        final boolean isVerbose) {
        ServerOperationRunner<BackupListResult, Operable<BackupListResult>> operationRunner =
            new ServerOperationRunner<BackupListResult, Operable<BackupListResult>>(
                BackupListResult.class, new SynchOperationDispatcher<BackupListResult>(operationManager),
                operationManager) {

                @Override
                protected Operable<BackupListResult> createOperable() throws RemoteException {
                    // Starts a paged backup listing for one profile. maxElementsToReturn and
                    // isVerbose go to the operation, and the id in the result drives
                    // backupListNext and backupListEnd.
                    return createRemoteOperationFactory().createBackupListOperation(snapManagerSession,
                        profileName, maxElementsToReturn, isVerbose);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public BackupListResult backupListNext(final BackupListResult listResult) {
        ServerOperationRunner<BackupListResult, Operable<BackupListResult>> operationRunner =
            new ServerOperationRunner<BackupListResult, Operable<BackupListResult>>(
                BackupListResult.class, new SynchOperationDispatcher<BackupListResult>(operationManager),
                operationManager) {

                @Override
                protected Operable<BackupListResult> createOperable() throws RemoteException {
                    // Continues the listing that operationManager holds under the id in the
                    // caller's result, in the same way as profileListNext.
                    return operationManager.lookup(listResult.getOperationId());
                }
            };

        return operationRunner.runOperation();

    }

    @Override
    public SnapManagerResult backupListEnd(BackupListResult listResult) {

        // Follows profileListEnd, except that the operation is used through the Operable interface
        // without a cast. Any id that operationManager finds is therefore ended and unregistered,
        // whatever kind of operation it names.
        operationStarting();
        SnapManagerResult result = GOOD_SMO_RESULT;
        try {
            Operable<SnapManagerResult> op = operationManager.lookup(listResult.getOperationId());
            op.end();
            operationManager.unregister(op.getOperationId());
            // On success every caller receives the same shared GOOD_SMO_RESULT instance.
            return result;
        } catch (Throwable t) {
            logger.internal("Throwable caught in backupListEnd", t);
            result = ServerOperationRunner.createResultFromThrowable(SnapManagerResult.class, t,
                result.getOperationId());
            return result;
        } finally {
            operationEnding(result);
        }
    }

    @Override
    public BackupInfo backupShow(final String profileName, final String backupLabel, final OperationId backupId) {
        ServerOperationRunner<BackupInfo, Operable<BackupInfo>> operationRunner =
            new ServerOperationRunner<BackupInfo, Operable<BackupInfo>>(BackupInfo.class,
                new SynchOperationDispatcher<BackupInfo>(operationManager), operationManager) {

                @Override
                protected Operable<BackupInfo> createOperable() throws RemoteException {
                    // A backup can be named by label or by id; both are forwarded as given, and
                    // the operation decides which one applies.
                    return createRemoteOperationFactory().createBackupShowOperation(snapManagerSession,
                        profileName, backupLabel, backupId);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public SnapManagerResult backupRefresh(final String profileName, final OperationId[] backupIds) {

        // The filter works on the raw id array. Only the ids it returns are refreshed, and an
        // empty return yields a default SnapManagerResult with no operation.
        Object[] backupIdsToRefresh = backupRefreshRequestFilter.filter(backupIds);
        if (backupIdsToRefresh.length == 0) {
            return new SnapManagerResult();
        }

        // Because the filter returns Object[], each element is cast back to OperationId and added
        // to a list for the factory. The list keeps the order of the filter's output.
        Collection<OperationId> backupIdCollection = new ArrayList<>();
        for (Object backupId : backupIdsToRefresh) {
            backupIdCollection.add((OperationId) backupId);
        }

        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
            new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class, new SynchOperationDispatcher<SnapManagerResult>(operationManager),
                operationManager) {

                @Override
                protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                    return createRemoteOperationFactory().createBackupRefreshOperation(snapManagerSession,
                        profileName, backupIdCollection);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public BackupLocationListResult backupLocationList(final String profileName, final String backupLabel, final OperationId backupId) {
        ServerOperationRunner<BackupLocationListResult, Operable<BackupLocationListResult>> operationRunner =
            new ServerOperationRunner<BackupLocationListResult, Operable<BackupLocationListResult>>(
                    BackupLocationListResult.class, new SynchOperationDispatcher<BackupLocationListResult>(operationManager),
                operationManager) {

                @Override
                protected Operable<BackupLocationListResult> createOperable() throws RemoteException {
                    // Lists the locations of one backup, named by label or id, through a
                    // synchronous operation.
                    return createRemoteOperationFactory().createBackupLocationListOperation(snapManagerSession,
                        profileName, backupLabel, backupId);
                }
            };

        return operationRunner.runOperation();
    }

    // ------ clone operations ------

    @Override
    public CloneListResult cloneListStart(final String profileName, final int maxElementsToReturn) {
        ServerOperationRunner<CloneListResult, Operable<CloneListResult>> operationRunner =
            new ServerOperationRunner<CloneListResult, Operable<CloneListResult>>(
                CloneListResult.class, new SynchOperationDispatcher<CloneListResult>(operationManager),
                operationManager) {

                @Override
                protected Operable<CloneListResult> createOperable() throws RemoteException {
                    // Opens a paged clone listing for one profile with a page size. cloneListNext
                    // and cloneListEnd continue and close it by the returned operation id.
                    return createRemoteOperationFactory().createCloneListOperation(snapManagerSession,
                        profileName, maxElementsToReturn);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public CloneListResult cloneListNext(final CloneListResult listResult) {
        ServerOperationRunner<CloneListResult, Operable<CloneListResult>> operationRunner =
            new ServerOperationRunner<CloneListResult, Operable<CloneListResult>>(
                CloneListResult.class, new SynchOperationDispatcher<CloneListResult>(operationManager),
                operationManager) {

                @Override
                protected Operable<CloneListResult> createOperable() throws RemoteException {
                    // Continues the clone listing that operationManager holds under the caller's
                    // id, rather than creating a new operation.
                    return operationManager.lookup(listResult.getOperationId());
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public SnapManagerResult cloneListEnd(CloneListResult listResult) {

        // Uses the same end-then-unregister sequence as backupListEnd, and any failure is returned
        // as an error result instead of being thrown.
        operationStarting();
        SnapManagerResult result = GOOD_SMO_RESULT;
        try {
            Operable<SnapManagerResult> op = operationManager.lookup(listResult.getOperationId());
            op.end();
            operationManager.unregister(op.getOperationId());
            return result;
        } catch (Throwable t) {
            logger.internal("Throwable caught in cloneListEnd", t);
            result = ServerOperationRunner.createResultFromThrowable(SnapManagerResult.class, t,
                result.getOperationId());
            return result;
        } finally {
            operationEnding(result);
        }
    }

    @Override
    public CloneInfo cloneShow(final String profileName, final String cloneLabel, final OperationId cloneId) {
        ServerOperationRunner<CloneInfo, Operable<CloneInfo>> operationRunner =
            new ServerOperationRunner<CloneInfo, Operable<CloneInfo>>(CloneInfo.class,
                new SynchOperationDispatcher<CloneInfo>(operationManager), operationManager) {

                @Override
                protected Operable<CloneInfo> createOperable() throws RemoteException {
                    // A clone is named by label or id, and both are forwarded unchanged to the
                    // show operation.
                    return createRemoteOperationFactory().createCloneShowOperation(snapManagerSession,
                        profileName, cloneLabel, cloneId);
                }
            };

        return operationRunner.runOperation();
    }

    // ------ the top-level SMO operations ------

    @Override
    public SnapManagerResult backup(final String profileName, final String backupModeStr, final boolean isFull,
        final String[] backupFileArray, final String[] backupTablespaceArray, final String label, final String comment,
        final String retentionClass, final boolean isProtect, final boolean isNoProtect, final boolean isVerify,
        final boolean isForced) {
        // Folds two flags into a three-valued protect setting in which isProtect wins. For
        // example, isProtect=true with isNoProtect=true gives TRUE, false with true gives FALSE,
        // and false with false gives null.
        Boolean protect = isProtect ? Boolean.TRUE : (isNoProtect ? Boolean.FALSE : null);
        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
            new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class, new AsynchOperationDispatcher<SnapManagerResult>(operationManager,
                    SnapManagerResult.class), operationManager) {

                @Override
                protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                    // The mode string is parsed inside createOperable, so parsing happens only
                    // when the runner asks for the operation.
                    DatabaseOperationMode backupMode = DatabaseOperationMode.fromString(backupModeStr);
                    // The file and tablespace arrays become string sets. A null retention class
                    // stays null, and any other string must match a RetentionClass constant name
                    // exactly, because Enum.valueOf throws IllegalArgumentException otherwise.
                    return createRemoteOperationFactory().createBackupOperation(snapManagerSession,
                        profileName, backupMode, isFull, Utils.toStringSet(backupFileArray),
                        Utils.toStringSet(backupTablespaceArray), label, comment,
                        (retentionClass == null ? null : RetentionClass.valueOf(retentionClass)), protect,
                        isForced, isVerify);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public ScheduleResult scheduleCreate(final String profileName, final String backupModeStr,
        final boolean isFull, final String[] backupFileArray, final String[] backupTablespaceArray,
        final String comment, final String retentionClass, final boolean isVerify, final boolean protect,
        final ScheduleCreateInfo schedule, final boolean isForced) {

        // schedule is dereferenced here, before any runner exists, so it must not be null.
        logger.internal("schedule create for schedule name " + schedule.getName());
        ServerOperationRunner<ScheduleResult, Operable<ScheduleResult>> operationRunner =
            new ServerOperationRunner<ScheduleResult, Operable<ScheduleResult>>(ScheduleResult.class,
                new SynchOperationDispatcher<ScheduleResult>(operationManager), operationManager) {

                @Override
                protected Operable<ScheduleResult> createOperable() throws RemoteException {
                    DatabaseOperationMode backupMode = DatabaseOperationMode.fromString(backupModeStr);

                    // The caller's schedule object is changed in place: it receives the profile's
                    // repository connection info before it is handed to the create operation.
                    RepositoryConnectionInfo rci = getRepositoryConnectionInfoFromProfile(profileName);
                    schedule.setRepositoryConnectionInfo(rci);

                    // The retention class is converted as in backup, and isForced, isVerify and
                    // protect are passed through. Unlike backup, protect is a plain boolean here,
                    // not a three-valued setting.
                    return createRemoteOperationFactory().createScheduleCreateOperation(snapManagerSession,
                        profileName, backupMode, isFull, Utils.toStringSet(backupFileArray),
                        Utils.toStringSet(backupTablespaceArray), comment,
                        (retentionClass == null ? null : RetentionClass.valueOf(retentionClass)), isForced,
                        isVerify, protect, schedule);
                }
            };

        ScheduleResult smr = operationRunner.runOperation();

        // The result is checked for null as well as for error code 0. Only then is the schedule
        // returned by the operation registered with the in-memory scheduler, so an error result
        // leaves the scheduler untouched.
        if ((smr != null) && (smr.getErrorCode() == 0)) {
            RepositoryDescriptor rd = getRepositoryDescriptorForProfile(profileName);
            smoScheduler.createSchedule(rd, smr.getSchedule(), false);
        }

        return smr;
    }

    @Override
    public SnapManagerResult backupUpdate(final String profileName, final String backupLabel,
        final OperationId backupId, final String retentionClass, final String comment) {

        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
            new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class, new SynchOperationDispatcher<SnapManagerResult>(operationManager),
                operationManager) {

                @Override
                protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                    // Only the retention class and the comment are changed. The retention class
                    // string is converted as in backup, and null is passed on as null.
                    return createRemoteOperationFactory().createBackupUpdateOperation(snapManagerSession,
                        profileName, backupLabel, backupId, (retentionClass == null ? null : RetentionClass
                            .valueOf(retentionClass)), comment);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public SnapManagerResult clone(final String profileName, final String backupLabel, final OperationId backupId,
        final String newSid, final String hostName, final String cloneLabel, final String comment, final String cloneSpecXml, 
        final String spaceReserve, final boolean isFromSecondary, final String copyId) {

        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
            new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class, new AsynchOperationDispatcher<SnapManagerResult>(operationManager,
                    SnapManagerResult.class), operationManager) {

                @Override
                protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                    // Dispatched asynchronously. The clone spec XML, the space reserve string,
                    // isFromSecondary and copyId go to the operation as given, along with the new
                    // SID and host name.
                    return createRemoteOperationFactory().createCloneOperation(snapManagerSession, profileName,
                        backupLabel, backupId, newSid, hostName, cloneLabel, comment, cloneSpecXml, spaceReserve, isFromSecondary, copyId);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public SnapManagerResult cloneUpdate(final String profileName, final String cloneLabel,
        final OperationId cloneId, final String comment) {

        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
            new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class, new SynchOperationDispatcher<SnapManagerResult>(operationManager),
                operationManager) {

                @Override
                protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                    // Changes only the comment of a clone named by label or id, synchronously.
                    return createRemoteOperationFactory().createCloneUpdateOperation(snapManagerSession,
                        profileName, cloneLabel, cloneId, comment);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public CloneTemplateResult generateCloneTemplate(final String profileName, final String backupLabel,
        final OperationId backupId) {

        ServerOperationRunner<CloneTemplateResult, Operable<CloneTemplateResult>> operationRunner =
            new ServerOperationRunner<CloneTemplateResult, Operable<CloneTemplateResult>>(
                CloneTemplateResult.class, new SynchOperationDispatcher<CloneTemplateResult>(
                    operationManager), operationManager) {

                @Override
                protected Operable<CloneTemplateResult> createOperable() throws RemoteException {
                    // Produces a clone template for a backup named by label or id, synchronously.
                    return createRemoteOperationFactory().createCloneTemplateOperation(snapManagerSession,
                        profileName, backupLabel, backupId);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public SmRestoreResult restore(final String profileName, final String backupLabel, final OperationId backupId,
        final String[] restoreFileArray, final String[] restoreTablespaceArray, final boolean isControlfiles,
        final RecoveryType recoveryType, final boolean isComplete, final String restoreSpecXml, final boolean isForced,
        final RestoreFromSecondaryInfo restoreFromSecondaryInfo, final String volumeRestoreString, final boolean isPreviewOnly) {

        // Dispatched asynchronously. getRestoreStatus later reads the SmRestoreResult that
        // operationManager holds for the operation.
        ServerOperationRunner<SmRestoreResult, Operable<SmRestoreResult>> operationRunner =
            new ServerOperationRunner<SmRestoreResult, Operable<SmRestoreResult>>(
                SmRestoreResult.class, new AsynchOperationDispatcher<SmRestoreResult>(operationManager,
                    SmRestoreResult.class), operationManager) {

                @Override
                protected Operable<SmRestoreResult> createOperable() throws RemoteException {
                    // Both arrays become string sets and the volume restore mode is parsed before
                    // the preview decision, so a bad mode string fails in the same way for a
                    // preview and for a real restore.
                    Set<String> restoreFileSet = Utils.toStringSet(restoreFileArray);
                    Set<String> restoreTablespaceSet = Utils.toStringSet(restoreTablespaceArray);

                    SmVolumeRestoreMode smVolumeRestoreMode = SmVolumeRestoreMode.fromString(volumeRestoreString);

                    // isPreviewOnly selects the preview operation, which receives exactly the same
                    // arguments as the real restore.
                    if (isPreviewOnly) {
                        return createRemoteOperationFactory().createRestorePreviewOperation(snapManagerSession, profileName,
                                backupLabel, backupId, restoreFileSet, restoreTablespaceSet, isControlfiles,
                                recoveryType, isComplete, restoreSpecXml, isForced, restoreFromSecondaryInfo, smVolumeRestoreMode);
                    } else {
                        return createRemoteOperationFactory().createRestoreOperation(snapManagerSession, profileName,
                                backupLabel, backupId, restoreFileSet, restoreTablespaceSet, isControlfiles,
                                recoveryType, isComplete, restoreSpecXml, isForced, restoreFromSecondaryInfo, smVolumeRestoreMode);
                    }
                 }
            };

        return operationRunner.runOperation();
    }

    @Override
    public SnapManagerResult backupDelete(final String profileName, final String backupLabel,
        final OperationId backupId, final boolean isAll, final boolean isForced) {

        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
            new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class, new AsynchOperationDispatcher<SnapManagerResult>(operationManager,
                    SnapManagerResult.class), operationManager) {

                @Override
                protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                    // Removes backups through the manage-remove operation, passing isAll and
                    // isForced through, with asynchronous dispatch.
                    return createRemoteOperationFactory().createManageRemoveBackupOperation(
                        snapManagerSession, profileName, backupLabel, backupId, isAll, isForced);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public SnapManagerResult backupFree(final String profileName, final String backupLabel,
        final OperationId backupId, final boolean isAll, final boolean isForced) {

        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
            new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class, new AsynchOperationDispatcher<SnapManagerResult>(operationManager,
                    SnapManagerResult.class), operationManager) {

                @Override
                protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                    // Takes the same parameters as backupDelete but creates the manage-free
                    // operation instead of the manage-remove one.
                    return createRemoteOperationFactory().createManageFreeBackupOperation(
                        snapManagerSession, profileName, backupLabel, backupId, isAll, isForced);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public SnapManagerResult cloneDelete(final String profileName, final String cloneLabel,
        final OperationId cloneId, final boolean isForced) {

        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
            new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class, new AsynchOperationDispatcher<SnapManagerResult>(operationManager,
                    SnapManagerResult.class), operationManager) {

                @Override
                protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                    // Removes a clone named by label or id through the manage-remove clone
                    // operation, dispatched asynchronously.
                    return createRemoteOperationFactory().createManageRemoveCloneOperation(snapManagerSession,
                        profileName, cloneLabel, cloneId, isForced);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public SnapManagerResult cloneDetach(final String profileName, final String cloneLabel,
        final OperationId cloneId) {

        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
            new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class, new AsynchOperationDispatcher<SnapManagerResult>(operationManager,
                    SnapManagerResult.class), operationManager) {

                @Override
                protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                    // Asynchronous form of the detach; cloneDetachSync below builds the identical
                    // operation.
                    return createRemoteOperationFactory().createCloneDetachOperation(snapManagerSession,
                        profileName, cloneLabel, cloneId);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public SnapManagerResult cloneDetachSync(final String profileName, final String cloneLabel,
        final OperationId cloneId) {

        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
            new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(SnapManagerResult.class,
                new SynchOperationDispatcher<SnapManagerResult>(operationManager), operationManager) {

                @Override
                protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                    // Creates the same detach operation as cloneDetach, but runs it through
                    // SynchOperationDispatcher.
                    return createRemoteOperationFactory().createCloneDetachOperation(snapManagerSession,
                        profileName, cloneLabel, cloneId);
                }
            };

        return operationRunner.runOperation();
    }


    @Override
    public SnapManagerResult mountBackup(final String profileName, final String backupLabel,
        final OperationId backupId, final String hostName, final boolean isFromSecondary, final String copyId) {

        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
            new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class, new AsynchOperationDispatcher<SnapManagerResult>(operationManager,
                    SnapManagerResult.class), operationManager) {

                @Override
                protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                    // Mounts a backup on hostName, dispatched asynchronously. isFromSecondary and
                    // copyId are passed through as in clone.
                    return createRemoteOperationFactory().createManageMountOperation(snapManagerSession,
                        profileName, backupLabel, backupId, hostName, isFromSecondary, copyId);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public SnapManagerResult unmountBackup(final String profileName, final String backupLabel,
        final OperationId backupId, final boolean isForce) {

        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
            new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class, new AsynchOperationDispatcher<SnapManagerResult>(operationManager,
                    SnapManagerResult.class), operationManager) {

                @Override
                protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                    // The counterpart of mountBackup, with isForce forwarded to the unmount
                    // operation.
                    return createRemoteOperationFactory().createManageUnmountOperation(snapManagerSession,
                        profileName, backupLabel, backupId, isForce);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public SnapManagerResult check(final String profileName) {

        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
            new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class, new SynchOperationDispatcher<SnapManagerResult>(operationManager),
                operationManager) {

                @Override
                protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                    // Runs the profile check synchronously and returns its result directly.
                    return createRemoteOperationFactory().createCheckOperation(snapManagerSession,
                        profileName);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public SnapManagerResult verifyBackup(final String profileName, final String backupLabel,
        final OperationId backupId, final boolean isForced) {

        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
            new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                SnapManagerResult.class, new AsynchOperationDispatcher<SnapManagerResult>(operationManager,
                    SnapManagerResult.class), operationManager) {

                @Override
                protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                    // Backup verification is dispatched asynchronously, and isForced is passed
                    // through.
                    return createRemoteOperationFactory().createVerifyOperation(snapManagerSession,
                        profileName, backupLabel, backupId, isForced);
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public OperationListResult operationListStart(final String profileName, final int maxElementsToReturn) {
        ServerOperationRunner<OperationListResult, Operable<OperationListResult>> operationRunner =
            new ServerOperationRunner<OperationListResult, Operable<OperationListResult>>(
                OperationListResult.class, new SynchOperationDispatcher<OperationListResult>(operationManager),
                operationManager) {
                @Override
                protected Operable<OperationListResult> createOperable() throws RemoteException {
                    // Opens a paged listing of operations for a profile. operationListNext and
                    // operationListEnd use the returned operation id.
                    return createRemoteOperationFactory().createOperationListOperation(snapManagerSession,
                        profileName, maxElementsToReturn);
                }
            };
        return operationRunner.runOperation();
    }

    @Override
    public OperationListResult operationListNext(final OperationListResult listResult) {
        ServerOperationRunner<OperationListResult, Operable<OperationListResult>> operationRunner =
            new ServerOperationRunner<OperationListResult, Operable<OperationListResult>>(
                OperationListResult.class, new SynchOperationDispatcher<OperationListResult>(operationManager),
                operationManager) {

                @Override
                protected Operable<OperationListResult> createOperable() throws RemoteException {
                    // Continues the operation listing that operationManager holds under the
                    // caller's id.
                    return operationManager.lookup(listResult.getOperationId());
                }
            };

        return operationRunner.runOperation();
    }

    @Override
    public SnapManagerResult operationListEnd(OperationListResult listResult) {
        // Uses the same end-then-unregister sequence as backupListEnd, with operationStarting and
        // operationEnding around it and errors returned as a result.
        operationStarting();
        SnapManagerResult result = GOOD_SMO_RESULT;
        try {
            Operable<SnapManagerResult> op = operationManager.lookup(listResult.getOperationId());
            op.end();
            operationManager.unregister(op.getOperationId());
            return result;
        } catch (Throwable t) {
            logger.internal("Throwable caught in backupListEnd", t);
            result = ServerOperationRunner.createResultFromThrowable(SnapManagerResult.class, t,
                    result.getOperationId());
            return result;
        } finally {
            operationEnding(result);
        }
    }

    @Override
    public OperationShowResult operationShow(final String profileName, final String operationLabel, final OperationId operationId) {
        ServerOperationRunner<OperationShowResult, Operable<OperationShowResult>> operationRunner =
                new ServerOperationRunner<OperationShowResult, Operable<OperationShowResult>>(
                        OperationShowResult.class, new SynchOperationDispatcher<OperationShowResult>(operationManager),
                        operationManager) {

                    @Override
                    protected Operable<OperationShowResult> createOperable() throws RemoteException {
                        // Shows one operation named by label or id, synchronously.
                        return createRemoteOperationFactory().createOperationShowOperation(snapManagerSession, profileName, operationLabel, operationId);
                    }
                };

            return operationRunner.runOperation();
    }

    @Override
    public DumpResult dump(final String profileName, final String operationLabel, final OperationId operationId) {
        try {
            // The combined thread dump is logged first, so it is written even if building or
            // running the dump operation later fails.
            logger.internal(new ThreadDumper(operationManager).combinedThreadDump());
            ServerOperationRunner<DumpResult, Operable<DumpResult>> operationRunner =
                    new ServerOperationRunner<DumpResult, Operable<DumpResult>>(
                            DumpResult.class, new SynchOperationDispatcher<DumpResult>(operationManager),
                            operationManager) {
                        @Override
                        protected Operable<DumpResult> createOperable() throws RemoteException {
                            return createRemoteOperationFactory().createDumpOperation(snapManagerSession, profileName, operationLabel, operationId);
                        }
                    };
            // The scheduler's table is logged after the runner is built but before it runs.
            logger.internal(SchedulerUtils.scheduleInfoAsFormattedTable(smoScheduler));
            return operationRunner.runOperation();
        } catch (Throwable throwable) {
            // Any throwable is rethrown as the same object, without wrapping, through rethrow.
            throw rethrow(throwable);
        }
    }

    @Override
    public ServerStatusResult getServerStatus() {
        // Built from live state without an operation: outstanding operation ids, running splits,
        // process id and whether operationManager reports a shutdown in progress. The
        // shutdown-complete flag is always false here.
        OperationId[] outstandingOps = operationManager.getOutstandingOps();

        int noOfSplits = cloneSplitController.noOfSplitsRunning();

        return new ServerStatusResult(0, null, null, null, getEndPointUrl(), Arrays.asList(outstandingOps),
                GlobalContext.getOperatingSystem().getPID(), false, operationManager.isShutdownInProgress(),
                SmoVersionInfo.VERSION, noOfSplits);
    }

    /**
     * Gets the URL of this service.
     *
     * @return the end point URL string
     */
    @SuppressWarnings({"REC", "DE"})
    protected String getEndPointUrl() {
        String host;
        try {
            // Uses the canonical name of the local host. If it cannot be resolved, "localhost" is
            // used instead, so a URL is always built. The port comes from the SMO_SERVER_PORT
            // setting.
            host = InetAddress.getLocalHost().getCanonicalHostName();

        } catch (UnknownHostException e) {
            host = "localhost";
        }
        return SMOServer.getEndPointUrlString("SMO", host,
                CONFIG_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.SMO_SERVER_PORT));
    }

    @Override
    public ServerStatusResult shutdown() {
        // There are two outcomes. While the split controller says it is not OK to shut down,
        // nothing is stopped and only the running split count is reported. Otherwise
        // operationManager.shutdown is called, and the process exits only if no operations remain.
        boolean shutdownComplete = false;
        // Taken first so that the response lists outstanding operations even when shutdown is
        // refused.
        OperationId[] outstandingOps = operationManager.getOutstandingOps();
        int noOfSplits = 0;

        if (!cloneSplitController.isOkToShutDown()) {
            // The split count is filled in only on this branch; on the other branch it stays 0.
            noOfSplits = cloneSplitController.noOfSplitsRunning();
        } else {
            /*
             * Shutdown is complete only when no operations are outstanding;
             * the returned status reports the outstanding operations otherwise.
             */
            outstandingOps = operationManager.shutdown();
            // For example, if operationManager.shutdown returns two ids, shutdownComplete is
            // false, no exit thread starts and the two ids are returned.
            shutdownComplete = (outstandingOps.length == 0);
        }

        if (shutdownComplete) {
            /* schedule a system.exit after a short pause */
            Thread exitThread = new Thread() {
                @Override
                @edu.umd.cs.findbugs.annotations.SuppressWarnings("Dm")
                public void run() {
                    // sleep 2s
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                    }
                    logger.info(MsgKey.SERVER_SYSTEM_EXIT);

                    // Ends the whole JVM with the success exit code, which also stops any other
                    // threads still running.
                    System.exit(GlobalContext.SUCCESS_EXIT_CODE);
                }
            };
            exitThread.start(); // return quickly so the caller gets the result
        }

        // The in-progress flag is always true in this response, and shutdownComplete depends only
        // on the branch taken above.
        return new ServerStatusResult(0, null, null, null, getEndPointUrl(), Arrays.asList(outstandingOps),
                GlobalContext.getOperatingSystem().getPID(), shutdownComplete, true, SmoVersionInfo.VERSION,
                noOfSplits);
    }

    @Override
    public DatabaseStructureQueryResult getDatabaseStructure(final String profileName) {
        try {
            // The dispatcher is built separately and handed to the runner; the operation returns
            // the database structure for the profile.
            SynchOperationDispatcher<DatabaseStructureQueryResult> dispatcher =
                new SynchOperationDispatcher<DatabaseStructureQueryResult>(operationManager);

            ServerOperationRunner<DatabaseStructureQueryResult, Operable<DatabaseStructureQueryResult>> operationRunner =
                new ServerOperationRunner<DatabaseStructureQueryResult, Operable<DatabaseStructureQueryResult>>(
                    DatabaseStructureQueryResult.class, dispatcher, operationManager) {

                    @Override
                    protected Operable<DatabaseStructureQueryResult> createOperable() throws RemoteException {
                        return createRemoteOperationFactory().createDatabaseStructureQueryOperation(
                            snapManagerSession, profileName);
                    }
                };

            return operationRunner.runOperation();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public StringResult getPlatform() {
        // The platform string comes from the operating system object in GlobalContext, with no
        // operation run.
        return new StringResult(0, "", null, null, GlobalContext.getOperatingSystem().getPlatform());
    }

    @Override
    public RetentionInfoResult getRetentionDefaults() {
        // The default retention policies are converted into a RetentionInfo, with no operation and
        // no session involved.
        return new RetentionInfoResult(0, null, null, null, (RetentionPolicyUtils.getInstance()
            .getDefaultRetentionPolicyInfosAsRetentionInfo()));
    }


    @Override
    public RestoreSecondaryAccessPolicyResult getRestoreSecondaryAccessPolicy() {
        // Returns the configured access policy string as stored, without interpreting it.
        return new RestoreSecondaryAccessPolicyResult(0, null, null, null, ConfigManager.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.RESTORE_SECONDARY_ACCESS_POLICY));
    }

    @Override
    public ProtectionPolicyListResult listProtectionPolicies() {
        SynchOperationDispatcher<ProtectionPolicyListResult> synchOperationDispatcher =
                new SynchOperationDispatcher<ProtectionPolicyListResult>(operationManager);
        ServerOperationRunner<ProtectionPolicyListResult, Operable<ProtectionPolicyListResult>> operationRunner =
                new ServerOperationRunner<ProtectionPolicyListResult, Operable<ProtectionPolicyListResult>>(
                        ProtectionPolicyListResult.class, synchOperationDispatcher, operationManager) {

            @Override
            protected Operable<ProtectionPolicyListResult> createOperable() throws RemoteException {
                // Created through serverInternalOperationFactory with no arguments, so no session
                // is passed.
                return serverInternalOperationFactory.createProtectionPolicyListOperation();
            }
        };
        return operationRunner.runOperation();
    }

    @Override
    public PluginListResult pluginList(final String operation, final String subOperation) {
        try {
            SynchOperationDispatcher<PluginListResult> dispatcher =
                new SynchOperationDispatcher<PluginListResult>(operationManager);

            ServerOperationRunner<PluginListResult, Operable<PluginListResult>> operationRunner =
                new ServerOperationRunner<PluginListResult, Operable<PluginListResult>>(
                    PluginListResult.class, dispatcher, operationManager) {

                    @Override
                    protected Operable<PluginListResult> createOperable() throws RemoteException {
                        // The operation and subOperation strings go to the plugin listing
                        // unchanged.
                        return createRemoteOperationFactory().createPluginListOperation(
                            snapManagerSession, operation, subOperation);
                    }
                };

            return operationRunner.runOperation();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public PluginCheckResult pluginStructureCheck(final String user) {
        try {
            ServerOperationRunner<PluginCheckResult, Operable<PluginCheckResult>> operationRunner =
                new ServerOperationRunner<PluginCheckResult, Operable<PluginCheckResult>>(
                    PluginCheckResult.class, new SynchOperationDispatcher<PluginCheckResult>(operationManager),
                    operationManager) {

                    @Override
                    protected Operable<PluginCheckResult> createOperable() throws RemoteException {
                        // Checks the plugin structure for the given user through a synchronous
                        // operation.
                        return createRemoteOperationFactory().createPluginStructureCheckOperation(
                            snapManagerSession, user);
                    }
                };

            return operationRunner.runOperation();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    // ------ Schedule operations ------

    @Override
    public SnapManagerResult scheduleDelete(final String profileName, final String scheduleName) {
        try {
            // Deletion happens in a fixed order: first in the repository through the operation,
            // then in the in-memory scheduler. The scheduler is changed only when the operation's
            // error code is 0.
            ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
                new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                    SnapManagerResult.class, new SynchOperationDispatcher<SnapManagerResult>(operationManager),
                    operationManager) {

                    @Override
                    protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                        return createRemoteOperationFactory().createScheduleDeleteOperation(
                            snapManagerSession, profileName, scheduleName);
                    }
                };

            SnapManagerResult result = operationRunner.runOperation();
            if (result.getErrorCode() == 0) {
                RepositoryDescriptor rd = getRepositoryDescriptorForProfile(profileName);
                smoScheduler.deleteSchedule(rd, profileName, scheduleName);
            }

            return result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public SnapManagerResult scheduleSuspend(final String profileName, final String scheduleName) {
        try {
            ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
                new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                    SnapManagerResult.class, new SynchOperationDispatcher<SnapManagerResult>(operationManager),
                    operationManager) {

                    @Override
                    protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                        // Suspend, resume and end all use the same change-state operation; they
                        // differ only in the ScheduleState name sent as a string.
                        return createRemoteOperationFactory().createScheduleChangeStateOperation(
                            snapManagerSession, profileName, scheduleName, ScheduleState.SUSPENDED.toString());
                    }
                };

            SnapManagerResult result = operationRunner.runOperation();

            // On success the scheduler suspends the schedule as well, so its state matches the
            // repository's.
            if (result.getErrorCode() == 0) {
                RepositoryDescriptor rd = getRepositoryDescriptorForProfile(profileName);
                smoScheduler.suspendSchedule(rd, profileName, scheduleName);
            }

            return result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public SnapManagerResult scheduleResume(final String profileName, final String scheduleName) {
        try {
            ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
                new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                    SnapManagerResult.class, new SynchOperationDispatcher<SnapManagerResult>(operationManager),
                    operationManager) {

                    @Override
                    protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                        // Uses the same change-state operation with the ACTIVE state name.
                        return createRemoteOperationFactory().createScheduleChangeStateOperation(
                            snapManagerSession, profileName, scheduleName, ScheduleState.ACTIVE.toString());
                    }
                };

            SnapManagerResult result = operationRunner.runOperation();

            // The scheduler resumes the schedule only after the repository change succeeds.
            if (result.getErrorCode() == 0) {
                RepositoryDescriptor rd = getRepositoryDescriptorForProfile(profileName);
                smoScheduler.resumeSchedule(rd, profileName, scheduleName);
            }

            return result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public SnapManagerResult scheduleEnd(final String profileName, final String scheduleName) {
        try {
            ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
                new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                    SnapManagerResult.class, new SynchOperationDispatcher<SnapManagerResult>(operationManager),
                    operationManager) {

                    @Override
                    protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                        // Uses the same change-state operation with the ENDED state name.
                        return createRemoteOperationFactory().createScheduleChangeStateOperation(
                            snapManagerSession, profileName, scheduleName, ScheduleState.ENDED.toString());
                    }
                };

            SnapManagerResult result = operationRunner.runOperation();

            // The scheduler ends the schedule only after the repository change succeeds.
            if (result.getErrorCode() == 0) {
                RepositoryDescriptor rd = getRepositoryDescriptorForProfile(profileName);
                smoScheduler.endSchedule(rd, profileName, scheduleName);
            }

            return result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public ScheduleResult scheduleUpdate(final String profileName, final String scheduleName, final ScheduleCreateInfo schedule) {
        try {
            ServerOperationRunner<ScheduleResult, Operable<ScheduleResult>> operationRunner =
                new ServerOperationRunner<ScheduleResult, Operable<ScheduleResult>>(
                    ScheduleResult.class, new SynchOperationDispatcher<ScheduleResult>(operationManager),
                    operationManager) {

                    @Override
                    protected Operable<ScheduleResult> createOperable() throws RemoteException {
                        // As in scheduleCreate, the caller's schedule object is filled in place
                        // with the profile's repository connection info before the update
                        // operation receives it.
                        RepositoryConnectionInfo rci = getRepositoryConnectionInfoFromProfile(profileName);
                        schedule.setRepositoryConnectionInfo(rci);

                        return createRemoteOperationFactory().createScheduleUpdateOperation(snapManagerSession, profileName, scheduleName, schedule);
                    }
                };

            ScheduleResult result = operationRunner.runOperation();

            if (result.getErrorCode() == 0) {
                RepositoryDescriptor rd = getRepositoryDescriptorForProfile(profileName);
                // The scheduler is updated with the schedule returned in the result, not with the
                // object the caller sent.
                smoScheduler.updateSchedule(rd, profileName, scheduleName, result.getSchedule());
            }

            return result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public SnapManagerResult scheduleRunNow(final String profileName, final String scheduleName) {
        try {
            ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
                new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                    SnapManagerResult.class, new AsynchOperationDispatcher<SnapManagerResult>(operationManager,
                        SnapManagerResult.class), operationManager) {

                    @Override
                    protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                        // Starts the schedule's backup now through the backup operation that takes
                        // a schedule name, dispatched asynchronously.
                        return createRemoteOperationFactory().createBackupOperation(snapManagerSession, profileName, scheduleName);
                    }
                };

            SnapManagerResult result = operationRunner.runOperation();

            if (result.getErrorCode() == 0) {
                RepositoryDescriptor rd = getRepositoryDescriptorForProfile(profileName);
                // The id of the started backup is recorded in the scheduler as the schedule's last
                // operation.
                smoScheduler.setLastOperationId(rd, profileName, scheduleName, result.getOperationId());
            }

            return result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public SnapManagerResult kickOffScheduledBackup(final String profileName, final String scheduleName) {
        try {
            ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
                new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                    SnapManagerResult.class, new AsynchOperationDispatcher<SnapManagerResult>(operationManager,
                        SnapManagerResult.class), operationManager) {

                    @Override
                    protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                        // Repeats scheduleRunNow step for step: an asynchronous schedule backup,
                        // then recording its operation id on success.
                        return createRemoteOperationFactory().createBackupOperation(snapManagerSession, profileName, scheduleName);
                    }
                };

            SnapManagerResult result = operationRunner.runOperation();

            if (result.getErrorCode() == 0) {
                RepositoryDescriptor rd = getRepositoryDescriptorForProfile(profileName);
                smoScheduler.setLastOperationId(rd, profileName, scheduleName, result.getOperationId());
            }

            return result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public ScheduleListResult scheduleList(String profileName) {
        logger.internal("scheduleList called");

        try {
            // If connection info is found and saveRepositoryInfoIfNeeded returns true, the
            // scheduler restarts that repository's schedules before they are read for the listing
            // below.
            RepositoryConnectionInfo rci = getRepositoryConnectionInfoFromProfile(profileName);
            if ((rci != null) && RepositoryInfoPersistence.getInstance().saveRepositoryInfoIfNeeded(rci, true)) {
                smoScheduler.restartSchedulesForRepository(rci);
            }

            RepositoryDescriptor rd = getRepositoryDescriptorForProfile(profileName);
            ScheduleStatusInfo[] ssiArray = smoScheduler.getSchedulesForProfile(rd, profileName);
            // Next fire times are recalculated only when at least one schedule exists.
            if (!Utils.isEmpty(ssiArray)) {
                SchedulerUtils.updateNextFireTimes(rd, ssiArray, smoScheduler);
            }

            logger.internal("scheduleList complete");

            // The conflict window in minutes is read from configuration on each call and returned
            // with the list.
            int window = ConfigManager.getConfigManager().getConfigAsInt(ConfigManager.ConfigEnum.SCHEDULE_CONFLICT_WINDOW_IN_MINUTES);
            return new ScheduleListResult(0, null, null, null,
                    window, Arrays.asList(ssiArray));
        } catch (Throwable th) {
            StringWriter out = new StringWriter();
            th.printStackTrace(new PrintWriter(out));
            // Every failure is logged with its stack trace and rethrown as an SmoException. Its
            // message is the string that logger.internal returns, and the original throwable is
            // kept as the cause.
            logger.internal(Utils.niceThrowableMessageWithStacktrace(th));
            String msg = logger.internal("scheduleList caught Throwable: " + th);
            throw new SmoException(msg, th);
        }
    }

    /**
     * Launches an Oracle JVM through the server internal operation factory.
     * @param jvmLaunchRequest the jvm launch request info
     * @param sid the Oracle SID
     * @param databaseName the database name
     * @return The result of the jvm launching process
     */

    @Override
    public JvmLaunchResult launchOracleJvm(final JvmLaunchRequest jvmLaunchRequest, final String sid, final String databaseName) {
         // Created through serverInternalOperationFactory without a session; the launch request,
         // sid and databaseName go to the launch operation as given.
         ServerOperationRunner<JvmLaunchResult, Operable<JvmLaunchResult>> operationRunner = new ServerOperationRunner<JvmLaunchResult, Operable<JvmLaunchResult>>(
                 JvmLaunchResult.class, new SynchOperationDispatcher<JvmLaunchResult>(
                     operationManager), operationManager) {

                 @Override
                 protected Operable<JvmLaunchResult> createOperable() throws RemoteException {
                     return serverInternalOperationFactory.createLaunchOracleJvmOperation(jvmLaunchRequest, sid, databaseName);
                 }
             };
         return operationRunner.runOperation();
     }
    @Override
    public RestoreOperationStatusResult getRestoreStatus(final String profileName,
        final OperationId operationId) {
        // Status comes from a generic status operation given operationManager. Restore details are
        // then added from the result that operationManager holds for the same operation id.
        ServerOperationRunner<OperationStatusResult, Operable<OperationStatusResult>> operationRunner =
            new ServerOperationRunner<OperationStatusResult, Operable<OperationStatusResult>>(
                OperationStatusResult.class, new SynchOperationDispatcher<OperationStatusResult>(
                    operationManager), operationManager) {

                @Override
                protected Operable<OperationStatusResult> createOperable() throws RemoteException {
                    return serverInternalOperationFactory.createStatusOperation(profileName, operationId, operationManager);
                }
            };

        OperationStatusResult os = operationRunner.runOperation();
        if (os != null) {
            // The stored result must be an SmRestoreResult, or the cast throws ClassCastException.
            // When no result is stored yet, an empty list is used, so the status is still
            // returned.
            SmRestoreResult smrr = (SmRestoreResult) operationManager.getResult(operationId);
            List<RestoreResult> restoreResults = null;
            if (smrr == null) {
                logger.internal("no results for operation " + operationId.getRawId());
                restoreResults = new LinkedList<>();
            } else {
                restoreResults = smrr.getRestoreResults();
            }
            // Every field of the status result is copied, and the restore results are appended.
            RestoreOperationStatusResult ros = new RestoreOperationStatusResult(os.getErrorCode(), os.getErrorString(), os.getLogMessages(), os.getOperationId(),
                    os.getStatus(), os.getTargetOperationResult(), restoreResults);
            return ros;
        }
        // A null status from the runner produces a null return.
        return null;
    }

    /**
     * Extracts the repository descriptor from a profile using CredentialManager.
     *
     * @param profileName The profile name
     * @return The repository descriptor of the repository where the profile
     *         resides.
     */
    protected RepositoryDescriptor getRepositoryDescriptorForProfile(String profileName) {

        // A new CredentialManager is built from the current session's credentials on each call.
        // The schedule and profile methods use this descriptor only after their operation has
        // succeeded.
        CredentialManager cm = new CredentialManager(snapManagerSession.getUserCredentials());

        return cm.repositoryDescriptorFromProfile(profileName);
    }

    /**
     * Extracts the repository connection info from a profile using
     * CredentialManager.
     *
     * @param profileName The profile name
     * @return The repository connection information of the repository where the
     *         profile resides.
     */
    protected RepositoryConnectionInfo getRepositoryConnectionInfoFromProfile(String profileName) {

        // Called inside createOperable by scheduleCreate and scheduleUpdate, and called directly
        // by scheduleList, which accepts a null return.
        CredentialManager cm = new CredentialManager(snapManagerSession.getUserCredentials());
        return cm.repositoryConnectionInfoFromProfile(profileName);
    }

    @Override public GetArtifactsResult getArtifacts(final String profileName, final String label, final OperationId operationId) {
        try {
            ServerOperationRunner<GetArtifactsResult, Operable<GetArtifactsResult>> operationRunner =
                    new ServerOperationRunner<GetArtifactsResult, Operable<GetArtifactsResult>>(
                            GetArtifactsResult.class, new SynchOperationDispatcher<GetArtifactsResult>(
                                    operationManager), operationManager) {

                        @Override
                        protected Operable<GetArtifactsResult> createOperable() throws RemoteException {
                            // Artifacts are fetched for an operation named by label or id, and
                            // failures are rethrown unchanged.
                            return createRemoteOperationFactory().createGetArtifactsOperation(
                                    snapManagerSession, profileName, label, operationId);
                        }
                    };

            return operationRunner.runOperation();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public SnapManagerResult createOrUpdateNotificationConfiguration(final String repoName, final String repoUser,
            final String fromEmailAddress, final String mailHost, final int port, final boolean authentication,
            final String username, final String password) {

        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
                new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                        SnapManagerResult.class, new SynchOperationDispatcher<SnapManagerResult>(operationManager),
                        operationManager) {

                    @Override
                    protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                        // The mail host, port, authentication flag and credentials go to the
                        // operation as given. No scheduler update follows this call.
                        return createRemoteOperationFactory().createOrUpdateNotificationConfigurationOperation(
                                snapManagerSession, repoName, repoUser, fromEmailAddress, mailHost, port,
                                authentication, username, password);
                    }
                };

        return operationRunner.runOperation();
    }

    @Override
    public SnapManagerResult createOrUpdateSummaryNotification(final String repoName, final String repoUser,
            final boolean isActive, final String emailAddress, final String subjectPattern, final ScheduleTime scheduleTime,
            final String[] profiles, final String notificationHost) {

        ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
                new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                        SnapManagerResult.class, new SynchOperationDispatcher<SnapManagerResult>(operationManager),
                        operationManager) {

                    @Override
                    protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                        return createRemoteOperationFactory().createOrUpdateSummaryNotification(
                                snapManagerSession, repoName, repoUser, isActive, emailAddress, subjectPattern,
                                scheduleTime, profiles, notificationHost);
                    }
                };

        // The result is checked before any scheduler change; an error result is returned without
        // touching the scheduler.
        SnapManagerResult result = operationRunner.runOperation();

        // If summary notification created, update repository descriptor data to be used in schedule.
        if (result.getErrorCode() == 0) {
            // The repository is found among the session's mappings by repoName and repoUser. Its
            // descriptor is built from a PasswordlessConnectionInfo wrapper of the connection
            // info, and both are passed with isActive to the scheduler's summary notification
            // update.
            CredentialManager cm = new CredentialManager(snapManagerSession.getUserCredentials());
            RepositoryMapping rm = cm.findRepositoryMapping(repoName, repoUser);
            RepositoryConnectionInfo repos = rm.getRepositoryConnectionInfo();
            RepositoryDescriptor rd = cm.repositoryDescriptorFromPasswordlessConnectionInfo(new PasswordlessConnectionInfo(repos));
            smoScheduler.updateSummaryNotificationSchedule(isActive, repos, rd);
        }
        return result;
    }

    @Override
    public SplitEstimateResult cloneSplitEstimate(final String profileName, final String cloneLabel,
            final OperationId cloneId) {
        try {
            // The set of clone ids currently being split is read once, before the runner is built,
            // and passed to the estimate operation.
            final HashSet<String> cloneIdsBeingSplit = cloneSplitController.getCloneIdsBeingSplit();
            ServerOperationRunner<SplitEstimateResult, Operable<SplitEstimateResult>> operationRunner = new ServerOperationRunner<SplitEstimateResult, Operable<SplitEstimateResult>>(
                    SplitEstimateResult.class, new SynchOperationDispatcher<SplitEstimateResult>(operationManager),
                    operationManager) {

                @Override
                protected Operable<SplitEstimateResult> createOperable() throws RemoteException {
                    return createRemoteOperationFactory().createCloneSplitEstimateOperation(snapManagerSession,
                        profileName, cloneIdsBeingSplit, cloneLabel, cloneId);
                }
            };

            SplitEstimateResult splitEstimateResult = operationRunner.runOperation();
            return splitEstimateResult;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public SplitStartResult startCloneSplit(final String cloneProfileName, final String cloneLabel,
            final OperationId cloneId, final String splitLabel, final String splitComment,
            final String newProfileName, final String password, final DatabaseConnectionInfo targetDbInfo,
            final String osAccount, final String osGroup, final RMANConnectionInfo rmanInfo,
            final String profileComment, final RetentionInfo retentionInfo, final String snapnamePattern,
            final DatasetInfo datasetInfo, final ProfileNotificationInfo notificationInfo) {
        try {
            logger.internal("Clonesplit operation started on the server");
            // A split starts in stages: a synchronous split operation, registration of a sequence
            // thread with the controller, an asynchronous poller operation, and finally the thread
            // start.
            final HashSet<String> cloneIdsBeingSplit = cloneSplitController.getCloneIdsBeingSplit();
            ServerOperationRunner<SplitStartResult, Operable<SplitStartResult>> operationRunner = new ServerOperationRunner<SplitStartResult, Operable<SplitStartResult>>(
                    SplitStartResult.class, new SynchOperationDispatcher<SplitStartResult>(operationManager),
                    operationManager) {

                @Override
                protected Operable<SplitStartResult> createOperable() throws RemoteException {
                    return createRemoteOperationFactory().createCloneSplitOperation(snapManagerSession,
                        targetDbInfo, cloneIdsBeingSplit, cloneProfileName, cloneLabel, cloneId, splitLabel,
                        splitComment);
                }
            };

            SplitStartResult splitStartResult = operationRunner.runOperation();
            // A failed start throws an SmoException with the result's error string. The outer
            // catch rethrows it unchanged, so no thread is created.
            if (splitStartResult.isSuccess() == false) {
                throw new SmoException(splitStartResult.getErrorString());
            }

            // The thread receives every argument needed for the new profile, plus the clone
            // profile's repository descriptor resolved now through the session.
            CloneSplitSequenceThread cloneSplitSequenceThread = new CloneSplitSequenceThread(this, cloneSplitController, splitStartResult.getJobId(),
                    splitStartResult.getSplitLabel(), splitStartResult.getOperationId(), cloneProfileName, cloneLabel, cloneId, newProfileName, password, targetDbInfo, osAccount, osGroup,
                    rmanInfo, profileComment, retentionInfo, snapnamePattern, datasetInfo, notificationInfo, getRepositoryDescriptorForProfile(cloneProfileName));
            // Registered under the clone id, split label and raw operation id before the thread
            // starts, so stopCloneSplit and getSplitResult can find it by label or by raw id.
            cloneSplitController.createCloneSplitOperation(splitStartResult.getCloneId(),
                    splitStartResult.getSplitLabel(), splitStartResult.getOperationId().getRawId(),
                    cloneSplitSequenceThread);

            ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunnerForPolling =
                new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                    SnapManagerResult.class, new AsynchOperationDispatcher<SnapManagerResult>(operationManager,
                        SnapManagerResult.class), operationManager) {

                    @Override
                    protected Operable<SnapManagerResult> createOperable() throws RemoteException {
                        return createRemoteOperationFactory().createSplitPollerOperation(snapManagerSession, cloneProfileName,
                                splitStartResult.getJobId(), null, splitStartResult.getOperationId());
                    }
                };

            // The poller's result is not kept. Its operation is built from the job id and
            // operation id returned by the split start.
            operationRunnerForPolling.runOperation();

            // The thread starts last, and the split start result is returned without waiting for
            // the thread.
            cloneSplitSequenceThread.start();

            return splitStartResult;

        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public CloneSplitStopResult stopCloneSplit(String profileName, String splitLabel, OperationId splitId) {
        try {
            CloneSplitStopResult stopResult = null;
            // Exactly one of label and id must be given, which the two validation calls enforce.
            // The label is checked first when looking up the thread.
            ValidationUtils.validateLabelOrId(splitLabel, splitId);
            ValidationUtils.validateNotLabelAndId(splitLabel, splitId);

            CloneSplitSequenceThread cloneSplitSequenceThread = null;
            if (splitLabel != null) {
                logger.info(MsgKey.PROCESS_OPERATION_SPLIT_STOP_USING_LABEL, splitLabel);
                cloneSplitSequenceThread = cloneSplitController
                        .getCloneSplitOperationByLabel(splitLabel);
            } else if (splitId != null) {
                logger.info(MsgKey.PROCESS_OPERATION_SPLIT_STOP_USING_ID, splitId.toString());
                cloneSplitSequenceThread = cloneSplitController
                        .getCloneSplitOperationByGUID(splitId.getRawId());
            }

            if (null == cloneSplitSequenceThread) {
                // The message names whichever key was used; for example, when an id was given, it
                // holds "id " followed by that id.
                String msg = logger.error(MsgKey.PROCESS_OPERATION_SPLIT_NO_SPLIT_OPERATION,
                        splitId != null ? "id " + splitId : "label " + splitLabel);
                throw new SmoException(msg);
            }

            // Only a split in the CLONE_SPLIT_IN_PROGRESS stage can be stopped. Any other stage
            // falls through to the cannot-stop error below.
            if (CloneSplitStage.CLONE_SPLIT_IN_PROGRESS == cloneSplitSequenceThread.getStage()) {
                // A thread state of 1 is refused with the stop-already-in-progress message before
                // anything is suspended.
                if (cloneSplitSequenceThread.getThreadState() == 1) {
                    throw new SmoException(MessageBundle.localizeMessage(
                            MsgKey.PROCESS_OPERATION_STOP_ALREADY_IN_PROGRESS_FOR_THIS_SPLIT_OPERATION));
                }

                // The thread is suspended before the stop operation runs, and its job id and new
                // profile name are read for that operation.
                cloneSplitSequenceThread.suspendThread();
                final String jobId = cloneSplitSequenceThread.getJobId();
                final String newProfileName = cloneSplitSequenceThread.getNewProfileName();

                ServerOperationRunner<CloneSplitStopResult, Operable<CloneSplitStopResult>> operationRunner = new ServerOperationRunner<CloneSplitStopResult, Operable<CloneSplitStopResult>>(
                        CloneSplitStopResult.class,
                        new SynchOperationDispatcher<CloneSplitStopResult>(operationManager),
                        operationManager) {

                    @Override
                    protected Operable<CloneSplitStopResult> createOperable() throws RemoteException {
                        return createRemoteOperationFactory().createStopCloneSplitOperation(snapManagerSession, profileName,
                                splitLabel, splitId, jobId, newProfileName);
                    }
                };

                try{
                    stopResult = operationRunner.runOperation();
                    // On success the stop result's logs are appended to the thread and the thread
                    // is stopped. An unsuccessful result or an exception resumes the thread, so a
                    // failed stop does not leave it suspended.
                    if (stopResult.isSuccess()) {
                        cloneSplitSequenceThread.appendLogs(stopResult);
                        cloneSplitSequenceThread.stopThread();
                    } else {
                        cloneSplitSequenceThread.resumeThread();
                    }
                } catch (Exception e) {
                    logger.internal("Exception caught in stopCloneSplit", e);
                    cloneSplitSequenceThread.resumeThread();
                    // The exception is rethrown unchanged after the thread resumes; the outer
                    // catch passes it on as is.
                    throw rethrow(e);
                }

                return stopResult;
            }

            String msg = logger.error(MsgKey.PROCESS_OPERATION_SPLIT_CANNOT_STOP_SPLIT_OPERATION);
            throw new SmoException(msg);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }

    }

    @Override
    public SplitStatusResult getSplitOperationStatus(final String profileName, final String splitLabel, final OperationId splitId) {
        try {
            ServerOperationRunner<SplitStatusResult, Operable<SplitStatusResult>> operationRunner = new ServerOperationRunner<SplitStatusResult, Operable<SplitStatusResult>>(
                    SplitStatusResult.class, new SynchOperationDispatcher<SplitStatusResult>(operationManager),
                    operationManager) {

                @Override
                protected Operable<SplitStatusResult> createOperable() throws RemoteException {
                    // Asks for the split status by label or id through a synchronous operation.
                    return createRemoteOperationFactory().createSplitOperationStatusOperation(snapManagerSession, profileName, splitLabel, splitId);
                }
            };

            SplitStatusResult splitStatusResult = operationRunner.runOperation();
            return splitStatusResult;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public CloneSplitResult getSplitResult(String profileName, String splitLabel, OperationId splitId) {
        try {
            CloneSplitSequenceThread cloneSplitSequenceThread = null;
            ValidationUtils.validateLabelOrId(splitLabel, splitId);
            ValidationUtils.validateNotLabelAndId(splitLabel, splitId);

            // Looks up a live sequence thread in the same way as stopCloneSplit. A thread that is
            // found answers from memory; otherwise a result operation is run.
            if (splitLabel != null) {
                logger.info(MsgKey.PROCESS_OPERATION_SPLIT_RESULT_USING_LABEL, splitLabel);
                cloneSplitSequenceThread = cloneSplitController
                        .getCloneSplitOperationByLabel(splitLabel);
            } else if (splitId != null) {
                logger.info(MsgKey.PROCESS_OPERATION_SPLIT_RESULT_USING_ID, splitId);
                cloneSplitSequenceThread =  cloneSplitController
                        .getCloneSplitOperationByGUID(splitId.getRawId());
            }

            if(null != cloneSplitSequenceThread) {
                logger.info(MsgKey.PROCESS_OPERATION_SPLIT_RESULT_USING_THREAD);
                SplitStatusResult statusResult = cloneSplitSequenceThread.getStatusResult();
                // Built from the thread's latest status result and current stage, with error code
                // 0 and an empty log message list. The stage's detailed message and the thread's
                // overall log message complete it.
                CloneSplitResult cloneSplitResult = new CloneSplitResult(0, null, new ArrayList(),
                        cloneSplitSequenceThread.getSplitId(), statusResult.getProgress(), statusResult.getOperationStatus(),
                        cloneSplitSequenceThread.getStage().getDetailedMessage(), cloneSplitSequenceThread.overallLogMessage);
                return cloneSplitResult;
            }

            logger.info(MsgKey.PROCESS_OPERATION_SPLIT_RESULT_USING_OP_CYCLE);
            ServerOperationRunner<CloneSplitResult, Operable<CloneSplitResult>> operationRunner = new ServerOperationRunner<CloneSplitResult, Operable<CloneSplitResult>>(
                    CloneSplitResult.class, new SynchOperationDispatcher<CloneSplitResult>(operationManager),
                    operationManager) {

                @Override
                protected Operable<CloneSplitResult> createOperable() throws RemoteException {
                    // Used only when no sequence thread is registered for the label or id.
                    return createRemoteOperationFactory().createCloneSplitResultOperation(snapManagerSession, profileName, splitLabel, splitId);
                }
            };

            CloneSplitResult cloneSplitResult = operationRunner.runOperation();
            return cloneSplitResult;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public SnapManagerResult profileDestroy(final String profileName) {
      try {
          ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
                  new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                          SnapManagerResult.class, new SynchOperationDispatcher<SnapManagerResult>(operationManager),
                          operationManager) {

                      @Override
                      protected Operable<SnapManagerResult> createOperable() throws RemoteException {

                          // Destroys the profile through a synchronous operation. Unlike
                          // profileDelete, no scheduler cleanup follows.
                          return createRemoteOperationFactory().createProfileDestroyOperation(
                                  snapManagerSession, profileName);
                      }
                  };

              SnapManagerResult result = operationRunner.runOperation();



              return result;
          } catch (Throwable throwable) {
            throw rethrow(throwable);
          }
    }

    @Override
    public SnapManagerResult removeSplit(final String profileName, String splitLabel, OperationId splitId) {
      try {
          ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
                  new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                          SnapManagerResult.class, new SynchOperationDispatcher<SnapManagerResult>(operationManager),
                          operationManager) {

                      @Override
                      protected Operable<SnapManagerResult> createOperable() throws RemoteException {

                          // Removes a split named by label or id through a synchronous operation.
                          return createRemoteOperationFactory().createRemoveSplitOperation(
                                  snapManagerSession, profileName, splitLabel, splitId);
                      }
                  };

              SnapManagerResult result = operationRunner.runOperation();

              return result;
          } catch (Throwable throwable) {
            throw rethrow(throwable);
          }
    }

    @Override
    public SnapManagerResult profileChaining(final String newProfileName, final String cloneProfileName,
            final String cloneLabel, final OperationId cloneId, final String splitLabel, final OperationId splitId,
            final OperationId profileCreateId) {
        try {
            ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
                    new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                            SnapManagerResult.class, new SynchOperationDispatcher<SnapManagerResult>(operationManager),
                            operationManager) {

                        @Override
                        protected Operable<SnapManagerResult> createOperable() throws RemoteException {

                            // This overload names the split source by clone label or id and split
                            // label or id, plus the id of the profile creation to chain.
                            return createRemoteOperationFactory().createProfileChainingOperation(
                                    snapManagerSession, newProfileName, cloneProfileName, cloneLabel, cloneId,
                                    splitLabel, splitId, profileCreateId);
                        }
                    };

                SnapManagerResult result = operationRunner.runOperation();

                return result;
            } catch (Throwable throwable) {
              throw rethrow(throwable);
            }
    }

    @Override
    public SnapManagerResult profileChaining(final String newProfileName, final String cloneProfileName,
            final OperationId detachId, final OperationId profileCreateId) {
        try {
            ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner =
                    new ServerOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                            SnapManagerResult.class, new SynchOperationDispatcher<SnapManagerResult>(operationManager),
                            operationManager) {

                        @Override
                        protected Operable<SnapManagerResult> createOperable() throws RemoteException {

                            // This overload takes a detach operation id instead and uses
                            // createUpdateAutoGenProfileOperation rather than the chaining
                            // operation.
                            return createRemoteOperationFactory().createUpdateAutoGenProfileOperation(
                                    snapManagerSession, newProfileName, cloneProfileName, detachId, profileCreateId);
                        }
                    };

                SnapManagerResult result = operationRunner.runOperation();

                return result;
            } catch (Throwable throwable) {
              throw rethrow(throwable);
            }
    }

    /**
     * Rethrows any throwable, checked or not, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // as is, checked or not, and the compiler requires no throws clause from callers. The
        // RuntimeException return type is never produced; it only lets callers write throw
        // rethrow(t), so the compiler treats that branch as ending.
        throw (T) thrown;
    }

}
