/*
 * Builds the tab that shows one backup's general state: scope, mode, RMAN tag, mounted and
 * storage-freed flags, the two deletable flags, protection status, checkpoint and end-backup SCNs,
 * and a retention drop-down. The retention drop-down is the only editable control. Choosing a
 * value in it marks the properties as having pending changes, and updateSettings turns the
 * selected text back into a RetentionClass for the settings object. The row builders keep their
 * display components in fields, so refreshGUI can later rewrite every value from a newer Backup.
 * That means refreshGUI, updateSettings and setEnabledAll all depend on the constructor having run
 * both row builders first.
 */
package com.soltevo.dlm.ui.gui.backup.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.ui.gui.backup.BackupProperties;
import com.soltevo.dlm.ui.gui.backup.BackupUpdateSettings;
import com.soltevo.dlm.ui.gui.backup.ValidatableBackupTab;
import com.soltevo.dlm.ui.gui.common.FocusableTextField;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.field.LabelField;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This tab contains general properties of a backup.
 *
 */
public class GeneralTab extends ValidatableBackupTab {
        
    /** The retention drop-down field. */
    private JComboBox retentionField;

    /** The deletable by user label. */
    private JLabel deletableByUserText;

    /** The deletable through retention label. */
    private JLabel deletableThroughRetentionText;

    /** The scope field. */
    private LabelField scopeField;

    /** The mode field. */
    private LabelField modeField;

    /** The RMAN tag field. */
    private LabelField rmanTagField;

    /** The mounted field. */
    private LabelField mountedField;
    
    /** The storage (freed) field. */
    private LabelField storageField;
    
    /** The checkpoint SCN label. */
    private JTextField checkpointScnTextLabel;
    
    /** The end backup SCN label. */
    private JTextField endBackupScnTextLabel;
    
    /** The protection status label. */
    private LabelField protectionField;
    
    /** The tab ID. */
    public final static String GENERAL_TAB = "GENERAL_TAB";
    
    /** The retain forever component. */
    public final static String RETAIN_COMPONENT = "RETAIN_FOREVER_COMPONENT";
    
    /**
     * Constructor.
     *
     * @param properties The backup properties.
     */
    public GeneralTab(final BackupProperties properties) {
        super(properties);
        // The component name is set to the public GENERAL_TAB ID, so the tab can be matched by
        // that ID.
        setName(GENERAL_TAB);
        
        setLayout(new BorderLayout());

        FormRowPanel formRowPanel = new FormRowPanel();

        // Both builders assign the fields that refreshGUI, updateSettings and setEnabledAll later
        // use, so both must run before any of those methods.
        formRowPanel.addFormRow(getGeneralRow());        
        formRowPanel.addFormRow(getSCNRow());
        formRowPanel.finish();

        add(formRowPanel, BorderLayout.CENTER);
    }    

