// Stand-in for the installer host's API (the real one ships with the installer host and no registry serves it).
package com.zerog.ia.api.pub;

public class InstallException extends Exception {
	private final int exitCode;

	public InstallException(String message, int exitCode) {
		super(message);
		this.exitCode = exitCode;
	}

	public int getExitCode() {
		return exitCode;
	}
}
