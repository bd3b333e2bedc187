/*
 * Builds the repository model of an Oracle database for a BR*Tools backint backup and links each
 * modelled file to the path backint was handed. For a shut-down database, loadDatabaseContainer
 * reads the brbackup log section by section through the BrLogSection constants, filling the
 * container and the shared parameter map. For a started database, it queries the live instance
 * through a factory chosen by Oracle version. A second pass over the same log, through
 * BrLogSectionMapping, maps file names to link paths and records any control file copy.
 * extendDatabaseContainer then adds containers for requested files that are still unknown.
 * processOpen, then createDatabaseContainer or useExistingDatabaseContainer, must run before any
 * load.
 */
package com.soltevo.dlm.services.vdi.backint;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.repository.common.RepositoryFactory;
import com.soltevo.dlm.repository.database.ArchivedLogFileContainer;
import com.soltevo.dlm.repository.database.Container;
import com.soltevo.dlm.repository.database.ControlFileContainer;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.DataFileEnabled;
import com.soltevo.dlm.repository.database.DataFileStatus;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.database.ParameterFileContainer;
import com.soltevo.dlm.repository.database.RedoLogFileContainer;
import com.soltevo.dlm.repository.database.TableSpaceStatus;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.database.TablespaceContentType;
import com.soltevo.dlm.repository.database.TempFileContainer;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.common.Session;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.dlm.services.vdi.DatabaseSessionException;
import com.soltevo.dlm.services.vdi.LockDatabaseWorkUnit;
import com.soltevo.dlm.services.vdi.Oracle10g11gDatabaseObjectFactory;
import com.soltevo.dlm.services.vdi.Oracle9iDatabaseObjectFactory;
import com.soltevo.dlm.services.vdi.OracleDatabaseObjectFactory;
import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SpringUtils;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.common.OracleVersionCheck;
import com.soltevo.oracle.database.DatabaseRole;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseFactory;
import com.soltevo.oracle.jdbc.SoftPreparedStatement;
import com.soltevo.oracle.jdbc.SoftResultSet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;

public class BackintDatabaseSession extends Session {

    private static final NALogger logger = NALogger
            .getLogger(BackintDatabaseSession.class);

    /**
     * Shared configuration source; loadArchiveLogContainers reads the archived log exclusion
     * pattern from it.
     */
    private static final ConfigManager CONFIG_MANAGER = GlobalContext
            .getConfigManager();

    // BR Pattern Elements
    private static final Pattern BR_LOG_SECTION_PATTERN = Pattern
            .compile("BR[0-9][0-9][0-9][0-9].*");

    /**
     * Section headers are compared with startsWith, so a header line may carry further text after
     * these prefixes and still open its section.
     */
    private static final String BR_LOG_PARAMETERS_SECTION = "BR0101I Parameters";

    private static final String BR_LOG_TABLESPACE_SECTION = "BR0118I Tablespaces and data files";

    private static final String BR_LOG_CONTROL_SECTION = "BR0120I Control files";

    private static final String BR_LOG_DIRECTORY_SECTION = "BR0139I Directories";

    private static final String BR_LOG_ARCHIVE_SECTION = "BR0280I BRARCHIVE";

    private static final String BR_LOG_ARCHIVE_LOG_LIST_BEFORE_SECTION = "BR0116I ARCHIVE LOG LIST before backup";

    private static final String BR_LOG_ARCHIVE_LOG_LIST_AFTER_SECTION = "BR0117I ARCHIVE LOG LIST after backup";
    
    private static final String BR_LOG_CONTROL_FILE_COPY = "BR0319I Control file copy created";

    /**
     * Matches empty lines and lines holding only whitespace; both parsers skip these before any
     * section test, so a blank line is never taken as a section's column header line.
     */
    private static final Pattern BR_LOG_BLANKLINE_PATTERN = Pattern
            .compile("\\s*");

    // BR LOG Line Matching Patterns
    // Parameter line is key whitespace value
    private static final Pattern BR_LOG_PARAMETER_PATTERN = Pattern
            .compile("(\\S*)\\s+(.*)");

    /**
     * BR*Tools 7.x tablespace rows have exactly twelve whitespace-separated columns, with trailing
     * blanks allowed; column 12 holds the block size. A row with any other column count fails the
     * match and aborts the parse.
     */
    private static final Pattern BR_LOG_TABLESPACE_PATTERN = Pattern
            .compile("(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)"
                    + "\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)"
                    + "\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)" + "\\s*");

    /**
     * 6.40 rows have eleven columns and no block size column, so for these logs the tablespace and
     * data file block size stays null.
     */
    private static final Pattern BR_LOG_TABLESPACE_PATTERN_6_4 = Pattern
            .compile("(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)"
                    + "\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)"
                    + "\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)" + "\\s*");

    /**
     * Online redo rows have seven columns: BrLogSection reads file, size and group, and
     * BrLogSectionMapping reads the link in column 6.
     */
    private static final Pattern BR_LOG_REDOLOG_PATTERN = Pattern
            .compile("(\\S+)\\s+(\\S+)\\s+(\\S+)" + "\\s+(\\S+)\\s+(\\S+)"
                    + "\\s+(\\S+)\\s+(\\S+)\\s*");

    /**
     * Offline redo rows have five columns; column 4 must be present for a match but no constant
     * reads it.
     */
    private static final Pattern BR_LOG_OFFLINE_REDOLOG_PATTERN = Pattern
            .compile("(\\S+)\\s+(\\S+)\\s+(\\S+)" + "\\s+(\\S+)\\s+(\\S+)\\s*");

    /**
     * Control file rows have six columns; column 5 holds either a link path or NOLINK.
     */
    private static final Pattern BR_LOG_CONTROL_PATTERN = Pattern
            .compile("(\\S+)\\s+(\\S+)\\s+(\\S+)"
                    + "\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s*");
    
    /**
     * Group 1 is the path of the copy; the second token is needed for a match but is not read, and
     * the colon after created is optional.
     */
    private static final Pattern BR_LOG_CONTROL_FILE_COPY_PATTERN = Pattern
            .compile("BR0319I Control file copy created:?\\s+(\\S+)\\s+(\\S+)");
    
    /**
     * Example: the line Current log sequence 42 SCN: 987654 yields group 1 as 987654; the sequence
     * number is matched but not captured.
     */
    private static final Pattern BR_LOG_SEQ_SCN = Pattern
            .compile("Current log sequence\\s+\\d+\\s+SCN:\\s+(\\d+)\\s*");

    /**
     * The optional whitespace lets both Redo log files and Redolog files open the section; the
     * whole line must match, so a header with trailing text falls to the other-section branch.
     */
    private static final Pattern BR_LOG_REDOLOG_SECTION_PATTERN = Pattern
            .compile("BR0119I Redo\\s*log files");

    private static final Pattern BR_LOG_OFFLINE_REDOLOG_SECTION_PATTERN = Pattern
            .compile("BR0146I Offline redo\\s*log file");

    // Parameter Pieces
    private static final int BR_LOG_PARAMETER_NAME = 1;

    private static final int BR_LOG_PARAMETER_VALUE = 2;

    // Tablespace Pieces
    private static final int BR_LOG_TABLESPACE_NAME_COL = 1;

    private static final int BR_LOG_TABLESPACE_STATUS_COL = 2;

    private static final int BR_LOG_TABLESPACE_DATAFILE_STATUS_COL = 3;

    private static final int BR_LOG_TABLESPACE_DATAFILE_NAME_COL = 4;

    private static final int BR_LOG_TABLESPACE_DATAFILE_SIZE_COL = 5;

    /**
     * Only BrLogSectionMapping reads the link column; when it is not NOLINK, its value becomes the
     * file's backint path.
     */
    private static final int BR_LOG_TABLESPACE_DATAFILE_LINK_COL = 8;

    /**
     * Read only for 7.x logs, because only the 7.x pattern has a twelfth column.
     */
    private static final int BR_LOG_TABLESPACE_BLOCK_SIZE_COL = 12;

    // Control Files Pieces
    private static final int BR_LOG_CONTROL_FILE_COL = 1;

    private static final int BR_LOG_CONTROL_LINK_COL = 5;

    // Redo Log Files Pieces
    private static final int BR_LOG_REDOLOG_FILE_COL = 1;

    private static final int BR_LOG_REDOLOG_SIZE_COL = 2;

    private static final int BR_LOG_REDOLOG_GROUP_COL = 3;

    private static final int BR_LOG_REDOLOG_LINK_COL = 6;

    // Offline Redo Log Files Pieces
    private static final int BR_LOG_OFFLINE_REDOLOG_FILE_COL = 1;

