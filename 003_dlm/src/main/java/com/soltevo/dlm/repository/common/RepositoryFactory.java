/*
 * Creates repository domain objects for filers, processing cycles, profiles, databases and hosts.
 * The creators are grouped into five non-static inner factories, each exposed as a public field.
 * Every creator follows the same steps: construct the object with the shared Repository, call
 * setInFactorySetMandatoryFields(true), assign the arguments through setters, call
 * setInFactorySetMandatoryFields(false), pass the object to repository.save and return it. Objects
 * are linked by passing the result of one call into another. For example, the Filer from
 * newFilerInstance becomes the filer argument of newTraditionalVolumeInstance, and a
 * BackupOperationCycle becomes the source of a clone, restore or verify cycle.
 */
package com.soltevo.dlm.repository.common;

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
import com.soltevo.dlm.repository.database.OracleVersion;
import com.soltevo.dlm.repository.database.Parameter;
import com.soltevo.dlm.repository.database.ParameterFileContainer;
import com.soltevo.dlm.repository.database.RedoLogFileContainer;
import com.soltevo.dlm.repository.database.TableSpaceStatus;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.filer.Directory;
import com.soltevo.dlm.repository.filer.Export;
import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.repository.filer.FlexClone;
import com.soltevo.dlm.repository.filer.FlexibleVolume;
import com.soltevo.dlm.repository.filer.LUN;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.filer.Snapshot;
import com.soltevo.dlm.repository.filer.TraditionalVolume;
import com.soltevo.dlm.repository.filer.Volume;
import com.soltevo.dlm.repository.filer.WAFLFile;
import com.soltevo.dlm.repository.host.ASMDisk;
import com.soltevo.dlm.repository.host.ASMDiskGroup;
import com.soltevo.dlm.repository.host.ASMDiskRedundancy;
import com.soltevo.dlm.repository.host.ASMFileRedundancy;
import com.soltevo.dlm.repository.host.ASMLibrary;
import com.soltevo.dlm.repository.host.ASMPersistentFileLayout;
import com.soltevo.dlm.repository.host.Host;
import com.soltevo.dlm.repository.host.LSESnapConnectName;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.repository.host.LogicalStorageType;
import com.soltevo.dlm.repository.host.PSESnapConnectName;
import com.soltevo.dlm.repository.host.PhysicalStorageEntity;
import com.soltevo.dlm.repository.host.PhysicalStorageType;
import com.soltevo.dlm.repository.host.SnapshotLseUsage;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.processing.DatabaseOperationScope;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.repository.processing.LogMessage;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationType;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.ProfileOperationCycle;
import com.soltevo.dlm.repository.processing.ProfileOperationType;
import com.soltevo.dlm.repository.processing.RecoveryMode;
import com.soltevo.dlm.repository.processing.RepositoryProperty;
import com.soltevo.dlm.repository.processing.RestoreOperationCycle;
import com.soltevo.dlm.repository.processing.SmoVersion;
import com.soltevo.dlm.repository.processing.VerifyOperationCycle;
import com.soltevo.dlm.repository.processing.VerifyResult;
import com.soltevo.dlm.repository.processing.WorkUnitState;
import com.soltevo.dlm.repository.profile.ASMInstanceCredential;
import com.soltevo.dlm.repository.profile.ClonedTargetDatabaseCredential;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.profile.RMANDatabaseCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Date;

/**
 * Holds one Repository shared by all five inner factories. Callers reach a creator through one of
 * the factory fields, as in factory.hostFactory.newHostInstance(cycle, platform).
 */
public class RepositoryFactory {
	/**
	 * Every inner factory method reads this field three ways: to bind the new object in its
	 * constructor, to toggle the mandatory-field flag, and to save. In the shown code it is
	 * assigned only in the constructor.
	 */
	private Repository repository;
	private static SMOLogger logger = SMOLogger.getLogger(RepositoryFactory.class);
	
	/**
	 * The factory field initializers in this class run before this body assigns repository. That
	 * is harmless, because the inner factories read repository only when one of their methods is
	 * called, which is after construction.
	 */
	public RepositoryFactory(Repository aRepository) {
		super();
		repository = aRepository;
	}

