/*
 * Collects diagnostic output into one text file and packs it into a jar. An XML dump specification
 * drives the collection: host OS commands and text files, filer API calls, target and ASM database
 * commands and queries, repository queries, and internal version, property and log data. doExecute
 * runs a fixed order: resolve the context, load the specification, open the output file, write
 * each section, close the file, build the jar. Every writing method shares outputFileStream, so
 * printing is only valid between openOutputFile and closeOutputFile. Each section catches its own
 * failures and writes the message into the file, so one failing section does not stop the next.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.DumpResult;
import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.common.JarFileCreator;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.common.branding.BrandManager;
import com.soltevo.dlm.platform.OperatingSystem;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.specs.DumpSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType;
import com.soltevo.dlm.process.common.specs.xmlbeans.DumpSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.PlatformDependentTaskType;
import com.soltevo.dlm.process.common.specs.xmlbeans.ZapiCommandType;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.repository.processing.LogMessage;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.profile.ASMInstanceCredential;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.execution.CommandNotFoundException;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.execution.LocalCommand;
import com.soltevo.dlm.services.execution.LocalExecutor;
import com.soltevo.dlm.services.execution.LocalResult;
import com.soltevo.dlm.services.execution.OracleLocalExecutor;
import com.soltevo.dlm.services.execution.ZAPICommand;
import com.soltevo.dlm.services.execution.ZAPIExecutor;
import com.soltevo.dlm.services.execution.ZAPIResult;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.RawLogMessage;
import com.soltevo.dlm.utilities.SMOLogger;
import com.soltevo.dlm.utilities.SMOVersion;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.PatternSyntaxException;

import org.apache.derby.tools.JDBCDisplayUtil;

/**
 * Dumps host, filer, target database, repository database and internal
 * information, driven by an XML dump specification, into a text file that is
 * packed into a jar together with any other collected files.
 *
 * Substitutable params in the specification:
 * <pre>
 *   ${GUID}             - id of the target operation cycle
 *   ${PROFILE}          - profile name
 *   ${DB_HOME}          - oracle home for the profile
 *   ${SMO_HOME}         - installation directory
 *   ${SNAPDRIVE_HOME}   - snapdrive directory
 *   ${PROFILE_DB_NAME}  - db name for the profile
 *   ${PROFILE_DB_SID}   - db sid for the profile
 * </pre>
 */
public class DumpOperation extends NonOpCycleOperation<DumpResult> {
	private static SMOLogger logger = SMOLogger.getLogger(DumpOperation.class);
	/**
	 * An expression containing this character is expanded by running the platform's list command
	 * instead of being read as a single file name.
	 */
	private static final char WILDCARD = '*';
	private static final String DEFAULT_DIR = ".";
	/**
	 * Property key whose value is the specification's name, looked up first under the installation
	 * directory and then on the classpath.
	 */
	private static final String INPUT_FILE = "dump.inputFile";

    /**
     * The output file is this prefix plus the operation cycle id, or plus "results" when there is
     * no cycle. For example, smo_dump_results, packed as smo_dump_results.jar.
     */
    private static final String FILE_PREFIX = "smo_dump_";

    // used in the output file name when no operation cycle is given

    private static final String FILE_GENERIC_SUFFIX="results";
	
    // Substitutable param codes, not regexes

	private static final String GUID         = "${GUID}";
	/**
	 * Literal codes, searched with indexOf in the unsubstituted action to decide whether it needs
	 * a value that is missing. SMO_HOME and SNAPDRIVE_HOME have no code here because they are
	 * always replaced and never cause an action to be skipped.
	 */
	private static final String PROFILE      = "${PROFILE}";
	private static final String DB_HOME      = "${DB_HOME}";
    private static final String PROFILE_DB_NAME  = "${PROFILE_DB_NAME}";
    private static final String PROFILE_DB_SID    = "${PROFILE_DB_SID}";

    // Regexes matching the substitutable params

    private static final String GUID_REGEX         = "\\$\\{GUID\\}";
    /**
     * Used with String.replaceAll, so the dollar sign and braces are escaped because they are
     * regex metacharacters.
     */
    private static final String PROFILE_REGEX      = "\\$\\{PROFILE\\}";
    private static final String SMO_HOME_REGEX     = "\\$\\{SMO_HOME\\}";
    private static final String DB_HOME_REGEX      = "\\$\\{DB_HOME\\}";
    private static final String SNAPDRIVE_HOME_REGEX  = "\\$\\{SNAPDRIVE_HOME\\}";
    private static final String PROFILE_DB_NAME_REGEX = "\\$\\{PROFILE_DB_NAME\\}";
    private static final String PROFILE_DB_SID_REGEX   = "\\$\\{PROFILE_DB_SID\\}";

    /**
     * Read from the ORACLE_HOME variable of an Oracle executor in initialize; stays empty when
     * there is no profile version.
     */
    private String oracleHome = "";

    // non-null default for ${SNAPDRIVE_HOME}

    private String snapdriveHome = "";

 	// copied from the current profile version

	private String profileDbName = "";
	/**
	 * Both database values stay empty unless initialize finds a current profile version.
	 */
	private String profileDbSid  = "";
	
	private static final String INDENT = "   ";
	/**
	 * Null when no operation id or label was given. In that case ${GUID} actions are skipped, the
	 * filer section prints a note, and the file uses the generic suffix.
	 */
	private OperationCycle srcOperationCycle; // non-op cycle operation, no dest
	/**
	 * Read from the DUMP_DIR configuration; both the text file and the jar are written here.
	 */
	private File dumpDir;
	/**
	 * Reused as the base of the jar name, so the jar and the text file share one name apart from
	 * ".jar".
	 */
	private String dumpOutputRelativeFileName;
	/**
	 * Deleted once the jar is built, so after a successful run it exists only inside the jar.
	 */
	private File dumpOutputFile;

    // jar holding the dump output file and the collected files

