/*
 * Shows a profile's name, host, database name and SID as read-only labels beside editable user
 * name and password fields, and checks the typed credentials against the ones stored in the
 * Profile. The constructor lays the rows out in a two-column GridBag grid and prefills the user
 * name before attaching the document listener. saveSettings runs the required-field check, then
 * the credential comparison, and only if both pass marks the profile authenticated, clears the
 * cancel flag and hides the dialog; onCancel sets the flag and hides it. Callers read
 * isCancelledOrAborted after the dialog is hidden to learn which path closed it.
 */
package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.dlm.ui.gui.common.AbstractDisablableDialog;
import com.soltevo.dlm.ui.gui.common.HelpOCButtonPanel;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.help.SMOHelpSet;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import netapp.sumo.toolkit.gui.form.ButtonPanel;
import netapp.sumo.toolkit.gui.util.WindowUtil;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * ProfileLoginDialog is a component used to display the login profile dialog
 */
public class ProfileLoginDialog extends AbstractDisablableDialog {
    // static constants
    private static final SMOLogger logger = GlobalContext.getLogger(ProfileLoginDialog.class);
    /**
     * The label constants below read this bundle during static initialization, so it must stay
     * declared above them; placed below, it would still be null when they run.
     */
    private static final ResourceBundle resources = logger.getSmoLocalizedProperties();
    /**
     * False by Java default until onCancel sets it true or a successful saveSettings sets it
     * false.
     */
    boolean isCancelledOrAborted;
    // instance variables
    private JTextField userNameField;
    private JPasswordField passwordField;

    /**
     * Each text is fetched once when the class loads and is shared by every instance.
     */
    private static final String TITLE = resources.getString("ui.gui.profile.authTitle");
    private static final String NAME_LABEL = resources.getString("ui.gui.profile.authProfileName");
    private static final String HOST_LABEL = resources.getString("ui.gui.profile.authHost");
    private static final String USER_LABEL = resources.getString("ui.gui.profile.authUserName");
    private static final String PASSWORD_LABEL = resources.getString("ui.gui.profile.authPassword");
    private static final String SID_LABEL = resources.getString("ui.gui.profile.authSid");
    private static final String DBNAME_LABEL = resources.getString("ui.gui.profile.authDbName");
    private Profile profile;

    public ProfileLoginDialog(JFrame owner, Profile profile) {
        super(owner);
        addWindowListener(this);
        this.setResizable(false);
        this.profile = profile;

        JPanel topPanel = getTopPanel();
        topPanel.setLayout(new GridBagLayout());
        topPanel.setOpaque(false);

        //profile name
        JLabel nameLabel = new JLabel(NAME_LABEL);
        nameLabel.setIcon(ImagesResourceManager.getInstance().getIcon("ENABLED_PROFILE"));

        GridBagConstraints gbc = new GridBagConstraints();
        // Only this first label sets a horizontal weight; GridBagLayout gives a column the largest
        // weight among its cells, so the label column takes the spare width and, with the EAST
        // anchor, each label sits flush against its value.
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 0, 6, 0);
        topPanel.add(nameLabel, gbc);

        JLabel profileNameLabel = new JLabel(profile.getName());
        gbc = new GridBagConstraints();
        gbc.weightx = 0.0;
        gbc.insets = new Insets(0, 6, 0, 0);
        // REMAINDER ends the row, so the next label starts a new one; every value component uses
        // it and no label does, which keeps the grid to two columns.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.WEST;
        topPanel.add(profileNameLabel, gbc);

