/*
 * Collects the target database connection as a user name, a password typed twice, a host, a
 * database name, a SID and a port. getPageContent builds one row per item and assigns the fields
 * that every later method reads, so it must run first. validateGUIInput always checks the two
 * password entries, unlike the checkbox-gated check on the page after this one. updateNewSettings
 * stores the database name and a JdbcConnectionProps, and verifyNewSettings hands them to
 * verifyTargetDatabase. The page after this one is a new AsmPage.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.DescribedPasswordField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.ResourceBundle;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class DatabasePage extends ValidatableProfileWizardPage {

	/**
	 * Static bundle shared by every instance; a key missing from it makes getString throw
	 * MissingResourceException.
	 */
	private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
	
	private static final String PAGE_TITLE =
		resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_DB_TITLE.toString());
	
	private DescribedTextField userNameField;
	
	private DescribedTextField sidField;
	
	private DescribedTextField dbNameField;
	
	private DescribedTextField hostField;
	
	/**
	 * Only this first password entry reaches the settings; passwordField2 exists solely for the
	 * match check in validateGUIInput.
	 */
	private DescribedPasswordField passwordField1;
	
	private DescribedPasswordField passwordField2;

	
	private DescribedTextField portField;

	public DatabasePage() {
		super();
	}

	

	public String getTitle() {
		return PAGE_TITLE;
	}



	/**
	 * The order of addFormRow calls sets the on-screen order: user name, passwords, host, name,
	 * SID, then port.
	 */
	public JPanel getPageContent() {
		FormRowPanel panel = new FormRowPanel();

	
		panel.addFormRow(getUserNameRow());
		panel.addFormRow(getPasswordRow());
		panel.addFormRow(getHostRow());
		panel.addFormRow(getNameRow());
		panel.addFormRow(getSidRow());
		panel.addFormRow(getPortRow());

		panel.finish();
		return panel;
	}



	/**
	 * Each row builder assigns its field as a side effect, so calling a builder twice would
	 * replace the field the other methods read.
	 */
	private FormRow getUserNameRow(){
		FormRow formRow = new FormRow();
		userNameField = new DescribedTextField(
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_NAME_LABEL.toString()),
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_NAME_DESC.toString()),
				"",
				16);
		formRow.addComponent(userNameField);
	
		String toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_NAME_TOOL_TIP.toString());
		if (!Utils.isEmpty(toolTip)) {
			userNameField.setToolTipText(toolTip);
		}
		return formRow;
	}


	
	private FormRow getSidRow(){
		FormRow formRow = new FormRow();
		sidField=new DescribedTextField(
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_SID_LABEL.toString()),
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_SID_DESC.toString()),
				"",
				16);
		formRow.addComponent(sidField);
	
		String toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_SID_TOOL_TIP.toString());
		if (!Utils.isEmpty(toolTip)) {
			sidField.setToolTipText(toolTip);
		}
		return formRow;
	}
	

	private FormRow getNameRow(){
		FormRow formRow = new FormRow();
		dbNameField=new DescribedTextField(
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_DB_NAME_LABEL.toString()),
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_DB_NAME_DESC.toString()),
				"",
				16);
		formRow.addComponent(dbNameField);
	
		String toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_DB_NAME_TOOL_TIP.toString());
		if (!Utils.isEmpty(toolTip)) {
			dbNameField.setToolTipText(toolTip);
		}
		return formRow;
	}
	


	private FormRow getHostRow(){
		FormRow formRow = new FormRow();
		hostField=new DescribedTextField(
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_HOST_LABEL.toString()),
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_HOST_DESC.toString()),
				"",
				16);
		formRow.addComponent(hostField);
	
		String toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_HOST_TOOL_TIP.toString());
		if (!Utils.isEmpty(toolTip)) {
			hostField.setToolTipText(toolTip);
		}
		return formRow;
	}
	

	
	/**
	 * The label and description keys are first converted to strings and then looked up, which is
	 * the same as the inline lookups in the other builders.
	 */
	private FormRow getPortRow(){
		FormRow formRow = new FormRow();
		String titlePortStr=MsgKey.UI_GUI_WIZARDS_PROFILE_PORT_LABEL.toString();
		String descPortStr=MsgKey.UI_GUI_WIZARDS_PROFILE_PORT_DESC.toString();
		// port defaults to the configured database port
		portField=new DescribedTextField(resources.getString(titlePortStr),
				resources.getString(descPortStr),
				GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.DB_PORT),
				5);
		formRow.addComponent(portField);
	
		String toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_PORT_TOOL_TIP.toString());
		if (!Utils.isEmpty(toolTip)) {
			portField.setToolTipText(toolTip);
		}
		return formRow;
	}
	
	
	/**
	 * Both password entries go into one row, so they appear together beneath the user name.
	 */
	private FormRow getPasswordRow(){
		FormRow formRow = new FormRow();
		passwordField1 = new DescribedPasswordField(
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD_LABEL.toString()),
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD_DESC.toString()),
				"",
				16);
		formRow.addComponent(passwordField1);
	
		String toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD_TOOL_TIP.toString());
		if (!Utils.isEmpty(toolTip)) {
			passwordField1.setToolTipText(toolTip);
		}
		
		passwordField2 = new DescribedPasswordField(
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD2_LABEL.toString()),
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD2_DESC.toString()),
				"",
				16);
		formRow.addComponent(passwordField2);
	
		
		toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD2_TOOL_TIP.toString());
		if (!Utils.isEmpty(toolTip)) {
			passwordField2.setToolTipText(toolTip);
		}
		return formRow;
	}



	/**
	 * For example, a SID of "  " trims to "", which is empty, so a database name of " ORCL " gives
	 * the SID "ORCL".
	 */
	@Override
	public void updateNewSettings() {
		String sid=sidField.getText().trim();
		// fall back to the database name when no SID was entered
		if (Utils.isEmpty(sid))
			sid = dbNameField.getText().trim();
		// The database name is passed as entered, while the SID fallback taken from the same field
		// is trimmed.
		getNewSettings().setDatabaseName(dbNameField.getText());
		// The password comes from passwordField1 only and is trimmed like the other connection
		// values.
		getNewSettings().setDatabaseJdbc(new ProfileSettings.JdbcConnectionProps(
			userNameField.getText().trim(), new String(passwordField1.getPassword()).trim(),
			hostField.getText().trim(), portField.getText().trim(), sid));
	}



	/**
	 * Checking is delegated to the shared settings, which now hold what updateNewSettings wrote.
	 */
	@Override
	public void verifyNewSettings() {
		getNewSettings().verifyTargetDatabase();
	}



	/**
	 * Returns a new AsmPage on each call, so that page starts with its checkbox unticked.
	 */
	@Override
	protected WizardPage getNewNextPage() {
		return new AsmPage();
	}



	/**
	 * On any ValidationException both password fields are cleared and the same exception is
	 * rethrown to the caller.
	 */
	@Override
	public void validateGUIInput() throws ValidationException {
		try {
			com.soltevo.dlm.ui.gui.common.Utils.validatePasswords(new String(passwordField1.getPassword()), new String(passwordField2.getPassword()));
		}
		catch (ValidationException ve){
			passwordField1.setText("");
			passwordField2.setText("");
			throw ve;
		}
	}
}
