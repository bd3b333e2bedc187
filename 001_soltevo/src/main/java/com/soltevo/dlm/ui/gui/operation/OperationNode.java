package com.soltevo.dlm.ui.gui.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.PopupActionProvider;
import com.soltevo.dlm.ui.gui.snapmanager.SMNode;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;

import java.util.List;

import javax.swing.ImageIcon;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Operation node.
 */
public class OperationNode
    extends PresentationNode
    implements SMNode,  PopupActionProvider {

    /** Logger */
    private static final NALogger logger = NALogger.getLogger(OperationNode.class);

    /** The object associated with this node. */
    private Operation operation;

    /**
     * Default constructor.
     * @param operation The operation.
     */
    public OperationNode(Operation operation) {
        super();
        // The operation must not be null, because its name is read at once to become the node
        // label.
        setObject(operation);
        setName(operation.getName());
    }

    /**
     * {@inheritDoc}
     */
    public Operation getObject() {
        return this.operation;
    }

    /**
     * Set the operation associated with this node.
     * @param operation the operation to be associated with this node.
     */
    protected void setObject(Operation operation) {
        this.operation = operation;
    }

    /**
     * Refresh this node with the given operation.
     * @param operation the updated operation.
     */
    public void refreshNode(Operation operation) {
        // Replaces the held operation and re-reads its name, so the label and the icon follow the
        // updated object.
        this.setObject(operation);
        this.setName(operation.getName());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ImageIcon getSmallIcon() {
        // The icon is chosen for the operation currently held, so it changes after refreshNode
        // swaps the object.
        return OperationImageManager.getInstance().getSmallIcon(this.operation);
    }

    /**
     * {@inheritDoc}
     */
    public List<ActionNode> getPopupActions(STreeComponent stree) {
        // Every operation node returns the same action set from the current application; each
        // action decides its own enablement.
        return SnapManager.getCurrentApp().getActionManager().getOperationActions().getPopupActions(stree);
    }
}
