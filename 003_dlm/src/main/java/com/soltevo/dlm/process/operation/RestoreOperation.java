package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.RecoveryType;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.OpCycleOperation;
import com.soltevo.dlm.process.common.PartialScopeType;
import com.soltevo.dlm.process.common.TargetDatabaseState;
import com.soltevo.dlm.repository.common.RepositoryFactory;
import com.soltevo.dlm.repository.database.BackupControlFileContainer;
import com.soltevo.dlm.repository.database.ControlFileContainer;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.ExternalTable;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.database.OracleState;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.DatabaseOperationScope;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.RecoveryMode;
import com.soltevo.dlm.repository.processing.RestoreOperationCycle;
import com.soltevo.dlm.repository.processing.SmoVersion;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.services.vdi.DatabaseStateTarget;
import com.soltevo.dlm.services.vdi.RecoveryTarget;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;
import com.soltevo.dlm.utilities.SMOVersion;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Operation that restores a database (or part of a database) from backups.
 * 
 */
public class RestoreOperation extends OpCycleOperation<SMOResult> {

	/** Logger. */
	private static SMOLogger logger = GlobalContext.getLogger(RestoreOperation.class);
	/**
	 * HH is hour-of-day 0-23, so "2010-03-15:14:30:00" parses as 14:30 on 15 March 2010.
	 */
	private static final String TIME_FORMAT_STR = "yyyy-MM-dd:HH:mm:ss";
	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(TIME_FORMAT_STR);

	static {
		// Non-lenient parsing rejects out-of-range fields, such as month 13, instead of rolling
		// them into the next year.
		TIME_FORMAT.setLenient(false);
	}

	/**
	 * Pattern for identifying an SCN.
	 */
	private static final Pattern SCN_PATTERN = Pattern.compile("^[0-9]+$");

	/**
	 * The restore operation cycle corresponding to this restore operation.
	 * 
	 */
	protected RestoreOperationCycle restoreOpCycle;

	/**
	 * backup operation cycle of the backup files we're restoring from.
	 */
	BackupOperationCycle srcBackupOpCycle;

	/**
	 * session manager to be used on restore operations.
	 */
	private SessionManager sessionManager;

	/**
	 * database session manager, for interacting with the database during
	 * restore.
	 * 
	 */
	private DatabaseSession databaseSession;

	/**
	 * host session manager, for interacting with files during restore.
	 */
	private HostSession hostSession;

	private RepositoryFactory repositoryFactory;
	private RepositoryFactory.ProcessingFactory processingFactory;

	/**
	 * The scope of the restore actually being done: FULL only for a complete
	 * restore of a full backup, PARTIAL otherwise.
	 * 
	 */
	DatabaseOperationScope realRestoreScope;

	/**
	 * Set of strings naming the files or tablespaces to restore.
	 */
	private Set<String> restoreRequestSet;
	/**
	 * Partial scope of the restore (null for a full non-partial restore).
	 */
	PartialScopeType partialRestoreScope;

	RecoveryMode recoveryMode;

	// "until" part of recovery.
	private boolean isScn;
	private boolean isTime;
	private String untilStr;
	private Date untilDate;

	protected boolean isComplete, isForced;
	private boolean isIncludeRedoLogsAndControlFiles;

	// identification of the backup to restore from.
	private String backupLabel;
	private OperationId backupId;

	private Set<String> restoreFileSet;
	private Set<String> restoreTablespaceSet;
	protected boolean isControlfiles;
	private RecoveryType recoveryType;

	private OperationException validationException;

	/**
	 * Fields stay null here and validationException stays null, so validate() passes.
	 */
	protected RestoreOperation() {
		super(null);
		// other fields are left uninitialized.
	}

