/*
 * Represents a path on the local file system as a java.io.File that also fulfils the SMOFile
 * contract. Every related instance (children, parents, listings, temp copies) is obtained through
 * the injected FileFactory rather than the constructor, so each one carries its own collaborators.
 * Ownership lookups and changes go through the injected OperatingSystem, while permission changes
 * and raw-device detection use the one held by GlobalContext. Directory creation with owner, group
 * and permissions runs top-down: missing ancestors are collected first, then created from the
 * highest down, each receiving the same settings. Checked canonical-path and I/O failures surface
 * as HostSessionException.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.CredentialNotFoundException;
import com.soltevo.common.platform.DeviceAnalyzer;
import com.soltevo.common.platform.DeviceType;
import com.soltevo.common.platform.FileOwner;
import com.soltevo.common.platform.FileSecurityDescriptor;
import com.soltevo.common.platform.FileSecurityDescriptor.AccessControl;
import com.soltevo.common.platform.Group;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.platform.PlatformException;
import com.soltevo.common.platform.User;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
@Scope("prototype")
@edu.umd.cs.findbugs.annotations.SuppressWarnings({"SnVI", "Eq"})
public class HostFile extends File implements SMOFile<HostFile> {

    private static final NALogger logger = NALogger.getLogger(HostFile.class);

    // Built once when the class loads, from the global OperatingSystem, and shared by every
    // instance for isRawDevice.
    private static final DeviceAnalyzer RAW_DEVICE_MAPPER = GlobalContext.getOperatingSystem()
            .createDeviceAnalyzer();

    // Default mode for new directories: owner read, write and execute, group read and execute,
    // nothing for others.
    private static final AccessControl[] DEFAULT_DIR_PERM = {AccessControl.OWNER_READ,
            AccessControl.OWNER_WRITE, AccessControl.OWNER_EXECUTE, AccessControl.GROUP_READ,
            AccessControl.GROUP_EXECUTE};

    // Transient because File is Serializable, so a deserialized instance has both injected fields
    // null.
    @Autowired
    private transient OperatingSystem operatingSystem;

    @Autowired
    private transient FileFactory fileFactory;

    // A directly constructed instance has no injected collaborators; changeOwnerAndParents builds
    // one this way only to compare canonical paths.
    HostFile(String fileName) {
        super(fileName);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<HostFile> listSMOFiles() {
        // listFiles returns null when this is not a readable directory, and the method then
        // returns an empty list.
        File[] files = listFiles();
        ArrayList<HostFile> hostFiles = new ArrayList<HostFile>();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                HostFile file = (HostFile) fileFactory.createFileInstance(files[i].getAbsolutePath());
                hostFiles.add(file);
            }
        }
        return hostFiles;

    }

    public InputStream getInputStream() throws IOException {
        return new FileInputStream(getAbsolutePath());
    }

    public OutputStream getOutputStream() throws IOException {
        return new FileOutputStream(getAbsolutePath());
    }

    public void completePendingCommand() { // nothing pending for host files
    }

    @Override
    public String toString() {
        return getAbsolutePath();
    }

    /**
     * Creates a safe-copy temporary file named after this file.
     */
    public HostFile createTempFile() {
        // For a file named data.dbf the prefix becomes SMO_SAFECOPY_data.dbf_ and
        // SafeCopyFileManager creates the file.
        File safeCopyFile = SafeCopyFileManager.createSafeCopyFile("SMO_SAFECOPY_" + getName()
                + "_");
        return (HostFile) fileFactory.createFileInstance(safeCopyFile.getAbsolutePath());
    }

    /**
     * Change owner of single file/directory
     */
    public void changeOwner(String newOwner, String newGroup) {
        // An empty owner or group name leaves that part unchanged; if either name cannot be
        // resolved, nothing is changed and a HostSessionException is thrown.
        User user = null;
        Group group = null;
        FileSecurityDescriptor securityDescriptor = null;
        try {
            if (!Utils.isEmpty(newOwner)) {
                user = operatingSystem.getUserFromUsername(newOwner);
            }
            if (!Utils.isEmpty(newGroup)) {
                group = operatingSystem.getGroupFromGroupname(newGroup);
            }
        } catch (CredentialNotFoundException e) {
            String error = logger.error(MsgKey.SERVICES_VHI_CANNOT_CHOWN, getAbsolutePath(),
                    newOwner, e.getMessage());
            throw new HostSessionException(error);
        }
        // The current owner is read first so only the supplied parts are replaced; on
        // PlatformException the fallback applies a FileOwner built from just the looked-up user
        // and group, either of which may be null.
        try {
            securityDescriptor = operatingSystem.getFileSecurityDescriptor(this);
            if (user != null) {
                securityDescriptor.getFileOwner().setUser(user);
            }
            if (group != null) {
                securityDescriptor.getFileOwner().setGroup(group);
            }
            operatingSystem.changeOwner(this, securityDescriptor.getFileOwner());
        } catch (PlatformException e) {
            FileOwner owner = new FileOwner(user, group);
            operatingSystem.changeOwner(getAbsoluteFile(), owner);
        }
    }

    @Override
    public void changeOwnerAndParents(String ownerName, String groupName, SMOFile<?> rootSmoFile) {
        changeOwner(ownerName, groupName);
        // Canonical path strings are compared, so the walk stops only when a parent's path equals
        // the root's. Otherwise it climbs until there is no parent.
        if (getCanonicalPath().equals(
                new HostFile(rootSmoFile.getAbsolutePath()).getCanonicalPath())) {
            return; // up to root file - done setting ownership
        }
        File parent = getParentFile();
        if (parent == null) {
            return; // done in case C:\
        }
        try {
            // The parent's canonical path is used, so symbolic-link segments are resolved before
            // the next level is processed; parent is a plain File, whose getCanonicalPath can
            // throw IOException.
            HostFile file = (HostFile) fileFactory.createFileInstance(parent.getCanonicalPath());
            file.changeOwnerAndParents(ownerName, groupName, rootSmoFile);
        } catch (IOException e) {
            throw new HostSessionException(e);
        }
    }

    public void changePermissions(AccessControl... permissions) {
        // Owner and group are passed as null, so only the given permission bits are set, and via
        // the global OperatingSystem.
        FileSecurityDescriptor descriptor = GlobalContext.getOperatingSystem()
                .createFileSecurityDescriptor(null, null, permissions);
        GlobalContext.getOperatingSystem().changeFileSecurity(this, descriptor);
    }

    @Override
    public HostFile getDirectory() {
        // Returns the containing directory only for non-directories: /a/b.txt gives /a, while
        // /a/dir gives null; getParentDirectory does the reverse.
        if (isDirectory()) {
            return null;
        }
        File parentFile = getParentFile();
        if (parentFile != null) {
            return (HostFile) fileFactory.createFileInstance(parentFile.getAbsolutePath());
        }
        return null;
    }

    @Override
    public HostFile getParentDirectory() {
        // Only a directory gets its parent here; a plain file yields null.
        if (isDirectory()) {
            File parentFile = getParentFile();
            if (parentFile != null) {
                return (HostFile) fileFactory.createFileInstance(parentFile.getAbsolutePath());
            }
        }
        return null;
    }

    @Override
    public boolean isRawDevice() {
        // Classification is delegated to the shared analyzer created at class load.
        return RAW_DEVICE_MAPPER.determineDeviceType(this) == DeviceType.RAW_DEVICE;
    }

    @Override
    public boolean delete() {
        return super.delete();
    }

    public boolean canUseFileChannel() {
        return true;
    }

    public File toJavaFile() {
        return this;
    }

    @Override
    public boolean isAsmFile() {
        return false;
    }

    // Wraps IOException in the unchecked HostSessionException, so callers of this override need no
    // try block.
    @Override
    public String getCanonicalPath() {
        try {
            return super.getCanonicalPath();
        } catch (IOException e) {
            throw new HostSessionException(logger.error(
                    MsgKey.SERVICES_VHI_CANONICAL_PATH_ERROR, e,
                    getAbsolutePath()), e);
        }
    }

    public String getOwner() {
        // Reads the security descriptor through the injected OperatingSystem and returns the
        // owning user's name.
        FileSecurityDescriptor fileSecurityDescriptor = operatingSystem
                .getFileSecurityDescriptor(this);
        return fileSecurityDescriptor.getFileOwner().getUser().getName();
    }

    @Override
    public boolean isHostFile() {
        return true;
    }

    public String getFilename() {
        // Takes everything after the last separator, so /u01/data/x.dbf gives x.dbf.
        return getAbsolutePath().substring(
                getAbsolutePath().lastIndexOf(File.separatorChar) + 1);
    }

    @Override
    public HostFile createChild(String relativefilename) {
        // The directory check applies only to existing paths, so a child of a directory not yet
        // created can still be built.
        if (exists()) {
            Assert.isTrue(isDirectory(), getAbsolutePath() + " is not a directory");
        }
        return (HostFile) fileFactory.createFileInstance(new File(this, relativefilename));
    }

    @Override
    public Set<HostFile> mergeDownToFilesWithDistinctParentDirectories(Set<HostFile> files) {
        // Keeps at most one existing file per distinct parent path; which sibling wins follows the
        // set's iteration order. Files without a parent or not existing are dropped, and a missing
        // file does not claim its parent, so a later existing sibling can still be chosen.
        HashSet<HostFile> result = new HashSet<HostFile>();
        HashSet<String> existingParents = new HashSet<String>();
        for (HostFile hostFile : files) {
            String parentDirectory = hostFile.getParent();
            if (Utils.isEmpty(parentDirectory)) {
                continue;
            }
            if (!existingParents.contains(parentDirectory) && hostFile.exists()) {
                existingParents.add(parentDirectory);
                result.add(hostFile);
            }
        }
        return result;
    }

    public HostFile swapSubPath(HostFile oldSubPath, HostFile newSubPath) {
        // This path must start with oldSubPath. Example: this /data/old/sub/f.dbf, oldSubPath
        // /data/old of length 9, plus 1 for the separator gives 10, leaving sub/f.dbf, which is
        // then created under newSubPath.
        int oldSubPathLength = oldSubPath.getAbsolutePath().length();
        if (!oldSubPath.getAbsolutePath().endsWith(File.separator)) {
            oldSubPathLength += 1;
        }
        String pathAfterSubPath = getAbsolutePath().substring(oldSubPathLength,
                getAbsolutePath().length());
        return newSubPath.createChild(pathAfterSubPath);
    }

    /**
     * Attempts to create a directory and all directories under existing ancestors.
     */
    @Override
    public void makeDirectories() {
        // An existing path of any kind is left untouched; a false from mkdirs is turned into a
        // HostSessionException.
        if (!exists()) {
            if (mkdirs()) {
                logger.debug(MsgKey.SERVICES_VDI_CREATED_DIR, getAbsolutePath());
            } else {
                throw new HostSessionException(logger.error(
                        MsgKey.SERVICES_VDI_CANNOT_CREATE_DIR, getAbsolutePath()));
            }
        }
    }

    /**
     * Attempts to create a directory under existing ancestors.
     */
    public void makeDirectory() {
        // Unlike makeDirectories, mkdir fails when the parent directory is missing.
        if (!exists()) {
            if (mkdir()) {
                logger.debug(MsgKey.SERVICES_VDI_CREATED_DIR, getAbsolutePath());
            } else {
                throw new HostSessionException(logger.error(
                        MsgKey.SERVICES_VDI_CANNOT_CREATE_DIR, getAbsolutePath()));
            }
        }
    }

    public void makeDirectory(String owner, String group) {
        makeDirectory(owner, group, DEFAULT_DIR_PERM);
    }

    public void makeDirectory(String owner, String group, final AccessControl... permissions) {
        // Missing ancestors are created too, but only this path receives the owner, group and
        // permissions; changeOwner and changePermissions are applied even if the directory already
        // existed.
        makeDirectories();
        changeOwner(owner, group);
        changePermissions(permissions);
    }

    @Override
    public void makeDirectories(String owner, String group) {
        makeDirectories(owner, group, DEFAULT_DIR_PERM);
    }

    public void makeDirectories(String owner, String group, final AccessControl... permissions) {
        // Walking up pushes each missing level until an existing ancestor is found; popping then
        // creates the highest missing level first. Example: with /a present and /a/b/c requested,
        // c then b are pushed, and b is created before c, each with owner, group and permissions.
        // Directories that already exist keep their settings.
        Stack<File> dirsToCreate = new Stack<File>();

        File currentDir = this;
        while (!currentDir.exists()) {
            dirsToCreate.push(currentDir);
            currentDir = currentDir.getParentFile();
        }
        while (!dirsToCreate.isEmpty()) {
            File dirToCreate = dirsToCreate.pop();
            // Goes through the factory so the new instance has the OperatingSystem needed by
            // changeOwner.
            HostFile dirToCreateHostFile = (HostFile) fileFactory.createFileInstance(dirToCreate);
            dirToCreateHostFile.makeDirectory(owner, group, permissions);
        }

    }

    @SuppressWarnings("unused")
    void setFileFactory(FileFactory fileFactory) {
        this.fileFactory = fileFactory;
    }

    /**
     * Use this method ONLY to check if a symlink is invalid, since the file does NOT exist and so
     * the correct canonical path cannot be obtained.
     */
    @Override
    public boolean isInvalidSymbolicLink() {
        if (exists() && (!getAbsolutePath().equals(getCanonicalPath()))) {
            // If the file does exist and the canonical path is not the same as the absolute
            // path, then this file is a valid symlink.
            logger.internal("[" + getCanonicalPath() + "] is a valid symbolic link");
            return false;
        }
        // exists follows the link, so a dangling link reports false even though its directory
        // entry is present; the parent listing is used to see that entry.
        if (!exists()) {
            File parentDir = getParentFile();
            if (parentDir == null) {
                // File does not exist and does not have a parent dir.
                throw new HostSessionException(logger.error(
                        MsgKey.SERVICES_VHI_CANNOT_RESOLVE_PARENT_DIRECTORY, getAbsolutePath()));
            }

            final String filename = getFilename();
            // Matches the exact entry name only, with no case folding.
            File[] matchingFiles = parentDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return (filename.equals(name));
                }
            });
            if ((matchingFiles != null) && (matchingFiles.length > 0)) {
                // File does not exist, but its parent dir contains it => file must be a symlink
                // pointing to a non-existent file.
                logger.internal("[" + getCanonicalPath() + "] is not a valid symbolic link");
                return true;
            } else {
                // File does not exist and its parent dir also does not contain it.
                return false;
            }
        }
        // An existing file whose canonical and absolute paths are equal is not a link at all.
        return false;
    }
}
