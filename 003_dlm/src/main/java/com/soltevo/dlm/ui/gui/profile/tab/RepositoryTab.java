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

/**
 * Displays fields for entering the repository username, password, host,
 * SID, and port.
 */
public class RepositoryTab extends ValidatableProfileTab 
{
	/** The localized resources. */
	private static final ResourceBundle resources = 
		(GlobalContext.getLogger(RepositoryTab.class)).getSmoLocalizedProperties();

	/**
	 * The field for entering the repository user name. NOT VALIDATED.
	 */
	private TextField userField;

	/** The field for entering the repository password. */
	private PasswordField passwordField1;

	/** The second password field for verification purposes. */
	private PasswordField passwordField2;

	/** The field for entering the repository host. NOT VALIDATED. */
	private TextField hostField;

	/** The field for entering the repository SID. NOT VALIDATED. */
	private TextField sidField;

	/** The field for entering the repository port. NOT VALIDATED. */
	private TextField portField;	

	/**
	 * Creates a <code>RepositoryTab</code> with the given arguments.
	 * 
	 * @param props The <code>ProfileProperties</code> to perform this tab's logic upon.
	 */
	public RepositoryTab(ProfileProperties props)
	{
		// The profile is read once here to prefill the fields; later changes to it are not
		// reflected in them.
		super(props);
		setLayout(new GridLayout());
		FormRowPanel formRowPanel = new FormRowPanel();
		FormRow row = new FormRow();

		// Repository Credentials - title
		row.setTitle(resources.getString("ui.gui.profile.reposCred")); 
		
		Profile profile = getProperties().getProfile();
		
		// Username
		userField = new TextField(resources.getString("ui.gui.profile.userName"), 
				profile.getReposUser(), 14); 
		getProperties().enableApplyOnChange(userField);
		row.addComponent(userField);

		// Password
		passwordField1 = new PasswordField(resources.getString("ui.gui.profile.password"), 
				profile.getReposPass(), 14); 
		
		getProperties().enableApplyOnChange(passwordField1);
		row.addComponent(passwordField1);
		
		// Password (verify)
		passwordField2 = new PasswordField(resources.getString("ui.gui.profile.password2"),
				profile.getReposPass(), 14);
		getProperties().enableApplyOnChange(passwordField2);
		row.addComponent(passwordField2);
		
		// Hostname
		hostField = new TextField(resources.getString("ui.gui.profile.host"), profile.getReposHost(), 14); 
		getProperties().enableApplyOnChange(hostField);
		row.addComponent(hostField);
		
		// SID
		sidField = new TextField(resources.getString("ui.gui.profile.reposSid"), 
				profile.getReposName(), 14);
		getProperties().enableApplyOnChange(sidField);
		row.addComponent(sidField);
		
		// Port
		portField = new TextField(resources.getString("ui.gui.profile.port"), profile.getReposPort(), 14); 
		getProperties().enableApplyOnChange(portField);
		row.addComponent(portField);
	
		formRowPanel.addFormRow(row);
		// Called only after the row holds every field.
		formRowPanel.finish();
		add(formRowPanel);
	}

	/**
	 * Refreshes the GUI for the settings chosen (only needed for more complex tabs)
	 * 
	 * @param settings The <code>ProfileUpdateSettings</code> to update the GUI for.
	 */
	public void refreshGUI(ProfileUpdateSettings settings)
	{
		Profile p = getProperties().getProfile();
		p.setReposPort(portField.getText());
	}
	
	/**
	 * Updates the specified <code>ProfileUpdateSettings</code> with the currently 
	 * entered settings for the repository.
	 * 
	 * @param settings The <code>ProfileUpdateSettings</code> object to update.
	 */
	public void updateSettings(ProfileUpdateSettings settings) throws ValidationException
	{
		// The repository update flag is always set, whether or not any field was edited.
		settings.setUpdateRepository(true);
		// The SID field supplies both the repository name and the SID of the JDBC connection.
		settings.setRepositoryName(sidField.getText());
		// Only the first password field is sent; validateInput is what ensures it matches the
		// verify field.
		settings.setRepositoryJdbc(new ProfileSettings.JdbcConnectionProps(userField.getText(), 
                new String(passwordField1.getPassword()), hostField.getText(), portField.getText(), sidField.getText()));
	}

	/**
	 * Validates the input for the current section of the wizard / tab for the current
	 * settings in this tab (if applicable).
	 */
	public void validateInput() throws ValidationException
	{
		//Validates that password fields match
		try
		{
			Utils.validatePasswords(new String(passwordField1.getPassword()), 
					new String(passwordField2.getPassword()));
		}
		catch(ValidationException e)
		{
			// Both fields are cleared before rethrowing, so the user must retype both rather than
			// fix just one.
			passwordField1.setText("");
			passwordField2.setText("");
			throw e;
		}
	}
}
