/*
 * Scheduled-backup form of the task-enable page: answering no skips task setup and goes to the
 * execute page, and any other choice opens the tabbed task editor.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.schedule;

import com.soltevo.dlm.ui.gui.wizards.backup.BackupSettings;
import com.soltevo.dlm.ui.gui.wizards.backup.BackupTaskEnablePage;
import com.soltevo.dlm.ui.gui.wizards.backup.BackupWizard;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ScheduleBackupTaskEnablePage extends BackupTaskEnablePage {

	public static final String SCHEDULE_BACKUP_TASK_ENABLE_PAGE = "SCHEDULE_BACKUP_TASK_ENABLE_PAGE";
	public ScheduleBackupTaskEnablePage(BackupWizard backupWizard) {
		super(backupWizard);
		setName(SCHEDULE_BACKUP_TASK_ENABLE_PAGE);
	}

	@Override
	protected WizardPage getNewNextPage() {
			// Choosing no wipes any task model and spec file name already in the shared settings,
			// so they are not carried forward.
			if(noRadioButton.isSelected()){
				BackupWizard wizard = (BackupWizard) getWizard();
				BackupSettings settings = wizard.getSettings();
				settings.setBackupTaskSpecificationModel(null);
				settings.setTaskSpecFileName(null);
				return new ExecutePage();
			}
			return new TabbedScheduleBackupTaskPage((BackupWizard) getWizard());
	}

}
