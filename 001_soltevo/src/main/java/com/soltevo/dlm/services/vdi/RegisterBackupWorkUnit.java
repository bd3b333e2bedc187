package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.HostFileContainer;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.profile.RMANDatabaseCredential;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.database.LocalOracleDatabaseInstance;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.platform.rman.RMAN;
import com.soltevo.oracle.platform.rman.RMANCatalogable;
import com.soltevo.oracle.platform.rman.RMANCatalogableString;
import com.soltevo.snapfile.api.ConnectionInfo;

import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Work unit to catalog backup files with RMAN.
 */
public class RegisterBackupWorkUnit extends DatabaseSessionWorkUnit {
	
	private static final NALogger logger = NALogger.getLogger( RegisterBackupWorkUnit.class );
	
	/**
	 * The backup file set.
	 */
	private Set<FileContainer> fileSet;
	
	/**
	 * The set of backup file names.
	 */
	private HashSet<String> fileNameSet;
	
	/**
	 * The RMAN catalog credential.
	 */
	private RMANDatabaseCredential rmanCatalogCredential;
	
	/**
	 * The connection info used to map file names to their connected paths.
	 */
	private ConnectionInfo connectionInfo;
	
	/**
	 * The target Oracle database.
	 */
	@Autowired
	@Qualifier("targetOracleDatabase")
	private OracleDatabase targetOracleDatabase;
	
	/**
	 * The RMAN interface.
	 */
	@Autowired
	private RMAN rman;
	
	
	/**
	 * Constructor.
	 * @param fileSet	The backup file set.
	 * @param connectionInfo	The connection info used to map file names to their connected paths.
	 */
	RegisterBackupWorkUnit( Set<FileContainer> fileSet, ConnectionInfo connectionInfo ) {
		this.fileSet = fileSet;
		this.fileNameSet = new HashSet<String>();
		this.connectionInfo = connectionInfo;
		
		DatabaseInstanceContainer database = null;
		for( FileContainer fileContainer : fileSet ) {
			fileNameSet.add( fileContainer.getName() );
			database = fileContainer.getEnclosingDatabaseInstance();
		}
		// The credential is read from the current operation cycle's input profile at construction,
		// not when the work runs.
		rmanCatalogCredential = GlobalContext.getOperationCycle().getInputProfileVersion().getRmanCredential();
	}

	
	@Override protected void processBegin( @SuppressWarnings("unused") WorkUnit dependantOn ) {
		
		// The cast requires this unit to run inside a backup operation cycle, and any other cycle
		// type throws ClassCastException.
		BackupOperationCycle backupOperationCycle = (BackupOperationCycle) GlobalContext.getOperationCycle();
		
		// A new tag is generated before it is read, so these files are catalogued under a freshly
		// generated tag.
		backupOperationCycle.generateRmanTag();
		String tag = backupOperationCycle.getRmanTag();
		
		Set<RMANCatalogable> rmanCatalogables = new HashSet<RMANCatalogable>();
		for( FileContainer fileContainer : fileSet ) {
			
			// Only data and backup control files are registered; host backup files are not
			if( !(fileContainer instanceof HostFileContainer) &&
					(fileContainer.getType().isData() ||
					fileContainer.getType().isBackupControl()) ) {
				
				// RMAN is given the path as seen through the connection, not the repository file
				// name.
				String connectedPath = connectionInfo.getConnectedPath( fileContainer.getName() );
				
				RMANCatalogableString string = new RMANCatalogableString(
						connectedPath,
						fileContainer.getType().toOracleFileType() );
				
				logger.internal( "Registering " + connectedPath + " with RMAN. Container type: " + fileContainer.getType() );
				
				rmanCatalogables.add( string );
			}
			
		}
		
		logger.info( MsgKey.SERVICES_VDI_REGISTER_SET, tag, rmanCatalogCredential );
		
		LocalOracleDatabaseInstance targetInstance = targetOracleDatabase.getLocalInstance();
		// If no file passes the filter, an empty set is still passed to RMAN.
		rman.catalog( targetInstance, rmanCatalogables, tag );
	}

	
	/**
	 * Cataloguing happens in processBegin, and processAbort undoes it.
	 */
	@Override protected void processEnd() {
		// Nothing to do
	}
	
	
	@Override protected void processAbort() {
		// Rebuilds the same filtered set that processBegin catalogued, so uncatalog targets those
		// paths as long as the connection mapping gives the same results. No tag is passed here.
		Set<RMANCatalogable> rmanCatalogables = new HashSet<RMANCatalogable>();
		for( FileContainer fileContainer : fileSet ) {
			
			// Only data and backup control files are registered; host backup files are not
			if( !(fileContainer instanceof HostFileContainer) &&
					(fileContainer.getType().isData() ||
					fileContainer.getType().isBackupControl()) ) {
				
				String connectedPath = connectionInfo.getConnectedPath( fileContainer.getName() );
				
				RMANCatalogableString string = new RMANCatalogableString(
						connectedPath,
						fileContainer.getType().toOracleFileType() );
				
				logger.internal( "Registering " + connectedPath + " with RMAN. Container type: " + fileContainer.getType() );
				
				rmanCatalogables.add( string );
			}
		}
		
		rman.uncatalog( rmanCatalogables );
	}
}
