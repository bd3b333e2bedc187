/*
 * Deletes one or more backups through the given facade and records how each delete went. A caller
 * supplies the list of backup hierarchies with setCbprs and the force flag with setForced, then
 * calls executeOperation; the list must be set first, because executeOperation calls size() on it.
 * For a single entry, the facade's own result is returned, or the result carried by a
 * SmoException. For several entries, the deletes are summed up in one OperationStatus, and a
 * readable per-backup report is left in errorString for later display.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.delete;

import com.soltevo.dlm.api.soap.OperationStatus;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.facade.SmoFacade;
import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.MsgKey;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * The BackupDeleteSettings class groups together various user provided delete
 * settings required for building the backups delete request.
 */
public class BackupDeleteSettings implements OperationExecutor {

    /**
     * Shared source of the localized headline and per-backup result lines for the multi-delete
     * report.
     */
    private static final MessageManager MESSAGE_MANAGER = MessageManager.getInstance();

    /**
     * Each entry supplies the profile host, the profile name and the backup label for one delete;
     * its success flag is set to true once that delete returns error code 0.
     */
    private List<CBPRHierarchy> cbprs;
    private boolean forced;
    /**
     * Only the multi-backup path writes this; a single delete leaves it as it was.
     */
    private String errorString;

    public List<CBPRHierarchy> getCbprs() {
        return cbprs;
    }

    public void setCbprs(List<CBPRHierarchy> cbprs) {
        this.cbprs = cbprs;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public String getErrorString() {
        return errorString;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    /**
     * For every entry, the facade is first pointed at that entry's profile host and then asked to
     * delete the backup by profile name and label. The two nulls, the false and the force flag are
     * passed unchanged for every backup.
     */
    public SMOResult executeOperation(SmoFacade facade) {
        SMOResult returnResult = null;

        // single backup
        if (cbprs.size() == 1) {
            // An unresolvable host stops the operation by rethrowing as SmoException, so no result
            // is returned.
            try {
                CBPRHierarchy cbpr = cbprs.get(0);

                // set server address
                facade.setServerAddress(InetAddress.getByName(cbpr.getProfile().getHost()));

                // delete backup
                returnResult =
                        facade.deleteBackup(cbpr.getProfile().getName(), cbpr.getBackup().getLabel(), null,
                                            null, false, forced);

                // Only error code 0 counts as success; on any other code the entry's success flag
                // is left untouched, but the result is still returned.
                if (returnResult.getErrorCode() == 0) {
                    // set success for request
                    cbpr.setSuccess(true);
                }
            }
            catch (UnknownHostException uhe) {
                // rethrow the exception as a SmoException
                throw new SmoException(uhe);
            }
            catch (SmoException se) {
                // Picks the most specific result the exception carries: the status's target
                // operation result, else the status itself, else the exception's SmoResult. With
                // none of these, the exception propagates.
                if (se.getOperationStatus() != null) {
                    OperationStatus status = se.getOperationStatus();

                    if (status.getTargetOperationResult() != null) {
                        returnResult = status.getTargetOperationResult();
                    }
                    else {
                        returnResult = status;
                    }
                }
                else if (se.getSmoResult() != null) {
                    returnResult = se.getSmoResult();
                }
                else {
                    // rethrow the SMOException
                    throw se;
                }
            }
        }
        else {
            // multiple backups - operation status to report the
            // results for all deletes
            returnResult = new OperationStatus();

            // string buffer to collect errors that occurred
            StringBuffer errorSB = new StringBuffer();

            // add headline for error messages
            errorSB.append("\n");
            // The report starts with a newline and a localized headline; each backup then adds its
            // own indented line.
            errorSB.append(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.UI_GUI_WIZARDS_MULTI_OPERATION_SUMMARY));

            // process delete requests
            for (CBPRHierarchy cbpr : cbprs) {
                try {
                    // The backup label goes on the line before the delete runs, so even a failed
                    // delete has a line that its outcome text is appended to.
                    errorSB.append("\n  ").append(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.UI_GUI_WIZARDS_BACKUP_DELETE_RESULTS,
                                                                                     cbpr.getBackup().getLabel()));

                    // set server address
                    facade.setServerAddress(InetAddress.getByName(cbpr.getProfile().getHost()));

                    // An UnknownHostException in any iteration ends the whole loop, and the
                    // backups after it are never tried.
                    SMOResult smoResult =
                            facade.deleteBackup(cbpr.getProfile().getName(), cbpr.getBackup().getLabel(), null,
                                                null, false, forced);

                    // A failing delete sets the aggregate code to 99999 but does not stop the
                    // loop. With two backups where the first succeeds and the second fails, both
                    // lines are reported and 99999 is returned.
                    if (smoResult.getErrorCode() != 0) {
                        // delete operation failed
                        returnResult.setErrorCode(99999);
                        errorSB.append(" ").append(MESSAGE_MANAGER
                                .getLocalizedMessage(MsgKey.UI_GUI_RENDER_FAILURE_NO_ID,
                                                     smoResult.getErrorString()));
                    }
                    else {
                        // delete operation succeeded
                        cbpr.setSuccess(true);

                        // append success
                        errorSB.append(" ").append(MESSAGE_MANAGER
                                .getLocalizedMessage(MsgKey.UI_GUI_RENDER_SUCCESS_NO_ID,
                                                     smoResult.getErrorString()));
                    }
                }
                catch (UnknownHostException uhe) {
                    // rethrow the exception as a SmoException
                    throw new SmoException(uhe);
                }
                catch (SmoException se) {
                    // general error - operation failed
                    returnResult.setErrorCode(99999);
                    // Exceptions are counted as failures like nonzero codes. The generic failure
                    // text comes first, followed by the most specific error string available.
                    errorSB.append(" ").append(MESSAGE_MANAGER
                            .getLocalizedMessage(MsgKey.UI_GUI_WIZARDS_OP_FAILED));

                    if (se.getOperationStatus() != null) {
                        OperationStatus status = se.getOperationStatus();

                        if (status != null) {
                            SMOResult targetResult = status.getTargetOperationResult();

                            if (targetResult != null) {
                                errorSB.append(" ").append(targetResult.getErrorString());
                            }
                            else {
                                errorSB.append(" ").append(status.getErrorString());
                            }
                        }
                    }
                    else if (se.getSmoResult() != null) {
                        errorSB.append(" ").append(se.getSmoResult().getErrorString());
                    }
                    else {
                        // With no status or result attached, the exception's own message is the
                        // only detail left to show.
                        errorSB.append(se.getMessage());
                    }
                }
            }

            // keep errors report for the later use
            errorString = errorSB.toString();

            // reset the error string; the per-backup report is kept in errorString
            returnResult.setErrorString("");
        }

        // return result
        return returnResult;
    }
}
