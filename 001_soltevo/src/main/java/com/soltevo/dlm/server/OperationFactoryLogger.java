package com.soltevo.dlm.server;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.logging.SMRollingFileAppender;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.dlm.utilities.FilePruner;
import com.soltevo.dlm.utilities.GlobalContext;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class used strictly by the OperationFactory to build a custom log file that records all operation's
 * messages under a single file.
 */
public class OperationFactoryLogger {

    /** Prefix for operation factory log files. */
    private static final String LOG_FILE_PREFIX = "smo_of_";

    /** Main log file suffix. */
    private static final String LOG_FILE_MAIN_SUFFIX = ".log";

    /** Cxf log file suffix. */
    private static final String LOG_FILE_CXF_SUFFIX = "_cxf.log";

    /** Regular expression pattern used in operation factory log file pruning (main log at least). */
    private static final String LOG_FILE_MAIN_PATTERN = ".+(_of_|_jf_|_factory_)[0-9a-f_]+\\.log.*";

    /** Regular expression pattern used in operation factory log file pruning (cxf log). */
    private static final String LOG_FILE_CXF_PATTERN = ".+(_of_|_jf_|_factory_)[0-9a-f_]+cxf\\.log.*";

    /**
     * Private constructor to prevent instantiating this class.
     */
    private OperationFactoryLogger() {
    }

    /**
     * Initializes and returns the log for this operation factory.
     *
     * @param logDir
     *            the log dir of the smo server
     * @param maxOpFactoryIds
     *            the max number of files that can exit with this logger's prefix pattern
     * @return an initialized log
     */
    public static NALogger getInstance(File logDir, int maxOpFactoryIds) {
        // sample filename will look like: smo_of_<yyyyMMdd_HHmmss>_<pid>.log
        SimpleDateFormat logDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // uniqueIdentifier based on date and pid
        OperatingSystem os = GlobalContext.getOperatingSystem();
        // The second-resolution timestamp plus pid keeps names distinct across processes. Two
        // calls from one process within the same second produce the same names.
        long pid = os.getPID();
        String root = logDateFormat.format(new Date().getTime()) + "_" + pid;
        // For pid 4312 this gives smo_of_<yyyyMMdd_HHmmss>_4312.log and
        // smo_of_<yyyyMMdd_HHmmss>_4312_cxf.log.
        String fileName = LOG_FILE_PREFIX + root + LOG_FILE_MAIN_SUFFIX;
        String cxfFileName = LOG_FILE_PREFIX + root + LOG_FILE_CXF_SUFFIX;
        NALogger logger = NALogger.getLogger(OperationFactoryLogger.class);
        // point the "file" and "cxf" appenders at the new log files
        SMRollingFileAppender.setFileName("file", new File(logDir, fileName));
        SMRollingFileAppender.setFileName("cxf", new File(logDir, cxfFileName));
        // Prune any files with a prefix as old operation factory logs.
        FilePruner.pruneFiles(logDir, maxOpFactoryIds, LOG_FILE_MAIN_PATTERN);
        FilePruner.pruneFiles(logDir, maxOpFactoryIds, LOG_FILE_CXF_PATTERN);
        // From here on, GlobalContext hands out this logger.
        GlobalContext.setLogger(logger);
        return logger;
    }
}
