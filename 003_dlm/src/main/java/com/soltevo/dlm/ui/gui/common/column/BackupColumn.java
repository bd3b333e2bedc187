/*
 * Table column whose cell shows the nearest BackupNode at or above a tree row, walking parent
 * links upward; rows that aren't TreeNodes, or have no such ancestor, show "N/A".
 */
package com.soltevo.dlm.ui.gui.common.column;

import com.soltevo.dlm.ui.gui.backup.BackupNode;

import javax.swing.tree.TreeNode;

/**
 * Represents a backup column 
 *
 */
public class BackupColumn extends ReportColumn
{
  
  public BackupColumn()
  {
    setPreferredWidth(100);
  }
  
  /** {@inheritDoc} */
  public Object getValue(Object row)
  {
    Object retVal = "N/A";
    if (row instanceof TreeNode)
    {
      TreeNode node = (TreeNode) row;
      // The loop ends at the root, whose parent is null.
      while (node != null)
      {
        if (node instanceof BackupNode)
        {
          // The row itself counts first.
          retVal = node;
          return retVal;
        }
        node = node.getParent();
      }
    }
    return retVal;
  }
  
  

}
