/*
 * Backup wizard tab for picking scripts to run before the backup. It adds a two-line hint below
 * the form and binds the inherited script chooser to the pre-task collection of the backup task
 * specification model held in the wizard settings.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.ui.gui.wizards.backup.BackupWizard;
import com.soltevo.dlm.ui.gui.wizards.common.SpecificationModel;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class BackupPreScriptTab extends BackupAbstractScriptTab {

	// the tab name
	private static final String TAB_NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_TAB_PRESCRIPTS);

	// informational message
	private static final String SELECT_SCRIPT_BEFORE_PROCESS = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TASK_TAB_BACKUP_PRE_SCRIPT_TAB_MESSAGE_SELECT_SCRIPTS_BEFORE);


	public BackupPreScriptTab(BackupWizard wizard, PluginArtifactInfo[] plugins) {
		super(wizard, plugins);
		// Two strings are passed, so the message strip shows two bulleted lines under the form.
		addMessage(new String[] {
			SELECT_SCRIPT_BEFORE_PROCESS,
			MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_EDIT__PARAMETER_VALUE)
		});
	}

	public String getTabName() {
		return TAB_NAME;
	}

	public void onEntry() {
		// The pre tasks are fetched from the settings again on every entry, so the chooser shows
		// the model's current collection rather than one cached when the tab was built.
		setTaskCollection(getWizard().getSettings().getBackupTaskSpecificationModel().getPreTasks());
	}

	public void reset() {
		// always sets the pre-task collection to the default backup pre setting
		SpecificationModel backupSpecificationModel = getWizard().getSettings().getBackupTaskSpecificationModel();
		backupSpecificationModel.resetPreTaskSpecification();
		// The collection is read back after the reset instead of reusing the one shown before, so
		// the chooser displays what the model holds after resetPreTaskSpecification.
		setTaskCollection(backupSpecificationModel.getPreTasks());
	}
}
