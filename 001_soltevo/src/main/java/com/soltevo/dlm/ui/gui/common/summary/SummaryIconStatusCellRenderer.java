/*
 * Draws the first column with a status icon chosen from the row's failed, running and success
 * counts. It reads those counts through the column indexes of the SummaryTableModel passed to the
 * constructor, so one renderer serves tables with different column layouts. Background and
 * foreground follow selection, table focus and row parity in the same way as the failed-count
 * renderer. The four icons are loaded once, when the class is initialized.
 */
package com.soltevo.dlm.ui.gui.common.summary;

import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.util.Focus;

/**
 * Renderer class used in a SortedTable object
 */
@SuppressWarnings("serial")
public class SummaryIconStatusCellRenderer extends DefaultTableCellRenderer {

   private SummaryTableModel model;
   
   /**
    * The standard border for the renderers
    */
   private final static Border BORDER = new EmptyBorder(0,10,0,10);
   
   /**
    * Icon used to display failures
    */
   private final static ImageIcon FAILED_ICON = ImagesResourceManager.getInstance().getIcon ("OPERATION_STATUS_FAILED");
   
   /**
    * Icon used to display incomplete
    */
   private final static ImageIcon INCOMPLETE_ICON = ImagesResourceManager.getInstance().getIcon ("OPERATION_STATUS_INCOMPLETE");
   
   /**
    * Icon used to display success
    */
   private final static ImageIcon SUCCESS_ICON = ImagesResourceManager.getInstance().getIcon ("OPERATION_STATUS_SUCCESS");
   
   /**
    * Icon used to display unknown
    */
   private final static ImageIcon UNKNOWN_ICON = ImagesResourceManager.getInstance().getIcon ("OPERATION_STATUS_UNKNOWN");
   
   
   /**
    * Default constructor
    */
   public SummaryIconStatusCellRenderer (SummaryTableModel model) {
      super();
      this.model = model;
   }

   /*
    *  @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
    */
   @Override
   public Component getTableCellRendererComponent (JTable table, 
                                                   Object o, 
                                                   boolean isSelected, 
                                                   boolean hasFocus, 
                                                   int row, 
                                                   int col) {

      // The superclass fills this JLabel with the cell's text before the colors and icon are set.
      JLabel label = (JLabel) super.getTableCellRendererComponent (table, o, isSelected, hasFocus, row, col);

      Color background;
      Color foreground;

      // Whether the table as a whole holds permanent focus replaces the per-cell focus flag when
      // choosing selection colors.
      hasFocus = Focus.isPermanentFocusOwner (table);

      if (isSelected) {
         // Checks the focus to get colors
         if (hasFocus) {
            background = table.getSelectionBackground();
            foreground = table.getSelectionForeground();
         } else {
            foreground = table.getForeground();
            background = LookAndFeel.getSelectionWithoutFocusColor();
         }
      } else {
         // Even rows use the table background and odd rows use the alternate row color.
         if (row % 2 ==0) {
            background = table.getBackground();
         } else {
            background = LookAndFeel.getAlternateTableRowColor();
         }

         foreground = table.getForeground();
      }
      
      // pick the status icon from the row's counts
      int failedCount =     (Integer)table.getModel().getValueAt (row, model.getFailedColumn());
      // Each count is cast from the model value and unboxed, so all three columns must hold
      // non-null Integer values.
      int incompleteCount = (Integer)table.getModel().getValueAt (row, model.getIncompleteColumn());
      int successCount =    (Integer)table.getModel().getValueAt (row, model.getSuccessColumn());
      
      // The checks run in order of precedence. Failed 2 and success 9 shows the failed icon.
      // Failed 0 and running 1 shows the incomplete icon. All three at zero, as for a row whose
      // statuses matched nothing, shows the unknown icon. Anything else, such as success 5 alone,
      // shows the success icon.
      if (failedCount>0) 
         label.setIcon (FAILED_ICON);
      else if (incompleteCount>0)
         label.setIcon (INCOMPLETE_ICON);
      else if (failedCount + successCount + incompleteCount == 0)
        label.setIcon (UNKNOWN_ICON);
      else 
         label.setIcon (SUCCESS_ICON);

      
      // Set the values.
      setBorder (BORDER);

      // The colors are applied after the icon, so they do not depend on the counts.
      label.setBackground(background);
      label.setForeground(foreground);

      return label;
   }
}
