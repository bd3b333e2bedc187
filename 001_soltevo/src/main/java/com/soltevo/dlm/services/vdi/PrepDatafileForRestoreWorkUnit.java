package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseState;
import com.soltevo.oracle.database.OracleDatafileStatus;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Work unit to prepare a datafile for restore.
 */
public class PrepDatafileForRestoreWorkUnit extends DatabaseSessionWorkUnit
implements SingleStepWorkUnit {
	
	private static final NALogger logger = NALogger.getLogger( PrepDatafileForRestoreWorkUnit.class );
	
	/**
	 * The target Oracle database.
	 */
	@Autowired
	@Qualifier("targetOracleDatabase")
	private OracleDatabase targetOracleDatabase;

	
	/**
	 * Constructor.
	 * @param datafile	The datafile.
	 */
	PrepDatafileForRestoreWorkUnit( DataFileContainer datafile ) {
		super( datafile );
	}
	
	
	/**
	 * Test constructor.
	 * @param datafile				The datafile.
	 * @param targetOracleDatabase	The target Oracle database.
	 * @see PrepDatafileForRestoreWorkUnit#PrepDatafileForRestoreWorkUnit(DataFileContainer)
	 */
	PrepDatafileForRestoreWorkUnit( DataFileContainer datafile, OracleDatabase targetOracleDatabase ) {
		// Chains to the main constructor, then sets the database directly instead of relying on
		// autowiring.
		this( datafile );
		this.targetOracleDatabase = targetOracleDatabase;
	}
	

	@Override protected void processBegin( @SuppressWarnings("unused") WorkUnit dependantOn ) {
	}

	
	@Override protected void processEnd() {
		
		DataFileContainer datafile = (DataFileContainer) container;
		
		// The stamming here is hard to control. It needs to be able to work with snapclone restores
		// and for user supplied restore requests. It will prep any existing data file for restore, but 
		// if the data file is not known prior to the request, it still needs to be able to be restored
		OracleDatabaseState currentDbState = targetOracleDatabase.queryState();
		
		// Path check and file-number load run whenever the local instance is mounted or open, even
		// when no instance is open and nothing will be offlined.
		if( currentDbState.getLocalInstanceState().isMountedOrOpen() ) {
			// if the database is available at all, validate name and stamp
			datafile.assertDataFilePathUnchanged( targetOracleDatabase.getLocalInstance() );
			datafile.loadFileNumber( targetOracleDatabase.getLocalInstance() );
		}
		// Offlining needs an open instance. System datafiles and databases not in archive log mode
		// are rejected before any state change is attempted.
		if( currentDbState.isAnyInstanceOpen() ) {
			// If an instance is open and this is a system datafile, it cannot be offlined 
			if ( datafile.isSystem() ) {
				throw new DatabaseSessionException( logger.error( MsgKey.SERVICES_VDI_CANNOT_RESTORE_SYSTEM_DATAFILE_ONLINE, datafile.getName() ) );
			}
			
			// If the database is not in archive log mode, the data file cannot be taken offline for restore
			if ( !datafile.getEnclosingDatabaseInstance().getIsInArchiveLogMode() ) {
				 throw new DatabaseSessionException( logger.error( MsgKey.SERVICES_VDI_CANNOT_OFFLINE_DATAFILE_IN_NO_ARCHIVE_LOG_MODE, datafile.getName() ) );
			}
				
			// The offline runs synchronously through complete(), and any exception from it
			// propagates out of processEnd.
			createDatafileStateChangeWorkUnit().complete();
		}
		else {
			// With no open instance nothing is offlined, and the message records that the OFFLINE
			// change was skipped.
			logger.info( MsgKey.SERVICES_VDI_DATAFILE_NO_OPEN_INSTANCES, OracleDatafileStatus.OFFLINE, datafile.getName()  );
		}
	}

	
	@Override protected void processAbort() {
	}
	
	
	/**
	 * Creates a work unit to offline the datafile.
	 * @return	Returns the work unit.
	 */
	DatafileStateChangeWorkUnit createDatafileStateChangeWorkUnit() {
		return new DatafileStateChangeWorkUnit( (DataFileContainer) container, OracleDatafileStatus.OFFLINE );
	}
	

	/**
	 * processBegin does nothing, so all the work happens in end().
	 */
	@Override public void complete() {
		begin();
		end();
	}
}
