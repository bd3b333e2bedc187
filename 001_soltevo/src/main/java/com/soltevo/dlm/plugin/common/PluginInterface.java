package com.soltevo.dlm.plugin.common;

import com.soltevo.common.execution.EnvironmentVariable;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.CredentialNotFoundException;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.plugin.operation.PluginCheck;
import com.soltevo.dlm.plugin.operation.PluginDescribe;
import com.soltevo.dlm.plugin.operation.PluginExecute;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class provides a single isolation point between the plugins and this application.
 */
public class PluginInterface
{
    private static final NALogger logger = NALogger.getLogger(PluginInterface.class);
    private static final OperatingSystem OS = GlobalContext.getOperatingSystem();
    /**
     * Return code that canExecute treats as "cannot run the plugin", chosen per platform; every
     * other code, failures included, counts as executable.
     */
    private static final int NOT_EXECUTABLE = (OS.isUnix() ? 126 : 9009);

    private PluginInterface()
    {
    }

    /**
     * This class supports the following operations
     */
    public static final String ARGUMENT_CHECK = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_ARGUMENT_CHECK);
    /**
     * All the constants below are loaded from the message bundle when the class is initialised,
     * and every comparison against them ignores case.
     */
    public static final String ARGUMENT_DESCRIBE = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_ARGUMENT_DESCRIBE);
    public static final String ARGUMENT_EXECUTE = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_ARGUMENT_EXECUTE);

    /**
     * Descriptor fields supported in the plugin's describe output
     */
    public static final String SM_PI_NAME = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_PI_NAME);
    public static final String SM_PI_DESC = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_PI_DESC);
    public static final String SM_PI_CONTEXT = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_PI_CONTEXT);
    public static final String SM_PI_TIMEOUT = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_PI_TIMEOUT);
    public static final String SM_PI_PARAMETER = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_PI_PARAMETER);
    public static final String SM_PI_COMMAND_COMPLETE = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_PI_COMMAND_COMPLETE);
    public static final String SM_PI_VALUE_SEPARATOR = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_PI_VALUE_SEPARATOR);

    /**
     * Plugin types will be one of the following: pre, post, policy
     */
    public static final String TYPE_POLICY = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_TYPE_POLICY);
    public static final String TYPE_PRE = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_TYPE_PRE);
    public static final String TYPE_POST = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_TYPE_POST);

    /**
     * All operations MUST be one of the following: backup or clone
     */
    public static final String OPERATION_BACKUP = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_OPERATION_BACKUP);
    public static final String OPERATION_CLONE = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_OPERATION_CLONE);

    /**
     * All sub-operations MUST be one of the following: create or delete. Note use of these flows from
     * the respective operation
     */
    public static final String SUB_OPERATION_CREATE = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_SUB_OPERATION_CREATE);
    public static final String SUB_OPERATION_DELETE = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_SUB_OPERATION_DELETE);

    /**
     * SM-prefixed environment variables
     */
    public final static String SM_ORIGINAL_SID = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_SM_ORIGINAL_SID);
    public final static String SM_ORIGINAL_HOST = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_SM_ORIGINAL_HOST);
    public final static String SM_ORIGINAL_OS_USER = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_SM_ORIGINAL_OS_USER);
    public final static String SM_ORIGINAL_OS_GROUP = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_SM_ORIGINAL_OS_GROUP);
    public final static String SM_TARGET_SID = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_SM_TARGET_SID);
    public final static String SM_TARGET_HOST = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_SM_TARGET_HOST);
    public final static String SM_TARGET_OS_USER = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_SM_TARGET_OS_USER);
    public final static String SM_TARGET_OS_GROUP = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_SM_TARGET_OS_GROUP);
    public final static String SM_TARGET_DB_PORT = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_SM_TARGET_DB_PORT);
    public final static String SM_TARGET_GLOBAL_DB_NAME = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_SM_TARGET_GLOBAL_DB_NAME);
    public final static String SM_BACKUP_LABEL = MessageBundle.localizeMessage(MsgKey.PLUGIN_CONSTANTS_SM_BACKUP_LABEL);
    public final static String SM_ORACLE_HOME = "ORACLE_HOME";
    public final static String SM_ORACLE_SID = "ORACLE_SID";
    // Variables describing a backup to its plugins
    public final static String SM_OPERATION_ID = "SM_OPERATION_ID";
    public final static String SM_PROFILE_NAME = "SM_PROFILE_NAME";
    public final static String SM_SID = "SM_SID";
    public final static String SM_HOST = "SM_HOST";
    public final static String SM_OS_USER = "SM_OS_USER";
    public final static String SM_OS_GROUP = "SM_OS_GROUP";
    public final static String SM_BACKUP_TYPE = "SM_BACKUP_TYPE";
    public final static String SM_BACKUP_ID = "SM_BACKUP_ID";
    public final static String SM_BACKUP_RETENTION = "SM_BACKUP_RETENTION";
    public final static String SM_BACKUP_PROFILE = "SM_BACKUP_PROFILE";
    public final static String SM_ALLOW_DATABASE_SHUTDOWN = "SM_ALLOW_DATABASE_SHUTDOWN";
    public final static String SM_BACKUP_SCOPE = "SM_BACKUP_SCOPE";

    // Plugin return codes
    public static final int RC_INITIAL = -99;
    public static final int RC_NOT_COMPLETE = -1;
    public static final int RC_SUCCESS = 0;
    public static final int RC_INFO = 1;
    public static final int RC_WARNING = 2;
    public static final int RC_FAILURE = 3;
    /**
     * Any code above RC_FATAL is also treated as fatal by executePlugins.
     */
    public static final int RC_FATAL = 4; // or greater

    /* Cache the install dir in a final static field. */
    public static final File INSTALL_DIR = GlobalContext.getConfigManager().getConfigAsFile(ConfigManager.ConfigEnum.INSTALL_DIR);
    /* Cache the plugins sub-directory in a final static field. */
    public static final File PLUGIN_SUBDIR = GlobalContext.getConfigManager().getConfigAsFile(ConfigManager.ConfigEnum.PLUGIN_DIR);

    // Default environment variable not specified value
    public static final String DEFAULT_ENVIRONMENT_VALUE = "<not defined>";

    /**
     * This method will provide name validation as some of its name arguments (such as ARGUMENT) are used in
     * other areas of the runtime and there is a need to ensure that if they are specified, then they are correct.
     *
     * @param argument argument to be validated
     * @return true if the specified argument is valid
     */
    public static boolean validateArgument(String argument) {
        if (argument == null) return false;

        // Values come from the message bundle, so accepted words follow the active locale; the
        // comparison ignores case, and null is rejected.
        return (ARGUMENT_CHECK.equalsIgnoreCase(argument) || ARGUMENT_EXECUTE.equalsIgnoreCase(argument) || ARGUMENT_DESCRIBE.equalsIgnoreCase(argument));
    }

    public static boolean validateOperation(String operation) {
        // Null is rejected; only backup or clone is accepted, ignoring case.
        return (operation == null ? false : (OPERATION_BACKUP.equalsIgnoreCase(operation) || OPERATION_CLONE.equalsIgnoreCase(operation)));
    }

    public static boolean validateSubOperation(String subOperation) {
        return (subOperation == null ? false : (SUB_OPERATION_CREATE.equalsIgnoreCase(subOperation) || SUB_OPERATION_DELETE.equalsIgnoreCase(subOperation)));
    }

    public static boolean validateOperation(String operation, String subOperation) {
        return (validateOperation(operation) && validateSubOperation(subOperation));
    }

    /**
     * Used to validate a plugin descriptor field obtained from the plugin's standard
     * output from the 'describe' operation.
     *
     * @param descriptor descriptor field to validate including any namespace
     * @return true if the specified descriptor is supported
     */
    public static boolean validateDescriptor(String descriptor) {
        // Only the exact field names are accepted. SM_PI_VALUE_SEPARATOR is not a descriptor field
        // and is not accepted.
        return (descriptor == null ? false : (SM_PI_NAME.equalsIgnoreCase(descriptor) ||
                SM_PI_DESC.equalsIgnoreCase(descriptor) ||
                SM_PI_CONTEXT.equalsIgnoreCase(descriptor) ||
                SM_PI_PARAMETER.equalsIgnoreCase(descriptor) ||
                SM_PI_TIMEOUT.equalsIgnoreCase(descriptor) ||
                SM_PI_COMMAND_COMPLETE.equalsIgnoreCase(descriptor)));
    }

    public static boolean validateType(String type) {
        return (type == null ? false : (TYPE_POLICY.equalsIgnoreCase(type) ||
                TYPE_PRE.equalsIgnoreCase(type) ||
                TYPE_POST.equalsIgnoreCase(type)));
    }

    /**
     * Return the argument specifier dependent upon the platform (e.g. / or -)
     *
     * @return argument specifier
     */
    private static String getArgumentSpecifier() {
        return (GlobalContext.getOperatingSystem().isUnix() ? "-" : "/");
    }

    /**
     * Here we return the fully qualified directory where plugins types exist. The returned directory may include,
     * but does not guarantee, subdirectories for pre, post or policy operations (if specified then operated upon).
     * If the canonical path cannot be resolved, the plugin sub-directory name within the installation directory is used.
     *
     * @return fully qualified directory containing the plugins to be operated upon
     */
    public final static File getPluginBaseDirectory() {
        File file = null;
        try {
            // The canonical form resolves symbolic links and relative parts. If that fails, the
            // directory name is taken under INSTALL_DIR instead of PLUGIN_SUBDIR's own parent.
            file = PLUGIN_SUBDIR.getCanonicalFile();
        } catch (IOException e) { // NOSONAR
            file = new File(INSTALL_DIR, PLUGIN_SUBDIR.getName());
        }
        logger.internal("plugin top level directory is " + file.getAbsolutePath());
        return file;
    }

    /**
     * This will determine if a specified directory exists and return it's handle. If it does not exist, return null
     *
     * @param parent fully qualified directory to check
     * @param child  specified child directory to verify and get
     * @return null if the child directory wasn't found and a handle to the child
     */
    private static File getDirectory(File parent, String child) {
        // Returns null instead of throwing when the parent is missing, unreadable or not a
        // directory.
        if (parent == null || !parent.isDirectory() || !parent.canRead()) return null;

        for (File f : parent.listFiles()) {
            // Names match ignoring case, but the handle uses the on-disk spelling. If several
            // entries differ only by case, the first in listing order wins.
            if (f.isDirectory() && f.canRead() && f.getName().equalsIgnoreCase(child)) {
                return new File(parent, f.getName());
            }
        }
        return null;
    }

    /**
     * This function returns a handle to this operations directory
     *
     * @param operation operation to get handle for
     * @return handle for the operation directory
     */
    public final static File getOperationsDirectory(String operation) {
        return getDirectory(getPluginBaseDirectory(), operation);
    }

    /**
     * This function returns a handle to this operations and sub-operations directory
     *
     * @param operation    operation to get
     * @param subOperation sub-operation to get
     * @return handle for the operation and sub-operation directory
     */
    public final static File getOperationsAndSubOperationsDirectory(String operation, String subOperation) {
        // The parent may be null when the operation directory is missing. Existence is only tested
        // later by getDirectory.
        return new File(getOperationsDirectory(operation), subOperation);
    }

    /**
     * This method ensures that we always have a valid context. We will return a non-null String if passed in context is valid
     * or if null (or empty) specify the admin context.
     *
     * @param context context to validate
     * @return nonnull String that is a valid context
     */
    public static final String getContext(String context) {
        // Null or empty falls back to the admin user. Any other value must name an existing OS
        // user and is returned unchanged.
        if (context == null || context.equals("")) return getAdminUser();

        try {
            OperatingSystem.createInstance().getUserFromUsername(context);
        } catch (CredentialNotFoundException e) {
            // The credential failure is rethrown as OperationException, so callers need not
            // declare it.
            throw new OperationException(e);
        }
        return context;
    }

    /**
     * This method will clarify the role of this class in obtaining the administrator context.
     *
     * @return the administrator user
     */
    public static final String getAdminUser() {
        return GlobalContext.getOperatingSystem().getUsername();
    }

    /**
     * Returns a list of handles to policy plugins
     *
     * @param operation    operation plugins are of interest
     * @param subOperation sub-operation plugins are of interest
     * @return null if the arguments are invalid, a list of handles otherwise. This list is not guaranteed to be valid
     */
    public final static List<File> getPolicyPlugins(String operation, String subOperation) {
        return getWorkList(operation, subOperation, TYPE_POLICY);
    }

    /**
     * Returns a list of handles to pre-plugins
     *
     * @param operation    operation plugins are of interest
     * @param subOperation sub-operation plugins are of interest
     * @return null if the arguments are invalid, a list of handles otherwise. This list is not guaranteed to be valid
     */
    public final static List<File> getPrePlugins(String operation, String subOperation) {
        return getWorkList(operation, subOperation, TYPE_PRE);
    }

    /**
     * Returns a list of handles to post-plugins
     *
     * @param operation    operation plugins are of interest
     * @param subOperation sub-operation plugins are of interest
     * @return null if the arguments are invalid, a list of handles otherwise. This list is not guaranteed to be valid
     */
    public final static List<File> getPostPlugins(String operation, String subOperation) {
        return getWorkList(operation, subOperation, TYPE_POST);
    }

    /**
     * This function boils down the specified operation and sub-operation arguments to return a list
     * of plugins in the specified operation/sub-operation/type directory. Plugins may or may NOT exist
     * in a directory with at least read permissions.
     *
     * @param operation    operation that we are interested in obtaining
     * @param subOperation sub-operation that we are interested in obtaining
     * @param type         type of plugins
     * @return null if the operation pair or the type is invalid, otherwise the (possibly empty) list of plugins
     */
    public final static List<File> getWorkList(String operation, String subOperation, String type) {
        // reject when either the operation pair or the type is invalid
        if (!validateOperation(operation, subOperation) || !validateType(type)) {
            logger.internal("invalid operation[" + operation + "], subOperation[" + subOperation + "] or type[" + type + "] specified");
            return null;
        }

        List<File> workList = new ArrayList<File>();

        File plugins = null;
        // Every entry in the type directory is listed unfiltered, subdirectories and
        // non-executables included, in no guaranteed order.
        if ((plugins = getDirectory(getOperationsAndSubOperationsDirectory(operation, subOperation), type)) != null) {
            for (File f : plugins.listFiles()) {
                workList.add(f);
            }
        }
        return workList;
    }

    /**
     * This function will check all specified plugins, in the workList, to ensure they are valid plugins for the specified
     * type. Plugins are checked under the administrator context.
     *
     * @param workList the list of plugins to be validated
     * @param type     the type of plugins we are validating
     * @return always an array that contains the check messages of the plugins
     */
    public static String[] validateWorkList(List<File> workList, String type) {
        List<String> messages = new ArrayList<String>();
        String message = null;
        for (File f : workList) {
            // Every entry is checked as the admin user whatever the type, and each non-null result
            // message is collected.
            if ((message = validatePlugin(f,type,getAdminUser())) != null) {
                messages.add(message);
            }
        }
        return messages.toArray(new String[0]);
    }

    /**
     * This function checks the specified plugin
     *
     * @param path plugin to validate
     * @param type type of the plugin
     * @param user validate plugin under this Java System user
     * @return a message describing the result of the check
     */
    public static String validatePlugin(final File path, String type, String user) {
        List<String> messages = new ArrayList<String>(); // called functions can add issues to this list
        int rc = RC_SUCCESS;
        final String plugin = path.getName();
        // Policy plugins always validate as the admin user. For other types the user is resolved
        // through getContext, which may throw OperationException for an unknown user.
        final String context = (TYPE_POLICY.equalsIgnoreCase(type) ? getAdminUser() : getContext(user));

        // first check if plugin is executable under the specified context
        if (!canExecute(path, context)) {
            return logger.internal(MessageBundle.localizeMessage(MsgKey.PLUGIN_CHECK_MSG_NOT_EXECUTABLE_TO_USER, new Object[] {plugin, context } ));
        }

        // plugin is executable under the current context
        if ((rc = hasCommandCompleteOnCheck(path, context, messages)) != RC_SUCCESS) {
            return logger.internal(MessageBundle.localizeMessage(MsgKey.PLUGIN_CHECK_MSG_CHECK_ERROR, new Object[] {plugin, "" + rc}));
        }

        // Policy plugins skip the context check and report success once the check operation
        // returns 0.
        if (TYPE_POLICY.equalsIgnoreCase(type)) {
            return logger.internal(MessageBundle.localizeMessage(MsgKey.PLUGIN_CHECK_MSG_OK, new Object[] {plugin, "0"}));
        }

        // check the plugin under its own declared context, if it differs from the admin
        if ((rc = checkContext(path, messages)) == RC_SUCCESS) {
            return logger.internal(MessageBundle.localizeMessage(MsgKey.PLUGIN_CHECK_MSG_OK, new Object[] {plugin, "" + rc}));
        }
        return logger.internal(MessageBundle.localizeMessage(MsgKey.PLUGIN_CHECK_MSG_EXECUTABLE_BAD_STATUS, new Object[] {plugin, "" + rc}));
    }

    /**
     * This function obtains the work list for the specified operation/sub-operation/type and runs the describe
     * operation on each entry, keeping those that answer successfully.
     *
     * @param operation operation that we are interested in obtaining
     * @return a new list of the plugin artifacts that described themselves successfully
     */
    public static List<PluginArtifactInfo> getPluginArtifacts(String operation, String subOperation, String type, List<EnvironmentVariable> environment) {
        List<PluginArtifactInfo> plugins = new ArrayList<PluginArtifactInfo>();
        PluginArtifactInfo pa = null;

        PluginDescribe pd = new PluginDescribe();
        // The environment is passed to describe only when it has entries.
        if( environment != null && ! environment.isEmpty() )
            pd.addGlobalEnv( environment );

        logger.internal("getPluginArtifacts: " + operation + " / " + subOperation + " / " + type);

        // obtain the work list for the caller
        List<File> workList = PluginInterface.getWorkList(operation, subOperation, type);
        // Invalid arguments give an empty list here, not null as getWorkList returns.
        if (workList == null) {
            return plugins;
        }
        logger.internal("getPluginArtifacts: received " + workList.size() + " potential plugins");
        for (File f : workList) {
            logger.internal("getPluginArtifacts: checking " + f.getAbsolutePath());
            pa = new PluginArtifactInfo();
            // first, set the path and execute to see if this is a VHI plugin
            pa.setPath(f.getAbsolutePath());
            // One PluginDescribe is reused for all entries. The kept artifact is the one it
            // reports after a zero status, and only plugins answering describe with 0 are
            // returned.
            if( pd.execute( pa ) == RC_SUCCESS ) {
                plugins.add(pd.getPluginArtifact());
            }
        }
        logger.internal("getPluginArtifacts: returning " + plugins.size() + " valid plugins");

        return plugins;
    }

    /**
     * Determine if the plugin can execute within the specified context.
     *
     * @param path the path of the plugin to attempt to execute
     * @param user the user under which to execute the plugin
     * @return true if the plugin can at least be executed
     */
    private static boolean canExecute(File path, String user) {
        // Anything that is not a regular file is rejected without running it.
        if (path == null || !path.isFile()) {
            return false;
        }

        PluginCheck pc = new PluginCheck();
        pc.validateCheck(path, user);
        int rc = pc.getReturnCode();
        logger.internal("canExecute [" + path.getName() + "] / [" + user + "]: " + rc +"[" + pc.getAllOut() + "]");

        // Only the platform's NOT_EXECUTABLE code means failure here; any other status, including
        // a failing check, still reports the plugin as executable.
        if (rc == NOT_EXECUTABLE) {
            return false;
        }
        return true;
    }

    /**
     * This function runs the check operation of the plugin. If the return status is NOT zero, the plugin's output
     * is added to the messages.
     *
     * @param path     plugin to check
     * @param user     context in which to execute under
     * @param messages Collecting points for messages, if any
     * @return the return status of the plugins execution
     */
    private static int hasCommandCompleteOnCheck(File path, String user, List<String> messages) {
        PluginCheck pluginCheck = new PluginCheck();
        int rc = pluginCheck.validateCheck(path, user);
        // Plugin output is collected only on a non-zero status; a successful check leaves messages
        // unchanged.
        if (rc != RC_SUCCESS) {
            messages.addAll(pluginCheck.getAllOut());
        }
        return rc;
    }

    /**
     * Obtain the plugins "natural" context so we can validate that it can run as that user.
     *
     * @param path     the path of the plugin to attempt to execute
     * @param messages Collecting points for messages, if any
     * @return 0 if the plugin runs under its context, the check status if it fails there, RC_INITIAL if describe failed
     */
    private static int checkContext(File path, List<String> messages) {
        PluginDescribe pd = new PluginDescribe();
        PluginArtifactInfo pa = null;

        int rc = RC_INITIAL;
        // Any describe failure is reported as RC_INITIAL, not as describe's own code. A null
        // context, or one equal to the admin user ignoring case, needs no second check.
        if ((rc = pd.execute(path)) == RC_SUCCESS) {
            pa = pd.getPluginArtifact();
            // if null, this is a SAME_USER type
            if (pa.getContext() != null && !pa.getContext().equalsIgnoreCase(getAdminUser())) {
                return hasCommandCompleteOnCheck(path, pa.getContext(), messages);
            } else {
                return RC_SUCCESS;
            }
        } else {
            return RC_INITIAL;
        }
    }

    /**
     * Execute the specified plugins within current environment. This can only be called for 'policy' plugins, no receipt
     * is maintained on the execution nor is the context obtained from the actual artifact.
     *
     * @param operation    operation plugins are of interest
     * @param subOperation sub-operation plugins are of interest
     * @param environment  list of environmental settings (user specified) that will be available when the plugin is executed,
     *                     will be removed upon plugin completion, not available to any subsequent plugins
     */

    public static void executePolicyPlugins(String operation, String subOperation, List<EnvironmentVariable> environment) {
        List<File> policyPlugins = getPolicyPlugins(operation, subOperation);
        // Nothing is run and nothing is logged when no policy plugins exist or the arguments are
        // invalid.
        if (policyPlugins == null || policyPlugins.isEmpty()) {
            return;
        }
        List<PluginArtifactInfo> plugins = new ArrayList<PluginArtifactInfo>();
        for (File f : policyPlugins) {
            // Policy plugins carry only a path and skip the name map, so their log lines show the
            // path instead of a name.
            PluginArtifactInfo pa = new PluginArtifactInfo();
            pa.setPath(f.getAbsolutePath());
            plugins.add(pa);
        }

        executePlugins(plugins.toArray(new PluginArtifactInfo[0]), environment);
    }

    /**
     * Execute the specified plugins within current environment. The caller is assumed to already have a list of
     * PluginArtifactInfo objects; each one is resolved by name against the plugins available for the operation.
     *
     * @param plugins      the plugins that contain execution information. These may contain simply a path to the executing
     *                     file, but also an ID and context.
     * @param operation    operation that was initiated
     * @param subOperation sub-operation that was initiated
     * @param type         type of plugin that is being executed
     * @param environment  list of environmental settings (user specified) that will be available when the plugin is executed,
     *                     will be removed upon plugin completion, not available to any subsequent plugins
     */
    public static void executePlugins(PluginArtifactInfo[] plugins, String operation, String subOperation, String type,
                                      List<EnvironmentVariable> environment) {
        // Null when describe found no plugins for this operation, sub-operation and type.
        Map<String, PluginArtifactInfo> opNamePlugin = getNamePluginMap(operation, subOperation, type, environment);
        String name = null;
        PluginArtifactInfo availablePlugin = null;
        List<PluginArtifactInfo> pluginsToExecute = new ArrayList<PluginArtifactInfo>();
        for (PluginArtifactInfo pa : plugins) {
            if ((name = pa.getName()) == null) {
                logger.warn(MsgKey.SERVICES_VHI_PLUGIN_INTERFACE_PLUGIN_UNABLE_RESOLVE_NAME, new Object[]{pa.getPath()});
            } else if (opNamePlugin == null || (availablePlugin = opNamePlugin.get(name)) == null) {
                logger.warn(MsgKey.SERVICES_VHI_PLUGIN_INTERFACE_PLUGIN_SPECIFIED_BUT_NOT_AVAILABLE, new Object[]{name});
            } else {
                // merge the parameters, if any
                availablePlugin.setParameter(pa.getParameter());
                pluginsToExecute.add(availablePlugin);
            }
        }

        executePlugins(pluginsToExecute.toArray(new PluginArtifactInfo[0]), environment);
    }

    /**
     * Execute the specified plugins within the current environment. If the returned status is 0, the plugin executed
     * successfully; if 1, a warning is logged; if 2 or 3, an error is logged and execution continues; if 4 or more
     * (or -1), the operation fails.
     *
     * @param plugins     the plugins to launch in the order with which they were obtained
     * @param environment list of environmental settings (user specified) that will be available when the plugin is executed,
     *                    will be removed upon plugin completion, not available to any subsequent plugins
     */
    private static void executePlugins(PluginArtifactInfo[] plugins, List<EnvironmentVariable> environment) {
        // One PluginExecute carries the global environment for the whole batch; plugins run in
        // array order.
        PluginExecute pluginExecute = new PluginExecute();
        pluginExecute.addGlobalEnv(environment);
        for (PluginArtifactInfo pa : plugins) {
            String name = (pa.getName() != null ? pa.getName() : pa.getPath());
            logger.internal("attempt to execute plugin [" + name + "] / [" + pa.getPath() + "]");
            int rc = pluginExecute.execute(pa);
            logger.internal("plugin [" + pa.getName() + "] / [" + pa.getPath() + "] returned with [" + rc + "]");
            // Codes are not escalated in step with their names. RC_INFO is logged as a warning and
            // RC_WARNING as an error, and both continue with the next plugin.
            if (rc == RC_SUCCESS) {
                logger.info(MsgKey.SERVICES_VHI_PLUGIN_INTERFACE_PLUGIN_COMPLETED_SUCCESSFUL, new Object[]{name});
            }
            else if (rc == RC_INFO) {
                logger.warn(MsgKey.SERVICES_VHI_PLUGIN_INTERFACE_PLUGIN_COMPLETED_WITH_INFO, new Object[]{name});
            }
            else if (rc == RC_WARNING) {
                logger.error(MsgKey.SERVICES_VHI_PLUGIN_INTERFACE_PLUGIN_COMPLETED_WITH_WARN, new Object[]{name});
            }
            else if (rc == RC_FAILURE) {
                logger.error(MsgKey.SERVICES_VHI_PLUGIN_INTERFACE_PLUGIN_COMPLETED_WITH_ERROR, new Object[]{name});
            }
            else if (rc >= RC_FATAL || rc == RC_NOT_COMPLETE) {
                throw new OperationException(logger.error(MsgKey.SERVICES_VHI_PLUGIN_INTERFACE_PLUGIN_COMPLETED_WITH_FATAL, new Object[]{name,"" + rc}));
            }
        }
    }

    /**
     * This function will verify that we have obtained the name/plugin pairs and insert then if they are not yet set. Otherwise
     * this function will simply return this map.
     * @param operation    operation that was initiated
     * @param subOperation sub-operation that was initiated
     * @param type         type of plugin
     * @param environment  list of environmental settings (user specified) that will be available when the plugin is executed,
     *                     will be removed upon plugin completion, not available to any subsequent plugins
     * @return the current Map, null if no plugins were found
     */
    private static Map<String, PluginArtifactInfo> getNamePluginMap(String operation, String subOperation, String type, List<EnvironmentVariable> environment) {
        // Cache key lowercases all three parts, so case variants of the same operation share one
        // entry. Entries are never expired, so plugins added or removed after the first lookup are
        // not seen. The environment only matters when an entry is first built.
        String opKey = (operation + "-" + subOperation + "-" + type).toLowerCase();
        if (mapNamePlugin == null) {
            mapNamePlugin = new HashMap<String, Map<String, PluginArtifactInfo>>();
        }

        Map<String, PluginArtifactInfo> opNamePlugin = null;
        if ((opNamePlugin = mapNamePlugin.get(opKey)) == null) {
            List<PluginArtifactInfo> plugins = null;
            // An empty or missing result is not cached, so every later call for this key runs
            // describe on the directory again.
            if ((plugins = getPluginArtifacts(operation, subOperation, type, environment)) == null || plugins.isEmpty()) {
                logger.internal("no plugins found for operation [" + operation + "] / [" + subOperation + "] and type [" + type +"]");
                return null;
            }

            opNamePlugin = new HashMap<String, PluginArtifactInfo>();
            String name = null;
            PluginArtifactInfo mappedPlugin = null;
            for (PluginArtifactInfo pa : plugins) {
                if ((name = pa.getName()) == null) {
                    logger.internal("plugin [" + pa.getPath() + "] has an invalid name ["+name+"] and cannot be mapped");
                } else if ((mappedPlugin = opNamePlugin.get(name)) != null) {
                    if(!mappedPlugin.getPath().equals(pa.getPath())) {
                        logger.internal("plugin [" + name + "] / [" + pa.getPath() + "] is already mapped to [" + mappedPlugin.getPath() + "]");
                    }
                } else {
                    opNamePlugin.put(name, pa);
                }
            }

            mapNamePlugin.put(opKey, opNamePlugin);
        }

        return opNamePlugin;
    }

    /***
     * We store each plugin found for the current operation/sub-operation/type pair. This has no time consideration.
     */
    private static Map<String, Map<String, PluginArtifactInfo>> mapNamePlugin = null;
}