	private File dumpJarFile;
	/**
	 * Buffered stream that every print method writes to. It is null until openOutputFile runs, so
	 * nothing may print before that.
	 */
	private PrintStream outputFileStream;
	/**
	 * Set by loadXML; getDumpSpec dereferences it, so every section depends on loadXML having run.
	 */
	private DumpSpecificationWrapper dsw;
	/**
	 * Null when no profile name was given. The target and repository database sections then print
	 * a no-profile note instead of running.
	 */
	private ProfileVersion profileVersion;
	private String osVersion="";
	
	/**
	 * The output file is added when it is opened; jar-only text files are appended as they are
	 * found. Everything in this list goes into the jar.
	 */
	private ArrayList<File> filesForJar;
	private String smoHomeDir;
	
	private String targetOperationLabel;
	private OperationId targetOperationId;
    /**
     * Passed to every executor call. loadXML overwrites it with the specification's value, so this
     * default holds only until the specification is loaded.
     */
    private int timeout = 60000; // default command timeout, may be overridden by the dump specification
  	
	/**
	 * Any argument may be null; validate rejects an id or label given without a profile name.
	 */
	public DumpOperation(String profileName, String targetOperationLabel,
			OperationId targetOperationId) {
		super(profileName);
		this.targetOperationLabel = targetOperationLabel;
		this.targetOperationId = targetOperationId;
		this.filesForJar = new ArrayList<File>();
	}

	/**
	 * An operation id or label needs a profile, because initialize looks the cycle up only after
	 * opening that profile's repository.
	 */
	@Override
	public void validate() {
      if (Utils.isEmpty(this.profileName) && hasIdOrLabel()) {
        String errMsg = logger.error(MsgKey.PROCESS_OPERATION_DUMP_GUID_REQUIRES_PROFILE);
        throw new OperationException(errMsg);
      }
	}

	/**
	 * The order matters. initialize sets the install directory that loadXML reads and the cycle
	 * that openOutputFile names the file after. closeOutputFile must run before
	 * createDumpResultFile so the buffered text is flushed before it is packed.
	 */
	@Override
	protected DumpResult doExecute() {
		initialize();
        boolean isInSmoJar = loadXML();
        determineOSVersion();
        openOutputFile();
		
		dumpXMLSpec(isInSmoJar);
		processHostSection();
		processFilerSection();
		processTargetDatabaseSection();
		processRepositoryDatabaseSection();
		processInternalSection();
		closeOutputFile();
		createDumpResultFile();
		// The repository is opened in initialize only when a profile name exists, and this test
		// repeats that condition.
		if (usesRepository()) {
			closeRepository();
		}
		// The host name only labels the result; if it cannot be resolved, "localhost" is used
		// rather than failing a finished dump.
		String localHostName;
		try {
			localHostName = Utils.getLocalHostName();
		} catch (UnknownHostException ex) {
			localHostName = "localhost"; //$NON-NLS-1$
		}

		// The result carries this operation's id, the host name and the jar's absolute path.
		return new DumpResult(0, null, null, getOperationId(),
				localHostName, dumpJarFile.getAbsolutePath());
	}

	/**
	 * Prefixes three spaces so collected data stands out from headings. The object goes through
	 * string concatenation, so a null prints as "null".
	 */
	protected void printData(Object dataOutput) {
		outputFileStream.println(INDENT + dataOutput);
	}

	/**
	 * Returns the action with every known placeholder filled in, or null after writing a
	 * not-performed note. Callers treat null as "skip this action". For example, "ls
	 * ${SMO_HOME}/log" with install dir /opt/smo becomes "ls /opt/smo/log".
	 */
	private String replaceVariablesWithValues(MsgKey category, String action) {
		String result = action;
		if (getSrcOperationCycle() == null) {
			// Checked against the original action. A ${GUID} with no cycle skips the whole action
			// rather than leaving the code in the command.
			if (action.indexOf(GUID) >= 0) {
				actionNotPerformed(category, action,
						MsgKey.PROCESS_OPERATION_DUMP_NO_GUID);
				return null;
			}
		} else {
			result = result.replaceAll(GUID_REGEX, getSrcOperationCycle().getId());
		}
		if (this.getProfileVersion() == null) {
			if (
			   (action.indexOf(DB_HOME) >= 0)
            || (action.indexOf(PROFILE) >= 0)
            || (action.indexOf(PROFILE_DB_NAME) >= 0)
            || (action.indexOf(PROFILE_DB_SID) >= 0) ) {
				actionNotPerformed(category, action,
						MsgKey.PROCESS_OPERATION_DUMP_NO_PROFILE);
				return null;
			}
		} else {
			// quoteReplacement keeps backslashes and dollar signs in values, such as Windows
			// paths, from being read as group references by replaceAll.
			result = result.replaceAll(DB_HOME_REGEX, Matcher.quoteReplacement(this.getOracleHome()));
			result = result.replaceAll(PROFILE_REGEX, Matcher.quoteReplacement(this.getProfileName()));
            result = result.replaceAll(PROFILE_DB_NAME_REGEX, Matcher.quoteReplacement(this.getProfileDbName()));
            result = result.replaceAll(PROFILE_DB_SID_REGEX, Matcher.quoteReplacement(this.getProfileDbSid()));
		}

		// Always replaced, because the install dir falls back to "." and the SnapDrive home to an
		// empty string, so neither is ever null.
		result = result.replaceAll(SMO_HOME_REGEX, Matcher.quoteReplacement(this.getSmoHomeDir()));
		
		result = result.replaceAll(SNAPDRIVE_HOME_REGEX, Matcher.quoteReplacement(this.getSnapdriveHome()));

		// Compares with the original text so only actions that actually changed are logged.
		if (!action.equals(result)) {
			logger.debug(MsgKey.PROCESS_OPERATION_DUMP_REQUEST_CHANGE,
					new Object[]{action, result});
		}
		return result;
	}

	/**
	 * True when either selector was given; the lookup accepts either one.
	 */
	protected boolean hasIdOrLabel() {
		return this.targetOperationId != null
				|| this.targetOperationLabel != null;
	}

