package com.soltevo.dlm.install;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.IAProxy;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

/**
 * <p>
 * InstallerExit class
 * </P>
 * <p>
 * This class is run before anything is done in the install code. It checks
 * the installer architecture, that the GUI and the server are not running,
 * that the current user is root and whether the uninstall was successful.
 * </P>
 * 
 * 
 */
public class InstallerExit extends CustomCodeAction {

	// Exit code 0 means the uninstall code was successful.
	private static final int INSTALL_ABORTED_USER_NOT_ROOT = 3;
	/**
	 * These values become the process exit code. Install and uninstall use separate codes, and
	 * install reads the uninstaller's codes 7 and 9 back from UNINSTALL_EXITCODE.
	 */
	private static final int INSTALL_ABORTED_SERVER_IS_RUNNING = 4;
	private static final int INSTALL_ABORTED_UNINSTALL_FAILED_UNKNOWN_CAUSE = 5;
	private static final int UNINSTALL_ABORTED_USER_NOT_ROOT = 6;
	private static final int UNINSTALL_ABORTED_SERVER_IS_RUNNING = 7;
	private static final int INSTALL_ABORTED_SERVER_STATUS_UNKNOWN = 8;
	private static final int UNINSTALL_ABORTED_SERVER_STATUS_UNKNOWN = 9;
	private static final int INSTALL_ABORTED_WRONG_INSTALLER = 10;
	private static final int INSTALL_ABORTED_PAM_FILE_MISSING = 11;
	private static final int INSTALL_ABORTED_PAM_FILE_WRONG_VERSION = 12;
	private static final int INSTALL_ABORTED_GUI_IS_RUNNING = 13;
	private static final int UNINSTALL_ABORTED_GUI_IS_RUNNING = 14;
	
	
	/**
	 * SMO_STATUS is compared as a string. "0" means running, "2" means not running, and every
	 * other value is treated as unknown.
	 */
	private static final String SMO_SERVER_IS_RUNNING = "0";
	private static final String SMO_SERVER_STATUS_UNKNOWN = "1";
	private static final String SMO_SERVER_NOT_RUNNING = "2";
	
	/**
	 * On Unix this is /tmp/ia_sm_continue. While it exists, every check in install and uninstall
	 * is skipped.
	 */
	private static final String CONTINUE_FILE = File.separator + "tmp" +
			File.separator + "ia_sm_continue";

	protected boolean isGuiRunning(IAProxy ip) {
		// For CLI_SCRIPT_NAME "x" this runs ps -ef | grep xgui | grep -v grep. The last grep drops
		// the grep process itself, so exit 0 means some other process line matched.
		String command = "ps -ef | grep " + ip.getVariable("CLI_SCRIPT_NAME")
			+ "gui"
			+ " | grep -v grep";
		int result = InstallerUtilities.execCustomCode(ip, command);
		return (result == 0) ? true : false;
	}
	/**
	 * Main body of installation code. This API method is called
	 * immediately before the installation process is started. The <b>ip</b>
	 * object passed to this method gives full access to the variables and
	 * services of the installer.
	 * 
	 * @param ip
	 *            A reference to the installer proxy.
	 * @see InstallerProxy
	 */
	public void install(InstallerProxy ip) throws InstallException {
		// If this file exists....we don't perform any checks on the install.
		File f = new File(CONTINUE_FILE);
		if (f.exists()) {
			InstallerUtilities.customCodePrintMessage(IASys.out, ip, ip.getValue("Output.SkippingInstallerChecks.message"));
			return;
		}
		// The architecture checks run only when os.name is exactly HP-UX or SunOS.
		if (System.getProperty("os.name").equals("HP-UX")) {
			// On HP-UX, check that the installer architecture (ia64 or not)
			// matches the platform.
			String unameInfo = (String)ip.getVariable("UNAME_STDOUT");
			String installerName = (String)ip.getVariable("INSTALLER_NAME");
			// indexOf > 0 counts a match only past the first character, so a name beginning with
			// "ia64" is treated as not ia64.
			boolean installerIsIA64 = (installerName.indexOf("ia64") > 0);
			boolean platformIsIA64 = (unameInfo.indexOf("ia64") > 0);
			// A mismatch in either direction aborts.
			if (installerIsIA64 != platformIsIA64) {
				// We can't run the installer.
				InstallerUtilities.customCodePrintFatalErrorMessage(ip, ip.getValue("Output.InstallerWrongArchitecture.message"));
				ip.abortInstallation(INSTALL_ABORTED_WRONG_INSTALLER);
				return;
			}
		}
		if (System.getProperty("os.name").equals("SunOS")) {
			// On Solaris, check that the installer architecture (sparc or not)
			// matches the platform.
			String unameInfo = (String)ip.getVariable("UNAME_STDOUT");
			String installerName = (String)ip.getVariable("INSTALLER_NAME");
			// Same rule as above: a match at index 0 does not count.
			boolean installerIsSparc = (installerName.indexOf("sparc") > 0);
			boolean platformIsSparc = (unameInfo.indexOf("sparc") > 0);
			if (installerIsSparc != platformIsSparc) {
				// We can't run the installer.
				InstallerUtilities.customCodePrintFatalErrorMessage(ip, ip.getValue("Output.InstallerWrongArchitecture.message"));
				ip.abortInstallation(INSTALL_ABORTED_WRONG_INSTALLER);
				return;
			}
			
		}
		// The GUI check runs before the root check, so a non-root user with the GUI open gets the
		// GUI message.
		if (isGuiRunning(ip)) {
			InstallerUtilities.customCodePrintFatalErrorMessage(ip, ip.getValue("Output.GuiIsRunning.message"));
			ip.abortInstallation(INSTALL_ABORTED_GUI_IS_RUNNING);
			return;
		}
		Object uninstallExitCode = ip.getVariable("UNINSTALL_EXITCODE");
		Object smoStatus = ip.getVariable("SMO_STATUS");
		// Only the first failing condition in this chain aborts. The uninstall result is
		// considered only when the user is root and SMO_STATUS is "2".
		if (!System.getProperty("user.name").equals("root")) {
			InstallerUtilities.customCodePrintFatalErrorMessage(ip, ip.getValue("Output.CurrentUserNotRoot.message"));
			ip.abortInstallation(INSTALL_ABORTED_USER_NOT_ROOT);
		} else if (smoStatus.equals(SMO_SERVER_IS_RUNNING)) {
			InstallerUtilities.customCodePrintFatalErrorMessage(ip, ip.getValue("Output.ServerIsRunning.message"));
			ip.abortInstallation(INSTALL_ABORTED_SERVER_IS_RUNNING);
		} else if (!smoStatus.equals(SMO_SERVER_NOT_RUNNING)) {
			// Server status is unknown, any other value.
			InstallerUtilities.customCodePrintFatalErrorMessage(ip, ip.getValue("Output.ServerStatusUnknown.message"));
			ip.abortInstallation(INSTALL_ABORTED_SERVER_STATUS_UNKNOWN);
		} else if (uninstallExitCode != null && !uninstallExitCode.equals("0")) {
			// Server is not running, but the uninstaller failed. Map its exit
			// code to a message, or abort with a generic message.
			if (uninstallExitCode.equals(Integer.toString(UNINSTALL_ABORTED_SERVER_IS_RUNNING))) {
				InstallerUtilities.customCodePrintFatalErrorMessage(ip, ip.getValue("Output.ServerIsRunning.message"));
				ip.abortInstallation(INSTALL_ABORTED_SERVER_IS_RUNNING);
			} else if (uninstallExitCode.equals(Integer.toString(UNINSTALL_ABORTED_SERVER_STATUS_UNKNOWN))) {
				InstallerUtilities.customCodePrintFatalErrorMessage(ip, ip.getValue("Output.UninstallFailedServerStatusUnknown.message"));
				ip.abortInstallation(INSTALL_ABORTED_SERVER_STATUS_UNKNOWN);
			} else {
				InstallerUtilities.customCodePrintFatalErrorMessage(ip, ip.getValue("Output.UninstallFailedUnknownCause.message"));
				ip.abortInstallation(INSTALL_ABORTED_UNINSTALL_FAILED_UNKNOWN_CAUSE);
			}
		}
	}

