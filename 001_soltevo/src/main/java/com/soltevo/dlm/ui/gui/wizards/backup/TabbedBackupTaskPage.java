/*
 * Presents a backup wizard page with one tab for pre-task plugins and one for post-task plugins,
 * both built from the plugin list that the constructor fetches from the wizard's host. onEntry
 * rebuilds the backup task specification model and then enters both tabs, while validateInput and
 * onNext pass each call to the pre tab and then the post tab. A reset action clears both tabs
 * after the user confirms. A save action writes the stringified specification to a file the user
 * picks and stores its path in a field. onNext then hands that path to the settings and clears the
 * field.
 */
package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.api.soap.PluginListResult;
import com.soltevo.dlm.process.common.specs.xmlbeans.PreposttaskSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskCollectionType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskSpecificationType;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.backup.tab.BackupPostScriptTab;
import com.soltevo.dlm.ui.gui.wizards.backup.tab.BackupPreScriptTab;
import com.soltevo.dlm.ui.gui.wizards.backup.tab.BackupTab;
import com.soltevo.dlm.ui.gui.wizards.common.ListSelectionPanel;
import com.soltevo.dlm.ui.gui.wizards.common.SpecificationModel;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class TabbedBackupTaskPage extends ValidatableDataCollectionWizardPage {

    private static final NALogger logger =
        NALogger.getLogger(TabbedBackupTaskPage.class);

    /** tabPane for the page. */
    private ListSelectionPanel tabPane;

    /** Pre task. */
    private BackupTab preTab;

    /** Post task. */
    private BackupTab postTab;

    /** FileChooser for the taskspec. */
    private JFileChooser fileSaver;

    /** localized dialog message. */
    private static String messageDialogFileExists;

    private final static String TITLE =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_SPEC_TITLE);

    private static final String ACTION_LABEL_RESET_ALL =
        MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TABBEDPAGE_MESSAGE__RESET_ALL);

    private static final String ACTION_LABEL_SAVE_ALL =
        MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_SAVE_LABEL);

    private static String messageErrorInvalidTaskmap;

    /**
     * Localized the first time reset is used and shared across instances in the same way.
     */
    private static String messageDialogPrereset;

    private static final String WARNING =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_WARNING);

    /**
     * Holds the absolute path of the last successful save on this page. It stays null until a
     * write and close both succeed, and onNext clears it.
     */
    private String backupTaskSpecFileName = null;

    public TabbedBackupTaskPage(BackupWizard wizard) {

        // Asks the facade for the host in the wizard settings for its backup plugins. The pre and
        // post lists are copied into arrays for the two tabs.
        SMGUIFacade smoFacade = SnapManager.createFacade(wizard.getSettings().getHost());
        PluginListResult result = smoFacade.backupPluginList();
        preTab = new BackupPreScriptTab(wizard, result.getPrePlugins().toArray(new PluginArtifactInfo[0]));
        postTab = new BackupPostScriptTab(wizard, result.getPostPlugins().toArray(new PluginArtifactInfo[0]));
        tabPane = new ListSelectionPanel();
        // The two action fields are instance initializers, so they are assigned before this
        // constructor body runs and are non-null here.
        tabPane.addAction(resetAllAction);
        tabPane.addAction(saveAction);
    }

    /**
     * Return correct next wizard page.
     * 
     * @return next page
     * @exception Exception
     *                when constructing next wizard page fails
     */
    @Override
    protected WizardPage setupNextPage() throws Exception {

        // Needs no extra setup and builds a fresh ExecutePage on each call.
        return getNewNextPage();
    }

    /**
     * Gets a new next page.
     * 
     * @return new instance of next page
     */
    @Override
    protected WizardPage getNewNextPage() {

        return new ExecutePage();
    }

    public JPanel getPageContent() {

        JPanel page = new JPanel(new BorderLayout());
        page.setOpaque(false);
        tabPane.setOpaque(false);

        // Tabs are added pre first, then post, and the selection is initialized only after both
        // exist.
        addTab(preTab);
        addTab(postTab);
        tabPane.initSelection();
        page.add(tabPane, BorderLayout.CENTER);
        return page;
    }

    /**
     * Add a component to this pane.
     * 
     * @param tab
     */
    private void addTab(BackupTab tab) {

        tabPane.addTab(tab);
    }

    /**
     * Gets the page title.
     * 
     * @return Page title.
     */
    public String getTitle() {

        return TITLE;
    }

    /**
     * Handle data loaded into the task specification.
     */
    @Override
    public WizardPage onNext() throws ValidationException {

        // Both tabs finish their own work before the file name is settled.
        preTab.onNext();
        postTab.onNext();
        BackupSettings settings = ((BackupWizard) getWizard()).getSettings();

        // A path saved on this page takes priority, then a name already in the settings. For
        // example, with no save and no name in the settings, the settings receive the placeholder
        // "<taskspecname>".
        if (backupTaskSpecFileName == null && settings.getTaskSpecFileName() != null) {
            backupTaskSpecFileName = settings.getTaskSpecFileName();

        }

        settings.setTaskSpecFileName(backupTaskSpecFileName == null ? "<taskspecname>"
            : backupTaskSpecFileName);
        backupTaskSpecFileName = null; // reset for whenever the wizard is left

        // The result of the parent's onNext becomes the page this method returns.
        return super.onNext();
    }

    /**
     * Handle data loaded into the task specification.
     */
    public void onEntry() {

        BackupSettings settings = ((BackupWizard) getWizard()).getSettings();

        BackupWizard wizard = (BackupWizard) getWizard();

        SpecificationModel taskSpecModel =
            wizard.getSettings().getBackupTaskSpecificationModel();
        // The specification model is rebuilt before either tab's onEntry runs.
        taskSpecModel.buildTaskSpecification();

        preTab.onEntry();
        postTab.onEntry();
        // Both change flags are cleared only after the tabs have entered.
        settings.setSidChanged(false);
        settings.setLoadedChanged(false);
    }

    @Override
    public void validateInput() throws ValidationException {

        // If the pre tab throws, the post tab is not validated.
        preTab.validateInput();
        postTab.validateInput();

    }

    /**
     * Gets the help topic key for this page.
     * 
     * @return The help topic key for this page.
     */
    public String getTopicKey() {

        // Properties.getProperty returns null when the key is absent from the GUI configuration.
        return GlobalContext.getGUIConfigManager().getProperties()
            .getProperty(
                "ui.gui.backup.tabbed.task.help.key");
    }

    /**
     * reset all action.
     */
    private Action resetAllAction = new AbstractAction(ACTION_LABEL_RESET_ALL) {
        @Override
        public void actionPerformed(ActionEvent e) {

            // The message is localized on first use and then cached in the static field.
            if (null
                == messageDialogPrereset) {
                messageDialogPrereset =
                    MessageBundle
                        .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_WARNING_TASK_RESET);
            }

            // Only a Yes answer resets the tabs. No, or closing the dialog, leaves both unchanged.
            if (JOptionPane.showConfirmDialog(TabbedBackupTaskPage.this,
                messageDialogPrereset, WARNING, JOptionPane.YES_NO_OPTION)
                == JOptionPane.YES_OPTION) {
                preTab.reset();

                postTab.reset();

            }
        }
    };

    private Action saveAction = new AbstractAction(ACTION_LABEL_SAVE_ALL) {
        // Taken once for each action instance and attached to the chooser when the chooser is
        // first created.
        private FileFilter filter = BackupTaskEnablePage.getLoadFilter();

        @Override
        public void actionPerformed(ActionEvent e) {

            File file = null;
            // The chooser is created once and then reused, so later saves reopen in the directory
            // the user last browsed to.
            if (fileSaver == null) {
                fileSaver = new JFileChooser();
                fileSaver.setFileFilter(filter);
            }
            // Cancelling or a dialog error leaves the page without writing anything.
            if (fileSaver.showSaveDialog(TabbedBackupTaskPage.this) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            file = fileSaver.getSelectedFile();

            if (null == messageDialogFileExists) {
                messageDialogFileExists =
                    MessageBundle
                        .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_WARNING_FILE_EXISTS);
            }

            // An existing file is overwritten only after the user answers Yes to the confirmation.
            if (file.exists()
                && (JOptionPane.showConfirmDialog(TabbedBackupTaskPage.this, messageDialogFileExists,
                    MessageBundle
                        .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_WARNING),
                    JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)) {
                return;
            }

            SpecificationModel bkupTaskSpecModel =
                ((BackupWizard) getWizard()).getSettings()
                    .getBackupTaskSpecificationModel();
            PreposttaskSpecificationDocument taskMapDocument =
                bkupTaskSpecModel.getWrapper()
                    .getTaskSpecificationDocument();
            // The specification may be absent, in which case the document is written as it stands.
            TaskSpecificationType ttspec =
                taskMapDocument.getPreposttaskSpecification()
                    .getTaskSpecification();
            if (null != ttspec) {
                TaskCollectionType preTasks = ttspec.getPreTasks();
                // An empty pre or post task collection is unset so that it is left out of the
                // document. This happens before the tabs' onSave calls below.
                if (null != preTasks && preTasks.getTaskList().isEmpty()) {
                    ttspec.unsetPreTasks();
                }
                TaskCollectionType postTasks = ttspec.getPostTasks();
                if (null != postTasks && postTasks.getTaskList().isEmpty()) {
                    ttspec.unsetPostTasks();
                }
            }
            BufferedWriter writer = null;
            // Becomes true only after both write and flush succeed, so a failure in either keeps
            // the path from being recorded.
            boolean written = false;
            try {
                preTab.onSave();
                postTab.onSave();
                // FileWriter overwrites any existing file and uses the platform default character
                // set.
                writer = new BufferedWriter(new FileWriter(file));
                writer.write(bkupTaskSpecModel.stringify());
                writer.flush();
                written = true;

            } catch (IOException ioe) {
                // A write failure is logged and shown to the user.
                logger.error(GuiMsgKey.UI_GUI_TASK_WRITE_FAILED, ioe, new Object[] {
                    file.getAbsolutePath()});
                // The dialog shows the failing path followed by the exception's localized message.
                JOptionPane.showMessageDialog(TabbedBackupTaskPage.this, file.getAbsolutePath()
                    + ": " + ioe.getLocalizedMessage(), WARNING, JOptionPane.ERROR_MESSAGE);
            } finally {
                try {
                    // the writer stays null when the file could not be opened
                    if (writer != null) {
                        writer.close();
                        // The path is remembered only when the write succeeded and close returns
                        // without error. onNext then hands it to the settings.
                        if (written) {
                            backupTaskSpecFileName = file.getAbsolutePath();
                        }
                    }
                } catch (IOException ioe) {
                    // A close failure is only logged. Because the path assignment comes after
                    // close, the path is not remembered in that case either.
                    logger.error(GuiMsgKey.UI_GUI_TASK_FILE_CLOSE_FAILED, ioe);
                }
            }
        }
    };

    /**
     * Tab change listener.
     */
    static class TabChangeListener implements ChangeListener {

        /** selectedIndex. */
        private int selectedIndex = -1;

        /**
         * The first event only records the current index. Later events call onEntry on the newly
         * selected tab only when the index differs. For example, a first event with index 0 stores
         * 0, a move to index 1 enters tab 1, and a repeated event at index 1 does nothing.
         */
        @Override
        public void stateChanged(ChangeEvent e) {

            JTabbedPane jTabbedPane = (JTabbedPane) e.getSource();

            final int newSelectedIndex = jTabbedPane.getSelectedIndex();

            if (selectedIndex == -1) {
                selectedIndex = newSelectedIndex;
            } else if (newSelectedIndex != selectedIndex) {
                selectedIndex = newSelectedIndex;
                getTabByIndex(jTabbedPane, selectedIndex).onEntry();
            }
        }

        /**
         * Helper method which finds the Component
         * 
         * @param tabbedPane
         *            which has the {@link BackupTab} registered
         * @param index
         *            which is be looked up
         * @return {@link BackupTab} which is been found
         */
        private BackupTab getTabByIndex(JTabbedPane tabbedPane, int index) {

            // The cast assumes every component in the pane is a BackupTab. Any other component
            // would raise ClassCastException.
            return ((BackupTab) tabbedPane.getComponentAt(index));
        }
    }
}
