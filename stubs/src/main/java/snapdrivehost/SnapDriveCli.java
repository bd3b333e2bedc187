/*
 * Stand-in for the storage agent's command line "snapdrive" (the storage system and its agent
 * cannot be had here). It answers the commands the program issues (002 SnapDriveUnixCli and the
 * pipelines in 001) over the folders of StandInStorage, in the output format the program parses.
 * File systems are NFS-style: a volume's file system is a host folder; LUNs and disk groups do
 * not exist here. Errors go to stderr with exit value 1. Each command is logged in the agent's
 * install folder (log/snapdrive.log, see log).
 */
package snapdrivehost;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import snapdrivehost.StandInStorage.StorageException;
import snapdrivehost.StandInStorage.Volume;

public class SnapDriveCli {

    /**
     * The version is fixed; the real command reports the version of the agent actually installed
     * on the host.
     */
    static final String VERSION = "5.3.2";

    private final StandInStorage storage = new StandInStorage();
    /** The options of the command: flag, then the words up to the next flag (in order). */
    private final List<Map.Entry<String, List<String>>> options = new ArrayList<Map.Entry<String, List<String>>>();
    private final StringBuilder out = new StringBuilder();

    public static void main(String[] args) {
        SnapDriveCli cli = new SnapDriveCli();
        int exit;
        try {
            exit = cli.run(args);
        } catch (StorageException e) {
            System.out.print(cli.out);
            System.err.println(e.getMessage());
            log(args, 1, e.getMessage());
            System.exit(1);
            return;
        }
        System.out.print(cli.out);
        log(args, exit, null);
        System.exit(exit);
    }

