/*
 * Builds the one-click clone wizard page that edits pre-backup and post-backup tasks, each in its
 * own tab, from the plugin lists the host reports. The constructor asks the host for those
 * plugins, creates both tabs and a list selection panel that carries reset and save actions, and
 * getPageContent places the tabs in that panel. On entry the backup task specification model is
 * rebuilt before either tab runs its own onEntry. Navigation and validation go to the pre tab
 * first, then the post tab. Saving drops empty task collections from the specification and writes
 * the model's text to a file the user picks.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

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
import com.soltevo.dlm.ui.gui.wizards.clone.oneclick.tab.OneClickBackupPostScriptTab;
import com.soltevo.dlm.ui.gui.wizards.clone.oneclick.tab.OneClickBackupPreScriptTab;
import com.soltevo.dlm.ui.gui.wizards.clone.oneclick.tab.OneClickBackupTab;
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
 *  Contains a tabbed pane of backup task elements. 
 */
		
public class TabbedOneClickBackupTaskPage extends ValidatableDataCollectionWizardPage {
	
	/**
	 * Used only by the save action, for write and close failures.
	 */
	private static final NALogger logger = NALogger.getLogger(TabbedOneClickBackupTaskPage.class);
	
	/**
	 * Holds both tabs and shows the reset and save actions added in the constructor.
	 */
	protected ListSelectionPanel tabPane;
	
	// Including the Pre Backup and the Post Backup Tabs
	protected OneClickBackupTab preTab;
	protected OneClickBackupTab postTab;
	
	/**
	 * Created on the first save and then kept, so later saves reuse the same chooser and its
	 * filter.
	 */
	private JFileChooser fileSaver;
	/**
	 * Static and filled on first use, so every instance shares one localised confirmation text.
	 */
	private static String messageDialogFileExists;
	
