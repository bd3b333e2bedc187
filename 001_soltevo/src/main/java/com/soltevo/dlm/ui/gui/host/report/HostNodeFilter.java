/*
 * Builds the host report's rows by walking a node tree breadth-first and gathering every HostNode
 * under a fresh root. Nodes of other types add nothing.
 */
package com.soltevo.dlm.ui.gui.host.report;

import com.soltevo.dlm.ui.gui.host.HostNode;

import java.util.Enumeration;

import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class HostNodeFilter implements NodeFilter {

	public PresentationNode getFilteredNodes(PresentationNode root) {

		PresentationNode newRoot = new PresentationNode();

		Enumeration enumX = root.breadthFirstEnumeration();
		while (enumX.hasMoreElements()) {
			PresentationNode node = (PresentationNode) enumX.nextElement();

			if (node instanceof HostNode) {
				newRoot.addWithParent(node);
			}
		}
		return newRoot;
	}
}
