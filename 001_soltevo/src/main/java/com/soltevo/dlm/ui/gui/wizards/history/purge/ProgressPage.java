/*
 * Runs the history purge from the progress page. A user preference decides whether the wizard can
 * be closed during the run. The page then resets the stored result and the message collector and
 * attaches the collector and log area to the renderer. It executes the wizard's settings as the
 * operation, then renders and stores the result before the finish page follows.
 */
package com.soltevo.dlm.ui.gui.wizards.history.purge;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.ui.gui.wizards.common.LogMessageCollector;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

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
	    HistoryPurgeWizard wizard = ((HistoryPurgeWizard) getWizard());

	    // If background running is allowed, the wizard stays closable with Next enabled; otherwise
	    // both are turned off.
	    if (UserPreferencesConfigManager
		    .getInstance()
		    .getConfigAsBoolean(
			    UserPreferencesConfigManager.ConfigEnum.BACKGROUND_ALLOW)) {
		wizard.setClosable(true);
		wizard.getButtonPanel().setNextEnabled(true);
	    } else {
		wizard.setClosable(false);
		wizard.getButtonPanel().setNextEnabled(false);
	    }

	    wizard.setResult(null);

	    LogMessageCollector collector = ((HistoryPurgeWizard) getWizard())
		    .getMessageCollector();
	    // Old messages are dropped so the collector holds only this run's output.
	    collector.clearLogMessages();

	    GuiResultRenderer renderer = getRenderer();
	    renderer.addLogMessageListener(collector);
	    renderer.addMessageListener(collector);
	    renderer.addLogMessageListener(getLogArea());

	    final OperationExecutor executor = ((HistoryPurgeWizard) getWizard())
		    .getOperationExecutor();

	    // execute the purge operation
	    SnapManagerResult result = executor.executeOperation(
		    SnapManager.createFacade(renderer), this);

	    renderer.render(result);
	    wizard.setResult(result);
	} finally {
	    // Sits in finally so the wait cursor is hidden even when the purge throws.
	    hideWaitCursor();
	}

    }

    @Override
    protected WizardPage getNewNextPage() {
	return new FinishPage();
    }

    public String getTitle() {
	return "Purging History";
    }

}
