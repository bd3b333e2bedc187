/*
 * The clone specification page. It gathers eight editor tabs (storage, control files, redo logs,
 * parameters, SQL, Oracle, pre-scripts and post-scripts) into one ListSelectionPanel. The
 * constructor builds the tabs, fetches the host's pre and post plugins for the script tabs, and
 * adds actions to reset all tabs, save the specification to a file, and toggle original values. On
 * entry the page rebuilds the storage and database parts of the shared clone specification model
 * only after the SID or the loaded specification has changed. Moving forward runs each tab's
 * onNext and then the parent's checks.
 */
package com.soltevo.dlm.ui.gui.wizards.clone;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.api.soap.PluginListResult;
import com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskCollectionType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskSpecificationType;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.clone.tab.CloneTab;
import com.soltevo.dlm.ui.gui.wizards.clone.tab.ControlFilesTab;
import com.soltevo.dlm.ui.gui.wizards.clone.tab.NewRedoLogsTab;
import com.soltevo.dlm.ui.gui.wizards.clone.tab.OracleTab;
import com.soltevo.dlm.ui.gui.wizards.clone.tab.ParametersTab;
import com.soltevo.dlm.ui.gui.wizards.clone.tab.PostScriptTab;
import com.soltevo.dlm.ui.gui.wizards.clone.tab.PreScriptTab;
import com.soltevo.dlm.ui.gui.wizards.clone.tab.SQLTab;
import com.soltevo.dlm.ui.gui.wizards.clone.tab.StorageTab;
import com.soltevo.dlm.ui.gui.wizards.common.ListSelectionPanel;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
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

public class TabbedClonePage extends ValidatableDataCollectionWizardPage {

    private static final NALogger logger = NALogger.getLogger(TabbedClonePage.class);

    private ListSelectionPanel tabPane;
	private CloneTab storageTab;
	private CloneTab controlFilesTab;
	private CloneTab redoLogsTab;
	private CloneTab parameteresTab;
	private CloneTab sqlTab;
	private CloneTab oracleTab;
	private CloneTab preTab;
	private CloneTab postTab;
	/**
	 * Created on the first save and then reused, so later saves reopen the same chooser with its
	 * filter already set.
	 */
	private JFileChooser fileSaver;

	/**
	 * Static and localized on first use, so all instances share one cached message.
	 */
	private static String messageDialogFileExists;

