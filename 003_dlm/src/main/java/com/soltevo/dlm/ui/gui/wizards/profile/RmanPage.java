/*
 * Offers three RMAN choices as radio buttons: none, control file, or a JDBC login with user name,
 * password, confirmation and TNS name. The login fields stay disabled unless the JDBC choice is
 * selected. When the user moves on, the base class's validateInput calls three methods in order.
 * validateGUIInput checks that both passwords match. updateNewSettings writes the RMAN flags and
 * OCI properties into the shared ProfileSettings. verifyNewSettings checks the result through
 * ProfileSettings.verifyRMan, and a successful check leads to ExecutePage.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.DescribedLabel;
import com.soltevo.dlm.ui.gui.common.DescribedPasswordField;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * The RMAN page.  This page is derived from ValidatableProfileWizardPage,
 * as there is validation input to be done, etc.  Data collected here is
 * stored in the ProfileSettings object contained inside the wizard object
 * created in the main wizard class.  A change listener is used to enable
 * and disable RMAN JDBC input fields.
 */
public class RmanPage extends ValidatableProfileWizardPage implements ChangeListener {

    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
    private static final String PAGE_TITLE = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_TITLE.toString());
    private static String rmanAsmError;

    /**
     * The three radio buttons belong to one ButtonGroup, so exactly one is selected; the "no RMAN"
     * button starts selected.
     */
    private DescribedRadioButtonField noRmanField;
    private DescribedRadioButtonField rmanCtlField;
    private DescribedRadioButtonField rmanJdbcField;
    private DescribedTextField userNameField;
    private DescribedPasswordField passwordField1;
    private DescribedPasswordField passwordField2;
    private DescribedTextField tnsField;
    private ButtonGroup bg;

    public String getTitle() {
        return PAGE_TITLE;
    }

    public JPanel getPageContent() {
        // The group is created before the rows are built because each radio button is registered
        // with it in its constructor.
        bg = new ButtonGroup();
        FormRowPanel formRowPanel = new FormRowPanel();
        formRowPanel.addFormRow(getRadioButtonsRow());
        formRowPanel.addFormRow(getRmanJdbcRow());
        formRowPanel.finish();
        return formRowPanel;
    }

    private FormRow getRadioButtonsRow() {
        FormRow row = new FormRow();
        noRmanField = new DescribedRadioButtonField(resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_NO_RMAN_LABEL.toString()),
            resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_NO_RMAN_DESC.toString()),
            true, bg);
        // The page listens to each of the three buttons so the login fields follow every change of
        // selection.
        noRmanField.addChangeListener(this);
        row.addComponent(noRmanField);
        String toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_NO_RMAN_TOOL_TIP.toString());
        // A tooltip is set only when the localized text is not empty, so an empty resource entry
        // leaves the button without one.
        if (!Utils.isEmpty(toolTip)) {
            noRmanField.setToolTipText(toolTip);
        }
        rmanCtlField = new DescribedRadioButtonField(resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_CTL_LABEL.toString()),
            resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_CTL_DESC.toString()),
            false, bg);
        rmanCtlField.addChangeListener(this);
        row.addComponent(rmanCtlField);
        toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_CTL_TOOL_TIP.toString());
        if (!Utils.isEmpty(toolTip)) {
            rmanCtlField.setToolTipText(toolTip);
        }
        rmanJdbcField = new DescribedRadioButtonField(resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_JDBC_LABEL.toString()),
            resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_JDBC_DESC.toString()),
            false, bg);
        rmanJdbcField.addChangeListener(this);
        row.addComponent(rmanJdbcField);
        toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_JDBC_TOOL_TIP.toString());
        if (!Utils.isEmpty(toolTip)) {
            rmanJdbcField.setToolTipText(toolTip);
        }
        return row;
    }

    /**
     * Builds the login row; its four fields are disabled at the end because the page opens with
     * "no RMAN" selected.
     */
    private FormRow getRmanJdbcRow() {
        FormRow row = new FormRow();
        row.setTitle(resources.getString(MsgKey.UI_GUI_PROFILE_RMAN_JDBC_TITLE.toString()));
        userNameField = new DescribedTextField(resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_USER_NAME_LABEL.toString()),
            resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_USER_NAME_DESC.toString()),
            "", 16);
        row.addComponent(userNameField);
        String toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_USER_NAME_TOOL_TIP.toString());
        if (!Utils.isEmpty(toolTip)) {
            userNameField.setToolTipText(toolTip);
        }
        passwordField1 = new DescribedPasswordField(resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_PASSWORD_LABEL.toString()),
            resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_PASSWORD_DESC.toString()),
            "", 16);
        row.addComponent(passwordField1);
        toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_PASSWORD_TOOL_TIP.toString());
        if (!Utils.isEmpty(toolTip)) {
            passwordField1.setToolTipText(toolTip);
        }
        passwordField2 = new DescribedPasswordField(resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_PASSWORD2_LABEL.toString()),
            resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_PASSWORD2_DESC.toString()),
            "", 16);
        row.addComponent(passwordField2);
        toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_PASSWORD2_TOOL_TIP.toString());
        if (!Utils.isEmpty(toolTip)) {
            passwordField2.setToolTipText(toolTip);
        }
        tnsField = new DescribedTextField(resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_TNS_NAME_LABEL.toString()),
            resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_TNS_NAME_DESC.toString()),
            "", 16);
        row.addComponent(tnsField);
        toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_TNS_NAME_TOOL_TIP.toString());
        if (!Utils.isEmpty(toolTip)) {
            tnsField.setToolTipText(toolTip);
        }
        userNameField.setEnabled(false);
        passwordField1.setEnabled(false);
        passwordField2.setEnabled(false);
        tnsField.setEnabled(false);
        return row;
    }

    protected WizardPage getNewNextPage() {
        return new ExecutePage();
    }

    @Override
    protected WizardPage setupNextPage() {
        return super.setupNextPage();
    }

    /**
     * Only the JDBC choice has passwords to compare; the other two choices pass without any check
     * here.
     */
    public void validateGUIInput() throws ValidationException {
        // the "rman jdbc" selection has additional fields to validate
        if (rmanJdbcField.isSelected()) {
            try {
                com.soltevo.dlm.ui.gui.common.Utils.validatePasswords(
                    new String(passwordField1.getPassword()),
                    new String(passwordField2.getPassword()));
            } catch (ValidationException e) {
                // Both password fields are cleared before rethrowing, so the user must type the
                // password and its confirmation again.
                passwordField1.setText("");
                passwordField2.setText("");
                throw e;
            }
        }
    }

    /**
     * Verifies the RMAN settings collected on this page.
     */
    public void verifyNewSettings() {
        getNewSettings().verifyRMan();
    }

    /**
     * Tells the buttons apart by comparing the source's label text with the localized JDBC label;
     * that source enables the four login fields, and any other source disables them.
     */
    public void stateChanged(ChangeEvent e) {
        DescribedRadioButtonField b = (DescribedRadioButtonField) e.getSource();
        String name = ((DescribedLabel) b.getLabel()).getLabel();
        if (name.equals(resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RMAN_JDBC_LABEL.toString()))) {
            userNameField.getComponent().setEnabled(true);
            passwordField1.getComponent().setEnabled(true);
            passwordField2.getComponent().setEnabled(true);
            tnsField.getComponent().setEnabled(true);
        } else {
            userNameField.getComponent().setEnabled(false);
            passwordField1.getComponent().setEnabled(false);
            passwordField2.getComponent().setEnabled(false);
            tnsField.getComponent().setEnabled(false);
        }
    }

    /**
     * Maps the selection onto the settings. JDBC gives useRman true, control file false and a new
     * OciConnectionProps. Control file gives useRman true and control file true. None gives both
     * flags false. The two non-JDBC branches clear rmanOci so that a login entered earlier is not
     * kept.
     */
    public void updateNewSettings() {
        if (rmanJdbcField.isSelected()) {
            getNewSettings().setRmanOci(
                new ProfileSettings.OciConnectionProps(
                    userNameField.getText().trim(),
                    new String(passwordField1.getPassword()).trim(),
                    tnsField.getText().trim()
                )
            );
            getNewSettings().setUseRmanControlFile(false);
            getNewSettings().setUseRman(true);
        } else if (rmanCtlField.isSelected()) {
            getNewSettings().setRmanOci(null);
            getNewSettings().setUseRman(true);
            getNewSettings().setUseRmanControlFile(true);
        } else {
            getNewSettings().setRmanOci(null);
            getNewSettings().setUseRman(false);
            getNewSettings().setUseRmanControlFile(false);
        }
    }
}
