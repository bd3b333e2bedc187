/*
 * Scheduled-backup form of the archivelog destination page that chooses the next step based on
 * whether pruning was enabled on the files-and-tablespaces page, and removes prune settings when
 * it was not.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.schedule;

import com.soltevo.dlm.api.soap.ArchivelogStructureQueryResult;
import com.soltevo.dlm.ui.gui.wizards.backup.ArchivelogsDestinationPage;
import com.soltevo.dlm.ui.gui.wizards.backup.BackupSettings;
import com.soltevo.dlm.ui.gui.wizards.backup.BackupWizard;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ScheduleArchivelogsDestinationPage extends ArchivelogsDestinationPage {

	public static final String SCHEDULE_ARCHIVELOGS_DESTINATION_PAGE = "SCHEDULE_ARCHIVELOGS_DESTINATION_PAGE";

	public ScheduleArchivelogsDestinationPage(ArchivelogStructureQueryResult archivelogStructureQueryResult) {
		super(archivelogStructureQueryResult);
		setName(SCHEDULE_ARCHIVELOGS_DESTINATION_PAGE);
	}
	
	@Override
	protected WizardPage getNewNextPage() {
		// The checkbox is a static field, so this reads the selection last made on that page
		// rather than any state of this page.
		if(ScheduledBackupFilesAndTablespacesPage.pruneArchiveLogsEnableBox.isSelected())
			return new ScheduleArchivelogPruningPage();
		else {
			BackupSettings settings = ((BackupWizard) getWizard()).getSettings();
			// Prune info is cleared only when it has destinations; otherwise it is left as it is.
			if(settings.getArchivelogPruneInfo() != null && settings.getArchivelogPruneInfo().getPruneDestinations() != null)
				settings.setArchivelogPruneInfo(null);
			return new ScheduleLabelPage();		
		}
	}
}
