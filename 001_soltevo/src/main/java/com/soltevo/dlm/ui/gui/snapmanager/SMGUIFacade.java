/*
 * Gives the GUI one entry point to a BaseFacade that each constructor builds with verbose mode on,
 * and mostly passes calls straight through to it. Operations started on the server (backup, clone,
 * mount, unmount, verify, free, delete, run schedule) follow one pattern. The facade starts the
 * operation and returns a RemoteResult, and its operation id goes to an optional OperationStarter.
 * The log is then tailed, and the final status is fetched, rendered and returned. The nested
 * Refresher refreshes the profile in the shared tree state around these steps. Schedule changes
 * only refresh the profile after the facade call returns, and a few operations with no server call
 * throw UnsupportedOperationException.
 */
package com.soltevo.dlm.ui.gui.snapmanager;

import com.soltevo.dlm.api.soap.ArchivelogStructureQueryResult;
import com.soltevo.dlm.api.soap.BackupLocationInfo;
import com.soltevo.dlm.api.soap.DatabaseStructureQueryResult;
import com.soltevo.dlm.api.soap.DatasetInfo;
import com.soltevo.dlm.api.soap.DateResult;
import com.soltevo.dlm.api.soap.DumpResult;
import com.soltevo.dlm.api.soap.HistoryOperationInfo;
import com.soltevo.dlm.api.soap.PluginContentResult;
import com.soltevo.dlm.api.soap.PluginListResult;
import com.soltevo.dlm.api.soap.ProfileNotificationInfo;
import com.soltevo.dlm.api.soap.ProtectionPolicyListResult;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.api.soap.RecoveryType;
import com.soltevo.dlm.api.soap.RestoreFromSecondaryInfo;
import com.soltevo.dlm.api.soap.RestoreOperationStatusResult;
import com.soltevo.dlm.api.soap.RetentionInfo;
import com.soltevo.dlm.api.soap.ScheduleListResult;
import com.soltevo.dlm.api.soap.ScheduleResult;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.api.soap.SplitEstimateResult;
import com.soltevo.dlm.api.soap.SplitStartResult;
import com.soltevo.dlm.api.soap.SplitStatusResult;
import com.soltevo.dlm.api.soap.VersionResult;
import com.soltevo.dlm.api.soap.common.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.StringResult;
import com.soltevo.dlm.auth.CredentialManager;
import com.soltevo.dlm.plugin.common.PluginInterface;
import com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.services.dataset.RestoreSecondaryAccessPolicy;
import com.soltevo.dlm.ui.facade.BaseFacade;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.facade.ResultRenderer;
import com.soltevo.dlm.ui.facade.SmVolumeRestoreMode;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.facade.remote.RemoteResult;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.common.ResultRendererManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;
import com.soltevo.snapfile.api.SpaceReservation;
import com.soltevo.snapfile.api.restore.mapping.RestoreSpecification;

import java.net.InetAddress;
import java.util.Collection;

import org.springframework.context.ApplicationContext;

public class SMGUIFacade
{
    /**
     * The wrapped facade that the public methods delegate to. It is set once by a constructor and
     * also gives this object its identity for equals, hashCode and toString.
     */
    private BaseFacade facade;

    // --- Constructors

    public SMGUIFacade(ApplicationContext springApplicationContext, ResultRenderer renderer, CredentialManager credentialManager)
    {
	this.facade = new BaseFacade(springApplicationContext, renderer, credentialManager);
	// Verbose mode is switched on here, the same way in all three constructors.
	this.facade.setVerbose(true);
    }

    /**
     * Same as the first constructor, but the facade is also given a network address.
     */
    public SMGUIFacade(ApplicationContext springApplicationContext, ResultRenderer renderer, InetAddress address, CredentialManager credentialManager)
    {
	this.facade = new BaseFacade(springApplicationContext, renderer, address, credentialManager);
	this.facade.setVerbose(true);
    }

    /**
     * Same as the first constructor, but the facade is given a Repository; setRepository later
     * passes another repository to the same facade.
     */
    public SMGUIFacade(ApplicationContext springApplicationContext, ResultRenderer renderer, Repository repo, CredentialManager credentialManager)
    {
	this.facade = new BaseFacade(springApplicationContext, renderer, repo, credentialManager);
	this.facade.setVerbose(true);
    }

    public DateResult getServerTime()
    {
	return this.facade.getServerTime();
    }

