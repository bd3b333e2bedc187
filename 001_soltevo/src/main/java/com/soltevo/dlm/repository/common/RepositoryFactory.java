/*
 * Builds and persists the repository's record objects through five inner factories, for processing
 * cycles, profiles, database containers, host records and schedules, all reached through public
 * fields of one RepositoryFactory. Every creation method in the file follows the same sequence:
 * construct the object bound to the shared Repository, switch the repository's mandatory-fields
 * flag on, pass each argument to its setter, switch the flag off, save the object through the
 * repository, and return it. The inner factories hold no state of their own; the only shared state
 * is the Repository given to the constructor and the flag kept on it. Relations between records
 * are formed by passing earlier results, such as a ProfileVersion or BackupOperationCycle, into
 * later calls, so callers create parents before children.
 */
package com.soltevo.dlm.repository.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.database.ArchivedLogFileContainer;
import com.soltevo.dlm.repository.database.BackupControlFileContainer;
import com.soltevo.dlm.repository.database.Container;
import com.soltevo.dlm.repository.database.ControlFileContainer;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.DataFileEnabled;
import com.soltevo.dlm.repository.database.DataFileStatus;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.ExternalTable;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.database.HostFileContainer;
import com.soltevo.dlm.repository.database.Parameter;
import com.soltevo.dlm.repository.database.ParameterFileContainer;
import com.soltevo.dlm.repository.database.RedoLogFileContainer;
import com.soltevo.dlm.repository.database.TableSpaceStatus;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.database.TempFileContainer;
import com.soltevo.dlm.repository.host.ConnectMappingsContainer;
import com.soltevo.dlm.repository.host.Connection;
import com.soltevo.dlm.repository.host.SnapPointGroup;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.CloneSplitOperationCycle;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.processing.DatabaseOperationScope;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.repository.processing.LogMessage;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationType;
import com.soltevo.dlm.repository.processing.NotificationSettings;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.ProfileOperationCycle;
import com.soltevo.dlm.repository.processing.ProfileOperationType;
import com.soltevo.dlm.repository.processing.ProtectionState;
import com.soltevo.dlm.repository.processing.RecoveryMode;
import com.soltevo.dlm.repository.processing.RepositoryProperty;
import com.soltevo.dlm.repository.processing.RestoreOperationCycle;
import com.soltevo.dlm.repository.processing.RestorePreviewOperationCycle;
import com.soltevo.dlm.repository.processing.VerifyOperationCycle;
import com.soltevo.dlm.repository.processing.VerifyResult;
import com.soltevo.dlm.repository.profile.AutoGenProfile;
import com.soltevo.dlm.repository.profile.ClonedHostCredential;
import com.soltevo.dlm.repository.profile.ClonedTargetDatabaseCredential;
import com.soltevo.dlm.repository.profile.ConformanceStatus;
import com.soltevo.dlm.repository.profile.Dataset;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.Product;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileNotification;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.profile.RMANDatabaseCredential;
import com.soltevo.dlm.repository.profile.RetentionPolicy;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.repository.schedule.ScheduleState;
import com.soltevo.dlm.repository.schedule.ScheduledBackupOperation;
import com.soltevo.dlm.repository.schedule.ScheduledBackupSet;
import com.soltevo.dlm.repository.schedule.ScheduledOperation;
import com.soltevo.dlm.repository.schedule.SummaryNotification;
import com.soltevo.dlm.repository.schedule.SummaryNotificationProfiles;
import com.soltevo.dlm.repository.schedule.UserInterval;

/**
 * Holds one instance of each inner factory, all bound to the same Repository; callers go through
 * those fields, e.g. factory.profileFactory.newProfileInstance(...), rather than constructing the
 * inner classes, which as non-static inner classes need an enclosing RepositoryFactory anyway.
 */
public class RepositoryFactory {

	/**
	 * The repository every created object is bound to, flagged on and saved through; the inner
	 * factories read it through the enclosing instance at call time, not when they are
	 * constructed.
	 */
	private Repository repository;
	private static final NALogger logger = 
		NALogger.getLogger(RepositoryFactory.class);

	/**
	 * The field initializers of the five factory fields run before this assignment, which does no
	 * harm because they capture only the enclosing instance and look up repository when a method
	 * is called. A null passed here surfaces only when a creation method first dereferences it.
	 */
	public RepositoryFactory(Repository aRepository) {
		this.repository = aRepository;
	}

	/**
	 * Entry point for operation cycles, log messages, repository properties, mail settings and
	 * archived-log records; created together with the enclosing factory.
	 */
	public ProcessingFactory processingFactory = new ProcessingFactory();

	/**
	 * Factories for the records that track an operation run and their companion records. Cycle
	 * methods all take startDate, repoVersion, status, inputProfileVersion and smoVersion, plus
	 * the fields specific to that cycle type.
	 */
	public class ProcessingFactory {
	
		/**
		 * Records a clone run linked through clonedFrom to the backup cycle it comes from; newSID
		 * and the other arguments are stored exactly as passed, with no null or range checks in
		 * this method.
		 */
		public CloneOperationCycle newCloneOperationCycleInstance(
			BackupOperationCycle clonedFrom, 
			java.util.Date startDate, 
			java.lang.Integer repoVersion, 
			OperationCycleStatus status, 
			ProfileVersion inputProfileVersion, 
			String newSID,
			String smoVersion
		) {
		
			// Constructed with the repository first, so the setters below run against the same
			// repository whose flag is switched on next.
			CloneOperationCycle cloneOperationCycle = new CloneOperationCycle(repository);
			
			// mandatory fields are only set while this flag is on
			repository.setInFactorySetMandatoryFields(true);
			
			cloneOperationCycle.setClonedFrom(clonedFrom);
		
			cloneOperationCycle.setStartDate(startDate);
		
			cloneOperationCycle.setRepoVersion(repoVersion);

			cloneOperationCycle.setStatus(status);
		
			cloneOperationCycle.setInputProfileVersion(inputProfileVersion);
				
			cloneOperationCycle.setNewSID(newSID);
		
			cloneOperationCycle.setSmoVersion(smoVersion);

			// Switched off before save, so anything that runs from here on, save included, sees
			// the flag off; keep the on, set, off, save order when adding a field to any method in
			// this file.
			repository.setInFactorySetMandatoryFields(false);

			// Saved only after all arguments are set, so the saved object already carries them;
			// the caller receives the same object that was passed to save.
			repository.save(cloneOperationCycle);
				
			return cloneOperationCycle;
		}
	
