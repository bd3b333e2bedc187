package com.soltevo.dlm.ui.gui.repository.report;

import com.soltevo.dlm.ui.gui.repository.RepositoryNode;

import java.util.Enumeration;

import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class RepositoryNodeFilter implements NodeFilter {

    /**
     * Returns a new root that holds only the RepositoryNode entries of the given tree, so every
     * row reaching the repository columns can be cast to RepositoryNode.
     */
    public PresentationNode getFilteredNodes(PresentationNode root) {
        // create a new root
        PresentationNode newRoot = new PresentationNode();
        // walk the tree using breadth-first order
        // to ensure the correct parent always exists
        for (Enumeration enumX = root.breadthFirstEnumeration(); enumX.hasMoreElements(); ) {
            PresentationNode node = (PresentationNode)enumX.nextElement();
            // copy any nodes that are RepositoryNode
            if (node instanceof RepositoryNode) {
                // copy the node to the new root
                newRoot.addWithParent(node);
            }
        }
        return newRoot;
    }
}
