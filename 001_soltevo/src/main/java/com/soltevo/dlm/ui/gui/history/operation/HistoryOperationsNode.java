package com.soltevo.dlm.ui.gui.history.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.operation.AbstractOperationsNode;
import com.soltevo.dlm.ui.gui.operation.OperationNode;
import com.soltevo.dlm.ui.gui.operation.OperationsImageManager;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.HistoryOperation;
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

/**
 * Parent node whose children are HistoryOperationNodes. refreshNode keeps them ordered by start
 * time, newest first.
 */
public class HistoryOperationsNode extends AbstractOperationsNode 
{
    private final static NALogger logger = NALogger.getLogger(OperationNode.class);

    public HistoryOperationsNode(Operations operations, SumoTreeModel model) 
    {
        super(operations, model);
    }

    /*
     * Returns all child instances of HistoryOperationNode.  
     * 
     * @return List of HistoryOperationNode children of this node.  
     *         If none, then will return an empty list.
     */
    public List<HistoryOperationNode> getOperationNodes() 
    {
        // Non-HistoryOperationNode children are skipped. A new list is returned each call, so
        // callers can remove nodes from the tree while iterating it.
        List<HistoryOperationNode> operationNodes = new ArrayList<HistoryOperationNode>();
        Vector childs = getChildren();
        if(childs != null) 
        {
            for(Object object : childs) 
            {
                if(object instanceof HistoryOperationNode) 
                {
                    operationNodes.add((HistoryOperationNode)object);
                }
            }
        }
        return operationNodes;
    }

    /**
     * Updates the related HistoryOperationsNode for this instance, by adding new 
     * operations to the tree and removing old history operations which 
     * no longer exist. It updates the node's name and label from changed operations.  
     * All of which is done on the AWT Event thread.
     * The HistoryOperationsNode must be part of a valid tree for removal/addition operations.
     * Will also reload the underlying TableReport if an operation node was removed.
     *
     * @param operations The Operations object which caused this HistoryOperationsNode's 
     *                   label to change.  Cannot be null.
     */
    public void refreshNode(Operations operations) 
    {
        // The object and name are set on the calling thread. The children are synced on the event
        // thread, and invokeAndWait returns only after the tree is updated.
        setObject(operations);
        setName(operations.getName());
        try {
            SwingRunnableHandler.invokeAndWait(new Runnable() 
            {
                public void run() {
                    boolean reload = false;
                    List<HistoryOperation> ops = getObject().getHistoryOperations();
                    List<HistoryOperationNode>  operationNodes = getOperationNodes();
        
                    //
                    // iterate over old nodes and remove any operations which no longer exist
                    //
                    if(operationNodes != null) 
                    {
                        // First pass: a node whose operation name still exists is kept and
                        // refreshed. Otherwise the node is removed and a report reload is flagged.
                        for(HistoryOperationNode node : operationNodes) 
                        {
                            boolean match = false;
                            for(HistoryOperation operation : ops) 
                            {
                                HistoryOperation oldOperation = node.getObject();
                                if(operation.getName().equals(oldOperation.getName())) 
                                {
                                    node.refreshNode(operation); // just update the current node's info
                                    match = true;
                                    break; 
                                }
                            }

                            if(false == match) 
                            { 
                                reload = true;
                                // Only nodes still attached are removed, since
                                // removeNodeFromParent needs a parent.
                                if (node.getParent() != null) {
                                    getModel().removeNodeFromParent(node);                                    
                                }
                            }
                        }
                    }

                    //
                    // iterate over updated operations making sure that all are included 
                    //
                    for(HistoryOperation operation : ops) 
                    {
                        boolean insert = true;
                        // Children are re-read on each iteration, so nodes inserted for earlier
                        // operations are seen by later ones.
                        operationNodes = getOperationNodes();
                        if(operationNodes != null) 
                        {
                            for(HistoryOperationNode node : operationNodes)
                            {
                                HistoryOperation oldOperation = node.getObject();
                                // Here an operation counts as already present when it equals a
                                // child's operation; it is then not inserted.
                                if(operation.equals(oldOperation)) 
                                {
                                    insert = false;
                                    break; // already have this operation and it's been updated so forget about it
                                }
        
                                //
                                // Insert this operation before the first older operation
                                //
                                if(operation.getStartTime().after(oldOperation.getStartTime())) 
                                {
                                    insert = false;
                                    getModel().insertNodeInto(operation.createOperationNode(), 
                                                              (AbstractOperationsNode)HistoryOperationsNode.this, 
                                                              getIndex(node));
                                    break; 
                                }
                            }
                        } // if
        
                        // If no older child is found, or there are no children, the operation is
                        // appended as the oldest.
                        if(insert) 
                        {
                            getModel().insertNodeInto(operation.createOperationNode(), 
                                                      (AbstractOperationsNode)HistoryOperationsNode.this, 
                                                      getChildCount());
                        }
                    } // for
                   
                    if(reload) 
                    {
                        // The reload happens only after a removal, and only when the report is a
                        // TableReport.
                        Component report = SnapManager.getCurrentApp().getBrowser().getViews().get(3).getReport();
                        if(report instanceof TableReport) 
                        {
                            ((TableReport)report).reload();         
                        }
                    }
                } // run
            });
        }
        catch(Exception e) {
            // Any exception is logged and not rethrown. The object and name set above stay
            // changed.
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);                    
        }
    }


    public ImageIcon getSmallIcon()
    {
        return OperationsImageManager.getInstance().getSmallIcon();
    }

    public List<ActionNode> getPopupActions(STreeComponent stree) 
    {
        return SnapManager.getCurrentApp().getActionManager().getHistoryOperationActions().getPopupActions(stree);
    } 
}
