/*
 * Wraps a java.sql.ResultSet from SoftPreparedStatement.executeQuery and forwards each accessor,
 * turning SQLException into OracleException through wrap. The Long and Integer getters read the
 * primitive value and then call wasNull, so a SQL NULL yields null instead of the driver's 0. The
 * string, object and timestamp getters return what the driver gives. Callers step with next, read
 * columns by 1-based index or by label, then close.
 */
package com.soltevo.oracle.jdbc;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.logging.MsgKey;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * A result set whose accessors raise OracleException instead of SQLException, and return null for
 * SQL NULL numbers.
 */
public class SoftResultSet {

	private final ResultSet resultSet;

	SoftResultSet(ResultSet resultSet) {
		this.resultSet = resultSet;
	}

	public boolean next() {
		try {
			return resultSet.next();
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public void close() {
		try {
			resultSet.close();
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public String getString(int columnIndex) {
		try {
			return resultSet.getString(columnIndex);
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public String getString(String columnLabel) {
		try {
			return resultSet.getString(columnLabel);
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public Long getLong(int columnIndex) {
		try {
			// wasNull reports on the last column read, so it must follow getLong directly. A NULL
			// value comes back here as 0 and is then turned into null.
			long value = resultSet.getLong(columnIndex);
			return resultSet.wasNull() ? null : Long.valueOf(value);
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public Long getLong(String columnLabel) {
		try {
			long value = resultSet.getLong(columnLabel);
			return resultSet.wasNull() ? null : Long.valueOf(value);
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	/**
	 * Same NULL handling as getLong: a NULL column returns null, not 0.
	 */
	public Integer getInt(int columnIndex) {
		try {
			int value = resultSet.getInt(columnIndex);
			return resultSet.wasNull() ? null : Integer.valueOf(value);
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public Integer getInt(String columnLabel) {
		try {
			int value = resultSet.getInt(columnLabel);
			return resultSet.wasNull() ? null : Integer.valueOf(value);
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	/**
	 * Returns a primitive, so a SQL NULL reads as false and cannot be told apart from a stored
	 * false.
	 */
	public boolean getBoolean(String columnLabel) {
		try {
			return resultSet.getBoolean(columnLabel);
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public Object getObject(int columnIndex) {
		try {
			return resultSet.getObject(columnIndex);
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public Object getObject(String columnLabel) {
		try {
			return resultSet.getObject(columnLabel);
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public Timestamp getTimestamp(int columnIndex) {
		try {
			return resultSet.getTimestamp(columnIndex);
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public Timestamp getTimestamp(String columnLabel) {
		try {
			return resultSet.getTimestamp(columnLabel);
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public ResultSetMetaData getMetaData() {
		try {
			return resultSet.getMetaData();
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	/**
	 * Static and package-visible. Unlike SoftPreparedStatement's wrap, the message carries only
	 * the driver's text, since this class holds no SQL.
	 */
	static OracleException wrap(SQLException e) {
		return new OracleException(MessageBundle.localizeMessage(MsgKey.JDBC_SQL_EXCEPTION, e.getLocalizedMessage()), e);
	}
}
