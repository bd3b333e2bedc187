/*
 * Paints a preferences table so that selected cells use the look-and-feel selection colours and
 * other rows alternate between two backgrounds. prepareEditor records that an edit has begun and
 * on which row, and a listener it registers clears that flag when the edit stops or is cancelled.
 * prepareRenderer reads both values, so while an edit is open the whole edited row stays painted
 * as selected, not just the selected cells.
 */
package com.soltevo.dlm.ui.gui.preferences;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.table.SortedTable;

public class UserPreferencesTable extends SortedTable {

  /**
   * Colours are read from UIManager once, in the constructor, so a later look-and-feel change does
   * not reach an existing table.
   */
  private Color selectedBackground;
  private Color selectedForeground;
  private Color foreground;
  private Color background;
  private Color altBackGround;
  /**
   * View row of the last editor prepared; only consulted while editing is true.
   */
  private int selectedRow;
  private boolean editing;
  private CellEditorListener cellEditorListener;

  public UserPreferencesTable(TableModel model) {
    setModel(model);

    selectedBackground = UIManager.getColor("Table.selectionBackground");
    selectedForeground = UIManager.getColor("Table.selectionForeground");
    background = UIManager.getColor("Table.background");
    foreground = UIManager.getColor("Table.foreground");
    altBackGround = LookAndFeel.getAlternateTableRowColor();
    cellEditorListener = new UserPreferencesCellEditorListener();
  }

  public Component prepareEditor(TableCellEditor editor, int row, int column) {
    // Set before super.prepareEditor so any rendering triggered during preparation already treats
    // this row as being edited.
    editing = true;
    selectedRow = row;

    Component c = super.prepareEditor(editor, row, column);

    //Editors other than text fields are colored as selected
    if (!(c instanceof JTextField)) {
      updateAsSelected(c);
    }

    // The same editor instance can be prepared many times, so removing first keeps exactly one
    // registration of this listener.
    editor.removeCellEditorListener(cellEditorListener);
    editor.addCellEditorListener(cellEditorListener);

    return c;

  }

  class UserPreferencesCellEditorListener implements CellEditorListener {

    public void editingCanceled(ChangeEvent e) {
      editing = false;
    }

    public void editingStopped(ChangeEvent e) {
      editing = false;
    }
  }

  public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
    Component c = super.prepareRenderer(renderer, row, column);
    // While editing row 3, cell (3,0) is painted as selected even if unselected, because
    // selectedRow equals 3; once editing ends, only selected cells are.
    boolean cellSelected = isCellSelected(row, column);

    // Determine if the row is selected for coloring
    if ((editing && (cellSelected || (selectedRow == row))) || (!editing && cellSelected)) {
      updateAsSelected(c);
    } else {
      updateAsNotSelected(c, row);
    }

    return c;
  }

  /**
   * updateAsSelected based on the selectedBackground and selectedForeground.
   *
   * @param c The Component to update.
   */
  private void updateAsSelected(Component c) {
    c.setBackground(selectedBackground);
    c.setForeground(selectedForeground);
  }

  /**
   * updateAsNotSelected based on background and foreground ignoring if the Row is sorted or not.
   *
   * @param c The Component to update.
   */
  private void updateAsNotSelected(Component c, int row) {
    c.setForeground(foreground);
    // The row index is a view index, so even rows get background and odd rows altBackGround in
    // displayed order, whatever the sort.
    if (row % 2 == 0) {
      c.setBackground(background);
    } else {
      c.setBackground(altBackGround);

    }
  }
}
