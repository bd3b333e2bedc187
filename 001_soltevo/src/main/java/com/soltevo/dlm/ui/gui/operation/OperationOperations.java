package com.soltevo.dlm.ui.gui.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.backup.BackupOperations;
import com.soltevo.dlm.ui.gui.clone.CloneOperations;
import com.soltevo.dlm.ui.gui.clone.split.CloneSplitOperations;
import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.snapmanager.RefreshManager;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Clone;
import com.soltevo.dlm.ui.gui.snapmanager.model.CloneSplit;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.dump.DumpSettings;
import com.soltevo.dlm.ui.gui.wizards.dump.DumpWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

/**
 * Operations available on operation nodes.
 */
public class OperationOperations {

    /** Logger */
    private static final NALogger logger = NALogger.getLogger(OperationOperations.class);

    /** Flag indicating whether the refresh operation is current. */
    private static final AtomicBoolean refreshing = new AtomicBoolean(false);

    /**
     * Holds static actions and helpers only and is not instantiated.
     */
    private OperationOperations() {
    }

    /**
     * Stop clone split operation.
     *
     */
    public static class CreateCloneSplitStopOp extends SumoTreeOperation {

        public CreateCloneSplitStopOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            OperationOperations.stopCloneSplit(this, this.stree);
        }

