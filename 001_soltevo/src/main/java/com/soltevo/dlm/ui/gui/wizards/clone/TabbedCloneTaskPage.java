package com.soltevo.dlm.ui.gui.wizards.clone;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.api.soap.PluginListResult;
import com.soltevo.dlm.process.common.specs.xmlbeans.PreposttaskSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskCollectionType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskSpecificationType;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.backup.tab.BackupTab;
import com.soltevo.dlm.ui.gui.wizards.clone.tab.CloneTab;
import com.soltevo.dlm.ui.gui.wizards.clone.tab.PostScriptTab;
import com.soltevo.dlm.ui.gui.wizards.clone.tab.PreScriptTab;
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

/**
 * Wizard Page that allows a user to specify pre and post scripts they want
 * to execute with their cloning operation.
 * The preTab and postTab share an underlying task specification in the
 * SpecificationModel, which is rebuilt when the page is entered.
 */
@SuppressWarnings("serial")
public class TabbedCloneTaskPage extends ValidatableDataCollectionWizardPage {
	private static final NALogger logger = NALogger.getLogger(
			TabbedCloneTaskPage.class);
	/** panel that presents tab options to the user */
	private ListSelectionPanel tabPane;
	/** handles construction for pre scripts */
	private CloneTab preTab;
	/** handles construction for post scripts */
	private CloneTab postTab;
	/** Saver object */
	private JFileChooser fileSaver;
	/** Localized warning shown when the save target already exists, loaded lazily */
	private static String messageDialogFileExists;
	/** Clone Task specification window title property. */
	private static final String TITLE =
		MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_SPEC_TITLE);
	/** Localized label of the "Reset All" action */
	private static final String ACTION_LABEL_RESET_ALL =
		MessageBundle.localizeMessage(
				GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TABBEDPAGE_MESSAGE__RESET_ALL);
	/** Localized label of the "Save All" action */
	private static final String ACTION_LABEL_SAVE_ALL =
		MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_SAVE_LABEL);
	/** Localized reset confirmation message, loaded lazily */
	private static String messageDialogPrereset;
	/** Localized warning dialog title */
	private static final String WARNING =
		MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_WARNING);

	/**
	 * The name of the clone task spec file.
	 */
	private String cloneTaskSpecFileName = null;

	/**
	 * Allows two different tabs to be specified.
	 * The parameter refers to the {@link CloneWizard}, which is the data model, and the
	 * host variables.
	 * @param wizard cloning wizard
	 */
	public TabbedCloneTaskPage(CloneWizard wizard) {
		// Plugin lists are fetched from the host once, at construction; the tabs keep these arrays
		// for the page's lifetime.
		SMGUIFacade smoFacade = SnapManager.createFacade(wizard.getSettings().getHost());
		PluginListResult result = smoFacade.clonePluginList();

		preTab = new PreScriptTab(wizard, result.getPrePlugins().toArray(new PluginArtifactInfo[0]));
		postTab = new PostScriptTab(wizard, result.getPostPlugins().toArray(new PluginArtifactInfo[0]));

		tabPane = new ListSelectionPanel();

		tabPane.addAction(resetAllAction);
		tabPane.addAction(saveAction);
	}

	@Override
	protected WizardPage setupNextPage() throws Exception {
		// Always builds a new next page and never reuses an earlier one.
		return getNewNextPage();
	}

	@Override
	protected WizardPage getNewNextPage() {
		return new NewExecutePage();
	}

	/**
	 * Returns a panel prepared with the pre and post script tabs.
	 */
	public JPanel getPageContent() {
		JPanel page = new JPanel(new BorderLayout());
		page.setOpaque(false);

		tabPane.setOpaque(false);
		//add the tabs that were specified in the constructor
		addTab(preTab);
		addTab(postTab);

		// Called after both tabs are added so the initial selection can see them.
		tabPane.initSelection();

		//add the completed tab pane to the page
		page.add(tabPane,BorderLayout.CENTER);
		return page;
	}

	/**
	 * Conveniently inserts a tab into the tab panel.
	 * @param taskTab the CloneTab to be added to control the cloning operation.
	 */
	private void addTab(CloneTab taskTab) {
		tabPane.addTab(taskTab);
	}

	public String getTitle() {
		return TITLE;
	}

	@Override
	public WizardPage onNext()throws ValidationException {
		preTab.onNext();
		postTab.onNext();

		// if no task spec file was saved or loaded, a placeholder name is stored
		CloneWizard wizard = (CloneWizard) getWizard();
		CloneSettings settings = wizard.getSettings();
		// A file saved on this visit takes precedence over a name already held in settings. If
		// neither exists, the placeholder "<taskspecname>" is stored instead.
		if (cloneTaskSpecFileName == null &&
				settings.getTaskSpecfileName() != null) {
			cloneTaskSpecFileName = settings.getTaskSpecfileName();
		}
		settings.setTaskSpecfileName(cloneTaskSpecFileName == null ?
				"<taskspecname>" : cloneTaskSpecFileName);
		// Cleared after being copied into settings, so a later visit starts from the settings
		// value and not from a stale save.
		cloneTaskSpecFileName = null;

		return super.onNext();
	}

	public void onEntry() {
		CloneWizard wizard = (CloneWizard) getWizard();
		CloneSettings settings = wizard.getSettings();

		SpecificationModel taskSpecModel = wizard.getSettings().getTaskSpecificationModel();
		// The specification is rebuilt before the tabs' onEntry so both tabs reload from the fresh
		// model.
		taskSpecModel.buildTaskSpecification();

		//reload data for the two tabs
		preTab.onEntry();
		postTab.onEntry();

		// Change flags are cleared only after the tabs have reloaded from the rebuilt
		// specification.
		settings.setSidChanged(false);
		settings.setLoadedChanged(false);
	}

	@Override
	public void validateInput() throws ValidationException {
		preTab.validateInput();
		postTab.validateInput();
	}

	public String getTopicKey() {
		return GlobalContext.getGUIConfigManager().getProperties().
			getProperty("ui.gui.clone.tabbed.task.help.key");
	}

	/** The Action which works with "Reset All" button */
	private Action resetAllAction = new AbstractAction(ACTION_LABEL_RESET_ALL) {
        public void actionPerformed(ActionEvent e) {
        	if(messageDialogPrereset == null) {
        		messageDialogPrereset = MessageBundle.localizeMessage(
        				GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_WARNING_TASK_RESET);
        	}
			int res = JOptionPane.showConfirmDialog(TabbedCloneTaskPage.this,
					messageDialogPrereset, WARNING, JOptionPane.YES_NO_OPTION);
			// Only Yes resets both tabs; No or closing the dialog leaves them unchanged.
			if (res == JOptionPane.YES_OPTION) {
				preTab.reset();
				postTab.reset();
			}
        }
    };

	/** The Action which works with "Save All" button */
    private Action saveAction = new AbstractAction(ACTION_LABEL_SAVE_ALL) {
    	private FileFilter filter = CloneTaskEnablePage.getLoadFilter();
		public void actionPerformed(ActionEvent e) {
			File file = null;
			// The chooser is created once and reused, so later saves reopen in the last directory
			// with the load filter set.
			if (fileSaver == null) {
				fileSaver = new JFileChooser();
				fileSaver.setFileFilter(filter);
			}
			int st = fileSaver.showSaveDialog(TabbedCloneTaskPage.this);
			if (st != JFileChooser.APPROVE_OPTION) {
				return;
			}
			file = fileSaver.getSelectedFile();
			// The message is loaded on first use and cached in a static shared by all instances.
			if(messageDialogFileExists == null) {
				messageDialogFileExists = MessageBundle.localizeMessage(
        				GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_WARNING_FILE_EXISTS);
			}
			// Only an explicit Yes overwrites; No or closing the dialog abandons the save.
			if (file.exists()) {
				int res = JOptionPane.showConfirmDialog(TabbedCloneTaskPage.this,
						messageDialogFileExists,
						MessageBundle.localizeMessage(
							GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_WARNING),
						JOptionPane.YES_NO_OPTION);
				if (res != JOptionPane.YES_OPTION) {
					return;
				}
			}

			SpecificationModel taskSpecificationModel =
				((CloneWizard) getWizard()).getSettings().getTaskSpecificationModel();
    		PreposttaskSpecificationDocument taskSpecificationDocument =
				taskSpecificationModel.getWrapper().getTaskSpecificationDocument();
			TaskSpecificationType taskSpecification =
				taskSpecificationDocument.getPreposttaskSpecification().getTaskSpecification();

			// drop empty pre/post task collections before saving
			if (taskSpecification != null) {
				TaskCollectionType preTasks = taskSpecification.getPreTasks();
				if (preTasks != null && preTasks.getTaskList().isEmpty()) {
					taskSpecification.unsetPreTasks();
				}
				TaskCollectionType postTasks = taskSpecification.getPostTasks();
				if (postTasks != null && postTasks.getTaskList().isEmpty()) {
					taskSpecification.unsetPostTasks();
				}
			}

			BufferedWriter bw = null;
			boolean written = false;
			try {
				// Both tabs' onSave runs before stringify, so anything they store in the model is
				// included in the file.
				preTab.onSave();
				postTab.onSave();

				// FileWriter truncates an existing file, which is why the overwrite prompt above
				// is needed, and it writes in the platform default encoding.
				bw = new BufferedWriter(new FileWriter(file));
				bw.write(taskSpecificationModel.stringify());
				bw.flush();
				written = true;
			} catch (IOException ex) {
				logger.error(GuiMsgKey.UI_GUI_TASK_WRITE_FAILED, ex,
						new Object[] {file.getAbsolutePath()});
				JOptionPane.showMessageDialog(TabbedCloneTaskPage.this,
						file.getAbsolutePath() + ": " + ex.getLocalizedMessage(),
						WARNING, JOptionPane.ERROR_MESSAGE);
			} finally {
				try {
					if (bw != null) {
						bw.close();
						// The spec file name is recorded only once the content was written and the
						// writer closed without error. If opening or writing the file fails, no
						// name is kept for onNext.
						if (written) {
							cloneTaskSpecFileName = file.getAbsolutePath();
						}
					}
				} catch (IOException ex) {
					logger.error(GuiMsgKey.UI_GUI_TASK_FILE_CLOSE_FAILED, ex);
				}
			}
		}
	};

	/*
	 * Listens for tab selection changes on a tabbed pane and calls onEntry
	 * on a tab when it becomes selected, so that it reloads its content.
	 */
	static class TabChangeListener implements ChangeListener {
		private int selectedIndex = -1;

		public void stateChanged(ChangeEvent e) {
			JTabbedPane dummyPane = (JTabbedPane) e.getSource();
			int actualIndex = dummyPane.getSelectedIndex();

			// The first change event only records the index without calling onEntry. Reselecting
			// the current index also does nothing.
			if (selectedIndex == -1) {
				selectedIndex = actualIndex;
			} else if (actualIndex != selectedIndex) {
				selectedIndex = actualIndex;
				BackupTab theTab = getTabByIndex(dummyPane, selectedIndex);
				theTab.onEntry();
			}
		}

		/**
		 * Helper method to get the tab upon selection.
		 * @param aPane
		 * the already casted tabbedpane
		 * @param aIndex
		 * the currently selected index
		 * @return
		 * the tab that should be shown.
		 */
		private BackupTab getTabByIndex(JTabbedPane aPane,
				int aIndex) {
			// Assumes every component in the pane is a BackupTab; any other component fails the
			// cast.
			return (BackupTab) aPane.getComponentAt(aIndex);
		}
	}
}
