/*
 * Builds a profile wizard page where the user picks how operation history is kept: not at all, one
 * retention period for every operation, or a separate period for each chosen operation.
 * createPanel lays out three grouped radio buttons, and each radio listener calls
 * refreshSelectionAllOperation and refreshSelection so only the inputs of the chosen mode can be
 * edited. On Next, validateInput checks the active mode's inputs, then updateNewSettings turns
 * them into a set of HistoryInfo entries plus three mode flags on the inherited new settings, and
 * the wizard moves on to an ExecutePage. The radio listeners read the operation check boxes that
 * getSelectionOperation creates later in createPanel, so createPanel must finish before any click
 * reaches them.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.HistoryInfo;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedComboBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedLabel;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.NumericTextFieldValidator;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Wizard page for history retention; its choices leave the page through the inherited
 * getNewSettings object, which updateNewSettings fills.
 */
public class EnableHistoryPage extends ValidatableProfileWizardPage
{
	
	private static final NALogger logger = NALogger.getLogger(EnableHistoryPage.class);
	/**
	 * Localized once when the class loads and returned unchanged by getTitle.
	 */
	private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_HISTORY_TITLE);
	
	/**
	 * The three mode radio buttons share one ButtonGroup created in createPanel, so selecting one
	 * clears the other two.
	 */
	protected DescribedRadioButtonField	 doNotRetainHistoryField;
	protected DescribedRadioButtonField     retainHistoryField;
	private DescribedLabel	retentionPeriodLabel;
 	/**
 	 * Period for the all-operations mode; updateNewSettings parses its trimmed text with
 	 * Integer.parseInt.
 	 */
 	protected DescribedTextField	 retentionPeriodField;
	protected DescribedRadioButtonField	retainHistorySelectiveField;
	
	/**
	 * Set as this page's component name by the constructor.
	 */
	public static final String	ENABLEHISTORY_PAGE		= "ENABLEHISTORY_PAGE";
	protected static final String ADVANCED_COMPONENT	= "ADVANCED_COMPONENT";

	private DescribedLabel operationTypeLabel;
    /**
     * Per-operation rows for backup, backup verify, clone, clone split and restore: a check box, a
     * count text field and a unit combo each. A row's text field and combo are editable only while
     * its check box is checked and the selective mode is on.
     */
    protected DescribedCheckBoxField backupField;
	protected DescribedTextField backupTextField;
	protected DescribedComboBoxField backupRetentionField;
    protected DescribedCheckBoxField backupVerifyField;
    protected DescribedTextField backupVerifyTextField;
	protected DescribedComboBoxField backupVerifyRetentionField;
    protected DescribedCheckBoxField cloneField;
    protected DescribedTextField cloneTextField;
	protected DescribedComboBoxField cloneRetentionField;
    protected DescribedCheckBoxField cloneSplitField;
    protected DescribedTextField cloneSplitTextField;
	protected DescribedComboBoxField cloneSplitRetentionField;
    protected DescribedCheckBoxField restoreField;
    protected DescribedTextField restoreTextField;
	protected DescribedComboBoxField restoreRetentionField;
	
	/**
	 * Unit combo for the all-operations mode, paired with retentionPeriodField.
	 */
	protected DescribedComboBoxField retentionField;
	/**
	 * Display labels for the retention unit, used as the item array of all six unit combos; index
	 * 0, the count label, is each combo's initial selection. getRetentionFromValue maps the chosen
	 * label back to a retention type.
	 */
	Object[] selections =new Object[]{
		MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_COUNTS),
		MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_DAYS),
		MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_WEEKS),
		MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_MONTHS)
	};

