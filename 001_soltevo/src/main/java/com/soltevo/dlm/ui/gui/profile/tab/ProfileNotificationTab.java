/*
 * Builds a Swing tab for a profile's mail alerts. Two top check boxes choose between summary
 * notification and per-profile notification. Below them, a form holds a success section and a
 * failure section, each with an enable box, a mail address field, a subject field and a button
 * that opens a SubjectFormat dialog. Item listeners chain the controls: selecting profile
 * notification clears summary and enables the operation boxes, selecting summary clears profile
 * notification, and each operation box enables its own fields. The constructor builds and seeds
 * the panel, refreshGUI reloads it from a profile, validateInput checks the entries, and
 * updateSettings copies the selections into a ProfileNotificationInfo.
 */
package com.soltevo.dlm.ui.gui.profile.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.ProfileNotificationInfo;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedLabel;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.ProfileFieldTextFieldValidator;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.profile.ProfileProperties;
import com.soltevo.dlm.ui.gui.profile.ProfileUpdateSettings;
import com.soltevo.dlm.ui.gui.profile.ValidatableProfileTab;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.profile.ProfileSettings;
import com.soltevo.dlm.ui.gui.wizards.profile.SubjectFormat;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRowPanel;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This class implements user interface for defining profile mail alerts.
 * 
 */
public class ProfileNotificationTab extends ValidatableProfileTab {

	private static final NALogger logger = NALogger
			.getLogger(ProfileNotificationTab.class);

	/**
	 * Top box for per-profile alerts; validateInput and updateSettings read the success and
	 * failure sections only while it is selected.
	 */
	private DescribedCheckBoxField profileNotificationEnableBox;

	/**
	 * Gates the success address, subject and advance button through
	 * enableDisableSuccessMailingFields; updateSettings attaches a success notification only while
	 * it is selected.
	 */
	private DescribedCheckBoxField successOpEnableBox;

	/**
	 * Failure counterpart of successOpEnableBox, gating the failure fields through
	 * enableDisableFailMailingFields.
	 */
	private DescribedCheckBoxField failOpEnableBox;

	/**
	 * Kept exclusive with profileNotificationEnableBox by the two top listeners; updateSettings
	 * uses it only when profile notification is off.
	 */
	private DescribedCheckBoxField summaryNotificationEnableBox;

	private DescribedLabel successOpmailIDLabel;

	/**
	 * Holds one or more addresses separated by commas; mailValidationCheckSettings checks each
	 * piece.
	 */
	private DescribedTextField successOpmailIDField;

	private DescribedLabel successOpSubjectLabel;

	/**
	 * This field belongs to each tab instance. The advance-button listener writes into it.
	 */
	public DescribedTextField successOpSubjectField;

	private DescribedLabel failOpmailIDLabel;

	private DescribedTextField failOpmailIDField;

	private DescribedLabel failOpSubjectLabel;

	/**
	 * This field belongs to each tab instance like the success subject field, and the failure
	 * advance listener writes into it.
	 */
	public DescribedTextField failOpSubjectField;

	/**
	 * Starts disabled and is enabled only while successOpEnableBox is selected.
	 */
	private JButton successOpAdvanceButton;

	/**
	 * Starts disabled; the failure box listener and enableDisableMailingFields both change its
	 * enabled state.
	 */
	private JButton failureOpAdvanceButton;

	public static final String PROFILENOTIFICATION_PAGE = "PROFILENOTIFICATION_PAGE";

	/**
	 * The *_COMPONENT names are set with setName on the inner JTextField of each address and
	 * subject field.
	 */
	public static final String SUCCESSMAIL_ID_COMPONENT = "SUCCESSMAIL_ID_COMPONENT";

	public static final String SUCCESSMAIL_SUBJECT_COMPONENT = "SUCCESSMAIL_SUBJECT_COMPONENT";

	public static final String FAILMAIL_ID_COMPONENT = "FAILMAIL_ID_COMPONENT";

	public static final String FAILMAIL_SUBJECT_COMPONENT = "FAILMAIL_SUBJECT_COMPONENT";

