/*
 * Builds the notification settings tab for one repository: a row with the repository's icon and
 * name, then a group of mail fields (sender address, SMTP host, port, an authentication check box,
 * and a bordered group with user name and password). The constructor loads the stored
 * NotificationSettings first, because every row builder reads that field to prefill its input; if
 * loading fails, the field stays null and the inputs start empty. Each input is passed to
 * enableApplyOnChange on the shared properties object and gets a document validator tagged with
 * its attribute name. The user name and password fields are created disabled, then enabled or
 * disabled from the stored authentication flag and later from the check box, so those two fields
 * must exist before either toggle runs.
 */
package com.soltevo.dlm.ui.gui.repository.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.processing.NotificationSettings;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedLabel;
import com.soltevo.dlm.ui.gui.common.DescribedPasswordField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.ValidationUtilsTextFieldValidator;
import com.soltevo.dlm.ui.gui.repository.NotificationProperties;
import com.soltevo.dlm.ui.gui.repository.RepositoryImageManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.SelectableFormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRowPanel;

/**
 * Holds the Swing inputs as fields so callers can read them through the getters and so the
 * enable/disable helpers can reach the credential fields after the rows are built.
 */
public class RepoNotificationTab extends NotificationTab {

	private static final NALogger logger = NALogger
	.getLogger(RepoNotificationTab.class);

	// Simple row
	private DescribedLabel fromHostLabel;
	private DescribedTextField fromHostField;
	private DescribedLabel smtpHostLabel;
	private DescribedTextField smtpHostField;
	private DescribedLabel portLabel;
	private DescribedTextField portField;
	private DescribedCheckBoxField sSLEnableCheckBox;

	private DescribedLabel userNameLabel;
	private DescribedTextField userNameField;
	private DescribedLabel passwordLabel;
	private DescribedPasswordField passwordField;

	/**
	 * @return the smtpHostField
	 */
	public DescribedTextField getSmtpHostField() {
		return smtpHostField;
	}

	/**
	 * @param smtpHostField
	 *            the smtpHostField to set
	 */
	public void setSmtpHostField(DescribedTextField smtpHostField) {
		this.smtpHostField = smtpHostField;
	}

	/**
	 * @return the portField
	 */
	public DescribedTextField getPortField() {
		return portField;
	}

	/**
	 * @param portField
	 *            the portField to set
	 */
	public void setPortField(DescribedTextField portField) {
		this.portField = portField;
	}

	/**
	 * @return the userNameField
	 */
	public DescribedTextField getUserNameField() {
		return userNameField;
	}

	/**
	 * @param userNameField
	 *            the userNameField to set
	 */
	public void setUserNameField(DescribedTextField userNameField) {
		this.userNameField = userNameField;
	}

	/**
	 * @return the passwordField
	 */
	public DescribedPasswordField getPasswordField() {
		return passwordField;
	}

	/**
	 * @param passwordField
	 *            the passwordField to set
	 */
	public void setPasswordField(DescribedPasswordField passwordField) {
		this.passwordField = passwordField;
	}

	/**
	 * @param fromHostField
	 *            the fromHostField to set
	 */
	public void setFromHostField(DescribedTextField fromHostField) {
		this.fromHostField = fromHostField;
	}

	/**
	 * @return the sSLEnableCheckBox
	 */
	public DescribedCheckBoxField getSSLEnableCheckBox() {
		return sSLEnableCheckBox;
	}

	/**
	 * UI-model repository used only by getNameRow for the icon and displayed name; it is read
	 * outside the try block.
	 */
	Repository repository;
	RepositoryDescriptor desc;
	com.soltevo.dlm.repository.common.Repository repo;
	/**
	 * Stored settings read by every row builder; null when opening the repository or querying
	 * failed, so each builder checks for null before using it.
	 */
	NotificationSettings notificationSettings;


