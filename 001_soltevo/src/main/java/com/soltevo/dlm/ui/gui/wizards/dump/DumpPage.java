/*
 * Builds and drives a wizard page where the user picks either a local-only dump or a dump that
 * also involves a server host, optionally narrowed to a profile and to one operation given by ID
 * or label. getPageContent assembles the widgets through the row builders, which store each
 * control in a field and seed its text from the wizard's DumpSettings. It then sets enabled and
 * editable states from the repository cache and those settings. Radio-button listeners keep those
 * states in step as the user switches. updateSettings copies the choices back into DumpSettings,
 * and validateInput checks the remote fields and authenticates the user against the host.
 */
package com.soltevo.dlm.ui.gui.wizards.dump;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.common.ReadOnlyRepository;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.DescribedLabel;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.ValidationUtilsTextFieldValidator;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRowPanel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class DumpPage extends ValidatableDataCollectionWizardPage {
	private static final NALogger logger = NALogger.getLogger(DumpPage.class);

	private final static String PAGE_TITLE = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_DUMP_TITLE);

	/**
	 * Mode and host controls; the two mode radios share a ButtonGroup created in getRadionButtons,
	 * separate from the operation group.
	 */
	private DescribedRadioButtonField localOnlyRadioButton;
	private DescribedRadioButtonField remoteRadioButton;
	private DescribedLabel serverHostNameLabel;
	private DescribedTextField serverHostNameField;
	private DescribedLabel profileNameLabel;
	private DescribedTextField profileNameField;
	/**
	 * The three operation radios share the ButtonGroup passed in from getPageContent, so at most
	 * one is selected; the two text fields below are meant to be enabled only while their radio is
	 * selected.
	 */
	private DescribedRadioButtonField noOperationRBField;
	private DescribedRadioButtonField operationIDRBField;
	private DescribedRadioButtonField operationLabelRBField;
	private DescribedTextField operationIDField;
	private DescribedTextField operationLabelField;

	@Override
	public String getTitle() {
		return PAGE_TITLE;
	}

	@Override
	public JPanel getPageContent() {
		// This group holds only the no-operation, label and ID radios; the local/remote radios get
		// their own group, so a choice in one group never clears the other.
		final ButtonGroup buttonGroup = new ButtonGroup();
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setOpaque(true);
		mainPanel.add(getRadionButtons(), BorderLayout.NORTH);
		SelectableFormRowPanel formRowPanel = new SelectableFormRowPanel();
		formRowPanel
				.setBorder(BorderFactory
						.createTitledBorder(MessageBundle
								.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_REMOTE_TITLE)));
		formRowPanel.setOpaque(false);
		// The rows must be built before the state logic below, because each builder assigns the
		// fields that logic reads; the label row is placed above the ID row.
		formRowPanel.addFormRow(getHostRow());
		formRowPanel.addFormRow(getProfileNameRow());
		formRowPanel.addFormRow(getNoOperationRow(buttonGroup));
		formRowPanel.addFormRow(getOperationLabelRow(buttonGroup));
		formRowPanel.addFormRow(getOperationIDRow(buttonGroup));
		formRowPanel.finish();
		mainPanel.add(formRowPanel, BorderLayout.CENTER);

		ReadOnlyRepository repository = ReadOnlyRepositoryCacheManager.getInstance().getRepository();
		// Without an open repository the host section is disabled, and the listeners below only
		// toggle the host field wrapper, so the profile and operation controls stay disabled
		// whichever mode radio is picked.
		if (repository == null || repository.isClosed()) {
			setEnableForHost(false);
			((JRadioButton) localOnlyRadioButton.getComponent())
			.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					serverHostNameField.setEnabled(false);
				}
			});
			((JRadioButton) remoteRadioButton.getComponent())
			.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					serverHostNameField.setEnabled(true);
				}
			});
		} else {
			// With a repository open, a profile name already in the settings is locked read-only
			// together with the host, while an empty one disables the profile and operation
			// controls.
			String profileName = ((DumpWizard) getWizard()).getSettings().getProfileName();
			if (Utils.isEmpty(profileName)) {
				disableForNoProfile();
			} else {
				setEditableHostProfile(false);
			}
			// A preset operation ID selects the ID radio and enables its field; the label radio is
			// never preselected here, even when the settings carry a label.
			String operationID = ((DumpWizard) getWizard()).getSettings().getOperationId();
			if (Utils.isEmpty(operationID)) {
				noOperationRBField.setSelected(true);
			} else {
				operationIDRBField.setSelected(true);
				operationIDField.getComponent().setEnabled(true);
				operationLabelField.getComponent().setEnabled(false);
			}
			boolean allowLocalDumpOnly = ((DumpWizard) getWizard()).getSettings().isAllowLocalDumpOnly();
			// When only local dumps are allowed, the remote radio is disabled and the whole host
			// section stays off.
			if (allowLocalDumpOnly) {
				setEnableForHost(false);
				localOnlyRadioButton.setSelected(true);
				remoteRadioButton.setEnabled(false);
			} else {
				// setEnableForHost(true) re-enables the profile and operation controls, so the
				// no-profile check must run after it; with an empty profile only the host label
				// and field end up enabled.
				setEnableForHost(true);
				remoteRadioButton.setSelected(true);
				if (Utils.isEmpty(profileName)) {
					disableForNoProfile();
				}
			}
			((JRadioButton) localOnlyRadioButton.getComponent())
			.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setEnableForHost(false);
				}
			});
			((JRadioButton) remoteRadioButton.getComponent())
			.addActionListener(new java.awt.event.ActionListener() {
				// profileName is the value read when the page was built, so the no-profile lock is
				// reapplied on every switch back to remote.
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setEnableForHost(true);
					if (Utils.isEmpty(profileName)) {
						disableForNoProfile();
					}
				}
			});
		}
		return mainPanel;
	}

	/**
	 * Enabling restores only the text field whose operation radio is selected: with the label
	 * radio on, setEnableForHost(true) enables the label field and leaves the ID field as it was.
	 * Disabling turns off every control in the section, including the host label and field, which
	 * disableForNoProfile leaves alone.
	 */
	private void setEnableForHost(boolean enabled) {
		serverHostNameLabel.setEnabled(enabled);
		serverHostNameField.getComponent().setEnabled(enabled);
		profileNameLabel.setEnabled(enabled);
		profileNameField.getComponent().setEnabled(enabled);
		noOperationRBField.setEnabled(enabled);
		operationIDRBField.setEnabled(enabled);
		operationLabelRBField.setEnabled(enabled);
		if (!enabled || operationIDRBField.isSelected()) {
			operationIDField.getComponent().setEnabled(enabled);
		}
		if (!enabled || operationLabelRBField.isSelected()) {
			operationLabelField.getComponent().setEnabled(enabled);
		}
	}

	/**
	 * Turns off the profile and operation controls but leaves the host label and field untouched,
	 * so a host can still be entered when no profile exists.
	 */
	private void disableForNoProfile() {
		profileNameLabel.setEnabled(false);
		profileNameField.getComponent().setEnabled(false);
		noOperationRBField.setEnabled(false);
		operationIDRBField.setEnabled(false);
		operationLabelRBField.setEnabled(false);
		operationIDField.getComponent().setEnabled(false);
		operationLabelField.getComponent().setEnabled(false);
	}

	/**
	 * Makes the host and profile fields read-only without disabling them, so preset values stay
	 * visible but cannot be changed.
	 */
	private void setEditableHostProfile(boolean editable) {
		((JTextField) profileNameField.getComponent()).setEditable(editable);
		((JTextField) serverHostNameField.getComponent()).setEditable(editable);
	}

	/**
	 * Stacks the two mode radios in one column; gridx 0 with weightx 1 and horizontal fill makes
	 * each span the panel width, and ipady adds a little internal height.
	 */
	private JComponent getRadionButtons() {
		final ButtonGroup bg = new ButtonGroup();
		final int ipadyWithoutDesc = 1;
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.ipady = ipadyWithoutDesc;
		localOnlyRadioButton = new DescribedRadioButtonField(
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_LOCAL_ONLY_LABEL_LABEL),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_LOCAL_ONLY_LABEL_DESC),
				true, bg);
		panel.add(localOnlyRadioButton, gbc);
		// Tooltips here and in the row builders are set only when the localized message is not
		// empty.
		String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_LOCAL_ONLY_LABEL_TOOL_TIP);
		if (!Utils.isEmpty(toolTip)) {
			localOnlyRadioButton.setToolTipText(toolTip);
		}
		remoteRadioButton = new DescribedRadioButtonField (
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_COMPLETE_LABEL_LABEL),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_COMPLETE_LABEL_DESC),
				true, bg);
		panel.add(remoteRadioButton, gbc);
		toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_COMPLETE_LABEL_TOOL_TIP);
		if (!Utils.isEmpty(toolTip)) {
			remoteRadioButton.setToolTipText(toolTip);
		}
		return panel;
	}

	private SelectableFormRow getHostRow() {

		SelectableFormRow row = new SelectableFormRow();

		serverHostNameLabel = new DescribedLabel();
		serverHostNameLabel.setLabel(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_SERVER_HOST_LABEL));
		serverHostNameLabel.setDescription(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_SERVER_HOST_DESC));
		row.setSelectableComponent(serverHostNameLabel);
		String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_SERVER_HOST_TOOL_TIP);
		if (!Utils.isEmpty(toolTip)) {
			serverHostNameLabel.setToolTipText(toolTip);
		}

		// A null host from the settings becomes an empty string so the field starts blank.
		String serverHostName = ((DumpWizard) getWizard()).getSettings().getServerHostName();
		if (serverHostName == null) {
			serverHostName = "";
		}

		serverHostNameField = new DescribedTextField(null, "", serverHostName, LAFProperties.WIZARD_TEXTFIELD_COLUMNS);
		JTextField textField = (JTextField) serverHostNameField.getComponent();
		// The listener rechecks the text on each document change, using the same arguments
		// validateInput passes to ValidationUtils.verifyField.
		textField.getDocument().addDocumentListener(
				new ValidationUtilsTextFieldValidator(
						textField,
						"dump.attribute",
						GuiMsgKey.UI_GUI_WIZARDS_DUMP_SERVER_HOST_LABEL,
						"serverHostName",
						false));
		// Enabled unconditionally here; getPageContent may disable it afterwards.
		textField.setEnabled(true);
		row.addComponent(serverHostNameField);
		if (!Utils.isEmpty(toolTip)) {
			serverHostNameField.setToolTipText(toolTip);
		}
		return row;
	}

	private SelectableFormRow getProfileNameRow() {

		SelectableFormRow row = new SelectableFormRow();

		profileNameLabel = new DescribedLabel();
		profileNameLabel.setLabel(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_PROFILE_LABEL));
		profileNameLabel.setDescription(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_PROFILE_DESC));
		row.setSelectableComponent(profileNameLabel);
		String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_PROFILE_TOOL_TIP);
		if (!Utils.isEmpty(toolTip)) {
			profileNameLabel.setToolTipText(toolTip);
		}

		String profileName = ((DumpWizard) getWizard()).getSettings().getProfileName();
		if (profileName == null) {
			profileName = "";
		}

		profileNameField = new DescribedTextField(null, "", profileName, LAFProperties.WIZARD_TEXTFIELD_COLUMNS);
		JTextField textField = (JTextField) profileNameField.getComponent();
		textField.getDocument().addDocumentListener(
				new ValidationUtilsTextFieldValidator(
						textField,
						"dump.attribute",
						GuiMsgKey.UI_GUI_WIZARDS_DUMP_PROFILE_LABEL,
						"profileName",
						false));
		// The field is explicitly enabled only for a preset name; getPageContent decides its final
		// state.
		if (!Utils.isEmpty(profileName)) {
			profileNameField.getComponent().setEnabled(true);
		}
		row.addComponent(profileNameField);
		if (!Utils.isEmpty(toolTip)) {
			profileNameField.setToolTipText(toolTip);
		}

		return row;
	}

	private FormRow getNoOperationRow(ButtonGroup bg) {

		FormRow row = new FormRow();

		// The no-operation choice sits in a plain FormRow rather than a selectable one; selecting
		// it disables both operation text fields.
		noOperationRBField = new DescribedRadioButtonField(
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_NO_OPERATION_LABEL),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_NO_OPERATION_DESC),
				true, bg);
		((JRadioButton) noOperationRBField.getComponent())
		.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				operationIDField.getComponent().setEnabled(false);
				operationLabelField.getComponent().setEnabled(false);
			}
		});
		row.addComponent(noOperationRBField);
		String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_NO_OPERATION_TOOL_TIP);
		if (!Utils.isEmpty(toolTip)) {
			noOperationRBField.setToolTipText(toolTip);
		}
		return row;
	}

	private SelectableFormRow getOperationIDRow(ButtonGroup bg) {

		SelectableFormRow row = new SelectableFormRow();

		// Selecting the ID radio enables the ID field and disables the label field, keeping at
		// most one operation text field active.
		operationIDRBField = new DescribedRadioButtonField(
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_OPERATION_I_D_LABEL),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_OPERATION_I_D_DESC),
				false, bg);
		((JRadioButton) operationIDRBField.getComponent())
		.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				operationIDField.getComponent().setEnabled(true);
				operationLabelField.getComponent().setEnabled(false);
			}
		});
		row.setSelectableComponent(operationIDRBField);
		String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_OPERATION_I_D_TOOL_TIP);
		if (!Utils.isEmpty(toolTip)) {
			operationIDRBField.setToolTipText(toolTip);
		}

		String operationID = ((DumpWizard) getWizard()).getSettings().getOperationId();
		if (operationID == null) {
			operationID = "";
		}

		operationIDField = new DescribedTextField(null, "", operationID, LAFProperties.WIZARD_TEXTFIELD_COLUMNS);
		JTextField textField = (JTextField) operationIDField.getComponent();
		textField.getDocument().addDocumentListener(
				new ValidationUtilsTextFieldValidator(
						textField,
						"dump.attribute",
						GuiMsgKey.UI_GUI_WIZARDS_DUMP_OPERATION_I_D_LABEL,
						"operationID",
						false));
		// Starts disabled; getPageContent enables it when the settings already hold an operation
		// ID.
		textField.setEnabled(false);

		row.addComponent(operationIDField);
		if (!Utils.isEmpty(toolTip)) {
			operationIDField.setToolTipText(toolTip);
		}

		return row;
	}

	private SelectableFormRow getOperationLabelRow(ButtonGroup bg) {

		SelectableFormRow row = new SelectableFormRow();

		operationLabelRBField = new DescribedRadioButtonField(
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_OPERATION_LABEL_LABEL),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_OPERATION_LABEL_DESC),
				false, bg);
		((JRadioButton) operationLabelRBField.getComponent())
		.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				operationIDField.getComponent().setEnabled(false);
				operationLabelField.getComponent().setEnabled(true);
			}
		});
		row.setSelectableComponent(operationLabelRBField);
		String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_OPERATION_LABEL_TOOL_TIP);
		if (!Utils.isEmpty(toolTip)) {
			operationLabelRBField.setToolTipText(toolTip);
		}

		String operationLabel = ((DumpWizard) getWizard()).getSettings().getOperationLabel();
		if (operationLabel == null) {
			operationLabel = "";
		}

		operationLabelField = new DescribedTextField(null, "", operationLabel, LAFProperties.WIZARD_TEXTFIELD_COLUMNS);
		JTextField textField = (JTextField) operationLabelField.getComponent();
		textField.getDocument().addDocumentListener(
				new ValidationUtilsTextFieldValidator(
						textField,
						"dump.attribute",
						GuiMsgKey.UI_GUI_WIZARDS_DUMP_OPERATION_LABEL_LABEL,
						"operationLabel",
						false));
		// Starts disabled and is enabled only by selecting the label radio, since getPageContent
		// never preselects it.
		textField.setEnabled(false);

		row.addComponent(operationLabelField);
		if (!Utils.isEmpty(toolTip)) {
			operationLabelField.setToolTipText(toolTip);
		}

		return row;
	}

	@Override
	protected WizardPage setupNextPage() {
		return getNextPage();
	}

	/**
	 * In remote mode the host and profile are stored trimmed, and only the selected operation kind
	 * is kept while the other is nulled; with the label radio on and label text " nightly ", the
	 * settings get label "nightly" and a null ID. Disabled fields are still read, so an empty
	 * profile is stored as an empty string. Local mode nulls host, profile, ID and label.
	 */
	protected void updateSettings() {
		DumpSettings settings = ((DumpWizard) getWizard()).getSettings();
		if (remoteRadioButton.isSelected()) {
			settings.setLocalDumpOnly(false);
			settings.setServerHostName(serverHostNameField.getText().trim());
			settings.setProfileName(profileNameField.getText().trim());
			if (operationIDRBField.isSelected()) {
				settings.setOperationId(operationIDField.getText().trim());
				settings.setOperationLabel(null);
			} else if (operationLabelRBField.isSelected()) {
				settings.setOperationId(null);
				settings.setOperationLabel(operationLabelField.getText().trim());
			} else {
				settings.setOperationId(null);
				settings.setOperationLabel(null);
			}
		} else {
			settings.setLocalDumpOnly(true);
			settings.setServerHostName(null);
			settings.setProfileName(null);
			settings.setOperationId(null);
			settings.setOperationLabel(null);
		}
	}

	@Override
	protected WizardPage getNewNextPage() {
		return new ExecutePage();
	}

	@Override
	public void onEntry() {
	}

	@Override
	public WizardPage onNext() throws ValidationException {
		// Settings are written before the superclass handles Next, so whatever it does afterwards
		// works from the current choices.
		this.updateSettings();
		return super.onNext();
	}

	@Override
	public void validateInput() throws ValidationException {
		// All field checks and host authentication run only in remote mode. The profile is
		// verified only while its field is enabled, so a disabled profile row passes even when
		// empty, and only the text field of the selected operation radio is checked.
		if (remoteRadioButton.isSelected()) {
			try {
				ValidationUtils.verifyField("dump.attribute",
						serverHostNameField.getText().trim(),
						GuiMsgKey.UI_GUI_WIZARDS_DUMP_SERVER_HOST_LABEL,
						"serverHostName",
						false);
				if (profileNameField.getComponent().isEnabled()) {
					ValidationUtils.verifyField("dump.attribute",
							profileNameField.getText().trim(),
							GuiMsgKey.UI_GUI_WIZARDS_DUMP_PROFILE_LABEL,
							"profileName",
							false);
				}
				if (operationIDRBField.isSelected()) {
					ValidationUtils.verifyField("dump.attribute",
							operationIDField.getText().trim(),
							GuiMsgKey.UI_GUI_WIZARDS_DUMP_OPERATION_I_D_LABEL,
							"operationID",
							false);
				} else if (operationLabelRBField.isSelected()) {
					ValidationUtils.verifyField("dump.attribute",
							operationLabelField.getText().trim(),
							GuiMsgKey.UI_GUI_WIZARDS_DUMP_OPERATION_LABEL_LABEL,
							"operationLabel",
							false);
				}
			} catch (OperationException oe) {
				// Verification failures arrive as OperationException and are rethrown as the
				// ValidationException this method declares.
				throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(oe);
			}

			// Authentication is reached only after every field check passes and uses the trimmed
			// host; a false result becomes a localized host-access error naming that host.
			GUICredentialManager guiCredentialManager = GUICredentialManager.getInstance();
			boolean promptHost = guiCredentialManager.isPromptHost();
			try {
				// Host prompting is switched on only for this authentication. The finally block
				// restores the earlier setting even when authentication fails or throws.
				guiCredentialManager.setPromptHost(true);
				String host = serverHostNameField.getText().trim();
				if (!guiCredentialManager.authenticateUserForHost(host)) {
					String message = MessageBundle.localizeMessage(
							GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, new Object[] { host });
					throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(message);
				}
			} finally {
				guiCredentialManager.setPromptHost(promptHost);
			}
		}

		// This rule sits outside the remote branch, so it applies in either mode: a selected label
		// or ID radio with empty profile text fails, and the check uses the untrimmed text.
		if (!noOperationRBField.isSelected() && Utils.isEmpty(profileNameField.getText())) {
			throw new ValidationException(
			"Profile name must be given when specifiying an operation label or ID.");
		}
	}
}
