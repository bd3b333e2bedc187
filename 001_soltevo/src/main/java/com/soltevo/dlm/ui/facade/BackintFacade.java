package com.soltevo.dlm.ui.facade;

import com.soltevo.common.cli.CliCommand;
import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.CliParser;
import com.soltevo.common.cli.Command;
import com.soltevo.common.cli.input.InputPrompt;
import com.soltevo.common.cli.input.PasswordInputPrompt;
import com.soltevo.common.cli.validator.ValidatorType;
import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.api.soap.backint.InquireResult;
import com.soltevo.dlm.api.soap.common.LogListResult;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatus;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.auth.CredentialManager;
import com.soltevo.dlm.auth.persistence.RawCredentialsPersister;
import com.soltevo.dlm.common.Utils;
import com.soltevo.common.util.Wrapper;
import com.soltevo.dlm.common.persistence.ReadOnlyPersistentFile;
import com.soltevo.dlm.process.common.OperationRunner;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.StatusOperation;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.server.Operable;
import com.soltevo.dlm.services.vdi.backint.BackintInterfaceValues;
import com.soltevo.dlm.services.vdi.backint.BackintMessageTransformer;
import com.soltevo.dlm.services.vdi.backint.BackintSwitchFile;
import com.soltevo.dlm.services.vdi.backint.BackintVdiException;
import com.soltevo.dlm.services.vdi.backint.BrToolsReleaseVersion;
import com.soltevo.dlm.ui.facade.remote.BackintRemoteCommandInvocation;
import com.soltevo.dlm.ui.user.UserPersistenceManager;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.util.Assert;

/**
 * Client-side backint processing facade. Backint processing includes client-side parsing of the command line (for backint backup and
 * restore operations) and RunBackint operation requests.
 */
@SuppressWarnings({ "PMD.CyclomaticComplexity", "PMD.GodClass", "PMD.ExcessiveImports", "PMD.NcssMethodCount" })
public class BackintFacade {

    private static final NALogger logger = NALogger.getLogger(BackintFacade.class);

    private static final String KEYSTORE_PATH = "properties/keystore";

    private static final String PROFILE_PREFIX = "profile.attribute";

    // One parameter per line, as "key = value", with surrounding blanks allowed. Group 1 is the
    // key and group 2 is the value.
    private static final Pattern PROFILE_PATTERN = Pattern.compile("^\\s*(\\S+)\\s*=\\s*(\\S+)\\s*$");

    private static final int PROFILE_KEY = 1;

    private static final int PROFILE_VALUE = 2;

    // Milliseconds to wait between log chunk requests, so one second per chunk.
    private static final int LOG_LIST_POLL_INTERVAL = 1000;

    // Maximum number of log entries requested per chunk.
    private static final int LOG_LIST_CHUNK_SIZE = 5;

    private static final ConfigManager PREFERENCE_MANAGER = GlobalContext.getConfigManager();

    // This is resolved once when the class loads. A lookup failure throws from the static
    // initializer, so the class cannot be used at all.
    private static InetAddress localhost;

    private final ResultRenderer resultRenderer;

    private boolean isVerbose;

    private boolean isQuiet;

    private LogLevel verboseLogLevel = LogLevel.INFO;

    private LogLevel quietLogLevel = LogLevel.ERROR;

    // parseParameterFile only replaces keys already in this map, so the defaults set in the
    // constructor decide which parameters a parameter file may change.
    private final Map<String, String> utlParameter = new HashMap<String, String>();

    private BrToolsReleaseVersion brToolsReleaseVersion;

    @Autowired
    private ApplicationContext springApplicationContext;

    private UserCredentials userCredentials;

    /**
     * Setup localhost.
     */
    static {
        try {
            localhost = InetAddress.getLocalHost();
        } catch (UnknownHostException e) {
            String msg = logger.error(MsgKey.SERVICES_VHI_UNKNOWN_HOST, e, e.getLocalizedMessage());
            throw new SmoException(msg, e);
        }
    }

    /**
     * Creates the interface and default parameters.
     * 
     * @param resultRenderer
     *            The delegate for rendering the result.
     */
    public BackintFacade(ResultRenderer resultRenderer) {
        this(resultRenderer, localhost);
    }

