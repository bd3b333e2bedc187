/*
 * Collects where to mount the backup from and on which host, then stores both in the wizard's
 * shared settings. While it builds its panel it reads the backup's protection and freed state and,
 * for protected backups, asks a facade for the secondary locations. Together these choose one of
 * six layouts, ranging from a plain note to radio buttons with a copy id combo box. Listeners
 * update the fields fromSecondary and backupLocationInfo as the user clicks, and setupNextPage
 * copies them into the settings. validateInput separately checks that the typed host can be
 * authenticated.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.mount;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.BackupLocationInfo;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.DescribedComboBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.ui.gui.wizards.restore.BackupLocationWrapper;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class MountPage extends ValidatableDataCollectionWizardPage {
    private static final NALogger logger = NALogger.getLogger(MountPage.class);

    private JPanel mainPanel;

    private DescribedRadioButtonField primaryRadioButton;
    private DescribedRadioButtonField secondaryRadioButton;
    private DescribedTextField hostField;

    /**
     * Set from the single known location or from the combo box selection; setupNextPage reads it
     * only when fromSecondary is true.
     */
    private BackupLocationInfo backupLocationInfo;
    private boolean freed;
    /**
     * Ends up true only when the backup reports protection and the facade returned a location
     * list.
     */
    private boolean protekted;
    /**
     * Starts false; it becomes true only in the freed branches with locations, or when a secondary
     * radio button is chosen.
     */
    private boolean fromSecondary;

    private static final String PAGE_TITLE = "Mount Location";

    public MountPage(Wizard wizard) {
        setWizard(wizard);
        // The whole content is built once here, so the wizard's backup, settings and profile must
        // already be available when the page is created.
        mainPanel = getMainComponent();
    }

    public JPanel getMainComponent() {
        GridBagConstraints gbc = new GridBagConstraints();
        //lvl 1
        gbc.weightx = 1;
        gbc.weighty = .2;
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2, 2, 2, 2);

        // Replaces the weighty of .2 set above, so the location block takes no spare vertical
        // space.
        gbc.weighty = 0;

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);

        //lvl 1
        panel.add(getBackupLocationComponent(), gbc);

        //lvl 2
        gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.weighty = .2;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2, 4, 2, 2);

        // A weight of 1 gives the host row all spare height; anchor NORTH keeps the field at the
        // top of that cell.
        gbc.weighty = 1;
        panel.add(getHostComponent(), gbc);

        return panel;
    }

    private JComponent getHostComponent() {

        // The profile's host is both the initial field text and the fallback used in
        // setupNextPage.
        String host = ((BackupMountWizard) getWizard()).getProfile().getHost();

        hostField = new DescribedTextField("Host", "Defaults to the host on which the source database is running.", host, LAFProperties.WIZARD_TEXTFIELD_COLUMNS);

        return hostField;
    }

    private JPanel getBackupLocationComponent() {
        JPanel backupLocationPanel = new JPanel(new GridBagLayout());
        backupLocationPanel.setOpaque(false);

        BackupMountWizard wizard = (BackupMountWizard) getWizard();
        BackupMountSettings settings = wizard.getSettings();
        Backup backup = wizard.getBackup();

        // These two flags select the branch below: freed leads to the secondary-only or nowhere
        // cases, and not freed to the cases offering primary storage.
        protekted = backup.getProtectionState().isProtected();
        freed = backup.isFreed();

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.weighty = .1;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.insets = new Insets(0, 4, 0, 0);

        JLabel noteLabel = new JLabel();
        backupLocationPanel.add(noteLabel, gbc);

        BackupLocationWrapper[] backupLocationWrappers = null;
        BackupLocationInfo[] backupLocations = null;
        if (protekted) {
            // Locations are looked up only for protected backups, through a facade for the host
            // the backup ran upon.
            SMGUIFacade facade = SnapManager.createFacade(backup.getHostRunUpon());

            backupLocations = facade.listSecondaryBackupLocations(settings.getProfile().getName(), backup.getId());

            // A null result demotes the backup to unprotected, so the branches below treat it as
            // existing nowhere (freed) or on primary only.
            if (backupLocations == null)
                protekted = false;
        }

        gbc.gridy = 1;
        gbc.insets = new Insets(10, 0, 0, 0);

        if (freed) {
            if (protekted) {
                // With one location the copy is fixed and named in the note, so no control is
                // added and the mount always uses secondary.
                if (backupLocations.length == 1) {
                    backupLocationInfo = backupLocations[0];
                    fromSecondary = true;
                    noteLabel.setText("<html>This backup exists only on secondary storage.<br>" +
                            "SnapManager will use copy ID " + backupLocationInfo.getBackupCopyId() + " to perform the mount.</html>");
                } else {
                    // only secondary copies remain, so the mount must come from secondary
                    fromSecondary = true;
                    noteLabel.setText("<html>This backup exists on secondary storage only. Please select the copy ID of the backup to use," +
                            " or allow SnapManager to auto-select it for you.</html>");
                    // Slot 0 holds the auto-select entry, so location i sits at i + 1; for 3
                    // locations the array has 4 entries.
                    backupLocationWrappers = new BackupLocationWrapper[backupLocations.length + 1];
                    backupLocationWrappers[0] = BackupLocationWrapper.AUTOSELECT_BACKUP_LOCATION_WRAPPER;
                    for (int i = 0; i < backupLocations.length; i++) {
                        backupLocationWrappers[i + 1] = new BackupLocationWrapper(backupLocations[i]);
                    }
                    backupLocationPanel.add(createSecondaryOnlyWithChoiceComponent(backupLocationWrappers), gbc);
                }
            } else {
                // No control is added and fromSecondary stays false.
                noteLabel.setText("This backup does not exist on any storage");
            }
        } else {
            if (protekted) {
                if (backupLocations.length == 1) {
                    backupLocationInfo = backupLocations[0];
                    noteLabel.setText("<html>This backup exists on both primary and secondary storage." +
                            " If mounting from secondary, SnapManager will use copy ID " + backupLocationInfo.getBackupCopyId() +
                            " to perform the mount.</html>");
                    // Radio buttons only; the copy id is fixed to the single location already
                    // stored in backupLocationInfo.
                    backupLocationPanel.add(createPrimaryAndSecondaryWithNoChoiceComponent(backupLocationInfo.getBackupCopyId()), gbc);
                } else {
                    noteLabel.setText("<html>This backup exists on both primary and secondary storage." +
                            " If mounting from secondary, please select the copy ID of the backup to use," +
                            " or allow SnapManager to auto-select it for you.</html>");
                    // Same layout as the freed case: auto-select first, then each location shifted
                    // by one.
                    backupLocationWrappers = new BackupLocationWrapper[backupLocations.length + 1];
                    backupLocationWrappers[0] = BackupLocationWrapper.AUTOSELECT_BACKUP_LOCATION_WRAPPER;
                    for (int i = 0; i < backupLocations.length; i++) {
                        backupLocationWrappers[i + 1] = new BackupLocationWrapper(backupLocations[i]);
                    }
                    backupLocationPanel.add(createPrimaryAndSecondaryWithChoiceComponent(backupLocationWrappers), gbc);
                }
            } else {
                // fromSecondary stays false here, so setupNextPage stores a null copy id.
                noteLabel.setText("<html>This backup exists on primary storage only. You must use the local backup.</html>");
            }
        }

        return backupLocationPanel;
    }

    /**
     * The combo box starts on the auto-select entry without touching backupLocationInfo; each
     * later selection replaces backupLocationInfo with the chosen wrapper's location info.
     */
    private JPanel createSecondaryOnlyWithChoiceComponent(BackupLocationWrapper[] wrappers) {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.weighty = .1;
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        // The negative left inset moves the combo box 4 pixels left of the panel edge.
        gbc.insets = new Insets(0, -4, 0, 0);

        DescribedComboBoxField copyIdComboBox = new DescribedComboBoxField("Copy ID:", "", wrappers, wrappers[0]);
        ((JComboBox) copyIdComboBox.getComponent()).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                backupLocationInfo = ((BackupLocationWrapper) ((JComboBox) e.getSource()).getSelectedItem()).getBackupLocationInfo();
            }
        });

        panel.add(copyIdComboBox, gbc);

        return panel;
    }

    /**
     * The combo box starts disabled and is enabled only while the secondary button is chosen.
     * Selections still update backupLocationInfo, but setupNextPage uses that value only when
     * fromSecondary is true.
     */
    private JPanel createPrimaryAndSecondaryWithChoiceComponent(BackupLocationWrapper[] wrappers) {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.weighty = .1;
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 2, 0, 2);

        ButtonGroup buttonGroup = new ButtonGroup();

        primaryRadioButton = new DescribedRadioButtonField("Use primary storage", "", true, buttonGroup);
        panel.add(primaryRadioButton, gbc);

        secondaryRadioButton = new DescribedRadioButtonField("Use secondary storage", "", true, buttonGroup);
        panel.add(secondaryRadioButton, gbc);

        // The wider left inset indents the combo box under the radio buttons.
        gbc.insets = new Insets(0, 18, 0, 0);

        // Declared final because the radio button listeners below capture it.
        final DescribedComboBoxField copyIdComboBox = new DescribedComboBoxField("Copy ID:", "", wrappers, wrappers[0]);
        ((JComboBox) copyIdComboBox.getComponent()).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                backupLocationInfo = ((BackupLocationWrapper) ((JComboBox) e.getSource()).getSelectedItem()).getBackupLocationInfo();
            }
        });

        panel.add(copyIdComboBox, gbc);

        ((JRadioButton) secondaryRadioButton.getComponent()).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                copyIdComboBox.setEnabled(true);
                // remembered so execution mounts from secondary, with or without a copy id
                fromSecondary = true;
            }
        });
        ((JRadioButton) primaryRadioButton.getComponent()).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                copyIdComboBox.setEnabled(false);
                fromSecondary = false;
            }
        });

        ((JComboBox) copyIdComboBox.getComponent()).setEnabled(false);
        return panel;
    }

    /**
     * copyId appears only in the button label; the matching location info was already stored by
     * the caller.
     */
    private JPanel createPrimaryAndSecondaryWithNoChoiceComponent(int copyId) {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.weighty = .1;
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 2, 0, 2);

        ButtonGroup buttonGroup = new ButtonGroup();

        primaryRadioButton = new DescribedRadioButtonField("Mount from primary storage", "", true, buttonGroup);
        panel.add(primaryRadioButton, gbc);

        secondaryRadioButton = new DescribedRadioButtonField("Mount from secondary storage with copy ID " + copyId, "", true, buttonGroup);
        panel.add(secondaryRadioButton, gbc);

        ((JRadioButton) secondaryRadioButton.getComponent()).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fromSecondary = true;
            }
        });
        ((JRadioButton) primaryRadioButton.getComponent()).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fromSecondary = false;
            }
        });

        return panel;
    }

    public String getTitle() {
        return PAGE_TITLE;
    }

    public JPanel getPageContent() {
        return mainPanel;
    }

    /**
     * Copies page state into the settings each time the user moves on, so going back and changing
     * choices overwrites earlier values. Example: secondary with copy 7 stores "7", while primary
     * stores null even if a copy was picked before.
     */
    protected WizardPage setupNextPage() {
        BackupMountWizard wizard = (BackupMountWizard) getWizard();
        BackupMountSettings settings = wizard.getSettings();

        settings.setFromSecondary(fromSecondary);
        if (this.backupLocationInfo != null && fromSecondary)
            settings.setCopyId(Integer.toString(this.backupLocationInfo.getBackupCopyId()));
        else
            settings.setCopyId(null);

        String host = hostField.getText();
        // When Utils.isEmpty treats the field as empty, the profile's host, which is also the
        // field's initial text, is used.
        if (Utils.isEmpty(host)) {
            host = ((BackupMountWizard) getWizard()).getProfile().getHost();
        }
        settings.setHost(host);

        return getNextPage();
    }

    protected WizardPage getNewNextPage() {
        return new ExecutePage();
    }

    public void onEntry() {
    }

    /**
     * The host must authenticate, or the page rejects the input with a host access message. Host
     * prompting is switched on only for this check and restored in finally, even if authentication
     * throws.
     */
    public void validateInput() throws ValidationException {
        GUICredentialManager guiCredentialManager = GUICredentialManager.getInstance();
        boolean promptHost = guiCredentialManager.isPromptHost();

        try {
            guiCredentialManager.setPromptHost(true);
            // Surrounding spaces are trimmed for this check only; setupNextPage reads the field
            // text as it is.
            String host = hostField.getText().trim();
            if (!guiCredentialManager.authenticateUserForHost(host)) {
                // The host name is inserted into the localized access error shown to the user.
                String message = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR, new Object[]{host});
                throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(message);
            }
        } finally {
            guiCredentialManager.setPromptHost(promptHost);
        }
    }

}
