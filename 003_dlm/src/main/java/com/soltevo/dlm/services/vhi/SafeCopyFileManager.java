package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.io.IOException;
import java.util.Random;

/**
 * The class deals with generation of temp files, and guards against name
 * collisions.
 */
public class SafeCopyFileManager {
    private static final SMOLogger logger =
        GlobalContext.getLogger(SafeCopyFileManager.class);

    /**
     * Random number generator used to avoid collisions between safe-copy files
     * of the different users creating safe-copies
     */
    protected static final Random RANDOM_GENERATOR = new Random();

    /** Maximum number to use in safe-copy file name randomization */
    protected static final int MAX_RANDOM_FILE_PREFIX = 0x10000;

    /** Maximum number of retries for creating the safe-copy file */
    protected static final int MAX_NUM_RETRIES = 10;

    private SafeCopyFileManager() {
        assert false : "This is a utility class - this constructor should not be invoked";
    }

    /**
     * Indirection over {@link File#createNewFile()}, so that tests can
     * substitute the file creation.
     */
    protected interface FileCreator {
        boolean createNewTempFile(File fileToCreate) throws IOException;
    }

    protected static FileCreator fileCreator = new FileCreator() {
        @Override
        public boolean createNewTempFile(File fileToCreate) throws IOException {
            return fileToCreate.createNewFile();
        }
    };

    /**
     * Returns a randomized version of the prefix argument by appending an
     * integer to it
     */
    protected static String getRandomizedPrefix(String prefix) {
        return prefix + "_" + RANDOM_GENERATOR.nextInt(MAX_RANDOM_FILE_PREFIX);
    }

    /**
     * Creates a 'safe-copy' file in the configured directory.
     * <p>
     * The returned file did not exist before this call. The risk of
     * collision is minimized by:
     * <ul>
     * <li>Using a configurable directory for the safe-copy files.</li>
     * <li>Creating a randomized prefix for the safe-copy files to minimize
     * collision risk.</li>
     * <li>Verifying that the file does not, in fact, exist prior to using it
     * </li>
     * <li>If a file exists when this method is invoked, it retries with
     * another randomized name and the given prefix up to
     * {@link #MAX_NUM_RETRIES} times and if none of the files are found to be
     * free an exception is thrown</li>
     * <li>Leaving an empty file so as to reserve the safe-copy file name</li>
     * </ul>
     *
     * @param prefix
     *            - The prefix to be used for the safe-copy file. It is suffixed
     *            with a random number and the file is created (it will remain
     *            there, created and empty)
     *
     * @return - The file to be used as a safe-copy destination
     */
    public static File createSafeCopyFile(String prefix) {
        ConfigManager prefMgr = GlobalContext.getConfigManager();
        File safeCopyDir =
            (File) prefMgr.getConfig(ConfigManager.ConfigEnum.SAFE_COPY_DIR);

        // Create a temp file with the randomized prefix and verify that it does
        // not already exist.
        File tempFile = null;
        int i;
        for (i = 0; i < MAX_NUM_RETRIES; ++i) {
            // Get randomized file name
            tempFile =
                new File(safeCopyDir, getRandomizedPrefix(prefix));

            if (tempFile.exists()) {
                logger.warning("services.vhi.safeCopyFileExists",
                        tempFile.getName());
                continue;
            }

            // Try to create temp file
            try {
                boolean createdNewTempFile =
                    fileCreator.createNewTempFile(tempFile);
                // Verify already-existing-file-scenario, as in some cases, this
                // might be a crucial piece of information.
                if (!createdNewTempFile) {
                    throw new HostSessionException(logger.error(
                            "services.vhi.safeCopyFileCreationFailed",
                            tempFile.getAbsolutePath()));
                }
                break;
            } catch (IOException cause) {
                throw new HostSessionException(
                        logger.error(
                                "services.vhi.safeCopyFileCreationFailed",
                                new Object[]{tempFile.getAbsolutePath(),
                                        cause.getMessage()}), cause);
            }
        }
        if (i == MAX_NUM_RETRIES) {
            throw new HostSessionException(
                    logger.error("services.vhi.safeCopyFileCreationMaxTries"));
        }
        return tempFile;
    }
}
