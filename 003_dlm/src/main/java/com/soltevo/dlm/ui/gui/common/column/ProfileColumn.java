/*
 * Table column whose cell shows the nearest ProfileNode at or above a tree row, climbing parent
 * links; rows that aren't TreeNodes, or lack such an ancestor, get "N/A" instead.
 */
package com.soltevo.dlm.ui.gui.common.column;

import com.soltevo.dlm.ui.gui.profile.ProfileNode;

import javax.swing.tree.TreeNode;

/**
 * Represents a profile column 
 *
 */
public class ProfileColumn extends ReportColumn
{
  
  public ProfileColumn()
  {
    setPreferredWidth(100);
  }
  
  /** {@inheritDoc} */
  public Object getValue(Object row)
  {
    Object retVal = "N/A";
    if (row instanceof TreeNode)
    {
      // Starts at the row, so a ProfileNode row returns itself.
      TreeNode node = (TreeNode) row;
      while (node != null)
      {
        if (node instanceof ProfileNode)
        {
          retVal = node;
          return retVal;
        }
        // The root's null parent stops the loop.
        node = node.getParent();
      }
    }
    return retVal;
  }
  
  

}
