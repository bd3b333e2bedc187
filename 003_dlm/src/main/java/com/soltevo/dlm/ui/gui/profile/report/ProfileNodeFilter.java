/*
 * Walks the given tree breadth first and hands each ProfileNode, with its parent, to a new empty
 * root. Nodes of every other type are left out of the result.
 */
package com.soltevo.dlm.ui.gui.profile.report;

import com.soltevo.dlm.ui.gui.profile.ProfileNode;

import java.util.Enumeration;

import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class ProfileNodeFilter implements NodeFilter {

	public PresentationNode getFilteredNodes(PresentationNode root) {
		PresentationNode newRoot = new PresentationNode();

		Enumeration enumeration = root.breadthFirstEnumeration();

		while (enumeration.hasMoreElements()) {
			PresentationNode node = (PresentationNode) enumeration.nextElement();
			if (node instanceof ProfileNode)
				newRoot.addWithParent(node);
		}
		return newRoot;
	}
}
