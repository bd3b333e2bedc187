package com.soltevo.dlm.ui.gui.wizards.backup.schedule;

import com.soltevo.dlm.ui.gui.wizards.backup.BackupWizard;
import com.soltevo.dlm.ui.gui.wizards.backup.TabbedBackupTaskPage;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * This class will present a single screen allowing the user to select the task options
 */
public class TabbedScheduleBackupTaskPage extends TabbedBackupTaskPage {

    public final static String SCHEDULE_BACKUP_TASK_ENABLE_PAGE = "SCHEDULE_BACKUP_TASK_ENABLE_PAGE";

    public TabbedScheduleBackupTaskPage(BackupWizard backupWizard) {
        super(backupWizard);
        setName(SCHEDULE_BACKUP_TASK_ENABLE_PAGE);
    }

    @Override
    protected WizardPage getNewNextPage() {
        return new ExecutePage();
    }

}
