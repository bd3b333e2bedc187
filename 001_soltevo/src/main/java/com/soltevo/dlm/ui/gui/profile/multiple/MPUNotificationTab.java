/*
 * Builds a Swing tab that edits the notification settings held in a shared MPUSettings object. The
 * tab has a summary-notification checkbox, a profile-notification checkbox, and, for the success
 * and failure outcomes, a checkbox, an address field, a subject field and a button that opens a
 * subject-format dialog. The constructor lays out the form, fills it from the settings through
 * setFields, and then attaches key and focus listeners tied to each text value's update state.
 * Checkbox item listeners set update flags in the settings and pass enabling, selection and
 * clearing on to the dependent controls; the summary and profile boxes deselect each other.
 * validateInput checks the texts flagged for update, and extractSettings packs the selection into
 * a ProfileNotificationInfo that is stored back on the settings.
 */
package com.soltevo.dlm.ui.gui.profile.multiple;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.ProfileNotificationInfo;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedLabel;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.ProfileFieldTextFieldValidator;
import com.soltevo.dlm.ui.gui.common.Utils;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.Document;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRowPanel;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Tab bound to an MPUProperties whose settings object supplies both the values shown and the
 * per-value update states the listeners write to.
 */
public class MPUNotificationTab extends ValidatableMPUTab
{
	private static final NALogger logger = NALogger.getLogger(MPUNotificationTab.class);

	/**
	 * The item listeners on these four boxes read one another's state, so all four must exist
	 * before any box changes; createPanel builds them all before setFields first selects anything.
	 */
	private DescribedCheckBoxField profileNotificationEnableBox;
	private DescribedCheckBoxField successOpEnableBox;
	private DescribedCheckBoxField failOpEnableBox;
	private DescribedCheckBoxField summaryNotificationEnableBox;

	private DescribedLabel successOpmailIDLabel;

	private DescribedTextField successOpmailIDField;

	private DescribedLabel successOpSubjectLabel;

	/**
	 * Public, and also written by the success format button and by updateSuccessSubjectField.
	 */
	public DescribedTextField successOpSubjectField;

	private DescribedLabel failOpmailIDLabel;

	private DescribedTextField failOpmailIDField;

	private DescribedLabel failOpSubjectLabel;

	/**
	 * Public, and also written by the failure format button and by updateFailureSubjectField.
	 */
	public DescribedTextField failOpSubjectField;

	private JButton successOpAdvanceButton;
	private JButton failureOpAdvanceButton;

	/**
	 * Created in setFocusListeners once the text fields exist; each is bound to the same update
	 * state as the key listener on its field.
	 */
	private VariableTextFocusListener successMailIdFocusListener;

	private VariableTextFocusListener successMailSubjectFocusListener;

	private VariableTextFocusListener failureMailIdFocusListener;

	private VariableTextFocusListener failureMailSubjectFocusListener;

	/**
	 * The component-name constants are passed to setName on the matching text fields, so those
	 * fields can be found by name.
	 */
	public static final String PROFILENOTIFICATION_PAGE = "PROFILENOTIFICATION_PAGE";
	public static final String SUCCESSMAIL_ID_COMPONENT = "SUCCESSMAIL_ID_COMPONENT";
	public static final String SUCCESSMAIL_SUBJECT_COMPONENT = "SUCCESSMAIL_SUBJECT_COMPONENT";
	public static final String FAILMAIL_ID_COMPONENT = "FAILMAIL_ID_COMPONENT";
	public static final String FAILMAIL_SUBJECT_COMPONENT = "FAILMAIL_SUBJECT_COMPONENT";

	/**
	 * The same action command is shared by both format buttons.
	 */
	protected static final String ADVANCED_COMPONENT = "ADVANCED_COMPONENT";

	/**
	 * Shared panel that getSuccessOpCheckboxRow fills with the success checkbox at its west edge
	 * and wraps into a form row.
	 */
	JPanel panel = new JPanel(new BorderLayout());
	JPanel mainPanel;

	/**
	 * A single ProfileSettings instance is created with the tab and passed to every SubjectFormat
	 * dialog that either format button opens.
	 */
	ProfileSettings profileSettings = new ProfileSettings();

	/**
	 * The order here matters: createPanel must run first because setFields and the listener setup
	 * below dereference the fields it creates.
	 */
	public MPUNotificationTab(MPUProperties properties)
	{
		super(properties);
		setLayout(new BorderLayout());
		setBackground(LookAndFeel.getPropertyBackgroundColor());
		MPUSettings mpuSettings = properties.getSettings();
		add(createPanel(mpuSettings), BorderLayout.CENTER);
		setFields(mpuSettings);

		// Each text field gets an UpdateListener bound to its own update state from the settings,
		// so key input on one field is tied only to that field's state.
		successOpmailIDField.getComponent()
				.addKeyListener(new UpdateListener(getProperties().getSettings().getSuccessOpMailIDUpdateState()));

		successOpSubjectField.getComponent().addKeyListener(
				new UpdateListener(getProperties().getSettings().getSuccessOpMailSubjectUpdateState()));

		failOpmailIDField.getComponent()
				.addKeyListener(new UpdateListener(getProperties().getSettings().getFailOpMailIDUpdateState()));

		failOpSubjectField.getComponent().addKeyListener(
				new UpdateListener(getProperties().getSettings().getFailOpMailSubjectUpdateState()));

		// Focus listeners are added last, after the fields have received their initial text from
		// setFields.
		setFocusListeners();
	}

