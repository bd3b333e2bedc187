package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.oracle.platform.DatabaseRegistration;
import com.soltevo.oracle.platform.OraclePlatform;

import java.io.File;
import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Work unit for registering a database with the Oracle platform.
 */
public class RegisterDatabaseWorkUnit extends DatabaseSessionWorkUnit {
	
	/**
	 * The persistent data.
	 */
	private PersistentData persistentData = new PersistentData();
	
	/**
	 * The accessor to Oracle platform information.
	 */
	@Autowired
	private OraclePlatform oraclePlatform;
	

	/**
	 * Constructor.
	 * @param sid	The SID.
	 * @param oracleHome	The ORACLE_HOME.
	 */
	public RegisterDatabaseWorkUnit( String sid, File oracleHome ) {
		// SID and home go into the serializable persistent data, which is the only state
		// processEnd and processAbort read.
		persistentData.sid = sid;
		persistentData.oracleHome = oracleHome;
	}
	
	
	@Override protected void processBegin( @SuppressWarnings("unused") WorkUnit dependantOn ) {
	}

	
	@Override protected void processEnd() {
		// Registration happens only in processEnd, and processBegin adds nothing.
		DatabaseRegistration databaseRegistration = new DatabaseRegistration( 
			persistentData.sid,
			persistentData.oracleHome,
			false );
		
		oraclePlatform.addDatabaseRegistration( databaseRegistration );
	}
	
	
	@Override protected void processAbort() {
		// Removal is keyed by SID alone, and the ORACLE_HOME is not consulted.
		oraclePlatform.removeDatabaseRegistration( persistentData.sid );
	}
	
	
	/**
	 * Class with the work unit's persistent data.
	 */
	protected static class PersistentData implements Serializable {
		
		/**
		 * The ORACLE_SID for the database.
		 */
		protected String sid;
		
		/**
		 * The ORACLE_HOME for the database.
		 */
		protected File oracleHome;
	}
}
