/*
 * Builds one summary row per repository from a list of status rows. updateDisplay clears the
 * nested RepositoryTableModel and adds each status row's count to a ResultsSummary held in a
 * TreeMap keyed by repository alone, so host and profile are ignored. It then adds the summaries
 * to the model in repository order and fires one data-changed event. The renderers call the
 * model's column getters to find the failed, running and success counts for each row.
 */
package com.soltevo.dlm.ui.gui.common.summary;

import com.soltevo.dlm.common.Utils;

import java.awt.Dimension;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

import netapp.sumo.toolkit.gui.table.SortedTable;

@SuppressWarnings("serial")
public class RepositorySummaryTable extends SortedTable {
   
   private RepositoryTableModel repositoryTableModel;
   
   public RepositorySummaryTable () {
      super();
      
      repositoryTableModel = new RepositoryTableModel();
      // Installing the model before reading the column model gives the loop its five columns.
      setModel (repositoryTableModel);
      setColumnSelectionAllowed(false);
      setRowSelectionAllowed(true);
      setShowGrid (false);
      setRowHeight (18);
      setIntercellSpacing(new Dimension(0,0));
      setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
      
      TableColumnModel cm = this.getColumnModel();
      
      // Column 0 (Repository) shows the status icon next to the name, so the loop skips it.
      cm.getColumn (0).setCellRenderer (new SummaryIconStatusCellRenderer(repositoryTableModel));
      
      for (int i=1; i<this.getColumnCount(); i++) {
         // Column 1 holds the failed count, matching getFailedColumn, and is drawn red when that
         // count is above zero.
         if (i==1) {
            cm.getColumn (i).setCellRenderer (new SummaryFailedCellRenderer(repositoryTableModel));
         } else {
            cm.getColumn (i).setCellRenderer (new SummaryCellRenderer());
         }
      }
      cm.getColumn(0).setPreferredWidth(220);
   }
   
   @edu.umd.cs.findbugs.annotations.SuppressWarnings("WMI")
   public void updateDisplay (List<StatusRow> results) {
      
      // Earlier rows are removed, so each call shows only the new results.
      repositoryTableModel.clearData();
      
      TreeMap<String,ResultsSummary> resultsSummaryMap = new TreeMap<String,ResultsSummary>();
         
      if (!Utils.isEmpty(results)) {
         
         for (StatusRow row : results) {
            
            String repository = row.getRepository();
            String status = row.getStatus();
            String count = row.getCount();
            // Because the key is only the repository, status rows from different hosts and
            // profiles of one repository add into a single row. For example, (repoA, failed, 1)
            // from one host and (repoA, success, 3) from another give Failed 1, Success 3 and
            // Total 4.
            String key = repository;
            ResultsSummary resultsSummary = resultsSummaryMap.get(key);
            
            if (resultsSummary==null) {
               resultsSummary = new ResultsSummary();
               resultsSummary.setRepository(repository);
               resultsSummaryMap.put (key, resultsSummary);
            }

            // Case is ignored when matching. A status that is null or not one of the three still
            // creates the row, with zero counts.
            if (status != null) {
               if (status.equalsIgnoreCase ("failed")) {
                  // parseInt throws on a null or non-numeric count, ending the update before the
                  // change event is fired.
                  resultsSummary.incrementFailedBy (Integer.parseInt(count));
               } else if (status.equalsIgnoreCase ("success")) {
                  resultsSummary.incrementSuccessBy (Integer.parseInt(count));
               } else if (status.equalsIgnoreCase ("running")){
                  resultsSummary.incrementIncompleteBy (Integer.parseInt(count));
               }
            }  
         }
         
         Set<String> keySet = resultsSummaryMap.keySet();
         for (String key : keySet) {
            processData (resultsSummaryMap.get(key));
         }
         
      } 
      
      // Fired for empty input as well, so the cleared table repaints.
      repositoryTableModel.fireTableDataChanged();
   }

   private void processData (ResultsSummary resultsSummary) {
      repositoryTableModel.addRow (resultsSummary);
   }
   
   /**
    * Data model class for the table, one row per repository. Only provides
    * accessors that actually return raw values. Converting returned values to
    * displayable Strings is the job of renderers.
    */
   private static class RepositoryTableModel extends SummaryTableModel {

      /**
       * Default constructor
       */
      public RepositoryTableModel() {
         // Column order must match getValueAt and the column getters below.
         super(new String[] {"Repository", "Failed", "Success", "Running", "Total"},
               new Class[] {String.class, Integer.class, Integer.class, Integer.class, Integer.class});
      }

      @Override
      public Object getValueAt(int rowIndex, int columnIndex) {

         ResultsSummary resultsSummary = getResultSummary(rowIndex);
         Object retVal = null;

         switch (columnIndex) {
         case 0:
            retVal = resultsSummary.getRepository();
            break;

         case 1:
            retVal = resultsSummary.getFailed();
            break;

         case 2: 
            retVal = resultsSummary.getSuccess();
            break;

         case 3:
            retVal = resultsSummary.getIncomplete();
            break;

         case 4: 
            // Computed from the counters on each call; a column index past 4 returns null.
            retVal = resultsSummary.getFailed() + resultsSummary.getSuccess() + resultsSummary.getIncomplete();
            break;
         }

         return retVal;
      }
      
      @Override
      public int getFailedColumn() {
         return 1;
      }
      
      @Override
      public int getIncompleteColumn() {
         return 3;
      }
      
      @Override
      public int getSuccessColumn() {
         return 2;
      }
      
   }
}
