// Stand-in for the installer host's API (the real one ships with the installer host and no registry serves it).
package com.zerog.ia.api.pub;

import java.util.Map;
import java.util.Properties;

public class InstallerProxy extends IAProxy {
	public InstallerProxy(Map<String, Object> variables, Properties texts) {
		super(variables, texts);
	}

	private Integer abortExitCode;

	/** Asks the host to end the install with the given exit code once the running action returns. */
	public void abortInstallation(int exitCode) {
		abortExitCode = exitCode;
	}

	/** The exit code an action aborted the install with, or null. */
	public Integer getAbortExitCode() {
		return abortExitCode;
	}
}
