/*
 * Shows the wizard tab for scripts run before cloning, feeding the clone specification's pre-task
 * collection into the inherited AbstractScriptTab through setTaskCollection. onEntry rebinds that
 * collection only when the settings report a changed SID or loaded state, and otherwise keeps the
 * one already shown. reset clears the pre-task specification in the model and then binds the
 * collection the model holds afterwards.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSettings;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class PreScriptTab extends AbstractScriptTab
{
    private static final String TAB_NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_TAB_PRESCRIPTS);
    public PreScriptTab(CloneWizard wizard, PluginArtifactInfo[] plugins)
    {
        super(wizard, plugins);
        addMessage(new String[] {"Select scripts to execute before the cloning process"});
    }
    public String getTabName()
    {
        return TAB_NAME;
    }
    public void onEntry()
    {
        CloneSettings settings = getWizard().getSettings();
        // In case the pre scripts should be updated
        if (settings.isSidChanged() || settings.isLoadedChanged())
        {
            setTaskCollection(getWizard().getSettings().getCloneSpecificationModel().getPreTasks());
        }
    }
    @Override
    public void reset()
    {
        CloneSpecificationModel cloneSpecificationModel = getWizard().getSettings().getCloneSpecificationModel();
        // The reset must come before getPreTasks is read, so that the tab is bound to what the
        // model holds after the reset.
        cloneSpecificationModel.resetPreTaskSpecification();
        setTaskCollection(cloneSpecificationModel.getPreTasks());
    }
}
