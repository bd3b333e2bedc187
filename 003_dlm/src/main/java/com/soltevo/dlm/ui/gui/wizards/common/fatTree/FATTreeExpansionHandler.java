/*
 * Fills tree nodes lazily: just before a node opens, it asks that node to expand itself, and
 * collapses pass through unchanged.
 */
package com.soltevo.dlm.ui.gui.wizards.common.fatTree;

import com.soltevo.dlm.ui.gui.wizards.common.fatTree.node.FilesAndTablespacesNode;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

class FATTreeExpansionHandler implements TreeWillExpandListener
{
    public void treeWillCollapse(TreeExpansionEvent e) throws ExpandVetoException
    {
        // do nothing

    }

    /**
     * Every node that can expand must be a FilesAndTablespacesNode, or this cast throws
     * ClassCastException.
     */
    public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException
    {
        ((FilesAndTablespacesNode) e.getPath().getLastPathComponent()).expandNode();
    }
}
