/*
 * Collects the basic backup options: an optional label, a comment, the backup type, the retention
 * class, and the verify and force flags. The constructor builds the whole form once. Each row
 * builder creates its field, names the component, adds a localized tooltip when one exists, and
 * stores the field so updateSettings and validateInput can read it later. Text fields are checked
 * as the user types through document listeners, and validateInput repeats the same checks for the
 * page as a whole. On next, the values are copied into the wizard's shared BackupSettings, and the
 * page that follows is BackupFilesAndTablespacesPage.
 */
package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedComboBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.ValidationUtilsTextFieldValidator;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.JPanel;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class LabelCommentTypePage extends ValidatableDataCollectionWizardPage {
    private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TITLE, new Object[]{"SnapManager for Oracle"});
    /**
     * Shared by the label and comment text-field constructors so both fields get the same value.
     */
    private static final int WIDTH_LABEL = 30;
    /**
     * When false, the label row is never built and labelField stays null; updateSettings and
     * validateInput check this flag before touching labelField, and getLabelField then returns
     * null.
     */
    private boolean showLabel;
    private JPanel pageContent;
    private DescribedTextField commentField;
    private DescribedTextField labelField;
    private DescribedComboBoxField typeField;
    private DescribedCheckBoxField verifyField;
    private DescribedCheckBoxField forceField;
    private DescribedComboBoxField retentionField;
    public static final String LABEL_PAGE = "LABEL_PAGE";
    public static final String DATABASE_COMPONENT = "DATABASE_COMPONENT";
    public static final String COMMENT_COMPONENT = "COMMENT_COMPONENT";
    public static final String LABEL_COMPONENT = "LABEL_COMPONENT";
    public static final String TYPE_COMPONENT = "TYPE_COMPONENT";
    public static final String VERIFY_COMPONENT = "VERIFY_COMPONENT";
    public static final String FORCE_COMPONENT = "FORCE_COMPONENT";
    public static final String RETAIN_COMPONENT = "RETAIN_COMPONENT";
    public static final String PROTECT_COMPONENT = "PROTECT_COMPONENT";

    /**
     * Shows the label row by default.
     */
    public LabelCommentTypePage(Wizard wizard) {
        this(wizard, true);
    }

    /**
     * The flag must be stored before initPage runs, because initPage reads it to decide whether to
     * add the label row.
     */
    public LabelCommentTypePage(Wizard wizard, boolean showLabel) {
        this.setName("LABEL_PAGE");
        this.setWizard(wizard);
        this.showLabel = showLabel;
        this.pageContent = this.initPage();
    }

    /**
     * Rows appear in the order they are added: label (when shown), comment, type, retention,
     * verify, force. finish is called only after the last row has been added.
     */
    protected JPanel initPage() {
        FormRowPanel formRowPanel = new FormRowPanel();
        if (this.showLabel) {
            formRowPanel.addFormRow(this.getLabelRow());
        }

        formRowPanel.addFormRow(this.getCommentRow());
        formRowPanel.addFormRow(this.getTypeRow());
        formRowPanel.addFormRow(this.getRetentionClassRow());
        formRowPanel.addFormRow(this.getVerifyRow());
        formRowPanel.addFormRow(this.getForceRow());
        formRowPanel.finish();
        return formRowPanel;
    }

    public String getTitle() {
        return PAGE_TITLE;
    }

    public DescribedTextField getCommentField() {
        return this.commentField;
    }

    public DescribedCheckBoxField getForceField() {
        return this.forceField;
    }

    public DescribedComboBoxField getRetentionField() {
        return this.retentionField;
    }

    public DescribedTextField getLabelField() {
        return this.labelField;
    }

    public DescribedComboBoxField getTypeField() {
        return this.typeField;
    }

    public DescribedCheckBoxField getVerifyField() {
        return this.verifyField;
    }

    public JPanel getPageContent() {
        return this.pageContent;
    }

    /**
     * Builds the label text field, starting empty, and attaches a validator to its document so
     * each edit is checked against the backup label rule. validateInput uses the same arguments,
     * so the two must change together.
     */
    protected FormRow getLabelRow() {
        FormRow row = new FormRow();
        this.labelField = new DescribedTextField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_LABEL_LABEL),
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_LABEL_DESC),
                "", WIDTH_LABEL);
        JTextField textField = (JTextField) this.labelField.getComponent();
        textField.getDocument().addDocumentListener(new ValidationUtilsTextFieldValidator(textField,
                "backup.attribute", GuiMsgKey.UI_GUI_WIZARDS_BACKUP_LABEL_LABEL, "backupLabel", false));
        row.addComponent(this.labelField);
        // Naming the inner text field rather than the wrapper lets the editable component be found
        // by name.
        textField.setName("LABEL_COMPONENT");
        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_LABEL_TOOL_TIP);
        // The tooltip is set only when the localized text is not empty; every other row follows
        // the same rule.
        if (!Utils.isEmpty(toolTip)) {
            this.labelField.setToolTipText(toolTip);
        }

        return row;
    }

    /**
     * Follows the same pattern as the label row but checks the comment rule. The comment is later
     * stored as typed, while the label is trimmed.
     */
    protected FormRow getCommentRow() {
        FormRow row = new FormRow();
        this.commentField = new DescribedTextField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_LABEL),
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_DESC),
                "", WIDTH_LABEL);
        JTextField textField = (JTextField) this.commentField.getComponent();
        textField.getDocument().addDocumentListener(new ValidationUtilsTextFieldValidator(textField,
                "backup.attribute", GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_LABEL, "backupComment", false));
        textField.setName("COMMENT_COMPONENT");
        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            this.commentField.setToolTipText(toolTip);
        }

        row.addComponent(this.commentField);
        return row;
    }

    /**
     * The choices are the camel-cased names of three operation modes, with AUTO preselected.
     * updateSettings turns the selected display string back into a mode with
     * DatabaseOperationMode.fromString, so the text shown here must stay readable by that method.
     */
    protected FormRow getTypeRow() {
        FormRow row = new FormRow();
        String label = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TYPE_LABEL);
        String desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TYPE_DESC);
        Object[] selections = new Object[]{DatabaseOperationMode.AUTO.toCamelCase(),
                DatabaseOperationMode.ONLINE.toCamelCase(), DatabaseOperationMode.OFFLINE.toCamelCase()};
        this.typeField = new DescribedComboBoxField(label, desc, selections, DatabaseOperationMode.AUTO.toCamelCase());
        row.addComponent(this.typeField);
        this.typeField.getComponent().setName("TYPE_COMPONENT");
        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TYPE_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            this.typeField.setToolTipText(toolTip);
        }

        return row;
    }

    /**
     * Offers five retention classes as camel-cased localized names, with DAILY preselected. As
     * with the type row, updateSettings parses the displayed string back with
     * RetentionClass.fromString, so changing how the names are formatted here changes what that
     * conversion receives.
     */
    protected FormRow getRetentionClassRow() {
        FormRow row = new FormRow();
        String label = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_RETENTION_LABEL);
        String desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_RETENTION_DESC);
        Object[] selections = new Object[]{Utils.getCamelCase(RetentionClass.HOURLY.toLocalizedString()),
                Utils.getCamelCase(RetentionClass.DAILY.toLocalizedString()),
                Utils.getCamelCase(RetentionClass.WEEKLY.toLocalizedString()),
                Utils.getCamelCase(RetentionClass.MONTHLY.toLocalizedString()),
                Utils.getCamelCase(RetentionClass.UNLIMITED.toLocalizedString())};
        this.retentionField = new DescribedComboBoxField(label, desc, selections, Utils.getCamelCase(RetentionClass.DAILY.toLocalizedString()));
        row.addComponent(this.retentionField);
        this.retentionField.getComponent().setName("Retention");
        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_RETENTION_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            this.retentionField.setToolTipText(toolTip);
        }

        return row;
    }

    /**
     * Verify starts unchecked; its state is copied to settings as a plain boolean.
     */
    protected FormRow getVerifyRow() {
        FormRow row = new FormRow();
        this.verifyField = new DescribedCheckBoxField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_VERIFY_LABEL),
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_VERIFY_DESC), false);
        this.verifyField.getComponent().setName("VERIFY_COMPONENT");
        row.addComponent(this.verifyField);
        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_VERIFY_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            this.verifyField.setToolTipText(toolTip);
        }

        return row;
    }

    /**
     * Force also starts unchecked and is named for lookup the same way as verify.
     */
    protected FormRow getForceRow() {
        FormRow row = new FormRow();
        this.forceField = new DescribedCheckBoxField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FORCE_LABEL),
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FORCE_DESC), false);
        this.forceField.getComponent().setName("FORCE_COMPONENT");
        row.addComponent(this.forceField);
        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FORCE_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            this.forceField.setToolTipText(toolTip);
        }

        return row;
    }

    protected WizardPage setupNextPage() {
        return this.getNextPage();
    }

    /**
     * Writes every field into the settings object the wizard owns, so later pages and the executor
     * see these values. The label is trimmed and written only when its row exists; the comment is
     * written untrimmed.
     */
    protected void updateSettings() {
        BackupSettings settings = ((BackupWizard) this.getWizard()).getSettings();
        if (this.showLabel) {
            settings.setLabel(this.labelField.getText().trim());
        }

        settings.setComment(this.commentField.getText());
        settings.setBackupType(DatabaseOperationMode.fromString(this.typeField.getSelectedItem().toString()));
        settings.setVerify(this.verifyField.isSelected());
        settings.setForce(this.forceField.isSelected());
        settings.setRetention(RetentionClass.fromString(this.retentionField.getSelectedItem().toString()));
    }

    /**
     * After this page the wizard moves to a new BackupFilesAndTablespacesPage.
     */
    protected WizardPage getNewNextPage() {
        return new BackupFilesAndTablespacesPage();
    }

    public void onEntry() {
    }

    /**
     * Settings are updated before handing off to the base class, so the stored values match the
     * fields at the moment next was pressed.
     */
    public WizardPage onNext() throws ValidationException {
        this.updateSettings();
        return super.onNext();
    }

    /**
     * Re-runs the same per-field rules as the live validators, checking the label trimmed and the
     * comment as typed, which matches how updateSettings stores them. An OperationException from
     * either check is wrapped into the toolkit's ValidationException, the only exception this
     * method declares.
     */
    public void validateInput() throws ValidationException {
        try {
            if (this.showLabel) {
                ValidationUtils.verifyField("backup.attribute", this.labelField.getText().trim(),
                        GuiMsgKey.UI_GUI_WIZARDS_BACKUP_LABEL_LABEL, "backupLabel", false);
            }

            ValidationUtils.verifyField("backup.attribute", this.commentField.getText(),
                    GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_LABEL, "backupComment", false);
        } catch (OperationException oe) {
            throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(oe);
        }
    }
}
