/*
 * Base for wizard progress pages that run the wizard's operation when Next is pressed. The page
 * shows an indeterminate bar above a log panel. handleNext builds a facade with a renderer that
 * feeds both the wizard's message collector and that panel, stores the result on the wizard and
 * reopens the read-only repository cache. onNext turns an SmoException into a ValidationException,
 * then creates the next page once and reuses it. getPageContent must run before onNext, because
 * onNext uses the log panel it creates.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.facade.ResultRenderer;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.SMO;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.awt.BorderLayout;
import java.net.UnknownHostException;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import netapp.sumo.toolkit.gui.util.GlassPane;
import netapp.sumo.toolkit.gui.wizard.ProgressBarWizardPage;
import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * The abstract base class that handles the general use of the different progress bar wizard pages we have.
 *
 */
public abstract class AbstractBaseProgressPage extends ProgressBarWizardPage {

    /**
     * Static fields initialize in textual order, so this logger exists before
     * MESSAGE_DISPLAY_TITLE reads its localized properties.
     */
    private static SMOLogger logger = GlobalContext.getLogger(AbstractBaseProgressPage.class);

    private LogMessagePanel logArea;

    /**
     * Filled on the first successful onNext and returned on every later call, so getNewNextPage
     * runs at most once per page instance.
     */
    private WizardPage nextPage;


    protected static final String MESSAGE_DISPLAY_TITLE = logger.getSmoLocalizedProperties().getString("ui.gui.wizards.messageDisplay.title");

    /**
     * This page will use an existing wizard.
     *
     * @param wizard
     */
    public AbstractBaseProgressPage(Wizard wizard) {
        setWizard(wizard);
    }


    /**
     * Get the content for the progress bar page
     *
     * @return
     */
    @Override
    public JPanel getPageContent() {
        // The container for the progress bar page
        JPanel page = new JPanel(new BorderLayout());
        page.setOpaque(false);


        // The progress bar
        JProgressBar progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);
        progressBar.setOpaque(false);
        page.add(progressBar, BorderLayout.NORTH);


        // The output area
        logArea = new LogMessagePanel(MESSAGE_DISPLAY_TITLE, true, true, true);
        page.add(logArea, BorderLayout.CENTER);

        return page;
    }


    /**
     * Determines what page should be shown next when "Next" is pressed.
     *
     * @return
     * @throws ValidationException
     */
    @Override
    public WizardPage onNext() throws ValidationException {
        // Cleared first so the panel shows only this attempt's messages.
        logArea.clearMessages();

        try {
            handleNext();

        } catch (SmoException e) {
            // The exception's message is passed to logger.error, and its return value becomes the
            // ValidationException message. Nothing below the try is reached on this path.
            throw new ValidationException(logger.error("ui.gui.invocationError",
                    Utils.niceThrowableMessage(e), e));

        } finally {
            // Runs on both success and failure, so the panel's state is saved either way.
            logArea.saveBean();
        }

        if (nextPage == null) {
            nextPage = getNewNextPage();
        }

        return nextPage;
    }


    /**
     * Handles the "Next" action
     *
     */
    protected void handleNext() {
        try {

            // The cast requires the page's wizard to be an AbstractRPWizard. Any other wizard type
            // fails here with a ClassCastException.
            AbstractRPWizard wizard = (AbstractRPWizard) getWizard();


            Repository guiRepo = wizard.getRepository();

            //Keep the LogMessages in the LogMessageCollector so that they can be displayed in the "Details" tab of the Finish Page.
            LogMessageCollector collector = wizard.getMessageCollector();
            // Cleared so the Finish page's Details tab lists only this run's messages.
            collector.clearLogMessages();

            GuiResultRenderer renderer = new GuiResultRenderer();
            renderer.addLogMessageListener(collector);
            renderer.addMessageListener(collector);

            // also show the log messages in this page's log area
            renderer.addLogMessageListener(logArea);

            SMOResult result = null;
            try {
                String serverHostName = getServerHostName();

                // The executor decides which operation runs. The facade is built fresh for each
                // run with this renderer and the subclass's host name.
                result = wizard.getOperationExecutor().executeOperation(SMO.createFacade(renderer, serverHostName));

                wizard.setResult(result);

                // Reached only when the operation returns without throwing.
                refresh(guiRepo);

            } catch (UnknownHostException ex) {
                // Wrapped so that onNext reports a host lookup failure like any other
                // SmoException.
                throw new SmoException(ex);
            }

        } finally {
            // Runs whether the operation succeeds or throws.
            hideWaitCursor();
        }

    }

    protected abstract WizardPage getNewNextPage();


    protected void showWaitCursor() {
        ((GlassPane) getWizard().getGlassPane()).setWaitCursorVisible(getWizard(), true);
    }


    protected void hideWaitCursor() {
        ((GlassPane) getWizard().getGlassPane()).setWaitCursorVisible(getWizard(), false);
    }

    protected void refresh(Repository guiRepo) {

        // The cache is closed before it is reopened with the repository's sid, user, password,
        // host and port.
        ReadOnlyRepositoryCacheManager.getInstance().closeRepository();
        ReadOnlyRepositoryCacheManager.getInstance().openRepository(guiRepo.getSid(),
                guiRepo.getUserName(), guiRepo.getPassword(),
                guiRepo.getHost(), guiRepo.getPort());
    }

    protected LogMessagePanel getLogArea() {
        return this.logArea;
    }


    protected SMOResult executeManage(String profileName, String operationID) {

        SMOResult result = null;

        ResultRenderer renderer = new NullResultRenderer();
        try {
            // Aborts the given operation for the named profile through a facade with a
            // NullResultRenderer. The method returns null when the host lookup fails.
            result = SMO.createFacade(renderer, getServerHostName()).abortOperation(
                    profileName, null, operationID, true);
        } catch (UnknownHostException ex) {
            new ValidationException(ex);
        }
        return result;
    }


    protected abstract String getServerHostName();

    protected ImageIcon getImageIcon() {
        return ImagesResourceManager.getInstance().getIcon("MIDDLE_WIZARD_PAGE");
    }


}
