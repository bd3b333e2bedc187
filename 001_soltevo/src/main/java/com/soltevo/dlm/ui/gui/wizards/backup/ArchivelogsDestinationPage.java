/*
 * Wizard page that lists a database's archivelog destinations in a sortable table with Backup and
 * Prune checkbox columns, and turns the ticked rows into backup settings. getPageContent builds
 * the table from the destinations held by the query result, so it must run before onEntry or
 * updateSettings, which read that table. onEntry clears checkboxes for standby or excluded rows,
 * and clears prune values when pruning is switched off on BackupFilesAndTablespacesPage. onNext
 * collects the ticked rows into an include list, stored in the wizard settings, and a static prune
 * list. The same pruning checkbox chooses between the pruning page and the task-enable page as the
 * next page.
 */
package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.dlm.api.soap.ArchivelogDestination;
import com.soltevo.dlm.api.soap.ArchivelogStructureQueryResult;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.DisableTableCellRenderer;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.oracle.common.OracleException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.table.SortedTable;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.gui.util.WindowUtil;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class ArchivelogsDestinationPage extends ValidatableDataCollectionWizardPage
{
        
    private static final NALogger logger = NALogger.getLogger(ArchivelogsDestinationPage.class);
    
    /** Archivelog destinations page title */
    private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_TITLE_ARCHIVELOG_DESTINATION);
       
    /** Localized name of the recovery file destination */
    private static final String  FLASH_RECOVERY_DESTINATION = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_RECOVER_FILE_DESTINATION);
        
    /** Archivelog destinations page name */
    public static final String ARCHIVELOG_DESTINATION_PAGE = "ARCHIVELOG_DESTINATION_PAGE";
   
    private SortedTable archivelogDestinationsTable;
    
    /**
     * Source of the destination rows; it is read once, when the panel is built.
     */
    public ArchivelogStructureQueryResult archivelogStructureQueryResult;
    
    /**
     * Destinations ticked for backup; it stays empty until updateSettings runs, so validateInput
     * fails on any call made before then.
     */
    List<String> includeArchivelogDestinations = new ArrayList<String>();
    
    /**
     * Static, so every instance shares one list; updateSettings replaces it with a new list on
     * each pass and does not copy it into the settings.
     */
    public static List<String> pruneArchivelogDestinations = new ArrayList<String>();
    
    /**
     * Destinations in load order; the renderers and onEntry use a table row index as the position
     * in this list.
     */
    List<ArchivelogDestination> archivelogDestinationsList =  new ArrayList<ArchivelogDestination>();

    // Columns list for Archivelog Destinations Table
    public static final String SNO         = "Sl.No";
    public static final String DESTINATION = "Destination";
    public static final String BINDING     = "Binding";
    public static final String TARGET      = "Target";
    public static final String BACKUP      = "Backup";
    public static final String PRUNE       = "Prune";

    // Archivelog Destinations table base row
    private static final String[]   TableColumns   = new String[] 
                                                                            {
                                                                                        SNO, DESTINATION, 
                                                                                        BINDING, TARGET, 
                                                                                        BACKUP, PRUNE
                                                                            };
        
    public ArchivelogsDestinationPage(ArchivelogStructureQueryResult archivelogStructureQueryResult)
    {
        this.archivelogStructureQueryResult = archivelogStructureQueryResult;
        setName(ARCHIVELOG_DESTINATION_PAGE);
    }
    
    /**
     * Return the page title.
     *
     * @return a String containing the page title.
     */
    public String getTitle()
    {
        return PAGE_TITLE;
    }
    
    /**
     * @see com.soltevo.dlm.ui.gui.wizards.common.DataCollectionWizardPage#getPageContent()
     */
    public JPanel getPageContent()    
    {
    	JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(getArchivelogDestinationsPanel(), BorderLayout.CENTER); 
        return mainPanel;
    }
        
    /**
     * Build the Archivelog Destinations panel displayed on the page.
     * This panel contains the input panel to specify Archivelog destinations.
     *
     * @return a JPanel containing the Archivelog Destinations panel.
     */
    private JPanel getArchivelogDestinationsPanel( )
    {
        JPanel archivelogDestinationsPanel = new JPanel(new BorderLayout());
        archivelogDestinationsPanel.setOpaque(false);
        archivelogDestinationsPanel.setBorder(
            BorderFactory.createTitledBorder(
               MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_CHOOSE_ARCHIVELOG_DESTINATIONS)));
                
        try
        {
            // If this fails, an error dialog is shown and the list keeps its earlier value (an
            // empty list on first build), so the table is still built from whatever the list
            // holds.
            archivelogDestinationsList = archivelogStructureQueryResult.getArchivelogDestination();
        }
        catch (OracleException e)
        {
            Dialog.showScrollErrorDialog(WindowUtil.getParentFrame(getWizard()), 
               MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_DATABASE_ACCESS_ERROR_TITLE),
               "",
               MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_DATABASE_ACCESS_ERROR) + e.getLocalizedMessage(),
               0,
               0);
        }
        
        archivelogDestinationsTable = new SortedTable();
        // Columns are looked up by header name elsewhere, but fixing their order keeps the layout
        // stable for the user.
        archivelogDestinationsTable.getTableHeader().setReorderingAllowed(false);
        
        archivelogDestinationsTable.setDefaultRenderer(Boolean.class, new DisableTableCellRenderer()
        {
        	protected JCheckBox getBooleanRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        	{
                JCheckBox checkbox = super.getBooleanRenderer(table, value, isSelected, hasFocus, row, column);
                // The view row is taken directly as a position in archivelogDestinationsList.
                ArchivelogDestination archivelogDestination = archivelogDestinationsList.get(row);
                if (column == table.getColumnModel().getColumnIndex(BACKUP))
                {
                    // Only Backup cells of excluded destinations get a tooltip; the string
                    // returned by logger.debug for the message key becomes the tooltip text.
                    if (archivelogDestination.isDestinationExluded() == true)
                    {
                        String msg = logger.debug(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_DESTINATION_ALREADY_EXCLUDED);
                        checkbox.setToolTipText(msg);
                    }
                }
                return checkbox;
            }
        });
        
        archivelogDestinationsTable.setDefaultRenderer(Number.class, new DisableTableCellRenderer(BACKUP)
        {
            protected Component getNumberRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
                Component component = super.getNumberRenderer(table, value, isSelected, hasFocus, row, column);
                // For rows the check accepts, the component is forced enabled, whatever state the
                // base renderer left it in.
                if (isDestinationExcludedByExclusionPattern(table, row, column))
                {
                    component.setEnabled(true);
                } 
                return component;
            }
        });
        
        // Same rule as the number renderer, applied to all other cell types such as the
        // destination and target text.
        archivelogDestinationsTable.setDefaultRenderer(Object.class, new DisableTableCellRenderer(BACKUP)
        {
            protected Component getDefaultRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
                Component component = super.getDefaultRenderer(table, value, isSelected, hasFocus, row, column);
                if (isDestinationExcludedByExclusionPattern(table, row, column))
                {
                    component.setEnabled(true);
                }
                return component;
            }
        });
       
        archivelogDestinationsTable.setCellSelectionEnabled(false);
        archivelogDestinationsTable.setShowGrid(false);
        archivelogDestinationsTable.setIntercellSpacing(new Dimension(0, 0));
        archivelogDestinationsTable.getTableHeader().setBackground(LookAndFeel.getPropertyBackgroundColor());
        
        // The model is given the table, the header names and the destination list, and supplies
        // the cell values that onEntry and updateSettings read and write.
        ArchivelogDestinationsTableModel archivelogDestinationsTableModel = new ArchivelogDestinationsTableModel(
           archivelogDestinationsTable, TableColumns, archivelogDestinationsList);
        archivelogDestinationsTable.setModel(archivelogDestinationsTableModel);        
        // Must follow setModel, because the columns looked up by name exist only once the model is
        // set.
        setColumnsWidths();
        
        JScrollPane scrollPane = new JScrollPane(archivelogDestinationsTable);
        archivelogDestinationsTable.setBackground(scrollPane.getViewport().getBackground());
        
        archivelogDestinationsPanel.add(scrollPane);
        return archivelogDestinationsPanel;
    }
    
    private boolean isDestinationExcludedByExclusionPattern(JTable table, int row, int column) 
    {
        // True only when all three hold: the destination is excluded, its target is not a standby,
        // and its name differs, ignoring case, from the localized recovery-file destination name.
        // For example, an excluded destination "/arch1" on a primary gives true, while an excluded
        // destination whose name equals that localized name gives false.
        ArchivelogDestination archivelogDestination = archivelogDestinationsList.get(row);
        if ((archivelogDestination.isDestinationExluded() == true) && (!archivelogDestination.getTarget().isStandby()) && 
           (!(archivelogDestination.getDestination().equalsIgnoreCase(FLASH_RECOVERY_DESTINATION))))
        {
             return true;
        }
        return false;    
    }

    /** This method sets the columns widths of the table that is used for specifying
     * Archivelog Destinations 
     */
    private void setColumnsWidths( )
    {
        TableColumnModel tcm = archivelogDestinationsTable.getColumnModel();
        // Preferred widths are relative shares of the table width, so Destination gets the most
        // room; each column is found by header name, not by position.
        tcm.getColumn(tcm.getColumnIndex(SNO)).setPreferredWidth(10); 
        tcm.getColumn(tcm.getColumnIndex(DESTINATION)).setPreferredWidth(80);
        tcm.getColumn(tcm.getColumnIndex(BINDING)).setPreferredWidth(30);
        tcm.getColumn(tcm.getColumnIndex(TARGET)).setPreferredWidth(30);
        tcm.getColumn(tcm.getColumnIndex(BACKUP)).setPreferredWidth(20);  
        tcm.getColumn(tcm.getColumnIndex(PRUNE)).setPreferredWidth(20); 
    }

    @Override
    protected WizardPage getNewNextPage()
    {
        // The pruning checkbox on BackupFilesAndTablespacesPage is read here as well as in
        // onEntry, updateSettings and validateInput, so all four follow its current state.
        if(BackupFilesAndTablespacesPage.pruneArchiveLogsEnableBox.isSelected())
        {
            return new ArchivelogPruningPage();
        }
        else
        {
            // Pruning is disabled, so drop any previously chosen prune settings
            BackupSettings settings = ((BackupWizard) getWizard()).getSettings();
            // Prune info is cleared only when it and its destination list are both non-null;
            // otherwise the settings are left unchanged.
            if (settings.getArchivelogPruneInfo() != null && settings.getArchivelogPruneInfo().getPruneDestinations() != null)
            {
                settings.setArchivelogPruneInfo(null);
            }
            
            return new BackupTaskEnablePage((BackupWizard) getWizard());
            
        }
    }   
    

    /**
     * @see netapp.sumo.toolkit.gui.wizard.WizardPage#setupNextPage()
     */
    protected WizardPage setupNextPage()
    {
        return getNextPage();
    }    

    public void onEntry()
    {   
        // set pruneDestination values to false 
        if (!BackupFilesAndTablespacesPage.pruneArchiveLogsEnableBox.isSelected() && 
           ((archivelogDestinationsTable.getModel()!=null) && (archivelogDestinationsTable.getColumnModel()!= null)))
        {
            // Map keys whose string form ends with the Prune column's index are taken as Prune
            // cells and set to false, so no prune choices remain while pruning is off.
            int coloumnIndexPrune = archivelogDestinationsTable.getColumnModel().getColumnIndex(PRUNE);
            Iterator it = ArchivelogDestinationsTableModel.checkboxValuesMap.keySet().iterator();
            while(it.hasNext()) 
            {
                Object pruneArchivelogs = it.next();
                if (pruneArchivelogs.toString().endsWith(String.valueOf(coloumnIndexPrune)))
                {
                    ArchivelogDestinationsTableModel.checkboxValuesMap.put(pruneArchivelogs, false);
                }
            }       
        }
        
        // Runs on every entry, so standby or excluded destinations have Backup and Prune unticked
        // even if they were ticked on an earlier visit.
        for (int rowIndex = 0; rowIndex < archivelogDestinationsTable.getRowCount(); rowIndex++)
        {
            TableColumnModel tableColumnModel = archivelogDestinationsTable.getColumnModel();
            final ArchivelogDestination archivelogDestination = archivelogDestinationsList.get(rowIndex);
            if (archivelogDestination.getTarget().isStandby() || archivelogDestination.isDestinationExluded())
            {
                archivelogDestinationsTable.setValueAt(false, rowIndex, tableColumnModel.getColumnIndex(BACKUP));
                archivelogDestinationsTable.setValueAt(false, rowIndex, tableColumnModel.getColumnIndex(PRUNE));
            }
        }
    }

    /**
     * @see netapp.sumo.toolkit.gui.wizard.WizardPage#onNext()
     */
    public WizardPage onNext() throws ValidationException
    {
        // The stored next page is cleared before anything else, then updateSettings refreshes the
        // lists that validateInput reads before the superclass onNext runs.
        setNextPage(null);

        updateSettings();

        return super.onNext();
    }

    /**
     * This method updates the BackupSettings with Archivelog Destinations settings.
     */
    protected void updateSettings( )
    {
        BackupSettings settings = ((BackupWizard) getWizard()).getSettings();
        TableColumnModel tcm = archivelogDestinationsTable.getColumnModel();
        int rowCount = archivelogDestinationsTable.getRowCount();

        // include Archivelog Destination List settings
        includeArchivelogDestinations = new ArrayList<String>();
        pruneArchivelogDestinations = new ArrayList<String>();
        // Read once so that every row in the loop uses the same pruning state.
        boolean isPruneArchiveLogs = BackupFilesAndTablespacesPage.pruneArchiveLogsEnableBox.isSelected()?true:false;
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++)
        {
            // equals(true) boxes the literal to Boolean.TRUE, so only a cell holding Boolean.TRUE
            // counts as ticked.
            if (archivelogDestinationsTable.getValueAt(
                    rowIndex, tcm.getColumnIndex(BACKUP)).equals(true))
            {
                includeArchivelogDestinations.add((String)archivelogDestinationsTable.getValueAt(rowIndex, tcm.getColumnIndex(DESTINATION)));
            }
            // A row counts for pruning only when its Prune cell is ticked and pruning is enabled.
            // For example, row A (Backup and Prune ticked) and row B (only Prune ticked) with
            // pruning on give include [A] and prune [A, B]; with pruning off, the prune list is
            // empty.
            if (archivelogDestinationsTable.getValueAt(
                    rowIndex, tcm.getColumnIndex(PRUNE)).equals(true) && isPruneArchiveLogs)
            {
                pruneArchivelogDestinations.add((String)archivelogDestinationsTable.getValueAt(rowIndex, tcm.getColumnIndex(DESTINATION)));
            }
        }

        // Only the include list is written to the settings, both as an array and as one
        // comma-joined string, such as "A,C" for rows A and C.
        settings.setIncludeBackupDestinations(includeArchivelogDestinations.toArray(new String[0]));
        settings.setIncludeBackupDestinationsString(CollectionUtils.collectionToString(includeArchivelogDestinations, ","));
   }
    
    public void validateInput() throws ValidationException
    {
        // Backup needs at least one included destination; a null or empty list fails here before
        // the prune list is checked.
        if (includeArchivelogDestinations == null || includeArchivelogDestinations.isEmpty())
        {
            try {
                throw new ValidationException(
                        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_VERIFY_INCLUDE_DESTINATIONS_ERROR));
            } catch (OperationException oe) {
               throw Utils.createValidationException(oe);
            }
        }
        else
        {
            // The prune list is checked only when pruning is enabled, and then it must hold at
            // least one destination.
            if (BackupFilesAndTablespacesPage.pruneArchiveLogsEnableBox.isSelected())
            {
                if (pruneArchivelogDestinations == null || pruneArchivelogDestinations.isEmpty())
                {
                    try {
                        throw new ValidationException(
                                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_VERIFY_PRUNE_DESTINATIONS_ERROR));
                    } catch (OperationException oe) {
                       throw Utils.createValidationException(oe);
                    }
                }
            }
        }
    }
} //end class
