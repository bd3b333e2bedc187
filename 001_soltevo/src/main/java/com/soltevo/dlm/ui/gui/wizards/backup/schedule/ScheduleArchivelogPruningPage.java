/*
 * Scheduled-backup form of the archivelog pruning page, registered under its own page name so the
 * wizard can tell it apart from the plain one.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.schedule;

import com.soltevo.dlm.ui.gui.wizards.backup.ArchivelogPruningPage;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ScheduleArchivelogPruningPage extends ArchivelogPruningPage {

	public static final String SCHEDULE_ARCHIVELOG_PRUNING_PAGE = "SCHEDULE_ARCHIVELOG_PRUNING_PAGE";

	public ScheduleArchivelogPruningPage() {
		setName(SCHEDULE_ARCHIVELOG_PRUNING_PAGE);
	}

	/**
	 * After pruning, the wizard goes straight to the label step.
	 */
	@Override
	protected WizardPage getNewNextPage() {
		return new ScheduleLabelPage();
	}

}
