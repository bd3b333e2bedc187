/*
 * Shows one profile as a node in the history tree and keeps a child node for that profile's
 * history operations. refreshNode stores the profile and its name, then, only for an authenticated
 * and loaded profile, calls refreshOperations through SwingRunnableHandler.invokeAndWait.
 * refreshOperations builds a new HistoryOperationsNode when the history list has entries, then
 * refreshes whichever operations node the field holds. add and insert are no-ops, so the
 * operations node is linked only through setParent and the field.
 */
package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.history.HistoryTreeModel;
import com.soltevo.dlm.ui.gui.history.operation.HistoryOperationsNode;
import com.soltevo.dlm.ui.gui.operation.AbstractOperationsNode;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.HistoryOperation;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operations;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.tree.MutableTreeNode;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

/**
 * Node to hold profile. This node has profile object.
 *
 */
public class HistoryProfileNode extends AbstractProfileNode {
    private static final NALogger logger = NALogger.getLogger(HistoryProfileNode.class);

    /**
     * Replaced on each refresh that finds history operations; otherwise it keeps its earlier
     * value, which may be null.
     */
    private AbstractOperationsNode operationsNode;

    /**
     * @param profile
     * @param model
     */
    public HistoryProfileNode(Profile profile, SumoTreeModel model) {
        super(profile, model);
    }

    /**
     * Refreshes this node from the given profile.
     *
     * @param profile the profile to show
     */
    @Override
    public void refreshNode(Profile profile) {
        setObject(profile);
        setName(profile.getName());
        try {
            final Profile prof = getObject();
            // Returning here leaves operationsNode exactly as it was before this refresh.
            if (!prof.isAuthenticated() || !profile.isLoaded()) {
                return;
            }

            SwingRunnableHandler.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    refreshOperations();
                }
            });
        } catch (Exception e) {
            // Exceptions are logged, not rethrown, so a failed refresh still keeps the new object
            // and name set above.
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
        }
    }

    /**
     * Return the operations instance contained in this node.
     *
     * @return Operations node instance
     */
    @Override
    public AbstractOperationsNode getOperationsNode() {
        return this.operationsNode;
    }

    private void refreshOperations() {
        try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    final Operations operations = getObject().getOperations();
                    if (operations != null) {
                        List<HistoryOperation> operationList = operations.getHistoryOperations();
                        // A new node is built on every refresh that has history entries, parented
                        // to this node, instead of reusing the old one.
                        if (!Utils.isEmpty(operationList)) {
                            operationsNode = new HistoryOperationsNode(operations, HistoryTreeModel.getInstance().getTreeModel());
                            operationsNode.setParent(HistoryProfileNode.this);
                        }
                        // When the list is empty, a node kept from an earlier refresh, if any, is
                        // still refreshed with the current operations.
                        if (operationsNode != null) {
                            operationsNode.refreshNode(operations);
                        }
                    } else {
                        logger.internal("Unable to refresh operation as operations object is null.");
                    }
                }
            });
        } catch (Exception e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
        }
    }

    /**
     * Add is not allowed for profile
     */
    @Override
    public void add(MutableTreeNode newChild) {
    }

    /**
     * Insertion is ignored, just like add.
     */
    @Override
    public void insert(MutableTreeNode newChild, int childIndex) {
    }

    /**
     * Get the small icon for the profile
     */
    @Override
    public ImageIcon getSmallIcon() {
        // The icon is chosen from the profile currently stored in this node.
        return ProfileImageManager.getInstance().getSmallIcon(getObject());
    }

    @Override
    public List<ActionNode> getPopupActions(STreeComponent stree) {
        // Every profile node gets the same popup actions, taken from the current application's
        // profile actions.
        return SnapManager.getCurrentApp().getActionManager().getProfileActions().getPopupActions(stree);
    }

    /**
     * @param operationsNode the operationsNode to set
     */
    public void setOperationsNode(AbstractOperationsNode operationsNode) {
        // A node set here is replaced by the next refresh that finds history operations.
        this.operationsNode = operationsNode;
    }
}
