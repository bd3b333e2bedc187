package com.soltevo.dlm.ui.gui.clone;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

/**
 * This class encapsulates all the tasks necessary to retrieve
 * the selected nodes and their parent out of the tree
 * in the swing dispatch thread
 */
     class RetrieveSelectedNodesRunnable implements Runnable {
    private SumoTreeOperation operation;
    private PresentationNode parentNode;
    /**
     * Starts as an empty array, so the getter never returns null before run has executed.
     */
    private PresentationNode[] focusedSelectionNodes = new PresentationNode[0];
    
    public RetrieveSelectedNodesRunnable(SumoTreeOperation operation) {
        this.operation = operation;
    }
    
    public void run() {
        // The parent is taken from the single focused node. deleteClone moves the selection there
        // after the selected nodes are removed.
        parentNode = (PresentationNode)operation.getFocusedSelectionNode().getParent();
        focusedSelectionNodes = operation.getFocusedSelectionNodes();
    }
    
    /**
     * @return The PresentationNodes representing the selected nodes
     */
    public PresentationNode[] getFocusedSelectionNodes() {
        return focusedSelectionNodes;
    }
    
    /**
     * @return The PresentationNode representing the parent of the selected nodes
     */
    public PresentationNode getParentNode() {
        return this.parentNode;
    }
}
