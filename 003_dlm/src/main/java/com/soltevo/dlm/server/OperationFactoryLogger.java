/*
 * Builds the SMOLogger for one operation factory, writing to opFactory_<host>_<factoryId>.log in
 * the given directory. Before doing so it prunes this host's older factory logs so that no more
 * than maxOpFactoryIds base logs remain. The oldest base logs go first, each with its rolled
 * copies.
 */
package com.soltevo.dlm.server;

import com.soltevo.dlm.common.HostUtils;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

public class OperationFactoryLogger
{
    private static final String LOG_FILE_PREFIX = "opFactory_";
    private static final String LOG_FILE_SUFFIX = "log";
    //Suffixes could be .2, .3, .43, .3.4 ....
    private static final String ROLLING_LOG_FILE_SUFFIX = "(\\.[0-9]+)*";

    private OperationFactoryLogger()
    {
    }
    
    public static SMOLogger getInstance( String factoryId, File logDir, String linePattern, LogLevel logLevel, boolean isContextOn, int maxLogFiles, String maxLogFileSize, int maxOpFactoryIds  )
    {
        String hostName = HostUtils.getHostName(true);
        //Provide a file filter for log files. taken by this OpFactory
        final String logFilePattern = LOG_FILE_PREFIX + hostName + "_" + ".+\\." + LOG_FILE_SUFFIX;
        //Now cleanup files if needs be, oldest first.
        pruneOpFactoryLogs(logDir, maxOpFactoryIds, logFilePattern);
        
        SMOLogger logger = 
            SMOLogger.getInstance(new File(logDir,LOG_FILE_PREFIX + hostName + "_" 
                                           + factoryId + "." 
                                           + LOG_FILE_SUFFIX), 
                                  linePattern,
                                  logLevel, 
                                  isContextOn, 
                                  maxLogFiles, 
                                  maxLogFileSize);
        
        return logger;
    }
    
    
    
    // Keep only the last N opfactoryids by deleting the logs with the oldest modification time.
    protected static void pruneOpFactoryLogs(File logDir, int maxOpFactoryIds, final String logFilePattern)
    {
        // logDir must be a directory, because the listing is used without a null check.
        File files[] = logDir.listFiles(new FilenameFilter()
        {
            public boolean accept(File dir, String name)
            {
                return name.matches(logFilePattern);
            }            
        });
        
        int numOpFactoryIds = files.length;
        
        // Example: five base logs and a limit of three give 2, so the two oldest are removed.
        int numToDelete = numOpFactoryIds - maxOpFactoryIds; 
        //Number of opFactoryIds is less than max so nothing to do.
        if (numToDelete <= 0)
        {
            return;
        }
        
        // Ascending by last modification time, so the loop below reaches the oldest first.
        Arrays.sort(files, new Comparator<File>(){
            public int compare(File lhs, File rhs)
            {
                long lhsModified = lhs.lastModified();
                long rhsModified = rhs.lastModified();
                
                if(lhsModified == rhsModified)
                    return 0;
                else if(lhsModified <= rhsModified)
                    return -1; //Ascending order
                else
                    return 1;
            }
        });
        
        for (File file : files)
        {
            if (numToDelete <= 0)
            {
                return;
            }
            
            final String fileName = file.getName();
            
            // Picks the base file plus its rolled copies, such as x.log, x.log.1 and x.log.2.
            File filesToDelete[] = logDir.listFiles(new FilenameFilter()
            {
                public boolean accept(File dir, String name)
                {
                    return name.matches(fileName + ROLLING_LOG_FILE_SUFFIX);
                }            
            });
            
            for (File fileToDelete : filesToDelete)
            {
                // The result of delete is ignored; a file that stays is still counted as removed.
                fileToDelete.delete();
            }
            numToDelete--;
        }
    }
}
