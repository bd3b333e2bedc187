/*
 * Welcome page whose summary, next-button label and optional force checkbox are all set by the
 * constructor. The checkbox is shown only when a force label key is given. On next, its state is
 * passed to the owning WPFWizard through setForced, and the following page is that wizard's
 * progress page.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 *
 * Generic wizard welcome page for protect and restore wizards
 *
 */
@SuppressWarnings("serial")
public class WPFWizardWelcomePage extends AbstractProgressWelcomePage {

	private String summaryText;

	private GuiMsgKey nextLabel;

	private GuiMsgKey forceLabel;

	public WPFWizardWelcomePage(String title, String summaryText, GuiMsgKey nextLabel, GuiMsgKey forceLabel) {
		setName(title);
		this.summaryText = summaryText;
		this.nextLabel = nextLabel;
		this.forceLabel = forceLabel;
		setShowForce(this.forceLabel != null);
	}

	/**
	 * Casts the owning wizard to WPFWizard, so any other wizard type fails here with a
	 * ClassCastException.
	 */
	@Override
	protected void handleNext() throws ValidationException {
		((WPFWizard) getWizard()).setForced(isForce());
	}

	@Override
	protected WizardPage getNewNextPage() {
		return ((WPFWizard) getWizard()).getProgressWizardPage();
	}

	@Override
	protected String getPageSummary() {
		return summaryText;
	}

	protected String getNextButtonLabel() {
		return MessageBundle.localizeMessage(nextLabel);
	}

	@Override
	protected String getForceLabel() {
		String ret = "";
		if (forceLabel == null)
			ret = "";
		else
			ret = MessageBundle.localizeMessage(forceLabel);
		return ret;
	}

}