    // --- SnapManagerResult createProfile(...) methods

    public SnapManagerResult createProfile(String profileName, String password, final PasswordlessConnectionInfo repoInfo,
	    final DatabaseConnectionInfo targetDbInfo, String osAccount, String osGroup, final RMANConnectionInfo rmanInfo, String comment,
	    RetentionInfo retentionInfo, String snapnamePattern, DatasetInfo datasetInfo, ProfileNotificationInfo profileNotificationInfo)
    {
	return this.facade.createProfile(profileName, password, repoInfo, targetDbInfo, osAccount, osGroup, rmanInfo, comment, retentionInfo,
		snapnamePattern, datasetInfo, profileNotificationInfo);
    }

    public void createRepository(final PasswordlessConnectionInfo repoInfo, boolean isForced, boolean isNoPrompt)
    {
	this.facade.createRepository(repoInfo, isForced, isNoPrompt);
    }

    /**
     * The second argument of the start call is null here, as in the other profile-scoped start
     * calls of this class. The id reaches os before the log tail begins, and the method returns
     * only after the status has been fetched and rendered.
     */
    public SnapManagerResult deleteBackup(OperationStarter os, Profile profile, String backupId, boolean isAll, boolean isForced)
    {
	RemoteResult remoteResult = this.facade.startDeleteBackup(profile.getName(), null, backupId, isAll, isForced);
	// updateOperationStarter ignores a null os, so callers with no starter can pass null.
	updateOperationStarter(os, remoteResult.getOperationId());
	// Refresher refreshes the profile before the tail and again once the status has been rendered.
	return Refresher.refreshAndTail(this, remoteResult, profile);
    }

    public SnapManagerResult deleteClone(OperationStarter os, Profile profile, String cloneId, boolean isForced)
    {
	RemoteResult remoteResult = this.facade.startDeleteClone(profile.getName(), null, cloneId, isForced);
	updateOperationStarter(os, remoteResult.getOperationId());
	return Refresher.refreshAndTail(this, remoteResult, profile);
    }

    public SnapManagerResult detachClone(OperationStarter os, Profile profile, String cloneId)
    {
	RemoteResult remoteResult = this.facade.startDetachClone(profile.getName(), null, cloneId);
	updateOperationStarter(os, remoteResult.getOperationId());
	return Refresher.refreshAndTail(this, remoteResult, profile);
    }

    public SplitEstimateResult cloneSplitEstimate(String profileName, String hostName, String cloneLabel, String cloneId)
    {
	return this.facade.cloneSplitEstimate(profileName, hostName, cloneLabel, cloneId);
    }

    /**
     * Carries both the split settings and a full set of profile settings for newProfileName; all
     * of them are forwarded unchanged.
     */
    public SplitStartResult splitClone(String profileName, String hostName, String cloneLabel, String cloneId, String splitLabel,
	    String splitComment, String newProfileName, String password, final PasswordlessConnectionInfo repoInfo,
	    final DatabaseConnectionInfo targetDbInfo, String osAccount, String osGroup, final RMANConnectionInfo rmanInfo, String profileComment,
	    RetentionInfo retentionInfo, String snapnamePattern, DatasetInfo datasetInfo, ProfileNotificationInfo notificationInfo)
    {
	return this.facade.splitClone(profileName, hostName, cloneLabel, cloneId, splitLabel, splitComment, newProfileName, password, repoInfo,
		targetDbInfo, osAccount, osGroup, rmanInfo, profileComment, retentionInfo, snapnamePattern, datasetInfo, notificationInfo);
    }

    public SplitStatusResult cloneSplitStatus(String profileName, String hostName, String operationLabel, String operationId)
    {
	return this.facade.cloneSplitStatus(profileName, hostName, operationLabel, operationId);
    }

    public SnapManagerResult stopCloneSplit(String profileName, String hostName, String operationLabel, String operationId)
    {
	return this.facade.stopCloneSplit(profileName, hostName, operationLabel, operationId);
    }

    public SnapManagerResult deleteCloneSplit(String profileName, String operationLabel, String operationId, boolean force)
    {
	return this.facade.deleteCloneSplit(profileName, operationLabel, operationId, force);
    }

    public SnapManagerResult destroyCloneSplit(String profileName, String hostName)
    {
	// Delegates to the facade's destroyProfile with the profile name and host, not to a
	// split-specific call.
	return this.facade.destroyProfile(profileName, hostName);
    }

