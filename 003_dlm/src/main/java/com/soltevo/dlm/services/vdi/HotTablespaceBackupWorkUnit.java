/*
 * Puts one tablespace into hot backup mode during begin with ALTER TABLESPACE ... BEGIN BACKUP and
 * takes it out during end with END BACKUP, both sent through an open instance. The tablespace name
 * is the persisted abort data, so a unit rebuilt from an Operand finds the same container by name.
 * Offline and read-only tablespaces are skipped in both phases. On abort, the tablespace's backup
 * status is queried and END BACKUP is sent only when that status reads ACTIVE.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.JDBCCommand;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.execution.OracleBackupStatusCommand;
import com.soltevo.dlm.services.execution.OracleBackupStatusResult;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Iterator;

/**
 * Puts a tablespace into hot backup mode using the ALTER TABLESPACE ... BEGIN BACKUP statement.
 */
public class HotTablespaceBackupWorkUnit extends DatabaseSessionWorkUnit {

	private static final SMOLogger logger = GlobalContext.getLogger(HotTablespaceBackupWorkUnit.class);

	// When assertions are disabled, a temporary tablespace is not rejected
	private static final boolean assertionsOff = !HotTablespaceBackupWorkUnit.class.desiredAssertionStatus();
	
	HotTablespaceBackupWorkUnit(TablespaceContainer tablespace) {
		super(tablespace);

		persistAbortData(tablespace.getName());
	}
	
	public HotTablespaceBackupWorkUnit(Operand operand) {
		super(operand);

		String tablespaceName = (String) loadAbortData();
		// The container is resolved from the operation cycle's own database instance container,
		// not from an associated backup.
		container = operationCycle.getDatabaseInstanceContainer().getTablespaceContainerByName(tablespaceName);
	}
    
    @Override
	protected void processBegin(WorkUnit dependantOn) {

		// A temporary tablespace fails with an AssertionError in begin and end only while
		// assertions are enabled for this class; with them disabled, it goes through the same
		// checks and SQL as any other tablespace.
		TablespaceContainer tablespace = (TablespaceContainer) container;
		
		// If the database is not open, then throw an exception
		tablespace.getEnclosingDatabaseInstance().validateOnlineBackupState();
		
		// Ensure that the tablespace is not a temporary tablespace
		if (!tablespace.isTemporary() || assertionsOff) {
		
			// An offline tablespace only logs a warning and is never put into backup mode; end
			// skips it in the same way.
			if (tablespace.isOffline()) {
				logger.warning("services.vdi.hotBackupOfflineTablespace", 
	    				new Object[]{tablespace.getName(), tablespace.getStatus()});
			}

			// If tablespace is READ-ONLY
			else if (tablespace.isReadOnly()) {
				logger.info("services.vdi.hotBackupReadOnlyTablespace", tablespace.getName());
			} 
			
			else {
				// For each datafile in the tablespace...
				Iterator i = tablespace.getDataFiles().iterator();
				// Every datafile is checked before any SQL is sent, so an offline or missing file
				// makes begin fail while the tablespace is still out of backup mode.
				while (i.hasNext()) {
					DataFileContainer datafile = (DataFileContainer) i.next();
					// If the datafile is offline, then throw an exception
					if (datafile.isOffline()) {
	    	    		String errorString = logger.error("services.vdi.hotBackupOfflineFile", 
	    	    				new Object[]{tablespace.getName(), datafile.getName(), datafile.getStatus()});
						throw new DatabaseSessionException(errorString);
					}
					else {
						// If the SMOFile does not exist, then throw an exception
						final SMOFile smoFile = datafile.toSMOFile();  
						if (!smoFile.exists()) {
		    	    		String errorString = logger.error("services.vdi.tablespaceDatafileDoesNotExist", 
		    	    				new Object[]{tablespace.getName(), datafile.getName()});
							throw new DatabaseSessionException(errorString);
						}
					}

				}
				
				final JDBCExecutor openInstanceJDBCExecutor =
		                       executorFactory.createJDBCExecutorForOpenInstance(tablespace.getEnclosingDatabaseInstance());
				
                logger.info("services.vdi.hotTablespaceBackupBegin", tablespace);
                // For a tablespace named USERS this sends ALTER TABLESPACE USERS BEGIN BACKUP.
                JDBCCommand command = new JDBCCommand("ALTER TABLESPACE " + tablespace.getName() + " BEGIN BACKUP");
                openInstanceJDBCExecutor.execute(command);
			}
		}

		else throw new AssertionError("Error in code path: Should not be invoking hot backup of a temporary tablespace");

	}

	@Override
	protected void processEnd() {
		
		TablespaceContainer tablespace = (TablespaceContainer) container;
		final JDBCExecutor openInstanceJDBCExecutor =
		                       executorFactory.createJDBCExecutorForOpenInstance(tablespace.getEnclosingDatabaseInstance());
		
		if (!tablespace.isTemporary() || assertionsOff) {
			// Offline and read-only status are read again at end time, and END BACKUP is sent only
			// when neither holds, matching the begin path.
			if (tablespace.isOffline() || tablespace.isReadOnly()) {
				// Offline and read-only tablespaces were not put into backup mode
			} 
			
			else {
				logger.info("services.vdi.hotTablespaceBackupEnd", tablespace);
				JDBCCommand command = new JDBCCommand("ALTER TABLESPACE " + tablespace.getName() + " END BACKUP");
				openInstanceJDBCExecutor.execute(command);
			}
		}

		else throw new AssertionError("Error in code path: Should not be invoking hot backup of a temporary tablespace");

	
	}
	
	@Override
	protected void processAbort() {

		TablespaceContainer tablespace = (TablespaceContainer) container;
		// Abort uses an executor built from the target credential instead of the open-instance
		// executor used by begin and end.
		final JDBCExecutor jdbcExecutor = executorFactory.createJDBCExecutor(tablespace.getTargetDatabaseCredential());

		// Temporary tablespaces are skipped here whatever the assertion status.
		if (!tablespace.isTemporary()) {
			
			OracleBackupStatusCommand command = new OracleBackupStatusCommand(tablespace);
			OracleBackupStatusResult result = (OracleBackupStatusResult) jdbcExecutor.execute(command);
			String status = result.getBackupStatus(tablespace);
			// Only an ACTIVE backup status leads to END BACKUP, so an abort that comes before
			// BEGIN BACKUP has run sends no SQL.
			if (status.equals("ACTIVE")) {
				logger.info("services.vdi.hotTablespaceBackupEnd", tablespace);
				JDBCCommand executionCommand = new JDBCCommand("ALTER TABLESPACE " + tablespace.getName() + " END BACKUP");
				jdbcExecutor.execute(executionCommand);
			}
		}
		
	}


}
