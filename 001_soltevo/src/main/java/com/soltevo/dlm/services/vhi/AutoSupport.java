package com.soltevo.dlm.services.vhi;

import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.common.branding.BrandManager;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;
import com.soltevo.snapfile.api.AutoSupportLogLevel;
import com.soltevo.snapfile.api.LogAutoSupportResult;
import com.soltevo.snapfile.api.SnapFile;
import com.soltevo.snapfile.api.SnapPointGroupArtifact;

import java.util.Set;

import org.springframework.util.Assert;

/**
 * Class to encapsulate the logic for logging an AutoSupport event for a
 * backup operation cycle.
 */
public class AutoSupport {
	private static final NALogger logger = NALogger.getLogger(AutoSupport.class);

	private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();

	private static final int EVENT_ID = 1;

	private static final String SMO_CATEGORY = "backup";

	private final BackupOperationCycle backupOpCycle;

	private final SnapFile snapFile;

	private final String additionalInfo;

	/**
	 * Constructor
	 * 
	 * @param backupOpCycle
	 *            Backup op cycle it is operating on
	 * @param snapFile
	 *            Snapfile of the host it's operating on
	 * @param additionalInfo
	 *            The additional info to log to AutoSupport
	 */
	public AutoSupport(BackupOperationCycle backupOpCycle, SnapFile snapFile, String additionalInfo) {
		this.backupOpCycle = backupOpCycle;
		this.snapFile = snapFile;
		this.additionalInfo = additionalInfo;
	}

	/**
	 * Check if autosupport is on or not
	 * 
	 * 
	 * @return True if autosupport is enabled, false otherwise
	 */
	private boolean isAutosupportOn() {
		return CONFIG_MANAGER.getConfigAsBoolean(ConfigManager.ConfigEnum.AUTO_SUPPORT);
	}

	/**
	 * Log an AutoSupport event using the StorageSystem with which the first data
	 * file of the database instance is associated.
	 * 
	 */
	public void execute() {

		// When the AUTO_SUPPORT setting is off, nothing is built or sent and nothing is logged.
		if(!isAutosupportOn()) 
			return;
		
		// check to see if autosupport is allowed for this brand
		final BrandManager brandManager = BrandManager.getInstance();

		if (!brandManager.isAutosupportAllowed()) {
			logger.debug(MsgKey.COMMON_BRANDING_AUTOSUPPORT_NOT_ALLOWED_FOR_BRAND, new Object[]{brandManager.getBrand()});
			return;
		}

		// Everything below runs under a catch of Throwable. Any failure, such as an empty data
		// file set or a failed invocation, only produces a warning and never reaches the caller.
		try {

			final SnapPointGroupArtifact snapPointGroupArtifact = backupOpCycle.getSnapPointGroup().getTypedArtifact();

			// get oracle version
			String dbVersionStr = "Unknown";
			if (backupOpCycle.getDatabaseInstanceContainer() != null
					&& !Utils.isEmpty(backupOpCycle.getDatabaseInstanceContainer().getFullOracleVersion())) {
				// replace '.' with '_' in the version string
				dbVersionStr = backupOpCycle.getDatabaseInstanceContainer().getFullOracleVersion().replaceAll("\\.",
						"_");
			}

			// get OS version
			final OperatingSystem os = GlobalContext.getOperatingSystem();
			final String osVersion = os.getPlatform() + " version " + os.getVersion().replaceAll("\\.", "_")
					+ " running on " + os.getArch();

			// create the event description
			final String eventDescription = String.format("OS version: %s Oracle version: %s Additional Info: %s",
					osVersion, dbVersionStr, additionalInfo == null ? "" : additionalInfo);


			// use the first data file to determine the storage system
			// to use for the autosupport log event
			
            DatabaseInstanceContainer databaseInstanceContainer = backupOpCycle.getDatabaseInstanceContainer();      
			
			final Set<FileContainer> filesSet = databaseInstanceContainer.filesSet(FileContainerType.DATA);
			
			// Assert.notEmpty throws IllegalArgumentException for a null or empty set. That
			// exception lands in the catch below, so no event is sent.
			Assert.notEmpty(filesSet);
			
			// The set's iteration order decides which data file is taken as "first". That file's
			// name selects the destination storage system.
			final FileContainer fileContainer = filesSet.iterator().next();
			
			logger.internal("Using database file %s to determine autosupport destination", new Object[]{fileContainer.getName()});

			final SnapFileInvocation<LogAutoSupportResult> snapFileInvocation = new SnapFileInvocation<LogAutoSupportResult>(
					snapFile, new SnapFileInvocation.SnapFileCallable() {
						public OperationStartResult call(SnapFile snapFile) {
							return snapFile.logAutoSupportViaSnapPointGroup(java.util.Collections.singletonList(fileContainer.getName()),
									snapPointGroupArtifact,
									"SnapManager for Oracle", SmoVersionInfo.VERSION, SMO_CATEGORY, EVENT_ID,
									eventDescription, AutoSupportLogLevel.INFO, true);
						}
					}) {
				@Override
				protected LogAutoSupportResult getSpecificResult(SnapFile snapfile, String operationId) {
					return snapfile.getLogAutoSupportResult(operationId);
				}
			};

			// Failures reported while starting or completing the operation are handled inside the
			// invocation. Any exception it raises is swallowed by the catch below.
			LogAutoSupportResult logAutoSupportResult = snapFileInvocation.invoke();

			logger.debug(MsgKey.SERVICES_VSI_AUTO_SUPPORT_SENT, new Object[]{logAutoSupportResult.getStorageSystemName()});

		} catch (final Throwable t) {
			logger.warn(MsgKey.SERVICES_VSI_AUTO_SUPPORT_FAILED, t);
		}
	}
}
