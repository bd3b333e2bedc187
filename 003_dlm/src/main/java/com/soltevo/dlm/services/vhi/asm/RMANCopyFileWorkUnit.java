/*
 * Copies one ASM file onto another with RMAN while keeping a recoverable copy of what the
 * destination held. When the destination exists and its database is mounted or open, processBegin
 * first backs it up as an RMAN copy into a temp file with a time-stamped tag, then performs the
 * real copy through RMAN.copy and records the restored name on the output container.
 * PersistentData is persisted again as abort data after each step, so the Operand constructor can
 * rebuild the files, executor and RMAN helper after a restart. processAbort deletes a newly
 * created destination or copies the temp file back; processClose uncatalogs and deletes the temp
 * copy and, for system files, any prefixed siblings.
 */
package com.soltevo.dlm.services.vhi.asm;

import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.LocalResult;
import com.soltevo.dlm.services.execution.OracleErrorCode;
import com.soltevo.dlm.services.execution.OracleExecutionException;
import com.soltevo.dlm.services.execution.RMANCommand;
import com.soltevo.dlm.services.execution.RMANExecutor;
import com.soltevo.dlm.services.vdi.oracle.rman.RMAN;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.services.vhi.HostSessionWorkUnit;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;

/**
 * <TT>RMANCopyFileWorkUnit</TT> copies an ASM file with RMAN, keeping a
 * temporary copy of the file it overwrites.
 */
public class RMANCopyFileWorkUnit extends HostSessionWorkUnit
{

    /**
     * With a millisecond timestamp appended, e.g. "SMO_TEMP_" plus 13 digits, the tag is 22
     * characters, within the 30-character limit asserted in processBegin.
     */
    private static final String TEMP_TAG_PREFIX = "SMO_TEMP_";

    /**
     * our logger.
     */
    private static final SMOLogger logger =
        GlobalContext.getLogger(RMANCopyFileWorkUnit.class);

    /**
     * The profile associated to that workunit.
     */
    private Profile profile;

    /**
     * the file to copy from.
     */
    private ASMFile inputASMFile;

    /**
     * The destination file; it is overwritten by the copy and, on abort, deleted or restored.
     */
    private ASMFile outputASMFile;

    /** The temp file that RMAN is using */
    private SMOFile tempSMOFile;

    /** The persistent data */
    private PersistentData persistentData;

    /**
     * Receives the restored name at the end of processBegin.
     */
    private FileContainer outputFileContainer;

    /** The database of the output file, used by rman and processClose */
    private DatabaseInstanceContainer database;

    /**
     * the source RMAN tag
     */
    private String sourceRmanTag;

    /**
     * One executor serves both the raw RMAN commands built here and the RMAN helper.
     */
    private RMANExecutor rmanExecutor;

    private RMAN rman;

    /**
     * Creates the work unit and persists the data needed to abort it.
     *
     * @param inputFileContainer the file to copy from
     * @param outputFileContainer the file to copy to
     * @param sourceRmanTag the RMAN tag of the source file
     */
    public RMANCopyFileWorkUnit(
        FileContainer inputFileContainer,
        FileContainer outputFileContainer,
        String sourceRmanTag
    )
    {
        this.outputFileContainer = outputFileContainer;
        database = outputFileContainer.getEnclosingDatabaseInstance();
        profile = operationCycle.getInputProfileVersion().getForProfile();

        this.sourceRmanTag = sourceRmanTag;

        inputASMFile =
            (ASMFile) fileFactory.createFileInstance(inputFileContainer.getName());

        outputASMFile =
            (ASMFile) fileFactory.createFileInstance(outputFileContainer.getName());

        persistentData = new PersistentData();

        persistentData.inputFileName = inputASMFile.getAbsolutePath();
        persistentData.outputFileName = outputASMFile.getAbsolutePath();
        // The file type comes from the input container and selects the RMAN statements in
        // processBegin and processClose.
        persistentData.fileType = inputFileContainer.getType();

        // Track whether this is a system file because system files must be copied in a special manner
        if (outputFileContainer.getType().isData()) {
            // The cast is valid only because isData was checked first.
            persistentData.isSystemFile =
                ((DataFileContainer) outputFileContainer).getTablespace().isSystem();
        }
        else {
            persistentData.isSystemFile = false;
        }

        // Saved before any file work, with outputFileExisted true and tempFileSuccessfullyCopied
        // false, so an abort at this point neither deletes nor restores anything.
        persistAbortData(persistentData);

        rmanExecutor =
            executorFactory.createRMANExecutor(
                profile.lookupOracleHostCredential(),
                profile.lookupTargetDatabaseCredential(),
                profile.lookupRMANDatabaseCredential()
            );

        rman =
            new RMAN(
                rmanExecutor,
                fileFactory,
                outputFileContainer.getEnclosingDatabaseInstance()
            );
    }

