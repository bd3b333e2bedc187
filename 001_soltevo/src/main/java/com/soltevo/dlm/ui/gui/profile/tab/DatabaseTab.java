/*
 * Builds a Swing profile tab for a database's settings and keeps it in step with the profile.
 * Database name, SID and host appear as read-only text. On non-Windows profiles there are also
 * editable Oracle user and group fields. A radio pair chooses OS or database authentication, and
 * the database choice enables a user name, a password with confirmation, and a port. The
 * constructor fills every field from getProperties().getProfile(), and refreshGUI reloads them
 * from a given profile. validateInput checks the entries, and updateSettings copies trimmed values
 * into a ProfileUpdateSettings. The radio listeners and setEnabledDBCreds share the credential
 * fields that getDBRow creates.
 */
package com.soltevo.dlm.ui.gui.profile.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.process.operation.ProfileCreateOrUpdateOperation;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.PasswordConfirmPanel;
import com.soltevo.dlm.ui.gui.common.ProfileFieldTextFieldValidator;
import com.soltevo.dlm.ui.gui.profile.ProfileProperties;
import com.soltevo.dlm.ui.gui.profile.ProfileUpdateSettings;
import com.soltevo.dlm.ui.gui.profile.ValidatableProfileTab;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.profile.ProfileSettings;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This class is used to create database tab.
 *
 */
public class DatabaseTab extends ValidatableProfileTab{

  /** Database name field.  */
  private DescribedTextField dbNameField;
  
  /** DB instace SID.  */
  private DescribedTextField sidField;
  
  /** Host name field.  */
  private DescribedTextField hostField;
  
  /** User name to access the host.  */
  private DescribedTextField oracleUserField;
  
  /** Group name of the host.  */
  private DescribedTextField oracleGroupField;
  
  /** Use OS authentication radio button.  */
  private DescribedRadioButtonField useOSAuthenitcationRB;
  
  /** Use DB authentication radio button.  */
  private DescribedRadioButtonField useDBAuthenitcation;
  
  /** DB user name field.  */
  private DescribedTextField userNameField;
  
  /** Password and confirm password fields.  */
  private PasswordConfirmPanel passwordPanel;
  
  /** Port number field.  */
  private DescribedTextField portField;

  /** The default database tab insets.  */
  private static final Insets INSETS = new Insets(1, 0, 1, 0);
  
  /** The default name of this panel.  */
  final public static String DATABASE_TAB = "DATABASE_TAB";
  
  /**
   * Create the Database tab.
   * @param props the properties of used to create the tab 
   */
  public DatabaseTab(final ProfileProperties props)
  {
    // The superclass keeps the properties so that getProperties() works inside the row builders
    // below; this call has to come before them.
    super(props);
    setName(DATABASE_TAB);
    setLayout(new GridLayout());
    // The three rows are added top to bottom (database details, authentication choice, connection
    // credentials), and finish() is called only once all of them are in.
    FormRowPanel formRowPanel = new FormRowPanel();
    formRowPanel.addFormRow(getRow());
    formRowPanel.addFormRow(getRadioButtonRow());
    formRowPanel.addFormRow(getDBRow());
    formRowPanel.finish();
    add(formRowPanel);
  }

