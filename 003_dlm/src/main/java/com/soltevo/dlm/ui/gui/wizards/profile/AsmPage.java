/*
 * Builds a wizard page with one checkbox and a group of connection fields (port, user name, two
 * password entries, SID) that the checkbox switches on and off. getPageContent assigns every
 * field, so it must run before setEnabledAll, validateGUIInput or updateNewSettings; each of these
 * reads those fields. When the box is ticked, validateGUIInput checks the two password entries and
 * updateNewSettings writes an AsmConnectionProps plus a true use flag into the shared settings.
 * When it is unticked, the connection is set to null and the flag to false. verifyNewSettings
 * hands the result to verifyASM, and the page after this one is a new RmanPage.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedPasswordField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class AsmPage extends ValidatableProfileWizardPage {

	/**
	 * Shared by all instances; ResourceBundle.getString throws MissingResourceException for any
	 * key the bundle lacks, so each lookup below needs its key present.
	 */
	private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
	
	/**
	 * Resolved once when the class loads, so a title key missing from the bundle fails class
	 * initialization rather than a getTitle call.
	 */
	private static final String PAGE_TITLE =
		resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_ASM_TITLE.toString());

	/**
	 * Ticked state decides both which fields are editable and whether validation and settings
	 * output include the connection fields.
	 */
	private DescribedCheckBoxField useAsmField;
	
	private DescribedTextField portField;
	
	private DescribedTextField userNameField;
	
	/**
	 * First entry of the password; only this one is copied into the settings, and the second is
	 * used only for the match check.
	 */
	private DescribedPasswordField passwordField1;
	
	private DescribedPasswordField passwordField2;

	
	private DescribedTextField sidField;

	public AsmPage() {
		super();
	}



	public String getTitle() {
		return PAGE_TITLE;
	}



	/**
	 * The rows must be built before setEnabledAll runs, because the five fields it touches stay
	 * null until getJDBCRow assigns them.
	 */
	public JPanel getPageContent() {
		FormRowPanel panel = new FormRowPanel();

		panel.addFormRow(getUseAsmRow());
		panel.addFormRow(getJDBCRow());

		// ASM connection fields stay disabled until the checkbox is selected
		setEnabledAll(false);
		panel.finish();
		return panel;
	}



	/**
	 * Leaves useAsmField out on purpose, so the checkbox itself stays clickable while the fields
	 * it controls are disabled.
	 */
	private void setEnabledAll(boolean enabled) {
		userNameField.getComponent().setEnabled(enabled);
		passwordField1.getComponent().setEnabled(enabled);
		passwordField2.getComponent().setEnabled(enabled);
		portField.getComponent().setEnabled(enabled);
		sidField.getComponent().setEnabled(enabled);
	}



	private FormRow getJDBCRow(){
		FormRow formRow = new FormRow();
		
		formRow.setTitle(resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_ASM_J_D_B_C.toString()));
		
		portField=new DescribedTextField(
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_ASM_PORT_LABEL.toString()),
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_ASM_PORT_DESC.toString()),
				"", 5);
		formRow.addComponent(portField);
	
		String toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_ASM_PORT_TOOL_TIP.toString());
		// The tooltip is applied only when the bundle text is non-empty, so an empty entry leaves
		// the field with no tooltip at all.
		if (!Utils.isEmpty(toolTip)) {
			portField.setToolTipText(toolTip);
		}
		
		userNameField = new DescribedTextField(
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_ASM_USER_NAME_LABEL.toString()),
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_ASM_USER_NAME_DESC.toString()),
				"",
				16);
		formRow.addComponent(userNameField);
	
		toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_ASM_USER_NAME_TOOL_TIP.toString());
		if (!Utils.isEmpty(toolTip)) {
			userNameField.setToolTipText(toolTip);
		}
		

		passwordField1 = new DescribedPasswordField(
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_ASM_PASSWORD_LABEL.toString()),
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_ASM_PASSWORD_DESC.toString()),
				"",
				16);
		formRow.addComponent(passwordField1);
	
		toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_ASM_PASSWORD_TOOL_TIP.toString());
		if (!Utils.isEmpty(toolTip)) {
			passwordField1.setToolTipText(toolTip);
		}
		
		passwordField2 = new DescribedPasswordField(
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_ASM_PASSWORD2_LABEL.toString()),
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_ASM_PASSWORD2_DESC.toString()),
				"",
				16);
		formRow.addComponent(passwordField2);
	
		
		toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_ASM_PASSWORD2_TOOL_TIP.toString());
		if (!Utils.isEmpty(toolTip)) {
			passwordField2.setToolTipText(toolTip);
		}
		
		sidField = new DescribedTextField(resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_ASM_S_I_D_LABEL.toString()),
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_ASM_S_I_D_DESC.toString()),
				"",
				16);
		formRow.addComponent(sidField);
	
		
		toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_ASM_S_I_D_TOOL_TIP.toString());
		if (!Utils.isEmpty(toolTip)) {
			sidField.setToolTipText(toolTip);
		}
		return formRow;
	}



	/**
	 * Creates the checkbox unticked, which matches the disabled state that getPageContent sets
	 * after the rows are added.
	 */
	private FormRow getUseAsmRow(){
		FormRow formRow = new FormRow();

		useAsmField = new DescribedCheckBoxField(resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_USE_ASM_LABEL.toString()),
					resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_USE_ASM_DESC.toString()),
					false);
		// Re-reads the current selection on every change event, so repeated events for one click
		// just set the same state again.
		useAsmField.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				setEnabledAll(useAsmField.isSelected());
			}});
		
		String toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_USE_ASM_TOOL_TIP.toString());
		if (!Utils.isEmpty(toolTip)) {
			useAsmField.setToolTipText(toolTip);
		}

		formRow.addComponent(useAsmField);
		return formRow;
	}




	/**
	 * Reads the text fields trimmed, so a port typed as " 1521 " is stored as "1521"; the null
	 * arguments are passed as they stand.
	 */
	@Override
	public void updateNewSettings() {
		if (useAsmField.isSelected()) {
			getNewSettings().setAsmConnection(new ProfileSettings.AsmConnectionProps(userNameField.getText().trim(),
					String.valueOf(passwordField1.getPassword()).trim(), null, 
					portField.getText().trim(), sidField.getText().trim(), null, null, null));
			getNewSettings().setUseAsm(true);
		} 
		else {
			// Clearing the connection on an unticked box drops any values entered earlier, so
			// re-ticking requires the settings to be written again.
			getNewSettings().setAsmConnection(null);
			getNewSettings().setUseAsm(false);
		}
	}
	
	@Override
	protected WizardPage setupNextPage() {
			return super.setupNextPage();
	}



	@Override
	public void verifyNewSettings() {
		getNewSettings().verifyASM();
	}



	/**
	 * Returns a fresh RmanPage on each call, so no state carries over from an earlier instance.
	 */
	@Override
	protected WizardPage getNewNextPage() {
		return new RmanPage();
	}

	@Override
	public void validateGUIInput() throws ValidationException {
		// Validation runs only when the box is ticked; with it unticked, any password text passes
		// unchecked.
		if (useAsmField.isSelected()){
			try {
				com.soltevo.dlm.ui.gui.common.Utils.validatePasswords(new String(passwordField1.getPassword()), new String(passwordField2.getPassword()));
			}
			catch (ValidationException ve) {
				// Both password fields are emptied before rethrowing, so the user must type both
				// entries again instead of fixing just one.
				passwordField1.setText("");
				passwordField2.setText("");
				throw ve;
			}
		}
	}
}