    /**
     * Creates the interface and default parameters.
     * 
     * @param resultRenderer
     *            The delegate for rendering the result.
     * @param serverAddress
     *            The server address.
     */
    public BackintFacade(ResultRenderer resultRenderer, InetAddress serverAddress) {
        // The port comes from the SMO_SERVER_PORT configuration entry.
        this(resultRenderer, serverAddress, PREFERENCE_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.SMO_SERVER_PORT));
    }

    /**
     * Creates the interface and default parameters.
     * 
     * @param resultRenderer
     *            The delegate for rendering the result.
     * @param serverPort
     *            The server port.
     */
    public BackintFacade(ResultRenderer resultRenderer, int serverPort) {
        this(resultRenderer, localhost, serverPort);
    }

    /**
     * Creates the interface and default parameters.
     * 
     * @param resultRenderer
     *            The delegate for rendering the result.
     * @param serverAddress
     *            The server address.
     * @param serverPort
     *            The server port.
     */
    public BackintFacade(ResultRenderer resultRenderer, InetAddress serverAddress, int serverPort) {
        this.resultRenderer = resultRenderer;

        try {
            // The trust store property needs a plain file path. A keystore found on the system
            // classpath is used in place; otherwise it is copied out of its JAR into a temporary
            // file.
            URL keystoreUrl = ClassLoader.getSystemResource(KEYSTORE_PATH);
            String keystorePath = null;

            if (keystoreUrl == null) {

                // extract keystore from JAR archive
                keystoreUrl = getClass().getClassLoader().getResource(KEYSTORE_PATH);
                logger.internal("keystoreUrl.toExternalForm: " + keystoreUrl.toExternalForm());
                URL jarLoadingUrl = new URL(keystoreUrl.toExternalForm());
                logger.internal("jarLoadingUrl.toExternalForm: " + jarLoadingUrl.toExternalForm());
                // This branch needs the resource to be served through a jar: URL, since the
                // connection is cast to JarURLConnection.
                JarURLConnection conn = (JarURLConnection) jarLoadingUrl.openConnection();
                JarFile jarFile = conn.getJarFile();

                // Create temporary file
                File tempFile = File.createTempFile("keystore", "tmp");
                // The extracted copy is removed when the JVM exits normally.
                tempFile.deleteOnExit();

                JarEntry jarEntry = conn.getJarEntry();

                InputStream in = jarFile.getInputStream(jarEntry);
                FileOutputStream out = new FileOutputStream(tempFile);
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the copy.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();

                keystorePath = tempFile.getCanonicalPath();
                logger.internal("Keystore path (extracted from JAR): " + keystoreUrl.toExternalForm());
            } else {

                // if keystore is found on classpath
                keystorePath = keystoreUrl.getPath();
                logger.internal("Keystore path (original): " + keystoreUrl.toExternalForm());
            }

            // decode URL to get a valid truststore file to pass as parameter for the SSL handshake, because blanks
            // would cause a java.io.FileNotFoundException otherwise
            keystorePath = URLDecoder.decode(keystorePath, "UTF8");
            File keystoreFile = new File(keystorePath);

            keystorePath = keystoreFile.getCanonicalPath();

            logger.internal("Keystore path (decoded): " + keystorePath);

            // This sets the JVM-wide trust store for every SSL connection in the process. JSSE
            // reads it when the default SSL context is first built, so it must be set before the
            // first SSL call.
            System.setProperty("javax.net.ssl.trustStore", keystorePath);

        } catch (IOException e) {
            throw new SmoException(e);
        }

        utlParameter.put("fast", BackintInterfaceValues.FAST_RESTORE_DEFAULT);
        utlParameter.put("retain", BackintInterfaceValues.BACKUP_RETENTION_DEFAULT);
        utlParameter.put("profile_name", BackintInterfaceValues.PROFILE_NAME_DEFAULT);
        // An empty "protect" value leaves a backup unprotected; only "yes" enables protection.
        utlParameter.put("protect", "");
        utlParameter.put("preferred_backup_locations", "");
        utlParameter.put("restore_from_nearest_backup_location", "yes");

        // The BR*Tools release is read once here and decides later whether SAPSWITCH may be used.
        brToolsReleaseVersion = BrToolsReleaseVersion.getBrToolsReleaseVersion();
    }

    /**
     * Read input file list.
     * 
     * @param inFile
     *            Name of the input file for Backint.
     * @return The list of input files.
     */
    private List<String> getInFilesList(String inFile) {
        File inputFile = null;

        List<String> infileLinesList = new ArrayList<String>();

        try {
            BufferedReader in;
            if (inFile != null && inFile.length() > 0) {
                inputFile = new File(inFile);
                in = new BufferedReader(new FileReader(inputFile));
            } else {
                in = new BufferedReader(new InputStreamReader(System.in));
            }

            // Lines are read until the end of the input is reached.
            String line;
            while ((line = in.readLine()) != null) {
                infileLinesList.add(line);
            }

            in.close();
        } catch (FileNotFoundException e) {
            // Read failures are logged, and the lines read so far are returned. A missing file
            // yields an empty list.
            logger.error(MsgKey.UI_CLI_BACKINT_COULD_NOT_FIND_IN_FILE,
                    inputFile != null ? inputFile.getAbsolutePath() : inFile, e);
        } catch (IOException e) {
            logger.error(MsgKey.UI_CLI_BACKINT_IO_ERROR_READING_IN_FILE,
                    inputFile != null ? inputFile.getAbsolutePath() : inFile, e);
        }

        return infileLinesList;
    }

    /**
     * Open output stream.
     * 
     * @param outFile
     *            Name of the output file for Backint.
     * @return output stream.
     */
    private OutputStream getOutFilesStream(String outFile) {
        // Standard output is used when no output file is given or it cannot be opened.
        OutputStream os = System.out;

        try {
            if (outFile != null && outFile.length() > 0) {
                os = new FileOutputStream(outFile);
            }
        } catch (FileNotFoundException e) {
            // fall back to standard output
        }

        return os;
    }

    /**
     * Log Backint Version string to output stream.
     * 
     * @param stream
     *            The output stream to use.
     */
    protected void logBackintVersion(OutputStream stream) {
        try {
            // "\n" is used when the line.separator property is unset.
            String lineSeparator = null != System.getProperty("line.separator")
                    ? System.getProperty("line.separator")
                    : "\n";

            stream.write(MessageBundle.localizeMessage(MsgKey.PROCESS_BACKINTCLI_VERSION).getBytes());
            stream.write(lineSeparator.getBytes());
            stream.flush();
        } catch (IOException e) {
            logger.error(MsgKey.PROCESS_BACKINT_FACADE_UNABLE_TO_WRITE_TO_OUTPUT_STREAM);
        }
    }

    /**
     * Runs the fully parsed command.
     * <p/>
     * Backint Command Line Interface (CLI). usage: backint -u <user_id> [-f <function>] [-t <type] [-p <par_file> [-i <in_file>] [-o <out_file>] [-c]
     * 
     * @param userID
     *            The user ID.
     * @param function
     *            The brbackup/brrestore function option.
     * @param type
     *            The backup type.
     * @param parFile
     *            Name of the utility parameter file.
     * @param inFile
     *            File name.
     * @param outFile
     *            The output file name.
     * @param isUnattended
     *            Whether the initiated operation should run unattended.
     * @return The command result.
     */
    @CliCommand(command = "backint")
    @SuppressWarnings("PMD.ExcessiveParameterList")
    public SnapManagerResult backint(
            @CliParameter(option = "u", validators = ValidatorType.NOT_NULL, argumentName = "user_id") String userID,
            @CliParameter(option = "f", argumentName = "function") String function,
            @CliParameter(option = "t", argumentName = "type") String type,
            @CliParameter(option = "p", argumentName = "par_file") String parFile,
            @CliParameter(option = "i", argumentName = "in_file") String inFile,
            @CliParameter(option = "o", argumentName = "out_file") String outFile,
            @CliParameter(option = "c") boolean isUnattended) {
        Map<String, String> variables = System.getenv();
        String biCaller = variables.get("BI_CALLER");
        String biRequest = variables.get("BI_REQUEST");
        String biBackup = variables.get("BI_BACKUP");
        String brSapDataHome = variables.get("SAPDATA_HOME");
        String oracleHome = variables.get("ORACLE_HOME");
        String brBackint = variables.get("BR_BACKINT");
        String sapSwitch = variables.get("SAPSWITCH");
        String preferredRestoreLocations = variables.get("PREFERRED_BACKUP_LOCATIONS");

        trace("BI_CALLER        : " + biCaller);
        trace("BI_REQUEST       : " + biRequest);
        trace("BI_BACKUP        : " + biBackup);
        trace("SAPDATA_HOME : " + brSapDataHome);
        trace("BR_BACKINT : " + brBackint);
        trace("SAPSWITCH : " + sapSwitch);
        trace("PREFERRED_BACKUP_LOCATIONS : " + preferredRestoreLocations);

        // environment variables BI_CALLER, BI_BACKUP, BI_REQUEST and SAPDATA_HOME must be valid for every function except inquire
        if (!"inquire".equalsIgnoreCase(function)) {
            if (!BackintInterfaceValues.validateBiCaller(biCaller)) {
                throw new SmoException(logger.error(MsgKey.UI_CLI_BACKINT_ENVIRONMENT_VARIABLE_NOT_SET, "BI_CALLER"));
            }
            if (!BackintInterfaceValues.validateBiBackup(biBackup)) {
                throw new SmoException(logger.error(MsgKey.UI_CLI_BACKINT_ENVIRONMENT_VARIABLE_NOT_SET, "BI_BACKUP"));
            }
            if (!BackintInterfaceValues.validateBiRequest(biRequest)) {
                throw new SmoException(logger.error(MsgKey.UI_CLI_BACKINT_ENVIRONMENT_VARIABLE_NOT_SET, "BI_REQUEST"));
            }
            BackintInterfaceValues.validateReadableDirectory(brSapDataHome);
        }

        SnapManagerResult smResult = new SnapManagerResult();

        // With no -i option, the input lines come from standard input.
        List<String> infileLinesList = getInFilesList(inFile);

        // must not be empty for every type of Backint support
        if (infileLinesList.isEmpty()) {
            // An empty input list ends every function here, including inquire.
            throw new BackintVdiException(logger.error(MsgKey.PROCESS_OPERATION_BACKINT_INQUIRE_EMPTY_IN_FILE));
        }

        String[] inFiles = infileLinesList.toArray(new String[0]);

        OutputStream outStream = getOutFilesStream(outFile);

        // The default values of the utlParameter Map can be overwritten by the contents of the parFile argument

        utlParameter.put("profile_name", userID);

        if (parFile == null) {
            logger.debug(MsgKey.UI_CLI_BACKINT_UTILITY_PARAMATER_FILE_NOT_SPECIFIED);
        } else {
            parseParameterFile(parFile, utlParameter);
        }

        // This is read after parsing, so it reflects any override from the parameter file.
        String profileName = utlParameter.get("profile_name");

        // The version line goes to the output before any function result.
        logBackintVersion(outStream);

        trace("<function>: " + function);

        if ("backup".equals(function)) {
            try {
                // SAPSWITCH is dropped when the BR*Tools release does not allow it or the release
                // check throws. The switch file then goes to SAPDATA_HOME/sapbackup.
                if (sapSwitch != null) {
                    if (!brToolsReleaseVersion.isSapSwitchParameterAllowed()) {
                        logger.warn(MsgKey.SERVICES_VDI_BACKINT_SAPSWITCH_NOT_AVAILABLE);
                        sapSwitch = null;
                    } else {
                        // Use SAPSWITCH directory
                        logger.info(MsgKey.SERVICES_VDI_BACKINT_SAPSWITCH_USE_DIRECTORY, sapSwitch);
                    }
                }
            } catch (BackintVdiException e) {
                logger.internal(e.getMessage());
                sapSwitch = null;
            }

            smResult = doBackintBackup(biCaller, biRequest, biBackup, userID, function, type, parFile, inFiles,
                    outStream, brSapDataHome, isUnattended, oracleHome, profileName, brBackint, sapSwitch);
        } else if ("restore".equals(function)) {
            smResult = doBackintRestore(biCaller, biRequest, biBackup, userID, function, type, parFile, inFiles,
                    outStream, isUnattended, oracleHome, profileName, preferredRestoreLocations);
        } else if ("inquire".equals(function)) {
            smResult = doBackintInquire(biCaller, biRequest, biBackup, userID, function, type, parFile, inFiles,
                    outStream, isUnattended, profileName);
        } else {
            // An unknown function is only logged. The caller gets the empty result created above,
            // not an exception.
            logger.error(MsgKey.UI_CLI_BACKINT_INVALID_FUNCTION_SPECIFIED, function);
        }

        return smResult;
    }

    /**
     * Runs the fully parsed command.
     * <p/>
     * Registers the host as a software like device (SLD). usage: backint register-sld -host <host> -port <port> -username <username> [-password <password>]
     * -template <template_name>
     * 
     * @param host
     *            The host name.
     * @param port
     *            The port number.
     * @param username
     *            The user name.
     * @param password
     *            The password, prompted for if not given.
     * @param template
     *            The template name.
     * @return the operation result.
     */
    @CliCommand(command = "backint", subCommand = "register-sld")
    public SnapManagerResult registerSld(
            @CliParameter(option = "host", validators = ValidatorType.NOT_NULL) final String host,
            @CliParameter(option = "port", validators = { ValidatorType.NOT_NULL, ValidatorType.NUMERIC }) final int port,
            @CliParameter(option = "username", validators = ValidatorType.NOT_NULL) final String username,
            @CliParameter(option = "password") String password,
            @CliParameter(option = "template", validators = ValidatorType.NOT_NULL) final String template) {
        SnapManagerResult smResult = null;

        // The password is prompted for only when -password is not given. Both entries must be
        // non-empty and equal.
        if (password == null) {
            InputPrompt inputPrompt = new PasswordInputPrompt(System.in, System.out);
            String pw1 = null;
            String pw2 = null;
            int passwordInputAttempts = 0;

            String promptPw1 = MessageBundle.localizeMessage(MsgKey.SERVICES_VDI_BACKINT_REGISTRATION_ENTER_PASSWORD, username, host, port + "");
            String promptPw2 = MessageBundle.localizeMessage(MsgKey.SERVICES_VDI_BACKINT_REGISTRATION_RE_ENTER_PASSWORD, username, host, port + "");

            do {
                try {
                    // If prompting throws, the previous values stay. On the first round they are
                    // both null, which counts as a failed attempt.
                    pw1 = inputPrompt.prompt(promptPw1);
                    pw2 = inputPrompt.prompt(promptPw2);
                } catch (IOException e) {
                    // keep going
                }

                if (Utils.isEmpty(pw1) || Utils.isEmpty(pw2)) {
                    logger.warn(MsgKey.SERVICES_VDI_BACKINT_REGISTRATION_INVALID_PASSWORD, username);
                    passwordInputAttempts++;
                } else if (!pw1.equals(pw2)) {
                    logger.warn(MsgKey.SERVICES_VDI_BACKINT_REGISTRATION_PASSWORDS_DO_NOT_MATCH);
                    passwordInputAttempts++;
                }

                // After the third failed attempt an error result with code 1 is returned, and no
                // registration is sent.
                if (passwordInputAttempts == BackintInterfaceValues.UNSUCCESSFUL_PASSWORD_INPUT_ATTEMPTS) {
                    smResult = new SnapManagerResult();
                    smResult.setErrorCode(1);
                    smResult.setErrorString(logger.error(MsgKey.SERVICES_VDI_BACKINT_REGISTRATION_TO_MANY_INVALID_PASSWORDS));
                    break;
                }
            } while (Utils.isEmpty(pw1) || !pw1.equals(pw2));

            password = pw1;
        }

        if (smResult == null) {
            // The anonymous invocation needs a final copy of the password.
            final String pw = password;

            smResult = new BackintRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer) {
                @Override
                protected SnapManagerResult doRun() {
                    return getService().registerSld(host, port, username, pw, template);
                }
            }.run().getSnapManagerResult();
        }

        resultRenderer.render(smResult);

        return smResult;
    }

    /**
     * Perform a Backup by creating new backup (redo logs /offline data filesystem)
     * 
     * @param biCaller
     *            environment variable BI_CALLER
     * @param biRequest
     *            environment variable BI_REQUEST
     * @param biBackup
     *            environment variable BI_BACKUP
     * @param userID
     *            The user ID.
     * @param function
     *            brbackup function: backup
     * @param type
     *            backup type: file for all files online backup in one backup set, file_online for every file online backup in an own backup set and file ...
     *            for offline backup
     * @param parFile
     *            Optional: file with parameters, currently not used
     * @param inFiles
     *            file(s) for online redo log backup or filesystem for offline backup
     * @param outStream
     *            The output stream to use.
     * @param brSapDataHome
     *            os environment variable SAPDATA_HOME
     * @param isUnattended
     *            Whether the operation should run unattended.
     * @param oracleHome
     *            os environment variable ORACLE_HOME
     * @param profileName
     *            The profile name.
     * @param backintPath
     *            os environment variable BR_BACKINT
     * @param sapSwitch
     *            Name of a directory
     * @return Infomations about result of backup(s)
     */
    @SuppressWarnings({ "PMD.ExcessiveParameterList", "PMD.AccessorMethodGeneration" })
    private SnapManagerResult doBackintBackup(final String biCaller, final String biRequest, final String biBackup,
            final String userID, final String function, final String type, final String parFile,
            final String[] inFiles, OutputStream outStream, final String brSapDataHome,
            final boolean isUnattended, final String oracleHome, final String profileName,
            final String backintPath, final String sapSwitch) {
        // this is the path of the brtools/brbackup log file that will be created
        final String brBackupLogFilePath = "BRBACKUP".equals(biCaller) ? brSapDataHome + File.separator + "sapbackup"
                + File.separator + "back" + userID + ".log" : "";

        trace("BrTools Log File: " + brBackupLogFilePath);

        // create switchfile for file_online-processing
        File directoryLocation = sapSwitch != null ? new File(sapSwitch) : new File(brSapDataHome + File.separator
                + "sapbackup");

        BackintSwitchFile bsf = new BackintSwitchFile(directoryLocation, outStream);

        if (type.equals("file_online")) {
            trace("online backup requested");

            try {
                // For file_online, the begin request goes out before the backup starts. The call
                // waits until the other side answers through the switch file.
                bsf.begin(inFiles);
                bsf.blockForResponse();
            } catch (FileNotFoundException e) {
                throw new SmoException(logger.error(MsgKey.UI_CLI_BACKINT_COULD_NOT_FIND_SWITCH_FILE, e), e);
            }
        }

        trace("Requesting backup method from SoapInterface");

        String label;

        if (biRequest.equals("NEW")) {
            // request a new label
            label = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
            trace("new label requested: " + label + " (calculated)");
        } else if (biRequest.equals("OLD")) {
            // reuse the label of the latest backup
            String[] inquireInFile = { "#NULL" };

            InquireResult smResult = new BackintRemoteCommandInvocation<InquireResult>(getUserCredentials(),
                    resultRenderer) {
                @Override
                protected InquireResult doRun() {
                    return getService().inquireStart(profileName, type, isUnattended, inquireInFile, biCaller,
                            biBackup, biRequest, 1);
                }
            }.run().getSnapManagerResult();

            if (smResult.getErrorCode() == 0) {
                label = smResult.getBackupIds().get(0);
                final Wrapper<InquireResult> wrappedResult = new Wrapper<InquireResult>(smResult);

                // The one-result inquiry is ended right away so it is not left open on the server.
                new BackintRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer) {
                    @Override
                    protected SnapManagerResult doRun() {
                        return getService().inquireEnd(wrappedResult.getWrapped());
                    }
                }.run();
            } else {
                label = null;
            }

            trace("old label requested: " + label + " (found)");
        } else {
            label = null;
        }

        trace("starting backup ...");

        final SnapManagerResult backupResult;
        // The BR_BACKINT path is passed as the one entry to exclude when it is a symbolic link.
        final String[] excludeIfSymlink = { backintPath };
        String tmpBackupRetention = utlParameter.get("retain");

        // A retain value that RetentionClass does not recognise falls back to the default instead
        // of failing the backup.
        if (RetentionClass.fromString(tmpBackupRetention) == null) {
            trace("invalid backup retention policy: " + tmpBackupRetention);
            trace("resetting backup retention policy to default " + BackintInterfaceValues.BACKUP_RETENTION_DEFAULT);
            tmpBackupRetention = BackintInterfaceValues.BACKUP_RETENTION_DEFAULT;
        }

        final String backupProtected = utlParameter.get("protect");
        final String backupRetention = tmpBackupRetention;

        backupResult = new BackintRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer) {
            @Override
            protected SnapManagerResult doRun() {
                boolean protect = false;
                // noProtect is always sent as false. protect is true only for "yes" in any letter
                // case.
                boolean noProtect = false;

                if (!Utils.isEmpty(backupProtected) && backupProtected.equalsIgnoreCase("yes")) {
                    protect = true;
                }

                return getService().backup(profileName, type, isUnattended, inFiles, biCaller, biBackup, biRequest,
                        brBackupLogFilePath, label, oracleHome, excludeIfSymlink, backupRetention, protect, noProtect);
            }
        }.run().getSnapManagerResult();

        // This blocks until the whole operation log has been shown, so the status read next is
        // final.
        tailLog(profileName, backupResult);

        // get final operation status result
        SnapManagerResult finalOperationResult = getStatus(profileName, backupResult.getOperationId());

        // close switch file and wait for response
        if (type.equals("file_online")) {
            trace("online backup requested");

            try {
                bsf.end(inFiles);
                bsf.blockForResponse();
            } catch (FileNotFoundException e) {
                logger.error(MsgKey.UI_CLI_BACKINT_COULD_NOT_FIND_SWITCH_FILE, e);
            }
        }

        if (finalOperationResult.getErrorCode() == 0) {
            BackintMessageTransformer.backupSuccess(label, inFiles, outStream);
        } else {
            BackintMessageTransformer.backupError(inFiles, outStream);
        }

        resultRenderer.render(finalOperationResult);

        return finalOperationResult;
    }

    /**
     * Inquires the backups for the given input lines and writes the results to the output stream.
     * 
     * @param biCaller
     *            environment variable BI_CALLER
     * @param biRequest
     *            environment variable BI_REQUEST
     * @param biBackup
     *            environment variable BI_BACKUP
     * @param userID
     *            The user ID.
     * @param function
     *            brbackup function: inquire
     * @param type
     *            The backup type.
     * @param parFile
     *            Optional: file with parameters, currently not used
     * @param inFiles
     *            The input lines.
     * @param outStream
     *            The output stream to use.
     * @param isUnattended
     *            Whether the operation should run unattended.
     * @param profileName
     *            The profile name.
     * @return The last inquire result.
     */
    @SuppressWarnings("PMD.ExcessiveParameterList")
    private InquireResult doBackintInquire(final String biCaller, final String biRequest, final String biBackup,
            final String userID, final String function, final String type, final String parFile,
            final String[] inFiles, OutputStream outStream, final boolean isUnattended, final String profileName) {
        // Each inquiry page holds at most 20 entries; further pages follow while isMore() is true.
        int maxResultBuffering = 20;
        InquireResult smResult = null;
        // The anonymous invocations can only capture final variables, while the current page
        // changes on every round. The wrapper carries the current page into each call.
        Wrapper<InquireResult> wrappedResult = new Wrapper<InquireResult>(smResult);

        try {
            trace("Requesting inquireStart method from SoapInterface");
            smResult = performInquireStart(biCaller, biRequest, biBackup, type, inFiles, isUnattended, profileName,
                    maxResultBuffering);
            BackintMessageTransformer.printInquireMessage(smResult, inFiles, outStream);

            while (smResult.isMore()) {
                trace("Requesting inquireNext method from SoapInterface");
                // The wrapper must hold the current page before inquireNext, because the server
                // continues from the handle it carries.
                wrappedResult.setWrapped(smResult);
                smResult = performInquireNext(wrappedResult);
                BackintMessageTransformer.printInquireMessage(smResult, inFiles, outStream);
            }
        } catch (SmoException e) {
            // If the exception carries an InquireResult, that result replaces the page so the
            // finally block ends the right inquiry on the server.
            if (e.getSmoResult() instanceof InquireResult) {
                smResult = (InquireResult) e.getSmoResult();
            }

            throw e;
        } finally {
            // The inquiry is always ended, even after a failure. When inquireStart itself failed
            // without a result, the wrapper holds null. Errors while ending are dropped so they do
            // not hide the original outcome.
            wrappedResult.setWrapped(smResult);

            try {
                performInquireEnd(wrappedResult);
            } catch (Exception e) {
                // ignore failures when closing the inquiry
            }
        }

        resultRenderer.render(smResult);

        return smResult;
    }

    private void performInquireEnd(final Wrapper<InquireResult> wrappedResult) {
        new BackintRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().inquireEnd(wrappedResult.getWrapped());
            }
        }.run();
    }

    private InquireResult performInquireNext(final Wrapper<InquireResult> wrappedResult) {
        InquireResult smResult = new BackintRemoteCommandInvocation<InquireResult>(getUserCredentials(),
                resultRenderer) {
            @Override
            protected InquireResult doRun() {
                return getService().inquireNext(wrappedResult.getWrapped());
            }
        }.run().getSnapManagerResult();

        return smResult;
    }

    @SuppressWarnings("PMD.ExcessiveParameterList")
    private InquireResult performInquireStart(final String biCaller, final String biRequest, final String biBackup,
            final String type, final String[] inFiles, final boolean isUnattended, final String profileName,
            final int maxResultBuffering) {
        InquireResult smResult = new BackintRemoteCommandInvocation<InquireResult>(getUserCredentials(),
                resultRenderer) {
            @Override
            protected InquireResult doRun() {
                return getService().inquireStart(profileName, type, isUnattended, inFiles, biCaller, biBackup,
                        biRequest, maxResultBuffering);
            }
        }.run().getSnapManagerResult();

        return smResult;
    }

    /**
     * Collects all inquire results for the given input lines into one result.
     * 
     * @return The combined inquire result.
     */
    @SuppressWarnings("PMD.ExcessiveParameterList")
    private InquireResult retrieveInquireRestults(final String biCaller, final String biRequest,
            final String biBackup, final String type, final String[] inFiles, final boolean isUnattended,
            final String profileName) {
        int maxResultBuffering = 20;
        List<String> backupIds = new ArrayList<String>();
        List<String> filePaths = new ArrayList<String>();
        List<String> fileStates = new ArrayList<String>();
        InquireResult smResult = null;
        Wrapper<InquireResult> wrappedResult = new Wrapper<InquireResult>(smResult);

        try {
            trace("Requesting inquireStart method from SoapInterface");
            smResult = performInquireStart(biCaller, biRequest, biBackup, type, inFiles, isUnattended, profileName,
                    maxResultBuffering);
            addInquireResultToLists(smResult, backupIds, filePaths, fileStates);

            while (smResult.isMore()) {
                trace("Requesting inquireNext method from SoapInterface");
                wrappedResult.setWrapped(smResult);
                smResult = performInquireNext(wrappedResult);
                addInquireResultToLists(smResult, backupIds, filePaths, fileStates);
            }
        } catch (SmoException e) {
            if (e.getSmoResult() instanceof InquireResult) {
                smResult = (InquireResult) e.getSmoResult();
            }

            throw e;
        } finally {
            // Unlike doBackintInquire, a failure in inquireEnd here is not caught. Under Java
            // rules, an exception thrown from this finally block replaces any exception from the
            // loop.
            wrappedResult.setWrapped(smResult);
            trace("Requesting inquireEnd method from SoapInterface");
            performInquireEnd(wrappedResult);
        }

        // The collected lists replace those of the last page, so the returned result covers every
        // page.
        smResult.setBackupIds(backupIds);
        smResult.setFilePaths(filePaths);
        smResult.setFileStates(fileStates);

        // The three lists are parallel, one entry per file. A length mismatch means entries cannot
        // be paired, so the result is rejected.
        if (smResult.getBackupIds().size() == smResult.getFilePaths().size()
                && smResult.getBackupIds().size() == smResult.getFileStates().size()) {
            return smResult;
        }

        throw new SmoException(MessageBundle.localizeMessage(MsgKey.PROCESS_BACKINT_FACADE_INQUIRE_RESULTS_INCONSISTENT));
    }

    private void addInquireResultToLists(InquireResult inquireResult, List<String> backupIds,
            List<String> filePaths, List<String> fileStates) {
        // Each page's path, backup ID and state lists must have at least as many entries as its
        // path list, since all three share the same index.
        for (int i = 0; i < inquireResult.getFilePaths().size(); i++) {
            filePaths.add(inquireResult.getFilePaths().get(i));
            backupIds.add(inquireResult.getBackupIds().get(i));
            fileStates.add(inquireResult.getFileStates().get(i));
        }
    }

    /**
     * Restores the files listed in the backint input that are found in a backup.
     * 
     * @param biCaller
     *            environment variable BI_CALLER
     * @param biRequest
     *            environment variable BI_REQUEST
     * @param biBackup
     *            environment variable BI_BACKUP
     * @param userID
     *            The user ID.
     * @param function
     *            brrestore function: restore
     * @param type
     *            backup type: file for all files online backup in one backup set, file_online for every file online backup in an own backup set and file ...
     *            for offline backup
     * @param parFile
     *            Optional: file with parameters, currently not used
     * @param inFiles
     *            file(s) for online redo log backup or filesystem for offline backup
     * @param outStream
     *            The output stream to use.
     * @param isUnattended
     *            Whether the operation should run unattended.
     * @param oracleHome
     *            The Oracle home directory.
     * @param profileName
     *            The profile name.
     * @param preferredRestoreLocations
     *            Comma separated preferred backup locations, overriding the utility parameter if set.
     * @return Informations about result of restore(s)
     */
    @SuppressWarnings({ "PMD.AccessorMethodGeneration", "PMD.ExcessiveParameterList" })
    private SnapManagerResult doBackintRestore(final String biCaller, final String biRequest, final String biBackup,
            final String userID, final String function, final String type, final String parFile,
            final String[] inFiles, OutputStream outStream, final boolean isUnattended, final String oracleHome,
            final String profileName, String preferredRestoreLocations) {
        // get the backup operations for a file from backint input
        String[] inquireInFiles = new String[inFiles.length];

        for (int i = 0; i < inquireInFiles.length; i++) {
            // Input lines are split on single blanks and must have at least two fields. For
            // example, "id /path/f.dbf extra" becomes the inquiry line "id /path/f.dbf".
            String[] lineSplit = inFiles[i].split(" ");
            // only the first two fields of each line are used for the inquiry
            inquireInFiles[i] = lineSplit[0] + " " + lineSplit[1];
        }

        InquireResult inquireResult = retrieveInquireRestults(biCaller, biRequest, biBackup, type, inquireInFiles,
                isUnattended, profileName);
        // The set removes duplicate paths and keeps them in inquiry order, which is the order of
        // the not-found messages.
        Collection<String> filesNotInBackup = new LinkedHashSet<String>();

        for (int i = 0; i < inquireResult.getFileStates().size(); i++) {
            if (inquireResult.getFileStates().get(i).equals("NOTFOUND")) {
                filesNotInBackup.add(inquireResult.getFilePaths().get(i));
                logger.internal("Not in backup: " + inquireResult.getFilePaths().get(i));
            }
        }

        // The array size assumes each path reported as NOTFOUND matches exactly one input line, so
        // the filter loop below fills it exactly.
        String[] restoreInFiles = new String[inFiles.length - filesNotInBackup.size()];
        int restoreInFilesIndex = 0;

        for (String line : inFiles) {
            String[] lineSplit = line.split(" ");
            // inFile lines: <id> <filepath>

            if (!filesNotInBackup.contains(lineSplit[1])) {
                restoreInFiles[restoreInFilesIndex++] = line;
            }
        }

        StringBuffer buf = new StringBuffer();

        buf.append("Requesting restore method from SoapInterface for:");

        for (String str : restoreInFiles) {
            buf.append("\n" + str);
        }

        String msg = buf.toString();

        trace(msg);

        final SnapManagerResult smResult;
        String fastRestore = utlParameter.get("fast");
        final boolean restoreFromNearestBackupLocation = utlParameter.get("restore_from_nearest_backup_location")
                .equalsIgnoreCase("yes");

        // A non-empty PREFERRED_BACKUP_LOCATIONS environment value overrides both the default and
        // the parameter file value.
        if (!StringUtils.isEmpty(preferredRestoreLocations)) {
            logger.info(MsgKey.UI_CLI_BACKINT_UPDATE_UTILITY_PROFILE_PARAMETER,
                    "preferred_backup_locations", utlParameter.get("preferred_backup_locations"),
                    preferredRestoreLocations);

            utlParameter.put("preferred_backup_locations", preferredRestoreLocations);
        }

        // Locations are comma separated, so "a,b" gives ["a", "b"]. An empty value gives a single
        // empty string, not an empty array.
        final String[] preferredRestoreLocationsAsArray = utlParameter.get("preferred_backup_locations").split(",");

        smResult = new BackintRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer) {
            @Override
            protected SnapManagerResult doRun() {
                return getService().restore(profileName, type, isUnattended, restoreInFiles, biCaller, biBackup,
                        biRequest, oracleHome, fastRestore, preferredRestoreLocationsAsArray,
                        restoreFromNearestBackupLocation);
            }
        }.run().getSnapManagerResult();

        tailLog(profileName, smResult);

        // get final operation status result
        SnapManagerResult finalOperationResult = getStatus(profileName, smResult.getOperationId());

        // Not-found messages are written first, then one success or error block for the files that
        // were sent to restore.
        BackintMessageTransformer.restoreNotFound(filesNotInBackup.toArray(new String[0]), outStream);

        if (finalOperationResult.getErrorCode() == 0) {
            BackintMessageTransformer.restoreSuccess(restoreInFiles, outStream);
        } else {
            BackintMessageTransformer.restoreError(restoreInFiles, outStream);
        }

        resultRenderer.render(finalOperationResult);

        return finalOperationResult;
    }

    /**
     * Runs help command.
     * 
     * @param command
     *            The command.
     * @return The help.
     */
    public String help(String command) {
        CliParser cliParser = new CliParser(BackintFacade.class);
        String usage = cliParser.getUsage("", new Command(command));

        resultRenderer.render(MessageBundle.localizeMessage(MsgKey.UI_CLI_BACKINT_GENERIC_USAGE_HEADER, command));
        resultRenderer.render(usage);

        return usage;
    }

    /**
     * Gets the operation status.
     * 
     * @param profileName
     *            The profile name.
     * @param operationId
     *            The operation ID.
     * @return The operation status result.
     */
    @SuppressWarnings("PMD.AccessorMethodGeneration")
    public OperationStatusResult getStatus(final String profileName, final OperationId operationId) {
        OperationStatusResult operationStatusResult = new BackintRemoteCommandInvocation<OperationStatusResult>(
                getUserCredentials(), resultRenderer) {
            @Override
            protected OperationStatusResult doRun() {
                return getService().getStatus(profileName, operationId);
            }
        }.run().getSnapManagerResult();

        if (operationStatusResult.getStatus() == OperationStatus.FAILED) {
            // A FAILED status is forced to a non-zero error code with an empty error string,
            // because callers decide success only by getErrorCode() == 0.
            operationStatusResult.setErrorCode(StatusOperation.MISSING_ERROR_CODE);
            operationStatusResult.setErrorString("");
        }

        return operationStatusResult;
    }

    /**
     * Shows the operation logs.
     * 
     * @param profileName
     *            The profile name.
     * @param smoResult
     *            The SMO result.
     */
    @SuppressWarnings("PMD.AccessorMethodGeneration")
    public void tailLog(final String profileName, final SnapManagerResult smoResult) {
        final Wrapper<LogListResult> wrappedLogListResult = new Wrapper<LogListResult>();
        LogListResult logListResult = null;

        try {
            logListResult = new BackintRemoteCommandInvocation<LogListResult>(getUserCredentials(), resultRenderer) {
                @Override
                protected LogListResult doRun() {
                    // The log listing starts at offset 0, in chunks of LOG_LIST_CHUNK_SIZE,
                    // filtered by the current console log level.
                    return getService().logListStart(profileName, smoResult.getOperationId(), LOG_LIST_CHUNK_SIZE,
                            BackintFacade.this.getLogLevel().toString(), 0);
                }
            }.run().getSnapManagerResult();

            resultRenderer.render(logListResult);

            while (logListResult.isMore()) {
                // Waits LOG_LIST_POLL_INTERVAL between chunks while the server reports more
                // entries.
                Utils.sleep(LOG_LIST_POLL_INTERVAL);
                wrappedLogListResult.setWrapped(logListResult);
                logListResult = new BackintRemoteCommandInvocation<LogListResult>(getUserCredentials(), resultRenderer) {
                    @Override
                    protected LogListResult doRun() {
                        return getService().logListNext(wrappedLogListResult.getWrapped());
                    }
                }.run().getSnapManagerResult();

                resultRenderer.render(logListResult);
            }
        } catch (SmoException e) {
            // If the exception carries a LogListResult, the listing handle it holds is still
            // closed in the finally block.
            if (e.getSmoResult() instanceof LogListResult) {
                logListResult = (LogListResult) e.getSmoResult();
            }

            throw e;
        } finally {
            // logListEnd is sent only when a listing result exists, that is, when logListStart
            // returned a result or its failure carried one.
            if (logListResult != null) {
                wrappedLogListResult.setWrapped(logListResult);

                new BackintRemoteCommandInvocation<SnapManagerResult>(getUserCredentials(), resultRenderer) {
                    @Override
                    protected SnapManagerResult doRun() {
                        return getService().logListEnd(wrappedLogListResult.getWrapped());
                    }
                }.run();
            }
        }
    }

    /**
     * Parse the Backint utility profile parameter file. Only known parameters with valid values are taken over.
     * 
     * @param parFile
     *            filename with parameter(s)
     * @param utlParm
     *            contains default-parameter(s) and will be overwrite with informations from parFile
     */
    @SuppressWarnings("PMD.AccessorMethodGeneration")
    public void parseParameterFile(String parFile, Map<String, String> utlParm) {
        if (parFile == null) {
            logger.debug(MsgKey.UI_CLI_BACKINT_UTILITY_PARAMATER_FILE_NOT_SPECIFIED);

            return;
        }

        File file = new File(parFile);

        // A missing, non-regular or unreadable parameter file is skipped silently, and the
        // defaults stay in force.
        if (!file.exists() || !file.isFile() || !file.canRead()) {
            return;
        }

        logger.debug(MsgKey.UI_CLI_BACKINT_PARSING_UTILITY_PARAMETER_FILE, file.getAbsolutePath());

        List<String> inputLines = getInFilesList(parFile);
        Matcher profilePatternMatcher = null;
        String oldParameterValue = null;

        for (String s1 : inputLines) {
            profilePatternMatcher = PROFILE_PATTERN.matcher(s1);

            // The pattern needs "key = value", with both parts free of blanks. "Retain = DAILY"
            // yields key "retain" and value "DAILY". A value containing inner blanks does not
            // match.
            if (profilePatternMatcher.matches()) {
                String key = profilePatternMatcher.group(PROFILE_KEY).toLowerCase();
                String value = profilePatternMatcher.group(PROFILE_VALUE);

                // Validation comes first, and it rejects every key outside the known set. The
                // "unknown parameter" branch below is therefore reached only when the given map
                // lacks a default for a known key.
                if (!validateProfileParameter(key, value)) {
                    logger.warn(MsgKey.UI_CLI_BACKINT_INVALID_UTILITY_PROFILE_PARAMETER_VALUE, value, key);
                } else if ((oldParameterValue = utlParm.get(key)) == null) {
                    logger.warn(MsgKey.UI_CLI_BACKINT_INVALID_UTILITY_PROFILE_PARAMETER, key);
                } else if (!(oldParameterValue.equalsIgnoreCase(value))) {
                    logger.info(MsgKey.UI_CLI_BACKINT_UPDATE_UTILITY_PROFILE_PARAMETER,
                            key, oldParameterValue, value);
                    utlParm.put(key, value);
                } else {
                    logger.internal("utility profile parameter " + key + ": provided value equals default [" + value
                            + "]");
                }
            } else if (!s1.startsWith("#")) {
                logger.internal("entry: [" + s1 + "] not matched by pattern [" + PROFILE_PATTERN.pattern() + "]");
            }
        }
    }

    /**
     * Retrieves the set/overridden log level.
     * 
     * @return The log level.
     */
    public LogLevel getLogLevel() {
        // Verbose takes precedence over quiet. A null override falls back to INFO or ERROR, and
        // with neither flag set the configured console level applies.
        if (isVerbose) {
            LogLevel logLevel = LogLevel.INFO;

            if (verboseLogLevel != null) {
                logLevel = verboseLogLevel;
            }

            return logLevel;
        }

        if (isQuiet) {
            LogLevel logLevel = LogLevel.ERROR;

            if (quietLogLevel != null) {
                logLevel = quietLogLevel;
            }

            return logLevel;
        }

        return (LogLevel) PREFERENCE_MANAGER.getConfig(ConfigManager.ConfigEnum.CONSOLE_LEVEL);
    }

    /**
     * Creates an operation ID instance from a string received on the command line.
     * 
     * @param rawId
     *            The string.
     * @return The created operation ID.
     */
    public OperationId operationIdFromString(String rawId) {
        // A null ID on the command line stays null.
        return rawId == null ? null : new OperationId(rawId);
    }

    /**
     * Sets the verbose log level.
     * 
     * @param verboseLogLevel
     *            The verbose log level.
     */
    public void setVerboseLogLevel(LogLevel verboseLogLevel) {
        this.verboseLogLevel = verboseLogLevel;
    }

    /**
     * Sets the quiet log level.
     * 
     * @param quietLogLevel
     *            the quiet log level.
     */
    public void setQuietLogLevel(LogLevel quietLogLevel) {
        this.quietLogLevel = quietLogLevel;
    }

    /**
     * Gets the result renderer.
     * 
     * @return The result renderer.
     */
    public ResultRenderer getResultRenderer() {
        return resultRenderer;
    }

    private void trace(String msg) {
        logger.internal(msg);
    }

    private UserCredentials getUserCredentials() {
        // Credentials are loaded once from the cached credentials file and reused for every remote
        // call.
        if (userCredentials == null) {
            userCredentials = new CredentialManager(new ReadOnlyPersistentFile(UserPersistenceManager.getInstance()
                    .getUserCredentialsCacheFile(), new RawCredentialsPersister())).getUserCredentials();
        }

        // Spring's Assert throws IllegalArgumentException when no credentials could be loaded.
        Assert.notNull(userCredentials, "User Credential is null");
        return userCredentials;
    }

    @SuppressWarnings("PMD.AccessorMethodGeneration")
    private boolean validateProfileParameter(String key, String value) {
        if (value == null) {
            return false;
        }

        // Any exception from the checks below is caught, logged and treated as an invalid value.
        try {
            if (key.equalsIgnoreCase("fast") && SmVolumeRestoreMode.fromString(value.toUpperCase()) != null) {
                return true;
            } else if (key.equalsIgnoreCase("retain")
                    && RetentionClass.valueOf(value.toUpperCase()) != null) {
                return true;
            } else if (key.equalsIgnoreCase("protect")
                    && ("no".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value)
                            || Utils.isEmpty(value))) {
                return true;
            } else if (key.equalsIgnoreCase("profile_name")) {
                String field = "profileName";
                String fieldLabel = createProfileFieldLabel("", field);

                // The profile name is valid when none of these checks throws.
                ValidationUtils.checkFieldRange(PROFILE_PREFIX, value, fieldLabel, field, true);
                ValidationUtils.checkFieldLength(PROFILE_PREFIX, value, fieldLabel, field, true);
                ValidationUtils.checkFieldContents(PROFILE_PREFIX, value, fieldLabel, field, true);

                return true;
            } else if (key.equalsIgnoreCase("restore_from_nearest_backup_location")) {
                return "no".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value);
            } else if (key.equalsIgnoreCase("preferred_backup_locations")) {
                // any value is accepted
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            logger.internal("invalid parameter [" + key + "] / value [" + value + "]: " + e.getMessage());
        }

        return false;
    }

    private static String createProfileFieldLabel(String prefix, String field) {
        // For field "profileName" the lookup key is "process.operation.profile.show.profileName".
        String lookup = "process.operation.profile.show." + field;
        MsgKey key = MsgKey.parseKey(lookup);
        String result = prefix + MessageBundle.localizeMessage(key);

        return result;
    }

    // Runs an operation in this process instead of on the server. Local log messages are rendered
    // first; a non-zero error code is then thrown as an SmoException carrying the result.
    abstract class LocalCommandInvocation<T extends SnapManagerResult> {

        @SuppressWarnings({ "PMD.NPathComplexity", "PMD.SignatureDeclareThrowsException" })
        void run() {
            OperationRunner<SnapManagerResult, Operable<SnapManagerResult>> operationRunner = new ClientOperationRunner<SnapManagerResult, Operable<SnapManagerResult>>(
                    springApplicationContext, SnapManagerResult.class) {

                @Override
                protected Operable<SnapManagerResult> createOperable() {
                    return LocalCommandInvocation.this.getOperation();
                }
            };

            SnapManagerResult result = operationRunner.runOperation();

            // A null result is treated as an error and fails the Spring Assert.
            Assert.notNull(result);

            resultRenderer.renderLocalMessages(result.getLogMessages());

            if (result.getErrorCode() != 0) {
                throw new SmoException(result);
            }
        }

        abstract Operable<SnapManagerResult> getOperation();
    }
}