    /**
     * Appends the command, its exit value and error to log/snapdrive.log in the agent's install folder:
     * SNAPDRIVE_STANDIN_HOME (or -Dsnapdrive.standin.home), default <tmp>/snapdrive-standin-home.
     */
    static void log(String[] args, int exit, String error) {
        String home = System.getProperty("snapdrive.standin.home", System.getenv("SNAPDRIVE_STANDIN_HOME"));
        if (home == null || home.trim().isEmpty()) {
            home = new File(System.getProperty("java.io.tmpdir"), "snapdrive-standin-home").getPath();
        }
        File log = new File(home, "log/snapdrive.log");
        log.getParentFile().mkdirs();
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " snapdrive "
                + String.join(" ", args) + ": exit " + exit + (error == null ? "" : ": " + error) + "\n";
        try {
            Files.write(log.toPath(), line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            // the command's answer stands without its log line
        }
    }

    int run(String[] args) {
        String command = args.length > 0 ? args[0] : "";
        String sub = args.length > 1 && !args[1].startsWith("-") ? args[1] : "";
        int first = sub.isEmpty() ? 1 : 2;
        List<String> words = null;
        for (int i = first; i < args.length; i++) {
            if (args[i].startsWith("-")) {
                words = new ArrayList<String>();
                options.add(new java.util.AbstractMap.SimpleEntry<String, List<String>>(args[i], words));
            } else if (words != null) {
                words.add(args[i]);
            } else if (!"protection".equals(command)) {
                throw new StorageException("Command error: unexpected argument " + args[i]);
            }
        }
        String name = (command + " " + sub).trim();
        if (name.equals("version")) {
            line("snapdrive Version " + VERSION + " (storage stand-in, root " + storage.getRoot() + ")");
        } else if (name.equals("config show")) {
            configShow();
        } else if (name.equals("config list")) {
            configList();
        } else if (command.equals("protection")) {
            protectionShow(name.equals("protection show") && args.length > 2 ? storage.findVolume(args[2]) : null, args);
        } else if (name.equals("snap create")) {
            snapCreate();
        } else if (name.equals("snap list")) {
            snapList();
        } else if (name.equals("snap delete")) {
            snapDelete();
        } else if (name.equals("snap restore")) {
            snapRestore();
        } else if (name.equals("snap connect")) {
            snapConnect();
        } else if (name.equals("snap disconnect")) {
            snapDisconnect();
        } else if (name.equals("storage show")) {
            storageShow();
        } else if (name.equals("storage disconnect") || name.equals("storage delete")) {
            storageDisconnectOrDelete(name.equals("storage delete"));
        } else {
            System.err.println("Command error: unknown command: snapdrive " + name);
            return 2;
        }
        return 0;
    }

    // ------------------------------------------------------------------------ config, version

    private void configShow() {
        File file = new File(storage.getRoot(), "snapdrive.conf");
        String text = StandInStorage.read(file);
        if (text != null) {
            line(text);
        } else {
            line("default-transport=\"nfs\"");
            line("rbac-method=\"native\"");
            line("contact-http-port=" + StandInStorage.port());
        }
    }

    private void configList() {
        if (has("-mgmtpath")) {
            line(String.format("%-24s %-24s %s", "system name", "management interface", "datapath interface"));
            line("-------------------------------------------------------------------------");
            for (String system : storage.systems()) {
                line(String.format("%-24s %-24s %s", system, system, system));
            }
        } else {
            line(String.format("%-12s %-24s %s", "username", "appliance name", "appliance type"));
            line("-----------------------------------------------------------");
            for (String system : storage.systems()) {
                // Every system is listed under the local Java user name. The real command shows
                // the login name configured for each storage system with config set.
                line(String.format("%-12s %-24s %s", System.getProperty("user.name"), system, "StorageSystem"));
            }
        }
    }

    /**
     * protection show system:/vol/volume: one line, the volume and the volume on secondary storage
     * that keeps copies of its snapshots (a dataset with a policy that keeps copies made them).
     */
    private void protectionShow(Volume volume, String[] args) {
        Volume secondary = volume == null ? null : storage.findVolume(DatasetService.secondary(storage, volume).getPath());
        if (secondary == null) {
            throw new StorageException("Command error: no protection relationship exists for "
                    + (args.length > 2 ? args[2] : "any volume"));
        }
        line(volume.getPath() + " " + secondary.getPath() + " vault idle");
    }

    // ------------------------------------------------------------------------ snap

    private void snapCreate() {
        String snapname = single("-snapname");
        noDevices();
        Map<String, Volume> volumes = new LinkedHashMap<String, Volume>();
        for (String fs : all("-fs")) {
            Volume volume = mounted(fs);
            volumes.put(volume.getPath(), volume);
        }
        if (volumes.isEmpty()) {
            throw new StorageException("Command error: no file specification given");
        }
        for (Volume volume : volumes.values()) {
            if (volume.snapshotDir(snapname).exists()) {
                throw new StorageException("Command error: snapshot " + volume.getPath() + ":" + snapname
                        + " already exists");
            }
        }
        line("Starting snap create " + join(all("-fs")));
        for (Volume volume : volumes.values()) {
            volume.createSnapshot(snapname);
            line("  snapshot " + volume.getPath() + ":" + snapname + " was created");
        }
        line("Successfully created snapshot " + snapname);
    }

    private void snapList() {
        String snapname = single("-snapname");
        noDevices();
        List<Volume> volumes = new ArrayList<Volume>();
        int colon = snapname.lastIndexOf(':');
        String name = snapname.substring(colon + 1);
        Volume named = colon > 0 ? storage.findVolume(volumePart(snapname)) : null;
        if (named != null) {
            // long form system:/vol/volume:snapshot
            volumes.add(named);
        } else {
            for (String fs : all("-fs")) {
                Volume volume = mounted(fs);
                if (colon <= 0 || sameVolume(volume, volumePart(snapname))) {
                    volumes.add(volume);
                }
            }
        }
        String host = hostName();
        SimpleDateFormat format = new SimpleDateFormat("MMM dd HH:mm", Locale.US);
        line(String.format("%-50s %-16s %-14s %s", "snap name", "host", "date", "snapped"));
        line("------------------------------------------------------------------------------------------");
        for (Volume volume : volumes) {
            for (String snapshot : volume.snapshots()) {
                if (snapshot.equals(name)) {
                    File mountpoint = volume.getMountpoint();
                    line(String.format("%-50s %-16s %-14s %s", volume.getPath() + ":" + snapshot, host,
                            format.format(new Date(volume.snapshotDir(snapshot).lastModified())),
                            mountpoint == null ? "" : mountpoint.getPath()));
                }
            }
        }
    }

    private void snapDelete() {
        String snapname = single("-snapname");
        int colon = snapname.lastIndexOf(':');
        Volume volume = colon > 0 ? storage.findVolume(snapname.substring(0, colon)) : null;
        if (volume == null) {
            throw new StorageException("0001-046 Command error: snapshot " + snapname + " doesn't exist");
        }
        volume.deleteSnapshot(snapname.substring(colon + 1));
        line("Deleted snapshot " + snapname);
    }

    private void snapRestore() {
        String snapname = single("-snapname");
        noDevices();
        int colon = snapname.lastIndexOf(':');
        String name = snapname.substring(colon + 1);
        List<String> files = all("-file");
        if (!files.isEmpty()) {
            for (String file : files) {
                File f = new File(file);
                Volume volume = storage.findHolding(f);
                if (volume == null) {
                    throw new StorageException("Command error: " + file + " is not on a storage system file system");
                }
                if (colon > 0 && !sameVolume(volume, volumePart(snapname))) {
                    throw new StorageException("Command error: " + file + " is not on volume " + volumePart(snapname));
                }
                volume.restoreFile(name, StandInStorage.relativePath(volume.getMountpoint(), f));
                line("  restored " + file + " from snapshot " + volume.getPath() + ":" + name);
            }
        }
        List<Volume> volumes = new ArrayList<Volume>();
        for (String fs : all("-fs")) {
            volumes.add(mounted(fs));
        }
        for (Volume volume : volumes) {
            if (!volume.snapshotDir(name).isDirectory()) {
                throw new StorageException(StandInStorage.snapshotNotFound(volume, name));
            }
        }
        for (Volume volume : volumes) {
            volume.restore(name);
            line("  restored " + volume.getMountpoint() + " from snapshot " + volume.getPath() + ":" + name);
        }
        if (files.isEmpty() && volumes.isEmpty()) {
            throw new StorageException("Command error: no file specification given");
        }
        line("Snap restore complete");
    }

    private void snapConnect() {
        String snapname = single("-snapname");
        noDevices();
        int colon = snapname.lastIndexOf(':');
        String name = snapname.substring(colon + 1);
        String prefix = has("-prefixfv") ? single("-prefixfv") : null;
        boolean unrestricted = all("-clone").contains("unrestricted");
        Map<String, String> destinationVolumes = new LinkedHashMap<String, String>();
        for (Map.Entry<String, List<String>> option : options) {
            if (option.getKey().equals("-destfv") && option.getValue().size() == 2) {
                destinationVolumes.put(option.getValue().get(0), option.getValue().get(1));
            }
        }
        List<String[]> pairs = new ArrayList<String[]>();
        for (Map.Entry<String, List<String>> option : options) {
            if (option.getKey().equals("-fs")) {
                if (option.getValue().size() != 2) {
                    throw new StorageException("Command error: -fs needs a source and a destination file system");
                }
                pairs.add(option.getValue().toArray(new String[2]));
            }
        }
        if (pairs.isEmpty()) {
            throw new StorageException("Command error: no file specification given");
        }
        for (String[] pair : pairs) {
            Volume parent = storage.findByMountpoint(pair[0]);
            Volume named = colon > 0 ? storage.findVolume(volumePart(snapname)) : null;
            if (parent == null || !parent.snapshotDir(name).isDirectory()
                    || named != null && named.getMountpoint() == null && named.snapshotDir(name).isDirectory()) {
                // the file system is not mounted here any more, or the snapshot is one of an
                // unmounted volume (a copy on secondary storage): the snapshot names its volume
                parent = named != null ? named : parent;
            }
            if (parent == null) {
                throw new StorageException("Command error: file system " + pair[0] + " does not exist");
            }
            String cloneName = destinationVolumes.get(parent.getPath());
            if (cloneName == null) {
                cloneName = (prefix != null ? prefix : "snapdrive") + "_" + parent.getName();
            }
            if (storage.findVolume(parent.getSystem() + ":" + cloneName) != null && has("-autorename")) {
                int n = 0;
                while (storage.findVolume(parent.getSystem() + ":" + cloneName + "_" + n) != null) {
                    n++;
                }
                cloneName = cloneName + "_" + n;
            }
            File mountpoint = new File(pair[1]).getAbsoluteFile();
            line(" connecting " + mountpoint + ":");
            Volume clone = storage.createClone(parent, name, cloneName, mountpoint);
            // Asking for an unrestricted clone changes only this printed word. The stub makes the
            // same clone either way, while the real command creates a restricted or unrestricted
            // volume clone as asked.
            line("      creating " + (unrestricted ? "unrestricted" : "restricted") + " volume clone "
                    + clone.getPath() + " ... done");
            line(" Successfully connected to snapshot " + parent.getPath() + ":" + name);
            line("      file system: " + mountpoint);
        }
    }

    private void snapDisconnect() {
        boolean split = has("-split");
        List<String> fileSystems = all("-fs");
        disconnectDevices();
        List<Volume> volumes = new ArrayList<Volume>();
        for (String fs : fileSystems) {
            volumes.add(mountedOrGone(fs));
        }
        for (Volume volume : volumes) {
            File mountpoint = volume.getMountpoint();
            if (split || volume.getCloneOf() != null) {
                volume.destroy();
                line("  deleted volume " + (split ? "" : "clone ") + volume.getPath());
            } else {
                volume.unmount();
            }
            line(" disconnected " + mountpoint);
        }
    }

    // ------------------------------------------------------------------------ storage

    private void storageShow() {
        if (has("-dev")) {
            // devices (LUNs) do not exist on the stand-in storage system
            line("Connected LUNs and devices:");
            return;
        }
        disconnectDevices();
        List<Volume> volumes = new ArrayList<Volume>();
        for (String fs : all("-fs")) {
            volumes.add(mounted(fs));
        }
        for (Volume volume : volumes) {
            line("NFS device: " + volume.getPath() + " mount point: " + volume.getMountpoint().getPath());
            if (has("-v") || volume.getCloneOf() != null) {
                String cloneOf = volume.getCloneOf();
                if (cloneOf != null) {
                    line("    " + volume.getPath() + " is a FlexClone of snapshot " + cloneOf);
                }
                line("    used: " + volume.usedBytes() + " bytes, snapshots: " + volume.snapshots().size());
            }
        }
    }

    private void storageDisconnectOrDelete(boolean delete) {
        disconnectDevices();
        List<Volume> volumes = new ArrayList<Volume>();
        for (String fs : all("-fs")) {
            volumes.add(mountedOrGone(fs));
        }
        for (Volume volume : volumes) {
            File mountpoint = volume.getMountpoint();
            if (delete) {
                volume.destroy();
                line(" deleted " + mountpoint + " and volume " + volume.getPath());
            } else {
                volume.unmount();
                line(" disconnected " + mountpoint);
            }
        }
    }

    // ------------------------------------------------------------------------ helpers

    /** The volume mounted at the folder; fails when there is none. */
    private Volume mounted(String fs) {
        Volume volume = storage.findByMountpoint(fs);
        if (volume == null) {
            throw new StorageException("Command error: " + fs + " is not a file system on a storage system");
        }
        return volume;
    }

    /** As mounted(), failing with the "does not exist" code that disconnects and deletes ignore. */
    private Volume mountedOrGone(String fs) {
        Volume volume = storage.findByMountpoint(fs);
        if (volume == null) {
            throw new StorageException("0001-859 Command error: file system " + fs + " does not exist");
        }
        return volume;
    }

    /** LUNs, disk groups and host volumes do not exist on the stand-in storage system. */
    private void noDevices() {
        disconnectDevices();
        if (has("-hostvol")) {
            throw new StorageException("0001-859 Command error: host volume " + join(all("-hostvol")) + " does not exist");
        }
    }

    private void disconnectDevices() {
        if (has("-lun")) {
            throw new StorageException("0001-034 Command error: LUN " + join(all("-lun")) + " does not exist");
        }
        if (has("-vg")) {
            throw new StorageException("0001-859 Command error: disk group " + join(all("-vg")) + " does not exist");
        }
    }

    private static String join(List<String> words) {
        StringBuilder text = new StringBuilder();
        for (String word : words) {
            text.append(text.length() == 0 ? "" : " ").append(word);
        }
        return text.toString();
    }

    /** Whether the path ("system:/vol/name", "/vol/name" or "name") names the volume. */
    private static boolean sameVolume(Volume volume, String path) {
        return path.equals(volume.getPath()) || path.equals("/vol/" + volume.getName()) || path.equals(volume.getName());
    }

    private static String volumePart(String snapname) {
        return snapname.substring(0, snapname.lastIndexOf(':'));
    }

    private boolean has(String flag) {
        for (Map.Entry<String, List<String>> option : options) {
            if (option.getKey().equals(flag)) {
                return true;
            }
        }
        return false;
    }

    /** The words of every occurrence of the flag. */
    private List<String> all(String flag) {
        List<String> words = new ArrayList<String>();
        for (Map.Entry<String, List<String>> option : options) {
            if (option.getKey().equals(flag)) {
                words.addAll(option.getValue());
            }
        }
        return words;
    }

    private String single(String flag) {
        List<String> words = all(flag);
        if (words.size() != 1) {
            throw new StorageException("Command error: " + flag + " needs one value");
        }
        return words.get(0);
    }

    private static String hostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            return "localhost";
        }
    }

    private void line(String text) {
        out.append(text).append('\n');
    }
}
