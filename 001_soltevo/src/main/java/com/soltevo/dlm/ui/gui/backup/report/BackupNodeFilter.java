/*
 * Builds a new root holding only the backup nodes found anywhere under the given root, visiting
 * the tree breadth first.
 */
package com.soltevo.dlm.ui.gui.backup.report;

import com.soltevo.dlm.ui.gui.backup.BackupNode;

import java.util.Enumeration;

import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class BackupNodeFilter implements NodeFilter {
	
	public PresentationNode getFilteredNodes(PresentationNode root) {
		
		PresentationNode newRoot = new PresentationNode();
		
		Enumeration enumeration = root.breadthFirstEnumeration();
		while (enumeration.hasMoreElements()) {
			PresentationNode node = (PresentationNode) enumeration
					.nextElement();
			// Other node types are skipped, but their backup descendants are still visited.
			if (node instanceof BackupNode)
				newRoot.addWithParent(node);
		}

		return newRoot;
	}
}
