package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.RetentionPolicyInfo;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.FileUtils;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.OpCycleOperation;
import com.soltevo.dlm.repository.common.RepositoryFactory;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.database.HostFileContainer;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.processing.DatabaseOperationScope;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.ProtectionState;
import com.soltevo.dlm.repository.processing.VerifyResult;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.services.dataset.BackupDatasetUtils;
import com.soltevo.dlm.services.dataset.ProfileDatasetUtils;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.services.vdi.DatabaseSessionException;
import com.soltevo.dlm.services.vdi.backint.BackintDatabaseSession;
import com.soltevo.dlm.services.vdi.backint.BackintInterfaceValues;
import com.soltevo.dlm.services.vhi.AutoSupport;
import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.snapfile.api.SnapFile;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.api.SnapPointGroupArtifact;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.LineIterator;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This operation creates a backup of all the objects specified in the input files.
 * It creates and persists a backup artifact.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "EI2")
public class BackintBackupOperation extends OpCycleOperation<SnapManagerResult>
{
	private final static NALogger logger = NALogger.getLogger(BackintBackupOperation.class);
	// session that encapsulates logic for communication with the database API
	private BackintDatabaseSession databaseSession;
	// host session used to take the snapshots
	private HostSession hostSession;
	// mode indicated whether the backup is taken online or offline
	private DatabaseOperationMode databaseOperationMode;
	// input values from SAP BR*Tools
	private String type;
	private String[] infileLines;
	private String biCaller;
	private String biBackup;
	private String biRequest;
	// brbackup log file, used to determine the database state and BR*Tools version
	private String brBackupLogFilePath;
	private String backupLabel;
	private String oracleHome;
	// files that should not be backed up if they are reached through a symlink
	private Collection<String> excludeIfSymlinks;
	// Retention class specified on the command line
	RetentionClass retentionClass;
	// show whether to protect the snapshot
	private Boolean protect;

	@Autowired
	private BackupDatasetUtils backupDatasetUtils; 
	@Autowired
	private ProfileDatasetUtils profileDatasetUtils;
	@Autowired
	private SnapFileArtifactInspector snapFileArtifactInspector;
	@Autowired
	private SnapFile snapFile;

	/**
	 * Matches only lines with at least 21 whitespace-separated fields and no leading whitespace;
	 * fields past the 21st are absorbed by the trailing ".*". Group 1 is the log name, 2 its
	 * extension, 17 the database state and 20 the BR*Tools version.
	 */
	public static final Pattern BR_BACKUP_HISTORY_PATTERN = Pattern.compile("(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+).*"); 
	public static final int BR_BACKUP_HISTORY_NAME_FIELD = 1;
	public static final int BR_BACKUP_HISTORY_EXT_FIELD = 2;
	public static final int BR_BACKUP_HISTORY_DBSTATE_FIELD = 17;
	public static final int BR_BACKUP_HISTORY_VERSION_FIELD = 20;
	private String brbackupDetailedLogFile;
	private OracleState databaseState;
	private String brToolsVersion;
	
	private RepositoryFactory.HostFactory hostFactory;

	public BackintBackupOperation(SnapManagerSession snapManagerSession, String user, String type,
			Boolean isUnattended, String[] infileLines, String biCaller,
			String biBackup, String biRequest, String brBackupLogFilePath,
			String backupLabel, String oracleHome, String[] excludeIfSymlinks,
			RetentionClass retentionClass, Boolean isProtect,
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
		this.oracleHome = oracleHome;
		this.excludeIfSymlinks = Arrays.asList(excludeIfSymlinks);
		// Without a retention class on the command line, the backup is pruned and recorded as
		// HOURLY.
		this.retentionClass = (retentionClass == null ? RetentionClass.HOURLY : retentionClass);
		// Tri-state. isProtect wins if both flags are set, and null (neither flag) lets
		// shouldProtect default to protecting.
		this.protect = (isProtect ? Boolean.TRUE : (isNoProtect ? Boolean.FALSE : null));
		// Any type other than "file_online" starts as offline. doExecute may later change the mode
		// recorded on the cycle to follow the backup type the database session reports.
		this.databaseOperationMode = (this.type.equals("file_online")? DatabaseOperationMode.ONLINE : DatabaseOperationMode.OFFLINE);
	}

