/*
 * Builds the wizard page where the user chooses to purge all operation history or only selected
 * operation types, and copies that choice into the wizard's shared purge settings. The constructor
 * builds the panel once. Two radio buttons in one group switch five operation checkboxes on or off
 * through refreshSelection. When the user moves on, onNext writes the state of every control to
 * the settings object, and validateInput rejects a page with nothing chosen. The page after this
 * one is an ExecutePage.
 */
package com.soltevo.dlm.ui.gui.wizards.history.purge;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

@SuppressWarnings("serial")
public class PurgeOperationDetails extends ValidatableDataCollectionWizardPage {

	private static final String PAGE_TITLE = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_HISTORY_PURGE_OPERATION_DETAIL_TITLE);

	/**
	 * Only one of the two radio buttons can be selected at a time because both join the same
	 * ButtonGroup; neither is selected when the page opens.
	 */
	private JRadioButton purgeAllOperationHistory;

	private JRadioButton purgeSelectiveField;

	private JCheckBox backupField;

	private JCheckBox backupVerifyField;

	private JCheckBox restoreField;

	private JCheckBox cloneField;

	private JCheckBox cloneSplitField;
	private JPanel pageContent;

	public static final String HISTORY_PURGE_DETAILS_NAME =
			"History Purge Wizard";

	public PurgeOperationDetails(Wizard wizard) {
		// The content is built once here and kept in pageContent, so getPageContent returns the
		// same panel on every call.
		setWizard(wizard);
		pageContent = initPage();
	}

	/**
	 * create HistoryPurgeDetails page
	 */
	public JPanel initPage() {
		FormRowPanel formRowPanel = new FormRowPanel();
		FormRow row = new FormRow();
		row.setTitle("Purge Operation Histories");
		// create panel
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);
		// create buttongroup
		ButtonGroup bg = new ButtonGroup();

		// One constraints object is reused for all three rows, and each row sets gridy again: the
		// radio buttons land on rows 0 and 1 and the checkbox panel on row 2.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(-1, 0, -1, 0);

		purgeAllOperationHistory =
				new JRadioButton("Purge All Operation History", false);
		purgeAllOperationHistory.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Selecting this button deselects the selective one through the group, so the
				// value passed is false and all five checkboxes are disabled.
				refreshSelection(purgeSelectiveField.isSelected());
			}
		});
		bg.add(purgeAllOperationHistory);
		purgeAllOperationHistory.setOpaque(false);
		panel.add(purgeAllOperationHistory, gbc);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 2;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(-1, 0, -1, 0);

		purgeSelectiveField = new JRadioButton("Purge Selective Operations", false);
		purgeSelectiveField.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Passes true when this button becomes selected, which enables the five
				// checkboxes.
				refreshSelection(purgeSelectiveField.isSelected());
			}
		});
		bg.add(purgeSelectiveField);
		purgeSelectiveField.setOpaque(false);
		panel.add(purgeSelectiveField, gbc);
		gbc.gridy++;
		// BOTH fill lets the bordered checkbox panel stretch across the row instead of keeping its
		// preferred size.
		gbc.fill = GridBagConstraints.BOTH;
		panel.add(getPurgeSelectiveOperationDetails(), gbc);
		row.addComponent(panel);
		formRowPanel.addFormRow(row);
		formRowPanel.finish();
		return formRowPanel;
	}

	
	private JPanel getPurgeSelectiveOperationDetails() {
		// GridLayout fills cells in add order, row by row, so the grid shows Backup and Clone,
		// then BackupVerification and CloneSplit, then Restore alone on the third row.
		JPanel selectpanel = new JPanel(new GridLayout(3, 2));
		selectpanel.setOpaque(false);
		selectpanel.setBorder(BorderFactory
				.createTitledBorder("Select Operations to purge"));

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(-1, 0, -1, 0);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(-1, 0, -1, 0);

		backupField = new JCheckBox("Backup", false);
		// Every checkbox starts disabled; only refreshSelection enables them, once selective purge
		// is chosen.
		backupField.setEnabled(false);
		backupField.setOpaque(false);
		selectpanel.add(backupField, gbc);

		gbc.gridx++;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(-1, 0, -1, 0);
		cloneField = new JCheckBox("Clone", false);
		cloneField.setEnabled(false);
		cloneField.setOpaque(false);
		selectpanel.add(cloneField, gbc);

		gbc.gridx = 0;
		gbc.gridy++;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(-1, 0, -1, 0);
		backupVerifyField = new JCheckBox("BackupVerification", false);
		backupVerifyField.setEnabled(false);
		backupVerifyField.setOpaque(false);
		selectpanel.add(backupVerifyField, gbc);

		gbc.gridx++;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(-1, 0, -1, 0);
		cloneSplitField = new JCheckBox("CloneSplit", false);
		cloneSplitField.setEnabled(false);
		cloneSplitField.setOpaque(false);
		selectpanel.add(cloneSplitField, gbc);

		gbc.gridx = 0;
		gbc.gridy++;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(-1, 0, -1, 0);
		// The doubled backslash is a Java escape, so the label shows a single backslash.
		restoreField = new JCheckBox("Restore\\Recovery", false);
		restoreField.setEnabled(false);
		restoreField.setOpaque(false);
		selectpanel.add(restoreField, gbc);
		return selectpanel;
	}

	public String getTitle() {
		return PAGE_TITLE;
	}

	@Override
	protected WizardPage setupNextPage() {
		return getNextPage();
	}

	/**
	 * 
	 * @param selectiveOperation
	 *            enables the operation checkboxes when selective purge is chosen
	 */
	protected void refreshSelection(boolean selectiveOperation) {
		// Only the enabled state follows the argument; a checkbox that is disabled keeps whatever
		// checked state it had.
		backupField.setEnabled(selectiveOperation);
		cloneField.setEnabled(selectiveOperation);
		backupVerifyField.setEnabled(selectiveOperation);
		cloneSplitField.setEnabled(selectiveOperation);
		restoreField.setEnabled(selectiveOperation);
	}

	@Override
	protected WizardPage getNewNextPage() {
		// A new ExecutePage is the step after this one.
		return new ExecutePage();
	}

	public void onEntry() {
	}

	@Override
	public WizardPage onNext() throws ValidationException {
		// The settings are written before the base class handles the move, so they hold the state
		// of this page's controls at the moment Next was pressed.
		updateSettings();
		return super.onNext();
	}

	private void updateSettings() {
		// The cast needs the owning wizard to be a HistoryPurgeWizard; any other wizard makes it
		// throw ClassCastException.
		HistoryPurgeSettings settings =
				((HistoryPurgeWizard) getWizard()).getSettings();
		settings.setAllOpeartion(purgeAllOperationHistory.isSelected());
		// Checkbox values are copied whether or not the checkboxes are enabled.
		settings.setBackupCreate(backupField.isSelected());
		settings.setBackupVerify(backupVerifyField.isSelected());
		settings.setClone(cloneField.isSelected());
		settings.setCloneSplit(cloneSplitField.isSelected());
		settings.setRestore(restoreField.isSelected());
	}

	public JPanel getPageContent() {
		return pageContent;
	}

	@Override
	public void validateInput() throws ValidationException {
		// Passes when purge-all is selected or at least one checkbox is checked. For example,
		// choosing selective purge with no box checked, or choosing neither radio button, throws
		// the localized not-selected error.
		if (!(purgeAllOperationHistory.isSelected() || backupField.isSelected()
				|| backupVerifyField.isSelected() || cloneField.isSelected()
				|| cloneSplitField.isSelected() || restoreField.isSelected())) {

			throw Utils.createValidationException(MessageBundle
					.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_HISTORY_PURGE_OPERATION_NOT_SELECTED));
		}
	}
}
