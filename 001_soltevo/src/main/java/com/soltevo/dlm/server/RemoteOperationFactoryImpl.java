/*
 * Serves as an RMI-exported factory that clients call to create backup, restore, clone, profile,
 * schedule, split, plugin and notification operations, each wrapped in a RemoteOperationImpl that
 * is handed this factory. Construction sets up process logging, marks the process-wide client type
 * as OPERATION, resolves the effective host user and builds a Spring context from
 * operation-context.xml with that user registered as a singleton. The typed create methods each
 * call one operation constructor directly, while createRemoteOperation finds a constructor by
 * reflection from the runtime classes of its arguments. Teardown is driven from outside:
 * setDestroyRunnable stores a callback, and destroyAfterDelay closes the Spring context before
 * running it, while the RMI unreferenced hook does nothing.
 */
package com.soltevo.dlm.server;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.platform.User;
import com.soltevo.common.remote.RemoteObjectFactoryAware;
import com.soltevo.common.util.Wrapper;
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
import com.soltevo.dlm.api.soap.DumpResult;
import com.soltevo.dlm.api.soap.GetArtifactsResult;
import com.soltevo.dlm.api.soap.OperationListResult;
import com.soltevo.dlm.api.soap.OperationShowResult;
import com.soltevo.dlm.api.soap.PluginCheckResult;
import com.soltevo.dlm.api.soap.PluginListResult;
import com.soltevo.dlm.api.soap.ProfileInfo;
import com.soltevo.dlm.api.soap.ProfileMapInfo;
import com.soltevo.dlm.api.soap.ProfileNotificationInfo;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.api.soap.RecoveryType;
import com.soltevo.dlm.api.soap.RestoreFromSecondaryInfo;
import com.soltevo.dlm.api.soap.RetentionPolicyInfo;
import com.soltevo.dlm.api.soap.ScheduleCreateInfo;
import com.soltevo.dlm.api.soap.ScheduleResult;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.api.soap.SmRestoreResult;
import com.soltevo.dlm.api.soap.SplitEstimateResult;
import com.soltevo.dlm.api.soap.SplitStartResult;
import com.soltevo.dlm.api.soap.SplitStatusResult;
import com.soltevo.dlm.api.soap.backint.InquireResult;
import com.soltevo.dlm.api.soap.common.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.common.EffectiveUser;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.SnapManagerClientDescriptor;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.Operation;
import com.soltevo.dlm.process.operation.BackintInquireOperation;
import com.soltevo.dlm.process.operation.BackupDeleteOperation;
import com.soltevo.dlm.process.operation.BackupFreeOperation;
import com.soltevo.dlm.process.operation.BackupListOperation;
import com.soltevo.dlm.process.operation.BackupLocationListOperation;
import com.soltevo.dlm.process.operation.BackupOperation;
import com.soltevo.dlm.process.operation.BackupRefreshOperation;
import com.soltevo.dlm.process.operation.BackupShowOperation;
import com.soltevo.dlm.process.operation.BackupUpdateOperation;
import com.soltevo.dlm.process.operation.CheckOperation;
import com.soltevo.dlm.process.operation.CloneDetachOperation;
import com.soltevo.dlm.process.operation.CloneListOperation;
import com.soltevo.dlm.process.operation.CloneOperation;
import com.soltevo.dlm.process.operation.CloneShowOperation;
import com.soltevo.dlm.process.operation.CloneSplitEstimateOperation;
import com.soltevo.dlm.process.operation.CloneSplitOperation;
import com.soltevo.dlm.process.operation.CloneSplitStatusOperation;
import com.soltevo.dlm.process.operation.CloneTemplateOperation;
import com.soltevo.dlm.process.operation.CloneUpdateOperation;
import com.soltevo.dlm.process.operation.DatabaseStructureQueryOperation;
import com.soltevo.dlm.process.operation.DumpOperation;
import com.soltevo.dlm.process.operation.GetArtifactsOperation;
import com.soltevo.dlm.process.operation.ManageMountOperation;
import com.soltevo.dlm.process.operation.ManageRemoveCloneOperation;
import com.soltevo.dlm.process.operation.ManageUnmountOperation;
import com.soltevo.dlm.process.operation.NotificationSettingsOperation;
import com.soltevo.dlm.process.operation.OperationListOperation;
import com.soltevo.dlm.process.operation.OperationShowOperation;
import com.soltevo.dlm.process.operation.PluginListOperation;
import com.soltevo.dlm.process.operation.PluginStructureCheckOperation;
import com.soltevo.dlm.process.operation.ProfileChainingOperation;
import com.soltevo.dlm.process.operation.ProfileCreateOperation;
import com.soltevo.dlm.process.operation.ProfileDeleteOperation;
import com.soltevo.dlm.process.operation.ProfileDestroyOperation;
import com.soltevo.dlm.process.operation.ProfileMapOperation;
import com.soltevo.dlm.process.operation.ProfileRefreshOperation;
import com.soltevo.dlm.process.operation.ProfileShowOperation;
import com.soltevo.dlm.process.operation.ProfileUpdateOperation;
import com.soltevo.dlm.process.operation.RemoveSplitOperation;
import com.soltevo.dlm.process.operation.RestoreOperation;
import com.soltevo.dlm.process.operation.RestorePreviewOperation;
import com.soltevo.dlm.process.operation.ScheduleChangeStateOperation;
import com.soltevo.dlm.process.operation.ScheduleCreateOperation;
import com.soltevo.dlm.process.operation.ScheduleDeleteOperation;
import com.soltevo.dlm.process.operation.ScheduleUpdateOperation;
import com.soltevo.dlm.process.operation.SplitOperationStatusOperation;
import com.soltevo.dlm.process.operation.SplitPollerOperation;
import com.soltevo.dlm.process.operation.SplitResultOperation;
import com.soltevo.dlm.process.operation.StopCloneSplitOperation;
import com.soltevo.dlm.process.operation.SummaryNotificationOperation;
import com.soltevo.dlm.process.operation.UpdateAutoGenProfileOperation;
import com.soltevo.dlm.process.operation.VerifyOperation;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.ui.facade.SmVolumeRestoreMode;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.time.StopWatch;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.support.GenericApplicationContext;

