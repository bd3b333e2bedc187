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

import javax.swing.ButtonGroup;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.field.PasswordField;
import netapp.sumo.toolkit.gui.form.field.RadioButtonField;
import netapp.sumo.toolkit.gui.form.field.TextField;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Displays radio buttons for choosing no RMAN, an RMAN control file or an
 * RMAN connection. When using the RMAN connection, allows entering the RMAN
 * username, password, and TNS name.
 */
public class RmanTab extends ValidatableProfileTab 
{
	/** The localized resources. */
	private static final ResourceBundle resources = 
		(GlobalContext.getLogger(RmanTab.class)).getSmoLocalizedProperties();

	/** Radio button field to use no RMAN */
	private RadioButtonField noRmanRBField;
	
	/**Radio button field to use an RMAN control file */
	private RadioButtonField rmanCtlRBField;
	
	/**Radio button field to use an RMAN JDBC */
	private RadioButtonField rmanJdbcRBField;
	
	/**
	 * The field for entering the RMAN user name. NOT VALIDATED.
	 */
	private TextField userField;

	/** The field for entering the RMAN password. */
	private PasswordField passwordField1;

	/** The second password field for verification purposes. */
	private PasswordField passwordField2;

	/** The field for entering the RMAN TNS name. NOT VALIDATED. */
	private TextField tnsField;

