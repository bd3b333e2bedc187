/*
 * Builds a SQL*Plus media-recovery script from a recovery target, queuing every statement in the
 * constructor. The first statement is one RECOVER command whose options follow the recovery mode.
 * When logs are given, each log's path follows as its own statement, and in no-logs mode CANCEL
 * comes last. RecoverResult parses the output.
 */
package com.soltevo.dlm.services.vdi.oracle.execution;

import com.soltevo.dlm.repository.processing.RecoveryMode;
import com.soltevo.dlm.services.execution.LocalResult;
import com.soltevo.dlm.services.execution.SQLPlusCommand;
import com.soltevo.dlm.services.vdi.RecoveryTarget;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.text.SimpleDateFormat;

/**
 * Constructs a SQL*Plus script that performs a media recovery.
 */
public class RecoverCommand extends SQLPlusCommand {

	private static final SMOLogger logger = GlobalContext
			.getLogger(RecoverCommand.class);

	/**
	 * Pattern for UNTIL TIME literals: the year, month and day, then a colon and the 24-hour time.
	 */
	private static final SimpleDateFormat ORACLE_DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd:HH:mm:ss");

	/**
	 * Instructions on how to perform the recover
	 */
	private RecoveryTarget recoveryTarget;

	public RecoverCommand(RecoveryTarget recoveryTarget) {
		this.recoveryTarget = recoveryTarget;
		RecoveryMode recoveryMode = recoveryTarget.getRecoveryMode();
		assert !recoveryMode.isNone();

		StringBuffer command = new StringBuffer();

		// Unless isNologs is true, AUTOMATIC is added so that Oracle finds the archived logs
		// itself.
		if (!recoveryMode.isNologs()) {
			command.append("RECOVER AUTOMATIC DATABASE ");
		}
		else {
			command.append("RECOVER DATABASE ");
		}

		if (recoveryTarget.isUsingBackupControlfile()) {
			command.append("USING BACKUP CONTROLFILE ");
		}

		// At most one UNTIL clause is added, checked as date, then SCN, then isNoLogs. Example:
		// SCN 4049456 with a backup controlfile and isNologs false gives "RECOVER AUTOMATIC
		// DATABASE USING BACKUP CONTROLFILE UNTIL CHANGE 4049456;".
		if (recoveryMode.isDate()) {
			assert recoveryTarget.getDate() != null;
			command.append("UNTIL TIME ");
			command.append("'" + ORACLE_DATE_FORMAT.format(recoveryTarget.getDate()) + "'");
		}
		else if (recoveryMode.isScn()) {
			assert recoveryTarget.getScn() >= 0;
			command.append("UNTIL CHANGE ");
			command.append(recoveryTarget.getScn());
		}
		else if (recoveryMode.isNoLogs()) {
			command.append("UNTIL CANCEL");
		}

		command.append(";");

		addStatement(command.toString());

		// Each path answers SQL*Plus's prompt for the next log. When the list is null, neither the
		// paths nor CANCEL are added.
		if (recoveryTarget.getLogsToApply() != null) {
			for (SMOFile logToApply : recoveryTarget.getLogsToApply()) {
				addStatement(logToApply.getAbsolutePath());
			}

			if (recoveryMode.isNoLogs()) {
				// We need to cancel if doing nologs apply.
				addStatement("CANCEL");
			}
		}
	}

	/**
	 * @return RecoverResult(this)
	 */
	@Override
	protected LocalResult createResult() {
		return new RecoverResult(this);
	}

	public RecoveryTarget getRecoveryTarget() {
		return recoveryTarget;
	}

}