    /**
     * Unmarshaling constructor.
     *
     * @param operand the operand to use for recovery
     */
    public RMANCopyFileWorkUnit(Operand operand)
    {
        super(operand);
        profile = operationCycle.getInputProfileVersion().getForProfile();

        // Abort data is assumed present here; it is dereferenced without a null check.
        persistentData = (PersistentData) loadAbortData();

        inputASMFile =
            (ASMFile) fileFactory.createFileInstance(persistentData.inputFileName);

        outputASMFile =
            (ASMFile) fileFactory.createFileInstance(persistentData.outputFileName);

        // The temp file is rebuilt only if processBegin got far enough to record its name.
        if (persistentData.tempFileName != null) {
            tempSMOFile =
                fileFactory.createFileInstance(persistentData.tempFileName);
        }

        BackupOperationCycle backupOperationCycle =
            operationCycle.getAssociatedBackup();

        // The container may not be found by name, so rman and processClose use the backup's
        // database, which holds it.
        this.outputFileContainer =
            backupOperationCycle.getDatabaseInstanceContainer()
                    .getFileContainerByName(persistentData.outputFileName);
        database = backupOperationCycle.getDatabaseInstanceContainer();

        rmanExecutor =
            executorFactory.createRMANExecutor(
                profile.lookupOracleHostCredential(),
                profile.lookupTargetDatabaseCredential(),
                profile.lookupRMANDatabaseCredential()
            );

        // Needed by processAbort to copy the temp file back
        rman =
            new RMAN(
                rmanExecutor,
                fileFactory,
                database
            );
    }

