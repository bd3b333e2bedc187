/*
 * Holds the backups chosen for deletion and the force flag, and runs the delete through the facade
 * when the logging executor calls doExecuteOperation. With exactly one entry, the caller gets the
 * facade's own result, or the status carried by a thrown SmoException. With any other count, each
 * entry is deleted in turn and a localized per-backup summary is built into errorString for the
 * finish page. That count also returns a new aggregate result whose error code is set once any
 * entry fails. Each entry whose delete returns code 0 is marked through setSuccess on its
 * hierarchy object.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.process.operation.StatusOperation;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

public class BackupDeleteSettings extends LoggingOperationExecutor {
    //~ Instance Fields --------------------------------------------------

    private List<CBPRHierarchy> cbprs;
    /**
     * Only the multi-entry branch of doExecuteOperation writes this, apart from the setter; a
     * single-entry run leaves it as it was.
     */
    private String errorString;
    /**
     * Passed as the last argument of every deleteBackup call, next to a second boolean that is
     * always false.
     */
    private boolean forced;

    //~ Methods ----------------------------------------------------------

    /**
     * Gets the cbprs to be deleted.
     * @return The cbprs.
     */
    public List<CBPRHierarchy> getCbprs() {
        return cbprs;
    }

    /**
     * Sets the cbprs to be deleted.
     * @param cbprs The cbprs.
     */
    public void setCbprs(List<CBPRHierarchy> cbprs) {
        this.cbprs = cbprs;
    }

    /**
     * Gets whether the deletion is forced.
     * @return If it's forced.
     */
    public boolean isForced() {
        return forced;
    }

    /**
     * Sets whether the deletion is forced.
     * @param forced Whether to force.
     */
    public void setForced(boolean forced) {
        this.forced = forced;
    }

    /**
     * Gets the error string to be rendered on the FinishPage.
     * @return The error string.
     */
    public String getErrorString() {
        return errorString;
    }

    /**
     * Sets the error string to be rendered on the FinishPage.
     * @param errorString The error string.
     */
    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public String getOperationName() {
        return "Backup Delete";
    }

    /**
     * Builds text such as "Profile Name: p1, ID: 7, Profile Name: p2, ID: 9, Is Force: false" in
     * list order. With an empty list only ", Is Force: ..." remains, and cbprs must be set first
     * or the loop throws NullPointerException.
     */
    public String getOperationString() {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (CBPRHierarchy cbpr : cbprs) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append("Profile Name: ").append(cbpr.getProfile().getName()).append(", ID: ").append(cbpr.getBackup().getId());
        }
        sb.append(", Is Force: ").append(this.forced);
        return sb.toString();
    }

    @Override
    protected SnapManagerResult doExecuteOperation(SMGUIFacade facade,
                                                   OperationStarter os) {
        SnapManagerResult returnResult = null;
        // Exactly one selection returns the facade's result unchanged; two or more, or an empty
        // list, take the summary branch below.
        if (cbprs.size() == 1) {
            try {
                CBPRHierarchy cbpr = cbprs.get(0);
                // The repository is set for each entry from that backup's own descriptor before
                // the delete is issued.
                facade.setRepository(ReadOnlyRepositoryCacheManager.getInstance().openRepository(
                                               cbpr.getBackup().getRepositoryDescriptor()));
                returnResult =
                        facade.deleteBackup(os, cbpr.getProfile(),
                                            cbpr.getBackup().getId(), false,
                                            forced);
                // Only error code 0 marks the entry successful; a non-zero result is still
                // returned as is.
                if (returnResult.getErrorCode() == 0) {
                    cbpr.setSuccess(true);
                }
            } catch (SmoException e) {
                // An exception that carries a result becomes the return value: the status's target
                // result if present, else the status itself, else the exception's own result. One
                // that carries neither is rethrown to the caller.
                if (e.getOperationStatus() != null) {
                    OperationStatusResult status = e.getOperationStatus();
                    if (status.getTargetOperationResult() != null) {
                        returnResult = status.getTargetOperationResult();
                    } else {
                        returnResult = status;
                    }
                } else if (e.getSmoResult() != null) {
                    returnResult = e.getSmoResult();
                } else {
                    throw e;
                }
            }
        } else {
            // Any failing entry sets MISSING_ERROR_CODE on this object, and no later success
            // clears it.
            returnResult = new OperationStatusResult();
            StringBuffer errorSB = new StringBuffer();
            errorSB.append("\n").append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_MULTI_OPERATION_SUMMARY));
            for (CBPRHierarchy cbpr : cbprs) {
                try {
                    // The entry's label line is written before the delete runs, so it appears even
                    // when the delete throws.
                    errorSB.append("\n  ").append(MessageBundle.localizeMessage(
                                                         GuiMsgKey.UI_GUI_WIZARDS_BACKUP_DELETE_RESULTS,
                                                         new Object[] { cbpr.getBackup().getLabel() }));
                    facade.setRepository(ReadOnlyRepositoryCacheManager.getInstance().openRepository(
                                                   cbpr.getBackup().getRepositoryDescriptor()));
                    SnapManagerResult smoResult =
                            facade.deleteBackup(os, cbpr.getProfile(),
                                                cbpr.getBackup().getId(), false,
                                                forced);
                    if (smoResult.getErrorCode() == 0) {
                        cbpr.setSuccess(true);
                        errorSB.append(" ").append(MessageBundle.localizeMessage(
                                                           GuiMsgKey.UI_GUI_RENDER_SUCCESS_NO_ID,
                                                           new Object[] { smoResult.getErrorString() }));
                    } else {
                        returnResult.setErrorCode(StatusOperation.MISSING_ERROR_CODE);
                        errorSB.append(" ").append(MessageBundle.localizeMessage(
                                                           GuiMsgKey.UI_GUI_RENDER_FAILURE_NO_ID,
                                                           new Object[] { smoResult.getErrorString() }));
                    }
                } catch (SmoException e) {
                    // A thrown exception marks the aggregate as failed. A returned non-zero
                    // code appears in the summary text and also marks the aggregate as failed.
                    returnResult.setErrorCode(StatusOperation.MISSING_ERROR_CODE);
                    // Failure text is taken in the same order as the single-entry branch: target
                    // result, then status, then the exception's result, and last the raw exception
                    // message, which is appended with no leading space.
                    errorSB.append(" ").append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_OP_FAILED));
                    if (e.getOperationStatus() != null) {
                        OperationStatusResult status = e.getOperationStatus();
                        if (status != null) {
                            SnapManagerResult targetResult =
                                    status.getTargetOperationResult();
                            if (targetResult != null) {
                                errorSB.append(" ").append(targetResult.getErrorString());
                            } else {
                                errorSB.append(" ").append(status.getErrorString());
                            }
                        }
                    } else if (e.getSmoResult() != null) {
                        errorSB.append(" ").append(e.getSmoResult().getErrorString());
                    } else {
                        errorSB.append(e.getMessage());
                    }
                }
            }
            // Worked example: two deletes where the second fails give the header, a line with the
            // first label and success text, and a line with the second label and failure text. The
            // aggregate code becomes MISSING_ERROR_CODE, and the full text lives only in
            // errorString because the returned error string is emptied.
            errorString = errorSB.toString();
            returnResult.setErrorString("");
        }
        return returnResult;
    }
}
