/*
 * Shows a redo log group's size as an editable tree node and writes edits back to the group's size
 * element. The label is the number followed directly by its unit. setValue parses the user's text
 * into a positive integer and a unit, sets the unit and then the number, and notifies the tree
 * model. Text that cannot be parsed raises a RuntimeException carrying a localized message before
 * anything on the group is changed.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.redologs;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SizeType;
import com.soltevo.dlm.process.common.specs.xmlbeans.UnitType;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.math.BigInteger;

import javax.swing.tree.DefaultTreeModel;

public class SizeNode extends AbstractEditableTreeNode
{
  // ---------------------------------------
  //    DATA MEMBERS
  // ---------------------------------------

  /** error message shown when a size value can't be parsed */
  protected static final String ERROR_MESSAGE_UNABLE_TO_PARSE_SIZE = MessageBundle.localizeMessage(
    GuiMsgKey.UI_GUI_ERROR_MESSAGE_UNABLE_TO_PARSE_SIZE);

  /**
   * The redo group whose size this node reads and edits; the reference is kept, so edits land
   * directly in that specification object.
   */
  private DatabaseSpecificationType.Redologs.Redogroup redogroup;


  public SizeNode(DefaultTreeModel model, DatabaseSpecificationType.Redologs.Redogroup redogroup, boolean showIcons)
  {
    super(model, showIcons);
    this.redogroup = redogroup;
    // The initial name holds only the number, without the unit that getName appends.
    setName(this.redogroup.getSize().getStringValue());
  }


  @Override
  public String getName()
  {
    SizeType size = this.redogroup.getSize();
    return size.getStringValue() + size.getUnit() ;
  }


  @Override
  protected void setValue(String value)
  {
    // Text equal to the current label, such as 75K, is ignored, so an unchanged edit is neither
    // parsed nor reported to the tree.
    if (!getName().equals(value))
    {
      String[] vals = parseValues(value);

      this.redogroup.getSize().setUnit(UnitType.Enum.forString(vals[1]));
      this.redogroup.getSize().setBigIntegerValue(new BigInteger(vals[0]));
      getModel().nodeChanged(this);
    }
  }


  private boolean isValidUnit(String unit)
  {
    return (UnitType.Enum.forString(unit) != null) ? true : false;
  }
  

  private String[] parseValues(String value)
  {
    boolean parseError = true;
    String[] retVal = new String[0];
    // Splitting on a single space means 75 M gives two parts, while 75  M with two spaces gives
    // three parts and is rejected below.
    String[] vals   = value.trim().split(" ");
    
    if (vals.length == 1)
    {
      int ndx;
      // Client likely entered the value without spaces - e.g. 75K
      retVal = new String[2];
      // Grows the prefix one character at a time, keeping the longest prefix that still parses as
      // an int; for 75KB, 7 and 75 parse and 75K fails, so the loop breaks with ndx at 3.
      for (ndx = 1; ndx < vals[0].length(); ndx++)
      {
        String temp = vals[0].substring(0, ndx).trim();
        try
        {
          Integer.parseInt(temp);
          // the leading part is still an integer
          retVal[0] = temp;
        } 
        catch (NumberFormatException e)
        {
          break;
        }
      }
      // ndx - 1 is where the unit starts: 75KB gives KB, and 75K, where the loop runs out at ndx
      // 3, gives K.
      retVal[1] = vals[0].substring(ndx - 1).trim();
    }
    else if (vals.length == 2)
    {
      retVal = vals;
    }

    // no numeric part found leaves retVal[0] unset, which is a parse error
    if (retVal.length == 2 && retVal[0] != null)
    {
      retVal[0] = retVal[0].trim();
      retVal[1] = retVal[1].trim();
      int size = -1;
      // A number too large for int, such as 3000000000, fails here and leaves size at -1, so it is
      // rejected like zero or negative input.
      try { size = Integer.parseInt(retVal[0]); } catch (NumberFormatException e) { /* unparsable */ };
      parseError = (size <= 0 || !isValidUnit(retVal[1]));
    }
    
    if (parseError)
      throw new RuntimeException(ERROR_MESSAGE_UNABLE_TO_PARSE_SIZE);
    
    return retVal;
  }
  
  
  @Override
  public boolean isPsuedoRoot()
  {
    return false;
  }


  @Override
  public boolean isValid()
  {
    return true;
  }


  @Override
  public String getToolTipText()
  {
    return DOUBLE_CLICK_LABEL;
  }
}
