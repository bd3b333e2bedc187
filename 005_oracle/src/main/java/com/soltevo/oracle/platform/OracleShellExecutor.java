package com.soltevo.oracle.platform;

import com.soltevo.common.execution.EnvironmentVariable;
import com.soltevo.common.execution.ShellExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs commands with an environment prepared for one Oracle home and, when given, one instance:
 * ORACLE_HOME, ORACLE_SID, PATH with the home's bin directory first, and the library path. It
 * runs as the user of the shell executor it is built from.
 */
public class OracleShellExecutor extends ShellExecutor {

	public static final String ORACLE_HOME = "ORACLE_HOME";
	protected static final String ORACLE_SID = "ORACLE_SID";
	protected static final String PATH = "PATH";

	private final File oracleHome;
	private final String sid;

	public OracleShellExecutor(ShellExecutor shellExecutor, File oracleHome) {
		this(shellExecutor, oracleHome, null);
	}

	public OracleShellExecutor(ShellExecutor shellExecutor, File oracleHome, String sid) {
		super(shellExecutor);
		this.oracleHome = oracleHome;
		this.sid = sid;
		initializeEnvironment();
	}

	private void initializeEnvironment() {
		String home = oracleHome.getAbsolutePath();
		setEnvironmentVariable(new EnvironmentVariable(ORACLE_HOME, home));
		if (sid != null) {
			setEnvironmentVariable(new EnvironmentVariable(ORACLE_SID, sid));
		}

		// The Oracle bin directory goes in front of the PATH, so Oracle's tools are found before
		// any others of the same name.
		EnvironmentVariable path = getEnvironmentVariable(PATH);
		String bin = home + File.separator + "bin";
		setEnvironmentVariable(new EnvironmentVariable(PATH, path == null ? bin : bin + File.pathSeparator + path.getValue()));

		String libraryVariable = getLibraryEnvironmentName();
		if (libraryVariable != null) {
			// On Unix, a home of /u01/ora gives /u01/ora/lib:/u01/ora/rdbms/lib.
			setEnvironmentVariable(new EnvironmentVariable(libraryVariable, home + File.separator + "lib" + File.pathSeparator + home
					+ File.separator + "rdbms" + File.separator + "lib"));
		}
	}

	/**
	 * The variable the dynamic linker reads on this operating system; null on Windows, where the
	 * PATH serves.
	 */
	static String getLibraryEnvironmentName() {
		String osName = System.getProperty("os.name", "").toLowerCase();
		if (osName.startsWith("windows")) {
			return null;
		}
		if (osName.startsWith("aix")) {
			return "LIBPATH";
		}
		if (osName.startsWith("hp-ux")) {
			return "SHLIB_PATH";
		}
		if (osName.startsWith("mac")) {
			return "DYLD_LIBRARY_PATH";
		}
		return "LD_LIBRARY_PATH";
	}

	public File getOracleHome() {
		return oracleHome;
	}

	/**
	 * The SID this executor is set up for, or null if none.
	 */
	public String getSID() {
		return sid;
	}

	/**
	 * The Oracle-related variables set for commands run here, for display to the user.
	 */
	public List<EnvironmentVariable> getUserRelevantEnvironmentVariables() {
		List<EnvironmentVariable> variables = new ArrayList<EnvironmentVariable>();
		String libraryVariable = getLibraryEnvironmentName();
		for (String key : new String[] { ORACLE_HOME, ORACLE_SID, PATH, libraryVariable, "TNS_ADMIN" }) {
			EnvironmentVariable variable = key == null ? null : getEnvironmentVariable(key);
			if (variable != null) {
				variables.add(variable);
			}
		}
		return variables;
	}

	@Override
	public String toString() {
		return "OracleShellExecutor[" + ORACLE_SID + "=" + sid + ", " + ORACLE_HOME + "=" + oracleHome + ", user=" + getUser() + "]";
	}
}
