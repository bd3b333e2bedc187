/*
 * Shows a form for the connection details of a new repository (user name, password, host, port,
 * database name and a force flag) and fills the wizard's shared RepositorySettings from it before
 * moving on. getPageContent builds the fields through getRows, so validateInput and setupNextPage
 * read fields that only exist once the content has been built. validateInput rejects a user, host
 * and database combination that already matches an entry in RepositoryStore. setupNextPage derives
 * the repository name from those same three values instead of asking for it. Cancelling the page
 * also marks the owning wizard as cancelled.
 */
package com.soltevo.dlm.ui.gui.wizards.repository;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedPasswordField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.repository.RepositoryStore;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.MsgKey;

import java.awt.BorderLayout;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * RepositoryPage.
 * 
 * This is the main repository creation page.
 * 
 * 
 * 
 */

public class RepositoryPage extends ValidatableDataCollectionWizardPage {

    /**
     * Resources object
     */
    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

    /**
     * The static page title
     */
    static final String PAGE_TITLE = resources.getString("ui.gui.wizards.repository.repositoryTitle");

    /**
     * The form fields are assigned in getRows, not at construction, so each stays null until
     * getPageContent has run; any method reading them relies on the page content having been built
     * first.
     */
    private DescribedTextField userNameField;

    private DescribedPasswordField passwordField1;

    private DescribedTextField hostField;

    private DescribedTextField portField;

    private DescribedTextField dbNameField;

    private DescribedCheckBoxField forcedField;

    /**
     * Method : getTitle Description: Just returns the page title.
     * 
     * 
     */
    public String getTitle() {
        return PAGE_TITLE;
    }

    /**
     * Method : getPageContent Description: Create the main panel containing the fields.
     * 
     * @return JPanel - the populated main panel
     */
    public JPanel getPageContent() {
        ((RepositoryWizard) getWizard()).getSettings();
        // The form sits in the center of a BorderLayout and the warning text sits below it in the
        // south region; both are non-opaque so the wizard's background shows through.
        JPanel page = new JPanel(new BorderLayout());
        page.setOpaque(false);
        FormRowPanel formRowPanel = new FormRowPanel();
        formRowPanel.setOpaque(false);
        formRowPanel.addFormRow(getRows());
        formRowPanel.finish();
        page.add(formRowPanel, BorderLayout.CENTER);
        // Wrapping the text in html tags makes the Swing label render it as HTML, so a long
        // warning wraps instead of being clipped on one line.
        JLabel warningLabel = new JLabel("<html>" + resources.getString("ui.gui.wizards.repository.create.warning")
                + "</html>");
        warningLabel.setOpaque(false);
        page.add(warningLabel, BorderLayout.SOUTH);
        return page;
    }

    /**
     * Builds every field into a single FormRow in display order. Each field gets its label and
     * description from the resource bundle and an empty initial value.
     */
    private FormRow getRows() {
        FormRow row = new FormRow();
        String toolTip;
        userNameField = new DescribedTextField(resources.getString("ui.gui.wizards.repository.userNameLabel"),
                resources.getString("ui.gui.wizards.repository.userNameDesc"), "", 16);
        row.addComponent(userNameField);
        toolTip = resources.getString("ui.gui.wizards.repository.userNameToolTip");
        // A tooltip is attached only when its resource string is not empty by Utils.isEmpty, so a
        // blank entry leaves the field without a tooltip. The same check repeats for each field
        // below.
        if (!Utils.isEmpty(toolTip)) {
            userNameField.setToolTipText(toolTip);
        }
        passwordField1 = new DescribedPasswordField(resources.getString("ui.gui.wizards.repository.passwordLabel"),
                resources.getString("ui.gui.wizards.repository.passwordDesc"), "", 16);
        row.addComponent(passwordField1);
        toolTip = resources.getString("ui.gui.wizards.repository.passwordToolTip");
        if (!Utils.isEmpty(toolTip)) {
            passwordField1.setToolTipText(toolTip);
        }
        hostField = new DescribedTextField(resources.getString("ui.gui.wizards.repository.hostLabel"),
                resources.getString("ui.gui.wizards.repository.hostDesc"), "", 16);
        row.addComponent(hostField);
        toolTip = resources.getString("ui.gui.wizards.repository.hostToolTip");
        if (!Utils.isEmpty(toolTip)) {
            hostField.setToolTipText(toolTip);
        }
        portField = new DescribedTextField(resources.getString("ui.gui.wizards.repository.portLabel"),
                resources.getString("ui.gui.wizards.repository.portDesc"), "", 5);
        row.addComponent(portField);
        toolTip = resources.getString("ui.gui.wizards.repository.portToolTip");
        if (!Utils.isEmpty(toolTip)) {
            portField.setToolTipText(toolTip);
        }
        dbNameField = new DescribedTextField(resources.getString("ui.gui.wizards.repository.dbNameLabel"),
                resources.getString("ui.gui.wizards.repository.dbNameDesc"), "", 16);
        row.addComponent(dbNameField);
        toolTip = resources.getString("ui.gui.wizards.repository.dbNameToolTip");
        if (!Utils.isEmpty(toolTip)) {
            dbNameField.setToolTipText(toolTip);
        }
        // The force checkbox starts unchecked; setupNextPage copies its state into the settings
        // through setForced.
        forcedField = new DescribedCheckBoxField(resources.getString("ui.gui.wizards.repository.forceLabel"),
                resources.getString("ui.gui.wizards.repository.forceDesc"), false);
        row.addComponent(forcedField);
        toolTip = resources.getString("ui.gui.wizards.repository.forceToolTip");
        if (!Utils.isEmpty(toolTip)) {
            forcedField.setToolTipText(toolTip);
        }
        return row;
    }

