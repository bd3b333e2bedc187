/*
 * Builds the wizard page where the user picks one of three RMAN modes (none, control file, or the
 * JDBC-labelled connection mode) and, for the connection mode only, enters a user name, a password
 * twice and a TNS name. createPanel stacks the radio-button row above the credentials panel, and
 * every radio button re-runs enableDisableRMANFields so the four credential fields are enabled
 * only while the JDBC button is selected. When the base validateInput runs, it calls
 * validateGUIInput, updateNewSettings and verifyNewSettings in that order. Together they check
 * that the passwords match, write the chosen mode into the wizard's shared ProfileSettings, and
 * have those settings verify themselves.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.DescribedPasswordField;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.ProfileFieldTextFieldValidator;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class RmanPage extends ValidatableProfileWizardPage {

	/**
	 * Static, so the title is localized once when the class is initialized, not each time a page
	 * is built.
	 */
	private static final String PAGE_TITLE =  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_TITLE);
	//container for RMAN taped backup related settings field
	private DescribedRadioButtonField noRmanField;
	private DescribedRadioButtonField rmanCtlField;
	private DescribedRadioButtonField rmanJdbcField;
	/**
	 * This field and the three below are created in getRmanJdbcRow; they stay null until
	 * createPanel has run, as do the radio fields.
	 */
	private DescribedTextField userNameField;
	private DescribedPasswordField passwordField1;
	private DescribedPasswordField passwordField2;
	private DescribedTextField tnsField;

	/**
	 * Used by the constructor as this page's component name.
	 */
	public static final String RMAN_PAGE = "RMAN_PAGE";
	public static final String NO_RMAN_COMPONENT = "NO_RMAN_COMPONENT";
	public static final String RMAN_CTL_COMPONENT = "RMAN_CTL_COMPONENT";
	public static final String RMAN_JDBC_COMPONENT = "RMAN_JDBC_COMPONENT";
	public static final String RMAN_USER_COMPONENT = "RMAN_USER_COMPONENT";
	public static final String RMAN_PASSWORD1_COMPONENT = "RMAN_PASSWORD1_COMPONENT";
	public static final String RMAN_PASSWORD2_COMPONENT = "RMAN_PASSWORD2_COMPONENT";
	public static final String TNS_COMPONENT = "TNS_COMPONENT";

	public RmanPage() {
		setName(RMAN_PAGE);
	}
	public String getTitle() {
		return PAGE_TITLE;
	}
	/**
	* Create the main panel
	* @return main panel
	*/
	protected JPanel createPanel() {
		// Row 0 is left empty. The radio row sits at gridy 1 and the credentials panel at gridy 2.
		JPanel mainPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc;

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		// The radio row must be built first. getRmanJdbcRow ends by calling
		// enableDisableRMANFields, which reads rmanJdbcField; with the order reversed, that call
		// would hit a null field.
		mainPanel.add(getRadioButtonsRow(), gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.weightx = 1;
		// Only this row has vertical weight, so it takes the spare height. With HORIZONTAL fill
		// and a NORTHWEST anchor, both rows stay packed at the top instead of stretching.
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		mainPanel.add(getRmanJdbcRow(), gbc);

		return mainPanel;
	}
        
        private Component getRadioButtonsRow() {

		// One group is shared by all three radio fields, so selecting any one clears the other two
		// and exactly one mode is selected at a time.
		ButtonGroup bg = new ButtonGroup();

		// Negative internal padding shrinks each row's height: by 4 pixels without a description,
		// or by 15 with one. The choice is made once from the no-RMAN description, and gbc is
		// reused unchanged for the other two buttons.
		final int ipadyWithoutDesc = -4;
		final int ipadyWithDesc = -15;
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;

		String desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NO_RMAN_DESC);
		// Created with the selected flag true, so "no RMAN" is the default mode and the credential
		// fields start out disabled.
		noRmanField = new DescribedRadioButtonField(
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NO_RMAN_LABEL),
				desc, true, bg);
		((JRadioButton)noRmanField.getComponent()).addActionListener(new ActionListener() {
			// Listeners fire only on user action, after createPanel has built every field, so
			// enableDisableRMANFields never sees a null credential field from here.
			public void actionPerformed(ActionEvent e) {
				enableDisableRMANFields();
			}
		});
		if (Utils.isEmpty(desc)) {
			gbc.ipady = ipadyWithoutDesc;
		} else {
			gbc.ipady = ipadyWithDesc;
		}

		panel.add(noRmanField, gbc);
		String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NO_RMAN_TOOL_TIP);
		// The tooltip is applied only when the localized text is non-empty, so a missing tooltip
		// key leaves the field with none.
		if (!Utils.isEmpty(toolTip)) {
			noRmanField.setToolTipText(toolTip);
		}


		desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_CTL_DESC);
		rmanCtlField = new DescribedRadioButtonField(
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_CTL_LABEL),
				desc, false, bg);
		((JRadioButton)rmanCtlField.getComponent()).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableRMANFields();
			}
		});
		panel.add(rmanCtlField, gbc);
		toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_CTL_TOOL_TIP);
		if (!Utils.isEmpty(toolTip)) {
			rmanCtlField.setToolTipText(toolTip);
		}

		desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_JDBC_DESC);
		rmanJdbcField = new DescribedRadioButtonField(
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_JDBC_LABEL),
				desc, false, bg);
		((JRadioButton)rmanJdbcField.getComponent()).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableDisableRMANFields();
			}
		});
		panel.add(rmanJdbcField, gbc);
		toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_JDBC_TOOL_TIP);
		if (!Utils.isEmpty(toolTip)) {
			rmanJdbcField.setToolTipText(toolTip);
		}

		return panel;
	}
	/**
	* Enables and disables the components on this page.
	*/
	protected void enableDisableRMANFields() {
		// Disabling a field does not clear it. Text typed before switching away from JDBC mode
		// stays in the fields, but updateNewSettings ignores it in the other modes.
		boolean dbAuth = rmanJdbcField.isSelected();
		userNameField.setEnabled(dbAuth);
		passwordField1.setEnabled(dbAuth);
		passwordField2.setEnabled(dbAuth);
		tnsField.setEnabled(dbAuth);
	}
	private Component getRmanJdbcRow() {
		// The credential rows use milder padding than the radio row: +1 pixel without a
		// description, or -10 with one.
		final int ipadyWithoutDesc = 1;
		final int ipadyWithDesc = -10;
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder(MessageBundle.localizeMessage(
				GuiMsgKey.UI_GUI_PROFILE_RMAN_JDBC_TITLE)));
		panel.setOpaque(false);
	
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
	
		String desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_USER_NAME_DESC);
		userNameField = new DescribedTextField(
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_USER_NAME_LABEL),
				desc, "", 16);
		JTextField textField = (JTextField)userNameField.getComponent();
		// The validator is attached as a document listener, so it is notified on every insert and
		// remove in the user-name field.
		textField.getDocument().addDocumentListener(new
			ProfileFieldTextFieldValidator(textField, "", "rmanUserName", false));
		if (Utils.isEmpty(desc)) {
			gbc.ipady = ipadyWithoutDesc;
		} else {
			gbc.ipady = ipadyWithDesc;
		}
		panel.add(userNameField, gbc);
		String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_USER_NAME_TOOL_TIP);
		if (!Utils.isEmpty(toolTip)) {
			userNameField.setToolTipText(toolTip);
		}
		

		desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_PASSWORD_DESC);
		// Neither password field gets a document listener. Both are checked together in
		// validateGUIInput instead.
		passwordField1 = new DescribedPasswordField(
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_PASSWORD_LABEL),
				desc, "", 16);
		if (Utils.isEmpty(desc)) {
			gbc.ipady = ipadyWithoutDesc;
		} else {
			gbc.ipady = ipadyWithDesc;
		}
		panel.add(passwordField1, gbc);
		toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_PASSWORD_TOOL_TIP);
		if (!Utils.isEmpty(toolTip)) {
			passwordField1.setToolTipText(toolTip);
		}
		
		desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_PASSWORD2_DESC);
		passwordField2 = new DescribedPasswordField(
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_PASSWORD2_LABEL),
				desc, "", 16);
		if (Utils.isEmpty(desc)) {
			gbc.ipady = ipadyWithoutDesc;
		} else {
			gbc.ipady = ipadyWithDesc;
		}
		panel.add(passwordField2, gbc);
		toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_PASSWORD2_TOOL_TIP);
		if (!Utils.isEmpty(toolTip)) {
			passwordField2.setToolTipText(toolTip);
		}

		desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_TNS_NAME_DESC);
		tnsField = new DescribedTextField(
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_TNS_NAME_LABEL),
				desc, "", 16);
		textField = (JTextField)tnsField.getComponent();
		textField.getDocument().addDocumentListener(new
			ProfileFieldTextFieldValidator(textField, "", "rmanTnsName", false));
		
		if (Utils.isEmpty(desc)) {
			gbc.ipady = ipadyWithoutDesc;
		} else {
			gbc.ipady = ipadyWithDesc;
		}

		panel.add(tnsField, gbc);
		toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_TNS_NAME_TOOL_TIP);
		if (!Utils.isEmpty(toolTip)) {
			tnsField.setToolTipText(toolTip);
		}
		
		// Initial sync of the enabled state. Since the no-RMAN button starts selected, all four
		// fields start disabled.
		enableDisableRMANFields();

		return panel;
	}
	@Override
	protected WizardPage getNewNextPage() {
		// Each call creates a fresh SnapshotNamePage as the following step.
		return new SnapshotNamePage();			
	}
	protected WizardPage setupNextPage() {
		// Delegates to the base implementation, which returns getNextPage().
		return super.setupNextPage();
	}
	@Override
	public void validateGUIInput() throws ValidationException {
	    // Passwords are compared only in JDBC mode. On a mismatch, both fields are cleared so the
	    // user must retype both, and the exception is rethrown so validateInput stops before
	    // updateNewSettings.
	    if(rmanJdbcField.isSelected()) {
	        try {
	            com.soltevo.dlm.ui.gui.common.Utils.validatePasswords(new String(passwordField1.getPassword()),
	                new String(passwordField2.getPassword()));
	        } catch(ValidationException e) {
	            passwordField1.setText("");
	            passwordField2.setText("");
	            throw e;
	        }
	    }
	}
	public void verifyNewSettings() {
		// Runs after updateNewSettings in validateInput, so verification sees the mode and
		// credentials just written.
		getNewSettings().verifyRMan();
	}
	public void updateNewSettings() {
		// Maps the radio selection onto two flags plus the OCI properties. JDBC gives
		// useRman=true, controlFile=false with OCI set; control file gives true, true with OCI
		// null; no RMAN gives false, false with OCI null.
		if(rmanJdbcField.isSelected()) {
			getNewSettings().setRmanOci(new ProfileSettings.OciConnectionProps(userNameField.getText().trim(), 
			    	new String(passwordField1.getPassword()).trim(), tnsField.getText().trim()));
			getNewSettings().setUseRmanControlFile(false);
			getNewSettings().setUseRman(true);
		} else if(rmanCtlField.isSelected()) {
			getNewSettings().setRmanOci(null);
			getNewSettings().setUseRman(true);
			getNewSettings().setUseRmanControlFile(true);
			
		} else {
			getNewSettings().setRmanOci(null);
			getNewSettings().setUseRman(false);
			getNewSettings().setUseRmanControlFile(false);
		}
	}
	/**
	 * These accessors return the live Swing fields, or null if createPanel has not run yet.
	 */
	public DescribedRadioButtonField getNoRmanField() {
	    return noRmanField;
	}
	public DescribedPasswordField getPasswordField1() {
	    return passwordField1;
	}
	public DescribedPasswordField getPasswordField2() {
	    return passwordField2;
	}
	public DescribedRadioButtonField getRmanCtlField() {
	    return rmanCtlField;
	}
	public DescribedRadioButtonField getRmanJdbcField() {
	    return rmanJdbcField;
	}
	public DescribedTextField getTnsField() {
	    return tnsField;
	}
	public DescribedTextField getUserNameField() {
	    return userNameField;
	}
}
