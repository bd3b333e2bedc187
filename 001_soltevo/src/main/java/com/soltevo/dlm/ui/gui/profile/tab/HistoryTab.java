/*
 * Builds a Swing tab where a profile's operation-history retention is set in one of three
 * exclusive modes: keep no history, keep one period for all five operations, or keep a separate
 * period for each checked operation. The constructor lays out the widgets and then setValues loads
 * the profile's ProfileHistory set into them; refreshGUI repeats that load after clearing every
 * field. Radio-button and checkbox listeners go through refreshSelectionAllOperation and
 * refreshSelection, so a period field or combo is enabled only when its mode, and its checkbox if
 * it has one, is active. validateInput checks those inputs, and updateSettings turns the same
 * widget state into HistoryInfo records.
 */
package com.soltevo.dlm.ui.gui.profile.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.dlm.api.soap.HistoryInfo;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.profile.ProfileHistory;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedComboBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedLabel;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.NumericTextFieldValidator;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.profile.ProfileProperties;
import com.soltevo.dlm.ui.gui.profile.ProfileUpdateSettings;
import com.soltevo.dlm.ui.gui.profile.ValidatableProfileTab;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This class represents tab UI for History profile tab configuration.
 */
public class HistoryTab extends ValidatableProfileTab {
	/**
	 * Filled lazily by getContext on first use and reused after that; every lookup of the
	 * history.enable.* operation names goes through it.
	 */
	ConfigBundle context;
	/**
	 * Also given to the tab itself as its component name in the constructor.
	 */
	public static final String HISTORY_TAB = "HISTORY_TAB";
	/**
	 * The three mode radio buttons (do not retain, retain for all, retain selectively) share one
	 * ButtonGroup created in getRetentionConfiguration, so at most one of them is selected at a
	 * time.
	 */
	private DescribedRadioButtonField doNotRetainHistoryField;
	private DescribedRadioButtonField retainHistoryField;
	/**
	 * Unit combo for the all-operations mode; it is read together with retentionPeriodField and is
	 * enabled only while retainHistoryField is selected.
	 */
	private DescribedComboBoxField retentionField;
	private DescribedRadioButtonField retainHistorySelectiveField;
	private DescribedLabel operationTypeLabel;
	/**
	 * Each selective operation has three widgets: a checkbox, a period text field and a unit
	 * combo. The text field and combo are enabled only while the checkbox is checked and the
	 * selective mode is on.
	 */
	private DescribedCheckBoxField backupField;
	private DescribedTextField backupTextField;
	private DescribedComboBoxField backupRetentionField;
	private DescribedCheckBoxField backupVerifyField;
	private DescribedTextField backupVerifyTextField;
	private DescribedComboBoxField backupVerifyRetentionField;
	private DescribedCheckBoxField cloneField;
	private DescribedTextField cloneTextField;
	private DescribedComboBoxField cloneRetentionField;
	private DescribedCheckBoxField restoreField;
	private DescribedTextField restoreTextField;
	private DescribedComboBoxField restoreRetentionField;
	private DescribedCheckBoxField cloneSplitField;
	private DescribedTextField cloneSplitTextField;
	private DescribedComboBoxField cloneSplitRetentionField;
	/**
	 * Period text for the all-operations mode; its trimmed value is parsed once for each of the
	 * five records that updateSettings writes.
	 */
	private DescribedTextField retentionPeriodField;
	private DescribedLabel retentionPeriodLabel;