    private static final int BR_LOG_OFFLINE_REDOLOG_SIZE_COL = 2;

    /**
     * Sequence and thread come from the offline redo row; the size column becomes the archived log
     * container's total size.
     */
    private static final int BR_LOG_OFFLINE_REDOLOG_SEQ_COL = 3;

    private static final int BR_LOG_OFFLINE_REDOLOG_THREAD_COL = 5;

    // parameter read from the parameter section of the brbackup log
    private static final String BR_LOG_PARAMETER_BACKUP_TYPE = "backup_type";

    /**
     * Default backup type that the constructor seeds; it stays unless the log's parameter section
     * gives a backup_type value.
     */
    private static final String BR_LOG_PARAMETER_BACKUP_TYPE_ONLINE = "online";

    private static final String BR_LOG_PARAMETER_BACKUP_TYPE_OFFLINE = "offline";

    private static final int BR_LOG_SEQ_SCN_COL = 1;

    /**
     * Keys the archive log list sections put into the parameter map, so the SCN from the before
     * section reaches the after section.
     */
    private static final String FIRST_CHANGE_NO = "first_change_no";

    private static final String NEXT_CHANGE_NO = "next_change_no";

    /**
     * Link column value meaning the file is not reached through a link; the mapping pass then
     * records the file name as its own backint path.
     */
    private static final String BR_LOG_NO_LINK = "NOLINK";

    /**
     * A version of 6.40 selects the eleven-column tablespace layout, as does any version string
     * that does not match the 7.x pattern.
     */
    public static final String BR_TOOLS_VERSION_6_4 = "6.40";

    /**
     * Returned by getBrToolsVersion when no version is set; it matches
     * BR_TOOLS_VERSION_7_X_PATTERN, so the twelve-column layout is the default.
     */
    public static final String BR_TOOLS_VERSION_7_1 = "7.10";

    /**
     * Matched against the whole version string, so 7.10 selects the 7.x layouts and 6.40 does not.
     */
    public static final Pattern BR_TOOLS_VERSION_7_X_PATTERN = Pattern
            .compile("7.\\d+");

    /**
     * Taken from the global repository factory when the session object is built; used for the
     * log-parsed, parameter file, host file and archived log containers.
     */
    private RepositoryFactory.DatabaseFactory databaseFactory = GlobalContext
            .getRepositoryFactory().databaseFactory;

    /**
     * Parameter key whose value lists SID, Oracle version, block size, current log sequence, SCN,
     * host name and character set, in the order the ORACLE_INFO_ group constants read them.
     */
    private static final String ORACLE_INFO = "oracle_info";

    /**
     * Requires exactly eight tokens, because single groups cannot span whitespace; the eighth is
     * matched but no constant reads it. Any other token count makes
     * extraceValueFromOracleInfoField return null.
     */
    private static final Pattern ORACLE_INFO_PATTERN = Pattern
            .compile("(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+"
                    + "(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s*");

    private static final int ORACLE_INFO_SID = 1;

    private static final int ORACLE_INFO_VERSION = 2;

    private static final int ORACLE_INFO_BLOCKSIZE = 3;

    private static final int ORACLE_INFO_CUR_LOG_SEQ = 4;

    private static final int ORACLE_INFO_SCN = 5;

    private static final int ORACLE_INFO_HOSTNAME = 6;

    private static final int ORACLE_INFO_CHARSET = 7;

    /**
     * When true, a shut-down load adds a parameter file container, and offline backups give their
     * control files creation parameters.
     */
    private static final ConfigProperty<Boolean> BRBACKUP_ENABLE_CLONEABLE_BACKUPS =
            ConfigProperty.booleanProperty("brbackup.enable.cloneable.backups",
            true);
    
    /**
     * Defaults for the control file creation values that offline backups use when cloning is on;
     * maxdatafiles also becomes db_files in the default parameter set.
     */
    private static final ConfigProperty<String> BRBACKUP_ORACLE_MAXDATAFILES =
            ConfigProperty.stringProperty("brbackup.oracle.maxdatafiles", "254");
    
    private static final ConfigProperty<String> BRBACKUP_ORACLE_MAXLOGHISTORY =
            ConfigProperty.stringProperty("brbackup.oracle.maxloghistory",
            "1168");

    private static final ConfigProperty<String> BRBACKUP_ORACLE_MAXINSTANCES =
            ConfigProperty.stringProperty("brbackup.oracle.maxinstances", "50");

    private static final ConfigProperty<String> BRBACKUP_ORACLE_MAXLOGFILES =
            ConfigProperty.stringProperty("brbackup.oracle.maxlogfiles", "255");

    private static final ConfigProperty<String> BRBACKUP_ORACLE_MAXLOGMEMBERS =
           ConfigProperty.stringProperty("brbackup.oracle.maxlogmembers", "3");

    /**
     * Fallback character set, used when oracle_info supplies none.
     */
    private static final ConfigProperty<String> BRBACKUP_ORACLE_DEFAULT_CHARSET =
            ConfigProperty.stringProperty("brbackup.oracle.character_set",
            "UTF8");
    
    /**
     * Profile parameter that loadDatabaseContainer leaves out of the parameter file container.
     */
    private static final String CONTROL_FILES = "control_files";

    private static final String MAXDATAFILES = "MAXDATAFILES";

    private static final String MAXINSTANCES = "MAXINSTANCES";

    private static final String MAXLOGFILES = "MAXLOGFILES";
    
    private static final String MAXLOGHISTORY = "MAXLOGHISTORY";

    private static final String MAXLOGMEMBERS = "MAXLOGMEMBERS";

    private static final String CHARACTER_SET = "CHARACTER SET";

    /**
     * Example: the line *.db_block_size = 8192 gives group 1 db_block_size and group 2 8192. A
     * line starting with # does not match, because only asterisks or dots may come before the
     * name.
     */
    private static final Pattern PROFILE_PARAMETER_VALUE_PATTERN = Pattern
            .compile("[\\*\\.]*([_\\w]+)\\s*=\\s*(.*)\\s*");

    /**
     * Key seeded into the parameter map so that the PARAMETER section stores the profile path that
     * parseOracleProfileParameter later reads.
     */
    private static final String ORACLE_PROFILE = "oracle_profile";


    /**
     * Set by createDatabaseContainer or useExistingDatabaseContainer; every load and extend method
     * dereferences it, so one of those two must run first.
     */
    private DatabaseInstanceContainer database = null;

    /**
     * Filled by processOpen; createDatabaseContainer, the SID fallback and the started-database
     * branch of loadDatabaseContainer read it.
     */
    private TargetDatabaseCredential targetDatabaseCredential;

    private HostCredential oracleHostCredential;

    // When no version is set, getBrToolsVersion() falls back to 7.10
    private String brToolsVersion = null;

    // Main Oracle Database Object for connections and queries
    private OracleDatabase targetOracleDatabase;

    /**
     * Starts as the 9i factory in createDatabaseContainer and is replaced by a version-specific
     * factory once a started database has been queried.
     */
    protected OracleDatabaseObjectFactory databaseObjectFactory;

