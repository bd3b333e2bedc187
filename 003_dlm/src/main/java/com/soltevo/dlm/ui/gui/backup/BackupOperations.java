/*
 * Backs the tree-menu actions for backup nodes in the GUI: properties, dump, delete, verify,
 * mount, unmount, abort, restore and clone. Each nested SumoTreeOperation subclass decides in
 * isEnabled whether it applies to the current selection, and its execute() delegates to a matching
 * static method here. Most of those methods follow one path: they run a RetrieveObjectsRunnable
 * through SwingRunnableHandler.invokeAndWait to collect the repository, profile and backup behind
 * the selection, then open a wizard for the first hierarchy, then refresh SMOModel on the Swing
 * side. A failed retrieval is logged under the retrieve message key and a failed refresh under the
 * update key, so no SwingRunnableException escapes to the caller.
 */
package com.soltevo.dlm.ui.gui.backup;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.smo.SMOModel;
import com.soltevo.dlm.ui.gui.wizards.backup.abort.BackupAbortWizard;
import com.soltevo.dlm.ui.gui.wizards.backup.delete.BackupDeleteWizard;
import com.soltevo.dlm.ui.gui.wizards.backup.mount.BackupMountWizard;
import com.soltevo.dlm.ui.gui.wizards.backup.unmount.BackupUnmountWizard;
import com.soltevo.dlm.ui.gui.wizards.backup.verify.BackupVerifyWizard;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.ui.gui.wizards.dump.DumpSettings;
import com.soltevo.dlm.ui.gui.wizards.dump.DumpWizard;
import com.soltevo.dlm.ui.gui.wizards.restore.RestoreWizard;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.List;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

/**
 * Holds only static entry points and nested operation types, so one tree component can build any
 * number of these operations without sharing per-instance state here.
 */
public class BackupOperations {

    /**
     * Every SwingRunnableException caught in this class goes to this logger with a message key
     * rather than literal text, and nothing is rethrown.
     */
    private static final SMOLogger logger = GlobalContext
            .getLogger(BackupOperations.class);

    private static final MessageManager MESSAGE_MANAGER = MessageManager
            .getInstance();
    
    /**
     * Private so the class is never instantiated; callers use the static methods or the nested
     * operations.
     */
    private BackupOperations() {
        // utility class
    }

    /**
     * Opens the read-only properties view; isEnabled accepts only a single BackupNode selection,
     * so the first retrieved hierarchy is the selected backup.
     */
    public static class BackupPropertiesOp extends SumoTreeOperation {

        public BackupPropertiesOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            BackupOperations.displayBackupProperties(this);
        }

