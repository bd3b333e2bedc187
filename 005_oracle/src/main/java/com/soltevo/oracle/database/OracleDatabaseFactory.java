/*
 * Builds an OracleDatabase for a SID on this host. The platform discovers the Oracle environment,
 * and a local instance bean is created through the Spring context, given that environment, the
 * host name and a JDBC descriptor, then initialised. Remote RAC instances are not built at
 * creation; the database gets a loader callback that runs createRemoteInstances only when it loads
 * its remote instances. That method asks srvctl for the database's instances and builds one
 * thin-connected instance for each other SID. One target database is also held here, read and
 * replaced under this object's lock.
 */
package com.soltevo.oracle.database;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.util.StringUtils;
import com.soltevo.common.util.Utils;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.jdbc.JDBCDescriptor;
import com.soltevo.oracle.jdbc.LocalOCIJDBCDescriptor;
import com.soltevo.oracle.jdbc.ThinJDBCDescriptor;
import com.soltevo.oracle.logging.MsgKey;
import com.soltevo.oracle.platform.OracleEnvironment;
import com.soltevo.oracle.platform.OraclePlatform;
import com.soltevo.oracle.platform.ServerControl;
import com.soltevo.oracle.platform.SrvctlStatusResult;
import com.soltevo.oracle.platform.WindowsOraclePlatform;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Creates the OracleDatabase of a SID on this host, and keeps the target database of the running
 * operation.
 */
@Component
public class OracleDatabaseFactory {

	/**
	 * Port for remote thin connections when the local descriptor carries none.
	 */
	private static final int DEFAULT_PORT = 1521;

	@Autowired
	private ApplicationContext applicationContext;

	@Autowired
	private OraclePlatform oraclePlatform;

	/**
	 * Null until the setter or initTargetOracleDatabaseSingletonFromEnvironment sets it; every
	 * access holds this object's lock.
	 */
	private OracleDatabase targetOracleDatabaseSingleton;

	/**
	 * The database whose local instance has the SID, reached with OS authentication (as SYSDBA).
	 */
	public OracleDatabase createOracleDatabase(String sid, String databaseName) {
		OracleEnvironment oracleEnvironment = oraclePlatform.discoverOracleEnvironment(sid, databaseName);
		return createOracleDatabase(oracleEnvironment, new LocalOCIJDBCDescriptor(oracleEnvironment, true));
	}

	/**
	 * The database whose local instance has the SID, reached through the thin descriptor.
	 */
	public OracleDatabase createOracleDatabase(String sid, String databaseName, ThinJDBCDescriptor thinJDBCDescriptor) {
		OracleEnvironment oracleEnvironment = oraclePlatform.discoverOracleEnvironment(sid, databaseName);
		return createOracleDatabase(oracleEnvironment, thinJDBCDescriptor);
	}

	private OracleDatabase createOracleDatabase(OracleEnvironment oracleEnvironment, JDBCDescriptor jdbcDescriptor) {
		// Chosen by the runtime type of the injected platform: the Windows platform gets the
		// Windows subclass, any other platform gets the base class.
		Class<? extends LocalOracleDatabaseInstance> instanceClass = oraclePlatform instanceof WindowsOraclePlatform
				? WindowsLocalOracleDatabaseInstance.class : LocalOracleDatabaseInstance.class;
		// Created through the bean factory so its injected fields are filled; init is called only
		// after the environment, host name and descriptor are set.
		LocalOracleDatabaseInstance localInstance = applicationContext.getAutowireCapableBeanFactory().createBean(instanceClass);
		localInstance.setOracleEnvironment(oracleEnvironment);
		localInstance.setHostname(Utils.getLocalHostName());
		localInstance.setJDBCDescriptor(jdbcDescriptor);
		localInstance.init();

		// OracleDatabase falls back to the local instance's name if the environment gives none.
		// The callback runs only when the database loads its remote instances and reports itself
		// as RAC.
		OracleDatabase oracleDatabase = new OracleDatabase(oracleEnvironment.getDatabaseName(), localInstance,
				new OracleDatabase.RemoteInstanceLoader() {
					public List<RemoteOracleDatabaseInstance> loadRemoteInstances(OracleDatabase database) {
						return createRemoteInstances(database);
					}
				});
		return oracleDatabase;
	}

