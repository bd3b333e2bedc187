package com.soltevo.oracle.platform.rman;

import java.util.ArrayList;
import java.util.List;

/**
 * An RMAN script built one statement at a time. RMANExecutor writes the statements, one per line,
 * to the standard input of rman after the connect lines.
 */
public class RMANCommand {

	private final List<String> statements = new ArrayList<String>();

	public RMANCommand() {
	}

	public RMANCommand(String statement) {
		statements.add(statement);
	}

	public void addStatement(String statement) {
		statements.add(statement);
	}

	public List<String> getStatements() {
		return new ArrayList<String>(statements);
	}

	@Override
	public String toString() {
		return statements.toString();
	}
}