    public SnapManagerResult deleteProfile(String profileName)
    {
	// Always passes true as the second argument of facade.deleteProfile; this class offers no way
	// to pass false.
	return this.facade.deleteProfile(profileName, true);
    }

    public void deleteRepository(final PasswordlessConnectionInfo repoInfo, boolean isForced, boolean isNoPrompt)
    {
	this.facade.deleteRepository(repoInfo, isForced, isNoPrompt);
    }

    public ScheduleResult createSchedule(Profile profile, boolean isOnline, boolean isOffline, boolean isAuto, boolean isFull,
	    String[] backupFileSet, String[] backupTablespaceSet, String comment, RetentionClass retentionClass, boolean isVerify,
	    boolean protect, String scheduleComment, String scheduleInterval, String scheduleName, ScheduleTime scheduleTime, String runAsUser,
	    boolean isForced)
    {
	// The facade call is evaluated first, as the argument of Refresher.refresh, so the profile is
	// refreshed after the schedule call returns. The cast throws ClassCastException if the facade
	// returns anything other than a ScheduleResult.
	return (ScheduleResult) Refresher.refresh(this.facade.createSchedule(profile.getName(), isOnline, isOffline, isAuto, isFull, backupFileSet,
		backupTablespaceSet, comment, retentionClass, isVerify, protect, scheduleComment, scheduleInterval, scheduleName, scheduleTime,
		runAsUser, isForced), profile);
    }

    public ScheduleResult updateSchedule(Profile profile, String scheduleComment, String scheduleInterval, String scheduleName,
	    ScheduleTime scheduleTime, String runAsUser)
    {
	// Same shape as createSchedule: update first, refresh second, and the result is cast to
	// ScheduleResult.
	return (ScheduleResult) Refresher.refresh(this.facade.updateSchedule(profile.getName(), scheduleComment, scheduleInterval, scheduleName, scheduleTime,
		runAsUser), profile);
    }

    public SnapManagerResult deleteSchedule(Profile profile, String scheduleName)
    {
	// Delete, suspend and resume all return the facade result unchanged, after a profile refresh.
	return Refresher.refresh(this.facade.deleteSchedule(profile.getName(), scheduleName), profile);
    }

    public SnapManagerResult suspendSchedule(Profile profile, String scheduleName)
    {
	return Refresher.refresh(this.facade.suspendSchedule(profile.getName(), scheduleName), profile);
    }

    public SnapManagerResult resumeSchedule(Profile profile, String scheduleName)
    {
	return Refresher.refresh(this.facade.resumeSchedule(profile.getName(), scheduleName), profile);
    }

    public SnapManagerResult runSchedule(OperationStarter os, Profile profile, String scheduleName)
    {
	// Starts the named schedule at once and then follows it like any other started operation.
	RemoteResult remoteResult = this.facade.startRunNowOperation(profile.getName(), scheduleName);
	updateOperationStarter(os, remoteResult.getOperationId());
	return Refresher.refreshAndTail(this, remoteResult, profile);
    }

    public DumpResult dump(String profileName, String operationLabel, String operationId)
    {
	return this.facade.dump(profileName, operationLabel, operationId);
    }

    public DumpResult dump(String profileName, String operationLabel, String operationId, boolean localOnly)
    {
	// Same as the three-argument dump, with localOnly passed through to the facade.
	return this.facade.dump(profileName, operationLabel, operationId, localOnly);
    }

    @Override
    public boolean equals(Object obj)
    {
	// Two SMGUIFacades are equal when their wrapped facades are equal.
	if (obj instanceof SMGUIFacade)
	{
	    return this.facade.equals(((SMGUIFacade) obj).facade);
	}
	// Any other object is handed to the wrapped facade's equals as it is.
	return this.facade.equals(obj);
    }

    public SnapManagerResult freeBackup(OperationStarter os, Profile profile, String backupId, boolean isAll, boolean isForced)
    {
	RemoteResult remoteResult = this.facade.startFreeBackup(profile.getName(), null, backupId, isAll, isForced);
	updateOperationStarter(os, remoteResult.getOperationId());
	return Refresher.refreshAndTail(this, remoteResult, profile);
    }

    public DatabaseStructureQueryResult getDatabaseStructure(String profileName)
    {
	return this.facade.getDatabaseStructure(profileName);
    }

    public ResultRenderer getResultRenderer()
    {
	return this.facade.getResultRenderer();
    }

