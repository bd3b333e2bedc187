package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.FileUtils;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.repository.common.RepositoryFactory;
import com.soltevo.dlm.repository.database.ArchivedLogFileContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.host.SnapPointGroup;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.processing.DatabaseOperationScope;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.services.dataset.BackupDatasetUtils;
import com.soltevo.dlm.services.vdi.DatabaseSessionException;
import com.soltevo.dlm.services.vdi.backint.BackintDatabaseSession;
import com.soltevo.dlm.services.vdi.backint.BackintInterfaceValues;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseFactory;
import com.soltevo.snapfile.api.ProtectedSnapPointGroupArtifact;
import com.soltevo.snapfile.api.SnapFile;
import com.soltevo.snapfile.api.SnapPointArtifact;
import com.soltevo.snapfile.api.SnapPointGroupArtifact;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.LineIterator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * This operation is used with SAP/Oracle "backint" backups.
 *
 * <p>It adds to an existing backup with the given label.
 *    It functions similar to the BackintBackupOperation except for the following differences:
 *      <ul>
 *        <li>It uses the SnapPointGroup of the prior backup, if one exists, instead of creating
 *            a new one.</li> <br>
 *        <li>The target Database Instance is not created in the operation. Instead the existing one from
 *            the prior backup is used.</li> <br>
 *        <li>The Database File objects are added into the existing Database object and the expanded
 *            list of input file names from the request is used to select the files
 *            which are to be backed up.</li> <br>
 *        <li>If the existing SnapPointGroup is protected then the new SnapPointArtifact is appended
 *            to it and protected.</li> <br>
 *        <li>If cloneable backups are enabled, the current backup is a brbackup FULL ONLINE backup and
 *            the BR*Tools detail log is in the backup list, then the remaining archived logs of the
 *            target database are added as well. The resulting backup is thereby made "cloneable".</li>
 *       </ul>
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("EI2")
public class BackintBackupAppendOperation extends NonOpCycleOperation<SnapManagerResult>
{
	private static final NALogger logger = NALogger.getLogger(BackintBackupAppendOperation.class);

	private BackintDatabaseSession databaseSession;
    private HostSession hostSession;
    private BackupOperationCycle latestBackupOpCycle;

	// Whether backups created by brbackup are made cloneable
	private static final ConfigProperty<Boolean> BRBACKUP_ENABLE_CLONEABLE_BACKUPS = ConfigProperty.booleanProperty("brbackup.enable.cloneable.backups", true);

	private String type;
	private String[] infileLines;
	private String biCaller;
	private String biBackup;
	private String biRequest;
	private String backupLabel;
	private String brBackupLogFilePath;
	private Collection<String> excludeIfSymlinks;
	private RepositoryFactory.HostFactory hostFactory;
	private Boolean protect; // Protect: true / NoProtect: false / Unspecified: null

	@Autowired
	public BackintBackupAppendOperation(SnapManagerSession snapManagerSession,
									    String user,
									    String type,
									    Boolean isUnattended,
									    String[] infileLines,
									    String biCaller,
									    String biBackup,
									    String biRequest,
									    String brBackupLogFilePath,
									    String backupLabel,
									    String oracleHome,
									    String[] excludeIfSymlinks,
									    RetentionClass retentionClass,
									    Boolean isProtect,
									    Boolean isNoProtect)
	{
		super(snapManagerSession, user);
		this.type = type;
		this.infileLines = infileLines;
		this.biCaller = biCaller;
		this.biBackup = biBackup;
		this.biRequest = biRequest;
		this.brBackupLogFilePath = brBackupLogFilePath;
		this.backupLabel = backupLabel;
	    // excludeIfSymlinks must not be null. The list is a fixed-size view over the caller's
	    // array.
	    this.excludeIfSymlinks = Arrays.asList(excludeIfSymlinks);

	    // isProtect wins when both flags are set. isProtect must be non-null, and so must
	    // isNoProtect when isProtect is false, or unboxing throws.
	    this.protect = isProtect  ? Boolean.TRUE  :
	    	           isNoProtect ? Boolean.FALSE :
	    		                     null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName()
	{
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_BACKINT_BACKUP_APPEND_OPERATION_NAME);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validate()
	{
		// Any one invalid backint value rejects the whole operation before execution.
		if (!BackintInterfaceValues.validateBiCaller(biCaller) ||
			!BackintInterfaceValues.validateBiBackup(biBackup) ||
			!BackintInterfaceValues.validateBiRequest(biRequest) ||
			!BackintInterfaceValues.validateBiType(type)) {
			throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_INVALID_OPTIONS));
		}

