/*
 * Declares the operations run against the storage agent's command line: taking, listing and
 * deleting snapshots, restoring from a TakenSnapshotBucket, connecting and disconnecting snapshot
 * copies, deleting storage, describing host storage, reading the agent's configuration and
 * version, and clone-split handling. Arguments and results are model objects such as
 * SnapDriveOperableSet and BaseDeviceSet. The exception is the clone-type queries, which return a
 * raw SnapDriveResult.
 */
package com.soltevo.snapfile.snapdrive.legacy;

import com.soltevo.common.util.Version;
import com.soltevo.snapfile.api.SpaceReservation;
import com.soltevo.snapfile.model.BaseDevice;
import com.soltevo.snapfile.model.BaseDeviceSet;
import com.soltevo.snapfile.model.FoundSnapshot;
import com.soltevo.snapfile.model.HostMountedFileSystem;
import com.soltevo.snapfile.model.HostMountedFileSystemFile;
import com.soltevo.snapfile.model.HostVolumeGroup;
import com.soltevo.snapfile.model.LUN;
import com.soltevo.snapfile.model.TakenSnapshotBucket;
import com.soltevo.snapfile.snapdrive.SnapDriveOperableSet;
import com.soltevo.snapfile.snapdrive.legacy.unix.SnapDriveResult;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The storage agent reached through its command line. Failures surface as unchecked
 * execution exceptions.
 */
public interface SnapDriveLegacyInterface {

	void createSnapshot(String snapname, SnapDriveOperableSet<?> snapDriveOperableSet, boolean isRelated);

	void restoreFiles(Set<HostMountedFileSystemFile> files, TakenSnapshotBucket snapshotBucket);

	void restoreBaseDevices(BaseDeviceSet baseDevices, TakenSnapshotBucket snapshotBucket);

	void restoreFileSystems(Set<HostMountedFileSystem> fileSystems, TakenSnapshotBucket snapshotBucket);

	void restoreVolumeGroups(Set<HostVolumeGroup> volumeGroups, TakenSnapshotBucket snapshotBucket);

	Map<BaseDevice, BaseDevice> snapConnectBaseDevices(Map<BaseDevice, LUN> baseDeviceMap, TakenSnapshotBucket snapshotBucket,
			SpaceReservation spaceReservation, String volumePrefix, boolean isFromSecondary);

	void snapConnectFileSystems(String originatingHost, Map<HostMountedFileSystem, File> mountpointMap,
			TakenSnapshotBucket snapshotBucket, SpaceReservation spaceReservation, boolean isPersistent, String volumePrefix,
			boolean isFromSecondary);

	void snapDisconnectBaseDevices(Set<BaseDevice> baseDevices);

	void snapDisconnectFileSystems(Set<HostMountedFileSystem> mountpoints);

	void snapDisconnectVolumeGroups(Set<HostVolumeGroup> volumeGroups, boolean forceDisconnect);

	void storageDisconnectFileSystems(Set<HostMountedFileSystem> mountpoints);

	void storageDeleteFileSystems(Set<HostMountedFileSystem> mountpoints);

	void storageDeleteBaseDevices(Set<BaseDevice> baseDevices);

	void storageDeleteVolumeGroups(Set<HostVolumeGroup> volumeGroups, boolean forceDelete);

	void deleteSnapshotBucket(TakenSnapshotBucket snapshotBucket);

	/**
	 * The discovery controller returns this value unchanged, including null.
	 */
	HostMountedFileSystem showStorage(File mountpoint);

	HostVolumeGroup showHostVolumeGroup(String volumeGroupName);

	BaseDeviceSet listBaseDevices();

	/**
	 * Returns a HostVolumeGroupDiscoveryResult holding the mounted file systems and the unmounted
	 * host volumes of the group.
	 */
	HostVolumeGroupDiscoveryResult discoverFileSystemsAndHostVolumesUpon(HostVolumeGroup hostVolumeGroup);

	/**
	 * Results are FoundSnapshot objects, the same type SnapListResult builds from snap-list
	 * output.
	 */
	List<FoundSnapshot> listSnapshots(String longSnapname, SnapDriveOperableSet<?> snapDriveOperableSet);

	/**
	 * Returns a plain key-value map, the shape that SnapDriveUnixConfiguration accepts and wraps
	 * read-only.
	 */
	Map<String, String> showConfig();

	Version getVersion();

	void cloneSplitDestroyFileSystem(Set<HostMountedFileSystem> fileSpecs);

	void cloneSplitDestroyBaseDevice(Set<BaseDevice> baseDevices);

	void cloneSplitDestroyHostVolume(Set<HostVolumeGroup> volumeGroups);

	/**
	 * The result's constructor already rejects a non-zero exit, so callers only need to read the
	 * output lines.
	 */
	SnapDriveResult findCloneTypeForFileSystems(Set<HostMountedFileSystem> fileSpecs);

	SnapDriveResult findCloneTypeForHostVolumeGroups(Set<HostVolumeGroup> volumeGroups);

	SnapDriveResult findCloneTypeForBaseDevices(Set<BaseDevice> baseDevices);
}
