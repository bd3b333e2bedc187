package com.soltevo.snapfile.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.snapfile.api.ProtectedSnapPointGroupArtifact;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.api.SnapPointGroupArtifact;
import com.soltevo.snapfile.api.SpaceReservation;
import com.soltevo.snapfile.api.StorageComponentInfo;
import com.soltevo.snapfile.api.restore.AltLocationRestoreMechanismRequirement;
import com.soltevo.snapfile.api.restore.RestoreMechanism;
import com.soltevo.snapfile.api.restore.RestoreMechanismRequirement;
import com.soltevo.snapfile.api.restore.RestorePlan;
import com.soltevo.snapfile.api.restore.StorageComponentRestorePlan;
import com.soltevo.snapfile.api.restore.VolumeRestoreNotAvailableRestoreMechanismRequirement;
import com.soltevo.snapfile.api.restore.VolumeRestoreMode;
import com.soltevo.snapfile.api.restore.mapping.AlternateLocationType;
import com.soltevo.snapfile.api.restore.mapping.AlternateLocationUseType;
import com.soltevo.snapfile.api.restore.mapping.FileMappingType;
import com.soltevo.snapfile.api.restore.mapping.MountpointMappingType;
import com.soltevo.snapfile.api.restore.mapping.RestoreSpecification;
import com.soltevo.snapfile.connect.mapping.ConnectionNameMapper;
import com.soltevo.snapfile.logging.MsgKey;
import com.soltevo.snapfile.model.HostMountedFileSystem;
import com.soltevo.snapfile.model.HostMountedFileSystemFile;
import com.soltevo.snapfile.model.ProtectedSnapPointGroup;
import com.soltevo.snapfile.model.SnapPoint;
import com.soltevo.snapfile.model.SnapPointGroup;
import com.soltevo.snapfile.model.Snapshot;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.model.TakenSnapshotBucket;
import com.soltevo.snapfile.serialization.ObjectSerializer;
import com.soltevo.snapfile.snapdrive.SnapDriveException;
import com.soltevo.snapfile.snapdrive.SnapDriveOperableSet;
import com.soltevo.snapfile.snapdrive.dataset.snapshot.SnapDriveDatasetSnapshotController;
import com.soltevo.snapfile.snapdrive.snapshot.SnapDriveSnapshotController;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Workflow steps of the restore operations. From the primary, files are restored one by one from
 * the snapshot on the storage side; volume restore is not offered here, which the plan records.
 * A restore specification that maps a file to an alternate location restores it from there
 * (use "source") or restores its snapshot copy to there (use "destination") by copying on the host.
 * From secondary storage, the storage agent restores the snapshots from the backup's copy.
 */
@Component("restoreWorkflowSteps")
public class RestoreWorkflowSteps {

	private static final NALogger logger = NALogger.getLogger(RestoreWorkflowSteps.class);

	@Autowired
	private ObjectSerializer objectSerializer;

	@Autowired
	private SnapDriveSnapshotController snapDriveSnapshotController;

	@Autowired
	private SnapDriveDatasetSnapshotController snapDriveDatasetSnapshotController;

	@Autowired
	private ConnectionNameMapper connectionNameMapper;

	@Autowired
	private OperatingSystem operatingSystem;

	/** The plan for restoring the components as they are now. */
	public RestorePlan planRestore(Set<StorageComponent> storageComponents, VolumeRestoreMode volumeRestoreMode,
			RestoreSpecification restoreSpecification) {
		return plan(storageComponents, volumeRestoreMode, restoreSpecification);
	}