    /**
     * Creates the general row.
     *
     * @return The form row.
     */
    private FormRow getGeneralRow() {
        FormRow row = new FormRow();

        // Only the general row asks for a border; the SCN row keeps the default.
        row.setShowBorder(true);
        row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_GENERAL));

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        // LabelField entries span both grid columns and stretch across the width; the plain
        // label/value pairs further down use one column each.
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        Backup backup = getBackup();

        // Enum-style text is upper-cased for display, so a scope whose toString is "full" shows as
        // "FULL"; refreshGUI repeats the same transform.
        scopeField = new LabelField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_SCOPE_COLUMN),
                                        backup.getScope().toString().toUpperCase());
        panel.add(scopeField, gbc);

        gbc.gridy++;

        modeField = new LabelField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_MODE_COLUMN),
                                           backup.getMode().toString().toUpperCase());
        panel.add(modeField, gbc);

        gbc.gridx = 0;
        gbc.gridy++;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        // createRmanTag puts the localized not-available text in place of a null tag.
        rmanTagField = new LabelField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_RMAN_TAG_LABEL),
                                              createRmanTag(backup));
        panel.add(rmanTagField, gbc);

        gbc.gridy++;

        mountedField = new LabelField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_PROPERTIES_MOUNTED_LABEL),
                                              Utils.getBooleanText(backup.isMounted()).toUpperCase());
        panel.add(mountedField, gbc);
        gbc.gridy++;

        storageField = new LabelField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_PROPERTIES_STORAGE_LABEL),
                                              Utils.getFreedText(backup.isFreed()).toUpperCase());
        panel.add(storageField, gbc);
        gbc.gridy++;

        // Switches to a two-column layout: the caption goes in column 0 anchored west, and the
        // value goes in column 1. Each pair gets 3 px of padding above and below.
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 0, 3, 0);

        JLabel deletableByUserLabel = new JLabel("Deletable By User:");
        deletableByUserLabel.setOpaque(false);
        panel.add(deletableByUserLabel, gbc);
        
        gbc.gridx = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        deletableByUserText = new JLabel(Utils.getBooleanText(backup.isDeletableByUser()).toUpperCase());
        deletableByUserText.setOpaque(false);
        // With fill HORIZONTAL the label is stretched across its cell, so the EAST anchor alone
        // would not move the text; TRAILING alignment is what puts the value at the right edge.
        deletableByUserText.setHorizontalAlignment(JLabel.TRAILING);
        panel.add(deletableByUserText, gbc);

        gbc.gridx = 0;
        gbc.gridy++;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        
        JLabel deletableThroughRetentionLabel = new JLabel("Deletable Through Retention:");
        deletableThroughRetentionLabel.setOpaque(false);
        panel.add(deletableThroughRetentionLabel, gbc);
        
        gbc.gridx = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        // The "Deletable Through Retention" value comes from isPrunable, not from a
        // retention-named getter.
        deletableThroughRetentionText = new JLabel(Utils.getBooleanText(backup.isPrunable()).toUpperCase());
        deletableThroughRetentionText.setOpaque(false);
        deletableThroughRetentionText.setHorizontalAlignment(JLabel.TRAILING);
        panel.add(deletableThroughRetentionText, gbc);

        gbc.gridx = 0;
        gbc.gridy++;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Insets go back to zero, so the protection row and the rows below it lose the 3 px
        // padding the deletable pairs had.
        gbc.insets = new Insets(0, 0, 0, 0);
        
        String protectionStatus = com.soltevo.dlm.ui.gui.common.Utils.getProtectionStatusText(getBackup()
        		.getProtectionState());
        protectionField = new LabelField(
        		"Protection Status", protectionStatus);
        panel.add(protectionField, gbc);

        
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        // The retention row goes back to the one-column caption/value layout.
        JLabel retainlabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_RETENTION_LABEL) + ":");
        retainlabel.setOpaque(false);
        panel.add(retainlabel, gbc);
        
        gbc.gridx = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        // Fill NONE keeps the drop-down at its natural width, pushed to the east edge, rather than
        // stretched across the cell.
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        // The entries are built with the same getCamelCase-of-localized-text transform that is
        // applied to the backup's retention here and in refreshGUI. setSelectedItem matches by
        // equals, so the texts must agree; for a non-editable JComboBox, an item not in the list
        // leaves the selection unchanged. The full class name is needed because the imported Utils
        // is com.soltevo.dlm.ui.gui.common.Utils, a different class.
        Object[] selections = {
                com.soltevo.dlm.common.Utils.getCamelCase(RetentionClass.HOURLY.toLocalizedString()),
                com.soltevo.dlm.common.Utils.getCamelCase(RetentionClass.DAILY.toLocalizedString()),
                com.soltevo.dlm.common.Utils.getCamelCase(RetentionClass.WEEKLY.toLocalizedString()),
                com.soltevo.dlm.common.Utils.getCamelCase(RetentionClass.MONTHLY.toLocalizedString()),
                com.soltevo.dlm.common.Utils.getCamelCase(RetentionClass.UNLIMITED.toLocalizedString()) };

        retentionField = new JComboBox(selections);
        retentionField.setSelectedItem(com.soltevo.dlm.common.Utils.getCamelCase(backup.getRetention().toLocalizedString()));
        retentionField.setName(RETAIN_COMPONENT);
        // The listener is added after the initial setSelectedItem, so building the tab does not
        // mark the properties as changed; only later selections do.
        retentionField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getProperties().setHasPendingChanges(true);
            }
        });
        panel.add(retentionField, gbc);
        
        row.addComponent(panel);

        return row;
    }

    /**
     * Creates the RMAN tag field text.
     *
     * @param backup The backup.
     * @return The field text.
     */
    private String createRmanTag(final Backup backup) {
        // Null maps to the localized not-available text; any other tag is shown as stored.
        String rmanTag = backup.getRmanTag();

        if (rmanTag == null) {
            rmanTag = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NOT_AVAILABLE);
        }

        return rmanTag;
    }
    
    /**
     * Creates the Checkpoint SCN field text.
     *
     * @param backup The backup.
     * @return The field text.
     */
    private String createCheckpointSCN(final Backup backup) {
        // The SCN is held as Object, so whatever type the getter returns is shown through
        // toString, and null becomes the localized not-available text.
        Object checkpointScn = backup.getCheckpointScn();

        if (checkpointScn == null) {
        	checkpointScn = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NOT_AVAILABLE);
        }

        return checkpointScn.toString();
    }
    
    /**
     * Creates the End Backup SCN field text.
     *
     * @param backup The backup.
     * @return The field text.
     */
    private String createEndBackupSCN(final Backup backup) {
        Object endBackupScn = backup.getEndBackupScn();

        if (endBackupScn == null) {
        	endBackupScn = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NOT_AVAILABLE);
        }

        return endBackupScn.toString();
    }
    
    /**
     * Creates the SCN row.
     *
     * @return The form row.
     */
    private FormRow getSCNRow() {
        FormRow row = new FormRow();
        
        row.setTitle("SCN");

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        // ipady adds 5 px to each component's height in this grid.
        int ipady = 5;
        GridBagConstraints gbc = new GridBagConstraints();
        
        // Captions go in column 0 (row 0 checkpoint, row 1 end backup) and values go in column 1
        // on the same rows, so each SCN lines up with its caption.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.ipady = ipady;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel checkpointScnLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_CHECKPOINT_SCN_COLUMN) + ":");
        panel.add(checkpointScnLabel, gbc);

        JLabel endBackupScnLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_END_BACKUP_SCN_COLUMN) + ":");
        gbc.gridy = 1;
        panel.add(endBackupScnLabel, gbc);

        Backup backup = getBackup();
        
        checkpointScnTextLabel = new FocusableTextField(createCheckpointSCN(backup));
        checkpointScnTextLabel.setOpaque(false);
        // The value fields are non-editable, non-opaque text fields, so they look like labels
        // while their text can still be selected and copied.
        checkpointScnTextLabel.setEditable(false);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.EAST;
        panel.add(checkpointScnTextLabel, gbc);
        
        endBackupScnTextLabel = new FocusableTextField(createEndBackupSCN(backup));
        endBackupScnTextLabel.setOpaque(false);
        endBackupScnTextLabel.setEditable(false);
        gbc.gridy = 1;
        panel.add(endBackupScnTextLabel, gbc);
        
        row.addComponent(panel);
        return row;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void refreshGUI(final Backup backup) {
    	// Rewrites every displayed value from the given backup using the same text transforms as
    	// the builders, so a refreshed tab matches a freshly built one.
    	retentionField.setSelectedItem(com.soltevo.dlm.common.Utils.getCamelCase(backup.getRetention().toLocalizedString()));
    	deletableByUserText.setText(Utils.getBooleanText(backup.isDeletableByUser()).toUpperCase());
    	deletableThroughRetentionText.setText(Utils.getBooleanText(backup.isPrunable()).toUpperCase());
    	((JLabel) scopeField.getComponent()).setText(backup.getScope().toString().toUpperCase());
    	((JLabel) modeField.getComponent()).setText(backup.getMode().toString().toUpperCase());
    	((JLabel) rmanTagField.getComponent()).setText(createRmanTag(backup));
    	((JLabel) mountedField.getComponent()).setText(Utils.getBooleanText(backup.isMounted()).toUpperCase());
    	((JLabel) storageField.getComponent()).setText(Utils.getFreedText(backup.isFreed()).toUpperCase());
    	checkpointScnTextLabel.setText(createCheckpointSCN(backup));
    	endBackupScnTextLabel.setText(createEndBackupSCN(backup));
    	((JLabel) protectionField.getComponent()).setText
    		(com.soltevo.dlm.ui.gui.common.Utils.getProtectionStatusText(backup.getProtectionState()));
    	updateUI();
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void updateSettings(final BackupUpdateSettings settings) throws ValidationException {
    	// The selected item is the camel-cased localized text built for the drop-down; that text
    	// is passed to RetentionClass.fromString and the result is stored in the settings.
    	settings.setRetention(RetentionClass.fromString(retentionField.getSelectedItem().toString()));
    }
    /**
     * {@inheritDoc}
     */
    public void validateInput() throws ValidationException {
        // no-op
    }
    
    /**
     * Sets whether or not all fields are enabled.
     *
     * @param enabled
     *            Flag indicating whether fields should be enabled.
     */
    @Override
    public void setEnabledAll(final boolean enabled) {
        // Only the retention drop-down is toggled, because every other component on this tab is
        // already read-only.
        retentionField.setEnabled(enabled);
    }
}
