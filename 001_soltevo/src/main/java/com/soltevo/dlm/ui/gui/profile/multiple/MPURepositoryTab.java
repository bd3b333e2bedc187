/*
 * Shows the repository connection of the selected profiles in a read-only form: username, a
 * password mask, host, SID and port. All values come from the parent dialog's working settings and
 * are read once, in the constructor; the real password is not read. Every ValidatableMPUTab hook
 * here has an empty body. So the tab validates nothing, writes nothing into MPUSettings, registers
 * no change listener, and keeps showing its construction-time values even after a save refreshes
 * the other tabs.
 */
package com.soltevo.dlm.ui.gui.profile.multiple;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.wizards.profile.ProfileSettings;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This tab displays the repository credentials for one or
 * more CBPRHierarchy's
 */
public class MPURepositoryTab extends ValidatableMPUTab {

    /**
     * Assigned as this tab's component name in the constructor.
     */
    public static final String REPOSITORY_TAB     = "REPOSITORY_TAB";

    /**
     * Creates a new <code>MPURepositoryTab</code>
     *
     * @param parent the parent <code>MPUProperties</code>
     */
    public MPURepositoryTab(MPUProperties parent) {
        super(parent);

        setName(REPOSITORY_TAB);

        // A default GridLayout has one cell, so the form panel fills the whole tab.
        setLayout(new GridLayout());
        FormRowPanel repositoryPanel = new FormRowPanel();

        FormRow jdbcCred = new FormRow();
        jdbcCred.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_REPOS_CRED));
        JPanel jdbcCredPanel = new JPanel(new GridBagLayout());
        jdbcCredPanel.setOpaque(false);

        // Used as ipady for every cell, adding 8 pixels of internal vertical padding to each
        // component's height.
        int gap = 8;

        // The parent's working settings must already exist; MPUProperties creates them in its
        // constructor, before display builds the tabs.
        MPUSettings settings = getProperties().getSettings();

        //Label for username
        JLabel username = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_USER_NAME) + ":");
        // Labels occupy column 0 in rows 0 to 4. Values span columns 1 and 2, anchored east,
        // except the password mask, which sits in column 2 alone.
        GridBagConstraints gbc1 = new GridBagConstraints();
        gbc1.gridx = 0;
        gbc1.gridy = 0;
        gbc1.weightx = 1.0d;
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.ipady = gap;
        jdbcCredPanel.add(username,gbc1);

        //Insert repository user name
        ProfileSettings.JdbcConnectionProps owner = settings.getRepositoryJdbc();
        // Username, host, SID and port are shown as plain labels, so they cannot be edited here.
        JLabel user = new JLabel(owner.getUsername());
        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridx = 1;
        gbc2.gridy = 0;
        gbc2.gridwidth = 2;
        gbc2.anchor = GridBagConstraints.EAST;
        gbc2.ipady = gap;
        jdbcCredPanel.add(user,gbc2);

        //Label for password
        JLabel password = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_PASSWORD) + ":");
        GridBagConstraints gbc3 = new GridBagConstraints();
        gbc3.gridx = 0;
        gbc3.gridy = 1;
        gbc3.anchor = GridBagConstraints.WEST;
        gbc3.ipady = gap;
        jdbcCredPanel.add(password,gbc3);

        //Insert password mask
        JTextField mask = new JTextField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PASSWORD_MASK));
        // A transparent, non-editable, non-focusable field with the unfocused border looks like a
        // label. It shows the localized mask text, not a password.
        mask.setOpaque(false);
        mask.setBorder(LAFProperties.UNFOCUS_BORDER);
        mask.setEditable(false);
        mask.setFocusable(false);
        GridBagConstraints gbc4 = new GridBagConstraints();
        gbc4.gridx = 2;
        gbc4.gridy = 1;
        gbc4.anchor = GridBagConstraints.EAST;
        gbc4.weightx = 1.0d;
        gbc4.ipady = gap;
        jdbcCredPanel.add(mask,gbc4);

        //Label for host
        JLabel host = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_HOST) + ":");
        GridBagConstraints gbc5 = new GridBagConstraints();
        gbc5.gridx = 0;
        gbc5.gridy = 2;
        gbc5.weightx = 1.0d;
        gbc5.anchor = GridBagConstraints.WEST;
        gbc5.ipady = gap;
        jdbcCredPanel.add(host,gbc5);

        //Insert repository host
        JLabel hostname = new JLabel(owner.getHost());
        GridBagConstraints gbc6 = new GridBagConstraints();
        gbc6.gridx = 1;
        gbc6.gridy = 2;
        gbc6.gridwidth = 2;
        gbc6.anchor = GridBagConstraints.EAST;
        gbc6.ipady = gap;
        jdbcCredPanel.add(hostname,gbc6);

        //Label for SID
        JLabel SID = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_REPOS_SID) + ":");
        // The SID row sits at row 3, above the port row at row 4, even though its constraint
        // variables are numbered after the port's.
        GridBagConstraints gbc9 = new GridBagConstraints();
        gbc9.gridx = 0;
        gbc9.gridy = 3;
        gbc9.weightx = 1.0d;
        gbc9.anchor = GridBagConstraints.WEST;
        gbc9.ipady = gap;
        jdbcCredPanel.add(SID,gbc9);

        //Insert repository SID
        JLabel sid = new JLabel(owner.getSid());
        GridBagConstraints gbc10 = new GridBagConstraints();
        gbc10.gridx = 1;
        gbc10.gridy = 3;
        gbc10.gridwidth = 2;
        gbc10.anchor = GridBagConstraints.EAST;
        gbc10.ipady = gap;
        jdbcCredPanel.add(sid,gbc10);

        //Label for port
        JLabel port = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_PORT) + ":");
        GridBagConstraints gbc7 = new GridBagConstraints();
        gbc7.gridx = 0;
        gbc7.gridy = 4;
        gbc7.weightx = 1.0d;
        gbc7.anchor = GridBagConstraints.WEST;
        gbc7.ipady = gap;
        jdbcCredPanel.add(port, gbc7);

        //Insert repository port
        JLabel portNumber = new JLabel(owner.getPort());
        GridBagConstraints gbc8 = new GridBagConstraints();
        gbc8.gridx = 1;
        gbc8.gridy = 4;
        gbc8.gridwidth = 2;
        gbc8.anchor = GridBagConstraints.EAST;
        gbc8.ipady = gap;
        jdbcCredPanel.add(portNumber,gbc8);

        // The whole grid becomes one titled form row.
        jdbcCred.addComponent(jdbcCredPanel);
        repositoryPanel.addFormRow(jdbcCred);

        // finish is called only after the last row has been added, then the panel is placed in the
        // tab.
        repositoryPanel.finish();

        add(repositoryPanel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validateInput() throws ValidationException {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void extractSettings(MPUSettings settings) throws ValidationException {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void recheckSame(MPUSettings settings) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refreshGUI(MPUSettings settings) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void unupdateAll() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnabledAll(boolean enabled) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void enableChangeListeners() {
    }
}