	/**
	 * Fills the shared state the later steps read: install dir, repository, profile, operation
	 * cycle, profile database values, Oracle home and SnapDrive directory. It runs before the
	 * output file exists.
	 */
	protected void initialize() {
		setSmoHomeDir(GlobalContext.getConfigManager().getConfigAsString(
				ConfigManager.ConfigEnum.INSTALL_DIR));

		// An unset install dir falls back to the current directory, so ${SMO_HOME} and the
		// specification lookup still get a path.
		if (Utils.isEmpty(getSmoHomeDir())) {
			logger.warning(MsgKey.PROCESS_COMMON_PROPERTY_NOT_SET,
					new Object[]{ConfigManager.ConfigEnum.INSTALL_DIR.toString(), DEFAULT_DIR});
			setSmoHomeDir(DEFAULT_DIR);
		}

		if (this.profileName != null) {
			// The repository must be open before loadProfile and the cycle lookup, which read from
			// it.
			openRepository(this.profileName);
			loadProfile(profileName);

			if (hasIdOrLabel()) {
               OperationCycle opCycleToDump = lookupRequiredOperationCycle(
                   OperationCycle.class, targetOperationId,
                   targetOperationLabel);
				setSrcOperationCycle(opCycleToDump);
			}

            // these values come from the current profile version

			setProfileVersion(getProfile().getCurrentVersion());

            // With no current version, the database name, SID and Oracle home keep their empty
            // defaults.
            if (getProfileVersion() != null)
            {
               TargetDatabaseCredential tdc = getProfileVersion().getTargetDatabaseCredential();
               setProfileDbName( tdc.getDatabaseName() );
               setProfileDbSid( tdc.getSid() );

               // An executor built from the profile's host and target credentials reports the
               // ORACLE_HOME that database commands will run under.
               OracleLocalExecutor ole = ExecutorFactory.getInstance().createOracleLocalExecutor(
                  getProfileVersion().getOracleHostCredential(),
                  getProfileVersion().getTargetDatabaseCredential());
               setOracleHome( ole.getEnvironmentVariable("ORACLE_HOME"));
            }
		}

       // Any failure, even an Error, is only logged. False keeps it out of the result file, which
       // is not open yet at this point, and the SnapDrive home stays empty.
       try
       {
          BrandManager mgr = BrandManager.getInstance();
          setSnapdriveHome( mgr.getSnapDriveDirectory().getAbsolutePath() );
       }
       catch( Throwable th )
       {
         generateExceptionLog(th,MsgKey.PROCESS_OPERATION_DUMP_BEGIN_SECTION.toString(),false);
       }
	}

	/**
	 * Creates the text file in the dump directory and writes the opening banner. A missing or
	 * unwritable location becomes an OperationException that aborts the dump before any section
	 * runs.
	 */
	private void openOutputFile() {
		ConfigManager prefMgr = GlobalContext.getConfigManager();

		dumpDir = (File) prefMgr.getConfig(ConfigManager.ConfigEnum.DUMP_DIR);
		dumpOutputRelativeFileName =
           FILE_PREFIX + ( getSrcOperationCycle() != null ? getSrcOperationCycle().getId() : FILE_GENERIC_SUFFIX );

		dumpOutputFile = new File(dumpDir, dumpOutputRelativeFileName);
		
		try {
			outputFileStream = new PrintStream(new BufferedOutputStream(
					new FileOutputStream(dumpOutputFile)));
			printSectionSeparator(true,
					MsgKey.PROCESS_OPERATION_DUMP_SMO_DUMP_FILE);
			// The text file is the first entry of the jar list, so it is always packed alongside
			// the collected files.
			getFilesForJar().add(dumpOutputFile);
		} catch (FileNotFoundException fnfe) {
			String errMsg = logger.error("process.common.cannotFindFile",
					dumpOutputFile.getAbsolutePath(), fnfe);
			throw new OperationException(errMsg);
		}
	}

	/**
	 * Writes the closing banner, then closes the stream, which flushes the buffer to disk. Any
	 * failure aborts the operation, because the jar would otherwise hold a truncated file.
	 */
	private boolean closeOutputFile() {
		try {
			printSectionSeparator(false,
					MsgKey.PROCESS_OPERATION_DUMP_SMO_DUMP_FILE);
			if (outputFileStream != null)
				outputFileStream.close();
			return true;
		} catch (Throwable th) {
			String errMsg = logger.error("process.common.cannotCloseFile",
					dumpOutputFile.getAbsolutePath(), th);
			throw new OperationException(errMsg, th);
		}
	}

    // A specification file in the installation directory takes precedence over
    // the one on the classpath

    protected boolean loadXML()
    {

        boolean isDumpResultInJar = false;
        // The same key names both the file under the install dir and the classpath resource.
        String jtaFile = GlobalContext.getProperties().getProperty( INPUT_FILE );

        File customSmoDumpXML = new File( getSmoHomeDir() + File.separator + jtaFile);

        try
        {
           // Opening the file doubles as the existence check. FileNotFoundException selects the
           // classpath copy through the context class loader.
           FileInputStream fis = new FileInputStream( customSmoDumpXML );
           setDsw( new DumpSpecificationWrapper( jtaFile, fis ) );
        }
        catch( FileNotFoundException fnfe )
        {
           ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
           InputStream inputStream = classLoader.getResourceAsStream( jtaFile );

          setDsw( new DumpSpecificationWrapper( jtaFile, inputStream ) );
          // True tells dumpXMLSpec to report that the specification came from the classpath.
          isDumpResultInJar=true;
        }

      // the dump specification may override the timeout

      setTimeout( getDumpSpec().getTimeout() );
      return isDumpResultInJar;
	}

	/**
	 * Records where the specification came from and then writes its full text, so readers of the
	 * dump can see exactly what was requested.
	 */
	private void dumpXMLSpec( boolean isDumpResultInJar)
	{
		printSectionSeparator(true, MsgKey.PROCESS_OPERATION_DUMP_SECTION_XML_INSTANCE);
		String jtaFile = GlobalContext.getProperties().getProperty(
				INPUT_FILE);
		String message;
		if ( isDumpResultInJar ) {
			message = logger.localizeMessage(MsgKey.PROCESS_OPERATION_DUMP_XML_LOCATION_JAR.toString(), jtaFile);
		} else {
			message = logger.localizeMessage(MsgKey.PROCESS_OPERATION_DUMP_XML_LOCATION_FILE.toString(), jtaFile);
		}

		printData (message + "\n");
		outputFileStream.println(this.getDumpSpec());
	}
 
