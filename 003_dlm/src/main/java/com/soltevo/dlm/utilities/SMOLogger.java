package com.soltevo.dlm.utilities;

import com.soltevo.dlm.repository.processing.LogLevel;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

/**
 * Main logging facility for DLM package.
 */
public class SMOLogger {
	// Name of the category under which all DLM messages will be logged in the Log4j file.
    private static final String SMO_LOGGING_CATEGORY = "SMO";
    // Name of the file appender to be used by log4j for the purposes of logging to a SMO-specific log4j appender.
    private static final String SMO_APPENDER_NAME = "SMO";
    /**
     * Shared instance handed out by getInstance and getLogger.
     */
    private static SMOLogger smoLogger = null;
    // A string that defines how a log line is going to be formatted in the log file.
    private String linePattern;
    // The lowest log level for logging to be performed in the log file.
    private LogLevel logLevel;
    // An indicator on whether the context of the log parameters should be included in the log file.
    private boolean isContextLogged;
    // The maximum number of log files that the logging mechanism will create.
    private int maxLogFiles;
    // The maximum size of a single log file before it rolls over onto a new log file.
    private String maxFileSize;
    // The name of the log file into which SMO-specific logging will be done.
    private File logFile;
    // An instance of the Log4J logger that does log file logging.
    private Logger fileLogger;
    // Manager of the registered LogListener objects.
    private LogListenerManager logListenerManager;
    // An instance to the MessageManager used by the logger class to retrieve logged messages.
    private static MessageManager messageManager = MessageManager.getInstance();
    // The Operation ID related to the currently running operation.
    private static String operationId;
    // The pattern used to parse a known message format
    private static final Pattern MESSAGE_PATTERN;
    static {
        // Runs once, when the class loads and before any instance adds its appender. Any root
        // appenders configured elsewhere are dropped, so only appenders added by this class
        // remain.
        configureLog4j();
        // (?s) lets the message body span several lines. Example: "SMO-1234: Disk full" gives code
        // 1234 and message "Disk full".
        MESSAGE_PATTERN = Pattern.compile("(?s)^SMO-(\\d*): (.*)");
    }

    private static void configureLog4j() {
        Logger rootLogger = Logger.getRootLogger();
        // Because the constructor also attaches its appender to the root logger, other code's
        // loggers reach the SMO file only at WARN and above.
        rootLogger.setLevel(Level.WARN);
        rootLogger.removeAllAppenders();
    }


    protected static MessageManager getMessageManager() {
        return messageManager;
    }
    
    /**
     * The class argument is not used. This returns the shared instance, which stays null until
     * getInstance has created it.
     */
    public static SMOLogger getLogger(Class clazz) {
        return smoLogger;
    }

    /**
     * Factory method for retrieval of singleton instance of SMOLogger.
     *
     * @param logFile           The file into which file logging is performed.
     * @param linePattern       The log line pattern to be used during file logging.
     * @param logLevel          The log level at/above which all log statements will be logged into a file.
     * @param isContextLogged   indicator of whether context of the log message should be also be logged to file or not.
     * @param maxLogFiles       maximun number of log file rollovers will be kept after which
     *                          older ones get deleted.
     * @param maxFileSize       maximum size of a log file before it rolls over onto a new log file.
     *                          Use Log4J size syntax for this value e.g. 1 MB, 1 GB.
     * @return The existing instance, or a newly created one if none exists yet.
     */
    public static SMOLogger getInstance(File logFile, String linePattern, LogLevel logLevel,
                                        boolean isContextLogged, int maxLogFiles, String maxFileSize) {
        // The first call's arguments build the instance. Later calls return that instance and
        // ignore their own arguments.
        return ((smoLogger != null) ?
                    smoLogger :
                    (smoLogger = new SMOLogger(logFile, linePattern, logLevel, isContextLogged, maxLogFiles,
                                               maxFileSize)));
    }

