package com.soltevo.dlm.ui.gui.monitor.report;

import com.soltevo.dlm.ui.gui.operation.OperationNode;
import com.soltevo.dlm.ui.gui.profile.MonitorProfileNode;

import java.util.Enumeration;

import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Class to manage which nodes are added to the common report
 */
public class OperationNodeFilter
		implements NodeFilter
{
	public OperationNodeFilter()
	{
	}

	/**
	 * Builds a new root on every call and never returns null. Only MonitorProfileNode instances
	 * anywhere in the tree contribute; with none, the new root is empty. root must not be null.
	 */
	public PresentationNode getFilteredNodes(final PresentationNode root)
	{
		PresentationNode newRoot = new PresentationNode();

		Enumeration enumeration = root.breadthFirstEnumeration();
		while (enumeration.hasMoreElements())
		{
			final PresentationNode node = ((PresentationNode) (enumeration.nextElement()));
			if( node instanceof MonitorProfileNode )
			{
				handleProfileNode( (MonitorProfileNode) node, newRoot );
			}
		}
		return newRoot;
	}

	/**
	 * Add the operation nodes of this profile that pass isSince to the new root.
	 */
	private void handleProfileNode( final MonitorProfileNode profileNode, PresentationNode newRoot )
	{

		//  Walk the operations node of this profile
		if( profileNode.getOperationsNode() == null )
		{
			// There are no children for this node.
			return;
		}

		// The walk includes the operations node itself, but only OperationNode instances are
		// tested.
		Enumeration enumeration = profileNode.getOperationsNode().breadthFirstEnumeration();
		while( enumeration.hasMoreElements() )
		{
			final PresentationNode node = ((PresentationNode) (enumeration.nextElement()));
			if (node instanceof OperationNode)
			{
				if( isSince( (OperationNode) node ) )
				{
					newRoot.addWithParent( node );
				}
			}
		}
	}

	/**
	 * The base filter keeps every operation. Subclasses narrow this choice.
	 */
	protected boolean isSince(OperationNode node)
	{
		return true;
	}
}