    /**
     * Per-section parsers for the first pass over the brbackup log; each constant turns one data
     * line into containers or parameter entries. A line that fails its pattern throws
     * BackintVdiException, except in the archive log list sections, which ignore lines they do not
     * recognise.
     */
    private enum BrLogSection {
        NONE {

            @Override
            void process(DatabaseInstanceContainer database,
                    String line, RepositoryFactory.DatabaseFactory databaseFactory,
                    FileFactory fileFactory, String brToolsVersion,
                    Map<String, String> parameter) {
            }
        },
        /**
         * Keeps oracle_info and oracle_sid by name, and any other parameter only when its name is
         * already a key; the constructor seeds backup_type and oracle_profile, so other names are
         * dropped.
         */
        PARAMETER {

            @Override
            void process(DatabaseInstanceContainer database,
                    String line, RepositoryFactory.DatabaseFactory databaseFactory,
                    FileFactory fileFactory, String brToolsVersion,
                    Map<String, String> parameter) {
                Matcher lineParse = BR_LOG_PARAMETER_PATTERN.matcher(line);
                if (!lineParse.matches()) {
                    throw new BackintVdiException(
                            logger
                                    .error(MsgKey.SERVICES_VDI_BACKINT_BRTOOLS_LOG_PARAMETER_PARSING_ERROR));
                }
                String parameterName = lineParse.group(BR_LOG_PARAMETER_NAME);
                // Example: for an oracle_info value starting PRD 10.2.0.4.0 8192, the second token
                // 10.2.0.4.0 is the version checked here, and the full value is stored for later
                // field lookups.
                if (parameterName.equals(ORACLE_INFO)) {
                    String oracleVersionString = lineParse.group(
                            BR_LOG_PARAMETER_VALUE).split("\\s+")[1];

                    if (!OracleVersionCheck.isMajorVersionSupported(
                            oracleVersionString)) {
                        throw new BackintVdiException(logger.error(
                                MsgKey.SERVICES_VDI_UNSUPPORTED_ORACLE_VERSION, 
                                new Object[] {oracleVersionString}));
                    }
                    database.setFullOracleVersion(oracleVersionString);
                    parameter.put(ORACLE_INFO,
                            lineParse.group(BR_LOG_PARAMETER_VALUE));
                } else if (parameterName.equals("oracle_sid")) {
                    String instanceName =
                            lineParse.group(BR_LOG_PARAMETER_VALUE);
                    // we must explicitly record the instance name
                    // set here as this may be different from the target db
                    // credential designated by Snapmanager; in this case,
                    // we trust the brbackup log
                    database.setName(instanceName);
                } else {
                    // Because only existing keys are updated, unknown parameter names never add
                    // entries to the map.
                    if (parameter.containsKey(parameterName)) {
                        String value = lineParse.group(BR_LOG_PARAMETER_VALUE);
                        logger.internal("parsed key [" + parameterName + "] / " +
                            "value [" + value + "] from : [" + lineParse + "]");
                        parameter.put(parameterName, value);
                    }
                }
            }
        },
        REDOLOG {

            @Override
            void process(DatabaseInstanceContainer database,
                    String line, RepositoryFactory.DatabaseFactory databaseFactory,
                    FileFactory fileFactory, String brToolsVersion,
                    Map<String, String> parameter) {
                Matcher lineParse = BR_LOG_REDOLOG_PATTERN.matcher(line);
                if (!lineParse.matches()) {
                    throw new BackintVdiException(
                            logger
                                    .error(MsgKey.SERVICES_VDI_BACKINT_BRTOOLS_LOG_REDO_PARSING_ERROR));
                }
                String fileName = lineParse.group(BR_LOG_REDOLOG_FILE_COL);
                long bytes = Long.parseLong(lineParse
                        .group(BR_LOG_REDOLOG_SIZE_COL));
                long group = Long.parseLong(lineParse
                        .group(BR_LOG_REDOLOG_GROUP_COL));
                // The online redo row carries no thread column, so every online redo log is
                // modelled with thread 1.
                long thread = 1;
                RedoLogFileContainer redoLogfileContainer = databaseFactory
                        .newRedoLogFileContainerInstance(database,
                                FileContainerType.REDO_LOG, group, thread,
                                fileFactory.createFileInstance(fileName)
                                        .getCanonicalPath(), fileName);
                redoLogfileContainer.setTotalSize(bytes);
                database.addChildren(redoLogfileContainer);
            }
        },
        OFFLINE_REDOLOG {

            @Override
            void process(DatabaseInstanceContainer database,
                    String line, RepositoryFactory.DatabaseFactory databaseFactory,
                    FileFactory fileFactory, String brToolsVersion,
                    Map<String, String> parameter) {
                Matcher lineParse = BR_LOG_OFFLINE_REDOLOG_PATTERN
                        .matcher(line);
                if (!lineParse.matches()) {
                    throw new BackintVdiException(
                            logger
                                    .error(MsgKey.SERVICES_VDI_BACKINT_BRTOOLS_LOG_REDO_PARSING_ERROR));
                }

                String fileName = lineParse
                        .group(BR_LOG_OFFLINE_REDOLOG_FILE_COL);
                long bytes = Long.parseLong(lineParse
                        .group(BR_LOG_OFFLINE_REDOLOG_SIZE_COL));
                long sequence = Long.parseLong(lineParse
                        .group(BR_LOG_OFFLINE_REDOLOG_SEQ_COL));
                long thread = Long.parseLong(lineParse
                        .group(BR_LOG_OFFLINE_REDOLOG_THREAD_COL));
                // Destination id is fixed at 1. First and next change numbers start at 0, and
                // ARCHIVE_LOG_LIST_AFTER sets them once both SCNs are known.
                ArchivedLogFileContainer archivedLogFileContainer = 
                        databaseFactory.newArchivedLogFileContainerInstance(
                                database,
                                FileContainerType.ARCHIVED_LOG,
                                sequence,
                                thread,
                                1L,
                                0L,
                                0L,
                                fileFactory.createFileInstance(fileName).
                                    getCanonicalPath(), fileName);
                archivedLogFileContainer.setTotalSize(bytes);
                // The backint path is set here from the log's own file name, without waiting for
                // the mapping pass.
                archivedLogFileContainer.setBackintSpecifiedFilePath(fileName);
                database.addChildren(archivedLogFileContainer);
            }
        },
        /**
         * Keeps only the first matching SCN line: once first_change_no is set, later lines in this
         * section, and in any later before-section, are ignored. Lines that do not match
         * BR_LOG_SEQ_SCN are skipped without error.
         */
        ARCHIVE_LOG_LIST_BEFORE {

            @Override
            void process(DatabaseInstanceContainer database, String line, 
                    RepositoryFactory.DatabaseFactory databaseFactory, FileFactory fileFactory, 
                    String brToolsVersion, Map<String,String> parameter) {
                if (parameter.get(FIRST_CHANGE_NO) != null) {
                    return;
                }
                Matcher lineParse = BR_LOG_SEQ_SCN.matcher(line);
                if (!lineParse.matches()) {
                    return;
                }
                parameter.put(FIRST_CHANGE_NO,
                        String.valueOf(lineParse.group(BR_LOG_SEQ_SCN_COL)));
            }
        },
        /**
         * Each matching SCN line overwrites next_change_no and writes both numbers onto every
         * archived log container parsed so far. Archived logs parsed after this section, or with
         * no before-section SCN, keep 0 for both.
         */
        ARCHIVE_LOG_LIST_AFTER {

            @Override
            void process(DatabaseInstanceContainer database, String line, 
                    RepositoryFactory.DatabaseFactory databaseFactory, FileFactory fileFactory, 
                    String brToolsVersion, Map<String,String> parameter) {

                Matcher lineParse = BR_LOG_SEQ_SCN.matcher(line);
                if (!lineParse.matches()) {
                    return;
                }
                parameter.put(NEXT_CHANGE_NO,
                        String.valueOf(lineParse.group(BR_LOG_SEQ_SCN_COL)));

                for (Iterator<FileContainer> it = database
                        .filesIterator(FileContainerType.ARCHIVED_LOG); it
                        .hasNext();) {
                    ArchivedLogFileContainer archivedLogFile =
                        (ArchivedLogFileContainer)it.next();
                    logger.internal("adapting offline redo log [" +
                        archivedLogFile.getName() + "]: first change no [" +
                        parameter.get(FIRST_CHANGE_NO) + "], next change no [" +
                        parameter.get(NEXT_CHANGE_NO) + "]");
                    if (parameter.get(FIRST_CHANGE_NO) != null
                            && parameter.get(NEXT_CHANGE_NO) != null) {
                        archivedLogFile.setFirstChangeNumber(Long
                                .parseLong(parameter.get(FIRST_CHANGE_NO)));
                        archivedLogFile.setNextChangeNumber(Long
                                .parseLong(parameter.get(NEXT_CHANGE_NO)));
                    }
                }
            }
        },
        CONTROL {

            @Override
            void process(DatabaseInstanceContainer database,
                    String line, RepositoryFactory.DatabaseFactory databaseFactory,
                    FileFactory fileFactory, String brToolsVersion,
                    Map<String, String> parameter) {
                Matcher lineParse = BR_LOG_CONTROL_PATTERN.matcher(line);
                if (!lineParse.matches()) {
                    throw new BackintVdiException(
                            logger
                                    .error(MsgKey.SERVICES_VDI_BACKINT_BRTOOLS_LOG_CONTROL_PARSING_ERROR));
                }
                String fileName = lineParse.group(BR_LOG_CONTROL_FILE_COL);
                ControlFileContainer fileContainer = databaseFactory
                        .newControlFileContainerInstance(database,
                                FileContainerType.CONTROL, fileFactory
                                        .createFileInstance(fileName)
                                        .getCanonicalPath(), fileName);

                // A control file on a raw device aborts the whole log load with
                // DatabaseSessionException, before the container is added.
                if (fileContainer.toSMOFile(fileFactory).isRawDevice()) {
                    System.out.println("Control on Raw Device");
                    throw new DatabaseSessionException(logger.error(
                            MsgKey.SERVICES_VDI_NO_CONTROL_FILE_ON_RAW_DEVICE,
                            new Object[] {fileContainer}));
                }
                database.addChildren(fileContainer);

            }
        },
        TABLESPACE {

            @Override
            void process(DatabaseInstanceContainer database,
                    String line, RepositoryFactory.DatabaseFactory databaseFactory,
                    FileFactory fileFactory, String brToolsVersion,
                    Map<String, String> parameter) {

                Matcher lineParse = null;

                logger
                        .internal("Attempting to process tablespace line '"
                                + line + "'");

                // The version chooses the column layout, and the same check below decides whether
                // column 12 supplies a block size.
                if (BR_TOOLS_VERSION_7_X_PATTERN.matcher(brToolsVersion)
                        .matches()) {
                    lineParse = BR_LOG_TABLESPACE_PATTERN.matcher(line);
                } else {
                    logger.internal(
                            "Process BRTools 6.40 Tablespace");
                    lineParse = BR_LOG_TABLESPACE_PATTERN_6_4.matcher(line);
                }

                if (!lineParse.matches()) {
                    throw new BackintVdiException(
                            logger
                                    .error(MsgKey.SERVICES_VDI_BACKINT_BRTOOLS_LOG_TABLESPACE_PARSING_ERROR));
                }
                String tsName = lineParse.group(BR_LOG_TABLESPACE_NAME_COL);
                String tsStatus = lineParse
                        .group(BR_LOG_TABLESPACE_STATUS_COL);

                // the suffix of the tablespace status marks the content type
                TablespaceContentType contentType = null;
                // Example: status ONLINE# gives TEMPORARY, ONLINE- gives UNDO and ONLINE+ gives
                // PERMANENT; the markers are then stripped, so fromOracleStatus sees ONLINE.
                if (tsStatus.endsWith("-")) {
                    contentType = TablespaceContentType.UNDO;
                } else if (tsStatus.endsWith("#")) {
                    contentType = TablespaceContentType.TEMPORARY;
                } else {
                    contentType = TablespaceContentType.PERMANENT;
                }

                tsStatus = tsStatus.replace("-", "").replace("#", "").replace(
                        "%", "").replace("*", "").replace("+", "");

                TableSpaceStatus status = TableSpaceStatus
                        .fromOracleStatus(tsStatus);

                Integer blockSize = null;
                if (BR_TOOLS_VERSION_7_X_PATTERN.matcher(brToolsVersion)
                        .matches()) {
                    blockSize = new Integer(lineParse
                            .group(BR_LOG_TABLESPACE_BLOCK_SIZE_COL));
                }

                // Each data file of a tablespace arrives as its own row, so the container is
                // reused by name; block size, status and content type come from the first row
                // seen.
                TablespaceContainer tsContainer = database
                        .getTablespaceContainerByName(tsName);

                if (null == tsContainer) {
                    tsContainer = databaseFactory
                            .newTablespaceContainerInstance(database,
                                    blockSize, tsName, status);
                    tsContainer.setContentType(contentType);
                }

                String fileName = lineParse
                        .group(BR_LOG_TABLESPACE_DATAFILE_NAME_COL);
                String dfStatus = lineParse
                        .group(BR_LOG_TABLESPACE_DATAFILE_STATUS_COL);
                if (null != dfStatus) {
                    // Keeps the text before the first non-word character, so ONLINE+ becomes
                    // ONLINE.
                    dfStatus = dfStatus.split("[^\\w]")[0];
                }

                long bytes = Long.parseLong(lineParse
                        .group(BR_LOG_TABLESPACE_DATAFILE_SIZE_COL));
                DataFileStatus dataFileStatus = DataFileStatus
                        .fromOracleStatus(dfStatus);
                // An unknown status is only logged; the data file is still created, with a null
                // status.
                if (dataFileStatus == null) {
                    logger.internal("unknown data file status: [" + dfStatus
                            + "]");
                }
                // The log gives no enabled state; loadDatabaseContainer later sets READ_WRITE on
                // data files of offline backups.
                DataFileEnabled dataFileEnabled = DataFileEnabled.UNKNOWN;

                // In case the tablespace is temporary, create a temp file
                // instead of a data file
                if (contentType.equals(TablespaceContentType.TEMPORARY)) {
                    TempFileContainer fileContainer = databaseFactory
                            .newTempFileContainerInstance(tsContainer,
                                    FileContainerType.TEMPORARY, bytes,
                                    fileFactory.createFileInstance(fileName)
                                            .getCanonicalPath(), fileName, false);
                    tsContainer.addChildren(fileContainer);

                } else {
                    DataFileContainer fileContainer = databaseFactory
                            .newDataFileContainerInstance(tsContainer,
                                    dataFileEnabled, dataFileStatus,
                                    FileContainerType.DATA, blockSize, bytes,
                                    fileFactory.createFileInstance(fileName)
                                            .getCanonicalPath(), fileName);

                    tsContainer.addChildren(fileContainer);
                }

                // Runs for every row, including rows whose tablespace container already existed.
                database.addChildren(tsContainer);
            }
        };

