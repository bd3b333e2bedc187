/*
 * Holds string constants that name InstallAnywhere variables, each constant's value being the name
 * itself, plus a few shared values: YES and NO answers, the success exit code as both int and
 * string, and NO_VALUE, which InstallerUtilities.isEmpty treats as empty. The class cannot be
 * instantiated and keeps no state. Other installer classes read and set variables through the
 * proxy by these names, for example Sleep with SLEEP_TIME and ServerPostInstallation with
 * IA_SMO_INSTALLED, SNAPDRIVE_EXITCODE and SETUP_EXITCODE.
 */
package com.soltevo.dlm.install;

/**
 * Constants for InstallAnywhere variable names and values.
 *<p>
 * Variable names are in alphabetical order.
 */
public class InstallerVariables {

	/**
	 * Prevent instantiation.
	 */
	private InstallerVariables() {
		// The private constructor already keeps other classes from creating instances; this assert
		// fails only when assertions are enabled, so a reflective call without -ea still succeeds.
		assert false : "Shouldn't be instantiated";
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Constants for IA variables.
	//

	public static final String AUTOMATIC_STARTUP = "AUTOMATIC_STARTUP";

	public static final String BIN_DIRECTORY_IS_FREE = "BIN_DIRECTORY_IS_FREE";

	public static final String CAN_INSTALL = "CAN_INSTALL";

	public static final String CAN_INSTALL_ICON_FOR_ALL_USERS = "CAN_INSTALL_ICON_FOR_ALL_USERS";

	public static final String CLI_SCRIPT_NAME = "CLI_SCRIPT_NAME";

	public static final String CLOSE_BIN_DIRECTORY_PHRASE = "CLOSE_BIN_DIRECTORY_PHRASE";

	public static final String CLOSE_EVENT_VIEWER = "CLOSE_EVENT_VIEWER";

	public static final String DIRECTORY_IN_USE = "DIRECTORY_IN_USE";

	public static final String EVENT_LOG_DLL = "EVENT_LOG_DLL";

	public static final String EVENT_LOG_DLL_OLD = "EVENT_LOG_DLL_OLD";

	public static final String EXISTING_INSTALL_DIR = "EXISTING_INSTALL_DIR";

	/**
	 * ServerPostInstallation treats the install as an upgrade only when this variable holds the
	 * string "0" (EXITCODE_SUCCESS_STRING); an unset value means no upgrade.
	 */
	public static final String IA_SMO_INSTALLED = "IA_SMO_INSTALLED";

	public static final String ICON_ALL_USERS = "ICON_ALL_USERS";

	public static final String ICON_INPUT_1 = "ICON_INPUT_1";

	public static final String INSTALL_LOG_DESTINATION = "INSTALL_LOG_DESTINATION";

	public static final String INSTALLER_NAME = "INSTALLER_NAME";

	public static final String JAR_FILE_IN_USE = "JAR_FILE_IN_USE";

	public static final String LS_OUTPUT = "LS_OUTPUT";

	/** Commonly-used value for a "no" answer. */
	public static final String NO = "NO";

	public static final String OLD_SMO_INSTALLED = "OLD_SMO_INSTALLED";

	public static final String OLD_VERSION_NUMBER = "OLD_VERSION_NUMBER";

	public static final String PASSWORD_FILE_EXISTS = "PASSWORD_FILE_EXISTS";

	/**
	 * Key for Windows registry install-dir values.
	 */
	public static final String REGISTRY_INSTALL_DIR = "REGISTRY_INSTALL_DIR";

	public static final String REGISTRY_32_INSTALL_DIR = "REGISTRY_32_INSTALL_DIR";

	public static final String REGISTRY_64_INSTALL_DIR = "REGISTRY_64_INSTALL_DIR";

	public static final String REUSE_EXISTING_PASSWORD_PHRASE = "REUSE_EXISTING_PASSWORD_PHRASE";

	public static final String RUN_AS_PASSWORD = "RUN_AS_PASSWORD";

	/**
	 * Password IA variable names.
	 */
	public static final String SET_SERVER_PASSWORD = "SET_SERVER_PASSWORD";
	/**
	 * Set by ServerPostInstallation to the setup script's exit status in decimal, and only when
	 * that status is non-zero, e.g. "99" when running the command threw.
	 */
	public static final String SETUP_EXITCODE = "SETUP_EXITCODE";

	/**
	 * Read by Sleep as milliseconds; a value that does not parse as an int, including an unset
	 * variable that String.valueOf turns into "null", falls back to 5000.
	 */
	public static final String SLEEP_TIME = "SLEEP_TIME";

	public static final String SMO_STATUS = "SMO_STATUS";

	public static final String SNAPDRIVE_EXITCODE = "SNAPDRIVE_EXITCODE";

	/** Exit codes (and logical equivalents) */
	public static final int EXITCODE_SUCCESS_INT = 0;
	
	/**
	 * Compared with Object.equals against raw variable values, so only a String "0" matches; an
	 * Integer 0 stored in the variable would not.
	 */
	public static final String EXITCODE_SUCCESS_STRING = "0";
	
	public static final String TEST_FILE = "TEST_FILE";

	public static final String UNAME_STDOUT = "UNAME_STDOUT";

	public static final String UNINSTALL_EXITCODE = "UNINSTALL_EXITCODE";

	public static final String UNINSTALL_COMPONENT_COUNT = "UNINSTALL_COMPONENT_COUNT";

	public static final String UNINSTALL_COMPONENT_LOCATIONS = "UNINSTALL_COMPONENT_LOCATIONS";

	public static final String UNINSTALL_COMPONENT_VERSIONS = "UNINSTALL_COMPONENT_VERSIONS";

	/**
	 * This, USER_INPUT_OS_GROUP and USER_INPUT_SERVER_STARTUP_TYPE are passed in that order, as
	 * $...$ substitutions, as arguments to the setup script run at install.
	 */
	public static final String USER_INPUT_OS_ACCOUNT = "USER_INPUT_OS_ACCOUNT";

	public static final String USER_INPUT_OS_GROUP = "USER_INPUT_OS_GROUP";

	public static final String USER_INPUT_SERVER_PASSWORD = "USER_INPUT_SERVER_PASSWORD";

	public static final String USER_INPUT_SERVER_STARTUP_TYPE = "USER_INPUT_SERVER_STARTUP_TYPE";

	public static final String USER_INSTALL_DIR = "USER_INSTALL_DIR";

	public static final String USER_MAGIC_FOLDER_1 = "USER_MAGIC_FOLDER_1";

	public static final String USER_MAGIC_FOLDER_3 = "USER_MAGIC_FOLDER_3";
	
	public static final String USER_SUPPLIED_PASSWORD = "USER_SUPPLIED_PASSWORD";

	public static final String USER_SUPPLIED_PASSWORD_CONFIRM = "USER_SUPPLIED_PASSWORD_CONFIRM";

	public static final String USER_SHORTCUTS = "USER_SHORTCUTS";

	public static final String WEB_START_URL = "WEB_START_URL";

	public static final String WINDOWS_CONTINUE_FILE = "WINDOWS_CONTINUE_FILE";

	/** Commonly-used value for an affirmative response. */
	public static final String YES = "YES";
	
	/**
	 * Value treated as an empty variable value (see InstallerUtilities.isEmpty).
	 */
	public static final String NO_VALUE = "null";
}