    /**
     * Sets the operation id of the currently running operation. When the operation id is non-null,
     * it gets prepended to every line logged in the logging file.
     *
     * @param operationId The id of the currently running operation. Null for no operation id.
     */
    public static void setOperationId(String operationId) {
        // The field is static, so the id applies to the lines written by every instance until it
        // is set again. Passing null removes the prefix.
        SMOLogger.operationId = operationId;
    }


    /**
     * Extract the numeric code from a message or return null.
     */
    public static Integer extractCode(String localizedMessage) {
        // A null input gives null.
        if (localizedMessage == null) {
            return null;
        }
        // matches() tests the whole string, so the "SMO-" prefix must come first. Example:
        // "SMO-42: x" gives 42. A digit run outside int range makes Integer.valueOf throw
        // NumberFormatException.
        Matcher matcher = MESSAGE_PATTERN.matcher(localizedMessage);
        if (matcher.matches()) {
            return Integer.valueOf(matcher.group(1));
        }
        return null;
    }

    /**
     * Unlike extractCode, text that does not match comes back unchanged rather than null. Example:
     * "SMO-7: Done" gives "Done"; "Done" gives "Done".
     */
    public static String extractMessage(String localizedMessage) {
        if (localizedMessage == null) {
            return null;
        }
        Matcher matcher = MESSAGE_PATTERN.matcher(localizedMessage);
        if (matcher.matches()) {
            return matcher.group(2);
        }
        return localizedMessage;

    }

    //======================================================================
    //instance stuff.

    /**
     * Constructs a DLM logger instance.
     *
     * @param logFile           The file into which file logging is performed.
     * @param linePattern       The log line pattern to be used during file logging.
     * @param logLevel          The log level at/above which all log statements will be logged into a file.
     * @param isContextLogged   indicator of whether context of the log message should be also be logged to file or not.
     * @param maxLogFiles       maximun number of log file rollovers will be kept after which
     *                          older ones get deleted.
     * @param maxFileSize       maximum size of a log file before it rolls over onto a new log file.
     *                          Use Log4J size syntax for this value e.g. 1 MB, 1 GB.
     * @throws RuntimeException If any file parameter is invalid, this exception will be raised.
     */
    public SMOLogger(File logFile, String linePattern, LogLevel logLevel, boolean isContextLogged, int maxLogFiles,
                     String maxFileSize) {
        // Every field read by createFileAppender must be assigned before it is called.
        try {
            this.logFile = logFile;
            this.linePattern = linePattern;
            this.logLevel = logLevel;
            this.isContextLogged = isContextLogged;
            this.maxLogFiles = maxLogFiles;
            this.maxFileSize = maxFileSize;
            logListenerManager = new LogListenerManager();
            // A bad path, line pattern or size arrives here as a Throwable. The catch below turns
            // it into a RuntimeException.
            FileAppender smoAppender = createFileAppender(SMO_APPENDER_NAME);
            // The hash code suffix gives each instance its own Log4j logger. Log4j keeps one
            // logger per name, so without it instances would share a level and appenders.
            fileLogger = Logger.getLogger(SMO_APPENDER_NAME + hashCode());
            // A null logLevel fails here and is reported through the catch block.
            fileLogger.setLevel(logLevel.toLog4jLevel());
            fileLogger.addAppender(smoAppender);
            // The same appender is also on the root logger. With additivity on, each line from
            // fileLogger would reach the file twice.
            fileLogger.setAdditivity(false);
            // Root-level output from other loggers goes to the same file, filtered by the WARN
            // level set in configureLog4j.
            Logger.getRootLogger().addAppender(smoAppender);
        } catch (Throwable t) {
            RawLogMessage msg =
                new RawLogMessage(MsgKey.UTILITIES_FAILED_INIT_LOGGER);
            // The localized failure text and the cause go to stderr, because no file logger exists
            // yet to record them.
            System.err.println(msg.toLocalizedString());
            System.err.println(t.getMessage());
            throw new RuntimeException(t);
        }
    }