    /**
     * Method : getNewNextPage Description: Get a new instance of the execute page.
     * 
     * @return WizardPage - execute page
     */
    @Override
    protected WizardPage getNewNextPage() {
        // The next page is created fresh each time this is called.
        return new ExecutePage();
    }

    /**
     * Method : setupNextPage Description: Get a new instance of the nextPage. Update the settings object with the
     * values in the form and then pass the next page back.
     * 
     * 
     * @return WizardPage - a new instance of the next page
     * @throws Exception
     *             on any issue
     */
    @Override
    protected WizardPage setupNextPage() throws Exception {
        // Writes the form values into the settings object held by the wizard. That same object is
        // later used by ProgressPage as the operation executor and to build the stored Repository.
        RepositorySettings settings = ((RepositoryWizard) getWizard()).getSettings();
        String userName = userNameField.getText();
        String hostName = hostField.getText();
        String dbName = dbNameField.getText();
        settings.setDbName(dbName);
        settings.setForced(forcedField.isSelected());
        settings.setHostName(hostName);
        // The password field yields characters, which are copied into a String for the settings.
        settings.setPassword(new String(passwordField1.getPassword()));
        // Integer parsing of the port text throws NumberFormatException for empty or non-numeric
        // input such as "" or "abc". It then leaves this method through its throws Exception
        // clause, with the fields above already written to settings.
        settings.setPort(new Integer(portField.getText()));
        // The repository name comes from user, host and database, so two entries that differ only
        // in password or port map to the same name.
        settings.setRepositoryName(Repository.generateShortRepositoryName(userName, hostName, dbName));
        settings.setUserName(userName);
        return getNextPage();
    }

    /**
     * Method : onEntry Description: Nothing to do on entry.
     */
    public void onEntry() {
    }

    /**
     * Method : validateInput Description: Validate the user input
     */
    public void validateInput() throws ValidationException {
        // Compares the entered user, host and database against each stored repository's user name,
        // host and sid. With an empty store the loop does nothing and validation passes.
        List<Repository> repos = RepositoryStore.getRepositories();
        String userName1 = userNameField.getText();
        String hostName1 = hostField.getText();
        String dbName1 = dbNameField.getText();
        Repository.generateShortRepositoryName(userName1, hostName1, dbName1);
        for (Repository repository : repos) {
            String userName2 = repository.getUserName();
            String hostName2 = repository.getHost();
            String dbName2 = repository.getSid();
            // The first matching repository stops the loop. Its name and the three entered values
            // go into the localized error message.
            if (Repository.areRepositoriesEqual(userName1, hostName1, dbName1, userName2, hostName2, dbName2)) {
                throw new ValidationException(MessageManager.getInstance().getLocalizedMessage(
                        MsgKey.UI_GUI_ERROR_MESSAGE_REPOSITORY_NAME_EXISTS, repository.getName(), userName1, hostName1,
                        dbName1));
            }
        }
    }

    /**
     * The superclass handling runs first; the wizard is then flagged as cancelled so code that
     * checks its cancelled state sees this exit.
     */
    @Override
    public void onCancel() throws ValidationException {
        super.onCancel();
        ((AbstractBaseWizard) getWizard()).setCancelled(true);
    }
}
