/*
 * Builds one summary row per repository, profile and host from a list of status rows.
 * updateDisplay clears the nested ProfileTableModel, adds the counts from each status row into a
 * ResultsSummary held in a TreeMap under a three-part key, adds the summaries to the model in key
 * order, and fires one data-changed event. The model maps its seven columns to summary fields. It
 * also reports which columns hold the failed, running and success counts, which the icon and
 * failed-count renderers read for every row.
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
public class ProfileSummaryTable extends SortedTable {
   
   private ProfileTableModel profileTableModel;
   
   public ProfileSummaryTable () {
      super();
      
      profileTableModel = new ProfileTableModel();
      // Setting the model first lets the column model below have the seven columns the loop
      // indexes.
      setModel (profileTableModel);
      setColumnSelectionAllowed(false);
      setRowSelectionAllowed(true);
      setShowGrid (false);
      setRowHeight (18);
      setIntercellSpacing(new Dimension(0,0));
      setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
      
      TableColumnModel cm = this.getColumnModel();
      
      // Column 0 (Profile) carries the status icon, so the remaining columns start at 1.
      cm.getColumn (0).setCellRenderer (new SummaryIconStatusCellRenderer(profileTableModel));
      
      for (int i=1; i<this.getColumnCount(); i++) {
         // Column 3 is the Failed column, the same index getFailedColumn returns, so only that
         // column is shown in red when the row has failures.
         if (i==3) {
            cm.getColumn (i).setCellRenderer (new SummaryFailedCellRenderer(profileTableModel));
         } else {
            cm.getColumn (i).setCellRenderer (new SummaryCellRenderer());
         }
      }
      cm.getColumn(0).setPreferredWidth(120);
      cm.getColumn(1).setPreferredWidth(120);
      cm.getColumn(2).setPreferredWidth(220);
   }
   
   @edu.umd.cs.findbugs.annotations.SuppressWarnings("WMI")
   public void updateDisplay (List<StatusRow> results) {
      
      // Clearing first makes each call a full replacement of the rows.
      profileTableModel.clearData();
      
      if (!Utils.isEmpty(results)) {

        TreeMap<String,ResultsSummary> resultsSummaryMap = new TreeMap<String,ResultsSummary>();
         
         if (!Utils.isEmpty(results)) {
            
            for (StatusRow row : results) {
               
               String repository = row.getRepository();
               String host = row.getHost();
               String profile = row.getProfile();
               String status = row.getStatus();
               String count = row.getCount();

               // The key order is repository, profile, host, so rows sort by repository first even
               // though Profile is the first column shown. Status rows that share all three parts
               // add into one summary.
               String key = repository+"#"+profile+"#"+host;
               ResultsSummary resultsSummary = resultsSummaryMap.get(key);
               
               if (resultsSummary==null) {
                  resultsSummary = new ResultsSummary();
                  resultsSummary.setRepository(repository);
                  resultsSummary.setHost(host);
                  resultsSummary.setProfile(profile);
                  resultsSummaryMap.put (key, resultsSummary);
               }

               // Matching ignores case. Any other status, or null, leaves the counters at zero for
               // that row. For example, (r1, p1, h1, running, 4) and (r1, p1, h1, failed, 1) give
               // Failed 1, Running 4 and Total 5.
               if (status != null) {
                  if (status.equalsIgnoreCase ("failed")) {
                     // A count that is null or not a number makes parseInt throw, so the update
                     // ends with the model already cleared.
                     resultsSummary.incrementFailedBy (Integer.parseInt(count));
                  } else if (status.equalsIgnoreCase ("success")) {
                     resultsSummary.incrementSuccessBy (Integer.parseInt(count));
                  } else if (status.equalsIgnoreCase ("running")){
                     resultsSummary.incrementIncompleteBy (Integer.parseInt(count));
                  }
               }  
            }
            
            // Walking the TreeMap key set adds the summaries in ascending key order.
            Set<String> keySet = resultsSummaryMap.keySet();
            for (String key : keySet) {
               processData (resultsSummaryMap.get(key));
            }
            
         } 
         
      } 
      
      // Runs for empty input too, so a cleared table repaints.
      profileTableModel.fireTableDataChanged();
   }

   private void processData (ResultsSummary resultsSummary) {
      profileTableModel.addRow (resultsSummary);
   }
   
   /**
    * Data model class for the table, one row per repository, profile and host.
    * Only provides accessors that actually return raw values. Converting
    * returned values to displayable Strings is the job of renderers.
    */
   private static class ProfileTableModel extends SummaryTableModel {

      /**
       * Default constructor
       */
      public ProfileTableModel() {
         // Column positions here must agree with getValueAt and with the three column getters at
         // the end of this class.
         super (new String[] {"Profile", "Host", "Repository", "Failed", "Success", "Running", "Total"},
                new Class[] {String.class, String.class, String.class, Integer.class, Integer.class, Integer.class,
                      Integer.class});
      }

      @Override
      public Object getValueAt(int rowIndex, int columnIndex) {

         ResultsSummary resultsSummary = getResultSummary(rowIndex);
         Object retVal = null;

         switch (columnIndex) {
         case 0:
            retVal = resultsSummary.getProfile();
            break;
         case 1:
            retVal = resultsSummary.getHost();
            break;
         case 2:
            retVal = resultsSummary.getRepository();
            break;
            
         case 3:
            retVal = resultsSummary.getFailed();
            break;

         case 4: 
            retVal = resultsSummary.getSuccess();
            break;

         case 5:
            retVal = resultsSummary.getIncomplete();
            break;

         case 6: 
            // Total is derived from the three counters on every call; any column outside 0 to 6
            // gives null.
            retVal = resultsSummary.getFailed() + resultsSummary.getSuccess() + resultsSummary.getIncomplete();
            break;
         }

         return retVal;
      }
      
      @Override
      public int getFailedColumn() {
         return 3;
      }
      
      @Override
      public int getIncompleteColumn() {
         return 5;
      }
      
      @Override
      public int getSuccessColumn() {
         return 4;
      }
   }
}
