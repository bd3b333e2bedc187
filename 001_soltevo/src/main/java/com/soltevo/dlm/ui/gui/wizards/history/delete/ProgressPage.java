/*
 * Runs the history delete from the progress page and records its outcome on the wizard. handleNext
 * first sets whether the wizard may be closed and clears the earlier result and collected
 * messages. It then connects the renderer to the collector and the page's log area. Finally it
 * executes the wizard's operation through a facade built on that renderer and renders and stores
 * the result; the finish page follows.
 */
package com.soltevo.dlm.ui.gui.wizards.history.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.ui.gui.wizards.common.LogMessageCollector;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ProgressPage extends AbstractLongRunningProgressPage implements
        OperationStarter {

    public ProgressPage(Wizard wizard) {
        super(wizard);
    }

    @Override
    protected void handleNext() {

        try {
            HistoryDeleteWizard wizard = ((HistoryDeleteWizard) getWizard());

            // With background running allowed, the wizard stays closable and Next stays enabled
            // during the run; otherwise both are turned off.
            if (UserPreferencesConfigManager
                    .getInstance()
                    .getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.BACKGROUND_ALLOW)) {
                wizard.setClosable(true);
                wizard.getButtonPanel().setNextEnabled(true);
            } else {
                wizard.setClosable(false);
                wizard.getButtonPanel().setNextEnabled(false);
            }

            // Clearing first means that if the run throws, no stale result from an earlier run is
            // left on the wizard.
            wizard.setResult(null);

            LogMessageCollector collector = ((HistoryDeleteWizard) getWizard())
                    .getMessageCollector();
            // Emptied before the listeners are attached, so messages from a previous run are not
            // mixed in.
            collector.clearLogMessages();

            GuiResultRenderer renderer = getRenderer();
            renderer.addLogMessageListener(collector);
            renderer.addMessageListener(collector);
            renderer.addLogMessageListener(getLogArea());

            final OperationExecutor executor = ((HistoryDeleteWizard) getWizard())
                    .getOperationExecutor();

            // execute the delete operation
            SnapManagerResult result = executor.executeOperation(
                    SnapManager.createFacade(renderer), this);

            renderer.render(result);
            wizard.setResult(result);
        } finally {
            // Runs whether or not executeOperation throws, so the wait cursor is always hidden.
            hideWaitCursor();
        }

    }

    @Override
    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }

    public String getTitle() {
        return MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_HISTORY_DELETE_PROGRESS_TITLE);
    }

}