	/**
	 * Display labels for the unit combos, with counts at index 0 as the default for every combo
	 * and for resetAllComboboxes. The same array backs all six combos. As an instance initializer
	 * it runs right after super(props) returns, so it is filled before getRetentionConfiguration
	 * reads it.
	 */
	Object[] selections = { MessageBundle
			.localizeMessage(MsgKey.HISTORY_RETENTION_COUNTS),
			MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_DAYS),
			MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_WEEKS),
			MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_MONTHS) };

	/**
	 * Constructor.
	 * 
	 * @param props
	 *            ProfileProperties
	 */
	public HistoryTab(ProfileProperties props) {
		// The widget fields are created by getRetentionConfiguration, so the layout must be added
		// before setValues fills the widgets. The apply-on-change registrations come last, after
		// the profile's values are already in the widgets.
		super(props);
		this.setName(HISTORY_TAB);
		this.setLayout(new GridLayout());
		this.add(this.getRetentionConfiguration());
		this.setValues(props.getProfile());
		enableDisableApplyOnChange();
	}

	/**
	 * Gets panel for tab body: operations.
	 * 
	 * @return JPanel
	 */
	private JPanel getSelectionOperation() {

		// Builds a three-column grid: row 0 holds the column labels, and each later row holds one
		// operation's checkbox (column 0), period text (column 1, right-aligned) and unit combo
		// (column 2, left-aligned). Every widget starts disabled, and setValues or
		// refreshSelection enables them later.
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory
				.createTitledBorder(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RETENTION_CONFIGURATION)));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
		panel.setOpaque(false);
		operationTypeLabel = new DescribedLabel();
		operationTypeLabel.setLabel(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_OPERATION_TYPE));
		panel.add(operationTypeLabel, gbc);
		// Column 2 places the period heading above the combo column.
		gbc.gridx = 2;
		retentionPeriodLabel = new DescribedLabel();
		retentionPeriodLabel.setLabel(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RETENTION_PERIOD));
		panel.add(retentionPeriodLabel, gbc);

		backupField = new DescribedCheckBoxField(
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_BACKUP),
				"", false);
		// Checkboxes are named with their localized label, while the text fields and combos get
		// fixed names such as "BackupText".
		backupField.getComponent()
				.setName(
						MessageBundle
								.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_BACKUP));
		backupField.setEnabled(false);
		((JCheckBox) backupField.getComponent())
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						backupTextField.setEnabled(backupField.isSelected());
						backupRetentionField.setEnabled(backupField
								.isSelected());
					}
				});
		// Each operation row returns to column 0 on the next grid row. The anchor is still WEST,
		// left there by the previous row's combo or by the initial setting.
		gbc.gridx = 0;
		gbc.gridy++;
		panel.add(backupField, gbc);

		backupTextField = new DescribedTextField("", "", "", 4);
		backupTextField.getComponent().setName("BackupText");
		backupTextField.setEnabled(false);
		JTextField textField = (JTextField) backupTextField.getComponent();
		// Each period field gets a NumericTextFieldValidator as a document listener with the
		// bounds 1 and Integer.MAX_VALUE.
		textField.getDocument().addDocumentListener(
				new NumericTextFieldValidator(textField, 1, Integer.MAX_VALUE));
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx++;
		panel.add(backupTextField, gbc);

		// Each combo starts on selections[0], the counts label, and this is the same default that
		// resetAllComboboxes restores.
		backupRetentionField = new DescribedComboBoxField("", "", selections,
				selections[0]);
		backupRetentionField.getComponent().setName("BackupCombo");
		backupRetentionField.setEnabled(false);
		gbc.gridx++;
		gbc.anchor = GridBagConstraints.WEST;
		panel.add(backupRetentionField, gbc);

		// Backup-verify row, built like the backup row: the checkbox toggles its own text field
		// and combo.
		backupVerifyField = new DescribedCheckBoxField(
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_BACKUP_VERIFY),
				"", false);
		backupVerifyField.getComponent().setName(
						MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_BACKUP_VERIFY));
		backupVerifyField.setEnabled(false);
		((JCheckBox) backupVerifyField.getComponent())
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						backupVerifyTextField.setEnabled(backupVerifyField
								.isSelected());
						backupVerifyRetentionField.setEnabled(backupVerifyField
								.isSelected());
					}
				});
		gbc.gridx = 0;
		gbc.gridy++;
		panel.add(backupVerifyField, gbc);

		backupVerifyTextField = new DescribedTextField("", "", "", 4);
		backupVerifyTextField.getComponent().setName("BackupVerifyText");
		backupVerifyTextField.setEnabled(false);
		textField = (JTextField) backupVerifyTextField.getComponent();
		textField.getDocument().addDocumentListener(
				new NumericTextFieldValidator(textField, 1, Integer.MAX_VALUE));
		gbc.gridx++;
		gbc.anchor = GridBagConstraints.EAST;
		panel.add(backupVerifyTextField, gbc);

		backupVerifyRetentionField = new DescribedComboBoxField("", "",
				selections, selections[0]);
		backupVerifyRetentionField.getComponent().setName("BackupVerifyCombo");
		backupVerifyRetentionField.setEnabled(false);
		gbc.gridx++;
		gbc.anchor = GridBagConstraints.WEST;
		panel.add(backupVerifyRetentionField, gbc);

		// Restore row, with the same checkbox, text and combo pattern one grid row lower.
		restoreField = new DescribedCheckBoxField(
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RESTORE),
				"", false);
		restoreField.getComponent()
				.setName(
						MessageBundle
								.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RESTORE));
		restoreField.setEnabled(false);
		((JCheckBox) restoreField.getComponent())
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						restoreTextField
								.setEnabled(restoreField.isSelected());
						restoreRetentionField.setEnabled(restoreField
								.isSelected());
					}
				});
		gbc.gridx = 0;
		gbc.gridy++;
		panel.add(restoreField, gbc);

		restoreTextField = new DescribedTextField("", "", "", 4);
		restoreTextField.getComponent().setName("RestoreText");
		restoreTextField.setEnabled(false);
		textField = (JTextField) restoreTextField.getComponent();
		textField.getDocument().addDocumentListener(
				new NumericTextFieldValidator(textField, 1, Integer.MAX_VALUE));
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx++;
		panel.add(restoreTextField, gbc);

		restoreRetentionField = new DescribedComboBoxField("", "", selections,
				selections[0]);
		restoreRetentionField.getComponent().setName("RestoreCombo");
		restoreRetentionField.setEnabled(false);
		gbc.gridx++;
		gbc.anchor = GridBagConstraints.WEST;
		panel.add(restoreRetentionField, gbc);

		// Clone row, with the same three-widget pattern.
		cloneField = new DescribedCheckBoxField(
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_CLONE),
				"", false);
		cloneField.getComponent()
				.setName(
						MessageBundle
								.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_CLONE));
		cloneField.setEnabled(false);
		((JCheckBox) cloneField.getComponent())
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						cloneTextField.setEnabled(cloneField.isSelected());
						cloneRetentionField
								.setEnabled(cloneField.isSelected());
					}
				});
		gbc.gridx = 0;
		gbc.gridy++;
		panel.add(cloneField, gbc);

		cloneTextField = new DescribedTextField("", "", "", 4);
		cloneTextField.getComponent().setName("CloneText");
		cloneTextField.setEnabled(false);
		textField = (JTextField) cloneTextField.getComponent();
		textField.getDocument().addDocumentListener(
				new NumericTextFieldValidator(textField, 1, Integer.MAX_VALUE));
		gbc.gridx++;
		gbc.anchor = GridBagConstraints.EAST;
		panel.add(cloneTextField, gbc);

		cloneRetentionField = new DescribedComboBoxField("", "", selections,
				selections[0]);
		cloneRetentionField.getComponent().setName("CloneCombo");
		cloneRetentionField.setEnabled(false);
		gbc.gridx++;
		gbc.anchor = GridBagConstraints.WEST;
		panel.add(cloneRetentionField, gbc);

		// Clone-split row, the last row in the grid; the panel is returned after its combo is
		// added.
		cloneSplitField = new DescribedCheckBoxField(
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_CLONE_SPLIT),
				"", false);
		cloneSplitField.getComponent().setName(
						MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_CLONE_SPLIT));
		cloneSplitField.setEnabled(false);
		((JCheckBox) cloneSplitField.getComponent())
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						cloneSplitTextField.setEnabled(cloneSplitField
								.isSelected());
						cloneSplitRetentionField.setEnabled(cloneSplitField
								.isSelected());
					}
				});
		gbc.gridx = 0;
		gbc.gridy++;
		panel.add(cloneSplitField, gbc);

		cloneSplitTextField = new DescribedTextField("", "", "", 4);
		cloneSplitTextField.getComponent().setName("CloneSplitText");
		cloneSplitTextField.setEnabled(false);
		textField = (JTextField) cloneSplitTextField.getComponent();
		textField.getDocument().addDocumentListener(
				new NumericTextFieldValidator(textField, 1, Integer.MAX_VALUE));
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx++;
		panel.add(cloneSplitTextField, gbc);

		cloneSplitRetentionField = new DescribedComboBoxField("", "",
				selections, selections[0]);
		cloneSplitRetentionField.getComponent().setName("CloneSplitCombo");
		cloneSplitRetentionField.setEnabled(false);
		gbc.gridx++;
		gbc.anchor = GridBagConstraints.WEST;
		panel.add(cloneSplitRetentionField, gbc);
		return panel;
	}

	/**
	 * This method gets the retention configuration panel for the History tab.
	 * 
	 * @return Component
	 */
	private Component getRetentionConfiguration() {

		// Lays out five rows in column 0: the do-not-retain radio, the retain-for-all radio, the
		// all-operations period with its combo beside it in column 1, the selective radio, and the
		// operations grid spanning three columns. The whole panel is wrapped in a single FormRow,
		// and that FormRowPanel is returned.
		JPanel panel = new JPanel(new GridBagLayout());
		
		FormRowPanel formRowPanel = new FormRowPanel();
		FormRow row = new FormRow();
		row.setTitle("Select Operation to Configure retention");
		
		// Adding all three radio buttons to this group makes selecting one deselect the other two.
		ButtonGroup bg = new ButtonGroup();
		panel.setOpaque(false);
		GridBagConstraints gbc = new GridBagConstraints();
		doNotRetainHistoryField = new DescribedRadioButtonField(
				MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_DO_NOT_RETAIN_HISTORY),
				"", false, bg);
		((JRadioButton) doNotRetainHistoryField.getComponent())
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						refreshSelectionAllOperation(retainHistoryField
								.isSelected());
						refreshSelection(retainHistorySelectiveField
								.isSelected());
					}
				});

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;
		panel.add(doNotRetainHistoryField, gbc);

		retainHistoryField = new DescribedRadioButtonField(
				MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RETAIN_HISTORY_FOR_ALL_OPERATIONS),
				"", false, bg);
		((JRadioButton) retainHistoryField.getComponent())
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						refreshSelectionAllOperation(retainHistoryField
								.isSelected());
						refreshSelection(retainHistorySelectiveField
								.isSelected());
					}
				});
		gbc.gridy++;
		panel.add(retainHistoryField, gbc);

		retentionPeriodField = new DescribedTextField(
				MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RETENTION_PERIOD),
				"", "", 4);
		JTextField textField = (JTextField) retentionPeriodField.getComponent();
		textField.getDocument().addDocumentListener(
				new NumericTextFieldValidator(textField, 1, Integer.MAX_VALUE));

		retentionPeriodField.setEnabled(false);
		// The 50-pixel left inset indents the period field under the retain-for-all radio.
		gbc.insets = new Insets(0, 50, 0, 0);
		gbc.gridy++;
		gbc.anchor = GridBagConstraints.EAST;
		panel.add(retentionPeriodField, gbc);

		retentionField = new DescribedComboBoxField("", "", selections,
				selections[0]);
		retentionField.setEnabled(false);
		gbc.gridx++;
		// weightx 0 and zero insets apply only to the combo; the gridx is set back to 0 for the
		// next radio, but the weight of 0 carries over to it.
		gbc.weightx = 0;
		gbc.insets = new Insets(0, 0, 0, 0);
		panel.add(retentionField, gbc);

		retainHistorySelectiveField = new DescribedRadioButtonField(
				MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RETAIN_HISTORY_FOR_SELECTIVE_OPERATIONS),
				"", false, bg);
		((JRadioButton) retainHistorySelectiveField.getComponent())
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						refreshSelectionAllOperation(retainHistoryField
								.isSelected());
						refreshSelection(retainHistorySelectiveField
								.isSelected());
					}
				});
		gbc.gridx = 0;
		gbc.gridy++;
		panel.add(retainHistorySelectiveField, gbc);

		gbc.gridy++;
		// gridwidth 3 lets the operations grid span the columns used by the period field and the
		// combo above it.
		gbc.gridwidth = 3;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		panel.add(getSelectionOperation(), gbc);
		
		row.addComponent(panel);
		formRowPanel.addFormRow(row);
		// finish is called once, after the only row has been added.
		formRowPanel.finish();

		return formRowPanel;
	}

	/**
	 * This method checks if history info is same for given history records.
	 * 
	 * @param profileHistory
	 *            - Set
	 * @return - boolean
	 */
	private boolean isAllSame(Set<ProfileHistory> profileHistory) {

		// Returns true when every entry has the same retention class and count as the first one.
		// For example, five entries of (WEEKLY, 4) give true, but changing one count to 3 gives
		// false. The caller only uses this when the set has at least five entries, so the first
		// next() always has an element. When the first element is null, the comparison loop is
		// skipped and true is returned.
		boolean returnFlag = true;
		Iterator<ProfileHistory> ph = profileHistory.iterator();
		ProfileHistory firstElement = ph.next();
		if (firstElement != null) {
			while (ph.hasNext()) {
				ProfileHistory nextElement = ph.next();
				if (!firstElement.getRetentionClass().equals(
						nextElement.getRetentionClass())
						|| firstElement.getCount() != nextElement.getCount())
					return false;
			}
		}

		return returnFlag;
	}

	/**
	 * This method sets all gui related data from the given profile.
	 * 
	 * @param profile
	 *            - Profile
	 */
	private void setValues(Profile profile) {

		// Chooses the mode from the saved history set. An empty set means do not retain. Five or
		// more entries that all share one class and count means retain for all, which matches the
		// five identical records updateSettings writes in that mode. Any other non-empty set means
		// selective; for example, four entries, or five with differing counts, fall into that
		// branch. A null set leaves the radio buttons unchanged.
		Set<ProfileHistory> profileHistory = profile.getProfileHistorySet();
		if (profileHistory != null && profileHistory.size() == 0) {
			doNotRetainHistoryField.setSelected(true);
		} else if (profileHistory != null && profileHistory.size() >= 5
				&& isAllSame(profileHistory)) {
			// Calling setSelected does not fire the radio's action listener, so this branch
			// enables the period field and combo itself.
			retainHistoryField.setSelected(true);
			// All entries are equal here, so the first one the iterator returns supplies the count
			// and class for every operation.
			ProfileHistory ph = profileHistory.iterator()
					.next();
			retentionPeriodField.setEnabled(true);
			retentionPeriodField.setText("" + ph.getCount());
			retentionField.setEnabled(true);
			retentionField.setSelectedItem(getValueFromRetention(ph
					.getRetentionClass()));

		} else if (profileHistory != null && profileHistory.size() > 0) {
			retainHistorySelectiveField.setSelected(true);
			// The selective branch enables all five checkboxes, and then enables the text field
			// and combo only for operations found in the set.
			backupField.setEnabled(true);
			backupVerifyField.setEnabled(true);
			restoreField.setEnabled(true);
			cloneField.setEnabled(true);
			cloneSplitField.setEnabled(true);
			// Each entry's operation name is compared with the configured names looked up through
			// getContext. An entry matching none of them is skipped. If two entries share an
			// operation, the later one in iteration order overwrites the widgets.
			for (ProfileHistory ph : profileHistory) {
				if (ph.getOperationName().equals(
						ConfigProperty.stringProperty(
								"history.enable.backup").lookup(getContext()))) {
					setValuesForOperation(backupField, backupTextField,
							backupRetentionField, ph);
				} else if (ph.getOperationName().equals(
						ConfigProperty.stringProperty(
								"history.enable.backup-verify").lookup(
								getContext()))) {
					setValuesForOperation(backupVerifyField,
							backupVerifyTextField, backupVerifyRetentionField,
							ph);
				} else if (ph.getOperationName().equals(
						ConfigProperty.stringProperty(
								"history.enable.restore").lookup(getContext()))) {
					setValuesForOperation(restoreField, restoreTextField,
							restoreRetentionField, ph);
				} else if (ph.getOperationName().equals(
						ConfigProperty.stringProperty(
								"history.enable.clone").lookup(getContext()))) {
					setValuesForOperation(cloneField, cloneTextField,
							cloneRetentionField, ph);
				} else if (ph.getOperationName()
						.equals(
								ConfigProperty.stringProperty(
										"history.enable.clone-split").lookup(
										getContext()))) {
					setValuesForOperation(cloneSplitField,
							cloneSplitTextField, cloneSplitRetentionField, ph);
				}
			}
		}
	}

	/**
	 * This method sets value for a given operation type.
	 * 
	 * @param chb
	 *            - DescribedCheckBoxField
	 * @param tf
	 *            - DescribedTextField
	 * @param cof
	 *            - DescribedComboBoxField
	 * @param ph
	 *            - ProfileHistory
	 */
	private void setValuesForOperation(DescribedCheckBoxField chb,
			DescribedTextField tf, DescribedComboBoxField cof, ProfileHistory ph) {

		// Checks the box, enables its two companion fields, and fills them. Because this is done
		// directly, the checkbox listener, which does not run on setSelected, is not needed.
		chb.setSelected(true);
		tf.setEnabled(true);
		tf.setText("" + ph.getCount());
		cof.setEnabled(true);
		cof.setSelectedItem(getValueFromRetention(ph.getRetentionClass()));
	}

	/**
	 * This method enables or disables the retention fields used for all
	 * operations.
	 * 
	 * @param allOperation
	 */
	private void refreshSelectionAllOperation(boolean allOperation) {

		// Both all-operations inputs follow the retain-for-all radio; this is called with false
		// whenever another mode is chosen.
		retentionPeriodField.setEnabled(allOperation);
		retentionField.setEnabled(allOperation);
	}

	/**
	 * This method enables or disables the fields of the selective operations.
	 * 
	 * @param selectiveOperation
	 */
	private void refreshSelection(boolean selectiveOperation) {
		// In this method each checkbox follows the mode alone, while each text field and combo
		// needs both the mode and its own checkbox. For example, with the selective mode on and
		// only backup checked, the backup text and combo are enabled and the other four pairs are
		// disabled.
		backupField.setEnabled(selectiveOperation);
		backupVerifyField.setEnabled(selectiveOperation);
		cloneField.setEnabled(selectiveOperation);
		cloneSplitField.setEnabled(selectiveOperation);
		restoreField.setEnabled(selectiveOperation);

		backupTextField.setEnabled(selectiveOperation
				&& backupField.isSelected());
		backupVerifyTextField.setEnabled(selectiveOperation
				&& backupVerifyField.isSelected());
		cloneTextField.setEnabled(selectiveOperation
				&& cloneField.isSelected());
		cloneSplitTextField.setEnabled(selectiveOperation
				&& cloneSplitField.isSelected());
		restoreTextField.setEnabled(selectiveOperation
				&& restoreField.isSelected());

		backupRetentionField.setEnabled(selectiveOperation
				&& backupField.isSelected());
		backupVerifyRetentionField.setEnabled(selectiveOperation
				&& backupVerifyField.isSelected());
		cloneRetentionField.setEnabled(selectiveOperation
				&& cloneField.isSelected());
		cloneSplitRetentionField.setEnabled(selectiveOperation
				&& cloneSplitField.isSelected());
		restoreRetentionField.setEnabled(selectiveOperation
				&& restoreField.isSelected());
	}

	/**
	 * This method updates the profile update settings with rentention options.
	 * 
	 * @param settings
	 *            - ProfileUpdateSettings
	 */
	@Override
	public void updateSettings(ProfileUpdateSettings settings)
			throws ValidationException {
		// A new set is built on every call and is always passed to settings, even when no mode
		// radio is selected and the set stays empty.
		Set<HistoryInfo> historyInfoSet = new HashSet<HistoryInfo>();
		/* If Do Not retain History is selected */
		if (doNotRetainHistoryField.isSelected()) {
			// Do-not-retain is stored as a single record under the notEnabled name, with a null
			// retention class and a count of 0.
			historyInfoSet.add(new HistoryInfo(ConfigProperty
					.stringProperty("history.enable.notEnabled").lookup(
							getContext()), null, 0));

			/* If retain history for all operations is selected */
		} else if (retainHistoryField.isSelected()) {
			// The combo's display label is converted to its retention class once and shared by all
			// five records. For example, a period of "7" with the weeks label gives five records,
			// each with the weekly class and count 7.
			String rc = getRetentionFromValue(retentionField.getSelectedItem()
					.toString());
			historyInfoSet.add(new HistoryInfo(ConfigProperty
					.stringProperty("history.enable.backup").lookup(
							getContext()), rc, Integer
					.parseInt(retentionPeriodField.getText().trim())));
			historyInfoSet.add(new HistoryInfo(ConfigProperty
					.stringProperty("history.enable.backup-verify").lookup(
							getContext()), rc, Integer
					.parseInt(retentionPeriodField.getText().trim())));
			historyInfoSet.add(new HistoryInfo(ConfigProperty
					.stringProperty("history.enable.restore").lookup(
							getContext()), rc, Integer
					.parseInt(retentionPeriodField.getText().trim())));
			historyInfoSet.add(new HistoryInfo(ConfigProperty
					.stringProperty("history.enable.clone").lookup(
							getContext()), rc, Integer
					.parseInt(retentionPeriodField.getText().trim())));
			historyInfoSet.add(new HistoryInfo(ConfigProperty
					.stringProperty("history.enable.clone-split").lookup(
							getContext()), rc, Integer
					.parseInt(retentionPeriodField.getText().trim())));
			/* If selective operation is selected */
		} else if (retainHistorySelectiveField.isSelected()) {
			// Selective mode writes records only for checked operations, each using its own combo
			// and its own period text.
			if (backupField.isSelected()) {
				historyInfoSet.add(new HistoryInfo(ConfigProperty
						.stringProperty("history.enable.backup").lookup(
								getContext()), getRetentionFromValue(backupRetentionField.getSelectedItem().toString()),
						Integer.parseInt(backupTextField.getText().trim())));
			}
			if (backupVerifyField.isSelected()) {
				historyInfoSet.add(new HistoryInfo(ConfigProperty
						.stringProperty("history.enable.backup-verify").lookup(
								getContext()), getRetentionFromValue(backupVerifyRetentionField.getSelectedItem().toString()),
						Integer.parseInt(backupVerifyTextField.getText().trim())));
			}
			if (restoreField.isSelected()) {
				historyInfoSet.add(new HistoryInfo(ConfigProperty
						.stringProperty("history.enable.restore").lookup(
								getContext()), getRetentionFromValue(restoreRetentionField.getSelectedItem().toString()),
						Integer.parseInt(restoreTextField.getText().trim())));
			}
			if (cloneField.isSelected()) {
				historyInfoSet.add(new HistoryInfo(ConfigProperty
						.stringProperty("history.enable.clone").lookup(
								getContext()), getRetentionFromValue(cloneRetentionField.getSelectedItem().toString()),
						Integer.parseInt(cloneTextField.getText().trim())));
			}
			if (cloneSplitField.isSelected()) {
				historyInfoSet
						.add(new HistoryInfo(ConfigProperty
								.stringProperty("history.enable.clone-split")
								.lookup(getContext()), getRetentionFromValue(cloneSplitRetentionField.getSelectedItem().toString()),
								Integer.parseInt(cloneSplitTextField.getText()
										.trim())));
			}
		}

		settings.setHistoryInfo(historyInfoSet);
	}

	/**
	 * This method validates all the fields of History tab.
	 */
	@Override
	public void validateInput() throws ValidationException {
		// Do-not-retain mode has no input, so nothing is checked for it. In the other modes the
		// fields are verified in order and the first failure stops the check. An
		// OperationException from verifyField is rethrown as a ValidationException.
		try {
			/* Validate retention period for all operations */

			if (retainHistoryField.isSelected()) {
				ValidationUtils.verifyField(
						"profile.attribute",
						retentionPeriodField.getText(),
						GuiMsgKey.UI_GUI_HISTORY_RETENTION_PERIOD,
						"retain.history.duration", false);
			}

			if (retainHistorySelectiveField.isSelected()) {
				// First checking If any of the operation is selected or not
				boolean errorFlag = true;
				/* Validate retention period for backup operation */
				if (backupField.isSelected()) {

					ValidationUtils.verifyField("profile.attribute",
							backupTextField.getText(),
							GuiMsgKey.UI_GUI_HISTORY_BACKUP,
							"retain.history.duration", false);
					errorFlag = false;
				}
				/* Validate retention period for backup verify operation */
				if (backupVerifyField.isSelected()) {

					ValidationUtils.verifyField("profile.attribute",
							backupVerifyTextField.getText(),
							GuiMsgKey.UI_GUI_HISTORY_BACKUP_VERIFY,
							"retain.history.duration", false);
					errorFlag = false;
				}
				/* Validate retention period for Restore operation */
				if (restoreField.isSelected()) {

					ValidationUtils.verifyField("profile.attribute",
							restoreTextField.getText(),
							GuiMsgKey.UI_GUI_HISTORY_RESTORE,
							"retain.history.duration", false);
					errorFlag = false;
				}
				/* Validate retention period for Clone operation */
				if (cloneField.isSelected()) {

					ValidationUtils.verifyField("profile.attribute",
							cloneTextField.getText(),
							GuiMsgKey.UI_GUI_HISTORY_CLONE,
							"retain.history.duration", false);
					errorFlag = false;
				}
				/* Validate retention period for Clone split operation */
				if (cloneSplitField.isSelected()) {

					ValidationUtils.verifyField("profile.attribute",
							cloneSplitTextField.getText(),
							GuiMsgKey.UI_GUI_HISTORY_CLONE_SPLIT,
							"retain.history.duration", false);
					errorFlag = false;
				}
				// errorFlag stays true only when none of the five checkboxes is checked. That
				// turns an empty selective choice into the at-least-one-operation error.
				if (errorFlag) {
					throw Utils.createValidationException(MessageBundle
							.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_ATLEAST_ONE_OPERATION_MUST_BE_SELECTED));
				}
			}

		} catch (OperationException oe) {
			throw Utils.createValidationException(oe);
		}
	}

	@Override
	public void refreshGUI(Profile profile) {
		// resetAll clears checkboxes, text and combos, but not the radio buttons. setValues then
		// selects one radio, and the ButtonGroup deselects the rest. The two refresh calls are
		// needed because programmatic setSelected does not fire the radio listeners that normally
		// keep enablement in step.
		resetAll();
		setValues(profile);
		refreshSelectionAllOperation(retainHistoryField.isSelected());
		refreshSelection(retainHistorySelectiveField.isSelected());

	}

	@Override
	public void setEnabledAll(boolean enabled) {

		// The radio buttons always follow enabled. Nested inputs change only when their mode
		// radio, and their checkbox if they have one, are selected. Inputs under an inactive mode
		// or an unchecked box keep the enablement refreshSelection gave them.
		doNotRetainHistoryField.setEnabled(enabled);
		retainHistoryField.setEnabled(enabled);
		if (retainHistoryField.isSelected()) {
			retentionPeriodField.setEnabled(enabled);
			retentionField.setEnabled(enabled);
		}
		retainHistorySelectiveField.setEnabled(enabled);
		if (retainHistorySelectiveField.isSelected()) {

			backupField.setEnabled(enabled);
			if (backupField.isSelected()) {
				backupTextField.setEnabled(enabled);
				backupRetentionField.setEnabled(enabled);
			}
			backupVerifyField.setEnabled(enabled);
			if (backupVerifyField.isSelected()) {
				backupVerifyTextField.setEnabled(enabled);
				backupVerifyRetentionField.setEnabled(enabled);
			}
			restoreField.setEnabled(enabled);
			if (restoreField.isSelected()) {
				restoreTextField.setEnabled(enabled);
				restoreRetentionField.setEnabled(enabled);
			}
			cloneField.setEnabled(enabled);
			if (cloneField.isSelected()) {
				cloneTextField.setEnabled(enabled);
				cloneRetentionField.setEnabled(enabled);
			}
			cloneSplitField.setEnabled(enabled);
			if (cloneSplitField.isSelected()) {
				cloneSplitTextField.setEnabled(enabled);
				cloneSplitRetentionField.setEnabled(enabled);
			}

		}
	}

	/**
	 * This method gets the application config bundle.
	 * 
	 * @return ConfigBundle
	 */
	private ConfigBundle getContext() {
		// Looks up the applicationConfigBundle bean from the Spring application context on the
		// first call and caches it in context for later calls.
		if (null == context) {
			context = (ConfigBundle) SnapManager.getSpringContext()
					.getApplicationContext().getBean("applicationConfigBundle");
		}
		return context;
	}

	/**
	 * This method gets the retention class from its display value.
	 * 
	 * @param value
	 *            - String
	 * @return String
	 */
	private String getRetentionFromValue(String value) {
		// Converts a combo label to the stored retention class: HISTORY_RETENTION_DAYS becomes
		// HISTORY_RETENTION_DAILY, WEEKS becomes WEEKLY, MONTHS becomes MONTHLY and COUNTS becomes
		// COUNT. Both sides are localized strings, so the match is made in the current locale. A
		// label matching none of the four returns an empty string.
		String returnVal = "";
		if (value.equals(MessageBundle
				.localizeMessage(MsgKey.HISTORY_RETENTION_COUNTS))) {
			returnVal = MessageBundle
					.localizeMessage(MsgKey.HISTORY_RETENTION_COUNT);
		} else if (value.equals(MessageBundle
				.localizeMessage(MsgKey.HISTORY_RETENTION_DAYS))) {
			returnVal = MessageBundle
					.localizeMessage(MsgKey.HISTORY_RETENTION_DAILY);
		} else if (value.equals(MessageBundle
				.localizeMessage(MsgKey.HISTORY_RETENTION_WEEKS))) {
			returnVal = MessageBundle
					.localizeMessage(MsgKey.HISTORY_RETENTION_WEEKLY);
		} else if (value.equals(MessageBundle
				.localizeMessage(MsgKey.HISTORY_RETENTION_MONTHS))) {
			returnVal = MessageBundle
					.localizeMessage(MsgKey.HISTORY_RETENTION_MONTHLY);
		}
		return returnVal;
	}

	/**
	 * This method gets the display value for a retention class.
	 * 
	 * @param retention
	 *            - String
	 * @return String
	 */
	private String getValueFromRetention(String retention) {
		// Inverse of getRetentionFromValue, used when loading saved history into the combos. For
		// example, the localized HISTORY_RETENTION_WEEKLY class becomes the
		// HISTORY_RETENTION_WEEKS label. An unknown class returns an empty string.
		String returnVal = "";
		if (retention.equals(MessageBundle
				.localizeMessage(MsgKey.HISTORY_RETENTION_COUNT))) {
			returnVal = MessageBundle
					.localizeMessage(MsgKey.HISTORY_RETENTION_COUNTS);
		} else if (retention.equals(MessageBundle
				.localizeMessage(MsgKey.HISTORY_RETENTION_DAILY))) {
			returnVal = MessageBundle
					.localizeMessage(MsgKey.HISTORY_RETENTION_DAYS);
		} else if (retention.equals(MessageBundle
				.localizeMessage(MsgKey.HISTORY_RETENTION_WEEKLY))) {
			returnVal = MessageBundle
					.localizeMessage(MsgKey.HISTORY_RETENTION_WEEKS);
		} else if (retention.equals(MessageBundle
				.localizeMessage(MsgKey.HISTORY_RETENTION_MONTHLY))) {
			returnVal = MessageBundle
					.localizeMessage(MsgKey.HISTORY_RETENTION_MONTHS);
		}
		return returnVal;
	}

	/**
	 * Clears checkboxes, then text, then combos. Enablement and the radio selection are left for
	 * setValues and the refresh calls in refreshGUI.
	 */
	private void resetAll() {
		resetAllCheckboxes();
		resetAllTextboxes();
		resetAllComboboxes();
	}

	private void resetAllCheckboxes() {
		backupField.setSelected(false);
		backupVerifyField.setSelected(false);
		restoreField.setSelected(false);
		cloneField.setSelected(false);
		cloneSplitField.setSelected(false);
	}

	private void resetAllTextboxes() {
		retentionPeriodField.setText("");
		backupTextField.setText("");
		backupVerifyTextField.setText("");
		restoreTextField.setText("");
		cloneTextField.setText("");
		cloneSplitTextField.setText("");
	}

	private void resetAllComboboxes() {
		// selections[0] is the counts label, the same default every combo is built with.
		retentionField.setSelectedItem(selections[0]);
		backupRetentionField.setSelectedItem(selections[0]);
		backupVerifyRetentionField.setSelectedItem(selections[0]);
		restoreRetentionField.setSelectedItem(selections[0]);
		cloneRetentionField.setSelectedItem(selections[0]);
		cloneSplitRetentionField.setSelectedItem(selections[0]);
	}

	private void enableDisableApplyOnChange() {
		// Passes all twenty input widgets to the ProfileProperties' enableApplyOnChange: the three
		// radio buttons, the all-operations period and combo, and the checkbox, text and combo of
		// each of the five operations.
		getProperties().enableApplyOnChange(backupField);
		getProperties().enableApplyOnChange(backupTextField);
		getProperties().enableApplyOnChange(backupRetentionField);
		getProperties().enableApplyOnChange(backupVerifyField);
		getProperties().enableApplyOnChange(backupVerifyTextField);
		getProperties().enableApplyOnChange(backupVerifyRetentionField);

		getProperties().enableApplyOnChange(restoreField);
		getProperties().enableApplyOnChange(restoreTextField);
		getProperties().enableApplyOnChange(restoreRetentionField);

		getProperties().enableApplyOnChange(cloneField);
		getProperties().enableApplyOnChange(cloneTextField);
		getProperties().enableApplyOnChange(cloneRetentionField);

		getProperties().enableApplyOnChange(cloneSplitField);
		getProperties().enableApplyOnChange(cloneSplitTextField);
		getProperties().enableApplyOnChange(doNotRetainHistoryField);
		getProperties().enableApplyOnChange(cloneSplitRetentionField);

		getProperties().enableApplyOnChange(retainHistoryField);
		getProperties().enableApplyOnChange(retentionPeriodField);
		getProperties().enableApplyOnChange(retentionField);

		getProperties().enableApplyOnChange(retainHistorySelectiveField);
	}
}
