package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseInstance;
import com.soltevo.oracle.database.OracleDatafileStatus;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Work unit for tablespace state changes.
 */
public class TablespaceStateChangeWorkUnit extends DatabaseSessionWorkUnit 
implements SingleStepWorkUnit {
	
	private static final NALogger logger = NALogger.getLogger( PrepTablespaceForRestoreWorkUnit.class );
	
	/**
	 * The new status.
	 */
	private OracleDatafileStatus newStatus;
	
	/**
	 * The target Oracle database.
	 */
	@Autowired
	@Qualifier("targetOracleDatabase")
	private OracleDatabase targetOracleDatabase;
	
	
	/**
	 * Constructs an object for making the specified state change to the tablespace.
	 * @param tablespace	The tablespace.
	 * @param newStatus		The new tablespace status.
	 */
	public TablespaceStateChangeWorkUnit( TablespaceContainer tablespace, OracleDatafileStatus newStatus ) {
		super( tablespace );
		this.newStatus = newStatus;
	}

	
	@Override protected void processBegin( @SuppressWarnings("unused") WorkUnit dependantOn ) {
	}

	
	@Override protected void processEnd() {
		// Any status other than ONLINE is treated as an offline request.
		if( newStatus == OracleDatafileStatus.ONLINE ) {
			onlineTablespace();
		}
		else {
			offlineTablespace();
		}
	}
	
	
	/**
	 * processBegin does nothing, so all the work happens in end().
	 */
	@Override public void complete() {
		begin();
		end();
	}
	
	
	@Override protected void processAbort() {
		
		TablespaceContainer tablespace = (TablespaceContainer) container;
		
		// Abort only inspects and logs, and it never reverses the state change.
		OracleState localInstanceState = targetOracleDatabase.queryState().getLocalInstanceState();
		if( localInstanceState.isMountedOrOpen() ) {
			
			// If the container is not known to be in the desired "abort" state, then log a warning
			OracleDatabaseInstance localInstance = targetOracleDatabase.getLocalInstance();
			OracleDatafileStatus tablespaceStatus = localInstance.queryAggregateDataFileStatusForTablespace( tablespace.getName() );
			
			// Skip aborting the tablespace state change if the abort state and the current container state match
			OracleDatafileStatus abortStatus = ( newStatus == OracleDatafileStatus.ONLINE ? OracleDatafileStatus.OFFLINE : OracleDatafileStatus.ONLINE );
			// The abort state is the opposite of the request: OFFLINE for an ONLINE request,
			// ONLINE otherwise. A match is logged internally, and a mismatch produces a warning.
			if( tablespaceStatus == abortStatus ) {
				logger.internal( "Skipping abort of TablespaceStateChangeWorkUnit because tablespace '" + container.getName() + "' is already in state " + abortStatus );
			}
			else {
				logger.warn( MsgKey.SERVICES_VDI_CHANGE_TABLESPACE_STATE_ABORT, container.getName(), tablespaceStatus, abortStatus );
			}
		}
		else {
			logger.internal( "Skipping abort of TablespaceStateChangeWorkUnit because database is not mounted or open" );
		}
	}
	
	
	/**
	 * Brings the associated tablespace online.
	 */
	public void onlineTablespace() {
		
		TablespaceContainer tablespace = (TablespaceContainer) container;
		
		// Online the specified tablespace
		OracleDatabaseInstance databaseInstance;
		try {
			// Only an instance in exactly the OPEN state is accepted. If none exists, the change
			// is skipped with an info message instead of failing.
			databaseInstance = targetOracleDatabase.getInstanceWithState( OracleState.OPEN, DatabaseStateTarget.EXACT );
		}
		catch ( OracleException e ) {
			logger.info( MsgKey.SERVICES_VDI_TABLESPACE_NO_OPEN_INSTANCES, OracleDatafileStatus.ONLINE, tablespace.getName() );
			return;
		}
		
		// If the desired status is already in place, log that fact and return
		OracleDatafileStatus tablespaceStatus = databaseInstance.queryAggregateDataFileStatusForTablespace( tablespace.getName() );
		// An already online tablespace makes this a no-op, so repeating the call issues no second
		// online.
		if ( tablespaceStatus != null && tablespaceStatus == OracleDatafileStatus.ONLINE  ) {
			logger.info( MsgKey.SERVICES_VDI_TABLESPACE_ALREADY_IN_STATE, OracleDatafileStatus.ONLINE, tablespace.getName() );
		}
		
		// Otherwise, do the online ...
		else {
			databaseInstance.onlineTablespace( tablespace.getName() );
		}
	}
	
	
	/**
	 * Takes the associated tablespace offline.
	 */
	public void offlineTablespace() {
		
		TablespaceContainer tablespace = (TablespaceContainer) container;
		
		// Offline the specified tablespace
		OracleDatabaseInstance databaseInstance;
		try {
			// Only an instance in exactly the OPEN state is accepted. If none exists, the offline
			// is skipped with an info message instead of failing.
			databaseInstance = targetOracleDatabase.getInstanceWithState( OracleState.OPEN, DatabaseStateTarget.EXACT );
		}
		catch( OracleException e ) {
			logger.info( MsgKey.SERVICES_VDI_TABLESPACE_NO_OPEN_INSTANCES, OracleDatafileStatus.OFFLINE, tablespace.getName() );
			return;
		}
		
		// If tablespace is already offline, log that fact and return
		OracleDatafileStatus tablespaceStatus = databaseInstance.queryAggregateDataFileStatusForTablespace( tablespace.getName() );
		// An already offline tablespace makes this a no-op, so repeating the call issues no second
		// offline.
		if( tablespaceStatus != null && tablespaceStatus == OracleDatafileStatus.OFFLINE ) {
			logger.info( MsgKey.SERVICES_VDI_TABLESPACE_ALREADY_IN_STATE, OracleDatafileStatus.OFFLINE, tablespace.getName() );	
		}
		
		// Otherwise, do the offline ...
		else {
			databaseInstance.offlineTablespace( tablespace.getName() );
		}
	}
}
