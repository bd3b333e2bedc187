package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationType;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;

/**
 * Operation for "smo clone remove".  This operation will do any and all operation cycle teardown required to remove
 * the clone associated with a given operation cycle.  In this case, it:
 * <ol>
 *     <li>Shuts down and kills the instance using VDI with reference to the database container that the cloned
 *     database lies upon.</li>
 *     <li>Removes it from the repository</li>
 * </ol>
 */
public class ManageRemoveCloneOperation extends ManageOperation<SnapManagerResult> {
    private static final NALogger logger = NALogger.getLogger(ManageRemoveCloneOperation.class);

    //<editor-fold desc="Constructor, Initialization, Validation">
    public ManageRemoveCloneOperation(SnapManagerSession snapManagerSession, String profileName, String cloneLabel,
                                      OperationId cloneOperationId, boolean isForce)
    {
        super(snapManagerSession, profileName, cloneLabel, cloneOperationId, isForce);
    }

    @Override
    public void validate() {
        super.validate();
        validateLabelOrId();
    }
    //</editor-fold>

    //<editor-fold desc="DoExecute and Helpers">
    @Override
    protected SnapManagerResult doExecute() {
        doRemoveClone();
        return constructGoodResult();
    }

    /**
     * Fails before any session is opened if no clone cycle matches the given id or label. Both
     * sessions are opened even when the clone's status means teardown will be skipped.
     */
    private void doRemoveClone() {
        //Check if there is an operation associated with the given ID or label
        CloneOperationCycle cloneOpCycle = lookupCloneOperationCycle();

        //Get hosts and vdi session
        getSessionManager().openHostSession(getProfile());
        // doNukeClone takes these sessions back from the session manager, so they must be opened
        // before it runs.
        getSessionManager().openDatabaseSession(getProfile());

        //Shut down the clone
        doNukeClone(cloneOpCycle, getSessionManager(), isForce());
    }

    private CloneOperationCycle lookupCloneOperationCycle() {
        return lookupRequiredOperationCycle(CloneOperationCycle.class, targetOperationId, targetOperationLabel);
    }

    /**
     * Tears down the clone's instance and connection when they exist, then removes the cycle from
     * the repository. It refuses while the cycle is still running, even when forced.
     */
    private void doNukeClone(CloneOperationCycle cloneOpCycleToRemove, SessionManager sessionManager, boolean isForced) {
        logger.info(MsgKey.PROCESS_OPERATION_MANAGE_PURGING_CLONE,
                new Object[]{Utils.nullSafeString(cloneOpCycleToRemove.getLabel()), cloneOpCycleToRemove.getId()});

        // The force flag is recorded on the cycle before any teardown, whatever the outcome below.
        cloneOpCycleToRemove.setIsForced(isForced);

        //Check to make sure items below exist.  It's possible that we're left with some sort of half-broken clone
        //if there was an exception during the original operation cycle.
        // Ex., if we never got as far as cracking the dismount clone open and getting Oracle instance handle, it does
        // us no good to try and tear down that instance since we'd never managed to spin it up.
        if (cloneOpCycleToRemove.getCurrentStatus().isSuccess()) {
            // Teardown runs only for a clone whose cycle succeeded. A RuntimeException from
            // destroy or disconnect is rethrown unless forced; when forced it is logged and the
            // repository record is still deleted.
            try {
                HostSession hostSession = sessionManager.getHostSession();
                DatabaseSession databaseSession = sessionManager.getDatabaseSession();
                DatabaseInstanceContainer clonedDatabase = cloneOpCycleToRemove.getDatabaseInstanceContainer();
                DatabaseInstanceContainer originalDatabase =
                        cloneOpCycleToRemove.getClonedFrom().getDatabaseInstanceContainer();

                databaseSession.useExistingDatabaseContainer(originalDatabase); //This is here for ASM when clone had been being deleted.
                // if asm then this container refers to asm disk group and will set the grid user and oracle home
                // required while destroying the clone which was created by grid user
                databaseSession.destroyInstance(clonedDatabase);
                // The storage connection is detached only after the cloned instance has been
                // destroyed.
                hostSession.performDisconnect(cloneOpCycleToRemove.getConnection().getTypedArtifact());
            }catch(RuntimeException e){
                if( !isForced ) {
                    throw e;
                }
                // Forced removal logs the teardown failure and falls through to the repository
                // delete.
                logger.error(MsgKey.PROCESS_OPERATION_CLONE_FORCE_REPOSITORY_DELETE,e);
            }
        } else if (cloneOpCycleToRemove.getCurrentStatus().isRunning()) {
            //It is not possible to force remove a running CloneOperationCycle
            throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_MANAGE_CLONE_INCOMPLETE,
                    new Object[]{cloneOpCycleToRemove.getId(), "smo", "smo"}));
        }

        // Auto-commit is off until the delete, so nothing below is committed unless the delete is.
        cloneOpCycleToRemove.getRepository().setAutoCommit(false);
        try {
        //Sever all associations with other Operation Cycles by setting all of these to null
        cloneOpCycleToRemove.severAssociations();

        //One would expect that severAssociations above will sever the association to the cloned from operation.
        //However, it was observed that the association persists as maybe the association above does not get
        //carried out in time before the transaction aborts
        cloneOpCycleToRemove.setClonedFrom(null);
        // Reached for successful cycles, for forced cycles whose teardown failed, and for cycles
        // that neither succeeded nor are still running (those skip teardown). A running cycle
        // never gets here.
        cloneOpCycleToRemove.setBeingDeleted(true);
        //Remove the clone operation cycle from the repository
        getRepositoryManager().delete(cloneOpCycleToRemove);
        } finally {
            cloneOpCycleToRemove.getRepository().restorePreviousAutoCommit();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Getter Overrides">
    @Override
    public ManageOperationType getManageOperationType() {
        return ManageOperationType.REMOVE_CLONE;
    }

    @Override
    public String getName() {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_MANAGE_REMOVE_CLONE_OPERATION_NAME);
    }
    //</editor-fold>

    @Override
    public void assertRunnableOnLocalhost() throws RemoteException {
        // The check uses the target id or label, so it works before the cycle has been looked up.
        assertOperationWasRunUponLocalhost(getTargetOperationId(), getTargetOperationLabel());
    }
}
