/*
 * Turns the full history tree into a flat set of operation nodes for one report. getFilteredNodes
 * walks every node under the given root breadth first and, for each HistoryProfileNode,
 * handleProfileNode walks that profile's operations node and adds each HistoryOperationNode that
 * passes isSince to a freshly created root. isSince accepts every node when no operation name was
 * given, and otherwise only nodes whose operation type equals that name. Each call builds a new
 * root.
 */
package com.soltevo.dlm.ui.gui.history.report;

import com.soltevo.dlm.ui.gui.history.operation.HistoryOperationNode;
import com.soltevo.dlm.ui.gui.profile.HistoryProfileNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.HistoryOperation;

import java.util.Enumeration;

import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class HistoryNodeFilter implements NodeFilter
{
    /**
     * Operation type to keep; null means no type restriction.
     */
    private String operationName;

    public HistoryNodeFilter(String operationName)
    {
        this.operationName = operationName;
    }

    /**
     *
     * root
     *    -ProfileNode
     *        -HistoryOperationNode
     *            - OperationItems
     *    -ProfileNode
     *        - HistoryOperationNode
     *            - OperationItems
     *
     * ->
     *
     * root
     *    -HistoryOperationNode
     *          - OperationItems
     *    -HistoryOperationNode
     *           - OperationItems
     *
     */
    @Override
    public PresentationNode getFilteredNodes(PresentationNode root)
    {
        PresentationNode newroot = new PresentationNode();

        // The breadth-first walk visits the whole tree below root, so profile nodes at any depth
        // are found, not just direct children.
        Enumeration enumX = root.breadthFirstEnumeration();
        while(enumX.hasMoreElements())
        {
            PresentationNode node = (PresentationNode)enumX.nextElement();

            if(node instanceof HistoryProfileNode)
            {
                handleProfileNode((HistoryProfileNode) node, newroot);
            }
        }   // end of all profileNode

        return newroot;
    }

    private void handleProfileNode(HistoryProfileNode profileNode, PresentationNode newroot)
    {
        // A profile whose getOperationsNode returns null adds nothing.
        if(profileNode.getOperationsNode() != null)
        {
            Enumeration enumX = profileNode.getOperationsNode().breadthFirstEnumeration();

            while(enumX.hasMoreElements())
            {
                PresentationNode node = (PresentationNode)enumX.nextElement();
                // Only HistoryOperationNode instances are tested; other nodes in the subtree are
                // passed over.
                if(node instanceof HistoryOperationNode  && isSince((HistoryOperationNode)node))
                {
                    newroot.addWithParent(node);
                }
            }   // End of the subNodes of an profileNode
        }
    }

    /**
     * Apply rules on every node in question and
     * return true if the rules are matched
     */
    protected boolean isSince(HistoryOperationNode node)
    {
        HistoryOperation operation = node.getObject();

        // With no name every operation node is kept; otherwise String.equals makes the match exact
        // and case-sensitive, so a type differing only in letter case is dropped.
        if(operationName == null)
        {
            return true;
        }
        else
        {
            if(operation.getOperationType().equals(operationName))
            {
                return true;
            }
        }
        return false;
    }

}
