/*
 * Collects, from the first focused node in a tree, the model objects at the operation level and
 * above: the selected operation, the list of operations held by the operations node, and the
 * profile, host and repository found by walking parent links upward. run resolves the selected
 * node and, when an operation node was chosen, steps up to its operations node. It then resolves
 * every ancestor from that operations node. Results live in fields written only by run and read
 * through the getters, so each getter returns null until run has finished.
 */
package com.soltevo.dlm.ui.gui.operation;

import com.soltevo.dlm.ui.gui.host.AbstractHostNode;
import com.soltevo.dlm.ui.gui.profile.AbstractProfileNode;
import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;

import java.util.List;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

class OperationOperationsRetrieveObjectsRunnable implements Runnable {

    /**
     * Set only when the selection is an operation node; it stays null when an operations node is
     * selected.
     */
    private Operation op;
    private List<Operation> ops;
    private Profile profile;
    private Host host;
    private Repository repository;
    private SumoTreeOperation operation;

    OperationOperationsRetrieveObjectsRunnable(SumoTreeOperation operation) {
        this.operation = operation;
    }

    /**
     * Every field stays null when neither an operation node nor an operations node is selected
     * first (the operation itself stays null when an operations node is selected), and each
     * ancestor object is null when that level of the tree is missing.
     */
    public void run() {
        // Null here when the first focused node is of neither accepted type.
        PresentationNode selectedNode = getSelectedNode(this.operation);
        AbstractOperationsNode osNode = null;
        if (selectedNode instanceof OperationNode) {
            OperationNode oNode = (OperationNode) selectedNode;
            op = getOperationObject(oNode);
            // Steps up one level so that the list, profile, host and repository below are read the
            // same way whichever node type was selected.
            osNode = getOperationsNode(oNode);
        } else {
            // getSelectedNode admits only the two node types, so this cast holds in this branch. A
            // null selection casts to null, and every later lookup then returns null.
            osNode = (AbstractOperationsNode) selectedNode;
        }

        // Each lookup below starts again from the operations node rather than reusing a parent
        // found by an earlier lookup.
        ops = getOperationsObject(osNode);
        profile = getProfileObject(osNode);
        host = getHostObject(osNode);
        repository = getRepositoryObject(osNode);
    }

    private Operation getOperationObject(OperationNode operationNode) {
        Operation retVal = null;
        if (operationNode != null) {
            retVal = operationNode.getObject();
        }
        return retVal;
    }

    private List<Operation> getOperationsObject(
            AbstractOperationsNode operationsNode) {
        List<Operation> retVal = null;
        if (operationsNode != null) {
            // The list comes from the operations node's model object, not from its child nodes in
            // the tree.
            retVal = operationsNode.getObject().getOperations();
        }
        return retVal;
    }

    private Profile getProfileObject(AbstractOperationsNode operationsNode) {
        Profile retVal = null;
        AbstractProfileNode profileNode = getProfileNode(operationsNode);
        if (profileNode != null) {
            retVal = profileNode.getObject();
        }
        return retVal;
    }


    private Host getHostObject(AbstractOperationsNode operationsNode) {
        Host retVal = null;
        AbstractHostNode hostNode = getHostNode(operationsNode);
        if (hostNode != null) {
            retVal = hostNode.getObject();
        }
        return retVal;
    }

    private Repository getRepositoryObject(AbstractOperationsNode operationsNode) {
        Repository retVal = null;
        AbstractRepositoryNode repositoryNode = getRepositoryNode(operationsNode);
        if (repositoryNode != null) {
            retVal = repositoryNode.getObject();
        }
        return retVal;
    }


    /**
     * The parent is cast directly, so the tree must place an operation node directly under an
     * operations node; any other parent type throws ClassCastException.
     */
    public AbstractOperationsNode getOperationsNode(OperationNode operationNode) {
        AbstractOperationsNode operationsNode = null;
        if (operationNode != null) {
            // get the OperationsNode
            operationsNode = (AbstractOperationsNode) operationNode.getParent();
        }
        return operationsNode;
    }

    public AbstractProfileNode getProfileNode(AbstractOperationsNode operationsNode) {
        AbstractProfileNode profileNode = null;
        if (operationsNode != null) {
            // get the ProfileNode
            profileNode = (AbstractProfileNode) operationsNode.getParent();
        }
        return profileNode;
    }

    /**
     * Walks two levels up, from the operations node to the profile node to the host node, and
     * yields null if the profile level has no parent.
     */
    public AbstractHostNode getHostNode(AbstractOperationsNode operationsNode) {
        AbstractHostNode hostNode = null;
        if (operationsNode != null) {
            // get the ProfileNode
            AbstractProfileNode profileNode = (AbstractProfileNode) operationsNode.getParent();
            if (profileNode != null) {
                hostNode = (AbstractHostNode) profileNode.getParent();
            }
        }
        return hostNode;
    }

    /**
     * Example: for Repository > Host > Profile > Operations, called with the Operations node, this
     * climbs to the profile, then the host, and returns the repository node; a missing parent at
     * any level gives null.
     */
    public AbstractRepositoryNode getRepositoryNode(AbstractOperationsNode operationsNode) {
        AbstractRepositoryNode repositoryNode = null;
        if (operationsNode != null) {
            // get the ProfileNode
            AbstractProfileNode profileNode = (AbstractProfileNode) operationsNode.getParent();
            if (profileNode != null) {
                // get the HostNode
                AbstractHostNode hostNode = (AbstractHostNode) profileNode.getParent();
                if (hostNode != null) {
                    repositoryNode = (AbstractRepositoryNode) hostNode.getParent();
                }
            }
        }
        return repositoryNode;
    }

    /**
     * Only the first focused node is examined: it is returned when it is an OperationNode or an
     * AbstractOperationsNode, and null is returned otherwise, including for a null or empty
     * selection.
     */
    public PresentationNode getSelectedNode(SumoTreeOperation op) {
        PresentationNode retVal = null;
        PresentationNode[] selection = op.getFocusedSelectionNodes();
        if (selection != null && selection.length > 0) {
            if (selection[0] instanceof OperationNode
                    || selection[0] instanceof AbstractOperationsNode) {
                retVal = selection[0];
            }
        }
        return retVal;
    }

    public Operation getOperation() {
        return op;
    }

    public List<Operation> getOperations() {
        return ops;
    }

    public Profile getProfile() {
        return profile;
    }

    public Host getHost() {
        return host;
    }

    public Repository getRepository() {
        return repository;
    }
}