        /**
         * Called once for each data line after the section's column header line is skipped;
         * brToolsVersion is the value resolved by getBrToolsVersion.
         */
        abstract void process(DatabaseInstanceContainer database,
                String line, RepositoryFactory.DatabaseFactory databaseFactory,
                FileFactory fileFactory, String brToolsVersion,
                Map<String, String> parameter);
    }

    /**
     * Second-pass parsers. Each maps a file name from its log row to the path backint received:
     * the link column when it is not NOLINK, otherwise the file name itself. Example: a control
     * row whose link column is /links/cntrl maps that control file to /links/cntrl.
     */
    private enum BrLogSectionMapping {
        NONE {
            @Override
            void process(Map<String, String> containerToInputPathMap,
                    String line, String brToolsVersion) {
                // Do Nothing as file name is input and output
            }
        },
        REDOLOG {
            @Override
            void process(Map<String, String> containerToInputPathMap,
                    String line, String brToolsVersion) {
                Matcher lineParse = BR_LOG_REDOLOG_PATTERN.matcher(line);
                if (!lineParse.matches())
                    throw new BackintVdiException(
                            logger
                                    .error(MsgKey.SERVICES_VDI_BACKINT_BRTOOLS_LOG_REDO_PARSING_ERROR));

                String fileName = lineParse.group(BR_LOG_REDOLOG_FILE_COL);
                String linkName = lineParse.group(BR_LOG_REDOLOG_LINK_COL);
                logger.internal("ContainerToBackintPathMap REDO: " + fileName
                        + " " + linkName);
                if (!linkName.equals(BR_LOG_NO_LINK)) {
                    containerToInputPathMap.put(fileName, linkName);
                } else {
                    containerToInputPathMap.put(fileName, fileName);
                }
            }
        },
        /**
         * Offline redo rows have no link column, so each file name maps to itself.
         */
        OFFLINE_REDOLOG {
            @Override
            void process(Map<String, String> containerToInputPathMap,
                    String line, String brToolsVersion) {
                Matcher lineParse = BR_LOG_OFFLINE_REDOLOG_PATTERN
                        .matcher(line);
                if (!lineParse.matches()) {
                    throw new BackintVdiException(
                            logger
                                    .error(MsgKey.SERVICES_VDI_BACKINT_BRTOOLS_LOG_REDO_PARSING_ERROR));
                }

                String fileName = lineParse
                        .group(BR_LOG_OFFLINE_REDOLOG_FILE_COL);
                logger.internal("ContainerToBackintPathMap OFFLINE REDO: "
                        + fileName);

                containerToInputPathMap.put(fileName, fileName);
            }
        },
        CONTROL {
            @Override
            void process(Map<String, String> containerToInputPathMap,
                    String line, String brToolsVersion) {
                Matcher lineParse = BR_LOG_CONTROL_PATTERN.matcher(line);
                if (!lineParse.matches()) {
                    throw new BackintVdiException(
                            logger
                                    .error(MsgKey.SERVICES_VDI_BACKINT_BRTOOLS_LOG_CONTROL_PARSING_ERROR));
                }

                String fileName = lineParse.group(BR_LOG_CONTROL_FILE_COL);
                String linkName = lineParse.group(BR_LOG_CONTROL_LINK_COL);
                logger.internal("ContainerToBackintPathMap CTRL: " + fileName
                        + " " + linkName);
                if (!linkName.equals(BR_LOG_NO_LINK)) {
                    containerToInputPathMap.put(fileName, linkName);
                } else {
                    containerToInputPathMap.put(fileName, fileName);
                }
            }
        },
        TABLESPACE {
            @Override
            void process(Map<String, String> containerToInputPathMap,
                    String line, String brToolsVersion) {
                Matcher lineParse = null;

                // Uses the same layout choice as BrLogSection.TABLESPACE, so both passes read the
                // same columns; the link column 8 exists in both layouts.
                if (BR_TOOLS_VERSION_7_X_PATTERN.matcher(brToolsVersion)
                        .matches()) {
                    lineParse = BR_LOG_TABLESPACE_PATTERN.matcher(line);
                } else {
                    lineParse = BR_LOG_TABLESPACE_PATTERN_6_4.matcher(line);
                }

                if (!lineParse.matches()) {
                    throw new BackintVdiException(
                            logger
                                    .error(MsgKey.SERVICES_VDI_BACKINT_BRTOOLS_LOG_TABLESPACE_PARSING_ERROR));
                }
                String fileName = lineParse
                        .group(BR_LOG_TABLESPACE_DATAFILE_NAME_COL);
                String linkName = lineParse
                        .group(BR_LOG_TABLESPACE_DATAFILE_LINK_COL);
                logger.internal("ContainerToBackintPathMap TBSP: " + fileName
                        + " " + linkName);
                if (!linkName.equals(BR_LOG_NO_LINK)) {
                    containerToInputPathMap.put(fileName, linkName);
                } else {
                    containerToInputPathMap.put(fileName, fileName);
                }
            }
        };

