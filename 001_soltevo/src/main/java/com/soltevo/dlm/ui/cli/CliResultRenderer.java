/*
 * Writes the command-line view of operation results, log messages, inventories and prompts to an
 * output stream and an error stream given at construction, which default to standard out and
 * standard error. Each render overload turns one result type into localized lines through
 * createAndRenderMessage, which localizes a MsgKey and passes the text to printLine. printLine
 * prefixes the shared indent string, which pushIndent and popIndent grow and shrink in pairs to
 * nest sections. List results are printed through IncrementalTable, either as fixed-width columns
 * sized from ConfigManager or, when a delimiter is given, as delimiter-separated rows, with start
 * and finish flags deciding whether headings and totals are printed for each chunk. The verbose
 * and quiet flags, set by the caller before rendering, decide which log levels reach the console
 * and which extra columns and sections appear.
 */
package com.soltevo.dlm.ui.cli;

import static com.soltevo.dlm.common.Utils.isEmpty;
import static com.soltevo.dlm.common.Utils.leftPaddedToString;
import static com.soltevo.dlm.common.Utils.nullSafeString;

import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.BackupInfo;
import com.soltevo.dlm.api.soap.BackupLocationInfo;
import com.soltevo.dlm.api.soap.CloneInfo;
import com.soltevo.dlm.api.soap.CloneSplitResult;
import com.soltevo.dlm.api.soap.CloneTemplateResult;
import com.soltevo.dlm.api.soap.DatabaseInfo;
import com.soltevo.dlm.api.soap.DatafileInfo;
import com.soltevo.dlm.api.soap.DatasetInfo;
import com.soltevo.dlm.api.soap.DumpResult;
import com.soltevo.dlm.api.soap.FileInfo;
import com.soltevo.dlm.api.soap.OperationInfo;
import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.api.soap.PluginCheckResult;
import com.soltevo.dlm.api.soap.PluginListResult;
import com.soltevo.dlm.api.soap.ProfileInfo;
import com.soltevo.dlm.api.soap.ProfileListInfo;
import com.soltevo.dlm.api.soap.ProfileListResult;
import com.soltevo.dlm.api.soap.ProfileMapInfo;
import com.soltevo.dlm.api.soap.ProfileNotificationInfo;
import com.soltevo.dlm.api.soap.ProtectionPolicyInfo;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.api.soap.RetentionPolicyInfo;
import com.soltevo.dlm.api.soap.ScheduleListResult;
import com.soltevo.dlm.api.soap.ScheduleStatusInfo;
import com.soltevo.dlm.api.soap.SplitEstimateResult;
import com.soltevo.dlm.api.soap.SplitStartResult;
import com.soltevo.dlm.api.soap.SplitStatusResult;
import com.soltevo.dlm.api.soap.TablespaceInfo;
import com.soltevo.dlm.api.soap.VerifyInfo;
import com.soltevo.dlm.api.soap.VersionResult;
import com.soltevo.dlm.api.soap.common.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.common.HostCredential;
import com.soltevo.dlm.api.soap.common.LogListResult;
import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.LoginCredentials;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatus;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.ProfileCredential;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.RepositoryMapping;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.RepositoryInfo;
import com.soltevo.dlm.repository.profile.ConformanceStatus;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.ui.facade.DiagArtifactWriter;
import com.soltevo.dlm.ui.facade.ResourcesRenderer;
import com.soltevo.dlm.ui.facade.ResultRenderer;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.facade.TextRenderer;
import com.soltevo.dlm.utilities.CompatibilityChecker;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.ConfigManager.ConfigEnum;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;
import com.soltevo.snapfile.api.ASMStorageComponentType;
import com.soltevo.snapfile.api.SnapPointGroupInfo;
import com.soltevo.snapfile.api.SnapPointInfo;
import com.soltevo.snapfile.api.SnapshotInfo;
import com.soltevo.snapfile.api.StorageComponentInfo;
import com.soltevo.snapfile.api.StorageComponentType;
import com.soltevo.snapfile.api.restore.RestoreError;
import com.soltevo.snapfile.api.restore.RestorePlan;
import com.soltevo.snapfile.api.restore.RestoreResult;
import com.soltevo.snapfile.restore.RestorePlanRenderer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.springframework.util.Assert;

/**
 * An implementation of the result renderer that writes the data structures to
 * standard out for the CLI
 */
public class CliResultRenderer implements ResultRenderer, TextRenderer
{
    /**
     * Used only for the internal trace of each rendered operation status and for a debug entry
     * when an SmoException carries neither a result nor a status.
     */
    private static final NALogger logger = NALogger.getLogger(CliResultRenderer.class);

    /**
     * Fetched once when the class loads; column widths and the console log level are read from it
     * again on every render call, so configuration changes made after loading still apply.
     */
    private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();
    /**
     * One nesting level of output: pushIndent appends these two spaces and popIndent removes the
     * same number of characters.
     */
    private static final String INDENT_SPACES = "  ";

    /**
     * render(RepositoryInfo) compares the field count of the first incomplete-operation row with
     * this value; only a row of exactly 4 fields adds the host heading.
     */
    private static final int INCOMPLETE_OPERATIONS_ALL_FIELDS = 4; // number of fields in the most verbose
                                                                   // incomplete operation list

    private static final int BACKUP_LIST_COLUMN_LENGTH = 8;

    /**
     * Width to which the log level text is padded in each log line, so a level such as INFO and
     * one such as ERROR take the same space before the message.
     */
    private static final int MESSAGE_CODE_LENGTH = 5;

    /**
     * Destination for normal lines; setOut can replace it after construction, while err stays
     * fixed.
     */
    private PrintStream out;
    private PrintStream err;

    /**
     * Prefix shared by every printed line and changed by pushIndent and popIndent; each method
     * that pushes must pop the same number of times before it returns, or all later output stays
     * shifted.
     */
    protected String indent;
    /**
     * When set, log messages down to INFO are shown and extra verbose columns and sections are
     * added; it is checked before isQuiet.
     */
    private boolean isVerbose;
    private boolean isQuiet;
    /**
     * Created on first use by getResourcesRenderer and kept for later calls; subclasses can see it
     * directly.
     */
    protected ResourcesRenderer resourcesRenderer;

    /**
     * The only answer that confirm accepts, compared without case and after trimming surrounding
     * whitespace.
     */
    private static final String CONFIRM_YES = "Y";

    /**
     * Shown in place of any non-empty password, with a fixed length, so the output does not reveal
     * how long the real password is.
     */
    private static final String PASSWORD_MASK = "********";

    public CliResultRenderer()
    {
        // The no-argument form writes normal output to System.out and error lines to System.err.
        this(System.out, System.err);
    }

    public CliResultRenderer(PrintStream printStream, PrintStream errorStream)
    {
        out = printStream;
        err = errorStream;
        // Starts at no indentation; the first pushIndent makes it two spaces.
        indent = "";
    }

    public void render(String string)
    {
        // Every plain string goes through printLine, so it receives the current indent prefix.
        printLine(string);

    }

    private ResourcesRenderer getResourcesRenderer()
    {
        // Lazy creation: the ResourcesRenderer is built with this renderer the first time
        // resources are shown and then reused.
        if (resourcesRenderer == null) {
            resourcesRenderer = new ResourcesRenderer(this);
        }
        return resourcesRenderer;
    }
    
    public void createAndRenderMessage(MsgKey msg, Object... params)
    {
        // Localizes the key with the given arguments first, so the indent prefix from render is
        // added to the finished text rather than to the template.
        render(MessageBundle.localizeMessage(msg, params));
    }

    public void render(LogListResult logListResult)
    {
        // Unwraps the message list and applies the same per-message level filtering as
        // render(List).
        render(logListResult.getMessages());
    }
    
    public void render(List<LogMessage> logMessages) {
    	// A null list prints nothing instead of failing.
    	if (logMessages != null)
        {
            for (LogMessage logMessage : logMessages)
            {
            	render(logMessage);
            }
        }
    }
    
    public void render(LogMessage logMessage)
    {
    	// Messages with no localized text are skipped entirely, before the level filter is
    	// consulted.
    	if (logMessage.getLocalizedMessage() != null)
        {
    		String levelString = logMessage.getLogLevel();
            // The level string is parsed twice, once inside the filter and once here to choose the
            // stream.
            if (shouldRenderLogMessage(levelString))
            {
                LogLevel level = LogLevel.parseLevel(levelString);
                // ERROR and FATAL messages go to the error stream; every other level that passes
                // the filter goes to the normal stream, both with the current indent.
                if (LogLevel.ERROR.equals(level) || LogLevel.FATAL.equals(level))
                {
                    printErrorLine(formatLogMessage(logMessage));
                }
                else
                {
                    render(formatLogMessage(logMessage));
                }
            }
        }
    }
    
    /**
     * Decides whether a log level is shown: verbose lowers the threshold to INFO, quiet raises it
     * to ERROR, and with neither set the configured console level is used; when both flags are
     * set, verbose wins.
     */
    private boolean shouldRenderLogMessage(String logLevelString)
    {
        LogLevel logLevel = LogLevel.parseLevel(logLevelString);
        LogLevel minLogLevelToRender;
        if (isVerbose)
        {
            minLogLevelToRender = LogLevel.INFO;
        }
        else if (isQuiet)
        {
            minLogLevelToRender = LogLevel.ERROR;
        }
        else
        {
            // The console level setting is returned as a plain object and cast, so it must hold a
            // LogLevel.
            minLogLevelToRender = (LogLevel) CONFIG_MANAGER.getConfig(ConfigEnum.CONSOLE_LEVEL);
        }
        // A message passes when its level is at or after the threshold in LogLevel's own ordering;
        // with a threshold of ERROR, an ERROR or FATAL message passes and an INFO one does not.
        return minLogLevelToRender.compareTo(logLevel) <= 0;
    }

