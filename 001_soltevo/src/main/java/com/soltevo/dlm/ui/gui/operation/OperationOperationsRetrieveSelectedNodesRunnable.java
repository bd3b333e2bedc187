/*
 * Captures, in one run call, the tree's focused selection nodes and the parent of its focused
 * node, and keeps both for later reading through the getters.
 */
package com.soltevo.dlm.ui.gui.operation;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

class OperationOperationsRetrieveSelectedNodesRunnable implements Runnable {

    private PresentationNode parentNode;
    /**
     * Starts as an empty array, so reading it before run gives zero nodes rather than null.
     */
    private PresentationNode[] focusedSelectionNodes = new PresentationNode[0];
    private SumoTreeOperation operation;

    public OperationOperationsRetrieveSelectedNodesRunnable(SumoTreeOperation operation) {
        this.operation = operation;
    }

    public void run() {
        parentNode = (PresentationNode) operation.getFocusedSelectionNode()
                .getParent();
        focusedSelectionNodes = operation.getFocusedSelectionNodes();
    }

    public PresentationNode[] getFocusedSelectionNodes() {
        return focusedSelectionNodes;
    }

    public PresentationNode getParentNode() {
        return parentNode;
    }
}
