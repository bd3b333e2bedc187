/*
 * Builds model objects from storage-show output in three passes inside the constructor. The first
 * pass reads every line and records groups, host volume paths, file system lines and device rows.
 * The second pass creates the groups and host volumes. The third attaches each file system to its
 * store. Because file systems are resolved only after all lines are read, a fs line can refer to a
 * device or host volume listed later. Storage system names that look like addresses are resolved
 * through the CLI's management path list, which is fetched once and cached.
 */
package com.soltevo.snapfile.snapdrive.legacy.unix;

import com.soltevo.snapfile.model.BaseDevice;
import com.soltevo.snapfile.model.BaseDeviceSet;
import com.soltevo.snapfile.model.CloneState;
import com.soltevo.snapfile.model.FileSystemStore;
import com.soltevo.snapfile.model.HostMountedFileSystem;
import com.soltevo.snapfile.model.HostSideFileSystem;
import com.soltevo.snapfile.model.HostVolume;
import com.soltevo.snapfile.model.HostVolumeGroup;
import com.soltevo.snapfile.model.LUN;
import com.soltevo.snapfile.model.NFSExport;
import com.soltevo.snapfile.model.NFSFileSystem;
import com.soltevo.snapfile.model.Partition;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.model.Volume;
import com.soltevo.snapfile.model.WAFLFile;
import com.soltevo.snapfile.snapdrive.SnapDriveOperableSet;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads "storage show" output into the model. Lines understood (leading blanks ignored):
 * <pre>
 * dg: NAME ...                                      a host volume group; devices listed until
 *                                                   the next "dg:" belong to it
 * hostvol: /dev/NAME ...                            a host volume of the current group
 * fs: DEVICE mount point: /MOUNTPOINT ...           a file system on a host volume, device or
 *                                                   partition
 * NFS device: SYSTEM:/vol/VOL[/PATH] mount point: /MOUNTPOINT ...
 * /dev/DEVICE ... SYSTEM:/vol/VOL/LUNPATH ...       a device-table row; a "Yes" column before
 *                                                   the LUN path marks a clone
 * </pre>
 * Storage system names given as management addresses are resolved through the agent's
 * management path list.
 */
public class StorageShowResult {

	private static final Pattern DG = Pattern.compile("^dg:\\s+(\\S+)");
	private static final Pattern HOSTVOL = Pattern.compile("^hostvol:\\s+(\\S+)");
	/**
	 * Group 1 is the device and group 2 the mountpoint.
	 */
	private static final Pattern FS = Pattern.compile("^fs:\\s+(\\S+)\\s+mount point:\\s+(\\S+)");
	/**
	 * The lazy group 1 stops at the first colon, so "f1:/vol/v2/data" gives system "f1" and path
	 * "/vol/v2/data"; group 3 is the mountpoint.
	 */
	private static final Pattern NFS = Pattern.compile("^NFS device:\\s+(\\S+?):(/\\S*)\\s+mount point:\\s+(\\S+)");
	/**
	 * Matched against a whole column: "f1:/vol/v1/lun0" gives "f1", "/vol/v1" and "/lun0". A
	 * column naming only a volume, with no path after it, does not match.
	 */
	private static final Pattern LUN_PATH = Pattern.compile("^(\\S+?):(/vol/[^/\\s]+)(/\\S*)$");

	private final BaseDeviceSet baseDeviceSet = new BaseDeviceSet();
	private final Map<String, HostVolumeGroup> hostVolumeGroups = new LinkedHashMap<String, HostVolumeGroup>();
	/**
	 * Host volumes keyed by path, later joined by partitions. Stores that a file system uses are
	 * removed at the end of parsing, so whatever remains is unmounted.
	 */
	private final Map<String, FileSystemStore> fileSystemStores = new LinkedHashMap<String, FileSystemStore>();
	private final SnapDriveOperableSet<HostMountedFileSystem> mountedFileSystems = new SnapDriveOperableSet<HostMountedFileSystem>();
	private final SnapDriveUnixCli snapDriveUnixCli;
	/**
	 * Stays null until the first address-like name needs resolving.
	 */
	private ConfigListManagementPathResult managementPaths;

	public StorageShowResult(SnapDriveResult snapDriveResult, SnapDriveUnixCli snapDriveUnixCli) {
		this.snapDriveUnixCli = snapDriveUnixCli;
		parse(snapDriveResult.getRawShellResult().getStdOut());
	}

