package com.soltevo.dlm.install;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

/**
 * <p>
 * <b>InstallUpgradeProgress</b>
 * </P>
 *
 * This class is run after the uninstall of an existing installation but before the
 * copy of the new files. It reports the uninstall progress, cleans up leftover
 * directories and waits for the uninstaller to finish.
 * 
 */
public class InstallUpgradeProgress extends CustomCodeAction {
	/**
	 * rmdir removes only empty directories, so bin, lib or legal that still hold files are left in
	 * place.
	 */
	private static final String CLEANUP_COMMAND1 = "rmdir $USER_INSTALL_DIR$$/$bin $USER_INSTALL_DIR$$/$lib $USER_INSTALL_DIR$$/$legal";
	
	/**
	 * Forced recursive removal, used only if jre outlives the wait below.
	 */
	private static final String CLEANUP_COMMAND2 = "rm -Rf $USER_INSTALL_DIR$$/$jre";
	
	// After two seconds we'll do a stat on the folder jre
	private static final int MAX_CHECKS = 10;
	/**
	 * 10 checks 2000 ms apart cap the wait at about 20 s.
	 */
	private static final int WAIT_INTERVAL = 2000;
	
	/**
	 * Main body of installation code. This API method is called
	 * immediately before the installation process is started. The <b>ip</b>
	 * object passed to this method gives full access to the variables and
	 * services of the installer.
	 *
	 * @param ip  A reference to the installer proxy.
	 * @see InstallerProxy
	 * @throws InstallException
	 */
	public void install(InstallerProxy ip) throws InstallException {
		// The exit code is compared as the string "0". A non-null value other than "0" leads to no
		// output and no cleanup here.
		Object uninstallExitCode = ip.getVariable("UNINSTALL_EXITCODE");
		// No exit code yet: the uninstall has only been started.
		if (uninstallExitCode == null) {
			InstallerUtilities.customCodePrintMessage(IASys.out, ip, ip.getValue("Output.UninstallStarted.message"));
		} else if (uninstallExitCode.equals("0")) {
			// Remove leftover directories of the uninstall.
			InstallerUtilities.execCustomCode(ip, CLEANUP_COMMAND1);
			
			// Wait for the uninstaller to finish with the USER_INSTALL_DIR/jre removal.
			waitForUninstallToFinish(ip);
			InstallerUtilities.customCodePrintMessage(IASys.out, ip, ip.getValue("Output.UninstallComplete.message"));
		}
	}
	
	/**
	 * Waits a limited time for the jre and Uninstall directories to disappear, then
	 * removes $USER_INSTALL_DIR$$/$jre if it is still there.
	 * @param ip
	 */
	private void waitForUninstallToFinish(InstallerProxy ip) {
		String installDir = ip.substitute("$USER_INSTALL_DIR$");
		File jreDir = new File(installDir, "jre");
		File uninstallDir = new File(installDir, "Uninstall");

		// Now we don't want to do this forever or we'll never finish the install.
		// Limit the checks to about 20 seconds.
		int count = 0;
		// The loop ends when both directories are gone, after 10 completed sleeps, or on the first
		// interrupt. An interrupted sleep is not counted.
		while ((jreDir.exists() || uninstallDir.exists()) && count < MAX_CHECKS) {
			try {
				Thread.sleep(WAIT_INTERVAL);
				// Didn't get interrupted, yay we finished the sleep
				count++;
			} catch (InterruptedException ie) {
				// Stop waiting if interrupted.
				break;
			}
		}
		// Only jre is force-removed. A leftover Uninstall directory stays.
		if (jreDir.exists()) {
			InstallerUtilities.execCustomCode(ip, CLEANUP_COMMAND2);
		}
	}
	
	
	/**
	 * Method that is responsible for executing the code to uninstall the
	 * customized action.
	 *
	 * @param up  A reference to the uninstaller proxy.
	 * @see UninstallerProxy
	 * @throws InstallException
	 */
	public void uninstall(UninstallerProxy up) throws InstallException {
		// Nothing happens here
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
