/*
 * Builds one summary row per repository and host from a list of status rows. updateDisplay folds
 * the rows into ResultsSummary counters keyed by repository and host, adds each summary to the
 * nested HostTableModel in key order, and then fires one data-changed event. The status renderers
 * ask the model which columns hold the failed, running and success counts, so they can color the
 * text and pick an icon for each row.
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
public class HostSummaryTable extends SortedTable {
   
   private HostTableModel hostTableModel;
   
   public HostSummaryTable () {
      super();
      
      hostTableModel = new HostTableModel();
      // The model is installed before the column model is read, so the loop below sees the six
      // columns named in HostTableModel.
      setModel (hostTableModel);
      setColumnSelectionAllowed(false);
      setRowSelectionAllowed(true);
      setShowGrid (false);
      setRowHeight (18);
      setIntercellSpacing(new Dimension(0,0));
      setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
      
      TableColumnModel cm = this.getColumnModel();
      
      // Column 0 (Host) gets the status icon, so the loop starts at 1.
      cm.getColumn (0).setCellRenderer (new SummaryIconStatusCellRenderer(hostTableModel));
      
      for (int i=1; i<this.getColumnCount(); i++) {
         // Column 2 matches getFailedColumn, so its text turns red when the failed count is above
         // zero.
         if (i==2) {
            cm.getColumn (i).setCellRenderer (new SummaryFailedCellRenderer(hostTableModel));
         } else {
            cm.getColumn (i).setCellRenderer (new SummaryCellRenderer());
         }
      }
      cm.getColumn(0).setPreferredWidth(120);
      cm.getColumn(1).setPreferredWidth(220);
   }
   
   @edu.umd.cs.findbugs.annotations.SuppressWarnings("WMI")
   public void updateDisplay (List<StatusRow> results) {
      
      // Rows from any earlier call are dropped first, so each call replaces the display.
      hostTableModel.clearData();
      TreeMap<String,ResultsSummary> resultsSummaryMap = new TreeMap<String,ResultsSummary>();
         
      if (!Utils.isEmpty(results)) {
         
         for (StatusRow row : results) {
            
            String repository = row.getRepository();
            String host = row.getHost();
            String status = row.getStatus();
            String count = row.getCount();
            // Joining with '#' makes all status rows for one repository and host pair add into one
            // summary, and the TreeMap orders rows by repository first.
            String key = repository+"#"+host;
            ResultsSummary resultsSummary = resultsSummaryMap.get(key);
            
            if (resultsSummary==null) {
               resultsSummary = new ResultsSummary();
               resultsSummary.setRepository(repository);
               resultsSummary.setHost(host);
               resultsSummaryMap.put (key, resultsSummary);
            }

            // Status is matched ignoring case. A null or other status still creates the summary
            // but adds nothing, so that row shows zeros. For example, (repoA, h1, failed, 2) and
            // (repoA, h1, SUCCESS, 5) give one row with Failed 2, Success 5 and Total 7.
            if (status != null) {
               if (status.equalsIgnoreCase ("failed")) {
                  // parseInt throws NumberFormatException on a null or non-numeric count, which
                  // ends the update before the change event is fired.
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
      
      // Fired even for empty results, so the table also repaints after being cleared.
      hostTableModel.fireTableDataChanged();
   }

   private void processData (ResultsSummary resultsSummary) {
      hostTableModel.addRow (resultsSummary);
   }
   
   /**
    * Data model class for the table, one row per repository and host.
    * Only provides accessors that actually return raw values. Converting
    * returned values to displayable Strings is the job of renderers.
    */
   private static class HostTableModel extends SummaryTableModel {

      /**
       * Default constructor
       */
      public HostTableModel() {
         // Names and classes are positional; getValueAt and the column getters below use the same
         // indexes.
         super(new String[] {"Host", "Repository", "Failed", "Success", "Running", "Total"},
               new Class[] {String.class, String.class, Integer.class, Integer.class, Integer.class, Integer.class});
      }

      @Override
      public Object getValueAt(int rowIndex, int columnIndex) {

         ResultsSummary resultsSummary = getResultSummary(rowIndex);
         Object retVal = null;

         switch (columnIndex) {
         case 0:
            retVal = resultsSummary.getHost();
            break;

         case 1:
            retVal = resultsSummary.getRepository();
            break;

         case 2:
            retVal = resultsSummary.getFailed();
            break;

         case 3: 
            retVal = resultsSummary.getSuccess();
            break;

         case 4:
            retVal = resultsSummary.getIncomplete();
            break;

         case 5: 
            // Total is summed on each call rather than stored.
            retVal = resultsSummary.getFailed() + resultsSummary.getSuccess() + resultsSummary.getIncomplete();
            break;
         }

         return retVal;
      }
      
      @Override
      public int getFailedColumn() {
         return 2;
      }
      
      @Override
      public int getIncompleteColumn() {
         return 4;
      }


      @Override
      public int getSuccessColumn() {
         return 3;
      }
   }
}
