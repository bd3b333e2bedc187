package com.soltevo.dlm.ui.gui.common.summary;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of a summary table: one ResultsSummary per row, fixed column names and classes.
 * Subclasses give the cell values and say which columns hold the failed, running and success
 * counts, so the status renderers can read them.
 */
@SuppressWarnings("serial")
public abstract class SummaryTableModel extends AbstractTableModel {

   private final String[] columnNames;
   private final Class[] columnClasses;
   private final List<ResultsSummary> rows = new ArrayList<ResultsSummary>();

   public SummaryTableModel(String[] columnNames, Class[] columnClasses) {
      this.columnNames = columnNames;
      this.columnClasses = columnClasses;
   }

   /**
    * Removes every row; the caller fires the change once the new rows are in.
    */
   public void clearData() {
      rows.clear();
   }

   public void addRow(ResultsSummary resultsSummary) {
      rows.add(resultsSummary);
   }

   public ResultsSummary getResultSummary(int rowIndex) {
      return rows.get(rowIndex);
   }

   public int getRowCount() {
      return rows.size();
   }

   public int getColumnCount() {
      return columnNames.length;
   }

   @Override
   public String getColumnName(int column) {
      return columnNames[column];
   }

   @Override
   public Class<?> getColumnClass(int column) {
      return columnClasses[column];
   }

   public abstract int getFailedColumn();

   public abstract int getIncompleteColumn();

   public abstract int getSuccessColumn();
}
