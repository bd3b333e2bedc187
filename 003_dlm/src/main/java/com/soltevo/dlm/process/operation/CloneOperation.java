package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.OpCycleOperation;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.SmoVersion;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.OracleErrorCode;
import com.soltevo.dlm.services.execution.OracleExecutionException;
import com.soltevo.dlm.services.execution.OracleLocalExecutor;
import com.soltevo.dlm.services.execution.OratabEntry;
import com.soltevo.dlm.services.execution.OratabFile;
import com.soltevo.dlm.services.execution.SrvctlStatusCommand;
import com.soltevo.dlm.services.execution.SrvctlStatusResult;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;
import com.soltevo.dlm.utilities.SMOVersion;

import java.io.ByteArrayInputStream;

/**
 * Process a clone operation. It takes as input the name of the existing backup, and a new SID
 * that the clone will be assigned. Allowed states:
 * 
 * <ul>
 * <li>With the same name as an existing clone does not work</li>
 * </ul>
 * 
 */
public class CloneOperation extends OpCycleOperation<SMOResult> {
	/**
	 * Every message key logged and thrown below goes through this logger, so the text of each
	 * OperationException is the logged error.
	 */
	private static SMOLogger logger = SMOLogger.getLogger(CloneOperation.class);
	private static final ConfigManager PREFERENCE_MANAGER = GlobalContext.getConfigManager();
	private BackupOperationCycle backupOperationCycle;
	// backupId and backupLabel are set as member variables, to be
	// used during validate()
	private String backupLabel;
	private OperationId backupId;
	private CloneSpecificationWrapper cloneSpecificationWrapper;

	/**
	 * Constructor
	 * 
	 * @param profileName
	 *            {@link String} containing the repository profile name.
	 * 
	 * @param backupLabel
	 *            {@link String} containing the label of the backup to clone from.
	 * 
	 * @param backupId
	 *            {@link OperationId} corresponding to a backup operation cycle.
	 * 
	 * @param newSid
	 *            New {@link String} identifying the SID assigned to the clone.
	 * 
	 * @param cloneSpecXml
	 *            {@link String} containing the clone specification XML.
	 */
	public CloneOperation(String profileName, String backupLabel, OperationId backupId, String newSid, String cloneSpecXml) {

		super(profileName);
		this.backupLabel = backupLabel;
		this.backupId = backupId;
		// Built through an overridable hook while the constructor runs, so an override executes
		// before any subclass field initializer or constructor body and must not read subclass
		// fields.
		cloneSpecificationWrapper = createCloneSpecificationWrapper(newSid, cloneSpecXml);
	}

	/**
	 * Default hook that parses cloneSpecXml, so a null cloneSpecXml fails here with a
	 * NullPointerException; subclasses replace it to skip the XML.
	 */
	protected CloneSpecificationWrapper createCloneSpecificationWrapper(String newSid, String cloneSpecXml) {
		return new CloneSpecificationWrapper(newSid, new ByteArrayInputStream(cloneSpecXml.getBytes()));
	}

