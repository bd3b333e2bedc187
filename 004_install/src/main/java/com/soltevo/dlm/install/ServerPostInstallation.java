package com.soltevo.dlm.install;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.IOException;
import java.text.MessageFormat;

/**
 * Perform final steps of server installation, including running the setup script.
 * On an upgrade, transfers old values from the backed-up config file to the new one.
 */
public class ServerPostInstallation extends CustomCodeAction {
	/**
	 * Backed-up copy of the previous install's config, kept under .backup.
	 */
	private static final String OLD_CONFIG_FILE = "$USER_INSTALL_DIR$$/$.backup$/$properties$/$$CONFIG_FILE$";
	private static final String NEW_CONFIG_FILE = "$USER_INSTALL_DIR$$/$properties$/$$CONFIG_FILE$";
	
	/**
	 * See if any user data needs to be copied from old configuration file to new one.
	 * Never do this unless this is an upgrade.
	 * @param ip
	 * @return true if this is an upgrade.
	 */
	private boolean upgradeRequired(InstallerProxy ip) {
		
		final Object iaSmoInstalled = ip.getVariable(InstallerVariables.IA_SMO_INSTALLED);		
		// An upgrade is recognised only when the variable holds the String "0".
		return iaSmoInstalled != null && iaSmoInstalled.equals(InstallerVariables.EXITCODE_SUCCESS_STRING);
	}
	
	/**
	 * Transfer values from older configuration file to the new one just installed.
	 * @param ip
	 */
	private void upgradeConfigFile(InstallerProxy ip) {
		final UpgradePropertyFile upf = new UpgradePropertyFile();
		String newConfigFile = null;
		
		try {
			final String oldConfigFile = ip.substitute(OLD_CONFIG_FILE);
			newConfigFile = ip.substitute(NEW_CONFIG_FILE);
			// An IOException is logged and the install continues with the new file as installed.
			upf.performUpgrade(ip.substitute(oldConfigFile), newConfigFile, newConfigFile);
		} catch (final IOException ie) {
			IASys.out.println("Error upgrading config file " + newConfigFile + ": " + ie.getLocalizedMessage());
			ie.printStackTrace(IASys.out);
		}		
	}
	
	/**
	 * Runs setup script, transfers old configuration values on an upgrade, creates the plugin
	 * directories and prints out suggestions for the next steps.
	 *
	 * @see com.zerog.ia.api.pub.CustomCodeAction#install(com.zerog.ia.api.pub.InstallerProxy)
	 */
	public void install(InstallerProxy ip) throws InstallException {
		int setupResult = 0;

		final String rawcommand = "$USER_INSTALL_DIR$$/$bin$/$$SETUP_SCRIPT_NAME$ -n $USER_INPUT_OS_ACCOUNT$ $USER_INPUT_OS_GROUP$ $USER_INPUT_SERVER_STARTUP_TYPE$";
		// Double quotes are stripped, so the shell splits any value containing spaces into
		// separate arguments.
		final String command = InstallerUtilities.convertStringToCommand(ip.substitute(rawcommand));
		// Runs through /bin/sh. An exception yields 99, which is reported below as a setup
		// failure.
		setupResult = InstallerUtilities.execCustomCode(ip, command);
		
		// The config upgrade and plugin directory creation run whether or not setup succeeded.
		final boolean upgradeRequired = upgradeRequired(ip);
		if (upgradeRequired) {
			upgradeConfigFile(ip);
		}

		InstallerUtilities.createPluginDirectories(ip);

		final StringBuffer msg = new StringBuffer();
		// Only exit status 0 counts as success.
		if (setupResult == 0) {
			// This was a successful installation
			final Object snapdriveExitCode = ip.getVariable(InstallerVariables.SNAPDRIVE_EXITCODE);
			final boolean sduInstalled = (snapdriveExitCode != null && snapdriveExitCode
				.equals(InstallerVariables.EXITCODE_SUCCESS_STRING));

			// The one-step message appears only when SNAPDRIVE_EXITCODE is "0" and this is not an
			// upgrade.
			if (sduInstalled && !upgradeRequired) {
				msg.append(ip.getValue("Output.InstallCompleteOneStep.message"));
			} else {
				msg.append(ip.getValue("Output.InstallCompleteMultipleSteps.message"));
				if (!sduInstalled) {
					msg.append(InstallerUtilities.NEWLINE);
					msg.append(ip.getValue("Output.InstallCompleteInstallSDU.message"));
				}
				msg.append(InstallerUtilities.NEWLINE);
				msg.append(ip.getValue("Output.InstallCompleteStartServer.message"));
				msg.append(InstallerUtilities.NEWLINE);

				msg.append(ip.getValue("Output.InstallCompleteUpgradeRepository.message"));

			}
			msg.append(InstallerUtilities.NEWLINE);
			msg.append(InstallerUtilities.NEWLINE);
			// Is in the form "https://hostname:portNumber"
			final String url = InstallerUtilities.getWebStartUrl(ip);
			// MessageFormat replaces {0} with the URL. A literal apostrophe in the message must be
			// doubled.
			msg.append(MessageFormat.format(ip.getValue("Output.InstallCompleteStartGui.message"), url));
			msg.append(InstallerUtilities.NEWLINE);
		} else {
			// Stored as a string so later actions can read the failing status.
			ip.setVariable(InstallerVariables.SETUP_EXITCODE, Integer.toString(setupResult));
			msg.append(ip.getValue("Output.InstallCompleteSetupFailed.message"));
		}
		InstallerUtilities.customCodePrintMessage(IASys.out, ip, msg.toString());
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see com.zerog.ia.api.pub.CustomCodeAction#uninstall(com.zerog.ia.api.pub.UninstallerProxy)
	 */
	public void uninstall(UninstallerProxy up) throws InstallException {}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.zerog.ia.api.pub.CustomCodeAction#getInstallStatusMessage()
	 */
	public String getInstallStatusMessage() {
		return "";
	}
	
	/*
	 * (non-Javadoc)
	 *
	 * @see com.zerog.ia.api.pub.CustomCodeAction#getUninstallStatusMessage()
	 */
	public String getUninstallStatusMessage() {
		return "";
	}
}
