package com.soltevo.oracle.jdbc;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.logging.MsgKey;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A JDBC connection to one database, opened on demand from its descriptor and opened again when
 * it was dropped. Errors are raised as OracleException with the Oracle error codes.
 */
public class SoftConnection {

	private static final NALogger logger = NALogger.getLogger(SoftConnection.class);

	private final JDBCDescriptor jdbcDescriptor;
	private final ReOpenableConnectionAdapter connection;

	SoftConnection(JDBCDescriptor jdbcDescriptor) {
		this.jdbcDescriptor = jdbcDescriptor;
		this.connection = new ReOpenableConnectionAdapter() {
		};
		this.connection.setJDBCDescriptor(jdbcDescriptor);
	}

	public JDBCDescriptor getJDBCDescriptor() {
		return jdbcDescriptor;
	}

	/**
	 * Opens the connection unless it is open and alive. An OCI descriptor loads the driver from
	 * its Oracle home.
	 */
	public synchronized void open() {
		ClassLoader previous = Thread.currentThread().getContextClassLoader();
		try {
			if (jdbcDescriptor instanceof OCIJDBCDescriptor) {
				Thread.currentThread().setContextClassLoader(
						OracleJDBCDriverClassLoader.getInstance(((OCIJDBCDescriptor) jdbcDescriptor).getOracleHome()));
			}
			connection.open();
		} catch (SQLException e) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.JDBC_CANNOT_CONNECT, jdbcDescriptor, e.getLocalizedMessage()), e);
		} finally {
			Thread.currentThread().setContextClassLoader(previous);
		}
	}

	public synchronized boolean isClosed() {
		try {
			return connection.isClosed();
		} catch (SQLException e) {
			return true;
		}
	}

	/**
	 * Closes the connection if one is open; errors while closing are only logged.
	 */
	public synchronized void close() {
		if (connection.getAdaptee() == null) {
			return;
		}
		try {
			connection.destroy();
		} catch (SQLException e) {
			logger.internal("Error closing connection to %s: %s", jdbcDescriptor, e.getLocalizedMessage());
		}
		connection.setAdaptee(null);
	}

	/**
	 * Opens the connection if needed and prepares the statement.
	 */
	public synchronized SoftPreparedStatement prepareStatement(String sql) {
		open();
		try {
			return new SoftPreparedStatement(connection.getAdaptee().prepareStatement(sql), sql);
		} catch (SQLException e) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.JDBC_SQL_EXCEPTION_WITH_S_Q_L, sql, e.getLocalizedMessage()), e);
		}
	}

	/**
	 * The underlying connection, opened if needed.
	 */
	public synchronized Connection getConnection() {
		open();
		return connection.getAdaptee();
	}

	@Override
	public String toString() {
		return String.valueOf(jdbcDescriptor);
	}
}
