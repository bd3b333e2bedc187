/*
 * Reads artifacts on the client side. Each public method deserializes the artifact's opaque string
 * and turns the model graph into info objects. toInfo converts a component and, recursively,
 * everything diskward of it, using a cache that lasts for one call, so a component reached twice
 * in that call yields the same info object. typeOf chooses the component's type by instanceof
 * checks. inspectSnapPointGroup adds ProtectionInfo only for protected groups, and
 * getArtifactsFromSnapPointGroup re-serializes each snap point as its own artifact.
 */
package com.soltevo.snapfile.api;

import com.soltevo.snapfile.model.ASMDisk;
import com.soltevo.snapfile.model.ASMDiskGroup;
import com.soltevo.snapfile.model.ASMFileSystem;
import com.soltevo.snapfile.model.ASMFileSystemFile;
import com.soltevo.snapfile.model.ASMLibDevice;
import com.soltevo.snapfile.model.BaseDevice;
import com.soltevo.snapfile.model.Connection;
import com.soltevo.snapfile.model.HostMountedFileSystem;
import com.soltevo.snapfile.model.HostMountedFileSystemFile;
import com.soltevo.snapfile.model.HostVolume;
import com.soltevo.snapfile.model.HostVolumeGroup;
import com.soltevo.snapfile.model.LUN;
import com.soltevo.snapfile.model.NFSExport;
import com.soltevo.snapfile.model.Partition;
import com.soltevo.snapfile.model.ProtectedSnapPointGroup;
import com.soltevo.snapfile.model.RawDevice;
import com.soltevo.snapfile.model.SnapPoint;
import com.soltevo.snapfile.model.SnapPointGroup;
import com.soltevo.snapfile.model.Snapshot;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.model.StorageSystem;
import com.soltevo.snapfile.model.TakenSnapshotBucket;
import com.soltevo.snapfile.model.Volume;
import com.soltevo.snapfile.model.WAFLFile;
import com.soltevo.snapfile.serialization.ObjectSerializer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * Opens artifacts on the client side and describes their content as info objects.
 */
@Component
public class SnapFileArtifactInspector {

	/**
	 * Created here rather than injected. All calls on this inspector share the same instance.
	 */
	private final ObjectSerializer objectSerializer = new ObjectSerializer();

	public SnapPointGroupInfo inspectSnapPointGroup(SnapPointGroupArtifact snapPointGroupArtifact) {
		// Throws ClassCastException if the opaque string does not hold a SnapPointGroup.
		SnapPointGroup snapPointGroup = (SnapPointGroup) objectSerializer.read(snapPointGroupArtifact.getOpaque());
		// One cache per call, shared by the roots and the snapshot volumes. A snapshot's volume
		// that was already reached under a root therefore reuses that info.
		Map<StorageComponent, StorageComponentInfo> cache = new HashMap<StorageComponent, StorageComponentInfo>();
		Set<SnapPointInfo> snapPointInfos = new LinkedHashSet<SnapPointInfo>();
		for (SnapPoint snapPoint : snapPointGroup.getSnapPoints()) {
			Set<StorageComponentInfo> roots = new LinkedHashSet<StorageComponentInfo>();
			for (StorageComponent root : snapPoint.getStorageComponents()) {
				roots.add(toInfo(root, cache));
			}
			Set<SnapshotInfo> snapshots = new LinkedHashSet<SnapshotInfo>();
			// Snapshots from every bucket are merged into one set for the snap point.
			for (TakenSnapshotBucket bucket : snapPoint.getSnapshotBuckets()) {
				for (Snapshot snapshot : bucket.getSnapshots()) {
					snapshots.add(new SnapshotInfo(snapshot.getName(), snapshot.getAbsolutePath(), toInfo(snapshot.getVolume(), cache)));
				}
			}
			snapPointInfos.add(new SnapPointInfo(snapPoint.getHostName(), roots, snapshots));
		}
		// Stays null for a group that is not protected.
		ProtectionInfo protectionInfo = null;
		if (snapPointGroup instanceof ProtectedSnapPointGroup) {
			ProtectedSnapPointGroup protectedGroup = (ProtectedSnapPointGroup) snapPointGroup;
			protectionInfo = new ProtectionInfo(protectedGroup.getDatasetName(), protectedGroup.getBackupVersion());
		}
		return new SnapPointGroupInfo(snapPointGroup.getDescription(), snapPointInfos, protectionInfo);
	}

