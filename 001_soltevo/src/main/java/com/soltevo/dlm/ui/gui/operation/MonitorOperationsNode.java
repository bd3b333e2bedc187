/*
 * Tree node that keeps its OperationNode children in step with a freshly loaded Operations object.
 * refreshNode stores the new data, then runs a two-pass tree update through
 * SwingRunnableHandler.invokeAndWait. The first pass refreshes children whose operation name still
 * exists and removes the rest. The second pass inserts nodes for new operations, ordered by start
 * date. All child changes go through the SumoTreeModel so tree listeners are notified, and the
 * first browser view's table report is reloaded when a child was removed.
 */
package com.soltevo.dlm.ui.gui.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.snapmanager.BaseViewer;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operations;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.defaultviewer.TableReport;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

public class MonitorOperationsNode extends AbstractOperationsNode
{
    private static final NALogger logger = NALogger.getLogger(OperationNode.class);

    public MonitorOperationsNode(Operations operations, SumoTreeModel model)
    {
        super(operations, model);
    }

    public List<OperationNode> getOperationNodes()
    {
        // Builds a new list each call, so callers may iterate it while the model adds or removes
        // children; it is empty rather than null when there are no children.
        List<OperationNode> operationNodes = new ArrayList<OperationNode>();
        Vector childs = getChildren();
        if (childs != null)
        {
            for (Object object : childs)
            {
                if (object instanceof OperationNode)
                {
                    operationNodes.add((OperationNode) object);
                }
            }
        }
        return operationNodes;
    }

    @Override
    public void refreshNode(Operations operations)
    {
        // Object and name are replaced on the calling thread before the child update, and stay
        // replaced even if that update later fails.
        this.setObject(operations);
        this.setName(operations.getName());

        try
        {

            SwingRunnableHandler.invokeAndWait(new Runnable()
            {
                @SuppressWarnings("unchecked")
                public void run()
                {

                    // Set only when a child is removed, so the report is reloaded just for
                    // removals.
                    boolean reload = false;

                    List<Operation> ops = getObject().getOperations();

                    List<OperationNode> operationNodes = getOperationNodes();
                    if (operationNodes != null)
                    {
                        for (OperationNode node : operationNodes)
                        {
                            boolean match = false;
                            // Matching is by name only; the first operation with the same name
                            // refreshes the existing node in place.
                            for (Operation operation : ops)
                            {
                                Operation oldOperation = node.getObject();
                                if (operation.getName().equals(oldOperation.getName()))
                                {
                                    node.refreshNode(operation);
                                    match = true;
                                    break;
                                }
                            }
                            if (!match)
                            {
                                reload = true;
                                if (node.getParent() != null)
                                {
                                    getModel().removeNodeFromParent(node);
                                }
                            }
                        }
                    }

                    // Each new operation is placed before the first existing child it is not equal
                    // to and that has an earlier start date. For example, with children started at
                    // 10:00 and 09:00, an operation started at 09:30 is not after 10:00 but is
                    // after 09:00, so it goes in at index 1 and the newest-first order holds.
                    for (Operation operation : ops)
                    {

                        boolean insert = true;

                        // The child list is read again on every pass because the previous insert
                        // changed the children and their indices.
                        operationNodes = getOperationNodes();

                        if (operationNodes != null)
                        {
                            for (OperationNode node : operationNodes)
                            {
                                Operation oldOperation = node.getObject();

                                // An equal existing node means the operation is already shown, so
                                // no node is added.
                                if (operation.equals(oldOperation))
                                {
                                    insert = false;
                                    break;
                                }
                                else if (operation.getStartDate().after(oldOperation.getStartDate()))
                                {
                                    insert = false;
                                    getModel().insertNodeInto(operation.createOperationNode(), MonitorOperationsNode.this,
                                            getIndex(node));
                                    break;
                                }
                            }
                        }

                        // No later child had an earlier start date, or there were no children, so
                        // the node is added at the end.
                        if (insert)
                        {
                            getModel().insertNodeInto(operation.createOperationNode(), MonitorOperationsNode.this,
                                    getChildCount());
                        }

                    }

                    // Reload the table report when operation nodes were removed
                    if (reload)
                    {
                        // Only the report of the first browser view is reloaded, and only when it
                        // is a TableReport.
                        Component report = SnapManager.getCurrentApp().getBrowser().getViews().get(0).getReport();
                        if (report instanceof TableReport)
                        {
                            ((TableReport) report).reload();
                        }
                    }
                }
            });

        }
        catch (Exception e)
        {
            // Any failure in the update is logged with the update-error message key and is not
            // passed on to the caller.
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
        }
    }

    @Override
    public ImageIcon getSmallIcon()
    {
        return OperationsImageManager.getInstance().getSmallIcon();
    }

    @Override
    public List<ActionNode> getPopupActions(STreeComponent stree)
    {
        // Uses the same shared operation actions as the parent class.
        return SnapManager.getCurrentApp().getActionManager().getOperationActions().getPopupActions(stree);
    }
}
