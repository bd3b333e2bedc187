package com.soltevo.dlm.ui.gui.profile.multiple;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.process.operation.ProfileCreateOrUpdateOperation;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.PasswordConfirmPanel;
import com.soltevo.dlm.ui.gui.common.ProfileFieldTextFieldValidator;
import com.soltevo.dlm.ui.gui.common.Utils;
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

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.form.field.TextField;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Tab of the multiple-profile update dialog for the RMAN credential settings. Four radio buttons
 * share one ButtonGroup. The hidden one is selected when the profiles disagree on the RMAN type or
 * the type may not be updated, so that none of the three visible choices shows as selected.
 */
public class MPURmanTab extends ValidatableMPUTab
{
    private DescribedRadioButtonField differntRmanRBField;

    private DescribedRadioButtonField noRmanRBField;

    private DescribedRadioButtonField rmanCtlRBField;

    private DescribedRadioButtonField rmanJdbcRBField;

    private TextField userField;

    private PasswordConfirmPanel passwordPanel;

    private TextField tnsField;

    private VariableTextFocusListener userNameFocusListener;

    private VariableTextFocusListener tnsFocusListener;

    public static final String RMAN_TAB = "RMAN_TAB";

    public MPURmanTab(MPUProperties props)
    {
        super(props);
        // Name of component.
        setName(RMAN_TAB);
        // Set tab layout.
        this.setLayout(new GridLayout());
        this.setBackground(LookAndFeel.getPropertyBackgroundColor());
        JPanel mainPanel = new JPanel(new GridBagLayout());
        mainPanel.setOpaque(false);
        GridBagConstraints c;
        int y = 0;
        // Add rman credential panel.
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = y++;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        mainPanel.add(createPanel(), c);
        // Add filler panel.
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = y++;
        c.gridwidth = 2;
        c.weightx = 1.0;
        // The filler label absorbs all extra vertical space, keeping the credential panel at the
        // top.
        c.weighty = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        mainPanel.add(new JLabel(), c);
        add(mainPanel);
        // Fill in the fields.
        setFields(props.getSettings());
        // For new text fields.
        userField.getComponent().addKeyListener(new UpdateListener(getProperties().getSettings().getRmanUserNameUpdateState()));
        tnsField.getComponent().addKeyListener(new UpdateListener(getProperties().getSettings().getRmanTNSUpdateState()));
        // For new radio button selections.
        UpdateListener updateListener = new UpdateListener(getProperties().getSettings().getRmanUpdateState());
        ((JRadioButton) differntRmanRBField.getComponent()).addActionListener(updateListener);
        ((JRadioButton) noRmanRBField.getComponent()).addActionListener(updateListener);
        ((JRadioButton) rmanCtlRBField.getComponent()).addActionListener(updateListener);
        ((JRadioButton) rmanJdbcRBField.getComponent()).addActionListener(updateListener);
        // For password panel
        passwordPanel.setUpdateListener(new UpdateListener(getProperties().getSettings().getRmanPasswordUpdateState()));
        // The focus listeners need the text fields, so this runs after createPanel.
        setFocusListeners();
    }

    /**
     * Set the listeners which handles when the data in the text field changes.
     */
    protected void setFocusListeners()
    {
        MPUSettings settings = getProperties().getSettings();
        userNameFocusListener = new VariableTextFocusListener(settings.getRmanUserNameUpdateState());
        tnsFocusListener = new VariableTextFocusListener(settings.getRmanTNSUpdateState());
        setFocusListener(userField.getComponent(), userNameFocusListener);
        setFocusListener(tnsField.getComponent(), tnsFocusListener);
    }

    /**
     * Method to add change listeners enabling the apply button for the components that can be changed independently of the others.
     */
    @Override
    public void enableChangeListeners()
    {
        getProperties().enableApplyOnChange(noRmanRBField);
        getProperties().enableApplyOnChange(rmanCtlRBField);
        getProperties().enableApplyOnChange(userField);
        getProperties().enableApplyOnChange(tnsField);
    }

