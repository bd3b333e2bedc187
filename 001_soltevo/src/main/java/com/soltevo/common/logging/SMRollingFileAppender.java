package com.soltevo.common.logging;

import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.user.UserPersistenceManager;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.RawLogMessage;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

import org.apache.log4j.Appender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

/**
 * A rolling file appender that places its log file in the user or server log directory and ensures that the log directory
 * exists.
 */
public class SMRollingFileAppender extends RollingFileAppender
{
    /**
     * Name of the main appender, registered on the root logger.
     */
    public static final String SMO_FILE_APPENDER_NAME = "file";

    public static final String SMO_CXF_APPENDER_NAME = "cxf";

    public static final String SMO_CXF_LOGGER_NAME = "org.apache.cxf";

    private final static ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();

    /**
     * Obtains the appender of this type registered under the specified name.
     * 
     * @param applicationLoggerName The name of the appender to obtain
     * @return The found appender, or null if the appender has not yet been initialized
     */
    @SuppressWarnings("unchecked")
    protected static SMRollingFileAppender getInstance(String applicationLoggerName)
    {
        Logger logger;

        // The "cxf" name is looked up on the CXF logger; every other name, including null, is
        // looked up on the root logger.
        if (SMO_CXF_APPENDER_NAME.equals(applicationLoggerName))
        {
            logger = Logger.getLogger(SMO_CXF_LOGGER_NAME);
        } else
        {
            logger = Logger.getRootLogger();
        }

        Enumeration<Appender> allAppenders = logger.getAllAppenders();
        while (allAppenders.hasMoreElements())
        {
            Appender appender = allAppenders.nextElement();

            // try to find the appender with the name from the parameter
            if (applicationLoggerName == null || applicationLoggerName.equals(appender.getName()))
            {
                // if it's the right type, return it
                if (appender instanceof SMRollingFileAppender)
                {
                    return (SMRollingFileAppender) appender;
                }
            }
        }

        return null;
    }

    /**
     * Creates and configures the appender with the given file name
     * 
     * @param applicationLoggerName Logger name
     * @param file the file to log to
     */
    public static void setFileName(String applicationLoggerName, File file)
    {
        try
        {
            // Create parent directory
            if (file.getParentFile() != null && !file.getParentFile().exists() && !file.getParentFile().mkdirs())
            {
                throw new SmoException(MessageBundle.localizeMessage(MsgKey.COMMON_CANNOT_CREATE_DIRECTORY, new Object[] {file.getParentFile()}));
            }

            // Look up an already registered appender with this name
            SMRollingFileAppender smoAppender = getInstance(applicationLoggerName);

            // Creation and registration run under the class lock. The lookup above runs before
            // this lock is taken.
            synchronized (SMRollingFileAppender.class)
            {
                // create and register the appender if there is none yet
                if (smoAppender == null)
                {
                    smoAppender = new SMRollingFileAppender();
                    // This one-argument setFile is overridden below and resolves the name against
                    // the log directory.
                    smoAppender.setFile(file.getCanonicalPath());
                    smoAppender.setName(applicationLoggerName);
                    smoAppender.setLayout(new PatternLayout("%d{ISO8601} %-5p [%t] %c{1}: %m%n"));
                    if (SMO_CXF_APPENDER_NAME.equals(applicationLoggerName))
                    {
                        Logger.getLogger(SMO_CXF_LOGGER_NAME).addAppender(smoAppender);
                    } else
                    {
                        Logger.getRootLogger().addAppender(smoAppender);
                    }
                }
            }

            // The four-argument overload is not overridden, so the path is used as given. It opens
            // in append mode with buffered I/O and a 4096-byte buffer.
            smoAppender.setFile(file.getCanonicalPath(), true, true, 4096);

        }
        catch (Throwable t)
        {
            // Initialization failed; report it and exit
            RawLogMessage m = new RawLogMessage(LogLevel.DEBUG, MsgKey.UTILITIES_FAILED_INIT_LOGGER, t, false);
            System.err.println(m.toLocalizedString());
            System.err.println(t.getMessage());
            // getCanonicalPath can itself throw; only that case is ignored, so the exit still
            // happens.
            try
            {
                m = new RawLogMessage(LogLevel.FATAL, MsgKey.UTILITIES_NO_WRITE_PERMISSION, null, false, file.getCanonicalPath());
                System.err.println(m.toLocalizedString());
            } catch (IOException e)
            {
                // ignore
            }
            System.exit(GlobalContext.ERROR_EXIT_CODE);
        }
    }

    /**
     * @see org.apache.log4j.FileAppender#setFile(java.lang.String)
     */
    @Override
    public void setFile(String filename)
    {
        // The name is joined to the directory chosen by Logging.getUseUserDirectory at the time of
        // the call.
        File logDirectory = this.getLogDirectory();
        super.setFile(new File(logDirectory, filename).getAbsolutePath());
    }

    /**
     * @return The directory that the log file is located in.
     */
    protected File getLogDirectory()
    {
        File logDirectory = null;

        // true selects the per-user application log directory; false selects the configured server
        // log directory.
        if (Logging.getUseUserDirectory())
        {
            logDirectory = UserPersistenceManager.getInstance().getUserApplicationDirectory().getLogDirectory();
        } else
        {
            logDirectory = CONFIG_MANAGER.getConfigAsFile(ConfigManager.ConfigEnum.SERVER_LOG_DIR);
        }

        return logDirectory;
    }
}