        /**
         * Called for each data line after the column header line; the map is filled in place and
         * nothing is returned.
         */
        abstract void process(Map<String, String> containerToInputPathMap,
                String line, String brToolsVersion);

    }

    /**
     * Shared between the log parser and the getters, holding backup type, oracle_info,
     * oracle_profile and the archive log SCNs. It is never cleared, so values persist for the
     * lifetime of the session.
     */
    private Map<String, String> parameter = new HashMap<String, String>();

    @Autowired
    private ApplicationContext applicationContext;

    @LazilyAutowired
    private OracleDatabaseFactory oracleDatabaseFactory;

    @Autowired
    private FileFactory fileFactory;

    @Autowired
    @Qualifier("applicationConfigBundle")
    private ConfigBundle configBundle;

    /**
     * Set by the mapping pass when the log reports a control file copy; loadDatabaseContainer
     * passes it to extendDatabaseContainer after that pass.
     */
    private String controlFileCopy;

    public BackintDatabaseSession(SessionManager myManager) {
        super(myManager);
        // Backup type counts as online until the log's parameter section says otherwise. The
        // oracle_profile entry makes that key known to PARAMETER, and the null values mean not yet
        // read.
        parameter.put(BR_LOG_PARAMETER_BACKUP_TYPE,
                BR_LOG_PARAMETER_BACKUP_TYPE_ONLINE);
        parameter.put(ORACLE_INFO, null);
        parameter.put(ORACLE_PROFILE, null);
    }

    @Override
    protected void processOpen(Profile profile) {

        // Must run before createDatabaseContainer and loadDatabaseContainer, which read these
        // credentials.
        targetDatabaseCredential = profile.lookupTargetDatabaseCredential();
        oracleHostCredential = profile.lookupOracleHostCredential();

    }

    public void createDatabaseContainer() {
        // default to 9i type of database object factory; to be updated to
        // Oracle version specific factory at a later point in time
        // when target db is queried
        databaseObjectFactory = new Oracle9iDatabaseObjectFactory();

        // The container is built from the credentials only; loadDatabaseContainer adds its files
        // later.
        database = this.databaseObjectFactory
                .createDatabaseContainer(targetDatabaseCredential,
                        oracleHostCredential);

    }

    // For Recovery, we need a Database Container before we load it up from the
    // backup.
    public void useExistingDatabaseContainer(DatabaseInstanceContainer database) {
        this.database = database;
    }
        

    /**
     * Fills the container, then maps backint paths and adds any extra requested files. The first
     * whitespace-separated token of each inFileList line is the file name. The log is parsed for
     * containers only for a shut-down database, but the mapping pass reads it in any state
     * whenever a path is given.
     */
    public void loadDatabaseContainer(OracleState type,
            String brBackupLogFilePath, String oracleHome, String[] inFileList) {

        database.setOracleHome(oracleHome);
        database.setRole(DatabaseRole.PRIMARY.toString());
        boolean isBrbackupCloneEnabled = 
                BRBACKUP_ENABLE_CLONEABLE_BACKUPS.lookup(configBundle);

        logger.internal("Cloneability of BR*Tools created backups is ["
                + (isBrbackupCloneEnabled ? "enabled" : "disabled") + "]");
     
        // Runs before the log is read, so an oracle_sid value in the log's parameter section later
        // replaces this credential SID.
        if (database.getName() == null) {
            // if we do not have the instance name, we use the SID
            // from the credentials
            database.setName(targetDatabaseCredential.getSid());
        }

        // A shut-down database with a null or empty log path gets no files from these branches,
        // and neither does any state other than SHUTDOWN and STARTED.
        if (type.equals(OracleState.SHUTDOWN)
                && brBackupLogFilePath != null
                && brBackupLogFilePath.length() != 0) {
            loadDatabaseContainerFromBackintLogfile(brBackupLogFilePath);
            // Set after parsing, because the log does not supply these attributes; they are fixed
            // values or come from the local operating system.
            database.setIsInArchiveLogMode(true);
            database.setIsRAC(false);
            database.setPlatform(GlobalContext.getOperatingSystem()
                    .getPlatform());
            database.setPlatformVersion(GlobalContext.getOperatingSystem()
                    .getVersion());
            // the platform architecture is taken from the local operating
            // system, as a backup created by br*tools does not provide it
            database.setPlatformArch(GlobalContext.getOperatingSystem()
                .getArch());
            // Parameter file entries come from the profile named by oracle_profile, with
            // control_files left out. If no profile could be read, a minimal set is used: block
            // size from oracle_info (null when it is absent), the database name, and db_files from
            // the maxdatafiles setting.
            if (isBrbackupCloneEnabled) {
                ParameterFileContainer parameterFile =
                        this.databaseFactory.newParameterFileContainerInstance(
                                database, FileContainerType.PARAMETER,
                                "PARAMETER FILE", "PARAMETER FILE");
                Map<String, String> oracleProfileParameter =
                        parseOracleProfileParameter();
                if (!oracleProfileParameter.isEmpty()) {
                    for (Map.Entry<String,String> e :
                            oracleProfileParameter.entrySet()) {
                        if (e.getKey().equals(CONTROL_FILES)) {
                            logger.internal("skipping profile parameter [" +
                                e.getKey() + "] with value [" + e.getValue() +
                                    "]");
                            continue;
                        }
                        logger.internal("adding profile parameter [" + 
                            e.getKey() + "] with value [" + e.getValue() + "]");
                        parameterFile.addParameterValue(e.getKey(),
                                e.getValue());
                    }
                } else {
                    logger.internal("setting default profile parameter set");
                    parameterFile.addParameterValue("db_block_size",
                        getDbBlockSize());
                    parameterFile.addParameterValue("db_name",
                        database.getDatabaseName());
                    parameterFile.addParameterValue("db_files",
                        BRBACKUP_ORACLE_MAXDATAFILES.lookup(configBundle));
                }
                database.addChildren(parameterFile);
            }
        } else if (type.equals(OracleState.STARTED)) {

            // Target Oracle Database connection maintained per session
            if (targetDatabaseCredential.isOsAuthenticationMode()) {
                // With OS authentication only SID and database name are passed; otherwise the
                // credential's thin JDBC descriptor is passed as well.
                targetOracleDatabase = oracleDatabaseFactory
                        .createOracleDatabase(targetDatabaseCredential.getSid(),
                                targetDatabaseCredential.getDatabaseName());
            } else {
                targetOracleDatabase = oracleDatabaseFactory
                        .createOracleDatabase(targetDatabaseCredential.getSid(),
                                targetDatabaseCredential.getDatabaseName(),
                                targetDatabaseCredential.toThinJDBCDescriptor());
            }
            // Registered before the version query, so the singleton is set even when the version
            // later proves unsupported.
            this.oracleDatabaseFactory
                    .setTargetOracleDatabaseSingleton(this.targetOracleDatabase);

            String version = targetOracleDatabase.getLocalInstance()
                    .queryVersion();
            // once the full version is known, check compatibility
            if (!OracleVersionCheck.is11g(version)) {
                // Example: 11g or 10g selects the 10g/11g factory, 9i selects the 9i factory, and
                // any other version throws DatabaseSessionException before the container is
                // loaded.
                if (OracleVersionCheck.is10g(version)) {
                    databaseObjectFactory = new Oracle10g11gDatabaseObjectFactory();
                } else if (OracleVersionCheck.is9i(version)) {
                    databaseObjectFactory = new Oracle9iDatabaseObjectFactory();
                } else {
                    String error = logger.error(MsgKey.
                            SERVICES_VDI_UNSUPPORTED_ORACLE_VERSION,
                            new Object[] { version });
                    throw new DatabaseSessionException(error);
                }
            } else {
                databaseObjectFactory = new Oracle10g11gDatabaseObjectFactory();
            }
            // The factory is created with new, so autowireBean injects its dependencies before it
            // loads the container.
            SpringUtils.autowireBean(applicationContext,
                    databaseObjectFactory);

            databaseObjectFactory.loadDatabaseContainer(database);
        }
        // Runs after loading in every state, and as a side effect sets controlFileCopy, which is
        // used at the end of this method.
        Map<String, String> containerToInputPathMap = 
                generateContainerFileToBackintInputFilePathMapping(
                        brBackupLogFilePath);

        Set<String> inFileListAsSet = getInFileListAsSet(inFileList);

        String mappedName = null;
        for (FileContainer fileContainer : database.filesSet()) {
            logger.internal("Appending BR name to : " + fileContainer.getName());
            // A mapped path is applied only to files that backint actually requested; other files
            // are left unchanged.
            if (inFileListAsSet.contains(fileContainer.getName()) 
                    && (mappedName = containerToInputPathMap.get(
                            fileContainer.getName())) != null) {
                fileContainer.setBackintSpecifiedFilePath(mappedName);
            }
            // for offline backups the control file parameters are set from
            // the configured values
            if (isBrbackupCloneEnabled && 
                    BackintInterfaceValues.isBackupTypeOffline(
                        getBackupType()) && 
                        fileContainer.getType().equals(
                            FileContainerType.CONTROL)) {
                    fileContainer.addParameterValue(MAXDATAFILES,
                            BRBACKUP_ORACLE_MAXDATAFILES.lookup(configBundle));
                    fileContainer.addParameterValue(MAXLOGHISTORY,
                            BRBACKUP_ORACLE_MAXLOGHISTORY.lookup(configBundle));
                    fileContainer.addParameterValue(MAXINSTANCES,
                            BRBACKUP_ORACLE_MAXINSTANCES.lookup(configBundle));
                    fileContainer.addParameterValue(MAXLOGFILES,
                            BRBACKUP_ORACLE_MAXLOGFILES.lookup(configBundle));
                    fileContainer.addParameterValue(MAXLOGMEMBERS,
                            BRBACKUP_ORACLE_MAXLOGMEMBERS.lookup(configBundle));
                    // The character set from oracle_info wins over the configured default, and the
                    // stored value is prefixed, for example CHARACTER SET UTF8.
                    String charSet = BRBACKUP_ORACLE_DEFAULT_CHARSET.lookup(
                            configBundle);
                    if (getCharacterSet() != null) {
                        charSet = getCharacterSet();
                        logger.internal("setting character set to [" + charSet
                                + "]");
                    }
                    ((ControlFileContainer) fileContainer).setCharacterSet(
                            "CHARACTER SET " + charSet);
            }
            // Offline backups mark every data file read-write, replacing whatever enabled state it
            // had.
            if (fileContainer.getType().equals(FileContainerType.DATA) &&
                    BackintInterfaceValues.isBackupTypeOffline(
                    getBackupType())) {
                ((DataFileContainer) fileContainer).setEnabled(
                        DataFileEnabled.READ_WRITE);
            }
        }

        // Must follow the mapping pass, which set controlFileCopy.
        extendDatabaseContainer(inFileList, controlFileCopy);
    }