    /**
     * Accessor method for internal property file holding localized external messages.
     */
    public ResourceBundle getSmoLocalizedProperties() {
        return messageManager.getLocalizedMsgs();
    }

    /**
     * Registers for log statements with logger so that each logger method invocation
     * results in a callback.
     *
     * @param logLevel    Log level at which messages are to be triggered. Any message that comes with a log level smaller than
     *                    the specified log level will not be forwarded to this log listener.
     * @param logListener A presumably SMO client object that implements a SMO-defined interface for retrieving SMO log messages.
     */
    public void registerForLog(LogLevel logLevel, LogListener logListener) {
        // Filtering each message against the listener's level is done by the listener manager.
        this.logListenerManager.add(logListener, logLevel);
    }

    /**
     * Removes a log listener from the list of registered listeners.
     */
    public void unregisterForLog(LogListener logListener) {
        this.logListenerManager.remove(logListener);
    }

    /**
     * Set the file logger level.
     *
     * @param level at which to log all typed log statements to file - regardless of who else registered with this
     *              logger and regardless of what the declared level is at class creation time.
     */
    public void setFileLogLevel(LogLevel level) {
        // Only the Log4j logger changes. getLogLevel still returns the level given at
        // construction.
        fileLogger.setLevel(level.toLog4jLevel());
    }

    /**
     * Returns if debug messages will be logged or not based on current log level
     */
    public boolean isDebug() {
        return getLog4jLogLevel() == Level.DEBUG;
    }

    /**
     * Returns true if info messages will be logged or not based on current log level
     */
    public boolean isInfo() {
        return fileLogger.isEnabledFor(Level.INFO);
    }

    /**
     * Returns true if warnings will be logged or not based on current log level
     */
    public boolean isWarning() {
        return fileLogger.isEnabledFor(Level.WARN);
    }

    /**
     * Returns true if errors will be logged or not based on current log level
     */
    public boolean isError() {
        return fileLogger.isEnabledFor(Level.ERROR);
    }

    /**
     * Returns true if fatal errors will be logged or not based on current log level
     */
    public boolean isFatal() {
        return fileLogger.isEnabledFor(Level.FATAL);
    }

    /**
     * The raw text skips key lookup. It still goes to the listeners, unlike logToFileOnly.
     */
    public String internal(String msg) {
        return internal(msg, null);
    }

    public String internal(String msg, Throwable t) {
        // The text becomes the single parameter of a fixed internal message key, logged at DEBUG.
        return logAndNotify(MsgKey.UTILITIES_INTERNAL_DEBUG_MESSAGE, new Object[]{ msg }, t, LogLevel.DEBUG);
    }

    public String output(MsgKey key) {
        return output(key.toString());
    }

    public String output(MsgKey msg, Object param) {
        return output(msg.toString(), param);
    }

    public String output(MsgKey msg, Object[] params) {
        return output(msg.toString(), params);
    }

    public String output(MsgKey msg, Object[] params, Throwable t) {
        return output(msg.toString(), params, t);
    }

    public String output(String key) {
        // A bare null resolves to the Object[] overload, so params is null, not a one-element
        // array.
        return output(key, null);
    }

    public String output(String key, Object param) {
        // A single parameter is always wrapped, so a null param gives a one-element array holding
        // null.
        return output(key, new Object[]{ param });
    }

    public String output(String key, Object[] params) {
        return output(key, params, null);
    }

    public String output(String key, Object[] params, Throwable t) {
        // OUTPUT messages go to listeners at their own level but are written to the file at debug.
        return logAndNotify(key, params, t, LogLevel.OUTPUT);
    }

    public String debug(MsgKey msg) {
        return debug(msg.toString(), null, null);
    }

    public String debug(MsgKey msg, Object param) {
        return debug(msg.toString(), param, null);
    }

