/*
 * The clone wizard's progress page. When it finishes it moves on to a new FinishPage, and its
 * title names the profile's database and the selected backup.
 */
package com.soltevo.dlm.ui.gui.wizards.clone;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractProgressPage {

    public ProgressPage(Wizard wizard) {
    	super(wizard);
    }

	@Override
	protected WizardPage getNewNextPage() {
		return new FinishPage();
	}

	/**
	 * The wizard must already have a backup selected, because its name is read directly for the
	 * title.
	 */
	public String getTitle() {
		CloneWizard cWizard = (CloneWizard)getWizard();
		return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_EXECUTE_TITLE,
              new Object[]{cWizard.getProfile().getDbName(),
              cWizard.getBackup().getName()});
	}

}
