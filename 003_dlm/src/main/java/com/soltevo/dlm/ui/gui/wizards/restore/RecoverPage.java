package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.backup.Backup;
import com.soltevo.dlm.ui.gui.backup.Scope;
import com.soltevo.dlm.ui.gui.common.DateChooserField;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRowPanel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * RecoverPage is a page of the wizard. From here you can select with what redo logs to recover.
 */
public class RecoverPage extends ValidatableDataCollectionWizardPage {
    /**
     * Resource bundle object.
     */
    private static final ResourceBundle resources = GlobalContext
            .getSmoLocalizedProperties();

    /**
     * Date format string
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd:HH:mm:ss";

    /**
     * Long format date format string.
     */
    private static final String LONG_DATE_FORMAT = DATE_FORMAT + ":Z";

    /**
     * The page title
     */
    private static final String PAGE_TITLE = resources
            .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_RECOVER_TITLE.toString());

    /**
     * The radio button to choose restore only.
     */
    private DescribedRadioButtonField restoreOnly;

    /**
     * The radio button to choose no logs recovery. 
     */
    private DescribedRadioButtonField recoverNoLogs;

    /**
     * The radio button to choose all logs recovery.
     */
    private DescribedRadioButtonField recoverAllLogs;

    /**
     * The radio button to choose date recovery.
     */
    private DescribedRadioButtonField recoverDate;

    /**
     * The radio button to choose SCN recovery.
     */
    private DescribedRadioButtonField recoverSCN;

    /**
     * The check box to choose how to handle control files.
     */
    private DescribedCheckBoxField useBackupControlFiles;

    /**
     * The text field where the user can enter the SCN.
     */
    private JTextField scn;

    /**
     * The date field. This will have the time of backup end.
     */
    private DateChooserField date;

    /**
     * The error message for invalid SCN.
     */
    private static String messageErrorInvalidSCN;

    /**
     * Get the page title.
     *
     * @return The page title.
     */
    public String getTitle() {
        return PAGE_TITLE;
    }

    /**
     * Get the page content.
     *
     * @return a <code>JPanel</code> representing the page content.
     */
    public JPanel getPageContent() {
        // Every recovery radio button joins one ButtonGroup, so at most one can be selected. All
        // logs is the only one created selected, which makes it the default. The listeners use
        // scn, date and useBackupControlFiles, which are created in later rows. They must not fire
        // before this method finishes, or those fields are still null.
        SelectableFormRowPanel formRowPanel = new SelectableFormRowPanel();
        ButtonGroup buttonGroup = new ButtonGroup();
        formRowPanel.addFormRow(getAllLogsRow(buttonGroup));
        formRowPanel.addFormRow(getNoLogsRow(buttonGroup));
        formRowPanel.addFormRow(getRestoreOnlyRow(buttonGroup));

        formRowPanel.addFormRow(getRecoverSCNRow(buttonGroup));
        formRowPanel.addFormRow(getRecoverDateRow(buttonGroup));

        formRowPanel.addFormRow(getUseBackupControlFilesRow());

        formRowPanel.finish();

        return formRowPanel;
    }

    /**
     * Initialize the accessibility of fields in the page.
     *
     * @param backup
     *            The backup for which the restore operation is to be run.
     */
    private void initAccessibility(Backup backup) {
        // Applies the per-scope rules. Full scope enables every option. Partial scope allows only
        // restore only and all logs, and clears and disables the control-file box. Control-file
        // scope enables every option but locks the box, checked unless restore only is chosen.
        RestoreSettings settings = ((RestoreWizard) getWizard()).getSettings();
        Scope scope = settings.getScope();
        if (scope.isFull()) {
            restoreOnly.setEnabled(true);
            recoverNoLogs.setEnabled(true);
            recoverAllLogs.setEnabled(true);
            recoverSCN.setEnabled(true);
            recoverDate.setEnabled(true);
            // In full scope the control-file box is the user's choice only when a recovery is
            // requested.
            if (restoreOnly.isSelected()) {
                useBackupControlFiles.setEnabled(false);
            } else {
                useBackupControlFiles.setEnabled(true);
            }
        } else if (scope.isPartial()) {
            restoreOnly.setEnabled(true);
            recoverNoLogs.setEnabled(false);
            recoverAllLogs.setEnabled(true); 
            recoverSCN.setEnabled(false);
            recoverDate.setEnabled(false);
            // Cleared before being disabled, so a tick left from a full-scope visit does not reach
            // the settings.
            useBackupControlFiles.setSelected(false);
            useBackupControlFiles.setEnabled(false);
            // fall back to all logs when a now disabled option is selected
            if (recoverDate.isSelected() || recoverSCN.isSelected() || recoverNoLogs.isSelected()){
                // Selecting through the shared ButtonGroup deselects the disabled option, so
                // setupNextPage cannot record it.
                recoverAllLogs.setSelected(true);
            }
        }else if (scope.isControlFiles()){
            restoreOnly.setEnabled(true);
            recoverNoLogs.setEnabled(true);
            recoverAllLogs.setEnabled(true); 
            recoverSCN.setEnabled(true);
            recoverDate.setEnabled(true);
            // Here the box only displays the state; the user cannot change it.
            useBackupControlFiles.setEnabled(false);
            if (restoreOnly.isSelected()){
                useBackupControlFiles.setSelected(false);
            }else{
                useBackupControlFiles.setSelected(true);
            }
        }
        
        // Runs after the scope branch, so any fallback to all logs above already applies. Only the
        // field of the selected SCN or date option stays enabled.
        if (recoverDate.isSelected()){
            scn.setEnabled(false);
            date.setEnabled(true);
        }else if (recoverSCN.isSelected()){
            scn.setEnabled(true);
            date.setEnabled(false);
        }else{
            scn.setEnabled(false);
            date.setEnabled(false);
        }
    }

    /**
     * Generate the restore only row. 
     * @param bg the button group.
     * @return FormRow that contains restore only radio button
     */
    private FormRow getRestoreOnlyRow(ButtonGroup bg){
        FormRow row = new FormRow();
        this.restoreOnly = new DescribedRadioButtonField(resources
                .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_ONLY_LABEL
                        .toString()), resources
                .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_ONLY_DESC
                        .toString()), false, bg);
        
        // Restore only never uses the control-file box or the SCN and date fields. In control-file
        // scope the box is also cleared, matching initAccessibility.
        restoreOnly.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                useBackupControlFiles.setEnabled(false);
                scn.setEnabled(false);
                date.setEnabled(false);
                if (((RestoreWizard)getWizard()).getSettings().getScope().isControlFiles()){
                	useBackupControlFiles.setSelected(false);
                }
            }
        });
        row.addComponent(restoreOnly);
        String toolTip = resources
                .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_ONLY_TOOL_TIP
                        .toString());
        if (!Utils.isEmpty(toolTip)) {
            restoreOnly.setToolTipText(toolTip);
        }
        return row;
    }
    /**
     * Generate the no logs row.
     * @param bg the button group.
     * @return FormRow that contains no logs radio button
     */
    private FormRow getNoLogsRow(ButtonGroup bg){
        FormRow row = new FormRow();
        this.recoverNoLogs = new DescribedRadioButtonField(resources
                .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_NO_LOGS_LABEL
                        .toString()), resources
                .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_NO_LOGS_DESC
                        .toString()), false, bg);
        // No branch for partial scope, because initAccessibility disables this option there.
        recoverNoLogs.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                scn.setEnabled(false);
                date.setEnabled(false);
                if (((RestoreWizard)getWizard()).getSettings().getScope().isControlFiles()){
                	useBackupControlFiles.setEnabled(false);
                	useBackupControlFiles.setSelected(true);
                }else if (((RestoreWizard)getWizard()).getSettings().getScope().isFull()){
                	useBackupControlFiles.setEnabled(true);
                }
                
            }
        });
        row.addComponent(recoverNoLogs);
        String toolTip = resources
                .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_NO_LOGS_TOOL_TIP
                        .toString());
        if (!Utils.isEmpty(toolTip)) {
            recoverNoLogs.setToolTipText(toolTip);
        }
        return row;
    }
    /**
     * Generate the "all logs" row
     * @param bg the button group object
     * @return the form row object
     */
    private FormRow getAllLogsRow(ButtonGroup bg){
        FormRow row = new FormRow();
        this.recoverAllLogs = new DescribedRadioButtonField(resources
                .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_ALL_LOGS_LABEL
                        .toString()), resources.getString(
                        MsgKey.UI_GUI_WIZARDS_RESTORE_ALL_LOGS_DESC
                                .toString()), true, bg);
        // All logs stays enabled in partial scope, so it alone needs the final branch that keeps
        // the box disabled there.
        recoverAllLogs.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                scn.setEnabled(false);
                date.setEnabled(false);
                if (((RestoreWizard)getWizard()).getSettings().getScope().isControlFiles()){
                    useBackupControlFiles.setEnabled(false);
                    useBackupControlFiles.setSelected(true);
                }else if (((RestoreWizard)getWizard()).getSettings().getScope().isFull()){
                    useBackupControlFiles.setEnabled(true);
                }else{
                	useBackupControlFiles.setEnabled(false);
                }
            }
        });
        row.addComponent(recoverAllLogs);
        String toolTip = resources
                .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_ALL_LOGS_TOOL_TIP
                        .toString());
        if (!Utils.isEmpty(toolTip)) {
            recoverAllLogs.setToolTipText(toolTip);
        }
        return row;
    }
    /**
     * Generate the recover until SCN row.
     * @param bg the button group object.
     * @return the form row object
     */
    private SelectableFormRow getRecoverSCNRow(ButtonGroup bg){
        SelectableFormRow row = new SelectableFormRow();
        
        this.recoverSCN = new DescribedRadioButtonField(resources
                .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_SCN_LABEL
                        .toString()), resources.getString(
                        MsgKey.UI_GUI_WIZARDS_RESTORE_SCN_DESC.toString()),
                false, bg);
        recoverSCN.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                scn.setEnabled(true);
                date.setEnabled(false);
                if (((RestoreWizard)getWizard()).getSettings().getScope().isControlFiles()){
                    useBackupControlFiles.setEnabled(false);
                    useBackupControlFiles.setSelected(true);
                }else if (((RestoreWizard)getWizard()).getSettings().getScope().isFull()){
                    useBackupControlFiles.setEnabled(true);
                }
            }
        });
        row.setSelectableComponent(recoverSCN);
        String toolTip = resources
                .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_SCN_TOOL_TIP
                        .toString());
        if (!Utils.isEmpty(toolTip)) {
            recoverSCN.setToolTipText(toolTip);
        }

        // Preferred and maximum size are both 146x20 so the field cannot stretch. A GridBagLayout
        // with default constraints centres it at that size.
        scn = new JTextField();
        Dimension size = new Dimension(146, 20);
        scn.setPreferredSize(size);
        scn.setMaximumSize(size);
        // Enabled only while the SCN option is selected.
        scn.setEnabled(false);
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        panel.add(scn, new GridBagConstraints());
        row.addComponent(panel);
        return row;
    }
    /**
     * Generate the Recover till date row.
     * @param bg the button group.
     * @return the form row object.
     */
    private SelectableFormRow getRecoverDateRow(ButtonGroup bg){
        SelectableFormRow row = new SelectableFormRow();
        // The wizard must already hold a backup when the page content is built, because its end
        // date seeds the date chooser.
        Backup backup = ((RestoreWizard) getWizard()).getBackup();

        this.recoverDate = new DescribedRadioButtonField(resources
                .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_DATE_LABEL.toString()),
                resources.getString(MsgKey.UI_GUI_WIZARDS_RESTORE_DATE_DESC
                        .toString()), false, bg);
        recoverDate.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                scn.setEnabled(false);
                date.setEnabled(true);
                if (((RestoreWizard)getWizard()).getSettings().getScope().isControlFiles()){
                    useBackupControlFiles.setEnabled(false);
                    useBackupControlFiles.setSelected(true);
                }else if (((RestoreWizard)getWizard()).getSettings().getScope().isFull()){
                    useBackupControlFiles.setEnabled(true);
                }
            }
        });
        row.setSelectableComponent(recoverDate);
        String toolTip = resources
                .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_DATE_TOOL_TIP
                        .toString());
        if (!Utils.isEmpty(toolTip)) {
            recoverDate.setToolTipText(toolTip);
        }

        // Starts at the backup's end date, shown with the second-precision pattern, which has no
        // zone.
        date = new DateChooserField(null, DATE_FORMAT, backup.getEndDate());
        date.setEnabled(false);
        row.addComponent(date);

        return row;
    }
    /**
     * Generate the control file row.
     * @return the form row object.
     */
    private FormRow getUseBackupControlFilesRow(){
        FormRow row = new FormRow();
        this.useBackupControlFiles = new DescribedCheckBoxField(
                resources
                        .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_USE_BACKUP_CONTROL_FILES_LABEL
                                .toString()),
                resources
                        .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_USE_BACKUP_CONTROL_FILES_DESC
                                .toString()), false);
        row.addComponent(useBackupControlFiles);
        String toolTip = resources
                .getString(MsgKey.UI_GUI_WIZARDS_RESTORE_USE_BACKUP_CONTROL_FILES_TOOL_TIP
                        .toString());
        if (!Utils.isEmpty(toolTip)) {
            useBackupControlFiles.setToolTipText(toolTip);
        }

        return row;
    }
    /**
     * Called for initialization.
     */
    public void onEntry() {
        // Re-run on every entry, so a scope changed on an earlier page updates which options are
        // enabled.
        initAccessibility(((RestoreWizard) getWizard()).getBackup());
    }

    /**
     * Get the image icon.
     *
     * @return an <code>ImageIcon</code> object representing the ImageIcon
     */
    protected ImageIcon getImageIcon() {
        return ImagesResourceManager.getInstance().getIcon("MIDDLE_WIZARD_PAGE");
    }

    /**
     * Get the new next page.
     * @return The new page.
     */
    protected WizardPage getNewNextPage() {
        return new ExecutePage();
    }

    /**
     * Get new page and pass the data since user might have changed them
     *
     * @return The next page.
     * @throws Exception.
     */
    protected WizardPage setupNextPage() throws Exception {
        RestoreSettings settings = ((RestoreWizard) getWizard()).getSettings();
        // If no option is selected, the recovery type and "when" value keep whatever they held
        // before.
        if (restoreOnly.isSelected()) {
            settings.setRecoveryType(RecoveryType.MANUAL);
        } else if (recoverNoLogs.isSelected()) {
            settings.setRecoveryType(RecoveryType.NO_LOGS);
        } else if (recoverAllLogs.isSelected()) {
            settings.setRecoveryType(RecoveryType.ALL_LOGS);
        } else if (recoverSCN.isSelected()) {
            settings.setRecoveryType(RecoveryType.SCN);
            // The SCN is stored as raw text. It is checked only by validateInput, and only while
            // this option is selected.
            settings.setWhen(scn.getText());
        } else if (recoverDate.isSelected()) {
            settings.setRecoveryType(RecoveryType.DATE);
            // The stored pattern adds ":Z", the numeric zone offset such as "-0800", to the
            // displayed pattern. The time is formatted in the default time zone.
            SimpleDateFormat format = new SimpleDateFormat(LONG_DATE_FORMAT);
            settings.setWhen(format.format(date.getDate()));
        }
        // Restore only always stores false, even when the box shows a tick.
        if (restoreOnly.isSelected()) {
            settings.setUseBackupControlFiles(false);
        } else {
            settings.setUseBackupControlFiles(useBackupControlFiles.isSelected());
        }
        return getNextPage();
    }

    /**
     * Validate the recover page.
     * <p>
     * This will check to see if the SCN is invalid.
     * @throws ValidationException the SCN is invalid.
     */
    public void validateInput() throws ValidationException {
        // Only the SCN is checked here; the date comes from the chooser.
        if (recoverSCN.isSelected()){
            validateSCN();
        }
    }
    /**
     * Validate the SCN
     * @throws ValidationException If the SCN is not valid.
     */
    protected void validateSCN() throws ValidationException{
        try{
            // An OperationException is rethrown as a ValidationException with the same message and
            // cause, so it reports as a validation failure.
            ValidationUtils.verifyField("restore.attribute",scn.getText(),MsgKey.UI_GUI_WIZARDS_RESTORE_SCN_LABEL.toString(),"scn");
        }catch (OperationException oe){
            throw new ValidationException(oe.getMessage(),oe);
        }
    }
}
