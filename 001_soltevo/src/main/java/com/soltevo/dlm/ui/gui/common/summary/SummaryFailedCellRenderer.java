/*
 * Renders the failed-count column in bold, with colors that depend on selection, table focus and
 * row parity. It draws the text red whenever the row's failed count is above zero, using the
 * column index given by the SummaryTableModel passed to the constructor.
 */
package com.soltevo.dlm.ui.gui.common.summary;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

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
public class SummaryFailedCellRenderer extends DefaultTableCellRenderer {

   private SummaryTableModel model;
   
   /**
    * The standard border for the renderers
    */
   private final static Border BORDER = new EmptyBorder(0,10,0,10);
   
   /**
    * Color for jobs which have encountered errors
    */
   private final static Color FAILED = new Color(200,50,50);
   
   
   /**
    * Default constructor
    */
   public SummaryFailedCellRenderer (SummaryTableModel model) {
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

      // The superclass returns this renderer, which is a JLabel, already filled with the value.
      JLabel label = (JLabel) super.getTableCellRendererComponent (table, o, isSelected, hasFocus, row, col);
      
      Font f = label.getFont();
      
      // A bold copy of the current font is made on every call.
      Font newFont = new Font(f.getName(), Font.BOLD, f.getSize());
      label.setFont(newFont);

      Color background;
      Color foreground;

      // The hasFocus argument is replaced by whether the table holds permanent focus, so selection
      // colors follow the table's focus, not the focus of a single cell.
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
         // Unselected rows alternate between the table background on even rows and the
         // look-and-feel alternate color on odd rows.
         if (row % 2 ==0) {
            background = table.getBackground();
         } else {
            background = LookAndFeel.getAlternateTableRowColor();
         }

         foreground = Color.DARK_GRAY;
      }
      
      // branch in case of failed jobs
      int failedCount = (Integer)table.getModel().getValueAt (row, model.getFailedColumn());
      // The red failure color overrides every earlier color choice, selection included. A count of
      // 0 keeps dark gray when unselected, and a count of 3 gives red. The value is cast to
      // Integer and unboxed, so that column must hold a non-null Integer.
      if (failedCount>0) 
         foreground = FAILED;
            
      // Set the values.
      setBorder (BORDER);

      label.setBackground(background);
      label.setForeground(foreground);

      return label;
   }
}
