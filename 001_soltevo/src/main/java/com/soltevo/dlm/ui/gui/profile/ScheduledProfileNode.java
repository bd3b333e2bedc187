/*
 * Keeps a profile's tree node and its child nodes in step with the profile's scheduled operations.
 * refreshNode stores the new profile and its name, then on the Swing event thread reconciles the
 * children, but only when the profile is authenticated and loaded. Reconciling refreshes each
 * child operation node whose name matches a current operation, removes the rest through the tree
 * model, and inserts missing operations in name order. Exceptions from the event-thread hand-offs
 * are logged and not rethrown.
 */
package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.schedule.operation.ScheduledOperationNode;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.ScheduledOperation;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

public class ScheduledProfileNode extends AbstractProfileNode {
    private static final NALogger logger = NALogger.getLogger(ScheduledProfileNode.class);

    public ScheduledProfileNode(Profile profile, SumoTreeModel model) {
        super(profile, model);
    }

    public void refreshNode(Profile profile) {
        // The profile must be stored before the runnable runs, because run() reads the
        // authenticated and loaded flags through getObject().
        setObject(profile);

        setName(profile.getName());

        // Make sure this is run on the event thread.
        try {
            // The nested invokeAndWait in refreshScheduledOperations is started from inside this
            // runnable.
            SwingRunnableHandler.invokeAndWait(new Runnable() {

                public void run() {
                    if (getObject().isAuthenticated() && getObject().isLoaded()) {
                        refreshScheduledOperations();
                    }

                }

            });
        } catch (Exception e) {
            // Failures are only logged, so the caller gets no error and the children may be left
            // partly reconciled.
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
        }

    }

    @SuppressWarnings("unchecked")
    public List<ScheduledOperationNode> getScheduledOperationNodes() {
        List<ScheduledOperationNode> scheduledOperationNodes = new ArrayList<ScheduledOperationNode>();
        Vector childs = getChildren();
        if (childs != null) {
            for (Object object : childs) {
                if (object instanceof ScheduledOperationNode) {
                    scheduledOperationNodes.add((ScheduledOperationNode) object);
                }
            }
        }
        return scheduledOperationNodes;
    }

    private void refreshScheduledOperations() {

        // loop through all existing scheduled operations, if the name matches then update otherwise,
        // delete.
        try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {

                public void run() {
                    // A null list here would throw inside run(), and the exception ends at the log
                    // call below.
                    List<ScheduledOperation> scheduledOperations = getObject().getScheduledOperations();
                    boolean match;
                    // check for scheduled operation objects that need to be updated or removed.
                    List<ScheduledOperationNode> scheduledOperationNodes = getScheduledOperationNodes();
                    if (scheduledOperationNodes != null) {
                        for (ScheduledOperationNode node : scheduledOperationNodes) {
                            // The flag is reset for each existing node, so one node's match cannot
                            // carry over to the next.
                            match = false;
                            for (ScheduledOperation scheduledOperation : scheduledOperations) {
                                ScheduledOperation oldScheduledOperation = node.getObject();
                                // Names, not object equality, decide whether a node survives. A
                                // node whose name is still present is refreshed in place and keeps
                                // its position.
                                if (scheduledOperation.getName().equals(oldScheduledOperation.getName())) {
                                    match = true;
                                    node.refreshNode(scheduledOperation);
                                    break;
                                }
                            }

                            // No current operation has this node's name. Nodes that are already
                            // detached are skipped, because removeNodeFromParent needs a parent.
                            if (!match) {
                                // if the node in the tree is orphan then don't remove it from the tree.
                                if (node.getParent() != null) {
                                    getModel().removeNodeFromParent(node);
                                }
                            }

                        }

                    }

                    // check for scheduled operation objects that need to be added.
                    for (ScheduledOperation scheduledOperation : scheduledOperations) {
                        boolean insert = true;
                        // The children are re-read on every pass because earlier passes may have
                        // inserted nodes, which shifts the indexes and adds new entries to
                        // compare.
                        scheduledOperationNodes = getScheduledOperationNodes();
                        if (scheduledOperationNodes != null) {
                            for (ScheduledOperationNode node : scheduledOperationNodes) {
                                ScheduledOperation oldScheduledOperation = node.getObject();
                                // An equal operation is already shown, so nothing is inserted for
                                // it.
                                if (scheduledOperation.equals(oldScheduledOperation)) {
                                    insert = false;
                                    break;
                                }

                                // The operation is placed before the first node whose name sorts
                                // after it. With children "alpha" and "delta", "beta" compares >0
                                // against "alpha" and <0 against "delta", so it goes in at delta's
                                // index 1. getIndex counts every child, including non-operation
                                // ones.
                                if (scheduledOperation.getName().compareTo(oldScheduledOperation.getName()) < 0) {
                                    // insert it before this node to keep names sorted
                                    insert = false;
                                    getModel().insertNodeInto(scheduledOperation.createScheduledOperationNode(),
                                        ScheduledProfileNode.this, getIndex(node));
                                    break;
                                }

                            }

                        }

                        // This is reached when no equal node and no later-sorting name was found.
                        // getChildCount() places the node last, or at index 0 when there are no
                        // children.
                        if (insert) {
                            // append at the end
                            getModel().insertNodeInto(scheduledOperation.createScheduledOperationNode(),
                                    ScheduledProfileNode.this, getChildCount());
                        }

                    }
                }

            });
        } catch (Exception e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
        }
    }

    public ImageIcon getSmallIcon() {
        return ProfileImageManager.getInstance().getSmallIcon(getObject());
    }

    public List<ActionNode> getPopupActions(STreeComponent stree) {
        // The popup menu comes from the application's shared profile action set, not from anything
        // held by this node.
        return SnapManager.getCurrentApp().getActionManager().getProfileActions().getPopupActions(stree);
    }

}
