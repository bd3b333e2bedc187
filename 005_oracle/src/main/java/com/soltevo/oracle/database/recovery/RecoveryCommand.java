package com.soltevo.oracle.database.recovery;

import java.util.ArrayList;
import java.util.List;

import com.soltevo.common.util.StringUtils;
import com.soltevo.oracle.platform.SQLPlusCommand;

/**
 * Implementation of {@link SQLPlusCommand} for simple execution of "recover" command in "sql*plus".
 * 
 */
class RecoveryCommand extends SQLPlusCommand {

	private RecoveryTarget recoveryTarget;

	/**
	 * Constructor that takes as argument the {@link RecoveryTarget}. The recovery command string is determined from values
	 * in {@code recoveryTarget}. Note that the command is marked as not silent (see {@link SQLPlusCommand}).
	 * 
	 * @param recoveryTarget the {@link RecoveryTarget} describing the recovery to perform.
	 */
	RecoveryCommand(RecoveryTarget recoveryTarget) {
		super();
		setSilent(false);
		this.recoveryTarget = recoveryTarget;
		// Clauses are padded with spaces on both sides so adjacent clauses never run together; the
		// doubled spaces this produces are harmless.
		StringBuilder command = new StringBuilder(" RECOVER ");
		final RedoLogDefinition logDefinition = this.recoveryTarget.getRedoLogDefinition();
		final RecoveryPoint recoveryPoint = this.recoveryTarget.getRecoveryPoint();

		// Only use auto logs if requested
		if (logDefinition == RedoLogDefinition.AUTOMATIC) {
			command.append(" AUTOMATIC ");
		}

		// Add in location if not null, sql*plus will take care of it
		if (null != recoveryTarget.getLocation()) {
			// Single quotes in the location are doubled so the path stays one string literal. For
			// example, /a'b becomes '/a''b'.
			command.append(" FROM '" + recoveryTarget.getLocation().replace("'", "''") + "' ");
		}

		// Append whether we are doing a tablespace or datafile operation (or entire database)
		final RecoveryScope recoveryScope = recoveryTarget.getRecoveryScope();
		// The enum name is used verbatim as the keyword DATABASE, DATAFILE or TABLESPACE.
		command.append(recoveryScope.name());
		command.append(" ");

		// Append the list of tablespaces or the list of datafiles depending on the scope. Always enclose datafiles in quotes,
		// tablespace must not be quoted.
		if (null != recoveryTarget.getFilesOrTableSpaces() && !recoveryTarget.getFilesOrTableSpaces().isEmpty()) {
			if (recoveryScope.equals(RecoveryScope.DATAFILE)) {
				// Datafiles become a quoted, comma-separated list. For example, a.dbf and b.dbf
				// give 'a.dbf','b.dbf'.
				List<String> quotedFiles = new ArrayList<String>();
				for (Object file : recoveryTarget.getFilesOrTableSpaces()) {
					quotedFiles.add(String.valueOf(file).replace("'", "''"));
				}
				command.append("'" + StringUtils.collectionToString(quotedFiles, "','") + "'");
			} else {
				command.append(StringUtils.collectionToString(recoveryTarget.getFilesOrTableSpaces(), ","));
			}
		}
		command.append(" ");

		// If we are using the backup controlfile (indicated by usingClause), then add that to the recovery command
		if (recoveryTarget.isUsingBackupControlfile()) {
			command.append(" USING BACKUP CONTROLFILE ");
		}

		// Append the recovery point (which is only necessary if we are doing a database point-in-time or point-in-change
		// recovery - not for datafile/tablespace recovery)
		if (recoveryScope.equals(RecoveryScope.DATABASE)) {
			// The recovery point is dereferenced only here, so it is read only for DATABASE scope.
			command.append(recoveryPoint.toSQLPlusUntilClause());
		}
		// Recover with a single process
		command.append(" PARALLEL 1;");
		addStatement(command.toString());
	}

	/**
	 * Gets the recovery target used to build the recover statement.
	 * 
	 * @return the recovery target
	 */
	RecoveryTarget getRecoveryTarget() {
		return recoveryTarget;
	}

}
