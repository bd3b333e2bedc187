package com.soltevo.dlm.services.dataset;

import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellExecutor;
import com.soltevo.common.execution.ShellExecutorFactory;
import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.OperationInfo;
import com.soltevo.dlm.process.operation.OperationShowOperation;
import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.ProtectionState;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.api.SnapPointGroupInfo;
import com.soltevo.snapfile.api.SnapPointInfo;
import com.soltevo.snapfile.api.SnapshotInfo;
import com.soltevo.snapfile.serialization.ConnectMappingsSerializer;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This should have a list of helper methods required to 
 * provide the utility to refresh the backupoperation 
 * status to the db for the Mirror and the Vault
 */
@Component
public class BackupRefreshUtils {

	private static final NALogger logger = NALogger.getLogger(BackupRefreshUtils.class);

	/**
	 * The configured value is multiplied by 1000 before being passed to every shell call, so a
	 * setting of 30 becomes 30000.
	 */
	private final int shellTimeout = ConfigManager.getConfigManager()
			.getConfigAsInt(ConfigManager.ConfigEnum.SHELL_TIMEOUT) * 1000;
	private final String mirrorPolicyName = ConfigManager.getConfigManager().getConfigAsString(
			ConfigManager.ConfigEnum.CDOT_MIRROR);
	private final String vaultPolicyName = ConfigManager.getConfigManager().getConfigAsString(
			ConfigManager.ConfigEnum.CDOT_VAULT);

	@Autowired
	private SnapFileArtifactInspector snapFileArtifactInspector;

	@Autowired
	private ConnectMappingsSerializer connectMappingsSerializer;

	private ShellExecutor shellExecutor = ShellExecutorFactory.createShellExecutor();

	/**
	 * The page-local maps start with 16 buckets and grow once they hold more than 14 entries (16 *
	 * 0.9 = 14.4, truncated).
	 */
	private final Integer initialCapacity = 16;

	private final float loadFactor = 0.9f;

	// Page size for fetching the backup operation cycles, read from the configuration.
	private final Integer pageSize = ConfigManager.getConfigManager().getConfigAsInt(
			ConfigManager.ConfigEnum.BACKUP_REFRESH_PAGESIZE);

	/**
	 * Pages through the profile's successful backup operation cycles at offset pageNumber *
	 * pageSize. With a page size of 100, page 2 starts at row 200. The loop stops on an empty page
	 * or a short page.
	 */
	public void refreshCModeBackups(Profile profile) {

		logger.internal("page size" + pageSize);

		logger.internal("Refreshing the backups for the CMode for the Profile "
				+ profile.getName());

		logger.internal("Current memory utilization"
				+ (Runtime.getRuntime().totalMemory() - Runtime.getRuntime()
						.freeMemory()) / 1024.0);

		int pageNumber = 0;

		RepositoryManager repositoryManager = new RepositoryManager(
				profile.getRepository());

		while (true) {

			logger.internal("Page Number" + pageNumber);

			// Fetch the backups for each page and process them
			List<BackupOperationCycle> backupOperationCycles = repositoryManager.processingQuery
					.querySucessBackupOpCycleForProfile(profile, pageNumber
							* pageSize, pageSize);

			// This is reached only when the row count is an exact multiple of the page size, which
			// costs one extra query.
			if (backupOperationCycles.isEmpty()) { // break the loop only if no
													// more data from DB
				break;
			}

			// A page smaller than the page size is the last one
			if (backupOperationCycles.size() < pageSize) {
				// A short page is processed here and the loop ends, so no extra empty query is
				// issued.
				processingRefreshOperationPerPage(backupOperationCycles);
				logger.internal("Current memory utilization after processing"
						+ " last page"
						+ (Runtime.getRuntime().totalMemory() - Runtime
								.getRuntime().freeMemory()) / 1024.0);
				break;
			}

			processingRefreshOperationPerPage(backupOperationCycles);

			logger.internal("Current memory utilization after processing a"
					+ " page"
					+ (Runtime.getRuntime().totalMemory() - Runtime
							.getRuntime().freeMemory()) / 1024.0);

			// The offset advances only after a full page.
			pageNumber++;

			// GC is requested after every page
			System.gc();

			logger.internal("Current memory utilization after requesting GC"
					+ (Runtime.getRuntime().totalMemory() - Runtime
							.getRuntime().freeMemory()) / 1024.0);

		}

		// GC is explicitly requested at the end of every profile
		System.gc();

		logger.internal("Current memory utilization after processing a profile"
				+ " and requesting GC "
				+ (Runtime.getRuntime().totalMemory() - Runtime.getRuntime()
						.freeMemory()) / 1024.0);

	}

