/*
 * Provides the clone actions of the tree view: split, split estimate, properties, refresh, dump,
 * delete and detach. Each action is a nested SumoTreeOperation whose execute() hands off to a
 * static method here. Each operation-driven entry point first runs a RetrieveObjectsRunnable built
 * from the operation to get a list of CBPRHierarchy entries, and takes the clone, backup, profile
 * and repository from them. Most actions use only the first entry; refresh walks the whole list.
 * Delete and detach also capture the selected tree nodes, check access to the clone's host and
 * open a wizard whose refresh prunes the tree. The static refreshing flag is the only state shared
 * between calls, and it is used only by the properties action.
 */
package com.soltevo.dlm.ui.gui.clone;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.clone.split.CloneSplitOperations;
import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.operation.OperationOperations;
import com.soltevo.dlm.ui.gui.snapmanager.RefreshManager;
import com.soltevo.dlm.ui.gui.snapmanager.SMModel;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Clone;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.clone.delete.CloneDeleteWizard;
import com.soltevo.dlm.ui.gui.wizards.clone.detach.CloneDetachWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

/**
 * Contains the main operations on clones.
 */
public class CloneOperations {
    private static final NALogger logger = NALogger.getLogger(CloneOperations.class);
    /**
     * Localized once, when the class loads, and shared by the host-access error dialogs of both
     * delete and detach.
     */
    private static final String HOST_ERROR_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR_TITLE);
    
    /**
     * Reentry guard used only by cloneProperty(SumoTreeOperation). While one properties request is
     * still inside that method, a second request returns at once instead of opening another
     * dialog.
     */
    private static boolean refreshing = false;
    
    /**
     * Private so the class is never instantiated; everything it offers is static or a nested
     * operation class.
     */
    private CloneOperations() {
    }
        
    /**
     * Tree action that starts a clone split for the single selected clone node.
     */
    public static class CloneSplitOp extends SumoTreeOperation {

        public CloneSplitOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            CloneOperations.splitClone(this, stree);
        }

        /**
         * Enabled only for exactly one selected clone node whose first retrieved hierarchy holds a
         * clone reporting isSuccessful(). The runnable is run directly on the calling thread here,
         * whereas execute paths pass it to SwingRunnableHandler.invokeAndWait.
         */
        public boolean isEnabled() {
            boolean retVal = false;
            if (isSingleSelection(CloneNode.class)) {
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
                runnable.run();
                List<CBPRHierarchy> bprs = runnable.getBprs();
                if (!bprs.isEmpty()) {
                    retVal = bprs.get(0).getClone().isSuccessful();
                }
            }
            return retVal;
        }

    }

    /**
     * Resolves the selection to its first hierarchy and passes the clone, profile, repository and
     * the operation itself to CloneSplitOperations.startCloneSplit.
     */
    public static void splitClone(SumoTreeOperation operation, STreeComponent stree) {
        try {
            RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
            // The hierarchy list is read only after invokeAndWait returns. If the call throws
            // SwingRunnableException, the error is logged and no split starts.
            SwingRunnableHandler.invokeAndWait(objectsRunnable);
            List<CBPRHierarchy> bprs = objectsRunnable.getBprs();
            // An empty selection result is not an error; the method simply does nothing.
            if (!bprs.isEmpty()) {
                CBPRHierarchy hierarchy = bprs.get(0);
                Clone clone = hierarchy.getClone();
                Profile profile = hierarchy.getProfile();
                Repository repository = hierarchy.getRepository();
                CloneSplitOperations.startCloneSplit(clone, profile, repository, operation);
            }
        } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
    }

    /**
     * Tree action that shows the estimated effect of splitting the selected clone without starting
     * the split.
     */
    public static class CloneSplitEstimateOp extends SumoTreeOperation {

        public CloneSplitEstimateOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            CloneOperations.showCloneSplitEstimate(this, stree);
        }

        public boolean isEnabled() {
            boolean retVal = false;
            // Unlike CloneSplitOp, this also accepts a single selected Operation node. It still
            // requires the resolved clone to be successful, so a failed clone greys the action
            // out.
            if (isSingleSelection(CloneNode.class) || isSingleSelection(Operation.class)) {
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
                runnable.run();
                List<CBPRHierarchy> bprs = runnable.getBprs();
                if (!bprs.isEmpty()) {
                    retVal = bprs.get(0).getClone().isSuccessful();
                }
            }
            return retVal;
        }

    }

    /**
     * Same lookup as splitClone, but CloneSplitOperations.cloneSplitEstimate receives no
     * operation, only the clone, profile and repository.
     */
    public static void showCloneSplitEstimate(SumoTreeOperation operation, STreeComponent stree) {
        try {
            RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);
            List<CBPRHierarchy> bprs = objectsRunnable.getBprs();
            if (!bprs.isEmpty()) {
                CBPRHierarchy hierarchy = bprs.get(0);
                Clone clone = hierarchy.getClone();
                Profile profile = hierarchy.getProfile();
                Repository repository = hierarchy.getRepository();
                CloneSplitOperations.cloneSplitEstimate(clone, profile, repository);
            }
        } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
    }

    /**
     * Tree action that opens the properties dialog; it needs a single clone node and checks no
     * clone state.
     */
    public static class ClonePropertiesOp extends SumoTreeOperation {

        public ClonePropertiesOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            CloneOperations.cloneProperty(this);
        }

        public boolean isEnabled() {
            return isSingleSelection(CloneNode.class);
        }
        
    }
    
    /**
     * Resolves the first selected hierarchy and opens its properties dialog, with the static
     * refreshing flag preventing overlapping requests.
     */
    public static void cloneProperty(SumoTreeOperation operation) {
        // A request arriving while an earlier one has not yet returned is dropped silently, not
        // queued.
        if (refreshing) {
            return;
        }
        // Set before the try so that the finally block below always pairs with it, including when
        // retrieval fails.
        refreshing = true;
        
        try {
            RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(runnable);
            List<CBPRHierarchy> bprs = runnable.getBprs();
            if (!bprs.isEmpty()) {
                CBPRHierarchy hierarchy = bprs.get(0);
                Clone clone = hierarchy.getClone();
                Profile profile = hierarchy.getProfile();
                cloneProperty(clone, profile);
            }
        } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        } finally {
            // Cleared in finally so that a SwingRunnableException or runtime error cannot leave
            // the action permanently blocked.
            refreshing = false;
        }
    }
    
    /**
     * Opens a CloneProperties dialog with no parent frame for the given clone and profile, keeping
     * it subscribed to profile refreshes while display() runs.
     */
    public static void cloneProperty(Clone clone, Profile profile) {
        CloneProperties cloneProperties = new CloneProperties(clone, profile, null);
        try {
            // Registered before display() so profile refreshes reach the dialog while it is shown.
            // The matching removal in finally runs even if display() throws, so no stale listener
            // is left on the RefreshManager.
            RefreshManager.getInstance().addRefreshListener(profile, cloneProperties);
            cloneProperties.display();
        } finally {
            RefreshManager.getInstance().removeRefreshListener(profile, cloneProperties);
        }
    }
    
    /**
     * Tree action that reloads clone state; it uses the three-argument SumoTreeOperation
     * constructor with both extra arguments null.
     */
    public static class RefreshOp extends SumoTreeOperation {

        public RefreshOp(STreeComponent stree) {
            super(stree, null, null);
        }

        public void execute() {
            CloneOperations.refreshClone(this);
        }

        public boolean isEnabled() {
            // Allows several clone nodes at once, as long as all selected nodes are clones.
            return isHomogenousSelection(CloneNode.class);
        }

    }

    /**
     * The only action that processes every retrieved hierarchy. Selecting three clones, for
     * example, calls TreeStateManager.refreshClone three times, once per clone, in list order.
     */
    public static void refreshClone(SumoTreeOperation operation) {
        try {
            RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);
            List<CBPRHierarchy> bprs = objectsRunnable.getBprs();
            for (CBPRHierarchy bpr : bprs) {
                TreeStateManager.getInstance().refreshClone(bpr.getClone());
            }
        } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
    }
    
    /**
     * Tree action that dumps diagnostic data for one selected clone.
     */
    public static class DumpOp extends SumoTreeOperation {

        public DumpOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            CloneOperations.dump(this);
        }

        public boolean isEnabled() {
            return isSingleSelection(CloneNode.class);
        }

    }

    /**
     * Passes the repository, the clone's host (getHostRunUpon), the profile, the clone id and the
     * clone's true label to OperationOperations.dump for the first selected hierarchy.
     */
    public static void dump(SumoTreeOperation operation) {
        try {
            RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);
            List<CBPRHierarchy> bprs = objectsRunnable.getBprs();
            if (!bprs.isEmpty()) {
                CBPRHierarchy hierarchy = bprs.get(0);
                Clone clone = hierarchy.getClone();
                Profile profile = hierarchy.getProfile();
                Repository repository = hierarchy.getRepository();
                OperationOperations.dump(repository,
                        clone.getHostRunUpon(),
                        profile,
                        clone.getId(),
                        clone.getTrueLabel());
            }
        } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
    }
       
    /**
     * Tree action that opens the clone delete wizard.
     */
    public static class DeleteCloneOp extends SumoTreeOperation {

        public DeleteCloneOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            CloneOperations.deleteClone(this, stree);
        }

        public boolean isEnabled() {
            boolean retVal = false;
            // A single Operation node is accepted as well as a clone node, as long as it resolves
            // to a clone.
            if (isSingleSelection(CloneNode.class) || isSingleSelection(Operation.class)) {
                RetrieveObjectsRunnable runnable = new RetrieveObjectsRunnable(this);
                runnable.run();
                List<CBPRHierarchy> bprs = runnable.getBprs();
                if (!Utils.isEmpty(bprs)) {
                    // Deletion is offered only while the clone is not running; an empty or absent
                    // hierarchy list leaves the action disabled.
                    retVal = !bprs.get(0).getClone().isRunning();
                }
            }
            return retVal;
        }

    }

    /**
     * Unpacks the first selected hierarchy, including its backup, which may be null, and hands
     * everything to the six-argument deleteClone.
     */
    public static void deleteClone(SumoTreeOperation operation, STreeComponent stree) {
        try {
            RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);
            List<CBPRHierarchy> bprs = objectsRunnable.getBprs();
            if (!bprs.isEmpty()) {
                CBPRHierarchy hierarchy = bprs.get(0);
                Clone clone = hierarchy.getClone();
                Backup backup = hierarchy.getBackup();
                Profile profile = hierarchy.getProfile();
                Repository repository = hierarchy.getRepository();
                deleteClone(clone, backup, profile, repository, operation, stree);
            }
        } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
    }

    /**
     * Captures the current tree selection, checks access to the clone's host and then shows a
     * CloneDeleteWizard. The wizard's refresh hook removes the deleted clone's nodes and reloads
     * the owning backup or profile.
     */
    public static void deleteClone(final Clone clone,
            final Backup backup, 
            final Profile profile,
            final Repository repository,
            SumoTreeOperation operation,
            final STreeComponent stree) {
        try {
            // The parent node and focused selection nodes are read before the wizard opens and
            // captured as finals, so refresh() later acts on the nodes that were selected when the
            // action started.
            RetrieveSelectedNodesRunnable selectedNodesRunnable = new RetrieveSelectedNodesRunnable(operation);
            SwingRunnableHandler.invokeAndWait(selectedNodesRunnable);
            final PresentationNode parentNode = selectedNodesRunnable.getParentNode();
            final PresentationNode[] nodes = selectedNodesRunnable.getFocusedSelectionNodes();
                
            // Access is checked for the host the clone was run upon. Only on success is the wizard
            // created; otherwise an error dialog naming that host is shown.
            if (GUICredentialManager.getInstance().authenticateUserForHost(clone.getHostRunUpon())) {
                CloneDeleteWizard wizard = new CloneDeleteWizard(null, true, repository, profile, clone) {
                    // Overrides the wizard's refresh so the tree update runs through
                    // SwingRunnableHandler.invokeAndWait. A failure there is logged with the
                    // update-error key, not the retrieve-error key.
                    protected void refresh() {
                        try {
                            SwingRunnableHandler.invokeAndWait(new Runnable() {
                                public void run() {
                                    for (PresentationNode node : nodes) {
                                        // Nodes that already have no parent are skipped, so only
                                        // nodes still attached are removed from the shared SMModel
                                        // tree.
                                        if (node.getParent() != null) {
                                            SMModel.getInstance().getTreeModel().removeNodeFromParent(node);
                                        }
                                    }
                                    // After the clone nodes are gone, selection moves to their
                                    // former parent so the tree does not keep pointing at removed
                                    // nodes.
                                    stree.setSelectionNode(parentNode);
                                    // The reload target follows the hierarchy. A clone made from a
                                    // backup reloads that backup through refreshBackup; when
                                    // backup is null, the whole profile is reloaded instead.
                                    if (backup != null) {
                                        TreeStateManager.getInstance().refreshBackup(backup);
                                    } else {
                                        TreeStateManager.getInstance().refreshProfile(profile);
                                    }
                                }
                            });
                        } catch (SwingRunnableException e) {
                            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
                        }
                    }
                };
                wizard.setVisible(true);
            } else {
                // Shown with no parent window; the localized message gets the clone's host as its
                // single argument.
                Dialog.showErrorDialog(null, 
                        HOST_ERROR_TITLE,
                        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, new Object[] {clone.getHostRunUpon()}));
            }
        } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
    }
     
    /**
     * Tree action that opens the clone detach wizard. Unlike delete, it is enabled for any single
     * clone or Operation node without resolving the clone or checking whether it is running.
     */
    public static class DetachCloneOp extends SumoTreeOperation {

        public DetachCloneOp(STreeComponent stree) {
            super(stree);
        }

        public void execute() {
            CloneOperations.detachClone(this, stree);
        }

        public boolean isEnabled() {
            return isSingleSelection(CloneNode.class) || isSingleSelection(Operation.class);
        }

    }

    /**
     * Unpacks the first selected hierarchy and hands it to the six-argument detachClone, as
     * deleteClone does.
     */
    public static void detachClone(SumoTreeOperation operation, STreeComponent stree) {
        try {
            RetrieveObjectsRunnable objectsRunnable = new RetrieveObjectsRunnable(operation);
            SwingRunnableHandler.invokeAndWait(objectsRunnable);
            List<CBPRHierarchy> bprs = objectsRunnable.getBprs();
            if (!bprs.isEmpty()) {
                CBPRHierarchy hierarchy = bprs.get(0);
                Clone clone = hierarchy.getClone();
                Backup backup = hierarchy.getBackup();
                Profile profile = hierarchy.getProfile();
                Repository repository = hierarchy.getRepository();
                detachClone(clone, backup, profile, repository, operation, stree);
            }
        } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
    }

    /**
     * Follows the same steps as the six-argument deleteClone: capture the selection, check host
     * access, show the wizard. The difference is that it opens a CloneDetachWizard, whose refresh
     * likewise prunes the detached clone's nodes and reloads the backup or profile.
     */
    public static void detachClone(final Clone clone,
            final Backup backup, 
            final Profile profile,
            final Repository repository,
            SumoTreeOperation operation,
            final STreeComponent stree) {
        try {
            RetrieveSelectedNodesRunnable selectedNodesRunnable = new RetrieveSelectedNodesRunnable(operation);
            SwingRunnableHandler.invokeAndWait(selectedNodesRunnable);
            final PresentationNode parentNode = selectedNodesRunnable.getParentNode();
            final PresentationNode[] nodes = selectedNodesRunnable.getFocusedSelectionNodes();
                
            if (GUICredentialManager.getInstance().authenticateUserForHost(clone.getHostRunUpon())) {
                // The anonymous subclass gives the wizard's refresh access to the captured nodes,
                // parent node, backup, profile and tree.
                CloneDetachWizard wizard = new CloneDetachWizard(null, true, repository, profile, clone) {
                    protected void refresh() {
                        try {
                            SwingRunnableHandler.invokeAndWait(new Runnable() {
                                public void run() {
                                    for (PresentationNode node : nodes) {
                                        if (node.getParent() != null) {
                                            SMModel.getInstance().getTreeModel().removeNodeFromParent(node);
                                        }
                                    }
                                    stree.setSelectionNode(parentNode);
                                    if (backup != null) {
                                        TreeStateManager.getInstance().refreshBackup(backup);
                                    } else {
                                        TreeStateManager.getInstance().refreshProfile(profile);
                                    }
                                }
                            });
                        } catch (SwingRunnableException e) {
                            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
                        }
                    }
                };
                wizard.setVisible(true);
            } else {
                Dialog.showErrorDialog(null, 
                        HOST_ERROR_TITLE,
                        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, new Object[] {clone.getHostRunUpon()}));
            }
        } catch (SwingRunnableException e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
    }
       
}
