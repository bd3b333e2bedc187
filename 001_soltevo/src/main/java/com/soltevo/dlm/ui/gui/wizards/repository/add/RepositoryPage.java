/*
 * Collects the connection details for a new repository (user name, password, host, port and
 * database name), checks them, and copies them into the wizard's RepositoryAddSettings.
 * getPageContent builds the form through getRows, which creates the field objects that
 * validateInput and setupNextPage later read, so the form must be built before either of them
 * runs. validateInput checks each value's format and rejects details that match a repository
 * already listed under Root. It then asks the repository cache for the schema version and, when no
 * schema exists, asks the user whether to create it and stores the answer as the settings option.
 * setupNextPage writes the values and a derived repository name into the settings and moves on to
 * an ExecutePage.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.add;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.DescribedPasswordField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.ValidationUtilsTextFieldValidator;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;
import netapp.sumo.toolkit.validate.ValidationHandledException;

/**
 * Wizard page that displays the repository connection text fields and
 * validates their data. The values are stored in the wizard's settings.
 */
public class RepositoryPage extends ValidatableDataCollectionWizardPage {

	/**
	 * Localized once, when the class is loaded, and returned unchanged by getTitle.
	 */
	static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_ADD_REPOSITORY_TITLE);

	private DescribedTextField userNameField;

	private DescribedPasswordField passwordField1;

	private DescribedTextField hostField;

	private DescribedTextField portField;

	private DescribedTextField dbNameField;
	
	/**
	 * Used as the component name of the page itself, set in the constructor.
	 */
	public static final String REPOSITORY_PAGE = "REPOSITORY_PAGE";
	
	/**
	 * User name component
	 */
	public static final String USER_COMPONENT = "USER_COMPONENT";
	
	/**
	 * Password component
	 */
	public static final String PASSWORD_COMPONENT = "PASSWORD_COMPONENT";
	
	/**
	 * Host component
	 */
	public static final String HOST_COMPONENT = "HOST_COMPONENT";
	
	/**
	 * Port Component
	 */
	public static final String PORT_COMPONENT = "PORT_COMPONENT";
	
	/**
	 * DBName component
	 */
	public static final String DBNAME_COMPONENT = "DBNAME_COMPONENT";

	public RepositoryPage() {
		super();
		 // Gives the page the REPOSITORY_PAGE name so it can be found by that name.
		 this.setName(REPOSITORY_PAGE);
	}

	/**
	 * Wizard page title
	 */
	public String getTitle() {
		return PAGE_TITLE;
	}

	/**
	 * Returns this panels content
	 */
	public JPanel getPageContent() {
		
		// Each call builds a new panel, and getRows creates new field objects that replace the
		// ones held in the fields below, so text typed into an earlier panel is no longer read by
		// validateInput or setupNextPage.
		JPanel page = new JPanel(new BorderLayout());
		page.setOpaque(false);
		FormRowPanel formRowPanel = new FormRowPanel();
		formRowPanel.setOpaque(false);
		formRowPanel.addFormRow(getRows());
		formRowPanel.finish();

		page.add(formRowPanel, BorderLayout.CENTER);

		return page;
	}

	/**
	 * Builds the fields for the database information needed to connect to
	 * the repository
	 * 
	 * @return Rows of attributes required to query database
	 */
	private FormRow getRows() {
		FormRow row = new FormRow();
		JTextField textField1;
		String toolTip;
		userNameField = new DescribedTextField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_USER_NAME_LABEL),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_USER_NAME_DESC), "", LAFProperties.WIZARD_TEXTFIELD_COLUMNS);
		textField1 = (JTextField) userNameField.getComponent();
		// Re-checks the user name on every document change, using the same key, label and
		// attribute name that validateInput passes to ValidationUtils.verifyField.
		textField1.getDocument().addDocumentListener(
				new ValidationUtilsTextFieldValidator(textField1, "repository.attribute", GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_USER_NAME_LABEL,
						"dbUsername", false));
		textField1.setName(USER_COMPONENT);
		row.addComponent(userNameField);
		toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_USER_NAME_TOOL_TIP);
		// A tooltip is set only when the localized tooltip text is not empty, so a missing or
		// blank message leaves the field without one.
		if (!Utils.isEmpty(toolTip)) {
			userNameField.setToolTipText(toolTip);
		}

		passwordField1 = new DescribedPasswordField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PASSWORD_LABEL),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PASSWORD_DESC), "", LAFProperties.WIZARD_TEXTFIELD_COLUMNS);
		// The password field gets no document listener, so its value is checked only in
		// validateInput.
		passwordField1.getComponent().setName(PASSWORD_COMPONENT);
		row.addComponent(passwordField1);
		toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PASSWORD_TOOL_TIP);
		if (!Utils.isEmpty(toolTip)) {
			passwordField1.setToolTipText(toolTip);
		}

		hostField = new DescribedTextField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_HOST_LABEL),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_HOST_DESC), "", LAFProperties.WIZARD_TEXTFIELD_COLUMNS);
		textField1 = (JTextField) hostField.getComponent();
		textField1.getDocument().addDocumentListener(
				new ValidationUtilsTextFieldValidator(textField1, "repository.attribute", GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_HOST_LABEL, "dbHostName", false));
		textField1.setName(HOST_COMPONENT);
		row.addComponent(hostField);
		toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_HOST_TOOL_TIP);
		if (!Utils.isEmpty(toolTip)) {
			hostField.setToolTipText(toolTip);
		}

		portField = new DescribedTextField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PORT_LABEL),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PORT_DESC), "", LAFProperties.WIZARD_PORTFIELD_COLUMNS);
		textField1 = (JTextField) portField.getComponent();
		textField1.getDocument().addDocumentListener(
				new ValidationUtilsTextFieldValidator(textField1, "repository.attribute", GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PORT_LABEL, "dbPortNumber", false));
		// This names the same component held in textField1.
		portField.getComponent().setName(PORT_COMPONENT);
		row.addComponent(portField);
		toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PORT_TOOL_TIP);
		if (!Utils.isEmpty(toolTip)) {
			portField.setToolTipText(toolTip);
		}

		dbNameField = new DescribedTextField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DB_NAME_LABEL),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DB_NAME_DESC), "", LAFProperties.WIZARD_TEXTFIELD_COLUMNS);
		textField1 = (JTextField) dbNameField.getComponent();
		textField1.getDocument().addDocumentListener(
				new ValidationUtilsTextFieldValidator(textField1, "repository.attribute", GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DB_NAME_LABEL, "dbName", false));
		textField1.setName(DBNAME_COMPONENT);
		row.addComponent(dbNameField);
		toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DB_NAME_TOOL_TIP);
		if (!Utils.isEmpty(toolTip)) {
			dbNameField.setToolTipText(toolTip);
		}

		return row;
	}

	/**
	 * Returns a new execute page
	 * 
	 * @return a new execute page
	 * @see com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage#getNewNextPage()
	 */
	@Override
	protected WizardPage getNewNextPage() {
		// Called by the base class to create the page that follows this one.
		return new ExecutePage();
	}

	/**
	 * Collects the data from the user and stores it in the wizard settings
	 * 
	 * @return the next wizard page
	 * @throws Exception
	 *             will be caught by enclosing wizard
	 * 
	 * @see com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage#setupNextPage()
	 */
	@Override
	protected WizardPage setupNextPage() throws Exception {
		// The cast requires the enclosing wizard to be a RepositoryAddWizard, otherwise a
		// ClassCastException is thrown.
		RepositoryAddSettings settings = ((RepositoryAddWizard) getWizard()).getSettings();

		String userName = userNameField.getText().trim();
		String hostName = hostField.getText().trim();
		String dbName = dbNameField.getText().trim();
		// Unlike the other values, the password is not trimmed, so any leading or trailing spaces
		// are kept.
		String password = new String(passwordField1.getPassword());
		// Text that is not a whole number throws NumberFormatException, which propagates out of
		// this method.
		Integer port = new Integer(portField.getText().trim());

		settings.setDbName(dbName);
		settings.setHostName(hostName);
		settings.setPassword(password);
		settings.setPort(port);
		// The repository name is the string form of the descriptor's toPasswordlessConnectionInfo
		// result, built from the same values that are stored just around this line.
		settings.setRepositoryName((new RepositoryDescriptor(dbName, userName, password, hostName, port)).toPasswordlessConnectionInfo().toString());
		settings.setUserName(userName);

		return getNextPage();
	}

	/**
	 * validates that the text fields in this wizard page contain valid data
	 * 
	 * @exception ValidationException
	 *                if the contents of the text fields are not valid
	 * @see netapp.sumo.toolkit.gui.wizard.WizardPage#validateInput()
	 */
	public void validateInput() throws ValidationException {
		// Fetched before the format checks, then used for the duplicate check once every field has
		// passed.
		List<Repository> repos = Root.getRepositories();
		String userName1 = userNameField.getText().trim();
		String hostName1 = hostField.getText().trim();
		String dbName1 = dbNameField.getText().trim();
		String port1 = portField.getText().trim();

		try {
			// An OperationException from any check stops the checks that follow it and is rethrown
			// as a ValidationException below. The password is the only value checked with true as
			// the last argument.
			ValidationUtils.verifyField("repository.attribute", userName1, GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_USER_NAME_LABEL, "dbUsername", false);

			ValidationUtils.verifyField("repository.attribute", new String(passwordField1.getPassword()), GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PASSWORD_LABEL, "dbPassword", true);

			ValidationUtils.verifyField("repository.attribute", hostName1, GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_HOST_LABEL, "dbHostName", false);

			ValidationUtils.verifyField("repository.attribute", port1, GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PORT_LABEL, "dbPortNumber", false);

			ValidationUtils.verifyField("repository.attribute", dbName1, GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DB_NAME_LABEL, "dbName", false);

		} catch (OperationException oe) {
			throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(oe);
		}

		// Each existing entry's user, host and SID are trimmed, like the typed values, so extra
		// spaces alone never make two entries differ. For example, typing user "scott", host
		// "db1", database "ORCL" and port 1521 when an entry holds those same values stops
		// validation with a message naming that entry.
		for (Repository repository : repos) {
			String userName2 = repository.getUserName().trim();
			String hostName2 = repository.getHost().trim();
			String dbName2 = repository.getSid().trim();
			Integer port2 = repository.getPort();

			if (Repository.areRepositoriesEqual(userName1, hostName1, dbName1, new Integer(port1), userName2, hostName2, dbName2, port2)) {
				String message = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_REPOSITORY_NAME_EXISTS, new Object[] { repository.getName(),
						userName1, hostName1, dbName1 });

				throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(message);
			}
		}
		
		// The port and password are read again from the fields for the schema version lookup.
		String port = portField.getText().trim();
		String password = new String(passwordField1.getPassword());

		RepositoryAddSettings settings = ((RepositoryAddWizard) getWizard()).getSettings();
		// Resets the option to CANCEL before each lookup, so a value stored on an earlier pass is
		// replaced. It stays CANCEL when a schema version is found or when the lookup fails.
		settings.setOption(RepositoryAddSettings.Option.CANCEL.getNumber());

		try {
			// A port that cannot be parsed here throws NumberFormatException. That exception, a
			// HeadlessException from the dialog and a RepositoryException from the lookup are each
			// turned into a ValidationException by the catch blocks below.
			Integer version = ReadOnlyRepositoryCacheManager.getInstance().getRepositoryVerion(new RepositoryDescriptor(dbName1, userName1, password, hostName1, new Integer(port)));

			// No repository schema yet: ask whether it should be created
			if (version == null) {
				// Returns the index of the chosen button: 0 is CREATE, 1 is CANCEL, and -1 means
				// the dialog was closed, which is stored as CANCEL. Otherwise that index is stored
				// as the option.
				int option = JOptionPane.showOptionDialog(getWizard(), 
						com.soltevo.dlm.ui.gui.common.Utils.wrapString(MessageBundle
								.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_ADD_WARNING) + "\n\n", 60),
						MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_ADD_WARNING_TITLE), JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE, null, new Object[] { RepositoryAddSettings.Option.CREATE,
								RepositoryAddSettings.Option.CANCEL }, RepositoryAddSettings.Option.CREATE);
				// Fetches the settings from the wizard again and replaces the reference obtained
				// above.
				settings = ((RepositoryAddWizard) getWizard()).getSettings();
				if (option == JOptionPane.CLOSED_OPTION) {
					option = RepositoryAddSettings.Option.CANCEL.getNumber();
				}
				settings.setOption(option);
				// After the choice has been stored, choosing cancel or closing the dialog ends
				// validation by throwing ValidationHandledException, so the page does not accept
				// the input.
				if (RepositoryAddSettings.Option.isCancel(option)) {
					throw new ValidationHandledException("The specified repository schema does not already exists.");
				}
			
			}
		} catch (NumberFormatException e) {
			// Validation failures are all reported through Utils.createValidationException,
			// whatever the cause.
			throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(e);
		} catch (HeadlessException e) {
			throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(e);
		} catch (RepositoryException e) {
			throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(e);
		}
	}

	/**
	 * Cancels the operation and marks the enclosing wizard as cancelled
	 * 
	 * @see netapp.sumo.toolkit.gui.wizard.WizardPage#onCancel()
	 */
	@Override
	public void onCancel() throws ValidationException {
		// If the base class's onCancel throws, the wizard is not marked as cancelled, because that
		// step comes after it.
		super.onCancel();
		((AbstractBaseWizard) getWizard()).setCancelled(true);
	}

	/**
	 * Called when entering the page; nothing to do here
	 * 
	 * @see netapp.sumo.toolkit.gui.wizard.WizardPage#onEntry()
	 */
	public void onEntry() {
	}

}
