/*
 * Declares the RMI-visible factory through which clients obtain server-side operations. Each
 * method except the generic one takes a SnapManagerSession plus operation-specific arguments. It
 * returns an Operable typed by the result class the operation will produce, which the caller then
 * drives through calls such as validate, start and execute. createBackupUpdateOperation and
 * createCloneUpdateOperation return RemoteOperation instead, which also offers dumpStackTrace. The
 * generic createRemoteOperation builds an operation from a result class, an operation class and
 * loose parameters. Every method declares RemoteException because each call crosses the RMI
 * boundary.
 */
package com.soltevo.dlm.server;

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
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.Operation;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.ui.facade.SmVolumeRestoreMode;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * A factory interface for remote operations, each returned as an {@link Operable}.
 */
public interface RemoteOperationFactory extends Remote {
    /**
     * Implicitly public, static and final like any interface field; any registry binding and
     * lookup of the factory must agree on this string.
     */
    String JNDI_NAME = "factory";

    /**
     * Profile delete returns only the base SnapManagerResult, while show and map below return the
     * richer ProfileInfo and ProfileMapInfo for the same session and profile name.
     */
    Operable<SnapManagerResult> createProfileDeleteOperation(SnapManagerSession session, String profileName, boolean isNonInteractive) throws RemoteException;

    Operable<ProfileInfo> createProfileShowOperation(SnapManagerSession session, String profileName) throws RemoteException;

    Operable<ProfileMapInfo> createProfileMapOperation(SnapManagerSession session, String profileName) throws RemoteException;

    /**
     * Profile settings travel as separate arguments; the retention policies arrive as a Collection
     * and enableCg as a String, not a boolean.
     */
    Operable<SnapManagerResult> createProfileCreateOperation(
        SnapManagerSession session,
        String name,
        String auth,
        DatabaseConnectionInfo dbConnInfo,
        String os,
        String hostLogin,
        RMANConnectionInfo rman,
        String scScheduleName,
        Collection<RetentionPolicyInfo> retentionPolicies,
        String enableCg,
        DatasetInfo datasetInfo,
        ProfileNotificationInfo mailSettings
    ) throws RemoteException;

    /**
     * Takes the create arguments in the same order up to datasetInfo, then two primitive clear
     * flags, then the notification info last, so positions after datasetInfo differ from create.
     */
    Operable<SnapManagerResult> createProfileUpdateOperation(
        SnapManagerSession session,
        String name,
        String auth,
        DatabaseConnectionInfo dbConnInfo,
        String os,
        String hostLogin,
        RMANConnectionInfo rman,
        String scScheduleName,
        Collection<RetentionPolicyInfo> retentionPolicies,
        String enableCg,
        DatasetInfo datasetInfo,
        boolean clearRetentionPolicies,
        boolean clearMailNotification,
        ProfileNotificationInfo profileNotificationInfo
    ) throws RemoteException;

    /**
     * Accepts a collection of profile names, so one operation covers several profiles.
     */
    Operable<SnapManagerResult> createProfileRefreshOperation(
        SnapManagerSession session,
        Collection<String> profileNames
    ) throws RemoteException;

    /**
     * Full backup overload; autoDelete is a boxed Boolean and so can be null, unlike the primitive
     * verify, online and asrEnabled flags, and the snapmirror and snapvault targets come as sets
     * of strings.
     */
    Operable<SnapManagerResult> createBackupOperation(
        SnapManagerSession session,
        String profileName,
        DatabaseOperationMode mode,
        boolean verify,
        Set<String> snapmirrorTo,
        Set<String> snapvaultTo,
        String keepBackup,
        String protectionName,
        RetentionClass retentionClass,
        Boolean autoDelete,
        boolean online,
        boolean asrEnabled
    ) throws RemoteException;

    /**
     * Overload with just a session and two strings; Java tells it apart from the longer form by
     * argument count.
     */
    Operable<SnapManagerResult> createBackupOperation(SnapManagerSession session,String prevent,String compress) throws RemoteException;

    /**
     * One of two factory methods returning RemoteOperation instead of Operable, so callers also
     * get dumpStackTrace on the result.
     */
    RemoteOperation<SnapManagerResult> createBackupUpdateOperation(
        SnapManagerSession session,
        String profileName,
        String retention,
        OperationId operationIdString,
        RetentionClass retentionClass,
        String keepBackup
    ) throws RemoteException;

    /**
     * Takes a collection of OperationId values rather than a single id.
     */
    Operable<SnapManagerResult> createBackupRefreshOperation(
        SnapManagerSession session,
        String profileName,
        Collection<OperationId> backupId
    ) throws RemoteException;

