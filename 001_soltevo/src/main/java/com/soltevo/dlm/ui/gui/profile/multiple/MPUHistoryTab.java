/*
 * Builds the history-retention tab of a multiple-profile update editor. Three radio buttons choose
 * between keeping no history, one retention period for all five operations (backup, backup-verify,
 * restore, clone, clone-split), or a period for each operation the user selects. The constructor
 * lays out the widgets through getRow and getSelectivePanel, fills them from the current settings
 * with setFields, and then attaches one shared UpdateListener to every field. Action listeners on
 * the radio buttons and check boxes keep only the fields of the active choice enabled.
 * validateInput checks the enabled durations, extractSettings turns the choice into a set of
 * HistoryInfo entries, and refreshGUI clears the widgets and refills them from new settings.
 */
package com.soltevo.dlm.ui.gui.profile.multiple;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.dlm.api.soap.HistoryInfo;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedComboBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedLabel;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.NumericTextFieldValidator;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This panel provides configuration for Profile History Retention
 * for Multiple Profile Update functionality
 *
 */
public class MPUHistoryTab extends ValidatableMPUTab {
    /**
     * Config bundle used to look up operation names from the history.enable.* properties.
     * getContext fills it on first use and keeps it, so other code should read it through
     * getContext and not directly.
     */
    ConfigBundle context;

    // Field for selecting Do Not Retain History
    private DescribedRadioButtonField doNotRetainHistoryField;

    // Field for selecting Retain History for All Operations retentions
    private DescribedRadioButtonField retainHistoryField;

    // Field to provide the number of duration for history retention
    private DescribedTextField retentionPeriodField;

    // Field for selecting Retain Time Count for history retention
    private DescribedComboBoxField retentionField;

    // Field for selecting Retain History for Selective Operations
    private DescribedRadioButtonField retainHistorySelectiveField;

    /*
    * Backup operation selection check box
    */
    private DescribedCheckBoxField backupCheckboxField;
    /*
    * Backup duration value
    */
    private DescribedTextField backupTextField;
    /*
    * Backup retention type combo box field
    */
    private DescribedComboBoxField backupRetentionField;

    /*
    * Backup-Verify operation selection check box
    */
    private DescribedCheckBoxField backupVerifyCheckboxField;
    /*
    * Backup-Verify duration value
    */
    private DescribedTextField backupVerifyTextField;
    /*
    * Backup-Verify retention type combo box field
    */
    private DescribedComboBoxField backupVerifyRetentionField;

    /*
     * Restore operation selection check box
     */
    private DescribedCheckBoxField restoreCheckboxField;

    /**
     * Restore duration value
     */
    private DescribedTextField restoreTextField;
    /*
     * Restore retention type combo box field
     */
    private DescribedComboBoxField restoreRetentionField;

    /*
     * Clone operation selection check box
     */
    private DescribedCheckBoxField cloneCheckboxField;

    /*
     * Clone duration value
     */
    private DescribedTextField cloneTextField;
    /*
     * Clone type combo box field
     */
    private DescribedComboBoxField cloneRetentionField;

    /*
     * Clone-Split operation selection check box
     */
    private DescribedCheckBoxField cloneSplitCheckboxField;
    /*
     * Clone-Split duration value
     */
    private DescribedTextField cloneSplitTextField;
    /*
     * Clone-Split retention type combo box field
     */
    private DescribedComboBoxField cloneSplitRetentionField;