	public RestoreOperation(String profileName, String backupLabel, OperationId backupId,
			Set<String> restoreFileSet, Set<String> restoreTablespaceSet, boolean isControlfiles,
			RecoveryType recoveryType, boolean isComplete, boolean isForced) {

		super(profileName);
		this.backupLabel = backupLabel;
		this.backupId = backupId;
		this.restoreFileSet = restoreFileSet;
		this.restoreTablespaceSet = restoreTablespaceSet;
		this.isControlfiles = isControlfiles;
		this.recoveryType = recoveryType;
		this.isComplete = isComplete; // The isComplete flag specifies a
										// complete restore, not a complete
										// recovery.
		this.isForced = isForced;

		try {
			int numRestoreSets = 0;
			// An empty set counts the same as a null one, so passing both sets is allowed if at
			// most one of them has entries.
			if (restoreFileSet != null && restoreFileSet.size() > 0) {
				numRestoreSets++;
			}

			if (restoreTablespaceSet != null && restoreTablespaceSet.size() > 0) {
				numRestoreSets++;
			}
			// at most, one partial restore type can be specified.
			if (numRestoreSets > 1) {

				String error = logger.error(MsgKey.PROCESS_OPERATION_RESTORE_ONLY_ONE_PARTIAL_RESTORE_TYPE);
				throw new OperationException(error);
			}

			// if a recoverType is set, then a recover operation will be done
			// which may include a time or SCN based recovery.
			if (recoveryType != null) {
				untilStr = recoveryType.getUntil();
				parseUntilStr(untilStr);
			}
		} catch (OperationException e) {
			// Construction never throws an OperationException. The first validation error is kept
			// and rethrown by validate(), so validate() must be called before the operation is
			// used.
			validationException = e;
		}

	}

	@Override
	public void validate() {
		if (null != validationException) {
			throw validationException;
		}
	}

	/**
	 * Method that can be used by subclasses to ensure control files are not
	 * restored inappropriately.
	 * 
	 */
	protected void rejectInvalidControlfilesRestoreOptions() {
		// A normal, complete restore should not restore control files.
		if (this.isComplete && this.isControlfiles) {
			String error = logger.error(MsgKey.PROCESS_OPERATION_INVALID_CONTROLFILES_RESTORE);
			throw new OperationException(error);
		}

		// Partial restore scopes that restore control files and tablespaces or
		// files together are prohibited.
		if (this.partialRestoreScope != null
				&& (this.partialRestoreScope.isTablespacesAndControlfiles() || this.partialRestoreScope
						.isFilesAndControlfiles())) {
			String error = logger.error(MsgKey.PROCESS_OPERATION_INVALID_CONTROLFILES_RESTORE);
			throw new OperationException(error);
		}

	}

	/**
	 * Figures out how to interpret the "until" string, i.e. what type of
	 * restore we are doing. Returns if no recovery is requested.
	 * 
	 */
	void parseUntilStr(String untilStr) {
		if (untilStr == null) {
			// no recover being done, so nothing to parse.
			return;
		}

		// A date is tried first. A digits-only string cannot match the date format, which needs
		// '-' and ':' separators, so it falls through to the SCN check.
		try {

			// first try to parse it as a date.
			synchronized (TIME_FORMAT) {
				untilDate = TIME_FORMAT.parse(untilStr);
			}
			// date must be a valid time in the past.
			Calendar specifiedCalendar = Calendar.getInstance();
			specifiedCalendar.setTime(untilDate);
			Calendar today = Calendar.getInstance();
			// Only a strictly later time is rejected, so a time equal to the current moment is
			// accepted.
			if (specifiedCalendar.after(today)) {
				String error = logger.error(MsgKey.PROCESS_OPERATION_RESTORE_TIME_MUST_BE_IN_PAST, untilStr);
				throw new OperationException(error);
			}
			// successful parsing as a date means we have a date.
			isTime = true;
			isScn = false;
			return;
		} catch (ParseException e) {
			// not a date; fall through to the SCN check.
		}

		// else try to parse it as an SCN.
		Matcher matcher = SCN_PATTERN.matcher(untilStr);
		// The pattern is anchored at both ends, so find() succeeds only when the whole string is
		// digits. For example, "123456" is an SCN and "12a" is rejected.
		if (matcher.find()) {
			isScn = true;
			isTime = false;
			return;
		}

		String error = logger.error(MsgKey.PROCESS_OPERATION_RESTORE_INVALID_WHEN_STR, untilStr, TIME_FORMAT_STR);
		throw new OperationException(error);
	}