    /**
     * Restore takes profile, template and backup id, sets of control files and online logs, a
     * RecoveryType, a volume restore mode and secondary-restore info, and yields SmRestoreResult
     * rather than the base result.
     */
    Operable<SmRestoreResult> createRestoreOperation(
        SnapManagerSession session,
        String profileName,
        String templateName,
        OperationId backupId,
        Set<String> recoveryControlFiles,
        Set<String> onlineLogs,
        boolean stopAfterCleanupFiles,
        RecoveryType recoveryType,
        boolean mountCloneVolumes,
        String recoveryUntil,
        boolean voluptuousMode,
        RestoreFromSecondaryInfo restoreFromSecondaryInfo,
        SmVolumeRestoreMode volumeRestoreMode
    ) throws RemoteException;

    /**
     * Parameter list matches the restore method above type for type and in the same order, so the
     * same values can feed both the preview and the restore.
     */
    Operable<SmRestoreResult> createRestorePreviewOperation(
        SnapManagerSession session,
        String profileName,
        String templateName,
        OperationId backupId,
        Set<String> recoveryControlFiles,
        Set<String> onlineLogs,
        boolean stopAfterCleanupFiles,
        RecoveryType recoveryType,
        boolean mountCloneVolumes,
        String recoveryUntil,
        boolean voluptuousMode,
        RestoreFromSecondaryInfo restoreFromSecondaryInfo,
        SmVolumeRestoreMode volumeRestoreMode
    ) throws RemoteException;

    /**
     * Clone creation takes one OperationId, strings for host, sid, label and naming, and a
     * primitive useExistingVolumes flag.
     */
    Operable<SnapManagerResult> createCloneOperation(
        SnapManagerSession session,
        String profileName,
        String description,
        OperationId backupOrBackups,
        String templateName,
        String host,
        String sid,
        String label,
        String sourceFiles,
        String cloneNameOrPre,
        boolean useExistingVolumes,
        String suffix
    ) throws RemoteException;

    /**
     * Second method returning RemoteOperation; it takes a session, three strings, an OperationId
     * and one more string.
     */
    RemoteOperation<SnapManagerResult> createCloneUpdateOperation(SnapManagerSession session,String protectionPolicy,String labelValue, OperationId idString, String experimentalText) throws RemoteException;

    /**
     * Produces a CloneTemplateResult, with the OperationId after the profile and clone names.
     */
    Operable<CloneTemplateResult> createCloneTemplateOperation(
        SnapManagerSession session,
        String profileName,
        String cloneName,
        OperationId epilog
    ) throws RemoteException;

    /**
     * Same parameter shape as the template method above, but returns only the base
     * SnapManagerResult.
     */
    Operable<SnapManagerResult> createCloneDetachOperation(
        SnapManagerSession session,
        String profileName,
        String cloneName,
        OperationId opId
    ) throws RemoteException;

    /**
     * The manage methods from here through clone removal all start with session, profile name, a
     * String id and an OperationId in that order; mount adds type, verbose and sid.
     */
    Operable<SnapManagerResult> createManageMountOperation(
        SnapManagerSession session,
        String profileName,
        String backupId,
        OperationId inFlight,
        String type,
        boolean verbose,
        String sid
    ) throws RemoteException;

    /**
     * Unmount keeps only the verbose flag from the mount extras.
     */
    Operable<SnapManagerResult> createManageUnmountOperation(
        SnapManagerSession session,
        String profileName,
        String backupId,
        OperationId inFlight,
        boolean verbose
    ) throws RemoteException;

    /**
     * Two primitive flags follow the ids; there is no overload, so noConfirmation and force must
     * both be supplied.
     */
    Operable<SnapManagerResult> createManageRemoveBackupOperation(
        SnapManagerSession session,
        String profileName,
        String backupId,
        OperationId inFlight,
        boolean noConfirmation,
        boolean force
    ) throws RemoteException;

    /**
     * Free backup takes asrEnabled and dryRun after the ids, again with no defaults.
     */
    Operable<SnapManagerResult> createManageFreeBackupOperation(
        SnapManagerSession session,
        String profileName,
        String backupId,
        OperationId inFlight,
        boolean asrEnabled,
        boolean dryRun
    ) throws RemoteException;

    /**
     * Clone removal mirrors backup removal but has no force flag.
     */
    Operable<SnapManagerResult> createManageRemoveCloneOperation(
        SnapManagerSession session,
        String profileName,
        String clone,
        OperationId inFlight,
        boolean noConfirmation
    ) throws RemoteException;

