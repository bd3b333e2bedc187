/*
 * Lists Oracle instance services by running "reg query" under the services key for keys matching
 * the service prefix, turns each matching key name into a SID, and reads that key's ImagePath and
 * Start values to build a registration. Every call of getDatabaseRegistrations starts one reg
 * process and then reads the registry again for each service found. lookupDatabaseRegistration
 * repeats that whole listing on each call and scans it, so no result is cached between calls.
 */
package com.soltevo.oracle.platform;

import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellExecutorFactory;
import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.windows.WindowsRegistry;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.logging.MsgKey;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reads the database registrations of a Windows host: one service OracleService&lt;SID&gt; per
 * instance, whose image path names the Oracle home ("&lt;home&gt;\bin\ORACLE.EXE &lt;SID&gt;").
 */
class OracleWindowsRegistry {

	private static final NALogger logger = NALogger.getLogger(OracleWindowsRegistry.class);

	private static final String SERVICES_KEY = "HKLM\\SYSTEM\\CurrentControlSet\\Services";
	private static final String SERVICE_PREFIX = "OracleService";

	private final WindowsRegistry windowsRegistry = new WindowsRegistry();

	Collection<DatabaseRegistration> getDatabaseRegistrations() {
		List<DatabaseRegistration> registrations = new ArrayList<DatabaseRegistration>();
		ShellResult result = ShellExecutorFactory.createShellExecutor().execute(
				new ShellCommand("reg", "query", SERVICES_KEY, "/k", "/f", SERVICE_PREFIX));
		if (result.isNonZeroExitCode()) {
			// reg exits non-zero when nothing matches.
			if (result.allOutAsString().contains("0 match")) {
				return registrations;
			}
			// Any other non-zero exit is a real failure and raises OracleException with the whole
			// output.
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_WINDOWS_REGISTRY_ERROR, SERVICES_KEY,
					result.allOutAsString()));
		}
		for (String line : result.getStdOut()) {
			String key = line.trim();
			// The SID is what follows the last "\OracleService" in the key, matched ignoring case:
			// for "...\Services\OracleServiceORCL" the offset is index plus 14 (13 prefix
			// characters and the backslash), giving "ORCL". Header and blank lines have no such
			// segment and are skipped.
			int index = key.toUpperCase().lastIndexOf("\\" + SERVICE_PREFIX.toUpperCase());
			if (index < 0) {
				continue;
			}
			String sid = key.substring(index + SERVICE_PREFIX.length() + 1);
			// A key ending exactly in the prefix yields an empty SID and is ignored.
			if (sid.length() == 0) {
				continue;
			}
			DatabaseRegistration registration = readRegistration(key, sid);
			// Services with no ImagePath, or whose executable sits too close to the root, come
			// back null and are dropped without an error.
			if (registration != null) {
				logger.debug(MsgKey.PLATFORM_WINDOWS_REGISTRY_FOUND_KEY, key, registration);
				registrations.add(registration);
			}
		}
		return registrations;
	}

	/**
	 * The registration of the SID (compared ignoring case, as Windows does), or null.
	 */
	DatabaseRegistration lookupDatabaseRegistration(String sid) {
		for (DatabaseRegistration registration : getDatabaseRegistrations()) {
			if (registration.getIdentifier().equalsIgnoreCase(sid)) {
				return registration;
			}
		}
		logger.debug(MsgKey.PLATFORM_WINDOWS_REGISTRY_SID_NOT_FOUND, sid);
		return null;
	}

	private DatabaseRegistration readRegistration(String serviceKey, String sid) {
		String imagePath = windowsRegistry.getRegistryValue(serviceKey, "ImagePath");
		if (imagePath == null) {
			return null;
		}
		String executable = imagePath.trim();
		// A quoted path keeps the text inside the first pair of quotes, or the rest if the closing
		// quote is missing. An unquoted path is cut at its first space, so
		// "C:\app\db\bin\ORACLE.EXE ORCL" gives "C:\app\db\bin\ORACLE.EXE".
		if (executable.startsWith("\"")) {
			executable = executable.substring(1, executable.indexOf('"', 1) < 0 ? executable.length() : executable.indexOf('"', 1));
		} else if (executable.indexOf(' ') > 0) {
			executable = executable.substring(0, executable.indexOf(' '));
		}
		// The Oracle home is the grandparent of the executable (the parent of its bin directory).
		// It is null when the path has fewer than two directory levels.
		File bin = new File(executable).getParentFile();
		if (bin == null || bin.getParentFile() == null) {
			return null;
		}
		String start = windowsRegistry.getRegistryValue(serviceKey, "Start");
		// 0x2 is the automatic service start type as reg prints it. Any other value, or a missing
		// one, means not started on boot.
		boolean startOnBoot = start != null && start.trim().equalsIgnoreCase("0x2");
		return new DatabaseRegistration(sid, bin.getParentFile(), startOnBoot);
	}
}
