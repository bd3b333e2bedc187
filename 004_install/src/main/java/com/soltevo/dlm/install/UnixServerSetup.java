/*
 * Prepares installer variables on Unix before the install runs. It sets the log destination and
 * the yes/no texts, then detects an earlier install: an existing Uninstall file means an upgrade
 * whose version is read from version.txt; otherwise a pkginfo or rpm query's exit code is stored,
 * and 0 marks version 1.1.x. The OS account and group come from the LS_OUTPUT tokens when either
 * is unset. Defaults are applied after that, so they fill only what is still empty. Last, the
 * tool's version command is run and its exit code is stored.
 */
package com.soltevo.dlm.install;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class UnixServerSetup extends CustomCodeAction {

	/**
	 * LS_OUTPUT is read as ls -l style output: the first two tokens are skipped, the third is
	 * taken as owner and the fourth as group.
	 */
	private static final int TOKENS_REQUIRED_IN_LS = 4;

	private void initializeLogFile(InstallerProxy ip) {
		ip.setVariable("INSTALL_LOG_DESTINATION", ip.substitute("$USER_INSTALL_DIR$$/$log"));
	}

	private void initializeUserAndGroup(InstallerProxy ip) {
		String filename = ip.substitute("$USER_INSTALL_DIR$$/$bin$/$$CLI_SCRIPT_NAME$");
		File f = new File(filename);
		// LS_OUTPUT is only parsed when the CLI script exists under bin, so a fresh install keeps
		// the account and group unset.
		if (f.exists()) {
			String lsOutput = (String) ip.getVariable("LS_OUTPUT");
			StringTokenizer st = new StringTokenizer(lsOutput);
			if (st.countTokens() >= TOKENS_REQUIRED_IN_LS) {
				st.nextToken();
				st.nextToken();
				ip.setVariable("USER_INPUT_OS_ACCOUNT", st.nextToken());
				ip.setVariable("USER_INPUT_OS_GROUP", st.nextToken());
			}
		}
	}

	private void initializeVersion(InstallerProxy ip) {
		// This default survives when version.txt is missing.
		ip.setVariable("OLD_VERSION_NUMBER", "2.0.0");
		String filename = ip.substitute("$USER_INSTALL_DIR$$/$legal$/$version.txt");
		File f = new File(filename);
		if (f.exists()) {
			try {
				BufferedReader in = new BufferedReader(new FileReader(filename));
				try {
					// Only the first token of the first line is kept, so "3.1.0 build 7" yields
					// "3.1.0".
					String line = in.readLine();
					StringTokenizer st = new StringTokenizer(line);
					ip.setVariable("OLD_VERSION_NUMBER", st.nextToken());
				} finally {
					in.close();
				}
			} catch (IOException ie) {
				// Read failures surface as an unchecked exception, which ends install().
				throw new RuntimeException(ie);
			}
		}
	}

	private void initializeVariables(InstallerProxy ip) {
		// Automatic startup starts out as the localized Yes text.
		ip.setVariable("AUTOMATIC_STARTUP", ip.getValue("Output.Yes.message"));
		ip.setVariable("YES", ip.getValue("Output.Yes.message"));
		ip.setVariable("NO", ip.getValue("Output.No.message"));
	}

	/**
	 * Each variable is checked after substitution and is set only when empty, so values found
	 * earlier are kept.
	 */
	private void provideValuesForUserInputVariables(InstallerProxy ip) {
		String myValue;
		myValue = InstallerUtilities.getVariableAndSubstitute(ip, "USER_INPUT_OS_ACCOUNT");
		if (InstallerUtilities.isEmpty(myValue)) {
			ip.setVariable("USER_INPUT_OS_ACCOUNT", "oracle");
		}
		myValue = InstallerUtilities.getVariableAndSubstitute(ip, "USER_INPUT_OS_GROUP");
		if (InstallerUtilities.isEmpty(myValue)) {
			ip.setVariable("USER_INPUT_OS_GROUP", "dba");
		}
		myValue = InstallerUtilities.getVariableAndSubstitute(ip, "USER_INPUT_SERVER_STARTUP_TYPE");
		if (InstallerUtilities.isEmpty(myValue)) {
			ip.setVariable("USER_INPUT_SERVER_STARTUP_TYPE", "0");
		}
	}

	@Override
	public void install(InstallerProxy ip) throws InstallException {
		initializeLogFile(ip);
		initializeVariables(ip);

		// See if snapmanager for oracle is already installed. If it is, then we will upgrade.
		File uninstallFile = new File(ip.substitute("$USER_INSTALL_DIR$$/$Uninstall"));
		if (uninstallFile.exists()) {
			// The IA_SMO_INSTALLED variable controls how sections of response file are handled.
			// The actual previous version is read from the version.txt file
			ip.setVariable("IA_SMO_INSTALLED", "0");
			initializeVersion(ip);
		}
		// Check for old SMO product
		else {
			/*
			 * Check to see if installed RPM/PKG file 
			 */
			String osName = System.getProperty("os.name");
			// On any other OS nothing is queried, and OLD_SMO_INSTALLED keeps whatever value it
			// already has.
			if (osName.equalsIgnoreCase("solaris") || osName.equalsIgnoreCase("sunos")) {
				/*
				 * SOLARIS BRANCH
				 */

				int result = InstallerUtilities.execCustomCode(ip, "pkginfo $PKG_NAME$");

				/*
				 * Set variable OLD_SMO_INSTALLED to the exit code of the package query.
				 */
				ip.setVariable("OLD_SMO_INSTALLED", Integer.toString(result));
			} else if (osName.equalsIgnoreCase("linux")) {
				/*
				 * LINUX BRANCH
				 */
				int result = InstallerUtilities.execCustomCode(ip, "rpm -qa | grep $RPM_NAME$");
				ip.setVariable("OLD_SMO_INSTALLED", Integer.toString(result));
			}

			// Exit code 0 means the package query found a match.
			if (ip.getVariable("OLD_SMO_INSTALLED").equals("0")) {
				ip.setVariable("OLD_VERSION_NUMBER", "1.1.x");
			}
		}

		// The ls lookup runs when either value is missing and may overwrite both.
		if ((ip.getVariable("USER_INPUT_OS_ACCOUNT") == null) || (ip.getVariable("USER_INPUT_OS_GROUP") == null)) {
			initializeUserAndGroup(ip);
		}

		provideValuesForUserInputVariables(ip);

		// Get the installed snapdrive version
		String snapDrive = "/usr/sbin/snapdrive";
		File f = new File(snapDrive);
		// When the system path is absent, the tool is looked for beside the install directory, as
		// a sibling folder's bin/snapdrive.
		if (!f.exists()) {
			String installDirString = ip.substitute("$USER_INSTALL_DIR$");
			File installDirFile = new File(installDirString);
			File parentOfInstallDir = installDirFile.getParentFile();

			snapDrive = parentOfInstallDir.getAbsolutePath() + "/snapdrive/bin/snapdrive";
		}
		int result = InstallerUtilities.execCustomCode(ip, snapDrive + " version");
		// The exit code is stored as a string so later actions can test it.
		ip.setVariable("SNAPDRIVE_EXITCODE", Integer.toString(result));
	}

	@Override
	public void uninstall(UninstallerProxy up) throws InstallException {
		// Intentionally blank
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