  /**
   * Generates the database name section.
   * @return FormRow formed 
   */
  private FormRow getRow() 
  {
    // Every field sits in column 0 of one GridBagLayout with full horizontal weight, so the fields
    // stack vertically and stretch to the panel width.
    FormRow row = new FormRow();
    row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_PROPERTIES_DATABASE_TITLE));
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = INSETS;
    Profile profile = getProperties().getProfile();
    
    // The name, SID and host fields are made non-editable, right-aligned, transparent and given a
    // 1-pixel empty border, so each value reads like a label beside its caption.
    dbNameField = new DescribedTextField(
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_DB_NAME) + ":", 
        "", profile.getDbName(), LAFProperties.PROPERTIES_TEXTFIELD_COLUMNS);
    JTextField textField = (JTextField)dbNameField.getComponent();
    textField.setEditable(false);
    textField.setHorizontalAlignment(JTextField.RIGHT);
    textField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    textField.setOpaque(false);
    panel.add(dbNameField, gbc);
    
    sidField = new DescribedTextField(
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_SID) + ":",
        "", profile.getSid(), LAFProperties.PROPERTIES_TEXTFIELD_COLUMNS);
    textField  = (JTextField)sidField.getComponent();
    textField.setEditable(false);
    textField.setHorizontalAlignment(JTextField.RIGHT);
    textField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    textField.setOpaque(false);
    panel.add(sidField, gbc);
    
    hostField = new DescribedTextField(
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_HOST) + ":",
        "", profile.getHost(), LAFProperties.PROPERTIES_TEXTFIELD_COLUMNS);
    textField  = (JTextField)hostField.getComponent();
    textField.setEditable(false);
    textField.setHorizontalAlignment(JTextField.RIGHT);
    textField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    textField.setOpaque(false);
    // The host field gets a document listener that checks its text against the "dbHostName"
    // profile rule as it changes, and it is also passed to enableApplyOnChange on the shared
    // properties.
    textField.getDocument().addDocumentListener(new ProfileFieldTextFieldValidator(
        textField,
        "", 
        "dbHostName", 
        false));
    getProperties().enableApplyOnChange(hostField); 
    
    // The host field goes into the row and then into the panel; since a Swing component has only
    // one parent, it ends up in the panel.
    row.addComponent(hostField);
    panel.add(hostField, gbc);

    // The Oracle user and group fields are built only for non-Windows profiles and stay null
    // otherwise. For that reason updateSettings, refreshGUI and setEnabledAll repeat this same
    // isWindows test before touching them.
    if (!getProperties().getProfile().isWindows())
    {
      oracleUserField = new DescribedTextField(
          MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_ORACLE_USER) + ":",
          "", profile.getOracleUser(), LAFProperties.PROPERTIES_TEXTFIELD_COLUMNS);    
      textField  = (JTextField)oracleUserField.getComponent();
      textField.getDocument().addDocumentListener(new ProfileFieldTextFieldValidator(
          textField,
          "", 
          "oracleHostUserName", 
          false));
      getProperties().enableApplyOnChange(oracleUserField); 
      panel.add(oracleUserField, gbc);
      
      oracleGroupField = new DescribedTextField(
          MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_ORACLE_GROUP) + ":",
          "", profile.getOracleGroup(), LAFProperties.PROPERTIES_TEXTFIELD_COLUMNS);
      textField  = (JTextField)oracleGroupField.getComponent();
      textField.getDocument().addDocumentListener(new ProfileFieldTextFieldValidator(
          textField,
          "", 
          "oracleHostGroupName", 
          false));
      getProperties().enableApplyOnChange(oracleGroupField); 
      panel.add(oracleGroupField, gbc);
    }
    
    row.addComponent(panel);
    return row;
  }
  
  /**
   * Generates the radio button row.
   * @return FormRow formed 
   */
  private FormRow getRadioButtonRow() 
  {
    // The shared ButtonGroup makes the two buttons mutually exclusive. Their initial states come
    // from isUsesOSAuthentication and its negation, so exactly one of them starts selected.
    ButtonGroup bg = new ButtonGroup();
    FormRow row = new FormRow();
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = INSETS;
    Profile profile = getProperties().getProfile();
    
    useOSAuthenitcationRB = new DescribedRadioButtonField(
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_USE_O_S_AUTH_LABEL),
        "", 
        profile.isUsesOSAuthentication(), 
        bg);
    getProperties().enableApplyOnChange(useOSAuthenitcationRB); 
    ((JRadioButton)useOSAuthenitcationRB.getComponent()).addActionListener(new ActionListener(){
      public void actionPerformed(final ActionEvent e)
      {
        setEnabledDBCreds(false);
      }
    });
    panel.add(useOSAuthenitcationRB, gbc);
    String toolTip = "";
    if (!com.soltevo.dlm.common.Utils.isEmpty(toolTip))
    {      
      useOSAuthenitcationRB.setToolTipText(toolTip);
    }
    
    useDBAuthenitcation = new DescribedRadioButtonField(
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_USE_D_B_AUTH_LABEL),
        "", 
        !profile.isUsesOSAuthentication(), 
        bg);
    getProperties().enableApplyOnChange(useDBAuthenitcation); 
    ((JRadioButton)useDBAuthenitcation.getComponent()).addActionListener(new ActionListener(){
      public void actionPerformed(final ActionEvent e)
      {
        setEnabledDBCreds(true);
      }
    });
    panel.add(useDBAuthenitcation, gbc);
    toolTip = "";
    if (!com.soltevo.dlm.common.Utils.isEmpty(toolTip))
    {      
      useOSAuthenitcationRB.setToolTipText(toolTip);
    }

    row.addComponent(panel);
    return row;
  }
  
  /**
   * Set the state of DB credentials to the given value.
   * @param enabled if true database credentials are enabled else disabled 
   */
  private void setEnabledDBCreds(final boolean enabled)
  {
    // The method needs userNameField, passwordPanel and portField to exist, which is only true
    // once getDBRow has built them; any earlier call would throw a NullPointerException.
    userNameField.setEnabled(enabled);
    passwordPanel.setEnabled(enabled);
    portField.setEnabled(enabled);
  }

  /**
   * Builds the DB connection row.
   * @return FormRow formed with the DB credentials and port
   */
  private FormRow getDBRow() 
  {
    FormRow row = new FormRow();
    row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_PROPERTIES_CONNECTION_TITLE));
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);

    Profile profile = getProperties().getProfile();
    
    // The grid here puts labels in column 0, with rows 0 to 3 for user name, password,
    // confirmation and port, and the input fields to the right anchored EAST.
    JLabel userNameLabel = new JLabel(
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_NAME_LABEL) + ":"); 
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1;
    gbc.anchor = GridBagConstraints.WEST;
    panel.add(userNameLabel, gbc);

    userNameField = new DescribedTextField(
        "", "", profile.getUserName(), LAFProperties.PROPERTIES_TEXTFIELD_COLUMNS);
    JTextField textField  = (JTextField)userNameField.getComponent();
    textField.getDocument().addDocumentListener(new ProfileFieldTextFieldValidator(
        textField,
        "", 
        "dbUsername", 
        false));
    getProperties().enableApplyOnChange(userNameField); 
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.gridwidth = 2;
    gbc.anchor = GridBagConstraints.EAST;
    panel.add(userNameField, gbc);

    JLabel passwordLabel = new JLabel(
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD_LABEL) + ":"); 
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(8, 0, 1, 0);
    panel.add(passwordLabel, gbc);

    JLabel password2Label = new JLabel(
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD2_LABEL) + ":"); 
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(8, 0, 1, 0);
    panel.add(password2Label, gbc);
    
    // The password panel starts with the profile's stored password. It sits in column 2 and spans
    // rows 1 and 2, so its two fields line up beside the password and confirmation labels in
    // column 0.
    passwordPanel = 
      new PasswordConfirmPanel(
          false, 
          true, 
          getProperties().getProfile().getDbPassword(), 
          getProperties(),
          10, 8);
    gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = 1;
    gbc.gridheight = 2;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.insets = new Insets(5, 0, 4, 0);
    panel.add(passwordPanel, gbc);
    
    JLabel portLabel = new JLabel(
            MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_PORT) + ":"); 
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        panel.add(portLabel, gbc);
    
    // The port is kept as text and checked live against the "dbPortNumber" rule, the same key
    // validateInput uses later.
    portField = new DescribedTextField(
            "", "", profile.getPort(), LAFProperties.PROPERTIES_TEXTFIELD_COLUMNS);
    textField  = (JTextField)portField.getComponent();
    textField.getDocument().addDocumentListener(new ProfileFieldTextFieldValidator(
        textField,
        "", 
        "dbPortNumber", 
        false));
    getProperties().enableApplyOnChange(portField);
    gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.EAST;
        panel.add(portField, gbc); 

    // This sets the starting enabled state of the credentials: a profile that uses OS
    // authentication gets them disabled. It must stay after portField is created, because
    // setEnabledDBCreds reads all three fields.
    setEnabledDBCreds(!profile.isUsesOSAuthentication());
    
    row.addComponent(panel);
    return row;
  }


  /**
   * Update the setting to current values in gui.
   * @param settings settings to be updated
   * @throws ValidationException if validation fails
   */
  @Override
  public void updateSettings(final ProfileUpdateSettings settings) 
    throws ValidationException
    {
    // Each value passes through getTrimmedNonNullText, which gives trimmed text; for example, "
    // orcl " is stored as "orcl".
    settings.setDbName(
        com.soltevo.dlm.ui.gui.common.Utils.getTrimmedNonNullText(dbNameField.getText()));
    settings.setDbSid(
        com.soltevo.dlm.ui.gui.common.Utils.getTrimmedNonNullText(sidField.getText()));
    settings.setDbHost(
        com.soltevo.dlm.ui.gui.common.Utils.getTrimmedNonNullText(hostField.getText()));
    if (!getProperties().getProfile().isWindows())
    {
      settings.setOracleUser(
          com.soltevo.dlm.ui.gui.common.Utils.getTrimmedNonNullText(oracleUserField.getText()));
      settings.setOracleGroup(
          com.soltevo.dlm.ui.gui.common.Utils.getTrimmedNonNullText(oracleGroupField.getText()));
    }
    // The OS flag is read from the OS button alone. Because the group is exclusive, the database
    // branch below is its complement.
    settings.setUseOSAuthentication(useOSAuthenitcationRB.isSelected());
    if (useDBAuthenitcation.isSelected())
    {
      settings.setDbUserName(
          com.soltevo.dlm.ui.gui.common.Utils.getTrimmedNonNullText(userNameField.getText()));
      settings.setDbPassword(passwordPanel.getPassword());
	  settings.setDbPort(
	            com.soltevo.dlm.ui.gui.common.Utils.getTrimmedNonNullText(portField.getText()));
    }
    else
    {
      // With OS authentication, user name, password and port are set to null on purpose, so the
      // saved settings hold no database credentials even if the fields still show old text.
      settings.setDbUserName(null);
      settings.setDbPassword(null);
	  settings.setDbPort(null);
      
    }
    }


  /**
   * Update the values to specified profile values.
   * @param profile the latest profile 
   */
  @Override
  public void refreshGUI(final Profile profile)
  {
    // The fields are reloaded from the profile argument, but the Windows test still reads the
    // profile held by the properties, because that is what decided whether the Oracle fields were
    // built.
    dbNameField.setText(profile.getDbName());
    sidField.setText(profile.getSid());
    hostField.setText(profile.getHost());
    if (!getProperties().getProfile().isWindows())
    {
      oracleUserField.setText(profile.getOracleUser());
      oracleGroupField.setText(profile.getOracleGroup());
    }
    // Both branches reload user name, port and password from the profile. The OS-authentication
    // branch also calls deselect on the password panel before refreshing it.
    if (useDBAuthenitcation.isSelected())
    {
      userNameField.setText(profile.getUserName());
      portField.setText(profile.getPort());
      passwordPanel.refreshGUI(profile.getDbPassword());
    }
    else
    {
      userNameField.setText(profile.getUserName());
      portField.setText(profile.getPort());
      passwordPanel.deselect();
      passwordPanel.refreshGUI(profile.getDbPassword());
    }

    // updateUI is called after the texts change so the tab's look-and-feel delegate is applied
    // again.
    updateUI();
  }


  /**
   * Verify the user inputs are valid. 
   * @throws ValidationException if any invalid users input
   */
  public void validateInput()
  throws ValidationException
  {
    // The password and its confirmation are checked first, even when OS authentication is
    // selected, before any field rules or the host access check run.
    passwordPanel.validatePasswords();
    try
    {
      ProfileSettings.verifyProfileField(com.soltevo.dlm.ui.gui.common.Utils.getTrimmedNonNullText(hostField.getText()), 
          "", 
          "dbHostName", false);
      ProfileSettings.verifyProfileField(
          com.soltevo.dlm.ui.gui.common.Utils.getTrimmedNonNullText(dbNameField.getText()), 
          "", 
          "dbName", false);
      // The SID is optional. It is checked only when its trimmed text is non-empty, so an entry of
      // "   " trims to empty and passes without a check.
      String text = com.soltevo.dlm.ui.gui.common.Utils.getTrimmedNonNullText(sidField.getText());
      if (!com.soltevo.dlm.common.Utils.isEmpty(text))
      {
        ProfileSettings.verifyProfileField(sidField.getText().trim(),
            "", 
            "dbSid", false);
      }
    }
    catch (OperationException oe)
    {
      // An OperationException from any field rule becomes a ValidationException, so callers deal
      // with one exception type.
      throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(oe);
    }

    // The current user must be able to access the trimmed host through the GUICredentialManager
    // singleton. If not, a localized host-access message with the host name filled in is thrown.
    if (!GUICredentialManager.getInstance().authenticateUserForHost(
        com.soltevo.dlm.ui.gui.common.Utils.getTrimmedNonNullText(hostField.getText())))
    {
      String message = MessageBundle.localizeMessage(
          GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR,
          new Object [] {
              com.soltevo.dlm.ui.gui.common.Utils.getTrimmedNonNullText(hostField.getText())});
    
      throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(message);
    }
    
    // The credential rules apply only under database authentication, in the same way
    // updateSettings saves those fields only in that case. The password is checked through
    // ProfileCreateOrUpdateOperation rather than ProfileSettings, with its last argument true.
    if (useDBAuthenitcation.isSelected())
    {
      try
      {
        ProfileSettings.verifyProfileField(
            com.soltevo.dlm.ui.gui.common.Utils.getTrimmedNonNullText(userNameField.getText()),
            "", 
            "dbUsername", false);
        ProfileCreateOrUpdateOperation.verifyProfileField(
            passwordPanel.getPassword(),
            "", 
            "dbPassword", true);
        ProfileSettings.verifyProfileField(
            com.soltevo.dlm.ui.gui.common.Utils.getTrimmedNonNullText(portField.getText()),
            "", 
            "dbPortNumber", false);
      }
      catch (OperationException oe)
      {
        throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(oe);
      }
    }
  }


  /**
   * Set all fields in the panel to enabled or disabled depending upon the <b>enabled</b>
   * value.
   * @param enabled <code>true</code> to enable else <code>false</code>.
   */
  @Override
  public void setEnabledAll(final boolean enabled)
  {
    // Name, SID, host and both radio buttons follow the enabled argument directly, and the Oracle
    // fields follow it only when they exist.
    dbNameField.setEnabled(enabled);
    sidField.setEnabled(enabled);
    hostField.setEnabled(enabled);
    if (!getProperties().getProfile().isWindows())
    {
      oracleUserField.setEnabled(enabled);
      oracleGroupField.setEnabled(enabled);
    }
    useOSAuthenitcationRB.setEnabled(enabled);
    useDBAuthenitcation.setEnabled(enabled);
    // The credential fields are changed only while database authentication is selected. Under OS
    // authentication they keep the disabled state set by setEnabledDBCreds, so setEnabledAll(true)
    // does not turn them back on.
    if (useDBAuthenitcation.isSelected())
    {
      userNameField.setEnabled(enabled);
      passwordPanel.setEnabled(enabled);
      portField.setEnabled(enabled);
    }
  }
}