	public RepoNotificationTab(NotificationProperties properties ) {

		super(properties);
		repository = getProperties().getRepository();
		// The descriptor lookup, the open through the read-only cache and the settings query share
		// one try block: the first failure prints a stack trace and leaves the later values null,
		// and construction still goes on to build the form with empty inputs.
		try {
			desc = getProperties().getRepositoryInfo().getRepositoryDescriptor();
			repo=ReadOnlyRepositoryCacheManager.getInstance().openRepository(desc);
			notificationSettings = repo.getRepositoryManager().processingQuery.queryNotificationSettings();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The layout is built only after the settings load above, so the row builders can prefill
		// from notificationSettings.
		setLayout(new BorderLayout());
		FormRowPanel formRowPanel = new FormRowPanel();
		formRowPanel.addFormRow(getNameRow());
		formRowPanel.addFormRow(getNotificationRow());
		formRowPanel.finish();
		add(formRowPanel, BorderLayout.CENTER);
	}

	private FormRow getNameRow(){
		FormRow row = new FormRow();
		row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_REPOS));


		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.setLayout(new BorderLayout());
		// The icon goes to the WEST side and the name to the EAST side of a transparent panel, so
		// both sit on the row background.
		JLabel imgLabel = new JLabel(RepositoryImageManager.getInstance().getSmallIcon(repository));
		panel.add(BorderLayout.WEST, imgLabel);
		JLabel reposNameLabel = new JLabel(repository.getName());
		panel.add(BorderLayout.EAST,reposNameLabel);
		row.addComponent(panel);
		return row;
	} 

	private FormRow getNotificationRow(){
		FormRow row = new FormRow();
		row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_TAB_REPOSITORY_NOTIFICATION_SETTINGS_TITLE));
		row.addComponent(getNotificationRows());
		return row;
	}

	/**
	 * Public and not cached: each call builds new components and reassigns the field references,
	 * so the getters return whatever the latest call created.
	 */
	public JPanel getNotificationRows() {

		

		// main panel
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());
		mainPanel.setOpaque(true);
		SelectableFormRowPanel formRowPanel;

		formRowPanel = new SelectableFormRowPanel();
		formRowPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());
		formRowPanel.setOpaque(false);
		formRowPanel.addFormRow(getFromRow());
		formRowPanel.addFormRow(getSMTPHostRow());
		formRowPanel.addFormRow(getPortRow());
		// The check box row comes before the credential group, but its listener only reads
		// userNameField and passwordField when it fires, and getSSLRow creates them in the next
		// line.
		formRowPanel.addFormRow(getSSLCheckbox());
		formRowPanel.addFormRow(getSSLRow());
		formRowPanel.finish();
		mainPanel.add(formRowPanel, BorderLayout.CENTER);


		// the authentication fields are editable only when authentication is enabled
		if(null!=notificationSettings){
			enableDisableAuthenticationFields(notificationSettings.getAuthentication());
		}

		return mainPanel;

	}

	/**
	 * Nests the user name and password rows in their own panel and uses that panel as both the
	 * selectable component and the row content, so the two credentials show as one bordered group.
	 */
	private SelectableFormRow getSSLRow() {
		SelectableFormRow row = new SelectableFormRow();
		SelectableFormRowPanel sSLRowPanel = new SelectableFormRowPanel();
		sSLRowPanel.setOpaque(false);
		sSLRowPanel.addFormRow(getUsernameRow());
		sSLRowPanel.addFormRow(getPasswordRow());
		sSLRowPanel.finish();

		row.setTitle(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__S_S_L__S_S_L_TITLE));

		// Show the row with a border like a grouping
		row.setShowBorder(true);

		row.setSelectableComponent(sSLRowPanel);
		row.addComponent(sSLRowPanel);
		return row;
	}

	@SuppressWarnings("serial")
	private FormRow getSSLCheckbox() {

		FormRow row = new FormRow();

		// The check box starts unselected (false) and is only set from the stored authentication
		// flag below, so with no settings authentication shows as off.
		sSLEnableCheckBox = new DescribedCheckBoxField(
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__S_S_L_ENABLE_BOX_LABEL),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__S_S_L_ENABLE_BOX_LABEL_DESC)
				, false
		);
		// toggle the authentication fields whenever the check box changes
		((JCheckBox) (sSLEnableCheckBox.getComponent()))
		.addActionListener(new ActionListener() {
			// Reads the box's current state on each action and applies it to both credential
			// fields, unlike enableDisableAuthenticationFields, which uses the stored flag.
			public void actionPerformed(ActionEvent e) {
				enableDisableMailAuthenticationFields();
			}
		});
		// A failure reading the flag is printed and swallowed, leaving the box unselected.
		try {
			if(notificationSettings!=null){
				sSLEnableCheckBox.setSelected(notificationSettings.getAuthentication());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		getProperties().enableApplyOnChange(sSLEnableCheckBox);
		row.addComponent(sSLEnableCheckBox);

		// Make text tip
		String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__S_S_L_ENABLE_BOX_LABEL_TOOL_TIP);
		sSLEnableCheckBox.setToolTipText(toolTip);

		return row;
	}

	private SelectableFormRow getFromRow() {

		SelectableFormRow row = new SelectableFormRow();
		String from=null;

		// Make the row's selectable component a label describing the functional
		// group
		fromHostLabel = new DescribedLabel();
		fromHostLabel.setLabel(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_FROM_HOST_LABEL));
		fromHostLabel.setDescription(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_FROM_HOST_LABEL_DESC));
		row.setSelectableComponent(fromHostLabel);

		// Make text tip
		String toolTip = MessageBundle
		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_FROM_HOST_LABEL_TOOL_TIP);
		fromHostLabel.setToolTipText(toolTip);


		// Add from field for prefilled value.
		try {
			if(notificationSettings!=null)
				from = notificationSettings.getFromEmailAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A missing sender address becomes "", so the text field always gets non-null initial
		// text.
		if (from == null)
			from = "";
		fromHostField = new DescribedTextField(null, "", from, 16);
		JTextField textField = (JTextField) fromHostField.getComponent();
		// The validator is attached as a document listener, so it runs on every insert or removal
		// in the field, tagged with the attribute name "from".
		textField.getDocument().addDocumentListener(
				new ValidationUtilsTextFieldValidator(textField,
						"notification.attribute",
						GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_FROM_HOST_LABEL, "from", false));
		getProperties().enableApplyOnChange(fromHostField);
		row.addComponent(fromHostField);

		// Make text tip
		fromHostField.setToolTipText(toolTip);

		return row;
	}

	private SelectableFormRow getSMTPHostRow() {

		String smtpHost=null;
		SelectableFormRow row = new SelectableFormRow();

		// Make the row's selectable component a label describing the functional
		// group
		smtpHostLabel = new DescribedLabel();
		smtpHostLabel.setLabel(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_SMTP_HOST_LABEL));
		smtpHostLabel.setDescription(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_SMTP_HOST_LABEL_DESC));
		row.setSelectableComponent(smtpHostLabel);

		// Make text tip
		String toolTip = MessageBundle
		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_SMTP_HOST_LABEL_TIP);
		smtpHostLabel.setToolTipText(toolTip);

		try {
			if(notificationSettings!=null)
				smtpHost  = notificationSettings.getMailHost();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Same null-to-empty rule as the sender address: no settings or no stored host gives an
		// empty field.
		if (smtpHost == null)
			smtpHost = "";
		smtpHostField = new DescribedTextField(null, "",
				smtpHost, 16);
		JTextField textField = (JTextField) smtpHostField.getComponent();
		textField.getDocument().addDocumentListener(
				new ValidationUtilsTextFieldValidator(textField,
						"notification.attribute",
						GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_SMTP_HOST_LABEL,
						"smtpHost", false));
		getProperties().enableApplyOnChange(smtpHostField);
		// Unlike the credential fields, the SMTP host field is always enabled.
		textField.setEnabled(true);

		row.addComponent(smtpHostField);

		// Make text tip
		smtpHostField.setToolTipText(toolTip);

		return row;
	}

	/**
	 * Both toggle helpers assume getUsernameRow and getPasswordRow have already run; otherwise the
	 * field references are null.
	 */
	private void enableDisableMailAuthenticationFields(){
		boolean mailAuth = sSLEnableCheckBox.isSelected();
		userNameField.setEnabled(mailAuth);
		passwordField.setEnabled(mailAuth);
	}
	private void enableDisableAuthenticationFields(boolean authentication){
		userNameField.setEnabled(authentication);
		passwordField.setEnabled(authentication);
	}
	private SelectableFormRow getPortRow() {

		// A port of 0 counts as "not set": the field stays empty. For example, a stored port of 25
		// shows "25", while a stored 0 or null settings shows "".
		int port=0;
		String portFieldEntry="";
		SelectableFormRow row = new SelectableFormRow();

		// Make the row's selectable component a label describing the functional
		// group
		portLabel = new DescribedLabel();
		portLabel.setLabel(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_PORT_LABEL));
		portLabel.setDescription(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_PORT_LABEL_DESC));
		row.setSelectableComponent(portLabel);

		// Make text tip
		String toolTip = MessageBundle
		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_PORT_LABEL_TOOL_TIP);
		portLabel.setToolTipText(toolTip);

		try {
			if(notificationSettings!=null){
				port = notificationSettings.getPort();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(port!=0){
			// getPort is called again outside the try block; this is only reached when port is
			// nonzero, which means notificationSettings was non-null above.
			portFieldEntry = Integer.toString(notificationSettings.getPort());
		}

		portField = new DescribedTextField(null, "",
				portFieldEntry, LAFProperties.PROPERTIES_PORTFIELD_COLUMNS);
		JTextField textField = (JTextField) portField.getComponent();
		textField.getDocument().addDocumentListener(
				new ValidationUtilsTextFieldValidator(textField,
						"notification.attribute",
						GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_PORT_LABEL,
						"port", false));
		getProperties().enableApplyOnChange(portField);

		row.addComponent(portField);

		// Make text tip
		portField.setToolTipText(toolTip);

		return row;
	}

	private SelectableFormRow getUsernameRow() {

		String userName=null;
		SelectableFormRow row = new SelectableFormRow();

		// Make the row's selectable component a label describing the functional
		// group
		userNameLabel = new DescribedLabel();
		userNameLabel.setLabel(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__S_S_L_USER_NAME_LABEL));
		userNameLabel.setDescription(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__S_S_L_USER_NAME_LABEL_DESC));
		row.setSelectableComponent(userNameLabel);

		// Make text tip
		String toolTip = MessageBundle
		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__S_S_L_USER_NAME_LABEL_TOOL_TIP);
		userNameLabel.setToolTipText(toolTip);

		try {

			if(notificationSettings!=null){
				userName = notificationSettings.getUsername();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// A missing user name becomes "", so the field never receives null text.
		if (userName == null)
			userName = "";

		userNameField = new DescribedTextField(null, "",
				userName, 16);
		JTextField textField = (JTextField) userNameField.getComponent();
		textField.getDocument().addDocumentListener(
				new ValidationUtilsTextFieldValidator(textField,
						"notification.attribute",
						GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__S_S_L_USER_NAME_LABEL,
						"username", false));

		getProperties().enableApplyOnChange(userNameField);
		// enableDisableAuthenticationFields() is called in getNotificationRows()
		userNameField.setEnabled(false);

						row.addComponent(userNameField);

						// Make text tip
						userNameField.setToolTipText(toolTip);

						return row;
	}

	private SelectableFormRow getPasswordRow() {

		String password=null;
		SelectableFormRow row = new SelectableFormRow();

		// Make the row's selectable component a label describing the functional
		// group
		passwordLabel = new DescribedLabel();
		passwordLabel.setLabel(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__S_S_L_PASSWORD_LABEL));
		passwordLabel.setDescription(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__S_S_L_PASSWORD_LABEL_DESC));
		row.setSelectableComponent(passwordLabel);

		// Make text tip
		String toolTip = MessageBundle
		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__S_S_L_PASSWORD_LABEL_TOOL_TIP);
		passwordLabel.setToolTipText(toolTip);

		try {
			if(notificationSettings!=null){
				password  = notificationSettings.getPassword();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The stored password is prefilled as-is; null becomes "" like the other fields.
		if (password == null)
			password = "";

		passwordField = new DescribedPasswordField(null, "",
				password, 16);
		// The component is cast to JTextField so the same validator type can be attached as for
		// the plain text fields.
		JTextField textField = (JTextField) passwordField.getComponent();
		textField.getDocument().addDocumentListener(
				new ValidationUtilsTextFieldValidator(
						textField,
						"notification.attribute",
						GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__S_S_L_PASSWORD_LABEL,
				"password", false));
		getProperties().enableApplyOnChange(passwordField);
		// enableDisableAuthenticationFields() is called in getNotificationRows()
		passwordField.setEnabled(false);
						row.addComponent(passwordField);

						// Make text tip
						passwordField.setToolTipText(toolTip);

						return row;
	}

	/**
	 * Returns the sender-address field built by the most recent getNotificationRows call, or null
	 * before the constructor has built the form.
	 */
	public DescribedTextField getFromHostField() {
		return fromHostField;
	}

}
