/*
 * Formats server results, log messages, backup listings and profile details as indented, localized
 * text lines, and asks yes/no questions on standard input. Every rendered line goes through
 * printLine, which adds the current indent and also logs the line at debug level; only the confirm
 * prompt bypasses it. Nested sections call pushIndent before their children and popIndent after,
 * so each push must be matched by exactly one pop. The verbose and quiet flags, set after
 * construction, decide which log levels are shown and whether repository details and backup clone
 * and verify sections are printed.
 */
package com.soltevo.dlm.ui.cli;

import com.soltevo.dlm.api.soap.BackupInfo;
import com.soltevo.dlm.api.soap.BackupListResult;
import com.soltevo.dlm.api.soap.CheckResult;
import com.soltevo.dlm.api.soap.CloneInfo;
import com.soltevo.dlm.api.soap.CloneTemplateResult;
import com.soltevo.dlm.api.soap.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.DatabaseInfo;
import com.soltevo.dlm.api.soap.DatafileInfo;
import com.soltevo.dlm.api.soap.DumpResult;
import com.soltevo.dlm.api.soap.FileSystemInfo;
import com.soltevo.dlm.api.soap.FilerInfo;
import com.soltevo.dlm.api.soap.HostInfo;
import com.soltevo.dlm.api.soap.LogListResult;
import com.soltevo.dlm.api.soap.LogMessage;
import com.soltevo.dlm.api.soap.LoginCredentials;
import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.OperationStatus;
import com.soltevo.dlm.api.soap.ProfileInfo;
import com.soltevo.dlm.api.soap.ProfileListInfo;
import com.soltevo.dlm.api.soap.ProfileListResult;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.api.soap.SnapshotInfo;
import com.soltevo.dlm.api.soap.TablespaceInfo;
import com.soltevo.dlm.api.soap.VerifyInfo;
import com.soltevo.dlm.api.soap.VersionResult;
import com.soltevo.dlm.api.soap.VolumeInfo;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.ui.facade.ResultRenderer;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;
import com.soltevo.dlm.utilities.SMOVersion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Output and indent handling are protected so a subclass can redirect lines by overriding
 * printLine.
 */
public class CliResultRenderer implements ResultRenderer {
    private static final MessageManager MESSAGE_MANAGER = MessageManager.getInstance();
    private static final SMOLogger logger = SMOLogger.getLogger(CliResultRenderer.class);
    private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();

    /**
     * Each indent level adds these two spaces, and popIndent removes exactly this many characters.
     */
    private static final String INDENT_SPACES = "  ";

    /**
     * Used only by printLine, so a subclass that overrides printLine may pass null here.
     */
    private PrintStream out;
    /**
     * Current line prefix: empty at top level, two more spaces per open pushIndent.
     */
    protected String indent;
    /**
     * Verbose wins over quiet when shouldRenderLogMessage picks the threshold.
     */
    private boolean isVerbose;
    private boolean isQuiet;

    /**
     * confirm accepts only this letter, compared ignoring case after trimming.
     */
    private static final String CONFIRM_YES = "Y";

    /**
     * A fixed mask, so the printed text does not depend on the password's length.
     */
    private static final String PASSWORD_MASK = "********";

    /**
     * Shared across prompts so that input buffered past the first line is kept for later ones.
     */
    private static BufferedReader stdinReader;

    /**
     * Writes to the process's standard output.
     */
    public CliResultRenderer() {
        this(System.out);
    }

    public CliResultRenderer(PrintStream printStream) {
        this.out = printStream;
        this.indent = "";
    }

    public void render(String message) {
        printLine(message);
    }

    public void render(LogListResult logListResult) {
        render(logListResult.getMessages());
    }

    /**
     * Picks the lowest level to show (INFO when verbose, ERROR when quiet, else the configured
     * console level) and shows a message whose level compares at or above it; in quiet mode, for
     * example, only messages at ERROR or higher pass.
     */
    private boolean shouldRenderLogMessage(String messageLevelStr) {
        LogLevel messageLevel = LogLevel.fromString(messageLevelStr);
        LogLevel minLevelToPrint;

        if(isVerbose) {
            minLevelToPrint = LogLevel.INFO;
        }
        else  {
            // Quiet prints errors only; otherwise use the configured console level.
            if( isQuiet ) {
                minLevelToPrint = LogLevel.ERROR;
            }
            else {
                // The cast assumes the console level setting holds a LogLevel; any other type
                // throws ClassCastException here.
                minLevelToPrint = (LogLevel)CONFIG_MANAGER.getConfig(ConfigManager.ConfigEnum.CONSOLE_LEVEL);
            }
        }

        // if minLevelToPrint <= messageLevel we should print
        return minLevelToPrint.compareTo(messageLevel) <= 0;
    }

