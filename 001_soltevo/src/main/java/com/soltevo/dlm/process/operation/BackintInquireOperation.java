package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.backint.InquireResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.java.util.IteratorIterable;
import com.soltevo.dlm.process.common.ListOperation;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.springframework.util.Assert;

/**
 * Backint Inquire operation:
 * <pre>
 * - Lists backup sets matching the criteria in the input file.
 * - Supports the following inquiry criteria:
 *    -- All backup sets (all files).
 *       This option is the default, and it is entered in the input file as "#NULL".
 *    -- One backup set and all files in that set.
 *       This option is considered a file wildcard.
 *       Format: BackupId
 *    -- All backup sets containing a specified file.
 *       This option is considered a backup set wildcard.
 *       Format: #NULL FileName
 *    -- All files in a backup set, or one or more specific files in a backup set.
 *       This option returns a list of backup set files.
 *       Format: BackupId FileName
 *</pre>
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("EI2")
public class BackintInquireOperation extends ListOperation<InquireResult> {

    private static final NALogger logger = NALogger.getLogger(BackintInquireOperation.class);

    /*
     * State codes of the inquired files, returned to the caller for each entry.
     */
    public static final String INQUIRE_FILE_STATE_OK = "";
    /**
     * NOTFOUND means the requested backup or file has no match. ERROR means the named backup
     * exists but did not end with SUCCESS.
     */
    public static final String INQUIRE_FILE_STATE_NOT_FOUND = "NOTFOUND";
    public static final String INQUIRE_FILE_STATE_ERROR = "ERROR";

    /**
     * {@link BackupOperationCycle} labels for Backint backups follow this format.
     */
    private static final SimpleDateFormat BACKUP_LABEL_FORMAT = new SimpleDateFormat("yyMMddHHmmss");
    
    /**
     * Sort the most recent backups first.
     */
    public static final Comparator<BackupOperationCycle> NEWEST_FIRST_COMPARATOR = new Comparator<BackupOperationCycle>() {
        // Negating the natural order puts the latest start date first. Equal dates keep their
        // relative order because Collections.sort is stable.
        @Override
        public int compare(BackupOperationCycle o1, BackupOperationCycle o2) {
            // Descending order of the start date
            return o1.getStartDate().compareTo(o2.getStartDate()) * -1;
        }
    };
    protected boolean isInitialized = false;
    /**
     * These are parallel result lists: entry i of each describes one reply line, and doExecute
     * pages through all three with the same index. A "#NULL" line adds an empty name and state OK
     * for each backup id.
     */
    private List <String> backupIds = new ArrayList <String>();
    private List <String> fileNames = new ArrayList <String>();
    private List <String> fileStates = new ArrayList <String>();
    /**
     * This is the index of the first entry not yet returned. It only grows.
     */
    private int nextElement = 0;
    private String[] infileLines;
    
    /**
     * Prepare for multi-call sequence.  Do all of the work on the first call as an optimization.
     * 
     * @param snapManagerSession
     * @param userId
     */
    public BackintInquireOperation(SnapManagerSession snapManagerSession,
                                   String userId, 
                                   String type, 
                                   boolean isUnattended,
                                   String[] infileLines,
                                   String biCaller,
                                   String biBackup,
                                   String biRequest,
                                   int maxResultBuffering) {
        // All inquiry work is deferred to the first doExecute call.
        super(snapManagerSession, maxResultBuffering, userId);
        this.infileLines = infileLines;
    }
    
    @Override
    public void validate() {
        super.validate();
        // Only a null array is rejected. An empty array passes and yields one result page with no
        // entries and no more results.
        if (this.infileLines == null) {
            throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_BACKINT_INQUIRE_EMPTY_IN_FILE));
        }
    }
    
    /**
     * Returns true if there are more results to return, false if there are no more.
     * 
     * @return true while not all collected entries have been returned
     */
    public boolean isMoreResults() {
        // doExecute evaluates this after advancing nextElement, so the flag in a result tells the
        // caller whether another call will return entries.
        return this.nextElement < this.backupIds.size();
    }

    @Override
    protected InquireResult doExecute() {
        if(!this.isInitialized) {
            // Collect all of the data, and then return the first ones, then the next ones, etc...
            initialize();
        }

        // Take up to the return max, and return those.
        int returnElementCount = Math.min(this.getMaxElementsToReturn(), this.backupIds.size() - this.nextElement);
        
        // Page size is min(maxElementsToReturn, remaining). With 25 entries and a max of 10, the
        // calls return 10, 10 and 5, and only the third reports no more results. subList returns a
        // view, so each slice is copied into its own list.
        List <String> backupIdsForIteration = new ArrayList <String>(this.backupIds.subList(this.nextElement, this.nextElement+returnElementCount));
        List <String> fileNamesForIteration = new ArrayList <String>(this.fileNames.subList(this.nextElement, this.nextElement+returnElementCount));
        List <String> fileStatesForIteration = new ArrayList <String>(this.fileStates.subList(this.nextElement, this.nextElement+returnElementCount));
        this.nextElement += returnElementCount;
        return new InquireResult(0,
                null,
                new ArrayList(),
                this.getOperationId(),
                this.isMoreResults(),
                backupIdsForIteration,
                fileNamesForIteration,
                fileStatesForIteration);
    }
    
    
    // create list of backups labels and file names and state
    //   possible contents of the infile lines:
    //            #NULL
    //            BackupId
    //            #NULL FileName
    //            BackupId FileName
    /**
     * Iterate through the lines of the infile described by infileLines and, using the backups stored in the
     * repository, build the lists of backup ids, file names and file states for each line.
     */

    protected void initialize() {
        // initialize runs once. The flag is set before any line is parsed, so a later doExecute
        // never repeats the scan, even if this one threw.
        Assert.isTrue(!this.isInitialized);
        this.isInitialized = true;
        
        logger.internal("Preparing to loop inquire input file ");
        
        // Build lists of (backupId,filename) matches, and then assemble them
        for (String inputLine : this.infileLines) {
            logger.internal("Looping inquire input file " + inputLine);
            // Lines are split on runs of whitespace. One token is a backup id or "#NULL"; two
            // tokens add a file name. A leading blank yields an empty first token, which counts as
            // one of the tokens.
            String[] lineItems = inputLine.split("\\s+");
            if (lineItems.length == 1) {
                if (lineItems[0].equals("#NULL")) {
                    // All backup sets (backup:file 1:n) - default
                    createInquireListOfBackups();
                } else {
                    // backup field specified, determine if it exists.  Return all files for the backupId
                    createInquireListOfFilesForBackup(lineItems[0]);
                }
            } else if (lineItems.length == 2) {
                if (lineItems[0].equals("#NULL")) {
                    // filename specified, determine if it exists.  Return all backups for the file
                    createInquireListOfBackupsForFile(lineItems[1]);
                } else {
                    // Both a filename and backupId are specified, determine if both exist individually, and then if the file appears
                    // as part of that backupId.
                    createInquireListBackupWithFile(lineItems[0], lineItems[1]);
                }
            } else {
                // A line with three or more tokens aborts the whole inquiry, and entries collected
                // from earlier lines are not returned by this call.
                throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_BACKINT_INQUIRE_INVALID_INPUT_FILE_FORMAT, inputLine));
            }
        }

    }
    
    
    /**
     * Collects the label of every Backint-made backup of the profile, newest first, each with
     * an empty file name.
     */
    private void createInquireListOfBackups() {
        List <BackupOperationCycle> backupOperationCycles = loadBackupOperationCycles();
        
        // Sort the backups, newest first
        Collections.sort(backupOperationCycles, NEWEST_FIRST_COMPARATOR);

        // Iterate over backups, sorted by start date
        for (BackupOperationCycle backupOperationCycle : backupOperationCycles) {
            // Backups made by other tools are skipped; see isBackintOperation.
            if (!isBackintOperation(backupOperationCycle)) {
                continue;
            }
            this.backupIds.add(backupOperationCycle.getLabel());
            // Indicate that there is no filename and state is OK
            this.fileNames.add("");
            this.fileStates.add(BackintInquireOperation.INQUIRE_FILE_STATE_OK);
        }
    }
    
    /**
     * Lists every file of one backup with state OK. An unknown or unsuccessful backup, or one
     * without a database instance, adds no entry at all, not even NOTFOUND.
     */
    private void createInquireListOfFilesForBackup(String backupId) {
        // Get the BackupOperationCycle object and determine the database instance from it
        BackupOperationCycle backupOperationCycle = getRepository().getRepositoryManager().processingQuery.queryBackupOperationCycleByProfileAndLabel(getProfile(), backupId);
        if (backupOperationCycle == null || !backupOperationCycle.getCurrentStatus().equals(OperationCycleStatus.SUCCESS)) {
            return;
        }
        DatabaseInstanceContainer databaseInstance = backupOperationCycle.getDatabaseInstanceContainer();
        if (databaseInstance == null) {
            return;
        }
        
        // For each file in the database instance, add it to the response with state OK
        for (FileContainer file : new IteratorIterable<>(databaseInstance.filesIterator())) {
            // A backup without a snap point group contributes no files, and files without a
            // Backint path are never reported.
            if (file.getBackintSpecifiedFilePath() == null ||
                backupOperationCycle.getSnapPointGroup() == null) {
                continue;
            }
            this.backupIds.add(backupId);
            this.fileNames.add(file.getBackintSpecifiedFilePath());
            this.fileStates.add(BackintInquireOperation.INQUIRE_FILE_STATE_OK);
        }    
    }
    /**
     * For one file name, adds at most one entry per successful backup holding it, newest first.
     * The reply echoes the requested name, not the stored path. If no backup matches, a single
     * NOTFOUND entry with a blank backup id is added.
     */
    private void createInquireListOfBackupsForFile(String filename) {
        // Obtain list of all backups
        List <BackupOperationCycle> backupOperationCycles = loadBackupOperationCycles();
        
        // Reserve a counter to use to trap non processed entries
        int priorSize = this.backupIds.size();
        
        // Sort the backups, newest first
        Collections.sort(backupOperationCycles, NEWEST_FIRST_COMPARATOR);

        // Look through the backups to find one that matches the file name
        for (BackupOperationCycle backupOperationCycle : backupOperationCycles) {
            if (!backupOperationCycle.getCurrentStatus().equals(OperationCycleStatus.SUCCESS)) {
                continue;
            }
            DatabaseInstanceContainer databaseInstance = backupOperationCycle.getDatabaseInstanceContainer();
            if (databaseInstance == null) {
                continue;
            }
            for (FileContainer file : new IteratorIterable<>(databaseInstance.filesIterator())) {
                if (file.getBackintSpecifiedFilePath() == null) {
                    continue;
                }
                // A stored path matches if it equals the name (case-insensitively on Windows) or
                // starts with it followed by a path separator, so a directory name matches the
                // files below it.
                if ((!backintFileExist(filename, file)) && (!isSpecifiedDirectory(filename, file))) {
                    continue;
                }
                if (backupOperationCycle.getSnapPointGroup() == null) {
                    continue;
                }
                this.backupIds.add(backupOperationCycle.getLabel());
                this.fileNames.add(filename);
                this.fileStates.add(BackintInquireOperation.INQUIRE_FILE_STATE_OK);
                // Only the first matching file counts for each backup.
                break;
            }
        }
        
        // Verify if an entry was added - if not, it is because the filename is not found - NOTFOUND
        if (priorSize == this.backupIds.size()) {
            this.backupIds.add("");
            this.fileNames.add(filename);
            this.fileStates.add(BackintInquireOperation.INQUIRE_FILE_STATE_NOT_FOUND);
        }
    }
    
    
    /**
     * Always adds exactly one entry for the pair. It is ERROR if the backup exists but did not
     * succeed, NOTFOUND if the backup is unknown or holds no matching file, and OK otherwise.
     */
    private void createInquireListBackupWithFile(String backupId, String filename) {
        // Get the BackupOperationCycle object and determine the database instance from it
        BackupOperationCycle backupOperationCycle = getRepository().getRepositoryManager().processingQuery.queryBackupOperationCycleByProfileAndLabel(getProfile(), backupId);
        if (backupOperationCycle == null || !backupOperationCycle.getCurrentStatus().equals(OperationCycleStatus.SUCCESS)) {
            // Backup not valid/found
            if(backupOperationCycle != null) {
                // Failed backup, return error
                this.backupIds.add(backupId);
                this.fileNames.add(filename);
                this.fileStates.add(BackintInquireOperation.INQUIRE_FILE_STATE_ERROR);
            } else {
                // Backup doesn't exist, send back NOTFOUND
                this.backupIds.add(backupId);
                this.fileNames.add(filename);
                this.fileStates.add(BackintInquireOperation.INQUIRE_FILE_STATE_NOT_FOUND);
            }
            return;
        }

        // Reserve a counter to use to trap non processed entries
        int priorSize = this.backupIds.size();
        
        // Determine if the file exists in the file list, and add it to the output if it does.  Return first file found.
        DatabaseInstanceContainer databaseInstance = backupOperationCycle.getDatabaseInstanceContainer();
        if (databaseInstance != null) {
            for (FileContainer file : new IteratorIterable<>(databaseInstance.filesIterator())) {
                if (file.getBackintSpecifiedFilePath() == null) {
                    continue;
                }
                if ((!backintFileExist(filename, file)) && (!isSpecifiedDirectory(filename, file))) {
                    continue;
                }
                if (backupOperationCycle.getSnapPointGroup() == null) {
                    continue;
                }
                this.backupIds.add(backupId);
                this.fileNames.add(filename);
                this.fileStates.add(BackintInquireOperation.INQUIRE_FILE_STATE_OK);
                break;
            }        
        }

        // Verify if an entry was added - if not, it is because the filename is not found - NOTFOUND
        if (priorSize == this.backupIds.size()) {
            this.backupIds.add(backupId);
            this.fileNames.add(filename);
            this.fileStates.add(BackintInquireOperation.INQUIRE_FILE_STATE_NOT_FOUND);
        }
    }

    /**
     * Returns true when filename is a strict prefix of the stored path ending at a path
     * separator, e.g. "/data" for "/data/a.dbf". An exact match returns false because
     * backintFileExist covers it. This prefix test is case-sensitive on every platform.
     */
    private boolean isSpecifiedDirectory(String filename, FileContainer file) {
        if (file.getBackintSpecifiedFilePath().equals(filename)) {
            return false;
        }
        String path = file.getBackintSpecifiedFilePath();
        return path.startsWith(filename) && (filename.endsWith("/") || filename.endsWith("\\")
                || path.charAt(filename.length()) == '/' || path.charAt(filename.length()) == '\\');
    }

    @Override
    public String getName() {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_BACKINT_INQUIRE_OPERATION_NAME);
    }

    /**
     * Can run on any node
     */
    @Override
    public void assertRunnableOnLocalhost() throws RemoteException {
        // no-op
    }
    
    @Override
    protected boolean wantsRepository() {
        // Inquiries read the profile's backups from the repository.
        return true;
    }

    private boolean backintFileExist(String filename, FileContainer file) {
        // On Windows, names compare case-insensitively; elsewhere they must match exactly.
        return operatingSystem.isWindows() ? filename.equalsIgnoreCase(file.getBackintSpecifiedFilePath()) : filename.equals(file.getBackintSpecifiedFilePath());
    }

    /**
     * Determines if backupOperationCycle fits the criteria of a backup made by Backint.
     *
     * @param backupOperationCycle
     * @return true if the comments mark a BRBACKUP or BRARCHIVE backup and the label matches the Backint label format
     */
    private boolean isBackintOperation(BackupOperationCycle backupOperationCycle) {
        // Comments must equal BRBACKUP or BRARCHIVE exactly, case included, and a label must be
        // present.
        if (backupOperationCycle == null ||
                backupOperationCycle.getComments() == null ||
                ("BRBACKUP".equals(backupOperationCycle.getComments()) == false &&
                        "BRARCHIVE".equals(backupOperationCycle.getComments()) == false) ||
                backupOperationCycle.getLabel() == null) {
            return false;
        }
        try {
            // parse(String) needs only a leading part of the label to fit yyMMddHHmmss and ignores
            // the rest. The format is lenient by default, so out-of-range fields roll over instead
            // of failing.
            synchronized (BACKUP_LABEL_FORMAT) {
                BACKUP_LABEL_FORMAT.parse(backupOperationCycle.getLabel());
            }
        } catch (ParseException e) {
            logger.internal("label [" + backupOperationCycle.getLabel() +
                    "] does not match [" + BACKUP_LABEL_FORMAT.toPattern() + "]",
                    e);
            return false;
        }
        return true;
    }

    private List <BackupOperationCycle> loadBackupOperationCycles() {
        List <BackupOperationCycle> backupOperationCycles = new ArrayList<BackupOperationCycle>();
        Iterator <BackupOperationCycle> iter = 
                getRepositoryManager().processingQuery.queryBackupOperationCyclesReturnIterator(getProfile());
        // A null iterator yields an empty list. Copying the results into an ArrayList lets callers
        // sort them.
        while (iter != null && iter.hasNext()) {
            backupOperationCycles.add(iter.next());
        }
        return backupOperationCycles;
    }
    
}
