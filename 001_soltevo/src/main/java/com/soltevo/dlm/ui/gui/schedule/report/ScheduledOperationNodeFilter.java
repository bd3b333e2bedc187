/*
 * Builds a new tree holding only the scheduled-operation nodes whose interval passes isType.
 * getFilteredNodes walks the whole source tree breadth-first, reads each operation's interval
 * string, converts it with UserInterval.fromString and asks isType. The base isType accepts every
 * interval, so subclasses narrow the result by overriding it.
 */
package com.soltevo.dlm.ui.gui.schedule.report;

import com.soltevo.dlm.repository.schedule.UserInterval;
import com.soltevo.dlm.ui.gui.schedule.operation.ScheduledOperationNode;

import java.util.Enumeration;

import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class ScheduledOperationNodeFilter implements NodeFilter
{
    public PresentationNode getFilteredNodes(PresentationNode root)
    {
        PresentationNode newRoot = new PresentationNode();

        // Breadth-first, so matches are found level by level and added in that order.
        Enumeration enumX = root.breadthFirstEnumeration();

        while (enumX.hasMoreElements())
        {
            PresentationNode node = (PresentationNode) enumX.nextElement();

            if (node instanceof ScheduledOperationNode)
            {
                UserInterval myInterval = UserInterval.fromString(((ScheduledOperationNode) node).getObject().getTime()
                        .getInterval());
                if (isType(myInterval))
                {
                    newRoot.addWithParent(node);
                }
            }
        }

        return newRoot;
    }
    
    /** Meant to be overridden. */
    protected boolean isType(UserInterval userInterval)
    {
        return true;
    }
}
