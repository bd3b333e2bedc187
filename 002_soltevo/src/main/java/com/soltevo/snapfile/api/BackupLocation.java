/*
 * Value type for one copy of a protected backup. There are no setters, so only the full
 * constructor fills the fields; the no-argument one leaves them null and false.
 */
package com.soltevo.snapfile.api;

import java.io.Serializable;

/**
 * One copy of a protected backup: on the primary or on a secondary node.
 */
public class BackupLocation implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id that deleteProtectedSnapPointGroupById and connectFromSecondary take as backupCopyId.
	 */
	private Integer backupCopyId;
	private String nodeName;
	private boolean primary;

	public BackupLocation() {
	}

	public BackupLocation(Integer backupCopyId, String nodeName, boolean primary) {
		this.backupCopyId = backupCopyId;
		this.nodeName = nodeName;
		this.primary = primary;
	}

	public Integer getBackupCopyId() {
		return backupCopyId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public boolean isPrimary() {
		return primary;
	}

	@Override
	public String toString() {
		// Example: copy 7 on node n1 prints "7/n1". The primary flag is not shown, and a null part
		// prints as "null".
		return backupCopyId + "/" + nodeName;
	}
}
