/*
 * Adds an abort action to progress pages. onCancel shows the wait cursor and polls the wizard's
 * CancellableOperationExecutor for an operation ID. It then runs executeManage with that ID and
 * the profile name, and shows an error dialog when no result comes back or the error code is
 * nonzero. It ends by throwing ValidationHandledException in every case.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.utilities.GlobalContext;

import foxtrot.Job;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.validate.ValidationHandledException;

/**
 * The abstract base class that handles a progress bar pages that are cancellable.
 *
 */
public abstract class AbstractCancellableProgressPage extends AbstractProgressPage {

    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

    /**
     * Poll interval in milliseconds. TIME_OUT is 300000 ms, so about 600 polls at most before
     * giving up.
     */
    protected static final long SLEEP_TIME = 500L;
    protected static final long TIME_OUT = 5 * 60 * 1000L;


    /**
     * This page will use an existing wizard.
     *
     * @param wizard
     */
    public AbstractCancellableProgressPage(Wizard wizard) {
        super(wizard);
    }


    /**
     * @throws ValidationHandledException
     */
    public void onCancel() throws ValidationHandledException {
        // Show the wait cursor until either the OperationId is obtained or the cancel fails 
        showWaitCursor();

        // Cast wizard
        final AbstractRPWizard wiz = (AbstractRPWizard) getWizard();

        // Wait up to 5 minutes for the operation ID to arrive
        final CancellableOperationExecutor coe =
                (CancellableOperationExecutor) wiz.getOperationExecutor();
        Job abortJob = new Job() {
            public Object run() {
                OperationId opID = coe.getOperationID();
                long startTime = System.currentTimeMillis();
                // Stops as soon as an ID appears or once 300000 ms have passed. An interrupted
                // sleep just leads to the next poll.
                while (opID == null &&
                        (System.currentTimeMillis() - startTime < TIME_OUT)) {
                    try {
                        Thread.sleep(SLEEP_TIME);
                    } catch (InterruptedException e) {
                        // Ignore the interruption
                    }
                    opID = coe.getOperationID();
                }
                return opID;
            }
        };
        // A null ID here means none arrived within the timeout, and the abort step below is then
        // skipped.
        OperationId operationID = (OperationId) SwingRunnableHandler.runJob(abortJob);

        // Issue abort command
        SMOResult result = null;
        try {
            if (operationID != null) {
                final String id = operationID.getRawId();
                Job executeJob = new Job() {
                    public Object run() {
                        return executeManage(wiz.getProfile().getName(), id);
                    }
                };
                result = (SMOResult) SwingRunnableHandler.runJob(executeJob);
            }
        } finally {
            // Hides the cursor before any dialog opens, even if the abort job throws.
            hideWaitCursor();
        }

        // Display any errors
        String message = "";
        // A null result covers both a missing ID and executeManage returning null, and both get
        // the same message.
        if (result == null) {
            message = MessageFormat.format(getFailedAbortMessage(),
                    "Unable to obtain operation ID for abort.");
            Dialog.showErrorDialog(null, getAbortMessageTitle(), message);
        } else if (result.getErrorCode() != 0) {
            message = MessageFormat.format(getFailedAbortMessage(), result.getErrorString());
            Dialog.showErrorDialog(null, getAbortMessageTitle(), message);
        }

        // Also thrown after a successful abort, carrying an empty message.
        throw new ValidationHandledException(message);
    }

    protected abstract String getFailedAbortMessage();

    protected abstract String getAbortMessageTitle();
}
