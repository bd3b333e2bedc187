package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedComboBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.wizards.backup.BackupSettings;
import com.soltevo.dlm.ui.gui.wizards.backup.LabelCommentTypePage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Label, comment and type page of the one-click clone wizard. It reuses the backup page's fields,
 * gives them one-click texts and stores the values in the one-click settings.
 */
public class OneClickLabelCommentTypePage extends LabelCommentTypePage {

	private static final ResourceBundle resources = GlobalContext
			.getSmoLocalizedProperties();

	private static final String PAGE_TITLE = resources
	.getString("ui.gui.wizards.clone.oneclick.backupPageTitle");

	/**
	 * Creates the panel containing the form presented during this page.
	 * 
	 * @return the panel corresponding to the form
	 */
	@Override
	protected JPanel initPage() {
		FormRowPanel panel = new FormRowPanel();

		// Rows appear in the order they are added. finish() is called only after the last row has
		// been added.
		panel.addFormRow(getLabelRow());
		panel.addFormRow(getCommentRow());
		panel.addFormRow(getTypeRow());
		panel.addFormRow(getForceRow());

		panel.finish();
		return panel;
	}

	/**
	 * Creates the description field and row for the comment.
	 * 
	 * @return an initialized form row
	 */
	@Override
	protected FormRow getCommentRow() {
		// The superclass builds the row first, and only the label, description and tooltip of its
		// field are replaced here.
		FormRow row = super.getCommentRow();
		DescribedTextField commentField = getCommentField();

		commentField.setLabel(resources
				.getString("ui.gui.wizards.clone.oneclick.backupCommentLabel"));
		commentField
		.setDescription(resources
				.getString("ui.gui.wizards.clone.oneclick.backupCommentDesc"));

		String toolTip = resources
		.getString("ui.gui.wizards.clone.oneclick.backupCommentToolTip");
		// An empty tooltip string in the bundle leaves the field's current tooltip untouched.
		if (!Utils.isEmpty(toolTip)) {
			commentField.setToolTipText(toolTip);
		}

		return row;
	}

	/**
	 * Creates the description field for the force backup option.
	 * 
	 * @return an initialized form row
	 */
	@Override
	protected FormRow getForceRow() {
		FormRow row = super.getForceRow();
		DescribedCheckBoxField forceField = getForceField();

		forceField.setLabel(resources
				.getString("ui.gui.wizards.clone.oneclick.backupForceLabel"));
		forceField
		.setDescription(resources
				.getString("ui.gui.wizards.clone.oneclick.backupForceDesc"));

		String toolTip = resources
		.getString("ui.gui.wizards.clone.oneclick.backupForceToolTip");
		if (!Utils.isEmpty(toolTip)) {
			forceField.setToolTipText(toolTip);
		}

		return row;
	}

	/**
	 * Creates the description field and row for the label.
	 * 
	 * @return an initialized form row
	 */
	@Override
	protected FormRow getLabelRow() {
		FormRow row = super.getLabelRow();
		DescribedTextField labelField = getLabelField();

		labelField.setLabel(resources
				.getString("ui.gui.wizards.clone.oneclick.backupLabelLabel"));
		labelField.setDescription(resources
				.getString("ui.gui.wizards.clone.oneclick.backupLabelDesc"));

		String toolTip = resources
		.getString("ui.gui.wizards.clone.oneclick.backupLabelToolTip");
		if (!Utils.isEmpty(toolTip)) {
			labelField.setToolTipText(toolTip);
		}

		return row;
	}

	/**
	 * Creates the description field and row for the type.
	 * 
	 * @return an initialized form row
	 */
	@Override
	protected FormRow getTypeRow() {
		FormRow row = super.getTypeRow();
		DescribedComboBoxField typeField = getTypeField();

		typeField.setLabel(resources
				.getString("ui.gui.wizards.clone.oneclick.backupTypeLabel"));
		typeField.setDescription(resources
				.getString("ui.gui.wizards.clone.oneclick.backupTypeDesc"));

		String toolTip = resources
		.getString("ui.gui.wizards.clone.oneclick.backupTypeToolTip");
		if (!Utils.isEmpty(toolTip)) {
			typeField.setToolTipText(toolTip);
		}

		return row;
	}

	/**
	 * Gets the title of the page.
	 * 
	 * @return the title of this page.
	 */
	@Override
	public String getTitle() {
		return PAGE_TITLE;
	}

	/**
	 * Returns the next {@link OneClickClonePage}.
	 * 
	 * @return The next {@link OneClickClonePage} instance.
	 */
	@Override
	protected WizardPage getNewNextPage() {
		return new OneClickClonePage();
	}

	@Override
	protected void updateSettings() {
		// This cast requires the page to be hosted by OneClickCloneWizard with
		// OneClickCloneSettings. Any other wizard raises ClassCastException.
		OneClickCloneSettings settings = (OneClickCloneSettings)
		((OneClickCloneWizard)getWizard()).getSettings();
		settings.setComment(getCommentField().getText());
		settings.setBackupLabel(getLabelField().getText());
		// The combo box items must be BackupSettings.BackupType values. A null selection is stored
		// as null.
		settings.setBackupType((BackupSettings.BackupType)getTypeField().getSelectedItem());
		settings.setForced(getForceField().isSelected());
	}

	@Override
	public void validateInput() throws ValidationException {
		// Label and comment are checked against the same "backup.attribute" rule. A failing label
		// stops validation before the comment is checked.
		try {
			ValidationUtils.verifyField("backup.attribute", getLabelField()
					.getText(), "ui.gui.wizards.backup.labelLabel", "backupLabel");

			ValidationUtils.verifyField("backup.attribute", getCommentField()
					.getText(), "ui.gui.wizards.backup.commentLabel", "backupComment");
		} catch (OperationException oe) {
			// Rethrow as the wizard's ValidationException, keeping the message and the original
			// cause.
			throw new ValidationException(oe.getMessage(), oe);
		}
	}
}