        @Override
        public boolean isEnabled() {
            return isSingleSelection(BackupNode.class);
        }
    }

    /**
     * The retrieval runs inside SwingRunnableHandler.invokeAndWait, which waits for the runnable
     * before getBprs is read, so the list is complete here. If the list is empty, no dialog is
     * shown. Only the first hierarchy is used, and BackupProperties gets its repository, profile
     * and backup, with null as its last argument.
     */
    public static void displayBackupProperties(SumoTreeOperation operation) {
        RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(
                operation, true, true, true);
        try {
            SwingRunnableHandler.invokeAndWait(runnable);
            List<CBPRHierarchy> bprs = runnable.getBprs();
            if (!bprs.isEmpty()) {
                CBPRHierarchy bpr = bprs.get(0);
                new BackupProperties(bpr.getRepository(), bpr.getProfile(),
                        bpr.getBackup(), null).display();
            }
        } catch (SwingRunnableException e) {
            logger.error("ui.gui.errorMessage.retrieveErrorMessage", e);
        }
    }
    
    /**
     * Enabled for a single BackupNode only, because dump reads just the first retrieved hierarchy.
     */
    public static class DumpOp extends SumoTreeOperation {

        public DumpOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            BackupOperations.dump(this);
        }

        @Override
        public boolean isEnabled() {
            return isSingleSelection(BackupNode.class);
        }
    }

    /**
     * Fills the wizard's DumpSettings from the selected backup and its profile before the wizard
     * is made visible, so it opens with the profile name, server host, operation id and label
     * already set. No model refresh follows the dump wizard.
     */
    public static void dump(SumoTreeOperation operation) {        
        try {
            RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(
                    operation, true, true, true);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);
            List<CBPRHierarchy> bprs = objectsRunnable.getBprs();
            if (!bprs.isEmpty()) {
            	CBPRHierarchy bpr = bprs.get(0);
        		Backup backup = bpr.getBackup();
                Profile profile = bpr.getProfile();
	            // The settings object is taken from the wizard itself and filled in place, so
	            // these setters change what this wizard instance will use.
	            DumpWizard wizard = new DumpWizard(null, true);
	            DumpSettings settings = wizard.getSettings();
	            
	            settings.setProfileName(profile.getName());
	            settings.setServerHostName(profile.getHost());
	            
	            settings.setOperationId(backup.getId());
	            settings.setOperationLabel(backup.getLabel());
	            
	            wizard.setVisible(true);
            }
        } catch (SwingRunnableException e) {
            logger.error("ui.gui.errorMessage.retrieveErrorMessage", e);
        }
    }

    /**
     * Unlike the other operations, the check here is isHomogenousSelection rather than
     * isSingleSelection, and deleteBackup then handles every entry in the retrieved list, not only
     * the first.
     */
    public static class DeleteBackupOp extends SumoTreeOperation {

        public DeleteBackupOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            BackupOperations.deleteBackup(this, stree);
        }

        @Override
        public boolean isEnabled() {
            return isHomogenousSelection(BackupNode.class);
        }
    }

    /**
     * Steps in order: record the selection's parent node, retrieve every selected hierarchy, show
     * the delete wizard with the whole list, then on the Swing side move the selection to the
     * parent and remove each node whose hierarchy reports success. The parent must be captured
     * before any node is removed, because it is the fallback selection once the backups leave the
     * tree.
     */
    public static void deleteBackup(SumoTreeOperation operation,
            final STreeComponent stree) {
        final List<CBPRHierarchy> bprs;
        try {

            RetrieveSelectedNodesRunnable selectedNodesRunnable = new RetrieveSelectedNodesRunnable(
                    operation);
            SwingRunnableHandler.invokeAndWait(selectedNodesRunnable);
            // Read while the backup nodes are still in the tree; the final runnable selects this
            // node once the deleted children are gone.
            final PresentationNode parentNode = selectedNodesRunnable
                    .getParentNode();
            selectedNodesRunnable.getFocusedSelectionNodes();

            RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(
                    operation, true, true, true);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);
            bprs = objectsRunnable.getBprs();

            // The removal loop below reads isSuccess on these same list entries after the wizard
            // has been shown, so the per-backup outcome is taken from the objects passed in here.
            BackupDeleteWizard wizard = new BackupDeleteWizard(null, true, bprs);
            wizard.setVisible(true);
            wizard.getResult();

            // This inner try keeps a failed tree update under the update message key, apart from
            // the outer retrieve key. A retrieval failure skips the wizard altogether.
            try {
                SwingRunnableHandler.invokeAndWait(new Runnable() {

                    public void run() {
                        // Selection moves to the parent first, so no node being removed is still
                        // selected when removeNodeFromParent runs.
                        stree.setSelectionNode(parentNode);
                        // Only hierarchies whose isSuccess is true are removed, and a failed
                        // delete leaves its node in place. For example, with three backups
                        // selected and two succeeding, two nodes are removed and refreshProfile
                        // runs twice, once for each success, even if both share one profile.
                        for (CBPRHierarchy hierarchy : bprs) {
                            if (hierarchy.isSuccess()) {
                                SMOModel.getTreeModel().removeNodeFromParent(
                                        hierarchy.getNode());
                                SMOModel.refreshProfile(hierarchy.getProfile());
                            }
                        }
                    }
                });
            } catch (SwingRunnableException e) {
                logger.error("ui.gui.errorMessage.updateErrorMessage", e);
            }

        } catch (SwingRunnableException e) {
            logger.error("ui.gui.errorMessage.retrieveErrorMessage", e);
        }

    }

    /**
     * Enabled only for a single BackupNode whose backup reports isSuccessful, or whose hierarchy
     * has no backup object at all.
     */
    public static class VerifyBackupOp extends SumoTreeOperation {

        public VerifyBackupOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            BackupOperations.verifyBackup(this);
        }

        @Override
        public boolean isEnabled() {
            // The runnable is called with run() on the current thread, not through
            // SwingRunnableHandler, and uses the flags true, false, false, unlike the true, true,
            // true used by the execute path. An empty result keeps retVal false.
            boolean retVal = false;
            if (isSingleSelection(BackupNode.class)) {
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(
                        this, true, false, false);
                runnable.run();
                List<CBPRHierarchy> bprs = runnable.getBprs();
                if (!bprs.isEmpty()) {
                    CBPRHierarchy bpr = runnable.getBprs().get(0);
                    // A null backup counts as enabled. A present backup is enabled only when
                    // isSuccessful is true, so a failed backup disables verify.
                    retVal = bpr.getBackup() != null ? bpr.getBackup()
                            .isSuccessful() : true;
                }

            }
            return retVal;
        }
    }

    /**
     * Opens the verify wizard for the first retrieved hierarchy and refreshes the profile only
     * after a result that shows success.
     */
    public static void verifyBackup(SumoTreeOperation operation) {
        try {
            RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(
                    operation, true, true, true);
            SwingRunnableHandler.invokeAndWait(runnable);
            List<CBPRHierarchy> bprs = runnable.getBprs();
            if (!bprs.isEmpty()) {
                CBPRHierarchy bpr = runnable.getBprs().get(0);
                final Backup backup = bpr.getBackup();
                final Profile profile = bpr.getProfile();
                final Repository repos = bpr.getRepository();
                BackupVerifyWizard wizard = new BackupVerifyWizard(null, true,
                        repos, profile, backup);
                wizard.setVisible(true);
                SMOResult result = wizard.getResult();
                // A null result or any non-zero error code leaves the model untouched. Only
                // errorCode 0 triggers refreshProfile on the Swing side.
                if (result != null && result.getErrorCode() == 0) {
                    try {
                        SwingRunnableHandler.invokeAndWait(new Runnable() {

                            public void run() {
                                SMOModel.refreshProfile(profile);
                            }
                        });
                    } catch (SwingRunnableException e) {
                        logger.error("ui.gui.errorMessage.updateErrorMessage", e);
                    }

                }
            }
        } catch (SwingRunnableException e) {
            logger.error("ui.gui.errorMessage.retrieveErrorMessage", e);
        }

    }

    /**
     * Uses the same enablement rule as verify: a single BackupNode with a successful or absent
     * backup.
     */
    public static class MountBackupOp extends SumoTreeOperation {

        public MountBackupOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            BackupOperations.mountBackup(this);
        }

        @Override
        public boolean isEnabled() {
            boolean retVal = false;
            if (isSingleSelection(BackupNode.class)) {
                // Retrieval runs inline through run() with the lighter flag set. An empty list
                // leaves the operation disabled.
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(
                        this, true, false, false);
                runnable.run();
                List<CBPRHierarchy> bprs = runnable.getBprs();
                if (!bprs.isEmpty()) {
                    CBPRHierarchy bpr = runnable.getBprs().get(0);
                    retVal = bpr.getBackup() != null ? bpr.getBackup()
                            .isSuccessful() : true;
                }

            }
            return retVal;
        }
    }

    /**
     * The same retrieve, wizard and conditional-refresh sequence as verifyBackup, with
     * BackupMountWizard in its place.
     */
    public static void mountBackup(SumoTreeOperation operation) {
        try {
            RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(
                    operation, true, true, true);
            SwingRunnableHandler.invokeAndWait(runnable);
            List<CBPRHierarchy> bprs = runnable.getBprs();
            if (!bprs.isEmpty()) {
                CBPRHierarchy bpr = runnable.getBprs().get(0);
                final Backup backup = bpr.getBackup();
                final Profile profile = bpr.getProfile();
                final Repository repos = bpr.getRepository();
                BackupMountWizard wizard = new BackupMountWizard(null, true,
                        repos, profile, backup);
                wizard.setVisible(true);
                SMOResult result = wizard.getResult();
                // The profile is refreshed only when the mount wizard returns a result with error
                // code 0.
                if (result != null && result.getErrorCode() == 0) {
                    try {
                        SwingRunnableHandler.invokeAndWait(new Runnable() {

                            public void run() {
                                SMOModel.refreshProfile(profile);
                            }
                        });
                    } catch (SwingRunnableException e) {
                        logger.error("ui.gui.errorMessage.updateErrorMessage", e);
                    }

                }
            }
        } catch (SwingRunnableException e) {
            logger.error("ui.gui.errorMessage.retrieveErrorMessage", e);
        }
    }

    /**
     * Enabled on the same terms as mount: one BackupNode whose backup is successful or null.
     */
    public static class UnmountBackupOp extends SumoTreeOperation {

        public UnmountBackupOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            BackupOperations.unmountBackup(this);
        }

        @Override
        public boolean isEnabled() {
            boolean retVal = false;
            if (isSingleSelection(BackupNode.class)) {
                // Inline run() of the retrieval with the true, false, false flags, the same as the
                // other gated operations.
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(
                        this, true, false, false);
                runnable.run();
                List<CBPRHierarchy> bprs = runnable.getBprs();
                if (!bprs.isEmpty()) {
                    CBPRHierarchy bpr = runnable.getBprs().get(0);
                    retVal = bpr.getBackup() != null ? bpr.getBackup()
                            .isSuccessful() : true;
                }

            }
            return retVal;
        }
    }

    /**
     * Mirrors mountBackup but opens BackupUnmountWizard; a successful result triggers a profile
     * refresh.
     */
    public static void unmountBackup(SumoTreeOperation operation) {
        try {
            RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(
                    operation, true, true, true);
            SwingRunnableHandler.invokeAndWait(runnable);
            List<CBPRHierarchy> bprs = runnable.getBprs();
            if (!bprs.isEmpty()) {
                CBPRHierarchy bpr = runnable.getBprs().get(0);
                final Backup backup = bpr.getBackup();
                final Profile profile = bpr.getProfile();
                final Repository repos = bpr.getRepository();
                BackupUnmountWizard wizard = new BackupUnmountWizard(null,
                        true, repos, profile, backup);
                wizard.setVisible(true);
                SMOResult result = wizard.getResult();
                // A null or non-zero result skips the refresh, so the tree shows the state from
                // before the unmount.
                if (result != null && result.getErrorCode() == 0) {
                    try {
                        SwingRunnableHandler.invokeAndWait(new Runnable() {

                            public void run() {
                                SMOModel.refreshProfile(profile);
                            }
                        });
                    } catch (SwingRunnableException e) {
                        logger.error("ui.gui.errorMessage.updateErrorMessage", e);
                    }

                }
            }
        } catch (SwingRunnableException e) {
            logger.error("ui.gui.errorMessage.retrieveErrorMessage", e);
        }
    }

    /**
     * Unlike verify, mount, unmount, restore and clone, abort has no isSuccessful check: any
     * single BackupNode selection enables it.
     */
    public static class AbortBackupOp extends SumoTreeOperation {

        public AbortBackupOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            BackupOperations.abortBackup(this);
        }

        @Override
        public boolean isEnabled() {
            return isSingleSelection(BackupNode.class);
        }
    }

    /**
     * Opens BackupAbortWizard for the first retrieved hierarchy and refreshes its profile when the
     * result has error code 0.
     */
    public static void abortBackup(SumoTreeOperation operation) {
        try {
            RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(
                    operation, true, true, true);
            SwingRunnableHandler.invokeAndWait(runnable);
            List<CBPRHierarchy> bprs = runnable.getBprs();
            if (!bprs.isEmpty()) {
                CBPRHierarchy bpr = runnable.getBprs().get(0);
                final Backup backup = bpr.getBackup();
                final Profile profile = bpr.getProfile();
                final Repository repos = bpr.getRepository();
                BackupAbortWizard wizard = new BackupAbortWizard(null, true,
                        repos, profile, backup);
                wizard.setVisible(true);
                SMOResult result = wizard.getResult();
                // This is the same success test as verify, mount and unmount; any other outcome
                // leaves the tree as it was.
                if (result != null && result.getErrorCode() == 0) {
                    try {
                        SwingRunnableHandler.invokeAndWait(new Runnable() {

                            public void run() {
                                SMOModel.refreshProfile(profile);
                            }
                        });
                    } catch (SwingRunnableException e) {
                        logger.error("ui.gui.errorMessage.updateErrorMessage", e);
                    }

                }
            }
        } catch (SwingRunnableException e) {
            logger.error("ui.gui.errorMessage.retrieveErrorMessage", e);
        }
    }

    /**
     * Shares the success gate of verify and mount, so a backup whose isSuccessful is false cannot
     * start a restore.
     */
    public static class CreateRestoreOp extends SumoTreeOperation {

        public CreateRestoreOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            BackupOperations.createRestore(this);
        }

        @Override
        public boolean isEnabled() {
            boolean retVal = false;
            if (isSingleSelection(BackupNode.class)) {
                // Inline retrieval with the lighter flag set. The result decides enablement only
                // and is discarded afterwards.
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(
                        this, true, false, false);
                runnable.run();
                List<CBPRHierarchy> bprs = runnable.getBprs();
                if (!bprs.isEmpty()) {
                    CBPRHierarchy bpr = runnable.getBprs().get(0);
                    retVal = bpr.getBackup() != null ? bpr.getBackup()
                            .isSuccessful() : true;
                }

            }
            return retVal;
        }
    }

    /**
     * Unlike verify, mount, unmount and abort, no wizard result is read here, so refreshProfile
     * runs every time the restore wizard returns. Note that RestoreWizard takes its arguments as
     * backup, profile, repository, which differs from the repository-first order of the other
     * wizards.
     */
    public static void createRestore(SumoTreeOperation operation) {
        try {
            RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(
                    operation, true, true, true);
            SwingRunnableHandler.invokeAndWait(runnable);
            List<CBPRHierarchy> bprs = runnable.getBprs();
            if (!bprs.isEmpty()) {
                CBPRHierarchy bpr = runnable.getBprs().get(0);
                final Backup backup = bpr.getBackup();
                final Profile profile = bpr.getProfile();
                final Repository repository = bpr.getRepository();
                RestoreWizard wizard = new RestoreWizard(null, true, 
                        backup, profile, repository);
                wizard.setVisible(true);
                // The refresh happens whatever the wizard outcome; a failure inside it is logged
                // under the update key.
                try {
                    SwingRunnableHandler.invokeAndWait(new Runnable() {

                        public void run() {
                            SMOModel.refreshProfile(profile);
                        }
                    });
                } catch (SwingRunnableException e) {
                    logger.error("ui.gui.errorMessage.updateErrorMessage", e);
                }
                
            }
        } catch (SwingRunnableException e) {
            logger.error("ui.gui.errorMessage.retrieveErrorMessage", e);
        }
    }
    
    /**
     * Enabled on the same terms as restore: one BackupNode with a successful or absent backup.
     */
    public static class CreateCloneOp extends SumoTreeOperation {

        public CreateCloneOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            BackupOperations.createClone(this);
        }

        @Override
        public boolean isEnabled() {
            boolean retVal = false;
            if (isSingleSelection(BackupNode.class)) {
                // Runs the retrieval inline for the enablement check only; execute repeats it
                // through the Swing handler with all flags true.
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(
                        this, true, false, false);
                runnable.run();
                List<CBPRHierarchy> bprs = runnable.getBprs();
                if (!bprs.isEmpty()) {
                    CBPRHierarchy bpr = runnable.getBprs().get(0);
                    retVal = bpr.getBackup() != null ? bpr.getBackup()
                            .isSuccessful() : true;
                }

            }
            return retVal;
        }
    }

    /**
     * Opens CloneWizard for the first retrieved hierarchy and then, without checking any result,
     * refreshes the backup itself through refreshBackup rather than its whole profile.
     */
    public static void createClone(SumoTreeOperation operation) {
        try {
            RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(
                    operation, true, true, true);
            SwingRunnableHandler.invokeAndWait(runnable);
            List<CBPRHierarchy> bprs = runnable.getBprs();
            if (!bprs.isEmpty()) {
                CBPRHierarchy bpr = runnable.getBprs().get(0);
                final Backup backup = bpr.getBackup();
                final Profile profile = bpr.getProfile();
                final Repository repository = bpr.getRepository();
                CloneWizard wizard = new CloneWizard(null, true,
                        repository, profile, backup);
                wizard.setVisible(true);
                try {
                    SwingRunnableHandler.invokeAndWait(new Runnable() {

                        public void run() {
                            // The anonymous runnable captures the final backup local, so it
                            // refreshes the same Backup instance that was handed to the wizard.
                            SMOModel.refreshBackup(backup);
                        }
                    });
                } catch (SwingRunnableException e) {
                    logger.error("ui.gui.errorMessage.updateErrorMessage", e);
                }
            }
        } catch (SwingRunnableException e) {
            logger.error("ui.gui.errorMessage.retrieveErrorMessage", e);
        }
    }
    
}