	/**
	 * Method to initialize the partial restore scope type.
	 * 
	 */
	void initializePartialRestoreScopeType() {

		// restore of both files and control files requires a special case.
		if (!Utils.isEmpty(restoreFileSet)) {
			restoreRequestSet = new HashSet<String>(restoreFileSet.size());
			Collections.addAll(restoreRequestSet, restoreFileSet.toArray(new String[] {}));
			if (isControlfiles) {
				partialRestoreScope = PartialScopeType.FILES_AND_CONTROLFILES;
			} else {
				partialRestoreScope = PartialScopeType.FILES;
			}
			return;
		}

		// restore of both tablespaces and control files requires a special
		// case.
		if (!Utils.isEmpty(restoreTablespaceSet)) {
			restoreRequestSet = new HashSet<String>(restoreTablespaceSet.size());
			Collections.addAll(restoreRequestSet, restoreTablespaceSet.toArray(new String[] {}));

			if (isControlfiles) {
				partialRestoreScope = PartialScopeType.TABLESPACES_AND_CONTROLFILES;
			} else {
				partialRestoreScope = PartialScopeType.TABLESPACES;
			}
			return;
		}

		// With no files or tablespaces named, the scope is CONTROLFILES if control files are
		// requested. Otherwise it is null, which initializeRealRestoreScope rejects unless the
		// restore is complete.
		if (isControlfiles) {
			partialRestoreScope = PartialScopeType.CONTROLFILES;
		} else {
			partialRestoreScope = null;
		}
	}

	/**
	 * Method to initialize the recovery mode.
	 * 
	 */
	void initializeRecoveryMode() {
		// figure out recovery mode. If this is null, we're not recovering.
		if (recoveryType == null) {
			recoveryMode = RecoveryMode.NONE;
		} else if (recoveryType.isAllLogs()) {
			recoveryMode = RecoveryMode.ALLLOGS;
		} else if (recoveryType.isNoLogs()) {
			// No-logs recovery is refused for online backups. ALLLOGS and NOLOGS are checked
			// before the until string, so when either is set, a parsed time or SCN does not choose
			// the mode.
			if (this.srcBackupOpCycle.getBackupMode().isOnline()) {
				String error = logger
						.error(MsgKey.PROCESS_OPERATION_RESTORE_CANNOT_USE_NO_LOGS_RECOVERY_FOR_ONLINE_BACKUPS);
				throw new OperationException(error);
			}
			recoveryMode = RecoveryMode.NOLOGS;
		} else if (isScn) {
			// must be a whole database restore to do an incomplete recovery.
			// Except for control files.
			if (realRestoreScope.isPartial() && !isControlfiles) {
				String error = logger.error(MsgKey.PROCESS_OPERATION_CANNOT_DO_INCOMPLETE_RECOVERY_WITH_PARTIAL_RESTORE);
				throw new OperationException(error);
			}
			recoveryMode = RecoveryMode.SCN;
		} else if (isTime) {
			// must be a whole database restore to do an incomplete recovery.
			// Except for control files.
			if (realRestoreScope.isPartial() && !isControlfiles) {
				String error = logger.error(MsgKey.PROCESS_OPERATION_CANNOT_DO_INCOMPLETE_RECOVERY_WITH_PARTIAL_RESTORE);
				throw new OperationException(error);
			}
			recoveryMode = RecoveryMode.DATE;
		} else {
			// recovery has been requested but nothing identifies what type -
			// not allowed.
			String error = logger.error(MsgKey.PROCESS_OPERATION_MUST_SPECIFY_HOW_TO_RECOVER);
			throw new OperationException(error);
		}
	}