	/**
     * Inner class declaration to define shortcuts to methods for creation of domain object instances
     */
	public FilerFactory filerFactory = new FilerFactory();
	/**
	 * Creates the storage objects on the filer side: filers, traditional and flexible volumes,
	 * logical and per-volume snapshots, clones, LUNs, files, directories and exports.
	 */
	public class FilerFactory {
		/**
		 * Creates a traditional volume on the given filer. Only filer and name are assigned while
		 * the flag is true.
		 */
		public TraditionalVolume newTraditionalVolumeInstance(Filer filer, String name) {
			// The repository is passed in at construction, so the new object is bound to the same
			// Repository that later saves it.
			final TraditionalVolume traditionalVolume = new TraditionalVolume(repository);
			// The flag goes to true before the first mandatory setter and back to false before
			// save, so it brackets exactly the mandatory assignments. A newly required field
			// belongs inside this bracket.
			repository.setInFactorySetMandatoryFields(true);
			traditionalVolume.setFiler(filer);
			traditionalVolume.setName(name);
			// The flag is lowered here rather than after save, so save itself runs with the flag
			// false, as in every creator in this class.
			repository.setInFactorySetMandatoryFields(false);
			
			// Save comes only after every mandatory value is assigned, so the object handed to the
			// repository already carries filer and name.
			repository.save(traditionalVolume);
			return traditionalVolume;
		}

		/**
		 * Takes the same filer and name as the traditional volume creator and returns a
		 * FlexibleVolume instead. Callers choose the volume type by which method they call.
		 */
		public FlexibleVolume newFlexibleVolumeInstance(Filer filer, String name) {
			final FlexibleVolume flexibleVolume = new FlexibleVolume(repository);			
			repository.setInFactorySetMandatoryFields(true);
			flexibleVolume.setFiler(filer);
			flexibleVolume.setName(name);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(flexibleVolume);
			return flexibleVolume;
		}

		/**
		 * Records a filer for an operation cycle with its IP address and name. The returned Filer
		 * is the filer argument of the volume, clone and export creators.
		 */
		public Filer newFilerInstance(OperationCycle forCycle, String ipAddress, String name) {
			final Filer filer = new Filer(repository);			
			repository.setInFactorySetMandatoryFields(true);
			filer.setForCycle(forCycle);
			filer.setIpAddress(ipAddress);
			filer.setName(name);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(filer);
			return filer;
		}

		/**
		 * Places a LUN at a path in a Volume. Path and volume are the only values set under the
		 * flag.
		 */
		public LUN newLUNInstance(String path, Volume volume) {
			final LUN lUN = new LUN(repository);		
			repository.setInFactorySetMandatoryFields(true);
			lUN.setPath(path);
			lUN.setVolume(volume);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(lUN);
			return lUN;
		}

		/**
		 * Has the same shape as the LUN creator. The returned WAFLFile is the waflFile argument of
		 * newPhysicalStorageEntityInstance and newASMDiskInstance in HostFactory.
		 */
		public WAFLFile newWAFLFileInstance(String path, Volume volume) {
			final WAFLFile wAFLFile = new WAFLFile(repository);
			repository.setInFactorySetMandatoryFields(true);
			wAFLFile.setPath(path);
			wAFLFile.setVolume(volume);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(wAFLFile);
			return wAFLFile;
		}

		/**
		 * Creates a per-volume snapshot that refers to a LogicalSnapshot, so a LogicalSnapshot
		 * must be created first to be linked here. The result can back a FlexClone or be tied to a
		 * logical storage entity through newSnapshotLseUsageInstance.
		 */
		public Snapshot newSnapshotInstance(LogicalSnapshot logicalSnapshot, String name, Volume volume) {
			final Snapshot snapshot = new Snapshot(repository);		
			repository.setInFactorySetMandatoryFields(true);
			// The logical snapshot is assigned first, then name and volume. All three are set
			// before the flag is lowered.
			snapshot.setLogicalSnapshot(logicalSnapshot);
			snapshot.setName(name);
			snapshot.setVolume(volume);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(snapshot);
			return snapshot;
		}

		/**
		 * Creates a clone on a filer that is backed by an existing Snapshot. It sets three
		 * mandatory values in the order filer, snapshot, name.
		 */
		public FlexClone newFlexCloneInstance(Filer filer, Snapshot backedBySnapshot, String name) {
			final FlexClone flexClone = new FlexClone(repository);			
			repository.setInFactorySetMandatoryFields(true);
			flexClone.setFiler(filer);
			flexClone.setBackedBySnapshot(backedBySnapshot);
			flexClone.setName(name);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(flexClone);
			return flexClone;
		}