    public StringResult getServerPlatform()
    {
	return this.facade.getServerPlatform();
    }

    public OperationStatusResult getStatus(String profileName, RemoteResult remoteResult)
    {
	return this.facade.getStatus(profileName, remoteResult);
    }

    public VersionResult getVersion()
    {
	return this.facade.getVersion();
    }

    @Override
    public int hashCode()
    {
	// Hashes the wrapped facade, matching the SMGUIFacade-to-SMGUIFacade case of equals.
	return this.facade.hashCode();
    }

    public SnapManagerResult mountBackup(OperationStarter os, Profile profile, String backupId, String hostName, boolean isFromSecondary,
	    String copyId)
    {
	// isFromSecondary and copyId go to the facade unchanged; the rest follows the usual start,
	// hand over id, tail, status pattern.
	RemoteResult remoteResult = this.facade.startMountBackup(profile.getName(), null, backupId, hostName, isFromSecondary, copyId);
	updateOperationStarter(os, remoteResult.getOperationId());
	return Refresher.refreshAndTail(this, remoteResult, profile);
    }

    public SnapManagerResult restoreBackup(OperationStarter os, Profile profile, String backupId, String[] restoreFileSet,
	    String[] restoreTablespaceSet, boolean isControlfiles, RecoveryType recoveryType, boolean isComplete, boolean isForced,
	    RestoreSpecification restoreSpecification, RestoreFromSecondaryInfo restoreFromSecondaryInfo, SmVolumeRestoreMode volumeRestoreMode)
    {
	// The profile is refreshed once, right after the restore starts; unlike the
	// Refresher.refreshAndTail path, no refresh follows the tail. The last start argument is false
	// here, where previewRestore passes true.
	RemoteResult remoteResult = Refresher.refresh(this.facade.startRestore(profile.getName(), null, backupId, restoreFileSet,
		restoreTablespaceSet, isControlfiles, recoveryType, isComplete, restoreSpecification, isForced, restoreFromSecondaryInfo,
		volumeRestoreMode, false), profile);

	ResultRenderer resultRenderer = getResultRenderer();
	// Registers the current renderer under the raw operation id. The cast requires the facade's
	// renderer to be a GuiResultRenderer; if it is not, ClassCastException is thrown before os
	// gets the id or the log is tailed.
	ResultRendererManager.getInstance().put(remoteResult.getOperationId().getRawId(), (GuiResultRenderer) resultRenderer);

	updateOperationStarter(os, remoteResult.getOperationId());
	// The log is tailed before the status is fetched, so the status is read after the tail call
	// returns.
	this.facade.tailLog(profile.getName(), remoteResult);
	RestoreOperationStatusResult operationStatus = null;
	// An SmoException from the status fetch or its rendering is rendered through the GUI renderer
	// instead of being thrown. In that case operationStatus stays null and null is returned.
	try
	{
	    operationStatus = this.facade.getRestoreStatus(profile.getName(), remoteResult);
	    this.facade.getResultRenderer().render(operationStatus);
	}
	catch (SmoException e)
	{
	    ((GuiResultRenderer)this.facade.getResultRenderer()).render(e);
	}
	return operationStatus;
    }

    public SnapManagerResult previewRestore(OperationStarter os, Profile profile, String backupId, String[] restoreFileSet,
	    String[] restoreTablespaceSet, boolean isControlfiles, RecoveryType recoveryType, boolean isComplete, boolean isForced,
	    RestoreSpecification restoreSpecification, RestoreFromSecondaryInfo restoreFromSecondaryInfo, SmVolumeRestoreMode volumeRestoreMode)
    {
	// Uses the same start call as restoreBackup, but with the last flag true. No renderer is
	// registered and os is never given the operation id.
	RemoteResult remoteResult = Refresher.refresh(this.facade.startRestore(profile.getName(), null, backupId, restoreFileSet,
		restoreTablespaceSet, isControlfiles, recoveryType, isComplete, restoreSpecification, isForced, restoreFromSecondaryInfo,
		volumeRestoreMode, true), profile);
	this.facade.tailLog(profile.getName(), remoteResult);
	// Unlike restoreBackup, an SmoException here is not caught and reaches the caller.
	RestoreOperationStatusResult operationStatus = this.facade.getRestoreStatus(profile.getName(), remoteResult);
	this.facade.getResultRenderer().render(operationStatus);
	return operationStatus;
    }

    public void setRepository(final Repository repository)
    {
	this.facade.setRepository(repository);
    }