	/** One artifact per snap point of the group. */
	public Set<SnapPointArtifact> getArtifactsFromSnapPointGroup(SnapPointGroupArtifact snapPointGroupArtifact) {
		// Each snap point is serialized on its own, so each artifact holds one snap point rather
		// than the group.
		SnapPointGroup snapPointGroup = (SnapPointGroup) objectSerializer.read(snapPointGroupArtifact.getOpaque());
		Set<SnapPointArtifact> artifacts = new LinkedHashSet<SnapPointArtifact>();
		for (SnapPoint snapPoint : snapPointGroup.getSnapPoints()) {
			artifacts.add(new SnapPointArtifact(objectSerializer.write(snapPoint)));
		}
		return artifacts;
	}

	public ConnectionInfo inspectConnection(ConnectionArtifact connectionArtifact) {
		// Throws ClassCastException if the opaque string does not hold a Connection.
		Connection connection = (Connection) objectSerializer.read(connectionArtifact.getOpaque());
		Map<StorageComponent, StorageComponentInfo> cache = new HashMap<StorageComponent, StorageComponentInfo>();
		Map<StorageComponentInfo, StorageComponentInfo> infos = new LinkedHashMap<StorageComponentInfo, StorageComponentInfo>();
		// A source with a null target keeps its key and gets a null value, so
		// ConnectionInfo.getConnectedPath returns null for that source.
		for (Map.Entry<StorageComponent, StorageComponent> entry : connection.getRootStorageComponentMap().entrySet()) {
			infos.put(toInfo(entry.getKey(), cache), entry.getValue() == null ? null : toInfo(entry.getValue(), cache));
		}
		return new ConnectionInfo(infos, connection.isFromPrimary());
	}

	/** The info of a component and, recursively, of the components below it. */
	public static StorageComponentInfo toInfo(StorageComponent storageComponent, Map<StorageComponent, StorageComponentInfo> cache) {
		// A hit returns the info built earlier in this call, along with its diskward set.
		StorageComponentInfo info = cache.get(storageComponent);
		if (info != null) {
			return info;
		}
		Set<StorageComponentInfo> diskward = new LinkedHashSet<StorageComponentInfo>();
		info = new StorageComponentInfo(storageComponent.getAbsoluteIdentifier(), storageComponent.getRelativeIdentifier(),
				typeOf(storageComponent), diskward);
		// The info is cached before its children are converted. A path that leads back to this
		// component then returns the cached info instead of recursing again.
		cache.put(storageComponent, info);
		// The children's infos are added to the diskward set that was passed to the constructor.
		for (StorageComponent child : storageComponent.getDiskwardComponents()) {
			diskward.add(toInfo(child, cache));
		}
		return info;
	}

	/**
	 * The first matching instanceof wins. If a listed class extends another listed class, the
	 * subclass's check must stay above its parent's, as each specific device check does above
	 * BaseDevice.
	 */
	public static StorageComponentType typeOf(StorageComponent storageComponent) {
		if (storageComponent instanceof HostMountedFileSystemFile) {
			return StorageComponentType.FILE;
		} else if (storageComponent instanceof ASMFileSystemFile) {
			return ASMStorageComponentType.ASM_FILE;
		} else if (storageComponent instanceof HostMountedFileSystem) {
			return StorageComponentType.FILE_SYSTEM;
		} else if (storageComponent instanceof ASMFileSystem) {
			return ASMStorageComponentType.ASM_FILE_SYSTEM;
		} else if (storageComponent instanceof ASMDiskGroup) {
			return ASMStorageComponentType.ASM_DISK_GROUP;
		} else if (storageComponent instanceof ASMDisk) {
			return ASMStorageComponentType.ASM_DISK;
		} else if (storageComponent instanceof ASMLibDevice) {
			return ASMStorageComponentType.ASMLIB_DEVICE;
		} else if (storageComponent instanceof RawDevice) {
			return StorageComponentType.RAW_DEVICE;
		} else if (storageComponent instanceof Partition) {
			return StorageComponentType.PARTITION;
		} else if (storageComponent instanceof HostVolume) {
			return StorageComponentType.HOST_VOLUME;
		} else if (storageComponent instanceof HostVolumeGroup) {
			return StorageComponentType.HOST_VOLUME_GROUP;
		} else if (storageComponent instanceof BaseDevice) {
			return StorageComponentType.DEVICE;
		} else if (storageComponent instanceof NFSExport) {
			return StorageComponentType.NFS_EXPORT;
		} else if (storageComponent instanceof LUN) {
			return StorageComponentType.LUN;
		} else if (storageComponent instanceof WAFLFile) {
			return StorageComponentType.STORAGE_FILE;
		} else if (storageComponent instanceof Volume) {
			return StorageComponentType.VOLUME;
		} else if (storageComponent instanceof StorageSystem) {
			return StorageComponentType.STORAGE_SYSTEM;
		}
		// Any component class not listed above ends up here, so a new model class needs its own
		// branch.
		throw new IllegalArgumentException("Unknown storage component " + storageComponent.getClass().getName());
	}
}
