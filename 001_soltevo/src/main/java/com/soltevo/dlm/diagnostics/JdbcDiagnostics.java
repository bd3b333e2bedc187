/*
 * Tests whether an Oracle database accepts a JDBC login and reports each step, sending every
 * message to the debug log and to standard output with a four-space indent. The first overload
 * prints the inputs, builds a thin-driver connect descriptor and opens and closes one connection.
 * The second unpacks a DatabaseConnectionInfo and delegates to it. The password is shown only as a
 * fixed mask, and a SQLException ends the check with the driver's message and a "no" result
 * instead of propagating.
 */
package com.soltevo.dlm.diagnostics;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.DatabaseConnectionInfo;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.pool.OracleDataSource;

public class JdbcDiagnostics {

	private static final NALogger logger = NALogger.getLogger(JdbcDiagnostics.class);
	private static final String INDENT = "    ";

	/**
	 * The same key and parameters go to the debug log and, once localized, to the console, so both
	 * carry the same text.
	 */
	private void print(MsgKey msgkey, Object... params) {
		logger.debug(msgkey, params);
		System.out.println(INDENT + MessageBundle.localizeMessage(msgkey, params));
	}

	
	public void attemptConnection(String sid, String host, int port, String user, String password, boolean isSysdba) {
		print(MsgKey.DIAG_JDBC_ATTEMPTING_CONNECTION_HEADER);
		print(MsgKey.DIAG_JDBC_ATTEMPTING_CONNECTION_SID, sid);
		print(MsgKey.DIAG_JDBC_ATTEMPTING_CONNECTION_HOST, host);
		print(MsgKey.DIAG_JDBC_ATTEMPTING_CONNECTION_PORT, port);
		print(MsgKey.DIAG_JDBC_ATTEMPTING_CONNECTION_USERNAME, user);
		print(MsgKey.DIAG_JDBC_ATTEMPTING_CONNECTION_PASSWORD, "******");
		if (isSysdba) {
			print(MsgKey.DIAG_JDBC_ATTEMPTING_CONNECTION_IS_SYSDBA, MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_YES));
		} else {
			print(MsgKey.DIAG_JDBC_ATTEMPTING_CONNECTION_IS_SYSDBA, MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NO));
		}

		// For host db1, port 1521 and sid ORCL this yields ...(HOST = db1)(PORT =
		// 1521)))(CONNECT_DATA = (SID = ORCL))); the values are concatenated as given, without
		// escaping.
		String url = "jdbc:oracle:thin:@(DESCRIPTION = (ADDRESS_LIST = (ADDRESS = (PROTOCOL = TCP)(HOST = "
				+ host
				+ ")(PORT = "
				+ port
				+ ")))"
				+ "(CONNECT_DATA = (SID = "
				+ sid
				+ ")))";
		
		print(MsgKey.DIAG_JDBC_JDBC_URL, url);
		print(MsgKey.DIAG_JDBC_ATTEMPTING_CONNECTION_START);

		try {
			OracleDataSource ods = new OracleDataSource();
			Properties prop = new Properties();
			prop.put("user", user);
			prop.put("password", password);
			// The internal_logon property makes the driver log in with the SYSDBA role instead of
			// as a plain user.
			if (isSysdba) {
				prop.put("internal_logon", "sysdba");
			}
			ods.setConnectionProperties(prop);
			ods.setURL(url);

			// Success means only that getConnection returned; the connection is closed at once and
			// no statement runs.
			Connection connection = ods.getConnection();
			connection.close();
			print(MsgKey.DIAG_JDBC_CONNECTED, MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_YES));

		} catch (SQLException e) {
			// Only SQLException is caught here; any runtime exception from the driver reaches the
			// caller.
			print(MsgKey.DIAG_JDBC_ERROR, e.getLocalizedMessage());
			print(MsgKey.DIAG_JDBC_CONNECTED, MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NO));
		}
	}
	
	/**
	 * getPort() is unboxed with intValue, so a null port throws NullPointerException before any
	 * output.
	 */
	public void attemptConnection(DatabaseConnectionInfo repoWithPassword, boolean isSysdba) {
		attemptConnection(repoWithPassword.getSid(),
				repoWithPassword.getHostName(),
				repoWithPassword.getPort().intValue(),
				repoWithPassword.getLoginCredentials().getUserName(),
				repoWithPassword.getLoginCredentials().getPassword(),
				isSysdba);
	}
}