    public ScheduleListResult listSchedules(String profileName)
    {
	return this.facade.listSchedules(profileName);
    }

    public void showRepository(final PasswordlessConnectionInfo repoInfo)
    {
	this.facade.showRepository(repoInfo);
    }

    public RemoteResult startBackup(String profileName, boolean isOnline, boolean isOffline, boolean isAuto, boolean isFull,
	    String[] backupFileSet, String[] backupTablespaceSet, String label, String comment, RetentionClass retentionClass,
	    boolean isVerify, boolean isForced)
    {
	// Returns the RemoteResult with no tailing, refreshing or rendering. Both flags after
	// retentionClass are false, where createBackup sets them from protect.
	return this.facade.startBackup(profileName, isOnline, isOffline, isAuto, isFull, backupFileSet, backupTablespaceSet, label, comment,
		retentionClass, false, false, isVerify, isForced);
    }

    public SnapManagerResult createBackup(OperationStarter os, Profile profile, boolean isOnline, boolean isOffline, boolean isAuto,
	    boolean isFull, String[] backupFileSet, String[] backupTablespaceSet, String label, String comment, RetentionClass retentionClass,
	    boolean isVerify, boolean protect, boolean isForced)
    {
	// protect and !protect fill those two flags, so exactly one of them is true: protect=true
	// gives (true, false) and protect=false gives (false, true).
	RemoteResult remoteResult = this.facade.startBackup(profile.getName(), isOnline, isOffline, isAuto, isFull, backupFileSet,
		backupTablespaceSet, label, comment, retentionClass, protect, !protect, isVerify, isForced);
	updateOperationStarter(os, remoteResult.getOperationId());
	// Tails and renders directly instead of through Refresher, so the profile tree is not
	// refreshed on this path.
	return tailRemoteResultAndRetrieveStatus(profile.getName(), remoteResult);
    }

    public SnapManagerResult createCloneFromProfile(OperationStarter os, Profile profile, String backupLabel, String newSid, String hostName,
	    String cloneLabel, String comment, CloneSpecificationDocument cloneSpecification, SpaceReservation spaceReserve,
	    boolean fromSecondary, String copyID)
    {
	// Clones by backup label: the backup id argument is null and the fourth argument is true. The
	// Refresher overload that takes os refreshes first, then hands over the id, then tails.
	return Refresher.refreshAndTail(this, os, this.facade.startClone(profile.getName(), backupLabel, null, true, newSid, hostName,
		cloneLabel, comment, cloneSpecification, spaceReserve, fromSecondary, copyID), profile);
    }

    public SnapManagerResult createClone(OperationStarter os, Profile profile, String backupId, boolean isFromCurrent, String newSid,
	    String hostName, String cloneLabel, String comment, CloneSpecificationDocument cloneSpecification, SpaceReservation spaceReserve,
	    boolean fromSecondary, String copyID)
    {
	// Clones by backup id: the label argument is null and the fourth argument is false, the
	// reverse of createCloneFromProfile.
	return Refresher.refreshAndTail(this, os, this.facade.startClone(profile.getName(), null, backupId, false, newSid, hostName,
		cloneLabel, comment, cloneSpecification, spaceReserve, fromSecondary, copyID), profile);
    }

    public SnapManagerResult updateClone(String profileName, String cloneId, String comment)
    {
	// The second facade argument is null, as in the other profile-scoped calls here.
	return this.facade.updateClone(profileName, null, cloneId, comment);
    }

    @Override
    public String toString()
    {
	return this.facade.toString();
    }

    public SnapManagerResult unmountBackup(OperationStarter os, Profile profile, String backupId, boolean isForced)
    {
	RemoteResult remoteResult = this.facade.startUnmountBackup(profile.getName(), null, backupId, isForced);
	updateOperationStarter(os, remoteResult.getOperationId());
	return Refresher.refreshAndTail(this, remoteResult, profile);
    }

    public SnapManagerResult updateBackup(String profileName, String backupId, RetentionClass retentionClass, String comment)
    {
	// Retention class and comment are forwarded as given; the second facade argument is null.
	return this.facade.updateBackup(profileName, null, backupId, retentionClass, comment);
    }

