/*
 * Holds the one-click wizard's choices and runs either a clone or a backup through a facade,
 * depending on the operation type. executeOperation clears the stored operation ID, starts the
 * operation and records the new ID. It then follows the log and fetches and renders the final
 * status. opType must be set before that call, and backupType must also be set when the type is
 * not CLONE.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

import com.soltevo.dlm.api.soap.OperationStatus;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.facade.SmoFacade;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.wizards.backup.BackupSettings;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSettings;

public class OneClickCloneSettings extends CloneSettings {

	/**
	 * executeOperation tests only isClone, so ONE_CLICK_CLONE takes the backup path just like
	 * BACKUP.
	 */
	enum OperationType {
		ONE_CLICK_CLONE,
		CLONE,
		BACKUP;

		public boolean isOneClickClone() {
			return this == ONE_CLICK_CLONE;
		}

		public boolean isClone() {
			return this == CLONE;
		}

		public boolean isBackup() {
			return this == BACKUP;
		}
	}
	/**
	 * Null until setOpType is called; executeOperation calls isClone on it without a check.
	 */
	private OperationType opType;
	private String comment;
	private BackupSettings.BackupType backupType;
	private boolean forced;
	private boolean verify;

	public OperationType getOpType() {
		return opType;
	}

	public void setOpType(OperationType opType) {
		this.opType = opType;
	}

	public boolean isVerify() {
		return verify;
	}

	public void setVerify(boolean verify) {
		this.verify = verify;
	}

	public BackupSettings.BackupType getBackupType() {
		return backupType;
	}

	public void setBackupType(BackupSettings.BackupType backupType) {
		this.backupType = backupType;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public boolean isForced() {
		return forced;
	}

	public void setForced(boolean forced) {
		this.forced = forced;
	}

	public SMOResult executeOperation(SmoFacade facade) {
		// The ID is cleared first, so a failure while starting the operation leaves no ID from an
		// earlier run.
		setOperationID(null);
		OperationStatus operationStatus = null;
		SMOResult smoResult = null;
		// A clone uses the backup label with no backup ID. A backup counts all files, passes empty
		// include and exclude lists, and takes its online, offline and auto flags from backupType.
		if(opType.isClone())
			smoResult = facade.startClone(
					getProfileName(),
					getBackupLabel(),
					getBackupId(),
					false,    //! isBackupidSpecified
					getNewSID(),
					getCloneSpecification().getCloneSpecificationDocument());
		else
			smoResult = facade.startBackup(
						getProfileName(),
						backupType.isOnline(),
						backupType.isOffline(),
						backupType.isAuto(),
						true, // count all files
						new Object[]{},  // selected folders list
						new Object[]{},  // excluded folders list
						getBackupLabel(),
						comment,
						verify,
						forced);

			setOperationID(smoResult.getOperationId());
			facade.tailLog(getProfileName(), smoResult);
			try {
				// If fetching or rendering the status throws, the error is rendered instead. For
				// example, if getStatus fails, operationStatus stays null and null is returned.
				operationStatus = facade.getStatus(getProfileName(), smoResult.getOperationId());
				facade.getResultRenderer().render(operationStatus);
			}
			catch(SmoException e) {
				((GuiResultRenderer)facade.getResultRenderer()).render(e);
			}
		// The final status is returned, not the start result.
		return operationStatus;
	}
}