    /**
     * Restores the identified file from the backup to its original location.
     */
    @Override
    protected void processBegin(WorkUnit dependantOn)
    {
        FileContainerType fileContainerType = persistentData.fileType;
        // This local shadows the database field and always uses the output container's own
        // database.
        DatabaseInstanceContainer database =
            outputFileContainer.getEnclosingDatabaseInstance();

        // There are three cases: destination absent, present with the database not mounted, and
        // present with the database mounted or open.
        if (outputASMFile.exists()) {
            if (!database.getDatabaseState().getLocalInstanceState()
                    .isMountedOrOpen())
            {
                // A forced cycle goes on without a safety copy; tempSMOFile stays null, so
                // processAbort cannot restore and processClose skips cleanup.
                if (GlobalContext.getOperationCycle().getIsForced()) {
                    logger.warning(
                        "services.vhi.asm.cannotMakeBackup.notMounted",
                        outputFileContainer
                    );
                    tempSMOFile = null;
                    persistAbortData(persistentData);
                }
                else {
                    String error =
                        logger.error(
                            "services.vhi.asm.cannotMakeBackupUseForce.notMounted",
                            outputFileContainer
                        );
                    throw new HostSessionException(error);
                }
            }
            else {

                String timeInMillis = Long.toString(System.currentTimeMillis());

                tempSMOFile = outputASMFile.createTempFile();
                // The previously recorded temp name, null on a first run, moves into
                // tempFilePrefix before being replaced; processClose sweeps prefixed files only
                // when this is non-null.
                persistentData.tempFilePrefix = persistentData.tempFileName;
                persistentData.tempFileName = tempSMOFile.getAbsolutePath();

                persistentData.tempRmanTag = TEMP_TAG_PREFIX + timeInMillis;

                assert (persistentData.tempRmanTag.length() <= 30);

                // Saved before RMAN runs, so a recovered unit knows the temp name even if the
                // backup is interrupted.
                persistAbortData(persistentData);

                // Only the generated name is needed; the file is removed so RMAN can write to that
                // path, and failure to remove it stops the unit.
                if (!tempSMOFile.delete()) {
                    String error =
                        logger.error(
                            "services.vhi.cannotDeleteTempFile",
                            tempSMOFile.getAbsolutePath()
                        );
                    throw new HostSessionException(error);
                }

                // For a data file the result reads like "BACKUP AS COPY DATAFILE '<out>' FORMAT =
                // '<temp>' TAG = 'SMO_TEMP_<millis>' ;".
                StringBuffer commandString = new StringBuffer();
                if (fileContainerType.isData()) {
                    commandString.append(
                        "BACKUP AS COPY DATAFILE '"
                            + outputASMFile.getAbsolutePath() + "' "
                    );
                }
                else if (fileContainerType.isBackupControl()) {
                    commandString.append(
                        "BACKUP AS COPY CURRENT CONTROLFILE "
                    );
                }
                else if (fileContainerType.isArchivedLog()) {
                    commandString.append(
                        "BACKUP AS COPY ARCHIVELOG LIKE '"
                            + outputASMFile.getAbsolutePath() + "' "
                    );
                }
                else {
                    // Should never happen
                    assert (false) : ("Incorrect file type for RMAN "
                        + outputASMFile);
                }

                // System files must be copied using a mask for the target file
                if (persistentData.isSystemFile) {
                    // RMAN replaces %U with a unique string, so the real file name differs from
                    // the temp path and is read back from the output after execution.
                    commandString.append(
                        "FORMAT = '" + tempSMOFile.getAbsolutePath() + "_%U' "
                    );
                }
                else {
                    commandString.append(
                        "FORMAT = '" + tempSMOFile.getAbsolutePath() + "' "
                    );
                }

                commandString.append("TAG = '" + persistentData.tempRmanTag + "' ");

                commandString.append(";");

                RMANCommand rmanCommand = new RMANCommand(commandString.toString());
                // The result is kept because system files need their generated name extracted from
                // it.
                LocalResult rmanResult = (LocalResult) rmanExecutor.execute(rmanCommand);

                // If this is a system file, then the temp file will have a different name than it started
                if (persistentData.isSystemFile) {
                    tempSMOFile =
                        fileFactory.createFileInstance(rman.extractOutputFilename(rmanResult));
                    persistentData.tempFileName = tempSMOFile.getAbsolutePath();
                }

                logger.internal("RMAN copied file " + this.outputASMFile + " as "
                    + tempSMOFile);

                // Set only after RMAN succeeded, so processAbort copies back only a complete temp
                // copy.
                persistentData.tempFileSuccessfullyCopied = true;

                persistAbortData(persistentData);
            }
        }
        else {
            // Records that the destination is new, so processAbort deletes it rather than
            // restoring.
            persistentData.outputFileExisted = false;
            persistAbortData(persistentData);
        }

        // The real copy runs on every path that did not throw, including the forced case without a
        // safety copy.
        SMOFile restoredFile =
            rman.copy(inputASMFile, outputASMFile, fileContainerType, sourceRmanTag);

        outputFileContainer.setRestoredName(restoredFile.getAbsolutePath());
    }

    /**
     * Does nothing.
     */
    @Override
    protected void processEnd() {
        /*
         * NOP
         */
    }

