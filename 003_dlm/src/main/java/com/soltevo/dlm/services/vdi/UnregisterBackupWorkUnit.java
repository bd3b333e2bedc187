package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.profile.RMANDatabaseCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.RMANExecutor;
import com.soltevo.dlm.services.vdi.oracle.rman.RMAN;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Set;

/**
 * Uncatalogs a set of backup files through RMAN, using credentials from the current profile
 * version.
 */
public class UnregisterBackupWorkUnit extends DatabaseSessionWorkUnit {

	private static final SMOLogger logger = GlobalContext
			.getLogger(UnregisterBackupWorkUnit.class);

	private Set<FileContainer> fileSet;

	protected boolean isForced;

	/**
	 * Constructs an uncatalog work unit for the files.
	 * 
	 * @param fileSet
	 *            the files to be uncataloged
	 */
	public UnregisterBackupWorkUnit(Set<FileContainer> fileSet) {
		// processBegin reads the first file for the database instance and the fallback credential,
		// so the set must not be empty.
		assert !fileSet.isEmpty();
		this.fileSet = fileSet;
	}

	/**
	 * Constructs the work unit from an operand.
	 * 
	 * @param input
	 *            the operand
	 */
	public UnregisterBackupWorkUnit(Operand input) {
		super(input);
	}

	/**
	 * Executes RMAN to uncatalog the file.
	 * 
	 * @see WorkUnit#processBegin(WorkUnit)
	 */
	@Override
	protected void processBegin(WorkUnit dependantOn) {

		ProfileVersion profileVersion = GlobalContext.getOperationCycle()
				.getInputProfileVersion();
		TargetDatabaseCredential databaseCredential = profileVersion
				.getTargetDatabaseCredential();

		RMANDatabaseCredential rmanCatalogCredential = profileVersion
				.getRmanCredential();
		// When the current profile has no catalog credential, the one from the backup cycle that
		// produced the first file's database instance is used instead. The cast requires that
		// cycle to be a BackupOperationCycle.
		if (rmanCatalogCredential == null) {
			logger.warning(MsgKey.SERVICES_VDI_NO_RMAN_CREDENTIALS_ON_CURRENT_PROFILE);
			BackupOperationCycle backupOperationCycle = (BackupOperationCycle) fileSet
					.iterator().next().getEnclosingDatabaseInstance().getForCycle();
			rmanCatalogCredential = backupOperationCycle.getInputProfileVersion()
					.getRmanCredential();
			assert rmanCatalogCredential != null;
		}

		HostCredential hostCredential = profileVersion.getOracleHostCredential();
		RMANExecutor rmanExecutor = executorFactory.createRMANExecutor(
				hostCredential, databaseCredential, rmanCatalogCredential);
		// Every file is uncataloged against the first file's enclosing database instance, so all
		// files must belong to that instance.
		DatabaseInstanceContainer database = fileSet.iterator().next()
				.getEnclosingDatabaseInstance();
		RMAN rman = new RMAN(rmanExecutor, fileFactory, database);
		rman.uncatalog(fileSet, isForced);
	}

	/**
	 * Nothing to do.
	 * 
	 * @see WorkUnit#processEnd()
	 */
	@Override
	protected void processEnd() {
	}

	/**
	 * Nothing to do.
	 * 
	 * @see WorkUnit#processAbort()
	 */
	@Override
	protected void processAbort() {

	}

	/**
	 * @return true if the file must be uncatalogued even if the snapshot is
	 *         deleted
	 */
	public boolean isForced() {
		return isForced;
	}

	/**
	 * @param isForced
	 *            if true files will be uncatalogued even if the
	 *            underlying files are deleted
	 */
	public void setForced(boolean isForced) {
		this.isForced = isForced;
	}

}
