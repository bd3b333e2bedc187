package com.soltevo.dlm.services.vdi.oracle.rman;

import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.database.OracleState;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.LocalResult;
import com.soltevo.dlm.services.execution.RMANCommand;
import com.soltevo.dlm.services.execution.RMANExecutor;
import com.soltevo.dlm.services.vdi.OracleDatabaseState;
import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.services.vhi.asm.ASMFile;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//RMAN methods
public class RMAN {
    
    //SMO logger for debugging and internal/external messages
    private static final SMOLogger logger = SMOLogger.getLogger(RMAN.class);

    private RMANExecutor rmanExecutor;

    private FileFactory fileFactory; //File factory

    private DatabaseInstanceContainer database;

    //Regex patterns for processing RMAN output
    private static final Pattern RMAN_OUTPUT_FILENAME_PATTERN = Pattern.compile("output filename=(\\S+).*");

    /**
     * Group 1 is the last whitespace-free token of the whole line, e.g. "1  2  A  ...
     * +DATA/db/x.dbf" yields "+DATA/db/x.dbf". A line ending in whitespace does not match.
     */
    public static final Pattern RMAN_TABLE_PATTERN = Pattern.compile(".*?(\\S+)$");

    public RMAN(RMANExecutor rmanExecutor, FileFactory fileFactory, DatabaseInstanceContainer database) {
        this.rmanExecutor = rmanExecutor;
        this.fileFactory = fileFactory;
        this.database = database;
    }
    
    /**
     * Copy a SMOFile to ASMFile using RMAN
     * 
     * @param src the source file
     * @param dest the destination file (must be ASMFile)
     * @param fileContainerType the type of file which to copy
     * @param rmanTag the tag to restore from, or null to catalog the source under a temporary tag
     * @return the restored file
     */
    public SMOFile copy(SMOFile src, ASMFile dest, FileContainerType fileContainerType, String rmanTag) {
        // fileCopies stays null unless a temporary tag is made here. The uncatalog step below runs
        // only in that case, and only once restore has returned.
        boolean shouldUncatalogAfterCopy = false;
        Map<SMOFile, FileContainerType> fileCopies = null;
        if (rmanTag == null) {
            fileCopies = new HashMap<>();
            rmanTag = generateTempRmanTag();
            fileCopies.put(src, fileContainerType);
            catalog(fileCopies, rmanTag);
            shouldUncatalogAfterCopy = true;
        }

        SMOFile restoredFile = restore(src, dest, fileContainerType, rmanTag);
        
        if (shouldUncatalogAfterCopy) {
            // uncatalog temp files
            uncatalog(fileCopies);
        }
        
        return restoredFile;    
    }
    
    /**
     * Generates a temporary RMAN TAG based on time
     *
     * @return a temporary rman tag
     */
    private String generateTempRmanTag() {
        // The tag is "SMO_TMP_" plus epoch millis, e.g. "SMO_TMP_1700000000000". Two calls in the
        // same millisecond get the same tag.
        return "SMO_TMP_" + Long.toString(System.currentTimeMillis());
    }

    /**
     * Catalog the given files with the given tag on the RMAN catalogue
     * 
     * @param fileCopies the set of files to register
     * @param tag the tag to use 
     */
    public void catalog(Set<FileContainer> fileCopies, String tag) {
        // If two containers give equal SMOFile keys, the later one replaces the earlier in this
        // map, so that file is cataloged once with the later type.
        Map<SMOFile, FileContainerType> smoFileCopies = new HashMap<>();

        //Map dl file containers into smo files        
        for (FileContainer fileContainer : fileCopies) {
            smoFileCopies.put(fileContainer.toSMOFile(), fileContainer.getType());
        }
        catalog(smoFileCopies, tag);
    }