JPanel selectpanel = new JPanel(new GridBagLayout());
JPanel retentionPanel = new JPanel(new GridBagLayout());



	public EnableHistoryPage()
	{		
		setName(ENABLEHISTORY_PAGE);
	}
	
	
	public String getTitle()
	{
		return  PAGE_TITLE;
	}

		/**
		 * Builds the page: one form row holding a grid with the three mode radio buttons, the
		 * all-operations period inputs, and below them the per-operation table from
		 * getSelectionOperation.
		 */
		@Override
		public JPanel createPanel() {
			JPanel mainPanel = new JPanel(new BorderLayout());
			mainPanel.setOpaque(false);
			FormRowPanel formRowPanel = new FormRowPanel(); 
			formRowPanel.setOpaque(false);
			FormRow row = new FormRow();
			row.setTitle("Select Operation to Configure retention");
			
			ButtonGroup bg = new ButtonGroup();
			retentionPanel.setOpaque(false);
			JPanel panel = new JPanel(new GridBagLayout());
			panel.setOpaque(false);
			GridBagConstraints gbc = new GridBagConstraints();
			// Column 0 holds the radio buttons; the all-operations row places its period field in
			// column 1 and its unit combo in column 2.
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 1;
			gbc.weightx = 1.0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(LAFProperties.DESCRIPTION_INSETS_TOP,0,LAFProperties.DESCRIPTION_INSETS_BOTTOM,0);
			// Every radio listener recomputes both input groups from the current selection rather
			// than from which button fired, so the same handler body serves all three buttons.
			doNotRetainHistoryField = new DescribedRadioButtonField("Do Not Retain History", "", false, bg);
			((JRadioButton)doNotRetainHistoryField.getComponent()).addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e) 
						{
							refreshSelectionAllOperation(retainHistoryField.isSelected());
							refreshSelection(retainHistorySelectiveField.isSelected());
						}
					});
			// Default mode. The matching disabled states are set explicitly on the inputs below
			// and at the end of getSelectionOperation rather than through this listener.
			doNotRetainHistoryField.setSelected(true);
			panel.add(doNotRetainHistoryField, gbc);
			
			gbc.gridy++;
			gbc.insets = new Insets(LAFProperties.DESCRIPTION_INSETS_TOP,0,LAFProperties.DESCRIPTION_INSETS_BOTTOM,0);
			retainHistoryField = new DescribedRadioButtonField("Retain History For All Operations", "", false, bg);
			((JRadioButton)retainHistoryField.getComponent()).addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e) 
						{
							refreshSelectionAllOperation(retainHistoryField.isSelected());
							refreshSelection(retainHistorySelectiveField.isSelected());
						}
					});
			panel.add(retainHistoryField, gbc);
			retentionPeriodField = new DescribedTextField("Retention Period  ", "", "", 5);
			JTextField textField = (JTextField) retentionPeriodField.getComponent();
			// Attaches a NumericTextFieldValidator bounded by 1 and Integer.MAX_VALUE to the
			// field's document; every count field on the page gets the same bounds.
			textField.getDocument().addDocumentListener(new NumericTextFieldValidator(textField, 1, Integer.MAX_VALUE));
			
			// Moves from column 0 to column 1 on the same row, and the next increment moves to
			// column 2 for the combo.
			gbc.gridx++;
			retentionPeriodField.setEnabled(false);
			panel.add(retentionPeriodField, gbc);
		
			retentionField = new DescribedComboBoxField("", "", selections, selections[0]);
			gbc.gridx++;
			retentionField.setEnabled(false);
			panel.add(retentionField, gbc);
			
			// Back to column 0 on a new row for the selective radio button.
			gbc.gridx = 0;
			gbc.gridy++;
			gbc.insets = new Insets(LAFProperties.DESCRIPTION_INSETS_TOP,0,LAFProperties.DESCRIPTION_INSETS_BOTTOM,0);
			retainHistorySelectiveField = new DescribedRadioButtonField("Retain History For Selective Operations", "", false, bg);
			((JRadioButton)retainHistorySelectiveField.getComponent()).addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e) 
						{
							refreshSelectionAllOperation(retainHistoryField.isSelected());
							refreshSelection(retainHistorySelectiveField.isSelected());
						}
					});
			panel.add(retainHistorySelectiveField, gbc);
			
			gbc.gridy++;
			// The operation table takes its own row spanning the three columns above and fills
			// both directions.
			gbc.gridwidth = 3;
			gbc.fill = java.awt.GridBagConstraints.BOTH;
			gbc.weightx = 1.0;
			// Creates every per-operation field; refreshSelection, validateInput and
			// updateNewSettings all read these, so they are only usable after this call.
			panel.add(getSelectionOperation(), gbc);
			row.addComponent(panel);
			formRowPanel.addFormRow(row);
			formRowPanel.finish();
			mainPanel.add(formRowPanel,BorderLayout.CENTER);
			return mainPanel;
		}

		/**
		 * Enables the all-operations period field and unit combo only when that mode is selected;
		 * their text and unit are kept while disabled.
		 */
		private void refreshSelectionAllOperation(boolean allOperation) 
		{
			retentionPeriodField.setEnabled(allOperation);
			retentionField.setEnabled(allOperation);
		}
		
		/**
		 * Enables the five operation check boxes only in selective mode, and each row's inputs
		 * only when the mode is on and that row is checked. For example, with backup checked and
		 * clone unchecked, choosing selective enables the backup text and combo but leaves the
		 * clone ones disabled.
		 */
		private void refreshSelection(boolean selectiveOperation) 
		{
			backupField.setEnabled(selectiveOperation);
			backupVerifyField.setEnabled(selectiveOperation);
			cloneField.setEnabled(selectiveOperation);
			cloneSplitField.setEnabled(selectiveOperation); 
			restoreField.setEnabled(selectiveOperation);
			// Check-box states are not cleared when the mode changes, so switching back to
			// selective re-enables exactly the rows still checked.
			backupTextField.setEnabled(selectiveOperation&&backupField.isSelected());
			backupVerifyTextField.setEnabled(selectiveOperation&&backupVerifyField.isSelected());
			cloneTextField.setEnabled(selectiveOperation&&cloneField.isSelected());
			cloneSplitTextField.setEnabled(selectiveOperation&&cloneSplitField.isSelected());
			restoreTextField.setEnabled(selectiveOperation&&restoreField.isSelected());
			backupRetentionField.setEnabled(selectiveOperation&&backupField.isSelected());
			backupVerifyRetentionField.setEnabled(selectiveOperation&&backupVerifyField.isSelected());
			cloneRetentionField.setEnabled(selectiveOperation&&cloneField.isSelected());
			cloneSplitRetentionField.setEnabled(selectiveOperation&&cloneSplitField.isSelected());
			restoreRetentionField.setEnabled(selectiveOperation&&restoreField.isSelected());
		}
		
		/**
		 * Builds the titled operation table: a header row with labels at columns 0 and 2, then one
		 * row per operation with its check box in column 0, count field in column 1 and unit combo
		 * in column 2. It assigns the check-box, text and combo fields that the other methods
		 * read.
		 */
		private JPanel getSelectionOperation() 
		{
		

			JPanel panel = new JPanel(new GridBagLayout());
			panel.setOpaque(false);
			
			panel.setBorder(BorderFactory.createTitledBorder(MessageBundle
					.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RETENTION_CONFIGURATION)));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			selectpanel.setOpaque(false);
			
			operationTypeLabel = new DescribedLabel();
			operationTypeLabel.setLabel(MessageBundle
					.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_OPERATION_TYPE));
			panel.add(operationTypeLabel, gbc);
			gbc.gridx = 2;
			retentionPeriodLabel = new DescribedLabel();
			retentionPeriodLabel.setLabel(MessageBundle
					.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RETENTION_PERIOD));
			panel.add(retentionPeriodLabel, gbc);
			
			
			gbc.gridx = 0;
			gbc.gridy++;
			gbc.anchor = GridBagConstraints.WEST;

			backupField = new DescribedCheckBoxField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_BACKUP),"",false);
			// Check boxes are named by their localized labels, while text fields and combos get
			// fixed names such as BackupText and BackupCombo.
			backupField.getComponent().setName(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_BACKUP));
			((JCheckBox)backupField.getComponent()).addActionListener(new ActionListener() {
				// Reads only this row's check box, not the mode, because refreshSelection enables
				// the box only in selective mode.
				public void actionPerformed(ActionEvent e)
				{
					backupTextField.setEnabled(backupField.isSelected());
							
					backupRetentionField.setEnabled(backupField.isSelected());
				}
			});		
			panel.add(backupField, gbc);
			backupTextField = new DescribedTextField("","","",5);
			backupTextField.getComponent().setName("BackupText");
			JTextField textField = (JTextField) backupTextField.getComponent();
			textField.getDocument().addDocumentListener(new NumericTextFieldValidator(textField, 1, Integer.MAX_VALUE));

			// Inputs are anchored east in their cells; the anchor is reset to west at the start of
			// each row for the check box.
			gbc.anchor = GridBagConstraints.EAST;
			gbc.gridx++;
			backupTextField.setEnabled(false);
			panel.add(backupTextField, gbc);
			
			// Uses the shared selections array, so the count label starts selected.
			backupRetentionField = new DescribedComboBoxField("", "", selections, selections[0]);
			gbc.gridx++;
			backupRetentionField.getComponent().setName("BackupCombo");
			backupRetentionField.setEnabled(false);
			panel.add(backupRetentionField, gbc);
			
			gbc.gridx = 0;
			gbc.gridy++;
			gbc.anchor = GridBagConstraints.WEST;

			backupVerifyField = new DescribedCheckBoxField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_BACKUP_VERIFY),"",false);
			backupVerifyField.getComponent().setName(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_BACKUP_VERIFY));
			((JCheckBox)backupVerifyField.getComponent()).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					backupVerifyTextField.setEnabled(backupVerifyField.isSelected());
					backupVerifyRetentionField.setEnabled(backupVerifyField.isSelected());
				}
			});		
			
			panel.add(backupVerifyField, gbc);
			backupVerifyTextField = new DescribedTextField("","","",5);
			backupVerifyTextField.getComponent().setName("BackupVerifyText");
			textField = (JTextField) backupVerifyTextField.getComponent();
			textField.getDocument().addDocumentListener(new NumericTextFieldValidator(textField, 1, Integer.MAX_VALUE));

			gbc.anchor = GridBagConstraints.EAST;
			gbc.gridx++;
			backupVerifyTextField.setEnabled(false);
			panel.add(backupVerifyTextField, gbc);
			
			backupVerifyRetentionField = new DescribedComboBoxField("", "", selections, selections[0]);
			gbc.gridx++;
			backupVerifyRetentionField.getComponent().setName("BackupVerifyCombo");
			backupVerifyRetentionField.setEnabled(false);
			panel.add(backupVerifyRetentionField, gbc);
			
			
			gbc.gridx = 0;
			gbc.gridy++;
			gbc.anchor = GridBagConstraints.WEST;

			cloneField = new DescribedCheckBoxField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_CLONE),"",false);
			cloneField.getComponent().setName(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_CLONE));
			((JCheckBox)cloneField.getComponent()).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					cloneTextField.setEnabled(cloneField.isSelected());
					cloneRetentionField.setEnabled(cloneField.isSelected());
				}
			});		
			
			panel.add(cloneField, gbc);
			cloneTextField = new DescribedTextField("","","",5);
			cloneTextField.getComponent().setName("CloneText");
			textField = (JTextField) cloneTextField.getComponent();
			textField.getDocument().addDocumentListener(new NumericTextFieldValidator(textField, 1, Integer.MAX_VALUE));

			gbc.anchor = GridBagConstraints.EAST;
			gbc.gridx++;
			cloneTextField.setEnabled(false);
			panel.add(cloneTextField, gbc);
			
			cloneRetentionField = new DescribedComboBoxField("", "", selections, selections[0]);
			gbc.gridx++;
			cloneRetentionField.getComponent().setName("CloneCombo");
			cloneRetentionField.setEnabled(false);
			panel.add(cloneRetentionField, gbc);
			
			gbc.gridx = 0;
			gbc.gridy++;
			gbc.anchor = GridBagConstraints.WEST;

			cloneSplitField = new DescribedCheckBoxField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_CLONE_SPLIT),"",false);
			cloneSplitField.getComponent().setName(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_CLONE_SPLIT));
			((JCheckBox)cloneSplitField.getComponent()).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					cloneSplitTextField.setEnabled(cloneSplitField.isSelected());
					cloneSplitRetentionField.setEnabled(cloneSplitField.isSelected());
				}
			});		
			panel.add(cloneSplitField, gbc);
			cloneSplitTextField = new DescribedTextField("","","",5);
			cloneSplitTextField.getComponent().setName("CloneSplitText");
			textField = (JTextField) cloneSplitTextField.getComponent();
			textField.getDocument().addDocumentListener(new NumericTextFieldValidator(textField, 1, Integer.MAX_VALUE));

			gbc.anchor = GridBagConstraints.EAST;
			gbc.gridx++;
			cloneSplitTextField.setEnabled(false);
			panel.add(cloneSplitTextField, gbc);
			
			cloneSplitRetentionField = new DescribedComboBoxField("", "", selections, selections[0]);
			gbc.gridx++;
			cloneSplitRetentionField.getComponent().setName("CloneSplitCombo");
			cloneSplitRetentionField.setEnabled(false);
			panel.add(cloneSplitRetentionField, gbc);
			
			gbc.gridx = 0;
			gbc.gridy++;
			gbc.anchor = GridBagConstraints.WEST;

			restoreField = new DescribedCheckBoxField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RESTORE),"",false);
			restoreField.getComponent().setName(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RESTORE));
			((JCheckBox)restoreField.getComponent()).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					restoreTextField.setEnabled(restoreField.isSelected());
					restoreRetentionField.setEnabled(restoreField.isSelected());
				}
			});		
			
			panel.add(restoreField, gbc);
			restoreTextField = new DescribedTextField("","","",5);
			restoreTextField.getComponent().setName("RestoreText");
			textField = (JTextField) restoreTextField.getComponent();
			textField.getDocument().addDocumentListener(new NumericTextFieldValidator(textField, 1, Integer.MAX_VALUE));

			gbc.anchor = GridBagConstraints.EAST;
			gbc.gridx++;
			restoreTextField.setEnabled(false);
			panel.add(restoreTextField, gbc);
			
			restoreRetentionField = new DescribedComboBoxField("", "", selections, selections[0]);
			gbc.gridx++;
			restoreRetentionField.getComponent().setName("RestoreCombo");
			panel.add(restoreRetentionField, gbc);
			// Disabled after being added, unlike the other combos; the resulting state is the
			// same.
			restoreRetentionField.setEnabled(false);
			
			// Operation check boxes start disabled to match the default do-not-retain mode;
			// refreshSelection enables them when selective is chosen.
			backupField.setEnabled(false);
			backupVerifyField.setEnabled(false);
			cloneField.setEnabled(false);
			cloneSplitField.setEnabled(false); 
			restoreField.setEnabled(false);
			
			return panel;
		}
		
		

		/** Return topic key for help. */
	public String getTopicKey()
	{
		// Reads the help topic key from the GUI configuration properties; Properties.getProperty
		// returns null if the key is absent.
		return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.history.enable.help.key");
	}
	

	/**
	 * Nothing is reloaded or reset when the page is entered.
	 */
	@Override
	public void onEntry()
	{


	}



	/**
	 * Checks only the inputs of the active mode and reports the first failure; in do-not-retain
	 * mode nothing is checked.
	 */
	@Override
	public void validateInput() throws ValidationException
	{
		try
		{
			// In all-operations mode only the shared period text is verified, under the
			// retain.history.duration rule.
			if(retainHistoryField.isSelected())
			{
				ValidationUtils
				.verifyField(
						"profile.attribute",
						retentionPeriodField.getText(),
						GuiMsgKey.UI_GUI_HISTORY_RETENTION_PERIOD,
						"retain.history.duration",
						false);
			}
			if(retainHistorySelectiveField.isSelected())
			{
				// Without this check, selective mode with no row checked would pass validation and
				// save an empty history set.
				if(!backupField.isSelected()&&!backupVerifyField.isSelected()&&!cloneField.isSelected()&&!cloneSplitField.isSelected()&&!restoreField.isSelected())
					throw Utils.createValidationException(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_ATLEAST_ONE_OPERATION_MUST_BE_SELECTED));
				// Only checked rows are verified, because updateNewSettings never parses the text
				// of an unchecked row.
				if(backupField.isSelected())
				{
					ValidationUtils
					.verifyField(
							"profile.attribute",
							backupTextField.getText(),
							GuiMsgKey.UI_GUI_HISTORY_BACKUP,
							"retain.history.duration",
							false);
				}
				if(backupVerifyField.isSelected())
				{
					ValidationUtils
					.verifyField(
							"profile.attribute",
							backupVerifyTextField.getText(),
							GuiMsgKey.UI_GUI_HISTORY_BACKUP_VERIFY,
							"retain.history.duration",
							false);
				}
				if(cloneField.isSelected())
				{
					ValidationUtils
					.verifyField(
							"profile.attribute",
							cloneTextField.getText(),
							GuiMsgKey.UI_GUI_HISTORY_CLONE,
							"retain.history.duration",
							false);
				}
				if(cloneSplitField.isSelected()) 
				{
					ValidationUtils
					.verifyField(
							"profile.attribute",
							cloneSplitTextField.getText(),
							GuiMsgKey.UI_GUI_HISTORY_CLONE_SPLIT,
							"retain.history.duration",
							false);
				}
				if(restoreField.isSelected())
				{
					ValidationUtils
					.verifyField(
							"profile.attribute",
							restoreTextField.getText(),
							GuiMsgKey.UI_GUI_HISTORY_RESTORE,
							"retain.history.duration",
							false);
				}
			}

		}
		catch (OperationException oe)
		{
			// ValidationUtils failures arrive as OperationException and are rewrapped so the
			// wizard receives a ValidationException.
			throw Utils.createValidationException(oe); 
		}

		
	}



	/**
	 * Rebuilds the retention choices from the current inputs and writes them with the mode flags
	 * into the new settings. It parses text fields with Integer.parseInt, which throws
	 * NumberFormatException on empty or non-numeric text, so it relies on validateInput having run
	 * first, as onNext does.
	 */
	@Override
	public void updateNewSettings()
	{
		
		// Stays empty in do-not-retain mode.
		Set<HistoryInfo> historySet = new HashSet<HistoryInfo>();
		
		if(retainHistoryField.isSelected())
		{
			// Each entry pairs an operation identifier read from configuration with a unit
			// converted by getRetentionFromValue and a trimmed, parsed period. For example, " 30 "
			// with the days label gives period 30 and the daily type, repeated for all five
			// operations.
			historySet.add(new HistoryInfo(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.HISTORY_ENABLE_BACKUP),getRetentionFromValue(retentionField.getSelectedItem().toString()),Integer.parseInt(retentionPeriodField.getText().trim())));
			historySet.add(new HistoryInfo(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.HISTORY_ENABLE_BACKUP_VERIFY),getRetentionFromValue(retentionField.getSelectedItem().toString()),Integer.parseInt(retentionPeriodField.getText().trim())));
			historySet.add(new HistoryInfo(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.HISTORY_ENABLE_CLONE),getRetentionFromValue(retentionField.getSelectedItem().toString()),Integer.parseInt(retentionPeriodField.getText().trim())));
			historySet.add(new HistoryInfo(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.HISTORY_ENABLE_CLONE_SPLIT),getRetentionFromValue(retentionField.getSelectedItem().toString()),Integer.parseInt(retentionPeriodField.getText().trim())));
			historySet.add(new HistoryInfo(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.HISTORY_ENABLE_RESTORE),getRetentionFromValue(retentionField.getSelectedItem().toString()),Integer.parseInt(retentionPeriodField.getText().trim())));
		}
		else if(retainHistorySelectiveField.isSelected())
		{
			// In selective mode each checked row adds one entry from its own combo and text field;
			// unchecked rows add nothing.
			if(backupField.isSelected())
			{
				historySet.add(new HistoryInfo(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.HISTORY_ENABLE_BACKUP),getRetentionFromValue(backupRetentionField.getSelectedItem().toString()),Integer.parseInt(backupTextField.getText().trim())));
			}
			if(backupVerifyField.isSelected())
			{
				historySet.add(new HistoryInfo(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.HISTORY_ENABLE_BACKUP_VERIFY),getRetentionFromValue(backupVerifyRetentionField.getSelectedItem().toString()),Integer.parseInt(backupVerifyTextField.getText().trim())));
			}
			if(restoreField.isSelected())
			{
				historySet.add(new HistoryInfo(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.HISTORY_ENABLE_RESTORE),getRetentionFromValue(restoreRetentionField.getSelectedItem().toString()),Integer.parseInt(restoreTextField.getText().trim())));
			}
			if(cloneField.isSelected())
			{			
				historySet.add(new HistoryInfo(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.HISTORY_ENABLE_CLONE),getRetentionFromValue(cloneRetentionField.getSelectedItem().toString()),Integer.parseInt(cloneTextField.getText().trim())));
			}
			if(cloneSplitField.isSelected())
			{
				historySet.add(new HistoryInfo(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.HISTORY_ENABLE_CLONE_SPLIT),getRetentionFromValue(cloneSplitRetentionField.getSelectedItem().toString()),Integer.parseInt(cloneSplitTextField.getText().trim())));
			}
			
		}
		
		// The button group keeps only one of the three modes selected, so at most one of these
		// flags is true.
		getNewSettings().setAllOperations(retainHistoryField.isSelected());
		getNewSettings().setNoOperations(doNotRetainHistoryField.isSelected());
		getNewSettings().setSelectiveOperations(retainHistorySelectiveField.isSelected());
		// Replaces any history set stored earlier, so going back and changing the mode leaves no
		// stale entries.
		getNewSettings().setHistoryInfo(historySet);
	}

	/** Maps a displayed retention unit to its retention type; empty if unknown. */
	protected String getRetentionFromValue(String value)
	{
		// Compares against the localized GuiMsgKey labels, looked up on every call; value must not
		// be null because equals is called on it.
		String returnVal = "";
		if(value.equals(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RETENTION_COUNTS)))
		{
			returnVal = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RETENTION_COUNT);
		}
		else if(value.equals(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RETENTION_DAYS)))
		{
			returnVal = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RETENTION_DAILY);
		}
		else if(value.equals(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RETENTION_WEEKS)))
		{
			returnVal = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RETENTION_WEEKLY);
		}
		else if(value.equals(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RETENTION_MONTHS)))
		{
			returnVal = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RETENTION_MONTHLY);
		}
		
		
		return returnVal;
		
	}
	/**
	 * No checks here; input is checked in validateInput.
	 */
	@Override
	public void verifyNewSettings()
	{
		
	}
	
	/**
	 * Keeps whatever next page is already set.
	 */
	@Override
	protected WizardPage setupNextPage()
	{
		return getNextPage();
	}
	
	/**
	 * Validation runs before settings are written, so a ValidationException leaves the new
	 * settings and the current page unchanged.
	 */
	@Override
	public WizardPage onNext() throws ValidationException
	{
		// Must come before updateNewSettings, whose parsing relies on the checked text.
		validateInput();
		updateNewSettings();
		return super.onNext();
	}
	
	@Override
	protected WizardPage getNewNextPage()
	{
		// A new ExecutePage is built on each call.
		return new ExecutePage();
	}

}
