package com.soltevo.dlm.services.vhi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import org.springframework.util.Assert;

/**
 * Provides access to safe-copy directory and manages creation of files there. It uses ConfigManager to obtain the
 * safe-copy directory.
 * 
 */
public class SafeCopyFileManager {
    private static final NALogger logger = NALogger.getLogger(SafeCopyFileManager.class);

    /**
     * Shared Random. Uniqueness of names comes from the existence check below, not from the
     * randomness.
     */
    protected static final Random RANDOM_GENERATOR = new Random();

    /**
     * The suffix is in 0..65535, so a prefix "db" gives names such as "db_40213".
     */
    protected static final int MAX_RANDOM_FILE_PREFIX = 65536;
    /**
     * At most 10 candidate names are checked before giving up.
     */
    protected static final int MAX_NUM_RETRIES = 10;

    /**
     * Assert.isTrue(false) always throws IllegalArgumentException, so no instance is ever
     * constructed.
     */
    private SafeCopyFileManager() {
        Assert.isTrue(false, "This is a utility class - this constructor should not be invoked");
    }

    /**
     * Creates the temp file on disk; held in a replaceable field so creation can be substituted.
     * 
     */
    protected interface FileCreator {
        public boolean createNewTempFile(File file) throws IOException;
    }

    /**
     * Kept non-final so file creation can be substituted; the annotation silences the
     * mutable-static warning.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("MS")
    protected static FileCreator fileCreator = new FileCreator() {
        public boolean createNewTempFile(File file) throws IOException {
            return file.createNewFile();
        }
    };

    /**
     * Appends the prefix with an underscore and a random suffix.
     * 
     * @param prefix - the string which will be appended with the suffix.
     * @return prefix with appended random suffix.
     */
    public static String getRandomizedPrefix(String prefix) {
        return prefix + "_" + RANDOM_GENERATOR.nextInt(MAX_RANDOM_FILE_PREFIX);
    }

    /**
     * Creates a safe-copy file in the designated safe-copy directory.
     * 
     * @param prefix - a prefix for the file to be created.
     * @return File created.
     * @throws HostSessionException with MessageKey SERVICES_VHI_SAFE_COPY_FILE_CREATION_FAILED if safe file could not
     *             be created
     * @throws HostSessionException with MessageKey SERVICES_VHI_SAFE_COPY_FILE_CREATION_MAX_TRIES if max number of
     *             retries reached.
     */
    public static File createSafeCopyFile(String prefix) {
        ConfigManager prefMgr = GlobalContext.getConfigManager();
        // With a null parent, java.io.File resolves the name against the working directory.
        File safeCopyDir = (File) prefMgr.getConfig(ConfigManager.ConfigEnum.SAFE_COPY_DIR);
        File file = null;
        boolean fileExists = true;
        int numRetry = 0;
        // numRetry is counted before each attempt. After 10 names that already exist, the 11th
        // pass throws the max-tries error.
        while (fileExists) {
            if (numRetry++ >= MAX_NUM_RETRIES) {
                throw new HostSessionException(logger.error(MsgKey.SERVICES_VHI_SAFE_COPY_FILE_CREATION_MAX_TRIES));
            }
            file = new File(safeCopyDir, getRandomizedPrefix(prefix));
            if (!file.exists()) {
                fileExists = false;
            } else {
                logger.warn(MsgKey.SERVICES_VHI_SAFE_COPY_FILE_EXISTS, file.getName());
            }
        }

        try {
            // The existence check and the creation are separate steps. If a file appears in
            // between, createNewFile returns false and this is reported as a creation failure, not
            // retried.
            boolean createdNewFile = fileCreator.createNewTempFile(file);
            if (createdNewFile) {
                return file;
            } else {
                throw new HostSessionException(logger.error(MsgKey.SERVICES_VHI_SAFE_COPY_FILE_CREATION_FAILED, file
                        .getAbsolutePath()));
            }
        } catch (IOException e) {
            throw new HostSessionException(logger.error(MsgKey.SERVICES_VHI_SAFE_COPY_FILE_CREATION_FAILED, file
                    .getAbsolutePath(), e.getMessage()), e);
        }
    }

}