	/**
	 * The two subsections have separate try blocks, so a failure in the OS commands still lets the
	 * text files be collected.
	 */
	private void processHostSection() {
		try {
			printSectionSeparator(true,
					MsgKey.PROCESS_OPERATION_DUMP_SECTION_HOST_OS_COMMANDS);
			List<CommandBlockType> commands = getDumpSpec().getHost()
					.getOsCommands().getCommandList();
			dumpOsCommandList(commands);
		} catch (Throwable th) {
			generateExceptionLog(th,
					MsgKey.PROCESS_OPERATION_DUMP_SECTION_HOST_OS_COMMANDS
							.toString(), true);
		}
		try {
			printSectionSeparator(true,
					MsgKey.PROCESS_OPERATION_DUMP_SECTION_HOST_TEXT_FILES);
			// Text file entries and the list command that expands their wildcards come from the
			// same block of the specification.
			List<CommandBlockType> files = getDumpSpec().getHost().getTextFiles()
			      .getTextFileList();
			CommandBlockType listCommand = getDumpSpec().getHost().getTextFiles()
               .getListCommand();
			dumpAllFiles(files, listCommand);
		} catch (Throwable th) {
			generateExceptionLog(th,
					MsgKey.PROCESS_OPERATION_DUMP_SECTION_HOST_TEXT_FILES
							.toString(), true);
		}
	}

	/**
	 * The filers to query come from the operation cycle, so without a cycle only a note is
	 * written.
	 */
	private void processFilerSection() {
		try {
			printSectionSeparator(true,
					MsgKey.PROCESS_OPERATION_DUMP_SECTION_FILER_COMMANDS);
			if (getSrcOperationCycle() == null) {
				printData(getLocalString(MsgKey.PROCESS_OPERATION_DUMP_NO_GUID));
			} else {
				List<ZapiCommandType> zCommands = getDumpSpec().getFiler().getFilerCommands()
						.getZapiCommandList();
				processZapiCommands(zCommands);
			}
		} catch (Throwable th) {
			generateExceptionLog(th,
					MsgKey.PROCESS_OPERATION_DUMP_SECTION_FILER.toString(),
					true);
		}
	}

	/**
	 * Writes three subsections: database OS commands, SQL over a JDBC connection, and ASM SQL when
	 * the profile has ASM credentials. With no profile version, one note replaces all three.
	 */
	private void processTargetDatabaseSection() {
		try {
			if (getProfileVersion() == null) {
				printSectionSeparator(true, MsgKey.PROCESS_OPERATION_DUMP_SECTION_TARGET_DB);
				printData(getLocalString(MsgKey.PROCESS_OPERATION_DUMP_NO_PROFILE));
				return;
			}
			printSectionSeparator(
					true,
					MsgKey.PROCESS_OPERATION_DUMP_SECTION_TARGET_DB_COMMANDS);
			List<String> dbCommands = getDumpSpec().getTargetDatabase().getDbCommands()
					.getDbCommandList();
			dumpDBCommandList(dbCommands);
			
			printSectionSeparator(true,
					MsgKey.PROCESS_OPERATION_DUMP_SECTION_TARGET_DB_SQL_COMMANDS);
			List<String> sqlcommands = getDumpSpec().getTargetDatabase()
					.getSqlCommands().getSqlCommandList();
			
			Connection connection = null;
			try {
				connection = JDBCExecutor
					.createConnection(getProfileVersion()
							.getTargetDatabaseCredential());
				dumpSqlQueries(connection, sqlcommands);
			} catch (Throwable th) {
				generateExceptionLog(
						th,
						MsgKey.PROCESS_OPERATION_DUMP_SECTION_TARGET_DB_SQL_COMMANDS
								.toString(), true);
			} finally {
				// The connection is closed even when a query fails. Nulling it lets the variable
				// be reused for the ASM connection.
				closeConnection(connection);
				connection = null;
			}
			
			printSectionSeparator(true,
					MsgKey.PROCESS_OPERATION_DUMP_SECTION_TARGET_DB_ASM_SQL_COMMANDS);
			ASMInstanceCredential aic = getProfileVersion().getAsmCredential();
			if (aic == null) {
				printData(getLocalString(MsgKey.PROCESS_OPERATION_DUMP_NOT_ASM));
			} else {
				sqlcommands = getDumpSpec().getTargetDatabase()
						.getAsmSqlCommands().getSqlCommandList();
				// Only SQLException is caught here; any other failure reaches the outer catch,
				// which reports it under the target database section.
				try {
					connection = JDBCExecutor
							.createConnection(aic);
					dumpSqlQueries(connection, sqlcommands);
				} catch (SQLException se) {
					generateExceptionLog(se,
							MsgKey.PROCESS_OPERATION_DUMP_SECTION_TARGET_DB
									.toString(), true);
				} finally {
					closeConnection(connection);
				}
			}
		} catch (Throwable th) {
			generateExceptionLog(th,
					MsgKey.PROCESS_OPERATION_DUMP_SECTION_TARGET_DB.toString(),
					true);
		}
	}

	/**
	 * Accepts null for a connection that was never opened. Close failures are ignored so cleanup
	 * cannot end the dump.
	 */
	private void closeConnection(Connection connection) {
		if (connection != null) {
			try {
				connection.close();
			} catch (Throwable th) {
				// absorb
			}
		}
	}

