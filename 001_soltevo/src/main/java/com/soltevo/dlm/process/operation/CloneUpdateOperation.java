/*
 * Updates the comment stored on an existing clone's operation cycle. The clone is addressed by
 * cloneLabel or cloneId, and validate runs both through two ValidationUtils checks. doExecute
 * looks up the clone cycle and refuses it when its status is FAILED. Otherwise it stores the
 * comment only when one was given and returns a good result. Both wantsRepository and
 * updatesProfile return true.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;

public class CloneUpdateOperation extends NonOpCycleOperation< SnapManagerResult > {

    private static final NALogger logger = NALogger.getLogger( CloneUpdateOperation.class );

    private OperationId cloneId;

    private String cloneLabel;

    private String comment;

    public CloneUpdateOperation( SnapManagerSession snapManagerSession, String profileName,
            String cloneLabel, OperationId cloneId, String comment ) {
        super( snapManagerSession, profileName );
        this.cloneId = cloneId;
        this.cloneLabel = cloneLabel;
        this.comment = comment;
    }



    /**
     * The body is empty, so no host restriction applies and this method never throws.
     */
    public void assertRunnableOnLocalhost() throws RemoteException {
        // We can run on any host.
    }



    @Override
    protected SnapManagerResult doExecute() {
        // Resolves the clone cycle from cloneId and cloneLabel, the same pair that validate
        // checks.
        CloneOperationCycle cloneOpCycle =
                lookupRequiredOperationCycle( CloneOperationCycle.class, cloneId, cloneLabel );

        // A FAILED clone is rejected before anything changes, so its comments stay as they were.
        // The logged error text also becomes the exception message.
        if ( OperationCycleStatus.FAILED.equals( cloneOpCycle.getCurrentStatus() ) ) {
            String errorMessage = logger.error( MsgKey.PROCESS_OPERATION_CANNOT_UPDATE_FAILED_CLONE );
            throw new OperationException( errorMessage );
        }

        // A null comment leaves the existing comments untouched and still returns a good result.
        // An empty string is not null, so it is stored.
        if ( comment != null ) {
            cloneOpCycle.setComments( comment );
        }
        return constructGoodResult();
    }

    @Override
    public String getName() {
        return MessageBundle.localizeMessage( MsgKey.PROCESS_OPERATION_CLONE_UPDATE_OPERATION_NAME );
    }

    @Override
    public void validate() {

        ValidationUtils.validateLabelOrId( MsgKey.PROCESS_COMMON_ID_OR_LABEL, cloneLabel, cloneId );
        ValidationUtils.validateNotLabelAndId( MsgKey.PROCESS_COMMON_ID_AND_LABEL, cloneLabel, cloneId );

        // Null or empty comments skip field verification entirely, though an empty one is still
        // stored in doExecute.
        if ( !Utils.isEmpty( comment ) ) {
            ValidationUtils.verifyField( "clone.attribute", comment,
                    GuiMsgKey.UI_GUI_WIZARDS_CLONE_COMMENT_LABEL, "cloneComment", false );
        }
    }

    @Override
    protected boolean wantsRepository() {
        return true;
    }

    @Override
    protected boolean updatesProfile() {
        return true;
    }
}
