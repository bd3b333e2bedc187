/*
 * Runs one SQL statement per call on a shared SoftConnection. Each method prepares a statement,
 * which opens the connection if needed, then binds the varargs in order and executes. The result
 * set and then the statement are closed in nested finally blocks, even when mapping or execution
 * throws. queryForOne builds on queryForMany, and queryForString and queryForLong build on
 * queryForOne with fixed first-column mappers. Failures surface as OracleException from the
 * wrapping classes.
 */
package com.soltevo.oracle.jdbc;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.logging.MsgKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs SQL over a SoftConnection. Values are always bound as parameters.
 */
public class JDBCTemplate {

	/**
	 * Maps the first column to a String.
	 */
	public static final RowMapper<String> STRING_ROW_MAPPER = new RowMapper<String>() {
		public String mapRow(SoftResultSet resultSet) {
			return resultSet.getString(1);
		}
	};

	/**
	 * Goes through SoftResultSet.getLong, so a SQL NULL in the first column maps to a null Long
	 * rather than 0.
	 */
	private static final RowMapper<Long> LONG_ROW_MAPPER = new RowMapper<Long>() {
		public Long mapRow(SoftResultSet resultSet) {
			return resultSet.getLong(1);
		}
	};

	private final SoftConnection connection;

	public JDBCTemplate(SoftConnection connection) {
		this.connection = connection;
	}

	public SoftConnection getConnection() {
		return connection;
	}

	/**
	 * Maps every row.
	 */
	public <T> List<T> queryForMany(String sql, RowMapper<T> rowMapper, Object... args) {
		// The mapper is called once per row while the cursor sits on that row. The rows are
		// collected into a new list, which is empty when the query returns no rows.
		SoftPreparedStatement preparedStatement = connection.prepareStatement(sql);
		try {
			preparedStatement.setParameters(args);
			SoftResultSet resultSet = preparedStatement.executeQuery();
			try {
				List<T> result = new ArrayList<T>();
				while (resultSet.next()) {
					result.add(rowMapper.mapRow(resultSet));
				}
				return result;
			} finally {
				resultSet.close();
			}
		} finally {
			preparedStatement.close();
		}
	}

	/**
	 * Maps the single row; null when there is none.
	 * 
	 * @throws OracleException when more than one row is returned
	 */
	public <T> T queryForOne(String sql, RowMapper<T> rowMapper, Object... args) {
		// All rows are fetched before the count is checked, so an over-long result is read in full
		// before the exception. A single row whose mapped value is null returns null, just as no
		// row does.
		List<T> result = queryForMany(sql, rowMapper, args);
		if (result.size() > 1) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.JDBC_MULTIPLE_ROWS_RETURNED, sql, result.size()));
		}
		return result.isEmpty() ? null : result.get(0);
	}

	public String queryForString(String sql, Object... args) {
		return queryForOne(sql, STRING_ROW_MAPPER, args);
	}

	public Long queryForLong(String sql, Object... args) {
		return queryForOne(sql, LONG_ROW_MAPPER, args);
	}

	/**
	 * Calls next() only once: true when at least one row exists, without reading or mapping the
	 * rest.
	 */
	public boolean rowExists(String sql, Object... args) {
		SoftPreparedStatement preparedStatement = connection.prepareStatement(sql);
		try {
			preparedStatement.setParameters(args);
			SoftResultSet resultSet = preparedStatement.executeQuery();
			try {
				return resultSet.next();
			} finally {
				resultSet.close();
			}
		} finally {
			preparedStatement.close();
		}
	}

	public void execute(String sql, Object... args) {
		SoftPreparedStatement preparedStatement = connection.prepareStatement(sql);
		try {
			preparedStatement.setParameters(args);
			preparedStatement.execute();
		} finally {
			preparedStatement.close();
		}
	}

	/**
	 * Returns the count reported by executeUpdate, for example 3 for an UPDATE that touches three
	 * rows.
	 */
	public int update(String sql, Object... args) {
		SoftPreparedStatement preparedStatement = connection.prepareStatement(sql);
		try {
			preparedStatement.setParameters(args);
			return preparedStatement.executeUpdate();
		} finally {
			preparedStatement.close();
		}
	}
}