    /**
     * Returns OperationShowResult; the operation type is a plain String, not an enum.
     */
    Operable<OperationShowResult> createOperationShowOperation(
        SnapManagerSession session,
        String profileName,
        String operationType,
        OperationId backupId
    ) throws RemoteException;

    /**
     * Listing is bounded by an int limit; the interface declares no range for it.
     */
    Operable<OperationListResult> createOperationListOperation(
        SnapManagerSession session,
        String profileName,
        int limit
    ) throws RemoteException;

    /**
     * Verification takes an object type String with an OperationId and a complete flag.
     */
    Operable<SnapManagerResult> createVerifyOperation(
        SnapManagerSession session,
        String profileName,
        String objectType,
        OperationId objectId,
        boolean complete
    ) throws RemoteException;

    /**
     * Returns DumpResult for the given profile, type string and OperationId.
     */
    Operable<DumpResult> createDumpOperation(
        SnapManagerSession session,
        String profileName,
        String type,
        OperationId resource
    ) throws RemoteException;

    /**
     * Needs only session and profile name and returns the base result.
     */
    Operable<SnapManagerResult> createCheckOperation(SnapManagerSession session,String profileName) throws RemoteException;

    /**
     * Like the operation list it takes an int limit, plus a complete flag, and returns
     * BackupListResult.
     */
    Operable<BackupListResult> createBackupListOperation(
        SnapManagerSession session,
        String profileName,
        int limit,
        boolean complete
    ) throws RemoteException;

    Operable<BackupInfo> createBackupShowOperation(
        SnapManagerSession session,
        String profileName,
        String backupType,
        OperationId backupId
    ) throws RemoteException;

    /**
     * Shares the four parameters of backup show above and differs only in result type,
     * BackupLocationListResult instead of BackupInfo.
     */
    Operable<BackupLocationListResult> createBackupLocationListOperation(
        SnapManagerSession session,
        String profileName,
        String backupType,
        OperationId backupId
    ) throws RemoteException;

    /**
     * Clone list mirrors operation list: session, profile name and an int limit.
     */
    Operable<CloneListResult> createCloneListOperation(
        SnapManagerSession session,
        String profileName,
        int limit
    ) throws RemoteException;

    /**
     * Takes clone type and name strings plus an OperationId, with no profile name argument.
     */
    Operable<CloneInfo> createCloneShowOperation(
        SnapManagerSession session,
        String cloneType,
        String cloneName,
        OperationId cloneId
    ) throws RemoteException;

    <T extends SnapManagerResult> Operable<T> createRemoteOperation(Class<T> resultClass,Class<? extends Operation<T>> operationClass, Object... parameters) throws RemoteException;

    /**
     * The query is a single String; the result is DatabaseStructureQueryResult.
     */
    Operable<DatabaseStructureQueryResult> createDatabaseStructureQueryOperation(SnapManagerSession session,String query) throws RemoteException;

    Operable<PluginCheckResult> createPluginStructureCheckOperation(SnapManagerSession session, String operation) throws RemoteException;

    /**
     * Like the plugin check above it takes an operation string, and adds a plugin name.
     */
    Operable<PluginListResult> createPluginListOperation(
        SnapManagerSession session,
        String operation,
        String pluginName
    ) throws RemoteException;

    /**
     * Schedule creation takes two string sets, a String start time and a ScheduleCreateInfo last;
     * its result type is ScheduleResult.
     */
    Operable<ScheduleResult> createScheduleCreateOperation(
        SnapManagerSession session,
        String period,
        DatabaseOperationMode mode,
        boolean verify,
        Set<String> virtualSnapvaultSecondary,
        Set<String> snapvaultSecondary,
        String startTime,
        RetentionClass retentionClass,
        boolean noOfflineBackups,
        boolean forceActive,
        boolean noAlternateStorage,
        ScheduleCreateInfo scheduleNameAndType
    ) throws RemoteException;

    /**
     * Takes a schedule name and a state string and returns only the base result.
     */
    Operable<SnapManagerResult> createScheduleDeleteOperation(
        SnapManagerSession session,
        String scheduleName,
        String newState
    ) throws RemoteException;

    Operable<SnapManagerResult> createScheduleChangeStateOperation(SnapManagerSession session,String filename1,String filename2,String state) throws RemoteException;

    /**
     * Reuses ScheduleCreateInfo from schedule creation and returns the same ScheduleResult type.
     */
    Operable<ScheduleResult> createScheduleUpdateOperation(
        SnapManagerSession session,
        String scheduleName,
        String newPeriod,
        ScheduleCreateInfo scheduleNameAndType
    ) throws RemoteException;

