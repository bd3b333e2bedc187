package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.OracleState;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * LocalInstanceStateWorkUnit is responsible for saving the local host Oracle instance state from the time it
 * is saved until the time it is closed.  Optionally, the work unit can be set to not return to the saved state.
 * Other units will then be able to set whatever state they want as the local database instance state, making 
 * sure to set it back to the saved value before the completion of this work unit.
 */
public class LocalInstanceStateWorkUnit extends DatabaseSessionWorkUnit
{
    final private static SMOLogger logger = GlobalContext.getLogger( LocalInstanceStateWorkUnit.class );
    private OracleState savedLocalInstanceState;
    private DatabaseInstanceContainer databaseInstanceContainer; 
    private boolean shouldReturnToSavedState = true;

    public LocalInstanceStateWorkUnit( DatabaseInstanceContainer database )
    {
        // The state is captured at construction. Later units may change the local instance state,
        // and close or abort transitions it back to this value.
        savedLocalInstanceState = database.getDatabaseState().getLocalInstanceState();
        databaseInstanceContainer = database;

        // The saved state is persisted so that the Operand constructor can reload it when the
        // operation is resumed by a different object.
        persistAbortData( savedLocalInstanceState );

        logger.info( MsgKey.SERVICES_VDI_SAVING_LOCAL_INSTANCE_STATE, savedLocalInstanceState );
    }

    public LocalInstanceStateWorkUnit( Operand operand )
    {
        super( operand );

        // Reloads the state persisted by the other constructor. The cast expects the abort data to
        // be an OracleState.
        savedLocalInstanceState = (OracleState) loadAbortData();
        shouldReturnToSavedState = true;
        databaseInstanceContainer = operationCycle.getAssociatedBackup().getDatabaseInstanceContainer();
    }

    protected void processBegin( WorkUnit dependantOn )
    {
    }

    protected void processEnd()
    {
    }

    protected void processClose()
    {
        // Close honours setShouldRestoreDatabaseState. With restore turned off, the current local
        // state is left as it is and only logged.
        if ( shouldReturnToSavedState ) returnDatabaseToStartingState();
        else
        {
            logger.warning( MsgKey.PROCESS_OPERATION_LOCAL_STATE_NOT_RESTORED, 
                            databaseInstanceContainer.getDatabaseState().localInstanceToString() );
        }
    }

    protected void processAbort()
    {
        // Abort restores the saved state regardless of the restore flag.
        returnDatabaseToStartingState();
    }

    private void returnDatabaseToStartingState()
    {
        logger.info( MsgKey.SERVICES_VDI_RETURN_LOCAL_INSTANCE_TO_STARTING_STATE, savedLocalInstanceState );

        // A failed transition is logged and swallowed, so close and abort do not throw from here.
        try
        {
            databaseInstanceContainer.getDatabaseState().transitionLocalInstanceState( savedLocalInstanceState );
        }
        catch ( DatabaseSessionException e )
        {
            logger.warning( "process.operation.manage.abort.cannotResetState" );
        }
    }

    /**
     * Sets whether the database should be restored to the saved database state when the work unit is closed.
     */
    public void setShouldRestoreDatabaseState( boolean shouldRestore )
    {
        shouldReturnToSavedState = shouldRestore;
    }
}
