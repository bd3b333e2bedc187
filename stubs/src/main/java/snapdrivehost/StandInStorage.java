/*
 * Stand-in for the storage system (the storage agent's host cannot be had here): keeps volumes and
 * their snapshots as folders on this machine, for the stand-in agent's command line (SnapDriveCli)
 * and SOAP services (SnapDriveServices).
 *
 * Layout under the root folder (SNAPDRIVE_STANDIN_ROOT, or -Dsnapdrive.standin.root):
 *   <system>/<volume>/                  the volume "system:/vol/volume"
 *   <system>/<volume>/mountpoint        the host folder its file system is mounted on (holds its data)
 *   <system>/<volume>/data/             its data while it is not mounted
 *   <system>/<volume>/clone-of          for a volume clone: the snapshot it was cloned from
 *   <system>/<volume>/.snapshot/<name>/ a snapshot: a copy of the data when it was taken
 */
package snapdrivehost;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StandInStorage {

    /** A failed storage request; the message is what the agent prints. */
    public static class StorageException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public StorageException(String message) {
            super(message);
        }
    }

    private final File root;

    public StandInStorage() {
        String dir = System.getProperty("snapdrive.standin.root", System.getenv("SNAPDRIVE_STANDIN_ROOT"));
        if (dir == null || dir.trim().isEmpty()) {
            dir = new File(System.getProperty("java.io.tmpdir"), "snapdrive-standin").getPath();
        }
        this.root = new File(dir).getAbsoluteFile();
    }

    /** The loopback port of the stand-in agent's SOAP services (SNAPDRIVE_STANDIN_PORT). */
    public static int port() {
        String port = System.getProperty("snapdrive.standin.port", System.getenv("SNAPDRIVE_STANDIN_PORT"));
        return port == null || port.trim().isEmpty() ? 4094 : Integer.parseInt(port.trim());
    }

    public File getRoot() {
        return root;
    }

    /** The storage systems: the folders under the root (not those starting with a dot). */
    public List<String> systems() {
        List<String> systems = new ArrayList<String>();
        for (File f : sorted(root.listFiles())) {
            if (f.isDirectory() && !f.getName().startsWith(".")) {
                systems.add(f.getName());
            }
        }
        return systems;
    }

    public List<Volume> volumes() {
        List<Volume> volumes = new ArrayList<Volume>();
        for (String system : systems()) {
            for (File f : sorted(new File(root, system).listFiles())) {
                if (f.isDirectory()) {
                    volumes.add(new Volume(system, f.getName()));
                }
            }
        }
        return volumes;
    }

    /** The volume "system:/vol/name" (or "system:name"), or null. */
    public Volume findVolume(String path) {
        int colon = path.indexOf(':');
        if (colon <= 0) {
            return null;
        }
        String name = path.substring(colon + 1);
        if (name.startsWith("/vol/")) {
            name = name.substring(5);
        }
        int slash = name.indexOf('/');
        if (slash >= 0) {
            name = name.substring(0, slash);
        }
        Volume volume = new Volume(path.substring(0, colon), name);
        return volume.dir.isDirectory() ? volume : null;
    }

    /** The volume whose file system is mounted exactly at the folder, or null. */
    public Volume findByMountpoint(String folder) {
        for (Volume volume : volumes()) {
            File mountpoint = volume.getMountpoint();
            if (mountpoint != null && sameFile(mountpoint, new File(folder))) {
                return volume;
            }
        }
        return null;
    }

    /** The volume whose mounted file system holds the host file (deepest mount point), or null. */
    public Volume findHolding(File file) {
        Volume best = null;
        int bestLength = -1;
        for (Volume volume : volumes()) {
            File mountpoint = volume.getMountpoint();
            if (mountpoint != null && relativePath(mountpoint, file) != null
                    && mountpoint.getPath().length() > bestLength) {
                best = volume;
                bestLength = mountpoint.getPath().length();
            }
        }
        return best;
    }

    /** The path of the file below the folder ("" for the folder itself), or null if not below it. */
    public static String relativePath(File folder, File file) {
        Path base = folder.getAbsoluteFile().toPath().normalize();
        Path path = file.getAbsoluteFile().toPath().normalize();
        return path.startsWith(base) ? base.relativize(path).toString() : null;
    }

    static boolean sameFile(File a, File b) {
        Path pa = a.getAbsoluteFile().toPath().normalize();
        Path pb = b.getAbsoluteFile().toPath().normalize();
        try {
            return pa.equals(pb) || (Files.exists(pa) && Files.exists(pb) && Files.isSameFile(pa, pb));
        } catch (IOException e) {
            return false;
        }
    }

    /** The volume clones whose snapshot is the given one. */
    public List<Volume> clonesOf(Volume volume, String snapshot) {
        List<Volume> clones = new ArrayList<Volume>();
        for (Volume v : volumes()) {
            if ((volume.getPath() + ":" + snapshot).equals(v.getCloneOf())) {
                clones.add(v);
            }
        }
        return clones;
    }

    /** A new volume clone of the snapshot, its file system mounted at the folder. */
    public Volume createClone(Volume parent, String snapshot, String cloneName, File mountpoint) {
        File snapshotDir = parent.snapshotDir(snapshot);
        if (!snapshotDir.isDirectory()) {
            throw new StorageException(snapshotNotFound(parent, snapshot));
        }
        Volume clone = new Volume(parent.system, cloneName);
        if (clone.dir.exists()) {
            throw new StorageException("Command error: volume " + clone.getPath() + " already exists");
        }
        if (findByMountpoint(mountpoint.getPath()) != null) {
            throw new StorageException("Command error: " + mountpoint + " is already a mount point");
        }
        String[] entries = mountpoint.list();
        if (entries != null && entries.length > 0) {
            throw new StorageException("Command error: mount point " + mountpoint + " is not empty");
        }
        mkdirs(clone.dir);
        mkdirs(mountpoint);
        copyContents(snapshotDir, mountpoint);
        write(new File(clone.dir, "clone-of"), parent.getPath() + ":" + snapshot);
        write(new File(clone.dir, "mountpoint"), mountpoint.getAbsolutePath());
        return clone;
    }

    public static String snapshotNotFound(Volume volume, String snapshot) {
        return "0001-046 Command error: snapshot " + volume.getPath() + ":" + snapshot + " doesn't exist";
    }

    /** A storage-system volume kept as a folder. */
    public class Volume {
        private final String system;
        private final String name;
        private final File dir;

        Volume(String system, String name) {
            this.system = system;
            this.name = name;
            this.dir = new File(new File(root, system), name);
        }

        public String getSystem() {
            return system;
        }

        public String getName() {
            return name;
        }

        /** "system:/vol/name" */
        public String getPath() {
            return system + ":/vol/" + name;
        }

        /** The host folder its file system is mounted on, or null when it is not mounted. */
        public File getMountpoint() {
            String mountpoint = read(new File(dir, "mountpoint"));
            return mountpoint == null ? null : new File(mountpoint);
        }

        /** The snapshot it was cloned from ("system:/vol/name:snapshot"), or null. */
        public String getCloneOf() {
            return read(new File(dir, "clone-of"));
        }

        /** The folder holding its data. */
        public File getDataDir() {
            File mountpoint = getMountpoint();
            return mountpoint != null ? mountpoint : new File(dir, "data");
        }

        public File snapshotDir(String snapshot) {
            return new File(new File(dir, ".snapshot"), snapshot);
        }

        /** Snapshot names, oldest first. */
        public List<String> snapshots() {
            List<File> dirs = new ArrayList<File>();
            for (File f : sorted(new File(dir, ".snapshot").listFiles())) {
                if (f.isDirectory() && !f.getName().startsWith(".")) {
                    dirs.add(f);
                }
            }
            java.util.Collections.sort(dirs, new java.util.Comparator<File>() {
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            List<String> names = new ArrayList<String>();
            for (File f : dirs) {
                names.add(f.getName());
            }
            return names;
        }

        /** Takes a snapshot: copies the data to .snapshot/<name>. */
        public void createSnapshot(String snapshot) {
            File target = snapshotDir(snapshot);
            if (target.exists()) {
                throw new StorageException("Command error: snapshot " + getPath() + ":" + snapshot + " already exists");
            }
            File partial = new File(target.getParentFile(), "." + snapshot + ".partial");
            deleteTree(partial);
            mkdirs(partial);
            copyContents(getDataDir(), partial);
            if (!partial.renameTo(target)) {
                throw new StorageException("Command error: cannot create snapshot " + target);
            }
            target.setLastModified(System.currentTimeMillis());
        }

        public void deleteSnapshot(String snapshot) {
            File target = snapshotDir(snapshot);
            if (!target.isDirectory()) {
                throw new StorageException(snapshotNotFound(this, snapshot));
            }
            List<Volume> clones = clonesOf(this, snapshot);
            if (!clones.isEmpty()) {
                throw new StorageException("Command error: snapshot " + getPath() + ":" + snapshot
                        + " is busy: volume clone " + clones.get(0).getPath() + " depends on it");
            }
            deleteTree(target);
        }

        /** Puts the data back as they were in the snapshot. */
        public void restore(String snapshot) {
            File source = snapshotDir(snapshot);
            if (!source.isDirectory()) {
                throw new StorageException(snapshotNotFound(this, snapshot));
            }
            restoreFrom(source);
        }

        /** Puts the data back as they are in the folder (a snapshot or a copy of one). */
        public void restoreFrom(File source) {
            File data = getDataDir();
            mkdirs(data);
            for (File f : sorted(data.listFiles())) {
                deleteTree(f);
            }
            copyContents(source, data);
        }

        /** Puts one file or folder (path relative to the volume) back as it was in the snapshot. */
        public void restoreFile(String snapshot, String relative) {
            File source = new File(snapshotDir(snapshot), relative);
            if (!snapshotDir(snapshot).isDirectory()) {
                throw new StorageException(snapshotNotFound(this, snapshot));
            }
            if (!Files.exists(source.toPath(), LinkOption.NOFOLLOW_LINKS)) {
                throw new StorageException("Command error: " + relative + " does not exist in snapshot "
                        + getPath() + ":" + snapshot);
            }
            File target = new File(getDataDir(), relative);
            deleteTree(target);
            mkdirs(target.getParentFile());
            copy(source.toPath(), target.toPath());
        }

        /** Unmounts the file system: its data move into the volume's folder. */
        public void unmount() {
            File mountpoint = getMountpoint();
            if (mountpoint == null) {
                return;
            }
            File data = new File(dir, "data");
            mkdirs(data);
            for (File f : sorted(mountpoint.listFiles())) {
                move(f, new File(data, f.getName()));
            }
            new File(dir, "mountpoint").delete();
        }

        /** A clone becomes a volume of its own. */
        public void split() {
            new File(dir, "clone-of").delete();
        }

        /** Destroys the volume, its data and its snapshots; the mount point is left empty. */
        public void destroy() {
            for (String snapshot : snapshots()) {
                if (!clonesOf(this, snapshot).isEmpty()) {
                    throw new StorageException("Command error: volume " + getPath() + " has clones of snapshot "
                            + snapshot);
                }
            }
            File mountpoint = getMountpoint();
            if (mountpoint != null) {
                for (File f : sorted(mountpoint.listFiles())) {
                    deleteTree(f);
                }
            }
            deleteTree(dir);
        }

        /** Bytes its data take. */
        public long usedBytes() {
            return size(getDataDir());
        }

        /**
         * For a volume clone: bytes of its files still as they are in the snapshot it was cloned
         * from (same path, size and time), which a split has to make its own.
         */
        public long sharedBytes() {
            String cloneOf = getCloneOf();
            int colon = cloneOf == null ? -1 : cloneOf.lastIndexOf(':');
            Volume parent = colon < 0 ? null : findVolume(cloneOf.substring(0, colon));
            if (parent == null) {
                return 0;
            }
            final Path data = getDataDir().toPath();
            final Path snapshot = parent.snapshotDir(cloneOf.substring(colon + 1)).toPath();
            final long[] total = new long[1];
            try {
                Files.walkFileTree(data, new SimpleFileVisitor<Path>() {
                    @Override
                    public FileVisitResult visitFile(Path f, BasicFileAttributes attrs) throws IOException {
                        Path original = snapshot.resolve(data.relativize(f).toString());
                        if (attrs.isRegularFile() && Files.isRegularFile(original, LinkOption.NOFOLLOW_LINKS)
                                && Files.size(original) == attrs.size()
                                && Files.getLastModifiedTime(original).equals(attrs.lastModifiedTime())) {
                            total[0] += attrs.size();
                        }
                        return FileVisitResult.CONTINUE;
                    }
                });
            } catch (IOException e) {
                throw new StorageException("Command error: cannot read " + data + ": " + e);
            }
            return total[0];
        }
    }

    // ------------------------------------------------------------------------ files

    static File[] sorted(File[] files) {
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    static String read(File file) {
        try {
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : null;
        } catch (IOException e) {
            throw new StorageException("Command error: cannot read " + file + ": " + e.getMessage());
        }
    }

    static void write(File file, String text) {
        try {
            Files.write(file.toPath(), (text + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new StorageException("Command error: cannot write " + file + ": " + e.getMessage());
        }
    }

    static void mkdirs(File dir) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new StorageException("Command error: cannot create folder " + dir);
        }
    }

    /** Copies what is in one folder into another. */
    static void copyContents(File from, File to) {
        for (File f : sorted(from.listFiles())) {
            copy(f.toPath(), new File(to, f.getName()).toPath());
        }
    }

    /** Copies a file, link or folder tree, keeping times and permissions. */
    static void copy(final Path from, final Path to) {
        try {
            Files.walkFileTree(from, new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                    Files.copy(dir, to.resolve(from.relativize(dir).toString()), StandardCopyOption.COPY_ATTRIBUTES,
                            StandardCopyOption.REPLACE_EXISTING);
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                    Path target = from.equals(file) ? to : to.resolve(from.relativize(file).toString());
                    Files.copy(file, target, StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING,
                            LinkOption.NOFOLLOW_LINKS);
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult postVisitDirectory(Path dir, IOException e) throws IOException {
                    if (e != null) {
                        throw e;
                    }
                    Path target = to.resolve(from.relativize(dir).toString());
                    Files.setLastModifiedTime(target, Files.getLastModifiedTime(dir));
                    return FileVisitResult.CONTINUE;
                }
            });
        } catch (IOException e) {
            throw new StorageException("Command error: cannot copy " + from + " to " + to + ": " + e);
        }
    }

    static void move(File from, File to) {
        try {
            Files.move(from.toPath(), to.toPath(), StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            copy(from.toPath(), to.toPath());
            deleteTree(from);
        }
    }

    static void deleteTree(File file) {
        if (!Files.exists(file.toPath(), LinkOption.NOFOLLOW_LINKS)) {
            return;
        }
        try {
            Files.walkFileTree(file.toPath(), new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult visitFile(Path f, BasicFileAttributes attrs) throws IOException {
                    Files.delete(f);
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult postVisitDirectory(Path dir, IOException e) throws IOException {
                    if (e != null) {
                        throw e;
                    }
                    Files.delete(dir);
                    return FileVisitResult.CONTINUE;
                }
            });
        } catch (IOException e) {
            throw new StorageException("Command error: cannot delete " + file + ": " + e);
        }
    }

    static long size(File file) {
        final long[] total = new long[1];
        if (!file.exists()) {
            return 0;
        }
        try {
            Files.walkFileTree(file.toPath(), new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult visitFile(Path f, BasicFileAttributes attrs) {
                    total[0] += attrs.size();
                    return FileVisitResult.CONTINUE;
                }
            });
        } catch (IOException e) {
            throw new StorageException("Command error: cannot read " + file + ": " + e);
        }
        return total[0];
    }
}