    /**
     * Returns GetArtifactsResult; the OperationId is the last argument.
     */
    Operable<GetArtifactsResult> createGetArtifactsOperation(
        SnapManagerSession session,
        String outputFile,
        String notes,
        OperationId fileName
    ) throws RemoteException;

    /**
     * The String array crosses RMI by value, so changes made to it on the server do not reach the
     * caller's array; secondaryCopies is a primitive int.
     */
    Operable<InquireResult> createBackintInquireOperation(SnapManagerSession session,String pfile,String fileToInquire,boolean numberOnly,String[] mgmtclass,String mcNSecondary,String mcC2Secondary,String mcKeep,int secondaryCopies) throws RemoteException;

    /**
     * Settings arrive as strings except for an int interval and a primitive reminder flag.
     */
    Operable<SnapManagerResult> createOrUpdateNotificationConfigurationOperation(
        SnapManagerSession session,
        String name,
        String notification,
        String mailSettings,
        String enable,
        int interval,
        boolean reminder,
        String include,
        String finalizedNotification
    ) throws RemoteException;

    /**
     * Recipients come as a String array and the timing as a ScheduleTime object.
     */
    Operable<SnapManagerResult> createOrUpdateSummaryNotification(
        SnapManagerSession session,
        String profileName,
        String notificationFlag,
        boolean successSummary,
        String ceServerHostName,
        String user,
        ScheduleTime scheduleInfo,
        String[] notificationEmails,
        String name
    ) throws RemoteException;

    /**
     * Declares HashSet rather than Set for the clone SIDs, so callers must pass a HashSet or
     * subclass; any other Set type will not compile against this signature.
     */
    Operable<SplitStartResult> createCloneSplitOperation(
        SnapManagerSession session,
        DatabaseConnectionInfo dbConnInfo,
        HashSet<String> cloneSIDs,
        String profileName,
        String sc2vmHostName,
        OperationId opId,
        String user,
        String vmName
    ) throws RemoteException;

    /**
     * Returns CloneSplitStopResult for a session, four strings and one OperationId.
     */
    Operable<CloneSplitStopResult> createStopCloneSplitOperation(SnapManagerSession session,String clone,String vFilerId,OperationId mgmtVms, String vFilerId2, String vmId) throws RemoteException;

    /**
     * The only method taking an OperationManager; since the interface is Remote, that argument
     * must be Serializable or itself remote to cross RMI.
     */
    Operable<OperationStatusResult> createCloneSplitStatusOperation(SnapManagerSession session,
														String vFilerId,
														String vmId,
														OperationId opId,
														OperationManager operationManager) throws RemoteException;

    /**
     * Again declares HashSet rather than Set for the argument set.
     */
    Operable<SplitEstimateResult> createCloneSplitEstimateOperation(
        SnapManagerSession session,
        String executable,
        HashSet<String> args,
        String rmanScript,
        OperationId level
    ) throws RemoteException;

    Operable<SnapManagerResult> createRemoveSplitOperation(SnapManagerSession session, String vFilerName,String vmName,OperationId operationId) throws RemoteException;

    /**
     * Carries an operation id twice, once as a String and once as an OperationId.
     */
    Operable<SnapManagerResult> createSplitPollerOperation(SnapManagerSession session,String vFilerId, String vmId, String operationId,OperationId opId) throws RemoteException;

    /**
     * Split status, this operation status and the split result below all take session, two id
     * strings and an OperationId, and differ only in result type.
     */
    Operable<SplitStatusResult> createSplitOperationStatusOperation(SnapManagerSession session,String vFilerId,String vmId,OperationId opId) throws RemoteException;

    Operable<CloneSplitResult> createCloneSplitResultOperation(
        SnapManagerSession session,
        String vFilerId,
        String vmId,
        OperationId opId
    ) throws RemoteException;

    /**
     * Takes three OperationId arguments among the string options.
     */
    Operable<SnapManagerResult> createProfileChainingOperation(
        SnapManagerSession session,
        String profileName,
        String templateRestore,
        String setDefaultPrefs,
        OperationId previewPriority,
        String overwrite,
        OperationId opId,
        OperationId preview
    ) throws RemoteException;

    /**
     * Two OperationId arguments follow the profile name and location.
     */
    Operable<SnapManagerResult> createUpdateAutoGenProfileOperation(
        SnapManagerSession session,
        String profileName,
        String location,
        OperationId callCallbacks,
        OperationId opId
    ) throws RemoteException;

    /**
     * Takes only the session and one string.
     */
    Operable<SnapManagerResult> createProfileDestroyOperation(
        SnapManagerSession session,
        String vmState
    ) throws RemoteException;
}
