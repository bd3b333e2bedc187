/*
 * Opens OCI connections described by an Oracle environment that supplies the home, SID, database
 * name and OS user. createConnection builds the driver properties, picks sysasm or sysdba when a
 * privileged logon is requested, loads the Oracle driver through the thread's context class loader
 * and connects to a fixed OCI URL. Subclasses decide only whether the database is remote.
 */
package com.soltevo.oracle.jdbc;

import com.soltevo.common.execution.ShellExecutorFactory;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.Version;
import com.soltevo.oracle.platform.OracleEnvironment;
import com.soltevo.oracle.platform.OracleShellExecutor;
import com.soltevo.oracle.platform.SQLPlusExecutor;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

public abstract class OCIJDBCDescriptor extends JDBCDescriptor {

	private OracleEnvironment oracleEnvironment;

	private static final NALogger logger = NALogger.getLogger();

	protected OCIJDBCDescriptor(OracleEnvironment oracleEnvironment, boolean connectAsSysPrivileged) {
		super(connectAsSysPrivileged);
		this.oracleEnvironment = oracleEnvironment;
	}

	protected OCIJDBCDescriptor(OracleEnvironment oracleEnvironment, String userName, String password, boolean connectAsSysPrivileged) {
		super(userName, password, connectAsSysPrivileged);
		this.oracleEnvironment = oracleEnvironment;
	}

	public String getDatabaseName() {
		return oracleEnvironment.getDatabaseName();
	}

	private String getConnectPreviledge() {
		logger.internal("Checking connection previledge for SID: %s", oracleEnvironment.getSID());
		/*sysasm is only considered for SIDs starting with '+'*/
        if(!oracleEnvironment.getSID().startsWith("+"))
            return "sysdba";

        OracleShellExecutor oracleShellExecutor = new OracleShellExecutor(ShellExecutorFactory.createShellExecutor(),
                oracleEnvironment.getOracleHome(), oracleEnvironment.getSID());
        // The credentials are passed when held; otherwise both user name and password are null.
        SQLPlusExecutor sqlPlusExecutor = new SQLPlusExecutor(oracleShellExecutor, getOracleUserDetails() != null ?
                getOracleUserDetails().getUserName() : null, getOracleUserDetails() != null ? getOracleUserDetails()
                .getPassword() : null);
        String oracleVersion =  sqlPlusExecutor.getFullVersion();
        Version minRequiredVersion = new Version("11.2.0.0");
		if (minRequiredVersion.isLessThanOrEqualTo(new Version(oracleVersion)))
			return "sysasm";
        return "sysdba";
    }

	@Override
	protected Connection createConnection() throws SQLException {
		try {
			Properties properties = new Properties();
			// internal_logon is set only for a privileged logon, so an ordinary connection never
			// runs SQL*Plus.
			if (isConnectAsSysPrivileged()) {
				String previledge = getConnectPreviledge();
				logger.internal("Previledge:%s", previledge);
				properties.put("internal_logon", previledge);
			}
			// Without a user name neither user nor password is sent; a password is added only when
			// it is non-null.
			if (null != getOracleUserDetails() && getOracleUserDetails().getUserName() != null) {
				properties.put("user", getOracleUserDetails().getUserName());
				if (null != getOracleUserDetails().getPassword()) {
					properties.put("password", getOracleUserDetails().getPassword());
				}
			}
			logger.internal("Oracle home is : " + oracleEnvironment.getOracleHome() + " and SID is : "
					+ oracleEnvironment.getSID());
			logger.internal("Classpath is : " + System.getProperty("java.class.path"));
			// Both classes are loaded through the context class loader, so the driver found is
			// whichever one that loader can see.
			Thread.currentThread().getContextClassLoader().loadClass("java.sql.DriverManager");
			Class<?> oracleDriverClass = Thread.currentThread().getContextClassLoader().loadClass("oracle.jdbc.driver.OracleDriver");
			Driver oracleDriver = (Driver) oracleDriverClass.newInstance();
			// A SQLException from connect propagates; only the reflection failures below are
			// wrapped in RuntimeException.
			return oracleDriver.connect(getJDBCURL(), properties);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (SecurityException e) {
			throw new RuntimeException(e);
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected String getJDBCURL() {
		// A fixed URL with nothing after the @, so it carries no host or credentials; toString and
		// the passwordless URL return the same string.
		return "jdbc:oracle:oci:/@";
	}

	@Override
	protected String getPasswordlessJDBCURL() {
		return getJDBCURL();
	}

	@Override
	public boolean isThin() {
		return false;
	}
	
	@Override
	public String toString() {
		return getJDBCURL();
	}

	public OracleEnvironment getOracleEnvironment() {
		return oracleEnvironment;
	}

	@Override
	protected String getDatabaseIdentifier() {
		return getSID();
	}

	public String getSID() {
		return oracleEnvironment.getSID();
	}

	public abstract boolean isRemote();
	
	public File getOracleHome() {
		return oracleEnvironment.getOracleHome();
	}
	
	@Override
	public String getUsername() {
		// Falls back to the environment's OS user when no credentials are held.
		return getOracleUserDetails() != null ? getOracleUserDetails().getUserName() : oracleEnvironment.getOsUser();
	}
}