        JLabel userLabel = new JLabel(USER_LABEL);
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 0, 6, 0);
        topPanel.add(userLabel, gbc);

        userNameField = new JTextField();
        userNameField.setPreferredSize(DEFAULT_BOX_DIMENSION);
        String userName = profile.getUserName();
        // A null stored user name leaves the field empty for the user to fill in.
        if (userName != null) {
            userNameField.setText(userName);
        }

        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 6, 6, 0);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.WEST;
        topPanel.add(userNameField, gbc);

        JLabel passwordLabel = new JLabel(PASSWORD_LABEL);
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 0, 6, 0);
        topPanel.add(passwordLabel, gbc);

        passwordField = new JPasswordField();
        passwordField.setPreferredSize(DEFAULT_BOX_DIMENSION);
        // Each time the window is activated, focus moves to the password field, so when the user
        // name is prefilled the user can type the password straight away.
        this.addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                passwordField.requestFocusInWindow();
            }
        });

        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 6, 6, 0);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.WEST;
        topPanel.add(passwordField, gbc);

        //host name
        JLabel hostLabel = new JLabel(HOST_LABEL);
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 0, 6, 0);
        topPanel.add(hostLabel, gbc);

        JLabel hostNameLabel = new JLabel(profile.getHost());
        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 6, 6, 0);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.WEST;
        topPanel.add(hostNameLabel, gbc);

        // db name
        JLabel dbNameLabel = new JLabel(DBNAME_LABEL);
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 0, 6, 0);
        topPanel.add(dbNameLabel, gbc);

        JLabel dbName = new JLabel(profile.getDbName());
        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 6, 6, 0);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.WEST;
        topPanel.add(dbName, gbc);

        //sid
        JLabel sidLabel = new JLabel(SID_LABEL);
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 0, 6, 0);
        topPanel.add(sidLabel, gbc);

        JLabel sid = new JLabel(profile.getSid());
        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 6, 6, 0);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.WEST;
        topPanel.add(sid, gbc);

        // Registered after the prefill, so setting the stored user name does not count as a
        // pending change; only later edits do.
        registerInputListeners();

        pack();

        // With a background image present, the dialog takes the image's width and height,
        // replacing the size pack just computed.
        if (!isBlankImage()) {
            setSize(BACKGROUND_IMAGE.getWidth(null), BACKGROUND_IMAGE.getHeight(null));
        }

        WindowUtil.centerWindow(this, WindowUtil.getParentFrame(this));
    }

    protected ButtonPanel getButtonPanel() {
        return new HelpOCButtonPanel(this) {
            protected String getHelpTopicID() {
                // Uses the runtime class, so a subclass is looked up under its own help topic.
                return SMOHelpSet.getHelpTopicIDString(ProfileLoginDialog.this.getClass());
            }
        };
    }

    private void registerInputListeners() {
        DocumentListener inputListener = new InputListener();
        userNameField.getDocument().addDocumentListener(inputListener);
        passwordField.getDocument().addDocumentListener(inputListener);
    }

    protected String getDialogTitle() {
        return TITLE;
    }

    protected void setEnabledAll(boolean enabled) {
        // Only the two input fields toggle; the read-only labels are unaffected.
        userNameField.setEnabled(enabled);
        passwordField.setEnabled(enabled);
    }

    public void saveSettings() throws ValidationException {
        // The empty-field check runs first, so blank input gets the all-required message rather
        // than the authentication-failed one. If either step throws, the dialog stays visible and
        // the cancel flag is left unchanged.
        checkRequiredFields();
        authenticateProfile();

        setIsCancelledOrAborted(false);
        setVisible(false);
    }

    private void authenticateProfile() throws ValidationException {
        // Both comparisons use exact, case-sensitive String.equals, so typing Admin for a stored
        // admin fails; a null stored user name or password never matches, since equals returns
        // false for a null argument.
        if (!userNameField.getText().equals(profile.getUserName()) || !new String(passwordField.getPassword()).equals(profile.getPass())) {
            // Only the password is cleared and its caret reset; the user name stays for another
            // attempt.
            passwordField.setText(null);
            passwordField.setCaretPosition(0);
            throw new ValidationException(resources.getString("ui.gui.profile.authFailedMessage"));
        }
        // This flag is what ProfileNode.refresh checks before it loads the profile's backups.
        profile.setAuthenticated(true);
    }

    private void checkRequiredFields() throws ValidationException {
        // Whitespace counts as text, so a single space passes here and is left to the comparison
        // in authenticateProfile.
        if (userNameField.getText() == null || userNameField.getText().length() == 0 ||
            passwordField.getPassword() == null || passwordField.getPassword().length == 0) {
            throw new ValidationException(resources.getString("ui.gui.repository.allRequired"));
        }
    }

    public void onCancel() {
        setIsCancelledOrAborted(true);
        setVisible(false);
    }

    String getUsername() {
        return userNameField.getText();
    }

    void setUsername(String userName) {
        this.userNameField.setText(userName);
    }

    String getPassword() {
        // Builds a new String from the field's character array on each call.
        return new String(passwordField.getPassword());
    }

    void setPassword(String password) {
        this.passwordField.setText(password);
    }

    void setIsCancelledOrAborted(boolean isCancelledOrAborted) {
        this.isCancelledOrAborted = isCancelledOrAborted;
    }

    /**
     * True only after onCancel; false after a successful saveSettings and before either has run.
     */
    public boolean isCancelledOrAborted() {
        return this.isCancelledOrAborted;
    }

    /**
     * Marks the dialog as having pending changes whenever text is inserted into or removed from
     * either field.
     */
    class InputListener implements DocumentListener {
        private void documentChanged() {
            setHasPendingChanges(true);
        }

        /**
         * Attribute changes are ignored; only inserted or removed text marks pending changes.
         */
        public void changedUpdate(DocumentEvent e) {
        }

        public void insertUpdate(DocumentEvent e) {
            documentChanged();
        }

        public void removeUpdate(DocumentEvent e) {
            documentChanged();
        }
    }
}
