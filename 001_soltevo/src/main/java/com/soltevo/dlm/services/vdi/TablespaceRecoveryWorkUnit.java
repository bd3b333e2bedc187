package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseState;
import com.soltevo.oracle.database.OracleDatafileStatus;
import com.soltevo.oracle.database.recovery.RecoveryTarget;
import com.soltevo.oracle.jdbc.RowMapper;
import com.soltevo.oracle.jdbc.SoftResultSet;
import com.soltevo.oracle.platform.OracleErrorCode;
import com.soltevo.oracle.platform.OraclePlatform;
import com.soltevo.oracle.platform.SQLPlusCommand;
import com.soltevo.oracle.platform.SQLPlusExecutor;

import java.io.Serializable;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.util.Assert;

/**
 * Work unit for recovering a tablespace.
 */
public class TablespaceRecoveryWorkUnit extends RecoveryWorkUnit {
	
	private static final NALogger logger = NALogger.getLogger( TablespaceRecoveryWorkUnit.class );
	
	/**
	 * The persistent data.
	 */
	private PersistentData persistentData = new PersistentData();
	
	/**
	 * The target database.
	 */
	@Autowired
	@Qualifier("targetOracleDatabase")
	private OracleDatabase targetOracleDatabase;
	
	/**
	 * The accessor to Oracle platform info.
	 */
	@Autowired 
	private OraclePlatform oraclePlatform;
	
	
	/**
	 * Constructor.
	 * @param tablespace	The tablespace.
	 * @param recoveryTarget The recovery target.
	 */
	TablespaceRecoveryWorkUnit( TablespaceContainer tablespace, RecoveryTarget recoveryTarget ) {
		super( tablespace, recoveryTarget );
		persistentData.tablespaceName = tablespace.getName();
	}
	
	
	@Override protected void processBegin( @SuppressWarnings("unused") WorkUnit dependantOn ) {
	}

	
	@Override protected void processEnd() {
		// The result is stored for isRecoveryWorked(). An exception from recovery propagates and
		// leaves the flag unchanged.
		recoveryWorked = recoverTablespace();
	}
	

	/**
	 * Performs recovery of the tablespace
	 * @return	true if the recovery was successful.
	 */
	private boolean recoverTablespace() {
		
		TablespaceContainer tablespace = (TablespaceContainer) container;
		
		// A missing target is reported as a failed recovery rather than thrown as an error.
		if( recoveryTarget == null ) {
			logger.warn( MsgKey.SERVICES_VDI_RECOVERY_TABLESPACE_NONE, tablespace.getName() );
			return false;
		}
		
		// Tablespace restores allow only complete recovery. An incomplete recovery point makes
		// Spring's Assert throw IllegalArgumentException.
		Assert.isTrue( recoveryTarget.getRecoveryPoint().isGuaranteedComplete(), "Cannot specify incomplete recovery for a tablespace restore" );
		
		// A tablespace that is not offline, including the case where no instance is open, is
		// recovered datafile by datafile. An offline tablespace is recovered as a whole and then
		// brought online.
		if( !isTablespaceOffline() ) {
			
			// Get the tablespace's datafiles
			Set<DataFileContainer> dataFileSet = tablespace.filesSet();
			
			// Assume the recovery worked (which will be the case if there are no datafiles in the set).
			boolean returnValue = true;
			
			// Bring each of the tablespace's datafiles back to the proper recovery point
			for( DataFileContainer datafile : dataFileSet ) {
				
				// Every datafile is attempted even after an earlier one fails, and the result is
				// true only if all of them succeed.
				DatafileRecoveryWorkUnit datafileRecoveryWorkUnit = 
						new DatafileRecoveryWorkUnit( datafile, recoveryTarget );						
				
				datafileRecoveryWorkUnit.complete();
				
				// Determine if recovery worked
				returnValue = datafileRecoveryWorkUnit.isRecoveryWorked() && returnValue;
			}
			
			return returnValue;
		}
		
		// The tablespace was offline.
		else {
			
			try {			
				// Log the fact that we're recovering the tablespace.
				logger.info( MsgKey.SERVICES_VDI_RECOVERING_TABLESPACE, tablespace.getName() );					
										
				// Get a SQL*Plus executor for the database's Oracle environment.
				SQLPlusExecutor sqlPlusExecutor = new SQLPlusExecutor( 
					oraclePlatform.createOracleShellExecutor( 
						container.getEnclosingDatabaseInstance().getOracleEnvironment( 
							oraclePlatform ) ) );
				
				// Run the SQL*Plus command to recover the tablespace. 
				sqlPlusExecutor.execute( 
						new SQLPlusCommand( "RECOVER AUTOMATIC TABLESPACE " + tablespace.getName() ) );
			}
			catch ( OracleException e ) {
				
				// Eat the "No Recovery Required" exception, but allow the rest to propagate
				// because that really just means the recovery occurred successfully but it
				// had no recovery to perform because the tablespace was not in a recoverable state
				if ( !e.getErrorCodes().contains( OracleErrorCode.NO_RECOVERY_REQUIRED )) {
					throw e;
				}
			}
			
			// Online the tablespace.
			new TablespaceStateChangeWorkUnit( tablespace, OracleDatafileStatus.ONLINE ).complete();
			
			// Indicate that the tablespace was recovered successfully.
			return true;
		}
	}
	

	/**
	 * Returns true if the tablespace is offline
	 * @return	True if the tablespace is offline.
	 */
	private boolean isTablespaceOffline() {

		OracleDatabaseState currentDbState = targetOracleDatabase.queryState();
		
		// With no open instance, dba_tablespaces cannot be queried, so the tablespace is treated
		// as not offline.
		if( !currentDbState.isAnyInstanceOpen() ) {
			return false;
		}
		
		// Query the tablespace's status
		OracleDatafileStatus oracleResourceState = targetOracleDatabase.getInstanceWithState( OracleState.OPEN, DatabaseStateTarget.EXACT ).getJDBCTemplate().queryForOne( 
			"select status from dba_tablespaces where tablespace_name = ?",
			new RowMapper<OracleDatafileStatus>() {
				public OracleDatafileStatus mapRow( SoftResultSet resultSet ) { 
					return OracleDatafileStatus.toEnum( resultSet.getString( 1 ) );
				}
			},
			new Object[]{ container.getName() }
		);
		
		// Return true if the tablespace's status is offline
		return oracleResourceState == OracleDatafileStatus.OFFLINE;
	}
		

	@Override protected void processAbort() {
	}

	/**
	 * processBegin does nothing, so all the work happens in end().
	 */
	@Override public void complete() {
		begin();
		end();
	}
	
	
	/**
	 * The work unit's persistent data.
	 */
	static class PersistentData implements Serializable {
		protected String tablespaceName;
	}
}