	/**
	 * Method to encapsulate finding the source operation cycle. It may be
	 * overridden by subclasses if achieving it requires a lookup that differs
	 * from the default strategy.
	 * 
	 */
	protected void initializeSrcBackupOperationCycle() {
		this.srcBackupOpCycle = super.lookupRequiredOperationCycle(BackupOperationCycle.class, this.backupId,
				this.backupLabel);

		super.validateRequiredOperationCycle(srcBackupOpCycle);
	}

	/**
	 * Method to initialize the real restore scope.
	 * 
	 */
	protected void initializeRealRestoreScope() {
		// find which scope we are operating at.
		// for full (non-partial) restores, the real scope is FULL if the backup
		// is a full backup, PARTIAL otherwise.
		if (isComplete) {
			if (srcBackupOpCycle.getScope().isFull()) {
				realRestoreScope = DatabaseOperationScope.FULL;
			} else {
				realRestoreScope = DatabaseOperationScope.PARTIAL;
			}
		} else {
			if (partialRestoreScope == null) {
				String error = logger.error(MsgKey.PROCESS_OPERATION_MUST_SPECIFY_WHAT_TO_RESTORE);
				throw new OperationException(error);
			}
			realRestoreScope = DatabaseOperationScope.PARTIAL;
		}
	}

	/**
	 * Method to initialize the restore operation cycle.
	 */
	@Override
	protected OperationCycle createOperationCycle() {

		repositoryFactory = GlobalContext.getRepositoryFactory();
		processingFactory = repositoryFactory.processingFactory;

		// The order matters. The backup cycle must be loaded before the scope and the recovery
		// mode, which read its scope and backup mode. The partial scope must be set before the
		// real scope, which rejects a null one unless the restore is complete. The real scope must
		// be set before the recovery mode, which rejects incomplete recovery on partial scopes.
		initializeSrcBackupOperationCycle();

		initializePartialRestoreScopeType();

		initializeRealRestoreScope();

		// at most one recovery type is recognized.
		initializeRecoveryMode();

		rejectInvalidControlfilesRestoreOptions();

		restoreOpCycle = processingFactory.newRestoreOperationCycleInstance(srcBackupOpCycle,
				realRestoreScope, getStartDate(), SMOVersion.REPOSITORY_VERSION, OperationCycleStatus.INCOMPLETE,
				getProfile().getCurrentVersion(), recoveryMode, SmoVersion.currentVersion(), isIncludeRedoLogsAndControlFiles);

		// set the restore to until parameters in the restore cycle.
		if (isScn) {
			restoreOpCycle.setRestoreToSCN(untilStr);
		} else if (isTime) {
			restoreOpCycle.setRestoreToDate(untilDate);
		}

		restoreOpCycle.setIsForced(isForced);

		return restoreOpCycle;
	}

	@Override
	public SMOResult doExecute() {

		sessionManager = this.getSessionManager();

		// first open the storage, the host, and the database sessions.
		sessionManager.openStorageSession(getProfile());

		hostSession = sessionManager.openHostSession(getProfile());

		databaseSession = sessionManager.openDatabaseSession(getProfile());

		/*
		 * first thing to do, set the existing database container in the
		 * databaseSession to be based on the backup operation cycle's database
		 * instance container.
		 */
		databaseSession.useExistingDatabaseContainer(srcBackupOpCycle.getDatabaseInstanceContainer(), true);

		// lock the database for recovery.
		databaseSession.lockDatabase();

		// save the state prior to performing the requested restore.
		databaseSession.saveLocalInstanceState();
		databaseSession.saveRemoteInstanceStates();
		databaseSession.shouldRestoreDatabaseState(shouldRestoreDatabaseState());

		if (realRestoreScope.isFull()) {
			fullRestore();
		} else {
			partialRestore();
		}

		hostSession.endQuiesceVolumeManager();
		return constructGoodResult();
	}

