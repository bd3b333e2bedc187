package com.soltevo.dlm.install;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.IOException;

/**
 * Custom class for adding additional steps needed after the InstallAnywhere installer has completed. Within this class,
 * we perform as much of the remaining post install work as possible.
 * 
 */
public class WindowsPostInstall extends CustomCodeAction {

	/**
	 * Templates substituted at use; the old config is read from the backup copy of properties.
	 */
	private static final String OLD_CONFIG_FILE = "$USER_INSTALL_DIR$$/$backup$/$properties$/$$CONFIG_FILE$";
	private static final String NEW_CONFIG_FILE = "$USER_INSTALL_DIR$$/$properties$/$$CONFIG_FILE$";
	private static final String REGISTER_SERVICE_FILE = "$USER_INSTALL_DIR$$/$service$/$RegisterSmService.cmd";
	private static final int SLEEP_TIME = 5 * 1000;

	/**
	 * Carries the settings of the backed-up config file over into the new one when upgrading.
	 * 
	 * @param ip
	 *            Installer Proxy object
	 */
	private void upgradeConfigFile(InstallerProxy ip) {
		String existingInstallDir = (String) ip.getVariable("EXISTING_INSTALL_DIR");
		// Upgrade only when EXISTING_INSTALL_DIR is set and is not the literal text "null"; a
		// fresh install keeps the shipped config.
		boolean configFileUpgradeRequired = existingInstallDir == null || existingInstallDir.equals("null") ? false : true;
		if (configFileUpgradeRequired) {
			UpgradePropertyFile upf = new UpgradePropertyFile();
			String newConfigFile = null;

			try {
				String oldConfigFile = ip.substitute(OLD_CONFIG_FILE);
				newConfigFile = ip.substitute(NEW_CONFIG_FILE);
				// The new config is both source and result, so the merge overwrites the shipped
				// file. A missing backup leaves it unchanged, and an IOException is ignored so the
				// install continues.
				upf.performUpgrade(ip.substitute(oldConfigFile), newConfigFile, newConfigFile);
			} catch (IOException ie) {
			}
		}
	}

	/**
	 * Zeroize the password variables
	 * 
	 * @param ip
	 *            Installer Proxy object
	 */
	private void clearPasswordVariables(InstallerProxy ip) {
		ip.setVariable("RUN_AS_PASSWORD", "");
	}

	@Override
	public void install(InstallerProxy ip) throws InstallException {
		// Wait before starting the post install work
		try {
			// 5 s pause before the post-install work; an interrupt only cuts the wait short.
			Thread.sleep(SLEEP_TIME);
		} catch (InterruptedException ie) {
		}

		upgradeConfigFile(ip);
		InstallerUtilities.createPluginDirectories(ip);
		// Cleared so the password does not remain in installer variables after this action.
		clearPasswordVariables(ip);
		ip.setVariable("WEB_START_URL", InstallerUtilities.getWebStartUrl(ip));

		String registerServiceFileName = ip.substitute(REGISTER_SERVICE_FILE);
		File registerService = new File(registerServiceFileName);
		if (registerService.exists()) {
			registerService.delete();
		}
	}

	@Override
	public void uninstall(UninstallerProxy up) throws InstallException {
	}

	@Override
	public String getInstallStatusMessage() {
		return "";
	}

	@Override
	public String getUninstallStatusMessage() {
		return "";
	}

}