		/**
		 * Creates a directory at a path within a volume. The result is the exported argument that
		 * newExportInstance takes.
		 */
		public Directory newDirectoryInstance(String path, Volume volume ) {
			final Directory directory = new Directory(repository);
			repository.setInFactorySetMandatoryFields(true);
			directory.setPath(path);
			directory.setVolume(volume);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(directory);
			return directory;
		}

		/**
		 * Names a snapshot group for an operation cycle. Each Snapshot made through
		 * newSnapshotInstance can refer back to it.
		 */
		public LogicalSnapshot newLogicalSnapshotInstance(OperationCycle forCycle, String name) {
			final LogicalSnapshot logicalSnapshot = new LogicalSnapshot(repository);
			repository.setInFactorySetMandatoryFields(true);
			logicalSnapshot.setForCycle(forCycle);
			logicalSnapshot.setName(name);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(logicalSnapshot);
			return logicalSnapshot;
		}

		/**
		 * Exports a Directory under a path on a Filer. Both arguments normally come from the
		 * creators above in this factory.
		 */
		public Export newExportInstance(Directory exported, Filer filer, String path) {
			final Export export = new Export(repository);			
			repository.setInFactorySetMandatoryFields(true);
			export.setExported(exported);
			export.setFiler(filer);
			export.setPath(path);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(export);
			return export;
		}			
	}

	public ProcessingFactory processingFactory = new ProcessingFactory();
	/**
	 * Creates operation cycles of each kind, plus the operands, log messages and repository
	 * properties recorded against them.
	 */
	public class ProcessingFactory {
		/**
		 * Adds a work unit to a cycle by recording its class name, state and sequence. The
		 * sequence is a primitive int, so unlike the Integer values of the cycle creators it can
		 * never be null.
		 */
		public Operand newOperandInstance(OperationCycle operationCycle, String workUnitClassName,
				WorkUnitState workUnitState, int sequence) {
			final Operand operand = new Operand(repository);
			repository.setInFactorySetMandatoryFields(true);
			operand.setOperationCycle(operationCycle);
			operand.setWorkUnitClassName(workUnitClassName);
			operand.setWorkUnitState(workUnitState);
			operand.setSequence(sequence);
			// Sequence is stored as passed. It is neither computed nor checked for duplicates
			// here.
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(operand);
			return operand;
		}

		/**
		 * Creates a clone cycle from an existing backup cycle under a new SID. Besides those two,
		 * it sets startDate, repoVersion, status, the input ProfileVersion and the SmoVersion, the
		 * five values every cycle creator in this factory assigns.
		 */
		public CloneOperationCycle newCloneOperationCycleInstance(BackupOperationCycle clonedFrom, Date startDate,
				Integer repoVersion, OperationCycleStatus status, ProfileVersion inputProfileVersion,
				SmoVersion smoVersion, String newSID) {
			// Like every cycle object here, it is built with the repository before any field is
			// set, so the setters act on a repository-bound object.
			final CloneOperationCycle cloneOperationCycle = new CloneOperationCycle(repository);
			repository.setInFactorySetMandatoryFields(true);
			cloneOperationCycle.setClonedFrom(clonedFrom);
			cloneOperationCycle.setStartDate(startDate);
			cloneOperationCycle.setRepoVersion(repoVersion);
			cloneOperationCycle.setStatus(status);
			cloneOperationCycle.setInputProfileVersion(inputProfileVersion);
			cloneOperationCycle.setSmoVersion(smoVersion);
			cloneOperationCycle.setNewSID(newSID);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(cloneOperationCycle);
			return cloneOperationCycle;
		}

		/**
		 * Creates a backup cycle with its mode, scope and a VerifyResult supplied up front. The
		 * returned cycle is what the clone, restore and verify creators take as their source
		 * backup.
		 */
		public BackupOperationCycle newBackupOperationCycleInstance(DatabaseOperationMode backupMode,
				DatabaseOperationScope scope, Date startDate, Integer repoVersion, OperationCycleStatus status,
				ProfileVersion inputProfileVersion, SmoVersion smoVersion, VerifyResult verifyStatus) {
			final BackupOperationCycle backupOperationCycle = new BackupOperationCycle(repository);
			repository.setInFactorySetMandatoryFields(true);
			backupOperationCycle.setBackupMode(backupMode);
			backupOperationCycle.setScope(scope);
			backupOperationCycle.setStartDate(startDate);
			backupOperationCycle.setRepoVersion(repoVersion);
			backupOperationCycle.setStatus(status);
			backupOperationCycle.setInputProfileVersion(inputProfileVersion);
			backupOperationCycle.setSmoVersion(smoVersion);
			backupOperationCycle.setVerifyStatus(verifyStatus);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(backupOperationCycle);
			return backupOperationCycle;
		}

