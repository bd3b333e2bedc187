/*
 * Runs the repository upgrade on the wizard's progress step. handleNext clears earlier messages
 * and wires a GuiResultRenderer to the wizard's message collector and this page's log area. It
 * then passes a facade built from that renderer to the RepositoryUpgradeSettings executor and, if
 * that returns, adds the repository to RepositoryStore. UnknownHostException and
 * RepositoryException are both rethrown as SmoException, and the wait cursor is hidden in every
 * case before the wizard moves on to the upgrade FinishPage.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.upgrade;

import com.soltevo.dlm.repository.common.RepositoryException;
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
 * Progress page for the Repository Upgrade wizard.
 * 
 */
public class ProgressPage extends AbstractLongRunningProgressPage {
    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
    
    /**
     * Pattern whose placeholder {0} getTitle fills with the repository's name.
     */
    private static final String TITLE = resources.getString("ui.gui.wizards.repository.upgrade.progress.title");
    
    public ProgressPage(Wizard wizard) {
        super(wizard);
    }
    
    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }
    
    public String getTitle() {
        RepositoryUpgradeWizard rdWizard = (RepositoryUpgradeWizard)getWizard();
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
            RepositoryUpgradeWizard wizard = (RepositoryUpgradeWizard)getWizard();
            LogMessageCollector collector = wizard.getMessageCollector();
            // Clears messages from any earlier run, so the finish page reports only this upgrade.
            collector.clearLogMessages();

            GuiResultRenderer renderer = new GuiResultRenderer();
            renderer.addLogMessageListener(collector);
            renderer.addMessageListener(collector);
            // The collector gets both log and general messages, while the log area gets log
            // messages only.
            renderer.addLogMessageListener(getLogArea());

            try {
                String serverHostName = getServerHostName();
                // The returned SMOResult is ignored. The store is updated only if this call
                // returns without throwing.
                wizard.getOperationExecutor().executeOperation(SMO.createFacade(renderer, serverHostName));
                updateRepositoryStore();
            } catch (UnknownHostException e) {
                throw new SmoException(e);
            }catch(RepositoryException e){
                // Wrapped the same way as UnknownHostException, so callers see an SmoException for
                // either failure.
                throw new SmoException(e);
            }
        } finally {
            // Runs even when an exception propagates, so the wait cursor is cleared on failure
            // too.
            hideWaitCursor();
        }
    }
    
    /**
     * Keeps the upgraded repository's entry in RepositoryStore.
     */
    private void updateRepositoryStore() {
        // Reached only after executeOperation has completed without an exception.
        RepositoryUpgradeSettings settings = ((RepositoryUpgradeWizard)getWizard()).getSettings();
        RepositoryStore.addRepository(settings.getRepository());
    }
}
