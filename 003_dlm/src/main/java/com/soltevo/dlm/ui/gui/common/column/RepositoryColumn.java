/*
 * Table column whose cell shows the nearest RepositoryNode at or above a tree row, climbing parent
 * links; a non-TreeNode row, or one with no such ancestor, gets "N/A".
 */
package com.soltevo.dlm.ui.gui.common.column;

import com.soltevo.dlm.ui.gui.repository.RepositoryNode;

import javax.swing.tree.TreeNode;

/**
 * Represents a repository column 
 *
 */
public class RepositoryColumn extends ReportColumn
{
  
  public RepositoryColumn()
  {
    setPreferredWidth(100);
  }
  
  /** {@inheritDoc} */
  public Object getValue(Object row)
  {
    Object retVal = "N/A";
    if (row instanceof TreeNode)
    {
      // Checking begins with the row itself, so a RepositoryNode row returns itself.
      TreeNode node = (TreeNode) row;
      while (node != null)
      {
        if (node instanceof RepositoryNode)
        {
          retVal = node;
          return retVal;
        }
        // The root's null parent ends the climb.
        node = node.getParent();
      }
    }
    return retVal;
  }
  
  

}