		/**
		 * Records a backup run. retentionClass is a free string rather than an enum, verifyStatus
		 * carries a VerifyResult from the moment of creation, and isFree is a primitive, so unlike
		 * the object arguments it always reaches its setter as a concrete true or false.
		 */
		public BackupOperationCycle newBackupOperationCycleInstance(
			DatabaseOperationMode backupMode, 
			DatabaseOperationScope scope, 
			java.util.Date startDate, 
			java.lang.Integer repoVersion, 
			OperationCycleStatus status, 
			ProfileVersion inputProfileVersion, 
			ProtectionState protectionState,
			String retentionClass,
			String smoVersion,
			VerifyResult verifyStatus,
			boolean isFree
		) {
		
			BackupOperationCycle backupOperationCycle = new BackupOperationCycle(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			backupOperationCycle.setBackupMode(backupMode);
		
			backupOperationCycle.setScope(scope);
		
			backupOperationCycle.setStartDate(startDate);
		
			backupOperationCycle.setRepoVersion(repoVersion);

			backupOperationCycle.setStatus(status);
		
			backupOperationCycle.setInputProfileVersion(inputProfileVersion);
				
			backupOperationCycle.setProtectionState(protectionState);
		
			backupOperationCycle.setRetentionClass(retentionClass);
			
			backupOperationCycle.setSmoVersion(smoVersion);
			
			backupOperationCycle.setVerifyStatus(verifyStatus);
			
			backupOperationCycle.setIsFree(isFree);

			repository.setInFactorySetMandatoryFields(false);

			repository.save(backupOperationCycle);
				
			return backupOperationCycle;
		}
	
		/**
		 * Records a restore run from backupRestoredFrom, with recoveryMode and includeRedoLogs
		 * stored as given. newRestorePreviewOperationCycleInstance takes the identical parameter
		 * list, so a field added here has no counterpart there unless it is added to both.
		 */
		public RestoreOperationCycle newRestoreOperationCycleInstance(
			BackupOperationCycle backupRestoredFrom, 
			DatabaseOperationScope scope, 
			java.util.Date startDate, 
			java.lang.Integer repoVersion, 
			OperationCycleStatus status, 
			ProfileVersion inputProfileVersion, 
			RecoveryMode recoveryMode,
			String smoVersion,
			boolean includeRedoLogs
		) {
		
			RestoreOperationCycle restoreOperationCycle = new RestoreOperationCycle(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			restoreOperationCycle.setBackupRestoredFrom(backupRestoredFrom);
		
			restoreOperationCycle.setScope(scope);
		
			restoreOperationCycle.setStartDate(startDate);
		
			restoreOperationCycle.setRepoVersion(repoVersion);

			restoreOperationCycle.setStatus(status);
		
			restoreOperationCycle.setInputProfileVersion(inputProfileVersion);
				
			restoreOperationCycle.setRecoveryMode(recoveryMode);
		
			restoreOperationCycle.setSmoVersion(smoVersion); 
			
			// includeRedoLogs is a primitive, so a caller cannot leave it unset; false is a real
			// choice here, not a missing value.
			restoreOperationCycle.setIncludeRedoLogs(includeRedoLogs);

			repository.setInFactorySetMandatoryFields(false);

			repository.save(restoreOperationCycle);
				
			return restoreOperationCycle;
		}
	
		/**
		 * Records a management run whose kind comes from manageOperationType; unlike the clone,
		 * restore, verify and split methods it takes no link to another cycle.
		 */
		public ManageOperationCycle newManageOperationCycleInstance(
			java.util.Date startDate, 
			java.lang.Integer repoVersion, 
			ManageOperationType manageOperationType, 
			OperationCycleStatus status, 
			ProfileVersion inputProfileVersion,
			String smoVersion
		) {
		
			ManageOperationCycle manageOperationCycle = new ManageOperationCycle(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			manageOperationCycle.setStartDate(startDate);
		
			manageOperationCycle.setRepoVersion(repoVersion);
		
			manageOperationCycle.setManageOperationType(manageOperationType);

			manageOperationCycle.setStatus(status);
		
			manageOperationCycle.setInputProfileVersion(inputProfileVersion);
	
			manageOperationCycle.setSmoVersion(smoVersion);

			repository.setInFactorySetMandatoryFields(false);

			repository.save(manageOperationCycle);
				
			return manageOperationCycle;
		}
	
		/**
		 * Records a verification of backupVerified. Only this cycle's verifyResult is set; the
		 * backup cycle's own verifyStatus is left as it was, so keeping the two in step is up to
		 * the caller.
		 */
		public VerifyOperationCycle newVerifyOperationCycleInstance(
			BackupOperationCycle backupVerified, 
			java.util.Date startDate, 
			java.lang.Integer repoVersion, 
			OperationCycleStatus status, 
			ProfileVersion inputProfileVersion,
			String smoVersion,
			VerifyResult verifyResult
		) {
		
			VerifyOperationCycle verifyOperationCycle = new VerifyOperationCycle(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			verifyOperationCycle.setBackupVerified(backupVerified);
		
			verifyOperationCycle.setStartDate(startDate);
		
			verifyOperationCycle.setRepoVersion(repoVersion);

			verifyOperationCycle.setStatus(status);
		
			verifyOperationCycle.setInputProfileVersion(inputProfileVersion);

			verifyOperationCycle.setSmoVersion(smoVersion);
			
			verifyOperationCycle.setVerifyResult(verifyResult);
			
			repository.setInFactorySetMandatoryFields(false);

			repository.save(verifyOperationCycle);
				
			return verifyOperationCycle;
		}
	
		/**
		 * Records a profile operation; it is the only cycle method here that takes an
		 * outputProfileVersion as well as an input one, and both are stored as passed with no
		 * check that they belong to the same profile.
		 */
		public ProfileOperationCycle newProfileOperationCycleInstance(
			java.util.Date startDate, 
			java.lang.Integer repoVersion, 
			OperationCycleStatus status, 
			ProfileOperationType profileOperationType,
			ProfileVersion inputProfileVersion, 
			ProfileVersion outputProfileVersion,
			String smoVersion
		) {
		
			ProfileOperationCycle profileOperationCycle = new ProfileOperationCycle(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			profileOperationCycle.setStartDate(startDate);
		
			profileOperationCycle.setRepoVersion(repoVersion);
		
			profileOperationCycle.setStatus(status);

			profileOperationCycle.setProfileOperationType(profileOperationType);
		
			profileOperationCycle.setInputProfileVersion(inputProfileVersion);
	
			profileOperationCycle.setOutputProfileVersion(outputProfileVersion);
			
			profileOperationCycle.setSmoVersion(smoVersion); 

			repository.setInFactorySetMandatoryFields(false);

			repository.save(profileOperationCycle);
				
			return profileOperationCycle;
		}
	
		/**
		 * Creates one log line for forCycle. sequence and messageCode are boxed Integers passed
		 * straight through, so ordering among the messages of one cycle rests on the caller
		 * supplying distinct sequence values; nothing here assigns or checks them.
		 */
		public LogMessage newLogMessageInstance(
			java.util.Date logDate, 
			java.lang.Integer messageCode, 
			java.lang.Integer sequence, 
			LogLevel logLevel, 
			OperationCycle forCycle, 
			String localizedMessage
		) {
		
			LogMessage logMessage = new LogMessage(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			logMessage.setLogDate(logDate);
		
			logMessage.setMessageCode(messageCode);
		
			logMessage.setSequence(sequence);

			logMessage.setLogLevel(logLevel);
		
			logMessage.setForCycle(forCycle);
	
			logMessage.setLocalizedMessage(localizedMessage);

			repository.setInFactorySetMandatoryFields(false);

			repository.save(logMessage);
				
			return logMessage;
		}
	
		/**
		 * Stores a name/value pair; this method does not look up existing properties, so whether a
		 * repeated name is allowed is left to the repository.
		 */
		public RepositoryProperty newRepositoryPropertyInstance(String name, String value) {
		
			RepositoryProperty repositoryProperty = new RepositoryProperty(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			repositoryProperty.setName(name);
		
			repositoryProperty.setValue(value);
		
			repository.setInFactorySetMandatoryFields(false);

			repository.save(repositoryProperty);
				
			return repositoryProperty;
		}
	
		/**
		 * Same fields and setter order as newRestoreOperationCycleInstance but builds a
		 * RestorePreviewOperationCycle, so callers choose the record type by which method they
		 * call rather than by a flag.
		 */
		public RestorePreviewOperationCycle newRestorePreviewOperationCycleInstance(
			BackupOperationCycle backupRestoredFrom, 
			DatabaseOperationScope scope, 
			java.util.Date startDate, 
			java.lang.Integer repoVersion, 
			OperationCycleStatus status, 
			ProfileVersion inputProfileVersion, 
			RecoveryMode recoveryMode,
			String smoVersion,
			boolean includeRedoLogs
		) {

			RestorePreviewOperationCycle restorePreviewOperationCycle = 
					new RestorePreviewOperationCycle(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			restorePreviewOperationCycle.setBackupRestoredFrom(backupRestoredFrom);
		
			restorePreviewOperationCycle.setScope(scope);
		
			restorePreviewOperationCycle.setStartDate(startDate);
		
			restorePreviewOperationCycle.setRepoVersion(repoVersion);

			restorePreviewOperationCycle.setStatus(status);
		
			restorePreviewOperationCycle.setInputProfileVersion(inputProfileVersion);
				
			restorePreviewOperationCycle.setRecoveryMode(recoveryMode);
		
			restorePreviewOperationCycle.setSmoVersion(smoVersion); 
			
			restorePreviewOperationCycle.setIncludeRedoLogs(includeRedoLogs);

			repository.setInFactorySetMandatoryFields(false);

			repository.save(restorePreviewOperationCycle);
				
			return restorePreviewOperationCycle;
		}
		
		/**
		 * Records splitting a clone away from splitFrom, which is a CloneOperationCycle rather
		 * than a backup. Progress is the only value in this file set from a constant instead of an
		 * argument.
		 */
		public CloneSplitOperationCycle newCloneSplitOperationCycleInstance(
			CloneOperationCycle splitFrom, 
			java.util.Date startDate, 
			java.lang.Integer repoVersion, 
			OperationCycleStatus status, 
			ProfileVersion inputProfileVersion,
			String smoVersion)
		{
			CloneSplitOperationCycle cloneSplitOperationCycle = 
					new CloneSplitOperationCycle(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			cloneSplitOperationCycle.setSplitFrom(splitFrom);
		
			cloneSplitOperationCycle.setStartDate(startDate);
		
			cloneSplitOperationCycle.setRepoVersion(repoVersion);

			cloneSplitOperationCycle.setStatus(status);
		
			cloneSplitOperationCycle.setInputProfileVersion(inputProfileVersion);

			// Progress is a String that starts at "0", so a new split record begins with a
			// concrete value rather than unset.
			cloneSplitOperationCycle.setProgress("0");
			
			cloneSplitOperationCycle.setSmoVersion(smoVersion);

			repository.setInFactorySetMandatoryFields(false);

			repository.save(cloneSplitOperationCycle);
				
			return cloneSplitOperationCycle;
		}
	
		/**
		 * Holds outgoing mail settings. The password argument goes to its setter unchanged;
		 * authentication and port are primitives, so every call supplies a concrete value for
		 * each, with no null meaning unset.
		 */
		public NotificationSettings newNotificationSettingsInstance(
			String fromEmailAddress,
			String mailHost,
			String password,
			String username,
			boolean authentication,
			int port ) {
		
			NotificationSettings notificationSettings =
					new NotificationSettings(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			notificationSettings.setFromEmailAddress(fromEmailAddress);
			notificationSettings.setMailHost(mailHost);
			notificationSettings.setPassword(password);
			notificationSettings.setUsername(username);
			notificationSettings.setAuthentication(authentication);
			notificationSettings.setPort(port);
			
			repository.setInFactorySetMandatoryFields(false);

			repository.save(notificationSettings);
				
			return notificationSettings;		
		}

		/**
		 * An archived log prune cycle; untilDate, untilSCN and untilSequence say up to where logs
		 * are pruned, isAll that every backed up log is.
		 */
		public com.soltevo.dlm.repository.processing.ArchivelogPruneOperationCycle newArchivelogPruneOperationCycleInstance(
			DatabaseOperationScope scope,
			java.util.Date startDate,
			java.util.Date untilDate,
			java.lang.Integer repoVersion,
			Long untilSCN,
			Long untilSequence,
			OperationCycleStatus status,
			ProfileVersion inputProfileVersion,
			String smoVersion,
			boolean isAll
		) {
			// untilDate, untilSCN and untilSequence are objects, so a null for a bound the caller
			// does not use reaches its setter unchanged; this method does not check that isAll and
			// the bounds agree.
			com.soltevo.dlm.repository.processing.ArchivelogPruneOperationCycle pruneOperationCycle =
					new com.soltevo.dlm.repository.processing.ArchivelogPruneOperationCycle(repository);

			repository.setInFactorySetMandatoryFields(true);

			pruneOperationCycle.setScope(scope);
			pruneOperationCycle.setStartDate(startDate);
			pruneOperationCycle.setUntilDate(untilDate);
			pruneOperationCycle.setRepoVersion(repoVersion);
			pruneOperationCycle.setUntilSCN(untilSCN);
			pruneOperationCycle.setUntilSequence(untilSequence);
			pruneOperationCycle.setStatus(status);
			pruneOperationCycle.setInputProfileVersion(inputProfileVersion);
			pruneOperationCycle.setSmoVersion(smoVersion);
			pruneOperationCycle.setIsAll(isAll);

			repository.setInFactorySetMandatoryFields(false);

			repository.save(pruneOperationCycle);

			return pruneOperationCycle;
		}

		/**
		 * Records an archived-log backup consolidation run; it carries only the common cycle
		 * fields, with no scope and no link to another cycle.
		 */
		public com.soltevo.dlm.repository.processing.ArchivelogBackupConsolidateOperationCycle newArchivelogBackupConsolidateOperationCycleInstance(
			java.util.Date startDate,
			java.lang.Integer repoVersion,
			OperationCycleStatus status,
			ProfileVersion inputProfileVersion,
			String smoVersion
		) {
			com.soltevo.dlm.repository.processing.ArchivelogBackupConsolidateOperationCycle consolidateOperationCycle =
					new com.soltevo.dlm.repository.processing.ArchivelogBackupConsolidateOperationCycle(repository);

			repository.setInFactorySetMandatoryFields(true);

			consolidateOperationCycle.setStartDate(startDate);
			consolidateOperationCycle.setRepoVersion(repoVersion);
			consolidateOperationCycle.setStatus(status);
			consolidateOperationCycle.setInputProfileVersion(inputProfileVersion);
			consolidateOperationCycle.setSmoVersion(smoVersion);

			repository.setInFactorySetMandatoryFields(false);

			repository.save(consolidateOperationCycle);

			return consolidateOperationCycle;
		}

		/**
		 * An archived log destination, tied to whichever of the schedules or cycles is given.
		 */
		public com.soltevo.dlm.repository.processing.ArchivelogDestination newArchivelogDestinationInstance(
			ScheduledBackupOperation scheduleForBackupBy,
			com.soltevo.dlm.repository.processing.ArchivelogPruneOperationCycle prunedBy,
			ScheduledBackupOperation excludedForScheduleBackupBy,
			com.soltevo.dlm.repository.processing.ArchivelogBackupOperationCycle backedupBy,
			com.soltevo.dlm.repository.schedule.ScheduledPruneOperation scheduledForPruneBy,
			String destinationName
		) {
			// All five links and the name go to their setters as passed, null included; this
			// method does not check how many links are set, nor that excludedForScheduleBackupBy
			// and scheduleForBackupBy, both ScheduledBackupOperation, differ.
			com.soltevo.dlm.repository.processing.ArchivelogDestination archivelogDestination =
					new com.soltevo.dlm.repository.processing.ArchivelogDestination(repository);

			repository.setInFactorySetMandatoryFields(true);

			archivelogDestination.setScheduleForBackupBy(scheduleForBackupBy);
			archivelogDestination.setPrunedBy(prunedBy);
			archivelogDestination.setExcludedForScheduleBackupBy(excludedForScheduleBackupBy);
			archivelogDestination.setBackedupBy(backedupBy);
			archivelogDestination.setScheduledForPruneBy(scheduledForPruneBy);
			archivelogDestination.setDestinationName(destinationName);

			repository.setInFactorySetMandatoryFields(false);

			repository.save(archivelogDestination);

			return archivelogDestination;
		}
		

	} 	

	/**
	 * Entry point for profiles, their versions and the records attached to a version.
	 */
	public ProfileFactory profileFactory = new ProfileFactory();

	/**
	 * Builds a profile and the records attached to it. Create the Profile, then a ProfileVersion
	 * for it, since all methods below it except newAutoGenProfileInstance link to an existing
	 * ProfileVersion.
	 */
	public class ProfileFactory {
	
		/**
		 * Creates the top-level profile record; the password is passed straight to setPassword,
		 * and no first ProfileVersion is created here, so callers follow with
		 * newProfileVersionInstance.
		 */
		public Profile newProfileInstance(Product product, String name, String password) {
		
			Profile profile = new Profile(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			profile.setProduct(product);
		
			profile.setName(name);
		
			profile.setPassword(password);
		
			repository.setInFactorySetMandatoryFields(false);

			repository.save(profile);
				
			return profile;
		}
	
		/**
		 * Adds a version to forProfile with dateCreated as given; the method neither numbers
		 * versions nor compares the date with earlier versions of the same profile.
		 */
		public ProfileVersion newProfileVersionInstance(java.util.Date dateCreated, Profile forProfile) {
		
			ProfileVersion profileVersion = new ProfileVersion(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			profileVersion.setDateCreated(dateCreated);
		
			profileVersion.setForProfile(forProfile);
		
			repository.setInFactorySetMandatoryFields(false);

			repository.save(profileVersion);
				
			return profileVersion;
		}
	
		/**
		 * Host login details for a profile version, a groupname and a username; this method takes
		 * no password.
		 */
		public HostCredential newHostCredentialInstance(ProfileVersion hostProfileVersion, String groupname, String username) {
		
			HostCredential hostCredential = new HostCredential(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			hostCredential.setHostProfileVersion(hostProfileVersion);
		
			hostCredential.setGroupname(groupname);
		
			hostCredential.setUsername(username);
		
			repository.setInFactorySetMandatoryFields(false);

			repository.save(hostCredential);
				
			return hostCredential;
		}
	
		/**
		 * Credential for the target database of a version, identified by databaseName and sid; the
		 * RMAN method below takes the same three strings but builds a different record type.
		 */
		public TargetDatabaseCredential newTargetDatabaseCredentialInstance(ProfileVersion targetDBProfileVersion, String databaseName, String sid, String username) {
		
			TargetDatabaseCredential targetDatabaseCredential = new TargetDatabaseCredential(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			targetDatabaseCredential.setTargetDBProfileVersion(targetDBProfileVersion);
		
			targetDatabaseCredential.setDatabaseName(databaseName);
		
			targetDatabaseCredential.setSid(sid);
		
			targetDatabaseCredential.setUsername(username);
		
			repository.setInFactorySetMandatoryFields(false);

			repository.save(targetDatabaseCredential);
				
			return targetDatabaseCredential;
		}
	
		/**
		 * Same shape as the target credential, but linked through setRmanDBProfileVersion instead
		 * of setTargetDBProfileVersion.
		 */
		public RMANDatabaseCredential newRMANDatabaseCredentialInstance(ProfileVersion rmanDBProfileVersion, String databaseName, String sid, String username) {
		
			RMANDatabaseCredential rMANDatabaseCredential = new RMANDatabaseCredential(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			rMANDatabaseCredential.setRmanDBProfileVersion(rmanDBProfileVersion);
		
			rMANDatabaseCredential.setDatabaseName(databaseName);
		
			rMANDatabaseCredential.setSid(sid);
		
			rMANDatabaseCredential.setUsername(username);
		
			repository.setInFactorySetMandatoryFields(false);

			repository.save(rMANDatabaseCredential);
				
			return rMANDatabaseCredential;
		}
	
		/**
		 * Target credential variant with an extra link to databaseClonedDatabase; it otherwise
		 * sets the same version, name, sid and username fields as
		 * newTargetDatabaseCredentialInstance.
		 */
		public ClonedTargetDatabaseCredential newClonedTargetDatabaseCredentialInstance(
			DatabaseInstanceContainer databaseClonedDatabase, 
			ProfileVersion targetDBProfileVersion, 
			String databaseName, 
			String sid, 
			String username
		) {
		
			ClonedTargetDatabaseCredential clonedTargetDatabaseCredential = new ClonedTargetDatabaseCredential(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			clonedTargetDatabaseCredential.setDatabaseClonedDatabase(databaseClonedDatabase);
		
			clonedTargetDatabaseCredential.setTargetDBProfileVersion(targetDBProfileVersion);
		
			clonedTargetDatabaseCredential.setDatabaseName(databaseName);
		
			clonedTargetDatabaseCredential.setSid(sid);
			
			clonedTargetDatabaseCredential.setUsername(username);

			repository.setInFactorySetMandatoryFields(false);

			repository.save(clonedTargetDatabaseCredential);
				
			return clonedTargetDatabaseCredential;
		}
	
		/**
		 * Host credential variant with an extra link to hostClonedDatabase; otherwise the same
		 * fields as newHostCredentialInstance.
		 */
		public ClonedHostCredential newClonedHostCredentialInstance(
			DatabaseInstanceContainer hostClonedDatabase, 
			ProfileVersion hostProfileVersion, 
			String groupname, 
			String username
		) {
		
			ClonedHostCredential clonedHostCredential = new ClonedHostCredential(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			clonedHostCredential.setHostClonedDatabase(hostClonedDatabase);
		
			clonedHostCredential.setHostProfileVersion(hostProfileVersion);
		
			clonedHostCredential.setGroupname(groupname);
		
			clonedHostCredential.setUsername(username);
		
			repository.setInFactorySetMandatoryFields(false);

			repository.save(clonedHostCredential);
				
			return clonedHostCredential;
		}
	
		/**
		 * How long (retention class and count) the history of one operation is kept for a profile
		 * version.
		 */
		public com.soltevo.dlm.repository.profile.ProfileHistory newProfileHistoryInstance(ProfileVersion profileVersion,
				String operationName, String retentionClass, int count) {

			// count is a primitive int stored unchecked, so zero or negative values reach setCount
			// as given; retentionClass is a free string of the same kind used by backup cycles and
			// retention policies.
			com.soltevo.dlm.repository.profile.ProfileHistory profileHistory =
					new com.soltevo.dlm.repository.profile.ProfileHistory(repository);

			repository.setInFactorySetMandatoryFields(true);

			profileHistory.setProfileVersion(profileVersion);
			profileHistory.setOperationName(operationName);
			profileHistory.setRetentionClass(retentionClass);
			profileHistory.setCount(count);

			repository.setInFactorySetMandatoryFields(false);

			repository.save(profileHistory);

			return profileHistory;
		}

		/**
		 * One retention rule per call for a version and retentionClass; backupsToRetain and
		 * duration are plain ints with no range check, and nothing here stops two policies with
		 * the same retentionClass on one version.
		 */
		public RetentionPolicy newRetentionPolicyInstance(ProfileVersion profileVersion, String retentionClass, int backupsToRetain, int duration) {
		
			RetentionPolicy retentionPolicy = new RetentionPolicy(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			retentionPolicy.setProfileVersion(profileVersion);
		
			retentionPolicy.setRetentionClass(retentionClass);
		
			retentionPolicy.setBackupsToRetain(backupsToRetain);
		
			retentionPolicy.setDuration(duration);
		
			repository.setInFactorySetMandatoryFields(false);

			repository.save(retentionPolicy);
				
			return retentionPolicy;
		}
	
		/**
		 * Dataset record that names its protection policy by the string protectionPolicyName and
		 * has its ConformanceStatus set at creation.
		 */
		public Dataset newDatasetInstance(
			ConformanceStatus conformanceStatus, 
			ProfileVersion profileVersion, 
			String name, 
			String protectionPolicyName
		) {
		
			Dataset dataset = new Dataset(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			dataset.setConformanceStatus(conformanceStatus);
		
			dataset.setProfileVersion(profileVersion);
		
			dataset.setName(name);
		
			dataset.setProtectionPolicyName(protectionPolicyName);
		
			repository.setInFactorySetMandatoryFields(false);

			repository.save(dataset);
				
			return dataset;
		}
	
		/**
		 * Links forProfile to a database instance container, with connectionArtifact stored as an
		 * opaque string; unlike the other methods of this factory it takes a Profile, not a
		 * ProfileVersion.
		 */
		public AutoGenProfile newAutoGenProfileInstance(
			DatabaseInstanceContainer databaseInstanceContainer, 
			Profile forProfile, 
			String connectionArtifact
		) {
		
			AutoGenProfile autoGenProfile = new AutoGenProfile(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			autoGenProfile.setDatabaseInstanceContainer(databaseInstanceContainer);
		
			autoGenProfile.setForProfile(forProfile);
		
			autoGenProfile.setConnectionArtifact(connectionArtifact);
		
			repository.setInFactorySetMandatoryFields(false);

			repository.save(autoGenProfile);
				
			return autoGenProfile;
		}
		
		/**
		 * Mail alert settings per version: separate address and subject pattern for success and
		 * failure, plus three independent boolean switches; no check ties an enabled alert to a
		 * non-null address.
		 */
		public ProfileNotification newProfileNotificationInstance(
			ProfileVersion profileVersion,
			String failureEmailAddress,
			String failureSubjectPattern,
			String successEmailAddress,
			String successSubjectPattern,
			boolean isFailureAlert,
			boolean isProfileAlert,
			boolean isSuccessAlert ) {
		
			ProfileNotification profileNotification =
					new ProfileNotification(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			profileNotification.setProfileVersion(profileVersion);
			profileNotification.setFailureEmailAddress( failureEmailAddress );
			profileNotification.setFailureSubjectPattern( failureSubjectPattern );
			profileNotification.setSuccessEmailAddress( successEmailAddress );
			profileNotification.setSuccessSubjectPattern( successSubjectPattern );
			profileNotification.setIsFailureAlert( isFailureAlert );
			profileNotification.setIsProfileAlert( isProfileAlert );
			profileNotification.setIsSuccessAlert( isSuccessAlert );
			
			repository.setInFactorySetMandatoryFields(false);

			repository.save(profileNotification);
				
			return profileNotification;
		}
		
	} 	

	/**
	 * Entry point for database structure records: instance, tablespaces, files, parameters and
	 * external tables.
	 */
	public DatabaseFactory databaseFactory = new DatabaseFactory();

	/**
	 * Builds the container tree of a database. All methods except newParameterInstance and
	 * newExternalTableInstance take a Container parent, so the tree is formed only by the parents
	 * callers pass; nothing here checks what kind of container a parent is.
	 */
	public class DatabaseFactory {
		
		/**
		 * Besides its parent, the instance records the host and target credentials used for it and
		 * forCycle, its link to an operation cycle; isInArchiveLogMode and isRAC are primitives
		 * and always get a concrete value.
		 */
		public DatabaseInstanceContainer newDatabaseInstanceContainerInstance(
				
			Container parent, 
			HostCredential hostCredential, 
			OperationCycle forCycle, 
			String fullOracleVersion, 
			String name, 
			TargetDatabaseCredential targetDatabaseCredential, 
			boolean isInArchiveLogMode,
			boolean isRAC
			
		) {
		
			DatabaseInstanceContainer databaseInstanceContainer = new DatabaseInstanceContainer(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			databaseInstanceContainer.setParent(parent);
		
			databaseInstanceContainer.setHostCredential(hostCredential);
			
			databaseInstanceContainer.setForCycle(forCycle);
		
			databaseInstanceContainer.setFullOracleVersion(fullOracleVersion);
		
			databaseInstanceContainer.setName(name);
		
			databaseInstanceContainer.setTargetDatabaseCredential(targetDatabaseCredential);
			
			databaseInstanceContainer.setIsInArchiveLogMode(isInArchiveLogMode);
			
			databaseInstanceContainer.setIsRAC(isRAC);
		
			repository.setInFactorySetMandatoryFields(false);

			repository.save(databaseInstanceContainer);
				
			return databaseInstanceContainer;
		}
	
		/**
		 * blockSize is a boxed Integer passed unchanged; data files carry their own blockSize too,
		 * and nothing here keeps the two in agreement.
		 */
		public TablespaceContainer newTablespaceContainerInstance(Container parent, java.lang.Integer blockSize, String name, TableSpaceStatus status) {
		
			TablespaceContainer tablespaceContainer = new TablespaceContainer(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			tablespaceContainer.setParent(parent);
		
			tablespaceContainer.setBlockSize(blockSize);
		
			tablespaceContainer.setName(name);
			
			tablespaceContainer.setStatus(status);	

			repository.setInFactorySetMandatoryFields(false);

			repository.save(tablespaceContainer);
				
			return tablespaceContainer;
		}
	
		/**
		 * Full description of one data file: enabled and status enums, its FileContainerType,
		 * blockSize and bytes as boxed numbers, and both canonicalPath and name; bytes is stored
		 * as given, not derived from blockSize.
		 */
		public DataFileContainer newDataFileContainerInstance(Container parent, 
														      DataFileEnabled enabled, 
														      DataFileStatus status, 
														      FileContainerType type, 
														      java.lang.Integer blockSize, 
														      java.lang.Long bytes, 
														      String canonicalPath, 
														      String name) {
		
			DataFileContainer dataFileContainer = new DataFileContainer(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			dataFileContainer.setParent(parent);
		
			dataFileContainer.setEnabled(enabled);
		
			dataFileContainer.setStatus(status);
		
			dataFileContainer.setType(type);
		
			dataFileContainer.setBlockSize(blockSize);
		
			dataFileContainer.setBytes(bytes);
		
			dataFileContainer.setCanonicalPath(canonicalPath);
		
			dataFileContainer.setName(name);

			repository.setInFactorySetMandatoryFields(false);

			repository.save(dataFileContainer);
				
			return dataFileContainer;
		}
	
		/**
		 * Control files carry only parent, type, path and name;
		 * newBackupControlFileContainerInstance can later point at the returned object through its
		 * backupOf argument.
		 */
		public ControlFileContainer newControlFileContainerInstance(Container parent, 
																    FileContainerType type, 
																    String canonicalPath, 
																    String name) {
		
			ControlFileContainer controlFileContainer = new ControlFileContainer(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			controlFileContainer.setParent(parent);
		
			controlFileContainer.setType(type);
		
			controlFileContainer.setCanonicalPath(canonicalPath);
		
			controlFileContainer.setName(name);

			repository.setInFactorySetMandatoryFields(false);

			repository.save(controlFileContainer);
				
			return controlFileContainer;
		}
	
		/**
		 * redoGroup and redoThread are boxed Longs stored as given; the method does not check that
		 * the pair is unique under parent.
		 */
		public RedoLogFileContainer newRedoLogFileContainerInstance(Container parent, 
																    FileContainerType type, 
																    java.lang.Long redoGroup, 
																    java.lang.Long redoThread, 
																    String canonicalPath, 
																    String name) {
		
			RedoLogFileContainer redoLogFileContainer = new RedoLogFileContainer(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			redoLogFileContainer.setParent(parent);
		
			redoLogFileContainer.setType(type);
		
			redoLogFileContainer.setRedoGroup(redoGroup);
		
			redoLogFileContainer.setRedoThread(redoThread);
		
			redoLogFileContainer.setCanonicalPath(canonicalPath);
		
			redoLogFileContainer.setName(name);

			repository.setInFactorySetMandatoryFields(false);

			repository.save(redoLogFileContainer);
				
			return redoLogFileContainer;
		}
	
		/**
		 * Sequence, thread, destId and the first and next change numbers are boxed Longs passed
		 * unchanged; the method does not check that firstChangeNumber is below nextChangeNumber.
		 */
		public ArchivedLogFileContainer newArchivedLogFileContainerInstance(
			Container parent, 
			FileContainerType type, 
			java.lang.Long archivedRedoSequence, 
			java.lang.Long archivedRedoThread, 
			java.lang.Long destId, 
			java.lang.Long firstChangeNumber, 
			java.lang.Long nextChangeNumber, 
			String canonicalPath, 
			String name
		) {
		
			ArchivedLogFileContainer archivedLogFileContainer = new ArchivedLogFileContainer(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			archivedLogFileContainer.setParent(parent);
		
			archivedLogFileContainer.setType(type);
		
			archivedLogFileContainer.setArchivedRedoSequence(archivedRedoSequence);
		
			archivedLogFileContainer.setArchivedRedoThread(archivedRedoThread);
			
			archivedLogFileContainer.setDestId(destId);
		
			archivedLogFileContainer.setFirstChangeNumber(firstChangeNumber);
		
			archivedLogFileContainer.setNextChangeNumber(nextChangeNumber);
		
			archivedLogFileContainer.setCanonicalPath(canonicalPath);
		
			archivedLogFileContainer.setName(name);

			repository.setInFactorySetMandatoryFields(false);

			repository.save(archivedLogFileContainer);
				
			return archivedLogFileContainer;
		}
	
		/**
		 * Parameter file container with the same four fields as a control file; individual
		 * parameters are separate records made by newParameterInstance, which links to a
		 * FileContainer rather than a parent Container.
		 */
		public ParameterFileContainer newParameterFileContainerInstance(Container parent, 
																		FileContainerType type, 
																		String canonicalPath, 
																		String name) {
		
			ParameterFileContainer parameterFileContainer = new ParameterFileContainer(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			parameterFileContainer.setParent(parent);
		
			parameterFileContainer.setType(type);
		
			parameterFileContainer.setCanonicalPath(canonicalPath);
		
			parameterFileContainer.setName(name);

			repository.setInFactorySetMandatoryFields(false);

			repository.save(parameterFileContainer);
				
			return parameterFileContainer;
		}
	
		/**
		 * Sets both its own parent and backupOf, the ControlFileContainer it copies; the two are
		 * set independently and nothing here ties them together.
		 */
		public BackupControlFileContainer newBackupControlFileContainerInstance(
			Container parent, 
			ControlFileContainer backupOf, 
			FileContainerType type, 
			String canonicalPath, 
			String name
		) {
		
			BackupControlFileContainer backupControlFileContainer = new BackupControlFileContainer(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			backupControlFileContainer.setParent(parent);
		
			backupControlFileContainer.setBackupOf(backupOf);
		
			backupControlFileContainer.setType(type);
		
			backupControlFileContainer.setCanonicalPath(canonicalPath);
		
			backupControlFileContainer.setName(name);

			repository.setInFactorySetMandatoryFields(false);

			repository.save(backupControlFileContainer);
				
			return backupControlFileContainer;
		}
	
		/**
		 * One name/value pair belonging to forFile; unlike the containers it has no parent, and
		 * this method does not look for an existing parameter of the same name.
		 */
		public Parameter newParameterInstance(FileContainer forFile, String name, String value) {
		
			Parameter parameter = new Parameter(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			parameter.setForFile(forFile);
		
			parameter.setName(name);
		
			parameter.setValue(value);
		
			repository.setInFactorySetMandatoryFields(false);

			repository.save(parameter);
				
			return parameter;
		}
	
		/**
		 * External table named name inside database; the link is typed to
		 * DatabaseInstanceContainer rather than the general Container.
		 */
		public ExternalTable newExternalTableInstance(DatabaseInstanceContainer database, String name) {
		
			ExternalTable externalTable = new ExternalTable(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			externalTable.setDatabase(database);
		
			externalTable.setName(name);
		
			repository.setInFactorySetMandatoryFields(false);

			repository.save(externalTable);
				
			return externalTable;
		}
	
		/**
		 * Generic host file entry with the same four fields as a control or parameter file
		 * container, differing only in the record type created.
		 */
		public HostFileContainer newHostFileContainerInstance(Container parent, FileContainerType type, String canonicalPath, String name) {
		
			HostFileContainer hostFileContainer = new HostFileContainer(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			hostFileContainer.setParent(parent);
		
			hostFileContainer.setType(type);
		
			hostFileContainer.setCanonicalPath(canonicalPath);
		
			hostFileContainer.setName(name);

			repository.setInFactorySetMandatoryFields(false);

			repository.save(hostFileContainer);
				
			return hostFileContainer;
		}
	
		/**
		 * fileSize is a boxed Long stored as passed and not recomputed here; autoExtensible is a
		 * primitive and always gets a concrete value.
		 */
		public TempFileContainer newTempFileContainerInstance(Container parent, 
															  FileContainerType type, 
															  java.lang.Long fileSize, 
															  String canonicalPath, 
															  String name, 
															  boolean autoExtensible) {
		
			TempFileContainer tempFileContainer = new TempFileContainer(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			tempFileContainer.setParent(parent);
		
			tempFileContainer.setType(type);
		
			tempFileContainer.setFileSize(fileSize);
		
			tempFileContainer.setCanonicalPath(canonicalPath);
		
			tempFileContainer.setName(name);
			
			tempFileContainer.setAutoExtensible(autoExtensible);

			repository.setInFactorySetMandatoryFields(false);

			repository.save(tempFileContainer);
				
			return tempFileContainer;
		}	
	
	}
	
	/**
	 * Entry point for host-side records that hang off operation cycles.
	 */
	public HostFactory hostFactory = new HostFactory();

	/**
	 * Builds host-side records, each linked to a cycle: SnapPointGroup and
	 * ConnectMappingsContainer need a BackupOperationCycle, while Connection accepts any
	 * OperationCycle.
	 */
	public class HostFactory {
	
		/**
		 * artifact is an opaque string stored as given; isProtected is set here on its own and is
		 * not derived from the backup cycle's protectionState.
		 */
		public SnapPointGroup newSnapPointGroupInstance(BackupOperationCycle backupOperationCycle, String artifact, boolean isProtected) {
		
			SnapPointGroup snapPointGroup = new SnapPointGroup(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			snapPointGroup.setBackupOperationCycle(backupOperationCycle);
		
			snapPointGroup.setArtifact(artifact);
		
			snapPointGroup.setIsProtected(isProtected);
		
			repository.setInFactorySetMandatoryFields(false);

			repository.save(snapPointGroup);
				
			return snapPointGroup;
		}
	
		/**
		 * This Connection is a repository record type from the host package, holding
		 * operationCycle and an artifact string.
		 */
		public Connection newConnectionInstance(OperationCycle operationCycle, String artifact) {
		
			Connection connection = new Connection(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			connection.setOperationCycle(operationCycle);
		
			connection.setArtifact(artifact);
		
			repository.setInFactorySetMandatoryFields(false);

			repository.save(connection);
				
			return connection;
		}
		
		/**
		 * Stores the mappings as a single XML string; this method neither parses nor validates it,
		 * so the text is saved exactly as passed.
		 */
		public ConnectMappingsContainer newConnectMappingsContainerInstance(BackupOperationCycle backupOperationCycle,
				                                                                                   String connectMappingsXml)
		{
			ConnectMappingsContainer connectMappingsContainer = new ConnectMappingsContainer(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			connectMappingsContainer.setBackupOperationCycle(backupOperationCycle);
			connectMappingsContainer.setConnectMappingsXml(connectMappingsXml);
			
			repository.setInFactorySetMandatoryFields(false);

			repository.save(connectMappingsContainer);
				
			return connectMappingsContainer;
			
		}
	} 	
	
	/**
	 * Entry point for schedules, their backup sets and summary notifications.
	 */
	public ScheduleFactory scheduleFactory = new ScheduleFactory();

	/**
	 * Builds schedule records. ScheduledBackupSet and SummaryNotificationProfiles take a parent
	 * schedule or notification, so create that parent first and pass it in.
	 */
	public class ScheduleFactory {
	
		/**
		 * One call creates one set entry for one entity string; several entities need several
		 * calls with the same scheduledOperation.
		 */
		public ScheduledBackupSet newScheduledBackupSetInstance(ScheduledBackupOperation scheduledOperation, String entity) {
		
			ScheduledBackupSet scheduledBackupSet = new ScheduledBackupSet(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			scheduledBackupSet.setScheduledOperation(scheduledOperation);
		
			scheduledBackupSet.setEntity(entity);
		
			repository.setInFactorySetMandatoryFields(false);

			repository.save(scheduledBackupSet);
				
			return scheduledBackupSet;
		}
	
		/**
		 * Generic schedule for profile: runAsUser on hostName, starting at startDate and repeating
		 * per userInterval, in the given ScheduleState.
		 */
		public ScheduledOperation newScheduledOperationInstance(java.util.Date startDate,
																Profile profile, 
																ScheduleState state, 
																String hostName, 
																String runAsUser, 
																String scheduleName,
																UserInterval userInterval ) {
		
			ScheduledOperation scheduledOperation = new ScheduledOperation(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			scheduledOperation.setStartDate(startDate);
		
			scheduledOperation.setProfile(profile);
		
			scheduledOperation.setState(state);
		
			scheduledOperation.setHostName(hostName);
		
			scheduledOperation.setRunAsUser(runAsUser);
		
			scheduledOperation.setScheduleName(scheduleName);
			
			scheduledOperation.setUserInterval(userInterval);
		
			repository.setInFactorySetMandatoryFields(false);

			repository.save(scheduledOperation);
				
			return scheduledOperation;
		}
	
		/**
		 * Sets every field of newScheduledOperationInstance plus the backup choices: backupMode,
		 * backupRetentionClass and five booleans. The two methods are independent, so a field
		 * common to both schedules has to be added to each.
		 */
		public ScheduledBackupOperation newScheduledBackupOperationInstance(DatabaseOperationMode backupMode,
																			java.util.Date startDate,
																			Profile profile, 
																			ScheduleState state, 
																			String backupRetentionClass, 
																			String hostName, 
																			String runAsUser, 
																			String scheduleName,
																			UserInterval userInterval,	
																			boolean isForce, 
																			boolean isFull, 
																			boolean isProtect, 
																			boolean isVerify,
																			boolean tablespaces) {
		
			ScheduledBackupOperation scheduledBackupOperation = new ScheduledBackupOperation(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			scheduledBackupOperation.setBackupMode(backupMode);
			
			scheduledBackupOperation.setStartDate(startDate);
		
			scheduledBackupOperation.setProfile(profile);
		
			scheduledBackupOperation.setState(state);
		
			scheduledBackupOperation.setBackupRetentionClass(backupRetentionClass);
		
			scheduledBackupOperation.setHostName(hostName);
		
			scheduledBackupOperation.setRunAsUser(runAsUser);
		
			scheduledBackupOperation.setScheduleName(scheduleName);
			
			scheduledBackupOperation.setUserInterval(userInterval);	
		
			scheduledBackupOperation.setIsForce(isForce);
		
			scheduledBackupOperation.setIsFull(isFull);
		
			scheduledBackupOperation.setIsProtect(isProtect);
		
			scheduledBackupOperation.setIsVerify(isVerify);
			
			scheduledBackupOperation.setTablespaces(tablespaces);

			repository.setInFactorySetMandatoryFields(false);

			repository.save(scheduledBackupOperation);
				
			return scheduledBackupOperation;
		}
		
		/**
		 * aCron and userInterval are both stored as passed; this method neither reconciles them
		 * nor derives one from the other.
		 */
		public SummaryNotification newSummaryNotificationInstance(
			String aCron, java.util.Date startDate,
			String emailAddress, String name, String notificationHost, 
			String subjectPattern, UserInterval userInterval, boolean isActive) {
		
			SummaryNotification summaryNotification = new SummaryNotification(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			summaryNotification.setCron(aCron);
			summaryNotification.setStartDate(startDate);
			summaryNotification.setEmailAddress(emailAddress);
			summaryNotification.setName(name);
			summaryNotification.setNotificationHost(notificationHost);
			summaryNotification.setSubjectPattern(subjectPattern);
			summaryNotification.setUserInterval(userInterval);
			summaryNotification.setIsActive(isActive);
						
			repository.setInFactorySetMandatoryFields(false);

			repository.save(summaryNotification);
				
			return summaryNotification;
		}
		
		/**
		 * The profiles parameter is the parent SummaryNotification, passed to setProfiles;
		 * profileName is a plain string and is not looked up as a Profile here.
		 */
		public SummaryNotificationProfiles newSummaryNotificationProfilesInstance(
				SummaryNotification profiles, String profileName )
		{
			SummaryNotificationProfiles summaryNotificationProfiles = new SummaryNotificationProfiles(repository);
			
			repository.setInFactorySetMandatoryFields(true);
			
			summaryNotificationProfiles.setProfiles(profiles);
			summaryNotificationProfiles.setProfileName(profileName);
						
			repository.setInFactorySetMandatoryFields(false);

			repository.save(summaryNotificationProfiles);
				
			return summaryNotificationProfiles;			
		}
		
	} 	
		
}
