package com.soltevo.dlm.ui.gui.wizards.repository;

import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.SMO;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.repository.RepositoryStore;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseProgressPage;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.ui.gui.wizards.common.LogMessageCollector;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.net.UnknownHostException;
import java.text.MessageFormat;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * Class : ProgressPage Description: This wizard page is used to perform the actual repository creation
 */

public class ProgressPage extends AbstractLongRunningProgressPage {
    /**
     * The logger
     */
    private static SMOLogger logger = GlobalContext.getLogger(AbstractBaseProgressPage.class);

    /**
     * Read once at class load; the pattern's {0} is filled with the repository name in getTitle.
     */
    private static final String TITLE = logger.getSmoLocalizedProperties().getString(
            "ui.gui.wizards.repository.execute.title");

    /**
     * Constructor: ProgressPage Description: Constructor only takes wizard as argument
     * 
     * @param wizard
     *            Wizard - the passed wizard
     */
    public ProgressPage(Wizard wizard) {
        super(wizard);
    }

    /**
     * Method : getNewNextPage Description: Get a new instance of the finish page
     * 
     * @return WizardPage - a new FinishPage
     */
    @Override
    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }

    /**
     * Method : handleNext Description: Execute the repository create operation. It is saved to the repository store.
     */
    @Override
    protected void handleNext() {
        try {
            RepositoryWizard wizard = (RepositoryWizard) getWizard();
            LogMessageCollector collector = wizard.getMessageCollector();
            // Clears messages from any earlier run so the finish page's log dump shows only this
            // attempt.
            collector.clearLogMessages();
            GuiResultRenderer renderer = new GuiResultRenderer();
            // The collector gathers both log and plain messages for the finish page, while the log
            // area gets only log messages as they arrive.
            renderer.addLogMessageListener(collector);
            renderer.addMessageListener(collector);
            renderer.addLogMessageListener(getLogArea());
            try {
                String serverHostName = this.getServerHostName();
                // getServerHostName always returns null here, and that null is what the facade
                // receives.
                wizard.getOperationExecutor().executeOperation(SMO.createFacade(renderer, serverHostName));
                // The repository is stored only if executeOperation returns normally; any
                // exception skips this step.
                updateRepositoryStore();
            } catch (UnknownHostException e) {
                // Wrapped so callers see SmoException instead of the checked UnknownHostException.
                throw new SmoException(e);
            }
        } finally {
            // In finally so the wait cursor is hidden on success and failure alike.
            hideWaitCursor();
        }
    }

    private void updateRepositoryStore() {
        // Builds the store entry from the same settings the operation ran with; getPort must be
        // non-null or toString throws.
        RepositorySettings settings = ((RepositoryWizard) getWizard()).getSettings();
        Repository repository = new Repository();
        repository.setName(settings.getRepositoryName());
        repository.setPassword(settings.getPassword());
        repository.setUserName(settings.getUserName());
        repository.setHost(settings.getHostName());
        repository.setPort(settings.getPort().toString());
        repository.setSid(settings.getDbName());
        RepositoryStore.addRepository(repository);
    }

    /**
     * Method : getTitle Description: Return a message indicating the repository being created
     * 
     * @return String - the title
     */
    public String getTitle() {
        RepositoryWizard rWizard = (RepositoryWizard) getWizard();
        return MessageFormat.format(TITLE, new Object[] { rWizard.getSettings().getRepositoryName() });
    }

    /**
     * Method : getServerHostName Description: Get the host name of the server
     * 
     * @return String - always null for repository creation
     */
    @Override
    protected String getServerHostName() {
        // no server host name is passed to the facade here
        return null;
    }

}