    /**
     * This method compares the files known to the database container with the
     * files listed in the given array.
     * 
     * 1. If the control file copy is given and requested, a backup control
     * file container is added for it. Otherwise the first requested control
     * file of the database container has its type reset to backup control.
     * 
     * 2. For all other requested files that are not contained in the database
     * container, we add a host file container, and set its backintSpecified
     * file path accordingly.
     * 
     * @param inFileList
     * @param controlFileCopy
     */
    public void extendDatabaseContainer(String[] inFileList, String controlFileCopy) {

        // Known files are compared by backint path when one is set, otherwise by container name.
        ArrayList<String> containedFiles = new ArrayList<String>();
        String backintSpecifiedPath = null;
        for (FileContainer fileContainer : database.filesSet()) {
            if ((backintSpecifiedPath = fileContainer
                    .getBackintSpecifiedFilePath()) != null) {
                containedFiles.add(backintSpecifiedPath);
            } else {
                containedFiles.add(fileContainer.getName());
            }
        }

        List<String> requestedFiles = new ArrayList<String>();

        // Example: the input line /oracle/PRD/cntrl/cntrlPRD.dbf #NULL contributes
        // /oracle/PRD/cntrl/cntrlPRD.dbf.
        for (String line : inFileList) {
            requestedFiles.add(line.split("\\s+")[0]);
        }

        // subtract works by count: requested [a, b, c] with contained [a] leaves [b, c].
        Collection<String> notIncludedFiles = CollectionUtils.subtract(
                requestedFiles, containedFiles);

        logger.internal("Contained: " + containedFiles.toString());
        logger.internal("Requested: " + requestedFiles.toString());
        // check whether a requested control file copy was created

        if (!StringUtils.isEmpty(controlFileCopy)
                && requestedFiles.contains(controlFileCopy)) {

            // we assume that the control file copy has been taken with the same
            // logical characteristics
            FileContainer controlFileContainer = database.getRepository()
                    .getRepositoryFactory().databaseFactory
                    .newControlFileContainerInstance(database,
                            FileContainerType.BACKUP_CONTROL,
                            fileFactory.createFileInstance(controlFileCopy)
                                    .getCanonicalPath(), controlFileCopy);
            controlFileContainer
                    .setBackintSpecifiedFilePath(controlFileCopy);
            database.addChildren(controlFileContainer);
            // Removed so that the copy is not added again as a host file.
            notIncludedFiles.remove(controlFileCopy);
        } else {

            // Without a usable copy, only the first requested control file in iteration order is
            // retyped; the break leaves any other control files as CONTROL.
            for (FileContainer controlFile : database
                    .filesSet(FileContainerType.CONTROL)) {
                // this is the control file that was used -- it is not removed
                // from the requested list, but its type is modified
                logger.internal("control file [" + controlFile.getName() + 
                    "] requested: [" + requestedFiles.contains(
                    controlFile.getName()) + "]");
                if (requestedFiles.contains(controlFile.getName())) {
                    logger.internal("resetting type of control file: [" + 
                        controlFile.getName() + "]");
                    controlFile.setType(FileContainerType.BACKUP_CONTROL);
                    break;
                }
            }
        }
        logger.internal("ToBe Added as HostFiles: "
                + notIncludedFiles.toString());
        
        // Host files are added with autocommit off. After every 1000th container the previous
        // autocommit setting is restored and then disabled again, flushing the batch. Example:
        // 2500 files flush after 1000 and after 2000, and the last 500 at the finally block.
        int index = 1;
          //disabling autocommit for repository calls
        GlobalContext.getRepository().setAutoCommit(false);
        try {
        for (String hostFileName : notIncludedFiles) {
            Container container = databaseFactory
                    .newHostFileContainerInstance(database,
                            FileContainerType.HOST, fileFactory
                                    .createFileInstance(hostFileName)
                                    .getCanonicalPath(), hostFileName);
            ((FileContainer)container).setBackintSpecifiedFilePath(hostFileName);
            database.addChildren(container);
            if(0==(index%1000))
            { // flush the batch
                GlobalContext.getRepository().restorePreviousAutoCommit();
                GlobalContext.getRepository().setAutoCommit(false);
            }
            index++;
        }
        }finally{
            // Runs even when creating a container throws, so the repository is returned to its
            // previous commit mode.
            GlobalContext.getRepository().restorePreviousAutoCommit();            
        }
    }

