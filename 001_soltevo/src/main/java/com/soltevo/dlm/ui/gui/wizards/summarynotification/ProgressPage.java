/*
 * Runs the summary notification operation as the wizard's progress step, then leads to FinishPage.
 * handleNext sets whether the wizard can close and whether Next is enabled from the background
 * preference, and clears the wizard's shared message collector. It then wires the renderer to that
 * collector and to the page's log area, and stores the executor's result on the wizard. The title
 * shown depends on the enabled flag that earlier pages stored in the settings.
 */
package com.soltevo.dlm.ui.gui.wizards.summarynotification;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressPage;
import com.soltevo.dlm.ui.gui.wizards.common.LogMessageCollector;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractProgressPage {

	private static final String SET_TITLE = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_PROGRESS_TITLE);

	private static final String REMOVE_TITLE = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_REMOVE_PROGRESS_TITLE);

	public ProgressPage(Wizard wizard) {
		super(wizard);
	}

	@Override
	protected WizardPage getNewNextPage() {
		return new FinishPage();
	}

	/**
	 * The flag is read on every call, so the title always matches the current settings rather than
	 * a value cached when the page was built.
	 */
	public String getTitle() {
		SummaryNotificationWizard wiz = ((SummaryNotificationWizard) this
				.getWizard());
		SummaryNotificationSettings settings = wiz.getSettings();
		boolean isSummaryNotiifcationEnabled = settings
				.isSummaryNotificationEnabled();

		if (!isSummaryNotiifcationEnabled)
			return REMOVE_TITLE;
		else
			return SET_TITLE;

	}

	@Override
	protected void handleNext() {
		try {
			SummaryNotificationWizard wizard = (SummaryNotificationWizard) getWizard();

			// With the background preference on, the user can close the wizard or press Next while
			// the operation runs; otherwise both are switched off for the run.
			if (UserPreferencesConfigManager.getInstance().getConfigAsBoolean(
					UserPreferencesConfigManager.ConfigEnum.BACKGROUND_ALLOW)) {
				wizard.setClosable(true);
				wizard.getButtonPanel().setNextEnabled(true);

			} else {
				wizard.setClosable(false);
				wizard.getButtonPanel().setNextEnabled(false);
			}

			// The old result and collected messages are cleared before the listeners are attached,
			// so the collector only holds output from this run.
			wizard.setResult(null);
			LogMessageCollector collector = wizard.getMessageCollector();
			collector.clearLogMessages();

			GuiResultRenderer renderer = getRenderer();
			// The collector receives both log and plain messages, while the page's log area
			// receives only log messages.
			renderer.addLogMessageListener(collector);
			renderer.addMessageListener(collector);
			renderer.addLogMessageListener(getLogArea());

			// A non-empty value from getEmailAddress selects the one-argument facade; an empty one
			// passes the mail subject as a second argument.
			String profileName = wizard.getSettings().getEmailAddress();
			if(!Utils.isEmpty(profileName))
			  wizard.setResult(wizard.getOperationExecutor().executeOperation(
					SnapManager.createFacade(renderer)));
			else
				wizard.setResult(wizard.getOperationExecutor().executeOperation(
						SnapManager.createFacade(renderer,wizard.getSettings().getMailSubject())));	
		} finally {
			// In a finally block, so the wait cursor is hidden even when building or executing the
			// operation throws.
			hideWaitCursor();
		}
    }

    @Override
    public boolean isMonitorable() {
        return false;
    }
}
