/*
 * Abstract Swing tree node that holds an Operations model object and the tree model it lives in,
 * with a display name taken from that object. Its small icon and popup actions come from shared
 * application-wide managers. Subclasses decide how the node and its children are rebuilt when
 * refreshNode receives fresh data.
 */
package com.soltevo.dlm.ui.gui.operation;

import com.soltevo.dlm.ui.gui.common.PopupActionProvider;
import com.soltevo.dlm.ui.gui.snapmanager.SMNode;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operations;

import java.util.List;

import javax.swing.ImageIcon;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

public abstract class AbstractOperationsNode extends PresentationNode implements SMNode, PopupActionProvider
{
    private Operations operations;

    private SumoTreeModel model;

    public AbstractOperationsNode(Operations operations, SumoTreeModel model)
    {
        this.model = model;
        // The name is read from the argument right after storing it, so a null Operations fails
        // here with a NullPointerException.
        this.setObject(operations);
        this.setName(operations.getName());
    }

    public Operations getObject()
    {
        return operations;
    }

    protected void setObject(Operations operations)
    {
        this.operations = operations;
    }

    public abstract void refreshNode(Operations operations);

    @Override
    public ImageIcon getSmallIcon()
    {
        return OperationsImageManager.getInstance().getSmallIcon();
    }

    public List<ActionNode> getPopupActions(STreeComponent stree)
    {
        // Delegates to the running application's action manager, so every operations node offers
        // the same popup actions for the given tree.
        return SnapManager.getCurrentApp().getActionManager().getOperationActions().getPopupActions(stree);
    }

    public SumoTreeModel getModel()
    {
        return this.model;
    }
}
