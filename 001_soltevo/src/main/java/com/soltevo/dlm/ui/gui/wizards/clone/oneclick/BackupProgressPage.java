package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressPage;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPWizard;
import com.soltevo.dlm.ui.gui.wizards.common.LogMessageCollector;
import com.soltevo.dlm.ui.gui.wizards.common.WizardDialog;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This class represents the page where the backup for one click clone is actually performed.
 *
 */
public class BackupProgressPage extends AbstractProgressPage {

    /** The logger. */
    private static final NALogger logger = NALogger.getLogger(BackupProgressPage.class);

    /**
     * Both pages are created lazily and cached. Going back and then forward again reuses the same
     * instance, with its state.
     */
    private OneClickTabbedClonePage clonePage;
    private OneClickFinishPage finishPage;

    /** The title to be used, localized from UI_GUI_WIZARDS_BACKUP_EXECUTE_TITLE. */
    private static final String TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_EXECUTE_TITLE);

    /**
     * Constructor.
     *
     * @param wizard The wizard that contains this page
     */
    public BackupProgressPage(Wizard wizard) {
        super(wizard);
    }

    /**
     * Returns the clone page if the backup succeeded, otherwise the finish page.
     *
     * @return The next page
     */
    @Override
    protected WizardPage getNewNextPage() {
        CloneWizard wizard = (CloneWizard)getWizard();
        SnapManagerResult result = wizard.getResult();
        WizardPage nextPage = null;
        // Only a non-null result with error code 0 counts as success. handleNext clears the result
        // first, so if the operation never returns a result, the finish page is chosen.
        if(result != null && result.getErrorCode() == 0) {
            if(clonePage == null)
                clonePage = new OneClickTabbedClonePage(wizard);
            nextPage = clonePage;
        }else {
            if(finishPage == null)
                finishPage = new OneClickFinishPage();
            nextPage = finishPage;
        }
        return nextPage;
    }

    @Override
     public WizardPage onNext() throws ValidationException {
        // Clears old messages so that a retry shows only this run's log.
        getLogArea().clearMessages();
        try {
            handleNext();
        } catch (SmoException e) {
            throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(logger.error(GuiMsgKey.UI_GUI_INVOCATION_ERROR, e, new Object[] { Utils.niceThrowableMessage(e) }));
        } finally {
            // Runs whether the operation succeeded or threw, so the log area is saved in both
            // cases.
            getLogArea().saveBean();
        }

        return getNewNextPage();
    }

    /** Performs the logic of moving from this step to the next. */
    @Override
    protected void handleNext() {
        try {
            AbstractRPWizard wizard = (AbstractRPWizard) getWizard();
            // Cleared first so that a result from an earlier run cannot be read as success if this
            // run throws before setting a new one.
            wizard.setResult(null);

            LogMessageCollector collector = wizard.getMessageCollector();
            // Clears the collector so it holds only messages from this run.
            collector.clearLogMessages();

            GuiResultRenderer renderer = getRenderer();
            // Listeners are attached before the operation starts, so messages emitted while it
            // runs reach the collector and the log area.
            renderer.addLogMessageListener(collector);
            renderer.addMessageListener(collector);
            renderer.addLogMessageListener(getLogArea());

            // Runs synchronously against the profile's repository, opened through the read-only
            // cache manager. Whatever the executor returns, including a failure result, becomes
            // the wizard's result.
            wizard.setResult(   wizard.getOperationExecutor().executeOperation
                                    (   SnapManager.  createFacade
                                            (   renderer,
                                                ReadOnlyRepositoryCacheManager.getInstance().openRepository(wizard.getProfile().getRepositoryDescriptor() )
                                        )
                                )                   );
        } finally {
            // Hides the wait cursor even when the operation throws.
            hideWaitCursor();
        }
    }

    /**
     * Returns the page's title.
     *
     * @return Localized version of UI_GUI_WIZARDS_BACKUP_EXECUTE_TITLE with the arguments being the
     *         profile's database name and the profile's name.
     */
    @Override
    public String getTitle()
    {
        // Throws ClassCastException unless the owning wizard is a OneClickCloneWizard.
        OneClickCloneWizard occWizard = (OneClickCloneWizard) getWizard();
        return com.soltevo.common.logging.MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_EXECUTE_TITLE,
                                                  new Object[] { occWizard.getProfile().getDbName(), occWizard.getProfile().getName()   });
    }

    /**
     * Returns the tool tip to use for the next button.
     *
     * @return The localized version of UI_GUI_WIZARDS_BUTTON_BACKGROUND_ONE_CLICK_CLONE_TIP
     */
    @Override
    protected String getNextButtonToolTip() {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BUTTON_BACKGROUND_ONE_CLICK_CLONE_TIP);
    }
    
    @Override
    public void onBackground() throws ValidationException {
        String title   = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BUTTON_BACKGROUND_ONE_CLICK_CLONE_TITLE);
        String message = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BUTTON_BACKGROUND_ONE_CLICK_CLONE_MESSAGE);
        
        WizardDialog   dialog;
        dialog = WizardDialog.showDialog(this,  title,  message, null, 1, 2);
        
        // anything but the first option cancels moving to the background
        if (dialog.getResult() != 0) {
            // The ValidationException with an empty message only blocks the move to the
            // background. A dialog result of 0, the first option, lets it proceed.
            throw new ValidationException("");
        }
    }
}