    public String debug(MsgKey msg, Object param, Throwable t) {
        return debug(msg.toString(), new Object[]{ param }, t);
    }

    public String debug(MsgKey msg, Object[] params, Throwable t) {
        return debug(msg.toString(), params, t);
    }

    public String debug(MsgKey msg, Object[] param) {
        return debug(msg.toString(), param, null);
    }

    /**
     * The null arguments resolve to the Object[] overload, so params is null.
     */
    public String debug(String key) {
        return debug(key, null, null);
    }

    public String debug(String key, Object param) {
        return debug(key, new Object[]{ param }, null);
    }

    public String debug(String key, Object param, Throwable t) {
        return debug(key, new Object[]{ param }, t);
    }

    public String debug(String key, Object[] params) {
        return debug(key, params, null);
    }

    public String debug(String key, Object[] params, Throwable t) {
        return logAndNotify(key, params, t, LogLevel.DEBUG);
    }

    public String info(MsgKey msg) {
        return info(msg.toString(), null, null);
    }

    public String info(MsgKey msg, Object param) {
        return info(msg.toString(), param, null);
    }

    public String info(MsgKey msg, Object[] param) {
        return info(msg.toString(), param, null);
    }

    public String info(MsgKey msg, Object[] params, Throwable t) {
        return info(msg.toString(), params, t);
    }

    public String info(String key) {
        return info(key, null, null);
    }

    public String info(String key, Object param) {
        return info(key, new Object[]{ param }, null);
    }

    public String info(String key, Object param, Throwable t) {
        return info(key, new Object[]{ param }, t);
    }

    public String info(String key, Object[] params) {
        return info(key, params, null);
    }

    public String info(String key, Object[] params, Throwable t) {
        return logAndNotify(key, params, t, LogLevel.INFO);
    }

    public String warning(MsgKey msg) {
        return warning(msg.toString(), null, null);
    }

    public String warning(MsgKey msg, Object param) {
        return warning(msg.toString(), param, null);
    }

    public String warning(MsgKey msg, Object[] param) {
        return warning(msg.toString(), param, null);
    }

    public String warning(MsgKey msg, Object[] params, Throwable t) {
        return warning(msg.toString(), params, t);
    }

    public String warning(String key) {
        return warning(key, null, null);
    }

    public String warning(String key, Object param) {
        return warning(key, new Object[]{ param }, null);
    }

    public String warning(String key, Object param, Throwable t) {
        return warning(key, new Object[]{ param }, t);
    }

    public String warning(String key, Object[] params) {
        return warning(key, params, null);
    }

    public String warning(String key, Object[] params, Throwable t) {
        return logAndNotify(key, params, t, LogLevel.WARNING);
    }

    public String error(MsgKey msg) {
        return error(msg.toString(), null, null);
    }

    public String error(MsgKey msg, Object param) {
        return error(msg.toString(), param, null);
    }

    public String error(MsgKey msg, Object param, Throwable t) {
        return error(msg.toString(), new Object[]{ param }, t);
    }

    public String error(MsgKey msg, Object[] params) {
        return error(msg.toString(), params, null);
    }

    public String error(MsgKey msg, Object[] params, Throwable t) {
        return error(msg.toString(), params, t);
    }

    /**
     * Resolves to error(String, Object[]), so params is null.
     */
    public String error(String key) {
        return error(key, null);
    }

    public String error(String key, Object param) {
        return error(key, new Object[]{ param }, null);
    }

    public String error(String key, Object param, Throwable t) {
        return error(key, new Object[]{ param }, t);
    }

    public String error(String key, Object[] params) {
        return error(key, params, null);
    }

    public String error(String key, Object[] params, Throwable t) {
        return logAndNotify(key, params, t, LogLevel.ERROR);
    }

    public String fatal(MsgKey msg) {
        return fatal(msg.toString(), null, null);
    }