		/**
		 * Creates a restore cycle that names the backup it restores from, its scope and its
		 * recovery mode. It sets nine mandatory values, the largest count in this class, tied with
		 * the archived log creator.
		 */
		public RestoreOperationCycle newRestoreOperationCycleInstance(BackupOperationCycle backupRestoredFrom,
				DatabaseOperationScope scope, Date startDate, Integer repoVersion, OperationCycleStatus status,
				ProfileVersion inputProfileVersion, RecoveryMode recoveryMode, SmoVersion smoVersion,
				boolean includeRedoLogs) {
			final RestoreOperationCycle restoreOperationCycle = new RestoreOperationCycle(repository);
			repository.setInFactorySetMandatoryFields(true);
			restoreOperationCycle.setBackupRestoredFrom(backupRestoredFrom);
			restoreOperationCycle.setScope(scope);
			restoreOperationCycle.setStartDate(startDate);
			restoreOperationCycle.setRepoVersion(repoVersion);
			restoreOperationCycle.setStatus(status);
			restoreOperationCycle.setInputProfileVersion(inputProfileVersion);
			restoreOperationCycle.setRecoveryMode(recoveryMode);
			restoreOperationCycle.setSmoVersion(smoVersion);
			// includeRedoLogs is a primitive boolean, so this value is always true or false and
			// never null.
			restoreOperationCycle.setIncludeRedoLogs(includeRedoLogs);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(restoreOperationCycle);
			return restoreOperationCycle;
		}

