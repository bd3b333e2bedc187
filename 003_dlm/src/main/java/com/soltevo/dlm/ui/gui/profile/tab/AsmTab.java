/*
 * Properties tab for a profile's ASM connection. A checkbox decides whether ASM is used and
 * enables or disables the port, user, SID and two password fields. The initial state comes from
 * the profile, where ASM counts as on when the profile has an ASM user. validateInput checks the
 * port and that the two passwords match. updateSettings either fills the update settings with the
 * ASM connection or clears it and flags removal, and refreshGUI copies the same fields back into
 * the profile, or nulls them when ASM is off.
 */
package com.soltevo.dlm.ui.gui.profile.tab;

import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.process.operation.ProfileCreateOrUpdateOperation;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.profile.ProfileProperties;
import com.soltevo.dlm.ui.gui.profile.ProfileUpdateSettings;
import com.soltevo.dlm.ui.gui.profile.ValidatableProfileTab;
import com.soltevo.dlm.ui.gui.wizards.profile.ProfileSettings;
import com.soltevo.dlm.utilities.GlobalContext;

import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.field.CheckBoxField;
import netapp.sumo.toolkit.gui.form.field.PasswordField;
import netapp.sumo.toolkit.gui.form.field.TextField;
import netapp.sumo.toolkit.validate.ValidationException;

public class AsmTab extends ValidatableProfileTab {

	private static final ResourceBundle resources = GlobalContext.getLogger(AsmTab.class).getSmoLocalizedProperties();

	private CheckBoxField useAsmField;
	private TextField userField;
	private PasswordField passwordField1;
	private PasswordField passwordField2;
	private TextField portField;
	private TextField sidField;

	public AsmTab(ProfileProperties props) {
		super(props);
		setLayout(new GridLayout());
		FormRowPanel formRowPanel = new FormRowPanel();

		FormRow row1 = new FormRow();
		Profile profile = getProperties().getProfile();
		// The box starts checked only when the profile already has an ASM user; the same test sets
		// the fields' enabled state further down.
		useAsmField = new CheckBoxField(resources.getString("ui.gui.profile.useAsm"), profile.getAsmUser()!=null);
		// Toggling the box enables or disables the connection fields at once, without changing
		// what they contain.
		useAsmField.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				setAllEnabled(useAsmField.isSelected());
			}
		});
		getProperties().enableApplyOnChange(useAsmField);
		row1.addComponent(useAsmField);
		formRowPanel.addFormRow(row1);

		FormRow row2 = new FormRow();
		row2.setTitle(resources.getString("ui.gui.profile.asmJDBC"));
		portField = new TextField(resources.getString("ui.gui.profile.port"), profile.getAsmPort(),5);
		getProperties().enableApplyOnChange(portField);
		row2.addComponent(portField);

		userField = new TextField(resources.getString("ui.gui.profile.userName"), profile.getAsmUser(), 14);
		getProperties().enableApplyOnChange(userField);
		row2.addComponent(userField);

		sidField = new TextField(resources.getString("ui.gui.profile.asmSID"), profile.getAsmSID(), 14);
		getProperties().enableApplyOnChange(sidField);
		row2.addComponent(sidField);

		passwordField1 = new PasswordField(resources.getString("ui.gui.profile.password"), profile.getAsmPass(), 14);
		getProperties().enableApplyOnChange(passwordField1);
		row2.addComponent(passwordField1);
		passwordField2 = new PasswordField(resources.getString("ui.gui.profile.password2"), profile.getAsmPass(), 14);
		getProperties().enableApplyOnChange(passwordField2);
		row2.addComponent(passwordField2);

		formRowPanel.addFormRow(row2);
		// This runs after every field exists, because setAllEnabled touches each of them.
		setAllEnabled(profile.getAsmUser()!=null);
		formRowPanel.finish();
		add(formRowPanel);
	}

	private void setAllEnabled(boolean enabled) {
		userField.getComponent().setEnabled(enabled);
		passwordField1.getComponent().setEnabled(enabled);
		passwordField2.getComponent().setEnabled(enabled);
		portField.getComponent().setEnabled(enabled);
		sidField.getComponent().setEnabled(enabled);
	}

	public void updateSettings(ProfileUpdateSettings settings) throws ValidationException {
		settings.setRemoveAsm(isRemoveAsm(settings));
		if (useAsmField.isSelected()) {
			// Only the user, password, port and SID come from this tab; the other connection
			// properties are passed as null. Only the first password field is read here; the
			// second is used only for the match check in validateInput.
			settings.setAsmConnection(new ProfileSettings.AsmConnectionProps(userField.getText(), new String(
					passwordField1.getPassword()), null, portField.getText(), sidField.getText(), null, null, null));
			settings.setUseAsm(true);
		} else {
			settings.setAsmConnection(null);
			settings.setUseAsm(false);
		}
	}

	/**
	 * Returns true only when the stored profile uses ASM and the box is now unchecked. For
	 * example, stored true with the box unchecked gives true, while stored false gives false
	 * whatever the box shows.
	 */
	private boolean isRemoveAsm(ProfileUpdateSettings settings) {
		boolean retVal = false;
		boolean useAsm = settings.getProfile().isUseAsm();
		// the profile used Asm, but it is now unchecked, so it has to be removed
		if (!useAsmField.isSelected() & useAsm) {
			retVal = true;
		}
		return retVal;
	}

	public void refreshGUI(ProfileUpdateSettings settings) {
		Profile profile = getProperties().getProfile();

		// Clearing all four ASM values when the box is unchecked keeps the profile in line with
		// the construction-time test, which looks only at the ASM user.
		if (useAsmField.isSelected()) {
			profile.setAsmPass(new String(passwordField1.getPassword()));
			profile.setAsmPort(portField.getText());
			profile.setAsmUser(userField.getText());
			profile.setAsmSID(sidField.getText());
		} else {
			profile.setAsmPass(null);
			profile.setAsmPort(null);
			profile.setAsmUser(null);
			profile.setAsmSID(null);
		}
	}

	public void validateInput() throws ValidationException {
		// With ASM off nothing is checked, so leftover values in disabled fields never block
		// saving.
		if (useAsmField.isSelected()) {
			//check port
			try {
				// A port rejected by the operation layer is rethrown as a ValidationException, the
				// only checked type this method declares.
				ProfileCreateOrUpdateOperation.verifyProfileField(portField.getText(), "ui.common.db.asm", "dbPortNumber");
			} catch(OperationException e) {
				//We throw and exception to the upper layer
				//to notify the UI that there is an invalid field
				throw new ValidationException(e);
			}
			try {
				Utils.validatePasswords(new String(passwordField1.getPassword()), new String(passwordField2
					.getPassword()));
			} catch (ValidationException vex) {
				passwordField1.setText("");
				passwordField2.setText("");
				throw vex;
			}
		}
	}
}
