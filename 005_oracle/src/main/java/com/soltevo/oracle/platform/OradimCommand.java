package com.soltevo.oracle.platform;

import com.soltevo.common.execution.ShellCommand;

/**
 * Command lines of oradim, the Windows tool managing the service of an Oracle instance.
 */
final class OradimCommand {

	private OradimCommand() {
	}

	/**
	 * Creates the service, started by hand. With an Oracle home user, oradim prompts for its
	 * password.
	 */
	static ShellCommand createNewCommand(String sid) {
		return new ShellCommand("oradim", "-NEW", "-SID", sid, "-STARTMODE", "manual");
	}

	static ShellCommand createDeleteCommand(String sid) {
		return new ShellCommand("oradim", "-DELETE", "-SID", sid);
	}

	/**
	 * Starts the service only, not the instance.
	 */
	static ShellCommand createStartupCommand(String sid) {
		return new ShellCommand("oradim", "-STARTUP", "-SID", sid, "-STARTTYPE", "srvc");
	}

	static ShellCommand createShutdownCommand(String sid) {
		return new ShellCommand("oradim", "-SHUTDOWN", "-SID", sid, "-SHUTTYPE", "srvc", "-SHUTMODE", "immediate");
	}
}
