/*
 * Tree node that presents one HistoryOperation: it stores the operation and takes its display name
 * from it. It shows no small icon and hands popup menu building to the application's shared
 * history-operation actions.
 */
package com.soltevo.dlm.ui.gui.history.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.PopupActionProvider;
import com.soltevo.dlm.ui.gui.snapmanager.SMNode;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.HistoryOperation;

import java.util.List;

import javax.swing.ImageIcon;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class HistoryOperationNode extends PresentationNode implements SMNode, PopupActionProvider 
{
    private final static NALogger logger = NALogger.getLogger(HistoryOperationNode.class);

    private HistoryOperation operation;

    public HistoryOperationNode(HistoryOperation operation) 
    {
        // The operation must not be null, because its name is read right after it is stored.
        setObject(operation);
        setName(operation.getName());
    }


    public HistoryOperation getObject() 
    {
        return this.operation;
    }

    protected void setObject(HistoryOperation operation) 
    {
        this.operation = operation;
    }

    /**
     * Replaces the wrapped operation and renames the node; HistoryOperationsNode calls this when a
     * refreshed operation has the same name as the one shown.
     */
    public void refreshNode(HistoryOperation operation) 
    {
        setObject(operation);
        setName(operation.getName());
    }

    //
    // PresentationNode
    //
    public ImageIcon getSmallIcon()
    {
        return null;
    }


    //
    // PopupActionProvider
    //
    public List<ActionNode> getPopupActions(STreeComponent stree) 
    {
        // Actions are built on each call by the history-operation actions held by the current
        // application's action manager.
        return SnapManager.getCurrentApp().getActionManager().getHistoryOperationActions().getPopupActions(stree);
    }
}
