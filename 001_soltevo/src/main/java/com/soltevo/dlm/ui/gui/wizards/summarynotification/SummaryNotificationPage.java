/*
 * Collects the summary notification settings: an enable check box, a comma-separated e-mail
 * address list, a subject and a notification host, laid out in bordered form rows. The mail and
 * host fields are created disabled, and the check box's item listener enables or disables them
 * together. getTitle caches the repository from the wizard settings, and getPageContent reads that
 * field when it builds the host combo box, so getTitle must run before getPageContent. On Next the
 * page clears its cached next page, writes the fields into the shared SummaryNotificationSettings
 * (or clears them when disabled), and picks the schedule page or ExecutePage from the check box.
 * validateInput checks the fields only when notification is enabled.
 */
package com.soltevo.dlm.ui.gui.wizards.summarynotification;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedComboBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedLabel;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.common.ValidationUtilsTextFieldValidator;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRowPanel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * DLM SummaryNotification Page.
 */
public class SummaryNotificationPage extends
		ValidatableDataCollectionWizardPage {

	/** The Constant logger. */
	private static final NALogger logger = NALogger
			.getLogger(SummaryNotificationPage.class);

	/** The Constant PAGE_TITLE. */
	private static final String PAGE_TITLE = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_TITLE);

	/** The summary notification enable check box. */
	private DescribedCheckBoxField notificationEnableCheckBox;

	/** The email ID label. */
	private DescribedLabel emailIDlabel;

	/** The email ID field. */
	private DescribedTextField emailIDField;

	/** The notification Host label. */
	private DescribedLabel notificationHostLabel;

	/** The notification Host Combo Box. */
	private DescribedComboBoxField notificationHostComboBox;

	/** Subject Line for Email. */
	private DescribedLabel emailSubjectLabel;

	/** The email subject field. */
	private DescribedTextField emailSubjectField;

	/**
	 * Set by getTitle and read by getNotificationHostComboBoxRow; it stays null until getTitle has
	 * run, and the host row cannot be built before then.
	 */
	private Repository repository;

	/**
	 * Returns the title of the page.
	 * 
	 * @return page title
	 */
	public String getTitle() {
		// Side effect: refreshes the repository that the host combo box is later filled from.
		this.repository = ((SummaryNotificationWizard) getWizard())
				.getSettings().getRepository();
		return PAGE_TITLE;
	}

	/**
	 * The Content of the Page.
	 * 
	 * @return page content
	 */
	public JPanel getPageContent() {

		// The check box panel goes in NORTH and the bordered form with the mail and host rows
		// fills CENTER.
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setOpaque(true);

		// add checkbox panel
		mainPanel.add(getSummaryNotificationCheckBoxPanel(),
				BorderLayout.NORTH);

		// Mail configuration and notification host
		SelectableFormRowPanel formRowPanel = new SelectableFormRowPanel();
		formRowPanel
				.setBorder(BorderFactory.createTitledBorder(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_TITLE)));
		formRowPanel.setOpaque(false);
		// add the configuration row.
		formRowPanel.addFormRow(getNotificationMailConfigurationRow());

		// add the host row.
		formRowPanel.addFormRow(getNotificationHostRow());

		// Called only after both rows are added; the nested row panels below follow the same
		// add-then-finish order.
		formRowPanel.finish();
		mainPanel.add(formRowPanel, BorderLayout.CENTER);

		return mainPanel;
	}

	/**
	 * To get the panel holding the summary notification enable check box.
	 * 
	 * @return the check box panel
	 */
	private JComponent getSummaryNotificationCheckBoxPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;

		notificationEnableCheckBox = new DescribedCheckBoxField(
				MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_NOTIFICATION_ENABLE_BOX_LABEL),
				MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_SUMMARY_CHECK_BOX_LABEL_DESC),
				false);

		((JCheckBox) notificationEnableCheckBox.getComponent())
				.addItemListener(new ItemListener() {

					// Fires on each select or deselect. The fields exist by the time the user can
					// click, because getPageContent builds them right after this panel.
					public void itemStateChanged(ItemEvent e) {

						enableDisableMailingFields(notificationEnableCheckBox
								.isSelected());

					}
				});

		panel.add(notificationEnableCheckBox, gbc);

		String toolTip = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_NOTIFICATION_ENABLE_BOX_LABEL_TOOL_TIP);
		notificationEnableCheckBox.setToolTipText(toolTip);

		return panel;
	}

	/**
	 * To get the row for mail config.
	 * 
	 * @return SelectableFormRow object
	 */
	private SelectableFormRow getNotificationMailConfigurationRow() {

		// The ID and subject rows are nested in their own panel, which is both the selectable
		// component and the content of this titled, bordered row.
		SelectableFormRow row = new SelectableFormRow();

		SelectableFormRowPanel notificationMailRowPanel = new SelectableFormRowPanel();

		notificationMailRowPanel.setOpaque(false);

		// add the mail id row.
		notificationMailRowPanel.addFormRow(getEMailIDRow());
		// add the mail subject row.
		notificationMailRowPanel.addFormRow(getEMailSubjectRow());

		notificationMailRowPanel.finish();

		row
				.setTitle(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_MAIL_CONFIGURATION_TITLE));
		row.setShowBorder(true);
		row.setSelectableComponent(notificationMailRowPanel);
		row.addComponent(notificationMailRowPanel);

		return row;
	}

	/**
	 * Returns the emailIDRow.
	 * 
	 * @return emailIDRow
	 */
	private SelectableFormRow getEMailIDRow() {
		SelectableFormRow row = new SelectableFormRow();

		emailIDlabel = new DescribedLabel();
		emailIDlabel
				.setLabel(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_EMAIL_I_D_LABEL));
		emailIDlabel
				.setDescription(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_EMAIL_I_D_LABEL_DESC));

		row.setSelectableComponent(emailIDlabel);

		String toolTip = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_EMAIL_I_D_LABEL_TOOL_TIP);

		emailIDlabel.setToolTipText(toolTip);

		// The field is prefilled from settings; a null address is replaced by an empty string so
		// the text field gets non-null initial text.
		String eMailID = (((SummaryNotificationWizard) getWizard())
				.getSettings()).getEmailAddress();

		if (eMailID == null)
			eMailID = "";

		emailIDField = new DescribedTextField(null, "", eMailID, LAFProperties.WIZARD_MAIL_ID);

		JTextField textField = (JTextField) emailIDField.getComponent();

		// add the validator
		textField.getDocument().addDocumentListener(
				new ValidationUtilsTextFieldValidator(textField,
						"summarynotification.attribute",
						GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_EMAIL_I_D_LABEL,
						"eMailID", false));

		// Starts disabled; only enableDisableMailingFields, driven by the check box, turns it on.
		emailIDField.setEnabled(false);
		row.addComponent(emailIDField);

		emailIDField.setToolTipText(toolTip);

		return row;
	}

	/**
	 * Returns the eMailSubjectRow.
	 * 
	 * @return eMailSubjectRow
	 */
	private SelectableFormRow getEMailSubjectRow() {
		SelectableFormRow row = new SelectableFormRow();

		emailSubjectLabel = new DescribedLabel();
		emailSubjectLabel
				.setLabel(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_EMAIL_SUBJECT_LABEL));
		emailSubjectLabel
				.setDescription(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_EMAIL_SUBJECT_LABEL_DESC));

		row.setSelectableComponent(emailSubjectLabel);
		// The subject tooltip reuses the label's description key; there is no separate tooltip key
		// for this row.
		String toolTip = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_EMAIL_SUBJECT_LABEL_DESC);

		emailSubjectLabel.setToolTipText(toolTip);

		String eMailSubject = (((SummaryNotificationWizard) getWizard())
				.getSettings()).getMailSubject();

		if (eMailSubject == null)
			eMailSubject = "";

		emailSubjectField = new DescribedTextField(null, "", eMailSubject, 16);

		JTextField textField = (JTextField) emailSubjectField.getComponent();

		// add the validator
		textField.getDocument().addDocumentListener(
				new ValidationUtilsTextFieldValidator(textField,
						"summarynotification.attribute",
						GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_EMAIL_SUBJECT_LABEL,
						"eMailSubject", false));

		emailSubjectField.setEnabled(false);
		row.addComponent(emailSubjectField);

		emailSubjectField.setToolTipText(toolTip);

		return row;
	}

	/**
	 * To get the row for notification host row.
	 * 
	 * @return SelectableFormRow object
	 */
	private FormRow getNotificationHostRow() {

		// Same structure as the mail row: a nested panel that acts as both the selectable
		// component and the content of a titled, bordered row.
		SelectableFormRow row = new SelectableFormRow();

		SelectableFormRowPanel notificationHostRowPanel = new SelectableFormRowPanel();

		notificationHostRowPanel.setOpaque(false);

		// add the combo box
		notificationHostRowPanel.addFormRow(getNotificationHostComboBoxRow());

		notificationHostRowPanel.finish();

		row
				.setTitle(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_NOTIFICATION_HOST_TITLE));
		row.setShowBorder(true);
		row.setSelectableComponent(notificationHostRowPanel);
		row.addComponent(notificationHostRowPanel);

		return row;
	}

	/**
	 * Returns the notificationHosComboxRow.
	 * 
	 * @return notificationHosComboxRow
	 */
	private FormRow getNotificationHostComboBoxRow() {

		String notificationHost = null;
		SelectableFormRow row = new SelectableFormRow();

		notificationHostLabel = new DescribedLabel();
		notificationHostLabel
				.setLabel(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_HOST_LABEL));
		notificationHostLabel
				.setDescription(MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_HOST_LABEL_DESC));

		row.setSelectableComponent(notificationHostLabel);

		String toolTip = MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_HOST_LABEL_TOOL_TIP);

		notificationHostLabel.setToolTipText(toolTip);

		notificationHost = (((SummaryNotificationWizard) getWizard())
				.getSettings()).getNotificationHost();

		// The combo box defaults to the stored host when it is listed, else to the first host, so
		// the repository must have at least one host; an empty host list fails on get(0) below.
		String[] notificationHosts = new String[repository.getHosts().size()];
		String defaultHost = repository.getHosts().get(0).getName();

		// Example: hosts [a, b] with stored host b give defaultHost b; a stored host c, or null,
		// matches nothing, so the first host a stays the default.
		for (int hostIndex = 0; hostIndex < notificationHosts.length; hostIndex++) {
			notificationHosts[hostIndex] = repository.getHosts().get(hostIndex)
					.getName();
			if (notificationHosts[hostIndex].equals(notificationHost))
				defaultHost = notificationHost;
		}

		notificationHostComboBox = new DescribedComboBoxField(null, "",
				notificationHosts, defaultHost);
		// Disabled like the mail fields until the check box is ticked.
		notificationHostComboBox.setEnabled(false);
		row.addComponent(notificationHostComboBox);

		notificationHostComboBox.setToolTipText(toolTip);

		return row;
	}

	/**
	 * Returns the topic key of the SummaryNotification HelpTopic.
	 * 
	 * @return the topic key
	 */
	public String getTopicKey() {

		// The help key comes from the GUI configuration properties, not from the message bundle.
		return GlobalContext.getGUIConfigManager().getProperties()
				.getProperty("ui.gui.summary.notification.help.key");
	}

	/**
	 * Sets the up next page.
	 * 
	 * @return the next wizard page
	 */
	@Override
	protected WizardPage setupNextPage() {
		// Returns the cached next page; onNext resets it to null before each advance.
		return getNextPage();
	}

	/**
	 * Update SummaryNotificationSettings Settings.
	 */
	protected void updateSettings() {

		// When enabled, stores the trimmed address and subject and the selected host's string
		// form. When disabled, nulls the address, subject, host and selected profiles and installs
		// a fresh ScheduleTime, so no values entered earlier stay in the settings.
		SummaryNotificationSettings settings = (((SummaryNotificationWizard) getWizard())
				.getSettings());

		settings.setSummaryNotificationEnabled(notificationEnableCheckBox
				.isSelected());

		if (notificationEnableCheckBox.isSelected()) {
			settings.setEmailAddress(emailIDField.getText().trim());
			settings.setMailSubject(emailSubjectField.getText().trim());
			settings.setNotificationHost(notificationHostComboBox
					.getSelectedItem().toString());
		} else {
			settings.setSummaryNotificationEnabled(false);
			settings.setEmailAddress(null);
			settings.setMailSubject(null);
			settings.setNotificationHost(null);
			settings.setScheduleTime(new ScheduleTime());
			settings.setSelectedProfiles(null);
		}

	}

	/**
	 * New next page will be shown.
	 * 
	 * @return the wizard page
	 */
	@Override
	protected WizardPage getNewNextPage() {

		// Enabled notification continues to scheduling; disabled goes straight to ExecutePage.
		if (notificationEnableCheckBox.isSelected())
			return new SummaryNotificationSchedulePage();
		else
			return new ExecutePage();
	}

	public void onEntry() {
	}

	/**
	 * On next.
	 * 
	 * @return the wizard page
	 * 
	 * @throws ValidationException
	 *             the validation exception
	 */
	@Override
	public WizardPage onNext() throws ValidationException {
		// Clearing the cache before updating settings and calling super.onNext means a toggled
		// check box does not reuse the page chosen on an earlier pass.
		setNextPage(null);
		updateSettings();
		return super.onNext();

	}

	public void validateInput() throws ValidationException {

		// Nothing is checked when notification is off. Otherwise the order is: address not empty,
		// then each comma-separated address, then subject not empty, and the first failure stops
		// the rest. OperationExceptions from these helpers are rethrown as ValidationException.
		if (notificationEnableCheckBox.isSelected())
			try {
				ValidationUtils.assertFieldNotEmpty(emailIDField.getText(),
						MessageBundle
								.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_EMAIL_I_D_LABEL));

				mailValidationCheckSettings(emailIDField.getText().trim());

				ValidationUtils.assertFieldNotEmpty(emailSubjectField.getText(),
						MessageBundle
								.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_EMAIL_SUBJECT_LABEL));

			} catch (OperationException oe) {
				throw Utils.createValidationException(oe);
			}
	}

	/**
	 * mail validations of the settings.
	 * 
	 * @throws ValidationException
	 *             the validation exception
	 */
	public void mailValidationCheckSettings(String mailIDs)
			throws ValidationException {
		// Example: "a@x,b@y" gives two tokens, each passed through both checks in turn.
		// StringTokenizer skips empty pieces, so "a@x,,b@y" also gives two, and an empty string
		// gives none and passes. Tokens are not trimmed, so a space after a comma stays part of
		// the next address.
		int i = 0;
		StringTokenizer st = new StringTokenizer(mailIDs, ",");
		int totalTokens = st.countTokens();

		String[] tokenString = new String[totalTokens];

		try {

			while (st.hasMoreTokens()) {
				tokenString[i] = st.nextToken();
				Utils.validatedNotificationMailIDField(new String(
						tokenString[i]));
				Utils.checkNotificationMailIDField(new String(
						tokenString[i]));
				i++;
			}

		} catch (OperationException oe) {
			throw Utils.createValidationException(oe);
		}
	}

	/**
	 * Method to Enable/Disable Mail fields depending on Summary notification
	 * checkbox selection.
	 * 
	 * @param selected
	 *            : True to Enable False to Disable.
	 */
	private void enableDisableMailingFields(boolean selected) {

		// Called from the check box listener; all three fields always share the same enabled
		// state.
		emailIDField.setEnabled(selected);
		emailSubjectField.setEnabled(selected);
		notificationHostComboBox.setEnabled(selected);
	}

}