    /**
     * Returns group 1 of the first control file copy line, or null when the path is empty or no
     * such line exists. The log is read with the platform default encoding, and the iterator is
     * closed on every exit after it opens.
     */
    public String determineControlFileCopy(String brBackupLogFile) {
        if (StringUtils.isEmpty(brBackupLogFile)) {
            logger.internal("brbackupLogFile is null");
            return null;
        }

        LineIterator lines = null;
        try {
            lines = FileUtils.lineIterator(new File(brBackupLogFile), null);
        } catch (FileNotFoundException e) {
            throw new DatabaseSessionException(logger.error(
                    MsgKey.SERVICES_VDI_BACKINT_ERROR_ACCESSING_BRBACKUP_LOG_FILE), e);
        } catch (IOException e) {
            throw new DatabaseSessionException(logger.error(
                    MsgKey.SERVICES_VDI_BACKINT_ERROR_ACCESSING_BRBACKUP_LOG_FILE), e);
        }

        try {
        while (lines.hasNext()) {
            String line = lines.nextLine();
            Matcher lineParse = BR_LOG_CONTROL_FILE_COPY_PATTERN.matcher(line);
            if (lineParse.matches()) {
                return lineParse.group(1);
            }
        }
        } finally {
            LineIterator.closeQuietly(lines);
        }
        return null;
    }

    /**
     * Builds the map from file name to backint path; a null or empty path gives an empty map and
     * leaves controlFileCopy unchanged.
     */
    private Map<String, String> generateContainerFileToBackintInputFilePathMapping(
            String brBackupLogFilePath) {
        Map<String, String> containerToInputPathMap = new HashMap<String, String>();
        if (brBackupLogFilePath == null || brBackupLogFilePath.length() == 0) {
            return containerToInputPathMap;
        }

        BrLogSectionMapping currentLogSection = BrLogSectionMapping.NONE;
        // After each section header, the first non-blank line is the column header and is skipped.
        boolean headerProcessed = false;
        LineIterator lines = null;
        try {
            lines = FileUtils.lineIterator(new File(brBackupLogFilePath), null);
        } catch (FileNotFoundException e) {
            throw new DatabaseSessionException(logger.error(
                    MsgKey.SERVICES_VDI_BACKINT_ERROR_ACCESSING_BRBACKUP_LOG_FILE), e);
        } catch (IOException e) {
            throw new DatabaseSessionException(logger.error(
                    MsgKey.SERVICES_VDI_BACKINT_ERROR_ACCESSING_BRBACKUP_LOG_FILE), e);
        }
        try {
        while (lines.hasNext()) {
            String line = lines.nextLine();
            if (BR_LOG_BLANKLINE_PATTERN.matcher(line).matches()) {
                continue;
            }
            // Any line starting with BR and four digits ends the current section; headers that are
            // not recognised switch to NONE, whose rows are ignored.
            if (BR_LOG_SECTION_PATTERN.matcher(line).matches()) {
                if (line.startsWith(BR_LOG_TABLESPACE_SECTION)) {
                    logger.internal("BRLOG Line is tablespace section break");
                    currentLogSection = BrLogSectionMapping.TABLESPACE;
                } else if (BR_LOG_REDOLOG_SECTION_PATTERN.matcher(line)
                        .matches()) {
                    logger.internal("BRLOG Line is redolog section break");
                    currentLogSection = BrLogSectionMapping.REDOLOG;
                } else if (BR_LOG_OFFLINE_REDOLOG_SECTION_PATTERN.matcher(line)
                        .matches()) {
                    logger
                            .internal("BRLOG Line is offline redolog section break");
                    currentLogSection = BrLogSectionMapping.OFFLINE_REDOLOG;
                } else if (line.startsWith(BR_LOG_CONTROL_SECTION)) {
                    logger.internal("BRLOG Line is controlfile section break");
                    currentLogSection = BrLogSectionMapping.CONTROL;
                } else if (line.startsWith("BR0319I Control file copy created")) {
                    logger.internal("BRLOG Line is control file copy entry: ["
                            + line + "]");
                    Matcher lineParse = BR_LOG_CONTROL_FILE_COPY_PATTERN
                            .matcher(line);
                    if (!lineParse.matches()) {
                        throw new BackintVdiException(
                                logger
                                        .error(MsgKey.SERVICES_VDI_BACKINT_BRTOOLS_LOG_CONTROL_PARSING_ERROR));
                    }
                    controlFileCopy = lineParse.group(1);
                    logger.internal("ContainerToBackintPathMap CTRL_CPY: "
                            + controlFileCopy);
                    containerToInputPathMap.put(controlFileCopy,
                            controlFileCopy);
                } else {
                    logger.internal("BRLOG Line is other section break");
                    currentLogSection = BrLogSectionMapping.NONE;
                }
                headerProcessed = false;
                continue;
            } else if (!currentLogSection.equals(BrLogSectionMapping.NONE)) {
                if (!headerProcessed) {
                    headerProcessed = true;
                    continue;
                }
                currentLogSection.process(containerToInputPathMap, line,
                        getBrToolsVersion());
            }
        }
        } finally {
            LineIterator.closeQuietly(lines);
        }
        return containerToInputPathMap;
    }

    /**
     * First pass: turns the log into containers and parameter entries through BrLogSection,
     * following the same blank-line, header and section rules as the mapping pass. Parse errors
     * propagate as BackintVdiException or DatabaseSessionException, and the iterator is closed in
     * the finally block.
     */
    public void loadDatabaseContainerFromBackintLogfile(String brBackupLogFilePath) {
        BrLogSection currentLogSection = BrLogSection.NONE;
        boolean headerProcessed = false;
        LineIterator lines = null;
        try {
            lines = FileUtils.lineIterator(new File(brBackupLogFilePath), null);
        } catch (FileNotFoundException e) {
            throw new DatabaseSessionException(logger.error(
                    MsgKey.SERVICES_VDI_BACKINT_ERROR_ACCESSING_BRBACKUP_LOG_FILE), e);
        } catch (IOException e) {
            throw new DatabaseSessionException(logger.error(
                    MsgKey.SERVICES_VDI_BACKINT_ERROR_ACCESSING_BRBACKUP_LOG_FILE), e);
        }
        try {
        while (lines.hasNext()) {
            String line = lines.nextLine();
            logger.internal("BRLOG Line: " + line);
            if (BR_LOG_BLANKLINE_PATTERN.matcher(line).matches()) {
                continue;
            }
            // Recognises more sections than the mapping pass does, namely the parameters and the
            // before and after archive log lists, so parameter values and SCNs reach later steps.
            if (BR_LOG_SECTION_PATTERN.matcher(line).matches()) {
                if (line.startsWith(BR_LOG_TABLESPACE_SECTION)) {
                    logger.internal("BRLOG Line is tablespace section break");
                    currentLogSection = BrLogSection.TABLESPACE;
                } else if (BR_LOG_REDOLOG_SECTION_PATTERN.matcher(line)
                        .matches()) {
                    logger.internal("BRLOG Line is redolog section break");
                    currentLogSection = BrLogSection.REDOLOG;
                } else if (BR_LOG_OFFLINE_REDOLOG_SECTION_PATTERN.matcher(line)
                        .matches()) {
                    logger
                            .internal("BRLOG Line is offline redolog section break");
                    currentLogSection = BrLogSection.OFFLINE_REDOLOG;
                } else if (line.startsWith(BR_LOG_CONTROL_SECTION)) {
                    logger.internal("BRLOG Line is controlfile section break");
                    currentLogSection = BrLogSection.CONTROL;
                } else if (line.startsWith(BR_LOG_PARAMETERS_SECTION)) {
                    logger.internal("BRLOG Line is parameter section break");
                    currentLogSection = BrLogSection.PARAMETER;
                } else if (line.startsWith(BR_LOG_ARCHIVE_LOG_LIST_BEFORE_SECTION)) {
                    logger.internal(
                            "BRLOG line is archive log list before section break");
                    currentLogSection = BrLogSection.ARCHIVE_LOG_LIST_BEFORE;
                } else if (line.startsWith(BR_LOG_ARCHIVE_LOG_LIST_AFTER_SECTION)) {
                    logger.internal(
                            "BRLOG line is archive log list after section break");
                    currentLogSection = BrLogSection.ARCHIVE_LOG_LIST_AFTER;
                } else {
                    logger.internal("BRLOG Line is other section break");
                    currentLogSection = BrLogSection.NONE;
                }
                headerProcessed = false;
                continue;
            } else if (!currentLogSection.equals(BrLogSection.NONE)) {
                if (!headerProcessed) {
                    headerProcessed = true;
                    continue;
                }
                currentLogSection.process(database, line, databaseFactory,
                        fileFactory, getBrToolsVersion(), parameter);
            }
        }
        } finally {
            LineIterator.closeQuietly(lines);
        }
    }

    @Override
    protected void processClose() {
    }

    @Override
    protected void processAbort() {
    }

