package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.CheckResult;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.OpCycleOperation;
import com.soltevo.dlm.process.common.PartialScopeType;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.repository.common.RepositoryFactory;
import com.soltevo.dlm.repository.database.ArchivedLogFileContainer;
import com.soltevo.dlm.repository.database.BackupControlFileContainer;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.ExternalTable;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.database.OracleState;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.processing.DatabaseOperationScope;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.SmoVersion;
import com.soltevo.dlm.repository.processing.VerifyOperationCycle;
import com.soltevo.dlm.repository.processing.VerifyResult;
import com.soltevo.dlm.services.execution.OracleErrorCode;
import com.soltevo.dlm.services.execution.OracleExecutionException;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.services.vdi.DatabaseSessionException;
import com.soltevo.dlm.services.vdi.DatabaseStateTarget;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.services.vsi.AutoSupport;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;
import com.soltevo.dlm.utilities.SMOVersion;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 *
 * The Backup operation backs up an Oracle database. The desired backup scope, consisting of the database mode (i.e. ONLINE, OFFLINE or automatic) and
 * the backup granularity (i.e. FULL, PARTIAL FILES, or PARTIAL TABLESPACES) must be specified, or an exception will be thrown.
 * @see #validate()
 *
 */
public class BackupOperation extends OpCycleOperation<SMOResult> {
	private static SMOLogger logger = GlobalContext.getLogger(BackupOperation.class);

	/**
	 * The sessions are opened in doExecute and used by the backup methods it calls.
	 */
	private DatabaseSession databaseSession;
	private HostSession hostSession;
	private BackupOperationCycle backupOpCycle;

	private DatabaseOperationMode backupMode; //ONLINE, OFFLINE or automatic
	private DatabaseOperationScope backupScope; //FULL or PARTIAL
	/**
	 * Null for FULL scope.
	 */
	private PartialScopeType scopeType; //ONLY set if backupScope is PARTIAL
	private boolean isForced;
	/**
	 * Null for FULL scope; otherwise never empty, as the constructor rejects that.
	 */
	private Set<String> backupRequestSet; // a set of VDI datafile names or tablespace labels, 
											// ONLY used if backupScope is PARTIAL

