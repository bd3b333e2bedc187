package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * UI page to define Oracle user and group for the profile.
 */
public class OraclePage extends ValidatableProfileWizardPage {

    /**
     * Configuration manager
     */
    private final static GUIConfigManager CONFIG_MANAGER = GlobalContext.getGUIConfigManager( );

    /**
     * Title of this wizard page
     */
    private final static String PAGE_TITLE = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_DB_TITLE );

    /**
     * Oracle user to type in
     */
    private DescribedTextField  oracleUserField;

    /**
     * Oracle group to type in
     */
    private DescribedTextField  oracleGroupField;

    /**
     * Oracle page name
     */
    public static final String  ORACLE_PAGE            = "ORACLE_PAGE";

    /**
     * Oracle user component name
     */
    public static final String  ORACLE_USER_COMPONENT  = "ORACLE_USER_COMPONENT";

    /**
     * Oracle group component name
     */
    public static final String  ORACLE_GROUP_COMPONENT = "ORACLE_GROUP_COMPONENT";

    public OraclePage( ) {
        setName( ORACLE_PAGE );
    }

    public String getTitle( ) {
        return PAGE_TITLE;
    }

    /**
     * Creates the panel for the component on this page.
     * 
     * @return JPanel with the component.
     */
    @Override
    protected JPanel createPanel( ) {
        // A negative ipady makes a row shorter than its preferred height: -10 is used for fields
        // that show a description and 1 for fields without one. The value is read when each field
        // is added, so it is set again before every add.
        int ipadyWithoutDesc = 1;
        int ipadyWithDesc = -10;
        int startingY = 1;
        JPanel panel = new JPanel( new GridBagLayout( ) );
        panel.setOpaque( false );
        GridBagConstraints gbc = new GridBagConstraints( );
        String desc;
        gbc.gridx = 0;
        gbc.gridy = startingY;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        desc = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_HOST_ACCOUNT_DESC );
        // The field is prefilled with the configured host user default.
        oracleUserField = new DescribedTextField( //
                MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_HOST_ACCOUNT_LABEL ), //
                desc, //
                CONFIG_MANAGER.getConfigAsString( GUIConfigManager.ConfigEnum.PROFILE_HOST_USER ), //
                16 );
        // The inner component is named with a public constant so other code can find it by name.
        // Keep the string stable.
        oracleUserField.getComponent( ).setName( ORACLE_USER_COMPONENT );
        // set vertical padding
        if (Utils.isEmpty( desc ))
            gbc.ipady = ipadyWithoutDesc;
        else
            gbc.ipady = ipadyWithDesc;

        // GridBagLayout copies the constraints on add, so later changes to gbc do not move this
        // field.
        panel.add( oracleUserField, gbc );
        // set up the tool tip text
        String toolTip = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_HOST_ACCOUNT_TOOL_TIP );
        // The tooltip is set only when the localized text is non-empty, so a missing entry adds no
        // blank tooltip.
        if (!Utils.isEmpty( toolTip ))
            oracleUserField.setToolTipText( toolTip );

        desc = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_HOST_GROUP_DESC );
        oracleGroupField = new DescribedTextField( //
                MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_HOST_GROUP_LABEL ), //
                desc, //
                CONFIG_MANAGER.getConfigAsString( GUIConfigManager.ConfigEnum.PROFILE_HOST_GROUP ), //
                16 );
        oracleGroupField.getComponent( ).setName( ORACLE_GROUP_COMPONENT );
        // set vertical padding
        if (Utils.isEmpty( desc ))
            gbc.ipady = ipadyWithoutDesc;
        else
            gbc.ipady = ipadyWithDesc;

        gbc.gridx = 0;
        gbc.gridy++;
        // The last row takes all spare height and is anchored NORTH, so both fields stay at the
        // top of the page instead of being centred.
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.NORTH;
        panel.add( oracleGroupField, gbc );
        // set up the tool tip text
        toolTip = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_HOST_GROUP_TOOL_TIP );
        if (!Utils.isEmpty( toolTip ))
            oracleGroupField.setToolTipText( toolTip );

        return panel;
    }

    /**
     * Update settings in the wizard from the GUI components.
     */
    @Override
    public void updateNewSettings( ) {
        ProfileSettings settings = getNewSettings( );
        // Leading and trailing spaces are removed before the user and group are stored.
        settings.setOracleUser( oracleUserField.getText( ).trim( ) );
        settings.setOracleGroup( oracleGroupField.getText( ).trim( ) );
    }

    /**
     * Verify settings in the wizard.
     */
    @Override
    public void verifyNewSettings( ) {
    }

    /**
     * Retrieves a new instance of the next wizard page
     * 
     * @return WizardPage
     */
    @Override
    protected WizardPage getNewNextPage( ) {
        return new AuthenticationPage( );
    }

    @Override
    public void validateGUIInput( ) throws ValidationException {
    }

    public DescribedTextField getOracleGroupField( ) { 
        return oracleGroupField;
    }

    public DescribedTextField getOracleUserField( ) { 
        return oracleUserField;
    }

}
