/*
 * Runs the repository operation through the inherited progress logic, titles the page after the
 * chosen Option and the repository name, and then moves on to a new FinishPage. On an SmoException
 * it first removes the stored credential and profile mappings for the repository's passwordless
 * connection info. It then lets the base class record the failed result and rethrow.
 */
package com.soltevo.dlm.ui.gui.wizards.repository;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * Runs the logic to create a repository.
 */
public class ProgressPage extends AbstractRepositoryProgressPage {

    private static final String TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_EXECUTE_TITLE);
    
    public ProgressPage(Wizard wizard) {
        super(wizard);
    }

    @Override
    protected WizardPage getNewNextPage() {
        return new FinishPage();
    }

    public String getTitle() {
        RepositoryWizard wizard = (RepositoryWizard) getWizard();
        RepositorySettings.Option option = wizard.getSettings().getOption();

        GuiMsgKey title = null;
        if (option.isOverwrite()) {
            title = GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_OVERWRITE_EXECUTE_TITLE;
        }
        else if (option.isAdd()) {
            title = GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_ADD_EXECUTE_TITLE;
        }
        else {
            title = GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_EXECUTE_TITLE;
        }
        
        // The repository name is passed as the only message argument, so each of the three title
        // texts can embed it.
        return MessageBundle.localizeMessage(title, new Object[] { wizard.getSettings().getRepositoryName() });
    }

    @Override
    protected void doPostExecution() {
        super.doPostExecution();
    }

    /**
     * Only an SmoException thrown directly by the operation reaches this override. The inherited
     * RepositoryException handler records its own result and throws a new SmoException without
     * calling this method.
     */
    @Override
    protected void handleSmoException(SmoException ex) {
        GUICredentialManager.getInstance().getCredentialManager().deleteRepositoryCredentialAndProfileMappings(((RepositoryWizard) getWizard()).getSettings().getPasswordlessRepositoryInfo());

        super.handleSmoException(ex);
    }

}
