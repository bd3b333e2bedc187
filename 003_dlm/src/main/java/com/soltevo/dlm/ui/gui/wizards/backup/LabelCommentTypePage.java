/*
 * Wizard page that gathers a backup's label, comment, type and the verify and force flags, then
 * passes them to the wizard's shared BackupSettings. The page is built once, when the pageContent
 * field initializer calls initPage. initPage asks each row builder in turn to create a field,
 * store it in its member and wrap it in a FormRow. On Next, onNext copies every field into the
 * settings before the inherited navigation runs, and getNewNextPage supplies
 * BackupFilesAndTablespacesPage as the following page. validateInput checks the label and comment
 * text and reports any failure as a ValidationException.
 */
package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedComboBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.ResourceBundle;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * The wizard page collecting the label, comment and type of the backup.
 */
public class LabelCommentTypePage
        extends ValidatableDataCollectionWizardPage
{

    /** Needed for finding localized messages. */
    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

    /** The title of the page. */
    private static final String PAGE_TITLE = resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_TITLE.toString());

    /** The page content. */
    private JPanel pageContent = initPage();

    /** The field for collecting the backup comment */
    private DescribedTextField commentField;

    /** The field for collecting the backup label. */
    private DescribedTextField labelField;

    /** The field for selecting the backup type. */
    private DescribedComboBoxField typeField;

    /** The field for opting for verification. */
    private DescribedCheckBoxField verifyField;

    /** The field for opting for forcing the backup. */
    private DescribedCheckBoxField forceField;

    /**
     * Empty because the pageContent initializer has already run initPage before this body
     * executes, so all five fields are set by then. The field declarations after pageContent carry
     * no initializers, which keeps them from overwriting what initPage stored; adding one would
     * reset that field after initPage ran.
     */
    public LabelCommentTypePage()
    {
    }

    /** {@inheritDoc} */
    protected JPanel initPage()
    {
        // Rows appear in the order they are added (label, comment, type, verify, force), and
        // finish is called only after the last row.
        FormRowPanel formRowPanel = new FormRowPanel();
        formRowPanel.addFormRow(getLabelRow());
        formRowPanel.addFormRow(getCommentRow());
        formRowPanel.addFormRow(getTypeRow());
        formRowPanel.addFormRow(getVerifyRow());
        formRowPanel.addFormRow(getForceRow());
        formRowPanel.finish();
        return formRowPanel;
    }

    /** {@inheritDoc} */
    public String getTitle()
    {
        // The same string is returned for every instance; it is loaded once when the class
        // initializes.
        return PAGE_TITLE;
    }

    /**
     * Gets <code>commentField</code>
     * 
     * @return the commentField
     */
    public DescribedTextField getCommentField()
    {
        return commentField;
    }

    /**
     * Gets <code>forceField</code>
     * 
     * @return the forceField
     */
    public DescribedCheckBoxField getForceField()
    {
        return forceField;
    }

    /**
     * Gets <code>labelField</code>
     * 
     * @return the labelField
     */
    public DescribedTextField getLabelField()
    {
        return labelField;
    }

    /**
     * Gets <code>typeField</code>
     * 
     * @return the typeField
     */
    public DescribedComboBoxField getTypeField()
    {
        return typeField;
    }

    /**
     * Gets <code>verifyField</code>
     * 
     * @return the verifyField
     */
    public DescribedCheckBoxField getVerifyField()
    {
        return verifyField;
    }

    /** {@inheritDoc} */
    public JPanel getPageContent()
    {
        return pageContent;
    }

    protected FormRow getLabelRow()
    {
        FormRow row = new FormRow();

        // Starts empty; the text typed here is later read by both updateSettings and
        // validateInput.
        labelField = new DescribedTextField(
                resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_LABEL_LABEL.toString()),
                resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_LABEL_DESC.toString()), "", 16);
        row.addComponent(labelField);
        // tool-tip
        String toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_LABEL_TOOL_TIP.toString());
        // The tool-tip is set only when Utils.isEmpty reports the localized string as not empty,
        // so a blank resource leaves the field without one; every other row follows the same rule.
        if (!Utils.isEmpty(toolTip))
        {
            labelField.setToolTipText(toolTip);
        }
        return row;
    }

    /**
     * Gets the backup comment row
     * 
     */
    protected FormRow getCommentRow()
    {
        FormRow row = new FormRow();

        commentField = new DescribedTextField(
                resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_LABEL.toString()),
                resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_DESC.toString()), "", 16);
        // tool-tip
        String toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_TOOL_TIP.toString());
        if (!Utils.isEmpty(toolTip))
        {
            commentField.setToolTipText(toolTip);
        }
        row.addComponent(commentField);
        return row;
    }

    /**
     * Gets the backup type row
     * 
     */
    protected FormRow getTypeRow()
    {
        FormRow row = new FormRow();

        // Choices are offered as AUTO, ONLINE, OFFLINE, with AUTO preselected. Every item must be
        // a BackupSettings.BackupType because updateSettings casts the selection back to that
        // type.
        typeField = new DescribedComboBoxField(
                resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_TYPE_LABEL.toString()),
                resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_TYPE_DESC.toString()), new Object[] {
                        BackupSettings.BackupType.AUTO, BackupSettings.BackupType.ONLINE,
                        BackupSettings.BackupType.OFFLINE }, BackupSettings.BackupType.AUTO);
        row.addComponent(typeField);
        // tool-tip
        String toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_TYPE_TOOL_TIP.toString());
        if (!Utils.isEmpty(toolTip))
        {
            typeField.setToolTipText(toolTip);
        }
        return row;
    }

    /**
     * Gets the verify backup row
     * 
     */
    protected FormRow getVerifyRow()
    {
        FormRow row = new FormRow();

        // Starts unchecked, so verification stays off unless the user opts in.
        verifyField = new DescribedCheckBoxField(
                resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_VERIFY_LABEL.toString()),
                resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_VERIFY_DESC.toString()), false);
        row.addComponent(verifyField);
        // tool-tip
        String toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_VERIFY_TOOL_TIP.toString());
        if (!Utils.isEmpty(toolTip))
        {
            verifyField.setToolTipText(toolTip);
        }
        return row;
    }

    /**
     * Gets the force backup row
     * 
     */
    protected FormRow getForceRow()
    {
        FormRow row = new FormRow();

        // Also starts unchecked; updateSettings passes its state to setForce.
        forceField = new DescribedCheckBoxField(resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_FORCE_LABEL
                .toString()), resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_FORCE_DESC.toString()), false);
        row.addComponent(forceField);
        // tool-tip
        String toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_BACKUP_FORCE_TOOL_TIP.toString());
        if (!Utils.isEmpty(toolTip))
        {
            forceField.setToolTipText(toolTip);
        }
        return row;
    }

    /** {@inheritDoc} */
    @Override
    protected WizardPage setupNextPage()
    {
        // Delegates to the inherited getNextPage; the page it yields is created by getNewNextPage
        // below.
        return getNextPage();
    }

    /**
     * Collects the values of the input fields on the page and uses them to populate the settings on the wizard.
     */
    protected void updateSettings()
    {
        // The cast requires this page to run inside a BackupWizard; any other wizard causes a
        // ClassCastException here.
        BackupWizard wizard = (BackupWizard) getWizard();
        BackupSettings settings = wizard.getSettings();
        // Text is stored exactly as typed; this method performs no checking of its own.
        settings.setComment(commentField.getText());
        settings.setLabel(labelField.getText());
        settings.setBackupType((BackupSettings.BackupType) typeField.getSelectedItem());
        settings.setVerify(verifyField.isSelected());
        settings.setForce(forceField.isSelected());
    }

    /** {@inheritDoc} */
    @Override
    protected WizardPage getNewNextPage()
    {
        return new BackupFilesAndTablespacesPage();
    }

    /** {@inheritDoc} */
    public void onEntry()
    {
    }

    /** {@inheritDoc} */
    @Override
    public WizardPage onNext() throws ValidationException
    {
        // Settings are written before the inherited step runs, so whatever that step and the next
        // page read from BackupSettings reflects the current field values.
        updateSettings();
        return super.onNext();
    }

    /** {@inheritDoc} */
    public void validateInput() throws ValidationException
    {
        try
        {
            // The label is checked before the comment, so when both are invalid only the label's
            // error is reported.
            ValidationUtils.verifyField("backup.attribute", labelField.getText(), "ui.gui.wizards.backup.labelLabel",
                    "backupLabel");
            ValidationUtils.verifyField("backup.attribute", commentField.getText(),
                    "ui.gui.wizards.backup.commentLabel", "backupComment");
        }
        catch (OperationException oe)
        {
            // Rewrapped so the wizard framework receives a ValidationException, keeping the
            // original message and the OperationException as its cause.
            throw new ValidationException(oe.getMessage(), oe);
        }
    }

}
