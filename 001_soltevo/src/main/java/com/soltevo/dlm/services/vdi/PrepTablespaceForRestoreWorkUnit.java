package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.processing.RecoveryMode;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseState;
import com.soltevo.oracle.database.OracleDatafileStatus;
import com.soltevo.oracle.platform.OracleErrorCode;

import java.io.Serializable;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Work unit for preparing a tablespace for restore.
 */
public class PrepTablespaceForRestoreWorkUnit extends DatabaseSessionWorkUnit 
implements SingleStepWorkUnit {
	
	private static final NALogger logger = NALogger.getLogger( PrepTablespaceForRestoreWorkUnit.class );
	
	/**
	 * The persistent data.
	 */
	private PersistentData persistentData = new PersistentData();
	
	/**
	 * The target Oracle database.
	 */
	@Autowired
	@Qualifier("targetOracleDatabase")
	private OracleDatabase targetOracleDatabase;
	
	
	 /**
	  * Constructor.
	  * @param tablespace	The tablespace.
	  */
	PrepTablespaceForRestoreWorkUnit( TablespaceContainer tablespace ) {
		super( tablespace );
		// The name is kept in the serializable persistent data alongside the container.
		persistentData.tablespaceName = tablespace.getName();
	}
	
	
	/**
	 * Get the recovery mode.
	 * @return	the recovery mode.
	 */
	protected RecoveryMode getRecoveryMode() {
		return persistentData.recoveryMode;
	}
	
	
	/**
	 * Set the recovery mode.
	 * @param recoveryMode	The recovery mode.
	 */
	protected void setRecoveryMode( RecoveryMode recoveryMode ) {
		// The value is kept only in persistent data, and processEnd does not consult it.
		persistentData.recoveryMode = recoveryMode;
	}

	@Override protected void processBegin( @SuppressWarnings("unused") WorkUnit dependantOn ) {
	}

	
	@Override protected void processEnd() {
		
		TablespaceContainer tablespace = (TablespaceContainer) container;
		
		// The stamming here is hard to control. It needs to be able to work with snapclone restores
		// and for user supplied restore requests. It will prep any existing tablespace for restore, but 
		// if the tablespace is not known prior to the request, it still needs to be able to be restored
		OracleDatabaseState currentDbState = targetOracleDatabase.queryState();
		// The open-state result is stored in persistent data, and the branch below reads this
		// stored value rather than querying again.
		persistentData.isAnyInstanceOpen = currentDbState.isAnyInstanceOpen();
		logger.internal( "TablespaceRestoreWorkUnit: isAnyInstanceOpen: " + persistentData.isAnyInstanceOpen );
		// Every datafile of the tablespace is checked and stamped. The cast requires filesSet() to
		// hold only DataFileContainer entries.
		if( currentDbState.getLocalInstanceState().isMountedOrOpen() ) {
			// if the database is available at all, validate name and stamp for all OF the datafiles in the tablespace
			for( FileContainer fileContainer : tablespace.filesSet() ) {
				DataFileContainer datafile = (DataFileContainer) fileContainer;
				datafile.assertDataFilePathUnchanged( targetOracleDatabase.getLocalInstance() );
				datafile.loadFileNumber( targetOracleDatabase.getLocalInstance() );
			}
		}
		// Offlining needs an open instance, and a system tablespace is rejected before any state
		// change.
		if( persistentData.isAnyInstanceOpen ) {
			// If an instance is open and this is a system tablespace, it cannot be offlined 
			if ( tablespace.isSystem() ) {
				throw new DatabaseSessionException( logger.error( MsgKey.SERVICES_VDI_CANNOT_RESTORE_SYSTEM_TABLESPACE_ONLINE, tablespace.getName() ) );
			}
			
			TablespaceStateChangeWorkUnit workUnit;
			// If the database is in archive log mode, the data files need to be taken offline 
			if ( tablespace.getEnclosingDatabaseInstance().getIsInArchiveLogMode() ) {
				offlineDatafilesForTablespace( tablespace );
			}
			// otherwise, the tablespace can be taken offline normally
			else {
				try {
					workUnit = new TablespaceStateChangeWorkUnit( tablespace,  OracleDatafileStatus.OFFLINE );
					workUnit.complete();
				}
				catch ( OracleException e ) {
					// this is a error state the datafile may get left in when the restore been done with data
					// loss and wasn't fully cleaned up. Thus, we can't restore at this point, the customer will
					// have to resolve this issue by hand
					if ( e.getErrorCodes().contains( OracleErrorCode.ERROR_OPENING_DATAFILE )) {
						throw new DatabaseSessionException( logger.error( MsgKey.SERVICES_VDI_CANNOT_OFFLINE_TABLESPACE_ERROR_OPENING_DATAFILE_FOR_RESTORE, e.toString() ) );
					}
					
					// otherwise this error is unexpected... rethrow it 
					throw e;
				}
			}
		}
		else {
			logger.info( MsgKey.SERVICES_VDI_TABLESPACE_NO_OPEN_INSTANCES, OracleDatafileStatus.OFFLINE, tablespace.getName() );
		}
	}

	/**
	 * Offline the specified datafiles for the specified tablespace.
	 * @param tablespace	The tablespace.
	 */
	private void offlineDatafilesForTablespace( TablespaceContainer tablespace ) {
		// Datafiles are offlined one at a time in set iteration order. If one fails, the remaining
		// ones are not attempted, and those already offlined stay offline.
		Set<DataFileContainer> datafileSet = tablespace.filesSet();
		for( DataFileContainer datafile : datafileSet ) {
			DatafileStateChangeWorkUnit datafileStateChangeWorkUnit = 
					new DatafileStateChangeWorkUnit( 
							datafile, 
							OracleDatafileStatus.OFFLINE );
			datafileStateChangeWorkUnit.complete();
		}
	}
	
	/**
	 * processBegin does nothing, so all the work happens in end().
	 */
	@Override public void complete() {
		begin();
		end();
	}
	
	
	/**
	 * Nothing is undone on abort, so datafiles or a tablespace offlined here stay offline.
	 */
	@Override protected void processAbort() {
	}
	
	
	/**
	 * The work unit's persistent data.
	 */
	static class PersistentData implements Serializable {
		
		/**
		 * The tablespace name.
		 */
		protected String tablespaceName;
		
		/**
		 * Is any database instance in an open state.
		 */
		protected boolean isAnyInstanceOpen;
		
		/**
		 * The recovery mode.
		 */
		protected RecoveryMode recoveryMode;
	}
}
