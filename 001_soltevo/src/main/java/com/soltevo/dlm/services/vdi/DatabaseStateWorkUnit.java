/*
 * Records the database state before a session changes it and puts it back when the session closes
 * or aborts. queryAndSaveLocalInstanceState captures the overall state, the open mode and, on
 * Windows, the service state. queryAndSaveRemoteInstanceStates later merges a fresh query into
 * that record. processClose restores the record unless setShouldRestoreDatabaseState(false) was
 * called, in which case it only logs the current local state. processAbort always restores, and
 * nothing is restored when no state was ever saved.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.windows.ServiceState;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.database.LocalOracleDatabaseInstance;
import com.soltevo.oracle.database.OpenMode;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseState;
import com.soltevo.oracle.database.WindowsLocalOracleDatabaseInstance;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class DatabaseStateWorkUnit extends DatabaseSessionWorkUnit {
	private static final NALogger logger = NALogger.getLogger(DatabaseStateWorkUnit.class);
	private SavedState savedState;

	/**
	 * True by default, so close restores the state unless told otherwise.
	 */
	private boolean shouldReturnToSavedState = true;

	@Autowired
	@Qualifier("targetOracleDatabase")
	private OracleDatabase targetOracleDatabase;

	/**
	 * Uses the constructor without a container, so container stays null.
	 */
	public DatabaseStateWorkUnit() {
		savedState = new SavedState();
	}

	@Override
	protected void processBegin(WorkUnit dependantOn) {
	}

	@Override
	protected void processEnd() {
	}

	@Override
	protected void processClose() {
		// savedState.databaseState is null until a query method runs, so close does nothing before
		// that.
		if ((savedState != null) && (savedState.databaseState != null)) {
			if (shouldReturnToSavedState) {
				returnDatabaseToStartingState();
			} else {
				LocalOracleDatabaseInstance localInstance = targetOracleDatabase.getLocalInstance();

				logger.warn(MsgKey.SERVICES_VDI_DATABASE_STATE_NOT_RESTORED, localInstance.queryState());
			}
		}
	}

	@Override
	protected void processAbort() {
		if ((savedState != null) && (savedState.databaseState != null)) {
			returnDatabaseToStartingState();
		}
	}

	void queryAndSaveLocalInstanceState() {
		savedState.databaseState = targetOracleDatabase.queryState();
		savedState.openMode = targetOracleDatabase.queryOpenMode(savedState.databaseState);
		LocalOracleDatabaseInstance localInstance = targetOracleDatabase.getLocalInstance();

		if ((localInstance instanceof WindowsLocalOracleDatabaseInstance)) {
			savedState.serviceState = ((WindowsLocalOracleDatabaseInstance) localInstance).queryServiceState();
		}

		logger.info(MsgKey.SERVICES_VDI_SAVING_DATABASE_STATE, savedState);
	}

	/**
	 * Passes the saved state as the local side of the merge, so call this after
	 * queryAndSaveLocalInstanceState.
	 */
	void queryAndSaveRemoteInstanceStates() {
		OracleDatabaseState databaseState = targetOracleDatabase.queryState();
		OracleDatabaseState syntheticDatabaseState = OracleDatabaseState.mergeLocalAndRemoteStates(savedState.databaseState, databaseState);
		savedState.databaseState = syntheticDatabaseState;

		logger.info(MsgKey.SERVICES_VDI_SAVING_DATABASE_STATE, savedState);
	}

	private void returnDatabaseToStartingState() {
		logger.info(MsgKey.SERVICES_VDI_RETURN_DATABASE_TO_STARTING_STATE, savedState);

		try {
			// Returns the database to both the saved state and the saved open mode.
			targetOracleDatabase.transitionState(savedState.databaseState, savedState.openMode);
			LocalOracleDatabaseInstance localInstance = targetOracleDatabase.getLocalInstance();

			// serviceState is set only for Windows instances, which matches this check.
			if ((localInstance instanceof WindowsLocalOracleDatabaseInstance)) {
				((WindowsLocalOracleDatabaseInstance) localInstance).transitionServiceState(savedState.serviceState);
			}
		} catch (OracleException e) {
			// An OracleException is logged as a warning and not rethrown, so close and abort carry
			// on; other exceptions still propagate.
			logger.warn(MsgKey.SERVICES_VDI_CANNOT_RETURN_DATABASE_TO_STARTING_STATE, e, e.getLocalizedMessage());
		}
	}

	public void setShouldRestoreDatabaseState(boolean shouldRestore) {
		shouldReturnToSavedState = shouldRestore;
	}

	/**
	 * Serializable record of the captured state. serviceState stays null for instances that are
	 * not WindowsLocalOracleDatabaseInstance, and toString then prints only the database state.
	 */
	private static class SavedState implements Serializable {
		OracleDatabaseState databaseState;
		ServiceState serviceState;
		OpenMode openMode;

		public String toString() {
			if (serviceState == null) {
				return databaseState.toString();
			}
			return String.format("Database[%s], Service[%s]", new Object[] { databaseState, serviceState });
		}
	}
}
