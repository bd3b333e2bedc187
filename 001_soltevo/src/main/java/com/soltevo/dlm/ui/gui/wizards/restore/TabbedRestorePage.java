/*
 * Shows a restore wizard page with two script tabs, one for pre-restore tasks and one for
 * post-restore tasks, inside a ListSelectionPanel. The constructor asks the host's facade for the
 * restore plugin list and gives each tab its plugins. The page calls onEntry, onNext and
 * validateInput on both tabs, pre tab first. onEntry first rebuilds the task specification in the
 * shared restore specification model, so the tabs load current task collections. Two panel actions
 * reset both tabs after a confirmation, or write the model's text form to a file the user picks.
 */
package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.api.soap.PluginListResult;
import com.soltevo.dlm.process.common.specs.xmlbeans.PreposttaskSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskCollectionType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskSpecificationType;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.clone.ClonePage;
import com.soltevo.dlm.ui.gui.wizards.common.ListSelectionPanel;
import com.soltevo.dlm.ui.gui.wizards.common.SpecificationModel;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.ui.gui.wizards.restore.tab.RestorePostScriptTab;
import com.soltevo.dlm.ui.gui.wizards.restore.tab.RestorePreScriptTab;
import com.soltevo.dlm.ui.gui.wizards.restore.tab.RestoreTab;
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

public class TabbedRestorePage extends ValidatableDataCollectionWizardPage
{

  /** The class logger. */
  private static final NALogger   logger    = NALogger.getLogger(TabbedRestorePage.class);

  /**
   * Holds both tabs and the two actions; it is created in the constructor, but the tabs are only
   * added in getPageContent.
   */
  private ListSelectionPanel      tabPane;
  private RestoreTab              preTab;
  private RestoreTab              postTab;
  /**
   * Created on the first save and then reused, so later saves open in the folder that was last
   * used.
   */
  private JFileChooser            fileSaver;

  /**
   * Static and localized on first use, so every instance of this page shares one message string.
   */
  private static String           messageDialogFileExists;

