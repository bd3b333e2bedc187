/*
 * Builds the restore wizard page where the user chooses what to restore: a complete restore with
 * or without control files, control files only, or a selective restore with or without control
 * files. It also offers a force option. The page listens to the wizard's database-structure
 * loading thread, and the two selective choices become usable only once the structure has loaded
 * without error. The full and control-only buttons disable the file/tablespace tree, and the
 * selective buttons enable it. validateInput insists on a tree selection for selective choices,
 * and setupNextPage copies every choice into the wizard's RestoreSettings before moving on to the
 * recover page.
 */
package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.BorderlessLargeComponentFormPanel;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.DatabaseStructureLoadingThread;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.FilesAndTablespacesPage;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.FilesAndTablespacesTree;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.tree.TreePath;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Relies on getWizard returning a RestoreWizard; every wizard access below casts to it.
 */
public class RestoreFilesAndTablespacesPage extends FilesAndTablespacesPage {
    private static final String PAGE_TITLE =
            MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_TITLE);
    private static final String TREE_DESC =
            MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_FILES_TBS_DESC);
    private DescribedRadioButtonField fullNoControlFilesField;
    private DescribedRadioButtonField fullWithControlFilesField;
    private DescribedRadioButtonField controlFilesOnlyField;
    private DescribedRadioButtonField selectiveNoControlFilesField;
    private DescribedRadioButtonField selectiveWithControlFilesField;
    private DescribedCheckBoxField forceField;
    /**
     * Names given to the Swing components with setName. Both complete-restore buttons share
     * FULL_COMPONENT and both selective buttons share PARTIAL_COMPONENT, so a lookup by name
     * cannot tell the members of each pair apart.
     */
    public static final String FULL_COMPONENT = "FULL_COMPONENT";
    public static final String FULL_NO_CONTROL_COMPONENT = "FULL_NO_CONTROL_COMPONENT";
    public static final String PARTIAL_COMPONENT = "PARTIAL_COMPONENT";
    public static final String CONTROL_COMPONENT = "CONTROL_COMPONENT";
    public static final String FORCE_COMPONENT = "FORCE_COMPONENT";
    public static final String TREE_COMPONENT = "TREE_COMPONENT";

    public JPanel getPageContent() {
        final RestoreWizard wizard = (RestoreWizard) getWizard();
        Profile profile = wizard.getProfile();
        final DatabaseStructureLoadingThread loadingThread = wizard.getLoadingThread();
        // Registers the page with the loading thread before the form is built, so a load that
        // finishes while the page is open is reported back to it.
        loadingThread.addListener(this);
        BorderlessLargeComponentFormPanel form = createForm(profile);

        // One group for all five radio buttons, so choosing one clears whichever was chosen
        // before; the true flag makes complete restore with control files the starting choice.
        ButtonGroup buttonGroup = new ButtonGroup();

        fullWithControlFilesField = new DescribedRadioButtonField(
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_COMPLETE_RESTORE_WITH_CONTROL_FILES_LABEL),
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_COMPLETE_RESTORE_WITH_CONTROL_FILES_DESC),
                true, buttonGroup);
        fullWithControlFilesField.getComponent().setName(FULL_COMPONENT);
        String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_COMPLETE_RESTORE_WITH_CONTROL_FILES_TOOL_TIP);
        // The tooltip is set only when the localized text is not empty by Utils.isEmpty; the same
        // check is repeated for each field below.
        if (!Utils.isEmpty(toolTip)) {
            fullWithControlFilesField.setToolTipText(toolTip);
        }

        fullNoControlFilesField = new DescribedRadioButtonField(
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_COMPLETE_RESTORE_NO_CONTROL_FILES_LABEL),
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_COMPLETE_RESTORE_NO_CONTROL_FILES_DESC),
                false, buttonGroup);
        fullNoControlFilesField.getComponent().setName(FULL_COMPONENT);
        toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_COMPLETE_RESTORE_NO_CONTROL_FILES_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            fullNoControlFilesField.setToolTipText(toolTip);
        }

        controlFilesOnlyField = new DescribedRadioButtonField(
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_CONTROL_FILE_RESTORE_LABEL),
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_CONTROL_FILE_RESTORE_DESC),
                false, buttonGroup);
        controlFilesOnlyField.getComponent().setName(CONTROL_COMPONENT);
        toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_CONTROL_FILE_RESTORE_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            controlFilesOnlyField.setToolTipText(toolTip);
        }

        selectiveNoControlFilesField = new DescribedRadioButtonField(
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SELECTIVE_RESTORE_WITHOUT_CONTROL_FILES_LABEL),
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SELECTIVE_RESTORE_WITHOUT_CONTROL_FILES_DESC),
                false, buttonGroup);
        selectiveNoControlFilesField.getComponent().setName(PARTIAL_COMPONENT);
        toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SELECTIVE_RESTORE_WITHOUT_CONTROL_FILES_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            selectiveNoControlFilesField.setToolTipText(toolTip);
        }


        selectiveWithControlFilesField = new DescribedRadioButtonField(
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SELECTIVE_RESTORE_WITH_CONTROL_FILES_LABEL),
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SELECTIVE_RESTORE_WITH_CONTROL_FILES_DESC),
                false, buttonGroup);
        selectiveWithControlFilesField.getComponent().setName(PARTIAL_COMPONENT);
        toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SELECTIVE_RESTORE_WITH_CONTROL_FILES_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            selectiveWithControlFilesField.setToolTipText(toolTip);
        }

        forceField = new DescribedCheckBoxField(
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_FORCE_LABEL),
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_FORCE_DESC),
                false);
        forceField.getComponent().setName(FORCE_COMPONENT);
        toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_FORCE_TOOL_TIP);
        if (!Utils.isEmpty(toolTip)) {
            forceField.setToolTipText(toolTip);
        }

        ((JRadioButton) fullWithControlFilesField.getComponent()).addActionListener(getTreeDisabler());
        ((JRadioButton) fullNoControlFilesField.getComponent()).addActionListener(getTreeDisabler());
        ((JRadioButton) controlFilesOnlyField.getComponent()).addActionListener(getTreeDisabler());
        ((JRadioButton) selectiveNoControlFilesField.getComponent()).addActionListener(getTreeEnabler());
        ((JRadioButton) selectiveWithControlFilesField.getComponent()).addActionListener(getTreeEnabler());

        // The five scope choices go above the tree and the force checkbox below it.
        form.addExtraAboveComponent(fullWithControlFilesField);
        form.addExtraAboveComponent(fullNoControlFilesField);
        form.addExtraAboveComponent(controlFilesOnlyField);
        form.addExtraAboveComponent(selectiveNoControlFilesField);
        form.addExtraAboveComponent(selectiveWithControlFilesField);
        form.addExtraBelowComponent(forceField);

        // If loading already finished before this page was built, databaseLoaded is applied now
        // and the selective buttons follow the load's error state. While loading is still in
        // progress they stay disabled until the thread reports back.
        if (loadingThread.isLoaded()) { //Structure already loaded
            databaseLoaded(loadingThread);
            if (loadingThread.isErrorOccurred()) {
                selectiveNoControlFilesField.setEnabled(false);
                selectiveWithControlFilesField.setEnabled(false);
            } else {
                selectiveNoControlFilesField.setEnabled(true);
                selectiveWithControlFilesField.setEnabled(true);
            }
        } else { //background loading
            selectiveNoControlFilesField.setEnabled(false);
            selectiveWithControlFilesField.setEnabled(false);
        }

        // Runs after the load check, so the page opens with complete restore with control files
        // selected and the tree disabler applied, whatever that check selected.
        initAccessibility();
        form.finish();
        return form;
    }

    public String getTitle() {
        return PAGE_TITLE;
    }

    protected String getTreeTitle() {
        return TREE_DESC;
    }

    /**
     * Resets to the default choice, complete restore with control files. The tree disabler is
     * called with a null event, so that listener must not depend on the event.
     */
    private void initAccessibility() {
        fullWithControlFilesField.setEnabled(true);
        fullNoControlFilesField.setEnabled(true);
        controlFilesOnlyField.setEnabled(true);
        fullWithControlFilesField.setSelected(true);
        getTreeDisabler().actionPerformed(null);
    }

    /**
     * Localized text the superclass can show in place of the tree.
     */
    protected String getNoTreeMessage() {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_NO_TREE);
    }

    /**
     * Both selection sets are cleared first, so a full or control-files restore never carries over
     * files or tablespaces picked on an earlier pass through this page.
     */
    protected WizardPage setupNextPage() {
        RestoreSettings settings = ((RestoreWizard) getWizard()).getSettings();
        settings.setDatafileSet(null);
        settings.setTablespaceSet(null);
        settings.setForce(forceField.isSelected());
        // Control files are used for three choices: control files only, complete with control
        // files, and selective with control files. The two "no control files" choices leave this
        // false.
        settings.setUseControlFiles(controlFilesOnlyField.isSelected() || fullWithControlFilesField.isSelected() || selectiveWithControlFilesField.isSelected());

        // Both complete choices map to FULL and differ only in the control-file flag set above.
        // The two selective choices fall through to PARTIAL.
        if (fullNoControlFilesField.isSelected() || fullWithControlFilesField.isSelected()) {
            settings.setRestoreScope(RestoreScope.FULL);
        } else if (controlFilesOnlyField.isSelected()) {
            settings.setRestoreScope(RestoreScope.CONTROLFILES);
        } else { //Partial
            settings.setRestoreScope(RestoreScope.PARTIAL);
            TreePath[] paths = getTree().getSelectionPaths();
            // If FilesAndTablespacesTree.isTablespaces judges the selected paths to be
            // tablespaces, their leaf objects become the tablespace set. Any other selection is
            // stored as data files, and the unused set is nulled each time.
            if (FilesAndTablespacesTree.isTablespaces(paths)) {
                settings.setPartialType(PartialType.TABLESPACES);
                settings.setTablespaceSet(getLeafObjects(paths));
                settings.setDatafileSet(null);
            } else {
                settings.setPartialType(PartialType.FILES);
                settings.setDatafileSet(getLeafObjects(paths));
                settings.setTablespaceSet(null);
            }
        }
        // validateInput has already rejected an empty selection for the selective choices, so the
        // leaf objects used above come from at least one path.
        return getNextPage();
    }

    /**
     * Profile and repository come from the wizard each time rather than being cached on the page.
     */
    protected Profile getProfile() {
        return ((RestoreWizard) getWizard()).getProfile();
    }

    @Override
    protected Repository getRepository() {
        return ((RestoreWizard) getWizard()).getRepository();
    }

    /**
     * Recovery options follow this page.
     */
    protected WizardPage getNewNextPage() {
        return new RecoverPage();
    }

    public void validateInput() throws ValidationException {
        // Only the selective choices need a tree selection; full and control-only restores pass
        // without one.
        if (selectiveNoControlFilesField.isSelected() || selectiveWithControlFilesField.isSelected()) {
            TreePath[] paths = getTree().getSelectionPaths();
            // A null array and an empty array both mean nothing is selected, and either one blocks
            // the wizard with a localized validation error.
            if (paths == null || paths.length == 0) {
                throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(
                        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SELECTIVE_REQUIRED)
                );
            }
        }
    }

    /**
     * Called when the structure load finishes. On error the selective choices are disabled, and if
     * one of them was selected the page falls back to complete restore with control files so no
     * unusable choice stays active.
     */
    public void doDatabaseLoaded(DatabaseStructureLoadingThread loadingThread) {
        if (loadingThread.isErrorOccurred()) {
            selectiveNoControlFilesField.setEnabled(false);
            selectiveWithControlFilesField.setEnabled(false);
            if (selectiveNoControlFilesField.isSelected() || selectiveWithControlFilesField.isSelected()) {
                fullWithControlFilesField.setSelected(true);
            }
        } else {
            selectiveNoControlFilesField.setEnabled(true);
            selectiveWithControlFilesField.setEnabled(true);
            // On success, a selective choice that was already picked gets the tree enabler run
            // with a null event, because the tree could not be used until the structure existed.
            if (selectiveNoControlFilesField.isSelected() || selectiveWithControlFilesField.isSelected()) {
                getTreeEnabler().actionPerformed(null);
            }
        }
    }
}