    public SnapManagerResult updateProfile(String profileName, String password, final DatabaseConnectionInfo targetDbInfo, String osAccount,
	    String osGroup, final RMANConnectionInfo rmanInfo, String comment, RetentionInfo retentionInfo, String snapnamePattern,
	    DatasetInfo datasetInfo, ProfileNotificationInfo profileNotificationInfo, boolean isRemoveRman, boolean isRemoveDataset)
    {
	// resetPassword also goes through here, passing null for all settings other than the password.
	return this.facade.updateProfile(profileName, password, targetDbInfo, osAccount, osGroup, rmanInfo, comment, retentionInfo,
		snapnamePattern, datasetInfo, profileNotificationInfo, isRemoveRman, isRemoveDataset);
    }

    public void updateRepository(final PasswordlessConnectionInfo repoInfo, boolean isForced, boolean isNoPrompt)
    {
	this.facade.updateRepository(repoInfo, isForced, isNoPrompt);
    }

    public void createOrUpdateNotificationConfiguration(PasswordlessConnectionInfo repoInfo, String fromEmailId, String smtpHost, int port,
	    boolean mailAuthentication, String userName, String password)
    {
	this.facade.createOrUpdateNotificationConfiguration(repoInfo, fromEmailId, smtpHost, port, mailAuthentication, userName, password);
    }

    public SnapManagerResult verifyBackup(OperationStarter os, Profile profile, String backupId, boolean isForced)
    {
	RemoteResult remoteResult = this.facade.startVerifyBackup(profile.getName(), null, backupId, isForced);
	updateOperationStarter(os, remoteResult.getOperationId());
	return Refresher.refreshAndTail(this, remoteResult, profile);
    }

    public SnapManagerResult verifyProfile(String profileName)
    {
	return this.facade.verifyProfile(profileName);
    }

    public ProtectionPolicyListResult createProtectionPolicyList()
    {
	return this.facade.createProtectionPolicyList();
    }

    public PluginListResult clonePluginList()
    {
	// Same query as backupPluginList, but for the clone operation's create sub-operation.
	return this.facade.pluginList(PluginInterface.OPERATION_CLONE, PluginInterface.SUB_OPERATION_CREATE);
    }

    public PluginListResult backupPluginList()
    {
	// Lists only the plugins registered for the backup operation's create sub-operation.
	return this.facade.pluginList(PluginInterface.OPERATION_BACKUP, PluginInterface.SUB_OPERATION_CREATE);
    }

    /**
     * The server lists plugins for backup and clone only (PluginInterface.validateOperation), and
     * its SOAP interface has no restore plugin listing, so this reports that instead of answering.
     */
    public PluginListResult restorePluginList()
    {
	throw unsupported("restore plugin list");
    }

    /**
     * Resets the profile password through the profile update operation, changing nothing else.
     */
    public SnapManagerResult resetPassword(String profileName, String password)
    {
	// Both removal flags are false, so the call asks for nothing to be removed from the profile.
	return updateProfile(profileName, password, null, null, null, null, null, null, null, null, null, false, false);
    }

    /** The server's SOAP interface has no archivelog structure query. */
    public ArchivelogStructureQueryResult getArchivelogStructure(String profileName, boolean isForce)
    {
	throw unsupported("archivelog structure query");
    }

    /** The server's SOAP interface has no plugin content operation. */
    public PluginContentResult getPluginContent(String scriptPath, String host)
    {
	throw unsupported("plugin content");
    }

    /** The server's SOAP interface has no history delete operation. */
    public SnapManagerResult deleteHistory(String profileName, String[] operationIds)
    {
	throw unsupported("history delete");
    }

    /** The server's SOAP interface has no history purge operation. */
    public SnapManagerResult purgeHistory(String[] profileNames, boolean isForced, RepositoryConnectionInfo repoInfo,
	    HistoryOperationInfo historyOperationInfo)
    {
	throw unsupported("history purge");
    }

    private static UnsupportedOperationException unsupported(String what)
    {
	// Builds the exception without throwing it, so callers can write throw unsupported(...). The
	// compiler can then see that those methods never return normally, and no dummy return value is
	// needed.
	return new UnsupportedOperationException("The server offers no " + what + " operation");
    }

    public RetentionInfo getRetentionDefaults()
    {
	return this.facade.getRetentionDefaults();
    }

    public RestoreSecondaryAccessPolicy getRestoreSecondaryAccessPolicy()
    {
	return this.facade.getRestoreSecondaryAccessPolicy();
    }