	/**
	 * Always try to restore the database state, EXCEPT in the following two
	 * cases:
	 * <ol>
	 * <li>A full restore is done without recovery</li>
	 * <li>A partial restore of control files is done without recovery</li>
	 * </ol>
	 * 
	 * @return true or false depending on whether to restore the database state
	 */
	private boolean shouldRestoreDatabaseState() {
		// A PARTIAL real scope can have a null partial scope, which is why it is checked for null
		// before use.
		boolean shouldRestoreState;
		if (realRestoreScope.isFull() && recoveryMode.isNone()) {
			shouldRestoreState = false;
		} else if (realRestoreScope.isPartial() && (partialRestoreScope != null)
				&& partialRestoreScope.isControlfiles()
				&& recoveryMode.isNone()) {
			shouldRestoreState = false;
		} else {
			shouldRestoreState = true;
		}
		return shouldRestoreState;
	}

	/**
	 * Method to create the recovery target to be used for this restore.
	 * 
	 */
	protected RecoveryTarget createRecoveryTarget() {
		if (recoveryMode.isNone()) {
			return new RecoveryTarget(RecoveryMode.NONE, null);
		}

		// The backup control file is used when the caller asks for it, or whenever control files
		// are restored.
		RecoveryTarget.UsingClause usingClause = ((recoveryType.isUsingBackupControlfile()) || (isControlfiles))
				? RecoveryTarget.UsingClause.USING_BACKUP_CONTROLFILE
				: RecoveryTarget.UsingClause.USING_NORMAL_CONTROLFILE;

		if (recoveryMode.isAllLogs()) {
			return new RecoveryTarget(RecoveryMode.ALLLOGS, usingClause);
		} else if (recoveryMode.isNoLogs()) {
			return new RecoveryTarget(RecoveryMode.NOLOGS, new ArrayList<String>(), usingClause);
		} else if (recoveryMode.isDate()) {
			return new RecoveryTarget(restoreOpCycle.getRestoreToDate(), usingClause);
		} else if (recoveryMode.isScn()) {
			return new RecoveryTarget(Long.parseLong(restoreOpCycle.getRestoreToSCN()), usingClause);
		} else if (recoveryMode.isNone()) {
			return new RecoveryTarget(RecoveryMode.NONE, usingClause);
		}

		// We should never really get here.
		String error = logger.error(MsgKey.PROCESS_OPERATION_CANNOT_DETERMINE_RECOVERY_MODE);
		throw new OperationException(error);
	}

	protected void fullRestore() {
		// A full restore is always treated as containing a system file.
		setDatabaseState(recoveryMode, true, false);

		// create the target database recovery target object
		RecoveryTarget recoveryTarget = createRecoveryTarget();

		// begin full database restore
		databaseSession.beginDatabaseRestore(recoveryTarget);

		// restore all required files to perform a full database restore
		DatabaseInstanceContainer sourceDatabase = srcBackupOpCycle
				.getDatabaseInstanceContainer();
		// Only DATA files are copied in a full restore. Control files are not part of this set.
		Set<FileContainer> filesToRestore = sourceDatabase.filesSet(FileContainerType.DATA);
		hostSession.performRestore(filesToRestore);

		// end full database restore, which effectively performs recovery.
		databaseSession.endDatabaseRestore();

		// External tables in the restored database get a warning each, because their data is not
		// restored.
		warnAboutExternalTables(databaseSession.getDatabase());
	}

	/**
	 * This method forces a check that ASM disks cannot be overwritten unless
	 * the force parameter is set. If the control file of a backup stored on an
	 * ASM disk group exists in the file system, the restore is refused unless
	 * forced.
	 * 
	 * @param sourceDatabase
	 *            database instance
	 */
	private void controlFileAsmCheck(DatabaseInstanceContainer sourceDatabase) {
		// Every entry of the CONTROL set is cast to ControlFileContainer and is expected to have a
		// backup.
		for (FileContainer controlFile : sourceDatabase.filesSet(FileContainerType.CONTROL)) {
			BackupControlFileContainer backupControlfile = ((ControlFileContainer) controlFile).getBackup();
			if (backupControlfile.getLogicalStorageEntity().getType().isAsmDiskgroup()) {
				SMOFile controlSMOFile = hostSession.getFileFactory().createFileInstance(controlFile.getName());
				// If a control file from an ASM disk group already exists on the host, the restore
				// is refused unless it is forced.
				if (controlSMOFile.exists() && !isForced) {
					String error = logger.error("services.vhi.asm.cannotMakeBackupUseForce.controlFile", controlFile);
					throw new OperationException(error);
				}
			}
		}
	}