    /*
     * String array for retention modes combo box items
     */
    Object[] selections = {MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_COUNTS),
                           MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_DAYS),
                           MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_WEEKS),
                           MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_MONTHS)};

    /**
     * The tab name
     */
    public static final String HISTORY_TAB = "HISTORY_TAB";

    /**
     * Default constructor
     * @param props MPU properties object
     */
    public MPUHistoryTab(MPUProperties props) {
        super(props);
        setName(HISTORY_TAB);
        setLayout(new GridBagLayout());
        // The panels built below are non-opaque, so this property background colour shows through
        // the whole tab.
        setBackground(LookAndFeel.getPropertyBackgroundColor());

        FormRowPanel formRowPanel = new FormRowPanel();
        formRowPanel.setOpaque(false);
        FormRow row = new FormRow();
        row.setTitle("Select Operation to Configure retention");
        // getRow creates and stores all twenty field objects. It must therefore run before
        // setFields and the listener hookup below, because both dereference those fields.
        row.addComponent(getRow());
        formRowPanel.addFormRow(row);
        // finish() is called after the last form row has been added.
        formRowPanel.finish();

        // Grid cell (0,0) has weights of 1 and BOTH fill, so the form takes all extra space and
        // stays anchored at the top left.
        add(formRowPanel, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints
                .BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Fills the widgets from the settings before any UpdateListener is attached.
        // JComboBox.setSelectedItem fires action events, so attaching the listeners first would
        // report the initial values through them.
        setFields(props.getSettings());
        // One UpdateListener, built on the settings' history-retention update state, is shared by
        // all twenty fields. The radio buttons, combo boxes and check boxes report to it through
        // action events, and the six text fields through key events.
        UpdateListener updateListener = new UpdateListener(getProperties().getSettings()
                .getHistoryRetentionUpdateState());
        ((JRadioButton) doNotRetainHistoryField.getComponent()).addActionListener(updateListener);
        ((JRadioButton) retainHistoryField.getComponent()).addActionListener(updateListener);
        ((JRadioButton) retainHistorySelectiveField.getComponent()).addActionListener(updateListener);

        // Text fields report typed input through key events. Text set by code with setText raises
        // no key event, so setFields and resetAll do not reach this listener through the text
        // fields.
        retentionPeriodField.getComponent().addKeyListener(updateListener);
        backupTextField.getComponent().addKeyListener(updateListener);
        backupVerifyTextField.getComponent().addKeyListener(updateListener);
        restoreTextField.getComponent().addKeyListener(updateListener);
        cloneTextField.getComponent().addKeyListener(updateListener);
        cloneSplitTextField.getComponent().addKeyListener(updateListener);

        ((JComboBox) retentionField.getComponent()).addActionListener(updateListener);
        ((JComboBox) backupRetentionField.getComponent()).addActionListener(updateListener);
        ((JComboBox) backupVerifyRetentionField.getComponent()).addActionListener(updateListener);
        ((JComboBox) restoreRetentionField.getComponent()).addActionListener(updateListener);
        ((JComboBox) cloneRetentionField.getComponent()).addActionListener(updateListener);
        ((JComboBox) cloneSplitRetentionField.getComponent()).addActionListener(updateListener);

        ((JCheckBox) backupCheckboxField.getComponent()).addActionListener(updateListener);
        ((JCheckBox) backupVerifyCheckboxField.getComponent()).addActionListener(updateListener);
        ((JCheckBox) restoreCheckboxField.getComponent()).addActionListener(updateListener);
        ((JCheckBox) cloneCheckboxField.getComponent()).addActionListener(updateListener);
        ((JCheckBox) cloneSplitCheckboxField.getComponent()).addActionListener(updateListener);
    }

    /**
     * Sets focus listeners for the associated fields. There are no associated fields to validate
     * in this tab.
     */
    protected void setFocusListeners() {

    }

    /**
     * Registers each of the twenty fields with the properties object's apply-on-change handling. A
     * field added to this tab needs a call here as well as an UpdateListener hookup in the
     * constructor.
     */
    @Override
    public void enableChangeListeners() {

        getProperties().enableApplyOnChange(doNotRetainHistoryField);
        getProperties().enableApplyOnChange(retainHistoryField);
        getProperties().enableApplyOnChange(retentionPeriodField);
        getProperties().enableApplyOnChange(retentionField);

        getProperties().enableApplyOnChange(retainHistorySelectiveField);

        getProperties().enableApplyOnChange(backupCheckboxField);
        getProperties().enableApplyOnChange(backupTextField);
        getProperties().enableApplyOnChange(backupRetentionField);

        getProperties().enableApplyOnChange(backupVerifyCheckboxField);
        getProperties().enableApplyOnChange(backupVerifyTextField);
        getProperties().enableApplyOnChange(backupVerifyRetentionField);

        getProperties().enableApplyOnChange(cloneCheckboxField);
        getProperties().enableApplyOnChange(cloneTextField);
        getProperties().enableApplyOnChange(cloneRetentionField);

        getProperties().enableApplyOnChange(cloneSplitCheckboxField);
        getProperties().enableApplyOnChange(cloneSplitTextField);
        getProperties().enableApplyOnChange(cloneSplitRetentionField);

        getProperties().enableApplyOnChange(restoreCheckboxField);
        getProperties().enableApplyOnChange(restoreTextField);
        getProperties().enableApplyOnChange(restoreRetentionField);
    }

    //Returns the panel with the history retention radio buttons and their components
    private JPanel getRow() {
        JPanel panel = new JPanel(new GridBagLayout());
        // Non-opaque, like the form panel, so the tab background stays visible.
        panel.setOpaque(false);

        // One ButtonGroup holds the three radio buttons, so selecting one deselects the other two.
        ButtonGroup bg = new ButtonGroup();

        // A single constraints object is reused for every add. GridBagLayout copies the
        // constraints at add time, so later changes to gbc affect only components added
        // afterwards.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;

        doNotRetainHistoryField = new DescribedRadioButtonField(MessageBundle.localizeMessage(GuiMsgKey
                .UI_GUI_HISTORY_DO_NOT_RETAIN_HISTORY), ("") , false, bg);
        ((JRadioButton) doNotRetainHistoryField.getComponent()).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // All three radio buttons share this listener body, and both refresh methods run
                // with the new selection state. Clicking Do Not Retain passes false to each, which
                // disables the period field, its unit combo and every operation row.
                refreshSelectionAllOperation(retainHistoryField.isSelected());
                refreshSelection(retainHistorySelectiveField.isSelected());
            }
        });
        panel.add(doNotRetainHistoryField, gbc);

        retainHistoryField = new DescribedRadioButtonField(MessageBundle.localizeMessage(GuiMsgKey
                .UI_GUI_HISTORY_RETAIN_HISTORY_FOR_ALL_OPERATIONS), ("") , false, bg);
        ((JRadioButton) retainHistoryField.getComponent()).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Example: selecting this button calls refreshSelectionAllOperation(true) and
                // refreshSelection(false). That enables the period text and unit combo and
                // disables all five operation check boxes and their rows.
                refreshSelectionAllOperation(retainHistoryField.isSelected());
                refreshSelection(retainHistorySelectiveField.isSelected());
            }
        });
        gbc.gridy++;
        panel.add(retainHistoryField, gbc);

        retentionPeriodField = new DescribedTextField(MessageBundle.localizeMessage(GuiMsgKey
                .UI_GUI_HISTORY_RETENTION_PERIOD), ("") , "", 4);
        // Starts disabled. It is enabled only when the all-operations choice is active, either by
        // refreshSelectionAllOperation or directly in setFields.
        retentionPeriodField.setEnabled(false);
        JTextField textField = (JTextField) retentionPeriodField.getComponent();
        // A NumericTextFieldValidator is attached as a document listener with bounds of 1 and
        // Integer.MAX_VALUE. The five per-operation duration fields get the same hookup.
        textField.getDocument().addDocumentListener(new NumericTextFieldValidator(textField, 1, Integer.MAX_VALUE));

        // A 50-pixel left inset indents the period row under its radio button, and anchor EAST
        // places it at the right of its cell.
        gbc.insets = new Insets(0, 50, 0, 0);
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.EAST;
        panel.add(retentionPeriodField, gbc);

        // The unit combo lists the four localized labels in selections and starts at
        // selections[0], the counts label.
        retentionField = new DescribedComboBoxField("", "", selections, selections[0]);
        retentionField.setEnabled(false);
        gbc.gridx++;
        // The combo column has zero horizontal weight, so spare width goes to the first column.
        // Insets are reset to zero so the indent does not apply to the combo.
        gbc.weightx = 0;
        gbc.insets = new Insets(0, 0, 0, 0);
        panel.add(retentionField, gbc);

        retainHistorySelectiveField = new DescribedRadioButtonField(MessageBundle.localizeMessage(
                GuiMsgKey.UI_GUI_HISTORY_RETAIN_HISTORY_FOR_SELECTIVE_OPERATIONS), ("") ,
                false, bg);
        ((JRadioButton) retainHistorySelectiveField.getComponent()).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refreshSelectionAllOperation(retainHistoryField.isSelected());
                refreshSelection(retainHistorySelectiveField.isSelected());
            }
        });
        // Moves back to column 0 with full weight so the selective radio button lines up with the
        // two above it. The insets are already zero.
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.weightx = 1.0;
        panel.add(retainHistorySelectiveField, gbc);

        JPanel selectivePanel = getSelectivePanel();

        gbc.gridy++;
        // The operations panel sits on the next row and spans three columns.
        gbc.gridwidth = 3;
        panel.add(selectivePanel, gbc);

        return panel;
    }

    //Returns the selective operations panel
    private JPanel getSelectivePanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        // A titled border groups the per-operation rows under one heading.
        panel.setBorder(BorderFactory.createTitledBorder(MessageBundle.localizeMessage(GuiMsgKey
                .UI_GUI_HISTORY_RETENTION_CONFIGURATION)));
        // The grid has three columns: column 0 holds the operation header or check box, column 1
        // the duration text, and column 2 the unit combo. Row 0 holds the two header labels in
        // columns 0 and 2.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.anchor = GridBagConstraints.WEST;

        DescribedLabel operationTypeLabel = new DescribedLabel();
        operationTypeLabel.setLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_OPERATION_TYPE));
        panel.add(operationTypeLabel, constraints);

        constraints.gridx = 2;
        DescribedLabel retentionPeriodLabel = new DescribedLabel();
        retentionPeriodLabel.setLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RETENTION_PERIOD));
        panel.add(retentionPeriodLabel, constraints);

        constraints.gridx = 0;
        constraints.gridy++;
        backupCheckboxField = new DescribedCheckBoxField(MessageBundle.localizeMessage(
                GuiMsgKey.UI_GUI_HISTORY_BACKUP), ("") , false);
        // Each check box is named with its own localized label, and each combo gets a fixed name
        // such as BackupCombo.
        backupCheckboxField.getComponent().setName(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_BACKUP));
        // Every check box starts disabled because no radio button is selected while the panel is
        // built. refreshSelection enables the check boxes once the selective option is chosen.
        backupCheckboxField.setEnabled(false);
        ((JCheckBox) backupCheckboxField.getComponent())
                .addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Each check box enables or disables only its own row's text field and
                        // combo, following its new selected state.
                        backupTextField.setEnabled(backupCheckboxField.isSelected());
                        backupRetentionField.setEnabled(backupCheckboxField.isSelected());
                    }
                });
        panel.add(backupCheckboxField, constraints);

        backupTextField = new DescribedTextField("", "", "", 4);
        // The textField local is reused for each row to attach that row's numeric validator.
        JTextField textField = (JTextField) backupTextField.getComponent();
        textField.getDocument().addDocumentListener(new NumericTextFieldValidator(textField, 1, Integer.MAX_VALUE));

        // Text fields are anchored EAST in column 1 and combos WEST in column 2, so each duration
        // sits directly beside its unit.
        constraints.anchor = GridBagConstraints.EAST;
        constraints.gridx++;
        backupTextField.setEnabled(false);
        panel.add(backupTextField, constraints);

        // Each per-operation combo shares the same selections array and starts at its first item.
        backupRetentionField = new DescribedComboBoxField("", "", selections, selections[0]);
        backupRetentionField.setEnabled(false);
        constraints.gridx = 2;
        constraints.anchor = GridBagConstraints.WEST;
        backupRetentionField.getComponent().setName("BackupCombo");
        panel.add(backupRetentionField, constraints);

        constraints.gridx = 0;
        constraints.gridy++;
        constraints.anchor = GridBagConstraints.WEST;
        backupVerifyCheckboxField = new DescribedCheckBoxField(MessageBundle.localizeMessage(GuiMsgKey
                .UI_GUI_HISTORY_BACKUP_VERIFY), ("") , false);
        backupVerifyCheckboxField.getComponent().setName(MessageBundle.localizeMessage(GuiMsgKey
                .UI_GUI_HISTORY_BACKUP_VERIFY));
        backupVerifyCheckboxField.setEnabled(false);
        ((JCheckBox) backupVerifyCheckboxField.getComponent()).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                backupVerifyTextField.setEnabled(backupVerifyCheckboxField.isSelected());
                backupVerifyRetentionField.setEnabled(backupVerifyCheckboxField.isSelected());
            }
        });

        panel.add(backupVerifyCheckboxField, constraints);

        backupVerifyTextField = new DescribedTextField("", "", "", 4);
        textField = (JTextField) backupVerifyTextField.getComponent();
        // Same numeric bounds, 1 to Integer.MAX_VALUE, as the backup duration.
        textField.getDocument().addDocumentListener(new NumericTextFieldValidator(textField, 1, Integer.MAX_VALUE));

        constraints.anchor = GridBagConstraints.EAST;
        constraints.gridx++;
        constraints.weightx = 1.0;
        backupVerifyTextField.setEnabled(false);
        panel.add(backupVerifyTextField, constraints);

        backupVerifyRetentionField = new DescribedComboBoxField("", "", selections, selections[0]);
        constraints.gridx = 2;
        constraints.anchor = GridBagConstraints.WEST;
        backupVerifyRetentionField.getComponent().setName("BackupVerifyCombo");
        backupVerifyRetentionField.setEnabled(false);
        panel.add(backupVerifyRetentionField, constraints);

        constraints.gridx = 0;
        constraints.gridy++;
        constraints.anchor = GridBagConstraints.WEST;
        restoreCheckboxField = new DescribedCheckBoxField(MessageBundle.localizeMessage(GuiMsgKey
                .UI_GUI_HISTORY_RESTORE), ("") , false);
        restoreCheckboxField.getComponent().setName(MessageBundle.localizeMessage(GuiMsgKey
                .UI_GUI_HISTORY_RESTORE));
        restoreCheckboxField.setEnabled(false);
        ((JCheckBox) restoreCheckboxField.getComponent()).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                restoreTextField.setEnabled(restoreCheckboxField.isSelected());
                restoreRetentionField.setEnabled(restoreCheckboxField.isSelected());
            }
        });
        panel.add(restoreCheckboxField, constraints);

        restoreTextField = new DescribedTextField("", "", "", 4);
        textField = (JTextField) restoreTextField.getComponent();
        textField.getDocument().addDocumentListener(new NumericTextFieldValidator(textField, 1, Integer.MAX_VALUE));

        constraints.anchor = GridBagConstraints.EAST;
        constraints.gridx++;
        restoreTextField.setEnabled(false);
        panel.add(restoreTextField, constraints);

        restoreRetentionField = new DescribedComboBoxField("", "", selections, selections[0]);
        restoreRetentionField.getComponent().setName("RestoreCombo");
        restoreRetentionField.setEnabled(false);
        // gridx++ moves from column 1 to column 2, the same column the backup rows reach with
        // gridx = 2.
        constraints.gridx++;
        constraints.anchor = GridBagConstraints.WEST;
        panel.add(restoreRetentionField, constraints);

        constraints.gridx = 0;
        constraints.gridy++;
        constraints.anchor = GridBagConstraints.WEST;
        cloneCheckboxField = new DescribedCheckBoxField(MessageBundle.localizeMessage(GuiMsgKey
                .UI_GUI_HISTORY_CLONE), ("") , false);
        cloneCheckboxField.getComponent().setName(MessageBundle.localizeMessage(GuiMsgKey
                .UI_GUI_HISTORY_CLONE));
        cloneCheckboxField.setEnabled(false);
        ((JCheckBox) cloneCheckboxField.getComponent()).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cloneTextField.setEnabled(cloneCheckboxField.isSelected());
                cloneRetentionField.setEnabled(cloneCheckboxField.isSelected());
            }
        });

        panel.add(cloneCheckboxField, constraints);

        cloneTextField = new DescribedTextField("", "", "", 4);
        textField = (JTextField) cloneTextField.getComponent();
        textField.getDocument().addDocumentListener(new NumericTextFieldValidator(textField, 1, Integer.MAX_VALUE));

        constraints.anchor = GridBagConstraints.EAST;
        constraints.gridx++;
        cloneTextField.setEnabled(false);
        panel.add(cloneTextField, constraints);

        cloneRetentionField = new DescribedComboBoxField("", "", selections, selections[0]);
        constraints.gridx++;
        constraints.anchor = GridBagConstraints.WEST;
        cloneRetentionField.getComponent().setName("CloneCombo");
        cloneRetentionField.setEnabled(false);
        panel.add(cloneRetentionField, constraints);

        constraints.gridx = 0;
        constraints.gridy++;
        constraints.anchor = GridBagConstraints.WEST;
        cloneSplitCheckboxField = new DescribedCheckBoxField(MessageBundle.localizeMessage(GuiMsgKey
                .UI_GUI_HISTORY_CLONE_SPLIT), ("") , false);
        cloneSplitCheckboxField.getComponent().setName(MessageBundle.localizeMessage(GuiMsgKey
                .UI_GUI_HISTORY_CLONE_SPLIT));
        cloneSplitCheckboxField.setEnabled(false);
        ((JCheckBox) cloneSplitCheckboxField.getComponent()).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cloneSplitTextField.setEnabled(cloneSplitCheckboxField.isSelected());
                cloneSplitRetentionField.setEnabled(cloneSplitCheckboxField.isSelected());
            }
        });

        panel.add(cloneSplitCheckboxField, constraints);
        cloneSplitTextField = new DescribedTextField("", "", "", 4);
        textField = (JTextField) cloneSplitTextField.getComponent();
        textField.getDocument().addDocumentListener(new NumericTextFieldValidator(textField, 1, Integer.MAX_VALUE));

        constraints.anchor = GridBagConstraints.EAST;
        constraints.gridx++;
        cloneSplitTextField.setEnabled(false);

        panel.add(cloneSplitTextField, constraints);

        cloneSplitRetentionField = new DescribedComboBoxField("", "", selections, selections[0]);
        constraints.gridx++;
        constraints.anchor = GridBagConstraints.WEST;
        cloneSplitRetentionField.getComponent().setName("CloneSplitCombo");
        cloneSplitRetentionField.setEnabled(false);
        panel.add(cloneSplitRetentionField, constraints);

        return panel;
    }

    /**
     * Extracts user's history retention configuration from the UI into the settings.
     *
     * @param settings MPU Settings obect
     * @throws ValidationException thrown for invalid values
     */
    @Override
    public void extractSettings(MPUSettings settings) throws ValidationException {
        // A new set is built on every call and handed to setHistoryInfo at the end. If no radio
        // button is selected, the set stays empty.
        Set<HistoryInfo> historyInfo = new HashSet<HistoryInfo>();

        // Do Not Retain stores a single entry: the operation name looked up from
        // history.enable.notEnabled, a null retention class and a count of 0.
        if (doNotRetainHistoryField.isSelected()) {
            historyInfo.add(new HistoryInfo(ConfigProperty.stringProperty("history.enable.notEnabled").
                    lookup(getContext()), null, 0));
        } else if (retainHistoryField.isSelected()) {
            // The combo label is converted to its retention-class string once, and the result is
            // shared by all five entries. Example: the days label becomes the daily class, and a
            // period text of " 7 " is trimmed and parsed to 7.
            String rc = getRetentionFromValue(retentionField.getSelectedItem().toString());

            // Retain-all writes one entry per operation, five in total, all with the same class
            // and count. setFields later recognises this shape by a size of at least five plus
            // isAllSame. Integer.parseInt throws NumberFormatException on empty or non-numeric
            // text.
            historyInfo.add(new HistoryInfo(ConfigProperty.stringProperty("history.enable.backup").
                    lookup(getContext()), rc,
                    Integer.parseInt(retentionPeriodField.getText().trim())));
            historyInfo.add(new HistoryInfo(ConfigProperty.stringProperty("history.enable.backup-verify").
                    lookup(getContext()), rc,
                    Integer.parseInt(retentionPeriodField.getText().trim())));
            historyInfo.add(new HistoryInfo(ConfigProperty.stringProperty("history.enable.restore").
                    lookup(getContext()), rc,
                    Integer.parseInt(retentionPeriodField.getText().trim())));
            historyInfo.add(new HistoryInfo(ConfigProperty.stringProperty("history.enable.clone").
                    lookup(getContext()), rc,
                    Integer.parseInt(retentionPeriodField.getText().trim())));
            historyInfo.add(new HistoryInfo(ConfigProperty.stringProperty("history.enable.clone-split").
                    lookup(getContext()), rc,
                    Integer.parseInt(retentionPeriodField.getText().trim())));
        } else if (retainHistorySelectiveField.isSelected()) {

            // Selective mode adds an entry only for each checked box, using that row's own unit
            // and duration. If no box is checked, the set stays empty.
            if (backupCheckboxField.isSelected()) {
                historyInfo.add(new HistoryInfo(ConfigProperty.stringProperty("history.enable.backup").
                        lookup(getContext()), getRetentionFromValue(backupRetentionField.getSelectedItem().toString()), Integer.parseInt(
                        backupTextField.getText().trim())));
            }
            if (backupVerifyCheckboxField.isSelected()) {
                historyInfo.add(new HistoryInfo(ConfigProperty.stringProperty("history.enable.backup-verify").
                        lookup(getContext()), getRetentionFromValue(backupVerifyRetentionField.getSelectedItem().toString()),
                        Integer.parseInt(backupVerifyTextField.getText().trim())));
            }
            if (restoreCheckboxField.isSelected()) {
                historyInfo.add(new HistoryInfo(ConfigProperty.stringProperty("history.enable.restore").
                        lookup(getContext()), getRetentionFromValue(restoreRetentionField.getSelectedItem().toString()),
                        Integer.parseInt(restoreTextField.getText().trim())));
            }
            if (cloneCheckboxField.isSelected()) {
                historyInfo.add(new HistoryInfo(ConfigProperty.stringProperty("history.enable.clone").
                        lookup(getContext()), getRetentionFromValue(
                        cloneRetentionField.getSelectedItem().toString()),
                        Integer.parseInt(cloneTextField.getText().trim())));
            }
            if (cloneSplitCheckboxField.isSelected()) {
                historyInfo.add(new HistoryInfo(ConfigProperty.stringProperty("history.enable.clone-split").
                        lookup(getContext()), getRetentionFromValue(cloneSplitRetentionField.getSelectedItem().toString()),
                        Integer.parseInt(cloneSplitTextField.getText().trim())));
            }
        }
        // setFields reads an empty set back as Do Not Retain.
        settings.setHistoryInfo(historyInfo);
    }

    // Validating the selection
    @Override
    public void validateInput() throws ValidationException {
        // Only the fields of the active option are checked. Do Not Retain has nothing to verify.
        try {
            if (retainHistoryField.isSelected()) {
                // ValidationUtils.verifyField checks the text under the profile.attribute and
                // retain.history.duration names, using the given message key for the field. Any
                // OperationException from these checks is rethrown as a ValidationException in the
                // catch below.
                ValidationUtils.verifyField("profile.attribute", retentionPeriodField.getText(),
                        GuiMsgKey.UI_GUI_HISTORY_RETENTION_PERIOD, "retain.history.duration",
                        false);
            }
            if (retainHistorySelectiveField.isSelected()) {
                // errorFlag starts true and each checked box clears it. Example: selective mode
                // with no box checked leaves it true and raises the at-least-one-operation error,
                // while one checked box with a valid duration passes.
                boolean errorFlag = true;

                if (backupCheckboxField.isSelected()) {
                    // An exception from any check ends the method at that point, so the rows after
                    // it are not checked.
                    ValidationUtils.verifyField("profile.attribute", backupTextField.getText(),
                            GuiMsgKey.UI_GUI_HISTORY_BACKUP, "retain.history.duration", false);
                    errorFlag = false;
                }
                if (backupVerifyCheckboxField.isSelected()) {
                    ValidationUtils.verifyField("profile.attribute", backupVerifyTextField.getText(),
                            GuiMsgKey.UI_GUI_HISTORY_BACKUP_VERIFY, "retain.history.duration", false);
                    errorFlag = false;
                }
                if (restoreCheckboxField.isSelected()) {

                    ValidationUtils.verifyField("profile.attribute", restoreTextField.getText(),
                            GuiMsgKey.UI_GUI_HISTORY_RESTORE, "retain.history.duration", false);
                    errorFlag = false;
                }
                if (cloneCheckboxField.isSelected()) {

                    ValidationUtils.verifyField("profile.attribute", cloneTextField.getText(),
                            GuiMsgKey.UI_GUI_HISTORY_CLONE, "retain.history.duration", false);
                    errorFlag = false;
                }
                if (cloneSplitCheckboxField.isSelected()) {
                    ValidationUtils.verifyField("profile.attribute", cloneSplitTextField.getText(),
                            GuiMsgKey.UI_GUI_HISTORY_CLONE_SPLIT, "retain.history.duration", false);
                    errorFlag = false;
                }
                if (errorFlag) {
                    throw Utils.createValidationException(MessageBundle.localizeMessage(
                            GuiMsgKey.UI_GUI_HISTORY_ATLEAST_ONE_OPERATION_MUST_BE_SELECTED));
                }
            }
        } catch (OperationException oe) {
            // Callers therefore see only ValidationException, whether the problem came from a
            // field check or from the at-least-one rule.
            throw Utils.createValidationException(oe);
        }
    }

    /**
     * Helper method to setEnable/disable individual components.
     *
     * @param enabled true if this panel and all it's elements should be enabled
     */
    @Override
    public void setEnabledAll(boolean enabled) {
        // Radio buttons follow the flag directly. Sub-fields change only while their controlling
        // option or check box is selected, so re-enabling never enables the rows of an unchosen
        // option or an unchecked box.
        doNotRetainHistoryField.setEnabled(enabled);
        retainHistoryField.setEnabled(enabled);
        if (retainHistoryField.isSelected()) {
            retentionPeriodField.setEnabled(enabled);
            retentionField.setEnabled(enabled);
        }

        retainHistorySelectiveField.setEnabled(enabled);
        // Example: with enabled true, the selective option chosen and only clone checked, all five
        // check boxes are enabled but only the clone text and combo. Fields of an option that is
        // not selected are left as they are.
        if (retainHistorySelectiveField.isSelected()) {
            backupCheckboxField.setEnabled(enabled);
            if (backupCheckboxField.isSelected()) {
                backupTextField.setEnabled(enabled);
                backupRetentionField.setEnabled(enabled);
            }

            backupVerifyCheckboxField.setEnabled(enabled);
            if (backupVerifyCheckboxField.isSelected()) {
                backupVerifyTextField.setEnabled(enabled);
                backupVerifyRetentionField.setEnabled(enabled);
            }

            restoreCheckboxField.setEnabled(enabled);
            if (restoreCheckboxField.isSelected()) {
                restoreTextField.setEnabled(enabled);
                restoreRetentionField.setEnabled(enabled);
            }

            cloneCheckboxField.setEnabled(enabled);
            if (cloneCheckboxField.isSelected()) {
                cloneTextField.setEnabled(enabled);
                cloneRetentionField.setEnabled(enabled);
            }
            cloneSplitCheckboxField.setEnabled(enabled);
            if (cloneSplitCheckboxField.isSelected()) {
                cloneSplitTextField.setEnabled(enabled);
                cloneSplitRetentionField.setEnabled(enabled);
            }
        }
    }

    @Override
    public void unupdateAll() {
        // Sets the update flag of the shared history-retention update state to false. No widget is
        // changed.
        MPUSettings settings = getProperties().getSettings();
        settings.getHistoryRetentionUpdateState().setUpdate(false);
    }

    @Override
    public void refreshGUI(MPUSettings settings) {
        // Clears the check boxes, text and combos first so values from earlier settings do not
        // survive when the new settings leave them out. resetAll does not touch the radio
        // selection or enabled states.
        resetAll();
        setFields(settings);
    }

    @Override
    public void recheckSame(MPUSettings settings) {
        // checkSame is re-run on the history-retention update state only when that state is
        // updatable.
        if (settings.getHistoryRetentionUpdateState().isUpdatable()) {
            settings.getHistoryRetentionUpdateState().checkSame();
        }
    }

    /**
     * Compares each entry's retention class and count with the first entry returned by the set's
     * iterator, and returns false at the first difference. Operation names are not compared. It
     * needs a non-empty set, because hi.next() throws NoSuchElementException on an empty one;
     * setFields calls it only after checking for at least five entries.
     */
    private boolean isAllSame(Set<HistoryInfo> historyInfo) {
        boolean returnFlag = true;

        Iterator<HistoryInfo> hi = historyInfo.iterator();
        HistoryInfo firstElement = hi.next();
        if (firstElement != null) {
            while (hi.hasNext()) {
                HistoryInfo nextElement = hi.next();

                // Example: five entries that are all daily with a count of 7 give true, but
                // changing one count to 3 returns false here.
                if (!firstElement.getRetentionClass().equals(nextElement.getRetentionClass()) || firstElement.getCount() !=
                                                                                                 nextElement.getCount()) {
                    return false;
                }
            }
        }
        return returnFlag;
    }

    protected void setFields(MPUSettings settings) {
        // The widgets are filled only when the update state is both updatable and same. Otherwise
        // they keep their current contents.
        if (settings.getHistoryRetentionUpdateState().isUpdatable() && settings.getHistoryRetentionUpdateState().isSame
                ()) {
            // The set's size decides the mode. An empty set means Do Not Retain; at least five
            // entries that are all alike means retain for all; any other non-empty set, including
            // five entries that differ, means selective.
            if (settings.getHistoryInfo() != null && settings.getHistoryInfo().size() == 0) {
                //True if Do Not Retain History
                doNotRetainHistoryField.setSelected(true);
            } else if (settings.getHistoryInfo() != null && settings.getHistoryInfo().size() >= 5 && isAllSame(
                    settings.getHistoryInfo())) {
                retainHistoryField.setSelected(true);
                // Any entry can represent all of them, since isAllSame confirmed they share class
                // and count. Its class is converted back to the combo's display label.
                HistoryInfo hi = settings.getHistoryInfo().iterator().next();
                retentionPeriodField.setEnabled(true);
                retentionPeriodField.setText("" + hi.getCount());
                retentionField.setEnabled(true);
                retentionField.setSelectedItem(getValueFromRetention(hi.getRetentionClass()));
            } else if (settings.getHistoryInfo() != null && settings.getHistoryInfo().size() > 0) {
                // Fields are enabled directly here rather than through the radio button's action
                // listener. Only the rows named in the settings are checked and enabled.
                retainHistorySelectiveField.setSelected(true);

                for (HistoryInfo historyInfo : settings.getHistoryInfo()) {
                    // Each entry is matched by operation name against the looked-up property
                    // values. An entry whose name matches none of the five sets no row.
                    if (historyInfo.getOperationName().equals(ConfigProperty.stringProperty("history.enable.backup").lookup(getContext()))) {
                        backupCheckboxField.setEnabled(true);
                        backupCheckboxField.setSelected(true);
                        backupTextField.setEnabled(true);
                        backupTextField.setText("" + historyInfo.getCount());
                        backupRetentionField.setEnabled(true);
                        backupRetentionField.setSelectedItem(getValueFromRetention(historyInfo.getRetentionClass()));
                    } else if (historyInfo.getOperationName().equals(ConfigProperty.stringProperty(
                            "history.enable.backup-verify").lookup(getContext()))) {
                        backupVerifyCheckboxField.setEnabled(true);
                        backupVerifyCheckboxField.setSelected(true);
                        backupVerifyTextField.setEnabled(true);
                        backupVerifyTextField.setText("" + historyInfo.getCount());
                        backupVerifyRetentionField.setEnabled(true);
                        backupVerifyRetentionField.setSelectedItem(getValueFromRetention(historyInfo.getRetentionClass()));
                    } else if (historyInfo.getOperationName().equals(ConfigProperty.stringProperty(
                            "history.enable.restore").lookup(getContext()))) {
                        restoreCheckboxField.setEnabled(true);
                        restoreCheckboxField.setSelected(true);
                        restoreTextField.setEnabled(true);
                        restoreTextField.setText("" + historyInfo.getCount());
                        restoreRetentionField.setEnabled(true);
                        restoreRetentionField.setSelectedItem(getValueFromRetention(historyInfo.getRetentionClass()));
                    } else if (historyInfo.getOperationName().equals(ConfigProperty.stringProperty(
                            "history.enable.clone").lookup(getContext()))) {
                        cloneCheckboxField.setEnabled(true);
                        cloneCheckboxField.setSelected(true);
                        cloneTextField.setEnabled(true);
                        cloneTextField.setText("" + historyInfo.getCount());
                        cloneRetentionField.setEnabled(true);
                        cloneRetentionField.setSelectedItem(getValueFromRetention(historyInfo.getRetentionClass()));
                    } else if (historyInfo.getOperationName().equals(ConfigProperty.stringProperty(
                            "history.enable.clone-split").lookup(getContext()))) {
                        cloneSplitCheckboxField.setEnabled(true);
                        cloneSplitCheckboxField.setSelected(true);
                        cloneSplitTextField.setEnabled(true);
                        cloneSplitTextField.setText("" + historyInfo.getCount());
                        cloneSplitRetentionField.setEnabled(true);
                        cloneSplitRetentionField.setSelectedItem(getValueFromRetention(historyInfo.getRetentionClass()));
                    }
                }
            }
        }
    }

    //Enables or disables the retention fields of the all operations option.
    private void refreshSelectionAllOperation(boolean allOperation) {
        // All three radio listeners call this with retainHistoryField's state, so only the
        // all-operations choice leaves these two fields enabled.
        retentionPeriodField.setEnabled(allOperation);
        retentionField.setEnabled(allOperation);
    }

    //Enables or disables the fields of the selective operations option.
    private void refreshSelection(boolean selectiveOperation) {
        // Check boxes follow the selective flag alone, while each text field and combo also needs
        // its box checked. Example: selective true with only restore checked enables all five
        // boxes plus the restore text and combo.
        backupCheckboxField.setEnabled(selectiveOperation);
        backupVerifyCheckboxField.setEnabled(selectiveOperation);
        cloneCheckboxField.setEnabled(selectiveOperation);
        cloneSplitCheckboxField.setEnabled(selectiveOperation);
        restoreCheckboxField.setEnabled(selectiveOperation);

        backupTextField.setEnabled(selectiveOperation && backupCheckboxField.isSelected());
        backupVerifyTextField.setEnabled(selectiveOperation && backupVerifyCheckboxField.isSelected());
        cloneTextField.setEnabled(selectiveOperation && cloneCheckboxField.isSelected());
        cloneSplitTextField.setEnabled(selectiveOperation && cloneSplitCheckboxField.isSelected());
        restoreTextField.setEnabled(selectiveOperation && restoreCheckboxField.isSelected());

        backupRetentionField.setEnabled(selectiveOperation && backupCheckboxField.isSelected());
        backupVerifyRetentionField.setEnabled(selectiveOperation && backupVerifyCheckboxField.isSelected());
        cloneRetentionField.setEnabled(selectiveOperation && cloneCheckboxField.isSelected());
        cloneSplitRetentionField.setEnabled(selectiveOperation && cloneSplitCheckboxField.isSelected());
        restoreRetentionField.setEnabled(selectiveOperation && restoreCheckboxField.isSelected());
    }

    private ConfigBundle getContext() {
        // On first use, fetches the applicationConfigBundle bean from the Spring application
        // context and caches it in context. Later calls reuse the cached bundle.
        if (null == context) {
            context = (ConfigBundle) SnapManager.getSpringContext().getApplicationContext().getBean(
                    "applicationConfigBundle");
        }
        return context;
    }

    /**
     * Maps a combo display label to the retention-class string stored in HistoryInfo: counts to
     * count, days to daily, weeks to weekly and months to monthly. Each comparison is against
     * localized text, and a label that matches none yields the empty string.
     */
    private String getRetentionFromValue(String value) {
        String returnVal = "";

        if (value.equals(MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_COUNTS))) {
            returnVal = MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_COUNT);
        } else if (value.equals(MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_DAYS))) {
            returnVal = MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_DAILY);
        } else if (value.equals(MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_WEEKS))) {
            returnVal = MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_WEEKLY);
        } else if (value.equals(MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_MONTHS))) {
            returnVal = MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_MONTHLY);
        }

        return returnVal;
    }

    /**
     * Inverse of getRetentionFromValue, used by setFields to pick the combo item for a stored
     * class. A class it does not recognise gives the empty string.
     */
    private String getValueFromRetention(String retention) {
        String returnVal = "";
        if (retention.equals(MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_COUNT))) {
            returnVal = MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_COUNTS);
        } else if (retention.equals(MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_DAILY))) {
            returnVal = MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_DAYS);
        } else if (retention.equals(MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_WEEKLY))) {
            returnVal = MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_WEEKS);
        } else if (retention.equals(MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_MONTHLY))) {
            returnVal = MessageBundle.localizeMessage(MsgKey.HISTORY_RETENTION_MONTHS);
        }
        return returnVal;

    }

    /**
     * Clears check boxes, then text, then unit choices before setFields refills them. Enabled
     * states are not changed.
     */
    private void resetAll() {
        resetAllCheckboxes();
        resetAllTextboxes();
        resetAllComboboxes();
    }

    private void resetAllCheckboxes() {
        // Unchecks all five operation boxes without disabling them.
        backupCheckboxField.setSelected(false);
        backupVerifyCheckboxField.setSelected(false);
        restoreCheckboxField.setSelected(false);
        cloneCheckboxField.setSelected(false);
        cloneSplitCheckboxField.setSelected(false);
    }

    private void resetAllTextboxes() {
        // Empties the all-operations period and the five per-operation durations.
        retentionPeriodField.setText("");
        backupTextField.setText("");
        backupVerifyTextField.setText("");
        restoreTextField.setText("");
        cloneTextField.setText("");
        cloneSplitTextField.setText("");
    }

    private void resetAllComboboxes() {
        // Puts every unit combo back to selections[0], the counts label that each combo also
        // starts with.
        retentionField.setSelectedItem(selections[0]);
        backupRetentionField.setSelectedItem(selections[0]);
        backupVerifyRetentionField.setSelectedItem(selections[0]);
        restoreRetentionField.setSelectedItem(selections[0]);
        cloneRetentionField.setSelectedItem(selections[0]);
        cloneSplitRetentionField.setSelectedItem(selections[0]);
    }
}