	/**
	 * Creates one VariableTextFocusListener per text field, bound to that field's update state,
	 * keeps it in a field, and registers it through the inherited setFocusListener.
	 */
	private void setFocusListeners()
	{
		MPUSettings settings = getProperties().getSettings();

		successMailIdFocusListener = new VariableTextFocusListener(settings.getSuccessOpMailIDUpdateState());
		setFocusListener(successOpmailIDField.getComponent(), successMailIdFocusListener);

		successMailSubjectFocusListener = new VariableTextFocusListener(settings.getSuccessOpMailSubjectUpdateState());
		setFocusListener(successOpSubjectField.getComponent(), successMailSubjectFocusListener);

		failureMailIdFocusListener = new VariableTextFocusListener(settings.getFailOpMailIDUpdateState());
		setFocusListener(failOpmailIDField.getComponent(), failureMailIdFocusListener);

		failureMailSubjectFocusListener = new VariableTextFocusListener(settings.getFailOpMailSubjectUpdateState());
		setFocusListener(failOpSubjectField.getComponent(), failureMailSubjectFocusListener);

	}

	/**
	 * Creates the panel which contains all the required configuration fields
	 * @return JPanel The notification settings panel
	 */
	protected JPanel createPanel(MPUSettings mpuSettings)
	{
		// Kept in a field as well as returned.
		mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());
		mainPanel.setOpaque(true);

