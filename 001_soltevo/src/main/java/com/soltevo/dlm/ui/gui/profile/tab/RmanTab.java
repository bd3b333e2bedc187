/*
 * Lets the user pick one of three RMAN modes with radio buttons in one ButtonGroup: no RMAN, RMAN
 * through the control file, or RMAN over JDBC. The JDBC mode also needs a user name, a confirmed
 * password and a TNS name. The constructor and refreshGUI pick the starting mode from the profile
 * in the same way: a non-null RMAN user means JDBC; otherwise the control-file flag chooses
 * between control file and none. Each radio listener calls setEnableRman, so the credential inputs
 * are enabled only while JDBC is chosen. validateInput checks those inputs only in JDBC mode.
 * updateSettings turns the chosen mode into the removal flag, the use-RMAN and control-file flags,
 * and the OCI connection properties.
 */
package com.soltevo.dlm.ui.gui.profile.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.process.operation.ProfileCreateOrUpdateOperation;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.PasswordConfirmPanel;
import com.soltevo.dlm.ui.gui.common.ProfileFieldTextFieldValidator;
import com.soltevo.dlm.ui.gui.common.Utils;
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

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.field.TextField;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Tab for selecting RMAN options.
 * Also sets whether RMAN use is enabled
 */
public class RmanTab extends ValidatableProfileTab
{
    /**
     * Choosing this when the stored profile uses RMAN makes isRemoveRman report true, which asks
     * for RMAN to be removed.
     */
    private DescribedRadioButtonField noRmanRBField;
    private DescribedRadioButtonField rmanCtlRBField;
    /**
     * The only mode that enables the credential inputs, and the only one that validateInput checks
     * and updateSettings takes connection properties from.
     */
    private DescribedRadioButtonField rmanJdbcRBField;
    private TextField userField;
    /**
     * One component holding both the password and its confirmation. It is enabled, validated and
     * refreshed as a unit.
     */
    private PasswordConfirmPanel passwordPanel;
    private TextField tnsField;
    public static final String RMAN_TAB = "RMAN_TAB";

