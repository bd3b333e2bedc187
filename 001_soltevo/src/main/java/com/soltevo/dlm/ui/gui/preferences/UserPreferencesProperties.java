package com.soltevo.dlm.ui.gui.preferences;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.AbstractTabbedDialog;
import com.soltevo.dlm.ui.gui.common.Changeable;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.poller.PollerManager;
import com.soltevo.dlm.ui.gui.poller.protection.ProtectionStatusUpdatePollerManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.form.field.Field;
import netapp.sumo.toolkit.validate.ValidationException;

public class UserPreferencesProperties extends AbstractTabbedDialog implements Changeable {

	private static final NALogger	logger	= NALogger.getLogger(UserPreferencesProperties.class);

	private JTable preferencesTable;
	private UserPreferencesPropertiesTableModel	myModel;
	private JLabel						descriptionLabel;
	protected int count;

	public UserPreferencesProperties(JFrame parent) {
		super(parent);

		// Both sizes are set because display() calls pack(), which uses the preferred size.
		setPreferredSize(new Dimension(LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT));
		setSize(LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT);
	}

	/**
	 * This is the topic key used when launching Online Help.
	 * 
	 */
	public String getTopicKey() {
		return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.userpreferences.properties.help.key");
	}

	protected String getDialogTitle() {
		return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PREFERENCES_TITLE);
	}

	public UserPreferencesPropertiesTableModel getModel() {
		return myModel;
	}

	public void changed() {
		setHasPendingChanges(true);
	}

	/*
	 * build and show the dialog
	 */
	public void display() {

		addTab(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PREFERENCES_TAB), getGeneralTab());

		this.setTitle(this.getDialogTitle());
		this.pack();
		this.setVisible(true);
		
	}
	
	/**
	 * Every row is validated and passed to setConfig without saving, then everything is saved
	 * once. Only after that do the dependent managers react. A ValidationException stops before
	 * saveSettings, but rows before the failing one have already been passed to setConfig.
	 */
	public void saveSettings() throws ValidationException {
		UserPreferencesConfigManager upcm = UserPreferencesConfigManager.getInstance();
		for (int i=0; i<myModel.getRowCount(); i++) {
			String key = myModel.getKeyForRow(i);
			// Column 1 holds a TableEntry, and the stored string is its value's toString().
			String value = ((UserPreferencesPropertiesTableModel.TableEntry)myModel.getValueAt(i, 1)).getValue().toString();
			// Validate values against constraints
			checkFieldRange(key, value);
			upcm.setConfig(key, value, false);
		}
		// save to persistent storage
		upcm.saveSettings();
		performSpecialUpdates(upcm);
	}
	
	/**
	 * Calls methods that do special processing with the updated user preferences.
	 * These methods should do the minimum necessary to take advantage of the 
	 * updated properties but should not do a full restart of the application.
	 * @param upcm A UserPreferencesConfigManager object
	 */
	protected void performSpecialUpdates(UserPreferencesConfigManager upcm) {
		// Inform the UserPreferencesManager that settings have changed
		UserPreferencesManager.getInstance().updateMonitorSettings();
		
		// Check to see if the polling schedule needs to be changed
		PollerManager.getInstance().checkPollingSchedule();
		ProtectionStatusUpdatePollerManager.getInstance().checkPollingSchedule();
		
		// Notify the credential manager of settings changes
		GUICredentialManager.getInstance().updateHostPersistence();
	}
	
	/**
	 * This method checks if field values are within the constraints as defined in UserPreference
	 * as parameters minValue and maxValue.  Throws exceptions if constraints are not met.
	 * @param key The string key of value to check
	 * @param value The current value
	 * @throws ValidationException
	 */
	protected void checkFieldRange(String key, String value)  throws ValidationException {
		UserPreference up = UserPreference.getPreference(key);
		String label = up.getLabel();
		Integer minValue = up.getMinValue();
		Integer maxValue = up.getMaxValue();
		// Preferences missing either bound skip all checks, including the empty check.
		if (minValue == null || maxValue == null) {
			// That preference does not have range requirements
			return;
		}
		// For a ranged preference, an empty value is rejected before any number parsing.
		if (Utils.isEmpty(value)) {
			// logger.error returns the localized message, which becomes the exception text shown
			// to the user.
			String error = logger.error(MsgKey.PROCESS_COMMON_FIELD_VALUE_REQUIRED, new Object[]{label});
			throw new ValidationException(error);
		}
		try {
			if (!Utils.integerInRange(value, minValue, maxValue)) {
				// The range appears in the message as "min - max", e.g. bounds 1 and 60 give "1 -
				// 60".
				String range = ""+minValue+ " - "+maxValue;
				String error = logger.error(MsgKey.PROCESS_COMMON_FIELD_RANGE, new Object[]{label, value, range});
				throw new ValidationException(error);
			}
		} catch (NumberFormatException nfe) {
			String error = logger.error(MsgKey.PROCESS_COMMON_FIELD_NUMBER, new Object[]{label, value});
			throw new ValidationException(error);
		}
	}

	private JComponent getGeneralTab() {
		// Initiate the lower panel
		JComponent lowerPane = setupLowerPanel();

		
		// Setup the table
		setupPreferencesTable();

		// set up column header and add it to table
		JTableHeader jth = preferencesTable.getTableHeader();
		JPanel upperPane = new JPanel(new BorderLayout());
		upperPane.setOpaque(false);
		upperPane.add(jth, BorderLayout.NORTH);

		// add table to panel
		final JScrollPane scrollPane = new JScrollPane(preferencesTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		upperPane.add(scrollPane, BorderLayout.CENTER);

		JSplitPane jSplitPane =
			new JSplitPane(JSplitPane.VERTICAL_SPLIT, upperPane, lowerPane);
		jSplitPane.setBackground(LookAndFeel.getPropertyBackgroundColor());
		// The divider sits 150 pixels down, which gives the table the top part and the description
		// the rest.
		jSplitPane.setDividerLocation(150);
		return jSplitPane;
	}

	private void setupPreferencesTable() {
		
		// get model
		myModel = new UserPreferencesPropertiesTableModel();
		// Any model change, including a cell edit, marks the dialog as having pending changes.
		myModel.addTableModelListener( new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				changed();
			}
		});

		// get table and set up its look and feel
		preferencesTable = new UserPreferencesTable(myModel);
		preferencesTable.setColumnSelectionAllowed(false);
		preferencesTable.setRowSelectionAllowed(true);
		preferencesTable.setShowGrid(false);
		preferencesTable.setIntercellSpacing(new Dimension(0, 0));
		
		// only single selection mode
		preferencesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Set up the preference column
		TableColumn column0 = preferencesTable.getColumnModel().getColumn(0);
		column0.setCellRenderer(new UserPreferencesCellRenderer());
		column0.setMinWidth(225);
		// Set up the value column
		TableColumn column1 = preferencesTable.getColumnModel().getColumn(1);
		column1.setCellRenderer(new UserPreferencesCellRenderer());
		column1.setCellEditor(new UserPreferencesCellEditor(this));

		// Add a listener to handle item selection differently
		preferencesTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting()) {
					// do nothing, not done moving yet
					return;
				} else if (e.getSource() instanceof DefaultListSelectionModel) {

					// respond to item selection by changing the 
					// description pane to match selected row
					DefaultListSelectionModel dlsm = (DefaultListSelectionModel)e.getSource();
					// The anchor index is -1 when nothing is selected. In that case the
					// description is left as it was.
					int index = dlsm.getAnchorSelectionIndex();
					if (index >= 0) {
						setDescriptionArea(index);
					}
				}
			}
		});
		// set the default selected item
		preferencesTable.getSelectionModel().setSelectionInterval(0,0);
	}

	private JComponent setupLowerPanel() {
		// Create the panel that defines the look of the description area
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);
		Border border = BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(
				BorderFactory.createEmptyBorder(),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PREFERENCES_DESCRIPTION)
			),
			BorderFactory.createEmptyBorder(10,10,10,10)
		);
		panel.setBorder(border);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;

		// add the label that will be used to set the description
		descriptionLabel = new JLabel();
		descriptionLabel.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
		panel.add(descriptionLabel, gbc);
		gbc = new GridBagConstraints();
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		// add blank label to push description to the top
		panel.add(new JLabel(), gbc);
		
		return panel;
	}


	public void setDescriptionArea (int row) {
		String text;
		// A negative row shows the localized "no setting" text instead of a description.
		if (row >= 0) {
			text = myModel.getDescriptionAt(row);
		} else {
			text = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PREFERENCES_NO_SETTING);
		}
		this.descriptionLabel.setText(text);
	}

	@Override
	public void enableApplyOnChange(Field field) {
		// Field edits go to the inherited _changeListener, which drives the dialog's apply state.
		field.addChangeListener( _changeListener );
	}
	
}
