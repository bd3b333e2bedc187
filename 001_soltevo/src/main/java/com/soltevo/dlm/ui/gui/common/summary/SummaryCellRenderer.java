/*
 * Renders a cell's value as text: a null value becomes an empty string, and any other value uses
 * its toString.
 */
package com.soltevo.dlm.ui.gui.common.summary;

import com.soltevo.dlm.ui.gui.common.StringTableCellRenderer;

/**
 * Renderer class used in a SortedTable object
 */
@SuppressWarnings("serial")
public class SummaryCellRenderer extends StringTableCellRenderer {

   
   /**
    * Default constructor
    */
   public SummaryCellRenderer() {
      super();
   }
   
   @Override
   public String getStringValue(Object object) {
      
      String retVal = "";
      
      if (object!=null)
        retVal = object.toString();
      
      return retVal;
   }
}
