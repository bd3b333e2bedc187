/*
 * For each operation node in a tree's focused selection, records that node together with its
 * operation and the profile, host and repository above it, as one hierarchy object in a list. run
 * filters the selection down to operation nodes, then fills one entry per node by walking parent
 * links. Each ancestor lookup starts again from the operation node. Entries accumulate in a list
 * created with this object, so running it twice appends a second set. Read the list through
 * getBprs after run has finished.
 */
package com.soltevo.dlm.ui.gui.operation;

import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.host.AbstractHostNode;
import com.soltevo.dlm.ui.gui.profile.AbstractProfileNode;
import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

/**
 * Finds out all the parent hierarchy of all selected operation nodes in
 * GUI.
 */

class RetrieveObjectsRunnable implements Runnable {

    private SumoTreeOperation operation;

    /**
     * Handed to callers as this same reference through getBprs, not as a copy.
     */
    private List<CBPRHierarchy> bprs = new ArrayList<CBPRHierarchy>();

    RetrieveObjectsRunnable(SumoTreeOperation operation) {
        this.operation = operation;
    }

    public void run() {

        List<OperationNode> operationNodeList = getOperationNodes(operation);
        // An empty selection, or one without operation nodes, leaves the list empty.
        for (OperationNode operationNode : operationNodeList) {
            CBPRHierarchy bpr = new CBPRHierarchy();
            // The entry is added before its setters run; the list holds the same object, so the
            // values set below are visible through it.
            bprs.add(bpr);
            bpr.setNode(operationNode);
            // Example: for Repository > Host > Profile > Operations > Operation, these lookups
            // give the operation, then the objects two, three and four levels up. A missing level
            // yields null for that level and for every level above it.
            bpr.setOperation(getOperationObject(operationNode));
            bpr.setProfile(getProfileObject(operationNode));
            bpr.setHost(getHostObject(operationNode));
            bpr.setRepository(getRepositoryObject(operationNode));
        }

    }

    private Operation getOperationObject(OperationNode operationNode) {
        Operation retVal = null;
        if (operationNode != null) {
            retVal = operationNode.getObject();
        }
        return retVal;
    }

    private Profile getProfileObject(OperationNode operationNode) {
        Profile retVal = null;
        AbstractProfileNode profNode = getProfileNode(operationNode);
        if (profNode != null) {
            retVal = profNode.getObject();
        }
        return retVal;
    }

    public AbstractProfileNode getProfileNode(OperationNode operationNode) {
        AbstractProfileNode profileNode = null;
        if (operationNode != null) {
            // These casts require exactly this nesting; a parent of any other type throws
            // ClassCastException.
            AbstractOperationsNode operationsNode = (AbstractOperationsNode) operationNode.getParent();
            if (operationsNode != null) {
                profileNode = (AbstractProfileNode) operationsNode.getParent();
            }
        }
        return profileNode;
    }

    private Host getHostObject(OperationNode operationNode) {
        Host retVal = null;
        AbstractHostNode hostNode = getHostNode(operationNode);
        if (hostNode != null) {
            retVal = hostNode.getObject();
        }
        return retVal;
    }

    public AbstractHostNode getHostNode(OperationNode operationNode) {
        AbstractHostNode hostNode = null;
        if (operationNode != null) {
            // get the OperationsNode
            AbstractOperationsNode operationsNode = (AbstractOperationsNode) operationNode.getParent();
            if (operationsNode != null) {
                // get the ProfileNode
                AbstractProfileNode profileNode = (AbstractProfileNode) operationsNode.getParent();
                if (profileNode != null) {
                    hostNode = (AbstractHostNode) profileNode.getParent();
                }
            }
        }
        return hostNode;
    }

    public AbstractRepositoryNode getRepositoryNode(OperationNode operationNode) {
        AbstractRepositoryNode repositoryNode = null;
        if (operationNode != null) {
            // get the OperationsNode
            AbstractOperationsNode operationsNode = (AbstractOperationsNode) operationNode.getParent();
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
        }
        return repositoryNode;
    }

    private Repository getRepositoryObject(OperationNode operationNode) {
        Repository retVal = null;
        AbstractRepositoryNode reposNode = getRepositoryNode(operationNode);
        if (reposNode != null) {
            retVal = reposNode.getObject();
        }
        return retVal;
    }

    private List<OperationNode> getOperationNodes(SumoTreeOperation op) {
        PresentationNode[] selection = op.getFocusedSelectionNodes();
        List<OperationNode> operationNodeList = new ArrayList<OperationNode>();
        if (selection != null) {
            for (PresentationNode node : selection) {
                // Nodes of any other type, including operations nodes, are skipped, and selection
                // order is kept.
                if (node instanceof OperationNode) {
                    operationNodeList.add((OperationNode) node);
                }
            }
        }
        return operationNodeList;
    }

    public List<CBPRHierarchy> getBprs() {
        return bprs;
    }
}