/**
 * This class contains the remotely accessible factory methods for creating operations. This instance is passed to
 * every created operation.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings({ "SnVI", "Se" })
public class RemoteOperationFactoryImpl extends UnicastRemoteObject implements RemoteOperationFactory, Unreferenced,
		RemoteObjectFactoryAware {

	// Loaded once with the class and read only by the constructor, which takes the server log
	// directory and the rolling log limit from it.
	private static final ConfigManager CONFIG_MANAGER = ConfigManager.getConfigManager();

	// Static but assigned in the constructor, so it stays null until the first factory is built,
	// and each later construction replaces it for every instance in the process.
	private static NALogger logger;

	/**
	 * Run by {@link #destroyAfterDelay()} after the operation context is closed.
	 */
	private Runnable destroyRunnable;

	// Built and refreshed by the constructor, handed out by getOperationContext and closed by
	// destroyAfterDelay; transient keeps it out of any Java serialization of this object.
	private transient GenericApplicationContext operationContext;

	// Order matters here: logging comes first so every later step can log, then the global client
	// type, the effective user and finally the Spring context. As a UnicastRemoteObject, the
	// superclass constructor exports this object for RMI, which is one source of the declared
	// RemoteException.
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("ST")
	public RemoteOperationFactoryImpl(EffectiveUser effectiveUserHostCredential) throws RemoteException {
		// Reassigns the shared static logger; both its directory and its maximum count of rolling
		// log files come from ConfigManager.
		logger = OperationFactoryLogger.getInstance(
				CONFIG_MANAGER.getConfigAsFile(ConfigManager.ConfigEnum.SERVER_LOG_DIR),
				CONFIG_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.MAX_ROLLING_OP_FACTORY_LOGS));
		// GlobalContext is process-wide, so from here on any code in this process that reads the
		// client descriptor sees the OPERATION type.
		GlobalContext.setClientDescriptor(SnapManagerClientDescriptor.SnapManagerClientType.OPERATION);
		Utils.logSystemInformation();
		// Only the username is read from the credential; the OperatingSystem instance resolves it
		// to a host User, and that User is what the Spring beans later receive.
		OperatingSystem sysInterface = OperatingSystem.createInstance();
		User effectiveUser = sysInterface.getUserFromUsername(effectiveUserHostCredential.getUsername());
		// Logging the process id ties this log file to the running factory process.
		logger.info(MsgKey.PROCESS_COMMON_OPERATION_PID, sysInterface.getPID());

		logger.internal("SPRING: Begin initialization...");
		// Times only the Spring setup below; the elapsed time is logged once the context is
		// refreshed.
		StopWatch stopWatch = new StopWatch();
		stopWatch.start();
		operationContext = new GenericApplicationContext();

		// Make the effective user available throughout Spring.
		Wrapper<User> effectiveUserWrapper = new Wrapper<User>(effectiveUser);
		// Registered before the XML definitions are loaded and before refresh, so beans in
		// operation-context.xml can refer to the name effectiveUserWrapper and receive this
		// already-built object instead of one Spring would create.
		operationContext.getBeanFactory().registerSingleton("effectiveUserWrapper", effectiveUserWrapper);

		XmlBeanDefinitionReader xmlReader = new XmlBeanDefinitionReader(operationContext);
		// The classpath: prefix makes Spring read operation-context.xml from the classpath rather
		// than the file system.
		xmlReader.loadBeanDefinitions("classpath:" + "operation-context.xml");
		// Refresh instantiates the singleton beans, so a faulty definition makes the whole
		// constructor throw; it must follow the load above, and a GenericApplicationContext
		// accepts a single refresh, so this context cannot be reloaded later.
		operationContext.refresh();
		stopWatch.stop();
		// StopWatch.toString gives the elapsed time measured between start and stop above.
		logger.internal("SPRING: End initialization: %s", stopWatch.toString());
	}

	// Passes every argument, the password included, to ProfileCreateOperation in the order
	// received and wraps it with this factory; like each typed method here, it checks nothing
	// itself. Its declared return type is RemoteOperation rather than the Operable most methods
	// declare, though the object built is the same RemoteOperationImpl.
	public RemoteOperation<SnapManagerResult> createProfileCreateOperation(SnapManagerSession snapManagerSession,
			String profileName, String password, DatabaseConnectionInfo targetDbInfo,
			String osAccount, String osGroup, RMANConnectionInfo rmanInfo,
			String comment, Collection<RetentionPolicyInfo> retentionPolicyInfos,
			String snapnamePattern, DatasetInfo datasetInfo,
			ProfileNotificationInfo profileNotificationInfo) throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new ProfileCreateOperation(snapManagerSession, profileName,
				password, targetDbInfo, osAccount, osGroup,
				rmanInfo, comment, retentionPolicyInfos, snapnamePattern, datasetInfo,
				profileNotificationInfo), this);

	}

	// Same argument list as createProfileCreateOperation plus removeRman and removeDataset, which
	// ProfileUpdateOperation receives just before the notification info.
	public RemoteOperation<SnapManagerResult> createProfileUpdateOperation(SnapManagerSession snapManagerSession,
			String profileName, String password, DatabaseConnectionInfo targetDbInfo,
			String osAccount, String osGroup, RMANConnectionInfo rmanInfo,
			String comment, Collection<RetentionPolicyInfo> retentionPolicyInfos,
			String snapnamePattern, DatasetInfo datasetInfo, boolean removeRman, boolean removeDataset,
			ProfileNotificationInfo profileNotificationInfo) throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new ProfileUpdateOperation(snapManagerSession, profileName,
				password, targetDbInfo, osAccount, osGroup,
				rmanInfo, comment, retentionPolicyInfos, snapnamePattern, datasetInfo,
				removeRman, removeDataset, profileNotificationInfo), this);

	}

	// Full backup request: protect is a Boolean object here and may be null, unlike the primitive
	// protect of createScheduleCreateOperation, and every value reaches BackupOperation in the
	// order received.
	public Operable<SnapManagerResult> createBackupOperation(SnapManagerSession snapManagerSession,
			String profileName, DatabaseOperationMode backupMode, boolean isFull,
			Set<String> backupFileSet, Set<String> backupTablespaceSet, String label,
			String comments, RetentionClass retentionClass, Boolean protect, boolean isForced,
			boolean shouldVerify) throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new BackupOperation(snapManagerSession, profileName,
				backupMode, isFull, backupFileSet, backupTablespaceSet, label,
				comments, retentionClass, protect, isForced, shouldVerify), this);
	}

	// Carries the backup settings of createBackupOperation plus scheduleCreateInfo, but takes no
	// label and a primitive protect, so a scheduled backup always has an explicit protect value.
	public Operable<ScheduleResult> createScheduleCreateOperation(SnapManagerSession snapManagerSession, String profileName,
			DatabaseOperationMode backupMode, boolean isFull, Set<String> backupFileSet,
			Set<String> backupTablespaceSet, String comments, RetentionClass retentionClass,
			boolean isForced, boolean shouldVerify, boolean protect, ScheduleCreateInfo scheduleCreateInfo)
			throws RemoteException {
		return new RemoteOperationImpl<ScheduleResult>(new ScheduleCreateOperation(snapManagerSession, profileName, backupMode,
				isFull, backupFileSet, backupTablespaceSet, comments,
				retentionClass, isForced, shouldVerify, protect, scheduleCreateInfo), this);
	}

	// Overload for a backup driven by a named schedule: BackupOperation gets only the session, the
	// profile and the schedule name, and no backup settings.
	public Operable<SnapManagerResult> createBackupOperation(SnapManagerSession snapManagerSession,
			String profileName, String scheduleName) throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new BackupOperation(snapManagerSession, profileName,
				scheduleName), this);
	}

	// Both backupLabel and backupId are passed on; this method neither picks between them nor
	// checks that either is set. Declared as RemoteOperation, like the profile create and update
	// methods.
	public RemoteOperation<SnapManagerResult> createBackupUpdateOperation(SnapManagerSession snapManagerSession,
			String profileName, String backupLabel, OperationId backupId, RetentionClass retentionClass,
			String comment) throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new BackupUpdateOperation(snapManagerSession,
				profileName, backupLabel, backupId, retentionClass, comment), this);
	}

	// isForced is passed to ProfileDeleteOperation exactly as given.
	public Operable<SnapManagerResult> createProfileDeleteOperation(SnapManagerSession snapManagerSession, String profileName,
			boolean isForced) throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new ProfileDeleteOperation(snapManagerSession, profileName,
				isForced), this);
	}

	public Operable<ProfileInfo> createProfileShowOperation(SnapManagerSession snapManagerSession, String profileName)
			throws RemoteException {
		return new RemoteOperationImpl<ProfileInfo>(new ProfileShowOperation(snapManagerSession, profileName), this);
	}

	public Operable<ProfileMapInfo> createProfileMapOperation(SnapManagerSession snapManagerSession, String profileName)
			throws RemoteException {
		return new RemoteOperationImpl<ProfileMapInfo>(new ProfileMapOperation(snapManagerSession, profileName), this);
	}

	// Takes a collection of profile names, so one operation covers several profiles; the
	// collection reaches ProfileRefreshOperation as given.
	public Operable<SnapManagerResult> createProfileRefreshOperation(SnapManagerSession snapManagerSession,
			Collection<String> profileNames) throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new ProfileRefreshOperation(snapManagerSession, profileNames), this);
	}

	// Restore and createRestorePreviewOperation take identical arguments in the same order and
	// differ only in the operation class they build.
	public Operable<SmRestoreResult> createRestoreOperation(SnapManagerSession snapManagerSession, String profileName,
			String backupLabel, OperationId backupId, Set<String> restoreFileSet, Set<String> restoreTablespaceSet,
			boolean isControlfiles, RecoveryType recoveryType, boolean isComplete, String restoreSpecXml,
			boolean isForced, RestoreFromSecondaryInfo restoreFromSecondaryInfo, SmVolumeRestoreMode smVolumeRestoreMode)
			throws RemoteException {
		return new RemoteOperationImpl<SmRestoreResult>(new RestoreOperation(snapManagerSession, profileName, backupLabel,
				backupId, restoreFileSet, restoreTablespaceSet, isControlfiles, recoveryType, isComplete,
				restoreSpecXml, isForced, restoreFromSecondaryInfo, smVolumeRestoreMode), this);
	}

	// Mirrors createRestoreOperation parameter for parameter but builds RestorePreviewOperation.
	public Operable<SmRestoreResult> createRestorePreviewOperation(SnapManagerSession snapManagerSession, String profileName,
			String backupLabel, OperationId backupId, Set<String> restoreFileSet, Set<String> restoreTablespaceSet,
			boolean isControlfiles, RecoveryType recoveryType, boolean isComplete, String restoreSpecXml,
			boolean isForced, RestoreFromSecondaryInfo restoreFromSecondaryInfo, SmVolumeRestoreMode smVolumeRestoreMode)
			throws RemoteException {
		return new RemoteOperationImpl<SmRestoreResult>(new RestorePreviewOperation(snapManagerSession, profileName, backupLabel,
				backupId, restoreFileSet, restoreTablespaceSet, isControlfiles, recoveryType, isComplete,
				restoreSpecXml, isForced, restoreFromSecondaryInfo, smVolumeRestoreMode), this);
	}

	// isFromSecondary and copyId travel together to CloneOperation; the pair is passed as given,
	// with no check between them here.
	public Operable<SnapManagerResult> createCloneOperation(SnapManagerSession snapManagerSession, String profileName,
			String backupLabel, OperationId backupId, String newSid, String hostName, String cloneLabel,
			String comment, String cloneSpecXml, String spaceReserve, boolean isFromSecondary, String copyId)
			throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new CloneOperation(snapManagerSession, profileName, backupLabel,
				backupId, newSid, hostName, cloneLabel, comment, cloneSpecXml, spaceReserve,
				isFromSecondary, copyId), this);
	}

	// Also declared as RemoteOperation; cloneLabel and cloneId both go to CloneUpdateOperation
	// without either being preferred.
	public RemoteOperation<SnapManagerResult> createCloneUpdateOperation(SnapManagerSession snapManagerSession,
			String profileName, String cloneLabel, OperationId cloneId, String comment)
			throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new CloneUpdateOperation(snapManagerSession, profileName, cloneLabel,
				cloneId, comment), this);
	}

	// Takes the same backup label and id pair as the other backup-based methods and yields a
	// CloneTemplateResult.
	public Operable<CloneTemplateResult> createCloneTemplateOperation(SnapManagerSession snapManagerSession, String profileName,
			String backupLabel, OperationId backupId) throws RemoteException {
		return new RemoteOperationImpl<CloneTemplateResult>(new CloneTemplateOperation(snapManagerSession, profileName,
				backupLabel, backupId), this);
	}

	public Operable<SnapManagerResult> createCloneDetachOperation(SnapManagerSession snapManagerSession,
			String profileName, String cloneLabel, OperationId cloneId) throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new CloneDetachOperation(snapManagerSession,
				profileName, cloneLabel, cloneId), this);
	}

	// Mount takes the same secondary-copy pair as createCloneOperation, isFromSecondary and
	// copyId, passed on unchanged.
	public Operable<SnapManagerResult> createManageMountOperation(SnapManagerSession snapManagerSession, String profileName,
			String backupLabel, OperationId backupId, String hostName, boolean isFromSecondary, String copyId)
			throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new ManageMountOperation(snapManagerSession, profileName, backupLabel,
				backupId, hostName, isFromSecondary, copyId), this);
	}

	public Operable<SnapManagerResult> createManageUnmountOperation(SnapManagerSession snapManagerSession, String profileName,
			String backupLabel, OperationId backupId, boolean isForce) throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new ManageUnmountOperation(snapManagerSession, profileName, backupLabel,
				backupId, isForce), this);
	}

	// Builds a BackupDeleteOperation; isAll comes before isForce, matching that constructor's
	// order.
	public Operable<SnapManagerResult> createManageRemoveBackupOperation(SnapManagerSession snapManagerSession,
			String profileName, String backupLabel, OperationId backupId, boolean isAll, boolean isForce)
			throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new BackupDeleteOperation(snapManagerSession, profileName, backupLabel,
				backupId, isAll, isForce), this);
	}

	// Builds a BackupFreeOperation with exactly the argument shape of
	// createManageRemoveBackupOperation.
	public Operable<SnapManagerResult> createManageFreeBackupOperation(SnapManagerSession snapManagerSession,
			String profileName, String backupLabel, OperationId backupId, boolean isAll, boolean isForce)
			throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new BackupFreeOperation(snapManagerSession, profileName, backupLabel,
				backupId, isAll, isForce), this);
	}

	// Clone removal takes a clone label and id pair plus isForce, passed to
	// ManageRemoveCloneOperation in that order.
	public Operable<SnapManagerResult> createManageRemoveCloneOperation(SnapManagerSession snapManagerSession,
			String profileName, String cloneLabel, OperationId cloneId, boolean isForce)
			throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new ManageRemoveCloneOperation(snapManagerSession, profileName,
				cloneLabel, cloneId, isForce), this);
	}

	public Operable<SnapManagerResult> createVerifyOperation(SnapManagerSession snapManagerSession, String profileName,
			String backupLabel, OperationId backupId, boolean isForced) throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new VerifyOperation(snapManagerSession, profileName, backupLabel,
				backupId, isForced), this);
	}

	// Operation label and id are passed together, as in the show methods, and the result type is
	// DumpResult.
	public Operable<DumpResult> createDumpOperation(SnapManagerSession snapManagerSession, String profileName,
			String operationLabel, OperationId operationId) throws RemoteException {
		return new RemoteOperationImpl<DumpResult>(new DumpOperation(snapManagerSession, profileName, operationLabel, operationId),
				this);
	}

	public Operable<SnapManagerResult> createCheckOperation(SnapManagerSession snapManagerSession, String profileName)
			throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new CheckOperation(snapManagerSession, profileName), this);
	}

	// maxElementsToReturn reaches BackupListOperation with no range check here; the same holds for
	// the clone and operation list methods below.
	public Operable<BackupListResult> createBackupListOperation(SnapManagerSession snapManagerSession, String profileName,
			int maxElementsToReturn, boolean isVerbose) throws RemoteException {
		return new RemoteOperationImpl<BackupListResult>(new BackupListOperation(snapManagerSession, profileName, maxElementsToReturn,
				isVerbose), this);
	}

	public Operable<BackupInfo> createBackupShowOperation(SnapManagerSession snapManagerSession, String profileName,
			String backupOperationLabel, OperationId backupOperationId) throws RemoteException {
		return new RemoteOperationImpl<BackupInfo>(new BackupShowOperation(snapManagerSession, profileName, backupOperationLabel,
				backupOperationId), this);
	}

	// Takes a collection of backup ids for one profile, handed to BackupRefreshOperation as
	// received.
	public Operable<SnapManagerResult> createBackupRefreshOperation(SnapManagerSession snapManagerSession, String profileName,
			Collection<OperationId> backupIds) throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new BackupRefreshOperation(snapManagerSession, profileName, backupIds),
				this);
	}

	public Operable<BackupLocationListResult> createBackupLocationListOperation(SnapManagerSession snapManagerSession,
			String profileName, String backupOperationLabel, OperationId backupOperationId) throws RemoteException {
		return new RemoteOperationImpl<BackupLocationListResult>(new BackupLocationListOperation(
				snapManagerSession, profileName, backupOperationLabel, backupOperationId), this);
	}

	// Unlike createBackupListOperation, there is no verbose flag; only the profile and the element
	// limit are passed.
	public Operable<CloneListResult> createCloneListOperation(SnapManagerSession snapManagerSession, String profileName,
			int maxElementsToReturn) throws RemoteException {
		return new RemoteOperationImpl<CloneListResult>(
				new CloneListOperation(snapManagerSession, profileName, maxElementsToReturn), this);
	}

	public Operable<CloneInfo> createCloneShowOperation(SnapManagerSession snapManagerSession, String profileName,
			String cloneOperationLabel, OperationId cloneOperationId) throws RemoteException {
		return new RemoteOperationImpl<CloneInfo>(new CloneShowOperation(snapManagerSession, profileName,
				cloneOperationLabel, cloneOperationId), this);
	}

	public Operable<DatabaseStructureQueryResult> createDatabaseStructureQueryOperation(
			SnapManagerSession snapManagerSession, String profileName) throws RemoteException {
		return new RemoteOperationImpl<DatabaseStructureQueryResult>(new DatabaseStructureQueryOperation(
				snapManagerSession, profileName), this);
	}

	public Operable<OperationShowResult> createOperationShowOperation(SnapManagerSession snapManagerSession,
			String profileName, String opLabel, OperationId opId) throws RemoteException {
		return new RemoteOperationImpl<OperationShowResult>(new OperationShowOperation(snapManagerSession,
				profileName, opLabel, opId), this);
	}

	public Operable<OperationListResult> createOperationListOperation(SnapManagerSession snapManagerSession,
			String profileName, int maxElementsToReturn) throws RemoteException {
		return new RemoteOperationImpl<OperationListResult>(new OperationListOperation(snapManagerSession,
				profileName, maxElementsToReturn), this);
	}

	// The operation and subOperation strings are free-form and reach PluginListOperation
	// unchecked.
	public Operable<PluginListResult> createPluginListOperation(SnapManagerSession snapManagerSession, String operation,
			String subOperation) throws RemoteException {
		return new RemoteOperationImpl<PluginListResult>(new PluginListOperation(snapManagerSession, operation, subOperation),
				this);
	}

	// Takes a user name rather than a profile name, unlike most factories here.
	public Operable<PluginCheckResult> createPluginStructureCheckOperation(SnapManagerSession snapManagerSession,
			String user) throws RemoteException {
		return new RemoteOperationImpl<PluginCheckResult>(new PluginStructureCheckOperation(snapManagerSession, user),
				this);
	}

	public Operable<SnapManagerResult> createScheduleDeleteOperation(SnapManagerSession snapManagerSession,
			String profileName, String scheduleName) throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new ScheduleDeleteOperation(snapManagerSession,
				profileName, scheduleName), this);
	}

	// newState is a plain String; no value is checked here before it reaches
	// ScheduleChangeStateOperation.
	public Operable<SnapManagerResult> createScheduleChangeStateOperation(SnapManagerSession snapManagerSession,
			String profileName, String scheduleName, String newState) throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new ScheduleChangeStateOperation(snapManagerSession,
				profileName, scheduleName, newState), this);
	}

	// Reuses ScheduleCreateInfo for the new schedule settings, keyed by profile and schedule name.
	public Operable<ScheduleResult> createScheduleUpdateOperation(SnapManagerSession snapManagerSession, String profileName,
			String scheduleName, ScheduleCreateInfo schedule) throws RemoteException {
		return new RemoteOperationImpl<ScheduleResult>(new ScheduleUpdateOperation(snapManagerSession, profileName, scheduleName,
				schedule), this);
	}

	public Operable<GetArtifactsResult> createGetArtifactsOperation(SnapManagerSession snapManagerSession,
			String profileName, String label, OperationId operationId) throws RemoteException {
		return new RemoteOperationImpl<GetArtifactsResult>(new GetArtifactsOperation(snapManagerSession,
				profileName, label, operationId), this);
	}

	// Passes infileLines and maxResultBuffering to BackintInquireOperation exactly as received,
	// along with the three bi-prefixed strings in their declared order.
	public Operable<InquireResult> createBackintInquireOperation(SnapManagerSession snapManagerSession, String profileName,
			String type, boolean isUnattended, String[] infileLines, String biCaller,
			String biBackup, String biRequest, int maxResultBuffering) throws RemoteException {
		return new RemoteOperationImpl<InquireResult>(new BackintInquireOperation(snapManagerSession, profileName, type,
				isUnattended, infileLines, biCaller, biBackup, biRequest, maxResultBuffering), this);
	}

	// Builds an operation reflectively; the constructor is looked up by the runtime classes of the arguments,
	// so no argument may be null.
	@SuppressWarnings("unchecked")
	public <T extends SnapManagerResult> Operable<T> createRemoteOperation(Class<T> resultClass,
			Class<? extends Operation<T>> operationClass, Object... constructorArgs) throws RemoteException {
		// One slot per argument; a slot stays null where its argument is null, and with zero
		// arguments the array is empty, so the no-argument constructor is looked up.
		Class[] classTypes = new Class[constructorArgs.length];
		boolean nullArgumentEncountered = false;
		// The loop does not stop at the first null, so the error message can still list the
		// classes of every non-null argument.
		for (int i = 0; i < classTypes.length; i++) {
			if (constructorArgs[i] != null) {
				classTypes[i] = constructorArgs[i].getClass();
			} else {
				nullArgumentEncountered = true;
			}
		}
		// Failing here avoids a lookup with a null parameter type. Example: arguments ("p", null,
		// 5) give classes {String, null, Integer}, and the exception names the operation class and
		// those three entries.
		if (nullArgumentEncountered) {
			throw new RemoteException(String
					.format(
							"Null argument encountered when constructing object of %s.  Known argument classes (null denotes unknown arguments) = %s",
							operationClass, ArrayUtils.toString(classTypes)));
		}
		try {
			// getDeclaredConstructor matches parameter types exactly, so runtime classes must
			// equal the declared ones: an int literal arrives as Integer and will not match an int
			// parameter, and a HashSet will not match a Set parameter. A non-public constructor
			// can be found here yet fail in newInstance with IllegalAccessException.
			return new RemoteOperationImpl<T>((Operation<T>) operationClass.getDeclaredConstructor(classTypes)
					.newInstance(constructorArgs), this);
		} catch (NoSuchMethodException e) {
			throw new RemoteException("Exception constructing operation class", e);
		} catch (InstantiationException e) {
			throw new RemoteException("Exception constructing operation class", e);
		} catch (IllegalAccessException e) {
			throw new RemoteException("Exception constructing operation class", e);
		} catch (InvocationTargetException e) {
			throw new RemoteException("Exception constructing operation class", e);
		}
	}

	// The RMI runtime calls this when no client holds a remote reference any more; the body is
	// empty, so closing the context is left to destroyAfterDelay.
	public void unreferenced() {
	}

	// Must be called before destroyAfterDelay, which calls run on this value without a null check.
	public void setDestroyRunnable(Runnable runnable) {
		destroyRunnable = runnable;
	}

	/**
	 * Closes the operation context and then runs the destroy callback.
	 */
	void destroyAfterDelay() {
		// Closing first shuts down the Spring singletons before the callback runs; if close
		// throws, the callback is not run.
		operationContext.close();
		// Runs on the calling thread after the context is closed.
		destroyRunnable.run();
	}

	// Returns the live context built in the constructor; after destroyAfterDelay it is closed.
	public GenericApplicationContext getOperationContext() {
		return operationContext;
	}

	// Builds a NotificationSettingsOperation for mail settings keyed by repository name and user;
	// the SMTP port and password pass through without any check.
	public Operable<SnapManagerResult> createOrUpdateNotificationConfigurationOperation(SnapManagerSession snapManagerSession,
			String repoName, String repoUser, String fromEmailId, String smtpHost, int port,
			boolean mailAuthentication, String userName, String password) throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new NotificationSettingsOperation(snapManagerSession, repoName,
				repoUser, fromEmailId, smtpHost, port, mailAuthentication, userName, password), this);
	}

	// profiles arrives as an array and scheduleTime as given; both go to
	// SummaryNotificationOperation together with isActive and the subject pattern.
	public Operable<SnapManagerResult> createOrUpdateSummaryNotification(SnapManagerSession snapManagerSession,
			String repoName, String username, boolean isActive, String emailAddress, String subjectPattern,
			ScheduleTime scheduleTime, String[] profiles, String notificationHost) throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new SummaryNotificationOperation(snapManagerSession, repoName, username,
				isActive, emailAddress, subjectPattern, scheduleTime, profiles, notificationHost), this);
	}

	// Takes a concrete HashSet of clone ids being split rather than a Set, and passes it with the
	// target database info to CloneSplitOperation.
	public Operable<SplitStartResult> createCloneSplitOperation(
			SnapManagerSession snapManagerSession,
			DatabaseConnectionInfo targetDbInfo, HashSet<String> cloneIdsBeingSplit, String cloneProfileName,
			String cloneLabel, OperationId cloneId, String splitLabel, String splitComment) throws RemoteException {
		return new RemoteOperationImpl<SplitStartResult>(new CloneSplitOperation(
				snapManagerSession, targetDbInfo, cloneIdsBeingSplit, cloneProfileName, cloneLabel,
				cloneId, splitLabel, splitComment), this);
	}

	// jobId and newProfileName go with the split label and id to StopCloneSplitOperation.
	public Operable<CloneSplitStopResult> createStopCloneSplitOperation(
			SnapManagerSession snapManagerSession, String profileName, String splitLabel, OperationId splitId,
			String jobId, String newProfileName) throws RemoteException {
		return new RemoteOperationImpl<CloneSplitStopResult>(new StopCloneSplitOperation(
				snapManagerSession, profileName, splitLabel, splitId, jobId, newProfileName), this);
	}

	// Unlike the other factories, the caller supplies an OperationManager, which
	// CloneSplitStatusOperation receives directly.
	public Operable<OperationStatusResult> createCloneSplitStatusOperation(
			SnapManagerSession snapManagerSession, String profileName, String splitLabel, OperationId splitId,
			OperationManager operationManager) throws RemoteException {
		return new RemoteOperationImpl<OperationStatusResult>(new CloneSplitStatusOperation(
				snapManagerSession, profileName, splitLabel, splitId, operationManager), this);
	}

	// Uses the same HashSet of clone ids as createCloneSplitOperation, paired with the clone label
	// and id.
	public Operable<SplitEstimateResult> createCloneSplitEstimateOperation(
			SnapManagerSession snapManagerSession, String profileName, HashSet<String> cloneIdsBeingSplit,
			String cloneLabel, OperationId cloneId) throws RemoteException {
		return new RemoteOperationImpl<SplitEstimateResult>(new CloneSplitEstimateOperation(
				snapManagerSession, profileName, cloneIdsBeingSplit, cloneLabel, cloneId), this);
	}

	// Split removal is addressed by profile, split label and split id, like the status and result
	// methods below.
	public Operable<SnapManagerResult> createRemoveSplitOperation(
			SnapManagerSession snapManagerSession, String profileName, String splitLabel, OperationId splitId)
			throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new RemoveSplitOperation(
				snapManagerSession, profileName, splitLabel, splitId), this);
	}

	// The poller receives the clone profile name and jobId along with the split label and id.
	public Operable<SnapManagerResult> createSplitPollerOperation(SnapManagerSession snapManagerSession,
			String cloneProfileName, String jobId, String splitLabel, OperationId splitId)
			throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new SplitPollerOperation(snapManagerSession, cloneProfileName,
				jobId, splitLabel, splitId), this);
	}

	// Builds SplitOperationStatusOperation; createCloneSplitResultOperation takes the same
	// arguments but builds SplitResultOperation.
	public Operable<SplitStatusResult> createSplitOperationStatusOperation(
			SnapManagerSession snapManagerSession, String profileName, String splitLabel, OperationId splitId)
			throws RemoteException {
		return new RemoteOperationImpl<SplitStatusResult>(new SplitOperationStatusOperation(
				snapManagerSession, profileName, splitLabel, splitId), this);
	}

	public Operable<CloneSplitResult> createCloneSplitResultOperation(
			SnapManagerSession snapManagerSession, String profileName, String splitLabel, OperationId splitId)
			throws RemoteException {
		return new RemoteOperationImpl<CloneSplitResult>(new SplitResultOperation(
				snapManagerSession, profileName, splitLabel, splitId), this);
	}

	// Carries three OperationIds in order: clone, split and profileCreateId, each after its
	// matching label where one exists.
	public Operable<SnapManagerResult> createProfileChainingOperation(
			SnapManagerSession snapManagerSession, String newProfileName, String cloneProfileName,
			String cloneLabel, OperationId cloneId, String splitLabel, OperationId splitId,
			OperationId profileCreateId) throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new ProfileChainingOperation(
				snapManagerSession, newProfileName, cloneProfileName, cloneLabel, cloneId, splitLabel, splitId,
				profileCreateId), this);
	}
	
	// Takes the detach id and profile-creation id together with both profile names, passed
	// unchanged.
	public Operable<SnapManagerResult> createUpdateAutoGenProfileOperation(
			SnapManagerSession snapManagerSession, String newProfileName, String cloneProfileName,
			OperationId detachId, OperationId profileCreateId) throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new UpdateAutoGenProfileOperation(
				snapManagerSession, newProfileName, cloneProfileName, detachId, profileCreateId),
				this);
	}
	
	// Builds a ProfileDestroyOperation from only the session and profile name; unlike
	// createProfileDeleteOperation, it takes no force flag.
	public Operable<SnapManagerResult> createProfileDestroyOperation(
			SnapManagerSession snapManagerSession, String profileName) throws RemoteException {
		return new RemoteOperationImpl<SnapManagerResult>(new ProfileDestroyOperation(
				snapManagerSession, profileName), this);
	}
}
