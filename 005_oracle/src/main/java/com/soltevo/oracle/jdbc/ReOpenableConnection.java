package com.soltevo.oracle.jdbc;

import java.sql.SQLException;

/**
 * A connection that can be opened again after it was closed or dropped.
 */
interface ReOpenableConnection {

	/**
	 * True when there is no connection, or it is closed or no longer answers.
	 */
	boolean isClosed() throws SQLException;

	/**
	 * Opens a new connection unless the current one is still alive.
	 */
	void open() throws SQLException;

	/**
	 * Closes the connection.
	 */
	void destroy() throws SQLException;
}
