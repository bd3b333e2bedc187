package com.soltevo.dlm.ui.gui.common.mutableList;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.table.SortedTable;

/**
 * Sorted table that keeps the row being edited painted as selected and alternates row colors.
 */
@SuppressWarnings("serial")
public class MutableList extends SortedTable {

   /**
    * The color that indicates that a row is selected
    */
   private Color selectedBackground = UIManager.getColor("Table.selectionBackground");
   /**
    * The color that indicates that a row is selected
    */
   private Color selectedForeground = UIManager.getColor("Table.selectionForeground");
   /**
    * The color for the foreground of each row
    */
   private Color foreground;
   /**
    * The default background color
    */
   private Color background = UIManager.getColor("Table.background");
   /**
    * The color for alternating rows background
    */
   private Color altBackGround;
   /**
    * Stores the row number selected
    */
   private int selectedRow;
   /**
    * Stores if we are editing an entry
    */
   private boolean editing;
   /**
    * The listener for cell edits
    */
   private CellEditorListener cellEditorListener;

   /**
    * Creates a new mutable list
    */
   public MutableList() {
      // Setup the default colors
      this.foreground = UIManager.getColor("Table.foreground");
      // Odd rows of a non-selected cell get this color, and even rows keep the table background.
      this.altBackGround = LookAndFeel.getAlternateTableRowColor();

      // Create the listener
      this.cellEditorListener = new MutableListCellEditorListener();
   }

   /*
    * @see javax.swing.JTable#prepareEditor(javax.swing.table.TableCellEditor,
    * int, int)
    */
   @Override
   public Component prepareEditor(TableCellEditor editor, int row, int column) {
      // Track this as the row getting edited
      this.editing = true;
      // This row stays painted as selected in prepareRenderer until the editor stops or cancels,
      // even if the selection moves to another row.
      this.selectedRow = row;

      Component c = super.prepareEditor(editor, row, column);

      // Only update the color for things that aren't text fields
      if (!(c instanceof JTextField)) {
         // Text field editors keep their own colors, and every other editor component gets the
         // selection colors.
         this.updateAsSelected(c);
      }

      // remove and add the listener to ensure that it only exists once
      editor.removeCellEditorListener(this.cellEditorListener);
      // This listener is what ends editing mode, so an editor that never fires stop or cancel
      // leaves its row painted as selected.
      editor.addCellEditorListener(this.cellEditorListener);

      return c;
   }

   /*
    * @see
    * javax.swing.JTable#prepareRenderer(javax.swing.table.TableCellRenderer,
    * int, int)
    */
   @Override
   public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
      Component c = super.prepareRenderer(renderer, row, column);
      // A cell gets the normal striped colors only when it is not selected and is not in the row
      // being edited. For example, editing row 3 while row 5 is selected paints both rows as
      // selected.
      boolean cellSelected = isCellSelected(row, column);

      // Unselect a row if we are editing and the row selected isnt the row we
      // are on
      if ((this.editing && !cellSelected && (this.selectedRow != row)) || (!this.editing && !cellSelected)) {
         this.updateAsNotSelected(c, row);
      } else {
         this.updateAsSelected(c);
      }
      return c;
   }

   /**
    * Updates the row as selected
    *
    * @param c
    */
   private void updateAsSelected(Component c) {
      c.setBackground(this.selectedBackground);
      c.setForeground(this.selectedForeground);
   }

   /**
    * Updates the row as not selected
    *
    * @param c
    * @param row
    */
   private void updateAsNotSelected(Component c, int row) {
      // Striping follows the view row index: rows 0, 2 and 4 use the table background, and rows 1,
      // 3 and 5 use the alternate color.
      c.setForeground(this.foreground);

      // Check for alternating colors
      if ((row % 2) == 0) {
         c.setBackground(this.background);
      } else {
         c.setBackground(this.altBackGround);
      }
   }

   /**
    * Listens for changes on the cell editor
    */
   class MutableListCellEditorListener implements CellEditorListener {

      /*
       * @see
       * javax.swing.event.CellEditorListener#editingCanceled(javax.swing.event.
       * ChangeEvent)
       */
      public void editingCanceled(ChangeEvent e) {
         MutableList.this.editing = false;
      }

      /*
       * @see
       * javax.swing.event.CellEditorListener#editingStopped(javax.swing.event.
       * ChangeEvent)
       */
      public void editingStopped(ChangeEvent e) {
         MutableList.this.editing = false;
      }

   }
}
