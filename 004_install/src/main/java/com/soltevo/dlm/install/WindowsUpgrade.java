/*
 * Holds the install step back until the Uninstall folder and then the jre folder under the chosen
 * install directory are gone, then pauses once more; the uninstall step does nothing.
 */
package com.soltevo.dlm.install;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class WindowsUpgrade extends CustomCodeAction {
	/**
	 * Interval and check count are passed unchanged to the directory wait for each of the two
	 * folders.
	 */
	private static final int WAIT_INTERVAL = 2000;
	private static final int MAX_CHECKS = 15;

	public void install(InstallerProxy ip) throws InstallException {
		try {
			waitForUninstallToFinish(ip);
		} finally {
			InstallerUtilities.sleep(5000);
		}
	}

	private void waitForUninstallToFinish(InstallerProxy ip) {
		String installDir = ip.substitute("$USER_INSTALL_DIR$");
		File jreDir = new File(installDir, "jre");
		File uninstallDir = new File(installDir, "Uninstall");
		InstallerUtilities.waitForDirectoryToDisappear(uninstallDir,
				WAIT_INTERVAL, MAX_CHECKS);
		InstallerUtilities.waitForDirectoryToDisappear(jreDir,
				WAIT_INTERVAL, MAX_CHECKS);
	}

	public void uninstall(UninstallerProxy up) throws InstallException {
	}

	public String getInstallStatusMessage() {
		return "";
	}

	public String getUninstallStatusMessage() {
		return "";
	}
}
