/*
 * Progress page shown while a clone is deleted. Its title comes from a localized pattern filled
 * with the clone's name, and it leads to the finish page.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.delete;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractLongRunningProgressPage {
	private static final ResourceBundle resources = 
		GlobalContext.getSmoLocalizedProperties();
	
	private static final String TITLE =
		resources.getString("ui.gui.wizards.clone.delete.progress.title");
	public ProgressPage(Wizard wizard) {
		super(wizard);
	}

	protected WizardPage getNewNextPage() {
		return new FinishPage();
	}
	
	public String getTitle() {
		// The page must belong to a CloneDeleteWizard, or the cast fails. The clone name fills the
		// pattern's first argument placeholder.
		CloneDeleteWizard cdWizard = (CloneDeleteWizard)getWizard();
		return MessageFormat.format(TITLE, cdWizard.getClone().getName());
	}
	
	protected String getServerHostName() {
		// The host comes from the wizard's profile.
		return ((CloneDeleteWizard)getWizard()).getProfile().getHost();
	}

}