    /**
     * Cleans up our fake backup.
     */
    @Override
    protected void processClose()
    {

        // Null when no safety copy was made, in which case there is nothing to uncatalog or
        // delete.
        if (tempSMOFile != null) {
            // Uses the database field, which the recovery constructor takes from the backup's
            // database container.
            if (!database
                    .getDatabaseState().getLocalInstanceState()
                    .isMountedOrOpen())
            {
                // Only a warning; the temp file is still deleted below, though it stays cataloged.
                logger.warning(
                    "services.vhi.asm.cannotUncatalog",
                    new Object[] {
                    tempSMOFile.getAbsolutePath(),
                    database.getName()}
                );
            }
            else {

                FileContainerType fileContainerType = persistentData.fileType;

                RMANCommand rmanCommand = new RMANCommand();

                if (fileContainerType.isData()) {
                    rmanCommand.addStatement(
                        "CHANGE DATAFILECOPY '"
                            + tempSMOFile.getAbsolutePath() + "' UNCATALOG;"
                    );
                }
                else if (fileContainerType.isBackupControl()) {
                    rmanCommand.addStatement(
                        "CHANGE CONTROLFILECOPY '"
                            + tempSMOFile.getAbsolutePath() + "' UNCATALOG;"
                    );
                }
                else if (fileContainerType.isArchivedLog()) {
                    rmanCommand.addStatement(
                        "CHANGE ARCHIVELOG '" + tempSMOFile.getAbsolutePath()
                            + "' UNCATALOG;"
                    );
                }
                else {
                    // Should never happen
                    assert (false) : ("Incorrect file type for RMAN "
                        + tempSMOFile);
                }

                try {
                    rmanExecutor.execute(rmanCommand);
                }
                catch (OracleExecutionException e) {
                    // Not-found errors for any of the three copy kinds are tolerated, so closing
                    // after an earlier uncatalog does not fail; any other error is rethrown.
                    if (!e.getErrorCodes().contains(
                        OracleErrorCode.DATAFILECOPY_NOT_FOUND)
                        && !e
                                .getErrorCodes()
                                .contains(
                                    OracleErrorCode.ARCHIVELOG_NOT_FOUND
                                )
                        && !e
                                .getErrorCodes()
                                .contains(
                                    OracleErrorCode.CONTROLFILECOPY_NOT_FOUND
                                ))
                    {
                        logger.internal("Error uncataloguing", e);
                        throw e;
                    }
                }
            }
            logger.internal("Deleting file: " + tempSMOFile.getAbsolutePath());
            // The delete follows the uncatalog so the catalog no longer refers to the copy.
            tempSMOFile.delete();

            // System files are copied with different names so we have grab all of those
            if (persistentData.isSystemFile) {
                if (persistentData.tempFilePrefix != null) {
                    File tempDir =
                        new File(tempSMOFile.getDirectory().getAbsolutePath());

                    // Matches files in the temp file's directory whose absolute path starts with
                    // the saved prefix.
                    File[] tempFilesToDelete =
                        tempDir.listFiles(new FileFilter() {
                            public boolean accept(File pathname) {
                                return pathname.toString().startsWith(
                                    persistentData.tempFilePrefix
                                );
                            }
                        });

                    for (int i = 0; i < tempFilesToDelete.length; i++) {
                        File tempFile = tempFilesToDelete[i];
                        logger.internal("Deleting file: "
                            + tempFile.getAbsolutePath());
                        tempFile.delete();
                    }
                }
            }
        }
    }

    /**
     * Restores the old final destination file
     */
    @Override
    protected void processAbort()
    {
        // If the output file didn't exist, get rid of the new file
        if (!persistentData.outputFileExisted) {
            // Removes the destination the copy created, since nothing existed there before.
            outputASMFile.delete();
        }
        // Otherwise, copy our temp file back over it
        else if (tempSMOFile != null
            && persistentData.tempFileSuccessfullyCopied) {
            // Copies the temp file back over the destination using the temp tag, then cleans up
            // the temp copy through processClose.
            rman.copy(
                tempSMOFile,
                outputASMFile,
                persistentData.fileType,
                persistentData.tempRmanTag
            );
            processClose();
        }
    }

    /**
     * Abort data kept across restarts; the outer class reads and writes these private fields
     * directly.
     */
    public static class PersistentData implements Serializable
    {
        private String inputFileName;
        private String outputFileName;
        private String tempFileName;
        private String tempFilePrefix;
        private FileContainerType fileType;
        private String tempRmanTag;
        /**
         * Defaults to true and is cleared only when processBegin finds no destination file.
         */
        private boolean outputFileExisted = true;
        /**
         * Tells processAbort whether the temp copy is complete enough to restore from.
         */
        private boolean tempFileSuccessfullyCopied;

        /**
         * True only for data files in a system tablespace; selects the %U format and the prefix
         * sweep in processClose.
         */
        private boolean isSystemFile;
    }

}
