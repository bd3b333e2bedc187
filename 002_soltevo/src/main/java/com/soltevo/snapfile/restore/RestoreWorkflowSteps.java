package com.soltevo.snapfile.restore;

import com.soltevo.snapfile.api.ProtectedSnapPointGroupArtifact;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.api.SnapPointGroupArtifact;
import com.soltevo.snapfile.api.StorageComponentInfo;
import com.soltevo.snapfile.api.restore.RestoreMechanism;
import com.soltevo.snapfile.api.restore.RestoreMechanismRequirement;
import com.soltevo.snapfile.api.restore.RestoreOverrides;
import com.soltevo.snapfile.api.restore.RestorePlan;
import com.soltevo.snapfile.api.restore.StorageComponentRestorePlan;
import com.soltevo.snapfile.api.restore.VolumeRestoreNotAvailableRestoreMechanismRequirement;
import com.soltevo.snapfile.api.restore.VolumeRestoreMode;
import com.soltevo.snapfile.common.visitors.SnapDriveOperableCollectorVisitor;
import com.soltevo.snapfile.model.HostMountedFileSystemFile;
import com.soltevo.snapfile.model.ProtectedSnapPointGroup;
import com.soltevo.snapfile.model.SnapDriveOperable;
import com.soltevo.snapfile.model.SnapPoint;
import com.soltevo.snapfile.model.SnapPointGroup;
import com.soltevo.snapfile.model.Snapshot;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.model.TakenSnapshotBucket;
import com.soltevo.snapfile.serialization.ObjectSerializer;
import com.soltevo.snapfile.snapdrive.SnapDriveVolumeRestoreException;
import com.soltevo.snapfile.snapdrive.dataset.snapshot.SnapDriveDatasetSnapshotController;
import com.soltevo.snapfile.snapdrive.snapshot.SnapDriveSnapshotController;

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
 * the snapshot on the storage side, or, when volume restore is required, the volumes of their file
 * systems by the storage agent. From secondary storage, the storage agent restores the snapshots
 * from the backup's copy.
 */
@Component("restoreWorkflowSteps")
public class RestoreWorkflowSteps {

	@Autowired
	private ObjectSerializer objectSerializer;

	@Autowired
	private SnapDriveSnapshotController snapDriveSnapshotController;

	@Autowired
	private SnapDriveDatasetSnapshotController snapDriveDatasetSnapshotController;

	/**
	 * The plan for restoring the components as they are now: volume restore is open to those on
	 * file systems of storage volumes, when the mode allows it.
	 */
	public RestorePlan planRestore(Set<StorageComponent> storageComponents, VolumeRestoreMode volumeRestoreMode) {
		Map<StorageComponent, StorageComponentInfo> cache = new HashMap<StorageComponent, StorageComponentInfo>();
		Set<StorageComponentRestorePlan> plans = new LinkedHashSet<StorageComponentRestorePlan>();
		for (StorageComponent component : storageComponents) {
			boolean onFileSystem = !SnapDriveOperableCollectorVisitor.snapDriveOperablesFor(Collections.singleton(component)).isEmpty();
			List<RestoreMechanism> mechanisms = new ArrayList<RestoreMechanism>();
			Set<RestoreMechanismRequirement> unsatisfied = new LinkedHashSet<RestoreMechanismRequirement>();
			if (volumeRestoreMode != null && volumeRestoreMode != VolumeRestoreMode.OFF) {
				if (onFileSystem) {
					mechanisms.add(RestoreMechanism.VolumeRestore);
				} else {
					unsatisfied.add(new VolumeRestoreNotAvailableRestoreMechanismRequirement(SnapFileArtifactInspector.toInfo(component,
							cache), false));
				}
			}
			mechanisms.add(RestoreMechanism.StorageSideFileRestore);
			plans.add(new StorageComponentRestorePlan(SnapFileArtifactInspector.toInfo(component, cache), mechanisms, unsatisfied));
		}
		return new RestorePlan(plans);
	}

