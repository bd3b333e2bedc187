/*
 * Shows the wizard tab for scripts run after cloning, feeding the clone specification's post-task
 * collection into the inherited AbstractScriptTab through setTaskCollection. onEntry rebinds that
 * collection only when the settings report a changed SID or loaded state, and otherwise keeps the
 * one already shown. reset clears the post-task specification in the model and then binds the
 * collection the model holds afterwards.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSettings;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class PostScriptTab extends AbstractScriptTab
{
    private static final String TAB_NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_TAB_POSTSCRIPTS);
    public PostScriptTab(CloneWizard wizard, PluginArtifactInfo[] plugins)
    {
        super(wizard, plugins);
        addMessage(new String[] {"Select scripts to execute after the cloning process"});
    }
    public String getTabName()
    {
        return TAB_NAME;
    }
    public void onEntry()
    {
        CloneSettings settings = getWizard().getSettings();
        // In case the post tasks should be updated
        if (settings.isSidChanged() || settings.isLoadedChanged())
        {
            setTaskCollection(getWizard().getSettings().getCloneSpecificationModel().getPostTasks());
        }
    }
    public void reset()
    {
        CloneSpecificationModel cloneSpecificationModel = getWizard().getSettings().getCloneSpecificationModel();
        // The reset must come before getPostTasks is read, so that the tab is bound to what the
        // model holds after the reset.
        cloneSpecificationModel.resetPostTaskSpecification();
        setTaskCollection(cloneSpecificationModel.getPostTasks());
    }
}