	// Worker method to process the backup operations cycles for each page
	private void processingRefreshOperationPerPage(
			List<BackupOperationCycle> backupOperationCycles) {

		// These maps are built per page, so a filer name is resolved at most once per page but
		// again on each new page.
		Map<String, List<String>> volumeToSnapshotMap = new HashMap<String, List<String>>(
				initialCapacity, loadFactor);
		Map<String, BackupOperationCycle> snapshotToOperationCycleMap = new HashMap<String, BackupOperationCycle>(
				initialCapacity, loadFactor);
		Map<String, String> storageToFilerNameMap = new HashMap<String, String>(
				initialCapacity, loadFactor);

		for (BackupOperationCycle operationCycle : backupOperationCycles) {

			prepareMapData(volumeToSnapshotMap, snapshotToOperationCycleMap,
					storageToFilerNameMap, operationCycle);

		}

		refreshBackupStatusCmode(volumeToSnapshotMap,
				snapshotToOperationCycleMap);

		// setting to null to be eligible for GC as soon as possible
		volumeToSnapshotMap = null;
		snapshotToOperationCycleMap = null;
		storageToFilerNameMap = null;

	}

	/**
	 * Groups snapshot names by resolved "filer:volume" and maps each snapshot name to its cycle.
	 * If two cycles share a snapshot name, the later cycle replaces the earlier one in
	 * snapshotToOperationCycleMap.
	 */
	private void prepareMapData(
			Map<String, List<String>> volumeToSnapshotMap,
			Map<String, BackupOperationCycle> snapshotToOperationCycleMap,
			Map<String, String> storageToFilerNameMap,
			BackupOperationCycle operationCycle) {
		// Create the SnapPointGroupInfo using the existing method in the
		// OpertionShowOperation
		// Clean up the SnapPointGroupInfo as soon as it is used to make space
		// for the new ones.
		OperationInfo operationInfo = OperationShowOperation
				.createSnapPointGroupInfo(operationCycle,
						snapFileArtifactInspector, connectMappingsSerializer);
		SnapPointGroupInfo snapPointGroupInfo = operationInfo
				.getSnapPointGroupInfo();
		operationInfo = null;

		// A cycle with no group info or no snap points adds nothing to the maps.
		if (snapPointGroupInfo != null
				&& snapPointGroupInfo.getSnapPointInfos() != null) {

			// The set collapses a snapshot that appears under several snap points into one entry,
			// as far as SnapshotInfo equality allows.
			Set<SnapshotInfo> snapShotSet = getSnapShotsFromGroupInfo(snapPointGroupInfo);

			for (SnapshotInfo snapshot : snapShotSet) {

				// Extract the filer name and the volume name
				String[] snapshotInfo = snapshot.getVolume()
						.getAbsoluteIdentifier().split(":");

				// The identifier must contain at least one ':'. Anything after a second ':' is
				// dropped from the volume name.
				String primaryFilerNameTemp = snapshotInfo[0];

				String primaryFilerName;

				// The map avoids repeated look ups of already determined
				// filer names

				if (storageToFilerNameMap.get(primaryFilerNameTemp) == null) {

					// check if the name is correctly written in snapdrive config
					primaryFilerName = filerNameCheck(primaryFilerNameTemp);
					// Caches whatever filerNameCheck returned, including the output of the
					// management-path lookup.
					storageToFilerNameMap.put(primaryFilerNameTemp,
							primaryFilerName);

				} else {
					primaryFilerName = storageToFilerNameMap
							.get(primaryFilerNameTemp);
				}

				// Two spellings of one filer share a key only if both resolve to the same string.
				String fullVolumeName = primaryFilerName + ":"
						+ snapshotInfo[1];

				if (!volumeToSnapshotMap.containsKey(fullVolumeName)) {
					volumeToSnapshotMap.put(fullVolumeName,
							new ArrayList<String>());
				}

				volumeToSnapshotMap.get(fullVolumeName).add(snapshot.getName());

				snapshotToOperationCycleMap.put(snapshot.getName(),
						operationCycle);

			}

			snapShotSet = null;
		}

		snapPointGroupInfo = null;

	}

