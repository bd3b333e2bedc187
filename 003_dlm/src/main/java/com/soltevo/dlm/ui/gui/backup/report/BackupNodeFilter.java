package com.soltevo.dlm.ui.gui.backup.report;

import com.soltevo.dlm.ui.gui.backup.BackupNode;

import java.util.Enumeration;

import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Filter out non-backup nodes that may be in the tree because we need the parent nodes.
 */
public class BackupNodeFilter implements NodeFilter {

	public PresentationNode getFilteredNodes(PresentationNode topNode) {
		PresentationNode newTopNode = new PresentationNode();
		// Walks the whole tree breadth-first and keeps only BackupNode instances. A tree with no
		// backups yields an empty new root.
		Enumeration childEnumeration = topNode.breadthFirstEnumeration();
		while (childEnumeration.hasMoreElements()){
			PresentationNode node = (PresentationNode)childEnumeration.nextElement();
			if (node instanceof BackupNode)
				newTopNode.addWithParent(node);
		}
		return newTopNode;
	}
	
}
