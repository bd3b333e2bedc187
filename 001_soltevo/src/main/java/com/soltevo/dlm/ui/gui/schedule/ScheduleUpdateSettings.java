/*
 * Holds the values edited for one schedule and, when run through the LoggingOperationExecutor
 * machinery, sends the schedule fields to the facade's updateSchedule call, returning its
 * SnapManagerResult. Callers fill the fields through the setters first. getOperationName gives a
 * fixed label, and getOperationString gives a one-line summary of the same values. The backup
 * parameter fields below keep their own state and are read only through their getters.
 */
package com.soltevo.dlm.ui.gui.schedule;

import com.soltevo.dlm.api.soap.ArchivelogPruneInfo;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

public class ScheduleUpdateSettings extends LoggingOperationExecutor {
	private ScheduleTime scheduleTime;
	private String scheduleComment;
	private Profile profile;
	private String scheduleInterval;
	private String scheduleName;
	private String runAsUser;

	@Override
	protected SnapManagerResult doExecuteOperation(SMGUIFacade facade,
			OperationStarter os) {
		// The arguments are positional: profile, comment, interval, name, time, run-as user. Three
		// of them are Strings, so swapping comment, interval or name would still compile but would
		// send the wrong value to the schedule.
		return facade.updateSchedule(this.profile, this.scheduleComment, this.scheduleInterval, this.scheduleName, this.scheduleTime, this.runAsUser);
	}

	public String getOperationName() {
		// The label is constant and does not depend on any field, so it stays the same even before
		// the setters are called.
		return "Schedule Update";
	}

	public String getOperationString() {
		// scheduleTime is dereferenced directly, so it must be set before this is called or a
		// NullPointerException is thrown. Other unset fields are concatenated as the text "null":
		// name "nightly" with no comment gives "Name: nightly, Comment: null, ...".
		return "Name: " + this.scheduleName + ", Comment: " + this.scheduleComment + ", Interval: " + this.scheduleInterval + ", Time: "
				+ scheduleTime.toString() + ", Run As User: " + this.runAsUser;
	}

	public ScheduleTime getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(ScheduleTime scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	public Profile getProfile() {
		return profile;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	public String getScheduleComment() {
		return scheduleComment;
	}

	public void setScheduleComment(String scheduleComment) {
		this.scheduleComment = scheduleComment;
	}

	public String getScheduleInterval() {
		return scheduleInterval;
	}

	public void setScheduleInterval(String scheduleInterval) {
		this.scheduleInterval = scheduleInterval;
	}

	public String getScheduleName() {
		return scheduleName;
	}

	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
	}

	public String getRunAsUser() {
		return runAsUser;
	}

	public void setRunAsUser(String runAsUser) {
		this.runAsUser = runAsUser;
	}

	// Backup parameters of the scheduled operation, as edited on the operation and pruning tabs.
	// The schedule update operation takes schedule fields only, so these are not sent with it.
	private String retentionClass;
	/**
	 * These are Boolean wrappers, so each has a third, unset state (null) until its setter runs. A
	 * caller that unboxes an unset value into a boolean gets a NullPointerException.
	 */
	private Boolean protectBackup;
	private Boolean protectNow;
	private Boolean isVerify;
	private Boolean isForce;
	private String backupMode;
	private String snapVaultLabel;
	private ArchivelogPruneInfo archivelogPruneInfo;

	public String getRetentionClass() {
		return retentionClass;
	}

	public void setRetentionClass(String retentionClass) {
		this.retentionClass = retentionClass;
	}

	public Boolean getProtectBackup() {
		return protectBackup;
	}

	public void setProtectBackup(Boolean protectBackup) {
		this.protectBackup = protectBackup;
	}

	public Boolean getProtectNow() {
		return protectNow;
	}

	public void setProtectNow(Boolean protectNow) {
		this.protectNow = protectNow;
	}

	public Boolean getIsVerify() {
		return isVerify;
	}

	public void setIsVerify(Boolean isVerify) {
		this.isVerify = isVerify;
	}

	public Boolean getIsForce() {
		return isForce;
	}

	public void setIsForce(Boolean isForce) {
		this.isForce = isForce;
	}

	public String getBackupMode() {
		return backupMode;
	}

	public void setBackupMode(String backupMode) {
		this.backupMode = backupMode;
	}

	public String getSnapVaultLabel() {
		return snapVaultLabel;
	}

	public void setSnapVaultLabel(String snapVaultLabel) {
		this.snapVaultLabel = snapVaultLabel;
	}

	public ArchivelogPruneInfo getArchivelogPruneInfo() {
		return archivelogPruneInfo;
	}

	public void setArchivelogPruneInfo(ArchivelogPruneInfo archivelogPruneInfo) {
		this.archivelogPruneInfo = archivelogPruneInfo;
	}
}
