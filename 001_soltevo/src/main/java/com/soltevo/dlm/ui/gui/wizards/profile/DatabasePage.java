package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.StringResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.ProfileFieldTextFieldValidator;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * DatabasePage represents the database page of the Profile_Wizard
 * 
 */
public class DatabasePage extends ValidatableProfileWizardPage {
    /**
     * Page title shown for the database page.
     */
    private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_DB_TITLE);

    // DatabasePage Gui Components
    private DescribedTextField dbNameField; // text field for the db name
    private DescribedTextField sidField; // text field for the sid
    private DescribedTextField hostField; // text field for host name

    // DatabasePage Gui Component Names
    public static final String DATABASE_PAGE = "DATABASE_PAGE";
    public static final String DB_NAME_COMPONENT = "DB_NAME_COMPONENT";
    public static final String DB_SID_COMPONENT = "DB_SID_COMPONENT";
    public static final String DB_HOST_COMPONENT = "DB_HOST_COMPONENT";

    /**
     * Standard constructor
     */
    public DatabasePage() {
        setName(DATABASE_PAGE);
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

        // padding for the fields depending on if a description
        // exists under the field or not
        int ipadyWithoutDesc = 1;
        // A negative ipady shrinks the cell by 10 pixels when a description sits under the field.
        // Without one, the cell grows by 1 pixel.
        int ipadyWithDesc = -10;

        // y value of the current row
        int startingY = 1;

        // the panel for the database info
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        // The first field goes in row 1. Each later field increments gridy to take the next row.
        gbc.gridy = startingY;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        // the database name field
        String desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_DB_NAME_DESC);

        dbNameField = new DescribedTextField(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_DB_NAME_LABEL), desc, "", LAFProperties.WIZARD_TEXTFIELD_COLUMNS);

        JTextField textField = (JTextField) dbNameField.getComponent();
        textField.getDocument().addDocumentListener(
                new ProfileFieldTextFieldValidator(textField, "", "dbName", false));
        textField.setName(DB_NAME_COMPONENT);

        if (Utils.isEmpty(desc)) {
            gbc.ipady = ipadyWithoutDesc;
        } else {
            gbc.ipady = ipadyWithDesc;
        }
        panel.add(dbNameField, gbc);

        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_DB_NAME_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            dbNameField.setToolTipText(toolTip);
        }

        // the sid field
        desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SID_DESC);

        sidField = new DescribedTextField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SID_LABEL),
                desc, "", LAFProperties.WIZARD_TEXTFIELD_COLUMNS);

        textField = (JTextField) sidField.getComponent();
        // The SID has its own "dbSid" validator while typing. validateGUIInput checks it only when
        // it is non-empty.
        textField.getDocument().addDocumentListener(new ProfileFieldTextFieldValidator(textField, "", "dbSid", false));
        textField.setName(DB_SID_COMPONENT);

        if (Utils.isEmpty(desc)) {
            gbc.ipady = ipadyWithoutDesc;
        } else {
            gbc.ipady = ipadyWithDesc;
        }
        gbc.gridx = 0;
        gbc.gridy++;
        panel.add(sidField, gbc);

        toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SID_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            sidField.setToolTipText(toolTip);
        }

        // the host field
        String serverHostName = ((ProfileWizard) getWizard()).getSettings().getDbHost();
        // Prefills the host from the wizard's current settings. A null host becomes an empty field
        // instead of an error. getWizard() must already be set when the panel is built.
        if (serverHostName == null) {
            serverHostName = "";
        }

        desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_HOST_DESC);

        hostField = new DescribedTextField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_HOST_LABEL),
                desc, serverHostName, LAFProperties.WIZARD_TEXTFIELD_COLUMNS);

        textField = (JTextField) hostField.getComponent();
        textField.getDocument()
                .addDocumentListener(new ProfileFieldTextFieldValidator(textField, "", "dbHostName", false));
        textField.setName(DB_HOST_COMPONENT);

        if (Utils.isEmpty(desc)) {
            gbc.ipady = ipadyWithoutDesc;
        } else {
            gbc.ipady = ipadyWithDesc;
        }

        gbc.gridx = 0;
        gbc.gridy++;
        // Only the host row has vertical weight. It absorbs spare height, and the NORTH anchor
        // keeps the three fields packed at the top.
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.NORTH;
        panel.add(hostField, gbc);

        toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_HOST_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            hostField.setToolTipText(toolTip);
        }

        return panel;
    }

    /**
     * Adds the update column to the page panel
     * 
     * @param panel
     */
    protected void addUpdateStuff(JPanel panel) {
        // Occupies column 1. The label goes in row 0, and below it the panel spans rows 1 through
        // 4 beside the field column.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.ipadx = 10;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.BOTH;
        JLabel updateLabel = new JLabel("Update");
        updateLabel.setHorizontalAlignment(JLabel.CENTER);
        panel.add(updateLabel, gbc);
        JPanel checkboxPanel = new JPanel(null);

        // Placeholder panel for the update checkboxes; it is currently empty.
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridheight = 4;
        gbc.ipadx = 10;
        gbc.fill = GridBagConstraints.BOTH;
        panel.add(checkboxPanel, gbc);
    }

    /**
     * Updates the NewSettings given this page's set
     */
    @Override
    public void updateNewSettings() {
        // An empty SID falls back to the database name. For example, with name "ORCL" and a blank
        // SID, the stored SID is "ORCL".
        String sid = sidField.getText().trim();
        if (Utils.isEmpty(sid))
            sid = dbNameField.getText().trim();

        ProfileSettings newSettings = getNewSettings();
        newSettings.setDbName(dbNameField.getText().trim());
        newSettings.setDbSid(sid);
        newSettings.setDbHost(hostField.getText().trim());
    }

    /**
     * No database settings are verified on this page. Actual DB settings to be verified on a later page.
     */
    @Override
    public void verifyNewSettings() {

    }

    /**
     * Gets the WizardPage to place as the next Wizard Page given the current set of user selections
     * 
     * @return WizardPage The next page appropriate for the current user selections
     */
    @Override
    protected WizardPage getNewNextPage() {
        WizardPage nextPage = null;
        boolean containsNonWindows = false;

        // Asks the server on the entered host for its platform. This happens while choosing the
        // next page, so that host is contacted at this step.
        ProfileSettings settings = getNewSettings();
        // We need to see if we should take the user down the oracle page or not
        SMGUIFacade smoFacade = SnapManager.createFacade(settings.getDbHost());
        StringResult result = smoFacade.getServerPlatform();
        // The match is case-insensitive, and only "windows" counts as Windows. Any other value,
        // including null, is treated as non-Windows and leads to OraclePage.
        settings.setWindows("windows".equalsIgnoreCase(result.getValue()));

        containsNonWindows = !settings.isWindows();

        if (containsNonWindows) {
            nextPage = new OraclePage();
        } else {
            nextPage = new AuthenticationPage();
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
        // Host and database name are always checked. The SID is checked only when entered, because
        // an empty SID defaults to the database name.
        String host = hostField.getText();
        try {
            ProfileSettings.verifyProfileField(host, "", "dbHostName", false);
            ProfileSettings.verifyProfileField(dbNameField.getText(), "", "dbName", false);

            if (!Utils.isEmpty(sidField.getText()))
                ProfileSettings.verifyProfileField(sidField.getText(), "", "dbSid", false);
        } catch (OperationException oe) {
            throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(oe);
        }

        // see if we have proper access to the db host.
        GUICredentialManager guiCredentialManager = GUICredentialManager.getInstance();
        boolean promptHost = guiCredentialManager.isPromptHost();
        try {
            // Host prompting is on only for this authentication attempt. The finally block restores
            // the earlier setting whether access succeeds, fails or throws.
            guiCredentialManager.setPromptHost(true);
            if (!guiCredentialManager.authenticateUserForHost(host)) {
                // The error message names the host exactly as the user entered it.
                String message = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR,
                        new Object[] { hostField.getText() });
                throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(message);
            }
        } finally {
            guiCredentialManager.setPromptHost(promptHost);
        }
    }

    /**
     * @return the dbNameField
     */
    public DescribedTextField getDbNameField() {
        return dbNameField;
    }

    /**
     * @return the hostField
     */
    public DescribedTextField getHostField() {
        return hostField;
    }

    /**
     * @return the sidField
     */
    public DescribedTextField getSidField() {
        return sidField;
    }
}