  private static final String     ACTION_LABEL_RESET_ALL    = "Reset All";
  private static final String     TITLE                     = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_SPEC_TITLE);
  private static final String     ACTION_LABEL_SAVE_ALL     = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_SAVE_LABEL);

  private static String           messageErrorInvalidTaskmap;
  /**
   * Localized on the first reset and then shared, like messageDialogFileExists.
   */
  private static String           messageDialogPrereset;
  private static final String     WARNING                   = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_WARNING);

  public TabbedRestorePage(RestoreWizard wizard)
  {
    // The plugin list is fetched once, here, for the host in the wizard settings; both tabs keep
    // the arrays they get now.
    SMGUIFacade smoFacade = SnapManager.createFacade(wizard.getSettings().getHost());
    PluginListResult result = smoFacade.restorePluginList();
    preTab = new RestorePreScriptTab(wizard, result.getPrePlugins().toArray(new PluginArtifactInfo[0]));
    postTab = new RestorePostScriptTab(wizard, result.getPostPlugins().toArray(new PluginArtifactInfo[0])); 
    tabPane = new ListSelectionPanel();
    
    // resetAllAction and saveAction are set by field initializers, which Java runs before this
    // constructor body, so neither is null here.
    tabPane.addAction(resetAllAction);
    tabPane.addAction(saveAction);

  }

  /**
   * Every call builds a new ExecutePage through getNewNextPage, so no earlier next page is reused.
   */
  @Override
  protected WizardPage setupNextPage() throws Exception
  {
    return getNewNextPage();
  }

  @Override
  protected WizardPage getNewNextPage()
  {
    return new ExecutePage();
  }

  public String getTopicKey()
  {
    return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.restore.tabbed.help.key");
  }

  public JPanel getPageContent()
  {
    JPanel page = new JPanel(new BorderLayout());
    page.setOpaque(false);
    tabPane.setOpaque(false);
    
    // Adds the pre tab before the post tab, which fixes their order in the panel.
    addTab(preTab);
    addTab(postTab);
    
    // Runs only after both tabs are added, so the panel has tabs to choose from when it sets its
    // first selection.
    tabPane.initSelection();
    page.add(tabPane, BorderLayout.CENTER);
    
    return page;
  }

  private void addTab(RestoreTab tab)
  {
    tabPane.addTab(tab);
  }
  
  public String getTitle()
  {
    return TITLE;
  }

  @Override
  public WizardPage onNext() throws ValidationException
  {
    // Both tabs run their onNext before the superclass onNext, whose result decides the next page.
    // An exception from a tab stops the step there.
    preTab.onNext();
    postTab.onNext();

    return super.onNext();
  }

  @Override
  public void onEntry()
  {
    RestoreSettings settings = ((RestoreWizard) getWizard()).getSettings();
    RestoreWizard wizard = (RestoreWizard)getWizard();
    SpecificationModel restoreSpecModel = wizard.getSettings().getRestoreSpecificationModel();
    // Rebuilds the task specification before the tabs reload, so getPreTasks and getPostTasks
    // return the rebuilt collections.
    restoreSpecModel.buildTaskSpecification();
    preTab.onEntry();
    postTab.onEntry();

    // Clears both change flags in the settings once this page has been entered.
    settings.setSidChanged(false);
    settings.setLoadedChanged(false);
  }

  /**
   * @see com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage#validateInput()
   */
  @Override
  public void validateInput() throws ValidationException
  {
    // The pre tab is checked first; if it throws, the post tab is not checked.
    preTab.validateInput();
    postTab.validateInput();
  }

  /**
   * Resets both tabs, but only after the user confirms. Answering No or closing the dialog returns
   * a value other than YES_OPTION, so nothing changes.
   */
  private Action resetAllAction = new AbstractAction(ACTION_LABEL_RESET_ALL)
  {
    public void actionPerformed(ActionEvent e)
    {
      if (messageDialogPrereset == null)
      {
        messageDialogPrereset = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_WARNING_RESET);
      }

      int result = JOptionPane.showConfirmDialog(TabbedRestorePage.this, messageDialogPrereset, WARNING,
          JOptionPane.YES_NO_OPTION);

      if (result == JOptionPane.YES_OPTION)
      {
        preTab.reset();
        postTab.reset();        
      }
    }
  };

  /**
   * Saves the restore specification: the user picks a file, confirms an overwrite, empty task
   * lists are dropped, the tabs save, and then the model text is written.
   */
  private Action saveAction = new AbstractAction(ACTION_LABEL_SAVE_ALL)
  {
    // Uses the filter from ClonePage.getLoadFilter, so the save dialog lists the same files as
    // that filter.
    private FileFilter filter = ClonePage.getLoadFilter();

    public void actionPerformed(ActionEvent e)
    {
      File file = null;

      if (fileSaver == null)
      {
        fileSaver = new JFileChooser();
        fileSaver.setFileFilter(filter);
      }

      int ok = fileSaver.showSaveDialog(TabbedRestorePage.this);
      // Cancel or a dialog error returns before any file is touched.
      if (ok != JFileChooser.APPROVE_OPTION)
      {
        return;
      }

      file = fileSaver.getSelectedFile();

      if (messageDialogFileExists == null)
      {
        messageDialogFileExists = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_WARNING_FILE_EXISTS);
      }
      //ask for writing at the same place
      if (file.exists())
      {
        // Only YES overwrites; any other answer ends the save without writing.
        int saveSame = JOptionPane.showConfirmDialog(TabbedRestorePage.this, messageDialogFileExists,
            MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_WARNING), JOptionPane.YES_NO_OPTION);
        if (saveSame != JOptionPane.YES_OPTION)
        {
          return;
        }
      }

    SpecificationModel restoreSpecificationModel = ((RestoreWizard) getWizard()).getSettings().getRestoreSpecificationModel();
    PreposttaskSpecificationDocument taskSpecificationDocument = restoreSpecificationModel.getWrapper().getTaskSpecificationDocument();
    TaskSpecificationType taskSpecification = taskSpecificationDocument.getPreposttaskSpecification().getTaskSpecification();
    
    // If the task specification is null, this step is skipped. Otherwise a pre or post collection
    // that exists but has no tasks is unset, so the saved text has no empty collection. A null
    // collection is left as it is.
    if (taskSpecification != null)
    {
      TaskCollectionType preTasks = taskSpecification.getPreTasks();
      if (preTasks != null && preTasks.getTaskList().isEmpty())
        {
          taskSpecification.unsetPreTasks();
        }
      TaskCollectionType postTasks = taskSpecification.getPostTasks();
      if (postTasks != null && postTasks.getTaskList().isEmpty())
      {
        taskSpecification.unsetPostTasks();
      }
    }

      // Stays null if opening the file fails, so the finally block only closes a writer that was
      // created.
      BufferedWriter writer = null;
      try
      {
        // The tabs save before the model is turned into text, so their state is written to the
        // file.
        preTab.onSave();
        postTab.onSave();
        // FileWriter truncates an existing file. A write failure is logged with the file path
        // and shown to the user.
        writer = new BufferedWriter(new FileWriter(file));
        // The whole model is written as one string from stringify.
        writer.write(restoreSpecificationModel.stringify());
        writer.flush();
      }
      catch (IOException ex)
      {
        logger.error(GuiMsgKey.UI_GUI_TASK_WRITE_FAILED, ex, new Object[] { file.getAbsolutePath() });
        JOptionPane.showMessageDialog(TabbedRestorePage.this, file.getAbsolutePath() + ": " + ex.getLocalizedMessage(),
            WARNING, JOptionPane.ERROR_MESSAGE);
      }
      finally
      {
        // A close failure is only logged. Any write error was already shown to the user in the
        // catch block.
        try
        {
          if (writer != null)
          {
            writer.close();
          }
        }
        catch (IOException ex)
        {
          logger.error(GuiMsgKey.UI_GUI_TASK_FILE_CLOSE_FAILED, ex);
        }
      }
    }
  };

  /**
   * Tracks the selected tab index. The first event only records the index. A later event with a
   * different index calls onEntry on the newly selected tab, so that tab reloads its tasks.
   */
  static class TabChangeListener implements ChangeListener
  {
    private int selectedIndex;

    public TabChangeListener()
    {
      // -1 means no change event has been seen yet.
      selectedIndex = -1;
    }

    public void stateChanged(ChangeEvent e)
    {
      JTabbedPane jTabbedPane = (JTabbedPane) e.getSource();
      int newSelectedIndex = jTabbedPane.getSelectedIndex();
      if (selectedIndex == -1)
      {
        selectedIndex = newSelectedIndex;
      }
      else
      {
        if (newSelectedIndex != selectedIndex)
        {
          // Tab change
          selectedIndex = newSelectedIndex;
          RestoreTab selectedTab = getTabByIndex(jTabbedPane, selectedIndex);
          selectedTab.onEntry();
        }
      }
    }

    private RestoreTab getTabByIndex(JTabbedPane tabbedPane, int index)
    {
      // Requires every tab component to be a RestoreTab; any other component makes the cast throw
      // ClassCastException.
      return (RestoreTab) tabbedPane.getComponentAt(index);
    }
  }


}
