package com.soltevo.oracle.platform;

import java.util.ArrayList;
import java.util.List;

/**
 * A SQL*Plus script, built one statement at a time. SQLPlusExecutor writes the statements to the
 * standard input of sqlplus after connecting (unless connect is turned off). By default the
 * session connects and runs silent (-S, no banner).
 */
public class SQLPlusCommand {

	private final List<String> sqlStatements = new ArrayList<String>();
	private boolean connect = true;
	private boolean silent = true;

	public SQLPlusCommand() {
	}

	public SQLPlusCommand(String sqlStatement) {
		addStatement(sqlStatement);
	}

	public void addStatement(String sqlStatement) {
		sqlStatements.add(sqlStatement);
	}

	public List<String> getSqlStatements() {
		return new ArrayList<String>(sqlStatements);
	}

	public boolean getConnect() {
		return connect;
	}

	public void setConnect(boolean connect) {
		this.connect = connect;
	}

	public boolean getSilent() {
		return silent;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	/**
	 * The statements, one per line, as they are shown in logs and messages.
	 */
	public String getLogFacingCommand() {
		StringBuilder builder = new StringBuilder();
		for (String statement : sqlStatements) {
			if (builder.length() > 0) {
				builder.append('\n');
			}
			builder.append(statement);
		}
		return builder.toString();
	}

	@Override
	public String toString() {
		return getLogFacingCommand();
	}
}
