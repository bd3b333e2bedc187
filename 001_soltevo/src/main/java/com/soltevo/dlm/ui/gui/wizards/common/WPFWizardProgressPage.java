/*
 * Long-running progress page whose title and monitorable flag are fixed at construction; its next
 * page is the owning wizard's finish page, fetched through getNewNextPage.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 *
 * Generic long running progress page for protect and restore wizards
 *
 */
public class WPFWizardProgressPage extends AbstractLongRunningProgressPage {

	private String title;

	private boolean monitorable;

	public WPFWizardProgressPage(Wizard wizard, String title, boolean isMonitorable) {
		super(wizard);
		this.title = title;
		this.monitorable = isMonitorable;
	}

	@Override
	protected WizardPage getNewNextPage() {
		return getWizard().getFinishWizardPage();
	}

	public String getTitle() {
		return title;
	}

	@Override
	public boolean isMonitorable() {
		return monitorable;
	}
}