	/**
	 * Restores the files (all root files when none are given) unless planOnly; returns the plan.
	 * With volume restore required, the storage agent restores the volumes of their file systems
	 * whole once its checks pass (less those the overrides waive), else the restore fails; other
	 * modes restore the files one by one.
	 */
	public RestorePlan restoreFromPrimary(SnapPointGroupArtifact snapPointGroupArtifact, Collection<String> files,
			VolumeRestoreMode volumeRestoreMode, RestoreOverrides overrides, boolean planOnly) {
		SnapPointGroup group = (SnapPointGroup) objectSerializer.read(snapPointGroupArtifact.getOpaque());
		Map<TakenSnapshotBucket, Set<HostMountedFileSystemFile>> byBucket = new LinkedHashMap<TakenSnapshotBucket, Set<HostMountedFileSystemFile>>();
		Map<SnapDriveOperable, SnapPoint> fileSystems = new LinkedHashMap<SnapDriveOperable, SnapPoint>();
		Set<StorageComponent> planned = new LinkedHashSet<StorageComponent>();
		for (SnapPoint snapPoint : group.getSnapPoints()) {
			for (StorageComponent root : snapPoint.getStorageComponents()) {
				if (!(root instanceof HostMountedFileSystemFile)
						|| (files != null && !files.isEmpty() && !files.contains(root.getAbsoluteIdentifier()))) {
					continue;
				}
				TakenSnapshotBucket bucket = snapPoint.findSnapshotBucketConsistentFor(root);
				if (bucket == null) {
					continue;
				}
				Set<HostMountedFileSystemFile> set = byBucket.get(bucket);
				if (set == null) {
					set = new LinkedHashSet<HostMountedFileSystemFile>();
					byBucket.put(bucket, set);
				}
				set.add((HostMountedFileSystemFile) root);
				planned.add(root);
				for (SnapDriveOperable fileSystem : SnapDriveOperableCollectorVisitor.snapDriveOperablesFor(Collections.singleton(root))) {
					fileSystems.put(fileSystem, snapPoint);
				}
			}
		}
		if (volumeRestoreMode == VolumeRestoreMode.REQUIRE) {
			Set<RestoreMechanismRequirement> unsatisfied = snapDriveSnapshotController.restoreVolumesPreview(fileSystems,
					overrides == null ? new RestoreOverrides() : overrides);
			if (!unsatisfied.isEmpty() && !planOnly) {
				throw new SnapDriveVolumeRestoreException(unsatisfied);
			}
			if (!planOnly) {
				snapDriveSnapshotController.restoreVolumes(fileSystems);
			}
			return plan(planned, RestoreMechanism.VolumeRestore, unsatisfied);
		}
		RestorePlan restorePlan = plan(planned, RestoreMechanism.StorageSideFileRestore,
				Collections.<RestoreMechanismRequirement>emptySet());
		if (!planOnly) {
			for (Map.Entry<TakenSnapshotBucket, Set<HostMountedFileSystemFile>> entry : byBucket.entrySet()) {
				snapDriveSnapshotController.restoreFiles(entry.getValue(), entry.getKey());
			}
		}
		return restorePlan;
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
		RestorePlan restorePlan = plan(planned, RestoreMechanism.StorageSideFileRestore,
				Collections.<RestoreMechanismRequirement>emptySet());
		if (!planOnly && !snapshots.isEmpty()) {
			snapDriveDatasetSnapshotController.restoreBackup(group.getDatasetName(), group.getBackupVersion(), backupCopyId,
					snapshots);
		}
		return restorePlan;
	}

	/** The plan restoring each component by the mechanism, the requirements unmet. */
	private static RestorePlan plan(Set<StorageComponent> storageComponents, RestoreMechanism mechanism,
			Set<RestoreMechanismRequirement> unsatisfied) {
		Map<StorageComponent, StorageComponentInfo> cache = new HashMap<StorageComponent, StorageComponentInfo>();
		Set<StorageComponentRestorePlan> plans = new LinkedHashSet<StorageComponentRestorePlan>();
		for (StorageComponent component : storageComponents) {
			plans.add(new StorageComponentRestorePlan(SnapFileArtifactInspector.toInfo(component, cache),
					new ArrayList<RestoreMechanism>(Collections.singletonList(mechanism)),
					new LinkedHashSet<RestoreMechanismRequirement>(unsatisfied)));
		}
		return new RestorePlan(plans);
	}
}
