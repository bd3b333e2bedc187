package com.soltevo.dlm.install;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.IAProxy;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/**
 * Sleep for a specified length of time.
 */
public class Sleep extends CustomCodeAction {	
	/**
	 * Sleep for a specified time.  Length of time specified in an IA variable.
	 * @param ip Installer proxy--contains IA variables
	 */
	private void sleep(IAProxy ip) {
		Integer sleepTime;
		
		try {
			// Milliseconds. A non-numeric value falls back to 5000 ms (5 s).
			sleepTime = Integer.parseInt(String.valueOf(ip.getVariable(InstallerVariables.SLEEP_TIME)));
		}
		catch(NumberFormatException nfe) {
			sleepTime = 5000;
		}
		
		try {
			// An interrupt ends the sleep early without reporting an error.
			Thread.sleep(sleepTime.intValue());
		} catch (final InterruptedException ie) {
			// Nothing to do
		}
	} 

	/**
	 * Sleep for the time specified in an IA variable.
	 * 
	 * @param ip - installer proxy
	 * @throws InstallException on error
	 *
	 * @see com.zerog.ia.api.pub.CustomCodeAction#install(com.zerog.ia.api.pub.InstallerProxy)
	 */
	public void install(InstallerProxy ip) throws InstallException {
		sleep(ip);
	}

	/** 
	 * Sleep for the time specified in an IA variable.
	 * 
	 * @param up - uninstaller proxy
	 * @throws InstallException on error
	 * @see com.zerog.ia.api.pub.CustomCodeAction#uninstall(com.zerog.ia.api.pub.UninstallerProxy)
	 */
	public void uninstall(UninstallerProxy up) throws InstallException { 
		// Uninstall reads the same SLEEP_TIME variable as install.
		sleep(up);
	}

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