	// This method will take out the snapshots part of the
	// snapPointInfo object in a set.
	private Set<SnapshotInfo> getSnapShotsFromGroupInfo(
			SnapPointGroupInfo snapPointGroupInfo) {

		// Initializing with default initial capacity and load factor
		Set<SnapshotInfo> snapshotInfos = new HashSet<SnapshotInfo>();

		for (SnapPointInfo snapPointInfo : snapPointGroupInfo
				.getSnapPointInfos()) {

			snapshotInfos.addAll(snapPointInfo.getSnapshots());

		}

		return snapshotInfos;
	}

	/**
	 * A name found by the config list is kept unchanged. Otherwise the name is resolved by DNS,
	 * and the raw output of the management-path lookup is returned. If resolution throws, that
	 * lookup runs with an empty address.
	 */
	private String filerNameCheck(String storage) {

		String result = shellExecutor.execute(getConfigList(storage),
				shellTimeout).toString(); // Returns a blank if storage is not
											// present
		String inetAdress = "";
		if (result.isEmpty()) {
			try {
				InetAddress adress = InetAddress.getByName(storage);
				logger.internal("** " + adress.getHostAddress());
				inetAdress = adress.getHostAddress().toString();
			} catch (Exception e) {

			}
			// Look up the filer by its management path address
			String filer = shellExecutor.execute(getConfigListMgmtPath(inetAdress),
					shellTimeout).toString();
			return filer;
		} else {
			return storage;
		}
		
	}

	private ShellCommand getConfigList(String storage) {
		return new ShellCommand("/usr/sbin/snapdrive", "config", "list", "|",
				"grep", "-w", storage);
	}
	
	/**
	 * Yields only the first column of the matching config line.
	 */
	private ShellCommand getConfigListMgmtPath(String adress) {
		return new ShellCommand("/usr/sbin/snapdrive", "config", "list",  "-mgmtpath", "|",
				"grep", "-w", adress, "|", "awk", "'{print $1}'");
	}

	/**
	 * The argument is a "filer:volume" key from volumeToSnapshotMap.
	 */
	private ShellCommand getSecondaryDestSnapList(String primaryVolume) {
		return new ShellCommand("/usr/sbin/snapdrive", "protection",
				"destsnap", primaryVolume);

	}

/*
 * This method will check the backup statuses in the the processed operations and
 * updates the protection state of the operation cycles accordingly.
 */
	private void refreshBackupStatusCmode(
			Map<String, List<String>> volumeToSnapshotMap,
			Map<String, BackupOperationCycle> snapshotToOperationCycleMap) {

		logger.internal("refreshBackupStatusCmode: will update the Backupstate if " +
				"there is change in the protection status.");

		// One destsnap call per volume, shared by all of that volume's snapshots.
		for (String volume : volumeToSnapshotMap.keySet()) {

			ShellResult result = shellExecutor.execute(
					getSecondaryDestSnapList(volume), shellTimeout);
			List<String> snapshotsOnSecondary = result.getAllOut();

			String policyName = null;

			for (String snapshot : volumeToSnapshotMap.get(volume)) {

				BackupOperationCycle bop = snapshotToOperationCycleMap
						.get(snapshot);
				if (bop != null) {

					if (bop.getInputProfileVersion().getDataset() != null) {
						policyName = bop.getInputProfileVersion().getDataset()
								.getProtectionPolicyName();
					}
					// When both datasets are set, the archive log dataset's policy takes
					// precedence.
					if (bop.getInputProfileVersion().getArchivelogDataset() != null) {
						policyName = bop.getInputProfileVersion()
								.getArchivelogDataset()
								.getProtectionPolicyName();
					}

					if (policyName != null) {

						ProtectionState ps = bop.getProtectionState();

						// This is a substring match, so any policy whose name contains the
						// configured mirror or vault name qualifies.
						if (policyName.contains(mirrorPolicyName)
								|| policyName.contains(vaultPolicyName)) {

							// The state is changed only when it disagrees with the secondary
							// listing. A snapshot counts as present only if a whole output line
							// equals its name.
							if (snapshotsOnSecondary.contains(snapshot)
									&& !ps.isProtected()) {

								logger.internal("Marking the op cycle as protected");
								bop.setProtectionState(ProtectionState.PROTECTED);

							} else if (!snapshotsOnSecondary.contains(snapshot)
									&& ps.isProtected()) {

								logger.internal("Marking the op cycle as non-protected");
								bop.setProtectionState(ProtectionState.NOT_PROTECTED);

							}

						}

					}

					// Evict the persistent object to relieve the hibernate
					// session
					bop.getRepository().evict(bop);

				}

			}

		}

	}

}
