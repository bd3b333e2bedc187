/*
 * Wizard page where the user picks how the restored database is recovered: restore only, no logs,
 * all logs, up to an SCN or up to a date, plus whether to use backup control files. getPageContent
 * builds the rows, with the five radio buttons sharing one ButtonGroup, and their action listeners
 * switch the SCN field, date chooser and control-file checkbox on or off to match the choice.
 * onEntry calls initAccessibility, which limits the choices when either the wizard's restore scope
 * or the backup's scope is not full. validateInput checks the SCN text, and setupNextPage writes
 * the recovery type, the "when" value and the control-file flag into the wizard's RestoreSettings.
 * Every field is created by getPageContent, so onEntry, the listeners and setupNextPage all need
 * it to have run first.
 */
package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.DateChooserField;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.ValidationUtilsTextFieldValidator;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRow;
import netapp.sumo.toolkit.gui.form.SelectableFormRowPanel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class RecoverPage extends ValidatableDataCollectionWizardPage
{
    /**
     * DATE_FORMAT is the pattern the date chooser shows and parses; LONG_DATE_FORMAT adds the ':Z'
     * zone offset (for example +0100) and is used only when the chosen date is written into the
     * settings.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd:HH:mm:ss"; //$NON-NLS-1$
    private static final String LONG_DATE_FORMAT = "yyyy-MM-dd:HH:mm:ss:Z"; //$NON-NLS-1$

    private static final String PAGE_TITLE = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RECOVER_TITLE);

    /**
     * Each radio field is added to the same ButtonGroup, so at most one of these five is selected
     * at a time.
     */
    private DescribedRadioButtonField restoreOnly;
    private DescribedRadioButtonField recoverNoLogs;
    private DescribedRadioButtonField recoverAllLogs;
    private DescribedRadioButtonField recoverDate;
    private DescribedRadioButtonField recoverSCN;
    private DescribedCheckBoxField useBackupControlFiles;
    private JTextField scn;
    private DateChooserField date;

    // Component names
    public static final String RESTORE_COMPONENT                   = "RESTORE_COMPONENT"; //$NON-NLS-1$
    public static final String NO_LOGS_COMPONENT                   = "NO_LOGS_COMPONENT"; //$NON-NLS-1$
    public static final String ALL_LOGS_COMPONENT                  = "ALL_LOGS_COMPONENT"; //$NON-NLS-1$
    public static final String DATE_RADIOBUTTON                    = "DATE_RADIOBUTTON"; //$NON-NLS-1$
    public static final String SCN_RADIOBUTTON                     = "SCN_RADIOBUTTON"; //$NON-NLS-1$
    public static final String DATE_COMPONENT                      = "DATE_COMPONENT"; //$NON-NLS-1$
    public static final String SCN_COMPONENT                       = "SCN_COMPONENT"; //$NON-NLS-1$
    public static final String BACKUP_CONTROLFILES_COMPONENT       = "BACKUP_CONTROLFILES_COMPONENT"; //$NON-NLS-1$

    public String getTitle()
    {
        return PAGE_TITLE;
    }

    public JPanel getPageContent()
    {
        SelectableFormRowPanel formRowPanel = new SelectableFormRowPanel();

        // Only the five radio rows get this group; the control-file checkbox row is built without
        // it and stays independent.
        ButtonGroup buttonGroup = new ButtonGroup();

        // The all-logs row is created already selected, so it is the default choice. Listeners on
        // earlier rows reference scn, date and useBackupControlFiles, which later rows create;
        // this works because the listeners fire only on user clicks after every row exists.
        formRowPanel.addFormRow( getAllLogsRow( buttonGroup ) );
        formRowPanel.addFormRow( getNoLogsRow( buttonGroup ) );
        formRowPanel.addFormRow( getRestoreOnlyRow( buttonGroup ) );
        formRowPanel.addFormRow( getRecoverSCNRow( buttonGroup ) );
        formRowPanel.addFormRow( getRecoverDateRow( buttonGroup ) );
        formRowPanel.addFormRow( getUseBackupControlFilesRow() );

        formRowPanel.finish();

        return formRowPanel;
    }

    /**
     * A restore counts as full only when the wizard's restore scope and the backup's scope are
     * both full. If it is full, all five choices are enabled. Otherwise only restore-only and
     * all-logs stay enabled, the checkbox is cleared and disabled, and a choice of date, SCN or no
     * logs is moved to all logs. The SCN field, date chooser and checkbox are then set to match
     * whatever choice is selected at that point.
     */
    private void initAccessibility( Backup backup )
    {
        RestoreScope restoreScope = ((RestoreWizard)getWizard()).getSettings().getRestoreScope();
        if( restoreScope.isFull() && backup.getScope().isFull() )
        {
            restoreOnly.setEnabled( true );
            recoverNoLogs.setEnabled( true );
            recoverAllLogs.setEnabled( true );
            recoverSCN.setEnabled( true );
            recoverDate.setEnabled( true );
            if ( restoreOnly.isSelected() )
            {
                useBackupControlFiles.setEnabled( false );
            }
            else
            {
                useBackupControlFiles.setEnabled( true );
            }
        }
        else
        {
            //
            // this must be a partial restore
            //

            //
            // current restore types are only valid for full ones
            //
            restoreOnly.setEnabled( true );
            recoverNoLogs.setEnabled( false );
            recoverAllLogs.setEnabled( true );
            recoverSCN.setEnabled( false );
            recoverDate.setEnabled( false );
            // The checkbox is cleared as well as disabled because setupNextPage reads isSelected
            // without checking whether the box is enabled, so a tick left over from an earlier
            // visit would still be saved.
            useBackupControlFiles.setSelected( false );
            // we cannot restore Control Files with partial restores
            useBackupControlFiles.setEnabled( false );
            //
            // if they've selected recovery types not valid for partial, force them to use all logs.
            //
            if( recoverDate.isSelected() || recoverSCN.isSelected() || recoverNoLogs.isSelected() )
            {
                recoverAllLogs.setSelected( true );
            }
        }

        // This runs after the forced switch to all logs, so it reflects the final choice: for
        // example, SCN selected in a partial restore becomes all logs, and both fields end up
        // disabled.
        if ( recoverDate.isSelected() )
        {
            scn.setEnabled(false);
            date.setEnabled(true);
        }
        else if ( recoverSCN.isSelected() )
        {
            scn.setEnabled(true);
            date.setEnabled(false);
        }
        else
        {
            scn.setEnabled(false);
            date.setEnabled(false);
        }

        // Final rule for the checkbox in both branches: it is enabled only when the choice is not
        // restore-only and the restore is full. This replaces what either branch above set.
        if ( restoreOnly.isSelected() || !( restoreScope.isFull() && backup.getScope().isFull() ) )
        {
            useBackupControlFiles.setEnabled( false );
        }
        else
        {
            useBackupControlFiles.setEnabled( true );
        }
    }

    private FormRow getRestoreOnlyRow( ButtonGroup bg )
    {
        FormRow row = new FormRow();

        restoreOnly = new DescribedRadioButtonField(MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_ONLY_LABEL),
            MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_ONLY_DESC),
            false, bg);

        restoreOnly.getComponent().setName( RESTORE_COMPONENT );

        ((JRadioButton)restoreOnly.getComponent()).addActionListener(
                new ActionListener()
                {
                    // Restore-only needs no recovery target or control files, so the checkbox is
                    // cleared and disabled and both input fields are disabled.
                    public void actionPerformed( ActionEvent e )
                    {
                        useBackupControlFiles.setEnabled( false );
                        useBackupControlFiles.setSelected( false );
                        scn.setEnabled( false );
                        date.setEnabled( false );
                    }
                }
        );

        row.addComponent( restoreOnly );

        String toolTip = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_ONLY_TOOL_TIP);
        // A tooltip is set only when the localized text is not empty; the other rows apply the
        // same check.
        if ( !Utils.isEmpty( toolTip ) )
        {
            restoreOnly.setToolTipText( toolTip );
        }

        return row;
    }

    private FormRow getNoLogsRow( ButtonGroup bg )
    {
        FormRow row = new FormRow();

        recoverNoLogs = new DescribedRadioButtonField(MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_RESTORE_NO_LOGS_LABEL),
            MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_RESTORE_NO_LOGS_DESC),
            false, bg);

        recoverNoLogs.getComponent().setName( NO_LOGS_COMPONENT );

        ((JRadioButton)recoverNoLogs.getComponent()).addActionListener(
                new ActionListener()
                {
                    // The checkbox is enabled here without checking the scope, because
                    // initAccessibility disables no-logs in partial restores, so this choice can
                    // only be clicked when the restore is full.
                    public void actionPerformed( ActionEvent e )
                    {
                        scn.setEnabled( false );
                        date.setEnabled( false );
                        useBackupControlFiles.setEnabled( true );
                    }
                }
        );

        row.addComponent( recoverNoLogs );

        String toolTip = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_RESTORE_NO_LOGS_TOOL_TIP);
        if ( !Utils.isEmpty( toolTip ) )
        {
            recoverNoLogs.setToolTipText( toolTip );
        }

        return row;
    }

    private FormRow getAllLogsRow( ButtonGroup bg )
    {
        FormRow row = new FormRow();

        recoverAllLogs = new DescribedRadioButtonField(MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_RESTORE_ALL_LOGS_LABEL),
            MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_RESTORE_ALL_LOGS_DESC),
            true, bg);

        recoverAllLogs.getComponent().setName( ALL_LOGS_COMPONENT );

        ((JRadioButton)recoverAllLogs.getComponent()).addActionListener(
                new ActionListener()
                {
                    // All-logs remains available in partial restores, so unlike the other choices
                    // it enables the checkbox only when isFullRestore is true.
                    public void actionPerformed( ActionEvent e )
                    {
                        scn.setEnabled( false );
                        date.setEnabled( false );
                        useBackupControlFiles.setEnabled( isFullRestore() );
                    }
                }
        );

        row.addComponent( recoverAllLogs );

        String toolTip = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_RESTORE_ALL_LOGS_TOOL_TIP);
        if ( !Utils.isEmpty( toolTip ))
        {
            recoverAllLogs.setToolTipText( toolTip );
        }

        return row;
    }

    /**
     * Uses a SelectableFormRow, with the radio button as its selectable part and the SCN text
     * field as its content.
     */
    private SelectableFormRow getRecoverSCNRow( ButtonGroup bg )
    {
        SelectableFormRow row = new SelectableFormRow();

        recoverSCN = new DescribedRadioButtonField(MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SCN_LABEL),
            MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SCN_DESC),
            false, bg);

        recoverSCN.getComponent().setName( SCN_RADIOBUTTON );
        ((JRadioButton)recoverSCN.getComponent()).addActionListener(
                new ActionListener()
                {
                    public void actionPerformed( ActionEvent e )
                    {
                        scn.setEnabled( true );
                        date.setEnabled( false );
                        useBackupControlFiles.setEnabled( true );
                    }
                }
        );

        row.setSelectableComponent( recoverSCN );

        String toolTip = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SCN_TOOL_TIP);
        if ( !Utils.isEmpty( toolTip ) )
        {
            recoverSCN.setToolTipText( toolTip );
        }

        // create text field
        scn = new JTextField();
        // The validator checks the text on each document change, using the same arguments as
        // validateSCN, which checks it again when the page is validated.
        scn.getDocument().addDocumentListener(
            new ValidationUtilsTextFieldValidator(
                scn, "restore.attribute", GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SCN_LABEL, "scn", false ) );
        scn.setName( SCN_COMPONENT );
        // The field has a fixed 146x20 size. Wrapping it in a GridBagLayout panel with default
        // constraints keeps it at that size and centred instead of stretched.
        Dimension size = new Dimension(146,20);
        scn.setPreferredSize(size);
        scn.setMaximumSize( size );
        // Starts disabled because all-logs is the default choice; only the SCN listener or
        // initAccessibility enables it.
        scn.setEnabled(false);
        JPanel panel = new JPanel( new GridBagLayout() );
        panel.setOpaque( false );
        panel.add( scn, new GridBagConstraints() );

        row.addComponent( panel );

        return row;
    }

    private SelectableFormRow getRecoverDateRow( ButtonGroup bg )
    {
        SelectableFormRow row = new SelectableFormRow();

        // The backup is read from the wizard when the row is built, so the chooser's starting
        // value is that backup's end date.
        Backup backup = ((RestoreWizard)getWizard()).getBackup();

        recoverDate = new DescribedRadioButtonField(MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_RESTORE_DATE_LABEL),
            MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_RESTORE_DATE_DESC),
            false, bg);

        recoverDate.getComponent().setName( DATE_RADIOBUTTON );

        ((JRadioButton)recoverDate.getComponent()).addActionListener(
                new ActionListener()
                {
                    public void actionPerformed( ActionEvent e )
                    {
                        scn.setEnabled( false );
                        date.setEnabled( true );
                        useBackupControlFiles.setEnabled( true );
                    }
                }
        );

        row.setSelectableComponent( recoverDate );

        String toolTip = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_RESTORE_DATE_TOOL_TIP);
        if ( !Utils.isEmpty( toolTip ))
        {
            recoverDate.setToolTipText( toolTip );
        }

        date = new DateChooserField(null, DATE_FORMAT,
            backup.getEndDate() );

        date.setName( DATE_COMPONENT );
        // Starts disabled for the same reason as the SCN field; only the date choice enables it.
        date.setEnabled( false );

        row.addComponent( date );

        return row;
    }

    private FormRow getUseBackupControlFilesRow()
    {
        FormRow row = new FormRow();

        // The box starts unchecked and is in no button group, so its value is independent of the
        // recovery choice until initAccessibility or a listener changes it.
        useBackupControlFiles = new DescribedCheckBoxField(MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_RESTORE_USE_BACKUP_CONTROL_FILES_LABEL),
            MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_RESTORE_USE_BACKUP_CONTROL_FILES_DESC), false );

        useBackupControlFiles.getComponent().setName( BACKUP_CONTROLFILES_COMPONENT );

        row.addComponent( useBackupControlFiles );

        String toolTip = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_RESTORE_USE_BACKUP_CONTROL_FILES_TOOL_TIP);
        if ( !Utils.isEmpty( toolTip ) )
        {
            useBackupControlFiles.setToolTipText( toolTip );
        }

        return row;
    }

    public void onEntry()
    {
        // Runs initAccessibility again from the wizard's current settings and backup, so scope
        // choices made on other pages are applied to this page's options.
        initAccessibility( ((RestoreWizard)getWizard()).getBackup());
    }

    private boolean isFullRestore()
    {
        // Uses the same full-restore test as initAccessibility: both the wizard's restore scope
        // and the backup's scope must be full.
        return ((RestoreWizard)getWizard()).getSettings().getRestoreScope().isFull()
            && ((RestoreWizard)getWizard()).getBackup().getScope().isFull();
    }

    @Override
    protected WizardPage getNewNextPage()
    {
        return new RestoreTypePage();
    }

    @Override
    protected WizardPage setupNextPage() throws Exception
    {
        // Restore-only maps to MANUAL. SCN stores the trimmed text as the "when" value; date
        // stores the chosen date formatted with LONG_DATE_FORMAT. If no choice matched, the
        // recovery type in the settings is left unchanged.
        RestoreSettings settings = ((RestoreWizard)getWizard()).getSettings();

        if ( restoreOnly.isSelected() )
        {
            settings.setRecoveryType( RecoveryType.MANUAL );
        }
        else if ( recoverNoLogs.isSelected() )
        {
            settings.setRecoveryType( RecoveryType.NO_LOGS );
        }
        else if ( recoverAllLogs.isSelected() )
        {
            settings.setRecoveryType( RecoveryType.ALL_LOGS );
        }
        else if ( recoverSCN.isSelected() )
        {
            settings.setRecoveryType( RecoveryType.SCN );
            settings.setWhen( scn.getText().trim() );
        }
        else if ( recoverDate.isSelected() )
        {
            settings.setRecoveryType( RecoveryType.DATE );

            // A new formatter is made on each call. It formats in the JVM's default time zone and
            // appends that zone's offset, so the saved string carries its zone.
            SimpleDateFormat format = new SimpleDateFormat( LONG_DATE_FORMAT );
            settings.setWhen( format.format( date.getDate() ) );
        }

        // Restore-only always saves false, whatever the checkbox shows; every other choice saves
        // the checkbox state.
        if ( restoreOnly.isSelected() )
        {
            settings.setUseBackupControlFiles( false );
        }
        else
        {
            settings.setUseBackupControlFiles( useBackupControlFiles.isSelected() );
        }

        // The settings are written before getNextPage is called, so the next page sees them.
        return getNextPage();
    }

    /**
     * Only the SCN choice is checked here; the date comes from the chooser and is not validated on
     * this page.
     */
    public void validateInput() throws ValidationException
    {
        // first, if we are doing a SCN restore ensure what was entered is valid string
        if ( recoverSCN.isSelected() )
        {
            validateSCN();
        }
    }

    protected void validateSCN() throws ValidationException
    {
        try
        {
            // Uses the same key, label and field name as the live validator on the SCN field, so
            // typed checks and page checks agree.
            ValidationUtils.verifyField( "restore.attribute", scn.getText().trim(),
                GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SCN_LABEL, "scn", false );
        }
        catch ( OperationException oe )
        {
            // OperationException from the utility is turned into the ValidationException that
            // callers of validateInput expect.
            throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException( oe );
        }
    }
}
