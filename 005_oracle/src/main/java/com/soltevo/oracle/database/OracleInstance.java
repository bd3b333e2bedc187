package com.soltevo.oracle.database;

import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.jdbc.JDBCDescriptor;
import com.soltevo.oracle.jdbc.JDBCTemplate;
import com.soltevo.oracle.jdbc.OracleConnectionFactory;
import com.soltevo.oracle.jdbc.SoftConnection;
import com.soltevo.oracle.platform.OracleEnvironment;
import com.soltevo.oracle.platform.OraclePlatform;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * An Oracle instance (database or ASM) on some host: where it lives (Oracle environment, host
 * name), how it is reached over JDBC, and the platform its tools run on. The connection is opened
 * on first use and kept for later queries.
 */
public abstract class OracleInstance implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hostname;
	private OracleEnvironment oracleEnvironment;
	private JDBCDescriptor jdbcDescriptor;

	@Autowired
	private transient OraclePlatform oraclePlatform;

	@Autowired
	private transient OracleConnectionFactory oracleConnectionFactory;

	private transient SoftConnection connection;

	protected OracleInstance() {
	}

	/**
	 * Called once the environment and the JDBC descriptor are set. Drops any connection made with
	 * earlier settings.
	 */
	protected void init() {
		closeConnection();
		connection = null;
	}

	public abstract boolean isLocal();

	public String getSID() {
		return oracleEnvironment == null ? null : oracleEnvironment.getSID();
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public OracleEnvironment getOracleEnvironment() {
		return oracleEnvironment;
	}

	public void setOracleEnvironment(OracleEnvironment oracleEnvironment) {
		this.oracleEnvironment = oracleEnvironment;
	}

	public JDBCDescriptor getJDBCDescriptor() {
		return jdbcDescriptor;
	}

	public void setJDBCDescriptor(JDBCDescriptor jdbcDescriptor) {
		this.jdbcDescriptor = jdbcDescriptor;
	}

	public OraclePlatform getOraclePlatform() {
		return oraclePlatform;
	}

	protected void setOraclePlatform(OraclePlatform oraclePlatform) {
		this.oraclePlatform = oraclePlatform;
	}

	protected OracleConnectionFactory getOracleConnectionFactory() {
		return oracleConnectionFactory;
	}

	protected void setOracleConnectionFactory(OracleConnectionFactory oracleConnectionFactory) {
		this.oracleConnectionFactory = oracleConnectionFactory;
	}

	/**
	 * The connection to this instance, opened (again) if needed.
	 * 
	 * @throws com.soltevo.oracle.common.OracleException if the instance cannot be reached
	 */
	public synchronized SoftConnection getOpenConnection() {
		if (connection == null) {
			OracleConnectionFactory factory = oracleConnectionFactory != null ? oracleConnectionFactory : new OracleConnectionFactory();
			connection = factory.createSoftConnection(jdbcDescriptor);
		}
		connection.open();
		return connection;
	}

	public synchronized void closeConnection() {
		if (connection != null) {
			connection.close();
		}
	}

	public JDBCTemplate getJDBCTemplate() {
		return new JDBCTemplate(getOpenConnection());
	}

	/**
	 * The value of an initialization parameter, from V$PARAMETER.
	 */
	public String queryParameter(String name) {
		return getJDBCTemplate().queryForString("select value from v$parameter where name = ?", name);
	}

	/**
	 * Whether the instance belongs to a cluster database (cluster_database = TRUE). An instance
	 * that cannot be asked (not started) counts as not clustered.
	 */
	public boolean isPartOfRAC() {
		try {
			return "TRUE".equalsIgnoreCase(queryParameter("cluster_database"));
		} catch (OracleException e) {
			return false;
		}
	}

	/**
	 * The version of the running instance, e.g. "11.2.0.4.0".
	 */
	public String queryVersion() {
		return getJDBCTemplate().queryForString("select version from v$instance");
	}

	@Override
	public String toString() {
		return getSID() + "@" + hostname;
	}
}