		return;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected SnapManagerResult doExecute()
	{
		// Look up the previous backup operation cycle for this profile and label
		latestBackupOpCycle = getRepository().getRepositoryManager().processingQuery.queryBackupOperationCycleByProfileAndLabel(getProfile(), backupLabel);

		// saveSnapPointGroup uses this factory, so it may only run after doExecute has set it.
		hostFactory = GlobalContext.getRepositoryFactory().hostFactory;

		// Open the host session in the context of the previous operation cycle
		GlobalContext.setOperationCycle(latestBackupOpCycle);

		// Later steps dereference latestBackupOpCycle without a null check, so the label must name
		// an existing backup.
		hostSession = getSessionManager().openHostSession(getProfile());

		// The cycle is cleared again so the database session is opened without it.
		GlobalContext.setOperationCycle(null);

		// Open the database session
		databaseSession = getSessionManager().openSession(BackintDatabaseSession.class, getProfile());

		// Must run before the container is extended, because the BRBACKUP branch needs the detail
		// log path. It throws if the history file is missing, unreadable or empty.
		String brbackupDetailedLogFilePath = determineBrtoolsDetailedLogFile();

		// Use the existing Database container from the previous backup
		databaseSession.useExistingDatabaseContainer(latestBackupOpCycle.getDatabaseInstanceContainer());

		// Build our expanded list of backup file names
		infileLines = BackintBackupOperation.expandDirectoriesInFileList(infileLines);

		// Add the input files to the database container
		try {
			// If BRBACKUP yields no detail log path, neither branch runs and the container is not
			// extended. Callers other than BRBACKUP and BRARCHIVE are also left unextended.
			if (biCaller.equals("BRBACKUP") && !StringUtils.isEmpty(brbackupDetailedLogFilePath)) {
				// The control file copy is read from the detail log before the container is loaded
				// from that same log.
				String controlFileCopy = databaseSession.determineControlFileCopy(brbackupDetailedLogFilePath);
				databaseSession.loadDatabaseContainerFromBackintLogfile(brbackupDetailedLogFilePath);
				databaseSession.extendDatabaseContainer(infileLines, controlFileCopy);
			} else if (biCaller.equals("BRARCHIVE")) {
				databaseSession.extendDatabaseContainer(infileLines, null);
			}
		} catch (DatabaseSessionException e)  {
			// Couldn't parse or access Oracle database for files to backup
			throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_BACKINT_APPEND_UNABLE_TO_EXTEND_CONTAINER));
		}

		// Resolve each file container of the database to its file
		for (FileContainer fileContainer : databaseSession.getDatabase().filesSet()) {
			// Files are resolved here, before the symlink exclusion and name matching that follow.
			fileContainer.toSMOFile(fileFactory);
		}

		// Prune excluded symlink files from the database file list. The resulting list is only used
		// to build the exact list of file names which we need to back up.

		Set<FileContainer> filesBackedUp = new HashSet<FileContainer>();
		Set<FileContainer> databaseFileSet = databaseSession.getDatabase().filesSet();

		BackintBackupOperation.removeExcludedSymlinkFiles(fileFactory, databaseFileSet, excludeIfSymlinks);

		// now match the remaining files from the current backint backup operation with the
		// actual Database container file names list.  We are backing up just these files.

		Arrays.sort(infileLines);
		// binarySearch needs infileLines sorted. The sort above must stay ahead of this loop and
		// of the later detail-log searches. Matches are exact string comparisons.
		for (FileContainer fileContainer : databaseFileSet) {
			// Is the found file from Oracle in the list of strings specified for backup in the infile?
			if (Arrays.binarySearch(infileLines, fileContainer.getName()) >= 0) {
				filesBackedUp.add(fileContainer);
			}
		}

		if (biCaller.equals("BRBACKUP")) {
			// Is the BR*Tools detail backup log also in the backup list?
			@SuppressWarnings("unused")
			boolean backupWithRedoLogs = false;
			if (brbackupDetailedLogFilePath != null && Arrays.binarySearch(infileLines, brbackupDetailedLogFilePath) >= 0) {
				backupWithRedoLogs = true;
			}

			// Defaults to true when the property is not configured.
			boolean isBrbackupCloneEnabled = BRBACKUP_ENABLE_CLONEABLE_BACKUPS.lookup(configBundle).booleanValue();
			logger.internal("Cloneability of BR*Tools created backups is [" + (isBrbackupCloneEnabled ? "enabled" : "disabled") + "]");

			// Only for cloneable full online backups that include the detail log do we add
			// the remaining archived logs into the backup.
			if (isBrbackupCloneEnabled																							&&
				biCaller.equals("BRBACKUP")																					&&
				latestBackupOpCycle.getScope().equals(DatabaseOperationScope.FULL)	&&
				latestBackupOpCycle.getBackupMode().equals(DatabaseOperationMode.ONLINE)										&&
				brbackupDetailedLogFilePath != null																				&&
			 	Arrays.binarySearch(infileLines, brbackupDetailedLogFilePath) >= 0) {

				// The database is opened from the SID and name stored in the prior backup's
				// instance container.
				OracleDatabase targetOracleDatabase = oracleDatabaseFactory.createOracleDatabase(latestBackupOpCycle.getDatabaseInstanceContainer().getSid(), latestBackupOpCycle.getDatabaseInstanceContainer().getDatabaseName());
				if (targetOracleDatabase == null) {
					logger.internal("couldn't create the OracleDatabase object");
					// The remaining archived logs cannot be added, so the append fails.
					throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_BACKINT_APPEND_UNABLE_TO_EXTEND_CONTAINER));
				}

				Set<ArchivedLogFileContainer> remainingArchivedLogs = databaseSession.loadArchiveLogContainers(targetOracleDatabase);
				// A null or empty set adds nothing.
				if (remainingArchivedLogs != null && !remainingArchivedLogs.isEmpty()) {
					logger.internal("appending [" + remainingArchivedLogs.size() + "] offline redo logs");
					// filesBackedUp is a HashSet, so a log already selected from the infile is not
					// added twice.
					filesBackedUp.addAll(remainingArchivedLogs);
				}
			}
		}

		// The prior cycle is the global context only around the snapshot and the merge.
		GlobalContext.setOperationCycle(latestBackupOpCycle);

		SnapPointArtifact snapPoint = hostSession.performSnapshot(filesBackedUp);

		mergeSnapPointIntoSnapPointGroup(snapPoint);

		GlobalContext.setOperationCycle(null);

		return constructGoodResult();
	}

	/**
	 * If a group exists, the snapshot is appended to it, protected or not. Otherwise a new group
	 * is created, protected if shouldProtect() allows, and saved.
	 */
	private SnapPointGroupArtifact mergeSnapPointIntoSnapPointGroup (SnapPointArtifact snapPointArtifact)
	{
		SnapPointGroupArtifact snapPointGroupArtifact;

		SnapPointGroup snapPointGroup = latestBackupOpCycle.getSnapPointGroup();
		if (snapPointGroup != null) {
			// Protection here follows the existing group's state. The Protect/NoProtect flags are
			// not consulted on this path.
			if (snapPointGroup.getIsProtected()) {
				snapPointGroupArtifact = backupDatasetUtils.appendSnapPointAndProtect(getProfile(),
						  																  latestBackupOpCycle,
																			              (ProtectedSnapPointGroupArtifact)snapPointGroup.getTypedArtifact(),
						  																  snapPointArtifact);
			} else {
				snapPointGroupArtifact = backupDatasetUtils.appendSnapPoint(getProfile(),
						  															latestBackupOpCycle,
																	        	snapPointGroup.getTypedArtifact(),
						  															snapPointArtifact);
			}

			// Make sure to replace the old artifact with the new one in our repository
			latestBackupOpCycle.getSnapPointGroup().setArtifact(snapPointGroupArtifact.getOpaque());
		} else {
			// No SnapPointGroup created so far for the preserved backup. Create it.
			snapPointGroupArtifact = snapFile.groupSnapPoints(latestBackupOpCycle.getId(),
															  Collections.singleton(snapPointArtifact));

			// Should we protect this SnapPointGroup?
			if (shouldProtect()) {
				snapPointGroupArtifact = backupDatasetUtils.protectSnapPointGroup(getProfile(),
																				   latestBackupOpCycle,
																				   snapPointGroupArtifact);
			}

			// Only a new group is saved as a new instance. An existing group just has its artifact
			// replaced above.
			saveSnapPointGroup(snapPointGroupArtifact);
		}

		return(snapPointGroupArtifact);
	}

	protected void saveSnapPointGroup(SnapPointGroupArtifact snapPointGroupArtifact)
	{
		// hostFactory must already have been set by doExecute.
		hostFactory.newSnapPointGroupInstance(latestBackupOpCycle,
                                              snapPointGroupArtifact.getOpaque(),
                                              snapPointGroupArtifact.isProtected());
	}

	public void assertRunnableOnLocalhost() throws RemoteException
	{
		// No restriction: the operation may run on any host.
		return;
	}

	@Autowired
	private SnapFile snapFile;

	@Autowired
	private BackupDatasetUtils backupDatasetUtils;

	@LazilyAutowired
	private OracleDatabaseFactory oracleDatabaseFactory;

	@Autowired
	@Qualifier("applicationConfigBundle")
	private ConfigBundle configBundle;

	@Override
	protected boolean wantsRepository()
	{
	    return true;
	}

	@Override
	protected boolean updatesProfile()
	{
		return true;
	}

	@Override
	public String toString()
	{
	    return getName();
	}

	/**
	 * Rules in order: without a dataset, false; a backup other than FULL, false with a warning;
	 * otherwise the Protect/NoProtect choice, defaulting to true when neither was given.
	 */
	private boolean shouldProtect()
	{
		// Dataset check
		if (getProfile().getCurrentVersion().getDataset() == null) {
			return false;
		}

		// Partial backups are not protected
		if (!biBackup.equals("FULL")) {
			logger.warn(MsgKey.PROCESS_OPERATION_BACKUP_CANNOT_PROTECT_PARTIAL);
			return false;
		}
		else {
			if (protect == null) { return true; }
			else { return protect; }
		}
	}

	/**
	 * <p>This method determines the name of the BR*Tools detail backup log file.
	 *    brBackupLogFilePath names the brbackup history file; the name of the
	 *    latest detail backup log file is taken from the last line of that file.
	 * </p>
	 * @return the path of the detail backup log file, or null if it cannot be determined
	 */
	private String determineBrtoolsDetailedLogFile()
	{
		// A null or empty path gives null, which skips the BRBACKUP container extension in
		// doExecute.
		if (StringUtils.isEmpty(brBackupLogFilePath)) { return null; }

		File brLogFile = null;
		Matcher lineParse = null;
		String fileName = null;
		String lastLine = null;

		try {
			brLogFile = new File(brBackupLogFilePath);
			// A missing or unreadable history file is an error here, not a null result.
			if (!brLogFile.exists() || !brLogFile.canRead()) {
				// Couldn't access the Oracle BR*TOOLS backup history file
				throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_BACKINT_BACKUP_UNABLE_TO_READ_BR_BACKUP_HISTORY_FILE, new Object[]{brBackupLogFilePath}));
			}
			// The history file can be large, so it is read line by line
			// instead of loading it entirely into memory.

			LineIterator lines = FileUtils.lineIterator(brLogFile, null);
			try {
				// The whole file is read, but only the last line is kept.
				while(lines.hasNext()) {
					lastLine =lines.nextLine();
				}
			} finally {
				lines.close();
			}
		} catch (IOException e) {
			// Couldn't access the Oracle BR*TOOLS backup history file
			throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_BACKINT_BACKUP_UNABLE_TO_READ_BR_BACKUP_HISTORY_FILE, new Object[]{brBackupLogFilePath}), e);
		}

		// We should have found a line in the file. An empty file implies
		// the BR*Tools history file was never initialized.

		if (lastLine == null) {
			// An empty history file is an error.
			throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_BACKINT_BACKUP_UNABLE_TO_PARSE_BR_BACKUP_HISTORY_FILE, new Object[]{brBackupLogFilePath}));
		}

		// Only brbackup history lines are parsed for the detail log file name
		if (biCaller.equals("BRBACKUP")) {
			// Group 1 and group 2 are joined with a dot and placed in the history file's
			// directory. For example, "/a/b/hist.log" with groups "x1" and "ext" gives
			// "/a/b/x1.ext".
			lineParse = BackintBackupOperation.BR_BACKUP_HISTORY_PATTERN.matcher(lastLine);

			if (lineParse.matches()) {
	    	    fileName = FilenameUtils.getFullPath(brBackupLogFilePath) + lineParse.group(BackintBackupOperation.BR_BACKUP_HISTORY_NAME_FIELD) + "." + lineParse.group(BackintBackupOperation.BR_BACKUP_HISTORY_EXT_FIELD);
			}
		}

	    // Null when the caller is not BRBACKUP or the last line does not match the pattern.
	    return(fileName);
	}
}