	/**
	 * The other instances srvctl lists for the database, each reached through a thin connection
	 * to its node with the local instance's credentials.
	 */
	List<RemoteOracleDatabaseInstance> createRemoteInstances(OracleDatabase oracleDatabase) {
		LocalOracleDatabaseInstance localInstance = oracleDatabase.getLocalInstance();
		JDBCDescriptor localDescriptor = localInstance.getJDBCDescriptor();
		String databaseName = oracleDatabase.getDatabaseName();
		SrvctlStatusResult status = new ServerControl(oraclePlatform.createOracleShellExecutor(localInstance.getOracleEnvironment()))
				.status(databaseName);

		List<RemoteOracleDatabaseInstance> remoteInstances = new ArrayList<RemoteOracleDatabaseInstance>();
		for (SrvctlStatusResult.RACStatusInfo info : status.getRacInstances()) {
			// The local SID is skipped because it is already the database's local instance.
			if (info.getSID().equals(localInstance.getSID())) {
				continue;
			}
			// A thin connection needs a password, so a local descriptor without one fails on the
			// first remote SID. If srvctl lists only the local SID, this check is never reached.
			if (StringUtils.isEmpty(localDescriptor.getPassword())) {
				throw new OracleException(MessageBundle.localizeMessage(MsgKey.JDBC_NO_O_S_AUTH_WITH_R_A_C, databaseName, info.getSID()));
			}
			// The port comes from a thin descriptor, else from the user details if they give one,
			// else 1521. For example, an OCI descriptor whose user details have no port gives
			// 1521.
			int port = DEFAULT_PORT;
			if (localDescriptor instanceof ThinJDBCDescriptor) {
				port = ((ThinJDBCDescriptor) localDescriptor).getPort();
			} else if (localDescriptor.getOracleUserDetails() != null && localDescriptor.getOracleUserDetails().getPort() != null) {
				port = localDescriptor.getOracleUserDetails().getPort().intValue();
			}

			RemoteOracleDatabaseInstance remoteInstance = applicationContext.getAutowireCapableBeanFactory().createBean(
					RemoteOracleDatabaseInstance.class);
			remoteInstance.setDatabaseName(databaseName);
			remoteInstance.setHostname(info.getHost());
			// Reuses the local Oracle home and OS user with the remote SID, so srvctl calls for
			// this instance run from this node's home.
			remoteInstance.setOracleEnvironment(new OracleEnvironment(localInstance.getOracleEnvironment().getOracleHome(), localInstance
					.getOracleEnvironment().getOsUser(), info.getSID(), databaseName));
			remoteInstance.setJDBCDescriptor(new ThinJDBCDescriptor(localDescriptor.getUsername(), localDescriptor.getPassword(), info
					.getHost(), info.getSID(), port, localDescriptor.isConnectAsSysPrivileged()));
			remoteInstance.init();
			remoteInstances.add(remoteInstance);
		}
		return remoteInstances;
	}

	public synchronized OracleDatabase getTargetOracleDatabaseSingleton() {
		return targetOracleDatabaseSingleton;
	}

	public synchronized void setTargetOracleDatabaseSingleton(OracleDatabase oracleDatabase) {
		this.targetOracleDatabaseSingleton = oracleDatabase;
	}

	/**
	 * Makes the database of ORACLE_SID (and ORACLE_HOME discovery) the target, reached with OS
	 * authentication.
	 * 
	 * @throws OracleException if ORACLE_SID is not set
	 */
	public synchronized OracleDatabase initTargetOracleDatabaseSingletonFromEnvironment() {
		// Read at call time; an unset or empty ORACLE_SID fails before any discovery, and the
		// database name is passed as null.
		String sid = System.getenv("ORACLE_SID");
		if (StringUtils.isEmpty(sid)) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.DATABASE_ORACLE_S_I_D_NOT_DEFINED));
		}
		targetOracleDatabaseSingleton = createOracleDatabase(sid, null);
		return targetOracleDatabaseSingleton;
	}
}