	/**
	 * @see OpCycleOperation#validate()
	 */
	@Override
	public void validate() {
		// check that the new sid has a valid format
		String sid = cloneSpecificationWrapper.getNewSID();
		// Tested before the format check, so isValidSID only ever sees a non-null SID.
		if (sid == null) {
			throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_CLONE_NO_NEW_S_I_D));
		}
		if (!Utils.isValidSID(sid)) { throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_CLONE_INVALID_NEW_S_I_D)); }
		// Both checks use only the constructor arguments; the backup itself is not looked up until
		// createOperationCycle.
		validateLabelOrId(backupLabel, backupId);
		validateNotLabelAndId(backupLabel, backupId);
	}

	/**
	 * @see com.soltevo.dlm.process.common.OpCycleOperation#createOperationCycle()
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected OperationCycle createOperationCycle() {
		// set label and required
		backupOperationCycle = lookupRequiredOperationCycle(BackupOperationCycle.class, backupId, backupLabel);
		// The field set here is read throughout doExecute, so this method must run before
		// doExecute.
		validateRequiredOperationCycle(backupOperationCycle);

		// check uniqueness
		CloneOperationCycle oldOpCycle = lookupOperationCycle(CloneOperationCycle.class, null, cloneSpecificationWrapper.getNewSID());
		// A clone's label is always its new SID (set below), so looking up by label finds any
		// earlier clone to the same SID.
		if (oldOpCycle != null) { throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_DUPLICATE_LABEL_CLONE, oldOpCycle.getLabel(), oldOpCycle.getId())); }

		// create the clone operation cycle
		CloneOperationCycle cloneOperationCycle = getRepository().getRepositoryFactory().processingFactory.newCloneOperationCycleInstance(backupOperationCycle,
				getStartDate(),
				SMOVersion.REPOSITORY_VERSION,
				OperationCycleStatus.INCOMPLETE,
				getProfile().getCurrentVersion(),
				SmoVersion.currentVersion(),
				cloneSpecificationWrapper.getNewSID());
		cloneOperationCycle.setLabel(cloneSpecificationWrapper.getNewSID());

		return cloneOperationCycle;
	}

	@Override
	public SMOResult doExecute() {
		// Both SID checks run before any session is opened, so a rejection here leaves nothing
		// open or locked.
		String oldSID = getProfile().lookupTargetDatabaseCredential().getSid();
		String newSID = cloneSpecificationWrapper.getNewSID();
		if (newSID.equals(oldSID)) { throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_CLONE_SAME_S_I_D_UNSUPPORTED)); }
		if (sidExists(newSID)) { throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_CLONE_SID_EXISTS, newSID)); }

		getSessionManager().openStorageSession(getProfile());
		DatabaseSession databaseSession = getSessionManager().openDatabaseSession(getProfile());
		HostSession hostSession = getSessionManager().openHostSession(getProfile());
		// Don't check the SID of the backup DB since we are cloning it...
		databaseSession.useExistingDatabaseContainer(backupOperationCycle.getDatabaseInstanceContainer(), false);
		// The spec is checked against the backup's database container only after that container is
		// made the session's current one.
		cloneSpecificationWrapper.validate(backupOperationCycle.getDatabaseInstanceContainer());
		databaseSession.lockDatabase();

		// Check that the backup is valid for cloning
		DatabaseInstanceContainer database = backupOperationCycle.getDatabaseInstanceContainer();
		// Only full backups are accepted for cloning.
		if (!backupOperationCycle.getScope().isFull()) {
			String error = logger.error("process.operation.clone.notFullBackup", backupOperationCycle.getLabel());
			throw new OperationException(error);
		}

		// An online backup taken before V2_0 is refused, and offline backups of any version pass
		// this check.
		if (backupOperationCycle.getBackupMode().isOnline() && backupOperationCycle.getSmoVersion().compareTo(SmoVersion.V2_0) < 0) {
			// Only full online backups taken with version 2.0 and onward can
			// be
			// used to clone a database
			throw new OperationException(logger.error("process.operation.clone.backupVersionDoesNotSupportCloneFromOnlineBackup",
					backupOperationCycle.getLabel(),
					backupOperationCycle.getSmoVersion()));
		}
		// Every data file must be cloneable; the first that is not stops the clone and reports its
		// name, status and enabled flag.
		for (FileContainer fileContainer : database.filesSet(FileContainerType.DATA)) {
			DataFileContainer dataFileContainer = (DataFileContainer) fileContainer;
			if (!dataFileContainer.isCloneable()) {
				String error = logger.error("process.operation.clone.dataFileNotCloneable",
						dataFileContainer.getName(),
						dataFileContainer.getStatus(),
						dataFileContainer.getEnabled());
				throw new OperationException(error);
			}
		}

		// use connect by files for data files
		hostSession.performConnectByFiles(database.filesSet(FileContainerType.DATA),
				cloneSpecificationWrapper.getStorageSpecificationWrapper().getStorageSpecification().getStorageMapping(),
				false,
				true);

		// Archived logs are connected only for online backups; the same test guards the disconnect
		// below, so the two conditions must stay identical.
		if (backupOperationCycle.getBackupMode().isOnline()) {
			// connect by files for archived logs
			hostSession.performConnectByFiles(database.filesSet(FileContainerType.ARCHIVED_LOG), null, true, true);
		}

		// perform the clone
		databaseSession.cloneDatabase(cloneSpecificationWrapper);

		if (backupOperationCycle.getBackupMode().isOnline()) {
			// disconnect archived logs
			hostSession.performDisconnectByFiles(database.filesSet(FileContainerType.ARCHIVED_LOG));
		}

		return constructGoodResult();
	}

	/**
	 * Checks whether the SID searched already exists in oratab or in a RAC cluster.
	 * 
	 * @return true if exists
	 */
	protected boolean sidExists(String sidSearched) {
		// Returns true on the first match; an empty oratab gives false. Entries named "*" are
		// skipped, every other entry is compared directly and then asked through srvctl for its
		// RAC instances.
		logger.info(MsgKey.PROCESS_OPERATION_CLONE_VALIDATING_UNIQUE_SID, sidSearched);
		OratabFile oratabFile = new OratabFile();
		for (OratabEntry oratabEntry : oratabFile.getEntries()) {
			if (oratabEntry.getSid().equals("*")) {
				continue;
			}
			if (sidSearched.equals(oratabEntry.getSid())) { return true; }
			logger.info(MsgKey.PROCESS_OPERATION_CLONE_CHECKING_RAC_SIDS, oratabEntry.getSid());
			// A new executor is made for each oratab entry, using the profile's host and target
			// database credentials.
			OracleLocalExecutor executor = ExecutorFactory.getInstance().createOracleLocalExecutor(
					getProfile().getCurrentVersion().getOracleHostCredential(),
					getProfile().lookupTargetDatabaseCredential());
			SrvctlStatusCommand command = new SrvctlStatusCommand(oratabEntry.getSid());
			try {
				// The timeout is read from configuration again for every entry.
				int timeout = PREFERENCE_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.SRVCTL_TIMEOUT);
				SrvctlStatusResult result = (SrvctlStatusResult) executor.execute(command, timeout);
				if (result.containsSid(sidSearched)) { return true; }

			} catch (OracleExecutionException e) {
				// Each srvctl failure is only logged at a level chosen by its error code, and the
				// search moves on to the next entry.
				if (e.getErrorCodes().contains(OracleErrorCode.CLUSTER_DATABASE_DOES_NOT_EXIST)) {
					logger.internal(oratabEntry.getSid() + " is not a RAC database");
				} else if (e.getErrorCodes().contains(OracleErrorCode.ERROR_CONNECTING_CRS)) {
					logger.debug(MsgKey.PROCESS_OPERATION_CLONE_NO_C_R_S, e.getErrorResult());
				} else {
					logger.warning(MsgKey.PROCESS_OPERATION_CLONE_SRVCTL_ERRORS, e.getErrorResult());
				}
			} catch (ExecutionException e) {
				// Any other execution failure means srvctl is unavailable.
				logger.internal("srvctl does not exist, assuming a non-RAC host.");
			}
		}

		return false;
	}

	/*
	 * Gets the Clone operation name
	 * 
	 * @return {@link String} containing the Clone Operation name.
	 * 
	 * @see com.soltevo.dlm.process.common.OpCycleOperation#getName()
	 */
	@Override
	public String getName() {

		// Localized display name rather than a fixed string.
		return logger.getSmoLocalizedProperties().getString("process.operation.cloneOperationName");
	}

}
