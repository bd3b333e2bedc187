package com.soltevo.dlm.ui.facade;

import com.soltevo.common.cli.BindingException;
import com.soltevo.common.cli.CliCommand;
import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.CliParser;
import com.soltevo.common.cli.binding.CommandBinding;
import com.soltevo.common.cli.enumeration.LowerCaseCliEnumTransformer;
import com.soltevo.common.cli.validator.ValidationException;
import com.soltevo.common.cli.validator.ValidatorType;
import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.api.soap.BackupInfo;
import com.soltevo.dlm.api.soap.CloneInfo;
import com.soltevo.dlm.api.soap.CloneSplitResult;
import com.soltevo.dlm.api.soap.CloneTemplateResult;
import com.soltevo.dlm.api.soap.DatabaseStructureQueryResult;
import com.soltevo.dlm.api.soap.DatasetInfo;
import com.soltevo.dlm.api.soap.DumpResult;
import com.soltevo.dlm.api.soap.OperationShowResult;
import com.soltevo.dlm.api.soap.ProfileInfo;
import com.soltevo.dlm.api.soap.ProfileMapInfo;
import com.soltevo.dlm.api.soap.ProfileNotificationInfo;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.api.soap.RecoveryType;
import com.soltevo.dlm.api.soap.RestoreFromSecondaryInfo;
import com.soltevo.dlm.api.soap.RetentionInfo;
import com.soltevo.dlm.api.soap.ScheduleListResult;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.api.soap.ServerStatusResult;
import com.soltevo.dlm.api.soap.SplitEstimateResult;
import com.soltevo.dlm.api.soap.SplitStartResult;
import com.soltevo.dlm.api.soap.SplitStatusResult;
import com.soltevo.dlm.api.soap.VersionResult;
import com.soltevo.dlm.api.soap.common.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.common.HostCredential;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.ProfileCredential;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.RepositoryMapping;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.StringResult;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.auth.CliCredentialPrompter;
import com.soltevo.dlm.auth.CredentialManager;
import com.soltevo.dlm.auth.CredentialPrompter;
import com.soltevo.dlm.auth.CredentialPrompterFactory;
import com.soltevo.dlm.common.persistence.LockablePersistentStore;
import com.soltevo.dlm.notification.NotificationFrequency;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.ui.facade.remote.RemoteResult;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.SpaceReservation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;

import org.apache.commons.cli2.OptionException;
import org.springframework.context.ApplicationContext;

public class SmoFacade extends AbstractCLIFacade {

	/**
	 * Only the constructors assign this field; every command and setter works through it.
	 */
	private BaseFacade baseFacade;

	private static final NALogger logger = NALogger.getLogger(SmoFacade.class);

	/**
	 * The four constructors differ only in which BaseFacade constructor they choose. Repository,
	 * server address and credential manager are each optional.
	 */
	public SmoFacade(ApplicationContext springApplicationContext,
			ResultRenderer resultRenderer, Repository repository, InetAddress serverAddress) {
		this.baseFacade = new BaseFacade(springApplicationContext, resultRenderer, repository, serverAddress);
	}

	public SmoFacade(ApplicationContext springApplicationContext, ResultRenderer resultRenderer) {
		this.baseFacade = new BaseFacade(springApplicationContext, resultRenderer);
	}

	public SmoFacade(ApplicationContext springApplicationContext, ResultRenderer resultRenderer,
			CredentialManager credentialManager) {
		this.baseFacade = new BaseFacade(springApplicationContext, resultRenderer, credentialManager);
	}

	public SmoFacade(ApplicationContext springApplicationContext, ResultRenderer resultRenderer,
			InetAddress serverAddress, CredentialManager credentialManager) {
		this.baseFacade = new BaseFacade(springApplicationContext, resultRenderer, serverAddress, credentialManager);
	}

	/**
	 * Set the repository used by this facade.
	 * 
	 * @param repository
	 *            repository to use
	 */
	public void setRepository(Repository repository) {
		baseFacade.setRepository(repository);
	}

	/**
	 * Get the version of the SM-Oracle plugin
	 * 
	 * @return {@link VersionResult} version information
	 */
	@CliCommand(command = "version")
	public VersionResult getVersion() {
		return baseFacade.getVersion();
	}

	/**
	 * Create a new profile
	 * 
	 * @param profileName
	 *            name of new profile
	 * @param password
	 *            password for profile
	 * @param repoInfo
	 *            repository info
	 * @param targetDbInfo
	 *            target database settings
	 * @param rmanInfo
	 *            RMAN configuration
	 * @param osAccount
	 *            operating system account
	 * @param osGroup
	 *            operating system group for operating system account
	 * @param comment
	 *            description of profile
	 * @param retentionInfo
	 *            backup retention policy
	 * @param snapnamePattern
	 *            snap name pattern
	 * @param datasetInfo
	 *            information designating whether the profile is a protected
	 *            profile and what APP policy (protection policy) to use
	 * @param profileNotificationInfo
	 *            notification info for profile
	 *
	 * @return new profile information
	 */
	@CliCommand(command = "profile", subCommand = "create")
	public SnapManagerResult createProfile(@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
                                           @CliParameter(option = "profile-password") String password,
                                           @CliParameter(option = "repository", prefix = "repo_", type = CliParameter.Type.BEAN, validators = ValidatorType.NOT_NULL) PasswordlessConnectionInfo repoInfo,
                                           @CliParameter(option = "database", prefix = "db_", type = CliParameter.Type.BEAN, validators = ValidatorType.NOT_NULL) DatabaseConnectionInfo targetDbInfo,
                                           @CliParameter(option = "osaccount") String osAccount,
                                           @CliParameter(option = "osgroup") String osGroup,
                                           @CliParameter(option = "rman", prefix = "rman_", type = CliParameter.Type.BEAN) RMANConnectionInfo rmanInfo,
                                           @CliParameter(option = "comment") String comment,
                                           @CliParameter(option = "retain", prefix = "retain_", type = CliParameter.Type.BEAN) RetentionInfo retentionInfo,
                                           @CliParameter(option = "snapname-pattern") String snapnamePattern,
                                           @CliParameter(option = "protect", prefix = "protect_", type = CliParameter.Type.BEAN) DatasetInfo datasetInfo,
                                           @CliParameter(option = "summary-notification") boolean summaryNotification,
                                           @CliParameter(option = "notification", prefix = "notify_", type = CliParameter.Type.BEAN) ProfileNotificationInfo profileNotificationInfo) {

	    // Without -profile-password the user is prompted, and the credential is keyed on the
	    // profile being created. Only the password string reaches BaseFacade; the credential
	    // object is not kept.
	    ProfileCredential profileCredential = null;
	    if (password == null) {
	        PasswordlessProfileCredential ppc = new PasswordlessProfileCredential(profileName);
            CredentialPrompter credentialPrompter = CredentialPrompterFactory.createCredentialPrompter();
            profileCredential = credentialPrompter.promptForProfileCredentialPassword(ppc);
        } else {
	        profileCredential = new ProfileCredential(password, profileName);
        }
        
        // This runs after the password prompt, so invalid notification options are reported only
        // once the password has been typed. The result replaces the bound argument, so BaseFacade
        // receives the summary-only info when one was built.
        profileNotificationInfo = validateNotificationInput(summaryNotification, profileNotificationInfo);
                    
		return baseFacade.createProfile(profileName, profileCredential.getPassword(), repoInfo,
				targetDbInfo, osAccount, osGroup, rmanInfo, comment, retentionInfo,
				snapnamePattern, datasetInfo, profileNotificationInfo);
	}

