/*
 * Progress page of the add-repository wizard. It titles itself from the chosen option and the
 * repository name, hands off to a FinishPage, and on failure clears the stored credential mappings
 * before the normal error handling runs.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.add;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.wizards.repository.AbstractRepositoryProgressPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractRepositoryProgressPage {
	public ProgressPage(Wizard wizard) {
		super(wizard);
	}

	@Override
	protected WizardPage getNewNextPage() {
		return new FinishPage();
	}

	public String getTitle() {
		RepositoryAddWizard wizard = (RepositoryAddWizard) getWizard();
		RepositoryAddSettings.Option option = wizard.getSettings().getOption();
		GuiMsgKey title;
		if (option.isCreate()) {
			title = GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_EXECUTE_TITLE;
		} else {
			title = GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_ADD_EXECUTE_TITLE;
		}

		// The repository name is passed as the message argument, so the title names the repository
		// being created or added.
		return MessageBundle.localizeMessage(title, new Object[] { wizard.getSettings().getRepositoryName() });
	}

	@Override
	protected void doPostExecution() {
		super.doPostExecution();
	}

	// Removes the stored credential and profile mappings of a repository that failed
	@Override
	protected void handleSmoException(SmoException se) {
		GUICredentialManager.getInstance().getCredentialManager().deleteRepositoryCredentialAndProfileMappings(
				((RepositoryAddWizard) getWizard()).getSettings().getPasswordlessRepositoryInfo());
		// Cleanup runs first and the base handler second, so the mappings are already removed
		// whatever the base handler does.
		super.handleSmoException(se);
	}
}
