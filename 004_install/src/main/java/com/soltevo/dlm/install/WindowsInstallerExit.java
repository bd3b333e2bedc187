package com.soltevo.dlm.install;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

/**
 * Gatekeeper for install and uninstall. Each failed check shows a message, waits, then ends the
 * run with its own exit code (3 to 8). The first failing check decides the code.
 */
public class WindowsInstallerExit extends CustomCodeAction {

	private static final int INSTALL_ABORTED_USER_NOT_ROOT = 3;

	private static final int INSTALL_ABORTED_SERVER_IS_RUNNING = 4;

	private static final int INSTALL_ABORTED_UNINSTALL_FAILED_UNKNOWN_CAUSE = 5;

	private static final int INSTALL_ABORTED_CANNOT_UPGRADE_BETWEEN_32_AND_64 = 6;

	private static final int INSTALL_ABORTED_DIRECTORY_IN_USE = 7;

	private static final int INSTALL_ABORTED_CLOSE_EVENT_VIEWER = 8;

	private static final int INSTALL_ABORTED_INSTALLATION_FOLDER_ALREADY_IN_USE = 9;

	/**
	 * 8 s pause so the message can be read before the process ends.
	 */
	private static final int SLEEP_TIME = 8 * 1000;

	public void install(InstallerProxy ip) throws InstallException {
		/*
		 * Each failed check shows a dialog describing the reason for the failure and then aborts the installation
		 * with a matching exit code.
		 */

		try {

			// Skip all checks when the CONTINUE file exists
			String continueFile = InstallerUtilities.getVariableAndSubstitute(ip, "WINDOWS_CONTINUE_FILE");
			File f = new File(continueFile);
			if (f.exists()) {
				return;
			}

			String canInstall = InstallerUtilities.getVariableAndSubstitute(ip, "CAN_INSTALL");
			// Only a case-insensitive "true" allows the install; any other value aborts with exit
			// code 3.
			if (!canInstall.equalsIgnoreCase(Boolean.TRUE.toString())) {

				String messageIndex = "ShowDialogAction.5d5a85349f50.narrative";
				abortInstallation(ip, messageIndex, WindowsInstallerExit.INSTALL_ABORTED_USER_NOT_ROOT);
				return;
			}

			String existingInstallDir = InstallerUtilities.getVariableAndSubstitute(ip, "EXISTING_INSTALL_DIR");
			String registryInstallDir = InstallerUtilities.getVariableAndSubstitute(ip, "REGISTRY_INSTALL_DIR");
			// The registry check applies only to new installs. A registry directory without an
			// existing install dir aborts with exit code 6.
			if (InstallerUtilities.isEmpty(existingInstallDir)) {
				// This is a new install, allow the installation if no directory defined within the registry
				if (!InstallerUtilities.isEmpty(registryInstallDir)) {
					String messageIndex = "ShowDialogAction.a01b2dfab7bd.narrative";
					abortInstallation(ip, messageIndex, WindowsInstallerExit.INSTALL_ABORTED_CANNOT_UPGRADE_BETWEEN_32_AND_64);
					return;
				}
			}

			/*
			 * The server cannot be (re)installed if it is running, because files used by the running java process cannot
			 * be replaced or removed.
			 */
			String jarFileInUse = InstallerUtilities.getVariableAndSubstitute(ip, "JAR_FILE_IN_USE");
			if (jarFileInUse.equalsIgnoreCase(Boolean.TRUE.toString())) {
				String messageIndex = "ShowDialogAction.ecc0678daaca.narrative";
				abortInstallation(ip, messageIndex, WindowsInstallerExit.INSTALL_ABORTED_SERVER_IS_RUNNING);
				return;
			}

			String directoryInUse = InstallerUtilities.getVariableAndSubstitute(ip, "DIRECTORY_IN_USE");
			if (!InstallerUtilities.isEmpty(directoryInUse)) {
				String messageIndex = "ShowDialogAction.5d3404379f46.narrative";
				abortInstallation(ip, messageIndex, WindowsInstallerExit.INSTALL_ABORTED_DIRECTORY_IN_USE);
				return;
			}

			String eventLogDll = InstallerUtilities.getVariableAndSubstitute(ip, "EVENT_LOG_DLL");
			String eventLogDllOld = InstallerUtilities.getVariableAndSubstitute(ip, "EVENT_LOG_DLL_OLD");

			/*
			 * If the file exists, we ask the user to shut down the Event Viewer. If it does not exist, then no need to
			 * burden the user.
			 */
			File eventLogDllFile = new File(eventLogDll);
			File eventLogDllOldFile = new File(eventLogDllOld);
			// Either DLL being present aborts the install, whether or not the Event Viewer is
			// open.
			if (eventLogDllFile.exists() || eventLogDllOldFile.exists()) {
				String messageIndex = "ShowDialogAction.e097c8ec98b6.narrative";
				abortInstallation(ip, messageIndex, WindowsInstallerExit.INSTALL_ABORTED_CLOSE_EVENT_VIEWER);
				return;
			}
		} catch (Throwable th) {
			// Any unexpected throwable is printed and, after the pause, the method returns
			// normally without aborting.
			InstallerUtilities.customCodePrintFatalErrorMessage(ip, "caught throwable " + th);
			InstallerUtilities.sleep(SLEEP_TIME);
		}
	}

