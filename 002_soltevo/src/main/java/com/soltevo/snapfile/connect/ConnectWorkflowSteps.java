/*
 * Connects files from a snapshot group by grouping the selected file roots by the snapshot bucket
 * consistent for their file system, then by file system, choosing a mountpoint for each file
 * system, making one controller call per bucket and rebuilding each file's path below its
 * connected file system. The original-to-connected file map and the mappings used, including
 * generated ones, are serialized into the returned ConnectionArtifact. Disconnect and
 * connectMappingsOf read that artifact back; disconnect tears down the operables under the
 * connected components by kind. Both connect entry points share the private connect method.
 */
package com.soltevo.snapfile.connect;

import com.soltevo.common.logging.NALogger;
import com.soltevo.snapfile.api.ConnectionArtifact;
import com.soltevo.snapfile.api.ProtectedSnapPointGroupArtifact;
import com.soltevo.snapfile.api.SnapPointGroupArtifact;
import com.soltevo.snapfile.api.SpaceReservation;
import com.soltevo.snapfile.api.connect.mapping.ConnectMappings;
import com.soltevo.snapfile.api.connect.mapping.Mapping;
import com.soltevo.snapfile.connect.mapping.ConnectionNameMapper;
import com.soltevo.snapfile.common.visitors.SnapDriveOperableCollectorVisitor;
import com.soltevo.snapfile.logging.MsgKey;
import com.soltevo.snapfile.model.BaseDevice;
import com.soltevo.snapfile.model.Connection;
import com.soltevo.snapfile.model.HostMountedFileSystem;
import com.soltevo.snapfile.model.HostMountedFileSystemFile;
import com.soltevo.snapfile.model.HostVolumeGroup;
import com.soltevo.snapfile.model.ProtectedSnapPointGroup;
import com.soltevo.snapfile.model.SnapDriveOperable;
import com.soltevo.snapfile.model.SnapPoint;
import com.soltevo.snapfile.model.SnapPointGroup;
import com.soltevo.snapfile.model.Snapshot;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.model.TakenSnapshotBucket;
import com.soltevo.snapfile.serialization.ObjectSerializer;
import com.soltevo.snapfile.snapdrive.SnapDriveOperableSet;
import com.soltevo.snapfile.snapdrive.dataset.snapshot.SnapDriveDatasetSnapshotController;
import com.soltevo.snapfile.snapdrive.snapshot.SnapDriveSnapshotController;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Workflow steps of the connect and disconnect operations. Files are connected by connecting the
 * file systems they live on from the snapshot, each at the mountpoint its mapping names (or a
 * generated one), and finding the files again below the new mountpoints.
 */
@Component("connectWorkflowSteps")
public class ConnectWorkflowSteps {

	private static final NALogger logger = NALogger.getLogger(ConnectWorkflowSteps.class);

	@Autowired
	private ObjectSerializer objectSerializer;

	@Autowired
	private SnapDriveSnapshotController snapDriveSnapshotController;

	@Autowired
	private ConnectionNameMapper connectionNameMapper;

	@Autowired
	private SnapDriveDatasetSnapshotController snapDriveDatasetSnapshotController;

	/**
	 * Connects the file systems holding the given files (all root files when none are given) and
	 * returns the connection.
	 */
	public ConnectionArtifact connectFromPrimary(SnapPointGroupArtifact snapPointGroupArtifact, Collection<String> files,
			SpaceReservation spaceReservation, ConnectMappings connectMappings, boolean persist, boolean fromSecondary) {
		// The artifact must hold a SnapPointGroup; the caller's fromSecondary flag is passed
		// through unchanged.
		return connect((SnapPointGroup) objectSerializer.read(snapPointGroupArtifact.getOpaque()), files, spaceReservation,
				connectMappings, persist, fromSecondary);
	}

	/**
	 * Connects the files from the copy (by id) of the protected group's backup on secondary
	 * storage, the protection destination of each snapshot's volume.
	 */
	public ConnectionArtifact connectFromSecondary(ProtectedSnapPointGroupArtifact protectedSnapPointGroupArtifact,
			Collection<String> files, SpaceReservation spaceReservation, ConnectMappings connectMappings, Integer backupCopyId,
			boolean persist) {
		ProtectedSnapPointGroup group = (ProtectedSnapPointGroup) objectSerializer.read(protectedSnapPointGroupArtifact.getOpaque());
		// The secondary copy is checked before anything is connected, and this path always
		// connects with fromSecondary set.
		snapDriveDatasetSnapshotController.checkSecondaryCopy(group.getDatasetName(), group.getBackupVersion(), backupCopyId);
		logger.info(MsgKey.DATASET_CONNECT_BEGIN, group.getDatasetName());
		ConnectionArtifact connectionArtifact = connect(group, files, spaceReservation, connectMappings, persist, true);
		logger.info(MsgKey.DATASET_CONNECTED, group.getDatasetName());
		return connectionArtifact;
	}

