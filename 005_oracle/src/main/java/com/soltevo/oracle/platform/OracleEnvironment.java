package com.soltevo.oracle.platform;

import java.io.File;
import java.io.Serializable;

/**
 * Where an Oracle instance lives on this host: its Oracle home, the OS user owning that home, its
 * SID and its database name. Any field but the home may be null.
 */
public class OracleEnvironment implements Serializable {

	private static final long serialVersionUID = 1L;

	private final File oracleHome;
	private final String osUser;
	private final String sid;
	private final String databaseName;

	public OracleEnvironment(File oracleHome, String osUser, String sid, String databaseName) {
		this.oracleHome = oracleHome;
		this.osUser = osUser;
		this.sid = sid;
		this.databaseName = databaseName;
	}

	/**
	 * An environment for the home only, with no instance.
	 */
	public OracleEnvironment(File oracleHome, String osUser) {
		this(oracleHome, osUser, null, null);
	}

	/**
	 * The instance of a registration (oratab entry or Windows service), run as the current user.
	 */
	public OracleEnvironment(DatabaseRegistration databaseRegistration) {
		this(databaseRegistration.getOracleHome(), null, databaseRegistration.getIdentifier(), null);
	}

	public File getOracleHome() {
		return oracleHome;
	}

	public String getOsUser() {
		return osUser;
	}

	public String getSID() {
		return sid;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	@Override
	public String toString() {
		return String.format("ORACLE_HOME=%s, ORACLE_SID=%s, database=%s, user=%s", oracleHome, sid, databaseName, osUser);
	}
}
