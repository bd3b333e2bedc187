package com.soltevo.dlm.install;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.IAProxy;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Installer action that decides whether the user may install and finds where an earlier
 * installation lives.
 */
public class WindowsSetup extends CustomCodeAction {
	/**
	 * Custom code for the installer program.
	 * 
	 * Performs actions before the files are copied to the
	 * installation media and verifies the registry on the Windows platform. 
	 * 
	 * @param ip	Reference to the InstallerProxy object.
	 * 
	 * @exception throws InstallException
	 */
	public void install(InstallerProxy ip) throws InstallException {
		ip.setVariable(
			"CLOSE_EVENT_VIEWER", Boolean.FALSE.toString()
		);
		ip.setVariable(
			"JAR_FILE_IN_USE", Boolean.FALSE.toString()
		);
		// CAN_INSTALL is true if the continue file exists or a probe file can be created in both
		// checked directories.
		ip.setVariable(
			"CAN_INSTALL", userCanInstall(ip)
		);

		findExistingInstallationDirectory(ip);
		determineInstallationDirectoryInRegistry(ip);
	}

	protected boolean userCanInstall( IAProxy ip ) {
		String continueFile =
			InstallerUtilities.getVariableAndSubstitute(ip,
					"WINDOWS_CONTINUE_FILE");
		File f = new File(continueFile);
		// An existing continue file skips the write probes entirely.
		if (f.exists()) {
			return true;
		}

		String testFile = (String) ip.getVariable( "TEST_FILE" );

		String testProgramFilesDir = ip.substitute( "$PROGRAMS_DIR$" );
		String testAllUsersDir1 = ip.substitute( "$WIN_COMMON_START_MENU$" );
		// The common Start Menu's parent directory is probed, not the Start Menu itself.
		File parentDir = new File( testAllUsersDir1 ).getParentFile();
		String testAllUsersDir2 = parentDir.getAbsolutePath();

		// The second directory is probed only if the first succeeds.
		return
			fileCanBeCreated( testProgramFilesDir, testFile ) &&
			fileCanBeCreated( testAllUsersDir2, testFile );
	}

	/**
	 * Any earlier file with this name is deleted first, and the probe file is deleted again on
	 * success. Any exception counts as not creatable.
	 */
	public boolean fileCanBeCreated( String path, String filename ) {
		File f = new File( path, filename );
		try {
			if ( f.exists() ) {
				f.delete();
			}
			boolean fileCreated = f.createNewFile();
			if ( fileCreated ) {
				f.delete();
			}
			return fileCreated;
		}
		catch ( Throwable th ) {
			return false;
		}
	}

	/**
	 * Checks to see if there is an install directory for DataLifecycle in
	 * the Windows registry, and if so whether or not it exists.
	 * 
	 * Sets REGISTRY_INSTALL_DIR to the existing directory from the 32-bit
	 * or 64-bit Windows Registry, preferring the 64-bit value when both exist.
	 */
	public void determineInstallationDirectoryInRegistry(InstallerProxy ip) {
		String registry32InstallDir =
		(String) ip.getVariable("REGISTRY_32_INSTALL_DIR");
		String registry64InstallDir =
		(String) ip.getVariable("REGISTRY_64_INSTALL_DIR");

		// Set the REGISTRY_INSTALL_DIR variable to the 32-bit Windows
		// Registry value as a default value.
		if ((registry32InstallDir != null) &&
		(! registry32InstallDir.equals("null"))) {
			// The value is used only if the directory exists, so entries pointing at removed
			// directories are ignored. If neither exists, REGISTRY_INSTALL_DIR is left unchanged.
			File f = new File(registry32InstallDir);
			if (f.exists()) {
				ip.setVariable(
					"REGISTRY_INSTALL_DIR", registry32InstallDir);
			}
		}

		// Set the REGISTRY_INSTALL_DIR variable the 64-bit Windows
		// Registry value as another default value, overwritting if needed.
		if ((registry64InstallDir != null) &&
		(! registry64InstallDir.equals("null"))) {
			File f = new File(registry64InstallDir);
		if (f.exists()) {
			ip.setVariable(
				"REGISTRY_INSTALL_DIR", registry64InstallDir);
			}
		}
	}

	public void findExistingInstallationDirectory(InstallerProxy ip) {
		Integer uninstallComponentCount =
			(Integer) ip.getVariable("UNINSTALL_COMPONENT_COUNT");
		// The directory is taken over only when exactly one earlier component is registered.
		if ((uninstallComponentCount != null)
			&& (uninstallComponentCount.intValue() == 1)) {
			String uninstallComponentVersions =
				(String) ip.getVariable("UNINSTALL_COMPONENT_VERSIONS");
			// Versions starting with "1", "2.0" or "2.1" keep the default install directory.
			if ((uninstallComponentVersions.startsWith("1")) || (uninstallComponentVersions.startsWith("2.0")) || (uninstallComponentVersions.startsWith("2.1"))) {
				return;
			}
			String uninstallComponentLocations =
				(String) ip.getVariable("UNINSTALL_COMPONENT_LOCATIONS");
			if ((uninstallComponentLocations != null)
				&& (uninstallComponentLocations.length() > 0)) {
				File uninstallDirectory = new File(uninstallComponentLocations);
				if (uninstallDirectory.exists()) {
					// The recorded location is the uninstaller's directory, so its parent is the
					// install directory. It becomes both the existing and the chosen target.
					File installDirectory = uninstallDirectory.getParentFile();
					if ((installDirectory != null) && (installDirectory.exists())) {
						ip.setVariable("EXISTING_INSTALL_DIR", 	installDirectory.getAbsolutePath());
						ip.setVariable("USER_INSTALL_DIR", 	installDirectory.getAbsolutePath());
					}
				}
			}
		}
	}


	private void initializeVersion(InstallerProxy ip) {
		// This default stays unless the version file exists.
		ip.setVariable("OLD_VERSION_NUMBER", "2.2.0");
		String filename =
			ip.substitute("$USER_INSTALL_DIR$$/$legal$/$version.txt");
		File f = new File(filename);
		if (f.exists()) {
			try {
				BufferedReader in = new BufferedReader(new FileReader(filename));
				try {
					String line = in.readLine();
					// Only the first whitespace-separated token of the first line is kept.
					StringTokenizer st = new StringTokenizer(line);
					ip.setVariable("OLD_VERSION_NUMBER", st.nextToken());
				} finally {
					in.close();
				}
			} catch (IOException ie) {
				throw new RuntimeException(ie);
			}
		}
	}
 
	/**
	 * Custom Code for the uninstall program.
	 * 
	 * Performs actions on the Windows platform before the 
	 * uninstall program uninstalls files.
	 * 
	 * @param up		Reference to the UninstallerProxy object.
	 * 
	 * @exception throws InstallException
	 */
	public void uninstall(UninstallerProxy up) throws InstallException {
		up.setVariable(
			"CLOSE_EVENT_VIEWER", Boolean.FALSE.toString()
		);

		up.setVariable(
			"JAR_FILE_IN_USE", Boolean.FALSE.toString()
		);

		up.setVariable(
			"CAN_INSTALL", userCanInstall(up)
		);
	}

	public String getInstallStatusMessage() {
		return "";
	}

	public String getUninstallStatusMessage() {
		return "";
	}
}