        public boolean isEnabled() {
            boolean retVal = false;
            if (isSingleSelection(OperationNode.class)) {
                OperationOperationsRetrieveObjectsRunnable runnable =
                    new OperationOperationsRetrieveObjectsRunnable(this);
                // The runnable is run directly on the calling thread here, unlike the
                // SwingRunnableHandler.invokeAndWait path used by displayOperationProperties,
                // refreshOperation and dump.
                runnable.run();

                Operation operation = runnable.getOperation();

                // Check to see if operation is a running clone split.
                if (operation instanceof CloneSplit && operation.isRunning()) {
                    // Clone split is running.
                    retVal = true;
                }
            }

            return retVal;
        }
    }

    /**
     * Stop the specified clone split operation.
     * @param operation the operation this operation was requested from.
     * @param stree the tree on which this operation was requested.
     */
    public static void stopCloneSplit(SumoTreeOperation operation, STreeComponent stree) {
        OperationOperationsRetrieveObjectsRunnable runnable =  new OperationOperationsRetrieveObjectsRunnable(operation);
        // The selection is read again when executed rather than reused from isEnabled; anything
        // but a clone split does nothing.
        runnable.run();
        Operation op = runnable.getOperation();
        if (op instanceof CloneSplit) {
            CloneSplitOperations.stopCloneSplit((CloneSplit) op, runnable.getRepository(), runnable.getProfile());
        }
    }

    /**
     * Display operation properties.
     *
     */
    public static class OperationPropertiesOp extends SumoTreeOperation {

        public OperationPropertiesOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            OperationOperations.displayOperationProperties(this);
        }

        public boolean isEnabled() {
            // Properties need exactly one operation node; the operation type is resolved only when
            // executed.
            return isSingleSelection(OperationNode.class);
        }
    }

    /**
     * Display the properties of the selected operation.
     *
     * @param operation the operation from which this operation was launched.
     */
    public static void displayOperationProperties(SumoTreeOperation operation) {
        OperationOperationsRetrieveObjectsRunnable runnable = new OperationOperationsRetrieveObjectsRunnable(operation);
        try {
            SwingRunnableHandler.invokeAndWait(runnable);
            Operation op = runnable.getOperation();
            Profile profile = runnable.getProfile();
            // make sure the user can auth against the host this operation was run on.
            if (GUICredentialManager.getInstance().authenticateUserForHost(op.getHostRunUpon())) {
                // Backups, clone splits and clones each have their own properties view. CloneSplit
                // is tested before Clone, so a CloneSplit that is also a Clone gets the clone
                // split view.
                if (op instanceof Backup) {
                    BackupOperations.displayBackupProperties((Backup) op, runnable.getProfile(), runnable.getRepository());
                } else if (op instanceof CloneSplit) {
                    CloneSplitOperations.cloneSplitProperty((CloneSplit) op, profile);
                } else if (op instanceof Clone) {
                    CloneOperations.cloneProperty((Clone) op, profile);
                } else {
                    OperationProperties operationProperties = new OperationProperties(op, SnapManager.getCurrentApp().getParentFrame());
                    try {
                        // The dialog is registered for refreshes of the profile only while
                        // display() runs; finally removes it even if display throws.
                        RefreshManager.getInstance().addRefreshListener(profile, operationProperties);
                        operationProperties.display();
                    } finally {
                        RefreshManager.getInstance().removeRefreshListener(profile, operationProperties);
                    }
                }
            } else {
                // Without access to the host the operation ran on, an error naming that host is
                // shown instead of any properties.
                String title =
                    MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR_TITLE);
                String message =
                    MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR,
                        new Object[]{op.getHostRunUpon()});
                Dialog.showErrorDialog(null, title, message);
            }
        } catch (SwingRunnableException e) {
            // A retrieval failure is only logged; no dialog is shown to the user.
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
    }

    /**
     * Refresh the backup operation.
     *
     */
    public static class RefreshOp extends SumoTreeOperation {

        public RefreshOp(STreeComponent stree) {
            super(stree, null, null);
        }

        public void execute() {
            refreshOperation(this);
        }

        public boolean isEnabled() {
            // Refresh accepts any number of selected nodes, as long as all of them are operation
            // nodes.
            return isHomogenousSelection(OperationNode.class);
        }
    }

    /**
     * Refresh the operations associated with the selection in the associated tree.
     *
     * @param operation the operation this operation was launched from.
     */
    public static void refreshOperation(SumoTreeOperation operation) {
        // A refresh is skipped entirely while refreshing is true; the finally block clears the
        // flag on every path, including a retrieval failure.
        if (refreshing.compareAndSet(false, true)) {
            try {

                RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);

                // get backups associated with the operation.
                SwingRunnableHandler.invokeAndWait(objectsRunnable);
                List<CBPRHierarchy> bprs = objectsRunnable.getBprs();

                for (CBPRHierarchy bpr : bprs) {
                    // Each selected operation is refreshed on its own through TreeStateManager.
                    TreeStateManager.getInstance().refreshOperationForDetailsWithInit(bpr.getOperation());
                }
            } catch (SwingRunnableException e) {
                logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);

            } finally {
                // Finished refreshing.
                refreshing.set(false);
            }

        }
    }

    /**
     * Dump operation.
     *
     */
    public static class DumpOp extends SumoTreeOperation {

        public DumpOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            dump(this);
        }

        public boolean isEnabled() {
            // Dump is also offered from the monitor operations console, where the selected node is
            // not an operation node.
            return isSingleSelection(OperationNode.class) || isSingleSelection(MonitorOperationsNode.class);
        }
    }

    /**
     * Opens the application's Dump Wizard for the currently selected operation.
     *
     * @param operation the operation from which this operation was launched.
     */
    public static void dump(SumoTreeOperation operation) {
        try {
            OperationOperationsRetrieveObjectsRunnable objectsRunnable = new OperationOperationsRetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);
            Profile profile = objectsRunnable.getProfile();
            Repository repository = objectsRunnable.getRepository();
            PresentationNode selectedNode = objectsRunnable.getSelectedNode(operation);
            String host = null;
            String operationID = null;
            String operationLabel = null;

            // The selected node decides the dump source. An operation node supplies its run host,
            // ID and label; any other node leaves ID and label null and uses the profile's host.
            if (selectedNode instanceof OperationNode) {
                Operation op = objectsRunnable.getOperation();
                // Get Operation ID and Operation label since we're operating in the Operations Console.
                host = op.getHostRunUpon();
                operationID = op.getId();
                operationLabel = op.getTrueLabel();
            } else {
                // Operating in Monitor Operations Console.
                host = profile.getHost();
            }
            dump(repository, host, profile, operationID, operationLabel);
        } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
    }

    /**
     * Performs the dump for a list of dump wizard parameters obtained from different sources.
     *
     * @param repository the repository from which this dump operation was initiated.
     * @param hostName the name of the host for which the dump should be performed.
     * @param profile the profile associated with this dump operation.
     * @param operationID the operation id associated with the operation requiring dump.
     * @param operationLabel the operation label associated with the operation requiring dump.
     */
    public static void dump(Repository repository, String hostName, Profile profile, String operationID, String operationLabel) {
        // A failed authentication does not cancel the dump; it only narrows the wizard settings
        // below.
        boolean authenticatedForHost = GUICredentialManager.getInstance().authenticateUserForHost(hostName);
        // Start the dump wizard for the database.
        DumpWizard wizard = new DumpWizard(null, true, repository);
        DumpSettings settings = wizard.getSettings();

        // Without host credentials only a local dump is allowed, and no server host name is passed
        // to the wizard.
        if (authenticatedForHost == false) {
            settings.setAllowLocalDumpOnly(true);
            settings.setServerHostName(null);
        } else {
            settings.setServerHostName(hostName);
        }

        // Set the profile name
        settings.setProfileName(profile.getName());

        // Set the Operation ID
        settings.setOperationId(operationID);

        // Set the Operation Label
        settings.setOperationLabel(operationLabel);

        // The settings are filled in before setVisible so the wizard opens with them. The profile
        // must not be null, because its name is read above.
        wizard.setVisible(true);
    }

    /**
     * Create backup clone.
     *
     */
    public static class CreateCloneOp extends SumoTreeOperation {

        public CreateCloneOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            OperationOperations.createClone(this);
        }

        public boolean isEnabled() {
            boolean retVal = false;
            if (isSingleSelection(OperationNode.class)) {
                OperationOperationsRetrieveObjectsRunnable runnable =
                    new OperationOperationsRetrieveObjectsRunnable(this);
                runnable.run();

                Operation operation = runnable.getOperation();

                if (operation instanceof Backup) {
                    Backup backup = (Backup) operation;

                    if (backup != null && backup.isSuccessful()) {
                        // A successful, clonable backup qualifies if its snapshots are not freed,
                        // or if they are freed but the backup is protected.
                        if (backup.isClonable() && (!backup.isFreed() || backup.getProtectionState().isProtected())) {
                            retVal = true;
                        }
                    }
                }
            }

            return retVal;
        }
    }

    /**
     * Create a clone of the selected backup.
     *
     * @param operation the operation from which this operation was launched.
     */
    public static void createClone(SumoTreeOperation operation) {
        OperationOperationsRetrieveObjectsRunnable runnable = new OperationOperationsRetrieveObjectsRunnable(operation);
        // The selection is read again when executed; a selection that is not a backup does
        // nothing.
        runnable.run();
        Operation op = runnable.getOperation();
        if (op instanceof Backup) {
            BackupOperations.createClone((Backup) op, runnable.getProfile(), runnable.getRepository());
        }
    }

    /**
     * Detach backup clone operation.
     *
     */
    public static class DetachCloneOp extends SumoTreeOperation {

        public DetachCloneOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            OperationOperations.detachClone(this, this.stree);
        }

        public boolean isEnabled() {
            boolean retVal = false;

            if (isSingleSelection(OperationNode.class)) {
                OperationOperationsRetrieveObjectsRunnable runnable =
                    new OperationOperationsRetrieveObjectsRunnable(this);
                runnable.run();

                Operation operation = runnable.getOperation();

                // Check to see if the operation is a clone that successfully
                // completed.
                if (operation instanceof Clone) {
                    Clone clone = (Clone) operation;

                    if (clone != null && clone.isSuccessful()) {
                        retVal = true;
                    }
                }
            }

            return retVal;
        }
    }

    /**
     * Detach the specified clone.
     * @param operation the operation this operation was requested from.
     * @param stree the tree on which this operation was requested.
     */
    public static void detachClone(SumoTreeOperation operation, STreeComponent stree) {
        OperationOperationsRetrieveObjectsRunnable runnable =  new OperationOperationsRetrieveObjectsRunnable(operation);
        runnable.run();
        // The selection is read again when executed; a selection that is not a clone does nothing.
        Operation op = runnable.getOperation();

        // Only clones can be detached
        if (op instanceof Clone) {
            CloneOperations.detachClone((Clone) op, null, runnable.getProfile(), runnable.getRepository(), operation, stree);
        }
    }

    /**
     * Delete backup operation.
     *
     */
    public static class DeleteOp extends SumoTreeOperation {

        public DeleteOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            OperationOperations.delete(this, this.stree);
        }

        public boolean isEnabled() {
            boolean retVal = false;
            if (isSingleSelection(OperationNode.class)) {
                // For single selection, we can either be dealing with a
                // clone or a backup.  Check that it is a backup that is deletable
                // by user or a clone that is not running.
                RetrieveObjectsRunnable runnable =
                        new RetrieveObjectsRunnable(this);
                runnable.run();
                // The first entry is taken without a size check, so a single selection must yield
                // at least one hierarchy or get(0) throws.
                Operation operation = runnable.getBprs().get(0).getOperation();
                if (operation instanceof Backup) {
                    Backup backup = (Backup) operation;

                    if (backup != null && backup.isDeletableByUser()) {
                        // Backup is deletable by user.
                        retVal = true;
                    }
                } else if (operation instanceof CloneSplit || operation instanceof Clone) {
                    retVal = !operation.isRunning();
                }
            } else if (isHomogenousSelection(OperationNode.class)) {
                // For multiple selection, make sure all of the selected nodes are backups and
                // at least one of them is deletable by user.
                RetrieveObjectsRunnable runnable =
                    new RetrieveObjectsRunnable(this);
                runnable.run();
                // Starts true and is cleared by the first entry that is not a Backup, so a mix
                // such as two backups and one clone disables delete.
                retVal = true;
                List<CBPRHierarchy> bprs = runnable.getBprs();

                for (CBPRHierarchy hierarchy : bprs) {
                    // Only backups should be deletable here.
                    Operation operation = hierarchy.getOperation();
                    if (!(operation instanceof Backup)) {
                        retVal = false;
                        break;
                    }
                }

                // Second pass over the same list: delete is enabled when at least one backup is
                // deletable by user, for example one backup out of three.
                if (retVal) {
                    // We know that only backups are deletable here.  Look
                    // to see if any backup is deletable by user.
                    retVal = false;
                    for (CBPRHierarchy hierarchy : bprs) {
                        Backup backup = (Backup) hierarchy.getOperation();
                        if (backup != null && backup.isDeletableByUser()) {
                            // This backup is deletableByUser, so return true
                            retVal = true;
                            break;
                        }
                    }
                }
            }

            return retVal;
        }
    }

    /**
     * Delete the selected operations.
     *
     * @param operation the operation this operation was requested from.
     * @param stree the tree on which this operation was requested.
     */
    public static void delete(SumoTreeOperation operation, STreeComponent stree) {
        RetrieveObjectsRunnable runnable =  new RetrieveObjectsRunnable(operation);
        runnable.run();
        List<CBPRHierarchy> bprs = runnable.getBprs();
        // If there is only one selected Operation, set it as the Backup
        if (bprs.size() == 1) {
            // A single selection may be a backup, a clone or a clone split, each with its own
            // delete path. Only the backup path sets the hierarchy's backup first.
            CBPRHierarchy bpr = bprs.get(0);
            Operation op = bpr.getOperation();
            if (op instanceof Backup) {
                bpr.setBackup((Backup) op);
                BackupOperations.deleteBackup(bprs, operation, stree);
            } else if (op instanceof Clone) {
                Clone clone = (Clone) op;
                CloneOperations.deleteClone(clone, null, bpr.getProfile(), bpr.getRepository(), operation, stree);
            } else if (op instanceof CloneSplit) {
                CloneSplit cloneSplit = (CloneSplit) op;
                CloneSplitOperations.removeCloneSplit(cloneSplit, bpr.getProfile(), bpr.getRepository(), operation, stree);
            }
        } else {
            // Since the Operation node has no children, the selected Operation
            // is equivalent to the Backup.
            // Set the Backup for each list item.
            for(CBPRHierarchy hierarchy : bprs) {
                // This cast assumes every entry holds a Backup, which DeleteOp.isEnabled requires
                // for a multiple selection; any other operation type throws ClassCastException
                // here. An empty list also lands in this branch and reaches deleteBackup
                // unchanged.
                hierarchy.setBackup((Backup) hierarchy.getOperation());
            }
            BackupOperations.deleteBackup(bprs, operation, stree);
        }
    }

    /**
     * Remove Snapshots operation.
     *
     */
    public static class RemoveSnapshotsOp extends SumoTreeOperation {

        public RemoveSnapshotsOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            OperationOperations.removeSnapshots(this, this.stree);
        }

        public boolean isEnabled() {
            boolean retVal = false;

            if (isSingleSelection(OperationNode.class)) {
                OperationOperationsRetrieveObjectsRunnable runnable =
                    new OperationOperationsRetrieveObjectsRunnable(this);
                runnable.run();

                Operation operation = runnable.getOperation();

                if (operation instanceof Backup) {
                    Backup backup = (Backup) operation;

                    // Snapshots can be removed only once. The backup must be successful, freeable
                    // by user and not already freed.
                    if (backup != null && backup.isSuccessful() && backup.isFreeableByUser() && !backup.isFreed()) {
                        retVal = true;
                    }
                }
            }

            return retVal;
        }
    }

    /**
     * Remove the snapshots associated with the specified backup operation.
     * @param operation the operation this operation was requested from.
     * @param stree the tree on which this operation was requested.
     */
    public static void removeSnapshots(SumoTreeOperation operation, STreeComponent stree) {
        OperationOperationsRetrieveObjectsRunnable runnable =  new OperationOperationsRetrieveObjectsRunnable(operation);
        runnable.run();
        Operation op = runnable.getOperation();
        if (op instanceof Backup) {
            BackupOperations.removeSnapshots((Backup) op, runnable.getProfile(), runnable.getRepository());
        }
    }

    /**
     * Verify Backup operation.
     *
     */
    public static class VerifyBackupOp extends SumoTreeOperation {

        public VerifyBackupOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            OperationOperations.verifyBackup(this);
        }

        public boolean isEnabled() {
            boolean retVal = false;

            if (isSingleSelection(OperationNode.class)) {
                OperationOperationsRetrieveObjectsRunnable runnable =
                    new OperationOperationsRetrieveObjectsRunnable(this);
                runnable.run();

                Operation operation = runnable.getOperation();

                if (operation instanceof Backup) {
                    Backup backup = (Backup) operation;

                    // Unlike mount and clone, protection does not help here: a freed backup cannot
                    // be verified.
                    if (backup != null && backup.isSuccessful() && !backup.isFreed()) {
                        retVal = true;
                    }
                }
            }

            return retVal;
        }
    }

    /**
     * Verify the selected backup operation.
     *
     * @param operation the operation from which this operation was launched.
     */
    public static void verifyBackup(SumoTreeOperation operation) {
        OperationOperationsRetrieveObjectsRunnable runnable = new OperationOperationsRetrieveObjectsRunnable(operation);
        runnable.run();
        Operation op = runnable.getOperation();
        if (op instanceof Backup) {
            BackupOperations.verifyBackup((Backup) op, runnable.getProfile(), runnable.getRepository());
        }
    }

    /**
     * Mount Backup operation.
     *
     */
    public static class MountBackupOp extends SumoTreeOperation {

        public MountBackupOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            OperationOperations.mountBackup(this);
        }

        public boolean isEnabled() {
            boolean retVal = false;

            if (isSingleSelection(OperationNode.class)) {
                OperationOperationsRetrieveObjectsRunnable runnable =
                    new OperationOperationsRetrieveObjectsRunnable(this);
                runnable.run();

                Operation operation = runnable.getOperation();

                if (operation instanceof Backup) {
                    Backup backup = (Backup) operation;

                    if (backup != null && backup.isSuccessful()) {
                        // Same freed-or-protected rule as cloning, and the backup must not already
                        // be mounted.
                        if (!backup.isFreed() || backup.getProtectionState().isProtected()) {
                            if (!backup.isMounted()) {
                                retVal = true;
                            }
                        }
                    }
                }
            }

            return retVal;
        }
    }

    /**
     * Mount the snapshot associated with a selected backup.
     *
     * @param operation the operation from which this operation was launched.
     */
    public static void mountBackup(SumoTreeOperation operation) {
        OperationOperationsRetrieveObjectsRunnable runnable = new OperationOperationsRetrieveObjectsRunnable(operation);
        runnable.run();
        Operation op = runnable.getOperation();
        if (op instanceof Backup) {
            BackupOperations.mountBackup((Backup) op, runnable.getProfile(), runnable.getRepository());
        }
    }

    /**
     * Unmount Backup operation.
     *
     */
    public static class UnmountBackupOp extends SumoTreeOperation {

        public UnmountBackupOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            OperationOperations.unmountBackup(this);
        }

        public boolean isEnabled() {
            boolean retVal = false;

            if (isSingleSelection(OperationNode.class)) {
                OperationOperationsRetrieveObjectsRunnable runnable =
                    new OperationOperationsRetrieveObjectsRunnable(this);
                runnable.run();

                Operation operation = runnable.getOperation();

                if (operation instanceof Backup) {
                    Backup backup = (Backup) operation;

                    if (backup != null && backup.isSuccessful()) {
                        // Backup is mounted
                        if (backup.isMounted()) {
                            retVal = true;
                        }
                    }
                }
            }

            return retVal;
        }

    }

    /**
     * Unmount the snapshot associated with a selected backup.
     *
     * @param operation the operation from which this operation was launched.
     */
    public static void unmountBackup(SumoTreeOperation operation) {
        OperationOperationsRetrieveObjectsRunnable runnable = new OperationOperationsRetrieveObjectsRunnable(operation);
        runnable.run();
        Operation op = runnable.getOperation();
        if (op instanceof Backup) {
            BackupOperations.unmountBackup((Backup) op, runnable.getProfile(), runnable.getRepository());
        }
    }

    /**
     * Create operation to initiate the restore for the selected backup.
     *
     */
    public static class CreateRestoreOp extends SumoTreeOperation {

        public CreateRestoreOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            OperationOperations.restore(this);
        }

        public boolean isEnabled() {
            boolean retVal = false;

            if (isSingleSelection(OperationNode.class)) {
                OperationOperationsRetrieveObjectsRunnable runnable =
                    new OperationOperationsRetrieveObjectsRunnable(this);
                runnable.run();

                Operation operation = runnable.getOperation();

                if (operation instanceof Backup) {
                    Backup backup = (Backup) operation;

                    if (backup != null) {
                        // Restore needs only a successful backup; the freed and mounted states are
                        // not checked.
                        retVal = backup.isSuccessful();
                    }
                }
            }

            return retVal;
        }
    }

    /**
     * Restore the snapshot associated with a selected backup.
     *
     * @param operation the operation from which this operation was launched.
     */
    public static void restore(SumoTreeOperation operation) {
        OperationOperationsRetrieveObjectsRunnable runnable = new OperationOperationsRetrieveObjectsRunnable(operation);
        runnable.run();
        Operation op = runnable.getOperation();
        if (op instanceof Backup) {
            BackupOperations.restore((Backup) op, runnable.getProfile(), runnable.getRepository());
        }
    }
}