    private JPanel createPanel()
    {
        MPUSettings settings = getProperties().getSettings();
        // Create rman group.
        ButtonGroup bg = new ButtonGroup();
        // Create rman panel.
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_RMAN_CRED)));
        panel.setOpaque(false);
        int y = 0;
        // Add different rman field.
        differntRmanRBField = new DescribedRadioButtonField("test", "", false, bg);
        // Add change listener for the radio button.
        ((JRadioButton) differntRmanRBField.getComponent()).addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent actionEvent)
            {
                // Selecting the hidden button disables and clears the credential fields, just like
                // the no-RMAN choice.
                setEnableRman(false);
            }
        });
        // Special case - combination of use rman and not use rman.
        differntRmanRBField.setVisible(false);
        // These constraints place the no-RMAN button in row 0. The hidden button is never added to
        // the panel; it exists only inside the button group.
        GridBagConstraints gbcd = new GridBagConstraints();
        gbcd.gridx = 0;
        gbcd.gridy = y++;
        gbcd.gridwidth = 4;
        gbcd.weightx = 1.0;
        gbcd.fill = GridBagConstraints.BOTH;
        // Negative top and bottom insets let neighbouring radio rows overlap by one pixel each,
        // which packs the three choices tightly.
        gbcd.insets = new Insets(LAFProperties.DESCRIPTION_INSETS_TOP, 0, LAFProperties.DESCRIPTION_INSETS_BOTTOM, 0);
        // Add no rman field.
        noRmanRBField = new DescribedRadioButtonField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NO_RMAN_LABEL), "",
                false, bg);
        // Add change listener for the radio button.
        ((JRadioButton) noRmanRBField.getComponent()).addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent actionEvent)
            {
                setEnableRman(false);
            }
        });
        panel.add(noRmanRBField, gbcd);
        // Add rman ctrl files field.
        gbcd = new GridBagConstraints();
        gbcd.gridx = 0;
        gbcd.gridy = y++;
        gbcd.gridwidth = 4;
        gbcd.weightx = 1.0;
        gbcd.fill = GridBagConstraints.BOTH;
        gbcd.insets = new Insets(LAFProperties.DESCRIPTION_INSETS_TOP, 0, LAFProperties.DESCRIPTION_INSETS_BOTTOM, 0);
        rmanCtlRBField = new DescribedRadioButtonField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_CTL_LABEL),
                "", false, bg);
        // Add change listener for the radio button.
        ((JRadioButton) rmanCtlRBField.getComponent()).addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent actionEvent)
            {
                setEnableRman(false);
            }
        });
        panel.add(rmanCtlRBField, gbcd);
        // Add rman jdbc field.
        gbcd = new GridBagConstraints();
        gbcd.gridx = 0;
        gbcd.gridy = y++;
        gbcd.gridwidth = 4;
        gbcd.weightx = 1.0;
        gbcd.fill = GridBagConstraints.BOTH;
        gbcd.insets = new Insets(LAFProperties.DESCRIPTION_INSETS_TOP, 0, LAFProperties.DESCRIPTION_INSETS_BOTTOM, 0);
        rmanJdbcRBField = new DescribedRadioButtonField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_JDBC_LABEL),
                "", false, bg);
        // Add change listener for the radio button.
        ((JRadioButton) rmanJdbcRBField.getComponent()).addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent actionEvent)
            {
                // Only the JDBC choice enables the credential fields. Every other choice disables
                // and clears them.
                setEnableRman(true);
            }
        });
        panel.add(rmanJdbcRBField, gbcd);
        // Add rman user label field.
        gbcd = new GridBagConstraints();
        gbcd.gridx = 0;
        gbcd.gridy = y;
        gbcd.weightx = 1.0;
        gbcd.anchor = GridBagConstraints.WEST;
        JLabel usernameLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_USER_NAME_LABEL) + ":");
        panel.add(usernameLabel, gbcd);
        userField = new TextField("", "", LAFProperties.PROPERTIES_TEXTFIELD_COLUMNS);
        // The change-detection listener is always attached. The field validator is attached only
        // when the setting is updatable.
        JTextField textField = (JTextField) userField.getComponent();
        // Add change detection listener.
        textField.getDocument().addDocumentListener(new TextVariesListener(textField));
        // If editable.
        if (settings.getRmanUserNameUpdateState().isUpdatable())
        {
            // Add verification listener.
            textField.getDocument().addDocumentListener(new ProfileFieldTextFieldValidator(textField, "", "rmanUserName", false));
        }
        // Add rman user field.
        gbcd = new GridBagConstraints();
        // The text fields take columns 2 to 3 and the labels take column 0, with column 1 left
        // empty.
        gbcd.gridx = 2;
        gbcd.gridy = y++;
        gbcd.gridwidth = 2;
        gbcd.anchor = GridBagConstraints.EAST;
        panel.add(userField, gbcd);
        // Add rman password label.
        int margin = 0;
        JLabel passwordLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_PASSWORD_LABEL) + ":");
        gbcd = new GridBagConstraints();
        gbcd.gridx = 0;
        gbcd.gridy = y;
        gbcd.weightx = 1.0;
        gbcd.anchor = GridBagConstraints.WEST;
        gbcd.insets = new Insets(8, margin, 1, 0);
        panel.add(passwordLabel, gbcd);
        // The second password label goes one row below the first, then y steps back so the
        // password panel can start on the first password row. Example: with the user name on row
        // 3, the labels sit on rows 4 and 5, the panel spans rows 4 to 5, and TNS lands on row 6.
        y++;
        JLabel password2Label =
            new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD2_LABEL) + ":");
        gbcd = new GridBagConstraints();
        gbcd.gridx = 0;
        gbcd.gridy = y;
        gbcd.anchor = GridBagConstraints.NORTHWEST;
        gbcd.insets = new Insets(8, margin, 1, 0);
        panel.add(password2Label, gbcd);
        y--;
        // Generate a panel with the two rman password fields stacked vertically.
        // Password fields slightly smaller than normal.
        passwordPanel = new PasswordConfirmPanel(false, false, null, getProperties(), 10, 8);
        gbcd = new GridBagConstraints();
        // Add the password panel spanning both password rows.
        gbcd.gridx = 3;
        // Together with the y++ below, this advances y past both password rows, because gridheight
        // is 2.
        gbcd.gridy = y++;
        gbcd.gridheight = 2;
        gbcd.anchor = GridBagConstraints.EAST;
        gbcd.insets = new Insets(5, 0, 4, margin);
        panel.add(passwordPanel, gbcd);
        y++;
        // Add rman tns label field.
        JLabel tnsLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_TNS_NAME_LABEL) + ":");
        gbcd = new GridBagConstraints();
        gbcd.gridx = 0;
        gbcd.gridy = y;
        gbcd.weightx = 1.0;
        gbcd.anchor = GridBagConstraints.WEST;
        panel.add(tnsLabel, gbcd);
        // Add rman tns field.
        tnsField = new TextField("", "", LAFProperties.PROPERTIES_TEXTFIELD_COLUMNS);
        textField = (JTextField) tnsField.getComponent();
        // Add change detection listener.
        textField.getDocument().addDocumentListener(new TextVariesListener(textField));
        // If editable.
        if (settings.getRmanTNSUpdateState().isUpdatable())
        {
            // Add verification listener.
            textField.getDocument().addDocumentListener(new ProfileFieldTextFieldValidator(textField, "", "rmanTnsName", false));
        }
        gbcd = new GridBagConstraints();
        gbcd.gridx = 2;
        gbcd.gridy = y++;
        gbcd.gridwidth = 2;
        gbcd.anchor = GridBagConstraints.EAST;
        panel.add(tnsField, gbcd);
        return panel;
    }

    /**
     * Enablement of the RMAN section components.
     * 
     * @param enabled Whether the RMAN components are enabled.
     */
    private void setEnableRman(boolean enabled)
    {
        // Disabling also clears the values, so a disabled field never shows stale credentials from
        // an earlier JDBC selection.
        if (!enabled)
        {
            userField.setText("");
            passwordPanel.deselect();
            tnsField.setText("");
        }
        userField.getComponent().setEnabled(enabled);
        passwordPanel.setEnabled(enabled);
        tnsField.getComponent().setEnabled(enabled);
    }

    /**
     * Should this panel show different rman values.
     * 
     * @param settings The selected settings.
     * @return true - Different profiles contain different rman values.
     */
    private boolean isRmanDifferent(MPUSettings settings)
    {
        // True when the type may not be updated or the selected profiles hold different types. In
        // either case no single radio choice can represent the selection.
        return !settings.getRmanUpdateState().isUpdatable() || !settings.getRmanUpdateState().isSame();
    }

    /**
     * RMAN is being used.
     * 
     * @param settings The selected settings.
     * @return true - RMAN is being used.
     */
    private boolean isUseRman(MPUSettings settings)
    {
        boolean useRman = false;
        // If all selected profiles use or not use rman...
        if (settings.getRmanUpdateState().isUpdatable() && settings.getRmanUpdateState().isSame())
        {
            Boolean temp = settings.getUseRman();
            // A null stored value counts as false instead of being unboxed.
            useRman = (temp != null && temp);
        }
        return useRman;
    }

    /**
     * RMAN is being used via the control file.
     * 
     * @param settings The selected settings.
     * @return true - RMAN via the control file is being used.
     */
    private boolean isUseRmanControlFile(MPUSettings settings)
    {
        boolean useRmanControlFile = false;
        // If all selected profiles use or not use rman...
        if (settings.getRmanUpdateState().isUpdatable() && settings.getRmanUpdateState().isSame())
        {
            Boolean temp = settings.getUseRmanControlFile();
            useRmanControlFile = (temp != null && temp);
        }
        return useRmanControlFile;
    }

    /**
     * Initialize the radio button for the rman type used.
     * 
     * @param settings The selected settings.
     */
    private void updateRadioButtonState(MPUSettings settings)
    {
        // If different profiles have different rman values.
        if (isRmanDifferent(settings))
        {
            // Selecting the hidden button through the shared group deselects the three visible
            // buttons, which leaves the RMAN type blank on screen.
            differntRmanRBField.setSelected(true);
            setEnableRman(false);
        }
        // If the rman type isn't different.
        else
        {
            // If rman used.
            if (isUseRman(settings))
            {
                // If rman used via the control file.
                if (isUseRmanControlFile(settings))
                {
                    rmanCtlRBField.setSelected(true);
                    setEnableRman(false);
                }
                else
                {
                    rmanJdbcRBField.setSelected(true);
                    setEnableRman(true);
                }
            }
            else
            {
                noRmanRBField.setSelected(true);
                setEnableRman(false);
            }
        }
    }

    /**
     * For each selected profile, update the settings to be updated with the changed data.
     * 
     * @param settings The selected settings.
     */
    public void extractSettings(MPUSettings settings) throws ValidationException
    {
        // Note: Don't update settings that's marked as same, but not updatable.
        boolean updateRMAN = settings.getRmanUpdateState().isUpdatable() && settings.getRmanUpdateState().isUpdate();
        // Each flag is true only when the setting is both updatable and marked for update. A
        // setting that is the same across profiles but not updatable is never written.
        boolean updateUserName = settings.getRmanUserNameUpdateState().isUpdatable() && settings.getRmanUserNameUpdateState().isUpdate();
        boolean updatePassword = settings.getRmanPasswordUpdateState().isUpdatable() && settings.getRmanPasswordUpdateState().isUpdate();
        boolean updateTNSName = settings.getRmanTNSUpdateState().isUpdatable() && settings.getRmanTNSUpdateState().isUpdate();
        // If rman via jdbc...
        if (rmanJdbcRBField.isSelected())
        {
            // If user is editable.
            if (updateUserName)
                settings.setRmanUserName(userField.getText().trim());
            // If password is editable.
            if (updatePassword)
                settings.setRmanPassword(passwordPanel.getPassword());
            // If TNS is editable.
            if (updateTNSName)
                settings.setRmanTnsName(tnsField.getText().trim());
            // If rman type is updatable.
            if (updateRMAN)
            {
                // Type encoding shared with isUseRman and isUseRmanControlFile: no RMAN is (false,
                // false), control file is (true, true), JDBC is (true, false).
                settings.setUseRman(true);
                settings.setUseRmanControlFile(false);
            }
        }
        else if (rmanCtlRBField.isSelected())
        {
            // If rman type is updatable.
            if (updateRMAN)
            {
                settings.setUseRman(true);
                settings.setUseRmanControlFile(true);
            }
        }
        else
        {
            // If rman type is updatable.
            if (updateRMAN)
            {
                settings.setUseRman(false);
                settings.setUseRmanControlFile(false);
            }
        }
    }

    /**
     * This this section want to remove all the rman values.
     * 
     * @param settings The selected settings.
     * @return true - If this section want to remove the rman configuration.
     */
    private boolean isRemoveRman(MPUSettings settings)
    {
        boolean retVal = false;
        boolean useRman = settings.getUseRman();
        // If no rman and the preference currently is rman...
        if (noRmanRBField.isSelected() && useRman)
            retVal = true;
        return retVal;
    }

    /**
     * Validate the input. This includes checks for mutually exclusive data. If there is an error, a descriptive ValidationException is to be thrown.
     */
    public void validateInput() throws ValidationException
    {
        MPUSettings settings = getProperties().getSettings();
        // If the RMAN type itself is marked for update, all three credential fields are verified
        // below, not only those marked individually. This means a switch to JDBC checks the full
        // set of credentials.
        boolean updateRMAN = settings.getRmanUpdateState().isUpdatable() && settings.getRmanUpdateState().isUpdate();
        boolean updateUserName = settings.getRmanUserNameUpdateState().isUpdatable() && settings.getRmanUserNameUpdateState().isUpdate();
        boolean updatePassword = settings.getRmanPasswordUpdateState().isUpdatable() && settings.getRmanPasswordUpdateState().isUpdate();
        boolean updateTNSName = settings.getRmanTNSUpdateState().isUpdatable() && settings.getRmanTNSUpdateState().isUpdate();
        // If update password is checked - Confirmation panel will validate.
        if (updatePassword)
            passwordPanel.validatePasswords();
        // If the rman settings are checked for update...
        if (updateRMAN)
        {
            updateUserName = true;
            updatePassword = true;
            updateTNSName = true;
        }
        // If rman via jdbc...
        if (rmanJdbcRBField.isSelected())
        {
            try
            {
                if (updateUserName)
                    ProfileCreateOrUpdateOperation.verifyProfileField(Utils.getTrimmedNonNullText(userField.getText()), "", "rmanUserName",
                        false);
                if (updatePassword)
                    ProfileCreateOrUpdateOperation.verifyProfileField(passwordPanel.getPassword(), "", "rmanPassword", true);
                if (updateTNSName)
                    ProfileCreateOrUpdateOperation.verifyProfileField(Utils.getTrimmedNonNullText(tnsField.getText()), "", "rmanTnsName",
                        false);
            }
            catch (OperationException e)
            {
                // Convert OperationExceptions to ValidationExceptions.
                throw Utils.createValidationException(e);
            }
        }
    }

    /**
     * Enable/disable all the fields in this section when profile updates active.
     * 
     * @param enabled Should the fields be enabled?
     */
    public void setEnabledAll(boolean enabled)
    {
        noRmanRBField.setEnabled(enabled);
        rmanCtlRBField.setEnabled(enabled);
        rmanJdbcRBField.setEnabled(enabled);
        // If rman specific.
        if (rmanJdbcRBField.isSelected())
        {
            userField.setEnabled(enabled);
            passwordPanel.setEnabled(enabled);
            tnsField.setEnabled(enabled);
        }
    }

    /**
     * Set all the updatable setting states for the section to be not selected for update.
     */
    public void unupdateAll()
    {
        MPUSettings settings = getProperties().getSettings();
        // This clears the update mark on the RMAN type and on all three credential settings.
        settings.getRmanUpdateState().setUpdate(false);
        settings.getRmanUserNameUpdateState().setUpdate(false);
        settings.getRmanPasswordUpdateState().setUpdate(false);
        settings.getRmanTNSUpdateState().setUpdate(false);
    }

    /**
     * For all the settings in the section that are updatable, determine which ones are same for their value.
     * 
     * @param settings The selected settings.
     */
    public void recheckSame(MPUSettings settings)
    {
        // Only updatable states are recomputed; the RMAN type state is not rechecked here.
        if (settings.getRmanUserNameUpdateState().isUpdatable())
            settings.getRmanUserNameUpdateState().checkSame();
        if (settings.getRmanPasswordUpdateState().isUpdatable())
            settings.getRmanPasswordUpdateState().checkSame();
        if (settings.getRmanTNSUpdateState().isUpdatable())
            settings.getRmanTNSUpdateState().checkSame();
    }

    /**
     * Refresh the GUI after a change in profiles being selected for update. This includes setting the values in each component.
     */
    public void refreshGUI(MPUSettings settings)
    {
        setFields(settings);
        // The password panel is refreshed after setFields, which may have just deselected it.
        passwordPanel.refreshGUI();
    }

    /**
     * Fill in the fields based on the currently selected settings.
     * 
     * @param settings The settings to be updated.
     */
    protected void setFields(MPUSettings settings)
    {
        // If rman and not rman via the control file.
        if (isUseRman(settings) && !isUseRmanControlFile(settings))
        {
            updateRmanUser(settings);
            updateRmanTns(settings);
        }
        else
        {
            userField.setText("");
            passwordPanel.deselect();
            tnsField.setText("");
        }
        // The radio state is applied last, because it sets enablement and clears the credential
        // fields again for non-JDBC types.
        updateRadioButtonState(settings);
    }

    /**
     * Update the rman user information.
     * 
     * @param settings The settings to be updated.
     */
    protected void updateRmanUser(MPUSettings settings)
    {
        String rmanUser = "";
        // If it's not updatable...
        if (!settings.getRmanUserNameUpdateState().isUpdatable())
            rmanUser = "No update allowed";
        else if (settings.getRmanUserNameUpdateState().isSame())
            rmanUser = settings.getRmanUserName();
        else
            rmanUser = "(varies)";
        userField.setText(rmanUser);
    }

    /**
     * Update the rman tns information.
     * 
     * @param settings The settings to be updated.
     */
    protected void updateRmanTns(MPUSettings settings)
    {
        String rmanTns = "";
        // If it's not updatable...
        if (!settings.getRmanTNSUpdateState().isUpdatable())
            rmanTns = "No update allowed";
        else if (settings.getRmanTNSUpdateState().isSame())
            rmanTns = settings.getRmanTnsName();
        else
            rmanTns = "(varies)";
        tnsField.setText(rmanTns);
    }
}
