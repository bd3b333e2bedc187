/*
 * Runs the dump while showing progress. handleNext clears the wizard's message collector, routes
 * result messages to the collector and to this page's log area through a GuiResultRenderer, and
 * builds a facade for the chosen host. It hands that facade to the wizard's operation executor and
 * stores the returned result on the wizard for FinishPage.
 */
package com.soltevo.dlm.ui.gui.wizards.dump;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.SMO;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressPage;
import com.soltevo.dlm.ui.gui.wizards.common.LogMessageCollector;
import com.soltevo.dlm.utilities.GlobalContext;

import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * Progress page displays information while dump operation is run
 *
 */
public class ProgressPage extends AbstractProgressPage {

    private final static ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
    private final static String TITLE = resources.getString("ui.gui.wizards.dump.progress.title");

    
    public ProgressPage(Wizard wizard) {
        super(wizard);
    }

    @Override
    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }

    public String getTitle(){
        // Formatting with an empty argument array still applies MessageFormat quoting rules to the
        // resource text, so the text is not returned verbatim.
        return MessageFormat.format(TITLE, new Object[0]);
    }
    
    @Override
    protected String getServerHostName() {
        return ((DumpWizard) getWizard()).getSettings().getServerHostName();
    }

	@Override
    protected void handleNext() {
        try {
            DumpWizard wizard = (DumpWizard) getWizard();

            // Clear previous log messages
            LogMessageCollector collector = wizard.getMessageCollector();
            // Clearing first keeps messages from an earlier run out of the FinishPage details.
            collector.clearLogMessages();

            // Add listeners to handle messages that come from results
            GuiResultRenderer renderer = new GuiResultRenderer();
            renderer.addLogMessageListener(collector);
            renderer.addMessageListener(collector);
            renderer.addLogMessageListener(getLogArea());
            
            try {
                // Try to do dump
                String serverHostName = getServerHostName();
                // DumpWizard's executor is its DumpSettings, which turns empty values into null
                // before calling dump on the facade.
                SMOResult result = wizard.getOperationExecutor().executeOperation(SMO.createFacade(renderer, serverHostName));
                wizard.setResult(result);
            } catch (UnknownHostException e) {
                // A host name that cannot be resolved is rethrown wrapped in an SmoException.
                throw new SmoException(e);
            }
          } finally {
            // This runs whether the dump succeeds or throws, so the wait cursor is hidden in both
            // cases.
            hideWaitCursor();
        }
    }
}
