/*
 * Turns a node tree into a tree that holds only its clone nodes, by walking the input
 * breadth-first and gathering matches under a new, empty root.
 */
package com.soltevo.dlm.ui.gui.clone.report;

import com.soltevo.dlm.ui.gui.clone.CloneNode;

import java.util.Enumeration;

import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class CloneNodeFilter implements NodeFilter {

    public PresentationNode getFilteredNodes(PresentationNode presentationNode) {
        PresentationNode newRoot = new PresentationNode();
        // Breadth-first order includes the given root itself, so a CloneNode at any depth, the top
        // included, is found.
        Enumeration nodes = presentationNode.breadthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            PresentationNode node = (PresentationNode) nodes.nextElement();
            // Nodes of any other type are skipped.
            if (node instanceof CloneNode) {
                newRoot.addWithParent(node);
            }
        }
        return newRoot;
    }

}
