/*
 * Runs the snapdrive command-line tool at /usr/sbin/snapdrive for snapshot create, restore,
 * connect, disconnect and delete, storage queries, snapshot listing, configuration and version
 * lookups. Each public operation builds a ShellCommand argument list and passes it to
 * executeSnapDriveCommand, which fills in a default timeout and runs it through getShellExecutor.
 * Output is wrapped in SnapDriveResult and read by StorageShowResult, SnapListResult or
 * ConfigListManagementPathResult. getShellExecutor builds its executor lazily on first use: it
 * reads "snapdrive config show" once and then picks a user-switching or plain executor by the RBAC
 * setting, caching both the configuration and the executor. Configuration reads and
 * secondary-destination lookups use rootShellExecutor directly instead.
 */
package com.soltevo.snapfile.snapdrive.legacy.unix;

import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellExecutor;
import com.soltevo.common.execution.ShellExecutorFactory;
import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.platform.User;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.common.util.StringUtils;
import com.soltevo.common.util.Transformer;
import com.soltevo.common.util.Version;
import com.soltevo.common.util.Wrapper;
import com.soltevo.snapfile.api.SpaceReservation;
import com.soltevo.snapfile.logging.MsgKey;
import com.soltevo.snapfile.model.BaseDevice;
import com.soltevo.snapfile.model.BaseDeviceSet;
import com.soltevo.snapfile.model.CloneState;
import com.soltevo.snapfile.model.FileSystemStore;
import com.soltevo.snapfile.model.FoundSnapshot;
import com.soltevo.snapfile.model.HostMountedFileSystem;
import com.soltevo.snapfile.model.HostMountedFileSystemFile;
import com.soltevo.snapfile.model.HostVolume;
import com.soltevo.snapfile.model.HostVolumeGroup;
import com.soltevo.snapfile.model.LUN;
import com.soltevo.snapfile.model.SnapDriveOperable;
import com.soltevo.snapfile.model.Snapshot;
import com.soltevo.snapfile.model.TakenSnapshotBucket;
import com.soltevo.snapfile.model.Volume;
import com.soltevo.snapfile.snapdrive.SnapDriveException;
import com.soltevo.snapfile.snapdrive.SnapDriveExecutionException;
import com.soltevo.snapfile.snapdrive.SnapDriveOperableSet;
import com.soltevo.snapfile.snapdrive.admin.ZAPIRunnerFactory;
import com.soltevo.snapfile.snapdrive.legacy.HostVolumeGroupDiscoveryResult;
import com.soltevo.snapfile.snapdrive.legacy.SnapDriveLegacyInterface;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class SnapDriveUnixCli implements SnapDriveLegacyInterface {
    private static final NALogger logger = NALogger.getLogger(SnapDriveUnixCli.class);
    /**
     * Used with find() on snap connect output to pick up the name of each volume clone the tool
     * reports creating. The captured group is the single non-space token after "restricted volume
     * clone", and at least one whitespace character must follow it. For example, "  creating
     * restricted volume clone vc1 for x" yields "vc1".
     */
    private static final Pattern VOLUME_CLONE_PATTERN = Pattern.compile("\\s+creating .*restricted volume clone\\s+(\\S+)\\s+.*");

    /**
     * showStorage compares the installed tool's version against this threshold to decide whether
     * to add -v to storage show.
     */
    public static final Version SDU_4_2 = new Version("4.2.0");

    @Autowired
    @Qualifier("effectiveUserWrapper")
    private Wrapper<User> effectiveUserWrapper;

    @Autowired
    @Qualifier("applicationConfigBundle")
    private ConfigBundle configBundle;

    /**
     * Passed to the executor as the timeout for snap create without any conversion. Milliseconds
     * are the unit the other timeouts here are converted to, so the default 300000 is five
     * minutes.
     */
    private static final ConfigProperty<Long> SNAPSHOT_CREATE_TIMEOUT = ConfigProperty.longProperty("snapshot.create.timeout", 300000L);
	/**
	 * Held in seconds and multiplied by 1000 in executeSnapDriveCommand, so the default 7200
	 * becomes 7,200,000 ms.
	 */
	private static final ConfigProperty<Integer> SNAPDRIVE_COMMAND_TIMEOUT = ConfigProperty.intProperty("snapdrive.command.timeout", 7200);


    /**
     * Stays null until getShellExecutor fills it. When the package-private constructor supplies
     * it, the configuration lookup in getShellExecutor never runs.
     */
    private ShellExecutor effectiveUserShellExecutor;
    
    @Autowired
    
    private OperatingSystem operatingSystem;
    
    @LazilyAutowired
    
    private FileSpecTranslator fileSpecTranslator;
    
    /**
     * Parsed from showConfig on the first getShellExecutor call and kept afterwards. Only its RBAC
     * flag is read in this class.
     */
    private SnapDriveUnixConfiguration snapDriveUnixConfiguration;

    @LazilyAutowired
    private ZAPIRunnerFactory zapiRunnerFactory;
    
    /**
     * Used directly for config show, config list and protection show, bypassing the effective-user
     * selection in getShellExecutor.
     */
    @Autowired
    
    private ShellExecutor rootShellExecutor;

    /**
     * Held in minutes; listSnapshots multiplies it by 60 * 1000, so the default 30 becomes
     * 1,800,000 ms.
     */
    static final ConfigProperty<Long> SNAPSHOT_LIST_TIMEOUT_MIN = ConfigProperty.longProperty("snapshot.list.timeout.min", 30L);

    public static final String SNAPDRIVE = "/usr/sbin/snapdrive";

    public SnapDriveUnixCli() {
    }

    /**
     * Injects both executors and the translator directly. Because effectiveUserShellExecutor is
     * preset, commands run without first reading "snapdrive config show".
     */
    SnapDriveUnixCli(ShellExecutor effectiveUserShellExecutor, ShellExecutor rootShellExecutor, FileSpecTranslator fileSpecTranslator) {
        this.effectiveUserShellExecutor = effectiveUserShellExecutor;
        this.rootShellExecutor = rootShellExecutor;
        this.fileSpecTranslator = fileSpecTranslator;
    }

    /**
     * Sends every operable in the set to a single snap create invocation under one snapshot name.
     * The output goes to SnapCreateResult.parseResult, and its return value is discarded.
     */
    public void createSnapshot(String snapname, SnapDriveOperableSet<?> snapDriveOperableSet, boolean isRelated) {
        ShellCommand snapCreateCommand = new ShellCommand(SNAPDRIVE, "snap", "create");

        // Add snapdrive file specs from longest to shortest
        List<String[]> snapDriveFileSpecs = new ArrayList<String[]>(snapDriveOperableSet.size());
        for (SnapDriveOperable snapDriveOperable : snapDriveOperableSet) {
            // The set's iteration order does not matter here because the specs are re-sorted next.
            snapDriveFileSpecs.add(fileSpecTranslator.translateToFileSpec(snapDriveOperable));
        }
        Collections.sort(snapDriveFileSpecs, new Comparator<String[]>() {
			@Override
			public int compare(String[] s1, String[] s2) {
				// Orders by the length of element 1 of each spec, descending. A spec whose element
				// 1 has 8 characters comes before one with 6. Collections.sort is stable, so specs
				// of equal length keep the set's iteration order.
				return s2[1].length() - s1[1].length();
			}
		});
        for (String[] fileSpec : snapDriveFileSpecs) {
            snapCreateCommand.append(fileSpec);
        }
        snapCreateCommand.append("-snapname", snapname);
        // Without -unrelated the tool is asked to treat all file specs as one related set.
        if (!isRelated) {
            snapCreateCommand.append("-unrelated");
        }

        // This is the only call here that passes SNAPSHOT_CREATE_TIMEOUT; the other commands rely
        // on the default or their own timeout.
        new SnapCreateResult().parseResult(executeSnapDriveCommand(snapCreateCommand,
                SNAPSHOT_CREATE_TIMEOUT.lookup(getConfigBundle())));
    }

    /**
     * Each file is restored from the snapshot of its own volume: one command per snapshot. File
     * restore passes the snapshot's absolute path, while the LUN, filesystem and volume-group
     * restores pass only its name.
     */
    public void restoreFiles(Set<HostMountedFileSystemFile> files, TakenSnapshotBucket snapshotBucket) {
        // A LinkedHashMap groups files by snapshot and keeps the order in which each snapshot was
        // first met, which is the order the restore commands run.
        Map<Snapshot, ShellCommand> commands = new LinkedHashMap<Snapshot, ShellCommand>();
        for (HostMountedFileSystemFile file : files) {
            // Only the first snapshot found for the file is used. An empty result makes next()
            // throw NoSuchElementException before any command runs.
            Snapshot snapshot = snapshotBucket.findSnapshotsFor(file).iterator().next();
            ShellCommand snapRestoreCommand = commands.get(snapshot);
            if (snapRestoreCommand == null) {
                snapRestoreCommand = new ShellCommand(SNAPDRIVE, "snap", "restore");
                commands.put(snapshot, snapRestoreCommand);
            }
            snapRestoreCommand.append("-file", file.getCanonicalFile().getAbsolutePath());
        }
        for (Map.Entry<Snapshot, ShellCommand> entry : commands.entrySet()) {
            // Append Storage System Path
            entry.getValue().append("-snapname", entry.getKey().getAbsolutePath());
            // Commands run one after another, so if one throws, the snapshots after it are not
            // restored.
            executeSnapDriveCommand(entry.getValue());
        }
    }

    /**
     * Restores every LUN in the set from one snapshot in a single command, with -force and
     * -noprompt so the tool does not stop to ask.
     */
    public void restoreBaseDevices(BaseDeviceSet baseDevices, TakenSnapshotBucket snapshotBucket) {
        // Find the first snapshot we can proceed with
        Set<? extends Snapshot> snapshots = snapshotBucket.findSnapshotsFor(baseDevices);
        // An empty snapshot set makes next() throw NoSuchElementException, and nothing is
        // executed.
        Snapshot snapshot = snapshots.iterator().next();

        ShellCommand snapRestoreCommand = new ShellCommand(SNAPDRIVE, "snap", "restore");
        for (BaseDevice baseDevice : baseDevices) {
            snapRestoreCommand.append("-lun", baseDevice.getLUN().getAbsolutePath());
        }

        String snapName = snapshot.getName();
        snapRestoreCommand.append("-snapname", snapName);
        snapRestoreCommand.append("-force");
        snapRestoreCommand.append("-noprompt");

        executeSnapDriveCommand(snapRestoreCommand);
    }

    /**
     * Works like restoreBaseDevices but names each filesystem with -fs and its absolute
     * identifier, restoring from one snapshot with -force -noprompt.
     */
    public void restoreFileSystems(Set<HostMountedFileSystem> fileSystems, TakenSnapshotBucket snapshotBucket) {
        // Find the first snapshot we can proceed with
        Set<? extends Snapshot> snapshots = snapshotBucket.findSnapshotsFor(fileSystems);
        Snapshot snapshot = snapshots.iterator().next();

        ShellCommand snapRestoreCommand = new ShellCommand(SNAPDRIVE, "snap", "restore");
        for (HostMountedFileSystem mountpoint : fileSystems) {
            snapRestoreCommand.append("-fs", mountpoint.getAbsoluteIdentifier());
        }

        String snapName = snapshot.getName();
        snapRestoreCommand.append("-snapname", snapName);
        snapRestoreCommand.append("-force");
        snapRestoreCommand.append("-noprompt");

        executeSnapDriveCommand(snapRestoreCommand);
    }

    /**
     * Works like restoreBaseDevices but names each group with -vg and its absolute identifier. The
     * disconnect and delete methods pass the group's plain name instead.
     */
    public void restoreVolumeGroups(Set<HostVolumeGroup> volumeGroups, TakenSnapshotBucket snapshotBucket) {
        // Find the first snapshot we can proceed with
        Set<? extends Snapshot> snapshots = snapshotBucket.findSnapshotsFor(volumeGroups);
        Snapshot snapshot = snapshots.iterator().next();

        ShellCommand snapRestoreCommand = new ShellCommand(SNAPDRIVE, "snap", "restore");
        for (HostVolumeGroup volumeGroup : volumeGroups) {
            snapRestoreCommand.append("-vg", volumeGroup.getAbsoluteIdentifier());
        }

        String snapName = snapshot.getName();
        snapRestoreCommand.append("-snapname", snapName);
        snapRestoreCommand.append("-force");
        snapRestoreCommand.append("-noprompt");

	    executeSnapDriveCommand(snapRestoreCommand);
    }

    /**
     * Connects snapshot LUNs to new host paths, then rereads the device list to find the device
     * now backing each requested LUN. The returned map goes from each source device to its
     * connected device. When isFromSecondary is set, the snapshot is taken from the protection
     * destination of the source volume and is cloned unrestricted.
     */
    public Map<BaseDevice, BaseDevice> snapConnectBaseDevices(final Map<BaseDevice, LUN> baseDeviceMap,
            TakenSnapshotBucket snapshotBucket, SpaceReservation spaceReservation, String volumePrefix, boolean isFromSecondary) {
    	// Find the first snapshot we can proceed with
         Set<? extends Snapshot> snapshots = snapshotBucket.findSnapshotsFor(baseDeviceMap.keySet());
         Snapshot snapshot = snapshots.iterator().next();

        ShellCommand snapConnectCommand = new ShellCommand(SNAPDRIVE, "snap", "connect");
        // Append each desired LUN and its destination path
        for (Entry<BaseDevice, LUN> entry : baseDeviceMap.entrySet()) {
	        snapConnectCommand.append("-lun");
            // Each pair adds "-lun source destination", with the leading slash removed from both
            // paths.
            snapConnectCommand.append(entry.getKey().getLUN().getPathWithoutLeadingSlash());
            snapConnectCommand.append(entry.getValue().getPathWithoutLeadingSlash());
        }

        // Append Storage System Path to the snapName.
        String snapName = snapshot.getAbsolutePath();
        if (isFromSecondary) {
        	// The absolute path is expected as storage:volume:snapshot. For example, "s1:v1:sn"
        	// splits into "s1", "v1" and "sn". With fewer than three colon-separated parts, the
        	// index reads throw ArrayIndexOutOfBoundsException.
        	String [] filerDetails = snapshot.getAbsolutePath().split(":");
        	
        	String vserver = filerDetails[0];
        	// Replaces an unlisted storage system name with its management-path name, so that
        	// protection show is queried with a name the tool knows.
        	vserver = filerNameCheck(vserver);
        	String volume = filerDetails[1];
        	String sourceVolume = vserver+":"+volume;
        	// The string form of the shell result is taken as the destination volume. The snapshot
        	// name then becomes that destination plus ":" plus the original snapshot name, for
        	// example D + ":sn".
        	String destVolume = rootShellExecutor.execute(getSecondaryDest(sourceVolume)).toString();
        	snapName = destVolume+":"+filerDetails[2];
        }
        snapConnectCommand.append("-snapname", snapName);
        
        // Append snapshot space reservation setting
        switch (spaceReservation) {
            case YES:
                snapConnectCommand.append("-reserve");
                break;
            case NO:
                snapConnectCommand.append("-noreserve");
                break;
        }

        if (!StringUtils.isBlank(volumePrefix)) {
            snapConnectCommand.append("-prefixfv");
            snapConnectCommand.append(volumePrefix);
        }
        
        if (isFromSecondary) {
        	snapConnectCommand.append("-clone");
        	snapConnectCommand.append("unrestricted"); 
        }
        
        SnapDriveResult result = executeSnapDriveCommand(snapConnectCommand);
        List<String> flexCloneVolumeNames = new ArrayList<String>();
        // Clone volume names are collected because a LUN connected through a new volume clone sits
        // in a different volume than the one requested.
        for (String line : result.getRawShellResult().getStdOut()) {
            Matcher matcher = VOLUME_CLONE_PATTERN.matcher(line);
            if (matcher.find()) {
                flexCloneVolumeNames.add(matcher.group(1));
            }
        }

        // Must run after the connect so that the newly connected devices appear in the listing.
        final BaseDeviceSet baseDeviceSet = listBaseDevices();

        Map<BaseDevice, BaseDevice> connectedBaseDeviceMap = null;

        connectedBaseDeviceMap = CollectionUtils.map(baseDeviceMap.keySet(), new Transformer<BaseDevice, BaseDevice>() {
            @Override
			public BaseDevice transform(BaseDevice sourceBaseDevice) {
                LUN requestedConnectedLun = baseDeviceMap.get(sourceBaseDevice);
                // First looks for the LUN exactly as requested. If that fails, it retries the same
                // path inside each reported clone volume, marked as CLONE, in output order. The
                // transformer returns null when no match is found.
                BaseDevice connectedBaseDevice = baseDeviceSet.findByLUN(requestedConnectedLun);

                if (connectedBaseDevice == null) {
                    for (String flexCloneVolumeName : flexCloneVolumeNames) {
                        LUN lookupLun = new LUN(new Volume(flexCloneVolumeName, CloneState.CLONE), requestedConnectedLun.getPath(), CloneState.NOT_CLONE);
                        connectedBaseDevice = baseDeviceSet.findByLUN(lookupLun);
                        if (connectedBaseDevice != null) {
                            break;
                        }
                    }
                }

                return connectedBaseDevice;
            }
        });
		
        return connectedBaseDeviceMap;
    }

    /**
     * If a whole-word match for the name exists in "config list", the name is returned unchanged.
     * Otherwise it is resolved to an IP address and the first column of the matching
     * management-path entry is returned. A failure to resolve the name is thrown as an
     * IllegalArgumentException.
     */
    public String filerNameCheck(String storage) {
        // Empty output means no config list line contains the name as a whole word, so the name
        // has to be resolved through its IP address.
        String result = rootShellExecutor.execute(getConfigList( storage)).toString();
        String inetAdress = ""; 
        if(result.isEmpty()){
            try {
                InetAddress adress =  InetAddress.getByName(storage);
                inetAdress = adress.getHostAddress().toString();
            } catch (Exception e) {
                throw new IllegalArgumentException("Unable to resolve storage system name: " + storage, e);
            }
            String filer =rootShellExecutor.execute(getConfigListMgmtPath(inetAdress)).toString();
            // The first column of the matching management-path line is returned as the name to
            // use. If nothing matches, the string form of the empty result is returned.
            return filer;
           }
        return storage;
    }

    protected ShellCommand getConfigList(String storage) {
        // Overridable so the command that finds configured storage systems can be replaced.
        // filerNameCheck treats output that is empty as meaning the name is unknown.
        return new ShellCommand("/usr/sbin/snapdrive", "config", "list", "|", "grep", "-w", storage);
    }

    protected ShellCommand getConfigListMgmtPath(String adress) {
        // The first awk column of the matching mgmtpath line is what filerNameCheck returns for an
        // unlisted name.
        return new ShellCommand("/usr/sbin/snapdrive", "config", "list", "-mgmtpath", "|", "grep","-w", adress,"|", "awk", "'{print $1}'");
    }

    protected ShellCommand getSecondaryDest(String primaryVolume) {
        // The second awk column of protection show is used as the destination volume by both
        // connect methods when they work from the secondary.
        return new ShellCommand("/usr/sbin/snapdrive", "protection", "show", primaryVolume, "|", "awk", "'{print $2}'");
    }
    

    /**
     * In primary mode, all filesystems go into one snap connect against the first snapshot found
     * for the whole set, and NFS and non-NFS filesystems must not be mixed. In secondary mode,
     * each filesystem gets its own command against the protection destination of its own
     * snapshot's volume, cloned unrestricted.
     */
    public void snapConnectFileSystems(String originatingHost, Map<HostMountedFileSystem, File> mountpointMap, TakenSnapshotBucket snapshotBucket,
            SpaceReservation spaceReservation, boolean isPersistent, String volumePrefix, boolean isFromSecondary) {
    	if(!isFromSecondary) {
    		ShellCommand snapConnectCommand = new ShellCommand(SNAPDRIVE, "snap", "connect");
    		Boolean isNfs = null;
    		for (Entry<HostMountedFileSystem, File> mountpointPair : mountpointMap.entrySet()) {
    			File connectedMountPoint = mountpointPair.getValue();
    			// The first entry fixes the kind. Any later entry of the other kind throws before
    			// a command is executed.
    			if (isNfs == null) {
    				isNfs = mountpointPair.getKey().isNFS();
    			} else if (isNfs != mountpointPair.getKey().isNFS()) {
    				throw new IllegalArgumentException("NFS and non-NFS filesystems must be connected separately");
    			}
	
    			snapConnectCommand.append("-fs");
    			snapConnectCommand.append(mountpointPair.getKey().getAbsoluteIdentifier());
    			snapConnectCommand.append(connectedMountPoint.getAbsolutePath());
    			// With a prefix, an NFS filesystem gets "-destfv sourceVolume prefix_volumeName";
    			// for example, prefix "dev" and volume "vol1" give "dev_vol1". Non-NFS filesystems
    			// use -prefixfv instead, added after the loop.
    			if (!StringUtils.isBlank(volumePrefix)) {
    				if (isNfs) {
    					Set<? extends Snapshot> snapshots = snapshotBucket.findSnapshotsFor(mountpointPair.getKey());
    					Snapshot snapshot = snapshots.iterator().next();
    					String sourceVolumePath = snapshot.getVolume().getAbsolutePath();
    					String destVolumeName = volumePrefix+"_"+snapshot.getVolume().getName();
    					snapConnectCommand.append("-destfv");
    					snapConnectCommand.append(sourceVolumePath);
    					snapConnectCommand.append(destVolumeName);
    				}
    			}
    		}

    		Set<? extends Snapshot> snapshots = snapshotBucket.findSnapshotsFor(mountpointMap.keySet());
    		// A single snapshot, the first found for all the filesystems together, serves the
    		// whole command.
    		Snapshot snapshot = snapshots.iterator().next();
	    
    		snapConnectCommand.append("-snapname", snapshot.getAbsolutePath());
    		if (!isPersistent) {
    			snapConnectCommand.append("-nopersist");
    		}
	    
    		// -autorename is always added in primary mode.
    		snapConnectCommand.append("-autorename");
	    
    		// Append snap space reservation setting
    		switch (spaceReservation) {
    		case YES:
    			snapConnectCommand.append("-reserve");
    			break;
    		case NO:
    			snapConnectCommand.append("-noreserve");
    			break;
    		}
    		if (!StringUtils.isBlank(volumePrefix)) {
    			// This is the counterpart of the -destfv branch, so a prefix is applied once per
    			// filesystem kind.
    			if (!isNfs) {
    				snapConnectCommand.append("-prefixfv");
    				snapConnectCommand.append(volumePrefix);
    			}
    		}
	    
    		executeSnapDriveCommand(snapConnectCommand);
    	} else {
    		// Connect each filesystem separately from the secondary destination volume
    		Boolean isNfs = null;
    		String sourceVserver = "";
    		String sourceVolume = "";
    		String sourceVolumePath = "";
    		String secondarySnapNamePath = "";
    		
    		// Every pass builds and executes its own command, so a failure leaves the filesystems
    		// connected in earlier passes in place.
    		for (Entry<HostMountedFileSystem, File> mountpointPair : mountpointMap.entrySet()) {
    			
    			ShellCommand snapConnectCommand = new ShellCommand(SNAPDRIVE, "snap", "connect");
    			File connectedMountPoint = mountpointPair.getValue();
    			isNfs = mountpointPair.getKey().isNFS();
    			snapConnectCommand.append("-fs");
    			snapConnectCommand.append(mountpointPair.getKey().getAbsoluteIdentifier());
    			snapConnectCommand.append(connectedMountPoint.getAbsolutePath());
    			Set<? extends Snapshot> snapshots = snapshotBucket.findSnapshotsFor(mountpointPair.getKey());
    			
    			Snapshot snapshot = snapshots.iterator().next();
    			// The volume path splits on ':' into storage system and volume, for example
    			// "s1:v1". After filerNameCheck, "s1:v1" goes to protection show, which returns
    			// destination D. The snapshot name then becomes D + ":" + snapshot name.
    			if (isNfs) {
    				sourceVolumePath = snapshot.getVolume().getAbsolutePath();
    				String [] splitResult = sourceVolumePath.split(":");
    				sourceVserver = splitResult[0];
    				sourceVserver = filerNameCheck(sourceVserver);
    				sourceVolume = splitResult[1];
    				secondarySnapNamePath = sourceVserver+":"+sourceVolume;
    				secondarySnapNamePath = rootShellExecutor.execute(getSecondaryDest(secondarySnapNamePath)).toString();
    			}
    			String snapName = snapshot.getAbsolutePath(); 
    			if (isNfs) {
					snapName = secondarySnapNamePath+":"+snapshot.getName();
				}
    			// Non-NFS filesystems take the same destination lookup, so in secondary mode both
    			// kinds end with a snapshot name of the destination plus the snapshot name.
    			if (!isNfs) {
    				sourceVolumePath = snapshot.getVolume().getAbsolutePath();
    				String [] splitResult = sourceVolumePath.split(":");
    				sourceVserver = splitResult[0];
    				sourceVserver = filerNameCheck(sourceVserver);
    				sourceVolume = splitResult[1];
    				secondarySnapNamePath = sourceVserver+":"+sourceVolume;
    				secondarySnapNamePath = rootShellExecutor.execute(getSecondaryDest(secondarySnapNamePath)).toString();
    				snapName = secondarySnapNamePath+":"+snapshot.getName();
    			}
    			snapConnectCommand.append("-snapname", snapName);
        		if (!isPersistent) {
        			snapConnectCommand.append("-nopersist");
        		}
    		    
        		snapConnectCommand.append("-autorename");
        		// Secondary connects always request an unrestricted clone, as in
        		// snapConnectBaseDevices.
        		snapConnectCommand.append("-clone");
        		snapConnectCommand.append("unrestricted"); 
        		// Append snap space reservation setting
        		switch (spaceReservation) {
        		case YES:
        			snapConnectCommand.append("-reserve");
        			break;
        		case NO:
        			snapConnectCommand.append("-noreserve");
        			break;
        		}
        		// Unlike primary mode, the prefix is passed as -prefixfv to NFS and non-NFS
        		// filesystems alike.
        		if (!StringUtils.isBlank(volumePrefix)) {
    				snapConnectCommand.append("-prefixfv");
    				snapConnectCommand.append(volumePrefix);
        		}
        		
        		executeSnapDriveCommand(snapConnectCommand);
    		}
    	}
    }

    /**
     * All LUNs go into one disconnect command. A LUN_NOT_FOUND error is swallowed, so LUNs that
     * are already gone do not fail the call.
     */
    public void snapDisconnectBaseDevices(Set<BaseDevice> baseDevices) {
        ShellCommand snapDisconnectCommand = new ShellCommand(SNAPDRIVE, "snap", "disconnect");
        for (BaseDevice baseDevice : baseDevices) {
            snapDisconnectCommand.append("-lun", baseDevice.getLUN().getAbsolutePath());
        }
        executeSnapDriveCommandIgnoringErrors(snapDisconnectCommand, SnapDriveUnixErrorCode.LUN_NOT_FOUND);
    }

    /**
     * A FILESPEC_DOES_NOT_EXIST_CANNOT_DELETE error is swallowed, so filesystems that are already
     * gone do not fail the call.
     */
    public void snapDisconnectFileSystems(Set<HostMountedFileSystem> mountpoints) {
        ShellCommand snapDisconnectCommand = new ShellCommand(SNAPDRIVE, "snap", "disconnect");
        for (HostMountedFileSystem mountpoint : mountpoints) {
            snapDisconnectCommand.append("-fs", mountpoint.getAbsoluteIdentifier());
        }

        executeSnapDriveCommandIgnoringErrors(snapDisconnectCommand,
                SnapDriveUnixErrorCode.FILESPEC_DOES_NOT_EXIST_CANNOT_DELETE);
    }

    public void snapDisconnectVolumeGroups(Set<HostVolumeGroup> volumeGroups, boolean forceDisconnect) {
        ShellCommand snapDisconnectCommand = new ShellCommand(SNAPDRIVE, "snap", "disconnect");
        for (HostVolumeGroup volumeGroup : volumeGroups) {
            // Volume groups are named here by getName, while the restore path uses
            // getAbsoluteIdentifier.
            snapDisconnectCommand.append("-vg", volumeGroup.getName());
        }
        if (forceDisconnect) {
            // -full is added only when forceDisconnect is set.
            snapDisconnectCommand.append("-full");
        }
        
        executeSnapDriveCommandIgnoringErrors(snapDisconnectCommand,
                SnapDriveUnixErrorCode.FILESPEC_DOES_NOT_EXIST_CANNOT_DELETE);
    }

    /**
     * This uses storage disconnect rather than snap disconnect, with the same tolerated error code
     * as the filesystem snap disconnect.
     */
    public void storageDisconnectFileSystems(Set<HostMountedFileSystem> mountpoints) {
        ShellCommand storageDisconnectCommand = new ShellCommand(SNAPDRIVE, "storage", "disconnect");
        for (HostMountedFileSystem mountpoint : mountpoints) {
            storageDisconnectCommand.append("-fs", mountpoint.getAbsoluteIdentifier());
        }
        executeSnapDriveCommandIgnoringErrors(storageDisconnectCommand,
                SnapDriveUnixErrorCode.FILESPEC_DOES_NOT_EXIST_CANNOT_DELETE);
    }

    /**
     * All filesystems go into one storage delete. A FILESPEC_DOES_NOT_EXIST_CANNOT_DELETE error
     * counts as success.
     */
    public void storageDeleteFileSystems(Set<HostMountedFileSystem> mountpoints) {
        ShellCommand storageDeleteCommand = new ShellCommand(SNAPDRIVE, "storage", "delete");
        for (HostMountedFileSystem mountpoint : mountpoints) {
            storageDeleteCommand.append("-fs", mountpoint.getAbsoluteIdentifier());
        }

        executeSnapDriveCommandIgnoringErrors(storageDeleteCommand,
                SnapDriveUnixErrorCode.FILESPEC_DOES_NOT_EXIST_CANNOT_DELETE);
    }

    /**
     * All LUNs go into one storage delete. A LUN_NOT_FOUND error counts as success.
     */
    public void storageDeleteBaseDevices(Set<BaseDevice> baseDevices) {
        ShellCommand storageDeleteCommand = new ShellCommand(SNAPDRIVE, "storage", "delete");
        for (BaseDevice baseDevice : baseDevices) {
            storageDeleteCommand.append("-lun", baseDevice.getLUN().getAbsolutePath());
        }
        executeSnapDriveCommandIgnoringErrors(storageDeleteCommand,
                SnapDriveUnixErrorCode.LUN_NOT_FOUND);
    }

    /**
     * Volume groups are named by getName. -full is added only when forceDelete is set, and a
     * missing filespec counts as success.
     */
    public void storageDeleteVolumeGroups(Set<HostVolumeGroup> volumeGroups, boolean forceDelete) {
        ShellCommand storageDeleteCommand = new ShellCommand(SNAPDRIVE, "storage", "delete");
        for (HostVolumeGroup volumeGroup : volumeGroups) {
            storageDeleteCommand.append("-vg", volumeGroup.getName());
        }
        if (forceDelete) {
            storageDeleteCommand.append("-full");
        }

        executeSnapDriveCommandIgnoringErrors(storageDeleteCommand,
                SnapDriveUnixErrorCode.FILESPEC_DOES_NOT_EXIST_CANNOT_DELETE);
    }

    /**
     * Each snapshot is deleted by its own command, in bucket order. If one delete throws, the
     * remaining snapshots are kept.
     */
    public void deleteSnapshotBucket(TakenSnapshotBucket snapshotBucket) {
        for (Snapshot snapshot : snapshotBucket.getSnapshots()) {
            deleteSnapshot(snapshot);
        }
    }

    private void deleteSnapshot(Snapshot snapshot) {
        // The snapshot is named by its absolute path, and no error code is tolerated.
        executeSnapDriveCommand(new ShellCommand(SNAPDRIVE, "snap", "delete", "-snapname", snapshot.getAbsolutePath()));
    }

    /**
     * Runs the version command before every storage show to decide whether to add -v, which is
     * added from 4.2.0 upward. A SnapDriveUnixExecutionException is turned into a
     * StorageShowResult instead of being thrown, and the mountpoint is then looked up in that
     * result.
     */
    public HostMountedFileSystem showStorage(File mountpoint) {
        StorageShowResult storageShowResult;
        try {
        	SnapDriveResult snapDriveResult = null;
        	if (getVersion().isGreaterThanOrEqualTo(SDU_4_2)) {
        		snapDriveResult = executeSnapDriveCommand(
                    new ShellCommand(SNAPDRIVE, "storage", "show", "-fs", mountpoint.getAbsolutePath(), "-v"));
        	} else {
        		snapDriveResult = executeSnapDriveCommand(
                        new ShellCommand(SNAPDRIVE, "storage", "show", "-fs", mountpoint.getAbsolutePath()));
        	}
            storageShowResult = new StorageShowResult(snapDriveResult, this);
        } catch (SnapDriveUnixExecutionException e) {
            storageShowResult = new StorageShowResult(e);
        }
        
        return storageShowResult.findHostMountedFileSystemByMountpoint(mountpoint);
    }

    public HostVolumeGroup showHostVolumeGroup(String volumeGroupName) {
        StorageShowResult storageShowResult;
        try {
            // Failures of the -vg query are passed to StorageShowResult as an exception, and
            // findHostVolumeGroup is asked for the group in either case.
            SnapDriveResult snapDriveResult = executeSnapDriveCommand(new ShellCommand(SNAPDRIVE, "storage", "show",
                    "-vg", volumeGroupName));

            storageShowResult = new StorageShowResult(snapDriveResult, this);
        } catch (SnapDriveUnixExecutionException e) {
            storageShowResult = new StorageShowResult(e);
        }
        return storageShowResult.findHostVolumeGroup(volumeGroupName);
    }

    /**
     * "storage show -dev" lists the devices on the host. snapConnectBaseDevices calls this after a
     * connect to locate the connected LUNs.
     */
    public BaseDeviceSet listBaseDevices() {
        StorageShowResult storageShowResult;
        try {
            SnapDriveResult snapDriveResult = executeSnapDriveCommand(new ShellCommand(SNAPDRIVE, "storage", "show",
                    "-dev"));

            storageShowResult = new StorageShowResult(snapDriveResult, this);
        } catch (SnapDriveUnixExecutionException e) {
            storageShowResult = new StorageShowResult(e);
        }
        return storageShowResult.getBaseDeviceSet();
    }

    /**
     * Mounted filesystems come from the result as they are. Every unmounted filesystem store is
     * cast to HostVolume, so a store of any other type would throw ClassCastException.
     */
    public HostVolumeGroupDiscoveryResult discoverFileSystemsAndHostVolumesUpon(HostVolumeGroup hostVolumeGroup) {
        StorageShowResult storageShowResult;
        try {
            SnapDriveResult snapDriveResult = executeSnapDriveCommand(new ShellCommand(SNAPDRIVE, "storage", "show",
                    "-vg", hostVolumeGroup.getName()));

            storageShowResult = new StorageShowResult(snapDriveResult, this);
        } catch (SnapDriveUnixExecutionException e) {
            storageShowResult = new StorageShowResult(e);
        }

        // The unmounted file system stores reported by `snapdrive storage show -vg` are host volumes
        SnapDriveOperableSet<HostVolume> unmountedHostVolumes = new SnapDriveOperableSet<HostVolume>();
        for (FileSystemStore fileSystemStore : storageShowResult.getUnmountedFileSystemStores()) {
            unmountedHostVolumes.add((HostVolume) fileSystemStore);
        }

        return new HostVolumeGroupDiscoveryResult(storageShowResult.getMountedFileSystems(), unmountedHostVolumes);
    }

    /**
     * Runs one snap list per operable with the same snapshot name. The LinkedHashSet drops
     * snapshots already found for an earlier operable and keeps first-seen order.
     */
    public List<FoundSnapshot> listSnapshots(String longSnapname, SnapDriveOperableSet<?> snapDriveOperableSet) {
        Set<FoundSnapshot> snapshots = new LinkedHashSet<FoundSnapshot>();
        for (SnapDriveOperable snapDriveOperable : snapDriveOperableSet) {
            ShellCommand snapListCommand = new ShellCommand(SNAPDRIVE, "snap", "list");
            snapListCommand.append(fileSpecTranslator.translateToFileSpec(snapDriveOperable));
            snapListCommand.append("-snapname", longSnapname);

	        Long timeout = SNAPSHOT_LIST_TIMEOUT_MIN.lookup(configBundle);
	        logger.internal("snap list timeout is %d minutes", timeout);
	        // The timeout is converted from minutes to milliseconds, so the default 30 becomes
	        // 1,800,000 ms. It is looked up again for every operable.
	        SnapDriveResult snapDriveResult = executeSnapDriveCommand(snapListCommand, timeout * 60 * 1000);
            SnapListResult snapListResult = new SnapListResult(snapDriveResult);
            snapshots.addAll(snapListResult.getSnapshots());
        }
        
        return new ArrayList<FoundSnapshot>(snapshots);
    }
    
    public ConfigListManagementPathResult listStorageSystemManagementPaths() {
    	// Lists the management paths of configured storage systems. filerNameCheck runs the same
    	// query itself, grepped, rather than using this result.
    	ShellCommand configListManagementPathCommand = new ShellCommand(SNAPDRIVE, "config", "list", "-mgmtpath");
    	try {
    		return new ConfigListManagementPathResult(executeSnapDriveCommand(configListManagementPathCommand));
    	} catch (SnapDriveException e) {
    		// A failing command is ignored and yields an empty result
    		logger.internalTrace("Ignoring exception received from 'snapdrive config list -mgmtpath'", e);
    		return new ConfigListManagementPathResult();
    	}
    }
    
    /**
     * Keys are runs of non-space characters followed by '='. Values are either the text between
     * the first pair of quotes or a run of non-space characters. For example, a="x y" gives a → x
     * y, and b=3 # note gives b → 3. Because the key part is greedy, a=b=c gives key a=b and value
     * c.
     */
    private static final Pattern CONFIGURATION_KEY_VALUE_PAIR = Pattern.compile("^([\\S?]+)=(?:(?:\"(.*?)\")|(\\S+))");
    public Map<String, String> showConfig() {
        SnapDriveResult snapDriveResult = new SnapDriveResult(
                rootShellExecutor.execute(new ShellCommand(SNAPDRIVE, "config", "show")));

        ShellResult shellResult = snapDriveResult.getRawShellResult();

        Map<String, String> configurationKeyValuePairs = new HashMap<String, String>();
        for (String line : shellResult.getStdOut()) {
            Matcher matcher = CONFIGURATION_KEY_VALUE_PAIR.matcher(line);
            // lookingAt anchors at the line start, so indented lines and lines without '=' are
            // skipped. A key that appears again overwrites the earlier value.
            if (matcher.lookingAt()) {
                String key = matcher.group(1);
                String value = (matcher.group(2) != null) ? matcher.group(2) : matcher.group(3);
                configurationKeyValuePairs.put(key, value);
            }
        }
        return Collections.unmodifiableMap(configurationKeyValuePairs);
    }
    
    /**
     * Captures the digits and dots after the first "Version " in the output. For example,
     * "snapdrive Version 5.1.2" gives "5.1.2".
     */
    private static final Pattern SDU_VERSION_PATTERN = Pattern.compile("Version ([0-9\\.]+)");
    public Version getVersion() {
        // Nothing is cached, so each call spawns the version command. showStorage pays this cost
        // on every call.
        SnapDriveResult versionResult = executeSnapDriveCommand(new ShellCommand(SNAPDRIVE, "version"));
        String commandOutput = versionResult.getRawShellResult().allOutAsString().trim();
        Matcher matcher = SDU_VERSION_PATTERN.matcher(commandOutput);
        if (!matcher.find()) {
            throw new SnapDriveException(
                    MessageBundle.localizeMessage(MsgKey.SNAPDRIVE_VERSION_PARSE_ERROR, commandOutput));
        }

        String rawVersionString = matcher.group(1);

        return new Version(rawVersionString);
    }
    
    private SnapDriveResult executeSnapDriveCommand(ShellCommand command) {
        return executeSnapDriveCommand(command, null);
    }
    
    /**
     * On first use it reads the tool's configuration. When RBAC is enabled and the effective user
     * differs from the operating system user, it builds an executor that switches to that user's
     * name; otherwise it builds a plain executor. The choice is cached, so later configuration
     * changes are not seen.
     */
    ShellExecutor getShellExecutor() {
        if (effectiveUserShellExecutor == null) {
            
        	if (snapDriveUnixConfiguration == null) {
        		snapDriveUnixConfiguration = new SnapDriveUnixConfiguration(showConfig());
        	}
        	
        	// Switch to the effective user only when RBAC is enabled
            if (snapDriveUnixConfiguration.isRBACEnabled()) {
                if (effectiveUserWrapper.getWrapped().equals(operatingSystem.getUser())) {
                    effectiveUserShellExecutor = ShellExecutorFactory.createShellExecutor();
                } else {
                    effectiveUserShellExecutor = ShellExecutorFactory.createUserSwitchingShellExecutor(effectiveUserWrapper.getWrapped().getName());
                }
            } else {
                effectiveUserShellExecutor = ShellExecutorFactory.createShellExecutor();
            }
        }
        
        return effectiveUserShellExecutor;
    }
    
    /**
     * A null timeout is replaced by SNAPDRIVE_COMMAND_TIMEOUT seconds times 1000. Every command
     * built in this class except showConfig and the root-executor lookups passes through here.
     */
    protected SnapDriveResult executeSnapDriveCommand(ShellCommand command, Long timeout) {
    	if (timeout == null) {
    		// Fall back to the configured default command timeout
    		Integer sduTimeout = SNAPDRIVE_COMMAND_TIMEOUT.lookup(configBundle);
    		timeout = (long) 1000 * sduTimeout;
            logger.internal("Snapfile timeout null : Setting default snapdrive command timeout to %d minutes", timeout);
    	}

        ShellResult commandResult = getShellExecutor().execute(command, timeout);
        return new SnapDriveResult(commandResult);
    }

    protected void executeSnapDriveCommandIgnoringErrors(ShellCommand command,
            SnapDriveUnixErrorCode... errorsToIgnore) {
        try {
            executeSnapDriveCommand(command);
        } catch (SnapDriveException e) {
            // Only failures caused by a SnapDriveExecutionException are considered, and the cause
            // is cast to SnapDriveUnixExecutionException. A cause of any other subclass would
            // throw ClassCastException.
            if (e.getCause() instanceof SnapDriveExecutionException) {
                SnapDriveUnixExecutionException snapDriveExecutionException = (SnapDriveUnixExecutionException) e.getCause();
                // The failure is swallowed if any one of its error codes is in errorsToIgnore.
                // With no codes passed, nothing is ignored and the exception is rethrown.
                if (org.apache.commons.collections.CollectionUtils.containsAny(snapDriveExecutionException.getErrorCodes(), Arrays.asList(errorsToIgnore))) {
                	return;
                }
            }
            throw e;
        }
    }
    
    /**
     * Builds one "-fs" flag followed by every identifier, then -split. Only
     * SnapDriveUnixExecutionException is logged as an error before being rethrown unchanged; other
     * exceptions pass through unlogged.
     */
    public void cloneSplitDestroyFileSystem(Set<HostMountedFileSystem> fileSpecs) {
        ShellCommand snapDisconnectCommand = new ShellCommand(SNAPDRIVE, "snap", "disconnect");
        snapDisconnectCommand.append("-fs");
        for (HostMountedFileSystem  hostMountedFileSystem  : fileSpecs) {
            snapDisconnectCommand.append(hostMountedFileSystem.getAbsoluteIdentifier());
            logger.internal("Added mountpoint : "+hostMountedFileSystem.getAbsoluteIdentifier());
        }
        // Append split at the end 
        snapDisconnectCommand.append("-split") ;
        logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_DESTROY_BEGIN, ""+fileSpecs.toString());
        try {
        	executeSnapDriveCommand(snapDisconnectCommand);
        	logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_DESTROY_END, ""+fileSpecs.toString());
        } catch(SnapDriveUnixExecutionException e) {
        	logger.error(MsgKey.SNAPDRIVE_CLONE_SPLIT_DESTROY_ERROR, ""+fileSpecs.toString());
        	logger.internal("Exception occured"+e);
        	throw e;
        }
    }
    
    /**
     * Same shape as the filesystem variant, but with one "-lun" flag followed by every LUN's
     * absolute path, then -split.
     */
    public void cloneSplitDestroyBaseDevice(Set<BaseDevice> baseDevices) {
        ShellCommand snapDisconnectCommand = new ShellCommand(SNAPDRIVE, "snap", "disconnect");
        snapDisconnectCommand.append("-lun");
        for (BaseDevice baseDevice : baseDevices) {
            snapDisconnectCommand.append(baseDevice.getLUN().getAbsolutePath());
            logger.internal("Added mountpoint : "+baseDevice.getLUN().getAbsolutePath());
        }
        // Append split at the end 
        snapDisconnectCommand.append("-split") ;
        logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_DESTROY_BEGIN, ""+baseDevices.toString());
        try {
        	executeSnapDriveCommand(snapDisconnectCommand);
        	logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_DESTROY_END, ""+baseDevices.toString());
        } catch(SnapDriveUnixExecutionException e) {
        	logger.error(MsgKey.SNAPDRIVE_CLONE_SPLIT_DESTROY_ERROR, ""+baseDevices.toString());
        	logger.internal("Exception occured"+e);
        	throw e;
        } 
    }
    
    /**
     * Volume groups are named by getName after a single -vg, and both -full and -split are always
     * added.
     */
    public void cloneSplitDestroyHostVolume(Set<HostVolumeGroup> volumeGroups) {
        ShellCommand snapDisconnectCommand = new ShellCommand(SNAPDRIVE, "snap", "disconnect");
        snapDisconnectCommand.append("-vg");
        for (HostVolumeGroup volumeGroup : volumeGroups) {
            snapDisconnectCommand.append(volumeGroup.getName());
            logger.internal("Added mountpoint : "+volumeGroup.getName());
        }
        // Append split and full at the end 
        snapDisconnectCommand.append("-full");
        snapDisconnectCommand.append("-split") ;
        logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_DESTROY_BEGIN, ""+volumeGroups.toString());
        try {
        	executeSnapDriveCommand(snapDisconnectCommand);
        	logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_DESTROY_END, ""+volumeGroups.toString());
        } catch(SnapDriveUnixExecutionException e) {
        	logger.error(MsgKey.SNAPDRIVE_CLONE_SPLIT_DESTROY_ERROR, ""+volumeGroups.toString());
        	logger.internal("Exception occured"+e);
        	throw e;
        }
    }
    
    /**
     * Returns the raw storage show output for the filesystems without parsing it. A
     * SnapDriveUnixExecutionException yields null, so callers must check for null. An empty set
     * runs the command with a bare -fs.
     */
    public SnapDriveResult  findCloneTypeForFileSystems(Set<HostMountedFileSystem> fileSpecs) {
        ShellCommand  storageShowFSCommand= new ShellCommand(SNAPDRIVE, "storage", "show");
        storageShowFSCommand.append("-fs");
        SnapDriveResult snapDriveResult;
        try {
            for (HostMountedFileSystem  hostMountedFileSystem : fileSpecs) {
            	storageShowFSCommand.append(hostMountedFileSystem.getAbsoluteIdentifier());
                logger.internal("Added mountpoint : "+hostMountedFileSystem);
            }
            snapDriveResult = executeSnapDriveCommand(storageShowFSCommand);
        } catch (SnapDriveUnixExecutionException e) {
        	logger.internal("Error in finding the clone type "+e);
            snapDriveResult = null;
        }
        return snapDriveResult;
    }
    
    /**
     * Same contract as findCloneTypeForFileSystems, with volume group names after a single -vg;
     * execution failures return null.
     */
    public SnapDriveResult  findCloneTypeForHostVolumeGroups(Set<HostVolumeGroup> volumeGroups) {
        ShellCommand  storageShowCommand= new ShellCommand(SNAPDRIVE, "storage", "show");
        storageShowCommand.append("-vg");
        SnapDriveResult snapDriveResult;
        try {
            for (HostVolumeGroup  hostVolumeGroup : volumeGroups) {
            	storageShowCommand.append(hostVolumeGroup.getName());
                logger.internal("Added mountpoint : "+hostVolumeGroup.getName());
            }
            snapDriveResult = executeSnapDriveCommand(storageShowCommand);
        } catch (SnapDriveUnixExecutionException e) {
        	logger.internal("Error in finding the clone type "+e);
            snapDriveResult = null;
        }
        return snapDriveResult;
    }
    
    /**
     * Same contract as findCloneTypeForFileSystems, with LUN absolute paths after a single -lun;
     * execution failures return null.
     */
    public SnapDriveResult  findCloneTypeForBaseDevices(Set<BaseDevice> baseDevices) {
        ShellCommand  storageShowCommand= new ShellCommand(SNAPDRIVE, "storage", "show");
        storageShowCommand.append("-lun");
        SnapDriveResult snapDriveResult;
        try {
            for (BaseDevice baseDevice : baseDevices) {
            	storageShowCommand.append(baseDevice.getLUN().getAbsolutePath());
                logger.internal("Added mountpoint : "+baseDevice.getLUN().getAbsolutePath());
            }
            snapDriveResult = executeSnapDriveCommand(storageShowCommand);
        } catch (SnapDriveUnixExecutionException e) {
        	logger.internal("Error in finding the clone type "+e);
            snapDriveResult = null;
        }
        return snapDriveResult;
    }


	/**
	 * Returns the name of the configuration property, not its value; the same holds for the two
	 * methods below.
	 */
	public String getVersionRegexProperty() {
		return "sdu.supported.versions.regex";
		
	}

	public String getVersionMinimumRequiredProperty() {
		return "sdu.supported.versions.minimumRequired";
	}

	public String getVersionRejectProperty() {
		return "sdu.supported.versions.reject";
		
	}
	
	public OperatingSystem getOperatingSystem() {
		return operatingSystem;
	}

    public ZAPIRunnerFactory getZapiRunnerFactory() {
        return zapiRunnerFactory;
    }

    
    /**
     * Returns whether the failure reports a snapshot-not-found error.
     */
    public boolean isSnapshotNotFoundException(SnapDriveUnixExecutionException snapDriveExecutionException) {
    	boolean snapshotNotFoundError = false;
        // Returns true as soon as SNAPSHOT_NOT_FOUND appears among the failure's error codes,
        // whatever other codes are also present.
        if (snapDriveExecutionException.getErrorCodes().contains(SnapDriveUnixErrorCode.SNAPSHOT_NOT_FOUND)) {
        	snapshotNotFoundError = true;
        }
    	return snapshotNotFoundError;
    }

	/**
	 * createSnapshot reads its timeout through this getter, while other methods read the field
	 * directly; both give the same bundle.
	 */
	public ConfigBundle getConfigBundle() {
		return configBundle;
	}
}
