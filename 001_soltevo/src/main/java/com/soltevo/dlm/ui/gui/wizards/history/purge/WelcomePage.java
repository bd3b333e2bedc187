/*
 * First page of the history purge wizard: it shows a localized summary, turns setShowForce off on
 * its base welcome page, and leads to a PurgeOperationDetails page tied to the same wizard.
 */
package com.soltevo.dlm.ui.gui.wizards.history.purge;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * Class representing welcome page for history purge.
 *
 */
@SuppressWarnings("serial")
public class WelcomePage extends AbstractProgressWelcomePage{

	private static final String PAGE_SUMMARY = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_HISTORY_PURGE_SUMMARY,
					new Object[] { "SnapManager for SAP" });
	

	public WelcomePage() {
		super();
		this.setShowForce(false);
	}

	@Override
	protected WizardPage getNewNextPage() {
		// Passing getWizard() lets the details page reach the wizard's shared purge settings.
		return new PurgeOperationDetails(getWizard());
	}

	@Override
	protected String getPageSummary() {
		return PAGE_SUMMARY;
	}
}
