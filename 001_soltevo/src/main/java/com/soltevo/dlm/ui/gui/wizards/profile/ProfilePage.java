/*
 * Builds the wizard page where the user enters a profile name, a password typed twice and a
 * comment, and copies these together with the repository connection details into the wizard's new
 * profile settings. createPanel stacks four described fields, one per grid row, and gives the name
 * and comment fields a ProfileFieldTextFieldValidator that listens to their documents.
 * validateGUIInput checks that the two passwords agree and checks the comment, and it clears both
 * password fields when the password check fails. updateNewSettings stores the entered values, and
 * verifyNewSettings runs the settings' own basic profile checks.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.DescribedPasswordField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.ProfileFieldTextFieldValidator;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * UI page to define user credentials for the profile.
 */
public class ProfilePage extends ValidatableProfileWizardPage {

    /**
     * Title of this wizard page
     */
    private final static String     PAGE_TITLE                = MessageBundle
                                                                      .localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_PROFILE_TITLE );

    /**
     * Profile name to type in
     */
    private DescribedTextField      nameField;

    /**
     * Password to type in
     */
    private DescribedPasswordField  passwordField1;

    /**
     * Password to retype
     */
    private DescribedPasswordField  passwordField2;

    /**
     * Comment to type in
     */
    private DescribedTextField      commentField;

    /**
     * Profile page name
     */
    public static final String      PROFILE_PAGE              = "PROFILE_PAGE";

    /**
     * Profile name component
     */
    public static final String      PROFILE_NAME_COMPONENT    = "PROFILE_NAME_COMPONENT";

    /**
     * Password component
     */
    public static final String      PROFILE_PASSWORD1_COMPONENT    = "PROFILE_PASSWORD1_COMPONENT";

    /**
     * Password component
     */
    public static final String      PROFILE_PASSWORD2_COMPONENT    = "PROFILE_PASSWORD2_COMPONENT";

    /**
     * Profile comment component
     */
    public static final String      COMMENT_COMPONENT         = "COMMENT_COMPONENT";

    public ProfilePage( ) {
        // Page name used to look up this page by name.
        setName( PROFILE_PAGE );
    }

    public String getTitle( ) {
        return PAGE_TITLE;
    }

    /**
     * Create the profile creation wizard page panel.
     * 
     * @return JPanel with the component.
     */
    @Override
    protected JPanel createPanel( ) {
        // A row with a description gets ipady -10, which lowers the field's minimum height to keep
        // the row compact; a row without one gets 1.
        int ipadyWithoutDesc = 1;
        int ipadyWithDesc = -10;
        // The name field goes in row 1, and each later field increments gridy, so the four fields
        // fill rows 1 to 4.
        int startingY = 1;
        JPanel panel = new JPanel( new GridBagLayout( ) );
        panel.setOpaque( false );
        GridBagConstraints gbc = new GridBagConstraints( );
        String desc;
        gbc.gridx = 0;
        gbc.gridy = startingY;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        desc = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NAME_DESC );
        nameField = new DescribedTextField( //
                MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NAME_LABEL ), //
                desc, "", LAFProperties.WIZARD_TEXTFIELD_COLUMNS );
        // The cast relies on the name field's component being a JTextField; the same variable is
        // reused later for the comment field.
        JTextField textField = ( JTextField )nameField.getComponent( );
        // The validator is attached to the document, so the name is checked as the user types
        // rather than only when leaving the page.
        textField.getDocument( ).addDocumentListener(
                new ProfileFieldTextFieldValidator( textField, "", "profileName", false ) );
        textField.setName( PROFILE_NAME_COMPONENT );
        // set vertical padding
        if (Utils.isEmpty( desc ))
            gbc.ipady = ipadyWithoutDesc;
        else
            gbc.ipady = ipadyWithDesc;

        panel.add( nameField, gbc );
        // set the tool tip text
        String toolTipText = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NAME_TOOL_TIP );
        if (!Utils.isEmpty( toolTipText ))
            nameField.setToolTipText( toolTipText );

        desc = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_PROFILE_PASSWORD_DESC );
        passwordField1 = new DescribedPasswordField( //
                MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_PROFILE_PASSWORD_LABEL ), //
                desc,
                "",
                LAFProperties.WIZARD_TEXTFIELD_COLUMNS );
        passwordField1.getComponent( ).setName( PROFILE_PASSWORD1_COMPONENT );
        // set vertical padding
        if (Utils.isEmpty( desc ))
            gbc.ipady = ipadyWithoutDesc;
        else
            gbc.ipady = ipadyWithDesc;

        gbc.gridx = 0;
        // ipady has already been set for this field's description before the row is advanced and
        // the field added.
        gbc.gridy++;
        panel.add( passwordField1, gbc );
        // set the tool tip text
        toolTipText = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_PROFILE_PASSWORD_TOOL_TIP );
        if (!Utils.isEmpty( toolTipText ))
            passwordField1.setToolTipText( toolTipText );

        desc = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_PROFILE_PASSWORD2_DESC );
        passwordField2 = new DescribedPasswordField( //
                MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_PROFILE_PASSWORD2_LABEL ), //
                desc, //
                "", //
                16 );
        passwordField2.getComponent( ).setName( PROFILE_PASSWORD2_COMPONENT );
        // set vertical padding
        if (Utils.isEmpty( desc ))
            gbc.ipady = ipadyWithoutDesc;
        else
            gbc.ipady = ipadyWithDesc;

        gbc.gridx = 0;
        gbc.gridy++;
        panel.add( passwordField2, gbc );
        // set the tool tip text
        toolTipText = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_PROFILE_PASSWORD2_TOOL_TIP );
        if (!Utils.isEmpty( toolTipText ))
            passwordField2.setToolTipText( toolTipText );

        desc = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_COMMENT_DESC );
        commentField = new DescribedTextField( //
                MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_COMMENT_LABEL ), //
                desc, "", LAFProperties.WIZARD_COMMENT_COLUMNS );
        textField = ( JTextField )commentField.getComponent( );
        // Same validator setup as the name field, keyed as profileComment; validateGUIInput
        // repeats this comment check with the same arguments on the trimmed text.
        textField.getDocument( ).addDocumentListener(
                new ProfileFieldTextFieldValidator( textField, "", "profileComment", false ) );
        commentField.getComponent( ).setName( COMMENT_COMPONENT );
        // set vertical padding
        if (Utils.isEmpty( desc ))
            gbc.ipady = ipadyWithoutDesc;
        else
            gbc.ipady = ipadyWithDesc;

        gbc.gridx = 0;
        gbc.gridy++;
        // Only the last row gets vertical weight and a NORTH anchor, so spare height collects
        // below the comment and the fields stay packed at the top.
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.NORTH;
        panel.add( commentField, gbc );
        // set the tool tip text
        toolTipText = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_COMMENT_TOOL_TIP );
        if (!Utils.isEmpty( toolTipText ))
            commentField.setToolTipText( toolTipText );

        return panel;
    }

    /**
     * Retrieves a new instance of the next wizard page
     * 
     * @return WizardPage
     */
    @Override
    protected WizardPage getNewNextPage( ) {
        // Always a new DatabasePage instance.
        return new DatabasePage( );
    }

    /**
     * Setup the next page.
     * 
     * @return WizardPage the next page
     */
    @Override
    protected WizardPage setupNextPage( ) {
        return super.setupNextPage( );
    }

    @Override
    public void updateNewSettings( ) {
        // A NumberFormatException raised while setting the name is turned into an
        // OperationException carrying a localized message.
        try {
            getNewSettings( ).setProfileName( nameField.getText( ).trim( ) );
        } catch (NumberFormatException nfe) {
            throw new OperationException (
                MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_BACKUP_NUMBERS ) );
        }

        getNewSettings( ).setComment( commentField.getText( ).trim( ) );
        // Only the first password field is stored; its agreement with the second field is checked
        // in validateGUIInput.
        getNewSettings( ).setPassword( new String( passwordField1.getPassword( ) ) );
        // The repository held by the wizard supplies the database name and the JDBC connection
        // properties: username, password, host, port as a string and database name.
        Repository repo = ( ( ProfileWizard )getWizard() ).getRepository( );
        RepositoryDescriptor desc = repo.getRepositoryDescriptorWithAuthentication( );
        getNewSettings( ).setRepositoryName( desc.getDatabaseName( ) );
        getNewSettings( ).setRepositoryJdbc( new ProfileSettings.JdbcConnectionProps( desc.getUsername( ), desc.getPassword( ), desc
                .getHost( ), desc.getPort( ).toString( ), desc.getDatabaseName( ) ) );
    }

    @Override
    public void verifyNewSettings( ) {
        // The check is delegated to the settings object, using the values stored by
        // updateNewSettings.
        getNewSettings( ).verifyProfileBasics( );
    }

    @Override
    public void validateGUIInput( ) throws ValidationException {
        // On any password validation failure, both fields are cleared before the exception is
        // rethrown, so the user must retype both; the comment check runs only after the passwords
        // pass.
        try {
            com.soltevo.dlm.ui.gui.common.Utils.validatePasswords( new String( passwordField1.getPassword( ) ),
                    new String( passwordField2.getPassword( ) ) );
        } catch (ValidationException ve) {
            passwordField1.setText( "" );
            passwordField2.setText( "" );
            throw ve;
        }
        // let's check the comment
        ProfileSettings.verifyProfileField( commentField.getText( ).trim( ), "", "profileComment", false );
    }

    /**
     * These getters return null until createPanel has created the fields.
     */
    public DescribedPasswordField getPasswordField1( ) {
        return passwordField1;
    }    

    public DescribedPasswordField getPasswordField2( ) {
        return passwordField2;
    }    

    public DescribedTextField getNameField( ) { 
        return nameField;
    }

    public DescribedTextField getCommentField( ) { 
        return commentField;
    }

}