	/**
	 * Action command shared by both advance buttons.
	 */
	protected static final String ADVANCED_COMPONENT = "ADVANCED_COMPONENT";

	/**
	 * Shared wrapper that holds the success enable box in its WEST slot. It is created with the
	 * instance, so it already exists when the constructor body calls createPanel.
	 */
	JPanel panel = new JPanel(new BorderLayout());

	/**
	 * Root of the tab content, replaced on each createPanel call.
	 */
	JPanel mainPanel;

	/**
	 * One instance handed to every SubjectFormat dialog this tab opens, so both advance buttons
	 * share it.
	 */
	ProfileSettings profileSettings = new ProfileSettings();

	public ProfileNotificationTab(ProfileProperties props) {
		super(props);
		this.setLayout(new BorderLayout());
		this.setBackground(LookAndFeel.getPropertyBackgroundColor());
		// The profile seeds initial field texts and box states; row building also replaces null
		// mail values on this profile with empty strings.
		Profile profile = getProperties().getProfile();
		this.add(createPanel(profile), BorderLayout.CENTER);
	}

	/**
	 * Every row builder runs before any selection is set, because the listeners those selections
	 * run reach fields in both sections; setting selections first could hit fields that are still
	 * null.
	 */
	protected JPanel createPanel(Profile profile) {
		mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());
		mainPanel.setOpaque(true);
		JPanel topCheckBoxesPanel = new JPanel();
		topCheckBoxesPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());
		topCheckBoxesPanel.setLayout(new BorderLayout());

		topCheckBoxesPanel.add(getSummaryNotificationCheckBoxPanel(profile),
				BorderLayout.NORTH);
		topCheckBoxesPanel.add(getProfileNotificationCheckBoxPanel(profile),
				BorderLayout.SOUTH);
		mainPanel.add(topCheckBoxesPanel, BorderLayout.NORTH);

		final SelectableFormRowPanel formRowPanel = new SelectableFormRowPanel();
		formRowPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());
		formRowPanel.setBorder(BorderFactory.createTitledBorder(MessageBundle
				.localizeMessage(
              GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SETTING_TITLE)));
		formRowPanel.setOpaque(false);

		formRowPanel.addFormRow(getSuccessOpCheckboxRow(profile));
		formRowPanel.addFormRow(getSuccessMailIDRow(profile));
		formRowPanel.addFormRow(getSuccessMailSubjectRow(profile));
		formRowPanel.addFormRow(getSuccessAdvanceRow(profile));
		formRowPanel.addFormRow(getFailOpCheckboxRow(profile));
		formRowPanel.addFormRow(getFailMailIDRow(profile));
		formRowPanel.addFormRow(getFailMailSubjectRow(profile));
		formRowPanel.addFormRow(getFailureAdvanceRow(profile));

		formRowPanel.finish();

		mainPanel.add(formRowPanel, BorderLayout.CENTER);
		// Order matters: enableDisableOperationFields reads the profile notification box, so that
		// box must be set first.
		enableDisableCheckBoxFields(profile);
		enableDisableOperationFields(profile);
		return mainPanel;
	}

	/**
	 * Builds the success enable box unchecked. Each item event recomputes the enabled state of the
	 * success address, subject and advance button from the box.
	 */
	private FormRow getSuccessOpCheckboxRow(Profile profile) {
		FormRow row = new FormRow();
		successOpEnableBox = new DescribedCheckBoxField(MessageBundle.
         localizeMessage(GuiMsgKey.
         UI_GUI_WIZARDS_PROFILE_NOTIFICATION__SUCCESSFUL_OPERATION_BOX_LABEL),
				MessageBundle.localizeMessage
               (GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__SUCCESSFUL_OPERATION_BOX_LABEL),
				false);
		((JCheckBox)successOpEnableBox.getComponent()).addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				enableDisableSuccessMailingFields();
			}
		});
		getProperties().enableApplyOnChange(successOpEnableBox);
		panel.setBackground(LookAndFeel.getPropertyBackgroundColor());
		panel.add(successOpEnableBox, BorderLayout.WEST);

		// The row holds the shared wrapper panel rather than the box itself, unlike the failure
		// row.
		row.addComponent(panel);
		String toolTip = MessageBundle.localizeMessage
         (GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__SUCCESSFUL_OPERATION_BOX_LABEL_TOOL_TIP);
		successOpEnableBox.setToolTipText(toolTip);
		return row;
	}

	// The invisible "formatButton" only fills the selectable column of the row;
	// the visible "advanced" button opens the subject format dialog.
	private SelectableFormRow getSuccessAdvanceRow(Profile profile) {
		// The invisible button only fills the selectable column so the advance button lines up
		// with the fields above it.
		SelectableFormRow row = new SelectableFormRow();
		JButton formatButton = new JButton();
		formatButton.setVisible(false);
		row.setSelectableComponent(formatButton);

		JPanel advancePanel1 = new JPanel(new BorderLayout());
		successOpAdvanceButton = new JButton(
				MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_SUBJECT_FORMAT_LABEL));
		successOpAdvanceButton.setActionCommand(ADVANCED_COMPONENT);
		successOpAdvanceButton
				.setToolTipText(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_TAB_SUCCESS_ADVANCE_BUTTON_TOOL_TIP));
		// Each click opens a new dialog over this button. Once setVisible returns, the dialog's
		// output text replaces whatever the success subject field held, even if the user changed
		// nothing.
		successOpAdvanceButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				SubjectFormat subjectFormat = new SubjectFormat(
						successOpAdvanceButton, null, profileSettings);
				subjectFormat.setVisible(true);
				successOpSubjectField.setText(subjectFormat
						.getFormatOutputField().getText());
			}
		});
		// Starts disabled; enableDisableSuccessMailingFields turns it on when the success box is
		// selected.
		successOpAdvanceButton.setEnabled(false);
		advancePanel1.add(successOpAdvanceButton, BorderLayout.EAST);

		row.addComponent(advancePanel1);

		return row;
	}

	/**
	 * Built the same way as the success advance row, but the button writes the SubjectFormat
	 * output into failOpSubjectField.
	 */
	private SelectableFormRow getFailureAdvanceRow(Profile profile) {
		SelectableFormRow row = new SelectableFormRow();
		JButton formatButton = new JButton();
		formatButton.setVisible(false);
		row.setSelectableComponent(formatButton);

		JPanel advancePanel2 = new JPanel(new BorderLayout());
		failureOpAdvanceButton = new JButton(
				MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_SUBJECT_FORMAT_LABEL));
		failureOpAdvanceButton.setActionCommand(ADVANCED_COMPONENT);
		failureOpAdvanceButton
				.setToolTipText(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_TAB_FAILURE_ADVANCE_BUTTON_TOOL_TIP));
		failureOpAdvanceButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				SubjectFormat subjectFormat = new SubjectFormat(
						failureOpAdvanceButton, null, profileSettings);
				subjectFormat.setVisible(true);
				failOpSubjectField.setText(subjectFormat.getFormatOutputField()
						.getText());
			}
		});
		// Starts disabled until the failure box or the profile notification box enables it.
		failureOpAdvanceButton.setEnabled(false);
		advancePanel2.add(failureOpAdvanceButton, BorderLayout.EAST);

		row.addComponent(advancePanel2);
		return row;
	}

	/**
	 * Builds the failure enable box unchecked; its item listener makes the failure address,
	 * subject and advance button follow the box.
	 */
	private FormRow getFailOpCheckboxRow(Profile profile) {
		FormRow row = new FormRow();
		failOpEnableBox = new DescribedCheckBoxField(MessageBundle.
         localizeMessage
            (GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION__FAIL_OPERATION_BOX_LABEL),
				MessageBundle.
               localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__FAIL_OPERATION_BOX_LABEL),
				false);
		((JCheckBox)failOpEnableBox.getComponent()).addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
            enableDisableFailMailingFields();
			}
		});
		getProperties().enableApplyOnChange(failOpEnableBox);
      panel.add(successOpEnableBox, BorderLayout.WEST);

		// The box goes into the row directly, not through a wrapper panel.
		row.addComponent(failOpEnableBox);
		String toolTip = MessageBundle.localizeMessage
         (GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__FAIL_OPERATION_BOX_LABEL_TOOL_TIP);
		failOpEnableBox.setToolTipText(toolTip);
		return row;
	}

	/**
	 * Puts the profile notification box in a one-column GridBagLayout that stretches it
	 * horizontally. Its listener passes the new selection to enableDisableMailingFields, which
	 * clears the summary box when profile notification is turned on.
	 */
	private JComponent getProfileNotificationCheckBoxPanel(Profile profile) {
		JPanel notificationPanel = new JPanel(new GridBagLayout());
		notificationPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;

		profileNotificationEnableBox = new DescribedCheckBoxField(MessageBundle
				.localizeMessage
               (GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_NOTIFICATION_ENABLE_BOX_LABEL),
				MessageBundle
						.localizeMessage
                     (GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_CHECK_BOX_LABEL_DESC),
				false);
		((JCheckBox)profileNotificationEnableBox.getComponent()).addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				boolean enable = profileNotificationEnableBox.isSelected();
				enableDisableMailingFields(enable);

			}
		});
		getProperties().enableApplyOnChange(profileNotificationEnableBox);
		notificationPanel.add(profileNotificationEnableBox, gbc);
		String toolTip = MessageBundle.localizeMessage
         (GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_NOTIFICATION_ENABLE_BOX_LABEL_TOOL_TIP);
		profileNotificationEnableBox.setToolTipText(toolTip);
		return notificationPanel;
	}

	/**
	 * Builds the summary box. Its listener clears the profile notification box only when summary
	 * is turned on, so turning summary off leaves profile notification unchanged.
	 */
	private JComponent getSummaryNotificationCheckBoxPanel(Profile profile) {
		JPanel summaryPanel = new JPanel(new GridBagLayout());
		summaryPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;

		summaryNotificationEnableBox = new DescribedCheckBoxField(MessageBundle
				.localizeMessage
               (GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_NOTIFICATION_SUMMARY_BOX_LABEL),
				MessageBundle
						.localizeMessage
                     (GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_NOTIFICATION_SUMMARY_BOX_LABEL_DESC),
				false);
		((JCheckBox)summaryNotificationEnableBox.getComponent()).addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				boolean isEnabled = summaryNotificationEnableBox.isSelected();
				if (isEnabled && profileNotificationEnableBox.isSelected()) {

					profileNotificationEnableBox.setSelected(false);
				}

			}
		});
		getProperties().enableApplyOnChange(summaryNotificationEnableBox);
		summaryPanel.add(summaryNotificationEnableBox, gbc);
		String toolTip = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_NOTIFICATION_SUMMARY_BOX_LABEL_TOOL_TIP);
		summaryNotificationEnableBox.setToolTipText(toolTip);
		return summaryPanel;
	}

	/**
	 * Builds the success address row: a described label in the selectable column and a text field
	 * seeded from the profile.
	 */
	private SelectableFormRow getSuccessMailIDRow(Profile profile) {
		SelectableFormRow row = new SelectableFormRow();

		successOpmailIDLabel = new DescribedLabel();
		successOpmailIDLabel
				.setLabel(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_I_D_LABEL));
		successOpmailIDLabel
      .setDescription(MessageBundle.
         localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_I_D_LABEL_DESC));
		row.setSelectableComponent(successOpmailIDLabel);

		final String toolTip = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_I_D_LABEL_TOOL_TIP);
		successOpmailIDLabel.setToolTipText(toolTip);

		// The null check changes the profile object itself, not only the field, so later reads of
		// this value on the profile get an empty string.
		if (profile.getSuccessMailId() == null)
			profile.setSuccessMailId("");

		successOpmailIDField = new DescribedTextField(null, "", profile
				.getSuccessMailId(), 16);
		JTextField textField = (JTextField) successOpmailIDField.getComponent();
		// The validator watches every edit under the key successMailID, the same key validateInput
		// passes to ProfileSettings.verifyProfileField.
		textField.getDocument().addDocumentListener(
				new ProfileFieldTextFieldValidator(textField, "",
						"successMailID", false));
		getProperties().enableApplyOnChange(successOpmailIDField);
		textField.setName(SUCCESSMAIL_ID_COMPONENT);

		// Created disabled; only the success box listener enables it.
		successOpmailIDField.setEnabled(false);

		row.addComponent(successOpmailIDField);
		successOpmailIDField.setToolTipText(toolTip);

		return row;
	}

	/**
	 * Builds the success subject row the same way as the address row, under the key
	 * successMailSubject.
	 */
	private SelectableFormRow getSuccessMailSubjectRow(Profile profile) {
		SelectableFormRow row = new SelectableFormRow();

		successOpSubjectLabel = new DescribedLabel();
		successOpSubjectLabel
				.setLabel(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_SUBJECT_LABEL));
		successOpSubjectLabel
      .setDescription(MessageBundle.
         localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_SUBJECT_LABEL_DESC));
		row.setSelectableComponent(successOpSubjectLabel);
		final String toolTip = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_SUBJECT_LABEL_TOOL_TIP);
		successOpSubjectLabel.setToolTipText(toolTip);

		// A null subject on the profile becomes an empty string on the profile before it seeds the
		// field.
		if (profile.getSuccessMailSubject() == null)
			profile.setSuccessMailSubject("");
		successOpSubjectField = new DescribedTextField(null, "", profile
				.getSuccessMailSubject(), 16);

		JTextField textField = (JTextField) successOpSubjectField.getComponent();
		textField.getDocument().addDocumentListener(
				new ProfileFieldTextFieldValidator(textField, "",
						"successMailSubject", false));
		getProperties().enableApplyOnChange(successOpSubjectField);
		textField.setName(SUCCESSMAIL_SUBJECT_COMPONENT);

		successOpSubjectField.setEnabled(false);

		row.addComponent(successOpSubjectField);
		successOpSubjectField.setToolTipText(toolTip);

		return row;

	}

	/**
	 * Builds the failure address row, with the validator key failMailID that validateInput also
	 * uses.
	 */
	private SelectableFormRow getFailMailIDRow(Profile profile) {
		SelectableFormRow row = new SelectableFormRow();

		failOpmailIDLabel = new DescribedLabel();
		failOpmailIDLabel
				.setLabel(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_I_D_LABEL));
		failOpmailIDLabel
      .setDescription(MessageBundle.
         localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_I_D_LABEL_DESC));
		row.setSelectableComponent(failOpmailIDLabel);

		final String toolTip = MessageBundle
      .localizeMessage(GuiMsgKey.
         UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_I_D_LABEL_TOOL_TIP);

		failOpmailIDLabel.setToolTipText(toolTip);

    // Same null-to-empty replacement as the success address, applied to the profile's failure
    // address.
    if (profile.getFailureMailId() == null) {
			profile.setFailureMailId("");
    }

		failOpmailIDField = new DescribedTextField(null, "", profile
				.getFailureMailId(), 16);
		JTextField textField = (JTextField) failOpmailIDField.getComponent();
		textField.getDocument().addDocumentListener(
				new ProfileFieldTextFieldValidator(textField, "", "failMailID",
						false));
		getProperties().enableApplyOnChange(failOpmailIDField);
		textField.setName(FAILMAIL_ID_COMPONENT);
		failOpmailIDField.setEnabled(false);
		row.addComponent(failOpmailIDField);
		failOpmailIDField.setToolTipText(toolTip);

		return row;
	}

	/**
	 * Builds the failure subject row under the key failMailSubject; the field starts disabled
	 * until the failure box is selected.
	 */
	private SelectableFormRow getFailMailSubjectRow(Profile profile) {
		SelectableFormRow row = new SelectableFormRow();
		failOpSubjectLabel = new DescribedLabel();
		failOpSubjectLabel.setLabel(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_SUBJECT_LABEL));

		failOpSubjectLabel
				.setDescription(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_SUBJECT_LABEL_DESC));
		row.setSelectableComponent(failOpSubjectLabel);
		final String toolTip = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_SUBJECT_LABEL_TOOL_TIP);
		failOpSubjectLabel.setToolTipText(toolTip);

		if (profile.getFailureMailSubject() == null)
			profile.setFailureMailSubject("");

		failOpSubjectField = new DescribedTextField(null, "", profile
				.getFailureMailSubject(), 16);
		JTextField textField = (JTextField) failOpSubjectField.getComponent();
		textField.getDocument().addDocumentListener(
				new ProfileFieldTextFieldValidator(textField, "",
						"failMailSubject", false));
		getProperties().enableApplyOnChange(failOpSubjectField);
		textField.setName(FAILMAIL_SUBJECT_COMPONENT);

		failOpSubjectField.setEnabled(false);
		row.addComponent(failOpSubjectField);
		failOpSubjectField.setToolTipText(toolTip);

		return row;
	}

	
	/**
	 * Updates this GUI component from the given profile.
	 * 
	 * @param profile
	 *            the Profile containing profile notification information to be
	 *            used to update this GUI
	 */
	@Override
	public void refreshGUI(Profile profile) {
		// Profile notification takes precedence over summary, matching updateSettings. In this
		// branch the operation boxes follow the profile's alerts, and mail texts are replaced only
		// for alerts that are on.
		if (profile.getProfileNotification() != null && profile.getProfileNotification().getIsProfileAlert()){
			// When this changes the box state, its listener clears summary and enables the
			// operation boxes before they are set below.
			profileNotificationEnableBox.setSelected(true);
			successOpEnableBox.setSelected(profile.getProfileNotification().getIsSuccessAlert());
			if(profile.getProfileNotification().getIsSuccessAlert()){
				successOpmailIDField.setText(profile.getSuccessMailId());
				successOpSubjectField.setText(profile.getSuccessMailSubject());
			}
			failOpEnableBox.setSelected(profile.getProfileNotification().getIsFailureAlert());
			if(profile.getProfileNotification().getIsFailureAlert()){
				failOpmailIDField.setText(profile.getFailureMailId());
				failOpSubjectField.setText(profile.getFailureMailSubject());
			}
		}else if (profile.isEnableSummaryNotification()) {
			summaryNotificationEnableBox.setSelected(true);
		} else {
			summaryNotificationEnableBox.setSelected(false);
			profileNotificationEnableBox.setSelected(false);
		}
		updateUI();
	}

	/**
	 * Builds a fresh ProfileNotificationInfo on each call, with profile notification taking
	 * precedence over summary. Profile on sets the profile flag and clears the summary flag;
	 * summary on sets only the summary flag; neither clears both. Example: profile on, success on,
	 * failure off gives a success entry built from the field texts and no failure entry set.
	 */
	@Override
	public void updateSettings(ProfileUpdateSettings settings)
			throws ValidationException {
		ProfileNotificationInfo profileNotificationInfo = new ProfileNotificationInfo();
		if (profileNotificationEnableBox.isSelected()) {
			profileNotificationInfo.setProfileNotification(profileNotificationEnableBox
					.isSelected());
			profileNotificationInfo.setAddTosummaryAlert(false);
			
			// Entries are attached only for selected boxes, so alertEnabled is true on every entry
			// set here; texts are copied without trimming.
			if(successOpEnableBox.isSelected()){
				ProfileNotificationInfo.OpStatusNotificationInfo successNotification = new ProfileNotificationInfo.OpStatusNotificationInfo();
				successNotification.setAlertEnabled(successOpEnableBox.isSelected());
				successNotification.setEmailAddress(successOpmailIDField.getText());
				successNotification.setSubjectPattern(successOpSubjectField.getText());
				profileNotificationInfo.setSuccessNotification(successNotification);
				
			}
			if(failOpEnableBox.isSelected()){
				ProfileNotificationInfo.OpStatusNotificationInfo failureNotification = new ProfileNotificationInfo.OpStatusNotificationInfo();
				failureNotification.setAlertEnabled(failOpEnableBox.isSelected());
				failureNotification.setEmailAddress(failOpmailIDField.getText());
				failureNotification.setSubjectPattern(failOpSubjectField.getText());
				profileNotificationInfo.setFailureNotification(failureNotification);
				
			}			
		} else if (summaryNotificationEnableBox.isSelected()) {
			profileNotificationInfo.setAddTosummaryAlert(true);
			profileNotificationInfo.setProfileNotification(false);
		} else {
			profileNotificationInfo.setProfileNotification(false);
			profileNotificationInfo.setAddTosummaryAlert(false);
		}
		settings.setProfileNotificationInfo(profileNotificationInfo);
	}

	/**
	 * Handle the enabling/disabling of the notification controls. Operation
	 * controls are only enabled when profile notification is selected.
	 */
	@Override
	public void setEnabledAll(boolean enabled) {
		// The two top boxes always follow the enabled flag. Lower controls change only while
		// profile notification is selected, and each section's fields only while its box is
		// selected; the rest keep their state. Example: enabled false with profile and success
		// selected disables both operation boxes and the success fields, leaving the failure
		// fields as they were. The advance buttons are not changed here.
		summaryNotificationEnableBox.setEnabled(enabled);
		profileNotificationEnableBox.setEnabled(enabled);
		if(profileNotificationEnableBox.isSelected()){
			successOpEnableBox.setEnabled(enabled && profileNotificationEnableBox.isSelected());
			failOpEnableBox.setEnabled(enabled && profileNotificationEnableBox.isSelected());
			if(successOpEnableBox.isSelected()){
				successOpmailIDField.setEnabled(enabled && successOpEnableBox.isSelected());
				successOpSubjectField.setEnabled(enabled && successOpEnableBox.isSelected());
			}
			if(failOpEnableBox.isSelected()){
				failOpmailIDField.setEnabled(enabled && failOpEnableBox.isSelected());
				failOpSubjectField.setEnabled(enabled && failOpEnableBox.isSelected());				
			}
		}
	}

	/**
	 * Validate the state of the data in this UI panel.
	 */
	public void validateInput() throws ValidationException {
		try {
			// Nothing is checked while profile notification is off, matching updateSettings, which
			// then ignores both sections.
			if (profileNotificationEnableBox.isSelected()) {
				if (successOpEnableBox.isSelected()) {
					// For each selected section the order is: generic check on the raw address
					// text, per-address checks on the trimmed list, generic check on the subject,
					// then the notification subject check.
					ProfileSettings.verifyProfileField(
						   successOpmailIDField.getText(), "", "successMailID", false);
					mailValidationCheckSettings(successOpmailIDField.getText()
						   .trim());
					ProfileSettings.verifyProfileField(successOpSubjectField.getText(), "",
						   "successMailSubject", false);
					Utils.validatedNotificationSubjectField(new String
						   (successOpSubjectField.getText()));
				}
				if (failOpEnableBox.isSelected()) {
					ProfileSettings.verifyProfileField(
						   failOpmailIDField.getText(), "", "failMailID", false);
					mailValidationCheckSettings(failOpmailIDField.getText().
						   trim());
					ProfileSettings.verifyProfileField(failOpSubjectField.getText(), "",
						  "failMailSubject", false);
					Utils.validatedNotificationSubjectField(new String
						  (failOpSubjectField.getText()));
				}
				// The case with both operation boxes unselected is handed to
				// Utils.withoutSelectFailSuccessError.
				if (!(successOpEnableBox.isSelected())
						&& !(failOpEnableBox.isSelected())) {
					Utils.withoutSelectFailSuccessError();
				}

			}
		} catch (OperationException oe) {
			// Any OperationException from the checks becomes a ValidationException; a
			// ValidationException from mailValidationCheckSettings passes through unchanged.
			throw Utils.createValidationException(oe);
		}
	}

	/**
	 * Splits the list on commas with StringTokenizer and runs both Utils address checks on each
	 * piece. Empty pieces are skipped, so "p,,q" gives two checks and an empty string gives none.
	 * Only the whole list is trimmed by the caller, so for "p, q" the second check receives " q"
	 * with its leading space.
	 */
	public void mailValidationCheckSettings(String mailIDs)
			throws ValidationException {
		int mailIndex = 0;
		StringTokenizer st = new StringTokenizer(mailIDs, ",");

		// countTokens sizes the array to the number of pieces the loop reads, so the index stays
		// within bounds.
		int totalTokens = st.countTokens();
		String[] tokenString = new String[totalTokens];

		try {
			while (st.hasMoreTokens()) {
				tokenString[mailIndex] = st.nextToken();
				Utils.validatedNotificationMailIDField(new String(
						tokenString[mailIndex]));
				Utils.checkNotificationMailIDField(new String(
						tokenString[mailIndex]));
				mailIndex++;
			}
		} catch (OperationException oe) {
			// The first failing address ends the loop, and its OperationException becomes a
			// ValidationException.
			throw Utils.createValidationException(oe);
		}
	}

	/**
	 * Summary is set before profile notification. When the profile enables both, the profile
	 * notification listener runs second and clears summary, leaving profile notification selected.
	 */
	private void enableDisableCheckBoxFields(Profile profile) {
		summaryNotificationEnableBox.setSelected(profile.isEnableSummaryNotification());
		profileNotificationEnableBox.setSelected(profile.isEnableProfileNotification());
	}
	
	/**
	 * Reads the box rather than the profile flag, so it must run after
	 * enableDisableCheckBoxFields. With profile notification off, both operation boxes stay
	 * unchecked.
	 */
	private void enableDisableOperationFields(Profile profile) {
		if(profileNotificationEnableBox.isSelected()){
			successOpEnableBox.setSelected(profile.isEnableSuccessAlert());
			failOpEnableBox.setSelected(profile.isEnableFailureAlert());
		}
	}
	
	/**
	 * Takes the new profile notification state. Turning it on clears summary; turning it off
	 * clears the success box. Both operation boxes and the failure advance button then get the
	 * same enabled state, and the failure box gets the same selection, which in turn runs its own
	 * listener.
	 */
	private void enableDisableMailingFields(boolean enabled){
			if (enabled) {
				if (summaryNotificationEnableBox.isSelected()) {
					summaryNotificationEnableBox.setSelected(false);
				}
			} else
              successOpEnableBox.setSelected(enabled);
              
			successOpEnableBox.setEnabled(enabled);
			failOpEnableBox.setEnabled(enabled);
			failureOpAdvanceButton.setEnabled(enabled);
			failOpEnableBox.setSelected(enabled);
	}
	
   
	/**
	 * Recomputes the success address, subject and advance button from the success box alone, so it
	 * depends on no other state.
	 */
	private void enableDisableSuccessMailingFields(){
		boolean enable = successOpEnableBox.isSelected();
		successOpmailIDField.setEnabled(enable);
		successOpSubjectField.setEnabled(enable);
		successOpAdvanceButton.setEnabled(enable);	
	}
	
	/**
	 * Failure counterpart of enableDisableSuccessMailingFields, driven only by failOpEnableBox.
	 */
	private void enableDisableFailMailingFields(){
		boolean enable = failOpEnableBox.isSelected();
		failOpmailIDField.setEnabled(enable);
		failOpSubjectField.setEnabled(enable);
		failureOpAdvanceButton.setEnabled(enable);	
	}
	
	/**
	 * Registers the summary box through enableApplyOnChange; the box must already exist, so this
	 * works only after construction.
	 */
	protected void enableDisableSummaryNotification() {
		getProperties().enableApplyOnChange(summaryNotificationEnableBox);
	}
}
