package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.DescribedPasswordField;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.ProfileFieldTextFieldValidator;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.utilities.GlobalContext;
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

/**
 * AuthenticationPage represents the authentication page of the Profile_Wizard
 * 
 */
public class AuthenticationPage extends ValidatableProfileWizardPage {
    /**
     * Also used as the titled border of the DB authentication panel, so the page title and that
     * border always read the same.
     */
    private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_DB_CONNECTION_TITLE);

    // AuthenticationPage Gui Components
    private DescribedRadioButtonField useOSAuthenitcationRB;    // radiobutton for OS authentication
    private DescribedRadioButtonField useDBAuthenitcationRB;    // radiobutton for DB authentication
    private DescribedTextField userNameField;                   // text field for user name
    private DescribedPasswordField passwordField1;              // password field
    private DescribedPasswordField passwordField2;              // confirm password field
    private DescribedTextField portField;                       // text field for port number

    // AuthenticationPage Gui Component Names
    public static final String AUTHENTICATION_PAGE = "AUTHENTICATION_PAGE";
    public static final String ORACLE_USER_COMPONENT = "ORACLE_USER_COMPONENT";
    public static final String ORACLE_GROUP_COMPONENT = "ORACLE_GROUP_COMPONENT";
    public static final String OS_AUTHENTICATION_COMPONENT = "DB_OS_AUTHENTICATION_COMPONENT";
    public static final String DB_AUTHENTICATION_COMPONENT = "DB_DB_AUTHENTICATION_COMPONENT";
    public static final String DB_USER_COMPONENT = "DB_USER_COMPONENT";
    public static final String DB_PASSWORD1_COMPONENT = "DB_PASSWORD1_COMPONENT";
    public static final String DB_PASSWORD2_COMPONENT = "DB_PASSWORD2_COMPONENT";
    public static final String DB_PORT_COMPONENT = "DB_PORT_COMPONENT";

    /**
     * Standard constructor
     */
    public AuthenticationPage() {
        // Sets the page name so other code can look this page up by name.
        setName(AUTHENTICATION_PAGE);
    }

    /**
     * Gets the title of the current page.
     * 
     * @return String value representing the page title
     */
    public String getTitle() {
        return PAGE_TITLE;
    }

    /**
     * Creates the Panel for the page
     * 
     * @return JPanel representing the panel for the page.
     */
    @Override
    protected JPanel createPanel() {

        // Row 0 is left empty and rows start at 1. Each add below increments startingY to take the
        // next row.
        JPanel mainPanel = new JPanel(new GridBagLayout());

        GridBagConstraints gbc;
        int startingY = 1;

        // add the panel with the radio buttons to the main panel
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = startingY++;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        mainPanel.add(getRadioButtonRow(), gbc);

        // add the panel to hold the DB Authentication info
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = startingY++;
        gbc.weightx = 1;
        // Only this row has vertical weight, so it takes all spare height. With NORTHWEST
        // anchoring, both rows stay pinned to the top of the page.
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        // Must run after getRadioButtonRow(). getDBRow() calls
        // enableDisableDBAuthenticationFields(), which reads useDBAuthenitcationRB, and would
        // throw a NullPointerException if the buttons did not exist yet.
        mainPanel.add(getDBRow(), gbc);

        // set the enable/disable state of the DB authentication fields
        enableDisableDBAuthenticationFields();

        return mainPanel;
    }

    /**
     * Creates a panel with the two radio buttons on it.
     * 
     * @return JPanel
     */
    private Component getRadioButtonRow() {
        // radio button stuff
        ButtonGroup bg = new ButtonGroup();

        // padding for the radio buttons depending on if a description
        // exists under the radio button or not
        int ipadyWithoutDesc = 1;
        // A negative ipady shrinks the cell by 10 pixels when a description line sits under the
        // control. Without a description, the cell grows by 1 pixel instead.
        int ipadyWithDesc = -10;

        // the panel to hold the two radio buttons
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;

        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        // create the OS Authentication RadioButton with attached listener and add it to the panel
        String desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_USE_O_S_AUTH_DESC);

        // Both buttons are built with the same ButtonGroup bg. The DB button gets true where this
        // one gets false, and that flag decides which fields start enabled.
        useOSAuthenitcationRB = new DescribedRadioButtonField(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_USE_O_S_AUTH_LABEL), desc, false, bg);

        ((JRadioButton) useOSAuthenitcationRB.getComponent()).addActionListener(new ActionListener() {
            // The listener is needed on both buttons. A button that loses selection through the
            // group fires no ActionEvent, so only the clicked one reports the change.
            public void actionPerformed(ActionEvent e) {
                enableDisableDBAuthenticationFields();
            }
        });
        // Components are named with the public constants so they can be found by name from outside
        // this class.
        useOSAuthenitcationRB.getComponent().setName(OS_AUTHENTICATION_COMPONENT);

        if (Utils.isEmpty(desc)) {
            gbc.ipady = ipadyWithoutDesc;
        } else {
            gbc.ipady = ipadyWithDesc;
        }

        panel.add(useOSAuthenitcationRB, gbc);

        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_USE_O_S_AUTH_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            useOSAuthenitcationRB.setToolTipText(toolTip);
        }

        // create the DB Authentication RadioButton with attached listener and add it to the panel
        desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_USE_D_B_AUTH_DESC);

        useDBAuthenitcationRB = new DescribedRadioButtonField(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_USE_D_B_AUTH_LABEL), desc, true, bg);

        ((JRadioButton) useDBAuthenitcationRB.getComponent()).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableDisableDBAuthenticationFields();
            }
        });
        useDBAuthenitcationRB.getComponent().setName(DB_AUTHENTICATION_COMPONENT);

        if (Utils.isEmpty(desc)) {
            gbc.ipady = ipadyWithoutDesc;
        } else {
            gbc.ipady = ipadyWithDesc;
        }

        panel.add(useDBAuthenitcationRB, gbc);

        toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_USE_D_B_AUTH_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            useDBAuthenitcationRB.setToolTipText(toolTip);
        }

        return panel;
    }

    /**
     * Enables/Disables the DB authentication components
     */
    private void enableDisableDBAuthenticationFields() {
        // The user name, both password fields and the port are enabled only under DB
        // authentication. Before calling, the radio buttons and all four fields must already
        // exist.
        boolean dbAuth = useDBAuthenitcationRB.isSelected();

        userNameField.setEnabled(dbAuth);
        passwordField1.setEnabled(dbAuth);
        passwordField2.setEnabled(dbAuth);
        portField.setEnabled(dbAuth);
    }

    /**
     * Creates a panel with the DB Authentication info on it.
     * 
     * @return JPanel with the DB Authentication info on it.
     */
    private Component getDBRow() {

        // padding for the fields depending on if a description
        // exists under the field or not
        int ipadyWithoutDesc = 1;
        int ipadyWithDesc = -10;

        // the panel for the db authenticaiton info
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createTitledBorder(PAGE_TITLE));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        // the user name field
        String desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_NAME_DESC);

        userNameField = new DescribedTextField(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_NAME_LABEL), desc, "", LAFProperties.WIZARD_TEXTFIELD_COLUMNS);

        // Checks the user name on every document edit. It uses the same "dbUsername" key as
        // validateGUIInput, so both checks stay in sync only if the keys match.
        JTextField textField = (JTextField) userNameField.getComponent();
        textField.getDocument().addDocumentListener(
                new ProfileFieldTextFieldValidator(textField, "", "dbUsername", false));
        textField.setName(DB_USER_COMPONENT);

        if (Utils.isEmpty(desc)) {
            gbc.ipady = ipadyWithoutDesc;
        } else {
            gbc.ipady = ipadyWithDesc;
        }
        panel.add(userNameField, gbc);

        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_NAME_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            userNameField.setToolTipText(toolTip);
        }

        // the first password field
        desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD_DESC);

        passwordField1 = new DescribedPasswordField(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD_LABEL), desc, "", LAFProperties.WIZARD_TEXTFIELD_COLUMNS);
        passwordField1.getComponent().setName(DB_PASSWORD1_COMPONENT);

        if (Utils.isEmpty(desc)) {
            gbc.ipady = ipadyWithoutDesc;
        } else {
            gbc.ipady = ipadyWithDesc;
        }
        panel.add(passwordField1, gbc);

        toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            passwordField1.setToolTipText(toolTip);
        }

        // the confirm password field
        desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD2_DESC);

        passwordField2 = new DescribedPasswordField(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD2_LABEL), desc, "", LAFProperties.WIZARD_TEXTFIELD_COLUMNS);
        passwordField2.getComponent().setName(DB_PASSWORD2_COMPONENT);

        if (Utils.isEmpty(desc)) {
            gbc.ipady = ipadyWithoutDesc;
        } else {
            gbc.ipady = ipadyWithDesc;
        }
        panel.add(passwordField2, gbc);

        toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD2_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            passwordField2.setToolTipText(toolTip);
        }

        // the port number field
        String label = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_PORT_LABEL);
        desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_PORT_DESC);

        // Prefilled with the DB_PORT value from the GUI configuration and sized to 5 columns.
        portField = new DescribedTextField(label, desc, GlobalContext.getGUIConfigManager().getConfigAsString(
                GUIConfigManager.ConfigEnum.DB_PORT), LAFProperties.WIZARD_PORTFIELD_COLUMNS);

        textField = (JTextField) portField.getComponent();
        textField.getDocument()
                .addDocumentListener(new ProfileFieldTextFieldValidator(textField, "", "dbPortNumber", false));
        textField.setName(DB_PORT_COMPONENT);

        if (Utils.isEmpty(desc)) {
            gbc.ipady = ipadyWithoutDesc;
        } else {
            gbc.ipady = ipadyWithDesc;
        }

        // Only the last field changes the anchor. Every earlier row keeps the default CENTER
        // anchor.
        gbc.anchor = GridBagConstraints.NORTH;
        panel.add(portField, gbc);

        toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_PORT_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            portField.setToolTipText(toolTip);
        }

        // after we create the components, we enabled/disable them based on the DB authentication rbs
        enableDisableDBAuthenticationFields();

        return panel;
    }

    /**
     * Updates the NewSettings given this page's set
     */
    @Override
    public void updateNewSettings() {
        // Records the chosen authentication mode first. The DB fields below are copied only when
        // it applies.
        ProfileSettings newSettings = getNewSettings();
        newSettings.setUseOSAuthentication(useOSAuthenitcationRB.isSelected());

        if (useDBAuthenitcationRB.isSelected()) {
            // User name and port are trimmed. The password is kept exactly as typed, and only the
            // first password field is stored.
            newSettings.setDbUserName(userNameField.getText().trim());
            newSettings.setDbPassword(new String(passwordField1.getPassword()));
            newSettings.setDbPort(portField.getText().trim());
        } else {
            // Under OS authentication the DB user name, password and port are set to null. Values
            // typed while DB authentication was selected are not carried into the profile.
            newSettings.setDbUserName(null);
            newSettings.setDbPassword(null);
            newSettings.setDbPort(null);
        }
    }

    /**
     * Verifies the DB Authentication info.
     */
    @Override
    public void verifyNewSettings() {
        // The target database is verified only under DB authentication. OS authentication skips
        // this check.
        if (useDBAuthenitcationRB.isSelected()) {
            getNewSettings().verifyTargetDatabase();
        }
    }

    /**
     * Gets the WizardPage to place as the next Wizard Page given the current set of user selections
     * 
     * @return WizardPage The next page appropriate for the current user selections
     */
    @Override
    protected WizardPage getNewNextPage() {
        WizardPage nextPage = null;

        // Only the SMO application gets the RMAN page. Every other application skips it, and
        // useRman is forced to false so an earlier choice cannot remain in the settings.
        if (SnapManager.getCurrentApp().isSMO()) {
            nextPage = new RmanPage();
        } else {
            ProfileSettings newSettings = getNewSettings();
            newSettings.setUseRman(false);
            nextPage = new SnapshotNamePage();
        }

        return nextPage;
    }

    /**
     * Called during the next, back, or finish actions to perform validations. If input is invalid, throw exception to
     * invalidate active page.
     * 
     * @throws ValidationException
     */
    @Override
    public void validateGUIInput() throws ValidationException {
        // Checks run in this order: user name, passwords, port. The first failure throws, so later
        // fields are not checked on that attempt.
        if (useDBAuthenitcationRB.isSelected()) {
            try {
                // validate the user name
                ProfileSettings.verifyProfileField(userNameField.getText(), "", "dbUsername", false);
            } catch (OperationException oe) {
                // Wraps the OperationException as a ValidationException, which invalidates the
                // active page.
                throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(oe);
            }

            try {
                // validate the passwords
                com.soltevo.dlm.ui.gui.common.Utils.validatePasswords(new String(passwordField1.getPassword()),
                        new String(passwordField2.getPassword()));
            } catch (ValidationException e) {
                // On a password mismatch or rejection, both password fields are cleared so the
                // user must re-enter the password and its confirmation together.
                passwordField1.setText("");
                passwordField2.setText("");
                throw e;
            }

            try {
                // validate the port number
                ProfileSettings.verifyProfileField(portField.getText(), "", "dbPortNumber", false);
            } catch (OperationException oe) {
                throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(oe);
            }
        }
    }

    /**
     * @return the passwordField1
     */
    public DescribedPasswordField getPasswordField1() {
        return passwordField1;
    }

    /**
     * @return the passwordField2
     */
    public DescribedPasswordField getPasswordField2() {
        return passwordField2;
    }

    /**
     * @return the portField
     */
    public DescribedTextField getPortField() {
        return portField;
    }

    /**
     * @return the useDBAuthenitcationRB
     */
    public DescribedRadioButtonField getUseDBAuthenitcationRB() {
        return useDBAuthenitcationRB;
    }

    /**
     * @return the useOSAuthenitcationRB
     */
    public DescribedRadioButtonField getUseOSAuthenitcationRB() {
        return useOSAuthenitcationRB;
    }

    /**
     * @return the userNameField
     */
    public DescribedTextField getUserNameField() {
        return userNameField;
    }
}
