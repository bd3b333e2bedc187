/*
 * Marks a restore as needing the file-system restore mechanism, a requirement that cannot be
 * overridden. Instances hold no fields, so any two compare equal and share one hash code.
 */
package com.soltevo.snapfile.api.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.snapfile.logging.MsgKey;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class FileSystemRestoreNotAvailableRestoreMechanismRequirement extends
		RestoreMechanismRequirement {

	/**
	 * Fixed identifier returned by getType, distinct from the storage-side requirement's
	 * identifier.
	 */
	public static final String TYPE = "FileSystemRestoreRequired";
    	
	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public String getDescription() {
		return MessageBundle.localizeMessage(MsgKey.RESTORE_REQUIREMENT_FILE_SYSTEM_RESTORE_REQUIRED);
	}

	@Override
	public RestoreMechanism getRequiredBy() {
		return RestoreMechanism.FileSystemRestore;
	}

	@Override
	public boolean isOverridable() {
		return false;
	}

	/**
	 * Constant hash stays consistent with equals, which accepts any instance of this class.
	 */
	@Override
	public int hashCode() {
		return 1;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof FileSystemRestoreNotAvailableRestoreMechanismRequirement;
	}
}