	/**
	 * Runs the specification's repository queries over the raw JDBC connection of the global
	 * repository; it needs a profile, like the target database section.
	 */
	private void processRepositoryDatabaseSection() {
		try  {
			printSectionSeparator(
					true,
					MsgKey.PROCESS_OPERATION_DUMP_SECTION_REPOSITORY_DB_SQL_COMMANDS);
			if (getProfileVersion() == null) {
				printData(getLocalString(MsgKey.PROCESS_OPERATION_DUMP_NO_PROFILE));
			} else {
				List<String> sqlcommands = getDumpSpec()
						.getRepositoryDatabase().getSqlCommands()
						.getSqlCommandList();
				Repository repository = GlobalContext.getRepository();
				// This connection is not closed here. doExecute closes the repository after all
				// sections have run.
				Connection connection = repository.getRawJdbcConnection(); 
				
				dumpSqlQueries(connection, sqlcommands);
			}
		} catch (Throwable th) {
			generateExceptionLog(
					th,
					MsgKey.PROCESS_OPERATION_DUMP_SECTION_REPOSITORY_DB_SQL_COMMANDS
							.toString(), true);
		}
	}

	/**
	 * The banner is written outside the try block, so a failure inside still appears under this
	 * section's heading.
	 */
	private void processInternalSection() {
		printSectionSeparator(true, MsgKey.PROCESS_OPERATION_DUMP_SECTION_INTERNAL_COMMANDS);
		try {
			dumpSmoVersion();
			dumpSmoPreferences();
			if ( getSrcOperationCycle() != null) {
				dumpOperationCycle();
			}
		} catch (Throwable th) {
			generateExceptionLog(th, MsgKey.PROCESS_OPERATION_DUMP_SECTION_INTERNAL_COMMANDS.toString(), true);
		}
	}