	/** The command failed: nothing was found. */
	public StorageShowResult(SnapDriveUnixExecutionException e) {
		// Leaves every collection empty and the CLI unset, so every lookup returns null or an
		// empty set.
		this.snapDriveUnixCli = null;
	}

	private void parse(Iterable<String> lines) {
		// Pass 1: devices, grouped by volume group.
		Map<String, Set<BaseDevice>> devicesByGroup = new LinkedHashMap<String, Set<BaseDevice>>();
		// Host volume paths are kept per group name because the group objects are not created
		// until pass 2.
		Map<String, List<String>> hostVolumesByGroup = new LinkedHashMap<String, List<String>>();
		// Two-element arrays hold a device and a mountpoint. Four-element arrays hold NFS lines: a
		// null first entry marks them, followed by the mountpoint, the system and the path.
		List<String[]> fileSystems = new ArrayList<String[]>();
		String currentGroup = null;
		for (String rawLine : lines) {
			String line = rawLine.trim();
			Matcher m;
			// A line is classified by the first pattern that matches. A "dg:" line starts a new
			// current group, and a repeated group name replaces that group's earlier lists.
			if ((m = DG.matcher(line)).find()) {
				currentGroup = m.group(1);
				devicesByGroup.put(currentGroup, new LinkedHashSet<BaseDevice>());
				hostVolumesByGroup.put(currentGroup, new ArrayList<String>());
			} else if ((m = HOSTVOL.matcher(line)).find()) {
				// Host volumes and device rows that come before any dg line have no group. Such
				// host volumes are dropped, and such devices go only into the base device set.
				if (currentGroup != null) {
					hostVolumesByGroup.get(currentGroup).add(m.group(1));
				}
			} else if ((m = FS.matcher(line)).find()) {
				fileSystems.add(new String[] { m.group(1), m.group(2) });
			} else if ((m = NFS.matcher(line)).find()) {
				fileSystems.add(new String[] { null, m.group(3), m.group(1), m.group(2) });
			} else if (line.startsWith("/dev/")) {
				// Rows with no LUN-shaped column yield null and are ignored.
				BaseDevice baseDevice = parseDeviceRow(line.split("\\s+"));
				if (baseDevice != null) {
					baseDeviceSet.add(baseDevice);
					if (currentGroup != null) {
						devicesByGroup.get(currentGroup).add(baseDevice);
					}
				}
			}
		}
		// Pass 2: groups and their host volumes.
		for (Map.Entry<String, Set<BaseDevice>> entry : devicesByGroup.entrySet()) {
			HostVolumeGroup group = new HostVolumeGroup(entry.getKey(), entry.getValue());
			hostVolumeGroups.put(entry.getKey(), group);
			for (String hostVolumePath : hostVolumesByGroup.get(entry.getKey())) {
				// Keyed by the path exactly as printed, which is what the device column of fs
				// lines is compared against.
				fileSystemStores.put(hostVolumePath, new HostVolume(new File(hostVolumePath), group));
			}
		}
		// Pass 3: file systems on their stores.
		Set<String> usedStores = new LinkedHashSet<String>();
		for (String[] fs : fileSystems) {
			File mountpoint = new File(fs[1]);
			// An NFS entry takes its volume name and in-volume path from the export path:
			// "/vol/v2/data" gives volume "v2" and path "/data", while "/vol/v2" alone gives "/".
			if (fs[0] == null) {
				Volume volume = new Volume(new com.soltevo.snapfile.model.StorageSystem(resolve(fs[2])),
						volumeName(fs[3]), CloneState.NOT_CLONE);
				String pathInVolume = fs[3].substring(("/vol/" + volume.getName()).length());
				WAFLFile waflFile = new WAFLFile(volume, pathInVolume.length() == 0 ? "/" : pathInVolume);
				// The export name keeps the system name as printed, unresolved.
				mountedFileSystems.add(new NFSFileSystem(mountpoint, new NFSExport(fs[2] + ":" + fs[3], waflFile)));
			} else {
				// A file system whose device matches no store is not added.
				StorageComponent store = findStore(fs[0]);
				if (store != null) {
					usedStores.add(fs[0]);
					mountedFileSystems.add(new HostSideFileSystem(mountpoint, store));
				}
			}
		}
		// Removal waits until every file system is placed, so two file systems on the same store
		// both find it.
		for (String used : usedStores) {
			fileSystemStores.remove(used);
		}
	}