    /**
     * Catalog the given files with the given tag on the RMAN catalogue     
     * 
     * @param fileCopies the set of files to register
     * @param tag the tag to use 
     */
    public void catalog(Map<SMOFile, FileContainerType> fileCopies, String tag) {
        // All statements go into one command that is executed once. An empty map, or one holding
        // only redo logs, still executes a command with no statements.
        RMANCommand command = new RMANCommand();

        for (Map.Entry<SMOFile, FileContainerType> entry : fileCopies.entrySet()) {
            SMOFile fileCopy = entry.getKey();
            FileContainerType type = entry.getValue();

            String registerName = fileCopy.getAbsolutePath();
            logger.debug("services.vdi.registerFile", registerName);

            //Catalog files on RMAN (commands depend on file type)
            if (type.isData()) {
                // Only datafile copies get the tag. Control file and archive log copies are
                // cataloged untagged, so restoring by tag applies to data files only.
                command.addStatement("CATALOG DATAFILECOPY '" + registerName + "' TAG='" + tag + "';");
            }
            else if (type.isBackupControl()) {
                command.addStatement("CATALOG CONTROLFILECOPY '" + registerName + "';");
            }
            else if (type.isArchivedLog()) {
                command.addStatement("CATALOG ARCHIVELOG '" + registerName + "';");
            }
            else if (type.isRedoLog()) {
                // no catalog command for redo log on RMAN
            }
            else {
                assert false : "Registering incorrect file type with RMAN " + fileCopy;
            }
        }
        rmanExecutor.execute(command);
    }

    /**
     * Restore files using the desired RMAN TAG, to the desired location/disk group and file structure.
     * 
     * @param inputSMOFile the target file
     * @param outputASMFile the destination file
     * @param fileContainerType the type of file to use in the operation
     * @param rmanTag the tag to use in the operation
     */
    private SMOFile restore(SMOFile inputSMOFile, ASMFile outputASMFile, FileContainerType fileContainerType, String rmanTag) {
        // Holds the database lock so that raising the instance state and the restore are not
        // interleaved with other callers using the same container.
        synchronized(database) {
            logger.info("services.vhi.asm.restoringViaRMAN", new Object[] {inputSMOFile, outputASMFile});
            RMANCommand rmanCommand = new RMANCommand();
            
            OracleDatabaseState oracleDatabaseState = database.getDatabaseState();
            // Instances below STARTED are raised to it. Instances already at STARTED or above are
            // left as they are.
            if (oracleDatabaseState.getLocalInstanceState().compareTo(OracleState.STARTED) < 0) {
                // get database to started state so we can query data dictionary views
                oracleDatabaseState.transitionLocalInstanceState(OracleState.STARTED);
            }
            
            if (fileContainerType.isData()) {
                // If the target already exists, it is restored in place and outputASMFile is
                // returned. Otherwise NEWNAME names only the disk group, so the real file name has
                // to be read back from RMAN output.
                if (outputASMFile.exists() || outputASMFile.isAlias()) {
                    // file or its alias already exists, restore over the top of the file
                    rmanCommand.addStatement("RESTORE DATAFILE '" + outputASMFile.getAbsolutePath() + "' FROM TAG='" + rmanTag + "';");
                    rmanExecutor.execute(rmanCommand);
                } else {
                    rmanCommand.addStatement("RUN {");
                    String diskGroup = "+" + outputASMFile.getDiskGroup();
                    rmanCommand.addStatement("SET NEWNAME FOR DATAFILE '" + outputASMFile.getAbsolutePath() + "' TO '" + diskGroup + "';");
                    rmanCommand.addStatement("RESTORE DATAFILE '" + outputASMFile.getAbsolutePath() + "' FROM TAG='" + rmanTag + "';");
                    // Points the datafile at the copy just restored under its new name.
                    rmanCommand.addStatement("SWITCH DATAFILE ALL;");
                    rmanCommand.addStatement("}");
                    LocalResult rmanResult = (LocalResult) rmanExecutor.execute(rmanCommand);
                    String restoredName = extractOutputFilename(rmanResult);
                    logger.info("services.vhi.asm.rmanRestoredFileAs", new Object[]{inputSMOFile, restoredName});
                    return fileFactory.createFileInstance(restoredName);
                }
            }
            else if (fileContainerType.isBackupControl()) {
                rmanCommand.addStatement("RESTORE CONTROLFILE TO '" + outputASMFile.getAbsolutePath() + "' FROM '" + inputSMOFile.getAbsolutePath() + "';");
                rmanExecutor.execute(rmanCommand);
            }
            else if ( fileContainerType.isArchivedLog() ) {
                // Restored archive logs go to the destination's directory, selected by matching
                // the source path.
                rmanCommand.addStatement("RUN {");
                rmanCommand.addStatement("SET ARCHIVELOG DESTINATION TO '" + outputASMFile.getDirectory() + "';");
                rmanCommand.addStatement("RESTORE ARCHIVELOG LIKE '" + inputSMOFile.getAbsolutePath() + "';");
                rmanCommand.addStatement("}");
                rmanExecutor.execute(rmanCommand);
            } 
            else {
                // With assertions disabled this falls through and returns outputASMFile without
                // running RMAN.
                assert false : "Incorrect file type for RMAN " + outputASMFile;
            }
            return outputASMFile;
        }
    }
    
