/*
 * Tab for scripts that run before the restore. It shows the pre-restore task collection of the
 * shared restore specification model. The collection is reloaded on entry, and again after the
 * model's pre tasks are reset.
 */
package com.soltevo.dlm.ui.gui.wizards.restore.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.ui.gui.wizards.common.SpecificationModel;
import com.soltevo.dlm.ui.gui.wizards.restore.RestoreWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class RestorePreScriptTab extends RestoreAbstractScriptTab
{

  /**
   * The tab name.
   */
  private static final String TAB_NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_TAB_PRESCRIPTS);
  
  /**
   * The message asking to select the scripts to run before the restore.
   */
  private static final String SELECT_SCRIPT_BEFORE_PROCESS = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_TAB_RESTORE_PRE_SCRIPT_TAB_MESSAGE_SELECT_SCRIPTS_BEFORE);

  /**
   * Constructor.
   * 
   * @param wizard
   *          the wizard this page is part of.
   */
  public RestorePreScriptTab(RestoreWizard wizard, PluginArtifactInfo[] plugins)
  {
    super(wizard, plugins);
    // Adds the tab's message lines: the prompt to select pre-restore scripts, then the
    // edit-parameter-value message.
    addMessage(new String [] { 
        SELECT_SCRIPT_BEFORE_PROCESS, 
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_EDIT__PARAMETER_VALUE),
     });
  }

  public String getTabName()
  {
    return TAB_NAME;
  }
  
  @Override
  public void onEntry()
  {
   // Reads the pre tasks from the model each time the tab is entered, so the panel shows the
   // collection rebuilt by TabbedRestorePage.onEntry.
   setTaskCollection(getWizard().getSettings().getRestoreSpecificationModel().getPreTasks());
  }
  
  public void reset()
  {
    // Resets only the pre-task specification in the model, then shows the collection that the
    // model now returns for pre tasks.
    SpecificationModel restoreSpecificationModel = getWizard().getSettings().getRestoreSpecificationModel();
    restoreSpecificationModel.resetPreTaskSpecification();
    setTaskCollection(restoreSpecificationModel.getPreTasks());
  }
}
