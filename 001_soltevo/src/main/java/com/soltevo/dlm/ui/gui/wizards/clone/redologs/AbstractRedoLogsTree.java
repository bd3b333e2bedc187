/*
 * Swing tree base for the redo-log wizard that allows one selected node at a time and paints rows
 * through a nested renderer. The renderer shows the name, icon and enabled state of presentation
 * nodes and falls back to toString and no icon for other values. Selection colours depend on
 * whether the tree is the permanent focus owner. getNodeAt maps a mouse point to the node under
 * it.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.redologs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.ColorUtil;
import netapp.sumo.toolkit.gui.util.Focus;

/**
 *        The base class represents the tree.
 */
abstract class AbstractRedoLogsTree extends JTree {
	public AbstractRedoLogsTree()
	{
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setCellRenderer(new DatabaseTreeCellRenderer(this));
	}

	/**
	 * 
	 * Returns the node at the location or null if there is none.
	 * 
	 * @param point
	 *
	 */
	protected AbstractRedoLogsTreeNode getNodeAt(Point point)
	{
		AbstractRedoLogsTreeNode node = null;
		// getRowForLocation returns -1 when the point is on no row, so a point on empty space
		// yields null.
		if (getRowForLocation(point.x, point.y) > -1) {
			TreePath curPath = getPathForLocation(point.x, point.y);
			if (curPath != null) {
				// The cast assumes every node in this tree's model is an AbstractRedoLogsTreeNode;
				// any other node type would throw ClassCastException here.
				node = (AbstractRedoLogsTreeNode)curPath.getLastPathComponent();
			}
		}
		return node;
	}
	
	static class DatabaseTreeCellRenderer extends DefaultTreeCellRenderer {

		private AbstractRedoLogsTree tree;
		
		DatabaseTreeCellRenderer(AbstractRedoLogsTree tree)
		{
			this.tree = tree;
		}	
		
		protected void setValue(PresentationNode node)
		{
			setText(node.getName());
			setIcon(node.getSmallIcon());
			setEnabled(node.isEnabled());
		}		


		protected void setSelectionWithFocusDecorations()
		{
			setForeground(getTextSelectionColor());
			setBackgroundSelectionColor(LookAndFeel.getSelectionWithFocusColor());
		}

		protected void setSelectionWithoutFocusDecorations()
		{
			setForeground(getTextNonSelectionColor());
			setBackgroundSelectionColor(LookAndFeel.getSelectionWithoutFocusColor());
		}

		private void resetColors(Component comp)
		{
			Color backgroundColor = ColorUtil.getBackgroundColor(comp);
			if (backgroundColor != null) {
				setBackgroundNonSelectionColor(backgroundColor);
			}
		}		
		
		public Component getTreeCellRendererComponent(JTree tree, 
												  	  Object value, 
												  	  boolean selected, 
													  boolean expanded, 
													  boolean leaf, 
													  int row,
													  boolean focus)
		{
			// The selected and hasFocus fields inherited from DefaultTreeCellRenderer are set
			// directly, because the superclass method is not called and painting reads these
			// fields.
			this.selected = selected;
			this.hasFocus = focus;
			
			// Reset the colors as per the LAF since clients can now select
			// background colors for containers
			resetColors(tree);
			// The foreground starts at the non-selection colour, and the selected branch below
			// replaces it.
			setForeground(getTextNonSelectionColor());
			
			setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
			
			if (value instanceof PresentationNode) {
				setValue((PresentationNode)value);
			} else {
				setText(value.toString());
				setIcon(null);
			}

			if (selected)
			{
				// A selected row gets the focused colours only while the tree itself holds
				// permanent focus; otherwise it gets the unfocused selection colours.
				if (Focus.isPermanentFocusOwner(tree)) {
					setSelectionWithFocusDecorations();
				} else {
					setSelectionWithoutFocusDecorations();
				}
			}

			// the renderer follows the tree's and the node's enabled state
			setEnabled(tree.isEnabled()
					&& (!(value instanceof PresentationNode) || ((PresentationNode)value).isEnabled()));
			// The same renderer component is returned for every row, so each call resets text,
			// icon, colours, border and enabled state.
			return this;
		}	
	}
}