	private static final String TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_SPEC_TITLE);
	// Reset Tasks
	private static final String ACTION_LABEL_RESET_ALL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TABBEDPAGE_MESSAGE__RESET_ALL);
	private static final String ACTION_LABEL_SAVE_ALL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_SAVE_LABEL);
	/**
	 * Filled on the first reset in the same way as the file-exists message.
	 */
	private static String messageDialogPrereset;
	
	private static final String WARNING = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_WARNING);
	
	/**
	 * Create a new instance of this page. 
	 * 
	 *  @param wizard  The containing wizard
	 */
	
	public TabbedOneClickBackupTaskPage(OneClickCloneWizard wizard) {
		// The host is contacted while the page is being built, so its pre and post plugin lists
		// are fixed for the life of the page.
		SMGUIFacade smoFacade = SnapManager.createFacade(wizard.getSettings().getHost());
		PluginListResult result = smoFacade.backupPluginList();
		
		this.preTab = new OneClickBackupPreScriptTab(wizard, result.getPrePlugins().toArray(new PluginArtifactInfo[0]));
		this.postTab = new OneClickBackupPostScriptTab(wizard, result.getPostPlugins().toArray(new PluginArtifactInfo[0]));
		this.tabPane = new ListSelectionPanel();
		// The action fields are set by their initialisers, which run before this constructor body,
		// so neither is null here.
		this.tabPane.addAction(this.resetAllAction);
		this.tabPane.addAction(this.saveAction);
	}
	
	/**
	 * Always builds a fresh next page; subclasses can change its type by overriding
	 * getNewNextPage.
	 */
	protected WizardPage setupNextPage() throws Exception {
		return getNewNextPage();
	}
	
	protected WizardPage getNewNextPage() {
		return new OneClickClonePage(getWizard());
	}
	
	public JPanel getPageContent() {
		
		JPanel page = new JPanel(new BorderLayout());
		page.setOpaque(false);
		this.tabPane.setOpaque(false);
		
		// Tab order follows call order, so the pre tab comes first.
		addTab(this.preTab);
		addTab(this.postTab);
		
		// Runs after both tabs are added so that there is something to select.
		tabPane.initSelection();
		page.add(this.tabPane, BorderLayout.CENTER);
		
		return page;
	}
	
	/**
	 * Adds a Tab to the pane.
	 * 
	 * @param tab The tab to be added.
	 */
	
	private void addTab(OneClickBackupTab tab) {
		this.tabPane.addTab(tab);
	}
	
	public String getTitle() {
		return TabbedOneClickBackupTaskPage.TITLE;
	}

	/**
	 * If the pre tab throws, the post tab and the superclass step are skipped.
	 */
	public WizardPage onNext() throws ValidationException {
		this.preTab.onNext();
		this.postTab.onNext();
		return super.onNext();
	}
	
	public void onEntry() {
		OneClickCloneSettings settings = (OneClickCloneSettings) ((OneClickCloneWizard) this.getWizard()).getSettings();
		SpecificationModel taskSpecModel = settings.getBackupTaskSpecificationModel();
		// Rebuilt first so that both tabs read the current specification in their onEntry.
		taskSpecModel.buildTaskSpecification();
		
		this.preTab.onEntry();
		this.postTab.onEntry();
		
		// Both flags are cleared only after the tabs have reacted to them.
		settings.setSidChanged(false);
		settings.setLoadedChanged(false);
	}
	
	public void validateInput() throws ValidationException {
		this.preTab.validateInput();
		this.postTab.validateInput();
	}
	
	public String getTopicKey() {
		// Properties.getProperty returns null when the key is missing from the GUI configuration.
		return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.backup.tabbed.task.help.key");
	}
	
	protected Action resetAllAction = new AbstractAction(TabbedOneClickBackupTaskPage.ACTION_LABEL_RESET_ALL) {
		public void actionPerformed(ActionEvent e) {
			if (TabbedOneClickBackupTaskPage.messageDialogPrereset == null) {
				TabbedOneClickBackupTaskPage.messageDialogPrereset = MessageBundle
					.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_WARNING_TASK_RESET);
			}
			
			// A result of 0 is YES_OPTION; No, or closing the dialog (-1), leaves both tabs
			// unchanged.
			if (JOptionPane.showConfirmDialog(TabbedOneClickBackupTaskPage.this, messageDialogPrereset,
				WARNING, JOptionPane.YES_NO_OPTION) == 0) {
				preTab.reset();
				postTab.reset();
			}
		}
	};
	
	protected Action saveAction = new AbstractAction(TabbedOneClickBackupTaskPage.ACTION_LABEL_SAVE_ALL) {
		
		// Uses the same file filter as the load page, so a saved file matches the filter when it
		// is loaded again.
		private FileFilter filter = OneClickBackupTaskEnablePage.getLoadFilter();
		
		public void actionPerformed(ActionEvent e) {
			File file = null;
			if (fileSaver == null) {
				fileSaver = new JFileChooser();
				fileSaver.setFileFilter(this.filter);
			}
			int option = fileSaver.showSaveDialog(TabbedOneClickBackupTaskPage.this);		
			if (option == JFileChooser.APPROVE_OPTION) {
				file = fileSaver.getSelectedFile();
				if (messageDialogFileExists == null) {
					messageDialogFileExists = MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_WARNING_FILE_EXISTS);
				}
				// An existing file is overwritten only after a Yes; a new file skips the prompt.
				if (file.exists() && JOptionPane.showConfirmDialog(TabbedOneClickBackupTaskPage.this, messageDialogFileExists,
					MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_WARNING), JOptionPane.YES_NO_OPTION) != 0) {
					return;
				}
			}
			else {
				// Cancel or an error in the chooser ends the action with nothing written.
				return;
			}
			
			OneClickCloneSettings settings = (OneClickCloneSettings) ((OneClickCloneWizard) getWizard()).getSettings();
			SpecificationModel model = settings.getBackupTaskSpecificationModel();
			
			// Drop pre/post task collections that are empty
			PreposttaskSpecificationDocument doc = model.getWrapper().getTaskSpecificationDocument();
			// May be null, in which case there are no collections to trim.
			TaskSpecificationType tst = doc.getPreposttaskSpecification().getTaskSpecification();	
			if (tst != null) {
				TaskCollectionType pretasks = tst.getPreTasks();
				
				if (pretasks != null) {
					if (pretasks.getTaskList().isEmpty()) {
						// Unset so that the empty element is left out of the saved text; for
						// example, an empty pre list and a post list of two tasks save only the
						// post tasks.
						tst.unsetPreTasks();
					}
				}
								
				TaskCollectionType posttasks = tst.getPostTasks();
				
				if (posttasks != null) {
					if (posttasks.getTaskList().isEmpty()) {
						tst.unsetPostTasks();
					}
				}
			}
			
			BufferedWriter writer = null;
			
			try {
				// The tabs push their state into the model before it is turned into text.
				preTab.onSave();
				postTab.onSave();
				
				// FileWriter truncates any existing file and uses the platform's default character
				// set.
				writer = new BufferedWriter(new FileWriter(file));
				writer.write(model.stringify());
				writer.flush();
			}
			catch (IOException ex) {
				// A write failure is logged and also shown to the user.
				TabbedOneClickBackupTaskPage.logger.error(GuiMsgKey.UI_GUI_TASK_WRITE_FAILED, ex, new Object[] {file.getAbsolutePath()});
				// Shows the full path with the exception text so the user can see which file
				// failed.
				JOptionPane.showMessageDialog(TabbedOneClickBackupTaskPage.this, file.getAbsolutePath() + ": " + ex.getLocalizedMessage(),
					WARNING, JOptionPane.ERROR_MESSAGE);
			}
			finally {
				// Runs whether the write succeeded or not; a failed close is only logged.
				try {
					if (writer != null) {
						writer.close();
					}
				}
				catch (IOException ex) {
					TabbedOneClickBackupTaskPage.logger.error(GuiMsgKey.UI_GUI_TASK_FILE_CLOSE_FAILED, ex);
				}
			}	
		}			
	};
	
	/**
	 * Calls onEntry on a tab only when the selection really changes. For example, the first event
	 * for index 0 just records 0, a move to 1 calls onEntry on tab 1, and a second event for 1
	 * does nothing.
	 */
	static class TabChangeListener implements ChangeListener {
		
		private int selectedIndex = -1;
		
		public void stateChanged(ChangeEvent e) {
			JTabbedPane jTabbedPane = (JTabbedPane) e.getSource();
			int newSelectedIndex = jTabbedPane.getSelectedIndex();
			
			if (this.selectedIndex == -1) {
				this.selectedIndex = newSelectedIndex;
			}
			
			else if (newSelectedIndex != this.selectedIndex) {
				this.selectedIndex = newSelectedIndex;
				// Only onEntry if the selection has changed
				BackupTab tab = getTabByIndex(jTabbedPane, this.selectedIndex);
				tab.onEntry();
			}
		}
		
		private BackupTab getTabByIndex(JTabbedPane tabbedPane, int selectedIndex) {
			// Throws ClassCastException if the component at this index is not a BackupTab.
			BackupTab backupTask = (BackupTab) tabbedPane.getComponentAt(selectedIndex);
			return backupTask;
		}		
	}
}
