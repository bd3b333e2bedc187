/*
 * Marks a restore as needing the storage-side file restore mechanism, a requirement that cannot be
 * overridden. Its description comes from the message bundle on each call.
 */
package com.soltevo.snapfile.api.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.snapfile.logging.MsgKey;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class StorageSideFileRestoreNotAvailableRestoreMechanismRequirement extends
		RestoreMechanismRequirement {

	public static final String TYPE = "StorageSideFileRestoreRequired";
    	
	@Override
	public String getType() {
		return TYPE;
	}

	/**
	 * The text is looked up by message key rather than stored, so the class keeps no fields.
	 */
	@Override
	public String getDescription() {
		return MessageBundle.localizeMessage(MsgKey.RESTORE_REQUIREMENT_STORAGE_SIDE_FILE_RESTORE_REQUIRED);
	}

	@Override
	public RestoreMechanism getRequiredBy() {
		return RestoreMechanism.StorageSideFileRestore;
	}

	@Override
	public boolean isOverridable() {
		return false;
	}

	/**
	 * Returns 1 for every instance, consistent with equals accepting any instance of this class.
	 */
	@Override
	public int hashCode() {
		return 1;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof StorageSideFileRestoreNotAvailableRestoreMechanismRequirement;
	}
}