	/**
	 * Restores the files (all root files when none are given) unless planOnly; returns the plan.
	 * Each file comes from the snapshot of its own volume, or as the restore specification maps it.
	 */
	public RestorePlan restoreFromPrimary(SnapPointGroupArtifact snapPointGroupArtifact, Collection<String> files,
			VolumeRestoreMode volumeRestoreMode, RestoreSpecification restoreSpecification, boolean planOnly) {
		SnapPointGroup group = (SnapPointGroup) objectSerializer.read(snapPointGroupArtifact.getOpaque());
		Map<TakenSnapshotBucket, Set<HostMountedFileSystemFile>> byBucket = new LinkedHashMap<TakenSnapshotBucket, Set<HostMountedFileSystemFile>>();
		Map<HostMountedFileSystemFile, File> sources = new LinkedHashMap<HostMountedFileSystemFile, File>();
		Map<HostMountedFileSystemFile, TakenSnapshotBucket> destinationBuckets = new LinkedHashMap<HostMountedFileSystemFile, TakenSnapshotBucket>();
		Set<StorageComponent> planned = new LinkedHashSet<StorageComponent>();
		for (SnapPoint snapPoint : group.getSnapPoints()) {
			for (StorageComponent root : snapPoint.getStorageComponents()) {
				if (!(root instanceof HostMountedFileSystemFile)
						|| (files != null && !files.isEmpty() && !files.contains(root.getAbsoluteIdentifier()))) {
					continue;
				}
				HostMountedFileSystemFile file = (HostMountedFileSystemFile) root;
				AlternateLocationType alternate = alternateLocationFor(restoreSpecification, file);
				if (alternate != null && alternate.getUse() == AlternateLocationUseType.SOURCE) {
					if (!new File(alternate.getValue()).isFile()) {
						throw new SnapDriveException(MessageBundle.localizeMessage(
								MsgKey.RESTORE_RESTORE_SPEC_ALT_LOCATION_DOES_NOT_EXIST, alternate.getValue()));
					}
					sources.put(file, new File(alternate.getValue()));
					planned.add(root);
					continue;
				}
				TakenSnapshotBucket bucket = snapPoint.findSnapshotBucketConsistentFor(root);
				if (bucket == null) {
					continue;
				}
				if (alternate != null) {
					destinationBuckets.put(file, bucket);
				} else {
					Set<HostMountedFileSystemFile> set = byBucket.get(bucket);
					if (set == null) {
						set = new LinkedHashSet<HostMountedFileSystemFile>();
						byBucket.put(bucket, set);
					}
					set.add(file);
				}
				planned.add(root);
			}
		}
		RestorePlan restorePlan = plan(planned, volumeRestoreMode, restoreSpecification);
		if (!planOnly) {
			for (Map.Entry<TakenSnapshotBucket, Set<HostMountedFileSystemFile>> entry : byBucket.entrySet()) {
				snapDriveSnapshotController.restoreFiles(entry.getValue(), entry.getKey());
			}
			for (Map.Entry<HostMountedFileSystemFile, File> entry : sources.entrySet()) {
				copy(entry.getValue(), entry.getKey().getFile());
			}
			for (Map.Entry<HostMountedFileSystemFile, TakenSnapshotBucket> entry : destinationBuckets.entrySet()) {
				restoreToDestination(entry.getKey(), entry.getValue(),
						new File(alternateLocationFor(restoreSpecification, entry.getKey()).getValue()));
			}
		}
		return restorePlan;
	}

	/**
	 * Copies the file as its snapshot holds it to the destination: its file system is connected
	 * from the snapshot for the copy and disconnected after.
	 */
	private void restoreToDestination(HostMountedFileSystemFile file, TakenSnapshotBucket bucket, File destination) {
		HostMountedFileSystem fileSystem = file.getFileSystem();
		Snapshot snapshot = bucket.findSnapshotsFor(fileSystem).iterator().next();
		File mountpoint = new File(connectionNameMapper.mapConnectionName(null, fileSystem, snapshot) + "_restore");
		HostMountedFileSystem connected = snapDriveSnapshotController.snapConnectHostMountedFileSystems(localHostName(),
				Collections.singletonMap(fileSystem, mountpoint), bucket, SpaceReservation.NO, false, null, false).get(fileSystem);
		try {
			copy(new File(connected.getFile(), file.getPathWithinFileSystem()), destination);
		} finally {
			snapDriveSnapshotController.snapDisconnectHostMountedFileSystems(
					new SnapDriveOperableSet<HostMountedFileSystem>(Collections.singleton(connected)));
		}
	}

	private void copy(File source, File target) {
		File parent = target.getAbsoluteFile().getParentFile();
		if (!parent.isDirectory() && !parent.mkdirs()) {
			throw new SnapDriveException(MessageBundle.localizeMessage(MsgKey.SNAPDRIVE_CANNOT_CREATE_DIRECTORY, parent));
		}
		try {
			operatingSystem.copyFile(source, target);
		} catch (IOException e) {
			throw new SnapDriveException(MessageBundle.localizeMessage(MsgKey.SNAPDRIVE_SNAPSHOT_SINGLE_FILE_RESTORE_ERROR,
					target, e.getLocalizedMessage()), e);
		}
		logger.info(MsgKey.RESTORE_PLAN_FILES_RESTORED, source + " -> " + target);
	}

	/**
	 * Where the specification sends the file: its file or raw mapping, else the mapping of its
	 * mount point with the file's path below it; null when it is not mapped, or mapped onto itself.
	 */
	static AlternateLocationType alternateLocationFor(RestoreSpecification restoreSpecification, StorageComponent component) {
		if (restoreSpecification == null || !(component instanceof HostMountedFileSystemFile)) {
			return null;
		}
		HostMountedFileSystemFile file = (HostMountedFileSystemFile) component;
		List<FileMappingType> fileMappings = new ArrayList<FileMappingType>(restoreSpecification.getFileMapping());
		fileMappings.addAll(restoreSpecification.getRawMapping());
		for (FileMappingType mapping : fileMappings) {
			if (samePath(mapping.getOriginalLocation().getValue(), file.getAbsoluteIdentifier())) {
				return alternate(file, mapping.getAlternateLocation(), mapping.getAlternateLocation().getValue());
			}
		}
		for (MountpointMappingType mapping : restoreSpecification.getMountpointMapping()) {
			if (file.getFileSystem() != null
					&& samePath(mapping.getOriginalLocation().getValue(), file.getFileSystem().getAbsoluteIdentifier())) {
				String value = mapping.getAlternateLocation().getValue();
				return alternate(file, mapping.getAlternateLocation(), value == null ? null : value + file.getPathWithinFileSystem());
			}
		}
		return null;
	}

