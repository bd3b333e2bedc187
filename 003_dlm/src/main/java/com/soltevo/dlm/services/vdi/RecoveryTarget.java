/*
 * Value holder for a database recovery request: a recovery mode, an optional SCN or date, an
 * optional list of log files to apply, and the control-file clause to use. Each constructor picks
 * which of these are set, there are no setters, and unset fields keep their defaults.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.processing.RecoveryMode;
import com.soltevo.dlm.services.vhi.SMOFile;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RecoveryTarget implements Serializable {
	
	public enum UsingClause {
		USING_BACKUP_CONTROLFILE,
		USING_NORMAL_CONTROLFILE
	}
	
	/**
	 * Copies the mode, SCN, date and clause from another target but replaces its log list with the
	 * one given, which is stored as passed.
	 */
	public RecoveryTarget(RecoveryTarget anotherTarget, List<SMOFile> logsToApply) {
		this.recoveryMode = anotherTarget.recoveryMode;
		this.scn = anotherTarget.scn;
		this.date = anotherTarget.date;
		this.usingClause = anotherTarget.usingClause;
		this.logsToApply = logsToApply;
	}

	/**
	 * Leaves the SCN at -1 and the date and log list null.
	 */
	public RecoveryTarget(RecoveryMode recoveryMode, UsingClause usingClause) {
		this.recoveryMode = recoveryMode;
		this.usingClause = usingClause;
	}
	
	public RecoveryTarget(RecoveryMode recoveryMode, List<SMOFile> logsToApply, UsingClause usingClause) {
		this.recoveryMode = recoveryMode;
		this.logsToApply = logsToApply;
		this.usingClause = usingClause;
	}

	/**
	 * Fixes the mode to DATE; the SCN stays -1.
	 */
	public RecoveryTarget(Date date, UsingClause usingClause) {
		this.recoveryMode = RecoveryMode.DATE;
		this.date = date;
		this.usingClause = usingClause;
 	}
	
	/**
	 * Fixes the mode to SCN; the date stays null.
	 */
	public RecoveryTarget(long scn, UsingClause usingClause) {
		this.recoveryMode = RecoveryMode.SCN;
		this.scn = scn;
		this.usingClause = usingClause;
	}
	
	private RecoveryMode recoveryMode;
	/**
	 * -1 marks "no SCN given"; only the SCN constructor or copying an SCN target changes it.
	 */
	private long scn = -1;
	private Date date;
	private List<SMOFile> logsToApply;
	private UsingClause usingClause;
	
	public RecoveryMode getRecoveryMode() {
		return recoveryMode;
	}

	public long getScn() {
		return scn;
	}

	public Date getDate() {
		return date;
	}

	public List<SMOFile> getLogsToApply() {
		return logsToApply;
	}

	public UsingClause getUsingClause() {
		return usingClause;
	}
	
	/**
	 * Calling equals on the constant means a null clause yields false here and in
	 * isUsingNormalControlfile.
	 */
	public boolean isUsingBackupControlfile() {
		return UsingClause.USING_BACKUP_CONTROLFILE.equals(usingClause);
	}
	
	public boolean isUsingNormalControlfile() {
		return UsingClause.USING_NORMAL_CONTROLFILE.equals(usingClause);
	}

}
