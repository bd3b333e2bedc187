package com.soltevo.oracle.jdbc;

import com.soltevo.common.util.AdapterFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

abstract class ReOpenableConnectionAdapter implements AdapterFactory.Adapter<Connection>, ReOpenableConnection {

	private Connection connection;
	private JDBCDescriptor jdbcDescriptor;
	// Connections that open() replaced; they are closed at destroy.
	private final List<Connection> replaced = new ArrayList<Connection>();

	@Override
	public void setAdaptee(Connection adaptee) {
		this.connection = adaptee;
	}

	@Override
	public Connection getAdaptee() {
		return connection;
	}

	void setJDBCDescriptor(JDBCDescriptor jdbcDescriptor) {
		this.jdbcDescriptor = jdbcDescriptor;
	}

	/**
	 * Also reports closed when a probe query fails, so a dropped session counts as closed and
	 * open() replaces it.
	 */
	@Override
	public boolean isClosed() throws SQLException {
		if (connection == null || connection.isClosed())
			return true;

		// Probe the connection with a trivial query
		PreparedStatement preparedStatement = null;
		try {
			preparedStatement = connection.prepareStatement("select * from dual");
			preparedStatement.executeQuery();
			return false;
		} catch (SQLException e) {
			return true;
		} finally {
			try {
				if (preparedStatement != null)
					preparedStatement.close();
			} catch (SQLException e) {
				// A failure closing the probe statement also reports closed, overriding the false
				// returned from the try.
				return true;
			}
		}
	}

	@Override
	public void open() throws SQLException {
		// A descriptor must be set first. A live connection is kept, not replaced.
		if (isClosed()) {
			// The old connection may still be reading a result set (the probe fails on a mounted
			// database too), so it is kept until destroy rather than closed here.
			if (connection != null) {
				replaced.add(connection);
			}
			connection = jdbcDescriptor.createConnection();
		}
	}

	@Override
	public void destroy() throws SQLException {
		for (Connection old : replaced) {
			try {
				old.close();
			} catch (SQLException e) {
				// The old connection is unusable anyway; the current one is still closed
			}
		}
		replaced.clear();
		connection.close();
	}

}
