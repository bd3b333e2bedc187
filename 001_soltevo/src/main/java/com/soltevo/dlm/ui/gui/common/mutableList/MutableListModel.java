package com.soltevo.dlm.ui.gui.common.mutableList;

import com.soltevo.dlm.process.common.specs.xmlbeans.FileType;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for FileType objects
 */
@SuppressWarnings("serial")
public class MutableListModel extends AbstractTableModel {

   /**
    * List of items backing this list
    */
   private List<FileType> list;

   /**
    * Create a new empty list
    */
   public MutableListModel() {
      this.list = new ArrayList<FileType>();
   }

   /*
    * @see javax.swing.table.TableModel#isCellEditable(int, int)
    */
   @Override
   public boolean isCellEditable(int rowIndex, int columnIndex) {
      return true;
   }

   /*
    * @see javax.swing.table.TableModel#getColumnCount()
    */
   @Override
   public int getColumnCount() {
      return 1;
   }

   /*
    * @see javax.swing.table.TableModel#getRowCount()
    */
   @Override
   public int getRowCount() {
      return this.list.size();
   }

   /**
    * Appends a value as a new row
    *
    * @param fileType
    */
   public void addValue(FileType fileType) {
      this.list.add(fileType);
      // The new row is always last, so with 3 rows before the call, rows 3 to 3 are reported
      // inserted.
      fireTableRowsInserted(this.list.size() - 1, this.list.size() - 1);
   }

   /*
    * @see javax.swing.table.TableModel#getValueAt(int, int)
    */
   @Override
   public Object getValueAt(int rowIndex, int columnIndex) {
      // The column is ignored because the single column shows the FileType itself.
      return this.list.get(rowIndex);
   }

   /*
    * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
    */
   @Override
   public void setValueAt(Object value, int row, int col) {
      // An edit changes the stored FileType in place, and the value must be a String or the cast
      // throws ClassCastException.
      FileType fileType = (FileType)getValueAt(row, col);
      fileType.setStringValue((String)value);
   }

   /**
    * Removes all rows
    */
   public void clear() {
      this.list.clear();
      fireTableDataChanged();
   }
}
