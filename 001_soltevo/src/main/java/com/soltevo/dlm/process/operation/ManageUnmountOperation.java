/*
 * Unmounts a backup that is currently mounted. It resolves the target backup operation cycle by
 * label or id, finds the manage operation cycle holding the active mount, disconnects that cycle's
 * connection through a host session opened for the profile, and marks the mount inactive.
 * getOpCycles caches both cycles in fields, so doUnmount and assertRunnableOnLocalhost share one
 * lookup, whichever runs first. With force, a failed disconnect is logged as a warning and the
 * mount is still marked inactive.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.repository.host.Connection;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationType;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;

public class ManageUnmountOperation extends ManageOperation<SnapManagerResult> {
    private static final NALogger logger = NALogger.getLogger(ManageUnmountOperation.class);
    /**
     * Backup cycle found by getOpCycles; while it is null the lookup has not yet run.
     */
    private BackupOperationCycle backupOperationCycle;
    /**
     * Cycle whose mount of the backup is active, set in the same step as backupOperationCycle; its
     * connection is what gets disconnected.
     */
    private ManageOperationCycle mountedByOperationCycle;

    //<editor-fold desc="Constructor, Initialization, Validation">
    public ManageUnmountOperation(SnapManagerSession snapManagerSession, String profileName,
                                  String targetOperationLabel, OperationId targetOperationId, boolean isForce)
    {
        super(snapManagerSession, profileName, targetOperationLabel, targetOperationId, isForce);
    }

    @Override
    public void validate() {
        super.validate();
        validateLabelOrId();
    }
    //</editor-fold>

    @Override
    protected SnapManagerResult doExecute() {
        doUnmount();
        return constructGoodResult();
    }

    /**
     * Do call to {@link #lookupBackupOperationCycle()} and check if there's an active Backup Operation Cycle to unmount
     * from.
     */
    private void getOpCycles() {
        // Runs the lookup once only; later calls reuse both cached fields.
        if (backupOperationCycle == null) {
            backupOperationCycle = lookupBackupOperationCycle();
            // Null here means the backup has no active mount, which is an error for unmount.
            mountedByOperationCycle = backupOperationCycle.getActiveMountedBy();
            if (mountedByOperationCycle == null) {
                String error = logger.error(MsgKey.PROCESS_OPERATION_MANAGE_BACKUP_NOT_MOUNTED,
                        new Object[]{backupOperationCycle.getId()});
                throw new OperationException(error); //Nothing mounted here, why should we unmount it?
            }
        }
    }

    private void doUnmount() {
        getOpCycles();

        //Do disconnect
        HostSession hostSession = getSessionManager().openHostSession(getProfile());
        // The connection comes from the mounting cycle, not from the backup cycle itself.
        Connection connection = mountedByOperationCycle.getConnection();

        try{
            hostSession.performDisconnect(connection.getTypedArtifact());
            // When not forced, the mount is cleared only after the disconnect returns normally.
            mountedByOperationCycle.setIsMountActive(false);
        }catch(RuntimeException e){
            // Without force, the failure propagates and the mount flag is left unchanged.
            if(!isForce()){
                throw e;
            }
            logger.warn(MsgKey.PROCESS_OPERATION_MANAGE_UNMOUNT_FORCE,e,new Object[]{backupOperationCycle.getId()});
            // Forced: the mount is recorded as inactive even though the disconnect failed.
            mountedByOperationCycle.setIsMountActive(false);
        }
    }

    //<editor-fold desc="Getter overrides">
    @Override
    public ManageOperationType getManageOperationType() {
        return ManageOperationType.UNMOUNT;
    }

    @Override
    public String getName() {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_MANAGE_UNMOUNT_OPERATION_NAME);
    }
    //</editor-fold>

    @Override
    public void assertRunnableOnLocalhost() throws RemoteException {
        // Loads the cycles first so the localhost check is made against the cycle that did the
        // mount.
        getOpCycles();
        assertOperationWasRunUponLocalhost(mountedByOperationCycle);
    }
}