    /**
     * Starts a LockDatabaseWorkUnit for the given Oracle home directory and database name.
     */
    public void lockDatabase(String oracleHome, String databaseName) {
        LockDatabaseWorkUnit workUnit = new LockDatabaseWorkUnit(
                new File(oracleHome), databaseName);
        workUnit.begin();
    }

    public DatabaseInstanceContainer getDatabase() {
        return database;
    }

    /**
     * A null version yields 7.10, so logs default to the twelve-column tablespace layout with
     * block sizes.
     */
    protected String getBrToolsVersion() {
        return null != brToolsVersion ? brToolsVersion : BR_TOOLS_VERSION_7_1;
    }

    public void setBrToolsVersion(String brToolsVersion) {
        this.brToolsVersion = brToolsVersion;
    }

    /**
     * Package-level setter that replaces the injected file factory.
     */
    void setFileFactory(FileFactory fileFactory) {
        this.fileFactory = fileFactory;
    }

    /**
     * Returns online unless the log gave another backup type; it returns null only when the
     * parameter map is null.
     */
    public String getBackupType() {
        return parameter != null ? parameter.get(BR_LOG_PARAMETER_BACKUP_TYPE)
                : null;
    }

    /**
     * Reads archived logs of the current incarnation, leaving out those created by RMAN, newest
     * completion first. Each name counts once, and names matching the configured exclusion pattern
     * are skipped and counted. The scan stops at the first file missing from the file system, so
     * older archives past that point are not returned.
     */
    @SuppressWarnings("unchecked")
    public Set<ArchivedLogFileContainer> loadArchiveLogContainers(
        OracleDatabase targetDatabase) {
        
        GlobalContext.getRepository().setAutoCommit(false);
        SoftPreparedStatement preparedStatement = null;
        try {
            preparedStatement = targetDatabase.getLocalInstance()
                    .getOpenConnection()
                    .prepareStatement(
                    "SELECT A.NAME, A.COMPLETION_TIME, A.DEST_ID, A.SEQUENCE#, "
                    + "A.THREAD#, A.FIRST_CHANGE#, A.NEXT_CHANGE# "
                    + "FROM V$ARCHIVED_LOG A, V$DATABASE D WHERE A.NAME IS NOT NULL "
                    + "AND A.CREATOR != 'RMAN' "
                    + "AND A.RESETLOGS_CHANGE# = D.RESETLOGS_CHANGE# "
                    + "ORDER BY COMPLETION_TIME DESC");
            Set<ArchivedLogFileContainer> fileContainerSet = 
                new HashSet<ArchivedLogFileContainer>();
            
            // archived logs are only skipped when their name was already seen
            Set<String> namesSeen = new HashSet<String>();
            Pattern exclusionPattern = (Pattern) CONFIG_MANAGER.getConfig(ConfigManager.ConfigEnum.ARCHIVED_LOGS_EXCLUDE);
            SoftResultSet resultSet = preparedStatement.executeQuery();
            int filesExcluded = 0;
            while (resultSet.next()) {
                String fileName = resultSet.getString(1);
                long destId = resultSet.getLong(3);
                long sequence = resultSet.getLong(4);
                long thread = resultSet.getLong(5);
                long firstChange = resultSet.getLong(6);
                long nextChange = resultSet.getLong(7);
                // Rows that repeat a name keep only the first one, which the ordering makes the
                // newest by completion time.
                if(namesSeen.contains(fileName)) continue;
                namesSeen.add(fileName);
                if(exclusionPattern.matcher(fileName).matches()) {
                    ++filesExcluded;
                    logger.debug(MsgKey.SERVICES_VDI_ARCHIVED_LOG_EXCLUDED, new Object[] {
                        fileName,
                        exclusionPattern });
                    continue;
                }        
                SMOFile<?> file = this.fileFactory.createFileInstance(fileName);
                // we stop adding archives once we discover one that is missing
                if(!file.exists()) {
                    logger.internal(
                        "Archived log file %s does not exist in the active filesystem" +
                        " -- halting load of archived log containers.",
                        new Object[] {
                            fileName
                    });
                    break;
                }
                ArchivedLogFileContainer fileContainer = 
                    this.databaseFactory.newArchivedLogFileContainerInstance(
                    this.database, FileContainerType.ARCHIVED_LOG, sequence, 
                    thread, destId, firstChange, nextChange, 
                    this.fileFactory.createFileInstance(fileName).
                        getCanonicalPath(), fileName);
                fileContainerSet.add(fileContainer);
            }
            // The total number of excluded files is warned once after the scan, in addition to the
            // per-file debug messages.
            if(filesExcluded > 0) {
                logger.warn(MsgKey.SERVICES_VDI_TOTAL_ARCHIVED_LOG_EXCLUDED, new Object[] {
                    filesExcluded,
                    exclusionPattern });
            }
            return fileContainerSet;
        } finally {
            // Autocommit is restored and the statement closed even when the query or creating a
            // container fails.
            GlobalContext.getRepository().restorePreviousAutoCommit();
            SoftPreparedStatement.closeIfNotNull(preparedStatement);
        }
    }

    /**
     * Character set from the seventh oracle_info token; null when oracle_info was not read or does
     * not have exactly eight tokens.
     */
    public String getCharacterSet() {
        return extraceValueFromOracleInfoField(ORACLE_INFO_CHARSET);
    }

    /**
     * Block size from the third oracle_info token, for example 8192 for a value reading PRD
     * 10.2.0.4.0 8192 followed by five more tokens; null under the same conditions as
     * getCharacterSet.
     */
    public String getDbBlockSize() {
        return extraceValueFromOracleInfoField(ORACLE_INFO_BLOCKSIZE);
    }

    private String extraceValueFromOracleInfoField(int field) {
        String oracleInfo = null;
        if (this.parameter == null || (oracleInfo = 
                this.parameter.get(ORACLE_INFO)) == null) {
            logger.internal("parameter is [" + this.parameter + "] " +
                (parameter != null ? "oracle_info is [" + 
                    this.parameter.get(ORACLE_INFO) + "]" : "null"));
            return null;
        }
        logger.internal("oracle_info is [" + oracleInfo + "]");
        Matcher m = ORACLE_INFO_PATTERN.matcher(oracleInfo);
        if (m.matches()) {
            return m.group(field);
        }
        logger.internal("parameter is [" + this.parameter + "] " +
            "oracle_info is [" + this.parameter.get(ORACLE_INFO) + "]");
        return null;
    }


    /**
     * Reads name and value pairs from the profile file named by oracle_profile. A missing key, a
     * file that is not regular or not readable, or a read error gives an empty map, so the caller
     * falls back to the default parameter set.
     */
    private Map<String, String> parseOracleProfileParameter() {
        
        String profile = null;
        Map<String, String> profileParameter = new HashMap<String, String>();
        Matcher m = null;
        if ((profile = parameter.get(ORACLE_PROFILE)) == null) {
            logger.internal("oracle_profile is [null]");
            return profileParameter;
        }
        File profileFile = new File(profile);
        if (!profileFile.isFile() || !profileFile.canRead()) {
            logger.internal("file [" + profile + "] is either not a regular " +
                "file or not readable");
            return profileParameter;
        }
        List<String> profileParameterValues = null;
        try {
            profileParameterValues = FileUtils.readLines(profileFile);
        } catch (IOException ex) {
            logger.internal("caught IOException [" + ex.getMessage() + "]");
            return profileParameter;
        }

        for (String s : profileParameterValues) {
            if ((m = PROFILE_PARAMETER_VALUE_PATTERN.matcher(s)).matches()) {
                String param = m.group(1) != null ? 
                    m.group(1).trim() : null;
                String value = m.group(2);
                if (value != null) {
                    // Single quotes are removed anywhere in the value, so a quoted PRD becomes
                    // PRD; a value that is empty after trimming is dropped.
                    value = value.replace("'", "").trim();
                }
                if (param != null && !StringUtils.isEmpty(value)) {
                    // A name that appears more than once keeps its last value.
                    profileParameter.put(param, value);
                }
            } else {
                if (s.trim().startsWith("#")) {
                    logger.internal("line [" + s + "] is a comment");
                } else {
                    logger.internal("line [" + s + "] not matched");
                }
            }
        }
        return profileParameter;
    }

    /**
     * Takes the first whitespace-separated token of each input line, as extendDatabaseContainer
     * does, and duplicate names collapse into one entry.
     */
    private Set<String> getInFileListAsSet(String[] inFiles) {
        Set<String> inFileListAsSet = new HashSet<String>();
        for (String s : inFiles) {
            inFileListAsSet.add(s.split("\\s+")[0]);
        }
        return inFileListAsSet;
    }
}