	/**
	 * Method that is responsible for executing the code to uninstall the
	 * customized action.
	 * 
	 * @param up
	 *            A reference to the uninstaller proxy.
	 * @see UninstallerProxy
	 */
	public void uninstall(UninstallerProxy up) throws InstallException {
		// If this file exists....we don't perform any checks on the uninstall.
		File f = new File(CONTINUE_FILE);
		if (f.exists()) {
			InstallerUtilities.customCodePrintMessage(IASys.out, up, up.getValue("Output.SkippingUninstallerChecks.message"));
			return;
		}
		if (!System.getProperty("user.name").equals("root")) {
			InstallerUtilities.customCodePrintFatalErrorMessage(up, up.getValue("Output.CurrentUserNotRoot.message"));
			// The uninstaller ends the JVM with System.exit instead of aborting through the proxy,
			// so no later check or step runs.
			System.exit(UNINSTALL_ABORTED_USER_NOT_ROOT);
		}
		if (isGuiRunning(up)) {
			InstallerUtilities.customCodePrintFatalErrorMessage(up, up.getValue("Output.GuiIsRunning.message"));
			System.exit(UNINSTALL_ABORTED_GUI_IS_RUNNING);
		}

		Object smoStatus = up.getVariable("SMO_STATUS");
		if (smoStatus.equals(SMO_SERVER_IS_RUNNING)) {
			InstallerUtilities.customCodePrintFatalErrorMessage(up, up.getValue("Output.ServerIsRunning.message"));
			System.exit(UNINSTALL_ABORTED_SERVER_IS_RUNNING);
		} else if (!smoStatus.equals(SMO_SERVER_NOT_RUNNING)) {
			// Server status is unknown,anything other than 0 or 2
			InstallerUtilities.customCodePrintFatalErrorMessage(up, up.getValue("Output.ServerStatusUnknown.message"));
			System.exit(UNINSTALL_ABORTED_SERVER_STATUS_UNKNOWN);
		}
		// Any Throwable from the rename, including errors, is swallowed so the uninstall still
		// proceeds.
		try {
			// Rename the repository connection info files as part of the uninstall.
			RenameRepositoryConnectionInfoFiles connectionInfoFiles = new RenameRepositoryConnectionInfoFiles();
			connectionInfoFiles.uninstall(up);
		} catch (Throwable t) {
			// We will hope for the best.
		}
	}

	/**
	 * <p>
	 * This API method returns a brief message for display while the
	 * install code is running.
	 * </P>
	 * 
	 * @return String, containing the status message that the user will see
	 *         during the installation process.
	 */
	public String getInstallStatusMessage() {
		return "";
	}

	/**
	 * <p>
	 * This API method returns a brief message that the user will see
	 * while the uninstall code is running.
	 * </P>
	 * 
	 * @return String, containing the status message that the user will see
	 *         during the uninstallation process.
	 */
	public String getUninstallStatusMessage() {
		return "";
	}

}
