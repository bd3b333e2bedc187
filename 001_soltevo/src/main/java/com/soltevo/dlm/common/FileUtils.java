package com.soltevo.dlm.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;

import java.io.File;
import java.io.IOException;

/**
 * General purpose file utilities. This class adds to the set already provided by Apache Commons IO.
 * <p/>
 * Note: This class suppresses rule "Nm" in order to support coding standard of prefacing all static
 * fields with "s_"
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("Nm")
public class FileUtils extends org.apache.commons.io.FileUtils {
    private static NALogger s_logger = NALogger.getLogger(FileUtils.class);

    /**
     * Re-creates the logger if it has been cleared and returns it.
     */
    protected static NALogger refreshLogger() {
        if ( s_logger == null ) {
            s_logger = NALogger.getLogger(OperatingSystem.class);
        }
        return s_logger;
    }


    // constructor is private since this is a utility class that only has static members
    private FileUtils() {
    }

    /**
     * getSystemTempDir - retrieve the system temp directory.
     *
     * @return a system temp directory represented as a File object.
     */
    public static final File getSystemTempDir() {
        // create a temp file and then get the temp directory from the temp file.
        File tempFile = null;
        try {
            tempFile = File.createTempFile("smo", "");
            return tempFile.getParentFile();
        } catch ( IOException e ) {
            throw new RuntimeException(e);
        } finally {
            if ( tempFile != null && !tempFile.delete() ) {
                s_logger.internal("Unable to delete temp file " + tempFile);
            }
        }
    }
}