	private static AlternateLocationType alternate(HostMountedFileSystemFile file, AlternateLocationType mapped, String value) {
		if (value == null || samePath(value, file.getAbsoluteIdentifier())) {
			return null;
		}
		AlternateLocationType alternate = new AlternateLocationType();
		alternate.setValue(new File(value).getAbsolutePath());
		alternate.setUse(mapped.getUse());
		return alternate;
	}

	private static boolean samePath(String path, String other) {
		return path != null && new File(path.trim()).getAbsoluteFile().toPath().normalize()
				.equals(new File(other).getAbsoluteFile().toPath().normalize());
	}

	private static String localHostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			return "localhost";
		}
	}

	/**
	 * Restores the files (all root files when none are given) from the copy (by id) of the
	 * protected group's backup on secondary storage unless planOnly; returns the plan.
	 */
	public RestorePlan restoreFromSecondary(ProtectedSnapPointGroupArtifact protectedSnapPointGroupArtifact,
			Collection<String> files, Integer backupCopyId, boolean planOnly) {
		ProtectedSnapPointGroup group = (ProtectedSnapPointGroup) objectSerializer.read(protectedSnapPointGroupArtifact.getOpaque());
		snapDriveDatasetSnapshotController.checkSecondaryCopy(group.getDatasetName(), group.getBackupVersion(), backupCopyId);
		Set<StorageComponent> planned = new LinkedHashSet<StorageComponent>();
		Set<Snapshot> snapshots = new LinkedHashSet<Snapshot>();
		for (SnapPoint snapPoint : group.getSnapPoints()) {
			for (StorageComponent root : snapPoint.getStorageComponents()) {
				if (!(root instanceof HostMountedFileSystemFile)
						|| (files != null && !files.isEmpty() && !files.contains(root.getAbsoluteIdentifier()))) {
					continue;
				}
				TakenSnapshotBucket bucket = snapPoint.findSnapshotBucketConsistentFor(root);
				if (bucket != null) {
					snapshots.addAll(bucket.findSnapshotsFor(root));
					planned.add(root);
				}
			}
		}
		RestorePlan restorePlan = plan(planned, VolumeRestoreMode.OFF, null);
		if (!planOnly && !snapshots.isEmpty()) {
			snapDriveDatasetSnapshotController.restoreBackup(group.getDatasetName(), group.getBackupVersion(), backupCopyId,
					snapshots);
		}
		return restorePlan;
	}

	/**
	 * A file that the specification maps as the source is restored from the alternate location; one
	 * mapped as the destination is copied there on the host, as it cannot be restored in place.
	 */
	private static RestorePlan plan(Set<StorageComponent> storageComponents, VolumeRestoreMode volumeRestoreMode,
			RestoreSpecification restoreSpecification) {
		Map<StorageComponent, StorageComponentInfo> cache = new HashMap<StorageComponent, StorageComponentInfo>();
		Set<StorageComponentRestorePlan> plans = new LinkedHashSet<StorageComponentRestorePlan>();
		for (StorageComponent component : storageComponents) {
			Set<RestoreMechanismRequirement> unsatisfied = new LinkedHashSet<RestoreMechanismRequirement>();
			if (volumeRestoreMode != null && volumeRestoreMode != VolumeRestoreMode.OFF) {
				unsatisfied.add(new VolumeRestoreNotAvailableRestoreMechanismRequirement(null, false));
			}
			AlternateLocationType alternate = alternateLocationFor(restoreSpecification, component);
			RestoreMechanism mechanism = RestoreMechanism.StorageSideFileRestore;
			if (alternate != null && alternate.getUse() == AlternateLocationUseType.SOURCE) {
				mechanism = RestoreMechanism.AlternateLocation;
			} else if (alternate != null) {
				mechanism = RestoreMechanism.HostSideFileCopyRestore;
				unsatisfied.add(new AltLocationRestoreMechanismRequirement(RestoreMechanism.StorageSideFileRestore));
			}
			plans.add(new StorageComponentRestorePlan(SnapFileArtifactInspector.toInfo(component, cache),
					new ArrayList<RestoreMechanism>(Collections.singletonList(mechanism)), unsatisfied));
		}
		return new RestorePlan(plans);
	}
}
