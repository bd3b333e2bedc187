/*
 * Tab for scripts that run after the restore. It shows the post-restore task collection of the
 * shared restore specification model. It reloads that collection each time the tab is entered, and
 * again after a reset.
 */
package com.soltevo.dlm.ui.gui.wizards.restore.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.ui.gui.wizards.common.SpecificationModel;
import com.soltevo.dlm.ui.gui.wizards.restore.RestoreWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class RestorePostScriptTab extends RestoreAbstractScriptTab
{
  /**
   * The tab name.
   */
  private static final String TAB_NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_TAB_POSTSCRIPTS);

  /**
   * The message asking to select the scripts to run after the restore.
   */
  private static final String SELECT_SCRIPT_AFTER_PROCESS = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_TAB_RESTORE_POST_SCRIPT_TAB_MESSAGE_SELECT_SCRIPTS_AFTER);

  /**
   * Constructor.
   * 
   * @param wizard
   *          the wizard this page is part of.
   */
  public RestorePostScriptTab(RestoreWizard wizard, PluginArtifactInfo[] plugins)
  {
    super(wizard, plugins);

    // Adds the tab's message lines: the prompt to select post-restore scripts, then the
    // edit-parameter-value message.
    addMessage(new String[] { SELECT_SCRIPT_AFTER_PROCESS, MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_EDIT__PARAMETER_VALUE), });
  }

  public String getTabName()
  {
    return TAB_NAME;
  }

  @Override
  public void onEntry()
  {
    // Reloads the post tasks from the model on each entry, so the panel shows the collection that
    // TabbedRestorePage.onEntry has just rebuilt.
    setTaskCollection(getWizard().getSettings().getRestoreSpecificationModel().getPostTasks());
  }

  @Override
  public void reset()
  {
    // Resets the post-task specification in the model first, then loads the new collection. Only
    // the post tasks are reset; the pre tasks are left as they are.
    SpecificationModel restoreSpecificationModel = getWizard().getSettings().getRestoreSpecificationModel();
    restoreSpecificationModel.resetPostTaskSpecification();
    setTaskCollection(restoreSpecificationModel.getPostTasks());
  }
}
