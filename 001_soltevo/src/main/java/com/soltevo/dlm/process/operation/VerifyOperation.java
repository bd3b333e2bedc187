/*
 * Verifies a stored backup: it looks up the backup's operation cycle, refuses freed backups, opens
 * host and database sessions, connects the backup's data files through the host session, and runs
 * a dbv command on each connected file in the nested VerifyAlgorithm. The connection is released
 * after the run even if the run throws. The combined dbv output and the overall result are written
 * to the verify cycle, and the result is also stored on the backup cycle. The verify cycle is
 * created by createOperationCycle, which must run before doExecute because doExecute writes to it
 * without a null check.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.OpCycleOperation;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.VerifyOperationCycle;
import com.soltevo.dlm.repository.processing.VerifyResult;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.services.vhi.ASMFileAdapter;
import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.services.vhi.HostFile;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;
import com.soltevo.oracle.platform.DbvCommand;
import com.soltevo.oracle.platform.DbvResult;
import com.soltevo.oracle.platform.OraclePlatform;
import com.soltevo.oracle.platform.OracleShellExecutor;
import com.soltevo.snapfile.api.ConnectResult;
import com.soltevo.snapfile.api.ConnectionArtifact;
import com.soltevo.snapfile.api.ConnectionInfo;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

public class VerifyOperation extends OpCycleOperation<SnapManagerResult> {
    private static final NALogger logger = NALogger.getLogger(VerifyOperation.class);
    private BackupOperationCycle srcBackupOpCycle;
    private VerifyOperationCycle verifyOpCycle;
    private DatabaseSession databaseSession;
    private HostSession hostSession;
    private final String backupLabel;
    private final OperationId backupId;
    /**
     * Passed unchanged to checkStateNeededForVerify and has no other effect in this class.
     */
    private final boolean isForced;

    @Autowired
    private SnapFileArtifactInspector snapFileArtifactInspector;
    @Autowired
    private OraclePlatform oraclePlatform;

    public VerifyOperation(SnapManagerSession snapManagerSession, String profileName, String backupLabel,
                           OperationId backupId, boolean isForced) {
        super(snapManagerSession, profileName);
        this.backupLabel = backupLabel;
        this.backupId = backupId;
        this.isForced = isForced;
    }

    @Override
    public void validate() {
    }

    @Override
    public SnapManagerResult doExecute() {
        // The backup is resolved by id or label, and validateRequiredOperationCycle runs before
        // the freed check and before any session is opened.
        srcBackupOpCycle = lookupRequiredOperationCycle(BackupOperationCycle.class, backupId, backupLabel);
        validateRequiredOperationCycle(srcBackupOpCycle);
        // A freed backup cannot be verified: the error is logged once and its localized text
        // becomes the exception message, naming this operation and the backup id.
        if (srcBackupOpCycle.getIsFree()) {
            String error = logger.error(MsgKey.PROCESS_COMMON_BACKUP_FREED,
                new Object[]{this.getName(), srcBackupOpCycle.getId()});
            throw new OperationException(error);
        }
        // Links the verify cycle to the backup it checks before any session work, so the link is
        // in place even if later steps throw.
        verifyOpCycle.setBackupVerified(srcBackupOpCycle);

        // Both sessions come from the profile; the database session is initialized, attached to
        // the container captured in the backup, and only then checked for the state verify needs,
        // with isForced passed through.
        hostSession = getSessionManager().openHostSession(getProfile());
        databaseSession = getSessionManager().openDatabaseSession(getProfile());
        databaseSession.initializeTargetDatabase(false);
        DatabaseInstanceContainer database = srcBackupOpCycle.getDatabaseInstanceContainer();
        databaseSession.useExistingDatabaseContainer(database);
        databaseSession.checkStateNeededForVerify(isForced);

        // Only DATA files are connected, and VerifyAlgorithm iterates the same file type from the
        // same container.
        Set<FileContainer> fileSet = database.filesSet(FileContainerType.DATA);
        ConnectResult connectResult = hostSession
            .performConnect(srcBackupOpCycle.getSnapPointGroup().getTypedArtifact(), fileSet);
        ConnectionArtifact connectionArtifact = connectResult.getConnectionArtifact();

        // Inspection turns the raw connection artifact into ConnectionInfo, which VerifyAlgorithm
        // uses to map each data file name to its connected path.
        ConnectionInfo connectionInfo = snapFileArtifactInspector.inspectConnection(connectionArtifact);

        // Run the verify
        VerifyAlgorithm verifyAlgorithm = new VerifyAlgorithm(getProfile(),
            srcBackupOpCycle,
            connectionInfo,
            oraclePlatform,
            fileFactory);
        VerifyResult verifyResult;
        // Disconnecting in finally releases the connected files even when the run throws, for
        // example on a data file with no block size; in that case no output or result is stored.
        try {
            verifyResult = verifyAlgorithm.run();
        } finally {
            hostSession.performDisconnect(connectionArtifact);
        }

        // mark the backup cycle as verified
        verifyOpCycle.setVerifyOutput(verifyAlgorithm.getVerifyOutput());
        // The verify cycle keeps the full output and result, and the backup cycle gets the same
        // result as its verify status.
        verifyOpCycle.setVerifyResult(verifyResult);
        srcBackupOpCycle.setVerifyStatus(verifyResult);

        // A corrupt result is only logged as a warning; the operation still returns a good result,
        // so callers must read the stored VerifyResult to see corruption.
        if (verifyResult.isOk()) {
            logger.info(MsgKey.PROCESS_OPERATION_VERIFY_STATUS_OK);
        } else {
            logger.warn(MsgKey.PROCESS_OPERATION_VERIFY_STATUS_CORRUPT);
        }
        return constructGoodResult();
    }

    @Override
    protected OperationCycle createOperationCycle() {
        // The new cycle starts RUNNING with NOT_VERIFIED, stamped with the start date, repository
        // and product versions and the profile's current version; doExecute later replaces the
        // result.
        verifyOpCycle = GlobalContext.getRepositoryFactory().processingFactory
            .newVerifyOperationCycleInstance(srcBackupOpCycle,
                this.getStartDate(),
                SmoVersionInfo.REPOSITORY_VERSION,
                OperationCycleStatus.RUNNING,
                getProfile().getCurrentVersion(),
                SmoVersionInfo.CURRENT_VERSION.toString(),
                VerifyResult.NOT_VERIFIED);
        return verifyOpCycle;
    }

    @Override
    public String getName() {
        // Localized display name, also used in the freed-backup error message.
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_VERIFY_OPERATION_NAME);
    }

    /**
     * Checks each DATA file of the backup's database container with one dbv command and collects
     * all output in a StringWriter that lives as long as the instance.
     */
    static class VerifyAlgorithm {
        private Profile profile;
        private BackupOperationCycle backupOperationCycle;
        private StringWriter verifyOutputStringWriter;
        private ConnectionInfo connectionInfo;
        private OraclePlatform oraclePlatform;
        private FileFactory fileFactory;

        public VerifyAlgorithm(Profile profile, BackupOperationCycle backupOperationCycle, ConnectionInfo connectionInfo,
                               OraclePlatform oraclePlatform, FileFactory fileFactory) {
            this.profile = profile;
            this.backupOperationCycle = backupOperationCycle;
            this.connectionInfo = connectionInfo;
            this.oraclePlatform = oraclePlatform;
            this.fileFactory = fileFactory;
            // Each run call opens a new PrintWriter on this same writer, so a second run appends
            // to the first run's output.
            verifyOutputStringWriter = new StringWriter();
        }

        public VerifyResult run() {
            PrintWriter verifyOutputPrintWriter = new PrintWriter(verifyOutputStringWriter);
            DatabaseInstanceContainer database = backupOperationCycle.getDatabaseInstanceContainer();
            // One shell executor, built from the profile's target database Oracle environment, and
            // one credential lookup serve every file.
            OracleShellExecutor oracleShellExecutor = oraclePlatform
                .createOracleShellExecutor(profile.lookupTargetDbOracleEnvironment(oraclePlatform));
            TargetDatabaseCredential targetDatabaseCredential = profile.lookupTargetDatabaseCredential();
            DbvResult dbvResult;
            // Starts at OK and keeps the first non-OK status: with files reporting OK, corrupt,
            // OK, the second file's mapped status is kept and the third cannot overwrite it,
            // though all three still run and add their output.
            VerifyResult overallVerifyResult = VerifyResult.OK;
            for (FileContainer fileContainer : database.filesSet(FileContainerType.DATA)) {
                // The cast assumes every DATA entry is a DataFileContainer; any other type throws
                // ClassCastException.
                DataFileContainer dataFileContainer = (DataFileContainer) fileContainer;

                // A file without a block size stops the whole run with an exception; output from
                // files already checked stays in the writer but no result is returned.
                if (dataFileContainer.getBlockSize() != null) {
                    // The stored file name is translated to its path on the connected copy, so dbv
                    // reads the connected file.
                    String connectedDataFilePath = connectionInfo.getConnectedPath(dataFileContainer.getName());
                    DbvCommand dbvCommand;

                    SMOFile<?> connectedDataFileSMOFile = fileFactory.createFileInstance(connectedDataFilePath);
                    // The cast relies on isAsmFile returning true only for ASMFileAdapter
                    // instances. Only this branch passes the target database username and password
                    // to the command.
                    if (connectedDataFileSMOFile.isAsmFile()) {
                        dbvCommand = new DbvCommand(
                            ((ASMFileAdapter) connectedDataFileSMOFile).getASMFile(),
                            dataFileContainer.getBytes(),
                            dataFileContainer.getBlockSize(),
                            targetDatabaseCredential.getUsername(),
                            targetDatabaseCredential.getPlaintextPassword());
                    } else {
                        // Every non-ASM file is treated as a HostFile; another SMOFile type would
                        // throw ClassCastException here.
                        dbvCommand = new DbvCommand(
                            (HostFile) connectedDataFileSMOFile,
                            dataFileContainer.getBytes(),
                            dataFileContainer.getBlockSize());
                    }
                    // DbvResult wraps the executor's raw output and supplies both the text
                    // appended below and the status mapped to VerifyResult.
                    dbvResult = new DbvResult(oracleShellExecutor.execute(dbvCommand));
                    verifyOutputPrintWriter.println(dbvResult.getVerifyOutput());
                    if (overallVerifyResult.equals(VerifyResult.OK)) {
                        overallVerifyResult = VerifyResult.fromDbvStatus(dbvResult.getDbvStatus());
                    }

                } else {
                    throw new OperationException(logger.error(
                        MsgKey.PROCESS_OPERATION_VERIFY_INVALID_BLOCK_SIZE,
                        new Object[]{dataFileContainer.getName()}));
                }

            }
            return overallVerifyResult;
        }

        /**
         * Returns everything written so far, including partial output if run threw.
         */
        public String getVerifyOutput() {
            return verifyOutputStringWriter.toString();
        }
    }
}