	private static final String ACTION_LABEL_RESET_ALL = "Reset All";
	private static final String ACTION_LABEL_SAVE_ALL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SAVE_LABEL);

	private static String messageErrorInvalidClonemap;

	private static String messageDialogPrereset;

	private static final String WARNING = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_WARNING);


	/**
	 * Instance field initializers run before this constructor body, so resetAllAction and
	 * saveAction are already built when they are added below. The settings must hold a host,
	 * because the SnapManager facade is created from it.
	 */
	public TabbedClonePage(CloneWizard wizard){
		super();

		storageTab = new StorageTab(wizard);
		controlFilesTab = new ControlFilesTab(wizard);
		redoLogsTab = new NewRedoLogsTab(wizard);
		parameteresTab = new ParametersTab(wizard);
		sqlTab = new SQLTab(wizard);
		oracleTab = new OracleTab(wizard);

        SMGUIFacade smoFacade = SnapManager.createFacade(wizard.getSettings().getHost());
        // Get list of pre/post scripts
        PluginListResult result = smoFacade.clonePluginList();

        // The plugin lists are fetched once, here, and copied into typed arrays for the two script
        // tabs.
        preTab = new PreScriptTab(wizard, result.getPrePlugins().toArray(new PluginArtifactInfo[0]));
        postTab = new PostScriptTab(wizard, result.getPostPlugins().toArray(new PluginArtifactInfo[0]));

        tabPane = new ListSelectionPanel();
        tabPane.addAction(resetAllAction);
        tabPane.addAction(saveAction);
        // The flag starts false, so the first click shows the original values and renames the
        // action to "Hide Originals". The next click hides them again, and every click applies the
        // same state to all eight tabs.
        tabPane.addAction(new AbstractAction("View Originals") {

            private boolean originalsShowing;
            public void actionPerformed(final ActionEvent e) {
                if (originalsShowing) {
                    storageTab.hideOriginals();
                    controlFilesTab.hideOriginals();
                    redoLogsTab.hideOriginals();
                    parameteresTab.hideOriginals();
                    sqlTab.hideOriginals();
                    oracleTab.hideOriginals();
                    preTab.hideOriginals();
                    postTab.hideOriginals();
                    putValue(Action.NAME, "View Originals");
                } else {
                    storageTab.showOriginals();
                    controlFilesTab.showOriginals();
                    redoLogsTab.showOriginals();
                    parameteresTab.showOriginals();
                    sqlTab.showOriginals();
                    oracleTab.showOriginals();
                    preTab.showOriginals();
                    postTab.showOriginals();
                    putValue(Action.NAME, "Hide Originals");
                }
                this.originalsShowing = !originalsShowing;
            }
        });
	}

	@Override
	protected WizardPage setupNextPage()  throws Exception {
		return getNewNextPage();
	}

	@Override
	protected WizardPage getNewNextPage() {
        return new NewExecutePage();
	}

	public JPanel getPageContent() {
		JPanel page = new JPanel(new BorderLayout());
		page.setOpaque(false);

		tabPane.setOpaque(false);
		addTab(storageTab);
		addTab(controlFilesTab);
		addTab(redoLogsTab);
		addTab(parameteresTab);
		addTab(sqlTab);
		addTab(oracleTab);
		addTab(preTab);
		addTab(postTab);
		// Selection is initialised only after all eight tabs have been added, in the fixed order
		// above.
		tabPane.initSelection();

		page.add(tabPane, BorderLayout.CENTER);
		return page;
	}

	private void addTab(CloneTab tab){
		tabPane.addTab(tab);
	}

	public String getTitle(){
		return "Clone Specification";
	}

	/**
	 * Override parent onNext() to validate the tab panes
	 */
	@Override
	public WizardPage onNext() throws ValidationException {
		// Tabs run in this order. If any tab's onNext throws, the later tabs and super.onNext are
		// skipped and the wizard stays on this page.
		storageTab.onNext();
		controlFilesTab.onNext();
		redoLogsTab.onNext();
		parameteresTab.onNext();
		sqlTab.onNext();
		oracleTab.onNext();
		preTab.onNext();
		postTab.onNext();
		return super.onNext();
	}

	public void onEntry() {

	    CloneSettings settings = ((CloneWizard)getWizard()).getSettings();
		// The rebuild runs only when the SID changed or a specification was loaded, so returning
		// to the page keeps the user's edits. The storage specification is built before the
		// storage tab refreshes, and the database specification before the other tabs. Clearing
		// both flags at the end makes the next entry skip the rebuild.
		if (settings.isSidChanged() || settings.isLoadedChanged()) {
		    CloneWizard wizard = (CloneWizard)getWizard();
		    CloneSpecificationModel cloneSpecModel = wizard.getSettings().getCloneSpecificationModel();
	        cloneSpecModel.buildStorageSpecification(wizard);
			storageTab.onEntry();

            cloneSpecModel.buildDatabaseSpecification(wizard);
			controlFilesTab.onEntry();
			redoLogsTab.onEntry();
			parameteresTab.onEntry();
			sqlTab.onEntry();
			oracleTab.onEntry();

			preTab.onEntry();
			postTab.onEntry();

			settings.setSidChanged(false);
			settings.setLoadedChanged(false);
		}
	}

	public void validateInput() throws ValidationException {
		// Seven tabs are checked here, and the storage tab is not among them. The first tab that
		// throws ends the check.
		controlFilesTab.validateInput();
		redoLogsTab.validateInput();

		parameteresTab.validateInput();
		sqlTab.validateInput();
		oracleTab.validateInput();
		preTab.validateInput();
		postTab.validateInput();
	}

	/**
	 * Asks for confirmation first, and only a Yes answer resets the tabs; No or closing the dialog
	 * changes nothing. The warning text is localized on first use and cached in a static field.
	 */
	private Action resetAllAction = new AbstractAction(ACTION_LABEL_RESET_ALL) {

		public void actionPerformed(ActionEvent e) {
			if (messageDialogPrereset==null)
				messageDialogPrereset = MessageBundle.localizeMessage(
					GuiMsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_WARNING_STORAGE_RESET);
			int response =
				JOptionPane.showConfirmDialog(TabbedClonePage.this,
        				messageDialogPrereset,
						WARNING,
						JOptionPane.YES_NO_OPTION);
			if (response == JOptionPane.YES_OPTION) {
				controlFilesTab.reset();
				parameteresTab.reset();
				redoLogsTab.reset();
				sqlTab.reset();
				oracleTab.reset();
				storageTab.reset();
				preTab.reset();
				postTab.reset();
			}
		}
	};

	private Action saveAction = new AbstractAction(ACTION_LABEL_SAVE_ALL) {

		// Uses the same filter as loading on ClonePage, so files saved here can be picked up again
		// by that page's chooser.
		private FileFilter filter = ClonePage.getLoadFilter();

		public void actionPerformed(ActionEvent e){

			File file = null;

			if (fileSaver == null) {
			    fileSaver = new JFileChooser();
				fileSaver.setFileFilter(filter);
			}

			// Cancelling the chooser, or a chooser error, ends the save with nothing written.
			if (fileSaver.showSaveDialog(TabbedClonePage.this) != JFileChooser.APPROVE_OPTION) {
				return;
			}

			file = fileSaver.getSelectedFile();
			if (messageDialogFileExists==null)
				messageDialogFileExists = MessageBundle.localizeMessage(
					GuiMsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_WARNING_FILE_EXISTS);
			// If the file already exists, the user must confirm the overwrite. Any answer other
			// than Yes aborts the save.
			if (file.exists() && JOptionPane.showConfirmDialog(TabbedClonePage.this,
										messageDialogFileExists,
										MessageBundle.localizeMessage(
										        GuiMsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_WARNING),
										JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
				return;
			}

			CloneSpecificationModel cloneSpecificationModel =
                ((CloneWizard)getWizard()).getSettings().getCloneSpecificationModel();
			CloneSpecificationDocument cloneSpecificationDocument = cloneSpecificationModel.getWrapper().getCloneSpecificationDocument();
      TaskSpecificationType taskSpecification = cloneSpecificationDocument.getCloneSpecification().getTaskSpecification();
      TaskCollectionType preTasks;
      TaskCollectionType postTasks;

      // Drop empty pre/post task collections before exporting the clone spec.
      if (taskSpecification != null) {
        preTasks = taskSpecification.getPreTasks();
        if (preTasks != null && preTasks.getTaskList().isEmpty()) {
          taskSpecification.unsetPreTasks();
        }
        postTasks = taskSpecification.getPostTasks();
        if (postTasks != null && postTasks.getTaskList().isEmpty()) {
          taskSpecification.unsetPostTasks();
        }
      }

			BufferedWriter out = null;
			try {
				// Each tab writes its edits into the shared model before the model is stringified,
				// so the file holds what the tabs currently show.
				controlFilesTab.onSave();
				parameteresTab.onSave();
				redoLogsTab.onSave();
				sqlTab.onSave();
				oracleTab.onSave();
				storageTab.onSave();
				preTab.onSave();
				postTab.onSave();

				// FileWriter uses the platform default charset. A write failure is logged and shown
				// in a dialog.
				out = new BufferedWriter(new FileWriter(file));
				out.write(cloneSpecificationModel.stringify());
				out.flush();
			} catch (IOException ex){
				logger.error(GuiMsgKey.UI_GUI_CLONE_WRITE_FAILED, ex, new Object[]{file.getAbsolutePath()});
				JOptionPane.showMessageDialog(TabbedClonePage.this,
						file.getAbsolutePath() + ": " + ex.getLocalizedMessage(),
						WARNING,
						JOptionPane.ERROR_MESSAGE);
			} finally {
				// The writer is closed even after a failed write. A failure while closing is only
				// logged and is not shown to the user.
				if (out != null) {
					try {
						out.close();
					} catch (IOException ex) {
						logger.error(GuiMsgKey.UI_GUI_CLONE_FILE_CLOSE_FAILED, ex);
					}
				}
			}
		}
	};

	/**
	 * The first change event only records the selected index, without calling onEntry. Later
	 * events call onEntry only when the index actually changes. For example, events selecting tabs
	 * 0, 0 and then 2 trigger onEntry once, on tab 2.
	 */
	static class TabChangeListener implements ChangeListener {
		private int selectedIndex = -1;
		public void stateChanged(ChangeEvent e) {
			JTabbedPane jTabbedPane = (JTabbedPane)e.getSource();
			int newSelectedIndex = jTabbedPane.getSelectedIndex();

			if (selectedIndex==-1) {
				selectedIndex = newSelectedIndex;
			} else {
				if (newSelectedIndex!=selectedIndex) {
					selectedIndex = newSelectedIndex;
					getTabByIndex(jTabbedPane, selectedIndex).onEntry();
				}
			}
		}

		private CloneTab getTabByIndex(JTabbedPane tabbedPane, int index) {
			// Every component in the tabbed pane must be a CloneTab; any other component would
			// cause a ClassCastException here.
			return (CloneTab)tabbedPane.getComponentAt(index);
		}
	}
}
