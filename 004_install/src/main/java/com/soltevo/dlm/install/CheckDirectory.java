package com.soltevo.dlm.install;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.IAProxy;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

/**
 * <p>
 * CheckDirectory Class
 *
 * This class is called before any of the web app files are removed. It waits for the
 * webapp dump directory to disappear so the files can be removed cleanly.
 *
 * </P>
 *
 *
 **/
public class CheckDirectory extends CustomCodeAction {
	/**
	 * After about 90 seconds the installer will proceed regardless of the state of the dump directory.
	 */
	private static final int MAX_CHECKS = 45;
	/**
	 * the wait interval to see if the dump directory disappears.
	 */
	private static final int WAIT_INTERVAL = 2000;

	/**
	 * The dump directory is the "dump" child of the webapp directory under $USER_INSTALL_DIR$.
	 * Install and uninstall both wait on this same path.
	 */
	protected File getDumpDirectory(IAProxy ip) {
		String installDir = ip.substitute("$USER_INSTALL_DIR$$/$webapp");
		return new File(installDir, "dump");
	}
	
	/**
	 * Main body of installation code.  This API method is called immediately before the installation process is started.
	 * The <b>ip</b> object passed to this method gives full access to the variables and services of the installer.
	 *
	 * @param ip  A reference to the installer proxy.
	 * @see InstallerProxy
	 * @throws InstallException
	 */
    public void install(InstallerProxy ip) throws InstallException {
    	// With 45 checks 2000 ms apart, the wait is bounded at roughly 45 × 2 s = 90 s. A
    	// directory that never goes away delays the install but does not stop it.
    	File dumpDir = getDumpDirectory(ip);
    	InstallerUtilities.waitForDirectoryToDisappear(dumpDir, WAIT_INTERVAL, MAX_CHECKS);
    }

	/**
	 * Method that is responsible for executing the code to uninstall the customized action.
	 *
	 * @param up  A reference to the uninstaller proxy.
	 * @see UninstallerProxy
	 * @throws InstallException
	 */
    public void uninstall(UninstallerProxy up) throws InstallException {
    	// Uninstall runs the same bounded wait. Only the proxy that resolves $USER_INSTALL_DIR$
    	// differs.
    	File dumpDir = getDumpDirectory(up);
    	InstallerUtilities.waitForDirectoryToDisappear(dumpDir, WAIT_INTERVAL, MAX_CHECKS);
    
    }


	/**
	 *  This API method returns a brief message for display while the install code is running.
	 *
	 * @return String, containing the status message that the user will see during the installation process.
	 */
	public String getInstallStatusMessage() {
		return "";
	}

    /**
     * <p>
     * This API method returns a brief message that the user will see while the uninstall code is running.
     * </P>
     *
     * @return String, containing the status message that the user will see during the uninstallation process.
     */
    public String getUninstallStatusMessage() {
    	return "";
    }
}
