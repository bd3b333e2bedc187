/*
 * Wraps a java.sql.PreparedStatement created by SoftConnection.prepareStatement and keeps its SQL
 * text. Every SQLException, including one from close, is rethrown as OracleException naming that
 * SQL. Callers bind with setParameters, run one execute method, then close.
 */
package com.soltevo.oracle.jdbc;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.logging.MsgKey;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * A prepared statement that raises OracleException, naming the SQL, instead of SQLException.
 */
public class SoftPreparedStatement {

	private static final NALogger logger = NALogger.getLogger(SoftPreparedStatement.class);

	private final PreparedStatement preparedStatement;
	private final String sql;

	SoftPreparedStatement(PreparedStatement preparedStatement, String sql) {
		this.preparedStatement = preparedStatement;
		this.sql = sql;
	}

	/**
	 * Binds the arguments to the placeholders in order (1-based).
	 */
	public void setParameters(Object... args) {
		try {
			// A null array binds nothing. With args ("A", 5), the statement gets setObject(1, "A")
			// and setObject(2, 5).
			if (args != null) {
				for (int i = 0; i < args.length; i++) {
					preparedStatement.setObject(i + 1, args[i]);
				}
			}
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public SoftResultSet executeQuery() {
		logger.debug(MsgKey.JDBC_EXECUTING_QUERY, sql);
		try {
			return new SoftResultSet(preparedStatement.executeQuery());
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public void execute() {
		logger.debug(MsgKey.JDBC_EXECUTING_S_Q_L, sql);
		try {
			preparedStatement.execute();
			// The completion message is logged only when execute returns without throwing.
			logger.debug(MsgKey.JDBC_EXECUTION_COMPLETE, sql);
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public int executeUpdate() {
		logger.debug(MsgKey.JDBC_EXECUTING_S_Q_L, sql);
		try {
			int count = preparedStatement.executeUpdate();
			logger.debug(MsgKey.JDBC_EXECUTION_COMPLETE, sql);
			return count;
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public void close() {
		try {
			preparedStatement.close();
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	/**
	 * Lets cleanup code close a statement variable that may still be null because prepareStatement
	 * failed before assignment.
	 */
	public static void closeIfNotNull(SoftPreparedStatement preparedStatement) {
		if (preparedStatement != null) {
			preparedStatement.close();
		}
	}

	/**
	 * The localized message carries both the SQL and the driver's message, and the SQLException is
	 * kept as the cause.
	 */
	private OracleException wrap(SQLException e) {
		return new OracleException(MessageBundle.localizeMessage(MsgKey.JDBC_SQL_EXCEPTION_WITH_S_Q_L, sql, e.getLocalizedMessage()), e);
	}
}
