package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.filer.Snapshot;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class is used to create SnapDrive command strings.
 */
public class SDUCommandFactory {
    private static final SMOLogger logger = GlobalContext.getLogger(SDUCommandFactory.class);

    /**
     * Read once when the class loads, so the SnapDrive executable path stays fixed for as long as
     * this class is loaded.
     */
    protected static final File SNAPDRIVE_COMMAND_FILE = (File) GlobalContext.getConfigManager().getConfig(ConfigManager.ConfigEnum.SNAPDRIVE_COMMAND);

    /**
     * The trailing space separates the executable path from the subcommand, e.g. ".../snapdrive "
     * + "version" gives ".../snapdrive version".
     */
    protected static final String SNAPDRIVE_COMMAND_STRING = SNAPDRIVE_COMMAND_FILE.getAbsolutePath() + " ";

    /**
     * Creates a SnapDrive command to create a new snapshot.
     * @param lses    the set of mounts to include in the snapshot.
     * @param snapname the name of the snapshot to create.
     * @param hasNoDependancies if false, SnapDrive is told to create an <I>unrelated</I> snapshot.
     * @return the snapdrive command string to create a new snapshot.
     */
    public static String getSnapCreateCommand(final Set lses, final String snapname, final boolean hasNoDependancies) {
        // Builds "<snapdrive> snap create <spec> <spec> ... -snapname <name>". Specs follow the
        // set's iteration order, and an empty set adds no spec at all.
        StringBuffer result = new StringBuffer(SNAPDRIVE_COMMAND_STRING + "snap create");
        for (Iterator iter = lses.iterator(); iter.hasNext();) {
            LogicalStorageEntity lse = ((LogicalStorageEntity) iter.next());
            result.append(" " + lse.getSnapDriveFileSpec());
        }
        // The snapshot name is appended unquoted, so it must contain no whitespace to reach
        // SnapDrive as a single argument.
        result.append(" -snapname " + snapname);
        if (!hasNoDependancies) {
            result.append(" -unrelated");
        }
        return result.toString();
    }

    /**
     * Creates a command string for a snap restore operation.
     * @param lseSet the set of <I>mounts</I> to restore.
     * @param snapname the snapshot name to restore from.
     * @param fileRestore if true, the restore is forced and run without prompting.
     * @return the command string to use in a snap restore SnapDrive command.
     */
    public static String getSnapRestoreCommand(final Set lseSet, final String snapname, final boolean fileRestore) {
        StringBuffer result = new StringBuffer(SNAPDRIVE_COMMAND_STRING + "snap restore");
        for (Iterator iter = lseSet.iterator(); iter.hasNext();) {
            LogicalStorageEntity lse = ((LogicalStorageEntity) iter.next());
            result.append(" " + lse.getSnapDriveFileSpec());
        }
        result.append(" -snapname " + snapname);
        if (fileRestore) {
            result.append(" -force -noprompt");
        }
        return result.toString();
    }

    /**
     * Creates a command string for a single file restore from a snapshot.
     * @param fileContainers the set of <I>fileContainers</I> to restore.
     * @param snapshot the snapshot to restore from.
     * @return the command string for the SnapDrive command to restore these <I>fileContainers</I>.
     */
    public static String getSnapRestoreCommandForFileContainers(final Set<FileContainer> fileContainers,
            final Snapshot snapshot)
    {
        // A HashSet of File merges containers that share a canonical path into one -file argument.
        // The order of the -file arguments is unspecified.
        Set<File> fileSet = new HashSet<File>();
        for (FileContainer fileContainer : fileContainers) {
            fileSet.add(new File(fileContainer.getCanonicalPath()));
        }
        return getSnapRestoreCommandForFiles(fileSet, snapshot);
    }

    /**
     * Creates a command string for a single file restore from a snapshot.
     * @param files the set of <I>files</I> to restore.
     * @param snapshot the snapshot to restore from.
     * @return the command string for the SnapDrive command to restore these <I>files</I>.
     */
    public static String getSnapRestoreCommandForFiles(final Set<File> files, final Snapshot snapshot) {
        StringBuffer result = new StringBuffer(SNAPDRIVE_COMMAND_STRING + "snap restore");
        for (File file : files) {
            // Each file gets its own flag, e.g. two files give "snap restore -file /a -file /b
            // -snapname <long name>".
            result.append(" -file " + file.getAbsolutePath());
        }
        // Uses the snapshot's long name. The set-based restore instead appends the name exactly as
        // the caller passes it.
        result.append(" -snapname " + snapshot.getLongName());
        return result.toString();
    }

    /**
     * Creates a command string to delete a snapshot.
     * @param snapshot the logical snapshot to delete.
     * @return the command string for the SnapDrive command to delete a snapshot.
     */
    public static String getSnapDeleteCommand(Snapshot snapshot) {
        StringBuffer result = new StringBuffer(SNAPDRIVE_COMMAND_STRING + "snap delete -snapname " +
                snapshot.getLongName());
        return result.toString();
    }

