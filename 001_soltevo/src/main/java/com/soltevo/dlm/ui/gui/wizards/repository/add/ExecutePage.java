/*
 * Confirmation page of the add-repository wizard that lists the collected settings as HTML before
 * execution and then moves to a ProgressPage. Both its heading and its next-button label depend on
 * the option held by the wizard's RepositoryAddSettings.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.add;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ExecutePage extends AbstractExecutePage {
	private static final String	NEXT_LABEL		= MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_ADD_NEXT_BUTTON_LABEL);

	public static final String	EXECUTE_PAGE	= "REPOSITORY_EXECUTE_PAGE";

	public ExecutePage() {
		this.setName(ExecutePage.EXECUTE_PAGE);
	}

	@Override
	protected void getSummary(StringBuffer sb) {
		// Requires the wizard to be a RepositoryAddWizard whose option has already been set.
		RepositoryAddWizard wiz = (RepositoryAddWizard) getWizard();
		RepositoryAddSettings settings = wiz.getSettings();
		RepositoryAddSettings.Option option = ((RepositoryAddWizard) getWizard()).getSettings().getOption();

		String operationDescription = null;
		// CREATE takes the create heading; CANCEL, which runs the add path, takes the add heading.
		if (option.isCreate()) {
			operationDescription = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_EXECUTE_TITLE);
		} else {
			operationDescription = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_ADD_EXECUTE_TITLE);
		}

		sb.append(operationDescription);
		sb.append("<br><br>");
		sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_REPOSITORY_NAME_LABEL)).append(": ").append(
				settings.getRepositoryName());
		sb.append("<br>");
		sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_USER_NAME_LABEL)).append(": ").append(settings.getUserName());
		sb.append("<br>");
		// The real password is never appended; the masked constant inherited from the base page is
		// shown instead.
		sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PASSWORD_LABEL)).append(": ").append(ASTERISKED_PASSWORD);
		sb.append("<br>");
		sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_HOST_LABEL)).append(": ").append(settings.getHostName());
		sb.append("<br>");
		// Port is an Integer, so an unset port is appended as the text "null".
		sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PORT_LABEL)).append(": ").append(settings.getPort());
		sb.append("<br>");
		sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DB_NAME_LABEL)).append(": ").append(settings.getDbName());
		sb.append("<br>");
	}

	@Override
	protected WizardPage getNewNextPage() {
		return new ProgressPage(getWizard());
	}

	@Override
	protected String getNextButtonLabel() {
		RepositoryAddSettings.Option option = ((RepositoryAddWizard) getWizard()).getSettings().getOption();
		String label = null;

		// CANCEL uses the localized add label. CREATE shows its own text, "Create", on the button.
		if (option.isCancel()) {
			label = NEXT_LABEL;

		} else {
			label = option.getText();
		}

		return label;
	}
}