    /**
     * A null array prints nothing; each message is skipped if it has no localized text or falls
     * below the current threshold, and the rest print in array order.
     */
    public void render(LogMessage[] messages) {
        if (messages == null) {
            return;
        }

        for (LogMessage message : messages) {
            if (message.getLocalizedMessage() == null || !shouldRenderLogMessage(message.getLogLevel())) {
                continue;
            }

            printLine(formatLogMessage(message));
        }
    }

    public void renderLocalMessages(LogMessage[] messages) {
        // This function is not relevant to the command line interface.
    }

    /**
     * OUTPUT-level messages are printed as raw text through their own template; all others show
     * the code and level, each padded by Utils.paddedToString to width 5, before the text. A null
     * code is shown as 0. Static so other classes can format log lines the same way.
     */
    public static String formatLogMessage(LogMessage logMessage) {
        int code = logMessage.getCode() == null? 0 : logMessage.getCode();

        if (logMessage.getLogLevel().equals(LogLevel.OUTPUT.toString())) {
            return MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_RAW_OUTPUT, logMessage.getLocalizedMessage());
        } else {
            return MESSAGE_MANAGER.getLocalizedMessage(
                    MsgKey.RENDER_CLI_LOG_MESSAGE,
                    Utils.paddedToString(code, 5),
                    Utils.paddedToString(logMessage.getLogLevel(),5),
                    logMessage.getLocalizedMessage());
        }
    }

    /**
     * Verbose mode adds the change id and build date to the local version number.
     */
    public void render(VersionResult versionResult) {
        // SMO server versionresult is ignored in favor of local version information
        if (isVerbose) {
            printLine(MESSAGE_MANAGER.getLocalizedMessage(
                    MsgKey.RENDER_CLI_VERSION_VERBOSE,
                    SMOVersion.VERSION,
                    SMOVersion.CHANGEID,
                    SMOVersion.BUILD_DATE));
        } else {
            printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_VERSION, SMOVersion.VERSION));
        }
    }

    /**
     * A non-zero error code prints a failure line with the padded code and error text, including
     * the operation id when there is one; a zero code prints success with the id, or the literal
     * MISSING ID when it is absent.
     */
    public void render(SMOResult result) {
        // Asserts run only with assertions enabled; otherwise a null result fails at getErrorCode
        // below.
        assert result != null : "Server should never return a null SMOResult";

        if (result.getErrorCode() != 0) {
            OperationId operationId = result.getOperationId();

            if (operationId == null) {
                printLine(MESSAGE_MANAGER.getLocalizedMessage(
                        MsgKey.RENDER_CLI_FAILURE_NO_ID,
                        Utils.paddedToString(result.getErrorCode(), 5),
                        result.getErrorString()));
            } else {
                printLine(MESSAGE_MANAGER.getLocalizedMessage(
                        MsgKey.RENDER_CLI_FAILURE_ID,
                        result.getOperationId().getRawId(),
                        Utils.paddedToString(result.getErrorCode(), 5),
                        result.getErrorString()));
            }
        } else {
            String id = result.getOperationId() == null ? "MISSING ID" : result.getOperationId().getRawId();
            printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_SUCCESS, id));
        }
    }

    /**
     * A null or empty list prints the no-backups message. A delimiter goes between backups and,
     * when isMore is true, also after the last, so two backups with isMore false print backup,
     * delimiter, backup, and with isMore true one more delimiter follows.
     */
    public void render(BackupListResult backupListResult) {
        // Counts backups already printed, so the delimiter check can tell the last one.
        int i=0;
        BackupInfo[] backups = backupListResult.getBackups();

        if (backups == null || backups.length == 0) {
            printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_NO_BACKUPS));
            return;
        }

        for (BackupInfo backupInfo : backups) {
            render(backupInfo);
            i++;

            if (i < backups.length || backupListResult.isMore()) {
                printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_DELIMITER));
            }
        }
    }

    /**
     * The XML is printed with a single printLine call, so only its first line gets the indent
     * prefix.
     */
    public void render(CloneTemplateResult cloneTemplateResult) {
        printLine(cloneTemplateResult.getCloneSpecXml());
    }

    /**
     * Status codes are 0 success, 1 failed, 2 running and 3 incomplete, matching statusToString.
     * The id comes from the target operation result and is shown as NULL when absent.
     */
    public void render(OperationStatus status) {
        logger.internal("Rendering - Operation status: " + status.getStatus());

        // The target result must be non-null, since its id is read before the status is examined.
        SMOResult result = status.getTargetOperationResult();
        OperationId id = result.getOperationId();
        String stringId = (id == null) ? "NULL" : id.getRawId();

        switch (status.getStatus()) {
            case 0:
                printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_SUCCESS, stringId));
                break;

            case 1:
                if (id == null) {
                    printLine(MESSAGE_MANAGER.getLocalizedMessage(
                            MsgKey.RENDER_CLI_FAILURE_NO_ID,
                            Utils.paddedToString(result.getErrorCode(), 5),
                            result.getErrorString()));
                } else {
                    printLine(MESSAGE_MANAGER.getLocalizedMessage(
                            MsgKey.RENDER_CLI_FAILURE_ID,
                            stringId,
                            Utils.paddedToString(result.getErrorCode(), 5),
                            result.getErrorString()));

                }
                break;

            case 3:
                printLine(MESSAGE_MANAGER.getLocalizedMessage(
                        MsgKey.RENDER_CLI_INCOMPLETE_ID,
                        stringId, Utils.paddedToString(result.getErrorCode(), 5),
                        result.getErrorString()));
                break;

            case 2:
                printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_RUNNING, stringId));
                break;

            // An unknown status prints nothing; the assert fires only when assertions are enabled.
            default:
                assert false : "Unknown operation status value: " + status.getStatus();
                break;
        }
    }

    /**
     * The profile name is always printed; repository details follow one level deeper only in
     * verbose mode.
     */
    public void render(ProfileListInfo profile) {
        printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_PROFILE_NAME, profile.getProfileName()));
        if (isVerbose) {
            pushIndent();
            render(profile.getRepoInfo());
            popIndent();
        }
    }

    /**
     * A null profile array prints the no-profiles message, while an empty array prints nothing at
     * all.
     */
    public void render(ProfileListResult profileList) {
        if (profileList.getProfiles() == null) {
            printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_NO_PROFILES));
        } else {

            for (ProfileListInfo profile : profileList.getProfiles()) {
                render(profile);
            }
        }
    }

    /**
     * Prints one backup: id, status, mount state, label, comment, optional RMAN tag, times and
     * verify status, then database, tablespace and datafile lines, host, and filer, volume and
     * snapshot lines, each nesting one indent level deeper. Operation id and status must be
     * non-null. Verbose mode appends clone and verify sections.
     */
    public void render(BackupInfo backupInfo) {
        printLine(MESSAGE_MANAGER.getLocalizedMessage(
                MsgKey.RENDER_CLI_BACKUP_ID,
                backupInfo.getOperationId().getRawId()));
        printLine(MESSAGE_MANAGER.getLocalizedMessage(
                MsgKey.RENDER_CLI_BACKUP_STATUS,
                statusToString(backupInfo.getOperationStatus().getStatus())));
        if(backupInfo.isMounted()) {
            printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_BACKUP_MOUNT_STATUS_MOUNTED));
        }
        else {
            printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_BACKUP_MOUNT_STATUS_NOT_MOUNTED));
        }
        printLine(MESSAGE_MANAGER.getLocalizedMessage(
                MsgKey.RENDER_CLI_BACKUP_LABEL,
                Utils.nullSafeString(backupInfo.getLabel())));
        printLine(MESSAGE_MANAGER.getLocalizedMessage(
                MsgKey.RENDER_CLI_BACKUP_COMMENT,
                Utils.nullSafeString(backupInfo.getComment())));

        // The RMAN tag line is omitted entirely when the tag is empty.
        if (!Utils.isEmpty(backupInfo.getRmanTag())) {
            printLine(MESSAGE_MANAGER.getLocalizedMessage(
                    MsgKey.RENDER_CLI_BACKUP_RMAN_TAG,
                    Utils.nullSafeString(backupInfo.getRmanTag())));
        }

        // formatCalendar returns an empty string for a missing date, so the line still prints with
        // a blank value.
        printLine(MESSAGE_MANAGER.getLocalizedMessage(
                MsgKey.RENDER_CLI_BACKUP_START_TIME,
                formatCalendar(backupInfo.getStartDate())));
        printLine(MESSAGE_MANAGER.getLocalizedMessage(
                MsgKey.RENDER_CLI_BACKUP_END_TIME,
                formatCalendar(backupInfo.getEndDate())));
        printLine(MESSAGE_MANAGER.getLocalizedMessage(
                MsgKey.RENDER_CLI_BACKUP_VERIFY_STATUS,
                backupInfo.getVerifyStatus()));

        DatabaseInfo databaseInfo = backupInfo.getDatabaseInfo();

        if( databaseInfo != null ) {
            printLine(MESSAGE_MANAGER.getLocalizedMessage(
                    MsgKey.RENDER_CLI_BACKUP_DATABASE,
                    databaseInfo.getName()));

            pushIndent();

            // Tablespace and datafile arrays are iterated directly and must be non-null.
            for (TablespaceInfo tablespace : databaseInfo.getTablespaces()) {
                printLine(MESSAGE_MANAGER.getLocalizedMessage(
                        MsgKey.RENDER_CLI_BACKUP_TABLESPACE,
                        tablespace.getName()));
                pushIndent();
                for (DatafileInfo datafile : tablespace.getDatafiles()) {
                    printLine(MESSAGE_MANAGER.getLocalizedMessage(
                            MsgKey.RENDER_CLI_BACKUP_DATAFILE,
                            datafile.getName(),
                            datafile.getStatus()));

                }
                popIndent();
            }

            popIndent();
        }

        // Host Information
        render(backupInfo.getHostInfo());

        // Filer, volume and snapshot arrays must be non-null; an empty array prints no lines for
        // that level.
        for (FilerInfo filerInfo : backupInfo.getFilerInfos()) {
            printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_BACKUP_FILER, filerInfo.getName()));

            pushIndent();

            for (VolumeInfo vol : filerInfo.getVolumes()) {
                printLine(MESSAGE_MANAGER.getLocalizedMessage(
                        MsgKey.RENDER_CLI_BACKUP_VOLUME,
                        vol.getName()));

                pushIndent();

                for (SnapshotInfo snap : vol.getSnapshots()) {
                    printLine(MESSAGE_MANAGER.getLocalizedMessage(
                            MsgKey.RENDER_CLI_BACKUP_SNAPSHOT,
                            snap.getName()));
                }

                popIndent();

            }

            popIndent();
        }

        // verbose backup output
        if (isVerbose) {
            // Section headers for clones and verifies print even when there are none, followed by
            // nothing.
            printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_BACKUP_CLONES));
            pushIndent();

            // Each clone needs a non-null operation id and status; its host block prints one level
            // under the clone id.
            for (CloneInfo cloneInfo : backupInfo.getCloneInfos()) {
                printLine(MESSAGE_MANAGER.getLocalizedMessage(
                        MsgKey.RENDER_CLI_BACKUP_CLONE_ID,
                        cloneInfo.getOperationId().getRawId()));
                pushIndent();

                printLine(MESSAGE_MANAGER.getLocalizedMessage(
                        MsgKey.RENDER_CLI_BACKUP_STATUS,
                        statusToString(cloneInfo.getOperationStatus().getStatus())));
                printLine(MESSAGE_MANAGER.getLocalizedMessage(
                        MsgKey.RENDER_CLI_BACKUP_CLONE_SID,
                        cloneInfo.getSid()));
                printLine(MESSAGE_MANAGER.getLocalizedMessage(
                        MsgKey.RENDER_CLI_BACKUP_CLONE_LABEL,
                        cloneInfo.getLabel()));
                printLine(MESSAGE_MANAGER.getLocalizedMessage(
                        MsgKey.RENDER_CLI_BACKUP_START_TIME,
                        formatCalendar(cloneInfo.getStartDate())));
                printLine(MESSAGE_MANAGER.getLocalizedMessage(
                        MsgKey.RENDER_CLI_BACKUP_END_TIME,
                        formatCalendar(cloneInfo.getEndDate())));

                // Host Info
                render(cloneInfo.getHostInfo());

                popIndent();
            }
            popIndent();

            printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_BACKUP_VERIFIES));
            pushIndent();

            // Each verify needs a non-null operation id and status.
            for (VerifyInfo verifyInfo : backupInfo.getVerifyInfos()) {
                printLine(MESSAGE_MANAGER.getLocalizedMessage(
                        MsgKey.RENDER_CLI_BACKUP_VERIFY_ID,
                        verifyInfo.getOperationId().getRawId()));
                pushIndent();

                printLine(MESSAGE_MANAGER.getLocalizedMessage(
                        MsgKey.RENDER_CLI_BACKUP_STATUS,
                        statusToString(verifyInfo.getOperationStatus().getStatus())));
                printLine(MESSAGE_MANAGER.getLocalizedMessage(
                        MsgKey.RENDER_CLI_BACKUP_START_TIME,
                        formatCalendar(verifyInfo.getStartDate())));
                printLine(MESSAGE_MANAGER.getLocalizedMessage(
                        MsgKey.RENDER_CLI_BACKUP_END_TIME,
                        formatCalendar(verifyInfo.getEndDate())));
                printLine(MESSAGE_MANAGER.getLocalizedMessage(
                        MsgKey.RENDER_CLI_BACKUP_VERIFY_RESULT,
                        verifyInfo.getVerifyStatus()));
                printLine(MESSAGE_MANAGER.getLocalizedMessage(
                        MsgKey.RENDER_CLI_BACKUP_VERIFY_OUTPUT,
                        verifyInfo.getVerifyOutput()));
                popIndent();
            }
            popIndent();
        }
    }

    /**
     * The cast selects the SMOResult overload; without it the call would resolve to this method
     * again and recurse.
     */
    public void render(CheckResult checkResult) {
        render((SMOResult) checkResult);
    }

    public void render(DumpResult dumpResult) {
        printLine(MESSAGE_MANAGER.getLocalizedMessage(
                MsgKey.RENDER_CLI_DUMP_FILE_CREATED,
                dumpResult.getDumpFileHost(),
                dumpResult.getDumpFilePath()));
    }

    /**
     * A null host prints nothing; otherwise the host name, then each file system one level deeper,
     * whose array must be non-null.
     */
    private void render(HostInfo hostInfo) {
        if (hostInfo != null) {
            printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_BACKUP_HOST ,
                    hostInfo.getName()));
            pushIndent();

            for (FileSystemInfo fileSystemInfo : hostInfo.getFileSystems()) {
                printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_BACKUP_FILE_SYSTEM,
                        fileSystemInfo.getName()));
            }

            popIndent();
        }
    }

    /**
     * Prints target database, repository, RMAN and ASM sections, each as a header with its details
     * one level deeper, then OS account and retention count. A missing ASM entry prints an
     * explicit no-ASM line.
     */
    public void render(ProfileInfo profileInfo) {
        printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_PROFILE_NAME, profileInfo.getProfileName()));
        printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_TARGET_DB_INFO));
        pushIndent();
        render( profileInfo.getTargetDbInfo() );
        popIndent();

        printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_REPO_INFO));
        pushIndent();
        render( profileInfo.getRepositoryInfo() );
        popIndent();

        printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_RMAN_INFO));
        pushIndent();
        render( profileInfo.getRmanInfo() );
        popIndent();

        printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_ASM_INFO));
        pushIndent();
        if( profileInfo.getAsmDbInfo() == null ) {
            printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_ASM_INFO_NO_ASM));
        }
        else {
            render( profileInfo.getAsmDbInfo() );
        }
        popIndent();

        printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_OS_ACCOUNT, profileInfo.getOracleOsAccount()));
        printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_RETAIN, profileInfo.getBackupsToRetain()));
    }

    /**
     * A null value prints nothing, leaving the caller's section header on its own; otherwise name,
     * SID, host and port, then the credentials, which must be non-null.
     */
    protected void render(DatabaseConnectionInfo dbInfo) {
        if( dbInfo != null ) {
            printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_DB_INFO_DB_NAME, dbInfo.getDbName()));
            printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_DB_INFO_SID, dbInfo.getSid()));
            printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_DB_INFO_HOST_NAME, dbInfo.getHostName()));
            printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_DB_INFO_PORT, dbInfo.getPort()));
            render( dbInfo.getLoginCredentials() );
        }
    }

    /**
     * Three cases: no RMAN settings, control-file mode with a single line, or recovery catalog
     * mode with TNS name and credentials.
     */
    protected void render(RMANConnectionInfo rmanInfo) {
        if( rmanInfo == null ) {
            printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_RMAN_INFO_NO_RMAN));
        }
        else if ( rmanInfo.isUseControlFile() ) {
            printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_RMAN_INFO_CONTROL_FILE));
        }
        else {
            printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_RMAN_INFO_RECOVERY_CATALOG));
            printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_RMAN_INFO_TNS_NAME, rmanInfo.getTnsName()));
            render( rmanInfo.getLoginCredentials() );
        }
    }

    /**
     * The password itself is never printed, only its masked form.
     */
    protected void render(LoginCredentials loginCredentials) {
        printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_USERNAME, loginCredentials.getUserName()));
        printLine(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.RENDER_CLI_PASSWORD, maskPassword(loginCredentials.getPassword())));
    }

    /**
     * When Utils.isEmpty reports the password empty, an empty value is shown so the output shows
     * none is set; any other password shows the fixed mask.
     */
    private static String maskPassword(String password) {
        return Utils.isEmpty(password) ? "" : PASSWORD_MASK;
    }

    /**
     * Prefers the attached SMOResult, then the operation status; with neither, the error is only
     * logged and nothing is printed to the output stream.
     */
    public void render(SmoException smoException) {
        if (smoException.getSmoResult() != null) {
            render(smoException.getSmoResult());
        } else if (smoException.getOperationStatus() != null) {
            render(smoException.getOperationStatus());
        } else {
            logger.error(
                    MsgKey.UI_CLI_INVOCATION_ERROR,
                    smoException.getLocalizedMessage(),
                    smoException);
        }
    }

    /**
     * Writes the indented line to the output stream and the same text to the debug log.
     */
    protected void printLine(String line) {
        out.println(indent + line);
        logger.debug(MsgKey.LOG_RENDER, indent + line);
    }

    protected void pushIndent() {
        indent += INDENT_SPACES;
    }

    protected void popIndent() {
        // Calling this more often than pushIndent throws StringIndexOutOfBoundsException once the
        // prefix is empty.
        indent = indent.substring(INDENT_SPACES.length());
    }

    /**
     * Read at render time, so changes affect only later output.
     */
    public void setVerbose(boolean verbose) {
        isVerbose = verbose;
    }

    public void setQuiet(boolean quiet) {
        isQuiet = quiet;
    }

    protected void setOut(PrintStream out) {
        this.out = out;
    }

    /**
     * Maps the same status codes handled in render(OperationStatus) to fixed English words; an
     * unknown code returns null when assertions are disabled.
     */
    private String statusToString(int soapStatus) {
        switch (soapStatus) {
            case 0:
                return "SUCCESS";
            case 1:
                return "FAILED";
            case 2:
                return "RUNNING";
            case 3:
                return "INCOMPLETE";
            default:
                assert false : "Bad soap status int value";
                return null;
        }
    }

    /**
     * A null calendar gives an empty string, so missing start or end times print blank.
     */
    private String formatCalendar(Calendar calendar) {
        if (calendar == null) {
            return "";
        }

        return formatDate(calendar.getTime());
    }

    /**
     * A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. It
     * prints year-month-day with 24-hour time to the second in the JVM's default time zone.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return sdf.format(date);
    }

    /**
     * Prints the prompt to System.out rather than the configured stream, without a newline, and
     * reads one line. It returns normally only on a yes; any other answer or end of input throws
     * SmoException, and an IOException is rethrown as RuntimeException.
     */
    public void confirm(String message) {
        System.out.print(message);
        // The reader is created lazily on first use and shared by all instances; this check is not
        // synchronized.
        if (stdinReader == null) {
            stdinReader = new BufferedReader(new InputStreamReader(System.in));
        }
        BufferedReader bufferedReader = stdinReader;
        try {
            String inputLine = bufferedReader.readLine();
            // End of input counts as a refusal
            String userInput = inputLine == null ? "" : inputLine.trim();

            // For example, a reply of " y " trims to "y" and is accepted, while "yes" is rejected.
            if (!userInput.equalsIgnoreCase(CONFIRM_YES)) {
                throw new SmoException(logger.localizeMessage(MsgKey.UI_CLI_USER_CANCELLED));
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
