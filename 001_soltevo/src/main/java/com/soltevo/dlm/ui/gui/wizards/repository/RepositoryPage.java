/*
 * Collects the database user, password, host, port and database name for a repository, then stores
 * them in the wizard's RepositorySettings together with a derived repository name. validateInput
 * checks each field's format and rejects a connection that matches an already registered
 * repository. When the target schema already holds a repository version, it asks whether to add,
 * overwrite or cancel, and records the answer as the settings Option. setupNextPage copies the
 * trimmed values into the settings before ExecutePage is shown, and onCancel marks the wizard
 * cancelled.
 */
package com.soltevo.dlm.ui.gui.wizards.repository;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.DescribedPasswordField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.ValidationUtilsTextFieldValidator;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;
import netapp.sumo.toolkit.validate.ValidationHandledException;

/**
 * WizardPage that collects the following information from the wizard:
 *  - user (database schema) name
 *  - user password
 *  - host name of server that serves the database
 *  - port number of database on server
 *  - sid/name of database
 *  
 * In addition, the name of the repository is derived from the passwordless
 * connection info of these settings.
 */
public class RepositoryPage extends ValidatableDataCollectionWizardPage {

    /**
     * Package-visible and localized once at class initialization.
     */
    static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_REPOSITORY_TITLE);
    
    /**
     * Assigned in getRows, so they stay null until getPageContent has built the form;
     * validateInput and setupNextPage read them without a null check.
     */
    private DescribedTextField userNameField;
    private DescribedPasswordField passwordField1;
    private DescribedTextField hostField;
    private DescribedTextField portField;
    private DescribedTextField dbNameField;

    public static final String REPOSITORY_PAGE = "REPOSITORY_PAGE";
    /**
     * Names set on the inner Swing components so each field can be found by name.
     */
    public static final String USER_COMPONENT = "USER_COMPONENT";
    public static final String PASSWORD_COMPONENT = "PASSWORD_COMPONENT";
    public static final String HOST_COMPONENT = "HOST_COMPONENT";
    public static final String PORT_COMPONENT = "PORT_COMPONENT";
    public static final String DBNAME_COMPONENT = "DBNAME_COMPONENT";
    
    public RepositoryPage() {
        setName(REPOSITORY_PAGE);
    }

    public String getTitle() {
        return PAGE_TITLE;
    }

    /**
     * Each call rebuilds the fields through getRows, replacing the references that validateInput
     * and setupNextPage read.
     */
    public JPanel getPageContent() {
        JPanel page = new JPanel(new BorderLayout());
        page.setOpaque(false);

        FormRowPanel formRowPanel = new FormRowPanel();
        formRowPanel.setOpaque(false);

        formRowPanel.addFormRow(getRows());
        formRowPanel.finish();

        page.add(formRowPanel, BorderLayout.CENTER);

        return page;
    }

    private FormRow getRows() {
        FormRow row = new FormRow();

        
        // ------------- USER NAME FIELD ------------------------------------------------------
        userNameField = new DescribedTextField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_USER_NAME_LABEL),
                                               MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_USER_NAME_DESC),
                                               "", LAFProperties.WIZARD_TEXTFIELD_COLUMNS);

        // The document listener validates the text as it is typed against the given attribute key;
        // the same keys (dbUsername, dbHostName, dbPortNumber, dbName) are checked again in
        // validateInput.
        JTextField textField = (JTextField) userNameField.getComponent();
        textField.getDocument().addDocumentListener(new ValidationUtilsTextFieldValidator(textField, "repository.attribute",
                                                                                          GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_USER_NAME_LABEL, "dbUsername", false));
        textField.setName(USER_COMPONENT);
        row.addComponent(userNameField);

        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_USER_NAME_TOOL_TIP);
        // A tooltip is attached only when its localized text is non-empty, so an empty message
        // leaves the field without one.
        if (!Utils.isEmpty(toolTip)) {
            userNameField.setToolTipText(toolTip);
        }

        
        // ------------- PASSWORD FIELD -------------------------------------------------------
        passwordField1 = new DescribedPasswordField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PASSWORD_LABEL),
                                                    MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PASSWORD_DESC),
                                                    "", LAFProperties.WIZARD_TEXTFIELD_COLUMNS);

        // no live validator on the password field; it is checked in validateInput()
        passwordField1.getComponent().setName(PASSWORD_COMPONENT);
        row.addComponent(passwordField1);

        toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PASSWORD_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            passwordField1.setToolTipText(toolTip);
        }

        
        // ------------ HOST FIELD ------------------------------------------------------------
        hostField = new DescribedTextField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_HOST_LABEL),
                                           MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_HOST_DESC),
                                           "", LAFProperties.WIZARD_TEXTFIELD_COLUMNS);

        // The local textField is reassigned for each field, so each listener and name binds to the
        // component fetched just above it.
        textField = (JTextField) hostField.getComponent();
        textField.getDocument().addDocumentListener(new ValidationUtilsTextFieldValidator(textField, "repository.attribute",
                                                                                          GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_HOST_LABEL, "dbHostName", false));
        textField.setName(HOST_COMPONENT);

        row.addComponent(hostField);

        toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_HOST_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            hostField.setToolTipText(toolTip);
        }

        
        // ------------- PORT FIELD -----------------------------------------------------------
        portField = new DescribedTextField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PORT_LABEL),
                                           MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PORT_DESC),
                                           "", LAFProperties.WIZARD_PORTFIELD_COLUMNS);

        // Port text is validated as text like the other fields; it is converted to an Integer only
        // in setupNextPage and validateInput.
        textField = (JTextField) portField.getComponent();
        textField.getDocument().addDocumentListener(new ValidationUtilsTextFieldValidator(textField, "repository.attribute",
                                                                                          GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PORT_LABEL, "dbPortNumber", false));
        portField.getComponent().setName(PORT_COMPONENT);

        row.addComponent(portField);

        toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PORT_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            portField.setToolTipText(toolTip);
        }

        
        // ------------- DB NAME FIELD --------------------------------------------------------
        dbNameField = new DescribedTextField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DB_NAME_LABEL),
                                             MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DB_NAME_DESC),
                                             "", LAFProperties.WIZARD_TEXTFIELD_COLUMNS);

        textField = (JTextField) dbNameField.getComponent();
        textField.getDocument().addDocumentListener(new ValidationUtilsTextFieldValidator(textField, "repository.attribute",
                                                                                          GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DB_NAME_LABEL, "dbName", false));
        textField.setName(DBNAME_COMPONENT);

        row.addComponent(dbNameField);

        toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DB_NAME_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            dbNameField.setToolTipText(toolTip);
        }

        
        // ------------- RETURN--------------------------------------------------------------
        return row;
    }

    /**
     * The next page is a new ExecutePage, which summarizes the settings written by setupNextPage.
     */
    @Override
    protected WizardPage getNewNextPage() {
        return new ExecutePage(getWizard());
    }

    @Override
    protected WizardPage setupNextPage() throws Exception {
        RepositorySettings settings = ((RepositoryWizard) getWizard()).getSettings();
        // User, host and database name are trimmed, but the password below is kept exactly as
        // typed.
        String userName = userNameField.getText().trim();
        String hostName = hostField.getText().trim();
        String dbName = dbNameField.getText().trim();
        String password = new String(passwordField1.getPassword());
        // The port text must parse as a decimal int: "5000" becomes 5000, while "50a0" makes new
        // Integer throw a NumberFormatException out of this method.
        Integer port = new Integer(portField.getText().trim());
        
        settings.setDbName(dbName);
        settings.setHostName(hostName);
        settings.setPassword(password);
        settings.setPort(port);
        // The repository name is the string form of the descriptor's passwordless connection info,
        // built from the same local values stored above.
        settings.setRepositoryName(new RepositoryDescriptor(dbName,
                                                            userName,
                                                            password,
                                                            hostName,
                                                            port)
                                       .toPasswordlessConnectionInfo()
                                       .toString());
        settings.setUserName(userName);

        return getNextPage();
    }

    public void onEntry() {
    }

    /**
     * Runs three checks in order and stops at the first failure, reporting it as a
     * ValidationException. The checks are field format, then a duplicate of a registered
     * repository, then an existing schema at the target, which prompts the user. Only the third
     * check writes to the settings.
     */
    public void validateInput() throws ValidationException {
        List<Repository> repos = Root.getRepositories();
        String userName1 = userNameField.getText().trim();
        String hostName1 = hostField.getText().trim();
        String dbName1 = dbNameField.getText().trim();
        String port1 = portField.getText().trim();
    
        
        try {
            // Fields are checked in form order. The password is checked untrimmed and with the
            // last argument true, unlike the others.
            ValidationUtils.verifyField("repository.attribute", userName1,
                                        GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_USER_NAME_LABEL, "dbUsername", false);
            
            ValidationUtils.verifyField("repository.attribute", new String(passwordField1.getPassword()),
                                        GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PASSWORD_LABEL, "dbPassword", true);
            
            ValidationUtils.verifyField("repository.attribute", hostName1,
                                        GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_HOST_LABEL, "dbHostName", false);
            
            ValidationUtils.verifyField("repository.attribute", port1,
                                        GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PORT_LABEL, "dbPortNumber", false);
            
            ValidationUtils.verifyField("repository.attribute", dbName1,
                                        GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DB_NAME_LABEL, "dbName", false);
        }
        catch (OperationException oe) {
            // Turns the first format failure into the page's ValidationException.
            throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(oe);
        }
        
        
        // Each registered repository is compared on its trimmed user, host and sid plus its port;
        // with no repositories the loop does nothing. For example, entering user app, host dbhost,
        // port 5000 and database sales fails when a registered repository has exactly those four
        // values.
        for (Repository repository : repos) {
            String userName2 = repository.getUserName().trim();
            String hostName2 = repository.getHost().trim();
            String dbName2 = repository.getSid().trim();
            Integer port2 = repository.getPort();

            if (Repository.areRepositoriesEqual(userName1, hostName1, dbName1, new Integer(port1), userName2, hostName2, dbName2,
                                                port2)) {
                // The message arguments are the existing repository's name followed by the entered
                // user, host and database name; the port is not included.
                String message = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_REPOSITORY_NAME_EXISTS,
                                                               new Object[] {
                                                                             repository.getName(), userName1, hostName1, dbName1 });
                throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(message);
            }
        }

        // Port and password are read again from the fields to build the descriptor below.
        String port = portField.getText().trim();
        String password = new String(passwordField1.getPassword());

      
        RepositorySettings settings = ((RepositoryWizard) getWizard()).getSettings();
        // CANCEL is stored first, so when no existing schema is found the option stays CANCEL and
        // ExecutePage and FinishPage treat it as a plain create. It is replaced only when the
        // dialog below is shown.
        settings.setOption(RepositorySettings.Option.CANCEL.getNumber());

        try {
            // an existing repository schema lets the user choose to add, overwrite or cancel
            if (ReadOnlyRepositoryCacheManager.getInstance().getRepositoryVerion(new RepositoryDescriptor(dbName1,
                                                                                                          userName1,
                                                                                                          password,
                                                                                                          hostName1,
                                                                                                          new Integer(port))) != null) {
                // Returns the index of the chosen entry (0 ADD, 1 OVERWRITE, 2 CANCEL) or
                // JOptionPane.CLOSED_OPTION (-1) when the dialog is dismissed, which is stored as
                // CANCEL. Otherwise the value is stored as the option number unchanged, so the
                // array order must agree with the Option numbering.
                int option = JOptionPane.showOptionDialog(getWizard(),
                                                          com.soltevo.dlm.ui.gui.common.Utils.wrapString(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_CREATE_WARNING)
                                                                               + "\n\n", 60),
                                                          MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_CREATE_WARNING_TITLE),
                                                          JOptionPane.YES_NO_CANCEL_OPTION,
                                                          JOptionPane.WARNING_MESSAGE,
                                                          null,
                                                          new Object[] {
                                                                        RepositorySettings.Option.ADD,
                                                                        RepositorySettings.Option.OVERWRITE,
                                                                        RepositorySettings.Option.CANCEL },
                                                          RepositorySettings.Option.ADD);

                if (option == JOptionPane.CLOSED_OPTION) {
                    option = RepositorySettings.Option.CANCEL.getNumber();
                }
                // Stores the user's choice, so ADD or OVERWRITE reaches ExecutePage, ProgressPage
                // and FinishPage through the settings.
                settings.setOption(option);

                // Choosing cancel, or closing the dialog, fails validation with a fixed English
                // message while the settings keep CANCEL.
                if (RepositorySettings.Option.isCancel(option)) {
                    throw new ValidationHandledException("The specified repository schema already exists.");
                }
            }
        }
        catch (NumberFormatException ne) {
            // Raised by new Integer(port) in the descriptor when the port text is not numeric.
            throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(ne);
        }
        catch (HeadlessException he) {
            // JOptionPane throws HeadlessException when no display is available; it is reported as
            // a validation failure.
            throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(he);
        }
        catch (RepositoryException re) {
            // A failed lookup of the repository version is also reported as a validation failure.
            throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(re);
        }
     }
    
   /**
     * Handles the cancel button being pressed.
     */
    @Override
    public void onCancel() throws ValidationException {
        // super.onCancel runs first; if it throws a ValidationException, the wizard is not marked
        // cancelled.
        super.onCancel();
        ((AbstractBaseWizard) getWizard()).setCancelled(true);
    }

}