    /**
     * Extract the output file name from the RMAN output
     * 
     * @param rmanResult the output from the RMAN operation
     * @return the name of the output file
     */
    public String extractOutputFilename(LocalResult rmanResult) {
        // The first matching line wins. The line must start with "output filename=", and the name
        // runs up to the first whitespace, e.g. "output filename=+DATA/x.1.2 RECID=5" gives
        // "+DATA/x.1.2". If no line matches, the error is logged and thrown as
        // HostSessionException.
        String restoredName = null;
        for (Iterator i = rmanResult.getStdOutput().iterator(); i.hasNext();) {
            // Hack to extract restore file name from general RMAN output
            String line = (String) i.next();
            Matcher matcher = RMAN_OUTPUT_FILENAME_PATTERN.matcher(line);
            if (matcher.matches()) {
                restoredName = matcher.group(1);
                break;
            }
        }
        if (restoredName != null) {
            return restoredName;
        }
        else {
            String error = logger.error("services.vhi.asm.cannotParseRmanRestoreOutput", rmanResult);
            throw new HostSessionException(error);
        }
    }
    
    /**
     * Queries RMAN registered files vs. the given fileset
     * 
     * @param fileSet the set of files to verify against
     * @param isForced true if errors querying RMAN should only be logged
     * @return the set of files found in the given fileset that are registered with RMAN 
     */
    public Set<FileContainer> pruneBackupSet(Set<FileContainer> fileSet, boolean isForced) {
        logger.info("services.vdi.queryingRMANForRemnants");
        Set<FileContainer> registeredSet = new HashSet<>();
        RMANCommand command = new RMANCommand();
        //Map of RMAN copy names to their file containers
        Map<String, FileContainer> rmanCopyFileNameMap = new HashMap<>();

        //Create a set of list of copies
        for (FileContainer file : fileSet) {
            // The copy name is the snapshot container's name when there is one, otherwise the RMAN
            // copy name. uncatalog(Set, boolean) uses the same rule, so its names match these map
            // keys.
            String rmanCopyFileName;
            if (file.getSnappedBy() != null ) {
                rmanCopyFileName = file.getSnappedBy().getName();
            } else {
                rmanCopyFileName = file.getRmanCopyName();
            }
            // Two files with the same copy name share one key, and only the later one can be
            // reported as registered.
            rmanCopyFileNameMap.put(rmanCopyFileName, file);
            if(file.getType().isData()) {
                command.addStatement("LIST COPY OF DATAFILE '" + file.getName() + "' LIKE '" + rmanCopyFileName + "';");
            }
            else if(file.getType().isBackupControl()) {
                command.addStatement("LIST COPY OF CONTROLFILE LIKE '" + rmanCopyFileName + "';");
            }
            else if(file.getType().isArchivedLog()) {
                command.addStatement("LIST COPY OF ARCHIVELOG LIKE '" + rmanCopyFileName + "';");
            }
            else if (file.getType().isRedoLog()) {
                // no catalog command for redo log
            }
            else {
                assert false : "Incorrect file type for RMAN " + file;
            }
        }

        // With no statements (empty set or only redo logs), RMAN is not run and an empty set is
        // returned.
        if (command.statementsIterator().hasNext()) {
            try {
                LocalResult localResult = (LocalResult) rmanExecutor.execute(command);
                //Process local result into the map should return over only the remainders
                boolean inTable = false;
                for (Iterator j = localResult.iterator(); j.hasNext();) {
                    String rmanOutputLine = (String) j.next();
                    if (rmanOutputLine.startsWith("-------")) {
                        inTable = true;
                    } else {
                        if (inTable) {
                            Matcher matcher = RMAN_TABLE_PATTERN.matcher(rmanOutputLine);
                            if (matcher.matches()) {
                                String rmanCopyFileName = matcher.group(1);
                                logger.internal("File " + rmanCopyFileName + " found in RMAN catalog");
                                FileContainer fileContainer = rmanCopyFileNameMap.get(rmanCopyFileName);
                                // Names RMAN reports that were not asked for are ignored.
                                if (fileContainer != null) {
                                    registeredSet.add(fileContainer);
                                }
                            }
                            inTable = false;
                        }
                    }
                }
            }
            catch (ExecutionException e) {
                // When forced, the failure is only logged and the set collected so far is
                // returned.
                if(!isForced) {
                    throw e;
                } else {
                    logger.warning("services.vdi.problemQueryingRMANForRemnants", e);
                }
            }
        }
        return registeredSet;
    }