	/**
	 * @param ip
	 *            Installer Proxy object
	 * @param messageIndex
	 *            Index into the message file
	 * @param exitCode
	 *            What to return to parent shell or 0 if successful
	 */
	protected void abortInstallation(InstallerProxy ip, String messageIndex, int exitCode) {
		// messageIndex is a key resolved through ip.getValue, not literal text.
		InstallerUtilities.customCodePrintFatalErrorMessage(ip, ip.getValue(messageIndex));
		InstallerUtilities.sleep(SLEEP_TIME);
		ip.abortInstallation(exitCode);
	}

	/**
	 * Shows the message and then exits the uninstaller process with the given exit code.
	 * 
	 * @param up
	 *            Uninstaller Proxy Object
	 * @param messageIndex
	 *            Index into the message file
	 * @param exitCode
	 *            What to return to parent shell or 0 if successful
	 */
	protected void exitUninstallation(UninstallerProxy up, String messageIndex, int exitCode) {
		InstallerUtilities.customCodePrintFatalErrorMessage(up, up.getValue(messageIndex));
		InstallerUtilities.sleep(SLEEP_TIME);
		// System.exit ends the JVM, so no code after the call runs, including the caller's catch
		// blocks.
		System.exit(exitCode);
	}

	/**
	 * Called during the uninstall phase
	 * 
	 * @param up
	 *            UninstallerProxy Object
	 * @throws InstallException
	 *             cannot process
	 */
	public void uninstall(UninstallerProxy up) throws InstallException {
		try {
			/*
			 * Skip all checks when the CONTINUE file exists. This allows the user to force the uninstall.
			 */
			String continueFile = InstallerUtilities.getVariableAndSubstitute(up, "WINDOWS_CONTINUE_FILE");
			File f = new File(continueFile);
			if (f.exists()) {
				return;
			}

			/*
			 * Before we begin the uninstall, we check the conditions that require exiting: non-root user, running
			 * server, directory in use and open Event Viewer.
			 */
			String canInstall = InstallerUtilities.getVariableAndSubstitute(up, "CAN_INSTALL");
			// No return is needed after these checks because exitUninstallation does not return.
			if (!canInstall.equalsIgnoreCase(Boolean.TRUE.toString())) {
				exitUninstallation(up, "ShowDialogAction.ed087f41aac6.narrative", WindowsInstallerExit.INSTALL_ABORTED_USER_NOT_ROOT);
			}

			/*
			 * The server cannot be uninstalled if it is running, because files used by the running java process cannot
			 * be replaced or removed.
			 */
			String jarFileInUse = InstallerUtilities.getVariableAndSubstitute(up, "JAR_FILE_IN_USE");
			if (jarFileInUse.equalsIgnoreCase(Boolean.TRUE.toString())) {
				exitUninstallation(up, "ShowDialogAction.ecc0678daaca.narrative", WindowsInstallerExit.INSTALL_ABORTED_SERVER_IS_RUNNING);
			}

			/*
			 * Same check as in install()
			 */
			String directoryInUse = InstallerUtilities.getVariableAndSubstitute(up, "DIRECTORY_IN_USE");
			if (!InstallerUtilities.isEmpty(directoryInUse)) {
				exitUninstallation(up, "ShowDialogAction.9c5f9c88984e.narrative", WindowsInstallerExit.INSTALL_ABORTED_DIRECTORY_IN_USE);
			}

			String closeEventViewer = InstallerUtilities.getVariableAndSubstitute(up, "CLOSE_EVENT_VIEWER");
			// Uninstall relies on the CLOSE_EVENT_VIEWER flag rather than checking the DLL files.
			if (closeEventViewer.equalsIgnoreCase(Boolean.TRUE.toString())) {
				exitUninstallation(up, "ShowDialogAction.e0bdb88c98f5.label", WindowsInstallerExit.INSTALL_ABORTED_CLOSE_EVENT_VIEWER);
			}

			// Reached only after every exit check has passed.
			try {
				// Any failure here is ignored so it does not stop the uninstall
				RenameRepositoryConnectionInfoFiles connectionInfoFiles = new RenameRepositoryConnectionInfoFiles();
				connectionInfoFiles.uninstall(up);
			} catch (Throwable t) {
			}

		} catch (Throwable th) {
			InstallerUtilities.customCodePrintFatalErrorMessage(up, "caught throwable " + th);
			InstallerUtilities.sleep(SLEEP_TIME);
		}

	}

	public String getInstallStatusMessage() {
		return "";
	}

	public String getUninstallStatusMessage() {
		return "";
	}

}
