/*
 * Shows and edits the pre-tasks of the backup specification model held in the one-click clone
 * wizard settings. Each time the tab is entered, onEntry loads the model's current pre-task
 * collection into the inherited script chooser. reset first resets the pre-task specification in
 * the model and then reloads the collection, so the chooser shows the reset state. The constructor
 * adds two hint lines below the form.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.oneclick.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.ui.gui.wizards.clone.oneclick.OneClickCloneSettings;
import com.soltevo.dlm.ui.gui.wizards.clone.oneclick.OneClickCloneWizard;
import com.soltevo.dlm.ui.gui.wizards.common.SpecificationModel;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class OneClickBackupPreScriptTab extends OneClickBackupAbstractScriptTab {

    private static final String TAB_NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_TAB_PRESCRIPTS);

    private static final String SELECT_SCRIPT_BEFORE_PROCESS =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_TAB_BACKUP_PRE_SCRIPT_TAB_MESSAGE_SELECT_SCRIPTS_BEFORE);

    public OneClickBackupPreScriptTab(OneClickCloneWizard wizard, PluginArtifactInfo[] plugins) {
        super(wizard, plugins);
        addMessage(new String[]{SELECT_SCRIPT_BEFORE_PROCESS,
            MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_EDIT__PARAMETER_VALUE)});
    }

    public String getTabName() {
        return TAB_NAME;
    }

    public void onEntry() {
        // getWizard returns the base wizard type, so it is cast back to reach the one-click
        // settings; the constructor only accepts that wizard type.
        OneClickCloneSettings settings = (OneClickCloneSettings) ((OneClickCloneWizard) getWizard()).getSettings();
        setTaskCollection(settings.getBackupTaskSpecificationModel().getPreTasks());
    }

    public void reset() {
        OneClickCloneSettings settings = (OneClickCloneSettings) ((OneClickCloneWizard) getWizard()).getSettings();
        SpecificationModel backupSpecificationModel = settings.getBackupTaskSpecificationModel();
        backupSpecificationModel.resetPreTaskSpecification();
        setTaskCollection(backupSpecificationModel.getPreTasks());
    }
}
