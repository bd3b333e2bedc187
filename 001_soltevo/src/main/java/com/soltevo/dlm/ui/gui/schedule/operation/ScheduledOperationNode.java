/*
 * Wraps one scheduled operation as a tree node. Its name becomes the node label, and its state
 * decides the icon. `refreshNode` swaps in a new operation object, and because the icon is looked
 * up on each `getSmallIcon` call it follows the new state, while the label is set again
 * explicitly. Popup actions are delegated to the application-wide action manager.
 */
package com.soltevo.dlm.ui.gui.schedule.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.PopupActionProvider;
import com.soltevo.dlm.ui.gui.snapmanager.SMNode;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.ScheduledOperation;

import java.util.List;

import javax.swing.ImageIcon;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class ScheduledOperationNode extends PresentationNode implements SMNode, PopupActionProvider
{
    private static final NALogger logger = NALogger.getLogger(ScheduledOperationNode.class);

    /**
     * Replaced wholesale by `refreshNode`; the node never edits the operation it holds.
     */
    private ScheduledOperation operation;

    public ScheduledOperationNode(ScheduledOperation operation)
    {
        setObject(operation);
        // The label is copied once, so a rename on the held object shows only after `refreshNode`
        // sets it again.
        setName(operation.getName());
    }

    public ScheduledOperation getObject()
    {
        return operation;
    }

    protected void setObject(ScheduledOperation operation)
    {
        this.operation = operation;
    }
    
    public void refreshNode(ScheduledOperation operation)
    {
    	setObject(operation);
        setName(operation.getName());
    }

    @Override
    public ImageIcon getSmallIcon()
    {
        // The icon is computed from the operation's state on every call rather than cached.
        return ScheduledOperationImageManager.getInstance().getSmallIcon(operation);
    }

    public List<ActionNode> getPopupActions(STreeComponent stree)
    {
        // The popup comes from the shared action manager on each request, so this node adds no
        // actions of its own.
        return SnapManager.getCurrentApp().getActionManager().getScheduledOperationActions().getPopupActions(stree);
    }


}
