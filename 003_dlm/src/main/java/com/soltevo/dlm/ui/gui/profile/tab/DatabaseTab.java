/*
 * Properties tab for a profile's database connection: user, two password fields, host, database
 * name, SID and port. Each field is prefilled from the profile and wired to enable Apply on
 * change. validateInput only checks that the two passwords match and clears both on failure.
 * updateSettings packs the fields into the update settings as a database name plus JDBC connection
 * properties, and refreshGUI writes the user, host, password and port back into the profile.
 */
package com.soltevo.dlm.ui.gui.profile.tab;

import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.profile.ProfileProperties;
import com.soltevo.dlm.ui.gui.profile.ProfileUpdateSettings;
import com.soltevo.dlm.ui.gui.profile.ValidatableProfileTab;
import com.soltevo.dlm.ui.gui.wizards.profile.ProfileSettings;
import com.soltevo.dlm.utilities.GlobalContext;

import java.awt.GridLayout;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.field.PasswordField;
import netapp.sumo.toolkit.gui.form.field.TextField;
import netapp.sumo.toolkit.validate.ValidationException;

public class DatabaseTab extends ValidatableProfileTab {
	private static final ResourceBundle resources = GlobalContext.getLogger(DatabaseTab.class).getSmoLocalizedProperties();

	private TextField userNameField;
	private PasswordField passwordField1;
	private PasswordField passwordField2;
	private TextField hostField;
	private TextField sidField;
	private TextField dbNameField;
	private TextField portField;

	public DatabaseTab(ProfileProperties props) {
		super(props);
		setLayout(new GridLayout());
		FormRowPanel formRowPanel = new FormRowPanel();

		FormRow row = new FormRow();
		row.setTitle(resources.getString("ui.gui.profile.dbCred"));
		Profile profile = getProperties().getProfile();

		userNameField = new TextField(resources.getString("ui.gui.profile.userName"), profile.getUserName(), 14);
		getProperties().enableApplyOnChange(userNameField);
		row.addComponent(userNameField);
		passwordField1 = new PasswordField(resources.getString("ui.gui.profile.password"), profile.getPass(), 14);
		getProperties().enableApplyOnChange(passwordField1);
		row.addComponent(passwordField1);
		// Both password fields start with the stored password, so an untouched form passes the
		// match check.
		passwordField2 = new PasswordField(resources.getString("ui.gui.profile.password2"), profile.getPass(), 14);
		getProperties().enableApplyOnChange(passwordField2);
		row.addComponent(passwordField2);
		hostField = new TextField(resources.getString("ui.gui.profile.host"), profile.getHost(), 14);
		getProperties().enableApplyOnChange(hostField);
		row.addComponent(hostField);
		dbNameField = new TextField(resources.getString("ui.gui.profile.dbName"), profile.getDbName(), 14);
		getProperties().enableApplyOnChange(dbNameField);
		row.addComponent(dbNameField);
		sidField = new TextField(resources.getString("ui.gui.profile.sid"), profile.getSid(), 14);
		getProperties().enableApplyOnChange(sidField);
		row.addComponent(sidField);
		portField = new TextField(resources.getString("ui.gui.profile.port"), profile.getPort(),5);
		getProperties().enableApplyOnChange(portField);
		row.addComponent(portField);

		formRowPanel.addFormRow(row);
		formRowPanel.finish();

		add(formRowPanel);
	}

	public void updateSettings(ProfileUpdateSettings settings) throws ValidationException {
		settings.setDatabaseName(dbNameField.getText());
		// The JDBC properties take the password from the first field only; the second field is
		// there only for the comparison in validateInput. The database name is passed separately
		// from the connection properties.
		settings.setDatabaseJdbc((new ProfileSettings.JdbcConnectionProps(userNameField.getText(), new String(
				passwordField1.getPassword()), hostField.getText(), portField.getText(), sidField.getText())));
	}

	/**
	 * Copies four of the fields into the shared profile object; the database name and SID are not
	 * written here.
	 */
	public void refreshGUI(ProfileUpdateSettings settings){
		Profile profile = getProperties().getProfile();
		profile.setUserName(userNameField.getText());
		profile.setHost(hostField.getText());
		profile.setPass(new String(passwordField1.getPassword()));
		profile.setPort(portField.getText());
	}

	public void validateInput() throws ValidationException {
		try {
			Utils.validatePasswords(new String(passwordField1.getPassword()), new String(passwordField2.getPassword()));
		} catch (ValidationException vex) {
			passwordField1.setText("");
			passwordField2.setText("");
			throw vex;
		}
	}
}
