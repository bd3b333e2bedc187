/*
 * Prepares one tablespace for restore and recovers it afterwards. processBegin records whether any
 * instance is open and checks the datafile paths when the local instance is mounted or open. When
 * an instance is open, it refuses a SYSTEM tablespace, then offlines each datafile in archivelog
 * mode or the whole tablespace otherwise, recording which. processEnd registers an AbortHelper and
 * then recovers using the mode set through setRecoveryMode. processAbort recovers with ALLLOGS
 * when the tablespace is not reported ONLINE. Each change to PersistentData is re-persisted so a
 * unit reloaded from an Operand continues with the same decisions.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.OracleState;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.repository.processing.RecoveryMode;
import com.soltevo.dlm.repository.processing.RestoreOperationCycle;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.JDBCCommand;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.execution.OracleContainerStatusCommand;
import com.soltevo.dlm.services.execution.OracleContainerStatusResult;
import com.soltevo.dlm.services.execution.OracleErrorCode;
import com.soltevo.dlm.services.execution.OracleExecutionException;
import com.soltevo.dlm.services.execution.SQLPlusCommand;
import com.soltevo.dlm.services.execution.SQLPlusExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.Serializable;
import java.util.Iterator;

public class TablespaceRestoreWorkUnit extends DatabaseSessionWorkUnit {

	private static final SMOLogger logger = GlobalContext.getLogger(TablespaceRestoreWorkUnit.class);
	
	/**
	 * State that must survive a reload; each setter writes it back with persistAbortData.
	 */
	static class PersistentData implements Serializable {
		
		/**
		 * Captured in processBegin; during recovery it decides whether the tablespace is put back
		 * online.
		 */
		protected boolean isAnyInstanceOpen;
		/**
		 * If we offlined the tablespace, then we also need to online it
		 */
		protected boolean didWeOfflineTablespace;
		/**
		 * Stays null until setRecoveryMode is called; processEnd passes it to recoverTablespace.
		 */
		protected RecoveryMode recoveryMode;
		protected String tablespaceName;

		
	}

	private PersistentData persistentData;

	/**
	 * Only the name is filled in here; the flags start false and the mode null.
	 */
	TablespaceRestoreWorkUnit(TablespaceContainer tablespace) {
		super(tablespace);

		persistentData = new PersistentData();
		persistentData.tablespaceName = tablespace.getName();
		persistAbortData(persistentData);
	}

	public TablespaceRestoreWorkUnit(Operand operand) {
		super(operand);
		
		persistentData = (PersistentData) loadAbortData();
		BackupOperationCycle backupOperationCycle = operationCycle.getAssociatedBackup();
		
		// Resolved by name through the associated backup, whereas AbortHelper resolves through the
		// backup restored from.
		container = backupOperationCycle.getDatabaseInstanceContainer()
				.getTablespaceContainerByName(persistentData.tablespaceName);
	}

	protected RecoveryMode getRecoveryMode() {
		return persistentData.recoveryMode;
	}

	protected void setRecoveryMode(RecoveryMode recoveryMode) {
		persistentData.recoveryMode = recoveryMode;
		// Persisted at once so a unit reloaded after this point sees the mode.
		persistAbortData(persistentData);
	}

	protected boolean didWeOfflineTablespace() {
		return persistentData.didWeOfflineTablespace;
	}

	protected void setDidWeOfflineTablespace(boolean didWeOfflineIt) {
		persistentData.didWeOfflineTablespace = didWeOfflineIt;
		// Persisted at once because recoverTablespace branches on this flag, possibly after a
		// reload.
		persistAbortData(persistentData);
	}
	
	@Override
	protected void processBegin(WorkUnit dependantOn) {
		
		TablespaceContainer tablespace = (TablespaceContainer) this.container;
		
		JDBCExecutor jdbcExecutor = executorFactory
				.createJDBCExecutor(tablespace.getCurrentTargetDatabaseCredential());
		executorFactory.createSQLPlusExecutor(
				tablespace.getCurrentHostCredential(), 
				tablespace.getCurrentTargetDatabaseCredential());

		OracleDatabaseState currentDbState = tablespace
				.getEnclosingDatabaseInstance().getDatabaseState();

		persistentData.isAnyInstanceOpen = currentDbState.isAnyInstanceOpen();
		// Saved before anything is offlined, so a later abort or recovery sees the value that held
		// at the start.
		persistAbortData(persistentData);
		logger.internal(
				"TablespaceRestoreWorkUnit: isAnyInstanceOpen="
						+ persistentData.isAnyInstanceOpen);

		// The datafile path check only runs when the local instance is mounted or open.
		if(currentDbState.getLocalInstanceState().isMountedOrOpen()) {
			// make sure datafile paths have not changed
			for(Iterator i = tablespace.filesIterator(); i.hasNext();) {
				DataFileContainer datafile = (DataFileContainer)i.next();
				DatafileRestoreWorkUnit.assertDataFilePathUnchanged(datafile, jdbcExecutor);
			}
		}
		
		// With no instance open nothing is offlined, and didWeOfflineTablespace keeps its current
		// value (false on a new unit).
		if (persistentData.isAnyInstanceOpen) {

			// Cannot restore a system container while the database is online.
			if (tablespace.isSystem()) {
				String error = logger.error("services.vdi.cannotRestoreSystemTablespaceOnline", tablespace.getName());
				throw new DatabaseSessionException(error);
			}

			if ( tablespace
					.getEnclosingDatabaseInstance().getIsInArchiveLogMode() ) {
				// In archive log mode the datafiles are offlined one by one
				// and later recovered individually.
				setDidWeOfflineTablespace(false);
				for(Iterator i = tablespace.filesIterator(); i.hasNext();) {
					DataFileContainer datafile = (DataFileContainer)i.next();
					DatafileRestoreWorkUnit.offlineDatafile(datafile, executorFactory);
				}
			}
			else {
				/*
				 * In noarchivelog mode the whole tablespace is offlined
				 */
				setDidWeOfflineTablespace(true);
				try {
					offlineTablespace(tablespace, executorFactory);
				} catch (OracleExecutionException e) {
					// Only the error-opening-datafile code is turned into a
					// DatabaseSessionException with a restore-specific message; any other Oracle
					// error is rethrown unchanged.
					if(e.getErrorCodes().contains(OracleErrorCode.ERROR_OPENING_DATAFILE)) {
						String error = logger.error("services.vdi.cannotOfflineTablespaceErrorOpeningDatafileForRestore", e.toString());
						throw new DatabaseSessionException(error);
					}
					else {
						throw e;
					}
				}
			}
		}
	}
	
	/**
	 * Shared with AbortHelper. An already-offline tablespace or a file that is not online counts
	 * as success; every other Oracle error propagates.
	 */
	public static void offlineTablespace(TablespaceContainer tablespace, ExecutorFactory executorFactory) {
		JDBCExecutor jdbcExecutor = executorFactory
				.createJDBCExecutorForOpenInstance(tablespace
						.getEnclosingDatabaseInstance());

		try {
			logger.info("services.vdi.offliningTablespace", tablespace.getName());
			jdbcExecutor
					.execute(new JDBCCommand("ALTER TABLESPACE "
							+ tablespace.getName() + " OFFLINE"));

		} catch (OracleExecutionException e) {
			// If the targeted tablespace is already offline
			// that is fine
			if (e.getErrorCodes().contains(
					OracleErrorCode.TABLESPACE_NOT_ONLINE)) {
				// nothing to do --
			} else if (e.getErrorCodes().contains(
					OracleErrorCode.FILE_NOT_ONLINE)) {
				// the file is not online
				// nothing to do
			} else {
				throw e;
			}
		}
	}
	
	/**
	 * Unlike offlineTablespace, no error code is tolerated, so any failure propagates to the
	 * caller.
	 */
	public static void onlineTablespace(TablespaceContainer tablespace, ExecutorFactory executorFactory) {
		logger.info("services.vdi.onliningTablespace", tablespace.getName());

		JDBCExecutor jdbcExecutor = executorFactory
				.createJDBCExecutorForOpenInstance(tablespace.getEnclosingDatabaseInstance());
		// put the tablespace back online
		jdbcExecutor.execute(new JDBCCommand("ALTER TABLESPACE "
				+ tablespace.getName() + " ONLINE"));

	}

	@Override
	protected void processEnd() {
		
		TablespaceContainer tablespace = (TablespaceContainer)container;
		
		// Register a helper that offlines the tablespace again if the operation aborts.
		AbortHelper abortHelper = new TablespaceRestoreWorkUnit.AbortHelper(tablespace);
		// The helper's begin and end run before recoverTablespace, so it already exists if
		// recovery throws.
		abortHelper.begin();
		abortHelper.end();
		
		// recover
		recoverTablespace(getRecoveryMode(), false);
	}

	@Override
	protected void processAbort() {
		
		TablespaceContainer tablespace = (TablespaceContainer)container;
		JDBCExecutor jdbcExecutor = executorFactory
				.createJDBCExecutor(tablespace.getCurrentTargetDatabaseCredential());

		OracleContainerStatusCommand oracleContainerStatusCommand = new OracleContainerStatusCommand(tablespace);
		OracleContainerStatusResult oracleContainerStatusResult = (OracleContainerStatusResult) jdbcExecutor
				.execute(oracleContainerStatusCommand);

		// A null status skips recovery. Any value not exactly equal to "ONLINE" (case-sensitive
		// here, unlike AbortHelper) triggers ALLLOGS recovery in abort mode.
		String containerStatus = oracleContainerStatusResult.getContainerStatus(tablespace);
		// If the tablespace is not online, media recover it.
		if( containerStatus != null) {
			if( !containerStatus.equals("ONLINE")) {
				recoverTablespace(RecoveryMode.ALLLOGS, true);
			}
		}
	}
	
	/**
	 * NONE only logs a warning. ALLLOGS recovers the whole tablespace if this unit offlined it,
	 * and otherwise recovers each datafile. Any other mode reaches an assert, which does nothing
	 * unless assertions are enabled.
	 */
	private void recoverTablespace(RecoveryMode recoveryMode, boolean isAbort) {
		TablespaceContainer tablespace = (TablespaceContainer) this.container;
		if( recoveryMode.isNone() ) {
			logger.warning("services.vdi.recoveryTablespaceNone", tablespace.getName());
		}
		else if (recoveryMode.isAllLogs()) {
			if (didWeOfflineTablespace()) {

				try {
					logger.info("services.vdi.recoveringTablespace", tablespace.getName());
					
					SQLPlusExecutor sqlPlusExecutor = 
						executorFactory.createSQLPlusExecutor(
								tablespace.getCurrentHostCredential(), 
								tablespace.getCurrentTargetDatabaseCredential());


					// Run through SQL*Plus; a no-recovery-required error is treated as success and
					// any other error is rethrown.
					sqlPlusExecutor.execute(new SQLPlusCommand("RECOVER AUTOMATIC TABLESPACE "
							+ tablespace.getName()));
				} catch (OracleExecutionException e) {
					// No recovery required
					if (e.getErrorCodes().contains(
							OracleErrorCode.NO_RECOVERY_REQUIRED)) {
					} else {
						throw e;
					}
				}

				// The tablespace is onlined only if some instance was open at processBegin.
				if (persistentData.isAnyInstanceOpen) {
					executorFactory
							.createJDBCExecutor(tablespace.getCurrentTargetDatabaseCredential());

					TablespaceRestoreWorkUnit.onlineTablespace(tablespace, executorFactory);
				}
			} else {
				for(Iterator i = tablespace.filesIterator(); i.hasNext();) {
					DataFileContainer datafile = (DataFileContainer)i.next();
					// Abort recovers under the original datafile name, while normal recovery uses
					// the restored name.
					String datafileName = isAbort ? datafile.getName() : datafile.getRestoredName();
					// If aborting, do not attempt recovery on datafiles that do not exist
					if(isAbort) {
						// In abort mode, datafiles whose file is not present are skipped.
						if (!datafile.toSMOFile().exists()) {
							continue;
						}
					}
					
					DatafileRestoreWorkUnit.recoverDatafile(datafile, 
							datafileName, 
							recoveryMode, 
							persistentData.isAnyInstanceOpen, 
							executorFactory);
				}
			}
		} else {
			// It is impossible to request either a date or a SCN based
			// recovery on a tablespace. So just double check it was not
			// requested.
			assert (false) : "Cannot specify incomplete recovery for a tablespace restore";
		}
	}
	
	/**
	 * Separate work unit that persists only the tablespace name. On abort, it offlines the
	 * tablespace again if the local instance is open and the tablespace reports ONLINE. It
	 * offlines each datafile in archivelog mode and the whole tablespace otherwise, mirroring
	 * processBegin.
	 */
	public static class AbortHelper extends DatabaseSessionWorkUnit {
		
		private PersistentData persistentData;
		
		static class PersistentData implements Serializable {
			protected String tablespaceName;
		}
		
		AbortHelper(TablespaceContainer tablespace) {
			super(tablespace);
			
			persistentData = new PersistentData();
			persistentData.tablespaceName = tablespace.getName();
			persistAbortData(persistentData);
		}
		
		public AbortHelper(Operand operand) {
			super(operand);
			persistentData = (PersistentData) loadAbortData();
			// Requires the operation cycle to be a RestoreOperationCycle; any other cycle type
			// throws ClassCastException here.
			BackupOperationCycle backupOperationCycle = 
				((RestoreOperationCycle)(RestoreOperationCycle) operationCycle).getBackupRestoredFrom();
			
			container = backupOperationCycle.getDatabaseInstanceContainer()
					.getTablespaceContainerByName(persistentData.tablespaceName);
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
		protected void processAbort() {
			
			TablespaceContainer tablespace = (TablespaceContainer) this.container;
			// If the instance is open then the tablespace must be offlined.
			OracleState databaseState = tablespace
					.getEnclosingDatabaseInstance().getDatabaseState()
					.getLocalInstanceState();

			// Only the local instance's state is checked here, whereas processBegin looks at
			// whether any instance is open.
			if (databaseState.isOpen()) {
				JDBCExecutor jdbcExecutor = executorFactory
						.createJDBCExecutor(tablespace.getCurrentTargetDatabaseCredential());

				OracleContainerStatusCommand oracleContainerStatusCommand = new OracleContainerStatusCommand(
						tablespace);
				OracleContainerStatusResult oracleContainerStatusResult = (OracleContainerStatusResult) jdbcExecutor
						.execute(oracleContainerStatusCommand);

				// If the tablespace is online then offline it
				String containerStatus = oracleContainerStatusResult
						.getContainerStatus(tablespace);
				// equalsIgnoreCase on the literal also handles a null status, which counts as not
				// online.
				if ("ONLINE".equalsIgnoreCase(containerStatus)) {
					if( tablespace
							.getEnclosingDatabaseInstance().getIsInArchiveLogMode()) {
						
						for(Iterator i = tablespace.filesIterator(); i.hasNext();) {
							DataFileContainer datafile = (DataFileContainer)i.next();
							DatafileRestoreWorkUnit.offlineDatafile(datafile, executorFactory);
						}
					}
					else {
						TablespaceRestoreWorkUnit
							.offlineTablespace(tablespace, executorFactory);
					}
				
				}					
			}
		}

	}
	
}
