/*
 * Catalogs the snapshot copies of a set of database files with RMAN under a newly generated tag,
 * and uncatalogs the files on abort. One constructor takes live file containers and persists their
 * names as abort data. The Operand constructor reloads those names and resolves them against the
 * associated backup's database container. Both constructors read the RMAN catalog, target database
 * and host credentials from the current operation cycle's profile and build the RMAN wrapper from
 * them. processBegin checks that every file has a snapshot before it catalogs anything.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.RMANDatabaseCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.RMANExecutor;
import com.soltevo.dlm.services.vdi.oracle.rman.RMAN;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
* This class is responsible for registering the snapshot copies of a
* backup's files in the RMAN catalog.
*/
public class RegisterBackupWorkUnit extends DatabaseSessionWorkUnit {

	private static final SMOLogger logger = GlobalContext.getLogger(RegisterBackupWorkUnit.class
			);
	/**
	 * Files whose snapshot copies get cataloged; processAbort also uncatalogs this set.
	 */
	private Set<FileContainer> fileSet;
	/**
	 * Only the names are persisted, since the Operand constructor rebuilds the containers from
	 * them.
	 */
	private HashSet<String> fileNameSet;

	private RMANDatabaseCredential rmanCatalogCredential;
	private RMAN rman;

	RegisterBackupWorkUnit(Set<FileContainer> fileSet) {

		this.fileSet = fileSet;
		fileNameSet = new HashSet<String>();
		// Ends up as the enclosing instance of the last file iterated. For an empty set it stays
		// null and is passed to RMAN as null.
		DatabaseInstanceContainer database = null;
		for (Iterator i = fileSet.iterator(); i.hasNext();) {
			FileContainer fileContainer = (FileContainer) i.next();
			fileNameSet.add(fileContainer.getName());
			database = fileContainer.getEnclosingDatabaseInstance();
		}
		// Persisted before the RMAN setup, so the names are stored even if building the executor
		// fails.
		persistAbortData(fileNameSet);
		
		rmanCatalogCredential = GlobalContext
				.getOperationCycle().getInputProfileVersion()
				.getRmanCredential();
		TargetDatabaseCredential databaseCredential = GlobalContext
				.getOperationCycle().getInputProfileVersion()
				.getTargetDatabaseCredential();
		HostCredential hostCredential = GlobalContext.getOperationCycle()
				.getInputProfileVersion().getOracleHostCredential();
		RMANExecutor rmanExecutor = executorFactory.createRMANExecutor(hostCredential, databaseCredential, rmanCatalogCredential);
		rman = new RMAN(rmanExecutor, fileFactory, database);
	}

	/**
	 * Load ourselves from the cycle
	 * 
	 * @param operand
	 */
	public RegisterBackupWorkUnit(Operand operand) {
		super(operand);
		// The cast matches the HashSet<String> persisted by the other constructor.
		fileNameSet = (HashSet<String>) loadAbortData();
		fileSet = new HashSet<FileContainer>();
		DatabaseInstanceContainer databaseInstanceContainer = operationCycle.getAssociatedBackup()
				.getDatabaseInstanceContainer();
		for (Iterator i = fileNameSet.iterator(); i.hasNext();) {
			String fileName = (String) i.next();
			FileContainer fileContainer = databaseInstanceContainer.getFileContainerByName(fileName);
			// Names that no longer resolve are logged and dropped. For example, 3 saved names with
			// 1 missing leave 2 containers for abort.
			if(fileContainer != null) {
				fileSet.add(fileContainer);
			}
			else {
				logger.internal("Could not find filename " + fileName);
			}
		}
		rmanCatalogCredential = GlobalContext
				.getOperationCycle().getInputProfileVersion()
				.getRmanCredential();
		TargetDatabaseCredential databaseCredential = GlobalContext
				.getOperationCycle().getInputProfileVersion()
				.getTargetDatabaseCredential();
		HostCredential hostCredential = GlobalContext.getOperationCycle()
				.getInputProfileVersion().getOracleHostCredential();
		RMANExecutor rmanExecutor = ExecutorFactory.getInstance().createRMANExecutor(hostCredential, databaseCredential, rmanCatalogCredential);
		rman = new RMAN(rmanExecutor, fileFactory, databaseInstanceContainer);
	}

	@Override
	protected void processBegin(WorkUnit dependantOn) {
		BackupOperationCycle backupOperationCycle = (BackupOperationCycle) GlobalContext
				.getOperationCycle();
		
		// The tag is generated on the shared cycle and then read back, so other work units reading
		// getRmanTag see the same value.
		backupOperationCycle.generateRmanTag();
		String tag = backupOperationCycle.getRmanTag();

		Set<FileContainer> fileCopySet = new HashSet<FileContainer>();
		
		// All files are checked before the catalog call, so one file without a snapshot fails the
		// unit before any RMAN work happens.
		for(FileContainer fileContainer: fileSet) {
			if(fileContainer.getSnappedBy() == null) {
				throw new DatabaseSessionException(
						logger.error(MsgKey.SERVICES_VDI_REGISTER_FILE_MISSING_SNAP, fileContainer));
			}
			// The catalog set holds the snapshot containers, not the original files.
			fileCopySet.add(fileContainer.getSnappedBy());
		}		

		// register each file with the catalog 
		logger.info(MsgKey.SERVICES_VDI_REGISTER_SET, new Object[] {tag, rmanCatalogCredential});

		rman.catalog(fileCopySet, tag);
	}

	@Override
	protected void processEnd() {

	}

	@Override
	protected void processAbort() {
		// Called with fileSet, which on a reloaded unit holds only the names that resolved in the
		// Operand constructor.
		rman.uncatalog(fileSet, false);
	}
}
