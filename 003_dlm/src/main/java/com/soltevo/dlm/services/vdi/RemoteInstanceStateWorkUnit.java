/*
 * Saves the state of every instance except the local one when constructed, and drives those
 * instances back to that state later. Only the set of instances is persisted. The Operand
 * constructor wraps it in a fresh OracleDatabaseState for the associated backup's database.
 * processBegin and processEnd do nothing. processClose restores the state unless
 * setShouldRestoreDatabaseState(false) was called, in which case it only logs a warning with the
 * current remote states. processAbort always restores.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.Serializable;
import java.util.Set;

/**
 * This WorkUnit saves the state of the remote instances and returns
 * them to that state on close or abort.
 */
public class RemoteInstanceStateWorkUnit extends DatabaseSessionWorkUnit {

	private static final SMOLogger logger = GlobalContext.getLogger(RemoteInstanceStateWorkUnit.class);
	private OracleDatabaseState remoteInstanceState;
	private DatabaseInstanceContainer databaseInstanceContainer;
	private PersistentData persistentData;
	
	protected static class PersistentData implements Serializable {
		protected Set<OracleInstance> oracleInstances;
	}
	
	/**
	 * Only affects processClose; abort restores regardless.
	 */
	private boolean shouldReturnToSavedState = true;
	
	public RemoteInstanceStateWorkUnit(DatabaseInstanceContainer database) {
		this.databaseInstanceContainer = database;

		// Get all of the remote instances and save them in the state variable
		this.remoteInstanceState = database.getDatabaseState().cloneMe();
		// The snapshot is a clone, so removing the local instance and later changes to the live
		// state leave the saved copy alone.
		remoteInstanceState.removeLocalInstance();
		
		// save our state for abort
		persistentData = new PersistentData();
		// The instance set is the only part written to abort data.
		persistentData.oracleInstances = remoteInstanceState.getOracleInstances();
		
		persistAbortData(persistentData);
		
		logger.info(MsgKey.SERVICES_VDI_SAVING_REMOTE_INSTANCE_STATE, remoteInstanceState);
	}
	
	public RemoteInstanceStateWorkUnit(Operand operand) {
		super(operand);

		// Reset to true on reload because the flag is not part of the persisted data.
		this.shouldReturnToSavedState = true;
		this.databaseInstanceContainer = operationCycle.getAssociatedBackup()
				.getDatabaseInstanceContainer();
		persistentData = (PersistentData)loadAbortData();
		this.remoteInstanceState = new OracleDatabaseState(databaseInstanceContainer);
		remoteInstanceState.setOracleInstances(persistentData.oracleInstances);
		
		
	}
	
	@Override
	protected void processBegin(WorkUnit dependantOn) {
		// Do nothing
	}

	@Override
	protected void processEnd() {
		// Do nothing
	}

	@Override
	protected void processClose() {
		if (shouldReturnToSavedState) {
			returnDatabaseToStartingState();
		}
		else {
			logger.warning(MsgKey.PROCESS_OPERATION_REMOTE_STATE_NOT_RESTORED, 
					databaseInstanceContainer.getDatabaseState().remoteInstancesToString());
		}
	}
	
	@Override
	protected void processAbort() {
		returnDatabaseToStartingState();
	}
	
	private void returnDatabaseToStartingState() {
		logger.info(MsgKey.SERVICES_VDI_RETURN_REMOTE_INSTANCE_TO_STARTING_STATE, remoteInstanceState);
		try {
			// A DatabaseSessionException is logged as a warning and swallowed, so close and abort
			// finish even when the state cannot be reached.
			databaseInstanceContainer.getDatabaseState().transitionDatabaseState(remoteInstanceState);
		} catch (DatabaseSessionException e) {
			logger.warning("process.operation.manage.abort.cannotResetState");
		}
	}
	
	public void setShouldRestoreDatabaseState(boolean shouldRestore) {
		this.shouldReturnToSavedState = shouldRestore;
	}
}
