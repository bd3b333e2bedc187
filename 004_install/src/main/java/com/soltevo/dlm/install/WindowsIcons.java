package com.soltevo.dlm.install;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.IAProxy;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

/**
 * Custom class for additional steps needed for the Windows icons.
 * 
 */
public class WindowsIcons extends CustomCodeAction {

	/**
	 * Called during the install phase
	 * 
	 * @param ip
	 *            Installer Proxy object
	 * @throws InstallException
	 *             cannot process
	 */
	public void install(InstallerProxy ip) throws InstallException {
		updateIconSettings(ip);
		checkIfDirectoriesAreInUse(ip);

		// Both the current and the older DLL paths are recorded; WindowsInstallerExit aborts the
		// install if either file exists.
		ip.setVariable("EVENT_LOG_DLL", ip
				.substitute("$USER_INSTALL_DIR$$/$webapp$/$WEB-INF$/$native$/$com_soltevo_common_platform_windows_SystemEventNativeImpl.dll"));
		ip.setVariable("EVENT_LOG_DLL_OLD", ip.substitute("$USER_INSTALL_DIR$$/$webapp$/$WEB-INF$/$native$/$NTEventLogAppender.dll"));
	}

	/**
	 * Sets the shortcut folders for either all users or the current user only.
	 * 
	 * @param ip
	 *            Installer Proxy object
	 */
	private void updateIconSettings(InstallerProxy ip) {
		// Any choice text containing "all" (case-sensitive) selects the all-users shortcut
		// folders.
		boolean iconAllUsers = ((String) ip.getVariable("ICON_INPUT_1")).indexOf("all") >= 0 ? true : false;
		ip.setVariable("ICON_ALL_USERS", iconAllUsers);

		if (iconAllUsers) {
			ip.setVariable("USER_SHORTCUTS", ip.substitute("$WIN_COMMON_PROGRAMS_MENU$$/$$BRAND$$/$$PRODUCT_NAME_LONG$"));
			ip.setVariable("USER_MAGIC_FOLDER_3", ip.substitute("$WIN_COMMON_PROGRAMS_MENU$$/$$BRAND$"));
		} else {
			ip.setVariable("USER_SHORTCUTS", ip.substitute("$WIN_PROGRAMS_MENU$$/$$BRAND$$/$$PRODUCT_NAME_LONG$"));
			ip.setVariable("USER_MAGIC_FOLDER_3", ip.substitute("$WIN_PROGRAMS_MENU$$/$$BRAND$"));
		}
	}

	/**
	 * Check whether any of the directories are being used by another process, and if so, record it in
	 * DIRECTORY_IN_USE
	 * 
	 * @param ip
	 *            Installer Proxy object
	 */
	private void checkIfDirectoriesAreInUse(IAProxy ip) {

		// When the continue file exists, DIRECTORY_IN_USE keeps whatever value it already had.
		String continueFile = InstallerUtilities.getVariableAndSubstitute(ip, "WINDOWS_CONTINUE_FILE");
		File f = new File(continueFile);
		if (f.exists()) {
			return;
		}

		// Empty means no directory is in use; reset first so an earlier value cannot linger.
		ip.setVariable("DIRECTORY_IN_USE", "");

		String[] directories = { "bin", "log", "properties", "service", "webapp" };
		for (int i = 0; i < directories.length; i++) {
			String nextDirectory = directories[i];
			if (isDirectoryInUse(ip, nextDirectory)) {
				ip.setVariable("DIRECTORY_IN_USE", nextDirectory);
				// Only the first locked directory is recorded, in the order of the array.
				break;
			}
		}
	}

	/**
	 * If we can't rename the directory, then there's a good chance the Jar file is being used by some other process
	 * 
	 * @param ip
	 *            Installer Proxy object
	 * @param directoryName
	 *            Directory to be tested
	 * @return Return true only if the directory cannot be renamed
	 */
	private boolean isDirectoryInUse(IAProxy ip, String directoryName) {
		boolean result = false;
		// Probe by renaming, e.g. "bin" to "binZ" and back. A leftover "binZ" can also make the
		// rename fail, which is then reported as in use.
		String tempDirectoryName = directoryName + "Z";
		String userInstallDirectory = ip.substitute("$USER_INSTALL_DIR$");
		File directory = new File(userInstallDirectory, directoryName);
		// A missing directory counts as not in use.
		if (directory.exists()) {
			boolean directoryCanBeRenamed = directory.renameTo(new File(userInstallDirectory, tempDirectoryName));
			if (directoryCanBeRenamed) {
				directory = new File(userInstallDirectory, tempDirectoryName);
				directory.renameTo(new File(userInstallDirectory, directoryName));
				result = false;
			} else {
				result = true;
			}
		}

		return result;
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
		// Only the current DLL name is set here; EVENT_LOG_DLL_OLD is not set on uninstall.
		up.setVariable("EVENT_LOG_DLL", up
				.substitute("$USER_INSTALL_DIR$$/$webapp$/$WEB-INF$/$native$/$com_soltevo_common_platform_windows_SystemEventNativeImpl.dll"));

		// Same test we do as part of the install above
		checkIfDirectoriesAreInUse(up);
	}

	public String getInstallStatusMessage() {
		return "";
	}

	public String getUninstallStatusMessage() {
		return "";
	}

}