    public String fatal(MsgKey msg, Object param) {
        return fatal(msg.toString(), param, null);
    }

    public String fatal(MsgKey msg, Object[] param) {
        return fatal(msg.toString(), param, null);
    }

    public String fatal(MsgKey msg, Object[] params, Throwable t) {
        return fatal(msg.toString(), params, t);
    }

    /**
     * Resolves to fatal(String, Object[]), so params is null.
     */
    public String fatal(String key) {
        return fatal(key, null);
    }

    public String fatal(String key, Object param) {
        return fatal(key, new Object[]{ param }, null);
    }

    public String fatal(String key, Object param, Throwable t) {
        return fatal(key, new Object[]{ param }, t);
    }

    public String fatal(String key, Object[] params) {
        return fatal(key, params, null);
    }

    public String fatal(String key, Object[] params, Throwable t) {
        return logAndNotify(key, params, t, LogLevel.FATAL);
    }

    /**
     * Logs log statements of any given severity. This is expected to facilitate generic argument passing.
     *
     * @param logLevel Log level at which the message is to be logged.
     * @param key      Key to an external message whose text is to be used in the call back.
     * @param param    Parameter value to be embedded in a message from properties file.
     * @return Externalized message generated from above parameters.
     */
    public String log(LogLevel logLevel, String key, Object param) {
        // The single parameter is wrapped into a one-element array before logging.
        return log(logLevel, key, new Object[]{ param });
    }

    public String log(LogLevel logLevel, String key, Object[] params) {
        return logAndNotify(key, params, null, logLevel);
    }

    /**
     * Same as the String-key form but carries a throwable. The key is converted with toString.
     */
    public String log(LogLevel logLevel, MsgKey key, Object[] params, Throwable t) {
        return logAndNotify(key, params, t, logLevel);
    }

    public String log(LogLevel logLevel, MsgKey key, Object param, Throwable t) {
        return logAndNotify(key, new Object[]{ param }, t, logLevel);
    }

    /**
     * Logs a message at LogLevel.DEBUG to the log file only, without any callbacks.
     * The intention of this method is for the case when a log message has already been converted to a string
     * and is to be logged as is and not notified back to LogListeners.
     * The message still goes through RawLogMessage so that it gets formatted.
     *
     * @param msg Log statement to be logged.
     */
    public void logToFileOnly(String msg) {
        logToFileOnly(msg, null);
    }

    /**
     * Logged at DEBUG, so nothing is written unless the file logger's level allows DEBUG.
     * Listeners are never called.
     */
    public void logToFileOnly(String msg, Throwable t) {
        RawLogMessage logMsg =
            new RawLogMessage(MsgKey.UTILITIES_INTERNAL_DEBUG_MESSAGE, new Object[]{ msg }, t, LogLevel.DEBUG,
                              isContextLogged);
        logMessageToLogFile(logMsg);
    }

    /**
     * Localize messages for external consumption. Convenience method for message manager.
     */
    public String localizeMessage(String key, Object... params) {
        // The JVM default locale is read on every call. A change to it affects later messages.
        return messageManager.getMsg(key, params, Locale.getDefault());
    }

    public String localizeMessage(MsgKey key, Object... params) {
        return localizeMessage(key.toString(), params);
    }

    /**
     * Creates a rolling file appender for the configured log file, line pattern, number of
     * log files and maximum file size.
     *
     * @param name A unique name for the file appender.
     * @return The created appender.
     */
    private FileAppender createFileAppender(String name) {
        String logFilePath = null;
        try {
            // getCanonicalPath can throw IOException. If it does, logFilePath is still null in the
            // error text.
            logFilePath = logFile.getCanonicalPath();
            PatternLayout layout = new PatternLayout(linePattern);
            RollingFileAppender appender = new RollingFileAppender(layout, logFilePath);
            appender.setName(name);
            // The backup index counts rolled files besides the active one. Example: maxLogFiles 5
            // keeps the active file plus 4 backups.
            appender.setMaxBackupIndex(maxLogFiles - 1);
            // The string uses Log4j size syntax, such as "10MB".
            appender.setMaxFileSize(maxFileSize);

            return appender;
        } catch (IOException e) {
            throw new RuntimeException("Could not create file appender for path: " + logFilePath);
        }
    }

