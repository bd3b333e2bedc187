/*
 * Reuses the backup file and tablespace selection page under the name SCOPE_PAGE, and leads the
 * scheduled-backup wizard on to the schedule label page.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.schedule;

import com.soltevo.dlm.ui.gui.wizards.backup.BackupFilesAndTablespacesPage;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ScheduledBackupFilesAndTablespacesPage extends BackupFilesAndTablespacesPage{
    public static final String SCOPE_PAGE = "SCOPE_PAGE";

    public ScheduledBackupFilesAndTablespacesPage() {
        setName(SCOPE_PAGE);
    }
	
	@Override
	protected WizardPage getNewNextPage() {
		return new ScheduleLabelPage();
	}


}
