package com.soltevo.oracle.platform;

import com.soltevo.common.execution.ShellExecutor;
import com.soltevo.common.execution.ShellExecutorFactory;
import com.soltevo.common.platform.OperatingSystem;

import java.io.File;
import java.util.Collection;

import org.springframework.util.Assert;

/**
 * How Oracle is installed on this host's operating system: where databases are registered
 * (oratab on Unix, services on Windows), where instance files live in an Oracle home, and how
 * the Oracle home's tools are run.
 */
public abstract class OraclePlatform {

	/**
	 * The platform for the given operating system.
	 */
	public static OraclePlatform createInstance(OperatingSystem operatingSystem) {
		if (operatingSystem.isWindows()) {
			return new WindowsOraclePlatform((com.soltevo.common.platform.windows.OperatingSystemImpl) operatingSystem);
		}
		return new UnixOraclePlatform();
	}

	public abstract Collection<DatabaseRegistration> getDatabaseRegistrations();

	public abstract void addDatabaseRegistration(DatabaseRegistration databaseRegistration);

	public abstract void removeDatabaseRegistration(String sid);

	/**
	 * The directory of an Oracle home holding parameter and password files.
	 */
	public abstract File getDatabasesSubDirectory(File oracleHome);

	protected abstract OracleEnvironment doDiscoverOracleEnvironment(String sid, String databaseName);

	/**
	 * Finds the Oracle home of the instance from the database registrations.
	 */
	public OracleEnvironment discoverOracleEnvironment(String sid, String databaseName) {
		Assert.hasText(sid, "Argument 'sid' cannot be empty.");
		return doDiscoverOracleEnvironment(sid, databaseName);
	}

	/**
	 * The environment of the ASM instance registered on this host (SID starting with "+ASM"), or
	 * null if there is none.
	 */
	public OracleEnvironment discoverOracleEnvironmentForASMInstance() {
		for (DatabaseRegistration databaseRegistration : getDatabaseRegistrations()) {
			if (databaseRegistration.getIdentifier() != null && databaseRegistration.getIdentifier().startsWith("+ASM")) {
				return new OracleEnvironment(databaseRegistration);
			}
		}
		return null;
	}

	/**
	 * An executor for the environment, running as its OS user if one is given.
	 */
	public OracleShellExecutor createOracleShellExecutor(OracleEnvironment oracleEnvironment) {
		ShellExecutor shellExecutor = oracleEnvironment.getOsUser() == null ? ShellExecutorFactory.createShellExecutor()
				: ShellExecutorFactory.createUserSwitchingShellExecutor(oracleEnvironment.getOsUser());
		return createOracleShellExecutor(oracleEnvironment, shellExecutor);
	}

	protected OracleShellExecutor createOracleShellExecutor(OracleEnvironment oracleEnvironment, ShellExecutor shellExecutor) {
		return new OracleShellExecutor(shellExecutor, oracleEnvironment.getOracleHome(), oracleEnvironment.getSID());
	}

	public File getPwFile(File oracleHome, String sid) {
		return new File(getDatabasesSubDirectory(oracleHome), "orapw" + sid);
	}

	public File getInitFile(File oracleHome, String sid) {
		return new File(getDatabasesSubDirectory(oracleHome), "init" + sid + ".ora");
	}

	public File getSpFile(File oracleHome, String sid) {
		return new File(getDatabasesSubDirectory(oracleHome), "spfile" + sid + ".ora");
	}

	public File getHcFile(File oracleHome, String sid) {
		return new File(getDatabasesSubDirectory(oracleHome), "hc_" + sid + ".dat");
	}

	public File getLkFile(File oracleHome, String sid) {
		return new File(getDatabasesSubDirectory(oracleHome), "lk" + sid.toUpperCase());
	}
}