	/**
	 * Forbids an incomplete (time or SCN based) recovery during a partial
	 * restore, unless control files are being restored.
	 * 
	 * @param recoveryMode
	 *            recovery mode (none, time, or scn).
	 */
	private void verifyNotIncompleteRecovery(RecoveryMode recoveryMode) {
		// Time and SCN recovery are refused here unless control files are restored, the same rule
		// initializeRecoveryMode applies.
		if (!isControlfiles && (recoveryMode.isDate() || recoveryMode.isScn())) {
			throw new OperationException(logger.error("process.operation.cannotDoIncompleteRecovery"));
		}
	}

	protected void partialRestore() {
		if (isIncludeRedoLogsAndControlFiles) {
			logger.warning("process.operation.noRedoLogsPartialRestore");
			restoreOpCycle.setIncludeRedoLogs(false);
		}

		// verify restoring to time/scn is only allowed when restoring control
		// files
		verifyNotIncompleteRecovery(recoveryMode);

		DatabaseInstanceContainer sourceDatabase = srcBackupOpCycle.getDatabaseInstanceContainer();
		boolean foundSystemFile = false;

		// A null partial scope with a PARTIAL real scope happens when a complete restore is
		// requested from a partial backup. In that case every datafile recorded in that backup is
		// restored.
		if ((partialRestoreScope == null) || (partialRestoreScope.isFiles())) {
			// If no partial restore scope has been set or the restore scope is
			// files restore the individual files.

			Set<FileContainer> dataFileSet = new HashSet<FileContainer>();

			if (restoreRequestSet == null) {
				// Name lookups and system-file detection happen before setDatabaseState, so a name
				// missing from the backup throws before the database is moved.
				foundSystemFile = loadDatafilesFromDatabase(dataFileSet, sourceDatabase);
			} else {
				foundSystemFile = loadDatafilesFromNames(dataFileSet, restoreRequestSet, sourceDatabase);
			}

			setDatabaseState(recoveryMode, foundSystemFile, false);

			// Every datafile is put into restore mode before any file is copied, and restore mode
			// is ended only after all copies finish.
			for (Iterator<FileContainer> i = dataFileSet.iterator(); i.hasNext();) {
				databaseSession.beginDatafileRestore((DataFileContainer) i.next());
			}

			hostSession.performRestore(dataFileSet);

			for (Iterator<FileContainer> i = dataFileSet.iterator(); i.hasNext();) {
				databaseSession.endDatafileRestore((DataFileContainer) i.next(), recoveryMode);
			}

		} else if (partialRestoreScope.isControlfiles()) {

			// restore control files using the backup control file set.
			setDatabaseState(recoveryMode, true, true);

			controlFileAsmCheck(sourceDatabase);

			// create the target database recovery target object
			RecoveryTarget recoveryTarget = createRecoveryTarget();

			// begin control file restore
			databaseSession.beginControlFileRestore(sourceDatabase, recoveryTarget);
			// restore the backup control file set
			Set<FileContainer> filesToRestore = sourceDatabase.filesSet(FileContainerType.BACKUP_CONTROL);
			hostSession.performRestore(filesToRestore);

			// end full control file restore, which effectively performs
			// recovery.
			boolean recoveryWorked = databaseSession.endControlFileRestore(sourceDatabase, recoveryTarget);

			// If recovery did not work, we cannot restore the database state.
			databaseSession.shouldRestoreDatabaseState(recoveryWorked);

		} else {
			// restore tablespaces.
			Set<FileContainer> allDataFiles = new HashSet<FileContainer>();
			Set<TablespaceContainer> allTablespaces = new HashSet<TablespaceContainer>();

			// first compute the tablespaces and their data files.
			for (Iterator<String> i = restoreRequestSet.iterator(); i.hasNext();) {
				final String tablespaceName = i.next();
				final TablespaceContainer tablespaceContainer = sourceDatabase
						.getTablespaceContainerByName(tablespaceName);
				// An unknown tablespace name throws before any database state change or file copy.
				if (tablespaceContainer == null) {
					String error = logger.error("process.operation.tablespaceNotInBackup", tablespaceName);
					throw new OperationException(error);
				}

				Set<FileContainer> dataFileSet = tablespaceContainer.filesSet();
				// Restoring any datafile marked as system means the tablespace restore must stop
				// at MOUNTED or below.
				for (FileContainer dataFileContainer : dataFileSet) {
					if (((DataFileContainer) dataFileContainer).isSystem()) {
						foundSystemFile = true;
					}
				}

				allDataFiles.addAll(dataFileSet);
				allTablespaces.add(tablespaceContainer);
			}

			setDatabaseState(recoveryMode, foundSystemFile, false);

			// perform the restore.
			for (Iterator<TablespaceContainer> iter = allTablespaces.iterator(); iter.hasNext();) {
				databaseSession.beginTablespaceRestore(iter.next());
			}

			hostSession.performRestore(allDataFiles);

			for (Iterator<TablespaceContainer> iter = allTablespaces.iterator(); iter.hasNext();) {
				databaseSession.endTablespaceRestore(iter.next(), recoveryMode);
			}
		}

		// This runs last so it overrides any earlier decision, including the one made after a
		// control file restore.
		if ((foundSystemFile) && (recoveryMode.isNone())) {
			// system datafiles were restored but not recovered, so the
			// database must not be returned to its starting state.
			databaseSession.shouldRestoreDatabaseState(false);
		}

	}

