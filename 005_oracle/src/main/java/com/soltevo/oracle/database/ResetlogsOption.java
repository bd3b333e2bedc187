package com.soltevo.oracle.database;

/**
 * The resetlogs clause of ALTER DATABASE OPEN.
 */
public enum ResetlogsOption {

	NONE(""),
	NORESETLOGS("NORESETLOGS"),
	RESETLOGS("RESETLOGS");

	private final String commandText;

	private ResetlogsOption(String commandText) {
		this.commandText = commandText;
	}

	public String getCommandText() {
		return commandText;
	}
}
