/*
 * Filters a presentation tree by walking it breadth first and handing each ProfileNode it meets to
 * a new root, which is returned as the filtered view.
 */
package com.soltevo.dlm.ui.gui.profile.report;

import com.soltevo.dlm.ui.gui.profile.ProfileNode;

import java.util.Enumeration;

import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class ProfileNodeFilter implements NodeFilter {
    public PresentationNode getFilteredNodes(PresentationNode root) {
        // Keep only ProfileNodes under a new root
        PresentationNode newRoot = new PresentationNode();

        // Breadth-first order means matching nodes are passed to addWithParent level by level,
        // shallower ones first.
        Enumeration enumX = root.breadthFirstEnumeration();
        while (enumX.hasMoreElements()) {
            PresentationNode node = (PresentationNode) enumX.nextElement();

            if (node instanceof ProfileNode) {
                newRoot.addWithParent(node);
            }
        }
        // With no ProfileNode found, callers get a root with nothing added, never null.
        return newRoot;
    }
}