	private boolean loadDatafilesFromDatabase(Set<FileContainer> dataFileSet, DatabaseInstanceContainer database) {
		// load up all the datafiles in the database - this is how we can tell
		// if a system datafile was restored.
		boolean foundSystemFile = false;
		for (FileContainer dataFileContainer : database.filesSet(FileContainerType.DATA)) {
			dataFileSet.add(dataFileContainer);
			if (((DataFileContainer) dataFileContainer).isSystem()) {
				foundSystemFile = true;
			}
		}
		return foundSystemFile;
	}

	private boolean loadDatafilesFromNames(Set<FileContainer> dataFileSet,
										   Set<String> dataFileNames,
										   DatabaseInstanceContainer database) {
		boolean foundSystemFile = false;
		// restoring specific files. Look them up.
		for (Iterator<String> iter = dataFileNames.iterator(); iter.hasNext();) {
			String fileName = iter.next();
			DataFileContainer dataFileContainer = (DataFileContainer) database.getFileContainerByName(fileName);
			if (dataFileContainer == null) {
				String error = logger.error("process.operation.fileNotInBackup", fileName);
				throw new OperationException(error);
			}
			dataFileSet.add(dataFileContainer);
			if (dataFileContainer.isSystem()) {
				foundSystemFile = true;
			}
		}
		return foundSystemFile;
	}

	private void setDatabaseState(RecoveryMode recoveryMode,
								  boolean restoreContainsSystemFile,
								  boolean restoreContainsControlFiles) {
		TargetDatabaseState desiredState = determineDesiredDatabaseState(recoveryMode,
				restoreContainsSystemFile, restoreContainsControlFiles);

		boolean isForceRequired = determineIfForceIsRequired(desiredState);

		// This check runs before any state change, so refusing an unforced restore leaves the
		// database untouched.
		if (isForceRequired && !isForced) {
			String error = logger.error("process.operation.restoreForceRequired",
					databaseSession.getDatabaseState());
			throw new OperationException(error);
		}

		databaseSession.transitionDatabaseState(desiredState.getLocalState(),
				desiredState.getLocalTarget(), desiredState.getRacState(),
				desiredState.getRacTarget());

	}