	private String label;
	private String comments;
	private boolean shouldVerify; // (this is the corollary to the CLI UI -verify option)
	private boolean isAutoSupportOn;
	/**
	 * 
	 * 
	 * Constructor. All backups are explicitly specified, including those that omit any tablespaces or
	 * datafiles. The insistence on total user choice flows from the fact that SMO makes <i>you</i> the DBA, and 
	 * therefore assumes that when you choose to omit a datafile from your backup, you have done so with full 
	 * knowledge of the consequences.
	 * 
	 * @param profileName Operation target is always a profile.
	 * @param backupMode Online or Offline mode? Cannot be null.
	 * @param isFull Either the backupFileSet and backupTablespaceSet are nonempty, <b>or</b> isFull must be true.
	 * @param backupFileSet Cannot exist side-by-side with backupTablespaceSet
	 * @param backupTablespaceSet Cannot exist side-by-side with backupFileSet
	 * @param label The label applied to all files backed up in this backup
	 * @param comments The comments stored with the backup
	 * @param isForced If true, Backup will perform modifications to the database, otherwise backup will fail if any modification would be required
	 * @param shouldVerify If true, dbv (the DB Verify Utility) will be run
	 * @param isAutoSupportOn If true, an AutoSupport notification of the backup will be sent
	 * @throws OperationException 
	 */
	public BackupOperation(String profileName, DatabaseOperationMode backupMode, boolean isFull, Set<String> backupFileSet, Set<String> backupTablespaceSet, 
			String label, String comments, boolean isForced, boolean shouldVerify, boolean isAutoSupportOn) {
		super(profileName); 
		
		if (isFull) {
			this.backupScope = DatabaseOperationScope.FULL;
			// A full backup must not name any files or tablespaces.
			if (!Utils.isEmpty(backupFileSet) || !Utils.isEmpty(backupTablespaceSet)) {
				throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_INVALID_BACKUP_SCOPE));
			}
		}
		else {
			this.backupScope = DatabaseOperationScope.PARTIAL;
			// A partial backup needs exactly one of the two sets non-empty; both or neither is
			// rejected.
			if (!Utils.isEmpty(backupFileSet)) {
				if (!Utils.isEmpty(backupTablespaceSet)) {
					throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_INVALID_BACKUP_SCOPE));
				}
				
				this.backupRequestSet = backupFileSet;
				this.scopeType = PartialScopeType.FILES;
			}
			else if (!Utils.isEmpty(backupTablespaceSet)) {
				if (!Utils.isEmpty(backupFileSet)) {
					throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_INVALID_BACKUP_SCOPE));
				}
				
				this.backupRequestSet = backupTablespaceSet;
				this.scopeType = PartialScopeType.TABLESPACES;
			}
			else {
				throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_INVALID_BACKUP_SCOPE));
			}
		}
		
		this.backupMode = backupMode;
		this.isForced = isForced;
		this.label = label;
		this.comments = comments;
		this.shouldVerify = shouldVerify;
		this.isAutoSupportOn = isAutoSupportOn;
	}
	
	/**
	 * 
	 * validate method: called first, to ensure validity that may be impractical to enforce in the constructor
	 * @throws OperationException if validation fails.  Which it will if the backup mode or scope is null.
	 */
	@Override
	public void validate() {
		// The constructor does not check backupMode, so a null mode is first rejected here.
		if (backupMode == null || backupScope == null) {
			String error = logger.error(MsgKey.PROCESS_OPERATION_INVALID_OPTIONS);
			throw new OperationException(error);
		}
		
		if (Utils.isEmpty(label)) {
			// Label format is scope letter, mode letter and the current time as year to seconds
			// followed by the zone, joined with underscores.
			this.label = autoGenerateLabel(backupScope, backupMode);
		} else {
			ValidationUtils.verifyField("backup.attribute", label, "ui.gui.wizards.backup.labelLabel", "backupLabel");
		}
		
		if (!Utils.isEmpty(comments)) {
			ValidationUtils.verifyField("backup.attribute", comments, "ui.gui.wizards.backup.commentLabel", "backupComment");
		}
		
	}
	
	/**
	 * 
	 * creates a NEW operationcycle for a backup being performed.
	 * @throws OperationException if there was an attempt to invoke an operation with the same label as a previous one.
	 */
	@Override
	protected OperationCycle createOperationCycle() {
		// Runs before the cycle is created, so a duplicate label leaves nothing behind.
		verifyOpCycleNotDuplicate();
		RepositoryFactory.ProcessingFactory processingFactory =GlobalContext.getRepositoryFactory().processingFactory;
		// The cycle starts INCOMPLETE and NOT_VERIFIED. In automatic mode its mode is overwritten
		// later with the mode actually used.
		backupOpCycle = processingFactory.newBackupOperationCycleInstance(backupMode, backupScope, getStartDate(), SMOVersion.REPOSITORY_VERSION,
				OperationCycleStatus.INCOMPLETE, getProfile().getCurrentVersion(), SmoVersion.currentVersion(), VerifyResult.NOT_VERIFIED );
		backupOpCycle.setLabel(this.label);
		backupOpCycle.setComments(this.comments);
		backupOpCycle.setIsForced(this.isForced);
		return backupOpCycle;
	}
	
	
	@Override
	protected SMOResult doExecute() {
		//Run a check operation
		CheckOperation.CheckAlgorithm checkAlgorithm = getCheckAlgorithm();
			CheckResult checkResult = checkAlgorithm.runCheck();
			// The check must return error code 0 before any session is opened.
			if (checkResult.getErrorCode() != 0) {
				throw new OperationException(checkResult.getErrorString());
			}

		//Create new storage and host sessions
			getSessionManager().openStorageSession(getProfile());
			this.hostSession = getSessionManager().openHostSession(getProfile());
		
		//Open a database session, lock DB for backup, get container
			this.databaseSession = getSessionManager().openDatabaseSession(getProfile());		
			// The database is locked before its container is created and its local state saved.
			databaseSession.lockDatabase();
			databaseSession.createDatabaseContainer();
			databaseSession.saveLocalInstanceState();
		
		//Get database into correct state for backup
			try {
				logger.internal("this.databaseSession.transitionDatabaseIfNeededAndForced");
				databaseSession.transitionDatabaseIfNeededAndForced(this.isForced);
			} catch (DatabaseSessionException e) {
				// Errors carrying Oracle error codes are reported with that cause. Otherwise the
				// database is reported as not up, with the local and minimum container states.
				List<OracleErrorCode> errorCodes = new ArrayList<OracleErrorCode>();
				Throwable cause = e.getCause();
				if (cause instanceof OracleExecutionException) {
					OracleExecutionException ex = (OracleExecutionException) cause;
					errorCodes = ex.getErrorCodes();
				}
				if (!errorCodes.isEmpty())
					throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_BACKUP_ORACLE_ERROR_TRANSITIONING_STATE, new Object[]{cause}), e);
				
				OracleState localState = databaseSession.getLocalInstanceState();
				OracleState globalState = databaseSession.getMinLoadContainersState();
				throw new OperationException(logger.localizeMessage(MsgKey.PROCESS_OPERATION_BACKUP_DATABASE_NOT_UP, localState, globalState), e);
			}
		//query database to get file containers
			try {
				logger.internal("this.databaseSession.loadDatabaseContainer");
				this.databaseSession.loadDatabaseContainer(isForced);
			}
			catch (DatabaseSessionException e) {
				throw new OperationException(logger.localizeMessage(MsgKey.PROCESS_OPERATION_BACKUP_ERROR_QUERYING_METADATA, e.getLocalizedMessage()), e);
			}
		
		//Save remote instance states into map.
			databaseSession.saveRemoteInstanceStates();

		//Convert all file containers to SMO files
			for (FileContainer f : this.databaseSession.getDatabase().filesSet()) {
				// All containers are converted before any backup path gathers them.
				f.toSMOFile();
			}
			
		//Execute backup
			
			Set<FileContainer> filesBackedUp;
			
			if (this.backupMode.equals(DatabaseOperationMode.ONLINE)) {
				//Online backup requested
				if (this.backupScope.equals(DatabaseOperationScope.FULL))
					filesBackedUp = fullOnlineBackup(this.isForced);
				else
					filesBackedUp = partialOnlineBackup(this.scopeType, this.backupRequestSet, this.isForced);
			}
			else if (this.backupMode.equals(DatabaseOperationMode.OFFLINE)) {
				//Offline backup requested
				if (this.backupScope.equals(DatabaseOperationScope.FULL))
					filesBackedUp = fullOfflineBackup(this.isForced);
				else
					filesBackedUp = partialOfflineBackup(this.scopeType, this.backupRequestSet, this.isForced);
			}
			else {
				//Automatic - choose mode to use based on current database state, and backup 
				//files requested
				 if(databaseSession.isReadyForOnlineBackup()) {
					// Automatic mode prefers online over offline. The resolved mode is written to
					// the cycle before the backup runs because warnAboutExternalTables reads the
					// mode from the cycle, not from this.backupMode.
					this.backupOpCycle.setBackupMode(DatabaseOperationMode.ONLINE);
					if (this.backupScope.equals(DatabaseOperationScope.FULL))
						filesBackedUp = fullOnlineBackup(this.isForced);
					else
						filesBackedUp = partialOnlineBackup(this.scopeType, this.backupRequestSet, this.isForced);
				}
				else if (databaseSession.isReadyForOfflineBackup()) {
					this.backupOpCycle.setBackupMode(DatabaseOperationMode.OFFLINE);
					if (this.backupScope.equals(DatabaseOperationScope.FULL))
						filesBackedUp = fullOfflineBackup(this.isForced);
					else
						filesBackedUp = partialOfflineBackup(this.scopeType, this.backupRequestSet, this.isForced);
				}
				else {
					// Automatic mode with the database ready for neither mode fails unless forced.
					// When forced, the offline path is called with isForced true so it transitions
					// the database to MOUNTED itself.
					if (!this.isForced) {
						String error = logger.error("process.operation.cannotPerformAutoBackup", databaseSession.getDatabaseState());
						throw new OperationException(error);
					}
					//Not prepared to perform ANY backup operation. 
					//So, for -auto -force, perform offline backup.  
					this.backupOpCycle.setBackupMode(DatabaseOperationMode.OFFLINE);
					if (this.backupScope.equals(DatabaseOperationScope.FULL))
						filesBackedUp = fullOfflineBackup(true);
					else
						filesBackedUp = partialOfflineBackup(this.scopeType, this.backupRequestSet, true);
				}
			}
		
		//prune containers -- i.e. remove files that were NOT backed up from the file container tree
			pruneContainers(databaseSession.getDatabase(), filesBackedUp);
			
		// Is rman used or verification requested?
		if (getProfile().isRmanUsed() || this.shouldVerify) {
			//if rman is used, register these backups with rman
			boolean shouldConnectReadOnly = !getProfile().isRmanUsed();
			// Files are connected before their layout is loaded, registered or verified, and
			// disconnected after.
			hostSession.performConnectByFiles(filesBackedUp, shouldConnectReadOnly);
			hostSession.loadFileLayout(filesBackedUp);
			
			if (getProfile().isRmanUsed()) {
				databaseSession.registerBackup(filesBackedUp);
			}
		
			if (this.shouldVerify) {
				logger.info("process.operation.backup.verifyStart");
				
				RepositoryFactory.ProcessingFactory processingFactory = GlobalContext.getRepositoryFactory().processingFactory;
				// The verify cycle is linked to this backup's cycle and starts INCOMPLETE.
				VerifyOperationCycle verifyOperationCycle = processingFactory.newVerifyOperationCycleInstance(this.backupOpCycle, new Date(), SMOVersion.REPOSITORY_VERSION, 
															OperationCycleStatus.INCOMPLETE, getProfile().getCurrentVersion(),SmoVersion.currentVersion(), VerifyResult.NOT_VERIFIED);
				
				// Any verify failure, including runtime errors, is caught and recorded as FAILED
				// on the verify cycle. A failed or corrupt verify never fails the backup itself.
				try {
					databaseSession.checkStateNeededForVerify(this.isForced, false);

					VerifyOperation.VerifyAlgorithm dbvRunner = createDbvRunner();
					
					VerifyResult verifyResult = dbvRunner.run();
					
					// The result is stored on the backup cycle even when corruption is found; only
					// the log level differs.
					backupOpCycle.setVerifyStatus(verifyResult);
					if (verifyResult.isOk()) {
						logger.info(MsgKey.PROCESS_OPERATION_VERIFY_STATUS_OK);
					} else {
						logger.warning(MsgKey.PROCESS_OPERATION_VERIFY_STATUS_CORRUPT);
					}
					
					verifyOperationCycle.setVerifyOutput(dbvRunner.getVerifyOutput());
					verifyOperationCycle.setStatus(OperationCycleStatus.SUCCESS);
				} catch (Throwable t) {
					// Falls back to toString when the throwable has no localized message.
					String errorMessage = t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString();
					logger.error("process.operation.backup.verifyException", errorMessage, t);
					verifyOperationCycle.setStatus(OperationCycleStatus.FAILED);
				}				
			}
			hostSession.performDisconnectByFiles(filesBackedUp);
		}
		
		// Runs on every successful path, whether or not files were connected above.
		hostSession.endQuiesceVolumeManager();
		
		//now prune old backups, as needed.
		try {
			List<BackupOperationCycle> backupOpCycleList = getRepositoryManager().processingQuery.queryBackupOperationCyclesByProfileAndStatus(getProfile(), OperationCycleStatus.SUCCESS);
			// The cycle for this run was created INCOMPLETE, so the SUCCESS query does not return
			// it. Keeping one fewer than the retention count leaves room for it: with 5 to retain,
			// the 4 newest earlier backups stay and this one becomes the fifth.
			ManageRemoveBackupOperation.pruneBackups(backupOpCycleList, getProfile().lookupBackupsToRetain().intValue() - 1, getSessionManager(), getProfile(), false);
		} catch (Throwable t) {
			String errorMessage = t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString();
			logger.warning(MsgKey.PROCESS_OPERATION_BACKUP_PRUNE_EXCEPTION, new Object[]{errorMessage}, t);
		}
		
		//AutoSupport if necessary
		if (this.isAutoSupportOn) {
			// Sent after pruning, with the cycle of this backup.
			AutoSupport autoSupport = new AutoSupport(getProfile(), backupOpCycle);
			autoSupport.execute();
		}
		
		return constructGoodResult();
	}
	
	/**
	 * 
	 * @return a CheckAlgorithm
	 */
	protected CheckOperation.CheckAlgorithm getCheckAlgorithm() {
		// Overridable so the check can be replaced.
		return new CheckOperation.CheckAlgorithm(getProfile());
	}
	/**
	 * Part of doExecute(), used to execute partial OFFLINE backups.
	 * @param scopeType
	 * @param backupRequestSet
	 * @param isForced if true, transition the DB to MOUNTED first
	 * @return the datafiles, archived logs and backup control files that were snapshotted
	 */
	protected Set<FileContainer> partialOfflineBackup(PartialScopeType scopeType, Set<String> backupRequestSet, boolean isForced) {
		DatabaseInstanceContainer database = this.databaseSession.getDatabase();
		
		if (isForced) {
			// Forced offline backups bring the database to MOUNTED before offline backup mode
			// begins.
			databaseSession.transitionDatabaseState(OracleState.MOUNTED, DatabaseStateTarget.EXACT, OracleState.MOUNTED, DatabaseStateTarget.AT_OR_BELOW);
		}
		
		//Begin offline database backup
			databaseSession.beginOfflineDatabaseBackup();
		
		//Collect files that should be backed up
			Set<FileContainer> fileSet = new HashSet<FileContainer>();
			
			// Only datafiles may be named. An unknown name or a non-datafile aborts before any
			// snapshot.
			if (scopeType.equals(PartialScopeType.FILES)) {
				for (String fileName : backupRequestSet) {
					FileContainer fileContainer = database.getFileContainerByName(fileName);
					if (fileContainer == null) {
						String error = logger.error("process.operation.invalidFileName", new Object[]{fileName, database});
						throw new OperationException(error);
					}
					if (!(fileContainer instanceof DataFileContainer)) {
						String error = logger.error(MsgKey.PROCESS_OPERATION_BACKUP_CAN_ONLY_SPECIFY_DATA_FILE_CONTAINERS, new Object[]{fileName, Utils.shortClassName(fileContainer), database});
						throw new OperationException(error);
					}
					DataFileContainer dataFileContainer = (DataFileContainer) fileContainer;
					fileSet.add(dataFileContainer);
				}
			} 
			else {
				for (String tablespaceName : backupRequestSet) {
					TablespaceContainer tablespaceContainer = database.getTablespaceContainerByName(tablespaceName);
					if (tablespaceContainer == null) {
						String error = logger.error("process.operation.invalidTablespaceName", new Object[]{tablespaceName, database});
						throw new OperationException(error);
					}
					// A tablespace without datafiles is skipped with a warning rather than failing
					// the backup.
					if (tablespaceContainer.getChildren().isEmpty()){
						logger.warning("process.operation.backup.specifiedTablespaceWithNoDatafiles", tablespaceContainer);
						continue;
					}
					
					Iterator<FileContainer> tablespaceFiles = tablespaceContainer.filesIterator();
					while (tablespaceFiles.hasNext()) {
						// The cast assumes every file of a tablespace is a datafile.
						DataFileContainer dataFileContainer = (DataFileContainer) tablespaceFiles.next();
						fileSet.add(dataFileContainer);
					}
				}
			}

			// Checked before archived logs and control files are added, so a backup of only those
			// is rejected.
			if (fileSet.isEmpty()) {
				String error = logger.error("process.operation.backup.noFilesToBackup");
				throw new OperationException(error);
			}		
			
			// In archive log mode the database is opened briefly to archive the current log and to
			// load external tables. It is then mounted again before the control file backup
			// begins.
			if (databaseSession.isInArchiveLogMode()) {
				//Open db, issue alter system archive log current
				databaseSession.transitionLocalInstanceState(OracleState.OPEN);
				databaseSession.forceArchiveLogOfCurrentLog();
				
				//load external tables
				databaseSession.loadExternalTables();
				
				//gather archivedLogFileContainers & add them to fileSet
				Iterator<FileContainer> archivedLogIterator = database.filesIterator(FileContainerType.ARCHIVED_LOG);
				
				while (archivedLogIterator.hasNext()) {
					ArchivedLogFileContainer archivedLogFileContainer = (ArchivedLogFileContainer) archivedLogIterator.next();
					fileSet.add(archivedLogFileContainer);
				}
				
				//re-mount db
				databaseSession.transitionLocalInstanceState(OracleState.MOUNTED);
			}
			
			// Control file backup begins only after the database is mounted again.
			databaseSession.beginControlFileBackup();
			
			//Add backupControlFileContainers
			
			Iterator<FileContainer> backupControlIterator = database.filesIterator(FileContainerType.BACKUP_CONTROL);
			
			while (backupControlIterator.hasNext()) {
				BackupControlFileContainer backupControlFileContainer = (BackupControlFileContainer) backupControlIterator.next();
				fileSet.add(backupControlFileContainer);
			}

		//Perform snapshot	
		hostSession.performSnapshot(fileSet);
		
			// Both backup modes end only after the snapshot.
			databaseSession.endOfflineDatabaseBackup();
			databaseSession.endControlFileBackup();
		
		return fileSet;
	}
	
	/**
	 * 
	 * @param isForced if true, transition the DB to MOUNTED first
	 * @return the datafiles, archived logs and backup control files that were snapshotted
	 */
	protected Set<FileContainer> fullOfflineBackup(boolean isForced) {
		DatabaseInstanceContainer database = this.databaseSession.getDatabase();
		Set<FileContainer> allFilesBackedUp = new HashSet<FileContainer>();
		
		if (isForced) {
			databaseSession.transitionDatabaseState(OracleState.MOUNTED, DatabaseStateTarget.EXACT, OracleState.MOUNTED, DatabaseStateTarget.AT_OR_BELOW);
		}
		
		//Begin offline database backup
			databaseSession.beginOfflineDatabaseBackup();
		
			Set<FileContainer> fileSet = new HashSet<FileContainer>();
			
			//Open and issue alter system archive log current if needed
			if (databaseSession.isInArchiveLogMode()) {
				//Open db, issue alter system archive log current
				databaseSession.transitionLocalInstanceState(OracleState.OPEN);
				databaseSession.forceArchiveLogOfCurrentLog();
				
				//load external tables
				databaseSession.loadExternalTables();
						
				//gather archivedLogFileContainers
				Iterator<FileContainer> archivedLogIterator = database.filesIterator(FileContainerType.ARCHIVED_LOG);
				while (archivedLogIterator.hasNext()) {
					ArchivedLogFileContainer archivedLogFileContainer = (ArchivedLogFileContainer) archivedLogIterator.next();
					fileSet.add(archivedLogFileContainer);
				}
				
				//re-mount db
				databaseSession.transitionLocalInstanceState(OracleState.MOUNTED);
			}
			
				// Begun after the database is back in MOUNTED state.
				databaseSession.beginControlFileBackup();
				
		//gather dataFileContainers
			Iterator<FileContainer> dataFileIterator = database.filesIterator(FileContainerType.DATA);
			while (dataFileIterator.hasNext()) {
				DataFileContainer dataFileContainer = (DataFileContainer) dataFileIterator.next();
				fileSet.add(dataFileContainer);
			}
	
		//gather backupControlFileContainers
			Iterator<FileContainer> backupControlIterator = database.filesIterator(FileContainerType.BACKUP_CONTROL);
			while (backupControlIterator.hasNext()) {
				BackupControlFileContainer backupControlFileContainer = (BackupControlFileContainer) backupControlIterator.next();
				fileSet.add(backupControlFileContainer);
			}
		
		//snapshot fileset
				
			hostSession.performSnapshot(fileSet);
			allFilesBackedUp.addAll(fileSet);
			
		//reset database and control file backup modes
			databaseSession.endOfflineDatabaseBackup();

			databaseSession.endControlFileBackup();
	
			warnAboutExternalTables(this.databaseSession.getDatabase());
			
		return allFilesBackedUp;
	}
	
	/**
	 * 
	 * @param scopeType
	 * @param backupRequestSet
	 * @param isForced if true, transition the local instance to OPEN first, otherwise validate the online backup state
	 * @return the datafiles, archived logs and backup control files that were snapshotted
	 */
	protected Set<FileContainer> partialOnlineBackup(PartialScopeType scopeType, Set<String> backupRequestSet, boolean isForced) {
		DatabaseInstanceContainer database = this.databaseSession.getDatabase();
		
		 // Forced online backups open the local instance; otherwise the current state must already
		 // allow an online backup.
		 if (isForced) {
				databaseSession.transitionLocalInstanceState(OracleState.OPEN);
		 }
		else {			
			databaseSession.validateOnlineBackupState();
		}
		
		// Loaded here so warnAboutExternalTables can list them afterwards.
		databaseSession.loadExternalTables();
		
		Set<FileContainer> allFilesBackedUp = new HashSet<FileContainer>();
		
		if (scopeType.equals(PartialScopeType.FILES)) {
			
			//Create data structures for backing up tablespaces	
				Set<TablespaceContainer> tablespaceSet = new HashSet<TablespaceContainer>();
				Set<DataFileContainer> dataFileSet = new HashSet<DataFileContainer>();
				
			//Collect files that should be backed up
				for (String fileName : backupRequestSet) {
					FileContainer fileContainer = database.getFileContainerByName(fileName);
					if (fileContainer == null) {
						String error = logger.error("process.operation.invalidFileName", new Object[]{fileName, database});
						throw new OperationException(error);
					}
					if (!(fileContainer instanceof DataFileContainer)) {
						String error = logger.error(MsgKey.PROCESS_OPERATION_BACKUP_CAN_ONLY_SPECIFY_DATA_FILE_CONTAINERS, new Object[]{fileName, Utils.shortClassName(fileContainer), database});
						throw new OperationException(error);
					}
					DataFileContainer dataFileContainer = (DataFileContainer) fileContainer;
					dataFileSet.add(dataFileContainer);
					tablespaceSet.add(dataFileContainer.getTablespace());
				}
			//Snapshot the requested files tablespace by tablespace
				for (TablespaceContainer tablespaceContainer : tablespaceSet) {
					// Only the requested files of the tablespace are snapshotted. If a tablespace
					// has 3 datafiles and 1 was named, one file is snapshotted.
					Set<DataFileContainer> dataFileSubset = Utils.intersect(tablespaceContainer.getDataFiles(), dataFileSet);
					
					databaseSession.beginOnlineTablespaceBackup(tablespaceContainer);
					hostSession.performSnapshot(dataFileSubset);
					databaseSession.endOnlineTablespaceBackup(tablespaceContainer);
					allFilesBackedUp.addAll(dataFileSubset);
				}
		} 
		else {
			for (String tablespaceName : backupRequestSet) {
				TablespaceContainer tablespaceContainer = database.getTablespaceContainerByName(tablespaceName);
				if (tablespaceContainer == null) {
					String error = logger.error("process.operation.invalidTablespaceName", new Object[]{tablespaceName, database});
					throw new OperationException(error);
				}
				if (tablespaceContainer.getChildren().isEmpty()){
					logger.warning("process.operation.backup.specifiedTablespaceWithNoDatafiles", tablespaceContainer);
					continue;
				}
				Set<DataFileContainer> dataFileSet = new HashSet<DataFileContainer>();
				
				Iterator<FileContainer> tablespaceFiles = tablespaceContainer.filesIterator();
				while (tablespaceFiles.hasNext()) {
					DataFileContainer dataFileContainer = (DataFileContainer) tablespaceFiles.next();
					dataFileSet.add(dataFileContainer);
				}
				
				databaseSession.beginOnlineTablespaceBackup(tablespaceContainer);
				hostSession.performSnapshot(dataFileSet);
				databaseSession.endOnlineTablespaceBackup(tablespaceContainer);
				allFilesBackedUp.addAll(dataFileSet);
			}
		}
		
		// With FILES scope every name adds a file or throws, so this only fires when every named
		// tablespace had no datafiles.
		if (allFilesBackedUp.isEmpty()) {
			String error = logger.error("process.operation.backup.noFilesToBackup");
			throw new OperationException(error);
		}
		
		// Runs after all datafile snapshots and before the archived log snapshot, so the archived
		// logs taken include changes made while tablespaces were in backup mode.
		databaseSession.forceArchiveLogOfCurrentLog();
		
		//move on to control files and archived logs
			databaseSession.beginControlFileBackup();
			
			Set<FileContainer> controlAndArchivedLogFileSet = new HashSet<FileContainer>();
			
			//gather backup control file containers
				Iterator<FileContainer> backupControlIterator = database.filesIterator(FileContainerType.BACKUP_CONTROL);
				while (backupControlIterator.hasNext()) {
					BackupControlFileContainer backupControlFileContainer = (BackupControlFileContainer) backupControlIterator.next();
					controlAndArchivedLogFileSet.add(backupControlFileContainer);
				}
		
				//gather archived log file containers
				Iterator<FileContainer> archivedLogIterator = database.filesIterator(FileContainerType.ARCHIVED_LOG);
				while (archivedLogIterator.hasNext()) {
					ArchivedLogFileContainer archivedLogFileContainer = (ArchivedLogFileContainer) archivedLogIterator.next();
					controlAndArchivedLogFileSet.add(archivedLogFileContainer);
				}
		allFilesBackedUp.addAll(controlAndArchivedLogFileSet);
		// Backup control files and archived logs share one snapshot, taken while control file
		// backup is active.
		hostSession.performSnapshot(controlAndArchivedLogFileSet);
		databaseSession.endControlFileBackup();
		
		warnAboutExternalTables(this.databaseSession.getDatabase());
	
		return allFilesBackedUp;
	}

	/**
	 * 
	 * @param isForced if true, transition the local instance to OPEN first, otherwise validate the online backup state
	 * @return the datafiles, archived logs and backup control files that were snapshotted
	 */
	protected Set<FileContainer> fullOnlineBackup(boolean isForced) { 
		
		DatabaseInstanceContainer database = this.databaseSession.getDatabase();
		Set<FileContainer> allFilesBackedUp = new HashSet<FileContainer>();
		
		if (isForced) {
			databaseSession.transitionLocalInstanceState(OracleState.OPEN);
		}
		else {			
			databaseSession.validateOnlineBackupState();
		}
		
		databaseSession.loadExternalTables();
		

		// The whole database is in backup mode only for the single datafile snapshot.
		databaseSession.beginOnlineDatabaseBackup();

	//gather dataFileContainers
			Set<DataFileContainer> dataFileSet = new HashSet<DataFileContainer>();
			
			Iterator<FileContainer> dataFileIterator = database.filesIterator(FileContainerType.DATA);
			while (dataFileIterator.hasNext()) {
				DataFileContainer dataFileContainer = (DataFileContainer) dataFileIterator.next();
				dataFileSet.add(dataFileContainer);
			}
		
		//Perform snapshot
			hostSession.performSnapshot(dataFileSet);
			allFilesBackedUp.addAll(dataFileSet);
		
		//Reset database backup mode
			databaseSession.endOnlineDatabaseBackup();
			// Backup mode is ended before the current log is archived, so the archived logs
			// snapshotted next cover the whole datafile backup window.
			databaseSession.forceArchiveLogOfCurrentLog();
		
		//move on to control files and archived logs
			databaseSession.beginControlFileBackup();
			Set<FileContainer> controlAndArchivedLogFileSet = new HashSet<FileContainer>();
			
		//gather backupControlFileContainers
			Iterator<FileContainer> backupControlIterator = database.filesIterator(FileContainerType.BACKUP_CONTROL);
			while (backupControlIterator.hasNext()) {
				BackupControlFileContainer backupControlFileContainer = (BackupControlFileContainer) backupControlIterator.next();
				controlAndArchivedLogFileSet.add(backupControlFileContainer);
			}
	
			Iterator<FileContainer> archivedLogIterator = database.filesIterator(FileContainerType.ARCHIVED_LOG);
			while (archivedLogIterator.hasNext()) {
				ArchivedLogFileContainer archivedLogFileContainer = (ArchivedLogFileContainer) archivedLogIterator.next();
				controlAndArchivedLogFileSet.add(archivedLogFileContainer);
			}

			hostSession.performSnapshot(controlAndArchivedLogFileSet);
			
			allFilesBackedUp.addAll(controlAndArchivedLogFileSet);
			
		databaseSession.endControlFileBackup();
				
		warnAboutExternalTables(this.databaseSession.getDatabase());	
		
		return allFilesBackedUp;
	}
	
	/**
	 * remove file containers that were not backed up from the database layout.
	 * Control, parameter, redo log and backup control files are always kept.
	 * This only strips the tree of file nodes; parent nodes stay in the graph.
	 * @param database to prune
	 * @param filesToKeep -- the remaining files.
	 */
	protected void pruneContainers(DatabaseInstanceContainer database, Set<FileContainer> filesToKeep) {
		// Control, parameter, redo log and backup control files are kept whether or not they are
		// in filesToKeep. Every other file not kept is removed from the tree and deleted from the
		// repository.
		for (FileContainer fileContainer : database.filesSet()) {
			if (!fileContainer.getType().isControl() && !fileContainer.getType().isParameter() && !fileContainer.getType().isRedoLog() &&
				!fileContainer.getType().isBackupControl() && !filesToKeep.contains(fileContainer)) {
				database.removeChildRecursive(fileContainer);
				getRepositoryManager().delete(fileContainer);
			}
		}
	}
	
	
	/**
	 * 
	 * 
	 * getName method.
	 * @return human readable operation name (used primarily for logging)
	 */
	@Override
	public String getName() {
		return logger.getSmoLocalizedProperties().getString("process.operation.backupOperationName");
	}
	/**
	 * autoGenerateLabel method
         * 
         * Generate a label for the backup using current date and time
         * with additional information related to the parameters.
	 * 
	 * @param scope either PARTIAL or FULL
	 * @param mode the backup mode
	 * @return the generated label
	 */
	protected static String autoGenerateLabel(DatabaseOperationScope scope, DatabaseOperationMode mode) {
		String dateString = Utils.getCurrentDateUsingFormat("yyyyMMddHHmmssz");
		String label = scope.toLetter() + "_" + mode.toLetter() + "_" + dateString;
		logger.info("process.operation.autoGeneratedLabel", label);
		return label;
	}
	/**
	 * verifyOpCycleNotDuplicate method
	 * This is here to prevent backups with a duplicate label in a profile from ever being created.
	 * @throws OperationException if there was an attempt to invoke an operation with the same label as a previous one.
	 */
	private void verifyOpCycleNotDuplicate() {
		
		//if no label was applied, do nothing
		if (this.label == null) {
			// validate fills in an empty label, so after validate this only returns early when
			// validate was not called.
			return;
		}
		
		BackupOperationCycle oldOpCycle = lookupOperationCycle(BackupOperationCycle.class, null, this.label);
		if (oldOpCycle != null) {
			String error = logger.error(MsgKey.PROCESS_OPERATION_DUPLICATE_LABEL_BACKUP, new Object[]{this.label, oldOpCycle.getId()});
			throw new OperationException(error);
		}
	}
	/**
	 * createDbvRunner method.
	 * 
	 * @return a VerifyAlgorithm that this BackupOperation can use to run dbv
	 */
	protected VerifyOperation.VerifyAlgorithm createDbvRunner(){
		// Needs backupOpCycle, so only valid after createOperationCycle.
		return new VerifyOperation.VerifyAlgorithm(getProfile(), this.backupOpCycle);
	}

	/**
	 * 
	 * 
	 * warnAboutExternalTables method.
	 * @param database SMO container for database
	 */
	protected void warnAboutExternalTables(DatabaseInstanceContainer database) {
		// External tables are loaded on every online path and on offline paths in archive log
		// mode, so they can be listed by name. In offline backups without archive log mode they
		// are never loaded, so only a general warning is possible.
		if (database.getIsInArchiveLogMode() || !backupOpCycle.getBackupMode().isOffline()) {
			for(ExternalTable externalTable : database.getExternalTables()) {
				logger.warning("process.operation.backup.externalTableNotBackedUp", externalTable);
			}
		} else {
			assert database.getExternalTables().isEmpty() : "Coding error: External tables could not have been loaded in this scneario";
			logger.warning("process.operation.backup.perhapsExternalTablesNotBackedUp");
		}	
	}

}
