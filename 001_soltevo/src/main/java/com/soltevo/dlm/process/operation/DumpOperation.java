/*
 * Gathers diagnostic data about the host, the client or server install, the target database, its
 * ASM instance and the repository, and writes it to a detailed text file and a shorter summary
 * text file, both packed into a jar. doExecute drives the flow: initialize prepares directories
 * and profile data, loadXML reads the two XML dump specifications, the two output streams are
 * opened, each section runs in a fixed order, the streams are closed, and createDumpResultFile
 * builds the jar and removes the temporary files. Every section writes through the shared
 * dumpOutputFileStream and dumpSummaryOutputFileStream, so section methods only work between
 * opening and closing those streams. Each command in a spec is picked for the current platform by
 * getPlatformSpecificName and has its ${...} placeholders filled by replaceVariablesWithValues. A
 * failure inside a section is logged and written into the output, and the dump goes on.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellExecutor;
import com.soltevo.common.execution.ShellExecutorFactory;
import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.FileSecurityDescriptor;
import com.soltevo.common.platform.FileSecurityDescriptor.AccessControl;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.platform.windows.OperatingSystemImpl;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.common.util.StringUtils;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.api.soap.DumpResult;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.JarFileCreator;
import com.soltevo.dlm.common.branding.BrandManager;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.specs.DumpSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType;
import com.soltevo.dlm.process.common.specs.xmlbeans.DumpSpecificationDocument.DumpSpecification;
import com.soltevo.dlm.process.common.specs.xmlbeans.HostType;
import com.soltevo.dlm.process.common.specs.xmlbeans.PlatformDependentTaskType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.processing.LogMessage;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.ui.cli.DynamicTableWriter;
import com.soltevo.dlm.ui.cli.Table;
import com.soltevo.dlm.ui.user.UserPersistenceManager;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.ConfigManager.ConfigEnum;
import com.soltevo.dlm.utilities.FilePruner;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.RawLogMessage;
import com.soltevo.dlm.utilities.SmoVersionInfo;
import com.soltevo.oracle.asm.ASMCluster;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseFactory;
import com.soltevo.oracle.jdbc.SoftConnection;
import com.soltevo.oracle.jdbc.SoftPreparedStatement;
import com.soltevo.oracle.jdbc.SoftResultSet;
import com.soltevo.oracle.platform.OracleEnvironment;
import com.soltevo.oracle.platform.OraclePlatform;
import com.soltevo.oracle.platform.OracleShellExecutor;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.commons.io.output.NullOutputStream;
import org.apache.derby.tools.JDBCDisplayUtil;

/**
 * Returns a DumpResult whose last field is a URL to the jar. One instance serves one dump: fields
 * such as the output streams, the file names and filesForJar are filled during doExecute and are
 * not reset afterwards.
 */