    public RmanTab(ProfileProperties profileProperties)
    {
        super(profileProperties);
        this.setName(RMAN_TAB);
        this.setLayout(new GridLayout());

        FormRowPanel panel = new FormRowPanel();
        FormRow row;
        GridBagConstraints constraints;

        row = new FormRow();
        row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_RMAN_CRED));
        // One shared group makes the three radio buttons mutually exclusive, so exactly one mode
        // is chosen once a selection is made.
        ButtonGroup bg = new ButtonGroup();

        JPanel rmanPanel = new JPanel(new GridBagLayout());
        rmanPanel.setOpaque(false);

        // One constraints object serves all three radio buttons. The layout copies constraints
        // when a component is added, and gridy stays RELATIVE, so each button goes on the next row
        // below the previous one and spans both columns.
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridwidth = 2;
        constraints.weightx = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(LAFProperties.DESCRIPTION_INSETS_TOP,0,LAFProperties.DESCRIPTION_INSETS_BOTTOM,0);
        // First position of the panel (gridy=0)
        this.noRmanRBField = new DescribedRadioButtonField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_NO_RMAN_LABEL), "", false, bg);
        ((JRadioButton) this.noRmanRBField.getComponent()).addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // User chose "No RMAN"
                setEnableRman(false);
            }
        });
        noRmanRBField.requestFocus();
        // Enable the "Apply" button if the selected button changes
        this.getProperties().enableApplyOnChange(this.noRmanRBField);
        rmanPanel.add(noRmanRBField, constraints);
        // Second position of the panel (gridy=1)
        this.rmanCtlRBField = new DescribedRadioButtonField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_CTL_LABEL), "", false, bg);
        ((JRadioButton) this.rmanCtlRBField.getComponent()).addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                // User chose "RMAN using Control File"
                setEnableRman(false);
            }
        });
        // Enable the "Apply" button if the selected button changes
        this.getProperties().enableApplyOnChange(this.rmanCtlRBField);
        rmanPanel.add(this.rmanCtlRBField, constraints);
        // Third position of the panel (gridy=2)
        this.rmanJdbcRBField = new DescribedRadioButtonField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_JDBC_LABEL), "", false, bg);
        ((JRadioButton) this.rmanJdbcRBField.getComponent()).addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                // User chose "RMAN using JDBC"
                setEnableRman(true);
            }
        });
        rmanPanel.add(this.rmanJdbcRBField, constraints);

        Profile profile = this.getProperties().getProfile();
        // RMAN user name label
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.weightx = 1.0;
        constraints.anchor = GridBagConstraints.WEST;
        JLabel usernameLabel = new JLabel(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_USER_NAME_LABEL)
                + ":");
        rmanPanel.add(usernameLabel, constraints);

        // RMAN username entry field
        this.userField = new TextField("", profile.getRmanUser(), LAFProperties.PROPERTIES_TEXTFIELD_COLUMNS);
        JTextField textField = (JTextField) this.userField.getComponent();
        // Checks the text on every document change under the field key "rmanUserName", the same
        // key validateInput uses for its final check.
        textField.getDocument().addDocumentListener(
                new ProfileFieldTextFieldValidator(textField, "", "rmanUserName", false));
        // Enable the "Apply" button if the RMAN_USER field changes
        this.getProperties().enableApplyOnChange(userField);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.EAST;
        rmanPanel.add(this.userField, constraints);

        // RMAN password label
        JLabel passwordLabel = new JLabel(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_PASSWORD_LABEL)
                + ":");
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.anchor = GridBagConstraints.WEST;
        // The top inset moves the label down so it lines up with the first input of the password
        // panel beside it.
        constraints.insets = new Insets(8, 0, 1, 0);
        rmanPanel.add(passwordLabel, constraints);

        // Verify RMAN password label
        JLabel password2Label = new JLabel(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD2_LABEL)
                + ":");
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 5;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(8, 0, 1, 0);
        rmanPanel.add(password2Label, constraints);

        // RMAN password panel
        this.passwordPanel = new PasswordConfirmPanel(false, true, this.getProperties().getProfile()
                .getRmanPass(), this.getProperties(), 10, 8);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 4;
        constraints.gridheight = 2;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(5, 0, 4, 0);
        rmanPanel.add(passwordPanel, constraints);

        // TNS name label
        JLabel tnsLabel = new JLabel(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_TNS_NAME_LABEL)
                + ":");
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 6;
        constraints.anchor = GridBagConstraints.WEST;
        rmanPanel.add(tnsLabel, constraints);

        // TNS name entry field
        this.tnsField = new TextField("", profile.getTnsName(), LAFProperties.PROPERTIES_TEXTFIELD_COLUMNS);
        textField = (JTextField) this.tnsField.getComponent();
        textField.getDocument().addDocumentListener(
                new ProfileFieldTextFieldValidator(textField, "", "rmanTnsName", false));
        // Enable the "Apply" button if the RMAN_TNS field changes
        this.getProperties().enableApplyOnChange(tnsField);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 6;
        constraints.anchor = GridBagConstraints.EAST;
        rmanPanel.add(this.tnsField, constraints);

        // Enable or disable fields for JDBC and UserName according to the state of parameters in Profile
        if (profile.getRmanUser() != null)
        {
            // The enabled state is set directly here; at this point the selection is being made in
            // code, not by a user click.
            setEnableRman(true);
            rmanJdbcRBField.setSelected(true);
        }
        else
        {
            setEnableRman(false);
            // Set the states of the top two buttons based on profile fields.
            if (profile.isRmanControlFile())
                this.rmanCtlRBField.setSelected(true);
            else
                this.noRmanRBField.setSelected(true);
        }

        row.addComponent(rmanPanel);
        panel.addFormRow(row);
        panel.finish();
        this.add(panel);
    }

    /**
     * Toggles only the user, password and TNS inputs; the radio buttons stay as they are.
     * Disabling does not clear the text, so values entered earlier come back when JDBC is chosen
     * again.
     */
    private void setEnableRman(boolean enable)
    {
        this.userField.getComponent().setEnabled(enable);
        this.passwordPanel.setEnabled(enable);
        this.tnsField.getComponent().setEnabled(enable);
    }

    /**
     * Test the input fields on this panel.
     * Throws a ValidationException if there are errors.
     * 
     * @throws ValidationException
     */
	public void validateInput() throws ValidationException
    {
        // In the no-RMAN and control-file modes nothing is checked, so the disabled inputs may
        // hold any text.
        if (rmanJdbcRBField.isSelected())
        {
            // The password pair is compared first, so a mismatch is reported before any per-field
            // check runs.
            this.passwordPanel.validatePasswords();

            try
            {
                // Validate the username, password and TNS
                ProfileCreateOrUpdateOperation.verifyProfileField(Utils.getTrimmedNonNullText(userField
                        .getText()), "", "rmanUserName", false);
                ProfileCreateOrUpdateOperation.verifyProfileField(this.passwordPanel.getPassword(),
                        "", "rmanPassword", true);
                ProfileCreateOrUpdateOperation.verifyProfileField(Utils.getTrimmedNonNullText(tnsField
                        .getText()), "", "rmanTnsName", false);
            }
            catch (OperationException e)
            {
                // The operation-level error is turned into a ValidationException, so callers only
                // ever see the declared exception type.
                throw Utils.createValidationException(e);
            }
        }
    }

    /**
     * Transfers the GUI values on this panel to settings
     */
    @Override
	public void updateSettings(ProfileUpdateSettings profileSettings)
            throws ValidationException
    {
        // The removal flag is worked out from the profile as it is stored, before this method
        // overwrites the mode flags in the settings.
        profileSettings.setRemoveRman(isRemoveRman(profileSettings));
        if (this.rmanJdbcRBField.isSelected())
        {
            // In JDBC mode the connection properties take the raw field text. Unlike
            // validateInput, this does not trim it.
            profileSettings.setRmanOci(new ProfileSettings.OciConnectionProps(userField
                    .getText(), this.passwordPanel.getPassword(), this.tnsField.getText()));
            profileSettings.setUseRman(true);
            profileSettings.setUseRmanControlFile(false);
        }
        else if( this.rmanCtlRBField.isSelected() )
        {
            // Control-file mode: RMAN and the control-file flag are both on, and the connection
            // properties are cleared to null.
            profileSettings.setRmanOci(null);
            profileSettings.setUseRman(true);
            profileSettings.setUseRmanControlFile(true);
        }
        else {
            // No RMAN selected, or no button selected at all: both flags are off and there are no
            // connection properties.
            profileSettings.setRmanOci(null);
            profileSettings.setUseRman(false);
            profileSettings.setUseRmanControlFile(false);
        }
    }

    /**
     * True only when "no RMAN" is selected and the stored profile has RMAN in use. For example,
     * stored useRman true with no RMAN chosen gives true; stored useRman false gives false;
     * choosing the control file gives false.
     */
    private boolean isRemoveRman(ProfileUpdateSettings profileSettings)
    {
        boolean result = false;
        boolean profileUseRman = profileSettings.getProfile().isUseRman();
        if( this.noRmanRBField.isSelected() && profileUseRman )
            result = true;
        return result;
    }

    @Override
	public void setEnabledAll(boolean enabled)
    {
        // The radio buttons always follow the flag. The credential inputs follow it only in JDBC
        // mode, so enabling the tab in the other modes leaves them disabled.
        noRmanRBField.setEnabled(enabled);
        rmanCtlRBField.setEnabled(enabled);
        rmanJdbcRBField.setEnabled(enabled);
        if(rmanJdbcRBField.isSelected())
        {
            userField.setEnabled(enabled);
            passwordPanel.setEnabled(enabled);
            tnsField.setEnabled(enabled);
        }
    }
    /**
     * Allows external classes to force an update to the fields
     * on this tab, given a particular profile.
     */
    @Override
	public void refreshGUI(Profile profile)
    {
        // RMAN JDBC is being used
        if (profile.getRmanUser() != null)
        {
            setEnableRman(true);
            this.passwordPanel.setSelected(true);
            rmanJdbcRBField.setSelected(true);
        }
        else
        {
            setEnableRman(false);
            this.passwordPanel.deselect();

            // Set the states of the top two buttons based on profile fields.
            if (profile.isRmanControlFile())
                this.rmanCtlRBField.setSelected(true);
            else
                this.noRmanRBField.setSelected(true);
        }

        // Text is replaced in every mode, so in the non-JDBC modes the user field receives the
        // profile's RMAN user, which is then null.
        this.userField.setText(profile.getRmanUser());
        this.tnsField.setText(profile.getTnsName());
        this.passwordPanel.refreshGUI(profile.getRmanPass());

        // Refreshes the Swing UI of the tab after the field and selection changes.
        this.updateUI();
    }
}