		JPanel topCheckBoxesPanel = new JPanel();
		topCheckBoxesPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());
		topCheckBoxesPanel.setLayout(new BorderLayout());

		// The summary box sits above the profile box in the top strip, and both sit above the
		// titled form.
		topCheckBoxesPanel.add(getSummaryNotificationCheckBoxPanel(mpuSettings), BorderLayout.NORTH);
		topCheckBoxesPanel.add(getProfileNotificationCheckBoxPanel(mpuSettings), BorderLayout.SOUTH);
		mainPanel.add(topCheckBoxesPanel, BorderLayout.NORTH);

		// Rows are added in this order: success checkbox, success address, success subject,
		// success format button, then the same four for failure. finish() runs only after every
		// row has been added.
		SelectableFormRowPanel formRowPanel = new SelectableFormRowPanel();

		formRowPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());
		formRowPanel.setBorder(BorderFactory.createTitledBorder(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SETTING_TITLE)));
		formRowPanel.setOpaque(false);
		formRowPanel.addFormRow(getSuccessOpCheckboxRow(mpuSettings));
		formRowPanel.addFormRow(getSuccessMailIDRow());
		formRowPanel.addFormRow(getSuccessMailSubjectRow());
		formRowPanel.addFormRow(getSuccessAdvanceButtonRow(mpuSettings));
		formRowPanel.addFormRow(getFailOpCheckboxRow(mpuSettings));
		formRowPanel.addFormRow(getFailMailIDRow());
		formRowPanel.addFormRow(getFailMailSubjectRow());
		formRowPanel.addFormRow(getFailureAdvanceButtonRow(mpuSettings));
		formRowPanel.finish();

		mainPanel.add(formRowPanel, BorderLayout.CENTER);

		return mainPanel;
	}

	/**
	 * Builds the summary checkbox. Its listener marks the summary update flag on every change.
	 * When the summary box becomes selected while the profile box is selected, it deselects the
	 * profile box. That change fires the profile listener, which calls setMailFields(false), so
	 * the outcome boxes are disabled and deselected.
	 */
	private JComponent getSummaryNotificationCheckBoxPanel(MPUSettings mpuSettings)
	{
		JPanel summaryPanel = new JPanel(new GridBagLayout());
		summaryPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		String label = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_NOTIFICATION_SUMMARY_BOX_LABEL);
		String desc = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_NOTIFICATION_SUMMARY_BOX_LABEL_DESC);
		summaryNotificationEnableBox = new DescribedCheckBoxField(label, desc, false);

		((JCheckBox) summaryNotificationEnableBox.getComponent()).addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				// The flag is set for deselection as well as selection, so unticking the box also
				// counts as a change.
				mpuSettings.getSummaryNotificationEnabledUpdateState().setUpdate(true);
				boolean isEnabled = summaryNotificationEnableBox.isSelected();
				// Only the select direction clears the profile box; unticking summary leaves
				// profile as it is.
				if (isEnabled && profileNotificationEnableBox.isSelected())
				{
					profileNotificationEnableBox.setSelected(false);
				}
			}
		});

		summaryPanel.add(summaryNotificationEnableBox, gbc);
		String toolTip = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_NOTIFICATION_SUMMARY_BOX_LABEL_TOOL_TIP);
		summaryNotificationEnableBox.setToolTipText(toolTip);

		return summaryPanel;
	}

	/**
	 * Builds the profile checkbox. Every toggle marks the notification update flag and hands the
	 * new state to setMailFields, which enables or disables the outcome checkboxes.
	 */
	private JComponent getProfileNotificationCheckBoxPanel(MPUSettings mpuSettings)
	{
		JPanel notificationPanel = new JPanel(new GridBagLayout());
		notificationPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;

		String label = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_NOTIFICATION_ENABLE_BOX_LABEL);
		String desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_CHECK_BOX_LABEL_DESC);
		profileNotificationEnableBox = new DescribedCheckBoxField(label, desc, false);
		((JCheckBox) profileNotificationEnableBox.getComponent()).addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				mpuSettings.getNotificationEnabledUpdateState().setUpdate(true);
				boolean enable = profileNotificationEnableBox.isSelected();
				setMailFields(enable, mpuSettings);
			}
		});
		// This box is registered here and again in enableChangeListeners.
		getProperties().enableApplyOnChange(profileNotificationEnableBox);
		notificationPanel.add(profileNotificationEnableBox, gbc);
		String toolTip = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_NOTIFICATION_ENABLE_BOX_LABEL_TOOL_TIP);
		profileNotificationEnableBox.setToolTipText(toolTip);

		return notificationPanel;
	}

	/**
	 * Builds the success checkbox row. The box starts disabled and is enabled by setMailFields or
	 * updateSuccessNotificationCheckbox.
	 */
	private FormRow getSuccessOpCheckboxRow(MPUSettings mpuSettings)
	{
		FormRow row = new FormRow();

		String label = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION__SUCCESSFUL_OPERATION_BOX_LABEL);
		String desc = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__SUCCESSFUL_OPERATION_BOX_LABEL);
		successOpEnableBox = new DescribedCheckBoxField(label, desc, false);

		((JCheckBox) successOpEnableBox.getComponent()).addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				mpuSettings.getSuccessEnabledUpdateState().setUpdate(true);
				boolean enable = successOpEnableBox.isSelected();
				// Unticking success while profile is on and failure is off also unticks profile,
				// so profile notification is not left on with neither outcome chosen. Example:
				// profile=on, success=on, failure=off; unticking success turns profile off.
				if (!enable && profileNotificationEnableBox.isSelected() && !failOpEnableBox.isSelected())
				{
					profileNotificationEnableBox.setSelected(false);
				}
				// Runs after the profile check, so the success texts are cleared or refilled
				// whichever branch was taken.
				setSuccessMailFields(enable, mpuSettings);
			}
		});
		successOpEnableBox.setEnabled(false);
		getProperties().enableApplyOnChange(successOpEnableBox);

		panel.setBackground(LookAndFeel.getPropertyBackgroundColor());
		panel.add(successOpEnableBox, BorderLayout.WEST);
		row.addComponent(panel);
		String toolTip = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__SUCCESSFUL_OPERATION_BOX_LABEL_TOOL_TIP);
		successOpEnableBox.setToolTipText(toolTip);
		return row;
	}

	/**
	 * Builds the success-address row: a described label in the selectable slot, then a text field
	 * that starts disabled.
	 */
	private SelectableFormRow getSuccessMailIDRow()
	{
		SelectableFormRow row = new SelectableFormRow();
		successOpmailIDLabel = new DescribedLabel();
		successOpmailIDLabel
				.setLabel(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_I_D_LABEL));
		successOpmailIDLabel
				.setDescription(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_I_D_LABEL_DESC));
		row.setSelectableComponent(successOpmailIDLabel);

		String toolTip = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_I_D_LABEL_TOOL_TIP);

		successOpmailIDField = new DescribedTextField(null, "", "", 16); //$NON-NLS-3$
		successOpmailIDField.setEnabled(false);
		JTextField textField = (JTextField) successOpmailIDField.getComponent();

		Document d = textField.getDocument();
		// The validator listens to every document change on the field and is given the localized
		// address validation message.
		d.addDocumentListener(new ProfileFieldTextFieldValidator(textField, "",
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_MAIL_I_D_VALIDATION),
				false));

		textField.setName(SUCCESSMAIL_ID_COMPONENT);
		row.addComponent(successOpmailIDField);

		successOpmailIDField.setToolTipText(toolTip);
		return row;

	}

	/**
	 * Builds the success-subject row in the same shape as the address row, with its own validation
	 * message and component name.
	 */
	private SelectableFormRow getSuccessMailSubjectRow()
	{
		SelectableFormRow row = new SelectableFormRow();

		successOpSubjectLabel = new DescribedLabel();
		successOpSubjectLabel
				.setLabel(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_SUBJECT_LABEL));
		successOpSubjectLabel
				.setDescription(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_SUBJECT_LABEL_DESC));
		row.setSelectableComponent(successOpSubjectLabel);
		String toolTip = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_OP_MAIL_SUBJECT_LABEL_TOOL_TIP);
		successOpSubjectLabel.setToolTipText(toolTip);
		successOpSubjectField = new DescribedTextField(null, "", "", 16); //$NON-NLS-3$
		successOpSubjectField.setEnabled(false);
		JTextField textField = (JTextField) successOpSubjectField.getComponent();

		Document d = textField.getDocument();

		d.addDocumentListener(new ProfileFieldTextFieldValidator(textField, "",
				MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_SUCCESS_MAIL_SUBJECT_VALIDATION),
				false));

		textField.setName(SUCCESSMAIL_SUBJECT_COMPONENT);

		row.addComponent(successOpSubjectField);
		successOpSubjectField.setToolTipText(toolTip);
		return row;
	}

	/**
	 * Builds the success format-button row. A hidden empty button fills the row's selectable slot,
	 * so only the real button shows, at the east edge of its panel.
	 */
	private SelectableFormRow getSuccessAdvanceButtonRow(MPUSettings mpuSettings)
	{
		SelectableFormRow row = new SelectableFormRow();
		JButton formatButton = new JButton();
		formatButton.setVisible(false);
		row.setSelectableComponent(formatButton);
		JPanel successAdvancePanel = new JPanel(new BorderLayout());
		successOpAdvanceButton = new JButton(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_SUBJECT_FORMAT_LABEL));
		successOpAdvanceButton.setActionCommand(ADVANCED_COMPONENT);
		successOpAdvanceButton
				.setToolTipText(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_MPU_NOTIFICATION_TAB_SUCCESS_ADVANCE_BUTTON_TOOL_TIP));
		// Starts disabled; setSuccessMailFields enables it when the success box is ticked.
		successOpAdvanceButton.setEnabled(false);
		successOpAdvanceButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The dialog gets the button, the properties and the shared profileSettings.
				SubjectFormat subjectFormat = new SubjectFormat(successOpAdvanceButton, getProperties(), profileSettings);
				subjectFormat.setVisible(true);
				// The output text is read right after setVisible returns and replaces the subject
				// field's text.
				String textContent = subjectFormat.getFormatOutputField().getText();
				successOpSubjectField.setText(textContent);
				// setText raises no key events, so the subject update flag is set here by hand.
				mpuSettings.getSuccessOpMailSubjectUpdateState().setUpdate(true);
			}
		});

		successAdvancePanel.add(successOpAdvanceButton, BorderLayout.EAST);

		row.addComponent(successAdvancePanel);
		return row;
	}

	/**
	 * Builds the failure checkbox row in the same way as the success row. The box is added
	 * straight to the row instead of going through the shared panel.
	 */
	private FormRow getFailOpCheckboxRow(MPUSettings mpuSettings)
	{

		FormRow row = new FormRow();

		String label = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION__FAIL_OPERATION_BOX_LABEL);
		String desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__FAIL_OPERATION_BOX_LABEL);
		failOpEnableBox = new DescribedCheckBoxField(label, desc, false);
		((JCheckBox) failOpEnableBox.getComponent()).addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				mpuSettings.getFailureEnabledUpdateState().setUpdate(true);
				boolean enable = failOpEnableBox.isSelected();

				// Mirrors the success rule: unticking failure while profile is on and success is
				// off unticks profile.
				if (!enable && profileNotificationEnableBox.isSelected() && !successOpEnableBox.isSelected())
				{
					profileNotificationEnableBox.setSelected(false);
				}
				setFailureMailFields(enable, mpuSettings);
			}
		});
		failOpEnableBox.setEnabled(false);
		getProperties().enableApplyOnChange(failOpEnableBox);
		panel.add(successOpEnableBox, BorderLayout.WEST);

		row.addComponent(failOpEnableBox);

		String toolTip = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__FAIL_OPERATION_BOX_LABEL_TOOL_TIP);
		failOpEnableBox.setToolTipText(toolTip);
		return row;
	}

	/**
	 * Builds the failure-address row: label, tooltip, and a text field that starts disabled, with
	 * its own validation message and component name.
	 */
	private SelectableFormRow getFailMailIDRow()
	{
		SelectableFormRow row = new SelectableFormRow();
		failOpmailIDLabel = new DescribedLabel();
		failOpmailIDLabel
				.setLabel(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_I_D_LABEL));
		failOpmailIDLabel
				.setDescription(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_I_D_LABEL_DESC));
		row.setSelectableComponent(failOpmailIDLabel);
		String toolTip = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_I_D_LABEL_TOOL_TIP);
		failOpmailIDLabel.setToolTipText(toolTip);
		failOpmailIDField = new DescribedTextField("", "", "", 16); //$NON-NLS-3$
		failOpmailIDField.setEnabled(false);
		JTextField textField = (JTextField) failOpmailIDField.getComponent();

		Document d = textField.getDocument();
		d.addDocumentListener(new ProfileFieldTextFieldValidator(textField, "",
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_MAIL_I_D_VALIDATION),
				false));
		failOpmailIDField.setEnabled(false);
		failOpmailIDField.getComponent().setName(FAILMAIL_ID_COMPONENT);
		row.addComponent(failOpmailIDField);
		failOpmailIDField.setToolTipText(toolTip);
		return row;

	}

	/**
	 * Builds the failure-subject row in the same shape as the other text rows.
	 */
	private SelectableFormRow getFailMailSubjectRow()
	{
		SelectableFormRow row = new SelectableFormRow();
		failOpSubjectLabel = new DescribedLabel();
		failOpSubjectLabel
				.setLabel(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_SUBJECT_LABEL));

		failOpSubjectLabel
				.setDescription(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_SUBJECT_LABEL_DESC));
		row.setSelectableComponent(failOpSubjectLabel);
		String toolTip = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_SUBJECT_LABEL_TOOL_TIP);
		failOpSubjectLabel.setToolTipText(toolTip);
		failOpSubjectField = new DescribedTextField(null, "", "", 16); //$NON-NLS-3$
		failOpSubjectField.setEnabled(false);
		JTextField textField = (JTextField) failOpSubjectField.getComponent();

		Document d = textField.getDocument();
		d.addDocumentListener(new ProfileFieldTextFieldValidator(textField, "",
				MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_MAIL_SUBJECT_VALIDATION),
				false));

		textField.setName(FAILMAIL_SUBJECT_COMPONENT);
		row.addComponent(failOpSubjectField);
		failOpSubjectField.setToolTipText(toolTip);
		return row;
	}

	/**
	 * Builds the failure format-button row with the same hidden placeholder layout as the success
	 * row.
	 */
	private SelectableFormRow getFailureAdvanceButtonRow(MPUSettings mpuSettings)
	{
		SelectableFormRow row = new SelectableFormRow();
		JButton formatButton = new JButton();
		formatButton.setVisible(false);
		row.setSelectableComponent(formatButton);

		JPanel failureAdvancePanel = new JPanel(new BorderLayout());

		failureOpAdvanceButton = new JButton(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NOTIFICATION_FAIL_OP_MAIL_SUBJECT_FORMAT_LABEL));

		failureOpAdvanceButton.setActionCommand(ADVANCED_COMPONENT);
		failureOpAdvanceButton
				.setToolTipText(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_MPU_NOTIFICATION_TAB_FAILURE_ADVANCE_BUTTON_TOOL_TIP));

		failureOpAdvanceButton.setEnabled(false);
		failureOpAdvanceButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Same flow as the success button, but the result goes to the failure subject
				// field and the failure subject flag is marked.
				SubjectFormat subjectFormat = new SubjectFormat(failureOpAdvanceButton, getProperties(), profileSettings);
				subjectFormat.setVisible(true);
				String textContent = subjectFormat.getFormatOutputField().getText();
				failOpSubjectField.setText(textContent);
				mpuSettings.getFailOpMailSubjectUpdateState().setUpdate(true);

			}
		});

		failureAdvancePanel.add(failureOpAdvanceButton, BorderLayout.EAST);
		row.addComponent(failureAdvancePanel);
		return row;
	}

	/**
	 * Registers the GUI components so that a change made by the user
	 * enables applying the settings.
	 */
	@Override
	public void enableChangeListeners()
	{
		// Registers all four checkboxes and all four text fields, so a change to any of them
		// enables applying the settings.
		getProperties().enableApplyOnChange(summaryNotificationEnableBox);
		getProperties().enableApplyOnChange(profileNotificationEnableBox);
		getProperties().enableApplyOnChange(successOpEnableBox);
		getProperties().enableApplyOnChange(failOpEnableBox);
		getProperties().enableApplyOnChange(successOpmailIDField);
		getProperties().enableApplyOnChange(successOpSubjectField);
		getProperties().enableApplyOnChange(failOpmailIDField);
		getProperties().enableApplyOnChange(failOpSubjectField);
	}

	@Override
	public void extractSettings(MPUSettings settings) throws ValidationException
	{

		// A new info object is built on every call, so nothing from earlier extractions carries
		// over.
		ProfileNotificationInfo profileNotificationInfo = new ProfileNotificationInfo();
		// The profile box takes priority: when it is ticked, the summary box is not consulted at
		// all.
		if (profileNotificationEnableBox.isSelected())
		{
			profileNotificationInfo.setProfileNotification(profileNotificationEnableBox.isSelected());

			// Both outcome objects are always attached while profile is ticked. An unticked
			// outcome is attached with only its default values, and its address and subject are
			// not read.
			ProfileNotificationInfo.OpStatusNotificationInfo successNotification = new ProfileNotificationInfo.OpStatusNotificationInfo();
			if (successOpEnableBox.isSelected())
			{
				successNotification.setAlertEnabled(successOpEnableBox.isSelected());
				// Text is passed through Utils.getTrimmedNonNullText before being stored, both
				// here and for the failure values.
				successNotification.setEmailAddress(Utils.getTrimmedNonNullText(successOpmailIDField.getText()));
				successNotification.setSubjectPattern(Utils.getTrimmedNonNullText(successOpSubjectField.getText()));
			}
			profileNotificationInfo.setSuccessNotification(successNotification);

			ProfileNotificationInfo.OpStatusNotificationInfo failureNotification = new ProfileNotificationInfo.OpStatusNotificationInfo();
			if (failOpEnableBox.isSelected())
			{
				failureNotification.setAlertEnabled(failOpEnableBox.isSelected());
				failureNotification.setEmailAddress(Utils.getTrimmedNonNullText(failOpmailIDField.getText()));
				failureNotification.setSubjectPattern(Utils.getTrimmedNonNullText(failOpSubjectField.getText()));
			}
			profileNotificationInfo.setFailureNotification(failureNotification);

		}
		else if (summaryNotificationEnableBox.isSelected())
		{
			profileNotificationInfo.setAddTosummaryAlert(summaryNotificationEnableBox.isSelected());
		}
		settings.setProfileNotificationInfo(profileNotificationInfo);
	}

	@Override
	public void recheckSame(MPUSettings settings)
	{
		// Reruns checkSame only for updatable text states under an enabled outcome, so states that
		// are not updatable, and outcomes that are not enabled, keep their earlier sameness.
		if (settings.isProfileNotificationCheckBoxEnabled())
		{

			if (settings.isSuccessEnabled())
			{
				if (settings.getSuccessOpMailIDUpdateState().isUpdatable())
				{
					settings.getSuccessOpMailIDUpdateState().checkSame();
				}
				if (settings.getSuccessOpMailSubjectUpdateState().isUpdatable())
				{
					settings.getSuccessOpMailSubjectUpdateState().checkSame();
				}
			}

			if (settings.isFailureEnabled())
			{
				if (settings.getFailOpMailIDUpdateState().isUpdatable())
				{
					settings.getFailOpMailIDUpdateState().checkSame();
				}
				if (settings.getFailOpMailSubjectUpdateState().isUpdatable())
				{
					settings.getFailOpMailSubjectUpdateState().checkSame();
				}
			}
		}
	}

	@Override
	public void refreshGUI(MPUSettings settings)
	{
		setFields(settings);
	}

	/**
	 * Fills the controls from the settings, top to bottom. Because the item listeners are already
	 * attached, a setSelected call that changes a box's state fires its listener, which sets that
	 * box's update flag and passes enabling and clearing on to the dependent controls.
	 */
	protected void setFields(MPUSettings settings)
	{
		// A summary value that is shared and true ends the fill here, leaving the profile and
		// outcome controls unchanged. When the summary value varies or is false, the fill
		// continues.
		if (updateSummaryNotificationCheckbox(settings))
		{
			return;
		}

		if (updateProfileNotificationCheckbox(settings))
		{
			// Text fields are filled only for outcomes whose enabled value is the same across the
			// settings; otherwise the fields keep their text.
			if (updateSuccessNotificationCheckbox(settings))
			{
				updateSuccessMailIdField(settings);
				updateSuccessSubjectField(settings);
			}

			if (updateFailureNotificationCheckbox(settings))
			{
				updateFailureMailIdField(settings);
				updateFailureSubjectField(settings);
			}
		}
	}

	/**
	 * Returns whether the failure-enabled value is the same across the settings. When it varies,
	 * the box is shown enabled and unticked, and the failure texts are not filled.
	 */
	private boolean updateFailureNotificationCheckbox(MPUSettings settings)
	{
		boolean failureNotificationEnabled = false;
		if (!settings.getFailureEnabledUpdateState().isSame())
		{
			failOpEnableBox.setEnabled(true);
			failOpEnableBox.setSelected(false);
			return false;
		}
		Boolean temp = settings.isFailureEnabled();
		// A null Boolean counts as false.
		failureNotificationEnabled = temp != null && temp.booleanValue();
		failOpEnableBox.setEnabled(true);
		failOpEnableBox.setSelected(failureNotificationEnabled);
		return true;
	}

	/**
	 * Same contract as the failure variant, applied to the success box.
	 */
	private boolean updateSuccessNotificationCheckbox(MPUSettings settings)
	{
		boolean successNotificationEnabled = false;
		if (!settings.getSuccessEnabledUpdateState().isSame())
		{
			successOpEnableBox.setEnabled(true);
			successOpEnableBox.setSelected(false);
			return false;
		}
		Boolean temp = settings.isSuccessEnabled();
		successNotificationEnabled = temp != null && temp.booleanValue();
		successOpEnableBox.setEnabled(true);
		successOpEnableBox.setSelected(successNotificationEnabled);
		return true;
	}

	/**
	 * Same contract, applied to the profile box; a false return makes setFields skip both outcome
	 * sections.
	 */
	private boolean updateProfileNotificationCheckbox(MPUSettings settings)
	{
		boolean profileNotificationEnabled = false;
		if (!settings.getNotificationEnabledUpdateState().isSame())
		{
			profileNotificationEnableBox.setEnabled(true);
			profileNotificationEnableBox.setSelected(false);
			return false;
		}
		Boolean temp = settings.isProfileNotificationCheckBoxEnabled();
		profileNotificationEnabled = temp != null && temp.booleanValue();
		profileNotificationEnableBox.setEnabled(true);
		profileNotificationEnableBox.setSelected(profileNotificationEnabled);
		return true;
	}

	/**
	 * Unlike the other three update methods, this returns the box's selected value rather than
	 * whether the value is the same, so setFields stops early only for a shared true.
	 */
	private boolean updateSummaryNotificationCheckbox(MPUSettings settings)
	{
		boolean summaryNotificationEnabled = false;
		if (!settings.getSummaryNotificationEnabledUpdateState().isSame())
		{
			summaryNotificationEnableBox.setEnabled(true);
			summaryNotificationEnableBox.setSelected(false);
			return false;
		}
		Boolean temp = settings.isSummaryNotificationCheckBoxEnabled();
		summaryNotificationEnabled = temp != null && temp.booleanValue();
		summaryNotificationEnableBox.setEnabled(true);
		summaryNotificationEnableBox.setSelected(summaryNotificationEnabled);

		return summaryNotificationEnabled;
	}

	/**
	 * Three cases: a state that is not updatable shows "No update allowed"; a shared value shows
	 * the failure subject from the settings' notification info; otherwise the field shows
	 * "(varies)".
	 */
	protected void updateFailureSubjectField(MPUSettings settings)
	{
		if (!settings.getFailOpMailSubjectUpdateState().isUpdatable())
		{
			failOpSubjectField.setText("No update allowed");
		}
		else if (settings.getFailOpMailSubjectUpdateState().isSame())
		{
			failOpSubjectField.setText(settings.getProfileNotificationInfo().getFailureNotification()
					.getSubjectPattern());
		}
		else
		{
			failOpSubjectField.setText("(varies)");
		}
	}

	/**
	 * Same three cases as the failure subject, applied to the failure address.
	 */
	protected void updateFailureMailIdField(MPUSettings settings)
	{
		if (!settings.getFailOpMailIDUpdateState().isUpdatable())
		{
			failOpmailIDField.setText("No update allowed");
		}
		else if (settings.getFailOpMailIDUpdateState().isSame())
		{
			failOpmailIDField.setText(settings.getProfileNotificationInfo().getFailureNotification().getEmailAddress());
		}
		else
		{
			failOpmailIDField.setText("(varies)");
		}
	}

	/**
	 * Same three cases, reading the success subject pattern.
	 */
	protected void updateSuccessSubjectField(MPUSettings settings)
	{
		if (!settings.getSuccessOpMailSubjectUpdateState().isUpdatable())
		{
			successOpSubjectField.setText("No update allowed");
		}
		else if (settings.getSuccessOpMailSubjectUpdateState().isSame())
		{
			successOpSubjectField.setText(settings.getProfileNotificationInfo().getSuccessNotification()
					.getSubjectPattern());

		}
		else
		{
			successOpSubjectField.setText("(varies)");
		}
	}

	/**
	 * Same three cases, reading the success address.
	 */
	protected void updateSuccessMailIdField(MPUSettings settings)
	{
		if (!settings.getSuccessOpMailIDUpdateState().isUpdatable())
		{
			successOpmailIDField.setText("No update allowed");
		}
		else if (settings.getSuccessOpMailIDUpdateState().isSame())
		{
			successOpmailIDField.setText(settings.getProfileNotificationInfo().getSuccessNotification().getEmailAddress());
		}
		else
		{
			successOpmailIDField.setText("(varies)");
		}
	}

	/**
	 * Clears all eight update flags: summary, profile, and the enabled, address and subject flags
	 * for each outcome.
	 */
	@Override
	public void unupdateAll()
	{
		MPUSettings settings = getProperties().getSettings();
		settings.getSummaryNotificationEnabledUpdateState().setUpdate(false);
		settings.getNotificationEnabledUpdateState().setUpdate(false);

		settings.getSuccessEnabledUpdateState().setUpdate(false);
		settings.getSuccessOpMailIDUpdateState().setUpdate(false);
		settings.getSuccessOpMailSubjectUpdateState().setUpdate(false);

		settings.getFailureEnabledUpdateState().setUpdate(false);
		settings.getFailOpMailIDUpdateState().setUpdate(false);
		settings.getFailOpMailSubjectUpdateState().setUpdate(false);
	}

	/**
	 * Only the four text fields are touched, and only those under a ticked profile box and a
	 * ticked outcome box; checkboxes and buttons keep their state.
	 */
	@Override
	public void setEnabledAll(boolean enabled)
	{
		if (profileNotificationEnableBox.isSelected())
		{
			if (successOpEnableBox.isSelected())
			{
				successOpmailIDField.setEnabled(enabled);
				successOpSubjectField.setEnabled(enabled);
			}
			if (failOpEnableBox.isSelected())
			{
				failOpmailIDField.setEnabled(enabled);
				failOpSubjectField.setEnabled(enabled);
			}
		}
	}

	/**
	 * Each flag below is true only when its state is both updatable and marked as updated.
	 */
	public void validateInput() throws ValidationException
	{
		MPUSettings settings = getProperties().getSettings();

		boolean updateSuccessNotification = settings.getSuccessEnabledUpdateState().isUpdatable()
				&& settings.getSuccessEnabledUpdateState().isUpdate();

		boolean updatesuccessEmailAddress = settings.getSuccessOpMailIDUpdateState().isUpdatable()
				&& settings.getSuccessOpMailIDUpdateState().isUpdate();

		boolean updatesuccessSubjectPattern = settings.getSuccessOpMailSubjectUpdateState().isUpdatable()
				&& settings.getSuccessOpMailSubjectUpdateState().isUpdate();

		boolean updateFailureNotification = settings.getFailureEnabledUpdateState().isUpdatable()
				&& settings.getFailureEnabledUpdateState().isUpdate();

		boolean updateFailureEmailAddress = settings.getFailOpMailIDUpdateState().isUpdatable()
				&& settings.getFailOpMailIDUpdateState().isUpdate();

		boolean updateFailureSubjectPattern = settings.getFailOpMailSubjectUpdateState().isUpdatable()
				&& settings.getFailOpMailSubjectUpdateState().isUpdate();

		// A changed outcome checkbox forces both of that outcome's texts to be checked. Example:
		// failure box toggled, failure address untouched, so the failure address is still
		// verified.
		if (updateSuccessNotification)
		{
			updatesuccessEmailAddress = true;
			updatesuccessSubjectPattern = true;
		}

		if (updateFailureNotification)
		{
			updateFailureEmailAddress = true;
			updateFailureSubjectPattern = true;
		}

		// With summary ticked, no text is validated, matching extractSettings, which ignores the
		// texts in that case.
		if (summaryNotificationEnableBox.isSelected())
		{
			return;
		}

		if (profileNotificationEnableBox.isSelected())
		{
			if (successOpEnableBox.isSelected())
			{
				if (updatesuccessEmailAddress)
				{
					// Trimmed text is verified under its field key; any ValidationException from
					// verifyProfileField propagates out of this method.
					ProfileSettings.verifyProfileField(Utils.getTrimmedNonNullText(successOpmailIDField.getText()), "",
							"successMailID", false);
				}

				if (updatesuccessSubjectPattern)
				{
					ProfileSettings.verifyProfileField(Utils.getTrimmedNonNullText(successOpSubjectField.getText()), "",
							"successMailSubject", false);
				}
			}

			if (failOpEnableBox.isSelected())
			{
				if (updateFailureEmailAddress)
				{
					ProfileSettings.verifyProfileField(Utils.getTrimmedNonNullText(failOpmailIDField.getText()), "",
							"failMailID", false);
				}

				if (updateFailureSubjectPattern)
				{
					ProfileSettings.verifyProfileField(Utils.getTrimmedNonNullText(failOpSubjectField.getText()), "",
							"failMailSubject", false);
				}
			}
		}
	}

	/**
	 * On enable, this unticks summary, whose listener then marks the summary flag. On disable, it
	 * unticks success; by then profile is already off, so the success listener does not touch
	 * profile and only clears the success texts. Both outcome boxes and the failure format button
	 * follow the given state, and the failure box's selection is set to that state, which fires
	 * its listener and enables and fills the failure fields, or disables and clears them.
	 */
	private void setMailFields(boolean enabled, MPUSettings mpuSettings)
	{
		if (enabled)
		{
			if (summaryNotificationEnableBox.isSelected())
			{
				summaryNotificationEnableBox.setSelected(false);
			}
		}
		else
		{
			successOpEnableBox.setSelected(enabled);
		}
		successOpEnableBox.setEnabled(enabled);
		failOpEnableBox.setEnabled(enabled);
		failureOpAdvanceButton.setEnabled(enabled);
		failOpEnableBox.setSelected(enabled);
	}

	/**
	 * Turns the success texts and format button on or off. On enable the texts are refilled from
	 * the settings, so they may read "(varies)" or "No update allowed"; on disable they are
	 * emptied.
	 */
	private void setSuccessMailFields(boolean enabled, MPUSettings mpuSettings)
	{
		successOpmailIDField.setEnabled(enabled);
		successOpSubjectField.setEnabled(enabled);
		successOpAdvanceButton.setEnabled(enabled);

		if (enabled)
		{
			updateSuccessMailIdField(mpuSettings);
			updateSuccessSubjectField(mpuSettings);
		}
		else
		{
			clearSuccessTextFields();
		}
	}

	/**
	 * Failure counterpart of setSuccessMailFields, with the same enable, refill and clear
	 * behaviour.
	 */
	private void setFailureMailFields(boolean enabled, MPUSettings mpuSettings)
	{
		failOpmailIDField.setEnabled(enabled);
		failOpSubjectField.setEnabled(enabled);
		failureOpAdvanceButton.setEnabled(enabled);

		if (enabled)
		{
			updateFailureMailIdField(mpuSettings);
			updateFailureSubjectField(mpuSettings);
		}
		else
		{
			clearFailureTextFields();
		}
	}

	/**
	 * Empties both success texts. setText raises no key events, so no update flag changes here.
	 */
	private void clearSuccessTextFields()
	{
		successOpmailIDField.setText("");
		successOpSubjectField.setText("");
	}

	/**
	 * Empties both failure texts, again without touching any update flag.
	 */
	private void clearFailureTextFields()
	{
		failOpmailIDField.setText("");
		failOpSubjectField.setText("");
	}
}