	/**
	 * logger.debug returns the formatted text, which is written to the file as well as logged.
	 */
	private void dumpSmoVersion() {
		printSeparator(true,
			getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SMO_VERSION));
		String message = logger.debug(MsgKey.PROCESS_COMMON_DETAILED_VERSION_INFO, 
				new Object[]{SMOVersion.PRODUCT_NAME, SMOVersion.VERSION,
				SMOVersion.BUILD_DATE, SMOVersion.CHANGEID, ""+SMOVersion.REPOSITORY_VERSION});
		printData(message);
	}
	
	private void dumpSmoPreferences() {
		printSeparator(true,
			getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SMO_PREFS));
		// Properties.list writes straight to the stream, so these lines carry no indent.
		GlobalContext.getProperties().list(this.outputFileStream);
	}

	/**
	 * Writes one key=value line for each key the bundle reports.
	 */
	private void dumpResourceBundle(ResourceBundle resourceBundle) {
		Enumeration<String> keys = resourceBundle.getKeys();
		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			printData( key + "=" + resourceBundle.getString(key));
		}
	}

	/**
	 * Writes the bundle from GlobalContext under its own heading.
	 */
	private void dumpSmoProperties() {
		printSeparator(true,
				getLocalString(MsgKey.PROCESS_OPERATION_DUMP_SMO_PROPS));
		dumpResourceBundle(GlobalContext.getSmoProperties());
	}

	/**
	 * Stores the running OS version string for later reads.
	 */
	private void determineOSVersion() {
		OperatingSystem myOS = GlobalContext.getOperatingSystem();
		setOsVersion(myOS.getVersion());
	}

	/**
	 * Gets the platform and version specific command or file name for
	 * <code>cmd</code> depending on the platform of the system that the
	 * application is running on, falling back to the "default" platform entry
	 * 
	 * @param cmd
	 *            the xmlbeans object that describes the command
	 * @return a platform / version specific command or file name
	 */
	private String getPlatformSpecificName(CommandBlockType cmd) {
		String result = null;
		OperatingSystem myOS = GlobalContext.getOperatingSystem();
		Iterator<PlatformDependentTaskType> iter = cmd.getTaskList().iterator();
		// First pass: the first task for the current platform wins, if it has no version or its
		// version regex matches the whole OS version string. For example, "5\\..*" matches "5.10"
		// but not "15.1".
		while (result == null && iter.hasNext()) {
			PlatformDependentTaskType task = iter.next();
			if (task.getPlatform().equals(myOS.getPlatform())) {
				if (task.isSetVersion()) {
					try {
						if (myOS.getVersion().matches(task.getVersion())) {
							result = task.getStringValue();
						}
					} catch (PatternSyntaxException pse) {
						// An invalid version regex trips the assertion when assertions are
						// enabled. Otherwise it is logged and that task is skipped.
						assert false : pse;
						logger.error(MsgKey.PROCESS_COMMON_SPECS_ERRORS_PARSING_DUMP_SPEC, pse.getMessage());
					}
				} else { // no version
					result = task.getStringValue();
				}
			}
		}
		// Second pass, only when the first found nothing: the first task whose platform is
		// "default". If none exists, the result stays null, which callers treat as "not available
		// on this platform".
		iter = cmd.getTaskList().iterator();
		while (result == null && iter.hasNext()) {
			PlatformDependentTaskType task = iter.next();
			if (task.getPlatform().equals("default")) { //$NON-NLS-1$
				result = task.getStringValue();
			}
		}
		return result;
	}

	/**
	 * Runs every filer command against every filer of the operation cycle. With two filers and
	 * three commands, that makes six calls. It needs a non-null cycle, which processFilerSection
	 * ensures.
	 */
	private void processZapiCommands(List<ZapiCommandType> zapiCommands) {
		
		Set<Filer> filers = getSrcOperationCycle().getFilers();
		Iterator<Filer> iter = filers.iterator();
		while (iter.hasNext()) {
			Filer toaster = iter.next();
			// One executor per filer, reused for all of that filer's commands.
			ZAPIExecutor executor = ExecutorFactory.getInstance().createZAPIExecutor(toaster);
			for ( ZapiCommandType zc : zapiCommands )
			{
				try 
				{
					printSeparator(true, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_HEADING_OUTPUT_FOR_COMMAND)
					      + "\n" + zc );
					ZAPIResult output = (ZAPIResult) executor.execute(new ZAPICommand(zc.getExecutable()),timeout);
					// An empty field list dumps each item of the result. Otherwise only the named
					// fields are printed, one per line, in the order requested.
					List<String> fields = zc.getGetFieldList();
					if (Utils.isEmpty(fields)) {
						// no fields requested: dump each item
						for (Iterator<?> it = output.iterator(); it.hasNext();) {
							Object zapiHash = it.next();
							printData(zapiHash);
						}
					} else {
						for (String field : fields) {
							String fieldVal = output.getFieldByName(field);
							printData(fieldVal);
						}
					}
				} catch (Throwable th) {
					// A failing command only adds its message, so the remaining commands and
					// filers still run.
					generateExceptionLog(th, zc.toString(), true);
				}
			}
		}
	}

	/**
	 * In jar-only mode, the file is checked and queued for the jar with a note. Otherwise its
	 * lines are copied, indented, into the output. A missing file is a debug-level note, while an
	 * unreadable one is logged as an error.
	 */
	private void dumpFile(String inputFileName, boolean jarOnly) {
		printSeparator(true, getLocalString(MsgKey.PROCESS_OPERATION_DUMP_HEADING_CONTENTS_OF_TEXT_FILE)
			+ "\n" + inputFileName);
		
		if ( jarOnly ) {
			File myFile = new File(inputFileName);
			if (!myFile.exists()) {
				String message = logger.debug(MsgKey.PROCESS_COMMON_CANNOT_FIND_FILE,
						inputFileName);
				printData(message);
			} else if (!myFile.canRead()) {
				String message = logger.error(MsgKey.PROCESS_COMMON_CANNOT_READ_FILE,
						inputFileName);
				printData(message);
			} else {
				getFilesForJar().add(myFile);
				String message = logger.localizeMessage(MsgKey.PROCESS_OPERATION_DUMP_FILE_ADDED_TO_JAR.toString(), myFile);
				printData(message);
			}
		} else {
			// A file that cannot be opened is reported and the method returns before the read
			// loop.
			BufferedReader in = null;
			try {
				in = new BufferedReader(new FileReader(inputFileName));
			} catch (FileNotFoundException fnfe) {
				String message = logger.debug(MsgKey.PROCESS_COMMON_CANNOT_FIND_FILE,
						inputFileName);
				printData(message);
				return;
			}
			try {
				String fileLine = in.readLine();
				while (fileLine != null) {
					printData(fileLine);
					fileLine = in.readLine();
				}
				in.close();
			} catch (IOException ioe) {
				String message = logger.error("process.common.cannotReadFile",
						inputFileName, ioe);
				printData(message);
			} finally {
				try {
					in.close();
				} catch (IOException ioe) {
					// absorb
				}
			}
		}
	}

	/**
	 * Runs the list command with the expression appended; "ls" and "/tmp/a*", for example, give
	 * "ls /tmp/a*". Each output line, trimmed, becomes a file name. A non-zero return code or any
	 * error output yields an empty list, which the caller reports as no match.
	 */
	private List<String> createFileList(String s, String listcmd) {
		LocalExecutor executor = ExecutorFactory.getInstance().createLocalExecutor();
		String command = listcmd + " " + s;
		logger.debug(MsgKey.PROCESS_OPERATION_DUMP_FILE_LOOKUP_COMMAND, listcmd);
		LocalResult rc = (LocalResult) executor.execute(new LocalCommand(
				command), getTimeout());
		ArrayList<String> fileList = new ArrayList<String>();
		if (rc.getReturnCode() == 0 && !rc.hasErrors()) {
			Iterator<?> resultIterator = rc.iterator();
			while (resultIterator.hasNext()) {
				// each output line of the list command is a file name
				String resultString = ((String) resultIterator.next()).trim();
				fileList.add(resultString);
			}
			logger.debug(MsgKey.PROCESS_OPERATION_DUMP_FILE_LIST, new Object[]{s, fileList});
			return fileList;
		}
		return fileList;
	}

	/**
	 * The list command is resolved once and is only used for expressions that contain the
	 * wildcard.
	 */
	private void dumpAllFiles(List<CommandBlockType> files, CommandBlockType listCommand )
	{
		String myCmd = getPlatformSpecificName(listCommand);
		for (CommandBlockType file : files) {
			try {
				String description = file.getDescription();
				String myFileExpression = getPlatformSpecificName(file);
				// An entry with no name for this platform still gets a heading and a
				// not-this-platform note, so the output shows it was considered.
				if (Utils.isEmpty(myFileExpression)) {
					actionNotPerformed(MsgKey.PROCESS_OPERATION_DUMP_HEADING_CONTENTS_OF_TEXT_FILE,
							description, MsgKey.PROCESS_OPERATION_DUMP_NOT_THIS_PLATFORM);	
					continue;
				}
				dumpAllMatchingFiles(myFileExpression, myCmd, file.getJarOnly());
			} catch (Throwable th) {
				// A failing entry is recorded and the loop moves on to the next file.
				generateExceptionLog(th, file.toString(), true);
			}

		}
	}

	// An expression containing the wildcard is expanded with the list command,
	// otherwise it names a single file
	private void dumpAllMatchingFiles(String fileExpression, String listcmd, boolean jarOnly) {
		MsgKey myHeading = MsgKey.PROCESS_OPERATION_DUMP_HEADING_CONTENTS_OF_TEXT_FILE;
		// Substitution runs before the wildcard test, so a wildcard in a substituted value also
		// leads to the list command.
		fileExpression = replaceVariablesWithValues(myHeading, fileExpression);
		if (fileExpression == null) {
			return;
		}
		if (fileExpression.indexOf(WILDCARD) < 0) {
			dumpFile(fileExpression,jarOnly);
		} else {
			List<String> selectedFiles = createFileList(fileExpression, listcmd);
			// No matching file still gets a heading with the expression and a note, keeping the
			// output's structure consistent.
			if (selectedFiles.isEmpty()) {
				String message = logger.debug(MsgKey.PROCESS_COMMON_CANNOT_FIND_FILES_FOR_EXPRESSION, fileExpression);
				printSeparator(true, getLocalString(myHeading) + "\n" + fileExpression);
				printData(message);
			} else {
				for (String aFile : selectedFiles) {
					dumpFile(aFile, jarOnly);
				}
			}
		}
	}

	/**
	 * Resolves each command for this platform, fills its placeholders, and runs it with one shared
	 * local executor.
	 */
	private void dumpOsCommandList(List<CommandBlockType> commandList) {
		MsgKey myHeading = MsgKey.PROCESS_OPERATION_DUMP_HEADING_OUTPUT_FOR_COMMAND;
		LocalExecutor executor = ExecutorFactory.getInstance().createLocalExecutor();
		OperatingSystem myOS = GlobalContext.getOperatingSystem();
		myOS.getPlatform();
		myOS.getVersion();
		for (CommandBlockType command : commandList) {
			String description = command.getDescription();
			try {

				String commandExpression = getPlatformSpecificName(command);
				// commands not available on this platform still get a heading
				if (Utils.isEmpty(commandExpression)) {
					actionNotPerformed(myHeading,
							description, MsgKey.PROCESS_OPERATION_DUMP_NOT_THIS_PLATFORM);
					continue;
				}
				// Null means substitution already wrote a not-performed note.
				String shellCommand = replaceVariablesWithValues(myHeading, commandExpression);
				if (shellCommand != null) {
					dumpOsCommand(shellCommand, executor);
				}
			} catch (Throwable th) {
				generateExceptionLog(th, command.toString(), true);
			}
		}
	}

	/**
	 * Writes a heading with the final command line, then each output line indented.
	 */
	private void dumpOsCommand(String theCommand, LocalExecutor executor) {
		try {
			printSeparator(true,
					getLocalString(MsgKey.PROCESS_OPERATION_DUMP_HEADING_OUTPUT_FOR_COMMAND) + "\n" + theCommand );
			LocalResult result = (LocalResult) executor.execute(new LocalCommand(theCommand),getTimeout());
			Iterator<?> resultIterator = result.iterator();
			while (resultIterator.hasNext()) {
				String resultString = (String) resultIterator.next();
				printData(resultString);
			}
		} catch (CommandNotFoundException cnfe) {
			// The exception carries a message that is already localized, so it is written as is,
			// without the partial-failure log.
			printData(cnfe.getLocalizedMessage());  // already localized
		} catch (Throwable th) {
			generateExceptionLog(th, theCommand, true);
		}
	}

	/**
	 * The executor is built from the profile's host and target credentials so commands run in that
	 * database's environment. A profile version is required, which processTargetDatabaseSection
	 * checks.
	 */
	private void dumpDBCommandList(List<String> dbCommands) {
		OracleLocalExecutor executor = ExecutorFactory
				.getInstance()
				.createOracleLocalExecutor(getProfileVersion().getOracleHostCredential(), getProfileVersion().getTargetDatabaseCredential());
		for (String commandExpression : dbCommands) {
			try {
				String command = this.replaceVariablesWithValues(
						MsgKey.PROCESS_OPERATION_DUMP_HEADING_OUTPUT_FOR_DB_COMMAND, commandExpression);
				if (command != null) {
					dumpDBCommand(command, executor);
				}
			} catch (Throwable th) {
				// Failures are caught per command, so the remaining database commands still run.
				generateExceptionLog(th, commandExpression, true);
			}
		}
	}

	/**
	 * Same pattern as dumpOsCommand, but run through the Oracle executor.
	 */
	private void dumpDBCommand(String command,OracleLocalExecutor executor) {
		try {
			printSeparator(true,
					getLocalString(MsgKey.PROCESS_OPERATION_DUMP_HEADING_OUTPUT_FOR_DB_COMMAND) + "\n" + command);
			LocalResult result = (LocalResult) executor.execute(new LocalCommand(command), getTimeout());
			Iterator<?> resultIterator = result.iterator();
			while (resultIterator.hasNext()) {
				String resultString = (String) resultIterator.next();
				printData(resultString);
			}
		} catch (CommandNotFoundException cnfe) {
			printData(cnfe.getLocalizedMessage());  // already localized
		} catch (Throwable th) {
			generateExceptionLog(th, command, true);
		}
	}

	/**
	 * Each query runs on a new statement of the given connection, and Derby's JDBCDisplayUtil
	 * writes its result as a table. A query dropped by substitution gets only the not-performed
	 * note. Only SQLException is caught per query; any other failure ends the remaining queries
	 * and is handled by the section. The result set and its statement are closed here, and errors
	 * closing them are ignored.
	 */
	private void dumpSqlQueries(Connection connection, List<String> sqlCommands)
	{
		// Substitution can drop a query; in that case the note is already written and the loop
		// moves on.
		MsgKey myHeading = MsgKey.PROCESS_OPERATION_DUMP_HEADING_OUTPUT_FOR_SQL_QUERY;
		for (String commandExpression : sqlCommands) {
			String sqlQuery = this.replaceVariablesWithValues(myHeading,
					commandExpression);

			if (sqlQuery == null) {
				continue;
			}

			printSeparator(true, getLocalString(myHeading)
					+ "\n" + sqlQuery);

			ResultSet resultSet = null;
			Statement statement = null;
			try {
				statement = connection.createStatement();
				resultSet = statement.executeQuery(sqlQuery);
				// The connection for display is taken back from the result set's own statement.
				JDBCDisplayUtil.DisplayResults(outputFileStream, resultSet,resultSet.getStatement().getConnection());
			} catch (SQLException se) {
				generateExceptionLog(se, sqlQuery, true);
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (Throwable th) {
						// absorb
					}
				}
				if (statement != null) {
					try {
						statement.close();
					} catch (Throwable th) {
						// absorb
					}
				}
			}
		}
	}

	/**
	 * Writes the cycle's log messages, each prefixed with its date and formatted with its level.
	 */
	private void dumpOperationCycle() {
		String s = getLocalString(MsgKey.PROCESS_OPERATION_DUMP_OPERATION_CYCLE_LOGS)
				+ " " + getSrcOperationCycle().getId();
		printSeparator(true, s);

		List<LogMessage> msgs = getSrcOperationCycle().getLogMessages();
		for (LogMessage msg : msgs) {
			printData(msg.getLogDate()
					+ " "
					+ RawLogMessage.prettyFormat(msg.getLocalizedMessage(), msg.getLogLevel()));
		}
	}

	// packs the dump output file and the collected files into a jar, then
	// deletes the dump output file

	private void createDumpResultFile() {

        // The jar sits beside the text file, with ".jar" appended. For example, for cycle id abc
        // it is smo_dump_abc.jar in the dump directory.
        dumpJarFile = new File( dumpDir + "/" + dumpOutputRelativeFileName + ".jar");

		try {
			JarFileCreator jarFileCreator = new JarFileCreator(dumpJarFile);
			// Packs every queued file: the text file plus jar-only files found in the text-file
			// section.
			jarFileCreator.addFilesWithoutPath( getFilesForJar(), true);
			jarFileCreator.create();
			logger.output(MsgKey.PROCESS_OPERATION_DUMP_RESULTS_FILE, dumpJarFile);

		    // Runs only after the jar is created, so an IOException leaves the text file on disk.
		    dumpOutputFile.delete();

		} catch ( IOException e) {
			// Any packing failure aborts the operation, because the jar path is the result's main
			// content.
			throw new OperationException(e);
		}
	}
	
	/**
	 * Writes a framed banner. Two blank lines come first, then the section and heading delimiters
	 * around "begin" or "end" plus the localized section name.
	 */
	void printSectionSeparator(boolean bStart, MsgKey zSectionName) {
		String sectionDelimiter = getLocalString( MsgKey.PROCESS_OPERATION_DUMP_SECTION_DELIMITER);
		String headingDelimiter = getLocalString( MsgKey.PROCESS_OPERATION_DUMP_HEADING_DELIMITER);
		outputFileStream.println("\n" + "\n" + sectionDelimiter);
		outputFileStream.println( headingDelimiter);
       String gObj;
       if( bStart )
          gObj = getLocalString( MsgKey.PROCESS_OPERATION_DUMP_BEGIN ) + " " + getLocalString(zSectionName);
       else
          gObj = getLocalString( MsgKey.PROCESS_OPERATION_DUMP_END ) + " " + getLocalString(zSectionName);
       outputFileStream.println( gObj);
		outputFileStream.println( headingDelimiter);
		outputFileStream.println(sectionDelimiter + "\n");
	}
	
	/**
	 * Lighter banner inside a section: one heading delimiter, then "begin" or "end" and the free
	 * text, followed by a blank line.
	 */
	void printSeparator(boolean bStart, String zSection_Msg) {
		String headingDelimiter = getLocalString( MsgKey.PROCESS_OPERATION_DUMP_HEADING_DELIMITER);
		outputFileStream.println("\n" + "\n" + headingDelimiter);
       String gObj;
       if( bStart )
          gObj = getLocalString( MsgKey.PROCESS_OPERATION_DUMP_BEGIN ) + " " + zSection_Msg;
       else
          gObj = getLocalString( MsgKey.PROCESS_OPERATION_DUMP_END ) + " " + zSection_Msg;
       outputFileStream.println( gObj + "\n");
	}

	/**
	 * Keeps skipped actions visible in the output: a heading with the action's description, then
	 * the localized reason.
	 */
	protected void actionNotPerformed(MsgKey heading, String description,
			MsgKey reason) {
		printSeparator(true, getLocalString(heading)
				+ "\n" + description);
		printData(getLocalString(reason));
	}

	protected String getOperationName() {
		return logger.getSmoLocalizedProperties()
				.getString("process.operation.dumpOperationName"); //$NON-NLS-1$
	}

	/**
	 * Resolves the key's string form in the localized properties from GlobalContext.
	 */
	protected String getLocalString(MsgKey key) {
		return GlobalContext.getSmoLocalizedProperties().getString(key.toString());
	}


	/**
	 * Falls back to toString when the throwable has no message, as is common for a
	 * NullPointerException. The problem is always logged as a partial-failure warning with its
	 * stack. Pass false when the output file is not yet open.
	 */
	protected void generateExceptionLog( Throwable th, String attemptedActionStr, boolean addToResultFile) {
		String errorMessage =
         ( th.getLocalizedMessage() != null ? th.getLocalizedMessage() : th.toString() );
		logger.warning( MsgKey.PROCESS_OPERATION_DUMP_PARTIAL_FAILURE, new Object[]{attemptedActionStr,errorMessage},th);
		if (addToResultFile) {
			printData(errorMessage );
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

	protected DumpSpecificationWrapper getDsw() {
		return dsw;
	}

	protected void setDsw(DumpSpecificationWrapper d) {
		dsw = d;
	}
	
	/**
	 * Only valid after loadXML has set the wrapper.
	 */
	protected DumpSpecificationDocument.DumpSpecification getDumpSpec()
	{
		return this.getDsw().getDsd().getDumpSpecification();
	}

	protected ProfileVersion getProfileVersion() {
		return profileVersion;
	}

	protected void setProfileVersion(ProfileVersion profileVer) {
		profileVersion = profileVer;
	}
	
	/**
	 * Returns the live list, so callers' additions go straight into the jar.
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
		return logger.getSmoLocalizedProperties().getString(
				MsgKey.PROCESS_OPERATION_DUMP_OPERATION_NAME.toString());
	}

	/**
	 * Same condition under which initialize opened the repository, so the close in doExecute
	 * matches the open.
	 */
	private boolean usesRepository() {
		return this.profileName != null;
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

	protected void setProfileDbName(String dn) {
		this.profileDbName = dn;
	}

	protected String getProfileDbSid() {
		return profileDbSid;
	}

	protected void setProfileDbSid(String sid) {
		this.profileDbSid = sid;
	}

	protected String getSnapdriveHome() {
		return snapdriveHome;
	}

	protected void setSnapdriveHome(String snapdriveHome) {
		this.snapdriveHome = snapdriveHome;
	}

	/**
	 * Read by every executor call after loadXML has set it from the specification.
	 */
	protected int getTimeout() {
		return timeout;
	}

	protected void setTimeout(int timeout) {
		this.timeout = timeout;
	}
}