public class DumpOperation
        extends NonOpCycleOperation<DumpResult> {

    private static final NALogger logger = NALogger.getLogger(DumpOperation.class);
    /**
     * Spaces in an OS command expression become this character before placeholders are filled, and
     * the command is split on it afterwards, so a substituted path that contains spaces stays one
     * argument. Example: "dir ${SMO_HOME}" with home "C:\Program Files\x" becomes "dir%C:\Program
     * Files\x" and splits into ["dir", "C:\Program Files\x"].
     */
    private static final char ARGUMENT_DELIMITER = '%';
    private static final String JAR_SUFFIX = "jar";
    /**
     * A file expression ending in a separator followed by this token lists every file below that
     * directory, at any depth; see createFileList.
     */
    private static final String RECURSIVE_WILDCARD = "**";
    private static final String DEFAULT_DIR = ".";
    /**
     * Keys 95-99 are looked up in GlobalContext properties; the input file names they give are
     * resolved against smoHomeDir, the summary output name against dumpDir.
     */
    private static final String INPUT_FILE = "dump.inputFile";
    private static final String DUMP_SUMMARY_INPUT_FILE = "dump.summary.inputFile";
    private static final String DUMP_SUMMARY_OUTPUT_FILE = "dump.summary.outputFileName";
    private static final String DATA_COLLECTOR_OUTPUT_DIR = "dump.datacollector.outputDirectoryName";
    private static final String SMO_ARCHITECTURE_FILE = "dump.smo.installedArchitectureFile";
    private static final String FILE_PREFIX = "smo";
    /**
     * Used in output file names and the pruning pattern, and also to leave out of recursive
     * listings any file whose lower-cased name contains it, so earlier dump files are not pulled
     * into a new jar.
     */
    private static final String DUMP_PREFIX = "_dump_";
    private static final String CLIENT_PREFIX = "_client_";
    private static final String SERVER_PREFIX = "_server_";
    private static final String WEBAPP_DIR_NAME = "webapp";
    private static final String DUMP_DIR_NAME = "dump";
    private static final String DUMP_DC_DIR_NAME = "data_collector_output";
    /**
     * Literal placeholder texts 107-111 are only searched with indexOf, to find out whether an
     * expression needs a value that is not available; the *_REGEX forms below are what replaceAll
     * uses.
     */
    private static final String GUID = "${GUID}";
    private static final String PROFILE = "${PROFILE}";
    private static final String DB_HOME = "${DB_HOME}";
    private static final String PROFILE_DB_NAME = "${PROFILE_DB_NAME}";
    private static final String PROFILE_DB_SID = "${PROFILE_DB_SID}";
    /**
     * Regex forms of the placeholders: '$', '{' and '}' are escaped so replaceAll matches the
     * literal text.
     */
    private static final String GUID_REGEX = "\\$\\{GUID\\}";
    private static final String PROFILE_REGEX = "\\$\\{PROFILE\\}";
    private static final String SMO_HOME_REGEX = "\\$\\{SMO_HOME\\}";
    private static final String DB_HOME_REGEX = "\\$\\{DB_HOME\\}";
    private static final String SNAPDRIVE_HOME_REGEX = "\\$\\{SNAPDRIVE_HOME\\}";
    private static final String PROFILE_DB_NAME_REGEX = "\\$\\{PROFILE_DB_NAME\\}";
    private static final String PROFILE_DB_SID_REGEX = "\\$\\{PROFILE_DB_SID\\}";
    private static final String SERVER_LOG_DIR_REGEX = "\\$\\{SERVER_LOG_DIR\\}";
    private static final String WINDOWS_ROOT_REGEX = "\\$\\{WINDOWS_ROOT\\}";
    private static final String CLIENT_HOME_REGEX = "\\$\\{CLIENT_HOME\\}";
    private static final String DUMP_DC_OUTPUT_DIR_REGEX = "\\$\\{DUMP_DC_OUTPUT_DIR\\}";
    private static final String PRODUCT_CLI_COMMAND_REGEX = "\\$\\{PRODUCT_CLI_COMMAND\\}";
    /**
     * These four start empty, so a placeholder whose value was never found is replaced with empty
     * text rather than left in place.
     */
    private String oracleHome = "";
    private String snapdriveHome = "";
    private String profileDbName = "";
    private String profileDbSid = "";
    private static final String INDENT = "   ";
    private static final String EMPTY = "";
    private static final String SPACE = " ";
    private OperationCycle srcOperationCycle;
    private File dumpDir;
    /**
     * Base name shared by the detail text file and the jar; the jar only adds ".jar".
     */
    private String dumpOutputRelativeFileName;
    private File dumpOutputFile;
    private File dumpJarFile;
    private String dumpInputFileName;
    private String dumpSummaryInputFileName;
    private String dumpSummaryOutputFileName;
    private String dumpDCOutputDirName;
    private File dumpSummaryOutputFile;
    /**
     * Both streams are buffered, so their content reaches disk only when closeFile closes them in
     * doExecute.
     */
    private PrintStream dumpOutputFileStream;
    private PrintStream dumpSummaryOutputFileStream;
    private File dumpDCDir;
    private DumpSpecificationWrapper dumpSpecificationWrapper;
    private DumpSpecificationWrapper summaryDumpSpecificationWrapper;
    private ProfileVersion profileVersion;
    private String osVersion = EMPTY;
    /**
     * Files to put in the jar, in the order added: detail output, summary output, jar-only text
     * files, then data collector files added in createDumpResultFile.
     */
    private ArrayList<File> filesForJar;
    private String smoHomeDir;
    private String commandParameterOperationLabel;
    private OperationId commandParameterOperationId;
    /**
     * Milliseconds; applies to OS commands with no timeout attribute and to every DB command.
     */
    private int timeout = 60 * 1000;
    /**
     * Both flags true gives a combined dump that skips profile data; server only adds the database
     * sections; client only runs just the host, client and internal sections.
     */
    private boolean performClientDump;
    private boolean performServerDump;
    @LazilyAutowired
    private OraclePlatform oraclePlatform;
    /**
     * Creates the OracleDatabase object for the profile's target SID and database name.
     */
    @LazilyAutowired
    private OracleDatabaseFactory oracleDatabaseFactory;
    /**
     * Used to reach the local ASM instance for the ASM section.
     */
    @LazilyAutowired
    private ASMCluster asmCluster;

    /**
     * Server-only dump into the default output directory.
     */
    public DumpOperation(SnapManagerSession snapManagerSession, String profileName, String targetOperationLabel, OperationId targetOperationId) {
        this(snapManagerSession, profileName, targetOperationLabel, targetOperationId, false, true, null);
    }

    /**
     * Only computes paths: the home dir falls back to "." with a warning when INSTALL_DIR is
     * empty, and a null outputDirectory gives <home>/webapp/dump. Directories are created later,
     * in initialize.
     */
    public DumpOperation(SnapManagerSession snapManagerSession, String profileName, String targetOperationLabel, OperationId targetOperationId, boolean client, boolean server, File outputDirectory) {
        super(snapManagerSession, profileName);
        commandParameterOperationLabel = targetOperationLabel;
        commandParameterOperationId = targetOperationId;
        filesForJar = new ArrayList<File>();
        performClientDump = client;
        performServerDump = server;
        setSmoHomeDir(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.INSTALL_DIR));
        if (StringUtils.isEmpty(getSmoHomeDir())) {
            logger.warn(MsgKey.PROCESS_COMMON_PROPERTY_NOT_SET, new Object[] {ConfigEnum.INSTALL_DIR.toString(), DEFAULT_DIR});
            setSmoHomeDir(DEFAULT_DIR);
        }
        dumpDir = outputDirectory;
        if (dumpDir == null) {
            dumpDir = new File(getSmoHomeDir() + File.separator + WEBAPP_DIR_NAME, DUMP_DIR_NAME);
        }
    }

    /**
     * Uses mkdir, not mkdirs, so the parent must already exist; only a newly created directory
     * gets the descriptor, which grants read, write and execute to owner, group and all. An
     * existing directory is left as it is, and failOnError picks between throwing
     * OperationException and only logging.
     */
    private void createDirectory(File dir, boolean failOnError) {
        FileSecurityDescriptor descriptor = GlobalContext.getOperatingSystem().createFileSecurityDescriptor(null, null, new AccessControl[] {
                AccessControl.OWNER_READ,
                AccessControl.OWNER_WRITE,
                AccessControl.OWNER_EXECUTE,
                AccessControl.GROUP_READ,
                AccessControl.GROUP_WRITE,
                AccessControl.GROUP_EXECUTE,
                AccessControl.ALL_READ,
                AccessControl.ALL_WRITE,
                AccessControl.ALL_EXECUTE
        });
        if (dir != null && !dir.exists()) {
            if (!dir.mkdir()) {
                if (failOnError) {
                    throw new OperationException(MessageBundle.localizeMessage(MsgKey.COMMON_CANNOT_CREATE_DIRECTORY, new Object[] {dir}));
                } else {
                    logger.error(MsgKey.COMMON_CANNOT_CREATE_DIRECTORY, new Object[] {dir.getAbsolutePath()});
                }
            } else {
                GlobalContext.getOperatingSystem().changeFileSecurity(dir, descriptor);
            }
        }
    }

    /**
     * An operation id or label names a stored operation cycle, which is looked up through the
     * repository; wantsRepository only asks for one when a profile name is given, so an id or
     * label without a profile is rejected here.
     */
    @Override
    public void validate() {
        if (StringUtils.isEmpty(profileName) && hasIdOrLabel()) {
            String error = logger.error(MsgKey.PROCESS_OPERATION_DUMP_GUID_REQUIRES_PROFILE);
            throw new OperationException(error);
        }
    }

    /**
     * The order matters: initialize creates the directories and loads profile data that
     * placeholder filling needs, and the specs are loaded before the streams open because
     * dumpXMLSpec and every section read them.
     */
    @Override
    protected DumpResult doExecute() {
        initialize();
        // Old jars matching "smo_dump_.*\.jar" in dumpDir are pruned before this run's jar exists,
        // with DUMP_MAX_JAR_FILES as the limit.
        FilePruner.pruneFiles(dumpDir, GlobalContext.getConfigManager().getConfigAsInt(ConfigManager.ConfigEnum.DUMP_MAX_JAR_FILES), FILE_PREFIX + DUMP_PREFIX + ".*\\." + JAR_SUFFIX);
        dumpInputFileName = GlobalContext.getProperties().getProperty(INPUT_FILE);
        dumpSummaryInputFileName = GlobalContext.getProperties().getProperty(DUMP_SUMMARY_INPUT_FILE);
        dumpSummaryOutputFileName = GlobalContext.getProperties().getProperty(DUMP_SUMMARY_OUTPUT_FILE);
        // Only the main spec's origin (disk or classpath) is kept; dumpXMLSpec reports it in the
        // detail file.
        final boolean inJar = loadXML(dumpInputFileName, false);
        loadXML(dumpSummaryInputFileName, true);
        determineOSVersion();
        try {
            openOutputFile();
            openSummaryOutputFile();
            dumpXMLSpec(inJar);
            processHostSection();
            if (performClientDump) {
                processClientSection();
            }
            if (performServerDump) {
                processServerSection();
            }
            // The database sections run only for a server-only dump; in a combined dump initialize
            // skipped the profile, so there would be no target database to query.
            if (!performClientDump && performServerDump) {
                processTargetDatabaseSection();
                processASMInstanceSection();
                processRepositoryDatabaseSection();
            }
            processInternalSection();
        } finally {
            closeFile(dumpOutputFileStream, dumpOutputFile);
            closeFile(dumpSummaryOutputFileStream, dumpSummaryOutputFile);
        }
        // The jar is built only after both streams are closed, so the text files on disk are
        // complete when they are packed.
        createDumpResultFile();
        OperationId dumpedOperationId = null;
        // A dumped operation id is reported only when initialize looked up an operation cycle from
        // an id or label.
        if (getSrcOperationCycle() != null) {
            dumpedOperationId = new OperationId(getSrcOperationCycle().getId());
        }
        return new DumpResult(0, null, null, getOperationId(), dumpedOperationId, getUrlForJarFile());
    }

    protected String getUrlForJarFile() {
        if (performClientDump) {
            return "file:" + dumpJarFile.getAbsolutePath();
        }
        try {
            URL url = new URL("https", Utils.getLocalHostName(), GlobalContext.getConfigManager().getConfigAsInt(ConfigManager.ConfigEnum.SMO_SERVER_PORT), "/dump/" + dumpJarFile.getName());
            return url.toExternalForm();
        } catch (MalformedURLException ex) {
            throw new OperationException(ex.getLocalizedMessage(), ex);
        }
    }

    /**
     * Every detail line gets the three-space INDENT; the stream must already be open
     * (openOutputFile).
     */
    protected void printData(Object o) {
        dumpOutputFileStream.println(INDENT + o);
    }

    /**
     * The summary stream is never null once openSummaryOutputFile has run, because a failed open
     * falls back to a discarding stream.
     */
    protected void printSummaryData(Object o) {
        dumpSummaryOutputFileStream.println(INDENT + o);
    }

    /**
     * Returns null when the expression needs ${GUID} and no operation cycle was looked up, or
     * needs a profile placeholder and there is no profile version; a "not performed" note is
     * written first and callers skip the action. The checks read the original text, and every
     * other placeholder is always replaced.
     */
    private String replaceVariablesWithValues(MsgKey category, String action) {
        String result = action;
        if (getSrcOperationCycle() == null) {
            if (action.indexOf(GUID) >= 0) {
                actionNotPerformed(category, action, MsgKey.PROCESS_OPERATION_DUMP_NO_GUID, false);
                return null;
            }
        } else {
            // Each occurrence of ${GUID} becomes the source operation cycle's id.
            result = result.replaceAll(GUID_REGEX, getSrcOperationCycle().getId());
        }
        if (getProfileVersion() == null) {
            if (action.indexOf(DB_HOME) >= 0 || action.indexOf(PROFILE) >= 0 || action.indexOf(PROFILE_DB_NAME) >= 0 || action.indexOf(PROFILE_DB_SID) >= 0) {
                actionNotPerformed(category, action, MsgKey.PROCESS_OPERATION_DUMP_NO_PROFILE, false);
                return null;
            }
        } else {
            // Paths go through escapeBackslashes, since replaceAll would otherwise read their
            // backslashes and dollar signs as escapes and group references.
            result = result.replaceAll(DB_HOME_REGEX, escapeBackslashes(getOracleHome()));
            result = result.replaceAll(PROFILE_REGEX, getProfileName());
            result = result.replaceAll(PROFILE_DB_NAME_REGEX, getProfileDbName());
            result = result.replaceAll(PROFILE_DB_SID_REGEX, getProfileDbSid());
        }
        result = result.replaceAll(SMO_HOME_REGEX, escapeBackslashes(getSmoHomeDir()));
        result = result.replaceAll(SNAPDRIVE_HOME_REGEX, escapeBackslashes(getSnapdriveHome()));
        // The server log directory comes from the SERVER_LOG_DIR config value, made absolute.
        result = result.replaceAll(SERVER_LOG_DIR_REGEX, escapeBackslashes(GlobalContext.getConfigManager().getConfigAsFile(ConfigEnum.SERVER_LOG_DIR).getAbsolutePath()));
        // On a non-Windows host getWindowsRoot returns the literal "${WINDOWS_ROOT}", and because
        // it is quoted the placeholder is left in the expression unchanged.
        result = result.replaceAll(WINDOWS_ROOT_REGEX, escapeBackslashes(getWindowsRoot()));
        // ${CLIENT_HOME} is the current user's application directory from UserPersistenceManager.
        result = result.replaceAll(CLIENT_HOME_REGEX, escapeBackslashes(new UserPersistenceManager().getUserApplicationDirectory().getDirectory().getAbsolutePath()));
        // dumpDCDir is set in initialize, so the empty replacement applies only if this runs
        // before initialize.
        if (null != dumpDCDir) {
            result = result.replaceAll(DUMP_DC_OUTPUT_DIR_REGEX, escapeBackslashes(dumpDCDir.getAbsolutePath()));
        } else {
            result = result.replaceAll(DUMP_DC_OUTPUT_DIR_REGEX, EMPTY);
        }
        // ${PRODUCT_CLI_COMMAND} always becomes the fixed text "smo".
        result = result.replaceAll(PRODUCT_CLI_COMMAND_REGEX, escapeBackslashes("smo"));
        // A debug entry is logged only when at least one placeholder was replaced.
        if (!action.equals(result)) {
            logger.debug(MsgKey.PROCESS_OPERATION_DUMP_REQUEST_CHANGE, action, result);
        }
        return result;
    }

    private String escapeBackslashes(String s) {
        // Quotes each backslash and dollar sign because String.replaceAll reads a backslash in the
        // replacement as an escape and a dollar sign as a group reference; without this "C:\x"
        // would be inserted as "C:x".
        return Matcher.quoteReplacement(s);
    }

    /**
     * Either the id or the label alone is enough to select an operation cycle.
     */
    protected boolean hasIdOrLabel() {
        return commandParameterOperationId != null || commandParameterOperationLabel != null;
    }

    /**
     * Creates the output directories, loads profile data for single-mode dumps, and logs which
     * kind of dump starts. The output streams are not open yet, so nothing here can write to the
     * dump files.
     */
    protected void initialize() {
        // dumpDir must exist before the data collector subdirectory and the output files, so a
        // failure here is fatal.
        createDirectory(dumpDir, true);

        // prepare data_collector output directory
        dumpDCOutputDirName = GlobalContext.getProperties().getProperty(DATA_COLLECTOR_OUTPUT_DIR, DUMP_DC_DIR_NAME);
        dumpDCDir = new File(dumpDir, dumpDCOutputDirName);
        // A data collector directory left by an earlier run is deleted completely, directory
        // included, and recreated just below, so each dump starts with an empty one; a failure to
        // recreate it is only logged.
        if (null != dumpDCDir && dumpDCDir.exists()) {
            pruneDirectory(dumpDCDir);
        }
        createDirectory(dumpDCDir, false);

        // In a combined client and server dump the profile is ignored with a warning, so
        // profileVersion stays null and every profile-dependent action is reported as not
        // performed.
        if (profileName != null) {
            if (performClientDump && performServerDump) {
                logger.warn(MsgKey.UI_FACADE_DUMP_SKIPPING_PROFILE_INFO);
            } else {
                if (hasIdOrLabel()) {
                    // Only when an id or label was given; the found cycle supplies ${GUID} and the
                    // cycle log section.
                    OperationCycle opCycleToDump = lookupRequiredOperationCycle(OperationCycle.class, commandParameterOperationId, commandParameterOperationLabel);
                    setSrcOperationCycle(opCycleToDump);
                }
                // Uses the profile's current version; its target database credential provides the
                // DB name and SID placeholders.
                setProfileVersion(getProfile().getCurrentVersion());
                if (getProfileVersion() != null) {
                    final TargetDatabaseCredential tdc = getProfileVersion().getTargetDatabaseCredential();
                    final OracleEnvironment oracleEnvironment = getProfileVersion().getTargetDbOracleEnvironment(oraclePlatform);
                    setProfileDbName(tdc.getDatabaseName());
                    setProfileDbSid(tdc.getSid());
                    // Any failure to find the Oracle home is swallowed, so oracleHome stays empty
                    // and ${DB_HOME} becomes empty text.
                    try {
                        File home = oracleEnvironment.getOracleHome();
                        setOracleHome(home.getAbsolutePath());
                    } catch (Throwable th) {
                    }
                }
            }
        }
        // The snapdriveHome directory is looked up only for server dumps; client-only dumps keep
        // it empty.
        if (performServerDump) {
            if (performClientDump) {
                // In a combined dump run by a user without privileges some items may be
                // unreadable, so a warning is logged.
                if (!GlobalContext.getOperatingSystem().isUserPrivileged()) {
                    logger.warn(MsgKey.UI_FACADE_DUMP_MAY_BE_MISSING_ITEMS);
                }
                logger.info(MsgKey.PROCESS_OPERATION_DUMP_START_ALL, Utils.getLocalHostName());
            } else {
                logger.info(MsgKey.PROCESS_OPERATION_DUMP_START_SERVER, Utils.getLocalHostName());
            }
            try {
                BrandManager mgr = BrandManager.getInstance();
                setSnapdriveHome(mgr.getSnapDriveDirectory().getAbsolutePath());
            } catch (Throwable th) {
                // addToResultFile is false because the detail stream is not opened until
                // openOutputFile, which runs after this method.
                generateExceptionLog(th, MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_DUMP_BEGIN_SECTION), false);
            }
        } else {
            logger.info(MsgKey.PROCESS_OPERATION_DUMP_START_CLIENT, Utils.getLocalHostName());
        }
    }

    /**
     * The name is built from a subject part and a suffix. Example: no cycle, profile "P1", host
     * "h1", server dump with PID 4321 gives "smo_dump_P1_h1_server_4321"; a client dump instead
     * ends in a "yyMMdd_HHmmss" timestamp after "_client_".
     */
    protected String getOutputFileName() {
        String fileType = null;
        if (getSrcOperationCycle() != null) {
            fileType = getSrcOperationCycle().getId();
        } else if (profileName != null) {
            fileType = getProfileName() + "_" + Utils.getLocalHostName();
        } else {
            fileType = Utils.getLocalHostName();
        }
        if (performClientDump) {
            return FILE_PREFIX + DUMP_PREFIX + fileType + CLIENT_PREFIX + new SimpleDateFormat("yyMMdd_HHmmss").format(new Date().getTime());
        }
        return FILE_PREFIX + DUMP_PREFIX + fileType + SERVER_PREFIX + GlobalContext.getOperatingSystem().getPID();
    }

    /**
     * Unlike the summary file, a failure to open the detail file is fatal, because every section
     * writes to it.
     */
    private void openOutputFile() {
        dumpOutputRelativeFileName = this.getOutputFileName();
        dumpOutputFile = new File(dumpDir, dumpOutputRelativeFileName);
        // The jar name is fixed here, before any section runs, so createDumpResultFile and
        // getUrlForJarFile use the same name.
        dumpJarFile = new File(dumpDir, dumpOutputRelativeFileName + "." + JAR_SUFFIX);
        try {
            dumpOutputFileStream = new PrintStream(new BufferedOutputStream(new FileOutputStream(dumpOutputFile)));
            // The file header is written as soon as the stream is open.
            printSectionSeparator(true, MsgKey.PROCESS_OPERATION_DUMP_SMO_DUMP_FILE);
            // The file goes on the jar list only after its stream opened.
            getFilesForJar().add(dumpOutputFile);
        } catch (FileNotFoundException e) {
            final String msg = logger.error(MsgKey.PROCESS_COMMON_CANNOT_FIND_FILE, e, dumpOutputFile.getAbsolutePath());
            throw new OperationException(msg);
        }
    }

    /**
     * On any failure the summary stream becomes a NullOutputStream, so summary printing still
     * works but is discarded, and the file is not added to the jar.
     */
    private void openSummaryOutputFile() {
        try {
            // With no DUMP_SUMMARY_OUTPUT_FILE property the child name is null, which the File
            // constructor rejects, and the catch then logs the raw name.
            dumpSummaryOutputFile = new File(dumpDir, dumpSummaryOutputFileName);
            dumpSummaryOutputFileStream = new PrintStream(new BufferedOutputStream(new FileOutputStream(dumpSummaryOutputFile)));
            getFilesForJar().add(dumpSummaryOutputFile);
        } catch (Throwable t) {
            logger.error(MsgKey.PROCESS_COMMON_CANNOT_FIND_FILE, t, dumpSummaryOutputFile != null ? dumpSummaryOutputFile.getAbsolutePath() : dumpSummaryOutputFileName);
            dumpSummaryOutputFileStream = new PrintStream(new NullOutputStream());
        }
    }

    /**
     * A null stream is skipped; close errors are only logged, so closing the second stream still
     * happens.
     */
    private void closeFile(PrintStream printStream, File file) {
        try {
            if (printStream != null) {
                printStream.close();
            }
        } catch (Throwable t) {
            logger.error(MsgKey.PROCESS_COMMON_CANNOT_CLOSE_FILE, t, file.getAbsolutePath());
        }
    }

    /**
     * Looks first for <smoHome>/<fileName> on disk, then for a classpath resource with the same
     * name, and returns true when the classpath was used. If the resource is absent too,
     * getResourceAsStream gives null and the wrapper receives that null.
     */
    protected boolean loadXML(String fileName, boolean isSummaryFile) {
        boolean isInSmoJar = false;
        final File dumpXML = new File(getSmoHomeDir() + File.separator + fileName);
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(dumpXML);
        } catch (FileNotFoundException e) {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            inputStream = classLoader.getResourceAsStream(fileName);
            isInSmoJar = true;
        }
        if (isSummaryFile) {
            setDumpSummarySpecificationWrapper(new DumpSpecificationWrapper(fileName, inputStream));
        } else {
            setDumpSpecificationWrapper(new DumpSpecificationWrapper(fileName, inputStream));
        }
        return isInSmoJar;
    }

    /**
     * The detail file begins with the main spec's origin and its full text, so the jar shows
     * exactly which spec produced the dump.
     */
    private void dumpXMLSpec(boolean inJar) {
        printSectionSeparator(true, MsgKey.PROCESS_OPERATION_DUMP_SECTION_XML_INSTANCE);
        String msg = null;
        if (inJar) {
            msg = MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_DUMP_XML_LOCATION_JAR, dumpInputFileName);
        } else {
            msg = MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_DUMP_XML_LOCATION_FILE, dumpInputFileName);
        }
        printData(msg + "\n");
        printData(getDumpSpec());
    }

    /**
     * Each of the three host-level sections writes the full detail section and then its part of
     * the summary; only the host part adds the version line, and the client part adds no closing
     * separator.
     */
    private void processHostSection() {
        processSection(getDumpSpec().getHost(), MsgKey.PROCESS_OPERATION_DUMP_SECTION_HOST_OS_COMMANDS, MsgKey.PROCESS_OPERATION_DUMP_SECTION_HOST_TEXT_FILES);
        processSummaryHostSection(getSummaryDumpSpec().getHost(), MsgKey.PROCESS_OPERATION_DUMP_SUMMARY_HOST_OS_COMMANDS);
    }

    private void processClientSection() {
        processSection(getDumpSpec().getClient(), MsgKey.PROCESS_OPERATION_DUMP_SECTION_CLIENT_OS_COMMANDS, MsgKey.PROCESS_OPERATION_DUMP_SECTION_CLIENT_TEXT_FILES);
        processSummaryClientSection(getSummaryDumpSpec().getClient(), MsgKey.PROCESS_OPERATION_DUMP_SUMMARY_CLIENT_OS_COMMANDS);
    }

    private void processServerSection() {
        processSection(getDumpSpec().getServer(), MsgKey.PROCESS_OPERATION_DUMP_SECTION_SERVER_OS_COMMANDS, MsgKey.PROCESS_OPERATION_DUMP_SECTION_SERVER_TEXT_FILES);
        processSummaryServerSection(getSummaryDumpSpec().getServer(), MsgKey.PROCESS_OPERATION_DUMP_SUMMARY_SERVER_OS_COMMANDS);
    }

    /**
     * The two try blocks are independent, so a failure in the command list, for example a spec
     * without an OS commands element, does not skip the text files; each failure is written into
     * the detail file under its section.
     */
    private void processSection(HostType hostType, MsgKey commandSectionName, MsgKey fileSectionName) {
        try {
            printSectionSeparator(true, commandSectionName);
            final List<CommandBlockType> commands = hostType.getOsCommands().getCommandList();
            dumpOsCommandList(commands, false);
        } catch (Throwable t) {
            generateExceptionLog(t, MessageBundle.localizeMessage(commandSectionName), true);
        }
        try {
            printSectionSeparator(true, fileSectionName);
            final List<CommandBlockType> files = hostType.getTextFiles().getTextFileList();
            dumpAllFiles(files);
        } catch (Throwable t) {
            generateExceptionLog(t, MessageBundle.localizeMessage(fileSectionName), true);
        }
    }

    /**
     * The summary starts with the version and architecture line and ends this part with a
     * separator.
     */
    private void processSummaryHostSection(HostType hostType, MsgKey commandSectionName) {
        printSummaryData(getSMOVersionArchitecture());
        processSummarySection(hostType, commandSectionName);
        printSummarySectionSeparator();
    }

    private void processSummaryClientSection(HostType hostType, MsgKey commandSectionName) {
        processSummarySection(hostType, commandSectionName);
    }

    private void processSummaryServerSection(HostType hostType, MsgKey commandSectionName) {
        processSummarySection(hostType, commandSectionName);
        printSummarySectionSeparator();
    }

    /**
     * Runs the summary spec's commands in summary mode, so command output goes only to the summary
     * file, although the commands' not-performed notes still go to the detail file.
     */
    private void processSummarySection(HostType hostType, MsgKey commandSectionName) {
        try {
            final List<CommandBlockType> commands = hostType.getOsCommands().getCommandList();
            dumpOsCommandList(commands, true);
        } catch (Throwable t) {
            generateSummaryExceptionLog(t, MessageBundle.localizeMessage(commandSectionName), true);
        }
    }

    /**
     * The nested try keeps a failure in the DB commands from stopping the SQL queries; the outer
     * catch covers the database type, role and RMAN lines. The extra spec section runs only when
     * the product reports isSmsap.
     */
    private void processSummaryTargetDatabaseSection(OracleDatabase targetOracleDatabase) {
        try {
            try {
                final List<String> dbCommands = getSummaryDumpSpec().getTargetDatabase().getDbCommands().getDbCommandList();
                dumpDBCommandList(dbCommands, true);
                printSummarySectionSeparator();
                if (SmoVersionInfo.getProduct().isSmsap()) {
                    printSummaryData(getLocalString(MsgKey.PROCESS_BACKINTCLI_VERSION));
                    final List<String> sapCommands = getSummaryDumpSpec().getSapTargetDatabase().getDbCommands().getDbCommandList();
                    dumpDBCommandList(sapCommands, true);
                    printSummarySectionSeparator();
                }
            } catch (Throwable t) {
                generateSummaryExceptionLog(t, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SECTION_TARGET_DB_COMMANDS), true);
            }
            final List<SqlCommand> sqlcommands = getSummaryDumpSpec().getTargetDatabase().getSqlCommands().getSqlCommandList();
            try {
                dumpSqlQueries(targetOracleDatabase.getLocalInstance().getOpenConnection(), sqlcommands, true);
            } catch (Throwable t) {
                generateSummaryExceptionLog(t, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SECTION_TARGET_DB_SQL_COMMANDS), true);
            }
            String databaseType = getLocalString(MsgKey.PROCESS_OPERATION_DUMP_DB_TYPE_SINGLE);
            // The type line reads RAC when the local instance is part of a RAC, otherwise single
            // instance.
            if (targetOracleDatabase.getLocalInstance().isPartOfRAC()) {
                databaseType = getLocalString(MsgKey.PROCESS_OPERATION_DUMP_DB_TYPE_RAC);
            }
            printSummaryData(getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SUMMARY_TARGET_DB_TYPE) + " : " + databaseType);
            printSummaryData(getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SUMMARY_TARGET_DB_ROLE) + " : " + targetOracleDatabase.getLocalInstance().queryDatabaseRole());
            // With RMAN the control file option is checked before the catalog option; if neither
            // is set, no RMAN line is written.
            boolean usingRMAN = getProfile().isRmanUsed();
            if (usingRMAN) {
                if (getProfile().lookupRMANDatabaseCredential().isUsingControlfile()) {
                    printSummaryData(getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SUMMARY_TARGET_DB_RMAN_VIA_CONTROLFILE));
                } else if (getProfile().lookupRMANDatabaseCredential().isUsingCatalog()) {
                    printSummaryData(getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SUMMARY_TARGET_DB_RMAN_VIA_CATALOGFILE));
                }
            } else {
                printSummaryData(getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SUMMARY_TARGET_DB_NO_RMAN));
            }
        } catch (Throwable t) {
            generateSummaryExceptionLog(t, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SUMMARY_CANNOTGET_TARGET_D_B_INFORMATION), true);
        }
    }

    /**
     * Runs the summary spec's repository queries through a raw JDBC connection from
     * getRepository(); failures go to the summary file.
     */
    private void processSummaryRepositoryDatabaseSection() {
        try {
            Connection connection = getRepository().getRawJdbcConnection();
            final List<SqlCommand> sqlcommands = getSummaryDumpSpec().getRepositoryDatabase().getSqlCommands().getSqlCommandList();
            dumpSqlQueries(connection, sqlcommands, true);
        } catch (Throwable t) {
            generateSummaryExceptionLog(t, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SECTION_REPOSITORY_DB_SQL_COMMANDS), true);
        }
    }

    /**
     * Returns "<version> (<arch>)", where arch is the first line of the file named by
     * SMO_ARCHITECTURE_FILE under smoHomeDir. If reading fails, arch stays empty and the result is
     * "<version> ()", and the failure is written to the summary.
     */
    private String getSMOVersionArchitecture() {
        String version = EMPTY;
        String arch = EMPTY;
        String archFileName = EMPTY;
        File architecture = null;
        BufferedReader in = null;
        try {
            version = getSmoVersion();
            archFileName = GlobalContext.getProperties().getProperty(SMO_ARCHITECTURE_FILE);
            architecture = new File(getSmoHomeDir(), archFileName);
            in = new BufferedReader(new FileReader(architecture));
            arch = in.readLine();
            in.close();
        } catch (Throwable t) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    generateSummaryExceptionLog(t, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SUMMARY_CANNOT_NOT_GET_SMO_ARCHITECTURE), true);
                }
            }
            generateSummaryExceptionLog(t, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SUMMARY_CANNOT_NOT_GET_SMO_ARCHITECTURE), true);
        }
        return version + " (" + arch + ")";
    }

    /**
     * When the local ASM instance is not valid only a note is written; otherwise the ASM queries
     * go to the detail file and the ASM version to the summary. Failures are reported under the
     * target database heading.
     */
    private void processASMInstanceSection() {
        try {
            printSectionSeparator(true, MsgKey.PROCESS_OPERATION_DUMP_SECTION_TARGET_DB_ASM_SQL_COMMANDS);
            if (!asmCluster.getLocalASMInstance().isValid()) {
                printData(getLocalString(MsgKey.PROCESS_OPERATION_DUMP_NOT_ASM));
            } else {
                final List<SqlCommand> sqlcommands = getDumpSpec().getAsmInstance().getSqlCommands().getSqlCommandList();
                dumpSqlQueries(asmCluster.getLocalASMInstance().getOpenConnection(), sqlcommands, false);
                printSummaryData(getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SUMMARY_ASM_VERSION) + " " + asmCluster.getLocalASMInstance().queryVersion());
                printSummarySectionSeparator();
            }
        } catch (Throwable t) {
            generateExceptionLog(t, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SECTION_TARGET_DB), true);
        }
    }

    /**
     * Without a profile version only a note is written. Otherwise the target database is built
     * from the credential's SID and name, the summary part runs first, then the detail DB
     * commands, then the database role followed by the detail SQL queries.
     */
    private void processTargetDatabaseSection() {
        try {
            if (getProfileVersion() == null) {
                printSectionSeparator(true, MsgKey.PROCESS_OPERATION_DUMP_SECTION_TARGET_DB);
                printData(getLocalString(MsgKey.PROCESS_OPERATION_DUMP_NO_PROFILE));
                return;
            }
            TargetDatabaseCredential targetDatabaseCredential = getProfileVersion().getTargetDatabaseCredential();
            final OracleDatabase targetOracleDatabase = oracleDatabaseFactory.createOracleDatabase(targetDatabaseCredential.getSid(), targetDatabaseCredential.getDatabaseName());
            try {
                // Its own try, so a summary failure does not stop the detail output below.
                processSummaryTargetDatabaseSection(targetOracleDatabase);
                printSummarySectionSeparator();
            } catch (Throwable t) {
                generateSummaryExceptionLog(t, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SECTION_TARGET_DB_COMMANDS), true);
            }
            printSectionSeparator(true, MsgKey.PROCESS_OPERATION_DUMP_SECTION_TARGET_DB_COMMANDS);
            try {
                final List<String> dbCommands = getDumpSpec().getTargetDatabase().getDbCommands().getDbCommandList();
                dumpDBCommandList(dbCommands, false);
            } catch (Throwable t) {
                generateExceptionLog(t, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SECTION_TARGET_DB_COMMANDS), true);
            }
            // The heading is printed before the query list is read; if that read throws, the outer
            // catch reports it under the target database heading.
            printSectionSeparator(true, MsgKey.PROCESS_OPERATION_DUMP_SECTION_TARGET_DB_SQL_COMMANDS);
            final List<SqlCommand> sqlcommands = getDumpSpec().getTargetDatabase().getSqlCommands().getSqlCommandList();
            try {
                printData(targetOracleDatabase.getLocalInstance().queryDatabaseRole());
                dumpSqlQueries(targetOracleDatabase.getLocalInstance().getOpenConnection(), sqlcommands, false);
            } catch (Throwable t) {
                generateExceptionLog(t, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SECTION_TARGET_DB_SQL_COMMANDS), true);
            }
        } catch (Throwable t) {
            generateExceptionLog(t, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SECTION_TARGET_DB), true);
        }
    }

    /**
     * Repository queries need a profile; with one, the detail queries run on a raw JDBC connection
     * from GlobalContext, and the summary queries run after them.
     */
    private void processRepositoryDatabaseSection() {
        try {
            printSectionSeparator(true, MsgKey.PROCESS_OPERATION_DUMP_SECTION_REPOSITORY_DB_SQL_COMMANDS);
            if (getProfileVersion() == null) {
                printData(getLocalString(MsgKey.PROCESS_OPERATION_DUMP_NO_PROFILE));
            } else {
                final List<SqlCommand> sqlcommands = getDumpSpec().getRepositoryDatabase().getSqlCommands().getSqlCommandList();
                final Repository repository = GlobalContext.getRepository();
                Connection connection = repository.getRawJdbcConnection();
                dumpSqlQueries(connection, sqlcommands, false);
                processSummaryRepositoryDatabaseSection();
                printSummarySectionSeparator();
            }
        } catch (Throwable t) {
            generateExceptionLog(t, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SECTION_REPOSITORY_DB_SQL_COMMANDS), true);
        }
    }

    /**
     * One try covers all three parts, so a failure in the version output also skips preferences
     * and cycle logs.
     */
    private void processInternalSection() {
        printSectionSeparator(true, MsgKey.PROCESS_OPERATION_DUMP_SECTION_INTERNAL_COMMANDS);
        try {
            dumpSmoVersion();
            dumpSmoPreferences();
            if (getSrcOperationCycle() != null) {
                dumpOperationCycle();
            }
        } catch (Throwable t) {
            generateExceptionLog(t, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SECTION_INTERNAL_COMMANDS), true);
        }
    }

    /**
     * Uses the text returned by logger.debug as the formatted version message; the same text is
     * also logged at debug level.
     */
    private String getSmoVersion() {
        String msg = logger.debug(MsgKey.RENDER_CLI_VERSION, "SnapManager for Oracle", SmoVersionInfo.VERSION);
        return msg;
    }

    /**
     * Records the version details, the label and id given to this operation ("null" when absent),
     * the OS user name from "user.name", and the local host name.
     */
    private void dumpSmoVersion() {
        printSeparator(true, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SMO_VERSION));
        String msg = logger.debug(MsgKey.PROCESS_COMMON_DETAILED_VERSION_INFO,
                "SnapManager for Oracle",
                SmoVersionInfo.VERSION,
                "20111010_0229",
                "1475496",
                Integer.toString(SmoVersionInfo.REPOSITORY_VERSION),
                Integer.toString(SmoVersionInfo.SMOAPI_VERSION));
        printData(msg);
        printData(logger.debug(MsgKey.PROCESS_OPERATION_DUMP_PARAMETER_LABEL, new Object[] {commandParameterOperationLabel}));
        final String opId = commandParameterOperationId == null ? null : commandParameterOperationId.getRawId();
        printData(logger.debug(MsgKey.PROCESS_OPERATION_DUMP_PARAMETER_ID, new Object[] {opId}));
        printData(logger.debug(MsgKey.PROCESS_OPERATION_DUMP_USER_ID, new Object[] {System.getProperty("user.name")}));
        printData(logger.debug(MsgKey.PROCESS_OPERATION_DUMP_HOST_NAME, new Object[] {Utils.getLocalHostName()}));
    }

    private void dumpSmoPreferences() {
        printSeparator(true, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SMO_PREFS));
        // Properties.list writes one key=value line per property and shortens any value longer
        // than 40 characters to 37 characters plus "...".
        GlobalContext.getProperties().list(dumpOutputFileStream);
    }

    /**
     * Stores the OS version for getOsVersion; platform matching reads the version from the
     * OperatingSystem directly.
     */
    private void determineOSVersion() {
        OperatingSystem os = GlobalContext.getOperatingSystem();
        setOsVersion(os.getVersion());
    }

    /**
     * Three passes over the task list in priority order: a task for this exact platform (whose
     * optional version pattern must match the whole version string), then a "unix" task on any
     * Unix host, then a "default" task. The first hit wins. Example: one task for this platform
     * whose pattern fails, plus "unix" and "default": a Unix host gets the "unix" value, any other
     * host the "default" one. Null means nothing fits.
     */
    private String getPlatformSpecificName(CommandBlockType cmd) {
        String result = null;
        OperatingSystem os = GlobalContext.getOperatingSystem();
        Iterator<PlatformDependentTaskType> iter = cmd.getTaskList().iterator();
        while (result == null && iter.hasNext()) {
            PlatformDependentTaskType task = iter.next();
            if (task.getPlatform().equals(os.getPlatform())) {
                if (task.isSetVersion()) {
                    try {
                        // String.matches needs the pattern to match the entire version; an invalid
                        // pattern is logged and that task is skipped.
                        if (os.getVersion().matches(task.getVersion())) {
                            result = task.getStringValue();
                        }
                    } catch (PatternSyntaxException e) {
                        logger.error(MsgKey.PROCESS_COMMON_SPECS_ERRORS_PARSING_DUMP_SPEC, e.getMessage());
                    }
                } else {
                    result = task.getStringValue();
                }
            }
        }
        iter = cmd.getTaskList().iterator();
        while (result == null && iter.hasNext()) {
            PlatformDependentTaskType task = iter.next();
            if (os.isUnix() && task.getPlatform().equals("unix")) {
                result = task.getStringValue();
            }
        }
        iter = cmd.getTaskList().iterator();
        while (result == null && iter.hasNext()) {
            PlatformDependentTaskType task = iter.next();
            if (task.getPlatform().equals("default")) {
                result = task.getStringValue();
            }
        }
        return result;
    }

    /**
     * In jarOnly mode a readable file is only added to the jar list and a missing or unreadable
     * one gets a note; otherwise the file's lines are copied into the detail file under a heading,
     * each with INDENT.
     */
    private void dumpFile(File file, boolean jarOnly) {
        String line;
        if (jarOnly) {
            if (!file.exists()) {
                printSeparator(true, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_HEADING_CONTENTS_OF_TEXT_FILE) + "\n" + file.getAbsolutePath());
                line = logger.debug(MsgKey.PROCESS_COMMON_CANNOT_FIND_FILE, new Object[] {file.getAbsolutePath()});
                printData(line);
            } else if (!file.canRead()) {
                printSeparator(true, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_HEADING_CONTENTS_OF_TEXT_FILE) + "\n" + file.getAbsolutePath());
                line = logger.error(MsgKey.PROCESS_COMMON_CANNOT_READ_FILE, new Object[] {file.getAbsolutePath()});
                printData(line);
            } else {
                getFilesForJar().add(file);
            }
            return;
        }
        printSeparator(true, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_HEADING_CONTENTS_OF_TEXT_FILE) + "\n" + file.getAbsolutePath());
        BufferedReader in;
        try {
            in = new BufferedReader(new FileReader(file));
        } catch (FileNotFoundException e) {
            line = logger.debug(MsgKey.PROCESS_COMMON_CANNOT_FIND_FILE, new Object[] {file.getAbsolutePath()});
            printData(line);
            return;
        }
        String fileLine;
        try {
            fileLine = in.readLine();
            while (fileLine != null) {
                printData(fileLine);
                fileLine = in.readLine();
            }
            // The reader is also closed in finally, so it is released when readLine throws; a
            // second close on a BufferedReader has no effect.
            in.close();
        } catch (IOException e) {
            line = logger.error(MsgKey.PROCESS_COMMON_CANNOT_READ_FILE, e, new Object[] {file.getAbsolutePath()});
            printData(line);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Depth-first: files from subdirectories come before later entries of the parent. listFiles
     * gives null for an unreadable path or a non-directory, which yields an empty list.
     */
    private List<File> createRecursiveFileList(File directory) {
        logger.internal("recursive search under directory " + directory);
        List<File> fileList = new LinkedList<File>();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    fileList.addAll(createRecursiveFileList(file));
                } else {
                    String fileName = file.getName();
                    if (fileName.toLowerCase().indexOf(DUMP_PREFIX) < 0) {
                        fileList.add(file);
                    }
                }
            }
        }
        return fileList;
    }

    private List<File> createFileList(File filePattern) {
        List<File> fileList = new LinkedList<File>();
        if (filePattern.getPath().endsWith(RECURSIVE_WILDCARD)) {
            final String newPath = filePattern.getPath().substring(0, filePattern.getPath().length() - (RECURSIVE_WILDCARD.length() + 1));
            return createRecursiveFileList(new File(newPath));
        } else {
            File directory = filePattern.getParentFile();
            if (directory.exists()) {
                String absolutePath = filePattern.getAbsolutePath();
                // The pattern is taken from the absolute path after the last separator, so only
                // the final segment may hold wildcards.
                String filenamePattern = absolutePath.substring(absolutePath.lastIndexOf(File.separatorChar) + 1, absolutePath.length());
                fileList.addAll(Arrays.asList(directory.listFiles((FileFilter) new WildcardFileFilter(filenamePattern))));
            }
            logger.debug(MsgKey.PROCESS_OPERATION_DUMP_FILE_LIST, filePattern, fileList);
            return fileList;
        }
    }

    /**
     * Each entry has its own try, so one failing entry is logged and the rest still run.
     */
    private void dumpAllFiles(List<CommandBlockType> files) {
        for (CommandBlockType file : files) {
            try {
                final String description = file.getDescription();
                final String myFileExpression = getPlatformSpecificName(file);
                if (StringUtils.isEmpty(myFileExpression)) {
                    actionNotPerformed(MsgKey.PROCESS_OPERATION_DUMP_HEADING_CONTENTS_OF_TEXT_FILE, description, MsgKey.PROCESS_OPERATION_DUMP_NOT_THIS_PLATFORM, false);
                } else {
                    dumpAllMatchingFiles(myFileExpression, file.getJarOnly());
                }
            } catch (Throwable t) {
                generateExceptionLog(t, file.toString(), true);
            }
        }
    }

    /**
     * A null substitution means the note was already written, so nothing more happens; a pattern
     * that matches no file gets a heading and a "cannot find" note.
     */
    private void dumpAllMatchingFiles(String fileExpression, boolean jarOnly) {
        final MsgKey myHeading = MsgKey.PROCESS_OPERATION_DUMP_HEADING_CONTENTS_OF_TEXT_FILE;
        final String substitutedFileExpression = replaceVariablesWithValues(myHeading, fileExpression);
        if (substitutedFileExpression != null) {
            final List<File> selectedFiles = createFileList(new File(substitutedFileExpression));
            if (selectedFiles.isEmpty()) {
                final String msg = logger.debug(MsgKey.PROCESS_COMMON_CANNOT_FIND_FILES_FOR_EXPRESSION, new Object[] {substitutedFileExpression});
                printSeparator(true, getLocalString(myHeading) + "\n" + substitutedFileExpression);
                printData(msg);
            } else {
                for (File aFile : selectedFiles) {
                    dumpFile(aFile, jarOnly);
                }
            }
        }
    }

    /**
     * One ShellExecutor is created for the whole list and reused for each command.
     */
    private void dumpOsCommandList(List<CommandBlockType> commands, boolean inSummaryFile) {
        final MsgKey myHeading = MsgKey.PROCESS_OPERATION_DUMP_HEADING_OUTPUT_FOR_COMMAND;
        ShellExecutor shellExecutor = ShellExecutorFactory.createShellExecutor();
        for (CommandBlockType command : commands) {
            final String description = command.getDescription();
            final String errorMessage = command.getErrorMessage();
            try {
                String commandExpression = getPlatformSpecificName(command);
                if (StringUtils.isEmpty(commandExpression)) {
                    actionNotPerformed(myHeading, description, MsgKey.PROCESS_OPERATION_DUMP_NOT_THIS_PLATFORM, inSummaryFile);
                    continue;
                }
                // Spaces become the delimiter before substitution so that spaces inside
                // substituted values survive the later split; see ARGUMENT_DELIMITER.
                final String shellCommand = replaceVariablesWithValues(myHeading, commandExpression.replace(' ', ARGUMENT_DELIMITER));
                if (shellCommand != null) {
                    int commandTimeout = 0;
                    // The spec's timeout is in seconds: 30 becomes 30000 ms; without it the 60,000
                    // ms default applies.
                    if (command.isSetTimeout()) {
                        commandTimeout = command.getTimeout() * 1000;
                    } else {
                        commandTimeout = getTimeout();
                    }
                    dumpOsCommand(shellCommand, shellExecutor, commandTimeout, inSummaryFile, errorMessage);
                }
            } catch (Throwable t) {
                generateExceptionLog(t, command.toString(), true);
            }
        }
    }

    /**
     * The detail heading shows the command with spaces restored. In summary mode there is no
     * heading, errorMessage is printed when the exit code is non-zero, and the output still
     * follows.
     */
    private void dumpOsCommand(String command, ShellExecutor shellExecutor, int timeoutInMSec, boolean inSummaryFile, String errorMessage) {
        try {
            String commandWithSpaces = command.replace(ARGUMENT_DELIMITER, ' ');
            if (!inSummaryFile) {
                printSeparator(true, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_HEADING_OUTPUT_FOR_COMMAND) + "\n" + commandWithSpaces);
            }
            // Each delimiter marks an argument boundary, so two adjacent spaces in the expression
            // give an empty argument between them.
            String[] commandArray = command.split(Character.toString(ARGUMENT_DELIMITER));
            ShellResult result = shellExecutor.execute(new ShellCommand(commandArray), timeoutInMSec);
            if (inSummaryFile) {
                if (result.isNonZeroExitCode()) {
                    printSummaryData(errorMessage);
                }
            }
            for (String resultString : result.getAllOut()) {
                if (!inSummaryFile) {
                    printData(resultString);
                } else {
                    printSummaryData(resultString);
                }
            }
        } catch (Throwable t) {
            // Failures always go to the detail file; in summary mode the errorMessage and the
            // failure text are also written to the summary.
            generateExceptionLog(t, command, true);
            if (inSummaryFile) {
                generateSummaryExceptionLog(t, errorMessage, true);
            }
        }
    }

    /**
     * Needs a profile version, since it builds the executor from the target database's Oracle
     * environment; callers only reach it after checking for one. Each command has its own try.
     */
    private void dumpDBCommandList(List<String> dbCommands, boolean inSummaryFile) {
        OracleShellExecutor oracleShellExecutor = oraclePlatform.createOracleShellExecutor(getProfileVersion().getTargetDbOracleEnvironment(oraclePlatform));
        for (String commandExpression : dbCommands) {
            try {
                final String command = replaceVariablesWithValues(MsgKey.PROCESS_OPERATION_DUMP_HEADING_OUTPUT_FOR_DB_COMMAND, commandExpression);
                if (command != null) {
                    dumpDBCommand(command, oracleShellExecutor, inSummaryFile);
                }
            } catch (Throwable th) {
                generateExceptionLog(th, commandExpression, true);
            }
        }
    }

    /**
     * The heading always goes to the detail file, even in summary mode. The command is split on
     * single spaces with no delimiter handling, and the default timeout applies.
     */
    private void dumpDBCommand(String command, OracleShellExecutor executor, boolean inSummaryFile) {
        try {
            printSeparator(true, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_HEADING_OUTPUT_FOR_DB_COMMAND) + "\n" + command);
            final ShellResult result = executor.execute(new ShellCommand(command.split(SPACE)), getTimeout());
            for (String resultString : result.getAllOut()) {
                if (!inSummaryFile) {
                    printData(resultString);
                } else {
                    printSummaryData(resultString);
                }
            }
        } catch (Throwable th) {
            generateExceptionLog(th, command, true);
        }
    }

    /**
     * Plain JDBC variant, used for the repository. Detail mode formats the result table with
     * JDBCDisplayUtil.DisplayResults; summary mode prints the label and then each non-null value
     * on its own indented line.
     */
    private void dumpSqlQueries(Connection connection, List<SqlCommand> commands, boolean inSummaryFile) {
        final MsgKey myHeading = MsgKey.PROCESS_OPERATION_DUMP_HEADING_OUTPUT_FOR_SQL_QUERY;
        for (SqlCommand commandExpression : commands) {
            final String command = replaceVariablesWithValues(myHeading, commandExpression.getQuery());
            if (command != null) {
                printSeparator(true, getLocalString(myHeading) + "\n" + command);
                ResultSet resultSet = null;
                Statement statement = null;
                try {
                    statement = connection.createStatement();
                    resultSet = statement.executeQuery(command);
                    if (resultSet != null) {
                        if (!inSummaryFile) {
                            JDBCDisplayUtil.DisplayResults(dumpOutputFileStream, resultSet, resultSet.getStatement().getConnection());
                        } else {
                            // print adds no line end, so the first value follows on the same line:
                            // label "L" with values a and b gives "   L :    a" then "   b".
                            dumpSummaryOutputFileStream.print(INDENT + commandExpression.getLabel() + " : ");
                            final int numColumns = resultSet.getMetaData().getColumnCount();
                            String value;
                            while (resultSet.next()) {
                                for (int i = 1; i <= numColumns; i++) {
                                    value = resultSet.getString(i);
                                    if (null != value) {
                                        printSummaryData(value);
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    generateExceptionLog(th, command, true);
                } finally {
                    if (resultSet != null) {
                        try {
                            resultSet.close();
                        } catch (Throwable t) {
                        }
                    }
                    if (statement != null) {
                        try {
                            statement.close();
                        } catch (Throwable t) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Variant for SoftConnection, used for the target database and ASM. The statement is closed in
     * finally through closeIfNotNull, and formatting is done by printResultSet.
     */
    private void dumpSqlQueries(SoftConnection connection, List<SqlCommand> commands, boolean inSummaryFile) {
        final MsgKey myHeading = MsgKey.PROCESS_OPERATION_DUMP_HEADING_OUTPUT_FOR_SQL_QUERY;
        for (SqlCommand commandExpression : commands) {
            final String sql = replaceVariablesWithValues(myHeading, commandExpression.getQuery());
            if (sql != null) {
                printSeparator(true, getLocalString(myHeading) + "\n" + sql);
                SoftPreparedStatement preparedStatement = null;
                try {
                    preparedStatement = connection.prepareStatement(sql);
                    SoftResultSet resultSet = preparedStatement.executeQuery();
                    if (inSummaryFile) {
                        dumpSummaryOutputFileStream.print(INDENT + commandExpression.getLabel() + " : ");
                    }
                    printResultSet(resultSet, inSummaryFile);
                } catch (Throwable th) {
                    generateExceptionLog(th, sql, true);
                } finally {
                    SoftPreparedStatement.closeIfNotNull(preparedStatement);
                }
            }
        }
    }

    /**
     * Column names are read first for the detail table. The summary mode prints every value,
     * including null, which becomes the text "null" after INDENT; the detail mode fills a Table
     * and writes it with DynamicTableWriter.
     */
    private void printResultSet(SoftResultSet resultSet, boolean inSummaryFile) throws SQLException {
        ResultSetMetaData metaData = resultSet.getMetaData();
        final int numColumns = metaData.getColumnCount();
        String[] headings = new String[numColumns];
        for (int i = 1; i <= numColumns; i++) {
            headings[i - 1] = metaData.getColumnName(i);
        }
        if (inSummaryFile) {
            while (resultSet.next()) {
                for (int i = 1; i <= numColumns; i++) {
                    printSummaryData(resultSet.getString(i));
                }
            }
        } else {
            Table resultTable = new Table(headings);
            while (resultSet.next()) {
                String[] columns = new String[numColumns];
                for (int i = 1; i <= numColumns; i++) {
                    columns[i - 1] = resultSet.getString(i);
                }
                resultTable.addRow(columns);
            }
            DynamicTableWriter tableWriter = new DynamicTableWriter(dumpOutputFileStream);
            tableWriter.write(resultTable);
        }
    }

    /**
     * Writes each log message of the source operation cycle as its date followed by the message
     * formatted by RawLogMessage.prettyFormat.
     */
    private void dumpOperationCycle() {
        String s = getLocalString(MsgKey.PROCESS_OPERATION_DUMP_OPERATION_CYCLE_LOGS) + " " + getSrcOperationCycle().getId();
        printSeparator(true, s);
        final List<LogMessage> msgs = getSrcOperationCycle().getLogMessages();
        for (final LogMessage msg : msgs) {
            printData(msg.getLogDate() + " " + RawLogMessage.prettyFormat(msg.getLocalizedMessage(), msg.getLogLevel()));
        }
    }

    /**
     * Adds the regular files at the top level of the data collector directory (subdirectories are
     * skipped), writes the jar, then deletes the detail and summary text files and the whole data
     * collector directory. An IOException becomes an OperationException.
     */
    private void createDumpResultFile() {
        try {
            final JarFileCreator jarFileCreator = new JarFileCreator(dumpJarFile);
            File[] files = null;
            if (null != dumpDCDir) {
                logger.internal("Adding files in the directory " + dumpDCDir.getPath());
                files = dumpDCDir.listFiles();
                if (null != files) {
                    for (File file : files) {
                        if (null != file && !file.isDirectory()) {
                            logger.internal("Adding file " + file);
                            getFilesForJar().add(file);
                        }
                    }
                }
            }
            // Files are added without their directory paths, so the jar is flat.
            jarFileCreator.addFilesWithoutPath(getFilesForJar(), true);
            jarFileCreator.create();
            logger.debug(MsgKey.PROCESS_OPERATION_DUMP_RESULTS_FILE_COMPONENT, new Object[] {Utils.getLocalHostName(), dumpJarFile});
            // Failed deletions are only logged; the jar is already complete.
            if (!dumpOutputFile.delete()) {
                logger.internal("Unable to delete " + dumpOutputFile);
            }
            if (dumpSummaryOutputFile != null && !dumpSummaryOutputFile.delete()) {
                logger.internal("Unable to delete " + dumpSummaryOutputFile);
            }
            logger.internal("Deleting directory" + dumpDCDir);
            pruneDirectory(dumpDCDir);
            logger.internal("Deleted directory" + dumpDCDir);
        } catch (IOException ex) {
            throw new OperationException(ex);
        }
    }

    /**
     * Deletes every file and subdirectory depth-first, then the directory itself, and returns
     * whether that last delete worked. A null argument returns false. Single failures are logged
     * and the walk goes on.
     */
    public boolean pruneDirectory(File parent) {
        boolean deleted = false;
        if (null != parent) {
            File[] filesList = parent.listFiles();
            if (null != filesList) {
                for (File file : filesList) {
                    if (null != file) {
                        if (file.isDirectory()) {
                            pruneDirectory(file);
                        } else {
                            if (!file.delete()) {
                                logger.internal("Unable to delete " + file);
                            }
                        }
                    }
                }
            }
            deleted = parent.delete();
            if (!deleted) {
                logger.internal("Unable to delete " + parent.getAbsolutePath());
            }
        }
        return deleted;
    }

    /**
     * Writes two blank lines, the section delimiter, the heading delimiter, "Begin <section>" or
     * "End <section>", the heading delimiter, the section delimiter and a blank line. Every call
     * here passes begin = true.
     */
    private void printSectionSeparator(boolean begin, MsgKey sectionName) {
        final PrintStream outStream = dumpOutputFileStream;
        final String delim1 = getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SECTION_DELIMITER);
        final String delim2 = getLocalString(MsgKey.PROCESS_OPERATION_DUMP_HEADING_DELIMITER);
        outStream.println("\n\n" + delim1);
        outStream.println(delim2);
        String text;
        if (begin) {
            text = getLocalString(MsgKey.PROCESS_OPERATION_DUMP_BEGIN) + " " + getLocalString(sectionName);
        } else {
            text = getLocalString(MsgKey.PROCESS_OPERATION_DUMP_END) + " " + getLocalString(sectionName);
        }
        outStream.println(text);
        outStream.println(delim2);
        outStream.println(delim1 + "\n");
    }

    /**
     * Lighter heading for single items: one delimiter line and the text. sectionName is already
     * localized, unlike printSectionSeparator's key.
     */
    private void printSeparator(boolean begin, String sectionName) {
        final PrintStream outStream = dumpOutputFileStream;
        final String delim = getLocalString(MsgKey.PROCESS_OPERATION_DUMP_HEADING_DELIMITER);
        outStream.println("\n\n" + delim);
        String text;
        if (begin) {
            text = getLocalString(MsgKey.PROCESS_OPERATION_DUMP_BEGIN) + " " + sectionName;
        } else {
            text = getLocalString(MsgKey.PROCESS_OPERATION_DUMP_END) + " " + sectionName;
        }
        outStream.println(text + "\n");
    }

    /**
     * Summary parts are divided only by the section delimiter line.
     */
    private void printSummarySectionSeparator() {
        dumpSummaryOutputFileStream.println(getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SECTION_DELIMITER));
    }

    /**
     * Writes a heading with the category and the action, then the localized reason, to the detail
     * file.
     */
    protected void actionNotPerformed(MsgKey category, String action, MsgKey reason, boolean inSummaryFile) {
        printSeparator(true, getLocalString(category) + "\n" + action);
        printData(getLocalString(reason));
    }

    protected String getOperationName() {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_DUMP_OPERATION_NAME);
    }

    protected String getLocalString(MsgKey msgkey) {
        return MessageBundle.localizeMessage(msgkey);
    }

    /**
     * When the throwable has no localized message its toString is used, so a bare
     * NullPointerException shows "java.lang.NullPointerException". The warning log always includes
     * the action; the detail file gets only the message.
     */
    protected void generateExceptionLog(Throwable t, String action, boolean addToResultFile) {
        final String errorMessage = t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString();
        logger.warn(MsgKey.PROCESS_OPERATION_DUMP_PARTIAL_FAILURE, t, action, errorMessage);
        if (addToResultFile) {
            printData(errorMessage);
        }
    }

    /**
     * Unlike generateExceptionLog, the summary line carries the action before the message.
     */
    protected void generateSummaryExceptionLog(Throwable t, String action, boolean addToSummaryFile) {
        final String errorMessage = t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString();
        logger.warn(MsgKey.PROCESS_OPERATION_DUMP_SUMMARY_PARTIAL_FAILURE, t, action, errorMessage);
        if (addToSummaryFile) {
            printSummaryData(action + " " + errorMessage);
        }
    }

    protected String getOsVersion() {
        return osVersion;
    }

    protected void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    protected OperationCycle getSrcOperationCycle() {
        return srcOperationCycle;
    }

    protected void setSrcOperationCycle(OperationCycle srcOperationCycle) {
        this.srcOperationCycle = srcOperationCycle;
    }

    protected DumpSpecificationWrapper getDumpSpecificationWrapper() {
        return dumpSpecificationWrapper;
    }

    protected void setDumpSpecificationWrapper(DumpSpecificationWrapper d) {
        this.dumpSpecificationWrapper = d;
    }

    /**
     * Valid only after loadXML has set the wrapper.
     */
    protected DumpSpecification getDumpSpec() {
        return getDumpSpecificationWrapper().getDsd().getDumpSpecification();
    }

    protected DumpSpecificationWrapper getDumpSummarySpecificationWrapper() {
        return summaryDumpSpecificationWrapper;
    }

    protected void setDumpSummarySpecificationWrapper(DumpSpecificationWrapper dssw) {
        this.summaryDumpSpecificationWrapper = dssw;
    }

    protected DumpSpecification getSummaryDumpSpec() {
        return getDumpSummarySpecificationWrapper().getDsd().getDumpSpecification();
    }

    protected ProfileVersion getProfileVersion() {
        return profileVersion;
    }

    protected void setProfileVersion(ProfileVersion profileVer) {
        this.profileVersion = profileVer;
    }

    /**
     * The list is returned directly, and callers add to it.
     */
    protected ArrayList<File> getFilesForJar() {
        return filesForJar;
    }

    protected void setFilesForJar(ArrayList<File> filesForDumpResult) {
        this.filesForJar = filesForDumpResult;
    }

    protected String getSmoHomeDir() {
        return smoHomeDir;
    }

    protected void setSmoHomeDir(String smoHomeDir) {
        this.smoHomeDir = smoHomeDir;
    }

    @Override
    public String getName() {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_DUMP_OPERATION_NAME);
    }

    /**
     * The repository is only asked for when a profile name was given, which validate relies on for
     * id or label lookups.
     */
    @Override
    protected boolean wantsRepository() {
        return profileName != null;
    }

    protected String getOracleHome() {
        return oracleHome;
    }

    protected void setOracleHome(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    protected String getProfileDbName() {
        return profileDbName;
    }

    protected void setProfileDbName(String profileDbName) {
        this.profileDbName = profileDbName;
    }

    protected String getProfileDbSid() {
        return profileDbSid;
    }

    protected void setProfileDbSid(String profileDbSid) {
        this.profileDbSid = profileDbSid;
    }

    protected String getSnapdriveHome() {
        return snapdriveHome;
    }

    protected void setSnapdriveHome(String snapdriveHome) {
        this.snapdriveHome = snapdriveHome;
    }

    /**
     * Only on Windows is the real root used, read through the Windows OperatingSystemImpl;
     * elsewhere the placeholder text itself comes back, so substitution leaves it unchanged.
     */
    private String getWindowsRoot() {
        String windowsRoot = "${WINDOWS_ROOT}";
        OperatingSystem operatingSystem = GlobalContext.getOperatingSystem();
        if (operatingSystem.isWindows()) {
            windowsRoot = ((OperatingSystemImpl) operatingSystem).getWindowsRoot();
        }
        return windowsRoot;
    }

    /**
     * Milliseconds; see the timeout field.
     */
    protected int getTimeout() {
        return timeout;
    }

    protected void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Applies only to server dumps with a profile: without an id or label the profile's target
     * database must be on this host; with one, the named operation must have run on this host.
     */
    public void assertRunnableOnLocalhost() throws RemoteException {
        if (performServerDump && wantsRepository() && getProfileName() != null) {
            if (commandParameterOperationId == null && commandParameterOperationLabel == null) {
                assertTargetDbIsOnLocalhost();
            } else {
                assertOperationWasRunUponLocalhost(commandParameterOperationId, commandParameterOperationLabel);
            }
        }
    }
}
