/*
 * Mounts the files of a backup operation cycle named by label or ID. It refuses when the backup
 * already reports an active mounting manage cycle. Otherwise it opens storage and host sessions
 * and connects every file of the backup's database container except parameter, redo log and
 * control files. The backup is recorded on the manage cycle before the connect, and the mount is
 * flagged active only after the connect returns.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationType;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashSet;
import java.util.Set;

public class ManageMountOperation extends ManageOperation<SMOResult> {
    private static SMOLogger logger = GlobalContext.getLogger(ManageMountOperation.class);

    public ManageMountOperation(final String profileName, final String targetOperationLabel,
            final OperationId targetOperationId) {
        // Mount never takes a force flag, so the base class always gets false.
        super(profileName, targetOperationLabel, targetOperationId, false);
    }

    @Override
    public void validate() {
        super.validate();
        validateLabelOrId();
    }

    @Override
    protected SMOResult doExecute() {
        doMount();
        return constructGoodResult();
    }

    private void doMount() {
        final BackupOperationCycle backupOperationCycle = lookupBackupOperationCycle();
        validateRequiredOperationCycle(backupOperationCycle);
        // A non-null active mounter means the backup is already mounted, so a second mount is
        // rejected with the backup's ID.
        final ManageOperationCycle mountedBy = backupOperationCycle.getActiveMountedBy();
        if (mountedBy != null) {
            final String error =
                logger.error(MsgKey.PROCESS_OPERATION_MANAGE_BACKUP_ALREADY_MOUNTED,
                backupOperationCycle.getId());
            throw new OperationException(error);
        }
        // The storage session is opened before the host session, and its return value is not kept
        // here.
        getSessionManager().openStorageSession(getProfile());
        final HostSession hostSession = getSessionManager().openHostSession(getProfile());
        final Set<FileContainer> filesToMount = new HashSet<>();
        final DatabaseInstanceContainer database = backupOperationCycle.getDatabaseInstanceContainer();
        // Parameter, redo log and control files are not mounted.
        for (final FileContainer fileContainer : database.filesSet()) {
            if (!(fileContainer.getType().isParameter()
                      || fileContainer.getType().isRedoLog()
                      || fileContainer.getType().isControl())) {
                filesToMount.add(fileContainer);
            }
        }
        // If performConnectByFiles throws, the backup stays recorded on the manage cycle but the
        // mount is not flagged active, because setIsMountActive runs only after the connect.
        getManageOpCycle().setBackupMounted(backupOperationCycle);
        hostSession.performConnectByFiles(filesToMount, false);
        getManageOpCycle().setIsMountActive(true);
    }

    @Override
    public ManageOperationType getManageOperationType() {
        return ManageOperationType.MOUNT;
    }

    @Override
    public String getName() {
        return logger.getSmoLocalizedProperties().getString(
                    MsgKey.PROCESS_OPERATION_MANAGE_MOUNT_OPERATION_NAME.toString());
    }
}