	/**
	 * Looks first for a host volume or an already-created partition, then for a base device with
	 * exactly this path, then for a base device whose path is followed by a numeric suffix.
	 */
	private StorageComponent findStore(String device) {
		FileSystemStore store = fileSystemStores.get(device);
		if (store != null) {
			return store;
		}
		for (BaseDevice baseDevice : baseDeviceSet) {
			if (baseDevice.getFile().getPath().equals(device)) {
				return baseDevice;
			}
		}
		for (BaseDevice baseDevice : baseDeviceSet) {
			String devicePath = baseDevice.getFile().getPath();
			if (devicePath.equals(device)) {
				return baseDevice;
			}
			// A partition: the device path followed by a (optionally "p"-prefixed) number.
			if (device.startsWith(devicePath)) {
				// "/dev/sdb1" under "/dev/sdb" gives partition 1, and "/dev/nvme0n1p2" under
				// "/dev/nvme0n1" gives 2. A suffix such as "a" does not match, and the search
				// moves on to the next device.
				String suffix = device.substring(devicePath.length());
				if (suffix.startsWith("p")) {
					suffix = suffix.substring(1);
				}
				if (suffix.matches("\\d+")) {
					Partition partition = new Partition(new File(device), baseDevice, Integer.parseInt(suffix), null);
					// The new partition is stored as a store. Only a file system line leads here,
					// so pass 3 then removes it from the unmounted stores.
					fileSystemStores.put(device, partition);
					return partition;
				}
			}
		}
		return null;
	}

	/**
	 * Scans the columns after the device path for the first one shaped like a LUN path, and a
	 * "Yes" in any column in between marks a clone. The clone state goes on the LUN, while the
	 * volume is always built as not a clone.
	 */
	private BaseDevice parseDeviceRow(String[] columns) {
		for (int i = 1; i < columns.length; i++) {
			Matcher m = LUN_PATH.matcher(columns[i]);
			if (m.matches()) {
				boolean clone = false;
				for (int j = 1; j < i; j++) {
					if ("Yes".equalsIgnoreCase(columns[j])) {
						clone = true;
					}
				}
				Volume volume = new Volume(new com.soltevo.snapfile.model.StorageSystem(resolve(m.group(1))),
						volumeName(m.group(2)), CloneState.NOT_CLONE);
				LUN lun = new LUN(volume, m.group(3), clone ? CloneState.CLONE : CloneState.NOT_CLONE);
				return new BaseDevice(new File(columns[0]), lun);
			}
		}
		return null;
	}

	/**
	 * Expects a path that starts with "/vol/" and returns the segment after it: "/vol/v1/lun0"
	 * gives "v1".
	 */
	private static String volumeName(String path) {
		String rest = path.substring("/vol/".length());
		int slash = rest.indexOf('/');
		return slash < 0 ? rest : rest.substring(0, slash);
	}

	private String resolve(String storageSystem) {
		if (snapDriveUnixCli == null || !storageSystem.matches("[0-9.:a-fA-F]+")) {
			return storageSystem;
		}
		if (managementPaths == null) {
			managementPaths = snapDriveUnixCli.listStorageSystemManagementPaths();
		}
		return managementPaths.resolveStorageSystemName(storageSystem);
	}

	/**
	 * Compares the path strings first and then the absolute files, so a relative argument still
	 * finds a mountpoint that resolves to the same file. The first match in parse order wins, and
	 * null means none matched.
	 */
	public HostMountedFileSystem findHostMountedFileSystemByMountpoint(File mountpoint) {
		for (HostMountedFileSystem fileSystem : mountedFileSystems) {
			if (fileSystem.getFile().getPath().equals(mountpoint.getPath())
					|| fileSystem.getFile().getAbsoluteFile().equals(mountpoint.getAbsoluteFile())) {
				return fileSystem;
			}
		}
		return null;
	}

	public HostVolumeGroup findHostVolumeGroup(String name) {
		return hostVolumeGroups.get(name);
	}

	public BaseDeviceSet getBaseDeviceSet() {
		return baseDeviceSet;
	}

	public SnapDriveOperableSet<HostMountedFileSystem> getMountedFileSystems() {
		return mountedFileSystems;
	}

	/** Stores (host volumes, partitions) no listed file system is mounted from. */
	public Set<FileSystemStore> getUnmountedFileSystemStores() {
		// Returns a new set on each call, so callers can change it without affecting this result.
		return new LinkedHashSet<FileSystemStore>(fileSystemStores.values());
	}
}
