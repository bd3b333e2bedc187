package com.soltevo.common.logging;

/**
 * Provides static variables to control the behavior of logging
 */
public class Logging
{
    
    /**
     * Holds static settings only, so it is never instantiated.
     */
    private Logging() {}
    
    /** Whether to use the user directory or the server directory for the log file. */
    private static boolean useUserDirectory = false;
    

    /**
     * @param useUserDirectory Whether to use the user directory for the log file.
     */
    public static void setUseUserDirectory(boolean useUserDirectory)
    {
        // SMRollingFileAppender reads this each time a file name is set, so change it before the
        // appender is configured.
        Logging.useUserDirectory = useUserDirectory;
    }

    
    /**
     * @return Returns the useUserDirectory.
     */
    public static boolean getUseUserDirectory()
    {
        return Logging.useUserDirectory;
    }


}
