/*
 * Shows a database parameter's value as an editable tree node, reading and writing the value
 * directly on the parameter and reporting a change to the tree model only when the text differs.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.redologs;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;

import javax.swing.tree.DefaultTreeModel;

public class ValueNode extends AbstractEditableTreeNode
{
  // ---------------------------------------
  //    DATA MEMBERS
  // ---------------------------------------

  private DatabaseSpecificationType.Parameters.Parameter parameter;

  public ValueNode(DefaultTreeModel model, DatabaseSpecificationType.Parameters.Parameter parameter, boolean showIcons)
  {
    super(model, showIcons);
    this.parameter = parameter;
  }


  @Override
  public String getName()
  {
    return parameter.getValue();
  }


  @Override
  protected void setValue(String value)
  {
    String oldValue = getName();
    // A null current value always counts as changed, so the first edit is stored even when it is
    // also null.
    if (oldValue == null || !oldValue.equals(value))
    {
      parameter.setValue(value);
      getModel().nodeChanged(this);
    }
  }


  @Override
  public boolean isPsuedoRoot()
  {
    return false;
  }


  @Override
  public boolean isValid() 
  {
    // The node is invalid while Utils.isEmpty reports the parameter's value as empty.
    return !Utils.isEmpty(parameter.getValue());
  }

  
  @Override
  public String getToolTipText()
  {
    return DOUBLE_CLICK_LABEL;
  }

}
