package com.soltevo.dlm.ui.gui.wizards.repository;

import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractLongRunningProgressPage;
import com.soltevo.dlm.ui.gui.wizards.common.LogMessageCollector;

import netapp.sumo.toolkit.gui.wizard.Wizard;

/**
 * Abstract Progress Page.
 * 
 * Used to display progress to users.
 * 
 * This page is responsible for performing the operation and calling doPostExecution() or 
 * handleSmoException() / handleRepositoryException().
 * 
 * <b>Elements</b>
 * <ul>
 *  <li>Log Area - text area describing what's going on with this operation</li>
 * </ul>
 * 
 */
public abstract class AbstractRepositoryProgressPage extends AbstractLongRunningProgressPage {

    /**
     * Subclass constructor.
     * 
     * @param wizard owning wizard
     */
    public AbstractRepositoryProgressPage(Wizard wizard) {
        super(wizard);
    }

    /**
     * Called when the user presses the next button to perform the core operation.
     */
    @Override
    protected void handleNext() {
        AbstractBaseWizard wizard = (AbstractBaseWizard) getWizard();

        // determine if background mode is allowed
        if (UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.BACKGROUND_ALLOW)) {
            wizard.setClosable(true);
            wizard.getButtonPanel().setNextEnabled(true);
        }
        else {
            wizard.setClosable(false);
            wizard.getButtonPanel().setNextEnabled(false);
        }

        // Clears any earlier result so it cannot be read as this run's outcome. The success and
        // failure handlers below each set a fresh one.
        wizard.setResult(null);

        try {
            
            // initialize the message collector
            LogMessageCollector collector = wizard.getMessageCollector();
            // Cleared before the listeners are attached so the collector holds only this run's
            // messages.
            collector.clearLogMessages();
            
            // initialize the renderer
            GuiResultRenderer renderer = getRenderer();
            // The collector receives both log and plain messages; the log area receives only log
            // messages.
            renderer.addLogMessageListener(collector);
            renderer.addMessageListener(collector);
            renderer.addLogMessageListener(getLogArea());

            // get facade and delegate work
            wizard.getOperationExecutor().executeOperation(SnapManager.createFacade(renderer));

            // Reached only when executeOperation returned without throwing.
            doPostExecution();
        }
        catch (SmoException ex) {
            handleSmoException(ex);
        }
        catch (RepositoryException ex) {
            handleRepositoryException(ex);
        }
        finally {
            // Runs on success and on every exception, including the ones the handlers rethrow, so
            // the wait cursor is always restored.
            hideWaitCursor();
        }
    }

    /**
     * Called after the operation completes and no exception is thrown.
     * 
     * Will create an OperationStatusResult, set errorCode to 0, and set
     * it on the wizard.
     */
    protected void doPostExecution() {
        AbstractBaseWizard wizard = (AbstractBaseWizard) getWizard();

        SnapManagerResult result = new OperationStatusResult();
        // 0 marks success; both failure handlers use -1.
        result.setErrorCode(0);

        wizard.setResult(result);
    }

    /**
     * Called when a SmoException is thrown.
     * 
     * Will create an OperationStatusResult, set errorCode to -1, and set
     * the error message to the message from the exception.  It will then
     * set it on the wizard and rethrow the SmoException.
     */
    protected void handleSmoException(SmoException ex) {
        AbstractBaseWizard wizard = (AbstractBaseWizard) getWizard();

        SnapManagerResult result = new OperationStatusResult();
        result.setErrorCode(-1);
        result.setErrorString(Utils.niceThrowableMessage(ex));

        wizard.setResult(result);

        // The failure result is stored before rethrowing, so the wizard has it even though the
        // exception still reaches the caller. Overrides must do their own work before calling
        // this, since it always throws.
        throw ex;
    }

    /**
     * Called when a RepositoryException is thrown.
     * 
     * Will create an OperationStatusResult, set errorCode to -1, and set
     * the error message to the message from the exception.  It will then
     * set it on the wizard and throw a SmoException that wraps the
     * RepositoryException.
     */
    protected void handleRepositoryException(RepositoryException ex) {
        AbstractBaseWizard wizard = (AbstractBaseWizard) getWizard();

        SnapManagerResult result = new OperationStatusResult();
        result.setErrorCode(-1);
        result.setErrorString(Utils.niceThrowableMessage(ex));

        wizard.setResult(result);

        // Wrapped so both failure kinds leave handleNext as a SmoException.
        throw new SmoException(ex);
    }

    @Override
    public boolean isMonitorable() {
        return false;
    }

}