		/**
		 * Creates a manage cycle whose kind comes from ManageOperationType. Unlike the clone,
		 * restore and verify creators, it references no backup cycle.
		 */
		public ManageOperationCycle newManageOperationCycleInstance(Date startDate, Integer repoVersion,
				ManageOperationType manageOperationType, OperationCycleStatus status,
				ProfileVersion inputProfileVersion, SmoVersion smoVersion) {
			final ManageOperationCycle manageOperationCycle = new ManageOperationCycle(repository);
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
		 * Creates a verify cycle that records the backup it checked and the VerifyResult reached.
		 */
		public VerifyOperationCycle newVerifyOperationCycleInstance(BackupOperationCycle backupVerified, Date startDate,
				Integer repoVersion, OperationCycleStatus status, ProfileVersion inputProfileVersion,
				SmoVersion smoVersion, VerifyResult verifyResult) {
			final VerifyOperationCycle verifyOperationCycle = new VerifyOperationCycle(repository);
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
		 * Creates a profile cycle with its ProfileOperationType. It is the only creator that takes
		 * both an input and an output ProfileVersion.
		 */
		public ProfileOperationCycle newProfileOperationCycleInstance(Date startDate, Integer repoVersion,
				OperationCycleStatus status, ProfileOperationType profileOperationType,
				ProfileVersion inputProfileVersion, ProfileVersion outputProfileVersion, SmoVersion smoVersion) {
			final ProfileOperationCycle profileOperationCycle = new ProfileOperationCycle(repository);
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
		 * Appends a log entry to an operation cycle with a date, a numeric code, a sequence, a
		 * level and the localized text. Sequence is taken as given, so any ordering depends on
		 * what the caller passes.
		 */
		public LogMessage newLogMessageInstance(Date logDate, Integer messageCode, Integer sequence,
				LogLevel logLevel, OperationCycle forCycle, String localizedMessage) {
			final LogMessage logMessage = new LogMessage(repository);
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
		 * Stores a name and value pair. No check for an existing property with the same name is
		 * made here before save.
		 */
		public RepositoryProperty newRepositoryPropertyInstance(String name, String value) {
			final RepositoryProperty repositoryProperty = new RepositoryProperty(repository);
			repository.setInFactorySetMandatoryFields(true);
			repositoryProperty.setName(name);
			repositoryProperty.setValue(value);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(repositoryProperty);
			return repositoryProperty;
		}
	}

	public ProfileFactory profileFactory = new ProfileFactory();
	/**
	 * Creates profiles, their dated versions, and the credentials attached to a version.
	 */
	public class ProfileFactory {
		/**
		 * Name is the only mandatory value for a profile. Versions are then added through
		 * newProfileVersionInstance.
		 */
		public Profile newProfileInstance(String name) {
			final Profile profile = new Profile(repository);
			repository.setInFactorySetMandatoryFields(true);
			profile.setName(name);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(profile);
			return profile;
		}

		/**
		 * Creates a dated version of a profile. The returned ProfileVersion is the argument the
		 * credential creators and the cycle creators take.
		 */
		public ProfileVersion newProfileVersionInstance(Date dateCreated, Profile forProfile) {
			final ProfileVersion profileVersion = new ProfileVersion(repository);
			repository.setInFactorySetMandatoryFields(true);
			profileVersion.setDateCreated(dateCreated);
			profileVersion.setForProfile(forProfile);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(profileVersion);
			return profileVersion;
		}

		/**
		 * Links a host username to a profile version; only these two values are set here. The
		 * result is the hostCredential argument of newDatabaseInstanceContainerInstance.
		 */
		public HostCredential newHostCredentialInstance(ProfileVersion hostProfileVersion, String username) {
			final HostCredential hostCredential = new HostCredential(repository);
			repository.setInFactorySetMandatoryFields(true);
			hostCredential.setHostProfileVersion(hostProfileVersion);
			hostCredential.setUsername(username);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(hostCredential);
			return hostCredential;
		}

		/**
		 * Records database name, SID and username for a profile version. The RMAN and ASM creators
		 * below set the same values and differ only in the setter used to link the version.
		 */
		public TargetDatabaseCredential newTargetDatabaseCredentialInstance(ProfileVersion targetDBProfileVersion, String databaseName,
				String sid, String username) {
			final TargetDatabaseCredential targetDatabaseCredential = new TargetDatabaseCredential(repository);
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
		 * Sets the same values as the target credential, but links the version through
		 * setRmanDBProfileVersion.
		 */
		public RMANDatabaseCredential newRMANDatabaseCredentialInstance(ProfileVersion rmanDBProfileVersion, String databaseName,
				String sid, String username) {
			final RMANDatabaseCredential rMANDatabaseCredential = new RMANDatabaseCredential(repository);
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
		 * Sets the same values again, linking the version through setAsmInstanceProfileVersion.
		 */
		public ASMInstanceCredential newASMInstanceCredentialInstance(ProfileVersion asmInstanceProfileVersion, String databaseName,
				String sid, String username) {
			final ASMInstanceCredential aSMInstanceCredential = new ASMInstanceCredential(repository);
			repository.setInFactorySetMandatoryFields(true);
			aSMInstanceCredential.setAsmInstanceProfileVersion(asmInstanceProfileVersion);
			aSMInstanceCredential.setDatabaseName(databaseName);
			aSMInstanceCredential.setSid(sid);
			aSMInstanceCredential.setUsername(username);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(aSMInstanceCredential);
			return aSMInstanceCredential;
		}

		/**
		 * Adds the DatabaseInstanceContainer of the cloned database to the target credential
		 * values. That container must be created first through
		 * newDatabaseInstanceContainerInstance for a link to exist.
		 */
		public ClonedTargetDatabaseCredential newClonedTargetDatabaseCredentialInstance(DatabaseInstanceContainer clonedDatabase,
				ProfileVersion targetDBProfileVersion, String databaseName, String sid, String username) {
			final ClonedTargetDatabaseCredential clonedTargetDatabaseCredential = new ClonedTargetDatabaseCredential(repository);
			repository.setInFactorySetMandatoryFields(true);
			clonedTargetDatabaseCredential.setClonedDatabase(clonedDatabase);
			clonedTargetDatabaseCredential.setTargetDBProfileVersion(targetDBProfileVersion);
			clonedTargetDatabaseCredential.setDatabaseName(databaseName);
			clonedTargetDatabaseCredential.setSid(sid);
			clonedTargetDatabaseCredential.setUsername(username);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(clonedTargetDatabaseCredential);
			return clonedTargetDatabaseCredential;
		}
	}

	public DatabaseFactory databaseFactory = new DatabaseFactory();
	/**
	 * Creates the container tree of a database under a parent Container: the instance, its
	 * tablespaces and files of each kind, plus parameters and external tables.
	 */
	public class DatabaseFactory {
		/**
		 * Creates the database instance node under parent for an operation cycle, linking the host
		 * and target credentials. The two booleans are primitive, so archive-log mode and RAC
		 * always hold a definite value.
		 */
		public DatabaseInstanceContainer newDatabaseInstanceContainerInstance(Container parent, HostCredential hostCredential,
				OperationCycle forCycle, OracleVersion version, String name, TargetDatabaseCredential targetDatabaseCredential, boolean isInArchiveLogMode, boolean isRAC) {
			final DatabaseInstanceContainer databaseInstanceContainer = new DatabaseInstanceContainer(repository);
			repository.setInFactorySetMandatoryFields(true);
			databaseInstanceContainer.setParent(parent);
			databaseInstanceContainer.setHostCredential(hostCredential);
			databaseInstanceContainer.setForCycle(forCycle);
			databaseInstanceContainer.setVersion(version);
			databaseInstanceContainer.setName(name);
			databaseInstanceContainer.setTargetDatabaseCredential(targetDatabaseCredential);
			databaseInstanceContainer.setIsInArchiveLogMode(isInArchiveLogMode);
			databaseInstanceContainer.setIsRAC(isRAC);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(databaseInstanceContainer);
			return databaseInstanceContainer;
		}

		/**
		 * Creates a tablespace under any Container parent. blockSize is an Integer and is stored
		 * as passed.
		 */
		public TablespaceContainer newTablespaceContainerInstance(Container parent, Integer blockSize, String name, TableSpaceStatus status) {
			final TablespaceContainer tablespaceContainer = new TablespaceContainer(repository);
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
		 * Creates a data file node from eight values. bytes is a Long, so a size such as
		 * 3,000,000,000, which is beyond the int range, fits.
		 */
		public DataFileContainer newDataFileContainerInstance(Container parent, DataFileEnabled enabled,
				DataFileStatus status, FileContainerType type, Integer blockSize, Long bytes, String canonicalPath, String name) {
			final DataFileContainer dataFileContainer = new DataFileContainer(repository);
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
		 * Creates a control file node. The returned container can be passed as backupOf to
		 * newBackupControlFileContainerInstance.
		 */
		public ControlFileContainer newControlFileContainerInstance(Container parent, FileContainerType type, String canonicalPath, String name) {
			final ControlFileContainer controlFileContainer = new ControlFileContainer(repository);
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
		 * Creates a redo log file node identified by redo group and redo thread numbers, as well
		 * as path and name.
		 */
		public RedoLogFileContainer newRedoLogFileContainerInstance(Container parent, FileContainerType type,
				Long redoGroup, Long redoThread, String canonicalPath, String name) {
			final RedoLogFileContainer redoLogFileContainer = new RedoLogFileContainer(repository);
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
		 * Creates an archived log node from nine values, including sequence, thread and
		 * destination id. firstChangeNumber and nextChangeNumber are stored as given, with no
		 * check here that the first is below the next.
		 */
		public ArchivedLogFileContainer newArchivedLogFileContainerInstance(Container parent, FileContainerType type,
				Long archivedRedoSequence, Long archivedRedoThread, Long destId, Long firstChangeNumber,
				Long nextChangeNumber, String canonicalPath, String name) {
			final ArchivedLogFileContainer archivedLogFileContainer = new ArchivedLogFileContainer(repository);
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
		 * Creates a parameter file node. Parameter entries can then be attached to a file
		 * container through newParameterInstance.
		 */
		public ParameterFileContainer newParameterFileContainerInstance(Container parent, FileContainerType type, String canonicalPath, String name) {
			final ParameterFileContainer parameterFileContainer = new ParameterFileContainer(repository);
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
		 * Creates a backup control file that links the original ControlFileContainer as backupOf,
		 * along with its own parent, type, path and name.
		 */
		public BackupControlFileContainer newBackupControlFileContainerInstance(Container parent, ControlFileContainer backupOf,
				FileContainerType type, String canonicalPath, String name) {
			final BackupControlFileContainer backupControlFileContainer = new BackupControlFileContainer(repository);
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
		 * Creates one name and value parameter for a FileContainer. The value is always held as a
		 * String.
		 */
		public Parameter newParameterInstance(FileContainer forFile, String name, String value) {
			final Parameter parameter = new Parameter(repository);
			repository.setInFactorySetMandatoryFields(true);
			parameter.setForFile(forFile);
			parameter.setName(name);
			parameter.setValue(value);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(parameter);
			return parameter;
		}

		/**
		 * Records an external table by name for a database instance.
		 */
		public ExternalTable newExternalTableInstance(DatabaseInstanceContainer database, String name) {
			final ExternalTable externalTable = new ExternalTable(repository);
			repository.setInFactorySetMandatoryFields(true);
			externalTable.setDatabase(database);
			externalTable.setName(name);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(externalTable);
			return externalTable;
		}
	}

	public HostFactory hostFactory = new HostFactory();
	/**
	 * Creates hosts and the storage mapping beneath them: logical and physical storage entities,
	 * ASM disk groups and disks, file layouts, snapshot usage links and connect names.
	 */
	public class HostFactory {
		/**
		 * Records a host for an operation cycle. Here it is described only by its platform string.
		 */
		public Host newHostInstance(OperationCycle forCycle, String platform) {
			final Host host = new Host(repository);
			repository.setInFactorySetMandatoryFields(true);
			host.setForCycle(forCycle);
			host.setPlatform(platform);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(host);
			return host;
		}

		/**
		 * Records the ASM layout of a file container: redundancy, allocation unit size, file
		 * incarnation and number, extent count, and a checksum string. The Long values are stored
		 * unchecked.
		 */
		public ASMPersistentFileLayout newASMPersistentFileLayoutInstance(ASMFileRedundancy redundancy,
				FileContainer fileContainer, Long allocationUnitSize, Long fileIncarnation, Long fileNumber,
				Long numberOfPhysicalExtents, String checksum) {
			final ASMPersistentFileLayout aSMPersistentFileLayout = new ASMPersistentFileLayout(repository);
			repository.setInFactorySetMandatoryFields(true);
			aSMPersistentFileLayout.setRedundancy(redundancy);
			aSMPersistentFileLayout.setFileContainer(fileContainer);
			aSMPersistentFileLayout.setAllocationUnitSize(allocationUnitSize);
			aSMPersistentFileLayout.setFileIncarnation(fileIncarnation);
			aSMPersistentFileLayout.setFileNumber(fileNumber);
			aSMPersistentFileLayout.setNumberOfPhysicalExtents(numberOfPhysicalExtents);
			aSMPersistentFileLayout.setChecksum(checksum);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(aSMPersistentFileLayout);
			return aSMPersistentFileLayout;
		}

		/**
		 * Creates a logical storage entity on a host at a path. It is the link target for physical
		 * storage entities, ASM disks, snapshot usage records and LSE connect names.
		 */
		public LogicalStorageEntity newLogicalStorageEntityInstance(Host host, LogicalStorageType type, String path) {
			final LogicalStorageEntity logicalStorageEntity = new LogicalStorageEntity(repository);
			repository.setInFactorySetMandatoryFields(true);
			logicalStorageEntity.setHost(host);
			logicalStorageEntity.setType(type);
			logicalStorageEntity.setPath(path);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(logicalStorageEntity);
			return logicalStorageEntity;
		}

		/**
		 * Maps a logical storage entity to a physical one at a path. The physical entity is linked
		 * to the WAFLFile from FilerFactory that backs it.
		 */
		public PhysicalStorageEntity newPhysicalStorageEntityInstance(LogicalStorageEntity logicalStorageEntity,
				PhysicalStorageType type, String path, WAFLFile waflFile) {
			final PhysicalStorageEntity physicalStorageEntity = new PhysicalStorageEntity(repository);
			repository.setInFactorySetMandatoryFields(true);
			physicalStorageEntity.setLogicalStorageEntity(logicalStorageEntity);
			physicalStorageEntity.setType(type);
			physicalStorageEntity.setPath(path);
			physicalStorageEntity.setWaflFile(waflFile);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(physicalStorageEntity);
			return physicalStorageEntity;
		}

		/**
		 * Creates a disk group on a host with a LogicalStorageType. The sizes and group number are
		 * Long values stored as passed.
		 */
		public ASMDiskGroup newASMDiskGroupInstance(ASMDiskRedundancy redundancy, Host host, LogicalStorageType type,
				Long allocationUnitSize, Long blockSize, Long groupNumber, Long sectorSize, String path) {
			final ASMDiskGroup aSMDiskGroup = new ASMDiskGroup(repository);
			repository.setInFactorySetMandatoryFields(true);
			aSMDiskGroup.setRedundancy(redundancy);
			aSMDiskGroup.setHost(host);
			aSMDiskGroup.setType(type);
			aSMDiskGroup.setAllocationUnitSize(allocationUnitSize);
			aSMDiskGroup.setBlockSize(blockSize);
			aSMDiskGroup.setGroupNumber(groupNumber);
			aSMDiskGroup.setSectorSize(sectorSize);
			aSMDiskGroup.setPath(path);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(aSMDiskGroup);
			return aSMDiskGroup;
		}

		/**
		 * Creates a disk with the same logical entity, type, path and WAFLFile links as a physical
		 * storage entity. It adds the library, disk number, and free and total sizes in MB. freeMB
		 * is not compared with totalMB here.
		 */
		public ASMDisk newASMDiskInstance(ASMLibrary library, LogicalStorageEntity logicalStorageEntity,
				Long diskNumber, Long freeMB, Long totalMB, PhysicalStorageType type, String path, WAFLFile waflFile) {
			final ASMDisk aSMDisk = new ASMDisk(repository);
			repository.setInFactorySetMandatoryFields(true);
			aSMDisk.setLibrary(library);
			aSMDisk.setLogicalStorageEntity(logicalStorageEntity);
			aSMDisk.setDiskNumber(diskNumber);
			aSMDisk.setFreeMB(freeMB);
			aSMDisk.setTotalMB(totalMB);
			aSMDisk.setType(type);
			aSMDisk.setPath(path);
			aSMDisk.setWaflFile(waflFile);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(aSMDisk);
			return aSMDisk;
		}
		
		/**
		 * Records the name under which a logical snapshot is connected for a logical storage
		 * entity during an operation cycle.
		 */
		public LSESnapConnectName newLSESnapConnectNameInstance(LogicalSnapshot logicalSnapshot,
				LogicalStorageEntity logicalStorageEntity, OperationCycle operationCycle, String name) {
			final LSESnapConnectName lSESnapConnectName = new LSESnapConnectName(repository);
			repository.setInFactorySetMandatoryFields(true);
			lSESnapConnectName.setLogicalSnapshot(logicalSnapshot);
			lSESnapConnectName.setLogicalStorageEntity(logicalStorageEntity);
			lSESnapConnectName.setOperationCycle(operationCycle);
			lSESnapConnectName.setName(name);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(lSESnapConnectName);
			return lSESnapConnectName;
		}
		
		/**
		 * Is the counterpart for a physical storage entity. In its parameters, operationCycle
		 * comes before the entity, the reverse of the LSE version.
		 */
		public PSESnapConnectName newPSESnapConnectNameInstance(LogicalSnapshot logicalSnapshot,
				OperationCycle operationCycle, PhysicalStorageEntity physicalStorageEntity, String name) {
			final PSESnapConnectName pSESnapConnectName = new PSESnapConnectName(repository);
			repository.setInFactorySetMandatoryFields(true);
			pSESnapConnectName.setLogicalSnapshot(logicalSnapshot);
			pSESnapConnectName.setOperationCycle(operationCycle);
			pSESnapConnectName.setPhysicalStorageEntity(physicalStorageEntity);
			pSESnapConnectName.setName(name);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(pSESnapConnectName);
			return pSESnapConnectName;
		}

		/**
		 * Links one Snapshot to one LogicalStorageEntity. No existing link for the same pair is
		 * looked up before save.
		 */
		public SnapshotLseUsage newSnapshotLseUsageInstance(LogicalStorageEntity logicalStorageEntity,
				Snapshot snapshot) {
			final SnapshotLseUsage snapshotLseUsage = new SnapshotLseUsage(repository);
			repository.setInFactorySetMandatoryFields(true);
			snapshotLseUsage.setLogicalStorageEntity(logicalStorageEntity);
			snapshotLseUsage.setSnapshot(snapshot);
			repository.setInFactorySetMandatoryFields(false);
			
			repository.save(snapshotLseUsage);
			return snapshotLseUsage;
		}
	}

}
