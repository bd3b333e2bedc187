/*
 * Builds a clone-wizard page with a reset-logs checkbox and an editable one-column table of
 * archive log locations, with add, remove and reset buttons beside it. The constructor builds the
 * whole component tree once, and the checkbox listener enables or disables the table, its label
 * and the three actions together. Rows live in defaultTableModel, which the JTable displays, while
 * the inner LocationsTableModel keeps a parallel list whose size drives the remove button state,
 * so adding and removing update both. onEntry caches the backup's recovery status, validateInput
 * rejects missing or blank locations, and setupNextPage commits pending edits and copies the
 * checkbox state and locations into the wizard's CloneSettings.
 */
package com.soltevo.dlm.ui.gui.wizards.clone;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.dlm.repository.processing.RecoveryStatus;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedLabel;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.wizards.common.MouseClickHandler;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class CloneExtensionPage extends ValidatableDataCollectionWizardPage {

    private JPanel mainPanel;


    private DescribedCheckBoxField resetLogsCheckBox;
    /**
     * Keeps a list parallel to defaultTableModel's rows. Its getRowCount is what decides whether
     * the remove action can be enabled.
     */
    private LocationsTableModel locationsTableModel;
    private JPanel archiveLogMainPannel;
    private DescribedLabel archivelogLocationLabel;
    private JScrollPane scrollPane;
    /**
     * Holds the reset confirmation text. It is filled lazily on the first reset click and is
     * static, so every instance of the page shares it.
     */
    private static String messageDialogPrereset=null;
    /**
     * This is the model the JTable actually displays, and validateInput and setupNextPage read
     * rows from it.
     */
    private DefaultTableModel defaultTableModel;
    protected JTable locationsTable;
    /**
     * Set as the name of the checkbox's inner component, so other code can find that component by
     * name.
     */
    public static final String RESETLOGS_COMPONENT =  "RESETLOGS_COMPONENT";
    private static final String NEW_LOCATION_FILE =  "";
    /**
     * This is the only column index for which the inner model returns or stores a value.
     */
    private static final int LOCATION_FILES_NDX =  0;
    private RecoveryStatus recoveryStatus;

    /**
     * Starts with a single entry until setupNextPage replaces it with the table's rows, or with an
     * empty array when reset logs is off.
     */
    private String[] recoverFromLocations = {NEW_LOCATION_FILE};
    private static final String PAGE_TITLE =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_EXTENSION_PAGE_TITLE);
    private static final String RESETLOGS_LABEL =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_EXTENSION_RESETLOGS_LABEL);
    private static final String RESETLOGS_DESC =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_EXTENSION_RESETLOGS_LABEL_DESC);
   private static final String WARNING = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_WARNING);
   
    /**
     * Instance field initializers, including addAction, removeAction and resetAction, run before
     * this body. The actions therefore already exist when getMainComponent builds the table model,
     * which disables removeAction in its init.
     */
    public CloneExtensionPage(final Wizard wizard) {
        super();
        setWizard(wizard);
        mainPanel = getMainComponent();
    }

    public DescribedCheckBoxField getresetLogsChecKBox() {
		return resetLogsCheckBox;
	}

	/**
	 * Only sets the checkbox. The table enablement is not updated, because the action listener
	 * that does that is not triggered by a programmatic setSelected.
	 */
	protected void setNoResetlogsSelected(boolean selected) {
    	this.resetLogsCheckBox.setSelected(selected);    	
    }

    /**
     * Called once from the constructor. The fields filled while building (checkbox, table, label,
     * panels) exist only after construction has finished.
     */
    public JPanel getMainComponent() {
        GridBagConstraints c = new GridBagConstraints(
                0, 0,
                1, 1,
                1.0, 0.2,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(2, 2, 2, 2),
                0, 0
        );

        final JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);

        panel.add(getResetLogsOptions(), c);

        // Empty "filler" panel placed in Grid to align components
        final JPanel emptyPanel = new JPanel(new GridBagLayout());
        emptyPanel.setOpaque(false);
        panel.add(emptyPanel, c);

        return panel;
    }


    protected JPanel getResetLogsOptions() {
    	
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.weighty = .10;
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.insets = new Insets(-2, 2, 0, 2);
        final JPanel creationTypePanel = new JPanel(new GridBagLayout());
        creationTypePanel.setOpaque(false);
        creationTypePanel.add(getResetLogsComponent(), gbc);
        return creationTypePanel;
    }

    /**
     * Builds the panel with the reset logs checkbox and the archive log location controls
     */
    private JPanel getResetLogsComponent() {
        final JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        // The checkbox starts selected, so the table and its buttons start enabled. The listener
        // below keeps them in step with later user clicks.
        resetLogsCheckBox = new DescribedCheckBoxField(RESETLOGS_LABEL, RESETLOGS_DESC, true);
        resetLogsCheckBox.getComponent().setName(RESETLOGS_COMPONENT);
        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 1.0;
        c.gridx = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2, 2, 2, 2);

        resetLogsCheckBox.setSelected(true);
        ((JCheckBox) resetLogsCheckBox.getComponent()).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableDisableLocationTableComponent(resetLogsCheckBox.isSelected());
            }
        });

        panel.add(resetLogsCheckBox, c);
        // Every component added after the checkbox shares this 16 px left inset, which indents it
        // under the checkbox.
        c.insets = new Insets(2, 16, 2, 2);
        panel.add(getArchivelogLocationRow(), c);
        
        final JLabel label = new JLabel(ImagesResourceManager.getInstance().getIcon("BULLET"), SwingConstants.LEFT);
        label.setText(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_EDIT__ARCHIVE_LOG_DESTINATION));
        label.setOpaque(false);
        panel.add(label, c);

        return panel;
    }

    public String getTitle() {
        return PAGE_TITLE;
    }

    public JPanel getPageContent() {
        return mainPanel;
    }


    /**
     * Set the Next Page after setting the data to the wizard.
     * @return WizardPage The next wizard page component.
     */
    protected WizardPage setupNextPage() {
        // Set the data in the wizard.
        final CloneWizard wizard = (CloneWizard) getWizard();
        final CloneSettings data = wizard.getSettings();
       
        data.setNoResetlogs(!resetLogsCheckBox.isSelected());
        if(resetLogsCheckBox.isSelected()){
        //get data from table before going to next page

        int rowCount = locationsTable.getRowCount();
        recoverFromLocations=new String[rowCount];
        for ( int i=0; i < rowCount;i++ ) {
            if(locationsTable.isCellEditable(i,0)) {
                if(stopCellEditing(locationsTable, i)) {
                    recoverFromLocations[i]=(String)locationsTable.getValueAt(i, 0);
                }    
            }
           
        }
        data.setRecoverFromLocations(recoverFromLocations);
        }
        else{
        // With reset logs off, no locations are passed on, whatever the table still holds.
        recoverFromLocations=new String[0];
        data.setRecoverFromLocations(recoverFromLocations); 
        	
        }
        if(recoverFromLocations!=null)
        	data.setRecoverFromLocationsString(CollectionUtils.collectionToString(Arrays.asList(recoverFromLocations), ","));
        
        return getNextPage();
    }

    /**
     * Returns the new next page
     * @return the next page
     */
    protected WizardPage getNewNextPage() {
        // Builds a fresh TabbedClonePage on the same wizard each time it is called.
        return new TabbedClonePage((CloneWizard) getWizard());
    }

   
    public void onEntry() {
        // The status is cached for validateInput. It is null when the wizard has no backup, and
        // then the expired-status check cannot fail.
        final Backup backup = ((CloneWizard) getWizard()).getBackup();
        recoveryStatus = backup == null ? null : backup.getRecoveryStatus();
    }

    public JPanel getArchivelogLocationRow() {
           
            // The order below matters. The table model must exist before the selection listener
            // can fire, the main panel must exist before setScrollPaneData adds the scroll pane to
            // it, and the buttons are added last.
            archivelogLocationLabel = new DescribedLabel();
            archivelogLocationLabel.setLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RECOVER_ARCHIVELOG_LOCATION_DESC));

            initLocationsTableModel();
            

            archiveLogMainPannel = new JPanel();
            setScrollPaneData();
            
            final JPanel archivelogDestinationPanel = new JPanel(new BorderLayout());
            archivelogDestinationPanel.setOpaque(false);
            archiveLogMainPannel.setOpaque(false);
            archivelogDestinationPanel.setBorder(
                    BorderFactory.createTitledBorder(
                            MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ARCHIVE_LOG_DESTINATION_TITLE)
                    )
            );
            setButtonPannel();
            
            
            archivelogDestinationPanel.add(archivelogLocationLabel, BorderLayout.WEST);
            archivelogDestinationPanel.add(archiveLogMainPannel, BorderLayout.EAST);
             return archivelogDestinationPanel;
    }
    
    private void initLocationsTableModel() {
        // Create the table model if needed
        if (locationsTableModel == null) {
            locationsTableModel = new LocationsTableModel();
        }
    }
    
    /**
     * Enables or disables the locations table depending on the reset logs checkbox
     * @param bValue true if the reset logs checkbox is selected
     */
    public void enableDisableLocationTableComponent(boolean bValue)  {
    	    	
    	locationsTable.setEnabled(bValue);
    	locationsTable.enableInputMethods(bValue);
        locationsTable.setFocusable(bValue);
        locationsTable.setCellSelectionEnabled(bValue);
        addAction.setEnabled(bValue);
        
        resetAction.setEnabled(bValue);
        int rowCount = locationsTable.getRowCount();
        if(rowCount>0){
        	removeAction.setEnabled(bValue);
        }    	

    	// When locations are being turned off, any edit in progress is committed, so an open
    	// editor does not keep accepting input in a disabled table.
    	if(!resetLogsCheckBox.isSelected()){
	        for ( int i=0; i < rowCount;i++ ) {
	        	stopCellEditing(locationsTable, i);
	        }
    	}
        archivelogLocationLabel.setEnabled(bValue);        
    }

    private void setScrollPaneData()
    {
        //table model
        setDefaultTableModel();
        //scrollControl data
        initScrollPane();
        //add listener
        checkListSelectionListener();
        locationsTable.addMouseListener(new MouseClickHandler());
        //dimension
        setScrollPaneDimenssion();
        // add components
        
        archiveLogMainPannel.add(scrollPane);
        archiveLogMainPannel.add(scrollPane, BorderLayout.WEST);
    }

    private void setButtonPannel()
    {
        JPanel buttonPannel = new JPanel();
        buttonPannel.add(createButtonComponent());
        archiveLogMainPannel.add(buttonPannel, BorderLayout.EAST);
    }


	/**
	 * Tracks location entries in its own list. Its add and remove methods change both this list
	 * and defaultTableModel, so the two keep the same length.
	 */
	class LocationsTableModel extends DefaultTableModel {
		private Vector<String> locations;
	
		/**
		 * Construct a LocationsTableModel and initialize it with
		 * default data.
		 */
		LocationsTableModel() {
			super();
			init();
		}
	
		/**
		 * Initialize this instance to contain the default data
		 */
		private void init() {
			locations = new Vector<String>();
			removeAction.setEnabled(false);
		}
		
		/**
		 * Adds a location to the table and to the Vector
		 * 
		 */
		public void addLocation() {
			// The new row starts blank, so validateInput reports it as an empty location until the
			// user types a path into it.
			locations.add("");
			defaultTableModel.insertRow(locations.size() - 1, new Object[]{"", " "}); 
		}
		
	    public void removeLocation() {
	        // Acts on the table's current selection. When nothing is selected, getSelectedRow
	        // gives -1 and nothing is removed.
	        int row = locationsTable.getSelectedRow();
	
	        if (row >= 0) {
	        	// Finishes any edit on this row before the row is deleted, so the editor is not
	        	// left on a row that no longer exists.
	        	stopCellEditing(locationsTable, row);
	            defaultTableModel.removeRow(row);
	            locations.remove(row);
	        }
	        // Reset the enabled status of the 'remove' button
	        setEnabledState();
	    }
	    
	    /**
	     * Remove is enabled only when a row is selected and the list has at least one entry. After
	     * the last row is removed the count is 0, so remove is disabled.
	     */
	    private void setEnabledState() {
	        boolean enableRemoveBtn;
	        // Check to see if a row is selected
	        boolean isSelection = !locationsTable.getSelectionModel().isSelectionEmpty();
	        // Check to see that the table has at least one row
	        boolean isCreateRowMoreThanOne = (locationsTableModel.getRowCount() > 0);
	
	        enableRemoveBtn = isSelection && isCreateRowMoreThanOne;
	
	        removeAction.setEnabled(enableRemoveBtn);
	    }
	
		/**
		 * Gets the total number of rows in the table
		 * @return the number of rows
		 */
		public int getRowCount() {
			// Returns zero when the list has not been created yet or is empty.
			int retVal = 0;
			if (locations != null && !locations.isEmpty()) {
				retVal = locations.size();
			}
			return retVal;
		}
	
		/**
		 * Get the 'object' at a specific location in the table.
		 * @param row is the row to get the data from.
		 * @param i is always zero (that is this must be the 'column' index) 
		 * @return the data in the cell
		 */
		public Object getValueAt(int row, int i) {
			Object retVal = null;
			// Returns null for any column other than LOCATION_FILES_NDX, or when the list is
			// empty.
			if (locations != null && !locations.isEmpty() && i == LOCATION_FILES_NDX ) {
				retVal = locations.get(row);
			}
			return retVal;
		}
	
		/**
		 * Determines if a table cell is editable or not according
		 * to the row and column sent.
		 * @param row the row to determine if the cell at this row is editable
		 * @param col the column ID   (Always 0)
		 * @return true as all cells are editable
		 */
		public boolean isCellEditable(int row, int col) {
			return true;
		}
	
		/**
		 * Sets the text contained in a specific cell.
		 * @param aValue the text to set
		 * @param row the row of the cell to set the text to
		 * @param column the column of the cell to set the text to  (Always 0)
		 */
		public void setValueAt(Object aValue, int row, int column) {
			// Only acts on column LOCATION_FILES_NDX and only while the list has at least one
			// entry.
			if (locations != null && !locations.isEmpty() && column == LOCATION_FILES_NDX) {
				locations.add(row, (String)aValue);
			}
		}
	}
	
    /**
     * The buttons are built from these actions, so enabling or disabling an action also enables or
     * disables its button.
     */
    private javax.swing.Action addAction = new AbstractAction("    +   ") {
        public void actionPerformed(final ActionEvent aEvent) {
            locationsTableModel.addLocation();
        }
    };

    private javax.swing.Action removeAction = new AbstractAction("    -    ") {
        public void actionPerformed(final ActionEvent aEvent) {
            locationsTableModel.removeLocation();
        }
    };
    
    private JComponent createButtonComponent() {
        // The buttons are stacked top to bottom in this order: add, remove, reset.
        final List<javax.swing.Action> actions = new ArrayList<javax.swing.Action>();
        actions.add(addAction);
        actions.add(removeAction);
        actions.add(resetAction);

        return createButtonComponent(actions);
    }
    
    private  void setDefaultTableModel(){
    	
    	// The table gets a plain single-column model with no rows. The header is hidden and then
    	// removed, so only the location cells show.
    	defaultTableModel = new DefaultTableModel();
    	locationsTable = new JTable(defaultTableModel);
    	locationsTable.getTableHeader().setVisible(false);
    	locationsTable.setTableHeader(null);
        ((DefaultTableModel) locationsTable.getModel()).setRowCount(0);
        ((DefaultTableModel) locationsTable.getModel()).setColumnCount(1);
        locationsTable.setRowSelectionAllowed(true);
        locationsTable.setColumnSelectionAllowed(false);
        locationsTable.setRowSelectionAllowed(true);
        locationsTable.setShowHorizontalLines(false);
        
    }
    
    public void resetTable(){
    	// Clears the parallel list and then the displayed rows, so the two models stay the same
    	// length.
    	locationsTableModel.init();
        ((DefaultTableModel) locationsTable.getModel()).setRowCount(0);
        ((DefaultTableModel) locationsTable.getModel()).setColumnCount(1);
        locationsTableModel.fireTableDataChanged();
        	
    }

	private JComponent createButtonComponent(final List<javax.swing.Action> actions) {
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
		buttonPanel.setOpaque(false);

		// A vertical glue follows each button, so any extra height is spread between them.
		for (javax.swing.Action action : actions) {
			final JButton button = new JButton(action);
			button.setOpaque(false);
			buttonPanel.add(button ,BorderLayout.CENTER);			
			buttonPanel.add(Box.createVerticalGlue());
		}
          
		return buttonPanel;
	}
	
	private javax.swing.Action resetAction = new AbstractAction(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_RESET_BUTTON_LABEL)) {
		public void actionPerformed(final ActionEvent aEvent) {
		   
			if(messageDialogPrereset==null)
        		messageDialogPrereset = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RECOVER_ARCHIVELOG_LOCATION_RESET_WARNING);
				// showConfirmDialog returns 0 (YES_OPTION) only when the user confirms. Any other
				// answer, including closing the dialog, leaves the table unchanged.
				if(JOptionPane.showConfirmDialog(CloneExtensionPage.this, messageDialogPrereset, WARNING, JOptionPane.YES_NO_OPTION)==0){
				resetTable();
			}
		}
	};
    private void initScrollPane()
    {
        // Wraps locationsTable, so setDefaultTableModel must already have run.
        scrollPane = new JScrollPane(locationsTable,
                                     ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                     ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }
    /**
     * Creates the selection listener and adds it to the table.
     * This listener reacts to selection changes and enables/disables the remove button accordingly.
     */
    private void checkListSelectionListener() {
    	locationsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(final ListSelectionEvent aEvent) {
                setEnabledState();
            }
        });
    }

    /**
     * Same rule as the inner model's version: remove needs both a selection and at least one entry
     * in the parallel list. This one is called on each selection change.
     */
    private void setEnabledState() {
        boolean enableRemoveBtn;
        boolean isSelection = !locationsTable.getSelectionModel().isSelectionEmpty();
        boolean isCreateRowMoreThanOne = (locationsTableModel.getRowCount() > 0);
        enableRemoveBtn = isSelection && isCreateRowMoreThanOne;
        removeAction.setEnabled(enableRemoveBtn);
    }


    private void setScrollPaneDimenssion()
    {
    	// All four size hints are set to 300 x 70, so layout managers neither stretch nor shrink
    	// the table area.
    	Dimension dimension = new Dimension(300, 70);
        scrollPane.setSize(dimension);
        scrollPane.setMaximumSize(dimension);
        scrollPane.setMinimumSize(dimension);
        scrollPane.setPreferredSize(dimension);
        scrollPane.setVisible(true);

    }
    
    @Override
	public void validateInput() throws ValidationException {
    	// This first check ignores the checkbox. When the config flag is on and the backup's
    	// recovery status is expired, at least one location row is required.
    	final boolean calculateRecoveryStatus = ConfigManager.getConfigManager().getConfigAsBoolean(ConfigManager.ConfigEnum.CALCULATE_RECOVERY_STATUS);
    	if (calculateRecoveryStatus && (recoveryStatus != null && recoveryStatus.isExpired())
    			&& ((DefaultTableModel)locationsTable.getModel()).getRowCount() == 0) {
            throw Utils.createValidationException(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_EXTERNAL_ARCHIVE_LOG_LOCATION_BLANK));
    	}

    	int rowCount = ((DefaultTableModel)locationsTable.getModel()).getRowCount();
    	// With reset logs on, a table that is not empty must have no blank rows. An empty table
    	// passes this check.
    	if(resetLogsCheckBox.isSelected()){
        	if(rowCount != 0 && checkIfExternalArchivelogLocationEmpty(locationsTable, rowCount)) {
        		throw Utils.createValidationException(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_EXTERNAL_ARCHIVE_LOG_LOCATION_BLANK));
        	}
    	}
	}


	/**
	 * Ends an edit in progress on the row, so the typed location is in the table model.
	 *
	 * @return false when the editor refused the value
	 */
	private boolean stopCellEditing(JTable table, int row) {
		// Only acts on an edit open on this exact row. Any other case counts as success, because
		// there is nothing to commit.
		if (table.isEditing() && table.getEditingRow() == row) {
			return table.getCellEditor().stopCellEditing();
		}
		return true;
	}

	/**
	 * True when one of the first rowCount locations is blank.
	 */
	private boolean checkIfExternalArchivelogLocationEmpty(JTable table, int rowCount) {
		// Pending edits are committed before each cell is read, so text typed but not yet
		// confirmed is counted. Whitespace-only text such as "  " trims to length 0 and counts as
		// blank, and the loop returns at the first blank row.
		for (int i = 0; i < rowCount; i++) {
			stopCellEditing(table, i);
			Object value = table.getValueAt(i, 0);
			if (value == null || value.toString().trim().length() == 0) {
				return true;
			}
		}
		return false;
	}
}
