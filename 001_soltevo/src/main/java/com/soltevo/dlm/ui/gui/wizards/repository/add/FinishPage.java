/*
 * Final page of the add-repository wizard. Its message reports creation when the settings hold
 * CREATE and an addition otherwise.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.add;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class FinishPage extends AbstractFinishPage {
	public static final String	FINISH_PAGE	= "REPOSITORY_FINISH_PAGE";

	public FinishPage() {
		this.setName(FinishPage.FINISH_PAGE);
	}

	@Override
	protected String getOperationMessage() {
		// The wizard is cast to RepositoryAddWizard, so this page only works inside that wizard.
		RepositoryAddSettings.Option option = ((RepositoryAddWizard) getWizard()).getSettings().getOption();

		String operationMessage = null;
		if (option.isCreate()) {
			operationMessage = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_CREATION);
		} else {
			operationMessage = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_ADD);
		}

		return operationMessage;
	}
}