	private TargetDatabaseState determineDesiredDatabaseState(RecoveryMode recoveryMode,
															  boolean restoreContainsSystemFile,
															  boolean restoreContainsControlFiles) {
		// The desired state follows a fixed table. With control files, every instance must be at
		// or below STARTED. With no recovery and a system file, every instance must be at or below
		// MOUNTED. With no recovery and no system file, any state is accepted. With recovery and a
		// system file, the local instance must be exactly MOUNTED and the others at or below
		// MOUNTED. With recovery and no system file, the local instance must be at or above
		// MOUNTED and the others may be in any state.
		TargetDatabaseState desiredState;
		if (restoreContainsControlFiles) {
			desiredState = new TargetDatabaseState(OracleState.STARTED,
					DatabaseStateTarget.AT_OR_BELOW, OracleState.STARTED,
					DatabaseStateTarget.AT_OR_BELOW);
		} else if (recoveryMode.isNone()) {
			if (restoreContainsSystemFile) {
				desiredState = new TargetDatabaseState(OracleState.MOUNTED,
						DatabaseStateTarget.AT_OR_BELOW, OracleState.MOUNTED,
						DatabaseStateTarget.AT_OR_BELOW);
			} else {
				desiredState = new TargetDatabaseState(OracleState.SHUTDOWN,
						DatabaseStateTarget.AT_OR_ABOVE, OracleState.SHUTDOWN,
						DatabaseStateTarget.AT_OR_ABOVE);
			}
		} else if (restoreContainsSystemFile) {
			desiredState = new TargetDatabaseState(OracleState.MOUNTED, DatabaseStateTarget.EXACT,
					OracleState.MOUNTED, DatabaseStateTarget.AT_OR_BELOW);
		} else {
			desiredState = new TargetDatabaseState(OracleState.MOUNTED,
					DatabaseStateTarget.AT_OR_ABOVE, OracleState.SHUTDOWN,
					DatabaseStateTarget.AT_OR_ABOVE);
		}
		return desiredState;
	}

	private boolean determineIfForceIsRequired(TargetDatabaseState desiredState) {
		OracleState currentLocalState = databaseSession.getDatabaseState().getLocalInstanceState();
		OracleState currentMaxRacState = databaseSession.getDatabaseState().getNonLocalInstanceMaxState();

		// Force is needed only when the target must be reached by going down (EXACT or
		// AT_OR_BELOW) and the current state compares greater than the desired one. AT_OR_ABOVE
		// targets never need force. For example, with a desired local STARTED at or below and a
		// current local MOUNTED, force is required if MOUNTED compares greater than STARTED. The
		// check uses the highest state among the non-local instances, so one instance above the
		// target is enough.
		boolean isForceRequired =
				((desiredState.getLocalTarget().isExact() || desiredState.getLocalTarget().isAtOrBelow())
						&& (currentLocalState.compareTo(desiredState.getLocalState()) > 0)
				) || ((desiredState.getRacTarget().isExact() || desiredState.getRacTarget().isAtOrBelow())
						&& (currentMaxRacState.compareTo(desiredState.getRacState()) > 0)
				);
		return isForceRequired;
	}

	@Override
	public String getName() {
		return logger.getSmoLocalizedProperties().getString("process.operation.restoreOperationName");
	}

	protected void warnAboutExternalTables(DatabaseInstanceContainer database) {
		for (ExternalTable externalTable : database.getExternalTables()) {
			logger.warning("process.operation.backup.externalTableNotRestored", externalTable);
		}
	}

	public boolean isScn() {
		return isScn;
	}

	public boolean isTime() {
		return isTime;
	}

	public Date getWhenDate() {
		return untilDate;
	}

	public boolean isCompleteRecovery() {
		return isComplete;
	}
}