    /**
     * Helper function for the logging methods. Actually logs the specified message into the log file
     * and calls all registered listeners back with the specified log level.
     *
     * @param key       Key to an external message whose text is to be used in the call back.
     * @param params    Parameter values to be embedded in a message from properties file.
     * @param t         Any throwable associated with the log message. Can be null.
     * @param logLevel  Log level at which the log message is to be logged.
     * @return Externalized message generated from above parameters.
     */
    private String logAndNotify(MsgKey key, Object[] params, Throwable t, LogLevel logLevel) {
        return logAndNotify(key.toString(), params, t, logLevel);
    }

    /**
     * The file is written before listeners are notified. A listener that throws therefore cannot
     * stop the line from being written.
     */
    private String logAndNotify(String key, Object[] params, Throwable t, LogLevel logLevel) {
        RawLogMessage logMsg = new RawLogMessage(key, params, t, logLevel, isContextLogged);
        logMessageToLogFile(logMsg);
        // The returned text is whatever the listener manager produces for this message.
        return logListenerManager.notifyAll(logMsg);
    }

    /**
     * Utility method common to all logging Methods. This is the one that actually does the logging into the Log4j file.
     *
     * @param logMsg Message to be logged, carrying its log level and optional throwable.
     */
    private synchronized void logMessageToLogFile(RawLogMessage logMsg) {
        LogLevel logMsgLogLevel = logMsg.getLogLevel();
        // The static operation id is read per message. Example: id "op42" gives "[op42] " in front
        // of the formatted text.
        String opIdSubstring = (operationId == null) ? "" : ("[" + operationId + "] ");
        String msg = opIdSubstring + logMsg.toString();
        Throwable throwable = logMsg.getThrowable();

        // Each LogLevel maps to the matching Log4j call. OUTPUT is written at debug. A level not
        // listed here writes nothing.
        if (logMsgLogLevel.equals(LogLevel.DEBUG))
            fileLogger.debug(msg, throwable);
        else if (logMsgLogLevel.equals(LogLevel.INFO))
            fileLogger.info(msg, throwable);
        else if (logMsgLogLevel.equals(LogLevel.WARNING))
            fileLogger.warn(msg, throwable);
        else if (logMsgLogLevel.equals(LogLevel.ERROR))
            fileLogger.error(msg, throwable);
        else if (logMsgLogLevel.equals(LogLevel.FATAL))
            fileLogger.fatal(msg, throwable);
        else if (logMsgLogLevel.equals(LogLevel.OUTPUT))
            fileLogger.debug(msg, throwable);
    }

    /**
     * Indicates if the context of the log record is to be included in the log file.
     */
    public boolean isContextOn() {
        return isContextLogged;
    }

    /**
     * Returns the line pattern to be used for log file line formatting.
     */
    public String getLinePattern() {
        return linePattern;
    }

    /**
     * Returns the file where all log statements are appended by default.
     */
    public File getLogFile() {
        return logFile;
    }

    /**
     * Returns the Log4j level for fileLogger.
     */
    private Level getLog4jLogLevel() {
        // This reflects the level last set by the constructor or setFileLogLevel.
        return fileLogger.getLevel();
    }

    /**
     * Returns the registered log level for fileLogger.
     */
    public LogLevel getLogLevel() {
        return logLevel;
    }

    /**
     * Returns the maximun number of log file rollovers that will be kept after which
     * older ones get deleted.
     */
    public int getMaxLogFiles() {
        return maxLogFiles;
    }
}
