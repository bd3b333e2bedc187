/*
 * Maps a repository profile name to a ".profile" file in the configured profile directory, and
 * reads, writes, deletes and lists those files. Each instance holds one file path plus its profile
 * name. Both are fixed at construction, either from a name or, when the directory is scanned, from
 * a file found there. Read, write and delete failures are logged and rethrown as
 * OperationException, while exists() turns read failures into false.
 */
package com.soltevo.dlm.process.common;

import com.soltevo.dlm.api.soap.DatabaseConnectionInfo;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Represents the on-disk location of a repository descriptor file, and provides a
 * method to read a repository descriptor from that on-disk location.  The class also
 * stores the profile name separately, and hides the implementation detail whereby
 * profiles are stored as files.
 */
public class RepositoryDescriptorFile {
    private static final SMOLogger logger = GlobalContext.getLogger(RepositoryDescriptorFile.class);
    private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();
    /**
     * File suffix to add to repository descriptor files.
     */
    public static final String PROFILE_FILE_SUFFIX = ".profile";
    /**
     * Location of the repository descriptor file.
     */
    private File profileFile;
    /**
     * Repository descriptor name, unqualified.
     */
    private String profileName;

    /**
     * Construct from a profile name, which is actually the name of a file (e.g. NETAPP_DEFAULT).
     */
    public RepositoryDescriptorFile(String profileName) {
        this.profileName = profileName;
        // Only the file name is upper-cased: "netapp_default" maps to NETAPP_DEFAULT.profile, but
        // getProfileName() still returns "netapp_default".
        profileFile = fileFromProfileName(profileName);
    }

    /**
     * Construct from the file to a profile (e.g. NETAPP_DEFAULT.profile).
     */
    private RepositoryDescriptorFile(File profileFile) {
        this.profileFile = profileFile;
        // The name is the first piece of the split, so NETAPP_DEFAULT.profile gives
        // NETAPP_DEFAULT.
        String[] filename = profileFile.getName().split(PROFILE_FILE_SUFFIX);
        assert (filename[0] != null);
        this.profileName = filename[0];
    }

    public RepositoryDescriptor read() {
        try {
            // Both catch blocks log the absolute path under the same message key and wrap the
            // cause, so callers see only OperationException.
            RepositoryDescriptor repositoryDescriptor = RepositoryDescriptor.fromFile(profileFile);
            return repositoryDescriptor;
        } catch (FileNotFoundException e) {
            String error = logger.error("process.common.cannotReadRepositoryDescriptor", profileFile.getAbsolutePath(), e);
            throw new OperationException(error, e);
        } catch (IOException e) {
            String error = logger.error("process.common.cannotReadRepositoryDescriptor", profileFile.getAbsolutePath(), e);
            throw new OperationException(error, e);
        }
    }

    public RepositoryDescriptor write(DatabaseConnectionInfo repoInfo) {
        // The descriptor is built from the connection info, written to disk, and then returned so
        // the caller can use it without reading the file back.
        RepositoryDescriptor repositoryDescriptor = new RepositoryDescriptor(repoInfo);
        write(repositoryDescriptor);
        return repositoryDescriptor;
    }

    public void write(RepositoryDescriptor repositoryDescriptor) {
        try {
            repositoryDescriptor.toFile(profileFile);
        } catch (FileNotFoundException e) {
            // Unlike read(), the logged message is not passed to the exception; only the cause is
            // wrapped.
            logger.error("process.operation.cannotWriteRepositoryDescriptor", profileFile);
            throw new OperationException(e);
        } catch (IOException e) {
            logger.error("process.operation.cannotWriteRepositoryDescriptor", profileFile);
            throw new OperationException(e);
        }
    }

    public void delete() {
        logger.debug(MsgKey.PROCESS_OPERATION_PROFILE_DELETING_PROFILE_FILE, profileFile.getAbsoluteFile());
        // File.delete() returns false both when the file is missing and when removal fails, so
        // deleting a profile that does not exist also throws.
        if (!profileFile.delete()) {
            String error = logger.error("process.operation.cannotDeleteRepositoryDescriptor", profileFile.getAbsolutePath());
            throw new OperationException(error);
        }
    }

    public boolean exists() {
        try {
            // The whole descriptor is parsed instead of only checking that the file is present, so
            // a file that raises an IOException while being read counts as not existing.
            RepositoryDescriptor repositoryDescriptor = RepositoryDescriptor.fromFile(profileFile);
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }
    
    public String getProfileName() {
    	return profileName;
    }

    // ------------------------------------------------------------------------
    // Implementation details
    // ------------------------------------------------------------------------

    private static File fileFromProfileName(java.lang.String profileName) {
        File profileDir = (File) CONFIG_MANAGER.getConfig(ConfigManager.ConfigEnum.PROFILE_DIR);
        // The profile directory is looked up on every call, so a change to the PROFILE_DIR setting
        // affects files built later.
        File profileFile = new File(profileDir, profileName.toUpperCase() + PROFILE_FILE_SUFFIX);
        return profileFile;
    }

    public static Set<RepositoryDescriptorFile> allFilesInProfilesDirectory() {
        Set<RepositoryDescriptorFile> files = new HashSet<RepositoryDescriptorFile>();
        File profileDir = (File) CONFIG_MANAGER.getConfig(ConfigManager.ConfigEnum.PROFILE_DIR);
        // A missing profile directory gives an empty set instead of an error.
        if (profileDir.exists()) {
            // Only paths ending in ".profile" are kept.
            File[] profileFiles = profileDir.listFiles(new FileFilter() {
                public boolean accept(File pathname) {
                    return pathname.toString().endsWith(PROFILE_FILE_SUFFIX);
                }
            });

            for (File profileFile : profileFiles) {
                // The class does not override equals, so the set holds one entry per file found.
                files.add(new RepositoryDescriptorFile(profileFile));
            }
        }
        return files;
    }

    public String toString() {
        return profileFile.getAbsolutePath();
    }
}