	/**
	 * Creates a <code>RmanTab</code> with the given arguments.
	 * 
	 * @param props The <code>ProfileProperties</code> to perform this tab's logic upon.
	 */
	public RmanTab(ProfileProperties props)
	{
		super(props);
		setLayout(new GridLayout());
		FormRowPanel formRowPanel = new FormRowPanel();
		FormRow row = new FormRow();

		// RMAN Credentials - title
		row.setTitle(resources.getString("ui.gui.profile.rmanCred"));
		
		//Radio Buttons
		ButtonGroup bg = new ButtonGroup();
		noRmanRBField = new RadioButtonField(resources.getString("ui.gui.profile.noRman"), false, bg);
		// The listeners call setEnableRman, which uses fields created further down. No button may
		// change state before those fields are assigned.
		noRmanRBField.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e)
			{
				setEnableRman(false);
			}
		});
		getProperties().enableApplyOnChange(noRmanRBField);
		row.addComponent(noRmanRBField);
		
		rmanCtlRBField = new RadioButtonField(resources.getString("ui.gui.profile.rmanCtl"), false, bg);
		rmanCtlRBField.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e)
			{
				setEnableRman(false);
			}
		});
		getProperties().enableApplyOnChange(rmanCtlRBField);
		row.addComponent(rmanCtlRBField);
		
		rmanJdbcRBField = new RadioButtonField(resources.getString("ui.gui.profile.rmanJdbc"), false, bg);
		rmanJdbcRBField.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e)
			{
				setEnableRman(true);
			}
		});
		row.addComponent(rmanJdbcRBField);
		
		Profile profile = getProperties().getProfile();
		
		// Username
		userField = new TextField(resources.getString("ui.gui.profile.userName"), 
				profile.getRmanUser(), 14); 
		getProperties().enableApplyOnChange(userField);
		row.addComponent(userField);

		// Password
		passwordField1 = new PasswordField(resources.getString("ui.gui.profile.password"), 
				profile.getRmanPass(), 14); 
		getProperties().enableApplyOnChange(passwordField1);
		row.addComponent(passwordField1);
		
		// Password (verify)
		passwordField2 = new PasswordField(resources.getString("ui.gui.profile.password2"),
				profile.getRmanPass(), 14);
		getProperties().enableApplyOnChange(passwordField2);
		row.addComponent(passwordField2);
		
		// TNS Name
		tnsField = new TextField(resources.getString("ui.gui.profile.tnsName"), 
				profile.getTnsName(), 14); 
		getProperties().enableApplyOnChange(tnsField);
		row.addComponent(tnsField);
	
		// A non-null stored RMAN user marks the JDBC choice. Otherwise the control-file flag
		// decides between the other two.
		if(profile.getRmanUser() != null)
		{
			// Enabled state is set directly rather than left to a listener firing on setSelected.
			setEnableRman(true);
			rmanJdbcRBField.setSelected(true);
		}
		else
		{
			setEnableRman(false);
			if(profile.isRmanControlFile())
				rmanCtlRBField.setSelected(true);
			else
				noRmanRBField.setSelected(true);
		}
		
		formRowPanel.addFormRow(row);
		formRowPanel.finish();
		add(formRowPanel);
	}

	/**
	 * Only the JDBC choice enables the connection fields. Disabled fields keep their text, and
	 * refreshGUI and updateSettings ignore it.
	 */
	private void setEnableRman(boolean enabled)
	{
		userField.getComponent().setEnabled(enabled);
		passwordField1.getComponent().setEnabled(enabled);
		passwordField2.getComponent().setEnabled(enabled);
		tnsField.getComponent().setEnabled(enabled);
	}
	
	/**
	 * Updates the specified <code>ProfileUpdateSettings</code> with the currently 
	 * entered settings for RMAN in this tab.
	 * 
	 * @param settings The <code>ProfileUpdateSettings</code> object to update.
	 */
	public void updateSettings(ProfileUpdateSettings settings) throws ValidationException
	{
		// Computed from the profile's stored RMAN flag before the new flags below are written into
		// settings.
		settings.setRemoveRman(isRemoveRman(settings));
		if(rmanJdbcRBField.isSelected())
		{
			// Only the JDBC choice sends connection properties, and only the first password field
			// is used.
			settings.setRmanOci(new ProfileSettings.OciConnectionProps(userField.getText(), new String(passwordField1.getPassword()), tnsField.getText()));
			settings.setUseRman(true);
			settings.setUseRmanControlFile(false);
		}
		else if(rmanCtlRBField.isSelected())
		{
			// Cleared so connection details from an earlier JDBC choice are not sent with the
			// control-file choice.
			settings.setRmanOci(null);
			settings.setUseRman(true);
			settings.setUseRmanControlFile(true);
		}
		else
		{
			settings.setRmanOci(null);
			settings.setUseRman(false);
			settings.setUseRmanControlFile(false);
		}
	}

	/**
	 * True only when the profile used RMAN before and "no RMAN" is now chosen. Switching between
	 * control file and JDBC is not a removal.
	 */
	private boolean isRemoveRman(ProfileUpdateSettings settings) {
		boolean retVal;
		
		retVal = false;
		boolean useRman = settings.getProfile().isUseRman();
		if(noRmanRBField.isSelected() && useRman)
			retVal = true;
		return retVal;
	}

	/**
	 * Updates the RMAN settings of the <code>Profile</code> from the currently
	 * selected options in this tab.
	 * 
	 * @param settings The <code>ProfileUpdateSettings</code> to update the GUI for.
	 */
	public void refreshGUI(ProfileUpdateSettings settings)
	{
		Profile p = getProperties().getProfile();
		if(noRmanRBField.isSelected())
		{
			// Nulling the user matters: the constructor treats a non-null RMAN user as the JDBC
			// choice.
			p.setRmanUser(null);
			p.setRmanPass(null);
			p.setTnsName(null);
			p.setRmanControlFile(false);
		}
		else if(rmanCtlRBField.isSelected())
		{
			p.setRmanUser(null);
			p.setRmanPass(null);
			p.setTnsName(null);
			p.setRmanControlFile(true);
		}
		else
		{
			// JDBC choice: the connection fields are copied into the profile.
			p.setRmanUser(userField.getText());
			p.setRmanPass(new String(passwordField1.getPassword()));
			p.setTnsName(tnsField.getText());
			p.setRmanControlFile(false);
		}
	}
	
	/**
	 * Validates the input for the current section of the wizard / tab for the current
	 * settings in this tab (if applicable).
	 */
	public void validateInput() throws ValidationException
	{
		// Passwords are checked only for the JDBC choice, since the other choices disable and
		// ignore these fields.
		if(rmanJdbcRBField.isSelected())
		{
			//Validates that password fields match
			try
			{
				Utils.validatePasswords(new String(passwordField1.getPassword()), 
						new String(passwordField2.getPassword()));
			}
			catch(ValidationException e)
			{
				passwordField1.setText("");
				passwordField2.setText("");
				throw e;
			}
		}
		
	}
}
