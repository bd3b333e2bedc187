/*
 * First page of the backup verify wizard. It offers the force option and, when the user moves on,
 * copies its state into the wizard's settings before the progress page takes over.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.verify;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class WelcomePage extends AbstractProgressWelcomePage
{
	private static final String PAGE_SUMMARY = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_VERIFY_SUMMARY, new Object[]{"SnapManager for Oracle"});
	private static final String NEXT_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_VERIFY_NEXT_BUTTON_LABEL);
	private static final String FORCE_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_VERIFY_FORCE);

	public WelcomePage()
	{
		// Turns on the force checkbox in the base page, whose value handleNext reads.
		setShowForce(true);
	}

	protected void handleNext() throws ValidationException
	{
		BackupVerifyWizard w = (BackupVerifyWizard) getWizard();
		// Must happen before the progress page starts the operation, since the executor reads
		// forced only when it runs.
		w.getSettings().setForced(this.isForce());
	}

	protected WizardPage getNewNextPage()
	{
		return new ProgressPage(getWizard());
	}

	protected String getPageSummary()
	{
		return PAGE_SUMMARY;
	}

	protected String getNextButtonLabel()
	{
		return NEXT_LABEL;
	}

	protected String getForceLabel()
	{
		return FORCE_LABEL;
	}
}