	/**
	 * Update profile
	 *
	 * @param profileName
	 *            name of profile to update
	 * @param password
	 *            profile password
	 * @param targetDbInfo
	 *            target database settings
	 * @param rmanInfo
	 *            RMAN configuration
	 * @param osAccount
	 *            operating system account
	 * @param osGroup
	 *            operating system group for operating system account
	 * @param comment
	 *            description of profile
	 * @param retentionInfo
	 *            backup retention policy
	 * @param snapnamePattern
	 *            snap name pattern
	 * @param datasetInfo
	 *            information designating whether the profile is a protected
	 *            profile and what APP policy (protection policy) to use
	 * @param removeRman
	 * 			Flag to remove RMAN
	 * @param removeDataset
	 * 			Flag to remove dataset
	 * @param profileNotificationInfo
	 *            notification info for profile
	 *
	 * @return profile update result
	 */
	@CliCommand(command = "profile", subCommand = "update")
	public SnapManagerResult updateProfile(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "profile-password") String password,
			@CliParameter(option = "database", prefix = "db_", type = CliParameter.Type.BEAN) DatabaseConnectionInfo targetDbInfo,
			@CliParameter(option = "osaccount") String osAccount,
			@CliParameter(option = "osgroup") String osGroup,
			@CliParameter(option = "rman", prefix = "rman_", type = CliParameter.Type.BEAN) RMANConnectionInfo rmanInfo,
			@CliParameter(option = "comment") String comment,
			@CliParameter(option = "retain", prefix = "retain_", type = CliParameter.Type.BEAN) RetentionInfo retentionInfo,
			@CliParameter(option = "snapname-pattern") String snapnamePattern,
			@CliParameter(option = "protect", prefix = "protect_", type = CliParameter.Type.BEAN) DatasetInfo datasetInfo,
            @CliParameter(option = "summary-notification") boolean summaryNotification,
			@CliParameter(option = "notification", prefix = "notify_", type = CliParameter.Type.BEAN) ProfileNotificationInfo profileNotificationInfo,
			@CliParameter(option = "remove-rman") boolean removeRman,
			@CliParameter(option = "noprotect") boolean removeDataset) {

        profileNotificationInfo = validateNotificationInput(summaryNotification, profileNotificationInfo);

		// The password is forwarded as given and may be null. Unlike profile create and clone
		// split, update never prompts for it.
		return baseFacade.updateProfile(profileName, password, targetDbInfo, osAccount, osGroup, rmanInfo, comment,
                retentionInfo, snapnamePattern, datasetInfo, profileNotificationInfo, removeRman, removeDataset);
	}

    /**
     * Validates the notification options of profile create, profile update and clone split.
     *
     * @param summaryNotification
     *            whether the profile is added to the summary notification
     * @param profileNotificationInfo
     *            notification info for profile
     * @return the notification info to use
     */
	private ProfileNotificationInfo validateNotificationInput(boolean summaryNotification, ProfileNotificationInfo profileNotificationInfo ) {
        // Summary notification and per-profile notification exclude each other. With only
        // -summary-notification, a fresh info is built carrying just the add-to-summary flag. With
        // neither option, the null input passes through and null is returned, meaning no
        // notification settings.
        if(summaryNotification && null == profileNotificationInfo) {
            // No Profile Notification required. Add To Summary Alert option is set.
            profileNotificationInfo = new ProfileNotificationInfo();
            profileNotificationInfo.setAddTosummaryAlert(true);

        } else if(summaryNotification && null != profileNotificationInfo) {
            // Both Profile Notification and Summary Notification cannot be enable
            // together.
            throw new SmoException(MessageBundle.localizeMessage(MsgKey.PROFILE_AND_SUMMARY_NOTIFICATION_ENABLE_CHECK));
        }
        /*
         * Added check to validate if the notification framework is enabled with proper values
         */
        if (null != profileNotificationInfo) {
            // An info that neither joins the summary nor enables a success or failure alert is
            // rejected. The summary-only instance built above passes on its flag, and
            // short-circuit evaluation keeps its sub-notifications from being read here.
            if (!profileNotificationInfo.isAddTosummaryAlert()
                    && !profileNotificationInfo.getFailureNotification().isAlertEnabled()
                    && !profileNotificationInfo.getSuccessNotification().isAlertEnabled()) {

                throw new SmoException(MessageBundle.localizeMessage(MsgKey.NOTIFICATION_ENABLE_SUCCESS_AND_FAILURE_OPTION));
            }
        }

        // Only enabled alerts have their address checked; a disabled alert's address is ignored
        // even if malformed. Both sub-notifications are read for any non-null info, including the
        // summary-only one built above, so getSuccessNotification and getFailureNotification must
        // not return null.
        if(profileNotificationInfo != null) {
            if (profileNotificationInfo.getSuccessNotification().isAlertEnabled()) {
                Utils.checkCLINotificationMailIDField(profileNotificationInfo.getSuccessNotification().getEmailAddress());
            }
            if (profileNotificationInfo.getFailureNotification().isAlertEnabled()) {
                Utils.checkCLINotificationMailIDField(profileNotificationInfo.getFailureNotification().getEmailAddress());
            }
        }
        return profileNotificationInfo;
    }

	/**
	 * Delete profile
	 * 
	 * @param profileName
	 *            name of profile to delete
	 * @return profile deletion result
	 */
	@CliCommand(command = "profile", subCommand = "delete")
	public SnapManagerResult deleteProfile(@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "force") boolean isForced) {
		return baseFacade.deleteProfile(profileName, isForced);
	}

	/**
	 * Show profile
	 * 
	 * @param profileName
	 *            name of profile to get info
	 * @return profile data
	 */
	@CliCommand(command = "profile", subCommand = "show")
	public ProfileInfo showProfile(@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName) {
		return baseFacade.showProfile(profileName);
	}

	/**
	 * Map profile
	 * 
	 * @param profileName
	 *            name of profile to get info
	 * @return profile data
	 */
	@CliCommand(command = "profile", subCommand = "map")
	public ProfileMapInfo mapProfile(@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName) {
		return baseFacade.mapProfile(profileName);
	}

	/**
	 * Syncs all profiles in the passed repository represented by
	 * passwordlessRepositoryInfo with the package's local repository.
	 * 
	 * @param passwordlessRepositoryInfo
	 *            login info to remote repository
	 */
	@CliCommand(command = "profile", subCommand = "sync")
	public void syncProfiles(@CliParameter(option = "repository", prefix = "repo_", type = CliParameter.Type.BEAN, validators = ValidatorType.NOT_NULL) PasswordlessConnectionInfo passwordlessRepositoryInfo) {
		baseFacade.syncProfiles(passwordlessRepositoryInfo);
	}

	/**
	 * List profiles
	 */
	@CliCommand(command = "profile", subCommand = "list")
	public void listProfiles() {
		baseFacade.listProfiles();
	}

	/**
	 * Maps the single set flag to its class, testing unlimited, hourly, daily, weekly and monthly
	 * in that order. If several flags were set, the first in that order would win, which is why
	 * callers check for exactly one first. Returns null for a null bean or one with no flag set.
	 */
	private RetentionClass extractRetentionClass(
			BackupRetentionInfo backupRetentionInfo) {
		if (backupRetentionInfo != null) {
			if (backupRetentionInfo.isUnlimited()) {
				return RetentionClass.UNLIMITED;
			} else if (backupRetentionInfo.isHourly()) {
				return RetentionClass.HOURLY;
			} else if (backupRetentionInfo.isDaily()) {
				return RetentionClass.DAILY;
			} else if (backupRetentionInfo.isWeekly()) {
				return RetentionClass.WEEKLY;
			} else if (backupRetentionInfo.isMonthly()) {
				return RetentionClass.MONTHLY;
			}
		}
		return null;
	}

	/**
	 * Create backup
	 * 
	 * @param profileName
	 *            name of profile to backup
	 * @param online
	 *            whether backup should be online
	 * @param offline
	 *            whether backup should be offline
	 * @param auto
	 *            whether backup should be on/offline automatically
	 * @param full
	 *            whether backup should be full regardless of previous backups
	 * @param backupFileSet
	 *            whether backup should contain specific database files and
	 *            control files
	 * @param backupTablespaceSet
	 *            whether backup should contain specific table spaces
	 * @param label
	 *            label to describe backup in lieu of default automatically
	 *            generated one
	 * @param comment
	 *            description of backup
	 * 
	 * @param backupRetentionInfo
	 *            type of backup (retention class)
	 * 
	 * @param protect
	 *            whether backup should be protected
	 * @param noProtect
	 *            whether backup should not be protected
	 * 
	 * @param verify
	 *            whether backup should be verified
	 * 
	 * @param force
	 *            whether back up should be run with force
	 * 
	 * @return backup data
	 */
	@CliCommand(command = "backup", subCommand = "create")
	public OperationStatusResult createBackup(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "online") boolean online,
			@CliParameter(option = "offline") boolean offline,
			@CliParameter(option = "auto") boolean auto,
			@CliParameter(option = "full") boolean full,
			@CliParameter(option = "files", type = CliParameter.Type.PRIMITIVE) String[] backupFileSet,
			@CliParameter(option = "tablespaces", type = CliParameter.Type.PRIMITIVE) String[] backupTablespaceSet,
			@CliParameter(option = "label") String label,
			@CliParameter(option = "comment") String comment,
			@CliParameter(option = "retain", prefix = "retain_", type = CliParameter.Type.BEAN) BackupRetentionInfo backupRetentionInfo, 
			@CliParameter(option = "protect") boolean protect, 
			@CliParameter(option = "noprotect") boolean noProtect, 
			@CliParameter(option = "verify") boolean verify, 
			@CliParameter(option = "force") boolean force) { 
		
		// When -retain is given, exactly one class flag must be set: no flags, or two such as
		// daily and weekly, fail isExactlyOneTrue. Without -retain the bean is null and no class
		// is forwarded.
		if (backupRetentionInfo != null
				&& !com.soltevo.dlm.common.Utils.isExactlyOneTrue(backupRetentionInfo.isUnlimited(),
						backupRetentionInfo.isHourly(),
						backupRetentionInfo.isDaily(),
						backupRetentionInfo.isWeekly(),
						backupRetentionInfo.isMonthly())) {
			throw new SmoException(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_INVALID_BACKUP_RETENTION));
		}

		// Both may be absent; only asking for both is rejected.
		if (protect && noProtect) {
			throw new SmoException(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_INVALID_BACKUP_PROTECTION));
		}

		// Exactly one backup mode is required. No mode, or -online together with -offline, is
		// rejected.
		if (!com.soltevo.dlm.common.Utils.isExactlyOneTrue(online, offline, auto)) {
			throw new SmoException(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_INVALID_BACKUP_TYPE));
		}

		// This is reached only after the exactly-one check above, so the test order in
		// extractRetentionClass decides nothing here. The result is null when -retain was omitted.
		RetentionClass retentionClass = extractRetentionClass(backupRetentionInfo);

		return baseFacade.createBackup(profileName, online, offline, auto, full,
				backupFileSet, backupTablespaceSet, label, comment,
				retentionClass, protect, noProtect, verify, force);
	}

	/**
	 * Update backup
	 * 
	 * @param profileName
	 *            name of profile
	 * @param backupLabel
	 *            label of backup
	 * @param backupId
	 *            id of backup
	 * @param backupRetentionInfo
	 *            type of backup (retention class)
	 * @param comment
	 *            new backup description/comment
	 * @return update backup result
	 */
	@CliCommand(command = "backup", subCommand = "update")
	public SnapManagerResult updateBackup(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "label") String backupLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String backupId,
			@CliParameter(option = "retain", prefix = "retain_", type = CliParameter.Type.BEAN) BackupRetentionInfo backupRetentionInfo, 
			@CliParameter(option = "comment") String comment) {
			
		// Same retention rule as backup create, and the only check update makes. A null class is
		// forwarded when -retain is absent.
		if (backupRetentionInfo != null
				&& !com.soltevo.dlm.common.Utils.isExactlyOneTrue(backupRetentionInfo.isUnlimited(),
						backupRetentionInfo.isHourly(),
						backupRetentionInfo.isDaily(),
						backupRetentionInfo.isWeekly(),
						backupRetentionInfo.isMonthly())) {
			throw new SmoException(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_INVALID_BACKUP_RETENTION));
		}
		
		RetentionClass retentionClass = extractRetentionClass(backupRetentionInfo);
		return baseFacade.updateBackup(profileName, backupLabel, backupId,
				retentionClass, comment);
	}

	/**
	 * Perform a restore of a backup
	 * 
	 * @param profileName
	 *            profile name for backup
	 * @param backupLabel
	 *            label of backup to restore from
	 * @param backupId
	 *            id of backup to restore from
	 * @param restoreFileSet
	 *            files to restore(mutually exclusive with restoreTablespaceSet)
	 * @param restoreTablespaceSet
	 *            tablespaces to restore (mutually exclusive with
	 *            restoreFileSet)
	 * @param controlfiles
	 *            whether control files should be restored
	 * @param recoveryType
	 *            recovery options
	 * @param complete
	 *            complete recovery option
	 * @param force
	 *            forced restore option
	 * @param restoreSpecFileName
	 *            restore spec file name
	 * @param previewOnly
	 *            when set, only a preview of the restore is produced
	 * @param smVolumeRestoreMode
	 *            fast restore options; defaults to require when given without an option
	 * @param restoreFromSecondaryInfo
	 *            secondary storage options (mutually exclusive with smVolumeRestoreMode)
	 * @return restore result
	 */
	@CliCommand(command = "backup", subCommand = "restore")
	public SnapManagerResult restoreBackup(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "label") String backupLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String backupId,
			@CliParameter(option = "files", type = CliParameter.Type.PRIMITIVE) String[] restoreFileSet,
			@CliParameter(option = "tablespaces", type = CliParameter.Type.PRIMITIVE) String[] restoreTablespaceSet,
			@CliParameter(option = "controlfiles") boolean controlfiles,
            @CliParameter(option = "recover", type = CliParameter.Type.BEAN) RecoveryType recoveryType,
            @CliParameter(option = "complete") boolean complete,
            @CliParameter(option = "force") boolean force,
			@CliParameter(option = "restorespec") String restoreSpecFileName,
			@CliParameter(option = "preview") boolean previewOnly,
			@CliParameter(option = "fast", prefix = "fast_", type = CliParameter.Type.BEAN)
			SmVolumeRestoreMode smVolumeRestoreMode,
			@CliParameter(option = "from-secondary", prefix = "secondary_",
                    type = CliParameter.Type.BEAN) RestoreFromSecondaryInfo restoreFromSecondaryInfo) 
	{
		// -fast and -from-secondary exclude each other. This is checked before the default below,
		// so a bare -fast given with -from-secondary is rejected rather than defaulted.
		if (smVolumeRestoreMode != null && restoreFromSecondaryInfo != null) {
			throw new SmoException(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_BACKUP_INVALID_OPTION_COMBINATION));
		}
		
		// A bare -fast binds a bean with no mode chosen. Require is set on that same bean, which
		// is then the one passed to BaseFacade.
		if (smVolumeRestoreMode != null && !smVolumeRestoreMode.isInitialized()) {
			logger.internal("since -fast was specified without an option, defaulting to -require");
			smVolumeRestoreMode.setRequire(true);
		}
		
		return baseFacade.restoreBackup(profileName, backupLabel, backupId,
				restoreFileSet, restoreTablespaceSet, controlfiles, 
                recoveryType, complete, force, restoreSpecFileName, restoreFromSecondaryInfo, smVolumeRestoreMode, previewOnly);
	}

	/**
	 * Clone
	 * 
	 * @param profileName
	 *            profile name
	 * @param newSid
	 *            new sid
	 * @param hostName
	 *            host name
	 * @param cloneLabel
	 *            clone label
	 * @param comment
	 *            clone comment
	 * @param backupLabel
	 *            backup label (optional)
	 * @param backupId
	 *            backup id (optional)
	 * @param isFromCurrent
	 *            when set, clone from the current database state
	 * @param cloneSpecFileName
	 *            clone spec
	 * @param spaceReservation
	 *            space reservation options for lun/volume creation
	 * @param isFromSecondary
	 * 			  when set, use backup copy on secondary storage if available
	 * @param copyId
	 *            secondary copy id, this is only applicable when isFromSecondary
	 *            option is true
	 * @return create clone result
	 */	
	@CliCommand(command = "clone", subCommand = "create")
	public SnapManagerResult createClone(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "newsid", validators = ValidatorType.NOT_NULL) String newSid,
			@CliParameter(option = "host") String hostName,
			@CliParameter(option = "label") String cloneLabel,
			@CliParameter(option = "comment") String comment,
			@CliParameter(option = "backup-label") String backupLabel,
			@CliParameter(option = "backup-id", validators = ValidatorType.GUID) String backupId,
			@CliParameter(option = "current") boolean isFromCurrent,
			@CliParameter(option = "clonespec", validators = ValidatorType.NOT_NULL) String cloneSpecFileName,
			@CliParameter(option = "reserve", enumTransformer = LowerCaseCliEnumTransformer.class) SpaceReservation spaceReservation,
			@CliParameter(option = "from-secondary") boolean isFromSecondary,
			@CliParameter(option = "copy-id") String copyId) {
		return baseFacade.createClone(profileName, newSid, hostName,
				cloneLabel, comment, backupLabel, backupId, isFromCurrent,
				cloneSpecFileName, spaceReservation, isFromSecondary, copyId);
	}

	/**
	 * Update clone
	 * 
	 * @param profileName
	 *            name of profile
	 * @param cloneLabel
	 *            label of clone
	 * @param cloneId
	 *            id of clone
	 * @param comment
	 *            new clone comment
	 * 
	 * @return update clone result
	 */	
	@CliCommand(command = "clone", subCommand = "update")
	public SnapManagerResult updateClone(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "label") String cloneLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String cloneId,
			@CliParameter(option = "comment", validators = ValidatorType.NOT_NULL) String comment) {
		return baseFacade.updateClone(profileName, cloneLabel, cloneId, comment);
	}

	/**
	 * Clone split estimate
	 * 
	 * @param profileName
	 *            profile name
	 * @param hostName
	 *            host name
	 * @param cloneLabel
	 *            clone label
	 * @param cloneId
	 *            clone id
	 * 
	 * @return split estimation result
	 */	
	@CliCommand(command = "clone", subCommand = "split-estimate")
	public SplitEstimateResult cloneSplitEstimate(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "host") String hostName,
			@CliParameter(option = "label") String cloneLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String cloneId) {
		return baseFacade.cloneSplitEstimate(profileName, hostName, cloneLabel, cloneId);
	}

	/**
	 * Clone Split
	 * 
	 * @param hostName
	 *            host name
	 * @param splitComment
	 *            split comment
	 * @param cloneId
	 *            id of clone
	 * @param cloneLabel
	 *            label of clone
	 * @param newProfileName
	 *            super clone profile name
	 * @param profileName
	 *            clone profile name
	 * @param splitLabel
	 *            label for split
	 * @param password
	 *            password
	 * @param repoInfo
	 *            repository info
	 * @param targetDbInfo
	 *            target db info
	 * @param osAccount
	 *            operating system account
	 * @param osGroup
	 *            operating system group
	 * @param rmanInfo
	 *            rman info
	 * @param profileComment
	 *            profile comment
	 * @param retentionInfo
	 *            retention policy
	 * @param snapnamePattern
	 *            snapname description pattern
	 * @param datasetInfo
	 *            protection info
	 * @param profileNotificationInfo
	 *            notification info for profile
	 *
	 * @param summaryNotification
	 *            whether to add the current profile to summary notification collection.
	 * 
	 * @return clone split result
	 */	
	@CliCommand(command = "clone", subCommand = "split")
	public SplitStartResult splitClone(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "host") String hostName,
			@CliParameter(option = "label") String cloneLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String cloneId,
			@CliParameter(option = "split-label") String splitLabel,
			@CliParameter(option = "comment") String splitComment,
			@CliParameter(option = "new-profile", validators = ValidatorType.NOT_NULL) String newProfileName,
			@CliParameter(option = "profile-password") String password,
            @CliParameter(option = "repository", prefix = "repo_", type = CliParameter.Type.BEAN, validators = ValidatorType.NOT_NULL) PasswordlessConnectionInfo repoInfo,
            @CliParameter(option = "database", prefix = "db_", type = CliParameter.Type.BEAN, validators = ValidatorType.NOT_NULL) DatabaseConnectionInfo targetDbInfo,
			@CliParameter(option = "osaccount") String osAccount,
			@CliParameter(option = "osgroup") String osGroup,
            @CliParameter(option = "rman", prefix = "rman_", type = CliParameter.Type.BEAN) RMANConnectionInfo rmanInfo,
			@CliParameter(option = "profile-comment") String profileComment,
			@CliParameter(option = "retain", prefix = "retain_", type = CliParameter.Type.BEAN) RetentionInfo retentionInfo,
			@CliParameter(option = "snapname-pattern") String snapnamePattern,
			@CliParameter(option = "protect", prefix = "protect_", type = CliParameter.Type.BEAN) DatasetInfo datasetInfo,
            @CliParameter(option = "summary-notification") boolean summaryNotification,
			@CliParameter(option = "notification", prefix = "notify_", type = CliParameter.Type.BEAN) ProfileNotificationInfo profileNotificationInfo) {

        ProfileCredential profileCredential = null;
        // The credential is keyed on the new profile that the split creates, not on the clone's
        // profile named by -profile.
        if (password == null) {
            PasswordlessProfileCredential ppc = new PasswordlessProfileCredential(newProfileName);
            CredentialPrompter credentialPrompter = CredentialPrompterFactory.createCredentialPrompter();
            profileCredential = credentialPrompter.promptForProfileCredentialPassword(ppc);
        } else {
            profileCredential = new ProfileCredential(password, newProfileName);
        }

                    // As in profile create, this runs after any password prompt, and the returned
                    // info is what gets forwarded.
                    profileNotificationInfo = validateNotificationInput(summaryNotification, profileNotificationInfo);

		return baseFacade.splitClone(profileName, hostName, cloneLabel,
				cloneId, splitLabel, splitComment, newProfileName,
				profileCredential.getPassword(), repoInfo, targetDbInfo, osAccount, osGroup, rmanInfo, profileComment, retentionInfo,
				snapnamePattern, datasetInfo, profileNotificationInfo);
	}

	/**
	 * Check Split Status
	 * 
	 * @param profileName
	 *            profile name of clone
	 * @param hostName
	 *            host name
	 * @param operationLabel
	 *            operation label
	 * @param operationId
	 *            operation guid
	 * 
	 * @return clone split status
	 */	
	@CliCommand(command = "clone", subCommand = "split-status")
	public SplitStatusResult cloneSplitStatus(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "host") String hostName,
			@CliParameter(option = "label") String operationLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String operationId) {
		return baseFacade.cloneSplitStatus(profileName, hostName, operationLabel, operationId);
	}

	/**
	 * Check Split Result
	 * 
	 * @param hostName
	 *            where operation took place
	 * @param profileName
	 *            where operation took place
	 * @param operationLabel
	 *            operation label
	 * @param operationId
	 *            operation guid
	 * 
	 * @return clone split result
	 */	
	@CliCommand(command = "clone", subCommand = "split-result")
	public CloneSplitResult cloneSplitResult(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "host") String hostName,
			@CliParameter(option = "label") String operationLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String operationId) {
		return baseFacade.cloneSplitResult(profileName, hostName, operationLabel, operationId);
	}

	/**
	 * Stop Clone Split
	 * 
	 * @param hostName
	 *            where operation took place
	 * @param profileName
	 *            where operation took place
	 * @param operationLabel
	 *            operation label
	 * @param operationId
	 *            operation guid
	 * 
	 * @return clone split stop result
	 */		
	@CliCommand(command = "clone", subCommand = "split-stop")
	public SnapManagerResult stopCloneSplit(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "host") String hostName,
			@CliParameter(option = "label") String operationLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String operationId) {
		return baseFacade.stopCloneSplit(profileName, hostName, operationLabel, operationId);
	}

	/**
	 * Delete Clone Split
	 * 
	 * @param profileName
	 *            where operation took place
	 * @param operationLabel
	 *            operation label
	 * @param operationId
	 *            operation guid
	 * @param isForced
	 * 			  forced deletion
	 * 
	 * @return clone split deletion result
	 */		
	@CliCommand(command = "clone", subCommand = "split-delete")
	public SnapManagerResult deleteCloneSplit(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "label") String operationLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String operationId,
			@CliParameter(option = "force") boolean isForced) {
		return baseFacade.deleteCloneSplit(profileName, operationLabel, operationId, isForced);
	}

	/**
	 * Delete Profile Artifacts
	 * 
	 * @param profileName
	 *            profile name of clone
	 * @param hostName
	 *            host name
	 * 
	 * @return profile deletion information
	 */	
	@CliCommand(command = "profile", subCommand = "destroy")
	public SnapManagerResult destroyProfile(@CliParameter(
			option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "host") String hostName) {
		return baseFacade.destroyProfile(profileName, hostName);
	}

	/**
	 * Generate Clone Template
	 * 
	 * @param profileName
	 *            name of profile
	 * @param backupLabel
	 *            label of backup
	 * @param backupId
	 *            id of backup
	 * @return clone template string
	 */
	@CliCommand(command = "clone", subCommand = "template")
	public CloneTemplateResult generateCloneTemplate(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "backup-label") String backupLabel,
			@CliParameter(option = "backup-id", validators = ValidatorType.GUID) String backupId) {
		return baseFacade.generateCloneTemplate(profileName, backupLabel, backupId);
	}

	/**
	 * Verify Backup
	 * 
	 * @param profileName
	 *            profile name for backup
	 * @param backupLabel
	 *            label of backup to verify
	 * @param backupId
	 *            id of backup to verify
	 * @param isForced
	 *            force verification pending previous jobs being completed
	 * 
	 * @return {@link SnapManagerResult} backup verification result
	 */
	@CliCommand(command = "backup", subCommand = "verify")
	public SnapManagerResult verifyBackup(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "label") String backupLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String backupId,
			@CliParameter(option = "force") boolean isForced) {
		return baseFacade.verifyBackup(profileName, backupLabel, backupId, isForced);
	}

	/**
	 * List backups
	 * 
	 * @param profileName
	 *            name of profile
	 * @param delimiter
	 *            delimiter for output formatting
	 */
	@CliCommand(command = "backup", subCommand = "list")
	public void listBackups(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "delimiter", validators = ValidatorType.CHAR) String delimiter) {
		baseFacade.listBackups(profileName, delimiter);
	}

	/**
	 * Show backup
	 * 
	 * @param profileName
	 *            name of profile
	 * @param backupLabel
	 *            label of backup
	 * @param backupId
	 *            id of backup
	 * @return backup info
	 */
	@CliCommand(command = "backup", subCommand = "show")
	public BackupInfo showBackup(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "label") String backupLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String backupId) {
		return baseFacade.showBackup(profileName, backupLabel, backupId);
	}

	/**
	 * List operations
	 * 
	 * @param profileName
	 *            name of profile
	 * @param delimiter
	 *            delimiter for output formatting
	 */
	@CliCommand(command = "operation", subCommand = "list")
	public void listOperation(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "delimiter", validators = ValidatorType.CHAR) String delimiter) {
		baseFacade.listOperation(profileName, delimiter);
	}

	/**
	 * Show operation
	 * 
	 * @param profileName
	 *            name of profile
	 * @param operationLabel
	 *            label of operation
	 * @param operationId
	 *            id of operation
	 * @return operation info
	 */
	@CliCommand(command = "operation", subCommand = "show")
	public OperationShowResult showOperation(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "label") String operationLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String operationId) {
		return baseFacade.showOperation(profileName, operationLabel, operationId);
	}

	/**
	 * List clones
	 * 
	 * @param profileName
	 *            name of profile
	 * @param delimiter
	 *            delimiter for output formatting
	 */
	@CliCommand(command = "clone", subCommand = "list")
	public void listClones(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "delimiter", validators = ValidatorType.CHAR) String delimiter) {
		baseFacade.listClones(profileName, delimiter);
	}

	/**
	 * Show clone
	 * 
	 * @param profileName
	 *            name of profile
	 * @param cloneLabel
	 *            label of clone
	 * @param cloneId
	 *            id of clone
	 * @return clone info
	 */
	@CliCommand(command = "clone", subCommand = "show")
	public CloneInfo showClone(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "label") String cloneLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String cloneId) {
		return baseFacade.showClone(profileName, cloneLabel, cloneId);
	}

	/**
	 * Delete backup
	 * 
	 * @param profileName
	 *            name of profile
	 * @param backupLabel
	 *            label of backup
	 * @param backupId
	 *            id of backup
	 * @param isAll
	 *            whether all backups should be deleted
	 * @param isForced
	 *            force deletion pending previous jobs being completed
	 * 
	 * @return {@link SnapManagerResult} backup deletion result
	 */
	@CliCommand(command = "backup", subCommand = "delete")
	public SnapManagerResult deleteBackup(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "label") String backupLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String backupId,
			@CliParameter(option = "all") boolean isAll,
			@CliParameter(option = "force") boolean isForced) {
		return baseFacade.deleteBackup(profileName, backupLabel, backupId, isAll, isForced);
	}

	/**
	 * Free backup
	 * 
	 * @param profileName
	 *            name of profile
	 * @param backupLabel
	 *            label of backup
	 * @param backupId
	 *            id of backup
	 * @param isAll
	 *            whether all backup should be freed
	 * @param isForced
	 *            force backup free pending previous jobs being completed
	 * 
	 * @return {@link SnapManagerResult} free backup result
	 */
	@CliCommand(command = "backup", subCommand = "free")
	public SnapManagerResult freeBackup(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "label") String backupLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String backupId,
			@CliParameter(option = "all") boolean isAll,
			@CliParameter(option = "force") boolean isForced) {
		return baseFacade.freeBackup(profileName, backupLabel, backupId, isAll, isForced);
	}

	/**
	 * Delete clone
	 * 
	 * @param profileName
	 *            name of profile
	 * @param cloneLabel
	 *            label of clone
	 * @param cloneId
	 *            id of clone
	 * @param isForced
	 *            forced deletion
	 * @return {@link SnapManagerResult} clone deletion result
	 */	
	@CliCommand(command = "clone", subCommand = "delete")
	public SnapManagerResult deleteClone(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "label") String cloneLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String cloneId,
			@CliParameter(option = "force") boolean isForced) {
		return baseFacade.deleteClone(profileName, cloneLabel, cloneId, isForced);
	}

	/**
	 * Detach clone
	 * 
	 * @param profileName
	 *            name of profile
	 * @param cloneLabel
	 *            label of clone
	 * @param cloneId
	 *            id of clone
	 * @return {@link SnapManagerResult} clone dettach result
	 */	
	@CliCommand(command = "clone", subCommand = "detach")
	public SnapManagerResult detachClone(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "label") String cloneLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String cloneId) {
		return baseFacade.detachClone(profileName, cloneLabel, cloneId);
	}

	/**
	 * Mounts backup copy on secondary or primary storage.
	 * 
	 * @param profileName
	 *            name of profile
	 * @param backupLabel
	 *            label of backup
	 * @param backupId
	 *            id of backup
	 * @param targetHost
	 *            mount host
	 * @param fromSecondary
	 * 			  when set, mounts backup copy on secondary storage
	 * @param copyId
	 * 			  secondary copy id to be used for mount operation
	 * @return {@link SnapManagerResult} backup mount result
	 */	
	@CliCommand(command = "backup", subCommand = "mount")
	public SnapManagerResult mountBackup(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "label") String backupLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String backupId,
			@CliParameter(option = "host") String targetHost,
			@CliParameter(option = "from-secondary") boolean fromSecondary, 
			@CliParameter(option = "copy-id", validators = ValidatorType.NUMERIC) String copyId) {
		// copy-id must be numeric here, though it is bound as a String; the copy-id of clone
		// create carries no validator.
		return baseFacade.mountBackup(profileName, backupLabel, backupId, targetHost, fromSecondary, copyId);
	}

	/**
	 * Unmount backup
	 * 
	 * @param profileName
	 *            profile name for backup
	 * @param backupLabel
	 *            label of backup to unmount
	 * @param backupId
	 *            id of backup to unmount
	 * @param isForced
	 *            force unmount pending previous jobs being completed
	 * 
	 * @return {@link SnapManagerResult} backup unmount result
	 */	
	@CliCommand(command = "backup", subCommand = "unmount")
	public SnapManagerResult unmountBackup(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "label") String backupLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String backupId,
			@CliParameter(option = "force") boolean isForced) {
		return baseFacade.unmountBackup(profileName, backupLabel, backupId, isForced);
	}

	/**
	 * Create repository
	 * 
	 * @param repoInfo
	 *            repository connection information
	 * @param isForced
	 *            forced creation
	 * @param isNoPrompt
	 *            suppress against creation of repository result prompt
	 */			
	@CliCommand(command = "repository", subCommand = "create")
	public void createRepository(
			@CliParameter(option = "repository", prefix = "repo_", type = CliParameter.Type.BEAN, validators = ValidatorType.NOT_NULL) PasswordlessConnectionInfo repoInfo,
			@CliParameter(option = "force") boolean isForced,
			@CliParameter(option = "noprompt") boolean isNoPrompt) throws ValidationException {
		// This must run before the BaseFacade call so that a repository with no stored credential
		// prompts for its password first. The other repository commands below follow the same
		// order.
		updateUsersRepositoryCredentials(repoInfo);
		baseFacade.createRepository(repoInfo, isForced, isNoPrompt);
	}

	/**
	 * Show repository
	 * 
	 * @param repoInfo
	 *            repository connection information
	 */			
	@CliCommand(command = "repository", subCommand = "show")
	public void showRepository(
			@CliParameter(option = "repository", prefix = "repo_", type = CliParameter.Type.BEAN, validators = ValidatorType.NOT_NULL) PasswordlessConnectionInfo repoInfo) throws ValidationException {
		updateUsersRepositoryCredentials(repoInfo);
		baseFacade.showRepository(repoInfo);
	}

	/**
	 * Update repository
	 * 
	 * @param repoInfo
	 *            repository connection information
	 * @param isForced
	 *            forced update
	 * @param isNoPrompt
	 *            suppress against update of repository result prompt
	 */			
	@CliCommand(command = "repository", subCommand = "update")
	public void updateRepository(
			@CliParameter(option = "repository", prefix = "repo_", type = CliParameter.Type.BEAN, validators = ValidatorType.NOT_NULL) PasswordlessConnectionInfo repoInfo,
			@CliParameter(option = "force") boolean isForced,
			@CliParameter(option = "noprompt") boolean isNoPrompt) throws ValidationException {
		updateUsersRepositoryCredentials(repoInfo);
		baseFacade.updateRepository(repoInfo, isForced, isNoPrompt);
	}

	/**
	 * Delete repository
	 * 
	 * @param repoInfo
	 *            repository connection information
	 * @param isForced
	 *            forced deletion
	 * @param isNoPrompt
	 *            suppress against deletion repository result prompt
	 */			
	@CliCommand(command = "repository", subCommand = "delete")
	public void deleteRepository(
			@CliParameter(option = "repository", prefix = "repo_", type = CliParameter.Type.BEAN, validators = ValidatorType.NOT_NULL) PasswordlessConnectionInfo repoInfo,
			@CliParameter(option = "force") boolean isForced,
			@CliParameter(option = "noprompt") boolean isNoPrompt) throws ValidationException {
		updateUsersRepositoryCredentials(repoInfo);
		baseFacade.deleteRepository(repoInfo, isForced, isNoPrompt);
	}

	/**
	 * Rolling upgrade
	 * 
	 * @param repoInfo
	 *            CLI repository connection information
	 * @param upgradeHosts
	 *            hosts to be upgraded
	 * @param isAll
	 * 			  when set upgrades all hosts
	 * @param isForced
	 * 			  when set deployment of plugin and upgrade process ignores
	 * 					routine checks and proceeds with command execution
	 */			
	@CliCommand(command = "repository", subCommand = "rollingupgrade")
	public void rollingUpgrade(@CliParameter(option = "repository", prefix = "repo_", type = CliParameter.Type.BEAN,
            validators = ValidatorType.NOT_NULL) PasswordlessConnectionInfo repoInfo,
			@CliParameter(option = "upgradehost") String upgradeHosts,
			@CliParameter(option = "allhosts") boolean isAll,
			@CliParameter(option = "force") boolean isForced) throws ValidationException {
		updateUsersRepositoryCredentials(repoInfo);
		baseFacade.rollingUpgrade(repoInfo, upgradeHosts, isAll, isForced);
	}

	/**
	 * Rollback
	 * 
	 * @param repoInfo
	 *            CLI repository connection information
	 * @param rollbackHosts
	 *            hosts to rollback
	 * @param isForced
	 * 			  when set the process continues with a warning
	 */			
	@CliCommand(command = "repository", subCommand = "rollback")
	public void rollback(@CliParameter(option = "repository", prefix = "repo_", type = CliParameter.Type.BEAN,
            validators = ValidatorType.NOT_NULL) PasswordlessConnectionInfo repoInfo,
			@CliParameter(option = "rollbackhost", validators = ValidatorType.NOT_NULL) String rollbackHosts,
			@CliParameter(option = "force") boolean isForced) throws ValidationException {
		updateUsersRepositoryCredentials(repoInfo);
		baseFacade.rollback(repoInfo, rollbackHosts, isForced);
	}

	/**
	 * Updates the users repository credentials if not already set it prompts the user for these payload.
	 * @param passwordLessRepoInfo
	 *            repository connection information without password
	 * @throws ValidationException
	 *             when the entered credentials are invalid
	 */
	public void updateUsersRepositoryCredentials(PasswordlessConnectionInfo passwordLessRepoInfo)
			throws ValidationException {
		CredentialManager credentialManager = CredentialManager.getInstance();
		// When a mapping is already stored for this repository, its credential is used as is and
		// nothing is prompted.
		RepositoryMapping repositoryMapping = credentialManager.findRepositoryMapping(passwordLessRepoInfo);

		if (repositoryMapping == null) {
			// ask user to enter the repo credential from cli
			CliCredentialPrompter credentialPrompter = new CliCredentialPrompter();
			// The prompt starts from the passwordless connection info that the command line
			// supplied.
			RepositoryConnectionInfo repoInfo = credentialPrompter.promptForRepositoryCredentialPassword(passwordLessRepoInfo);

			// The credential is stored through the credential set command with host and profile
			// null, so neither the host prompt nor the profile prompt runs. BaseFacade is then
			// given an immutable instance taken after the store, so the repository command that
			// follows sees the new entry.
			setCredential(null, null, repoInfo);

			// update the credential manager immutable instance.
			baseFacade.setImmutableCredentialManager(CredentialManager.getImmutableInstance());
		}
	}

	/**
	 * Verify Profile
	 * 
	 * @param profileName
	 *            name of profile
	 * @return {@link SnapManagerResult} profile verification result
	 */
	@CliCommand(command = "profile", subCommand = "verify")
	public SnapManagerResult verifyProfile(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName) {
		return baseFacade.verifyProfile(profileName);
	}

	/**
	 * Verify system configuration
	 * 
	 * @return verification result
	 */
	@CliCommand(command = "system", subCommand = "verify")
	public SnapManagerResult verifySystem() {
		return baseFacade.verifySystem();
	}

	@CliCommand(command = "credential", subCommand = "set")
	public void setCredential(@CliParameter(option = "host", prefix = "host_", type = CliParameter.Type.BEAN) HostCredential hostCredential,
			@CliParameter(option = "profile", prefix = "profile_", type = CliParameter.Type.BEAN) ProfileCredential profileCredential,
			@CliParameter(option = "repository", prefix = "repo_", type = CliParameter.Type.BEAN) RepositoryConnectionInfo repoConnectionInfo)
					throws ValidationException {

		// A host password is prompted when blank, but profile and repository passwords only when
		// null, so an empty profile or repository password is taken as given. Any of the three
		// beans may be absent and is forwarded as null.
		CliCredentialPrompter credentialPrompter = new CliCredentialPrompter();
		if (hostCredential != null && StringUtils.isBlank(hostCredential.getPassword())) {
			hostCredential = credentialPrompter.promptForHostCredentialPassword(hostCredential);
		}
		
		if (profileCredential != null && profileCredential.getPassword() == null) {
			profileCredential = credentialPrompter.promptForProfileCredentialPassword(profileCredential);
		}

		if (repoConnectionInfo != null && repoConnectionInfo.getPassword() == null) {
			// The prompter receives only the passwordless view, and its return value replaces the
			// bound bean.
			repoConnectionInfo = credentialPrompter.promptForRepositoryCredentialPassword(
					repoConnectionInfo.getPasswordlessRepoConnectionInfo());
		}
		baseFacade.setCredential(hostCredential, profileCredential, repoConnectionInfo);
	}

	@CliCommand(command = "credential", subCommand = "clear")
	public void clearCredentials() {
		baseFacade.clearCredentials();
	}

	@CliCommand(command = "credential", subCommand = "delete")
	public void deleteCredential(@CliParameter(option = "host", prefix = "host_", type = CliParameter.Type.BEAN) PasswordlessHostCredential hostCredential,
			@CliParameter(option = "profile", prefix = "profile_", type = CliParameter.Type.BEAN) PasswordlessProfileCredential profileCredential,
			@CliParameter(option = "repository", prefix = "repo_", type = CliParameter.Type.BEAN) PasswordlessConnectionInfo repositoryConnectionInfo)
					throws ValidationException {
		baseFacade.deleteCredential(hostCredential, profileCredential, repositoryConnectionInfo);
	}
	
	@CliCommand(command = "credential", subCommand = "list")
	public void listCredentials() {
		baseFacade.listCredentials();
	}

	/**
	 * Run a configuration file that contains SM-Oracle CLI commands
	 *
	 * @param commandFileName
	 *            path to command file
	 * @throws OptionException
	 *             when the content of the file cannot be parsed
	 * @throws BindingException
	 *             If a binding problem occurs when constructing a CommandBinding
	 *             from a command line string, a BindingException is thrown.
	 */
	@CliCommand(command = "cmdfile")
	public void commandFile(
			@CliParameter(option = "file", validators = ValidatorType.NOT_NULL) String commandFileName)
					throws OptionException, BindingException, ValidationException {
		File commandFile = new File(commandFileName);
		CommandBinding commandBinding;
		try {
			// The parser is built from the runtime class, so the file may name any command this
			// facade or a subclass exposes, cmdfile included. A file that names cmdfile runs that
			// other file through this same method.
			CliParser cliParser = new CliParser(getClass());
			String commandString = com.soltevo.dlm.common.Utils.readFromFile(commandFile);
			// The whole file is read as one string and split on runs of whitespace, so the file
			// holds a single command and no argument can contain a space. Quotes get no special
			// handling: a quoted value with a space still becomes two tokens. Text that begins
			// with whitespace yields an empty first token, because String.split keeps a leading
			// empty element. For "backup list\n  -profile P1" the parser receives backup, list,
			// -profile and P1.
			String[] commandArray = commandString.split("\\s+");
			commandBinding = cliParser.parse(commandArray);
			// Global options in the file, such as verbose and quiet, are bound onto this facade
			// before the command runs. Their setters write through to the shared BaseFacade, so
			// the setting outlasts this command.
			commandBinding.setGlobalFields(this);
			logger.debug(MsgKey.UI_CLI_EXECUTING_COMMAND, commandBinding.toString());
			commandBinding.execute(this);
			logger.debug(MsgKey.UI_CLI_FINISHED_EXECUTING_COMMAND, commandBinding.toString());
		} catch (FileNotFoundException e) {
			throw new SmoException(logger.error(MsgKey.UI_CLI_CMD_FILE_NOT_FOUND, e, commandFile.getAbsolutePath()), e);
		} catch (IOException e) {
			throw new SmoException(logger.error(MsgKey.UI_CLI_CMD_FILE_I_O_EXCEPTION, e, commandFile.getAbsolutePath()),
					e);
		} catch (InvocationTargetException e) {
			// The command is invoked reflectively, so its exceptions arrive wrapped. An
			// SmoException is rethrown unchanged to keep its localized message, and any other
			// cause is wrapped once.
			Throwable rootCause = e.getCause();
			if (rootCause instanceof SmoException) {
				throw (SmoException) rootCause;
			} else {
				throw new SmoException(rootCause);
			}
		}
	}

	/**
	 * Run dump for system
	 * 
	 * @return dump results for system
	 */
	@CliCommand(command = "system", subCommand = "dump")
	public DumpResult dumpSystem() {
		return baseFacade.dumpSystem();
	}

	/**
	 * Run dump for operation
	 * 
	 * @param profileName
	 *            name of profile
	 * @param operationLabel
	 *            label of operation
	 * @param operationId
	 *            id of operation
	 * @return dump results for operation
	 */
	@CliCommand(command = "operation", subCommand = "dump")
	public DumpResult dumpOperation(@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "label") String operationLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String operationId) {
		return baseFacade.dumpOperation(profileName, operationLabel, operationId);
	}

	/**
	 * Run dump for profile
	 * 
	 * @param profileName
	 *            name of profile
	 * @return dump results for profile
	 */
	@CliCommand(command = "profile", subCommand = "dump")
	public DumpResult dumpProfile(
    @CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName) {
		return baseFacade.dumpProfile(profileName);
	}

    /**
     * Run dump for the given profile/operation
     *
     * @param profileName
     *            profile name
     * @param operationLabel
     *            operation label
     * @param operationId
     *            operation id
     * @return dump results
     */

    public DumpResult dump(String profileName, String operationLabel,
                           String operationId) {
        // localOnly is forwarded explicitly as false.
        return baseFacade.dump(profileName, operationLabel, operationId, false);
    }
    /**
     * Run dump for the given profile/operation
     *
     * @param profileName
     *            profile name
     * @param operationLabel
     *            operation label
     * @param operationId
     *            operation id
     * @param localOnly
     *          not used
     * @return dump results
     */

    public DumpResult dump(String profileName, String operationLabel,
                           String operationId, boolean localOnly) {
        // As the Javadoc states, localOnly is not forwarded; BaseFacade's three-argument dump
        // handles the call.
        return baseFacade.dump(profileName, operationLabel, operationId);
    }

	/**
	 * To fetch list of backup schedules for the given profile.
	 * 
	 * @param profileName
	 *            profile name for which backup schedules are to be listed.
	 * @return All backup schedules for a profile
	 */
	public ScheduleListResult listSchedules(String profileName) {
		// This method carries no @CliCommand annotation, unlike the commands above; it is a plain
		// delegate for direct callers, as are the schedule methods that follow.
		return baseFacade.listSchedules(profileName);
	}

	/**
	 * To re-activate a backup schedule.
	 * 
	 * @param profileName
	 *            profile name for which backup schedule is to be resumed.
	 * @param scheduleName
	 *            backup schedule name which is to be resumed.
	 * @return errorcode with either success or failure details
	 */
	public SnapManagerResult resumeSchedule(String profileName, String scheduleName) {
		return baseFacade.resumeSchedule(profileName, scheduleName);
	}

	/**
	 * To de-activate an active backup schedule.
	 * 
	 * @param profileName
	 *            profile name in which backup schedule is to be suspended.
	 * @param scheduleName
	 *            backup schedule name which is to be suspended.
	 * @return errorcode with either success or failure details
	 */
	public SnapManagerResult suspendSchedule(String profileName, String scheduleName) {
		return baseFacade.suspendSchedule(profileName, scheduleName);
	}

	/**
	 * To delete a backup schedule
	 * 
	 * @param profileName
	 *            profile name in which backup schedule is to be deleted.
	 * @param scheduleName
	 *            backup schedule name which is to be deleted.
	 * @return errorcode with either success or failure details
	 */
	public SnapManagerResult deleteSchedule(String profileName, String scheduleName) {
		return baseFacade.deleteSchedule(profileName, scheduleName);
	}

	/**
	 * To execute a backup schedule.
	 * 
	 * @param profileName
	 *            profile name in which backup schedule is to be executed.
	 * @param scheduleName
	 *            backup schedule name which is to be executed.
	 * @return errorcode with either success or failure details
	 */
	public OperationStatusResult runNowSchedule(String profileName, String scheduleName) {
		return baseFacade.runNowSchedule(profileName, scheduleName);
	}

	
	/**
	 * Get help for profile CLI commands
	 * 
	 * @return help text for profile commands
	 */
	@CliCommand(command = "help", subCommand = "profile")
	public String helpProfile() {
		// The argument names the command whose help is shown and matches the command value used in
		// @CliCommand.
		return help("profile");
	}

	@CliCommand(command = "help", subCommand = "backup")
	public String helpBackup() {
		return help("backup");
	}

	@CliCommand(command = "help", subCommand = "clone")
	public String helpClone() {
		return help("clone");
	}

	@CliCommand(command = "help", subCommand = "repository")
	public String helpRepository() {
		return help("repository");
	}

	@CliCommand(command = "help", subCommand = "cmdfile")
	public String helpCommandFile() {
		return help("cmdfile");
	}

	@CliCommand(command = "help", subCommand = "system")
	public String helpSystem() {
		return help("system");
	}

	@CliCommand(command = "help", subCommand = "operation")
	public String helpOperation() {
		return help("operation");
	}

	@CliCommand(command = "help", subCommand = "version")
	public String helpVersion() {
		return help("version");
	}

	@CliCommand(command = "help", subCommand = "credential")
	public String helpCredential() {
		return help("credential");
	}

	@CliCommand(command = "help", subCommand = "diag")
	public String helpDiag() {
		return help("diag");
	}

	@CliCommand(command = "help", subCommand = "help")
	public String helpHelp() {
		return help("help");
	}

    @CliCommand(command = "help", subCommand = "plugin")
    public String helpPlugin() {
        return help("plugin");
    }

	@CliCommand(command = "help", subCommand = "protection-policy")
	public String helpProtectionPolicy() {
		return help("protection-policy");
	}

	@CliCommand(command = "help", subCommand = "notification")
	public String helpNotification() {
		return help("notification");
	}

	/**
	 * Run JDBC diagnostic test
	 * 
	 * @param targetDbSid
	 *            target DB SID
	 * @param hostName
	 *            target DB host name
	 * @param port
	 *            target DB port
	 * @param userName
	 *            target DB username
	 * @param password
	 *            target DB password
	 * @param sysdba
	 *            whether selected test should diag in sysdba or normal mode
	 */
	@CliCommand(command = "diag", subCommand = "jdbc")
	public void diagJdbc(@CliParameter(option = "sid", validators = ValidatorType.NOT_NULL) String targetDbSid,
                         @CliParameter(option = "host", validators = ValidatorType.NOT_NULL) String hostName,
                         @CliParameter(option = "port", validators = { ValidatorType.NOT_NULL,
                                                                       ValidatorType.NUMERIC }) int port,
                         @CliParameter(option = "username", validators = ValidatorType.NOT_NULL) String userName,
                         @CliParameter(option = "password") String password,
                         @CliParameter(option = "sysdba") boolean sysdba) {
		// The port arrives as an int after the NOT_NULL and NUMERIC checks; the password may be
		// omitted.
		baseFacade.diagJdbc(targetDbSid, hostName, port, userName, password, sysdba);
	}

	/**
	 * Run diagnostics on the artifacts of an operation
	 * 
	 * @param profileName
	 *            profile name
	 * @param operationLabelLabel
	 *            operation label
	 * @param operationId
	 *            operation ID
	 */
	@CliCommand(command = "diag", subCommand = "artifacts")
	public void diagArtifacts(
			@CliParameter(option = "profile", validators = ValidatorType.NOT_NULL) String profileName,
			@CliParameter(option = "label") String operationLabelLabel,
			@CliParameter(option = "id", validators = ValidatorType.GUID) String operationId) {
		baseFacade.diagArtifacts(profileName, operationLabelLabel, operationId);
	}

	@CliCommand(command = "protection-policy", subCommand = "list")
	public void listProtectionPolicies() {
		baseFacade.listProtectionPolicies();
	}

	@CliCommand(command = "plugin", subCommand = "check")
	public void pluginStuctureCheck(@CliParameter(option = "osaccount") String osAccount) {
		baseFacade.pluginStructureCheck(osAccount);
	}

	/**
	 * A global option bound on the facade rather than on one command; the value is stored in
	 * BaseFacade.
	 */
	@CliParameter(option = "verbose")
	public void setVerbose(boolean isVerbose) {
		baseFacade.setVerbose(isVerbose);
	}

	public boolean isVerbose() {
		return baseFacade.isVerbose();
	}

	@CliParameter(option = "quiet")
	public void setQuiet(boolean isQuiet) {
		baseFacade.setQuiet(isQuiet);
	}

	public boolean isQuiet() {
		return baseFacade.isQuiet();
	}

	public ServerStatusResult shutdown(int port) {
		return baseFacade.shutdown(port);
	}

	public VersionResult getServerVersion() {
		return baseFacade.getServerVersion();
	}

	public StringResult getServerPlatform() {
		return baseFacade.getServerPlatform();
	}

	public OperationStatusResult getStatus(String profileName, RemoteResult remoteResult) {
		return baseFacade.getStatus(profileName, remoteResult);
	}

	public ServerStatusResult getServerStatus(int port) {
		return baseFacade.getServerStatus(port);
	}

	public DatabaseStructureQueryResult getDatabaseStructure(String profileName) {
		return baseFacade.getDatabaseStructure(profileName);
	}

	public void tailLog(String profileName, RemoteResult remoteResult) {
		baseFacade.tailLog(profileName, remoteResult);
	}

	protected CredentialManager createMutableCredentialManager(LockablePersistentStore<UserCredentials> lockableCredentialsStore) {
		return baseFacade.createMutableCredentialManager(lockableCredentialsStore);
	}

	public LogLevel getLogLevel() {
		return baseFacade.getLogLevel();
	}

	public OperationId operationIdFromString(String rawId) {
		return baseFacade.operationIdFromString(rawId);
	}

	public void setVerboseLogLevel(LogLevel verboseLogLevel) {
		baseFacade.setVerboseLogLevel(verboseLogLevel);
	}

	public void setQuietLogLevel(LogLevel quietLogLevel) {
		baseFacade.setQuietLogLevel(quietLogLevel);
	}

	public ResultRenderer getResultRenderer() {
		return baseFacade.getResultRenderer();
	}

	@Override
	String getExecutableName() {
		return baseFacade.getExecutableName();
	}

	public int exitCode() {
		return 0;
	}

	@CliCommand(command = "notification", subCommand = "set")
	public void setNotification(@CliParameter(option = "from", validators = ValidatorType.NOT_NULL) String from,
			@CliParameter(option = "mailhost", validators = ValidatorType.NOT_NULL) String host,
			@CliParameter(option = "mailport", validators = {ValidatorType.NOT_NULL, ValidatorType.NUMERIC}) int port,
			@CliParameter(option = "authentication") boolean emailAuthentication,
			@CliParameter(option = "username") String username,
			@CliParameter(option = "password") String password,
			@CliParameter(option = "repository", prefix = "repo_", type = CliParameter.Type.BEAN) PasswordlessConnectionInfo repoInfo) {

	    // Only the sender address is checked here; host, port and credentials are forwarded
	    // unchecked. The repository option is not required for this command, unlike the summary
	    // notification commands.
	    Utils.checkCLINotificationMailIDField(from);
		baseFacade.createOrUpdateNotificationConfiguration(repoInfo, from, host, port, emailAuthentication, username,
                password);
	}

	@CliCommand(command = "notification", subCommand = "update-summary-notification")
	public SnapManagerResult updateSummaryNotification(@CliParameter(option = "repository", prefix = "repo_", type = CliParameter.Type.BEAN, validators = ValidatorType.NOT_NULL) PasswordlessConnectionInfo repoInfo,
														@CliParameter(option = "email", validators = ValidatorType.NOT_NULL)String emailaddress,
														@CliParameter(option = "subject", validators = ValidatorType.NOT_NULL) String subjectPattern,
														@CliParameter(option = "frequency", prefix = "frequency_", type = CliParameter.Type.BEAN, validators = ValidatorType.NOT_NULL)
															          NotificationFrequency notificationFrequency,
														@CliParameter(option = "profiles", validators = ValidatorType.NOT_NULL) String profiles,
														@CliParameter(option = "notification-host") String host) {
        // The frequency is converted before the address is checked. It is required: with none of its schedules
        // set it converts to an incomplete cron that the server stores but its scheduler refuses (SMO-11020).
        ScheduleTime scheduleTime = com.soltevo.dlm.common.Utils.convertFrequencyToScheduledTime(notificationFrequency);
		// Profiles are split on commas without trimming, so "P1, P2" yields "P1" and " P2".
		// String.split keeps an empty entry between doubled commas but drops trailing empty ones.
		String[] profilesArray = profiles.split(",");

        Utils.checkCLINotificationMailIDField(emailaddress);
		return baseFacade.createOrUpdateSummaryNotification(repoInfo, true, emailaddress, subjectPattern, scheduleTime, profilesArray, host);

	}

	@CliCommand(command = "notification", subCommand = "remove-summary-notification")
	public SnapManagerResult removeSummaryNotification( @CliParameter(option = "repository", prefix = "repo_", type = CliParameter.Type.BEAN, validators = ValidatorType.NOT_NULL) PasswordlessConnectionInfo repoInfo) {
		// Removal reuses the create-or-update call with the enable flag false, with null address,
		// subject, profiles and host, and with an empty ScheduleTime rather than a null schedule.
		return baseFacade.createOrUpdateSummaryNotification(repoInfo, false, null, null, new ScheduleTime(), null, null);

	}
}
