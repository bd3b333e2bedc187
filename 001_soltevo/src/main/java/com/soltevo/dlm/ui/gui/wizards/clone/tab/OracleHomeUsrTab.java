/*
 * A clone-wizard tab that collects the Oracle home user password twice, checks the two entries and
 * writes the password into the wizard's shared CloneSettings. The constructor builds a titled
 * panel holding two password fields and a list of bulleted notes, wraps it in a form row and sets
 * the form as the tab's main component. validateInput rejects blank or unequal entries. onNext and
 * onSave both copy the first field into the settings. onEntry and reset leave the fields and
 * settings untouched.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.DescribedPasswordField;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSettings;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.ui.gui.wizards.common.SpecificationForm;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.validate.ValidationException;

public class OracleHomeUsrTab extends CloneTab {

	private static final NALogger logger = NALogger.getLogger(OracleHomeUsrTab.class);
	private SpecificationForm formPanel;
	private static final String ORA_HOME_CREDENTIALS = "Oracle User Home Credentials";
	/**
	 * Localized once, when the class loads, and returned unchanged by getTabName.
	 */
	private static final String TAB_NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_TAB_ORACLEHOMEUSER);
	private DescribedPasswordField oraHomePwdField;
	private DescribedPasswordField oraHomeConfirmPwdField;

	public OracleHomeUsrTab(CloneWizard wizard) {

		super(wizard);
		formPanel = new SpecificationForm(20, false);
		formPanel.setOpaque(false);
		
		FormRowPanel formRowPanel = new FormRowPanel();
		formRowPanel.setOpaque(false);
		formRowPanel.addFormRow(createOracleHomeUserRow());
		
		this.setMainComponent(formPanel);
		
		// The row panel is finished before it becomes the form's large component, and the form
		// itself is finished last.
		formRowPanel.finish();
		formPanel.setLargeComponent(formRowPanel);
		formPanel.finish();
		
	}

	
	private FormRow createOracleHomeUserRow() {

		FormRow oracleUserHomeRow = new FormRow();
		JPanel mainPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbcMain = new GridBagConstraints();
		gbcMain.gridx = 0;
		gbcMain.gridy = 0;
		gbcMain.weightx = 1.0;
		gbcMain.weighty = 1.0;
		gbcMain.ipady = -8;
		gbcMain.fill = GridBagConstraints.BOTH;
		mainPanel.setOpaque(false);
		gbcMain.insets = new Insets(-6, -4, 2, -2);
		
		mainPanel.setBorder(BorderFactory.createTitledBorder(ORA_HOME_CREDENTIALS));
		oraHomePwdField =new DescribedPasswordField(
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ORACLEHOMEUSER_PASSWORD_LABEL),
				 "", "",LAFProperties.WIZARD_TEXTFIELD_COLUMNS); 
		
		// These insets replace the earlier ones before any component is added, so both password
		// fields get 8-pixel side margins.
		gbcMain.insets = new Insets(0, 8, 4, 8);
		mainPanel.add(oraHomePwdField, gbcMain);
		
		oraHomeConfirmPwdField =new DescribedPasswordField(
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ORACLEHOMEUSER_CONFIRM_PASSWORD_LABEL),
				  "", "",LAFProperties.WIZARD_TEXTFIELD_COLUMNS); 
		// Rows stack by gridy: the password field is in row 0, the confirmation field in row 1 and
		// the notes panel in row 2.
		gbcMain.gridy++;
		mainPanel.add(oraHomeConfirmPwdField, gbcMain);
		gbcMain.insets = new Insets(0, 0, 4, 0);
		gbcMain.gridy++;
		mainPanel.add(addMessages(new String[] { "Oracle User Home credentials are not part of clone specification",
		"Oracle User Home credentials will not be saved or reset along with clone specification values" }), gbcMain);
		
		oracleUserHomeRow.addComponent(mainPanel);
		return oracleUserHomeRow;
		
	}

	/**
	 * Each string becomes one bullet-icon label. Because gridx is fixed at 0 and gridy is left at
	 * its default, the labels stack vertically in array order. An empty array yields an empty
	 * panel.
	 */
	private JPanel addMessages(String[] messages) {

		JPanel messagePanel = new JPanel();
		messagePanel.setOpaque(false);
		messagePanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		messagePanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1;
		for (String string : messages) {
			JLabel label = new JLabel(ImagesResourceManager.getInstance().getIcon("BULLET"), SwingConstants.LEFT);
			label.setText(string);
			label.setOpaque(false);
			messagePanel.add(label, gbc);
		}
		messagePanel.setName("Message Panel");
		return messagePanel;
	}

	@Override
	public String getTabName() {

		return TAB_NAME;
	}

	@Override
	public void onEntry() {
	}

	@Override
	public void onNext() {

		updateModel();
		
	}
	
	@Override
	public void onSave() {
		
		updateModel();
		
	}

	/*
	 * This updates the CloneSettings with ORACLE HOME USER password.
	 */
	private void updateModel() {
		
		CloneWizard wizard = getWizard();
		CloneSettings cloneSettings = wizard.getSettings();
		// getPassword returns a char array, which is copied into a String so it can be tested and
		// stored; an empty field gives "".
		String oracleHomePass = new String(oraHomePwdField.getPassword());
		// A non-empty password is stored. Otherwise the setting is set to null, so a value from an
		// earlier pass through the wizard is not kept.
		if(!Utils.isEmpty(oracleHomePass)){
			
			cloneSettings.setOracleHomeUserPassword(oracleHomePass);
			
		}else{
			
			//Don't save it
			cloneSettings.setOracleHomeUserPassword(null);
			
		}
		
	}

	@Override
	public void reset() {
		
		/*
		 * Not required in this case. User supplied passwords will not be saved or reset.
		 */
		
	}

	@Override
	public void validateInput() throws ValidationException {

		// The checks run in order and the first failure throws: blank password, then blank
		// confirmation, then mismatch.
		if(Utils.isEmpty(String.valueOf(oraHomePwdField.getPassword()))){
			
			throw new ValidationException(
					MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ORACLE_HOME_USER_PASSWORD_BLANK));
		}
		
		if(Utils.isEmpty(String.valueOf(oraHomeConfirmPwdField.getPassword()))){
			
			throw new ValidationException(
					MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ORACLE_HOME_USER_CONFIRM_PASSWORD_BLANK));
		}
		
		// On a mismatch, for example "abc" against "abd", both fields are cleared and focus
		// returns to the first field, so the user must retype both before the error is shown.
		if(!String.valueOf(oraHomeConfirmPwdField.getPassword()).equals(String.valueOf(oraHomePwdField.getPassword()))){
			
			oraHomePwdField.setText(null);
			oraHomeConfirmPwdField.setText(null);
			oraHomePwdField.requestFocus();
			throw new ValidationException(
					MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ORACLE_HOME_USER_PASSWORDS_NOT_EQUAL));
			
		}
		
	}

}