    /**
     * Lists an operation's own log messages, printing a single "none" message for a null or empty
     * list so the section heading above is never left bare.
     */
    protected void renderOperationLogMessages(List<LogMessage> logMessages)
    {
        if (null == logMessages || logMessages.size() == 0)
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_ERROR_MESSAGES_NONE);
        }
        else
        {
            for (LogMessage logMessage : logMessages)
            {
                // Pads the level to MESSAGE_CODE_LENGTH with Utils.paddedToString and wraps the
                // formatted line in the LOCALIZED_MESSAGE key before printing; unlike
                // render(LogMessage), no level filtering or error-stream routing happens here.
                String s = MessageBundle.localizeMessage(MsgKey.RENDER_CLI_LOG_MESSAGE, Utils.paddedToString(
                        logMessage.getLogLevel(), MESSAGE_CODE_LENGTH), logMessage.getLocalizedMessage());
                createAndRenderMessage(MsgKey.LOCALIZED_MESSAGE, s);
            }
        }
    }
    
    public void renderLocalMessages(List<LogMessage> logMessages) {
    	// intentionally empty
    }

    /**
     * Static so other classes can build a log line in the same layout; the level is left-padded to
     * five characters before the localized text.
     */
    public static String formatLogMessage(LogMessage logMessage)
    {
        return MessageBundle.localizeMessage(MsgKey.RENDER_CLI_LOG_MESSAGE,
                leftPaddedToString(logMessage.getLogLevel(), MESSAGE_CODE_LENGTH),
                logMessage.getLocalizedMessage());
    }

    /**
     * Prints an error of a command line itself (its arguments, its start, a command that could not
     * be run) on the error stream as the operations' [ERROR] lines are, if the console level
     * ("console.level") shows errors.
     */
    public static void printError(String message)
    {
        // Writes straight to System.err instead of an instance stream, so a renderer whose streams
        // were redirected does not receive these lines; the check shows the message only when the
        // configured console level is ERROR or an earlier level.
        if (((LogLevel) CONFIG_MANAGER.getConfig(ConfigEnum.CONSOLE_LEVEL)).compareTo(LogLevel.ERROR) <= 0)
        {
            System.err.println(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_LOG_MESSAGE,
                    leftPaddedToString(LogLevel.ERROR.getName(), MESSAGE_CODE_LENGTH), message));
        }
    }

    /**
     * Verbose output passes two additional fixed identifiers after the version to the verbose
     * message template; non-verbose output gives only the product name and version.
     */
    public void render(VersionResult versionResult)
    {
    	if (isVerbose) {
    		createAndRenderMessage(MsgKey.RENDER_CLI_VERSION_VERBOSE, "SnapManager for Oracle", SmoVersionInfo.VERSION, 
    				"1475496", "20111010_0229");
    	} else {
    		createAndRenderMessage(MsgKey.RENDER_CLI_VERSION, "SnapManager for Oracle", SmoVersionInfo.VERSION);
    	}
    }

    public void render(SnapManagerResult smoResult)
    {
        // Spring's Assert throws IllegalArgumentException when the result is null, so callers get
        // an exception rather than an empty line.
        Assert.notNull(smoResult, "Server should never return a null SMOResult");
        // A non-zero error code is treated as failure; the failure text goes through render and so
        // to the normal stream, not to the error stream as a FAILED operation status does.
        if (smoResult.getErrorCode() != 0)
        {
            OperationId operationId = smoResult.getOperationId();
            if (operationId == null)
            {
                createAndRenderMessage(MsgKey.RENDER_CLI_FAILURE_NO_ID, smoResult.getErrorString());
            }
            else
            {
                createAndRenderMessage(MsgKey.RENDER_CLI_FAILURE_ID, smoResult.getOperationId().getRawId(),
                        smoResult.getErrorString());
            }
        }
        else
        {
            // A successful result without an operation id still prints a success line, using a
            // placeholder in place of the raw id.
            String rawId = smoResult.getOperationId() == null ? "MISSING ID" : smoResult.getOperationId()
                    .getRawId();
            createAndRenderMessage(MsgKey.RENDER_CLI_SUCCESS, rawId);
        }
    }

    /**
     * Prints protection policy names as a one-column table; a blank or null delimiter selects
     * fixed-width columns sized from configuration, and any other delimiter selects
     * delimiter-separated output.
     */
    public void render(ProtectionPolicyInfo[] protectionPolicyInfoList, String delimiter)
    {
        IncrementalTable mytable = null;

        // isEmpty decides the table style, so both a null delimiter and an empty one give the
        // fixed-width layout.
        if (isEmpty(delimiter))
        {
            List<Integer> sizes = new ArrayList<Integer>();
            sizes.add(CONFIG_MANAGER
                    .getConfigAsInt(ConfigEnum.OPERATION_LIST_PROTECTION_POLICY_COLUMN_LENGTH_PROTECTION_POLICIES));
            mytable = new DeclaredWidthIncrementalTable(out, sizes.toArray(new Integer[sizes.size()]));
        }
        else
        {
            mytable = new CharacterDelimitedIncrementalTable(delimiter, out);
        }

        // With at least one policy a heading row and one row per name are printed; otherwise the
        // "no protection policies" text is printed as the only heading.
        if ((protectionPolicyInfoList != null) && (protectionPolicyInfoList.length > 0))
        {
            List<String> headings = new ArrayList<String>();
            headings.add(MessageBundle
                    .localizeMessage(MsgKey.RENDER_CLI_PROTECTION_POLICY_HEADER_PROTECTION_POLICIES));

            mytable.printHeading(headings.toArray(new String[headings.size()]));

            for (int i = 0; i < protectionPolicyInfoList.length; i++)
            {
                List<String> values = new ArrayList<String>(1);
                values.add(protectionPolicyInfoList[i].getName());
                mytable.printRow(values.toArray(new String[values.size()]));
            }
        }
        else
        {
            // The empty case still uses the table's heading method, so it follows the same
            // fixed-width or delimited format as a full list.
            mytable.printHeading(MessageBundle
                    .localizeMessage(MsgKey.RENDER_CLI_PROTECTION_POLICY_HEADER_NO_PROTECTION_POLICIES));
        }
    }

    /**
     * Prints one chunk of a possibly paged backup list; start marks the first chunk, which alone
     * prints the headings and, when there are no backups, the "no backups" message.
     */
    public void render(BackupInfo[] backups, String delimiter, boolean start)
    {
        // Later chunks with no rows print nothing at all, so an empty final page adds no extra
        // message.
        if (backups == null || backups.length == 0)
        {
            if (start)
            {
                createAndRenderMessage(MsgKey.RENDER_CLI_NO_BACKUPS);
            }
            return;
        }

        IncrementalTable mytable;
        // Fixed-width mode reads six basic column widths from configuration, plus four more in
        // verbose mode; the width list must match the number of values added to each row below.
        if (isEmpty(delimiter))
        {
            List<Integer> sizes = new ArrayList<Integer>();

            // Basic
            sizes.add(CONFIG_MANAGER
                    .getConfigAsInt(ConfigEnum.OPERATION_LIST_BACKUP_COLUMN_LENGTH_START_DATE));
            sizes.add(CONFIG_MANAGER.getConfigAsInt(ConfigEnum.OPERATION_LIST_BACKUP_COLUMN_LENGTH_STATUS));
            sizes.add(CONFIG_MANAGER.getConfigAsInt(ConfigEnum.OPERATION_LIST_BACKUP_COLUMN_LENGTH_SCOPE));
            sizes.add(CONFIG_MANAGER.getConfigAsInt(ConfigEnum.OPERATION_LIST_BACKUP_COLUMN_LENGTH_MODE));
            sizes.add(CONFIG_MANAGER.getConfigAsInt(ConfigEnum.OPERATION_LIST_BACKUP_COLUMN_LENGTH_STORAGE));
            sizes.add(CONFIG_MANAGER.getConfigAsInt(ConfigEnum.OPERATION_LIST_BACKUP_COLUMN_LENGTH_LABEL));

            // Verbose
            if (isVerbose)
            {
                // These four verbose widths line up with the retention, protection state, id and
                // comment values added to each row in verbose mode, giving ten columns in all.
                sizes.add(CONFIG_MANAGER
                        .getConfigAsInt(ConfigEnum.OPERATION_LIST_BACKUP_COLUMN_LENGTH_RETENTION));
                sizes.add(CONFIG_MANAGER
                        .getConfigAsInt(ConfigEnum.OPERATION_LIST_BACKUP_COLUMN_LENGTH_PROTECTION_STATE));
                sizes.add(CONFIG_MANAGER.getConfigAsInt(ConfigEnum.OPERATION_LIST_BACKUP_COLUMN_LENGTH_ID));
                sizes.add(CONFIG_MANAGER.getConfigAsInt(ConfigEnum.OPERATION_LIST_BACKUP_COLUMN_LENGTH_COMMENT));
            }

            mytable = new DeclaredWidthIncrementalTable(out, sizes.toArray(new Integer[sizes.size()]));
        }
        else
        {
            mytable = new CharacterDelimitedIncrementalTable(delimiter, out);
        }

        // Headings are built in the same order and with the same verbose condition as the widths
        // and row values, so the columns stay aligned.
        if (start)
        {
            List<String> headings = new ArrayList<String>();
            // Basic
            headings.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_HEADER_START_DATE));
            headings.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_HEADER_STATUS));
            headings.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_HEADER_SCOPE));
            headings.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_HEADER_MODE));
            headings.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_HEADER_STORAGE));
            headings.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_HEADER_LABEL));
            if (isVerbose)
            {
                // Verbose
                headings.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_HEADER_RETENTION));
                headings.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_HEADER_PROTECTION_STATE));
                headings.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_HEADER_ID));
                headings.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_HEADER_COMMENT));
            }

            mytable.printHeading(headings.toArray(new String[headings.size()]));
        }

        // A new formatter is made on each call, giving a date and a time to the second in the
        // JVM's default time zone without a zone name, unlike formatCalendar.
        SimpleDateFormat backupDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	for (BackupInfo backupInfo : backups)
        {
            // BACKUP_LIST_COLUMN_LENGTH is only the starting capacity; a verbose row holds ten
            // values and the list grows to fit.
            List<String> values = new ArrayList<String>(BACKUP_LIST_COLUMN_LENGTH);
            // A backup with no start date shows an empty cell instead of failing.
            values.add(backupInfo.getStartDate() == null ? "" : backupDateFormat.format(backupInfo.getStartDate().getTime()));
            values.add(backupInfo.getOperationStatus().getStatus().toLocalizedString());
            if (backupInfo.isFull())
            {
                values.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_FULL));
            }
            else
            {
                values.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_PARTIAL));
            }
            if (backupInfo.isOnline())
            {
                values.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_ONLINE));
            }
            else
            {
                values.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_OFFLINE));
            }
            // For a FAILED backup the storage and retention cells show the localized "not
            // applicable" text instead of a value.
            values.add(getStorageString(backupInfo));
            values.add(backupInfo.getLabel());

            // Verbose
            if (isVerbose)
            {
                values.add(getRetentionClass(backupInfo));
                values.add(backupInfo.getProtectionState());
                values.add(backupInfo.getBackupOperationId().getRawId());
                // A null comment becomes an empty cell so the delimited output keeps the same
                // column count on every row.
                values.add(backupInfo.getComment() == null ? "" : backupInfo.getComment());
            }

            mytable.printRow(values.toArray(new String[values.size()]));
        }
    }

    /**
     * Same chunked layout as the backup list: five basic columns (id, status, SID, host, label)
     * and a sixth comment column in verbose mode, with headings and the "no clones" message
     * printed only on the first chunk.
     */
    public void render(CloneInfo[] clones, String delimiter, boolean start)
    {
        if (clones == null || clones.length == 0)
        {
            if (start)
            {
                createAndRenderMessage(MsgKey.RENDER_CLI_NO_CLONES);
            }
            return;
        }

        IncrementalTable mytable;
        if (isEmpty(delimiter))
        {
            List<Integer> sizes = new ArrayList<Integer>();

            // Basic
            sizes.add(CONFIG_MANAGER.getConfigAsInt(ConfigEnum.OPERATION_LIST_CLONE_COLUMN_LENGTH_ID));
            sizes.add(CONFIG_MANAGER.getConfigAsInt(ConfigEnum.OPERATION_LIST_CLONE_COLUMN_LENGTH_STATUS));
            sizes.add(CONFIG_MANAGER.getConfigAsInt(ConfigEnum.OPERATION_LIST_CLONE_COLUMN_LENGTH_SID));
            sizes.add(CONFIG_MANAGER.getConfigAsInt(ConfigEnum.OPERATION_LIST_CLONE_COLUMN_LENGTH_HOST));
            sizes.add(CONFIG_MANAGER.getConfigAsInt(ConfigEnum.OPERATION_LIST_CLONE_COLUMN_LENGTH_LABEL));

            // Verbose
            if (isVerbose)
            {
                sizes.add(CONFIG_MANAGER.getConfigAsInt(ConfigEnum.OPERATION_LIST_CLONE_COLUMN_LENGTH_COMMENT));
            }

            mytable = new DeclaredWidthIncrementalTable(out, sizes.toArray(new Integer[sizes.size()]));
        }
        else
        {
            mytable = new CharacterDelimitedIncrementalTable(delimiter, out);
        }

        if (start)
        {
            List<String> headings = new ArrayList<String>();
            // Basic
            headings.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_CLONE_HEADER_ID));
            headings.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_CLONE_HEADER_STATUS));
            headings.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_CLONE_HEADER_SID));
            headings.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_CLONE_HEADER_HOST));
            headings.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_CLONE_HEADER_LABEL));
            if (isVerbose)
            {
                // Verbose
                headings.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_CLONE_HEADER_COMMENT));
            }

            mytable.printHeading(headings.toArray(new String[headings.size()]));
        }

        for (CloneInfo cloneInfo : clones)
        {
            // The initial capacity of 6 covers the verbose row; non-verbose rows hold five values.
            List<String> values = new ArrayList<String>(6);
            values.add(cloneInfo.getCloneId().getRawId());
            values.add(cloneInfo.getOperationStatus().getStatus().toLocalizedString());
            values.add(cloneInfo.getSid());
            // A missing host becomes an empty cell; the SID and label are passed as returned.
            values.add(cloneInfo.getHost() == null ? "" : cloneInfo.getHost());
            values.add(cloneInfo.getLabel());

            // Verbose
            if (isVerbose)
            {
                values.add(cloneInfo.getComment() == null ? "" : cloneInfo.getComment());
            }

            mytable.printRow(values.toArray(new String[values.size()]));

        }
    }

    public void render(CloneTemplateResult cloneTemplateResult)
    {
        // The clone template is printed as-is, with only the current indent added before its first
        // line.
        render(cloneTemplateResult.getCloneSpecXml());
    }

    /**
     * Reports an operation's current state: SUCCESS and RUNNING go to the normal stream with the
     * target operation's id, and FAILED goes to the error stream with the server's error text.
     */
    public void render(OperationStatusResult operationStatus)
    {
        logger.internal("Rendering - Operation status: " + operationStatus.getStatus().toLocalizedString());
        SnapManagerResult targetOperationResult = operationStatus.getTargetOperationResult();
        OperationId targetOperationId = targetOperationResult.getOperationId();
        // The id is read from the target operation's result, and a literal placeholder is used
        // when it is absent so the success and running messages still have an argument.
        String rawId = targetOperationId == null ? "NULL" : targetOperationId.getRawId();

        switch (operationStatus.getStatus())
        {

        case SUCCESS:
            createAndRenderMessage(MsgKey.RENDER_CLI_SUCCESS, rawId);
            break;

        case FAILED:
            // A failure without an id uses the message form that omits the id; both forms go
            // through printErrorLine.
            if (targetOperationId == null)
            {
                printErrorLine(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_FAILURE_NO_ID,
                        targetOperationResult.getErrorString()));
            }
            else
            {
                printErrorLine(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_FAILURE_ID, rawId,
                        targetOperationResult.getErrorString()));
            }
            break;

        case RUNNING:
            createAndRenderMessage(MsgKey.RENDER_CLI_RUNNING, rawId);
            break;
        default:
            // Any status other than the three handled causes Spring's Assert to throw
            // IllegalArgumentException with the unexpected value in the message.
            Assert.isTrue(false, "Unknown operation status value: " + operationStatus.getStatus());
        }
    }

    /**
     * Non-verbose output is one name line per profile; verbose output adds the repository details
     * indented one level below it.
     */
    public void render(ProfileListInfo profileListInfo)
    {
        createAndRenderMessage(MsgKey.RENDER_CLI_PROFILE_NAME, profileListInfo.getProfileName());
        if (isVerbose)
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_REPO_INFO, profileListInfo.getProfileName());
            pushIndent();
            render(profileListInfo.getRepoInfo());
            popIndent();
        }
    }

    public void render(ProfileListResult profileListResult)
    {
        // A null list and an empty list both print the single "no profiles" message.
        if (profileListResult.getProfiles() == null || profileListResult.getProfiles().isEmpty())
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_NO_PROFILES);
        }
        else
        {
            for (ProfileListInfo profileListInfo : profileListResult.getProfiles())
            {
                render(profileListInfo);
            }
        }
    }

    /**
     * Converts the stored retention class name into its localized label; a FAILED backup gets "not
     * applicable" without the name being parsed.
     */
    protected String getRetentionClass(BackupInfo backupInfo)
    {
        if (backupInfo.getOperationStatus().getStatus() != OperationStatus.FAILED)
        {
            return RetentionClass.valueOf(backupInfo.getRetentionClass()).toLocalizedString();
        }
        return MessageBundle.localizeMessage(MsgKey.RENDER_CLI_NOT_APPLICABLE);
    }

    /**
     * Chooses between "freed" and "exists" from isFree, or "not applicable" for a FAILED backup.
     */
    private String getStorageString(BackupInfo backupInfo)
    {
        if (backupInfo.getOperationStatus().getStatus() != OperationStatus.FAILED)
        {
            if (backupInfo.isFree())
            {
                return MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_STORAGE_FREED);
            }
            else
            {
                return MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_STORAGE_EXISTS);
            }
        }
        return MessageBundle.localizeMessage(MsgKey.RENDER_CLI_NOT_APPLICABLE);
    }

    /**
     * Prints one chunk of the operation list: start prints the headings, and finish prints the
     * total using the count passed in rather than this chunk's length, so chunks of 10 and 3 rows
     * with a count of 13 end with a total of 13.
     */
    public void render(OperationInfo[] operationInfoArray, String delimiter, boolean start, boolean finish,
            int count)
    {
        // A null array counts as zero operations, so no table is made for that chunk but the
        // finish total can still print.
        int numberOperations = (operationInfoArray == null ? 0 : operationInfoArray.length);

        if (numberOperations > 0) // allow for null results
        {
            IncrementalTable mytable;
            if (isEmpty(delimiter))
            {
                // Five fixed widths from configuration, in the same order as the headings and row
                // values: start date, status, operation id, type and host.
                mytable = new DeclaredWidthIncrementalTable(out, CONFIG_MANAGER
                        .getConfigAsInt(ConfigEnum.OPERATION_LIST_OPERATION_COLUMN_LENGTH_START_DATE),
                        CONFIG_MANAGER.getConfigAsInt(ConfigEnum.OPERATION_LIST_OPERATION_COLUMN_LENGTH_STATUS),
                        CONFIG_MANAGER
                                .getConfigAsInt(ConfigEnum.OPERATION_LIST_OPERATION_COLUMN_LENGTH_OPERATION_ID),
                        CONFIG_MANAGER.getConfigAsInt(ConfigEnum.OPERATION_LIST_OPERATION_COLUMN_LENGTH_TYPE),
                        CONFIG_MANAGER.getConfigAsInt(ConfigEnum.OPERATION_LIST_OPERATION_COLUMN_LENGTH_HOST));
            }
            else
            {
                mytable = new CharacterDelimitedIncrementalTable(delimiter, out);
            }

            if (start)
            {
                mytable.printHeading(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_OPERATION_LIST_START_DATE),
                        MessageBundle.localizeMessage(MsgKey.RENDER_CLI_OPERATION_LIST_STATUS),
                        MessageBundle.localizeMessage(MsgKey.RENDER_CLI_OPERATION_LIST_OPERATION_ID),
                        MessageBundle.localizeMessage(MsgKey.RENDER_CLI_OPERATION_LIST_TYPE),
                        MessageBundle.localizeMessage(MsgKey.RENDER_CLI_OPERATION_LIST_HOST));
            }

            for (OperationInfo operationInfo : operationInfoArray)
            {
                // Each cell starts as the localized "not available" text and is replaced only when
                // the matching field is present, so partial records still give full rows.
                String dateString = MessageBundle
                        .localizeMessage(GuiMsgKey.UI_GUI_NOT_AVAILABLE);
                String statusString = MessageBundle
                        .localizeMessage(GuiMsgKey.UI_GUI_NOT_AVAILABLE);
                String operationIdString = MessageBundle
                        .localizeMessage(GuiMsgKey.UI_GUI_NOT_AVAILABLE);

                if (operationInfo.getStartDate() != null)
                {
                    // A new formatter per row, giving a date and time to the second without a zone
                    // name.
                    Format formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    dateString = formatter.format(operationInfo.getStartDate().getTime());
                }
                if (operationInfo.getOperationStatus() != null)
                {
                    statusString = operationInfo.getOperationStatus().getStatus().toLocalizedString();

                }
                if (operationInfo.getOperationId() != null)
                {
                    operationIdString = operationInfo.getOperationId().getRawId();
                }

                // The host is passed through nullSafeString, while the operation name is passed as
                // returned.
                mytable.printRow(dateString, statusString, operationIdString, operationInfo.getOperationName(),
                        nullSafeString(operationInfo.getHostRunUpon()));
            }
        }
        // The total is printed even when this chunk was empty, so a final call with no rows can
        // still close the list.
        if (finish)
        {
    		createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_LIST_TOTAL, count);
        }
    }

    /**
     * Prints an operation's details as headed sections (attempted operation, associated backup,
     * runtime, host, repository, error messages, resources in use), each indented one level under
     * its heading.
     */
    public void render(OperationInfo operationInfo)
    {
        createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_HEADING_ATTEMPTED);
        pushIndent();
        createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_ID, operationInfo.getOperationId().getRawId());
        createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_TYPE, operationInfo.getOperationName());
        createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_PROFILE_NAME, operationInfo.getProfileName());
        // The forced flag always prints, as the localized yes or no text.
        if (operationInfo.isForced())
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_FORCED, MessageBundle
                    .localizeMessage(GuiMsgKey.UI_GUI_YES));
        }
        else
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_FORCED, MessageBundle
                    .localizeMessage(GuiMsgKey.UI_GUI_NO));
        }
        // Label and comments lines are left out when null instead of printing an empty value.
        if (operationInfo.getLabel() != null)
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_LABEL, operationInfo.getLabel());
        }
        if (operationInfo.getComments() != null)
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_COMMENTS, operationInfo.getComments());
        }
        popIndent();

        // The associated-backup section appears only when the operation refers to a backup id.
        if (operationInfo.getAssociatedBackupId() != null)
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_HEADING_ASSOCIATED_BACKUP);
            pushIndent();
            createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_ID, operationInfo.getAssociatedBackupId()
                    .getRawId());
            createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_LABEL, operationInfo.getAssociatedBackupLabel());
            popIndent();
        }

        createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_HEADING_RUNTIME);
        pushIndent();
        // Start and end dates go through formatCalendar, so a missing date shows as an empty
        // value.
        createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_STATUS, operationInfo.getOperationStatus()
                .getStatus().toLocalizedString());
        createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_START_DATE, formatCalendar(operationInfo
                .getStartDate()));
        createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_END_DATE, formatCalendar(operationInfo
                .getEndDate()));
        if (operationInfo.getClientUser() != null)
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_CLIENT_USER, operationInfo.getClientUser());
        }
        if (operationInfo.getEffectiveUser() != null)
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_EFFECTIVE_USER, operationInfo
                    .getEffectiveUser());
        }
        // A missing schedule name is shown as the localized "none" text.
        if (operationInfo.getScheduleName() == null)
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_SCHEDULE, MessageBundle
                    .localizeMessage(MsgKey.UI_COMMON_NONE));
        }
        else
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_SCHEDULE, operationInfo.getScheduleName());
        }
        popIndent();

        createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_HEADING_HOST);
        pushIndent();
        createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_HOST_RUN_UPON, operationInfo.getHostRunUpon());
        createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_PID, operationInfo.getProcessId());
        createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_SM_VERSION, operationInfo.getSmVersion());
        popIndent();

        createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_HEADING_REPOSITORY);
        pushIndent();
        final RepositoryConnectionInfo rci = operationInfo.getRepositoryInfo();
        // The repository is shown as user@database/host:port, for example admin@repo/host1:1521;
        // the port is formatted with %d, so it must be an integer value.
        createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_REPOSITORY_JDBC,
                String.format("%s@%s/%s:%d", rci.getLoginCredentials().getUserName(), rci.getDbName(), rci
                        .getHostName(), rci.getPort()));
        createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_REPOSITORY_VERSION, operationInfo
                .getRepositoryVersion());
        popIndent();

        createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_HEADING_ERROR_MESSAGES);
        pushIndent();
        // An empty or null log list prints the "none" message under this heading.
        renderOperationLogMessages(operationInfo.getLogMessages());
        popIndent();

        createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_HEADING_RESOURCES_IN_USE);
        pushIndent();
        // Resource details are handed to the shared ResourcesRenderer while the indent set here is
        // in effect.
        getResourcesRenderer().renderResourcesFromOperationInfo(operationInfo);
        popIndent();
    }

    /**
     * Prints one backup in detail: summary fields first, then, when database info is present, the
     * database, host, storage and location data, followed by the backup's clones and verify runs.
     */
    public void render(BackupInfo backupInfo)
    {
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_ID, backupInfo.getBackupOperationId().getRawId());
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_LABEL, nullSafeString(backupInfo.getLabel()));
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_COMMENT, nullSafeString(backupInfo.getComment()));
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_STATUS, backupInfo.getOperationStatus().getStatus()
                .toLocalizedString());
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_STORAGE, getStorageString(backupInfo));
        // The protection state is printed as returned, while status and storage go through
        // localized text.
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_PROTECTION_STATE, backupInfo.getProtectionState());

        String scope;
        if (backupInfo.isFull())
        {
            scope = MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_FULL);
        }
        else
        {
            scope = MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_PARTIAL);
        }
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_SCOPE, scope);

        String mode;
        if (backupInfo.isOnline())
        {
            mode = MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_ONLINE);
        }
        else
        {
            mode = MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_OFFLINE);
        }
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_MODE, mode);

        // Mount status uses two message keys that take no arguments instead of a value.
        if (backupInfo.isMounted())
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_MOUNT_STATUS_MOUNTED);
        }
        else
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_MOUNT_STATUS_NOT_MOUNTED);
        }
        // The RMAN tag line is printed only when the tag is not empty.
        if (!isEmpty(backupInfo.getRmanTag()))
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_RMAN_TAG, nullSafeString(backupInfo.getRmanTag()));
        }
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_START_TIME, formatCalendar(backupInfo.getStartDate()));
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_END_TIME, formatCalendar(backupInfo.getEndDate()));
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_VERIFY_STATUS, backupInfo.getVerifyStatus());
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_RETENTION, getRetentionClass(backupInfo));
        if (backupInfo.getScheduleName() == null)
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_SCHEDULE, MessageBundle
                    .localizeMessage(MsgKey.UI_COMMON_NONE));
        }
        else
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_SCHEDULE, backupInfo.getScheduleName());
        }
        DatabaseInfo databaseInfo = backupInfo.getDatabaseInfo();
        // Without database info nothing after the schedule line is printed, including the clone
        // and verify sections.
        if (databaseInfo != null)
        {
            // CompatibilityChecker.isPre_3_0_0 selects the layout: the newer one prints the host
            // before the database and hands snap points, connection info and mappings to
            // ResourcesRenderer.
            if (!CompatibilityChecker.isPre_3_0_0())
            {
                createAndRenderMessage(MsgKey.RENDER_CLI_GENERIC_HOST, backupInfo.getHostRunUpon());
                render(databaseInfo);
                getResourcesRenderer().render(backupInfo.getSnapPointGroupInfo(),
                        backupInfo.getConnectionInfo(), backupInfo.getConnectMappings());
            }
            else
            {
                // The older layout prints the database before the host and then walks the snap
                // points itself through the pre300 helpers.
                render(databaseInfo);
                createAndRenderMessage(MsgKey.RENDER_CLI_GENERIC_HOST, backupInfo.getHostRunUpon());
                renderPre300HostInfo(backupInfo.getSnapPointGroupInfo());
                renderPre300StorageSystemInfo(backupInfo.getSnapPointGroupInfo());
            }

            // A null or empty location list adds no lines, not even the heading.
            renderBackupLocationInfos(backupInfo.getBackupLocationInfos());

            createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_CLONES);
            pushIndent();
            // Each clone prints its id line, then its details indented one further level, with the
            // matching pop before the next clone.
            for (CloneInfo cloneInfo : backupInfo.getCloneInfos())
            {
                createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_ID, cloneInfo.getOperationId().getRawId());
                pushIndent();
                createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_STATUS, cloneInfo.getOperationStatus()
                        .getStatus().toLocalizedString());
                createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_SID, cloneInfo.getSid());
                createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_LABEL, cloneInfo.getLabel());
                createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_START_TIME, formatCalendar(cloneInfo
                        .getStartDate()));
                createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_END_TIME, formatCalendar(cloneInfo
                        .getEndDate()));
                createAndRenderMessage(MsgKey.RENDER_CLI_GENERIC_HOST, cloneInfo.getHost());
                popIndent();
            }
            popIndent();

            // ////////////////////////////////
            // rendering verify information
            // ////////////////////////////////
            createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_VERIFIES, "");
            pushIndent();
            // Same nesting as the clone list: one id line per verify operation, its status, times,
            // result and output one level deeper.
            for (VerifyInfo verifyInfo : backupInfo.getVerifyInfos())
            {
                createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_VERIFY_ID, verifyInfo.getOperationId()
                        .getRawId());
                pushIndent();
                createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_STATUS, verifyInfo.getOperationStatus()
                        .getStatus().toLocalizedString());
                createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_START_TIME, formatCalendar(verifyInfo
                        .getStartDate()));
                createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_END_TIME, formatCalendar(verifyInfo
                        .getEndDate()));
                createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_VERIFY_RESULT, verifyInfo.getVerifyStatus());
                createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_VERIFY_OUTPUT, verifyInfo.getVerifyOutput());
                popIndent();
            }
            popIndent();

        }
    }

    /**
     * Prints the database name and, indented under it, the SCNs, each tablespace with its
     * datafiles, the control files, archive logs and online redo logs, restoring the indent to its
     * starting level at the end.
     */
    private void render(DatabaseInfo databaseInfo)
    {
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_DATABASE, databaseInfo.getName());
        pushIndent();
        // Each SCN line is printed only when that SCN is present.
        if (databaseInfo.getCheckpointScn() != null)
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_DATABASE_SCN_CHECKPOINT, databaseInfo
                    .getCheckpointScn().toString());
        }
        if (databaseInfo.getEndBackupScn() != null)
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_DATABASE_SCN_END, databaseInfo.getEndBackupScn()
                    .toString());
        }
        // Temporary tablespaces use their own message key; both kinds list their datafiles, with
        // status, one level deeper.
        for (TablespaceInfo tablespaceInfo : databaseInfo.getTablespaces())
        {
            if (tablespaceInfo.isTemporary())
            {
                createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_TABLESPACE_TEMP, tablespaceInfo.getName());
            }
            else
            {
                createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_TABLESPACE, tablespaceInfo.getName());
            }
            pushIndent();
            for (DatafileInfo datafileInfo : tablespaceInfo.getDatafiles())
            {
                createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_DATAFILE, datafileInfo.getName(),
                        datafileInfo.getStatus());
            }
            popIndent();
        }
        // Control file and archive log headings always print, even when their lists are empty.
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_CONTROL_FILES);
        pushIndent();
        for (FileInfo fileInfo : databaseInfo.getControlFiles())
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_FILE, fileInfo.getName());
        }
        popIndent();

        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_ARCHIVE_LOGS);
        pushIndent();
        for (FileInfo fileInfo : databaseInfo.getArchiveLogs())
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_FILE, fileInfo.getName());
        }
        popIndent();

        // Online redo logs are rendered only when present
        if (databaseInfo.getOnlineRedoLogs() != null)
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_ONLINE_REDO_LOGS);
            pushIndent();
            for (FileInfo fileInfo : databaseInfo.getOnlineRedoLogs())
            {
                createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_FILE, fileInfo.getName());
            }
            popIndent();
        }
        // Closes the level opened after the database name, so the caller's indent is unchanged.
        popIndent();
    }

    /**
     * Prints the backup copy id and node name of each location under one heading; a null or empty
     * list prints nothing.
     */
    private void renderBackupLocationInfos(List<BackupLocationInfo> backupLocationInfos)
    {
        if (backupLocationInfos == null || backupLocationInfos.size() == 0)
        {
            return;
        }
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_LOCATIONS);
        pushIndent();
        for (BackupLocationInfo backupLocationInfo : backupLocationInfos)
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_LOCATIONS_LOCATION, backupLocationInfo
                    .getBackupCopyId(), backupLocationInfo.getNodeName());
        }
        popIndent();
    }

    /**
     * Prints a clone's own fields and then the fields of the backup it came from; all lines are at
     * the same indent level.
     */
    public void render(CloneInfo cloneInfo)
    {
        createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_ID, cloneInfo.getCloneId().getRawId());
        createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_STATUS, cloneInfo.getOperationStatus().getStatus()
                .toLocalizedString());
        createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_SID, cloneInfo.getSid());
        createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_LABEL, cloneInfo.getLabel());
        createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_COMMENT, nullSafeString(cloneInfo.getComment()));
        createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_START_TIME, formatCalendar(cloneInfo.getStartDate()));
        createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_END_TIME, formatCalendar(cloneInfo.getEndDate()));
        createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_HOST, cloneInfo.getHost());
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_ID, cloneInfo.getBackupId());
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_LABEL, nullSafeString(cloneInfo.getBackupLabel()));
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_SID, cloneInfo.getBackupDatabaseSid());
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_COMMENT, nullSafeString(cloneInfo.getBackupComment()));
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_START_TIME, formatCalendar(cloneInfo
                .getBackupStartDate()));
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_END_TIME, formatCalendar(cloneInfo.getBackupEndDate()));
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_HOST, cloneInfo.getBackupHostName());
        if (isVerbose)
        {
            // Verbose mode copies the storage components from the connection map's values into a
            // HashSet, so a component mapped under several keys is listed once.
            Set<StorageComponentInfo> storageComponentInfos = new HashSet<StorageComponentInfo>(cloneInfo
                    .getConnectionInfo().getStorageComponentInfos().values());
            // The two null arguments give ResourcesRenderer storage components alone, without
            // connection info or mappings.
            getResourcesRenderer().render(storageComponentInfos, null, null);
        }
    }

    public void render(DumpResult dumpResult)
    {
        try
        {
            // When the dump location parses as a URL only its path is shown, for example
            // file:/tmp/dump.jar gives /tmp/dump.jar; a string that does not parse is shown as it
            // is.
            URL url = new URL(dumpResult.getUrl());
            createAndRenderMessage(MsgKey.RENDER_CLI_DUMP_FILE_CREATED, url.getPath());
        }
        catch (MalformedURLException mue)
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_DUMP_FILE_CREATED, dumpResult.getUrl());
        }
    }

    /*
     * rendering the storage system information as a pre300 backup.
     */
    private void renderPre300StorageSystemInfo(SnapPointGroupInfo snapPointGroupInfo)
    {
        // Groups files under storage system, volume and snapshot headings, walking snapshots in
        // their natural sort order; no snap point group or no snap points prints nothing.
        if ((snapPointGroupInfo == null) || (snapPointGroupInfo.getSnapPointInfos() == null))
        {
            return;
        }

        // ResourcesRenderer.groupFilesBySnapshot gives, for each snapshot, the storage components
        // printed under it.
        Map<SnapshotInfo, List<StorageComponentInfo>> snapshotToFilesMap = ResourcesRenderer
                .groupFilesBySnapshot(snapPointGroupInfo);

        List<SnapshotInfo> sortedSnapshots = new ArrayList<SnapshotInfo>(snapshotToFilesMap.keySet());
        // Sorting decides the grouping: a storage system or volume heading is printed whenever the
        // name differs from the previous snapshot's, so snapshots with the same names must sort
        // next to each other to share one heading.
        Collections.sort(sortedSnapshots);

        String lastStorageSystemName = null;
        String lastVolumeName = null;

        // Two levels of indent are open across iterations, one for the storage system and one for
        // the volume, and are closed only when those names change or after the loop.
        for (SnapshotInfo snapshotInfo : sortedSnapshots)
        {
            // ///////////////////////////////////////////
            // retrieving the components information.
            // ///////////////////////////////////////////
            String currentStorageSystemName = snapshotInfo.getVolume().getDiskwardComponents().iterator()
                    .next().getAbsoluteIdentifier();
            // strip the '/vol/' prefix from the path
            String currentVolumeName = snapshotInfo.getVolume().getRelativeIdentifier().substring(
                    "/vol/".length());
            // ///////////////////////////////////////////
            // render the information.
            // ///////////////////////////////////////////
            if (!currentStorageSystemName.equals(lastStorageSystemName))
            {
                // A new storage system closes both open levels of the previous one; on the first
                // snapshot nothing is open yet, so nothing is popped.
                if (lastStorageSystemName != null)
                {
                    // close the indents of the previous filer and volume
                    popIndent();
                    popIndent();
                }
                createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_FILER, currentStorageSystemName);
                pushIndent();
                // A new storage system always prints its volume heading too, even when the volume
                // name equals the previous one.
                createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_VOLUME, currentVolumeName);
                pushIndent();
            }
            else if (!currentVolumeName.equals(lastVolumeName))
            {
                // Within the same storage system only the volume level is closed and reopened when
                // the volume name changes.
                popIndent();
                createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_VOLUME, currentVolumeName);
                pushIndent();
            }

            // Each snapshot opens and closes its own level for its files, so the two group levels
            // stay open for the next snapshot.
            createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_SNAPSHOT, snapshotInfo.getName());
            pushIndent();
            for (StorageComponentInfo file : snapshotToFilesMap.get(snapshotInfo))
            {
                createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_FILE, file.getAbsoluteIdentifier());
            }
            popIndent();

            lastStorageSystemName = currentStorageSystemName;
            lastVolumeName = currentVolumeName;

        }
        // Closes the storage system and volume levels left open after the last snapshot, returning
        // the indent to where it was on entry.
        if (lastStorageSystemName != null)
        {
            popIndent();
            popIndent();
        }
    }

    /*
     * rendering the host information as a pre300 backup.
     */
    private void renderPre300HostInfo(SnapPointGroupInfo snapPointGroupInfo)
    {
        // Prints host-side storage, file systems and raw devices, for each snap point in turn; a
        // missing group or snap point list prints nothing.
        if ((snapPointGroupInfo == null) || (snapPointGroupInfo.getSnapPointInfos() == null))
        {
            return;
        }
        for (SnapPointInfo snapPointInfo : snapPointGroupInfo.getSnapPointInfos())
        {
            // ///////////////////////////////////////////
            // rendering the host information.
            // ///////////////////////////////////////////
            renderPre300HostInfo(snapPointInfo.getStorageComponentInfos());
        }

    }

    /*
     * renders the hosts file systems and files from the very bottom of the set of storage components.
     */
    private void renderPre300HostInfo(Set<StorageComponentInfo> storageComponentInfos)
    {

        // ////////////////////////////////////////////
        // this map is inversed from the original relationships
        // ////////////////////////////////////////////
        Map<StorageComponentInfo, Set<StorageComponentInfo>> parentStorageComponentInfos = new HashMap<StorageComponentInfo, Set<StorageComponentInfo>>();
        // The map is filled through ResourcesRenderer.reverseStorageComponentRelationships with a
        // fresh empty set as the third argument, and is later read by file system to find the
        // components listed under it.
        ResourcesRenderer.reverseStorageComponentRelationships(storageComponentInfos,
                parentStorageComponentInfos, new HashSet<StorageComponentInfo>());
        // Only the three requested types are selected; components of any other type are not
        // printed here.
        Map<StorageComponentType, Set<StorageComponentInfo>> storageComponentInfosByType = StorageComponentInfo
                .getStorageComponentInfosByType(storageComponentInfos, Arrays.asList(
                        StorageComponentType.FILE_SYSTEM, ASMStorageComponentType.ASM_FILE_SYSTEM,
                        StorageComponentType.RAW_DEVICE));
        // ////////////////////////////////////////////
        // The host information should have the filesystem as root, and its direct parent as the file itself.
        // ////////////////////////////////////////////

        Set<StorageComponentInfo> fsStorageComponentInfos = storageComponentInfosByType
                .get(StorageComponentType.FILE_SYSTEM);
        Set<StorageComponentInfo> asmfsStorageComponentInfos = storageComponentInfosByType
                .get(ASMStorageComponentType.ASM_FILE_SYSTEM);
        Set<StorageComponentInfo> rawStorageComponentInfos = storageComponentInfosByType
                .get(StorageComponentType.RAW_DEVICE);
        // Ordinary file systems are printed first, then ASM file systems, then raw devices; within
        // each type the order is that of the returned set.
        for (StorageComponentInfo fileSystem : fsStorageComponentInfos)
        {
            renderPre300FileSystem(fileSystem, parentStorageComponentInfos.get(fileSystem));
        }

        // ////////////////////////////////////////////
        // Both ASM and normal filesystem will be treat with same logic.
        // ////////////////////////////////////////////
        for (StorageComponentInfo fileSystem : asmfsStorageComponentInfos)
        {
            renderPre300FileSystem(fileSystem, parentStorageComponentInfos.get(fileSystem));
        }

        // ////////////////////////////////////////////
        // A raw device is rendered with the device itself as its only file.
        // ////////////////////////////////////////////
        for (StorageComponentInfo rawDevice : rawStorageComponentInfos)
        {
            // A raw device has no separate file list and is printed as both the container and its
            // single entry.
            renderPre300RawDevice(rawDevice);
        }
    }

    /*
     * rendering a pre 300 style file system.
     */
    private void renderPre300FileSystem(StorageComponentInfo fileSystem,
            Set<StorageComponentInfo> children)
    {
        // The file system line is one level deeper than the caller and each child two levels
        // deeper, for example at a starting indent of none, two and four spaces; each push has its
        // pop before return.
        pushIndent();

        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_FILE_SYSTEM, fileSystem.getAbsoluteIdentifier());
        for (StorageComponentInfo child : children)
        {
            pushIndent();

            createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_FILE, child.getAbsoluteIdentifier());
            popIndent();
        }
        popIndent();
    }

    /*
     * rendering a pre 300 style raw device disk, only the device disk itself is there.
     */
    private void renderPre300RawDevice(StorageComponentInfo rawDevice)
    {
        // Prints the device identifier twice, as heading and as file, one level apart, matching
        // the file system layout.
        pushIndent();
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_FILE_SYSTEM, rawDevice.getAbsoluteIdentifier());

        pushIndent();
        createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_FILE, rawDevice.getAbsoluteIdentifier());
        popIndent();
        popIndent();
    }

    /**
     * Prints a profile; when target database info is missing, every section after the repository
     * shows "not available" instead of being read.
     */
    public void render(ProfileInfo profileInfo)
    {
        createAndRenderMessage(MsgKey.RENDER_CLI_PROFILE_NAME, profileInfo.getProfileName());
        createAndRenderMessage(MsgKey.RENDER_CLI_PROFILE_COMMENT, profileInfo.getComment() == null ? ""
                : profileInfo.getComment());

        if (profileInfo.getTargetDbInfo() == null)
        {
            // The boolean chooses layout: true prints the heading with an indented "not available"
            // line, false puts both on one line.
            printInfoNotAvailable(MsgKey.RENDER_CLI_TARGET_DB_INFO, true);
            createAndRenderMessage(MsgKey.RENDER_CLI_REPO_INFO);
            pushIndent();
            // Repository info is printed in both branches, so it is shown even for a profile
            // without target database details.
            render(profileInfo.getRepositoryInfo());
            popIndent();
            printInfoNotAvailable(MsgKey.RENDER_CLI_RMAN_INFO, true);
            printInfoNotAvailable(MsgKey.RENDER_CLI_ASM_INFO, true);
            printInfoNotAvailable(MsgKey.RENDER_CLI_OS_ACCOUNT, false);
            printInfoNotAvailable(MsgKey.RENDER_CLI_OS_GROUP, false);
            printInfoNotAvailable(MsgKey.RENDER_CLI_SNAPSHOT_NAMING, false);
            printInfoNotAvailable(MsgKey.RENDER_CLI_DATASET, false);
            printInfoNotAvailable(MsgKey.RENDER_CLI_RETAIN, false);
            printInfoNotAvailable(MsgKey.RENDER_CLI_PROFILE_NOTIFICATION_INFO, false);

        }
        else
        {

            // Each section heading is followed by its content one level deeper, with the matching
            // pop before the next heading.
            createAndRenderMessage(MsgKey.RENDER_CLI_TARGET_DB_INFO);
            pushIndent();
            render(profileInfo.getTargetDbInfo());
            popIndent();
            createAndRenderMessage(MsgKey.RENDER_CLI_REPO_INFO);
            pushIndent();
            render(profileInfo.getRepositoryInfo());
            popIndent();
            createAndRenderMessage(MsgKey.RENDER_CLI_RMAN_INFO);
            pushIndent();
            render(profileInfo.getRmanInfo());
            popIndent();
            createAndRenderMessage(MsgKey.RENDER_CLI_OS_ACCOUNT, profileInfo.getOracleOsAccount());
            createAndRenderMessage(MsgKey.RENDER_CLI_OS_GROUP, profileInfo.getOracleOsGroup());
            createAndRenderMessage(MsgKey.RENDER_CLI_SNAPSHOT_NAMING);
            pushIndent();
            createAndRenderMessage(MsgKey.RENDER_CLI_SNAPNAME_PATTERN, profileInfo.getSnapnamePattern());
            createAndRenderMessage(MsgKey.RENDER_CLI_SNAPSHOT_EXAMPLE, profileInfo.getSnapshotExample());
            popIndent();
            // The dataset section prints its own heading, or a "no dataset" line, so no heading is
            // printed here.
            render(profileInfo.getDatasetInfo());
            createAndRenderMessage(MsgKey.RENDER_CLI_RETAIN);
            pushIndent();
            renderRetentionPolicyInfos(profileInfo.getRetentionPolicyInfos());
            popIndent();
            createAndRenderMessage(MsgKey.RENDER_CLI_PROFILE_NOTIFICATION_INFO);
            pushIndent();
            render(profileInfo.getProfileNotificationInfo());
            popIndent();
        }
    }

    /**
     * Prints the mapped database and then its storage components, without connection info or
     * mappings.
     */
    public void render(ProfileMapInfo profileMapInfo)
    {
        render(profileMapInfo.getDatabaseInfo());
        getResourcesRenderer().render(profileMapInfo.getStorageComponentInfos(), null, null);
    }

    /**
     * A missing dataset prints one "none" line; otherwise name, protection policy (or a "none"
     * line) and conformance status are indented under a heading.
     */
    private void render(DatasetInfo datasetInfo)
    {
        if (datasetInfo != null)
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_DATASET);
            pushIndent();
            createAndRenderMessage(MsgKey.RENDER_CLI_DATASET_DATASET_NAME, datasetInfo.getDatasetName());
            if (datasetInfo.getProtectionPolicyName() != null)
            {
                createAndRenderMessage(MsgKey.RENDER_CLI_DATASET_PROTECTION_POLICY_NAME, datasetInfo
                        .getProtectionPolicyName());
            }
            else
            {
                createAndRenderMessage(MsgKey.RENDER_CLI_DATASET_PROTECTION_POLICY_NAME_NONE);
            }
            // The stored conformance status string is converted through
            // ConformanceStatus.fromString so its localized label is shown.
            createAndRenderMessage(MsgKey.RENDER_CLI_DATASET_CONFORMANCE_STATUS, ConformanceStatus
                    .fromString(datasetInfo.getConformanceStatus()).toLocalizedString());
            popIndent();
        }
        else
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_DATASET_NONE);
        }
    }

    /**
     * Prints one retention line per policy, choosing among three message keys built from the
     * retention class name; a null list prints nothing.
     */
    private void renderRetentionPolicyInfos(List<RetentionPolicyInfo> retentionPolicyInfos)
    {
        if (retentionPolicyInfos != null)
        {
            for (RetentionPolicyInfo retentionPolicyInfo : retentionPolicyInfos)
            {
                // The stored class name must match a RetentionClass constant, since its name() is
                // part of the message key built below.
                RetentionClass retentionClass = RetentionClass.valueOf(retentionPolicyInfo.getRetentionClass());
                // A zero count or zero duration means that limit is not set; the key suffix
                // records which limits exist, for example count 5 with duration 0 builds
                // render.cli.retain.<CLASS>.count with argument 5.
                if (retentionPolicyInfo.getBackupsToRetain() != 0)
                {
                    if (retentionPolicyInfo.getDuration() != 0)
                    {
                        // We have both a count and a duration
                        createAndRenderMessage(MsgKey
                                .parseKey("render.cli.retain." + retentionClass.name() + ".durationAndCount"),
                                retentionPolicyInfo.getDuration(), retentionPolicyInfo.getBackupsToRetain());
                    }
                    else
                    {
                        // We have only a count
                        createAndRenderMessage(MsgKey.parseKey("render.cli.retain." + retentionClass.name()
                                + ".count"), retentionPolicyInfo.getBackupsToRetain());
                    }
                }
                else
                {
                    // With both count and duration zero the policy prints no line at all.
                    if (retentionPolicyInfo.getDuration() != 0)
                    {
                        // We have only a duration
                        createAndRenderMessage(MsgKey.parseKey("render.cli.retain." + retentionClass.name()
                                + ".duration"), retentionPolicyInfo.getDuration());
                    }
                }
            }
        }
    }

    /**
     * Prints repository details, known hosts and profiles, and a table of incomplete operations,
     * each block indented under a heading that includes its count.
     */
    public void render(RepositoryInfo ri)
    {
        RepositoryDescriptor rd = ri.getRepositoryDescriptor();

        createAndRenderMessage(MsgKey.RENDER_CLI_REPOSITORY_HEADING_GENERAL);
        pushIndent();
        createAndRenderMessage(MsgKey.RENDER_CLI_REPOSITORY_USER_NAME, rd.getUsername());
        createAndRenderMessage(MsgKey.RENDER_CLI_REPOSITORY_HOST_NAME, rd.getHost());
        createAndRenderMessage(MsgKey.RENDER_CLI_REPOSITORY_DB_NAME, rd.getDatabaseName());
        // The port is converted to text before being passed, so the template receives a string
        // instead of a number.
        createAndRenderMessage(MsgKey.RENDER_CLI_REPOSITORY_DB_PORT, Integer.toString(rd.getPort()));
        createAndRenderMessage(MsgKey.RENDER_CLI_REPOSITORY_VERSION, ri.getVersion());
        popIndent();

        createAndRenderMessage(MsgKey.RENDER_CLI_REPOSITORY_HEADING_HOSTS, ri.getHosts().size());
        pushIndent();
        for (String host : ri.getHosts())
        {
            createAndRenderMessage(MsgKey.LOCALIZED_MESSAGE, host);
        }
        popIndent();

        createAndRenderMessage(MsgKey.RENDER_CLI_REPOSITORY_HEADING_PROFILES, ri.getProfiles().size());
        pushIndent();
        for (String profile : ri.getProfiles())
        {
            createAndRenderMessage(MsgKey.LOCALIZED_MESSAGE, profile);
        }
        popIndent();

        createAndRenderMessage(MsgKey.RENDER_CLI_REPOSITORY_HEADING_INCOMPLETE_OPERATIONS, ri
                .getRunningOperations().size());
        pushIndent();

        // The table is built only when there is at least one incomplete operation; otherwise the
        // heading with a count of zero stands alone.
        if (ri.getRunningOperations().size() > 0)
        {
            // Only the first row's field count decides the headings: 4 fields adds the host
            // heading, and any other count leaves the three base headings.
            final int columns = ri.getRunningOperations().get(0).size();
            final List<String> headings = new LinkedList<String>();
            headings.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_REPOSITORY_OPERATION_STATE_DATE));
            headings.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_REPOSITORY_OPERATION_ID));
            headings.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_REPOSITORY_PROFILE_NAME));
            if (columns == INCOMPLETE_OPERATIONS_ALL_FIELDS)
            {
                headings.add(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_REPOSITORY_HOST_RUN_UPON));
            }

            // Each row's fields are passed as they are, so row values must be in the same order as
            // the headings.
            Table incompleteOperationsTable = new Table(headings.toArray(new String[0]));

            for (List<String> incompleteOperation : ri.getRunningOperations())
            {
                incompleteOperationsTable.addRow(incompleteOperation.toArray(new String[0]));
            }

            // The table is written into a memory buffer instead of straight to out, so each of its
            // lines can be re-emitted with the current indent.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(baos);

            DynamicTableWriter tableWriter = new DynamicTableWriter(ps);
            tableWriter.write(incompleteOperationsTable);
            // Closing the PrintStream flushes everything written into the byte buffer before it is
            // read back as a string.
            ps.close();
            String result = baos.toString();
            // StringTokenizer treats each character of the line separator as a delimiter and skips
            // empty tokens, so both one- and two-character separators split cleanly and blank
            // lines in the table are dropped.
            StringTokenizer st = new StringTokenizer(result, System.getProperty("line.separator"), false);
            while (st.hasMoreTokens())
            {
                createAndRenderMessage(MsgKey.LOCALIZED_MESSAGE, st.nextToken());
            }
        }
        popIndent();
    }

    /**
     * Lists cached credentials in three blocks: repositories, profiles with the repository each
     * belongs to, and hosts, each block indented under its heading.
     */
    public void render(UserCredentials userCredentials)
    {
        createAndRenderMessage(MsgKey.RENDER_CLI_CREDENTIAL_CACHE_FOR_USER, userCredentials
                .getClientUserName());

        createAndRenderMessage(MsgKey.RENDER_CLI_CREDENTIAL_REPOSITORIES);
        pushIndent();
        for (RepositoryMapping repositoryMapping : userCredentials.getRepositoryMappings())
        {
            RepositoryConnectionInfo repositoryConnectionInfo = repositoryMapping
                    .getRepositoryConnectionInfo();
            // Each repository is shown as user@database/host:port; its password is not printed.
            createAndRenderMessage(MsgKey.RENDER_CLI_CREDENTIAL_REPOSITORY, String.format("%s@%s/%s:%d",
                    repositoryConnectionInfo.getLoginCredentials().getUserName(), repositoryConnectionInfo
                            .getDbName(), repositoryConnectionInfo.getHostName(), repositoryConnectionInfo
                            .getPort()));
        }
        popIndent();

        createAndRenderMessage(MsgKey.RENDER_CLI_CREDENTIAL_PROFILES);
        pushIndent();
        // A second pass over the same mappings, so all repositories are listed before any profile,
        // and each profile is paired with its own mapping's repository.
        for (RepositoryMapping repositoryMapping : userCredentials.getRepositoryMappings())
        {
            RepositoryConnectionInfo repositoryConnectionInfo = repositoryMapping
                    .getRepositoryConnectionInfo();
            for (ProfileCredential profileCredential : repositoryMapping.getProfileCredentials())
            {
                final MsgKey msgKey;
                // Only whether a password exists is shown, by choosing the message key; the
                // password itself is never passed to the message.
                if (profileCredential.getPassword() != null)
                {
                    msgKey = MsgKey.RENDER_CLI_CREDENTIAL_PROFILE;
                }
                else
                {
                    msgKey = MsgKey.RENDER_CLI_CREDENTIAL_PROFILE_NO_PASSWORD;
                }

                createAndRenderMessage(msgKey, profileCredential.getProfileName(), String.format(
                        "%s@%s/%s:%d", repositoryConnectionInfo.getLoginCredentials().getUserName(),
                        repositoryConnectionInfo.getDbName(), repositoryConnectionInfo.getHostName(),
                        repositoryConnectionInfo.getPort()));
            }
        }
        popIndent();

        createAndRenderMessage(MsgKey.RENDER_CLI_CREDENTIAL_HOSTS);
        pushIndent();
        for (HostCredential hostCredential : userCredentials.getHostCredentials())
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_CREDENTIAL_HOST, hostCredential.getUsername(),
                    hostCredential.getHostname());
        }
        popIndent();
    }

    /**
     * A null connection info prints nothing; otherwise name, SID and host print, followed by
     * either the OS authentication line or the port and login.
     */
    protected void render(DatabaseConnectionInfo dbInfo)
    {
        if (dbInfo != null)
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_DB_INFO_DB_NAME, dbInfo.getDbName());
            createAndRenderMessage(MsgKey.RENDER_CLI_DB_INFO_SID, dbInfo.getSid());
            createAndRenderMessage(MsgKey.RENDER_CLI_DB_INFO_HOST_NAME, dbInfo.getHostName());

            // Missing credentials together with a missing port is the only case shown as OS
            // authentication mode.
            if (dbInfo.getLoginCredentials() == null && dbInfo.getPort() == null)
            {
                createAndRenderMessage(MsgKey.RENDER_CLI_DB_INFO_OS_AUTHENTICATION_MODE);
            }
            else
            {
                Integer port = dbInfo.getPort();
                if (port != null)
                {
                    // The port line is left out when the port is null, while the login credentials
                    // are still rendered.
                    createAndRenderMessage(MsgKey.RENDER_CLI_DB_INFO_PORT, port.toString());
                }
                render(dbInfo.getLoginCredentials());
            }
        }
    }

    /**
     * Null means no RMAN; a control-file setup prints one line; otherwise the recovery catalog
     * line, its TNS name and its login are printed.
     */
    protected void render(RMANConnectionInfo rmanInfo)
    {
        if (rmanInfo == null)
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_RMAN_INFO_NO_RMAN);
        }
        else if (rmanInfo.isUseControlFile())
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_RMAN_INFO_CONTROL_FILE);
        }
        else
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_RMAN_INFO_RECOVERY_CATALOG);
            createAndRenderMessage(MsgKey.RENDER_CLI_RMAN_INFO_TNS_NAME, rmanInfo.getTnsName());
            render(rmanInfo.getLoginCredentials());
        }
    }

    /**
     * Checks in order: null, summary alert, then per-profile notification; only the per-profile
     * case prints addresses and subjects, and anything else is shown as not enabled.
     */
    public void render(ProfileNotificationInfo profileNotificationInfo)
    {
        if (profileNotificationInfo == null)
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_PROFILE_NOTIFICATION_INFO_NOT_ENABLED);
        }
        else if (profileNotificationInfo.isAddTosummaryAlert())
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_PROFILE_NOTIFICATION_INFO_SUMMARY_NOTIFICATION_ENABLED);
        }
        else if (profileNotificationInfo.isProfileNotification())
        {
            // The success heading is printed whenever per-profile notification is on, even if the
            // success alert itself is disabled.
            createAndRenderMessage(MsgKey.RENDER_CLI_PROFILE_NOTIFICATION_INFO_SUCCESS_OPERATION);
            if (profileNotificationInfo.getSuccessNotification().isAlertEnabled())
            {
                createAndRenderMessage(MsgKey.RENDER_CLI_PROFILE_NOTIFICATION_INFO_MAIL_ID,
                        profileNotificationInfo.getSuccessNotification().getEmailAddress());
                createAndRenderMessage(MsgKey.RENDER_CLI_PROFILE_NOTIFICATION_INFO_MAIL_SUBJECT,
                        profileNotificationInfo.getSuccessNotification().getSubjectPattern());

            }
            // The failure heading, unlike the success one, appears only when the failure alert is
            // enabled.
            if (profileNotificationInfo.getFailureNotification().isAlertEnabled())
            {
                createAndRenderMessage(MsgKey.RENDER_CLI_PROFILE_NOTIFICATION_INFO_FAILURE_OPERATION);
                createAndRenderMessage(MsgKey.RENDER_CLI_PROFILE_NOTIFICATION_INFO_MAIL_ID,
                        profileNotificationInfo.getFailureNotification().getEmailAddress());
                createAndRenderMessage(MsgKey.RENDER_CLI_PROFILE_NOTIFICATION_INFO_MAIL_SUBJECT,
                        profileNotificationInfo.getFailureNotification().getSubjectPattern());
            }
        }
        else
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_PROFILE_NOTIFICATION_INFO_NOT_ENABLED);
        }
    }

    protected void render(LoginCredentials loginCredentials)
    {
        createAndRenderMessage(MsgKey.RENDER_CLI_USERNAME, loginCredentials.getUserName());
        // A null or empty password shows as blank and any other as PASSWORD_MASK, so the real
        // value is never printed.
        createAndRenderMessage(MsgKey.RENDER_CLI_PASSWORD, isEmpty(loginCredentials.getPassword()) ? ""
                : PASSWORD_MASK);
    }

    public void render(ScheduleListResult scheduleListResult) {
        // Prints one fixed English line per schedule name, without a localized message key.
        for (ScheduleStatusInfo ssi : scheduleListResult.getSchedules()) {
            render("schedule: " + ssi.getScheduleCreateInfo().getName());
        }
    }

    public void render(DiagArtifactWriter.WriteArtifactsResult writeArtifactResult) {
        // Prints the "empty" message when nothing was written, otherwise one line per written file
        // path, in the map's key order.
        if (writeArtifactResult.getWrittenArtifacts().isEmpty()) {
            createAndRenderMessage(MsgKey.RENDER_CLI_DIAG_ARTIFACT_EMPTY);
        } else {
            for (File artifactFile : writeArtifactResult.getWrittenArtifacts().keySet()) {
                createAndRenderMessage(MsgKey.RENDER_CLI_DIAG_ARTIFACT_FILE, artifactFile.getPath());
            }
        }
    }

    /**
     * Prefers the exception's result, then its operation status, and only when both are missing
     * prints its localized message, after a debug log entry with the exception.
     */
    public void render(SmoException smoException)
    {
        if (smoException.getSmoResult() != null)
        {
            render(smoException.getSmoResult());
        }
        else if (smoException.getOperationStatus() != null)
        {
            render(smoException.getOperationStatus());
        }
        else
        {
            logger.debug(MsgKey.UI_CLI_INVOCATION_ERROR, smoException, smoException.getLocalizedMessage());
            render(smoException.getLocalizedMessage());
        }
    }

    protected void printErrorLine(String line)
    {
        // Error lines carry the same indent prefix as normal lines, so nested failures line up
        // with their section.
        err.println(indent + line);
    }

    public void printLine(String line)
    {
        // Public so collaborators can print lines at the current indent without going through a
        // message key.
        out.println(indent + line);
    }

    /**
     * The boolean parameter shadows the indent field inside this method; pushIndent and popIndent
     * still change the field.
     */
    protected void printInfoNotAvailable(MsgKey m, boolean indent)
    {
        if (indent)
        {
            createAndRenderMessage(m);
            pushIndent();
            createAndRenderMessage(MsgKey.RENDER_CLI_NOT_AVAILABLE);
            popIndent();
        }
        else
        {
            // The heading key is localized with an empty argument, and the "not available" text is
            // appended directly after it on the same line.
            render(MessageBundle.localizeMessage(m, "") + MessageBundle.localizeMessage(MsgKey.RENDER_CLI_NOT_AVAILABLE));
        }
    }

    public void pushIndent()
    {
        // For example, an indent of two spaces becomes four.
        indent += INDENT_SPACES;
    }

    public void popIndent()
    {
        // Removes two characters from the front, so four spaces become two; calling it with an
        // empty indent throws StringIndexOutOfBoundsException, so each call must follow a matching
        // pushIndent.
        indent = indent.substring(INDENT_SPACES.length());
    }

    public void setVerbose(boolean isVerbose)
    {
        // Affects the log level filter and the verbose columns and sections of later calls.
        this.isVerbose = isVerbose;
    }

    public void setQuiet(boolean isQuiet)
    {
        // Raises the log threshold to ERROR unless verbose is also set, since verbose is checked
        // first.
        this.isQuiet = isQuiet;
    }

    protected void setOut(PrintStream out)
    {
        // Replaces only the normal stream; error lines keep going to the stream given at
        // construction.
        this.out = out;
    }

    private String formatCalendar(Calendar calendar)
    {
        // A missing calendar gives an empty string, so optional dates print as blank values.
        if (calendar == null)
        {
            return "";
        }
        return formatDate(calendar.getTime());
    }

    private String formatDate(Date date)
    {
        // Unlike the list tables, this form adds the time zone name, for example a date, a time to
        // the second and a zone such as UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");
        return sdf.format(date);
    }

    /**
     * Asks a yes or no question on standard input; returning normally means the user agreed, and
     * any other answer ends the command with an exception.
     */
    public void confirm(String message)
    {
        // Writes straight to System.out without a newline, so the answer is typed on the prompt
        // line, whatever stream out points to.
        System.out.print(message);

        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(System.in));

        try
        {
            String userInput = bufferedReader.readLine();
            // End of input (null) counts as a refusal, as does anything other than Y or y after
            // trimming, and both throw SmoException with the localized cancel text.
            if (userInput == null || !userInput.trim().equalsIgnoreCase(CONFIRM_YES))
            {
                throw new SmoException(MessageBundle.localizeMessage(MsgKey.UI_CLI_USER_CANCELLED));
            }
        }
        catch (IOException e)
        {
            // A read failure is rethrown unchecked with the IOException as its cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the whole plugin listing as one multi-line string and prints it with a single render
     * call.
     */
    public void render(PluginListResult pluginListResult)
    {
        StringBuilder sb = new StringBuilder("plugin list result");
        sb.append("\n" + pluginSection("policy plugins", pluginListResult.getPolicyPlugins()));
        sb.append("\n" + pluginSection("pre plugins", pluginListResult.getPrePlugins()));
        sb.append("\n" + pluginSection("post plugins", pluginListResult.getPostPlugins()));
        sb.append("\n\ninfo/warning/error section");
        // Raises the indent only while the error lines are built, so they carry one embedded
        // level; the level is popped before printing.
        pushIndent();
        if (pluginListResult.getErrorCode() == 0)
        {

            sb.append("\n" + indent + "no errors/warnings reported");

        }
        else
        {
            // A non-zero error code splits the error text on newlines and indents each part.
            String lines[] = pluginListResult.getErrorString().split("\n");
            for (String s : lines)
            {
                sb.append("\n" + indent + s);
            }
        }
        popIndent();
        // printLine prefixes the current indent only to the first line; the following lines carry
        // only the spaces embedded while building.
        render(sb.toString());
    }

    /**
     * Returns the section text without printing it: the header is built one level deeper than the
     * caller's indent and each plugin path two levels deeper, and both levels are popped before
     * returning.
     */
    private String pluginSection(String header, List<PluginArtifactInfo> plugins)
    {
        pushIndent();
        StringBuilder sb = new StringBuilder(indent + header);

        pushIndent();
        // A null or empty plugin list gives a fixed "no plugins defined" line instead of paths.
        if ((plugins == null) || (plugins.size() == 0))
        {
            sb.append("\n" + indent + "no plugins defined");
        }
        else
        {

            for (PluginArtifactInfo pa : plugins)
            {
                sb.append("\n" + indent + pa.getPath());
            }
        }
        popIndent();
        popIndent();
        return sb.toString();
    }

    public void render(PluginCheckResult pluginCheckResult)
    {
        // Each check line is built one level deeper than the indent in effect at entry, and the
        // whole text is printed with one render call.
        StringBuilder sb = new StringBuilder("Checking plugin directory structure ...");
        pushIndent();
        List<String> result = pluginCheckResult.getCheckResult();
        if (result != null)
        {
            for (String s : result)
            {
                sb.append("\n" + indent + s);
            }
        }
        popIndent();
        render(sb.toString());
    }

    /**
     * Renders the RestorePlan to send to stdout
     * 
     * @param restorePlan
     *            the RestorePlan object to render
     * @param isPreview
     *            true if we are getting the simulated RestorePlan, false if we are getting a ResultRestorePlan
     */
    protected void render(RestorePlan restorePlan, boolean isPreview)
    {
        if (restorePlan != null)
        {
            int maxFilesToDisplay;
            try
            {
                // The limit on displayed files comes from configuration; a negative value or any
                // runtime exception while reading it falls back to the setting's default value.
                maxFilesToDisplay = ConfigManager.getConfigManager().getConfigAsInt(
                        ConfigEnum.RESTORE_PLAN_MAX_FILES_DISPLAYED);
                if (maxFilesToDisplay < 0)
                {
                    maxFilesToDisplay = (Integer) ConfigEnum.RESTORE_PLAN_MAX_FILES_DISPLAYED
                            .getDefaultValue();
                }
            }
            catch (RuntimeException e)
            {
                maxFilesToDisplay = (Integer) ConfigEnum.RESTORE_PLAN_MAX_FILES_DISPLAYED.getDefaultValue();
            }
            // The plan renderer gets the plan and the file limit, and returns the finished text
            // for either the preview or the review form.
            RestorePlanRenderer restorePlanRenderer = new RestorePlanRenderer(restorePlan, maxFilesToDisplay);
            String myOutput;
            if (isPreview)
            {
                myOutput = restorePlanRenderer.renderPreviewRestorePlan(true);
            }
            else
            {
                myOutput = restorePlanRenderer.renderReviewRestorePlan(true);
            }
            render(myOutput);
        }
    }

    /**
     * render Restore result, this is used in restore preview and restore.
     */
    public void render(RestoreResult[] restoreResults, boolean isPreview)
    {
        // Merges the restore plans of all results and prints them; a null or empty array prints
        // nothing, not even the blank line.
        if (restoreResults == null || restoreResults.length == 0)
        {
            return;
        }

        // Set when any result carries a RestoreError; it only affects output in preview mode.
        boolean containsError = false;
        Collection<RestorePlan> restorePlans = new ArrayList<RestorePlan>();
        for (RestoreResult restoreResult : restoreResults)
        {
            RestorePlan restorePlan = null;
            // A result with no error gives its own plan, one with a RestoreError gives the plan
            // stored in that error, and any other error gives no plan.
            if (restoreResult.getClientAccessibleError() == null)
            {
                restorePlan = restoreResult.getRestorePlan();
            }
            else if (restoreResult.getClientAccessibleError() instanceof RestoreError)
            {
                RestoreError restoreError = (RestoreError) restoreResult.getClientAccessibleError();
                restorePlan = restoreError.getRestorePlan();
                containsError = true;
            }
            if (restorePlan != null)
            {
                restorePlans.add(restorePlan);
            }
        }

        // For example, in preview mode three results where one carries a RestoreError print the
        // unable-to-fast-restore message first, then the merged plan.
        if (isPreview && containsError)
        {
            render(MessageBundle.localizeMessage(MsgKey.RENDER_CLI_RESTORE_UNABLE_TO_FAST_RESTORE));
        }

        render("");
        // RestorePlan.merge combines all collected plans into the one plan passed to render.
        RestorePlan restorePlan = RestorePlan.merge(restorePlans);
        render(restorePlan, isPreview);
    }

    // ////////////////////////////////////////
    // rendering clone split information
    // ///////////////////////////////////////

    public void render(SplitEstimateResult estimateResult)
    {
        // A zero error code prints the start date, age and the available, shared and required
        // space figures; any other code prints only the failure text.
        if (estimateResult.getErrorCode() == 0)
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_SPLIT_START_DATE, formatCalendar(estimateResult
                    .getCloneStartDate()));
            createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_SPLIT_AGE, estimateResult.getCloneAge());
            createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_SPLIT_AVAILABLE_SPACE, estimateResult
                    .getSpaceAvailable());
            createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_SPLIT_SHARED_SPACE, estimateResult
                    .getSpaceSharedWithParent());
            createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_SPLIT_REQUIRED_SPACE, estimateResult
                    .getSpaceTakenByClone());
        }
        else
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_SPLIT_FAILURE, estimateResult.getErrorString());
        }
    }

    public void render(SplitStatusResult statusResult)
    {
        if (statusResult.getErrorCode() == 0)
        {
            // Progress and localized status share one message line.
            createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_SPLIT_STATUS, statusResult.getProgress(),
                    statusResult.getOperationStatus().toLocalizedString());
        }
        else
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_SPLIT_FAILURE, statusResult.getErrorString());
        }
    }

    public void render(CloneSplitResult splitResult)
    {
        if (splitResult.getErrorCode() == 0)
        {
            // On success the progress, status and stage are printed, followed by the overall log
            // messages, or a "none" line when there are none.
            createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_SPLIT_RESULT, splitResult.getProgress(),
                    splitResult.getOperationStatus().toLocalizedString(), splitResult.getStage());
            renderOperationLogMessages(splitResult.getOverallLogMessage());

        }
        else
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_SPLIT_FAILURE, splitResult.getErrorString());
        }
    }

    public void render(SplitStartResult splitStartResult)
    {
        if (splitStartResult.getErrorCode() == 0)
        {
            // On success the operation id and split label are passed to the start message as
            // returned; otherwise only the failure text is printed.
            createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_SPLIT_START_SUCCESS, splitStartResult
                    .getOperationId(), splitStartResult.getSplitLabel());
        }
        else
        {
            createAndRenderMessage(MsgKey.RENDER_CLI_CLONE_SPLIT_FAILURE, splitStartResult.getErrorString());
        }
    }
}
