/*
 * Backup wizard page where the user picks a full backup, optionally protected, or a selective
 * backup of tablespaces or datafiles from a tree filled by the wizard's database loading thread.
 * The page registers with that thread, keeps the selective option disabled until loading succeeds,
 * and forces full scope if loading fails. On leaving, setupNextPage copies the choice into the
 * wizard's BackupSettings. The next page is the archivelog destination page when destinations were
 * given, otherwise the execute page.
 */
package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.ArchivelogStructureQueryResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.backup.Scope;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPWizard;
import com.soltevo.dlm.ui.gui.wizards.common.BorderlessLargeComponentFormPanel;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.DatabaseStructureLoadingThread;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.FilesAndTablespacesPage;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.FilesAndTablespacesTree;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.tree.TreePath;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Implementation of page for selection of datafiles/tablespaces to be backed up.
 *
 */
public class BackupFilesAndTablespacesPage extends FilesAndTablespacesPage {

    /** Text of page title. */
    private static final String PAGE_TITLE = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FILES_TBS_TITLE);

    /** Tree description. */
    private static final String TREE_DESC = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FILES_TBS_DESC);

    /** Backup scope field - back up all files/tablespaces. */
    private DescribedRadioButtonField scopeFullField;

    /** Backup scope field - some files/tablespaces to be backed up. */
    private DescribedRadioButtonField scopeSelectiveField;

    /** Backup protection field. */
    private DescribedCheckBoxField protectField;

    /** Name of the page - "SCOPE_PAGE". */
    public static final String SCOPE_PAGE = "SCOPE_PAGE";

    /** Name of the component - radio button "FULL_COMPONENT". */
    public static final String FULL_COMPONENT = "FULL_COMPONENT";

    /** Name of the component - radio button "PARTIAL_COMPONENT". */
    public static final String PARTIAL_COMPONENT = "PARTIAL_COMPONENT";

    /** Name of the component - tree "TREE_COMPONENT". */
    public static final String TREE_COMPONENT = "TREE_COMPONENT";

    /**
     * Whether archivelogs are pruned after the backup; read by the archivelog destination and
     * pruning pages that follow this one.
     */
    public static final JCheckBox pruneArchiveLogsEnableBox = new JCheckBox(MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_TITLED_BORDER_PRUNE_ARCHIVELOGS));

    /** Archivelog destinations of the database, null when the archivelog pages are not shown. */
    private ArchivelogStructureQueryResult archivelogStructureQueryResult;

    /** Creates instance of this class, defines its name. */
    public BackupFilesAndTablespacesPage() {
        setName(SCOPE_PAGE);
    }

    /**
     * Creates the page followed by the archivelog destination page for the given destinations.
     */
    public BackupFilesAndTablespacesPage(ArchivelogStructureQueryResult archivelogStructureQueryResult) {
        this();
        // A non-null result adds the prune checkbox to the page and routes the wizard to
        // ArchivelogsDestinationPage next.
        this.archivelogStructureQueryResult = archivelogStructureQueryResult;
    }

    /**{@inheritDoc} */
    public JPanel getPageContent() {
        // Get stuff
        BackupWizard wizard = (BackupWizard) getWizard();
        Profile profile = wizard.getProfile();
        DatabaseStructureLoadingThread loadingThread = wizard.getLoadingThread();
        // Registers this page with the shared loading thread each time the content is built, so
        // the page hears when loading ends.
        loadingThread.addListener(this);
        // Create components custom to backup
        BorderlessLargeComponentFormPanel form = createForm(profile);
        // One group makes the full and selective radio buttons mutually exclusive; the full option
        // starts selected through its true argument.
        ButtonGroup buttonGroup = new ButtonGroup();
        JPanel selectionPanel = new JPanel(new GridBagLayout());
        selectionPanel.setOpaque(false);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        scopeFullField = new DescribedRadioButtonField(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FULL_BACKUP_LABEL), MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FULL_BACKUP_DESC), true,
                buttonGroup);
        // The component names FULL_COMPONENT and PARTIAL_COMPONENT identify the radio buttons
        // inside the composite fields.
        scopeFullField.getComponent().setName(FULL_COMPONENT);
        String toolTip = MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FULL_BACKUP_TOOL_TIP);
        // A tooltip is set only when its localized text is non-empty.
        if (!Utils.isEmpty(toolTip)) {
            scopeFullField.setToolTipText(toolTip);
        }
        selectionPanel.add(scopeFullField, gbc);
        protectField = new DescribedCheckBoxField(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PROTECT_LABEL), MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PROTECT_DESC), false);
        // Protection is offered only when the profile has a dataset; the box then starts enabled
        // and ticked, otherwise disabled and unticked.
        final boolean allowProtection = (((AbstractRPWizard) getWizard()).getProfile().getDataset() != null);
        protectField.setEnabled(allowProtection);
        protectField.setSelected(allowProtection);
        toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PROTECT_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            protectField.setToolTipText(toolTip);
        }
        gbc.gridy = 1;
        // Indents the protect box 16 pixels so it reads as a sub-option of full backup; the shared
        // constraints are reset before the next row.
        gbc.insets = new Insets(0, 16, 0, 0);
        selectionPanel.add(protectField, gbc);
        scopeSelectiveField = new DescribedRadioButtonField(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PARTIAL_BACKUP_LABEL),
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PARTIAL_BACKUP_DESC),
                false, buttonGroup);
        scopeSelectiveField.getComponent().setName(PARTIAL_COMPONENT);
        toolTip = MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PARTIAL_BACKUP_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            scopeSelectiveField.setToolTipText(toolTip);
        }
        gbc.gridy = 2;
        gbc.insets = new Insets(0, 0, 0, 0);
        selectionPanel.add(scopeSelectiveField, gbc);
        // The prune checkbox is a static field shared by every page instance, so its ticked state
        // carries over between wizard runs; Swing moves it out of any earlier parent when it is
        // added here.
        if (archivelogStructureQueryResult != null) {
            gbc.gridy = 3;
            pruneArchiveLogsEnableBox.setOpaque(false);
            selectionPanel.add(pruneArchiveLogsEnableBox, gbc);
        }
        ((JRadioButton) scopeFullField.getComponent()).addActionListener(getTreeDisabler());
        ((JRadioButton) scopeFullField.getComponent()).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Returning to full backup re-enables the protect box only when a dataset exists;
                // its ticked state is left as it was.
                if (allowProtection) {
                    protectField.setEnabled(true);
                }
            }
        });
        ((JRadioButton) scopeSelectiveField.getComponent()).addActionListener(getTreeEnabler());
        ((JRadioButton) scopeSelectiveField.getComponent()).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (allowProtection) {
                    // Disabling keeps the tick, but setupNextPage ignores it for selective backups
                    // and stores protect as false.
                    protectField.setEnabled(false);
                }
            }
        });
        // Add custom components to the form
        form.addExtraAboveComponent(selectionPanel);
        // Check database is already loaded
        if (loadingThread.isLoaded()) {
            // Notify if it's with error
            databaseLoaded(loadingThread);
        }
        else {
            // Until the structure has loaded the tree cannot be used, so selective scope stays
            // disabled; doDatabaseLoaded re-enables it on success.
            scopeSelectiveField.setEnabled(false);
        }
        form.finish();
        return form;
    }

    /** {@inheritDoc} */
    @Override
    public void doDatabaseLoaded(DatabaseStructureLoadingThread loadingThread) {

        // On a load error only full backup remains possible, so it is selected even if selective
        // had been chosen.
        if (loadingThread.isErrorOccurred()) {
            // We have database parsing error, so do not allow to select tablespaces/datafiles
            scopeSelectiveField.setEnabled(false);
            // On the other hand, full backup should be enabled
            scopeFullField.setSelected(true);
        }
        else {
            scopeSelectiveField.setEnabled(true);
            if (scopeSelectiveField.isSelected()) {
                // Enables the tree at once when selective is already chosen, calling the enabler
                // with a null event.
                getTreeEnabler().actionPerformed(null);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected String getTreeTitle() {
        return TREE_DESC;
    }

    /** {@inheritDoc} */
    @Override
    protected String getNoTreeMessage() {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_NO_TREE);
    }

    /** {@inheritDoc} */
    @Override
    protected Profile getProfile() {
        // These accessors cast the wizard to BackupWizard, so this page works only inside that
        // wizard.
        return ((BackupWizard) getWizard()).getProfile();
    }

    /** {@inheritDoc} */
    @Override
    protected Repository getRepository() {
        return ((BackupWizard) getWizard()).getRepository();
    }

    /** {@inheritDoc} */
    @Override
    protected WizardPage setupNextPage() {
        BackupSettings settings = ((BackupWizard) getWizard()).getSettings();
        // Full scope clears both selection sets and is the only path that keeps the protect
        // choice.
        if (scopeFullField.isSelected()) {
            settings.setScope(Scope.FULL);
            settings.setTablespaceSet(null);
            settings.setDatafileSet(null);
            settings.setProtect(protectField.isSelected());
        }
        else {
            settings.setScope(Scope.PARTIAL);
            settings.setProtect(false);
            TreePath[] paths = getTree().getSelectionPaths();
            // Only one set is filled: tablespaces when isTablespaces accepts the selected paths,
            // otherwise datafiles, with the other set cleared.
            if (FilesAndTablespacesTree.isTablespaces(paths)) {
                settings.setTablespaceSet(getLeafObjects(paths));
                settings.setDatafileSet(null);
            }
            else {
                settings.setDatafileSet(getLeafObjects(paths));
                settings.setTablespaceSet(null);
            }
        }
        return getNextPage();
    }

    /** {@inheritDoc} */
    public String getTitle() {
        return PAGE_TITLE;
    }

    /**
     * Returns protection field.
     * @return the protection field
     */
    public DescribedCheckBoxField getProtectField() {
        return protectField;
    }

    /** {@inheritDoc} */
    @Override
    protected WizardPage getNewNextPage() {
        if (archivelogStructureQueryResult != null) {
            return new ArchivelogsDestinationPage(archivelogStructureQueryResult);
        }
        return new ExecutePage();
    }

    /**{@inheritDoc} */
    public void validateInput() throws ValidationException {
        if (scopeSelectiveField.isSelected()) {
            TreePath[] paths = getTree().getSelectionPaths();
            // Selective scope needs at least one selected path, and a null selection counts as
            // empty; full scope needs no check.
            if ((paths == null) || (paths.length == 0)) {
                throw com.soltevo.dlm.ui.gui.common.Utils
                        .createValidationException(MessageBundle
                                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PARTIAL_REQUIRED));
            }
        }
    }

}