    public BackupLocationInfo[] listSecondaryBackupLocations(String profileName, String backupId)
    {
	// Passes null as the second facade argument between profile name and backup id.
	return this.facade.listSecondaryBackupLocations(profileName, null, backupId);
    }

    public SnapManagerResult refreshProfile(Collection<String> profileNames)
    {
	// Refreshes by name in one facade call; this does not touch the GUI tree the way Refresher
	// does.
	return this.facade.refreshProfile(profileNames);
    }

    public SnapManagerResult refreshBackup(String profileName, Collection<String> backupIds)
    {
	return this.facade.refreshBackup(profileName, backupIds);
    }

    public SnapManagerResult tailRemoteResultAndRetrieveStatus(String profileName, RemoteResult remoteResult)
    {
	// The order is fixed: tail the log first, then fetch the status, then render it. The status is
	// returned as well, so callers can use it after it has been shown.
	this.facade.tailLog(profileName, remoteResult);
	OperationStatusResult operationStatus = getStatus(profileName, remoteResult);
	getResultRenderer().render(operationStatus);
	return operationStatus;
    }

    public void tailLog(String profileName, String operationId, int startSequence)
    {
	// Public entry point for a string id, which is wrapped in a new OperationId before tailing
	// from startSequence.
	tailLog(profileName, new OperationId(operationId), startSequence);
    }

    // --- private methods

    private void tailLog(String profileName, OperationId operationId, int startSequence)
    {
	// Tails at the facade's own server address, so callers never supply a host.
	this.facade.tailLog(profileName, this.facade.getServerAddress(), operationId, startSequence);
    }

    protected void updateOperationStarter(OperationStarter os, OperationId id)
    {
	// A null starter is skipped; when os is present it gets the same OperationId object that is
	// later tailed.
	if (os != null)
	{
	    os.setOperationID(id);
	}
    }

    // --- inner classes

    static class Refresher
    {
	/**
	 * Refresher holds only static helpers; the private constructor prevents instances.
	 */
	private Refresher()
	{
	}

	/**
	 * Refreshes the profile, follows the operation to its rendered status, then refreshes again.
	 * The tree is therefore updated once before the tail and once after the status is known.
	 */
	public static SnapManagerResult refreshAndTail(SMGUIFacade facade, RemoteResult remoteResult, Profile profile)
	{
	    refresh(profile);
	    SnapManagerResult status = facade.tailRemoteResultAndRetrieveStatus(profile.getName(), remoteResult);
	    refresh(profile);
	    return status;
	}

	/**
	 * Same as the three-argument form, but the id goes to os only after the first refresh. The
	 * clone methods use this form because they pass the start call's result straight in.
	 */
	public static SnapManagerResult refreshAndTail(SMGUIFacade facade, OperationStarter os, RemoteResult remoteResult, Profile profile)
	{
	    refresh(profile);
	    facade.updateOperationStarter(os, remoteResult.getOperationId());
	    SnapManagerResult status = facade.tailRemoteResultAndRetrieveStatus(profile.getName(), remoteResult);
	    refresh(profile);
	    return status;
	}

	/**
	 * Returns its argument unchanged after refreshing, so a facade call can be wrapped inline and
	 * its result kept.
	 */
	public static SnapManagerResult refresh(SnapManagerResult result, Profile profile)
	{
	    refresh(profile);
	    return result;
	}

	/**
	 * The RemoteResult form of the same wrapper; it refreshes and returns the start result so the
	 * caller can then tail it.
	 */
	public static RemoteResult refresh(RemoteResult<SnapManagerResult> remoteResult, Profile profile)
	{
	    refresh(profile);
	    return remoteResult;
	}

	private static void refresh(Profile profile)
	{
	    // The refresh goes through the shared TreeStateManager singleton, not through this facade,
	    // so every view using that manager sees the refreshed profile.
	    TreeStateManager.getInstance().refreshProfile(profile);
	}
    }

	public SnapManagerResult createOrUpdateSummaryNotification(PasswordlessConnectionInfo repoInfo,
			boolean setSummarynotification, String emailAddress, String mailSubject, ScheduleTime scheduleTime,
			String[] recipients, String notificationHost) {
		
				// Forwarded unchanged; unlike createOrUpdateNotificationConfiguration, this method
				// returns the facade's status to the caller.
				SnapManagerResult status = this.facade.createOrUpdateSummaryNotification(repoInfo, setSummarynotification, emailAddress,
						mailSubject, scheduleTime, recipients, notificationHost);
		return status;
	}
}