    /**
     * Returns a SnapDrive command string to provision from a snapshot.
     * @param lses a set of other <I>components</I> of the source snapshot, to provision from.
     * @param snapshot the snapshot to provision from.
     * @param isOnline if <I>false</I> the connection is made with <I>-nopersist</I>, unless an ASM disk group or raw
     * device is connected.
     * @return a command string for the SnapDrive <I>snap connect</I> command.
     */
    public static String getSnapConnectCommand(final Set lses, final Snapshot snapshot, final boolean isOnline) {
        StringBuffer result = new StringBuffer(SNAPDRIVE_COMMAND_STRING + "snap connect");
        // One ASM disk group or raw device in the set turns off -autorename for the whole connect,
        // not just for that entity.
        boolean autoRecover = true;
        // Starts from isOnline. Any ASM disk group or raw device forces persistence for all
        // entities, so -nopersist appears only when isOnline is false and none are present.
        boolean persist = isOnline;
        snapshot.getVolume();
        for (Iterator iter = lses.iterator(); iter.hasNext();) {
            LogicalStorageEntity lse = ((LogicalStorageEntity) iter.next());
            // The connect spec is derived against the target snapshot, unlike the other commands,
            // which use getSnapDriveFileSpec.
            result.append(" " + lse.getSnapConnectFileSpec(snapshot));
            if ((lse.getType().isAsmDiskgroup()) || lse.getType().isRawDevice()) {
                // ASM disk groups and raw devices are always persistent and never renamed
                persist = true;
                autoRecover = false;
            }
        }
        result.append(" -snapname " + snapshot.getLongName());
        if (!persist)
            result.append(" -nopersist");
        if (autoRecover)
            result.append(" -autorename");
        return result.toString();
    }

    /**
     * Returns a command string to disconnect these mounts.
     * @param mounts a set of mounts to disconnect.
     * @return a command string for a SnapDrive <I>snap disconnect</I> command.
     */
    public static String getSnapDisconnectCommand(final Set<? extends LogicalStorageEntity> mounts) {
        StringBuffer result = new StringBuffer(SNAPDRIVE_COMMAND_STRING + "snap disconnect");
        for (LogicalStorageEntity lse : mounts) {
            result.append(" " + lse.getSnapDriveFileSpec());
        }
        return result.toString();
    }

    /**
     * Returns a command string to disconnect this mount.
     * @param mount the <I>absolute path string</I> of the mount to disconnect.
     * @return a command string for a SnapDrive <I>snap disconnect</I> command.
     */
    public static String getSnapDisconnectCommand(final String mount) {
        StringBuffer result = new StringBuffer(SNAPDRIVE_COMMAND_STRING + "snap disconnect");
        result.append(" " + mount);
        return result.toString();
    }

    /**
     * The filespec is appended verbatim, so the caller supplies the full SnapDrive spec including
     * its type flag, e.g. "-fs /a/path".
     */
    public static String getStorageShowCommand(final String filespec) {
        StringBuffer result = new StringBuffer(SNAPDRIVE_COMMAND_STRING + "storage show");
        result.append(" " + filespec);
        return result.toString();
    }

    /**
     * Returns a SnapDrive command string to check the version of SnapDrive installed on a given host.
     * @return a command string for the SnapDrive <I>version</I> command.
     */
    public static String getVersionCommand() {
        return SNAPDRIVE_COMMAND_STRING + "version";
    }

    /**
     * Returns the command string to list the snapshots with the given name.
     * @param lse the <I>LogicalStorageEntity</I> whose snapshot has this name.
     * @param snapshotName the given snapshot name to list.
     * @return the command string to list the snapshots with the given name.
     */
    public static String getSnapshotListCommand(final LogicalStorageEntity lse, final String snapshotName) {
        // Delegates so that a single entity produces exactly the same command as a one-element
        // set.
        return getSnapshotListCommand(Collections.singleton(lse), snapshotName);
    }

    /**
     * Returns the command string to list the snapshots with the given name.
     * @param lseSet the set of <I>LogicalStorageEntity</I> whose snapshots have this name.
     * @param snapshotName the given snapshot name to list.
     * @return the command string to list the snapshots with the given name.
     */
    public static String getSnapshotListCommand(final Set lseSet, final String snapshotName) {
        StringBuffer result = new StringBuffer(SNAPDRIVE_COMMAND_STRING + "snap list");
        for (Iterator iter = lseSet.iterator(); iter.hasNext();) {
            LogicalStorageEntity lse = ((LogicalStorageEntity) iter.next());
            result.append(" " + lse.getSnapDriveFileSpec());
        }
        result.append(" -snapname " + snapshotName);
        return result.toString();
    }

    /**
     * Every member is static. When assertions are enabled, any attempt to construct an instance
     * fails with AssertionError.
     */
    private SDUCommandFactory() {
        assert false : "Shouldn't be instanatiated";
    }
}