	@Override
	public String getName() {
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_BACKINT_BACKUP_OPERATION_NAME);
	}

	@Override
	public void validate() 
	{
		if (!(BackintInterfaceValues.validateBiCaller(this.biCaller) 
				&&	BackintInterfaceValues.validateBiBackup(this.biBackup)
				&&	BackintInterfaceValues.validateBiRequest(this.biRequest)
				&&	BackintInterfaceValues.validateBiType(this.type)
				))
		{
			throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_INVALID_OPTIONS));
		}
	}

	@Override
	protected OperationCycle createOperationCycle() 
	{
		OperationCycle returnOpCycle = null;
		ProtectionState protectionState = ProtectionState.NOT_REQUESTED;

		// Only a NEW request creates a cycle; any other request value fails the operation.
		if (this.biRequest.equals("NEW"))
		{
			RepositoryFactory.ProcessingFactory processingFactory = GlobalContext.getRepositoryFactory().processingFactory;

			returnOpCycle = processingFactory.newBackupOperationCycleInstance(
					this.databaseOperationMode, 
					(biBackup.equals("FULL") ? DatabaseOperationScope.FULL : DatabaseOperationScope.PARTIAL), 
					this.getStartDate(),
					SmoVersionInfo.REPOSITORY_VERSION,
					OperationCycleStatus.RUNNING, 
					this.getProfile().getCurrentVersion(), 
					protectionState,
					this.retentionClass.name(),
					SmoVersionInfo.CURRENT_VERSION.toString(),
					VerifyResult.NOT_VERIFIED,
					false
					);

			returnOpCycle.setLabel(this.backupLabel);
			returnOpCycle.setComments(this.biCaller);
			returnOpCycle.setIsForced(false);
		}
		else
		{
			throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_INVALID_OPTIONS));
		}
		return returnOpCycle;
	}
	
	/** 
	 *  Determines the database state and, for brbackup, the BR*Tools version
	 *  from the last line of the brbackup log file.
	 */
	private void determineCalculatedSettings()
	{
		// Callers other than BRARCHIVE and BRBACKUP leave databaseState, brToolsVersion and
		// brbackupDetailedLogFile null.
		if (this.biCaller.equals("BRARCHIVE"))
		{	// archive backups are treated as taken with the database shut down
			this.databaseState = OracleState.SHUTDOWN;
		} 
		else if (this.biCaller.equals("BRBACKUP"))
		{
			// read the database state and version from the last line of the brbackup log file
			String lastLine = null;
			try
			{
				File brLogFile = new File(brBackupLogFilePath); 
				if (brLogFile.exists() && brLogFile.canRead())
				{
					// Every line is read but only the last is kept. An empty file leaves lastLine
					// null and fails with the parse error below.
					LineIterator lines = FileUtils.lineIterator(brLogFile, (String) null);
					try {
						while (lines.hasNext()) lastLine = lines.nextLine();
					} finally {
						lines.close();
					}
				}
				else {
					throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_BACKINT_BACKUP_UNABLE_TO_READ_BR_BACKUP_HISTORY_FILE, brBackupLogFilePath));
				}
			} catch (IOException e) {
				throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_BACKINT_BACKUP_UNABLE_TO_READ_BR_BACKUP_HISTORY_FILE, brBackupLogFilePath),e);
			}
			if (lastLine == null) {
				throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_BACKINT_BACKUP_UNABLE_TO_PARSE_BR_BACKUP_HISTORY_FILE, brBackupLogFilePath));
			}
			logger.internal(lastLine);
			Matcher lineParse = BR_BACKUP_HISTORY_PATTERN.matcher(lastLine);
			if (lineParse.matches())
			{
				// The detailed log sits in the same directory as the given log. For example,
				// "/logs/summary.log" with fields "x1" and "anf" gives "/logs/x1.anf", since
				// getFullPath keeps the trailing separator.
				brbackupDetailedLogFile = FilenameUtils.getFullPath(brBackupLogFilePath) + lineParse.group(BR_BACKUP_HISTORY_NAME_FIELD) + "." + lineParse.group(BR_BACKUP_HISTORY_EXT_FIELD);
				logger.internal(lineParse.group(BR_BACKUP_HISTORY_NAME_FIELD));
				logger.internal(lineParse.group(BR_BACKUP_HISTORY_EXT_FIELD));
				logger.internal(lineParse.group(BR_BACKUP_HISTORY_DBSTATE_FIELD));
				String dbState = lineParse.group(BR_BACKUP_HISTORY_DBSTATE_FIELD);
				// Any state starting with "off", in any case, counts as shut down; every other
				// value counts as started.
				if (dbState.toLowerCase().startsWith("off"))
				{
					this.databaseState = OracleState.SHUTDOWN;
				}
				else
				{
					this.databaseState = OracleState.STARTED;
				}
				// initialize brToolsVersion
				brToolsVersion = lineParse.group(BR_BACKUP_HISTORY_VERSION_FIELD);
				logger.internal("BR*Tools Version = " + brToolsVersion);
			} 
			else
			{
				throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_BACKINT_BACKUP_UNABLE_TO_PARSE_BR_BACKUP_HISTORY_FILE, brBackupLogFilePath));
			}
		}
	}

	@Override
	protected SnapManagerResult doExecute() {
		// Must run first, because brToolsVersion is passed to the session below and databaseState
		// and the detailed log are needed when the container is loaded.
		this.determineCalculatedSettings();
		this.hostSession = this.getSessionManager().openHostSession(this.getProfile());
        this.hostFactory = GlobalContext.getRepositoryFactory().hostFactory;
		this.databaseSession = this.getSessionManager().openSession(BackintDatabaseSession.class, this.getProfile());
		this.databaseSession.setBrToolsVersion(this.brToolsVersion);

		// Lock so that concurrent access to the database is exclusive.
		this.databaseSession.lockDatabase(oracleHome, this.getProfile().lookupTargetDatabaseCredential().getDatabaseName());
		// Initialize a DatabaseInstanceContainer for the target database
		// The DatabaseInstanceContainer  has information about the state of the database, and the objects that belong to it.
		this.databaseSession.createDatabaseContainer();

		// Replace directory entries in the infile by the regular files they contain.
		Map<File, Long> processedDirectories = new HashMap<File, Long>();
		this.infileLines = expandDirectoriesInFileList(this.infileLines, processedDirectories);

		// Load the database container using the database state determined above.
		try
		{
			// By this point the infile lines have been expanded, so containers are loaded for the
			// regular files rather than for the directories.
			this.databaseSession.loadDatabaseContainer(this.databaseState, brbackupDetailedLogFile, this.oracleHome, this.infileLines);
		} 
		catch (DatabaseSessionException e)
		{
			throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_BACKINT_BACKUP_UNABLE_TO_LOAD_CONTAINER, e));
		}

		// Identify the state database is to be taken to for a database backup 
		String backupType = this.databaseSession.getBackupType();
		logger.internal("backup type requested is [" + backupType + "]");
		// Only the mode stored on the operation cycle is changed; the databaseOperationMode field
		// keeps the value derived from the type.
		if (BackintInterfaceValues.isBackupTypeOffline(backupType))  
		{
			if(!this.databaseOperationMode.equals(DatabaseOperationMode.OFFLINE))
			{
				logger.internal("changing backup mode from ["+this.databaseOperationMode+"] to ["+DatabaseOperationMode.OFFLINE+"]");

				((BackupOperationCycle)this.getOperationCycle()).setBackupMode(DatabaseOperationMode.OFFLINE);
			}
		} 
		else		// otherwise the backup is recorded as online
		{
			if(!this.databaseOperationMode.equals(DatabaseOperationMode.ONLINE))
			{
				logger.internal("changing backup mode from ["+this.databaseOperationMode+"] to ["+DatabaseOperationMode.ONLINE+"]");

				((BackupOperationCycle)this.getOperationCycle()).setBackupMode(DatabaseOperationMode.ONLINE);
			}
		}
		// create SMOFiles so remote host paths can be resolved
		for (FileContainer fileContainer : databaseSession.getDatabase().filesSet()) {
			fileContainer.toSMOFile(fileFactory);
		}

		// the set of files that will actually be backed up
		Set<FileContainer> filesBackedUp = new HashSet<FileContainer>();
		Set<FileContainer> databaseFileSet = this.databaseSession.getDatabase().filesSet();
		// Captured before the loop below retypes matched control files to BACKUP_CONTROL.
		Set<FileContainer> controlFileSet = this.databaseSession.getDatabase().filesSet(FileContainerType.CONTROL);
		
		// remove files reached through excluded symlinks
		removeExcludedSymlinkFiles(fileFactory, databaseFileSet, this.excludeIfSymlinks);

		// keep the containers that match a file named in the infile
		for (FileContainer fileContainer : databaseFileSet) {
			
			// host containers have no backint file path, so they cannot be matched
			// in the loop below; they are always snapshotted
			if (fileContainer instanceof HostFileContainer) { 
				filesBackedUp.add(fileContainer);
				continue;
			}
			
			for (String fileLine : infileLines) {
				// Only the first token of a line is compared with the container's backint path;
				// the rest of the line is ignored.
				String[] splitFileLine = fileLine.split("\\s+" /* Regex meaning whitespace of number > 0 */);
				if ((null != splitFileLine) && (splitFileLine[0].equals(fileContainer.getBackintSpecifiedFilePath()))) {
					
					// requested control files are stored as backup control files
					if (controlFileSet.contains(fileContainer)) {
						fileContainer.setType(FileContainerType.BACKUP_CONTROL);
						logger.internal("resetting file type: " + fileContainer.getName() + " / " + fileContainer.getType().getName());
					}
					filesBackedUp.add(fileContainer);
					// Stop at the first matching line so each container is checked against the
					// infile only once.
					break;
				}
			}
		}
		
		// Directories that contained no regular files have nothing to snapshot,
		// so they are removed from the set of files to back up.
		Set<FileContainer> emptyDirectories = new HashSet<FileContainer>();
		for (Map.Entry<File, Long> entry : processedDirectories.entrySet()) {
			logger.internal("directory ["+entry.getKey().toString() +"] contains [" + entry.getValue() + "] regular files.");
			if (entry.getValue() == 0) {
				// directory contains zero files, remove it.
				logger.warn(MsgKey.PROCESS_OPERATION_BACKINT_BACKUP_EMPTY_DIRECTORY,entry.getKey().toString());
				for (FileContainer f : filesBackedUp) {
					// A directory entry is matched by either the backint path or the container
					// name, compared with the directory's absolute path.
					if (f.getBackintSpecifiedFilePath().equals(entry.getKey().getAbsolutePath()) || f.getName().equals(entry.getKey().getAbsolutePath())) {
						// we found match on the file path or name! remove it from the set
						emptyDirectories.add(f);
						break;
					}
				}
			}
		}
		// separate loop to prevent ConcurrentModificationException 
		for (FileContainer f : emptyDirectories) {
			if (filesBackedUp.contains(f)) {
				filesBackedUp.remove(f);
			}
		}
		
		// fail if nothing is left to back up
		if (filesBackedUp.isEmpty()) {
			throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_BACKINT_BACKUP_NO_REGULAR_FILES));	
		}
		
		// Snapshots are taken before any containers are removed from the repository. The group is
		// then protected before it is saved, so the saved record carries the protected flag of the
		// final artifact.
		this.hostSession.performSnapshot(filesBackedUp);
		// group the snapshots that were taken
		SnapPointGroupArtifact snapPointGroupArtifact = createSnapPointGroupArtifact();
		
		// Drops repository entries for files that were not backed up, while keeping control,
		// parameter, redo log, backup control and temporary files.
		removeContainersNotToBePersisted(this.databaseSession.getDatabase(), filesBackedUp);

		if (shouldProtect()) {
			// The protected artifact replaces the original and is the one saved.
			snapPointGroupArtifact = backupDatasetUtils.protectSnapPointGroup(this.getProfile(), (BackupOperationCycle) this.getOperationCycle(), snapPointGroupArtifact);
		}
		saveSnapPointGroup(snapPointGroupArtifact);
		
		// initialize recovery manager so that it is aware of backup. then we prune the backups based on retention class and policy.
		DatabaseSession smoDatabaseSession = this.getSessionManager().openDatabaseSession(this.getProfile());
		smoDatabaseSession.initializeRMAN();
		pruneBackups();

		// send AutoSupport messages
		AutoSupport autoSupport = new AutoSupport((BackupOperationCycle) this.getOperationCycle(), snapFile, "BR*Tools version: "+brToolsVersion);
		autoSupport.execute(); 
		
		return constructGoodResult();
	}

	/**
	 * Returns false when the profile has no dataset, and false with a warning for non-FULL
	 * backups. Otherwise it returns the command-line choice, or true when none was given.
	 */
	private boolean shouldProtect() {
		if (this.getProfile().getCurrentVersion().getDataset() == null) 
		{
			return false;
		}
		
		if (!biBackup.equals("FULL")) {
			// only full backup should be protected
			logger.warn(MsgKey.PROCESS_OPERATION_BACKUP_CANNOT_PROTECT_PARTIAL);
			return false;
		}
		
		if (protect == null) 
		{
			return true;
		} 
		else 
		{
			return protect;
		}
		
	}

	protected SnapPointGroupArtifact createSnapPointGroupArtifact()
	{
		return hostSession.groupSnapshotArtifacts();
	}

	protected void saveSnapPointGroup(SnapPointGroupArtifact snapPointGroupArtifact)
	{
		hostFactory.newSnapPointGroupInstance((BackupOperationCycle) this.getOperationCycle(), snapPointGroupArtifact.getOpaque(), snapPointGroupArtifact.isProtected());
	}

	private void pruneBackups()
	{
		// Pruning failures, including Errors, are only logged as warnings and never fail a backup
		// that has already been saved.
		try 
		{
			RetentionPolicyUtils retentionPolicyUtils = RetentionPolicyUtils.getInstance();
			Collection<RetentionPolicyInfo> retentionPolicyInfos;
			retentionPolicyInfos = retentionPolicyUtils.createRetentionPolicyInfosFromRetentionPolicies(this.getProfile().lookupRetentionPolicies());

			BackupPruner backupPruner = new BackupPruner(this.getProfile(), this.getSessionManager(), this.snapFileArtifactInspector, this.profileDatasetUtils, this.backupDatasetUtils,retentionPolicyInfos, false, BackupPruner.PruneAction.FREE_OR_DELETE); 

			// prune on every backup
			backupPruner.pruneBackups(this.retentionClass);
		} 
		catch (Throwable t) {
			// Falls back to toString when the throwable has no message.
			String errorMessage = ((t.getLocalizedMessage() != null) ? t.getLocalizedMessage() : t.toString());
			logger.warn(MsgKey.PROCESS_OPERATION_BACKUP_PRUNE_EXCEPTION, t, errorMessage);       	
		}
	}

	/**
	 * Removes from fileSet the FileContainers whose canonical path differs from their
	 * backint specified path and is one of the canonical paths of the given files.
	 * 
	 * @param fileSet the files to filter
	 * @param excludeIfSymlinks files that are excluded when reached through a symlink
	 */

	public static void removeExcludedSymlinkFiles(FileFactory fileFactory, Set<FileContainer> fileSet, Collection<String> excludeIfSymlinks)
	{
		// Null and blank entries are skipped. If none remain, the file set is left unchanged.
		Collection<String> excludeIfSymlinksCanonicalPaths = new ArrayList<String>();
		for (String file : excludeIfSymlinks) {
			if(null != file && 0 < file.trim().length()) {
				SMOFile<?> smoFile = fileFactory.createFileInstance(file);
				excludeIfSymlinksCanonicalPaths.add(smoFile.getCanonicalPath());
			}
		}
		if (!excludeIfSymlinksCanonicalPaths.isEmpty()) {
			for (Iterator<FileContainer> it = fileSet.iterator(); it.hasNext();) {
				// resolve canonical path and compare to the excluded paths
				FileContainer fileContainer = it.next();
				SMOFile<?> smoFile = fileContainer.toSMOFile(fileFactory);
				// A container is removed only when it was named through a path other than its
				// canonical one and that canonical path is excluded. For example, backint
				// "/data/link/f1" resolving to an excluded "/real/f1" is removed, while a
				// container named "/real/f1" directly is kept.
				if (!smoFile.getCanonicalPath().equals(fileContainer.getBackintSpecifiedFilePath()) && 
						excludeIfSymlinksCanonicalPaths.contains(smoFile.getCanonicalPath())) {
					it.remove();
				}
			}
		}
	}

	/**
	 * Expand all directories out to the constituent files and return the result as a String[].
	 * @param infileLines the lines of the infile
	 */
	public static String [] expandDirectoriesInFileList(String [] infileLines) {
		return expandDirectoriesInFileList(infileLines, new HashMap<File, Long>());
	}

	private static String [] expandDirectoriesInFileList(String [] infileLines, Map<File, Long> directoryCounts) {
		Collection<String> expandedFiles = new ArrayList<String>();

		// convert infileList into ArrayList so that we can iterate and delete simultaneously
		Collection<String> inputFilenames = new ArrayList<String>(Arrays.asList(infileLines)); 

		Iterator<String> it = inputFilenames.iterator();
		while(it.hasNext())
		{
			String filename = it.next();
			// Lines with more than one token, such as a path followed by a parameter, pass through
			// unchanged and are never expanded.
			if(1 != filename.split("\\s+" /* Regex meaning whitespace of number > 0 */).length) // if it isn't just a filename, don't do anything.
			{
				continue;
			}
			File file = new File(filename);
			if (Utils.isDirectory(file))
			{
				// An empty directory is listed as itself with a count of 0. A directory whose
				// children are all non-regular files adds no entry but is still recorded with 0.
				Collection<File> contents = FileUtils.listFiles(file, null, false); 
				Long fileCounter = (long) 0;
				if (!contents.isEmpty()) {
					for (File childFile : contents) {
						if(childFile.isFile())
						{
							expandedFiles.add(childFile.getAbsolutePath());
							fileCounter++;
						}
					}
				}
				else 
				{
					// an empty directory is kept as an entry itself
					expandedFiles.add(file.getAbsolutePath());
				}
				
				// record the directory and its regular file count once
				if (directoryCounts.get(file) == null) {
					directoryCounts.put(file, fileCounter);
				}

				// drop the directory entry itself
				it.remove();
			}
		} // end while 

		// append the remaining, non-directory entries
		expandedFiles.addAll(inputFilenames);
		
		return expandedFiles.toArray(new String [expandedFiles.size()]);
	}

	/**
	 * Deletes from the repository every container of the database that is neither always-kept by
	 * type nor in filesToKeep.
	 */
	protected void removeContainersNotToBePersisted(DatabaseInstanceContainer database, Set<FileContainer> filesToKeep) {
		
		for (FileContainer fileContainer : database.filesSet()) {
			if (!(fileContainer.getType().isControl()
					|| fileContainer.getType().isParameter()
					|| fileContainer.getType().isRedoLog()
					|| fileContainer.getType().isBackupControl()
					|| fileContainer.getType().isTemporary()
					|| filesToKeep.contains(fileContainer)	// file was requested for backup by brtools
				)) {
				// remove the file container with auto commit disabled; restored afterwards
				getRepository().setAutoCommit(false);
				// Each removal runs with auto commit off, and the previous setting is restored
				// even if the delete fails.
				try {
					database.removeChildRecursive(fileContainer);
					getRepositoryManager().delete(fileContainer);
				}
				finally {
					getRepository().restorePreviousAutoCommit();
				}
			}
		}
	}

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public void assertRunnableOnLocalhost() throws RemoteException {
		// Ignore; operation can be run both locally and remotely
	}

}
