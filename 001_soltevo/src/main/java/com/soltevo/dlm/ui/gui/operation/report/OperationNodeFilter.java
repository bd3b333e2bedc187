/*
 * Builds a fresh root node holding every OperationNode found by a breadth-first walk of the given
 * tree, adding each one through addWithParent.
 */
package com.soltevo.dlm.ui.gui.operation.report;

import com.soltevo.dlm.ui.gui.operation.OperationNode;

import java.util.Enumeration;

import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class OperationNodeFilter implements NodeFilter
{
    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.gui.node.NodeFilter#getFilteredNodes(netapp.sumo.toolkit.gui.node.PresentationNode)
     */
    public PresentationNode getFilteredNodes(PresentationNode root)
    {
        PresentationNode newRoot = new PresentationNode();
        
        // Breadth-first order means operations nearer the root are added before deeper ones.
        Enumeration enumeration = root.breadthFirstEnumeration();
        while (enumeration.hasMoreElements())
        {
            PresentationNode node = (PresentationNode) enumeration.nextElement();
            // Other node types are skipped, so a tree with no operations yields an empty new root.
            if (node instanceof OperationNode)
            {
                newRoot.addWithParent(node);
            }
        }
        
        return newRoot;
    }
}