	private ConnectionArtifact connect(SnapPointGroup group, Collection<String> files, SpaceReservation spaceReservation,
			ConnectMappings connectMappings, boolean persist, boolean fromSecondary) {
		// Bucket, then file system, then files; linked maps keep the order roots were met, which
		// sets the order of controller calls and of the result.
		Map<TakenSnapshotBucket, Map<HostMountedFileSystem, List<HostMountedFileSystemFile>>> byBucket =
				new LinkedHashMap<TakenSnapshotBucket, Map<HostMountedFileSystem, List<HostMountedFileSystemFile>>>();
		for (SnapPoint snapPoint : group.getSnapPoints()) {
			for (StorageComponent root : snapPoint.getStorageComponents()) {
				// Only file roots are connected; a null or empty files list selects every file
				// root, otherwise only those whose absolute identifier is listed.
				if (!(root instanceof HostMountedFileSystemFile)
						|| (files != null && !files.isEmpty() && !files.contains(root.getAbsoluteIdentifier()))) {
					continue;
				}
				HostMountedFileSystemFile file = (HostMountedFileSystemFile) root;
				TakenSnapshotBucket bucket = snapPoint.findSnapshotBucketConsistentFor(file.getFileSystem());
				// A file whose file system has no consistent bucket is skipped and is absent from
				// the connection.
				if (bucket == null) {
					continue;
				}
				Map<HostMountedFileSystem, List<HostMountedFileSystemFile>> byFileSystem = byBucket.get(bucket);
				if (byFileSystem == null) {
					byFileSystem = new LinkedHashMap<HostMountedFileSystem, List<HostMountedFileSystemFile>>();
					byBucket.put(bucket, byFileSystem);
				}
				List<HostMountedFileSystemFile> list = byFileSystem.get(file.getFileSystem());
				if (list == null) {
					list = new ArrayList<HostMountedFileSystemFile>();
					byFileSystem.put(file.getFileSystem(), list);
				}
				// Example: files x and y on file system F, both in bucket B, give B -> {F -> [x,
				// y]}, so F is connected once for both.
				list.add(file);
			}
		}
		// A given ConnectMappings object is used and extended in place, so the caller's object
		// also gains the generated mappings.
		ConnectMappings mappings = connectMappings == null ? new ConnectMappings() : connectMappings;
		Map<StorageComponent, StorageComponent> connectedFiles = new LinkedHashMap<StorageComponent, StorageComponent>();
		for (Map.Entry<TakenSnapshotBucket, Map<HostMountedFileSystem, List<HostMountedFileSystemFile>>> entry : byBucket.entrySet()) {
			TakenSnapshotBucket bucket = entry.getKey();
			Map<HostMountedFileSystem, File> mountpoints = new LinkedHashMap<HostMountedFileSystem, File>();
			for (HostMountedFileSystem fileSystem : entry.getValue().keySet()) {
				// The bucket must hold at least one snapshot for each grouped file system, as
				// next() on an empty iterator throws NoSuchElementException; only the first is
				// used for naming.
				Snapshot snapshot = bucket.findSnapshotsFor(fileSystem).iterator().next();
				String name = connectionNameMapper.mapConnectionName(mappings, fileSystem, snapshot);
				File mountpoint = new File(name);
				// A relative name, or an automount directory with no explicit mapping, puts the
				// name's last part under the automount directory or else the file system's parent.
				// Example: file system /mnt/data, name data_clone, no automount directory gives
				// /mnt/data_clone; with automount /auto and no mapping, /auto/data_clone.
				if (!mountpoint.isAbsolute() || (mappings.getAutoMountDirectory() != null && !hasMapping(mappings, fileSystem))) {
					mountpoint = new File(mappings.getAutoMountDirectory() == null ? fileSystem.getFile().getParent()
							: mappings.getAutoMountDirectory(), mountpoint.getName());
				}
				mountpoints.put(fileSystem, mountpoint);
				// Records the chosen destination as a mapping for file systems without one, so the
				// connection keeps the generated mountpoint and connectMappingsOf returns it.
				if (!hasMapping(mappings, fileSystem)) {
					Mapping used = new Mapping();
					used.setSource(fileSystem.getAbsoluteIdentifier());
					used.setSnapshot(snapshot.getName());
					used.setDestination(mountpoint.getPath());
					mappings.getMapping().add(used);
				}
			}
			// One controller call per bucket with all its mountpoints; a null space reservation
			// means INHERIT, and the host is the local machine.
			Map<HostMountedFileSystem, HostMountedFileSystem> connected = snapDriveSnapshotController
					.snapConnectHostMountedFileSystems(localHostName(), mountpoints, bucket, spaceReservation == null
							? SpaceReservation.INHERIT : spaceReservation, persist, mappings.getFlexClonePrefix(), fromSecondary);
			for (Map.Entry<HostMountedFileSystem, List<HostMountedFileSystemFile>> fileSystemEntry : entry.getValue().entrySet()) {
				HostMountedFileSystem connectedFileSystem = connected.get(fileSystemEntry.getKey());
				for (HostMountedFileSystemFile file : fileSystemEntry.getValue()) {
					// The file's path within its file system is resolved under the connected file
					// system: path logs/a.txt on a file system connected at /mnt/data_clone gives
					// /mnt/data_clone/logs/a.txt.
					File connectedFile = new File(connectedFileSystem.getFile(), file.getPathWithinFileSystem());
					// Keyed by the original file, so the connection maps each source root to its
					// connected copy; the security descriptor is carried over.
					connectedFiles.put(file, new HostMountedFileSystemFile(connectedFile, connectedFile,
							file.getFileSecurityDescriptor(), connectedFileSystem));
				}
			}
		}
		Connection connection = new Connection(connectedFiles, mappings);
		connection.setFromPrimary(!fromSecondary);
		return new ConnectionArtifact(objectSerializer.write(connection));
	}