    /**
     * Uncatalog given set of files from RMAN catalog
     * 
     * @param fileCopies the set of files to uncatalog
     */
    public void uncatalog(Map<SMOFile, FileContainerType>  fileCopies) {
        RMANCommand command = new RMANCommand();

        for (Map.Entry<SMOFile, FileContainerType> entry : fileCopies.entrySet()) {
            SMOFile smoFile = entry.getKey();
            FileContainerType type = entry.getValue();

            String filePath = smoFile.getAbsolutePath();
            logger.debug("services.vdi.unregisterFile", filePath);
            
            //Uncatalog files on RMAN (commands depend on file type)
            if (type.isData()) {
                command.addStatement("CHANGE DATAFILECOPY '" + filePath + "' UNCATALOG;");
            }
            else if (type.isBackupControl()) {
                command.addStatement("CHANGE CONTROLFILECOPY '" + filePath + "' UNCATALOG;");
            }
            else if (type.isArchivedLog()) {
                command.addStatement("CHANGE ARCHIVELOG '" + filePath + "' UNCATALOG;");
            }
            else if (type.isRedoLog()) {
                // no uncatalog command for redo log
            }
            else {
                assert false : "Unregistering incorrect file type with RMAN " + filePath;
            }
        }
        rmanExecutor.execute(command);
    }

    /**
     * Uncatalog from RMAN those files of the given set that RMAN reports as registered.
     * 
     * @param fileSet the set of files to uncatalog
     * @param isForced true if RMAN errors should only be logged
     */
    public void uncatalog(Set<FileContainer> fileSet, boolean isForced) {
        //Query RMAN for remnants and add to a new map to use for uncataloging
        logger.info("services.vdi.unregisterSet", rmanExecutor.getRmanCatalogCredential());
        Set<FileContainer> prunedSet = pruneBackupSet(fileSet, isForced);
        
        // Nothing is registered, so no uncatalog command is run.
        if (prunedSet.isEmpty()) {
            return;
        }
        
        //Now uncatalog what is left
        Map<SMOFile, FileContainerType> fileCopies = new HashMap<>();

        for (FileContainer file : prunedSet) {
            
            FileContainerType type = file.getType();
            
            // Redo logs and any other types are dropped here.
            if (type.isData() || type.isBackupControl() || type.isArchivedLog()) {
                // only uncatalog archive log, data files and control files. All others not
                // currently supported by this catalog function
                String rmanCopyFileName;
                if (file.getSnappedBy() != null ) {
                    rmanCopyFileName = file.getSnappedBy().getName();
                } else {
                    rmanCopyFileName = file.getRmanCopyName();
                }
                // The copy's path is uncataloged, not the container's own name.
                fileCopies.put(fileFactory.createFileInstance(rmanCopyFileName), type);
            }
        }

        try {
            uncatalog(fileCopies);
        }
        catch (ExecutionException e) {
            // When forced, uncatalog failures are logged instead of thrown.
            if(isForced) {
                logger.warning("services.vdi.problemUnregisteringFiles", e.getLocalizedMessage(), e);
            } else {
                throw e;
            }
        }
    }
    
}
