/*
 * Long-running progress page of the backup verify wizard; it shows the chosen backup's name in its
 * title and leads to the verify finish page.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.verify;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractLongRunningProgressPage
{
	public ProgressPage(Wizard wizard)
	{
		super(wizard);
	}

	protected WizardPage getNewNextPage()
	{
		return new FinishPage();
	}

	public String getTitle()
	{
		// The cast assumes the page belongs to a BackupVerifyWizard; any other wizard gives a
		// ClassCastException.
		BackupVerifyWizard bvWizard = (BackupVerifyWizard) this.getWizard();

		return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_VERIFY_PROGRESS_TITLE,
				new Object[]{bvWizard.getBackup().getName()});
	}
}