	/** The mappings the connection was made with: those given, and one for each file system connected without. */
	public ConnectMappings connectMappingsOf(ConnectionArtifact connectionArtifact) {
		// Returns whatever mappings the serialized connection stored, including those added during
		// connect.
		return ((Connection) objectSerializer.read(connectionArtifact.getOpaque())).getConnectMappings();
	}

	private static boolean hasMapping(ConnectMappings mappings, StorageComponent source) {
		for (Mapping mapping : mappings.getMapping()) {
			// A file system counts as mapped when any mapping's source equals its absolute
			// identifier; snapshot and destination are not compared.
			if (source.getAbsoluteIdentifier().equals(mapping.getSource())) {
				return true;
			}
		}
		return false;
	}

	private static String localHostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			return "localhost";
		}
	}

	/**
	 * Disconnects the storage a connection brought up: file systems first, then volume groups,
	 * then devices.
	 */
	public void disconnect(ConnectionArtifact connectionArtifact) {
		Connection connection = (Connection) objectSerializer.read(connectionArtifact.getOpaque());
		List<StorageComponent> connected = new ArrayList<StorageComponent>();
		for (StorageComponent component : connection.getRootStorageComponentMap().values()) {
			// Roots mapped to null are left out so only connected components are walked.
			if (component != null) {
				connected.add(component);
			}
		}
		SnapDriveOperableSet<HostMountedFileSystem> fileSystems = new SnapDriveOperableSet<HostMountedFileSystem>();
		Set<HostVolumeGroup> volumeGroups = new LinkedHashSet<HostVolumeGroup>();
		Set<BaseDevice> baseDevices = new LinkedHashSet<BaseDevice>();
		// Operables that are not file systems, volume groups or base devices are ignored.
		for (SnapDriveOperable operable : SnapDriveOperableCollectorVisitor.snapDriveOperablesFor(connected)) {
			if (operable instanceof HostMountedFileSystem) {
				fileSystems.add((HostMountedFileSystem) operable);
			} else if (operable instanceof HostVolumeGroup) {
				volumeGroups.add((HostVolumeGroup) operable);
			} else if (operable instanceof BaseDevice) {
				baseDevices.add((BaseDevice) operable);
			}
		}
		// Nothing to tear down: the original roots are logged and no controller call is made.
		if (fileSystems.isEmpty() && volumeGroups.isEmpty() && baseDevices.isEmpty()) {
			logger.info(MsgKey.CONNECTION_NOT_DISCONNECTING_NOT_EXIST, connection.getRootStorageComponentMap().keySet());
			return;
		}
		// Each kind is disconnected in one call and only when non-empty; the order is fixed: file
		// systems, then volume groups, then base devices.
		if (!fileSystems.isEmpty()) {
			snapDriveSnapshotController.snapDisconnectHostMountedFileSystems(fileSystems);
		}
		if (!volumeGroups.isEmpty()) {
			snapDriveSnapshotController.snapDisconnectHostVolumeGroups(volumeGroups);
		}
		if (!baseDevices.isEmpty()) {
			snapDriveSnapshotController.snapDisconnectBaseDevices(baseDevices);
		}
	}
}
