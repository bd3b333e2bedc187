/*
 * Runs the repository delete on the wizard's progress step and sends its output both to the
 * wizard's message collector and to this page's log area. handleNext clears earlier messages,
 * builds a GuiResultRenderer, hands a facade made from it to the wizard's operation executor (the
 * RepositoryDeleteSettings), and then drops the repository from RepositoryStore. The wait cursor
 * is hidden whether the run succeeds or throws. After that, getNewNextPage moves the wizard on to
 * the delete FinishPage, which reads the same collector.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.delete;

import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.SMO;
import com.soltevo.dlm.ui.gui.repository.RepositoryStore;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.ui.gui.wizards.common.LogMessageCollector;
import com.soltevo.dlm.utilities.GlobalContext;

import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * Progress page for the Repository Delete wizard.
 * 
 */
public class ProgressPage extends AbstractLongRunningProgressPage {
    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
    
    /**
     * Pattern whose placeholder {0} getTitle fills with the repository's name.
     */
    private static final String TITLE = resources.getString("ui.gui.wizards.repository.delete.progress.title");
    
    public ProgressPage(Wizard wizard) {
        super(wizard);
    }
    
    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }
    
    /**
     * With a repository named "ORCL", the title is TITLE with {0} replaced by "ORCL".
     */
    public String getTitle() {
        RepositoryDeleteWizard rdWizard = (RepositoryDeleteWizard)getWizard();
        return MessageFormat.format(TITLE, rdWizard.getSettings().getRepository().getName());
    }
    
    /**
     * Returns null, so createFacade in handleNext always receives a null host name unless a
     * subclass overrides this.
     */
    protected String getServerHostName() {
        return null;
    }
    
    protected void handleNext() {
        try {
            RepositoryDeleteWizard wizard = (RepositoryDeleteWizard)getWizard();
            LogMessageCollector collector = wizard.getMessageCollector();
            // Clears log messages left by any earlier run, so the finish page shows only this
            // run's output.
            collector.clearLogMessages();

            GuiResultRenderer renderer = new GuiResultRenderer();
            // Registers the collector for both log and general messages, and the page's log area
            // for log messages only.
            renderer.addLogMessageListener(collector);
            renderer.addMessageListener(collector);
            renderer.addLogMessageListener(getLogArea());

            try {
                String serverHostName = getServerHostName();
                // The executor's SMOResult is discarded. If this call throws,
                // updateRepositoryStore is skipped and RepositoryStore keeps the entry.
                wizard.getOperationExecutor().executeOperation(SMO.createFacade(renderer, serverHostName));
                updateRepositoryStore();
            } catch (UnknownHostException e) {
                // Turns the checked UnknownHostException into an SmoException so it can leave this
                // method.
                throw new SmoException(e);
            }
        } finally {
            // Runs on success and on failure alike, so the wait cursor never stays on screen after
            // an exception.
            hideWaitCursor();
        }
    }
    
    /**
     * Removes the repository from RepositoryStore once the operation has completed without
     * throwing.
     */
    private void updateRepositoryStore() {
        RepositoryDeleteSettings settings = ((RepositoryDeleteWizard)getWizard()).getSettings();
        RepositoryStore.removeRepository(settings.getRepository());
    }
}
